/*
 * Turns item-branch requests into calls on the SQL data access object and writes formatted
 * responses. process picks a handler by command name. Each handler parses the company id and any
 * id from the data and calls the dao. It then appends exactly one formatted response to its
 * content builder, with the payload only on success. Handlers return 0 on success and -1
 * otherwise, and process echoes that code into verifyContent.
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

public class ItemBranchHandler {

    /**
     * Lazily created by getInstance under the lock; the private constructor leaves that as the
     * only way to get one.
     */
    private static ItemBranchHandler _instance = null;
    private final static Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    private static final Gson _gson = new Gson();

    private ItemBranchHandler() {
    }

    public static ItemBranchHandler getInstance() {
        if (null == _instance) {
            createLock_.lock();
            try {
                if (null == _instance) {
                    _instance = new ItemBranchHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * An unknown command keeps err at -1 and writes "Not support" to respContent; verifyContent
     * gets one formatted code with empty text whichever branch ran.
     */
    public void process(String cmd, String data, StringBuilder respContent,
                        StringBuilder verifyContent) {
        int err = -1;
        switch (cmd) {
        case "delete":
            err = this.deleteItemBranch(data, respContent);
            break;

        case "detail":
            err = this.getItemBranchById(data, respContent);
            break;

        case "list":
            err = this.getListItemBranch(data, respContent);
            break;
        
        case "item_branch":
            // The command name itself, here always "item_branch", is passed down as the cm
            // argument of the dao call.
            err = this.selectAllBranch(cmd, data, respContent);
            break;
            
        default:
            respContent.append(CommonService.FormatResponse(err, "Not support"));
            break;
        }

        verifyContent.append(CommonService.FormatResponse(err, "", ""));
        return;
    }

    /**
     * Any positive dao result counts as deleted. If getDaoSQL returned null, the dao call throws,
     * the exception is logged, and -1 is reported.
     */
    public int deleteItemBranch(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemBranchModel dao = ItemBranchModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "item_branch_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemBranchHandler.deleteItemBranch : " + ex.getMessage(), ex);
            ret = -1;
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The response carries obj under the key "item_branch" only when the dao reports a match;
     * otherwise an empty response with -1 is written.
     */
    public int getItemBranchById(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemBranchModel dao = ItemBranchModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "item_branch_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            
            ItemBranch obj = new ItemBranch();
            int uid = dao.selectByID(company_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_branch", obj));
                // Returning here keeps the fallback response below from being appended a second
                // time.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ItemBranchHandler.getItemBranchById: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    public int getListItemBranch(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemBranchModel dao = ItemBranchModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            
            List<ItemBranch> list = new ArrayList<>();
            // A positive dao result sends the whole list under "item_branch_list", even when it is
            // empty; anything else gives the empty -1 response.
            int uid = dao.selectAll(company_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_branch_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ItemBranchHandler.getListItemBranch : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    public int selectAllBranch(String cm, String data, StringBuilder content) {
        int ret = -1;
        try {
            // Unlike the other handlers, the company id and item id are read with the key pairs
            // "company"/"company_id" and "items"/"item_id", not through getCompanyId.
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            ItemBranchModel dao = ItemBranchModelFactory.getDaoSQL();
            
            List<ItemBranch> list = new ArrayList<>();
            
            String id = JsonParserUtil.parseStringValue(data, "items", "item_id");
            int uid = dao.selectAllBranch(company_id, cm, id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_branch_list" , list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ItemBranchHandler.selectAllBranch : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
