/*
 * Contract that a network class named in config meets so AdNetworkFactory can make it and the SDK
 * can show it and pass on lifecycle calls.
 */
package app.ads;

/**
 * 广告网络适配器，类名写在 config.json 中
 */
public interface AdNetworkAdapter {

    boolean isReady();

    String getName();

    void show(AdNetworkCallback callback);

    void pause();

    void resume();

    void destroy();
}
