/*
 * Contract for furniture category storage scoped per company; reads take a language id and fill
 * caller-supplied objects or lists, and every method returns an int status.
 */
package com.mitanor.furniture_service;

import java.util.List;

public interface FurnitureCategoriesModel {

    public int insert(String company_id, FurnitureCategories furniturecategories);

    public int deleteByID(String company_id, String furniture_category_id);

    public int updateByID(String company_id, String language_id, FurnitureCategories furniturecategories);

    public int selectByID(String company_id, String language_id, String furniture_category_id, FurnitureCategories furniturecategories);

    public int selectAll(String company_id, String language_id, List<FurnitureCategories> listFurnitureCategories);

}
