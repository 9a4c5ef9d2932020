package com.fentanix.app.common.utils;

import android.content.Context;
import android.content.SharedPreferences.Editor;

/**
 * SharedPreferences相关存值与取值操作
 * 
 * 
 */
public class SharedUtil {

    /**
     * 清空指定名称的SharedPreferences中的所有内容
     * @param mActivity
     * @param name SharedPreferences名称
     */
    public static void clearPreferences(Context mActivity,String name){
        // A null context does nothing.
        if (mActivity == null)
            return;
        // commit() writes synchronously before returning.
        Editor editor = mActivity.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * @param mActivity
     * @param key
     * @return 取出默认布尔值
     */
    public static boolean getDefaultBoolean(Context mActivity, String key) {
        // The "Default" methods use the file named after the package, which is separate from the
        // named files the other methods take.
        if (mActivity != null)
            return mActivity.getSharedPreferences(mActivity.getPackageName(), Context.MODE_PRIVATE).getBoolean(key, false);
        // A null context and a missing key both give false, so callers cannot tell them apart.
        return false;
    }
    /**
     * @param mActivity
     * @param key
     * @return 取出boolean布尔值
     */
    public static boolean getBoolean(Context mActivity, String name,String key) {
        if (mActivity != null)
            return mActivity.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, false);
        return false;
    }

    /**
     * @param mActivity
     * @param key
     * @return 取出int值
     */
    public static int getInt(Context mActivity, String name,String key) {
        // -1 comes back for a missing key or a null context, so a stored -1 looks the same as no
        // value.
        if (mActivity != null)
            return mActivity.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(
                    key, -1);
        return -1;
    }

    /**
     * @param mActivity
     * @param key
     * @return 取出默认long值
     */
    public static long getDefaultLong(Context mActivity, String key) {
        // -1 likewise stands for a missing key, a null context, or a stored -1.
        if (mActivity != null)
            return mActivity.getSharedPreferences(mActivity.getPackageName(), Context.MODE_PRIVATE).getLong(key, -1);
        return -1;
    }
    /**
     * @param mActivity
     * @param key
     * @return 取出long值
     */
    public static long getLong(Context mActivity, String name,String key) {
        if (mActivity != null)
            return mActivity.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, -1);
        return -1;
    }

    /**
     * @param mActivity
     * @param key
     * @return 取出默认的String值
     */
    public static String getDefaultString(Context mActivity, String key) {
        // A missing key and a null context both give an empty string.
        if (mActivity != null)
            return mActivity.getSharedPreferences(mActivity.getPackageName(), Context.MODE_PRIVATE).getString(key, "");
        return "";
    }

    /**
     * @param mActivity
     * @param key
     * @return 取出String值
     */
    public static String getString(Context mActivity, String name, String key) {
        if (mActivity != null) {
            return mActivity.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
        }
        return "";
    }

    /**
     * @param mActivity
     * @param key
     * @param value
     */
    public static void putBoolean(Context mActivity,String name, String key, boolean value) {
        // Unlike the getters, the put methods have no null check, so a null context throws
        // NullPointerException.
        Editor editor = mActivity.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    /**
     * @param mActivity
     * @param key
     * @param value
     */
    public static void putDefaultBoolean(Context mActivity, String key, boolean value) {
        // Writes to the package-named file that getDefaultBoolean reads.
        Editor editor = mActivity.getSharedPreferences(mActivity.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    /**
     * @param mActivity
     * @param key
     * @param value
     */
    public static void putInt(Context mActivity, String name, String key, int value) {
        Editor editor = mActivity.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * @param mActivity
     * @param key
     * @param value
     */
    public static void putDefaultLong(Context mActivity, String key, long value) {
        // Writes to the package-named file that getDefaultLong reads.
        Editor editor = mActivity.getSharedPreferences(mActivity.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * @param mActivity
     * @param key
     * @param value
     */
    public static void putLong(Context mActivity, String name, String key, long value) {
        Editor editor = mActivity.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * @param mActivity
     * @param key
     * @param value
     */
    public static void putDefaultString(Context mActivity, String key, String value) {
        // Writes to the package-named file that getDefaultString reads.
        Editor editor = mActivity.getSharedPreferences(mActivity.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * @param mActivity
     * @param key
     * @param value
     */
    public static void putString(Context mActivity, String name, String key, String value) {
        Editor editor = mActivity.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

}
