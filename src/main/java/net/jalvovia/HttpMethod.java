package net.jalvovia;

/**
 * The HTTP method of a request; requests start as GET.
 */
public enum HttpMethod {
    /**
     * The only constant, and the method every request starts with.
     */
    GET
}
