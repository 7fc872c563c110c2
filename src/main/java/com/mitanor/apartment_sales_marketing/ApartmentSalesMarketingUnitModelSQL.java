/*
 * Stores and queries apartment sales marketing unit rows, each tying a room to an apartment sales
 * marketing id with its area, prices, effective date, remark, title and commission settings.
 * Inserts, updates and deletes also keep the matching apartment_sales_price and
 * apartment_sales_marketing_commission rows in step. Every method opens its own connection for the
 * company through SQLConnFactory, builds table names with CommonService, runs prepared T-SQL, and
 * closes the result set, statement and connection in finally. SQL errors are logged and not
 * rethrown: the int result starts at -1 and changes only once a result row is read, while read
 * methods fill caller-supplied objects, lists, a StringBuilder or a PagingInfo.
 */
package com.mitanor.apartment_sales_marketing;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.room_service.Rooms;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Each table name is built through CommonService.getTableName with the company id, so the same
 * statements run against each company's tables on that company's connection.
 */
public class ApartmentSalesMarketingUnitModelSQL implements ApartmentSalesMarketingUnitModel {
	/**
	 * The shared instance, created on the first call to getInstance and never replaced afterwards.
	 */
	private static ApartmentSalesMarketingUnitModelSQL _instance = null;
	/**
	 * Serialises creation of _instance so that concurrent first callers pass the inner null check
	 * one at a time.
	 */
	private final static Lock createLock_ = new ReentrantLock();
	
