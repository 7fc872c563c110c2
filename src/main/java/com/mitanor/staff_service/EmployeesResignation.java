/*
 * Data record for one resignation, filled by Gson from request JSON and serialized back into
 * responses by the resignation handler. Gson reads and writes these snake_case fields directly, so
 * JSON keys must match the field names exactly, and the getters and setters play no part in that
 * mapping. Members absent from the JSON keep Java defaults: null for strings and 0 for numbers, so
 * an absent flag cannot be told apart from an explicit 0.
 */
package com.mitanor.staff_service;

public class EmployeesResignation {

	/**
	 * Together with resignation_no, this is the key the handler reads to delete or fetch one
	 * record.
	 */
	private long employee_id;
	/**
	 * Kept as a string; the handler passes it to the model as read from JSON.
	 */
	private String resignation_no;
	private String resign_type;
	/**
	 * All dates in this record are plain strings, so no format is parsed or checked here; ordering
	 * or comparison depends on whatever format the stored text uses.
	 */
	private String effective_date;
	private String last_working_date;
	/**
	 * A fractional value such as 2.5 survives the JSON round trip because the field is a double.
	 */
	private double experience_year;
	/**
	 * Salaries are held as text, not numbers, so no arithmetic or rounding happens in this class.
	 */
	private String employee_salary;
	/**
	 * The flag-like fields are ints, not booleans, so JSON must send numbers such as 0 or 1; true
	 * or false would not fit an int field.
	 */
	private int is_recent_salary;
	private String resignation_salary;
	private String paid_on_date;
	private String resign_print_date;
	private String contract_no;
	private String remark;
	private String history;
	private int auto_approval;
	private int is_approved;
	/**
	 * The person ids are primitive longs, so an absent id arrives as 0 rather than null.
	 */
	private long interviewer_id;
	private String interview_date;
	private String interview_note;
	private long approver_id;
	private String approved_date;
	private int back_health_card;
	/**
	 * Stored as a double, so amounts follow binary floating-point precision.
	 */
	private double receivable_health_debt;
	private int return_social_book;
	private String return_social_book_date;
	/**
	 * Creation data arrives from JSON like every other field; nothing in this class fills it in.
	 */
	private String created_date;
	private long created_by_id;
	private String created_by_name;

	/**
	 * Getters and setters expose camelCase names for Java callers, while JSON uses the snake_case
	 * field names.
	 */
	public long getEmployeeId() { return employee_id; }

	public void setEmployeeId(long _employee_id) { employee_id = _employee_id; }

	public String getResignationNo() { return resignation_no; }

	public void setResignationNo(String _resignation_no) { resignation_no = _resignation_no; }

	public String getResignType() { return resign_type; }

	public void setResignType(String _resign_type) { resign_type = _resign_type; }

	public String getEffectiveDate() { return effective_date; }

	public void setEffectiveDate(String _effective_date) { effective_date = _effective_date; }

	public String getLastWorkingDate() { return last_working_date; }

	public void setLastWorkingDate(String _last_working_date) { last_working_date = _last_working_date; }

	public double getExperienceYear() { return experience_year; }

	public void setExperienceYear(double _experience_year) { experience_year = _experience_year; }

	public String getEmployeeSalary() { return employee_salary; }

	public void setEmployeeSalary(String _employee_salary) { employee_salary = _employee_salary; }

	public int getIsRecentSalary() { return is_recent_salary; }

	public void setIsRecentSalary(int _is_recent_salary) { is_recent_salary = _is_recent_salary; }

	public String getResignationSalary() { return resignation_salary; }

	public void setResignationSalary(String _resignation_salary) { resignation_salary = _resignation_salary; }

	public String getPaidOnDate() { return paid_on_date; }

	public void setPaidOnDate(String _paid_on_date) { paid_on_date = _paid_on_date; }

	public String getResignPrintDate() { return resign_print_date; }

	public void setResignPrintDate(String _resign_print_date) { resign_print_date = _resign_print_date; }

	public String getContractNo() { return contract_no; }

	public void setContractNo(String _contract_no) { contract_no = _contract_no; }

	public String getRemark() { return remark; }

	public void setRemark(String _remark) { remark = _remark; }

	public String getHistory() { return history; }

	public void setHistory(String _history) { history = _history; }

	public int getAutoApproval() { return auto_approval; }

	public void setAutoApproval(int _auto_approval) { auto_approval = _auto_approval; }

	public int getIsApproved() { return is_approved; }

	public void setIsApproved(int _is_approved) { is_approved = _is_approved; }

	public long getInterviewerId() { return interviewer_id; }

	public void setInterviewerId(long _interviewer_id) { interviewer_id = _interviewer_id; }

	public String getInterviewDate() { return interview_date; }

	public void setInterviewDate(String _interview_date) { interview_date = _interview_date; }

	public String getInterviewNote() { return interview_note; }

	public void setInterviewNote(String _interview_note) { interview_note = _interview_note; }

	public long getApproverId() { return approver_id; }

	public void setApproverId(long _approver_id) { approver_id = _approver_id; }

	public String getApprovedDate() { return approved_date; }

	public void setApprovedDate(String _approved_date) { approved_date = _approved_date; }

	public int getBackHealthCard() { return back_health_card; }

	public void setBackHealthCard(int _back_health_card) { back_health_card = _back_health_card; }

	public double getReceivableHealthDebt() { return receivable_health_debt; }

	public void setReceivableHealthDebt(double _receivable_health_debt) { receivable_health_debt = _receivable_health_debt; }

	public int getReturnSocialBook() { return return_social_book; }

	public void setReturnSocialBook(int _return_social_book) { return_social_book = _return_social_book; }

	public String getReturnSocialBookDate() { return return_social_book_date; }

	public void setReturnSocialBookDate(String _return_social_book_date) { return_social_book_date = _return_social_book_date; }

	public String getCreatedDate() { return created_date; }

	public void setCreatedDate(String _created_date) { created_date = _created_date; }

	public long getCreatedById() { return created_by_id; }

	public void setCreatedById(long _created_by_id) { created_by_id = _created_by_id; }

	public String getCreatedByName() { return created_by_name; }

	public void setCreatedByName(String _created_by_name) { created_by_name = _created_by_name; }




}
