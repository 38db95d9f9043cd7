package app.bar;

/**
 * One played bar of the rendered MIDI, in play order: the bar's zero-based index in the score and
 * how much later the MIDI file plays it than its score position says: its MIDI start tick less
 * (its score start tick - 960). 0 until a repeat has been played.
 */
public class BarSpec {
	/**
	 * Zero-based position of the bar in the score, not its place in play order.
	 */
	public int index;
	/**
	 * The play-order delay in ticks described above, not the bar's own length.
	 */
	public long length;

	public BarSpec(int index, long length) {
		this.index = index;
		this.length = length;
	}
}
