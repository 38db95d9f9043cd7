/*
 * Exercises Scheduler's note placement, gap filling, span sorting and span lookup, plus
 * SchedulerHost's bar-length rule, on one 4/4 bar that setUp builds fresh for each test. setUp
 * gives that bar a single span at tick 960 with a note on string 1 in lane 0. Tests then add
 * tickets, spans or moves and inspect the spans, lanes and their movable flags. A quarter is 960
 * ticks, so the bar runs from 960 to 4800.
 */
package app.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.core.music.song.factory.PageFactory;
import app.core.music.song.model.Lane;
import app.core.music.song.model.Segment;
import app.core.music.song.model.Span;
import app.core.music.song.model.Ticket;
import app.core.music.song.model.Track;
import app.scheduler.model.Frame;
import app.scheduler.model.Sequence;
import app.score.TimeSignature;
import org.junit.Before;
import org.junit.Test;

public class SchedulerTest {
	private SchedulerHost host;
	private PageFactory factory;
	private Scheduler scheduler;
	private Track measure;

	/** One 4/4 bar (ticks 960..4800) holding a quarter note on string 1 at its start. */
	@Before
	public void setUp() {
		host = new SchedulerHost();
		factory = host.getFactory();
		scheduler = host.getScheduler();
		Frame frame = factory.createFrame();
		// The frame gets its bar before the sequence is created, and getTrack(0) below is that
		// bar's measure.
		frame.addBar(factory.createBar());
		host.setFrame(frame);
		Sequence sequence = host.newSequence();
		host.addSequence(sequence);
		measure = sequence.getTrack(0);
		Span span = factory.createSpan();
		span.setTime(960);
		measure.addSpan(span);
		span.getLane(0).addTicket(ticket(1, 0));
	}

	private Ticket ticket(int string, int fret) {
		Ticket ticket = factory.createTicket();
		ticket.setString(string);
		ticket.setFret(fret);
		return ticket;
	}

	/**
	 * The tests rely on a new segment having the quarter length they place and measure.
	 */
	private Segment quarter() {
		return factory.createSegment();
	}

	@Test
	public void barLengthFollowsTheTimeSignature() {
		TimeSignature signature = factory.createTimeSignature();
		// 4 quarters of 960 give 3840; 3/4 gives 2880; 6/8 gives 6 eighths of 480, also 2880.
		assertEquals(3840, SchedulerHost.getBarLength(signature));
		signature.setCount(3);
		assertEquals(2880, SchedulerHost.getBarLength(signature));
		signature.setCount(6);
		signature.getUnit().setValue(8);
		assertEquals(2880, SchedulerHost.getBarLength(signature));
	}

	@Test
	public void noteOnAFreeLaneIsPlacedAndTheRestOfTheBarFilled() {
		// The last argument is the lane: lane 1 is empty at 960, so the note goes there.
		scheduler.placeTicket(measure, 960, ticket(2, 3), quarter(), 1);
		Lane lane = measure.getSpan(0).getLane(1);
		assertEquals(1, lane.getTicketCount());
		assertEquals(3, lane.getTicket(0).getFret());
		// the rest of lane 1 is filled with rests up to the bar end
		long end = 960;
		// Each non-empty lane-1 span must start where the previous one ended. Only the placed note
		// at 960 is fixed; the rests after it are movable. They must add up to 4800: the quarter
		// ends at 1920, and rests cover 1920 to 4800.
		for (Span span : measure.getSpans()) {
			if (!span.getLane(1).isEmpty()) {
				assertEquals(end, span.getTime());
				assertEquals(span.getTime() != 960, span.getLane(1).isMovable());
				end += span.getLane(1).getSegment().getLength();
			}
		}
		assertEquals(4800, end);
	}

	@Test
	public void noteOnATakenStringReplacesTheOldNote() {
		// String 1 already has a note in lane 0, so fret 5 replaces fret 0 and the count stays 1.
		scheduler.placeTicket(measure, 960, ticket(1, 5), quarter(), 0);
		Lane lane = measure.getSpan(0).getLane(0);
		assertEquals(1, lane.getTicketCount());
		assertEquals(5, lane.getTicket(0).getFret());
	}

	@Test
	public void noteWhereNoBeatStartsIsNotPlaced() {
		// Tick 1000 starts no beat, so nothing is placed and no span is added.
		scheduler.placeTicket(measure, 1000, ticket(2, 3), quarter(), 0);
		assertEquals(1, measure.getSpanCount());
		assertEquals(1, measure.getSpan(0).getLane(0).getTicketCount());
	}

	@Test
	public void movedLaneLeavesNoEmptyBeatBehind() {
		Lane lane = measure.getSpan(0).getLane(0);
		// After the move the lane sits at 1920 and nothing remains at 960, so the span count stays
		// 1.
		scheduler.moveLaneTo(lane, 960);
		assertEquals(1, measure.getSpanCount());
		assertSame(lane, scheduler.getSpanAt(measure, 1920).getLane(0));
		assertNull(scheduler.getSpanAt(measure, 960));
	}

	@Test
	public void gapsAreFilledWithRestsAndSpansSorted() {
		Span late = factory.createSpan();
		late.setTime(3840);
		measure.addSpan(late);
		late.getLane(0).addTicket(ticket(2, 1));
		// The quarter ends at 1920 and the next note is at 3840, so a 1920-tick rest fills the
		// gap; sortSpans puts it in the middle.
		scheduler.fillGaps(measure);
		scheduler.sortSpans(measure);
		assertEquals(3, measure.getSpanCount());
		Span rest = measure.getSpan(1);
		assertEquals(1920, rest.getTime());
		assertEquals(1920, rest.getLane(0).getSegment().getLength());
		assertEquals(0, rest.getLane(0).getTicketCount());
		// The span holding the late note stays fixed.
		assertFalse(measure.getSpan(2).getLane(0).isMovable());
	}

	@Test
	public void theOpenSpanSearchPassesABeatWithNoActiveLane() {
		Span quarter = measure.getSpan(0);
		Span empty = factory.createSpan();
		empty.setTime(1200);
		measure.addSpan(empty);
		// The empty span at 1200 has no active lane, so the search from 1300 goes on back to the
		// quarter at 960, which still sounds until 1920.
		assertSame(quarter, scheduler.findOpenSpan(measure, 1300));
	}
}
