/*
 * Stores payment methods and their detail rows in per-company SQL Server tables, and reads them
 * back with localized name, description and bank fields from a translation table. Each public
 * method opens its own connection for company_id through SQLConnFactory and resolves table names
 * with CommonService.getTableName. It then runs one multi-statement batch that starts with SET
 * NOCOUNT ON, and closes the result set, statement and connection in finally. Header and detail
 * rows are linked by payment_method_id, while translation rows are linked by auto_id, so
 * updateByID and deleteByID need both keys of obj to describe the same row. Writes report status
 * codes: an identity or 1 on success, -2 for a duplicate or a referencing contract, and -1 on
 * error. Reads fill objects and lists supplied by the caller.
 */
package com.mitanor.sms_payment_method;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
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
 * The only instance field is the logger, so an instance carries no per-call state, and concurrent
 * calls each work on their own connection, statement and result set.
 */
public class SmsPaymentMethodModelSQL implements SmsPaymentMethodModel
{
    //Logger
    protected final Logger logger = Logger.getLogger(getClass());
    
    /**
     * Created lazily by getInstance and reused afterwards; the public constructor does not set it.
     */
    private static SmsPaymentMethodModelSQL _instance = null;
    /**
     * Guards only the creation of _instance inside getInstance.
     */
    private static final Lock createLock_ = new ReentrantLock();
    
    public SmsPaymentMethodModelSQL() {}
    
