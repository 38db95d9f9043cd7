package app.scheduler;

import app.core.music.song.factory.PageFactory;
import app.core.music.song.model.Segment;
import app.core.music.song.model.Span;
import app.core.music.song.model.Track;
import app.core.music.song.model.Ticket;
import app.core.music.song.model.Lane;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@code Scheduler} places, moves and removes the segments and tickets held
 * in the lanes of the spans of a song track.
 */
public class Scheduler {
    // member variables
    private SchedulerHost host;
    // constructors
    /**
     * Constructor.
     *
     * @param host  the scheduler host
     */
    public Scheduler(SchedulerHost host) {
        this.host = host;
    }

    /**
     * Place a ticket together with its segment on the lane of the span at the given time
     *
     * @param track   the track to place the ticket on
     * @param time    the time of the span to place into
     * @param ticket  the ticket to add
     * @param segment the segment to place
     * @param lane    the lane index
     */
    public void placeTicket(Track track, long time, Ticket ticket, Segment segment, int lane) {
        // Nothing is placed when no span starts exactly at the given time. Spans are matched by
        // their start, not by coverage.
        Span span = getSpanAt(track, time);
        if (span != null) {
            long timeSpan = span.getTime();
            // remember whether the lane was empty so it can be restored on failure
            boolean wasEmpty = span.getLane(lane).isEmpty();
            if (wasEmpty) {
                span.getLane(lane).setEmpty(false);
            }
            // Pushing neighbouring lanes and falling back to the segment already in the lane are
            // both allowed here. When tryPlace uses that fallback, it overwrites the passed
            // segment with the lane's existing one.
            if (tryPlace(span.getTrack(), span, lane, segment, true, true)) {
                // drop any ticket with the same string from the lanes of this span
                for (int laneAt = 0; laneAt < span.getLaneCount(); laneAt++) {
                    Track trackAt = span.getTrack();
                    long timeAt = span.getTime();
                    int string = ticket.getString();
                    Span spanAt = getSpanAt(trackAt, timeAt);
                    if (spanAt != null) {
                        Lane laneCheck = spanAt.getLane(laneAt);
                        for (int index = 0; index < laneCheck.getTicketCount(); index++) {
                            Ticket ticketAt = laneCheck.getTicket(index);
                            if (ticketAt.getString() == string) {
                                Lane laneOwner = ticketAt.getLane();
                                if (laneOwner != null) {
                                    laneOwner.removeTicket(ticketAt);
                                    laneOwner.getSpan();
                                }
                                break;
                            }
                        }
                    }
                }
                // The segment is copied into the lane's existing segment object, so the caller's
                // segment instance is not shared with the lane.
                segment.copyTo(span.getLane(lane).getSegment());
                // This may move the following lanes and re-place segments, so the lane at this
                // index can afterwards belong to a different span.
                closeGapAfter(span.getTrack(), span.getLane(lane));
                // attach the ticket to the lane that covers the original time
                Lane laneTarget = span.getLane(lane);
                // If the lane's span no longer starts at the original time, the ticket goes to the
                // lane that covers that time instead. A lane covers a time when its start is not
                // after it and start plus length is past it. For example, a lane at 32 with length
                // 16 covers 40 but not 48.
                if (laneTarget.getSpan().getTime() != timeSpan) {
                    Lane laneCover = null;
                    for (Span spanAt : laneTarget.getSpan().getTrack().getSpans()) {
                        Lane laneAt = spanAt.getLane(lane);
                        if (laneAt.isEmpty() || spanAt.getTime() > timeSpan) continue;
                        if (laneAt.getSegment().getLength() + spanAt.getTime() <= timeSpan) continue;
                        laneCover = laneAt;
                        break;
                    }
                    // When no lane covers the original time, the ticket stays on the lane at the
                    // index.
                    if (laneCover != null) {
                        laneTarget = laneCover;
                    }
                }
                laneTarget.addTicket(ticket);
            } else {
                // Restores the empty flag set aside above, so a failed placement leaves the lane
                // as it was.
                span.getLane(lane).setEmpty(wasEmpty);
            }
        }
    }

