/*
 * Gson binding target for category requests: the JSON key furniture_categories maps by field name
 * onto the wrapped category, which stays null when absent.
 */
package com.mitanor.furniture_service;

public class FurnitureCategoriesReqInfo {
    //define

    private FurnitureCategories furniture_categories = null;

    //#region public method
    public FurnitureCategories getFurnitureCategories() {
        return furniture_categories;
    }

    public void setFurnitureCategories(FurnitureCategories _furniture_categories) {
        furniture_categories = _furniture_categories;
    }
    //#endregion
}
