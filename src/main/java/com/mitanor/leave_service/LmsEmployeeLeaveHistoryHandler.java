/*
 * Routes leave-history commands to handler methods. Each method parses the JSON request with Gson
 * and JsonParserUtil, calls the SQL model from the factory (and LmsCommonFunction for validation),
 * and appends a formatted response to the caller's buffer. process picks the method by command
 * name and lets it write the body into respContent. It then appends a second response carrying
 * only the status code to verifyContent. Every handler method starts its code at -1, turns a
 * positive model result into 0, and logs and swallows any exception. One instance is shared
 * through getInstance.
 */
package com.mitanor.leave_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.DateTime;
import com.mitanor.common.EncrypterDecrypter;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Singleton: the constructor is private and getInstance builds the one instance lazily.
 */
public class LmsEmployeeLeaveHistoryHandler {
	private static LmsEmployeeLeaveHistoryHandler _instance = null;
	/**
	 * Guards only the creation step in getInstance; once the instance exists, callers read
	 * _instance without taking the lock.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One Gson instance serves all calls; Gson instances can be used from several threads at once.
	 */
	private static final Gson _gson = new Gson();
	
	private LmsEmployeeLeaveHistoryHandler() {}
	
	/**
	 * Double-checked creation. The outer null test skips the lock once the instance exists. The
	 * inner test stops two threads that both saw null from each building an instance.
	 */
	public static LmsEmployeeLeaveHistoryHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
				    _instance = new LmsEmployeeLeaveHistoryHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * err starts at -1, so an unknown command produces code -1 with the text "Not support". For
	 * known commands, the chosen method has already written its own body into respContent.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {

    	long err = -1;

    	switch(cmd) {
    		
			case "check_valid_add_leave":
				err = checkValidAddLmsEmployeeLeaveHistory(data, respContent);
			break;
			
			case "add_list":
				err = addListLmsEmployeeLeaveHistory(data, respContent);
			break;
			
			case "history_list":
			    err = getSearchSummaryLmsEmployeeLeaveHistory(data, respContent);
			break;
			
			case "delete":
			    err = deleteLmsEmployeeLeaveHistory(data, respContent);
			break;
			
			case "update":
			    err = updateLmsEmployeeLeaveHistory(data, respContent);
			break;

			case "detail":
			    err = getLmsEmployeeLeaveHistoryById(data, respContent);
			break;
			
			case "list_by_request_id":
			    err = getListLmsEmployeeLeaveHistoryByRequestId(data, respContent);
			break;
			
			case "list":
			    err = getListLmsEmployeeLeaveHistory(data, respContent);
			break;
			
			case "search":
			    err = getSearchLmsEmployeeLeaveHistory(data, respContent);
			break;
			
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;

    	}

    	// Runs after the switch on every path, so verifyContent always receives a response holding
    	// only the status code, separate from the body.
    	verifyContent.append(CommonService.FormatResponse(err, "", ""));

    }

