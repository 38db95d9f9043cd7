package cyvenia.holland;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The pages of the shown track, as the tab controller keeps them while the track changes. */
public class PageCacheTest {

    @Test
    public void anotherTrackCountsItsOwnPages() {
        // Each page is loaded as (page, first measure, last measure, offset); track 0 gets two
        // pages of four measures each.
        PageCache pages = new PageCache(8);
        pages.onPageLoaded(1, 1, 4, 100);
        pages.onPageLoaded(2, 5, 8, 100);
        assertEquals(2, pages.getTotalPages());

        // A track with no page loaded yet reports -1. Coming back to track 0 finds its two pages
        // and offsets as they were.
        pages.setTrack(1);
        assertEquals(-1, pages.getTotalPages());
        pages.onPageLoaded(1, 1, 8, 100);
        assertEquals(1, pages.getTotalPages());

        pages.setTrack(0);
        assertEquals(2, pages.getTotalPages());
        assertEquals(100, pages.getPage(2).offset);
    }
}
