/*
 * Shared reporter whose report only writes a log line.
 */
package app.ads;

import com.velriza.lib.model.SelfAdData;

/**
 * 广告事件上报；发给广告服务器不在本项目中，这里只记日志
 */
public class AdEventReporter {

    private static final AdEventReporter instance = new AdEventReporter();

    public static AdEventReporter getInstance() {
        return instance;
    }

    public void report(String name, String placement, String action, SelfAdData ad) {
        // With no ad the message is just the action, such as "click"; with an ad the package name
        // follows the action after a space.
        AdLogger.log(name, placement, action + (ad == null ? "" : " " + ad.pkgname));
    }
}
