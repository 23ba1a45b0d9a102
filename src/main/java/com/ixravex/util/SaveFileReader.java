package com.ixravex.util;

import java.io.BufferedInputStream;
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
	 * Little-endian, matching SaveFileWriter.putInt. At end of stream read gives -1, masked to
	 * 0xff, so a short file yields 0xff bytes rather than an exception.
	 */
	public int getInt() throws IOException {
		return (in.read() & 0xff) | (in.read() & 0xff) << 8
				| (in.read() & 0xff) << 16 | (in.read() & 0xff) << 24;
	}

	public long getLong() throws IOException {
		// the low word must not be sign-extended
		return (getInt() & 0xffffffffL) | ((long) getInt()) << 32;
	}

	public float getFloat() throws IOException {
		return Float.intBitsToFloat(getInt());
	}

	/**
	 * Returns 0 to 255, or -1 at end of stream.
	 */
	public int getByte() throws IOException {
		return in.read();
	}
}
