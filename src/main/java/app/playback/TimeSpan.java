/*
 * Mutable pair of tick positions; the two-argument constructor takes end first.
 */
package app.playback;

public class TimeSpan {

    public long end;
    public long start;

    public TimeSpan() {
    }

    public TimeSpan(long end, long start) {
        this.end = end;
        this.start = start;
    }
}
