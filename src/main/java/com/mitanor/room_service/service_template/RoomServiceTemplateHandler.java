/*
 * Dispatches room service template commands to the SQL DAO and writes JSON responses into
 * caller-supplied builders. process picks an operation by command name. Each operation parses the
 * request string with Gson or JsonParserUtil, calls the DAO that RoomServiceTemplateModelFactory
 * supplies, and maps a positive DAO return to code 0 and anything else to -1. Exceptions are
 * logged and also end as -1, so callers see failures only through the return code and the response
 * text. One shared instance comes from getInstance, and the handler keeps no per-request state.
 */
package com.mitanor.room_service.service_template;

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

public class RoomServiceTemplateHandler {
    
    /**
     * Created lazily on the first getInstance call; the constructor is private, so this is the
     * only way to get an instance.
     */
    private static RoomServiceTemplateHandler _instance = null;
    private final static Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();
    
    private RoomServiceTemplateHandler() {
        
    }
    
    /**
     * Checks once without the lock for the common case, then again under createLock_ so threads
     * that race on the first call construct only one instance.
     */
    public static RoomServiceTemplateHandler getInstance() {
        
        if(_instance == null) {
            createLock_.lock();
            try {
                if(_instance == null) {
                    _instance = new RoomServiceTemplateHandler();
                }
            }
            finally {
                createLock_.unlock();
            }
        }
        
        return _instance;
    }   
    
