// Stand-in for Cling's UpnpServiceImpl (UPnP library, not served): a control point stack with its
// own threads.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpnpServiceImpl implements UpnpService {

    private final Registry registry = new Registry();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cling");
        t.setDaemon(true);
        return t;
    });
    private final ControlPoint controlPoint = new ControlPoint(registry, executor);

    @Override
    public Registry getRegistry() {
        return registry;
    }

    @Override
    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    @Override
    public void shutdown() {
        controlPoint.shutdown();
        registry.shutdown();
        executor.shutdownNow();
    }
}
