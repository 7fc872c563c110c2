/*
 * Stores, updates, deletes and lists apartment sales commission rows in a per-company SQL Server
 * database. It also builds paged JSON listings of commissions, of contracts that carry a
 * commission and of deposits that carry a commission. Every method opens its own connection
 * through SQLConnFactory for the given company_id, resolves each table name with
 * CommonService.getTableName, and closes the result set, statement and connection in a finally
 * block, so the shared singleton holds no per-call state besides its logger. Failures are logged
 * and not thrown; the caller sees them as a return value of -1. The paged listings send two
 * statements in one batch, a page of rows and then a count row, and return the first as JSON in a
 * StringBuilder and the second in a PagingInfo.
 */
package com.mitanor.apartment_sales;

import com.mitanor.agents_service.Agents;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.room_service.Rooms;
import com.mitanor.user_service.Users;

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
 * Shared data-access object for commissions, reached through getInstance and built on plain
 * prepared statements against per-company tables.
 */
public class ApartmentSalesCommissionModelSQL  implements ApartmentSalesCommissionModel {

	/**
	 * Lazily created shared instance; it stays null until the first call to getInstance.
	 */
	private static ApartmentSalesCommissionModelSQL _instance = null;
	/**
	 * Guards creation of the shared instance so that concurrent first calls to getInstance do not
	 * each construct one.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Logger named after the runtime class; every method reports its SQL failures here instead of
	 * throwing them to the caller.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Returns the shared instance and creates it on first use. The outer null test skips locking
	 * once the instance exists. The inner test runs again after the lock is taken, so a thread
	 * that was waiting on the lock does not build a second instance after another thread has
	 * already built one.
	 */
	public static ApartmentSalesCommissionModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesCommissionModelSQL();
				}
			} finally {
				// Unlocking in finally means an exception from the constructor cannot leave the
				// lock held and block every later caller.
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Inserts one commission row and returns the new apartment_sales_commission_id read back
	 * through SCOPE_IDENTITY. It returns -1 when an SQLException occurs or no id row comes back.
	 * created_by, created_by_name, created_date and total_amount_after_discount go through
	 * UtilityConvert before binding, while the other fields are bound straight from their getters.
	 */
	@Override
	public int insert(String company_id, ApartmentSalesCommission apartmentsalescommission) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {	
			//current_date
			String current_date = CommonService.getCurrentDate();
			// The creation date is written onto the caller's object before binding, so after the
			// call that object holds the same date that was stored.
			apartmentsalescommission.setCreatedDate(current_date);
			
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON stops SQL Server from sending the insert's row count as a separate
			// result, so the result executeQuery reads is the SELECT SCOPE_IDENTITY row.
			// SCOPE_IDENTITY returns the identity generated in this batch's own scope, not one
			// generated by a trigger.
			String sql= 
				"SET NOCOUNT ON; " +
				" insert into "+CommonService.getTableName(company_id, "apartment_sales_commission")+ "("+			
					"[apartment_sales_contract_id] ,"+
					"[room_id] ,"+
					"[effective_date] ,"+
					"[commission_id] ,"+
					"[commission_name] ,"+
					"[commission_type] ,"+
					"[commission_value] ,"+
					"[commission_amount] ,"+
					"[remark] ,"+
					"[apartment_sales_marketing_id] ,"+	
					"[agent_id] ,"+							
					"[created_by] ,"+	
					"[created_by_name] ,"+	
					"[created_date] ,"+
					"[total_amount_after_discount] ,"+
					"source_id "+
				") values " + 
					"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);" + 
				"  SELECT SCOPE_IDENTITY() as result;";
			
			// Placeholders are bound in column-list order. The sixteenth, source_id, is
			// commission_sales for every row inserted here.
			int count =1;
			// Each setter call below advances count by one, so the order of the calls must match
			// the order of the columns in the insert list exactly.
			cs = connection.prepareStatement(sql);
			//[apartment_sales_contract_id]
			cs.setLong(count++, apartmentsalescommission.getApartmentSalesContractId());
			//[room_id]
			cs.setLong(count++, apartmentsalescommission.getRoomId());
			//[effective_date] 
			cs.setString(count++, apartmentsalescommission.getEffectiveDate());
			//[commission_id] 
			cs.setLong(count++, apartmentsalescommission.getCommissionId());
			//[commission_name] 
			cs.setString(count++, apartmentsalescommission.getCommissionName());
			//[commission_type] 
			cs.setString(count++, apartmentsalescommission.getCommissionType());
			//[commission_value] 
			cs.setDouble(count++, apartmentsalescommission.getCommissionValue());
			//[commission_amount] 
			cs.setDouble(count++, apartmentsalescommission.getCommissionAmount());
			//[remark] 
			cs.setString(count++, apartmentsalescommission.getRemark());
			//[apartment_sales_marketing_id] 
			cs.setLong(count++, apartmentsalescommission.getApartmentSalesMarketingId());			
			//[agent_id] 
			cs.setLong(count++, apartmentsalescommission.getAgentId());		
			//[created_by] 
			cs.setLong(count++, UtilityConvert.ConvertLong(apartmentsalescommission.getCreatedBy()));
			//[created_by_name] 
			cs.setString(count++, UtilityConvert.ConvertString( apartmentsalescommission.getCreatedByName() ));		
			//[created_date] 
			cs.setString(count++, UtilityConvert.ConvertString( apartmentsalescommission.getCreatedDate() ));	
			//[total_amount_after_discount] 
			cs.setDouble(count++, UtilityConvert.ConvertDouble( apartmentsalescommission.getTotalAmountAfterDiscount() ));	
			//source_id
			cs.setInt(count++, ApartmentSalesCommon.getInstance().commission_sales);
			
			// executeQuery suits this batch because, with row counts suppressed, the identity
			// select is the only result the batch returns.
			rs = cs.executeQuery();
			if(rs.next()){
				// SCOPE_IDENTITY yields a numeric value, and getInt reads it as an int, so the
				// returned id is narrowed to int although the id setters in this class take long
				// values.
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			// The exception is logged and not rethrown; uid keeps its starting value of -1, and
			// that is the caller's only sign of failure.
			logger.error("ApartmentSalesCommissionModelSQL.insert : " + ex.getMessage(), ex);

		} finally {
			// Resources close in reverse order of opening: result set, then statement, then
			// connection.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		// Returns -1 on failure, otherwise the identity read from the first column of the single
		// result row.
		return uid;
	}

	/**
	 * Overwrites every editable column of the row whose key is getApartmentSalesCommissionId.
	 * created_date and source_id are not in the SET list, so they keep the values written at
	 * insert time. Returns 1 when the batch runs and -1 on an SQLException. Because the 1 comes
	 * from a constant SELECT after the update, it is also returned when no row has that key.
	 */
	@Override
	public int updateByID(String company_id, ApartmentSalesCommission apartmentsalescommission) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The trailing SELECT 1 gives executeQuery a result set to read. With NOCOUNT ON, the
			// update sends no row count ahead of it.
			String sql = "SET NOCOUNT ON ; "
					+ "update " + CommonService.getTableName(company_id, "apartment_sales_commission")
					+ " set [apartment_sales_contract_id] = ? ,"
					+ "[room_id] = ? ,"
					+ "[effective_date] = ? ,"
					+ "[commission_id] = ? ,"
					+ "[commission_name] = ? ,"
					+ "[commission_type] = ? ,"
					+ "[commission_value] = ? ,"
					+ "[commission_amount] = ? ,"
					+ "[remark] = ? ,"
					+ "[apartment_sales_marketing_id] = ? ,"	
					+ "[agent_id] = ? ,"							
					+ "created_by  = ? ,"	
					+ "created_by_name  = ? ,"		
					+ "total_amount_after_discount = ?"			
					+ " where apartment_sales_commission_id = ? ; "
					+ "SELECT 1 as result;";
			// Placeholders are bound in the order they appear in the SET list, with the key for
			// the WHERE clause last; any change to the column order in the SQL needs the same
			// change to these calls.
			int count = 1;
			cs = connection.prepareStatement(sql);
			//[apartment_sales_contract_id]
			cs.setLong(count++, apartmentsalescommission.getApartmentSalesContractId());
			//[room_id]
			cs.setLong(count++, apartmentsalescommission.getRoomId());
			//[effective_date] 
			cs.setString(count++, apartmentsalescommission.getEffectiveDate());
			//[commission_id] 
			cs.setLong(count++, apartmentsalescommission.getCommissionId());
			//[commission_name] 
			cs.setString(count++, apartmentsalescommission.getCommissionName());
			//[commission_type] 
			cs.setString(count++, apartmentsalescommission.getCommissionType());
			//[commission_value] 
			cs.setDouble(count++, apartmentsalescommission.getCommissionValue());
			//[commission_amount] 
			cs.setDouble(count++, apartmentsalescommission.getCommissionAmount());
			//[remark] 
			cs.setString(count++, apartmentsalescommission.getRemark());
			//[apartment_sales_marketing_id] 
			cs.setLong(count++, apartmentsalescommission.getApartmentSalesMarketingId());		
			//[agent_id] 
			cs.setLong(count++, apartmentsalescommission.getAgentId());			
			//[created_by] 
			cs.setLong(count++, UtilityConvert.ConvertLong( apartmentsalescommission.getCreatedBy() ));
			//[created_by_name] 
			cs.setString(count++, UtilityConvert.ConvertString( apartmentsalescommission.getCreatedByName() ));
			//[total_amount_after_discount] 
			cs.setDouble(count++, UtilityConvert.ConvertDouble( apartmentsalescommission.getTotalAmountAfterDiscount() ));
			//apartment_sales_commission_id
			cs.setLong(count++, apartmentsalescommission.getApartmentSalesCommissionId());
			// Reads the constant 1 from the batch's only result set.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ApartmentSalesCommissionModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// Returns 1 after a completed batch, whether or not a row was changed, and -1 after an
		// SQLException.
		return uid;

	}

	/**
	 * Deletes the row with the given key. Returns 1 when the batch runs and -1 on an SQLException.
	 * The 1 comes from the constant SELECT, so deleting a key that does not exist also returns 1.
	 */
	@Override
	public int deleteByID(String company_id, String apartment_sales_commission_id) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// NOCOUNT keeps the delete's row count out of the result stream, so the first result
			// executeQuery sees is the SELECT 1 row.
			String sql = "SET NOCOUNT ON; "+
					"delete " + CommonService.getTableName(company_id, "apartment_sales_commission")
					+ " where [apartment_sales_commission_id] = ? ; "
					+ "SELECT 1 as result;";
			cs = connection.prepareStatement(sql);
			// The key arrives as a String and is bound as a string, which leaves the comparison
			// with the key column to the database's implicit conversion.
			cs.setString(1, apartment_sales_commission_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ApartmentSalesCommissionModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;

	}

	/**
	 * Fills the caller's object from the row with the given key, including agent_name from the
	 * agents table. Returns 1 when a row was found and -1 both when no row matches and when any
	 * exception occurs, so the return value does not separate those two cases. When no row
	 * matches, the object is left as it was.
	 */
	@Override
	public int selectByID(String company_id, String apartment_sales_commission_id, ApartmentSalesCommission apartmentsalescommission) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The left join keeps the commission row even when its agent_id matches no agent;
			// agent_name is then null in the result.
			String sql = "SET NOCOUNT ON; "
					+ "select "
					+ "c.*, "
					+ "a.agent_name "
					+ "from " + CommonService.getTableName(company_id, "apartment_sales_commission") + " as c "
					+ "left join " + CommonService.getTableName(company_id, "agents")  + " as a on a.agent_id = c.agent_id "
							+ "where c.[apartment_sales_commission_id] = ? ";
			cs = connection.prepareStatement(sql);				
			// As in deleteByID, the key is bound as a string.
			cs.setString(1, apartment_sales_commission_id);
			rs = cs.executeQuery();
			// Only the first row returned is copied into the object.
			if (rs.next()) {
				//[apartment_sales_commission_id]
				apartmentsalescommission.setApartmentSalesCommissionId(rs.getLong("apartment_sales_commission_id"));
				//[apartment_sales_contract_id]
				apartmentsalescommission.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
				//[room_id]
				apartmentsalescommission.setRoomId(rs.getLong("room_id"));
				//[effective_date] 
				apartmentsalescommission.setEffectiveDate(rs.getString("effective_date"));
				//[commission_id] 
				apartmentsalescommission.setCommissionId(rs.getLong("commission_id"));
				//[commission_name] 
				apartmentsalescommission.setCommissionName(rs.getString("commission_name"));
				//[commission_type] 
				apartmentsalescommission.setCommissionType(rs.getString("commission_type"));
				//[commission_value] 
				apartmentsalescommission.setCommissionValue(rs.getDouble("commission_value"));
				//[commission_amount] 
				apartmentsalescommission.setCommissionAmount(rs.getDouble("commission_amount"));
				//[remark] 
				apartmentsalescommission.setRemark(rs.getString("remark"));
				//[agent_id] 
				apartmentsalescommission.setAgentId(rs.getLong("agent_id"));	
				//agent_name
				apartmentsalescommission.setAgentName(rs.getString("agent_name"));
				//[apartment_sales_marketing_id] 
				apartmentsalescommission.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));	
				//[created_by] 
				apartmentsalescommission.setCreatedBy(rs.getLong("created_by"));
				//[created_by_name] 
				apartmentsalescommission.setCreatedByName(rs.getString("created_by_name"));
				//[created_date] 
				apartmentsalescommission.setCreatedDate(rs.getString("created_date"));
				//[total_amount_after_discount] 
				apartmentsalescommission.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));	
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesCommissionModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;

	}

	/**
	 * Adds one object per commission row, each with its agent name, to the caller's list, ordered
	 * by commission_id and then effective_date, both ascending. No filter is applied, so every row
	 * of the company's table is loaded. Returns 1 once all rows are read, also for an empty table,
	 * and -1 on any exception; objects added before a failure stay in the list.
	 */
	@Override
	public int selectAll(String company_id, List<ApartmentSalesCommission> listApartmentSalesCommission) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			String sql = "SET NOCOUNT ON; "
					+ "select "
					+ "c.*, "
					+ "a.agent_name "
					+ "from " + CommonService.getTableName(company_id, "apartment_sales_commission") + " as c "						
					+ "left join " + CommonService.getTableName(company_id, "agents")  + " as a on a.agent_id = c.agent_id "
					+ "order by c.commission_id asc,c.effective_date asc ";
			cs = connection.prepareStatement(sql);
			rs = cs.executeQuery();
			while (rs.next()) {
				// A new object for each row keeps the list entries independent of one another.
				ApartmentSalesCommission apartmentsalescommission = new ApartmentSalesCommission();
				//[apartment_sales_commission_id]
				apartmentsalescommission.setApartmentSalesCommissionId(rs.getLong("apartment_sales_commission_id"));
				//[apartment_sales_contract_id]
				apartmentsalescommission.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
				//[room_id]
				apartmentsalescommission.setRoomId(rs.getLong("room_id"));
				//[effective_date] 
				apartmentsalescommission.setEffectiveDate(rs.getString("effective_date"));
				//[commission_id] 
				apartmentsalescommission.setCommissionId(rs.getLong("commission_id"));
				//[commission_name] 
				apartmentsalescommission.setCommissionName(rs.getString("commission_name"));
				//[commission_type] 
				apartmentsalescommission.setCommissionType(rs.getString("commission_type"));
				//[commission_value] 
				apartmentsalescommission.setCommissionValue(rs.getDouble("commission_value"));
				//[commission_amount] 
				apartmentsalescommission.setCommissionAmount(rs.getDouble("commission_amount"));
				//[remark] 
				apartmentsalescommission.setRemark(rs.getString("remark"));
				//[agent_id] 
				apartmentsalescommission.setAgentId(rs.getLong("agent_id"));	
				//agent_name
				apartmentsalescommission.setAgentName(rs.getString("agent_name"));
				//[apartment_sales_marketing_id] 
				apartmentsalescommission.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));	
				//[created_by] 
				apartmentsalescommission.setCreatedBy(rs.getLong("created_by"));
				//[created_by_name] 
				apartmentsalescommission.setCreatedByName(rs.getString("created_by_name"));
				//[created_date] 
				apartmentsalescommission.setCreatedDate(rs.getString("created_date"));
				//[total_amount_after_discount] 
				apartmentsalescommission.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));	
				listApartmentSalesCommission.add(apartmentsalescommission);
			}
			// Success is set only after the loop, so a failure midway returns -1 even though some
			// rows were already added.
			uid = 1;
		} catch (Exception ex) {
			logger.error("ApartmentSalesCommissionModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Builds one page of filtered commissions as JSON, with room and room type names in the
	 * requested language, and fills page with the total page and row counts for the same filter. A
	 * filter is added only for fields of obj that are set: ids greater than zero and non-null,
	 * non-empty name and date strings. page_index counts from 1. Returns 1 when the first
	 * statement produced a result set and -1 otherwise or on any exception.
	 */
	@Override
	public int selectAll(String company_id, String language_id,  ApartmentSalesCommission obj, String page_size, String page_index, StringBuilder list, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		int uid = -1;
		try {

			// The outer WHERE keeps rows numbered from Lower+1 to Upper-1, since both comparisons
			// are strict. For page_index 2 and page_size 10, Lower is 10 and Upper is 21, so rows
			// 11 to 20 come back. A non-numeric page_index or page_size throws
			// NumberFormatException, which the catch below turns into -1.
			int Lower =  ((Integer.parseInt(page_index)-1) * Integer.parseInt(page_size) );
			int Upper =  ((Integer.parseInt(page_index) * Integer.parseInt(page_size))+1) ;

			
			//condition
			String condition = "";	
			// Holds the filter values in the same order as their placeholders are appended to
			// condition; the binding loops rely on that order.
			ArrayList parameter = new ArrayList();
			
			if (obj != null) {							
				//[room_id]
				if(obj.getRoomId() > 0 ) { 
					// The first clause is added without a leading and and each later clause with
					// one, so condition is a valid WHERE body for any combination of filters.
					condition +=  (condition.length() > 0 ? "   and  c.room_id = ? \n " : " c.room_id = ? \n  ");
					parameter.add(obj.getRoomId());
				}	
				//[agent_id]
				if(obj.getAgentId() > 0 ) { 
					condition +=  (condition.length() > 0 ? "   and  c.agent_id = ? \n " : " c.agent_id = ? \n  ");
					parameter.add(obj.getAgentId());
				}

				//[commission_name] 
				if (obj.getCommissionName() != null && !obj.getCommissionName().equals("")) {
					condition += (condition.length() > 0 ? " and c.commission_name like ? \n "
							: " c.commission_name like ? \n ");
					// The percent signs make the LIKE a contains match: a search for ab matches
					// names such as xaby.
					parameter.add("%" + obj.getCommissionName() + "%");
				}
				
				//[apartment_sales_marketing_id]
				if(obj.getApartmentSalesMarketingId() > 0 ) { 
					condition +=  (condition.length() > 0 ? "   and  c.apartment_sales_marketing_id = ? \n " : " c.apartment_sales_marketing_id = ? \n  ");
					parameter.add(obj.getApartmentSalesMarketingId());
				}
				
				//[effective_date] 
				if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")) {
					// The from-date is an inclusive lower bound on effective_date.
					condition += (condition.length() > 0 ? " and c.effective_date >= ? \n "
							: " c.effective_date >= ? \n ");
					parameter.add(obj.getEffectiveDate());
				}
				
				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					condition += (condition.length() > 0 ? " and c.effective_date <= ? \n "
							: " c.effective_date <= ? \n ");
					// Appending 23:59:59.999 to the to-date makes the upper bound cover that whole
					// day, so rows whose effective_date has a time of day on that date still
					// match.
					parameter.add(obj.getToDate()+" 23:59:59.999");
				}
				
			}
			
			//sql_tmp
			 String sql = " SET NOCOUNT ON; "+
					" select t.* \n "+
					" from ( \n "+
					"   select \n "+
					"    ROW_NUMBER() OVER (ORDER BY isnull(rt.master_name,'') asc, isnull(rm.master_name,'') asc ,c.effective_date desc ) as stt, \n "+
					"    c.room_id,\n"+
					"    isnull(rm.master_name,'')  as room_name,\n"+
					"    r.room_type_id,\n"+
					"    isnull(rt.master_name,'')  as room_type_name,\n"+
					"    c.apartment_sales_commission_id,	\n"+
					"    c.commission_id,\n"+
		            "    c.commission_name, \n"+
					"    c.effective_date, \n "+
						"    c.total_amount_after_discount, \n "+
			            "    c.commission_type, \n"+
					"    c.commission_value,\n"+
					"    c.commission_amount,\n"+
					"    isnull(c.remark,'') as remark,\n"+
					"    c.apartment_sales_marketing_id,\n"+	
					"    isnull(c.created_by,0) as created_by_id ,\n"+	
					"    isnull(c.created_by_name,'') as  created_by_name ,\n"+	
					"    isnull(c.agent_id,0) as agent_id ,\n"+	
					"    isnull(agents.agent_name,'') as agent_name \n"+					
					"  from \n"+
					"    "+CommonService.getTableName(company_id, "apartment_sales_commission")+ " c\n"+
					"    left join "+CommonService.getTableName(company_id, "rooms")+ " r on c.room_id = r.room_id\n"+
					"    left join "+CommonService.getTableName(company_id, "agents")+ " agents on agents.agent_id = c.agent_id \n"+
					"    left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+ " rm on r.room_id      = rm.master_id and rm.master_table = 'rooms'      and rm.language_id = ?\n"+
					"    left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+ " rt on r.room_type_id = rt.master_id and rt.master_table = 'room_types' and rt.language_id = ?\n"+
					" "+(condition.length() > 0? "   where " + condition : " " )+" \n "+
					" ) as t \n "+
					" where t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; \n  "+
					" select ceiling(cast(count(c.apartment_sales_commission_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.apartment_sales_commission_id) as total_rows \n "+
					" from "+CommonService.getTableName(company_id, "apartment_sales_commission")+ " as c \n "+
					" left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = c.room_id \n"+
					"left join "+CommonService.getTableName(company_id, "agents")+" agents on agents.agent_id = c.agent_id \n"+
					" "+(condition.equals("") ? " " :  " where " + condition)+" \n ";
						
			// The batch holds two statements. The first numbers all matching rows with ROW_NUMBER,
			// ordered by room type name, room name and then newest effective_date, and keeps one
			// page. The second counts the matching rows and divides by page_size with ceiling, so
			// 25 rows at a page size of 10 give 3 pages. Names come from pms_master_multi_language
			// in the given language and become an empty string when no translation row exists.
			int count = 1;
			connection = SQLConnFactory.getConnection(company_id);
			// Placeholders appear in the SQL text in this order: the two language ids in the
			// joins, then the filter values in the first statement's WHERE, then the same filter
			// values again in the count statement's WHERE.
			cs = connection.prepareStatement(sql);
			//rm.language_id, rt.language_id
			cs.setString(count++, language_id);
			// The second language id belongs to the rt join for room type names.
			cs.setString(count++, language_id);
			for (int i = 0; i < parameter.size(); i++) {
				// Every filter value is bound as a string, ids included, so the database converts
				// them when comparing with numeric columns.
				cs.setString(count++, parameter.get(i).toString());
			}				
			// The second pass fills the placeholders of the count statement's copy of condition;
			// without it those placeholders would stay unbound and the batch would fail.
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}					

				// execute is used instead of executeQuery because the batch returns two result
				// sets; true means the first result is the page of rows.
				boolean kq = cs.execute();
				if (kq) {
					rs = cs.getResultSet();
					if (rs != null) {
						// The page is turned into JSON by JsonParserUtil and appended, so any text
						// already in list stays in front of it.
						list.append(JsonParserUtil.resultSet2Json(rs));
					}
					// getMoreResults moves to the count statement's result and, by default in
					// JDBC, closes the page result set, which has already been read by then.
					kq = cs.getMoreResults();
					if (kq) {
						rs = cs.getResultSet();
						// The count query aggregates without GROUP BY, so it returns one row even
						// when nothing matches; page then gets 0 pages and 0 rows.
						if (rs.next()) {
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
					// Success is recorded once the page result was handled, even if the count
					// result was not returned.
					uid = 1;
				}
			} catch (Exception ex) {
				// Catches every Exception, including NumberFormatException from the page
				// arguments, and reports it as -1.
				logger.error("ApartmentSalesCommissionModelSQL.selectAll : " + ex.getMessage(), ex);
			} finally {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			
			return uid;
	}

 

	/**
	 * Follows the same two-statement paging pattern as the filtered selectAll, and adds the
	 * marketing subject and contract number to each row. It also filters on location, room, room
	 * type and contract number. Room and location filters apply only when rooms is non-null, and
	 * location_id is ignored when it is null, empty or -1.
	 */
	@Override
	public int selectAllReport(String company_id, String language_id, Rooms rooms, String location_id, ApartmentSalesCommission obj, String page_size, String page_index, StringBuilder list,
			PagingInfo page) {
			
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		int uid = -1;
		try {

			// Same page bounds as in selectAll: page_index 3 with page_size 20 gives Lower 40 and
			// Upper 61, keeping rows 41 to 60.
			int Lower =  ((Integer.parseInt(page_index)-1) * Integer.parseInt(page_size) );
			int Upper =  ((Integer.parseInt(page_index) * Integer.parseInt(page_size))+1) ;

			
			//condition
			String condition = "";	
			// Room filters are added first, so their values come before the obj values in this
			// list, matching their order in condition.
			ArrayList parameter = new ArrayList();
			
			if (rooms != null) {		
				// location_id may hold several ids separated by commas; the integer_split_table
				// function resolved for this company turns the bound string into rows, and the
				// room's location must be one of them.
				if(location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
					String c1 = " r.[location_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+ "(?,','))   ";
				 	// Here the leading and depends on parameter.size() instead of
				 	// condition.length(); both are empty at this point, so the first clause still
				 	// gets no and.
				 	condition = condition + (parameter.size() > 0 ? " and " + c1 : c1) +" \n ";
								parameter.add(location_id);
				}
				//room_id
				if(rooms.getRoomId() > 0 ) { 
					condition +=  (condition.length() > 0 ? " and  r.room_id = ? \n " : " r.room_id = ? \n  ");
					parameter.add(rooms.getRoomId());
				}
				
				//[room_type_id]
				if(rooms.getRoomTypeId() > 0 ) { 
					// At this point parameter.size() is greater than zero exactly when condition
					// is non-empty, because every clause added so far also added one value, so
					// this test gives the same result as the length test used elsewhere.
					condition +=  (parameter.size() > 0 ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n ");
					parameter.add(rooms.getRoomTypeId());
				}
				
			}
			
			// obj filters are appended after the room filters, so their values follow the room
			// values in parameter.
			if (obj != null) {							
				
				
				
				//[apartment_sales_marketing_id]
				if(obj.getApartmentSalesMarketingId() > 0 ) { 
					condition +=  (condition.length() > 0 ? "   and  c.apartment_sales_marketing_id = ? \n " : " c.apartment_sales_marketing_id = ? \n  ");
					parameter.add(obj.getApartmentSalesMarketingId());
				}
				
				//[commission_name] 
				if (obj.getCommissionName() != null && !obj.getCommissionName().equals("")) {
					condition += (condition.length() > 0 ? " and c.commission_name like ? \n "
							: " c.commission_name like ? \n ");
					parameter.add("%" + obj.getCommissionName() + "%");
				}

				//[contract_no] 
				if (obj.getContractNo() != null && !obj.getContractNo().equals("")) {
					// The contract_no clause uses the contracts alias, which both statements of
					// the batch join, so the clause is also valid in the count statement.
					condition += (condition.length() > 0 ? " and  contracts.contract_no like ? \n "
							: " contracts.contract_no like ? \n  ");
					parameter.add("%" + obj.getContractNo() + "%");
				}								
				
				//[agent_id]
				if(obj.getAgentId() > 0 ) { 
					condition +=  (condition.length() > 0 ? " and  c.agent_id = ? \n " : " c.agent_id = ? \n  ");
					parameter.add(obj.getAgentId());
				}
				
				//[effective_date] 
				if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")) {
					condition += (condition.length() > 0 ? " and c.effective_date >= ? \n "
							: " c.effective_date >= ? \n ");
					parameter.add(obj.getEffectiveDate());
				}
				
				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					condition += (condition.length() > 0 ? " and c.effective_date <= ? \n "
							: " c.effective_date <= ? \n ");
					// The to-date again covers the whole day through the appended end-of-day time.
					parameter.add(obj.getToDate()+" 23:59:59.999");
				}
				
			}
			
			//sql_tmp
			 String sql = " SET NOCOUNT ON; "+
					" select t.* \n "+
					" from ( \n "+
					"   select \n "+
					"    ROW_NUMBER() OVER (ORDER BY \n "+
					"         isnull(rt.master_name,'') asc, \n "+
					"         isnull(rm.master_name,'') asc, \n "+
					"         c.effective_date desc \n "+
					"     ) as stt, \n "+
					"     c.room_id, \n"+
					"    isnull(rm.master_name,'') as room_name,\n"+
					"    r.room_type_id,\n"+
					"    isnull(rt.master_name,'')  as room_type_name,\n"+
					"    c.apartment_sales_commission_id,	\n"+
					"    c.commission_id,\n"+
		            "    c.commission_name, \n"+
					"    c.effective_date, \n "+
						"    c.total_amount_after_discount, \n "+
			            "    c.commission_type, \n"+
					"    c.commission_value,\n"+
					"    c.commission_amount,\n"+
					"    isnull(c.remark,'') as remark,\n"+
					"    c.apartment_sales_marketing_id,\n"+	
					"    isnull(m.[subject],'') as apartment_sales_marketing_name, \n "+
					"     c.apartment_sales_contract_id, \n "+
					"     isnull(contracts.contract_no,'') as contract_no, \n "+
					"    isnull(c.created_by,0) as created_by_id ,\n"+	
					"    isnull(c.created_by_name,'') as  created_by_name ,\n"+	
					"    isnull(c.agent_id,0) as agent_id ,\n"+	
					"    isnull(agents.agent_name,'') as agent_name \n"+						
					"  from \n"+
					"    "+CommonService.getTableName(company_id, "apartment_sales_commission")+ " c \n"+
					"    left join "+CommonService.getTableName(company_id, "rooms")+ " r on c.room_id = r.room_id\n"+
					"    left join "+CommonService.getTableName(company_id, "agents")+ " agents on agents.agent_id = c.agent_id \n"+
					"    left join "+CommonService.getTableName(company_id, "apartment_sales_marketing")+ " m on m.apartment_sales_marketing_id = c.apartment_sales_marketing_id \n "+ 
					"    left join "+CommonService.getTableName(company_id, "apartment_sales_contract")+ " contracts on contracts.apartment_sales_contract_id = c.apartment_sales_contract_id \n "+
					"    left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+ " rm on r.room_id      = rm.master_id and rm.master_table = 'rooms'      and rm.language_id = ?\n"+
					"    left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+ " rt on r.room_type_id = rt.master_id and rt.master_table = 'room_types' and rt.language_id = ?\n"+
					"    "+(condition.length() > 0? "   where " + condition : " " )+" \n "+
					" ) as t \n "+
					" where t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; \n  "+
					" select ceiling(cast(count(c.apartment_sales_commission_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.apartment_sales_commission_id) as total_rows \n "+
					" from "+CommonService.getTableName(company_id, "apartment_sales_commission")+ " as c \n "+
					" left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = c.room_id \n"+
					"left join "+CommonService.getTableName(company_id, "agents")+" agents on agents.agent_id = c.agent_id \n"+
					"left join "+CommonService.getTableName(company_id, "apartment_sales_contract")+" contracts on contracts.apartment_sales_contract_id = c.apartment_sales_contract_id \n"+
					" "+(condition.equals("") ? " " :  " where " + condition)+" \n ";
						
			// The page query joins rooms, agents, marketing, contracts and the two language
			// lookups. The count query joins rooms, agents and contracts, which covers every alias
			// that condition can mention: c, r and contracts.
			int count = 1;
			connection = SQLConnFactory.getConnection(company_id);
			// Binding order follows the text: two language ids, the filter values for the page
			// query, then the same values again for the count query.
			cs = connection.prepareStatement(sql);
			//rm.language_id, rt.language_id
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}				
			for (int i = 0; i < parameter.size(); i++) {
				// The second pass binds the copy of condition inside the count statement.
				cs.setString(count++, parameter.get(i).toString());
			}					

				// true means the first result of the batch is the page of rows; otherwise uid
				// stays -1.
				boolean kq = cs.execute();
				if (kq) {
					rs = cs.getResultSet();
					if (rs != null) {
						list.append(JsonParserUtil.resultSet2Json(rs));
					}
					// Moves to the count result, which yields one row with total_pages and
					// total_rows.
					kq = cs.getMoreResults();
					if (kq) {
						rs = cs.getResultSet();
						if (rs.next()) {
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
					// Success is recorded once the page result was handled.
					uid = 1;
				}
			} catch (Exception ex) {
				logger.error("ApartmentSalesCommissionModelSQL.selectAllReport : " + ex.getMessage(), ex);
			} finally {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			
			return uid;
	}

	/**
	 * Lists, as JSON ordered by effective_date and then room_id, the commissions that match the
	 * filters and have no row in apartment_sales_commission_expenses. Each row carries project,
	 * block, floor, room type and room names in the requested language. There is no paging.
	 * Returns 1 after the rows are appended, also when none match, and -1 on any exception.
	 */
	@Override
	public int selectAllByCommissionId(String company_id, String language_id, ApartmentSalesCommission obj, StringBuilder list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		
		 // count is declared before the try and starts at 1, the first JDBC parameter index.
		 int count=1;
		 int uid = -1;
		 
		 try {
			//condition
				String condition = "";	
				// Filter values are kept in the order of their placeholders in condition.
				ArrayList parameter = new ArrayList();
				
				if (obj != null) {							
					//[room_id]
					if(obj.getRoomId() > 0 ) { 
						condition +=  (condition.length() > 0 ? "   and  c.room_id = ? \n " : " c.room_id = ? \n  ");
						parameter.add(obj.getRoomId());
					}	
					
					//[agent_id]
					if(obj.getAgentId() > 0 ) { 
						condition +=  (condition.length() > 0 ? "   and  c.agent_id = ? \n " : " c.agent_id = ? \n  ");
						parameter.add(obj.getAgentId());
					}

					//[commission_id] 
					if(obj.getCommissionId() > 0 ) { 
						// Unlike the other listings, this one can also narrow the result to one
						// commission_id.
						condition +=  (condition.length() > 0 ? "   and  c.commission_id = ? \n " : " c.commission_id = ? \n  ");
						parameter.add(obj.getCommissionId());
					}								
					
					//[apartment_sales_marketing_id]
					if(obj.getApartmentSalesMarketingId() > 0 ) { 
						condition +=  (condition.length() > 0 ? "   and  c.apartment_sales_marketing_id = ? \n " : " c.apartment_sales_marketing_id = ? \n  ");
						parameter.add(obj.getApartmentSalesMarketingId());
					}
					//[effective_date] 
					if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")) {
						condition += (condition.length() > 0 ? " and c.effective_date >= ? \n "
								: " c.effective_date >= ? \n ");
						parameter.add(obj.getEffectiveDate());
					}
					
					if (obj.getToDate() != null && !obj.getToDate().equals("")) {
						condition += (condition.length() > 0 ? " and c.effective_date <= ? \n "
								: " c.effective_date <= ? \n ");
						// The to-date bound again covers that whole day.
						parameter.add(obj.getToDate()+" 23:59:59.999");
					}								
				}
				
				//Chưa thu
				condition += (condition.length() > 0 ? "  and  paid.apartment_sales_commission_id  is null \n " : "  paid.apartment_sales_commission_id  is null \n  ");
				//sql_tmp
				 String sql = " SET NOCOUNT ON; "+
						" select \n "+
						"    c.apartment_sales_commission_id,	\n"+
						"    c.commission_id,\n"+
			            "    c.commission_name, \n"+
						"    isnull(p1.master_name,p.name) as project_name,\n"+
						"    isnull(b1.master_name,b.name) as block_name,\n"+
						"    isnull(f1.master_name,f.name) as floor_name,\n"+
						"    isnull(t3.master_name,t.name) as room_type_name,\n"+
						"    c.room_id,\n"+
						"    isnull(m.master_name,r.name)  as room_name,\n"+
						"    c.effective_date, \n "+
							"    c.total_amount_after_discount, \n "+
				            "    c.commission_type, \n"+
						"    c.commission_value,\n"+
						"    c.commission_amount,\n"+
						"    isnull(c.remark,'') as remark,\n"+
						"    c.apartment_sales_marketing_id,\n"+	
						"    isnull(c.created_by,0) as created_by_id ,\n"+	
						"    isnull(c.created_by_name,'') as  created_by_name ,\n"+	
						"    isnull(c.agent_id,0) as agent_id ,\n"+	
						"    isnull(agents.agent_name,'') as agent_name \n"+						
						" from \n"+
						"    "+CommonService.getTableName(company_id, "apartment_sales_commission")+ " c\n"+
						"    left join "+CommonService.getTableName(company_id, "rooms")+ " r on c.room_id = r.room_id\n"+
						"    left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+ "  m on r.room_id = m.master_id and m.master_table = 'rooms' and m.language_id = ?\n"+
						"    left join "+CommonService.getTableName(company_id, "locations")+ " f on f.location_id = r.location_id\n"+
						"    left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+ "  f1 on f1.master_id = f.location_id and f1.master_table = 'locations' and f1.language_id = ?\n"+
						"    left join "+CommonService.getTableName(company_id, "locations")+ " b on b.location_id = f.parent_id\n"+
						"    left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+ "  b1 on b1.master_id = b.location_id and b1.master_table = 'locations' and b1.language_id = ?\n"+
						"    left join "+CommonService.getTableName(company_id, "locations")+ " p on p.location_id = b.parent_id\n"+
						"    left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+ "  p1 on p1.master_id = p.location_id and p1.master_table = 'locations' and p1.language_id = ?\n"+
						"    left join "+CommonService.getTableName(company_id, "room_types")+ " t on t.room_type_id = r.room_type_id\n"+
						"    left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+ "  t3 on t3.master_id = t.room_type_id and t3.master_table = 'room_types' and t3.language_id = ?\n"+
						"    left join "+CommonService.getTableName(company_id, "apartment_sales_commission_expenses")+ " as paid on c.apartment_sales_commission_id = paid.apartment_sales_commission_id  \n "+
						"    left join "+CommonService.getTableName(company_id, "agents")+ " agents on agents.agent_id = c.agent_id \n"+
						" "+(condition.length() > 0? " where " + condition : " " )+" \n "+
						" order by \n "+
						"     c.effective_date,c.room_id ;";
						
				
			 	// The unpaid test is always appended, so the WHERE clause is never empty here. It
			 	// keeps only commissions for which the left join to the expenses table found no
			 	// row, and because every matched row is dropped, that join cannot duplicate a
			 	// commission. The room's location is read as a floor, its parent as a block and
			 	// the block's parent as a project, and each name comes from the language table,
			 	// falling back to the name column of the base table.
			 	connection = SQLConnFactory.getConnection(company_id);
				// The five language placeholders sit in the joins before the WHERE clause, so they
				// are bound first, for m, f1, b1, p1 and t3 in that order.
				cs = connection.prepareStatement(sql);	
				//m, f1, b1, p1, t3 language_id
				cs.setString(count++, language_id);
				cs.setString(count++, language_id);
				cs.setString(count++, language_id);
				cs.setString(count++, language_id);
				cs.setString(count++, language_id);
				// Filter values are bound once, since this batch has one statement that uses
				// condition.
				for (int i = 0; i < parameter.size(); i++) {
					cs.setString(count++, parameter.get(i).toString());
				}									
				// executeQuery suits this batch because it produces a single result set.
				rs = cs.executeQuery();
				if (rs != null) {
					list.append(JsonParserUtil.resultSet2Json(rs));
				}
				// Returns 1 even when no commission matches, since an empty result still
				// serializes.
				uid = 1;
			} catch (Exception ex) {
				logger.error("ApartmentSalesCommissionModelSQL.selectAllByCommissionId : " + ex.getMessage(), ex);
			} finally {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
	}


	/**
	 * Lists contracts, not commission rows, that carry a commission: a non-empty commission type
	 * and positive commission value, commission amount, acreage and price. One page, ordered by
	 * agent name and then newest effective date, goes to commission as JSON, and the totals go to
	 * page. Returns 1 when the first statement produced a result set and -1 on an SQLException;
	 * other exceptions, such as NumberFormatException from the page arguments, are not caught here
	 * and reach the caller.
	 */
	@Override
	public int selectAllContractCommissionList(String company_id, String language_id, ApartmentSalesContract obj,
			Users users, Agents agents, String page_size, String page_index, StringBuilder commission,
			PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		
		int uid = -1;
		try {
			// page_index 1 with page_size 20 gives Lower 0 and Upper 21, keeping rows 1 to 20.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			
			// Each extra condition in c1 starts with and and is appended after the fixed WHERE
			// terms; both statements of the batch include c1.
			String c1 = "";
			ArrayList parameter = new ArrayList();
			if(users!=null) {
				// Access rule by account type: a type below 3 sees every contract, type 3 sees
				// only contracts whose agent_id equals the agent_id in this user's users row, and
				// type 4 sees only contracts the user created. The account type and user id are
				// written into the SQL as numbers, not bound. For type 2, for example, the clause
				// reduces to 2 < 3 and lets every row through.
				c1 += " and  ( "+String.valueOf(users.getAccountType())+" < 3 or "
						+ "  ( "+String.valueOf(users.getAccountType())+" = 3 and c.agent_id = (select top 1 agent_id from "+CommonService.getTableName(company_id, "users")+" where users_id = "+String.valueOf(users.getUsersId())+")) or "
						+ " ( "+String.valueOf(users.getAccountType())+" = 4 and c.created_by_id = "+String.valueOf(users.getUsersId())+" )) \n ";
			}
			//[agent_id]
			if (agents != null) {		
				if (agents.getAgentId() > 0) {
					c1 += " and a.agent_id = "+String.valueOf(agents.getAgentId())+" \n ";
				}
				// An agent type of 0 or more filters by that agent type; a negative value leaves
				// this filter off.
				if (agents.getAgentTypeId()>=0) {
					c1 += " and a.agent_type_id = "+String.valueOf(agents.getAgentTypeId())+" \n ";
				}
			}
			
			//obj
			if(obj!=null) {
				//CreatedBy
				if (obj.getCreatedById() > 0) {
					// Numeric filters are written into c1 as literals, so they add no entries to
					// parameter.
					c1 += " and c.created_by_id = "+String.valueOf(obj.getCreatedById())+" \n ";
				}
				//ROOM_ID
				if (obj.getRoomId() > 0) {
					c1 += " and c.room_id = "+String.valueOf(obj.getRoomId())+" \n ";
				}
				//[apartment_sales_marketing_id]
				if(obj.getApartmentSalesMarketingId() > 0 ) { 
					c1 +=  " and c.apartment_sales_marketing_id = "+String.valueOf( obj.getApartmentSalesMarketingId() )+" \n ";
				}
				
				//[owner_name] 
				if (obj.getOwnerPermanentResidence() != null && !obj.getOwnerPermanentResidence().equals("")) {
					// The value returned by getOwnerPermanentResidence is matched as a contains
					// pattern against owner_representative.
					c1 += " and c.owner_representative like ? \n ";
					parameter.add("%"+String.valueOf(obj.getOwnerPermanentResidence())+"%");
				}
				
				//[effective_date] 
				if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")) {
					// Inclusive lower bound on the contract's effective_date.
					c1 += " and c.effective_date >= ? \n ";
					parameter.add(String.valueOf(obj.getEffectiveDate()));
				}
				
				if (obj.getEffectiveDateTo() != null && !obj.getEffectiveDateTo().equals("")) {
					c1 += " and c.effective_date <= ? \n ";
					// The appended end-of-day time makes the to-date cover that whole day.
					parameter.add(String.valueOf(obj.getEffectiveDateTo() +" 23:59:59.999"));
				}
				
				//[contract_no] 
				if (obj.getContractNo() != null && !obj.getContractNo().equals("")) {
					c1 += " and c.contract_no like ? \n ";
					parameter.add("%"+String.valueOf(obj.getContractNo())+"%");
				}

				//c.[status]
				if(obj.getStatus() !=null && !obj.getStatus().equals("")) {
					// Status is compared for equality and bound as a string.
					c1 += " and c.[status] =  ? \n ";
					parameter.add(String.valueOf(obj.getStatus()));
				}
				
			}
			
			// The innermost select produces named columns, the middle layer numbers them with
			// ROW_NUMBER, and the outer layer keeps one page. The count statement repeats the
			// fixed terms and c1 over the same joins except the two language lookups, which no
			// condition refers to.
			String sql_01 = " SET NOCOUNT ON;\n "+
					" select t.* \n "+
					" from ( \n "+
					"     select \n "+
					"         ROW_NUMBER() OVER (ORDER BY  temp.agent_name asc, temp.effective_date desc ) as stt, \n "+
					"         temp.* \n "+
					"     from \n "+
					"     ( \n "+
				    "         select \n "+
					"            c.room_id,\n"+
					"            rm.master_name as room_name,\n"+
					"            r.room_type_id,\n"+
					"            rt.master_name as room_type_name,\n"+
					"            c.apartment_sales_marketing_id,\n"+
					"            m.[subject] as apartment_sales_marketing_name,\n"+
					"            c.contract_no,\n"+
					"            c.effective_date,	\n"+
				    "            c.owner_representative as owner_name,\n"+
					"            c.owner_phone,\n"+
					"            c.owner_permanent_residence as owner_address, 		\n"+
					"            c.article3_acreage as acreage,\n"+
						"            c.article3_amount as price_per_m2,\n"+
					"            c.article3_total_amount_after_discount as total_amount_after_discount,\n"+
					"            a.agent_code,\n"+
					"            a.agent_name,\n"+
					"            c.commission_type,\n"+
					"            c.commission_value,\n"+
					"            c.commission_amount,\n"+
					"            c.[status]\n"+
					"        from  \n "+
					"            "+CommonService.getTableName(company_id, "apartment_sales_contract")+ " c\n"+
					"            left join "+CommonService.getTableName(company_id, "rooms")+ " r on r.room_id = c.room_id \n"+
					"            left join "+CommonService.getTableName(company_id, "agents")+ " a on a.agent_id = c.agent_id\n"+
					"            left join "+CommonService.getTableName(company_id, "apartment_sales_marketing")+ " m on m.apartment_sales_marketing_id = c.apartment_sales_marketing_id\n"+
					"            left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+ " rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ?\n "+ 
					"            left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+ " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? "+
					"      where \n "+ 
					"          c.commission_type <> '' and \n "+
					"		c.commission_value > 0 and \n "+
					"         c.commission_amount > 0 and \n "+
					"		c.article3_acreage > 0 and \n "+
					"		c.article3_amount > 0 \t\t "+c1+" \n "+
					"     ) as temp \n "+
					" ) as t \n "+
					" where t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; \n "+

					" select \n "+ 
					"     ceiling(cast(count(c.room_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages, \n "+ 
					"    count(c.room_id) as total_rows \n "+
					" from \n "+
					"     "+CommonService.getTableName(company_id, "apartment_sales_contract")+ " c\n"+
					"    left join "+CommonService.getTableName(company_id, "rooms")+ " r on r.room_id = c.room_id \n"+
					"    left join "+CommonService.getTableName(company_id, "agents")+ " a on a.agent_id = c.agent_id\n"+
					"    left join "+CommonService.getTableName(company_id, "apartment_sales_marketing")+ " m on m.apartment_sales_marketing_id = c.apartment_sales_marketing_id\n"+
					" where \n "+ 
					"     c.commission_type <> '' and \n "+
					"    c.commission_value > 0 and \n "+
					"    c.commission_amount > 0 and \n "+
					"    c.article3_acreage > 0 and \n "+
					"    c.article3_amount > 0      "+c1+" \n ";
		

			connection = SQLConnFactory.getConnection(company_id);
			// The statement carries the whole batch: page query first, count query second.
			cs = connection.prepareStatement(sql_01);
			int count = 1;
			//rm.language_id, rt.language_id
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			//c1 is used in both queries
			for (int i = 0; i < parameter.size(); i++) {
				// The first copy of the filter values fills the placeholders of c1 in the page
				// query.
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				// The second copy fills the same placeholders inside the count query.
				cs.setString(count++, parameter.get(i).toString());
			}

			// true means the first result is the page of contracts.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				if (rs != null) {
					// The JSON form of the page is appended after any text already in commission.
					commission.append(JsonParserUtil.resultSet2Json(rs).toString());
				}

				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					// The count statement has no GROUP BY, so it returns one row even when no
					// contract matches.
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Success is recorded once the page result was handled.
				uid = 1;
			}
		} catch (SQLException ex) {
			// Only SQLException is caught and logged here.
			logger.error("ApartmentSalesCommissionModelSQL.selectAllContractCommissionList : " + ex.getMessage(), ex);

		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}


	/**
	 * Builds the same listing from deposits: rows with status 1 that are not yet linked to a
	 * contract and that carry a commission, with positive room acreage and price per square metre.
	 * The deposit columns are renamed to the contract listing's names, receipt_payment_code as
	 * contract_no and deposit_date as effective_date, so both listings produce the same column
	 * names. Returns 1 when the first statement produced a result set and -1 on an SQLException.
	 */
	@Override
	public int selectAllDepositCommissionList(String company_id, String language_id, ApartmentSalesContract obj,
			Users users, Agents agents, String page_size, String page_index, StringBuilder commission,
			PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		int uid = -1;
		try {
			// Same page bounds as the contract listing: page_index 2 with page_size 15 gives Lower
			// 15 and Upper 31, keeping rows 16 to 30.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			
			
			// Extra deposit conditions, each starting with and, shared by both statements of the
			// batch.
			String c2 = "";
			ArrayList parameter = new ArrayList();
			//users
			if(users!=null) {
				// Same access rule as the contract listing, applied to the deposit's agent_id and
				// created_by_id.
				c2 += " and  ( "+String.valueOf(users.getAccountType())+" < 3 or \n " 
					+ " ( "+String.valueOf(users.getAccountType())+" = 3 and d.agent_id = (select top 1 agent_id from "+CommonService.getTableName(company_id, "users")+" where users_id = "+String.valueOf(users.getUsersId())+")) or \n"
					+ "( "+String.valueOf(users.getAccountType())+" = 4 and d.created_by_id = "+String.valueOf(users.getUsersId())+" )) \n ";
			}
			//agents
			if (agents != null) {		
				if (agents.getAgentId() > 0) {
					c2 += " and a.agent_id = "+String.valueOf(agents.getAgentId())+" \n ";
				}
				// A negative agent type leaves the type filter off, as in the contract listing.
				if (agents.getAgentTypeId()>=0) {
					c2 += " and a.agent_type_id = "+String.valueOf(agents.getAgentTypeId())+" \n ";
				}
			}
					
			//obj
			if(obj!=null) {
				//CreatedBy
				if (obj.getCreatedById() > 0) {
					// The id returned by getCreatedById filters on the deposit's approve_by_id
					// column.
					c2 += " and d.approve_by_id = "+String.valueOf(obj.getCreatedById())+" \n ";
				}
				//ROOM_ID
				if (obj.getRoomId() > 0) {
					c2 += " and d.room_id = "+String.valueOf(obj.getRoomId())+" \n ";
				}
				//[apartment_sales_marketing_id]
				if(obj.getApartmentSalesMarketingId() > 0 ) { 
					c2 +=  " and d.apartment_sales_marketing_id = "+String.valueOf( obj.getApartmentSalesMarketingId() )+" \n ";
				}
				//Status
				if(obj.getStatus() !=null && !obj.getStatus().equals("")) {
					// Status 0 keeps deposits whose commission_value is greater than the sum
					// already recorded in expenses, with no payments counting as 0; any other
					// non-empty status keeps those paid in full or more. Example: a value of 100
					// with payments of 40 and 30 gives a paid sum of 70, so the deposit passes
					// status 0 only.
					if(obj.getStatus().equals("0")) { c2+=" and d.commission_value > isnull(paid.commission_value_paid,0) \n "; }
					else { c2+=" and d.commission_value <= isnull(paid.commission_value_paid,0) \n ";}	
				}
				
				//[owner_name] 
				if (obj.getOwnerPermanentResidence() != null && !obj.getOwnerPermanentResidence().equals("")) {
					// The owner filter matches the last name and name joined with a space, so a
					// search can span both parts.
					c2 += " and d.owner_deposit_last_name + ' ' + d.owner_deposit_name like ? \n ";
					parameter.add("%"+String.valueOf(obj.getOwnerPermanentResidence())+"%");
				}
				
				//[deposit_date] from
				if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")) {
					// Inclusive lower bound on deposit_date.
					c2 += " and d.deposit_date >= ? \n ";
					parameter.add(String.valueOf(obj.getEffectiveDate()));
				}
				
				//[deposit_date] to
				if (obj.getEffectiveDateTo() != null && !obj.getEffectiveDateTo().equals("")) {
					c2 += " and d.deposit_date <= ? \n ";
					// The end-of-day time makes the to-date cover that whole day.
					parameter.add(String.valueOf(obj.getEffectiveDateTo() +" 23:59:59.999"));
				}
				
				//[receipt_payment_code] 
				if (obj.getContractNo() != null && !obj.getContractNo().equals("")) {
					// The filter read by getContractNo matches receipt_payment_code as a contains
					// pattern.
					c2 += " and d.receipt_payment_code like ? \n ";
					parameter.add("%"+String.valueOf(obj.getContractNo())+"%");
				}

			}

			// The paid subquery sums commission_value from expenses per room, deposit and agent,
			// and joins on all three, so payments recorded for another agent on the same deposit
			// are not counted. total_amount_after_discount is computed as acreage times
			// price_per_m2, so 70 and 30 give 2100. Both statements include the paid join because
			// the status filter in c2 may refer to it.
			String sql_01 = " SET NOCOUNT ON;\n "+
					" select t.* \n "+
					" from ( \n "+
					"     select \n "+
					"         ROW_NUMBER() OVER (ORDER BY  temp.agent_name asc, temp.effective_date desc ) as stt, \n "+
					"         temp.* \n "+
					"     from \n "+
					"     ( \n "+
				    "         select \n "+
					"            d.room_id,\n"+
					"            rm.master_name as room_name,\n"+
					"            r.room_type_id,\n"+
					"            rt.master_name as room_type_name,\n"+
					"            d.apartment_sales_deposit_id, \n "+
					"            d.apartment_sales_marketing_id,\n"+
					"            m.[subject] as apartment_sales_marketing_name,\n"+
					"            d.receipt_payment_code as contract_no,\n"+
					"            d.deposit_date as effective_date,	\n"+
				    "            d.owner_deposit_last_name + ' ' + d.owner_deposit_name as owner_name,\n"+
					"            d.owner_deposit_phone as owner_phone,\n"+
					"            d.address_contact as owner_address,\n"+
					"            isnull(r.acreage,0) as acreage,\n"+
					"            d.price_per_m2,\n"+
					"            isnull(r.acreage,0) * isnull(d.price_per_m2,0) as total_amount_after_discount,\n"+
					"            a.agent_code,\n"+
					"            a.agent_name,\n"+
					"            d.commission_type,\n"+
					"            d.commission_value,\n"+
					"            d.commission_amount,\n"+
					"            d.[status]\n"+
					"        from \n "+
					"            "+CommonService.getTableName(company_id, "apartment_sales_deposit")+ " as d\n"+
					"            left join "+CommonService.getTableName(company_id, "rooms")+ " r on r.room_id = d.room_id \n"+
					"            left join "+CommonService.getTableName(company_id, "agents")+ " a on a.agent_id = d.agent_id\n"+
					"            left join "+CommonService.getTableName(company_id, "apartment_sales_marketing")+ " m on m.apartment_sales_marketing_id = d.apartment_sales_marketing_id \n"+ 
					"            left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+ " rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ?\n "+ 
					"            left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+ " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?\n "+ 
					"            left join (select room_id,apartment_sales_deposit_id,agent_id,sum(commission_value) as commission_value_paid from "+CommonService.getTableName(company_id, "apartment_sales_commission_expenses")+ " group by room_id,apartment_sales_deposit_id,agent_id) as paid on paid.room_id = d.room_id and paid.apartment_sales_deposit_id = d.apartment_sales_deposit_id and paid.agent_id = d.agent_id \n"+
					"        where \n "+ 
					"             d.[status] = 1 and \n "+ 
					"            (d.apartment_sales_contract_id is null or d.apartment_sales_contract_id = 0 ) and\n "+
					"            d.commission_type <> '' and \n "+
					"            d.commission_value > 0 and \n "+
					"            d.commission_amount > 0 and \n "+
					"            r.acreage > 0 and\n "+
					"            d.price_per_m2 > 0  \n "+ 
					"            "+c2+" \n "+
					"     ) as temp \n "+
					" ) as t \n "+
					" where t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; \n "+

					" select \n "+ 
					"     ceiling(cast(count(d.room_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages, \n "+ 
					"    count(d.room_id) as total_rows \n "+
					" from \n "+
					"     "+CommonService.getTableName(company_id, "apartment_sales_deposit")+ " d \n"+
					"    left join "+CommonService.getTableName(company_id, "rooms")+ " r on r.room_id = d.room_id \n"+
					"    left join "+CommonService.getTableName(company_id, "agents")+ " a on a.agent_id = d.agent_id\n"+
					"    left join "+CommonService.getTableName(company_id, "apartment_sales_marketing")+ " m on m.apartment_sales_marketing_id = d.apartment_sales_marketing_id \n"+
					"    left join (select room_id,apartment_sales_deposit_id,agent_id,sum(commission_value) as commission_value_paid from "+CommonService.getTableName(company_id, "apartment_sales_commission_expenses")+ " group by room_id,apartment_sales_deposit_id,agent_id) as paid on paid.room_id = d.room_id and paid.apartment_sales_deposit_id = d.apartment_sales_deposit_id and paid.agent_id = d.agent_id \n"+
					" where \n "+ 
					"     d.[status] = 1 and \n "+ 
					"    (d.apartment_sales_contract_id is null or d.apartment_sales_contract_id = 0 ) and\n "+
					"    d.commission_type <> '' and \n "+
					"    d.commission_value > 0 and \n "+
					"    d.commission_amount > 0 and \n "+
					"    r.acreage > 0 and\n "+
					"    d.price_per_m2 > 0  \n "+ 
					"     "+c2+" \n ";
			

			connection = SQLConnFactory.getConnection(company_id);
			// The batch is prepared as one statement holding the page query and the count query.
			cs = connection.prepareStatement(sql_01);
			int count = 1;
			//rm.language_id, rt.language_id
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			//c2 is used in both queries
			for (int i = 0; i < parameter.size(); i++) {
				// The first copy of the filter values fills the placeholders of c2 in the page
				// query.
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				// The second copy fills the same placeholders inside the count query.
				cs.setString(count++, parameter.get(i).toString());
			}

			// true means the first result is the page of deposits.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				if (rs != null) {
					// The page's JSON is appended after any text already in commission.
					commission.append(JsonParserUtil.resultSet2Json(rs).toString());
				}

				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					// The count statement always yields one row, giving 0 pages and 0 rows when
					// nothing matches.
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Success is recorded once the page result was handled.
				uid = 1;
			}
		} catch (SQLException ex) {
			// Only SQLException is caught and logged here; other exceptions reach the caller.
			logger.error("ApartmentSalesCommissionModelSQL.selectAllDepositCommissionList : " + ex.getMessage(), ex);

		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// Returns 1 after a handled page result, otherwise -1.
		return uid;
	}


}
