/*
 * Marker interface that declares no methods for implementers.
 */
package app.io.codec;

public interface Tagged {
}
