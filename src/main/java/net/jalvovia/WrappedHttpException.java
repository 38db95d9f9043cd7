/*
 * Final unchecked exception that carries any Throwable as its cause.
 */
package net.jalvovia;

public final class WrappedHttpException extends RuntimeException {
    public WrappedHttpException(Throwable cause) {
        super(cause);
    }
}
