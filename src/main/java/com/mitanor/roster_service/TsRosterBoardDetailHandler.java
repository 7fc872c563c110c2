/*
 * Serves roster-board detail requests: process routes a command string to one handler method, and
 * that method reads the JSON request, gets the SQL data access object from
 * TsRosterBoardDetailModelFactory and calls it. Each handler appends one formatted response to
 * respContent and returns 0 on success or -1 on failure. Any exception inside a handler is logged
 * and becomes -1, so it never reaches the caller. The list command also nests the flat query
 * results into departments, each holding employees that each hold their detail rows.
 */
package com.mitanor.roster_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.staff_service.EmployeesDepartment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class TsRosterBoardDetailHandler {
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static TsRosterBoardDetailHandler _instance = null;
	private static final Lock createLock_= new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();
   
    private TsRosterBoardDetailHandler(){}
    
    /**
     * The outer null check skips the lock once the instance exists; the inner check under the lock
     * keeps two racing first callers from each building one.
     */
    public static TsRosterBoardDetailHandler getInstance() {
		if(_instance == null) {
			createLock_.lock();
			try {
				if(_instance == null) {
					_instance = new TsRosterBoardDetailHandler();
				}
			}
			finally {
				createLock_.unlock();
			}
		}
		return _instance;
    }
    /**
     * An unknown cmd leaves err at -1 and replies "Not support". Every command, known or not, also
     * appends its status code to verifyContent.
     */
    public void process(final String cmd, final String data, StringBuilder respContent,
    		StringBuilder verifyContent) {
    	long err = -1;
    	switch (cmd) {
    		case "add":
    			err = addTsRosterBoardDetail(data, respContent);
    			break;

    		case "add_list":
				err = addListTsRosterBoardDetail(data, respContent);
				break;
    		case "delete":
				err = deleteTsRosterBoardDetail(data,respContent);
    			break;

    		case "update":
				err = updateTsRosterBoardDetail(data, respContent);
    			break;

    		case "detail":
				err = getTsRosterBoardDetailById(data,respContent);
    			break;

    		case "list":
				err = getListTsRosterBoardDetail(data,respContent);
    			break;

    		case "search":
				err = getSearchTsRosterBoardDetail(data,respContent);
    			break;

    		default:
    			respContent.append(CommonService.FormatResponse(err, "Not support"));
    			break;			
    	}
    	
    	verifyContent.append(CommonService.FormatResponse(err, "",""));

	}

    /**
     * Adds one detail row. Success needs insert to return a positive value, so 0 or a negative
     * result both answer -1.
     */
    public long addTsRosterBoardDetail(final String data, StringBuilder content){
        long uid = 0;
        long ret = -1;
		TsRosterBoardDetail obj = null;
        try {
        	TsRosterBoardDetailModel dao = TsRosterBoardDetailModelFactory.getDaoSQL();
			// The same request text is read twice: once by Gson for the detail object and once by
			// JsonParserUtil for the company id.
			TsRosterBoardDetailReqInfo reqInfo = _gson.fromJson(data, TsRosterBoardDetailReqInfo.class);
			obj = reqInfo.getTsRosterBoardDetail();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id,obj);
			if(uid > 0) {
				ret = 0;
			}
        } catch (Exception ex) {
            logger.error("TsRosterBoardDetailHandler.addTsRosterBoardDetail : " + ex.getMessage(), ex);
        }
    	 
		 content.append(CommonService.FormatResponse(ret, "", ""));
		 return ret; 
    }
    
    /**
     * Inserts a board and its list of detail rows in one dao call. The request is parsed into two
     * request types: one supplies the detail list and the other supplies the board header.
     */
    public long addListTsRosterBoardDetail(final String data, StringBuilder content){
        long uid = 0;
        long ret = -1;
        TsRosterBoard obj = null;
        List<TsRosterBoardDetail> obj_list = null;
        try {
        	TsRosterBoardDetailModel dao = TsRosterBoardDetailModelFactory.getDaoSQL();
        	TsRosterBoardDetailReqInfo reqInfo1 = _gson.fromJson(data, TsRosterBoardDetailReqInfo.class);
        	TsRosterBoardReqInfo reqInfo = _gson.fromJson(data, TsRosterBoardReqInfo.class);
        	obj_list = reqInfo1.getTsRosterBoardDetailList();
        	obj = reqInfo.getTsRosterBoard();
        	String company_id = JsonParserUtil.getCompanyId(data);
        	uid = dao.insert(company_id,obj,obj_list);
			if(uid > 0) {
				ret = 0;
			}
        } catch (Exception ex) {
            logger.error("TsRosterBoardDetailHandler.addListTsRosterBoardDetail : " + ex.getMessage(), ex);
        }
    	 
       	content.append(CommonService.FormatResponse(ret, "",""));
        return ret;

    }

    /**
     * The reply includes the updated object only when updateByID reports a positive count.
     * Otherwise it gets the bare status.
     */
    public long updateTsRosterBoardDetail(final String data, StringBuilder content){
        long ret = -1;
        long uid = 0;
		TsRosterBoardDetail obj = null;
        try {
        	TsRosterBoardDetailModel dao = TsRosterBoardDetailModelFactory.getDaoSQL();		
    		TsRosterBoardDetailReqInfo reqInfo = _gson.fromJson(data, TsRosterBoardDetailReqInfo.class);
    		obj = reqInfo.getTsRosterBoardDetail();		
    		String company_id = JsonParserUtil.getCompanyId(data);
    		uid = dao.updateByID(company_id,obj);
			if(uid > 0) {
				ret = 0;
			}
        } catch (Exception ex) {
            logger.error("TsRosterBoardDetailHandler.updateTsRosterBoardDetail : " + ex.getMessage(), ex);
        }
        // obj stays null if parsing failed before the update, so this check also covers that path.
        if(obj != null && uid > 0) {
        	content.append(CommonService.FormatResponse(ret, "","ts_roster_board_detail", obj));
		}
		else {
			content.append(CommonService.FormatResponse(ret, "","")); 
		}
        return ret;

    }

    /**
     * A detail row is keyed by employee_id plus working_date, both read as strings from the
     * ts_roster_board_detail object.
     */
    public int deleteTsRosterBoardDetail(final String data, StringBuilder content){
        int ret = -1;
        try {

        	TsRosterBoardDetailModel dao = TsRosterBoardDetailModelFactory.getDaoSQL();
         	String id = JsonParserUtil.parseStringValue(data, "ts_roster_board_detail", "employee_id");
         	String working_date = JsonParserUtil.parseStringValue(data, "ts_roster_board_detail", "working_date");
        	String company_id = JsonParserUtil.getCompanyId(data);
        	int uid = dao.deleteByID(company_id, id,working_date);  			
			if(uid > 0) {
				ret = 0;
			}
        } catch (Exception ex) {
            logger.error("TsRosterBoardDetailHandler.deleteTsRosterBoardDetail : " + ex.getMessage(), ex);
        }
       	content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;

    }

    /**
     * selectByID fills the empty obj in place; a positive return means a row was found and obj is
     * sent back.
     */
    public int getTsRosterBoardDetailById(String data, StringBuilder content){
        int ret = -1;
       	try {
       		TsRosterBoardDetailModel dao = TsRosterBoardDetailModelFactory.getDaoSQL();  
        	String id = JsonParserUtil.parseStringValue(data, "ts_roster_board_detail", "employee_id");
        	String working_date = JsonParserUtil.parseStringValue(data, "ts_roster_board_detail", "working_date");
            TsRosterBoardDetail obj = new TsRosterBoardDetail();
        	String company_id = JsonParserUtil.getCompanyId(data);
       		int uid = dao.selectByID(company_id,id,working_date, obj);
    		if(uid > 0) {
    			ret = 0;
    			content.append(CommonService.FormatResponse(ret, "","ts_roster_board_detail", obj));
    			return ret;
    		}
        } catch (Exception ex) {
            logger.error("TsRosterBoardDetailHandler.getTsRosterBoardDetailById: " + ex.getMessage(), ex);
        }
       	content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
 	 
    }
    
    /**
     * Returns a new list of the rows whose employee id equals employee_id, in their original
     * order; the input list is not changed.
     */
    private List<TsRosterBoardDetail> getTsRosterBoardDetail(long employee_id,List<TsRosterBoardDetail> list){
    	List<TsRosterBoardDetail> list1 = new ArrayList<>();
    	for(int i = 0; i < list.size(); i++) {
    		if(list.get(i).getEmployeeId() == employee_id) {
    			list1.add(list.get(i));
    		}
    	}
    	
    	return list1;
    }
    
    /**
     * Same filter as above, matching EmployeeRoster entries on department id.
     */
    private List<EmployeeRoster> getEmployeeRoster(long dept_id,List<EmployeeRoster> list){
    	List<EmployeeRoster> list1 = new ArrayList<>();
    	for(int i = 0; i < list.size(); i++) {
    		if(list.get(i).getDepartmentId() == dept_id) {
    			list1.add(list.get(i));
    		}
    	}
    	
    	return list1;
    }

    /**
     * Builds a department → employee → detail tree for one board and an optional department
     * filter.
     */
    public int getListTsRosterBoardDetail(String data, StringBuilder content){
        int ret = -1;
        try {
           	TsRosterBoardDetailModel dao = TsRosterBoardDetailModelFactory.getDaoSQL();
        	List<EmployeesDepartment> emp_dept_list = new ArrayList<>();
        	List<EmployeeRoster> emp_list = new ArrayList<>();
        	List<TsRosterBoardDetail> list = new ArrayList<>();
        	String department_id = JsonParserUtil.parseStringValue(data, "employees_department", "department_id");
        	TsRosterBoardReqInfo reqInfo = _gson.fromJson(data, TsRosterBoardReqInfo.class);
        	TsRosterBoard obj = reqInfo.getTsRosterBoard();
        	String company_id = JsonParserUtil.getCompanyId(data);
        	String language_id = JsonParserUtil.getLanguageId(data); 
           	// selectAll fills the three flat lists; the loops below only regroup them by id.
           	int uid = dao.selectAll(company_id,language_id,obj,department_id,emp_dept_list,emp_list,list);         	        	
        	// Gives each employee its own detail rows. For example, detail rows for employees 7, 7
        	// and 9 give employee 7 two rows and employee 9 one row.
        	for(int i = 0; i < emp_list.size(); i++) {
        		List<TsRosterBoardDetail> list1 = getTsRosterBoardDetail(emp_list.get(i).getEmployeeId(),list);
        		emp_list.get(i).setTsRosterBoardDetailList(list1);
        	}
        	
        	// Gives each department the employees whose department id matches. An employee whose
        	// department is not in emp_dept_list appears in no group and is left out of the reply.
        	for(int i = 0; i < emp_dept_list.size(); i++) {
        		List<EmployeeRoster> list1 = getEmployeeRoster(emp_dept_list.get(i).getDepartmentId(),emp_list);
        		emp_dept_list.get(i).setEmployeeRosterList(list1);
        	}
			// The regrouping above runs even when uid is not positive, but its result is only sent
			// back on success.
			if(uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "","department_roster_list", emp_dept_list));
				return ret;
			}
        } catch (Exception ex) {
			logger.error("TsRosterBoardDetailHandler.getListTsRosterBoardDetail : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
 	 	return ret;

    }

    /**
     * Paged search over detail rows, using the detail object from the request as the filter.
     */
    public int getSearchTsRosterBoardDetail(String data, StringBuilder content){
        int ret = -1;
        try {
         	TsRosterBoardDetailModel dao = TsRosterBoardDetailModelFactory.getDaoSQL();
        	List<TsRosterBoardDetail>  list= new ArrayList<>();
        	String company_id = JsonParserUtil.getCompanyId(data);
            TsRosterBoardDetailReqInfo reqInfo = _gson.fromJson(data, TsRosterBoardDetailReqInfo.class); 
    		TsRosterBoardDetail obj = reqInfo.getTsRosterBoardDetail();
        	String language_id = JsonParserUtil.getLanguageId(data); 
        	String page_size = JsonParserUtil.getPageSize(data);
        	String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            // Page size and page index are passed on as strings, and the dao fills both list and
            // page.
            int uid = dao.selectAll(company_id,language_id,obj, page_size,page_index,list,page);
             if(uid > 0) {
    			ret = 0;
    			JsonObject json = new JsonObject();
    			// The reply wraps the rows and the paging data in one JSON object under two keys.
    			json.add("ts_roster_board_detail_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
    			return ret;
    		}
        } catch (Exception ex) {
	                logger.error("TsRosterBoardDetailHandler.getSearchTsRosterBoardDetail : " + ex.getMessage(), ex);
	        }
          
       	content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
