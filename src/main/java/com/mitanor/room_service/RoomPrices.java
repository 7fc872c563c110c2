/*
 * Holds one room price record: the source and room type it belongs to, a price with its currency,
 * an optional price and currency for the customer, and the id and name of its creator. The handler
 * reads it from request JSON, passes it to the data-access model and the audit log, and writes it
 * back into responses.
 */
package com.mitanor.room_service;

public class RoomPrices {
    
    private long room_price_id;
    private long source_id; 
    private String source_name;
    private Double price;
    private String currency_code;
    /**
     * Null until set, meaning no customer-side price or currency has been filled in; the getters
     * return null in that case.
     */
    private Double customer_price = null;
    private String customer_currency = null;
    private int room_type_id;
    private String room_type_name;
    /**
     * These defaults of 0 and an empty string are what the audit log receives as the creator when
     * a request names none.
     */
    private long created_by_id = 0;
    private String created_by_name = "";
    
    
    public RoomPrices() {
        // The currency defaults to VND. Gson uses this no-argument constructor when it builds the
        // object, so a request that omits currency_code keeps VND.
        currency_code = "VND";
    }
    public long getRoomPriceId() {
        return this.room_price_id;
    }
    public void setRoomPriceId(long _room_price_id) {
       this.room_price_id = _room_price_id;
    }
    public long getSourceId() {
        return this.source_id;
    }
    public void setSourceId(long value) {
       this.source_id = value;
    }
    public String getSourceName() {
        return this.source_name;
    }
    public void setSourceName(String _source_name) {
       this.source_name = _source_name;
    }
    public Double getCustomerPrice() {
        return this.customer_price;
    }
     public void setCustomerPrice(Double _base_price) {
       this.customer_price = _base_price;
    }
    public String getCustomerCurrency() {
        return this.customer_currency;
    }
     public void setCustomerCurrency(String _value) {
       this.customer_currency = _value;
    }
    
    public Double getPrice() {
        return this.price;
    }
     public void setPrice(Double _Price) {
       this.price = _Price;
    }
    public String getCurrencyCode() {
        return this.currency_code;
    }
     public void setCurrencyCode(String _value) {
       this.currency_code = _value;
    }
    public int getRoomTypeId() {
        return this.room_type_id;
    }
     public void setRoomTypeId(int _room_type_id) {
       this.room_type_id = _room_type_id;
    }
    public String getRoomTypeName() {
        return this.room_type_name;
    }
     public void setRoomTypeName(String _room_type_name) {
       this.room_type_name = _room_type_name;
    }
    public long getCreatedById() {
        return this.created_by_id;
    }
     public void setCreatedById( long _created_by_id) {
       this.created_by_id = _created_by_id;
    }
    public String getCreatedByName() {
        return this.created_by_name;
    }
     public void setCreatedByName(String _created_by_name ) {
       this.created_by_name = _created_by_name;
    }
}
