/*
 * Stores values on disk, one file per key, under the app cache's disk_cache folder, with the key
 * URL-encoded as the file name. init must run before get, which throws otherwise. A String is
 * written as UTF-8 bytes and any other Serializable by Java serialization, and it has to be read
 * back with the matching getter. A failed write deletes the partial file, so a later read finds no
 * entry. File access locks on the instance, so reads and writes from different threads do not
 * interleave.
 */
package com.lanmerel.tv.framework.cache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 磁盘缓存: 每个 key 一个文件, 存放在应用缓存目录的 disk_cache 下.
 * 字符串按 UTF-8 存, 其他对象按 Java 序列化存. App 启动时调用 init, 之后用 get() 读写.
 */
public final class DiskCacheHelper {

    private static final String TAG = "DiskCacheHelper";
    private static DiskCacheHelper instance;

    private final File dir;

    private DiskCacheHelper(File dir) {
        this.dir = dir;
    }

    /**
     * Calling init again replaces the instance. A folder that cannot be made is only logged; later
     * writes then fail, log, and store nothing.
     */
    public static synchronized void init(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "disk_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "can not create " + dir);
        }
        instance = new DiskCacheHelper(dir);
    }

    public static DiskCacheHelper get() {
        if (instance == null) {
            throw new IllegalStateException("DiskCacheHelper.init(context) has not been called");
        }
        return instance;
    }

    /**
     * null 值删除该 key.
     */
    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        write(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, Serializable value) {
        // A String argument binds to the String overload because that overload is more specific. A
        // String reaches this method only when it is cast to Serializable.
        if (value == null) {
            remove(key);
            return;
        }
        File file = file(key);
        synchronized (this) {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(value);
            } catch (IOException e) {
                Log.e(TAG, "put " + key + " fail: " + e);
                file.delete();
            }
        }
    }

    /**
     * 没有缓存时返回 null.
     */
    public String getAsString(String key) {
        byte[] bytes = read(key);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * 没有缓存或不是序列化对象时返回 null.
     */
    public Object getAsSerializable(String key) {
        File file = file(key);
        synchronized (this) {
            if (!file.exists()) {
                return null;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                Log.e(TAG, "getAsSerializable " + key + " fail: " + e);
                return null;
            }
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    private synchronized void write(String key, byte[] bytes) {
        File file = file(key);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            Log.e(TAG, "put " + key + " fail: " + e);
            file.delete();
        }
    }

    private synchronized byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The length is read once. The loop repeats read because a single call may return
            // fewer bytes than asked, and it stops early at end of file.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return bytes;
        } catch (IOException e) {
            Log.e(TAG, "get " + key + " fail: " + e);
            return null;
        }
    }

    private File file(String key) {
        try {
            // URL-encoding turns any key into one flat file name, for example "a/b c" becomes
            // "a%2Fb+c". Java always supports UTF-8, so this catch does not fire in practice.
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
