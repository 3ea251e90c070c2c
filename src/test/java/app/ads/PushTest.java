/*
 * Checks push notifications under Robolectric: sample files are served, pushNotification posts
 * through the system NotificationManager, and the posts are read back from its shadow. The tap is
 * followed by sending the content intent and idling the main looper. The rule type is varied to
 * read the sound and vibration flags, and a stopped or disallowed push must post nothing.
 */
package app.ads;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.FileOutputStream;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    static ShadowNotificationManager notifications(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void pushShowsTheAdAndItsTapOpensTheMarketPage() throws Exception {
        Application app = Sdk.serveSample();
        // An 8 by 8 PNG is saved under the hashed icon name first, so the push finds an icon on
        // disk and the large icon check below can pass.
        try (FileOutputStream out = new FileOutputStream(AdResources.iconDir + HashUtils.hash("farm.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PushAdManager.getInstance().pushNotification(app);

        List<Notification> posted = notifications(app).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Star Farm is here", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Plant your first seed", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.getLargeIcon());

        // The tap intent is bound to the host's own package, and the market page only opens after
        // send and an idle main looper have delivered it.
        assertEquals(app.getPackageName(), shadowOf(notification.contentIntent).getSavedIntent().getPackage());
        notification.contentIntent.send();
        shadowOf(getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.example.farm", opened.getDataString());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowLog.getLogsForTag("velriza").stream().anyMatch(l -> l.msg.equals("[null][push] click com.example.farm")));
    }

    @Test
    public void pushRuleSetsSoundAndVibration() throws Exception {
        Application app = Sdk.serveSample();
        int both = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        // Indexed by ruleType: 0 gives sound and vibration, 1 sound only, 2 neither, 3 vibration
        // only and 4 neither.
        int[] expected = {both, Notification.DEFAULT_SOUND, 0, Notification.DEFAULT_VIBRATE, 0};
        for (int rule = 0; rule < expected.length; rule++) {
            PushRuleConfig.getInstance().ruleType = rule;
            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            // cancelAll clears the previous round's post, so get(0) below is the notification made
            // under this rule. Masking with both ignores any other default flags.
            PushAdManager.getInstance().pushNotification(app);
            assertEquals("rule " + rule, expected[rule], notifications(app).getAllNotifications().get(0).defaults & both);
        }
    }

    @Test
    public void nothingIsPostedWhenPushIsStoppedOrDisallowed() throws Exception {
        String self = Sdk.sample("self.json");
        // Neither call is followed by clearing, so the single empty check at the end covers both
        // the ctrl stop and the enabled value of 0.
        Application app = Sdk.serve("{\"enabled\": {\"default\": \"1\"}, \"ctrl\": {\"push\": 1}}", self);
        PushAdManager.getInstance().pushNotification(app);
        Sdk.serve("{\"enabled\": {\"default\": \"1\", \"push\": \"0\"}}", self);
        PushAdManager.getInstance().pushNotification(app);
        assertTrue(notifications(app).getAllNotifications().isEmpty());
    }
}
