package cyvenia.holland;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The pages of one page table that are drawn, by page index, and the background loading of more:
 * each requested page goes as a PageLoaderThread into a PageQueue, whose PageDispatchThread runs
 * them one at a time.
 */
class PageCacheManager {

    final PageCache pageTable;

    final Map<Integer, TextureSlot> loadedPages = new HashMap<Integer, TextureSlot>();

    /**
     * Tells the last measure of the page last loaded here.
     */
    final PageController sizeProvider;

    /**
     * Gives out and takes back the texture slots.
     */
    final PageController slotPool;

    /**
     * One queue per cache, with at most one dispatcher thread started by request.
     */
    private final PageQueue queue = new PageQueue(this, null);

    /**
     * Volatile because loader threads read it while the owner clears it from another thread.
     */
    private volatile boolean cleared = false;

    PageCacheManager(PageController owner, PageCache pageTable) {
        // Both roles are the same owner.
        this.sizeProvider = owner;
        this.slotPool = owner;
        this.pageTable = pageTable;
    }

    /**
     * Draws the page that begins at startMeasure into a free slot; null once this cache is
     * cleared or when pages are not drawn now. Called on the loader threads.
     */
    TextureSlot loadPage(int pageIndex, int startMeasure) {
        // Checked before a slot is taken, so a cleared cache takes none.
        if (cleared)
            return null;
        TextureSlot slot = slotPool.obtainSlot();
        if (!sizeProvider.load(this, slot, pageIndex, startMeasure)) {
            // Given back when nothing was drawn, so a refused load holds no slot.
            slotPool.release(slot);
            return null;
        }
        return slot;
    }

    TextureSlot get(int pageIndex) {
        // Read and written by the dispatcher and the owner's thread, so every access locks the
        // map.
        synchronized (loadedPages) {
            return loadedPages.get(pageIndex);
        }
    }

    void put(int pageIndex, TextureSlot slot) {
        synchronized (loadedPages) {
            loadedPages.put(pageIndex, slot);
        }
    }

    /**
     * Keeps the pages first to last and gives the others' slots back.
     */
    void keep(int first, int last) {
        synchronized (loadedPages) {
            // keep(1, 0) gives back every page, since each index is below 1 or above 0.
            for (Iterator<Map.Entry<Integer, TextureSlot>> it = loadedPages.entrySet().iterator(); it.hasNext();) {
                Map.Entry<Integer, TextureSlot> entry = it.next();
                if (entry.getKey() < first || entry.getKey() > last) {
                    slotPool.release(entry.getValue());
                    it.remove();
                }
            }
        }
    }

    /**
     * Queues the page for loading unless it is loaded. True when it is queued or loading, so the
     * owner hears of it in onPageCached.
     */
    boolean request(int pageIndex) {
        // False for a loaded page: nothing is queued and no callback follows.
        if (get(pageIndex) != null)
            return false;
        // Never queued twice; a page already running or waiting counts as queued.
        if (queue.currentPage == pageIndex || queue.containsPage(pageIndex))
            return true;
        PageLoaderThread loader = new PageLoaderThread(this);
        loader.pageIndex = pageIndex;
        // A full queue refuses the loader. The result is false then, so the caller does not wait
        // for it.
        if (!queue.pending.offer(loader))
            return false;
        // Started on the first request, or whenever the dispatcher field is null again.
        if (queue.dispatcher == null) {
            queue.dispatcher = new PageDispatchThread(queue);
            queue.dispatcher.start();
        }
        return true;
    }

    /**
     * Called on the dispatcher thread after each page it ran.
     */
    void onPageCached() {
        // Once cleared, loaded pages are given back instead of being reported to the owner.
        if (cleared)
            keep(1, 0);
        else
            sizeProvider.onPageCached(this, queue.pending.isEmpty());
    }

    /**
     * Stops loading and gives all slots back; a page still loading is given back when it is done.
     */
    void clear() {
        // Set first, so loaders that start from now on return null at once.
        cleared = true;
        queue.pending.clear();
        queue.stopDispatcher(false);
        keep(1, 0);
    }
}
