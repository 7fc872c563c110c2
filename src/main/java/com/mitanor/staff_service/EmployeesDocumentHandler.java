/*
 * Dispatches employee-document commands from a JSON request to the SQL data access object and
 * writes one formatted reply. process chooses a method by the command string. Each method parses
 * the request and reads the company id, and usually the language id, from it. It then calls the
 * matching EmployeesDocumentModel method obtained from the factory and appends a single response
 * to the supplied builder. A positive DAO result becomes status 0, and anything else, including a
 * caught exception, becomes -1; process then appends that same status to the verify builder.
 */
package com.mitanor.staff_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class EmployeesDocumentHandler {
    /**
     * Created on the first getInstance call; the shared Gson and logger hold no request state, so
     * one instance serves every call.
     */
    private static EmployeesDocumentHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    private static final Gson _gson = new Gson();

    private EmployeesDocumentHandler() {
    }

    /**
     * The first null check skips the lock once the instance exists; the second check, under the
     * lock, makes two threads racing on the first call create only one instance.
     */
    public static EmployeesDocumentHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null)
                    _instance = new EmployeesDocumentHandler();
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        // Stays -1 for an unrecognised command, so both the default reply and the verify line
        // report failure.
        long err = -1;
        switch (cmd) {
            case "add":
                err = addEmployeesDocument(data, respContent);
                break;
            case "delete":
                err = deleteEmployeesDocument(data, respContent);
                break;
            case "update":
                err = updateEmployeesDocument(data, respContent);
                break;
            case "detail":
                err = getEmployeesDocumentById(data, respContent);
                break;
            case "list":
                err = getListEmployeesDocument(data, respContent);
                break;
            case "search":
                err = getSearchEmployeesDocument(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err,"Not support"));
                break;
        }
        // Appended for every command, unsupported ones included, and carries only the status code
        // with an empty message and no data.
        verifyContent.append(CommonService.FormatResponse(err,"",""));
    }

    public long addEmployeesDocument(String data, StringBuilder content) {
        long uid = 0;
        long ret = -1;
        EmployeesDocument obj = null;
        try {
            EmployeesDocumentModel dao = EmployeesDocumentModelFactory.getDaoSQL();
            // Gson fills the request object from the JSON key employees_document; if that key is
            // absent obj is null, the DAO call throws inside this try, and the result is -1.
            EmployeesDocumentReqInfo reqInfo = _gson.fromJson(data, EmployeesDocumentReqInfo.class);
            obj = reqInfo.getEmployeesDocument();
            String  company_id = JsonParserUtil.getCompanyId(data);
            // The DAO returns the identity value generated for the new row, or -1 when the insert
            // fails.
            uid = dao.insert(company_id,obj);
            if (uid > 0)
                ret = 0;
        } catch (Exception ex) {
            logger.error("EmployeesDocumentHandler.addEmployeesDocument : " + ex.getMessage(), ex);
        }
        // On success the generated id is written back into the submitted object, so the reply
        // carries the stored record with its new id.
        if (obj!=null&&uid>0) {
            obj.setEmployeesDocumentId(uid);
            content.append(CommonService.FormatResponse(ret,"","employees_document",obj));
        } else content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }

    public long updateEmployeesDocument(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        EmployeesDocument obj = null;
        try {
            EmployeesDocumentModel dao = EmployeesDocumentModelFactory.getDaoSQL();
            EmployeesDocumentReqInfo reqInfo = _gson.fromJson(data, EmployeesDocumentReqInfo.class);
            obj = reqInfo.getEmployeesDocument();
            String  company_id = JsonParserUtil.getCompanyId(data);
            String  language_id = JsonParserUtil.getLanguageId(data);
            // updateByID returns 1 once its statement batch has run, so uid > 0 shows that the
            // update executed, not how many rows matched the id.
            uid = dao.updateByID(company_id,language_id,obj);
            if (uid > 0)
                ret = 0;
            
        } catch (Exception ex) {
           logger.error("EmployeesDocumentHandler.updateEmployeesDocument : " + ex.getMessage(), ex);
        }
        // The reply echoes the submitted object rather than reading the row back from the table.
        if (obj!=null&&uid>0) {
            content.append(CommonService.FormatResponse(ret,"","employees_document",obj));
        } else content.append(CommonService.FormatResponse(ret,"",""));
       
        return ret;
    }

    public int deleteEmployeesDocument(String data, StringBuilder content) {
        int ret = -1;
        try {
            EmployeesDocumentModel dao = EmployeesDocumentModelFactory.getDaoSQL();
            // The id is read as a string from employees_document.employees_document_id and passed
            // unchanged to the delete.
            String id = JsonParserUtil.parseStringValue(data, "employees_document", "employees_document_id");
            String  company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id,id);
            if (uid > 0)
                ret = 0;
        } catch (Exception ex) {
            logger.error("EmployeesDocumentHandler.deleteEmployeesDocument : " + ex.getMessage(), ex);
        }
        // Delete replies never carry data, only the status.
        content.append(CommonService.FormatResponse(ret,"",""));
        
        return ret;
    }

    public int getEmployeesDocumentById(String data, StringBuilder content) {
        int ret = -1;
        try {
            EmployeesDocumentModel dao = EmployeesDocumentModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "employees_document", "employees_document_id");
            // selectByID fills this empty object in place and returns 1 only when a row with the
            // id exists.
            EmployeesDocument obj =  new EmployeesDocument();  
            String  company_id = JsonParserUtil.getCompanyId(data);
            String  language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id,language_id,id, obj);
            if (uid >0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret,"","employees_document",obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("EmployeesDocumentHandler.getEmployeesDocumentById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }

    public int getListEmployeesDocument(String data, StringBuilder content) {
        int ret = -1;
        try {
            EmployeesDocumentModel dao = EmployeesDocumentModelFactory.getDaoSQL();
            List<EmployeesDocument> list =  new ArrayList<>();
            List<EmployeesDocument> list1 =  new ArrayList<>();
            EmployeesDocumentReqInfo reqInfo = _gson.fromJson(data, EmployeesDocumentReqInfo.class);
            EmployeesDocument obj = reqInfo.getEmployeesDocument();
            String  company_id = JsonParserUtil.getCompanyId(data);
            String  language_id = JsonParserUtil.getLanguageId(data);
            // Fills list with every document type for the language and list1 with the documents of
            // obj's employee id; an absent employees_document key leaves obj null, and the call
            // then yields -1.
            int uid = dao.selectAll(company_id,language_id,obj, list,list1);
            // selectAll returns 1 even when both result sets are empty, so an employee with no
            // documents still gets status 0 and every type with an empty list.
            if (uid >0) {
                
                // group the employee's documents under their document type
                for(int i =0 ;i<list.size();i++)
                {
                    List<EmployeesDocument> employees_document_list = new ArrayList<>();
                    
                    // Each type gets a fresh list; a type whose id is null or empty gets an empty
                    // one, and documents whose type matches no listed type are left out. Example:
                    // types A and B with documents A1, B1, A2 give A with [A1, A2] and B with
                    // [B1].
                    String doc_type = list.get(i).getDocumentType();
                    if(doc_type != null && !doc_type.equals("")){
                        for(int j =0;j<list1.size();j++){
                            if(list1.get(j).getDocumentType()!=null && list1.get(j).getDocumentType().equals(doc_type)){
                                employees_document_list.add(list1.get(j));
                            }
                        }
                    }
                    list.get(i).setEmployeesDocumentList(employees_document_list);
                }
                
                ret = 0;
                
                // The reply lists the document types, each holding its own documents, under
                // emp_doc_type_list.
                content.append(CommonService.FormatResponse(ret,"","emp_doc_type_list",list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("EmployeesDocumentHandler.getListEmployeesDocument : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }

    public int getSearchEmployeesDocument(String data, StringBuilder content) {
        int ret = -1;
        try {
            EmployeesDocumentModel dao = EmployeesDocumentModelFactory.getDaoSQL();
            List<EmployeesDocument> list =  new ArrayList<>();
            String  company_id = JsonParserUtil.getCompanyId(data);
             EmployeesDocumentReqInfo reqInfo = _gson.fromJson(data, EmployeesDocumentReqInfo.class);
            EmployeesDocument obj = reqInfo.getEmployeesDocument();
            String  language_id = JsonParserUtil.getLanguageId(data);
            // Page size and index stay strings here; the DAO parses them, and a missing or
            // non-numeric value makes it return -1.
            String page_size =  JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            // page is filled in place with the total page and row counts.
            int uid = dao.selectAll(company_id,language_id,obj,page_size,page_index, list,page);
            if (uid >0) {
                ret = 0;
                JsonObject json=new JsonObject();
                // The rows and the page totals go into one JSON object, so the reply holds
                // employees_document_list and page side by side.
                json.add("employees_document_list",_gson.toJsonTree(list));
                json.add("page",_gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret,"",json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("EmployeesDocumentHandler.getSearchEmployeesDocument : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }


}
