/*
 * Persistence contract for customer card types, scoped by company id; update, lookup and list also
 * take a language id.
 */
package com.mitanor.member_service;

import java.util.List;

public interface CustomerCardTypeModel {
	/**
	 * The handler treats a positive return as success and uses it as the new type's id.
	 */
	public int insert(String company_id, CustomerCardType obj);
	public int deleteByID(String company_id, String id);
	public int updateByID(String company_id, String language_id, CustomerCardType obj);
	public int selectByID(String company_id, String language_id, String id, CustomerCardType CustomerCardType);
	public int selectAll(String company_id, String language_id, List<CustomerCardType> listResult);
}
