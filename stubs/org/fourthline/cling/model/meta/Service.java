// Stand-in for Cling's Service (UPnP library, not served): a service of a device with the URLs
// of its control and eventing and the actions its description lists.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class Service {

    private final ServiceType serviceType;
    private final String serviceId;
    private final URL controlURL;
    private final URL eventSubscriptionURL;
    private final Map<String, Action> actions = new LinkedHashMap<>();
    private Device device;

    public Service(ServiceType serviceType, String serviceId, URL controlURL, URL eventSubscriptionURL) {
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        this.controlURL = controlURL;
        this.eventSubscriptionURL = eventSubscriptionURL;
    }

    public void addAction(Action action) {
        action.setService(this);
        actions.put(action.getName(), action);
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public URL getControlURL() {
        return controlURL;
    }

    public URL getEventSubscriptionURL() {
        return eventSubscriptionURL;
    }

    /** Null when the service has no action of that name. */
    public Action getAction(String name) {
        return actions.get(name);
    }

    public Action[] getActions() {
        return actions.values().toArray(new Action[0]);
    }

    public Device getDevice() {
        return device;
    }

    void setDevice(Device device) {
        this.device = device;
    }

    @Override
    public String toString() {
        return "(Service) " + serviceType + ", " + serviceId;
    }
}
