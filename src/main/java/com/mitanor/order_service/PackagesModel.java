/*
 * Defines the storage contract for packages. Every method returns an int that the handler treats
 * as success only when above 0. Lookups fill the caller's obj or list in place.
 */
package com.mitanor.order_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface PackagesModel 
{
	/**
	 * The returned value is used by the handler as the new package's id.
	 */
	public int insert(String company_id, String language_id, Packages obj);
	public int deleteByID(String company_id, String id);
	public int updateByID(String company_id, String language_id,Packages obj);
	public int selectByID(String company_id, String language_id ,String id, Packages obj);
	public int selectAll(String company_id, String language_id,List<Packages> list);
	public int selectAllPromotion(String company_id, String language_id,List<Packages> list);
	public int selectAll(String company_id, String language_id, Packages obj, String page_size, String page_index, List<Packages> list, PagingInfo page);	
}
