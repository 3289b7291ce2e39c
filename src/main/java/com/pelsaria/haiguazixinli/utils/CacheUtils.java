package com.pelsaria.haiguazixinli.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache folders (internal and external cache, which hold Glide's
 * image cache too).
 */
public class CacheUtils {

    /** Total size of the caches with one decimal and a unit, from "0.0KB" up, e.g. "1.5MB". */
    public static String getCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // The external cache counts only while external storage is mounted. A null or missing
        // folder counts as 0 in getFolderSize.
        if (isExternalStorageMounted()) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    /** Deletes the contents of the caches; the folders themselves stay. */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        if (isExternalStorageMounted()) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a folder that cannot be read, and such a folder adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A folder is emptied first, because File.delete fails on a folder that still has
            // entries.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // A failed delete is ignored, and that entry just stays.
            child.delete();
        }
    }

    /** 1024-based units; below 1 MB the size is given in KB. */
    private static String formatSize(long bytes) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // Bytes become KB first, so 512 bytes gives "0.5KB" and 1,572,864 bytes gives "1.5MB". TB
        // is the last unit however large the size.
        double value = bytes / 1024d;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Rounds half up to one decimal, e.g. 1.25 gives "1.3".
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
