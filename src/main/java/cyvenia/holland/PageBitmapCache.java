/*
 * Caches one pre-rendered tuning bitmap per track and draws them onto page canvases. createBitmaps
 * measures each track's tuning on a text-measuring canvas and gives each non-empty one a
 * light-gray pooled bitmap. drawTunings later tiles those bitmaps onto a page, and recycleBitmaps
 * hands them back to the pool.
 */
package cyvenia.holland;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.bitmap.BitmapProvider;
import app.playback.StyleDefaults;
import app.playback.TuningRenderer;
import cyvenia.holland.render.CanvasGraphics;
import cyvenia.holland.render.TextMeasureCanvas;

public class PageBitmapCache {

    private BitmapProvider bitmapPool;

    /**
     * Indexed by track number; a slot is null when that track's tuning measured zero height.
     */
    public Bitmap[] bitmaps = null;

    PageBitmapCache(BitmapProvider bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    /**
     * A null canvas only measures, as layoutPages does; the return is the height used plus the
     * renderer spacing.
     */
    public int drawTunings(Canvas canvas, int endX, int startPosX, int startPosY, int trackIndex) {
        int drawHeight = 0;
        TuningRenderer tuningRenderer = TabController.getInstance().getTuningRenderer();

        // A negative index draws every cached tuning in rows. Example: endX 500, maxWidth 200,
        // spacing 10 and heights 30, 40, 50 place the first two at x 0 and 200. The third wraps to
        // (0, 50), so 100 plus spacing, 110, is returned.
        if (trackIndex < 0) {
            int currentX = startPosX;
            int currentY = startPosY;
            int maxHeight = 0;

            for (int i = 0; i < bitmaps.length; i++) {
                if (bitmaps[i] != null) {

                    if (endX < currentX + tuningRenderer.maxWidth) {
                        currentX = startPosX;
                        currentY += maxHeight + tuningRenderer.spacing;

                        maxHeight = 0;
                    }

                    if (canvas != null) {
                        canvas.drawBitmap(bitmaps[i], currentX, currentY, null);
                    }

                    drawHeight = bitmaps[i].getHeight();
                    if (drawHeight > maxHeight)
                        maxHeight = drawHeight;
                    // A zero-height bitmap takes no horizontal room.
                    if (drawHeight > 0)
                        currentX += tuningRenderer.maxWidth;
                }
            }

            drawHeight = maxHeight + currentY - startPosY;
        } else if (bitmaps[trackIndex] != null) {
            if (canvas != null) {
                canvas.drawBitmap(bitmaps[trackIndex], startPosX, startPosY, null);
            }
            drawHeight = bitmaps[trackIndex].getHeight();
        }
        return drawHeight + tuningRenderer.spacing;
    }

    public void recycleBitmaps() {
        if (bitmaps == null)
            return;
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                // Bitmaps go back to the pool, and their slots are cleared so a second call skips
                // them.
                bitmapPool.release(bitmaps[i]);
                bitmaps[i] = null;
            }
        }
    }

    public void createBitmaps(int trackCount) {
        bitmaps = new Bitmap[trackCount];
        TextMeasureCanvas canvas = new TextMeasureCanvas(new Canvas());
        TuningRenderer tuningRenderer = TabController.getInstance().getTuningRenderer();
        for (int i = 0; i < trackCount; i++) {
            // measuring pass: a zero height means there is nothing to draw
            int bitmapHeight = tuningRenderer.drawTuning(canvas, 0, 0, i);

            if (bitmapHeight == 0) {
                bitmaps[i] = null;
            } else {
                // Every bitmap has the renderer's fixed maxWidth, which drawTunings also uses as
                // its column step.
                bitmaps[i] = bitmapPool.obtain(tuningRenderer.maxWidth, bitmapHeight);
                Canvas bitmapCanvas = new Canvas(bitmaps[i]);
                Paint paint = new Paint();
                paint.setARGB(255, StyleDefaults.lightGrayColor.red(),
                        StyleDefaults.lightGrayColor.green(), StyleDefaults.lightGrayColor.blue());
                bitmapCanvas.drawColor(paint.getColor());

                CanvasGraphics graphics = new CanvasGraphics(bitmapCanvas);
                tuningRenderer.drawTuning(graphics, 0, 0, i);
            }
        }
    }

}
