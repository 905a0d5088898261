/*
 * Parses a check-play XML response with SAX into a CheckPlayBean. Each element's text goes to the
 * bean setter that matches the element name, and the caller reads the result through
 * getCheckPlayBean once parsing ends; the getter returns null if no checkPlay element was seen.
 */
package com.soltalix.bean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CheckPlayHandler extends DefaultHandler {

    private CheckPlayBean checkPlayBean;
    private String tagName = null;
    private final StringBuilder text = new StringBuilder();

    public CheckPlayBean getCheckPlayBean() {
        return checkPlayBean;
    }


    @Override
    public void startDocument() throws SAXException {

    }

    @Override
    public void startElement(String uri, String tag, String name, Attributes attributes) throws SAXException {
        tagName = tag;
        // Emptying the buffer keeps the previous element's text out of this one.
        text.setLength(0);
        if (tagName.equals("checkPlay")) {
            // Each checkPlay element starts a fresh bean, so a second one would replace the first.
            checkPlayBean = new CheckPlayBean();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (tagName == null || checkPlayBean == null) return;
        // SAX may deliver one element's text in several chunks, so the whole text so far is set
        // each time: for "ab" sent as "a" then "b", setResult gets "a" and then "ab".
        text.append(ch, start, length);
        String countStr = text.toString();
        if (tagName.equals("result")) {
            checkPlayBean.setResult(countStr);
        } else if (tagName.equals("message")) {
            checkPlayBean.setMessage(countStr);
        } else if (tagName.equals("errorCode")){
            checkPlayBean.setErrorCode(countStr);
        } else if (tagName.equals("type")){
            checkPlayBean.setType(countStr);
        } else if (tagName.equals("payment")){
            checkPlayBean.setPayment(countStr);
        } else if (tagName.equals("playable")){
            checkPlayBean.setPlayable(countStr);
        } else if (tagName.equals("freePlayable")){
            checkPlayBean.setFreePlayable(countStr);
        } else if (tagName.equals("redirectURL")){
            checkPlayBean.setRedirectURL(countStr);
        }
    }

    @Override
    public void endElement(String uri, String tag, String name) throws SAXException {
        // With the name cleared, the guard in characters drops whitespace between elements instead
        // of adding it to the last field.
        tagName = null;
    }
}
