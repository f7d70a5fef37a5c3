/*
 * Records the external storage root path once, when the class loads; it stays null if storage was
 * not mounted at that moment.
 */
package com.telnezo.delivery.util;

import android.os.Environment;

/**
 * 外部存储工具类
 */
public class StorageUtils {
    // 外部存储路径
    public static String externalStoragePath;

    // 静态初始化
    static {
        // Same text as Environment.MEDIA_MOUNTED.
        String MEDIA_MOUNTED = "mounted";
        String state = Environment.getExternalStorageState();
        if (state != null) {
            if (state.equals(MEDIA_MOUNTED)) {
                externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        }
    }
}
