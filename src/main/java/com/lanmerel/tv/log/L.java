/*
 * Gives static logging and log-upload calls on top of Timber. init must run once first: it stores
 * the upload format string, log directory and file name, creates the single instance, and plants a
 * console tree and a FileTree writing that file. The v/d/i/w/e methods forward to the planted
 * trees. upload reads the same file on a pooled thread, puts the device MAC and the text into the
 * URL, sends it with OkHttp and reports to an OnUpListener. intetcept and start let a caller open
 * the upload page from a held mute key.
 */
package com.lanmerel.tv.log;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.lanmerel.tv.log.page.CPage;
import com.lanmerel.tv.log.tree.FileTree;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * 日志工具
 *
 */
public final class L {

    private static final long TWO_MB = 2 * 1024 * 1024;

    /**
     * Non-null once init has run; upload returns early while it is null.
     */
    private static volatile L INSTANCE;
    /**
     * 日志上传地址
     */
    private static String UP_URL;
    /**
     * 存储路径
     */
    private static String STORE_PATH;
    /**
     * 存储文件名
     */
    private static String FILE_NAME;

    /**
     * Keeps upload's file reading off the caller's thread.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    private OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)
            .writeTimeout(5, TimeUnit.MINUTES)
            .followRedirects(true)
            .followSslRedirects(true)
            .build();

    private L() {
    }

    private void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        executor.execute(runnable);
    }

    /**
     * Sends an asynchronous GET. Any response counts as success whatever its HTTP status, and only
     * a network or I/O failure reports false. The listener runs on OkHttp's callback thread.
     */
    private void upload(String url, OnUpListener listener) {
        okHttpClient.newCall(new Request.Builder().url(url)
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (listener != null) {
                            listener.onCall(false);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (listener != null) {
                            listener.onCall(true);
                        }
                    }
                });
    }

    /**
     * A second call throws even with equal arguments. url is later used as a format string taking
     * the MAC and the encoded log. A maxSize under two megabytes is raised, e.g. 500,000 becomes
     * 2,097,152.
     */
    public static void init(String url, String logPath, String logName, long maxSize) {
        if (INSTANCE != null) {
            throw new IllegalArgumentException("L has already inited");
        }

        if (TextUtils.isEmpty(url)
                || TextUtils.isEmpty(logPath)
                || TextUtils.isEmpty(logName)) {
            throw new IllegalArgumentException("argument is null");
        }

        if (maxSize < TWO_MB) {
            maxSize = TWO_MB;
        }

        // These are written before the volatile INSTANCE, so any thread that sees INSTANCE set
        // also sees these values.
        UP_URL = url;
        STORE_PATH = logPath;
        FILE_NAME = logName;

        INSTANCE = new L();

        // The tree's path, name and size are queued on its handler ahead of any log line.
        Timber.plant(new Timber.DebugTree(),
                new FileTree()
                        .storeAt(logPath)
                        .name(logName)
                        .maxSize(maxSize));
    }

    /**
     * True only when a mute key's repeat count is exactly 10, the tenth auto-repeat of a held key,
     * so one long press matches once.
     */
    public static boolean intetcept(KeyEvent event) {
        return (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE
                || event.getKeyCode() == KeyEvent.KEYCODE_MUTE)
                && event.getRepeatCount() == 10;
    }

    /**
     * NEW_TASK lets a non-Activity context launch the page. A null context or a launch failure is
     * ignored apart from a printed trace.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, CPage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without calling the listener when init has not run or the log file does not exist.
     */
    public static void upload(OnUpListener listener) {
        if (INSTANCE == null) {
            return;
        }

        File file = new File(new File(STORE_PATH).getAbsoluteFile() + File.separator + FILE_NAME);
        if (!file.exists()) {
            return;
        }

        INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                FileInputStream input = null;
                InputStreamReader reader = null;
                BufferedReader buffer = null;

                StringBuilder sb = new StringBuilder();

                try {
                    input = new FileInputStream(file);
                    reader = new InputStreamReader(input);
                    buffer = new BufferedReader(reader);

                    String tmp;
                    // readLine drops line endings, so lines are joined with nothing between them.
                    while ((tmp = buffer.readLine()) != null) {
                        sb.append(tmp);
                    }

                    // The MAC fills the first format slot and the URL-encoded log the second.
                    String url = String.format(UP_URL, Mac.get(), URLEncoder.encode(sb.toString()));

                    INSTANCE.upload(url, listener);
                } catch (FileNotFoundException fne) {
                    // On a read failure no request is sent and the listener is not called.
                    fne.printStackTrace();
                } catch (IOException ie) {
                    ie.printStackTrace();
                } finally {
                    try {
                        if (buffer != null) {
                            buffer.close();
                        }

                        if (reader != null) {
                            reader.close();
                        }

                        if (input != null) {
                            input.close();
                        }
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            }
        });
    }
    /****************************对外接口********************************************/

    public static void v(String tag, String msg) {
        // Each of these tags the next Timber call and passes msg, with the throwable when given,
        // to every planted tree.
        Timber.tag(tag).v(msg);
    }

    public static void v(String tag, String msg, Throwable e) {
        Timber.tag(tag).v(e, msg);
    }

    public static void d(String tag, String msg) {
        Timber.tag(tag).d(msg);
    }

    public static void d(String tag, String msg, Throwable e) {
        Timber.tag(tag).d(e, msg);
    }

    public static void i(String tag, String msg) {
        Timber.tag(tag).i(msg);
    }

    public static void i(String tag, String msg, Throwable e) {
        Timber.tag(tag).i(e, msg);
    }

    public static void w(String tag, String msg) {
        Timber.tag(tag).w(msg);
    }

    public static void w(String tag, String msg, Throwable e) {
        Timber.tag(tag).w(e, msg);
    }

    public static void e(String tag, String msg) {
        Timber.tag(tag).e(msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        Timber.tag(tag).e(e, msg);
    }

    /**
     * Called at most once per started upload, off the UI thread.
     */
    public interface OnUpListener {
        /**
         * 异步请求回调
         *
         * @param success 请求是否成功
         */
        void onCall(boolean success);
    }
}
