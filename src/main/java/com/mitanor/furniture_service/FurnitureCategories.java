/*
 * Plain data holder for one furniture category: id, name, remark and an active flag, with no
 * validation in the accessors.
 */
package com.mitanor.furniture_service;

public class FurnitureCategories {

    /**
     * Zero until set; after an insert the handler overwrites it with the generated key.
     */
    private int furniture_category_id;
    private String furniture_category_name;
    private String remark;
    /**
     * Boxed, so it can be null; the SQL model runs it through UtilityConvert.ConvertBoolean before
     * binding.
     */
    private Boolean status;

    public int getFurnitureCategoryId() {
        return furniture_category_id;
    }

    public void setFurnitureCategoryId(int _furniture_category_id) {
        furniture_category_id = _furniture_category_id;
    }

    public String getFurnitureCategoryName() {
        return furniture_category_name;
    }

    public void setFurnitureCategoryName(String _furniture_category_name) {
        furniture_category_name = _furniture_category_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String value) {
        remark = value;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean _status) {
        status = _status;
    }

}
