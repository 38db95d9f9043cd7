/*
 * Checks that GlyphPaths scales font sizes, and that a glyph and a wide symbol put ink only inside
 * their expected regions of real bitmaps.
 */
package app.glyph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import app.render.symbol.SymbolRenderer;
import cyvenia.holland.render.CanvasGraphics;
import cyvenia.holland.render.TextMeasureCanvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import tab.engine.api.graphics.FontModel;
import tab.engine.api.graphics.GraphicColor;

/** Fonts are scaled for the page, and glyphs and symbols are drawn as real paths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlyphPathsTest {

    private static int scaledSize(int size, float scale) {
        // A measuring canvas over a bare Canvas is enough to read back the size the scaled font
        // got.
        TextMeasureCanvas canvas = new TextMeasureCanvas(new Canvas());
        canvas.setFont(GlyphPaths.createScaledFont(canvas, new FontModel("serif", size, true, false), scale));
        return canvas.getFontSize();
    }

    @Test
    public void fontSizeIsScaledRoundedAndAtLeastOne() {
        assertEquals(18, scaledSize(12, 1.5f));
        // 10 × 1.25 = 12.5 is expected as 13, and 5 × 0.1 = 0.5 is expected as 1.
        assertEquals(13, scaledSize(10, 1.25f));
        assertEquals(1, scaledSize(5, 0.1f));
    }

    private static CanvasGraphics blackCanvas(Bitmap bitmap) {
        // Both colours are black because path style 2 fills in the background colour.
        CanvasGraphics canvas = new CanvasGraphics(bitmap);
        GraphicColor black = canvas.createColor(0, 0, 0);
        canvas.setForeground(black);
        canvas.setBackground(black);
        return canvas;
    }

    private static int inked(Bitmap bitmap, int left, int top, int right, int bottom) {
        // Counts the nonzero pixels in the half-open rectangle; a new ARGB_8888 bitmap starts at
        // zero everywhere.
        int n = 0;
        for (int x = left; x < right; x++)
            for (int y = top; y < bottom; y++)
                if (bitmap.getPixel(x, y) != 0) n++;
        return n;
    }

    @Test
    public void glyphAndSymbolMarkPixels() {
        Bitmap glyph = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        CanvasGraphics canvas = blackCanvas(glyph);
        canvas.begin(2);
        GlyphPaths.drawGlyphEight(canvas, 10, 30, 20);
        canvas.end();
        // The outline spans about 0..0.62 of the scale across and -0.8..0.9 down from y.
        assertTrue(inked(glyph, 10, 14, 24, 49) > 50);
        // At x 10, y 30 and scale 20 the outline covers x 10..22.4 and y 14..48, so rows above 12
        // and columns from 26 on must stay blank.
        assertEquals(0, inked(glyph, 0, 0, 40, 12) + inked(glyph, 26, 0, 40, 60));

        Bitmap symbol = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        assertEquals(42, SymbolRenderer.drawWideSymbol(blackCanvas(symbol), 5, 5, 10f));
        assertTrue(inked(symbol, 5, 5, 48, 50) > 100);
        // The symbol drawn at x 5 returned 42, and no ink may appear from x 50 rightward.
        assertEquals(0, inked(symbol, 50, 0, 60, 60));
    }
}
