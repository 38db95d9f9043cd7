package app.midi;

/**
 * One tempo change: its tick, tempo value, and the time in ms at which it starts.
 */
class TempoPoint {
	long tick;
	int tempo;
	long timeMs;

	public TempoPoint(TempoMap tempoMap, long j, int i, long j2) {
		this.tick = j;
		this.tempo = i;
		this.timeMs = j2;
	}
}
