/*
 * Keeps the apartment_fee_pro_trans_history records of one company in a SQL Server database, with
 * insert, update, delete, single and list reads, a paged and filtered search, and a
 * stored-procedure lookup. Every method opens its own connection through SQLConnFactory for the
 * given company_id, runs one T-SQL batch and closes the result set, statement and connection in
 * its finally block, so no connection is shared between calls. Table names always come from
 * CommonService.getTableName, so the same SQL text serves every company. Read methods join rooms,
 * fee categories and language tables so that display names come back next to the stored columns.
 * Failures are logged and reported to the caller as -1 rather than thrown.
 */
package com.mitanor.apartment_fee_debt_voucher;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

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
 * One shared instance is handed out by getInstance; it holds no per-call state, so concurrent
 * callers share it and each call still gets its own connection.
 */
public class ApartmentFeeProTransHistoryModelSQL implements ApartmentFeeProTransHistoryModel
{
	/**
	 * Created lazily by the first getInstance call and never replaced afterwards.
	 */
	private static ApartmentFeeProTransHistoryModelSQL _instance = null;
	/**
	 * Guards only the creation of the shared instance; normal data calls never take it.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * Each method logs any error here with its own name as a prefix before returning its failure
	 * code.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Double-checked creation: the outer null test skips the lock once the instance exists, and
	 * the inner test stops a second thread that was waiting on the lock from building another
	 * instance.
	 */
	public static ApartmentFeeProTransHistoryModelSQL getInstance() throws IOException
	{
		if (ApartmentFeeProTransHistoryModelSQL._instance == null)
		{
			// The unlock sits in a finally block, so the lock is released even if the constructor
			// throws.
			ApartmentFeeProTransHistoryModelSQL.createLock_.lock();
			try
			{
				if (ApartmentFeeProTransHistoryModelSQL._instance == null)
				{
					ApartmentFeeProTransHistoryModelSQL._instance = new ApartmentFeeProTransHistoryModelSQL();
				}
			}
			finally
			{
				ApartmentFeeProTransHistoryModelSQL.createLock_.unlock();
			}
		}
		return ApartmentFeeProTransHistoryModelSQL._instance;
	}

