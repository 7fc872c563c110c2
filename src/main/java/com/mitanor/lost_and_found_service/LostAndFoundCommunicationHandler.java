/*
 * Routes a command name and a JSON payload to one of six operations on communication records. Each
 * operation gets the SQL model from the factory, reads the company id and record fields from the
 * JSON, and calls the model. It then appends a formatted response to the caller's builder and
 * returns 0 on success or -1 otherwise. Exceptions are logged and turned into -1 instead of being
 * thrown. After the operation, process appends a second response holding only that code to
 * verifyContent. The handler is a lazily created singleton, so the logger and the static Gson are
 * shared by all callers.
 */
package com.mitanor.lost_and_found_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class LostAndFoundCommunicationHandler  { 
  private static LostAndFoundCommunicationHandler _instance = null;
  private static final Lock createLock_ = new ReentrantLock();
  protected final Logger logger = Logger.getLogger(this.getClass());
  private static final Gson _gson = new Gson();
  
  private LostAndFoundCommunicationHandler() {}
  
  /**
   * The first check skips the lock once the instance exists. The second check, made under the
   * lock, stops two racing threads from each creating an instance.
   */
  public static LostAndFoundCommunicationHandler getInstance() {
    if(_instance == null) {
      createLock_.lock();
      try {
        if(_instance == null) {
          _instance = new LostAndFoundCommunicationHandler();
        }
      } finally {
        createLock_.unlock();
      }
    }
    return _instance;
  }
  
  public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
    // Starts at -1, so an unknown cmd reports -1 in both respContent and verifyContent.
    int err = -1;
    
    // part.1 generate response info and code
    switch(cmd) {
    case "add":
      err = addLostAndFoundCommunication(data, respContent);
      break;
    case "delete":
      err = deleteLostAndFoundCommunication(data, respContent);
      break;
    case "update":
      err = updateLostAndFoundCommunication(data, respContent);
      break;
    case "detail":
      err = getLostAndFoundCommunicationById(data, respContent);
      break;
    case "list_by_item_lost":
      err = getListLostAndFoundCommunicationItemLost(data, respContent);
      break;
    case "list_by_item_found":
      err = getListLostAndFoundCommunicationItemFound(data, respContent);
      break;
    default:
      respContent.append(CommonService.FormatResponse(err, "Not support"));    
      break;
    }
    
    // part.2 generate verify code
    verifyContent.append(CommonService.FormatResponse(err, "", ""));
  } // process
  
  /**
   * Gson parses the whole payload into a request wrapper, and the nested record is inserted. If
   * getDaoSQL returned null, the first dao call throws a NullPointerException, which is caught and
   * logged, giving -1. On success, the id the model returns is written into the record, so the
   * response echoes the record with its new id.
   */
  public int addLostAndFoundCommunication(String data, StringBuilder content) {
    long uid = 0;
    int ret = -1;
    LostAndFoundCommunication obj = null;
    try {
      LostAndFoundCommunicationModel dao = LostAndFoundCommunicationModelFactory.getDaoSQL();
      LostAndFoundCommunicationReqInfo reqInfo = 
          _gson.fromJson(data, LostAndFoundCommunicationReqInfo.class);
      obj = reqInfo.getLostAndFoundCommunication();
      String company_id = JsonParserUtil.getCompanyId(data);
      // The model returns an int, which is widened into a long; any value of 0 or less counts as
      // failure.
      uid = dao.insert(company_id, obj);
      if (uid > 0) { 
        ret = 0;
      }
    } catch (Exception ex) {
      logger.error("LostAndFoundCommunicationHandler.addLostAndFoundCommunication : " + ex.getMessage(), ex);
    }
    // The record is included only when parsing produced it and the insert returned a positive id.
    // Otherwise the response carries just the code.
    if (obj != null && uid > 0) {
      obj.setLostAndFoundCommunicationId(uid);
      content.append(
          CommonService.FormatResponse(ret, "", "lost_and_found_communication", obj));
    } else {
      content.append(CommonService.FormatResponse(ret, "", ""));
    }
    return ret;
  }

  /**
   * The response echoes the record as sent in the request, not as re-read from storage. A positive
   * return from updateByID is the only success test.
   */
  public int updateLostAndFoundCommunication(String data, StringBuilder content) {
    int ret = -1;
    long uid = 0;
    LostAndFoundCommunication obj = null;
    try {
      LostAndFoundCommunicationModel dao = LostAndFoundCommunicationModelFactory.getDaoSQL();
      LostAndFoundCommunicationReqInfo reqInfo = 
          _gson.fromJson(data, LostAndFoundCommunicationReqInfo.class);
      obj = reqInfo.getLostAndFoundCommunication();
      String company_id = JsonParserUtil.getCompanyId(data);
      uid = dao.updateByID(company_id, obj);
      if (uid > 0) {
        ret = 0;
      }
    } catch (Exception ex) {
      logger.error("LostAndFoundCommunicationHandler.updateLostAndFoundCommunication : " + ex.getMessage(), ex);
    }
    if (obj != null && uid > 0) {
      content.append(CommonService.FormatResponse(ret, "", "lost_and_found_communication", obj));
    } else {
      content.append(CommonService.FormatResponse(ret, "", ""));
    }
    return ret;
  }

  /**
   * The id is passed to the model as a string taken from
   * lost_and_found_communication.lost_and_found_communication_id, and the response never carries a
   * record.
   */
  public int deleteLostAndFoundCommunication(String data, StringBuilder content) {
    int ret = -1;
    try {
      LostAndFoundCommunicationModel dao = LostAndFoundCommunicationModelFactory.getDaoSQL();
      String id = JsonParserUtil.parseStringValue(data, "lost_and_found_communication", "lost_and_found_communication_id");
      String company_id = JsonParserUtil.getCompanyId(data);
      int uid = dao.deleteByID(company_id, id);
      if (uid > 0) {
        ret = 0;
      }
    } catch (Exception ex) {
      logger.error("LostAndFoundCommunicationHandler.deleteLostAndFoundCommunication : " + ex.getMessage(), ex);
    }
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }

  /**
   * selectByID fills the empty object passed in. The early return on success stops the failure
   * response from also being appended after the try block.
   */
  public int getLostAndFoundCommunicationById(String data, StringBuilder content) {
    int ret = -1;
    try {
      LostAndFoundCommunicationModel dao = LostAndFoundCommunicationModelFactory.getDaoSQL();
      String id = JsonParserUtil.parseStringValue(data, "lost_and_found_communication", "lost_and_found_communication_id");
      LostAndFoundCommunication obj = new LostAndFoundCommunication();
      String company_id = JsonParserUtil.getCompanyId(data);
      int uid = dao.selectByID(company_id, id, obj);
      if (uid > 0) {
        ret = 0;
        content.append(
            CommonService.FormatResponse(ret, "", "lost_and_found_communication", obj));
        return ret;
      }
    } catch (Exception ex) {
      logger.error("LostAndFoundCommunicationHandler.getLostAndFoundCommunicationById: " + ex.getMessage(), ex);
    }
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }

  /**
   * Despite its name, the local register_item_lost_id holds the value of the
   * register_item_found_id key. A model return of 0, as well as an exception, ends as -1 with no
   * list in the response.
   */
  public int getListLostAndFoundCommunicationItemFound(String data, StringBuilder content) {
    int ret = -1;
    try {
      LostAndFoundCommunicationModel dao = LostAndFoundCommunicationModelFactory.getDaoSQL();
      List<LostAndFoundCommunication> list = new ArrayList<LostAndFoundCommunication>();
      String company_id = JsonParserUtil.getCompanyId(data);
      String register_item_lost_id = JsonParserUtil.getProperties(data, "lost_and_found_communication", "register_item_found_id");
      int uid = dao.selectAllCommunicationItemFound(company_id, register_item_lost_id, list);
      if (uid > 0) {
        ret = 0;
        content.append(
            CommonService.FormatResponse(ret, "", "lost_and_found_communication_list", list));
        return ret;
      }
    } catch (Exception ex) {
      logger.error("LostAndFoundCommunicationHandler.getListLostAndFoundCommunicationItemFound : " + ex.getMessage(), ex);
    }
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }

  /**
   * Mirrors the found-item listing but filters by register_item_lost_id. Records are added by the
   * model into the fresh list, which is serialised under lost_and_found_communication_list only on
   * a positive return.
   */
  public int getListLostAndFoundCommunicationItemLost(String data, StringBuilder content) {
    int ret = -1;
    try {
      LostAndFoundCommunicationModel dao = LostAndFoundCommunicationModelFactory.getDaoSQL();
      List<LostAndFoundCommunication> list = new ArrayList<LostAndFoundCommunication>();
      String company_id = JsonParserUtil.getCompanyId(data);
      String register_item_lost_id = JsonParserUtil.getProperties(data, "lost_and_found_communication", "register_item_lost_id");
      int uid = dao.selectAllCommunicationItemLost(company_id, register_item_lost_id, list);
      if (uid > 0) {
        ret = 0;
        content.append(
            CommonService.FormatResponse(ret, "", "lost_and_found_communication_list", list));
        return ret;
      }
    } catch (Exception ex) {
      logger.error("LostAndFoundCommunicationHandler.getListLostAndFoundCommunicationItemLost : " + ex.getMessage(), ex);
    }
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }

} // class LostAndFoundCommunicationHandler
