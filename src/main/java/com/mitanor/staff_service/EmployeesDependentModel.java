/*
 * Defines the persistence operations the handler calls, each scoped by company id; the handler
 * treats any positive return value as success. For selectByID and both selectAll methods, the
 * passed object, list and PagingInfo are filled in as outputs.
 */
package com.mitanor.staff_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface EmployeesDependentModel {

	public long insert(String companyId,EmployeesDependent obj);
	public int deleteByID(String companyId, String id); 
	public long updateByID(String companyId, String languageId, EmployeesDependent obj);
	public int selectByID(String companyId, String languageId,  String id, EmployeesDependent obj);
	public int selectAll(String companyId, String languageId, EmployeesDependent obj ,List<EmployeesDependent> list);

	public int selectAll(String companyId, String languageId, EmployeesDependent obj , String pageSize, String pageIndex, List<EmployeesDependent> list, PagingInfo page);

}
