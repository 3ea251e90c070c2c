/*
 * Handles the broadcast sent when a push notification is tapped. It starts the wrapped activity
 * intent, then reports a click with the ad rebuilt from the selfAdData JSON extra.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the tap on a push notification: opens the realIntent it carries and reports the click.
 */
public class PushClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent realIntent = intent.getParcelableExtra("realIntent");
            if (realIntent != null) {
                // Starting from a receiver's context means realIntent needs FLAG_ACTIVITY_NEW_TASK
                // when it targets an activity.
                context.startActivity(realIntent);
            }
            // Runs even when realIntent is absent. A missing or malformed selfAdData extra makes
            // deserialize throw, and the catch logs it, so the click goes unreported.
            AdEventReporter.getInstance().report(null, AdResources.pushType, "click", AdDataSerializer.deserialize(intent.getStringExtra("selfAdData")));
        } catch (Exception e) {
            AdLogger.log("push click error", e);
        }
    }
}
