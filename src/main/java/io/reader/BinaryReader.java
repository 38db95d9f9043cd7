/*
 * Reads a versioned binary format from a buffered stream, offering little-endian ints, single
 * bytes and several length-prefixed string layouts to subclasses. Callers open() a stream first,
 * then detect(), which reads a fixed-size header string and matches it against the accepted
 * version strings, remembering the index of the match. The header, version index and stream are
 * shared state that every read method advances or consults. Strings are decoded with the
 * configured charset, except the header, which is always read as UTF-8.
 */
package io.reader;

import app.core.music.song.factory.PageFactory;
import app.io.codec.RecordStream;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BinaryReader implements RecordStream {
	private PageFactory factory;
	private BufferedInputStream input;
	private CharsetSetting charset;
	/**
	 * Accepted header strings, searched in order; the position of the first equal one becomes
	 * versionIndex.
	 */
	private String[] versions;
	private String header;
	private int versionIndex;

	public BinaryReader(CharsetSetting charset, String[] versions) {
		this.charset = charset;
		this.versions = versions;
	}

	public void open(PageFactory factory, InputStream in) {
		this.factory = factory;
		this.input = new BufferedInputStream(in);
		// Clearing the header makes the next readHeader() read a fresh one from this stream
		// instead of reusing the previous stream's.
		this.header = null;
	}

	protected PageFactory getFactory() {
		return factory;
	}

	/**
	 * Any failure while reading or matching counts as no match, so detection never throws.
	 * A stream that does not match is closed.
	 */
	public boolean detect() {
		boolean matches = false;
		
		try {
			readHeader();
			matches = selectVersion(header);
		} catch (Error | Exception ex) {
		}
		if (!matches) {
			try {
				close();
			} catch (IOException ex) {
			}
		}
		
		return matches;
	}

	/**
	 * Layout is a count byte, then a length byte, then count-1 bytes, of which the first length
	 * are decoded; e.g. count 5 reads 4 bytes, while count 0 gives size -1, so decodeString reads
	 * length bytes instead.
	 */
	protected String readByteCountedString() throws IOException {
		String charsetName = charset.getCharset();
		return readStringWithCharset(readUnsignedByte() - 1, charsetName);
	}
	
	protected String readIntCountedString() throws IOException {
		String charsetName = charset.getCharset();
		return readStringWithCharset(readInt() - 1, charsetName);
	}

	/**
	 * One int serves as both size and length, so 0 yields an empty string and a negative value
	 * makes readAtMost throw.
	 */
	protected String readCountedString() throws IOException {
		String charsetName = charset.getCharset();
		int length = readInt();
		return decodeString(length, length, charsetName);
	}

	/**
	 * Reads size bytes when it is positive, otherwise length; length is then limited to what was
	 * actually read.
	 */
	protected String decodeString(int size, int length, String charsetName) throws IOException {
		// For example, the header call passes size 30 and length 5, so 30 bytes are consumed and
		// the first 5 decoded.
		byte bytes[] = readAtMost((size > 0) ? size : length);
		
		if (length < 0 || length > bytes.length) {
			length = bytes.length;
		}

		String decoded = null;
		
		try {
			String converted = new String(bytes, 0, length, charsetName);
			decoded = new String(converted.getBytes("UTF-8"), "UTF-8");
		} catch (Throwable ex) {
			ex.printStackTrace();
			// Fallback decodes with the platform default charset.
			decoded = new String(bytes, 0, length);
		}
		
		return decoded;
	}
	
	protected String readString(int size) throws IOException {
		String charsetName = charset.getCharset();
		int length = readUnsignedByte();
		return decodeString(size, length, charsetName);
	}
	
	protected int readBytes(byte bytes[]) throws IOException {
		return input.read(bytes);
	}
	
	protected String readStringWithCharset(int size, String charsetName) throws IOException {
		int length = readUnsignedByte();
		return decodeString(size, length, charsetName);
	}
	
	public boolean selectVersion(String header) {
		// Leaves versionIndex unchanged when nothing matches.
		for (int i = 0; i < versions.length; i++) {
			if (header.equals(versions[i])) {
				versionIndex = i;
				return true;
			}
		}
		
		return false;
	}
	
	protected void skipBytes(int count) throws IOException {
		readAtMost(count);
	}

	/**
	 * Reads in chunks of at most 8192 bytes and stops early at end of stream, so the result can be
	 * shorter than count; count 0 returns an empty array.
	 */
	private byte[] readAtMost(int count) throws IOException {
		if (count < 0) {
			throw new IOException("Invalid length: " + count);
		}
		byte chunk[] = new byte[Math.min(count, 8192)];
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunk.length);
		int remaining = count;
		while (remaining > 0) {
			int n = input.read(chunk, 0, Math.min(remaining, chunk.length));
			if (n < 0) {
				break;
			}
			buffer.write(chunk, 0, n);
			remaining -= n;
		}
		return buffer.toByteArray();
	}
	
	protected void close() throws IOException {
		input.close();
	}
	
	protected String getHeader() {
		return header;
	}	
	
	protected int getVersionIndex() {
		return versionIndex;
	}

	protected boolean readBoolean() throws IOException {
		int value = input.read();
		// Only a byte of exactly 1 is true, so end of stream (-1) reads as false.
		return (value == 1);
	}
	
	protected byte readByte() throws IOException {
		return (byte)input.read();
	}
	
	/**
	 * Little-endian: bytes 01 00 00 00 give 1, and 00 00 00 80 give Integer.MIN_VALUE.
	 */
	protected int readInt() throws IOException {
		byte bytes[] = new byte[4];
		
		input.read(bytes);
		
		int byte3 = (0x000000FF & bytes[3]) << 24;
		int byte2 = (0x000000FF & bytes[2]) << 16;
		int byte1 = (0x000000FF & bytes[1]) << 8;
		int byte0 = (0x000000FF & bytes[0]);
		
		return byte3 | byte2 | byte1 | byte0;
	}

	protected int readUnsignedByte() throws IOException {
		int value = input.read();
		// End of stream returns -1 from read(), which this mask turns into 255.
		return value & 0xFF;
	}
	
	/**
	 * The header is read once per open(); a read error leaves the marker "NOT_SUPPORTED", which
	 * then matches no version unless listed.
	 */
	protected void readHeader() {
		try {
			if (header == null) {
				// The header field is a length byte followed by a fixed 30-byte block, 31 bytes in
				// all.
				header = readStringWithCharset(30, "UTF-8");
			}
		} catch (IOException ex) {
			header = "NOT_SUPPORTED";
		}
	}
}
