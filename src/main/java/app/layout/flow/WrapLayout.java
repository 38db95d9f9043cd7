/*
 * Lays out items in wrapped lines. Starting at item startLine - 1, each pass takes every matching
 * column and packs consecutive items until the next one would reach rightEdge. The packed items
 * are measured into a Sizer and the row is finished, then the items are placed, drawn and
 * annotated, with full lines justified by spreading the leftover width. The next pass starts after
 * the last item packed, and passes stop after maxLines, at the end of the frame, or in forScroll
 * mode when the viewport height runs out. leftEdge, rightEdge and lastIndex stay available to
 * callers after layout.
 */
package app.layout.flow;

import tab.engine.api.graphics.Canvas2;
import app.tab.core.render.Viewport;
import java.util.Iterator;
import app.playback.TrackContext;

public class WrapLayout extends BaseLayout {
	
  private int leftEdge;
  private int rightEdge;
  private int edgePad;
  /**
   * Scales the next line's height only in the forScroll fit check; values above 1 stop the
   * scrolling layout sooner.
   */
  public float spacingFactor = 1f;
  
  /**
   * Reset to -1 at the start of each layout, then raised to the tallest line produced.
   */
  public int maxLineHeight = -1;
  public WrapLayout(TrackContext track, int flags) {
    super(track, flags);
  }
  
