/*
 * Routes item-category commands carried in JSON request text to ItemCategoryModel operations and
 * writes formatted responses. process picks a handler by command name; each handler reads
 * company_id from the "company" section, gets the SQL model from ItemCategoryModelFactory, calls
 * it and appends one response to the content builder. Handlers return 0 when the model result is
 * positive and -1 otherwise, including after any exception, and process then records that code in
 * verifyContent. The shared instance keeps no per-request fields; the Gson parser and logger are
 * its only state.
 */
package com.mitanor.items_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

// Add, Update, Delete and Select APIs for ItemCategory are processed by this class.

public class ItemCategoryHandler {
    /**
     * Created lazily by getInstance; the private constructor makes that the only way to obtain an
     * instance.
     */
    private static ItemCategoryHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Shared across requests to map request JSON onto ItemCategoryReqInfo.
     */
    private static final Gson _gson = new Gson();

    private ItemCategoryHandler() {
    }

    // Returns an unique instance of class ItemCategoryHandler.
    public static ItemCategoryHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                // Rechecked under the lock so two threads racing on the first call build only one
                // handler.
                if (_instance == null)
                    _instance = new ItemCategoryHandler();
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    // Handles the redirection to the corresponding request handler, depending
    // upon the type of the request.
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        // Stays -1 for an unknown command, which also gets a "Not support" response.
        int err = -1;
        switch (cmd) {
            case "add":
                err = insert(data, respContent);
                break;
            case "delete":
                err = deleteByID(data, respContent);
                break;
            case "update":
                err = updateByID(data, respContent);
                break;
            case "detail":
                err = selectByID(data, respContent);
                break;
            case "list":
                err = selectAll(data, respContent);
                break;
            // The command name itself is forwarded to the model together with the item ID.
            case "category":
                err = selectAllCategory(cmd, data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        // Runs for every command, known or not, so verifyContent always receives the result code.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    // Adds an ItemCategory.
    public int insert(String data, StringBuilder content) {
        // A non-positive model result, or an exception before the call returns, leaves uid at 0
        // and produces the plain failure response.
        long uid = 0;
        int ret = -1; // -1: failure, other successful
        ItemCategory obj = null;

        try {
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            ItemCategoryModel dao = ItemCategoryModelFactory.getDaoSQL();
            ItemCategoryReqInfo reqInfo = _gson.fromJson(data, ItemCategoryReqInfo.class);
            obj = reqInfo.getItemCategory();
            // If the factory returns null or the request body cannot be parsed, the resulting
            // exception is caught and the method reports -1.
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemCategoryHandler.insert : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0) {
            // The model's positive result is taken as the new row ID and written into the object,
            // so the response carries the generated ID with the submitted fields.
            obj.setItemCategoryId(uid);
            content.append(CommonService.FormatResponse(ret, "", "item_category", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    // Updates an ItemCategory.
    public int updateByID(String data, StringBuilder content) {
        ItemCategory obj = null;
        long uid = 0;
        int ret = -1; // -1: failure, other successful

        try {
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            ItemCategoryModel dao = ItemCategoryModelFactory.getDaoSQL();
            ItemCategoryReqInfo reqInfo = _gson.fromJson(data, ItemCategoryReqInfo.class);
            obj = reqInfo.getItemCategory();
            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemCategoryHandler.updateByID : " + ex.getMessage(), ex);
        }

        // On success the response echoes the object from the request, not a row reread from the
        // database.
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "item_category", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    // Deletes an ItemCategory.
    public int deleteByID(String data, StringBuilder content) {
        int ret = -1; // -1: failure, other successful
        try {
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            ItemCategoryModel dao = ItemCategoryModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "item_category", "item_category_id");
            // Only a positive result counts as deleted; zero or any negative code from the model
            // becomes -1.
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("ItemCategoryHandler.deleteByID : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    // Retrieves an ItemCategory by the corresponding ID.
    public int selectByID(String data, StringBuilder content) {
        int ret = -1; // -1: failure, other successful

        try {
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            ItemCategoryModel dao = ItemCategoryModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "item_category", "item_category_id");
            ItemCategory obj = new ItemCategory();
            // The model fills obj in place; its return value alone decides success.
            int uid = dao.selectByID(company_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_category", obj));
                // Returning here keeps the failure response after the catch from being appended as
                // well.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ItemCategoryHandler.selectByID: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    // Retrieves all ItemCategory items.
    public int selectAll(String data, StringBuilder content) {
        int ret = -1; // -1: failure, other successful

        try {
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            ItemCategoryModel dao = ItemCategoryModelFactory.getDaoSQL();
            List<ItemCategory> list = new ArrayList<>();

            // The item ID is read from the "items" section of the request, not from
            // "item_category".
            String id = JsonParserUtil.parseStringValue(data, "items", "item_id");
            int uid = dao.selectAll(company_id, id, list);

            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_category_list", list));
                // Early return prevents a second, failure response from following the list.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ItemCategoryHandler.selectAll : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    // Retrieves the category list for the given item.
    public int selectAllCategory(String cmd, String data, StringBuilder content) {
        int ret = -1; // -1: failure, other successful
        try {
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            ItemCategoryModel dao = ItemCategoryModelFactory.getDaoSQL();
            List<ItemCategory> list = new ArrayList<>();
            String id = JsonParserUtil.parseStringValue(data, "items", "item_id");
            // Unlike selectAll, the command string is passed through, so the model receives
            // "category" when called from process.
            int uid = dao.selectAllCategory(company_id, cmd, id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_category_list", list));
                // Same early return as selectAll; a non-positive model result falls through to the
                // failure response even if the list was filled.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ItemCategoryHandler.selectAllCategory : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }
}
