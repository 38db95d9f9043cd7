/*
 * Holds one event as raw bytes tagged with a kind: meta events keep their meta type in status and
 * only the payload in bytes, while voice messages carry the full message, status byte included.
 */
package midi.model;

public class EventData {	
	public final static int TYPE_META = 2;
	public final static int TYPE_VOICE_MESSAGE = 1;
	
	private int status;
	private int type;
	private byte[] bytes;
	
	public static EventData ofData(int status, byte bytes[]) {
		EventData data = new EventData(EventData.TYPE_META, status);
		data.bytes = bytes;
		return data;
	}
	
	public static EventData ofTwoBytes(int command, int channel, int data1) {
		EventData data = new EventData(EventData.TYPE_VOICE_MESSAGE, command);
		// The status byte joins the command's high nibble with the channel's low nibble, e.g.
		// command 0x90 on channel 3 gives 0x93; data bytes are cast and keep only their low 8
		// bits.
		data.bytes = new byte[]{ (byte)((command & 0xF0) | (channel & 0xF)), (byte)data1 };
		return data;
	}
	
	public static EventData ofThreeBytes(int command, int channel, int data1, int data2) {
		EventData data = new EventData(EventData.TYPE_VOICE_MESSAGE, command);
		data.bytes = new byte[]{ (byte)((command & 0xF0) | (channel & 0xF)), (byte)data1, (byte) data2 };
		return data;
	}
	
	public EventData(int type, int status) {
		this.type = type;
		this.status = status;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}
	
	public byte[] getBytes() {
		return bytes;
	}	
	
	public int getType() {
		return type;
	}
}
