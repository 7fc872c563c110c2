/*
 * Dispatches calendar commands from JSON requests: each handler parses the payload, and write
 * handlers call EmployeesCalendarCommon.updateEmployeesCalendar before storing so the entry
 * carries its derived recurrences and attendees. Reminder mail produced by that step is stored
 * through MailingQueueModel after the entry itself by add, update and continue. Every handler
 * reports 0 on success and -1 otherwise, logging exceptions instead of throwing, and appends a
 * formatted response to the caller's buffer.
 */
package com.mitanor.staff_calendar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.utility_service.MailingQueue;
import com.mitanor.utility_service.MailingQueueModel;
import com.mitanor.utility_service.MailingQueueModelFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class EmployeesCalendarHandler {
    private static EmployeesCalendarHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());

    private static final Gson _gson = new Gson();

    /**
     * Private so that instances are only obtained through getInstance.
     */
    private EmployeesCalendarHandler() {

    }
    
    /**
     * Double-checked creation: the locked second test stops two racing threads from both creating
     * an instance.
     */
    public static EmployeesCalendarHandler getInstance()
    {
		if (_instance == null)
		{
	    	createLock_.lock();
	    	try
	    	{
		    	if (_instance == null)
		    	{
		    		_instance = new EmployeesCalendarHandler();
		        }
	    	}
	    	finally
	    	{
	    		createLock_.unlock();
	    	}
		}
		return _instance;
    }

	/**
	 * Unknown commands keep err at -1 and answer "Not support"; for every command, known or not,
	 * the resulting code is also written to verifyContent.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        long err = -1;
        
        switch (cmd) {
            case "add":
                err = addEmployeesCalendar(data, respContent);
                break;
            case "delete":
                err = deleteEmployeesCalendar(data, respContent);
                break;
    	    case "update":
    	        err = updateEmployeesCalendar(data, respContent);
    	        break;
    	    case "continue":
                err = continueEmployeesCalendar(data, respContent);
                break;
    	    case "dismiss":
                err = dismissEmployeesCalendar(data, respContent);
                break;
    	    case "detail":
    	        err = getEmployeesCalendarById(data, respContent);
                break;
            case "list":
                err = getListEmployeesCalendar(data, respContent);
                break;
            case "search":
                err = getSearchEmployeesCalendar(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
        }
        
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Sets status 1 and the created date before deriving, because the derivation copies these into
     * the queued mail. The result is 0 when the insert returns a positive id and either no mail
     * was produced or the mail insert also returns a positive value. The uid variable is reused
     * for the mail insert, so that result also decides whether the entry is echoed in the
     * response.
     */
    public long addEmployeesCalendar(String data, StringBuilder content) {
        long uid = 0;
        long ret = -1;
	    EmployeesCalendar obj = null;
	    
	    try
	    {
	        String current_date = CommonService.getCurrentDate();
	        MailingQueueModel dao1 = MailingQueueModelFactory.getDaoSQL();
	        EmployeesCalendarModel dao = EmployeesCalendarModelFactory.getDaoSQL();
	        EmployeesCalendarReqInfo reqInfo = _gson.fromJson(data, EmployeesCalendarReqInfo.class);
	        obj = reqInfo.getEmployeesCalendar();		        
	        String company_id = JsonParserUtil.getCompanyId(data);
	        String language_id = JsonParserUtil.getLanguageId(data);        
	        List<MailingQueue> list_queue = new ArrayList<MailingQueue>();
	        obj.setStatus(1);
	        obj.setCreatedDate(current_date);            
	        EmployeesCalendarCommon.getInstance().updateEmployeesCalendar(company_id, language_id, "employees_calendar", obj, list_queue);
	        
	        uid = dao.insert(company_id, obj);
	        // The new id only exists after insert, but the mail was built earlier from the
	        // request's calendar id, so the loop below rewrites each entry's branch id to the new
	        // id before the mail is stored.
	        if (uid > 0)
	        {
	            // update calendar id for queue
	            obj.setCalendarId(uid);        
	            if (list_queue.size() == 0) {
	                ret = 0;
	            }
	            if (list_queue.size() > 0) {
	                for (int i = 0; i < list_queue.size(); i++) {
	                    list_queue.get(i).setBranchId(uid);
	                }
	                uid = dao1.insert(company_id, list_queue);
	                if (uid > 0) {
	                    ret = 0;
	                }
	            }
	        }
		}
		catch (Exception ex)
		{
		    logger.error("EmployeesCalendarHandler.addEmployeesCalendar : " + ex.getMessage(), ex);
		}
        
        if (obj != null && uid > 0)
            content.append(CommonService.FormatResponse(ret, "", "employees_calendar", obj));
        else
            content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Marks the entry with status 2 and runs the derivation, so dismissCalendar receives obj with
     * rebuilt recurrence and attendee lists. Only dismissCalendar's result decides the outcome;
     * the mail list built along the way is not passed to any model.
     */
    public long dismissEmployeesCalendar(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
	    EmployeesCalendar obj = null;
	    
	    try
	    {
	        EmployeesCalendarModel dao = EmployeesCalendarModelFactory.getDaoSQL();
	        EmployeesCalendarReqInfo reqInfo = _gson.fromJson(data, EmployeesCalendarReqInfo.class);
	        obj = reqInfo.getEmployeesCalendar();		        
	        String company_id = JsonParserUtil.getCompanyId(data);
	        String language_id = JsonParserUtil.getLanguageId(data);        
	        List<MailingQueue> list_queue = new ArrayList<MailingQueue>();
	        obj.setStatus(2); // dismiss
	        EmployeesCalendarCommon.getInstance().updateEmployeesCalendar(company_id, language_id, "employees_calendar", obj, list_queue);
    		uid = dao.dismissCalendar(company_id, language_id, obj);
	        if (uid > 0)
	        {
	            ret = 0;
            }
		}
		catch (Exception ex)
		{
		    logger.error("EmployeesCalendarHandler.dismissEmployeesCalendar : " + ex.getMessage(), ex);
		}
        
    	if (obj != null && uid > 0)
    	    content.append(CommonService.FormatResponse(ret, "", "employees_calendar", obj));
    	else
    	    content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Same sequence as update but stored through continueReminder. The queued mail keeps the
     * calendar id sent in the request as its branch id, since no new id is issued here.
     */
    public long continueEmployeesCalendar(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
	    EmployeesCalendar obj = null;
	    
	    try
	    {
	        MailingQueueModel dao1 = MailingQueueModelFactory.getDaoSQL();
	        EmployeesCalendarModel dao = EmployeesCalendarModelFactory.getDaoSQL();
	        EmployeesCalendarReqInfo reqInfo = _gson.fromJson(data, EmployeesCalendarReqInfo.class);
	        obj = reqInfo.getEmployeesCalendar();		        
	        String company_id = JsonParserUtil.getCompanyId(data);
	        String language_id = JsonParserUtil.getLanguageId(data);        
	        List<MailingQueue> list_queue = new ArrayList<MailingQueue>();
	        obj.setStatus(1);
	        EmployeesCalendarCommon.getInstance().updateEmployeesCalendar(company_id, language_id, "employees_calendar", obj, list_queue);
    		uid = dao.continueReminder(company_id, language_id, obj);
	        if (uid > 0)
	        {
	            if (list_queue.size() == 0) {
	                ret = 0;
	            }
	            if (list_queue.size() > 0) {
	                uid = dao1.insert(company_id, list_queue);
	                if (uid > 0) {
	                    ret = 0;
	                }
	            }
            }
		}
		catch (Exception ex)
		{
		    logger.error("EmployeesCalendarHandler.continueEmployeesCalendar : " + ex.getMessage(), ex);
		}
        
    	if (obj != null && uid > 0)
    	    content.append(CommonService.FormatResponse(ret, "", "employees_calendar", obj));
    	else
    	    content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Sets status 1, derives recurrences, attendees and mail from the request, and stores the
     * entry with updateByID before the mail. A positive result from both calls, or from the first
     * alone when no mail was produced, gives 0.
     */
    public long updateEmployeesCalendar(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
	    EmployeesCalendar obj = null;
	    
	    try
	    {
	        MailingQueueModel dao1 = MailingQueueModelFactory.getDaoSQL();
	        EmployeesCalendarModel dao = EmployeesCalendarModelFactory.getDaoSQL();
	        EmployeesCalendarReqInfo reqInfo = _gson.fromJson(data, EmployeesCalendarReqInfo.class);
	        obj = reqInfo.getEmployeesCalendar();		        
	        String company_id = JsonParserUtil.getCompanyId(data);
	        String language_id = JsonParserUtil.getLanguageId(data);        
	        List<MailingQueue> list_queue = new ArrayList<MailingQueue>();
	        obj.setStatus(1);
	        EmployeesCalendarCommon.getInstance().updateEmployeesCalendar(company_id, language_id, "employees_calendar", obj, list_queue);
    		uid = dao.updateByID(company_id, language_id, obj);
	        if (uid > 0)
	        {
	            if (list_queue.size() == 0) {
	                ret = 0;
	            }
	            if (list_queue.size() > 0) {
	                uid = dao1.insert(company_id, list_queue);
	                if (uid > 0) {
	                    ret = 0;
	                }
	            }
            }
		}
		catch (Exception ex)
		{
			logger.error("EmployeesCalendarHandler.updateEmployeesCalendar : " + ex.getMessage(), ex);
		}
        
    	if (obj != null && uid > 0)
    	    content.append(CommonService.FormatResponse(ret, "", "employees_calendar", obj));
    	else
    	    content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Reads calendar_id as a string from the employees_calendar object in the payload; a positive
     * result from deleteByID gives 0, and the response never carries data.
     */
    public int deleteEmployeesCalendar(String data, StringBuilder content) {
        int ret = -1;
	    
	    try
	    {
	        EmployeesCalendarModel dao = EmployeesCalendarModelFactory.getDaoSQL();
	        String id = JsonParserUtil.parseStringValue(data, "employees_calendar", "calendar_id");
	        String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
    		if (uid > 0) {
    	        ret = 0;
            }
		}
		catch (Exception ex)
		{
		    logger.error("EmployeesCalendarHandler.deleteEmployeesCalendar : " + ex.getMessage(), ex);
		}
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * selectByID fills the empty obj in place. The early return on success keeps the failure
     * response below from also being appended.
     */
    public int getEmployeesCalendarById(String data, StringBuilder content) {
        int ret = -1;
	    try
	    {
	        EmployeesCalendarModel dao = EmployeesCalendarModelFactory.getDaoSQL();
	        String id = JsonParserUtil.parseStringValue(data, "employees_calendar", "calendar_id");
	        EmployeesCalendar obj = new EmployeesCalendar();
	        String company_id = JsonParserUtil.getCompanyId(data);
	        String language_id = JsonParserUtil.getLanguageId(data);        
	        int uid = dao.selectByID(company_id, language_id, id, obj);
    		if (uid > 0)
    		{
    	        ret = 0;
        	    content.append(CommonService.FormatResponse(ret, "", "employees_calendar", obj));
        	    return ret;
            }
	    }
	    catch (Exception ex)
	    {
	        logger.error("EmployeesCalendarHandler.getEmployeesCalendarById: " + ex.getMessage(), ex);
	    }
	    content.append(CommonService.FormatResponse(ret, "", ""));
	    return ret;
    }
    
    /**
     * Passes the request's entry to selectAll, which fills the list; a non-positive result is
     * reported as -1 with no list in the response.
     */
    public int getListEmployeesCalendar(String data, StringBuilder content) {
        int ret = -1;
	    
	    try
	    {
	        EmployeesCalendarModel dao = EmployeesCalendarModelFactory.getDaoSQL();
	        List<EmployeesCalendar> list = new ArrayList<EmployeesCalendar>();
	        EmployeesCalendarReqInfo reqInfo = _gson.fromJson(data, EmployeesCalendarReqInfo.class);
		    EmployeesCalendar obj = reqInfo.getEmployeesCalendar();
	        String company_id = JsonParserUtil.getCompanyId(data);
	        String language_id = JsonParserUtil.getLanguageId(data);        
	        int uid = dao.selectAll(company_id, language_id, obj, list);
    		if (uid > 0)
    		{
    	        ret = 0;
        	    content.append(CommonService.FormatResponse(ret, "", "employees_calendar_list", list));
        	    return ret;
            }
	    }
	    catch (Exception ex)
	    {
	        logger.error("EmployeesCalendarHandler.getListEmployeesCalendar : " + ex.getMessage(), ex);
	    }
	    content.append(CommonService.FormatResponse(ret, "", ""));
	    return ret;
    }
    
    /**
     * Runs a paged query that returns entries and attendee rows as two flat lists and fills the
     * paging info. Attendees are then nested under their entries. The response is a JSON object
     * holding employees_calendar_list and page.
     */
    public int getSearchEmployeesCalendar(String data, StringBuilder content) {
        int ret = -1;
	    
	    try
	    {
	        EmployeesCalendarModel dao = EmployeesCalendarModelFactory.getDaoSQL();
	        List<EmployeesCalendar> list = new ArrayList<EmployeesCalendar>();
	        String company_id = JsonParserUtil.getCompanyId(data);	        
	        EmployeesCalendarReqInfo reqInfo = _gson.fromJson(data, EmployeesCalendarReqInfo.class);
		    EmployeesCalendar obj = reqInfo.getEmployeesCalendar();
		    EmployeesCalendarAttendees attendees = reqInfo.getEmployeesCalendarAttendees();
	        String language_id = JsonParserUtil.getLanguageId(data);
	        String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			List<EmployeesCalendarAttendees> listAttendees = new ArrayList<EmployeesCalendarAttendees>();
	        int uid = dao.selectAll(company_id, language_id, obj, attendees, page_size, page_index, list, page, listAttendees);
    		if (uid > 0)
    		{    		    
    		    // Groups attendees by calendar_id with a nested scan costing entries times rows:
    		    // rows (1,a), (2,b), (1,c) give entry 1 [a,c] and entry 2 [b], and an entry with
    		    // no rows gets an empty list rather than null.
    		    for (int i = 0; i < list.size(); i++) {
    		        List<EmployeesCalendarAttendees> list_temp = new ArrayList<EmployeesCalendarAttendees>();
    		        for (int j = 0; j < listAttendees.size(); j++) {
    		            if (list.get(i).getCalendarId() == listAttendees.get(j).getCalendarId()) {
    		                list_temp.add(listAttendees.get(j));
    		            }
    		        }
                    list.get(i).setEmployeesCalendarAttendeesList(list_temp);
    		    }
    		    
    	        ret = 0;
    	    	JsonObject json = new JsonObject();
    	    	json.add("employees_calendar_list", _gson.toJsonTree(list));
    	    	json.add("page", _gson.toJsonTree(page));
        	    content.append(CommonService.FormatResponse(ret, "", json));
        	    return ret;
            }
	    }
	    catch (Exception ex)
	    {
	        logger.error("EmployeesCalendarHandler.getSearchEmployeesCalendar : " + ex.getMessage(), ex);
	    }
	    
	    content.append(CommonService.FormatResponse(ret, "", ""));
	    return ret;
    }
    
}
