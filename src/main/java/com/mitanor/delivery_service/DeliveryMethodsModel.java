/*
 * Data-access contract for delivery methods. The methods the handler calls return an int that it
 * treats as success only when greater than zero, and the select methods fill the passed object or
 * list instead of returning one.
 */
package com.mitanor.delivery_service;

import java.util.List;

public interface DeliveryMethodsModel {
    
    int insert(String companyId, DeliveryMethods obj);
    
    int insert(String companyId, List<DeliveryMethods> list);
    
    int deleteByID(String companyId, String uid);
    
    int updateByID(String companyId, String languageId, DeliveryMethods obj);
    
    int selectByID(String companyId, String languageId, String uid, DeliveryMethods obj);
	
	int selectSearchAll(String companyId, String languageId, String branchId, DeliveryMethods obj, List<DeliveryMethods> list);
    
    int selectAll(String companyId, String languageId, String branchId, DeliveryMethods obj, List<DeliveryMethods> list);
	
	int checkValidGetListMobile(String data, final StringBuilder ret, final StringBuilder content);
    
}
