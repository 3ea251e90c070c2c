/*
 * Makes network adapters by reflection from class names in config and keeps one per name for the
 * life of the process, so every caller shares the same instance. isAvailable walks the video list
 * through the same cache.
 */
package app.ads;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建广告网络适配器
 */
public class AdNetworkFactory {

    private static final Map<String, AdNetworkAdapter> adapters = new HashMap<>();

    /**
     * Makes the adapter of the class named name once; null when that class is absent.
     */
    public static synchronized AdNetworkAdapter createAdapter(String name) {
        // containsKey is used instead of a null check so that a failed name is stored as null and
        // its class lookup never repeats. synchronized keeps two threads from both building an
        // adapter for one name.
        if (!adapters.containsKey(name)) {
            AdNetworkAdapter adapter = null;
            try {
                // The class needs a no-argument constructor and must implement AdNetworkAdapter;
                // otherwise the lookup or the cast throws into the catch.
                adapter = (AdNetworkAdapter) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                AdLogger.log(name, AdResources.videoType, "no adapter: " + e);
            }
            adapters.put(name, adapter);
        }
        return adapters.get(name);
    }

    /**
     * True when an adapter of the config's video list is ready.
     */
    public static boolean isAvailable() {
        JSONArray list = AdConfigManager.getInstance().getAdList(AdResources.videoType);
        for (int i = 0; list != null && i < list.length(); i++) {
            // Each entry must be a JSON object here. The first ready adapter ends the scan.
            AdNetworkAdapter adapter = createAdapter(list.optJSONObject(i).optString("name"));
            if (adapter != null && adapter.isReady()) {
                return true;
            }
        }
        return false;
    }
}
