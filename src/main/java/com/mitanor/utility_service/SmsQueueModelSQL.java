/*
 * Provides one shared SmsQueueModelSQL, created lazily on the first getInstance call; a lock and a
 * second null check make concurrent first callers get the same object.
 */
package com.mitanor.utility_service;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class SmsQueueModelSQL implements SmsQueueModel {
	private static SmsQueueModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Logger named after the runtime class of the instance.
	 */
	protected final Logger logger = Logger.getLogger(this.getClass());
	
	public static SmsQueueModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new SmsQueueModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
}
