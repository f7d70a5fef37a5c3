/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * its external cache directory as well. getCacheSize sums both trees with the recursive
 * getFolderSize and formats the byte count in megabytes; clearCache removes both trees with the
 * recursive deleteDirectory.
 */
package com.telnezo.delivery.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存清理工具类
 */
public class CacheUtils {

    /**
     * 获取文件夹大小
     * @param file  文件
     * @return      文件大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            // listFiles returns null for a non-directory or an unreadable one; the loop then
            // throws, the catch below takes it, and the total counted so far is returned, so a
            // null or missing folder yields 0.
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化文件大小
     * @param fileS 文件大小
     * @return      文件大小
     */
    public static String formatFileSize(double fileS) {
        double fileSizeMB = fileS / 1024 / 1024;
        String fileSizeBD = Double.toString(fileSizeMB);
        BigDecimal BFileSizeMB = new BigDecimal(fileSizeBD);
        // Goes through the double's decimal string, so BigDecimal rounds that printed value half
        // up to two places; for example 1572864 bytes give 1.5, printed as 1.50MB.
        return BFileSizeMB.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString().concat("MB");
    }

    /**
     * 获取缓存大小
     * @param context 上下文
     * @return 格式化后的缓存大小
     */
    public static String getCacheSize(Context context) {
        // /data/data/<application package>/cache目录的路径
        long size = getFolderSize(context.getCacheDir());

        // 如果有SD卡，加上SD卡缓存目录的路径
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size = size + getFolderSize(context.getExternalCacheDir());
        }

        // 格式化
        return formatFileSize(size);

    }

    /**
     * 清除缓存
     * @param context   缓存
     */
    public static void clearCache(Context context) {
        deleteDirectory(context.getCacheDir());
        // 如果有SD卡，清除SD卡缓存
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The result is ignored, and deleteDirectory also removes the cache directory itself
            // once it is empty.
            deleteDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 删除指定路径目录下所有文件和目录
     * @param dir   文件夹
     * @return      是否删除
     */
    private static boolean deleteDirectory(File dir) {
        // 是目录时先删除其内容
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();

            // 递归删除目录中的子目录
            for (String aChildren : children) {
                // Depth first: a failure anywhere stops the walk and returns false, leaving the
                // remaining entries in place.
                boolean success = deleteDirectory(new File(dir, aChildren));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir != null && dir.delete();
    }
}
