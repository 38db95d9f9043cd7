/*
 * Receives playback callbacks from an encoder and turns them into MIDI events on per-track
 * EventTracks, mapping instrument channels to MIDI channels through the instrument table. Events
 * collect in memory until onEnd(), which adds end-of-track markers, sorts each track and writes
 * the whole sequence as a format 1 file to the output stream.
 */
package midi.render;

import app.instrument.InstrumentDefinition;
import app.instrument.InstrumentTable;
import app.playback.EventSink;
import app.score.TimeSignature;
import midi.model.EventData;
import midi.model.EventTrack;
import midi.model.Sequence;
import midi.model.TimedEvent;

import java.io.IOException;
import java.io.OutputStream;

public class MidiSink extends EventSink
{
	private Sequence sequence;
	private InstrumentTable instruments;
	private OutputStream output;
	
	public MidiSink(int trackCount, InstrumentTable instruments, OutputStream output) {
		super(trackCount);
		this.instruments = instruments;
		this.output = output;
		
		// Frame rate 0 makes MidiWriter use ticks-per-beat timing, here 960 ticks per quarter
		// note.
		this.sequence = new Sequence(0, 960);
		
		for (int i = 0; i < getTrackCount(); i++) {
			sequence.addTrack(new EventTrack());
		}
	}
	
	/**
	 * Events for a track index outside the sequence are dropped without notice.
	 */
	public void addEvent(int trackIndex, TimedEvent ev) {
		if (trackIndex >= 0 && trackIndex < sequence.getTrackCount()) {
			EventTrack track = sequence.getTrack(trackIndex);
			track.addEvent(ev);
		}
	}

	@Override
	public void onNoteOn(long tick, int trackIndex, int instrumentChannel, int note, int velocity, int groupIndex, boolean isCommon) {
		// Notes whose instrument channel has no definition are dropped; isCommon selects the
		// definition's common MIDI channel instead of its own.
		InstrumentDefinition instrumentDefinition = instruments.get(instrumentChannel);
		
		if (instrumentDefinition != null) {
			int channel = (isCommon) ? instrumentDefinition.getCommonChannel() : instrumentDefinition.getChannel();
			EventData data = MidiMessages.noteOn(channel, note, velocity);
			TimedEvent ev = new TimedEvent(data, tick);
			addEvent(trackIndex, ev);
		}
	}

	@Override
	public void onEnd() {
		try {
			// Must run before writing so every track ends with a sorted end-of-track event;
			// MidiWriter also closes the output stream, and an I/O failure is only printed.
			sequence.addEndOfTrack();
			MidiWriter writer = new MidiWriter();
			writer.writeSequence(sequence, 1, output);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onNoteOff(long tick, int trackIndex, int instrumentChannel, int note, int velocity, int groupIndex, boolean isCommon) {
		InstrumentDefinition instrumentDefinition = instruments.get(instrumentChannel);
		
		if (instrumentDefinition != null) {
			int channel = (isCommon) ? instrumentDefinition.getCommonChannel() : instrumentDefinition.getChannel();
			EventData data = MidiMessages.noteOff(channel, note, velocity);
			TimedEvent ev = new TimedEvent(data, tick);
			addEvent(trackIndex, ev);
		}
	}

	@Override
	public void onPitchBend(long tick, int trackIndex, int channel, int value, int groupIndex, boolean isCommon) {
		InstrumentDefinition instrumentDefinition = instruments.get(channel);
		
		if (instrumentDefinition != null) {
			// Reassigns the parameter from the instrument channel to the resolved MIDI channel.
			channel = (isCommon) ? instrumentDefinition.getCommonChannel() : instrumentDefinition.getChannel();
			EventData data = MidiMessages.pitchBend(channel, value);
			TimedEvent ev = new TimedEvent(data, tick);
			addEvent(trackIndex, ev);
		}
	}
	
	@Override
	public void onTempo(long tick, int trackIndex, int tempo) {
		EventData ev = new EventData(EventData.TYPE_META, 0x51);
		byte bytes[] = new byte[3];

		// Tempo is written as three big-endian bytes, e.g. 500000 (0x07A120) becomes 07 A1 20;
		// bits above 24 are dropped.
		bytes[0] = (byte) ((tempo >> 16) & 0xff);
		bytes[1] = (byte) ((tempo >> 8) & 0xff);
		bytes[2] = (byte) (tempo & 0xff);
		
		ev.setBytes(bytes);
		
		TimedEvent myEv = new TimedEvent(ev, tick);
		addEvent(trackIndex, myEv);
	}
	
	@Override
	public void onTimeSignature(long tick, int trackIndex, TimeSignature timeSignature) {
		EventData ev = new EventData(EventData.TYPE_META, 0x58);
		byte bytes[] = new byte[4];

		bytes[0] = (byte)timeSignature.getCount();
		// The denominator is stored as its power of two, so unit 4 gives 2 and unit 8 gives 3.
		bytes[1] = (byte) Integer.numberOfTrailingZeros(timeSignature.getUnit().getValue());
		// MIDI clocks per metronome click, with 96 clocks per whole note: unit 4 gives 24, unit 8
		// gives 12.
		bytes[2] = (byte) ((96 / timeSignature.getUnit().getValue()));
		// Eight notated 32nd notes per quarter note.
		bytes[3] = (byte) 8;
		
		ev.setBytes(bytes);	
		TimedEvent myEv = new TimedEvent(ev, tick);
		addEvent(trackIndex, myEv);
	}

	@Override
	public void onProgramChange(long tick, int trackIndex, int instrumentChannel, int instrumentNumber) {
		InstrumentDefinition instrumentDefinition = instruments.get(instrumentChannel);
		
		if (instrumentDefinition != null) {		
			EventData ev = MidiMessages.programChange(instrumentDefinition.getChannel(), instrumentNumber);
			TimedEvent myEv = new TimedEvent(ev, tick);
			addEvent(trackIndex, myEv);
			
			// When the common channel differs, the same program is also sent there at the same
			// tick so notes played on either channel use it.
			if (instrumentDefinition.getChannel() != instrumentDefinition.getCommonChannel()) {
				ev = MidiMessages.programChange(instrumentDefinition.getCommonChannel(), instrumentNumber);
				myEv = new TimedEvent(ev, tick);
				addEvent(trackIndex, myEv);
			}
		}
	}
	
	@Override
	public void onControlChange(long tick, int trackIndex, int channel, int controlIndex, int controlValue) {
		InstrumentDefinition instrumentDefinition = instruments.get(channel);
		
		if (instrumentDefinition != null) {
			EventData ev = MidiMessages.controlChange(instrumentDefinition.getChannel(), controlIndex, controlValue);
			TimedEvent myEv = new TimedEvent(ev, tick);
			addEvent(trackIndex, myEv);

			// The controller is mirrored to the common channel, as in onProgramChange.
			if (instrumentDefinition.getChannel() != instrumentDefinition.getCommonChannel()) {
				ev = MidiMessages.controlChange(instrumentDefinition.getCommonChannel(), controlIndex, controlValue);
				myEv = new TimedEvent(ev, tick);
				addEvent(trackIndex, myEv);		
			}
		}
	}
}
