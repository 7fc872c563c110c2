/*
 * Stores and reads customer card types in the per-company SQL Server database: each statement runs
 * on a connection from SQLConnFactory for the given company_id, against table names built by
 * CommonService.getTableName. Besides the base customer_card_type row, the code keeps per-language
 * names in master_multi_language: insert and update also write a translation row, delete removes
 * those rows, and both selects prefer the translated name for the requested language. Every method
 * reports through an int status (positive on success, -1 on error or no row) and fills
 * caller-supplied objects instead of returning them. Every method closes its result set, statement
 * and connection in finally.
 */
package com.mitanor.member_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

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
 * Holds no per-call state, so one shared instance serves all callers.
 */
public class CustomerCardTypeModelSQL implements CustomerCardTypeModel {

    /**
     * Lazily created singleton, written only while createLock_ is held.
     */
    private static CustomerCardTypeModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two racing threads from each building one.
     */
    public static CustomerCardTypeModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CustomerCardTypeModelSQL();
                }
            } finally {
                createLock_.unlock(); 
            }
        }
        return _instance;
    }

    /**
     * Returns the new customer_card_type_id from SCOPE_IDENTITY, or -1 when the insert fails or
     * yields no row. If the second, translation statement throws, uid is already set, so the new
     * id is still returned and the base row stays.
     */
    @Override
    public int insert(String company_id, CustomerCardType customercardtype) {
        
        Connection connection = null;
        ResultSet rs = null; 
        PreparedStatement cs = null;
        int uid = -1;
        
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON keeps SQL Server from sending row-count messages, so executeQuery
            // sees the SELECT SCOPE_IDENTITY() row as its first result. The eleven placeholders
            // follow the column list order.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                + " insert into " + CommonService.getTableName(company_id,"customer_card_type" ) 
                + "([customer_card_type_name] "
                + ",[created_date] "
                + ",[last_modified_date] "
                + ",[created_by] "
                + ",[last_modified_by] "
                + ",[branch_id] "
                + ",[image_path] "
                + ",[condition_effective] "
                + ",[sort] "
                + ",[discount_type] "
                + ",[discount] "
                + ") "
                + " values (?,?,?,?,?,?,?,?,?,?,?); "
                + " SELECT SCOPE_IDENTITY() as result;");
            
                
                
            // count walks placeholders 1 to 11 in the same order as the column list; reordering a
            // setter shifts every later value into the wrong column.
            int count = 1;
            cs.setString(count++, customercardtype.getCustomerCardTypeName());
            cs.setString(count++, customercardtype.getCreatedDate());
            cs.setString(count++, customercardtype.getLastModifiedDate());
            cs.setLong(count++, customercardtype.getCreatedBy());
            cs.setLong(count++, customercardtype.getLastModifiedBy());
            cs.setLong(count++, customercardtype.getBranchId());
            cs.setString(count++, customercardtype.getImagePath());
            cs.setString(count++, customercardtype.getConditionEffective());
            cs.setInt(count++, customercardtype.getSort());
            cs.setString(count++, customercardtype.getDiscountType());
            cs.setDouble(count++, customercardtype.getDiscount());
            rs = cs.executeQuery();
            if(rs.next()){
                uid = rs.getInt(1);
                // Only a positive id gets a translation row, keyed by the new id and the table
                // name customer_card_type, with the converted card type name.
                if( uid > 0 )
                {
                    count = 1;
                    // The first statement is closed before the variable is reused, since finally
                    // only closes whatever cs holds last.
                    SQLConnFactory.safeClose(cs);
                    // The translation SQL comes from JsonParserUtil and is bound with four values:
                    // id, table name, converted name and an empty string.
                    cs = connection.prepareStatement(JsonParserUtil.getPOSMasterSqlTranslateAdd(company_id));
                    cs.setLong(count++, uid);
                    cs.setString(count++, "customer_card_type");
                    cs.setString(count++, UtilityConvert.ConvertString(customercardtype.getCustomerCardTypeName()));
                    cs.setString(count++, "");
                    cs.execute();
                }
            }
        } catch (SQLException ex) {
            logger.error("CustomerCardTypeModelSQL.insert : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns 1 from the trailing SELECT 1 when the batch runs, or -1 on SQLException. It does not
     * report whether any row matched the id.
     */
    @Override
    public int updateByID(String company_id, String language_id, CustomerCardType customercardtype) {
        
        Connection connection = null;
        ResultSet rs = null; 
        PreparedStatement cs = null;
        int uid = -1;
        
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // One batch: the base UPDATE with 12 placeholders, then the translation SQL from
            // JsonParserUtil, then SELECT 1 so executeQuery has a result row.
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                     + " update " + CommonService.getTableName(company_id,"customer_card_type" ) 
                     + " set " 
                     + " [customer_card_type_name] = ? ,[created_date] = ? ,[last_modified_date] = ? ,[created_by] = ? ,[last_modified_by] = ? ,[branch_id] = ? "
                     +" ,image_path = ? ,[condition_effective] = ? ,[sort] = ? ,[discount_type] = ? ,[discount] = ? where customer_card_type_id = ? ; "
            + JsonParserUtil.getPOSMasterSqlTranslateUpdate(company_id)
                + "SELECT 1 as result;");
            
            // Placeholders 1 to 11 set the columns in SET order.
            int count = 1;
            cs.setString(count++, customercardtype.getCustomerCardTypeName());
            cs.setString(count++, customercardtype.getCreatedDate());
            cs.setString(count++, customercardtype.getLastModifiedDate());
            cs.setLong(count++, customercardtype.getCreatedBy());
            cs.setLong(count++, customercardtype.getLastModifiedBy());
            cs.setLong(count++, customercardtype.getBranchId());
            cs.setString(count++, customercardtype.getImagePath());
            cs.setString(count++, customercardtype.getConditionEffective());
            cs.setInt(count++, customercardtype.getSort());
            cs.setString(count++, customercardtype.getDiscountType());
            cs.setDouble(count++, customercardtype.getDiscount());
            // Placeholder 12 is the WHERE customer_card_type_id.
            cs.setInt(count++, customercardtype.getCustomerCardTypeId());
            // Placeholders 13 to 17 feed the appended translation SQL: name, empty string, id,
            // language_id and the table name. With id 7 and language "en", the translation part
            // receives (name, "", 7, "en", "customer_card_type").
            cs.setString(count++, customercardtype.getCustomerCardTypeName());
            cs.setString(count++, "");
            cs.setLong(count++, customercardtype.getCustomerCardTypeId());
            cs.setString(count++, language_id);
            cs.setString(count++,"customer_card_type");
            
            rs = cs.executeQuery();
            if(rs.next()){
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("CustomerCardTypeModelSQL.updateByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns 1 when the type was deleted, -2 when any customer_card row still uses it (nothing is
     * deleted then), and -1 on SQLException.
     */
    @Override
    public int deleteByID(String company_id, String customer_card_type_id) {
        Connection connection = null;
        ResultSet rs  = null; 
        PreparedStatement cs = null;
        int uid = -1;
        
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The existence check, the translation delete and the base delete run in one batch.
            // Translation rows are removed before the base row, and both deletes are skipped when
            // a card references the type.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                     + " if(not exists(select customer_id from "+CommonService.getTableName(company_id,"customer_card" )+" where customer_card_type_id = ?)) begin "
                     + " delete " + CommonService.getTableName(company_id,"master_multi_language" )
                     + " where [master_id] = ? and master_table = 'customer_card_type' ; "
                     + " delete " + CommonService.getTableName(company_id,"customer_card_type" ) + " where [customer_card_type_id] = ? ;"
                     + " SELECT 1 as result; end else select -2 as result ; " );
            
            // The same id fills all three placeholders: the customer_card check, the
            // master_multi_language delete and the customer_card_type delete. For example, if one
            // customer_card row has type id 5, calling with "5" returns -2.
            cs.setString(1, customer_card_type_id);
            cs.setString(2, customer_card_type_id);
            cs.setString(3, customer_card_type_id);
            rs = cs.executeQuery();
            if(rs.next()){
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("CustomerCardTypeModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the caller's customercardtype from the row and returns 1, or returns -1 when no row
     * matches or any exception occurs. On -1 the object may be untouched.
     */
    @Override
    public int selectByID(String company_id, String language_id, String customer_card_type_id, CustomerCardType customercardtype) {
        Connection connection = null;
        ResultSet rs  = null; 
        PreparedStatement cs = null;
        int uid = -1;
        
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The left join keeps types with no translation for language_id, and isnull then falls
            // back to the base customer_card_type_name.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                     + " select "
                     + "  c.customer_card_type_id,isnull(m.master_name ,c.customer_card_type_name) as customer_card_type_name, "
                     + " c.created_date,c.last_modified_date,"
                     + " c.created_by,c.last_modified_by,"
                     + " c.branch_id,c.image_path "
                     + " ,c.condition_effective,c.sort,c.discount_type,c.discount"
                     + " from " + CommonService.getTableName(company_id,"customer_card_type") + "  as c "
                     + " left join " + CommonService.getTableName(company_id,"master_multi_language") + " as m on m.master_id = c.customer_card_type_id and m.master_table = 'customer_card_type' and m.language_id = ? "
                     + " where c.[customer_card_type_id] = ?" );
            
            // Parameter 1 is the language for the join, parameter 2 the id for the WHERE clause.
            cs.setString(1, language_id);
            cs.setString(2, customer_card_type_id);
            rs = cs.executeQuery();
            if(rs.next()){
                customercardtype.setCustomerCardTypeId(rs.getInt("customer_card_type_id"));
                customercardtype.setCustomerCardTypeName(rs.getString("customer_card_type_name"));
                customercardtype.setCreatedDate(rs.getString("created_date"));
                customercardtype.setLastModifiedDate(rs.getString("last_modified_date"));
                customercardtype.setCreatedBy(rs.getLong("created_by"));
                customercardtype.setLastModifiedBy(rs.getLong("last_modified_by"));
                customercardtype.setBranchId(rs.getLong("branch_id"));
                customercardtype.setImagePath(rs.getString("image_path"));
                customercardtype.setConditionEffective(rs.getString("condition_effective"));
                customercardtype.setDiscountType(rs.getString("discount_type"));
                customercardtype.setDiscount(rs.getDouble("discount"));
                customercardtype.setSort(rs.getInt("sort"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("CustomerCardTypeModelSQL.selectByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends one CustomerCardType per row to the caller's list and returns 1, or -1 on any
     * exception. The list is not cleared first, and rows added before a failure stay in it.
     */
    @Override
    public int selectAll(String company_id, String language_id, List<CustomerCardType> listCustomerCardType) {
        
        Connection connection = null;
        ResultSet rs  = null; 
        PreparedStatement cs = null;
        int uid = -1;
        
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Sorting is by the translated name, so types with no translation for language_id have
            // a NULL master_name; SQL Server puts NULLs first in ascending order.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                     + " select "
                     + " c.customer_card_type_id,isnull(m.master_name ,c.customer_card_type_name) as customer_card_type_name, "
                     + " c.created_date,c.last_modified_date,"
                     + " c.created_by,c.last_modified_by,"
                     + " c.branch_id, c.image_path,"
                     + "c.condition_effective,c.sort,c.discount_type,c.discount "
                     + " from " + CommonService.getTableName(company_id,"customer_card_type") + "  as c "
                     + " left join " + CommonService.getTableName(company_id,"master_multi_language") + " as m on m.master_id = c.customer_card_type_id and m.master_table = 'customer_card_type' and m.language_id = ? "
                     + " order by m.master_name" );
            cs.setString(1, language_id);
            rs = cs.executeQuery();
            // A new object is built for each row so list entries never share state.
            while(rs.next()){
                CustomerCardType customercardtype = new CustomerCardType();
                customercardtype.setCustomerCardTypeId(rs.getInt("customer_card_type_id"));
                customercardtype.setCustomerCardTypeName(rs.getString("customer_card_type_name"));
                customercardtype.setCreatedDate(rs.getString("created_date"));
                customercardtype.setLastModifiedDate(rs.getString("last_modified_date"));
                customercardtype.setCreatedBy(rs.getLong("created_by"));
                customercardtype.setLastModifiedBy(rs.getLong("last_modified_by"));
                customercardtype.setBranchId(rs.getLong("branch_id"));
                customercardtype.setImagePath(rs.getString("image_path"));
                customercardtype.setConditionEffective(rs.getString("condition_effective"));
                customercardtype.setSort(rs.getInt("sort"));
                customercardtype.setDiscountType(rs.getString("discount_type"));
                customercardtype.setDiscount(rs.getDouble("discount"));
                listCustomerCardType.add(customercardtype);
            }
            // Reached even when no rows match, so an empty list still returns 1.
            uid = 1;
        } catch (Exception ex) {
            logger.error("CustomerCardTypeModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    
    
}
