/*
 * SAX handler that builds one HmvodUserInfoBean from a user-info XML response. A userinfo start
 * tag creates the bean. The text of the result, message, errorCode, count, tickets and expireDate
 * elements is then copied into it. tagName and the text buffer track the current element between
 * callbacks. After parsing, getHmvodUserInfoBean returns the bean, or null if no userinfo element
 * appeared.
 */
package com.soltalix.bean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

@SuppressWarnings("ALL")
public class HmvodUserInfoHandler extends DefaultHandler {

    private String tagName = null;           //xml标签

    /**
     * Accumulates the text of the current element and is cleared at each start tag.
     */
    private final StringBuilder text = new StringBuilder();

    private HmvodUserInfoBean hmvodUserInfoBean;

    public HmvodUserInfoBean getHmvodUserInfoBean() {
        return hmvodUserInfoBean;
    }

    public HmvodUserInfoHandler() {
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        this.tagName = localName;
        // Resetting the buffer keeps text from an earlier element out of this one.
        text.setLength(0);
        // A second userinfo element replaces the bean, so only the last one is kept.
        if (tagName.equals("userinfo")) {
            hmvodUserInfoBean = new HmvodUserInfoBean();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (tagName != null) {
            if (hmvodUserInfoBean != null) {
                // SAX may split an element's text across several characters calls. Appending and
                // re-setting the field on each call leaves the full text in place, for example
                // chunks "12" and "3" give count "123".
                String data = text.append(ch, start, length).toString();
                if (tagName.equals("result")) {
                    hmvodUserInfoBean.setResult(data);
                } else if (tagName.equals("message")) {
                    hmvodUserInfoBean.setMessage(data);
                } else if (tagName.equals("errorCode")) {
                    hmvodUserInfoBean.setErrorCode(data);
                } else if (tagName.equals("count")) {
                    hmvodUserInfoBean.setCount(data);
                } else if (tagName.equals("tickets")) {
                    hmvodUserInfoBean.setTickets(data);
                } else if (tagName.equals("expireDate")) {
                    hmvodUserInfoBean.setExpireDate(data);
                }
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Clearing tagName makes characters ignore whitespace between elements, so a parent's text
        // cannot overwrite a child's value.
        this.tagName = null;
    }
}
