/*
 * Persists and queries apartment sales clients in per-company SQL Server tables over JDBC, and is
 * shared as one lazily created instance. Each data method takes a connection for company_id from
 * SQLConnFactory and builds table names with CommonService.getTableName. It then sends one T-SQL
 * batch through a PreparedStatement, reads a status, an id or rows, and closes the last result
 * set, the last statement and the connection in its finally block. The batches treat cell_phone as
 * the client's unique key: inserts skip or report an existing phone, and updates reject a phone
 * that another client holds. Return codes follow one pattern: -1 when a SQL error is logged or no
 * row comes back, -2 when a duplicate phone or an assignment blocks the change, otherwise a new id
 * or 1.
 */
package com.mitanor.client_service;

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

public class ApartmentSalesClientModelSQL implements ApartmentSalesClientModel {

    /**
     * Holds the shared instance built by getInstance; it stays null until the first call.
     */
    private static ApartmentSalesClientModelSQL _instance = null;
    /**
     * Guards creation of _instance. Because it is static, every caller of getInstance contends on
     * this same lock.
     */
    private static final Lock createLock_ = new ReentrantLock();

    /**
     * Built from getClass(), so a subclass logs under its own class name. Each method logs its SQL
     * failures here instead of throwing them.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Returns the single shared instance, creating it on the first call. Callers must handle the
     * declared IOException.
     */
    public static ApartmentSalesClientModelSQL getInstance()
            throws IOException {
        // The unlocked test lets calls after creation skip taking the lock.
        if (_instance == null) {
            createLock_.lock();
            try {
                // Rechecked while holding the lock, so a thread that passed the outer test at the
                // same moment as another does not build a second instance.
                if (_instance == null) {
                    _instance = new ApartmentSalesClientModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;

    }

    @Override
    public int checkValidClient(String company_id, List<ApartmentSalesClient> obj_list, StringBuilder result) {
        return 1;
    }

    /**
     * Inserts each client in obj_list whose cell phone is not yet in the company's table, reusing
     * one connection and one prepared statement for the whole list. Each inserted client gets its
     * new id written back into its list entry; skipped clients keep theirs. Example: for a list of
     * three where only the second phone is new, only the second entry gets an id and that id is
     * returned.
     */
    @Override
    public long insert(String company_id, List<ApartmentSalesClient> obj_list) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            int count = 1;
            connection = SQLConnFactory.getConnection(company_id);
            // The batch is an exists check followed by a guarded insert, so it has 19 markers: the
            // phone for the check, then the 18 column values in the order of the column list. SET
            // NOCOUNT ON keeps the insert from reporting an update count ahead of the
            // SCOPE_IDENTITY select, so the first result the driver sees is the new id.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " if(not exists(select apartment_sales_client_id from " + CommonService.getTableName(company_id, "apartment_sales_client") + " where cell_phone = ? )) "
                    + " begin "
                    + " insert into " + CommonService.getTableName(company_id, "apartment_sales_client") + "([first_name] ,[last_name] ,[cell_phone] ,[zip_code] ,[email_address] ,[country_id] ,[province_id] ,[district_id] ,[address] ,[company_name] ,[business_name] ,[position_name] ,[client_type] ,[hobby] ,[remark] ,area_code ,nationality_id ,source_id ) "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result; "
                    + " end "
                    + " ");

            ApartmentSalesClient apartmentsalesclient;
            for (int i = 0; i < obj_list.size(); i++) {
                // Indexes restart at 1 for each client because the same statement is rebound and
                // executed once per list entry.
                count = 1;
                apartmentsalesclient = obj_list.get(i);

                // Index 1 feeds the not-exists check. The phone is bound again at index 4 as the
                // cell_phone column value.
                cs.setString(count++, apartmentsalesclient.getCellPhone());

                cs.setString(count++, apartmentsalesclient.getFirstName());
                cs.setString(count++, apartmentsalesclient.getLastName());
                cs.setString(count++, apartmentsalesclient.getCellPhone());
                cs.setString(count++, apartmentsalesclient.getZipCode());
                cs.setString(count++, apartmentsalesclient.getEmailAddress());
                cs.setString(count++, apartmentsalesclient.getCountryId());
                cs.setString(count++, apartmentsalesclient.getProvinceId());
                cs.setString(count++, apartmentsalesclient.getDistrictId());
                cs.setString(count++, apartmentsalesclient.getAddress());
                cs.setString(count++, apartmentsalesclient.getCompanyName());
                cs.setString(count++, apartmentsalesclient.getBusinessName());
                cs.setString(count++, apartmentsalesclient.getPositionName());
                cs.setString(count++, apartmentsalesclient.getClientType());
                cs.setString(count++, apartmentsalesclient.getHobby());
                cs.setString(count++, apartmentsalesclient.getRemark());
                // The last three values pass through UtilityConvert.ConvertString, while the
                // fields above are bound exactly as their getters return them.
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getAreaCode()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getNationalityId()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getSourceId()));
                // A client whose cell phone already exists takes no branch, so the batch returns no
                // result set and that client is skipped.
                rs = cs.execute() ? cs.getResultSet() : null;
                // SCOPE_IDENTITY yields a numeric identity, which getLong reads as the new id and
                // which is then stored on the list entry.
                if (rs != null && rs.next()) {
                    uid = rs.getLong(1);
                    obj_list.get(i).setApartmentSalesClientId(uid);
                }
            }
        } catch (SQLException ex) {
            // A SQL error ends the loop, so clients after the failing one are not attempted, while
            // entries handled earlier keep the ids already written into them.
            logger.error("ApartmentSalesClientModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // Holds the last id read in the loop. It is -1 when no client was inserted; otherwise it
        // is the id of the most recently inserted client, even when later entries were skipped or
        // an error stopped the loop.
        return uid;
    }

    /**
     * Inserts one client unless its cell phone is already present. Returns the new identity, -2
     * when the phone exists, or -1 on a logged SQL error. Unlike the list and assign overloads,
     * this one does not write the id back into apartmentsalesclient, so callers must take it from
     * the return value.
     */
    @Override
    public long insert(String company_id, ApartmentSalesClient apartmentsalesclient) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The else branch supplies the -2 that callers receive for a duplicate phone.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " if(not exists(select apartment_sales_client_id from " + CommonService.getTableName(company_id, "apartment_sales_client") + " where cell_phone = ? )) "
                    + " begin "
                    + " insert into " + CommonService.getTableName(company_id, "apartment_sales_client") + "( "
                    + " [first_name] ,[last_name] ,[cell_phone] ,[zip_code] ,[email_address] ,[country_id] ,[province_id] ,[district_id] ,[address] ,[company_name] ,[business_name] ,[position_name] ,[client_type] ,[hobby] ,[remark]  ,area_code ,nationality_id ,source_id ) "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result; "
                    + " end "
                    + " else select -2 as result; "
                    + " ");

            int count = 1;

            // Parameter 1 is the phone for the duplicate check. Parameters 2 to 19 follow the
            // insert column list, with the phone again at 4.
            cs.setString(count++, apartmentsalesclient.getCellPhone());

            cs.setString(count++, apartmentsalesclient.getFirstName());
            cs.setString(count++, apartmentsalesclient.getLastName());
            cs.setString(count++, apartmentsalesclient.getCellPhone());
            cs.setString(count++, apartmentsalesclient.getZipCode());
            cs.setString(count++, apartmentsalesclient.getEmailAddress());
            cs.setString(count++, apartmentsalesclient.getCountryId());
            cs.setString(count++, apartmentsalesclient.getProvinceId());
            cs.setString(count++, apartmentsalesclient.getDistrictId());
            cs.setString(count++, apartmentsalesclient.getAddress());
            cs.setString(count++, apartmentsalesclient.getCompanyName());
            cs.setString(count++, apartmentsalesclient.getBusinessName());
            cs.setString(count++, apartmentsalesclient.getPositionName());
            cs.setString(count++, apartmentsalesclient.getClientType());
            cs.setString(count++, apartmentsalesclient.getHobby());
            cs.setString(count++, apartmentsalesclient.getRemark());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getAreaCode()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getNationalityId()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getSourceId()));
            // executeQuery fits here because both branches end in a select, so the batch yields
            // one single-row result on either path.
            rs = cs.executeQuery();
            // Under SET NOCOUNT ON the first result is that select, so uid becomes either the new
            // identity or -2.
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentSalesClientModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Inserts the client if its phone is new, or looks up the existing client with that phone,
     * then links the resulting id to a user and stores a contact text. Returns the client id found
     * or created, or -1 when no id came back. The assign and contact inserts run for new and
     * existing clients alike, so calling this twice with the same phone adds a second assignment
     * and a second contact row for that client.
     */
    @Override
    public long insert(String company_id, ApartmentSalesClient apartmentsalesclient,
            ApartmentSalesClientAssign assign,
            ApartmentSalesClientContact contact) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The else branch returns the existing client's id instead of -2, so uid is positive
            // on both paths. That branch needs a twentieth marker, the phone again, which comes
            // after the 18 insert values.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " if(not exists(select apartment_sales_client_id from " + CommonService.getTableName(company_id, "apartment_sales_client") + " where cell_phone = ? )) "
                    + " begin "
                    + " insert into " + CommonService.getTableName(company_id, "apartment_sales_client") + "( "
                    + " [first_name] ,[last_name] ,[cell_phone] ,[zip_code] ,[email_address] ,[country_id] ,[province_id] ,[district_id] ,[address] ,[company_name] ,[business_name] ,[position_name] ,[client_type] ,[hobby] ,[remark] ,area_code ,nationality_id ,source_id ) "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result; "
                    + " end "
                    + " else "
                    + " begin "
                    + " select  apartment_sales_client_id from " + CommonService.getTableName(company_id, "apartment_sales_client") + " where cell_phone = ? "
                    + "  end "
                    + " ");

            int count = 1;

            cs.setString(count++, apartmentsalesclient.getCellPhone());

            cs.setString(count++, apartmentsalesclient.getFirstName());
            cs.setString(count++, apartmentsalesclient.getLastName());
            cs.setString(count++, apartmentsalesclient.getCellPhone());
            cs.setString(count++, apartmentsalesclient.getZipCode());
            cs.setString(count++, apartmentsalesclient.getEmailAddress());
            cs.setString(count++, apartmentsalesclient.getCountryId());
            cs.setString(count++, apartmentsalesclient.getProvinceId());
            cs.setString(count++, apartmentsalesclient.getDistrictId());
            cs.setString(count++, apartmentsalesclient.getAddress());
            cs.setString(count++, apartmentsalesclient.getCompanyName());
            cs.setString(count++, apartmentsalesclient.getBusinessName());
            cs.setString(count++, apartmentsalesclient.getPositionName());
            cs.setString(count++, apartmentsalesclient.getClientType());
            cs.setString(count++, apartmentsalesclient.getHobby());
            cs.setString(count++, apartmentsalesclient.getRemark());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getAreaCode()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getNationalityId()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getSourceId()));
            // Parameter 20, the phone for the else-branch lookup. It is bound even when the insert
            // branch runs, because every marker in the batch needs a value.
            cs.setString(count++, apartmentsalesclient.getCellPhone());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
                // A null identity reads as 0 through getLong, so this test stops a zero or
                // negative id from being written back or used in the follow-up inserts.
                if (uid > 0) {
                    apartmentsalesclient.setApartmentSalesClientId(uid);
                    // insert assign client for user
                    if (assign != null && assign.getUsersId() > 0) {
                        if (contact != null) {
                            contact.setUsersId(assign.getUsersId());
                        }
                        // Inserts one assignment row pairing the user with the client id. The
                        // trailing select is never read, because cs.execute() is called only for
                        // the insert.
                        String sql = "SET NOCOUNT ON; "
                                + "insert into " + CommonService.getTableName(company_id, "apartment_sales_client_assign")
                                + "([users_id],[apartment_sales_client_id]) "
                                + "values(?,?) "
                                + "select 1 as result ;";
                        // The client batch, this insert and the contact insert all run on the one
                        // connection opened at the top of the method.
                        cs = connection.prepareStatement(sql);
                        count = 1;
                        cs.setLong(count++, assign.getUsersId());
                        cs.setLong(count++, uid);
                        cs.execute();
                    }
                    // insert contact for client
                    if (contact != null && contact.getContact() != null && !contact.getContact().equals("")) {
                        String sql = "SET NOCOUNT ON; "
                                + "    insert into " + CommonService.getTableName(company_id, "apartment_sales_client_contact")
                                + "( "
                                + " [users_id],[apartment_sales_client_id],[contact] "
                                + " ) "
                                + " values (?,?,?); "
                                + " SELECT SCOPE_IDENTITY() as result; ";
                        cs = connection.prepareStatement(sql);
                        count = 1;
                        cs.setLong(count++, UtilityConvert.ConvertLong(contact.getUsersId()));
                        cs.setLong(count++, uid);
                        cs.setString(count++, contact.getContact());
                        cs.execute();
                    }
                }
            }
        } catch (SQLException ex) {
            // An error in the assign or contact step lands here after uid is already set, so the
            // client id is still returned even though the later rows may be missing.
            logger.error("ApartmentSalesClientModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Upserts by cell phone and returns the client id. When the phone exists, it overwrites first
     * name, last name, email and country on every row with that phone and returns the id of the
     * top 1 such row. Otherwise it inserts a full row and returns the new identity. The id is also
     * written into apartmentsalesclient, and a logged SQL error returns -1.
     */
    @Override
    public long getApartmentSalesClientByPhoneNumbers(String company_id, ApartmentSalesClient apartmentsalesclient) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The batch holds 25 markers across both branches: 1 for the exists check, 4 update
            // values, 2 phones for the update filter and the id select, and 18 insert values. All
            // are bound on every call, whichever branch runs.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " if(exists(select apartment_sales_client_id from " + CommonService.getTableName(company_id, "apartment_sales_client") + " where cell_phone = ? )) "
                    + " begin "
                    + " update " + CommonService.getTableName(company_id, "apartment_sales_client") + " "
                    + " set [first_name] = ? ,[last_name] = ? ,[email_address] = ? ,[country_id] = ?  where cell_phone = ? ;  "
                    + " select top 1 apartment_sales_client_id from " + CommonService.getTableName(company_id, "apartment_sales_client") + " where cell_phone = ?  "
                    + " end "
                    + " else "
                    + " begin "
                    + " insert into " + CommonService.getTableName(company_id, "apartment_sales_client") + "( [first_name] ,[last_name] ,[cell_phone] ,[zip_code] ,[email_address] ,[country_id] ,[province_id] ,[district_id] ,[address] ,[company_name] ,[business_name] ,[position_name] ,[client_type] ,[hobby] ,[remark] ,area_code ,nationality_id ,source_id ) "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result; "
                    + " end "
                    + " ");

            int count = 1;

            cs.setString(count++, apartmentsalesclient.getCellPhone());

            // Update values, indexes 2 to 5. These, like the insert values below except the phone,
            // go through UtilityConvert.ConvertString.
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getFirstName()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getLastName()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getEmailAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getCountryId()));
            // Index 6 filters the update and index 7 filters the id select, both by phone.
            cs.setString(count++, apartmentsalesclient.getCellPhone());
            cs.setString(count++, apartmentsalesclient.getCellPhone());

            // Insert values, indexes 8 to 25, in column-list order. The phone at index 10 is bound
            // unconverted.
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getFirstName()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getLastName()));
            cs.setString(count++, apartmentsalesclient.getCellPhone());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getZipCode()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getEmailAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getCountryId()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getProvinceId()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getDistrictId()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getCompanyName()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getBusinessName()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getPositionName()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getClientType()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getHobby()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getRemark()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getAreaCode()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getNationalityId()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getSourceId()));

            // Each branch ends in one select, so executeQuery gets a single-row result on either
            // path.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
                // The id is written back for both the updated and the inserted case.
                apartmentsalesclient.setApartmentSalesClientId(uid);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentSalesClientModelSQL.getApartmentSalesClientByPhoneNumbers : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites all 18 editable columns of the row with the object's id, unless another client
     * already has the new phone. Returns 1 after the update, -2 for a phone clash, or -1 on a
     * logged SQL error. The 1 comes from a fixed select, so it is also returned when no row has
     * that id.
     */
    @Override
    public int updateByID(String company_id, ApartmentSalesClient apartmentsalesclient) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The exists check excludes the row being edited, so keeping a client's own phone
            // passes. There are 21 markers: phone and id for the check, the 18 column values, then
            // the id for the where clause.
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " if(not exists(select apartment_sales_client_id from " + CommonService.getTableName(company_id, "apartment_sales_client") + " where cell_phone = ? and apartment_sales_client_id <> ? )) "
                    + " begin "
                    + " update " + CommonService.getTableName(company_id, "apartment_sales_client") + " set [first_name] = ? ,[last_name] = ? ,[cell_phone] = ? ,[zip_code] = ? ,[email_address] = ? ,[country_id] = ? ,[province_id] = ? ,[district_id] = ? ,[address] = ? ,[company_name] = ? ,[business_name] = ? ,[position_name] = ? ,[client_type] = ? ,[hobby] = ? ,[remark] = ? ,area_code = ? ,nationality_id = ? ,source_id = ?  where apartment_sales_client_id = ? ; "
                    + " SELECT 1 as result; "
                    + " end "
                    + " else select -2 as result ; "
                    + " ");

            int count = 1;
            // Indexes 1 and 2 feed the clash check. The phone is bound again at index 5 as the new
            // cell_phone value.
            cs.setString(count++, apartmentsalesclient.getCellPhone());
            cs.setLong(count++, apartmentsalesclient.getApartmentSalesClientId());

            cs.setString(count++, apartmentsalesclient.getFirstName());
            cs.setString(count++, apartmentsalesclient.getLastName());
            cs.setString(count++, apartmentsalesclient.getCellPhone());
            cs.setString(count++, apartmentsalesclient.getZipCode());
            cs.setString(count++, apartmentsalesclient.getEmailAddress());
            cs.setString(count++, apartmentsalesclient.getCountryId());
            cs.setString(count++, apartmentsalesclient.getProvinceId());
            cs.setString(count++, apartmentsalesclient.getDistrictId());
            cs.setString(count++, apartmentsalesclient.getAddress());
            cs.setString(count++, apartmentsalesclient.getCompanyName());
            cs.setString(count++, apartmentsalesclient.getBusinessName());
            cs.setString(count++, apartmentsalesclient.getPositionName());
            cs.setString(count++, apartmentsalesclient.getClientType());
            cs.setString(count++, apartmentsalesclient.getHobby());
            cs.setString(count++, apartmentsalesclient.getRemark());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getAreaCode()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getNationalityId()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getSourceId()));
            // Index 21, the where-clause id. It is the same value bound at index 2, so the clash
            // check and the update refer to the same row.
            cs.setLong(count++, apartmentsalesclient.getApartmentSalesClientId());

            rs = cs.executeQuery();
            if (rs.next()) {
                // Reads the 1 or -2 from whichever branch ran.
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentSalesClientModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns -2, leaving the row and its contact unchanged, when another client already holds
     * this cell phone. Otherwise it updates the row, returns 1 and goes on to the contact step.
     */
    @Override
    public int updateByID(String company_id, ApartmentSalesClient apartmentsalesclient,
            ApartmentSalesClientContact contact) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " if(not exists(select apartment_sales_client_id from " + CommonService.getTableName(company_id, "apartment_sales_client") + " where cell_phone = ? and apartment_sales_client_id <> ? )) "
                    + " begin "
                    + " update " + CommonService.getTableName(company_id, "apartment_sales_client") + " set [first_name] = ? ,[last_name] = ? ,[cell_phone] = ? ,[zip_code] = ? ,[email_address] = ? ,[country_id] = ? ,[province_id] = ? ,[district_id] = ? ,[address] = ? ,[company_name] = ? ,[business_name] = ? ,[position_name] = ? ,[client_type] = ? ,[hobby] = ? ,[remark] = ? ,area_code = ? ,nationality_id = ? ,source_id = ? "
                    + " where apartment_sales_client_id = ? ; "
                    + " SELECT 1 as result; "
                    + " end "
                    + " else select -2 as result ; "
                    + " ");

            int count = 1;
            cs.setString(count++, apartmentsalesclient.getCellPhone());
            cs.setLong(count++, apartmentsalesclient.getApartmentSalesClientId());

            cs.setString(count++, apartmentsalesclient.getFirstName());
            cs.setString(count++, apartmentsalesclient.getLastName());
            cs.setString(count++, apartmentsalesclient.getCellPhone());
            cs.setString(count++, apartmentsalesclient.getZipCode());
            cs.setString(count++, apartmentsalesclient.getEmailAddress());
            cs.setString(count++, apartmentsalesclient.getCountryId());
            cs.setString(count++, apartmentsalesclient.getProvinceId());
            cs.setString(count++, apartmentsalesclient.getDistrictId());
            cs.setString(count++, apartmentsalesclient.getAddress());
            cs.setString(count++, apartmentsalesclient.getCompanyName());
            cs.setString(count++, apartmentsalesclient.getBusinessName());
            cs.setString(count++, apartmentsalesclient.getPositionName());
            cs.setString(count++, apartmentsalesclient.getClientType());
            cs.setString(count++, apartmentsalesclient.getHobby());
            cs.setString(count++, apartmentsalesclient.getRemark());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getAreaCode()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getNationalityId()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getSourceId()));
            cs.setLong(count++, apartmentsalesclient.getApartmentSalesClientId());

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
                // Runs when the update was applied and the contact text is non-empty.
                if (uid > 0 && contact != null && contact.getContact() != null && !contact.getContact().equals("")) {
                    // Inserts a contact when the client has none. Otherwise it overwrites the text
                    // of every contact row for the client. users_id is set only on insert, so an
                    // existing contact keeps its original user.
                    cs = connection.prepareStatement("SET NOCOUNT ON ; "
                            + " if(not exists(select * from " + CommonService.getTableName(company_id, "apartment_sales_client_contact") + " where apartment_sales_client_id = ? )) "
                            + " begin "
                            + "     insert into " + CommonService.getTableName(company_id, "apartment_sales_client_contact") + "( "
                            + "     [users_id],[apartment_sales_client_id],[contact] "
                            + "     ) "
                            + "     values (?,?,?); "
                            + "     SELECT SCOPE_IDENTITY() as result; "
                            + " end else begin "
                            + "     update " + CommonService.getTableName(company_id, "apartment_sales_client_contact") + " "
                            + "     set "
                            + "     [contact] = ? "
                            + "     where apartment_sales_client_id = ? ; "
                            + "     SELECT 1 as result; "
                            + " end "
                            + " ");
                    count = 1;
                    // There are six markers: the client id for the exists check, then users id,
                    // client id and text for the insert, then text and client id for the update.
                    // All six are bound although only one branch runs.
                    cs.setLong(count++, apartmentsalesclient.getApartmentSalesClientId());

                    cs.setLong(count++, contact.getUsersId());
                    cs.setLong(count++, apartmentsalesclient.getApartmentSalesClientId());
                    cs.setString(count++, contact.getContact());

                    cs.setString(count++, contact.getContact());
                    cs.setLong(count++, apartmentsalesclient.getApartmentSalesClientId());
                    // Executed only for its effect. If it fails, the catch below runs after uid is
                    // already 1, so the method still returns 1.
                    cs.execute();
                }
            }
        } catch (SQLException ex) {
            logger.error("ApartmentSalesClientModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes the client only when no assignment row references it. Returns 1 from the delete
     * branch, -2 when an assignment exists, or -1 on a logged SQL error. The 1 is a fixed select,
     * so an id with no matching client also returns 1. The batch does not touch contact rows.
     */
    @Override
    public int deleteByID(String company_id, String apartment_sales_client_id) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " "
                    + " if(not exists(select apartment_sales_client_assign_id from " + CommonService.getTableName(company_id, "apartment_sales_client_assign") + " where apartment_sales_client_id = ?)) "
                    + " begin "
                    + " delete " + CommonService.getTableName(company_id, "apartment_sales_client") + " "
                    + " where [apartment_sales_client_id] = ? ; "
                    + " SELECT 1 as result; "
                    + " end "
                    + " else select -2 as result; "
                    + "");

            // The same id string fills both markers, the assignment check and the delete filter.
            cs.setString(1, apartment_sales_client_id);
            cs.setString(2, apartment_sales_client_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                // Reads the 1 or -2 from the branch that ran.
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentSalesClientModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Runs two selects in one batch. The first reads the client with master-data names in
     * language_id. The left joins keep the client when no master row exists in that language,
     * leaving those names null. The second reads at most one contact. Returns 1 when the client
     * is found, or -1.
     */
    @Override
    public int selectByID(String company_id, String language_id, String apartment_sales_client_id,
            ApartmentSalesClient apartmentsalesclient) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Created before the query so that the client receives a contact object whenever the
            // batch returns a first result. When no contact row exists, the object is attached as
            // constructed.
            ApartmentSalesClientContact contact = new ApartmentSalesClientContact();
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select "
                    + "     c.*, "
                    + "     source_id.master_data_name as source_name, "
                    + "     country_id.master_data_name as country_name, "
                    + "     province_id.master_data_name as province_name, "
                    + "     district_id.master_data_name as district_name, "
                    + "     client_type.master_data_name as client_type_name "
                    + " from "
                    + "     " + CommonService.getTableName(company_id, "apartment_sales_client") + " as c "
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as source_id on source_id.master_data_id = c.source_id and source_id.group_id = 'SALES_CLIENT_SOURCE' and source_id.language_id = ? "
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as country_id on country_id.master_data_id = c.country_id and country_id.group_id = 'COUNTRY' and country_id.language_id = ? "
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as province_id on province_id.master_data_id = c.province_id and province_id.group_id = 'PROVINCE' and province_id.language_id = ? "
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as district_id on district_id.master_data_id = c.district_id and district_id.group_id = 'DISTRICT' and district_id.language_id = ? "
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as client_type on client_type.master_data_id = c.client_type and client_type.group_id = 'CLIENT_TYPE' and client_type.language_id = ? "
                    + " where c.[apartment_sales_client_id] = ? ; "
                    + " select top 1 *  from " + CommonService.getTableName(company_id, "apartment_sales_client_contact") + " "
                    + " where [apartment_sales_client_id] = ? ; "
                    + " ");

            // Markers 1 to 5 are the language for the five master-data joins, in join order.
            // Markers 6 and 7 are the client id for the client select and the contact select.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, language_id);
            cs.setString(5, language_id);
            cs.setString(6, apartment_sales_client_id);
            cs.setString(7, apartment_sales_client_id);
            // Under SET NOCOUNT ON the first result is the client select, so execute() returns
            // true whether or not a row matched.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                if (rs.next()) {
                    apartmentsalesclient.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                    apartmentsalesclient.setFirstName(rs.getString("first_name"));
                    apartmentsalesclient.setLastName(rs.getString("last_name"));
                    apartmentsalesclient.setCellPhone(rs.getString("cell_phone"));
                    apartmentsalesclient.setZipCode(rs.getString("zip_code"));
                    apartmentsalesclient.setEmailAddress(rs.getString("email_address"));
                    apartmentsalesclient.setCountryId(rs.getString("country_id"));
                    apartmentsalesclient.setProvinceId(rs.getString("province_id"));
                    apartmentsalesclient.setDistrictId(rs.getString("district_id"));
                    apartmentsalesclient.setAddress(rs.getString("address"));
                    apartmentsalesclient.setCompanyName(rs.getString("company_name"));
                    apartmentsalesclient.setBusinessName(rs.getString("business_name"));
                    apartmentsalesclient.setPositionName(rs.getString("position_name"));
                    apartmentsalesclient.setClientType(rs.getString("client_type"));
                    apartmentsalesclient.setHobby(rs.getString("hobby"));
                    apartmentsalesclient.setRemark(rs.getString("remark"));

                    apartmentsalesclient.setAreaCode(rs.getString("area_code"));
                    apartmentsalesclient.setNationalityId(rs.getString("nationality_id"));
                    apartmentsalesclient.setCountryName(rs.getString("country_name"));
                    apartmentsalesclient.setProvinceName(rs.getString("province_name"));
                    apartmentsalesclient.setDistrictName(rs.getString("district_name"));
                    apartmentsalesclient.setClientTypeName(rs.getString("client_type_name"));
                    apartmentsalesclient.setSourceId(rs.getString("source_id"));
                    apartmentsalesclient.setSourceName(rs.getString("source_name"));
                    // Set only when the client row exists. A missing client leaves uid at -1, but
                    // the contact result is still read and the contact is still attached.
                    uid = 1;
                }

                // Moves to the contact select. By JDBC default this closes the client result set,
                // and it returns true when the next result is a result set.
                kq = cs.getMoreResults();

                if (kq) {
                    rs = cs.getResultSet();
                    // The break limits reading to the first row, matching the top 1 in the query.
                    while (rs.next()) {
                        contact.setApartmentSalesClientContactId(rs.getLong("apartment_sales_client_contact_id"));
                        contact.setUsersId(rs.getLong("users_id"));
                        contact.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                        contact.setContact(rs.getString("contact"));
                        break;
                    }
                }
                // Attached even when the client was not found, so the passed-in object then gains
                // a contact as constructed.
                apartmentsalesclient.setContact(contact);
            }
        } catch (Exception ex) {
            // Catches Exception, not only SQLException, so a failure while mapping columns is also
            // just logged. uid keeps its value, which is 1 if the failure came after the client
            // row was read.
            logger.error("ApartmentSalesClientModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills listApartmentSalesClient with one page of clients that match the non-empty filter
     * fields of obj, ordered by last name then first name, and writes total pages and total rows
     * for the same filter into page. Returns 1 once the query has run, even for an empty page.
     * Returns -1 when page_size or page_index does not parse or a SQL error occurs. A null obj
     * lists every client.
     */
    @Override
    public int selectAll(String company_id, String language_id, ApartmentSalesClient obj, String page_size, String page_index, List<ApartmentSalesClient> listApartmentSalesClient, PagingInfo page) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Rows are numbered from 1 and kept when Lower < stt < Upper. Example: page_index 3
            // and page_size 10 give Lower 20 and Upper 31, so rows 21 to 30 come back. A
            // non-numeric value throws NumberFormatException, which the catch below handles before
            // any connection is opened.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;

            // condition collects the where-clause text and parameter collects its values in the
            // same order, one value per clause. The same pair feeds both the page query and the
            // count query.
            String condition = "";
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                // The first-name and last-name filters both match against the combined text of
                // last name, a space and first name, so either value can hit either name. Giving
                // both adds two clauses, and each must match.
                if (obj.getFirstName() != null && !obj.getFirstName().equals("")) {
                    // A clause gets a leading "and" only when parameter already holds a value.
                    // This works because each clause added so far added exactly one value.
                    condition += parameter.size() > 0 ? " and (c.last_name + ' ' +  c.first_name) like ?  \n " : " (c.last_name + ' ' +  c.first_name) like ? \n ";
                    parameter.add("%" + obj.getFirstName() + "%");
                }
                if (obj.getLastName() != null && !obj.getLastName().equals("")) {
                    condition += parameter.size() > 0 ? " and (c.last_name + ' ' +  c.first_name) like ?  \n " : " (c.last_name + ' ' +  c.first_name) like ? \n ";
                    parameter.add("%" + obj.getLastName() + "%");
                }
                if (obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
                    condition += parameter.size() > 0 ? " and c.cell_phone like ?  \n " : " c.cell_phone like ? \n ";
                    parameter.add("%" + obj.getCellPhone() + "%");
                }
                if (obj.getZipCode() != null && !obj.getZipCode().equals("")) {
                    condition += parameter.size() > 0 ? " and c.zip_code like ?  \n " : " c.zip_code like ? \n ";
                    parameter.add("%" + obj.getZipCode() + "%");
                }
                if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
                    condition += parameter.size() > 0 ? " and c.email_address like ?  \n " : " c.email_address like ? \n ";
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }
                // Country, source and client type are matched by equality. The text filters around
                // them match anywhere in the column, through % on both sides.
                if (obj.getCountryId() != null && !obj.getCountryId().equals("")) {
                    condition += parameter.size() > 0 ? " and c.country_id = ?  \n " : " c.country_id = ? \n ";
                    parameter.add(obj.getCountryId());
                }
                if (obj.getSourceId() != null && !obj.getSourceId().equals("")) {
                    condition += parameter.size() > 0 ? " and c.source_id = ?  \n " : " c.source_id = ? \n ";
                    parameter.add(obj.getSourceId());
                }
                if (obj.getClientType() != null && !obj.getClientType().equals("")) {
                    condition += parameter.size() > 0 ? " and c.client_type = ?  \n " : " c.client_type = ? \n ";
                    parameter.add(obj.getClientType());
                }
                if (obj.getHobby() != null && !obj.getHobby().equals("")) {
                    condition += parameter.size() > 0 ? " and c.hobby like ?  \n " : " c.hobby like ? \n ";
                    parameter.add("%" + obj.getHobby() + "%");
                }
                if (obj.getRemark() != null && !obj.getRemark().equals("")) {
                    condition += parameter.size() > 0 ? " and c.remark like ?  \n " : " c.remark like ? \n ";
                    parameter.add("%" + obj.getRemark() + "%");
                }
            }

            // The connection is opened only after the filters are built, so a parse failure above
            // never acquires one.
            connection = SQLConnFactory.getConnection(company_id);

            // select data and paging info
            cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                    + " select t.* \n "
                    + " from ( \n "
                    + " select "
                    + "     ROW_NUMBER() OVER (ORDER BY c.last_name,c.first_name) as stt, "
                    + "     c.*, "
                    + "     source_id.master_data_name as source_name, "
                    + "     country_id.master_data_name as country_name, "
                    + "     province_id.master_data_name as province_name, "
                    + "     district_id.master_data_name as district_name, "
                    + "     client_type.master_data_name as client_type_name "
                    + " from "
                    + "     " + CommonService.getTableName(company_id, "apartment_sales_client") + " as c "
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as source_id   on source_id.master_data_id   = c.source_id and source_id.group_id = 'SALES_CLIENT_SOURCE' and source_id.language_id = ? "
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as country_id  on country_id.master_data_id  = c.country_id and country_id.group_id = 'COUNTRY' and country_id.language_id = ? "
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as province_id on province_id.master_data_id = c.province_id and province_id.group_id = 'PROVINCE' and province_id.language_id = ? "
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as district_id on district_id.master_data_id = c.district_id and district_id.group_id = 'DISTRICT' and district_id.language_id = ? "
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as client_type on client_type.master_data_id = c.client_type and client_type.group_id = 'CLIENT_TYPE' and client_type.language_id = ? "
                    + "     " + (condition.equals("") ? " " : " where " + condition) + " \n "
                    + " ) as t \n "
                    + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper)
                    + " ; \n "
                    + " select ceiling(cast(count(c.apartment_sales_client_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.apartment_sales_client_id)  as total_rows \n "
                    + " from " + CommonService.getTableName(company_id, "apartment_sales_client") + " as c \n "
                    + " " + (condition.equals("") ? " " : " where " + condition) + " \n ");

            // Binding follows the order of the text: five language ids for the page query's joins,
            // the filter values for the page query, then the filter values again for the count
            // query, which has no joins and so no language markers.
            int count = 1;
            // language of the master data joins
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);

            // Filter values for the inner where clause of the page query.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }

            // The same values again for the count query's where clause, whose markers come after
            // all of the page query's markers.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }

            // Under SET NOCOUNT ON the page select is the first result, so execute() returns true
            // even when the page holds no rows.
            boolean kq = cs.execute();
            if (kq) {
                //sql se tu dong tao 1 resultset khi co lenh select
                rs = cs.getResultSet();// dong con tro den resultset do
                // Appends to the caller's list without clearing it, so rows already in the list
                // stay ahead of this page.
                while (rs.next()) {
                    ApartmentSalesClient apartmentsalesclient = new ApartmentSalesClient();
                    apartmentsalesclient.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                    apartmentsalesclient.setFirstName(rs.getString("first_name"));
                    apartmentsalesclient.setLastName(rs.getString("last_name"));
                    apartmentsalesclient.setCellPhone(rs.getString("cell_phone"));
                    apartmentsalesclient.setZipCode(rs.getString("zip_code"));
                    apartmentsalesclient.setEmailAddress(rs.getString("email_address"));
                    apartmentsalesclient.setCountryId(rs.getString("country_id"));
                    apartmentsalesclient.setProvinceId(rs.getString("province_id"));
                    apartmentsalesclient.setDistrictId(rs.getString("district_id"));
                    apartmentsalesclient.setAddress(rs.getString("address"));
                    apartmentsalesclient.setCompanyName(rs.getString("company_name"));
                    apartmentsalesclient.setBusinessName(rs.getString("business_name"));
                    apartmentsalesclient.setPositionName(rs.getString("position_name"));
                    apartmentsalesclient.setClientType(rs.getString("client_type"));
                    apartmentsalesclient.setHobby(rs.getString("hobby"));
                    apartmentsalesclient.setRemark(rs.getString("remark"));

                    apartmentsalesclient.setAreaCode(rs.getString("area_code"));
                    apartmentsalesclient.setNationalityId(rs.getString("nationality_id"));
                    apartmentsalesclient.setCountryName(rs.getString("country_name"));
                    apartmentsalesclient.setProvinceName(rs.getString("province_name"));
                    apartmentsalesclient.setDistrictName(rs.getString("district_name"));
                    apartmentsalesclient.setClientTypeName(rs.getString("client_type_name"));
                    apartmentsalesclient.setSourceId(rs.getString("source_id"));
                    apartmentsalesclient.setSourceName(rs.getString("source_name"));
                    listApartmentSalesClient.add(apartmentsalesclient);
                }

                // Moves to the count select, which by JDBC default closes the page result set.
                kq = cs.getMoreResults();

                if (kq) {
                    rs = cs.getResultSet();// dong con tro den resultset do
                    while (rs.next()) {
                        // total_pages is the matching row count divided by page_size and rounded
                        // up. For example, 25 matching rows with page_size 10 give 2.5, so 3 pages
                        // and 25 rows. page is left untouched if this result is absent.
                        page.setTotalPage(rs.getInt("total_pages")); // set total page
                        page.setTotalRow(rs.getInt("total_rows")); // set total row
                        break;
                    }
                }
                // Set once the first result has been read, whether or not the count result
                // arrived.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesClientModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
