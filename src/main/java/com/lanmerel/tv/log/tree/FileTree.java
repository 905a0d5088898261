/*
 * Timber tree that appends formatted log lines to a file. Every instance posts its settings and
 * each log call as messages to one shared HandlerThread, so all file access happens on that thread
 * in queue order and log calls don't touch the disk themselves. For each line the handler opens
 * the file in rws mode, empties it when the size limit would be passed, writes, and closes it
 * again. storeAt and name must be queued before the first log line, and release drops this tree's
 * pending messages and stops the thread when the last tree goes.
 */
package com.lanmerel.tv.log.tree;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class FileTree extends Timber.Tree {

    /**
     * Number of live trees. When release brings it to zero, the shared thread quits. A new thread
     * is then prepared and started by the next tree that is created.
     */
    private static int sNum;
    private static final String SEPARATOR = ",";

    /**
     * Shared by all trees; doRelease replaces it with an unstarted thread.
     */
    private static HandlerThread sLogThread = new HandlerThread("File_Log_Thread");

    private static final int MSG_RECORD_FILE_NAME = 0;
    private static final int MSG_RECORD_FILE_PATH = 1;
    private static final int MSG_RECORD_FILE_SIZE = 2;
    private static final int MSG_RECORD_FILE_CONTENT = 3;

    static {
        // Started at class load so the first constructor's getLooper finds a running thread; later
        // replacements are started by the constructor instead.
        sLogThread.start();
    }

    /**
     * One formatter per thread, as SimpleDateFormat is not safe to share; it is used on the log
     * thread.
     */
    private ThreadLocal<SimpleDateFormat> sDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        }
    };

    private Handler mHandler;

    /**
     * getLooper waits until the thread's looper exists, so the handler binds to the current shared
     * thread.
     */
    public FileTree() {
        sNum += 1;
        if (sLogThread.getState() == Thread.State.NEW) {
            sLogThread.start();
        }
        mHandler = new FileLogHandler(sLogThread.getLooper());
    }

    public FileTree storeAt(String logPath) {
        mHandler.obtainMessage(MSG_RECORD_FILE_PATH, logPath).sendToTarget();
        return this;
    }

    public FileTree name(String logName) {
        mHandler.obtainMessage(MSG_RECORD_FILE_NAME, logName).sendToTarget();
        return this;
    }

    /**
     * Without this call the limit stays 0, and every line empties the file and is written at
     * offset 0.
     */
    public FileTree maxSize(long maxSize) {
        mHandler.obtainMessage(MSG_RECORD_FILE_SIZE, maxSize).sendToTarget();
        return this;
    }

    public void release() {
        // Lines of this tree still waiting in the queue are discarded, not written.
        mHandler.removeCallbacksAndMessages(null);
        sNum -= 1;

        if (sNum == 0) {
            doRelease();
        }
    }

    private void doRelease() {
        sLogThread.quit();
        sLogThread = new HandlerThread("File_Log_Thread");
    }

    private <T> void checkNotNull(T t, String errMsg) {
        if (t == null) {
            throw new IllegalArgumentException(errMsg);
        }
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable throwable) {
        // Only queues the record; the timestamp is taken later when the handler formats it, so it
        // marks write time, not call time.
        mHandler.obtainMessage(MSG_RECORD_FILE_CONTENT,
                new LogMsgBean(priority, tag, message, throwable))
                .sendToTarget();
    }

    private String produceLogInfo(LogMsgBean info) {
        return produceLogInfo(info.priority, info.tag, info.message, info.throwable);
    }

    /**
     * Builds one CRLF-terminated line of time, level letter, tag and message. E.g. a warning
     * tagged Net with message timeout gives "<time>,W/Net,timeout\r\n". An unknown priority gives
     * U, and a null tag gives an empty tag field. The throwable is not included.
     */
    protected String produceLogInfo(int priority, String tag, String message, Throwable t) {
        final String level;

        switch (priority) {
            case Log.ERROR:
                level = "E";
                break;
            case Log.ASSERT:
                level = "A";
                break;
            case Log.WARN:
                level = "W";
                break;
            case Log.INFO:
                level = "I";
                break;
            case Log.DEBUG:
                level = "D";
                break;
            case Log.VERBOSE:
                level = "V";
                break;
            default:
                level = "U";
                break;
        }

        return formatDate(new Date(System.currentTimeMillis())) + SEPARATOR +
                level + "/" +
                (tag == null ? "" : tag) + SEPARATOR +
                message + "\r\n";
    }

    private String formatDate(Date date) {
        return sDateFormat.get().format(date);
    }

    private static class LogMsgBean {
        final String tag;
        final String message;
        final Throwable throwable;
        final int priority;

        public LogMsgBean(int priority, String tag, String message, Throwable throwable) {
            this.priority = priority;
            this.tag = tag;
            this.message = message;
            this.throwable = throwable;
        }
    }

    private class FileLogHandler extends Handler {

        private String mLogFilePath;
        private String mLogFileName;
        private long mLogFileSize;

        private RandomAccessFile logFile;

        public FileLogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_RECORD_FILE_NAME:
                    mLogFileName = (String) msg.obj;
                    break;
                case MSG_RECORD_FILE_PATH:
                    mLogFilePath = (String) msg.obj;
                    break;
                case MSG_RECORD_FILE_SIZE:
                    // obtainMessage boxed the long into a Long, which this cast unboxes.
                    mLogFileSize = (long) msg.obj;
                    break;
                case MSG_RECORD_FILE_CONTENT:
                    // prepare throws IllegalArgumentException here, on the log thread, if path or
                    // name was never set. If opening fails it leaves logFile null and this line is
                    // dropped.
                    prepare();

                    if (logFile != null) {
                        doWrite((LogMsgBean) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }

        private void doWrite(LogMsgBean msg) {
            try {
                final String message = produceLogInfo(msg);

                // getBytes uses the platform default charset, and the size check counts these
                // bytes, not characters.
                final byte[] bytes = message.getBytes();
                long current = bytes.length;

                // When the line would pass the limit, the file is emptied and writing restarts at
                // offset 0, so later lines follow the new one. E.g. with a 2,097,152 limit, a
                // 2,097,100-byte file and a 60-byte line, the file then holds only that line.
                if (logFile.length() + current > mLogFileSize) {
                    logFile.setLength(0);
                    logFile.seek(0);
                } else {
                    logFile.seek(logFile.length());
                }

                logFile.write(bytes);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } finally {
                try {
                    // Closing after every line and nulling the field makes the next line reopen
                    // the file through prepare, so no handle stays open between lines.
                    logFile.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                } finally {
                    logFile = null;
                }
            }
        }

        /**
         * Creates the directory and file when missing and opens the file in rws mode, which writes
         * content and metadata synchronously to storage on each write.
         */
        private void prepare() {
            if (logFile == null) {
                checkNotNull(mLogFilePath, "please set log file path first");

                checkNotNull(mLogFileName, "please set log file name first");

                try {
                    File dir = new File(mLogFilePath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    File logFile = new File(dir.getAbsoluteFile() + File.separator + mLogFileName);

                    if (!logFile.exists()) {
                        logFile.createNewFile();
                    }

                    this.logFile = new RandomAccessFile(logFile, "rws");
                } catch (IOException se) {
                    se.printStackTrace();
                }
            }
        }
    }
}
