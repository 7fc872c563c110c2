/*
 * Stores and reads apartment sales marketing campaigns in per-company SQL Server tables. Table
 * names come from CommonService.getTableName for the given company id. One shared instance is
 * created lazily under a lock. Each data method opens its own connection from SQLConnFactory and
 * closes its result set, statement and connection in finally. insert writes a campaign with its
 * advertising channel, unit and price rows in one transaction, deleteByID refuses while dependent
 * rows exist, and the select methods fill objects or lists supplied by the caller. Results are
 * codes: -1 on failure, a new id or 1 on success, and -2 to -4 for a blocked delete.
 */
package com.mitanor.apartment_sales_marketing;

import com.mitanor.apartment_sales.ApartmentSalesContract;
import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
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

public class ApartmentSalesMarketingModelSQL implements ApartmentSalesMarketingModel  {

    /**
     * The one shared instance; it is assigned only inside createLock_ in getInstance.
     */
    private static ApartmentSalesMarketingModelSQL _instance = null;
    /**
     * Held only while _instance is being created; the data methods take no lock, and their only
     * shared fields are this lock, _instance and the logger.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Uses double-checked creation: once _instance is set, callers return it without locking, and
     * only the first callers race for the lock.
     */
    public static ApartmentSalesMarketingModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				// Checked again under the lock because another thread may have created the
				// instance between the outer check and acquiring the lock; without this check, two
				// instances could be built.
				if (_instance == null) {
					_instance = new ApartmentSalesMarketingModelSQL();
				}
			} finally {
				// Unlocking in finally keeps the lock from staying held if the constructor throws.
				createLock_.unlock();
			}
		}
		return _instance;
	}

    //return uid
    @Override
    public long insert(String company_id, ApartmentSalesMarketing apartmentsalesmarketing) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // uid stays -1 when the identity select yields no row; in that case the child inserts are
        // skipped and -1 is returned.
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Auto-commit is turned off so the parent row and every channel, unit and price row
            // are committed together or rolled back together in the catch.
            connection.setAutoCommit(false);
            // SET NOCOUNT ON suppresses the insert's row count, so the first result that
            // executeQuery sees is the SCOPE_IDENTITY select. SCOPE_IDENTITY returns the identity
            // generated in this batch, which becomes uid and the foreign key for all child rows.
            cs = connection.prepareStatement(""
                + " SET NOCOUNT ON; "
                + " insert into "+ CommonService.getTableName(company_id, "apartment_sales_marketing") +" "
                + "("
                + "[subject] ,[content] ,[from_date] ,[to_date] ,[created_by_id] ,[created_by_name] ,[expected_cost] ,[marketing_fee]"
                + " ,[remark] ,[maintenance_fee_type] ,[maintenance_fee_value] "
                + ")"
                + " values (?,?,?,?,?,?,?,?,?,?,?); "
                + " SELECT SCOPE_IDENTITY() as result;");
            // count walks the 11 placeholders in the same order as the column list, so any column
            // added or moved in the SQL needs its setter at the same position here.
            int count = 1;   
            cs.setString(count++,  UtilityConvert.ConvertString(apartmentsalesmarketing.getSubject()));
            cs.setString(count++,  UtilityConvert.ConvertString(apartmentsalesmarketing.getContent()));
            cs.setString(count++, apartmentsalesmarketing.getFromDate());
            cs.setString(count++, apartmentsalesmarketing.getToDate());
            cs.setLong(count++, apartmentsalesmarketing.getCreatedById());
            cs.setString(count++,  UtilityConvert.ConvertString(apartmentsalesmarketing.getCreatedByName()));
            cs.setDouble(count++, apartmentsalesmarketing.getExpectedCost());
            cs.setDouble(count++, apartmentsalesmarketing.getMarketingFee());
            cs.setString(count++,  UtilityConvert.ConvertString(apartmentsalesmarketing.getRemark()));
            cs.setString(count++,  UtilityConvert.ConvertString(apartmentsalesmarketing.getMaintenanceFeeType()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesmarketing.getMaintenanceFeeValue()));
            rs = cs.executeQuery();

            // The identity row is read first, and then rs and cs are closed and nulled before cs
            // is reused for child statements. finally closes only the last statement held in cs,
            // so earlier ones must be closed here.
            if (rs.next()) {
                uid = rs.getLong(1);
                SQLConnFactory.safeClose(rs);
                rs = null;
                SQLConnFactory.safeClose(cs);
                cs = null;
                if(uid > 0){
                    // Channel rows are written only when the list is non-null and has at least one
                    // entry.
                    if(apartmentsalesmarketing.getApartmentSalesAdvertisingChannelList() != null && apartmentsalesmarketing.getApartmentSalesAdvertisingChannelList().size() > 0){
                        // One statement is prepared once and run once per channel with fresh
                        // binds. The trailing SELECT is commented out inside the SQL, so execute
                        // produces no result set.
                        cs = connection.prepareStatement(""
                        + " SET NOCOUNT ON; "
                        + " insert into "+ CommonService.getTableName(company_id, "apartment_sales_advertising_channel") +" "
                        + "("
                        + "[apartment_sales_marketing_id] ,[channel_name] ,[from_date] ,[to_date] ,[fee] ,[remark]"
                        + ")"
                        + " values (?,?,?,?,?,?); "
                        + " --SELECT SCOPE_IDENTITY() as result;");
                        for(int i = 0; i < apartmentsalesmarketing.getApartmentSalesAdvertisingChannelList().size(); i++){
                            ApartmentSalesAdvertisingChannel apartmentsalesadvertisingchannel = apartmentsalesmarketing.getApartmentSalesAdvertisingChannelList().get(i);                    
                            // count is reset to 1 for each channel because the same six
                            // placeholders are bound again for every row.
                            count = 1;
                            cs.setLong(count++, uid);
                            cs.setString(count++, apartmentsalesadvertisingchannel.getChannelName());
                            cs.setString(count++, apartmentsalesadvertisingchannel.getFromDate());
                            cs.setString(count++, apartmentsalesadvertisingchannel.getToDate());
                            cs.setDouble(count++, apartmentsalesadvertisingchannel.getFee());
                            cs.setString(count++, apartmentsalesadvertisingchannel.getRemark());
                            cs.execute();
                        }                    
                    }
                    // The unit list gets the same non-null, non-empty check, independent of
                    // whether any channels were written.
                    if(uid > 0 && apartmentsalesmarketing.getApartmentSalesMarketingUnitList() != null && apartmentsalesmarketing.getApartmentSalesMarketingUnitList().size() > 0){
                        // Closes the channel statement before cs is reassigned; otherwise finally
                        // would close only the unit statement.
                        SQLConnFactory.safeClose(cs);
                        // Each execution inserts a unit row and a matching price row, so the
                        // statement has 17 placeholders. The first 9 are unit columns including
                        // room_type_id, and the last 8 are price columns, which have no room type.
                        cs = connection.prepareStatement(""
                        + " SET NOCOUNT ON; "
                        + " insert into "+ CommonService.getTableName(company_id, "apartment_sales_marketing_unit") +" "
                        + "("
                        + "[apartment_sales_marketing_id] ,[room_type_id] ,[room_id] ,[acreage] ,[price] ,[total_price] ,[effective_date] ,[remark] ,[title]"
                        + ")"
                        + " values (?,?,?,?,?,?,?,?,?); "
                        + " insert into "+ CommonService.getTableName(company_id, "apartment_sales_price") +" "
                        + "("
                        + "[apartment_sales_marketing_id] ,[room_id] ,[acreage] ,[price] ,[total_price] ,[effective_date] ,[remark],[title]"
                        + ")"
                        + " values (?,?,?,?,?,?,?,?); ");
                        for(int i = 0; i < apartmentsalesmarketing.getApartmentSalesMarketingUnitList().size(); i++){
                            ApartmentSalesMarketingUnit apartmentsalesmarketingunit = apartmentsalesmarketing.getApartmentSalesMarketingUnitList().get(i);
                            count = 1;
                            // Binds 1 to 9 fill the unit insert in its column order.
                            cs.setLong(count++, uid);
                            cs.setLong(count++, apartmentsalesmarketingunit.getRoomTypeId());
                            cs.setLong(count++, apartmentsalesmarketingunit.getRoomId());
                            cs.setDouble(count++, apartmentsalesmarketingunit.getAcreage());
                            cs.setDouble(count++, apartmentsalesmarketingunit.getPrice());
                            cs.setDouble(count++, apartmentsalesmarketingunit.getTotalPrice());
                            cs.setString(count++, apartmentsalesmarketingunit.getEffectiveDate());
                            cs.setString(count++, apartmentsalesmarketingunit.getRemark());
                            cs.setString(count++, apartmentsalesmarketingunit.getTitle());
                            // Binds 10 to 17 repeat the same unit's values for the price insert,
                            // leaving out the room type id.
                            cs.setLong(count++, uid);
                            cs.setLong(count++, apartmentsalesmarketingunit.getRoomId());
                            cs.setDouble(count++, apartmentsalesmarketingunit.getAcreage());
                            cs.setDouble(count++, apartmentsalesmarketingunit.getPrice());
                            cs.setDouble(count++, apartmentsalesmarketingunit.getTotalPrice());
                            cs.setString(count++, apartmentsalesmarketingunit.getEffectiveDate());
                            cs.setString(count++, apartmentsalesmarketingunit.getRemark());
                            cs.setString(count++, apartmentsalesmarketingunit.getTitle());
                           
                            cs.execute();
                        }
                    }
                }
            }
            // The commit also runs when no identity row was read, and the method then returns -1.
            connection.commit();
        } catch (SQLException ex) {
            logger.error("ApartmentSalesMarketingModelSQL.insert : " + ex.getMessage(), ex);
            // Rolls back the parent row and any child rows written so far, and returns -1 whatever
            // uid was already read.
            SQLConnFactory.safeRollback(connection);
            return -1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            // Auto-commit is restored before the connection is closed, undoing the change made at
            // the start.
            SQLConnFactory.safeAutoCommit(connection);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    //return uid
    @Override
    public long updateByID(String company_id, ApartmentSalesMarketing apartmentsalesmarketing) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Becomes 1 only when the trailing SELECT 1 is read; it stays -1 on an SQLException.
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Only the parent row is updated; channel, unit and price rows are left as they are,
            // and marketing_fee is not in the set list, so it keeps its stored value. SELECT 1
            // runs whether or not the where clause matched a row, so a result of 1 means the batch
            // ran without error, not that a row changed.
            cs = connection.prepareStatement(""
                + " SET NOCOUNT ON ; "
                + " update "+ CommonService.getTableName(company_id, "apartment_sales_marketing") +" "
                + " \n set \n"
                + " [subject] = ? \n"
                + " ,[content] = ? \n"
                + " ,[from_date] = ? \n"
                + " ,[to_date] = ? \n"
                + " ,[created_by_id] = ? \n"
                + " ,[created_by_name] = ? \n"
                + " ,[expected_cost] = ? \n"
                + " ,[remark] = ? \n"
                + " ,[maintenance_fee_type] = ? "
                + " ,[maintenance_fee_value] = ? "
                + " where apartment_sales_marketing_id = ? ; \n"
                + " SELECT 1 as result;");
            int count = 1;
            // Subject, content, names and remark are bound as given here, while insert passes them
            // through UtilityConvert.ConvertString; only the maintenance fee type goes through it
            // in this method.
            cs.setString(count++, apartmentsalesmarketing.getSubject());
            cs.setString(count++, apartmentsalesmarketing.getContent());
            cs.setString(count++, apartmentsalesmarketing.getFromDate());
            cs.setString(count++, apartmentsalesmarketing.getToDate());
            cs.setLong(count++, apartmentsalesmarketing.getCreatedById());
            cs.setString(count++, apartmentsalesmarketing.getCreatedByName());
            cs.setDouble(count++, apartmentsalesmarketing.getExpectedCost());
            cs.setString(count++, apartmentsalesmarketing.getRemark());
            cs.setString(count++,  UtilityConvert.ConvertString(apartmentsalesmarketing.getMaintenanceFeeType()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesmarketing.getMaintenanceFeeValue()));
            // The eleventh placeholder is the where-clause id and must stay last to match the SQL.
            cs.setLong(count++, apartmentsalesmarketing.getApartmentSalesMarketingId());
            rs = cs.executeQuery();

            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentSalesMarketingModelSQL.updateByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    //return uid
    @Override
    public int deleteByID(String company_id, String apartment_sales_marketing_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // uid holds whichever single value the delete batch selects.
        int uid = -1;
        try {
            int count = 1;
            connection = SQLConnFactory.getConnection(company_id);
            // Deletion is refused while any status, deposit or contract row still refers to this
            // id. Those tables are checked in that order, and the first match decides the result:
            // -2 for status, -3 for deposit, -4 for contract. Otherwise the commission,
            // advertising channel, unit and price rows for the id are removed before the parent
            // row, and 1 is selected.
            cs = connection.prepareStatement(""
                + " SET NOCOUNT ON; "
                + " if( exists(select top 1 * from "+ CommonService.getTableName(company_id, "apartment_sales_status") +" where apartment_sales_marketing_id = ? )) \n"
                + "      select  -2 as result ; \n"
                + "  else if( exists(select top 1 * from "+ CommonService.getTableName(company_id, "apartment_sales_deposit") +" where apartment_sales_marketing_id = ? )) \n"
                + "      select  -3 as result ; \n"
                + "  else if( exists(select top 1 * from "+ CommonService.getTableName(company_id, "apartment_sales_contract") +" where apartment_sales_marketing_id = ? )) \n"
                + "      select  -4 as result ; \n"
                + "  else \n"
                + "  begin \n"
                + "      delete "+ CommonService.getTableName(company_id, "apartment_sales_marketing_commission") +" where [apartment_sales_marketing_id] = ? \n"
                + "      delete "+ CommonService.getTableName(company_id, "apartment_sales_advertising_channel") +" where [apartment_sales_marketing_id] = ? \n"
                + "      delete "+ CommonService.getTableName(company_id, "apartment_sales_marketing_unit") +" where [apartment_sales_marketing_id] = ? \n"
                + "      delete "+ CommonService.getTableName(company_id, "apartment_sales_price") +" where [apartment_sales_marketing_id] = ? \n"
                + "      delete "+ CommonService.getTableName(company_id, "apartment_sales_marketing") +" where [apartment_sales_marketing_id] = ? ; "
                + "     SELECT 1 as result;  " 
                + " end ");
            // Eight placeholders take the same id: three for the existence checks and five for the
            // deletes. Adding a table to either part means adding a matching bind here.
            cs.setString(count++, apartment_sales_marketing_id);
            cs.setString(count++, apartment_sales_marketing_id);
            cs.setString(count++, apartment_sales_marketing_id);
            cs.setString(count++, apartment_sales_marketing_id);
            cs.setString(count++, apartment_sales_marketing_id);
            cs.setString(count++, apartment_sales_marketing_id);
            cs.setString(count++, apartment_sales_marketing_id);
            cs.setString(count++, apartment_sales_marketing_id);
            rs = cs.executeQuery();

            // The value read is the one chosen by the branch that ran: -2, -3, -4 or 1. uid stays
            // -1 when no row comes back or an SQLException is thrown.
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentSalesMarketingModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the caller's object from the row with the given id and returns 1 when a row is found.
     * It returns -1 when no row matches or any exception occurs; in that case, setters that
     * already ran keep their values.
     */
    @Override
    public int selectByID(String company_id, String apartment_sales_marketing_id, ApartmentSalesMarketing apartmentsalesmarketing) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(""
                + " SET NOCOUNT ON; "
                + " select * "
                + " from "+ CommonService.getTableName(company_id, "apartment_sales_marketing") +" "
                + " where [apartment_sales_marketing_id] = ? ");
            cs.setString(1, apartment_sales_marketing_id);
            // execute returns true only when the first result is a result set, which SET NOCOUNT
            // ON ensures for the select; if it returns false, uid stays -1.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                if (rs.next()) {
                    apartmentsalesmarketing.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                    apartmentsalesmarketing.setSubject(rs.getString("subject"));
                    apartmentsalesmarketing.setContent(rs.getString("content"));
                    apartmentsalesmarketing.setFromDate(rs.getString("from_date"));
                    apartmentsalesmarketing.setToDate(rs.getString("to_date"));
                    apartmentsalesmarketing.setCreatedById(rs.getLong("created_by_id"));
                    apartmentsalesmarketing.setCreatedByName(rs.getString("created_by_name"));
                    apartmentsalesmarketing.setExpectedCost(rs.getDouble("expected_cost"));
                    apartmentsalesmarketing.setMarketingFee(rs.getDouble("marketing_fee"));
                    apartmentsalesmarketing.setRemark(rs.getString("remark"));
                    apartmentsalesmarketing.setMaintenanceFeeType(rs.getString("maintenance_fee_type"));
                    apartmentsalesmarketing.setMaintenanceFeeValue(rs.getDouble("maintenance_fee_value"));
                    // 1 is set only after every column has been copied, so a missing column throws
                    // before the success code is set.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesMarketingModelSQL.selectByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends matching campaigns to the caller's list without clearing it. It returns 1 even when
     * no rows match, and -1 on any exception; rows already appended then remain in the list.
     */
    @Override
    public int selectAll(String company_id, String language_id, Users users, ApartmentSalesMarketing obj, ApartmentSalesContract contract, List<ApartmentSalesMarketing> listApartmentSalesMarketing) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String sql = "";
            String condition = "";
            // Collects bind values in the same order as their placeholders are added to condition;
            // they are bound one by one after the SQL is built.
            java.util.ArrayList parameter = new java.util.ArrayList();
            if(obj != null ){
                // When a from date is given, only campaigns whose from_date to to_date range
                // contains that date are kept, because the same value is bound as both upper and
                // lower bound.
                if(obj.getFromDate() != null && !obj.getFromDate().equals("")){
                    // parameter.size() is tested before the value is added, so the first clause
                    // gets no leading "and" and later clauses do. For example, the first clause
                    // here is added while size is 0, and the to_date clause is added while size is
                    // 1.
                    condition += (parameter.size() > 0 ? " and m.from_date <= ? \n " : " m.from_date <= ? \n "); parameter.add(obj.getFromDate());
                    condition += (parameter.size() > 0 ? " and m.to_date >= ? \n " : " m.to_date >= ? \n  "); parameter.add(obj.getFromDate());
                }
                // A positive id in obj excludes that campaign from the filtered part; the union
                // below adds it back separately.
                if(obj.getApartmentSalesMarketingId() > 0){
                    condition += (parameter.size() > 0 ? " and m.apartment_sales_marketing_id <> ? \n " : " m.apartment_sales_marketing_id <> ? \n  "); parameter.add(obj.getApartmentSalesMarketingId());
                }
            }
            // Account types 1 and 2 see every campaign. Any other user sees only campaigns with at
            // least one unit whose room has a commission row for an agent linked to that user's
            // users_id.
            if(users.getAccountType() !=1 && users.getAccountType() !=2){               
                // The user id is placed into the SQL as a number, not bound. Any filter condition
                // is joined with " and " after the room subquery.
                sql = ""
                + " SET NOCOUNT ON; \n"
                + " select m.* \n"
                + " from "+ CommonService.getTableName(company_id, "apartment_sales_marketing") +" as m \n"
                + " where m.apartment_sales_marketing_id in (select u.apartment_sales_marketing_id \n"
                + " from "+ CommonService.getTableName(company_id, "apartment_sales_marketing_unit") +" u \n"
                + " inner join (\n"
                + "     select room_id \n"
                + "     from "+ CommonService.getTableName(company_id, "apartment_sales_marketing_commission") +" as c\n"
                + "     left join "+ CommonService.getTableName(company_id, "users") +" u on u.agent_id = c.agent_id \n"
                + "     where u.users_id = "+ String.valueOf(users.getUsersId()) +" \n"
                + "     group by room_id \n"
                + "  ) as com on com.room_id = u.room_id) \n "
                + "  " + (condition.equals("") ? " " : " and " + condition) +" \n ";
                // With a positive id, union all appends that campaign on its own, unfiltered. For
                // id 7, the result is every other matching campaign plus campaign 7 exactly once,
                // since the first part excludes it.
                if(obj != null && obj.getApartmentSalesMarketingId() > 0){
                    sql +=  ""
                    + " union all \n "
                    + " select m.* \n"
                    + " from "+ CommonService.getTableName(company_id, "apartment_sales_marketing") +" as m \n"
                    + " where m.apartment_sales_marketing_id = "+ String.valueOf(obj.getApartmentSalesMarketingId()) +" \n ";
                }
                // This order by sorts the whole combined result by id, newest first.
                sql += " order by apartment_sales_marketing_id desc \n ";
            }else{                
                // The unrestricted query uses the same condition, this time as a where clause,
                // because no other predicate comes before it.
                sql = ""
                + " SET NOCOUNT ON; \n "
                + "  select m.* \n"
                + "  from "+ CommonService.getTableName(company_id, "apartment_sales_marketing") +" as m \n "
                + "  " + (condition.equals("") ? " " : " where " + condition) +" \n ";
                if(obj != null && obj.getApartmentSalesMarketingId() > 0){
                    sql +=  ""
                    + " union all \n "
                    + "  select m.* \n"
                    + "  from "+ CommonService.getTableName(company_id, "apartment_sales_marketing") +" as m \n "
                    + "  where m.apartment_sales_marketing_id = "+ String.valueOf(obj.getApartmentSalesMarketingId()) +" \n ";
                }                
                sql += " order by apartment_sales_marketing_id desc \n ";
            }

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            // Every parameter is bound as a string through toString, including the numeric id; for
            // example, 7 is bound as "7".
            for(int i = 0; i < parameter.size(); i++)
                cs.setString(count++, parameter.get(i).toString());
            rs = cs.executeQuery();

            while (rs.next()) {
                ApartmentSalesMarketing apartmentsalesmarketing = new ApartmentSalesMarketing();
                apartmentsalesmarketing.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                apartmentsalesmarketing.setSubject(rs.getString("subject"));
                apartmentsalesmarketing.setContent(rs.getString("content"));
                apartmentsalesmarketing.setFromDate(rs.getString("from_date"));
                apartmentsalesmarketing.setToDate(rs.getString("to_date"));
                apartmentsalesmarketing.setCreatedById(rs.getLong("created_by_id"));
                apartmentsalesmarketing.setCreatedByName(rs.getString("created_by_name"));
                apartmentsalesmarketing.setExpectedCost(rs.getDouble("expected_cost"));
                apartmentsalesmarketing.setMarketingFee(rs.getDouble("marketing_fee"));
                apartmentsalesmarketing.setRemark(rs.getString("remark"));
                apartmentsalesmarketing.setMaintenanceFeeType(rs.getString("maintenance_fee_type"));
                apartmentsalesmarketing.setMaintenanceFeeValue(rs.getDouble("maintenance_fee_value"));
                listApartmentSalesMarketing.add(apartmentsalesmarketing);
            }
            // Success is set after the loop, so an empty result still returns 1.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ApartmentSalesMarketingModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills one page of campaigns matching the non-empty fields of obj, ordered by from_date
     * descending, and sets total pages and rows on page. It returns 1 when the batch yields a
     * result set, and -1 on any exception, including a non-numeric page_size or page_index.
     */
    @Override
    public int selectSearchAll(String company_id, String language_id, ApartmentSalesMarketing obj, String page_size, String page_index, List<ApartmentSalesMarketing> listApartmentSalesMarketing, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Lower and Upper are exclusive row-number bounds. For page_index 2 and page_size 10,
            // Lower is 10 and Upper is 21, so rows 11 to 20 are returned; page_index 0 gives Upper
            // 1 and no rows.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;
            String condition = "";
            java.util.ArrayList parameter = new java.util.ArrayList();
            if(obj != null ){
                if(obj.getSubject() != null && !obj.getSubject().equals("")){
                    // Subject and remark filters match anywhere in the text, because the value is
                    // wrapped in % wildcards.
                    condition += (parameter.size() > 0 ? " and m.subject like ? " : " m.subject like ?  "); condition+=" \n "; parameter.add("%" + obj.getSubject() + "%");
                }
                if(obj.getFromDate() != null && !obj.getFromDate().equals("")){
                    condition += (parameter.size() > 0 ? " and m.from_date >= ? " : " m.from_date >= ?  "); condition+=" \n "; parameter.add(obj.getFromDate());
                }
                if(obj.getFromDateTo() != null && !obj.getFromDateTo().equals("")){
                    // The time " 23:59:59.999" is appended so that a date-only upper bound
                    // includes every time on that day; a value that already has a time would get a
                    // second time appended.
                    condition += (parameter.size() > 0 ? " and m.from_date <= ? " : " m.from_date <= ?  "); condition+=" \n "; parameter.add(obj.getFromDateTo() + " 23:59:59.999");
                }
                if(obj.getToDate() != null && !obj.getToDate().equals("")){
                    condition += (parameter.size() > 0 ? " and m.to_date >= ? " : " m.to_date >= ?  "); condition+=" \n "; parameter.add(obj.getToDate());
                }
                if(obj.getToDateTo() != null && !obj.getToDateTo().equals("")){
                    condition += (parameter.size() > 0 ? " and m.to_date <= ? " : " m.to_date <= ?  "); condition+=" \n "; parameter.add(obj.getToDateTo() + " 23:59:59.999");
                }
                // Numeric filters apply only when the value is positive, so 0 means the field is
                // ignored and zero itself can't be searched for.
                if(obj.getCreatedById() > 0){
                    condition += (parameter.size() > 0 ? " and m.created_by_id = ? " : " m.created_by_id = ?  "); condition+=" \n "; parameter.add(obj.getCreatedById());
                }
                if(obj.getExpectedCost() > 0){
                    condition += (parameter.size() > 0 ? " and m.expected_cost = ? " : " m.expected_cost = ?  "); condition+=" \n "; parameter.add(obj.getExpectedCost());
                }
                if(obj.getMarketingFee() > 0){
                    condition += (parameter.size() > 0 ? " and m.marketing_fee = ? " : " m.marketing_fee = ?  "); condition+=" \n "; parameter.add(obj.getMarketingFee());
                }
                if(obj.getRemark() != null && !obj.getRemark().equals("")){
                    condition += (parameter.size() > 0 ? " and m.remark like ? " : " m.remark like ?  "); condition+=" \n "; parameter.add("%" + obj.getRemark() + "%");
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            // The batch returns two result sets: the page of rows, then a single row with
            // total_pages and total_rows computed over the same condition.
            cs = connection.prepareStatement(""
                + " SET NOCOUNT ON; "
                + " select t.* " 
                + " from ( "
                + "     select "
                + "         ROW_NUMBER() OVER (ORDER BY m.[from_date] desc ) as stt,m.* "
                + "     from "+ CommonService.getTableName(company_id, "apartment_sales_marketing") +" as m  "
                + " " + (condition.equals("") ? " " : " where " + condition)+ " \n "
                + " ) as t "
                + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                + " select ceiling(cast(count(m.apartment_sales_marketing_id) AS DECIMAL(18,2))/cast("+ page_size +" AS DECIMAL(18,2))) as  total_pages,count(m.apartment_sales_marketing_id)  as total_rows "
                + " from "+ CommonService.getTableName(company_id, "apartment_sales_marketing") +" as m "
                + " " + (condition.equals("") ? " " : " where " + condition)+ " \n ");
            int count = 1;
            for(int i = 0; i < parameter.size(); i++)
                cs.setString(count++, parameter.get(i).toString());
            // condition appears twice in the batch, once in each query, so the parameters are
            // bound a second time in the same order; with 3 filters, placeholders 1 to 3 serve the
            // page query and 4 to 6 serve the count.
            for(int i = 0; i < parameter.size(); i++)
                cs.setString(count++, parameter.get(i).toString());
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    ApartmentSalesMarketing apartmentsalesmarketing = new ApartmentSalesMarketing();
                    apartmentsalesmarketing.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                    apartmentsalesmarketing.setSubject(rs.getString("subject"));
                    apartmentsalesmarketing.setContent(rs.getString("content"));
                    apartmentsalesmarketing.setFromDate(rs.getString("from_date"));
                    apartmentsalesmarketing.setToDate(rs.getString("to_date"));
                    apartmentsalesmarketing.setCreatedById(rs.getLong("created_by_id"));
                    apartmentsalesmarketing.setCreatedByName(rs.getString("created_by_name"));
                    apartmentsalesmarketing.setExpectedCost(rs.getDouble("expected_cost"));
                    apartmentsalesmarketing.setMarketingFee(rs.getDouble("marketing_fee"));
                    apartmentsalesmarketing.setRemark(rs.getString("remark"));
                    apartmentsalesmarketing.setMaintenanceFeeType(rs.getString("maintenance_fee_type"));
                    apartmentsalesmarketing.setMaintenanceFeeValue(rs.getDouble("maintenance_fee_value"));
                    listApartmentSalesMarketing.add(apartmentsalesmarketing);
                }
                // getMoreResults moves to the count result; rs is then reassigned so that finally
                // closes the last result set that was read.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // 1 is set even when the count result is missing; page then keeps its previous
                // values.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesMarketingModelSQL.selectSearchAll : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
