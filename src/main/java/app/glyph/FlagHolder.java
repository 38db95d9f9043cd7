/*
 * Wraps one public mutable boolean flag, false unless the constructor sets it.
 */
package app.glyph;

public class FlagHolder {
	
	public boolean enabled = false;
	
	public FlagHolder(boolean enabled) {
		this.enabled = enabled;
	}

	public FlagHolder() {
	}
}
