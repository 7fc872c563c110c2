/*
 * Declares the employee-document data operations the handler calls, each keyed by company id. The
 * select methods fill objects and lists that the caller supplies, and every method returns a
 * positive value on success.
 */
package com.mitanor.staff_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface EmployeesDocumentModel {
    long insert(String company_id,EmployeesDocument employeesdocument);
    int deleteByID(String company_id,String employees_document_id);
    long updateByID(String company_id,String language_id,EmployeesDocument employeesdocument);
    int selectByID(String company_id,String language_id,String employees_document_id, EmployeesDocument employeesdocument);
    int selectAll(String company_id,String language_id,EmployeesDocument obj, List<EmployeesDocument> listEmployeesDocument,List<EmployeesDocument> listEmployeesDocument1);
    int selectAll(String company_id,String language_id,EmployeesDocument obj,String page_size,String page_index, List<EmployeesDocument> listEmployeesDocument,PagingInfo page);
}
