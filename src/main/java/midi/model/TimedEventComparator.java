/*
 * Orders timed events by ascending absolute tick; equal ticks, and any non-event objects, compare
 * as equal, which lets a stable sort keep their insertion order.
 */
package midi.model;

import java.util.Comparator;

class TimedEventComparator implements Comparator {
    @Override
    public int compare(Object first, Object second)
    {
        if (!(first instanceof TimedEvent) || !(second instanceof TimedEvent) )
        {
            return 0;
        }

        TimedEvent firstEvent = (TimedEvent) first;
        TimedEvent secondEvent = (TimedEvent) second;

        if (firstEvent.getTick() == secondEvent.getTick())
        {
            return 0;
        } else if (firstEvent.getTick() > secondEvent.getTick())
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
