/*
 * Routes event-location commands to one method each and writes a formatted JSON response into the
 * caller's buffer. Every command method follows the same path: take the SQL model from
 * EventOfLocationModelFactory, read the company id from the raw request text with JsonParserUtil,
 * and call one model method. Detail, list, update and search also read the language id. A positive
 * model result maps to code 0, and any exception is logged and leaves -1. Each command method
 * appends one response to its buffer. Process then appends a second, status-only response to the
 * verify buffer.
 */
package com.mitanor.event_request_service;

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

public class EventOfLocationHandler {
    private static final Gson        _gson = new Gson();
    private static EventOfLocationHandler _instance = null;
    /**
     * Guards only the first creation in getInstance; later calls return the existing instance
     * without locking.
     */
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());

    private EventOfLocationHandler() {
    }

    /**
     * Checks for null both before and after taking the lock, so two threads racing on first use
     * cannot each build an instance.
     */
    public static EventOfLocationHandler getInstance() {
        if(_instance == null) {
            createLock_.lock();
            try {
                if(_instance == null) {
                    _instance = new EventOfLocationHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Matching is exact and case-sensitive, and a null cmd makes the String switch throw
     * NullPointerException before any buffer is written.
     */
    public void process( String cmd, String data, StringBuilder respContent, StringBuilder verifyContent )
    {
        // Starts at -1 so an unknown command reports -1 in both buffers.
        long err = -1;
        switch (cmd) {
            case "add":
                err = addEventOfLocation( data, respContent);
                break;
            case "delete":
                err = deleteEventOfLocation( data, respContent);
                break;
            case "update":
                err = updateEventOfLocation( data, respContent );
                break;
            case "detail":
                err = getEventOfLocationById( data, respContent);
                break;
            case "list":
                err = getListEventOfLocation( data, respContent );
                break;
            case "list_by_room_id":
                err = getListEventOfLocationByRoomId( data, respContent );
                break;
            case "search":
                err = getSearchEventOfLocation( data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
        }
        // Runs after every branch, so the verify buffer always gets the same code that the command
        // method returned, with no payload.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    public long addEventOfLocation( String data, StringBuilder content ) {
        long uid = 0;
        long ret = -1;
        EventOfLocation obj = null;

        try {
            EventOfLocationModel dao = EventOfLocationModelFactory.getDaoSQL();
            // Gson fills the wrapper from the top-level event_of_location key; if that key is
            // missing, obj is null and reaches insert as null.
            EventOfLocationReqInfo reqInfo = _gson.fromJson(data, EventOfLocationReqInfo.class);
            obj = reqInfo.getEventOfLocation();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch(Exception ex) {
            logger.error("EventOfLocationHandler.addEventOfLocation : " + ex.getMessage(), ex);
        }

        // The record is echoed only when both hold; for example, insert returning 42 sets the id
        // to 42 and the response carries that id.
        if ((obj != null) && (uid > 0)) {
            obj.setEventOfLocationId(uid);
            content.append(CommonService.FormatResponse(ret, "", "event_of_location", obj));
        }
        else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Unlike add, the record is echoed exactly as sent, so its id is whatever the client supplied.
     */
    public long updateEventOfLocation( String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        EventOfLocation obj = null;

        try {
            EventOfLocationModel dao = EventOfLocationModelFactory.getDaoSQL();
            EventOfLocationReqInfo reqInfo = _gson.fromJson(data, EventOfLocationReqInfo.class);
            obj = reqInfo.getEventOfLocation();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // Only a positive result counts as success, so the model's non-positive results all
            // collapse to -1.
            uid = dao.updateByID(company_id, language_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch(Exception ex)
        {
            logger.error("EventOfLocationHandler.updateEventOfLocation : " + ex.getMessage(), ex);
        }

        if ((obj != null) && (uid > 0)) {
            content.append(CommonService.FormatResponse(ret, "", "event_of_location", obj));
        }
        else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Returns int rather than long, and builds no record from the body, only the id path.
     */
    public int deleteEventOfLocation(String data, StringBuilder content)
    {
        int ret = -1;

        try {
            EventOfLocationModel dao = EventOfLocationModelFactory.getDaoSQL();
            // The id is read as a string from event_of_location.event_of_location_id and handed to
            // the model unconverted.
            String id = JsonParserUtil.parseStringValue(data, "event_of_location", "event_of_location_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
            else
                ret = uid;
        } catch(Exception ex) {
            logger.error("EventOfLocationHandler.deleteEventOfLocation : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The empty record is passed to selectByID, which fills it in place; it is serialized only on
     * a positive result.
     */
    public int getEventOfLocationById(String data, StringBuilder content)
    {
        int ret = -1;

        try {
            EventOfLocationModel dao = EventOfLocationModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "event_of_location", "event_of_location_id");
            EventOfLocation obj = new EventOfLocation();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "event_of_location", obj));
                // Returning here keeps the failure response below from being appended as well.
                return ret;
            }
        } catch(Exception ex) {
            logger.error("EventOfLocationHandler.getEventOfLocationById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Only a positive selectAll result is a success, so any other value produces the generic -1
     * response without a list.
     */
    public int getListEventOfLocation(String data, StringBuilder content)
    {
        int ret = -1;

        try {
            EventOfLocationModel dao = EventOfLocationModelFactory.getDaoSQL();
            List<EventOfLocation> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectAll(company_id, language_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "event_of_location_list", list));
                return ret;
            }
        } catch(Exception ex) {
            logger.error("EventOfLocationHandler.getListEventOfLocation : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListEventOfLocationByRoomId(String data, StringBuilder content)
    {
        int ret = -1;

        try {
            EventOfLocationModel dao = EventOfLocationModelFactory.getDaoSQL();
            List<EventOfLocation> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // The room id comes from room_contacts.room_id, not from the event_of_location object
            // the other commands read.
            String room_id = JsonParserUtil.getProperties(data, "room_contacts", "room_id");
            int uid = dao.selectAllByRoomId(company_id, language_id, room_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "event_of_location_list", list));
                return ret;
            }
        } catch(Exception ex) {
            logger.error("EventOfLocationHandler.getListEventOfLocationByRoomId : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The result is wrapped in a JsonObject so that one response can carry both the matching rows
     * and the paging details.
     */
    public int getSearchEventOfLocation(String data, StringBuilder content)
    {
        int ret = -1;

        try {
            EventOfLocationModel dao = EventOfLocationModelFactory.getDaoSQL();
            List<EventOfLocation> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            EventOfLocationReqInfo reqInfo = _gson.fromJson(data, EventOfLocationReqInfo.class);
            // The same event_of_location shape used for add and update serves here as the search
            // condition.
            EventOfLocation obj = reqInfo.getEventOfLocation();
            String language_id = JsonParserUtil.getLanguageId(data);
            // Page size and index stay strings and are not validated here; the model receives them
            // as given.
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            // Both list and page are filled in place by the model and are read only when it
            // returns a positive value.
            int uid = dao.selectAll(company_id,language_id, obj, page_size, page_index, list, page);
            if (uid > 0){
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("event_of_location_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch(Exception ex) {
            logger.error("EventOfLocationHandler.getSearchEventOfLocation : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
