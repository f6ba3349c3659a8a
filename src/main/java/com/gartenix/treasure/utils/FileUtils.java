/*
 * Measures and deletes cache files. getFolderSize walks a directory tree summing file lengths;
 * getTotalCacheSize adds the internal cache and, when external storage is mounted, the external
 * cache, then formats the total with formatSize. deleteFolderFile removes a tree depth first, and
 * both deleteDir overloads delete the given path itself as well.
 */
package com.gartenix.treasure.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * 文件或目录（含子目录）的总字节数
     */
    public static long getFolderSize(File file) {
        // A plain file returns its length, and a path that does not exist also lands here with
        // length 0.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when the directory can't be listed, which then adds 0 bytes.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 内部缓存和外部缓存的大小
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    /**
     * 例如 0 为 "0.0KB"，1572864 为 "1.5M"
     */
    public static String formatSize(long size) {
        // Units step by 1024: 2048 bytes gives "2.0KB", and 1073741824 bytes is 1024 M, which is
        // not below 1024, so it gives "1.0G". String.format uses the default locale, so the
        // decimal mark can be a comma.
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format("%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format("%.1fM", mb);
        }
        return String.format("%.1fG", mb / 1024);
    }

    /**
     * 删除目录下的所有内容；deleteThisPath 为 true 时连目录本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are deleted with deleteThisPath true, so subdirectories are emptied
                    // before their own delete, which File.delete needs because it can't remove a
                    // non-empty directory.
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteDir(File dir) {
        deleteFolderFile(dir.getAbsolutePath(), true);
    }

    public static void deleteDir(String path) {
        deleteFolderFile(path, true);
    }
}
