// Stand-in for Cling's org.fourthline.cling.android.AndroidUpnpService (not in jUPnP, not served):
// what the bound AndroidUpnpServiceImpl hands its clients.
package org.jupnp.android;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

public interface AndroidUpnpService {

    Registry getRegistry();

    ControlPoint getControlPoint();
}
