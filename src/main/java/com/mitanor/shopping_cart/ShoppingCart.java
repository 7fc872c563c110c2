/*
 * Carries cart-level checkout choices for one user at one branch (coupon, shipping method, payment
 * method and a rule id) as a plain bean with no logic.
 */
package com.mitanor.shopping_cart;

public class ShoppingCart{
	private String user_id;
	private long branch_id;
	/**
	 * Coupon, shipping and payment ids start as empty strings and rule_id as 0, so an unset choice
	 * reads as "" or 0 rather than null; user_id starts null.
	 */
	private String coupon_code="";
	private String shipping_method_id="";
	private String payment_method_id="";
	private long rule_id =0;
	
	public String getUserId(){
		return this.user_id;
	}
	
	public void setUserId(String _user_id){
		this.user_id = _user_id;
	}
	
	public long getBranchId(){
		return this.branch_id;
	}
	
	public void setBranchId(long _branch_id){
		this.branch_id = _branch_id;
	}
	
	public String getCouponCode(){
		return this.coupon_code;
	}
	
	public void setCouponCode(String _coupon_code){
		this.coupon_code = _coupon_code;
	}
	
	public String getShippingMethodId(){
		return this.shipping_method_id;
	}
	
	public void setShippingMethodId(String value){
		this.shipping_method_id = value;
	}	
	
	public String getPaymentMethodId(){
		return this.payment_method_id;
	}
	
	public void setPaymentMethodId(String value){
		this.payment_method_id = value;
	}
	
	public long getRuleId(){
		return this.rule_id;
	}
	
	public void setRuleId(long value){
		this.rule_id = value;
	}
	
}
