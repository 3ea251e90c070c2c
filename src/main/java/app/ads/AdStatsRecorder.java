/*
 * Shared recorder that stores the last show time of each ad type in the SDK's SharedPreferences.
 */
package app.ads;

import android.content.Context;

import m.z.hn;

/**
 * 广告展示统计
 */
public class AdStatsRecorder {

    private static final AdStatsRecorder instance = new AdStatsRecorder();

    public static AdStatsRecorder getInstance() {
        return instance;
    }

    /**
     * Keeps the last show time of the type.
     */
    public void recordShowTime(String type, long time) {
        // The key is show_time_ plus the type, such as show_time_video, and each call overwrites
        // it. apply writes to disk later. Needs hn.a set.
        hn.a.getSharedPreferences(AdResources.prefsName, Context.MODE_PRIVATE).edit().putLong("show_time_" + type, time).apply();
    }
}
