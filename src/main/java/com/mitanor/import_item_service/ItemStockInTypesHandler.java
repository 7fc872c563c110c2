/*
 * Dispatches stock-in type commands to the SQL model and writes one formatted response per
 * command. Each operation parses the request JSON and takes the company id from it. It then calls
 * the model from ItemStockInTypesModelFactory, mapping a positive model result to code 0 and
 * anything else to -1. process appends that code to a second builder, and callers share one
 * instance through getInstance.
 */
package com.mitanor.import_item_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ItemStockInTypesHandler {
    
    private static ItemStockInTypesHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();
    
    private ItemStockInTypesHandler() {
       
    }

    /**
     * The second null check under the lock stops two threads that both saw null from each creating
     * an instance.
     */
    public static ItemStockInTypesHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ItemStockInTypesHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Unknown commands keep err at -1 and get a Not support response, while known ones append
     * their own response. verifyContent then receives a response carrying only the code, so it is
     * written for every command.
     */
    public void process(String cmd, String data, StringBuilder respContent,StringBuilder verifyContent) {
        int err = -1;
          switch (cmd){
            case "add":
                err = addItemStockInTypes(data,respContent);
                break;
            case "delete":
                err = deleteItemStockInTypes(data,respContent);
                break;
            case "update":
                err = updateItemStockInTypes(data,respContent);
                break;
            case "detail":
                err = getItemStockInTypesById(data,respContent);
                break;
            case "list":
                err = getListItemStockInTypes(data,respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
            
    }
    
    /**
     * Expects data shaped like {"item_stock_in_types": {"item_stock_in_type_name": ...}}, because
     * Gson maps that key to the wrapper's field of the same name. The model returns the generated
     * id, for example 12, and this id is written back into the parsed object so the success
     * response carries it.
     */
    public int addItemStockInTypes(String data,StringBuilder content) {
        int uid = 0;
        int ret = -1;
        ItemStockInTypes obj = null;

        try {
           
            ItemStockInTypesModel dao = ItemStockInTypesModelFactory.getDaoSQL();
            ItemStockInTypesReqInfo reqInfo = _gson.fromJson(data, ItemStockInTypesReqInfo.class);
            obj = reqInfo.getItemStockInTypes();
            String company_id = JsonParserUtil.getCompanyId(data);
            // If the request lacks the item_stock_in_types object, obj is null and this call
            // throws before the statement executes. The catch below logs the exception and the
            // method answers -1.
            uid = dao.insert(company_id, obj);

            if (uid > 0) {
                ret = 0;
               

            }
        } catch (Exception ex) {
            logger.error("ItemStockInTypesHandler.addItemStockInTypes : " + ex.getMessage(), ex);
        }
        // uid is still 0 when an exception came before the model answered, and -1 when the model
        // failed, so only a real id produces the record response.
        if((obj != null) && (uid > 0)){
            obj.setItemStockInTypeId(uid);
            content.append(CommonService.FormatResponse(ret, "", "item_stock_in_types", obj));
        }
        else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        
        return ret;
    }

    /**
     * The success response echoes the request object, not the stored row. A request with a null
     * created_date answers with null there, although the row keeps its stored date.
     */
    public int updateItemStockInTypes(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
         ItemStockInTypes obj = null;

        try {
            ItemStockInTypesModel dao = ItemStockInTypesModelFactory.getDaoSQL();
            ItemStockInTypesReqInfo reqInfo = _gson.fromJson(data, ItemStockInTypesReqInfo.class);


            obj = reqInfo.getItemStockInTypes();;
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.updateByID(company_id,obj);

            if (uid > 0) {
                ret = 0;

            }
            
        } catch (Exception ex) {
            logger.error("ItemStockInTypesHandler.updateItemStockInTypes : " + ex.getMessage(), ex);
        }
        if((obj != null) && (uid > 0)){
            content.append(CommonService.FormatResponse(ret, "", "item_stock_in_types", obj));
        }
        else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * The model reports 1 once the delete statement runs, so an id that matches no row still
     * answers 0.
     */
    public int deleteItemStockInTypes(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemStockInTypesModel dao = ItemStockInTypesModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data,"item_stock_in_types","item_stock_in_type_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id,id);

            if (uid > 0) {
                ret = 0;

            }
        } catch (Exception ex) {
            logger.error("ItemStockInTypesHandler.deleteItemStockInTypes : " + ex.getMessage(), ex);
        }
              
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The model fills the empty object from the matching row and returns 1. With no match it
     * returns -1, and the failure response below is appended instead.
     */
    public int getItemStockInTypesById(String data, StringBuilder content){
        int ret = -1;
        try{
            ItemStockInTypesModel dao = ItemStockInTypesModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data,"item_stock_in_types","item_stock_in_type_id");
            ItemStockInTypes obj = new ItemStockInTypes();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByID(company_id,id,obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_stock_in_types", obj));
                return ret;
            }
        }
        catch (Exception ex) { 
            logger.error("ItemStockInTypesHandler.getItemStockInTypesById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * The model returns 1 after reading all rows, even when there are none, so an empty table
     * answers 0 with an empty list rather than -1.
     */
    public int getListItemStockInTypes(String data, StringBuilder content){
        int ret = -1;
        try{
            ItemStockInTypesModel dao = ItemStockInTypesModelFactory.getDaoSQL();
            List<ItemStockInTypes> list = new ArrayList();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectAll(company_id,list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_stock_in_types_list", list));
                return ret;
            }
        }catch (Exception ex) { 
            logger.error("ItemStockInTypesHandler.getListItemStockInTypes : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }


    
}
