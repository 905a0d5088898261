/*
 * Builds one PayPlayBean from an XML response as a SAX handler. startElement records the current
 * tag and creates the bean when payPlay opens. characters copies the text of known child tags into
 * the matching setters, and endElement clears the tag. After parsing, the result is read with
 * getPayPlayBean; it stays null if no payPlay element was seen.
 */
package com.soltalix.bean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HmvodPayPlayHandler extends DefaultHandler {
    private PayPlayBean payPlayBean;
    private String tagName = null;
    private final StringBuilder text = new StringBuilder();

    public PayPlayBean getPayPlayBean() {
        return payPlayBean;
    }

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        tagName = localName;
        // Restarts text collection for each element, so text from an earlier tag is never
        // prepended to the next one.
        text.setLength(0);
        if (tagName.equals("payPlay")) {
            payPlayBean=new PayPlayBean();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text is ignored until payPlay has opened, and also after a closing tag, where tagName is
        // null.
        if (tagName != null && payPlayBean != null) {
            text.append(ch, start, length);
            // characters may be called several times for one element, so the whole buffer is set
            // again on each call; chunks "a" then "b" leave "ab".
            String str = text.toString();
            if (tagName.equals("result")) {
                payPlayBean.setResult(str);
            }else if (tagName.equals("message")) {
                payPlayBean.setMessage(str);
            }else if (tagName.equals("errorCode")) {
                payPlayBean.setErrorCode(str);
            }else if (tagName.equals("type")) {
                payPlayBean.setType(str);
            }else if (tagName.equals("watchId")) {
                payPlayBean.setWatchId(str);
            }else if (tagName.equals("redirectURL")) {
                payPlayBean.setRedirectURL(str);
            }else if (tagName.equals("shouldPromptForPreview")) {
                payPlayBean.setShouldPromptForPreview(str);
            }else if (tagName.equals("playable")) {
                payPlayBean.setPlayable(str);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        // Whitespace between a closing tag and the next opening tag is skipped.
        tagName = null;
    }
}
