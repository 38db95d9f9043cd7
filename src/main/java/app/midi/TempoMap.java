package app.midi;

import app.glyph.GlyphPaths;

import java.util.ArrayList;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Piecewise tempo map in 960 ticks per beat; points are expected in increasing tick and time
 * order.
 */
public class TempoMap {
    public ArrayList points = new ArrayList();

    /**
     * Uses the last point at or before the tick; before the first point it falls back to point 0,
     * and with no points to a tempo of 500000.
     */
    public long msFromTick(long j) {
        TempoPoint tempoPoint = null;
        TempoPoint tempoPoint2 = null;

        for (ListIterator listIterator = this.points.listIterator(); listIterator.hasNext(); tempoPoint = tempoPoint2) {
            tempoPoint2 = (TempoPoint) listIterator.next();
            if (tempoPoint2.tick >= j) {
                if (tempoPoint2.tick <= j || tempoPoint == null) {
                    break;
                }
                tempoPoint2 = tempoPoint;
                break;
            }
        }

        long computeRate;
        if (tempoPoint2 == null) {
            tempoPoint2 = tempoPoint;
        }
        if (tempoPoint2 == null) {
            computeRate = j * 500000 / 960 / 1000;
        } else {
            // ms = elapsed ticks * tempo / 960 / 1000; 960 ticks at 500000 gives 500 ms.
            computeRate = (j - tempoPoint2.tick) * ((long) tempoPoint2.tempo) / 960 / 1000;
            computeRate = tempoPoint2.timeMs + computeRate;
        }
        return computeRate;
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

    public void addPoint(long j, int i, long j2) {
        this.points.add(new TempoPoint(this, j, i, j2));
    }

    public void loadFromJson(JSONArray jSONArray) throws JSONException {
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            this.points.add(new TempoPoint(this, jSONObject.getLong("t"), jSONObject.getInt("tm"), jSONObject.getLong("ms")));
        }
    }

    /**
     * The reverse of msFromTick, choosing the segment by timeMs in the same way.
     */
    public long tickFromMs(long j) {
        TempoPoint tempoPoint = null;
        TempoPoint tempoPoint2 = null;

        for (ListIterator listIterator = this.points.listIterator(); listIterator.hasNext(); tempoPoint = tempoPoint2) {
            tempoPoint2 = (TempoPoint) listIterator.next();
            if (tempoPoint2.timeMs >= j) {
                if (tempoPoint2.timeMs <= j || tempoPoint == null) {
                    break;
                }
                tempoPoint2 = tempoPoint;
                break;
            }
        }

        long j2;
        double d;
        if (tempoPoint2 == null) {
            tempoPoint2 = tempoPoint;
        }
        if (tempoPoint2 == null) {
            d = (double) Math.floor(GlyphPaths.msToTicks(j, 500000, 960));
        } else {
            j2 = j - tempoPoint2.timeMs;
            d = (double) tempoPoint2.tick;
            double floor = (double) Math.floor(GlyphPaths.msToTicks(j2, tempoPoint2.tempo, 960));
            d += floor;
        }
        j2 = (long) d;
        return j2;
    }
}
