/*
 * Turns text commands into stock-in detail operations. process routes a command name to one
 * method, and each method reads the JSON payload, takes the company id from it, calls the
 * SQL-backed model and appends a formatted reply to the caller's builder. Each operation returns 0
 * on success and -1 otherwise, and it catches and logs every exception, so a bad payload only
 * produces a -1 reply. A single shared handler is created lazily; it keeps no per-request state,
 * and all calls share one Gson instance.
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

public class ItemStockInDetailsHandler {
	
   private static ItemStockInDetailsHandler _instance=null;
   private static final Lock createLock_ = new ReentrantLock();
   protected final Logger logger = Logger.getLogger(getClass());

   private static final Gson _gson = new Gson();

   private ItemStockInDetailsHandler() {
   }
   
   
   /**
    * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
    * the second test under the lock stops two racing callers from each building one.
    */
   public static ItemStockInDetailsHandler getInstance() {
       if(_instance==null) {
           createLock_.lock();
           try {
               if(_instance==null) {
                   _instance=new ItemStockInDetailsHandler();
               }
           } finally {
              createLock_.unlock();
           }
       }
       return _instance;
   }
   
   public void process(String cmd,String data,StringBuilder respContent,StringBuilder verifyContent)
   {
      int err = -1;
      switch(cmd)
      {
         case "add" :
            err = this.addItemStockInDetails(data, respContent);
            break;
         case "delete" :
            err = this.deleteItemStockInDetails(data, respContent);
            break;    
         case "update" :
            err = this.updateItemStockInDetails(data, respContent);
            break;
         case "detail" :
            err = this.getItemStockInDetailsById(data, respContent);
            break;   
         case "list" :
            err = this.getListItemStockInDetails(data, respContent);
            break;
         // An unknown command leaves err at -1, so both builders receive a failure code.
         default : respContent.append(CommonService.FormatResponse(err, "Not support"));
      }
      // After respContent is filled, verifyContent receives a reply that carries only the status
      // code, whatever the command was.
      verifyContent.append(CommonService.FormatResponse(err,"",""));
   }
   
   public int addItemStockInDetails(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1 ;
		ItemStockInDetails obj  = null;	
	   try {
		   ItemStockInDetailsModel dao = ItemStockInDetailsModelFactory.getDaoSQL();
		   // The payload must wrap the row under the key item_stock_in_details. Without that key
		   // obj is null, the model's first getter call throws, and the catch leaves ret at -1.
		   ItemStockInDetailsReqInfo reqInfo = _gson.fromJson(data, ItemStockInDetailsReqInfo.class);
		   obj = reqInfo.getItemStockInDetails();
		   String company_id = JsonParserUtil.getCompanyId(data);
		   uid = dao.insert(company_id,obj);
		   if (uid>0) ret = 0;     
	   } catch (Exception ex) {
	    	logger.error("ItemStockInDetailsHandler.addItemStockInDetails : " + ex.getMessage(), ex);
	   }
	   // On success the generated id is written into the request object, so the reply carries the
	   // new row's id; for example, an insert returning 57 gives ret 0 and item_stock_in_detail_id
	   // 57.
	   if(obj!=null && uid>0)
		{
			obj.setItemStockInDetailId(uid);
			content.append(CommonService.FormatResponse(ret, "", "item_stock_in_details",obj));
		}
		else
		{
			content.append(CommonService.FormatResponse(ret,"",""));
		}
      return ret;
   }

   public int updateItemStockInDetails(String data, StringBuilder content) {
       int ret = -1 ;
       long uid = 0;
       ItemStockInDetails obj = null;
       try {
         ItemStockInDetailsModel dao = ItemStockInDetailsModelFactory.getDaoSQL();
         ItemStockInDetailsReqInfo reqInfo = _gson.fromJson(data, ItemStockInDetailsReqInfo.class); 
         obj = reqInfo.getItemStockInDetails();
         String company_id = JsonParserUtil.getCompanyId(data);
         // Here uid is the affected-row count, so an id that matches no row gives 0 and a -1
         // reply. The success reply echoes the request object and does not re-read the row.
         uid = dao.updateByID(company_id,obj);
         if ( uid>0 ) ret = 0;
         
       } catch (Exception ex) {
         logger.error("ItemStockInDetailsHandler.updateItemStockInDetails : " + ex.getMessage(), ex);
       }

       if(obj!=null && uid>0)
       {
    	   content.append(CommonService.FormatResponse(ret, "", "item_stock_in_details",obj));
       }
       else
       {
    		content.append(CommonService.FormatResponse(ret,"",""));
       }
       return ret;
    }
    
    public int deleteItemStockInDetails(String data, StringBuilder content) {
       int ret = -1 ;
       
       try {
          ItemStockInDetailsModel dao = ItemStockInDetailsModelFactory.getDaoSQL();
          // The id stays a string and is passed to the model as a string.
          String id = JsonParserUtil.parseStringValue(data,"item_stock_in_detail_id");
          String company_id = JsonParserUtil.getCompanyId(data);
          int uid = dao.deleteByID(company_id,id);
          if ( uid>0 ) ret = 0;
          
       } catch (Exception ex) {
         logger.error("ItemStockInDetailsHandler.deleteItemStockInDetails : " + ex.getMessage(), ex);
       }
		 content.append(CommonService.FormatResponse(ret,"",""));
       

       return ret;
    }
    
    public int getItemStockInDetailsById(String data, StringBuilder content) {
       int ret = -1 ;
       
       try {
          ItemStockInDetailsModel dao = ItemStockInDetailsModelFactory.getDaoSQL();
          String id = JsonParserUtil.parseStringValue(data,"item_stock_in_detail_id");
          ItemStockInDetails obj = new ItemStockInDetails();
          String company_id = JsonParserUtil.getCompanyId(data);
          // selectByID fills obj in place and returns 1 only when a row matched.
          int uid = dao.selectByID(company_id,id,obj);
          if ( uid>0 )
          {
        	ret = 0;
        	content.append(CommonService.FormatResponse(ret,"", "item_stock_in_details",obj));
        	return ret;
          }
          
       } catch (Exception ex) {
       logger.error("ItemStockInDetailsHandler.getItemStockInDetailsById: " + ex.getMessage(), ex);
       }
   	content.append(CommonService.FormatResponse(ret,"",""));

       return ret;
    }
    
    public int getListItemStockInDetails(String data, StringBuilder content) {
       int ret = -1 ;
       
       try {
          ItemStockInDetailsModel dao = ItemStockInDetailsModelFactory.getDaoSQL();
          List<ItemStockInDetails> list = new ArrayList<ItemStockInDetails>();
          String company_id = JsonParserUtil.getCompanyId(data);
          int uid = dao.selectAll(company_id,list);
          // selectAll returns 1 whenever the query ran, so an empty table still gives ret 0 with
          // an empty list; only a failure reaches the -1 reply below.
          if ( uid>0 )
          {
              ret = 0;
              content.append(CommonService.FormatResponse(ret,"", "item_stock_in_details_list",list));
              return ret;
          }
          
       } catch (Exception ex) {
       logger.error("ItemStockInDetailsHandler.getListItemStockInDetails : " + ex.getMessage(), ex);
       }
   	  content.append(CommonService.FormatResponse(ret,"",""));

       return ret;
    }
	
}
