package net.jalvovia.internal;

import net.jalvovia.HttpMethod;

import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

/**
 * What every request holds: its URL, its method and its headers. Header names are matched
 * without regard to case, as HTTP defines them, so setting a header again replaces it.
 */
public abstract class HttpConnectionBase {
    protected URL url;
    protected HttpMethod method;
    /**
     * Case-insensitive ordering makes "Accept" and "accept" one key; a later put replaces the
     * value but keeps the spelling first stored.
     */
    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    protected HttpConnectionBase(URL url) {
        this.url = url;
    }

    public void setHeader(String name, String value) {
        // A null name throws NullPointerException from the comparator.
        headers.put(name, value);
    }

    public boolean hasHeader(String name) {
        return headers.containsKey(name);
    }

    public String getHeader(String name) {
        return headers.get(name);
    }
}
