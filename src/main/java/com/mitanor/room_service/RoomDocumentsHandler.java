/*
 * Receives a command name plus a JSON request string, runs one of six room-document operations,
 * and writes formatted responses into the caller's string builders. Each operation reads its input
 * from the JSON, either through Gson into RoomDocumentsReqInfo or by field path through
 * JsonParserUtil. It then calls the SQL model from RoomDocumentsModelFactory and returns 0 on
 * success or -1 otherwise. After a successful write, add, update and delete also write an audit
 * record through LogDataBaseCommon. Exceptions are logged and turned into the -1 response rather
 * than thrown to the caller.
 */
package com.mitanor.room_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.log_database_service.LogDataBaseCommon;
import com.mitanor.master_service.MasterData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class RoomDocumentsHandler {
	
	/**
	 * Created lazily by getInstance; the constructor is private, so this is the only instance
	 * handed out.
	 */
	private static RoomDocumentsHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new  Gson();
	
	/**
	 * The first null check skips the lock once the instance exists.
	 */
	public static  RoomDocumentsHandler getInstance() {

        if (_instance == null) {
        	createLock_.lock();
			try 
			{
				// Rechecked under the lock, so two threads that both saw null do not each
				// construct a handler.
				if (_instance == null) 
					_instance = new  RoomDocumentsHandler();
				
			}finally {
					createLock_.unlock();
					}
        }

        return _instance;
    }
	private RoomDocumentsHandler(){}
	 
    /**
     * respContent gets the chosen operation's full response, while verifyContent always gets a
     * second response built only from the resulting code.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){
    	
    	// Stays -1 for an unrecognised cmd, so both builders report failure; for example, cmd
    	// "copy" yields "Not support" with code -1.
    	long err = -1;
		switch(cmd)
		{
			case "add": 
				err = addRoomDocuments(data, respContent); 
				break;
			case "delete":
				err = deleteRoomDocuments(data, respContent);
				break;
			case "update":
				err= updateRoomDocuments(data, respContent);
				break;
			case "detail":
				err = getRoomDocumentsById(data, respContent);
				break;
			case "list":
				err = getListRoomDocuments(data, respContent);
				break;
			case "search":
				err = getSearchRoomDocuments(data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }
    /**
     * Returns 0 only when the insert produced a positive id and the audit call finished without
     * throwing.
     */
    public long addRoomDocuments(String data, StringBuilder content) {
    	 
    	 long uid =0;
    	 long ret = -1;
    	 RoomDocuments obj = null;
    	try {
    	     RoomDocumentsModel dao  = RoomDocumentsModelFactory.getDaoSQL();
    		 RoomDocumentsReqInfo reqInfo = _gson.fromJson(data,RoomDocumentsReqInfo.class);
		
		     obj = reqInfo.getRoomDocuments();
    		
    		 String company_id = JsonParserUtil.getCompanyId(data);
		     // insert returns the new identity; a value of 0 or less counts as failure.
		     uid = dao.insert(company_id, obj);
		    
			 if( uid > 0){
				   obj.setRoomDocumentId(uid);
				   // Passes null where update passes the previous object, because an added row has
				   // no earlier state.
				   LogDataBaseCommon.getInstance().logDataObject(company_id,"add",obj.getCreatedById(),obj.getCreatedByName(),"room_documents", "pms",null,obj);
				   
				   ret =0;
				  }
			
    		} catch(Exception ex) {          
    			logger.error("RoomDocumentsHandler.addRoomDocuments : " +ex.getMessage(), ex);
    			
    			}
    		 // The check runs outside the try block. If the audit call throws after a successful
    		 // insert, uid is already positive, so the response carries the object with code -1.
    		 if (obj!=null && uid > 0){
				 obj.setRoomDocumentId(uid);
				 
				 content.append(CommonService.FormatResponse(ret, "", "room_documents",obj));
			}else
			content.append(CommonService.FormatResponse(ret, "", ""));
		 return ret;
}
    /**
     * Reads the stored row before updating it, for two reasons: a missing id stops the update, and
     * the old values go into the audit record.
     */
    public long updateRoomDocuments(String data, StringBuilder content)
    {

    	long ret = -1;
    	long uid = 0;
    	
    	RoomDocuments obj =null;
    	RoomDocuments old_obj = new RoomDocuments();
    	try {	
    			 RoomDocumentsModel dao = RoomDocumentsModelFactory.getDaoSQL();
    			 RoomDocumentsReqInfo reqInfo = _gson.fromJson(data,RoomDocumentsReqInfo.class);
    			 obj = reqInfo.getRoomDocuments();

    			 String company_id = JsonParserUtil.getCompanyId(data);
    			 String language_id = JsonParserUtil.getLanguageId(data);
    			 // old_obj is filled in place by selectByID; it gets 1 when the row exists and -1
    			 // otherwise.
    			 uid = dao.selectByID(company_id, language_id,String.valueOf(obj.getRoomDocumentId()), old_obj);
    			 if (uid >0){
    			   // uid is reused, so from here on it reflects the update result, not the lookup.
    			   uid = dao.updateByID(company_id, obj);
		          if (uid > 0)
				   {
    				     
					     LogDataBaseCommon.getInstance().logDataObject(company_id,"update",obj.getCreatedById(),obj.getCreatedByName(),"room_documents", "pms",old_obj,obj); 					    
						 ret =0;
    			   }
			}}
    		catch(Exception ex) {          

    			logger.error("RoomDocumentsHandler.updateRoomDocuments : " +ex.getMessage(), ex);
    			}
    		if (obj!=null && uid > 0){
			content.append(CommonService.FormatResponse(ret, "", "room_documents",obj));
    		}else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	     
    }
    /**
     * Deletes by the room_document_id inside the request object; the response never echoes the
     * object, only the code.
     */
    public int deleteRoomDocuments(String data, StringBuilder content) {
    	
    	 int ret = -1;
    	 RoomDocuments obj = null;
      try 
  	 	 {
    	  RoomDocumentsModel dao = RoomDocumentsModelFactory.getDaoSQL();
    	  RoomDocumentsReqInfo reqInfo = _gson.fromJson(data,RoomDocumentsReqInfo.class);
		
		  obj = reqInfo.getRoomDocuments();
		  // A body without a room_documents key leaves obj null, so nothing is deleted and -1 is
		  // returned.
		  if(obj!=null)
		  {
	  	      String company_id = JsonParserUtil.getCompanyId(data);
			  int uid = dao.deleteByID(company_id,String.valueOf(obj.getRoomDocumentId()));

	 	 if( uid > 0){ 
			 LogDataBaseCommon.getInstance().logDataObject(company_id,"delete",obj.getCreatedById(),obj.getCreatedByName(),"room_documents", "pms",null,obj);	
				   ret =0;
			}
		}
  	 	}catch(Exception ex) { 
  	         logger.error("RoomDocumentsHandler.deleteRoomDocuments : " +ex.getMessage(), ex);
 }
  	 	
  		content.append(CommonService.FormatResponse(ret, "", ""));
	 
	return ret;
}
    /**
     * Loads one document by id; the object goes into the response only when the row was found.
     */
    public int getRoomDocumentsById(String data, StringBuilder content) 
	{
		int ret = -1;
		try {
		     RoomDocumentsModel dao  = RoomDocumentsModelFactory.getDaoSQL();
		     // The id is read straight from the room_documents.room_document_id path instead of
		     // through Gson, and it is passed on as a string.
		     String id = JsonParserUtil.parseStringValue(data, "room_documents", "room_document_id");	
		     RoomDocuments obj = new RoomDocuments();
		     String company_id = JsonParserUtil.getCompanyId(data);
		     String language_id = JsonParserUtil.getLanguageId(data);
			 int uid = dao.selectByID(company_id,language_id, id,obj);
			 if( uid > 0 ){
				 ret = 0;
				 content.append(CommonService.FormatResponse(ret, "", "room_documents",obj));
				 return ret;
			 }
		     
		}catch(Exception ex) { 
			  logger.error("RoomDocumentsHandler.getRoomDocumentsById: "  + ex.getMessage(), ex);
		
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		 return ret;
	}
    /**
     * Returns every document of the room named in the request, together with the ROOM_DOCUMENT
     * master entries for the request language.
     */
    public int getListRoomDocuments(String data, StringBuilder content)  
    {
        int ret = -1;
        try 
  	 	  { 
        	   
             RoomDocumentsModel model = RoomDocumentsModelFactory.getDaoSQL();
             List<RoomDocuments> list = new ArrayList<RoomDocuments>();
             List<MasterData> document_type_list = new  ArrayList<MasterData>();
             String company_id = JsonParserUtil.getCompanyId(data);
             String language_id = JsonParserUtil.getLanguageId(data);
             
             RoomDocumentsReqInfo reqInfo = _gson.fromJson(data,RoomDocumentsReqInfo.class);
		     RoomDocuments obj = reqInfo.getRoomDocuments();
             
	  	     // Both lists are filled in place by the model; a positive result means both queries
	  	     // ran, even if the lists are empty.
	  	     int uid = model.selectAll(company_id,language_id,obj,document_type_list,list);
	  	    
		  	 if( uid > 0 ){
	  			ret =0;
				 JsonObject json = new JsonObject();
	   			 json.add("master_data_list",_gson.toJsonTree(document_type_list));
	   			 json.add("room_documents_list", _gson.toJsonTree(list));
	  			 content.append(CommonService.FormatResponse(ret,"", json));
	  			 return ret;
	  		 	}
	  	 	}
	  	    catch(Exception ex) {
  	          logger.error("RoomDocumentsHandler.getListRoomDocuments : " +ex.getMessage(), ex);
	  	 	}
	  content.append(CommonService.FormatResponse(ret, "", ""));
		
	  return ret;
}
    /**
     * Paged, filtered search; the response holds one page of documents plus a page object with the
     * total page and row counts.
     */
    public int getSearchRoomDocuments(String data, StringBuilder content)  
    {
        int ret = -1;
      try 
  	    { 
         RoomDocumentsModel model = RoomDocumentsModelFactory.getDaoSQL();
		 List<RoomDocuments> list = new ArrayList<RoomDocuments>();
         
 	     String company_id = JsonParserUtil.getCompanyId(data);
 	     
 	     RoomDocumentsReqInfo reqInfo = _gson.fromJson(data,RoomDocumentsReqInfo.class);
	     RoomDocuments obj =  reqInfo.getRoomDocuments();
 	     
 	     String language_id =JsonParserUtil.getLanguageId(data);
	     // Page size and index stay as strings; the model parses them, so non-numeric values end
	     // in the catch block with -1.
	     String page_size = JsonParserUtil.getPageSize(data);
	     String page_index = JsonParserUtil.getPageIndex(data);
		  
	     PagingInfo page = new PagingInfo();
	   
	     int uid  = model.selectAll(company_id,language_id,obj,page_size,page_index,list,page);
	  	    
	 	   if( uid > 0 ){
		  			ret =0;
					 JsonObject json = new JsonObject();
		   			 json.add("room_documents_list", _gson.toJsonTree(list));
		   			 json.add("page",_gson.toJsonTree(page));
		  			 content.append(CommonService.FormatResponse(ret,"", json));
		  			 return ret;
		  		 	}
		  	 	}
		  	    catch(Exception ex) {
	  	          logger.error("RoomDocumentsHandler.getSearchRoomDocuments : " +ex.getMessage(), ex);
		  	 	}
		  content.append(CommonService.FormatResponse(ret, "", ""));
			
		
	return ret;
}

	
 }
