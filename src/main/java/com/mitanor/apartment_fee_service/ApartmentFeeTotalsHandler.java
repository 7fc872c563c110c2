/*
 * Routes JSON request commands about monthly apartment fee totals to handler methods. Each handler
 * parses the payload with Gson and JsonParserUtil, calls a model obtained from a factory, and
 * writes a formatted response into the caller's builder with code 0 on success or -1 on failure
 * (delete can pass the model's own code). process picks the handler by command name, then appends
 * a verify response holding that code. The calculation path runs calculationApartmentFeeTotals
 * once per room through calculationApartmentFee, which loads the room's fee lines, prices each
 * one, sums them into a totals record and inserts both. The other handlers are create, update,
 * payment and delete, paged searches, validity checks and reports that pass filters to the model
 * and serialise what it fills in.
 */
package com.mitanor.apartment_fee_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.DateTime;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.leave_service.LmsCommonFunction;
import com.mitanor.owner_service.Owners;
import com.mitanor.owner_service.OwnersReqInfo;
import com.mitanor.room_service.RoomContacts;
import com.mitanor.room_service.Rooms;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentFeeTotalsHandler {
	/**
	 * Single shared handler, built on the first getInstance call and null until then.
	 */
	private static ApartmentFeeTotalsHandler _instance = null;
	/**
	 * Guards creation so concurrent first callers build only one instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Logger named after the runtime class; every handler logs its caught exception here before
	 * answering with its failure code.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One Gson shared by every handler call, used both to read request objects and to build
	 * response trees.
	 */
	private static final Gson _gson = new Gson();

	/**
	 * Private, so instances come only from getInstance.
	 */
	private ApartmentFeeTotalsHandler() {
		// no thing
	}

	/**
	 * The outer null check skips the lock once the instance exists. The inner check, made while
	 * holding the lock, stops a thread that was waiting on the lock from building a second
	 * instance.
	 */
	public static ApartmentFeeTotalsHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentFeeTotalsHandler();
				}
			} finally {
				// Released in finally so a failing constructor cannot leave later callers blocked
				// on the lock.
				createLock_.unlock();
			}

		}
		return _instance;
	}

	/**
	 * Dispatches on the exact command string, since a switch on a String compares with equals. A
	 * null cmd throws NullPointerException before any case runs. respContent receives the
	 * handler's full response; verifyContent receives a second response carrying only the result
	 * code.
	 */
	public void process(String cmd, String data, StringBuilder respContent,
			StringBuilder verifyContent) {
		// Stays -1 for an unknown command, so both the default branch and the verify response
		// report failure.
		int err = -1;
		switch (cmd) {
		case "add":
			err = addApartmentFeeTotals(data, respContent);
			break;
		case "delete":
			err = deleteApartmentFeeTotals(data, respContent);
			break;
		case "update":
			err = updateApartmentFeeTotals(data, respContent);
			break;
		case "payment":
			err = paymentApartmentFeeTotals(data, respContent);
			break;
		case "detail":
			err = getApartmentFeeTotalsById(data, respContent);
			break;
		case "list":
			err = getListApartmentFeeTotals(data, respContent);
			break;
		case "list_by_room_id":
			err = getListApartmentFeeTotalsByRoomId(data, respContent);
			break;
		case "search":
			err = getSearchApartmentFeeTotals(data, respContent);
			break;
		case "app_search":
			err = getAppSearchApartmentFeeTotals(data, respContent);
			break;
		case "staff_search":
			err = getStaffSearchApartmentFeeTotals(data, respContent);
			break;
		case "check_valid_notifications":
			err = checkValidAddNotificationPaymentFee(data, respContent);
			break;
		case "check_valid_add":
			err = checkValidAddApartmentFeeTotals(data, respContent);
			break;
		case "calculation_fee":
			err = calculationApartmentFeeTotals(data, respContent);
			break;
		case "summary_report":
			err = getSummaryReport(data, respContent);
			break;
		case "summary_by_category_report":
			err = getSummaryByCategoryReport(data, respContent);
			break;
		case "summary_debt_report":
			err = getSummaryDebtReport(data, respContent);
			break;
		case "summary_debt_category_report":
			err = getSummaryDebtCategoryReport(data, respContent);
			break;
		case "counterpart_debt_report":
			err = getCounterpartDebtReport(data, respContent);
			break;
		case "monthly_fee":
			err = getMonthlyApartmentFeeTotalsByRoom(data, respContent);
			break;
		case "print_monthly_fee":
			err = getPrintMonthlyApartmentFeeTotalsByRoom(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err,
					"Not support"));
			break;
		}
		// Appended after the switch whichever branch ran, carrying err and two empty strings.
		verifyContent
				.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Prices one room's fee lines for a period and inserts a totals record together with its
	 * lines. If selectAllCategoriesAssignCalculation fills list and returns 0 or less, pricing is
	 * skipped and that result is returned. Otherwise each line gets a base, an EVRM share, tax and
	 * a grand total, is stamped with debt type 1 and its dates, and is summed into the totals
	 * record before dao.insert, whose result is returned. Both list and apartmentfeetotals are
	 * changed in place. Any exception is logged and gives -1.
	 */
	public long calculationApartmentFee(String company_id, String language_id, String room_id, String previous_month, String previous_year, String firstDate, String lastDate, ApartmentFeeTotals apartmentfeetotals, List<ApartmentFee> list, ApartmentFeeModel dao, DecimalFormat df1) {
		long uid = -1;
		
		try {
			// Creation date of the totals record, parsed once; each line's year and month are
			// compared with it further down.
			DateTime current_date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(apartmentfeetotals.getCreatedDate());
			uid = dao.selectAllCategoriesAssignCalculation(company_id, language_id, room_id, previous_month, previous_year, firstDate, lastDate, apartmentfeetotals, list);
			if (uid > 0) {
				int number_of_days = 0;
				// Running sums over all lines. amount collects the pre-tax bases, evrm_fee_total
				// and tax_amount collect their shares, and total_amount collects the per-line
				// grand totals.
				double amount = 0;
				double tax_amount = 0;
				double evrm_fee_total = 0;
				double total_amount = 0;
				double service_charge_amount = 0;
				double grand_total = 0;
				for (int i = 0; i < list.size(); i++) {
					double _total_amount = 0;
					double _tax_amount = 0;
					double _evrm_fee_total = 0;
					double _grand_total = 0;
					ApartmentFee obj = list.get(i);
					// Progressive lines get their base from the model, which prices the line by
					// category and rate type and writes the result into obj. Flat lines use
					// quantity times unit amount. Both kinds then apply the same percentage rules.
					if (obj.getIsProgressiveFormula()) {
						// Writes into obj, so getTotalAmount on the next line reads the priced
						// value. This uid is later replaced by the insert result.
						uid = dao.calculationFeeByCategoryId(company_id, String.valueOf(obj.getApartmentFeeCategoryId()), String.valueOf(obj.getRateTypeId()), obj, df1);
						_total_amount = obj.getTotalAmount();
						// The EVRM fee is a percentage of the base: a rate of 10 on a base of
						// 50000 gives 5000.
						_evrm_fee_total = (UtilityConvert.ConvertDouble(obj.getEvrmFeeAmount())*_total_amount)/100;
						// Tax is charged on the base plus the EVRM fee, not on the base alone: a
						// rate of 8 on 50000 + 5000 gives 4400.
						_tax_amount = (obj.getTaxRate() * (_total_amount + _evrm_fee_total)) / 100;
						// Line grand total; in the running example 50000 + 4400 + 5000 = 59400.
						_grand_total = _total_amount + _tax_amount + _evrm_fee_total;
					} else {
						// Flat price: a quantity of 10 at 5000 each gives a base of 50000, which
						// then follows the same EVRM, tax and grand total rules as above.
						_total_amount = obj.getQuantity()*obj.getAmount();
						_evrm_fee_total = (UtilityConvert.ConvertDouble(obj.getEvrmFeeAmount())*_total_amount)/100;
						_tax_amount = (obj.getTaxRate() * (_total_amount + _evrm_fee_total)) / 100;
						_grand_total = _total_amount + _tax_amount + _evrm_fee_total;
					}

					// obj is the same element as list.get(i), so these setters place the computed
					// values on the line that dao.insert later stores with the totals.
					list.get(i).setAmount(obj.getAmount());
					list.get(i).setTotalAmount(_total_amount);
					list.get(i).setTaxAmount(_tax_amount);
					list.get(i).setEvrmFeeTotal(_evrm_fee_total);
					list.get(i).setGrandTotal(_grand_total);					
					list.get(i).setDescription(obj.getDescription());
					list.get(i).setDescriptionJson(obj.getDescriptionJson());
					list.get(i).setIsCalculated(obj.getIsCalculated());
					list.get(i).setReasonNotCalculation(obj.getReasonNotCalculation());
					// Every line priced here is marked debt type 1 and not first, whatever values
					// the model loaded.
					list.get(i).setDebtType(1);
					list.get(i).setIsFirst(0);
					// Default stamp, overwritten by the branches below, which choose between the
					// line's own period date and the totals date.
					list.get(i).setCreatedDate(apartmentfeetotals.getCreatedDate());
					// fees of an earlier period keep their own period date
					if (current_date.getYear() >= obj.getYear()) {
						// Earlier period means an earlier year, or the same year with an earlier
						// month. For a record created in month 5, a month 3 line keeps its period
						// date, while a line for month 5 or later takes the totals date.
						if (current_date.getYear() > obj.getYear() || current_date.getMonth() > obj.getMonth()) {
							list.get(i).setEffectiveDate(obj.getPeriodDate());
							list.get(i).setCreatedDate(obj.getPeriodDate());
						} else {
							list.get(i).setEffectiveDate(apartmentfeetotals.getCreatedDate());
							list.get(i).setCreatedDate(apartmentfeetotals.getCreatedDate());
						}
					} else {
						// A line whose year is after the creation year counts as current and takes
						// the totals date.
						list.get(i).setEffectiveDate(apartmentfeetotals.getCreatedDate());
						list.get(i).setCreatedDate(apartmentfeetotals.getCreatedDate());
					}
					// total_amount sums the line grand totals, so it already includes tax and EVRM
					// fees; amount keeps only the pre-tax bases.
					amount += _total_amount;
					evrm_fee_total += _evrm_fee_total;
					tax_amount += _tax_amount;
					total_amount += _grand_total;
					// Room name and type for the record come from the first line only. If list is
					// empty, they are not set here.
					if (i == 0) {
						apartmentfeetotals.setRoomName(obj.getRoomName());
						apartmentfeetotals.setRoomTypeName(obj.getRoomTypeName());
						apartmentfeetotals.setRoomTypeId(obj.getRoomTypeId());
					}
				}
				// The totals record is rebuilt from the sums. Before insert it gets id 0 and an
				// unpaid state: payment flag 0, empty payment date, receiver 0 and an empty
				// receiver name.
				apartmentfeetotals.setApartmentFeeTotalId(0);
				apartmentfeetotals.setRoomId(Long.parseLong(room_id));
				apartmentfeetotals.setAmount(amount);
				apartmentfeetotals.setTotalAmount(total_amount);
				// Record-level tax rate is 0; each line keeps its own rate, and tax_amount already
				// sums their results.
				apartmentfeetotals.setTaxRate(0);
				apartmentfeetotals.setTaxAmount(tax_amount);
				apartmentfeetotals.setNumberOfDays(number_of_days);
				// The service charge value is text, converted with ConvertDouble before it
				// multiplies the summed grand totals and number_of_days.
				service_charge_amount = total_amount * UtilityConvert.ConvertDouble(apartmentfeetotals.getServiceCharge()) * number_of_days;
				grand_total = total_amount + service_charge_amount;
				apartmentfeetotals.setServiceChargeAmount(service_charge_amount);
				apartmentfeetotals.setEvrmFeeTotal(evrm_fee_total);
				apartmentfeetotals.setGrandTotal(grand_total);
				apartmentfeetotals.setIsPayment((byte) 0);
				apartmentfeetotals.setPaymentDate("");
				apartmentfeetotals.setReceiveById(0);
				apartmentfeetotals.setReceiveByName("");
				// Stores the totals record with the priced lines. Its result becomes the method's
				// return value, so a failed insert reaches the caller through uid.
				uid = dao.insert(company_id, apartmentfeetotals, list);
			}
		} catch (Exception ex) {
			// Any exception, including a room_id that Long.parseLong rejects, ends as -1 after
			// logging.
			uid = -1;
			logger.error("ApartmentFeeTotalsHandler.calculationApartmentFee : " + ex.getMessage(), ex);
		}

		return uid;
	}
	
	/**
	 * Handles calculation_fee. It reads month, year and shared settings from apartment_fee_totals
	 * and a comma-joined room_id list from rooms, then runs calculationApartmentFee once per room
	 * with a fresh totals record and line list. The month window and the previous month are
	 * computed once and reused for every room. On success it returns 0 with all priced totals. The
	 * first failing room stops the loop, and the response then carries only -1.
	 */
	public int calculationApartmentFeeTotals(String data, StringBuilder content) {
		int ret = -1;
		long uid = -1;
		try {
			ApartmentFeeModel dao = ApartmentFeeModelFactory.getDaoSQL();
			List<ApartmentFeeTotals> list = new ArrayList<ApartmentFeeTotals>();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentFeeTotalsReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeTotalsReqInfo.class);
			ApartmentFeeTotals obj = reqInfo.getApartmentFeeTotals();
			// room_id values from the rooms entries, as one comma-separated string for the split
			// below.
			String list_room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			// Splits on commas. Ids must not carry spaces, because " 2" makes Long.parseLong
			// throw. Text made only of a comma yields no entries, so the loop never runs, uid
			// stays -1 and the request fails.
			String[] arr_room_id = list_room_id.split("\\,");
			// Every record's creation stamp is the current date, not the requested month;
			// calculationApartmentFee compares line periods against it.
			String created_date = CommonService.getCurrentDate();
			// Grouping format with no decimals, passed through to the model's progressive pricing
			// call.
			DecimalFormat format = new DecimalFormat("#,##0");
			// Year and month go through toString and parseInt, so a null field throws and the
			// request fails with -1.
			int year = Integer.parseInt(obj.getYear().toString());
			int month = Integer.parseInt(obj.getMonth().toString());
			DateTime current_date = new DateTime(year, month, 1);
			String current_year = obj.getYear().toString();
			String current_month = obj.getMonth().toString();
			// Period bounds are built as year-month-day text without zero padding, so month 3
			// gives a first day ending in -3-1. The last day comes from getDaysInMonth for that
			// month and year.
			String firstDate = current_year + "-" + current_month + "-1";
			String lastDate = current_year + "-" + current_month + "-"
					+ current_date.getDaysInMonth(month, year);
			// One month back from the first day of the requested month, split into its own month
			// and year strings for the model.
			DateTime previous_date = current_date.addMonth(-1);
			String previous_month = String.valueOf(previous_date.getMonth());
			String previous_year = String.valueOf(previous_date.getYear());

			// Each room gets its own totals record and line list, so no values carry over between
			// rooms; the shared request settings are copied onto each record.
			for (int i = 0; i < arr_room_id.length; i++) {
				ApartmentFeeTotals total = new ApartmentFeeTotals();
				List<ApartmentFee> apartment_fee_list = new ArrayList<ApartmentFee>();
				String room_id = arr_room_id[i];
				total.setCreatedDate(created_date);
				total.setRoomId(Long.parseLong(room_id));
				total.setCreatedById(obj.getCreatedById());
				total.setCreatedByName(obj.getCreatedByName());
				total.setCurrencyCode(obj.getCurrencyCode());
				total.setExchangeRate(obj.getExchangeRate());
				total.setMonth(obj.getMonth());
				total.setYear(obj.getYear());
				total.setServiceCharge(obj.getServiceCharge());
				total.setRepaymentPeriod(obj.getRepaymentPeriod());
				total.setTaxRate(0);
				uid = calculationApartmentFee(company_id, language_id, room_id, previous_month, previous_year, firstDate, lastDate, total, apartment_fee_list, dao, format);
				// Only records whose insert gave a positive result join the response list.
				if (uid > 0 ) {
					list.add(total);
				} else {
					// Stops at the first failure. Rooms handled earlier have already gone through
					// dao.insert and are not undone here, yet the response carries no list.
					uid = -1;
					break;
				}
			}
			// uid holds the last room's result. It is positive only if the loop ran at least once
			// and finished without a break.
			if(uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_fee_totals_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsHandler.calculationApartmentFeeTotals : "
					+ ex.getMessage(), ex);
		}
		// Reached on any failure, including an exception or a room list with no entries.
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Recomputes the service charge and grand total of a record sent by the client from its own
	 * fields, replacing any values sent for them. The service charge is a percentage of total plus
	 * tax plus EVRM fee, applied per day. For example, 1000 + 100 + 50 = 1150; at 2 for 3 days,
	 * 1150 * 2 / 100 * 3 = 69, giving a grand total of 1219. Returns the same object.
	 */
	private ApartmentFeeTotals calculatorAdminFee(ApartmentFeeTotals obj) {
		double grand_total = obj.getTotalAmount() + obj.getTaxAmount()
				+ obj.getEvrmFeeTotal();
		double service_charge_amount = grand_total * obj.getServiceCharge()
				/ 100 * obj.getNumberOfDays();
		obj.setServiceChargeAmount(service_charge_amount);
		obj.setGrandTotal(grand_total + service_charge_amount);
		return obj;
	}

	/**
	 * Handles add. It recalculates the fees, inserts the record and, when the id is positive,
	 * returns the record with that id set. On failure the body holds no record.
	 */
	public int addApartmentFeeTotals(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ApartmentFeeTotals obj = null;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory.getDaoSQL();
			ApartmentFeeTotalsReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeTotalsReqInfo.class);
			obj = reqInfo.getApartmentFeeTotals();
			// Recalculation runs before insert, so the stored service charge and grand total
			// follow from the components that were sent.
			obj = calculatorAdminFee(obj);
			String company_id = JsonParserUtil.getCompanyId(data);

			uid = dao.insert(company_id, obj);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentFeeTotalsHandler.addApartmentFeeTotals : "
							+ ex.getMessage(), ex);
		}
		// The record is returned only when the insert gave a positive id; that id is copied onto
		// it first so the response shows the stored key.
		if (obj != null && uid > 0) {
			obj.setApartmentFeeTotalId(uid);
			content.append(CommonService.FormatResponse(ret, "", "apartment_fee_totals", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Handles update. It applies the same recalculation as add, then calls updateByID; on success
	 * it echoes the recalculated record.
	 */
	public int updateApartmentFeeTotals(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ApartmentFeeTotals obj = null;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory
					.getDaoSQL();
			ApartmentFeeTotalsReqInfo reqInfo = _gson.fromJson(data,
					ApartmentFeeTotalsReqInfo.class);
			obj = reqInfo.getApartmentFeeTotals();
			obj = calculatorAdminFee(obj);
			String company_id = JsonParserUtil.getCompanyId(data);

			uid = dao.updateByID(company_id, obj);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentFeeTotalsHandler.updateApartmentFeeTotals : "
							+ ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "",
					"apartment_fee_totals", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Handles payment. The record goes to paymentByID unchanged, with no fee recalculation. On
	 * success the request record is echoed as sent, not reread from storage.
	 */
	public int paymentApartmentFeeTotals(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ApartmentFeeTotals obj = null;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory.getDaoSQL();
			ApartmentFeeTotalsReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeTotalsReqInfo.class);
			obj = reqInfo.getApartmentFeeTotals();
			String company_id = JsonParserUtil.getCompanyId(data);

			uid = dao.paymentByID(company_id, obj);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsHandler.paymentApartmentFeeTotals : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_fee_totals", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Handles delete by room, month and year, read as text from apartment_fee_totals rather than
	 * by record id.
	 */
	public int deleteApartmentFeeTotals(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory
					.getDaoSQL();
			String room_id = JsonParserUtil.parseStringValue(data,
					"apartment_fee_totals", "room_id");
			String month = JsonParserUtil.parseStringValue(data,
					"apartment_fee_totals", "month");
			String year = JsonParserUtil.parseStringValue(data,
					"apartment_fee_totals", "year");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, room_id, month, year);
			if (uid > 0) {
				ret = 0;
			} else {
				// Non-positive results pass straight through as the return code, so the caller
				// sees the model's own value; a result of 0 gives the same 0 as success.
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentFeeTotalsHandler.deleteApartmentFeeTotals : "
							+ ex.getMessage(), ex);
		}
		// Written once for both outcomes, with no record in the body.
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Handles detail. It looks up one record by apartment_fee_total_id into a fresh object that
	 * the model fills; a non-positive result or an exception returns -1 with no data.
	 */
	public int getApartmentFeeTotalsById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_fee_totals",
					"apartment_fee_total_id");
			ApartmentFeeTotals obj = new ApartmentFeeTotals();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_fee_totals", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsHandler.getApartmentFeeTotalsById: "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Handles list: every record for the company, with no filter or paging. A non-positive result
	 * from selectAll is reported as -1, the same as an exception.
	 */
	public int getListApartmentFeeTotals(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory.getDaoSQL();
			List<ApartmentFeeTotals> list = new ArrayList<ApartmentFeeTotals>();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectAll(company_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_fee_totals_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsHandler.getListApartmentFeeTotals : "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Handles list_by_room_id. The comma-joined room ids from rooms and the apartment_fee_totals
	 * filter go to the model together.
	 */
	public int getListApartmentFeeTotalsByRoomId(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory
					.getDaoSQL();
			List<ApartmentFeeTotals> list = new ArrayList<ApartmentFeeTotals>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String list_room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			ApartmentFeeTotalsReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeTotalsReqInfo.class);
			ApartmentFeeTotals obj = reqInfo.getApartmentFeeTotals();
			int uid = dao.selectAll(company_id, language_id, obj, list_room_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "",
						"apartment_fee_totals_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentFeeTotalsHandler.getListApartmentFeeTotalsByRoomId : "
							+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Handles search as a paged query. page_size and page_index stay as text for the model, and
	 * the PagingInfo passed in is returned next to the list as page.
	 */
	public int getSearchApartmentFeeTotals(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory
					.getDaoSQL();
			List<ApartmentFeeTotals> list = new ArrayList<ApartmentFeeTotals>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			ApartmentFeeTotalsReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeTotalsReqInfo.class);
			ApartmentFeeTotals obj = reqInfo.getApartmentFeeTotals();
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size,
					page_index, list, page);
			if (uid > 0) {
				ret = 0;
				// Response data is an object with two members, the list and the paging info,
				// rather than the single named value that detail and list use.
				JsonObject json = new JsonObject();
				json.add("apartment_fee_totals_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentFeeTotalsHandler.getSearchApartmentFeeTotals : "
							+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Handles summary_report: a paged totals report filtered by the apartment_fee_totals fields
	 * plus location, room type and room taken from rooms.
	 */
	public int getSummaryReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory.getDaoSQL();
			List<ApartmentFeeTotals> list = new ArrayList<ApartmentFeeTotals>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			ApartmentFeeTotalsReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeTotalsReqInfo.class);
			ApartmentFeeTotals obj = reqInfo.getApartmentFeeTotals();
			PagingInfo page = new PagingInfo();
			// location_id stays text for the model. Room type and room id are converted to long
			// and set on the filter object, replacing any values sent inside apartment_fee_totals.
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
			obj.setRoomId(UtilityConvert.ConvertLong(room_id));
			int uid = dao.selectAllReport(company_id, language_id, obj, location_id, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_fee_totals_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentFeeTotalsHandler.getSummaryReport : "
							+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Handles summary_by_category_report. It uses the same filters as the summary report, parsed
	 * into an ApartmentFee filter, and returns fee lines under apartment_fee_list.
	 */
	public int getSummaryByCategoryReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory.getDaoSQL();
			List<ApartmentFee> list = new ArrayList<ApartmentFee>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			ApartmentFeeReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReqInfo.class);
			ApartmentFee obj = reqInfo.getApartmentFee();
			PagingInfo page = new PagingInfo();
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
			obj.setRoomId(UtilityConvert.ConvertLong(room_id));
			int uid = dao.selectAllDetailReport(company_id, language_id, obj, location_id, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_fee_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentFeeTotalsHandler.getSummaryByCategoryReport : "
							+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Handles summary_debt_report. The model writes JSON text into a StringBuilder instead of
	 * filling a typed list.
	 */
	public int getSummaryDebtReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory.getDaoSQL();
			StringBuilder list = new StringBuilder();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			ApartmentFeeTotalsReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeTotalsReqInfo.class);
			ApartmentFeeTotals obj = reqInfo.getApartmentFeeTotals();
			PagingInfo page = new PagingInfo();
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
			obj.setRoomId(UtilityConvert.ConvertLong(room_id));
			int uid = dao.selectAllDebtSummaryReport(company_id, language_id, obj, location_id, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				// The text is parsed into a JsonElement so the response embeds it as structured
				// JSON rather than as a quoted string. Malformed text throws into the catch, and
				// the request fails.
				JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
				json.add("apartment_fee_totals_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsHandler.getSummaryDebtReport : "
							+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Handles summary_debt_category_report. It reads the same payload twice, once as a totals
	 * filter and once as a category filter, and passes both to the model along with the room
	 * filters.
	 */
	public int getSummaryDebtCategoryReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory.getDaoSQL();
			StringBuilder list = new StringBuilder();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			ApartmentFeeTotalsReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeTotalsReqInfo.class);
			ApartmentFeeTotals obj = reqInfo.getApartmentFeeTotals();
			ApartmentFeeCategoriesReqInfo reqInfo1 = _gson.fromJson(data, ApartmentFeeCategoriesReqInfo.class);
			ApartmentFeeCategories cat = reqInfo1.getApartmentFeeCategories();
			PagingInfo page = new PagingInfo();
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
			obj.setRoomId(UtilityConvert.ConvertLong(room_id));							
			int uid = dao.selectAllDebtCategoryReport(company_id, language_id, obj, cat, location_id, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
				json.add("apartment_fee_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentFeeTotalsHandler.getSummaryDebtCategoryReport : "
							+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Handles counterpart_debt_report with the same parsing, room filters and JSON-text embedding
	 * as the debt category report, but calls the counterpart debt query.
	 */
	public int getCounterpartDebtReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory.getDaoSQL();
			StringBuilder list = new StringBuilder();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			ApartmentFeeTotalsReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeTotalsReqInfo.class);
			ApartmentFeeTotals obj = reqInfo.getApartmentFeeTotals();
			ApartmentFeeCategoriesReqInfo reqInfo1 = _gson.fromJson(data, ApartmentFeeCategoriesReqInfo.class);
			ApartmentFeeCategories cat = reqInfo1.getApartmentFeeCategories();
			PagingInfo page = new PagingInfo();
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
			obj.setRoomId(UtilityConvert.ConvertLong(room_id));							
			int uid = dao.selectAllCounterpartDebtReport(company_id, language_id, obj, cat, location_id, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
				json.add("apartment_fee_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentFeeTotalsHandler.getCounterpartDebtReport : "
							+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Handles app_search. The payload is also parsed as an owners request, and that owner filter
	 * goes to selectAllMobile alongside the totals filter and paging values.
	 */
	public int getAppSearchApartmentFeeTotals(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory.getDaoSQL();
			List<ApartmentFeeTotals> list = new ArrayList<ApartmentFeeTotals>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			ApartmentFeeTotalsReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeTotalsReqInfo.class);
			ApartmentFeeTotals obj = reqInfo.getApartmentFeeTotals();
			OwnersReqInfo ownersReqInfo = _gson.fromJson(data, OwnersReqInfo.class);
			Owners ownersObj = ownersReqInfo.getOwners();
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAllMobile(company_id, language_id, ownersObj, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_fee_totals_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentFeeTotalsHandler.getAppSearchApartmentFeeTotals : "
							+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Handles staff_search: a paged search using only the totals filter, served by
	 * selectAllByStaff.
	 */
	public int getStaffSearchApartmentFeeTotals(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory.getDaoSQL();
			List<ApartmentFeeTotals> list = new ArrayList<ApartmentFeeTotals>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			ApartmentFeeTotalsReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeTotalsReqInfo.class);
			ApartmentFeeTotals obj = reqInfo.getApartmentFeeTotals();			
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAllByStaff(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_fee_totals_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentFeeTotalsHandler.getStaffSearchApartmentFeeTotals : "
							+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Handles check_valid_add. For the given rooms the model fills three lists (rooms, services in
	 * use and existing fee totals), and all three are returned together when its result is
	 * positive.
	 */
	public int checkValidAddApartmentFeeTotals(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory.getDaoSQL();
			List<Rooms> list_room = new ArrayList<Rooms>();
			List<ApartmentFeeTotals> list_apartment_fee = new ArrayList<ApartmentFeeTotals>();
			List<ApartmentServicesUsing> list_service_using = new ArrayList<ApartmentServicesUsing>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentFeeTotalsReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeTotalsReqInfo.class);
			ApartmentFeeTotals obj = reqInfo.getApartmentFeeTotals();
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			int uid = dao.checkValidServiceUsingAndPaymentFee(company_id, language_id, obj, room_id, list_room, list_service_using, list_apartment_fee);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("rooms_list", _gson.toJsonTree(list_room));
				json.add("apartment_services_using_list", _gson.toJsonTree(list_service_using));
				json.add("apartment_fee_totals_list", _gson.toJsonTree(list_apartment_fee));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsHandler.checkValidAddApartmentFeeTotals : "
							+ ex.getMessage(), ex);
		}		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Handles check_valid_notifications. Like check_valid_add, except the model fills room
	 * contacts and fee totals, which are returned as two lists.
	 */
	public int checkValidAddNotificationPaymentFee(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory.getDaoSQL();
			List<RoomContacts> list_room_contacts = new ArrayList<RoomContacts>();
			List<ApartmentFeeTotals> list_apartment_fee = new ArrayList<ApartmentFeeTotals>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentFeeTotalsReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeTotalsReqInfo.class);
			ApartmentFeeTotals obj = reqInfo.getApartmentFeeTotals();
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			int uid = dao.checkValidNotificationPaymentFee(company_id, language_id, obj, room_id, list_room_contacts, list_apartment_fee);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("room_contacts_list", _gson.toJsonTree(list_room_contacts));
				json.add("apartment_fee_totals_list", _gson.toJsonTree(list_apartment_fee));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsHandler.checkValidAddNotificationPaymentFee : "
							+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Handles monthly_fee. obj serves only as the filter; total is a fresh record that the model
	 * fills, and it alone is returned.
	 */
	public int getMonthlyApartmentFeeTotalsByRoom(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory.getDaoSQL();
			ApartmentFeeTotals total = new ApartmentFeeTotals();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentFeeTotalsReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeTotalsReqInfo.class);
			ApartmentFeeTotals obj = reqInfo.getApartmentFeeTotals();
			int uid = dao.selectMonthlyFee(company_id, language_id, obj, total);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_fee_totals", total));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentFeeTotalsHandler.getMonthlyApartmentFeeTotalsByRoom : "
							+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Handles print_monthly_fee with the same shape as monthly_fee, filling the record through
	 * selectPrintMonthlyFee instead.
	 */
	public int getPrintMonthlyApartmentFeeTotalsByRoom(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeTotalsModel dao = ApartmentFeeTotalsModelFactory.getDaoSQL();
			ApartmentFeeTotals total = new ApartmentFeeTotals();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentFeeTotalsReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeTotalsReqInfo.class);
			ApartmentFeeTotals obj = reqInfo.getApartmentFeeTotals();

			int uid = dao.selectPrintMonthlyFee(company_id, language_id, obj, total);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_fee_totals", total));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentFeeTotalsHandler.getPrintMonthlyApartmentFeeTotalsByRoom : "
							+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
