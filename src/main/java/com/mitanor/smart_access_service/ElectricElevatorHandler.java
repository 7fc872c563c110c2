/*
 * Routes a command string to one create, read, update, delete, list or search operation on
 * electric elevator records and writes a formatted response. Each operation parses the JSON
 * request, takes the nested electric_elevator object and the company id (plus the language id
 * where it is passed on), and calls the SQL model obtained from the factory. The model's result is
 * mapped to 0 for success or -1 for failure. Each operation catches and logs its own exceptions
 * and still appends a failure response, so process always gets a code back. The handler is a
 * lazily created singleton whose only shared state is the Gson instance.
 */
package com.mitanor.smart_access_service;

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

public class ElectricElevatorHandler {
    private static ElectricElevatorHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    private static final Gson _gson = new Gson();

    private ElectricElevatorHandler() {
    }

    /**
     * Creates the instance on first use; the null check is repeated after the lock is taken so a
     * thread that waited behind the creator returns the existing instance instead of making
     * another.
     */
    public static ElectricElevatorHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) _instance = new ElectricElevatorHandler();
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * The operation writes its full response into respContent, and every command also gets a bare
     * status in verifyContent. err starts at -1, so an unknown command puts -1 with "Not support"
     * in respContent and -1 in verifyContent.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        long err = -1;
        switch (cmd) {
            case "add":
                err = addElectricElevator(data, respContent);
                break;
            case "delete":
                err = deleteElectricElevator(data, respContent);
                break;
            case "update":
                err = updateElectricElevator(data, respContent);
                break;
            case "detail":
                err = getElectricElevatorById(data, respContent);
                break;
            case "list":
                err = getListElectricElevator(data, respContent);
                break;
            case "search":
                err = getSearchElectricElevator(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Inserts the object found under the request's electric_elevator key and returns 0 when the
     * database hands back a positive new id, otherwise -1. Any exception, such as one from a
     * missing electric_elevator object or a null model, is logged and leaves uid at 0.
     */
    public long addElectricElevator(String data, StringBuilder content) {
        long uid = 0;
        long ret = -1;
        ElectricElevator obj = null;

        try {
            ElectricElevatorModel dao = ElectricElevatorModelFactory.getDaoSQL();
            ElectricElevatorReqInfo reqInfo = _gson.fromJson(data, ElectricElevatorReqInfo.class);
            obj = reqInfo.getElectricElevator();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ElectricElevatorHandler.addElectricElevator : " + ex.getMessage(), ex);
        }
        // The new id is copied onto the request object so the response echoes the stored record
        // with its key; e.g. an insert that yields id 42 returns the request fields plus
        // elevator_id 42.
        if (obj != null && uid > 0) {
            obj.setElevatorId(uid);
            content.append(CommonService.FormatResponse(ret, "", "electric_elevator", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Replaces the columns of the row whose elevator_id comes from the request object. The model
     * reports 1 whenever its batch runs without an SQL error, so ret is 0 even when no row had
     * that id.
     */
    public long updateElectricElevator(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        ElectricElevator obj = null;

        try {
            ElectricElevatorModel dao = ElectricElevatorModelFactory.getDaoSQL();
            ElectricElevatorReqInfo reqInfo = _gson.fromJson(data, ElectricElevatorReqInfo.class);
            obj = reqInfo.getElectricElevator();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.updateByID(company_id, language_id, obj);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("ElectricElevatorHandler.updateElectricElevator : " + ex.getMessage(), ex);
        }

        // On success the response echoes the request object as sent, not a reread of the row.
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "electric_elevator", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Reads elevator_id as a string straight from the raw JSON rather than through Gson, and
     * reports 0 once the model's delete batch completes.
     */
    public int deleteElectricElevator(String data, StringBuilder content) {
        int ret = -1;

        try {
            ElectricElevatorModel dao = ElectricElevatorModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "electric_elevator", "elevator_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("ElectricElevatorHandler.deleteElectricElevator : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Fills a fresh object from the row with the given id. Only a found row returns early with the
     * record; a missing row or an exception falls through to the -1 response.
     */
    public int getElectricElevatorById(String data, StringBuilder content) {
        int ret = -1;

        try {
            ElectricElevatorModel dao = ElectricElevatorModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "electric_elevator", "elevator_id");

            ElectricElevator obj = new ElectricElevator();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "electric_elevator", obj));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("ElectricElevatorHandler.getElectricElevatorById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Lists the elevators whose block matches the block_id in the request object. The model
     * returns 1 even when no row matches, so an empty block gives ret 0 and an empty
     * electric_elevator_list.
     */
    public int getListElectricElevator(String data, StringBuilder content) {
        int ret = -1;
        ElectricElevator obj = null;

        try {
            ElectricElevatorModel dao = ElectricElevatorModelFactory.getDaoSQL();
            List<ElectricElevator> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            ElectricElevatorReqInfo reqInfo = _gson.fromJson(data, ElectricElevatorReqInfo.class);
            obj = reqInfo.getElectricElevator();
            int uid = dao.selectAll(company_id, language_id, obj, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "electric_elevator_list", list));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("ElectricElevatorHandler.getListElectricElevator : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Runs the filtered, paged search. page_size and page_index reach the model as strings and are
     * parsed there, so a non-numeric value ends in -1.
     */
    public int getSearchElectricElevator(String data, StringBuilder content) {
        int ret = -1;

        try {
            ElectricElevatorModel dao = ElectricElevatorModelFactory.getDaoSQL();
            List<ElectricElevator> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);

            ElectricElevatorReqInfo reqInfo = _gson.fromJson(data, ElectricElevatorReqInfo.class);
            ElectricElevator obj = reqInfo.getElectricElevator();
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                // The payload is one JSON object with the page of records under
                // electric_elevator_list and the totals the model wrote into page under page.
                JsonObject json = new JsonObject();
                json.add("electric_elevator_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("ElectricElevatorHandler.getSearchElectricElevator : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

}
