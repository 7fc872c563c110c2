/*
 * Holds one commission record for an apartment sales contract and room as plain private fields
 * with matching getters and setters. Each setter stores its argument unchanged and each getter
 * returns the stored value. Nothing here checks ranges, derives the commission amount from its
 * type and value, or parses the date strings. Fields without an initializer read as the Java
 * defaults (0, 0.0 or null) until set.
 */
package com.mitanor.apartment_sales;

public class ApartmentSalesCommission
{
	/**
	 * Identifier of this commission row; it stays 0 until a caller sets it, because nothing in
	 * this class assigns it.
	 */
	private long apartment_sales_commission_id;
	private long apartment_sales_contract_id;
	private long room_id;
	/**
	 * Dates are kept as text in whatever format the caller supplies, so they must be parsed before
	 * they are compared or sorted as dates.
	 */
	private String effective_date;
	private long commission_id;
	private String commission_name;
	/**
	 * Base figure a commission can be computed from; it is only stored here and nothing in this
	 * class multiplies it by the commission value.
	 */
	private double total_amount_after_discount;
	private String commission_type;
	/**
	 * Value, type and amount are independent fields: setting the value or the type does not update
	 * the amount, so callers must keep all three consistent themselves.
	 */
	private double commission_value;
	private double commission_amount;
	private String remark;
	private long created_by;
	private String created_by_name;
	private String created_date;
	/**
	 * Starts at 0, which is also what an unset long holds, so a 0 read back cannot show whether a
	 * caller ever set it.
	 */
	private long apartment_sales_marketing_id = 0;
	private String apartment_sales_marketing_name = "";
	private long agent_id;
	/**
	 * The explicit null matches the default, so getAgentName returns null until setAgentName is
	 * called.
	 */
	private String agent_name = null;
	private String to_date;
	
	public long getApartmentSalesCommissionId()
	{
		return apartment_sales_commission_id;
	}
	public void setApartmentSalesCommissionId(long _apartment_sales_commission_id)
	{
		this.apartment_sales_commission_id = _apartment_sales_commission_id;
	}	
	public long getApartmentSalesContractId()
	{
		return apartment_sales_contract_id;
	}
	public void setApartmentSalesContractId(long _apartment_sales_contract_id)
	{
		this.apartment_sales_contract_id = _apartment_sales_contract_id;
	}	
	public long getRoomId()
	{
		return room_id;
	}
	public void setRoomId(long _room_id)
	{
		this.room_id = _room_id;
	}	
	public String getEffectiveDate()
	{
		return effective_date;
	}
	public void setEffectiveDate(String _effective_date)
	{
		this.effective_date = _effective_date;
	}
	public long getCommissionId()
	{
		return commission_id;
	}
	public void setCommissionId(long _commission_id)
	{
		this.commission_id = _commission_id;
	}	
	public String getCommissionName()
	{
		return commission_name;
	}
	public void setCommissionName(String _commission_name)
	{
		this.commission_name = _commission_name;
	}
	public double getTotalAmountAfterDiscount()
	{
		return total_amount_after_discount;
	}
	public void setTotalAmountAfterDiscount(double value)
	{
		this.total_amount_after_discount = value;
	}
	
	public String getCommissionType()
	{
		return commission_type;
	}
	public void setCommissionType(String _commission_type)
	{
		this.commission_type = _commission_type;
	}
	public double getCommissionValue()
	{
		return commission_value;
	}
	public void setCommissionValue(double _commission_value)
	{
		this.commission_value = _commission_value;
	}
	public double getCommissionAmount()
	{
		return commission_amount;
	}
	public void setCommissionAmount(double _commission_amount)
	{
		this.commission_amount = _commission_amount;
	}
	public String getRemark()
	{
		return remark;
	}
	public void setRemark(String _remark)
	{
		this.remark = _remark;
	}
	public long getCreatedBy()
	{
		return created_by;
	}
	public void setCreatedBy(long value)
	{
		this.created_by = value;
	}
	public String getCreatedByName()
	{
		return created_by_name;
	}
	public void setCreatedByName(String value)
	{
		this.created_by_name = value;
	}	
	public String getCreatedDate()
	{
		return created_date;
	}
	public void setCreatedDate(String value)
	{
		this.created_date = value;
	}	
	public long getApartmentSalesMarketingId()
	{
		return apartment_sales_marketing_id;
	}
	public void setApartmentSalesMarketingId(long value)
	{
		this.apartment_sales_marketing_id = value;
	}
	public String getApartmentSalesMarketingName()
	{
		return apartment_sales_marketing_name;
	}
	public void setApartmentSalesMarketingName(String value)
	{
		this.apartment_sales_marketing_name = value;
	}
	public long getAgentId()
	{
		return agent_id;
	}
	public void setAgentId(long value)
	{
		this.agent_id = value;
	}
	public String getAgentName()
	{
		return agent_name;
	}
	public void setAgentName(String value)
	{
		this.agent_name = value;
	}
	public String getToDate() {
		return to_date;
	}
	public void setToDate(String value) {
		this.to_date = value;
	}
	/**
	 * Fields declared after the methods work the same as those at the top; none of these three has
	 * an initializer, so their placement has no effect.
	 */
	private String contract_no;
	public String getContractNo(){
		return this.contract_no;
	}
	public void setContractNo(String value){
		this.contract_no = value;
	}
	private String received_by;
	public String getReceivedBy() {
		return received_by;
	}
	public void setReceivedBy(String value) {
		this.received_by = value;
	}
	/**
	 * Unlike the other identifiers this one is an int, so a caller holding a long id has to narrow
	 * it before calling the setter.
	 */
	private int source_id;
	public int getSourceId(){
		return source_id;
	}
	public void setSourceId(int value){
		this.source_id = value;
	}
}
