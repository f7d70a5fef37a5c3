/*
 * Encodes a Bitmap as Base64 text of its JPEG bytes at quality 100, returning null for a null
 * bitmap or an I/O error.
 */
package com.telnezo.delivery.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片操作工具类
 */
public class BitmapUtils2 {
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG keeps no alpha channel, so transparent pixels are not preserved.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                // toByteArray still works after close on a ByteArrayOutputStream; Base64.DEFAULT
                // wraps the output with line breaks.
                result = Base64.encodeToString((baos.toByteArray()), Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
