package com.mitanor.apartment_fee_service;

import com.mitanor.common.CommonService;
import com.mitanor.database_service.SQLConnFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ApartmentFeeTotalsModelSQL implements ApartmentFeeTotalsModel {

	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Loads one room's fees for the month and year in obj into apartmentfeetotals, which is filled
	 * in place. Returns 1 once a result set was read, even with no rows, and -1 otherwise.
	 */
	@Override
	public int selectMonthlyFee(String company_id,String language_id, ApartmentFeeTotals obj,	ApartmentFeeTotals apartmentfeetotals) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;	
		// Stays -1 unless the first result is a result set.
		int uid  = -1;
		try {
			List<ApartmentFee> listApartmentFee = new ArrayList<ApartmentFee>();
			// Both the connection and the table names depend on company_id, so each company reads
			// its own tables.
			connection = SQLConnFactory.getConnection(company_id);
			// Two result sets: the fee lines of the month, then the month's total with the default owner
			cs = connection.prepareStatement(
					 "SET NOCOUNT ON;  \n " +
					 " select  \n " +
					 "     f.*,  \n " +
					 "     m.master_name as room_name, \n " +
					 "     m1.master_name as  category_name, \n " +
					 "     cat.unit_id,  \n " +
					 "     m2.master_name as unit_name  \n " +
					 " from " + CommonService.getTableName(company_id, "apartment_fee") + " as f  \n " +
					 " left join " + CommonService.getTableName(company_id, "apartment_fee_categories") + " as cat on cat.apartment_fee_category_id = f.apartment_fee_category_id  \n " +
					 " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = f.room_id and m.master_table = 'rooms' and m.language_id = ?  \n " +
					 " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m1 on m1.master_id = f.apartment_fee_category_id and m1.master_table = 'apartment_fee_categories' and m1.language_id = ?  \n " +
					 " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m2 on m2.master_id = cat.unit_id and m2.master_table = 'unit' and m2.language_id = ?  \n " +
					 " where  \n " +
					 "     f.is_first = 0 and  \n " +
					 "     f.room_id = " + String.valueOf(obj.getRoomId()) + " and  \n " +								
					 "     f.month = " + String.valueOf(obj.getMonth()) + "  and  \n " +
					 "     f.year = " + String.valueOf(obj.getYear()) + "   \n " +	
					 " order by f.room_id, cat.sort asc  \n " +
					 " select top 1  \n " +
					 "     f.*,  \n " +
					 "  \n " +
					 "     m.master_name as room_name, \n " + 
					 "      o.owner_name, \n " +
					 "     o.phone as owner_phone, \n " +
					 "     o.address_contact as owner_address_contact, \n " +
					 "     o.address owner_address, \n " +
					 "     o.email as owner_email_address \n " +
					 " from " + CommonService.getTableName(company_id, "apartment_fee_totals") + " as f \n " +
					 "  left join ( \n " +
					 "     select room_id,max(owner_id) as  owner_id \n " +
					 "     from " + CommonService.getTableName(company_id, "owner_rooms") + " \n " +
					 "     where is_default = 1 \n " +
					 "     group by room_id \n " +
					 "	) as t1 on f.room_id = t1.room_id \n " +
					 "	left join " + CommonService.getTableName(company_id, "owners") + " o on o.owner_id = t1.owner_id \n " +
					 " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = f.room_id and m.master_table = 'rooms' and m.language_id = ?  \n " +
					 " where "	 +	
					 "     f.[room_id] = " + String.valueOf(obj.getRoomId()) +	" and \n " +
					 "     f.month = " + String.valueOf(obj.getMonth()) + " and \n " +
					 "     f.year = " + String.valueOf(obj.getYear()) + " \n " );
			// Four placeholders, all the language: rooms, categories and units in the first query,
			// then rooms in the second. Adding a join with a placeholder shifts these indexes.
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, language_id);
			cs.setString(4, language_id);
								
			// SET NOCOUNT ON keeps row counts out of the results, so the first result is the
			// fee-line result set. Without it, execute could return false and the method would
			// return -1.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				// Rows come ordered by the category's sort column, so the list follows that order.
				while (rs.next()) {
					ApartmentFee apartmentfee = new ApartmentFee();					
					apartmentfee.setApartmentFeeId(rs.getLong("apartment_fee_id"));
					apartmentfee.setApartmentFeeCategoryId(rs.getInt("apartment_fee_category_id"));
					apartmentfee.setApartmentFeeCategoryName(rs.getString("category_name"));
					apartmentfee.setDescription(rs.getString("description"));
					apartmentfee.setDescriptionJson(rs.getString("description_json"));
					apartmentfee.setIsCalculated(rs.getInt("is_calculated"));
					apartmentfee.setReasonNotCalculation(rs.getString("reason_not_calculation"));
					apartmentfee.setNumberOfPerson(rs.getDouble("number_of_person"));
					apartmentfee.setNorms(rs.getDouble("norms"));
					apartmentfee.setRoomId(rs.getLong("room_id"));
					apartmentfee.setRoomName(rs.getString("room_name"));
					apartmentfee.setEffectiveDate(rs.getString("effective_date"));
					apartmentfee.setMonth(rs.getInt("month"));
					apartmentfee.setYear(rs.getInt("year"));
					apartmentfee.setOldIndex(rs.getDouble("old_index"));
					apartmentfee.setNewIndex(rs.getDouble("new_index"));
					apartmentfee.setQuantity(rs.getDouble("quantity"));
					apartmentfee.setAmount(rs.getDouble("amount"));								
					apartmentfee.setCurrencyCode(rs.getString("currency_code"));
					apartmentfee.setExchangeRate(rs.getDouble("exchange_rate"));
					apartmentfee.setTotalAmount(rs.getDouble("total_amount"));
					apartmentfee.setTaxRate(rs.getDouble("tax_rate"));
					apartmentfee.setTaxAmount(rs.getDouble("tax_amount"));								
					apartmentfee.setServiceCharge(rs.getDouble("service_charge"));
					apartmentfee.setServiceChargeAmount(rs.getDouble("service_charge_amount"));								
					apartmentfee.setGrandTotal(rs.getDouble("grand_total"));								
					apartmentfee.setCreatedDate(rs.getString("created_date"));
					apartmentfee.setCreatedById(rs.getInt("created_by_id"));									
					apartmentfee.setCreatedByName(rs.getString("created_by_name"));
					apartmentfee.setImagePath(rs.getString("image_path"));
					apartmentfee.setOldPeriodDate(rs.getString("old_period_date"));
                    apartmentfee.setEvrmFeeType(rs.getString("evrm_fee_type"));
                    apartmentfee.setEvrmFeeAmount(rs.getDouble("evrm_fee_amount"));
                    apartmentfee.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
                    apartmentfee.setPeriodDate(rs.getString("period_date"));
                    // Per JDBC, a NULL here reads as false.
                    apartmentfee.setIsProgressiveFormula(rs.getBoolean("is_progressive_formula"));
                    // unit_id comes from a left join, so a fee without a category row reads as 0
                    // here.
                    apartmentfee.setUnitId(rs.getLong("unit_id"));
                    apartmentfee.setUnitName(rs.getString("unit_name"));
                    apartmentfee.setRateTypeId(rs.getInt("rate_type_id"));
                    
                    apartmentfeetotals.setOwnerName(rs.getString("owner_name"));
                    apartmentfeetotals.setOwnerPhone(rs.getString("owner_phone"));
                    apartmentfeetotals.setOwnerAddressContact(rs.getString("owner_address_contact"));
                    apartmentfeetotals.setOwnerAddress(rs.getString("owner_address"));
                    apartmentfeetotals.setOwnerEmailAddress(rs.getString("owner_email_address"));

					listApartmentFee.add(apartmentfee);
				}
				// getMoreResults closes the fee-line result set before moving to the totals one,
				// so rs is reassigned here.
				kq = cs.getMoreResults();
				if(kq) {
					rs = cs.getResultSet();
					// Reads only the single top row. With no totals row, the totals fields keep
					// what the caller passed in, but the fee list is still set and 1 is returned.
					if(rs.next()) {
	
						apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));						
						apartmentfeetotals.setRoomId(rs.getLong("room_id"));
						apartmentfeetotals.setRoomName(rs.getString("room_name"));
						apartmentfeetotals.setMonth(rs.getLong("month"));
						apartmentfeetotals.setYear(rs.getLong("year"));
						apartmentfeetotals.setAmount(rs.getDouble("amount"));
						apartmentfeetotals.setExchangeRate(rs.getDouble("exchange_rate"));
						apartmentfeetotals.setCurrencyCode(rs.getString("currency_code"));
						apartmentfeetotals.setTotalAmount(rs.getDouble("total_amount"));
						apartmentfeetotals.setTaxRate(rs.getDouble("tax_rate"));
						apartmentfeetotals.setTaxAmount(rs.getDouble("tax_amount"));
						apartmentfeetotals.setServiceCharge(rs.getDouble("service_charge"));
						apartmentfeetotals.setNumberOfDays(rs.getInt("number_of_days"));
						apartmentfeetotals.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
						apartmentfeetotals.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
						apartmentfeetotals.setGrandTotal(rs.getDouble("grand_total"));	
						apartmentfeetotals.setCreatedDate(rs.getString("created_date"));
						apartmentfeetotals.setCreatedById(rs.getInt("created_by_id"));
						apartmentfeetotals.setCreatedByName(rs.getString("created_by_name"));						
						apartmentfeetotals.setRemark(rs.getString("remark"));
						apartmentfeetotals.setIsPayment(rs.getInt("is_payment"));
						apartmentfeetotals.setPaymentDate(rs.getString("payment_date"));
						apartmentfeetotals.setReceiveById(rs.getInt("receive_by_id"));
						apartmentfeetotals.setReceiveByName(rs.getString("receive_by_name"));
					}
				}
				// Set even when empty, so callers get an empty list rather than whatever the
				// object held before.
				apartmentfeetotals.setApartmentFeeList(listApartmentFee);
				uid = 1;
			}
		}catch (Exception ex) {
			// Failures are only logged, and uid stays -1. apartmentfeetotals may already hold some
			// fields from rows read before the error.
			logger.error("ApartmentFeeTotalsModelSQL.selectMonthlyFee : " + ex.getMessage() , ex);
		}finally {
			// Closed in reverse order of opening. Each close runs even when the query failed and
			// some of these are still null.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
