/*
 * Writes every SDK message to the Android log under one tag, at debug level for plain messages and
 * at error level for those with a throwable.
 */
package app.ads;

import android.util.Log;

/**
 * SDK 日志
 */
public class AdLogger {

    static final String TAG = "velriza";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void log(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    /**
     * A null name or type prints as "null", as in "[null][video] no ad".
     */
    public static void log(String name, String type, String msg) {
        Log.d(TAG, "[" + name + "][" + type + "] " + msg);
    }
}
