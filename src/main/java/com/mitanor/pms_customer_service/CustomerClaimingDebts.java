/*
 * Mutable record for one customer claiming debt: ids, customer, date range, amounts in two
 * currencies with a rate, remark, creator and status. The handler fills it from request JSON
 * through Gson, passes it to the model for insert, update, lookup and list filtering, and puts it
 * into responses. Getters and setters only read and write fields, with no checks or conversion.
 */
package com.mitanor.pms_customer_service;

public class CustomerClaimingDebts {
	/**
	 * Zero until set; after a successful insert the handler overwrites it with the id the model
	 * returned.
	 */
	private long claiming_debt_id;
	private long customer_id;
	private String customer_name;
	/**
	 * Dates are kept as strings, so no format or range check happens here.
	 */
	private String effective_date;
	/**
	 * Explicitly null, the same as the default, so a record with no end date carries null rather
	 * than an empty string.
	 */
	private String to_date=null;
	private String customer_currency;
	/**
	 * Amounts and rate are plain doubles with no rounding, so they carry binary floating-point
	 * error.
	 */
	private double customer_amount;
	private double exchange_rate;
	private String current_currency;
	private double current_amount;
	private String remark;
	private long created_by_id;
	private String created_by_name;
	/**
	 * Defaults to 0 when the request JSON leaves it out.
	 */
	private int status;
	
	public long getClaimingDebtId() {return this.claiming_debt_id; }
	public void setClaimingDebtId(long _claiming_debt_id) {this.claiming_debt_id=_claiming_debt_id;}
	
	public long getCustomerId() {return this.customer_id; }
	public void setCustomerId(long _customer_id) {this.customer_id=_customer_id;}
	
	public String getCustomerName() {return this.customer_name; }
	public void setCustomerName(String _customer_name) {this.customer_name=_customer_name;}
	
	public String getEffectiveDate() {return this.effective_date; }
	public void setEffectiveDate(String _effective_date) {this.effective_date=_effective_date;}
	
	public String getToDate() {return this.to_date; }
	public void setToDate(String value) {this.to_date=value;}
	
	public String getCustomerCurrency() {return this.customer_currency; }
	public void setCustomerCurrency(String _customer_currency) {this.customer_currency=_customer_currency;}
	
	public double getCustomerAmount() {return this.customer_amount; }
	public void setCustomerAmount(double _customer_amount) {this.customer_amount=_customer_amount;}
	
	public double getExchangeRate() {return this.exchange_rate; }
	public void setExchangeRate(double _exchange_rate) {this.exchange_rate=_exchange_rate;}
	
	public String getCurrentCurrency() {return this.current_currency; }
	public void setCurrentCurrency(String _current_currency) {this.current_currency=_current_currency;}
	
	public double getCurrentAmount() {return this.current_amount; }
	public void setCurrentAmount(double _current_amount) {this.current_amount=_current_amount;}
	
	public String getRemark() {return this.remark; }
	public void setRemark(String _remark) {this.remark=_remark;}
	
	public long getCreatedById() {return this.created_by_id; }
	public void setCreatedById(long _created_by_id) {this.created_by_id=_created_by_id;}
	
	public String getCreatedByName() {return this.created_by_name; }
	public void setCreatedByName(String _created_by_name) {this.created_by_name=_created_by_name;}
	
	
	public int getStatus() {return this.status; }
	public void setStatus(int value) {this.status=value;}
}
