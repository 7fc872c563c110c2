/*
 * Stores and reads delivery method rows per company through SQL Server batches, and keeps a
 * per-language name and fee text alongside each row. Every method opens its own connection from
 * SQLConnFactory keyed by company_id and builds table names through CommonService.getTableName. It
 * closes the result set, statement and connection in finally, so calls share no state apart from
 * the singleton instance. Writes return the new id or 1. Reads fill caller-supplied objects or
 * lists and return 1. Failures are logged, not thrown, and usually show up as a -1 result.
 */
package com.mitanor.delivery_service;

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
 * Implements DeliveryMethodsModel; callers reach it through getInstance rather than the implicit
 * public constructor.
 */
public class DeliveryMethodsModelSQL implements DeliveryMethodsModel {
    
    /**
     * Lazily created shared instance, read without the lock once it has been set.
     */
    private static DeliveryMethodsModelSQL _instance = null;

    /**
     * Static lock guarding the first construction in getInstance, shared by all callers.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    
    /**
     * Returns the shared instance and creates it on the first call. The outer null check skips
     * locking once the instance exists. The inner check, made while holding createLock_, stops a
     * thread that waited for the lock from building a second instance after another thread already
     * did.
     */
    public static DeliveryMethodsModelSQL getInstance() throws IOException {
        if (_instance == null) {

            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new DeliveryMethodsModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * Inserts one row and, when the batch returns a positive identity, adds its translation row on
     * the same connection. Returns the new delivery_method_id. It returns 0 if SCOPE_IDENTITY
     * yields NULL, because getInt maps SQL NULL to 0 and the translation step is then skipped. It
     * returns -1 if the batch gives no row or throws before the id is read.
     */
    @Override
    public int insert(String company_id,DeliveryMethods deliverymethods) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON drops the insert's row-count result, so the first result executeQuery
            // meets is the SCOPE_IDENTITY select; otherwise executeQuery would face an update
            // count first.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " insert into "
                    + CommonService.getTableName(company_id, "delivery_methods")
                    + "( branch_id "
                    + " ,[delivery_method_name] "
                    + " ,[shipping_fee_text] "
                    + " ,[logo_path] "
                    + " ,[created_date] "
                    + " ,[created_by] "
                    + " ,[is_active] "
                    + " ,[position] "
                    + " ,[delivery_method_key]) "
                    + " values (?,?,?,?,?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result;");
            
            // count walks the nine placeholders in column order, so adding a column means adding a
            // setter at the matching position.
            int count = 1;
            cs.setLong(count++, deliverymethods.getBranchId());
            cs.setString(count++, UtilityConvert.ConvertString(deliverymethods.getDeliveryMethodName())); 
            cs.setString(count++, UtilityConvert.ConvertString(deliverymethods.getShippingFeeText())); 
            cs.setString(count++, UtilityConvert.ConvertString(deliverymethods.getLogoPath())); 
            // created_date comes from CommonService.getCurrentDate, not from the object, so any
            // created date already set on deliverymethods is ignored.
            cs.setString(count++, CommonService.getCurrentDate()); 
            cs.setLong(count++, deliverymethods.getCreatedBy());
            cs.setInt(count++, deliverymethods.getIsActive());
            cs.setInt(count++, deliverymethods.getPosition());
            cs.setString(count++, UtilityConvert.ConvertString(deliverymethods.getDeliveryMethodKey())); 
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
                if (uid > 0) {
                    count = 1;
                    // The first result set and statement are closed before cs is reassigned,
                    // because finally only closes whatever rs and cs last point to.
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    // The per-company translation insert SQL from JsonParserUtil takes four values
                    // in this order: new id, table name 'delivery_methods', name, fee text.
                    cs = connection.prepareStatement(JsonParserUtil.getPOSMasterSqlTranslateAdd(company_id));
                    cs.setLong(count++, uid);
                    cs.setString(count++,"delivery_methods");
                    cs.setString(count++, UtilityConvert.ConvertString(deliverymethods.getDeliveryMethodName()) );
                    cs.setString(count++, UtilityConvert.ConvertString(deliverymethods.getShippingFeeText()) );
                    cs.execute();
                }
            }
        } catch (SQLException ex) {
            // Errors are only logged. uid stays -1 if the insert itself failed, but keeps the new
            // id if only the translation step threw.
            logger.error("DeliveryMethodsModelSQL.insert : "+ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Inserts each element in list order using the same two steps as the single insert, and
     * returns the id of the last row inserted; an empty list returns -1. The first SQLException
     * stops the loop and uid is not reset, so a failure in the third element's insert returns the
     * second element's id.
     */
    @Override
    public int insert(String company_id,List<DeliveryMethods> list_) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Read once before the loop, so every row in this call gets the same created_date.
            String current_date = CommonService.getCurrentDate();
            connection = SQLConnFactory.getConnection(company_id);
            DeliveryMethods deliverymethods;
            for (int i = 0; i < list_.size(); i++) {
                // Closes the statement and result set left from the previous iteration before
                // preparing a new one; on the first pass both are still null.
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + " insert into " 
                        + CommonService.getTableName(company_id, "delivery_methods")
                        + "(branch_id "
                        + " ,[delivery_method_name] "
                        + " ,[shipping_fee_text] "
                        + " ,[logo_path] "
                        + " ,[created_date] "
                        + " ,[created_by] "
                        + " ,[is_active] "
                        + " ,[position] "
                        + " ,[delivery_method_key]) "
                        + " values (?,?,?,?,?,?,?,?,?); "
                        + " SELECT SCOPE_IDENTITY() as result;");                        
                int count = 1;
                deliverymethods = list_.get(i);                
                cs.setLong(count++, deliverymethods.getBranchId());
                cs.setString(count++, UtilityConvert.ConvertString(deliverymethods.getDeliveryMethodName()));
                cs.setString(count++, UtilityConvert.ConvertString(deliverymethods.getShippingFeeText()));
                cs.setString(count++, UtilityConvert.ConvertString(deliverymethods.getLogoPath()));
                cs.setString(count++, current_date);
                cs.setLong(count++, deliverymethods.getCreatedBy());
                cs.setInt(count++, deliverymethods.getIsActive());
                cs.setInt(count++, deliverymethods.getPosition());
                cs.setString(count++, deliverymethods.getDeliveryMethodKey());
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                    //add multilanguage
                    if (uid > 0) {
                        count = 1;
                        SQLConnFactory.safeClose(rs);
                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement(JsonParserUtil.getPOSMasterSqlTranslateAdd(company_id));
                        cs.setLong(count++, uid);
                        cs.setString(count++,"delivery_methods");
                        cs.setString(count++, UtilityConvert.ConvertString(deliverymethods.getDeliveryMethodName()) );
                        cs.setString(count++, UtilityConvert.ConvertString(deliverymethods.getShippingFeeText()) );
                        cs.execute();                        
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("DeliveryMethodsModelSQL.insert : "+ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Updates the row identified by getDeliveryMethodId, together with its translation for
     * language_id, in one batch. Returns 1 when the batch completes and -1 on SQLException. The
     * trailing SELECT 1 runs whether or not any row matched, so 1 does not prove the id exists.
     */
    @Override
    public int updateByID(String company_id,String language_id,DeliveryMethods deliverymethods) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The translation update SQL is spliced between the update and SELECT 1, so its
            // placeholders continue numbering after the nine update parameters.
            cs = connection.prepareStatement("SET NOCOUNT ON ; " 
                    + " update "
                    + CommonService.getTableName(company_id, "delivery_methods")
                    + " set [branch_id] = ? "
                    + " ,[delivery_method_name] = ? "
                    + " ,[shipping_fee_text] = ? "
                    + " ,[logo_path] = ? "
                    + " ,[created_by] = ? "
                    + " ,[is_active] = ? "
                    + " ,[position] = ? "
                    + " ,[delivery_method_key] = ? "
                    + " where delivery_method_id = ? ; "
                    + JsonParserUtil.getPOSMasterSqlTranslateUpdate(company_id)
                    + "SELECT 1 as result;");
            int count = 1;
            cs.setLong(count++ , deliverymethods.getBranchId()); 
            cs.setString(count++ , UtilityConvert.ConvertString(deliverymethods.getDeliveryMethodName())); 
            cs.setString(count++ , UtilityConvert.ConvertString(deliverymethods.getShippingFeeText())); 
            cs.setString(count++ , deliverymethods.getLogoPath()); 
            // created_by is overwritten on every update with the object's current value.
            cs.setLong(count++ , deliverymethods.getCreatedBy()); 
            cs.setInt(count++ , deliverymethods.getIsActive()); 
            cs.setInt(count++ , deliverymethods.getPosition()); 
            cs.setString(count++ , deliverymethods.getDeliveryMethodKey()); 
            cs.setLong(count++ , deliverymethods.getDeliveryMethodId());
            //translate
            cs.setString(count++,UtilityConvert.ConvertString(deliverymethods.getDeliveryMethodName()));
            cs.setString(count++,UtilityConvert.ConvertString(deliverymethods.getShippingFeeText()));                
            // Positions 12 to 14 select the translation row to change (id, language_id, table
            // name). Positions 10 and 11 above carry its new name and fee text.
            cs.setLong(count++ , deliverymethods.getDeliveryMethodId());
            cs.setString(count++ , language_id); 
            cs.setString(count++ , "delivery_methods"); 
            
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("DeliveryMethodsModelSQL.updateByID : "+ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);

        }
        return uid;
    }

    /**
     * Deletes every translation row of this delivery method, in all languages, and then the row
     * itself, in one batch. Both placeholders take the same id string. Returns 1 whenever the
     * batch completes, even if nothing matched, and -1 on SQLException.
     */
    @Override
    public int deleteByID(String company_id,String delivery_method_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " delete " 
                    + CommonService.getTableName(company_id, "master_multi_language") 
                    + " where [master_id] = ? and master_table = 'delivery_methods' ; "  
                    + " delete " 
                    + CommonService.getTableName(company_id, "delivery_methods")
                    + " where [delivery_method_id] = ? ; "
                    + "SELECT 1 as result;");

            cs.setString(1, delivery_method_id);
            cs.setString(2, delivery_method_id);

            rs = cs.executeQuery();

            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("DeliveryMethodsModelSQL.deleteByID : "+ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Copies the row with delivery_method_id into the caller's object and returns 1, or returns -1
     * when no row matches or anything throws. Name and fee text come from the translation for
     * language_id when one exists, and isnull falls back to the base columns otherwise. For
     * example, a language with no translation for id 5 still gets row 5's stored name.
     */
    @Override
    public int selectByID(String company_id,String language_id,String delivery_method_id, DeliveryMethods deliverymethods) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select "
                    + " c.delivery_method_id, c.branch_id "
                    + " , "
                    + " isnull(m.master_name,c.delivery_method_name) as delivery_method_name "
                    + " , "
                    + " isnull(m.master_description,c.shipping_fee_text) as shipping_fee_text "
                    + " , "
                    + " c.logo_path"
                    + ", c.created_date"
                    + ", c.created_by"
                    + ", c.is_active"
                    + ", c.position"
                    + ", c.delivery_method_key "
                    + " from "+CommonService.getTableName(company_id,"delivery_methods")+" as c "
                    + " left join "+CommonService.getTableName(company_id,"master_multi_language")+" as m "
                    + " on m.master_id = c.delivery_method_id and m.master_table = 'delivery_methods' and m.language_id = ? "
                    + " where c.[delivery_method_id] = ? ");
            
            cs.setString(1, language_id);
            cs.setString(2, delivery_method_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                deliverymethods.setDeliveryMethodId(rs.getInt("delivery_method_id"));
                deliverymethods.setBranchId(rs.getInt("branch_id"));
                deliverymethods.setDeliveryMethodName(rs.getString("delivery_method_name"));
                deliverymethods.setShippingFeeText(rs.getString("shipping_fee_text"));
                deliverymethods.setLogoPath(rs.getString("logo_path"));
                deliverymethods.setCreatedDate(rs.getString("created_date"));
                deliverymethods.setCreatedBy(rs.getLong("created_by"));
                deliverymethods.setIsActive(rs.getInt("is_active"));
                deliverymethods.setPosition(rs.getInt("position"));
                deliverymethods.setDeliveryMethodKey(rs.getString("delivery_method_key"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("DeliveryMethodsModelSQL.selectByID : "+ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends to listDeliveryMethods the active delivery methods a branch may offer, ordered by
     * position. Returns 1 even when none match, and -1 on exception. The list is not cleared
     * first, and rows read before an exception stay in it.
     */
    @Override
    public int selectAll(String company_id,String language_id,String branch_id ,DeliveryMethods obj,List<DeliveryMethods> listDeliveryMethods) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            // obj may be null, and an is_active of -1 adds no filter. Because the query already
            // requires is_active = 1, any other value such as 0 leaves the result empty.
            String sql = "";
            if(obj != null){
                if(obj.getIsActive() != -1){
                    sql += " and c.is_active = "+String.valueOf(obj.getIsActive());
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            // The temp subquery picks carrier config rows valued '1' for one of four active keys;
            // its branch expression yields 0 whether or not a branch-0 row exists. Joining on
            // config_group = delivery_method_key keeps 'carriers/pickupatstore' only when its
            // config is enabled, while 'carriers/deliveryathome' is always kept. The branch filter
            // uses branch_id when delivery_methods has rows for it and falls back to 0 otherwise.
            // For example, branch '7' with no rows of its own lists branch 0's methods.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select "
                    + " c.delivery_method_id, c.branch_id"
                    + ", "
                    + " isnull(m.master_name,c.delivery_method_name) as delivery_method_name "
                    + " , "
                    + " isnull(m.master_description,c.shipping_fee_text) as shipping_fee_text "
                    + " , "
                    + " c.logo_path"
                    + ", c.created_date"
                    + ", c.created_by"
                    + ", c.is_active"
                    + ", c.position"
                    + ", c.delivery_method_key "
                    + " from " +CommonService.getTableName(company_id,"delivery_methods")+" as c "
                    + " left join "+CommonService.getTableName(company_id,"master_multi_language")+" as m "
                    + " on m.master_id = c.delivery_method_id and m.master_table = 'delivery_methods' and m.language_id = ? "
                    + " left join (" +
                    "            select * " +
                    "            from "+CommonService.getTableName(company_id,"core_config_data")+" " +
                    "            where cast(config_value as varchar(max)) = '1' " +
                    "            and branch_id  = isnull((select top 1 branch_id from "+CommonService.getTableName(company_id,"core_config_data")+" where branch_id = 0),0) and config_group like 'carriers/%' " +
                    "            and "
                    + "            (	"
                    + "             config_key = 'carriers/freeshipping/active'"
                    + "             or config_key = 'carriers/flatrate/active'"
                    + "             or config_key = 'carriers/tablerate/active'"
                    + "             or config_key = 'carriers/pickupatstore/active' "
                    + "            )" +
                    "    ) as temp on temp.config_group = delivery_method_key "
                    + " where " +
                    "     ((not temp.config_id is null and c.delivery_method_key = 'carriers/pickupatstore') or c.delivery_method_key = 'carriers/deliveryathome') " +
                    "     and c.is_active = 1 " +
                    "     and c.branch_id = isnull((select top 1 branch_id from "+CommonService.getTableName(company_id,"delivery_methods")+" where branch_id = ?),0) "+sql 
                    + " order by c.position asc ");
            // Placeholder 1 is the language in the translation join; placeholder 2 is the branch
            // inside the fallback subquery.
            cs.setString(1, language_id);
            cs.setString(2, branch_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                DeliveryMethods deliverymethods = new DeliveryMethods();
                deliverymethods.setDeliveryMethodId(rs.getInt("delivery_method_id"));
                deliverymethods.setBranchId(rs.getInt("branch_id"));
                deliverymethods.setDeliveryMethodName(rs.getString("delivery_method_name"));
                deliverymethods.setShippingFeeText(rs.getString("shipping_fee_text"));
                deliverymethods.setLogoPath(rs.getString("logo_path"));
                deliverymethods.setCreatedDate(rs.getString("created_date"));
                deliverymethods.setCreatedBy(rs.getLong("created_by"));
                deliverymethods.setIsActive(rs.getInt("is_active"));
                deliverymethods.setPosition(rs.getInt("position"));
                deliverymethods.setDeliveryMethodKey(rs.getString("delivery_method_key"));
                listDeliveryMethods.add(deliverymethods);                
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("DeliveryMethodsModelSQL.selectAll : "+ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Reads like selectAll but without the carrier config join, the branch-0 fallback or the fixed
     * is_active = 1, so it lists every method of exactly branch_id. obj's is_active, when not -1,
     * is the only extra filter; for example, 0 lists just the inactive ones. Return values and
     * list handling match selectAll.
     */
    @Override
    public int selectSearchAll(String company_id,String language_id,String branch_id,DeliveryMethods obj,List<DeliveryMethods> listDeliveryMethods) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            String sql = "";
            if(obj != null){
                if(obj.getIsActive() != -1){
                    sql += " and c.is_active = "+String.valueOf(obj.getIsActive());
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select "
                    + " c.delivery_method_id, c.branch_id"
                    + ", "
                    + " isnull(m.master_name,c.delivery_method_name) as delivery_method_name "
                    + " , "
                    + " isnull(m.master_description,c.shipping_fee_text) as shipping_fee_text "
                    + " , "
                    + " c.logo_path"
                    + ", c.created_date"
                    + ", c.created_by"
                    + ", c.is_active"
                    + ", c.position"
                    + ", c.delivery_method_key "
                    + " from " +CommonService.getTableName(company_id,"delivery_methods")+" as c "
                    + " left join "+CommonService.getTableName(company_id,"master_multi_language")+" as m "
                    + " on m.master_id = c.delivery_method_id and m.master_table = 'delivery_methods' and m.language_id = ? "
                    + " where c.branch_id = ?"
                    + " "+sql 
                    + " order by c.position asc ");
            cs.setString(1, language_id);
            cs.setString(2, branch_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                DeliveryMethods deliverymethods = new DeliveryMethods();
                deliverymethods.setDeliveryMethodId(rs.getInt("delivery_method_id"));
                deliverymethods.setBranchId(rs.getInt("branch_id"));
                deliverymethods.setDeliveryMethodName(rs.getString("delivery_method_name"));
                deliverymethods.setShippingFeeText(rs.getString("shipping_fee_text"));
                deliverymethods.setLogoPath(rs.getString("logo_path"));
                deliverymethods.setCreatedDate(rs.getString("created_date"));
                deliverymethods.setCreatedBy(rs.getLong("created_by"));
                deliverymethods.setIsActive(rs.getInt("is_active"));
                deliverymethods.setPosition(rs.getInt("position"));
                deliverymethods.setDeliveryMethodKey(rs.getString("delivery_method_key"));
                listDeliveryMethods.add(deliverymethods);                
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("DeliveryMethodsModelSQL.selectSearchAll : "+ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Counts, in one two-query batch, the enabled shipping carrier keys (free shipping, flat rate,
     * table rate) and the enabled pick-up at store key in the branch-0 config. Returns 1 when both
     * counts are positive, 0 when either is zero, and -1 on exception. For example, flat rate on
     * and pick-up off gives v1 = 1, v2 = 0 and a result of 0.
     */
    @Override
    public int checkValidGetListMobile(String company_id,StringBuilder at_home,StringBuilder at_store) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String sql = " select count(config_id) as shipping_config  " +
              " from "+CommonService.getTableName(company_id,"core_config_data")+" " +
              " where cast(config_value as varchar(max)) = '1' and " +
              "	branch_id  = isnull((select top 1 branch_id from "+CommonService.getTableName(company_id,"core_config_data")+" where branch_id = 0),0) " +
              "	and config_group like 'carriers/%' " +
              "	and  " +
              "	(	" +
              "		config_key = 'carriers/freeshipping/active' or " +
              "		config_key = 'carriers/flatrate/active' or  " +
              "		config_key = 'carriers/tablerate/active'  " +
              "	) ; " +
              " select count(config_id) as shipping_config  " +
              " from "+CommonService.getTableName(company_id,"core_config_data")+" " +
              " where cast(config_value as varchar(max)) = '1' and " +
              "	branch_id  = isnull((select top 1 branch_id from "+CommonService.getTableName(company_id,"core_config_data")+" where branch_id = 0),0) " +
              "	and config_group like 'carriers/%' " +
              "	and config_key = 'carriers/pickupatstore/active' ; ";            
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            // With NOCOUNT on, each select yields a result set, so execute returns true for the
            // first and getMoreResults true for the second.
            boolean kq = cs.execute();
            int v1 = 0,v2 = 0;            
            if(kq){ //v1: active shipping carriers
                rs = cs.getResultSet();
                if(rs.next()){
                    v1 = rs.getInt("shipping_config");
                }
                // By JDBC default, getMoreResults closes the current result set before moving on,
                // so reassigning rs below leaves the first one closed.
                kq = cs.getMoreResults();
                if(kq){ //v2: pick-up at store
                    rs = cs.getResultSet();
                    if(rs.next()){
                        v2 = rs.getInt("shipping_config");
                    }
                }
            }    
            if(v2 > 0 && v1 > 0){ //both shipping and pick-up at store are enabled
                uid = 1 ;
            }else{
                uid = 0;
            }
            
        } catch (Exception ex) {
            logger.error("DeliveryMethodsModelSQL.checkValidGetListMobile : "+ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
