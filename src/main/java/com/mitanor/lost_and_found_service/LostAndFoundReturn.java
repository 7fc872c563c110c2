/*
 * Holds the data of one return of a found item: links to the found and lost registrations and the
 * item type, the finder, the recipient's name, and the shipping destination by id and by display
 * name. It also holds the fee, courier and receipt details, and creation audit fields. Each field
 * is private with one getter and one setter that store and return the value as given, with no
 * checks, defaults or conversions, so any rule on these values must live in the callers.
 */
package com.mitanor.lost_and_found_service;

public class LostAndFoundReturn {

    /**
     * Numeric fields start at 0 and strings at null until set, so a 0 id here cannot by itself be
     * told apart from an id that was never set.
     */
    private long lost_and_found_return_id;
    private long register_item_found_id;
    private long register_item_lost_id;
    /**
     * Both the type id and its name are kept; nothing here looks one up from the other or keeps
     * them in step.
     */
    private long item_type_id;
    private String item_type_name;
    private String item_name;
    /**
     * Any int is accepted; this class defines no allowed set of values.
     */
    private int return_type;
    /**
     * All date fields are stored as strings; no format is parsed or enforced, so comparing or
     * sorting them depends on how callers format them.
     */
    private String return_date;
    /**
     * Like return_date, held as a string with no check on how it relates to any other date.
     */
    private String to_date;
    private long found_by_id;
    private String found_by_name;
    private String found_by_phone;
    /**
     * Recipient first and last name are separate fields; no combined name is built here.
     */
    private String first_name;
    private String last_name;
    /**
     * Free text; no set of methods is checked here.
     */
    private String shipping_method;
    private String shipping_address;
    /**
     * Location ids are strings, unlike the long ids above. Each has a separate name field below
     * that is not kept in step with it.
     */
    private String shipping_country_id;
    private String shipping_province_id;
    private String shipping_district_id;
    private String shipping_country_name;
    private String shipping_province_name;
    private String shipping_district_name;
    private String shipping_phone;
    private String shipping_zip_code;
    private String authority_letter;
    /**
     * Stored as a double with no rounding or sign check.
     */
    private double shipping_fee;
    private String remark;
    private String delivery_by;
    private String parcel_code;
    private String expected_delivery_date;
    private String received_date;
    private String received_by;
    private String created_date;
    /**
     * The creator is kept as both an id and a name, and each is set independently.
     */
    private long created_by_id;
    private String created_by_name;
    /**
     * Separate from remark; setDeliveryRemark writes here, not to remark.
     */
    private String delivery_remark;

    public long getLostAndFoundReturnId() {
        return lost_and_found_return_id;
    }
    public void setLostAndFoundReturnId(long _lost_and_found_return_id) {
        this.lost_and_found_return_id = _lost_and_found_return_id;
    }

    public long getRegisterItemFoundId() {
        return register_item_found_id;
    }
    public void setRegisterItemFoundId(long _register_item_found_id) {
        this.register_item_found_id = _register_item_found_id;
    }    

    public long getRegisterItemLostId() {
        return register_item_lost_id;
    }
    public void setRegisterItemLostId(long _register_item_lost_id) {
        this.register_item_lost_id = _register_item_lost_id;
    }    

    public long getItemTypeId() {
        return item_type_id;
    }
    public void setItemTypeId(long _item_type_id) {
        this.item_type_id = _item_type_id;
    }   
    
    public String getItemTypeName() {
        return item_type_name;
    }
    public void setItemTypeName(String _item_type_name) {
        this.item_type_name = _item_type_name;
    } 

    public String getItemName() {
        return item_name;
    }
    public void setItemName(String _item_name) {
        this.item_name = _item_name;
    }   

    public int getReturnType() {
        return return_type;
    }
    /**
     * Stores any int unchanged; 0 is also what an unset return type reads as.
     */
    public void setReturnType(int value) {
        this.return_type = value;
    }  
    
    /**
     * Getters return the stored String reference itself, or null if it was never set.
     */
    public String getReturnDate() {
        return return_date;
    }
    public void setReturnDate(String _return_date) {
        this.return_date = _return_date;
    } 

