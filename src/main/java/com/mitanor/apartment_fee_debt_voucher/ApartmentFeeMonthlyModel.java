/*
 * Declares the storage operations the handler calls for monthly fee records, each keyed by a
 * company id and most also by a language id. Reads fill a caller-supplied object or list and
 * return an int. The three selectAll overloads differ only by an added room filter or paging.
 */
package com.mitanor.apartment_fee_debt_voucher;

import com.mitanor.apartment_fee_service.ApartmentFee;
import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ApartmentFeeMonthlyModel {

	public long insert(String company_id, ApartmentFeeMonthly obj);

	public int insert(String company_id, ApartmentFeeMonthly obj, List<ApartmentFee> list_fee);

	public int deleteByID(String company_id, String id);

	public long updateByID(String company_id, String language_id, ApartmentFeeMonthly obj);

	public int selectByID(String company_id, String language_id, String id, ApartmentFeeMonthly obj);

	public int selectAll(String company_id, String language_id, ApartmentFeeMonthly obj, List<ApartmentFeeMonthly> list);

	public int selectAll(String company_id, String language_id, ApartmentFeeMonthly obj, String list_room_id,
			List<ApartmentFeeMonthly> list);

	public int selectAll(String company_id, String language_id, ApartmentFeeMonthly obj, String page_size,
			String page_index, List<ApartmentFeeMonthly> list, PagingInfo page);
}
