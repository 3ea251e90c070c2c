package app.ads;

import com.velriza.lib.model.AdBase;

/**
 * 已经加载的广告
 *
 */
public class LoadedAd extends AdBase {
    /**
     * 广告对应的id
     */
    public String sourceUrl;
    /**
     * 广告的优先级
     */
    public int priority;
    /**
     * 是否加载过
     */
    public boolean loadedFromCache = false;
    /**
     * 广告对应的KEY
     */
    public String placementId;

}
