package app.midi;

import static org.junit.Assert.assertEquals;

import app.playback.TimeSpan;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Playback maps score ticks to MIDI ticks and back through the spans of the played bars. */
public class TickMapTest {

    private static TickMap repeatedBar() {
        // Bar 1 at score tick 960 plays at MIDI tick 0; bar 2 (score 4800) plays at 3840 and again at 7680.
        List spans = new ArrayList();
        spans.add(span(0, 0));
        spans.add(span(3840, 3840));
        spans.add(span(3840, 7680));
        TickMap map = new TickMap();
        map.setEntries(spans);
        return map;
    }

    private static TimeSpan span(long start, long end) {
        TimeSpan s = new TimeSpan();
        s.start = start;
        s.end = end;
        return s;
    }

    @Test
    public void mapsBothWaysThroughRepeats() throws Exception {
        TickMap map = repeatedBar();
        // Score tick 1440 is 480 into bar 1, which plays from MIDI tick 0.
        assertEquals(480, map.firstTickToReal(1440));
        // Tick 900 lies before bar 1 at 960, so it has no MIDI tick and comes back as -1.
        assertEquals(-1, map.firstTickToReal(900));
        // The second pass of bar 2 maps back to the same score position (960 removed).
        assertEquals(4320, map.realTickToFirst(8160));
        // Bar 1 plays once, so here the two positions differ only by the 960 removed.
        assertEquals(240, map.realTickToFirst(240));

        // The entries must survive a JSON round trip unchanged.
        TickMap loaded = new TickMap();
        loaded.loadFromJson(map.toJson());
        assertEquals(4320, loaded.realTickToFirst(8160));
    }
}
