/*
 * Routes a command name and a JSON request body to one of seven camera operations and writes a
 * formatted result into the caller's StringBuilder. Each operation gets the SQL data access object
 * from MasterPublicCameraModelFactory and reads the company id from the same JSON. Five of the
 * operations also read the language id. A positive result from the data access object maps to code
 * 0, and anything else maps to -1. The handler is a lazily created singleton that shares one Gson
 * instance; exceptions are logged and turned into the -1 response instead of being thrown.
 */
package com.mitanor.public_camera_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class MasterPublicCameraHandler {
	
	private static MasterPublicCameraHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	private MasterPublicCameraHandler() {
	}
	/**
	 * Checks once without the lock for speed, then again while holding createLock_, so that two
	 * threads arriving together still create only one instance.
	 */
	public static MasterPublicCameraHandler getInstance(){
		if ( _instance == null) {
			createLock_.lock();
			try {
				if ( _instance == null ) {
					_instance = new MasterPublicCameraHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	/**
	 * The chosen operation appends its full response to respContent, while verifyContent always
	 * gets a short response with only the result code. err starts at -1, so an unknown command
	 * reports -1 in both buffers.
	 */
	public void process(String cmd,String data,StringBuilder respContent, StringBuilder verifyContent){
		long err = -1;
		switch (cmd) {
		case "add":
			err = addMasterPublicCamera(data,respContent);
			break;
		case "delete":
			err = deleteMasterPublicCamera(data,respContent);
			break;
		case "update":
			err = updateMasterPublicCamera(data,respContent);
			break;
		case "detail":
			err = getMasterPublicCameraById(data,respContent);
			break;
		case "list":
			err = getListMasterPublicCamera(data,respContent);
			break;
		case "public_list":
			err = getSearchMasterPublicCameraMobileApp(data,respContent);
			break;
		case "search":
			err = getSearchMasterPublicCamera(data,respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	/**
	 * Parses the body into MasterPublicCameraReqInfo, takes its camera and inserts it under the
	 * request's company id; a positive return value is the new record id.
	 */
	public long addMasterPublicCamera(String data,StringBuilder content){
		long uid = 0;
		long ret = -1;
		MasterPublicCamera obj = null;
		try{
			MasterPublicCameraModel dao = MasterPublicCameraModelFactory.getDaoSQL();
			MasterPublicCameraReqInfo reqInfo = _gson.fromJson(data, MasterPublicCameraReqInfo.class);
	    	obj = reqInfo.getMasterPublicCamera();
	    	String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id,obj);
			if(uid>0){
		    	ret=0;
		    }
		}catch(Exception ex){
			logger.error("MasterPublicCameraHandler.addMasterPublicCamera : " + ex.getMessage(), ex);
		}
		// On success the generated id is written into the camera before it is echoed. For example,
		// an insert that returns 42 gives code 0 and master_camera_id 42. If parsing throws, obj
		// stays null and only code -1 goes out.
		if(obj!=null && uid>0){
			obj.setMasterCameraId(uid);
	    	content.append(CommonService.FormatResponse(ret,"", "master_public_camera",obj));
		}else{
			content.append(CommonService.FormatResponse(ret,"", ""));
		}
		return ret;
	}
	/**
	 * Works like the add path, but the language id also reaches the data access object, and the
	 * camera is echoed exactly as sent, with no id written back.
	 */
	public long updateMasterPublicCamera(String data,StringBuilder content){
		long ret = -1;
		long uid = 0;
		MasterPublicCamera obj = null;
		try{
			MasterPublicCameraModel dao = MasterPublicCameraModelFactory.getDaoSQL();
			MasterPublicCameraReqInfo reqInfo = _gson.fromJson(data, MasterPublicCameraReqInfo.class);
	    	obj = reqInfo.getMasterPublicCamera();
	    	String company_id = JsonParserUtil.getCompanyId(data);
	    	String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id,language_id,obj);
			if(uid>0)
			{
				ret = 0;
			}
		}catch(Exception ex){
			logger.error("MasterPublicCameraHandler.updateMasterPublicCamera : " + ex.getMessage(), ex);
		}
		if(obj != null && uid>0){
	    	content.append(CommonService.FormatResponse(ret,"", "master_public_camera",obj));
		}else{
			content.append(CommonService.FormatResponse(ret,"", ""));
		}
		return ret;
	}
	/**
	 * Reads the id as a string from master_public_camera.master_camera_id; the response carries
	 * only the code, never the removed record.
	 */
	public int deleteMasterPublicCamera(String data,StringBuilder content){
		int ret = -1;
		try{
			MasterPublicCameraModel dao = MasterPublicCameraModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "master_public_camera", "master_camera_id");
	    	String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id,id);
			if( uid >0) {
				ret = 0;
			}
		}catch(Exception ex){
			logger.error("MasterPublicCameraHandler.deleteMasterPublicCamera : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}

	/**
	 * The data access object fills a fresh MasterPublicCamera passed in by the caller. A positive
	 * return value sends that record back and returns early, so the bare -1 response at the end is
	 * written only on failure or an exception.
	 */
	public int getMasterPublicCameraById(String data, StringBuilder content)
	{
		int ret = -1;
		try{
			MasterPublicCameraModel dao = MasterPublicCameraModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "master_public_camera", "master_camera_id");
	    	MasterPublicCamera obj = new MasterPublicCamera();
	    	String company_id = JsonParserUtil.getCompanyId(data);
	    	String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id,obj);
			if(uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret,"", "master_public_camera",obj));
				return ret;
			}
		}catch (Exception ex) {
			logger.error("MasterPublicCameraHandler.getMasterPublicCameraById: " + ex.getMessage() , ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The camera in the request acts as the filter for the four-argument selectAll. A return value
	 * of 0 counts as failure, so it yields code -1 and no list key at all.
	 */
	public int getListMasterPublicCamera(String data,StringBuilder content){
		int ret = -1;
		try{
			MasterPublicCameraModel dao = MasterPublicCameraModelFactory.getDaoSQL();
			List<MasterPublicCamera> list = new ArrayList<MasterPublicCamera>();
			MasterPublicCameraReqInfo reqInfo = _gson.fromJson(data, MasterPublicCameraReqInfo.class);
			MasterPublicCamera obj = reqInfo.getMasterPublicCamera();
	    	String company_id = JsonParserUtil.getCompanyId(data);
	    	String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id, language_id, obj, list);
			if(uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret,"", "master_public_camera_list",list));
				return ret;
			}
		}catch (Exception ex) {
			logger.error("MasterPublicCameraHandler.getListMasterPublicCamera : " + ex.getMessage() , ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	/**
	 * Passes page size and page index as raw strings from the request, together with an empty
	 * PagingInfo. After the call that PagingInfo is serialized next to the list under "page", so
	 * whatever the data access object puts in it reaches the client.
	 */
	public int getSearchMasterPublicCameraMobileApp(String data, StringBuilder content) {
		int ret = -1;
		try {
			MasterPublicCameraModel dao = MasterPublicCameraModelFactory.getDaoSQL();
			List<MasterPublicCamera> list=new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			MasterPublicCameraReqInfo reqInfo=_gson.fromJson(data, MasterPublicCameraReqInfo.class);
			MasterPublicCamera obj=reqInfo.getMasterPublicCamera();
			String language_id=JsonParserUtil.getLanguageId(data);
			String page_size=JsonParserUtil.getPageSize(data);
			String page_index=JsonParserUtil.getPageIndex(data);
			PagingInfo page=new PagingInfo();
			
			// Only the mobile-app query method differs from the search path below; the response
			// shape is the same.
			int uid=dao.selectAllMobileApp(company_id, language_id, obj, page_size, page_index, list, page);
			if(uid>0){
				ret=0;
				JsonObject json = new JsonObject();
				json.add("master_public_camera_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		}catch (Exception ex){
			logger.error("MasterPublicCameraHandler.getSearchMasterPublicCameraMobileApp : " + ex.getMessage(),ex);	
		}
		content.append(CommonService.FormatResponse(ret,"", ""));
		return ret;
	}
	/**
	 * Matches getSearchMasterPublicCameraMobileApp step for step, except that it calls the
	 * seven-argument selectAll overload instead of selectAllMobileApp.
	 */
	public int getSearchMasterPublicCamera(String data, StringBuilder content) {
		int ret = -1;
		try {
			MasterPublicCameraModel dao = MasterPublicCameraModelFactory.getDaoSQL();
			List<MasterPublicCamera> list=new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			MasterPublicCameraReqInfo reqInfo=_gson.fromJson(data, MasterPublicCameraReqInfo.class);
			MasterPublicCamera obj=reqInfo.getMasterPublicCamera();
			String language_id=JsonParserUtil.getLanguageId(data);
			String page_size=JsonParserUtil.getPageSize(data);
			String page_index=JsonParserUtil.getPageIndex(data);
			PagingInfo page=new PagingInfo();
			int uid=dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if(uid>0){
				ret=0;
				JsonObject json = new JsonObject();
				json.add("master_public_camera_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		}catch (Exception ex){
			logger.error("MasterPublicCameraHandler.getSearchMasterPublicCamera : " + ex.getMessage(),ex);	
		}
		content.append(CommonService.FormatResponse(ret,"", ""));
		return ret;
	}
	
}
