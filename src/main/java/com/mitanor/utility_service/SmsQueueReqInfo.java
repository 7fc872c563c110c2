/*
 * Wraps one SmsQueue as the single field of a request holder.
 */
package com.mitanor.utility_service;

public class SmsQueueReqInfo {
	private SmsQueue sms_queue = null;
	
	public SmsQueueReqInfo() {
		
	}
	
	public SmsQueue getSmsQueue() {
		return sms_queue;
	}
	public void setSmsQueue(SmsQueue _sms_queue) {
		sms_queue = _sms_queue;
	}
}
