package app.ads;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.velriza.lib.activity.WebActivity;
import com.velriza.lib.model.SelfAdData;
import com.velriza.lib.utils.jsbridge.JSBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

    @Test
    public void offerWallShowsOffersAndOpensTheirTasks() throws Exception {
        Application app = Sdk.serveSample();
        assertTrue(SelfAdManager.getInstance().hasSelfAd());
        // With a self ad on hand, showSelfAd starts WebActivity instead of returning a view, so
        // the started intent is taken from the shadow application.
        SelfAdManager.getInstance().showSelfAd(app, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());

        // Building the activity from that intent passes it whatever showSelfAd put there, and
        // setup takes it through create, start and resume, so the page load has happened.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        WebView webView = Sdk.wall(activity, "offerwall.htm", "OfferBridge");

        JSONObject data = new JSONObject(JSBridge.callJsPrompt(activity, webView, "OfferBridge://offer/getOfferDatas?"));
        assertEquals("Tasks", data.getString("offerTipTitle"));
        assertEquals(2, data.getInt("template_install"));
        assertEquals("Star Farm", data.getJSONArray("list").getJSONObject(0).getString("title"));
        assertEquals("Start", data.getJSONArray("list").getJSONObject(1).getString("coins"));

        // The argument picks an offer by list index: 0 is Star Farm, so the market intent names
        // its package. An empty reply, not null, shows the prompt was handled.
        assertEquals("", JSBridge.callJsPrompt(activity, webView, "OfferBridge://offer/gotoMarket?0"));
        assertEquals("market://details?id=com.example.farm", shadowOf(app).getNextStartedActivity().getDataString());

        // Index 1 loads the task detail page into the same WebView, and the detail and follow
        // calls after it act on that chosen offer, so they must come after it.
        JSBridge.callJsPrompt(activity, webView, "OfferBridge://offer/gotoTaskDetial?1");
        assertEquals("file:///android_asset/velriza/taskdetail.htm", shadowOf(webView).getLastLoadedUrl());
        data = new JSONObject(JSBridge.callJsPrompt(activity, webView, "OfferBridge://offer/getTaskDetailData?"));
        assertEquals("Follow Star Farm", data.getString("title"));
        JSBridge.callJsPrompt(activity, webView, "OfferBridge://offer/gotoFollow?");
        assertEquals("https://social.example/starfarm", shadowOf(app).getNextStartedActivity().getDataString());

        JSBridge.callJsPrompt(activity, webView, "OfferBridge://offer/exit?");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offersFollowTheTaskTypeAndLeaveOutRecordedFollows() throws Exception {
        Sdk.serveSample();
        AdDataManager data = AdDataManager.getInstance();
        // Type 0 lists all offers, 1 the install tasks and 2 the follow tasks. Recording the one
        // follow drops it from type 2 and takes the full list from 2 to 1.
        assertEquals(2, data.getOffers(0).size());
        assertEquals("install", ((SelfAdData) data.getOffers(1).get(0)).tasktype);
        List follows = data.getOffers(2);
        assertEquals(1, follows.size());
        data.recordFollow((SelfAdData) follows.get(0));
        assertTrue(data.getOffers(2).isEmpty());
        assertEquals(1, data.getOffers(0).size());
    }

    @Test
    public void noSelfAdWhenStoppedDisallowedOrWithoutFile() throws Exception {
        String self = Sdk.sample("self.json");
        // A ctrl value of 1 for offer stops the self ad even though enabled allows it, and
        // showSelfAd then starts nothing.
        Application app = Sdk.serve("{\"enabled\": {\"default\": \"1\"}, \"ctrl\": {\"offer\": 1}}", self);
        assertFalse(SelfAdManager.getInstance().hasSelfAd());
        SelfAdManager.getInstance().showSelfAd(app, 0);
        assertNull(shadowOf(app).getNextStartedActivity());

        Sdk.serve("{\"enabled\": {\"default\": \"1\", \"offer\": \"0\"}}", self);
        assertFalse(SelfAdManager.getInstance().hasSelfAd());

        Sdk.serve(Sdk.sample("config.json"), null);
        assertFalse(SelfAdManager.getInstance().hasSelfAd());
    }

    @Test
    public void aPromptThatIsNotForTheBridgeGetsNull() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertNull(JSBridge.callJsPrompt(activity, null, "Your name?"));
        assertNull(JSBridge.callJsPrompt(activity, null, "OfferBridge://nomodule/exit?"));
        assertFalse(activity.isFinishing());
    }
}
