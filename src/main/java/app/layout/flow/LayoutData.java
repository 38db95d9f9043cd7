package app.layout.flow;

import app.tab.core.render.Font;
import app.tab.core.render.Paint;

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
	private Paint highPaint;
	private Paint secondaryPaint;
	private Paint dividerPaint;
	private Paint lowPaint;
	private Paint tailPaint;
	private Paint gapPaint;
	private Paint topPaint;
	private Paint bottomPaint;
	private Paint primaryPaint;
	/**
	 * The font fields are likewise kept by reference, so a later change to a shared Font is seen
	 * here.
	 */
	private Font primaryFont;
	private Font secondaryFont;
	private Font startFont;
	private Font middleFont;
	private Font endFont;
	private Font headFont;
	private Font shift;
	private Font trailing;
	private Font baseline;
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
	public Paint getPrimaryPaint() {
		return primaryPaint;
	}
	public Font getPrimaryFont() {
		return primaryFont;
	}
	public Paint getSecondaryPaint() {
		return secondaryPaint;
	}
	public Font getSecondaryFont() {
		return secondaryFont;
	}
	public int getDepth() {
		return depth;
	}
	public int getHeight() {
		return height;
	}
	public Paint getHighPaint() {
		return highPaint;
	}
	public int getCount() {
		return count;
	}
	public int getOffset() {
		return offset;
	}
	public Font getStartFont() {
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
	public Font getEndFont() {
		return endFont;
	}
	public Paint getLowPaint() {
		return lowPaint;
	}
	public Paint getGapPaint() {
		return gapPaint;
	}
	public int getRank() {
		return rank;
	}
	public Paint getTailPaint() {
		return tailPaint;
	}
	public Font getHeadFont() {
		return headFont;
	}
	public Font getMiddleFont() {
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
	public Font getShift() {
		return shift;
	}
	public Paint getDividerPaint() {
		return dividerPaint;
	}
	public int getTopMargin() {
		return topMargin;
	}
	public int getIndent() {
		return indent;
	}
	public Paint getBottomPaint() {
		return bottomPaint;
	}
	public int getLeading() {
		return leading;
	}
	public Paint getTopPaint() {
		return topPaint;
	}
	public Font getBaseline() {
		return baseline;
	}
	public int getSpacing() {
		return spacing;
	}
	public Font getTrailing() {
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
	public void setPrimaryPaint(Paint primaryPaint) {
		this.primaryPaint = primaryPaint;
	}
	public void setPrimaryFont(Font primaryFont) {
		this.primaryFont = primaryFont;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setSecondaryPaint(Paint secondaryPaint) {
		this.secondaryPaint = secondaryPaint;
	}
	public void setSecondaryFont(Font secondaryFont) {
		this.secondaryFont = secondaryFont;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setHighPaint(Paint highPaint) {
		this.highPaint = highPaint;
	}
	public void setStartFont(Font startFont) {
		this.startFont = startFont;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public void setLowPaint(Paint lowPaint) {
		this.lowPaint = lowPaint;
	}
	public void setEndFont(Font endFont) {
		this.endFont = endFont;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public void setDividerPaint(Paint dividerPaint) {
		this.dividerPaint = dividerPaint;
	}
	public void setHeadFont(Font headFont) {
		this.headFont = headFont;
	}
	public void setSpan(int span) {
		this.span = span;
	}
	public void setBottomPaint(Paint bottomPaint) {
		this.bottomPaint = bottomPaint;
	}
	public void setMiddleFont(Font middleFont) {
		this.middleFont = middleFont;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setTopPaint(Paint topPaint) {
		this.topPaint = topPaint;
	}
	public void setShift(Font shift) {
		this.shift = shift;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public void setBaseline(Font baseline) {
		this.baseline = baseline;
	}
	public void setPadding(int padding) {
		this.padding = padding;
	}
	public void setTrailing(Font trailing) {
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
