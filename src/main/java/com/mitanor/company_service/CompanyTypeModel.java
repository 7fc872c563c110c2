/*
 * Data-access contract for company types; results are int codes, and lookups fill objects the
 * caller passes in.
 */
package com.mitanor.company_service;

import java.util.List;

public interface CompanyTypeModel {

	int insert(CompanyType companytype);

	int deleteByID(String company_type_id);

	int updateByID(CompanyType companytype);

	int selectByID(String company_type_id, CompanyType companytype);

	int selectAll(List<CompanyType> listCompanyType);
}
