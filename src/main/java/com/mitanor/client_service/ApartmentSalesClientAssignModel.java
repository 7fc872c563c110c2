/*
 * Persistence operations for user-to-client assignments, keyed by company id, user id and client
 * id, all passed as strings. The two select methods fill the caller's list and PagingInfo. Each
 * method returns an int that the handler treats as success only when it is above 0.
 */
package com.mitanor.client_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ApartmentSalesClientAssignModel {
	public int insert(
					String company_id,
					String users_id,
					String apartment_sales_client_id);

	public int deleteByID(
					String company_id,
					String users_id,
					String apartment_sales_client_id);

	public int selectAll(
					String company_id,
					String language_id,
					String users_id,
					String page_size,
					String page_index,
					List<ApartmentSalesClient> list,
					PagingInfo page);

	public int selectSearchApartmentSalesClientNoAssign(
					String company_id,
					String language_id,
					String users_id,
					String page_size,
					String page_index,
					List<ApartmentSalesClient> list,
					PagingInfo page);
}
