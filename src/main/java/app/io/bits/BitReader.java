/*
 * Reads bits from a byte array, taking each byte's most significant bit first, with one bit cursor
 * shared by every read method. readBits puts the first bit read in the highest position,
 * readBitsLsb puts it in the lowest, and readBytes reads whole bytes through readBits.
 */
package app.io.bits;

public class BitReader {

    private byte[] data;
    private int bitPos;

    public BitReader(byte[] data) {
        this.data = data;
        bitPos = 0;
    }

    public int size() {
        return data.length;
    }

    public int readBits(int numBits) {
        int value = 0;
        for (int i = numBits-1; i >= 0; i--) {
            value |= (readBit() << i);
        }
        return value;
    }

    public int bytePosition() {
        return bitPos / 8;
    }

    public int readBitsLsb(int numBits) {
        int value = 0;
        for (int i = 0; i < numBits; i++) {
            value |= (readBit() << i);
        }
        return value;
    }

    public int readBit() {
        int byteIdx = bitPos / 8;
        // Cursor bit 10 maps to byte 1 and shift 5, counting from the top bit.
        int bitIdx = 7 - (bitPos % 8);
        if (byteIdx < 0 || byteIdx >= data.length) {
            // Past the end the cursor does not advance, so later calls keep returning -1.
            return -1;
        }
        int bit = (data[byteIdx] & 0xFF) >> bitIdx & 1;
        bitPos++;
        return bit;
    }

    public byte[] readBytes(int count) {
        System.out.println("readBytes BEGIN");
        byte[] bytes = new byte[count];
        for(int i=0; i<count; i++) {
            bytes[i] = (byte) readBits(8);
        }

        System.out.println("readBytes END");

        return bytes;
    }
}
