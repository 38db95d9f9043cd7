package cyvenia.loader.search;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * Result page: one div.tab per tab with its rating in data-rating and a link holding the song in
 * b and the artist in i.
 */
public class GtpTabsRuProvider extends ProviderOption {

    public GtpTabsRuProvider() {
        super("Gtp-Tabs.ru");
    }

    @Override
    protected List<TabResult> parse(Document page) {
        List<TabResult> results = new ArrayList<TabResult>();
        // Only tabs holding a link match, so selectFirst below always finds one.
        for (Element tab : page.select("div.tab:has(a)")) {
            Element link = tab.selectFirst("a");
            // jsoup gives an empty string for a missing data-rating, which rating() turns into -1.
            results.add(new TabResult(link.select("b").text(), link.select("i").text(),
                    rating(tab.attr("data-rating")), link.absUrl("href"), this));
        }
        return results;
    }
}
