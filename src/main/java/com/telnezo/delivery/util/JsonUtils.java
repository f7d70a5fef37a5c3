/*
 * Reads API replies that are JSON objects, where the succ field marks success, result carries the
 * payload and msg carries text. parseResult returns the payload and, on failure, posts a toast to
 * the UI thread of the Activity given as context, while the other readers return false or an empty
 * string instead. It also reads the app's version name and replaces & in strings.
 */
package com.telnezo.delivery.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON工具类
 */
public class JsonUtils {

    /**
     * 获取API结果，失败时在界面线程提示
     *
     * @param json JSON字符串
     * @param context context
     * @return API返回的JSON字符串
     */
    public static String parseResult(String json, Context context) {
        JSONObject jsonObject;
        String resultString;
        try {
            jsonObject = new JSONObject(json);

            // optString yields the value's text, so both "0" and the number 0 count as success; a
            // missing succ gives an empty string and fails.
            if ("0".equals(jsonObject.optString("succ"))) {
                // If result is an object, its JSON text is returned; for example
                // {"succ":"0","result":{"a":1}} yields {"a":1}, and a missing result yields an
                // empty string.
                resultString = jsonObject.optString("result");
            } else {
                ((Activity)context).runOnUiThread(new ShowFailToastRunnable(context));
                return null;
            }
        } catch (JSONException e) {
            ((Activity)context).runOnUiThread(new ShowErrorToastRunnable(context));
            e.printStackTrace();
            return null;
        }
        return resultString;
    }

    /**
     * 判断API是否返回成功
     *
     * @param json JSON字符串
     * @return succ为"0"时返回true
     */
    public static boolean isSuccess(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject == null) {
            return false;
        }

        String isSuccess = jsonObject.optString("succ");

        if ("0".equals(isSuccess)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断结果码是否为"1"
     *
     * @param json JSON字符串
     * @return result中code为"1"时返回true
     */
    public static boolean isResultOk(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject == null) {
            return false;
        }

        // result must be a JSON object; a string or a missing result makes this false.
        JSONObject result = jsonObject.optJSONObject("result");
        if (result == null) {
            return false;
        }

        String isSuccess = result.optString("code");

        if ("1".equals(isSuccess)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取信息
     *
     * @param json JSON字符串
     * @return 信息
     */
    public static String getMessage(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject == null) {
            return "";
        }

        // A missing msg gives an empty string.
        return jsonObject.optString("msg");
    }

    /**
     * 获取版本名称
     * @param context   上下文
     * @return      版本名称
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays null when the package manager cannot find this app's package.
        return versionName;
    }

    /**
     * 将字符串中的"&"替换为空格
     */
    public static String replaceSpecialChars(String s){
        String result = s;
        // s must not be null, since contains is called on it; for example a&b becomes a b.
        if (s.contains("&")) {
            result = s.replace("&", " ");
        }

        if (s.contains("-")) {
            result = s.replace("&", " ");
        }

        return result;
    }
}
