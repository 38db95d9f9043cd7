/*
 * Turns a song frame into a Standard MIDI File on the configured output stream. Both setOutput()
 * and initState() must be called before renderTracks(), which otherwise does nothing. Each render
 * builds an instrument table from the song and a new SongEncoder on a scheduler host, then has the
 * encoder drive a MidiSink that writes the file when the encoder signals the end.
 */
package midi.render;

import app.instrument.InstrumentTable;
import app.instrument.InstrumentTableBuilder;
import app.io.codec.Tagged;
import app.playback.SongEncoder;
import app.scheduler.SchedulerHost;
import app.scheduler.model.Frame;

import java.io.OutputStream;

public class MidiRenderer implements Tagged
{
	private ValueHolder state;
	private OutputStream output;
	public SongEncoder encoder;
	
	/**
	 * Always returns true, since the state was just created.
	 */
	public boolean initState(int transpose) {
		this.state = new ValueHolder();
		this.state.setValue(transpose);
		return (state != null);
	}
	
	/**
	 * Renders nothing unless both an output and a transpose state are set.
	 */
	public void renderTracks(Frame song, int[] tracks, int master, int metronome, int flags) {
		if (output != null) {
			if (state != null) {
	            SchedulerHost host = new SchedulerHost();
	            host.setFrame(song);
	            
	            InstrumentTable instruments = new InstrumentTable();
	            InstrumentTableBuilder builder = new InstrumentTableBuilder(instruments);
	            builder.build(song);
	            
	            encoder = new SongEncoder(host, flags);
				
	            // One MIDI track per song track index, from 0 up to the largest index.
	            int trackCount = song.getMaxTrackIndex() + 1;
				encoder.setTranspose(state.getValue());
				encoder.encode(new MidiSink(trackCount, instruments, output), tracks, master, metronome);
			}
		}
	}
	
	public void setOutput(OutputStream output) {
		this.output = output;
	}
}
