/*
 * Stand-in for a listener interface of harism's page-curl library (fi.harism.curl, served by no
 * package registry); see CurlView. The view calls it when its size changes.
 */
package fi.harism.curl;

public interface SizeChangedObserver
{
	/** The view is now width by height pixels. */
	void onSizeChanged(int width, int height);
}
