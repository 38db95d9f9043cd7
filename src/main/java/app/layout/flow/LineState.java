/*
 * Scratch state for one wrapped line of a single column: the item indices on it, their total
 * width, the last index, whether it overflowed, and its vertical extremes.
 */
package app.layout.flow;

import java.util.ArrayList;
import java.util.List;

class LineState {
	protected List indices;
	protected int width;
	protected int last;
	protected boolean full;
	protected int maxTop = 0;
	protected int minBottom = 0;

	public LineState(WrapLayout wrapLayout) {
		super();
		indices = new ArrayList();
	}
}