  @Override
  public void layout(
      Canvas2 canvas,  
      boolean forScroll,
      int startLine,
      int maxLines,
      Viewport viewport,
      int dx,
      int dy,
      boolean dontDraw) {
    maxLineHeight = -1;
    leftEdge = getMargin();
    // Example: margin 10, scale 3 and viewport width 400 give edgePad 6 and rightEdge 384.
    edgePad = (int)(getScale() * 2);
    rightEdge = viewport.getWidth() - (leftEdge + edgePad);
    setHeight(0);
    setCursor(0);
    reset();
    int flags = getFlags();
    int trackIdx = getTrack().index();
    int y = dy + getStart(); 
    int totalHeight = getStart();
    int maxStart = getSong().getFrame().getLength();
    int lowerLimit = viewport.getHeight();
    int lineCount = 0;
    // startLine counts from 1, so startLine 1 begins at item 0.
    int i = startLine - 1;
    lines:
    while (maxStart > i) {
      LineState state = null;
      Iterator colIter = getSong().getFrame().columnIterator();
      while (colIter.hasNext()) {
        Column col = (Column)colIter.next();
        if (trackIdx >= 0 && col.getTrackIndex() != trackIdx)
          continue;
        Sizer sizer = new Sizer(this);
        sizer.set(8, (flags & 4) != 0? getUnit() * 5: 0);
        AnnotationLayer annLayout = (AnnotationLayer)col.getAnnotations();
        // Annotation indices are cleared only when the layout starts at item 0, so a layout
        // starting later keeps the indices placed earlier.
        if (i == 0) {
          annLayout.reset();
        }
        int itemCount = getSong().getFrame().getLength();
        int lineFlags = getFlags();
        state = new LineState(this);
        state.maxTop = 0;
        state.minBottom = 0;
        if ((lineFlags & 8) == 0 && (lineFlags & 4) != 0) {
          state.maxTop = getUnit() * 4 + getUnit() * 4;
          state.minBottom = -(getUnit() * 3);
        }
        for (int k = i; k < itemCount; ++k) {
          if (listener != null)
            listener.onItem(k);
          Item item = (Item)col.getItem(k);
          // An item that would reach rightEdge ends the line, unless the line is still empty; the
          // first item is always taken even when too wide, so every line moves forward.
          if (state.width + item.getWidth(this) >= rightEdge && ! state.indices.isEmpty()) {
            state.full = true;
            break;
          } else {
            state.width += item.getWidth(this);
            state.maxTop = (item.getTop() > state.maxTop? item.getTop(): state.maxTop);
            state.minBottom = (item.getBottom() < state.minBottom? item.getBottom(): state.minBottom);
            state.indices.add(new Integer(k)); 
            state.last = k;
            item.measure(this, sizer);
          }
        }
        if ((flags & 4) != 0) {
          sizer.set(7, (flags & 4) != 0? Math.abs(state.minBottom): 0);
          if ((flags & 4) != 0 && state.maxTop > col.getAscent())
            sizer.set(9, state.maxTop - col.getAscent());
        }
        if ((flags & 8) != 0) {
          sizer.set(12, (flags & 4) != 0? getBoxExtent(): 
            Math.max(Math.abs(state.minBottom), getMinExtent()));
          sizer.set(13, (flags & 4) != 0? getMinExtent() + col.getDescent() + 1:
            Math.max(state.maxTop, getMinExtent() + col.getDescent() + 1));
        }
        sizer.set(14, 10);
        finishRow(sizer);
        int lineHeight = sizer.getHeight();
        // stop once further lines would not fit the visible height
        if(forScroll && lineCount > 0 && (totalHeight >= lowerLimit 
          || lineHeight * spacingFactor + totalHeight - getRowGap() > lowerLimit)) {
          break lines;
        }
        if (! dontDraw) {
          int rowEnd = leftEdge; 
          int x = rowEnd + dx;
          // The visible band reaches 80 below the viewport bottom, so lines just past it still
          // draw.
          boolean visible = sizer.getHeight() + y > viewport.getTop()
            && y < viewport.getHeight() + viewport.getTop() + 80;
          int leftover = rightEdge - state.width;
          int spaceWidth = 0;
          // a full line spreads its leftover width over its items
          if (state.full && leftover != 0) {
            if (state.indices.size() > 0) {
              spaceWidth = leftover / state.indices.size();
            }
          }
          Iterator iter = state.indices.iterator();
          boolean first = true;
          while (iter.hasNext()) {
            int idx = ((Integer)(iter.next())).intValue();
            Item item = (Item)col.getItem(idx);
            item.setX(x);
            item.setY(y);
            item.setSizer(sizer);
            Item prev = null;
            if (idx > 0)
              prev = (Item)col.getItem(idx - 1);
            annLayout.placeAnnotation(item, prev);
            item.setFirst(first);
            int step = item.getWidth(this) + spaceWidth;
            boolean visibleX = x + step > viewport.getLeft()
              && x < viewport.getWidth() + viewport.getLeft();
            // Items off screen, or in a line outside the band, are marked hidden instead of drawn
            // but still move x forward.
            if (visibleX && visible) {
              drawItem(item, canvas, spaceWidth);
              annLayout.drawAnnotations(canvas, this, item, x, y);
            } else {
              item.setHidden(true);
            }
            x += step;
            rowEnd += step;
            first = false;
          }
          setCursor(Math.max(getCursor(), rowEnd));
        }
        markRow(col.getTrackIndex(), y, lineHeight);
				if (!dontDraw) {
					int x = leftEdge + dx + state.width + 2;
					int remaining = rightEdge - x;
					// The tail is drawn only after the frame's final item, when more than 20 of
					// width remains and it starts left of the viewport's right side; its width is
					// capped at the viewport width.
					boolean visible = ((remaining - 20) > 0)
							&& ((state.last + 1) >= maxStart)
							&& (x < viewport.getWidth() + viewport.getLeft());
					if (visible) {
						if (x < viewport.getLeft())
							x = viewport.getLeft();
						drawTail(
										col,
										sizer,
										canvas,
										x,
										y,
										(remaining > viewport.getWidth() ? viewport.getWidth()
												: remaining));
					}
				}
        y += lineHeight + getRowGap();
        totalHeight += lineHeight + getRowGap();
        if (lineHeight > maxLineHeight)
          maxLineHeight = lineHeight;
      }
      if (state == null) break;
      // The next pass starts after the last item packed in the last matching column; state stays
      // null only when no column matched the track, which ends layout.
      i = lastIndex = state.last;
      if(++lineCount >= maxLines) break;
      ++i;
    }  
    setHeight(totalHeight);
    // edgePad is added once to the widest row end after all lines.
    setCursor(getCursor() + edgePad);
  }
  
  @Override
  public int getType() {
    return 1;
  }
  
  public int getLastIndex() {
    return lastIndex;
  }
  public int getLeftEdge() {
    return leftEdge;
  }
  public int getRightEdge() {
    return rightEdge;
  }
}
