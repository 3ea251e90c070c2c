/*
 * Tells the owner's listener, read when the task runs, that no ad was found.
 */
package app.ads;

class NoAdFoundTask implements Runnable {

    final VideoAdManager owner;

    NoAdFoundTask(VideoAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.noAdFound();
    }
}
