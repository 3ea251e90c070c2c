/*
 * Robolectric test of how the config's region picks interstitial unit keys. Each region allows a
 * set of numbered suffixes for the portrait and landscape keys, and only region 0 has a level-0
 * key. Sdk.serve installs a config holding just the region before each check.
 */
package app.ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdUnitIdsTest {

    /**
     * The suffixes each region gives, and whether it has a level-0 key.
     */
    static void assertRegion(int region, List<String> suffixes, boolean level0) throws Exception {
        // Each check serves a fresh config with only the region set, so one region's result cannot
        // carry into the next.
        Sdk.serve("{\"region\": " + region + "}", null);
        // Repeated 30 times so that a suffix outside the allowed set would very likely show up.
        for (int i = 0; i < 30; i++) {
            String portrait = AdUnitIds.getPortraitInterstitialByLevel();
            String landscape = AdUnitIds.getLandscapeInterstitialByLevel();
            // Strips the fixed prefix, so velriza_interstitial_p_i_3 leaves "3".
            assertTrue(portrait, suffixes.contains(portrait.substring("velriza_interstitial_p_i_".length())));
            assertTrue(landscape, suffixes.contains(landscape.substring("velriza_interstitial_l_i_".length())));
        }
        assertEquals(level0 ? "velriza_interstitial_p_i_4" : null, AdUnitIds.getPortraitInterstitialLevel0Key());
        assertEquals(level0 ? "velriza_interstitial_l_i_4" : null, AdUnitIds.getLandscapeInterstitialLevel0Key());
    }

    @Test
    public void interstitialKeysFollowTheRegion() throws Exception {
        // Regions 0 and 1 use suffixes 1 to 3, region 2 only 3 and region 3 only 1 and 2; the
        // level-0 key ending in _4 exists only for region 0.
        assertRegion(0, Arrays.asList("1", "2", "3"), true);
        assertRegion(1, Arrays.asList("1", "2", "3"), false);
        assertRegion(2, Arrays.asList("3"), false);
        assertRegion(3, Arrays.asList("1", "2"), false);
        // An unknown region such as 4 gives null for every key.
        Sdk.serve("{\"region\": 4}", null);
        assertNull(AdUnitIds.getPortraitInterstitialByLevel());
        assertNull(AdUnitIds.getLandscapeInterstitialByLevel());
        assertNull(AdUnitIds.getPortraitInterstitialLevel0Key());
    }
}
