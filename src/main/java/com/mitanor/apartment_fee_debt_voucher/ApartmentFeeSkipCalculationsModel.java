/*
 * Declares the storage calls for skip-calculation rows; every call takes company_id first, and
 * readers also take language_id for translated names. Writers return a long result, finders return
 * an int status and fill the caller's object or list. The paged forms also fill PagingInfo from
 * page_size and page_index passed as strings, and selectAllReport also takes location_id.
 */
package com.mitanor.apartment_fee_debt_voucher;

import com.mitanor.common.PagingInfo;

import java.util.List;

/**
 * Storage operations for apartment_fee_skip_calculations rows, implemented by
 * ApartmentFeeSkipCalculationsModelSQL.
 */
public interface ApartmentFeeSkipCalculationsModel {

	public long insert(String company_id, ApartmentFeeSkipCalculations obj);

	public long updateByID(String company_id, String language_id, ApartmentFeeSkipCalculations obj);

	public int deleteByID(String company_id, ApartmentFeeSkipCalculations obj);

	public int selectByID(String company_id, String language_id, String apartment_fee_skip_calculate_id,
			ApartmentFeeSkipCalculations obj);

	public int selectAll(String company_id, String language_id, ApartmentFeeSkipCalculations obj,
			List<ApartmentFeeSkipCalculations> list);

	public int selectAll(String company_id, String language_id, ApartmentFeeSkipCalculations obj, String page_size,
			String page_index, List<ApartmentFeeSkipCalculations> list, PagingInfo page);

	public int selectAllReport(String company_id, String language_id, ApartmentFeeSkipCalculations obj,
			String location_id, String page_size, String page_index, List<ApartmentFeeSkipCalculations> list,
			PagingInfo page);
}
