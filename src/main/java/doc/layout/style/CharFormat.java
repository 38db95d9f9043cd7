/*
 * Holds character and paragraph layout settings as plain mutable fields with fixed defaults.
 * copyTo duplicates them into a new instance obtained from the factory. Every field is a
 * primitive, so later changes to the copy do not reach the original.
 */
package doc.layout.style;

import app.core.music.song.factory.PageFactory;

public abstract class CharFormat {
	private int firstLine = 0;
	private int lineSpacing = 1;
	private int maxWidth = 95;
	private int indentLevel = 0;
	private boolean italic = false;
	private boolean justified = false;

	/**
	 * The target comes from the factory because this class is abstract. All six fields are then
	 * assigned by direct field access, including italic and justified. Any extra state a subclass
	 * adds is not copied here.
	 */
	public CharFormat copyTo(PageFactory factory) {
		CharFormat copy = factory.createCharFormat();
		copy.firstLine = this.firstLine;
		copy.lineSpacing = this.lineSpacing;
		copy.maxWidth = this.maxWidth;
		copy.indentLevel = this.indentLevel;
		copy.italic = this.italic;
		copy.justified = this.justified;
		return copy;
	}

	public int getLineSpacing() {
		return this.lineSpacing;
	}

	public void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
	}

	public void setJustified(boolean justified) {
		this.justified = justified;
	}

	//获取最大宽度
	public int getMaxWidth() {
		return this.maxWidth;
	}

	//设置是否斜体
	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	//设置最大宽度
	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public int getFirstLine() {
		return this.firstLine;
	}

	public void setFirstLine(int firstLine) {
		this.firstLine = firstLine;
	}

	public void setIndentLevel(int indentLevel) {
		this.indentLevel = indentLevel;
	}

	public boolean isJustified() {
		return this.justified;
	}

	public boolean isItalic() {
		return this.italic;
	}
}
