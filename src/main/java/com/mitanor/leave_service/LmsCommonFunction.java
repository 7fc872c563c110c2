/*
 * Computes annual leave balances and validates leave requests and leave history against
 * reporting-line data and stored yearly leave records. Callers reach the shared instance through
 * getInstance. The request check resolves the requester, approver and optional assignees, then
 * hands the list to the list-based check. That check builds an XML list of employee/from-date
 * pairs, asks the history DAO for overlaps, and for annual leave replays every entry through
 * GetDateTimeCalculatorLeave, CalculatorSeniorLeave, CalculatorAnnualLeaveCurrentDate,
 * UpdateAnnualLeaveCurrentDate and CalculatorTotalAnnualLeaveCurrentDate.
 * UpdateAnnualLeaveCurrentDate mutates the yearly record, so it must run before the total is
 * computed, and usage builds up across entries.
 */
package com.mitanor.leave_service;

import com.mitanor.common.DateTime;
import com.mitanor.common.DateTimeProcess;
import com.mitanor.common.UtilityConvert;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class LmsCommonFunction {
	
	/**
	 * Compared with leave_type.getLeaveTypeId() in the validation methods; only this type triggers
	 * the balance replay after the overlap check.
	 */
	public final String Annual_Leave = "AL";
	
	public final int Waiting_Approval = 0;
	
	public final int Leave_Approval = 1;
	
	public final int Leave_Reject = 2;
	
	public final int Monthly_Effective_Days = 15;
	
	/**
	 * Lazily created shared instance; the validation methods call back into it rather than using
	 * this.
	 */
	private static LmsCommonFunction _instance = null;

	/**
	 * Guards only the first creation in getInstance; later calls return without locking.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	
	public static LmsCommonFunction getInstance() {

		if (_instance == null) {
			createLock_.lock();
			try {
				// Checked again under the lock so two threads that both saw null before locking
				// still create just one instance.
				if (_instance == null)
					_instance = new LmsCommonFunction();
			} finally {
				createLock_.unlock();
			}

		}
		return _instance;
	}
	
	/**
	 * Logger is keyed by the runtime class; the validation methods use it to record exceptions
	 * they swallow.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Expects year-month-day separated by "-". Anything past ten characters, such as a time part,
	 * is cut off first, so "yyyy-MM-dd hh:mm:ss" parses as its date alone. A wrong part count or a
	 * conversion failure becomes an ArithmeticException.
	 */
	public DateTime GetSQLDateTimeFromString(String sDate){
		sDate = (sDate.length() > 10)?sDate.substring(0, 10):sDate;
		String[] aInts = sDate.split("-");
		if (aInts == null)
			throw new ArithmeticException("format date is invalid");
		if (aInts.length != 3)
			throw new ArithmeticException("format date is invalid");
		try{
			DateTime date = new DateTime(UtilityConvert.ConvertInteger(aInts[0]),
					UtilityConvert.ConvertInteger(aInts[1]),
					UtilityConvert.ConvertInteger(aInts[2]));
			return date;
		}catch(Exception ex){
			// Any conversion or construction failure is rethrown as ArithmeticException with the
			// cause's message appended; the validation methods catch it as a plain Exception.
			throw new ArithmeticException("format date is invalid " + ex.getMessage());
		}
	}
	
	/**
	 * Parses a day-first string: "/" is used as the separator if present, otherwise "-", and parts
	 * are read as day, month, year, the reverse of GetSQLDateTimeFromString.
	 */
	public DateTime GetDateTimeFromString(String date_clean_last_remain_leave){
		String[] aInts = null;
		if(date_clean_last_remain_leave.indexOf("/") >= 0)
			aInts = date_clean_last_remain_leave.split("/");
		else
			aInts = date_clean_last_remain_leave.split("-");
		
		if (aInts == null)
			throw new ArithmeticException("format date is invalid");
		if (aInts.length != 3)
			throw new ArithmeticException("format date is invalid");
		try{
			DateTime date = new DateTime(UtilityConvert.ConvertInteger(aInts[2]),
					UtilityConvert.ConvertInteger(aInts[1]),
					UtilityConvert.ConvertInteger(aInts[0]));
			return date;
		}catch(Exception ex){
			throw new ArithmeticException("format date is invalid " + ex.getMessage());
		}
	}
	
	/**
	 * Reads the first ten characters as year-month-day, so shorter input throws
	 * StringIndexOutOfBoundsException. The year field is discarded and replaced by current_year,
	 * so a stored cutoff recurs in whichever year is being evaluated: month 3, day 31 with
	 * current_year Y yields that day in Y.
	 */
	public DateTime GetDateTimeFromString(String date_clean_last_remain_leave, int current_year){
		date_clean_last_remain_leave = date_clean_last_remain_leave.substring(0, 10);
		String[] aInts = null;
		if(date_clean_last_remain_leave.indexOf("/") >= 0)
			aInts = date_clean_last_remain_leave.split("/");
		else
			aInts = date_clean_last_remain_leave.split("-");
		
		if (aInts == null)
			throw new ArithmeticException("format date is invalid");
		if (aInts.length != 3)
			throw new ArithmeticException("format date is invalid");
		try{
			DateTime date = new DateTime(current_year,
					UtilityConvert.ConvertInteger(aInts[1]),
					UtilityConvert.ConvertInteger(aInts[2]));
			return date;
		}catch(Exception ex){
			throw new ArithmeticException("format date is invalid " + ex.getMessage());
		}
	}
	
	/**
	 * Picks the date that entitlement is counted from: LeaveDate when NgayNghiPhep compares on or
	 * before it, otherwise StartDate. A fresh DateTime is built, so callers never share the input
	 * instance.
	 */
	public DateTime GetDateTimeCalculatorLeave(DateTime LeaveDate, DateTime StartDate, DateTime NgayNghiPhep){
		DateTime dtNgayTinhPhep;
		if (NgayNghiPhep.compare(LeaveDate) <= 0)
			dtNgayTinhPhep = new DateTime(LeaveDate.getYear(), LeaveDate.getMonth(), LeaveDate.getDay());
		else
			dtNgayTinhPhep = new DateTime(StartDate.getYear(), StartDate.getMonth(), StartDate.getDay());
		return dtNgayTinhPhep;
	}
	
	/**
	 * Carried-over balance stays usable until the yearly cutoff built by the two-argument
	 * GetDateTimeFromString and drops to 0 on any later day.
	 */
	public double CalculatorLastYearRemainLeave(DateTime current_date, String date_clean_last_remain_leave,double last_remain_leave){
		DateTime _date_clean_last_remain_leave = GetDateTimeFromString(date_clean_last_remain_leave, current_date.getYear());
		if (current_date.compare(_date_clean_last_remain_leave) <= 0)
			return last_remain_leave;
		else
			return 0;
	}
	
	/**
	 * Converts months of service to whole years and grants one day per full five years. For
	 * example, 131 months gives 10.9 years, truncated to 10, then 10 / 5 = 2; 59 months gives 4
	 * years and 0 days.
	 */
	public int CalculatorSeniorLeave(DateTime StartDate, DateTime current_date){
		try{
			int Years = 5;
			double result = DateTimeProcess.getInstance().GetNumberDate(StartDate, current_date, DateTimeProcess.TypeDate.month, DateTimeProcess.Mode.mode1);
			result = result / 12;
			return ((int) (result)) / Years;
		}catch(Exception ex){
			throw new ArithmeticException(ex.getMessage());
		}
	}
	
	/**
	 * Same as the two-date overload but measured to today's date, so the validation methods that
	 * call it get a result that depends on when they run, not on the leave date.
	 */
	public int CalculatorSeniorLeave(DateTime StartDate) throws IOException{
		try{
			int Years = 5;
			DateTime current_date = DateTime.getCurrentDate();
			double result = DateTimeProcess.getInstance().GetNumberDate(StartDate, current_date, DateTimeProcess.TypeDate.month, DateTimeProcess.Mode.mode1);
			result = result / 12;
			return ((int) (result)) / Years;
		}catch(Exception ex){
			throw new ArithmeticException(ex.getMessage());
		}
	}
	
	/**
	 * Counts months accrued this year, where a month counts once its day reaches
	 * monthly_effective_days. A start date compared as later than currentDate yields 0.
	 */
	public double CalculatorAnnualLeaveCurrentDate(DateTime startDate, DateTime currentDate, int monthly_effective_days){
		if (startDate.compare(currentDate) == 1)
			return 0;

		double iPhep = 0.0;
		// Employee started in an earlier year, so accrual runs from January. With a threshold of
		// 15, current month 6 day 10 gives 5, and day 20 gives 6.
		if (startDate.getYear() < currentDate.getYear()) {
			if (currentDate.getDay() < monthly_effective_days)
				iPhep = currentDate.getMonth() - 1;
			else
				iPhep = currentDate.getMonth();
		} else if (currentDate.getDay() < monthly_effective_days) {
			if (startDate.getDay() < monthly_effective_days)
				iPhep = currentDate.getMonth() - startDate.getMonth();
			else
				iPhep = (currentDate.getMonth() - startDate.getMonth()) - 1;
		} else {
			if (startDate.getDay() < monthly_effective_days)
				iPhep = (currentDate.getMonth() - startDate.getMonth()) + 1;
			else
				iPhep = currentDate.getMonth() - startDate.getMonth();
		}
		return iPhep;
	}
	
	/**
	 * Side effect only: adds day_Off to the Befor313 bucket when currentDate falls on or before
	 * this year's cutoff, otherwise to After313. Repeated calls on the same record add up.
	 */
	public void UpdateAnnualLeaveCurrentDate(DateTime currentDate, String date_clean_last_remain_leave, double day_Off, LmsEmployeeYearlyAnnualLeave using_leave){
		DateTime _date_clean_last_remain_leave = GetDateTimeFromString(date_clean_last_remain_leave, currentDate.getYear());
		if (currentDate.compare(_date_clean_last_remain_leave) <= 0)
			using_leave.setBefor313(using_leave.getBefor313() + day_Off);
		else
			using_leave.setAfter313(using_leave.getAfter313() + day_Off);
	}
	
	/**
	 * Remaining balance is annual plus adjustment plus seniority, with the carried-over balance
	 * counted only up to the cutoff.
	 */
	public double CalculatorTotalAnnualLeaveCurrentDate(DateTime currentDate, String date_clean_last_remain_leave,
			double annual_leave, double adjust_leave, int senior_leave, double last_remain_leave, LmsEmployeeYearlyAnnualLeave using_leave){
		annual_leave = annual_leave + adjust_leave;
		double dTongPhepNam = 0;
		DateTime _date_clean_last_remain_leave = GetDateTimeFromString(date_clean_last_remain_leave, currentDate.getYear());
		if (currentDate.compare(_date_clean_last_remain_leave) <= 0)
			dTongPhepNam = (annual_leave + senior_leave + last_remain_leave) - (using_leave.getBefor313() + using_leave.getAfter313());
		else {
			// After the cutoff, carried-over days no longer count, and only pre-cutoff usage
			// beyond them is charged. With the same numbers, 11 - (2 + 2) = 7; with Befor313 at 2,
			// the result is 11 - 2 = 9, since the carry-over covered it.
			if ((using_leave.getBefor313() - last_remain_leave) > 0)
				dTongPhepNam = (annual_leave + senior_leave) - ((using_leave.getBefor313() - last_remain_leave) + using_leave.getAfter313());
			else
				dTongPhepNam = (annual_leave + senior_leave) - using_leave.getAfter313();
		}
		return dTongPhepNam;
	}
	
	/**
	 * Exact, case-sensitive match; entries with a null address and a null email_address never
	 * match, and an empty list returns false.
	 */
	public boolean checkExistAssignEmail(String email_address, List<ReportingLineMatter> list){
		for(int i=0; i<list.size(); i++){
			if(list.get(i).getEmailAddress() != null && email_address != null){
				if(list.get(i).getEmailAddress().equals(email_address))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Splits on commas without trimming, so a space after a comma becomes part of the next
	 * address. The count of parts must equal the assignee list size, and each part must be found
	 * in the list. A repeated part counts toward that total, so "x,x" against two entries, one of
	 * them x, passes.
	 */
	public boolean checkValidAssignEmail(String email_address, List<ReportingLineMatter> list){
		String [] email = email_address.split(",");
		if(email == null)
			return false;
		if(email.length != list.size())
			return false;
		
		for(int i=0; i<email.length; i++){
			if(!checkExistAssignEmail(email[i], list)){
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Checks one history entry against its year's balance. It returns the selectByID result
	 * normally, -2 with the remark set to the from date when the balance goes negative, and -1 if
	 * anything throws.
	 */
	public long checkValidEmployeeLeaveHistory(String company_id, String language_id, LmsEmployeeLeaveHistory obj, LmsLeaveType leave_type){
		long uid = -1;
		try {
			DateTime from_date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(obj.getFromDate());
			LmsEmployeeYearlyAnnualLeave yearlyAnnualLeave = new LmsEmployeeYearlyAnnualLeave();
			LmsEmployeeYearlyAnnualLeaveModel daoYearlyAnnualLeave = LmsEmployeeYearlyAnnualLeaveModelFactory.getDaoSQL();
			uid = daoYearlyAnnualLeave.selectByID(company_id, language_id, String.valueOf(obj.getEmployeeId()), String.valueOf(from_date.getYear()), yearlyAnnualLeave);
			if (obj.getDaysOff() > 0) {
				from_date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(obj.getFromDate());
				// The record on file belongs to an earlier year than the leave, so the leave
				// year's record is loaded and its uid returned without a balance check.
				if(yearlyAnnualLeave.getCurrentYears() < from_date.getYear()){
					yearlyAnnualLeave = new LmsEmployeeYearlyAnnualLeave();
					uid = daoYearlyAnnualLeave.selectByID(company_id, language_id, String.valueOf(obj.getEmployeeId()), String.valueOf(from_date.getYear()), yearlyAnnualLeave);
					return uid;
				}
				
				DateTime leave_date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(yearlyAnnualLeave.getLeaveDate());
				DateTime start_date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(yearlyAnnualLeave.getStartDate());
				DateTime dtNgayTinhPhep = LmsCommonFunction.getInstance().GetDateTimeCalculatorLeave(leave_date, start_date, from_date);
				int senior_leave = CalculatorSeniorLeave(dtNgayTinhPhep);
				double annual_leave = LmsCommonFunction.getInstance().CalculatorAnnualLeaveCurrentDate(dtNgayTinhPhep, from_date, yearlyAnnualLeave.getMonthlyEffectiveDays());
				LmsCommonFunction.getInstance().UpdateAnnualLeaveCurrentDate(from_date, yearlyAnnualLeave.getDateCleanLastRemainLeave(), obj.getDaysOff(), yearlyAnnualLeave);
				double total_annual_leave = LmsCommonFunction.getInstance().CalculatorTotalAnnualLeaveCurrentDate(from_date,
						yearlyAnnualLeave.getDateCleanLastRemainLeave(),
						annual_leave, yearlyAnnualLeave.getCurrentAdjustLeave(),
						senior_leave, yearlyAnnualLeave.getLastRemainLeave(), yearlyAnnualLeave);
				// A negative total after adding this entry's days means the request exceeds the
				// balance.
				if (total_annual_leave < 0){
					uid = -2;
					leave_type.setRemark(obj.getFromDate());
					return uid;
				}
			}

		} catch (Exception ex) {
			logger.error("LmsCommonFunction.checkValidEmployeeLeaveHistory : " + ex.getMessage(), ex);
		}
		return uid;
	}
	
	/**
	 * Overlaps are looked up for every entry, keyed on the first entry's employee id. A filled
	 * list_conflicts with a positive uid returns -19. Annual leave entries are replayed in list
	 * order against the yearly record. Any uid not above 0 from selectAll returns 1, and an empty
	 * list returns -1.
	 */
	public long checkValidEmployeeLeaveHistory(String company_id, String language_id, List<LmsEmployeeLeaveHistory> list, LmsLeaveType leave_type, List<LmsEmployeeLeaveHistory> list_conflicts){
		long uid = -1;
		try {
			if (list.size() <= 0)
				return uid;

			LmsEmployeeLeaveHistoryModel daoAnnualLeaveHistory = LmsEmployeeLeaveHistoryModelFactory.getDaoSQL();
			LmsEmployeeLeaveHistory obj = list.get(0);
			String xml = "<root>";
			for (int i = 0; i < list.size(); i++) {
				// Escaping is needed because the values sit inside double-quoted attributes; a raw
				// quote or angle bracket would break the XML the DAO receives.
				String employee_id = escapeXmlAttribute(String.valueOf(list.get(i).getEmployeeId()));
				String from_date = escapeXmlAttribute(String.valueOf(list.get(i).getFromDate()));
				xml += "<sales employee_id=\"" + employee_id + "\" from_date=\"" + from_date + "\"></sales>";
			}
			xml += "</root>";
			uid = daoAnnualLeaveHistory.selectAll(company_id, language_id, String.valueOf(obj.getEmployeeId()), xml, list_conflicts);
			if (uid > 0 && list_conflicts.size() > 0)
				return -19; // annual leave conflict
			else if (uid > 0 && list_conflicts.size() == 0) {
				if (leave_type.getLeaveTypeId().equals(LmsCommonFunction.getInstance().Annual_Leave)) {
					DateTime from_date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(obj.getFromDate());
					LmsEmployeeYearlyAnnualLeave yearlyAnnualLeave = new LmsEmployeeYearlyAnnualLeave();
					LmsEmployeeYearlyAnnualLeaveModel daoYearlyAnnualLeave = LmsEmployeeYearlyAnnualLeaveModelFactory.getDaoSQL();
					uid = daoYearlyAnnualLeave.selectByID(company_id, language_id, String.valueOf(obj.getEmployeeId()), String.valueOf(from_date.getYear()), yearlyAnnualLeave);
					// Each entry's days are added to the same record before its total is checked,
					// so entry n is judged with entries 0..n-1 already deducted.
					for (int i = 0; i < list.size(); i++) {
						obj = list.get(i);
						if (obj.getDaysOff() > 0) {
							from_date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(obj.getFromDate());
							// An entry in a later year than the loaded record switches to that
							// year's record and skips its own balance check through continue.
							if(yearlyAnnualLeave.getCurrentYears() < from_date.getYear()){
								yearlyAnnualLeave = new LmsEmployeeYearlyAnnualLeave();
								uid = daoYearlyAnnualLeave.selectByID(company_id, language_id, String.valueOf(obj.getEmployeeId()), String.valueOf(from_date.getYear()), yearlyAnnualLeave);
								continue;
							}
							
							DateTime leave_date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(yearlyAnnualLeave.getLeaveDate());
							DateTime start_date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(yearlyAnnualLeave.getStartDate());
							DateTime dtNgayTinhPhep = LmsCommonFunction.getInstance().GetDateTimeCalculatorLeave(leave_date, start_date, from_date);
							int senior_leave = CalculatorSeniorLeave(dtNgayTinhPhep);
							double annual_leave = LmsCommonFunction.getInstance().CalculatorAnnualLeaveCurrentDate(dtNgayTinhPhep, from_date, yearlyAnnualLeave.getMonthlyEffectiveDays());
							LmsCommonFunction.getInstance().UpdateAnnualLeaveCurrentDate(from_date, yearlyAnnualLeave.getDateCleanLastRemainLeave(), obj.getDaysOff(), yearlyAnnualLeave);
							double total_annual_leave = LmsCommonFunction.getInstance()
									.CalculatorTotalAnnualLeaveCurrentDate(from_date, yearlyAnnualLeave.getDateCleanLastRemainLeave(),
											annual_leave, yearlyAnnualLeave.getCurrentAdjustLeave(), senior_leave,
											yearlyAnnualLeave.getLastRemainLeave(), yearlyAnnualLeave);
							if (total_annual_leave < 0){
								uid = -2;
								leave_type.setRemark(obj.getFromDate());
								return uid;
							}
						}
					}
					return 1;
				} else
					return 1;
			} else
				return 1;

		} catch (Exception ex) {
			logger.error("LmsCommonFunction.checkValidEmployeeLeaveHistory : " + ex.getMessage(), ex);
		}
		return uid;
	}
	
	/**
	 * Before the overlap and balance checks, this overload resolves the reporting line. The codes
	 * are: -3 requester not found or has a zero reporting-line id, -4 requester without email, -5
	 * and -6 the same for the approver, -7 assignee lookup failure, and -8 assign-email mismatch.
	 * A DAO result of exactly 0 passes each lookup check. Remarks go onto leave_type.
	 */
	public long checkValidEmployeeLeaveRequest(String company_id, String language_id, 
			List<LmsEmployeeLeaveRequest> list, LmsLeaveType leave_type, ReportingLineMatter request, ReportingLineMatter approval, List<ReportingLineMatter> list_assignee, List<LmsEmployeeLeaveHistory> list_conflicts){
		long uid = -1;
		try{
			if(list.size() <= 0){
				return -1;
			}
			LmsEmployeeLeaveRequest obj = list.get(0);
			ReportingLineMatterModel daoReportingLineMaster = ReportingLineMatterModelFactory.getDaoSQL();
			uid = daoReportingLineMaster.selectFindEmployeeRequest(company_id, language_id, String.valueOf(obj.getEmployeeId()), obj.getFromDate(), request);
			if(uid < 0 || (!(uid <= 0) && request.getReportingLineId() == 0)){
				uid = -3;
				leave_type.setRemark("Find not fount employee request or employee request was resignation.");
				return uid;
			}
			if(request.getEmailAddress() == null || (request.getEmailAddress() != null && request.getEmailAddress().equals(""))){
				uid = -4;
				leave_type.setRemark("Employee request do not have email address.");
				return uid;
			}
			uid = daoReportingLineMaster.selectFindEmployeeNextApproval(company_id, language_id, String.valueOf(obj.getEmployeeId()), obj.getFromDate(), approval);
			if(uid < 0 || (!(uid <= 0) && approval.getReportingLineId() == 0)){
				uid = -5;
				leave_type.setRemark("Find not fount employee approval or employee approval was resignation.");
				return uid;
			}
			if(approval.getEmailAddress() == null || (approval.getEmailAddress() != null && approval.getEmailAddress().equals(""))){
				uid = -6;
				leave_type.setRemark("Employee approval do not have email address.");
				return uid;
			}
			
			// With no assign email, the assignee lookup and its checks are skipped entirely.
			if(obj.getEmailAssign() == null || obj.getEmailAssign().equals("")){
				return checkValidEmployeeLeaveRequest(company_id, language_id, list, leave_type, list_conflicts);
			}
			
			uid = daoReportingLineMaster.selectFindEmployeeAssignee(company_id, language_id, obj.getEmailAssign(), obj.getFromDate(), list_assignee);
			if(uid < 0 || (!(uid <= 0) && list_assignee.size() == 0)){
				uid = -7;
				leave_type.setRemark("Find not fount employee assign or employee assign was resignation.");
				return uid;
			}
			
			// A uid of 0 from the assignee lookup skips the address comparison.
			if(!(uid <= 0) && list_assignee.size() > 0){
				if(!LmsCommonFunction.getInstance().checkValidAssignEmail(obj.getEmailAssign(), list_assignee))
					return -8; //invalid assign email.
			}
			
			return checkValidEmployeeLeaveRequest(company_id, language_id, list, leave_type, list_conflicts);
		}
		catch(Exception ex){
			logger.error("LmsCommonFunction.checkValidEmployeeLeaveRequest : " + ex.getMessage(), ex);
		}
		return uid;
	}
	
	/**
	 * Same flow and return codes as the list-based history check, but over request entries: -1 for
	 * an empty list or an exception, -19 for an overlap, -2 for a negative balance, otherwise 1.
	 */
	public long checkValidEmployeeLeaveRequest(String company_id, String language_id, List<LmsEmployeeLeaveRequest> list, LmsLeaveType leave_type, List<LmsEmployeeLeaveHistory> list_conflicts){
		long uid = -1;
		try{
			if(list.size() <= 0){
				return -1;
			}
			LmsEmployeeLeaveRequest obj = list.get(0);
			String xml = "<root>";
			for (int i = 0; i < list.size(); i++) {
				String employee_id = escapeXmlAttribute(String.valueOf(list.get(i).getEmployeeId()));
				String from_date = escapeXmlAttribute(String.valueOf(list.get(i).getFromDate()));
				xml += "<sales employee_id=\"" + employee_id + "\" from_date=\"" + from_date + "\"></sales>";
			}
			xml += "</root>";
			LmsEmployeeLeaveHistoryModel daoAnnualLeaveHistory = LmsEmployeeLeaveHistoryModelFactory.getDaoSQL();
			uid = daoAnnualLeaveHistory.selectAll(company_id, language_id, String.valueOf(obj.getEmployeeId()), xml, list_conflicts);
			if (uid > 0 && list_conflicts.size() > 0)
				return -19; // annual leave conflict
			else if (uid > 0 && list_conflicts.size() == 0) {
				if (leave_type.getLeaveTypeId().equals(LmsCommonFunction.getInstance().Annual_Leave)) {
					DateTime from_date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(obj.getFromDate());
					LmsEmployeeYearlyAnnualLeave yearlyAnnualLeave = new LmsEmployeeYearlyAnnualLeave();
					LmsEmployeeYearlyAnnualLeaveModel daoYearlyAnnualLeave = LmsEmployeeYearlyAnnualLeaveModelFactory.getDaoSQL();
					uid = daoYearlyAnnualLeave.selectByID(company_id, language_id, String.valueOf(obj.getEmployeeId()), String.valueOf(from_date.getYear()), yearlyAnnualLeave);
					for (int i = 0; i < list.size(); i++) {
						obj = list.get(i);
						if (obj.getDaysOff() > 0) {
							from_date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(obj.getFromDate());
							if(yearlyAnnualLeave.getCurrentYears() < from_date.getYear()){
								yearlyAnnualLeave = new LmsEmployeeYearlyAnnualLeave();
								uid = daoYearlyAnnualLeave.selectByID(company_id, language_id, String.valueOf(obj.getEmployeeId()), String.valueOf(from_date.getYear()), yearlyAnnualLeave);
								continue;
							}
							
							DateTime leave_date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(yearlyAnnualLeave.getLeaveDate());
							DateTime start_date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(yearlyAnnualLeave.getStartDate());
							DateTime dtNgayTinhPhep = LmsCommonFunction.getInstance().GetDateTimeCalculatorLeave(leave_date, start_date, from_date);
							int senior_leave = CalculatorSeniorLeave(dtNgayTinhPhep);
							double annual_leave = LmsCommonFunction.getInstance().CalculatorAnnualLeaveCurrentDate(dtNgayTinhPhep, from_date, yearlyAnnualLeave.getMonthlyEffectiveDays());
							LmsCommonFunction.getInstance().UpdateAnnualLeaveCurrentDate(from_date, yearlyAnnualLeave.getDateCleanLastRemainLeave(), obj.getDaysOff(), yearlyAnnualLeave);
							double total_annual_leave = LmsCommonFunction.getInstance()
									.CalculatorTotalAnnualLeaveCurrentDate(from_date, yearlyAnnualLeave.getDateCleanLastRemainLeave(),
											annual_leave, yearlyAnnualLeave.getCurrentAdjustLeave(), senior_leave,
											yearlyAnnualLeave.getLastRemainLeave(), yearlyAnnualLeave);
							if (total_annual_leave < 0){
								uid = -2;
								leave_type.setRemark(obj.getFromDate());
								return uid;
							}
						}
					}
					return 1;
				} else
					return 1;
			} else
				return 1;
		}
		catch(Exception ex){
			logger.error("LmsCommonFunction.checkValidEmployeeLeaveRequest : " + ex.getMessage(), ex);
		}
		return uid;
	}
	
	// Escapes a value so it can be placed inside a double-quoted XML attribute.
	private static String escapeXmlAttribute(String value){
		// "&" is replaced first so the ampersands introduced by later replacements are not escaped
		// a second time.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * Sums days off across the list; an empty list gives 0.
	 */
	public double getDaysOff(List<LmsEmployeeLeaveRequest> list){
		double _days_off = 0.0f;
		for(int i=0; i<list.size(); i++){
			_days_off += list.get(i).getDaysOff();
		}
		return _days_off;
	}
	
	/**
	 * Stamps the same request id onto every entry, tying a multi-entry request together.
	 */
	public void setRequestId(String _request_id, List<LmsEmployeeLeaveRequest> list){
		for(int i=0; i<list.size(); i++){
			list.get(i).setRequestId(_request_id);
		}
	}
	
	/**
	 * Builds the handover text: content is HTML-escaped first and CRLF pairs are then turned into
	 * <br />, so the inserted tags survive. Assignees become "code - name" joined by " <br /> "
	 * into {0}, and the content fills {1}. Null content makes QuickReplace throw.
	 */
	public String getEmployeeContentAssignee(String sContentAssignee, List<ReportingLineMatter> list){
		sContentAssignee = LmsCommonFunction.getInstance().QuickReplace(escapeHtml(sContentAssignee), "\r\n", "<br />");
		String strContentAssignee = "Thông tin bàn giao công việc :<br />\nNgười được giao việc (<i>Assignee</i>) : {0} <br />\nNội dung giao việc (<i>Content </i>) :<br />\n{1} <br /><br />";
		String sResult = "";
		// A null or empty assignee list leaves the name slot empty rather than failing.
		if(list != null && list.size() > 0){
			for(int i=0; i<list.size(); i++){
				sResult += (sResult == "" ? 
						(list.get(i).getEmployeeCode() + " - " + list.get(i).getEmployeeName()) : 
						" <br /> " + (list.get(i).getEmployeeCode() + " - " + list.get(i).getEmployeeName()));
			}
		}
		return MessageFormat.format(strContentAssignee, sResult, sContentAssignee);
	}
	
	/**
	 * Literal, non-regex replacement of every occurrence of sOld.
	 */
	public String QuickReplace(String Expression,String sOld, String sNew)
	{
		return Expression.replace(sOld, sNew);
	}
	
	// Encodes plain text for inclusion in an HTML body.
	private static String escapeHtml(String value){
		// Null passes through unchanged; getEmployeeContentAssignee then fails in QuickReplace.
		if (value == null)
			return null;
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
	
	/**
	 * A null approver yields an empty remark; otherwise the approver's code and name are followed
	 * by a fixed suffix.
	 */
	public String getApproverRemark(ReportingLineMatter approve){
		return approve == null ? "" : (approve.getEmployeeCode() + " - " + approve.getEmployeeName() + " :Duyệt (Approve)");
	}
}
