// Part of the stand-in for Cling (UPnP library, not served): sends an action invocation as a SOAP
// request to the service's control URL and reads the outputs or the UPnP error from the answer.
package org.fourthline.cling.transport;

import org.fourthline.cling.model.action.ActionArgumentValue;
import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.ActionArgument;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.message.UpnpResponse;
import org.w3c.dom.Element;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public final class SoapClient {

    private static final int TIMEOUT_MS = 10000;

    private SoapClient() {
    }

    /**
     * Sends the invocation. Returns the HTTP answer; on a failure the invocation's failure is set,
     * and the answer is null when none came.
     */
    public static UpnpResponse invoke(ActionInvocation<?> invocation) {
        Action action = invocation.getAction();
        Service service = action.getService();
        String serviceType = service.getServiceType().toString();
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>");
        body.append("<u:").append(action.getName()).append(" xmlns:u=\"").append(serviceType).append("\">");
        for (ActionArgumentValue value : invocation.getInput()) {
            String name = value.getArgument().getName();
            body.append('<').append(name).append('>').append(Xml.escape(value.toString())).append("</").append(name).append('>');
        }
        body.append("</u:").append(action.getName()).append("></s:Body></s:Envelope>");

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) service.getControlURL().openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            connection.setRequestProperty("SOAPACTION", "\"" + serviceType + "#" + action.getName() + "\"");
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int status = connection.getResponseCode();
            UpnpResponse response = new UpnpResponse(status, connection.getResponseMessage());
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String answer = in == null ? "" : read(in);
            if (status == 200) {
                Element result = Xml.child(Xml.child(Xml.parse(answer).getDocumentElement(), "Body"), null);
                for (ActionArgument argument : action.getOutputArguments()) {
                    Element e = Xml.child(result, argument.getName());
                    if (e != null) {
                        invocation.setOutput(ActionArgumentValue.fromString(argument, e.getTextContent()));
                    }
                }
            } else {
                invocation.setFailure(fault(answer, response));
            }
            return response;
        } catch (Exception e) {
            invocation.setFailure(new ActionException(-1, "Connection error or no response received: " + e));
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The UPnPError of a SOAP fault, else the HTTP status. */
    private static ActionException fault(String answer, UpnpResponse response) {
        try {
            Element body = Xml.child(Xml.parse(answer).getDocumentElement(), "Body");
            Element error = Xml.child(Xml.child(Xml.child(body, "Fault"), "detail"), "UPnPError");
            if (error != null) {
                return new ActionException(Integer.parseInt(Xml.text(error, "errorCode")), Xml.text(error, "errorDescription"));
            }
        } catch (Exception ignored) {
            // no SOAP fault in the answer
        }
        return new ActionException(response.getStatusCode(), response.getResponseDetails());
    }

    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
