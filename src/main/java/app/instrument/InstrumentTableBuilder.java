package app.instrument;

import app.scheduler.model.Channel;
import app.scheduler.model.Frame;

/**
 * Fills a table with the song's channels. A song channel number counts 16 channels per port, and
 * a file has one port, so channel and effect channel keep their place within their port; a
 * percussion channel plays everything on MIDI channel 9.
 */
public class InstrumentTableBuilder {
	private static final int PERCUSSION = 9;

	private InstrumentTable table;

	public InstrumentTableBuilder(InstrumentTable table) {
		this.table = table;
	}

	public void build(Frame song) {
		for (Channel channel : song.getChannels()) {
			if (channel.isPercussion()) {
				// A percussion channel's own effect channel is not used; both routes go to 9.
				table.put(channel.getChannel(), new InstrumentDefinition(PERCUSSION, PERCUSSION));
			} else {
				// % 16 keeps the place within the port: song channel 17 plays on MIDI channel 1.
				table.put(channel.getChannel(), new InstrumentDefinition(channel.getChannel() % 16, channel.getEffectChannel() % 16));
			}
		}
	}
}
