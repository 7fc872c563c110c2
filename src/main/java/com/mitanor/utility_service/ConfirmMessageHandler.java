/*
 * Handles SMS confirmation requests through one lazily created instance. The "key" command
 * generates a random confirm number, sends it by SMS and stores it, while "valid" checks a confirm
 * number against a phone number. Each worker writes a formatted response into the caller's builder
 * and returns a status code, 0 on success and negative on failure. process then appends that code
 * again, as a bare response, to a second builder.
 */
package com.mitanor.utility_service;

import com.google.gson.Gson;
import com.mitanor.common.APISendSMS;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.UtilityRandom;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ConfirmMessageHandler {

	private static ConfirmMessageHandler _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	
	private ConfirmMessageHandler() {
	}
	
	public static ConfirmMessageHandler getInstance() {
		// The outer check skips locking once the instance exists; the inner check under the lock
		// stops two racing threads from both constructing one.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ConfirmMessageHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		
		return _instance;
	}
	
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		
		// Stays -1 for any command other than "key" or "valid", so respContent is left untouched
		// and verifyContent reports -1.
		int err = -1;
		
		switch (cmd) {
			case "key": 
				err = ConfirmMessageHandler.getInstance().addConfirmMessage(data, respContent);
				break;
				
			case "valid":
				err = ConfirmMessageHandler.getInstance().getConfirmMessageById(data, respContent);
				break;
		}
		
		verifyContent.append(CommonService.FormatResponse(err, "" , ""));
	}

	/**
	 * Returns 0 when the SMS is sent and the insert yields an id above zero, -1 when the send does
	 * not return 0, -2 when the insert yields zero or less, and -3 when the parsed request holds
	 * no ConfirmMessage.
	 */
	public int addConfirmMessage(String data, StringBuilder content) {
		
		long uid = 0L;
		int ret = -1;
		ConfirmMessage obj = null;
		
		try {
			ConfirmMessageModel dao = ConfirmMessageModelFactory.getDaoSQL();
			// Gson returns null for a null data string, so reqInfo.getConfirmMessage() then throws
			// and the catch block reports -1.
			ConfirmMessageReqInfo reqInfo =  _gson.fromJson(data, ConfirmMessageReqInfo.class);
			
			obj = reqInfo.getConfirmMessage();
			if (obj != null) {
				String confirm = UtilityRandom.randomSMSMessage();
				String message = APISendSMS.getInstance().getMessage(confirm);
				
				obj.setConfirmNumber(confirm);
				obj.setVendors(APISendSMS.getInstance().API_SENSMS_VENDORS);
				obj.setMessage(message);
				
				// The record is saved only after the send reports 0, so a failed send stores
				// nothing.
				if (APISendSMS.getInstance().sendSMSMessage(obj) == 0) {
					uid = dao.insert(obj);
					if (uid > 0) {
						ret = 0;
						content.append(CommonService.FormatResponse(ret, "" , ""));
					}
					else {
						ret = -2;
						content.append(CommonService.FormatResponse(ret, "can not save confirm number" , ""));
					}
				}
				else {
					ret = -1;
					content.append(CommonService.FormatResponse(ret, "can not send sms" , ""));
				}
			}
			else {
				ret = -3;
				content.append(CommonService.FormatResponse(ret, "can not parse json data" , ""));
			}
		}
		catch(Exception ex) {
			// A response already written before the exception is kept; otherwise a bare response
			// with the current ret is added, usually -1.
			if (content.length() == 0) {
				content.append(CommonService.FormatResponse(ret, "" , ""));
			}
			logger.error("ConfirmMessageHandler.addConfirmMessage : " + ex.getMessage(), ex);	
		}
		
		return ret;
	}
	
	/**
	 * Returns the status from selectByID: -1 for a bad phone number, -2 for a bad confirm number,
	 * -3 for an expired one, and 0 for any other value.
	 */
	public int getConfirmMessageById(String data, StringBuilder content) {
		
		int ret = -1;
		
		try {
			ConfirmMessageModel dao = ConfirmMessageModelFactory.getDaoSQL();
			
			String confirm_number = JsonParserUtil.parseStringValue(data, "confirm_number");
			String phone_number = JsonParserUtil.parseStringValue(data, "phone_number");			
			int uid = dao.selectByID(confirm_number, phone_number);
			
			if (uid == -1) {
				ret = -1;
				content.append(CommonService.FormatResponse(ret, "phone number is invalid." , ""));
			}
			else if (uid == -2) {
				ret = -2;
				content.append(CommonService.FormatResponse(ret, "confirm number is invalid." , ""));
			}
			else if (uid == -3) {
				ret = -3;
				content.append(CommonService.FormatResponse(ret, "confirm number is expired." , ""));
			}
			else {				
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "" , ""));
			}
		}
		catch(Exception ex) {
			if (content.length() == 0) {
				content.append(CommonService.FormatResponse(ret, "" , ""));
			}
			logger.error("ConfirmMessageHandler.getConfirmMessageById: " + ex.getMessage(), ex);	
		}
		
		return ret;
	}
}
