/*
 * Pairs MIDI note numbers, in sequence pitch order, with a tuning display name.
 */
package app.playback;

class TuningEntry {

    int midiNotes[];
    String tuningName;

    public TuningEntry(int midiNotes[], String tuningName) {
        this.midiNotes = midiNotes;
        this.tuningName = tuningName;
    }
}
