// Stand-in for Cling support's ProtocolInfo (UPnP library, not served): the protocolInfo of a
// DIDL-Lite resource, "http-get:*:<mime type>:*" for a resource served over HTTP.
package org.fourthline.cling.support.model;

import org.seamless.util.MimeType;

public class ProtocolInfo {

    private final String protocol;
    private final String network;
    private final MimeType contentFormatMimeType;
    private final String additionalInfo;

    public ProtocolInfo(MimeType contentFormatMimeType) {
        this("http-get", "*", contentFormatMimeType, "*");
    }

    public ProtocolInfo(String protocol, String network, MimeType contentFormatMimeType, String additionalInfo) {
        this.protocol = protocol;
        this.network = network;
        this.contentFormatMimeType = contentFormatMimeType;
        this.additionalInfo = additionalInfo;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getNetwork() {
        return network;
    }

    public MimeType getContentFormatMimeType() {
        return contentFormatMimeType;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    @Override
    public String toString() {
        return protocol + ":" + network + ":" + contentFormatMimeType + ":" + additionalInfo;
    }
}
