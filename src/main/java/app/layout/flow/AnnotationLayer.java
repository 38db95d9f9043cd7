/*
 * Extends Lyrics to give each laid-out item a starting line in the lyric lines and to draw those
 * lines centred under the item's cells. placeAnnotation must run for an item before
 * drawAnnotations, and items must be placed in order, because each item's start line is chained
 * from the previous item's start line plus its span.
 */
package app.layout.flow;

import app.tab.core.model.part.Lyrics;
import tab.engine.api.graphics.Canvas2;

public class AnnotationLayer extends Lyrics {
  @Override
  public void onIndex(int start) {
    super.onIndex(start);
    getText().length();
  }
  @Override
  public void onText(String text) {
    super.onText(text);
    getText().length();
  }
  public void drawAnnotations(
      Canvas2 canvas,
      BaseLayout layout,
      Item item,
      int itemX,
      int itemY) {
      // first may be -1, which placeAnnotation sets for items before getStart(); the range check
      // below then skips the item entirely.
      int first = item.getTextIndex();
      int taken = 0;
      String[] lines = getLines();
      if (lines != null) {
        if (first >= 0 && first < lines.length) {
          for (int i = 0; i < item.getCellCount(); ++i) {
            Cell cell = (Cell)item.getCell(i);
            if (cell.isSkipped())
              continue;
            // taken grows only for cells that are not skipped, so skipped cells take no line.
            if (!(first + taken < lines.length))
              continue;
            String line = lines[first + taken].trim();
            if(line.length() > 0) {
              int x = cell.getX() + itemX;
              int centerX = x + cell.getLead() + 2;
              layout.applyStyle(canvas,layout.hasSelection() 
                && cell.isSelected(layout));
              int textWidth = canvas.measureText(line);
              centerX += 13;
              canvas.drawText(line, centerX - (textWidth / 2), itemY + item.getSizer().get(14));
            }
            ++taken;
          }
        }
      }
  }
  public void reset() {
  }
  public void placeAnnotation(Item item, Item previous) {
      int index = 0;
      // An item whose index is already above 0 keeps it; an index of 0 or -1 is worked out again.
      if (item.getTextIndex() > 0)
          return;
      if (previous != null) {
          index = previous.getTextIndex() + previous.getTextSpan();
      }
      if(item.getPosition() >= getStart()) {
      	item.setTextIndex(index);
      } else {
          item.setTextIndex(-1);      	
      }
  }
}
