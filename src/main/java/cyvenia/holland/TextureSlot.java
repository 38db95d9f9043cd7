package cyvenia.holland;

import android.graphics.Bitmap;

/**
 * One page image: a bitmap that goes into a texture slot of the page view. glTextureId is the
 * name its last upload got (0 while it holds no page), lastMeasure the last measure on the page
 * and height the height drawn.
 */
class TextureSlot {

    final int slotIndex;

    Bitmap bitmap;

    int glTextureId;

    int lastMeasure;

    int height;

    /**
     * glTextureId, lastMeasure and height start at 0, so a new slot holds no page.
     */
    TextureSlot(int slotIndex, Bitmap bitmap) {
        this.slotIndex = slotIndex;
        this.bitmap = bitmap;
    }
}
