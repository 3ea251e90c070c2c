/*
 * Bridge module named "offer" that hands page calls to WebActivity. List and task-detail data come
 * back as JSON strings, index messages pick an offer from the last fetched list, and the other
 * calls navigate or finish.
 */
package com.velriza.lib.activity;

import com.velriza.lib.utils.jsbridge.JsModule;

public class OfferModule implements JsModule{
    @Override
    public String getModuleName() {
        return "offer";
    }
    public static String getOfferDatas(WebActivity activity, String msg){
        return activity.getOfferDatas().toString();
    }

    public static void gotoMarket(WebActivity activity, String msg){
        // msg is parsed as a decimal list index, and a non-numeric message throws
        // NumberFormatException before the activity is reached.
        activity.gotoMarketByOffer(Integer.parseInt(msg));
    }
    public static void exit(WebActivity activity, String msg){
        activity.finish();
    }

    public static void gotoTaskDetial(WebActivity activity, String msg){
        activity.gotoTaskDetial(Integer.parseInt(msg));
    }

    public static String getTaskDetailData(WebActivity activity, String msg){
        return activity.getTaskDetailData().toString();
    }

    public static void gotoFollow(WebActivity activity, String msg){
        // Ignores msg and acts on the task chosen earlier by gotoTaskDetial.
        activity.gotoFollow();
    }

    public static void gotoOffer(WebActivity activity, String msg){
        activity.gotoOffer();
    }
}
