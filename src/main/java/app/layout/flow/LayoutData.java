package app.layout.flow;

import tab.engine.api.graphics.FontModel;
import tab.engine.api.graphics.RgbModel;

/**
 * Plain holder of paints, fonts and integer metrics. Nothing is checked or derived: each getter
 * returns exactly what its setter last stored, and an unset field keeps the Java default (null, 0
 * or false).
 */
public class LayoutData {
	/**
	 * The paint fields are stored references; a setter keeps the given object and does not copy
	 * it.
	 */
	private RgbModel highPaint;
	private RgbModel secondaryPaint;
	private RgbModel dividerPaint;
	private RgbModel lowPaint;
	private RgbModel tailPaint;
	private RgbModel gapPaint;
	private RgbModel topPaint;
	private RgbModel bottomPaint;
	private RgbModel primaryPaint;
	/**
	 * The font fields are likewise kept by reference, so a later change to a shared Font is seen
	 * here.
	 */
	private FontModel primaryFont;
	private FontModel secondaryFont;
	private FontModel startFont;
	private FontModel middleFont;
	private FontModel endFont;
	private FontModel headFont;
	private FontModel shift;
	private FontModel trailing;
	private FontModel baseline;
	/**
	 * The integer fields below accept any value, including negative ones; no range is enforced.
	 */
	private int radius;
	private int depth;
	private int topMargin;
	private int indent;
	private int leading;
	private int spacing;
	private int width;
	/**
	 * Starts false until setVisible is called.
	 */
	private boolean visible;
  private int minimum;
  private int padding;
  private int extent;
  private int height;
  private int count;
  private int span;
  private int order;
  private int size;
  private int limit;
  private int offset;
  private int rank;
	public RgbModel getPrimaryPaint() {
		return primaryPaint;
	}
	public FontModel getPrimaryFont() {
		return primaryFont;
	}
	public RgbModel getSecondaryPaint() {
		return secondaryPaint;
	}
	public FontModel getSecondaryFont() {
		return secondaryFont;
	}
	public int getDepth() {
		return depth;
	}
	public int getHeight() {
		return height;
	}
	public RgbModel getHighPaint() {
		return highPaint;
	}
	public int getCount() {
		return count;
	}
	public int getOffset() {
		return offset;
	}
	public FontModel getStartFont() {
		return startFont;
	}
	public int getOrder() {
		return order;
	}
	public int getSpan() {
		return span;
	}
	public int getSize() {
		return size;
	}
	public int getLimit() {
		return limit;
	}
	public FontModel getEndFont() {
		return endFont;
	}
	public RgbModel getLowPaint() {
		return lowPaint;
	}
	public RgbModel getGapPaint() {
		return gapPaint;
	}
	public int getRank() {
		return rank;
	}
	public RgbModel getTailPaint() {
		return tailPaint;
	}
	public FontModel getHeadFont() {
		return headFont;
	}
	public FontModel getMiddleFont() {
		return middleFont;
	}
	public int getPadding() {
		return padding;
	}
	public int getMinimum() {
		return minimum;
	}
	public int getExtent() {
		return extent;
	}
	public int getRadius() {
		return radius;
	}
	public FontModel getShift() {
		return shift;
	}
	public RgbModel getDividerPaint() {
		return dividerPaint;
	}
	public int getTopMargin() {
		return topMargin;
	}
	public int getIndent() {
		return indent;
	}
	public RgbModel getBottomPaint() {
		return bottomPaint;
	}
	public int getLeading() {
		return leading;
	}
	public RgbModel getTopPaint() {
		return topPaint;
	}
	public FontModel getBaseline() {
		return baseline;
	}
	public int getSpacing() {
		return spacing;
	}
	public FontModel getTrailing() {
		return trailing;
	}
	public int getWidth() {
		return width;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setDepth(int depth) {
		this.depth = depth;
	}
	public void setPrimaryPaint(RgbModel primaryPaint) {
		this.primaryPaint = primaryPaint;
	}
	public void setPrimaryFont(FontModel primaryFont) {
		this.primaryFont = primaryFont;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setSecondaryPaint(RgbModel secondaryPaint) {
		this.secondaryPaint = secondaryPaint;
	}
	public void setSecondaryFont(FontModel secondaryFont) {
		this.secondaryFont = secondaryFont;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setHighPaint(RgbModel highPaint) {
		this.highPaint = highPaint;
	}
	public void setStartFont(FontModel startFont) {
		this.startFont = startFont;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public void setLowPaint(RgbModel lowPaint) {
		this.lowPaint = lowPaint;
	}
	public void setEndFont(FontModel endFont) {
		this.endFont = endFont;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public void setDividerPaint(RgbModel dividerPaint) {
		this.dividerPaint = dividerPaint;
	}
	public void setHeadFont(FontModel headFont) {
		this.headFont = headFont;
	}
	public void setSpan(int span) {
		this.span = span;
	}
	public void setBottomPaint(RgbModel bottomPaint) {
		this.bottomPaint = bottomPaint;
	}
	public void setMiddleFont(FontModel middleFont) {
		this.middleFont = middleFont;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setTopPaint(RgbModel topPaint) {
		this.topPaint = topPaint;
	}
	public void setShift(FontModel shift) {
		this.shift = shift;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public void setBaseline(FontModel baseline) {
		this.baseline = baseline;
	}
	public void setPadding(int padding) {
		this.padding = padding;
	}
	public void setTrailing(FontModel trailing) {
		this.trailing = trailing;
	}
	public void setMinimum(int minimum) {
		this.minimum = minimum;
	}
	public void setExtent(int extent) {
		this.extent = extent;
	}
	public void setRadius(int radius) {
		this.radius = radius;
	}
	public void setTopMargin(int topMargin) {
		this.topMargin = topMargin;
	}
	public void setIndent(int indent) {
		this.indent = indent;
	}
	public void setLeading(int leading) {
		this.leading = leading;
	}
	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}
	public void setWidth(int width) {
		this.width = width;
	}
}
