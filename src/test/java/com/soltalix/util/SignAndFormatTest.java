/*
 * Robolectric tests that pin the app's utility helpers to fixed outputs. They cover the MD5
 * request signature built from a URL's query plus a secret, the XML-to-JSON conversion, and the
 * time, date, thousands-separator and comment-count formats. Each test feeds in literal inputs and
 * compares the result with expected strings, so any change to a helper's output format shows up as
 * a failed equality.
 */
package com.soltalix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.net.Uri;

import com.soltalix.http.RequestManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignAndFormatTest {

    @Test
    public void hmvodRequestsAreSignedWithTheMd5OfTheirQueryAndTheSecret() {
        // The query is built the way a login request is built: the formatted common parameters,
        // then areaCode, after the action name and '?'.
        String url = "cmLogin.action?" + String.format(Constant.CM_PARMA, "1", "wifi", "zh_TW") + "&areaCode=852";
        // Uri.parse on the full URL supplies only the part after '?', so the host and action are
        // not hashed; '&secret=' and the secret are appended before hashing.
        String sign = MD5.encode(Uri.parse(RequestManager.HMVOD_URL + url).getQuery() + "&secret=" + Constant.CM_SECRET);
        assertEquals("52b063722fe0f2ab805d1fb065a95958", sign);
        // lower-case hex of the UTF-8 bytes, leading zeros kept
        assertEquals("0000000018e6137ac2caab16074784a6", MD5.encode("jk8ssl"));
        // Md5Encode is checked on non-ASCII input, so the expected value fixes how it turns the
        // characters into bytes.
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MD5.Md5Encode("中文"));
    }

    @Test
    public void hmvodXmlBecomesJsonWithAttributesRepeatedElementsAndText() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<detail><program class=\"MOVIE\" id=\"7\"><title> Up </title><cast>A</cast><cast>B</cast></program></detail>";
        // Nested elements become nested objects keyed by element name: detail, then program inside
        // it.
        JSONObject program = new JSONObject(SystemUtil.xml2jsonString(xml)).getJSONObject("detail").getJSONObject("program");
        // Attributes become string properties of their element's object, so the id comes back as
        // the string "7".
        assertEquals("MOVIE", program.getString("class"));
        assertEquals("7", program.getString("id"));
        // Element text is trimmed: the spaces around " Up " are dropped.
        assertEquals("Up", program.getString("title"));
        // Sibling elements with the same name collapse into one JSON array, in document order.
        assertEquals("[\"A\",\"B\"]", program.getJSONArray("cast").toString());
        try {
            // JSON input is not XML, so the converter must throw IOException rather than return a
            // value.
            SystemUtil.xml2jsonString("{\"code\":200}");
            fail("not xml");
        } catch (IOException expected) {
            // callers catch IOException
        }
    }

    @Test
    public void timesAndCountsAreShownInTheAppsFormats() {
        // 65,000 ms is 1 min 5 s; under an hour the format is mm:ss.
        assertEquals("01:05", DataUtils.getFormatTimeMillsToStr(65_000));
        // 3,725,000 ms is 3600 + 120 + 5 s, so an hour field is added: hh:mm:ss.
        assertEquals("01:02:05", DataUtils.getFormatTimeMillsToStr(3_725_000));
        assertEquals("08:30:15", DataUtils.getTime(DataUtils.parseTime("08:30:15")));
        long now = System.currentTimeMillis();
        assertEquals(DataUtils.getYMDDate(now), DataUtils.getDate(2));
        assertEquals(true, DataUtils.isToday(now));
        // Two days back must not count as today.
        assertEquals(false, DataUtils.isToday(now - 2 * 24 * 3600_000L));
        assertEquals("1,234,567", DataUtils.addComma("1234567"));

        // An empty count shows as 0.
        assertEquals("0", CommentUtils.formatTotalCount(""));
        assertEquals("999", CommentUtils.formatTotalCount("999"));
        // 12500 / 1000 keeps only the 12, shown as 12K+; the half thousand is dropped, not rounded
        // up.
        assertEquals("12K+", CommentUtils.formatTotalCount("12500"));
        // Text that is already formatted passes through unchanged.
        assertEquals("12K+", CommentUtils.formatTotalCount("12K+"));
    }
}
