/*
 * Dispatches roster board commands to create, read, update, delete and search operations and
 * writes JSON replies. process picks a method by the command string. Each method parses the
 * request JSON, takes the company id from it, calls the model from
 * TsRosterBoardModelFactory.getDaoSQL, and appends one formatted response to the builder it is
 * given. Every method turns a positive model result into status 0, and anything else, including a
 * caught exception, into -1. process then appends a second response to verifyContent that carries
 * only that status.
 */
package com.mitanor.roster_service;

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

public class TsRosterBoardHandler {
		private static TsRosterBoardHandler _instance = null;	
		private static final Lock createLock_ = new ReentrantLock();
		
		protected final Logger logger = Logger.getLogger(getClass());
		/**
		 * One shared Gson instance serves every request, both for parsing requests and for
		 * building search replies.
		 */
		private static final Gson _gson = new Gson();

		private TsRosterBoardHandler() {
		}

		/*getInstance*/
		public static TsRosterBoardHandler getInstance() {
			// The null check is repeated under createLock_ so that two threads racing past the
			// first check still create only one handler.
			if (_instance == null) {
				TsRosterBoardHandler.createLock_.lock();
				try {
					if (_instance == null) {
						_instance = new TsRosterBoardHandler();
					}
				} finally {
					createLock_.unlock();
				}
			}
			return _instance;
		}

