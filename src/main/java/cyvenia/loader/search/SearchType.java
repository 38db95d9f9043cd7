package cyvenia.loader.search;

/**
 * In the order of R.array.searchTypeList, whose position picks the constant.
 */
public enum SearchType {
    /**
     * Reordering the constants changes which spinner position picks which search.
     */
    BY_SONG,
    BY_ARTIST
}
