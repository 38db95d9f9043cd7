package cyvenia.holland;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import fi.harism.curl.CurlView;

import app.bitmap.BitmapProvider;
import app.glyph.Settings;
import app.playback.HeaderRenderer;
import app.playback.SongController;
import cyvenia.holland.render.CanvasGraphics;
import tab.engine.api.graphics.Canvas2;

import java.util.ArrayList;

/**
 * Draws pages into bitmaps and hands them to the page view as textures. The page to show is drawn
 * on the calling thread; its neighbours load in the background through a PageCacheManager, and
 * the listener hears onLoadFinished once they are in. Page 1 carries the title block and the
 * tuning boxes above its measures. All drawing holds the TabController's lock, as its layout does,
 * since both use the song's one layout.
 */
public class PageController {

    private final SongController tabModel;

    private final RenderCallback listener;

    /**
     * RGB_565 has no alpha and uses two bytes per pixel, half of ARGB_8888.
     */
    private final BitmapProvider bitmapPool = new BitmapProvider(true, Bitmap.Config.RGB_565);

    /**
     * Slots given back are reused last in, first out.
     */
    private final ArrayList<TextureSlot> freeSlots = new ArrayList<TextureSlot>();

    /**
     * Index for the next new slot. A slot keeps its index for good and uses it as its CurlView
     * texture index.
     */
    private int slotCount = 0;

    /**
     * Volatile because loader threads compare their cache with it outside this object's lock.
     */
    private volatile PageCacheManager cache = null;

    private int width;

    private int height;

    private int bitmapWidth = 1;

    private int bitmapHeight = 1;

    private volatile boolean enabled = false;

    private volatile boolean loading = false;

    private volatile boolean failed = false;

    private int currentPage = 1;

    private PageInfo current;

    private PageInfo previous;

    private PageInfo next;

    /**
     * Written by loader threads and read without the lock.
     */
    private volatile int lastMeasure = -1;

    /**
     * measureCanvas is the canvas the controller lays out with; pages are drawn on their own.
     */
    public PageController(SongController tabModel, Canvas2 measureCanvas, RenderCallback listener) {
        this.tabModel = tabModel;
        this.listener = listener;
    }

    /**
     * Page bitmaps are w by h from now on; returns {w, h}.
     */
    public synchronized int[] computeBitmapSize(int w, int h) {
        // Slots already made keep their old bitmap until obtainSlot hands them out again and swaps
        // it.
        bitmapWidth = w;
        bitmapHeight = h;
        return new int[] { w, h };
    }

    public synchronized void setPageSet(PageCache pageSet) {
        // Starts a new cache on the given table; a failure on the song before no longer counts.
        drop(pageSet);
        loading = false;
        failed = false;
    }

