package app.ads;

/**
 * Forwards adapter events to its owner; load results pass the owner's currentAd rather than the
 * adapter given.
 */
class VideoAdCallback implements AdNetworkCallback {

    final VideoAdManager owner;

    VideoAdCallback(VideoAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(AdNetworkAdapter adapter) {
        owner.notifyAdLoaded(owner.currentAd);
    }

    @Override
    public void onLoadFailed() {
        // A failure is reported only when no adapter is set; otherwise it is ignored.
        if (owner.currentAdapter == null) {
            if (owner.currentAd != null) {
                owner.notifyAdLoaded(owner.currentAd);
            } else {
                owner.notifyNoAdFound();
            }
        }
    }

    @Override
    public void onAdShown() {
        //adplay
        AdStatsRecorder.getInstance().recordShowTime(AdResources.videoType, System.currentTimeMillis());
    }

    @Override
    public void onAdClosed() {
        owner.notifyAdClosed(owner.currentAd);
    }

    @Override
    public void onAdClicked() {
        owner.notifyAdClicked();
    }
}
