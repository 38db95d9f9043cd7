package app.core.music.song.model;

import app.core.music.song.factory.PageFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * One voice of a span: its duration and the tickets (notes) sounding for it. An empty lane takes
 * no part in the measure; a lane without tickets is a rest.
 */
public class Lane {
	private int index;
	private Span span;
	/**
	 * Starts true and turns false on the first addTicket. Removing every ticket leaves it false,
	 * so the lane becomes a rest rather than empty.
	 */
	private boolean empty = true;
	private Segment segment;
	private List<Ticket> tickets = new ArrayList<>();

	public Lane(PageFactory factory, int index) {
		this.index = index;
		// Each lane gets its own duration from the factory, never a shared one.
		this.segment = factory.createSegment();
	}

	public int getIndex() {
		return index;
	}

	public Span getSpan() {
		return span;
	}

	public void setSpan(Span span) {
		this.span = span;
	}

	public boolean isEmpty() {
		return empty;
	}

	public void setEmpty(boolean empty) {
		this.empty = empty;
	}

	public Segment getSegment() {
		return segment;
	}

	public void setSegment(Segment segment) {
		this.segment = segment;
	}

	/**
	 * A rest: it may be removed or moved to make room for notes.
	 */
	public boolean isMovable() {
		return tickets.isEmpty();
	}

	public int getTicketCount() {
		return tickets.size();
	}

	public Ticket getTicket(int index) {
		return tickets.get(index);
	}

	/**
	 * Only the back link and this list are updated; the ticket is not removed from a lane it was
	 * in before.
	 */
	public void addTicket(Ticket ticket) {
		ticket.setLane(this);
		tickets.add(ticket);
		empty = false;
	}

	public void removeTicket(Ticket ticket) {
		tickets.remove(ticket);
		ticket.setLane(null);
	}
}
