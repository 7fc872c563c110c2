/*
 * Turns a command string and a JSON request into position operations and writes each result into
 * caller-supplied StringBuilders. process picks an operation by cmd, and each operation works the
 * same way. It gets the SQL DAO from the factory, reads the body with Gson and company, language
 * and paging values with JsonParserUtil, then calls the DAO. It appends one formatted response and
 * returns 0 on success, -1 or a DAO code otherwise. Any exception, including a null DAO, is logged
 * and reported as -1.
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

public class EmployeesPositionHandler{
    /**
     * Created on the first getInstance call; the second null check inside the lock stops two
     * racing callers from each building one.
     */
    private static EmployeesPositionHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson shared by all calls, since Gson instances hold no per-call state.
     */
    private static final Gson _gson = new Gson();

    private EmployeesPositionHandler() {
    }

    public static EmployeesPositionHandler getInstance(){
        if (_instance == null){
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new EmployeesPositionHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Unknown commands keep err at -1 and get "Not support". Every cmd, known or not, also gets a
     * verify response carrying the same code. A null cmd throws NullPointerException from the
     * string switch.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){
        // check valid cmd
        long err = -1;
        switch (cmd){
            case "add":
                err = addEmployeesPosition(data, respContent);
                break;
            case "delete":
                err = deleteEmployeesPosition(data,respContent);
                break;
            case "update":
                err = updateEmployeesPosition(data, respContent);
                break;
            case "detail":
                err = getEmployeesPositionById(data, respContent);
                break;
            case "list" :
                err = getListEmployeesPosition(data, respContent);
                break;
            case "search":
                err = getSearchEmployeesPosition(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Success needs insert to return a positive id. For example, an insert returning 42 sets
     * position_id to 42, so the response echoes the object with its new id and code 0. Anything
     * else yields -1 and an empty payload.
     */
    public long addEmployeesPosition(String data, StringBuilder content){
        long uid = 0;
        long ret = -1;
        EmployeesPosition obj = null;
        try {
            EmployeesPositionModel dao = EmployeesPositionModelFactory.getDaoSQL();
            // If data holds no JSON value, Gson returns null, and the next line throws inside the
            // try, giving -1.
            EmployeesPositionReqInfo reqInfo = _gson.fromJson(data, EmployeesPositionReqInfo.class);
            obj = reqInfo.getEmployeesPosition();
            String company_id = JsonParserUtil.getCompanyId(data);      //lay business: company_id
            uid = dao.insert(company_id, obj);
            if(uid > 0)
                ret = 0;
        } catch (Exception ex){
            logger.error("EmployeesPositionHandler.addEmployeesPosition : " + ex.getMessage(), ex);
        }

        // obj can be null here when parsing failed, so both conditions are needed before touching
        // it.
        if (obj != null && uid > 0){
            obj.setPositionId(uid);
            content.append(CommonService.FormatResponse(ret, "","employees_position", obj));
        }else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * The response echoes the request object, not a fresh read, so fields the request omitted
     * appear with their defaults.
     */
    public long updateEmployeesPosition(String data, StringBuilder content){
        long ret = -1;
        long uid = 0;
        EmployeesPosition obj = null;
        try {
            EmployeesPositionModel dao = EmployeesPositionModelFactory.getDaoSQL();
            EmployeesPositionReqInfo reqInfo = _gson.fromJson(data, EmployeesPositionReqInfo.class);
            obj = reqInfo.getEmployeesPosition();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.updateByID(company_id, language_id, obj);
            if(uid > 0)
                ret = 0;
        } catch (Exception ex){
            logger.error("EmployeesPositionHandler.updateEmployeesPosition : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0){
            content.append(CommonService.FormatResponse(ret, "","employees_position", obj));
        }else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * The id is read as a string from employees_position.position_id; the response carries only
     * the code, never a payload.
     */
    public int deleteEmployeesPosition(String data, StringBuilder content){
        int ret = -1;
        try {
            EmployeesPositionModel dao = EmployeesPositionModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "employees_position", "position_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if(uid > 0)
                ret = 0;
            else
                ret = uid;    //neu bang 0 hoac -1 thi kq tra ve la 0/-1
        } catch (Exception ex){
            logger.error("EmployeesPositionHandler.deleteEmployeesPosition : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * selectByID fills the empty obj passed in. The success path appends and returns early, so
     * only failures reach the fallback append below.
     */
    public int getEmployeesPositionById(String data, StringBuilder content){
        int ret = -1;
        try {
            EmployeesPositionModel dao = EmployeesPositionModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "employees_position", "position_id");
            EmployeesPosition obj = new EmployeesPosition();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if(uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "employees_position", obj));
                return ret;
            }
        } catch (Exception ex){
            logger.error("EmployeesPositionHandler.getEmployeesPositionById: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Any DAO result of 0 or less is reported as -1 with no list payload.
     */
    public int getListEmployeesPosition(String data, StringBuilder content){
        int ret = -1;
        try {
            EmployeesPositionModel dao = EmployeesPositionModelFactory.getDaoSQL();
            List<EmployeesPosition> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectAll(company_id, language_id,list);
            if(uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "employees_position_list", list));
                return ret;
            }
        } catch (Exception ex){
            logger.error("EmployeesPositionHandler.getListEmployeesPosition : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The request's employees_position object serves as the search filter. Page size and index are
     * passed to the DAO as strings, and the DAO fills both list and page.
     */
    public int getSearchEmployeesPosition(String data, StringBuilder content){
        int ret = -1;
        try {
            EmployeesPositionModel dao = EmployeesPositionModelFactory.getDaoSQL();
            List<EmployeesPosition> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);

            EmployeesPositionReqInfo reqInfo = _gson.fromJson(data, EmployeesPositionReqInfo.class);
            EmployeesPosition obj = reqInfo.getEmployeesPosition();
            String  language_id = JsonParserUtil.getLanguageId(data);
            String  page_size = JsonParserUtil.getPageSize(data);
            String  page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();

            int uid = dao.selectAll(company_id, language_id,obj, page_size, page_index, list, page);
            if(uid > 0) {
                ret = 0;
                // The list and the paging info go under separate keys in one object, so clients
                // get the rows and the page state together.
                JsonObject json = new JsonObject();
                json.add("employees_position_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex){
            logger.error("EmployeesPositionHandler.getSearchEmployeesPosition : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
