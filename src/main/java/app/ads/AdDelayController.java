/*
 * Decides, per scene key and from string-valued config maps, whether an ad shows and how long it
 * is delayed. Every lookup uses the key's own entry and falls back to the "default" entry.
 * shouldShow first spends the skip counter, returning defaultShow until it reaches zero, then
 * makes a weighted yes|no draw. randomDelay takes its type from getDelayType and its bounds from a
 * "min-max" range string.
 */
package app.ads;

import java.util.Map;
import java.util.Random;

/**
 * 延迟控制类
 *
 */
public class AdDelayController {

    /**
     * 跳过次数未用完时直接返回的结果
     */
    boolean defaultShow;
    /**
     * 前N次出现后要跳过当前控制，直接进入defaultShow操作
     */
    int skipCount;

    /**
     * 延迟类型
     */
    Map delayTypeMap;
    /**
     * 延迟控制概率
     */
    Map probabilityMap;
    /**
     * 延迟时间区间，格式 min-max
     */
    Map delayRangeMap;

    public AdDelayController() {
    }

    /**
     * 所在场景，命中概率后是否展示
     */
    public boolean shouldShow(String dkey) {
        boolean result = true;
        // Each call made while skipCount is positive uses up one skip. With skipCount 2, the first
        // two calls return defaultShow and the third reaches the weighted draw.
        if (skipCount > 0) {
            skipCount--;
            result = defaultShow;
        } else {
            if (probabilityMap == null) {
                // With no probability config, the draw is a fair 50/50 over 0..99.
                result = new Random().nextInt(100) < 50;
            } else {
                // 按配置的 yes|no 权重决定是否命中
                String value = null;
                if (probabilityMap.containsKey(dkey)) {
                    value = (String) probabilityMap.get(dkey);
                } else {
                    value = (String) probabilityMap.get("default");
                }

                String[] items = value.split("\\|");

                if (items == null || items.length != 2) {
                    result = defaultShow;
                } else {
                    int yes = Integer.parseInt(items[0]);
                    int no = Integer.parseInt(items[1]);
                    // Shows with chance yes/(yes+no). For "3|1" the draw is 0..3, and it shows on
                    // 0, 1 or 2, which is 75%.
                    result = new Random().nextInt(yes + no) >= yes ? false : true;
                }
            }
        }

        return result;
    }

    /**
     * 获取延迟方法
     */
    public int getDelayType(String dkey) {
        int type = 0;

        if (delayRangeMap == null) {
            type = 0;
        } else {
            String value = null;
            if (delayTypeMap.containsKey(dkey)) {
                value = (String) delayTypeMap.get(dkey);
            } else {
                value = (String) delayTypeMap.get("default");
            }
            type = Integer.parseInt(value);
        }
        return type;
    }

    /**
     * 按延迟类型计算延迟时间
     */
    public int randomDelay(String dkey) {
        int value = 0;
        if (delayRangeMap == null) {
            Random r = new Random();
            // Without range config, nextInt(2000) gives 0..1999. Modulo 1501 folds that into
            // 0..1500, so adding 500 gives a value from 500 to 2000.
            value = (r.nextInt(2000) % 1501) + 500;
        } else {
            int type = getDelayType(dkey);
            String times = null;
            if (delayRangeMap.containsKey(dkey)) {
                times = (String) delayRangeMap.get(dkey);
            } else {
                times = (String) delayRangeMap.get("default");
            }

            String[] items = times.split("-");
            if (items == null || items.length != 2) {
                return 0;
            }

            int min = Integer.parseInt(items[0]);
            int max = Integer.parseInt(items[1]);
            value = 0;
            // Type 1 draws within the range, type 2 uses max, type 3 returns -1, and any other
            // type gives 0.
            switch (type) {
                case 1:
                    Random random = new Random();
                    int interval = max - min;
                    // For "500-2000", the interval is 1500, so the modulo keeps 0..1500 and adding
                    // min gives 500..2000. nextInt needs max greater than zero.
                    value = random.nextInt(max) % (interval + 1) + min;
                    break;
                case 2:
                    value = max;
                    break;
                case 3:
                    value = -1;
                    break;
                default:
                    value = 0;
                    break;
            }
        }
        return value;
    }
}
