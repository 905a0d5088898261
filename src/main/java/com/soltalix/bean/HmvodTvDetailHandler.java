/*
 * Turns a detail XML response into one HmvodTvDetailBean with a nested program list, where each
 * program can hold an order list. startElement creates a bean when seasonDetail, programList,
 * program, orderList or item opens. characters sends each element's text to a bean chosen by
 * whether the program and order item references are set. endElement attaches finished beans to
 * their parents and clears those references, so a program must open before its orderList and item
 * elements. Read the result with getHmvodTvDetailBean after parsing.
 */
package com.soltalix.bean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HmvodTvDetailHandler extends DefaultHandler {

    private HmvodTvDetailBean hmvodTvDetailBean;
    private HmvodTvProgramListBean programListLocal;
    /**
     * programLocal and itemArray are the same list objects already handed to their wrapper beans,
     * so adding to them in endElement fills the wrappers directly.
     */
    private List<HmvodTvProgramItemBean> programLocal;
    /**
     * hmvodTvProgramItemBean and hmvodTvOrderBean are non-null only between their element's start
     * and end tags; characters relies on this to decide which bean owns a shared tag such as title
     * or programGuid.
     */
    private HmvodTvProgramItemBean hmvodTvProgramItemBean;
    private HmvodTvOrderListBean hmvodTvOrderListBean;
    private List<HmvodTvOrderBean> itemArray;
    private HmvodTvOrderBean hmvodTvOrderBean;


    /**
     * Set to null by endElement, so whitespace after a closing tag is not taken as element text.
     */
    private String tagName = null;

    /**
     * Text of the current element gathered so far, since it may arrive over several calls.
     */
    private final StringBuilder textBuffer = new StringBuilder();

    public HmvodTvDetailBean getHmvodTvDetailBean() {
        return hmvodTvDetailBean;
    }

    @Override
    public void startDocument() throws SAXException {

    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        tagName = localName;
        textBuffer.setLength(0);
        if (tagName.equals("seasonDetail")) {
            hmvodTvDetailBean = new HmvodTvDetailBean();
        }else if (tagName.equals("programList")) {
            // A fresh list is created for each programList and linked into its wrapper at once; a
            // second programList element would replace both.
            programListLocal=new HmvodTvProgramListBean();
            programLocal=new ArrayList<>();
            programListLocal.setProgramLocal(programLocal);
        }else if (tagName.equals("program")) {
            hmvodTvProgramItemBean=new HmvodTvProgramItemBean();
        }else if (tagName.equals("orderList")) {
            hmvodTvOrderListBean=new HmvodTvOrderListBean();
            itemArray=new ArrayList<>();
            hmvodTvOrderListBean.setItemArray(itemArray);
        }else if (tagName.equals("item")) {
            hmvodTvOrderBean=new HmvodTvOrderBean();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text is ignored until seasonDetail has opened, because branches below write into
        // hmvodTvDetailBean.
        if (tagName != null && hmvodTvDetailBean != null) {
            textBuffer.append(ch, start, length);
            // Each call sets the whole gathered text again, so a value split into "Ep" and "isode
            // 1" ends as "Episode 1" after the second call.
            String str = textBuffer.toString();
            if (tagName.equals("result")) {
                hmvodTvDetailBean.setResult(str);
            } else if (tagName.equals("message")) {
                hmvodTvDetailBean.setMessage(str);
            } else if (tagName.equals("errorCode")) {
                hmvodTvDetailBean.setErrorCode(str);
            } else if (tagName.equals("dramaId")) {
                hmvodTvDetailBean.setDramaId(str);
            } else if (tagName.equals("title")) {
                if (hmvodTvProgramItemBean!=null) {
                    hmvodTvProgramItemBean.setTitle(str);
                }else {
                    hmvodTvDetailBean.setTitle(str);
                }
            } else if (tagName.equals("description")) {
                if (hmvodTvProgramItemBean!=null) {
                    hmvodTvProgramItemBean.setDescription(str);
                }else {
                    hmvodTvDetailBean.setDescription(str);
                }
            } else if (tagName.equals("seasonId")) {
                hmvodTvDetailBean.setSeasonId(str);
            } else if (tagName.equals("seasonNumber")) {
                hmvodTvDetailBean.setSeasonNumber(str);
            } else if (tagName.equals("svodPaidStatus")) {
                hmvodTvDetailBean.setSvodPaidStatus(str);
            } else if (tagName.equals("svodBuyButtonDescription")) {
                hmvodTvDetailBean.setSvodBuyButtonDescription(str);
            } else if (tagName.equals("vodType")) {
                if (hmvodTvProgramItemBean!=null) {
                    hmvodTvProgramItemBean.setVodType(str);
                }else {
                    hmvodTvDetailBean.setVodType(str);
                }
            } else if (tagName.equals("categoryId")) {
                hmvodTvDetailBean.setCategoryId(str);
            } else if (tagName.equals("actor")) {
                hmvodTvDetailBean.setActor(str);
            } else if (tagName.equals("director")) {
                hmvodTvDetailBean.setDirector(str);
            } else if (tagName.equals("class")) {
                hmvodTvDetailBean.setClassType(str);
            } else if (tagName.equals("warning")) {
                hmvodTvDetailBean.setWarning(str);
            } else if (tagName.equals("year")) {
                hmvodTvDetailBean.setYear(str);
            } else if (tagName.equals("startPosition")) {
                hmvodTvDetailBean.setStartPosition(str);
            } else if (tagName.equals("endPosition")) {
                hmvodTvDetailBean.setEndPosition(str);
            } else if (tagName.equals("locale")) {
                hmvodTvDetailBean.setLocale(str);
            } else if (tagName.equals("programGuid")) {
                // The order item is checked first, then the program, then the top-level bean, so a
                // programGuid inside an item goes to the order bean even though its program is
                // also open.
                if (hmvodTvOrderBean!=null) {
                    hmvodTvOrderBean.setProgramGuid(str);
                } else if (hmvodTvProgramItemBean!=null) {
                    hmvodTvProgramItemBean.setProgramGuid(str);
                } else {
                    hmvodTvDetailBean.setProgramGuid(str);
                }
            } else if (tagName.equals("imageURL")) {
                if (hmvodTvProgramItemBean!=null) {
                    hmvodTvProgramItemBean.setImageURL(str);
                }else {
                    hmvodTvDetailBean.setImageURL(str);
                }
            } else if (tagName.equals("highImageURL")) {
                hmvodTvDetailBean.setHighImageURL(str);
            } else if (tagName.equals("keyartImageURL")) {
                if (hmvodTvProgramItemBean!=null) {
                    hmvodTvProgramItemBean.setKeyartImageURL(str);
                }else {
                    hmvodTvDetailBean.setKeyartImageURL(str);
                }
            }
            // This chain runs independently of the one above, so startPosition and endPosition
            // inside a program set both the top-level bean and the open program item.
            if (tagName.equals("programId")) {
                if (hmvodTvOrderBean!=null){
                    hmvodTvOrderBean.setProgramId(str);
                }else {
                    hmvodTvProgramItemBean.setProgramId(str);
                }
            } else if (tagName.equals("season")) {
                hmvodTvProgramItemBean.setSeason(str);
            } else if (tagName.equals("episode")) {
                hmvodTvProgramItemBean.setEpisode(str);
            } else if (tagName.equals("seasonVodType")) {
                hmvodTvProgramItemBean.setSeasonVodType(str);
            } else if (tagName.equals("startPosition")) {
                if (hmvodTvProgramItemBean!=null) {
                    hmvodTvProgramItemBean.setStartPosition(str);
                }
            } else if (tagName.equals("endPosition")) {
                if (hmvodTvProgramItemBean!=null) {
                    hmvodTvProgramItemBean.setEndPosition(str);
                }
            } else if (tagName.equals("displayType")) {
                if (hmvodTvOrderBean!=null) {
                    hmvodTvOrderBean.setDisplayType(str);
                }else {
                    hmvodTvProgramItemBean.setDisplayType(str);
                }
            }
            // orderURL is stored only while an order item is open and is dropped elsewhere.
            if(tagName.equals("orderURL")){
                if (hmvodTvOrderBean!=null) {
                    hmvodTvOrderBean.setOrderURL(str);
                }
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        if (localName.equals("seasonDetail")){
        }else if (localName.equals("programList")){
            // The finished program list is attached to the top-level bean when programList closes.
            hmvodTvDetailBean.setProgramListLocal(programListLocal);
        }else if (localName.equals("program")){
            // The finished program is appended, and its reference is cleared so that later shared
            // tags go back to the top-level bean.
            programLocal.add(hmvodTvProgramItemBean);
            hmvodTvProgramItemBean=null;
        }else if (localName.equals("orderList")){
            // Attached to the program that is still open; program is cleared only when its own end
            // tag arrives, after orderList.
            hmvodTvProgramItemBean.setOrderListLocal(hmvodTvOrderListBean);
        }else if (localName.equals("item")){
            // trailer items are left out of the order list
            if (!"trailer".equals(hmvodTvOrderBean.getDisplayType())) {
                itemArray.add(hmvodTvOrderBean);
            }
            // Cleared so that programGuid, programId and displayType go to the program item again
            // until the next item opens.
            hmvodTvOrderBean = null;
        }
        tagName = null;
    }
}
