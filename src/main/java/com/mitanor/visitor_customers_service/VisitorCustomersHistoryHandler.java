/*
 * Serves visitor customer history requests. process picks a command, and the matching method
 * parses the JSON request with Gson and JsonParserUtil, calls the SQL model from the factory, and
 * appends a formatted reply to the response builder. Each command method returns 0 on success and
 * a non-zero code otherwise, and process writes that code again to the verify builder. A single
 * lazily built instance and one shared Gson serve all callers, and every command method reads the
 * company id from the raw request to scope its model call.
 */
package com.mitanor.visitor_customers_service;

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

public class VisitorCustomersHistoryHandler {

  /**
   * Once created, this instance is held and returned to every caller of getInstance.
   */
  private static VisitorCustomersHistoryHandler _instance = null;
  private static final Lock createLock_ = new ReentrantLock();

  protected final Logger logger = Logger.getLogger(this.getClass());
  private VisitorCustomersHistoryHandler() {

  }

  /**
   * The outer null check skips locking once the instance exists. The inner check, made under the
   * lock, keeps two threads that both saw null from each building an instance.
   */
  public static VisitorCustomersHistoryHandler getInstance() {
    if (_instance == null) {
      createLock_.lock();
      try {
        if (_instance == null) {
          _instance = new VisitorCustomersHistoryHandler();
        }
      } finally {
        createLock_.unlock();
      }
    }
    return _instance;
  }

  private static final Gson _gson = new Gson();

