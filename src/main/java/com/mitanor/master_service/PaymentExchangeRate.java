/*
 * Holds one exchange-rate entry for a branch, such as a base currency and rate, a quoted currency
 * and rate, dates, a remark and an error code. All fields are boxed and start null. The id, branch
 * and rate accessors take and return primitives, converting to and from the boxed fields. Several
 * accessor names differ from the fields they wrap, for example CurrencyId for currency_code and
 * BaseCurrencyId for base_currency.
 */
package com.mitanor.master_service;

public class PaymentExchangeRate {
	private Long branch_id = null;
	private String base_currency = null;
	private Double base_rate = null;
	private String exchange_date = null;
	private String currency_code = null;
	private Double rate = null;
	private String remark = null;
	private Integer err = null;
	private String exchange = null;
	private Long exchange_id = null;
	private String effective_date = null;
	private String effective_date_temp = null;
	private Long exchange_id_temp = null;
	
	/**
	 * The getter unboxes exchange_id, so the field must be set before it is read; the same holds
	 * for getBranchId, getBaseRate and getRate.
	 */
	public long getExchangeId() { return exchange_id; }
	public void setExchangeId(long _exchange_id) { this.exchange_id = _exchange_id; }
	
	public long getBranchId() { return branch_id; }
	public void setBranchId(long _branch_id) { this.branch_id = _branch_id; }
	

	/**
	 * Reads and writes base_currency despite the CurrencyId in the accessor names.
	 */
	public String getBaseCurrencyId() { return base_currency; }  
	public void setBaseCurrencyId(String _base_currency) { this.base_currency = _base_currency; }  
	
	public double getBaseRate() { return base_rate; }  
	public void setBaseRate(double _base_rate) { this.base_rate = _base_rate; }
	
	public String getExchangeDate() { return exchange_date; }  
	public void setExchangeDate(String _exchange_date) { this.exchange_date = _exchange_date; }
	
	
	/**
	 * Reads and writes currency_code; the setter's parameter is named _currency_id, but the value
	 * stored is the same string.
	 */
	public String getCurrencyId() { return currency_code; }  
	public void setCurrencyId(String _currency_id) { this.currency_code = _currency_id; }  
	
	public double getRate() { return rate; }  
	public void setRate(double _rate) { this.rate = _rate; }
	
	public String getRemark() { return remark; }
	public void setRemark(String _remark) { this.remark = _remark; }  
	
	/**
	 * Returned boxed, so it can be null when no error code has been set.
	 */
	public Integer getErrorCode() { return err; }
	public void setErrorCode(Integer err) { this.err = err; } 
	
	public String getExchange() { return exchange; }  
	public void setExchange(String _exchange) { this.exchange = _exchange; }	

	public String getEffectiveDate() { return effective_date; }  
	public void setEffectiveDate(String _effective_date) { this.effective_date = _effective_date; }
	
	public String getEffectiveDateTemp() { return effective_date_temp; }  
	public void setEffectiveDateTemp(String _effective_date_temp) { this.effective_date_temp = _effective_date_temp; } 
	
	/**
	 * Unlike getExchangeId, this returns the boxed value, so it can be null when unset.
	 */
	public Long getExchangeIdTemp() { return exchange_id_temp; }
	public void setExchangeIdTemp(Long _exchange_id_temp) { this.exchange_id_temp = _exchange_id_temp; }  
}
