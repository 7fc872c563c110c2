/*
 * Routes stock-out type commands to the SQL model and formats JSON replies. process picks an
 * action from the command string. Each action decodes the payload with the shared Gson or reads
 * the id key, gets the model from ItemStockOutTypesModelFactory.getDaoSQL, and maps a model result
 * above zero to code 0 and anything else to -1. process then appends that code to verifyContent as
 * a separate status.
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

public class ItemStockOutTypesHandler
{

    private static ItemStockOutTypesHandler _instance = null;
    private static final Lock 	createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * One Gson instance is shared by all requests. It matches JSON keys to field names, so
     * payloads must use item_stock_out_types and the ItemStockOutTypes field names.
     */
    private static final Gson _gson = new Gson();

    /**
     * Private, so the only instance comes from getInstance.
     */
    private ItemStockOutTypesHandler()
    {
    }

    public static ItemStockOutTypesHandler getInstance()
    {
        if (_instance == null) {
            createLock_.lock();
            try 
            {
                if (_instance == null) {
                    _instance = new ItemStockOutTypesHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * Unknown commands keep err at -1 and answer Not support. For known commands, err is the
     * action's return value: 0 on success, -1 otherwise.
     */
    public void process(String cmd, String data,
			StringBuilder respContent, StringBuilder verifyContent) 
    {
        int err = -1;
        switch (cmd) {
        case "add":
        	err = addItemStockOutTypes(data, respContent);
            break;
        case "delete":
        	err = deleteItemStockOutTypes(data, respContent);
        	break;
        case "update":
            err = updateItemStockOutTypes(data, respContent);
            break;
        case "detail":
            err = getItemStockOutTypesById(data, respContent);
            break;
        case "list":
            err = getListItemStockOutTypes(data, respContent);
            break;

        default:
            respContent.append(CommonService.FormatResponse(err, "Not support"));
            break;    
        }

        // Runs after every branch, including the default, so verifyContent gets one status entry
        // per call.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Decodes and inserts the record. When the model returns an id above zero, that id is written
     * back into the object so the reply echoes the stored record; for example, a returned 7
     * becomes the type id and ret is 0. Unparsable JSON, a missing item_stock_out_types key or no
     * model instance all end in the catch and produce code -1 with empty fields.
     */
    public int addItemStockOutTypes(String data, StringBuilder content) 
    {

        int ret = -1;
        int uid = 0;
        ItemStockOutTypes obj = null;
        
        try 
        {
        	ItemStockOutTypesModel dao = ItemStockOutTypesModelFactory.getDaoSQL();
        	ItemStockOutTypesReqInfo reqInfo = 
                    _gson.fromJson(data, ItemStockOutTypesReqInfo.class);

        
        	obj = reqInfo.getItemStockOutTypes();
        	uid = dao.insert(obj);
	        if (uid > 0) {
	            ret = 0;
	        }
	
        } catch (Exception ex) {
            logger.error("ItemStockOutTypesHandler.addItemStockOutTypes : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0) {
            obj.setItemStockOutTypeId(uid);
            content.append(CommonService.FormatResponse(ret, "", "item_stock_out_types", obj));
        }else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * Unlike add, the reply echoes the request object as received; the model's return value only
     * serves as the success test.
     */
    public int updateItemStockOutTypes(String data, StringBuilder content) 
    {

        int ret = -1;
        int uid = 0;
        ItemStockOutTypes obj = null;
        
        try 
        {
            ItemStockOutTypesModel dao = ItemStockOutTypesModelFactory.getDaoSQL();
            ItemStockOutTypesReqInfo reqInfo = 
                    _gson.fromJson(data, ItemStockOutTypesReqInfo.class);

        
            obj = reqInfo.getItemStockOutTypes();
            uid = dao.updateByID(obj);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("ItemStockOutTypesHandler.updateItemStockOutTypes : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "item_stock_out_types", obj));
        }else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    public int deleteItemStockOutTypes(String data, StringBuilder content)
    {

        int ret = -1;

        try
        {
            ItemStockOutTypesModel dao = ItemStockOutTypesModelFactory.getDaoSQL();

            // The id is taken as a string from the raw payload, not through Gson, and passed to
            // the model unchanged.
            String id = JsonParserUtil.parseStringValue( data, "item_stock_out_type_id");
            int uid = dao.deleteByID(id);
            if (uid > 0)
            {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemStockOutTypesHandler.deleteItemStockOutTypes : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * On success, appends the filled object under item_stock_out_types and returns 0 at once. A
     * fresh object is passed in so no field from an earlier request can reach the reply.
     */
    public int getItemStockOutTypesById(String data, StringBuilder content)
    {
        int ret = -1;

        try
        {
            ItemStockOutTypesModel dao = ItemStockOutTypesModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue( data, "item_stock_out_type_id");
            ItemStockOutTypes obj = new ItemStockOutTypes();
            int uid = dao.selectByID(id, obj);
            if (uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_stock_out_types", obj));
                return ret;
            }

            
        } catch (Exception ex) {
            logger.error("ItemStockOutTypesHandler.getItemStockOutTypesById: " + ex.getMessage(), ex);
        }
        return ret;
    }

    /**
     * Since the model returns 1 even for zero rows, an empty table yields code 0 with an empty
     * item_stock_out_types_list.
     */
    public int getListItemStockOutTypes(String data, StringBuilder content)
    {
        int ret = -1;

        try
        {
            ItemStockOutTypesModel dao = ItemStockOutTypesModelFactory.getDaoSQL();
            List<ItemStockOutTypes> list = new ArrayList<ItemStockOutTypes>();
            int uid = dao.selectAll(list);
            if (uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_stock_out_types_list", list));
                return ret;
            }
            
        } catch (Exception ex) {
            logger.error("ItemStockOutTypesHandler.getListItemStockOutTypes : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
