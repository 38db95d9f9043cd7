package app.core.music.song.model;

import doc.layout.style.CharFormat;
import doc.layout.style.FrameKind;
import doc.layout.style.IndexedSettingsHolder;
import doc.layout.style.SettingsHolder;
import doc.layout.style.TabStopList;
import doc.layout.style.TabStopRecordList;

/**
 * The effects of a note. The objects are null when the note has no such effect: bend and
 * tremolo bar points (position 0..12 over the note, value in quarter tones), grace note
 * (CharFormat: fret, duration value, velocity, transition, on beat, dead), harmonic (FrameKind,
 * kinds 1..5 natural, artificial, tapped, pinch, semi), trill (fret and duration) and tremolo
 * picking (duration).
 */
public class Effect {
	/**
	 * These six stay null until set, and null means the note has no such effect.
	 */
	private TabStopList bend;
	private TabStopRecordList tremoloBar;
	private CharFormat grace;
	private FrameKind harmonic;
	/**
	 * Trill: fret and duration.
	 */
	private IndexedSettingsHolder trill;
	/**
	 * Tremolo picking: duration only.
	 */
	private SettingsHolder tremoloPicking;
	/**
	 * Every flag starts false, so a new Effect describes a plain note.
	 */
	private boolean vibrato;
	private boolean hammer;
	private boolean slide;
	private boolean letRing;
	private boolean ghost;
	private boolean accentuated;
	private boolean heavyAccentuated;
	private boolean palmMute;
	private boolean staccato;
	private boolean fadeIn;

	public TabStopList getBend() {
		return bend;
	}

	public void setBend(TabStopList bend) {
		this.bend = bend;
	}

	public TabStopRecordList getTremoloBar() {
		return tremoloBar;
	}

	public void setTremoloBar(TabStopRecordList tremoloBar) {
		this.tremoloBar = tremoloBar;
	}

	public void setGrace(CharFormat grace) {
		this.grace = grace;
	}

	public FrameKind getHarmonic() {
		return harmonic;
	}

	public void setHarmonic(FrameKind harmonic) {
		this.harmonic = harmonic;
	}

	public void setTrill(IndexedSettingsHolder trill) {
		this.trill = trill;
	}

	public void setTremoloPicking(SettingsHolder tremoloPicking) {
		this.tremoloPicking = tremoloPicking;
	}

	public boolean isVibrato() {
		return vibrato;
	}

	public void setVibrato(boolean vibrato) {
		this.vibrato = vibrato;
	}

	public void setHammer(boolean hammer) {
		this.hammer = hammer;
	}

	public void setSlide(boolean slide) {
		this.slide = slide;
	}

	public void setLetRing(boolean letRing) {
		this.letRing = letRing;
	}

	public void setGhost(boolean ghost) {
		this.ghost = ghost;
	}

	public void setAccentuated(boolean accentuated) {
		this.accentuated = accentuated;
	}

	public void setHeavyAccentuated(boolean heavyAccentuated) {
		this.heavyAccentuated = heavyAccentuated;
	}

	public void setPalmMute(boolean palmMute) {
		this.palmMute = palmMute;
	}

	public void setStaccato(boolean staccato) {
		this.staccato = staccato;
	}

	public boolean isFadeIn() {
		return fadeIn;
	}

	public void setFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}
}
