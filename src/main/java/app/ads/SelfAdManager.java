/*
 * Decides whether a self-run ad may show and, if so, opens WebActivity with the self ad type and
 * the caller's task type. hasSelfAd requires the global switch, no matching control rule,
 * permission for the self type, an existing self ad file and a non-empty ad list. Any exception
 * makes it return false. A single instance is created when the class loads.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;

import com.velriza.lib.activity.WebActivity;

import java.io.File;
import java.util.List;

/**
 * 自运营广告管理
 */
public class SelfAdManager {
    private static SelfAdManager instance;

    static {
        instance = new SelfAdManager();
    }

    public static SelfAdManager getInstance() {
        return instance;
    }

    public void showSelfAd(Context context, int taskType) {
        // The control check runs here and again inside hasSelfAd; a match in either place blocks
        // the launch.
        if (AdConfigManager.getInstance().getCtrlConfig() != null && AdCtrlChecker.checkCtrl(AdConfigManager.getInstance().getCtrlConfig(), AdResources.selfType, null, null)) {
            AdLogger.log("self", AdResources.selfType, "Ctrl is done!");
        } else if (this.hasSelfAd()) {
            // Nothing is started when hasSelfAd returns false.
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("ad_type", AdResources.selfType);
            intent.putExtra("ad_task_type", taskType);
            context.startActivity(intent);
        }
    }

    public boolean hasSelfAd() {
        // Stays false unless every condition below passes, so failures and exceptions both mean no
        // ad.
        boolean bCanShow = false;
        try {
            if (GlobalSettings.enabled) {

                if (AdConfigManager.getInstance().getCtrlConfig() != null && AdCtrlChecker.checkCtrl(AdConfigManager.getInstance().getCtrlConfig(), AdResources.selfType, null, null)) {
                    AdLogger.log("self", AdResources.selfType, "Ctrl is done!");
                } else if (!AdConfigManager.getInstance().isAdAllowed(AdResources.selfType, null)) {
                    AdLogger.log("self", AdResources.selfType, "canShowSelfAd");
                } else {
                    // The file check comes first, so the ad list is fetched only when the self ad
                    // file exists on disk.
                    if (new File(AdResources.selfFilePath).exists()) {
                        List list = AdDataManager.getInstance().getAdList(0);
                        if (list != null && list.size() > 0) {
                            bCanShow = true;
                        }
                    }
                }


            }
        } catch (Exception e) {
            AdLogger.log("hasOffer error", e);
        }
        return bCanShow;
    }
}
