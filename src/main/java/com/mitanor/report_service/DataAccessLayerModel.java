/*
 * Declares the calls for running SQL or stored procedures for a company and returning results as
 * text in caller-supplied StringBuilders, with an int status. Single-builder methods fill one
 * buffer. Array forms fill one slot per result set. Paging forms also fill a PagingInfo, and one
 * overload also fills a summary buffer.
 */
package com.mitanor.report_service;

import com.mitanor.common.PagingInfo;

import java.util.ArrayList;

public interface DataAccessLayerModel {
	
	public int getExecuteScalar(String company_id,  String sqlStm, ArrayList parameter, StringBuilder ret_value) ;

	public int getExecuteDataRows(String company_id, String sqlStm, ArrayList parameter, StringBuilder ret_value) ;
	
	public int getExecuteDataTable(String company_id, String sqlStm, ArrayList parameter, StringBuilder ret_value) ;
	
	public int getExecuteDataSet(String company_id, String sqlStm, ArrayList parameter, StringBuilder[] ret_value);

	// store function
	public int getExecuteStoreProcedure(String company_id,  String sqlStm, ArrayList parameter, StringBuilder ret_value);
	
	public int getExecuteStoreProcedure(String company_id,  String sqlStm, ArrayList parameter, StringBuilder[] ret_value);
	
	public int getExecuteStoreProcedure(String company_id,  String sqlStm, ArrayList parameter, StringBuilder ret_value, PagingInfo paging_info);
	
	public int getExecuteStoreProcedure(String company_id, String sqlStm, ArrayList parameter, StringBuilder ret_value, StringBuilder summary, PagingInfo paging_info);
}
