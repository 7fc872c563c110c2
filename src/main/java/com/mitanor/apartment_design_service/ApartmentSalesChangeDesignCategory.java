/*
 * A data holder for one special request category: its id, name and remark, plus the creator's id
 * and name and a creation date string. The handler in this package deserializes it from request
 * JSON with Gson and serializes it back into responses. After a successful insert, the handler
 * sets its id to the value the model returned.
 */
package com.mitanor.apartment_design_service;

public class ApartmentSalesChangeDesignCategory {

    /**
     * Stays 0 until set. On add the handler fills it from the id returned by insert, while delete
     * and detail read it as a string from the request JSON under
     * apartment_sales_change_design_category.
     */
    private long special_request_category_id;
    private String special_request_category_name;
    private String special_request_category_remark;
    private long created_by_id;
    private String created_by_name;
    /**
     * A plain string with no format enforced; nothing in this class sets it automatically.
     */
    private String created_date;

    public long getSpecialRequestCategoryId() {
        return special_request_category_id;
    }

    public void setSpecialRequestCategoryId(long _special_request_category_id) {
        this.special_request_category_id = _special_request_category_id;
    }

    public String getSpecialRequestCategoryName() {
        return special_request_category_name;
    }

    public void setSpecialRequestCategoryName(String _special_request_category_name) {
        this.special_request_category_name = _special_request_category_name;
    }
    
    public String getSpecialRequestCategoryRemark() {
        return special_request_category_remark;
    }
 
    public void setSpecialRequestCategoryRemark(String _special_request_category_remark) {
        this.special_request_category_remark = _special_request_category_remark;
    }    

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

    public String getCreatedDate() {
        return created_date;
    }

    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
    }

}
