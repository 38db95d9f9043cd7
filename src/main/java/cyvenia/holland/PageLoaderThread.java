/*
 * Worker that lays out one page. It finds the page's start measure and asks the cache manager to
 * load the page into a texture slot. Unless interrupted, it then records the page's measure range
 * and height in the page table and stores the slot in loadedPages; when interrupted, the slot goes
 * back to the pool.
 */
package cyvenia.holland;

class PageLoaderThread extends PageWorkerThread {
	PageLoaderThread(PageCacheManager cache) {
		super(cache, null);
		this.pageCache = cache;
	}

	final PageCacheManager pageCache;

	public void run() {
		setPriority(Thread.NORM_PRIORITY);
		setName("WORKER page " + pageIndex);
		int startMeasure = pageCache.pageTable.getStartMeasure(pageIndex);
		if (startMeasure < 0)
			startMeasure = pageCache.pageTable.getNextPageStart(pageIndex - 1);
		if (startMeasure < 0) {
			String status = "Have no page " + pageIndex;
			return;
		}

		TextureSlot pageSlot = null;
		try
        {
		pageSlot = pageCache.loadPage(pageIndex, startMeasure);
        } catch(Throwable t)
        {
        	// Any failure leaves pageSlot null, so nothing is recorded.
        	t.printStackTrace();
        }
		if (pageSlot != null) {
			if (!isInterrupted()) {
				String status = "Put page into " + pageIndex + ";"
						+ pageSlot.lastMeasure + " size="
						+ pageCache.loadedPages.size();
				pageCache.pageTable.onPageLoaded(pageIndex, startMeasure,
						pageCache.sizeProvider.getLastMeasure(), pageSlot.height);
				// loadedPages is guarded by its own monitor.
				synchronized (pageCache.loadedPages) {
					pageCache.loadedPages.put(pageIndex, pageSlot);
				}
				status = "DONE. Put page into " + pageIndex + ";"
						+ pageSlot.lastMeasure;
			} else {
				String status = "page cache interrupted " + pageIndex;
				pageCache.slotPool.release(pageSlot);
			}
		}
	}
}
