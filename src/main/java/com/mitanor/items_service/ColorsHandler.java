/*
 * Routes color commands from a JSON request string to the SQL color model and writes the formatted
 * responses. process picks a handler by cmd. Each handler reads company_id, plus the language
 * where needed, from the JSON, gets the model from ColorsModelFactory.getDaoSQL, turns a positive
 * model result into code 0 and anything else into -1, and appends one response to the content
 * builder. process then appends a second, code-only response to verifyContent. The handler itself
 * is a lazily created shared instance.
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

public class ColorsHandler
{
  private static ColorsHandler _instance = null;
  private static final Lock createLock_ = new ReentrantLock();
  protected final Logger logger = Logger.getLogger(getClass());
  private static final Gson _gson = new Gson();
  
  private ColorsHandler() {}
  
  public static ColorsHandler getInstance()
  {
    if (_instance == null)
    {
      createLock_.lock();
      try
      {
        if (_instance == null) {
          _instance = new ColorsHandler();
        }
      }
      finally
      {
        createLock_.unlock();
      }
    }
    return _instance;
  }
  
  public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
  {
    // err starts at -1, so an unrecognised cmd is reported as -1 in both builders.
    int err = -1;
    switch (cmd)
    {
    case "add": 
      err = addColors(data, respContent);
      
      break;
    case "delete": 
      err = deleteColors(data, respContent);
      break;
    case "update": 
      err = updateColors(data, respContent);
      break;
    case "detail": 
      err = getColorsById(data, respContent);
      break;
    case "list": 
      err = getListColors(data, respContent);
      break;
    default: 
      respContent.append(CommonService.FormatResponse(err, "Not support"));
    }
    // This runs after every command, including unsupported ones. verifyContent always gets exactly
    // one code-only response.
    verifyContent.append(CommonService.FormatResponse(err, "", ""));
  }
  
  /**
   * Parses the whole request into ColorsReqInfo and inserts its color. The model's positive result
   * is the new id, which is copied into the object before it is echoed back as "colors".
   */
  public int addColors(String data, StringBuilder content)
  {
    int uid = 0;
    int ret = -1;
    Colors obj = null;
    try
    {
      String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
      
      ColorsModel daoColors = ColorsModelFactory.getDaoSQL();
      ColorsReqInfo reqInfo = _gson.fromJson(data, ColorsReqInfo.class);
      
      obj = reqInfo.getColors();
      // getDaoSQL can return null. In that case this call throws, and the catch leaves ret at -1
      // with a code-only response.
      uid = daoColors.insert(company_id, obj);
      if (uid > 0) {
        ret = 0;
      }
    }
    catch (Exception ex)
    {
      this.logger.error("ColorsHandler.addColors : " + ex.getMessage(), ex);
    }
    if ((obj != null) && (uid > 0))
    {
      obj.setColorId(uid);
      content.append(CommonService.FormatResponse(ret, "", "colors", obj));
    }
    else
    {
      content.append(CommonService.FormatResponse(ret, "", ""));
    }
    return ret;
  }
  
  /**
   * Updates the color from the request. On success it echoes the object as it was sent, not as
   * re-read from the database.
   */
  public int updateColors(String data, StringBuilder content)
  {
    int uid = 0;
    Colors obj = null;
    int ret = -1;
    try
    {
      String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
      String language_id = JsonParserUtil.getLanguageId(data);
      ColorsModel daoColors = ColorsModelFactory.getDaoSQL();
      ColorsReqInfo reqInfo = JsonParserUtil.getGson().fromJson(data, ColorsReqInfo.class);
      
      obj = reqInfo.getColors();
      uid = daoColors.updateByID(company_id, language_id, obj);
      if (uid > 0) {
        ret = 0;
      }
    }
    catch (Exception ex)
    {
      this.logger.error("ColorsHandler.updateColors: " + ex.getMessage(), ex);
    }
    if ((obj != null) && (uid > 0)) {
      content.append(CommonService.FormatResponse(ret, "", "colors", obj));
    } else {
      content.append(CommonService.FormatResponse(ret, "", ""));
    }
    return ret;
  }
  
  /**
   * The id is read as a string from the request's "colors" object and passed through unchanged.
   * Any non-positive model result becomes -1.
   */
  public int deleteColors(String data, StringBuilder content)
  {
    int ret = -1;
    try
    {
      String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
      
      ColorsModel daoColors = ColorsModelFactory.getDaoSQL();
      String color_id = JsonParserUtil.parseStringValue(data, "colors", "color_id");
      int uid = daoColors.deleteByID(company_id, color_id);
      if (uid > 0) {
        ret = 0;
      }
    }
    catch (Exception ex)
    {
      this.logger.error("ColorsHandler.deleteColors: " + ex.getMessage(), ex);
    }
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }
  
  /**
   * Fills a new Colors from the model. The early return after a success response means the
   * trailing failure response is written only on a non-positive result or an exception.
   */
  public int getColorsById(String data, StringBuilder content)
  {
    int ret = -1;
    try
    {
      String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
      String language_id = JsonParserUtil.getLanguageId(data);
      ColorsModel dao = ColorsModelFactory.getDaoSQL();
      
      String color_id = JsonParserUtil.parseStringValue(data, "colors", "color_id");
      Colors obj = new Colors();
      int uid = dao.selectByID(company_id, language_id, color_id, obj);
      if (uid > 0)
      {
        ret = 0;
        content.append(CommonService.FormatResponse(ret, "", "colors", obj));
        return ret;
      }
    }
    catch (Exception ex)
    {
      this.logger.error("ColorsHandler.getColorsById: " + ex.getMessage(), ex);
    }
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }
  
  /**
   * Uses the request's colors entry as the filter for selectAll, and returns the filled list under
   * "colors_list" when the model reports success.
   */
  public int getListColors(String data, StringBuilder content)
  {
    int ret = -1;
    try
    {
      String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
      String language_id = JsonParserUtil.getLanguageId(data);
      ColorsModel dao = ColorsModelFactory.getDaoSQL();
      List<Colors> list = new ArrayList<>();
      ColorsReqInfo reqInfo = JsonParserUtil.getGson().fromJson(data, ColorsReqInfo.class);
      Colors obj = reqInfo.getColors();
      int uid = dao.selectAll(company_id, language_id, obj, list);
      if (uid > 0)
      {
        ret = 0;
        content.append(CommonService.FormatResponse(ret, "", "colors_list", list));
        return ret;
      }
    }
    catch (Exception ex)
    {
      this.logger.error("ColorsHandler.getListColors : " + ex.getMessage(), ex);
    }
    content.append(CommonService.FormatResponse(ret, "", ""));
    return ret;
  }
}
