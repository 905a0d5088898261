/*
 * Measures a folder tree in bytes and turns a byte count into short text, in steps of 1024 with
 * two decimals rounded half-up.
 */
package com.soltalix.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小
 */
public class DataCleanManager {

    public static long getFolderSize(File file) {
        // A null or missing path counts as zero bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // A folder that cannot be listed adds nothing.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** A byte count as "0K", "12.5KB", "3.2MB", "1.05GB"... */
    public static String getFormatSize(double size) {
        // Example: 1536 bytes is 1.5 kilobytes, which is below one megabyte, so the result is
        // "1.50KB". Anything under 1024 bytes gives "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString rounds the printed decimal value of the double rather
            // than its exact binary value.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