    public String getToDate() {
        return to_date;
    }
    public void setToDate(String value) {
        this.to_date = value;
    }    

    public long getFoundById() {
        return found_by_id;
    }
    public void setFoundById(long _found_by_id) {
        this.found_by_id = _found_by_id;
    }    

    public String getFoundByName() {
        return found_by_name;
    }
    public void setFoundByName(String _found_by_name) {
        this.found_by_name = _found_by_name;
    }   

    public String getFoundByPhone() {
        return found_by_phone;
    }
    public void setFoundByPhone(String value) {
        this.found_by_phone = value;
    }
    
    public String getFirstName() {
        return first_name;
    }
    public void setFirstName(String _first_name) {
        this.first_name = _first_name;
    }

    public String getLastName() {
        return last_name;
    }
    public void setLastName(String _last_name) {
        this.last_name = _last_name;
    }
    
    public String getShippingMethod() {
        return shipping_method;
    }
    public void setShippingMethod(String _shipping_method) {
        this.shipping_method = _shipping_method;
    }

    public String getShippingAddress() {
        return shipping_address;
    }
    public void setShippingAddress(String _shipping_address) {
        this.shipping_address = _shipping_address;
    }    

    public String getShippingCountryId() {
        return shipping_country_id;
    }
    public void setShippingCountryId(String _shipping_country_id) {
        this.shipping_country_id = _shipping_country_id;
    }

    public String getShippingProvinceId() {
        return shipping_province_id;
    }
    public void setShippingProvinceId(String _shipping_province_id) {
        this.shipping_province_id = _shipping_province_id;
    }

    public String getShippingDistrictId() {
        return shipping_district_id;
    }
    public void setShippingDistrictId(String _shipping_district_id) {
        this.shipping_district_id = _shipping_district_id;
    }   

    public String getShippingCountryName() {
        return shipping_country_name;
    }
    public void setShippingCountryName(String value) {
        this.shipping_country_name = value;
    }

    public String getShippingProvinceName() {
        return shipping_province_name;
    }
    public void setShippingProvinceName(String value) {
        this.shipping_province_name = value;
    }

    public String getShippingDistrictName() {
        return shipping_district_name;
    }
    public void setShippingDistrictName(String value) {
        this.shipping_district_name = value;
    }        

    public String getShippingPhone() {
        return shipping_phone;
    }
    public void setShippingPhone(String _shipping_phone) {
        this.shipping_phone = _shipping_phone;
    }

    public String getShippingZipCode() {
        return shipping_zip_code;
    }
    public void setShippingZipCode(String _shipping_zip_code) {
        this.shipping_zip_code = _shipping_zip_code;
    }

    public String getAuthorityLetter() {
        return authority_letter;
    }
    public void setAuthorityLetter(String _authority_letter) {
        this.authority_letter = _authority_letter;
    }

    public double getShippingFee() {
        return shipping_fee;
    }
    public void setShippingFee(double _shipping_fee) {
        this.shipping_fee = _shipping_fee;
    }

    public String getRemark() {
        return remark;
    }
    /**
     * Changes only remark, never delivery_remark.
     */
    public void setRemark(String _remark) {
        this.remark = _remark;
    }

    public String getDeliveryBy() {
        return delivery_by;
    }
    public void setDeliveryBy(String _delivery_by) {
        this.delivery_by = _delivery_by;
    }

    public String getParcelCode() {
        return parcel_code;
    }
    public void setParcelCode(String _parcel_code) {
        this.parcel_code = _parcel_code;
    }

    public String getExpectedDeliveryDate() {
        return expected_delivery_date;
    }
    /**
     * Writes expected_delivery_date despite the parameter name.
     */
    public void setExpectedDeliveryDate(String _delivery_date) {
        this.expected_delivery_date = _delivery_date;
    }    

    public String getReceivedDate() {
        return received_date;
    }
    public void setReceivedDate(String _received_date) {
        this.received_date = _received_date;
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

    /**
     * Returns 0 when no creator id was set.
     */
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

    public String getDeliveryRemark() {
        return delivery_remark;
    }
    /**
     * Writes delivery_remark, not remark, despite the parameter name.
     */
    public void setDeliveryRemark(String _remark) {
        this.delivery_remark = _remark;
    }
}
