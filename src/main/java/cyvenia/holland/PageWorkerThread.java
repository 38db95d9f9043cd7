/*
 * Base thread for page work, carrying the page index that the dispatcher reads.
 */
package cyvenia.holland;

class PageWorkerThread extends Thread {
    public int pageIndex;
    
    PageWorkerThread(PageCacheManager cache, PageLoaderThread render) {
        pageIndex = 0;
    }
}