		public void process(String cmd, String data, StringBuilder respContent,
				StringBuilder verifyContent) {
			// Stays -1 for unknown commands, so both builders report failure.
			long err = -1;
			switch (cmd) {
			case "add":
				err = this.addTsRosterBoard(data,respContent);				
				break;
			case "delete":
				err = this.deleteTsRosterBoard(data,respContent);
				break;
			case "update":
				err = this.updateTsRosterBoard(data,respContent);
				break;
			case "detail":
				err = this.getTsRosterBoardById(data,respContent);
				break;
			case "list":
				err = this.getListTsRosterBoard(data,respContent);
				break;
			case "search":
				err = this.getSearchTsRosterBoard(data,respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
			}
			// Appended for every command, including unsupported ones, after respContent has been
			// filled.
			verifyContent.append(CommonService.FormatResponse(err, "", ""));
		}	
	
		/*add TsRosterBoard*/
		public long addTsRosterBoard(String data,  StringBuilder content) {
			// Holds the new row id from the model; only a positive id counts as success.
			long uid = 0l;
			long ret = -1;
			TsRosterBoard obj = null;;
			try {
				TsRosterBoardModel dao = TsRosterBoardModelFactory.getDaoSQL();
				TsRosterBoardReqInfo reqInfo = _gson.fromJson(data,TsRosterBoardReqInfo.class);	
				obj = reqInfo.getTsRosterBoard();
				String company_id = JsonParserUtil.getCompanyId(data); 	        					
				//add
					uid = dao.insert(company_id, obj);
					if (uid > 0) {
						ret = 0;
					}				
			} catch (Exception ex) {
				logger.error("TsRosterBoardHandler.addTsRosterBoard : "
						+ ex.getMessage(), ex);
			}
			
			// The generated id is copied onto the parsed object, so the reply echoes the stored
			// board with its new roster_board_id.
			if ((obj != null) && (uid >0)) {
				obj.setRosterBoardId(uid);
				content.append(CommonService.FormatResponse(ret, "","ts_roster_board",obj));					
			}
			else{
				content.append(CommonService.FormatResponse(ret, "",""));	
			}
			return ret;
		}

		/*update TsRosterBoard*/
		public long updateTsRosterBoard(String data,
				StringBuilder content) {
			long ret = -1;
			long uid = 0;
			TsRosterBoard obj = null;;
			try {
				TsRosterBoardModel dao = TsRosterBoardModelFactory.getDaoSQL();
				TsRosterBoardReqInfo reqInfo = _gson.fromJson(data,TsRosterBoardReqInfo.class);
				obj = reqInfo.getTsRosterBoard();         					
				String company_id = JsonParserUtil.getCompanyId(data); 
				// The model's update returns 1 whenever its batch runs, so ret becomes 0 even if
				// no row had this id.
				uid = dao.updateByID(company_id, obj);
				if (uid > 0) {
					ret = 0;
				}
			} catch (Exception ex) {
				logger.error("TsRosterBoardHandler.updateTsRosterBoard : "
						+ ex.getMessage(), ex);
			}
			
			// The reply echoes the object as parsed from the request; nothing is reread from the
			// database.
			if ((obj != null) && (uid >0)) {
				content.append(CommonService.FormatResponse(ret, "","ts_roster_board",obj));					
			}
			else{
				content.append(CommonService.FormatResponse(ret, "",""));	
			}			
			return ret;
		}

		/*delete TsRosterBoard*/
		public int deleteTsRosterBoard(String data, StringBuilder content) {
			int ret = -1;
			try {
				TsRosterBoardModel dao = TsRosterBoardModelFactory.getDaoSQL();
				// The id is read as a string from ts_roster_board.roster_board_id and passed to
				// the model unchanged.
				String id = JsonParserUtil.parseStringValue(data,"ts_roster_board","roster_board_id");	        					
				String company_id = JsonParserUtil.getCompanyId(data); 
				// deleteByID reports 1 whenever its statement runs, so an id with no row still
				// yields status 0.
				int uid = dao.deleteByID(company_id, id);
				if (uid > 0) {
					ret = 0;					
				}
			} catch (Exception ex) {
				logger.error("TsRosterBoardHandler.deleteTsRosterBoard : "
						+ ex.getMessage(), ex);
			}
			content.append(CommonService.FormatResponse(ret, "",""));	
			return ret;
		}
		
		/*get TsRosterBoard by id*/
		public int getTsRosterBoardById(String data, StringBuilder content) {
			int ret = -1;
			try {
				TsRosterBoardModel dao = TsRosterBoardModelFactory.getDaoSQL();
				String id = JsonParserUtil.parseStringValue(data,"ts_roster_board","roster_board_id");				
				// selectByID fills this empty object in place and returns 1 only when a row was
				// found; otherwise the generic failure reply below is sent.
				TsRosterBoard obj = new TsRosterBoard();				
				String company_id = JsonParserUtil.getCompanyId(data); 
				int uid = dao.selectByID(company_id, id ,obj);
				if (uid > 0) {
					ret = 0;
					//Set reply to client											
				content.append(CommonService.FormatResponse(ret, "","ts_roster_board",obj));					
				// Returning here keeps the failure reply at the end of the method from also being
				// appended.
				return ret;
				}			
			} catch (Exception ex) {
				logger.error("TsRosterBoardHandler.getTsRosterBoardById: "
						+ ex.getMessage(), ex);
			}
			content.append(CommonService.FormatResponse(ret, "",""));	
			return ret;
		}	
		
		/*get list TsRosterBoard*/
		public int getListTsRosterBoard(String data,
				StringBuilder content) {
			int ret = -1;
			try {
				TsRosterBoardModel dao = TsRosterBoardModelFactory.getDaoSQL();
				List<TsRosterBoard> list = new ArrayList<TsRosterBoard>();								
				String company_id = JsonParserUtil.getCompanyId(data); 
				// selectAll returns 1 even when the table has no rows, so an empty table replies
				// with status 0 and an empty list.
				int uid = dao.selectAll(company_id, list);			
				if (uid > 0) {
					ret = 0;
					//Set reply to client						
					content.append(CommonService.FormatResponse(ret, "","ts_roster_board_list",list));			
				return ret;		
				}			
			} catch (Exception ex) {
				logger.error("TsRosterBoardHandler.getListTsRosterBoard : "
						+ ex.getMessage(), ex);
			}
			content.append(CommonService.FormatResponse(ret, "",""));	
			return ret;
		}	
		
		/**
		 * Paged search. Filters come from the request's ts_roster_board object, and page size and
		 * index come from the request. The model fills both the row list and the PagingInfo
		 * totals, which are returned together under ts_roster_board_list and page.
		 */
		public int getSearchTsRosterBoard(String data,
				StringBuilder content) {
			int ret = -1;
			try {
				TsRosterBoardModel dao = TsRosterBoardModelFactory.getDaoSQL();
				List<TsRosterBoard> list = new ArrayList<TsRosterBoard>();								
				String company_id = JsonParserUtil.getCompanyId(data);
				// If the request has no ts_roster_board, obj is null and the model searches
				// without filters.
				TsRosterBoardReqInfo reqInfo = _gson.fromJson(data,TsRosterBoardReqInfo.class);
				TsRosterBoard obj = reqInfo.getTsRosterBoard();         										
				String language_id = JsonParserUtil.getLanguageId(data);
				String page_size = JsonParserUtil.getPageSize(data);
				String page_index = JsonParserUtil.getPageIndex(data);
				PagingInfo page = new PagingInfo();
				// A non-numeric page size or index makes the model return -1, which gives the
				// failure reply.
				int uid = dao.selectAll(company_id,language_id,obj,page_size,page_index, list,page);
				if (uid > 0) {
					ret = 0;						
					JsonObject json = new JsonObject();						
					json.add("ts_roster_board_list", _gson.toJsonTree(list));
					json.add("page",_gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "",json));
					return ret;		
				}	
			} catch (Exception ex) {
				logger.error("TsRosterBoardHandler.getSearchTsRosterBoard : "
						+ ex.getMessage(), ex);
			}
			content.append(CommonService.FormatResponse(ret, "",""));	
			return ret;
		}
}
