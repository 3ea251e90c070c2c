/*
 * Robolectric tests fixing the parsing rules of AdSwitchConfig's three string maps: on and off
 * switches, weighted index picks and chance rates. Each map falls back to its "default" key, and
 * the tests show what malformed, zero and empty entries give. The map helper here is also used by
 * AdDelayControllerTest to build such maps.
 */
package app.ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdSwitchConfigTest {

    /**
     * Takes key, value, key, value and so on; an odd count throws ArrayIndexOutOfBoundsException
     * at the last key.
     */
    static Map map(String... pairs) {
        Map map = new HashMap();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    final AdSwitchConfig config = new AdSwitchConfig();

    @Test
    public void isEnabledFallsBackToDefaultAndOnlyOneEnables() {
        // With no map at all every type is off.
        assertFalse(config.isEnabled("push"));
        // Only "1" enables: "more" falls back to default "1", while "0" and "" are off.
        config.enabledMap = map("default", "1", "push", "0", "video", "", "offer", "yes");
        assertTrue(config.isEnabled("more"));
        assertFalse(config.isEnabled("push"));
        assertFalse(config.isEnabled("video"));
        // "yes" is not a number, so the parse throws and does not count as off.
        assertThrows(NumberFormatException.class, () -> config.isEnabled("offer"));
    }

    @Test
    public void pickWeightedIndexFollowsTheWeights() {
        // With no weights the pick is 1, so indexes count from 1.
        assertEquals(1, config.pickWeightedIndex("a"));
        // Weights for each index are split by |: "0|0|4" can only pick 3, "0|3|0" only 2, and
        // "2|0|3" never picks 2.
        config.weightMap = map("default", "0|0|4", "b", "0|3|0", "c", "2|0|3", "bad", "1|2", "zero", "0|0|0", "empty", "");
        assertEquals(3, config.pickWeightedIndex("a"));
        assertEquals(2, config.pickWeightedIndex("b"));
        for (int i = 0; i < 50; i++) {
            assertTrue(config.pickWeightedIndex("c") != 2);
        }
        // Two weights, all zeros and an empty string each fall back to 1.
        assertEquals(1, config.pickWeightedIndex("bad"));
        assertEquals(1, config.pickWeightedIndex("zero"));
        assertEquals(1, config.pickWeightedIndex("empty"));
    }

    @Test
    public void isChanceHitAtZeroAndCertainty() {
        // With no rates there is never a hit.
        assertFalse(config.isChanceHit("a"));
        // Rates are hit and miss weights split by |: "5|0" always hits and "0|5" never does, while
        // one weight, "0|0" and "" all miss.
        config.rateMap = map("default", "5|0", "never", "0|5", "bad", "1", "zero", "0|0", "empty", "");
        for (int i = 0; i < 50; i++) {
            assertTrue(config.isChanceHit("a"));
            assertFalse(config.isChanceHit("never"));
        }
        assertFalse(config.isChanceHit("bad"));
        assertFalse(config.isChanceHit("zero"));
        assertFalse(config.isChanceHit("empty"));
    }
}
