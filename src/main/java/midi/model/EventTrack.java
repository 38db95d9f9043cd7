/*
 * Collects a track's timed events in insertion order and keeps the highest tick added, so an end
 * marker can be placed at the end even before sorting.
 */
package midi.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventTrack {
	private List events;
	private long lastTick;
	
	public EventTrack() {
		events = new ArrayList();
	}
			
	public int getEventCount() {
		return events.size();
	}

	public TimedEvent getEvent(int i) {
		return (TimedEvent) events.get(i);
	}

	public void addEvent(TimedEvent ev) {
		events.add(ev);
		lastTick = Math.max(lastTick, ev.getTick());
	}

	public void sort() {
        TimedEventComparator comparator = new TimedEventComparator(this);
        // Collections.sort is stable, so events with equal ticks keep their insertion order.
        Collections.sort(events, comparator);
	}
	
	public long getLastTick() {
		return lastTick;
	}	
}
