/*
 * Holds a sequence's timing settings and its tracks, in the order added, which is the order
 * MidiWriter writes them.
 */
package midi.model;

import java.util.ArrayList;
import java.util.List;

public class Sequence {
	protected float frameRate;
	protected int ticksPerBeat;
	private List tracks;
	
	public Sequence(float frameRate, int ticksPerBeat) {
		this.frameRate = frameRate;
		this.ticksPerBeat = ticksPerBeat;
		this.tracks = new ArrayList();
	}
	
	public int getTrackCount() {
		return tracks.size();
	}

	public EventTrack getTrack(int i) {
		return (EventTrack) tracks.get(i);
	}

	public void addTrack(EventTrack track) {
		tracks.add(track);
	}
	
	/**
	 * Each call appends another 0x2F meta event (end of track) at the track's last tick; because
	 * it is added last and the sort is stable, it stays after any other event on that same tick.
	 */
	public void addEndOfTrack() {
		for (int t=0; t<tracks.size(); t++) {
			EventTrack track = (EventTrack) tracks.get(t);
			EventData data = EventData.ofData(0x2F, new byte[0]);
			TimedEvent ev = new TimedEvent(data, track.getLastTick());
			track.addEvent(ev);
			track.sort();
		}
	}
	
	public float getFrameRate() {
		return frameRate;
	}
	
	public int getTicksPerBeat() {
		return ticksPerBeat;
	}
}
