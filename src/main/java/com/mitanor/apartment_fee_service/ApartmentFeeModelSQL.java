/*
 * Reads, writes and prices fee lines, and keeps each room's monthly totals row in step with them.
 * Writers fill defaults with prepareFee, bind one shared column list through bindFee, then call
 * refreshTotals on the same connection, using the stored line read by selectLine when a line moved
 * or was deleted. Readers share the joined select of getSelectFeeSql, add their own filters and
 * map rows with readFee. Pricing loads a category's formula rows with loadFormula and either hands
 * them to CommonService as tiers or evaluates a stored expression on the server. Only the insert
 * that takes an ApartmentFeeTotals turns off auto-commit.
 */
package com.mitanor.apartment_fee_service;

import com.mitanor.apartment_fee_debt_voucher.ApartmentFeeCalculationCommon;
import com.mitanor.common.CommonService;
import com.mitanor.common.DateTime;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Data access for the fee lines of the apartment_fee table. Monthly lines have is_first = 0, opening
 * debts is_first = 1. Whenever monthly lines of a room and period change, the room's
 * apartment_fee_totals row is summed again with ApartmentFeeCalculationCommon.getSQLSummaryApartmentFee.
 * Failures are logged and reported as -1 rather than thrown.
 */
public class ApartmentFeeModelSQL implements ApartmentFeeModel {
	/**
	 * Shared instance handed out by getInstance. Methods keep nothing between calls in fields and
	 * open their own connection for the company_id of each call, so one instance serves every
	 * company.
	 */
	private static ApartmentFeeModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	// The 43 written columns of apartment_fee, in the order bindFee sets them.
	private static final String FEE_COLUMNS = ""
			+ " [voucher_code] ,[apartment_fee_category_id] ,[apartment_fee_category_name] ,[description] ,[room_id] ,[effective_date] ,[month] ,[year] \n"
			+ " ,[old_index] ,[new_index] ,[quantity] ,[amount] ,[is_progressive_formula] ,[currency_code] ,[exchange_rate] ,[total_amount] \n"
			+ " ,[tax_rate] ,[tax_amount] ,[service_charge] ,[service_charge_amount] ,[evrm_fee_type] ,[evrm_fee_amount] ,[evrm_fee_total] ,[grand_total] \n"
			+ " ,[created_date] ,[created_by_id] ,[created_by_name] ,[old_period_date] ,[period_date] ,[image_path] ,[rate_type_id] ,[client_id] \n"
			+ " ,[client_name] ,[cell_phone] ,[email_address] ,[relationship_id] ,[debt_type] ,[is_first] ,[description_json] ,[is_calculated] \n"
			+ " ,[reason_not_calculation] ,[number_of_person] ,[norms] \n";
	/**
	 * One placeholder per column of FEE_COLUMNS. A column added to apartment_fee must be added
	 * here, to FEE_COLUMNS, to bindFee and to the set list in updateByID, each in the same
	 * position; otherwise values land in the wrong columns.
	 */
	private static final String FEE_VALUES = "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	public static ApartmentFeeModelSQL getInstance() throws IOException {
		// The null check is repeated after taking the lock, so two threads that both saw null do
		// not each create an instance; once the instance exists, calls skip the lock.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentFeeModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	private String getInsertFeeSql(String company_id) {
		// NOCOUNT keeps the insert's row count from coming back as a result, so the first result
		// executeQuery sees is the SCOPE_IDENTITY select, the id generated in this statement's
		// scope. Callers read that id from column 1.
		return "SET NOCOUNT ON; insert into " + CommonService.getTableName(company_id, "apartment_fee") + " ( \n"
				+ FEE_COLUMNS + " ) values " + FEE_VALUES + "; \n SELECT SCOPE_IDENTITY() as result;";
	}

	/**
	 * The line with its names: room, room type, category, unit and fee group, translated into the
	 * language bound to the five placeholders, in the order rm, rt, m1, m2, g.
	 */
	private String getSelectFeeSql(String company_id) {
		// The text starts at the column list without the select keyword and ends after the joins
		// without a where. Callers put select, or a ROW_NUMBER column, before it and their own
		// where and order by after it. Its five language placeholders therefore come before any
		// the caller adds and are always bound first. All joins are left joins, so a line still
		// appears when its room, category or translation is missing, with isnull supplying the
		// stored name or an empty string.
		return "      c.*, \n"
				+ "      isnull(m1.master_name, c.apartment_fee_category_name) as category_name, \n"
				+ "      isnull(rm.master_name, r.name) as room_name, \n"
				+ "      r.room_type_id, \n"
				+ "      isnull(rt.master_name, '') as room_type_name, \n"
				+ "      cat.unit_id, \n"
				+ "      isnull(m2.master_name, '') as unit_name, \n"
				+ "      isnull(cat.is_monthly_index, 0) as is_monthly_index, \n"
				+ "      isnull(cat.apartment_fee_group_id, 0) as apartment_fee_group_id, \n"
				+ "      isnull(g.master_name, '') as apartment_fee_group_name \n"
				+ " from " + CommonService.getTableName(company_id, "apartment_fee") + " as c \n"
				+ " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n"
				+ " left join " + CommonService.getTableName(company_id, "apartment_fee_categories") + " as cat on cat.apartment_fee_category_id = c.apartment_fee_category_id \n"
				+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = c.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
				+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
				+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m1 on m1.master_id = c.apartment_fee_category_id and m1.master_table = 'apartment_fee_categories' and m1.language_id = ? \n"
				+ " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m2 on m2.master_id = cat.unit_id and m2.master_table = 'unit' and m2.language_id = ? \n"
				+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as g on g.master_id = cat.apartment_fee_group_id and g.master_table = 'apartment_fee_group' and g.language_id = ? \n";
	}

	private ApartmentFee readFee(ResultSet rs) throws SQLException {
		// Reads the aliases made by getSelectFeeSql (category_name, room_name, unit_name,
		// apartment_fee_group_name and the like), so it works only on result sets built from that
		// select. A null unit_id from a missing category reads as 0 through getLong.
		ApartmentFee apartmentfee = new ApartmentFee();
		apartmentfee.setApartmentFeeId(rs.getLong("apartment_fee_id"));
		apartmentfee.setVoucherCode(rs.getString("voucher_code"));
		apartmentfee.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
		apartmentfee.setApartmentFeeCategoryName(rs.getString("category_name"));
		apartmentfee.setDescription(rs.getString("description"));
		apartmentfee.setDescriptionJson(rs.getString("description_json"));
		apartmentfee.setRoomId(rs.getLong("room_id"));
		apartmentfee.setRoomTypeId(rs.getLong("room_type_id"));
		apartmentfee.setRoomName(rs.getString("room_name"));
		apartmentfee.setRoomTypeName(rs.getString("room_type_name"));
		apartmentfee.setEffectiveDate(rs.getString("effective_date"));
		apartmentfee.setMonth(rs.getLong("month"));
		apartmentfee.setYear(rs.getLong("year"));
		apartmentfee.setOldIndex(rs.getDouble("old_index"));
		apartmentfee.setNewIndex(rs.getDouble("new_index"));
		apartmentfee.setQuantity(rs.getDouble("quantity"));
		apartmentfee.setAmount(rs.getDouble("amount"));
		apartmentfee.setIsProgressiveFormula(rs.getBoolean("is_progressive_formula"));
		apartmentfee.setIsMonthlyIndex(rs.getInt("is_monthly_index"));
		apartmentfee.setCurrencyCode(rs.getString("currency_code"));
		apartmentfee.setExchangeRate(rs.getDouble("exchange_rate"));
		apartmentfee.setTotalAmount(rs.getDouble("total_amount"));
		apartmentfee.setTaxRate(rs.getDouble("tax_rate"));
		apartmentfee.setTaxAmount(rs.getDouble("tax_amount"));
		apartmentfee.setServiceCharge(rs.getDouble("service_charge"));
		apartmentfee.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
		apartmentfee.setEvrmFeeType(rs.getString("evrm_fee_type"));
		apartmentfee.setEvrmFeeAmount(rs.getDouble("evrm_fee_amount"));
		apartmentfee.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
		apartmentfee.setGrandTotal(rs.getDouble("grand_total"));
		apartmentfee.setCreatedDate(rs.getString("created_date"));
		apartmentfee.setCreatedById(rs.getLong("created_by_id"));
		apartmentfee.setCreatedByName(rs.getString("created_by_name"));
		apartmentfee.setOldPeriodDate(rs.getString("old_period_date"));
		apartmentfee.setPeriodDate(rs.getString("period_date"));
		apartmentfee.setImagePath(rs.getString("image_path"));
		apartmentfee.setRateTypeId(rs.getInt("rate_type_id"));
		apartmentfee.setClientId(rs.getLong("client_id"));
		apartmentfee.setClientName(rs.getString("client_name"));
		apartmentfee.setCellPhone(rs.getString("cell_phone"));
		apartmentfee.setEmailAddress(rs.getString("email_address"));
		apartmentfee.setRelationshipId(rs.getString("relationship_id"));
		apartmentfee.setDebtType(rs.getInt("debt_type"));
		apartmentfee.setIsFirst(rs.getInt("is_first"));
		apartmentfee.setUnitId(rs.getLong("unit_id"));
		apartmentfee.setUnitName(rs.getString("unit_name"));
		apartmentfee.setIsCalculated(rs.getInt("is_calculated"));
		apartmentfee.setReasonNotCalculation(rs.getString("reason_not_calculation"));
		apartmentfee.setNumberOfPerson(rs.getDouble("number_of_person"));
		apartmentfee.setNorms(rs.getDouble("norms"));
		apartmentfee.setApartmentFeeGroupId(rs.getLong("apartment_fee_group_id"));
		apartmentfee.setApartmentFeeGroupName(rs.getString("apartment_fee_group_name"));
		return apartmentfee;
	}

	/**
	 * Binds the 43 columns of FEE_COLUMNS from count on and returns the next placeholder index.
	 */
	private int bindFee(PreparedStatement cs, int count, ApartmentFee obj) throws SQLException {
		// The order here must match FEE_COLUMNS for inserts and also the set list of updateByID,
		// which reuses this method. The voucher code and the date strings are bound unconverted,
		// so a null there is sent as SQL NULL.
		cs.setString(count++, obj.getVoucherCode());
		cs.setLong(count++, obj.getApartmentFeeCategoryId());
		cs.setString(count++, UtilityConvert.ConvertString(obj.getApartmentFeeCategoryName()));
		cs.setString(count++, UtilityConvert.ConvertString(obj.getDescription()));
		cs.setLong(count++, obj.getRoomId());
		cs.setString(count++, obj.getEffectiveDate());
		cs.setLong(count++, obj.getMonth());
		cs.setLong(count++, obj.getYear());
		cs.setDouble(count++, obj.getOldIndex());
		cs.setDouble(count++, obj.getNewIndex());
		cs.setDouble(count++, obj.getQuantity());
		cs.setDouble(count++, obj.getAmount());
		cs.setBoolean(count++, UtilityConvert.ConvertBoolean(obj.getIsProgressiveFormula()));
		cs.setString(count++, UtilityConvert.ConvertString(obj.getCurrencyCode()));
		cs.setDouble(count++, obj.getExchangeRate());
		cs.setDouble(count++, obj.getTotalAmount());
		cs.setDouble(count++, obj.getTaxRate());
		cs.setDouble(count++, obj.getTaxAmount());
		cs.setDouble(count++, obj.getServiceCharge());
		cs.setDouble(count++, obj.getServiceChargeAmount());
		cs.setString(count++, UtilityConvert.ConvertString(obj.getEvrmFeeType()));
		cs.setDouble(count++, obj.getEvrmFeeAmount());
		cs.setDouble(count++, obj.getEvrmFeeTotal());
		cs.setDouble(count++, obj.getGrandTotal());
		cs.setString(count++, obj.getCreatedDate());
		cs.setLong(count++, obj.getCreatedById());
		cs.setString(count++, UtilityConvert.ConvertString(obj.getCreatedByName()));
		cs.setString(count++, obj.getOldPeriodDate());
		cs.setString(count++, obj.getPeriodDate());
		cs.setString(count++, UtilityConvert.ConvertString(obj.getImagePath()));
		cs.setInt(count++, obj.getRateTypeId());
		cs.setLong(count++, obj.getClientId());
		cs.setString(count++, UtilityConvert.ConvertString(obj.getClientName()));
		cs.setString(count++, UtilityConvert.ConvertString(obj.getCellPhone()));
		cs.setString(count++, UtilityConvert.ConvertString(obj.getEmailAddress()));
		cs.setString(count++, UtilityConvert.ConvertString(obj.getRelationshipId()));
		cs.setInt(count++, obj.getDebtType());
		cs.setInt(count++, obj.getIsFirst());
		cs.setString(count++, UtilityConvert.ConvertString(obj.getDescriptionJson()));
		cs.setInt(count++, obj.getIsCalculated());
		cs.setString(count++, UtilityConvert.ConvertString(obj.getReasonNotCalculation()));
		cs.setDouble(count++, obj.getNumberOfPerson());
		cs.setDouble(count++, obj.getNorms());
		// The caller continues from this index, as updateByID does to bind the id of its where
		// clause.
		return count;
	}

	/**
	 * Fills the voucher code when empty, in the layout of the debt vouchers: category.monthyear.
	 * client.time, with the room id in place of the client when there is none. Fills the created
	 * and effective dates when empty.
	 */
	private void prepareFee(ApartmentFee obj) throws IOException {
		// The code is built from the line's own category, month, year and client or room.
		// prepareFee must therefore run after those fields are set, as the callers that overwrite
		// them do.
		if (obj.getVoucherCode() == null || obj.getVoucherCode().equals("")) {
			// HHmmss stamps the hour, minute and second at which the code is made; it forms the
			// part after the last dot.
			SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss");
			String cat_id = SQLCommon.getInstance().getRefixData(String.valueOf(obj.getApartmentFeeCategoryId()), 4);
			String months = SQLCommon.getInstance().getRefixData(String.valueOf(obj.getMonth()), 2);
			String years = SQLCommon.getInstance().getRefixData(String.valueOf(obj.getYear()), 4);
			// A client id of 0 or less falls back to the room id, so a line without a client still
			// gets that part of the code.
			String client_id = SQLCommon.getInstance().getRefixData(String.valueOf(obj.getClientId() > 0 ? obj.getClientId() : obj.getRoomId()), 10);
			obj.setVoucherCode(cat_id + "." + months + years + "." + client_id + "." + dateFormat.format(new Date()));
		}
		// This step must come before the effective-date step, which copies the created date and
		// would otherwise copy an empty value.
		if (obj.getCreatedDate() == null || obj.getCreatedDate().equals("")) {
			obj.setCreatedDate(CommonService.getCurrentDate());
		}
		if (obj.getEffectiveDate() == null || obj.getEffectiveDate().equals("")) {
			obj.setEffectiveDate(obj.getCreatedDate());
		}
	}

	/**
	 * The room, period, is_first, currency and creator of the line with that id, which refreshTotals
	 * needs after the line changed; null when there is no such line.
	 */
	private ApartmentFee selectLine(Connection connection, String company_id, long apartment_fee_id) throws SQLException {
		PreparedStatement cs = null;
		ResultSet rs = null;
		ApartmentFee old = null;
		try {
			// The line is read on the caller's connection before the caller changes it, so its old
			// room and period survive a delete or a move.
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "apartment_fee") + " where apartment_fee_id = ? ");
			cs.setLong(1, apartment_fee_id);
			rs = cs.executeQuery();
			// Only the fields refreshTotals takes are copied; every other field of the returned
			// object keeps its default.
			if (rs.next()) {
				old = new ApartmentFee();
				old.setRoomId(rs.getLong("room_id"));
				old.setMonth(rs.getLong("month"));
				old.setYear(rs.getLong("year"));
				old.setIsFirst(rs.getInt("is_first"));
				old.setCurrencyCode(rs.getString("currency_code"));
				old.setExchangeRate(rs.getDouble("exchange_rate"));
				old.setCreatedById(rs.getLong("created_by_id"));
				old.setCreatedByName(rs.getString("created_by_name"));
			}
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
		}
		return old;
	}

	/**
	 * Sums the monthly lines of a room and period again into apartment_fee_totals. A null
	 * repayment_period keeps the one the totals row already has.
	 */
	private int refreshTotals(Connection connection, String company_id, long room_id, long month, long year,
			String currency_code, double exchange_rate, long created_by_id, String created_by_name, String repayment_period) throws SQLException {
		// Uses the caller's connection and closes only its own statements, so the caller can keep
		// working on that connection afterwards.
		PreparedStatement cs = null;
		ResultSet rs = null;
		int uid = -1;
		try {
			// When the caller gives no repayment period, the one on the room's existing totals row
			// for that month is read back and passed on unchanged. With no such row it stays null,
			// and null is bound.
			if (repayment_period == null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; select top 1 repayment_period from "
						+ CommonService.getTableName(company_id, "apartment_fee_totals") + " where [room_id] = ? and [month] = ? and [year] = ? ");
				cs.setLong(1, room_id);
				cs.setLong(2, month);
				cs.setLong(3, year);
				rs = cs.executeQuery();
				if (rs.next()) {
					repayment_period = rs.getString("repayment_period");
				}
				// The lookup statement is closed here because cs is reused for the summary
				// statement that follows.
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
			}
			// The summary SQL comes from ApartmentFeeCalculationCommon, and the bindings must
			// follow its placeholder order: room, month and year, then two branches of ten values,
			// then room, month and year again, 26 in all.
			cs = connection.prepareStatement(ApartmentFeeCalculationCommon.getInstance().getSQLSummaryApartmentFee(company_id));
			int count = 1;
			cs.setLong(count++, room_id);
			cs.setLong(count++, month);
			cs.setLong(count++, year);
			// Insert branch, then update branch: the seven values, then room, month and year.
			for (int branch = 0; branch < 2; branch++) {
				cs.setString(count++, UtilityConvert.ConvertString(currency_code));
				cs.setDouble(count++, exchange_rate);
				cs.setDouble(count++, 0);
				cs.setDouble(count++, 0);
				cs.setLong(count++, created_by_id);
				cs.setString(count++, UtilityConvert.ConvertString(created_by_name));
				cs.setString(count++, repayment_period);
				cs.setLong(count++, room_id);
				cs.setLong(count++, month);
				cs.setLong(count++, year);
			}
			cs.setLong(count++, room_id);
			cs.setLong(count++, month);
			cs.setLong(count++, year);
			rs = cs.executeQuery();
			// The first column of the first row is the outcome. -1 remains when the statement
			// yields no row.
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
		}
		return uid;
	}

	/**
	 * Inserts one line exactly as given, is_first included, and returns its new id. Nothing here
	 * overrides room, period or is_first, and no totals row is summed.
	 */
	@Override
	public int insertFitstDebt(String company_id, ApartmentFee obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			prepareFee(obj);
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(getInsertFeeSql(company_id));
			bindFee(cs, 1, obj);
			// -1 stays when the insert returns no id row.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeModelSQL.insertFitstDebt : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Replaces the monthly lines of obj's room, month and year with list, then sums the totals row
	 * again. Each line takes room, month and year from obj and is_first 0.
	 */
	@Override
	public int insert(String company_id, ApartmentFee obj, List<ApartmentFee> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// NOCOUNT hides the delete's count, so select 1 is the only result. Reading 1 back
			// confirms that the batch ran, and only then are lines inserted.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " delete " + CommonService.getTableName(company_id, "apartment_fee") + " where is_first = 0 and [room_id] = ? and [month] = ? and [year] = ? ; \n"
					+ " select 1 as result ;");
			cs.setLong(1, obj.getRoomId());
			cs.setLong(2, obj.getMonth());
			cs.setLong(3, obj.getYear());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			if (uid > 0) {
				// One prepared insert serves every line. bindFee rebinds all 43 values from index
				// 1 on each pass, so nothing carries over from the previous line.
				cs = connection.prepareStatement(getInsertFeeSql(company_id));
				// An empty list deletes the period's monthly lines and then sums the totals again
				// from none.
				for (int i = 0; i < list.size(); i++) {
					ApartmentFee apartmentfee = list.get(i);
					// Room, month and year are copied from obj before prepareFee runs, so
					// generated voucher codes use the header's period.
					apartmentfee.setRoomId(obj.getRoomId());
					apartmentfee.setMonth(obj.getMonth());
					apartmentfee.setYear(obj.getYear());
					apartmentfee.setIsFirst(0);
					prepareFee(apartmentfee);
					bindFee(cs, 1, apartmentfee);
					cs.execute();
				}
				SQLConnFactory.safeClose(cs);
				// The totals row is summed with obj's currency and creator, and null keeps the
				// repayment period already stored. The result of refreshTotals becomes this
				// method's result.
				uid = refreshTotals(connection, company_id, obj.getRoomId(), obj.getMonth(), obj.getYear(),
						obj.getCurrencyCode(), obj.getExchangeRate(), obj.getCreatedById(), obj.getCreatedByName(), null);
			}
		} catch (Exception ex) {
			// No transaction covers this method. When a line fails to insert, the deletion and the
			// lines already inserted stay in place, and -1 is returned.
			uid = -1;
			logger.error("ApartmentFeeModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Replaces the monthly lines and the totals row of the room and period of totals with list and
	 * totals as calculated. Returns the new apartment_fee_total_id, or 1 when list is empty and only
	 * the old rows were deleted.
	 */
	@Override
	public int insert(String company_id, ApartmentFeeTotals totals, List<ApartmentFee> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Month and year arrive as strings on totals and are converted once, for both deletes
			// and the totals insert.
			long month = UtilityConvert.ConvertLong(totals.getMonth());
			long year = UtilityConvert.ConvertLong(totals.getYear());
			connection = SQLConnFactory.getConnection(company_id);
			// With auto-commit off, both deletes, the lines and the totals row are committed
			// together at the end or rolled back together in the catch.
			connection.setAutoCommit(false);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " delete " + CommonService.getTableName(company_id, "apartment_fee") + " where is_first = 0 and [room_id] = ? and [month] = ? and [year] = ? ; \n"
					+ " delete " + CommonService.getTableName(company_id, "apartment_fee_totals") + " where [room_id] = ? and [month] = ? and [year] = ? ; \n"
					+ " select 1 as result ;");
			int count = 1;
			// Binds room, month and year twice, once for each delete.
			for (int i = 0; i < 2; i++) {
				cs.setLong(count++, totals.getRoomId());
				cs.setLong(count++, month);
				cs.setLong(count++, year);
			}
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			// The lines are written as they come: room, period and is_first are not copied onto
			// them here, so each line must already carry them.
			if (uid > 0 && list.size() > 0) {
				cs = connection.prepareStatement(getInsertFeeSql(company_id));
				for (int i = 0; i < list.size(); i++) {
					ApartmentFee apartmentfee = list.get(i);
					prepareFee(apartmentfee);
					bindFee(cs, 1, apartmentfee);
					cs.execute();
				}
				SQLConnFactory.safeClose(cs);
				// 23 columns and 23 placeholders. The values are the caller's calculated totals,
				// not a sum of the lines made by the database.
				cs = connection.prepareStatement("SET NOCOUNT ON; insert into " + CommonService.getTableName(company_id, "apartment_fee_totals")
						+ "([room_id] ,[month] ,[year] ,[amount] ,[exchange_rate] ,[currency_code] ,[total_amount] ,[tax_rate] ,[tax_amount] ,[service_charge] \n"
						+ " ,[number_of_days] ,[service_charge_amount] ,[evrm_fee_total] ,[grand_total] ,[created_date] ,[created_by_id] ,[created_by_name] \n"
						+ " ,[remark] ,[is_payment] ,[payment_date] ,[receive_by_id] ,[receive_by_name] ,[repayment_period]) \n"
						+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); \n"
						+ " SELECT SCOPE_IDENTITY() as result;");
				count = 1;
				cs.setLong(count++, totals.getRoomId());
				cs.setLong(count++, month);
				cs.setLong(count++, year);
				cs.setDouble(count++, totals.getAmount());
				cs.setDouble(count++, totals.getExchangeRate());
				cs.setString(count++, UtilityConvert.ConvertString(totals.getCurrencyCode()));
				cs.setDouble(count++, totals.getTotalAmount());
				cs.setDouble(count++, totals.getTaxRate());
				cs.setDouble(count++, totals.getTaxAmount());
				cs.setDouble(count++, totals.getServiceCharge());
				cs.setInt(count++, totals.getNumberOfDays());
				cs.setDouble(count++, totals.getServiceChargeAmount());
				cs.setDouble(count++, totals.getEvrmFeeTotal());
				cs.setDouble(count++, totals.getGrandTotal());
				cs.setString(count++, totals.getCreatedDate());
				cs.setInt(count++, totals.getCreatedById());
				cs.setString(count++, UtilityConvert.ConvertString(totals.getCreatedByName()));
				cs.setString(count++, totals.getRemark());
				cs.setInt(count++, totals.getIsPayment());
				cs.setString(count++, totals.getPaymentDate());
				cs.setLong(count++, totals.getReceiveById());
				cs.setString(count++, UtilityConvert.ConvertString(totals.getReceiveByName()));
				cs.setString(count++, totals.getRepaymentPeriod());
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
			connection.commit();
		} catch (Exception ex) {
			uid = -1;
			logger.error("ApartmentFeeModelSQL.insert : " + ex.getMessage(), ex);
			// A failure at any step also rolls back both deletes, so the room's month keeps its
			// earlier lines and totals row.
			SQLConnFactory.safeRollback(connection);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeAutoCommit(connection);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Imports the lines of one category for one month: each line is a receivable monthly line of
	 * its room, created by users_id. With is_delete_old_fee "1" or "true" the rooms' earlier lines
	 * of that category and month are deleted first. Every room's totals row is then summed again
	 * with repayment_period.
	 */
	@Override
	public int import_monthly_fee(String company_id, String month, String year, String apartment_fee_category_id, String apartment_fee_category_name,
			String is_delete_old_fee, String users_id, String full_name, String repayment_period, List<ApartmentFee> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			long _month = UtilityConvert.ConvertLong(month);
			long _year = UtilityConvert.ConvertLong(year);
			// The default period is built without zero padding: month 4 gives a first date ending
			// in -4-1, and the last day is the day count DateTime gives for that month.
			String firstDate = _year + "-" + _month + "-1";
			String lastDate = _year + "-" + _month + "-" + new DateTime((int) _year, (int) _month, 1).getDaysInMonth((int) _month, (int) _year);
			// One timestamp serves the whole import, so every line gets the same created date.
			String created_date = CommonService.getCurrentDate();
			// rooms holds each distinct room once, in first-seen order; the optional delete and
			// the totals refresh run once per room, not once per line.
			List<Long> rooms = new ArrayList<Long>();
			for (int i = 0; i < list.size(); i++) {
				// getRoomId's long is boxed for contains, which compares by value, so repeated
				// rooms are caught.
				if (!rooms.contains(list.get(i).getRoomId())) {
					rooms.add(list.get(i).getRoomId());
				}
			}
			connection = SQLConnFactory.getConnection(company_id);
			// Any other value, null included, keeps the earlier lines, and the new lines are added
			// beside them.
			if (is_delete_old_fee != null && (is_delete_old_fee.equals("1") || is_delete_old_fee.equalsIgnoreCase("true"))) {
				cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "apartment_fee")
						+ " where is_first = 0 and [room_id] = ? and apartment_fee_category_id = ? and [month] = ? and [year] = ? ");
				for (int i = 0; i < rooms.size(); i++) {
					cs.setLong(1, rooms.get(i));
					cs.setLong(2, UtilityConvert.ConvertLong(apartment_fee_category_id));
					cs.setLong(3, _month);
					cs.setLong(4, _year);
					cs.execute();
				}
				SQLConnFactory.safeClose(cs);
			}
			cs = connection.prepareStatement(getInsertFeeSql(company_id));
			for (int i = 0; i < list.size(); i++) {
				ApartmentFee apartmentfee = list.get(i);
				// Category, month, year, created date and creator are overwritten on every line,
				// whatever the imported line held.
				apartmentfee.setApartmentFeeCategoryId(UtilityConvert.ConvertLong(apartment_fee_category_id));
				apartmentfee.setApartmentFeeCategoryName(apartment_fee_category_name);
				apartmentfee.setMonth(_month);
				apartmentfee.setYear(_year);
				apartmentfee.setCreatedDate(created_date);
				apartmentfee.setCreatedById(UtilityConvert.ConvertLong(users_id));
				apartmentfee.setCreatedByName(full_name);
				apartmentfee.setDebtType(1);
				apartmentfee.setIsFirst(0);
				// Period dates that came with a line are kept; only empty ones fall back to the
				// whole calendar month.
				if (apartmentfee.getOldPeriodDate() == null || apartmentfee.getOldPeriodDate().equals("")) {
					apartmentfee.setOldPeriodDate(firstDate);
				}
				if (apartmentfee.getPeriodDate() == null || apartmentfee.getPeriodDate().equals("")) {
					apartmentfee.setPeriodDate(lastDate);
				}
				prepareFee(apartmentfee);
				bindFee(cs, 1, apartmentfee);
				cs.execute();
			}
			SQLConnFactory.safeClose(cs);
			// uid starts at 1, so an empty list, which yields no rooms, returns 1. The loop stops
			// at the first room whose refresh does not return a positive value, and that value is
			// returned.
			uid = 1;
			for (int i = 0; i < rooms.size() && uid > 0; i++) {
				ApartmentFee first = null;
				// The room's first line in list supplies the currency and exchange rate for its
				// totals row. first is never null, because every entry of rooms was taken from
				// list.
				for (int j = 0; j < list.size() && first == null; j++) {
					if (list.get(j).getRoomId() == rooms.get(i)) {
						first = list.get(j);
					}
				}
				uid = refreshTotals(connection, company_id, rooms.get(i), _month, _year, first.getCurrencyCode(), first.getExchangeRate(),
						UtilityConvert.ConvertLong(users_id), full_name, repayment_period);
			}
		} catch (Exception ex) {
			uid = -1;
			logger.error("ApartmentFeeModelSQL.import_monthly_fee : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns 1 when the lines of the room, month, year and category may still change, 0 when the
	 * month's totals row is paid or one of those lines has a payment, and -1 on failure.
	 */
	@Override
	public int checkPaymentStatus(String company_id, String room_id, String month, String year, String apartment_fee_category_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The paid check on apartment_fee_totals covers the whole month of the room regardless
			// of category, while the payment check looks only at lines of the given category.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " if( exists(select * from " + CommonService.getTableName(company_id, "apartment_fee_totals") + " \n"
					+ "            where [room_id] = ? and [month] = ? and [year] = ? and is_payment = 1) \n"
					+ "     or exists(select * from " + CommonService.getTableName(company_id, "apartment_fee_payment") + " \n"
					+ "            where apartment_fee_id in (select apartment_fee_id from " + CommonService.getTableName(company_id, "apartment_fee") + " \n"
					+ "                                       where [room_id] = ? and [month] = ? and [year] = ? and apartment_fee_category_id = ?)) ) \n"
					+ "     select 0 as result ; \n"
					+ " else select 1 as result ; ");
			int count = 1;
			// All seven values are bound as strings and left to the server to convert to the
			// column types.
			cs.setString(count++, room_id);
			cs.setString(count++, month);
			cs.setString(count++, year);
			cs.setString(count++, room_id);
			cs.setString(count++, month);
			cs.setString(count++, year);
			cs.setString(count++, apartment_fee_category_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeModelSQL.checkPaymentStatus : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Deletes the line with obj's apartment_fee_id unless it has a payment (-2). A monthly line's
	 * totals row is summed again afterwards.
	 */
	@Override
	public int deleteByID(String company_id, ApartmentFee obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The line is read before deleting, so its room and period are still known for the
			// totals refresh.
			ApartmentFee old = selectLine(connection, company_id, obj.getApartmentFeeId());
			// The payment check and the delete run in one batch. A line named by any
			// apartment_fee_payment row is kept, and -2 comes back.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " if(not exists(select * from " + CommonService.getTableName(company_id, "apartment_fee_payment") + " where apartment_fee_id = ?)) \n"
					+ " begin \n"
					+ "     delete " + CommonService.getTableName(company_id, "apartment_fee") + " where apartment_fee_id = ? ; \n"
					+ "     select 1 as result ; \n"
					+ " end \n"
					+ " else select -2 as result ; ");
			cs.setLong(1, obj.getApartmentFeeId());
			cs.setLong(2, obj.getApartmentFeeId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
			// -2 skips the refresh and is returned as it is. When no line has that id and no
			// payment names it, the batch still returns 1; old is then null, so no refresh runs.
			// Lines with is_first 1 change no totals row.
			if (uid > 0 && old != null && old.getIsFirst() == 0) {
				uid = refreshTotals(connection, company_id, old.getRoomId(), old.getMonth(), old.getYear(), old.getCurrencyCode(),
						old.getExchangeRate(), old.getCreatedById(), old.getCreatedByName(), null);
			}
		} catch (Exception ex) {
			uid = -1;
			logger.error("ApartmentFeeModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Overwrites every column of the line with obj's apartment_fee_id; an empty voucher code keeps
	 * the stored one. A monthly line's totals row is summed again afterwards.
	 */
	@Override
	public int updateByID(String company_id, ApartmentFee obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The stored line is read first, so a change of room, month or year can be detected
			// and the old period's totals summed again.
			ApartmentFee old = selectLine(connection, company_id, obj.getApartmentFeeId());
			// nullif turns an empty voucher code into NULL, and isnull then keeps the stored code;
			// a null code behaves the same way. Every other column takes obj's value, so fields
			// left unset on obj overwrite the row.
			cs = connection.prepareStatement("SET NOCOUNT ON; update " + CommonService.getTableName(company_id, "apartment_fee") + " set \n"
					+ " [voucher_code] = isnull(nullif(?, ''), [voucher_code]) ,[apartment_fee_category_id] = ? ,[apartment_fee_category_name] = ? ,[description] = ? \n"
					+ " ,[room_id] = ? ,[effective_date] = ? ,[month] = ? ,[year] = ? ,[old_index] = ? ,[new_index] = ? ,[quantity] = ? ,[amount] = ? \n"
					+ " ,[is_progressive_formula] = ? ,[currency_code] = ? ,[exchange_rate] = ? ,[total_amount] = ? ,[tax_rate] = ? ,[tax_amount] = ? \n"
					+ " ,[service_charge] = ? ,[service_charge_amount] = ? ,[evrm_fee_type] = ? ,[evrm_fee_amount] = ? ,[evrm_fee_total] = ? ,[grand_total] = ? \n"
					+ " ,[created_date] = ? ,[created_by_id] = ? ,[created_by_name] = ? ,[old_period_date] = ? ,[period_date] = ? ,[image_path] = ? \n"
					+ " ,[rate_type_id] = ? ,[client_id] = ? ,[client_name] = ? ,[cell_phone] = ? ,[email_address] = ? ,[relationship_id] = ? \n"
					+ " ,[debt_type] = ? ,[is_first] = ? ,[description_json] = ? ,[is_calculated] = ? ,[reason_not_calculation] = ? \n"
					+ " ,[number_of_person] = ? ,[norms] = ? \n"
					+ " where apartment_fee_id = ? ; \n"
					+ " SELECT 1 as result;");
			// bindFee fills the 43 set values in the order of the set list, and the id takes the
			// next index.
			int count = bindFee(cs, 1, obj);
			cs.setLong(count++, obj.getApartmentFeeId());
			rs = cs.executeQuery();
			if (rs.next()) {
				// With no line of that id the update changes nothing, yet 1 still comes back and
				// the refreshes below still run.
				uid = rs.getInt(1);
			}
			// The new period's totals are summed again only when obj is a monthly line.
			if (uid > 0 && obj.getIsFirst() == 0) {
				uid = refreshTotals(connection, company_id, obj.getRoomId(), obj.getMonth(), obj.getYear(), obj.getCurrencyCode(),
						obj.getExchangeRate(), obj.getCreatedById(), obj.getCreatedByName(), null);
			}
			// Worked case: a monthly line of room 5 moved from month 3 to month 4 has month 4
			// summed in the step above and month 3 here. An unchanged room and period skips this
			// second pass.
			if (uid > 0 && old != null && old.getIsFirst() == 0
					&& (old.getRoomId() != obj.getRoomId() || old.getMonth() != obj.getMonth() || old.getYear() != obj.getYear())) {
				uid = refreshTotals(connection, company_id, old.getRoomId(), old.getMonth(), old.getYear(), old.getCurrencyCode(),
						old.getExchangeRate(), old.getCreatedById(), old.getCreatedByName(), null);
			}
		} catch (Exception ex) {
			uid = -1;
			logger.error("ApartmentFeeModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Copies readFee's result into obj field by field and returns 1. When no line has the id, obj
	 * is untouched and -1 is returned, the same code as a failure.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String apartment_fee_id, ApartmentFee obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n select \n" + getSelectFeeSql(company_id) + " where c.apartment_fee_id = ? ");
			int count = 1;
			// The five language placeholders of getSelectFeeSql come first, then the id, which is
			// bound as a string and converted by the server.
			for (int i = 0; i < 5; i++) {
				cs.setString(count++, language_id);
			}
			cs.setString(count++, apartment_fee_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				ApartmentFee apartmentfee = readFee(rs);
				obj.setApartmentFeeId(apartmentfee.getApartmentFeeId());
				obj.setVoucherCode(apartmentfee.getVoucherCode());
				obj.setApartmentFeeCategoryId(apartmentfee.getApartmentFeeCategoryId());
				obj.setApartmentFeeCategoryName(apartmentfee.getApartmentFeeCategoryName());
				obj.setDescription(apartmentfee.getDescription());
				obj.setDescriptionJson(apartmentfee.getDescriptionJson());
				obj.setRoomId(apartmentfee.getRoomId());
				obj.setRoomTypeId(apartmentfee.getRoomTypeId());
				obj.setRoomName(apartmentfee.getRoomName());
				obj.setRoomTypeName(apartmentfee.getRoomTypeName());
				obj.setEffectiveDate(apartmentfee.getEffectiveDate());
				obj.setMonth(apartmentfee.getMonth());
				obj.setYear(apartmentfee.getYear());
				obj.setOldIndex(apartmentfee.getOldIndex());
				obj.setNewIndex(apartmentfee.getNewIndex());
				obj.setQuantity(apartmentfee.getQuantity());
				obj.setAmount(apartmentfee.getAmount());
				obj.setIsProgressiveFormula(apartmentfee.getIsProgressiveFormula());
				obj.setIsMonthlyIndex(apartmentfee.getIsMonthlyIndex());
				obj.setCurrencyCode(apartmentfee.getCurrencyCode());
				obj.setExchangeRate(apartmentfee.getExchangeRate());
				obj.setTotalAmount(apartmentfee.getTotalAmount());
				obj.setTaxRate(apartmentfee.getTaxRate());
				obj.setTaxAmount(apartmentfee.getTaxAmount());
				obj.setServiceCharge(apartmentfee.getServiceCharge());
				obj.setServiceChargeAmount(apartmentfee.getServiceChargeAmount());
				obj.setEvrmFeeType(apartmentfee.getEvrmFeeType());
				obj.setEvrmFeeAmount(apartmentfee.getEvrmFeeAmount());
				obj.setEvrmFeeTotal(apartmentfee.getEvrmFeeTotal());
				obj.setGrandTotal(apartmentfee.getGrandTotal());
				obj.setCreatedDate(apartmentfee.getCreatedDate());
				obj.setCreatedById(apartmentfee.getCreatedById());
				obj.setCreatedByName(apartmentfee.getCreatedByName());
				obj.setOldPeriodDate(apartmentfee.getOldPeriodDate());
				obj.setPeriodDate(apartmentfee.getPeriodDate());
				obj.setImagePath(apartmentfee.getImagePath());
				obj.setRateTypeId(apartmentfee.getRateTypeId());
				obj.setClientId(apartmentfee.getClientId());
				obj.setClientName(apartmentfee.getClientName());
				obj.setCellPhone(apartmentfee.getCellPhone());
				obj.setEmailAddress(apartmentfee.getEmailAddress());
				obj.setRelationshipId(apartmentfee.getRelationshipId());
				obj.setDebtType(apartmentfee.getDebtType());
				obj.setIsFirst(apartmentfee.getIsFirst());
				obj.setUnitId(apartmentfee.getUnitId());
				obj.setUnitName(apartmentfee.getUnitName());
				obj.setIsCalculated(apartmentfee.getIsCalculated());
				obj.setReasonNotCalculation(apartmentfee.getReasonNotCalculation());
				obj.setNumberOfPerson(apartmentfee.getNumberOfPerson());
				obj.setNorms(apartmentfee.getNorms());
				obj.setApartmentFeeGroupId(apartmentfee.getApartmentFeeGroupId());
				obj.setApartmentFeeGroupName(apartmentfee.getApartmentFeeGroupName());
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns every line of every room, newest year and month first, ordered by room and then by
	 * category sort; the result is 1 even when there are none.
	 */
	@Override
	public int selectAll(String company_id, String language_id, List<ApartmentFee> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n select \n" + getSelectFeeSql(company_id)
					+ " order by c.[year] desc, c.[month] desc, c.room_id asc, cat.sort asc ");
			for (int i = 1; i <= 5; i++) {
				cs.setString(i, language_id);
			}
			rs = cs.executeQuery();
			while (rs.next()) {
				list.add(readFee(rs));
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("ApartmentFeeModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * The lines of apartmentFee's room, month and year (each only when above 0), of its category
	 * when above 0, and with its is_first (0 by default, the monthly lines).
	 */
	@Override
	public int selectAll(String company_id, String language_id, ApartmentFee apartmentFee, List<ApartmentFee> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String condition = "";
			ArrayList<Object> parameter = new ArrayList<Object>();
			// A null apartmentFee adds no filter at all, not even is_first, so every line is
			// returned.
			if (apartmentFee != null) {
				if (apartmentFee.getRoomId() > 0) {
					// A clause starts with "and" only once a parameter exists, so the first clause
					// has none. Example: room 7 and month 3, with year 0, category 0 and is_first
					// 0, give c.room_id = ? and c.[month] = ? and c.is_first = ?.
					condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ");
					parameter.add(apartmentFee.getRoomId());
				}
				if (apartmentFee.getMonth() > 0) {
					condition += (parameter.size() > 0 ? " and c.[month] = ? " : " c.[month] = ? ");
					parameter.add(apartmentFee.getMonth());
				}
				if (apartmentFee.getYear() > 0) {
					condition += (parameter.size() > 0 ? " and c.[year] = ? " : " c.[year] = ? ");
					parameter.add(apartmentFee.getYear());
				}
				if (apartmentFee.getApartmentFeeCategoryId() > 0) {
					condition += (parameter.size() > 0 ? " and c.apartment_fee_category_id = ? " : " c.apartment_fee_category_id = ? ");
					parameter.add(apartmentFee.getApartmentFeeCategoryId());
				}
				// is_first is filtered whenever it is 0 or more; a negative value returns both
				// monthly and is_first 1 lines.
				if (apartmentFee.getIsFirst() >= 0) {
					condition += (parameter.size() > 0 ? " and c.is_first = ? " : " c.is_first = ? ");
					parameter.add(apartmentFee.getIsFirst());
				}
			}
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n select \n" + getSelectFeeSql(company_id)
					+ (condition.equals("") ? " " : " where " + condition)
					+ " order by c.room_id asc, cat.sort asc ");
			int count = 1;
			for (int i = 0; i < 5; i++) {
				cs.setString(count++, language_id);
			}
			for (int i = 0; i < parameter.size(); i++) {
				// Each value is bound as its string form and converted by the server.
				cs.setString(count++, parameter.get(i).toString());
			}
			rs = cs.executeQuery();
			while (rs.next()) {
				list.add(readFee(rs));
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("ApartmentFeeModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * One page of the lines matching the non-empty fields of apartmentFee, newest period first.
	 * from_date and to_date bound effective_date, to_date including its whole day.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ApartmentFee apartmentFee, String page_size, String page_index,
			List<ApartmentFee> list, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Worked example: page_index 2 and page_size 20 give Lower 20 and Upper 41, so stt >
			// Lower and stt < Upper keep rows 21 to 40. A non-numeric page value throws here, and
			// the method returns -1.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1);
			String condition = "";
			ArrayList<Object> parameter = new ArrayList<Object>();
			if (apartmentFee != null) {
				// Voucher code and client name match anywhere in the text, through % on both
				// sides.
				if (apartmentFee.getVoucherCode() != null && !apartmentFee.getVoucherCode().equals("")) {
					condition += (parameter.size() > 0 ? " and c.voucher_code like ? " : " c.voucher_code like ? ");
					parameter.add("%" + apartmentFee.getVoucherCode() + "%");
				}
				if (apartmentFee.getApartmentFeeCategoryId() > 0) {
					condition += (parameter.size() > 0 ? " and c.apartment_fee_category_id = ? " : " c.apartment_fee_category_id = ? ");
					parameter.add(apartmentFee.getApartmentFeeCategoryId());
				}
				if (apartmentFee.getRoomId() > 0) {
					condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ");
					parameter.add(apartmentFee.getRoomId());
				}
				if (apartmentFee.getRoomTypeId() > 0) {
					// r.room_type_id comes from the rooms join, which the count query repeats so
					// that this clause also works there.
					condition += (parameter.size() > 0 ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
					parameter.add(apartmentFee.getRoomTypeId());
				}
				if (apartmentFee.getFromDate() != null && !apartmentFee.getFromDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.effective_date >= ? " : " c.effective_date >= ? ");
					parameter.add(apartmentFee.getFromDate());
				}
				if (apartmentFee.getToDate() != null && !apartmentFee.getToDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.effective_date <= ? " : " c.effective_date <= ? ");
					parameter.add(apartmentFee.getToDate() + " 23:59:59.998");
				}
				if (apartmentFee.getMonth() > 0) {
					condition += (parameter.size() > 0 ? " and c.[month] = ? " : " c.[month] = ? ");
					parameter.add(apartmentFee.getMonth());
				}
				if (apartmentFee.getYear() > 0) {
					condition += (parameter.size() > 0 ? " and c.[year] = ? " : " c.[year] = ? ");
					parameter.add(apartmentFee.getYear());
				}
				if (apartmentFee.getCreatedById() > 0) {
					condition += (parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ");
					parameter.add(apartmentFee.getCreatedById());
				}
				if (apartmentFee.getClientId() > 0) {
					condition += (parameter.size() > 0 ? " and c.client_id = ? " : " c.client_id = ? ");
					parameter.add(apartmentFee.getClientId());
				}
				if (apartmentFee.getClientName() != null && !apartmentFee.getClientName().equals("")) {
					condition += (parameter.size() > 0 ? " and c.client_name like ? " : " c.client_name like ? ");
					parameter.add("%" + apartmentFee.getClientName() + "%");
				}
				if (apartmentFee.getIsFirst() >= 0) {
					condition += (parameter.size() > 0 ? " and c.is_first = ? " : " c.is_first = ? ");
					parameter.add(apartmentFee.getIsFirst());
				}
			}
			connection = SQLConnFactory.getConnection(company_id);
			// One batch returns two results: the page of lines, then the page and row counts.
			// Placeholders run in this order: five languages, the filter values, Lower, Upper,
			// page_size, then the filter values again for the count query's where.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " select t.* \n"
					+ " from ( \n"
					+ "   select \n"
					+ "      ROW_NUMBER() OVER (ORDER BY c.[year] desc, c.[month] desc, c.room_id asc, c.apartment_fee_id asc) as stt, \n"
					+ getSelectFeeSql(company_id)
					+ (condition.equals("") ? " " : " where " + condition) + " \n"
					+ " ) as t \n"
					+ " where t.stt > ? and t.stt < ? \n"
					+ " order by t.stt asc ; \n"
					+ " select ceiling(cast(count(c.apartment_fee_id) AS DECIMAL(18,2))/cast(? AS DECIMAL(18,2))) as total_pages, count(c.apartment_fee_id) as total_rows \n"
					+ " from " + CommonService.getTableName(company_id, "apartment_fee") + " as c \n"
					+ " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n"
					+ (condition.equals("") ? " " : " where " + condition));
			int count = 1;
			for (int i = 0; i < 5; i++) {
				cs.setString(count++, language_id);
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			cs.setInt(count++, Lower);
			cs.setInt(count++, Upper);
			// page_size divides the row count, rounded up: 45 matching lines with page_size 20
			// give ceiling(2.25), that is 3 pages.
			cs.setInt(count++, Integer.parseInt(page_size));
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			// execute is used instead of executeQuery because the batch yields two result sets.
			// uid becomes 1 only when the first result is a result set, and page keeps its earlier
			// values when the counts result is missing.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					list.add(readFee(rs));
				}
				// getMoreResults closes the page's result set before moving on, so rs is simply
				// reassigned.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Looks up the room whose code is room_code and writes it into content as the JSON of an
	 * ApartmentFee with room_id, room_name and room_type_id set. Returns 1 when found, 0 when not.
	 */
	@Override
	public int checkValidRoomId(String company_id, String room_code, StringBuilder content) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select top 1 r.room_id, r.name, r.room_type_id from "
					+ CommonService.getTableName(company_id, "rooms") + " as r where r.code = ? ");
			cs.setString(1, room_code);
			rs = cs.executeQuery();
			// uid becomes 0 once the query has run, so a code that is not found gives 0 and only
			// an exception gives -1. content is appended to only when a room is found.
			uid = 0;
			if (rs.next()) {
				ApartmentFee apartmentfee = new ApartmentFee();
				apartmentfee.setRoomId(rs.getLong("room_id"));
				apartmentfee.setRoomName(rs.getString("name"));
				apartmentfee.setRoomTypeId(rs.getLong("room_type_id"));
				// Only the three looked-up fields are set; every other field of the serialized
				// object holds ApartmentFee's default.
				content.append(JsonParserUtil.getGson().toJson(apartmentfee));
				uid = 1;
			}
		} catch (Exception ex) {
			uid = -1;
			logger.error("ApartmentFeeModelSQL.checkValidRoomId : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * The formula rows of a category, lowest range first, as the tiers of
	 * CommonService.calculaApartmentFeeFee need them.
	 */
	private void loadFormula(Connection connection, String company_id, String apartment_fee_category_id,
			List<ApartmentFeeCategoryFormula> list_formula) throws SQLException {
		PreparedStatement cs = null;
		ResultSet rs = null;
		try {
			// Runs on the caller's connection and closes only its own statement. Rows are appended
			// to list_formula, not put in place of what it already held.
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "apartment_fee_category_formula")
					+ " where apartment_fee_category_id = ? order by min_value asc, apartment_fee_category_formula_id asc ");
			cs.setString(1, apartment_fee_category_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				ApartmentFeeCategoryFormula formula = new ApartmentFeeCategoryFormula();
				formula.setApartmentFeeCategoryFormulaId(rs.getLong("apartment_fee_category_formula_id"));
				formula.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
				formula.setSupplierId(UtilityConvert.ConvertString(rs.getString("supplier_id")));
				formula.setMinValue(rs.getDouble("min_value"));
				formula.setMaxValue(rs.getDouble("max_value"));
				formula.setPrice(rs.getDouble("price"));
				formula.setRemark(rs.getString("remark"));
				formula.setRemarkDescription(rs.getString("remark_description"));
				formula.setRemarkDescriptionJson(rs.getString("remark_description_json"));
				formula.setTradeFormula(rs.getString("trade_formula"));
				formula.setTradeDescription(rs.getString("trade_description"));
				formula.setTradeDescriptionJson(rs.getString("trade_description_json"));
				formula.setQuotaFormula(rs.getString("quota_formula"));
				formula.setQuotaDescription(rs.getString("quota_description"));
				formula.setQuotaDescriptionJson(rs.getString("quota_description_json"));
				list_formula.add(formula);
			}
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
		}
	}

	/**
	 * Loads the category's formula rows into list_formula and, when there are any, prices
	 * apartmentFee on their tiers. Returns 1 with rows, 0 without, -1 on failure.
	 */
	private int selectAllFormula(String method, String company_id, String apartment_fee_category_id, ApartmentFee apartmentFee,
			List<ApartmentFeeCategoryFormula> list_formula, DecimalFormat dm, boolean v2) {
		Connection connection = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			loadFormula(connection, company_id, apartment_fee_category_id, list_formula);
			// 0 means the query ran but found no rows, and apartmentFee is then left unpriced.
			uid = 0;
			if (list_formula.size() > 0) {
				// v2 picks calculaApartmentFeeFeeV2. Both routines get the tiers, the fee's own
				// quantity and amount, the fee itself and the number format.
				if (v2) {
					CommonService.calculaApartmentFeeFeeV2(list_formula, apartmentFee.getQuantity(), apartmentFee.getAmount(), apartmentFee, dm);
				} else {
					CommonService.calculaApartmentFeeFee(list_formula, apartmentFee.getQuantity(), apartmentFee.getAmount(), apartmentFee, dm);
				}
				uid = 1;
			}
		} catch (Exception ex) {
			uid = -1;
			// method names the public caller in the log line.
			logger.error("ApartmentFeeModelSQL." + method + " : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Tier pricing through calculaApartmentFeeFee.
	 */
	@Override
	public int selectAll(String company_id, String language_id, String apartment_fee_category_id, ApartmentFee apartmentFee,
			List<ApartmentFeeCategoryFormula> list_formula, DecimalFormat dm) {
		return selectAllFormula("selectAll", company_id, apartment_fee_category_id, apartmentFee, list_formula, dm, false);
	}

	/**
	 * Tier pricing through calculaApartmentFeeFeeV2, otherwise the same as the selectAll above.
	 */
	@Override
	public int selectAllV2(String company_id, String language_id, String apartment_fee_category_id, ApartmentFee apartmentFee,
			List<ApartmentFeeCategoryFormula> list_formula, DecimalFormat dm) {
		return selectAllFormula("selectAllV2", company_id, apartment_fee_category_id, apartmentFee, list_formula, dm, true);
	}

	/**
	 * Loads the category's formula rows into list_formula; the caller prices the usage itself.
	 * Returns 1 with rows, 0 without, -1 on failure.
	 */
	@Override
	public int selectAll(String company_id, String language_id, String apartment_fee_category_id,
			ApartmentServicesUsing apartmentServicesUsing, List<ApartmentFeeCategoryFormula> list_formula, DecimalFormat dm) {
		Connection connection = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			loadFormula(connection, company_id, apartment_fee_category_id, list_formula);
			// Because loadFormula appends, a list passed in with rows already in it yields 1 even
			// when this category has none.
			uid = list_formula.size() > 0 ? 1 : 0;
		} catch (Exception ex) {
			logger.error("ApartmentFeeModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Prices apartmentFee by its category. When a formula row holds an expression for the rate type
	 * (3 quota, 2 trade, otherwise remark) the server evaluates it, with quantity, number_of_person
	 * and norms as parameters, the way ApartmentFeeCategoryFormulaModelSQL.selectAllTestFormula
	 * tests it. Otherwise the formula rows are price tiers, and no rows means quantity times amount.
	 */
	private int calculationFee(String method, String company_id, String apartment_fee_category_id, String rate_type_id,
			ApartmentFee apartmentFee, DecimalFormat dm, boolean v2) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// The rows are loaded even when an expression will be used, since the tier path needs
			// them when none is found.
			List<ApartmentFeeCategoryFormula> list_formula = new ArrayList<ApartmentFeeCategoryFormula>();
			connection = SQLConnFactory.getConnection(company_id);
			loadFormula(connection, company_id, apartment_fee_category_id, list_formula);
			// rate_type_id is compared as a string, so a value such as "03" matches neither 3 nor
			// 2 and uses the remark columns.
			boolean quota = "3".equals(rate_type_id);
			String formula = "", description = "", description_json = "";
			// The first row whose column for this rate type holds any text supplies the expression
			// and both description expressions, and later rows are not read. A row holding only
			// spaces ends the search but counts as no expression below, so pricing falls back to
			// tiers.
			for (int i = 0; i < list_formula.size() && formula.equals(""); i++) {
				ApartmentFeeCategoryFormula obj = list_formula.get(i);
				if (quota) {
					formula = UtilityConvert.ConvertString(obj.getQuotaFormula());
					description = UtilityConvert.ConvertString(obj.getQuotaDescription());
					description_json = UtilityConvert.ConvertString(obj.getQuotaDescriptionJson());
				} else if ("2".equals(rate_type_id)) {
					formula = UtilityConvert.ConvertString(obj.getTradeFormula());
					description = UtilityConvert.ConvertString(obj.getTradeDescription());
					description_json = UtilityConvert.ConvertString(obj.getTradeDescriptionJson());
				} else {
					formula = UtilityConvert.ConvertString(obj.getRemark());
					description = UtilityConvert.ConvertString(obj.getRemarkDescription());
					description_json = UtilityConvert.ConvertString(obj.getRemarkDescriptionJson());
				}
			}
			if (formula.trim().equals("")) {
				if (v2) {
					CommonService.calculaApartmentFeeFeeV2(list_formula, apartmentFee.getQuantity(), apartmentFee.getAmount(), apartmentFee, dm);
				} else {
					CommonService.calculaApartmentFeeFee(list_formula, apartmentFee.getQuantity(), apartmentFee.getAmount(), apartmentFee, dm);
				}
				// Returning inside try still runs finally, which closes the connection.
				return 1;
			}
			// Each non-empty expression runs in its own sp_executesql call as select @val =
			// expression; the amount comes back as float and the two descriptions as nvarchar. An
			// empty expression is skipped, and isnull then turns its result into 0 or an empty
			// string.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " declare @quantity float = ?, @number_of_person float = ?, @norms float = ?; \n"
					+ " declare @formula nvarchar(max) = ?, @formula_description nvarchar(max) = ?, @formula_description_json nvarchar(max) = ?; \n"
					+ " declare @amount float, @description nvarchar(max), @description_json nvarchar(max), @sql_text nvarchar(max); \n"
					+ " if(len(@formula) > 0) \n"
					+ " begin \n"
					+ "     set @sql_text = N'select @val = ' + @formula; \n"
					+ "     exec sp_executesql @sql_text, N'@quantity float, @number_of_person float, @norms float, @val float OUTPUT', \n"
					+ "          @quantity = @quantity, @number_of_person = @number_of_person, @norms = @norms, @val = @amount OUTPUT; \n"
					+ " end \n"
					+ " if(len(@formula_description) > 0) \n"
					+ " begin \n"
					+ "     set @sql_text = N'select @val = ' + @formula_description; \n"
					+ "     exec sp_executesql @sql_text, N'@quantity float, @number_of_person float, @norms float, @val nvarchar(max) OUTPUT', \n"
					+ "          @quantity = @quantity, @number_of_person = @number_of_person, @norms = @norms, @val = @description OUTPUT; \n"
					+ " end \n"
					+ " if(len(@formula_description_json) > 0) \n"
					+ " begin \n"
					+ "     set @sql_text = N'select @val = ' + @formula_description_json; \n"
					+ "     exec sp_executesql @sql_text, N'@quantity float, @number_of_person float, @norms float, @val nvarchar(max) OUTPUT', \n"
					+ "          @quantity = @quantity, @number_of_person = @number_of_person, @norms = @norms, @val = @description_json OUTPUT; \n"
					+ " end \n"
					+ " select isnull(@amount, 0) as amount, isnull(@description, '') as [description], isnull(@description_json, '') as [description_json]; ");
			int count = 1;
			cs.setDouble(count++, apartmentFee.getQuantity());
			cs.setDouble(count++, apartmentFee.getNumberOfPerson());
			cs.setDouble(count++, apartmentFee.getNorms());
			// The names in the expressions are rewritten to the @ parameters first, so an
			// expression such as quantity * 2 runs as @quantity * 2.
			cs.setString(count++, toFormulaParameters(formula));
			cs.setString(count++, toFormulaParameters(description));
			cs.setString(count++, toFormulaParameters(description_json));
			rs = cs.executeQuery();
			if (rs.next()) {
				double amount = rs.getDouble("amount");
				String _description = UtilityConvert.ConvertString(rs.getString("description"));
				String _description_json = UtilityConvert.ConvertString(rs.getString("description_json"));
				// Worked example: an expression giving 3500 with quantity 12 sets amount 3500 and
				// total 42000. With no description expression, the text becomes dm's forms of 12,
				// 3500 and 42000 laid out as quantity * price = total.
				if (!quota) {
					// The expression gives the unit price.
					apartmentFee.setAmount(amount);
					apartmentFee.setTotalAmount(apartmentFee.getAmount() * apartmentFee.getQuantity());
					if (_description.equals("")) {
						_description = dm.format(apartmentFee.getQuantity()) + " * " + dm.format(apartmentFee.getAmount()) + " = " + dm.format(apartmentFee.getTotalAmount()) + " ";
					}
					if (_description_json.equals("")) {
						// The fallback JSON holds one entry with an empty title and with sl, dg
						// and tt set to quantity, unit price and total, written in Java's default
						// double text such as 12.0.
						_description_json = "[{\"title\":\"\",\"sl\":" + apartmentFee.getQuantity() + ",\"dg\":" + apartmentFee.getAmount() + ",\"tt\":" + apartmentFee.getTotalAmount() + "}]";
					}
				} else {
					// The quota expression gives the total.
					apartmentFee.setTotalAmount(amount);
				}
				// With a quota expression, amount keeps the value it came with and no fallback
				// text is built, so an empty description result stays empty.
				apartmentFee.setDescription(_description);
				apartmentFee.setDescriptionJson(_description_json);
				uid = 1;
			}
		} catch (Exception ex) {
			uid = -1;
			logger.error("ApartmentFeeModelSQL." + method + " : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	// The names a formula uses become the parameters of its sp_executesql call.
	private String toFormulaParameters(String formula) {
		// Plain substring replacement: quantity * norms becomes @quantity * @norms.
		return formula.replace("number_of_person", "@number_of_person").replace("norms", "@norms").replace("quantity", "@quantity");
	}

	/**
	 * Prices through calculaApartmentFeeFee when no expression applies.
	 */
	@Override
	public int calculationFeeByCategoryId(String company_id, String apartment_fee_category_id, String rate_type_id,
			ApartmentFee apartmentFee, DecimalFormat dm) {
		return calculationFee("calculationFeeByCategoryId", company_id, apartment_fee_category_id, rate_type_id, apartmentFee, dm, false);
	}

	/**
	 * Prices through calculaApartmentFeeFeeV2 when no expression applies.
	 */
	@Override
	public int calculationFeeByCategoryIdV2(String company_id, String apartment_fee_category_id, String rate_type_id,
			ApartmentFee apartmentFee, DecimalFormat dm) {
		return calculationFee("calculationFeeByCategoryIdV2", company_id, apartment_fee_category_id, rate_type_id, apartmentFee, dm, true);
	}

	/**
	 * One unpriced line per category assigned to the room, for the month and year of totals,
	 * leaving out categories skipped for that month (apartment_fee_skip_calculations status 1).
	 * Both callers pass the month before the billed one as month and year, and the first and last
	 * day of the billed month where the interface names apartment_fee_category_id and
	 * rate_type_id. Quantity: category 1 the room's acreage_ownership, monthly-index categories the
	 * month's apartment_services_using row, others the assigned monthly_quantity. The period is the
	 * usage row's, else from start_day of the previous month to end_day for last_month categories,
	 * else first_date to last_date. A monthly-index line without usage gets is_calculated 0.
	 */
	@Override
	public int selectAllCategoriesAssignCalculation(String company_id, String language_id, String room_id, String previous_month,
			String previous_year, String first_date, String last_date, ApartmentFeeTotals totals, List<ApartmentFee> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// month and year come from totals; previous_month and previous_year are used only for
			// the start of a last_month period.
			long month = UtilityConvert.ConvertLong(totals.getMonth());
			long year = UtilityConvert.ConvertLong(totals.getYear());
			connection = SQLConnFactory.getConnection(company_id);
			// The norms subquery labels every room_water_norms row with category 3, so only lines
			// of category 3 get number_of_person and norms, and the other lines read 0.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " select \n"
					+ "      a.apartment_fee_category_id, \n"
					+ "      isnull(m1.master_name, c.apartment_fee_category_name) as category_name, \n"
					+ "      a.room_id, \n"
					+ "      isnull(m.master_name, r.name) as room_name, \n"
					+ "      r.room_type_id, \n"
					+ "      isnull(rt.master_name, '') as room_type_name, \n"
					+ "      c.unit_id, \n"
					+ "      isnull(m2.master_name, '') as unit_name, \n"
					+ "      isnull(a.is_monthly_index, 0) as is_monthly_index, \n"
					+ "      isnull(c.apartment_fee_group_id, 0) as apartment_fee_group_id, \n"
					+ "      a.is_progressive_formula, \n"
					+ "      a.rate_type_id, \n"
					+ "      isnull(case when a.apartment_fee_category_id = 1 then r.acreage_ownership \n"
					+ "                  when a.is_monthly_index = 1 then u.quantity \n"
					+ "                  else a.monthly_quantity end, 0) as quantity, \n"
					+ "      isnull(u.old_index, 0) as old_index, \n"
					+ "      isnull(u.new_index, 0) as new_index, \n"
					+ "      isnull(c.price, 0) as price, \n"
					+ "      isnull(c.vat_tax_percent, 0) as vat_tax_percent, \n"
					+ "      isnull(c.evrm_tax_percent, 0) as evrm_tax_percent, \n"
					+ "      isnull(c.last_month, 0) as last_month, \n"
					+ "      c.start_day, \n"
					+ "      c.end_day, \n"
					+ "      isnull(u.apartment_services_using_id, 0) as apartment_services_using_id, \n"
					+ "      u.old_period_date as using_old_period_date, \n"
					+ "      u.period_date as using_period_date, \n"
					+ "      isnull(u.upload_file, '') as upload_file, \n"
					+ "      isnull(norms.[number_of_person], 0) as [number_of_person], \n"
					+ "      isnull(norms.[norms], 0) as [norms] \n"
					+ " from " + CommonService.getTableName(company_id, "apartment_fee_categories_assign") + " as a \n"
					+ "      left join " + CommonService.getTableName(company_id, "apartment_fee_categories") + " as c on c.apartment_fee_category_id = a.apartment_fee_category_id \n"
					+ "      left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id \n"
					+ "      left join " + CommonService.getTableName(company_id, "apartment_services_using") + " as u on u.room_id = a.room_id and u.apartment_fee_category_id = a.apartment_fee_category_id and u.[month] = ? and u.[year] = ? \n"
					+ "      left join (select room_id, number_of_person, norms, 3 as apartment_fee_category_id from " + CommonService.getTableName(company_id, "room_water_norms") + " ) as norms on norms.room_id = a.room_id and norms.apartment_fee_category_id = a.apartment_fee_category_id \n"
					+ "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n"
					+ "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
					+ "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m1 on m1.master_id = a.apartment_fee_category_id and m1.master_table = 'apartment_fee_categories' and m1.language_id = ? \n"
					+ "      left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m2 on m2.master_id = c.unit_id and m2.master_table = 'unit' and m2.language_id = ? \n"
					+ " where a.room_id = ? and \n"
					+ "      not exists(select * from " + CommonService.getTableName(company_id, "apartment_fee_skip_calculations") + " as s \n"
					+ "                 where s.room_id = a.room_id and s.apartment_fee_category_id = a.apartment_fee_category_id and s.months = ? and s.years = ? and s.[status] = 1) \n"
					+ " order by c.sort asc ");
			// Bound in this order: the usage month and year, four languages for the room, room
			// type, category and unit names, room_id, then the skip month and year.
			int count = 1;
			cs.setLong(count++, month);
			cs.setLong(count++, year);
			for (int i = 0; i < 4; i++) {
				cs.setString(count++, language_id);
			}
			cs.setString(count++, room_id);
			cs.setLong(count++, month);
			cs.setLong(count++, year);
			rs = cs.executeQuery();
			// Each assigned category that is not skipped for the month yields one line. A room
			// with no assignments gives an empty list and still returns 1.
			while (rs.next()) {
				ApartmentFee apartmentfee = new ApartmentFee();
				apartmentfee.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
				apartmentfee.setApartmentFeeCategoryName(rs.getString("category_name"));
				apartmentfee.setRoomId(rs.getLong("room_id"));
				apartmentfee.setRoomName(rs.getString("room_name"));
				apartmentfee.setRoomTypeId(rs.getLong("room_type_id"));
				apartmentfee.setRoomTypeName(rs.getString("room_type_name"));
				apartmentfee.setUnitId(rs.getLong("unit_id"));
				apartmentfee.setUnitName(rs.getString("unit_name"));
				apartmentfee.setIsMonthlyIndex(rs.getInt("is_monthly_index"));
				apartmentfee.setApartmentFeeGroupId(rs.getLong("apartment_fee_group_id"));
				apartmentfee.setIsProgressiveFormula(rs.getBoolean("is_progressive_formula"));
				apartmentfee.setRateTypeId(rs.getInt("rate_type_id"));
				apartmentfee.setQuantity(rs.getDouble("quantity"));
				apartmentfee.setOldIndex(rs.getDouble("old_index"));
				apartmentfee.setNewIndex(rs.getDouble("new_index"));
				// amount starts as the category's price; no total is set here.
				apartmentfee.setAmount(rs.getDouble("price"));
				apartmentfee.setTaxRate(rs.getDouble("vat_tax_percent"));
				// The evrm fee type is fixed to by_percent, with the category's evrm_tax_percent
				// as the rate.
				apartmentfee.setEvrmFeeType("by_percent");
				apartmentfee.setEvrmFeeAmount(rs.getDouble("evrm_tax_percent"));
				apartmentfee.setImagePath(rs.getString("upload_file"));
				apartmentfee.setNumberOfPerson(rs.getDouble("number_of_person"));
				apartmentfee.setNorms(rs.getDouble("norms"));
				// The join found a usage row exactly when this id reads above 0.
				boolean has_using = rs.getLong("apartment_services_using_id") > 0;
				String using_period_date = rs.getString("using_period_date");
				// Worked example: a last_month category with start_day 25 and end_day 24 gets a
				// period from previous_year-previous_month-25 to year-month-24, with month and
				// year taken from totals. A monthly-index category whose usage row lacks
				// period_date falls through to the other branches.
				if (apartmentfee.getIsMonthlyIndex() == 1 && has_using && using_period_date != null) {
					apartmentfee.setOldPeriodDate(rs.getString("using_old_period_date"));
					apartmentfee.setPeriodDate(using_period_date);
				} else if (rs.getInt("last_month") == 1) {
					apartmentfee.setOldPeriodDate(previous_year + "-" + previous_month + "-" + rs.getInt("start_day"));
					apartmentfee.setPeriodDate(year + "-" + month + "-" + rs.getInt("end_day"));
				} else {
					apartmentfee.setOldPeriodDate(first_date);
					apartmentfee.setPeriodDate(last_date);
				}
				// A monthly-index line with usage but no period date still counts as calculated;
				// only a missing usage row gives 0.
				apartmentfee.setIsCalculated(apartmentfee.getIsMonthlyIndex() == 1 && !has_using ? 0 : 1);
				apartmentfee.setDescription("");
				apartmentfee.setMonth(month);
				apartmentfee.setYear(year);
				// Currency, exchange rate, created date and creator come from the totals header,
				// so every line of the list shares them.
				apartmentfee.setCurrencyCode(totals.getCurrencyCode());
				apartmentfee.setExchangeRate(totals.getExchangeRate());
				apartmentfee.setCreatedDate(totals.getCreatedDate());
				apartmentfee.setCreatedById(totals.getCreatedById());
				apartmentfee.setCreatedByName(totals.getCreatedByName());
				apartmentfee.setDebtType(1);
				apartmentfee.setIsFirst(0);
				list.add(apartmentfee);
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("ApartmentFeeModelSQL.selectAllCategoriesAssignCalculation : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
