/*
 * Holds one final settlement record for an apartment sales contract. It carries the room, the
 * contract identifiers and dates, and the price and discount figures taken from the contract. It
 * also keeps the old tax figures, a recomputed set under a new tax rate, and the gap between the
 * two grand totals. It is a mutable bean with no logic, only one getter and setter per field. Gson
 * fills it from request JSON keys that match the snake_case field names, and
 * ApartmentSalesContractFinalCommon.updateApartmentSalesContractFinal then overwrites most money
 * fields from the source contract before the model stores it.
 */
package com.mitanor.apartment_sales_final;

/**
 * Every field starts at its Java default (0, 0.0 or null) until set, and the handler refuses add
 * and update unless room_id and apartment_sales_contract_id are both above zero.
 */
public class ApartmentSalesContractFinal {
	//room
	private long room_id;
	/**
	 * Room and room type names are only carried; nothing in the handler or the calculator reads or
	 * fills them.
	 */
	private String room_name;
	private long room_type_id;
	private String room_type_name;
	//contract
	private long apartment_sales_contract_id;
	/**
	 * Key used by delete and detail requests to find a stored record; getCashReceiptPaymentCode
	 * asks SQLCommon for new values of this column.
	 */
	private String voucher_code;
	/**
	 * updateApartmentSalesContractFinal replaces this with the source contract's number, so a
	 * value sent by the client does not survive add or update.
	 */
	private String contract_no;
	/**
	 * Dates are plain strings, and no parsing or format check happens anywhere in this class.
	 */
	private String contract_date;
	private String effective_date;
    private String to_date;
    /**
     * The three promotion fields are copied from the contract's article-3 promotion values during
     * recomputation.
     */
    private long promotion_id;
    private double promotion_amount;
    private int promotion_paid_debt;// hình thức được hỗ trợ promotion (1 - paid debt, 0- paid immediately)
    private double acreage;//Diện tích
    private double amount;// Đơn giá
    private double total_amount;//Thành tiền
    private String discount_type;// %,VND
    private double discount_value;// giá trị triết khấu (10% or 100VND)
    private double discount_amount;// số tiền triết khấu
    private double total_amount_after_discount;//Sau chiết khấu
	//Tax cu
    private double old_tax_rate;
    /**
     * Old-tax group mirrors the contract: the rate is the article-3 tax, the amount is the
     * article-3 VAT, the include-tax figure is the after-discount total plus that VAT, and
     * old_grand_total is the contract's own grand total.
     */
    private double old_tax_amount;
    private double old_grand_total_include_tax;
    private double old_grand_total;
    //Tax moi
    private double new_tax_rate;
    private double new_tax_amount;
    private double new_grand_total_include_tax;
    private double new_grand_total;
    //Debt info - trang thai ap dung (debt or cash)
    private int debt_type;// 1 la trao doi (debt or cash), 0 la ko can trao doi
    /**
     * As computed, this is the non-negative gap between the new and old grand totals, and
     * debt_type gives the direction; for example, new 1,050,000 and old 1,080,000 give type 0 and
     * amount 30,000.
     */
    private double debt_amount;
    //----------------------
    private String created_date;
    private long created_by_id;
    private String created_by_name;
    //setter & getter
	public void setRoomId(long value) {
        room_id = value;
    }
    public long getRoomId() {
        return room_id;
    }

    public void setRoomName(String value) {
        room_name = value;
    }
    public String getRoomName() {
        return room_name;
    }
    public void setRoomTypeId(long value) {
        room_type_id = value;
    }
    public long getRoomTypeId() {
        return room_type_id;
    }
    public void setRoomTypeName(String value) {
        room_type_name = value;
    }
    public String getRoomTypeName() {
        return room_type_name;
    }

    public long getApartmentSalesContractId() {
		return apartment_sales_contract_id;
	}
	public void setApartmentSalesContractId(long _apartment_sales_contract_id) {
		apartment_sales_contract_id = _apartment_sales_contract_id;
	}
	public String getVoucherCode() {
		return voucher_code;
	}
	public void setVoucherCode(String _value) {
		voucher_code = _value;
	}
	public String getContractNo() {
        return contract_no;
    }
    public void setContractNo(String _contract_no) {
        contract_no = _contract_no;
    }
    
