package app.layout.flow;

import app.tab.core.model.part.Lyrics;
import tab.engine.api.graphics.Canvas2;

/**
 * Lyrics whose lines are drawn under items, one line for each non-skipped cell.
 */
public class AnnotationLayer extends Lyrics {
  @Override
  public void onIndex(int i) {
    super.onIndex(i);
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
      int dx,
      int dy) {
      int pos = item.getTextIndex();
      int adj = 0;
      String[] array = getLines();
      if (array != null) {
        if (pos >= 0 && pos < array.length) {
          for (int i = 0; i < item.getCellCount(); ++i) {
            Cell text = (Cell)item.getCell(i);
            if (text.isSkipped())
              continue;
            // adj grows only for cells that are not skipped, so skipped cells take no line.
            if (!(pos + adj < array.length))
              continue;
            String line1 = array[pos + adj].trim();
            if(line1.length() > 0) {
              int x = text.getX() + dx;
              // The text is centred 13 pixels past the right edge of the cell plus 2 pixels.
              int y = x + text.getLead() + 2;
              layout.applyStyle(canvas,layout.hasSelection() 
                && text.isSelected(layout));
              int dim = canvas.measureText(line1);
              y += 13;
              canvas.drawText(line1, y - (dim / 2), dy + item.getSizer().get(14));
            }
            ++adj;
          }
        }
      }
  }
  public void reset() {
  }
  /**
   * Gives an item its first text index right after the span of the previous item. An item that
   * already has a positive index is left as is.
   */
  public void placeAnnotation(Item line, Item last) {
      int pos = 0;
      int i = line.getTextIndex();
      if (i > 0)
          return;
      if (last != null) {
          pos = last.getTextIndex() + last.getTextSpan();
      }
      if(line.getPosition() >= getStart()) {
      	line.setTextIndex(pos);
      } else {
          // Items before the lyric start get -1, and drawAnnotations skips them.
          line.setTextIndex(-1);      	
      }
  }
}
