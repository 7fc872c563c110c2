/*
 * Holds the request's employees_document object, which Gson fills from the JSON key matching the
 * field name.
 */
package com.mitanor.staff_service;

public class EmployeesDocumentReqInfo {
    private EmployeesDocument employees_document = null; 
	public  EmployeesDocument getEmployeesDocument(){
		return employees_document;
	}
	public  void setEmployeesDocument(EmployeesDocument _employees_document){
		this.employees_document = _employees_document;
	}
}
