/*
 * Subtype of HttpRequest that adds no methods of its own.
 */
package net.jalvovia;

public interface HttpRequestView extends HttpRequest {
}
