/*
 * Mutable int holder, starting at zero, that MidiRenderer uses to carry the transpose value.
 */
package midi.render;

public class ValueHolder {
	private int value = 0;
	
	public ValueHolder() {		
	}
		
	public int getValue() {
		return value;
	}
	
	public void setValue(int value) {
		this.value = value;
	}
}