    /**
     * respContent gets the operation's own response; verifyContent always gets a bare code-only
     * response, whatever the command. For example, an unknown command such as "export" writes "Not
     * support" with -1 to respContent and -1 to verifyContent.
     */
    public void process(String cmd, String data , StringBuilder respContent, StringBuilder verifyContent) {

        // Stays -1 on the default branch, which marks unsupported commands as failures.
        long err = -1;
        switch (cmd) {
            case "add":
                err = this.addRoomServiceTemplate(data, respContent);
                break;
            case "delete":
                err = this.deleteRoomServiceTemplate(data, respContent);
                break;
            case "update":
                err = this.updateRoomServiceTemplate(data, respContent);
                break;
            case "detail":
                err = this.getRoomServiceTemplateById(data, respContent);
                break;
            case "list":
                err = this.getListRoomServiceTemplate(data, respContent);
                break;
            case "search":
                err = this.getSearchRoomServiceTemplate(data, respContent);
                break;     

            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));   
                break;
        }

        // Runs after every branch, including the default, so verifyContent is never left empty.
        verifyContent.append(CommonService.FormatResponse(err, "",""));  
    }
    
    /**
     * Returns 0 only when dao.insert returns a positive value; zero, negative or an exception all
     * give -1 and a response without the object.
     */
    public long addRoomServiceTemplate(String data , StringBuilder content) {

        long uid = 0L;
        long ret = -1;
        RoomServiceTemplate obj = null;
        try {
            /* Create instance for Dao object */
            RoomServiceTemplateModel dao = RoomServiceTemplateModelFactory.getDaoSQL();

            // Gson returns null for an empty request string, so the next line throws; the catch
            // turns that into the -1 response.
            RoomServiceTemplateReqInfo reqInfo = _gson.fromJson(data, RoomServiceTemplateReqInfo.class);

            obj = reqInfo.getRoomServiceTemplate();
            String  company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0L) {
                ret = 0;
            }
        }
        catch (Exception ex) {
            logger.error("RoomServiceTemplateHandler.addRoomServiceTemplate : " + ex.getMessage(), ex);
        }
        
        // Echoes back the request object itself, as deserialized, and only after a successful
        // insert.
        if (obj != null && uid > 0L) {

            content.append(CommonService.FormatResponse(ret, "", "room_service_template", obj));
        }
        else {

            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        
        return ret;
    }
    
    /**
     * Works like addRoomServiceTemplate but also passes the language id, and echoes the object
     * only when updateByID returns a positive count.
     */
    public long updateRoomServiceTemplate(String data, StringBuilder content) {

        long ret = -1;
        long uid = 0L;
        RoomServiceTemplate obj = null;
        try {

            /* Create instance for Dao object */
            RoomServiceTemplateModel dao = RoomServiceTemplateModelFactory.getDaoSQL();
            RoomServiceTemplateReqInfo reqInfo = _gson.fromJson(data, RoomServiceTemplateReqInfo.class);
            obj = reqInfo.getRoomServiceTemplate();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.updateByID(company_id, language_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        }
        catch (Exception ex) {

            logger.error("RoomServiceTemplateHandler.updateRoomServiceTemplate : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0L) {

            content.append(CommonService.FormatResponse(ret, "", "room_service_template", obj));
        }

        else {

            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * Reads only the id and company id from the request; any other fields under
     * room_service_template are ignored. The response never carries data, only the code.
     */
    @SuppressWarnings("UnusedAssignment")
    public int deleteRoomServiceTemplate(String data, StringBuilder content) {

        int ret = -1;
        try {
            RoomServiceTemplateModel dao = RoomServiceTemplateModelFactory.getDaoSQL();
            // Looks up room_service_template then room_service_template_id in the request JSON,
            // the same path the detail command uses.
            String id = JsonParserUtil.parseStringValue(data, "room_service_template", "room_service_template_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {

                ret = 0;
            }
        }

        catch (Exception ex) {
            logger.error("RoomServiceTemplateHandler.deleteRoomServiceTemplate : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Returns early with the filled object on a positive DAO return, so the generic -1 response at
     * the end runs only on failure or exception.
     */
    public int getRoomServiceTemplateById(String data, StringBuilder content) {

        int ret = -1;
        try {
            RoomServiceTemplateModel dao = RoomServiceTemplateModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "room_service_template", "room_service_template_id");
            // Starts empty and is passed to selectByID to be filled, so the response shows
            // whatever the DAO wrote into it.
            RoomServiceTemplate obj = new RoomServiceTemplate();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {

                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "room_service_template", obj));
                return ret;
            }
        }

        catch (Exception ex) {

            logger.error("RoomServiceTemplateHandler.getRoomServiceTemplateById: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Uses the deserialized template as the filter for selectAll. Any non-positive DAO return, or
     * an exception, gives -1 and no list in the response.
     */
    public int getListRoomServiceTemplate(String data, StringBuilder content) {

        int ret = -1;
        try {
            
            RoomServiceTemplateModel dao = RoomServiceTemplateModelFactory.getDaoSQL();
            List<RoomServiceTemplate> list = new ArrayList<RoomServiceTemplate>();
            RoomServiceTemplateReqInfo reqInfo = _gson.fromJson(data, RoomServiceTemplateReqInfo.class);
            // May be null if the request has no room_service_template key; it is passed to the DAO
            // unchanged.
            RoomServiceTemplate obj = reqInfo.getRoomServiceTemplate();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            
            int uid = dao.selectAll(company_id, language_id, obj, list);
            if (uid > 0) {

                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "room_service_template_list", list));
                return ret;
            }
        }
        catch (Exception ex) {

            logger.error("RoomServiceTemplateHandler.getListRoomServiceTemplate : " + ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Paged form of the list command: page size and index are passed to the DAO as the raw strings
     * read from the request, and the result nests both the rows and the paging info.
     */
    public int getSearchRoomServiceTemplate(String data, StringBuilder content) {
        
        int ret = -1;
        try {
            
            RoomServiceTemplateModel dao = RoomServiceTemplateModelFactory.getDaoSQL();
            List<RoomServiceTemplate> list = new ArrayList<RoomServiceTemplate>();
            String company_id = JsonParserUtil.getCompanyId(data);
            RoomServiceTemplateReqInfo reqInfo = _gson.fromJson(data, RoomServiceTemplateReqInfo.class);
            RoomServiceTemplate obj = reqInfo.getRoomServiceTemplate();   
            String language_id = JsonParserUtil.getLanguageId(data);
            
            /*Get index, size paging*/
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            // Passed empty to the DAO and serialized afterwards, so whatever the DAO sets on it
            // appears under "page".
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                
                ret = 0;
                // Built by hand so the list and paging info sit side by side under
                // room_service_template_list and page in one response body.
                JsonObject json = new JsonObject();
                json.add("room_service_template_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        }
        catch (Exception ex) {
            
            logger.error("RoomServiceTemplateHandler.getSearchRoomServiceTemplate : " + ex.getMessage(), ex);
        }       

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
