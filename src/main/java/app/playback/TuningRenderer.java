/*
 * Draws a track's tuning block. It starts with the name of a known tuning whose MIDI notes equal
 * the track's pitches, or "Custom tuning" if none match. Below that comes one "n = note+octave"
 * label per string, split into up to two columns, then a capo line when the capo is above 0. The
 * constructor precomputes labels for MIDI notes 0 to 119 and fills the known-tuning set.
 * drawTuning rebuilds its font and colour through updateStyles when the inherited active flag is
 * set, and returns the height it used so a caller can place content below.
 */
package app.playback;

import app.glyph.GlyphPaths;
import app.scheduler.model.Pitch;
import app.scheduler.model.Sequence;
import cyvenia.holland.render.GraphicsFactory;
import tab.engine.api.graphics.Canvas2;
import tab.engine.api.graphics.GraphicColor;
import tab.engine.api.graphics.GraphicFont;
import tab.engine.api.graphics.RgbModel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class TuningRenderer extends AbstractPlayer {

    /**
     * Sharp spellings, indexed by semitone from C.
     */
    private static final String[] NOTE_NAMES = NoteNameTable.defaultNames();

    private GraphicFont tuningFont;
    public int spacing;
    public int maxWidth;
    private GraphicColor paint;
    private String[] noteLabels;

    /**
     * TuningEntry keeps Object identity equality, so every entry added stays in the set and
     * iteration order is unspecified. Where two entries hold the same notes, whichever is iterated
     * first supplies the name.
     */
    private HashSet knownTunings = new HashSet();

    public TuningRenderer(TrackContext context) {
        super(context);
        // note name plus octave for every MIDI note number
        String[] labels = new String[120];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = "" + NOTE_NAMES[i % 12] + (i / 12);
        }
        noteLabels = labels;

        // Arrays.equals compares length and order too, so a six-string pitch list never matches a
        // seven-string entry.
        knownTunings.add(new TuningEntry(new int[]{64, 59, 55, 50, 45, 40, 35}, "7 strings tuning"));
        knownTunings.add(new TuningEntry(new int[]{64, 59, 55, 50, 45, 40}, "Standart tuning"));
        knownTunings.add(new TuningEntry(new int[]{63, 58, 54, 49, 44, 39}, "Tune down ВЅ step"));
        knownTunings.add(new TuningEntry(new int[]{62, 57, 53, 48, 43, 38}, "Tune down 1 step"));
        knownTunings.add(new TuningEntry(new int[]{60, 55, 51, 46, 41, 36}, "Tune down 2 step"));
        knownTunings.add(new TuningEntry(new int[]{64, 59, 55, 50, 45, 38}, "Dropped D Tuning"));
        knownTunings.add(new TuningEntry(new int[]{64, 57, 55, 50, 45, 38}, "Dropped D Tuning variant"));
        knownTunings.add(new TuningEntry(new int[]{62, 59, 55, 50, 45, 38}, "Double Dropped D tuning"));
        knownTunings.add(new TuningEntry(new int[]{66, 61, 57, 52, 47, 40}, "Dropped E Tuning"));
        knownTunings.add(new TuningEntry(new int[]{62, 57, 53, 48, 43, 36}, "Dropped C Tuning"));
        knownTunings.add(new TuningEntry(new int[]{64, 60, 55, 48, 43, 36}, "Open C Tuning"));
        knownTunings.add(new TuningEntry(new int[]{63, 60, 55, 48, 43, 36}, "Open Cm Tuning"));
        knownTunings.add(new TuningEntry(new int[]{64, 57, 55, 48, 43, 36}, "Open C6 Tuning"));
        knownTunings.add(new TuningEntry(new int[]{64, 59, 55, 52, 43, 36}, "Open Cmaj7 Tuning"));
        knownTunings.add(new TuningEntry(new int[]{62, 57, 54, 50, 45, 38}, "Open D Tuning"));
        knownTunings.add(new TuningEntry(new int[]{62, 57, 53, 50, 45, 38}, "Open Dm Tuning"));
        knownTunings.add(new TuningEntry(new int[]{62, 57, 50, 50, 45, 38}, "Open D5 Tuning"));
        knownTunings.add(new TuningEntry(new int[]{62, 59, 54, 50, 45, 38}, "Open D6 Tuning"));
        knownTunings.add(new TuningEntry(new int[]{62, 57, 55, 50, 45, 38}, "Open Dsus4 Tuning"));
        knownTunings.add(new TuningEntry(new int[]{64, 59, 56, 52, 47, 40}, "Open E Tuning"));
        knownTunings.add(new TuningEntry(new int[]{64, 59, 55, 52, 47, 40}, "Open Em Tuning"));
        knownTunings.add(new TuningEntry(new int[]{64, 59, 55, 52, 45, 40}, "Open Esus11 Tuning"));
        knownTunings.add(new TuningEntry(new int[]{65, 60, 53, 48, 45, 41}, "Open F Tuning"));
        knownTunings.add(new TuningEntry(new int[]{62, 59, 55, 50, 43, 38}, "Open G Tuning"));
        knownTunings.add(new TuningEntry(new int[]{62, 58, 55, 50, 43, 38}, "Open Gm Tuning"));
        knownTunings.add(new TuningEntry(new int[]{64, 59, 55, 50, 43, 38}, "Open G6 Tuning"));
        knownTunings.add(new TuningEntry(new int[]{62, 60, 55, 50, 43, 38}, "Open Gsus4 Tuning"));
        knownTunings.add(new TuningEntry(new int[]{64, 61, 57, 52, 45, 40}, "Open A Tuning"));
        knownTunings.add(new TuningEntry(new int[]{64, 60, 57, 52, 45, 40}, "Open Am Tuning"));
        knownTunings.add(new TuningEntry(new int[]{64, 60, 57, 52, 45, 40}, "Nashville Tuning"));
        knownTunings.add(new TuningEntry(new int[]{48, 43, 38, 33, 28, 23}, "Bass 6 Strings Tuning"));
        knownTunings.add(new TuningEntry(new int[]{64, 59, 54, 50, 45, 40}, "Lute or Vihuela Tuning"));
        knownTunings.add(new TuningEntry(new int[]{43, 38, 33, 28, 23}, "Bass 5 Strings Tuning"));
        knownTunings.add(new TuningEntry(new int[]{62, 59, 55, 48, 67}, "Banjo Dropped C Tuning"));
        knownTunings.add(new TuningEntry(new int[]{62, 57, 54, 50, 69}, "Banjo Open D Tuning"));
        knownTunings.add(new TuningEntry(new int[]{62, 59, 55, 50, 67}, "Banjo Open G Tuning"));
        knownTunings.add(new TuningEntry(new int[]{62, 58, 55, 50, 67}, "Banjo G Minor Tuning"));
        knownTunings.add(new TuningEntry(new int[]{62, 57, 55, 50, 67}, "Banjo G Modal Tuning"));
        knownTunings.add(new TuningEntry(new int[]{43, 38, 33, 28}, "Bass Standard Tuning"));
        knownTunings.add(new TuningEntry(new int[]{42, 37, 32, 27}, "Bass Tune down ВЅ step"));
        knownTunings.add(new TuningEntry(new int[]{41, 36, 31, 26}, "Bass Tune down 1 step"));
        knownTunings.add(new TuningEntry(new int[]{39, 34, 29, 24}, "Bass Tune down 2 step"));
        knownTunings.add(new TuningEntry(new int[]{43, 38, 33, 26}, "Bass Dropped D Tuning"));
        knownTunings.add(new TuningEntry(new int[]{45, 40, 36, 43}, "Ukulele C Tuning"));
        knownTunings.add(new TuningEntry(new int[]{52, 47, 43, 38}, "Ukulele G Tuning"));
        knownTunings.add(new TuningEntry(new int[]{64, 57, 50, 43}, "Mandolin Standard Tuning"));
        knownTunings.add(new TuningEntry(new int[]{76, 69, 62, 55}, "Mandolin or Violin Tuning"));
        knownTunings.add(new TuningEntry(new int[]{69, 62, 55, 48}, "Viola Tuning"));
        knownTunings.add(new TuningEntry(new int[]{57, 50, 43, 36}, "Cello Tuning"));
    }

    /**
     * Returns the drawn height, or 0 for a percussion track.
     */
    public int drawTuning(Canvas2 canvas, int x, int y, int trackIndex) {
        int startY = y;
        if (active) {
            updateStyles(canvas);
        }
        canvas.setFont(tuningFont);
        canvas.setForeground(paint);
        Sequence sequence = super.context.getSong().getFrame().getSequence(trackIndex);
        // Percussion tracks draw nothing and report height 0, after the font and colour have
        // already been set.
        if (super.context.getSong().getChannel(sequence.getChannel()).isPercussion()) {
            return 0;
        }
        int lineHeight = canvas.getLineHeight();
        List pitches = sequence.getPitches();
        // String 1 is the first pitch in the sequence's list.
        int[] notes = new int[pitches.size()];
        int i = 0;
        for (Iterator j = pitches.iterator(); j.hasNext();) {
            Pitch pitch = (Pitch) j.next();
            notes[i++] = pitch.getMidiNote();
        }
        String tuningName = "Custom tuning";
        for (Iterator k = knownTunings.iterator(); k.hasNext();) {
            TuningEntry entry = (TuningEntry) k.next();
            // An exact match is required; otherwise the name stays "Custom tuning".
            if (Arrays.equals(notes, entry.midiNotes)) {
                tuningName = entry.tuningName;
                break;
            }
        }
        canvas.drawText(tuningName, x, y);
        y += lineHeight;
        // save and restore bracket the string labels and marker squares.
        canvas.save();
        int endY = y;
        int fontWidth = canvas.measureText("0");
        // Labels are indented by three quarters of the width of "0".
        int noteX = (int) (x + (canvas.measureText("0") * 0.75d));
        int lineMaxWidth = 0;
        int bottomY = 0;
        int col = 1;
        // With no pitches the loop is skipped and bottomY becomes y, one line below the name.
        for (int stringNo = 0; stringNo < notes.length; stringNo++) {
            String label = (stringNo + 1) + " = " + noteLabels[notes[stringNo]];
            canvas.drawText(label, noteX, endY);
            // A square one cell width on each side is filled half a digit width left of the label
            // and half a cell height below its baseline.
            canvas.fillRect(noteX - (fontWidth / 2), (canvas.getCellHeight() / 2) + endY, canvas.getCellWidth(), canvas.getCellWidth());
            endY += lineHeight;
            int labelWidth = canvas.measureText(label);
            if (labelWidth > lineMaxWidth) {
                lineMaxWidth = labelWidth;
            }
            // after half of the strings, continue in a second column
            if (stringNo + 1 >= notes.length / 2 && col < 2) {
                // The second column starts at the widest label so far plus 20 scaled units to the
                // right; scale 1, width 60 and noteX 15 give 95.
                noteX = (int) (super.context.getView().getScale() * 20.0F + lineMaxWidth + noteX);
                col++;
                bottomY = endY;
                endY = y;
            }
        }
        // The returned height is measured from the taller column: with an odd string count the
        // second one holds a label more.
        bottomY = Math.max(bottomY, endY);
        canvas.restore();
        int capo = sequence.getCapo();
        // The capo line sits half a line below the taller column.
        if (capo > 0) {
            int capoY = (int) (lineHeight * 0.5d + bottomY);
            canvas.drawText("Capo. " + capo, x, capoY);
            bottomY = capoY + lineHeight;
        }
        // Example: y 100, line height 20, six strings and capo 2. The labels end at 180, the capo
        // line sits at 190, and 210 - 100 = 110 is returned.
        return bottomY - startY;
    }

    @Override
    protected void updateStyles(Canvas2 canvas) {
        float scale = super.context.getView().getScale();
        tuningFont = GlyphPaths.createScaledFont(canvas, StyleDefaults.quoteFont, scale);
        // Both values truncate: scale 1.5 gives spacing 7 and maxWidth 225.
        spacing = (int) (5.0F * scale);
        maxWidth = (int) (scale * 150.0F);
        RgbModel blackPaint = StyleDefaults.textColor;
        // The canvas must also implement GraphicsFactory for this cast to succeed.
        GraphicsFactory factory = (GraphicsFactory) canvas;
        paint = factory.createColorFromRgb(blackPaint);
    }
}
