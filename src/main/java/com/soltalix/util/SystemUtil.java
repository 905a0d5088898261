/*
 * Groups stateless helpers: hiding the soft keyboard for a view's window, reading the app's
 * version name, percent-encoding URLs, and converting an XML string to JSON text by a recursive
 * walk over its elements.
 */
package com.soltalix.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 系统相关工具
 */
public class SystemUtil {

    public static void hideSoftKeyboard(View view) {
        // A null view does nothing; otherwise the keyboard is hidden for the window that the view
        // is attached to.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package lookup fails.
            return "";
        }
    }

    /**
     * Encodes the characters of a URL that may not stand in it (spaces, Chinese ...), keeping its
     * structure; "" when there is nothing to encode.
     */
    public static String ecodeUrl(String url) {
        if (url == null) {
            return "";
        }
        // Characters in the second argument stay as they are, and every other character is
        // percent-encoded as UTF-8. For example, "a b?x=中" becomes "a%20b?x=%E4%B8%AD". Because
        // '%' is kept, existing escapes are not encoded twice. Only null yields "".
        return Uri.encode(url, ":/?&=#%@+,;!$'()*[]~");
    }

    /**
     * XML to JSON: the root element becomes {"root": {...}}; an element's attributes and child
     * elements become its fields (repeated children an array), an element with text only its text.
     */
    public static String xml2jsonString(String xml) throws JSONException, IOException {
        Document document;
        try {
            // Any parse failure, including one caused by a null xml, surfaces as an IOException.
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IOException("not xml: " + e.getMessage(), e);
        }
        Element root = document.getDocumentElement();
        JSONObject json = new JSONObject();
        // For example, <a id="1"><b>x</b><b>y</b></a> gives {"a":{"id":"1","b":["x","y"]}}.
        json.put(root.getTagName(), toJson(root));
        return json.toString();
    }

    private static Object toJson(Element element) throws JSONException {
        JSONObject object = new JSONObject();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            object.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        boolean hasChild = false;
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            hasChild = true;
            String name = node.getNodeName();
            Object value = toJson((Element) node);
            // The first child with a given name is stored as it is, a second one turns the entry
            // into an array of both, and later ones are appended. toJson itself never returns an
            // array, so an existing JSONArray can only come from this step.
            Object old = object.opt(name);
            if (old == null) {
                object.put(name, value);
            } else if (old instanceof JSONArray) {
                ((JSONArray) old).put(value);
            } else {
                object.put(name, new JSONArray().put(old).put(value));
            }
        }
        // Only an element with neither child elements nor attributes becomes its trimmed text;
        // text that sits beside attributes or child elements is dropped.
        if (!hasChild && attributes.getLength() == 0) {
            return element.getTextContent().trim();
        }
        return object;
    }
}
