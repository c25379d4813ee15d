/*
 * Stands in for the DES library of the studio's maker (com.melvatra.des), which cannot be had:
 * decrypts what EncryptedOutputStream wrote (the zero padding of the last block is read too).
 */
package com.melvatra.des;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class EncryptedInputStream extends FilterInputStream {

	private final DesCipher cipher;
	private byte[] plain = new byte[0];
	private int next;

	public EncryptedInputStream(DesCipher cipher, InputStream in) {
		super(in);
		this.cipher = cipher;
	}

	public int read() throws IOException {
		if (next == plain.length && !fill())
			return -1;
		return plain[next++] & 0xff;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int count = 0;
		while (count < len) {
			int c = read();
			if (c < 0)
				break;
			b[off + count++] = (byte) c;
		}
		return count == 0 && len > 0 ? -1 : count;
	}

	private boolean fill() throws IOException {
		byte[] block = new byte[DesCipher.BLOCK];
		int got = 0;
		while (got < block.length) {
			int n = in.read(block, got, block.length - got);
			if (n < 0)
				break;
			got += n;
		}
		if (got < block.length)
			return false;
		plain = cipher.decrypt(block);
		next = 0;
		return true;
	}

	public int available() throws IOException {
		return plain.length - next;
	}

	public boolean markSupported() {
		return false;
	}

	public long skip(long n) throws IOException {
		long skipped = 0;
		while (skipped < n && read() >= 0)
			skipped++;
		return skipped;
	}
}
