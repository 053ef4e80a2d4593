/*
 * Measures and empties the app's internal cache folder and, only while external storage is
 * mounted, the external one. getTotalCacheSize adds up file lengths recursively and turns the byte
 * count into text; clearAllCache deletes each folder's contents depth-first.
 */
package com.lanvaren.luckysheep.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The app's cache folders (internal and, when mounted, external): their total size as text and
 * emptying them.
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getFolderSize counts a null or missing folder as 0 bytes, so an absent external
            // cache adds nothing.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a folder that cannot be read; such a folder counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Empties the folder, keeping the folder itself.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Subfolders are emptied first because File.delete fails on a folder that
                    // still has contents; a failed delete is ignored.
                    deleteContents(child);
                }
                child.delete();
            }
        }
    }

    /**
     * Size text: under 1 KB "0K", then "KB", "MB", "GB" with two decimals.
     */
    private static String getFormatSize(long bytes) {
        // Units step by 1024, e.g. 1572864 bytes -> 1536 KB -> 1.5 MB -> "1.50MB"; 0 bytes gives
        // "0K".
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return format(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return format(mb) + "MB";
        }
        return format(gb) + "GB";
    }

    private static String format(double value) {
        // BigDecimal.valueOf rounds the double's shortest decimal text, so 1.005 rounds half-up to
        // "1.01".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
