/*
 * Translates between real ticks of the rendered MIDI and the first ticks used by the tab layout,
 * through a list of TimeSpan entries. In each entry, end holds the real tick and start the first
 * tick where the span begins. Entries come from the song controller's bar spans or from the cache
 * index, and the lookups require them sorted.
 */
package app.midi;

import app.playback.TimeSpan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TickMap {
    private List tickEntries = new ArrayList();

    /**
     * The 960-tick offset is removed first; SyncerThread adds it back after calling
     * realTickToFirst.
     */
    public long firstTickToReal(long firstTick) {
        firstTick -= 960;
        TimeSpan prev = null;
        for (TimeSpan curr : (List<TimeSpan>) this.tickEntries) {
            if (curr.start > firstTick) {
                if (prev == null) return -1;
                break;
            }
            prev = curr;
        }

        // Returns -1 when the tick is before every entry or the list is empty.
        if (prev == null) return -1;
        return firstTick - prev.start + prev.end;
    }

    public JSONArray toJson() throws JSONException {
        JSONArray jSONArray = new JSONArray();
        for (TimeSpan timeSpan : (List<TimeSpan>) this.tickEntries) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("ft", timeSpan.end);
            jSONObject.put("rt", timeSpan.start);
            jSONArray.put(jSONObject);
        }
        return jSONArray;
    }

    public void setEntries(List list) {
        // Keeps the caller's list itself, not a copy.
        this.tickEntries = list;
    }

    public void loadFromJson(JSONArray jSONArray) throws JSONException {
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            this.tickEntries.add(new TimeSpan(jSONObject.getLong("ft"), jSONObject.getLong("rt")));
        }
    }

    public long realTickToFirst(long realTick) {
        TimeSpan prev = null;
        // Picks the last entry whose end is at or below the tick. Example: with entries (start 0,
        // end 0) and (start 1920, end 3840), real tick 4000 maps to 4000 - 3840 + 1920 = 2080.
        for (Object entry : this.tickEntries) {
            if (((TimeSpan) entry).end > realTick) {
                if (prev == null) return -1L;
                break;
            }
            prev = (TimeSpan) entry;
        }

        if (prev == null) return -1;
        return realTick - prev.end + prev.start;
    }
}
