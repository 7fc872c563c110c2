package com.mitanor.apartment_fee_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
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
	 * Builds the filter conditions and the paging SQL for the detail report, runs it,
	 * and fills the fee list and the paging totals. Returns 1 on success, -1 otherwise.
	 */
	@Override
	public int selectAllDetailReport(String company_id, String language_id, ApartmentFee obj, String location_id, String page_size, String page_index, List<ApartmentFee> listApartmentFee, PagingInfo page) {
		Connection connection = null;
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		int uid = -1;
		try {
			String sql = "";
			String condition = "";
			ArrayList sql_parameter = new ArrayList();
			if (obj != null) {
				if (obj.getRoomTypeId() > 0) {
					// The first filter added gets no leading "and". The prefix is chosen by the
					// parameter count, which works because each filter adds exactly one parameter.
					condition += (sql_parameter.size() > 0 ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n ");
					sql_parameter.add(obj.getRoomTypeId());
				}
				if (obj.getRoomId() > 0) {
					condition += (sql_parameter.size() > 0 ? " and r.room_id = ? \n " : " r.room_id = ? \n ");
					sql_parameter.add(obj.getRoomId());
				}
				if (obj.getApartmentFeeCategoryId() > 0) {
					condition += (sql_parameter.size() > 0 ? " and f.apartment_fee_category_id = ? \n " : " f.apartment_fee_category_id = ? \n ");
					sql_parameter.add(obj.getApartmentFeeCategoryId());
				}
				if (obj.getMonth() > 0) {
					condition += (sql_parameter.size() > 0 ? " and f.month = ? \n " : " f.month = ? \n ");
					sql_parameter.add(obj.getMonth());
				}
				if (obj.getYear() > 0) {
					condition += (sql_parameter.size() > 0 ? " and f.year = ? \n " : " f.year = ? \n ");
					sql_parameter.add(obj.getYear());
				}
				// Unlike the id filters, 0 is a real filter value here. Only a negative value
				// skips the is_first condition.
				if (obj.getIsFirst() >= 0) {
					condition += (sql_parameter.size() > 0 ? " and f.is_first = ? \n " : " f.is_first = ? \n ");
					sql_parameter.add(obj.getIsFirst());
				}
			}
			// location_id is a comma-separated list sent as one parameter to the split function.
			// An empty string or "-1" means no location filter.
			if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
				String s = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
				condition += (sql_parameter.size() > 0 ? " and " + s : s) + " \n ";
				sql_parameter.add(location_id);
			}

			// page_index is 1-based, and the window is exclusive at both ends. With page_index 2
			// and page_size 20, lower is 20 and upper is 41, so rows 21 to 40 are returned. A
			// non-numeric value throws here and the method returns -1.
			int lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			// SET NOCOUNT ON stops row-count messages, so the first result of execute() is the
			// page query. The batch then yields a second result set holding the totals. The count
			// query joins only f and r, so every filter condition may reference only those two
			// aliases.
			sql = "SET NOCOUNT ON; " + "\n " + " select t.* " + "\n " + " from " + "\n " + " ( "
					+ "\n     " + " select  "
					+ "\n         " + " ROW_NUMBER() OVER (ORDER BY f.room_id, cat.sort asc ) as stt, "
					+ "\n         " + " f.*, "
					+ "\n         " + " m.master_name as room_name, "
					+ "\n         " + " r.room_type_id, "
					+ "\n         " + " rt.master_name as room_type_name, "
					+ "\n         " + " m1.master_name as  category_name, "
					+ "\n         " + " cat.unit_id, "
					+ "\n         " + " m2.master_name as unit_name "
					+ "\n     " + " from " + CommonService.getTableName(company_id, "apartment_fee") + " as f "
					+ "\n         " + " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = f.room_id "
					+ "\n         " + " left join " + CommonService.getTableName(company_id, "apartment_fee_categories") + " as cat on cat.apartment_fee_category_id = f.apartment_fee_category_id "
					+ "\n         " + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = f.room_id and m.master_table = 'rooms' and m.language_id = ? "
					+ "\n         " + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? "
					+ "\n         " + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m1 on m1.master_id = f.apartment_fee_category_id and m1.master_table = 'apartment_fee_categories' and m1.language_id = ? "
					+ "\n         " + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m2 on m2.master_id = cat.unit_id and m2.master_table = 'unit' and m2.language_id = ? "
					+ "\n " + (condition.equals("") ? " " : "     where " + condition) + " \n "
					+ " ) as t " + "\n "
					+ " where t.stt > " + lower + " and t.stt < " + upper + " \n "
					+ " select ceiling(cast(count(f.apartment_fee_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as total_pages,count(f.apartment_fee_id) as total_rows \n " +
					" from " + CommonService.getTableName(company_id, "apartment_fee") + " f " + "\n " +
					" left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = f.room_id " + "\n " +
					(condition.equals("") ? " " : " where " + condition) + " \n " +
					" \n";
			connection = SQLConnFactory.getConnection(company_id);
			statement = connection.prepareStatement(sql);
			// Bind order must follow placeholder order in the SQL text: the four language ids in
			// the joins, then the condition values for the page query, then the same values again
			// for the count query.
			int count = 1;
			// language placeholders of the four joins in the first query
			for (int i = 0; i < 4; i++) {
				statement.setString(count++, language_id);
			}
			// the same condition is used by both queries, so its parameters are bound twice
			if (sql_parameter.size() > 0) {
				for (int i = 0; i < sql_parameter.size(); i++) {
					// Every filter value is bound as a string, whatever its Java type.
					String value = sql_parameter.get(i).toString();
					statement.setString(count++, value);
				}
				for (int i = 0; i < sql_parameter.size(); i++) {
					String value = sql_parameter.get(i).toString();
					statement.setString(count++, value);
				}
			}
			boolean hasResult = statement.execute();
			// If the first statement returns no result set, uid stays -1 and the list is left
			// untouched.
			if (hasResult) {
				resultSet = statement.getResultSet();
				while (resultSet.next()) {
					ApartmentFee apartmentfee = new ApartmentFee();
					apartmentfee.setApartmentFeeId(resultSet.getLong("apartment_fee_id"));
					apartmentfee.setVoucherCode(resultSet.getString("voucher_code"));
					apartmentfee.setApartmentFeeCategoryId(resultSet.getInt("apartment_fee_category_id"));
					apartmentfee.setApartmentFeeCategoryName(resultSet.getString("category_name"));
					apartmentfee.setDescription(resultSet.getString("description"));
					apartmentfee.setDescriptionJson(resultSet.getString("description_json"));
					apartmentfee.setRoomId(resultSet.getLong("room_id"));
					apartmentfee.setRoomName(resultSet.getString("room_name"));
					apartmentfee.setRoomTypeId(resultSet.getLong("room_type_id"));
					apartmentfee.setRoomTypeName(resultSet.getString("room_type_name"));
					apartmentfee.setEffectiveDate(resultSet.getString("effective_date"));
					apartmentfee.setMonth(resultSet.getInt("month"));
					apartmentfee.setYear(resultSet.getInt("year"));
					apartmentfee.setOldIndex(resultSet.getDouble("old_index"));
					apartmentfee.setNewIndex(resultSet.getDouble("new_index"));
					apartmentfee.setQuantity(resultSet.getDouble("quantity"));
					apartmentfee.setAmount(resultSet.getDouble("amount"));
					apartmentfee.setIsProgressiveFormula(resultSet.getBoolean("is_progressive_formula"));
					apartmentfee.setCurrencyCode(resultSet.getString("currency_code"));
					apartmentfee.setExchangeRate(resultSet.getDouble("exchange_rate"));
					apartmentfee.setTotalAmount(resultSet.getDouble("total_amount"));
					apartmentfee.setTaxRate(resultSet.getDouble("tax_rate"));
					apartmentfee.setTaxAmount(resultSet.getDouble("tax_amount"));
					apartmentfee.setServiceCharge(resultSet.getDouble("service_charge"));
					apartmentfee.setServiceChargeAmount(resultSet.getDouble("service_charge_amount"));
					apartmentfee.setEvrmFeeType(resultSet.getString("evrm_fee_type"));
					apartmentfee.setEvrmFeeAmount(resultSet.getDouble("evrm_fee_amount"));
					apartmentfee.setEvrmFeeTotal(resultSet.getDouble("evrm_fee_total"));
					apartmentfee.setGrandTotal(resultSet.getDouble("grand_total"));
					apartmentfee.setCreatedDate(resultSet.getString("created_date"));
					apartmentfee.setCreatedById(resultSet.getInt("created_by_id"));
					apartmentfee.setCreatedByName(resultSet.getString("created_by_name"));
					apartmentfee.setOldPeriodDate(resultSet.getString("old_period_date"));
					apartmentfee.setPeriodDate(resultSet.getString("period_date"));
					apartmentfee.setImagePath(resultSet.getString("image_path"));
					apartmentfee.setUnitId(resultSet.getLong("unit_id"));
					apartmentfee.setUnitName(resultSet.getString("unit_name"));
					// Rows are appended to the caller's list; it is not cleared first.
					listApartmentFee.add(apartmentfee);
				}
				// Moving to the next result closes the page result set. The variable then refers
				// to the totals set, which the finally block closes.
				hasResult = statement.getMoreResults();
				if (hasResult) {
					resultSet = statement.getResultSet();
					// If the totals query returns no row, page keeps the values it came in with.
					if (resultSet.next()) {
						page.setTotalPage(resultSet.getInt("total_pages"));
						page.setTotalRow(resultSet.getInt("total_rows"));
					}
				}
				// Success is reported even when the page is empty.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeModelSQL.selectAllDetail : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(resultSet);
			SQLConnFactory.safeClose(statement);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

}
