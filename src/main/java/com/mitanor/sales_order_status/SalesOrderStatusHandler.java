/*
 * Turns command requests into calls on the SQL-backed SalesOrderStatusModel and writes a formatted
 * result into buffers the caller supplies. process picks an operation by command name. Each
 * operation parses the JSON request, reads the company id (and usually the language id) from it,
 * gets the model from SalesOrderStatusModelFactory and maps the model's integer result to a
 * response code: 0 for success, -1 for failure. Exceptions are logged, not rethrown, so every path
 * still appends a response. A single instance is created lazily through getInstance, and one Gson
 * is shared for parsing and serialization.
 */
package com.mitanor.sales_order_status;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class SalesOrderStatusHandler {
	/**
	 * Set once by getInstance; the private constructor stops other classes from creating more
	 * instances.
	 */
	private static SalesOrderStatusHandler _instance = null;
	/**
	 * Held only while the first instance is created, so getInstance takes no lock once the
	 * instance exists.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	private static final Gson _gson = new Gson();

	private SalesOrderStatusHandler() {
	}

	public static SalesOrderStatusHandler getInstance() {
		if (SalesOrderStatusHandler._instance == null) {
			SalesOrderStatusHandler.createLock_.lock();
			try {
				// Checked again under the lock because another thread may have created the
				// instance between the first check and taking the lock; without this check two
				// instances could be built.
				if (SalesOrderStatusHandler._instance == null) {
					SalesOrderStatusHandler._instance = new SalesOrderStatusHandler();
				}
			} finally {
				// Released in finally so an exception from the constructor cannot leave the lock
				// held.
				SalesOrderStatusHandler.createLock_.unlock();
			}
		}
		return SalesOrderStatusHandler._instance;
	}

	/**
	 * Appends the chosen operation's full response to respContent and only its result code to
	 * verifyContent. A null cmd makes the string switch throw NullPointerException before anything
	 * is appended.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
			case "add":
				err = addSalesOrderStatus(data, respContent);
				break;
			case "delete":
				err = deleteSalesOrderStatus(data, respContent);
				break;
			case "update":
				err = updateSalesOrderStatus(data, respContent);
				break;
			case "detail":
				err = getSalesOrderStatusById(data, respContent);
				break;
			case "status_by_state":
				err = getListSalesOrderStatusByState(data, respContent);
				break;
			case "list":
				err = getListSalesOrderStatus(data, respContent);
				break;
			case "list_state":
				err = getListSalesOrderState(data, respContent);
				break;
			case "search":
				err = getSearchSalesOrderStatus(data, respContent);
				break;
			case "asign_to_state":
				err = assignStatusToState(data, respContent);
				break;
			case "un_asign":
				err = unAssignStatusToState(data, respContent);
				break;
			default:
				// An unknown command keeps err at -1 and gets a "Not support" response instead of
				// an operation result.
				respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		// Runs for every command, including unknown ones, after the operation has written its own
		// response.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Reads a SalesOrderStatusState from the request and asks the model to link it to a state. Any
	 * positive model result counts as success (0); zero, a negative value or an exception gives
	 * -1.
	 */
	public int assignStatusToState(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		SalesOrderStatusState obj = null;
		try {
			// If the factory returns null, the model call below throws inside the try, and the
			// method reports -1 rather than failing.
			SalesOrderStatusModel dao = SalesOrderStatusModelFactory.getDaoSQL();
			SalesOrderStatusReqInfo reqInfo = _gson.fromJson(data, SalesOrderStatusReqInfo.class);
			String company_id = JsonParserUtil.getCompanyId(data);
			obj = reqInfo.getSalesOrderStatusState();
			uid = dao.assignStatusToState(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("SalesOrderStatusHandler.assignStatusToState : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Mirror of assignStatusToState that asks the model to remove the link. It uses the same
	 * positive-means-success rule and the same -1 on failure.
	 */
	public int unAssignStatusToState(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		SalesOrderStatusState obj = null;
		try {
			SalesOrderStatusModel dao = SalesOrderStatusModelFactory.getDaoSQL();
			SalesOrderStatusReqInfo reqInfo = _gson.fromJson(data, SalesOrderStatusReqInfo.class);
			String company_id = JsonParserUtil.getCompanyId(data);
			obj = reqInfo.getSalesOrderStatusState();
			uid = dao.unAssignStatusToState(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("SalesOrderStatusHandler.unAssignStatusToState : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Inserts a status together with its per-branch labels. A model result of 1 gives code 0 and
	 * echoes the submitted status in the response. A result of 2 is passed through as code 2, and
	 * anything else gives -1.
	 */
	public int addSalesOrderStatus(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		SalesOrderStatus obj = null;
		try {
			SalesOrderStatusModel dao = SalesOrderStatusModelFactory.getDaoSQL();
			SalesOrderStatusReqInfo reqInfo = _gson.fromJson(data, SalesOrderStatusReqInfo.class);
			String company_id = JsonParserUtil.getCompanyId(data);
			List<SalesOrderStatusLabel> list = reqInfo.getSalesOrderStatusLabel();
			obj = reqInfo.getSalesOrderStatus();
			uid = dao.insert(company_id, obj, list);
			if (uid == 1) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sales_order_status", obj));
				// Returns early so the bare response after the try is not appended as well;
				// otherwise a success would write two responses.
				return ret;
			} else if (uid == 2) {
				ret = 2;
			}
		} catch (Exception ex) {
			logger.error("SalesOrderStatusHandler.addSalesOrderStatus : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Updates a status and its labels for the request's company and language. Code 0 is returned
	 * when the model reports a positive count.
	 */
	public int updateSalesOrderStatus(String data, StringBuilder content) {
		int ret = -1;
		int uid = 0;
		SalesOrderStatus obj = null;
		try {
			SalesOrderStatusModel dao = SalesOrderStatusModelFactory.getDaoSQL();
			SalesOrderStatusReqInfo reqInfo = _gson.fromJson(data, SalesOrderStatusReqInfo.class);
			obj = reqInfo.getSalesOrderStatus();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			List<SalesOrderStatusLabel> list = reqInfo.getSalesOrderStatusLabel();
			uid = dao.updateByID(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("SalesOrderStatusHandler.updateSalesOrderStatus : " + ex.getMessage(), ex);
		}
		// The status is echoed only after a successful update. If parsing or the update fails, uid
		// stays 0 and a bare response is sent.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "sales_order_status", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Deletes by status id. Model result 1 gives 0, result 2 is passed through as 2, and anything
	 * else gives -1.
	 */
	public int deleteSalesOrderStatus(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesOrderStatusModel dao = SalesOrderStatusModelFactory.getDaoSQL();
			// The id comes from the "status" field inside the request's "sales_order_status"
			// object.
			String status_id = JsonParserUtil.parseStringValue(data, "sales_order_status", "status");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, status_id);
			if (uid == 1) {
				ret = 0;
			} else if (uid == 2) {
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error("SalesOrderStatusHandler.deleteSalesOrderStatus : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Loads one status and its labels, then returns both under the keys "sales_order_status" and
	 * "sales_order_status_label_list".
	 */
	public int getSalesOrderStatusById(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesOrderStatusModel dao = SalesOrderStatusModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "sales_order_status", "status");
			// Both are empty containers that the model fills during selectByID; the method reads
			// them only after the call.
			SalesOrderStatus obj = new SalesOrderStatus();
			List<SalesOrderStatusLabel> list = new ArrayList<SalesOrderStatusLabel>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj, list);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("sales_order_status", _gson.toJsonTree(obj));
				json.add("sales_order_status_label_list", _gson.toJsonTree(list));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SalesOrderStatusHandler.getSalesOrderStatusById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Loads every state and every status in one model call and attaches to each state the statuses
	 * whose state code matches it.
	 */
	public int getListSalesOrderState(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesOrderStatusModel dao = SalesOrderStatusModelFactory.getDaoSQL();
			List<SalesOrderStatus> list_status = new ArrayList<SalesOrderStatus>();
			List<SalesOrderState> list_state = new ArrayList<SalesOrderState>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAllStateAndStatus(company_id, language_id, list_state, list_status);
			if (uid > 0) {
				ret = 0;
				// When either list is empty, the grouping is skipped and each state's status list
				// stays null. Example: states A and B with statuses s1(A), s2(B) and s3(A) give A
				// = [s1, s3] and B = [s2]. Order follows the status list, and a status whose state
				// matches no loaded state appears under none.
				if (list_state.size() > 0 && list_status.size() > 0) {
					for (int i = 0; i < list_state.size(); i++) {
						// A fresh list for each state, so no two states share a list.
						List<SalesOrderStatus> list_status_temp = new ArrayList<SalesOrderStatus>();
						for (int j = 0; j < list_status.size(); j++) {
							// Calls equals on the state's code, so a state with a null code throws
							// here.
							if (list_state.get(i).getState().equals(list_status.get(j).getState())) {
								list_status_temp.add(list_status.get(j));
							}
						}
						list_state.get(i).setSalesOrderStatusList(list_status_temp);
					}
				}
				content.append(CommonService.FormatResponse(ret, "", "sales_order_state_list", list_state));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SalesOrderStatusHandler.getListSalesOrderState : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Lists the statuses of one state, taken from the request's "sales_order_status" object.
	 */
	public int getListSalesOrderStatusByState(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesOrderStatusModel dao = SalesOrderStatusModelFactory.getDaoSQL();
			List<SalesOrderStatus> list = new ArrayList<SalesOrderStatus>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String state = JsonParserUtil.parseStringValue(data, "sales_order_status", "state");
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAllByState(company_id, language_id, state, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sales_order_status_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SalesOrderStatusHandler.getListSalesOrderStatusByState : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Lists all statuses for the company in the request's language; only a positive model result
	 * counts as success.
	 */
	public int getListSalesOrderStatus(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesOrderStatusModel dao = SalesOrderStatusModelFactory.getDaoSQL();
			List<SalesOrderStatus> list = new ArrayList<SalesOrderStatus>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id, language_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sales_order_status_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SalesOrderStatusHandler.getListSalesOrderStatus : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Same as getListSalesOrderStatus, but it passes the request's status object to the model as a
	 * search filter.
	 */
	public int getSearchSalesOrderStatus(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesOrderStatusModel dao = SalesOrderStatusModelFactory.getDaoSQL();
			List<SalesOrderStatus> list = new ArrayList<SalesOrderStatus>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			SalesOrderStatusReqInfo reqInfo = _gson.fromJson(data, SalesOrderStatusReqInfo.class);
			SalesOrderStatus search = reqInfo.getSalesOrderStatus();
			int uid = dao.selectAll(company_id, language_id, search, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sales_order_status_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SalesOrderStatusHandler.getSearchSalesOrderStatus : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