    public String getContractDate() {
        return contract_date;
    }
    public void setContractDate(String value) {
    	contract_date = value;
    }
    public String getEffectiveDate() {
        return effective_date;
    }
    public void setEffectiveDate(String _effective_date) {
        effective_date = _effective_date;
    }
    public String getToDate() {
        return to_date;
    }
    public void setToDate(String value) {
        to_date = value;
    }
    public long getPromotionId() {
		return promotion_id;
	}
	public void setPromotionId(long _promotion_id) {
		promotion_id = _promotion_id;
	}
	public double getPromotionAmount() {
		return promotion_amount;
	}
	public void setPromotionAmount(double _promotion_amount) {
		promotion_amount = _promotion_amount;
	}
	/**
	 * The promotion is subtracted from the new grand total only when this value is 1 and the
	 * promotion amount is above zero; any other value leaves the total unchanged.
	 */
	public int getPromotionPaidDebt() {
		return promotion_paid_debt;
	}
	public void setPromotionPaidDebt(int _promotion_paid_debt) {
		promotion_paid_debt = _promotion_paid_debt;
	}
	public double getAcreage() {
        return acreage;
    }
    public void setAcreage(double _acreage) {
        acreage = _acreage;
    }
    public double getAmount() {
        return amount;
    }
    public void setAmount(double _amount) {
         amount = _amount;
    }
    public double getTotalAmount() {
        return total_amount;
    }
    public void setTotalAmount(double _total_amount) {
        total_amount = _total_amount;
    }
    public String getDiscountType() {
        return discount_type;
    }
    /**
     * The discount type is stored as given and never interpreted here; discount_amount is copied
     * rather than derived from discount_type and discount_value.
     */
    public void setDiscountType(String _discount_type) {
        discount_type = _discount_type;
    }
    public double getDiscountValue() {
        return discount_value;
    }
    public void setDiscountValue(double _discount_value) {
        discount_value = _discount_value;
    }
    
    public double getDiscountAmount() {
		return discount_amount;
	}
	public void setDiscountAmount(double _discount_amount) {
		discount_amount = _discount_amount;
	}
	public double getTotalAmountAfterDiscount() {
        return total_amount_after_discount;
    }
    public void setTotalAmountAfterDiscount(double _total_amount_after_discount) {
        total_amount_after_discount = _total_amount_after_discount;
    }
    public double getOldTaxRate() {
        return old_tax_rate;
    }
    public void setOldTaxRate(double _old_tax_rate) {
        old_tax_rate = _old_tax_rate;
    }
    public double getOldTaxAmount() {
        return old_tax_amount;
    }
    public void setOldTaxAmount(double _old_tax_amount) {
        old_tax_amount = _old_tax_amount;
    }
    public double getOldGrandTotalIncludeTax() {
        return old_grand_total_include_tax;
    }
    public void setOldGrandTotalIncludeTax(double _old_grand_total_include_tax) {
        old_grand_total_include_tax = _old_grand_total_include_tax;
    }
    public double getOldGrandTotal() {
        return old_grand_total;
    }
    public void setOldGrandTotal(double _old_grand_total) {
        old_grand_total = _old_grand_total;
    }
    public double getNewTaxRate() {
        return new_tax_rate;
    }
    public void setNewTaxRate(double _new_tax_rate) {
        new_tax_rate = _new_tax_rate;
    }
    public double getNewTaxAmount() {
        return new_tax_amount;
    }
    public void setNewTaxAmount(double _new_tax_amount) {
        new_tax_amount = _new_tax_amount;
    }
    public double getNewGrandTotalIncludeTax() {
        return new_grand_total_include_tax;
    }
    public void setNewGrandTotalIncludeTax(double _new_grand_total_include_tax) {
        new_grand_total_include_tax = _new_grand_total_include_tax;
    }
    public double getNewGrandTotal() {
        return new_grand_total;
    }
    public void setNewGrandTotal(double _new_grand_total) {
        new_grand_total = _new_grand_total;
    }
    
    public int getDebtType() {
        return debt_type;
    }
    /**
     * Set to 1 only when the new grand total is strictly higher than the old one, otherwise 0,
     * including when the two are equal.
     */
    public void setDebtType(int _debt_type) {
    	debt_type = _debt_type;
    }
    
    public double getDebtAmount() {
        return debt_amount;
    }
    public void setDebtAmount(double _debt_amount) {
    	debt_amount = _debt_amount;
    }
    public String getCreatedDate() {
        return created_date;
    }
    public void setCreatedDate(String value) {
        created_date = value;
    }
    public long getCreatedById() {
        return created_by_id;
    }
    public void setCreatedById(long value) {
        created_by_id = value;
    }
    public String getCreatedByName() {
        return created_by_name;
    }
    public void setCreatedByName(String value) {
        created_by_name = value;
    }
}
