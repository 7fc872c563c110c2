/*
 * Routes a command name and its JSON request to one of eight operations on monthly apartment fee
 * records. Each operation reads the company id from the JSON, calls a model obtained from a
 * factory's getDaoSQL, and appends a formatted reply to the caller's buffer. An operation yields 0
 * when the model returns a positive value and -1 otherwise, and exceptions are logged and become
 * -1 instead of propagating. process then writes a payload-free reply carrying that code into a
 * second buffer. The handler is a lazily built singleton with no per-request fields.
 */
package com.mitanor.apartment_fee_debt_voucher;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.apartment_fee_service.ApartmentFeeCategories;
import com.mitanor.apartment_fee_service.ApartmentFeeCategoriesModel;
import com.mitanor.apartment_fee_service.ApartmentFeeCategoriesModelFactory;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentFeeMonthlyHandler {

	/**
	 * Null until the first getInstance call; after that every caller receives this one object.
	 */
	private static ApartmentFeeMonthlyHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * One Gson with default settings, so JSON keys map directly to field names such as
	 * apartment_fee_monthly in ApartmentFeeMonthlyReqInfo.
	 */
	private static final Gson _gson = new Gson();

	private ApartmentFeeMonthlyHandler() {

	}

	/**
	 * The outer null check skips locking once the instance exists; the inner check stops a thread
	 * that waited on the lock from building a second instance after another thread already did.
	 */
	public static ApartmentFeeMonthlyHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentFeeMonthlyHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;
	}

	/**
	 * respContent receives the operation's own reply and verifyContent a reply with the same code
	 * but no data. A null cmd makes the String switch throw NullPointerException before either
	 * buffer is touched; an unknown cmd leaves err at -1 and replies "Not support".
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {

		long err = -1;

		switch (cmd) {
		case "add":
			err = addApartmentFeeMonthly(data, respContent);

			break;
		case "delete":
			err = deleteApartmentFeeMonthly(data, respContent);

			break;
		case "update":
			err = updateApartmentFeeMonthly(data, respContent);

			break;
		case "detail":
			err = getApartmentFeeMonthlyById(data, respContent);

			break;
		case "list":
			err = getListApartmentFeeMonthly(data, respContent);

			break;
		case "list_by_room_id":
			err = getListApartmentFeeMonthlyByRoomId(data, respContent);

			break;
		case "search":
			err = getSearchApartmentFeeMonthly(data, respContent);

			break;
		case "calculation_fee":
			err = calculationApartmentFeeTotals(data, respContent);

			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}

		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Passes the request's filter object and the room ids from the "rooms" array to the
	 * room-filtered selectAll overload, which fills list. Success replies under
	 * "apartment_fee_totals_list", the same key the fee calculation uses.
	 */
	public int getListApartmentFeeMonthlyByRoomId(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeMonthlyModel dao = ApartmentFeeMonthlyModelFactory.getDaoSQL();

			List<ApartmentFeeMonthly> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			// Room ids arrive as one String built from each room_id inside "rooms" and go to the
			// model unchanged.
			String list_room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");

			ApartmentFeeMonthlyReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeMonthlyReqInfo.class);
			// obj is null when the request has no "apartment_fee_monthly" key; it is passed on as
			// is here.
			ApartmentFeeMonthly obj = reqInfo.getApartmentFeeMonthly();

			int uid = dao.selectAll(company_id, language_id, obj, list_room_id, list);

			if (uid > 0) {
				ret = 0;

				content.append(CommonService.FormatResponse(ret, "", "apartment_fee_totals_list", list));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeMonthlyHandler.getListApartmentFeeMonthlyByRoomId : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Works in two lookups: first the fee category named by the request's
	 * apartment_fee_category_id is loaded, then, only if it was found,
	 * ApartmentFeeCalculationCommon fills list from that category, the request object and the room
	 * ids. For example, if selectByID returns 1 for category 7 but leaves cat's id at 0, the
	 * calculation is skipped and the reply is -1.
	 */
	public int calculationApartmentFeeTotals(String data, StringBuilder content) {
		int ret = -1;
		long uid = -1;
		try {
			ApartmentFeeCategoriesModel dao = ApartmentFeeCategoriesModelFactory.getDaoSQL();

			List<ApartmentFeeMonthly> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			String list_room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");

			ApartmentFeeMonthlyReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeMonthlyReqInfo.class);
			ApartmentFeeMonthly obj = reqInfo.getApartmentFeeMonthly();

			ApartmentFeeCategories cat = new ApartmentFeeCategories();

			// The category model takes its id as a String, so the long is converted; if the
			// request had no apartment_fee_monthly object, obj is null, this line throws, and the
			// catch turns that into -1.
			uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getApartmentFeeCategoryId()), cat);

			if (uid > 0 && cat.getApartmentFeeCategoryId() > 0) {
				uid = ApartmentFeeCalculationCommon.getInstance().getCalculationManagermentFee(company_id, language_id,
						list_room_id, obj, cat, list);

				if (uid > 0) {
					ret = 0;

					content.append(CommonService.FormatResponse(ret, "", "apartment_fee_totals_list", list));

					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeMonthlyHandler.calculationApartmentFeeTotals : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Inserts the request's record and, on success, sets insert's positive return on that same
	 * object as its id and echoes it back. obj and uid live outside the try so the reply after the
	 * catch can tell a failed or thrown insert (uid still 0) from a successful one.
	 */
	public long addApartmentFeeMonthly(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		ApartmentFeeMonthly obj = null;

		try {
			ApartmentFeeMonthlyModel dao = ApartmentFeeMonthlyModelFactory.getDaoSQL();

			ApartmentFeeMonthlyReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeMonthlyReqInfo.class);
			obj = reqInfo.getApartmentFeeMonthly();

			String company_id = JsonParserUtil.getCompanyId(data);

			uid = dao.insert(company_id, obj);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeMonthlyHandler.addApartmentFeeMonthly : " + ex.getMessage(), ex);
		}

		if ((obj != null) && (uid > 0)) {
			obj.setApartmentFeeMonthlyId(uid);

			content.append(CommonService.FormatResponse(ret, "", "apartment_fee_monthly", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * Updates using the id inside the request object and echoes that request object back; the
	 * reply is not re-read from storage, so it shows values as sent, not as stored.
	 */
	public long updateApartmentFeeMonthly(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		ApartmentFeeMonthly obj = null;

		try {
			ApartmentFeeMonthlyModel dao = ApartmentFeeMonthlyModelFactory.getDaoSQL();

			ApartmentFeeMonthlyReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeMonthlyReqInfo.class);
			obj = reqInfo.getApartmentFeeMonthly();

			String company_id = JsonParserUtil.getCompanyId(data);

			String language_id = JsonParserUtil.getLanguageId(data);

			uid = dao.updateByID(company_id, language_id, obj);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeMonthlyHandler.updateApartmentFeeMonthly : " + ex.getMessage(), ex);
		}

		if ((obj != null) && (uid > 0)) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_fee_monthly", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * Deletes by the apartment_fee_monthly_id nested under "apartment_fee_monthly", read as a
	 * String; the reply carries only the code, never the deleted record.
	 */
	public int deleteApartmentFeeMonthly(String data, StringBuilder content) {
		int ret = -1;

		try {
			ApartmentFeeMonthlyModel dao = ApartmentFeeMonthlyModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "apartment_fee_monthly", "apartment_fee_monthly_id");

			String company_id = JsonParserUtil.getCompanyId(data);

			int uid = dao.deleteByID(company_id, id);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeMonthlyHandler.deleteApartmentFeeMonthly : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * selectByID fills the fresh obj in place, and obj is sent back only when that call returns a
	 * positive value.
	 */
	public int getApartmentFeeMonthlyById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeMonthlyModel dao = ApartmentFeeMonthlyModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "apartment_fee_monthly", "apartment_fee_monthly_id");

			ApartmentFeeMonthly obj = new ApartmentFeeMonthly();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			int uid = dao.selectByID(company_id, language_id, id, obj);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_fee_monthly", obj));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeMonthlyHandler.getApartmentFeeMonthlyById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Lists records that match the request's filter object, with no room filter or paging, and
	 * replies under "apartment_fee_monthly_list".
	 */
	public int getListApartmentFeeMonthly(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeMonthlyModel dao = ApartmentFeeMonthlyModelFactory.getDaoSQL();

			List<ApartmentFeeMonthly> list = new ArrayList<>();

			ApartmentFeeMonthlyReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeMonthlyReqInfo.class);
			ApartmentFeeMonthly obj = reqInfo.getApartmentFeeMonthly();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			int uid = dao.selectAll(company_id, language_id, obj, list);

			if (uid > 0) {
				ret = 0;

				content.append(CommonService.FormatResponse(ret, "", "apartment_fee_monthly_list", list));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeMonthlyHandler.getListApartmentFeeMonthly : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * page_size and page_index are passed on as the Strings read from the request, and the model
	 * fills both list and the PagingInfo page.
	 */
	public int getSearchApartmentFeeMonthly(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeMonthlyModel dao = ApartmentFeeMonthlyModelFactory.getDaoSQL();

			List<ApartmentFeeMonthly> list = new ArrayList<>();

			String company_id = JsonParserUtil.getCompanyId(data);

			ApartmentFeeMonthlyReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeMonthlyReqInfo.class);
			ApartmentFeeMonthly obj = reqInfo.getApartmentFeeMonthly();

			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			PagingInfo page = new PagingInfo();

			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);

			if (uid > 0) {
				ret = 0;

				// Two payloads need one object, so list and page go under separate keys of a
				// JsonObject instead of the single key-and-value form of FormatResponse.
				JsonObject json = new JsonObject();
				json.add("apartment_fee_monthly_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeMonthlyHandler.getSearchApartmentFeeMonthly : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}
}
