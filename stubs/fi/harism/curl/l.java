/*
 * Stand-in for a listener interface of harism's page-curl library (fi.harism.curl, served by no
 * package registry); see CurlView. The view calls it when its size changes.
 */
package fi.harism.curl;

public interface l
{
	/** The view is now w by h pixels. */
	void a(int w, int h);
}
