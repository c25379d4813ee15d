/*
 * Stands in for the DES library of the studio's maker (com.melvatra.des), which cannot be had:
 * encrypts what is written, block by block; flush pads a partial block with zero bytes.
 */
package com.melvatra.des;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class EncryptedOutputStream extends FilterOutputStream {

	private final DesCipher cipher;
	private final byte[] block = new byte[DesCipher.BLOCK];
	private int filled;

	public EncryptedOutputStream(DesCipher cipher, OutputStream out) {
		super(out);
		this.cipher = cipher;
	}

	public void write(int b) throws IOException {
		block[filled++] = (byte) b;
		if (filled == block.length)
			writeBlock();
	}

	public void write(byte[] b, int off, int len) throws IOException {
		for (int i = 0; i < len; i++)
			write(b[off + i]);
	}

	public void flush() throws IOException {
		if (filled > 0)
			writeBlock();
		out.flush();
	}

	private void writeBlock() throws IOException {
		for (int i = filled; i < block.length; i++)
			block[i] = 0;
		out.write(cipher.encrypt(block));
		filled = 0;
	}
}
