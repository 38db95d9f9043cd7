/*
 * Extends Bar to measure one bar for layout. measure clears the running maxima and change flags,
 * sets the flags by comparing this bar with the previous one, then prepares the item at the given
 * index in every column. The extend methods only ever raise the stored lead, trail, height and
 * width, so values fed in before measure are lost. Flag bit 1 is read as header changed, bit 2 as
 * mode changed and bit 4 as meter changed.
 */
package app.layout.flow;

import app.core.music.song.factory.PageFactory;
import app.tab.core.model.part.Bar;

public class BoxMetrics extends Bar {
  
  public BoxMetrics(PageFactory factory) {
    super(factory);
  }
  public void measure(BaseLayout layout, int index) {
    maxWidth = 0;
    flags = 0;
    maxHeight = 0;
    leadWidth = 0;
    trailWidth = 0;
    Bar prevBar = layout.getSong().getPrevious(this);
    // The first bar marks header and meter as changed, and marks mode changed unless the triplet
    // feel is 1.
    if (prevBar == null) {
      flags |= 1;
      flags |= getTripletFeel() == 1? 0: 2;
      flags |= 4;
    } else {
      // Key signatures count as equal when their ids match.
      if (getKeySignature().getId() != 
        prevBar.getKeySignature().getId())
        flags |= 1;
      if (getTripletFeel() != prevBar.getTripletFeel())
        flags |= 2;
      // The meter differs when either count or unit value differs, for example count 4 then 3 over
      // the same unit sets bit 4.
      int count = getMeter().getCount();
      int unit = getMeter().getUnit().getValue();
      int prevCount = prevBar.getMeter().getCount();
      int prevUnit = prevBar.getMeter().getUnit().getValue();
      if (count != prevCount || unit != prevUnit)
       flags |= 4;
    }
    int columnCount = getColumns().size();
    Item item;
    for (int i = 0; i < columnCount; ++i) {
      // Every column must hold an item at this index, and it must be a Column holding an Item, or
      // the casts fail.
      item = (Item)((Column)(getColumns().get(i))).getItem(index);
      item.prepare(layout);
    }
  }

  public int getLeftPad(BaseLayout layout) {
    // Padding scales linearly, for example scale 2.0 gives 30.
    return Math.round(layout.getScale() * 15.0F);
  }

  public int getLeadWidth(BaseLayout baseLayout, Item item) {
    // Layout flag bit 2 applies the lead width to every item, even items without a lead.
    return (item.hasLead() || ((baseLayout.getFlags() & 2) != 0)? 
      leadWidth: 0);
  }

  public int getRightPad(BaseLayout layout) {
    return Math.round(layout.getScale() * 15.0F);
  }

  public int getTrailWidth(BaseLayout baseLayout, Item item) {
    return (item.hasTrail() || ((baseLayout.getFlags() & 2) != 0)? 
      trailWidth: 0);
  }

  public int getHeaderWidth(BaseLayout layout) {
    return isHeaderChanged()? Math.round(layout.getScale() * 45.0F): 0;
  }
  public void extendLead(int width) {
    // Keeps the larger value, so a smaller width leaves the lead unchanged.
    leadWidth = width <= leadWidth? leadWidth: width;
  }
  public void extendTrail(int width) {
    trailWidth = width <= trailWidth? trailWidth: width;
  }
  public void extendHeight(int height) {
    maxHeight = height <= maxHeight? maxHeight: height;
  }
  public void extendWidth(int width) {
    maxWidth = width <= maxWidth? maxWidth: width;
  }
  public int getMaxHeight() {
    return maxHeight;
  }
  public int getMaxWidth() {
    return maxWidth;
  }
  public boolean isHeaderChanged() {
    return (flags & 1) != 0;
  }
  public boolean isMeterChanged() {
    return (flags & 4) != 0;
  }
  public boolean isModeChanged() {
    return (flags & 2) != 0;
  }
  private int maxHeight;
  private int maxWidth;
  private int leadWidth;
  private int trailWidth;
  private int flags;
}
