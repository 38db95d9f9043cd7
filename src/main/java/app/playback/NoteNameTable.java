/*
 * Produces the twelve chromatic note names in semitone order from C, using a table of letter
 * spellings. fillNames picks sharp or flat spellings for the black keys, and defaultNames returns
 * the sharp set through NoteNames.
 */
package app.playback;

public class NoteNameTable {

    /**
     * Rows are the letters C to B; column 0 is natural, 1 sharp, 2 flat.
     */
    private static final String[][] NOTE_TABLE = {
        {"C", "C#", "Cb"},
        {"D", "D#", "Db"},
        {"E", "E#", "Eb"},
        {"F", "F#", "Fb"},
        {"G", "G#", "Gb"},
        {"A", "A#", "Ab"},
        {"B", "B#", "Bb"}
    };

    /**
     * names needs at least 12 slots, or an ArrayIndexOutOfBoundsException is thrown.
     */
    protected static void fillNames(String names[], boolean sharps) {
        if (sharps) {
            names[0] = noteName(0, 0);
            names[1] = noteName(0, 1);
            names[2] = noteName(1, 0);
            names[3] = noteName(1, 1);
            names[4] = noteName(2, 0);
            names[5] = noteName(3, 0);
            names[6] = noteName(3, 1);
            names[7] = noteName(4, 0);
            names[8] = noteName(4, 1);
            names[9] = noteName(5, 0);
            names[10] = noteName(5, 1);
            names[11] = noteName(6, 0);
        } else {
            names[0] = noteName(0, 0);
            names[1] = noteName(1, 2);
            names[2] = noteName(1, 0);
            names[3] = noteName(2, 2);
            names[4] = noteName(2, 0);
            names[5] = noteName(3, 0);
            names[6] = noteName(4, 2);
            names[7] = noteName(4, 0);
            names[8] = noteName(5, 2);
            names[9] = noteName(5, 0);
            names[10] = noteName(6, 2);
            names[11] = noteName(6, 0);
        }
    }

    private static String noteName(int base, int alt) {
        return NOTE_TABLE[base][alt];
    }

    public static String[] defaultNames() {
        return new NoteNames(true).getNames();
    }
}
