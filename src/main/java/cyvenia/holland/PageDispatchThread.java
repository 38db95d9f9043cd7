/*
 * Background loop that drains PageQueue.pending, starting each worker and joining it before taking
 * the next, so page work runs one at a time. Around each drain it sets lock.enabled false and then
 * true with a notify; PageQueue.waitForDispatcher uses this to wait while a drain is running.
 * Between drains it sleeps 1 ms. It stops on interrupt or stopRequested.
 */
package cyvenia.holland;

import app.glyph.FlagHolder;

/**
 * Takes pending pages and processes them one by one.
 */
class PageDispatchThread extends Thread {
    PageDispatchThread(PageQueue queue) {
        this.queue = queue;
    }

    public FlagHolder lock = new FlagHolder();

    public void run() {
        setName("HOST");
        setPriority(Thread.MIN_PRIORITY);
        do {
            if (isInterrupted() || stopRequested)
                break;

            synchronized (lock) {
                lock.enabled = false;
                lock.notify();
            }

            do {
                PageWorkerThread worker = (PageWorkerThread) queue.pending.poll();
                if (worker == null)
                    break;
                if (isInterrupted() || stopRequested)
                    break;
                worker.start();
                // currentPage names the page in progress for PageQueue readers and is reset to -1
                // after the join.
                queue.currentPage = worker.pageIndex;
                String status = "Processing " + queue.currentPage;

                try {
                    worker.join();
                } catch (InterruptedException e) {
                    // The worker is interrupted and the flag restored, so the outer check ends the
                    // loop; onPageCached still runs for this worker.
                    e.printStackTrace();
                    worker.interrupt();
                    queue.currentPage = -1;
                    Thread.currentThread().interrupt();
                }
                status = "Cached " + queue.currentPage;
                queue.currentPage = -1;
                queue.cache.onPageCached();
            } while (true);

            synchronized (lock) {
                lock.enabled = true;
                lock.notify();
            }

            if (stopRequested == false) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
        } while (true);
    }

    final PageQueue queue;
    /**
     * Volatile so that a stop set from another thread is seen at the next check.
     */
    public volatile boolean stopRequested = false;
}
