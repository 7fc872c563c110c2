package com.mitanor.items_service;

/**
 * Gson fills this from the "categories" key of the request. It stays null when that key is absent.
 */
public class CategoriesReqInfo {

    private Categories categories = null;

    public Categories getCategories() {
        return categories;
    }
}
