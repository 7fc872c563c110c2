/*
 * Adds mailing-queue entries from JSON requests through one lazily created instance. process
 * accepts only "add". It parses the entry, inserts it under the company id read from the same
 * JSON, and writes a response into the caller's builder. The status code goes to a second builder.
 */
package com.mitanor.utility_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class MailingQueueHandler {

	private static MailingQueueHandler _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	
	private MailingQueueHandler() {
	}
	
	public static MailingQueueHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new MailingQueueHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		
		return _instance;
	}
	
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		
		int err = -1;
		
		switch (cmd) {
			case "add": 
				err = MailingQueueHandler.getInstance().addMailingQueue(data, respContent);
				break;
		}
		
		verifyContent.append(CommonService.FormatResponse(err, "" , ""));
	}

	/**
	 * Returns 0 only when the insert yields an id above zero; any exception leaves ret at -1.
	 */
	public int addMailingQueue(String data, StringBuilder content) {
		
		long uid = 0L;
		int ret = -1;
		MailingQueue obj = null;
		
		try {
			MailingQueueModel dao = MailingQueueModelFactory.getDaoSQL();
			MailingQueueReqInfo reqInfo =  _gson.fromJson(data, MailingQueueReqInfo.class);
			
			obj = reqInfo.getMailingQueue();
			
			uid = dao.insert(JsonParserUtil.getCompanyId(data), obj);
			if (uid > 0) {
				ret = 0;
			}
		}
		catch(Exception ex) {
			logger.error("MailingQueueHandler.addMailingQueue : " + ex.getMessage(), ex);	
		}
		
		// Checked after the try block, so a response is written even when parsing or the insert
		// throws. On success the entry goes back with its new id under "mailing_queue"; otherwise
		// a bare response carries ret.
		if (obj != null && (uid > 0)) {
			obj.setId(uid);
			content.append(CommonService.FormatResponse(ret, "" , "mailing_queue", obj));
		}
		else {
			content.append(CommonService.FormatResponse(ret, "" , ""));
		}
		
		return ret;
	}
}
