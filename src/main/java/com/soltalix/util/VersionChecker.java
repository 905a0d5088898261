/*
 * As an AsyncTask, downloads the fixed store page in doInBackground and returns the first version
 * string matching VERSION, or null.
 */
package com.soltalix.util;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the app's current version from its Google Play page; null when it cannot be read.
 */
public class VersionChecker extends AsyncTask<String, Void, String> {

    private static final String PAGE = "https://play.google.com/store/apps/details?id=com.soltalix&hl=en";
    /**
     * Matches a dotted number inside [[["..."]]; for example, [[["2.4.1"]] gives 2.4.1. At least
     * one dot is required, so a bare "7" does not match.
     */
    private static final Pattern VERSION = Pattern.compile("\\[\\[\\[\"(\\d+(?:\\.\\d+)+)\"\\]\\]");

    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(PAGE).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Lines are joined without separators, so the pattern is searched across the whole
            // page as a single string.
            StringBuilder page = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    page.append(line);
                }
            }
            Matcher m = VERSION.matcher(page);
            return m.find() ? m.group(1) : null;
        } catch (Exception e) {
            e.printStackTrace();
            // Timeouts of 5 s and any network or read error all end here with a result of null.
            return null;
        }
    }
}
