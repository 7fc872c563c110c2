/*
 * Gson fills it from the mailing_queue member of a request's JSON body.
 */
package com.mitanor.utility_service;

public class MailingQueueReqInfo {

	private MailingQueue mailing_queue = null;
	
	public MailingQueue getMailingQueue() {
		return mailing_queue;
	}
	public void setMailingQueue(MailingQueue mailing_queue) {
		this.mailing_queue = mailing_queue;
	}

}
