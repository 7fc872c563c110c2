/*
 * Data-access contract for store records, each call scoped by company id. Read and update also
 * take a language code. Selects fill the passed Store or list, and the handlers treat positive
 * results as success.
 */
package com.mitanor.company_service;

import java.util.List;

public interface StoreModel {
	public int insert(String company_id, Store store);
	public int deleteByID(String company_id, String id);
	public int updateByID(String company_id, String language_code, Store store);
	public int selectByID(String company_id, String language_code, String id, Store store);
	public int selectAll(String company_id, String language_code, List<Store> storeList);
	public int selectAllMobile(String company_id, String language_code, List<Store> storeList);
}
