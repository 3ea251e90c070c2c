/*
 * Decides from the ctrl object whether an ad is stopped.
 */
package app.ads;

import org.json.JSONObject;

/**
 * 控制规则检查
 */
public class AdCtrlChecker {

    /**
     * True (the ad is stopped) when ctrl holds 1 for the type, or for a name or placement given.
     */
    public static boolean checkCtrl(JSONObject ctrl, String type, String name, String placement) {
        // ctrl must not be null, and getCtrlConfig returns null when the config has no ctrl.
        // optInt gives 0 for absent or non-numeric keys, so only an exact 1 stops: {"video":1}
        // stops every video ad, while {"video":2} stops nothing.
        return ctrl.optInt(type) == 1 || (name != null && ctrl.optInt(name) == 1)
                || (placement != null && ctrl.optInt(placement) == 1);
    }
}
