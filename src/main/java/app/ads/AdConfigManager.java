/*
 * Keeps the parsed config.json in one shared instance and answers the SDK's questions from it:
 * which types are switched on, the ctrl rules, page titles, counts and each type's ad list. load()
 * must run after AdResources.configFilePath is set. It replaces the whole config, copies the
 * region and push rule out to fields, and rebuilds the switch map. AdLoadManager writes chosen ads
 * into loadedAds, and load() empties that map so an ad picked under an old config does not outlive
 * a new one.
 */
package app.ads;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 广告配置管理，读取服务器下发的 config.json
 */
public class AdConfigManager {

    private static AdConfigManager instance;

    static {
        instance = new AdConfigManager();
    }

    public static AdConfigManager getInstance() {
        return instance;
    }

    /**
     * 地区类型，见 AdUnitIds
     */
    public int regionType;

    private JSONObject config = new JSONObject();

    private final AdSwitchConfig switchConfig = new AdSwitchConfig();

    /**
     * The ad AdLoadManager last loaded, per type.
     */
    final Map<String, LoadedAd> loadedAds = new HashMap<>();

    /**
     * Reads config.json again; without the file nothing is allowed.
     */
    public void load() {
        // Resetting first means a missing or unreadable file leaves an empty object, so every opt
        // lookup below gives its default (0 or null) and no old value is kept.
        config = new JSONObject();
        try {
            if (new File(AdResources.configFilePath).exists()) {
                // A parse or read failure lands in the catch and leaves the empty object from the
                // line above.
                config = new JSONObject(AdResources.readFile(AdResources.configFilePath));
            }
        } catch (Exception e) {
            AdLogger.log("load config error", e);
        }
        // Missing keys give 0, so with no file both the region and the push rule are 0.
        regionType = config.optInt("region");
        PushRuleConfig.getInstance().ruleType = config.optInt("push_rule");
        JSONObject enabled = config.optJSONObject("enabled");
        // A null map means no type is switched on. A config with enabled {"video":"1"} gives a map
        // of video to "1", with every value stored as its string form.
        switchConfig.enabledMap = null;
        if (enabled != null) {
            switchConfig.enabledMap = new HashMap();
            for (Iterator<String> keys = enabled.keys(); keys.hasNext(); ) {
                String key = keys.next();
                switchConfig.enabledMap.put(key, enabled.optString(key));
            }
        }
        // Runs on every load, so getLoadedAd returns null for each type until loadAd picks again.
        loadedAds.clear();
    }

    public boolean isAdAllowed(String type, String placement) {
        return switchConfig.isEnabled(type);
    }

    public JSONObject getCtrlConfig() {
        return config.optJSONObject("ctrl");
    }

    public AdConfig getConfig(String name) {
        JSONObject configs = config.optJSONObject("configs");
        // A missing "configs" object or a missing name both give null.
        JSONObject item = configs == null ? null : configs.optJSONObject(name);
        if (item == null) {
            return null;
        }
        AdConfig adConfig = new AdConfig();
        adConfig.title = item.optString("title", null);
        return adConfig;
    }

    public int getCount(String name) {
        JSONObject counts = config.optJSONObject("counts");
        // Absent "counts" or an absent name both give 0.
        return counts == null ? 0 : counts.optInt(name);
    }

    /**
     * The ad list of a type, such as "video": entries of name, priority and placementId.
     */
    JSONArray getAdList(String type) {
        return config.optJSONArray(type);
    }

    public LoadedAd getLoadedAd(String type) {
        LoadedAd ad = loadedAds.get(type);
        if (ad != null) {
            // Sets the flag on the stored object itself, so every later reader of this type sees
            // it set.
            ad.loadedFromCache = true;
        }
        return ad;
    }
}