	/**
	 * Per-class log4j logger; each catch block writes the method name and exception here instead
	 * of rethrowing.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Checks for null before taking the lock so that calls after creation skip locking, then
	 * checks again inside it so that a thread which waited reuses the object built by the first
	 * thread.
	 */
	public static ApartmentSalesMarketingUnitModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesMarketingUnitModelSQL();
				}
			} finally {
				// Unlocking in finally keeps a failing construction from leaving the lock held for
				// later callers.
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Inserts one unit row and, when that yields a positive id, registers the room's area, prices,
	 * effective date, remark and title through the sales price procedure on the same connection.
	 * Returns the new unit id, or -1 when the insert fails or yields no row. If the second step
	 * throws, uid already holds the unit id, so that id is still returned after the error is
	 * logged.
	 */
	@Override
	public int insert(String company_id,ApartmentSalesMarketingUnit apartmentsalesmarketingunit) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses the insert's update count, so executeQuery sees the
			// trailing SCOPE_IDENTITY select as its first result. The column order here must match
			// the eleven setters below.
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "+CommonService.getTableName(company_id, "apartment_sales_marketing_unit")+"([apartment_sales_marketing_id] "
					+",[room_type_id] "
					+",[room_id] "
					+",[acreage] "
					+",[price] "
					+",[total_price] "
					+",[effective_date] "
					+",[remark] "
					+",[title] "
					+",[commission_type] "
					+",[max_commission_value] "
					+")  values (?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
			// Placeholders are filled from 1 to 11 in the insert's column order; a new column
			// needs its setter at the same position.
			int count = 1;
			cs.setLong(count++, apartmentsalesmarketingunit.getApartmentSalesMarketingId());
			cs.setLong(count++, apartmentsalesmarketingunit.getRoomTypeId());
			cs.setLong(count++, apartmentsalesmarketingunit.getRoomId());
			cs.setDouble(count++, apartmentsalesmarketingunit.getAcreage());
			cs.setDouble(count++, apartmentsalesmarketingunit.getPrice());
			cs.setDouble(count++, apartmentsalesmarketingunit.getTotalPrice());
			cs.setString(count++, apartmentsalesmarketingunit.getEffectiveDate());
			cs.setString(count++, apartmentsalesmarketingunit.getRemark());
			cs.setString(count++, apartmentsalesmarketingunit.getTitle());
			cs.setString(count++, apartmentsalesmarketingunit.getCommissionType());
			cs.setDouble(count++, apartmentsalesmarketingunit.getMaxCommissionValue());
			rs = cs.executeQuery();
			if (rs.next()) {
				// SCOPE_IDENTITY gives the identity of the row inserted in this batch's scope, so
				// a row added by a trigger does not change the id returned.
				uid = rs.getInt(1);
				// The price procedure runs only for a positive id; otherwise uid keeps the value
				// read and nothing more is written.
				if (uid > 0) {
					count = 1;
					// The statement text comes from CommonService.getStoreName for this company.
					// Eight values are bound in order: room id, acreage, price, total price,
					// effective date, remark, title and marketing id.
					String sql = CommonService.getStoreName(company_id, "sp_apartment_sales_price_add_new", 8);
					// The identity result and the insert statement are closed before cs is
					// reassigned, because the finally block only sees the last statement and
					// result set.
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement(sql);
					cs.setLong(count++, apartmentsalesmarketingunit.getRoomId());
					cs.setDouble(count++, apartmentsalesmarketingunit.getAcreage());
					cs.setDouble(count++, apartmentsalesmarketingunit.getPrice());
					cs.setDouble(count++, apartmentsalesmarketingunit.getTotalPrice());
					cs.setString(count++, apartmentsalesmarketingunit.getEffectiveDate());
					cs.setString(count++, apartmentsalesmarketingunit.getRemark());
					cs.setString(count++, apartmentsalesmarketingunit.getTitle());
					// Here the marketing id passes through UtilityConvert.ConvertLong, while the
					// first insert binds it directly.
					cs.setLong(count++, UtilityConvert.ConvertLong(apartmentsalesmarketingunit.getApartmentSalesMarketingId()));
					// The procedure's result is not read, only closed in finally, and uid keeps
					// the unit id.
					rs = cs.executeQuery();
				}
			}
		}
		catch (SQLException ex){
			// The error is logged and swallowed, and uid keeps whatever was read before the
			// failure.
			logger.error("ApartmentSalesMarketingUnitModelSQL.insert : " + ex.getMessage(), ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Replaces all units of one marketing id with the list inside one transaction: it deletes the
	 * existing unit rows, then inserts each item with one reused statement. Returns the identity
	 * of the last row inserted, 1 for an empty list, and -1 after any SQLException, which also
	 * rolls back the delete and the inserts. Only unit rows are deleted; price and commission rows
	 * stay as they are.
	 */
	@Override
	public int insert(String company_id, String apartment_sales_marketing_id,List<ApartmentSalesMarketingUnit> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// With auto-commit off, the delete and every insert are committed together at the end
			// or undone together by the rollback in the catch block.
			connection.setAutoCommit(false);
			// The delete's row count is suppressed and the trailing SELECT 1 always yields one
			// row, so uid becomes 1 whether or not any units existed.
			cs = connection.prepareStatement("SET NOCOUNT ON;  delete "+CommonService.getTableName(company_id, "apartment_sales_marketing_unit")
			+" where apartment_sales_marketing_id = ? \n  SELECT 1 as result;");
			// The id is bound as a string, which leaves the conversion to the database.
			cs.setString(1, apartment_sales_marketing_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
				// Inserts run only after the delete batch has produced its row, so uid is 1 at
				// this point.
				if (uid > 0) {
					// The delete's result and statement are closed before cs is reused for the
					// insert batch.
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "+CommonService.getTableName(company_id, "apartment_sales_marketing_unit")+"([apartment_sales_marketing_id] "
							+",[room_type_id] "
							+",[room_id] "
							+",[acreage] "
							+",[price] "
							+",[total_price] "
							+",[effective_date] "
							+",[remark] "
							+",[title]"
							+",[commission_type] "
							+",[max_commission_value] "
							+")  values (?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
					// The statement is prepared once and re-executed for each item with new
					// values. Each item supplies its own apartment_sales_marketing_id, which is
					// not compared with the id the delete used.
					for (int i = 0; i < list.size(); i++) {
					ApartmentSalesMarketingUnit apartmentsalesmarketingunit = list.get(i);
					int count = 1;
					cs.setLong(count++, apartmentsalesmarketingunit.getApartmentSalesMarketingId());
					cs.setLong(count++, apartmentsalesmarketingunit.getRoomTypeId());
					cs.setLong(count++, apartmentsalesmarketingunit.getRoomId());
					cs.setDouble(count++, apartmentsalesmarketingunit.getAcreage());
					cs.setDouble(count++, apartmentsalesmarketingunit.getPrice());
					cs.setDouble(count++, apartmentsalesmarketingunit.getTotalPrice());
					cs.setString(count++, apartmentsalesmarketingunit.getEffectiveDate());
					cs.setString(count++, apartmentsalesmarketingunit.getRemark());
					cs.setString(count++, apartmentsalesmarketingunit.getTitle());
					cs.setString(count++, apartmentsalesmarketingunit.getCommissionType());
					cs.setDouble(count++, apartmentsalesmarketingunit.getMaxCommissionValue());
					// Each execution returns the new row's identity, so after the loop uid holds
					// the id of the last item inserted.
					rs = cs.executeQuery();
					if (rs.next()) {
						uid = rs.getInt(1);
					}
				}
				}
			}
			// Commit is reached only when no SQLException was thrown, so the replacement becomes
			// visible as a whole.
			connection.commit();
		}
		catch (SQLException ex){
			logger.error("ApartmentSalesMarketingUnitModelSQL.insert : " + ex.getMessage(), ex);
			// uid is reset because it may hold the id of an insert that is now being rolled back.
			uid = -1;
			SQLConnFactory.safeRollback(connection);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeAutoCommit(connection);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Updates one unit row by its unit id and, in the same batch, copies the area, prices,
	 * effective date, remark and title onto the apartment_sales_price rows with the same marketing
	 * id and room id. The commission fields are written to the unit row only. Returns 1 once the
	 * closing SELECT 1 is read, even when neither update matched a row, and -1 on SQLException.
	 */
	@Override
	public int updateByID(String company_id,ApartmentSalesMarketingUnit apartmentsalesmarketingunit) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The batch has twenty placeholders: twelve for the unit update, ending with the unit
			// id in its where clause, then eight for the price update, ending with the marketing
			// id and the room id.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update "+CommonService.getTableName(company_id, "apartment_sales_marketing_unit")+" set "
				+"[apartment_sales_marketing_id] = ? "
				+",[room_type_id] = ? "
				+",[room_id] = ? "
				+",[acreage] = ? "
				+",[price] = ? "
				+",[total_price] = ? "
				+",[effective_date] = ? "
				+",[remark] = ? "
				+",[title] = ? "
				+",[commission_type] = ? "
				+",[max_commission_value] = ? "
				+" where apartment_sales_marketing_unit_id = ? ; "
				+" update "+CommonService.getTableName(company_id, "apartment_sales_price")+" set "
				+"[acreage] = ? "
				+",[price] = ? "
				+",[total_price] = ? "
				+",[effective_date] = ? "
				+",[remark] = ? "
				+",[title] = ? "
				+" where apartment_sales_marketing_id = ? and [room_id] = ? ;"
				+" SELECT 1 as result;");
			int count = 1;
			cs.setLong(count++, apartmentsalesmarketingunit.getApartmentSalesMarketingId());
			cs.setLong(count++, apartmentsalesmarketingunit.getRoomTypeId());
			cs.setLong(count++, apartmentsalesmarketingunit.getRoomId());
			cs.setDouble(count++, apartmentsalesmarketingunit.getAcreage());
			cs.setDouble(count++, apartmentsalesmarketingunit.getPrice());
			cs.setDouble(count++, apartmentsalesmarketingunit.getTotalPrice());
			cs.setString(count++, apartmentsalesmarketingunit.getEffectiveDate());
			cs.setString(count++, apartmentsalesmarketingunit.getRemark());
			cs.setString(count++, apartmentsalesmarketingunit.getTitle());
			cs.setString(count++, apartmentsalesmarketingunit.getCommissionType());
			cs.setDouble(count++, apartmentsalesmarketingunit.getMaxCommissionValue());
			// Placeholder 12 is the unit id filter; every setter after it belongs to the
			// apartment_sales_price update.
			cs.setLong(count++, apartmentsalesmarketingunit.getApartmentSalesMarketingUnitId());
			cs.setDouble(count++, apartmentsalesmarketingunit.getAcreage());
			cs.setDouble(count++, apartmentsalesmarketingunit.getPrice());
			cs.setDouble(count++, apartmentsalesmarketingunit.getTotalPrice());
			cs.setString(count++, apartmentsalesmarketingunit.getEffectiveDate());
			cs.setString(count++, apartmentsalesmarketingunit.getRemark());
			cs.setString(count++, apartmentsalesmarketingunit.getTitle());
			// Price rows are matched on the unit's new marketing id and room id, so when a unit is
			// moved to another room, the price rows of the new room are updated rather than those
			// of the old one.
			cs.setLong(count++, apartmentsalesmarketingunit.getApartmentSalesMarketingId());
			cs.setLong(count++, apartmentsalesmarketingunit.getRoomId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		}
		catch (SQLException ex){
			logger.error("ApartmentSalesMarketingUnitModelSQL.updateByID : " + ex.getMessage(), ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Writes the unit's commission type and maximum commission value onto the
	 * apartment_sales_marketing_commission rows for its room and marketing id. Returns 1 when the
	 * batch completes, however many rows matched, and -1 on SQLException.
	 */
	@Override
	public int applyCommisionAllGroup(String company_id, ApartmentSalesMarketingUnit apartmentsalesmarketingunit) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; update "+CommonService.getTableName(company_id, "apartment_sales_marketing_commission")+" set "
				+"[commission_type] = ? "
				+",[commission_value] = ? "
				+" where room_id = ? and apartment_sales_marketing_id = ? ; "
				+" SELECT 1 as result;");
			int count = 1;
			cs.setString(count++, apartmentsalesmarketingunit.getCommissionType());
			// The unit's max commission value is stored as commission_value on each matching
			// commission row.
			cs.setDouble(count++, apartmentsalesmarketingunit.getMaxCommissionValue());
			cs.setLong(count++, apartmentsalesmarketingunit.getRoomId());
			cs.setLong(count++, apartmentsalesmarketingunit.getApartmentSalesMarketingId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		}
		catch (SQLException ex){
			logger.error("ApartmentSalesMarketingUnitModelSQL.applyCommisionAllGroup : " + ex.getMessage(), ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Deletes the price and commission rows for one marketing id and room id, then the unit row by
	 * its own id. The three ids are not checked against one another, so the caller must pass a
	 * unit id that belongs to that room and marketing. Returns 1 when the batch completes, even if
	 * nothing matched, and -1 on SQLException.
	 */
	@Override
	public int deleteByID(String company_id, String apartment_sales_marketing_id, String room_id, String apartment_sales_marketing_unit_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			int count = 1;
			connection = SQLConnFactory.getConnection(company_id);
			// Within the one batch, the price and commission deletes run before the unit delete,
			// and this statement order fixes the placeholder order bound below.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+" delete "+CommonService.getTableName(company_id, "apartment_sales_price")+" where [apartment_sales_marketing_id] = ? and room_id = ? ; "
					+" delete "+CommonService.getTableName(company_id, "apartment_sales_marketing_commission")+" where [apartment_sales_marketing_id] = ? and room_id = ? ; "
					+" delete "+CommonService.getTableName(company_id, "apartment_sales_marketing_unit")+" where [apartment_sales_marketing_unit_id] = ? ; "
					+" SELECT 1 as result;");
			// Parameters 1 and 2 filter apartment_sales_price, 3 and 4 filter
			// apartment_sales_marketing_commission, and 5 is the unit id.
			cs.setString(count++, apartment_sales_marketing_id);
			cs.setString(count++, room_id);
			cs.setString(count++, apartment_sales_marketing_id);
			cs.setString(count++, room_id);
			cs.setString(count++, apartment_sales_marketing_unit_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		}
		catch (SQLException ex){
			logger.error("ApartmentSalesMarketingUnitModelSQL.deleteByID : " + ex.getMessage(), ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Removes all price, commission and unit rows of one marketing id in one batch, binding the
	 * same id to each of the three deletes. Returns 1 when the batch completes, also when the id
	 * had no rows, and -1 on SQLException.
	 */
	@Override
	public int deleteByMarketingID(String company_id, String apartment_sales_marketing_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+" delete "+CommonService.getTableName(company_id, "apartment_sales_price")+" where [apartment_sales_marketing_id] = ?; "
					+" delete "+CommonService.getTableName(company_id, "apartment_sales_marketing_commission")+" where [apartment_sales_marketing_id] = ?; "
					+" delete "+CommonService.getTableName(company_id, "apartment_sales_marketing_unit")+" where [apartment_sales_marketing_id] = ?; "
					+" SELECT 1 as result;");
			cs.setString(1, apartment_sales_marketing_id);
			cs.setString(2, apartment_sales_marketing_id);
			cs.setString(3, apartment_sales_marketing_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		}
		catch (SQLException ex){
			logger.error("ApartmentSalesMarketingUnitModelSQL.deleteByMarketingID : " + ex.getMessage(), ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}


	/**
	 * Loads one unit by its unit id into the caller's object, copying every stored column. When no
	 * row matches, the object keeps its previous values and 1 is still returned, so the caller has
	 * to check a field such as the unit id. Any Exception, not only SQLException, is logged and
	 * gives -1.
	 */
	@Override
	public int selectByID(String company_id, String apartment_sales_marketing_unit_id,ApartmentSalesMarketingUnit apartmentsalesmarketingunit) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "+CommonService.getTableName(company_id, "apartment_sales_marketing_unit")+" where [apartment_sales_marketing_unit_id] = ?");
			cs.setString(1, apartment_sales_marketing_unit_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				apartmentsalesmarketingunit.setApartmentSalesMarketingUnitId(rs.getLong("apartment_sales_marketing_unit_id"));
				apartmentsalesmarketingunit.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
				apartmentsalesmarketingunit.setRoomTypeId(rs.getLong("room_type_id"));
				apartmentsalesmarketingunit.setRoomId(rs.getLong("room_id"));
				apartmentsalesmarketingunit.setAcreage(rs.getDouble("acreage"));
				apartmentsalesmarketingunit.setPrice(rs.getDouble("price"));
				apartmentsalesmarketingunit.setTotalPrice(rs.getDouble("total_price"));
				apartmentsalesmarketingunit.setEffectiveDate(rs.getString("effective_date"));
				apartmentsalesmarketingunit.setRemark(rs.getString("remark"));
				apartmentsalesmarketingunit.setTitle(rs.getString("title"));
				apartmentsalesmarketingunit.setCommissionType(rs.getString("commission_type"));
				apartmentsalesmarketingunit.setMaxCommissionValue(rs.getDouble("max_commission_value"));
			}
			// This is set after the row check, so 1 means only that the query ran without error.
			uid =1;
		}
		catch (Exception ex){
			logger.error("ApartmentSalesMarketingUnitModelSQL.selectByID : " + ex.getMessage(), ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Loads the unit for a marketing id and room id into the caller's object. TOP 1 has no ORDER
	 * BY, so if several units share that pair, the database picks which one is returned. As in the
	 * other selectByID, 1 is returned even when no row matched, and the object is then left
	 * unchanged.
	 */
	@Override
	public int selectByID(String company_id, String apartment_sales_marketing_id, String room_id, ApartmentSalesMarketingUnit apartmentsalesmarketingunit) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select top 1 * from "+CommonService.getTableName(company_id, "apartment_sales_marketing_unit")+" where [apartment_sales_marketing_id] = ? and room_id = ? ");
			cs.setString(1, apartment_sales_marketing_id);
			cs.setString(2, room_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				apartmentsalesmarketingunit.setApartmentSalesMarketingUnitId(rs.getLong("apartment_sales_marketing_unit_id"));
				apartmentsalesmarketingunit.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
				apartmentsalesmarketingunit.setRoomTypeId(rs.getLong("room_type_id"));
				apartmentsalesmarketingunit.setRoomId(rs.getLong("room_id"));
				apartmentsalesmarketingunit.setAcreage(rs.getDouble("acreage"));
				apartmentsalesmarketingunit.setPrice(rs.getDouble("price"));
				apartmentsalesmarketingunit.setTotalPrice(rs.getDouble("total_price"));
				apartmentsalesmarketingunit.setEffectiveDate(rs.getString("effective_date"));
				apartmentsalesmarketingunit.setRemark(rs.getString("remark"));
				apartmentsalesmarketingunit.setTitle(rs.getString("title"));
				apartmentsalesmarketingunit.setCommissionType(rs.getString("commission_type"));
				apartmentsalesmarketingunit.setMaxCommissionValue(rs.getDouble("max_commission_value"));
			}
			uid =1;
		}
		catch (Exception ex){
			logger.error("ApartmentSalesMarketingUnitModelSQL.selectByID : " + ex.getMessage(), ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Appends one page of units for a marketing id to the caller's list, with room and room type
	 * names in the requested language, and sets the total pages and total rows on the PagingInfo.
	 * Returns 1 when the first result is a result set, and -1 on any Exception, including a
	 * non-numeric page_index or page_size rejected by parseInt.
	 */
	@Override
	public int selectAll(String company_id,String language_id, String apartment_sales_marketing_id,String page_size, String page_index, List<ApartmentSalesMarketingUnit> listApartmentSalesMarketingUnit, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Lower and Upper bound the ROW_NUMBER window exclusively. For page_index 2 and
			// page_size 10, Lower is 10 and Upper is 21, which keeps rows 11 to 20. Page 1 gives
			// Lower 0, so page_index counts from 1.
			int Lower = (((Integer.parseInt(page_index)-1)*Integer.parseInt(page_size)));
			int Upper = ((Integer.parseInt(page_index)*Integer.parseInt(page_size)))+1;
			connection = SQLConnFactory.getConnection(company_id);
			// The batch returns two results in order: the page rows, numbered by room type name
			// and then room name, and then one row whose total_pages is the ceiling of the unit
			// count over page_size. For example, 25 units with page_size 10 give 3 pages.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n "
					+" select t.* \n "
					+" from ( \n "
					+"     select "
					+"          ROW_NUMBER() OVER (ORDER BY rt.master_name asc ,r.master_name asc) as stt, "
					+"        u.*, "
					+"        rt.master_name as room_type_name,r.master_name as room_name \n "
					+"     from " + CommonService.getTableName(company_id, "apartment_sales_marketing_unit") + "  as u \n "
					+ "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as r on r.master_id = u.room_id and r.master_table = 'rooms' and r.language_id = ? \n "
					+ "     left join " + CommonService.getTableName(company_id, "rooms") + "  as r1 on u.room_id = r1.room_id \n "
					+ "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r1.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
					+" 		where u.apartment_sales_marketing_id = ? \n "
					+" ) as t \n "
					+" where  t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; "
					+" select ceiling(cast(count(u.apartment_sales_marketing_unit_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(u.apartment_sales_marketing_unit_id)  as total_rows \n "
					+" 	from "+CommonService.getTableName(company_id, "apartment_sales_marketing_unit")+" as u \n "
					+" 	 where u.apartment_sales_marketing_id = ? \n "
					+" ");
			
			// The two language placeholders come first in the text, for the room name and room
			// type name joins, followed by the marketing id for the page query and again for the
			// count query.
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, apartment_sales_marketing_id);
			cs.setString(4, apartment_sales_marketing_id);

			// execute is used instead of executeQuery because the batch yields two result sets,
			// which are walked with getMoreResults.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					ApartmentSalesMarketingUnit apartmentsalesmarketingunit = new ApartmentSalesMarketingUnit();
					apartmentsalesmarketingunit.setApartmentSalesMarketingUnitId(rs.getLong("apartment_sales_marketing_unit_id"));
					apartmentsalesmarketingunit.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
					// The type id comes from the unit row, while room_type_name is looked up
					// through the room's current room_type_id in rooms, so the two can differ once
					// the room's type changes.
					apartmentsalesmarketingunit.setRoomTypeId(rs.getLong("room_type_id"));
					apartmentsalesmarketingunit.setRoomId(rs.getLong("room_id"));
					apartmentsalesmarketingunit.setRoomTypeName(rs.getString("room_type_name"));
					apartmentsalesmarketingunit.setRoomName(rs.getString("room_name"));
					apartmentsalesmarketingunit.setAcreage(rs.getDouble("acreage"));
					apartmentsalesmarketingunit.setPrice(rs.getDouble("price"));
					apartmentsalesmarketingunit.setTotalPrice(rs.getDouble("total_price"));
					apartmentsalesmarketingunit.setEffectiveDate(rs.getString("effective_date"));
					apartmentsalesmarketingunit.setRemark(rs.getString("remark"));
					apartmentsalesmarketingunit.setTitle(rs.getString("title"));
					apartmentsalesmarketingunit.setCommissionType(rs.getString("commission_type"));
					apartmentsalesmarketingunit.setMaxCommissionValue(rs.getDouble("max_commission_value"));
					listApartmentSalesMarketingUnit.add(apartmentsalesmarketingunit);
				}
				// getMoreResults closes the page result set and moves on to the count result, and
				// rs is reassigned so that finally closes the count result.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
}
				// This is set once the page result has arrived; if the count result is missing, 1
				// is still returned and the PagingInfo is left unchanged.
				uid =1;
			}
		}
		catch (Exception ex){
			logger.error("ApartmentSalesMarketingUnitModelSQL.selectAll : " + ex.getMessage(), ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Serialises into the caller's StringBuilder one page of rooms on sale at the unit's effective
	 * date, with area, prices, view, direction, room counts, image, and floor, block and project,
	 * and sets the totals on the PagingInfo. Of the passed unit, only the effective date is used.
	 * Returns 1 when the page result arrives and -1 on any Exception.
	 */
	@Override
	public int selectAllLookForSale(String company_id, String language_id, ApartmentSalesMarketingUnit unit, String page_size, String page_index, StringBuilder list, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// This is the same exclusive window as in selectAll: page_index 3 with page_size 20
			// gives Lower 40 and Upper 61, which keeps rows 41 to 60.
			int Lower = (((Integer.parseInt(page_index)-1)*Integer.parseInt(page_size)));
			int Upper = ((Integer.parseInt(page_index)*Integer.parseInt(page_size)))+1;
			// The temp subquery keeps, for each room, the highest marketing id among records whose
			// from_date and to_date enclose the date, and u joins back the unit of exactly that
			// marketing and room. A room in two overlapping records therefore appears once, with
			// the higher id's data. The floor is the room's location, the block is its parent and
			// the project is the block's parent. Names use the fixed codes written in the joins,
			// and the project falls back to its own name.
			String sql = "SET NOCOUNT ON; \n "
					+" select t.* \n "
					+" from ( \n "
					+"     select           \n"
					+"		ROW_NUMBER() OVER (ORDER BY rt.master_name asc,rm.master_name asc) as stt, \n"
					+"		u.apartment_sales_marketing_id,\n"
					+"		r1.room_type_id,\n"
					+"		rt.master_name as room_type_name,\n"
					+"		u.room_id,\n"
					+"		rm.master_name as room_name,         \n"
					+"		u.acreage,  \n"
					+"		isnull(r1.acreage_ownership,0) as acreage_ownership,\n"
					+"		isnull(r1.acreage_using,0) as acreage_using,\n"
					+"		u.price,\n"
					+"		u.total_price,\n"
					+"		r1.view_id,\n"
					+"		v.master_data_name view_name,\n"
					+"		r1.direction as direction_id,\n"
					+"		d.master_data_name as direction_name,\n"
					+"		r1.bed_room,\n"
					+"		r1.living_room,\n"
					+"		r1.kitchen,\n"
					+"		r1.balcony,\n"
					+"		r1.image_path,\n"
					+"		f.location_id as floor_id,\n"
					+"		fn.master_name as floor_name,\n"
					+"		b.location_id as block_id,\n"
					+"		bn.master_name block_name,\n"
					+"		p.location_id as project_id,\n"
					+"		isnull(pn.master_name,p.name) project_name\n"
					+"     from (\n"
					+"			select max(m.apartment_sales_marketing_id) as apartment_sales_marketing_id,u.room_id\n"
					+"			from " + CommonService.getTableName(company_id, "apartment_sales_marketing")+ " m\n"
					+"			left join " + CommonService.getTableName(company_id, "apartment_sales_marketing_unit") + " u on u.apartment_sales_marketing_id = m.apartment_sales_marketing_id\n"
					+"			where from_date <= ? and  to_date >= ? \n"
					+"			group by u.room_id\n"
					+"		) temp \n"
					+"		left join " + CommonService.getTableName(company_id, "apartment_sales_marketing_unit") + "  as u on temp.apartment_sales_marketing_id = u.apartment_sales_marketing_id and temp.room_id = u.room_id  \n"
					+"		left join " + CommonService.getTableName(company_id, "rooms") + "  as r1 on u.room_id = r1.room_id \n"
					+"		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r1.room_id      and rm.master_table = 'rooms'      and rm.language_id = 'en' \n"
					+"		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r1.room_type_id and rt.master_table = 'room_types' and rt.language_id = 'en' \n"
					+"		left join " + CommonService.getTableName(company_id, "master_data") + " v on v.master_data_id = r1.view_id and v.group_id = 'APARTMENT_VIEW' and v.language_id = 'vi'\n"
					+"		left join " + CommonService.getTableName(company_id, "master_data") + " d on d.master_data_id = r1.direction and d.group_id = 'DIRECTION' and d.language_id = 'vi'\n"
					+"		left join " + CommonService.getTableName(company_id, "locations") + "  as f on f.location_id = r1.location_id \n"
					+"		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as fn on fn.master_id = f.location_id and fn.master_table = 'locations' and fn.language_id = 'en' \n"
					+"		left join " + CommonService.getTableName(company_id, "locations") + "  as b on f.parent_id = b.location_id \n"
					+"		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as bn on bn.master_id = b.location_id and bn.master_table = 'locations' and bn.language_id = 'en' \n"
					+"		left join " + CommonService.getTableName(company_id, "locations") + "  as p on b.parent_id = p.location_id \n"
					+"		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as pn on pn.master_id = p.location_id and pn.master_table = 'locations' and pn.language_id = 'vi' \n"
					+"		\n"
					+"  ) as t \n" 
					+" where  t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; "
					+"  select \n"
					+"     ceiling(cast(count(u.apartment_sales_marketing_unit_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,\n"
					+"     count(u.apartment_sales_marketing_unit_id)  as total_rows \n"
					+" from (\n"
					+"		select max(m.apartment_sales_marketing_id) as apartment_sales_marketing_id,u.room_id\n"
					+"		from "+ CommonService.getTableName(company_id, "apartment_sales_marketing") + " m \n"
					+"		left join " + CommonService.getTableName(company_id, "apartment_sales_marketing_unit") + " u on u.apartment_sales_marketing_id = m.apartment_sales_marketing_id\n"
					+"		where from_date <= ? and  to_date >= ? \n"
					+"		group by u.room_id\n"
					+"	) temp \n"
					+"	left join " + CommonService.getTableName(company_id, "apartment_sales_marketing_unit") + "  as u on temp.apartment_sales_marketing_id = u.apartment_sales_marketing_id and temp.room_id = u.room_id  \n"
					+"	left join " + CommonService.getTableName(company_id, "rooms") + "  as r1 on u.room_id = r1.room_id "
					;
			
			// The SQL text, including the page bounds, is built before any connection is taken.
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// effective date bounds for the paged query and for the count query
			cs.setString(1, unit.getEffectiveDate());
			cs.setString(2, unit.getEffectiveDate());
			cs.setString(3, unit.getEffectiveDate());
			cs.setString(4, unit.getEffectiveDate());
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				if (rs != null) {
					// JsonParserUtil.resultSet2Json turns the page rows, which include the
					// ROW_NUMBER column stt from t.*, into JSON appended to the caller's builder.
					list.append(JsonParserUtil.resultSet2Json(rs));
				}
				// The count query repeats the temp grouping with its own pair of date parameters,
				// and total_rows counts the non-null unit ids it joins.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid =1;
			}
		}
		catch (Exception ex){
			logger.error("ApartmentSalesMarketingUnitModelSQL.selectAllLookForSale : " + ex.getMessage(), ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Appends to the caller's list one page of rooms, filtered by the set fields of obj, with
	 * localized name, description, address, view, direction, room type, and floor, block and
	 * project names, and sets the totals on the PagingInfo. When obj is not null, rooms that
	 * already have a unit row for the marketing id of unit are excluded; when obj is null, no
	 * where clause is added. Returns 1 when the page result arrives and -1 on any Exception.
	 */
	@Override
	public int selectSearchAllRoom(String company_id, String language_id, Rooms obj, ApartmentSalesMarketing unit,
			String page_size, String page_index, List<Rooms> listRooms, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// This is the same exclusive window as in selectAll: page_index 1 with page_size 15
			// gives Lower 0 and Upper 16, which keeps rows 1 to 15.
			int Lower = (((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size)));
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size))) + 1;
			// condition collects the where-clause terms and parameter collects their values in the
			// same order. The first term has no leading and, and each later term does, so the
			// clause stays valid for any subset of filters.
			String condition = "";
			ArrayList parameter = new ArrayList();
			if (obj != null) {
				// Code and name match as substrings, so a code of A1 becomes the pattern %A1%.
				if (obj.getCode() != null && !obj.getCode().equals("")) {
					condition += parameter.size() > 0 ? " and r.code like ? \n " : " r.code like ? \n ";
					parameter.add("%" + obj.getCode() + "%");
				}
				if (obj.getName() != null && !obj.getName().equals("")) {
					condition += parameter.size() > 0 ? " and r.name like ? \n " : " r.name like ? \n ";
					parameter.add("%" + obj.getName() + "%");
				}
				if (obj.getViewId() != null && !obj.getViewId().equals("")) {
					condition += parameter.size() > 0 ? " and r.view_id = ? \n " : " r.view_id = ? \n ";
					parameter.add(obj.getViewId());
				}
				if (obj.getDirection() != null && !obj.getDirection().equals("")) {
					condition += parameter.size() > 0 ? " and r.direction = ? \n " : " r.direction = ? \n ";
					parameter.add(obj.getDirection());
				}
				// A room type id of zero or less applies no type filter.
				if (obj.getRoomTypeId() > 0) {
					condition += parameter.size() > 0 ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n ";
					parameter.add(obj.getRoomTypeId());
				}
				// Any non-null status of -1 or above is matched exactly, so -1 selects rooms with
				// that status rather than all statuses.
				if (obj.getRoomStatusId()!=null && obj.getRoomStatusId() >= -1) {
					condition += parameter.size() > 0 ? " and r.room_status_id = ? \n " : " r.room_status_id = ? \n ";
					parameter.add(obj.getRoomStatusId());
				}
				// The project, block and floor filters apply only to ids above zero and compare
				// against the ids in the room's floor, block and project chain.
				if (obj.getProjectId()!=null && obj.getProjectId() > 0) {
					condition += parameter.size() > 0 ? " and p.location_id  = ? \n " : " p.location_id  = ? \n ";
					parameter.add(obj.getProjectId());
				}
				if (obj.getBlockId()!=null && obj.getBlockId() > 0) {
					condition += parameter.size() > 0 ? " and b.location_id = ? \n " : " b.location_id = ? \n ";
					parameter.add(obj.getBlockId());
				}
				if (obj.getFloorId()!=null && obj.getFloorId() > 0) {
					condition += parameter.size() > 0 ? " and f.location_id = ? \n " : " f.location_id = ? \n ";
					parameter.add(obj.getFloorId());
				}
				// This term is added whenever obj is present, so even an obj with no fields set
				// limits the result to rooms without a unit row in this marketing.
				condition += parameter.size() > 0 ? " and units.room_id is null \n " : " units.room_id is null \n ";
			}
			
			connection = SQLConnFactory.getConnection(company_id);
			// The marketing id is concatenated into both units join conditions, so it takes no
			// placeholder. The same condition text ends both the page query and the count query,
			// which is why its values are bound twice.
			cs = connection.prepareStatement("SET NOCOUNT ON;  \n "+
					" select t.* \n"+
					" from ( \n"+
					"         select \n"+
					"             ROW_NUMBER() OVER (ORDER BY b.location_id,f.location_id,isnull(m.master_name,r.name) asc ) as stt, \n"+
					"             r.*, \n"+
					"             isnull(m.master_name,r.name) as apartment_name,  \n"+
					"             isnull(m.master_description,r.description)  as apartment_description,  \n"+
					"             isnull(m.master_freefield1 ,r.room_address) as apartment_address,  \n"+
					"             isnull(v.master_data_name,'') as apartment_view_name,  \n"+
					"             isnull(d.master_data_name,'') as apartment_direction_name,  \n"+
					"             f.location_id as floor_id,   \n"+
					"            isnull(f1.master_name,f.name) as floor_name, \n"+
					"            b.location_id as block_id,  \n"+
					"             isnull(b1.master_name,b.name) as block_name,  \n"+
					"             p.location_id as project_id,  \n"+
					"             isnull(p1.master_name,p.name) as project_name, \n"+
					"             isnull(rtype2.master_name,rtype1.name) as room_type_name  \n"+
					"         from  "+ CommonService.getTableName(company_id, "rooms") +" r  \n"+
					"             left join "+ CommonService.getTableName(company_id, "apartment_sales_marketing_unit") +" as units on units.room_id = r.room_id and units.apartment_sales_marketing_id = "+String.valueOf(unit.getApartmentSalesMarketingId())+" \n"+
					"             left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ?\n"+
					"             left join "+ CommonService.getTableName(company_id, "locations") +" f on f.location_id = r.location_id\n"+
					"            left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +"  f1 on f1.master_id = f.location_id and f1.master_table = 'locations' and f1.language_id = ?\n"+
					"            left join "+ CommonService.getTableName(company_id, "locations") +" b on b.location_id = f.parent_id\n"+
					"            left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +"  b1 on b1.master_id = b.location_id and b1.master_table = 'locations' and b1.language_id = ?\n"+
					"            left join "+ CommonService.getTableName(company_id, "locations") +" p on p.location_id = b.parent_id\n"+
					"            left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +"  p1 on p1.master_id = p.location_id and p1.master_table = 'locations' and p1.language_id = ?\n"+
					"            left join "+ CommonService.getTableName(company_id, "room_types") +" rtype1 on rtype1.room_type_id = r.room_type_id\n"+
					"            left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +"  rtype2 on rtype2.master_id = rtype1.room_type_id and rtype2.master_table = 'room_types' and rtype2.language_id = ?\n"+
					"            left join "+ CommonService.getTableName(company_id, "master_data") +" as v on v.master_data_id = r.view_id and v.language_id = ?\n"+
					"             left join "+ CommonService.getTableName(company_id, "master_data") +" as d on d.master_data_id = r.direction and d.language_id = ?\n"+
					" "+(condition.equals("") ? " ": "         where \n " + condition)+"\n"+
					"     ) as t \n" + 
					" where  t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; "+
					" select ceiling(cast(count(r.room_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(r.room_id)  as total_rows \n"+
					" 	from "+CommonService.getTableName(company_id, "rooms")+" r  \n"+
					"  left join "+ CommonService.getTableName(company_id, "apartment_sales_marketing_unit") +" as units on units.room_id = r.room_id and units.apartment_sales_marketing_id = "+String.valueOf(unit.getApartmentSalesMarketingId())+" \n"+
					"  left join "+ CommonService.getTableName(company_id, "locations") +" f on f.location_id = r.location_id\n"+
					" left join "+ CommonService.getTableName(company_id, "locations") +" b on b.location_id = f.parent_id\n"+
					" left join "+ CommonService.getTableName(company_id, "locations") +" p on p.location_id = b.parent_id\n"+
					(condition.equals("") ? " ":" where "+ condition )+"");
			
			// Placeholders run in text order: the seven language ids, then the filter values for
			// the page query, then the same values again for the count query.
			int count = 1;
			// language_id for the seven joins of the paged query
			for (int i = 0; i < 7; i++) {
				cs.setString(count++, language_id);
			}
			// Every filter value is bound with setString, including the numeric ids, so the
			// database converts them when comparing.
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				// Fields come from r.* except the localized names, which fall back to the room's
				// own columns through isnull. The location name is set to the floor name.
				while (rs.next()) {
					Rooms rooms = new Rooms();
					rooms.setRoomId(rs.getLong("room_id"));
					rooms.setName(rs.getString("apartment_name"));
					rooms.setCode(rs.getString("code"));
					rooms.setDescription(rs.getString("apartment_description"));
					rooms.setRoomAddress(rs.getString("apartment_address"));
					rooms.setRoomTypeId(rs.getInt("room_type_id"));
					rooms.setRoomTypeName(rs.getString("room_type_name"));
					rooms.setLocationId(rs.getLong("location_id"));
					rooms.setLocationName(rs.getString("floor_name"));
					rooms.setIsPower(rs.getBoolean("is_power"));
					rooms.setIsLock(rs.getBoolean("is_lock"));
					rooms.setSort(rs.getInt("sort"));
					rooms.setRoomIp(rs.getString("room_ip"));
					rooms.setUnitType(rs.getString("unit_type"));
					rooms.setSerialNo(rs.getString("serial_no"));
					rooms.setIdCan(rs.getString("id_can"));
					rooms.setAtcMode(rs.getString("atc_mode"));
					rooms.setFimwareVer(rs.getString("fimware_ver"));
					rooms.setCanLoad(rs.getBoolean("can_load"));
					rooms.setAcreage(rs.getDouble("acreage"));
					rooms.setAcreageUsing(rs.getDouble("acreage_using"));
					rooms.setAcreageOwnership(rs.getDouble("acreage_ownership"));
					rooms.setPositionInProject(rs.getString("position_in_project"));
					rooms.setRoomStatusId(rs.getInt("room_status_id"));
					rooms.setDirection(rs.getString("direction"));
					rooms.setDirectionName(rs.getString("apartment_direction_name"));
					rooms.setImagePath(rs.getString("image_path"));
					rooms.setBedRoom(rs.getInt("bed_room"));
					rooms.setLivingRoom(rs.getInt("living_room"));
					rooms.setKitchen(rs.getInt("kitchen"));
					rooms.setBalcony(rs.getString("balcony"));
					rooms.setViewId(rs.getString("view_id"));
					rooms.setViewName(rs.getString("apartment_view_name"));
					rooms.setTimeToClean(rs.getDouble("time_to_clean"));
					rooms.setAcreageUsing(rs.getDouble("acreage_using"));
					rooms.setPositionInProject(rs.getString("position_in_project"));
					rooms.setIsSmartAccess(rs.getInt("is_smart_access"));
					rooms.setIsSmartControl(rs.getInt("is_smart_control"));
					rooms.setProjectId(rs.getLong("project_id"));
					rooms.setProjectName(rs.getString("project_name"));
					rooms.setBlockId(rs.getLong("block_id"));
					rooms.setBlockName(rs.getString("block_name"));
					rooms.setFloorId(rs.getLong("floor_id"));
					rooms.setFloorName(rs.getString("floor_name"));
					rooms.setOwnerType(rs.getInt("owner_type"));
					rooms.setHandoverStatus(rs.getInt("handover_status"));
					listRooms.add(rooms);
				}
				// Moving on closes the page result set; total_rows counts all matching rooms, not
				// only those on this page.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid =1;
			}
		}
		catch (Exception ex){
			logger.error("ApartmentSalesMarketingUnitModelSQL.selectSearchAllRoom : " + ex.getMessage(), ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
