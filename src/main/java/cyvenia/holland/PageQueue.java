/*
 * Holds the queue of pending page workers, bounded at 5, the page currently being processed, and
 * the dispatcher thread that drains the queue. Callers can wait for the dispatcher's idle signal,
 * stop it, or check whether a page is already queued.
 */
package cyvenia.holland;

import android.os.SystemClock;
import android.util.Log;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

class PageQueue {
    final PageCacheManager cache;
    PageQueue(PageCacheManager cache, PageLoaderThread render) {
        this.cache = cache;
        // With capacity 5, offer fails and put blocks once the queue is full.
        pending = new LinkedBlockingQueue(5);
        currentPage = -1;
    }
    
    public void waitForDispatcher() {
        if (dispatcher == null)
            return;
        synchronized(dispatcher.lock) {
            // Waits at most once, and only while a drain is running; the dispatcher's notify at
            // the end of the drain wakes it.
            if (dispatcher.lock.enabled == false)
                try {
                    dispatcher.lock.wait();
                } catch (InterruptedException e) {
                    Log.e("t1", e.getMessage());
                }
                return;
        }
    }
    
    public void stopDispatcher(boolean interrupt) {
        if (dispatcher == null)
            return;
        // An interrupt also breaks an in-progress join, while stopRequested takes effect only at
        // the dispatcher's next check.
        if (interrupt)
            dispatcher.interrupt();
        else
            dispatcher.stopRequested = true;
        // Clearing the reference makes later calls to these methods return at once.
        dispatcher = null;
    }

    /**
     * check if page is in rendering queue
     */
    public boolean containsPage(int pageIndex) {
        long start = SystemClock.uptimeMillis();
        // Checks only queued workers, not the one being processed in currentPage.
        Iterator iterator = pending.iterator();
        do {
            if (!iterator.hasNext())
                break;
            PageWorkerThread loader = (PageWorkerThread) iterator.next();
            if (loader.pageIndex == pageIndex)
            return true;
        } while (true);
        return false;
    }

    PageDispatchThread dispatcher;
    LinkedBlockingQueue pending;
    volatile int currentPage;
}
