/*
 * Shows a host using the SDK as an app would, printing results instead of asserting. It places the
 * sample files and re-runs init, then opens the offer wall through showSelfAd, opens the more wall
 * directly, loads a video and posts a push. The main looper is idled after the video so its close
 * callback arrives before the push runs.
 */
package example;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velriza.lib.AdListener;
import com.velriza.lib.activity.WebActivity;
import com.velriza.lib.model.AdBase;
import com.velriza.lib.plugin.BaseApplication;
import com.velriza.lib.utils.jsbridge.JSBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import app.ads.PushAdManager;
import app.ads.SelfAdManager;
import app.ads.VideoAdManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * A host app's part: run with mvn -q test -Dtest=Example.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void hostUsesTheSdk() throws Exception {
        // The host's Application is BaseApplication, from the manifest; the ad server delivers the
        // files, and the host starts the SDK again to read them.
        Application app = RuntimeEnvironment.getApplication();
        // The sample files are copied into the SDK folder under getFilesDir(), replacing any
        // earlier copies, and init must run after this to read them.
        for (String name : new String[]{"config.json", "self.json"}) {
            Files.copy(Paths.get("stubs/sample", name), Paths.get(app.getFilesDir() + "/velriza", name), StandardCopyOption.REPLACE_EXISTING);
        }
        BaseApplication.init(app);

        SelfAdManager.getInstance().showSelfAd(app, 0);
        WebActivity offerWall = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The reply is the offer JSON. No WebView is passed, since only the reply is printed.
        System.out.println("offer wall: " + JSBridge.callJsPrompt(offerWall, null, "OfferBridge://offer/getOfferDatas?"));

        // The more wall is chosen by the AD_TYPE extra, and its page answers on MoreBridge with
        // module more instead of OfferBridge and offer.
        Intent more = new Intent(app, WebActivity.class).putExtra(WebActivity.AD_TYPE, "more");
        WebActivity moreWall = Robolectric.buildActivity(WebActivity.class, more).setup().get();
        System.out.println("more wall: " + JSBridge.callJsPrompt(moreWall, null, "MoreBridge://more/getMoreDatas?"));

        VideoAdManager.getInstance().loadVideoAd(new AdListener() {
            public void adLoadSucceeded(AdBase ad) {
                System.out.println("video: loaded " + ad.name);
            }

            public void noAdFound() {
                System.out.println("video: no ad found");
            }

            public void adShown(AdBase ad) {
                System.out.println("video: shown " + ad.name);
            }

            public void adClicked() {
                System.out.println("video: clicked");
            }

            public void adClosed(AdBase ad) {
                System.out.println("video: closed " + ad.name);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        PushAdManager.getInstance().pushNotification(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification the shadow manager holds is printed by its title.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("push: " + notification.extras.getString(Notification.EXTRA_TITLE));
        }
    }
}
