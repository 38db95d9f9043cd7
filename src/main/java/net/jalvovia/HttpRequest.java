/*
 * Read access to a request: its URL, its method, and header lookup and presence checks by key.
 */
package net.jalvovia;

import java.net.URL;

public interface HttpRequest {

    URL getUrl();

    HttpMethod getMethod();

    boolean hasHeader(String key);

    String getHeader(String key);
}
