package app.core.music.song.model;

import app.core.music.song.factory.PageFactory;

/**
 * A note: the string it is played on (1 = highest string), its fret, velocity, type and
 * effects.
 */
public class Ticket {
	public static final int NORMAL = 1;
	public static final int TIE = 2;
	public static final int DEAD = 3;

	/**
	 * 1 is the highest string, the same numbering as Chord.getFret.
	 */
	private int string = 1;
	private int fret;
	/**
	 * A new note starts at velocity 95.
	 */
	private int velocity = 95;
	private int typeId = NORMAL;
	private Effect effect;
	private Lane lane;

	public Ticket(PageFactory factory) {
		// Each note gets its own Effect from the factory, so notes never share one when created.
		effect = factory.createEffect();
	}

	public int getString() {
		return string;
	}

	public void setString(int string) {
		this.string = string;
	}

	public int getFret() {
		return fret;
	}

	public void setFret(int fret) {
		this.fret = fret;
	}

	public int getVelocity() {
		return velocity;
	}

	public void setVelocity(int velocity) {
		this.velocity = velocity;
	}

	/**
	 * NORMAL, TIE (held from the previous note on the string) or DEAD.
	 */
	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public Effect getEffect() {
		return effect;
	}

	public void setEffect(Effect effect) {
		this.effect = effect;
	}

	public Lane getLane() {
		return lane;
	}

	public void setLane(Lane lane) {
		this.lane = lane;
	}
}
