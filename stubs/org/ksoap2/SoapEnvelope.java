/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (not served by any registry): only the
 * members the older version's SOAP calls use. Written from its callers.
 */
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * A SOAP envelope: bodyOut is the request written by the transport, bodyIn the reply it read.
 */
public class SoapEnvelope {

    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;
    public int version;
    public String env;

    public SoapEnvelope(int version) {
        this.version = version;
        this.env = ENV;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** Writes the whole envelope with bodyOut as the body. */
    public void write(XmlSerializer xml) throws IOException {
        xml.setPrefix("v", env);
        xml.startTag(env, "Envelope");
        xml.startTag(env, "Body");
        writeBody(xml);
        xml.endTag(env, "Body");
        xml.endTag(env, "Envelope");
    }

    protected void writeBody(XmlSerializer xml) throws IOException {
    }

    /** Reads a whole envelope; the first element of the body becomes bodyIn. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
                parseBody(parser);
                return;
            }
        }
        throw new IOException("no SOAP Body in the reply");
    }

    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
    }
}
