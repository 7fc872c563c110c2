/*
 * Holds one commission expense summary record as a mutable bean that Gson fills from request JSON
 * and writes back into responses, with a list of child expense records attached. Because the
 * handler's Gson has no naming policy, the snake_case field names are the JSON keys, and the
 * camelCase accessors only serve Java callers. Numeric fields default to 0 and strings to null
 * when their key is absent, except the commission code, which starts as an empty string.
 */
package com.mitanor.apartment_sales_commision_summary;

import com.mitanor.apartment_sales.ApartmentSalesCommissionExpenses;

import java.util.List;

public class ApartmentSalesCommissionExpensesSummary {

	/**
	 * Zero until stored; after a successful insert the handler writes the id returned by the model
	 * here before echoing the object, and delete and detail look up this same JSON key inside the
	 * request's record.
	 */
	private long commission_expenses_summary_id;
	private long commission_id;
	private String commission_name;
	/**
	 * Both dates are kept as plain strings, with no parsing or format check in this class.
	 */
	private String effective_date;
	private String to_date;
	/**
	 * The numeric amount and its text form below are set independently, and nothing here keeps the
	 * two consistent.
	 */
	private double commission_amount;
	private String commission_amount_text;
	private String reason;
	private String payment_type;
	private String payment_type_name;
	
	/**
	 * Unlike the other ids, kept as a String, so its accessors take and return text rather than a
	 * long.
	 */
	private String bank_id;
	private String bank_name;
	
	private long partner_id;              // Ma nha phan phoi
	private String partner_name;  // Ten nha phan phoi
	
    private String received_by_name; // Người nhận
	private long created_by_id;
	private String created_by_name;
	
	private long agent_id;
	private String agent_name;
	
	private String commission_type;
	private double commission_value;
	
	private long room_id;    // Ma can ho
	private long apartment_sales_deposit_id;     // Ma dat coc
	private long apartment_sales_marketing_id;   // Ma tiep thi
	private long apartment_sales_contract_id;    // Ma hop dong ban
	/**
	 * Initialized to an empty string rather than null, so a record built without this key still
	 * yields a non-null code (Gson runs the default constructor, so the initializer applies).
	 */
	private String apartment_sales_commission_code = "";

	/**
	 * Child expense records, carried in JSON under the key children rather than under the accessor
	 * name; the setter stores the given list reference as is and the getter returns that same
	 * reference, so a caller that changes the returned list changes this record.
	 */
	private List<ApartmentSalesCommissionExpenses> children;
	
	public long getCommissionExpensesSummaryId() {
		return commission_expenses_summary_id;
	}

	public void setCommissionExpensesSummaryId(long _commission_expenses_summary_id) {
		this.commission_expenses_summary_id = _commission_expenses_summary_id;
	}

	public long getCommissionId() {
		return commission_id;
	}

	public void setCommissionId(long _commission_id) {
		this.commission_id = _commission_id;
	}

	public String getCommissionName() {
		return commission_name;
	}

	public void setCommissionName(String _commission_name) {
		this.commission_name = _commission_name;
	}
	
	public String getEffectiveDate() {
		return effective_date;
	}

	public void setEffectiveDate(String _effective_date) {
		this.effective_date = _effective_date;
	}
	
	public String getToDate() {
		return to_date;
	}

	public void setToDate(String value) {
		this.to_date = value;
	}
	
	public double getCommissionAmount() {
		return commission_amount;
	}

	public void setCommissionAmount(double _commission_amount) {
		this.commission_amount = _commission_amount;
	}
	
	public String getCommissionAmountText() {
		return commission_amount_text;
	}

	public void setCommissionAmountText(String value) {
		this.commission_amount_text = value;
	}
	
	public String getReason() {
		return reason;
	}

	public void setReason(String _reason) {
		this.reason = _reason;
	}
	
	public String getPaymentType() {
		return payment_type;
	}

	public void setPaymentType(String _payment_type) {
		this.payment_type = _payment_type;
	}
	
	public String getPaymentTypeName() {
		return payment_type_name;
	}

	/**
	 * Despite the parameter name, this writes payment_type_name and leaves payment_type untouched.
	 */
	public void setPaymentTypeName(String _payment_type) {
		this.payment_type_name = _payment_type;
	}
	
	public String getBankId() {
		return bank_id;
	}

	public void setBankId(String _bank_id) {
		this.bank_id = _bank_id;
	}
	
	public String getBankName() {
		return bank_name;
	}

	public void setBankName(String _bank_name) {
		this.bank_name = _bank_name;
	}
	
	public long getPartnerId() {
		return partner_id;
	}

	public void setPartnerId(long _partner_id) {
		this.partner_id = _partner_id;
	}

	public String getPartnerName() {
		return partner_name;
	}

	public void setPartnerName(String _partner_name) {
		this.partner_name = _partner_name;
	}
	
	public String getReceivedByName() {
		return received_by_name;
	}

	public void setReceivedByName(String _received_by_name) {
		this.received_by_name = _received_by_name;
	}
	
	public long getCreatedById() {
		return created_by_id;
	}

	public void setCreatedById(long _created_by_id) {
		this.created_by_id = _created_by_id;
	}
	
	public String getCreatedByName() {
		return created_by_name;
	}

	public void setCreatedByName(String _created_by_name) {
		this.created_by_name = _created_by_name;
	}
	
	public long getAgentId() {
		return agent_id;
	}

	public void setAgentId(long _agent_id) {
		this.agent_id = _agent_id;
	}
	
	public String getAgentName() {
		return agent_name;
	}

	public void setAgentName(String value) {
		this.agent_name = value;
	}
	
	public String getCommissionType() {
		return commission_type;
	}

	public void setCommissionType(String _commission_type) {
		this.commission_type = _commission_type;
	}
	
	public double getCommissionValue() {
		return commission_value;
	}

	public void setCommissionValue(double _commission_value) {
		this.commission_value = _commission_value;
	}
	
	public long getRoomId() {
		return room_id;
	}

	public void setRoomId(long _room_id) {
		this.room_id = _room_id;
	}
	
	public long getApartmentSalesDepositId() {
		return apartment_sales_deposit_id;
	}

	public void setApartmentSalesDepositId(long _apartment_sales_deposit_id) {
		this.apartment_sales_deposit_id = _apartment_sales_deposit_id;
	}
	
	public long getApartmentSalesMarketingId() {
		return apartment_sales_marketing_id;
	}

	public void setApartmentSalesMarketingId(long _apartment_sales_marketing_id) {
		this.apartment_sales_marketing_id = _apartment_sales_marketing_id;
	}
	
	public long getApartmentSalesContractId() {
		return apartment_sales_contract_id;
	}

	public void setApartmentSalesContractId(long _apartment_sales_contract_id) {
		this.apartment_sales_contract_id = _apartment_sales_contract_id;
	}
	
	public String getApartmentSalesCommissionCode() {
		return apartment_sales_commission_code;
	}

	public void setApartmentSalesCommissionCode(String value) {
		this.apartment_sales_commission_code = value;
	}
	
	public List<ApartmentSalesCommissionExpenses> getApartmentSalesCommissionExpensesList() {
		return children;
	}

	public void setApartmentSalesCommissionExpensesList(List<ApartmentSalesCommissionExpenses> value) {
		this.children = value;
	}
}