    public static SmsPaymentMethodModelSQL getInstance() throws IOException
    {
        // The unlocked null check skips the lock once the instance exists. The second check under
        // the lock keeps two threads that both saw null from each creating an instance.
        if (_instance == null) 
        {
            createLock_.lock();
            try 
            {
                if (_instance == null) _instance = new SmsPaymentMethodModelSQL();
            } 
            finally
            {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Returns the new header auto_id (from SCOPE_IDENTITY) when the row is inserted. Returns -2
     * when a row with the same payment_method_id already exists, and -1 on an SQL error or when no
     * result row comes back. The detail list must be non-null; an empty list skips the detail
     * inserts.
     */
    @Override
    public long insert(String company_id, SmsPaymentMethod obj)
    {
        long result;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        // Starts at -1, so a batch that yields no row, or fails before a row is read, reports an
        // error.
        result = -1;
        try 
        {            
            connection = SQLConnFactory.getConnection(company_id);
            // The existence check and the insert run in one batch, which returns a single
            // one-column row. That row holds the new SCOPE_IDENTITY for the header, or -2 when
            // payment_method_id is already taken, in which case nothing is written.
            cs = connection.prepareStatement(""
                    + "SET NOCOUNT ON; \n" +
                    "  if(not exists(select payment_method_id from " + CommonService.getTableName(company_id, "sms_payment_method") + " where payment_method_id = ? )) \n" +
                    "  begin \n" +
                    "  insert into " + CommonService.getTableName(company_id, "sms_payment_method") + "( [payment_method_id] ,[payment_method_name] ,[payment_type] ,[bank_name] ,[bank_address] ,[account_holder] ,[account_number] ,[description] ,[status] ,[is_default]) " +
                    " values (?,?,?,?,?,?,?,?,?,?); " +
                    " SELECT SCOPE_IDENTITY() as result; " +
                    " end \n" +
                    "  else select -2 as result; \n "
            );                  
            int count =1;
            
            // The first placeholder belongs to the existence check, so payment_method_id is bound
            // twice: once for the check and once as the first inserted column.
            cs.setString(count++, obj.getPaymentMethodId());

            cs.setString(count++, obj.getPaymentMethodId());
            cs.setString(count++, UtilityConvert.ConvertString(obj.getPaymentMethodName()));
            cs.setInt(count++, obj.getPaymentType());
            cs.setString(count++, UtilityConvert.ConvertString(obj.getBankName()));
            cs.setString(count++, UtilityConvert.ConvertString(obj.getBankAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(obj.getAccountHolder()));
            cs.setString(count++, UtilityConvert.ConvertString(obj.getAccountNumber()));
            cs.setString(count++, UtilityConvert.ConvertString(obj.getDescription()));
            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(obj.getStatus()));
            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(obj.getIsDefault()));
            
            rs = cs.executeQuery();
            if (rs.next())
            { 
                // SCOPE_IDENTITY comes back as a numeric column and is read here as a long. A
                // value above 0 is the new header key, and -2 is the duplicate marker.
                result = rs.getLong(1);
                if(result>0){obj.setAutoId(result);}
                
                 // Only a real insert reaches the translation and detail steps. For -2 both are
                 // skipped, and obj keeps whatever auto_id it already had.
                 if (result > 0)
                {

                    count = 1;
                    // The header statement is closed before cs is reused for the next statement on
                    // the same connection.
                    SQLConnFactory.safeClose(cs);
                    // The translation insert text comes from JsonParserUtil, and its placeholders
                    // must follow this binding order: header auto_id, the master table name, then
                    // name, description, bank name, bank address and an empty string, seven values
                    // in all.
                    cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id));
                    cs.setLong(count++, obj.getAutoId());
                    // This literal must match the master_table value that the reads join on and
                    // that deleteByID deletes by.
                    cs.setString(count++, "sms_payment_method");
                    cs.setString(count++,UtilityConvert.ConvertString(obj.getPaymentMethodName() ));
                    cs.setString(count++,UtilityConvert.ConvertString( obj.getDescription() ));
                    cs.setString(count++,UtilityConvert.ConvertString( obj.getBankName() ));
                    cs.setString(count++,UtilityConvert.ConvertString( obj.getBankAddress() ));
                    
                    cs.setString(count++, "");
                    cs.execute(); 
                }
                
                // The detail list is dereferenced only after a successful header insert, so a null
                // list raises NullPointerException only in that case. The SQLException handler
                // does not catch it, but finally still closes the connection.
                if(result > 0 && obj.getSmsPaymentMethodDetailList().size()>0)
                {
                    obj.setAutoId(result);
                    SQLConnFactory.safeClose(cs);
                    // One prepared statement serves every detail; each pass of the loop restarts
                    // count at 1 and rebinds all eleven placeholders before executing.
                    cs = connection.prepareStatement(""
                        + "SET NOCOUNT ON; " +
                        " insert into " + CommonService.getTableName(company_id, "sms_payment_method_detail") + "( [payment_method_id] ,[payment_number] ,[payment_type] ,[payment_value] ,[payment_cycle] ,[payment_cycle_unit] ,[bank_name] ,[bank_address] ,[account_holder] ,[account_number] ,[description]) " +
                        " values (?,?,?,?,?,?,?,?,?,?,?); " +
                        " SELECT SCOPE_IDENTITY() as result;"
                    );
                    for (int i = 0; i<obj.getSmsPaymentMethodDetailList().size(); i++)
                    {
                        count = 1;
                        // Each detail row is inserted with the header's payment_method_id rather
                        // than any id held on the detail object, which ties the detail to this
                        // header.
                        SmsPaymentMethodDetail smsPaymentMethodDetail = obj.getSmsPaymentMethodDetailList().get(i);
                        //INSERT

                        cs.setString(count++, UtilityConvert.ConvertString(obj.getPaymentMethodId()));
                        cs.setInt(count++, UtilityConvert.ConvertInteger(smsPaymentMethodDetail.getPaymentNumber()));
                        cs.setString(count++, UtilityConvert.ConvertString(smsPaymentMethodDetail.getPaymentType()));
                        cs.setDouble(count++, UtilityConvert.ConvertDouble(smsPaymentMethodDetail.getPaymentValue()));
                        cs.setInt(count++, UtilityConvert.ConvertInteger(smsPaymentMethodDetail.getPaymentCycle()));
                        cs.setInt(count++, UtilityConvert.ConvertInteger(smsPaymentMethodDetail.getPaymentCycleUnit()));
                        cs.setString(count++, UtilityConvert.ConvertString(smsPaymentMethodDetail.getBankName()));
                        cs.setString(count++, UtilityConvert.ConvertString(smsPaymentMethodDetail.getBankAddress()));
                        cs.setString(count++, UtilityConvert.ConvertString(smsPaymentMethodDetail.getAccountHolder()));
                        cs.setString(count++, UtilityConvert.ConvertString(smsPaymentMethodDetail.getAccountNumber()));
                        cs.setString(count++, UtilityConvert.ConvertString(smsPaymentMethodDetail.getDescription()));

                        // Each execution returns the detail's own SCOPE_IDENTITY, which is written
                        // back into the matching list element while result keeps the header id.
                        rs = cs.executeQuery();
                        if (rs.next())
                        {
                            long detail_id = rs.getLong(1);
                            obj.getSmsPaymentMethodDetailList().get(i).setSmsPaymentMethodDetailId(detail_id);
                        }
                    }
                }
            }
            
        } catch (SQLException ex) { 
            // Overrides any earlier positive value, so an error in the translation or a detail
            // insert reports -1 even though the header insert had already run.
            result = -1;
            logger.error("SmsPaymentMethodModelSQL.insert : " + ex.getMessage(), ex ); 
        } 
        finally
        {
            // Runs on every path, including the -2 and error cases, handing rs, cs and the
            // connection to SQLConnFactory.safeClose.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return  result;
    }

    /**
     * Works as a replace. The batch deletes the details under the row's stored payment_method_id,
     * updates the header by auto_id, deletes every detail with the bound payment_method_id, applies
     * the translation update, then re-inserts the details from obj. An empty detail list therefore
     * leaves the method with no details. The trailing SELECT 1
     * makes the result 1 whenever the batch runs, even if auto_id matched no row. Unlike insert, a
     * non-empty detail list changes the returned value to the last detail identity.
     */
    @Override
    public long updateByID(String company_id, String language_id, SmsPaymentMethod obj)
    {
        long result;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        // Stays -1 if the batch fails or yields no row.
        result = -1;
        try 
        {
            
            connection = SQLConnFactory.getConnection(company_id);
            // Placeholder order across the whole batch is: auto_id for the delete of the details
            // under the stored payment_method_id, the 10 SET values, auto_id for the where clause,
            // payment_method_id for the detail delete, then the translation statement's own
            // parameters.
            cs = connection.prepareStatement(""                    
                    + "SET NOCOUNT ON ; " +
                    "delete " + CommonService.getTableName(company_id, "sms_payment_method_detail") + " where [payment_method_id] in ( select payment_method_id from " + CommonService.getTableName(company_id, "sms_payment_method") + " where auto_id = ? ) ; " +
                    "update " + CommonService.getTableName(company_id, "sms_payment_method") + " set [payment_method_id] = ? ,[payment_method_name] = ? ,[payment_type] = ? ,[bank_name] = ? ,[bank_address] = ? ,[account_holder] = ? ,[account_number] = ? ,[description] = ? ,[status] = ? ,[is_default] = ? where auto_id = ? ; " +
                    "delete " + CommonService.getTableName(company_id, "sms_payment_method_detail") + " where [payment_method_id] = ? ; "+
                    JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id) +
                    "SELECT 1 as result;"
            );                                
            int count =1;
            
            // The first auto_id feeds the subquery of the first delete. That subquery reads the
            // payment_method_id stored on the row before the update, so details under an old id
            // are removed even when obj carries a new payment_method_id.
            cs.setLong(count++, obj.getAutoId());
            cs.setString(count++, obj.getPaymentMethodId());
            cs.setString(count++, UtilityConvert.ConvertString(obj.getPaymentMethodName()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(obj.getPaymentType()));
            cs.setString(count++, UtilityConvert.ConvertString(obj.getBankName()));
            cs.setString(count++, UtilityConvert.ConvertString(obj.getBankAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(obj.getAccountHolder()));
            cs.setString(count++, UtilityConvert.ConvertString(obj.getAccountNumber()));
            cs.setString(count++, UtilityConvert.ConvertString(obj.getDescription()));
            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(obj.getStatus()));
            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(obj.getIsDefault()));

            // Second auto_id: the WHERE clause of the header update.
            cs.setLong(count++, obj.getAutoId());
            //delete

            cs.setString(count++, obj.getPaymentMethodId());
                
            // The translation update takes name, description, bank name, bank address and an empty
            // string, then auto_id, language_id and the master table name. This order differs from
            // the add statement in insert, so each must follow its own SQL text from
            // JsonParserUtil.
            cs.setString(count++, UtilityConvert.ConvertString(obj.getPaymentMethodName() ));
            cs.setString(count++,UtilityConvert.ConvertString( obj.getDescription() ));
            cs.setString(count++,UtilityConvert.ConvertString( obj.getBankName() ));
            cs.setString(count++,UtilityConvert.ConvertString( obj.getBankAddress() ));
            
            cs.setString(count++, "");
            
            cs.setLong(count++, obj.getAutoId());
            cs.setString(count++, language_id);
            cs.setString(count++, "sms_payment_method");

            // With NOCOUNT on, the deletes and the update produce no update counts, so
            // executeQuery receives the row of the trailing SELECT as its result.
            rs = cs.executeQuery();
            if (rs.next())
            { 
                result = rs.getLong(1);
                if(result>0)//thanh cong
                {

                    // A null detail list raises NullPointerException here, after the batch has
                    // already committed its deletes and update to the statement; the SQLException
                    // handler does not catch it.
                    if(obj.getSmsPaymentMethodDetailList().size()>0)
                    {
                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement(""
                            + "SET NOCOUNT ON; " +
                            " insert into " + CommonService.getTableName(company_id, "sms_payment_method_detail") + "( [payment_method_id] ,[payment_number] ,[payment_type] ,[payment_value] ,[payment_cycle] ,[payment_cycle_unit] ,[bank_name] ,[bank_address] ,[account_holder] ,[account_number] ,[description]) " +
                            " values (?,?,?,?,?,?,?,?,?,?,?); " +
                            " SELECT SCOPE_IDENTITY() as result;"
                        );
                        // Example: two details whose inserts return identities 57 and 58 set those
                        // ids on the two list elements and leave result at 58.
                        for (int i = 0; i<obj.getSmsPaymentMethodDetailList().size(); i++)
                        {
                            count = 1;
                            SmsPaymentMethodDetail smsPaymentMethodDetail = obj.getSmsPaymentMethodDetailList().get(i);
                            //INSERT

                            cs.setString(count++, UtilityConvert.ConvertString(obj.getPaymentMethodId()));
                            cs.setInt(count++, UtilityConvert.ConvertInteger(smsPaymentMethodDetail.getPaymentNumber()));
                            cs.setString(count++, UtilityConvert.ConvertString(smsPaymentMethodDetail.getPaymentType()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(smsPaymentMethodDetail.getPaymentValue()));
                            cs.setInt(count++, UtilityConvert.ConvertInteger(smsPaymentMethodDetail.getPaymentCycle()));
                            cs.setInt(count++, UtilityConvert.ConvertInteger(smsPaymentMethodDetail.getPaymentCycleUnit()));
                            cs.setString(count++, UtilityConvert.ConvertString(smsPaymentMethodDetail.getBankName()));
                            cs.setString(count++, UtilityConvert.ConvertString(smsPaymentMethodDetail.getBankAddress()));
                            cs.setString(count++, UtilityConvert.ConvertString(smsPaymentMethodDetail.getAccountHolder()));
                            cs.setString(count++, UtilityConvert.ConvertString(smsPaymentMethodDetail.getAccountNumber()));
                            cs.setString(count++, UtilityConvert.ConvertString(smsPaymentMethodDetail.getDescription()));

                            rs = cs.executeQuery();
                            if (rs.next())
                            {
                                result = rs.getLong(1);
                                obj.getSmsPaymentMethodDetailList().get(i).setSmsPaymentMethodDetailId(result);
                            }
                        }
                    }
                }
            }
        } catch (SQLException ex) {            
            // Any SQLException, including one from a detail insert after the batch succeeded,
            // replaces the result with -1.
            result = -1;
            logger.error("SmsPaymentMethodModelSQL.updateByID : " + ex.getMessage(), ex );            
        } 
        finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return  result;
    }
    
    /**
     * Deletes a payment method with its translations and details. If an apartment sales contract
     * refers to its payment_method_id through article3_payment_method, nothing is deleted and -2
     * is returned. The contract check uses obj's payment_method_id, while the deletes use obj's
     * auto_id. Returns 1 when the deletes ran, even if auto_id matched no row, and -1 on an
     * SQLException or when no row comes back.
     */
    @Override
    public int deleteByID(String company_id, SmsPaymentMethod obj)
    {
        int result;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;        
        result = -1;
        try 
        {            
            int count = 1;
            connection = SQLConnFactory.getConnection(company_id);
            // The detail delete must run before the header delete, because its subquery reads
            // payment_method_id from the header row. If the header were gone first, the subquery
            // would find nothing and the details would remain. Translations are matched by auto_id
            // together with the master_table literal.
            cs = connection.prepareStatement(""
                + "SET NOCOUNT ON; \n" +
                "  if(not exists(select apartment_sales_contract_id from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " where article3_payment_method = ? )) \n" +
                "  begin \n" +
                "      delete " + CommonService.getTableName(company_id, "pms_master_multi_language") + " where [master_id] = ? and master_table = 'sms_payment_method' ; \n" +                
                "      delete " + CommonService.getTableName(company_id, "sms_payment_method_detail") + " where [payment_method_id] in ( select payment_method_id from " + CommonService.getTableName(company_id, "sms_payment_method") + " where auto_id = ? ) ; \n" +                
                "      delete " + CommonService.getTableName(company_id, "sms_payment_method") + " where [auto_id] = ? ; \n" +                                
                "      SELECT 1 as result; \n" +
                "  end \n" +
                " else select -2 as result; \n "
            );
            
            // Binding order: payment_method_id for the contract check, then auto_id three times
            // for the translation, detail and header deletes.
            cs.setString(count++, obj.getPaymentMethodId());            
            cs.setLong(count++, obj.getAutoId());
            cs.setLong(count++, obj.getAutoId());
            cs.setLong(count++, obj.getAutoId());
            rs = cs.executeQuery();
            if (rs.next()) 
            {
                // Reads 1 or -2 from the single row the batch returns.
                result = rs.getInt(1);
            }
        } catch (SQLException ex) {            
            // result is not reset here and keeps its initial -1.
            logger.error("SmsPaymentMethodModelSQL.deleteByID : " + ex.getMessage(), ex );            
        } 
        finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return  result;
        
    }
    /**
     * Looks the method up by payment_method_id, not by auto_id. Returns 1 whenever the first
     * result is a result set, even if no header row matched. In that case obj keeps its previous
     * fields and only receives an empty detail list. Returns -1 on any exception.
     */
    @Override
    public int selectByID(String company_id, String language_id, String payment_method_id, SmsPaymentMethod obj)
    {
        int result;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        result = -1;
        try
        {
            // A fresh list, so obj's detail list is replaced rather than appended to.
            List<SmsPaymentMethodDetail> listSmsPaymentMethodDetailList = new ArrayList<>();
            
            connection = SQLConnFactory.getConnection(company_id);                        
            // Two SELECTs in one batch: the header row with localized values, then its details
            // ordered by payment_number. The left join keeps the header when no translation exists
            // for language_id, and each isnull falls back to the header's own column. Bank name
            // and bank address come from the translation row's two free fields when those are
            // present.
            cs = connection.prepareStatement(""                   
                    + "SET NOCOUNT ON; \n" +
                    " select \n" +
                    "  c.auto_id, \n" +
                    "  c.payment_method_id, \n" +
                    "  isnull(m.master_name,c.payment_method_name) as payment_method_name, \n" +
                    "  c.payment_type, \n" +
                    "  isnull(master_freefield1,c.bank_name) as bank_name, \n" +
                    "  isnull(master_freefield2,c.bank_address) as bank_address, \n" +
                    "  c.account_holder, \n" +
                    "  c.account_number, \n" +
                    "  isnull(m.master_description,c.description) as description, \n" +
                    "  c.status, \n" +
                    "  c.is_default \n" +
                    " from " + CommonService.getTableName(company_id, "sms_payment_method") + " as c \n" +
                    " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = c.auto_id and m.master_table = 'sms_payment_method' and m.language_id = ? \n" +
                    " where c.[payment_method_id] = ? \n" +
                    " select * \n" +
                    " from " + CommonService.getTableName(company_id, "sms_payment_method_detail") + " \n" +
                    " where [payment_method_id] = ? \n" +
                    " order by payment_number asc \n" +
                    "  "
            );
            // Placeholder order: language_id for the join, then payment_method_id for the header
            // query and again for the detail query.
            cs.setString(1, language_id);
            cs.setString(2, payment_method_id);
            cs.setString(3, payment_method_id);
            // With NOCOUNT on, the first result is the header SELECT, so execute reports a result
            // set and the branch below runs.
            boolean kq = cs.execute();
            if (kq)
            {
                rs = cs.getResultSet();
                // Only the first matching header row is read; when none matches, the header fields
                // of obj are left as they were.
                if (rs.next())
                {
                   
                    obj.setAutoId(rs.getInt("auto_id"));
                    obj.setPaymentMethodId(rs.getString("payment_method_id"));
                    obj.setPaymentMethodName(rs.getString("payment_method_name"));
                    obj.setPaymentType(rs.getInt("payment_type"));
                    obj.setBankName(rs.getString("bank_name"));
                    obj.setBankAddress(rs.getString("bank_address"));
                    obj.setAccountHolder(rs.getString("account_holder"));
                    obj.setAccountNumber(rs.getString("account_number"));
                    obj.setDescription(rs.getString("description"));
                    obj.setStatus(rs.getBoolean("status"));
                    obj.setIsDefault(rs.getBoolean("is_default")); 
                }
                // getMoreResults closes the header result set and advances to the detail SELECT.
                if(cs.getMoreResults())
                {
                    rs = cs.getResultSet();                    
                    while(rs.next())
                    {
                        SmsPaymentMethodDetail smsPaymentMethodDetail = new SmsPaymentMethodDetail();
              
                        // Detail rows come from select *, so each of these column names must exist
                        // in the detail table.
                        smsPaymentMethodDetail.setSmsPaymentMethodDetailId(rs.getLong("sms_payment_method_detail_id"));
                        smsPaymentMethodDetail.setPaymentMethodId(rs.getString("payment_method_id"));
                        smsPaymentMethodDetail.setPaymentNumber(rs.getInt("payment_number"));
                        smsPaymentMethodDetail.setPaymentType(rs.getString("payment_type"));
                        smsPaymentMethodDetail.setPaymentValue(rs.getDouble("payment_value"));
                        smsPaymentMethodDetail.setPaymentCycle(rs.getInt("payment_cycle"));
                        smsPaymentMethodDetail.setPaymentCycleUnit(rs.getInt("payment_cycle_unit"));
                        smsPaymentMethodDetail.setBankName(rs.getString("bank_name"));
                        smsPaymentMethodDetail.setBankAddress(rs.getString("bank_address"));
                        smsPaymentMethodDetail.setAccountHolder(rs.getString("account_holder"));
                        smsPaymentMethodDetail.setAccountNumber(rs.getString("account_number"));
                        smsPaymentMethodDetail.setDescription(rs.getString("description"));
                            
                        listSmsPaymentMethodDetailList.add(smsPaymentMethodDetail);
                    }
                }    
                // Set even when no header matched, so after a call that returns 1, obj holds a
                // non-null detail list.
                obj.setSmsPaymentMethodDetailList(listSmsPaymentMethodDetailList);    
                result =1;
            }          
        }
        catch(Exception ex)
        {               
            // Catches any exception, including one caused by a null obj. result stays -1, and obj
            // may be partly filled.
            logger.error("SmsPaymentMethodModelSQL.selectByID : " + ex.getMessage(), ex );            
        }
        finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return result;
    }
    
    /**
     * Appends every payment method, localized for language_id, to the caller's list in order of
     * the localized name. The list is not cleared first, and details are not loaded. Returns 1
     * when the query ran, even with no rows, and -1 on any exception, after which the list may
     * hold rows read before the failure.
     */
    @Override
    public int selectAll(String company_id, String language_id, List<SmsPaymentMethod> listSmsPaymentMethod)
    {
        int result;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        result = -1;
        try 
        {            
            connection = SQLConnFactory.getConnection(company_id);                            
            // The ORDER BY repeats the isnull expression, so rows sort by the name that is
            // displayed, which is the translation when one exists.
            cs = connection.prepareStatement("" 
                        + "SET NOCOUNT ON; " +
                        "select " +
                        " c.auto_id, \n" +
                        "  c.payment_method_id, \n" +
                        "  isnull(m.master_name,c.payment_method_name) as payment_method_name, \n" +
                        "  c.payment_type, \n" +
                        "  isnull(master_freefield1,c.bank_name) as bank_name, \n" +
                        "  isnull(master_freefield2,c.bank_address) as bank_address, \n" +
                        "  c.account_holder, \n" +
                        "  c.account_number, \n" +
                        "  isnull(m.master_description,c.description) as description, \n" +
                        "  c.status, \n" +
                        "  c.is_default \n" +
                        " from " + CommonService.getTableName(company_id, "sms_payment_method") + " as c \n" +
                        " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = c.auto_id and m.master_table = 'sms_payment_method' and m.language_id = ? \n" +
                        " order by isnull(m.master_name,c.payment_method_name) \n " 
            );
            // The only placeholder is the language for the translation join.
            cs.setString(1, language_id);

            rs = cs.executeQuery();
            while (rs.next())
            {
                SmsPaymentMethod smsPaymentMethod = new SmsPaymentMethod();
              
                smsPaymentMethod.setAutoId(rs.getInt("auto_id"));
                smsPaymentMethod.setPaymentMethodId(rs.getString("payment_method_id"));
                smsPaymentMethod.setPaymentMethodName(rs.getString("payment_method_name"));
                smsPaymentMethod.setPaymentType(rs.getInt("payment_type"));
                smsPaymentMethod.setBankName(rs.getString("bank_name"));
                smsPaymentMethod.setBankAddress(rs.getString("bank_address"));
                smsPaymentMethod.setAccountHolder(rs.getString("account_holder"));
                smsPaymentMethod.setAccountNumber(rs.getString("account_number"));
                smsPaymentMethod.setDescription(rs.getString("description"));
                smsPaymentMethod.setStatus(rs.getBoolean("status"));
                smsPaymentMethod.setIsDefault(rs.getBoolean("is_default"));
                
                listSmsPaymentMethod.add(smsPaymentMethod);
            }
            result =1;
        } catch (Exception ex) {
            logger.error("SmsPaymentMethodModelSQL.selectAll : " + ex.getMessage(), ex );
        }
        finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return result;
    }
    

    /**
     * Fills listSmsPaymentMethod with one page of payment methods that match the filled fields of
     * obj, ordered by auto_id, and writes the total page and row counts into page. page_index
     * counts from 1. Filters compare the header's own columns, not the translated values returned.
     * Returns 1 when the batch ran and -1 on any exception, including a non-numeric page_size or
     * page_index.
     */
    @Override
    public int selectAll(String company_id, String language_id, SmsPaymentMethod obj, String page_size, String page_index, List<SmsPaymentMethod> listSmsPaymentMethod, PagingInfo page)
    {
        int result;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        result = -1;
        try
        {
            //paging info
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            // Rows are numbered from 1 in stt and kept when Lower < stt < Upper. Example:
            // page_index 2 with page_size 10 gives Lower 10 and Upper 21, which selects stt 11
            // through 20.
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            
            // condition collects SQL fragments with ? placeholders, and parameter holds the
            // matching values in the same order; the filter values themselves do not enter the SQL
            // text.
            String condition = "";
            ArrayList parameter=new ArrayList();
            
            // A null obj adds no filter, so every row is paged.
            if (obj != null)
            {
                // The first filter added gets no leading "and", chosen by checking whether
                // parameter is still empty. Text fields match as substrings by wrapping the value
                // in %, so a name filter of "VN" binds "%VN%".
                if(obj.getPaymentMethodId()!=null && !obj.getPaymentMethodId().equals(""))
                {
                condition += (parameter.size() > 0) ? " and c.payment_method_id like ? " : " c.payment_method_id like ? ";
                    parameter.add("%" + obj.getPaymentMethodId() + "%");
                }
                if(obj.getPaymentMethodName()!=null && !obj.getPaymentMethodName().equals(""))
                {
                condition += (parameter.size() > 0) ? " and c.payment_method_name like ? " : " c.payment_method_name like ? ";
                    parameter.add("%" + obj.getPaymentMethodName() + "%");
                }
                // A payment_type of 0 or less adds no filter.
                if(obj.getPaymentType()>0)
                {
                condition += (parameter.size() > 0) ? " and c.payment_type = ? " : " c.payment_type = ? ";
                    parameter.add(obj.getPaymentType());
                }
                if(obj.getBankName()!=null && !obj.getBankName().equals(""))
                {
                condition += (parameter.size() > 0) ? " and c.bank_name like ? " : " c.bank_name like ? ";
                    parameter.add("%" + obj.getBankName() + "%");
                }
                if(obj.getBankAddress()!=null && !obj.getBankAddress().equals(""))
                {
                condition += (parameter.size() > 0) ? " and c.bank_address like ? " : " c.bank_address like ? ";
                    parameter.add("%" + obj.getBankAddress() + "%");
                }
                if(obj.getAccountHolder()!=null && !obj.getAccountHolder().equals(""))
                {
                condition += (parameter.size() > 0) ? " and c.account_holder like ? " : " c.account_holder like ? ";
                    parameter.add("%" + obj.getAccountHolder() + "%");
                }
                if(obj.getAccountNumber()!=null && !obj.getAccountNumber().equals(""))
                {
                condition += (parameter.size() > 0) ? " and c.account_number like ? " : " c.account_number like ? ";
                    parameter.add("%" + obj.getAccountNumber() + "%");
                }
                if(obj.getDescription()!=null && !obj.getDescription().equals(""))
                {
                condition += (parameter.size() > 0) ? " and c.description like ? " : " c.description like ? ";
                    parameter.add("%" + obj.getDescription() + "%");
                }
                // A null status or is_default adds no filter; a set flag binds "1" or "0" as text
                // for the comparison.
                if(obj.getStatus()!=null)
                {
                condition += (parameter.size() > 0) ? " and c.status = ? " : " c.status = ? ";
                    parameter.add(obj.getStatus() ? "1" : "0");
                }
                if(obj.getIsDefault()!=null)
                {
                condition += (parameter.size() > 0) ? " and c.is_default = ? " : " c.is_default = ? ";
                    parameter.add(obj.getIsDefault() ? "1" : "0");
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            
            // The batch holds two queries: the numbered page inside a derived table, then a count
            // over the same condition without the translation join. Lower, Upper and page_size are
            // written into the text. total_pages rounds up, so 25 matching rows with page_size 10
            // give 2.5 and then 3.
            cs = connection.prepareStatement("" +
                    " SET NOCOUNT ON; \n"
                    + "  select t.* \n"
                    + "  from ( \n"
                    + "        select \n"
                    + "              ROW_NUMBER() OVER (ORDER BY auto_id asc ) as stt,\n"
                    + "               c.auto_id, \n" +
                    "              c.payment_method_id, \n" +
                    "              isnull(m.master_name,c.payment_method_name) as payment_method_name, \n" +
                    "              c.payment_type, \n" +
                    "              isnull(master_freefield1,c.bank_name) as bank_name, \n" +
                    "              isnull(master_freefield2,c.bank_address) as bank_address, \n" +
                    "              c.account_holder, \n" +
                    "              c.account_number, \n" +
                    "              isnull(m.master_description,c.description) as description, \n" +
                    "              c.status, \n" +
                    "              c.is_default \n" +
                    "        from " + CommonService.getTableName(company_id, "sms_payment_method") + "  as c \n" +
                    "        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = c.auto_id and m.master_table = 'sms_payment_method' and m.language_id = ? \n"+
                    " " + (condition.equals("") ? " " : "       where  " + condition)
                    + " \n  ) as t  \n"
                    + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";  \n "
                    + " select ceiling(cast(count(c.auto_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.auto_id) as total_rows \n"
                    + "  from " + CommonService.getTableName(company_id, "sms_payment_method") + " as c \n "                    
                    + (condition.equals("") ? " " : " where  " + condition) + " \n "
            );
            int count =1;
            // language_id is bound once, for the join in the page query; the count query has no
            // join and no language placeholder.
            cs.setString(count++, language_id);
            // The filter values are bound twice in the same order, first for the page query's
            // WHERE and then for the count query's WHERE, because condition appears in both.
            for(int i=0;i<parameter.size();i++)
            {
                // Every value is bound as a string, including the payment_type Integer through
                // toString.
                cs.setString(count++,parameter.get(i).toString());
            }
            for(int i=0;i<parameter.size();i++)
            {
                cs.setString(count++,parameter.get(i).toString());
            }     
            
            boolean kq = cs.execute();
            // If the first result is not a result set, result stays -1, and page and the list are
            // left untouched.
            if (kq)
            {
                rs = cs.getResultSet();
                while (rs.next())
                {
                    SmsPaymentMethod smsPaymentMethod = new SmsPaymentMethod();
              
                    smsPaymentMethod.setAutoId(rs.getInt("auto_id"));
                    smsPaymentMethod.setPaymentMethodId(rs.getString("payment_method_id"));
                    smsPaymentMethod.setPaymentMethodName(rs.getString("payment_method_name"));
                    smsPaymentMethod.setPaymentType(rs.getInt("payment_type"));
                    smsPaymentMethod.setBankName(rs.getString("bank_name"));
                    smsPaymentMethod.setBankAddress(rs.getString("bank_address"));
                    smsPaymentMethod.setAccountHolder(rs.getString("account_holder"));
                    smsPaymentMethod.setAccountNumber(rs.getString("account_number"));
                    smsPaymentMethod.setDescription(rs.getString("description"));
                    smsPaymentMethod.setStatus(rs.getBoolean("status"));
                    smsPaymentMethod.setIsDefault(rs.getBoolean("is_default"));
                    listSmsPaymentMethod.add(smsPaymentMethod);
                                    
                }
                // getMoreResults closes the page result set and moves to the count row.
                kq = cs.getMoreResults();
                if (kq)
                {
                    rs = cs.getResultSet();
                    while (rs.next())
                    {
                        // The aggregate returns one row. page must be non-null here, or the
                        // NullPointerException is caught below and the call returns -1 with the
                        // list already filled.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                result =1;
            }
        }
        catch(Exception ex)
        {
            // Catches any exception; the list may already hold page rows read before the failure.
            logger.error("SmsPaymentMethodModelSQL.selectAll : " + ex.getMessage(), ex );
        }
        finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return result;
    }

}
