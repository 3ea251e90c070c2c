/*
 * Posts a self-run ad as a system notification. pushNotification stops early when the push type's
 * control check matches or hasPush says no. Otherwise it fetches the push ad data, builds the
 * target intent, wraps it in a broadcast to this app's own package, and shows a notification whose
 * sound and vibration follow PushRuleConfig's rule type, then reports a show event. Any exception
 * along the way is logged and swallowed.
 */
package app.ads;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.velriza.lib.model.SelfAdData;

public class PushAdManager {
    private static PushAdManager pushAdManager;

    static {
        // Created when the class loads, so getInstance never returns null.
        pushAdManager = new PushAdManager();
    }

    private SelfAdData pushAdData;

    public static PushAdManager getInstance() {
        return pushAdManager;
    }

    public void pushNotification(Context context) {
        try {
            // A control config that matches the push type suppresses the notification entirely.
            if (AdConfigManager.getInstance().getCtrlConfig() != null && AdCtrlChecker.checkCtrl(AdConfigManager.getInstance().getCtrlConfig(), AdResources.pushType, null, null)) {
                AdLogger.log("opt push ctrl");
                return;
            }

            if (!this.hasPush()) {
                AdLogger.log("opt push not push");
            } else {
                boolean vibrateOn = true;
                // Kept on the instance, so each call replaces the previously fetched ad data.
                this.pushAdData = AdDataManager.getInstance().getSelfAdData(AdResources.pushType, null);
                if (this.pushAdData != null && context != null) {

                    Intent real_intent = PushIntentFactory.buildIntent(context, this.pushAdData, AdResources.pushType);
                    // A null intent ends the call silently, with no notification and no show
                    // report.
                    if (real_intent != null) {

                        // Lets the intent be started as an activity from a non-Activity context.
                        real_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        String title = this.pushAdData.title;
                        String subTitle = this.pushAdData.sdesc;

                        Bitmap largeIcon = AdResources.getInstance().loadBitmap(this.pushAdData.iconurl);
                        // Copies icon into res before the data is serialized into the broadcast,
                        // so the serialized copy carries it.
                        this.pushAdData.res = this.pushAdData.icon;

                        // The notification fires a broadcast rather than the target itself; the
                        // real intent travels as the realIntent extra, to this app's receiver only.
                        Intent intent = new Intent("com.android.app.START_REFERRER");
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("realIntent", real_intent);
                        intent.putExtra("selfAdData", AdDataSerializer.serialize(this.pushAdData));
                        intent.putExtra("packageName", context.getPackageName());

                        // The cast applies before the division, so the long milliseconds are
                        // truncated to int and then divided by 1000. Pushes that yield the same
                        // code share one PendingIntent, whose extras FLAG_UPDATE_CURRENT replaces.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis() / 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        int ruleType = PushRuleConfig.getInstance().ruleType;

                        AdLogger.log("opt push rule = " + ruleType);

                        boolean soundOn;
                        // Rule 0 enables sound and vibration, 1 sound only, 2 neither, and 3
                        // vibration only; unknown rules are silent.
                        switch (ruleType) {
                            case 0:
                                soundOn = true;
                                break;
                            case 1:
                                soundOn = true;
                                vibrateOn = false;
                                break;
                            case 2:
                                vibrateOn = false;
                                soundOn = false;
                                break;
                            case 3:
                                soundOn = false;
                                break;
                            default:
                                vibrateOn = false;
                                soundOn = false;
                                break;
                        }


                        NotificationBuilder notificationBuilder = new NotificationBuilder(context);
                        notificationBuilder.showNotification(pendingIntent, android.R.drawable.star_on, largeIcon, "", title, subTitle, soundOn, vibrateOn, false);
                        // The show event is reported only after the notification call returns
                        // without throwing.
                        AdEventReporter.getInstance().report(null, AdResources.pushType, "show", this.pushAdData);
                    }
                }
            }
        } catch (Exception e) {
            AdLogger.log("onPush error", e);
        }

    }

    /**
     * True when the push type is allowed by AdConfigManager.
     */
    public boolean hasPush() {

        try {
            if (!AdConfigManager.getInstance().isAdAllowed(AdResources.pushType, null)) {
                return false;
            }

            return true;
        } catch (Exception e) {
            AdLogger.log("hasPush e", e);
        }

        // If the permission check throws, the push still proceeds because true is returned.
        return true;
    }
}
