/*
 * Turns the site's result page into TabResults. Only rows with a link inside td.song count, and
 * that link gives both the song title and the absolute download URL.
 */
package cyvenia.loader.search;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * Result page: one table row per tab, td.song holding the link, td.artist and td.rating.
 */
public class GtpTabsProvider extends ProviderOption {

    public GtpTabsProvider() {
        super("gtptabs");
    }

    @Override
    protected List<TabResult> parse(Document page) {
        List<TabResult> results = new ArrayList<TabResult>();
        for (Element row : page.select("tr:has(td.song a)")) {
            Element link = row.selectFirst("td.song a");
            // The artist is the text of every td.artist cell in the row. An empty rating cell
            // becomes -1 through rating().
            results.add(new TabResult(link.text(), row.select("td.artist").text(),
                    rating(row.select("td.rating").text()), link.absUrl("href"), this));
        }
        return results;
    }
}
