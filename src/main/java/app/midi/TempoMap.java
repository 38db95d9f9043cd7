/*
 * Ordered list of tempo changes used to convert between MIDI ticks and milliseconds, with a JSON
 * round trip for the cache index. Both conversions pick the last point at or before the input and
 * extrapolate from it using its tempo, counted in microseconds per 960 ticks. With no points they
 * assume a tempo of 500000.
 */
package app.midi;

import app.glyph.GlyphPaths;

import java.util.ArrayList;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TempoMap {
    /**
     * Holds TempoPoint objects appended in tick order; the lookups assume that order.
     */
    public ArrayList points = new ArrayList();

    public long msFromTick(long tick) {
        TempoPoint previous = null;
        TempoPoint point = null;

        for (ListIterator listIterator = this.points.listIterator(); listIterator.hasNext(); previous = point) {
            point = (TempoPoint) listIterator.next();
            // The first point at or past the tick ends the search: an exact match is used,
            // otherwise the point before it. A tick before the first point uses the first point
            // and extrapolates backwards. If no point reaches the tick, the last point stays
            // selected.
            if (point.tick >= tick) {
                if (point.tick <= tick || previous == null) {
                    break;
                }
                point = previous;
                break;
            }
        }

        long ms;
        if (point == null) {
            point = previous;
        }
        if (point == null) {
            // Example: tick 1920 with no points gives 1920*500000/960/1000 = 1000 ms. With a point
            // at tick 960, tempo 600000 and time 500 ms, it gives 500 + 600 = 1100 ms. Integer
            // division truncates.
            ms = tick * 500000 / 960 / 1000;
        } else {
            ms = (tick - point.tick) * point.tempo / 960 / 1000;
            ms = point.timeMs + ms;
        }
        return ms;
    }

    public JSONArray toJson() throws JSONException {
        JSONArray jSONArray = new JSONArray();
        for (TempoPoint tempoPoint : (ArrayList<TempoPoint>) this.points) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("t", tempoPoint.tick);
            jSONObject.put("tm", tempoPoint.tempo);
            jSONObject.put("ms", tempoPoint.timeMs);
            jSONArray.put(jSONObject);
        }
        return jSONArray;
    }

    public void addPoint(long tick, int tempo, long timeMs) {
        this.points.add(new TempoPoint(this, tick, tempo, timeMs));
    }

    /**
     * Appends without clearing, so the list must be empty first.
     */
    public void loadFromJson(JSONArray jSONArray) throws JSONException {
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            this.points.add(new TempoPoint(this, jSONObject.getLong("t"), jSONObject.getInt("tm"), jSONObject.getLong("ms")));
        }
    }

    public long tickFromMs(long ms) {
        TempoPoint previous = null;
        TempoPoint point = null;

        for (ListIterator listIterator = this.points.listIterator(); listIterator.hasNext(); previous = point) {
            point = (TempoPoint) listIterator.next();
            if (point.timeMs >= ms) {
                if (point.timeMs <= ms || previous == null) {
                    break;
                }
                point = previous;
                break;
            }
        }

        long elapsedMs;
        double tick;
        if (point == null) {
            point = previous;
        }
        if (point == null) {
            // The result is floored to a whole tick.
            tick = Math.floor(GlyphPaths.msToTicks(ms, 500000, 960));
        } else {
            elapsedMs = ms - point.timeMs;
            tick = point.tick;
            double floor = Math.floor(GlyphPaths.msToTicks(elapsedMs, point.tempo, 960));
            tick += floor;
        }
        return (long) tick;
    }
}
