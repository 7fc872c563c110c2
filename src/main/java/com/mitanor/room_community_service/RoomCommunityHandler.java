/*
 * Dispatches room community commands. process maps a command name to a handler method. Each
 * handler parses the JSON request string, reads the company and language ids through
 * JsonParserUtil, calls the SQL-backed RoomCommunityModel from RoomCommunityModelFactory, and
 * appends a formatted response to the builder it is given. Handlers return 0 on success and -1 on
 * failure, except delete, which passes through a non-positive DAO code. Exceptions inside the
 * handlers' try blocks are logged and answered with an error response. process then appends that
 * code to verifyContent.
 */
package com.mitanor.room_community_service;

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

public class RoomCommunityHandler {
    private static RoomCommunityHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Gson instances are thread-safe, so one is shared by every call on the singleton.
     */
    private static final Gson _gson = new Gson();

    private RoomCommunityHandler() {
    }

    public static RoomCommunityHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new RoomCommunityHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * An unknown command gets a "Not support" response with err still -1. verifyContent gets only
     * the code, with no payload.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        long err = -1;
        switch (cmd) {
            case "add":
                err = addRoomCommunity(data, respContent);
                break;
            case "delete":
                err = deleteRoomCommunity(data, respContent);
                break;
            case "update":
                err = updateRoomCommunity(data, respContent);
                break;
            case "detail":
                err = getRoomCommunityById(data, respContent);
                break;
            case "list":
                err = getListRoomCommunity(data, respContent);
                break;
            case "list_by_room_id":
                err = getListRoomCommunityByRoomId(data, respContent);
                break;
            case "search":
                err = getSearchRoomCommunity(data, respContent);
                break;
            default: {
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
            }
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * The request is deserialized into RoomCommunityReqInfo and its room_community is inserted. On
     * a positive generated id, that id is written back into the object, so the response echoes the
     * record with its new key. If insert throws, uid stays 0 and the else branch sends a bare -1
     * response.
     */
    public long addRoomCommunity(String data, StringBuilder content) {
        long uid = 0;
        long ret = -1;
        RoomCommunity obj = null;
        try {
            RoomCommunityModel dao = RoomCommunityModelFactory.getDaoSQL();
            RoomCommunityReqInfo reqInfo = _gson.fromJson(data, RoomCommunityReqInfo.class);
            obj = reqInfo.getRoomCommunity();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("RoomCommunityHandler.addRoomCommunity : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0) {
            obj.setRoomCommunityId(uid);
            content.append(CommonService.FormatResponse(ret, "", "room_community", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Unlike insert, the update also passes language_id. On success the response echoes the object
     * as the request sent it; it is not read back from the database.
     */
    public long updateRoomCommunity(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        RoomCommunity obj = null;
        try {
            RoomCommunityModel dao = RoomCommunityModelFactory.getDaoSQL();
            RoomCommunityReqInfo reqInfo = _gson.fromJson(data, RoomCommunityReqInfo.class);
            obj = reqInfo.getRoomCommunity();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.updateByID(company_id, language_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("RoomCommunityHandler.updateRoomCommunity : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "room_community", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * The id is read as a string from room_community.room_community_id. A positive DAO result
     * becomes 0, while zero or negative results become the response code unchanged.
     */
    public int deleteRoomCommunity(String data, StringBuilder content) {
        int ret = -1;
        try {
            RoomCommunityModel dao = RoomCommunityModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "room_community", "room_community_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
             if (uid > 0) {
                ret = 0;
            } else {
                ret = uid;
            }
        } catch (Exception ex) {
            logger.error("RoomCommunityHandler.deleteRoomCommunity : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The early return on success stops the error response at the bottom from also being appended.
     * The list and search handlers follow the same pattern.
     */
    public int getRoomCommunityById(String data, StringBuilder content) {
        int ret = -1;
        try {
            RoomCommunityModel dao = RoomCommunityModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "room_community", "room_community_id");
            RoomCommunity obj = new RoomCommunity();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "room_community", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RoomCommunityHandler.getRoomCommunityById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListRoomCommunity(String data, StringBuilder content) {
        int ret = -1;
        try {
            RoomCommunityModel dao = RoomCommunityModelFactory.getDaoSQL();
            List<RoomCommunity> list = new ArrayList<RoomCommunity>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectAll(company_id, language_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "room_community_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RoomCommunityHandler.getListRoomCommunity : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * room_id is taken from the room_contacts object of the request, not from room_community.
     */
    public int getListRoomCommunityByRoomId(String data, StringBuilder content) {
        int ret = -1;
        try {
            RoomCommunityModel dao = RoomCommunityModelFactory.getDaoSQL();
            List<RoomCommunity> list = new ArrayList<RoomCommunity>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String room_id = JsonParserUtil.getProperties(data, "room_contacts", "room_id");
            int uid = dao.selectAllByRoomId(company_id, language_id, room_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "room_community_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RoomCommunityHandler.getListRoomCommunityByRoomId : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }


    /**
     * page_size and page_index are passed on as strings for the DAO to use. The success body is a
     * JSON object holding room_community_list and page, the PagingInfo object after the DAO call.
     */
    public int getSearchRoomCommunity(String data, StringBuilder content) {
        int ret = -1;
        try {
            RoomCommunityModel dao = RoomCommunityModelFactory.getDaoSQL();
            List<RoomCommunity> list = new ArrayList<RoomCommunity>();
            String company_id = JsonParserUtil.getCompanyId(data);
            RoomCommunityReqInfo reqInfo = _gson.fromJson(data, RoomCommunityReqInfo.class);
            RoomCommunity obj = reqInfo.getRoomCommunity();
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index =JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("room_community_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RoomCommunityHandler.getSearchRoomCommunity : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    
}
