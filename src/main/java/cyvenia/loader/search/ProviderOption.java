package cyvenia.loader.search;

import android.app.Activity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;
import java.util.List;

/**
 * A tab site. Its address is the system property "site." + key (e.g. site.gtptabs), so a run or
 * a test points it at a server; without it every search fails as a network problem.
 */
public abstract class ProviderOption {

    public boolean enabled = true;
    public boolean visible = true;
    public String title;
    public String note = "";
    public String key;
    public String name;

    protected ProviderOption(String key) {
        this.key = key;
        this.name = key;
        this.title = key;
    }

    /**
     * Reads the site's result page for the query; throws when the site can't be reached or read.
     */
    public List<TabResult> search(String query, SearchType type) throws IOException {
        // No property means no site, reported as an IOException like any failed connection.
        String site = System.getProperty("site." + key);
        if (site == null)
            throw new IOException("No address set for " + key);
        // The property is joined to "search" with nothing between, so it has to end with a slash.
        // Timeout is 30 s.
        return parse(Jsoup.connect(site + "search").data("q", query)
                .data("type", type == SearchType.BY_ARTIST ? "artist" : "song").timeout(30000).get());
    }

    protected abstract List<TabResult> parse(Document page);

    /**
     * Called on the UI thread: starts the download, which opens the file in the player when done.
     */
    public void downloadTab(String path, TabResult result, Activity activity) {
        // Returns at once; the download runs in the task.
        new TabDownloadTask(activity, result.url, path).execute();
    }

    static float rating(String text) {
        // Empty means no rating (-1); text that is not a number throws from parse.
        return text.isEmpty() ? -1 : Float.parseFloat(text);
    }
}
