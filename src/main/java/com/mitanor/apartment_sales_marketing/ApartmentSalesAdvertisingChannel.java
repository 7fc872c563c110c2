/*
 * Mutable data holder for one advertising channel of an apartment sales marketing record. It holds
 * an id, the owning marketing id and name, a channel name, a date range kept as text, a fee and a
 * remark. The handler takes it from Gson-parsed requests and passes it to the DAO and into
 * responses.
 */
package com.mitanor.apartment_sales_marketing;

public class ApartmentSalesAdvertisingChannel {
    private long apartment_sales_advertising_channel_id;
    private long apartment_sales_marketing_id;
    /**
     * This is the only field with an initial value, so the getter returns empty text rather than
     * null until a name is set.
     */
    private String apartment_sales_marketing_name = "";
    private String channel_name;
    /**
     * The from and to dates are raw strings; nothing here checks their format or that one comes
     * before the other.
     */
    private String from_date;
    private String to_date;
    /**
     * The fee is a plain double with no range or sign check in this class.
     */
    private double fee;
    private String remark;
    
    public long getApartmentSalesAdvertisingChannelId() {
        return apartment_sales_advertising_channel_id;
    }
    public void setApartmentSalesAdvertisingChannelId(long _apartment_sales_advertising_channel_id) {
        this.apartment_sales_advertising_channel_id = _apartment_sales_advertising_channel_id;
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
        apartment_sales_marketing_name = value;
    }

    public String getChannelName() {
        return channel_name;
    }
    public void setChannelName(String _channel_name) {
        this.channel_name = _channel_name;
    }

    public String getFromDate() {
        return from_date;
    }
    public void setFromDate(String _from_date) {
        this.from_date = _from_date;
    }

    public String getToDate() {
        return to_date;
    }
    public void setToDate(String _to_date) {
        this.to_date = _to_date;
    }

    public double getFee() {
        return fee;
    }
    public void setFee(double _fee) {
        this.fee = _fee;
    }

    public String getRemark() {
        return remark;
    }
    public void setRemark(String _remark) {
        this.remark = _remark;
    }
}
