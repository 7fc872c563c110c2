/*
 * Per-company contact storage: insert, update by ID, and fill a given contact for a string ID.
 */
package com.mitanor.client_service;

public interface ApartmentSalesClientContactModel {
	public int insert(String company_id, ApartmentSalesClientContact obj);
	
	public int updateByID(String company_id, ApartmentSalesClientContact obj);
	
	public int selectByID(String company_id,String id,ApartmentSalesClientContact  obj );
}
