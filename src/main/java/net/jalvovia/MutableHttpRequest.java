/*
 * Subtype of HttpRequest with no extra methods, used as setParser's return type.
 */
package net.jalvovia;

public interface MutableHttpRequest extends HttpRequest {

}
