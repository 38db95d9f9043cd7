/*
 * Callback that receives a path string once a file is ready.
 */
package app.glyph;

public interface PathCallback {
	void onFileReady(String path);
}
