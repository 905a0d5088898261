/*
 * Pretty-prints text that looks like JSON and returns anything else unchanged. The first
 * non-whitespace character decides: { parses an object and [ parses an array. Any other character,
 * empty or all-blank input, or a parse error returns the input as given.
 */
package app.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFormatter {

    public static String formatJson(String jsonStr) {

        return formatJsonWithIndent(jsonStr, 4);
    }

    public static String formatJsonWithIndent(String jsonStr, int indentNum) {

        try {
            // A null input throws here, outside the handled JSONException.
            int jsonLength = jsonStr.length();

            for (int index = 0; index < jsonLength; index++) {

                char c = jsonStr.charAt(index);
                //遇到的第一个有效字符是“{”,说明是标准json格式数据
                if ('{' == c) {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    return jsonObject.toString(indentNum);
                }
                if ('[' == c) {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    return jsonArray.toString(indentNum);
                }
                //碰到第一个有效字符不是'{'和'['并且不是空格,直接返回jsonStr,不是json格式数据
                if (!Character.isWhitespace(c)) {
                    return jsonStr;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonStr;
    }
}
