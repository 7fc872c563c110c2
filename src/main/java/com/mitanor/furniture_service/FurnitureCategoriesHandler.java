/*
 * Dispatches furniture category commands to the SQL model and writes JSON replies. process picks
 * an operation from cmd; each operation parses the request text with Gson or JsonParserUtil, reads
 * the company id (and for reads and updates the language id), calls the model obtained from the
 * factory, and appends a formatted response to respContent. Each operation returns 0 on success
 * and -1 otherwise, and process echoes that code into verifyContent. The class is a lazily built
 * singleton that keeps no per-request state.
 */
package com.mitanor.furniture_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class FurnitureCategoriesHandler {

    //define class and init
    private static FurnitureCategoriesHandler _instance = null;
    /**
     * Guards the second null check in getInstance so concurrent first callers build one instance.
     */
    private final static Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    private static final Gson _gson = new Gson();

    //#region private constructor
    private FurnitureCategoriesHandler() {
    }

    public static FurnitureCategoriesHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new FurnitureCategoriesHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }
    //#endregion

    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        // Stays -1 for an unknown cmd, so the default branch reports -1 with the message Not
        // support.
        int err = -1;

        switch (cmd) {

            case "add": {
                err = addFurnitureCategories(data, respContent);
                break;
            }
            case "delete": {
                err = deleteFurnitureCategories(data, respContent);
                break;
            }
            case "update": {
                err = updateFurnitureCategories(data, respContent);
                break;
            }
            case "detail": {
                err = getFurnitureCategoriesById(data, respContent);
                break;
            }
            case "list": {
                err = getListFurnitureCategories(data, respContent);
                break;
            }
            default: {
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
            }
        }

        // Runs for every cmd, unsupported ones included, and carries only the result code.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    public int addFurnitureCategories(String data, StringBuilder content) {
        int uid = 0;
        int ret = -1;
        FurnitureCategories obj = null;
        try {
            FurnitureCategoriesModel dao = FurnitureCategoriesModelFactory.getDaoSQL();
            // If data has no furniture_categories key, obj is null and the model throws while
            // reading it; the catch below logs that and ret stays -1. A null dao from the factory
            // ends the same way.
            FurnitureCategoriesReqInfo reqInfo = _gson.fromJson(data, FurnitureCategoriesReqInfo.class);
            obj = reqInfo.getFurnitureCategories();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            // The model returns the new identity or -1, so any positive value counts as success.
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("FurnitureCategoriesHandler.addFurnitureCategories : " + ex.getMessage(), ex);
        }
        //format response
        if ((obj != null) && (uid > 0)) {
            // Echo the generated key so the client sees the stored id, e.g. uid 42 puts
            // furniture_category_id 42 in the reply.
            obj.setFurnitureCategoryId(uid);
            content.append(CommonService.FormatResponse(ret, "", "furniture_categories", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    public int updateFurnitureCategories(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        FurnitureCategories obj = null;
        try {
            FurnitureCategoriesModel dao = FurnitureCategoriesModelFactory.getDaoSQL();
            FurnitureCategoriesReqInfo reqInfo = _gson.fromJson(data, FurnitureCategoriesReqInfo.class);
            obj = reqInfo.getFurnitureCategories();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // The model returns 1 whenever its batch runs without an SQL error, so ret 0 here does
            // not show that a row with that id existed.
            uid = dao.updateByID(company_id, language_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("FurnitureCategoriesHandler.updateFurnitureCategories : " + ex.getMessage(), ex);
        }
        //format response
        if ((obj != null) && (uid > 0)) {
            // Replies with the request's own object, not a fresh read from the table.
            content.append(CommonService.FormatResponse(ret, "", "furniture_categories", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    public int deleteFurnitureCategories(String data, StringBuilder content) {
        int ret = -1;
        try {
            FurnitureCategoriesModel dao = FurnitureCategoriesModelFactory.getDaoSQL();
            // The id is read as text from furniture_categories.furniture_category_id and passed on
            // unparsed.
            String id = JsonParserUtil.parseStringValue(data, "furniture_categories", "furniture_category_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            // As with update, the model reports 1 once both deletes run, even if nothing matched.
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("FurnitureCategoriesHandler.deleteFurnitureCategories : " + ex.getMessage(), ex);
        }
        //format response
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getFurnitureCategoriesById(String data, StringBuilder content) {
        int ret = -1;
        try {
            FurnitureCategoriesModel dao = FurnitureCategoriesModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "furniture_categories", "furniture_category_id");
            // selectByID fills this object in place; it is sent only when a row was found.
            FurnitureCategories obj = new FurnitureCategories();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "furniture_categories", obj));
                // Returning here keeps the failure reply below from being appended after the
                // success reply.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("FurnitureCategoriesHandler.getFurnitureCategoriesById: " + ex.getMessage(), ex);
        }
        //format response
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListFurnitureCategories(String data, StringBuilder content) {
        int ret = -1;
        try {
            FurnitureCategoriesModel dao = FurnitureCategoriesModelFactory.getDaoSQL();
            List<FurnitureCategories> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // selectAll returns 1 after any completed query, so a company with no categories still
            // gets ret 0 and an empty furniture_categories_list.
            int uid = dao.selectAll(company_id, language_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "furniture_categories_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("FurnitureCategoriesHandler.getListFurnitureCategories : " + ex.getMessage(), ex);
        }
        //format response
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

}
