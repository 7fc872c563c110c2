/*
 * Hashes text with MD5 through one shared instance, made lazily by getInstance under a lock, and
 * returns the digest as fixed-width lower-case hex.
 */
package com.mitanor.common;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Hashes passwords before they are stored or compared.
 */
public class Encryption {
	private static Encryption _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	public static Encryption getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				// Checked again under the lock so two threads that both saw null make only one
				// instance.
				if (_instance == null) {
					_instance = new Encryption();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/** The MD5 digest of the UTF-8 text, as 32 lower-case hex digits. */
	public String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			// Signum 1 keeps the number positive, and %032x restores leading zeros that BigInteger
			// drops, so a digest starting with byte 0x0f still gives 32 digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
