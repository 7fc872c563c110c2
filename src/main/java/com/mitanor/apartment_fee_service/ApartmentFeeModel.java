package com.mitanor.apartment_fee_service;

import com.mitanor.common.PagingInfo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Persistence for apartment fees. The first parameter is the company id: the handler always passes
 * company_id there. Results are counts or ids, and the handler treats only a positive value as
 * success. Parameters such as obj, list, totals, page and content are filled in place by the
 * implementation and then read back by the caller. checkValidRoomId writes JSON text into content,
 * which the caller parses. checkPaymentStatus gates updateByID, so a non-positive result blocks
 * the change. calculationFeeByCategoryId writes its figures into apartmentFee, formatted with dm.
 * The selectAll overloads are told apart only by their parameter lists: plain, filtered by an
 * ApartmentFee, paged with page_size and page_index, or driven by category formulas.
 */
public interface ApartmentFeeModel {
	/**
	 * Insert the room's first debt
	 * @param company_id
	 * @param obj
	 * @return
	 */
	int insertFitstDebt(String company_id, ApartmentFee obj);
	/**
	 * Create the service fee list for a room
	 * @param company_id
	 * @param obj
	 * @param list
	 * @return
	 */
	int insert(String company_id, ApartmentFee obj, List<ApartmentFee> list);
	/**
	 * Create the fee list for a period
	 * @param company_id
	 * @param totals
	 * @param list
	 * @return
	 */
	int insert(String company_id, ApartmentFeeTotals totals, List<ApartmentFee> list);
	/**
	 * Import monthly room fees
	 * 
	 * @param company_id
	 * @param month
	 * @param year
	 * @param apartment_fee_category_id
	 * @param apartment_fee_category_name
	 * @param is_delete_old_fee
	 * @param users_id
	 * @param full_name
	 * @param repayment_period
	 * @param list
	 * @return
	 */
	int import_monthly_fee(String company_id, String month, String year, String apartment_fee_category_id, String apartment_fee_category_name
			, String is_delete_old_fee, String users_id, String full_name, String repayment_period, List<ApartmentFee> list);
	/**
	 * Check payment status of a room fee before it is changed
	 * 
	 * @param company_id
	 * @param room_id
	 * @param month
	 * @param year
	 * @param apartment_fee_category_id
	 * @return
	 */
	public int checkPaymentStatus(String company_id, String room_id, String month, String year, String apartment_fee_category_id);
	/**
	 * 
	 * @param company_id
	 * @param obj
	 * @return
	 */
	int deleteByID(String company_id, ApartmentFee obj);
	/**
	 * 
	 * @param company_id
	 * @param obj
	 * @return
	 */
	int updateByID(String company_id, ApartmentFee obj);
	/**
	 * 
	 * @param company_id
	 * @param language_id
	 * @param apartment_fee_id
	 * @param obj
	 * @return
	 */
	int selectByID(String company_id, String language_id, String apartment_fee_id, ApartmentFee obj);
	/**
	 * 
	 * @param company_id
	 * @param language_id
	 * @param list
	 * @return
	 */
	int selectAll(String company_id, String language_id, List<ApartmentFee> list);
	/**
	 * detail apartment fee by month,year and room_id
	 * 
	 * @param company_id
	 * @param language_id
	 * @param apartmentFee
	 * @param list
	 * @return
	 */
	int selectAll(String company_id, String language_id, ApartmentFee apartmentFee, List<ApartmentFee> list);
	/**
	 * 
	 * @param company_id
	 * @param language_id
	 * @param apartmentFee
	 * @param page_size
	 * @param page_index
	 * @param list
	 * @param page
	 * @return
	 */
	int selectAll(String company_id, String language_id, ApartmentFee apartmentFee, String page_size, String page_index,
			List<ApartmentFee> list, PagingInfo page);
	/**
	 * Check room code exists in list apartment room in db
	 * 
	 * @param company_id
	 * @param room_code
	 * @param content
	 * @return
	 */
	int checkValidRoomId(String company_id, String room_code, StringBuilder content);
	/**
	 * Get list apartment fee by apartment_fee_formula of category
	 * 
	 * @param company_id
	 * @param language_id
	 * @param apartment_fee_category_id
	 * @param apartmentFee
	 * @param list_formula
	 * @param dm
	 * @return
	 */
	int selectAll(String company_id, String language_id, String apartment_fee_category_id, ApartmentFee apartmentFee,
			List<ApartmentFeeCategoryFormula> list_formula, DecimalFormat dm);
	/**
	 * Get calculation apartment fee by apartment_fee_formula of categories
	 * 
	 * @param company_id
	 * @param apartment_fee_category_id
	 * @param rate_type_id
	 * @param apartmentFee
	 * @param dm
	 * @return
	 */
	int calculationFeeByCategoryId(String company_id, String apartment_fee_category_id, String rate_type_id,
			ApartmentFee apartmentFee, DecimalFormat dm);
	/**
	 * 
	 * @param company_id
	 * @param language_id
	 * @param room_id
	 * @param previous_month
	 * @param previous_year
	 * @param first_date
	 * @param last_date
	 * @param totals
	 * @param list
	 * @return
	 */
	int selectAllCategoriesAssignCalculation(String company_id, String language_id, String room_id, String previous_month,
			String previous_year, String first_date, String last_date,
			ApartmentFeeTotals totals, List<ApartmentFee> list);
	/**
	 * Get list apartment fee by apartment_fee_formula of category
	 * 
	 * @param company_id
	 * @param language_id
	 * @param apartment_fee_category_id
	 * @param apartmentServicesUsing
	 * @param list_formula
	 * @param dm
	 * @return
	 */
	int selectAll(String company_id, String language_id, String apartment_fee_category_id,
			ApartmentServicesUsing apartmentServicesUsing, List<ApartmentFeeCategoryFormula> list_formula, DecimalFormat dm);

	/**
	 * Get list apartment fee by apartment_fee_formula of category
	 * 
	 * @param company_id
	 * @param language_id
	 * @param apartment_fee_category_id
	 * @param apartmentFee
	 * @param list_formula
	 * @param dm
	 * @return
	 */
	int selectAllV2(String company_id, String language_id, String apartment_fee_category_id, ApartmentFee apartmentFee,
			List<ApartmentFeeCategoryFormula> list_formula, DecimalFormat dm);
	/**
	 * Get calculation apartment fee by apartment_fee_formula of categories
	 * 
	 * @param company_id
	 * @param apartment_fee_category_id
	 * @param rate_type_id
	 * @param apartmentFee
	 * @param dm
	 * @return
	 */
	int calculationFeeByCategoryIdV2(String company_id, String apartment_fee_category_id, String rate_type_id,
			ApartmentFee apartmentFee, DecimalFormat dm);
}