    /**
     * Pages are laid out w by h from now on; the pages drawn before are dropped, since the layout
     * is made again.
     */
    public synchronized void setSize(int w, int h) {
        width = w;
        height = h;
        drop(null);
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled)
            drop(null);
    }

    /**
     * While a song loads no page is drawn, and the pages of the song before are dropped.
     */
    public synchronized void setLoading(boolean loading) {
        this.loading = loading;
        if (loading)
            drop(null);
    }

    public void setFailed(boolean failed) {
        // Not synchronized; the volatile write is seen by the next onLoadFinished call.
        this.failed = failed;
    }

    /**
     * Shows page number page, which begins at startMeasure: draws it unless it is loaded, and
     * records it in the page table if the table lacks it, then loads its neighbours.
     */
    public synchronized void showPage(int page, int startMeasure) {
        currentPage = page;
        // Cleared first, so an early return shows no neighbours left from the page before.
        previous = null;
        next = null;
        // Nothing can be drawn now. The page is recorded with no texture, ending where it starts.
        if (cache == null || !enabled || loading) {
            current = new PageInfo(page, startMeasure, startMeasure);
            return;
        }
        // Neighbours stay and further pages give their slots back; e.g. showing page 5 keeps pages
        // 4 to 6.
        cache.keep(page - 1, page + 1);
        TextureSlot slot = cache.get(page);
        if (slot == null) {
            slot = obtainSlot();
            // Drawn on the calling thread, not queued, so the shown page is ready when this
            // returns.
            if (!draw(cache, slot, page, startMeasure)) {
                release(slot);
                current = new PageInfo(page, startMeasure, startMeasure);
                return;
            }
            PageCache pageTable = cache.pageTable;
            // Pages enter the table in order only: page n is recorded once page n-1 is, so each
            // start follows from the page before.
            if (pageTable.getPage(page) == null && (page == 1 || pageTable.getPage(page - 1) != null))
                pageTable.onPageLoaded(page, startMeasure, slot.lastMeasure, slot.height);
            cache.put(page, slot);
        }
        current = shown(page, slot);
        boolean waiting = false;
        // Page 1 has no page before it.
        if (page > 1) {
            previous = shown(page - 1, cache.get(page - 1));
            // While a neighbour loads, onPageCached reports the finish instead of this method.
            waiting = previous == null && cache.request(page - 1);
        }
        next = shown(page + 1, cache.get(page + 1));
        if (next == null && cache.pageTable.getNextPageStart(page) != -1)
            waiting = cache.request(page + 1) || waiting;
        // Nothing is loading, so the finish is reported now.
        if (!waiting)
            listener.onLoadFinished(failed);
    }

    private PageInfo shown(int page, TextureSlot slot) {
        if (slot == null)
            return null;
        // The start comes from the page table and the end from what was drawn into the slot.
        PageInfo info = new PageInfo(page, cache.pageTable.getStartMeasure(page), slot.lastMeasure);
        info.textureName = slot.glTextureId;
        info.textureSlot = slot.slotIndex;
        info.height = slot.height;
        return info;
    }

    public synchronized PageInfo getCurrentPage() {
        return current;
    }

    public synchronized PageInfo getPreviousPage() {
        return previous;
    }

    public synchronized PageInfo getNextPage() {
        return next;
    }

    /**
     * The slot of the page before the one shown, when loaded.
     */
    public synchronized TextureSlot getPreviousSlot() {
        // Read from the cache, not from previous, so a page loaded after showPage returned is
        // found.
        return cache == null ? null : cache.get(currentPage - 1);
    }

    /**
     * The slot of the page after the one shown, when loaded.
     */
    public synchronized TextureSlot getNextSlot() {
        return cache == null ? null : cache.get(currentPage + 1);
    }

    /**
     * The last measure of the page last loaded in the background.
     */
    int getLastMeasure() {
        return lastMeasure;
    }

    /**
     * Draws a page for the background loader of the given cache; false when it is not drawn.
     */
    boolean load(PageCacheManager from, TextureSlot slot, int pageIndex, int startMeasure) {
        if (!draw(from, slot, pageIndex, startMeasure))
            return false;
        // Stored only on success, so a refused load keeps the value from the page before.
        lastMeasure = slot.lastMeasure;
        return true;
    }

    /**
     * Tells the listener once the cache's queue has run dry.
     */
    synchronized void onPageCached(PageCacheManager from, boolean queueEmpty) {
        // Callbacks from a dropped cache, or while pages are still queued, are ignored.
        if (from == cache && queueEmpty)
            listener.onLoadFinished(failed);
    }

    synchronized TextureSlot obtainSlot() {
        TextureSlot slot;
        if (freeSlots.isEmpty()) {
            // A new slot takes the next index and a bitmap of the current size.
            slot = new TextureSlot(slotCount++, bitmapPool.obtain(bitmapWidth, bitmapHeight));
        } else {
            slot = freeSlots.remove(freeSlots.size() - 1);
            // A slot from before a size change gets a bitmap of the new size.
            if (slot.bitmap.getWidth() != bitmapWidth || slot.bitmap.getHeight() != bitmapHeight) {
                bitmapPool.release(slot.bitmap);
                slot.bitmap = bitmapPool.obtain(bitmapWidth, bitmapHeight);
            }
        }
        return slot;
    }

    synchronized void release(TextureSlot slot) {
        // The texture is deleted and its id cleared, so a reused slot never shows the old page.
        CurlView.deleteTexture(slot.slotIndex);
        slot.glTextureId = 0;
        freeSlots.add(slot);
    }

    /**
     * Stops the background loading and gives back the pages loaded; a new cache starts on the
     * given page table, or on the same one when null. Returns once no page is being drawn.
     */
    private void drop(PageCache pageTable) {
        if (cache != null) {
            cache.clear();
            if (pageTable == null)
                pageTable = cache.pageTable;
        }
        // With no table so far, no cache is made and cache stays null.
        if (pageTable != null)
            cache = new PageCacheManager(this, pageTable);
        // Taking the lock that draw holds makes this wait for a draw in progress. Later draws for
        // the old cache see from != cache and stop.
        synchronized (TabController.getInstance()) {
            // a page being drawn for the cache before is done now
        }
    }

    /**
     * Draws the page that begins at startMeasure into the slot and uploads it: on page 1 the
     * title block and the tuning boxes, then the measures that fit below them. Sets the slot's
     * last measure and height drawn. False when no page may be drawn for that cache now.
     */
    private boolean draw(PageCacheManager from, TextureSlot slot, int pageIndex, int startMeasure) {
        // The TabController's monitor is the one lock for all drawing, as the layout uses it too.
        // drop waits on it.
        TabController controller = TabController.getInstance();
        synchronized (controller) {
            // Checked under the lock, so a cache dropped while this thread waited draws nothing.
            if (from != cache || !enabled || loading)
                return false;
            Canvas canvas = new Canvas(slot.bitmap);
            int[] background = tabModel.getBackgroundRgb();
            // Fills the whole bitmap first, so no earlier page shows through.
            canvas.drawRGB(background[0], background[1], background[2]);
            CanvasGraphics graphics = new CanvasGraphics(canvas);
            // Next free pixel row; on page 1 it moves below the header and the tuning boxes.
            int y = 0;
            if (pageIndex == 1) {
                HeaderRenderer header = tabModel.getHeaderRenderer();
                header.drawHeader(graphics, 0, 0, width);
                y = header.getPosition();
                // drawTunings returns the height it used.
                y += controller.tuningBitmaps.drawTunings(canvas, width, 0, y, Settings.selectedTrack);
            }
            // Laid out as TabController.layoutPages measures it: the rows that fit below y, drawn
            // from y down.
            y += tabModel.renderRange(graphics, true, startMeasure, 25, 0, y, width, height - y, 0, y);
            // The measure renderRange ended on is this page's last measure.
            slot.lastMeasure = tabModel.getCurrentMeasure();
            // Height drawn, in pixels from the top of the bitmap.
            slot.height = y;
            // Uploaded under the lock after drawing, so the texture holds the finished page.
            slot.glTextureId = CurlView.texImage(slot.slotIndex, slot.bitmap);
            return true;
        }
    }
}
