/*
 * Serialises a Sequence as a Standard MIDI File: a header chunk followed by one track chunk per
 * track. Each track is walked twice by the same method, first with no stream to count its bytes
 * for the chunk length, then with the stream to emit delta times and events.
 */
package midi.render;

import midi.model.EventData;
import midi.model.EventTrack;
import midi.model.Sequence;
import midi.model.TimedEvent;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MidiWriter {		
	private static int writeTrack(EventTrack track, DataOutputStream out) throws IOException {
		int trackLength = 0;

		if (out != null) {
			out.writeInt(0x4D54726B); // magic track number "MTrk"
		}

		// a dry run without a stream yields the track length
		if (out != null) {
			out.writeInt(writeTrack(track, null));
		}

		TimedEvent lastEv = null;

		// Events are written in list order, so tracks must already be sorted for the deltas to be
		// non-negative.
		for (int e=0; e<track.getEventCount(); e++) {
			TimedEvent ev = track.getEvent(e);

			long delta = 0;

			if (lastEv != null) {
				delta = ev.getTick() - lastEv.getTick();
			}

			int evLength = writeVarLength(delta, out);

			EventData data = ev.getData();

			if (data.getType() == EventData.TYPE_VOICE_MESSAGE) {
				int messageLength = data.getBytes().length;

				if (out != null) {
					out.write(data.getBytes(), 0, messageLength);
				}

				evLength += messageLength;
			} else if (data.getType() == EventData.TYPE_META) {
				byte[] payload = data.getBytes();

				if (out != null) {
					out.write(0xFF);
					out.write(data.getStatus());
				}

				// Adds 2 for the 0xFF marker and the status byte, plus the bytes of the
				// variable-length payload size.
				evLength += writeVarLength(payload.length, out) + 2;

				if (out != null) {
					out.write(payload);
				}

				evLength += payload.length;
			}

			trackLength += evLength;
			lastEv = ev;
		}

		return trackLength;
	}
	
	/**
	 * Writes val as 7-bit groups, most significant first, with the high bit set on every byte
	 * except the last, and returns the byte count; leading zero groups are skipped. For example,
	 * 200 gives 0x81 0x48 (2 bytes) and 0 gives one zero byte. Four groups cover 28 bits, and
	 * higher bits are ignored.
	 */
	private static int writeVarLength(long val, OutputStream out) throws IOException {
        int length = 0;

        int group1 = (int) ((val >> 21) & 0x7f);
        int group2 = (int) ((val >> 14) & 0x7f);
        int group3 = (int) ((val >> 7) & 0x7f);
        int group4 = (int) (val & 0x7f);
        boolean wroteLast = false;

        if (group1 != 0) {
            if (out != null) {
                out.write(group1 | 0x80);
            }

            length++;
            wroteLast = true;
        }

        // Once a higher group is written, every lower group must be written too, even if zero, to
        // keep the positions right.
        if (group2 != 0 || wroteLast) {
            if (out != null) {
                out.write(group2 | 0x80);
            }

            length++;
            wroteLast = true;
        }

        if (group3 != 0 || wroteLast) {
            if (out != null) {
                out.write(group3 | 0x80);
            }

            length++;
        }

        if (out != null) {
            out.write(group4);
        }

        length++;

        return length;
    }

	
	public void writeSequence(Sequence seq, int type, OutputStream os) throws IOException {
		DataOutputStream out = new DataOutputStream(os);

		out.writeInt(0x4D546864); // magic header number "MThd"
		out.writeInt(6); // header length: format(2), count(2), time(2)
		out.writeShort(type); // type
		out.writeShort(seq.getTrackCount()); // tracks

		// A zero frame rate writes ticks per beat; otherwise the negative frame rate goes in the
		// high byte and the ticks per frame in the low byte.
		if (seq.getFrameRate() == 0) {
			out.writeShort(seq.getTicksPerBeat() & 0x7FFF);
		} else {
			// For example, frame rate 25 with 40 ticks per frame gives 0xE728.
			out.writeShort((-(int) seq.getFrameRate() << 8) | (seq.getTicksPerBeat() & 0xFF));
		}

		for (int t=0; t<seq.getTrackCount(); t++) {
			EventTrack track = seq.getTrack(t);
			writeTrack(track, out);
		}

		out.flush();
		// Closes the caller's stream as well.
		out.close();
	}
} // MidiWriter
