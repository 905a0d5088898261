/*
 * SAX handler that builds one OrderFirstBean from an XML response. A "userinfo" element creates
 * the bean, and the text of child elements such as result, message, errorCode, count, tickets and
 * expireDate fills its fields. tagName and mText track the element being read between callbacks.
 * After parsing, getOrderFirstBean returns the bean, or null if no userinfo element appeared.
 */
package com.soltalix.bean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderFirstRecordUserInfoHandler extends DefaultHandler {
    private OrderFirstBean mOrderFirstBean;
    private String tagName = null;// 记录当前解析元素的名称
    private final StringBuilder mText = new StringBuilder();

    public OrderFirstRecordUserInfoHandler() {
    }

    public OrderFirstBean getOrderFirstBean() {
        return mOrderFirstBean;
    }

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        this.tagName = localName;
        // Clearing the buffer for each element keeps one element's text out of the next one.
        mText.setLength(0);
        if (tagName.equals("userinfo")) {
            mOrderFirstBean = new OrderFirstBean();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (this.tagName != null && mOrderFirstBean != null) {
            // The parser may deliver an element's text in several chunks, so the setter is called
            // each time with the text gathered so far. The last call holds the whole value.
            String data = mText.append(ch, start, length).toString();
            if (tagName.equals("result")) {
                mOrderFirstBean.setResult(data);
            } else if (tagName.equals("message")) {
                mOrderFirstBean.setMessage(data);
            } else if (tagName.equals("errorCode")) {
                mOrderFirstBean.setErrorCode(data);
            } else if (tagName.equals("count")) {
                mOrderFirstBean.setCount(data);
            } else if (tagName.equals("tickets")) {
                mOrderFirstBean.setTickets(data);
            } else if (tagName.equals("expireDate")) {
                mOrderFirstBean.setExpireDate(data);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // With no current tag, characters ignores the whitespace that sits between a closing tag
        // and the next opening tag.
        tagName = null;
    }
}
