/*
 * Ready is fixed at true, and pause, resume and destroy have empty bodies, so lifecycle calls
 * change nothing.
 */
package adnetwork;

import android.os.Handler;
import android.os.Looper;

import app.ads.AdNetworkAdapter;
import app.ads.AdNetworkCallback;

/**
 * Stand-in for an ad network's video adapter (ad networks are ad services and are not rebuilt
 * here). Its video is always ready; show reports it loaded and shown, and closed when it ends, on
 * the next turn of the main loop. A config.json "video" entry named adnetwork.StandInVideoAdapter
 * reaches it.
 */
public class StandInVideoAdapter implements AdNetworkAdapter {

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public String getName() {
        return getClass().getName();
    }

    @Override
    public void show(final AdNetworkCallback callback) {
        callback.onAdLoaded(this);
        callback.onAdShown();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdClosed();
            }
        });
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }
}
