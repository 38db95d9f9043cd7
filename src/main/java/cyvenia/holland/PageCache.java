/*
 * Holds layout records for the current track in pages, keyed by page index from 1; each record has
 * a page's first and last measure, its size and an offset. setTrack swaps per-track maps in and
 * out of cacheMap. Lookups tell which measures a page starts and ends on, which page holds a
 * measure, and where the next or previous page begins. getTotalPages becomes known once the page
 * whose index equals the record count ends at lastMeasure.
 */
package cyvenia.holland;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PageCache {
	/**
	 * Concurrent map keyed by Integer page index.
	 */
	private Map pages = new ConcurrentHashMap();
	
	private Map cacheMap = new HashMap();
	private int currentCacheId = 0;
	
	private int totalPages = -1;

	/**
	 * Stays -1 until the last known page ends at lastMeasure, then it is cached until clear().
	 */
	public int getTotalPages() {
		if (totalPages < 0) {
			//check if that is loaded last page and there is no next page
			PageInfo lastKnownPage = getLastPage();
			// Example: lastMeasure 40 and three pages with page 3 ending at 40 gives 3. With no
			// pages it matches only when lastMeasure is -1.
			if (lastMeasure == (lastKnownPage == null ? -1 : lastKnownPage.end))
				totalPages = pages.size();
		}
		return totalPages;
	}

	private int lastMeasure;

	public PageCache(int measureCount) {
		lastMeasure = measureCount;
	}

	/**
	 * Returns -1 when the page is unknown or already ends at lastMeasure.
	 */
	public int getNextPageStart(int pageIndex) {
		PageInfo pageInfo = (PageInfo) pages.get(pageIndex);
		if (pageInfo != null) {
			// Example: page 2 ends at 15 and lastMeasure is 40, giving 16.
			if (pageInfo.end != lastMeasure)
				return pageInfo.end + 1;
		}
		return -1;
	}

	public void clear() {
		pages.clear();
		Map cache = (Map) cacheMap.get(currentCacheId);
		if (cache != null)
			cache.clear();
		totalPages = -1;
	}

	public void onPageLoaded(int pageIndex, int start, int end, int size) {
		String status = "pageLoaded " + pageIndex + " " + start + ";" + end;
		PageInfo pageInfo = new PageInfo(pageIndex, start, end);
		pageInfo.size = size;
		// Offsets accumulate: if page 1 has offset 0 and size 100, page 2 gets offset 100. Page
		// pageIndex - 1 must already be recorded.
		if (pageIndex > 1) {
			PageInfo prevPageInfo = (PageInfo) pages.get(pageIndex - 1);
			pageInfo.offset = (prevPageInfo.offset + prevPageInfo.size);
		}
		pages.put(pageIndex, pageInfo);
	}

	public PageInfo getPage(int pageIndex) {
		return (PageInfo) pages.get(pageIndex);
	}

	public int findPage(int measure) {
		// Linear scan over inclusive ranges that returns the first match in the map's iteration
		// order.
		for (Iterator iterator = pages.values().iterator(); iterator.hasNext();) {
			PageInfo pageInfo = (PageInfo) iterator.next();
			if (pageInfo.start <= measure && pageInfo.end >= measure)
				return pageInfo.index;

		}

		return -1;
	}

	public PageInfo getLastPage() {
		if (pages.size() == 0)
			return null;
		else {
			pages.get(pages.size());
			// Assumes indices run from 1 to n without gaps, so the last page has index n.
			return (PageInfo) pages.get(pages.size());
		}
	}

	public int getStartMeasure(int pageIndex) {
		if (pages.get(pageIndex) == null)
			return -1;
		else
			return ((PageInfo) pages.get(pageIndex)).start;
	}
	
	public int getEndMeasure(int pageIndex) {
		if (pages.get(pageIndex) == null)
			return -1;
		else
			return ((PageInfo) pages.get(pageIndex)).end;
	}

	public int getPrevPageStart(int pageIndex) {
		// Page 1 has no predecessor. For any other page, page pageIndex - 1 must be recorded.
		if (pageIndex == 1)
			return -1;
		else
			return ((PageInfo) pages.get(pageIndex - 1)).start;
	}

	public void setTrack(int toTrack) {
		if (currentCacheId == toTrack)
			return;
		// A copy of the current map is stored, so later edits to pages leave the saved one
		// unchanged.
		cacheMap.put(currentCacheId, new ConcurrentHashMap(pages));
		pages = ((Map) cacheMap.get(toTrack));
		// A track not seen before starts empty. totalPages is reset so it is recomputed for the
		// new track.
		if (pages == null)
			pages = new ConcurrentHashMap();
		currentCacheId = toTrack;
		totalPages = -1;
	}
}
