/*
 * Robolectric tests fixing how AdDelayController decides whether to show and how long to wait,
 * driven by string maps written directly into its fields. Where the outcome is random, each check
 * loops 50 times, so only weights and ranges that make a result certain or bounded are asserted.
 */
package app.ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static app.ads.AdSwitchConfigTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdDelayControllerTest {

    final AdDelayController controller = new AdDelayController();

    @Test
    public void shouldShowSkipsFirstThenDrawsByWeights() {
        // The first two calls are skipped whatever the weights, and each one counts skipCount down
        // until it reaches 0.
        controller.skipCount = 2;
        controller.defaultShow = false;
        // Values are show and skip weights split by |: "1|0" always shows and "0|1" never does.
        // "a" has no entry of its own and falls back to default, while the single-weight "bad"
        // gives false, the same as defaultShow.
        controller.probabilityMap = map("default", "1|0", "no", "0|1", "bad", "1");
        assertFalse(controller.shouldShow("a"));
        assertFalse(controller.shouldShow("a"));
        assertEquals(0, controller.skipCount);
        for (int i = 0; i < 50; i++) {
            assertTrue(controller.shouldShow("a"));
            assertFalse(controller.shouldShow("no"));
        }
        assertFalse(controller.shouldShow("bad"));
    }

    @Test
    public void randomDelayByType() {
        for (int i = 0; i < 50; i++) {
            int delay = controller.randomDelay("a");
            // With no maps set, the delay is drawn from 500 to 2000 inclusive and the delay type
            // is 0.
            assertTrue(delay >= 500 && delay <= 2000);
        }
        assertEquals(0, controller.getDelayType("a"));

        // Type 1 draws within the range, type 2 gives the range's upper end (3000), type 3 gives
        // -1, and an unknown type such as 7 gives 0. Ranges are written "min-max", and "bad" with
        // no dash gives 0.
        controller.delayTypeMap = map("default", "1", "max", "2", "off", "3", "other", "7");
        controller.delayRangeMap = map("default", "1000-3000", "bad", "1000");
        assertEquals(1, controller.getDelayType("a"));
        for (int i = 0; i < 50; i++) {
            int delay = controller.randomDelay("a");
            assertTrue(delay >= 1000 && delay <= 3000);
        }
        assertEquals(3000, controller.randomDelay("max"));
        assertEquals(-1, controller.randomDelay("off"));
        assertEquals(0, controller.randomDelay("other"));
        assertEquals(0, controller.randomDelay("bad"));
    }
}
