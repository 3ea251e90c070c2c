/*
 * Callbacks the host receives as an ad loads, fails, shows, is clicked and closes.
 */
package com.velriza.lib;

import com.velriza.lib.model.AdBase;

/**
 * 广告回调，由宿主实现并传入
 */
public interface AdListener {

    void adLoadSucceeded(AdBase ad);

    void noAdFound();

    void adShown(AdBase ad);

    void adClicked();

    void adClosed(AdBase ad);
}
