/*
 * Writes ints, longs, floats, bytes and booleans as little-endian bytes through a buffer. close
 * flushes that buffer, and data may not reach the underlying stream before then.
 */
package com.ixravex.util;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SaveFileWriter {
	final BufferedOutputStream out;

	public SaveFileWriter(OutputStream os) {
		this.out = new BufferedOutputStream(os);
	}

	public void close() throws IOException {
		out.flush();
		out.close();
	}

	public void putInt(int value) throws IOException {
		out.write(value & 0xff);
		out.write((value >> 8) & 0xff);
		out.write((value >> 16) & 0xff);
		out.write((value >> 24) & 0xff);
	}

	public void putLong(long value) throws IOException {
		// The low word goes first, matching SaveFileReader.getLong, so 0x100000002 writes int 2
		// and then int 1.
		putInt((int) (value & 0xffffffffL));
		putInt((int) (value >> 32 & 0xffffffffL));
	}

	public void putFloat(float value) throws IOException {
		putInt(Float.floatToIntBits(value));
	}

	public void putByte(int value) throws IOException {
		out.write(value & 0xff);
	}

	public void putBoolean(boolean ended) throws IOException {
		out.write(ended ? 1 : 0);
	}
}
