/*
 * Parses a login XML response with SAX into a CmLoginBean, which is read through getCmLoginBean
 * after parsing. The text of the result, message, errorCode, partner and token elements goes into
 * the matching setters. Text outside a login element, or between elements, is ignored.
 */
package com.soltalix.bean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HmvodCmLoginHandler extends DefaultHandler {
    private CmLoginBean cmLoginBean;
    private String tagName = null;
    private final StringBuilder text = new StringBuilder();

    public CmLoginBean getCmLoginBean() {
        return cmLoginBean;
    }

    @Override
    public void startDocument() throws SAXException {

    }

    @Override
    public void startElement(String uri, String tag, String name, Attributes attributes) throws SAXException {
        tagName = tag;
        // Emptying the buffer keeps the previous element's text out of this one.
        text.setLength(0);
        if (tagName.equals("login")) {
            // Each login element creates a new bean, replacing any earlier one.
            cmLoginBean = new CmLoginBean();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (tagName == null || cmLoginBean == null) return;
        // Text can arrive in chunks, so the full text so far is set each time; the last call
        // leaves the complete value.
        text.append(ch, start, length);
        String countStr = text.toString();
        if (tagName.equals("result")) {
            cmLoginBean.setResult(countStr);
        } else if (tagName.equals("message")) {
            cmLoginBean.setMessage(countStr);
        } else if (tagName.equals("errorCode")){
            cmLoginBean.setErrorCode(countStr);
        } else if (tagName.equals("partner")){
            cmLoginBean.setPartner(countStr);
        } else if (tagName.equals("token")){
            cmLoginBean.setToken(countStr);
        }
    }

    @Override
    public void endElement(String uri, String tag, String name) throws SAXException {
        // Clearing the name makes characters skip whitespace after a closing tag.
        tagName = null;
    }
}
