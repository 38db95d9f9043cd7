/*
 * Writes a song to MIDI files. exportTracks wraps the frame in a SchedulerHost and appends a
 * master sequence built by addTrackPrograms, plus a "Metronome" sequence tied to a percussion
 * channel. It then prepares the host and renders through MidiRenderer either one combined file or
 * one file per track plus metronome.mid. Both helper sequences are removed in a finally block
 * whatever the rendering does. buildTempoEvents and buildBarSpans separately derive tempo events
 * and bar time spans from sequence 0 and the shared BarTable.barSpecs list.
 */
package app.playback;

import app.bar.BarSpec;
import app.bar.TickMath;
import app.scheduler.SchedulerHost;
import app.scheduler.model.Channel;
import app.scheduler.model.Frame;
import app.core.music.song.model.Segment;
import app.scheduler.model.Sequence;
import app.core.music.song.model.Span;
import app.core.music.song.model.Ticket;
import app.core.music.song.model.Track;
import app.state.BarTable;
import midi.render.MidiRenderer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class MidiExporter {

    private MidiRenderer midiRenderer;

    public void exportTracks(Frame song, String outputFolder, boolean exportAsSingleMidi, int transpose, String singleMidiFileName) throws FileNotFoundException {

        SchedulerHost host = new SchedulerHost();
        host.setFrame(song);
        // Counted before the helper sequences are added, so it covers only the song's own
        // sequences.
        int trackCount = host.getFrame().getSequenceCount();

        Sequence masterSequence = addTrackPrograms(host);
        Sequence percussionSequence = host.newSequence();
        host.addSequence(percussionSequence);
        percussionSequence.setName("Metronome");

        Channel percussionChannel = null;
        // The first percussion channel already in the host is reused; a new one is created only if
        // none exists.
        for (Channel c : host.getChannels()) {
            if (c.isPercussion()) {
                percussionChannel = c;
                break;
            }
        }

        if (percussionChannel == null) {
            // MIDI channel index 9 is the percussion channel
            percussionChannel = host.getFactory().createChannel();
            percussionChannel.setChannel(9);
            percussionChannel.setBank((short) 0);
            percussionChannel.setProgram((short) 128);
            percussionChannel.setName("Percursion");
            percussionChannel.setVolume((short) 127);
            host.addChannel(percussionChannel);
        }

        percussionSequence.setChannel(percussionChannel.getChannel());
        // The host is prepared and finished before any rendering, once both helper sequences and
        // the percussion channel are in place.
        host.prepare();
        host.finish();

        midiRenderer = new MidiRenderer();
        midiRenderer.initState(transpose);

        // The return value of mkdirs is ignored; if the folder still does not exist, the
        // FileOutputStream constructor throws FileNotFoundException.
        new File(outputFolder).mkdirs();

        // The helper sequences leave the song even when a file cannot be written.
        try {
            if (exportAsSingleMidi) {

                String outputFile = outputFolder + "/" + singleMidiFileName;
                new File(outputFile);
                midiRenderer.setOutput(new BufferedOutputStream(new FileOutputStream(outputFile)));
                // Example with three song tracks: the array is [0, 1, 2, masterIndex - 1,
                // percussionIndex - 1]. The helper sequences' getIndex values are lowered by one
                // to match the zero-based numbering used for the song tracks.
                int[] includeTracks = new int[trackCount + 2];
                for (int i = 0; i < trackCount; i++) {
                    includeTracks[i] = i;
                }

                includeTracks[trackCount] = masterSequence.getIndex() - 1;
                includeTracks[trackCount + 1] = percussionSequence.getIndex() - 1;
                midiRenderer.renderTracks(host.getFrame(), includeTracks, masterSequence.getIndex(), percussionSequence.getIndex(), 11);
            } else {
                for (int trackNo = 0; trackNo < trackCount; trackNo++) {
                    String outputFile = outputFolder + "/" + trackNo + ".mid";
                    new File(outputFile);
                    midiRenderer.setOutput(new BufferedOutputStream(new FileOutputStream(outputFile)));
                    // Each per-track file first registers that track's channel with the host and
                    // sets its volume to 127.
                    Channel trackChannel = host.addChannel(host.getTrack(trackNo + 1).getChannel());
                    trackChannel.setVolume((short) 127);

                    // Every per-track file holds that track together with the master sequence.
                    int includeTracks[] = {trackNo, masterSequence.getIndex() - 1};
                    midiRenderer.renderTracks(host.getFrame(), includeTracks, masterSequence.getIndex(), percussionSequence.getIndex(), 11);
                }

                String outputFile = outputFolder + "/metronome.mid";
                new File(outputFile);
                midiRenderer.setOutput(new BufferedOutputStream(new FileOutputStream(outputFile)));
                // The metronome file holds only the percussion sequence, whose index is passed in
                // both the master and the percussion positions.
                int includeTracks[] = {percussionSequence.getIndex() - 1};
                midiRenderer.renderTracks(host.getFrame(), includeTracks, percussionSequence.getIndex(), percussionSequence.getIndex(), 15);
            }
        } finally {
            host.removeSequence(percussionSequence);
            host.removeSequence(masterSequence);
        }
    }

    /**
     * Collects one tempo event per group of tracks sharing a tempo from sequence 0, stopping at
     * the first track without a matching bar spec.
     */
    public ArrayList buildTempoEvents(SchedulerHost host) {
        ArrayList result = new ArrayList();
        List tracks = host.getFrame().getSequence(0).getTracks();
        // Locks the track list for the whole scan, so code synchronizing on the same list cannot
        // change it mid-iteration.
        synchronized (tracks) {
            // Starting at -1 makes the first track produce an entry unless its tempo value is
            // itself -1.
            long lastTempo = -1;
            BarSpec barInfo = null;
            for (Iterator j = tracks.iterator(); j.hasNext();) {
                Track track = (Track) j.next();
                // Consecutive tracks with the same tempo produce only one entry.
                if (track.getTempo().getValue() != lastTempo) {
                    int trackIndex = track.getNumber();
                    trackIndex--;
                    barInfo = null;
                    // Linear search of the shared bar specs for one whose index equals the track
                    // number minus one.
                    for (Iterator k = BarTable.barSpecs.iterator(); k.hasNext();) {
                        barInfo = (BarSpec) k.next();
                        if (barInfo.index == trackIndex) {
                            break;
                        }
                        barInfo = null;
                    }
                    if (barInfo == null) {
                        break;
                    }
                    TimeRange event = new TimeRange(this);
                    // The tick is shifted back by 960 ticks after adding the bar length.
                    event.tick = track.getStart() + barInfo.length - 960L;
                    // The tempo is converted through TickMath into microseconds per quarter note.
                    event.tempo = TickMath.convert(host.getFactory(), track.getTempo()).getMicrosPerQuarter();
                    result.add(event);
                }
                lastTempo = track.getTempo().getValue();
            }
        }
        return result;
    }

    /**
     * Builds the master sequence by appending a new sequence on sequence 0's channel. For each of
     * its tracks, it adds a span at the track start and places a ticket on string 1, fret 0, whose
     * duration is copied from the track signature's unit.
     */
    private Sequence addTrackPrograms(SchedulerHost host) {
        Sequence masterSequence = host.newSequence();
        host.addSequence(masterSequence);
        masterSequence.setChannel(host.getFrame().getSequence(0).getChannel());
        List tracks = masterSequence.getTracks();
        synchronized (tracks) {
            for (Iterator i = tracks.iterator(); i.hasNext();) {
                Track track = (Track) i.next();
                Span span = host.getFactory().createSpan();
                span.setTime(track.getStart());
                track.addSpan(span);
                Ticket ticket = host.getFactory().createTicket();
                ticket.setString(1);
                ticket.setFret(0);
                Segment segment = host.getFactory().createSegment();
                // The note lasts one beat of its measure.
                track.getSignature().getUnit().copyTo(segment);
                host.getScheduler().placeTicket(track, track.getStart(), ticket, segment, 0);
            }
        }
        return masterSequence;
    }

    /**
     * Returns one span per bar spec in BarTable order, so the last spec ends up on top of the
     * stack. Each span starts 960 ticks before its track in sequence 0 and runs for the spec's
     * length; for example, start 1920 and length 3840 give 960 to 4800.
     */
    public Stack buildBarSpans(SchedulerHost host) {
        Stack result = new Stack();
        Sequence masterSequence = host.getFrame().getSequence(0);
        ArrayList specs = BarTable.barSpecs;
        for (int i = 0, size = specs.size(); i < size; i++) {
            BarSpec spec = (BarSpec) specs.get(i);
            Track track = masterSequence.getTrack(spec.index);
            TimeSpan span = new TimeSpan();
            span.start = track.getStart() - 960L;
            span.end = span.start + spec.length;
            result.push(span);
        }
        return result;
    }
}
