/*
 * Declares the name by which a page reaches a module's static methods through JSBridge.
 */
package com.velriza.lib.utils.jsbridge;

/**
 * A class of static methods (WebActivity, String) that a page calls by this name through JSBridge.
 */
public interface JsModule {
    String getModuleName();
}
