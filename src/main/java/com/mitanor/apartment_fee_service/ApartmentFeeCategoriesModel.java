/*
 * Declares the persistence operations the handler calls for fee categories, each returning an int
 * that the handler treats as success only when positive; the select methods fill the object or
 * list passed in rather than returning the data.
 */
package com.mitanor.apartment_fee_service;

import com.mitanor.room_service.Rooms;

import java.util.List;

public interface ApartmentFeeCategoriesModel {
	public int insert(final String company_id, final ApartmentFeeCategories obj);
	public int deleteByID(final String company_id, final String id);
	public int updateByID(final String company_id, final String language_id, final ApartmentFeeCategories obj);
	public int selectByID(final String company_id, final String language_id, final String id, ApartmentFeeCategories obj);
	public int selectAll(final String company_id, final String language_id, final ApartmentFeeCategories obj, final List<ApartmentFeeCategories> list);
	public int selectAllAssignRoom(final String company_id, final String language_id, final ApartmentFeeCategories obj, final Rooms rooms, final List<ApartmentFeeCategories> list);
}
