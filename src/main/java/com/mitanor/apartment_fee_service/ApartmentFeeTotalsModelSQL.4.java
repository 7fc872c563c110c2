package com.mitanor.apartment_fee_service;

import com.mitanor.common.CommonService;
import com.mitanor.database_service.SQLConnFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Reads monthly fee data from per-company tables, whose names come from
 * CommonService.getTableName, over a connection opened and closed within each call. The SQL is
 * T-SQL (SET NOCOUNT, isnull, top 1).
 */
public class ApartmentFeeTotalsModelSQL implements ApartmentFeeTotalsModel {

	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Loads the monthly fee printout data for a room: the fee lines, the
	 * room totals with owner details, and the fee groups.
	 */
	@Override
	public int selectPrintMonthlyFee(String company_id,String language_id, ApartmentFeeTotals obj,ApartmentFeeTotals apartmentfeetotals) {
		Connection connection = null;		
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Result code: 1 once the first result set has been read, -1 on an exception or when the
		// batch returns no result set first.
		int uid = -1;
		try {		
			List<ApartmentFee> listApartmentFee = new ArrayList<ApartmentFee>();
			List<ApartmentFeeGroup> listApartmentFeeGroup = new ArrayList<ApartmentFeeGroup>();
			connection = SQLConnFactory.getConnection(company_id);
			// This one batch returns three result sets, and the code below reads them in this
			// order: the fee lines, one totals row with owner and block, then the fee-group names.
			// SET NOCOUNT ON stops row counts from showing up as extra results, so execute() and
			// getMoreResults() land on the selects. The second union branch lists its columns by
			// position to match select * on apartment_fee. A column added to or reordered in that
			// table must be matched there, or the union fails. Rows from the skip table with
			// status 1 become zero-total fee lines.
			cs = connection.prepareStatement(  "SET NOCOUNT ON;  \n"
						+  "  set dateformat ymd \n"
						+  "  select  \n"
						+  "      f.*,  \n"
						+  "      m.master_name as room_name, \n"
						+  "      m1.master_name as  category_name, \n"
						+ "      cat.unit_id, \n"
						+ "      cat.is_monthly_index, \n"
						+ "      cat.apartment_fee_group_id, \n"
						+ "      m2.master_name as unit_name, \n"
						+ "      isnull(dk.DAU_KY,0) as no_cu, \n"
						+ "      f.grand_total + isnull(dk.DAU_KY,0) as tong_cong \n"
						+  "  from ( \n"
						+  "      select *  \n"						
						+   "      from "+CommonService.getTableName(company_id,"apartment_fee")+" \n"						
						+  "      where  [is_first] = 0 and [room_id] = "+ String.valueOf(obj.getRoomId()) +" and [month] = "+ String.valueOf(obj.getMonth()) +" and [year] = "+ String.valueOf(obj.getYear()) +" \n"						
						+  "      union all \n"
						+  "      SELECT \n"
						+  "         0 as [apartment_fee_id]\n"	
						+  "         ,'' as [voucher_code]\n"	
						+  "         ,skips.[apartment_fee_category_id]\n"	
						+  "         ,'' as [apartment_fee_category_name]\n"	
						+  "         ,'' as [description]\n"	
						+  "         ,skips.[room_id]\n"	
						+  "         ,case when a.is_monthly_index = 0 then skips.[period_date] else u_current.[period_date] end as [effective_date]\n"	
						+  "         ,skips.[months] as [month]\n"	
						+  "         ,skips.[years] as [year]\n"	
						+  "         ,isnull(u_current.old_index,0) as old_index\n"	
						+  "         ,isnull(u_current.new_index,0) as new_index\n"	
						+  "         ,isnull(case when a.apartment_fee_category_id = 1 then r.acreage_ownership \n"
						+  "                when a.[is_monthly_index] = 1        then isnull(u_current.quantity,0) \n"
						+  "                else  a.monthly_quantity end, 0) as quantity\n"		
						+  "         ,isnull(c.price,0) as [amount]\n"	
						+  "         ,a.[is_progressive_formula]\n"	
						+  "         ,'VND' as [currency_code]\n"	
						+  "         ,1 as [exchange_rate]\n"	
						+  "         ,[total_amount]\n"	
						+  "         ,isnull(c.vat_tax_percent,0) as tax_rate\n"
						+  "         ,0 as [tax_amount]\n"
						+  "         ,0 as [service_charge]\n"
						+  "         ,0 as [service_charge_amount]\n"
						+  "         ,'by_percent' [evrm_fee_type]\n"
						+  "         ,isnull(c.evrm_tax_percent,0) as [evrm_fee_amount]\n"
						+  "         ,0 as [evrm_fee_total]\n"
						+  "         ,0 as [grand_total]\n"
						+  "         ,skips.[created_date]\n"
						+  "         ,skips.[created_by_id]\n"
						+  "         ,skips.[created_by_name]\n"
						+  "         ,case when a.is_monthly_index = 0 then skips.[old_period_date] else u_current.[old_period_date] end as [old_period_date]\n"
						+  "         ,case when a.is_monthly_index = 0 then skips.[period_date] else u_current.[period_date] end as [period_date]\n"	
						+  "         ,isnull(u_current.upload_file,'') as image_path\n"	
						+  "         ,a.[rate_type_id]\n"	
						+  "         ,0 as [client_id]\n"	
						+  "         ,'' as [client_name]\n"	
						+  "         ,'' as [cell_phone]\n"	
						+  "         ,'' as [email_address]\n"	
						+  "         ,'' as [relationship_id]\n"	
						+  "         ,1 as [debt_type]\n"	
						+  "         ,0 [is_first]\n"	
						+  "         ,'' as [description_json]\n"	
						+  "         ,0 as [is_calculated]\n"	
						+  "         ,isnull(skips.remark,'') as reason_not_calculation\n"	
						+  "         ,isnull(norms.[number_of_person],0) as [number_of_person]\n"	
						+  "         ,isnull(norms.[norms],0) as [norms] \n"	
						+  "      FROM \n"	
						+  "         "+CommonService.getTableName(company_id,"apartment_fee_skip_calculations")+" skips \n"
						+  "         left join "+CommonService.getTableName(company_id,"rooms")+" r on skips.room_id = r.room_id \n"	
						+  "         left join "+CommonService.getTableName(company_id,"apartment_fee_categories_assign")+" as a on a.room_id = skips.room_id and  a.apartment_fee_category_id = skips.apartment_fee_category_id \n"	
						+  "         left join "+CommonService.getTableName(company_id,"apartment_fee_categories")+" as c on c.apartment_fee_category_id = a.apartment_fee_category_id\n"	
						+  "         left join "+CommonService.getTableName(company_id,"apartment_services_using")+" u_current on u_current.room_id = skips.room_id and  u_current.apartment_fee_category_id =skips.apartment_fee_category_id and u_current.[month] = skips.months and u_current.[year] = skips.years \n"
						+  "         left join (select room_id,number_of_person,norms, 3 as apartment_fee_category_id from "+CommonService.getTableName(company_id,"room_water_norms")+" ) as norms on norms.room_id =skips.room_id and norms.apartment_fee_category_id = skips.apartment_fee_category_id \n"	
						+  "     WHERE \n"	
						+  "          skips.[status] = 1 and \n"	
						+  "          skips.room_id = "+ String.valueOf(obj.getRoomId()) +" and \n"	
						+  "          skips.[months] = "+ String.valueOf(obj.getMonth()) +" and \n"	
						+  "          skips.[years] = "+ String.valueOf(obj.getYear()) +" \n"
						+  "  ) as f \n"	
						+  "  left join "+CommonService.getTableName(company_id,"apartment_fee_categories")+" as cat on cat.apartment_fee_category_id = f.apartment_fee_category_id  \n"
						+  "  left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = f.room_id and m.master_table = 'rooms' and m.language_id = ?  \n"
						+  "  left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m1 on m1.master_id = f.apartment_fee_category_id and m1.master_table = 'apartment_fee_categories' and m1.language_id = ?  \n"
						+  "  left join "+CommonService.getTableName(company_id,"master_multi_language")+" as m2 on m2.master_id = cat.unit_id and m2.master_table = 'unit' and m2.language_id = ?  \n"
						+ "  left join ( \n"
						+ "\t  select t.apartment_fee_category_id,t.room_id,SUM(t.NO_PHAI_THU) - (SUM(t.NO_PHAI_TRA) + SUM(t.DA_THU)) + SUM(t.DA_TRA) as DAU_KY \n"
						+ "\t  from (\n"
						+ "     SELECT dv.apartment_fee_category_id,dv.room_id,CASE WHEN dv.DEBT_TYPE = 1 THEN dv.grand_total ELSE 0 END AS NO_PHAI_THU,CASE WHEN dv.DEBT_TYPE = 0 THEN dv.grand_total ELSE 0 END AS NO_PHAI_TRA,0 AS DA_THU,0 AS DA_TRA \n"		
						+ "     FROM "+CommonService.getTableName(company_id,"apartment_fee")+" AS dv \n"	
						+ "     WHERE room_id = "+String.valueOf(obj.getRoomId())+" and ((dv.[month] < "+ String.valueOf(obj.getMonth()) +" and dv.[year] = "+ String.valueOf(obj.getYear()) +" ) or dv.[year] < "+ String.valueOf(obj.getYear()) +") \n"
						+ "     UNION ALL\n"
						+ "     SELECT dv.apartment_fee_category_id,dv.room_id ,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN dv.CASH_TYPE = 0 THEN dv.total_amount ELSE 0 END AS DA_THU,CASE WHEN dv.CASH_TYPE = 1 THEN dv.total_amount ELSE 0 END AS DA_TRA \n"
						+ "     FROM "+CommonService.getTableName(company_id,"apartment_fee_receipt_payment")+" AS dv \n"	
						+ "     WHERE dv.bill_type = 1 and \n"	
						+ "          dv.room_id = "+ String.valueOf(obj.getRoomId()) +" and ((dv.[month] < "+ String.valueOf(obj.getMonth()) +" and dv.[year] = "+ String.valueOf(obj.getYear()) +" ) or dv.[year] < "+ String.valueOf(obj.getYear()) +") \n"
						+ "     UNION ALL\n"
						+ "     SELECT dv.apartment_fee_category_id,dv.room_id,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN pv.CASH_TYPE = 0 THEN dv.grand_total ELSE 0 END AS DA_THU,CASE WHEN pv.CASH_TYPE = 1 THEN dv.grand_total ELSE 0 END AS DA_TRA \n"
						+ "     FROM "+CommonService.getTableName(company_id,"apartment_fee_payment")+" AS dv "
						+ "     left join "+CommonService.getTableName(company_id,"apartment_fee_receipt_payment")+" AS pv on dv.room_id = pv.room_id and dv.receipt_payment_code = pv.receipt_payment_code \n"
						+ "     WHERE pv.bill_type = 2 and \n"	
						+ "          dv.room_id = "+ String.valueOf(obj.getRoomId()) +" and \n"	
						+ "          ((dv.[month] < "+ String.valueOf(obj.getMonth()) +" and dv.[year] = "+ String.valueOf(obj.getYear()) +") or dv.[year] < "+ String.valueOf(obj.getYear()) +") and \n"	
						+ "         ((pv.[month] < "+ String.valueOf(obj.getMonth()) +" and pv.[year] = "+ String.valueOf(obj.getYear()) +") or pv.[year] < "+ String.valueOf(obj.getYear()) +") \n"
						+ "   ) as t \n "
						+ "\t  group by t.apartment_fee_category_id,t.room_id \n"
						+ "  ) as dk on dk.room_id = f.room_id and dk.apartment_fee_category_id = f.apartment_fee_category_id \n"
						+  "  where \n"
						+  "      f.is_first = 0 and f.room_id = "+ String.valueOf(obj.getRoomId()) +" and \n"	
						+  "      f.month = "+ String.valueOf(obj.getMonth()) +" and f.year = "+ String.valueOf(obj.getYear()) +" \n"
						+  "  order by f.room_id, cat.sort asc  \n"
						+  "  select top 1  \n"
						+  "      f.*,  \n"
						+  "   \n"
						+  "      m.master_name as room_name, \n"
						+  "       o.owner_id, \n"
						+  "      o.owner_name, \n"
						+  "      o.phone as owner_phone, \n"
						+  "      o.address_contact as owner_address_contact, \n"
						+  "      o.address owner_address, \n"
						+  "      o.email as owner_email_address, \n"
						+  "      bl.parent_id as block_id, \n"
						+  "      block.master_name as block_name \n"
						+  "  from "+CommonService.getTableName(company_id,"apartment_fee_totals")
						+  " as f \n"
						+  "   left join ( \n"
						+  "      select room_id,max(owner_id) as  owner_id \n"
						+  "      from "+CommonService.getTableName(company_id,"owner_rooms")
						+  " \n"
						+  "      where is_default = 1 \n"
						+  "      group by room_id \n"
						+  " \t) as t1 on f.room_id = t1.room_id \n"
						+  " \tleft join "+CommonService.getTableName(company_id,"owners")
						+  " o on o.owner_id = t1.owner_id \n"
						+  " \tleft join "+CommonService.getTableName(company_id,"rooms")+" r on r.room_id = f.room_id \n"
						+  "  left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ?  \n"
						+  " \tleft join "+CommonService.getTableName(company_id,"locations")
						+  " bl on r.location_id = bl.location_id \n"
						+  "  left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as block on block.master_id = bl.parent_id and block.master_table = 'locations' and block.language_id = ?  \n"
						+  "  where      f.[room_id] = " + String.valueOf(obj.getRoomId()) + " and \n"
						+  "      f.month = " + String.valueOf(obj.getMonth()) + " and \n"
						+  "      f.year = " + String.valueOf(obj.getYear()) + " \n"
						+  "  select * \n"
						+  "  from " + CommonService.getTableName(company_id,"pms_master_multi_language") + " \n"
						+  "  where master_table ='apartment_fee_group' and language_id = ? \n"
						+  " ");
			// every placeholder in the batch above is the language id
			for (int i = 1; i <= 6; i++) {
				// The batch has six placeholders: three in the fee-line query (room, category and
				// unit names), two in the totals query (room and block names), and one in the
				// group query. A new placeholder needs the loop bound raised.
				cs.setString(i, language_id);
			}
			// False here means the first result was not a result set. uid then stays -1 and
			// apartmentfeetotals is left untouched.
			boolean kq = cs.execute();
			if(kq)
			{
				rs = cs.getResultSet();
				while(rs.next())
				{
					ApartmentFee apartmentfee = new ApartmentFee();
					apartmentfee.setApartmentFeeId(rs.getLong("apartment_fee_id"));
					apartmentfee.setApartmentFeeCategoryId(rs.getInt("apartment_fee_category_id"));				
					apartmentfee.setApartmentFeeCategoryName(rs.getString("category_name"));
					apartmentfee.setDescription(rs.getString("description"));
					apartmentfee.setDescriptionJson(rs.getString("description_json"));	
					// Skipped lines always carry is_calculated 0, and their skip remark (or '')
					// becomes the reason shown.
					apartmentfee.setIsCalculated(rs.getInt("is_calculated"));
					apartmentfee.setReasonNotCalculation(rs.getString("reason_not_calculation"));
					// The norms subquery tags every row with category id 3, so person count and
					// norms are only filled for category 3 lines. All other lines get 0.
					apartmentfee.setNumberOfPerson(rs.getDouble("number_of_person"));
					apartmentfee.setNorms(rs.getDouble("norms"));
					apartmentfee.setRoomId(rs.getLong("room_id"));
					apartmentfee.setRoomName(rs.getString("room_name"));
					apartmentfee.setEffectiveDate(rs.getString("effective_date"));
					apartmentfee.setMonth(rs.getInt("month"));
					apartmentfee.setYear(rs.getInt("year"));
					apartmentfee.setOldIndex(rs.getDouble("old_index"));
					apartmentfee.setNewIndex(rs.getDouble("new_index"));
					// For skipped lines, category 1 takes the room's acreage_ownership.
					// Monthly-index categories take the month's usage quantity, and the rest take
					// the assigned monthly_quantity. A missing value reads as 0.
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
					apartmentfee.setIsProgressiveFormula(rs.getBoolean("is_progressive_formula"));
					apartmentfee.setIsMonthlyIndex(rs.getInt("is_monthly_index"));
					apartmentfee.setApartmentFeeGroupId(rs.getLong("apartment_fee_group_id"));
					apartmentfee.setUnitId(rs.getLong("unit_id"));
					apartmentfee.setUnitName(rs.getString("unit_name"));
					apartmentfee.setRateTypeId(rs.getInt("rate_type_id"));
					// Opening balance for this category, built from all rows before the requested
					// month: earlier months of the same year plus every month of earlier years. It
					// equals receivable minus (payable plus collected) plus paid. For example, 500
					// receivable, 0 payable, 300 collected and 0 paid gives 200. Payment rows
					// without a matching bill_type 2 receipt drop out because of the filter on pv.
					apartmentfee.setNoCu(rs.getDouble("no_cu"));
					// Amount owed including carry-over: grand_total + no_cu. A line with
					// grand_total 150 and no_cu 200 prints 350.
					apartmentfee.setTongCong(rs.getDouble("tong_cong"));
					listApartmentFee.add(apartmentfee);
				}
				// With the default JDBC behaviour, getMoreResults() closes the current ResultSet,
				// so the fee lines must be fully read before this call.
				kq = cs.getMoreResults();
				if(kq)
				{
					rs = cs.getResultSet();
					// Only the first row is read. If the room has no totals row for the month,
					// these fields keep the values apartmentfeetotals already had, and the method
					// still returns 1.
					if(rs.next())
					{
						apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));
						apartmentfeetotals.setRoomId(rs.getLong("room_id"));
						apartmentfeetotals.setRoomName(rs.getString("room_name"));
						apartmentfeetotals.setBlockId(rs.getLong("block_id"));
						apartmentfeetotals.setBlockName(rs.getString("block_name"));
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
						apartmentfeetotals.setRepaymentPeriod(rs.getString("repayment_period"));
						// The owner is the highest owner_id among the room's default owners. With
						// none, getLong yields 0 and the owner strings are null.
						apartmentfeetotals.setOwnerId(rs.getLong("owner_id"));
						apartmentfeetotals.setOwnerName(rs.getString("owner_name"));
						apartmentfeetotals.setOwnerPhone(rs.getString("owner_phone"));
						apartmentfeetotals.setOwnerAddressContact(rs.getString("owner_address_contact"));
						apartmentfeetotals.setOwnerAddress(rs.getString("owner_address"));
						apartmentfeetotals.setOwnerEmailAddress(rs.getString("owner_email_address"));
					}
				}	
				// This call runs even when the totals result was missing, so the group names are
				// still reached.
				kq = cs.getMoreResults();
				if(kq)
				{
					rs = cs.getResultSet();
					while(rs.next())
					{
						ApartmentFeeGroup apartmentfee = new ApartmentFeeGroup();
						apartmentfee.setApartmentFeeGroupId(rs.getLong("master_id"));
						apartmentfee.setApartmentFeeGroupName(rs.getString("master_name"));
						listApartmentFeeGroup.add(apartmentfee);
					}
				}
				// Both lists are always set, even when empty, so callers get empty lists rather
				// than null after a successful read.
				apartmentfeetotals.setApartmentFeeList(listApartmentFee);
				apartmentfeetotals.setApartmentFeeGroupList(listApartmentFeeGroup);
				uid = 1;
			}
		} catch (Exception ex) {
			// Any failure while building, executing or reading the batch ends up here. The finally
			// block still closes everything before -1 is returned.
			uid = -1;			
			logger.error("ApartmentFeeTotalsModelSQL.selectPrintMonthlyFee : " + ex.getMessage(), ex);			
			return uid;
		} finally {
			// Only the last ResultSet assigned is closed here. The earlier ones were already
			// closed when getMoreResults() moved past them.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

}
