/*
 * Builds MIDI voice messages with inputs forced into range: channels to 0–15 and data bytes to
 * 0–127, so channel -1 becomes 0 and note 130 becomes 127.
 */
package midi.render;

import midi.model.EventData;

public class MidiMessages {
	private static int clampNibble(int value) {
		return Math.max(Math.min(value, 0xF), 0);
	}
	
	private static int clampDataByte(int value) {
		return Math.max(Math.min(value, 0x7F), 0);
	}

	public static EventData noteOn(int channel, int note, int velocity) {
		return EventData.ofThreeBytes(0x90, clampNibble(channel), clampDataByte(note), clampDataByte(velocity));
	}
	
	public static EventData noteOff(int channel, int note, int velocity) {
		return EventData.ofThreeBytes(0x80, clampNibble(channel), clampDataByte(note), clampDataByte(velocity));
	}

	public static EventData programChange(int channel, int program) {
		return EventData.ofTwoBytes(0xC0, clampNibble(channel), clampDataByte(program));
	}

	public static EventData controlChange(int channel, int controlNumber, int value) {
		return EventData.ofThreeBytes(0xB0, clampNibble(channel), clampDataByte(controlNumber), clampDataByte(value));
	}

	public static EventData pitchBend(int channel, int value) {
		// The least significant 7 bits are always 0 and value becomes the most significant 7, so
		// 64 gives the centre position 0x2000.
		return EventData.ofThreeBytes(0xE0, clampNibble(channel), 0, clampDataByte(value));
	}
} // End of class MidiMessages
