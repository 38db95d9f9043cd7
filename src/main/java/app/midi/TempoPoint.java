/*
 * One tempo change: its tick, its tempo and its precomputed millisecond time.
 */
package app.midi;

class TempoPoint {
	long tick;
	int tempo;
	long timeMs;

	public TempoPoint(TempoMap tempoMap, long tick, int tempo, long timeMs) {
		this.tick = tick;
		this.tempo = tempo;
		this.timeMs = timeMs;
	}
}
