/*
 * Dispatches room-for-rent request commands (add, delete, update, detail, search) from a JSON
 * payload to a SQL-backed model and writes formatted replies. A caller gets the shared instance
 * from getInstance and passes process a command name and the raw JSON. process runs one operation,
 * which reads the company id, language id and entity fields from that same string, asks the
 * factory for the model on each call and appends one reply to respContent. Each operation returns
 * 0 on success and -1 otherwise, and process then appends that code to verifyContent. Exceptions
 * raised inside an operation's try block are logged and produce the -1 reply.
 */
package com.mitanor.room_for_rent_service;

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

public class RoomPostedForRentRequestHandler {
    // Singleton
    private static RoomPostedForRentRequestHandler _instance = null;
    /**
     * Guards only the creation of the singleton; the request methods take no lock.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger        = Logger.getLogger(this.getClass());
    /**
     * One Gson instance is shared by all calls; Gson is thread-safe, so concurrent requests can
     * use it.
     */
    private static final Gson _gson = new Gson();
  
    private RoomPostedForRentRequestHandler() {
    }

    public static RoomPostedForRentRequestHandler getInstance() {
        // The unlocked check skips locking once the instance exists.
        if ( _instance == null ) { 
            createLock_.lock();
            try {
                // Checked again under the lock, because two first callers may both have seen null
                // before either took the lock.
                if ( _instance == null ) {
                    _instance = new RoomPostedForRentRequestHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        // Stays -1 for an unknown command, so both respContent and verifyContent report failure
        // for it.
        long err = -1;
        switch(cmd){
        case "add":
            err = addRoomPostedForRentRequest(data, respContent);
            break;
        case "delete":
            err = deleteRoomPostedForRentRequest(data, respContent);
            break;
        case "update":
            err = updateRoomPostedForRentRequest(data, respContent);
            break;
        case "detail":
            err = getRoomPostedForRentRequestById(data, respContent);
            break;
        case "search":
            err = getSearchRoomPostedForRentRequest(data, respContent);
            break;
        default:
            respContent.append(CommonService.FormatResponse(err, "Not support"));
            break;
        }
        // verifyContent gets only the status code with empty fields, for every command, including
        // unsupported ones.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Parses the whole payload into a request object, inserts it for the company and replies with
     * the stored object. It returns 0 only when the model hands back a positive id.
     */
    public long addRoomPostedForRentRequest(String data, StringBuilder content){
        long                              uid            = 0;
        long                              ret            = -1;
        RoomPostedForRentRequest                     obj            = null;
        try {
            RoomPostedForRentRequestModel     dao            = RoomPostedForRentRequestModelFactory.getDaoSQL();
            RoomPostedForRentRequestReqInfo   reqInfo        = _gson.fromJson(data, RoomPostedForRentRequestReqInfo.class);

            obj = reqInfo.getRoomPostedForRentRequest();
            String company_id = JsonParserUtil.getCompanyId(data);

            // insert returns the new id. A result of 0 or less leaves ret at -1; for example, 0
            // gives a failure reply with no object.
            uid = dao.insert(company_id, obj);
            if ( uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("RoomPostedForRentRequestHandler.addRoomPostedForRentRequest : " + ex.getMessage(), ex);
        }
        // obj can still be null if parsing threw. On success, the generated id is written into obj
        // before it is serialised, so the reply carries the new request_id.
        if(obj != null && uid > 0){
            obj.setRequestId(uid);
            content.append(CommonService.FormatResponse(ret, "", "room_posted_for_rent_request", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Same flow as add, but the model call also takes the language id, and its positive result
     * counts as success.
     */
    public long updateRoomPostedForRentRequest(String data, StringBuilder content){
        long                              ret            = -1;
       long                              uid            = 0;
        RoomPostedForRentRequest                     obj            = null;
        try {
            RoomPostedForRentRequestModel     dao            = RoomPostedForRentRequestModelFactory.getDaoSQL();
            RoomPostedForRentRequestReqInfo   reqInfo        = _gson.fromJson(data, RoomPostedForRentRequestReqInfo.class);
            obj = reqInfo.getRoomPostedForRentRequest();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            uid = dao.updateByID(company_id, language_id, obj);
            if ( uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("RoomPostedForRentRequestHandler.updateRoomPostedForRentRequest : " + ex.getMessage(), ex);
        }
        // Echoes the object as it was received, not re-read from storage.
        if(obj != null && uid > 0){
            content.append(CommonService.FormatResponse(ret, "", "room_posted_for_rent_request", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    public int deleteRoomPostedForRentRequest(String data, StringBuilder content){
        int                              ret            = -1;
        try {
            RoomPostedForRentRequestModel     dao            = RoomPostedForRentRequestModelFactory.getDaoSQL();
            // The id comes from the nested path room_posted_for_rent_request.request_id, as a
            // string passed straight to the model.
            String id = JsonParserUtil.parseStringValue(data, "room_posted_for_rent_request", "request_id");

            String company_id = JsonParserUtil.getCompanyId(data);

            int uid = dao.deleteByID(company_id, id);
            if ( uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("RoomPostedForRentRequestHandler.deleteRoomPostedForRentRequest : " + ex.getMessage(), ex);
        }
        // Delete replies carry only the status code, whether it succeeded or failed.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getRoomPostedForRentRequestById(String data, StringBuilder content){
        int                              ret            = -1;
        try {
            RoomPostedForRentRequestModel     dao         = RoomPostedForRentRequestModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "room_posted_for_rent_request", "request_id");
            
            // Empty object that selectByID fills in place; it is only serialised when the lookup
            // reports a positive result.
            RoomPostedForRentRequest                     obj            = new RoomPostedForRentRequest();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            int uid = dao.selectByID(company_id, language_id, id, obj);
            if ( uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "room_posted_for_rent_request", obj));
                // The early return keeps the failure reply below from also being appended after a
                // success.
                return ret;
            }

        } catch (Exception ex) {
            logger.error("RoomPostedForRentRequestHandler.getRoomPostedForRentRequestById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    public int getSearchRoomPostedForRentRequest(String data, StringBuilder content) {
        int                              ret            = -1;
        try {
            RoomPostedForRentRequestModel      dao                 =  RoomPostedForRentRequestModelFactory.getDaoSQL();
            List<RoomPostedForRentRequest>               list                = new ArrayList<>();
            

            String company_id = JsonParserUtil.getCompanyId(data);
            // The search filter is parsed as RoomPostedForRentReqInfo, and its RoomPostedForRent
            // is what the model matches against.
            RoomPostedForRentReqInfo                  reqInfo            = _gson.fromJson(data, RoomPostedForRentReqInfo.class);
            RoomPostedForRent                     obj                = reqInfo.getRoomPostedForRent();
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            
            // list and page are output parameters that selectAll fills. Page size and index are
            // passed on as the raw strings from the payload.
            int uid= dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if(uid > 0) {
                ret=0;
                JsonObject json = new JsonObject();
                // The reply puts the rows under room_posted_for_rent_request_list and the paging
                // details under page.
                json.add("room_posted_for_rent_request_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RoomPostedForRentRequestHandler.getSearchRoomPostedForRentRequest : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
