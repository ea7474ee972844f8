/*
 * Measures and empties the app's internal and external cache directories by walking their file
 * trees.
 */
package com.loper7.base.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部与外部缓存目录）的大小与清除
 */
public class CacheUtil {

    /** 例如 "1.25M" */
    public static String getTotalCacheSize(Context context) {
        // The external cache directory may be null, for example when storage is unavailable; it
        // then counts as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // For example, 1310720 bytes gives 1.25M, in mebibytes with two decimals.
        return String.format(Locale.US, "%.2fM", size / 1024.0 / 1024.0);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Sums file lengths recursively; listFiles() returns null for unreadable directories, which
     * then add 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) for (File f : files) size += getFolderSize(f);
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) return;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            // Children are deleted first, because delete() fails on a non-empty directory. The
            // cache roots themselves are kept.
            if (f.isDirectory()) deleteContents(f);
            f.delete();
        }
    }
}
