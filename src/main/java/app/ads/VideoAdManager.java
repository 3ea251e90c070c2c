/*
 * Plays a video ad through a network adapter and relays the results to an AdListener on the main
 * thread. loadVideoAd stores the listener, takes a cached ad or loads one, creates an adapter from
 * the ad's name, and shows it if the adapter is ready. Every path ends in adShown or noAdFound.
 * Adapter events come back through VideoAdCallback to the notify methods, and each one posts a
 * task that reads listener when it runs. pauseAd, resumeAd and destroyAd act on the last adapter
 * created.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.velriza.lib.AdListener;

/**
 * 视频广告管理器
 */
public class VideoAdManager {

    /**
     * 广告加载观察者
     */
    AdListener listener;
    /**
     * 缓存的视频广告
     */
    LoadedAd currentAd;
    /**
     * 当前的广告适配器
     */
    AdNetworkAdapter currentAdapter;
    /**
     * Posting to the main looper runs listener callbacks on the UI thread, whichever thread
     * reports them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 单例对象
     */
    private static VideoAdManager instance = new VideoAdManager();

    /**
     * 获取单例对象
     *
     * @return VideoAdManager
     */
    public static VideoAdManager getInstance() {
        return instance;
    }

    /**
     * 暂停广告
     */
    public void pauseAd() {
        // Does nothing before any adapter has been created.
        if (currentAdapter != null) {
            currentAdapter.pause();
        }
    }

    /**
     * 恢复广告
     */
    public void resumeAd() {
        if (currentAdapter != null) {
            currentAdapter.resume();
        }
    }

    /**
     * 创建AdNetworkCallback
     */
    private AdNetworkCallback createCallback() {
        return new VideoAdCallback(this);
    }

    /**
     * 加载视频广告
     *
     * @param listener 加载监听器
     */
    public void loadVideoAd(AdListener listener) {
        // Replaces any earlier listener, so tasks already posted for a previous ad report to this
        // one.
        this.listener = listener;
        // 优先使用已缓存的视频广告
        currentAd = AdConfigManager.getInstance().getLoadedAd(AdResources.videoType);
        if (currentAd == null) {
            // 加载广告
            currentAd = AdLoadManager.getInstance().loadAd(AdResources.videoType, null);
        }

        // 缓存了视频广告，就尝试显示
        if (currentAd != null) {
            // currentAdapter is overwritten even when null or not ready, so pause, resume and
            // destroy then act on this value.
            currentAdapter = AdNetworkFactory.createAdapter(currentAd.name);
            if (currentAdapter != null && currentAdapter.isReady()) {
                // 使用适配器实际对应的广告名
                currentAd.name = currentAdapter.getName();
                AdLogger.log(currentAd.name, currentAd.type, "will show");
                // A show that throws reports noAdFound instead of adShown.
                try {
                    currentAdapter.show(createCallback());
                    // notifyAdShown clears currentAd, so later load events from the callback pass
                    // whatever currentAd then holds. The close event uses the ad captured when the
                    // callback was built.
                    notifyAdShown(currentAd);
                } catch (Exception e) {
                    notifyNoAdFound();
                }
                return;
            }
        }
        // No ad, or no ready adapter for it.
        notifyNoAdFound();

    }

    /**
     * 判断是否有视频广告可以显示
     *
     * @return true:有视频广告可显示
     */
    public boolean hasVideo() {
        boolean result = false;
        try {
            // False when globally disabled, when a control rule matches, or when the check throws.
            if (GlobalSettings.enabled) {
                if (AdConfigManager.getInstance().getCtrlConfig() != null && AdCtrlChecker.checkCtrl(AdConfigManager.getInstance().getCtrlConfig(), AdResources.videoType, null, null)) {
                    AdLogger.log("video Ctrl is done!");
                } else {
                    // 判断是否有视频广告可播放
                    result = AdNetworkFactory.isAvailable();
                }
            }
        } catch (Exception e) {
            AdLogger.log("hasVideo e", e);
        }

        return result;
    }

    /**
     * 销毁当前广告
     */
    public void destroyAd() {
        // Destroys the adapter but keeps the reference, so a later pause or resume still reaches
        // it.
        if (currentAdapter != null) {
            currentAdapter.destroy();
        }
    }

    /**
     * 广告没加载出来
     */
    final void notifyNoAdFound() {
        if (listener != null) {
            mainHandler.post(new NoAdFoundTask(this));
        }
        // Cleared even when no listener is set, so the next load does not reuse the failed ad.
        currentAd = null;
    }

    /**
     * 广告加载成功
     */
    void notifyAdLoaded(LoadedAd ad) {
        // Unlike the no-ad and shown paths, this leaves currentAd unchanged.
        if (listener != null)
            mainHandler.post(new AdLoadedTask(this, ad));
    }

    /**
     * 广告被点击
     */
    final void notifyAdClicked() {
        if (listener != null)
            mainHandler.post(new AdClickedTask(this));
    }

    /**
     * 广告显示了
     */
    private void notifyAdShown(LoadedAd ad) {
        if (listener != null) {
            mainHandler.post(new AdShownTask(this, ad));
        }
        // Cleared after the show so that a later load fetches a fresh ad instead of replaying this
        // one.
        currentAd = null;
    }

    /**
     * 广告关闭
     */
    final void notifyAdClosed(LoadedAd ad) {
        // Posts the ad it was given, which VideoAdCallback captured before currentAd was cleared.
        if (listener != null) {
            mainHandler.post(new AdClosedTask(this, ad));
        }
    }
}
