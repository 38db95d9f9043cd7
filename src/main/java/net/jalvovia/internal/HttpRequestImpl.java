/*
 * Holds the settings of one outgoing HTTP request: method, URL, headers, body, proxy, TLS socket
 * factory, charset, limits and response parser. Most values stay at their field defaults, because
 * only the body and the parser have setters here. The constructor starts every request as a GET
 * with a gzip Accept-Encoding header, a browser-style User-Agent header and a fresh
 * ResponseParser. setParser and setBody return this object, so calls can be chained.
 */
package net.jalvovia.internal;

import lib.http.parser.ParseContext;
import lib.http.parser.ResponseParser;
import net.jalvovia.HttpMethod;
import net.jalvovia.MutableHttpRequest;

import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import javax.net.ssl.SSLSocketFactory;

public class HttpRequestImpl extends HttpConnectionBase implements MutableHttpRequest {
    private Proxy proxy;
    private SSLSocketFactory socketFactory;
    private String body = null;
    private boolean followRedirects = false;
    private boolean ignoreHttpErrors = false;
    /**
     * Package-visible flag that tells other code whether setParser replaced the constructor's
     * default parser.
     */
    boolean parserOverridden = false;
    private String charset = "UTF-8";
    /**
     * 30000 milliseconds, which is 30 seconds.
     */
    private int timeoutMillis = 30000;
    /**
     * 1024 * 1024 = 1,048,576.
     */
    private int maxBodySize = 1024 * 1024;
    private boolean ignoreContentType = true;
    /**
     * Raw, untyped collection; getData returns this same instance, so callers add request data to
     * it directly.
     */
    private Collection data = new ArrayList();
    private ResponseParser parser;

    HttpRequestImpl() {
        super(null);
        // Every new request is a GET unless the method is changed later.
        this.method = HttpMethod.GET;
        // Set in the constructor, so these headers exist before any caller code runs and can still
        // be overwritten afterwards.
        setHeader("Accept-Encoding", "gzip");
        setHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/53.0.2785.143 Safari/537.36");
        // Each request gets its own parser and parse context, so requests do not share parsing
        // state.
        this.parser = new ResponseParser(new ParseContext());
    }

    /**
     * Replaces the response parser and marks it as overridden.
     *
     * @param parser New parser
     */
    public MutableHttpRequest setParser(ResponseParser parser) {
        this.parser = parser;
        // Records the replacement so the parser chosen by the caller can be told apart from the
        // default.
        this.parserOverridden = true;
        return this;
    }

    @Override
    public HttpMethod getMethod() {
        return method;
    }

    @Override
    public URL getUrl() {
        return url;
    }

    /**
     * Get the request data.
     *
     * @return the data
     */
    public Collection getData() {
        return this.data;
    }

    public MutableHttpRequest setBody(String body) {
        this.body = body;
        return this;
    }

    public boolean isIgnoreContentType() {
        return ignoreContentType;
    }

    public boolean isIgnoreHttpErrors() {
        return ignoreHttpErrors;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public int getMaxBodySize() {
        return maxBodySize;
    }

    public ResponseParser getParser() {
        return parser;
    }

    public String getCharset() {
        return charset;
    }

    public Proxy getProxy() {
        return this.proxy;
    }

    public String getBody() {
        return body;
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }
}
