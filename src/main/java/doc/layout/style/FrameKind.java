/*
 * Stores an integer kind and level for a frame; the isKind predicates compare kind with 1 to 5,
 * and copyTo carries both values into a factory-made instance.
 */
package doc.layout.style;

import app.core.music.song.factory.PageFactory;

public abstract class FrameKind {
	/**
	 * Six two-element rows; final fixes only the reference, so the array contents stay writable.
	 */
	public static final int[][] SIZE_TABLE = new int[][]{{12, 12}, {9, 28}, {5, 24}, {7, 19}, {4, 28}, {3, 31}};
	/**
	 * With the default 0, every isKind predicate returns false.
	 */
	private int kind = 0;
	private int level = 0;

	public FrameKind copyTo(PageFactory factory) {
		FrameKind copy = factory.createFrameKind();
		copy.kind = this.kind;
		copy.setLevel(this.getLevel());
		return copy;
	}

	public int getLevel() {
		return this.level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public boolean isKindTwo() {
		return this.kind == 2;
	}

	public boolean isKindOne() {
		return this.kind == 1;
	}

	public boolean isKindFour() {
		return this.kind == 4;
	}

	public boolean isKindFive() {
		return this.kind == 5;
	}

	public boolean isKindThree() {
		return this.kind == 3;
	}
}
