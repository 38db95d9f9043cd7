package cyvenia.holland;

/**
 * Marker interface with no methods. LoadCallback adds its own.
 */
public interface RenderCallback {

}
