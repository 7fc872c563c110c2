package com.mitanor.smart_access_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

/**
 * Per-company data access for electric access keys. The second selectByID looks a key up by
 * room_id, cell_phone and key_type. The second selectAll returns a page and fills PagingInfo.
 */
public interface ElectricAccessKeyModel {

	long insert(String company_id, ElectricAccessKey electricaccesskey);

	int deleteByID(String company_id, String electric_access_key_id);
	
	long updateByID(String company_id, String language_id, ElectricAccessKey electricaccesskey);
	
	int selectByID(String company_id, String language_id, String electric_access_key_id, ElectricAccessKey electricaccesskey);
	
	int selectByID(String company_id, String language_id, String room_id, String cell_phone, String key_type, ElectricAccessKey electricaccesskey);
	
	int selectAll(String company_id, String language_id, ElectricAccessKey obj, List<ElectricAccessKey> listElectricAccessKey);
	
	int selectAll(String company_id, String language_id, ElectricAccessKey obj, String page_size,String page_index, List<ElectricAccessKey> listElectricAccessKey, PagingInfo page);
}