  public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
    // err starts at -1, so an unknown command is answered with -1 and the message Not support.
    long err = -1;
    switch (cmd) {
      case "add":
        err = addVisitorCustomersHistory(data, respContent);
        break;
      case "delete":
        err = deleteVisitorCustomersHistory(data, respContent);
        break;
      case "update":
        err = updateVisitorCustomersHistory(data, respContent);
        break;
      case "detail":
        err = getVisitorCustomersHistoryById(data, respContent);
        break;

      case "list_by_customer_id":
        err = getListVisitorCustomersHistory(data, respContent);
        break;
        
      case "search":
        err = getSearchVisitorCustomersHistory(data, respContent);
        break;
              
      default:
        respContent.append(CommonService.FormatResponse(err, "Not support"));
        break;
    }
    // This runs after every branch, including the unknown one, and carries only the code with
    // empty fields.
    verifyContent.append(CommonService.FormatResponse(err, "", ""));
  }

  /**
   * An insert succeeds when the model returns a positive id. That id is set on the request object
   * before it is echoed, so an insert returning 42 gives ret 0 and a payload with
   * visitor_customer_history_id 42. Any other outcome returns -1 and an empty payload.
   */
  public long addVisitorCustomersHistory(String data, StringBuilder content) {
    long uid = 0;
    long ret = -1;
    VisitorCustomersHistory obj = null;
    try {
      final VisitorCustomersHistoryModel dao = VisitorCustomersHistoryModelFactory.getDaoSQL();
      VisitorCustomersHistoryReqInfo reqInfo = _gson.fromJson(data, VisitorCustomersHistoryReqInfo.class);
      obj = reqInfo.getVisitorCustomersHistory();
      //Insert
      String company_id = JsonParserUtil.getCompanyId(data);
      uid = dao.insert(company_id, obj);
      if (uid > 0) {
        ret = 0;  //okie
      }
    } catch (Exception ex) {
      logger.error("VisitorCustomersHistoryHandler.addVisitorCustomersHistory : " + ex.getMessage(), ex);
    }

    if (obj != null && uid > 0) {
      obj.setVisitorCustomerHistoryId(uid);
      content.append(CommonService.FormatResponse(ret, "", "visitor_customers_history", obj));
    } else {
      content.append(CommonService.FormatResponse(ret, "", ""));
    }

    return ret;
  }

  public long updateVisitorCustomersHistory(String data, StringBuilder content) {
    long ret = -1;
    long uid = 0;
    VisitorCustomersHistory obj = null;
    try {
      final VisitorCustomersHistoryModel dao = VisitorCustomersHistoryModelFactory.getDaoSQL();

      VisitorCustomersHistoryReqInfo reqInfo = _gson.fromJson(data, VisitorCustomersHistoryReqInfo.class);
      obj = reqInfo.getVisitorCustomersHistory();

      String company_id = JsonParserUtil.getCompanyId(data);
      // A positive model result counts as success. The payload is then the request object as sent,
      // not a fresh read from storage.
      uid = dao.updateByID(company_id, obj);
      if (uid > 0) {
        ret = 0;
      }
    } catch (Exception ex) {
      logger.error("VisitorCustomersHistoryHandler.updateVisitorCustomersHistory : " + ex.getMessage(), ex);
    }

    if (obj != null && uid > 0) {
      content.append(CommonService.FormatResponse(ret, "", "visitor_customers_history", obj));
    } else {
      content.append(CommonService.FormatResponse(ret, "", ""));
    }

    return ret;
  }

  public int deleteVisitorCustomersHistory(String data, StringBuilder content) {
    int ret = -1;
    try {
      VisitorCustomersHistoryModel dao = VisitorCustomersHistoryModelFactory.getDaoSQL();
      // The id is read as a string from visitor_customers_history.visitor_customer_history_id in
      // the request and passed to the model unparsed.
      String id = JsonParserUtil.parseStringValue(data, "visitor_customers_history", "visitor_customer_history_id");
      String company_id = JsonParserUtil.getCompanyId(data);
      int uid = dao.deleteByID(company_id, id);
      if (uid > 0) {
        ret = 0;
      } else {
        // A negative model result is passed through as the return code, so -2 from deleteByID
        // comes back as -2.
        ret = uid;
      }
    } catch (Exception ex) {
      logger.error("VisitorCustomersHistoryHandler.deleteVisitorCustomersHistory : " + ex.getMessage(), ex);
    }

    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }

  public int getVisitorCustomersHistoryById(String data, StringBuilder content) {
    int ret = -1;
    try {
      VisitorCustomersHistoryModel dao = VisitorCustomersHistoryModelFactory.getDaoSQL();

      String id = JsonParserUtil.parseStringValue(data, "visitor_customers_history", "visitor_customer_history_id");

      VisitorCustomersHistory obj = new VisitorCustomersHistory();
      String company_id = JsonParserUtil.getCompanyId(data);
      // selectByID fills the new empty object in place. The early return on success means the
      // empty-payload reply below is sent only for failures and exceptions.
      int uid = dao.selectByID(company_id, id, obj);
      if (uid > 0) {
        ret = 0;
        content.append(CommonService.FormatResponse(ret, "", "visitor_customers_history", obj));
        return ret;
      }
    } catch (Exception ex) {
      logger.error("VisitorCustomersHistoryHandler.getVisitorCustomersHistoryById: " + ex.getMessage(), ex);
    }

    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }

  public int getListVisitorCustomersHistory(String data, StringBuilder content) {
    int ret = -1;
    try {
      VisitorCustomersHistoryModel dao = VisitorCustomersHistoryModelFactory.getDaoSQL();

      List<VisitorCustomersHistory> list = new ArrayList<>();
      String company_id = JsonParserUtil.getCompanyId(data);

      // customer_id and the paging values stay strings and reach the model unparsed. The model
      // fills both list and page.
      String customer_id = JsonParserUtil.getProperties(data, "visitor_customers_history", "customer_id");
      
      String language_id = JsonParserUtil.getLanguageId(data);
      String page_size = JsonParserUtil.getPageSize(data);
      String page_index = JsonParserUtil.getPageIndex(data);
      PagingInfo page = new PagingInfo();
      int uid = dao.selectAll(company_id, language_id, customer_id, page_size, page_index, list, page);
      if (uid > 0) {
        ret = 0;

        // On success, the rows and the paging info go out together as
        // visitor_customers_history_list and page in one JSON object.
        JsonObject json = new JsonObject();
        json.add("visitor_customers_history_list", _gson.toJsonTree(list));
        json.add("page", _gson.toJsonTree(page));
        content.append(CommonService.FormatResponse(ret, "", json));
        return ret;
      }
    } catch (Exception ex) {
      logger.error("VisitorCustomersHistoryHandler.getListVisitorCustomersHistory : " + ex.getMessage(), ex);
    }

    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;

  }

  public int getSearchVisitorCustomersHistory(String data, StringBuilder content) {
    int ret = -1;
    try {
      VisitorCustomersHistoryModel dao = VisitorCustomersHistoryModelFactory.getDaoSQL();
      List<VisitorCustomersHistory> list = new ArrayList<>();
      String company_id = JsonParserUtil.getCompanyId(data);
      VisitorCustomersHistoryReqInfo reqInfo = _gson.fromJson(data, VisitorCustomersHistoryReqInfo.class);
      // The whole request object acts as the search filter. Passing it selects the selectAll
      // overload that takes a VisitorCustomersHistory instead of a customer id string.
      VisitorCustomersHistory obj = reqInfo.getVisitorCustomersHistory();

      String language_id = JsonParserUtil.getLanguageId(data);
      String page_size = JsonParserUtil.getPageSize(data);
      String page_index = JsonParserUtil.getPageIndex(data);

      PagingInfo page = new PagingInfo();
      int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
      if (uid > 0) {
        ret = 0;
        JsonObject json = new JsonObject();
        json.add("visitor_customers_history_list", _gson.toJsonTree(list));

        json.add("page", _gson.toJsonTree(page));

        content.append(CommonService.FormatResponse(ret, "", json));
        return ret;
      }
    } catch (Exception ex) {
      logger.error("VisitorCustomersHistoryHandler.getSearchVisitorCustomersHistory : " + ex.getMessage(), ex);
    }

    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }
}