	/**
	 * Inserts one record and returns the identity value the database assigned to it, or -1 when
	 * the statement fails or returns no row.
	 */
	@Override
	public long insert(String company_id, ApartmentFeeProTransHistory apartmentfeeprotranshistory)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 unless the identity row is read, which is the caller's failure signal.
		long uid = -1;
		try
		{
			// The company_id picks both the connection and, through getTableName, the physical
			// table, so both must refer to the same company.
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON stops the insert from producing a row-count result, so the first
			// result executeQuery sees is the SCOPE_IDENTITY select; SCOPE_IDENTITY returns the
			// identity created by this batch's insert. The 25 columns listed here must match the
			// 25 placeholders and the 25 set calls below, in the same order.
			cs =  connection.prepareStatement(" SET NOCOUNT ON; "						
												+ " insert into "+ CommonService.getTableName(company_id,"apartment_fee_pro_trans_history")+"("
												+ " [room_id] "
												+ " ,[apartment_fee_category_id] "
												+ " ,[client_id] "
												+ " ,[client_name] "
												+ " ,[cell_phone] "
												+ " ,[email_address] "
												+ " ,[relationship_id] "
												+ " ,[old_period_date] "
												+ " ,[effective_date] "
												+ " ,[created_date] "
												+ " ,[created_by_id] "
												+ " ,[created_by_name] "
												+ " ,[quantity] "
												+ " ,[amount] "
												+ " ,[is_progressive_formula] "
												+ " ,[currency_code] "
												+ " ,[exchange_rate] "
												+ " ,[total_amount] "
												+ " ,[tax_rate] "
												+ " ,[tax_amount] "
												+ " ,[evrm_fee_type] "
												+ " ,[evrm_fee_amount] "
												+ " ,[evrm_fee_total] "
												+ " ,[grand_total] "
												+ " ,[promotion_type] "
												+ ") "
												+ " values "
												+ "("
												+ " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "
												+ "); "
												 + " SELECT SCOPE_IDENTITY() as result; ");
			
			// The counter walks the placeholders in column order: room_id is 1, category 2, client
			// 3, and promotion_type ends at 25.
			int count = 1 ;
			cs.setLong(count++,apartmentfeeprotranshistory.getRoomId());
			cs.setLong(count++,apartmentfeeprotranshistory.getApartmentFeeCategoryId());
			cs.setLong(count++,apartmentfeeprotranshistory.getClientId());
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getClientName()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getCellPhone()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getEmailAddress()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getRelationshipId()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getOldPeriodDate()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getEffectiveDate()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getCreatedDate()));
			// The Convert helpers turn the bean's values into the primitive or string the driver
			// needs for each column type.
			cs.setLong(count++, UtilityConvert.ConvertLong(apartmentfeeprotranshistory.getCreatedById()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getCreatedByName()));
			cs.setDouble(count++,UtilityConvert.ConvertDouble(apartmentfeeprotranshistory.getQuantity()));
			cs.setDouble(count++,UtilityConvert.ConvertDouble(apartmentfeeprotranshistory.getAmount()));
			cs.setBoolean(count++,UtilityConvert.ConvertBoolean(apartmentfeeprotranshistory.getIsProgressiveFormula()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getCurrencyCode()));
			cs.setDouble(count++,UtilityConvert.ConvertDouble(apartmentfeeprotranshistory.getExchangeRate()));
			cs.setDouble(count++,UtilityConvert.ConvertDouble(apartmentfeeprotranshistory.getTotalAmount()));
			cs.setDouble(count++,UtilityConvert.ConvertDouble(apartmentfeeprotranshistory.getTaxRate()));
			cs.setDouble(count++,UtilityConvert.ConvertDouble(apartmentfeeprotranshistory.getTaxAmount()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getEvrmFeeType()));
			cs.setDouble(count++,UtilityConvert.ConvertDouble(apartmentfeeprotranshistory.getEvrmFeeAmount()));
			cs.setDouble(count++,UtilityConvert.ConvertDouble(apartmentfeeprotranshistory.getEvrmFeeTotal()));
			cs.setDouble(count++,UtilityConvert.ConvertDouble(apartmentfeeprotranshistory.getGrandTotal()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getPromotionType()));
			// executeQuery works here only because NOCOUNT left the identity select as the batch's
			// first result.
			rs = cs.executeQuery();
			// SCOPE_IDENTITY comes back as a decimal value, and getLong reads it as the new record
			// id.
			if(rs.next())
			{
				uid = rs.getLong(1);
			}			
		}
		catch (SQLException ex)
		{
			// Only SQLException is caught, and the method then returns -1.
			logger.error("ApartmentFeeProTransHistoryModelSQL.insert : " + ex.getMessage(), ex);
		}
		finally
		{
			// Closed in reverse order of opening, with each close done on its own, so a null left
			// by an early failure is handled the same way.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Overwrites every stored column of the record whose pro_trans_history_id matches the bean's
	 * id, using the bean's values.
	 */
	@Override
	public long updateByID(String company_id,String language_id,ApartmentFeeProTransHistory apartmentfeeprotranshistory)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid=-1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			// The trailing SELECT 1 gives executeQuery a result set to read, so the method returns
			// 1 whenever the batch runs without error, even when no row had that id.
			cs = connection.prepareStatement(" SET NOCOUNT ON ; update "+ CommonService.getTableName(company_id,"apartment_fee_pro_trans_history")+" "
												+ " set "
												+ " [room_id] = ? "
												+ " ,[apartment_fee_category_id] = ? "
												+ " ,[client_id] = ? "
												+ " ,[client_name] = ? "
												+ " ,[cell_phone] = ? "
												+ " ,[email_address] = ? "
												+ " ,[relationship_id] = ? "
												+ " ,[old_period_date] = ? "
												+ " ,[effective_date] = ? "
												+ " ,[created_date] = ? "
												+ " ,[created_by_id] = ? "
												+ " ,[created_by_name] = ? "
												+ " ,[quantity] = ? "
												+ " ,[amount] = ? "
												+ " ,[is_progressive_formula] = ? "
												+ " ,[currency_code] = ? "
												+ " ,[exchange_rate] = ? "
												+ " ,[total_amount] = ? "
												+ " ,[tax_rate] = ? "
												+ " ,[tax_amount] = ? "
												+ " ,[evrm_fee_type] = ? "
												+ " ,[evrm_fee_amount] = ? "
												+ " ,[evrm_fee_total] = ? "
												+ " ,[grand_total] = ? "
												+ " ,[promotion_type] = ? "
												+ " where pro_trans_history_id = ? ; SELECT 1 as result;");
												
			// Placeholders 1 to 25 follow the column order of the SET list; the 26th is the id in
			// the where clause.
			int count = 1 ; 
			cs.setLong(count++,apartmentfeeprotranshistory.getRoomId());
			cs.setLong(count++,apartmentfeeprotranshistory.getApartmentFeeCategoryId());
			cs.setLong(count++,apartmentfeeprotranshistory.getClientId());
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getClientName()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getCellPhone()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getEmailAddress()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getRelationshipId()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getOldPeriodDate()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getEffectiveDate()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getCreatedDate()));
			cs.setLong(count++, UtilityConvert.ConvertLong(apartmentfeeprotranshistory.getCreatedById()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getCreatedByName()));
			cs.setDouble(count++,UtilityConvert.ConvertDouble(apartmentfeeprotranshistory.getQuantity()));
			cs.setDouble(count++,UtilityConvert.ConvertDouble(apartmentfeeprotranshistory.getAmount()));
			cs.setBoolean(count++,UtilityConvert.ConvertBoolean(apartmentfeeprotranshistory.getIsProgressiveFormula()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getCurrencyCode()));
			cs.setDouble(count++,UtilityConvert.ConvertDouble(apartmentfeeprotranshistory.getExchangeRate()));
			cs.setDouble(count++,UtilityConvert.ConvertDouble(apartmentfeeprotranshistory.getTotalAmount()));
			cs.setDouble(count++,UtilityConvert.ConvertDouble(apartmentfeeprotranshistory.getTaxRate()));
			cs.setDouble(count++,UtilityConvert.ConvertDouble(apartmentfeeprotranshistory.getTaxAmount()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getEvrmFeeType()));
			cs.setDouble(count++,UtilityConvert.ConvertDouble(apartmentfeeprotranshistory.getEvrmFeeAmount()));
			cs.setDouble(count++,UtilityConvert.ConvertDouble(apartmentfeeprotranshistory.getEvrmFeeTotal()));
			cs.setDouble(count++,UtilityConvert.ConvertDouble(apartmentfeeprotranshistory.getGrandTotal()));
			cs.setString(count++,UtilityConvert.ConvertString(apartmentfeeprotranshistory.getPromotionType()));
			// The key goes last because its placeholder comes after all the SET assignments.
			cs.setLong(count++, apartmentfeeprotranshistory.getProTransHistoryId());
			// The single result set holds only the constant 1 from the batch.
			rs = cs.executeQuery();
			if(rs.next())
			{
				uid = rs.getLong(1);
			}
		}
		catch (SQLException ex)
		{
			logger.error("ApartmentFeeProTransHistoryModelSQL.updateByID : " + ex.getMessage(), ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Removes the record with the given id and returns 1 when the batch runs, or -1 on an
	 * SQLException; as in updateByID, a missing id still gives 1.
	 */
	@Override
	public int deleteByID(String company_id, String pro_trans_history_id)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid=-1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			// With NOCOUNT on, the delete yields no row count and the SELECT 1 row is the only
			// result.
			cs = connection.prepareStatement("SET NOCOUNT ON; delete "+ CommonService.getTableName(company_id,"apartment_fee_pro_trans_history")+" where [pro_trans_history_id] = ? ; SELECT 1 as result;");
			// The id arrives as text and is bound as a string, leaving its conversion to the key
			// column's type to the server.
			cs.setString(1, pro_trans_history_id);
			rs = cs.executeQuery();
			if(rs.next())
			{
				uid = rs.getInt(1);
			}
		}
		catch (SQLException ex)
		{
			logger.error("ApartmentFeeProTransHistoryModelSQL.deleteByID : " + ex.getMessage(), ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Fills the caller's bean with the stored columns of one record plus the display names found
	 * by the joins, and returns 1 if the row exists and -1 if it doesn't or any exception occurs.
	 */
	@Override
	public int selectByID(String company_id,String language_id, String pro_trans_history_id, ApartmentFeeProTransHistory apartmentfeeprotranshistory)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid=-1;
		try
		{
			// language_id is inlined into the SQL text, so its quotes are doubled
			language_id = language_id == null ? null : language_id.replace("'", "''");
			
			connection = SQLConnFactory.getConnection(company_id);
			
				
				// Every join is a left join, so the record is returned even when a room, category
				// or translation is missing. A missing translation gives the base name for room
				// and category and an empty string for room type, relationship, promotion type and
				// unit. Relationship and promotion labels come from master_data filtered by the
				// OWNER_RELATIONSHIP and FEE_PRO_TYPE groups, and each language filter uses the
				// doubled-quote language_id.
				cs = connection.prepareStatement("SET NOCOUNT ON;  select "
					+" 	   c.*, "
					+" 	   isnull(rm.master_name,r.name) as room_name, "
					+" 	   r.room_type_id, "
					+" 	   isnull(rt.master_name,'') as room_type_name, "
					+" 	   isnull(rl.master_data_name,'') as relationship_name, "
					+" 	   isnull(pt.master_data_name,'') as promotion_type_name, "
					+" 	   isnull(mc.master_name, cat.apartment_fee_category_name) as  category_name, "
					+" 	   cat.unit_id, "
					+" 	   isnull(u.master_name,'') as unit_name  "
					+" 	from " + CommonService.getTableName(company_id,"apartment_fee_pro_trans_history")+" as c "
					+" 	left join "+ CommonService.getTableName(company_id,"rooms")+"  as r on r.room_id = c.room_id "
					+" 	left join "+ CommonService.getTableName(company_id,"pms_master_multi_language")+" rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '"+language_id+"' "
					+" 	left join "+ CommonService.getTableName(company_id,"pms_master_multi_language")+" rm on rm.master_id = r.room_id "
					+" 	     and rm.master_table = 'rooms' "
					+" 	     and rm.language_id = '"+language_id+"' "				 
					+" 	left join " + CommonService.getTableName(company_id,"master_data")+" rl on rl.master_data_id = c.relationship_id "
					+" 	     and rl.group_id = 'OWNER_RELATIONSHIP' "
					+" 	     and rl.language_id = '"+language_id+"' "
					+" 	left join " + CommonService.getTableName(company_id,"master_data")+" pt on pt.master_data_id = c.promotion_type "
					+" 	     and pt.group_id = 'FEE_PRO_TYPE' "
					+" 	     and pt.language_id = '"+language_id+"' "
					+" 	left join " + CommonService.getTableName(company_id,"apartment_fee_categories")+" as cat on cat.apartment_fee_category_id = c.apartment_fee_category_id "
					+" 	left join " + CommonService.getTableName(company_id,"pms_master_multi_language")+" as mc on mc.master_id = cat.apartment_fee_category_id and mc.master_table = 'apartment_fee_categories' and mc.language_id = '"+language_id+"' "
					+" 	left join " + CommonService.getTableName(company_id,"master_multi_language")+" as u on u.master_id = cat.unit_id and u.master_table = 'unit' and u.language_id = '"+language_id+"' "
					+" 	where c.[pro_trans_history_id] = ? "
					+" ");
					// Only the record id is a bound parameter; the language value is already part
					// of the SQL text.
					cs.setString(1, pro_trans_history_id);
					rs = cs.executeQuery();
					// At most one row is read; the bean is left untouched when there is none.
					if(rs.next())
					{
						apartmentfeeprotranshistory.setProTransHistoryId(rs.getLong("pro_trans_history_id"));
						apartmentfeeprotranshistory.setRoomId(rs.getLong("room_id"));
						apartmentfeeprotranshistory.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
						apartmentfeeprotranshistory.setClientId(rs.getLong("client_id"));
						apartmentfeeprotranshistory.setClientName(rs.getString("client_name"));
						apartmentfeeprotranshistory.setCellPhone(rs.getString("cell_phone"));
						apartmentfeeprotranshistory.setEmailAddress(rs.getString("email_address"));
						apartmentfeeprotranshistory.setRelationshipId(rs.getString("relationship_id"));
						apartmentfeeprotranshistory.setOldPeriodDate(rs.getString("old_period_date"));
						apartmentfeeprotranshistory.setEffectiveDate(rs.getString("effective_date"));
						apartmentfeeprotranshistory.setCreatedDate(rs.getString("created_date"));
						apartmentfeeprotranshistory.setCreatedById(rs.getLong("created_by_id"));
						apartmentfeeprotranshistory.setCreatedByName(rs.getString("created_by_name"));
						apartmentfeeprotranshistory.setQuantity(rs.getDouble("quantity"));
						apartmentfeeprotranshistory.setAmount(rs.getDouble("amount"));
						apartmentfeeprotranshistory.setIsProgressiveFormula(rs.getBoolean("is_progressive_formula"));
						apartmentfeeprotranshistory.setCurrencyCode(rs.getString("currency_code"));
						apartmentfeeprotranshistory.setExchangeRate(rs.getDouble("exchange_rate"));
						apartmentfeeprotranshistory.setTotalAmount(rs.getDouble("total_amount"));
						apartmentfeeprotranshistory.setTaxRate(rs.getDouble("tax_rate"));
						apartmentfeeprotranshistory.setTaxAmount(rs.getDouble("tax_amount"));
						apartmentfeeprotranshistory.setEvrmFeeType(rs.getString("evrm_fee_type"));
						apartmentfeeprotranshistory.setEvrmFeeAmount(rs.getDouble("evrm_fee_amount"));
						apartmentfeeprotranshistory.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
						apartmentfeeprotranshistory.setGrandTotal(rs.getDouble("grand_total"));
						apartmentfeeprotranshistory.setPromotionType(rs.getString("promotion_type"));
						// JDBC getLong and getInt return 0 for SQL NULL, so a missing room or
						// category gives a room type id or unit id of 0 instead of null.
						apartmentfeeprotranshistory.setRoomTypeId(rs.getLong("room_type_id"));
						apartmentfeeprotranshistory.setRoomName(rs.getString("room_name"));
						apartmentfeeprotranshistory.setRoomTypeName(rs.getString("room_type_name"));
						apartmentfeeprotranshistory.setRelationshipName(rs.getString("relationship_name"));
						apartmentfeeprotranshistory.setPromotionTypeName(rs.getString("promotion_type_name"));
						apartmentfeeprotranshistory.setUnitId(rs.getInt("unit_id"));
						apartmentfeeprotranshistory.setUnitName(rs.getString("unit_name"));
						apartmentfeeprotranshistory.setApartmentFeeCategoryName(rs.getString("category_name"));
						// Set only after every column has been copied, so an exception while
						// mapping leaves the result at -1.
						uid = 1;
					}
			
		}
		catch (Exception ex) 
		{
			// This method catches any Exception, including a null bean passed by the caller, not
			// just SQL errors.
			logger.error("ApartmentFeeProTransHistoryModelSQL.selectByID : " + ex.getMessage(), ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);	
		}
		return uid;
	}
	
	/**
	 * Appends every record of the company's table to the caller's list, ordered by room display
	 * name ascending and then newest effective_date first, and returns 1 on success or -1 on any
	 * exception.
	 */
	@Override
	public int selectAll(String company_id,String language_id,ApartmentFeeProTransHistory obj,List<ApartmentFeeProTransHistory> listApartmentFeeProTransHistory)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			try
			{
				// language_id is inlined into the SQL text, so its quotes are doubled
				language_id = language_id == null ? null : language_id.replace("'", "''");
				
				connection = SQLConnFactory.getConnection(company_id);	 
				// Uses the same joins and fallback names as selectByID, but without a where
				// clause; the sort uses the same isnull expression as room_name, so rooms without
				// a translation sort by their base name.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
					+" 	select "
					+" 	   c.*, "
					+" 	   isnull(rm.master_name,r.name) as room_name, "
					+" 	   r.room_type_id, "
					+" 	   isnull(rt.master_name,'') as room_type_name, "
					+" 	   isnull(rl.master_data_name,'') as relationship_name, "
					+" 	   isnull(pt.master_data_name,'') as promotion_type_name, "
					+" 	   isnull(mc.master_name, cat.apartment_fee_category_name) as  category_name, "
					+" 	   cat.unit_id, "
					+" 	   isnull(u.master_name,'') as unit_name  "
					+" 	from " + CommonService.getTableName(company_id,"apartment_fee_pro_trans_history")+" as c "
					+" 	left join "+ CommonService.getTableName(company_id,"rooms")+"  as r on r.room_id = c.room_id "
					+" 	left join "+ CommonService.getTableName(company_id,"pms_master_multi_language")+" rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '"+language_id+"' "
					+" 	left join "+ CommonService.getTableName(company_id,"pms_master_multi_language")+" rm on rm.master_id = r.room_id "
					+" 	     and rm.master_table = 'rooms' "
					+" 	     and rm.language_id = '"+language_id+"' "				 
					+" 	left join " + CommonService.getTableName(company_id,"master_data")+" rl on rl.master_data_id = c.relationship_id "
					+" 	     and rl.group_id = 'OWNER_RELATIONSHIP' "
					+" 	     and rl.language_id = '"+language_id+"' "
					+" 	left join " + CommonService.getTableName(company_id,"master_data")+" pt on pt.master_data_id = c.promotion_type "
					+" 	     and pt.group_id = 'FEE_PRO_TYPE' "
					+" 	     and pt.language_id = '"+language_id+"' "
					+" 	left join " + CommonService.getTableName(company_id,"apartment_fee_categories")+" as cat on cat.apartment_fee_category_id = c.apartment_fee_category_id "
					+" 	left join " + CommonService.getTableName(company_id,"pms_master_multi_language")+" as mc on mc.master_id = cat.apartment_fee_category_id and mc.master_table = 'apartment_fee_categories' and mc.language_id = '"+language_id+"' "
					+" 	left join " + CommonService.getTableName(company_id,"master_multi_language")+" as u on u.master_id = cat.unit_id and u.master_table = 'unit' and u.language_id = '"+language_id+"' "
					+" 	order by isnull(rm.master_name,r.name) asc , c.effective_date desc ");
					// The whole table is read in one pass with nothing limiting the number of
					// rows.
					rs = cs.executeQuery();
				
					while(rs.next())
					{
						// A new bean is made for each row so the list holds separate objects.
						ApartmentFeeProTransHistory apartmentfeeprotranshistory = new ApartmentFeeProTransHistory();
						apartmentfeeprotranshistory.setProTransHistoryId(rs.getLong("pro_trans_history_id"));
						apartmentfeeprotranshistory.setRoomId(rs.getLong("room_id"));
						apartmentfeeprotranshistory.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
						apartmentfeeprotranshistory.setClientId(rs.getLong("client_id"));
						apartmentfeeprotranshistory.setClientName(rs.getString("client_name"));
						apartmentfeeprotranshistory.setCellPhone(rs.getString("cell_phone"));
						apartmentfeeprotranshistory.setEmailAddress(rs.getString("email_address"));
						apartmentfeeprotranshistory.setRelationshipId(rs.getString("relationship_id"));
						apartmentfeeprotranshistory.setOldPeriodDate(rs.getString("old_period_date"));
						apartmentfeeprotranshistory.setEffectiveDate(rs.getString("effective_date"));
						apartmentfeeprotranshistory.setCreatedDate(rs.getString("created_date"));
						apartmentfeeprotranshistory.setCreatedById(rs.getLong("created_by_id"));
						apartmentfeeprotranshistory.setCreatedByName(rs.getString("created_by_name"));
						apartmentfeeprotranshistory.setQuantity(rs.getDouble("quantity"));
						apartmentfeeprotranshistory.setAmount(rs.getDouble("amount"));
						apartmentfeeprotranshistory.setIsProgressiveFormula(rs.getBoolean("is_progressive_formula"));
						apartmentfeeprotranshistory.setCurrencyCode(rs.getString("currency_code"));
						apartmentfeeprotranshistory.setExchangeRate(rs.getDouble("exchange_rate"));
						apartmentfeeprotranshistory.setTotalAmount(rs.getDouble("total_amount"));
						apartmentfeeprotranshistory.setTaxRate(rs.getDouble("tax_rate"));
						apartmentfeeprotranshistory.setTaxAmount(rs.getDouble("tax_amount"));
						apartmentfeeprotranshistory.setEvrmFeeType(rs.getString("evrm_fee_type"));
						apartmentfeeprotranshistory.setEvrmFeeAmount(rs.getDouble("evrm_fee_amount"));
						apartmentfeeprotranshistory.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
						apartmentfeeprotranshistory.setGrandTotal(rs.getDouble("grand_total"));
						apartmentfeeprotranshistory.setPromotionType(rs.getString("promotion_type"));
						apartmentfeeprotranshistory.setRoomTypeId(rs.getLong("room_type_id"));
						apartmentfeeprotranshistory.setRoomName(rs.getString("room_name"));
						apartmentfeeprotranshistory.setRoomTypeName(rs.getString("room_type_name"));
						apartmentfeeprotranshistory.setRelationshipName(rs.getString("relationship_name"));
						apartmentfeeprotranshistory.setPromotionTypeName(rs.getString("promotion_type_name"));
						apartmentfeeprotranshistory.setUnitId(rs.getInt("unit_id"));
						apartmentfeeprotranshistory.setUnitName(rs.getString("unit_name"));
						apartmentfeeprotranshistory.setApartmentFeeCategoryName(rs.getString("category_name"));
						// Rows go straight into the caller's list, so rows added before an error
						// stay in the list even though the method then returns -1.
						listApartmentFeeProTransHistory.add(apartmentfeeprotranshistory);
					}
			}
			catch (Exception ex)
			{
				logger.error("ApartmentFeeProTransHistoryModelSQL.selectAll : " + ex.getMessage(), ex);
				// Returning from inside the inner catch still runs the outer finally, so the
				// resources are closed on this path too.
				return uid;
			}
			// Reached only when every row was read and mapped without an exception.
			uid=1;
		}
		finally
		{
			SQLConnFactory.safeClose(rs); 
			SQLConnFactory.safeClose(cs); 
			SQLConnFactory.safeClose(connection); 
		}
		return uid;
	}
	
	/**
	 * Runs a stored procedure for the given date range, room and category and appends each
	 * returned row to the caller's list; returns 1 on success, -1 on any exception.
	 */
	@Override
	public int selectAllCalculatorFee(String company_id,String language_id,String start_date,String end_date,String room_id,String category_id,List<ApartmentFeeProTransHistory> listApartmentFeeProTransHistory)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			try
			{		
				int count = 1;
				connection = SQLConnFactory.getConnection(company_id);	
				// getStoreName builds the company-specific call text around the four placeholders,
				// and executeQuery expects that procedure's first result to be the row set.
				cs = connection.prepareStatement(CommonService.getStoreName(company_id,"sp_apartment_fee_promotion_calculation","?,?,?,?")); 					
					// All four arguments are bound as strings in the order start date, end date,
					// room, category, which must match the procedure's parameter order.
					cs.setString(count++, start_date);
					cs.setString(count++, end_date);
					cs.setString(count++, room_id);
					cs.setString(count++, category_id);
					rs = cs.executeQuery();
					 
					while(rs.next())
					{
						// Only the table's own columns are mapped; the display names and the room
						// type and unit ids that the other readers set are not read from this
						// result.
						ApartmentFeeProTransHistory apartmentfeeprotranshistory = new ApartmentFeeProTransHistory();
						apartmentfeeprotranshistory.setProTransHistoryId(rs.getLong("pro_trans_history_id"));
						apartmentfeeprotranshistory.setRoomId(rs.getLong("room_id"));
						apartmentfeeprotranshistory.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
						apartmentfeeprotranshistory.setClientId(rs.getLong("client_id"));
						apartmentfeeprotranshistory.setClientName(rs.getString("client_name"));
						apartmentfeeprotranshistory.setCellPhone(rs.getString("cell_phone"));
						apartmentfeeprotranshistory.setEmailAddress(rs.getString("email_address"));
						apartmentfeeprotranshistory.setRelationshipId(rs.getString("relationship_id"));
						apartmentfeeprotranshistory.setOldPeriodDate(rs.getString("old_period_date"));
						apartmentfeeprotranshistory.setEffectiveDate(rs.getString("effective_date"));
						apartmentfeeprotranshistory.setCreatedDate(rs.getString("created_date"));
						apartmentfeeprotranshistory.setCreatedById(rs.getLong("created_by_id"));
						apartmentfeeprotranshistory.setCreatedByName(rs.getString("created_by_name"));
						apartmentfeeprotranshistory.setQuantity(rs.getDouble("quantity"));
						apartmentfeeprotranshistory.setAmount(rs.getDouble("amount"));
						apartmentfeeprotranshistory.setIsProgressiveFormula(rs.getBoolean("is_progressive_formula"));
						apartmentfeeprotranshistory.setCurrencyCode(rs.getString("currency_code"));
						apartmentfeeprotranshistory.setExchangeRate(rs.getDouble("exchange_rate"));
						apartmentfeeprotranshistory.setTotalAmount(rs.getDouble("total_amount"));
						apartmentfeeprotranshistory.setTaxRate(rs.getDouble("tax_rate"));
						apartmentfeeprotranshistory.setTaxAmount(rs.getDouble("tax_amount"));
						apartmentfeeprotranshistory.setEvrmFeeType(rs.getString("evrm_fee_type"));
						apartmentfeeprotranshistory.setEvrmFeeAmount(rs.getDouble("evrm_fee_amount"));
						apartmentfeeprotranshistory.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
						apartmentfeeprotranshistory.setGrandTotal(rs.getDouble("grand_total"));
						apartmentfeeprotranshistory.setPromotionType(rs.getString("promotion_type"));
						// Partial rows stay in the caller's list if a later row fails, as in the
						// unpaged selectAll.
						listApartmentFeeProTransHistory.add(apartmentfeeprotranshistory);
					}		
			}
			catch (Exception ex)
			{
				logger.error("ApartmentFeeProTransHistoryModelSQL.selectAllCalculatorFee : " + ex.getMessage(), ex);
				// The outer finally still closes everything after this early return.
				return uid;
			}
			uid=1;
		}
		finally
		{
			SQLConnFactory.safeClose(rs); 
			SQLConnFactory.safeClose(cs); 
			SQLConnFactory.safeClose(connection); 
		}
		return uid;
	}
	
	/**
	 * Returns one page of records matching the non-empty fields of obj, appends them to the
	 * caller's list and fills page with the total page and row counts for the same filter. Returns
	 * 1 when the first result is a row set and -1 otherwise or on any exception, including
	 * non-numeric paging text.
	 */
	@Override
	public int selectAll(String company_id,String language_id,ApartmentFeeProTransHistory obj,String page_size,String page_index,List<ApartmentFeeProTransHistory> listApartmentFeeProTransHistory ,PagingInfo page)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			// Lower is the number of rows that come before this page: page_index 3 with page_size
			// 10 gives (3-1)*10 = 20.
			int Lower = (Integer.parseInt(page_index) - 1 ) * Integer.parseInt(page_size) ; 
			// Upper is one past the page's last row: 3*10+1 = 31. With the strict comparisons
			// below, that selects row numbers 21 to 30. Page 1 of size 10 gives 0 and 11, so rows
			// 1 to 10.
			int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) +1 ; 
			// language_id is inlined into the SQL text, so its quotes are doubled
			language_id = language_id == null ? null : language_id.replace("'", "''");
			// Built as plain text with ? placeholders; the values go in parameter, in the same
			// order as their placeholders.
			String condition = "";
			// Holds numbers and strings mixed, as each is later turned into text with toString.
			ArrayList parameter = new ArrayList();
			// A null obj leaves the condition empty, so every record is counted and paged.
			if(obj != null)
			{
				// Each filter puts "and" in front only when a parameter already exists, so the
				// first filter found starts the clause without it. For example a room id of 5 and
				// a client name "An" give "c.room_id = ? and c.client_name like ?" with parameters
				// 5 and "%An%".
				if(obj.getRoomId() > 0)
				{
					condition += parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ";
					parameter.add(obj.getRoomId());
				}
				if(obj.getApartmentFeeCategoryId() > 0)
				{
					condition += parameter.size() > 0 ? " and c.apartment_fee_category_id = ? " : " c.apartment_fee_category_id = ? ";
					parameter.add(obj.getApartmentFeeCategoryId());
				}
				if(obj.getClientId() > 0)
				{
					condition += parameter.size() > 0 ? " and c.client_id = ? " : " c.client_id = ? ";
					parameter.add(obj.getClientId());
				}
				// Text filters match anywhere in the column, because the value is wrapped in % on
				// both sides for LIKE; null and empty strings are skipped.
				if(obj.getClientName() != null && !obj.getClientName().equals(""))
				{
					condition += parameter.size() > 0 ? " and c.client_name like ? " : " c.client_name like ? ";
					parameter.add("%"+obj.getClientName()+"%");
				}
				if(obj.getCellPhone() != null && !obj.getCellPhone().equals(""))
				{
					condition += parameter.size() > 0 ? " and c.cell_phone like ? " : " c.cell_phone like ? ";
					parameter.add("%"+obj.getCellPhone()+"%");
				}
				if(obj.getEmailAddress() != null && !obj.getEmailAddress().equals(""))
				{
					condition += parameter.size() > 0 ? " and c.email_address like ? " : " c.email_address like ? ";
					parameter.add("%"+obj.getEmailAddress()+"%");
				}
				if(obj.getRelationshipId() != null && !obj.getRelationshipId().equals(""))
				{
					condition += parameter.size() > 0 ? " and c.relationship_id like ? " : " c.relationship_id like ? ";
					parameter.add("%"+obj.getRelationshipId()+"%");
				}
				if(obj.getOldPeriodDate() != null && !obj.getOldPeriodDate().equals(""))
				{
					condition += parameter.size() > 0 ? " and c.old_period_date like ? " : " c.old_period_date like ? ";
					parameter.add("%"+obj.getOldPeriodDate()+"%");
				}
				if(obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals(""))
				{
					condition += parameter.size() > 0 ? " and c.effective_date like ? " : " c.effective_date like ? ";
					parameter.add("%"+obj.getEffectiveDate()+"%");
				}
				if(obj.getCreatedDate() != null && !obj.getCreatedDate().equals(""))
				{
					condition += parameter.size() > 0 ? " and c.created_date like ? " : " c.created_date like ? ";
					parameter.add("%"+obj.getCreatedDate()+"%");
				}
				if(obj.getCreatedById() > 0)
				{
					condition += parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ";
					parameter.add(obj.getCreatedById());
				}
				if(obj.getCreatedByName() != null && !obj.getCreatedByName().equals(""))
				{
					condition += parameter.size() > 0 ? " and c.created_by_name like ? " : " c.created_by_name like ? ";
					parameter.add("%"+obj.getCreatedByName()+"%");
				}
				// Numeric filters apply only to values above zero, so 0 or a negative number means
				// no filter and an exact search for 0 is not possible.
				if(obj.getQuantity() > 0)
				{
					condition += parameter.size() > 0 ? " and c.quantity = ? " : " c.quantity = ? ";
					parameter.add(obj.getQuantity());
				}
				if(obj.getAmount() > 0)
				{
					condition += parameter.size() > 0 ? " and c.amount = ? " : " c.amount = ? ";
					parameter.add(obj.getAmount());
				}
				// The flag is held as text here; any non-empty value turns on the filter.
				if(obj.getIsProgressiveFormula() != null && !obj.getIsProgressiveFormula().equals(""))
				{
					condition += parameter.size() > 0 ? " and c.is_progressive_formula = ? " : " c.is_progressive_formula = ? ";
					// ConvertBoolean maps the text to true or false, stored as 1 or 0 so that its
					// string form compares against the bit column.
					parameter.add(UtilityConvert.ConvertBoolean(obj.getIsProgressiveFormula()) ? 1 : 0);
				}
				if(obj.getCurrencyCode() != null && !obj.getCurrencyCode().equals(""))
				{
					condition += parameter.size() > 0 ? " and c.currency_code like ? " : " c.currency_code like ? ";
					parameter.add("%"+obj.getCurrencyCode()+"%");
				}
				if(obj.getExchangeRate() > 0)
				{
					condition += parameter.size() > 0 ? " and c.exchange_rate = ? " : " c.exchange_rate = ? ";
					parameter.add(obj.getExchangeRate());
				}
				if(obj.getTotalAmount() > 0)
				{
					condition += parameter.size() > 0 ? " and c.total_amount = ? " : " c.total_amount = ? ";
					parameter.add(obj.getTotalAmount());
				}
				if(obj.getTaxRate() > 0)
				{
					condition += parameter.size() > 0 ? " and c.tax_rate = ? " : " c.tax_rate = ? ";
					parameter.add(obj.getTaxRate());
				}
				if(obj.getTaxAmount() > 0)
				{
					condition += parameter.size() > 0 ? " and c.tax_amount = ? " : " c.tax_amount = ? ";
					parameter.add(obj.getTaxAmount());
				}
				if(obj.getEvrmFeeType() != null && !obj.getEvrmFeeType().equals(""))
				{
					condition += parameter.size() > 0 ? " and c.evrm_fee_type like ? " : " c.evrm_fee_type like ? ";
					parameter.add("%"+obj.getEvrmFeeType()+"%");
				}
				if(obj.getEvrmFeeAmount() > 0)
				{
					condition += parameter.size() > 0 ? " and c.evrm_fee_amount = ? " : " c.evrm_fee_amount = ? ";
					parameter.add(obj.getEvrmFeeAmount());
				}
				if(obj.getEvrmFeeTotal() > 0)
				{
					condition += parameter.size() > 0 ? " and c.evrm_fee_total = ? " : " c.evrm_fee_total = ? ";
					parameter.add(obj.getEvrmFeeTotal());
				}
				if(obj.getGrandTotal() > 0)
				{
					condition += parameter.size() > 0 ? " and c.grand_total = ? " : " c.grand_total = ? ";
					parameter.add(obj.getGrandTotal());
				}
				if(obj.getPromotionType() != null && !obj.getPromotionType().equals(""))
				{
					condition += parameter.size() > 0 ? " and c.promotion_type like ? " : " c.promotion_type like ? ";
					parameter.add("%"+obj.getPromotionType()+"%");
				}
			}	
				// The connection is opened only after the condition is built, so a parse error in
				// the paging values fails before any connection is taken.
				connection = SQLConnFactory.getConnection(company_id);	 
					
				// The batch returns two result sets: first the page, then the totals. ROW_NUMBER
				// numbers the filtered rows by pro_trans_history_id, so pages follow id order,
				// unlike the room-name order of the unpaged selectAll. The condition text appears
				// twice, in the inner where and in the count query, which only joins nothing and
				// works because every filter names a c column. total_pages is the ceiling of rows
				// over page_size, e.g. 25 rows at size 10 gives 2.5, then 3. page_size already
				// passed parseInt above, so the text placed here is an integer.
				cs = connection.prepareStatement(" SET NOCOUNT ON; "
					+" 	select t.*  "
					+" 	from ( "
					+" 		select  "
					+" 			ROW_NUMBER() OVER (ORDER BY pro_trans_history_id asc ) as stt, "
					+" 			c.*, "
					+" 			isnull(rm.master_name,r.name) as room_name, "
					+" 			r.room_type_id, "
					+" 			isnull(rt.master_name,'') as room_type_name, "
					+" 			isnull(rl.master_data_name,'') as relationship_name, "
					+" 			isnull(pt.master_data_name,'') as promotion_type_name, "
					+" 			isnull(mc.master_name, cat.apartment_fee_category_name) as   category_name, "
					+" 			cat.unit_id, "
					+" 			isnull(u.master_name,'') as unit_name  "
					+" 		from "+ CommonService.getTableName(company_id, "apartment_fee_pro_trans_history")+"  as c  "
					+" 		left join "+ CommonService.getTableName(company_id, "rooms")+"  as r on r.room_id = c.room_id "
					+" 		left join "+ CommonService.getTableName(company_id,"pms_master_multi_language")+" rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '"+language_id+"' "
					+" 		left join "+ CommonService.getTableName(company_id,"pms_master_multi_language")+" rm on rm.master_id = r.room_id "
					+" 		     and rm.master_table = 'rooms' "
					+" 		     and rm.language_id = '"+language_id+"' "				 
					+" 		left join " + CommonService.getTableName(company_id,"master_data")+" rl on rl.master_data_id = c.relationship_id "
					+" 		     and rl.group_id = 'OWNER_RELATIONSHIP' "
					+" 		     and rl.language_id = '"+language_id+"' "
					+" 		left join " + CommonService.getTableName(company_id,"master_data")+" pt on pt.master_data_id = c.promotion_type "
					+" 		     and pt.group_id = 'FEE_PRO_TYPE' "
					+" 		     and pt.language_id = '"+language_id+"' "
					+" 		left join " + CommonService.getTableName(company_id,"apartment_fee_categories")+" as cat on cat.apartment_fee_category_id = c.apartment_fee_category_id "
					+" 		left join " + CommonService.getTableName(company_id,"pms_master_multi_language")+" as mc on mc.master_id = cat.apartment_fee_category_id and mc.master_table = 'apartment_fee_categories' and mc.language_id = '"+language_id+"' "
					+" 		left join " + CommonService.getTableName(company_id,"master_multi_language")+" as u on u.master_id = cat.unit_id and u.master_table = 'unit' and u.language_id = '"+language_id+"' "
					+" "+ (condition.equals("") ? " " : "       where "+condition)+" "
					+" 	) as t "
					+" 	 where t.stt > " + String.valueOf(Lower) + " and t.stt < " +String.valueOf(Upper) +" ; "
					+" 	 select ceiling(cast(count(c.pro_trans_history_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.pro_trans_history_id) as total_rows "
					+" 	from "+ CommonService.getTableName(company_id, "apartment_fee_pro_trans_history")+" as c "
					+" 	 "+ (condition.equals("") ? " " : " where "+condition)+" ");
				// Binding restarts at 1 and walks the placeholders in the order they appear in the
				// SQL text.
				int count = 1;
				// First pass: the placeholders of the inner query's where clause.
				for(int i=0;i<parameter.size();i++)
				{
					cs.setString(count++, parameter.get(i).toString());
				}
				// Second pass: the same values again for the count query's copy of the condition,
				// so the total covers exactly the filtered rows. With 2 filters there are 4
				// placeholders, bound as p1, p2, p1, p2.
				for(int i=0;i<parameter.size();i++)
				{
					cs.setString(count++, parameter.get(i).toString());
				}
				// execute is used instead of executeQuery because the batch returns more than one
				// result; with NOCOUNT on, true means the first result is the page.
				boolean kq = cs.execute();
				if(kq)
				{
					// A record is added to the list for every row in the page, at most page_size
					// of them.
					rs = cs.getResultSet();
					while(rs.next())
					{
						ApartmentFeeProTransHistory apartmentfeeprotranshistory = new ApartmentFeeProTransHistory();
						apartmentfeeprotranshistory.setProTransHistoryId(rs.getLong("pro_trans_history_id"));
						apartmentfeeprotranshistory.setRoomId(rs.getLong("room_id"));
						apartmentfeeprotranshistory.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
						apartmentfeeprotranshistory.setClientId(rs.getLong("client_id"));
						apartmentfeeprotranshistory.setClientName(rs.getString("client_name"));
						apartmentfeeprotranshistory.setCellPhone(rs.getString("cell_phone"));
						apartmentfeeprotranshistory.setEmailAddress(rs.getString("email_address"));
						apartmentfeeprotranshistory.setRelationshipId(rs.getString("relationship_id"));
						apartmentfeeprotranshistory.setOldPeriodDate(rs.getString("old_period_date"));
						apartmentfeeprotranshistory.setEffectiveDate(rs.getString("effective_date"));
						apartmentfeeprotranshistory.setCreatedDate(rs.getString("created_date"));
						apartmentfeeprotranshistory.setCreatedById(rs.getLong("created_by_id"));
						apartmentfeeprotranshistory.setCreatedByName(rs.getString("created_by_name"));
						apartmentfeeprotranshistory.setQuantity(rs.getDouble("quantity"));
						apartmentfeeprotranshistory.setAmount(rs.getDouble("amount"));
						apartmentfeeprotranshistory.setIsProgressiveFormula(rs.getBoolean("is_progressive_formula"));
						apartmentfeeprotranshistory.setCurrencyCode(rs.getString("currency_code"));
						apartmentfeeprotranshistory.setExchangeRate(rs.getDouble("exchange_rate"));
						apartmentfeeprotranshistory.setTotalAmount(rs.getDouble("total_amount"));
						apartmentfeeprotranshistory.setTaxRate(rs.getDouble("tax_rate"));
						apartmentfeeprotranshistory.setTaxAmount(rs.getDouble("tax_amount"));
						apartmentfeeprotranshistory.setEvrmFeeType(rs.getString("evrm_fee_type"));
						apartmentfeeprotranshistory.setEvrmFeeAmount(rs.getDouble("evrm_fee_amount"));
						apartmentfeeprotranshistory.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
						apartmentfeeprotranshistory.setGrandTotal(rs.getDouble("grand_total"));
						apartmentfeeprotranshistory.setPromotionType(rs.getString("promotion_type"));
						apartmentfeeprotranshistory.setRoomTypeId(rs.getLong("room_type_id"));
						apartmentfeeprotranshistory.setRoomName(rs.getString("room_name"));
						apartmentfeeprotranshistory.setRoomTypeName(rs.getString("room_type_name"));
						apartmentfeeprotranshistory.setRelationshipName(rs.getString("relationship_name"));
						apartmentfeeprotranshistory.setPromotionTypeName(rs.getString("promotion_type_name"));
						apartmentfeeprotranshistory.setUnitId(rs.getInt("unit_id"));
						apartmentfeeprotranshistory.setUnitName(rs.getString("unit_name"));
						apartmentfeeprotranshistory.setApartmentFeeCategoryName(rs.getString("category_name"));
						listApartmentFeeProTransHistory.add(apartmentfeeprotranshistory);
					}
					// getMoreResults closes the page result set and moves to the totals; true
					// means that second result is a row set.
					kq = cs.getMoreResults();
					if(kq == true ){
						rs = cs.getResultSet();
						while(rs.next()){
							// The count query returns exactly one row, and page must not be null
							// once this point is reached.
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));	
						}
					}
					// Set whenever the page result was read, even if the totals result was not
					// present.
					uid=1;
				}	
			 }
			catch (Exception ex) 
			{
				// Errors are logged and the method returns -1, but rows added before the failure
				// stay in the caller's list.
				logger.error("ApartmentFeeProTransHistoryModelSQL.selectAll : " + ex.getMessage(), ex);
			}
				finally
				{
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					SQLConnFactory.safeClose(connection); 
				}
				// The finally above has already closed the result set, statement and connection by
				// the time this value is returned.
				return uid;
			}
}
