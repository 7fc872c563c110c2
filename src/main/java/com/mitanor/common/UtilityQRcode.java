/*
 * Builds codes from a millisecond timestamp plus a company id, through one lazily created shared
 * instance.
 */
package com.mitanor.common;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class UtilityQRcode {
	
	public String getQrCode(String company_id, Date d) {
		// The pattern gives 15 digits, and the company id is appended, so company "42" yields a
		// 17-character code.
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyMMddHHmmssSSS");
		return dateFormat1.format(d) + company_id;
	}
	
	private static UtilityQRcode _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	
	protected final Logger logger = Logger.getLogger(getClass());
	
	public static UtilityQRcode getInstance()
			throws IOException {
		
		// The lock is taken only while no instance exists, and the second null check stops racing
		// threads from each creating one.
		if (_instance == null) {
			createLock_.lock();
			try {
					if (_instance == null) {
						_instance = new UtilityQRcode();
					}
			} finally {
					createLock_.unlock();
			}
		}
		
		return _instance;
	}
}
