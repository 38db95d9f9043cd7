/*
 * Supplies the charset name for BinaryReader strings, fixed at UTF-8.
 */
package io.reader;

public class CharsetSetting {
	private String charset = "UTF-8";
	
	public CharsetSetting() {		
	}
		
	public String getCharset() {
		return charset;
	}
}
