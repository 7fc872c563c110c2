/*
 * Holds one package line of a user's cart at a branch as a plain mutable bean: ids, display name
 * and logo, a quantity with min and max bounds, the unit price, a total and discount fields. No
 * method checks or computes anything, so bounds such as min_qty ≤ qty_package ≤ max_qty and any
 * link between price, quantity, discount and total_amount are left to whatever code fills the
 * object.
 */
package com.mitanor.shopping_cart;

public class PackageCart{
	private long package_cart_id;
	private String user_id;
	private long branch_id;
	private long package_id;
	private String package_name;
	private String category_id;
	private String check_quantity_base_on;
	private String logo_path;
	private double min_qty;
	private double max_qty;
	/**
	 * package_price and total_amount are boxed Double and stay null until set, unlike the
	 * primitive quantity and discount fields, which start at 0.0.
	 */
	private Double package_price;
	private double qty_package;
	private Double total_amount;
	private String discount_type;
	private double discount;
	private double discount_amount;
	
	public long getPackageCartId(){
		return this.package_cart_id;
	}
	
	public void setPackageCartId(long _package_cart_id){
		this.package_cart_id = _package_cart_id;
	}
	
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
	
	public long getPackageId(){
		return this.package_id;
	}
	
	public void setPackageId(long _package_id){
		this.package_id = _package_id;
	}
	
	public String getPackageName(){
		return this.package_name;
	}
	
	public void setPackageName(String _package_name){
		this.package_name = _package_name;
	}
	
	public String getCategoryId(){
		return this.category_id;
	}
	
	public void setCategoryId(String _category_id){
		this.category_id = _category_id;
	}
	

	/**
	 * check_quantity_base_on is a free-form string; nothing here limits its values.
	 */
	public String getCheckQuantityBaseOn(){
		return this.check_quantity_base_on;
	}
	
	public void setCheckQuantityBaseOn(String value){
		this.check_quantity_base_on = value;
	}
	
	public String getLogoPath(){
		return this.logo_path;
	}
	
	public void setLogoPath(String _logo_path){
		this.logo_path = _logo_path;
	}
	
	public Double getPackagePrice(){
		return this.package_price;
	}
	
	public void setPackagePrice(Double _package_price){
		this.package_price = _package_price;
	}
	
	public double getQtyPackage(){
		return this.qty_package;
	}
	
	public void setQtyPackage(double _qty_package){
		this.qty_package = _qty_package;
	}
	
	public double getMinQty(){
		return this.min_qty;
	}
	
	public void setMinQty(double _min_qty){
		this.min_qty = _min_qty;
	}
	
	public double getMaxQty(){
		return this.max_qty;
	}
	
	public void setMaxQty(double _max_qty){
		this.max_qty = _max_qty;
	}
	
	public Double getTotalAmount(){
		return this.total_amount;
	}
	
	public void setTotalAmount(Double _total_amount){
		this.total_amount = _total_amount;
	}
	
	public String getDiscountType(){
		return this.discount_type;
	}
	
	public void setDiscountType(String value){
		this.discount_type = value;
	}
	
	/**
	 * The getter boxes a primitive field, so it never returns null; an unset discount reads as
	 * 0.0.
	 */
	public Double getDiscount(){
		return this.discount;
	}
	
	/**
	 * The Double argument is unboxed into a primitive field, so passing null throws
	 * NullPointerException.
	 */
	public void setDiscount(Double value){
		this.discount = value;
	}
	
	/**
	 * Boxes the primitive field as getDiscount does, so an unset amount reads as 0.0, not null.
	 */
	public Double getDiscountAmount(){
		return this.discount_amount;
	}
	
	/**
	 * Unboxes into a primitive field, so a null argument throws NullPointerException.
	 */
	public void setDiscountAmount(Double value){
		this.discount_amount = value;
	}

}
