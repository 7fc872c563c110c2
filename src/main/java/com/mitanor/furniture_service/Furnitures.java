/*
 * Plain data holder for one furniture item: identity, name, unit, description, price, image path
 * and category, each with a getter and setter and no validation.
 */
package com.mitanor.furniture_service;

/**
 * @Request: Furnitures
 */
public class Furnitures {

    //#region Private Variable
    private long furniture_id;
    private String furniture_name;
    /**
     * The unit is kept both as id and display name; nothing here keeps the two in step.
     */
    private int unit_id;
    private String unit_name;
    private String description;
    /**
     * Boxed, so a price can be absent (null) rather than zero.
     */
    private Double price;
    private String image_path;
    /**
     * The category id is an int while the item id is a long; both are zero until set.
     */
    private int category_id;
    private String category_name;
    //#endregion

    public long getFurnitureId() {
        return furniture_id;
    }

    public void setFurnitureId(long _furniture_id) {
        furniture_id = _furniture_id;
    }

    public String getFurnitureName() {
        return furniture_name;
    }

    public void setFurnitureName(String _furniture_name) {
        furniture_name = _furniture_name;
    }

    public int getUnitId() {
        return unit_id;
    }

    public void setUnitId(int _unit_id) {
        unit_id = _unit_id;
    }

    public String getUnitName() {
        return unit_name;
    }

    public void setUnitName(String _unit_name) {
        unit_name = _unit_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String _description) {
        description = _description;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double _price) {
        price = _price;
    }

    public String getImagePath() {
        return image_path;
    }

    public void setImagePath(String _image_path) {
        image_path = _image_path;
    }

    public int getCategoryId() {
        return category_id;
    }

    public void setCategoryId(int _category_id) {
        category_id = _category_id;
    }

    public String getCategoryName() {
        return category_name;
    }

    public void setCategoryName(String _category_name) {
        category_name = _category_name;
    }

}
