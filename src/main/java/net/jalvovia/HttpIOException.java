/*
 * Unchecked wrapper for IOException; the message constructor builds a fresh IOException, so the
 * cause is an IOException either way.
 */
package net.jalvovia;

import java.io.IOException;

public class HttpIOException extends RuntimeException {
    public HttpIOException(IOException cause) {
        super(cause);
    }

    public HttpIOException(String message) {
        super(new IOException(message));
    }
}
