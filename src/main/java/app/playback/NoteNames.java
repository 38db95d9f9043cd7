/*
 * Holds twelve note names filled once at construction; getNames returns the same array, not a
 * copy.
 */
package app.playback;

class NoteNames {

    private String names[];
    private boolean sharps;

    public NoteNames(boolean sharps) {
        this.sharps = sharps;
        this.names = new String[12];
        NoteNameTable.fillNames(names, this.sharps);
    }

    public String[] getNames() {
        return names;
    }
}
