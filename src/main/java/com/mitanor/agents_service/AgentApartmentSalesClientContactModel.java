/*
 * Data-access contract for client contacts. Each method takes the company id that picks the data
 * source and returns an int status, which callers treat as success when above 0.
 */
package com.mitanor.agents_service;

public interface AgentApartmentSalesClientContactModel {

	int insert(String company_id, AgentApartmentSalesClientContact apartmentsalesclientcontact);

	int updateByID(String company_id, AgentApartmentSalesClientContact apartmentsalesclientcontact);

	int selectByID(String company_id, String id, AgentApartmentSalesClientContact apartmentsalesclientcontact);

}
