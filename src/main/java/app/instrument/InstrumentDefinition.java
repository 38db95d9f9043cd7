package app.instrument;

/**
 * Where a song channel plays in a MIDI file: its MIDI channel (0..15) and the channel its effect
 * ("common") events go to.
 */
public class InstrumentDefinition {
	private int channel;
	/**
	 * Equal to channel for a percussion channel, where both are 9.
	 */
	private int commonChannel;

	public InstrumentDefinition(int channel, int commonChannel) {
		this.channel = channel;
		this.commonChannel = commonChannel;
	}

	public int getChannel() {
		return channel;
	}

	public int getCommonChannel() {
		return commonChannel;
	}
}
