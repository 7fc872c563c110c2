/*
 * Turns a command string plus JSON request text into a call on the item color SQL model and writes
 * a formatted reply. process sends add, delete, update, detail and list to one method each. Each
 * method gets the DAO from ItemColorsModelFactory, maps a positive model result to 0 and anything
 * else to -1, and appends exactly one reply to the response buffer. Exceptions, including a null
 * DAO or a request without an item_colors object, are logged and end as a -1 reply.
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

public class ItemColorsHandler {
    /**
     * Built lazily; getInstance checks it without the lock and again under createLock_, so
     * concurrent first calls build only one handler.
     */
    private static ItemColorsHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());

    private static final Gson _gson = new Gson();

    private ItemColorsHandler() {
    }

    public static ItemColorsHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ItemColorsHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * err takes the chosen method's return, so verifyContent carries 0 on success and -1
     * otherwise, while respContent carries the full reply.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;

        switch (cmd) {
            case "add":
                err = addItemColors(data, respContent);
                break;
                
            case "delete":
                err = deleteItemColors(data, respContent);
                break;
                
            case "update":
                err = updateItemColors(data, respContent);
                break;
                
            case "detail":
                err = getItemColorsById(data, respContent);
                break;
                
            case "list":
                err = getListItemColors(data, respContent);
                break;

            // Unknown commands leave err at -1 and get a Not support reply through the
            // two-argument FormatResponse.
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }

        // Runs for every command, unsupported ones included, so verifyContent always gets a
        // status-only reply.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
        return;
    }

    public int addItemColors(String data, StringBuilder content) {
        int ret = -1;
        ItemColors obj = null;
        int uid = 0;
        try {
            ItemColorsModel dao = ItemColorsModelFactory.getDaoSQL();
            ItemColorsReqInfo reqInfo = _gson.fromJson(data, ItemColorsReqInfo.class);
            obj = reqInfo.getItemColors();
            // insert returns the id the procedure reports. A returned 42 gives ret 0 and a reply
            // echoing the object with item_color_id set to 42, while 0 or -1 gives a bare -1
            // reply.
            uid = dao.insert(obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemColorsHandler.addItemColors : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            obj.setItemColorId(uid);
            content.append(CommonService.FormatResponse(ret, "", "item_colors", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    public int updateItemColors(String data, StringBuilder content) {
        int ret = -1;
        ItemColors obj = null;
        int uid = 0;
        try {
            ItemColorsModel dao = ItemColorsModelFactory.getDaoSQL();
            ItemColorsReqInfo reqInfo = _gson.fromJson(data, ItemColorsReqInfo.class);
            obj = reqInfo.getItemColors();
            // Only a positive first column from the update procedure counts as success, and then
            // the request object itself is echoed rather than a reread row.
            uid = dao.updateByID(obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemColorsHandler.updateItemColors : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "item_colors", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    public int deleteItemColors(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemColorsModel dao = ItemColorsModelFactory.getDaoSQL();
            // The id is read as a string from item_color_id in the request JSON and passed to the
            // delete procedure unchanged.
            String id = JsonParserUtil.parseStringValue(data, "item_color_id");
            int uid = dao.deleteByID(id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemColorsHandler.deleteItemColors : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getItemColorsById(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemColorsModel dao = ItemColorsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "item_color_id");
            ItemColors obj = new ItemColors();
            // selectByID fills obj in place and returns 1 when a row was found, -1 otherwise.
            int uid = dao.selectByID(id, obj);
            // If no row matches or the lookup throws, an error reply carrying -1 is appended to
            // content instead.
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_colors", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ItemColorsHandler.getItemColorsById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListItemColors(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemColorsModel dao = ItemColorsModelFactory.getDaoSQL();
            List<ItemColors> list = new ArrayList<>();
            // selectAll returns 1 whenever the query completes, even with no rows, so an empty
            // table still yields ret 0 with an empty item_colors_list.
            int uid = dao.selectAll(list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_colors_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ItemColorsHandler.getListItemColors : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
