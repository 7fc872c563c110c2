/*
 * Holds one redeem-point formula as a plain bean: its id and name, the card type it applies to, a
 * formula string, a point value, and a payment type, value and gift. Each field has a getter and
 * setter that store and return it with no checks.
 */
package com.mitanor.member_service;

public class RedeemPointFormula 
{
	private long redeem_point_formula_id;
	private String redeem_point_formula_name;
	private long customer_card_type_id;
    private String formula_redeem_point;
    /**
     * Boxed Double, so it starts null; unboxing the getter's result into a double before a value
     * is set throws a NullPointerException.
     */
    private Double redeem_point;
	/**
	 * Primitive int, so it defaults to 0, unlike the Double fields around it, which start null.
	 */
	private int payment_type;
	/**
	 * Also a boxed Double that stays null until setPaymentValue is called.
	 */
	private Double payment_value;
	private String payment_gift;


	public long getRedeemPointFormulaId() 
	{
		return this.redeem_point_formula_id;
	}

	public void setRedeemPointFormulaId(long _redeem_point_formula_id) 
	{
		this.redeem_point_formula_id = _redeem_point_formula_id;
	}
	
	public String getRedeemPointFormulaName() 
	{
		return this.redeem_point_formula_name;
	}

	public void setRedeemPointFormulaName(String _redeem_point_formula_name) 
	{
		this.redeem_point_formula_name = _redeem_point_formula_name;
	}
	
	public long getCustomerCardTypeId() 
	{
		return this.customer_card_type_id;
	}

	public void setCustomerCardTypeId(long _customer_card_type_id) 
	{
		this.customer_card_type_id = _customer_card_type_id;
	}
	
	public String getFormulaRedeemPoint() 
	{
		return this.formula_redeem_point;
	}

	public void setFormulaRedeemPoint(String _formula_redeem_point) 
	{
		this.formula_redeem_point = _formula_redeem_point;
    }
    
    public Double getRedeemPoint() 
	{
		return this.redeem_point;
	}

	public void setRedeemPoint(Double _redeem_point) 
	{
		this.redeem_point = _redeem_point;
	}


	public int getPaymentType() {
		return payment_type;
	}

	public void setPaymentType(int value) {
		this.payment_type = value;
	}
	public Double getPaymentValue() {
		return payment_value;
	}

	public void setPaymentValue(Double _payment_value) {
		this.payment_value = _payment_value;
	}
	public String getPaymentGift() {
		return payment_gift;
	}

	public void setPaymentGift(String value) {
		this.payment_gift = value;
	}
}
