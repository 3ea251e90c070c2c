package app.ads;

/**
 * Forwards adapter events to its owner; load results pass the owner's currentAd rather than the
 * adapter given, and the close passes the ad that was current when the show began.
 */
class VideoAdCallback implements AdNetworkCallback {

    final VideoAdManager owner;

    final LoadedAd ad;

    VideoAdCallback(VideoAdManager owner) {
        this.owner = owner;
        this.ad = owner.currentAd;
    }

    @Override
    public void onAdLoaded(AdNetworkAdapter adapter) {
        owner.notifyAdLoaded(owner.currentAd);
    }

    @Override
    public void onLoadFailed() {
        owner.notifyNoAdFound();
    }

    @Override
    public void onAdShown() {
        //adplay
        AdStatsRecorder.getInstance().recordShowTime(AdResources.videoType, System.currentTimeMillis());
    }

    @Override
    public void onAdClosed() {
        owner.notifyAdClosed(ad);
    }

    @Override
    public void onAdClicked() {
        owner.notifyAdClicked();
    }
}
