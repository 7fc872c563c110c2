/*
 * Declares the operations on customer-company records: insert, update, select by id, select all
 * for a customer, and delete by id or by customer. Every call is scoped by a company id and
 * returns an int status.
 */
package com.mitanor.pms_customer_service;

import java.util.List;

public interface PMSCustomerCompanyModel {
	int insert(String company_id, PMSCustomerCompany pms_customer_company);

	int deleteByID(String company_id, String customer_company_id);

	int deleteByCustomerID(String company_id, String customer_id);

	int updateByID(String company_id, String language_id, PMSCustomerCompany pms_customer_company);

	int selectByID(String company_id, String language_id, String id, PMSCustomerCompany pms_customer_company);

	int selectAll(String company_id, String language_id,String customer_id, List<PMSCustomerCompany> pms_customer_companyList);
}
