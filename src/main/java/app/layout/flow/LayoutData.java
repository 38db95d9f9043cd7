/*
 * Holds the paints, fonts and integer metrics that layouts read while drawing, as private fields
 * behind getters and setters. Nothing is computed, copied or checked: each setter stores the
 * reference or number it is given, and each getter returns the current field. Every field starts
 * at its Java default, so a value read before its setter runs is null, 0 or false. Three setters
 * have names that differ from their getters: setDepthSize, setOffsetSize and setLeadingSize.
 */
package app.layout.flow;

import tab.engine.api.graphics.FontModel;
import tab.engine.api.graphics.RgbModel;

public class LayoutData {
	/**
	 * Paint references stay null until set, and the getter returns the very object that was
	 * stored, so changes to it are seen by every reader.
	 */
	private RgbModel lightGrayPaint;
	private RgbModel grayPaint;
	private RgbModel mediumGrayPaint;
	private RgbModel darkGrayPaint;
	private RgbModel tailPaint;
	private RgbModel gapPaint;
	private RgbModel linePaint;
	private RgbModel blackPaint;
	private RgbModel selectionPaint;
	/**
	 * Fonts follow the same rule: null until set, stored and returned as the same object.
	 */
	private FontModel defaultFont;
	private FontModel leftAlignedFont;
	private FontModel titleFont;
	private FontModel italicFont;
	private FontModel tabFont;
	private FontModel noteFont;
	private FontModel compactFont;
	private FontModel smallFont;
	private FontModel numberFont;
	/**
	 * Integer metrics default to 0, and any value, including a negative one, is stored unchanged.
	 */
	private int borderWidth;
	private int depth;
	private int lineWidth;
	private int leftMargin;
	private int leading;
	private int spacing;
	private int strokeWidth;
	/**
	 * Starts false until setShowNotes is called.
	 */
	private boolean showNotes;
  /**
   * These metrics are independent of the ones above; none is derived from another, so each must be
   * set on its own.
   */
  private int minWidth;
  private int gapSize;
  private int gapHeight;
  private int lineHeight;
  private int rightMargin;
  private int indentSize;
  private int bottomMargin;
  private int labelSize;
  private int maxWidth;
  private int offset;
  private int rank;
	public RgbModel getSelectionPaint() {
		return selectionPaint;
	}
	public FontModel getDefaultFont() {
		return defaultFont;
	}
	public RgbModel getGrayPaint() {
		return grayPaint;
	}
	public FontModel getLeftAlignedFont() {
		return leftAlignedFont;
	}
	public int getDepth() {
		return depth;
	}
	public int getLineHeight() {
		return lineHeight;
	}
	public RgbModel getLightGrayPaint() {
		return lightGrayPaint;
	}
	public int getRightMargin() {
		return rightMargin;
	}
	public int getOffset() {
		return offset;
	}
	public FontModel getTitleFont() {
		return titleFont;
	}
	public int getBottomMargin() {
		return bottomMargin;
	}
	public int getIndentSize() {
		return indentSize;
	}
	public int getLabelSize() {
		return labelSize;
	}
	public int getMaxWidth() {
		return maxWidth;
	}
	public FontModel getTabFont() {
		return tabFont;
	}
	public RgbModel getDarkGrayPaint() {
		return darkGrayPaint;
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
		return noteFont;
	}
	public FontModel getItalicFont() {
		return italicFont;
	}
	public int getGapSize() {
		return gapSize;
	}
	public int getMinWidth() {
		return minWidth;
	}
	public int getGapHeight() {
		return gapHeight;
	}
	public int getBorderWidth() {
		return borderWidth;
	}
	public FontModel getCompactFont() {
		return compactFont;
	}
	public RgbModel getMediumGrayPaint() {
		return mediumGrayPaint;
	}
	public int getLineWidth() {
		return lineWidth;
	}
	public int getLeftMargin() {
		return leftMargin;
	}
	public RgbModel getBlackPaint() {
		return blackPaint;
	}
	public int getLeading() {
		return leading;
	}
	public RgbModel getLinePaint() {
		return linePaint;
	}
	public FontModel getNumberFont() {
		return numberFont;
	}
	public int getSpacing() {
		return spacing;
	}
	public FontModel getSmallFont() {
		return smallFont;
	}
	public int getStrokeWidth() {
		return strokeWidth;
	}
	public boolean isShowNotes() {
		return showNotes;
	}
	/**
	 * Writes depth, which getDepth reads back.
	 */
	public void setDepthSize(int depth) {
		this.depth = depth;
	}
	public void setSelectionPaint(RgbModel selectionPaint) {
		this.selectionPaint = selectionPaint;
	}
	public void setDefaultFont(FontModel defaultFont) {
		this.defaultFont = defaultFont;
	}
	public void setShowNotes(boolean showNotes) {
		this.showNotes = showNotes;
	}
	public void setLineHeight(int lineHeight) {
		this.lineHeight = lineHeight;
	}
	public void setGrayPaint(RgbModel grayPaint) {
		this.grayPaint = grayPaint;
	}
	public void setLeftAlignedFont(FontModel leftAlignedFont) {
		this.leftAlignedFont = leftAlignedFont;
	}
	public void setRightMargin(int rightMargin) {
		this.rightMargin = rightMargin;
	}
	public void setLightGrayPaint(RgbModel lightGrayPaint) {
		this.lightGrayPaint = lightGrayPaint;
	}
	public void setTitleFont(FontModel titleFont) {
		this.titleFont = titleFont;
	}
	/**
	 * Writes offset, which getOffset reads back.
	 */
	public void setOffsetSize(int offset) {
		this.offset = offset;
	}
	public void setDarkGrayPaint(RgbModel darkGrayPaint) {
		this.darkGrayPaint = darkGrayPaint;
	}
	public void setTabFont(FontModel tabFont) {
		this.tabFont = tabFont;
	}
	public void setBottomMargin(int bottomMargin) {
		this.bottomMargin = bottomMargin;
	}
	public void setMediumGrayPaint(RgbModel mediumGrayPaint) {
		this.mediumGrayPaint = mediumGrayPaint;
	}
	public void setNoteFont(FontModel noteFont) {
		this.noteFont = noteFont;
	}
	public void setIndentSize(int indentSize) {
		this.indentSize = indentSize;
	}
	public void setBlackPaint(RgbModel blackPaint) {
		this.blackPaint = blackPaint;
	}
	public void setItalicFont(FontModel italicFont) {
		this.italicFont = italicFont;
	}
	public void setLabelSize(int labelSize) {
		this.labelSize = labelSize;
	}
	public void setLinePaint(RgbModel linePaint) {
		this.linePaint = linePaint;
	}
	public void setCompactFont(FontModel compactFont) {
		this.compactFont = compactFont;
	}
	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}
	public void setNumberFont(FontModel numberFont) {
		this.numberFont = numberFont;
	}
	public void setGapSize(int gapSize) {
		this.gapSize = gapSize;
	}
	public void setSmallFont(FontModel smallFont) {
		this.smallFont = smallFont;
	}
	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}
	public void setGapHeight(int gapHeight) {
		this.gapHeight = gapHeight;
	}
	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
	}
	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}
	public void setLeftMargin(int leftMargin) {
		this.leftMargin = leftMargin;
	}
	/**
	 * Writes leading, which getLeading reads back.
	 */
	public void setLeadingSize(int leading) {
		this.leading = leading;
	}
	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}
	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}
}
