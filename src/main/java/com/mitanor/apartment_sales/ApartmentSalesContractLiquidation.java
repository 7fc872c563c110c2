/*
 * A plain data holder for one apartment sales contract liquidation record, made of private fields
 * with one getter and setter pair each. The handler builds it by Gson deserialization of the
 * "apartment_sales_contract_liquidation" request object and serializes it back into responses.
 * Gson maps JSON keys straight to these snake_case field names, not to the accessors, so renaming
 * a field changes the wire format. Primitive fields left out of the JSON stay at 0.
 */
package com.mitanor.apartment_sales;

public class ApartmentSalesContractLiquidation
{
    /**
     * Key of the record. The add path fills it from the id that insert returns, and the detail
     * path looks records up by this same JSON key.
     */
    private long liquidation_contract_id;
    /**
     * The delete and check_valid_delete paths read room_id and apartment_sales_contract_id as raw
     * strings from this object's JSON rather than through this class, so these key names have to
     * stay in step with those paths.
     */
    private long room_id;
    private String room_name;
    private long room_type_id;
    private String room_type_name;
    private long apartment_sales_contract_id;
    private String contract_no;
    private long owner_id;
    private String owner_name;
    private String owner_phone;
    private String owner_address;
    /**
     * The three amounts total_payment, forfeit_amount and refund_amount are separate doubles.
     * Nothing here keeps them consistent with each other, so setting a refund does not adjust the
     * forfeit or the total.
     */
    private double total_payment;
    /**
     * Stored as a plain int. No range or allowed values are checked here.
     */
    private int forfeit_type;
    private double forfeit_amount;
    private String forfeit_remark;
    private double refund_amount;
    /**
     * Unlike the other ids in this class, payment_method_id and bank_id are strings, so their JSON
     * values are passed through as text.
     */
    private String payment_method_id;
    private String bank_id;
    private String bank_name;
    private long refund_by_id;
    private String refund_by_name;
    private String owner_received_by;
    private String agreement;
    private String remark;
    /**
     * All dates are kept as strings. Nothing in this class parses them or checks their format, so
     * a malformed date reaches the model unchanged.
     */
    private String effective_date;
    private String to_date;
    /**
     * The misspelling is part of the JSON key "craeted_date" through Gson's field mapping.
     * Correcting the field name would change the key that clients send and receive.
     */
    private String craeted_date;
    private long created_by_id;
    private String created_by_name;

    /**
     * Accessor names play no part in Gson mapping, so these camelCase names can differ from the
     * snake_case fields without affecting JSON.
     */
    public long getLiquidationContractId(){return this.liquidation_contract_id;}
    public void setLiquidationContractId(long _liquidation_contract_id){this.liquidation_contract_id = _liquidation_contract_id;}

    public long getRoomId(){return this.room_id;}
    public void setRoomId(long _room_id){this.room_id = _room_id;}
    
    /**
     * @return the room_type_id
     */
    public long getRoomTypeId() {
		return room_type_id;
	}
    /**
	 * @param room_type_id the room_type_id to set
	 */
	public void setRoomTypeId(long room_type_id) {
		this.room_type_id = room_type_id;
	}
    public String getRoomName() {
		return room_name;
	}
	public void setRoomName(String room_name) {
		this.room_name = room_name;
	}
	public String getRoomTypeName() {
		return room_type_name;
	}
	public void setRoomTypeName(String room_type_name) {
		this.room_type_name = room_type_name;
	}

    public long getApartmentSalesContractId(){return this.apartment_sales_contract_id;}
    public void setApartmentSalesContractId(long _apartment_sales_contract_id){this.apartment_sales_contract_id = _apartment_sales_contract_id;}
    
    public String getContractNo(){return this.contract_no;}
    public void setContractNo(String _contract_no){this.contract_no = _contract_no;}
    
    public long getOwnerId() {return this.owner_id;}  
    public void setOwnerId(long _owner_id) {this.owner_id = _owner_id;}   

    public String getOwnerName() {return this.owner_name;}
    public void setOwnerName(String _owner_name) {this.owner_name = _owner_name;}

    public String getOwnerPhone() {return this.owner_phone;}
    public void setOwnerPhone(String _owner_phone) {this.owner_phone = _owner_phone;}
    
    public String getOwnerAddress() {return this.owner_address;}
    public void setOwnerAddress(String _owner_address) {this.owner_address = _owner_address;}

    public double getTotalPayment(){return this.total_payment;}
    public void setTotalPayment(double _total_payment){this.total_payment = _total_payment;}
    
    public int getForfeitType() {return this.forfeit_type;}
    public void setForfeitType(int _forfeit_type) {this.forfeit_type = _forfeit_type;}
    
    public double getForfeitAmount() {return this.forfeit_amount;}
    public void setForfeitAmount(double _forfeit_amount) {this.forfeit_amount = _forfeit_amount;}   
    
    public String getForfeitRemark(){return this.forfeit_remark;}
    public void setForfeitRemark(String _forfeit_remark){this.forfeit_remark = _forfeit_remark;}
    
    public double getRefundAmount() {return this.refund_amount;}
    public void setRefundAmount(double _refund_amount) {this.refund_amount = _refund_amount;}

    public String getPaymentMethodId() {return this.payment_method_id;}
    public void setPaymentMethodId(String _payment_method_id) {this.payment_method_id = _payment_method_id;}
    
    public String getBankId() {return this.bank_id;}
    public void setBankId(String _bank_id) {this.bank_id = _bank_id;}
    
    public String getBankName() {return this.bank_name;}
    public void setBankName(String _bank_name) {this.bank_name = _bank_name;}
    
    public long getRefundById() {return this.refund_by_id;}  
    public void setRefundById(long _refund_by_id) {this.refund_by_id = _refund_by_id;}   

    public String getRefundByName() {return this.refund_by_name;}
    public void setRefundByName(String _refund_by_name) {this.refund_by_name = _refund_by_name;}

    public String getOwnerReceivedBy() {return this.owner_received_by;}
    public void setOwnerReceivedBy(String _owner_received_by) {this.owner_received_by = _owner_received_by;}
    
    public String getAgreement() {return this.agreement;}
    public void setAgreement(String _agreement) {this.agreement = _agreement;}   
    
    public String getRemark(){return this.remark;}
    public void setRemark(String _remark){this.remark = _remark;}
    
    public String getEffectiveDate() {return this.effective_date;}
    public void setEffectiveDate(String _effective_date) {this.effective_date = _effective_date;}

    public String getToDate() {
		return to_date;
	}
	public void setToDate(String to_date) {
		this.to_date = to_date;
	}
	
    public String getCraetedDate(){return this.craeted_date;}
    public void setCraetedDate(String _craeted_date){this.craeted_date = _craeted_date;}

    public long getCreatedById() {return this.created_by_id;}  
    public void setCreatedById(long _created_by_id) {this.created_by_id = _created_by_id;}   

    public String getCreatedByName() {return this.created_by_name;}
    public void setCreatedByName(String _created_by_name) {this.created_by_name = _created_by_name;}


}
