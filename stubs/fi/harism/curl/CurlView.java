/*
 * Stand-in for harism's page-curl view (fi.harism.curl.CurlView, an OpenGL view that turns pages
 * with a curl; no package registry serves it). A plain View with only the members the player
 * calls, and no curl: it shows the current page's bitmap, scrolled, with the track highlight and
 * the caret over it; the page slides with a horizontal drag. A horizontal fling, a drag past a
 * third of the width, or a tap near the right or left edge turns to the next or previous page;
 * other taps and size changes go to the listeners. The page code hands pages over as a GL texture
 * upload would: texImage puts a page bitmap into a slot and gives it a new name, and
 * setCurrentPage, setPreviousPage and setNextPage name the current, previous and next page by
 * (name, slot).
 */
package fi.harism.curl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class CurlView extends View
{
	/** Width and height of the page bitmaps the page code draws. */
	public static int pageWidth;
	public static int pageHeight;

	/**
	 * Slots and names are static, shared by every CurlView, while GL texture names belong to their
	 * GL context.
	 */
	private static final SparseArray<Bitmap> textures = new SparseArray<Bitmap>();
	private static final SparseIntArray names = new SparseIntArray();
	private static int lastName;

	/** Set by the player: the page shown is the first page or the last page. */
	public boolean isFirstPage;
	public boolean isLastPage;

	/** Largest side a page bitmap may have; 0, no limit, since no GL texture holds it here. */
	public int maxTextureSize;

	private final int[] current = new int[2];
	private final int[] previous = new int[2];
	private final int[] next = new int[2];
	private final Rect caret = new Rect();
	private final Rect highlight = new Rect();
	private final Paint caretPaint = new Paint();
	private final Paint highlightPaint = new Paint();
	private int pageX;
	private int pageY;
	private float dragX;
	private boolean dragging;
	private PageListener pageListener;
	private SizeChangedObserver sizeListener;
	private final GestureDetector gestures;

	public CurlView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		caretPaint.setColor(0xC0F0C000);
		highlightPaint.setColor(0x202060E0);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent down, MotionEvent e, float distanceX, float distanceY)
			{
				if (down == null || Math.abs(e.getX() - down.getX()) < Math.abs(e.getY() - down.getY()))
					return false;
				dragging = true;
				dragX = e.getX() - down.getX();
				invalidate();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent down, MotionEvent e, float velocityX, float velocityY)
			{
				if (!dragging || Math.abs(velocityX) < Math.abs(velocityY))
					return false;
				turn(velocityX);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				int edge = getWidth() / 8;
				if (e.getX() < edge)
					pageListener.onPreviousPage();
				else if (e.getX() > getWidth() - edge)
					pageListener.onNextPage();
				else
					pageListener.onTap((int) e.getX() + pageX, (int) e.getY() + pageY);
				return true;
			}
		});
	}

	/** Puts the bitmap into the slot, as a texture upload would, and returns the name it got. */
	public static synchronized int texImage(int slot, Bitmap bitmap)
	{
		// The bitmap itself is kept, where a GL upload copies the pixels, so drawing into it later
		// changes the page shown.
		textures.put(slot, bitmap);
		names.put(slot, ++lastName);
		return lastName;
	}

	/** Empties the slot; a page that names it shows blank. */
	public static synchronized void deleteTexture(int slot)
	{
		textures.remove(slot);
		names.delete(slot);
	}

	private static synchronized Bitmap texture(int[] page)
	{
		return page[0] != 0 && names.get(page[1]) == page[0] ? textures.get(page[1]) : null;
	}

	/** The current page: texture name and slot. */
	public synchronized void setCurrentPage(int name, int slot)
	{
		current[0] = name;
		current[1] = slot;
	}

	/** The previous page: texture name and slot. */
	public synchronized void setPreviousPage(int name, int slot)
	{
		previous[0] = name;
		previous[1] = slot;
	}

	/** The next page: texture name and slot. */
	public synchronized void setNextPage(int name, int slot)
	{
		next[0] = name;
		next[1] = slot;
	}

	/**
	 * The pages set by setCurrentPage, setPreviousPage and setNextPage are in place; with top, the
	 * view shows the page from its top.
	 */
	public synchronized void updatePages(boolean top)
	{
		if (top)
		{
			pageX = 0;
			pageY = 0;
		}
		postInvalidate();
	}

	/** Hides the caret and the highlight until they are set again. */
	public synchronized void hideCaret()
	{
		caret.setEmpty();
		highlight.setEmpty();
	}

	/**
	 * The caret, in page coordinates: a bar at x from top down height (staffY, the staff's first
	 * line, is not marked here).
	 */
	public synchronized void setCaret(int staffY, int top, int x, int height)
	{
		caret.set(x - 2, top, x + 2, top + height);
	}

	/**
	 * The track highlight, in page coordinates: the band of the row from top down height, across
	 * the page (the caret's text line, textY and stroke, is not marked here).
	 */
	public synchronized void setHighlight(int textY, int top, int stroke, int height)
	{
		highlight.set(0, top, getWidth(), top + height);
	}

	public void setPageListener(PageListener listener)
	{
		pageListener = listener;
	}

	public void setSizeChangedObserver(SizeChangedObserver listener)
	{
		sizeListener = listener;
	}

	/** Draws the view again; any thread may call it. */
	public void redraw()
	{
		postInvalidate();
	}

	/** Lays the page flat: a drag in progress turns no page. */
	public synchronized void resetCurl()
	{
		dragging = false;
		dragX = 0;
	}

	/** Scrolls the page; any thread may call it. */
	@Override
	public synchronized void scrollTo(int x, int y)
	{
		pageX = x;
		pageY = y;
		postInvalidate();
	}

	private void turn(float direction)
	{
		resetCurl();
		invalidate();
		if (direction < 0)
			pageListener.onNextPage();
		else
			pageListener.onPreviousPage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getActionMasked();
		if (!gestures.onTouchEvent(event) && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL))
		{
			if (action == MotionEvent.ACTION_UP && dragging && Math.abs(dragX) > getWidth() / 3)
				turn(dragX);
			resetCurl();
			invalidate();
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeListener != null)
			sizeListener.onSizeChanged(w, h);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas)
	{
		// The first page does not slide right, nor the last page left.
		float shift = (isFirstPage && dragX > 0) || (isLastPage && dragX < 0) ? 0 : dragX;
		canvas.save();
		canvas.translate(shift - pageX, -pageY);
		Bitmap page = texture(current);
		if (page != null)
			canvas.drawBitmap(page, 0, 0, null);
		Bitmap side = shift < 0 ? texture(next) : shift > 0 ? texture(previous) : null;
		if (side != null)
			canvas.drawBitmap(side, shift < 0 ? getWidth() : -getWidth(), 0, null);
		canvas.drawRect(highlight, highlightPaint);
		canvas.drawRect(caret, caretPaint);
		canvas.restore();
	}
}
