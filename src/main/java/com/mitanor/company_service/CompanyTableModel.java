/*
 * Declares the data access operations the handler uses for company tables, each scoped by company
 * id and most by language id. Results are int codes that the handler treats as success when
 * positive; lookups fill the object or list passed in.
 */
package com.mitanor.company_service;

import java.util.List;

public interface CompanyTableModel {

	//return id
	int insert( String company_id, CompanyTable obj);

	int deleteByID(String company_id, String id );

	int updateByID( String company_id, String language_id , CompanyTable obj);

	int selectByID( String company_id, String language_id , String id, CompanyTable obj);

	int selectByQRCode(String company_id, String language_id , String qr_code, CompanyTable obj);

	int selectAll( String company_id, String language_id , String filter, List <CompanyTable> list);

	int selectAll( String company_id, String language_id , String branch_id, String filter, List <CompanyTable> list);

	int selectAll( String company_id, String language_id , String users_id, String company_location_name, String company_table_name,  List <CompanyTable> list);
}
