/*
 * Defines the store operations the location handler calls. Every method is scoped by company_id
 * and returns an int that the handler treats as success only when positive.
 */
package com.mitanor.company_service;

import java.util.List;

public interface CompanyLocationModel {
	
	int insert(String company_id, CompanyLocation obj);
	
	int deleteByID(String company_id, String id);
	
	int updateByID(String company_id, String language_id, CompanyLocation obj);
	
	/**
	 * Select methods fill the caller's obj or list instead of returning data.
	 */
	int selectByID(String company_id, String language_id, String id, CompanyLocation obj);

	int selectAllByBranch(String company_id, String language_id, String branch_id, CompanyLocation comLo, List<CompanyLocation> list);
	
	int selectAllByUsers(String company_id, String language_id, String users_id, List<CompanyLocation> list);
	
	int selectAll(String company_id, String language_id, CompanyLocation comLo, List<CompanyLocation> list);

}
