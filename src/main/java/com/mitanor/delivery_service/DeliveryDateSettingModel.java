/*
 * Declares the storage operations the handler calls. Each returns an int that the handler counts
 * as success only when it is positive. The select methods fill the object or list passed in rather
 * than returning one.
 */
package com.mitanor.delivery_service;

import java.util.List;

public interface DeliveryDateSettingModel {
	public int insert(String company_id,String branch_id,DeliveryDateSetting obj);
	
	public int insert(String company_id,String branch_id,List<DeliveryDateSetting> list_obj);

	public int deleteByID(String company_id,String id);
	
	public int deleteAllBranch(String company_id);
	
	public int deleteByBranchId(String company_id,String branch_id);
	
	public int updateByID(String company_id,String branch_id,DeliveryDateSetting obj);
	
	public int selectByID(String company_id,String language_id,String id,DeliveryDateSetting obj);
	
	public int selectByShippingID(String company_id,String language_id,String branch_id,String id,DeliveryDateSetting obj);
	
	public int selectAll(String company_id,String language_id,String branch_id,List<DeliveryDateSetting> delivery_date_setting_list);
}
