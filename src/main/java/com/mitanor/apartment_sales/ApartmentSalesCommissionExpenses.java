/*
 * Holds one commission payment line: the commission it pays, its contract and room, the payment
 * summary it belongs to through commission_expenses_id, and room and price details carried
 * alongside. The handler groups these rows under a summary by comparing getCommissionExpensesId
 * with the summary's id. All members are plain stores with no checks or derived values. The agent
 * id is stored as a primitive long but exposed as a boxed Long.
 */
package com.mitanor.apartment_sales;

public class ApartmentSalesCommissionExpenses {
	/**
	 * Row id of this payment line itself, separate from commission_expenses_id below, which points
	 * at the summary the line is grouped under.
	 */
	private long apartment_sales_commission_expenses_id;
	/**
	 * Commission row this payment is made against.
	 */
	private long apartment_sales_commission_id;
	private long apartment_sales_contract_id;
	private long room_id;
	private String effective_date;
	/**
	 * Explicit null, the same as the default; getToDate returns null until it is set.
	 */
	private String to_date = null;
	private long commission_id;
	private String commission_name;
	private String commission_type;
	private double commission_value;
	private double commission_amount;
	private String remark;
	private long created_by;
	private String created_by_name;
	private String created_date;
	/**
	 * Key the handler matches against each summary's id when it builds the paid list; a row whose
	 * value matches no summary id is left out of every group.
	 */
	private long commission_expenses_id;
	/**
	 * Block, floor, room type, colour and room name are carried for display only; nothing here
	 * keeps them in step with room_id.
	 */
	private String block_name;
	private String floor_name;
	private String room_type_name;
	private String room_type_color;
	private String room_name;
	/**
	 * Marketing id starts at 0, the same as an unset long, so 0 here cannot show whether it was
	 * ever set.
	 */
	private long apartment_sales_marketing_id = 0;
	private String apartment_sales_marketing_name = "";
	private long agent_id;
	private String agent_name = null;
	
	public long getApartmentSalesCommissionExpensesId()
	{
		return apartment_sales_commission_expenses_id;
	}
	public void setApartmentSalesCommissionExpensesId(long _apartment_sales_commission_expenses_id)
	{
		this.apartment_sales_commission_expenses_id = _apartment_sales_commission_expenses_id;
	}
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
	public String getToDate() {
		return to_date;
	}
	public void setToDate(String value) {
		this.to_date = value;
	}
	public long getCommissionId()
	{
		return commission_id;
	}
	public void setCommissionId(long _commission_id)
	{
		this.commission_id = _commission_id;
	}
	public String getCommissionName(){
		return this.commission_name;
	}
	public void setCommissionName(String _commission_name)
	{
		this.commission_name = _commission_name;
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
	public String getRemark(){
		return this.remark;
	}
	public void setRemark(String _remark){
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
	
	public String getCreatedByName(){
		return this.created_by_name;
	}
	public void setCreatedByName(String value){
		this.created_by_name = value;
	}
	public String getCreatedDate(){
		return this.created_date;
	}
	public void setCreatedDate(String value){
		this.created_date = value;
	}
	public long getCommissionExpensesId()
	{
		return commission_expenses_id;
	}
	public void setCommissionExpensesId(long value)
	{
		this.commission_expenses_id = value;
	}
	public void setBlockName(String value){
		block_name = value;
	}
	public String getBlockName(){
		return block_name;
	}
	public void setFloorName(String value){
		floor_name = value;
	}
	public String getFloorName(){
		return floor_name;
	}
	public void setRoomTypeName(String value){
		room_type_name = value;
	}
	public String getRoomTypeName(){
		return room_type_name;
	}
	public void setRoomTypeColor(String value){
		room_type_color = value;
	}
	public String getRoomTypeColor(){
		return room_type_color;
	}
	public void setRoomName(String value){
		room_name = value;
	}
	public String getRoomName(){
		return room_name;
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
	/**
	 * Autoboxes the primitive field into a Long, so the result is never null and an unset id comes
	 * back as 0.
	 */
	public Long getAgentId(){
		return this.agent_id;
	}
	/**
	 * Unboxes the argument into the primitive field, so passing null throws NullPointerException
	 * instead of clearing the id.
	 */
	public void setAgentId(Long _value){
		this.agent_id = _value;
	}
	public String getAgentName(){
		return this.agent_name;
	}
	public void setAgentName(String _value){
		this.agent_name = _value;
	}
	/**
	 * Starts at 0, the same as an unset long.
	 */
	private long apartment_sales_deposit_id = 0;
	public long getApartmentSalesDepositId(){
		return this.apartment_sales_deposit_id;
	}
	public void setApartmentSalesDepositId(long value){
		this.apartment_sales_deposit_id = value;
	}
	private String apartment_sales_commission_code;
	/**
	 * Area, price per square metre and the discounted total are stored separately; nothing here
	 * computes one from the others. For example, 50 m2 at 20,000,000 per m2 would make
	 * 1,000,000,000 before any discount, but that product is never formed in this class.
	 */
	private double acreage;
	private double price_per_m2;
	private double total_amount_after_discount;
	public String getApartmentSalesCommissionCode(){
		return this.apartment_sales_commission_code;
	}
	public void setApartmentSalesCommissionCode(String _value){
		this.apartment_sales_commission_code = _value;
	}
	public double getAcreage(){
		return this.acreage;
	}
	public void setAcreage(double _value){
		this.acreage = _value;
	}
	public double getPricePerM2(){
		return this.price_per_m2;
	}
	public void setPricePerM2(double _value){
		this.price_per_m2 = _value;
	}
	public double getTotalAmountAfterDiscount(){
		return this.total_amount_after_discount;
	}
	public void setTotalAmountAfterDiscount(double _value){
		this.total_amount_after_discount = _value;
	}
}
