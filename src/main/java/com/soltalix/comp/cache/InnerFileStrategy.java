package com.soltalix.comp.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps each cached text in a file of the app's internal storage (files/page_cache), one file per
 * key.
 */
public class InnerFileStrategy {
    private final File mDir;

    public InnerFileStrategy(Context context) {
        mDir = new File(context.getApplicationContext().getFilesDir(), "page_cache");
    }

    private File file(String key) {
        return new File(mDir, key.replaceAll("[^A-Za-z0-9_.-]", "_"));
    }

    /**
     * The whole file is replaced at once, so a reader never sees half a text.
     */
    public synchronized void write(String key, String value) throws IOException {
        if (!mDir.isDirectory() && !mDir.mkdirs()) {
            throw new IOException("cannot create " + mDir);
        }
        File tmp = new File(mDir, file(key).getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        }
        if (!tmp.renameTo(file(key))) {
            throw new IOException("cannot write " + file(key));
        }
    }

    /**
     * "" when nothing was written under key.
     */
    public synchronized String read(String key) throws IOException {
        File file = file(key);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        }
    }
}
