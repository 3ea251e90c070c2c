/*
 * Lets page script call static Java methods through prompt(). injectJs defines a call function
 * that encodes the module, method and argument into a URL, and callJsPrompt takes that prompt
 * text, parses it back and invokes the method by reflection. The shared Config must be set first:
 * setProtocol names both the URL scheme and the window object, and registerModule maps each module
 * name to its class. A null return tells the caller the message was not the bridge's.
 */
package com.velriza.lib.utils.jsbridge;

import android.net.Uri;
import android.webkit.WebView;

import com.velriza.lib.activity.WebActivity;

import java.util.HashMap;
import java.util.Map;

import app.ads.AdLogger;

/**
 * The page calls native code through prompt(): the injected object sends
 * "protocol://module/method?msg" and gets back what the module's static method returns.
 */
public class JSBridge {

    private static final Config config = new Config();

    public static Config getConfig() {
        return config;
    }

    /**
     * Defines window.[protocol].call(module, method, msg), then calls the page's onBridgeReady if it
     * has one.
     */
    public static void injectJs(WebView view) {
        String protocol = config.protocol;
        view.loadUrl("javascript:window." + protocol + "={call:function(m,f,a){return prompt('" + protocol
                + "://'+m+'/'+f+'?'+encodeURIComponent(a==null?'':a));}};"
                + "if(window.onBridgeReady){onBridgeReady();}");
    }

    /**
     * Returns the module method's result ("" for a void method), or null when the message is not
     * for the bridge or the call fails.
     */
    public static String callJsPrompt(WebActivity activity, WebView view, String message) {
        // A null protocol means setProtocol was never called, so no message counts as a bridge
        // call.
        if (message == null || config.protocol == null || !message.startsWith(config.protocol + "://")) {
            return null;
        }
        Uri uri = Uri.parse(message);
        Class<?> module = config.modules.get(uri.getHost());
        if (module == null || uri.getPath() == null) {
            return null;
        }
        try {
            // The path without its leading slash is the method name. The method must be public and
            // static and take (WebActivity, String), and it gets the decoded query as its
            // argument.
            Object result = module.getMethod(uri.getPath().substring(1), WebActivity.class, String.class)
                    .invoke(null, activity, uri.getQuery());
            // A method that returns a JSONObject yields its JSON text.
            return result == null ? "" : result.toString();
        } catch (Exception e) {
            AdLogger.log("JSBridge " + message, e);
            return null;
        }
    }

    public static class Config {

        /**
         * Package-private, so injectJs and callJsPrompt read it directly.
         */
        String protocol;

        final Map<String, Class<?>> modules = new HashMap<>();

        public Config setProtocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public Config registerModule(Class<?>... classes) {
            for (Class<?> c : classes) {
                try {
                    // Each class is instantiated once, only to read its module name. It needs a
                    // no-argument constructor and must implement JsModule; otherwise it is logged
                    // and skipped. A later class with the same name replaces the earlier one.
                    modules.put(((JsModule) c.getDeclaredConstructor().newInstance()).getModuleName(), c);
                } catch (Exception e) {
                    AdLogger.log("registerModule " + c, e);
                }
            }
            return this;
        }
    }
}
