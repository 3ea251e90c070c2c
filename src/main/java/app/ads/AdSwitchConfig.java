/*
 * Reads per-key switch settings from three string maps, each falling back to its "default" entry
 * when the key is missing. isEnabled is true only for the value "1". pickWeightedIndex draws 1, 2
 * or 3 from a three-part weight string, and isChanceHit makes a yes|no draw. A missing map or an
 * empty value gives false, or index 1.
 */
package app.ads;

import android.text.TextUtils;

import java.util.Map;
import java.util.Random;

/**
 * 广告开关配置
 */
public class AdSwitchConfig {

    /**
     * 开关配置
     */
    Map weightMap;
    Map rateMap;
    Map enabledMap;

    public boolean isEnabled(String dkey) {
        if (enabledMap == null) {
            return false;
        }

        String value = null;
        if (enabledMap.containsKey(dkey)) {
            value = (String) enabledMap.get(dkey);
        } else {
            value = (String) enabledMap.get("default");
        }
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Any number other than 1 disables, and non-numeric text throws NumberFormatException.
        int state = Integer.parseInt(value);
        if (state == 1) {
            return true;
        }

        return false;
    }

    public int pickWeightedIndex(String dkey) {
        if (weightMap == null) {
            return 1;
        }
        String value = null;
        if (weightMap.containsKey(dkey)) {
            value = (String) weightMap.get(dkey);
        } else {
            value = (String) weightMap.get("default");
        }
        if (TextUtils.isEmpty(value)) {
            return 1;
        }
        // Exactly three weights are required; any other count falls back to index 1.
        String[] items = value.split("\\|");
        if (items == null || items.length != 3) {
            return 1;
        } else {
            int chances = 0;
            for (int i = 0; i < items.length; i++) {
                chances += Integer.parseInt(items[i]);
            }

            // Weights summing to zero or less would make nextInt throw, so index 1 is returned
            // instead.
            if (chances <= 0) {
                return 1;
            }

            Random random = new Random();
            int rt = random.nextInt(chances);
            int sum = 0;
            // Walks cumulative sums and skips weights of zero or below. For "2|0|3", rt is 0..4: 0
            // or 1 returns 1, and 2 to 4 returns 3.
            for (int i = 0; i < items.length; i++) {
                int w = Integer.parseInt(items[i]);
                if (w > 0) {
                    sum = sum + w;
                    if (rt < sum) {
                        return i + 1;
                    }
                }
            }

            return 1;
        }
    }

    /**
     * 命中
     */
    public boolean isChanceHit(String dkey) {
        if (rateMap == null) {
            return false;
        }
        String value = null;
        if (rateMap.containsKey(dkey)) {
            value = (String) rateMap.get(dkey);
        } else {
            value = (String) rateMap.get("default");
        }
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String[] items = value.split("\\|");
        if (items == null || items.length != 2) {
            return false;
        } else {
            int yes = Integer.parseInt(items[0]);
            int no = Integer.parseInt(items[1]);
            // This guards nextInt, which rejects a bound of zero or less. With "1|3" the draw hits
            // only when rt is 0, a 25% chance.
            if (yes + no > 0) {
                Random random = new Random();
                int rt = random.nextInt(yes + no);
                return yes > rt;
            } else {
                return false;
            }
        }
    }

}
