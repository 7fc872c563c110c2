/*
 * Runs the add, delete, update, update_status, detail and list commands for company review replies
 * against the SQL-backed model, and writes JSON results. process routes each command to one
 * method. That method parses the request JSON, reads the company id, calls the model and appends
 * one formatted response to the caller's builder. Each method returns 0 only when the model
 * reports a positive result and -1 otherwise. A thrown exception is logged and ends as -1, never
 * passed on.
 */
package com.mitanor.company_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyReviewReplyHandler {
	/**
	 * Null until the first getInstance call; after that, every caller shares this one handler.
	 */
	private static CompanyReviewReplyHandler _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private final static Gson _gson = new Gson();

	private CompanyReviewReplyHandler() {
	}

	/**
	 * The first null check skips the lock once the instance exists. The second check inside the
	 * lock stops two threads that both saw null from each building an instance.
	 */
	public static CompanyReviewReplyHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CompanyReviewReplyHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * respContent gets the full response with any payload, and verifyContent gets only the status
	 * code. For an unknown cmd, err stays -1 and the reply says "Not support". A null cmd makes
	 * the String switch throw NullPointerException.
	 */
	public void process(String cmd, String data, StringBuilder respContent,
			StringBuilder verifyContent) {
		int err = -1;

		switch (cmd) {
		case "add":
			err = addCompanyReviewReply(data, respContent);
			break;
		case "delete":
			err = deleteCompanyReviewReply(data, respContent);
			break;
		case "update":
			err = updateCompanyReviewReply(data, respContent);
			break;
		case "update_status":
			err = updateStatusCompanyReviewReply(data, respContent);
			break;
		case "detail":
			err = getCompanyReviewReplyById(data, respContent);
			break;
		case "list":
			err = getListCompanyReviewReply(data, respContent);
			break;
		default:
			respContent
					.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// Runs after every branch, so verifyContent always holds err with an empty message, even
		// for an unknown command.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Gson parses the whole request into a request wrapper, and the reply inside it is inserted
	 * under the company id. The model's positive return is taken as the new row id and written
	 * back into the object before it is echoed. For example, insert returning 42 gives ret 0 and a
	 * response whose reply has id 42. Returning 0 gives ret -1 and an empty payload.
	 */
	public int addCompanyReviewReply(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		CompanyReviewReply obj = null;
		try {
			CompanyReviewReplyModel dao = CompanyReviewReplyModelFactory
					.getDaoSQL();
			CompanyReviewReplyReqInfo reqInfo = _gson
					.fromJson(data, CompanyReviewReplyReqInfo.class);
			if (dao != null && reqInfo != null) {
				obj = reqInfo.getCompanyReviewReply();
				String company_id = JsonParserUtil.getCompanyId(data);
				uid = dao.insert(company_id, obj);
				if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyReviewReplyHandler.addCompanyReviewReply : "
					+ ex.getMessage(), ex);
		}
		// Echoes the object only on success. If an exception is thrown after obj is set, uid is
		// still 0, so the empty response is sent.
		if (obj != null && uid > 0) {
			obj.setCompanyReviewReplyId(uid);
			content.append(CommonService.FormatResponse(ret, "",
					"company_review_reply", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;

	}

	/**
	 * Same flow as add, but it calls updateStatusByID and echoes the reply as the client sent it,
	 * without setting its id.
	 */
	public int updateStatusCompanyReviewReply(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		CompanyReviewReply obj = null;
		try {
			CompanyReviewReplyModel dao = CompanyReviewReplyModelFactory
					.getDaoSQL();
			CompanyReviewReplyReqInfo reqInfo = _gson
					.fromJson(data, CompanyReviewReplyReqInfo.class);
			if (dao != null && reqInfo != null) {
				obj = reqInfo.getCompanyReviewReply();
				String company_id = JsonParserUtil.getCompanyId(data);
				uid = dao.updateStatusByID(company_id, obj);
				if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyReviewReplyHandler.updateStatusCompanyReviewReply : "
					+ ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "",
					"company_review_reply", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Same flow as updateStatusCompanyReviewReply, but it calls updateByID to write the full reply
	 * instead of just its status.
	 */
	public int updateCompanyReviewReply(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		CompanyReviewReply obj = null;
		try {
			CompanyReviewReplyModel dao = CompanyReviewReplyModelFactory
					.getDaoSQL();
			CompanyReviewReplyReqInfo reqInfo = _gson
					.fromJson(data, CompanyReviewReplyReqInfo.class);
			if (dao != null && reqInfo != null) {
				obj = reqInfo.getCompanyReviewReply();
				String company_id = JsonParserUtil.getCompanyId(data);
				uid = dao.updateByID(company_id, obj);
				if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyReviewReplyHandler.updateCompanyReviewReply : "
					+ ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "",
					"company_review_reply", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Skips Gson and reads the id as a string from the nested path
	 * company_review_reply.company_review_reply_id. The response never carries a payload, only the
	 * status.
	 */
	public int deleteCompanyReviewReply(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyReviewReplyModel dao = CompanyReviewReplyModelFactory
					.getDaoSQL();
			if (dao != null) {
				String id = JsonParserUtil.parseStringValue(data,
						"company_review_reply",
						"company_review_reply_id");
				String company_id = JsonParserUtil.getCompanyId(data);
				int uid = dao.deleteByID(company_id, id);
				if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyReviewReplyHandler.deleteCompanyReviewReply : "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The model fills a fresh, empty reply in place through selectByID. A positive return means it
	 * was found and is echoed.
	 */
	public int getCompanyReviewReplyById(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyReviewReplyModel dao = CompanyReviewReplyModelFactory
					.getDaoSQL();
			if (dao != null) {
				String id = JsonParserUtil.parseStringValue(data,
						"company_review_reply",
						"company_review_reply_id");
				CompanyReviewReply obj = new CompanyReviewReply();
				String company_id = JsonParserUtil.getCompanyId(data);
				int uid = dao.selectByID(company_id, id, obj);
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "",
							"company_review_reply", obj));
					// Returning here keeps the fallback append below from adding a second response
					// to content.
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyReviewReplyHandler.getCompanyReviewReplyById: "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Unlike the other commands, the filter id comes from the company_review object
	 * (company_review.company_review_id), not from company_review_reply. The model fills the list
	 * in place.
	 */
	public int getListCompanyReviewReply(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyReviewReplyModel dao = CompanyReviewReplyModelFactory
					.getDaoSQL();
			if (dao != null) {
				List<CompanyReviewReply> list = new ArrayList<CompanyReviewReply>();
				String company_id = JsonParserUtil.getCompanyId(data);
				String company_review_id = JsonParserUtil.parseStringValue(data,
						"company_review", "company_review_id");
				int uid = dao.selectAll(company_id, company_review_id, list);
				// Only a positive result counts as success. Otherwise the response carries -1 and
				// no list at all.
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "",
							"company_review_reply_list", list));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyReviewReplyHandler.getListCompanyReviewReply : "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
