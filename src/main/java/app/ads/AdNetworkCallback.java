/*
 * Events that an adapter reports back while an ad loads and shows.
 */
package app.ads;

/**
 * 广告网络事件回调
 */
public interface AdNetworkCallback {

    void onAdLoaded(AdNetworkAdapter adapter);

    void onLoadFailed();

    void onAdShown();

    void onAdClosed();

    void onAdClicked();
}
