/*
 * Pairs an event payload with its absolute tick in a track.
 */
package midi.model;

public class TimedEvent {
	private EventData data;
	private long tick;
	
	public TimedEvent(EventData data, long tick) {
		this.data = data;
		this.tick = tick;
	}
	
	public EventData getData() {
		return data;
	}
	
	public long getTick() {
		return tick;
	}
}
