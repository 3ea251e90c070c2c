/*
 * Tells the owner's listener that the ad was clicked, reading the listener when the task runs
 * rather than when it is posted.
 */
package app.ads;

class AdClickedTask implements Runnable {

    final VideoAdManager owner;

    AdClickedTask(VideoAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.adClicked();
    }
}
