/*
 * Persistence contract for payment methods, scoped per company. The handler treats a positive
 * return as success, and the select methods fill a caller-supplied object or list instead of
 * returning data.
 */
package com.mitanor.setting_service;

import java.util.List;

public interface PMSPaymentMethodsModel {
	public int insert(String company_id,PMSPaymentMethods paymentmethods);
	public int deleteByID(String company_id,String payment_method_id);
	public int updateByID(String company_id,String language_id,PMSPaymentMethods paymentmethods);
	public int selectByID(String company_id,String language_id,String payment_method_id,PMSPaymentMethods paymentmethods);
	public int selectAll(String company_id,String language_id,List<PMSPaymentMethods> listPaymentMethods);
}
