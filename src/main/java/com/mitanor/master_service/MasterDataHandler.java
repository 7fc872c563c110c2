/*
 * Routes text commands with JSON request bodies to master-data operations and writes each result
 * into the caller's StringBuilder. Each operation parses the body with Gson and JsonParserUtil and
 * calls the SQL data-access object from MasterDataModelFactory. It then appends a response built
 * by CommonService.FormatResponse and returns 0 on success, -1 by default, or a code passed up
 * from the data layer. Insert, update and delete operations also record the change through
 * LogDataBaseCommon. process picks the operation by command name and then appends a code-only
 * response to a second buffer. One shared handler is created lazily under a lock.
 */
package com.mitanor.master_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.compared_service.JRequestCurrentLocation;
import com.mitanor.compared_service.JRequestCurrentLocationReqInfo;
import com.mitanor.compared_service.StringDistanceChecker;
import com.mitanor.log_database_service.LogDataBaseCommon;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class MasterDataHandler {
  
  /**
   * Lazily created shared handler returned by getInstance.
   */
  private static MasterDataHandler _instance = null;
  /**
   * Guards creation so that threads making their first call at the same moment build only one
   * handler.
   */
  private static final Lock createLock_ = new ReentrantLock();

  protected final Logger logger = Logger.getLogger(getClass());
  /**
   * Shared Gson used to turn every request body into MasterDataReqInfo or location objects and to
   * turn results back into JSON trees.
   */
  private static final Gson _gson = new Gson();
  
  
  /**
   * Checks once without the lock to keep the common path cheap, then checks again under the lock,
   * so a thread that waited while another built the handler does not build a second one.
   */
  public static MasterDataHandler getInstance() {
    if (_instance == null) {
      createLock_.lock();
      try {
        if (_instance == null) {
          _instance = new MasterDataHandler();
        }
      } finally {
        createLock_.unlock();
      }
    }
    return _instance;
  }
  
  /**
   * Private so that handlers come only from getInstance.
   */
  private MasterDataHandler() {
    
  }
  
  /**
   * err starts at -1, so an unknown command answers -1 in both buffers, with "Not support" as the
   * message in respContent. For example, cmd "list" takes its code from getListMasterDataByGroup,
   * which is 0 when the data layer reports success. The operation writes its own full response to
   * respContent.
   */
  public void process(final String cmd, final String data, StringBuilder respContent, StringBuilder verifyContent) {
    int err = -1;
    switch (cmd) {
      case "add":
        err = addMasterData(data, respContent);
        break;
      case "add_list":
        err = addListMasterData(data, respContent);
        break;
      case "delete":
        err = deleteMasterData(data, respContent);
        break;
      case "update":
        err = updateMasterData(data, respContent);
        break;

      case "update_fix_free_field_12":
        err = updateFixFreeField12ByID(data, respContent);
        break;
      case "update_fix_free_field_123":
        err = updateFixFreeField123ByID(data, respContent);
        break;
      case "detail":
        err = getMasterDataById(data, respContent);
        break;
      case "list":
        err = getListMasterDataByGroup(data, respContent);
        break;
      case "search":
        err = getSearchMasterDataByGroup(data, respContent);
        break;
      case "list_parent":
        err = getListMasterDataByGroupParent(data, respContent);
        break;
      case "province_district_ward":    
        err = getListMasterProvinceDistrictWardByCountryId(data, respContent);
        break;
        
      case "country_default":
        err = getDefaultCountryConfig(data, respContent);
        break;
      case "country_allow":
        err = getAllowCountryConfig(data, respContent);
        break;
      case "address_by_distance":
        err = getMasterAddressByDistance(data, respContent);
        break;

      
      default:
        respContent.append(CommonService.FormatResponse(err, "Not support"));
        break;
    }
    
    // Runs after the switch on every branch, so the verify buffer carries the same code as the
    // main response but no payload.
    verifyContent.append(CommonService.FormatResponse(err, "", ""));
    
  }
  
  /**
   * Resolves free-text country, state and city names to master-data entries by picking the closest
   * string match at each level. Each level is looked up by the parent id chosen one level above.
   * The request location object is updated in place with the matched ids and names and is returned
   * with the candidate lists. Success needs only a country match; a missing state or city match
   * still returns 0 with those parts left as sent.
   */
  public int getMasterAddressByDistance(String data, StringBuilder content) {
    int ret = -1;
    try {
      MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
      JRequestCurrentLocationReqInfo reqInfo = _gson.fromJson(data, JRequestCurrentLocationReqInfo.class);
      JRequestCurrentLocation obj = reqInfo.getJRequestCurrentLocation();
      // obj is null when the body has no location part, and the method then falls through to the
      // -1 response.
      if(dao != null && obj != null) {       
        int uid = 0;
        ArrayList<MasterData> list_country = new ArrayList<MasterData>();
        ArrayList<MasterData> list_country_return = new ArrayList<MasterData>();
        ArrayList<MasterData> list_state = new ArrayList<MasterData>();
        ArrayList<MasterData> list_city = new ArrayList<MasterData>();
        
        // Group names of the three levels. Countries are read by group alone; states and cities
        // are read by group plus the id of the entry matched one level up.
        String master_group_country = "COUNTRY";
        String master_group_state = "PROVINCE";
        String master_group_city = "DISTRICT";
        
        
        String company_id = JsonParserUtil.getCompanyId(data);
        String language_id = JsonParserUtil.getLanguageId(data);
        // The data layer fills list_country. Matching needs both a positive result and a non-empty
        // list, otherwise the -1 response is sent.
        uid = dao.selectByGroupId(company_id, language_id, master_group_country, list_country);
        if(uid > 0 && list_country.size() > 0) {
          StringDistanceChecker<MasterData> checker =  new StringDistanceChecker<MasterData>();
          // getBestMatch picks the country whose name is nearest to the requested one. A null
          // result skips all later levels and the method answers -1.
          MasterData country = checker.getBestMatch(obj.getCountryName(), list_country);
          if(country != null) {
            obj.setCountryCode(country.getMasterDataId());
            obj.setCountryName(country.getMasterDataName());
            // Only the matched country goes back to the caller, while the state and city lists are
            // returned whole as candidates.
            list_country_return.add(country);
            uid = dao.selectByGroupIdParentId(company_id, language_id, master_group_state, country.getMasterDataId(), list_state);
            
            if(uid > 0 && list_state.size() > 0) {
              MasterData state = checker.getBestMatch(obj.getStateName(), list_state);
              if(state != null) {
                obj.setState(state.getMasterDataId());
                obj.setStateName(state.getMasterDataName());
                uid = dao.selectByGroupIdParentId(company_id, language_id, master_group_city, state.getMasterDataId(), list_city);
                
                if(uid > 0 && list_city.size() > 0) {
                  MasterData city = checker.getBestMatch(obj.getCityName(), list_city);
                  if(city != null) {
                    obj.setCity(city.getMasterDataId());
                    obj.setCityName(city.getMasterDataName());
                  }
                }
              }
            }
            
            // Set once a country is matched, whatever happened below. For example, a matched
            // country with no state rows answers 0 with empty state and city lists and the state
            // and city fields left as sent.
            ret = 0;
            
            JsonObject json = new JsonObject();
            json.add("master_data_list_country", _gson.toJsonTree(list_country_return));
            json.add("master_data_list_state", _gson.toJsonTree(list_state));
            json.add("master_data_list_city", _gson.toJsonTree(list_city));
            json.add("request_current_location", _gson.toJsonTree(obj));
          
            // The four parts are sent together under the key request_current_location.
            content.append(CommonService.FormatResponse(ret, "", "request_current_location", json));
            return ret;
          }
      
        }
      }
    } catch (Exception ex) {
      logger.error("MasterDataHandler.getMasterAddressByDistance : " + ex.getMessage(), ex);
    }
    // Reached on every failure path and after any exception, with ret still -1.
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }


  
  /**
   * Inserts every entry of list_master_data in one data-layer call and echoes the list on a
   * positive result. A -2 result is reported as an existing id, and the message names the first
   * entry's id. No change log is written on this path.
   */
  public int addListMasterData(String data, StringBuilder content) {
    int ret = -1;
    List<MasterData> obj = null;
    int uid = 0;
    try {
      MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
      MasterDataReqInfo reqInfo = _gson.fromJson(data, MasterDataReqInfo.class);
      if(dao != null && reqInfo != null) {
        obj = reqInfo.getListMasterData();
        String company_id = JsonParserUtil.getCompanyId(data);
        // An absent or empty list skips the insert and falls through to -1.
        if(obj != null && obj.size() > 0) {
          uid = dao.insert(company_id, obj);
          if(uid > 0) {
            ret = 0;
            content.append(CommonService.FormatResponse(ret, "", "master_data_list", obj));
            return ret;
          } else if(uid == -2) {
            ret = -2;
            content.append(CommonService.FormatResponse(ret, "master data id : " + obj.get(0).getMasterDataId() + " is exists.", ""));
            return ret;
          }
        }
      }
    } catch (Exception ex) {
      logger.error("MasterDataHandler.addListMasterData : " + ex.getMessage(), ex);
    }
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }
  
  /**
   * Inserts the single master_data entry. On a positive data-layer result it logs an "add" record
   * and answers 0 with the entry. -2 is passed through with a message naming the id that already
   * exists, and any other result gives -1.
   */
  public int addMasterData(String data, StringBuilder content) {
    int ret = -1;
    MasterData obj = null;
    int uid = 0;
    try {
      MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
      MasterDataReqInfo reqInfo = _gson.fromJson(data, MasterDataReqInfo.class);
      if(dao != null && reqInfo != null) {
        obj = reqInfo.getMasterData();
        String company_id = JsonParserUtil.getCompanyId(data);
        uid = dao.insert(company_id, obj);
        if(uid > 0) {
          // The actor is taken from the created-by fields of the request entry. The old value is
          // null because the row is new.
          LogDataBaseCommon.getInstance().logDataObject(company_id, "add", obj.getCreatedById(), obj.getCreatedByName(),
              "master data", "pms", null, obj);
          ret = 0;
          content.append(CommonService.FormatResponse(ret, "", "master_data", obj));
          return ret;
        } else if(uid == -2) {
          ret = -2;
          content.append(CommonService.FormatResponse(ret, "master data id : " + obj.getMasterDataId() + " is exists.", ""));
          return ret;
        }
      }
    } catch (Exception ex) {
      logger.error("MasterDataHandler.addMasterData : " + ex.getMessage(), ex);
    }
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }
  
  /**
   * Reads the stored row into old_obj before updating. The read confirms that the id exists and
   * provides the before-image for the change log; when it fails, no update is attempted. The entry
   * is echoed only after both calls give positive results.
   */
  public int updateMasterData(String data, StringBuilder content) {
    int ret = -1;
    int uid = -1;
    MasterData obj = null;
    MasterData old_obj = new MasterData();
    try {
      MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
      MasterDataReqInfo reqInfo = _gson.fromJson(data, MasterDataReqInfo.class);
      if(dao != null && reqInfo != null) {
        obj = reqInfo.getMasterData();
        String company_id = JsonParserUtil.getCompanyId(data);
        String language_id = JsonParserUtil.getLanguageId(data);
        // obj is dereferenced here, so a body without master_data ends in the catch block and the
        // -1 response.
        uid = dao.selectByID(company_id, language_id, obj.getMasterDataId(), old_obj);
        if(uid > 0) {
          uid = dao.updateByID(company_id, language_id, obj);
          if(uid > 0) {
            // Both the old and the new entry go to the log; the actor is taken from the request's
            // created-by fields.
            LogDataBaseCommon.getInstance().logDataObject(company_id, "update", obj.getCreatedById(), obj.getCreatedByName(),
                "master data", "pms", old_obj, obj);
            ret = 0;
          }
        }
      }
    } catch (Exception ex) {
      logger.error("MasterDataHandler.updateMasterData : " + ex.getMessage(), ex);
    }
    
    // uid holds the update result when the read succeeded and the read result otherwise, so the
    // entry is echoed only after a successful update. If logging throws, uid is already positive
    // and the entry is echoed with code -1.
    if (obj != null && uid > 0) {
      content.append(CommonService.FormatResponse(ret, "", "master_data", obj));
    } else {
      content.append(CommonService.FormatResponse(ret, "", ""));
    }
    
    return ret;
  }
  
  /**
   * Follows the same read, update and log order as updateMasterData, but the write goes through
   * the data layer's updateFixFreeField12ByID.
   */
  public int updateFixFreeField12ByID(String data, StringBuilder content) {
    int ret = -1;
    int uid = -1;
    MasterData obj = null;
    MasterData old_obj = new MasterData();
    try {
      MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
      MasterDataReqInfo reqInfo = _gson.fromJson(data, MasterDataReqInfo.class);
      if(dao != null && reqInfo != null) {
        obj = reqInfo.getMasterData();
        String company_id = JsonParserUtil.getCompanyId(data);
        String language_id = JsonParserUtil.getLanguageId(data);
        uid = dao.selectByID(company_id, language_id, obj.getMasterDataId(), old_obj);
        if(uid > 0) {
          uid = dao.updateFixFreeField12ByID(company_id, language_id, obj);
          if(uid > 0) {
            LogDataBaseCommon.getInstance().logDataObject(company_id, "update", obj.getCreatedById(), obj.getCreatedByName(),
                "master data", "pms", old_obj, obj);
            ret = 0;
          }
        }
      }
    } catch (Exception ex) {
      logger.error("MasterDataHandler.updateFixFreeField12ByID : " + ex.getMessage(), ex);
    }
    
    if (obj != null && uid > 0) {
      content.append(CommonService.FormatResponse(ret, "", "master_data", obj));
    } else {
      content.append(CommonService.FormatResponse(ret, "", ""));
    }
    
    return ret;
  }
  
  /**
   * Follows the same read, update and log order as updateMasterData, but the write goes through
   * the data layer's updateFixFreeField123ByID.
   */
  public int updateFixFreeField123ByID(String data, StringBuilder content) {
    int ret = -1;
    int uid = -1;
    MasterData obj = null;
    MasterData old_obj = new MasterData();
    try {
      MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
      MasterDataReqInfo reqInfo = _gson.fromJson(data, MasterDataReqInfo.class);
      if(dao != null && reqInfo != null) {
        obj = reqInfo.getMasterData();
        String company_id = JsonParserUtil.getCompanyId(data);
        String language_id = JsonParserUtil.getLanguageId(data);
        uid = dao.selectByID(company_id, language_id, obj.getMasterDataId(), old_obj);
        if(uid > 0) {
          uid = dao.updateFixFreeField123ByID(company_id, language_id, obj);
          if(uid > 0) {
            LogDataBaseCommon.getInstance().logDataObject(company_id, "update", obj.getCreatedById(), obj.getCreatedByName(),
                "master data", "pms", old_obj, obj);
            ret = 0;
          }
        }
      }
    } catch (Exception ex) {
      logger.error("MasterDataHandler.updateFixFreeField123ByID : " + ex.getMessage(), ex);
    }
    
    if (obj != null && uid > 0) {
      content.append(CommonService.FormatResponse(ret, "", "master_data", obj));
    } else {
      content.append(CommonService.FormatResponse(ret, "", ""));
    }
    
    return ret;
  }
  
  /**
   * Asks the data layer whether the entry may be deleted, then deletes it by id and logs a
   * "delete" record. A check result of 0 or less becomes the response code unchanged: 0 answers
   * success with nothing deleted, and a negative value is passed up as the reason. A failed delete
   * answers -1.
   */
  public int deleteMasterData(String data, StringBuilder content) {
    int ret = -1;
    MasterData obj = null;
    try {
      String company_id = JsonParserUtil.getCompanyId(data);
      MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
      MasterDataReqInfo reqInfo = _gson.fromJson(data, MasterDataReqInfo.class);
      obj = reqInfo.getMasterData();
      
      // Rejects a missing data-access object, entry or group id before any database call;
      // checkValidDelete receives the whole entry, group id included.
      if(dao == null || obj == null || obj.getGroupId() == null || obj.getGroupId().equals("")) {
        ret = -1;
        content.append(CommonService.FormatResponse(ret, "please check your parameter.", ""));
        return ret;
      }
      int uid = dao.checkValidDelete(company_id, obj);
      if(uid > 0) {
        uid = dao.deleteByID(company_id, obj.getMasterDataId());
        if(uid > 0) {
          LogDataBaseCommon.getInstance().logDataObject(company_id, "delete", obj.getCreatedById(), obj.getCreatedByName(),
              "master data", "pms", null, obj);
          ret = 0;
        }
      } else {
        ret = uid;
      }
    } catch (Exception ex) {
      logger.error("MasterDataHandler.deleteMasterData: " + ex.getMessage(), ex);
    }
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }
  
  /**
   * Reads only master_data.master_data_id from the raw JSON instead of parsing the whole request
   * entry.
   */
  public int getMasterDataById(String data, StringBuilder content) {
    int ret = -1;
    try {
      MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
      if(dao != null) {
        String master_data_id = JsonParserUtil.parseStringValue(data, "master_data", "master_data_id");
        MasterData obj = new MasterData();
        String company_id = JsonParserUtil.getCompanyId(data);
        String language_id = JsonParserUtil.getLanguageId(data);
        // The data layer fills obj; a positive result means the row was found.
        int uid = dao.selectByID(company_id, language_id, master_data_id, obj);
        if(uid > 0) {
          ret = 0;
          content.append(CommonService.FormatResponse(ret, "", "master_data", obj));
          return ret;
        }
      }
    } catch (Exception ex) {
      logger.error("MasterDataHandler.getMasterDataById: " + ex.getMessage(), ex);
    }
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }
  
  /**
   * Returns every entry of the group named in master_data.master_group for the request's company
   * and language. Any non-positive data-layer result answers -1 without a list.
   */
  public int getListMasterDataByGroup(String data, StringBuilder content) {
    int ret = -1;
    try {
      MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
      if(dao != null) {
        List<MasterData> list = new ArrayList<>();
        String master_group = JsonParserUtil.parseStringValue(data, "master_data", "master_group");
        String company_id = JsonParserUtil.getCompanyId(data);
        String language_id = JsonParserUtil.getLanguageId(data);
        int uid = dao.selectByGroupId(company_id, language_id, master_group, list);
        if(uid > 0) {
          ret = 0;
          content.append(CommonService.FormatResponse(ret, "", "master_data_list", list));
          return ret;
        }
      }
    } catch (Exception ex) {
      logger.error("MasterDataHandler.getListMasterDataByGroup : " + ex.getMessage(), ex);
    }
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }
  
  /**
   * Passes the whole request entry to selectSearchByGroupId as the search criteria, so the fields
   * that narrow the search are chosen by the data layer.
   */
  public int getSearchMasterDataByGroup(String data, StringBuilder content) {
    int ret = -1;
    try {
      MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
      if(dao != null) {
        List<MasterData> list = new ArrayList<>();
        MasterDataReqInfo reqInfo = _gson.fromJson(data, MasterDataReqInfo.class);
        MasterData obj = reqInfo.getMasterData();
        
        String company_id = JsonParserUtil.getCompanyId(data);
        String language_id = JsonParserUtil.getLanguageId(data);
        int uid = dao.selectSearchByGroupId(company_id, language_id, obj, list);
        if(uid > 0) {
          ret = 0;
          content.append(CommonService.FormatResponse(ret, "", "master_data_list", list));
          return ret;
        }
      }
    } catch (Exception ex) {
      logger.error("MasterDataHandler.getSearchMasterDataByGroup : " + ex.getMessage(), ex);
    }
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }

  // Attaches districts to their province and wards to their district, matched by freefield1 as parent id.
  private void getMasterDataTreeJson(List<MasterData> province, List<MasterData> district, List<MasterData> ward) {
    // Compares every pair, so the cost grows as provinces times districts plus districts times
    // wards. A child list is created only at its first match, so leaves keep a null list. An entry
    // whose freefield1 matches no parent is not attached anywhere.
    for(MasterData pro : province) {
      for(MasterData dis1 : district) {
        if(pro.getMasterDataId().equals(dis1.getFreefield1())) {
          if(pro.getChildrent() == null) {
            pro.setChildrent(new ArrayList<>());
          }
          pro.getChildrent().add(dis1);
        }
      }
    }
    
    // District objects are shared by reference, so wards added here also appear under the
    // provinces linked in the first pass.
    for(MasterData dis : district) {
      for(MasterData w : ward) {
        if(dis.getMasterDataId().equals(w.getFreefield1())) {
          if(dis.getChildrent() == null) {
            dis.setChildrent(new ArrayList<>());
          }
          dis.getChildrent().add(w);
        }
      }
    }
    
  }
  
  /**
   * Fetches the three levels for master_group in one data-layer call and links them into a tree.
   * Only the province list is returned, with districts and wards nested as children. Districts or
   * wards that were not linked are left out of the response.
   */
  public int getListMasterProvinceDistrictWardByCountryId(String data, StringBuilder content) {
    int ret = -1;
    try {
      MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
      if(dao != null) {
        List<MasterData> province = new ArrayList<>();
        List<MasterData> district = new ArrayList<>();
        List<MasterData> ward = new ArrayList<>();
        String master_group = JsonParserUtil.parseStringValue(data, "master_data", "master_group");
        String company_id = JsonParserUtil.getCompanyId(data);
        String language_id = JsonParserUtil.getLanguageId(data);
        
        int uid = dao.selectProvinceDistrictWard(company_id, language_id, master_group, province, district, ward);
        
        if(uid > 0) {
          getMasterDataTreeJson(province, district, ward);
          
          ret = 0;
          content.append(CommonService.FormatResponse(ret, "", "master_data_list", province));
          return ret;
        }
      }
    } catch (Exception ex) {
      logger.error("MasterDataHandler.getListMasterProvinceDistrictWardByCountryId : " + ex.getMessage(), ex);
    }
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }

  /**
   * Returns the entries of master_group whose parent is master_data.parent_id. This is the same
   * query that getMasterAddressByDistance runs once per level.
   */
  public int getListMasterDataByGroupParent(String data, StringBuilder content) {
    int ret = -1;
    try {
      MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
      if(dao != null) {
        List<MasterData> list = new ArrayList<>();
        String master_group = JsonParserUtil.parseStringValue(data, "master_data", "master_group");
        String master_group_parent = JsonParserUtil.parseStringValue(data, "master_data", "parent_id");
        String company_id = JsonParserUtil.getCompanyId(data);
        String language_id = JsonParserUtil.getLanguageId(data);
        int uid = dao.selectByGroupIdParentId(company_id, language_id, master_group, master_group_parent, list);
        if(uid > 0) {
          ret = 0;
          content.append(CommonService.FormatResponse(ret, "", "master_data_list", list));
          return ret;
        }
      }
    } catch (Exception ex) {
      logger.error("MasterDataHandler.getListMasterDataByGroupParent : " + ex.getMessage(), ex);
    }
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }
  
 
  /**
   * The data layer fills one entry with the default country for the company and language.
   */
  public int getDefaultCountryConfig(String data, StringBuilder content) {
    int ret = -1;
    try {
      MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
      if(dao != null) {
        MasterData obj = new MasterData();
        String company_id = JsonParserUtil.getCompanyId(data);
        String language_id = JsonParserUtil.getLanguageId(data);
        int uid = dao.getDefaultCountry(company_id, language_id, obj);
        if(uid > 0) {
          ret = 0;
          content.append(CommonService.FormatResponse(ret, "", "master_data", obj));
          return ret;
        }
      }
    } catch (Exception ex) {
      logger.error("MasterDataHandler.getDefaultCountryConfig : " + ex.getMessage(), ex);
    }
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }
  
  
  /**
   * Answers with the list of countries the data layer reports as allowed for the company and
   * language.
   */
  public int getAllowCountryConfig(String data, StringBuilder content) {
    int ret = -1;
    try {
      MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
      if(dao != null) {
        List<MasterData> list = new ArrayList<>();
        String company_id = JsonParserUtil.getCompanyId(data);
        String language_id = JsonParserUtil.getLanguageId(data);
        int uid = dao.getAllowCountry(company_id, language_id, list);
        if(uid > 0) {
          ret = 0;
          content.append(CommonService.FormatResponse(ret, "", "master_data_list", list));
          return ret;
        }
      }
    } catch (Exception ex) {
      logger.error("MasterDataHandler.getAllowCountryConfig : " + ex.getMessage(), ex);
    }
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }
  
  
  /**
   * Answers 0 when checkValidDeleteMaster gives a positive result. On that path nothing is
   * appended to content; only the -1 path writes a response. No command in process routes here.
   */
  public int getCheckValidDeleteMaster(String data, StringBuilder content) {
    int ret = -1;
    try {
      MasterDataModel dao = MasterDataModelFactory.getDaoSQL();
      if(dao != null) {
        MasterData obj = new MasterData();
        String master_group = JsonParserUtil.parseStringValue(data, "master_data", "master_group");
        String master_data_id = JsonParserUtil.parseStringValue(data, "master_data", "master_data_id");
        String company_id = JsonParserUtil.getCompanyId(data);
        int uid = dao.checkValidDeleteMaster(company_id, master_group, master_data_id);
        if(uid > 0) {
          ret = 0;
          return ret;
        }
      }
    } catch (Exception ex) {
      logger.error("MasterDataHandler.getCheckValidDeleteMaster : " + ex.getMessage(), ex);
    }
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }
  
}
