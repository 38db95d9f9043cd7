/*
 * Draws a song's header block onto a canvas and records how much vertical space it took. Title,
 * subtitle and composer are each centred on canvasWidth, while the lyricist and arranger credits
 * are right-aligned, each with its own font. Empty fields are skipped and take no space. When the
 * inherited active flag is set, updateStyles first rebuilds the fonts, colour and spacing from
 * StyleDefaults, scaled by the view scale. The consumed height plus a scaled gap is stored in the
 * inherited position field.
 */
package app.playback;

import app.glyph.GlyphPaths;
import app.scheduler.model.Frame;
import app.util.StringBuilders;
import cyvenia.holland.render.GraphicsFactory;
import tab.engine.api.graphics.Canvas2;
import tab.engine.api.graphics.GraphicColor;
import tab.engine.api.graphics.GraphicFont;
import tab.engine.api.graphics.RgbModel;

public class HeaderRenderer extends AbstractPlayer {

    private GraphicFont titleFont;

    private GraphicColor brush;
    private GraphicFont subtitleFont;

    private GraphicFont composerFont;

    private GraphicFont lyricistFont;

    private GraphicFont arrangerFont;
    private int lineSpacing;

    public void drawHeader(Canvas2 canvas, int x, int startY, int canvasWidth) {
        int itemStart = startY;
        // Styles are rebuilt only while active is set; otherwise the fonts and brush from the last
        // updateStyles call are reused.
        if (active) {
            updateStyles(canvas);
        }
        canvas.setForeground(brush);
        Frame song = super.context.getSong().getFrame();

        if (song.getTitle().length() != 0) {
            String itemTitle = song.getTitle();
            canvas.setFont(titleFont);
            // Centring example: canvasWidth 800 and a text width of 200 give x = 400 - 100 = 300.
            canvas.drawText(itemTitle, canvasWidth / 2 - canvas.measureText(itemTitle) / 2, itemStart);
            itemStart += canvas.getLineHeight();
        }
        if (song.getSubtitle().length() != 0) {
            String itemTitle = song.getSubtitle();
            canvas.setFont(subtitleFont);
            canvas.drawText(itemTitle, canvasWidth / 2 - canvas.measureText(itemTitle) / 2, itemStart);
            itemStart += canvas.getLineHeight();
        }
        if (song.getComposer().length() != 0) {
            String itemTitle = song.getComposer();
            canvas.setFont(composerFont);
            canvas.drawText(itemTitle, canvasWidth / 2 - canvas.measureText(itemTitle) / 2, itemStart);
            itemStart += canvas.getLineHeight();
        }
        if (song.getLyricist().length() != 0) {
            // credits are right-aligned
            String s = StringBuilders.of("Words & Music by ").append(song.getLyricist()).toString();
            canvas.setFont(lyricistFont);
            // The text's right edge lands on canvasWidth: a 250-wide credit on an 800-wide canvas
            // starts at 550.
            canvas.drawText(s, canvasWidth - canvas.measureText(s), itemStart);
            itemStart += canvas.getLineHeight();
        }
        if (song.getArranger().length() != 0) {
            String s = StringBuilders.of("Arrenged by ").append(song.getArranger()).toString();
            canvas.setFont(arrangerFont);
            canvas.drawText(s, canvasWidth - canvas.measureText(s), itemStart);
            itemStart += canvas.getLineHeight();
        }
        // Example: startY 100 with three drawn lines of height 20 leaves itemStart at 160; at
        // scale 1.5 lineSpacing is 15, so position becomes 75.
        super.position = (itemStart - startY) + lineSpacing;
    }

    public HeaderRenderer(TrackContext context) {
        super(context);
    }

    @Override
    protected void updateStyles(Canvas2 canvas) {
        float scale = super.context.getView().getScale();
        titleFont = GlyphPaths.createScaledFont(canvas, StyleDefaults.bigTitleFont, scale);
        subtitleFont = GlyphPaths.createScaledFont(canvas, StyleDefaults.headingFont, scale);
        composerFont = GlyphPaths.createScaledFont(canvas, StyleDefaults.subheadingFont, scale);
        lyricistFont = GlyphPaths.createScaledFont(canvas, StyleDefaults.bodyFont, scale);
        arrangerFont = GlyphPaths.createScaledFont(canvas, StyleDefaults.captionFont, scale);
        lineSpacing = (int) (scale * 10);
        RgbModel blackPaint = StyleDefaults.nearBlackColor;
        // The canvas must also implement GraphicsFactory, or this cast throws ClassCastException.
        GraphicsFactory factory = (GraphicsFactory) canvas;
        brush = factory.createColorFromRgb(blackPaint);
    }
}
