// Stand-in for Cling support's LastChangeParser (UPnP library, not served): reads the LastChange
// XML of an AVTransport or RenderingControl event into the values of instance 0.
package org.fourthline.cling.support.lastchange;

import org.fourthline.cling.transport.Xml;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LastChangeParser {

    public List<EventedValue> parse(String lastChangeXml) throws Exception {
        List<EventedValue> values = new ArrayList<>();
        for (Element instance : Xml.children(Xml.parse(lastChangeXml).getDocumentElement(), "InstanceID")) {
            if (!"0".equals(instance.getAttribute("val"))) {
                continue;
            }
            for (Element variable : Xml.children(instance, null)) {
                Map<String, String> attributes = new HashMap<>();
                NamedNodeMap map = variable.getAttributes();
                for (int i = 0; i < map.getLength(); i++) {
                    Attr attr = (Attr) map.item(i);
                    attributes.put(Xml.localName(attr), attr.getValue());
                }
                values.add(createValue(Xml.localName(variable), attributes));
            }
        }
        return values;
    }

    /** The value of one variable from its attributes (val, channel ...); plain text by default. */
    protected EventedValue createValue(String name, Map<String, String> attributes) {
        return new EventedValue<>(name, attributes.get("val"));
    }
}
