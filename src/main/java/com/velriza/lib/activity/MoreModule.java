/*
 * Bridge module named "more" that returns the activity's more-list JSON as a string, opens a
 * listed app by its index, or finishes the activity.
 */
package com.velriza.lib.activity;

import com.velriza.lib.utils.jsbridge.JsModule;

public class MoreModule implements JsModule {
    @Override
    public String getModuleName() {
        return "more";
    }
    public static String getMoreDatas(WebActivity activity, String msg){
        return activity.getMoreDatas().toString();
    }

    public static void gotoMarket(WebActivity activity, String msg){
        // msg must parse as a decimal int, or NumberFormatException is thrown.
        activity.gotoMarketByMore(Integer.parseInt(msg));
    }
    public static void exit(WebActivity activity, String msg){
        activity.finish();
    }
}
