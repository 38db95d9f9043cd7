package app.bitmap;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Hands out bitmaps of one config. When pooled, released bitmaps are kept and handed out again
 * for the same size, with their old pixels; otherwise release recycles them.
 */
public class BitmapProvider {

    private final boolean pooled;

    private final Bitmap.Config config;

    private final ArrayList<Bitmap> free = new ArrayList<Bitmap>();

    public BitmapProvider(boolean pooled, Bitmap.Config config) {
        this.pooled = pooled;
        this.config = config;
    }

    /**
     * Only a bitmap of exactly this width and height is reused; the first match in the list is
     * taken.
     */
    public synchronized Bitmap obtain(int width, int height) {
        for (int i = 0; i < free.size(); i++) {
            Bitmap bitmap = free.get(i);
            if (bitmap.getWidth() == width && bitmap.getHeight() == height)
                return free.remove(i);
        }
        // No free bitmap of this size, so a new one of the provider's config is made.
        return Bitmap.createBitmap(width, height, config);
    }

    public synchronized void release(Bitmap bitmap) {
        // When not pooled, the bitmap is recycled here and must not be drawn or handed out again.
        if (pooled)
            free.add(bitmap);
        else
            bitmap.recycle();
    }
}
