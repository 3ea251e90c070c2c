/*
 * Chooses which network entry serves a type. It scans that type's list from config, keeps only
 * entries whose adapter class can be made, and returns the one with the highest priority. The
 * choice is stored in AdConfigManager.loadedAds, where getLoadedAd finds it until the next config
 * load.
 */
package app.ads;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告加载
 */
public class AdLoadManager {

    private static final AdLoadManager instance = new AdLoadManager();

    public static AdLoadManager getInstance() {
        return instance;
    }

    /**
     * The entry of highest priority in the type's list whose adapter can be made, or null.
     */
    public LoadedAd loadAd(String type, String placement) {
        JSONArray list = AdConfigManager.getInstance().getAdList(type);
        LoadedAd best = null;
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // Making the adapter here also caches it in AdNetworkFactory, so a name that failed
            // once is skipped at no cost on later scans.
            if (item == null || AdNetworkFactory.createAdapter(item.optString("name")) == null) {
                continue;
            }
            // The strict > means that on a tie the first listed entry wins: priorities 5, 8, 8
            // pick the second entry. A missing priority counts as 0.
            if (best == null || item.optInt("priority") > best.priority) {
                best = new LoadedAd();
                best.name = item.optString("name");
                best.type = type;
                best.priority = item.optInt("priority");
                best.placementId = item.optString("placementId");
            }
        }
        if (best != null) {
            // Only a found ad replaces the stored one; when none is found, an earlier ad of this
            // type stays in loadedAds.
            AdConfigManager.getInstance().loadedAds.put(type, best);
        }
        AdLogger.log(best == null ? null : best.name, type, best == null ? "no ad" : "loaded");
        return best;
    }
}
