/*
 * Stands in for the DES library of the studio's maker (com.melvatra.des), which cannot be had:
 * DES on javax.crypto, in 8-byte blocks, with a key folded from a key of any length.
 */
package com.melvatra.des;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

	static final int BLOCK = 8;

	private final Cipher encrypt;
	private final Cipher decrypt;

	public DesCipher(byte[] key) {
		byte[] folded = new byte[BLOCK];
		for (int i = 0; key != null && i < key.length; i++)
			folded[i % BLOCK] ^= key[i];
		try {
			javax.crypto.SecretKey secret = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(folded));
			encrypt = Cipher.getInstance("DES/ECB/NoPadding");
			encrypt.init(Cipher.ENCRYPT_MODE, secret);
			decrypt = Cipher.getInstance("DES/ECB/NoPadding");
			decrypt.init(Cipher.DECRYPT_MODE, secret);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("DES is not available: " + e.getMessage(), e);
		}
	}

	byte[] encrypt(byte[] block) {
		return run(encrypt, block);
	}

	byte[] decrypt(byte[] block) {
		return run(decrypt, block);
	}

	private static byte[] run(Cipher cipher, byte[] block) {
		try {
			return cipher.doFinal(block);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
