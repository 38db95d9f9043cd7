package app.scheduler.model;

/**
 * A MIDI channel setting: channel number 0..63 (port * 16 + channel, 9 of each port being
 * percussion), the channel its effects go to, and its bank, program and volume (0..127).
 */
public class Channel {
	private int channel;
	private int effectChannel;
	private String name = "";
	private short bank;
	private short program;
	/**
	 * New channels start at full volume.
	 */
	private short volume = 127;

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getEffectChannel() {
		return effectChannel;
	}

	public void setEffectChannel(int effectChannel) {
		this.effectChannel = effectChannel;
	}

	public boolean isPercussion() {
		// Channel 9 of each port is percussion; e.g. channel 25 is port 1, channel 9, since 25 %
		// 16 = 9.
		return channel % 16 == 9;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBank(short bank) {
		this.bank = bank;
	}

	public short getProgram() {
		return program;
	}

	public void setProgram(short program) {
		this.program = program;
	}

	public short getVolume() {
		return volume;
	}

	public void setVolume(short volume) {
		this.volume = volume;
	}

	/**
	 * Copies every field into copy; the name String is shared, which is harmless because Strings
	 * cannot change.
	 */
	public void copyTo(Channel copy) {
		copy.channel = channel;
		copy.effectChannel = effectChannel;
		copy.name = name;
		copy.bank = bank;
		copy.program = program;
		copy.volume = volume;
	}
}
