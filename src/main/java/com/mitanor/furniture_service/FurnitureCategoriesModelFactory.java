/*
 * Supplies the singleton SQL implementation of the category model; an IOException from getInstance
 * is swallowed and yields null to the caller.
 */
package com.mitanor.furniture_service;

import java.io.IOException;

public class FurnitureCategoriesModelFactory {

    public static FurnitureCategoriesModel getDaoRedis() {
        return null;
    }

    public static FurnitureCategoriesModel getDaoSQL() {
        FurnitureCategoriesModel dao = null;
        try {
            dao = FurnitureCategoriesModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
        return dao;
    }
}
