/*
 * Data-access contract for categories scoped by company id, and most methods also by language id.
 * The handler treats a positive int return as success, and the select methods fill the passed
 * object or list.
 */
package com.mitanor.items_service;

import java.util.List;

public interface CategoriesModel {
	public int insert( String company_id, Categories obj ) ;
	public int deleteByID( String company_id, String id ) ;
	public int updateByID( String company_id, String language_id, Categories obj ) ;
	public int selectByID( String company_id, String language_id, String id, Categories obj ) ;
	public int selectAll( String company_id, String language_id, Categories obj, List<Categories> list ) ;
	public int selectAll( String company_id, String language_id, String categoryId, List<Categories> list ) ;
	public int selectAllPromotion(String company_id,String language_id, List<Categories> list);
}
