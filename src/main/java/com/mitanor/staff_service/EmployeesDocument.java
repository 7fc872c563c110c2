/*
 * Plain holder for one document attached to an employee: its own id, the owning employee id, a
 * type code with a separate display name, a document name and a download link. It can also carry a
 * list of further EmployeesDocument objects.
 */
package com.mitanor.staff_service;

import java.util.List;

public class EmployeesDocument {
    private long employees_document_id;
    private long employee_id;
    private String document_type;  
    /**
     * Readable name for document_type, held apart from the code itself.
     */
    private String document_type_name; 
    private String document_name;
    private String link_download;
    /**
     * Null until setEmployeesDocumentList is called; the getter returns it as stored.
     */
    private List<EmployeesDocument> employees_document_list = null;

    public List<EmployeesDocument> getEmployeesDocumentList() { return employees_document_list; }
    public void setEmployeesDocumentList(List<EmployeesDocument> value) { employees_document_list = value; }

    public long getEmployeesDocumentId() { return employees_document_id; }
    public void setEmployeesDocumentId(long _employees_document_id) { employees_document_id = _employees_document_id; }
    
    public long getEmployeeId() { return employee_id; }
    public void setEmployeeId(long _employee_id) { employee_id = _employee_id; }
    
    public String getDocumentType() { return document_type; }
    public void setDocumentType(String _document_type) { document_type = _document_type; }

    public String getDocumentTypeName() { return document_type_name; }
    /**
     * Despite the parameter's name, this sets document_type_name, not document_type.
     */
    public void setDocumentTypeName(String _document_type) { document_type_name = _document_type; }

    public String getDocumentName() { return document_name; }
    public void setDocumentName(String _document_name) { document_name = _document_name; }

    public String getLinkDownload() { return link_download; }
    public void setLinkDownload(String _link_download) { link_download = _link_download; }

}
