/*
 * Builds string keys for ad placements: banners, native units, interstitials in both orientations,
 * and exit screens. Some keys are fixed strings. Others append a random suffix, 1 to 2 or 1 to 3,
 * drawn from a fresh Random on each call. The by-level methods choose the suffix from
 * AdConfigManager's regionType and return null for any region type they do not list, so callers
 * must handle null.
 */
package app.ads;

import java.util.Random;

public class AdUnitIds {

    public static String getTriangleBannerKey() {
        Random r = new Random();
        // nextInt(3)+1 gives suffix 1, 2 or 3 with equal chance, so repeated calls can return
        // different keys.
        return "velriza_triangle_" + (r.nextInt(3) + 1);
    }

    public static String getCloseButtonKey() {
        Random r = new Random();
        // Same scheme as the triangle key: suffix 1 to 3, chosen anew on each call.
        return "velriza_button_close_" + (r.nextInt(3) + 1);
    }


    public static String getNativeUnit2Key() {
        return "velriza_native_unit_2";
    }

    public static String getPortraitInterstitialRandom2Key() {
        Random r = new Random();
        // nextInt(2)+1 limits the suffix to 1 or 2.
        return "velriza_interstitial_p_i_" + (r.nextInt(2) + 1);
    }

    public static String getPortraitInterstitial3Key() {
        return "velriza_interstitial_p_i_3";
    }

    public static String getPortraitInterstitialRandom3Key() {
        Random r = new Random();
        // Suffix 1 to 3, covering the fixed key 3 above as one possible result.
        return "velriza_interstitial_p_i_" + (r.nextInt(3) + 1);
    }

    public static String getPortraitInterstitial4Key() {
        return "velriza_interstitial_p_i_4";
    }

    /**
     * Returns the same key as getPortraitInterstitial4Key.
     */
    public static String getPortraitInterstitialFixed4Key() {
        return "velriza_interstitial_p_i_4";
    }

    public static String getLandscapeInterstitialRandom2Key() {
        Random r = new Random();
        // Landscape counterpart of the portrait random-2 key, with suffix 1 or 2.
        return "velriza_interstitial_l_i_" + (r.nextInt(2) + 1);
    }

    public static String getLandscapeInterstitial3Key() {
        return "velriza_interstitial_l_i_3";
    }

    public static String getLandscapeInterstitial4Key() {
        return "velriza_interstitial_l_i_4";
    }

    public static String getLandscapeInterstitialRandom3Key() {
        Random r = new Random();
        // Suffix 1 to 3, landscape.
        return "velriza_interstitial_l_i_" + (r.nextInt(3) + 1);
    }

    /**
     * Returns the same key as getLandscapeInterstitial4Key.
     */
    public static String getLandscapeInterstitialFixed4Key() {
        return "velriza_interstitial_l_i_4";
    }

    public static String getPortraitInterstitialByLevel() {
        String key = null;

        Random r = new Random();
        // Region types 0 and 1 draw suffix 1 to 3, type 2 always gets 3, and type 3 draws 1 or 2.
        // Any other value leaves key null.
        switch (AdConfigManager.getInstance().regionType) {
            case 0:
                key = "velriza_interstitial_p_i_" + (r.nextInt(3) + 1);
                break;
            case 1:
                key = "velriza_interstitial_p_i_" + (r.nextInt(3) + 1);
                break;
            case 2:
                key = "velriza_interstitial_p_i_3";
                break;
            case 3:
                key = "velriza_interstitial_p_i_" + (r.nextInt(2) + 1);
                break;
            default:
                break;
        }
        return key;
    }

    public static String getPortraitInterstitialLevel0Key() {
        String key = null;
        // Only region type 0 yields a key, with suffix 4; every other region type returns null.
        switch (AdConfigManager.getInstance().regionType) {
            case 0:
                key = "velriza_interstitial_p_i_4";
                break;
            default:
                break;
        }
        return key;
    }

    public static String getLandscapeInterstitialByLevel() {
        String key = null;

        Random r = new Random();
        // Same mapping as the portrait version: 0 and 1 give 1 to 3, 2 gives 3, 3 gives 1 or 2,
        // and others give null.
        switch (AdConfigManager.getInstance().regionType) {
            case 0:
                key = "velriza_interstitial_l_i_" + (r.nextInt(3) + 1);
                break;
            case 1:
                key = "velriza_interstitial_l_i_" + (r.nextInt(3) + 1);
                break;
            case 2:
                key = "velriza_interstitial_l_i_3";
                break;
            case 3:
                key = "velriza_interstitial_l_i_" + (r.nextInt(2) + 1);
                break;
            default:
                break;
        }
        return key;
    }

    public static String getLandscapeInterstitialLevel0Key() {
        String key = null;
        // Only region type 0 yields the landscape suffix-4 key; all others return null.
        switch (AdConfigManager.getInstance().regionType) {
            case 0:
                key = "velriza_interstitial_l_i_4";
                break;
            default:
                break;
        }
        return key;
    }

    public static String getBanner1Key() {
        return "velriza_banner_1";
    }

    public static String getNativeUnit1Key() {
        return "velriza_native_unit_1";
    }

    public static String getInterstitialNoImageKey() {
        return "velriza_interstitial_no_image";
    }

    public static String getPortraitFbInterstitial2Key() {
        return "velriza_interstitial_p_fb_2";
    }

    public static String getLandscapeFbInterstitialKey() {
        return "velriza_interstitial_l_fb";
    }

    public static String getBannerFbKey() {
        return "velriza_banner_fb";
    }

    /**
     * The exit keys below are fixed strings that never vary between calls.
     */
    public static String getExitNoAdKey() {
        return "velriza_exit_noad_1";
    }

    public static String getExitLandscapeSmallKey() {
        return "velriza_exit_l_s_1";
    }

    public static String getExitLandscapePortraitKey() {
        return "velriza_exit_l_p_1";
    }

    public static String getExitLandscapeLandscapeKey() {
        return "velriza_exit_l_l_1";
    }

    public static String getExitPortraitPortraitKey() {
        return "velriza_exit_p_p_1";
    }

    public static String getExitPortraitSmallKey() {
        return "velriza_exit_p_s_1";
    }

    public static String getExitPortraitLandscapeKey() {
        return "velriza_exit_p_l_1";
    }

}
