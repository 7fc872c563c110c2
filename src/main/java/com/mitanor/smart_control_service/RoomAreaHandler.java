/*
 * Dispatches room-area commands carried in a JSON request string to a RoomAreaModel from
 * RoomAreaModelFactory.getDaoSQL(), and writes a formatted reply into a caller-supplied
 * StringBuilder. process picks the handler by command name. Each handler parses the company id,
 * and most also the language id, from the same data string, then calls one DAO method that fills
 * output objects passed in. A positive DAO result counts as success and maps to code 0. Failures
 * and caught exceptions mostly end in code -1 with an empty payload, and the handler keeps no
 * per-request state in fields.
 */
package com.mitanor.smart_control_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;
import com.mitanor.room_service.RoomsReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class RoomAreaHandler {
		  
	  /**
	   * Created lazily. getInstance checks it once without the lock and again under createLock_,
	   * so only the first caller to get the lock constructs it.
	   */
	  private static RoomAreaHandler _instance = null;
      private static final Lock createLock_ = new ReentrantLock();	  
	  protected final Logger logger = Logger.getLogger(getClass());
	  
	  private static final Gson _gson = new Gson();
	  
	  /**
	   * Private, so instances come only from getInstance.
	   */
	  private RoomAreaHandler(){ }
	  
	  public static RoomAreaHandler getInstance() {
	     if (_instance == null) {
	        createLock_.lock();
	        try{
	        	 if (_instance == null) {
	        		 _instance = new RoomAreaHandler();
	        	 }
	        }finally {
	  		  createLock_.unlock();
	        }
	     }
	     return _instance;
	  }	
	  
	  /**
	   * Each branch writes its own full reply into respContent, and verifyContent then gets a bare
	   * reply carrying only the numeric code, with no message or payload. An unknown cmd leaves
	   * err at -1, so both buffers report -1 and respContent also carries "Not support".
	   */
	  public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
	  {
		  long err = -1;
		  switch(cmd) 
		  {
		    case "switch_on_off" :
			  err = switchOnOffRoomAreaNew(data, respContent);
			  break;			  
		    case "add" :
			  err = addRoomArea(data, respContent);
			  break;
			case "delete" :
			  err = deleteRoomArea(data, respContent);
			  break;
			case "update" :
			  err = updateRoomArea(data, respContent);
			  break;
			case "lock" :
			  err = lockRoomArea(data, respContent);
			  break;	
			case "unlock" :
			  err = unLockRoomArea(data, respContent);
			  break;			  
			case "detail" :
			  err = getRoomAreaById(data, respContent);
			  break;
			case "list" :
			  err = getListRoomArea(data, respContent);
			  break;
			case "app_list" :
			  err = getAppListRoomArea(data, respContent);
			  break;				  
			case "search_setup_room_list" :
			  err = getSearchSetupRoomList(data, respContent);
			  break;
			case "search" :
			  err = getSearchRoomArea(data, respContent);
			  break;	  
			default:
			  respContent.append(CommonService.FormatResponse(err, "Not support"));
			  break;
		  }
		  verifyContent.append(CommonService.FormatResponse(err, "", ""));
	  }
	  
	  /**
	   * Keeps the lights whose area id equals the area's id, in input order. For example, with
	   * lights for areas 5, 7 and 5 and an area of id 5, it returns the first and third light. It
	   * makes one full pass over list per call.
	   */
	  private List<RoomAreaLight> getRoomAreaLight(RoomArea obj, List<RoomAreaLight> list)
	  {
		  List<RoomAreaLight> _result = new ArrayList<RoomAreaLight>();
		  for (int i = 0; i < list.size(); i++) {
			  if (obj.getAreaId() == list.get(i).getAreaId()) {
				  _result.add(list.get(i));
			  }
		  }
		  return _result;
	  }
	  
	  /**
	   * The DAO fills main, list and list_light as out-parameters and returns a positive value on
	   * success. Lights are then attached to each area in list, so the reply nests them under
	   * area_list beside area_main.
	   */
	  public long switchOnOffRoomAreaNew(String data, StringBuilder content)
	  {
		  long ret = -1;
		  long uid = 0;
		  
	      RoomArea obj = null;
		  
		  try{		  
	    	  RoomAreaModel dao = RoomAreaModelFactory.getDaoSQL();
		  
	    	  RoomAreaReqInfo reqInfo = _gson.fromJson(data, RoomAreaReqInfo.class);
		      obj = reqInfo.getDiepRoomArea();
		      
		      String company_id = JsonParserUtil.getCompanyId(data);
		      String language_id = JsonParserUtil.getLanguageId(data);
		      
		      RoomArea main = new RoomArea();
		      List<RoomArea> list = new ArrayList<RoomArea>();
		      List<RoomAreaLight> list_light = new ArrayList<RoomAreaLight>();
		      
		      uid = dao.updateOnOffByIDNew(company_id, language_id, obj, main, list, list_light);
		      if (uid > 0) {
		    	  // Grouping is skipped when either list is empty, which leaves each area's light
		    	  // list as the DAO set it.
		    	  if (list.size() > 0 && list_light.size() > 0) {
		    		  for (int i = 0; i < list.size(); i++) {
		    			  list.get(i).setRoomAreaLightList(getRoomAreaLight(list.get(i), list_light));
		    		  }
		    	  }
		    	  ret = 0;
		    	  JsonObject json = new JsonObject();
				  json.add("area_main",_gson.toJsonTree(main));
				  json.add("area_list",_gson.toJsonTree(list));
			      content.append(CommonService.FormatResponse(ret, "", json));
			      return ret;
		      }
		  }catch(Exception ex){
			 logger.error("RoomAreaHandler.switchOnOffRoomAreaNew : " + ex.getMessage(), ex);
		  }	  
		  content.append(CommonService.FormatResponse(ret, "", ""));
	      return ret;
	  }

	  /**
	   * customer_id comes from the nested customer_setup_app object. selectAllMobile fills unit,
	   * main and list, which are returned as room_control_unit, area_main and area_list.
	   */
	  public int getAppListRoomArea(String data, StringBuilder content)
	  {
		  int ret = -1;
	      RoomArea obj = null;
		  try{
	    	  RoomAreaModel dao = RoomAreaModelFactory.getDaoSQL();
	    	  
	    	  RoomControlUnit unit = new RoomControlUnit();
	          RoomArea main = new RoomArea();
			  List<RoomArea> list = new ArrayList<RoomArea>();				  
			  
			  String company_id = JsonParserUtil.getCompanyId(data);
			  String customer_id = JsonParserUtil.getProperties(data, "customer_setup_app", "customer_id");
			  String language_id = JsonParserUtil.getLanguageId(data);
			  
			  RoomAreaReqInfo reqInfo = _gson.fromJson(data, RoomAreaReqInfo.class);
			  obj = reqInfo.getDiepRoomArea();
			  int uid = dao.selectAllMobile(company_id, language_id, customer_id, obj, main, list, unit);
			  if (uid > 0) {
				  ret = 0;
				  JsonObject json = new JsonObject();
				  json.add("room_control_unit",_gson.toJsonTree(unit));
				  json.add("area_main",_gson.toJsonTree(main));
				  json.add("area_list",_gson.toJsonTree(list));
				  
				  
				  content.append(CommonService.FormatResponse(ret, "", json));
				  return ret;
			  }
		  }catch(Exception ex){
			 logger.error("RoomAreaHandler.getAppListRoomArea : " + ex.getMessage(), ex);
		  }	  
		  content.append(CommonService.FormatResponse(ret, "", ""));
	      return ret;
	  }
	  
	  /**
	   * Needs both the lock-by customer id and the area id of the parsed area to be positive;
	   * otherwise the reply is -2 "Invalid data". A positive DAO result gives 0. Any other DAO
	   * result is passed back unchanged as the code, with the "Area had locked" message.
	   */
	  public long lockRoomArea(String data, StringBuilder content)
	  {
		  long ret = -1;
		  long uid = 0;
		  
	      RoomArea obj = null;
		  
		  try{		  
	    	  RoomAreaModel dao = RoomAreaModelFactory.getDaoSQL();
		  
	    	  RoomAreaReqInfo reqInfo = _gson.fromJson(data, RoomAreaReqInfo.class);
		      obj = reqInfo.getDiepRoomArea();
		      
		      String company_id = JsonParserUtil.getCompanyId(data);
		      if (obj.getLockByCustomerId() > 0 && obj.getAreaId() > 0) {
		    	  uid = dao.lockByID(company_id, obj);
			      if (uid > 0)
			      {
			    	  ret = 0;
			    	  content.append(CommonService.FormatResponse(ret, "", ""));
					  return ret;
			      }
			      ret = uid; // Area had locked
			      content.append(CommonService.FormatResponse(ret, "Area had locked", ""));
				  return ret;
		      }
		      ret = -2; // Invalid data
		      content.append(CommonService.FormatResponse(ret, "Invalid data", ""));
			  return ret;
		  }catch(Exception ex){
			 logger.error("RoomAreaHandler.lockRoomArea : " + ex.getMessage(), ex);
		  }	  
		  // Only reachable after an exception, because every path inside the try returns; ret is
		  // still -1 here.
		  content.append(CommonService.FormatResponse(ret, "", ""));
	      return ret;
	  }
	  
	  /**
	   * Uses the same validation as lockRoomArea. A DAO result of -3 maps to the "locked by other
	   * person" reply. Every other non-positive result, 0 included, maps to -4 "not lock".
	   */
	  public long unLockRoomArea(String data, StringBuilder content)
	  {
		  long ret = -1;
		  long uid = 0;
		  
	      RoomArea obj = null;
		  
		  try{		  
	    	  RoomAreaModel dao = RoomAreaModelFactory.getDaoSQL();
		  
	    	  RoomAreaReqInfo reqInfo = _gson.fromJson(data, RoomAreaReqInfo.class);
		      obj = reqInfo.getDiepRoomArea();
		      
		      String company_id = JsonParserUtil.getCompanyId(data);
		      if (obj.getLockByCustomerId() > 0 && obj.getAreaId() > 0) {
		    	  uid = dao.unLockByID(company_id, obj);
			      if (uid > 0)
			      {
			    	  ret = 0;
			    	  content.append(CommonService.FormatResponse(ret, "", ""));
					  return ret;
			      }
			      if(uid == -3) {
			    	  ret = -3;
				      content.append(CommonService.FormatResponse(ret, "You can not unlock, room area had been locked by other person.", ""));
					  return ret;
			      }
			      
			      ret = -4; // Room area is not lock.
			      content.append(CommonService.FormatResponse(ret, "Room area is not lock.", ""));
				  return ret;
		      }
		      ret = -2; // Invalid data
		      content.append(CommonService.FormatResponse(ret, "Invalid data", ""));
			  return ret;
		  }catch(Exception ex){
			 logger.error("RoomAreaHandler.unLockRoomArea : " + ex.getMessage(), ex);
		  }	  
		  content.append(CommonService.FormatResponse(ret, "", ""));
	      return ret;
	  }
	  
	  /**
	   * area_id and is_active are read as strings from the area object and passed to selectByID
	   * unparsed. The DAO fills obj and unit, which come back as area and room_control_unit.
	   */
	  public int getRoomAreaById(String data, StringBuilder content)
	  {
		  int ret = -1;
		  
		  try{
	    	  RoomAreaModel dao = RoomAreaModelFactory.getDaoSQL();
			  
			  String id = JsonParserUtil.parseStringValue(data, "area", "area_id");
			  String is_active = JsonParserUtil.parseStringValue(data, "area", "is_active");
			  
			  RoomArea obj = new RoomArea();
			  RoomControlUnit unit = new RoomControlUnit();
			  
			  String company_id = JsonParserUtil.getCompanyId(data);
			  String language_id = JsonParserUtil.getLanguageId(data);
			  
			  int uid = dao.selectByID(company_id, language_id, id, is_active, obj, unit);
			  if (uid > 0) {
				  ret = 0;
				  JsonObject json = new JsonObject();
				  json.add("room_control_unit",_gson.toJsonTree(unit));
				  json.add("area",_gson.toJsonTree(obj));
				  content.append(CommonService.FormatResponse(ret, "", json));
				  return ret;
			  }
		  }catch(Exception ex){
			 logger.error("RoomAreaHandler.getRoomAreaById: " + ex.getMessage(), ex);
		  }	  
		  content.append(CommonService.FormatResponse(ret, "", ""));
	      return ret;
	  }
	  
	  /**
	   * The parsed area acts as the filter for selectAll. The four-argument FormatResponse puts
	   * the filled list under the area_list key.
	   */
	  public int getListRoomArea(String data, StringBuilder content)
	  {
		  int ret = -1;
		  
	      RoomArea obj = null;
	      
		  try{
	    	  RoomAreaModel dao = RoomAreaModelFactory.getDaoSQL();
			  List<RoomArea> list = new ArrayList<RoomArea>();				  
			  
			  String company_id = JsonParserUtil.getCompanyId(data);
			  String language_id = JsonParserUtil.getLanguageId(data);
			  
			  RoomAreaReqInfo reqInfo = _gson.fromJson(data, RoomAreaReqInfo.class);
			  obj = reqInfo.getDiepRoomArea();
			  int uid = dao.selectAll(company_id, language_id, obj, list);
			  if (uid > 0) {
				  ret = 0;				      
				  content.append(CommonService.FormatResponse(ret, "", "area_list", list));
				  return ret;
			  }
		  }catch(Exception ex){
			 logger.error("RoomAreaHandler.getListRoomArea : " + ex.getMessage(), ex);
		  }	  
		  content.append(CommonService.FormatResponse(ret, "", ""));
	      return ret;
	  }	
	  
	  /**
	   * page_size and page_index stay strings for the DAO, which fills both list and the
	   * PagingInfo. They are returned as area_list and page.
	   */
	  public int getSearchRoomArea(String data, StringBuilder content)
	  {
		  int ret = -1;
		  try{
	    	  RoomAreaModel dao = RoomAreaModelFactory.getDaoSQL();
			  List<RoomArea> list = new ArrayList<RoomArea>();				  
			  
			  String company_id = JsonParserUtil.getCompanyId(data);
			  
			  RoomAreaReqInfo reqInfo = _gson.fromJson(data, RoomAreaReqInfo.class);
			  RoomArea obj = reqInfo.getDiepRoomArea();
			  
			  String language_id = JsonParserUtil.getLanguageId(data);
			  String page_size = JsonParserUtil.getPageSize(data);
			  String page_index = JsonParserUtil.getPageIndex(data);
			  
			  PagingInfo page = new PagingInfo();
			  
			  int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			  if (uid > 0) {
				  ret = 0;
				  JsonObject json = new JsonObject();
				  json.add("area_list",_gson.toJsonTree(list));
				  json.add("page",_gson.toJsonTree(page));
				  content.append(CommonService.FormatResponse(ret, "", json));
				  return ret;
			  }
		  }catch(Exception ex){
			 logger.error("RoomAreaHandler.getSearchRoomArea : " + ex.getMessage(), ex);
		  }	  
		  content.append(CommonService.FormatResponse(ret, "", ""));
	      return ret;
	  }	  
	  
	  /**
	   * The same data is parsed twice, once as a rooms request and once as a room-area request,
	   * and both filters go to selectSetupRoomList.
	   */
	  public int getSearchSetupRoomList(String data, StringBuilder content)
	  {
		  int ret = -1;
		  try{
	    	  RoomAreaModel dao = RoomAreaModelFactory.getDaoSQL();
			  // The DAO writes the room list into this builder as JSON text, not as objects.
			  StringBuilder list = new StringBuilder();;				  
			  
			  RoomsReqInfo reqInfo = _gson.fromJson(data, RoomsReqInfo.class);
			  Rooms obj = reqInfo.getRooms();
			  
			  RoomAreaReqInfo reqInfo1 = _gson.fromJson(data, RoomAreaReqInfo.class);
			  RoomArea obj1 = reqInfo1.getDiepRoomArea();
			  
			  String company_id = JsonParserUtil.getCompanyId(data);
			  String language_id = JsonParserUtil.getLanguageId(data);
			  String page_size = JsonParserUtil.getPageSize(data);
			  String page_index = JsonParserUtil.getPageIndex(data);
			  
			  PagingInfo page = new PagingInfo();
			  
			  int uid = dao.selectSetupRoomList(company_id, language_id, obj, obj1, page_size, page_index, list, page);
			  if (uid > 0) {
				  ret = 0;
				  
				  JsonObject json = new JsonObject();
				  
				  // Parsing the text back into a JsonElement lets it sit under rooms_list as
				  // structured JSON rather than as one escaped string.
				  JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
				  json.add("rooms_list",_gson.toJsonTree(element));
				  json.add("page",_gson.toJsonTree(page));
				  
				  content.append(CommonService.FormatResponse(ret, "", json));
				  return ret;
			  }
		  }catch(Exception ex){
			 logger.error("RoomAreaHandler.getSearchSetupRoomList : " + ex.getMessage(), ex);
		  }	  
		  content.append(CommonService.FormatResponse(ret, "", ""));
	      return ret;
	  }

	  /**
	   * Uses only area_id and the company id. The reply never carries data, only code 0 or -1.
	   */
	  public int deleteRoomArea(String data, StringBuilder content)
	  {
		  int ret = -1;
		  try{
			  RoomAreaModel dao = RoomAreaModelFactory.getDaoSQL();
			  String id = JsonParserUtil.parseStringValue(data, "area", "area_id");
			  
			  String company_id = JsonParserUtil.getCompanyId(data);
				  
			  int uid = dao.deleteByID(company_id, id);
			  if (uid > 0) {
				  ret = 0;
			  }			  	  
		  }catch(Exception ex){
			 logger.error("RoomAreaHandler.deleteRoomArea : " + ex.getMessage(), ex);
		  }	  
		  content.append(CommonService.FormatResponse(ret, "", ""));
	      return ret;
	  }
	  
	  /**
	   * The positive value from insert is taken as the new area id and written into obj. So the
	   * reply echoes the request's area with that id; for example, insert returning 42 gives an
	   * area whose id is 42.
	   */
	  public long addRoomArea(String data, StringBuilder content)
	  {
		  long uid = 0;
		  long ret = -1;
		  RoomArea obj = null;

		  try{
	    	  RoomAreaModel dao = RoomAreaModelFactory.getDaoSQL();
			 	 
			  RoomAreaReqInfo reqInfo = _gson.fromJson(data, RoomAreaReqInfo.class);
			  obj = reqInfo.getDiepRoomArea();
			  
			  String company_id = JsonParserUtil.getCompanyId(data);

			  uid = dao.insert(company_id, obj);
			  if (uid > 0) {
				  ret = 0;
			  }
		  }catch(Exception ex){
			 logger.error("RoomAreaHandler.addRoomArea : " + ex.getMessage(), ex);
		  }
		  
		  // obj can still be null if parsing threw, so both conditions guard the echo.
		  if (obj != null && uid > 0) {
			  obj.setAreaId(uid);
			  content.append(CommonService.FormatResponse(ret, "", "area", obj));
		  }
		  else
		  {
			  content.append(CommonService.FormatResponse(ret, "", ""));
		  }
		  return ret;
	  }
	  
	  /**
	   * On success the reply echoes the area object parsed from the request, after updateByID has
	   * used it, not a fresh read from storage.
	   */
	  public long updateRoomArea(String data, StringBuilder content)
	  {
		  long ret = -1;
		  long uid = 0;
		  
	      RoomArea obj = null;
		  
		  try{		  
	    	  RoomAreaModel dao = RoomAreaModelFactory.getDaoSQL();
		  
	    	  RoomAreaReqInfo reqInfo = _gson.fromJson(data, RoomAreaReqInfo.class);
		      obj = reqInfo.getDiepRoomArea();
		      
		      String company_id = JsonParserUtil.getCompanyId(data);
		      String language_id = JsonParserUtil.getLanguageId(data);
		      
		      uid = dao.updateByID(company_id, language_id, obj);
		      if (uid > 0) {
		    	  ret = 0;
		      }
		  }catch(Exception ex){
			 logger.error("RoomAreaHandler.updateRoomArea : " + ex.getMessage(), ex);
		  }	  
		  
		  if (obj != null && uid > 0)
		  {
			  content.append(CommonService.FormatResponse(ret, "", "area", obj));
		  }
		  else
		  {
			  content.append(CommonService.FormatResponse(ret, "", ""));
		  }
	      return ret;
	  }	  

}
