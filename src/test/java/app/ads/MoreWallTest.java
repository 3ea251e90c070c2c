/*
 * Robolectric tests of WebActivity. The more wall page reads its data and opens a market page
 * through JSBridge, and a page given by URL loads and keeps that URL across pause and resume. The
 * bridge is driven by calling callJsPrompt with the text that the page's prompt would send.
 */
package app.ads;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.velriza.lib.activity.WebActivity;
import com.velriza.lib.utils.jsbridge.JSBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreWallTest {

    @Test
    public void moreWallListsAppsAndOpensTheirMarketPage() throws Exception {
        // Serves sample data, and the titles and package asserted below come from it.
        Application app = Sdk.serveSample();
        Intent intent = new Intent(app, WebActivity.class).putExtra(WebActivity.AD_TYPE, "more");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = Sdk.wall(activity, "morewall.htm", "MoreBridge");

        // Sent with an empty query, the call returns JSON text holding the wall title, an install
        // button title and the app list.
        JSONObject data = new JSONObject(JSBridge.callJsPrompt(activity, webView, "MoreBridge://more/getMoreDatas?"));
        assertEquals("Apps you may like", data.getString("moreTitle"));
        // Either label is accepted, since the install title is one of two choices.
        assertTrue(Arrays.asList("Play now", "Start now").contains(data.getString("installTitle")));
        assertEquals("com.example.words", data.getJSONArray("list").getJSONObject(0).getString("pkgname"));

        // The query 0 is an index into the more list, so the first app's market page opens.
        JSBridge.callJsPrompt(activity, webView, "MoreBridge://more/gotoMarket?0");
        // The intent is started on the application, so the test reads it from the app's shadow.
        assertEquals("market://details?id=com.example.words", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void pageByUrlLoadsItAndStaysAfterResume() {
        String url = "https://ads.example/landing.html";
        Intent intent = new Intent().putExtra(WebActivity.AD_URL, url);
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        // Finds the WebView by resource name through ResourceUtils, which needs hn.a to hold the
        // app.
        WebView webView = controller.get().findViewById(ResourceUtils.getId("webView"));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Pausing and resuming must not load another page, so the last loaded URL is still the
        // landing page.
        controller.pause().resume();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
