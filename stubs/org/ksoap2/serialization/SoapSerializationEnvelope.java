/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (not served by
 * any registry): only the members the older version's SOAP calls use. Written from its callers.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * Writes a SoapObject request as the body and reads the reply's first body element back as a
 * SoapObject. With dotNet, the request's properties are written in the operation's namespace
 * (what .NET services expect); otherwise they carry no namespace.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    @Override
    protected void writeBody(XmlSerializer xml) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        String ns = request.getNamespace() == null ? "" : request.getNamespace();
        xml.setPrefix("n0", ns);
        xml.startTag(ns, request.getName());
        String childNs = dotNet ? ns : "";
        for (int i = 0; i < request.getPropertyCount(); i++) {
            Object value = request.getProperty(i);
            xml.startTag(childNs, request.getPropertyName(i));
            if (value != null) {
                xml.text(value.toString());
            }
            xml.endTag(childNs, request.getPropertyName(i));
        }
        xml.endTag(ns, request.getName());
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.START_TAG) {
                if ("Fault".equals(parser.getName())) {
                    throw new IOException("SOAP fault: " + readElement(parser));
                }
                bodyIn = readElement(parser);
                return;
            }
        }
    }

    /** Reads the element the parser stands on: a SoapObject, or its text when it has no children. */
    private Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        boolean children = false;
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.START_TAG) {
                String name = parser.getName();
                object.addProperty(name, readElement(parser));
                children = true;
            } else if (type == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        return children ? object : text.toString();
    }
}
