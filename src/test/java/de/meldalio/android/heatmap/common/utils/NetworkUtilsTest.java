/*
 * Checks the two conversions between measured signal levels and the five tiers. A level maps down
 * to its tier, and a tier maps back up to a single level that lies inside it.
 */
package de.meldalio.android.heatmap.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tiers (0 to 4) the simulation works in, and the signal levels (0 to 99, as measured) they
 * stand for.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    @Test
    public void tiersCoverTwentyLevelsEachAndLevelsOutsideCountAsTheNearestTier() {
        assertEquals(0, NetworkUtils.getNormalizedRssiValue(0));
        assertEquals(0, NetworkUtils.getNormalizedRssiValue(19));
        assertEquals(1, NetworkUtils.getNormalizedRssiValue(20));
        // 66 lies in the band 60 to 79, so it gives tier 3.
        assertEquals(3, NetworkUtils.getNormalizedRssiValue(66));
        assertEquals(4, NetworkUtils.getNormalizedRssiValue(99));
        // 150 and -5 lie outside 0 to 99, and they are clamped to tier 4 and tier 0.
        assertEquals(4, NetworkUtils.getNormalizedRssiValue(150));
        assertEquals(0, NetworkUtils.getNormalizedRssiValue(-5));
    }

    @Test
    public void aTierStandsForItsHighestLevelSoItMapsBackToItself() {
        // Each tier gives the top level of its band, so tier 0 gives 19. Tiers outside 0 to 4,
        // such as 7 and -1, give the level of the nearest end.
        assertEquals(19, NetworkUtils.getDenormalizedRSSIValues(0));
        assertEquals(99, NetworkUtils.getDenormalizedRSSIValues(4));
        assertEquals(99, NetworkUtils.getDenormalizedRSSIValues(7));
        assertEquals(19, NetworkUtils.getDenormalizedRSSIValues(-1));
        // Each tier must survive the round trip unchanged.
        for (int tier = 0; tier <= 4; tier++) {
            assertEquals(tier, NetworkUtils.getNormalizedRssiValue(NetworkUtils.getDenormalizedRSSIValues(tier)));
        }
    }
}
