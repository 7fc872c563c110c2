/*
 * Handles the yearly annual leave commands of the leave service. process picks a handler method by
 * command name. Each method parses the JSON request, mostly with Gson into
 * LmsEmployeeYearlyAnnualLeaveReqInfo, calls the SQL model from the factory, and appends a
 * formatted response to the caller's StringBuilder. Every method returns 0 on success and -1
 * otherwise, and catches its own exceptions, so a failed parse or a null model still yields an
 * error response. The calculator and search commands fill derived figures (effective date, senior,
 * annual and remaining leave) through LmsCommonFunction, but only for rows whose employee status
 * is "cur".
 */
package com.mitanor.leave_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.DateTime;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.staff_service.ConditionSearchEmployee;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class LmsEmployeeYearlyAnnualLeaveHandler {
	/** Singleton instance */
	private static LmsEmployeeYearlyAnnualLeaveHandler _instance = null;
	/**
	 * Guards creation of _instance so that concurrent first calls to getInstance build only one
	 * handler.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	private static final Gson _gson = new Gson();

	/** Constructor */
	private LmsEmployeeYearlyAnnualLeaveHandler() {
	}

	/**
	 * Singleton instance
	 */
	public static LmsEmployeeYearlyAnnualLeaveHandler getInstance() {
		// The unlocked check skips the lock once the instance exists; the second check inside the
		// lock stops a thread that waited on the lock from creating another instance.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new LmsEmployeeYearlyAnnualLeaveHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * respContent receives the command's full response, while verifyContent receives only the
	 * result code with empty fields. An unknown cmd leaves err at -1 and answers "Not support".
	 */
	public void process(final String cmd, final String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;
		switch (cmd) {
		case "add":
			err = addLmsEmployeeYearlyAnnualLeave(data, respContent);
			break;
		case "add_list":
			err = addListLmsEmployeeYearlyAnnualLeave(data, respContent);
			break;
		case "delete":
			err = deleteLmsEmployeeYearlyAnnualLeave(data, respContent);
			break;
		case "update":
			err = updateLmsEmployeeYearlyAnnualLeave(data, respContent);
			break;
		case "detail":
			err = getLmsEmployeeYearlyAnnualLeaveById(data, respContent);
			break;
		case "calculator":
			err = getCalculatorLmsEmployeeYearlyAnnualLeave(data, respContent);
			break;
		case "search":
			err = getSearchLmsEmployeeYearlyAnnualLeave(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// Appended for every command, unknown ones included, so verifyContent gets exactly one
		// result entry per call.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Computes leave figures for one record taken from the request, without reading or writing the
	 * database, and returns that record with its fields filled. The reference date depends on how
	 * the record's current_years compares with today's year: today for the current year, January 1
	 * of a later year, or December 31 of an earlier year.
	 */
	public int getCalculatorLmsEmployeeYearlyAnnualLeave(final String data, StringBuilder content) {
		int ret = -1;
		try {
			LmsEmployeeYearlyAnnualLeaveReqInfo reqInfo = _gson.fromJson(data,
					LmsEmployeeYearlyAnnualLeaveReqInfo.class);
			// A request without the lms_employee_yearly_annual_leave object gives null here; the
			// getter calls below then throw, and the catch turns that into a -1 response.
			LmsEmployeeYearlyAnnualLeave employee_leave = reqInfo.getLmsEmployeeYearlyAnnualLeave();
			DateTime current_date = DateTime.getCurrentDate();
			int PhepThamNien = 0;
			double TinhPhepNam = 0;
			double TongPhepNam = 0;

			DateTime start_date = LmsCommonFunction.getInstance()
					.GetSQLDateTimeFromString(employee_leave.getStartDate());
			DateTime leave_date = LmsCommonFunction.getInstance()
					.GetSQLDateTimeFromString(employee_leave.getLeaveDate());

			// Get ngày nhân viên còn làm việc
			if (employee_leave.getEmployeeStatus() != null
					&& employee_leave.getEmployeeStatus().equals("cur")) {
				// Each of the three branches below assigns this, so it is always set before the
				// setters that follow them.
				DateTime dtNgayTinhPhep;
				// Look data for current year
				if (employee_leave.getCurrentYears() == current_date.getYear()) {
					// For the current year the effective date is derived from the leave date, the
					// start date and today, and the senior, annual and remaining values are all
					// counted up to today.
					dtNgayTinhPhep = LmsCommonFunction.getInstance().GetDateTimeCalculatorLeave(leave_date, start_date,
							current_date);
					// call function Calculator years
					PhepThamNien = LmsCommonFunction.getInstance().CalculatorSeniorLeave(dtNgayTinhPhep, current_date);

					// call function Calculator day total annual leave when
					// calculator annual
					TinhPhepNam = LmsCommonFunction.getInstance().CalculatorAnnualLeaveCurrentDate(dtNgayTinhPhep,
							current_date, employee_leave.getMonthlyEffectiveDays());

					TongPhepNam = LmsCommonFunction.getInstance().CalculatorTotalAnnualLeaveCurrentDate(current_date,
							employee_leave.getDateCleanLastRemainLeave(), TinhPhepNam,
							employee_leave.getCurrentAdjustLeave(), PhepThamNien, employee_leave.getLastRemainLeave(),
							employee_leave);
				}

				// Look data for Next year
				else if (employee_leave.getCurrentYears() > current_date.getYear()) {

					// call function get effective date
					dtNgayTinhPhep = LmsCommonFunction.getInstance().GetDateTimeCalculatorLeave(leave_date, start_date,
							new DateTime(employee_leave.getCurrentYears(), 01, 01));
					// call function get effective date
					dtNgayTinhPhep = new DateTime(employee_leave.getCurrentYears(), 01, 01).compare(leave_date) > 0
							? start_date
							: leave_date;

					// call function Calculator years
					PhepThamNien = LmsCommonFunction.getInstance().CalculatorSeniorLeave(dtNgayTinhPhep,
							new DateTime(employee_leave.getCurrentYears(), 01, 01));

					// call function Calculator day total annual leave when
					// calculator annual
					TinhPhepNam = LmsCommonFunction.getInstance().CalculatorAnnualLeaveCurrentDate(dtNgayTinhPhep,
							new DateTime(employee_leave.getCurrentYears(), 01, 01),
							employee_leave.getMonthlyEffectiveDays());

					// For a later year the effective date is the start date when January 1 of that
					// year compares positive against the leave date, otherwise the leave date. All
					// three figures are then computed as of January 1 of that year.
					TongPhepNam = LmsCommonFunction.getInstance().CalculatorTotalAnnualLeaveCurrentDate(
							new DateTime(employee_leave.getCurrentYears(), 01, 01),
							employee_leave.getDateCleanLastRemainLeave(), TinhPhepNam,
							employee_leave.getCurrentAdjustLeave(), PhepThamNien, employee_leave.getLastRemainLeave(),
							employee_leave);

				} else // look data for older year
				{
					// call function get effective date for older year
					dtNgayTinhPhep = LmsCommonFunction.getInstance().GetDateTimeCalculatorLeave(leave_date, start_date,
							current_date);

					// call function Calculator years
					PhepThamNien = LmsCommonFunction.getInstance().CalculatorSeniorLeave(dtNgayTinhPhep,
							new DateTime(employee_leave.getCurrentYears(), 12, 31));

					// call function Calculator day total annual leave when
					// calculator annual
					TinhPhepNam = LmsCommonFunction.getInstance().CalculatorAnnualLeaveCurrentDate(dtNgayTinhPhep,
							new DateTime(employee_leave.getCurrentYears(), 12, 31),
							employee_leave.getMonthlyEffectiveDays());

					// For an earlier year the effective date is still derived with today as
					// reference, but senior, annual and remaining leave are counted up to December
					// 31 of that year.
					TongPhepNam = LmsCommonFunction.getInstance().CalculatorTotalAnnualLeaveCurrentDate(
							new DateTime(employee_leave.getCurrentYears(), 12, 31),
							employee_leave.getDateCleanLastRemainLeave(), TinhPhepNam,
							employee_leave.getCurrentAdjustLeave(), PhepThamNien, employee_leave.getLastRemainLeave(),
							employee_leave);
				}
				// Reached only for "cur" employees; records with any other status go back with
				// whatever these fields held in the request.
				employee_leave.setEffectiveDate(dtNgayTinhPhep.toSQLString());
				employee_leave.setSeniorLeave(PhepThamNien);
				employee_leave.setAnnualLeave(TinhPhepNam);
				employee_leave.setRemainLeave(TongPhepNam);
			}
			// Success does not depend on the status check, so a non-"cur" record still returns 0
			// with its data unchanged.
			ret = 0;
			content.append(CommonService.FormatResponse(ret, "", "lms_employee_yearly_annual_leave", employee_leave));
		} catch (Exception ex) {
			logger.error("LmsEmployeeYearlyAnnualLeaveHandler.getCalculatorLmsEmployeeYearlyAnnualLeave : "
					+ ex.getMessage(), ex);
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Inserts one record and returns 0 when the model reports a positive result. The response
	 * carries the object only when both parsing and the insert succeeded.
	 */
	public long addLmsEmployeeYearlyAnnualLeave(final String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		LmsEmployeeYearlyAnnualLeave obj = null;
		try {
			LmsEmployeeYearlyAnnualLeaveModel dao = LmsEmployeeYearlyAnnualLeaveModelFactory.getDaoSQL();
			LmsEmployeeYearlyAnnualLeaveReqInfo reqInfo = _gson.fromJson(data,
					LmsEmployeeYearlyAnnualLeaveReqInfo.class);
			obj = reqInfo.getLmsEmployeeYearlyAnnualLeave();
			String company_id = JsonParserUtil.getCompanyId(data);
			// If the factory returned a null model, this throws a NullPointerException, which ends
			// in the -1 response below.
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("LmsEmployeeYearlyAnnualLeaveHandler.addLmsEmployeeYearlyAnnualLeave : " + ex.getMessage(),
					ex);
		}
		if (obj == null || uid <= 0)
			content.append(CommonService.FormatResponse(ret, "", ""));
		else {
			// The insert result is written into the echoed object's employee id, so the caller
			// sees the value the model returned.
			obj.setEmployeeId(uid);
			content.append(CommonService.FormatResponse(ret, "", "lms_employee_yearly_annual_leave", obj));
		}
		return ret;
	}

	/**
	 * Inserts the whole lms_employee_yearly_annual_leave_list in one model call. A single positive
	 * result marks every entry as added, and the list is echoed back as it was sent.
	 */
	public long addListLmsEmployeeYearlyAnnualLeave(final String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		List<LmsEmployeeYearlyAnnualLeave> list = null;
		try {
			LmsEmployeeYearlyAnnualLeaveModel dao = LmsEmployeeYearlyAnnualLeaveModelFactory.getDaoSQL();
			LmsEmployeeYearlyAnnualLeaveReqInfo reqInfo = _gson.fromJson(data,
					LmsEmployeeYearlyAnnualLeaveReqInfo.class);
			list = reqInfo.getLmsEmployeeYearlyAnnualLeaveList();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, list);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("LmsEmployeeYearlyAnnualLeaveHandler.addListLmsEmployeeYearlyAnnualLeave : " + ex.getMessage(),
					ex);
		}
		// uid stays 0 when parsing or the insert throws, so this branch also covers exceptions.
		if (list == null || uid <= 0)
			content.append(CommonService.FormatResponse(ret, "", ""));
		else {
			content.append(CommonService.FormatResponse(ret, "", "lms_employee_yearly_annual_leave_list", list));
		}
		return ret;
	}

	/**
	 * Updates the record identified inside the request object. Success and response shape follow
	 * the same rules as add, but the object is echoed without modification.
	 */
	public long updateLmsEmployeeYearlyAnnualLeave(final String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		LmsEmployeeYearlyAnnualLeave obj = null;
		try {
			LmsEmployeeYearlyAnnualLeaveModel dao = LmsEmployeeYearlyAnnualLeaveModelFactory.getDaoSQL();
			LmsEmployeeYearlyAnnualLeaveReqInfo reqInfo = _gson.fromJson(data,
					LmsEmployeeYearlyAnnualLeaveReqInfo.class);
			obj = reqInfo.getLmsEmployeeYearlyAnnualLeave();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("LmsEmployeeYearlyAnnualLeaveHandler.updateLmsEmployeeYearlyAnnualLeave : " + ex.getMessage(),
					ex);
		}
		if (obj == null || uid <= 0)
			content.append(CommonService.FormatResponse(ret, "", ""));
		else
			content.append(CommonService.FormatResponse(ret, "", "lms_employee_yearly_annual_leave", obj));
		return ret;
	}

	/**
	 * Deletes by the employee_id read from inside the lms_employee_yearly_annual_leave object. The
	 * response never carries data, only the result code.
	 */
	public int deleteLmsEmployeeYearlyAnnualLeave(final String data, StringBuilder content) {
		int ret = -1;
		try {
			LmsEmployeeYearlyAnnualLeaveModel dao = LmsEmployeeYearlyAnnualLeaveModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "lms_employee_yearly_annual_leave", "employee_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("LmsEmployeeYearlyAnnualLeaveHandler.deleteLmsEmployeeYearlyAnnualLeave : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Looks up one record by employee_id and current_years. The model fills obj in place; on a
	 * positive result the method returns early with it, otherwise it falls through to the empty -1
	 * response.
	 */
	public int getLmsEmployeeYearlyAnnualLeaveById(final String data, StringBuilder content) {
		int ret = -1;
		try {
			LmsEmployeeYearlyAnnualLeaveModel dao = LmsEmployeeYearlyAnnualLeaveModelFactory.getDaoSQL();
			String employee_id = JsonParserUtil.getProperties(data, "lms_employee_yearly_annual_leave", "employee_id");
			String years = JsonParserUtil.getProperties(data, "lms_employee_yearly_annual_leave", "current_years");
			LmsEmployeeYearlyAnnualLeave obj = new LmsEmployeeYearlyAnnualLeave();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// Both keys are passed to the model as the strings read from the request, together
			// with company_id and language_id from the request envelope.
			int uid = dao.selectByID(company_id, language_id, employee_id, years, obj);
			if (uid <= 0) {
			} else {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "lms_employee_yearly_annual_leave", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("LmsEmployeeYearlyAnnualLeaveHandler.getLmsEmployeeYearlyAnnualLeaveById: " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Pages through the records that match the employee search condition and the request's record
	 * filter. It then applies the calculator's leave logic to each "cur" row and returns the list
	 * with paging info.
	 */
	public int getSearchLmsEmployeeYearlyAnnualLeave(final String data, StringBuilder content) {
		int ret = -1;
		try {
			LmsEmployeeYearlyAnnualLeaveModel dao = LmsEmployeeYearlyAnnualLeaveModelFactory.getDaoSQL();
			List<LmsEmployeeYearlyAnnualLeave> list = new ArrayList<LmsEmployeeYearlyAnnualLeave>();
			String company_id = JsonParserUtil.getCompanyId(data);
			LmsEmployeeYearlyAnnualLeaveReqInfo reqInfo = _gson.fromJson(data,
					LmsEmployeeYearlyAnnualLeaveReqInfo.class);
			// Null when the request has no condition_search_employee; it is passed to the model as
			// is.
			ConditionSearchEmployee employee = reqInfo.getConditionSearchEmployee();
			// Besides filtering, this object supplies current_years for every row, so all rows in
			// one search are computed against the same target year. If it is null and any returned
			// row is "cur", getCurrentYears below throws and the search answers -1.
			LmsEmployeeYearlyAnnualLeave obj = reqInfo.getLmsEmployeeYearlyAnnualLeave();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			// Passed in empty; selectAll fills it with the paging result, which is then serialized
			// under "page".
			PagingInfo page = new PagingInfo();

			// The model adds matching rows to list. A non-positive result skips the calculation
			// and answers -1, even if rows were added.
			int uid = dao.selectAll(company_id, language_id, employee, obj, page_size, page_index, list, page);
			if (uid > 0) {
				// An empty result still returns 0, with an empty list and the page info.
				if (list.size() > 0) {
					DateTime current_date = DateTime.getCurrentDate();
					int PhepThamNien = 0;
					double TinhPhepNam = 0;
					double TongPhepNam = 0;
					// The three variables above are reused across rows. Each "cur" row assigns all
					// three in its branch before they are stored, so a stored result never carries
					// values from an earlier row.
					for (int i = 0; i < list.size(); i++) {
						LmsEmployeeYearlyAnnualLeave employee_leave = list.get(i);

						DateTime start_date = LmsCommonFunction.getInstance()
								.GetSQLDateTimeFromString(employee_leave.getStartDate());
						DateTime leave_date = LmsCommonFunction.getInstance()
								.GetSQLDateTimeFromString(employee_leave.getLeaveDate());
						// Get ngày nhân viên còn làm việc
						if (employee_leave.getEmployeeStatus() != null
								&& employee_leave.getEmployeeStatus().equals("cur")) {
							DateTime dtNgayTinhPhep;
							// Look data for current year
							if (obj.getCurrentYears() == current_date.getYear()) {
								// Same three-way choice as in the calculator: the reference is
								// today, or January 1 or December 31 of the requested year.
								dtNgayTinhPhep = LmsCommonFunction.getInstance()
										.GetDateTimeCalculatorLeave(leave_date, start_date, current_date);
								// call function Calculator years
								PhepThamNien = LmsCommonFunction.getInstance().CalculatorSeniorLeave(dtNgayTinhPhep,
										current_date);

								// call function Calculator day total annual
								// leave when calculator annual
								TinhPhepNam = LmsCommonFunction.getInstance().CalculatorAnnualLeaveCurrentDate(
										dtNgayTinhPhep, current_date, employee_leave.getMonthlyEffectiveDays());

								TongPhepNam = LmsCommonFunction.getInstance().CalculatorTotalAnnualLeaveCurrentDate(
										current_date, employee_leave.getDateCleanLastRemainLeave(), TinhPhepNam,
										employee_leave.getCurrentAdjustLeave(), PhepThamNien,
										employee_leave.getLastRemainLeave(), employee_leave);
							}

							// Look data for Next year
							else if (obj.getCurrentYears() > current_date.getYear()) {
								// call function get effective date
								dtNgayTinhPhep = LmsCommonFunction.getInstance().GetDateTimeCalculatorLeave(
										leave_date, start_date, new DateTime(obj.getCurrentYears(), 01, 01));
								// call function get effective date
								dtNgayTinhPhep = new DateTime(obj.getCurrentYears(), 01, 01).compare(leave_date) > 0
										? start_date
										: leave_date;

								// call function Calculator years
								PhepThamNien = LmsCommonFunction.getInstance().CalculatorSeniorLeave(dtNgayTinhPhep,
										new DateTime(obj.getCurrentYears(), 01, 01));

								// call function Calculator day total annual
								// leave when calculator annual
								TinhPhepNam = LmsCommonFunction.getInstance().CalculatorAnnualLeaveCurrentDate(
										dtNgayTinhPhep, new DateTime(obj.getCurrentYears(), 01, 01),
										employee_leave.getMonthlyEffectiveDays());

								TongPhepNam = LmsCommonFunction.getInstance().CalculatorTotalAnnualLeaveCurrentDate(
										new DateTime(obj.getCurrentYears(), 01, 01),
										employee_leave.getDateCleanLastRemainLeave(), TinhPhepNam,
										employee_leave.getCurrentAdjustLeave(), PhepThamNien,
										employee_leave.getLastRemainLeave(), employee_leave);

							} else // look data for older year
							{
								// call function get effective date for older
								// year
								dtNgayTinhPhep = LmsCommonFunction.getInstance().GetDateTimeCalculatorLeave(
										leave_date, start_date, current_date);

								// call function Calculator years
								PhepThamNien = LmsCommonFunction.getInstance().CalculatorSeniorLeave(dtNgayTinhPhep,
										new DateTime(obj.getCurrentYears(), 12, 31));

								// call function Calculator day total annual
								// leave when calculator annual
								TinhPhepNam = LmsCommonFunction.getInstance().CalculatorAnnualLeaveCurrentDate(
										dtNgayTinhPhep, new DateTime(obj.getCurrentYears(), 12, 31),
										employee_leave.getMonthlyEffectiveDays());

								TongPhepNam = LmsCommonFunction.getInstance().CalculatorTotalAnnualLeaveCurrentDate(
										new DateTime(obj.getCurrentYears(), 12, 31),
										employee_leave.getDateCleanLastRemainLeave(), TinhPhepNam,
										employee_leave.getCurrentAdjustLeave(), PhepThamNien,
										employee_leave.getLastRemainLeave(), employee_leave);
							}
							// list.get(i) is the same object as employee_leave, so the serialized
							// list carries the computed figures.
							list.get(i).setEffectiveDate(dtNgayTinhPhep.toSQLString());
							list.get(i).setSeniorLeave(PhepThamNien);
							list.get(i).setAnnualLeave(TinhPhepNam);
							list.get(i).setRemainLeave(TongPhepNam);
						}
					}
				}
				// The response is a JSON object with the rows under
				// lms_employee_yearly_annual_leave_list and the paging under page.
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("lms_employee_yearly_annual_leave_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("LmsEmployeeYearlyAnnualLeaveHandler.getSearchLmsEmployeeYearlyAnnualLeave : "
					+ ex.getMessage(), ex);
		}

		// Reached on a non-positive model result or on any exception.
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;

	}

}
