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
	 * Always returns true, since state was just assigned.
	 */
	public boolean initState(int songNumber) {
		this.state = new ValueHolder();
		this.state.setValue(songNumber);
		return (state != null);
	}
	
	/**
	 * Renders nothing unless both an output and a song state are set.
	 */
	public void renderTracks(Frame document, int[] channels, int lastRow, int channelRange, int firstRow) {
		if (output != null) {
			if (state != null) {
	            SchedulerHost host = new SchedulerHost();
	            host.setFrame(document);
	            
	            InstrumentTable instruments = new InstrumentTable();
	            InstrumentTableBuilder builder = new InstrumentTableBuilder(instruments);
	            builder.build(document);
	            
	            encoder = new SongEncoder(host, firstRow);
				
	            // One track per index, 0 through the highest track index.
	            int channelCount = document.getMaxTrackIndex() + 1;
				encoder.setSong(state.getValue());
				encoder.encode(new MidiSink(channelCount, instruments, output), channels, lastRow, channelRange);
			}
		}
	}
	
	public void setOutput(OutputStream output) {
		this.output = output;
	}
}
