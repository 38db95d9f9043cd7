package app.midi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Playback turns ticks into milliseconds and back with the song's tempo points. */
public class TempoMapTest {

    @Test
    public void withoutPointsUsesTheDefaultTempo() {
        // 960 ticks are one quarter; at 500000 us per quarter that is 500 ms.
        assertEquals(500, new TempoMap().msFromTick(960));
    }

    @Test
    public void convertsAcrossATempoPointBothWays() {
        TempoMap map = new TempoMap();
        // The third argument is the point's time in ms: 1920 ticks are two quarters at 500 ms, so
        // 1000.
        map.addPoint(0, 500000, 0);
        map.addPoint(1920, 250000, 1000);
        // One quarter past the second point at twice the speed: 1000 + 250 ms.
        assertEquals(1250, map.msFromTick(2880));
        assertEquals(2880, map.tickFromMs(1250));
        // Before the second point the first tempo holds: 250 ms is half of a 500 ms quarter, so
        // 480 ticks.
        assertEquals(480, map.tickFromMs(250));
    }
}
