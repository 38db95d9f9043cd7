package cyvenia.loader.search;

import core.util.io.FileUtils;

/**
 * One search hit. The download URL stays between the provider and its result.
 */
public class TabResult {

    /**
     * The artist as shown in a result row.
     */
    public static class Artist {
        public final String name;

        Artist(String name) {
            this.name = name;
        }
    }

    public final String songName;
    public final Artist artist;
    public final ProviderOption provider;
    /**
     * Stars, 0 to 5; negative when the site gives none.
     */
    public final float rating;
    final String url;

    TabResult(String songName, String artistName, float rating, String url, ProviderOption provider) {
        this.songName = songName;
        this.artist = new Artist(artistName);
        this.rating = rating;
        this.url = url;
        this.provider = provider;
    }

    /**
     * The temp file name: "Artist - Song" made safe, with the extension of the linked file.
     */
    @Override
    public String toString() {
        // With no slash lastIndexOf gives -1, so the whole URL is taken.
        String file = url.substring(url.lastIndexOf('/') + 1);
        int dot = file.lastIndexOf('.');
        // E.g. a link ending "Song.GP5" gives ".gp5"; a file name without a dot gets no extension.
        return FileUtils.toFileName(artist.name + " - " + songName) + (dot < 0 ? "" : file.substring(dot).toLowerCase());
    }
}
