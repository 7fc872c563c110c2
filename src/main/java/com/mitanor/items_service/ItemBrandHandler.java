/*
 * Turns JSON item-brand requests into calls on the SQL item-brand model and writes JSON responses.
 * process picks a handler by cmd; each handler reads the company id, and for some commands the
 * language id, through JsonParserUtil, takes the brand data with Gson or by key, calls the model
 * from ItemBrandModelFactory and appends one formatted response. Status is 0 on success and -1
 * otherwise; exceptions, including a null model from the factory, are logged and become -1.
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

public class ItemBrandHandler {
    private static ItemBrandHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Gson instances are thread-safe, so this one is shared across all requests.
     */
    private static final Gson _gson = new Gson();

    private ItemBrandHandler() {
    }

    /**
     * Same double-checked lazy creation as the model class: the lock is taken only while the
     * instance is still null.
     */
    public static ItemBrandHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ItemBrandHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }//end of getInstance

    /**
     * err stays -1 for an unknown cmd, so the default branch reports failure; verifyContent
     * receives only the status, never the payload placed in respContent. A null cmd throws from
     * the switch, which is not caught here.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;

        switch (cmd) {
            case "add":
                err = addItemBrand(data, respContent);
                break;

            case "delete":
                err = deleteItemBrand(data, respContent);
                break;

            case "update":
                err = updateItemBrand(data, respContent);
                break;

            case "detail":
                err = getItemBrandById(data, respContent);
                break;

            case "list":
                err = getListItemBrand(data, respContent);
                break;

            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    public int addItemBrand(String data, StringBuilder content) {
        // uid holds the value returned by insert; anything above 0 is taken as the new brand id
        // and written back into the request object before it is echoed in the response.
        int uid = 0;
        int ret = -1;
        ItemBrand obj = null;
        try {
            ItemBrandModel dao = ItemBrandModelFactory.getDaoSQL();
            // Gson returns null for an empty body, so the getItemBrand call then throws and the
            // catch turns it into -1.
            ItemBrandReqInfo reqInfo = _gson.fromJson(data, ItemBrandReqInfo.class);
            obj = reqInfo.getItemBrand();

            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemBrandHandler.addItemBrand : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            obj.setItemBrandId(uid);
            content.append(CommonService.FormatResponse(ret, "", "item_brand", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    public int updateItemBrand(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        ItemBrand obj = null;
        try {
            ItemBrandModel dao = ItemBrandModelFactory.getDaoSQL();

            ItemBrandReqInfo reqInfo = _gson.fromJson(data, ItemBrandReqInfo.class);
            obj = reqInfo.getItemBrand();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            uid = dao.updateByID(company_id, language_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemBrandHandler.updateItemBrand : " + ex.getMessage(), ex);
        }
        // The echoed object is the request's own data, not a fresh read from the database, so
        // fields the request left out show their defaults in the response.
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "item_brand", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    public int deleteItemBrand(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemBrandModel dao = ItemBrandModelFactory.getDaoSQL();
            // The id is read as a string from item_brand.item_brand_id in the raw JSON and passed
            // on unchanged.
            String id = JsonParserUtil.parseStringValue(data, "item_brand", "item_brand_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemBrandHandler.deleteItemBrand : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getItemBrandById(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemBrandModel dao = ItemBrandModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "item_brand", "item_brand_id");
            ItemBrand obj = new ItemBrand();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            // Returning here keeps the failure response below from being appended after the
            // success one.
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_brand", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ItemBrandHandler.getItemBrandById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Lists item brands matching the filter in the request.
     */
    public int getListItemBrand(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemBrandModel dao = ItemBrandModelFactory.getDaoSQL();
            List<ItemBrand> list = new ArrayList<ItemBrand>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            // The item_brand object in the request is passed to selectAll as the filter; the list
            // is sent only when the model reports success.
            ItemBrandReqInfo reqInfo = _gson.fromJson(data, ItemBrandReqInfo.class);
            ItemBrand obj = reqInfo.getItemBrand();
            int uid = dao.selectAll(company_id, language_id, obj, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_brand_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ItemBrandHandler.getListItemBrand : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
