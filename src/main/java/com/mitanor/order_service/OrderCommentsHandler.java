/*
 * Handles order-comment requests: process maps a command word to one of five operations. Each
 * operation reads the company id and other values from the JSON request, calls the SQL data-access
 * singleton and appends a formatted response to the caller's buffer. An operation returns 0 only
 * when the data-access call reports a value above zero, and -1 otherwise, including when any step
 * throws, because exceptions are logged and swallowed. The handler keeps no per-request state, so
 * one lazily created instance serves every caller.
 */
package com.mitanor.order_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class OrderCommentsHandler {
	private static OrderCommentsHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();

	private OrderCommentsHandler() {		
	}
	
	/**
	 * Checks for an instance both before and after taking the lock, so the lock is taken only
	 * while none exists, and a thread that waited on the lock cannot build a second one.
	 */
	public static OrderCommentsHandler getInstance() {
		if ( _instance == null ) {
			createLock_.lock();
			try {
				if ( _instance == null ) {
					_instance = new OrderCommentsHandler();					
				}
			} finally {
				createLock_.unlock();
			};
		}
		return _instance;
	}

	/**
	 * Unknown commands leave err at -1 and write a "Not support" response; verifyContent always
	 * receives a response built from the code alone, whatever the command.
	 */
	public void process( String cmd, String data, StringBuilder respContent, StringBuilder verifyContent ) {		
		int err = -1;
		switch (cmd) {
			case "add": 
				err = addOrderComments(data, respContent);
				break; 
			case "delete": 
				err = deleteOrderComments(data, respContent);
				break; 		
			case "update":
				err = updateOrderComments(data, respContent);
				break;	
			case "detail":
				err = getOrderCommentsById(data, respContent);
				break;
			case "list":
				err = getListOrderComments(data, respContent);
				break;
			default:
				respContent.append( CommonService.FormatResponse(err, "Not support") );
				break;
		}
		verifyContent.append( CommonService.FormatResponse(err, "", "") );	
	}
	
	/**
	 * The value insert returns is used as the new comment id. With uid 17, ret becomes 0 and the
	 * response carries the request's comment with order_comment_id set to 17. A null data-access
	 * object or unparsable JSON throws inside the try, which leaves ret at -1 and uid at 0, so
	 * only the bare error response is sent.
	 */
	public int addOrderComments( String data, StringBuilder content ) {
		int ret = -1;
		int uid = 0;
		OrderComments obj = null;
		try {
			OrderCommentsModel dao = OrderCommentsModelFactory.getDaoSQL();
			OrderCommentsReqInfo reqInfo = _gson.fromJson(data, OrderCommentsReqInfo.class);
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			obj = reqInfo.getOrderComments();
			uid = dao.insert(company_id, language_id, obj);
			if ( uid > 0 ) {
				ret = 0;
			}			
		} catch (Exception ex) {
			logger.error("OrderCommentsHandler.addOrderComments : " + ex.getMessage(), ex);
		}
		if ( obj != null && uid > 0 ) {
			obj.setOrderCommentId(uid);
			content.append( CommonService.FormatResponse(ret, "", "order_comments", obj) );
		} else {
			content.append( CommonService.FormatResponse(ret, "", "") );
		}
		return ret;
	}	

	/**
	 * On success the response echoes the object parsed from the request, not a copy read back from
	 * storage.
	 */
	public int updateOrderComments( String data, StringBuilder content ) {
		int ret = -1;
		int uid = -1;
		OrderComments obj = null;
		try {
			OrderCommentsModel dao = OrderCommentsModelFactory.getDaoSQL();
			OrderCommentsReqInfo reqInfo = _gson.fromJson(data, OrderCommentsReqInfo.class);
			obj = reqInfo.getOrderComments();
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			uid = dao.updateByID( company_id, obj );				
			if ( uid > 0 ) {
				ret = 0;
			}			
		} catch (Exception ex) {
			logger.error("OrderCommentsHandler.updateOrderComments : " + ex.getMessage(), ex);
		}
		if ( obj != null && uid > 0 ) {
			content.append( CommonService.FormatResponse(ret, "", "order_comments", obj) );
		} else {
			content.append( CommonService.FormatResponse(ret, "", "") );
		}
		return ret;
	}
	
	/**
	 * Both ids reach deleteByID as raw strings taken from order_comments.order_comment_id and
	 * company.company_id; the response never carries a body.
	 */
	public int deleteOrderComments(String data, StringBuilder content) {
		int ret = -1;
		try {
			OrderCommentsModel dao = OrderCommentsModelFactory.getDaoSQL();						
			String id = JsonParserUtil.parseStringValue(data, "order_comments", "order_comment_id");
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			int uid = dao.deleteByID( company_id, id );
			if ( uid > 0 ) {
				ret = 0;				
			}			
		} catch (Exception ex) {
			logger.error("OrderCommentsHandler.deleteOrderComments : " + ex.getMessage(), ex);
		}	
		content.append( CommonService.FormatResponse(ret, "", "") );
		return ret;
	}
	
	public int getOrderCommentsById(String data, StringBuilder content) {
		int ret = -1;
		try {
			OrderCommentsModel dao = OrderCommentsModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "order_comments", "order_comment_id");
			OrderComments obj = new OrderComments();
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			// selectByID fills the blank object in place; the early return on success keeps the
			// error response below from also being appended.
			int uid = dao.selectByID( company_id, id, obj );
			if ( uid > 0 ) {
				ret = 0;	
				content.append( CommonService.FormatResponse(ret, "", "order_comments", obj) );
				return ret;
			}			
		} catch (Exception ex) {
			logger.error("OrderCommentsHandler.getOrderCommentsById: " + ex.getMessage(), ex);
		}
		content.append( CommonService.FormatResponse(ret, "", "") );
		return ret;
	}
	
	public int getListOrderComments(String data, StringBuilder content) {
		int ret = -1;
		try {
			OrderCommentsModel dao = OrderCommentsModelFactory.getDaoSQL();
			List<OrderComments> list = new ArrayList<OrderComments>();
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			String order_id = JsonParserUtil.parseStringValue(data, "order_comments", "order_id");
			// Only a result above zero sends the filled list; any other result gives -1 and no
			// list, whatever the list holds.
			int uid = dao.selectAll( company_id, order_id, list );
			if ( uid > 0 ) {
				ret = 0;	
				content.append( CommonService.FormatResponse(ret, "", "order_comments_list", list) );
				return ret;
			}			
		} catch (Exception ex) {
			logger.error("OrderCommentsHandler.getListOrderComments : " + ex.getMessage(), ex);
		}
		content.append( CommonService.FormatResponse(ret, "", "") );
		return ret;
	}
};
