/*
 * Hosts a WebView that either loads an external ad URL from the intent or shows local offer-wall
 * or more-wall pages wired to a JavaScript bridge. Bridge calls arrive as prompt() dialogs and are
 * answered only for file pages under AdResources.webRoot, where the bridge script is injected
 * after each load. The data getters build JSON for the pages and keep the ad lists in fields, so
 * later index-based calls resolve against the list from the most recent getter call. taskAd ties
 * gotoTaskDetial, getTaskDetailData and gotoFollow together, and onResume clears it.
 */
package com.velriza.lib.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velriza.lib.model.SelfAdData;
import com.velriza.lib.utils.jsbridge.JSBridge;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import app.ads.AdConfig;
import app.ads.AdConfigManager;
import app.ads.AdDataManager;
import app.ads.AdEventReporter;
import app.ads.AdLogger;
import app.ads.AdResources;
import app.ads.GlobalSettings;
import app.ads.HashUtils;
import app.ads.PushIntentFactory;
import app.ads.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends Activity {
    public static final String AD_URL = "ad_url";
    public static final String AD_TYPE = "ad_type";
    /**
     * Int extra passed to AdDataManager.getOffers, defaulting to 0 when absent.
     */
    public static final String AD_TASK_TYPE = "ad_task_type";
    /**
     * Resource names of two alternative install-button labels, from which getMoreDatas picks one
     * at random on each call.
     */
    String[] installLabels = {"velriza_play_now", "velriza_start_now"};
    private WebView webView;
    /**
     * Wall kind from AD_TYPE. It stays null when AD_URL is given, so onResume then loads nothing.
     */
    private String adType;
    /**
     * Offers from the latest getOfferDatas call. It is null until then, and gotoMarketByOffer and
     * gotoTaskDetial index into it.
     */
    private List offerList;
    private String adUrl;
    /**
     * Same role for the more wall, filled by getMoreDatas and indexed by gotoMarketByMore.
     */
    private List moreList;
    /**
     * Offer picked by gotoTaskDetial, read by getTaskDetailData and gotoFollow, and reset in
     * onResume.
     */
    private SelfAdData taskAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayout("velriza_web_activity"));
        webView = findViewById(ResourceUtils.getId("webView"));
        // The bridge depends on script calling prompt(), so JavaScript must be on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Prompts from pages outside the bridge root get the default handling, so only
                // local wall pages reach the modules.
                if (!isBridgePage(url)) {
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }
                // The bridge's return string becomes the value prompt() returns to the calling
                // script, and returning true marks the prompt as handled.
                result.confirm(JSBridge.callJsPrompt(WebActivity.this, view, message));
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Injection runs after every finished bridge page, because each loadUrl replaces
                // the page and its script state.
                if (isBridgePage(url)) {
                    JSBridge.injectJs(view);
                }
            }
        });
        adUrl = getIntent().getStringExtra(AD_URL);
        // An external URL takes priority. adType then stays null, no module is registered and no
        // show event is reported.
        if (!TextUtils.isEmpty(adUrl)) {
            webView.loadUrl(adUrl);
        } else {
            adType = getIntent().getStringExtra(AD_TYPE);
            if (TextUtils.isEmpty(adType)) {
                adType = "offer";
            }
            // Each case reports a show event for its placement and registers the matching module
            // under its protocol name, while an unknown type does neither. The page itself is
            // loaded by onResume, which follows onCreate.
            switch (adType) {
                case "more":
                    AdEventReporter.getInstance().report(null, AdResources.morePlacement, "show", null);
                    JSBridge.getConfig().setProtocol("MoreBridge").registerModule(MoreModule.class);
                    break;
                case "offer":
                    AdEventReporter.getInstance().report(null, AdResources.offerPlacement, "show", null);
                    JSBridge.getConfig().setProtocol("OfferBridge").registerModule(OfferModule.class);
                    break;
            }
        }
    }

    /**
     * 获取offer墙页面需要的数据
     */
    public JSONObject getOfferDatas() {
        // The list is reloaded on every call and replaces offerList, so indexes sent afterwards
        // refer to this fresh list.
        int taskType = getIntent().getIntExtra(AD_TASK_TYPE, 0);
        offerList = AdDataManager.getInstance().getOffers(taskType);
        String offerTip = getString(ResourceUtils.getString("velriza_offer_tip"));
        String offerTipFree = getString(ResourceUtils.getString("velriza_offer_tip_free"));
        String offerTipEarn = getString(ResourceUtils.getString("velriza_offer_tip_earn"));
        String offerTipComplete = getString(ResourceUtils.getString("velriza_offer_complete_action"));
        String offerTipTitle = getString(ResourceUtils.getString("velriza_offer_tip_title"));
        String offerStart = getString(ResourceUtils.getString("velriza_offer_start"));
        JSONObject jsonObject = new JSONObject();
        try {
            // The tip title is sent only outside coin mode.
            if (!GlobalSettings.coinMode) {
                jsonObject.putOpt("offerTipTitle", offerTipTitle);
            }
            jsonObject.putOpt("offerCoins", AdResources.coinName);
            jsonObject.putOpt("offerTip", offerTip);
            jsonObject.putOpt("offerTipFree", offerTipFree);
            jsonObject.putOpt("offerTipEarn", offerTipEarn);
            jsonObject.putOpt("offerTipComplete", offerTipComplete);

            // Per-task-type counts taken from AdConfigManager for the page templates.
            jsonObject.putOpt("template_install", AdConfigManager.getInstance().getCount("install"));
            jsonObject.putOpt("template_follow", AdConfigManager.getInstance().getCount("follow"));
            JSONArray jsonArray = new JSONArray();
            for (Object obj : offerList) {
                SelfAdData adData = (SelfAdData) obj;
                JSONObject json = new JSONObject();
                // A JSONException here only drops this item's remaining fields. The partial object
                // is still appended, so array positions stay aligned with offerList indexes.
                try {
                    if (AdResources.getInstance().isCached(adData.iconurl)) {
                        int index = adData.iconurl.lastIndexOf("/");
                        index = index == -1 ? 0 : (index + 1);
                        String iconurl = adData.iconurl.substring(index);
                        json.putOpt("icon", "file:///" + AdResources.iconDir + HashUtils.hash(iconurl));
                    } else {
                        json.putOpt("icon", adData.iconurl);
                    }
                    // Coin mode sends the reward and exchange rate, and otherwise the coins slot
                    // carries the start label text.
                    if (GlobalSettings.coinMode) {
                        json.putOpt("coins", adData.coins);
                        json.putOpt("exchange", GlobalSettings.coinExchange);
                    } else {
                        json.putOpt("coins", offerStart);
                    }
                    json.putOpt("title", adData.title);
                    json.putOpt("sdesc", adData.sdesc);
                    json.putOpt("pkgname", adData.pkgname);
                    json.putOpt("tasktype", adData.tasktype);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(json);
            }
            jsonObject.putOpt("list", jsonArray);
        } catch (JSONException e) {
            AdLogger.log(e);
        }
        return jsonObject;
    }

    /**
     * 获取更多页面需要的数据
     */
    public JSONObject getMoreDatas() {
        // Like getOfferDatas, this replaces moreList on each call, and later gotoMarketByMore
        // positions index this list.
        moreList = AdDataManager.getInstance().getMoreOffers();
        String moreTitle = getString(ResourceUtils.getString("velriza_more_classic_apps"));
        Random random = new Random();
        // nextInt(2) yields 0 or 1, choosing one of the two installLabels.
        String installTitle = getString(ResourceUtils.getString(installLabels[random.nextInt(2)]));
        String offerTipFree = getString(ResourceUtils.getString("velriza_offer_tip_free"));
        String offerStart = getString(ResourceUtils.getString("velriza_offer_start"));
        JSONObject jsonObject = new JSONObject();
        AdConfig config = AdConfigManager.getInstance().getConfig("more");
        // A configured title overrides the resource string only when it is non-empty.
        if (config != null && !TextUtils.isEmpty(config.title)) {
            moreTitle = config.title;
        }
        try {
            jsonObject.putOpt("moreTitle", moreTitle);
            jsonObject.putOpt("installTitle", installTitle);
            jsonObject.putOpt("moreTipFree", offerTipFree);
            JSONArray jsonArray = new JSONArray();
            for (Object obj : moreList) {
                SelfAdData adData = (SelfAdData) obj;
                JSONObject json = new JSONObject();
                try {
                    if (AdResources.getInstance().isCached(adData.iconurl)) {
                        int index = adData.iconurl.lastIndexOf("/");
                        index = index == -1 ? 0 : (index + 1);
                        String iconurl = adData.iconurl.substring(index);
                        json.putOpt("icon", "file://" + AdResources.iconDir + HashUtils.hash(iconurl));
                    } else {
                        json.putOpt("icon", adData.iconurl);
                    }
                    json.putOpt("title", adData.title);
                    json.putOpt("sdesc", adData.sdesc);
                    json.putOpt("ldesc", adData.ldesc);
                    json.putOpt("pkgname", adData.pkgname);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(json);
            }
            jsonObject.putOpt("list", jsonArray);
        } catch (JSONException e) {
            AdLogger.log(e);
        }
        return jsonObject;
    }

    public void gotoMarketByOffer(int position) {
        // Acts only when the list exists and position is below its size, so nothing happens before
        // getOfferDatas has run.
        if (offerList != null && offerList.size() > position) {
            SelfAdData model = (SelfAdData) offerList.get(position);
            model.res = model.icon;
            // The click is reported before branching, so it is logged even when tasktype is
            // neither "install" nor "follow".
            AdEventReporter.getInstance().report(null, AdResources.offerPlacement, "click", model);
            if ("install".equals(model.tasktype)) {
                AdLogger.log("offer gotoMarket install");
                PushIntentFactory.openMarket(this, model, AdResources.offerPlacement);
            } else if ("follow".equals(model.tasktype)) {
                // A follow task is recorded with AdDataManager before its follow target opens.
                AdDataManager.getInstance().recordFollow(model);
                PushIntentFactory.openFollow(this, model.feature, model.socialid, model.coins);
            }
        }
    }

    public void gotoMarketByMore(int position) {
        // More entries always go to the store, with no tasktype check.
        if (moreList != null && moreList.size() > position) {
            SelfAdData model = (SelfAdData) moreList.get(position);
            model.res = model.icon;
            AdEventReporter.getInstance().report(null, AdResources.morePlacement, "click", model);
            PushIntentFactory.openMarket(this, model,AdResources.morePlacement);
        }
    }

    public void gotoTaskDetial(int position) {
        if (offerList != null && offerList.size() > position) {
            // Keeps the chosen offer for getTaskDetailData and gotoFollow, reports a show event,
            // then swaps the WebView to the local detail page.
            taskAd = (SelfAdData) offerList.get(position);
            taskAd.res = taskAd.icon;
            AdEventReporter.getInstance().report(null, AdResources.offerPlacement, "show", taskAd);
            webView.loadUrl(buildPageUrl("taskdetail.htm"));
        }
    }

    public void gotoOffer() {
        // taskAd is left as it is here, and only onResume clears it.
        webView.loadUrl(buildPageUrl("offerwall.htm"));
    }

    public JSONObject getTaskDetailData() {
        JSONObject json = new JSONObject();
        // Without a selected task, an empty object is returned.
        if (taskAd != null) {
            try {
                String offerTipEarn = getString(ResourceUtils.getString("velriza_offer_tip_earn"));
                String offerNext = getString(ResourceUtils.getString("velriza_offer_next"));
                // Outside coin mode, the coin name is blanked and the earn tip is replaced by the
                // "next" label.
                if (GlobalSettings.coinMode) {
                    json.putOpt("offerCoins",AdResources.coinName);
                    json.putOpt("offerTipEarn", offerTipEarn);
                } else {
                    json.putOpt("offerCoins","");
                    json.putOpt("offerTipEarn", offerNext);
                }
                // Same icon rule as getOfferDatas: a cached icon becomes a local file URL named by
                // the hash of its last path segment.
                if (AdResources.getInstance().isCached(taskAd.iconurl)) {
                    int index = taskAd.iconurl.lastIndexOf("/");
                    index = index == -1 ? 0 : (index + 1);
                    String iconurl = taskAd.iconurl.substring(index);
                    json.putOpt("icon", "file://" + AdResources.iconDir + HashUtils.hash(iconurl));
                } else {
                    json.putOpt("icon", taskAd.iconurl);
                }
                // Each text field prefers its offer_ variant and falls back to the plain field
                // when that variant is null or empty.
                if (!TextUtils.isEmpty(taskAd.offer_ldesc)) {
                    json.putOpt("ldesc", taskAd.offer_ldesc);
                } else {
                    json.putOpt("ldesc", taskAd.ldesc);
                }

                if (!TextUtils.isEmpty(taskAd.offer_sdesc)) {
                    json.putOpt("sdesc", taskAd.offer_sdesc);
                } else {
                    json.putOpt("sdesc", taskAd.sdesc);
                }

                if (!TextUtils.isEmpty(taskAd.offer_title)) {
                    json.putOpt("title", taskAd.offer_title);
                } else {
                    json.putOpt("title", taskAd.title);
                }
            } catch (JSONException e) {
                AdLogger.log(e);
            }
        }
        return json;
    }

    public void gotoFollow() {

        // Does nothing unless gotoTaskDetial has set taskAd.
        if (taskAd != null) {
            taskAd.res = taskAd.icon;
            AdEventReporter.getInstance().report(null, AdResources.offerPlacement, "click", taskAd);

            if (offerList != null && offerList.size() > 0) {
                // Removing the task shifts every later offer down one index, so positions from the
                // page's earlier list no longer match until getOfferDatas runs again.
                offerList.remove(taskAd);
            }
            if ("install".equals(taskAd.tasktype)) {
                PushIntentFactory.openMarket(this, taskAd, AdResources.offerPlacement);
            } else if ("follow".equals(taskAd.tasktype)) {
                AdDataManager.getInstance().recordFollow(taskAd);
                PushIntentFactory.openFollow(this, taskAd.feature, taskAd.socialid, taskAd.coins);
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate. Each time it reloads the
        // wall page from scratch and clears taskAd, so a task chosen before pausing cannot be
        // followed afterwards.
        if (null != adType) {
            switch (adType) {
                case "more":
                    webView.loadUrl(buildPageUrl("morewall.htm"));
                    break;
                case "offer":
                    webView.loadUrl(buildPageUrl("offerwall.htm"));
                    break;
            }
            taskAd = null;
        }

    }

    private String buildPageUrl(final String pageName) {
        // Joins webRoot and the page name with a separator, so an empty name yields the root
        // directory path that isBridgePage compares against.
        return "file:///" + AdResources.webRoot + File.separator + pageName;
    }

    private boolean isBridgePage(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // Path of the web root taken from the same URL form, so both sides are parsed the same
        // way.
        String basePath = Uri.parse(buildPageUrl("")).getPath();
        if (!"file".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null || basePath == null) {
            return false;
        }
        try {
            // Canonical paths resolve ".." and links, so a URL climbing out of the root is judged
            // by where it really points. Appending the separator keeps a sibling such as root plus
            // "2" from matching, and the root directory itself never matches.
            String base = new File(basePath).getCanonicalPath();
            String path = new File(uri.getPath()).getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
