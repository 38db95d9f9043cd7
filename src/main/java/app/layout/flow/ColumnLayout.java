/*
 * Lays out each column of the song frame as one row, either for every track or for a single track.
 * Each row's items are measured into a fresh Sizer and the row is finished, then its items are
 * placed, drawn and annotated from left to right, followed by the tail, unless dontDraw is set.
 * Rows stack downward with the row gap between them, and at the end the height and horizontal
 * cursor give the extent that was laid out.
 */
package app.layout.flow;

import tab.engine.api.graphics.Canvas2;
import app.tab.core.render.Viewport;
import java.util.Iterator;
import app.playback.TrackContext;

public class ColumnLayout extends BaseLayout {
  
  public ColumnLayout(TrackContext track, int flags) {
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
    // Cursor and height are cleared first, because the cursor only grows through Math.max and the
    // height is assigned once at the end.
    setCursor(0);
    setHeight(0);
    reset();
    // The listener hears once, with the frame's last item index.
    if (listener != null)
      listener.onItem(getSong().getFrame().getLength() - 1);
    int flags = getFlags();
    int trackIdx = getTrack().index();
    // Two running offsets: y includes the dy drawing offset, totalHeight does not and becomes the
    // total height.
    int y = dy + getStart(); 
    int totalHeight = getStart();
    Iterator colIter = getSong().getFrame().columnIterator();
    while (colIter.hasNext()) {
      Column col = (Column)colIter.next();
      // A negative track index lays out every column.
      if (trackIdx >= 0 && col.getTrackIndex() != trackIdx)
        continue;
      boolean boxes = (flags & 8) != 0; 
      Sizer sizer = new Sizer(this);
      sizer.set(8, (flags & 4) != 0? getUnit() * 5: 0);
      AnnotationLayer annLayout = (AnnotationLayer)col.getAnnotations();
      annLayout.reset();
      int maxTop = 0;
      int minBottom = 0;
      // With flag bit 4 and without box mode, the extents start at 8 units up and 3 down; for
      // example, unit 5 gives maxTop 40 and minBottom -15, and items can only widen them.
      if (!boxes && (flags & 4) != 0) {
        maxTop = getUnit() * 4 + getUnit() * 4;
        minBottom = -(getUnit() * 3);
      }
      Iterator iter = col.getItems().iterator();
      while (iter.hasNext()) {
        Item item = (Item)iter.next();
        if (item.getTop() > maxTop)
          maxTop = item.getTop();
        if (item.getBottom() < minBottom)
          minBottom = item.getBottom();
        item.measure(this, sizer);
      }
      sizer.set(7, (flags & 4) != 0? Math.abs(minBottom): 0);
      // Slot 9 gets only the part of maxTop that reaches above the column ascent.
      if ((flags & 4) != 0 && maxTop > col.getAscent())
        sizer.set(9, maxTop - col.getAscent());
      if (boxes) {
        sizer.set(12, (flags & 4) != 0? getBoxExtent(): 
          Math.max(Math.abs(minBottom), getMinExtent()));
        sizer.set(13, (flags & 4) != 0? getMinExtent() + col.getDescent() + 1:
          Math.max(maxTop, getMinExtent() + col.getDescent() + 1));
      } 
      sizer.set(14, 10);
      finishRow(sizer);
      if (!dontDraw) {
        int x = dx + getMargin();
        int rowEnd = getMargin();
        {
          iter = col.getItems().iterator();
          while (iter.hasNext()) {
            Item item = (Item)iter.next();
            item.setX(x);
            item.setY(y);
            item.setSizer(sizer);
            // The previous item is looked up at getNumber() - 2, which sets where this item's
            // annotation lines begin.
            annLayout.placeAnnotation(item, (Item) col.getItem(item.getNumber() - 2));
            drawItem(item, canvas, 0);
            annLayout.drawAnnotations(canvas, this, item, x, y);
            x += item.getWidth(this);
            rowEnd += item.getWidth(this);
          }
        }
        setCursor(Math.max(getCursor(), rowEnd));
        // The tail starts 2 past the widest row end and fills the rest of the viewport width.
        drawTail(col, sizer, canvas, dx + 2 + getCursor(), y, viewport.getWidth() - (getCursor() + dx));
      }
      int rowHeight = sizer.getHeight();
      markRow(col.getTrackIndex(), y, rowHeight);
      y += getRowGap() + rowHeight;
      totalHeight += getRowGap() + rowHeight;
    }
    // The margin is added only when the content is wider than the viewport.
    if (getCursor() > viewport.getWidth()) {
      setCursor(getCursor() + getMargin());
    }  
    setHeight(totalHeight);
    // lastIndex records the frame's lastRead position after the pass.
    lastIndex = getSong().getFrame().lastRead;
  }
  
  @Override
  public int getType() {
    return 2;
  }
}
