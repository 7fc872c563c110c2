/*
 * Stores and reads commission rows that tie a sales-marketing record to users, rooms and agents,
 * in a per-company table whose name CommonService.getTableName builds from company_id. Callers get
 * the shared instance from getInstance and then call the data methods. Each data method opens its
 * own connection for the company through SQLConnFactory, runs one SQL Server batch and closes the
 * result set, statement and connection in finally. Apart from the instance, its lock and its
 * logger, nothing is kept between calls. Each data method returns an int that is -1 when an
 * exception is caught and logged; the query methods also fill a caller-supplied object, list or
 * PagingInfo.
 */
package com.mitanor.apartment_sales_marketing;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.user_service.Users;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Holds no per-call state, so the one instance from getInstance can serve all callers at once.
 */
public class ApartmentSalesMarketingCommissionModelSQL implements ApartmentSalesMarketingCommissionModel{
	/**
	 * Null until the first getInstance call; after that the same object is returned every time.
	 */
	private static ApartmentSalesMarketingCommissionModelSQL _instance = null; 
	/**
	 * Guards creation of _instance so that concurrent first calls build only one object.
	 */
	private static final Lock createLock_ = new ReentrantLock();
    /**
     * Named after the runtime class, so a subclass logs under its own class name.
     */
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Returns the shared instance and creates it on the first call. The unlocked check lets later
     * calls return without taking the lock.
     */
    public static ApartmentSalesMarketingCommissionModelSQL getInstance() throws IOException
    {
        if (_instance == null)
        {
        	createLock_.lock();
        	try {
        		// Checked again under the lock, because another thread may have created the
        		// instance between the first check and acquiring the lock.
        		if (_instance == null)
                {
        			_instance = new ApartmentSalesMarketingCommissionModelSQL();
                }
        	} finally {
        		// Unlocking in finally means an exception from the constructor cannot leave the
        		// lock held for later callers.
        		createLock_.unlock();
        	}
        }
        return _instance;
    }
	/**
	 * Inserts one commission row from the object's fields and returns the identity the database
	 * gave it. It returns -1 if the batch fails or returns no row.
	 */
	@Override
	public int insert(String company_id, ApartmentSalesMarketingCommission apartmentsalesmarketingcommission) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses the insert's row-count message, so executeQuery sees the
			// SCOPE_IDENTITY select as its first result. SCOPE_IDENTITY yields the identity
			// created by this insert in this batch.
			cs = connection.prepareStatement("SET NOCOUNT ON; "+
			" insert into "+CommonService.getTableName(company_id,"apartment_sales_marketing_commission")+"([apartment_sales_marketing_id] ,[users_id] ,[users_name] ,[room_type_id] ,[room_id] ,[effective_date] ,[commission_type] ,[commission_value] ,[commission_amount] ,[remark] ,[created_by_id] ,[created_by_name] ,[created_date] ,[agent_id] ,[agent_name]) "+ 
			" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "+
			" SELECT SCOPE_IDENTITY() as result;");
			// The fifteen placeholders are filled in the order of the column list above, with
			// count moving on after each set. A new column must go in at the same position in the
			// list, in the values clause and in these calls.
			int count = 1;
            cs.setLong(count++, apartmentsalesmarketingcommission.getApartmentSalesMarketingId());
            cs.setLong(count++, apartmentsalesmarketingcommission.getUsersId());
            cs.setString(count++, apartmentsalesmarketingcommission.getUsersName());
            cs.setLong(count++, apartmentsalesmarketingcommission.getRoomTypeId());
            cs.setLong(count++, apartmentsalesmarketingcommission.getRoomId());
            cs.setString(count++, apartmentsalesmarketingcommission.getEffectiveDate());
            cs.setString(count++, apartmentsalesmarketingcommission.getCommissionType());
            cs.setDouble(count++, apartmentsalesmarketingcommission.getCommissionValue());
            cs.setDouble(count++, apartmentsalesmarketingcommission.getCommissionAmount());
            cs.setString(count++, apartmentsalesmarketingcommission.getRemark());
            cs.setLong(count++, apartmentsalesmarketingcommission.getCreatedById());
            cs.setString(count++, apartmentsalesmarketingcommission.getCreatedByName());
            cs.setString(count++, apartmentsalesmarketingcommission.getCreatedDate());
            cs.setLong(count++, apartmentsalesmarketingcommission.getAgentId());
            cs.setString(count++, apartmentsalesmarketingcommission.getAgentName());
			rs = cs.executeQuery();
            // Without a row, uid stays -1. The identity is read with getInt, so it is returned as
            // an int.
            if (rs.next()) {
            	uid = rs.getInt(1);
            }
		} catch (SQLException ex) {
            logger.error("ApartmentSalesMarketingCommissionModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			// Each close runs even when an earlier step threw, releasing the result set, then the
			// statement, then the connection.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Replaces all commission rows of one marketing record for one agent with the given list, in
	 * one transaction: matching rows are deleted, then each element is inserted. It returns 1
	 * after commit and -1 after rollback. An empty list still commits the delete and returns 1,
	 * leaving no rows for that pair.
	 */
	@Override
	public int insert(String company_id, String apartment_sales_marketing_id, String agent_id,
			List<ApartmentSalesMarketingCommission> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// With auto-commit off, the delete and all inserts form one unit, so a failure partway
			// cannot leave the agent's rows half replaced.
			connection.setAutoCommit(false);
			// The trailing SELECT 1 gives executeQuery a result set to return, since with NOCOUNT
			// on the delete produces none.
			cs = connection.prepareStatement("SET NOCOUNT ON; "+
			"\n  delete "+ CommonService.getTableName(company_id, "apartment_sales_marketing_commission")+
			" \n   where apartment_sales_marketing_id = ? and agent_id = ? \n  SELECT 1 as result;");
			cs.setString(1, apartment_sales_marketing_id);
			cs.setString(2, agent_id);
			rs = cs.executeQuery();
			// The delete batch always ends with SELECT 1, so this branch runs whenever the delete
			// itself succeeded.
			if(rs.next()) {
				uid = rs.getInt(1);
				// uid is already 1 at this point. An exception from any insert in the loop is
				// logged, the delete is rolled back and the method returns -1.
				if(uid > 0) {
					// The first result set and statement are closed here because cs is about to be
					// reassigned. After that, finally only sees the insert statement.
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					// Prepared once and re-executed for each element; every pass overwrites all
					// fifteen parameters.
					cs = connection.prepareStatement("SET NOCOUNT ON; "+
					" insert into "+CommonService.getTableName(company_id,"apartment_sales_marketing_commission")+"([apartment_sales_marketing_id] ,[users_id] ,[users_name] ,[room_type_id] ,[room_id] ,[effective_date] ,[commission_type] ,[commission_value] ,[commission_amount] ,[remark] ,[created_by_id] ,[created_by_name] ,[created_date] ,[agent_id] ,[agent_name]) "+ 
					" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "+
					" SELECT SCOPE_IDENTITY() as result;");
					for(int i=0; i<list.size(); i++) {
						ApartmentSalesMarketingCommission apartmentsalesmarketingcommission = list.get(i);
						int count = 1;
						// The marketing id and agent id come from the method arguments, not from
						// the element, so every inserted row belongs to the pair that was just
						// deleted. The element's own values for those two fields are not read.
						cs.setString(count++, apartment_sales_marketing_id);
			            cs.setLong(count++, apartmentsalesmarketingcommission.getUsersId());
			            cs.setString(count++, apartmentsalesmarketingcommission.getUsersName());
			            cs.setLong(count++, apartmentsalesmarketingcommission.getRoomTypeId());
			            cs.setLong(count++, apartmentsalesmarketingcommission.getRoomId());
			            cs.setString(count++, apartmentsalesmarketingcommission.getEffectiveDate());
			            cs.setString(count++, apartmentsalesmarketingcommission.getCommissionType());
			            cs.setDouble(count++, apartmentsalesmarketingcommission.getCommissionValue());
			            cs.setDouble(count++, apartmentsalesmarketingcommission.getCommissionAmount());
			            cs.setString(count++, apartmentsalesmarketingcommission.getRemark());
			            cs.setLong(count++, apartmentsalesmarketingcommission.getCreatedById());
			            cs.setString(count++, apartmentsalesmarketingcommission.getCreatedByName());
			            cs.setString(count++, apartmentsalesmarketingcommission.getCreatedDate());
			            cs.setString(count++, agent_id);
			            cs.setString(count++, apartmentsalesmarketingcommission.getAgentName());
			            // execute is used because the identity select that follows each insert is
			            // not read.
			            cs.execute();
					}
				}
			}
			// Reached after all inserts have run, or directly if the delete batch returned no row;
			// in both cases the delete is committed.
			connection.commit();
		} catch (SQLException ex) {
            logger.error("ApartmentSalesMarketingCommissionModelSQL.insert : " + ex.getMessage(), ex);
            uid = -1;
            SQLConnFactory.safeRollback(connection);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			// Auto-commit is switched back on before closing, so the connection is not left in
			// manual-commit mode.
			SQLConnFactory.safeAutoCommit(connection);
            SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Overwrites all fifteen data columns of the row whose commission id equals the object's id.
	 * Because the trailing SELECT 1 runs no matter what, the method returns 1 whenever the batch
	 * runs, including when no row has that id.
	 */
	@Override
	public int updateByID(String company_id, ApartmentSalesMarketingCommission apartmentsalesmarketingcommission) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; "+ 
					 " update "+CommonService.getTableName(company_id, "apartment_sales_marketing_commission")+
					 " set [apartment_sales_marketing_id] = ? "+ 
							 " ,[users_id] = ? "+ 
							 " ,[users_name] = ? "+ 
							 " ,[room_type_id] = ? "+ 
							 " ,[room_id] = ? "+ 
							 " ,[effective_date] = ? "+ 
							 " ,[commission_type] = ? "+ 
							 " ,[commission_value] = ? "+ 
							 " ,[commission_amount] = ? "+ 
							 " ,[remark] = ? "+ 
							 " ,[created_by_id] = ? "+ 
							 " ,[created_by_name] = ? "+ 
							 " ,[created_date] = ? "+ 
							 " ,[agent_id] = ? "+ 
							 " ,[agent_name] = ? "+ 
					 " where apartment_sales_marketing_commission_id = ? ; "+
					 " SELECT 1 as result;");
			// Placeholders 1 to 15 follow the set list. The sixteenth is the key in the where
			// clause and must stay last.
			int count = 1;
            cs.setLong(count++, apartmentsalesmarketingcommission.getApartmentSalesMarketingId());
            cs.setLong(count++, apartmentsalesmarketingcommission.getUsersId());
            cs.setString(count++, apartmentsalesmarketingcommission.getUsersName());
            cs.setLong(count++, apartmentsalesmarketingcommission.getRoomTypeId());
            cs.setLong(count++, apartmentsalesmarketingcommission.getRoomId());
            cs.setString(count++, apartmentsalesmarketingcommission.getEffectiveDate());
            cs.setString(count++, apartmentsalesmarketingcommission.getCommissionType());
            cs.setDouble(count++, apartmentsalesmarketingcommission.getCommissionValue());
            cs.setDouble(count++, apartmentsalesmarketingcommission.getCommissionAmount());
            cs.setString(count++, apartmentsalesmarketingcommission.getRemark());
            cs.setLong(count++, apartmentsalesmarketingcommission.getCreatedById());
            cs.setString(count++, apartmentsalesmarketingcommission.getCreatedByName());
            cs.setString(count++, apartmentsalesmarketingcommission.getCreatedDate());
            cs.setLong(count++, apartmentsalesmarketingcommission.getAgentId());
            cs.setString(count++, apartmentsalesmarketingcommission.getAgentName());
            cs.setLong(count++, apartmentsalesmarketingcommission.getApartmentSalesMarketingCommissionId());
			rs = cs.executeQuery();
            if (rs.next()) {
            	uid = rs.getInt(1);
            }
		}
		 catch (SQLException ex) {
	         logger.error("ApartmentSalesMarketingCommissionModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
	        SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Deletes the row with the given commission id. Like updateByID, it returns 1 whenever the
	 * batch runs, whether or not a row matched, and -1 after a logged SQLException.
	 */
	@Override
	public int deleteByID(String company_id, String apartment_sales_marketing_commission_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "+ 
					 " delete "+CommonService.getTableName(company_id, "apartment_sales_marketing_commission")+
					 " where [apartment_sales_marketing_commission_id] = ? ; "+ 
					 " SELECT 1 as result;");
			cs.setString(1, apartment_sales_marketing_commission_id);
			rs = cs.executeQuery();
            if (rs.next()) {
            	uid = rs.getInt(1);
            }
		} catch (SQLException ex) {
            logger.error("ApartmentSalesMarketingCommissionModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Deletes every commission row of one marketing record, for all agents, with the same return
	 * rule as deleteByID.
	 */
	@Override
	public int deleteByMarketingID(String company_id, String apartment_sales_marketing_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "+ 
							 " delete "+CommonService.getTableName(company_id, "apartment_sales_marketing_commission")+
							 " where [apartment_sales_marketing_id] = ? ; "+ 
							 " SELECT 1 as result;");
			cs.setString(1, apartment_sales_marketing_id);
			rs = cs.executeQuery();
            if (rs.next()) {
            	uid = rs.getInt(1);
            }
		} catch (SQLException ex) {
            logger.error("ApartmentSalesMarketingCommissionModelSQL.deleteByMarketingID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Narrows the delete to one agent within the marketing record. It runs the same delete that
	 * the list insert runs inside its transaction, but here the delete commits on its own.
	 */
	@Override
	public int deleteByMarketingID(String company_id, String apartment_sales_marketing_id, String agent_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "+ 
							 " delete "+CommonService.getTableName(company_id, "apartment_sales_marketing_commission")+" "+
							 " where [apartment_sales_marketing_id] = ? and agent_id = ? ; "+ 
							 " SELECT 1 as result;");
			cs.setString(1, apartment_sales_marketing_id);
			cs.setString(2, agent_id);
			rs = cs.executeQuery();
            if (rs.next()) {
            	uid = rs.getInt(1);
            }
		} catch (SQLException ex) {
            logger.error("ApartmentSalesMarketingCommissionModelSQL.deleteByMarketingID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Copies the row with the given commission id into the caller's object and returns 1. If no
	 * row matches, the object is left untouched and -1 is returned. No room or room type names are
	 * joined here, so those fields of the object are not set.
	 */
	@Override
	public int selectByID(String company_id, String apartment_sales_marketing_commission_id,
			ApartmentSalesMarketingCommission apartmentsalesmarketingcommission) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Columns are read by name from select *, so each getter call below depends on the
			// table keeping that column name.
			cs = connection.prepareStatement("SET NOCOUNT ON; "+
					" select * from "+CommonService.getTableName(company_id,"apartment_sales_marketing_commission")+ " where [apartment_sales_marketing_commission_id] = ?");
            cs.setString(1, apartment_sales_marketing_commission_id);
            rs = cs.executeQuery();
	        if (rs.next()) {
	            apartmentsalesmarketingcommission.setApartmentSalesMarketingCommissionId(rs.getLong("apartment_sales_marketing_commission_id"));
	            apartmentsalesmarketingcommission.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
	            apartmentsalesmarketingcommission.setUsersId(rs.getLong("users_id"));
	            apartmentsalesmarketingcommission.setUsersName(rs.getString("users_name"));
	            apartmentsalesmarketingcommission.setRoomTypeId(rs.getLong("room_type_id"));
	            apartmentsalesmarketingcommission.setRoomId(rs.getLong("room_id"));
	            apartmentsalesmarketingcommission.setEffectiveDate(rs.getString("effective_date"));
	            apartmentsalesmarketingcommission.setCommissionType(rs.getString("commission_type"));
	            apartmentsalesmarketingcommission.setCommissionValue(rs.getDouble("commission_value"));
	            apartmentsalesmarketingcommission.setCommissionAmount(rs.getDouble("commission_amount"));
	            apartmentsalesmarketingcommission.setRemark(rs.getString("remark"));
	            apartmentsalesmarketingcommission.setCreatedById(rs.getLong("created_by_id"));
	            apartmentsalesmarketingcommission.setCreatedByName(rs.getString("created_by_name"));
	            apartmentsalesmarketingcommission.setCreatedDate(rs.getString("created_date"));
	            apartmentsalesmarketingcommission.setAgentId(rs.getLong("agent_id"));
	            apartmentsalesmarketingcommission.setAgentName(rs.getString("agent_name"));
	            uid = 1;
	        }
		} catch (Exception ex) {
            logger.error("ApartmentSalesMarketingCommissionModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
		}
		return uid;
	} 
	/**
	 * Decides whether a user may act on a commission's room. A user with account type 1 gets 1
	 * with no query. Other users get 1 if some commission row for obj's room has the same agent_id
	 * as that user's row in users, and -2 otherwise. A null users argument ends as a logged -1.
	 */
	@Override
	public int checkPermissionSalesAccess(String company_id, Users users, ApartmentSalesMarketingCommission obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			if(users.getAccountType() == 1) {
				uid =  1;
			} else {
				// The where filter on u.users_id drops rows where the left join found no user, so
				// only an agent_id match counts. Example: for room 7 and user 5 whose agent_id is
				// 3, the result is 1 only if a commission row for room 7 has agent_id 3.
				String sql = " SET NOCOUNT ON; "+ 
						 " if(exists(\n"
								+ "		select top 1 c.* \n"
								+ "		from "+CommonService.getTableName(company_id,"apartment_sales_marketing_commission")+" as c\n"
								+ "			left join "+CommonService.getTableName(company_id,"users")+" u on u.agent_id = c.agent_id \n"
								+ "			where c.room_id = ? and u.users_id = ? \n"
								+ "			))\n"
								+ "	select 1 as result;"
								+ "  else select -2 as result"
								+ " ; ";
				// The connection is opened only on this branch, so account type 1 never touches
				// the database.
				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement(sql);
				cs.setLong(1, obj.getRoomId());
				cs.setLong(2, users.getUsersId());
				rs = cs.executeQuery();
	            if (rs.next()) {
	            	uid = rs.getInt(1);
	            }
			}
		} catch (Exception ex) {
	         logger.error("ApartmentSalesMarketingCommissionModelSQL.checkPermissionSalesAccess : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
	        SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Appends one page of commission rows for a marketing record to the list and sets total pages
	 * and total rows in page. It returns 1 once the first result set has been read. It returns -1
	 * on any exception, including a page_size or page_index that is not an integer.
	 */
	@Override
	public int selectAll(String company_id, String language_id, String apartment_sales_marketing_id, String page_size, String page_index,
			List<ApartmentSalesMarketingCommission> listApartmentSalesMarketingCommission, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// ROW_NUMBER numbers the rows from 1, and a row is kept when Lower < stt < Upper. With
			// page_index 3 and page_size 10, Lower = 20 and Upper = 31, so rows 21 to 30 come
			// back. With page_index 1, rows 1 to page_size come back.
			int Lower = (Integer.parseInt(page_index)-1)*Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index)*Integer.parseInt(page_size))+1;
			connection = SQLConnFactory.getConnection(company_id);
			 // The room name comes from the multi-language rows for 'rooms'. The room type name is
			 // found through the rooms table's room_type_id, not the commission's own
			 // room_type_id. All three are left joins, so a row with no translation still appears,
			 // with null names.
			 cs =  connection.prepareStatement("SET NOCOUNT ON; "+ 
			 		 "\n"+
					 "  select t.* \n"+ 
					 "  from ( \n"+ 
					 "      select \n"+ 
					 "          ROW_NUMBER() OVER (ORDER BY c.agent_name asc ,users_name asc ,rt.master_name asc,r.master_name asc ) as stt, \n"+ 
					 "          c.*, \n"+ 
					 "          rt.master_name as room_type_name, \n"+ 
					 "          r.master_name as room_name \n"+
					 "      from "+CommonService.getTableName(company_id,"apartment_sales_marketing_commission")+ " as c \n"+ 
					 "      left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+ " as r on r.master_id = c.room_id and r.master_table = 'rooms' and r.language_id = ? \n"+ 
					 "      left join "+CommonService.getTableName(company_id,"rooms")+" "+ " as r1 on c.room_id = r1.room_id"
					 +" \n"+ 
					 "      left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as rt on rt.master_id = r1.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"+
					 "      where c.apartment_sales_marketing_id = ? " + 
					 " \n  ) as t \n "+ 
					 " where " + 
					 " t.stt > "+ String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+
					 "; " + 
					 " select ceiling(cast(count(c.apartment_sales_marketing_commission_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.apartment_sales_marketing_commission_id)  as total_rows \n "+ 
					 " from "+CommonService.getTableName(company_id,"apartment_sales_marketing_commission")+ " as c \n "+
					 "  where c.apartment_sales_marketing_id = ? \n "+
					 " ");
			 // Parameters follow the order of the question marks: the language id twice, then the
			 // marketing id for the page query and again for the count query.
			 cs.setString(1, language_id);
			 cs.setString(2, language_id);
			 cs.setString(3, apartment_sales_marketing_id);
			 cs.setString(4, apartment_sales_marketing_id);
			 // execute is used instead of executeQuery because the batch yields two result sets;
			 // true means the first result holds the page rows.
			 boolean kq = cs.execute();
	        if(kq)
	        {
	            rs = cs.getResultSet();
	            // Each row becomes a new object appended to the caller's list. The list is not
	            // cleared first, so anything already in it stays.
	            while (rs.next()) {
	            	ApartmentSalesMarketingCommission apartmentsalesmarketingcommission = new ApartmentSalesMarketingCommission();
	            	apartmentsalesmarketingcommission.setApartmentSalesMarketingCommissionId(rs.getLong("apartment_sales_marketing_commission_id"));
	            	apartmentsalesmarketingcommission.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
	            	apartmentsalesmarketingcommission.setUsersId(rs.getLong("users_id"));
	            	apartmentsalesmarketingcommission.setUsersName(rs.getString("users_name"));
	            	apartmentsalesmarketingcommission.setRoomTypeId(rs.getLong("room_type_id"));
	            	apartmentsalesmarketingcommission.setRoomId(rs.getLong("room_id"));
	            	apartmentsalesmarketingcommission.setRoomTypeName(rs.getString("room_type_name"));
	            	apartmentsalesmarketingcommission.setRoomName(rs.getString("room_name"));
	            	apartmentsalesmarketingcommission.setEffectiveDate(rs.getString("effective_date"));
	            	apartmentsalesmarketingcommission.setCommissionType(rs.getString("commission_type"));
	            	apartmentsalesmarketingcommission.setCommissionValue(rs.getDouble("commission_value"));
	            	apartmentsalesmarketingcommission.setCommissionAmount(rs.getDouble("commission_amount"));
	            	apartmentsalesmarketingcommission.setRemark(rs.getString("remark"));
	            	apartmentsalesmarketingcommission.setCreatedById(rs.getLong("created_by_id"));
	            	apartmentsalesmarketingcommission.setCreatedByName(rs.getString("created_by_name"));
	            	apartmentsalesmarketingcommission.setCreatedDate(rs.getString("created_date"));
	            	apartmentsalesmarketingcommission.setAgentId(rs.getLong("agent_id"));
	            	apartmentsalesmarketingcommission.setAgentName(rs.getString("agent_name"));
	            	
	            	listApartmentSalesMarketingCommission.add(apartmentsalesmarketingcommission);
	            	
	            }
	            // getMoreResults closes the page result set and moves to the count query.
	            // total_pages is the decimal row count divided by page_size, rounded up. For
	            // example, 25 rows with page_size 10 gives 2.5, then 3 pages and 25 rows.
	            kq = cs.getMoreResults();
                if(kq) {
	                rs = cs.getResultSet();
	                // If no count row comes back, page keeps the values it had before the call.
	                if (rs.next()) {
		            	page.setTotalPage(rs.getInt("total_pages"));
		            	page.setTotalRow(rs.getInt("total_rows"));
	                }
                }
	            // Set even when the count result is missing, so 1 only means the page query ran.
	            uid = 1;
	        }
		} catch (Exception ex) {
	         logger.error("ApartmentSalesMarketingCommissionModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
	        SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Uses the same paging window, ordering, joins and totals as the overload above. Both
	 * statements also filter on agent_id, so the totals count only that agent's rows within the
	 * marketing record.
	 */
	@Override
	public int selectAll(String company_id, String language_id, String apartment_sales_marketing_id, String agent_id,
			String page_size, String page_index,
			List<ApartmentSalesMarketingCommission> listApartmentSalesMarketingCommission, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			int Lower = (Integer.parseInt(page_index)-1)*Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index)*Integer.parseInt(page_size))+1;
			connection = SQLConnFactory.getConnection(company_id);
			 cs =  connection.prepareStatement("SET NOCOUNT ON; "+ 
			 		 "\n"+
					 "  select t.* \n"+ 
					 "  from ( \n"+ 
					 "      select \n"+ 
					 "          ROW_NUMBER() OVER (ORDER BY c.agent_name asc ,users_name asc ,rt.master_name asc,r.master_name asc ) as stt, \n"+ 
					 "          c.*, \n"+ 
					 "          rt.master_name as room_type_name, \n"+ 
					 "          r.master_name as room_name \n"+
					 "      from "+CommonService.getTableName(company_id,"apartment_sales_marketing_commission")+ " as c \n"+ 
					 "      left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+ " as r on r.master_id = c.room_id and r.master_table = 'rooms' and r.language_id = ? \n"+ 
					 "      left join "+CommonService.getTableName(company_id,"rooms")+" "+ " as r1 on c.room_id = r1.room_id"
					 +" \n"+ 
					 "      left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as rt on rt.master_id = r1.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"+
					 "      where c.apartment_sales_marketing_id = ?  and agent_id = ? \n" + 
					 "  ) as t \n "+ 
					 " where " + 
					 " t.stt > "+ String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+
					 "; " + 
					 " select ceiling(cast(count(c.apartment_sales_marketing_commission_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.apartment_sales_marketing_commission_id)  as total_rows \n "+ 
					 " from "+CommonService.getTableName(company_id,"apartment_sales_marketing_commission")+ " as c \n "+
					 "  where c.apartment_sales_marketing_id = ? and agent_id = ? \n "+
					 " ");
			 // Six parameters: the language id twice, then the marketing id and agent id for the
			 // page query, and the same pair again for the count query.
			 cs.setString(1, language_id);
			 cs.setString(2, language_id);
			 cs.setString(3, apartment_sales_marketing_id);
			 cs.setString(4, agent_id);
			 cs.setString(5, apartment_sales_marketing_id);
			 cs.setString(6, agent_id);
			 boolean kq = cs.execute();
	        if(kq)
	        {
	            rs = cs.getResultSet();
	            while (rs.next()) {
	            	ApartmentSalesMarketingCommission apartmentsalesmarketingcommission = new ApartmentSalesMarketingCommission();
	            	apartmentsalesmarketingcommission.setApartmentSalesMarketingCommissionId(rs.getLong("apartment_sales_marketing_commission_id"));
	            	apartmentsalesmarketingcommission.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
	            	apartmentsalesmarketingcommission.setUsersId(rs.getLong("users_id"));
	            	apartmentsalesmarketingcommission.setUsersName(rs.getString("users_name"));
	            	apartmentsalesmarketingcommission.setRoomTypeId(rs.getLong("room_type_id"));
	            	apartmentsalesmarketingcommission.setRoomId(rs.getLong("room_id"));
	            	apartmentsalesmarketingcommission.setRoomTypeName(rs.getString("room_type_name"));
	            	apartmentsalesmarketingcommission.setRoomName(rs.getString("room_name"));
	            	apartmentsalesmarketingcommission.setEffectiveDate(rs.getString("effective_date"));
	            	apartmentsalesmarketingcommission.setCommissionType(rs.getString("commission_type"));
	            	apartmentsalesmarketingcommission.setCommissionValue(rs.getDouble("commission_value"));
	            	apartmentsalesmarketingcommission.setCommissionAmount(rs.getDouble("commission_amount"));
	            	apartmentsalesmarketingcommission.setRemark(rs.getString("remark"));
	            	apartmentsalesmarketingcommission.setCreatedById(rs.getLong("created_by_id"));
	            	apartmentsalesmarketingcommission.setCreatedByName(rs.getString("created_by_name"));
	            	apartmentsalesmarketingcommission.setCreatedDate(rs.getString("created_date"));
	            	apartmentsalesmarketingcommission.setAgentId(rs.getLong("agent_id"));
	            	apartmentsalesmarketingcommission.setAgentName(rs.getString("agent_name"));
	            	
	            	listApartmentSalesMarketingCommission.add(apartmentsalesmarketingcommission);
	            	
	            }
	            kq = cs.getMoreResults();
                if(kq) {
	                rs = cs.getResultSet();
	                if (rs.next()) {
		            	page.setTotalPage(rs.getInt("total_pages"));
		            	page.setTotalRow(rs.getInt("total_rows"));
	                }
                }
	            uid = 1;
	        }
		} catch (Exception ex) {
	         logger.error("ApartmentSalesMarketingCommissionModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
	        SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Looks up the first commission row, in the same name order, for one marketing record, agent
	 * and room, and appends it to the list with its room and room type names. Paging arithmetic is
	 * not applied here.
	 */
	@Override
	public int selectAll(String company_id, String language_id, String apartment_sales_marketing_id, String agent_id,
			String room_id, String page_size, String page_index,
			List<ApartmentSalesMarketingCommission> listApartmentSalesMarketingCommission, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			 cs =  connection.prepareStatement("SET NOCOUNT ON; "+ 
			 		 "\n"+
					 "  select top 1 \n"+ 
					 "      c.*, \n"+ 
					 "      rt.master_name as room_type_name, \n"+ 
					 "      r.master_name as room_name \n"+
					 "  from "+CommonService.getTableName(company_id,"apartment_sales_marketing_commission")+ " as c \n"+ 
					 "  left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+ " as r on r.master_id = c.room_id and r.master_table = 'rooms' and r.language_id = ? \n"+ 
					 "  left join "+CommonService.getTableName(company_id,"rooms")+" "+ " as r1 on c.room_id = r1.room_id"
					 +" \n"+ 
					 "  left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as rt on rt.master_id = r1.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"+
					 "  where \n"+
					 "      c.apartment_sales_marketing_id = ? and c.agent_id = ? and c.room_id = ? \n"+
					 "  order by \n"+
					 "      c.agent_name,users_name,rt.master_name,r.master_name \n"+
					 " ");
			 cs.setString(1, language_id);
			 cs.setString(2, language_id);
			 cs.setString(3, apartment_sales_marketing_id);
			 cs.setString(4, agent_id);
			 cs.setString(5, room_id);
			 rs = cs.executeQuery();
			 // Because of top 1, found ends as 0 or 1 and counts what was actually appended.
			 int found = 0;
			 while (rs.next()) {
            	found++;
            	ApartmentSalesMarketingCommission apartmentsalesmarketingcommission = new ApartmentSalesMarketingCommission();
            	apartmentsalesmarketingcommission.setApartmentSalesMarketingCommissionId(rs.getLong("apartment_sales_marketing_commission_id"));
            	apartmentsalesmarketingcommission.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
            	apartmentsalesmarketingcommission.setUsersId(rs.getLong("users_id"));
            	apartmentsalesmarketingcommission.setUsersName(rs.getString("users_name"));
            	apartmentsalesmarketingcommission.setRoomTypeId(rs.getLong("room_type_id"));
            	apartmentsalesmarketingcommission.setRoomId(rs.getLong("room_id"));
            	apartmentsalesmarketingcommission.setRoomTypeName(rs.getString("room_type_name"));
            	apartmentsalesmarketingcommission.setRoomName(rs.getString("room_name"));
            	apartmentsalesmarketingcommission.setEffectiveDate(rs.getString("effective_date"));
            	apartmentsalesmarketingcommission.setCommissionType(rs.getString("commission_type"));
            	apartmentsalesmarketingcommission.setCommissionValue(rs.getDouble("commission_value"));
            	apartmentsalesmarketingcommission.setCommissionAmount(rs.getDouble("commission_amount"));
            	apartmentsalesmarketingcommission.setRemark(rs.getString("remark"));
            	apartmentsalesmarketingcommission.setCreatedById(rs.getLong("created_by_id"));
            	apartmentsalesmarketingcommission.setCreatedByName(rs.getString("created_by_name"));
            	apartmentsalesmarketingcommission.setCreatedDate(rs.getString("created_date"));
            	apartmentsalesmarketingcommission.setAgentId(rs.getLong("agent_id"));
            	apartmentsalesmarketingcommission.setAgentName(rs.getString("agent_name"));
            	
            	listApartmentSalesMarketingCommission.add(apartmentsalesmarketingcommission);
            	
            }
			// page receives found as both total pages and total rows, so a match gives 1 and 1 and
			// no match gives 0 and 0. uid is still 1 in either case; only an exception leaves it
			// at -1.
			page.setTotalPage(found);
        	page.setTotalRow(found);
            uid = 1;
		} catch (Exception ex) {
	         logger.error("ApartmentSalesMarketingCommissionModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
	        SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
