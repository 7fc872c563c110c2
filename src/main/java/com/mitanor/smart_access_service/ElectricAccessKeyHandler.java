/*
 * Dispatches access-key commands: process maps a command name to one handler method, and each of
 * those parses the JSON request and calls the SQL DAO from ElectricAccessKeyModelFactory; add and
 * copy first ask an external key service for a key hash. Every handler appends exactly one
 * formatted response to the content buffer and returns 0 on success, -2 when the key service
 * rejects the request, or another failure code; exceptions are logged and end as -1. The class is
 * a lazily created singleton whose only shared state is a Gson instance.
 */
package com.mitanor.smart_access_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.APIGetElectricAccessKey;
import com.mitanor.common.CommonService;
import com.mitanor.common.Config;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ElectricAccessKeyHandler{
	private static ElectricAccessKeyHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
	private static final Gson _gson = new Gson();
	
	private ElectricAccessKeyHandler(){}

	/**
	 * Double-checked locking: the unlocked test skips the lock once the instance exists, and the
	 * second test inside the lock stops two threads that both saw null from each creating one.
	 */
	public static ElectricAccessKeyHandler getInstance(){
		if (_instance == null){
			createLock_.lock();
			try{
                if (_instance == null) {
                    _instance = new ElectricAccessKeyHandler();
                }
			}finally{
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * err starts at -1, so an unknown cmd reports -1 with "Not support"; for every cmd,
	 * verifyContent then gets a bare response with the same code as respContent.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;
		switch (cmd) {
		case "add":
			err = addElectricAccessKey(data, respContent);
			break;
		case "copy":
			err = copyElectricAccessKey(data, respContent);
			break;
		case "delete":
			err = deleteElectricAccessKey(data, respContent);
			break;
		case "update": 
			err = updateElectricAccessKey(data, respContent);
			break;
		case "detail":	
			err = getElectricAccessKeyById(data, respContent);			
			break;
		case "list":
			err = getListElectricAccessKey(data, respContent);
			break;
		case "search":
			err = getSearchElectricAccessKey(data, respContent);			
			break;
		case "elevator_access_key":
			err = getElevatorAccessKey(data, respContent);			
			break;
		case "lock_access_key":
			err = getLockAccessKey(data, respContent);			
			break;	
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		
		verifyContent.append(CommonService.FormatResponse(err, "",""));
	}
	
	/**
	 * Looks up the key for a room and cell phone with key type "1", matching key_type = 1 in
	 * ElectricAccessKey. A positive DAO result gives 0 and the filled object; otherwise the DAO
	 * result itself becomes the return code, so a DAO result of 0 gives ret 0 with an empty
	 * payload.
	 */
	public int getElevatorAccessKey(String data, StringBuilder content){
		int ret = -1;
		try{
			ElectricAccessKeyModel dao = ElectricAccessKeyModelFactory.getDaoSQL();
			
			String room_id = JsonParserUtil.parseStringValue(data, "electric_access_key", "room_id");
			String cell_phone = JsonParserUtil.parseStringValue(data, "electric_access_key", "cell_phone");

			ElectricAccessKey obj = new ElectricAccessKey();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			int uid = dao.selectByID(company_id, language_id, room_id, cell_phone, "1", obj);
			if(uid>0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "","electric_access_key", obj));
				return ret;
			}else
				ret = uid;

		}catch(Exception ex){
			logger.error("ElectricAccessKeyHandler.getElevatorAccessKey: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}
	

	/**
	 * Same as getElevatorAccessKey but with key type "2", the lock key.
	 */
	public int getLockAccessKey(String data, StringBuilder content){
		int ret = -1;
		try{
			ElectricAccessKeyModel dao = ElectricAccessKeyModelFactory.getDaoSQL();
			
			String room_id = JsonParserUtil.parseStringValue(data, "electric_access_key", "room_id");
			String cell_phone = JsonParserUtil.parseStringValue(data, "electric_access_key", "cell_phone");

			ElectricAccessKey obj = new ElectricAccessKey();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			int uid = dao.selectByID(company_id, language_id, room_id, cell_phone, "2", obj);
			if(uid>0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "","electric_access_key", obj));
				return ret;
			}else
				ret = uid;


		}catch(Exception ex){
			logger.error("ElectricAccessKeyHandler.getLockAccessKey: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}
	
	public long addElectricAccessKey(String data, StringBuilder content){
		long uid = 0	;
		long ret = -1;
		ElectricAccessKey obj = null;
		try{
			ElectricAccessKeyModel dao = ElectricAccessKeyModelFactory.getDaoSQL();
			
			// Gson maps the whole request into ElectricAccessKeyReqInfo; if its
			// electric_access_key member is absent, obj is null and the method ends with -1 once
			// obj is dereferenced.
			ElectricAccessKeyReqInfo reqInfo = _gson.fromJson(data, ElectricAccessKeyReqInfo.class);
			obj =  reqInfo.getElectricAccessKey();

			String company_id = JsonParserUtil.getCompanyId(data);

			try {
				// The key service URL is read from the smart_access config section on each call.
				String UrlKey = Config.getConfigParam("smart_access", "URL_Key");
				int kq = APIGetElectricAccessKey.getInstance().getNewElectricAccessKeyHttp(obj, UrlKey);
				
				// A key is accepted only when the call returned a positive result, a response
				// object exists, its error field is 200 and its hash is non-empty; any other
				// outcome returns -2 with the service's msg, or an empty message when there is no
				// response.
				if (kq<=0 || obj.getElectricAccessKeyResponse() == null || obj.getElectricAccessKeyResponse().getError()!=200 || obj.getElectricAccessKeyResponse().getHash()==null || obj.getElectricAccessKeyResponse().getHash().equals("")){
					ret = -2;
					// the service may have returned no response at all
					String msg = obj.getElectricAccessKeyResponse() != null ? obj.getElectricAccessKeyResponse().getMsg() : "";
					content.append(CommonService.FormatResponse(ret, msg,""));
					return ret;
				}else
					obj.setElectricKey(obj.getElectricAccessKeyResponse().getHash());;	
				
				// A positive insert result is taken as the new row id and written into obj before
				// obj is echoed; a result of 0 or less falls through to the -1 response below.
				uid = dao.insert(company_id, obj);
				if(uid >0){
					ret = 0;
					obj.setElectricAccessKeyId(uid);
					content.append(CommonService.FormatResponse(ret, "","electric_access_key", obj));
					return ret;
				}
			}catch (IOException ex1) {
				logger.error("ElectricAccessKeyHandler.addElectricAccessKey : " + ex1.getMessage(), ex1);
			}
		}catch(Exception ex){
			logger.error("ElectricAccessKeyHandler.addElectricAccessKey : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}
	
	/**
	 * Same flow as addElectricAccessKey, except that the key service is asked through
	 * getCopyElectricAccessKey and the config is read before the DAO is obtained.
	 */
	public long copyElectricAccessKey(String data, StringBuilder content){
		long uid = 0	;
		long ret = -1;
		ElectricAccessKey obj = null;
		try{
			String UrlKey = Config.getConfigParam("smart_access", "URL_Key");
			ElectricAccessKeyModel dao = ElectricAccessKeyModelFactory.getDaoSQL();
			
			ElectricAccessKeyReqInfo reqInfo = _gson.fromJson(data, ElectricAccessKeyReqInfo.class);
			obj =  reqInfo.getElectricAccessKey();

			String company_id = JsonParserUtil.getCompanyId(data);

			
			try {
								
				int kq = APIGetElectricAccessKey.getInstance().getCopyElectricAccessKey(obj, UrlKey);
				
				if (kq<=0 || obj.getElectricAccessKeyResponse() == null || obj.getElectricAccessKeyResponse().getError()!=200 || obj.getElectricAccessKeyResponse().getHash()==null || obj.getElectricAccessKeyResponse().getHash().equals("")){
					ret = -2;
					// the service may have returned no response at all
					String msg = obj.getElectricAccessKeyResponse() != null ? obj.getElectricAccessKeyResponse().getMsg() : "";
					content.append(CommonService.FormatResponse(ret, msg,""));
					return ret;
				}
				else
					obj.setElectricKey(obj.getElectricAccessKeyResponse().getHash());
				
				uid = dao.insert(company_id, obj);
				if(uid >0){
					ret = 0;
					obj.setElectricAccessKeyId(uid);
					content.append(CommonService.FormatResponse(ret, "","electric_access_key", obj));
					return ret;
				}
			}catch (IOException ex1) {
				logger.error("ElectricAccessKeyHandler.copyElectricAccessKey : " + ex1.getMessage(), ex1);
			}
		}catch(Exception ex){
			logger.error("ElectricAccessKeyHandler.copyElectricAccessKey : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}
	
	/**
	 * The request object goes to updateByID and, when the DAO reports a positive result, is echoed
	 * back as it was sent rather than read again from storage.
	 */
	public long updateElectricAccessKey(String data, StringBuilder content){
		long ret = -1;
		long uid =0;
		ElectricAccessKey obj = null;
		try{
			ElectricAccessKeyModel dao = ElectricAccessKeyModelFactory.getDaoSQL();
			
			ElectricAccessKeyReqInfo reqInfo = _gson.fromJson(data, ElectricAccessKeyReqInfo.class);
			obj =  reqInfo.getElectricAccessKey();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			uid = dao.updateByID(company_id, language_id, obj);
			if(uid>0) ret = 0;
		}catch(Exception ex){
			logger.error("ElectricAccessKeyHandler.updateElectricAccessKey : " + ex.getMessage(), ex);
		}	
		// The object is echoed only when the update reported a positive result; otherwise the
		// response carries just the code -1.
		if(obj!=null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "","electric_access_key", obj));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Deletes by electric_access_key_id, read as a string from the request; 0 is returned only for
	 * a positive DAO result, and the response never carries data.
	 */
	public int deleteElectricAccessKey(String data, StringBuilder content){
		int ret = -1;
		try{
			
			ElectricAccessKeyModel dao = ElectricAccessKeyModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "electric_access_key", "electric_access_key_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			
			int uid = dao.deleteByID(company_id, id);
			if(uid> 0)  
				ret = 0;
			
		}catch(Exception ex){
			logger.error("ElectricAccessKeyHandler.deleteElectricAccessKey : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;

	}
	
	/**
	 * Uses the four-argument selectByID that looks up by id, unlike the room-and-phone lookups
	 * above, which also pass a key type.
	 */
	public int getElectricAccessKeyById(String data, StringBuilder content){
		int ret = -1;
		try{
			ElectricAccessKeyModel dao = ElectricAccessKeyModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "electric_access_key", "electric_access_key_id");

			ElectricAccessKey obj = new ElectricAccessKey();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if(uid>0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "","electric_access_key", obj));
				return ret;
			}
			
		}catch(Exception ex){
			logger.error("ElectricAccessKeyHandler.getElectricAccessKeyById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The request's electric_access_key object is passed to selectAll as the filter; only a
	 * positive DAO result counts as success, and any other result, 0 included, gives -1 with no
	 * list.
	 */
	public int getListElectricAccessKey(String data, StringBuilder content){
		int ret = -1;
		try{
			ElectricAccessKeyModel dao = ElectricAccessKeyModelFactory.getDaoSQL();
			List<ElectricAccessKey> list = new ArrayList<ElectricAccessKey>();
			ElectricAccessKeyReqInfo reqInfo = _gson.fromJson(data, ElectricAccessKeyReqInfo.class);
			ElectricAccessKey obj = reqInfo.getElectricAccessKey();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			int uid = dao.selectAll(company_id, language_id, obj, list);
			if(uid>0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "","electric_access_key_list", list));
				return ret;
			}
		}catch(Exception ex){
			logger.error("ElectricAccessKeyHandler.getListElectricAccessKey : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Paged form of the list command: page_size and page_index are read as strings and passed to
	 * the DAO with a fresh PagingInfo, which is then serialized next to the list.
	 */
	public int getSearchElectricAccessKey(String data, StringBuilder content){
		int ret = -1;
		try{
			ElectricAccessKeyModel dao = ElectricAccessKeyModelFactory.getDaoSQL();
			List<ElectricAccessKey> list = new ArrayList<ElectricAccessKey>();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			
			ElectricAccessKeyReqInfo reqInfo = _gson.fromJson(data, ElectricAccessKeyReqInfo.class);
			ElectricAccessKey obj = reqInfo.getElectricAccessKey();
			
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			
			PagingInfo page = new PagingInfo();
			
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if(uid>0){
				ret = 0;
				// The payload is built by hand so that the list and the paging details sit side by
				// side under electric_access_key_list and page.
				JsonObject json = new JsonObject();
				
				json.add("electric_access_key_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "",json));
				return ret;
			}
		}catch(Exception ex){
			logger.error("ElectricAccessKeyHandler.getSearchElectricAccessKey : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	

	
}
