/*
 * Stand-in for a listener interface of harism's page-curl library (fi.harism.curl, served by no
 * package registry); see CurlView. The view calls it when the user turns or taps the page.
 */
package fi.harism.curl;

public interface PageListener
{
	/** Turn to the next page. */
	void onNextPage();

	/** Turn to the previous page. */
	void onPreviousPage();

	/** A tap at x, y in page coordinates (the view's scroll included). */
	void onTap(int x, int y);
}
