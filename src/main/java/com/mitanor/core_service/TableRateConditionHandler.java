/*
 * Routes table-rate-condition commands to the SQL data layer and formats the replies. process
 * picks a handler by command name; each handler reads company and branch from the raw JSON, calls
 * TableRateConditionModelSQL through the factory, and appends exactly one formatted response to
 * the supplied builder. Handlers return 0 on success and -1 on any failure, and process echoes
 * that code into verifyContent.
 */
package com.mitanor.core_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class TableRateConditionHandler {
	  private static TableRateConditionHandler   _instance = null;
	  private static final Lock createLock_ = new ReentrantLock();
	  protected final Logger     logger     = Logger.getLogger(this.getClass());
	  private final static Gson  _gson      = new Gson();
	  
	  private TableRateConditionHandler() {

	  }
	  /**
	   * The first check skips the lock once the instance exists; the second check under the lock
	   * stops two racing threads from each building an instance.
	   */
	  public static TableRateConditionHandler getInstance() {
	    if (_instance == null) {
	      createLock_.lock();
	      try {
	        if (_instance == null) {
	          _instance = new TableRateConditionHandler();
	        }
	      }
	      finally {
	        createLock_.unlock();
	      }
	    }
	    return _instance;
	  }
	  
		/**
		 * An unknown command leaves err at -1, so respContent gets "Not support" and verifyContent
		 * still receives the -1 code; verifyContent is appended on every path.
		 */
		public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
			int err = -1;
			switch (cmd) {
			case "add":
			    err = addTableRateCondition(data, respContent);
			    break;
			case "list":
			    err = getListTableRateCondition(data, respContent); 
			    break;
			default:
			    respContent.append(CommonService.FormatResponse(err, "Not support"));
			}
			verifyContent.append(CommonService.FormatResponse(err, "", ""));
		}
		
		/**
		 * Any failure, including unparsable JSON, a JSON null body, or a null DAO from the
		 * factory, throws inside the try and is logged, leaving ret at -1. Because insert returns
		 * 1 for a null or empty list, an add carrying no conditions still reports success.
		 */
		public int addTableRateCondition(String data, StringBuilder content) {
			 long uid = 0;
			 int ret = -1;
			 try {
				 TableRateConditionModel dao = TableRateConditionModelFactory.getDaoSQL();
		      
		      	TableRateConditionReqInfo reqInfo = _gson.fromJson(data, TableRateConditionReqInfo.class); 
				List<TableRateCondition> list = reqInfo.getTableRateConditionList();
				
			    String company_id = JsonParserUtil.getCompanyId(data);
			    String branch_id = JsonParserUtil.getBranchId(data);
			    
		      	uid = dao.insert(company_id, branch_id, list);
		      	if (uid > 0) {
		      		ret = 0;
		      	} 
			 } catch (Exception ex) {
				 logger.error("TableRateConditionHandler.addTableRateCondition : " + ex.getMessage(), ex);
			 }
			 content.append(CommonService.FormatResponse(ret, "", ""));
			 return ret;
		} 
	  
		/**
		 * selectAll returns 1 even when no rows match, so a branch with no conditions succeeds
		 * with an empty list; only the success path includes the list in the response.
		 */
		public int getListTableRateCondition(String data, StringBuilder content) {
			 int ret = -1;
			 try {
				 TableRateConditionModel dao = TableRateConditionModelFactory.getDaoSQL();
		      
				List<TableRateCondition> list = new ArrayList<TableRateCondition>();
			    String company_id = JsonParserUtil.getCompanyId(data);
			    String branch_id = JsonParserUtil.getBranchId(data);
			    
		      	int uid = dao.selectAll(company_id, branch_id, list);
		      	if (uid > 0) {
		      		ret = 0;
		      		content.append(CommonService.FormatResponse(ret, "", "table_rate_condition_list", list));
		      		return ret;
		      	} 
			 } catch (Exception ex) {
				 logger.error("TableRateConditionHandler.getListTableRateCondition : " + ex.getMessage(), ex);
			 }
			 content.append(CommonService.FormatResponse(ret, "", ""));
			 return ret;
		}
}
