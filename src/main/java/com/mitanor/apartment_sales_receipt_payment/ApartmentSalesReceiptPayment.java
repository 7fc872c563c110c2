/*
 * Holds one receipt or payment record for an apartment sale as plain mutable fields, each with a
 * getter and a setter. The fields cover codes, amounts with currency and exchange rate, dates kept
 * as strings, and the creator, client, owner, bank, reason, room, contract, agent and marketing
 * links. No method validates or derives anything: getters return the stored value and setters
 * overwrite it, so callers must keep related fields consistent themselves.
 * ApartmentSalesReceiptPaymentCommon.getCashReceiptPayment reads the cash type to decide the sign
 * of its deposit and final-contract sums.
 */
package com.mitanor.apartment_sales_receipt_payment;

public class ApartmentSalesReceiptPayment {
	private String receipt_payment_code;
	private long branch_id;
	private double amount;
	private String currency_id;
	private double exchange_rate;
	private double total_amount;
	/**
	 * Starts as empty text rather than null, so reading it before any set gives ""; the setter can
	 * still store null.
	 */
	private String total_amount_text = "";
	private String effective_date;
	private String to_date;
	private long created_by_id;
	private String created_by_name;
	/**
	 * getCashReceiptPayment treats 0 as the case where receipts are subtracted from payouts, and
	 * any other value as the reverse.
	 */
	private int cash_type;
	private String payment_method;
	private String payment_method_name;
	private String bank_id;
	private String bank_name;
	private long client_id;
	private String client_name;
	private long owner_id;
	private String owner_name;
	private String received_by;
	private String created_date;
	private String remark;
	private String reason_id;
	private String reason_name;
	private long room_id;
	private String room_name;
	private long room_type_id;
	private String room_type_name;
	private long apartment_sales_contract_id;
	private String contract_no;
	private int status;
	/**
	 * Agent and marketing links default to 0 and "", so a record never linked to an agent or
	 * marketing entry reads as 0 or empty instead of null.
	 */
	private long agent_id = 0;
	private String agent_name = "";
	private long apartment_sales_marketing_id = 0;
	private String apartment_sales_marketing_name = "";
	/**
	 * Kept as a primitive with 0.0, although its accessors take and return Double.
	 */
	private double price_per_m2 = 0.0;
	private long payment_period_id = 0;
	//extra
	private int priority;
	/**
	 * Starts at -1 rather than the int default of 0, so a bill type that was never set can be told
	 * apart from a real type 0.
	 */
	private int bill_type = -1;
	/**
	 * Boxed and null until set, so null means "no percent given"; callers that unbox it must check
	 * for null first.
	 */
	private Double payment_percent = null;
    public String getReceiptPaymentCode() {
        return receipt_payment_code;
    }
    public void setReceiptPaymentCode(String _receipt_payment_code) {
        this.receipt_payment_code = _receipt_payment_code;
    }
	public long getBranchId() {
		return branch_id;
	}
	public void setBranchId(long _branch_id) {
		this.branch_id = _branch_id;
	}
    public double getAmount() {
        return amount;
    }
    public void setAmount(double _amount) {
        this.amount = _amount;
    }
	public String getCurrencyId() {
		return currency_id;
	}
	public void setCurrencyId(String _currency_id) {
		this.currency_id = _currency_id;
	}
    public double getExchangeRate() {
        return exchange_rate;
    }
    public void setExchangeRate(double _exchange_rate) {
        this.exchange_rate = _exchange_rate;
    }
    public double getTotalAmount() {
        return total_amount;
    }
    public void setTotalAmount(double _total_amount) {
        this.total_amount = _total_amount;
    }
	public String getTotalAmountText() {
		return total_amount_text;
	}
	public void setTotalAmountText(String _total_amount_text) {
		this.total_amount_text = _total_amount_text;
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
	public int getCashType() {
		return cash_type;
	}
	public void setCashType(int _cash_type) {
		this.cash_type = _cash_type;
	}
	public String getPaymentMethod() {
		return payment_method;
	}
	public void setPaymentMethod(String _payment_method) {
		this.payment_method = _payment_method;
	}
	public String getPaymentMethodName() {
		return payment_method_name;
	}
	/**
	 * Writes payment_method_name, not payment_method, despite the parameter's name; payment_method
	 * changes only through setPaymentMethod.
	 */
	public void setPaymentMethodName(String _payment_method) {
		this.payment_method_name = _payment_method;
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
	public long getClientId() {
		return client_id;
	}
	public void setClientId(long _client_id) {
		this.client_id = _client_id;
	}
    public String getClientName() {
        return client_name;
    }
    public void setClientName(String _client_name) {
        this.client_name = _client_name;
    }
	public long getOwnerId() {
		return owner_id;
	}
	public void setOwnerId(long _owner_id) {
		this.owner_id = _owner_id;
	}
    public String getOwnerName() {
        return owner_name;
    }
    public void setOwnerName(String _owner_name) {
        this.owner_name = _owner_name;
    }
    public String getReceivedBy() {
        return received_by;
    }
    public void setReceivedBy(String _received_by) {
        this.received_by = _received_by;
    }
    public String getCreatedDate() {
        return created_date;
    }
    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String _remark) {
        this.remark = _remark;
    }
	public String getReasonId() {
		return reason_id;
	}
	public void setReasonId(String _reason_id) {
		this.reason_id = _reason_id;
	}
    public String getReasonName() {
        return reason_name;
    }
    public void setReasonName(String _reason_name) {
        this.reason_name = _reason_name;
    }
	public long getRoomId() {
		return room_id;
	}
	public void setRoomId(long value) {
		this.room_id = value;
	}
	public String getRoomName() {
		return room_name;
	}
	public void setRoomName(String value) {
		this.room_name = value;
	}
	public long getRoomTypeId() {
		return room_type_id;
	}
	public void setRoomTypeId(long value) {
		this.room_type_id = value;
	}
	public String getRoomTypeName() {
		return room_type_name;
	}
	public void setRoomTypeName(String value) {
		this.room_type_name = value;
	}
	public long getApartmentSalesContractId() {
		return apartment_sales_contract_id;
	}
	public void setApartmentSalesContractId(long value) {
		this.apartment_sales_contract_id = value;
	}
	public String getContractNo() {
		return contract_no;
	}
	public void setContractNo(String value) {
		this.contract_no = value;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int value) {
		this.status = value;
	}
	public long getAgentId() {
		return agent_id;
	}
	public void setAgentId(long value) {
		this.agent_id = value;
	}
	public String getAgentName() {
		return agent_name;
	}
	public void setAgentName(String value) {
		this.agent_name = value;
	}
    public long getApartmentSalesMarketingId() {
        return apartment_sales_marketing_id;
    }
    public void setApartmentSalesMarketingId(long _apartment_sales_marketing_id) {
        this.apartment_sales_marketing_id = _apartment_sales_marketing_id;
    }
	public String getApartmentSalesMarketingName() {
		return apartment_sales_marketing_name;
	}
	public void setApartmentSalesMarketingName(String value) {
		this.apartment_sales_marketing_name = value;
	}
	/**
	 * Boxes the primitive field, so this never returns null; an unset value reads as 0.0.
	 */
	public Double getPricePerM2() {
		return price_per_m2;
	}
	/**
	 * Auto-unboxing means a null argument throws NullPointerException here, and the previous price
	 * stays in place.
	 */
	public void setPricePerM2(Double value) {
		this.price_per_m2 = value;
	}
	public long getPaymentPeriodId() {
		return payment_period_id;
	}
	public void setPaymentPeriodId(long value) {
		this.payment_period_id = value;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int value) {
		this.priority = value;
	}
	public int getBillType() {
		return bill_type;
	}
	public void setBillType(int value) {
		this.bill_type = value;
	}
	/**
	 * Returns null until setPaymentPercent has been called with a value.
	 */
	public Double getPaymentPercent() {
		return payment_percent;
	}
	public void setPaymentPercent(Double value) {
		this.payment_percent = value;
	}
}
