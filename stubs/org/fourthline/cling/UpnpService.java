// Stand-in for Cling's UpnpService (UPnP library, not served): the registry and control point of
// one UPnP stack.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface UpnpService {

    Registry getRegistry();

    ControlPoint getControlPoint();

    void shutdown();
}
