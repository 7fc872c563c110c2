/*
 * Plain data holder for one apartment sales price record. The handler builds it from request JSON
 * with Gson, which by default matches JSON keys to these snake_case field names, and passes it to
 * the model to store. On reads, the model fills a fresh instance, which is then serialized into
 * the response.
 */
package com.mitanor.apartment_sales;

public class ApartmentSalesPrice {

    private long apartment_sales_price_id;
    private long room_id;
    /**
     * Boxed Double, so acreage can stay null when it is not supplied, unlike price and
     * total_price, which start at 0.0.
     */
    private Double acreage;
    private double price;
    private double total_price;
    /**
     * Kept as text; the handler passes it unchanged as a string to the model's by-date lookup.
     */
    private String effective_date;
    private String remark;
    private String title;
    /**
     * Starts at 0 and the name at empty text rather than Java defaults, so an instance made with
     * new, as the handler does before each lookup, carries these values until something sets them.
     */
    private long apartment_sales_marketing_id=0;
    private String apartment_sales_marketing_name="";


    public long getApartmentSalesPriceId() {
        return apartment_sales_price_id;
    }

    /**
     * addApartmentSalesPrice calls this to write the key returned by insert back into the object
     * before echoing it.
     */
    public void setApartmentSalesPriceId(long _apartment_sales_price_id) {
        this.apartment_sales_price_id = _apartment_sales_price_id;
    }

    public long getRoomId() {
        return room_id;
    }

    public void setRoomId(long _room_id) {
        this.room_id = _room_id;
    }


    public Double getAcreage() {
        return acreage;
    }

    public void setAcreage(Double _acreage) {
        this.acreage = _acreage;
    }


    public double getPrice() {
        return price;
    }

    public void setPrice(double _price) {
        this.price = _price;
    }

    public double getTotalPrice() {
        return total_price;
    }

    public void setTotalPrice(double _total_price) {
        this.total_price = _total_price;
    }


    public String getEffectiveDate() {
        return effective_date;
    }

    public void setEffectiveDate(String _effective_date) {
        this.effective_date = _effective_date;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String _remark) {
        this.remark = _remark;
    }
    
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getApartmentSalesMarketingId() {
        return apartment_sales_marketing_id;
    }

    public void setApartmentSalesMarketingId(long value) {
        this.apartment_sales_marketing_id = value;
    }

    public String getApartmentSalesMarketingName() {
        return apartment_sales_marketing_name;
    }

    public void setApartmentSalesMarketingName(String value) {
        this.apartment_sales_marketing_name = value;
    }
}
