/*
 * Turns JSON command requests about item materials into calls on the SQL model and writes JSON
 * responses. process picks a handler by command name. Each handler reads company_id from the
 * request, gets the model through ItemMaterialsModelFactory.getDaoSQL, and appends one response to
 * the caller's StringBuilder. Handlers return 0 on success and -1 otherwise, catching and logging
 * any exception, and process also appends that code to verifyContent. The handler keeps no state
 * beyond a shared Gson and a lazily created singleton.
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

public class ItemMaterialsHandler {

    private static ItemMaterialsHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();
	
	
	/**
	 * Get ItemMaterialsHandler singleton
	 * @return ItemMaterialsHandler
	 */
	public static ItemMaterialsHandler getInstance() {
        // The second check under the lock keeps concurrent first calls from creating two
        // instances.
        if (_instance == null){
            createLock_.lock();
            try{
                if (_instance == null){
                    _instance = new ItemMaterialsHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
	
	
	/**
	 * private constructor
	 */
	private ItemMaterialsHandler() {
		// nothing to do
	}
	
    
	/**
	 * Task dispatcher
	 * @param cmd - your command
	 * @param data - json data
	 * @param respContent - response value
	 * @param verifyContent - verify value
	 */
	public void process(
			 String cmd 
	        ,String data
	        ,StringBuilder respContent
	        ,StringBuilder verifyContent
	        )
    {
		
		
		// Stays -1 for an unknown command, so verifyContent then reports failure.
		int err = -1;
		
    	// Switching on a String throws NullPointerException when cmd is null, before any response
    	// is appended.
    	switch(cmd) {
    	
	    	case "add" :
	    		err = addItemMaterials(data, respContent);
	    		break;
	    	case "delete" :
	    		err = deleteItemMaterials(data, respContent);
	    		break;
	    	case "update" :
	    		err = updateItemMaterials(data, respContent);
	    		break;
	    	case "detail" :
	    		err = getItemMaterialsById(data, respContent);
	    		break;
	    	case "list" :
	    		err = getListItemMaterials(data, respContent);
	    		break;
	    	default:
				respContent.append( CommonService.FormatResponse(err, "Not support"));
    	}

		// Appended for every command, including unsupported ones, after respContent has been
		// written.
		verifyContent.append( CommonService.FormatResponse(err, "", ""));
    }
	
	
	/**
	 * Add new ItemMaterials
	 * @param data
	 * @param content
	 * @return error code
	 */
	@SuppressWarnings("finally")
	public int addItemMaterials(String data, StringBuilder content) {
		int ret = -1;
		
		ItemMaterials obj = null;
		int uid = 0;
		
		try
		{
            // company_id is read from the company object of the request JSON and passed to every
            // model call.
            String company_id = JsonParserUtil.parseStringValue(data ,"company", "company_id");
			// getDaoSQL returns null if the model cannot be created; the resulting
			// NullPointerException at dao.insert is caught below and gives -1.
			ItemMaterialsModel dao = ItemMaterialsModelFactory.getDaoSQL();
			
			//parse data
			ItemMaterialsReqInfo reqInfo = _gson.fromJson(data, ItemMaterialsReqInfo.class);
			
			//insert
			obj = reqInfo.getItemMaterials();

			// Only a positive result counts as success; 0 or a negative value leaves ret at -1.
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
            }
		}
		catch (Exception ex) {
			logger.error("ItemMaterialsHandler.addItemMaterials : " + ex.getMessage(), ex);
        }
		//return content
		if (obj != null) {
			// The id is set even on failure, so a failed add echoes the object with whatever uid
			// holds, 0 if the insert call threw.
			obj.setItemMaterialId(uid);
			content.append( CommonService.FormatResponse(ret,"","item_materials",obj));
		}
		else {
			content.append( CommonService.FormatResponse(ret,"","") );
		}
		return ret;
	}
	

	/**
	 * Update  item_materials info
	 * @param data
	 * @param content
	 * @return error code
	 */
	@SuppressWarnings("finally")
	public int updateItemMaterials(String data, StringBuilder content){
		int ret = -1;
		
		ItemMaterials obj = null;
		int uid = 0;
		
		try
		{
            String company_id = JsonParserUtil.parseStringValue(data ,"company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			ItemMaterialsModel dao = ItemMaterialsModelFactory.getDaoSQL();
			
			//parse data
			ItemMaterialsReqInfo reqInfo = _gson.fromJson(data, ItemMaterialsReqInfo.class);
			
			//update
			obj = reqInfo.getItemMaterials();

			// Unlike add, update also passes the request's language id to the model.
			uid = dao.updateByID(company_id,language_id, obj);
			if (uid > 0) {
				ret = 0;
            }
		}
		catch (Exception ex) {
			logger.error("ItemMaterialsHandler.updateItemMaterials : " + ex.getMessage(), ex);
        }
		
		//return content
		if (obj != null) {
			// Echoes the request's object unchanged rather than reading the row back.
			content.append( CommonService.FormatResponse(ret,"","item_materials",obj));
		}
		else {
			content.append( CommonService.FormatResponse(ret,"","") );
		}
		return ret;
	}
	
	/**
	 *  Delete item_materials
	 * @param data
	 * @param content
	 * @return error code
	 */
	@SuppressWarnings("finally")
	public int deleteItemMaterials(String data, StringBuilder content){
		int ret = -1;
		
		try
		{
            String company_id = JsonParserUtil.parseStringValue(data ,"company", "company_id");
			ItemMaterialsModel dao = ItemMaterialsModelFactory.getDaoSQL();
			
			//delete
            String id = JsonParserUtil.parseStringValue(data, "item_materials", "item_material_id");

			// The id comes from data.item_materials.item_material_id as a string and is passed as
			// is; the response carries only the code.
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
            }
		}
		catch (Exception ex) {
			logger.error("ItemMaterialsHandler.deleteItemMaterials : " + ex.getMessage(), ex);
        }
		//return content
		content.append( CommonService.FormatResponse(ret,"",""));
		return ret;
	}

	/**
	 * Get item_materials by id
	 * @param data
	 * @param content
	 * @return error code
	 */
	@SuppressWarnings("finally")
	public int getItemMaterialsById(String data, StringBuilder content){
		int ret = -1;
		

		try
		{
            String company_id = JsonParserUtil.parseStringValue(data ,"company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			ItemMaterialsModel dao = ItemMaterialsModelFactory.getDaoSQL();
			
			//select
            String id = JsonParserUtil.parseStringValue(data, "item_materials", "item_material_id");
			// A fresh object is filled by selectByID and sent back only when uid is positive.
			ItemMaterials obj = new ItemMaterials();
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append( CommonService.FormatResponse(ret,"","item_materials",obj));
				// Returns early so the generic failure response below is not also appended.
				return ret;
            }
		}
		catch (Exception ex) {
			logger.error("ItemMaterialsHandler.getItemMaterialsById: " + ex.getMessage(), ex);
        }
		//return content
		content.append( CommonService.FormatResponse(ret,"",""));
		return ret;
	}

	/**
	 * Get list of ItemMaterials
	 * @param data - json data
	 * @param content: ItemMaterialsList if Success
	 * @return err id
	 */
	@SuppressWarnings("finally")
	public int getListItemMaterials(String data, StringBuilder content) {
		int ret = -1;
		try
		{

            String company_id = JsonParserUtil.parseStringValue(data ,"company", "company_id");
            String language_id = JsonParserUtil.getLanguageId(data);
			ItemMaterialsModel dao = ItemMaterialsModelFactory.getDaoSQL();
			
			//select  all
			List<ItemMaterials> list = new ArrayList<ItemMaterials>();

			ItemMaterialsReqInfo reqInfo = _gson.fromJson(data, ItemMaterialsReqInfo.class);
			ItemMaterials obj = reqInfo.getItemMaterials();

			// The request's item_materials object is handed to selectAll with the list it should
			// fill; the list is sent only when uid is positive.
			int uid = dao.selectAll(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append( CommonService.FormatResponse(ret,"","item_materials_list",list));
				return ret;
            }
		}
		catch (Exception ex) {
            logger.error("ItemMaterialsHandler.getListItemMaterials : " + ex.getMessage(), ex);
        }
		//return content
		content.append( CommonService.FormatResponse(ret,"",""));
		return ret;
	}
}