    /**
     * Find the latest span that covers the given time on its shortest active lane
     *
     * @param track the song track to get a span from
     * @param time  the time to attempt to place the segment in
     * @return the span found, or null
     */
    public Span findOpenSpan(Track track, long time) {
        // the span we will return
        Span lastSpan = null;
        // loop through the spans
        for (Span spanAt: track.getSpans()){
            // find the shortest active segment of this span
            Segment smallest = null;
            for (int lane = 0; lane < spanAt.getLaneCount(); lane++) {
                // get the next lane
                Lane laneNext = spanAt.getLane(lane);
                // ignore inactive lanes
                if (laneNext.isEmpty()) continue;
                if (smallest == null || laneNext.getSegment().getLength() < smallest.getLength()) {
                    // found the smallest lane
                    smallest = laneNext.getSegment();
                }
            }
            // a span with no active lane covers no time
            if (smallest == null) continue;
            // check to see if this span covers the requested time
            if( spanAt.getTime() <= time && spanAt.getTime() + smallest.getLength() > time)
                if (lastSpan==null || spanAt.getTime() > lastSpan.getTime()) {
                    // keep the latest match
                    lastSpan=spanAt;
                }
        }
        // return the span we found
        return lastSpan;
    }
    /**
     * Find the nearest aligned time
     *
     * @param track the track to get the alignment of
     * @param time the time to start the alignment from
     * @return the aligned time slot
     */
    public long nextAlignedTime(Track track, long time) {
        // check times and do the alignment
        long timeActual = time;
        // A time is aligned when it is a whole multiple of the bar length for the track's
        // signature.
        long barLength = SchedulerHost.getBarLength(track.getSignature());
        // For example, with a bar length of 16, time 37 steps forward to 48. Time 32 is returned
        // unchanged.
        boolean found = (timeActual%barLength == 0);
        // quick check to see if we are already aligned correctly
        if (!found) {
            // a default segment, its length bounds the search
            Segment segment = host.getFactory().createSegment();
            // The search runs at most this segment's length of 64 steps. If no boundary is found
            // within it, the requested time is returned unaligned.
            segment.setValue(64);
            segment.getGrid().setDivision(3);
            segment.getGrid().setSubdivision(2);
            // loop search until we find an alignment (or until we reach the max count, return no align)
            for(int I=0;I<segment.getLength();I++) {
                // step to the next time
                timeActual++;
                found = (timeActual%barLength == 0);
                // exit the loop once we find the alignment we're looking for
                if(found) break;
            }
            // if we failed to find, return the original requested time
            if (!found) timeActual=time;
        }
        // return the aligned time
        return timeActual;
    }
    /**
     * Finish the lane and, when requested, move the following lanes left into the space it freed
     *
     * @param lane the lane to start the shift from
     * @param moveFollowing when TRUE, move the following lanes into the freed space
     */
    public void shiftLane(Lane lane, boolean moveFollowing){
        // disengage the lane
        finishLane(lane);
        // check moveFollowing
        if (moveFollowing){
            // the space freed by the lane, up to the next lane
            long closestTime = lane.getSpan().getTime();
            // With no following lane, the freed space is just the lane's own segment length.
            long closestLength = lane.getSegment().getLength();
            Lane laneNext = findNextLane(lane.getSpan().getTrack().getSpans(), lane.getSpan(), lane.getIndex());
            if (laneNext!=null)
                closestLength = laneNext.getSpan().getTime()-closestTime;
            // set the available space
            int moveSafe;
            Track track = lane.getSpan().getTrack();
            // Lanes from the end of the freed space onward are the ones moved. The decrement is
            // negative, which moves them left by the freed length.
            long timeMin = closestTime+closestLength;
            long decrement = -closestLength;
            int laneIndex = lane.getIndex();
            Segment segment = lane.getSegment();
            // validate the requested decrement
            if(decrement!=0){
                // just local boundaries for ease of reference
                long timeMax;
                // The track start serves as the lower bound for the move.
                long trackStart = track.getStart();
                long trackLength = track.getLength();
                timeMax=trackStart+trackLength;
                // the lanes after the freed space that get moved
                List<Lane> lanes = lanesFrom(track.getSpans(), timeMin, laneIndex);
                List<Lane> lanesLeft = new ArrayList<>();
                // lanes pushed off the start of the track are set aside
                List<Span> spans = spansFrom(track.getSpans(), timeMin);
                // Starting from the earliest lane, lanes whose moved start would fall before the
                // track start are set aside. The scan stops at the first one that stays in bounds,
                // or at a fixed or chord-bound lane.
                Lane laneCheck = findEarliestLane(spans, laneIndex);
                while (
                        // must have another lane after it
                        laneCheck!=null
                                // must be movable
                                && laneCheck.isMovable()
                                // check for isolation
                                && (!laneCheck.getSpan().hasChord() || !isIsolated(laneCheck, false))
                                ) {
                    // stop once the lane stays within the track start
                    if((laneCheck.getSpan().getTime()+decrement >= trackStart)){
                        break;
                    }
                    // remove the span of the set aside lane
                    spans.remove(laneCheck.getSpan());
                    // cache that we have set aside the lane
                    lanesLeft.add(laneCheck);
                    // track the next lane
                    laneCheck = findNextLane(spans, laneCheck.getSpan(), laneIndex);
                }
                // lanes still ending past the end of the track are set aside too
                Lane laneLast = findLatestLane(spans, laneIndex);
                Segment segmentCheck = null;
                if (laneLast!=null) segmentCheck=laneLast.getSegment();
                // loop to the left
                while (
                        // must have another lane before it
                        laneLast!=null
                                && segmentCheck!=null
                                // must be movable
                                && laneLast.isMovable()
                                // check for isolation
                                && (!laneLast.getSpan().hasChord() || !isIsolated(laneLast, false))
                        ){
                    // check if it won't fall out of bounds if we move left
                    if((laneLast.getSpan().getTime()+segmentCheck.getLength()+decrement <= timeMax))
                        // found the safe side of the move (bounded by max range)
                        break;
                    // set aside the lane
                    lanesLeft.add(laneLast);
                    // remove the span from the list
                    spans.remove(laneLast.getSpan());
                    // The removed span is kept so the search below can find the latest active lane
                    // strictly before it.
                    Span spanRemoved = laneLast.getSpan();
                    laneLast = null;
                    // find the latest active lane before the removed span
                    for(int I=0;I<spans.size();I++){
                        Span spanTest = spans.get(I);
                        if(spanTest.getTime() < spanRemoved.getTime()
                                && !spanTest.getLane(laneIndex).isEmpty()
                                && (laneLast==null
                                        || spanTest.getTime() > laneLast.getSpan().getTime())) {
                            laneLast = spanTest.getLane(laneIndex);
                        }
                    }
                    // update the segment for testing against
                    segmentCheck = laneLast!=null ? laneLast.getSegment() : null;
                }
                // the move is safe when both ends stay within the track
                if(laneCheck!=null && laneLast!=null && segmentCheck!=null){
                    if(laneCheck.getSpan().getTime()+decrement >= trackStart
                            && segmentCheck.getLength()+laneLast.getSpan().getTime()+decrement <= timeMax) {
                        moveSafe=1;
                    } else {
                        moveSafe=0;
                    }
                } else {
                    moveSafe=1;
                }
                // make the requested shift when it is safe
                if(moveSafe!=0){
                    // move the following lanes
                    int size = lanes.size();
                    for(int Z=0;Z<size;Z++){
                        // Moving left walks the list forward and moving right walks it backwards,
                        // so with time-sorted spans each lane leaves its span before a later lane
                        // arrives there.
                        Lane laneMoved = lanes.get(decrement<0? Z : size-1-Z);
                        moveLaneTo(laneMoved, decrement);
                    }
                    // finish the lanes set aside
                    for(Lane laneAside : lanesLeft){
                        // Finishing a set-aside lane marks it empty and drops its span once every
                        // lane there is empty.
                        finishLane(laneAside);
                    }
                    // put the segment back in
                    if (segment!=null) {
                        // find a segment location to fit the segment into
                        if (decrement<0) {
                            // When moving left, the removed segment is re-added after the latest
                            // remaining lane in its lane index, or at the end of the freed space
                            // if no lane is left.
                            Lane tryLane = findLatestLane(track.getSpans(), laneIndex);
                            segmentCheck = null;
                            if(tryLane!=null) segmentCheck=tryLane.getSegment();
                            if (tryLane!=null && segmentCheck!=null)
                                timeMin = tryLane.getSpan().getTime()+segmentCheck.getLength();
                            // fit the segment after the latest lane
                            if(segment.getLength()+timeMin <= timeMax) {
                                Span span = getSpanAt(track, timeMin);
                                boolean canNew=false;
                                if (span==null){
                                    span = host.getFactory().createSpan();
                                    span.setTime(timeMin);
                                    canNew=true;
                                }
                                Lane laneNew = span.getLane(laneIndex);
                                laneNew.setEmpty(false);
                                segment.copyTo(laneNew.getSegment());
                                // only add a new span once it is filled
                                if(canNew){
                                    track.addSpan(span);
                                }
                            }
                        }
                        else {
                            // the next active lane bounds the segment
                            Lane tryLane = findEarliestLane(spansFrom(track.getSpans(), timeMin), laneIndex);
                            long timeMax2 = timeMax;
                            if(tryLane!=null)timeMax2 = tryLane.getSpan().getTime();
                            // fit the segment before the next lane
                            if(segment.getLength()+timeMin <= timeMax2) {
                                Span span = getSpanAt(track, timeMin);
                                boolean canNew=false;
                                if (span==null){
                                    span = host.getFactory().createSpan();
                                    span.setTime(timeMin);
                                    canNew=true;
                                }
                                Lane laneNew = span.getLane(laneIndex);
                                laneNew.setEmpty(false);
                                segment.copyTo(laneNew.getSegment());
                                // only add a new span once it is filled
                                if(canNew){
                                    track.addSpan(span);
                                }
                            }
                        }
                    }
                    // clean the track of spans whose lanes are all empty
                    List<Span> spansEmpty = new ArrayList<>();
                    for(Span spanAt : track.getSpans()){
                        boolean safe = true;
                        for (int P=0; P<spanAt.getLaneCount(); P++) {
                            Lane laneAt = spanAt.getLane(P);
                            // only mark this span safe to clean if all lanes are empty
                            if (!laneAt.isEmpty()) {
                                safe=false;
                            }
                        }
                        if(safe) spansEmpty.add(spanAt);
                    }
                    // clear out the tracked items
                    for(Span spanRemove : spansEmpty){
                        removeSpan(spanRemove);
                    }
                }
            }
        }
    }
    /**
     * Fill any gaps before and between the segments of the track with filler segments
     */
    public void fillGaps(Track track){
        // identify the earliest span
    	List<Span> spans = track.getSpans();
        Span spanEarliest = null;
        for(int I=0;I<spans.size();I++){
            Span spanAt = spans.get(I);
            if(spanEarliest==null) spanEarliest = spanAt;
            else {
                if(spanAt.getTime() < spanEarliest.getTime()) {
                    spanEarliest = spanAt;
                }
            }
        }
        // A track with no spans is filled over its whole length on lane 0 only.
        if (spanEarliest==null){
            // fill the entire track on the first lane
            fillSpan(track, track.getStart(), track.getLength(), 0);
        } else {
            // check the first two lanes for space before their first segment
            for (int L=0; L<2; L++) {
                // find the earliest segment in this lane
                Lane laneFirst = findEarliestLane(track.getSpans(), L);
                // fill from the track start up to that lane
                if (laneFirst!=null && laneFirst.getSpan().getTime()>track.getStart()){
                    fillSpan(track, track.getStart(), (laneFirst.getSpan().getTime()-track.getStart()), L);
                }
            }
            // gaps after each segment, per lane
            long[] gapStart = new long[spanEarliest.getLaneCount()], gapLength = new long[spanEarliest.getLaneCount()];
            // The per-lane gap arrays are sized from the earliest span's lane count, so every span
            // is assumed to have the same number of lanes.
            for(int M=0;M<gapLength.length;M++) {gapStart[M] = gapLength[M] = 0;}
            // walk the spans in time order
            while (spanEarliest!=null) {
                // the gap runs from the end of the segment to the next lane (or the track end)
                for(int L=0;L<spanEarliest.getLaneCount();L++) {
                    // find the lane for this span
                    Lane lane = spanEarliest.getLane(L);
                    // ignore inactive
                    if (lane.isEmpty()) continue;
                    long start = spanEarliest.getTime()+lane.getSegment().getLength();
                    long end = track.getStart()+track.getLength();
                    // get the next lane referenced
                    Lane laneNext = findNextLane(track.getSpans(), spanEarliest, lane.getIndex());
                    // The gap is bounded by the next active lane in the same index, or by the
                    // track end when there is none.
                    if (laneNext!=null) end = laneNext.getSpan().getTime();
                    // remember the gap
                    if (start<end) {
                        gapStart[L] = start;
                        gapLength[L] = end-start;
                    }
                }
                // fill the gaps found
                for(int M=0;M<gapLength.length;M++){
                    if(gapLength[M]>0) {
                        fillSpan(track, gapStart[M], gapLength[M], M);
                    }
                    // The arrays are cleared after each span, so a gap is filled once, for the
                    // span that opens it.
                    gapStart[M]=gapLength[M]=0;
                }
                // get the next span
                Span spanEarliestNext = null;
                // The next span is found by time rather than list position, because fillSpan adds
                // spans during the walk.
                List<Span> spansNext = track.getSpans();
                for(int I=0;I<spansNext.size();I++){
                    Span spanAt = spansNext.get(I);
                    if(spanAt.getTime() > spanEarliest.getTime()){
                        if(spanEarliestNext==null || spanAt.getTime()<spanEarliestNext.getTime()) {
                            spanEarliestNext = spanAt;
                        }
                    }
                }
                // store it for use in the next loop
                spanEarliest = spanEarliestNext;
            }
        }
    }
    /**
     * Fill the lane starting at the exact time requested with the requested length
     *
     * @param track the track to fill
     * @param time the time to start from
     * @param length the length to fill the space
     * @param lane which lane to fill
     */
    private void fillSpan(Track track, long time, long length, int lane){
        PageFactory factory = host.getFactory();
        List<Segment> splitGrains = new ArrayList<>();
        // create an empty filler segment
        Segment segment = factory.createSegment();
        // Each filler piece has a length of 64 with division 3 and subdivision 2, the same
        // template as the alignment search.
        segment.setValue(64);
        segment.setDotted(false);
        segment.setDoubleDotted(false);
        segment.getGrid().setDivision(3);
        segment.getGrid().setSubdivision(2);
        // split the requested length into segments
        int granularity = 10;
        // Pieces are cut while at least one template piece (40 ticks) remains; a shorter remainder
        // fits no piece. The template length and a granularity of 10 decide each piece's length.
        while (length>=segment.getLength()){
            Segment cloneWithLength = Segment.fromTemplate(factory, length, segment, granularity);
            splitGrains.add(cloneWithLength.copy(factory));
            // subtract the time used
            length-=cloneWithLength.getLength();
        }
        // place the segments one after another at aligned times
        for(Segment cloneGrain : splitGrains) {
            // Each piece starts at the next bar boundary from the running time, so pieces can move
            // forward from the exact requested time.
            Span span = getSpanAt(track, nextAlignedTime(track, time));
            boolean canNew = false;
            if (span==null){
                span = host.getFactory().createSpan();
                span.setTime(nextAlignedTime(track, time));
                canNew=true;
            }
            Lane laneNew = span.getLane(lane);
            laneNew.setEmpty(false);
            cloneGrain.copyTo(laneNew.getSegment());
            // only add a new span once it is filled
            if(canNew){
                track.addSpan(span);
            }
            // add the duration
            time += cloneGrain.getLength();
        }
    }
    /**
     * Find a ticket by its string in the lane of the spans after the given time
     * @param track the track to start searching from
     * @param time the time after which to search (first track only)
     * @param lane the lane
     * @param string the string of the ticket
     * @param trackCount the number of tracks to search
     * @return the first ticket found, or null
     */
    public Ticket findTicket(Track track, long time, int lane, int string, int trackCount) {
        // the reference to the ticket found
        Ticket ticketFind = null;
        // start at this track (numbers start at 1)
        int trackIndex=track.getNumber()-1;
        int trackMax=host.getFrame().getLength();
        // loop until found
        while(ticketFind==null && trackCount>0 && trackIndex<trackMax) {
            // get the spans of this track
            List<Span> spans = track.getArrangement().getTrack(trackIndex).getSpans();
            for(int P=0;P<spans.size();P++){
                Span spanAt = spans.get(P);
                // skip spans up to the requested time
                if (spanAt.getTime()<=time) continue;
                // get the lane for this search
                Lane laneAt = spanAt.getLane(lane);
                // skip empty lanes
                if (laneAt.isEmpty()) continue;
                // loop for each ticket for string
                for(int T=0;T<laneAt.getTicketCount();T++){
                    Ticket ticket = laneAt.getTicket(T);
                    if(ticket.getString()==string) {
                        ticketFind=ticket;
                        break;
                    }
                }
                if (ticketFind!=null) break;
            }
            // Only the first track is limited by the time. Later tracks are searched from 0, so a
            // span starting at 0 is still excluded.
            time = 0;
            // move on to the next track
            trackCount--;
            trackIndex++;
        }
        // return the ticket
        return ticketFind;
    }
    /**
     * Get the span starting at the requested time
     * @param track the track to get the span from
     * @param time the time of the span
     * @return the span found, or null
     */
    public Span getSpanAt(Track track, long time){
        // found flag
        Span spanFind = null;
        List<Span> spans = track.getSpans();
        for(int I=0;I<spans.size();I++){
            Span spanAt = spans.get(I);
            if(spanAt.getTime()==time) {
                spanFind=spanAt;
                break;
            }
        }
        // return the span
        return spanFind;
    }
    /**
     * Move the lane to the span the given amount of time away, creating the span if needed
     * @param lane is the lane we are looking to move
     * @param shift is the amount of time to move the lane by
     */
    public void moveLaneTo(Lane lane, long shift){
        // find the span at the new time
        long timeNew = shift + lane.getSpan().getTime();
        Span spanAt = getSpanAt(lane.getSpan().getTrack(), timeNew);
        if(spanAt == null){
            spanAt = host.getFactory().createSpan();
            spanAt.setTime(timeNew);
            lane.getSpan().getTrack().addSpan(spanAt);
        }
        // self protection from moving to the same span
        Span spanAtOld = lane.getSpan();
        // Moving by zero, or onto the lane's own span, changes nothing.
        if (spanAtOld.equals(spanAt)) return;
        // replace the lane in its old span
        if (spanAtOld.getLane(lane.getIndex()).equals(lane)) {
            // carry the span data over when no other lane keeps it
            if (spanAtOld.hasChord() && isIsolated(lane, false)){
                spanAt.setChord(spanAtOld.getChord());
                spanAtOld.clearChord();
            }
            // The text and stroke move when the other lanes are empty or movable. The stroke
            // direction is set to zero on the old span once copied.
            if (isIsolated(lane, true)) {
                if (spanAtOld.hasText()) {
                    spanAt.setText(spanAtOld.getText());
                    spanAtOld.clearText();
                }
                if (spanAtOld.getStroke().getDirection()!=0) {
                    spanAtOld.getStroke().copyTo(spanAt.getStroke());
                    spanAtOld.getStroke().setDirection(0);
                }
            }
            // put a fresh finished lane in the old span
            Lane laneNew = host.getFactory().createLane(lane.getIndex());
            spanAtOld.setLane(lane.getIndex(), laneNew);
            finishLane(laneNew);
        }
        spanAt.setLane(lane.getIndex(), lane);
    }
    /**
     * Mark the lane empty and remove its span when all its lanes are empty
     * @param lane the lane to finish
     */
    public void finishLane(Lane lane){
        // disarm the target lane
        lane.setEmpty(true);
        // look for any non empty lanes
        Span span = lane.getSpan();
        boolean found=false;
        for(int I=0;I<span.getLaneCount();I++){
            Lane laneCheck = span.getLane(I);
            if(!laneCheck.isEmpty()) {
                found=true;
                break;
            }
        }
        // remove the span if it is now empty
        if(!found) span.getTrack().removeSpan(span);
    }
    /**
     * Move the next lane back to the end of the given lane when it fits within the track
     * @param track the track holding the lane
     * @param lane the lane whose following gap is closed
     */
    public void closeGapAfter(Track track, Lane lane) {
        // Gaps are filled first, so the next-lane search below sees filler segments as well.
        fillGaps(track);
        Lane laneNext = findNextLane(track.getSpans(), lane.getSpan(), lane.getIndex());
        long timeEnd = lane.getSpan().getTime() + lane.getSegment().getLength();
        long timeMax = track.getStart() + track.getLength();
        // Only an active, movable next lane is pulled back, and only while the current lane ends
        // within the track.
        if (laneNext != null && !laneNext.isEmpty() && laneNext.isMovable() && timeEnd <= timeMax) {
            // The shift is the difference of the two aligned times. For example, with a bar of 16,
            // an end at 40 and a next lane at 64, the shift is 48 - 64 = -16.
            long shift = nextAlignedTime(track, timeEnd) - nextAlignedTime(track, laneNext.getSpan().getTime());
            // The move happens only if the lane's start stays before the track end and its end
            // stays within it.
            if (laneNext.getSpan().getTime() + shift < timeMax
                    && laneNext.getSegment().getLength() + laneNext.getSpan().getTime() + shift <= timeMax) {
                moveLaneTo(laneNext, shift);
                Span span = laneNext.getSpan();
                // The current lane's segment is copied into the moved lane when it fits there.
                // Pushing and fallback are not allowed for this.
                Segment segmentCopy = lane.getSegment().copy(host.getFactory());
                int index = laneNext.getIndex();
                // keep the current segment to restore it when the placement fails
                Segment segmentBackup = span.getLane(index).getSegment().copy(host.getFactory());
                if (tryPlace(track, span, index, segmentCopy, false, false)) {
                    span.getLane(index).setSegment(segmentCopy.copy(host.getFactory()));
                    // The same closing is repeated for the following lane, so a chain of movable
                    // lanes is pulled back one by one.
                    closeGapAfter(track, span.getLane(index));
                } else {
                    segmentBackup.copyTo(span.getLane(index).getSegment());
                }
            }
        }
    }
    /**
     * Find the next movable lane after the given lane
     * @param spans is the List of the current spans
     * @param lane is the current lane to find the next lane for
     * @return the next lane found
     */
    public Lane findNextReadyLane(List<Span> spans, Lane lane) {
        boolean found=false;
        // Lanes that cannot be moved are skipped. The result is null when no movable lane follows.
        do {
            Lane laneNext = findNextLane(spans, lane.getSpan(), lane.getIndex());
            if(laneNext!=null && laneNext.isMovable()) found=true;
            lane=laneNext;
        } while (!found && lane!=null);
        return lane;
    }
    /***
     * Get the spans at or after the time provided
     * @param spans the List of spans to check time against
     * @param time the time to compare
     * @return the list of spans found
     */
    public List<Span> spansFrom(List<Span> spans, long time){
        List<Span> spansFound = new ArrayList<>();
        for(int I=0;I<spans.size();I++){
            Span span = spans.get(I);
            if(span.getTime()>=time) spansFound.add(span);
        }
        // return the list
        return spansFound;
    }
    /***
     * Get the lanes of the spans at or after the time provided, ignoring inactive lanes
     * @param spans the List of spans to check time against
     * @param time the time to compare
     * @return the list of lanes found
     */
    public List<Lane> lanesFrom(List<Span> spans, long time, int lane){
        List<Lane> lanesFound = new ArrayList<>();
        for(int I=0;I<spans.size();I++){
            Span span = spans.get(I);
            if(span.getTime()>=time) {
                Lane laneAt = span.getLane(lane);
                if (!laneAt.isEmpty()) lanesFound.add(laneAt);
            }
        }
        // return the list
        return lanesFound;
    }
    /**
     * Removes the span from its track
     * @param spanRemove the span to remove
     */
    public void removeSpan(Span spanRemove) {
        spanRemove.getTrack().removeSpan(spanRemove);
    }

