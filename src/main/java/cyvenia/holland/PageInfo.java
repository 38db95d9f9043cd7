package cyvenia.holland;

/**
 * A page: its measures start to end (one-based, inclusive), its height (size) and where it begins
 * in the whole track laid out (offset, the scroll y of the page). A page the PageController hands
 * out as shown also names its image as CurlView.setCurrentPage, setPreviousPage and
 * setNextPage take it (textureName and textureSlot) and the
 * height drawn.
 */
public class PageInfo {

    public final int index;

    public final int start;

    public final int end;

    public int size;

    public int offset;

    public int textureName;

    public int textureSlot;

    public int height;

    /**
     * Size, offset and the texture fields start at 0; the controller fills them in, so a fresh
     * page names no image.
     */
    PageInfo(int index, int start, int end) {
        this.index = index;
        this.start = start;
        this.end = end;
    }
}
