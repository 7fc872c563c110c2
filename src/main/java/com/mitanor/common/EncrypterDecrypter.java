/*
 * Converts strings to and from Base64 text through one lazily created instance. Each encrypt
 * method encodes the UTF-8 bytes of its input with the basic, URL-safe or MIME alphabet, and the
 * matching decrypt method turns that text back into a UTF-8 string; no key is involved.
 */
package com.mitanor.common;

import java.util.Base64;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class EncrypterDecrypter {
    private static EncrypterDecrypter _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    // private define logger component
    protected final Logger logger = Logger.getLogger(getClass());

    public static EncrypterDecrypter getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                // Tested again under the lock so a thread that waited does not create a second
                // instance.
                if (_instance == null) {
                    _instance = new EncrypterDecrypter();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * Encoding String with Base64
     */
    public String encryptBasic(String strMessage) throws Exception {
		return Base64.getEncoder().encodeToString(strMessage.getBytes("utf-8"));
    }

    public String encryptURL(String strMessage) throws Exception {
		return Base64.getUrlEncoder().encodeToString(strMessage.getBytes("utf-8"));
    }

    public String encryptMime(String strMessage) throws Exception {
		// MIME output inserts line breaks every 76 characters, so decode it with decryptMime.
		return Base64.getMimeEncoder().encodeToString(strMessage.getBytes("utf-8"));
    }

    /**
     * Decrypt String with Base64
     */
    public String decryptBasic(String strMessage) throws Exception {
		// Throws IllegalArgumentException on input that is not basic Base64, such as URL-safe '-'
		// or '_' characters.
		byte[] base64decodedBytes = Base64.getDecoder().decode(strMessage);

		return new String(base64decodedBytes, "utf-8");
    }

    public String decryptURL(String strMessage) throws Exception {
		byte[] base64decodedBytes = Base64.getUrlDecoder().decode(strMessage);

		return new String(base64decodedBytes, "utf-8");
    }

    public String decryptMime(String strMessage) throws Exception {
		byte[] base64decodedBytes = Base64.getMimeDecoder().decode(strMessage);

		return new String(base64decodedBytes, "utf-8");
    }
}