    /**
     * Find out whether the segment fits on the lane of the span, moving other lanes where needed
     * @param track is the current track
     * @param span is the span to place into
     * @param lane is the lane to operate the test on
     * @param segment is the segment to place
     * @param allowPushMoves when TRUE, allow us to shift neighboring lanes
     * @param allowTicketPush when TRUE, fall back to the segment already in the lane
     * @return true when it fits, false when it failed to fit
     */
    public boolean tryPlace(Track track, Span span, int lane, Segment segment, boolean allowPushMoves, boolean allowTicketPush) {
        // The spans are sorted first, so list order matches time order in the later scans and
        // shifts.
        sortSpans(track);
        // easy bounds
        long timeMax;
        long boundLeft = track.getStart();
        timeMax = boundLeft +track.getLength();
        // context values
        long timeSpan = span.getTime();
        long lengthSegment = segment.getLength();
        long timeEnd = timeSpan+lengthSegment;
        List<Span> spans = track.getSpans();
        // head rule: the lane at this time already holds a long enough segment
        Lane laneFound = null;
        Span spanFind = getSpanAt(track, timeSpan);
        if(spanFind!=null){
            laneFound=spanFind.getLane(lane);
            // Head rule: an active lane at this time whose segment is at least as long already
            // takes the segment.
            if(!laneFound.isEmpty() && lengthSegment <= laneFound.getSegment().getLength()) return true;
        }
        Lane laneNext = findNextLane(spans, span, lane);
        if (laneFound==null || laneFound.isEmpty()) {
            // gap rule: no next lane and the segment ends within the track
            if ((laneNext==null || laneNext.isEmpty()) && timeEnd < timeMax+10){
                return true;
            }
            // next rule: it fits before the next lane
            if (laneNext!=null && !laneNext.isEmpty() && timeEnd < laneNext.getSpan().getTime()+10) {
                return true;
            }
        }
        // now check for the movable lanes that follow
        if (laneNext!=null && !laneNext.isEmpty() && laneNext.isMovable()) {
            // collect the movable lanes that follow
            List<Lane> lanesMovable = new ArrayList<>();
            long timeFinal = 0;
            // Movable lanes without a chord are collected until the first lane that is fixed or
            // carries a chord.
            while (laneNext!=null && !laneNext.isEmpty()
                    // must be ready to move
                    && laneNext.isMovable()
                    && !laneNext.getSpan().hasChord()) {
                lanesMovable.add(laneNext);
                timeFinal = laneNext.getSpan().getTime()+laneNext.getSegment().getLength();
                laneNext = findNextLane(spans, laneNext.getSpan(), lane);
            }
            // the limit the segment has to fit under
            long cursor = timeMax;
            // A following fixed or chord-bound lane limits the fit at its start. Otherwise the
            // track end is the limit.
            if (laneNext!=null && !laneNext.isEmpty()){
                if(laneNext.isMovable() && !laneNext.getSpan().hasChord()){
                    cursor = timeFinal;
                } else {
                    // the lane that stops the collection
                    cursor = laneNext.getSpan().getTime();
                }
            }
            // If the segment fits, every collected lane is shifted out in front-to-back order
            // without pulling later lanes left.
            if (timeEnd <= cursor+10) {
                // finish the collected lanes and return
                while (!lanesMovable.isEmpty()){
                    Lane laneShift = lanesMovable.get(0);
                    lanesMovable.remove(laneShift);
                    shiftLane(laneShift, false);
                }
                return true;
            }
        }
        // push move tests
        if(allowPushMoves) {
            laneNext = findNextLane(spans, span, lane);
            if (laneNext != null) {
                // the part of the segment that overlaps the next lane
                long timeLeft = lengthSegment - (laneNext.getSpan().getTime() - timeSpan);
                // sum the lengths of the movable lanes that follow
                Lane laneTest = findNextReadyLane(spans, span.getLane(lane));
                long timeFree = 0;
                while (laneTest != null) {
                    timeFree += laneTest.getSegment().getLength();
                    laneTest = findNextReadyLane(spans, laneTest);
                }
                if (timeLeft <= timeFree + 10) {
                    // finish the movable lanes and move the others out of the way
                    List<Lane> lanesLeft = lanesFrom(track.getSpans(), laneNext.getSpan().getTime(), lane);
                    while (!lanesLeft.isEmpty()) {
                        Lane laneLeft = lanesLeft.get(0);
                        // Movable lanes are finished and reduce the remaining overlap. Fixed lanes
                        // are pushed right by whatever overlap is still left.
                        if (laneLeft.isMovable()) {
                            timeLeft -= laneLeft.getSegment().getLength();
                            shiftLane(laneLeft, false);
                        } else if (timeLeft > 0) {
                            moveLaneTo(laneLeft, timeLeft);
                        }
                        lanesLeft.remove(0);
                    }
                    return true;
                }
            }
        }
        // push move tests (ticket)
        if(allowTicketPush && laneFound!=null && !laneFound.isEmpty()) {
            // Fallback: the existing lane segment replaces the requested one, and placement counts
            // as successful.
            laneFound.getSegment().copyTo(segment);
            return true;
        }
        // none of the paths could place it
        return false;
    }
    /**
     * Check whether the other lanes of the lane's span are empty
     * @param lane is the lane to check on
     * @param ignoreMovable when TRUE, movable lanes count as empty
     * @return when true, the lane is isolated
     */
    public boolean isIsolated(Lane lane, boolean ignoreMovable) {
        Span span = lane.getSpan();
        for(int I=0;I<span.getLaneCount();I++){
            if (I==lane.getIndex()) continue;
            Lane laneTest = span.getLane(I);
            if (!laneTest.isEmpty()) {
                // With ignoreMovable, only an active lane that cannot be moved breaks isolation.
                if(!ignoreMovable || !laneTest.isMovable()) return false;
            }
        }
        return true;
    }
    /**
     * Find the next active lane after the span
     * @param spans the spans to search
     * @param span the span to start after
     * @param lane the lane index to find next
     * @return the next lane found
     */
    public Lane findNextLane(List<Span> spans, Span span, int lane) {
        Lane laneNext = null;
        for (int I = 0; I < spans.size(); I++) {
            Span spanAt = spans.get(I);
            // only spans after our span
            if (spanAt.getTime() > span.getTime()) {
                // skip inactive lanes
                if (!spanAt.getLane(lane).isEmpty()) {
                    // keep the nearest lane
                    if (laneNext == null || spanAt.getTime() < laneNext.getSpan().getTime())
                        laneNext = spanAt.getLane(lane);
                }
            }
        }
        return laneNext;
    }
    /**
     * Find the earliest active lane
     * @param spans the span list to search
     * @param lane to filter against
     * @return the earliest lane found
     */
    public Lane findEarliestLane(List<Span> spans, int lane) {
        Lane laneNext = null;
        for (int I=0;I<spans.size();I++){
            Span spanAt = spans.get(I);
            // The time test comes before the empty check, so an inactive lane never becomes the
            // candidate even if it is earlier.
            if (laneNext==null || spanAt.getTime() < laneNext.getSpan().getTime()) {
                // skip inactive lanes
                if (!spanAt.getLane(lane).isEmpty()) {
                    laneNext = spanAt.getLane(lane);
                }
            }
        }
        return laneNext;
    }
    /**
     * Find the latest active lane
     * @param spans the span list to search
     * @param lane to filter against
     * @return the latest lane found
     */
    public Lane findLatestLane(List<Span> spans, int lane) {
        Lane laneLast = null;
        for (int I=0;I<spans.size();I++){
            Span spanAt = spans.get(I);
            if (laneLast==null || spanAt.getTime() > laneLast.getSpan().getTime()) {
                // skip inactive lanes
                if (!spanAt.getLane(lane).isEmpty()) {
                    laneLast = spanAt.getLane(lane);
                }
            }
        }
        return laneLast;
    }

    /**
     * Sort all the spans from earliest to latest, in place
     */
    public void sortSpans(Track track){
        // A selection sort that uses placeSpan at each position: quadratic in the number of spans,
        // with earliest first.
        for(int I=0;I<track.getSpanCount();I++) {
            // find the span with the minimum time from here on
            Span spanEarliest=null;
            for(int Z=I;Z<track.getSpanCount();Z++) {
                Span spanCheck = track.getSpan(Z);
                if (spanEarliest==null || spanCheck.getTime() < spanEarliest.getTime()) {
                    spanEarliest=spanCheck;
                }
            }
            // put the earliest remaining span at this position
            track.placeSpan(I, spanEarliest);
        }
    }
}
