/*
 * Parses one program-detail XML document through SAX callbacks into an HmvodDetailBean and its
 * list of order items. startElement records the current tag, clears the text buffer and creates
 * the program, order list or item object when its element opens. characters routes the buffered
 * text to a setter chosen by the tag name. endElement files each finished item, attaches the order
 * list and sets bEnd when program closes, so getHmvodDetailBean is meaningful only after parsing
 * ends.
 */
package com.soltalix.bean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * @ClassName: HmvodDetailHandler
 * @Description: hmvod详情XML解析
 * 
 */
public class HmvodDetailHandler extends DefaultHandler {
	/**
	 * Null until a program element opens, so a document without one leaves getHmvodDetailBean
	 * returning null.
	 */
	private HmvodDetailBean hmvodDetailBean;
	private HmvodOrderBean orderList;
	private HmvodOrderItemBean hmvodOrderItemBean;
	private List<HmvodOrderItemBean> item;
	/**
	 * Once true, characters and endElement ignore the rest of the document. startDocument does not
	 * reset it, so reusing a handler for another parse needs setbEnd(false) first.
	 */
	private boolean bEnd = false;
	/**
	 * Set on each start tag and cleared on each end tag, so whitespace between a closing tag and
	 * the next opening tag is never written to a field.
	 */
	private String tagName = null;
	/**
	 * True only between item tags, which lets programId and programGuid go to the item instead of
	 * the program.
	 */
	private boolean inItem = false;
	/**
	 * SAX may deliver one element's text in several characters calls. The buffer joins them and
	 * each call re-applies the whole text so far, so "Hello " followed by "World" leaves the
	 * setter holding "Hello World".
	 */
	private StringBuilder textBuffer = new StringBuilder();

	public HmvodDetailBean getHmvodDetailBean() {
		return hmvodDetailBean;
	}

	public void setbEnd(boolean bEnd) {
		this.bEnd = bEnd;
	}

	public void startDocument() throws SAXException {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		tagName = localName;
		textBuffer.setLength(0);
		// 指定根节点
		if (localName.equals("program")) {
			hmvodDetailBean = new HmvodDetailBean();
		} else if (localName.equals("orderList")) {
			orderList = new HmvodOrderBean();
			item = new ArrayList<HmvodOrderItemBean>();
		} else if (localName.equals("item")) {
			hmvodOrderItemBean = new HmvodOrderItemBean();
			inItem = true;
		}
		// Clears the tag so text directly inside categoryList is dropped. Its child elements set
		// tagName again when they open, so a categoryId nested there still reaches setCategoryId.
		if (localName.equals("categoryList")) {
			tagName = null;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tagName != null && !bEnd && null != hmvodDetailBean) {
			textBuffer.append(ch, start, length);
			String value = textBuffer.toString();
			if (tagName.equals("svodPaidStatus")) {
				hmvodDetailBean.setSvodPaidStatus(value);
			} else if (tagName.equals("svodBuyButtonDescription")) {
				hmvodDetailBean.setSvodBuyButtonDescription(value);
			} else if (tagName.equals("vodType")) {
				hmvodDetailBean.setVodType(value);
			} else if (tagName.equals("programId") && !inItem) {
				hmvodDetailBean.setProgramId(value);
			} else if (tagName.equals("programGuid") && !inItem) {
				hmvodDetailBean.setProgramGuid(value);
			} else if (tagName.equals("title")) {
				hmvodDetailBean.setTitle(value);
			} else if (tagName.equals("categoryId")) {
				hmvodDetailBean.setCategoryId(value);
			} else if (tagName.equals("actor")) {
				hmvodDetailBean.setActor(value);
			} else if (tagName.equals("director")) {
				hmvodDetailBean.setDirector(value);
			} else if (tagName.equals("hashtag")) {
				hmvodDetailBean.setHashtag(value);
			} else if (tagName.equals("duration")) {
				hmvodDetailBean.setDuration(value);
			} else if (tagName.equals("endDate")) {
				hmvodDetailBean.setEndDate(value);
			} else if (tagName.equals("startPosition")) {
				hmvodDetailBean.setStartPosition(value);
			} else if (tagName.equals("endPosition")) {
				hmvodDetailBean.setEndPosition(value);
			} else if (tagName.equals("class")) {
				hmvodDetailBean.setClassType(value);
			} else if (tagName.equals("warning")) {
				hmvodDetailBean.setWarning(value);
			} else if (tagName.equals("year")) {
				hmvodDetailBean.setYear(value);
			} else if (tagName.equals("locale")) {
				hmvodDetailBean.setLocale(value);
			} else if (tagName.equals("imageURL")) {
				hmvodDetailBean.setImageURL(value);
			} else if (tagName.equals("highImageURL")) {
				hmvodDetailBean.setHighImageURL(value);
			} else if (tagName.equals("keyartImageURL")) {
				hmvodDetailBean.setKeyartImageURL(value);
			} else if (tagName.equals("gCastImageURL")) {
				hmvodDetailBean.setgCastImageURL(value);
			} else if (tagName.equals("gCastHighImageURL")) {
				hmvodDetailBean.setgCastHighImageURL(value);
			} else if (tagName.equals("description")) {
				hmvodDetailBean.setDescription(value);
			} else if (tagName.equals("movieScore")) {
				hmvodDetailBean.setMovieScore(value);
			} else if (tagName.equals("userScore")) {
				hmvodDetailBean.setUserScore(value);
			} else if (tagName.equals("userCount")) {
				hmvodDetailBean.setUserCount(value);
			} else if (tagName.equals("isPaid")) {
				hmvodOrderItemBean.setIsPaid(value);
			} else if (tagName.equals("displayType")) {
				hmvodOrderItemBean.setDisplayType(value);
			} else if (tagName.equals("programGuid")) {
				hmvodOrderItemBean.setProgramGuid(value);
			} else if (tagName.equals("programId")) {
				hmvodOrderItemBean.setProgramId(value);
			} else if (tagName.equals("price")) {
				hmvodOrderItemBean.setPrice(value);
			} else if (tagName.equals("orderURL")) {
				hmvodOrderItemBean.setOrderURL(value);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (!bEnd) {
			if (localName.equals("item")) {
				inItem = false;
				// Items whose displayType is trailer are left out of the list. Putting the
				// constant first in the comparison also keeps items that have no displayType.
				if (!"trailer".equals(hmvodOrderItemBean.getDisplayType())) {
					item.add(hmvodOrderItemBean);
				}
			} else if (localName.equals("orderList")) {
				// The list is created fresh for each orderList, so an orderList holding only
				// trailer items yields an empty list, not null.
				orderList.setItem(item);
				hmvodDetailBean.setOrderList(orderList);
			} else if (localName.equals("program")) {
				bEnd = true;
			}
		}
		tagName = null;
	}

}
