// Part of the stand-in for Cling (UPnP library, not served): reads a device description and the
// descriptions of its services over HTTP into a Device.
package org.fourthline.cling.transport;

import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.ActionArgument;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDN;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DescriptorReader {

    private static final int TIMEOUT_MS = 5000;

    private DescriptorReader() {
    }

    public static Device read(URL location, int maxAgeSeconds) throws Exception {
        Element root = fetch(location).getDocumentElement();
        String urlBase = Xml.text(root, "URLBase");
        URL base = urlBase != null && !urlBase.isEmpty() ? new URL(urlBase) : location;
        return readDevice(Xml.child(root, "device"), location, base, maxAgeSeconds);
    }

    private static Device readDevice(Element d, URL location, URL base, int maxAgeSeconds) throws Exception {
        if (d == null) {
            throw new IllegalArgumentException("No device element in " + location);
        }
        DeviceIdentity identity = new DeviceIdentity(UDN.valueOf(Xml.text(d, "UDN")), location, maxAgeSeconds);
        DeviceDetails details = new DeviceDetails(Xml.text(d, "friendlyName"), Xml.text(d, "manufacturer"), Xml.text(d, "modelName"));
        Device device = new Device(identity, Xml.text(d, "deviceType"), details);
        for (Element s : Xml.children(Xml.child(d, "serviceList"), "service")) {
            ServiceType type = ServiceType.valueOf(Xml.text(s, "serviceType"));
            if (type == null) {
                continue;
            }
            Service service = new Service(type, Xml.text(s, "serviceId"),
                    resolve(base, Xml.text(s, "controlURL")), resolve(base, Xml.text(s, "eventSubURL")));
            URL scpd = resolve(base, Xml.text(s, "SCPDURL"));
            if (scpd != null) {
                readActions(service, fetch(scpd).getDocumentElement());
            }
            device.addService(service);
        }
        for (Element e : Xml.children(Xml.child(d, "deviceList"), "device")) {
            device.addEmbeddedDevice(readDevice(e, location, base, maxAgeSeconds));
        }
        return device;
    }

    private static void readActions(Service service, Element scpd) {
        Map<String, String> datatypes = new HashMap<>();
        for (Element v : Xml.children(Xml.child(scpd, "serviceStateTable"), "stateVariable")) {
            datatypes.put(Xml.text(v, "name"), Xml.text(v, "dataType"));
        }
        for (Element a : Xml.children(Xml.child(scpd, "actionList"), "action")) {
            List<ActionArgument> arguments = new ArrayList<>();
            for (Element arg : Xml.children(Xml.child(a, "argumentList"), "argument")) {
                ActionArgument.Direction direction = "out".equalsIgnoreCase(Xml.text(arg, "direction"))
                        ? ActionArgument.Direction.OUT : ActionArgument.Direction.IN;
                arguments.add(new ActionArgument(Xml.text(arg, "name"), direction, datatypes.get(Xml.text(arg, "relatedStateVariable"))));
            }
            service.addAction(new Action(Xml.text(a, "name"), arguments));
        }
    }

    private static URL resolve(URL base, String path) throws Exception {
        return path == null || path.isEmpty() ? null : new URL(base, path);
    }

    private static Document fetch(URL url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try (InputStream in = connection.getInputStream()) {
            return Xml.parse(in);
        } finally {
            connection.disconnect();
        }
    }
}
