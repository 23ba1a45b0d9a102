/*
 * Reads values back in the little-endian layout that SaveFileWriter produces. Calls must follow
 * the writer's order, because the stream holds no type markers.
 */
package com.ixravex.util;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class SaveFileReader {
	final BufferedInputStream in;

	public SaveFileReader(InputStream os) {
		this.in = new BufferedInputStream(os);
	}

	public void close() throws IOException {
		in.close();
	}

	/**
	 * Little-endian, matching SaveFileWriter.putInt. A short file throws EOFException.
	 */
	public int getInt() throws IOException {
		int b0 = in.read(), b1 = in.read(), b2 = in.read(), b3 = in.read();
		if ((b0 | b1 | b2 | b3) < 0) {
			throw new EOFException();
		}
		// Byte 0 is the least significant, so the bytes 01 02 00 00 give 513.
		return b0 | b1 << 8 | b2 << 16 | b3 << 24;
	}

	public long getLong() throws IOException {
		// the low word must not be sign-extended
		return (getInt() & 0xffffffffL) | ((long) getInt()) << 32;
	}

	public float getFloat() throws IOException {
		return Float.intBitsToFloat(getInt());
	}

	/**
	 * Returns -1 at end of stream instead of throwing, and a byte from putBoolean reads back as 1
	 * or 0.
	 */
	public int getByte() throws IOException {
		return in.read();
	}
}
