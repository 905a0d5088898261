/*
 * SAX handler that builds a PlaybackBean from XML. A "playback" element creates the bean, and text
 * inside result, message, errorCode, url and codeCsUrl elements fills its fields. Text that comes
 * before any playback element is dropped, and a second playback element replaces the first bean.
 */
package com.soltalix.bean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PlaybackHandler extends DefaultHandler {
    private PlaybackBean playbackBean;
    private String tagName = null;
    private final StringBuilder text = new StringBuilder();

    public PlaybackHandler() {
    }

    public PlaybackBean getPlaybackBean() {
        return playbackBean;
    }

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        this.tagName = localName;
        text.setLength(0);
        if (tagName.equals("playback")) {
            playbackBean = new PlaybackBean();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (this.tagName != null && playbackBean != null) {
            // Text can arrive in several chunks. Appending and setting the field again on each
            // chunk leaves it holding the full text after the last one.
            text.append(ch, start, length);
            String data = text.toString();
            if (tagName.equals("result")) {
                playbackBean.setResult(data);
            } else if (tagName.equals("message")) {
                playbackBean.setMessage(data);
            } else if (tagName.equals("errorCode")) {
                playbackBean.setErrorCode(data);
            } else if (tagName.equals("url")) {
                playbackBean.setUrl(data);
            } else if (tagName.equals("codeCsUrl")) {
                playbackBean.setCodeCsUrl(data);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // With no current tag, characters ignores the whitespace and text that follow a closing
        // tag.
        tagName = null;
    }
}