	/**
	 * Lists all rows that share one request id. The id arrives in the encrypted URL form produced
	 * by the summary search and is decrypted before selectAll. The rows are returned as the model
	 * gives them, without encrypting again. A missing lms_employee_leave_history object and a
	 * non-positive model result both end in the plain -1 response.
	 */
	public long getListLmsEmployeeLeaveHistoryByRequestId(String data, StringBuilder content) {
		
		long ret = -1;
		long uid = 0;
    	LmsEmployeeLeaveHistory obj = null;
        
        try {
        	List<LmsEmployeeLeaveHistory> list = new ArrayList<LmsEmployeeLeaveHistory>();
        	LmsEmployeeLeaveHistoryModel dao = LmsEmployeeLeaveHistoryModelFactory.getDaoSQL();
        	LmsEmployeeLeaveHistoryReqInfo reqInfo = _gson.fromJson(data, LmsEmployeeLeaveHistoryReqInfo.class);
            obj = reqInfo.getLmsEmployeeLeaveHistory();
        	
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            
            if (obj != null) {
            	uid = dao.selectAll(company_id, language_id, EncrypterDecrypter.getInstance().decryptURL(obj.getRequestId()), list);

                if (uid > 0) {                          
                    ret = 0;
                	content.append(CommonService.FormatResponse(ret, "", "lms_employee_leave_history_list", list));
                	return ret;
                }	
            }
            
        } catch (Exception ex) {
        	logger.error("LmsEmployeeLeaveHistoryHandler.getListLmsEmployeeLeaveHistoryByRequestId : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	/**
	 * Paged summary search behind history_list. The filter object, page size and page index go to
	 * selectAllRequestSummary together with the list and paging object. The body then carries the
	 * list and the paging info side by side.
	 */
	public int getSearchSummaryLmsEmployeeLeaveHistory(String data, StringBuilder content) {
		
		int ret = -1;
        
        try {
        	LmsEmployeeLeaveHistoryModel dao = LmsEmployeeLeaveHistoryModelFactory.getDaoSQL();
        	List<LmsEmployeeLeaveHistory> list = new ArrayList<LmsEmployeeLeaveHistory>();
            String company_id = JsonParserUtil.getCompanyId(data);
                
            LmsEmployeeLeaveHistoryReqInfo reqInfo = _gson.fromJson(data, LmsEmployeeLeaveHistoryReqInfo.class);
            LmsEmployeeLeaveHistory obj = reqInfo.getLmsEmployeeLeaveHistory();

            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
                
            // Passed to the model and then serialized as-is under the page key.
            PagingInfo page = new PagingInfo();
            
            int uid = dao.selectAllRequestSummary(company_id, language_id, obj, page_size, page_index, list, page);

            if (uid > 0) {
            	// Rewrites each row in place before serialization. The response therefore carries
            	// only the encryptURL form of each request id, which is the form
            	// list_by_request_id decrypts.
            	for (int i = 0; i < list.size(); i++) {
            		list.get(i).setRequestId(EncrypterDecrypter.getInstance().encryptURL(list.get(i).getRequestId()));
            	}
            	
                ret = 0;
                JsonObject json = new JsonObject();
    			json.add("lms_employee_leave_history_list", _gson.toJsonTree(list));
    			json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("LmsEmployeeLeaveHistoryHandler.getSearchSummaryLmsEmployeeLeaveHistory : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	/**
	 * Validates a batch of leave rows without saving anything. The same JSON is parsed twice, once
	 * for the leave type and once for the row list. The checker's result picks the response: a
	 * positive result gives code 0 and echoes the submitted list. The -2 and -19 cases below
	 * return that code, and any other value, including an exception, gives -1.
	 */
	public long checkValidAddLmsEmployeeLeaveHistory(String data, StringBuilder content) {
		
		long uid = 0;
    	long ret = -1;
        List<LmsEmployeeLeaveHistory> list = null;
        LmsLeaveType leave_type = null;
        
        try {
        	LmsLeaveTypeReqInfo reqInfoLmsLeaveType = _gson.fromJson(data, LmsLeaveTypeReqInfo.class);
        	LmsEmployeeLeaveHistoryReqInfo reqInfo = _gson.fromJson(data, LmsEmployeeLeaveHistoryReqInfo.class);
            leave_type = reqInfoLmsLeaveType.getLmsLeaveType();
            list = reqInfo.getLmsEmployeeLeaveHistoryList();
            List<LmsEmployeeLeaveHistory> list_conflicts = new ArrayList<LmsEmployeeLeaveHistory>();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            
            uid = LmsCommonFunction.getInstance().checkValidEmployeeLeaveHistory(company_id, language_id, list, leave_type, list_conflicts);
            
            if (uid > 0) {                          
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "lms_employee_leave_history_list", list));
                return ret;
            }
            
            // day off policy is not configured
            if (uid == -2) {
            	ret = uid;
            	// The message text is the leave type's remark, read after the check has run on
            	// that same object.
            	content.append(CommonService.FormatResponse(ret, leave_type.getRemark(), ""));
                return ret;
            }
            
            // requested leave conflicts with existing requests
            if (uid == -19) {
            	ret = uid;
            	// Here the body lists the conflicting rows, not the submitted ones.
            	content.append(CommonService.FormatResponse(ret, "", "lms_employee_leave_history_list", list_conflicts));
                return ret;
            }
        } catch (Exception ex) {
        	logger.error("LmsEmployeeLeaveHistoryHandler.checkValidAddLmsEmployeeLeaveHistory : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	/**
	 * Runs the same validation as check_valid_add_leave and, on success, inserts the whole list
	 * under one new request id. Outcomes: 0 with the submitted list, -2 with the leave type's
	 * remark, -19 with the conflict list, or -1 for anything else.
	 */
	public long addListLmsEmployeeLeaveHistory(String data, StringBuilder content) {
		
		long uid = 0;
    	long ret = -1;
        List<LmsEmployeeLeaveHistory> list = null;
        LmsLeaveType leave_type = null;
        
        try {
        	// Created once per call, before parsing, so every row in the batch is inserted under
        	// the same 36-character upper-case UUID text.
        	String request_id = UUID.randomUUID().toString().toUpperCase();
            
        	LmsLeaveTypeReqInfo reqInfoLmsLeaveType = _gson.fromJson(data, LmsLeaveTypeReqInfo.class);
        	LmsEmployeeLeaveHistoryReqInfo reqInfo = _gson.fromJson(data, LmsEmployeeLeaveHistoryReqInfo.class);
            leave_type = reqInfoLmsLeaveType.getLmsLeaveType();
            list = reqInfo.getLmsEmployeeLeaveHistoryList();
            List<LmsEmployeeLeaveHistory> list_conflicts = new ArrayList<LmsEmployeeLeaveHistory>();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            
            uid = LmsCommonFunction.getInstance().checkValidEmployeeLeaveHistory(company_id, language_id, list, leave_type, list_conflicts);
        	
        	if (uid > 0) {
        		LmsEmployeeLeaveHistoryModel daoLeaveHistory = LmsEmployeeLeaveHistoryModelFactory.getDaoSQL();
            	// uid is reused here: from this point it holds insert's result, and that result is
            	// checked against the same -2 and -19 codes as the validator's.
            	uid = daoLeaveHistory.insert(company_id, request_id, leave_type, list);
                
                if (uid > 0) {                          
                    ret = 0;
                    content.append(CommonService.FormatResponse(ret, "", "lms_employee_leave_history_list", list));
                    return ret;
                }
                
                if (uid == -2) {
                	ret = uid;
                	content.append(CommonService.FormatResponse(ret, leave_type.getRemark(), ""));
                    return ret;
                }
                
                // list_conflicts is a local that insert never receives, so on this path it holds
                // only what the validator put there.
                if (uid == -19) {
                	ret = uid;
                	content.append(CommonService.FormatResponse(ret, "", "lms_employee_leave_history_list", list_conflicts));
                    return ret;
                }
        	} else {
        		// Validation failed. Only -2 and -19 get a specific response; any other value
        		// falls through to the plain -1 response.
        		if (uid == -2) {
                	ret = uid;
                	content.append(CommonService.FormatResponse(ret, leave_type.getRemark(), ""));
                    return ret;
                }
                
                if (uid == -19) {
                	ret = uid;
                	content.append(CommonService.FormatResponse(ret, "", "lms_employee_leave_history_list", list_conflicts));
                    return ret;
                }
        	}
        } catch (Exception ex) {
        	logger.error("LmsEmployeeLeaveHistoryHandler.addListLmsEmployeeLeaveHistory : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	/**
	 * Updates one row by id. The stored row is loaded first, and a missing row gives -9. The row
	 * is validated again only when its leave type changes from another value to "AL"; otherwise it
	 * is written directly. The response includes the submitted object only when the last model
	 * call returned a positive value.
	 */
	public long updateLmsEmployeeLeaveHistory(String data, StringBuilder content) {
        
        long ret = -1;
        long uid = 0;
    	LmsEmployeeLeaveHistory obj = null;
    	// Only the leave type id is copied in below, so the validator receives a leave type that
    	// carries just its id.
    	LmsLeaveType leave_type = new LmsLeaveType();
    	LmsEmployeeLeaveHistory old_obj = new LmsEmployeeLeaveHistory();
        
        try {
        	LmsEmployeeLeaveHistoryModel dao = LmsEmployeeLeaveHistoryModelFactory.getDaoSQL();
        	LmsEmployeeLeaveHistoryReqInfo reqInfo = _gson.fromJson(data, LmsEmployeeLeaveHistoryReqInfo.class);
        	obj = reqInfo.getLmsEmployeeLeaveHistory();
            
        	// A request without the lms_employee_leave_history object throws here, and the catch
        	// leaves ret at -1.
        	leave_type.setLeaveTypeId(obj.getLeaveTypeId());
        	
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            
            // selectByID fills old_obj, and its stored leave type decides which branch runs.
            uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getEmployeeLeaveHistoryId()), old_obj);
            
            if (uid <= 0) {
            	ret = -9;
            	content.append(CommonService.FormatResponse(ret, "Find not fount leave history", ""));
                return ret;
            }
            
            // switching to annual leave needs the leave to be validated first
            if (!old_obj.getLeaveTypeId().equals("AL") && obj.getLeaveTypeId().equals("AL")) {
            	uid = LmsCommonFunction.getInstance().checkValidEmployeeLeaveHistory(company_id, language_id, obj, leave_type);
                
                if (uid > 0) {
        			uid = dao.updateByID(company_id, obj);
        			
                    if(uid > 0) ret = 0;
                } else {
                	// Only -2 gets its own response. Any other failure falls through with ret -1
                	// and a non-positive uid, so the plain response below is sent.
                	if (uid == -2) {
                    	ret = uid;
                    	content.append(CommonService.FormatResponse(ret, leave_type.getRemark(), ""));
                        return ret;
                    }
                }
            } else {
        		uid = dao.updateByID(company_id, obj);
        		
                if(uid > 0) ret = 0;
        	}
        	
        } catch(Exception ex) {
            logger.error("LmsEmployeeLeaveHistoryHandler.updateLmsEmployeeLeaveHistory : " + ex.getMessage(), ex);
        }

        // A positive uid here comes from updateByID, and ret was set to 0 at the same point.
        if (obj != null && uid > 0) content.append(CommonService.FormatResponse(ret, "", "lms_employee_leave_history", obj));
        else content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }
	
	/**
	 * Deletes one row. selectByID is given the request object itself to fill, and the from_date
	 * then read from it supplies the month and year passed to deleteByID along with the id. A
	 * positive delete result gives 0. A non-positive delete result is returned as the code itself,
	 * and a failed lookup leaves -1.
	 */
	public int deleteLmsEmployeeLeaveHistory(String data, StringBuilder content) {
        
		int ret = -1;
        int uid = 0;
        
        try {
        	LmsEmployeeLeaveHistoryModel dao = LmsEmployeeLeaveHistoryModelFactory.getDaoSQL();
        	LmsEmployeeLeaveHistoryReqInfo reqInfo = _gson.fromJson(data, LmsEmployeeLeaveHistoryReqInfo.class);
            LmsEmployeeLeaveHistory obj = reqInfo.getLmsEmployeeLeaveHistory();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            
            uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getEmployeeLeaveHistoryId()), obj);
            
            // Both the lookup result and the id must be positive, so an id of 0 (key absent from
            // the JSON) never reaches deleteByID.
            if (uid > 0 && obj.getEmployeeLeaveHistoryId() > 0) {
            	DateTime from_date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(obj.getFromDate());
            	uid = dao.deleteByID(company_id, String.valueOf(from_date.getMonth()), String.valueOf(from_date.getYear()), String.valueOf(obj.getEmployeeLeaveHistoryId()));
            	
                if(uid > 0) ret = 0;
                else ret = uid;
            }
            
        } catch(Exception ex) {
            logger.error("LmsEmployeeLeaveHistoryHandler.deleteLmsEmployeeLeaveHistory : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
	
	/**
	 * Reads the id as raw text from lms_employee_leave_history.employee_leave_history_id instead
	 * of through Gson, and has the model fill a new object. A positive lookup returns 0 with that
	 * object.
	 */
	public int getLmsEmployeeLeaveHistoryById(String data, StringBuilder content) {
		
		int ret = -1;
        
        try {
        	LmsEmployeeLeaveHistoryModel dao = LmsEmployeeLeaveHistoryModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "lms_employee_leave_history", "employee_leave_history_id");
            LmsEmployeeLeaveHistory obj = new LmsEmployeeLeaveHistory();	
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            
            int uid = dao.selectByID(company_id, language_id, id, obj);

            if (uid > 0) {                          
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "lms_employee_leave_history", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("LmsEmployeeLeaveHistoryHandler.getLmsEmployeeLeaveHistoryById: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	/**
	 * Lists rows for an employee_id and passes an extra xml string through to the model unchanged.
	 * Both values are read as text from the lms_employee_leave_history object. A non-positive
	 * model result or an exception gives -1.
	 */
	public int getListLmsEmployeeLeaveHistory(String data, StringBuilder content) {
		
		int ret = -1;
        
        try {
        	LmsEmployeeLeaveHistoryModel dao = LmsEmployeeLeaveHistoryModelFactory.getDaoSQL();
        	List<LmsEmployeeLeaveHistory> list = new ArrayList<LmsEmployeeLeaveHistory>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String xml = JsonParserUtil.parseStringValue(data, "lms_employee_leave_history", "xml");
            String employee_id = JsonParserUtil.parseStringValue(data, "lms_employee_leave_history", "employee_id");
            
            int uid = dao.selectAll(company_id, language_id, employee_id, xml, list);

            if (uid > 0) {                          
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "lms_employee_leave_history_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("LmsEmployeeLeaveHistoryHandler.getListLmsEmployeeLeaveHistory : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	/**
	 * Follows the same paging flow as the summary search, but calls the paged selectAll overload
	 * and leaves request ids in their stored form.
	 */
	public int getSearchLmsEmployeeLeaveHistory(String data, StringBuilder content) {
		
		int ret = -1;
        
        try {
        	LmsEmployeeLeaveHistoryModel dao = LmsEmployeeLeaveHistoryModelFactory.getDaoSQL();
        	List<LmsEmployeeLeaveHistory> list = new ArrayList<LmsEmployeeLeaveHistory>();
            String company_id = JsonParserUtil.getCompanyId(data);
                
            LmsEmployeeLeaveHistoryReqInfo reqInfo = _gson.fromJson(data, LmsEmployeeLeaveHistoryReqInfo.class);
            LmsEmployeeLeaveHistory obj = reqInfo.getLmsEmployeeLeaveHistory();

            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
                
            PagingInfo page = new PagingInfo();
            
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);

            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
    			json.add("lms_employee_leave_history_list", _gson.toJsonTree(list));
    			json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("LmsEmployeeLeaveHistoryHandler.getSearchLmsEmployeeLeaveHistory : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}

}
