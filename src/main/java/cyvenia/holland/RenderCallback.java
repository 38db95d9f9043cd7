package cyvenia.holland;

/**
 * Told when the pages around the page shown have loaded, or that loading failed.
 */
public interface RenderCallback {

    void onLoadFinished(boolean loadFailed);
}
