/*
 * Runs the video path with the adapter class that the served config names, recording each
 * AdListener callback as a string in heard. This lets the order of load, show and close be
 * compared as one list. The second test covers a stopped video type and an adapter class that
 * cannot be found.
 */
package app.ads;

import android.content.Context;

import com.velriza.lib.AdListener;
import com.velriza.lib.model.AdBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {

    static final String STAND_IN = "adnetwork.StandInVideoAdapter";

    /**
     * JUnit makes a new test instance for each method, so each test starts with an empty list.
     */
    final List<String> heard = new ArrayList<>();

    final AdListener listener = new AdListener() {
        public void adLoadSucceeded(AdBase ad) {
            heard.add("loaded " + ad.name);
        }

        public void noAdFound() {
            heard.add("none");
        }

        public void adShown(AdBase ad) {
            heard.add("shown " + ad.type);
        }

        public void adClicked() {
            heard.add("clicked");
        }

        public void adClosed(AdBase ad) {
            heard.add("closed " + ad.type);
        }
    };

    @Test
    public void videoFromTheConfiguredAdapterIsShownToTheListener() throws Exception {
        Context app = Sdk.serveSample();
        assertTrue(VideoAdManager.getInstance().hasVideo());
        VideoAdManager.getInstance().loadVideoAd(listener);
        // Load and show are reported at once, but the close comes through the main looper, so idle
        // must run before the list is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded " + STAND_IN, "shown video", "closed video"), heard);
        // Showing stores a nonzero show time for the video type in shared preferences.
        assertNotEquals(0, app.getSharedPreferences("velriza", Context.MODE_PRIVATE).getLong("show_time_video", 0));
        assertTrue(AdConfigManager.getInstance().getLoadedAd(AdResources.videoType).loadedFromCache);
    }

    @Test
    public void noVideoWhenStoppedOrNoAdapterCanBeMade() throws Exception {
        Sdk.serve("{\"ctrl\": {\"video\": 1}, \"video\": [{\"name\": \"" + STAND_IN + "\"}]}", null);
        assertFalse(VideoAdManager.getInstance().hasVideo());

        // An adapter class that cannot be found gives no video: hasVideo is false, loadAd returns
        // null and the listener hears only noAdFound.
        Sdk.serve("{\"video\": [{\"name\": \"adnetwork.AbsentAdapter\", \"priority\": 3}]}", null);
        assertFalse(VideoAdManager.getInstance().hasVideo());
        assertNull(AdLoadManager.getInstance().loadAd(AdResources.videoType, null));
        VideoAdManager.getInstance().loadVideoAd(listener);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("none"), heard);
    }
}
