/*
 * Storage contract for queued mail: insert one entry or a list for a company.
 */
package com.mitanor.utility_service;

import java.util.List;

public interface MailingQueueModel
{
	public int insert(String company_id, MailingQueue obj);
	public int insert(String company_id, List<MailingQueue> list);
}
