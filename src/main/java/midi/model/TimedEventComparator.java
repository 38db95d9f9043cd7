package midi.model;

import java.util.Comparator;

/**
 * Orders events by tick only; equal ticks compare equal, so a stable sort keeps insertion order.
 */
class TimedEventComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2)
    {
        // Non-event objects compare equal to anything.
        if (!(obj1 instanceof TimedEvent) || !(obj2 instanceof TimedEvent) )
        {
            return 0;
        }

        TimedEvent te1 = (TimedEvent) obj1;
        TimedEvent te2 = (TimedEvent) obj2;

        if (te1.getTick() == te2.getTick())
        {
            return 0;
        } else if (te1.getTick() > te2.getTick())
        {
            return 1;
        } else
        {
            return -1;
        }
    }

	TimedEventComparator(EventTrack eventtrack) {
	}
}
