/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE (not served by any registry):
 * only the members the older version's SOAP calls use. Written from its callers.
 */
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * SOAP over HTTP: POSTs the envelope to the service URL and parses the reply into the envelope.
 */
public class HttpTransportSE {

    protected String url;
    protected final int timeout = 20000;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        StringWriter writer = new StringWriter();
        XmlSerializer xml = Xml.newSerializer();
        xml.setOutput(writer);
        xml.startDocument("UTF-8", null);
        envelope.write(xml);
        xml.endDocument();
        byte[] request = writer.toString().getBytes("UTF-8");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();
            int code = connection.getResponseCode();
            // a fault comes with status 500 and an envelope; other errors have no envelope
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new java.io.ByteArrayInputStream(body.toByteArray()), null);
            envelope.parse(parser);
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            // A malformed reply reaches the caller as an IOException here, while ksoap2's own
            // HttpTransportSE.call declares XmlPullParserException and lets it through, so a
            // caller catching that exception type never sees it from this stub.
            throw new IOException("bad SOAP reply from " + url + ": " + e.getMessage());
        } finally {
            connection.disconnect();
        }
    }
}
