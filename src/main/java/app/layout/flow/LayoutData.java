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
	public RgbModel getSelectionPaint() {
		return primaryPaint;
	}
	public FontModel getDefaultFont() {
		return primaryFont;
	}
	public RgbModel getGrayPaint() {
		return secondaryPaint;
	}
	public FontModel getLeftAlignedFont() {
		return secondaryFont;
	}
	public int getDepth() {
		return depth;
	}
	public int getHeight() {
		return height;
	}
	public RgbModel getLightGrayPaint() {
		return highPaint;
	}
	public int getCount() {
		return count;
	}
	public int getOffset() {
		return offset;
	}
	public FontModel getTitleFont() {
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
	public FontModel getTabFont() {
		return endFont;
	}
	public RgbModel getDarkGrayPaint() {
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
	public FontModel getNoteFont() {
		return headFont;
	}
	public FontModel getItalicFont() {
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
	public FontModel getCompactFont() {
		return shift;
	}
	public RgbModel getMediumGrayPaint() {
		return dividerPaint;
	}
	public int getTopMargin() {
		return topMargin;
	}
	public int getIndent() {
		return indent;
	}
	public RgbModel getBlackPaint() {
		return bottomPaint;
	}
	public int getLeading() {
		return leading;
	}
	public RgbModel getLinePaint() {
		return topPaint;
	}
	public FontModel getNumberFont() {
		return baseline;
	}
	public int getSpacing() {
		return spacing;
	}
	public FontModel getSmallFont() {
		return trailing;
	}
	public int getWidth() {
		return width;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setDepthSize(int depth) {
		this.depth = depth;
	}
	public void setSelectionPaint(RgbModel primaryPaint) {
		this.primaryPaint = primaryPaint;
	}
	public void setDefaultFont(FontModel primaryFont) {
		this.primaryFont = primaryFont;
	}
	public void setShowNotes(boolean visible) {
		this.visible = visible;
	}
	public void setLineHeight(int height) {
		this.height = height;
	}
	public void setGrayPaint(RgbModel secondaryPaint) {
		this.secondaryPaint = secondaryPaint;
	}
	public void setLeftAlignedFont(FontModel secondaryFont) {
		this.secondaryFont = secondaryFont;
	}
	public void setRightMargin(int count) {
		this.count = count;
	}
	public void setLightGrayPaint(RgbModel highPaint) {
		this.highPaint = highPaint;
	}
	public void setTitleFont(FontModel startFont) {
		this.startFont = startFont;
	}
	public void setOffsetSize(int offset) {
		this.offset = offset;
	}
	public void setDarkGrayPaint(RgbModel lowPaint) {
		this.lowPaint = lowPaint;
	}
	public void setTabFont(FontModel endFont) {
		this.endFont = endFont;
	}
	public void setBottomMargin(int order) {
		this.order = order;
	}
	public void setMediumGrayPaint(RgbModel dividerPaint) {
		this.dividerPaint = dividerPaint;
	}
	public void setNoteFont(FontModel headFont) {
		this.headFont = headFont;
	}
	public void setIndentSize(int span) {
		this.span = span;
	}
	public void setBlackPaint(RgbModel bottomPaint) {
		this.bottomPaint = bottomPaint;
	}
	public void setItalicFont(FontModel middleFont) {
		this.middleFont = middleFont;
	}
	public void setLabelSize(int size) {
		this.size = size;
	}
	public void setLinePaint(RgbModel topPaint) {
		this.topPaint = topPaint;
	}
	public void setCompactFont(FontModel shift) {
		this.shift = shift;
	}
	public void setMaxWidth(int limit) {
		this.limit = limit;
	}
	public void setNumberFont(FontModel baseline) {
		this.baseline = baseline;
	}
	public void setGapSize(int padding) {
		this.padding = padding;
	}
	public void setSmallFont(FontModel trailing) {
		this.trailing = trailing;
	}
	public void setMinWidth(int minimum) {
		this.minimum = minimum;
	}
	public void setGapHeight(int extent) {
		this.extent = extent;
	}
	public void setBorderWidth(int radius) {
		this.radius = radius;
	}
	public void setLineWidth(int topMargin) {
		this.topMargin = topMargin;
	}
	public void setLeftMargin(int indent) {
		this.indent = indent;
	}
	public void setLeadingSize(int leading) {
		this.leading = leading;
	}
	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}
	public void setStrokeWidth(int width) {
		this.width = width;
	}
}
