/*
 * Hands the captured ad to the owner's listener as a successful load, reading the listener when
 * the task runs.
 */
package app.ads;

class AdLoadedTask implements Runnable {

    final VideoAdManager owner;

    final LoadedAd ad;

    AdLoadedTask(VideoAdManager owner, LoadedAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void run() {
        owner.listener.adLoadSucceeded(ad);
    }
}
