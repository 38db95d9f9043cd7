package app.playback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Edits a whole MIDI file in memory by scanning raw bytes, without parsing track structure.
 */
public class MidiFile {
	public int maxTempo = 0xFFFFFF;
	private byte[] data;
	private int length = 0;

	public void scaleTempo(float scaleFactor, byte[] channelVolumes) {
		int event = 0;
		int chan = -1, state = 0;
		// Small state machine: 0xFF, 0x51, 0x03 in sequence marks a set-tempo event whose three
		// data bytes follow.
		for (int i = 0; i < length; i++) {
			event = data[i] & 0xff;
			if (event == 0xff && state == 0) {
				state = 1;
			} else if (event == 0x51 && state == 1) {
				state = 2;
			} else if (event == 0x03 && state == 2) {
				// set-tempo meta event: three bytes of microseconds per quarter note
				byte byte1 = data[i + 1];
				byte byte2 = data[i + 2];
				byte byte3 = data[i + 3];
				int tempo = (((byte1 & 0xff) << 16) + ((byte2 & 0xff) << 8) + (byte3 & 0xff));
				// Dividing stretches the time per quarter; factor 2 turns 500000 into 250000,
				// doubling speed. The result is capped at maxTempo, the largest three-byte value.
				tempo = (int) (tempo / scaleFactor);
				if (tempo > maxTempo)
					tempo = maxTempo;
				data[i + 1] = (byte) ((tempo >> 16) & 0xff);
				data[i + 2] = (byte) ((tempo >> 8) & 0xff);
				data[i + 3] = (byte) (tempo & 0xff);
				// Skip the rewritten bytes so they are not read as new events.
				i += 3;
				state = 0;
			} else if (channelVolumes != null) {
				// Bytes 0xB0 to 0xBF are control change statuses; the low nibble is the channel.
				if (event < 0xb0 || event > 0xbf) {
					// controller 7 after a control change status sets the channel volume
					if (chan >= 0 && event == 7) {
						// Overwrites the byte after controller 7 with that channel's new volume.
						data[++i] = channelVolumes[chan];
					}
					state = 0;
					chan = -1;
				} else {
					chan = event - 0xb0;
					state = 0;
				}
			} else {
				state = 0;
			}
		}
	}

	public void load(File src) throws IOException {
		// Whole file in one buffer; the length is cast to int and a single read call is issued.
		length = (int) src.length();
		data = new byte[length];
		try (FileInputStream fis = new FileInputStream(src)) {
			fis.read(data, 0, length);
		}
	}

	public void save(File dst) throws IOException {
		try (FileOutputStream fos = new FileOutputStream(dst)) {
			fos.write(data, 0, length);
		}
	}

}
