/*
 * Writes info and error lines to Android's log under one shared tag for the SDK's own diagnostics.
 */
package com.caltebex.sdk.manager.core;

import android.util.Log;

/**
 * 日志工具类
 */
public class SDKLogger {

    private static final String TAG = "SDKManager";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
