/*
 * Serves module activation requests. process routes a command string to one operation, which
 * parses the JSON data, calls the SQL model and appends a formatted response to the given builder,
 * returning 0 on success or -1 otherwise. Add and update also append two rows, pms_setting and
 * pos_setting. These rows span the earliest active date to the latest expiration date of the
 * active entries sent. The handler is a lazily created singleton that shares one Gson instance and
 * holds no per-request state.
 */
package com.mitanor.module_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.DateTime;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.leave_service.LmsCommonFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ModuleActiveHandler {
	private static ModuleActiveHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private final static Gson _gson = new Gson();

	private ModuleActiveHandler() {
	}

	/**
	 * Creates the single handler lazily; the second null check inside the lock stops two threads
	 * that both saw null from each building one.
	 */
	public static ModuleActiveHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();

			try {
				if (_instance == null) {
					_instance = new ModuleActiveHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * cmd picks the operation; respContent gets that operation's response, and verifyContent gets
	 * a bare response carrying only its status code.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;

		switch (cmd) {
		case "add": {
			err = addModuleActive(data, respContent);
			break;
		}

		case "delete": {
			err = deleteModuleActive(data, respContent);
			break;
		}

		case "update": {
			err = updateModuleActive(data, respContent);
			break;
		}

		case "detail": {
			err = getModuleActiveById(data, respContent);
			break;
		}
		case "list": {
			err = getListModuleActive(data, respContent);
			break;
		}
		case "search": {
			err = getSearchModuleActive(data, respContent);
			break;
		}
		// An unknown command leaves err at -1, so verifyContent also reports failure.
		default: {
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		}

		verifyContent.append(CommonService.FormatResponse(err, "", ""));

	}

	/**
	 * Finds the earliest active date among active entries; inactive ones are skipped, and the
	 * year-1900 sentinel is returned when none is active. The first active entry replaces the
	 * sentinel, then any earlier date wins, e.g. active dates D3, D1, D2 give D1. is_active must
	 * be non-null on every entry because the Boolean is unboxed here.
	 */
	public DateTime getMinActiveDate(List<ModuleActive> list) {
		DateTime temp = new DateTime(1900, 1, 1);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getIsActive()) {
				if (temp.compare(new DateTime(1900, 1, 1)) == 0) {
					temp = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(list.get(i).getActiveDate());
				}

				DateTime temp1 = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(list.get(i).getActiveDate());
				if (temp.compare(temp1) > 0)
					temp = new DateTime(temp1.getYear(), temp1.getMonth(), temp1.getDay());
			}
		}
		return temp;
	}

	/**
	 * Mirrors getMinActiveDate for the latest expiration date: the first active entry replaces the
	 * sentinel and any later date wins, e.g. D1, D3, D2 give D3.
	 */
	public DateTime getMaxExpirationDate(List<ModuleActive> list) {
		DateTime temp = new DateTime(1900, 1, 1);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getIsActive()) {
				if (temp.compare(new DateTime(1900, 1, 1)) == 0) {
					temp = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(list.get(i).getExpirationDate());
				}

				DateTime temp1 = LmsCommonFunction.getInstance()
						.GetSQLDateTimeFromString(list.get(i).getExpirationDate());
				if (temp.compare(temp1) < 0)
					temp = new DateTime(temp1.getYear(), temp1.getMonth(), temp1.getDay());
			}
		}
		return temp;
	}

	/**
	 * Upserts each listed module through the model and returns 0 when the model reports a positive
	 * result for the last row. It returns -1 otherwise, including when parsing or the database
	 * call throws.
	 */
	public int addModuleActive(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		List<ModuleActive> obj = null;
		try {
			ModuleActiveModel dao = ModuleActiveModelFactory.getDaoSQL();

			ModuleActiveReqInfo reqInfo = _gson.fromJson(data, ModuleActiveReqInfo.class);
			obj = reqInfo.getModuleActiveList();
			String company_id = JsonParserUtil.getCompanyId(data);

			// A non-empty list gets two extra active rows, pms_setting and pos_setting, whose
			// range runs from the min active date to the max expiration date of the sent active
			// entries; an empty list gets no extras.
			if (obj != null && obj.size() > 0) {
				String min = getMinActiveDate(obj).toSQLString();
				String max = getMaxExpirationDate(obj).toSQLString();
				ModuleActive temp = new ModuleActive();
				temp.setIsActive(true);
				temp.setModuleId("pms_setting");
				temp.setActiveDate(min);
				temp.setExpirationDate(max);
				obj.add(temp);
				temp = new ModuleActive();
				temp.setIsActive(true);
				temp.setModuleId("pos_setting");
				temp.setActiveDate(min);
				temp.setExpirationDate(max);
				obj.add(temp);
			}
			// A null list fails inside the model, and the exception is caught below, leaving ret
			// at -1.
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ModuleActiveHandler.addModuleActive : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Follows the same flow as addModuleActive but sends the list through updateByID, which also
	 * inserts rows that do not exist yet.
	 */
	public int updateModuleActive(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		List<ModuleActive> obj = null;
		try {
			ModuleActiveModel dao = ModuleActiveModelFactory.getDaoSQL();

			ModuleActiveReqInfo reqInfo = _gson.fromJson(data, ModuleActiveReqInfo.class);
			obj = reqInfo.getModuleActiveList();
			String company_id = JsonParserUtil.getCompanyId(data);

			if (obj != null && obj.size() > 0) {
				ModuleActive temp = new ModuleActive();
				temp.setIsActive(true);
				temp.setModuleId("pms_setting");
				temp.setActiveDate(getMinActiveDate(obj).toSQLString());
				temp.setExpirationDate(getMaxExpirationDate(obj).toSQLString());
				obj.add(temp);
				temp = new ModuleActive();
				temp.setIsActive(true);
				temp.setModuleId("pos_setting");
				// Recomputed over a list that now holds pms_setting, whose dates are already the
				// min and max, so pos_setting gets the same range.
				temp.setActiveDate(getMinActiveDate(obj).toSQLString());
				temp.setExpirationDate(getMaxExpirationDate(obj).toSQLString());
				obj.add(temp);

			}

			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ModuleActiveHandler.updateModuleActive : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Deletes the row named by module_active.module_id in the request; the model reports success
	 * even when no row matched.
	 */
	public int deleteModuleActive(String data, StringBuilder content) {
		int ret = -1;
		try {
			ModuleActiveModel dao = ModuleActiveModelFactory.getDaoSQL();

			String ID = JsonParserUtil.parseStringValue(data, "module_active", "module_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, ID);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ModuleActiveHandler.deleteModuleActive : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;

	}

	/**
	 * Reads one row by module_active.module_id; on a match the response carries it under
	 * module_active, otherwise a bare -1 response is appended.
	 */
	public int getModuleActiveById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ModuleActiveModel dao = ModuleActiveModelFactory.getDaoSQL();

			String ID = JsonParserUtil.parseStringValue(data, "module_active", "module_id");
			ModuleActive obj = new ModuleActive();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, ID, obj);
			if (uid > 0) {
				ret = 0;
				// The early return keeps the bare failure response below from being appended as
				// well.
				content.append(CommonService.FormatResponse(ret, "", "module_active", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ModuleActiveHandler.getModuleActiveById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Lists every stored row except pms_setting and pos_setting; an empty table still succeeds,
	 * with an empty module_active_list.
	 */
	public int getListModuleActive(String data, StringBuilder content) {
		int ret = -1;
		try {
			ModuleActiveModel dao = ModuleActiveModelFactory.getDaoSQL();
			List<ModuleActive> list = new ArrayList<ModuleActive>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id, language_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "module_active_list", list));
				return ret;
			}
		} catch (Exception ex) {

			logger.error("ModuleActiveHandler.getListModuleActive : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Returns one page of currently active rows, chosen by the request's page size and index,
	 * under module_active_list.
	 */
	public int getSearchModuleActive(String data, StringBuilder content) {
		int ret = -1;
		try {
			ModuleActiveModel dao = ModuleActiveModelFactory.getDaoSQL();

			List<ModuleActive> list = new ArrayList<ModuleActive>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			ModuleActiveReqInfo reqInfo = _gson.fromJson(data, ModuleActiveReqInfo.class);
			ModuleActive obj = reqInfo.getModuleActive();
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "module_active_list", list));
				return ret;
			}
		} catch (Exception ex) {

			logger.error("ModuleActiveHandler.getSearchModuleActive : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
