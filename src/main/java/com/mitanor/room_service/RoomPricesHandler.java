/*
 * Routes room-price commands by name to create, update, delete, detail and list operations backed
 * by the SQL RoomPricesModel. Each operation parses the JSON request and reads the company id, and
 * usually the language id. It uses Gson for the whole room_prices object or JsonParserUtil for
 * single values. It then calls the model and maps a result above zero to status 0, and anything
 * else or any exception to -1. Add, update and delete also write an audit record through
 * LogDataBaseCommon. process appends the full response to one builder and a status-only response
 * to the other.
 */
package com.mitanor.room_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.ExchangeRateCommon;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.log_database_service.LogDataBaseCommon;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class RoomPricesHandler {
    
    /**
     * Created lazily by getInstance; the constructor is private, so getInstance is the only way to
     * obtain a handler.
     */
    private static RoomPricesHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    private final static Gson _gson = new Gson();
    
    private   RoomPricesHandler() {
    }
    
    /**
     * Checks once without the lock so calls after creation skip locking. It checks again under
     * createLock_ so that two threads racing past the first check create only one instance.
     */
    public static RoomPricesHandler getInstance() {
        if(_instance == null) { 
            createLock_.lock();
            try {
                if(_instance == null) {
                     _instance = new RoomPricesHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    public void process(String cmd,  String data, StringBuilder respContent, StringBuilder verifyContent) {
        
        // Stays -1 for an unrecognised command, so both the default branch and the verify response
        // report failure.
        int err = -1;  
        switch (cmd) {
            case "add":
                err = addRoomPrices( data, respContent);
                break;
            case "delete":
                err = deleteRoomPrices( data, respContent);
                break;
            case "update":
                err = updateRoomPrices( data, respContent);
                break;
            case "detail":
                err = getRoomPricesById( data, respContent);
                break ;
            case "list":
                err =  getListRoomPrices( data, respContent);
                break;
            // Routed to the variant that passes the list through ExchangeRateCommon, not to
            // getListRoomPricesByCustomerCurrencyId.
            case "list_by_customer_currency":
                err =  getListRoomPricesByCustomerCurrency( data, respContent);
                break;
            case "list_by_room_type":
                err =  getListRoomPricesByRoomType( data, respContent);
                break;
               default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
           }

            // Runs for every command, including unknown ones, and carries only the status code
            // with an empty message and no data.
            verifyContent.append(CommonService.FormatResponse(err, "",""));
           
    }
    
     /**
      * Deserialises the request into RoomPricesReqInfo, inserts its room_prices object and treats
      * the returned value as the new id. A missing or malformed body surfaces as an exception
      * here; it is logged and the method returns -1 with an empty response.
      */
     public int addRoomPrices( String data,  StringBuilder content){
        long uid = 0;
        int ret = -1;
        RoomPrices obj = null;
         try {
           RoomPricesModel dao = RoomPricesModelFactory.getDaoSQL();
           RoomPricesReqInfo reqInfo = _gson.fromJson(data, RoomPricesReqInfo.class);
           obj = reqInfo.getRoomPrices();
           String company_id =  JsonParserUtil.getCompanyId(data);
           
           uid = dao.insert(company_id, obj);
           // A positive id means the row was written. The object gets its id before the audit call
           // so the log records it, with null as the previous state.
           if(uid > 0 ) {
              obj.setRoomPriceId(uid);
               LogDataBaseCommon.getInstance().logDataObject(company_id,"add", obj.getCreatedById(), obj.getCreatedByName(), "room_prices", "pms", null, obj );
             ret = 0;
           }
              
        } catch (Exception ex) {
            logger.error("RoomPricesHandler.addRoomPrices : " + ex.getMessage(),ex);
        }
        
        // The saved object, now carrying its id, is echoed back only when the insert produced an
        // id.
        if(obj != null && uid > 0) {
            obj.setRoomPriceId(uid);
            content.append(CommonService.FormatResponse(ret, "","room_prices", obj));
        }else
            content.append(CommonService.FormatResponse(ret, "",""));
        return ret;   
    }
    
    /**
     * Loads the current row by the request's room_price_id into old_obj before updating. This way
     * the update runs only for an existing row, and the audit entry can hold both the before and
     * after states.
     */
    public int updateRoomPrices( String data,  StringBuilder content){
        int ret = -1;
        long uid = 0;
        RoomPrices obj = null;
        RoomPrices old_obj = new RoomPrices();
        try 
        {
            RoomPricesModel dao = RoomPricesModelFactory.getDaoSQL();
            RoomPricesReqInfo reqInfo = _gson.fromJson(data, RoomPricesReqInfo.class);
            obj = reqInfo.getRoomPrices();
            String company_id =  JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // selectByID fills old_obj; a result of zero or less means no such row, and the update
            // is skipped.
            uid = dao.selectByID(company_id, language_id,  String.valueOf(obj.getRoomPriceId()), old_obj );
            if(uid > 0 )
            {
                // uid is reused for the update result, so the response below includes the object
                // only if both the lookup and the update returned positive values.
                uid = dao.updateByID(company_id, obj);
                if(uid > 0 ) {
                    LogDataBaseCommon.getInstance().logDataObject(company_id, "update", obj.getCreatedById(), obj.getCreatedByName(), "room_prices", "pms", old_obj, obj );
                  ret = 0;
                }
            }
        } catch (Exception ex) {
            logger.error("RoomPricesHandler.updateRoomPrices : " + ex.getMessage(),ex);
        }
        
        if(obj != null && uid > 0 ) {
            content.append(CommonService.FormatResponse(ret, "","room_prices", obj));
        }else
            content.append(CommonService.FormatResponse(ret, "",""));
     
        return ret;
    }
    
    /**
     * Needs only room_price_id from the request object. The audit entry records the object as sent
     * in the request, not the row that was deleted.
     */
    public int deleteRoomPrices( String data,  StringBuilder content){
        int ret = -1;
        RoomPrices obj = null;
        try 
        {
            RoomPricesModel dao = RoomPricesModelFactory.getDaoSQL();
            RoomPricesReqInfo reqInfo = _gson.fromJson(data, RoomPricesReqInfo.class);
            obj = reqInfo.getRoomPrices();
            if(obj != null) {
                 String company_id =  JsonParserUtil.getCompanyId(data);
                int uid = dao.deleteByID(company_id, String.valueOf(obj.getRoomPriceId()));
                if(uid > 0 ) {
                    LogDataBaseCommon.getInstance().logDataObject(company_id,"delete", obj.getCreatedById(), obj.getCreatedByName(), "room_prices", "pms", null, obj );
                    ret = 0;
                }
            }
        } catch (Exception ex) {
            logger.error("RoomPricesHandler.deleteRoomPrices : " + ex.getMessage(),ex);
        }    
        // Delete responses carry no data, only the status.
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }
    
    public int getRoomPricesById( String data,  StringBuilder content){
        int ret = -1; 
        try {
            RoomPricesModel dao = RoomPricesModelFactory.getDaoSQL();
            // The id is read as a string from room_prices.room_price_id and passed to the model
            // without parsing.
            String id = JsonParserUtil.parseStringValue(data, "room_prices", "room_price_id");
            RoomPrices obj = new RoomPrices();
            String company_id =  JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj );
            // On success the response is written and the method returns at once. The failure
            // response below is therefore appended only when the lookup finds nothing or throws.
            if(uid > 0 ) {
               ret = 0;
               content.append(CommonService.FormatResponse(ret, "","room_prices", obj));
               return ret;
            }
        } catch (Exception ex) {
            logger.error("RoomPricesHandler.getRoomPricesById: " + ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }
      
    /**
     * Reads a room type from room_prices and a currency id from pms_customers. It passes both with
     * the company id to selectAll and returns the filled list unchanged.
     */
    public int getListRoomPricesByCustomerCurrencyId( String data,  StringBuilder content){
        int ret = -1; 
        try {
            RoomPricesModel dao = RoomPricesModelFactory.getDaoSQL();
            List<RoomPrices> list = new ArrayList<>();
            String company_id =  JsonParserUtil.getCompanyId(data);
            String room_type_id = JsonParserUtil.parseStringValue(data, "room_prices", "room_type_id");
            String currency_id = JsonParserUtil.getProperties(data,"pms_customers","currency_id" );
            
            int uid = dao.selectAll(company_id, room_type_id, currency_id, list);
            
            // An empty result counts as failure: status -1 and no list in the response.
            if(uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "room_prices_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RoomPricesHandler.getListRoomPricesByCustomerCurrencyId : " + ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;  
        
    }
    
    
    public int getListRoomPricesByRoomType( String data,  StringBuilder content){
        int ret = -1; 
        try {
            RoomPricesModel dao = RoomPricesModelFactory.getDaoSQL();
            List<RoomPrices> list = new ArrayList<>();
            String company_id =  JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String room_type_id = JsonParserUtil.parseStringValue(data, "room_prices", "room_type_id");
            int uid = 0;
            // A null, empty or "0" room type means no filter. For example, room_type_id "0"
            // returns every price for the company and language, while "5" returns only prices for
            // that type.
            if(room_type_id != null && !room_type_id.equals("") && !room_type_id.equals("0"))
                uid = dao.selectAll(company_id,language_id, room_type_id, list);
            else
                uid = dao.selectAll(company_id, language_id, list );
            
            if(uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "room_prices_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RoomPricesHandler.getListRoomPricesByRoomType : " + ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;  
        
    }
    
    /**
     * Selects prices the same way as getListRoomPricesByRoomType, though the room type is read
     * with getProperties. It then hands the list to ExchangeRateCommon together with the
     * currency_id taken from pms_customers.
     */
    public int getListRoomPricesByCustomerCurrency( String data,  StringBuilder content){
        int ret = -1; 
        try {
            RoomPricesModel dao = RoomPricesModelFactory.getDaoSQL();
            List<RoomPrices> list = new ArrayList<>();
            String company_id =  JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String room_type_id = JsonParserUtil.getProperties(data, "room_prices", "room_type_id");
            String currency_id = JsonParserUtil.getProperties(data,"pms_customers","currency_id" );
            int uid = 0;
            if(room_type_id != null && !room_type_id.equals("") && !room_type_id.equals("0"))
                uid = dao.selectAll(company_id,language_id, room_type_id, list);
            else
                uid = dao.selectAll(company_id, language_id, list );
            
            if(uid > 0) {
                ret = 0;
                // The exchange step runs only on a non-empty result, and the list it returns
                // replaces the selected one in the response.
                list = ExchangeRateCommon.getInstance().getListRoomPrices(company_id, "0", currency_id, list);
                
                content.append(CommonService.FormatResponse(ret, "", "room_prices_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RoomPricesHandler.getListRoomPricesByCustomerCurrency : " + ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;  
        
    }
    
    /**
     * Returns every room price for the company and language with no filter; as with the other
     * lists, zero rows gives -1.
     */
    public int getListRoomPrices( String data,  StringBuilder content){
        int ret = -1; 
        try {
            RoomPricesModel dao = RoomPricesModelFactory.getDaoSQL();
            List<RoomPrices> list = new ArrayList<>();
            String company_id =  JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectAll(company_id, language_id, list );
            if(uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "room_prices_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RoomPricesHandler.getListRoomPrices : " + ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;   
    }
   
    
}
