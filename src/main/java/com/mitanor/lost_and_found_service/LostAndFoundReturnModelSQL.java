/*
 * Stores, changes, removes and looks up lost-and-found return records in a per-company SQL Server
 * table, and can list them a page at a time with filters. Each public method opens its own
 * connection for the company, runs one parameterised batch, maps the result into
 * LostAndFoundReturn objects or caller-supplied holders, and closes everything in a finally block.
 * The reads join master_data three times and pms_master_multi_language once, so country, province,
 * district and item type come back with names in the requested language. Every method reports its
 * outcome as an int rather than throwing: -1 for an error, 1 or a new id for success, and -2 for
 * not found in the two single-row reads.
 */
package com.mitanor.lost_and_found_service;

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
 * Single shared model obtained through getInstance; it keeps no per-call state, so one instance
 * can serve all callers because each method uses only its own local connection, statement and
 * result set.
 */
public class LostAndFoundReturnModelSQL implements LostAndFoundReturnModel {

    /**
     * Lazily created shared instance; stays null until the first getInstance call.
     */
    private static LostAndFoundReturnModelSQL _instance = null;
    /**
     * Guards creation of the shared instance so two threads arriving together cannot each build
     * one.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Returns the shared instance and builds it on first use with a check, lock, re-check
     * sequence.
     */
    public static LostAndFoundReturnModelSQL getInstance() throws IOException {
        // The first check skips the lock once the instance exists, so later calls only read the
        // field.
        if (_instance == null) {
            createLock_.lock();
            try {
                // The second check runs under the lock, because another thread may have created
                // the instance between the first check and acquiring the lock.
                if (_instance == null)
                {
                    _instance = new LostAndFoundReturnModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Adds one return record and gives back its generated id, or -1 if the batch fails or returns
     * no row. Every value on the object is written except the created date, which is always taken
     * from the current date.
     */
    @Override
    public int insert(String company_id, LostAndFoundReturn lostandfoundreturn) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The creation timestamp comes from the server side of this code, not from the passed
            // object, so a caller cannot set or backdate it on insert.
            String current_date = CommonService.getCurrentDate();
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON stops the insert from producing an update count, so the first result
            // executeQuery sees is the SCOPE_IDENTITY select. That select returns the identity
            // value generated by this insert in this scope. There are 30 placeholders, one per
            // listed column, and they are filled in the same order as the columns.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " insert into "
                    + CommonService.getTableName(company_id, "lost_and_found_return")
                    + "([register_item_found_id] "
                    + ",[register_item_lost_id] "
                    + ",[item_type_id] "
                    + ",[item_name] "
                    + ",[return_type] "
                    + ",[return_date] "
                    + ",[found_by_id] "
                    + ",[found_by_name] "
                    + ",[found_by_phone] "
                    + ",[first_name] "
                    + ",[last_name] "
                    + ",[shipping_method] "
                    + ",[shipping_address] "
                    + ",[shipping_country_id] "
                    + ",[shipping_province_id] "
                    + ",[shipping_district_id] "
                    + ",[shipping_phone] "
                    + ",[shipping_zip_code] "
                    + ",[authority_letter] "
                    + ",[shipping_fee] "
                    + ",[expected_delivery_date] "
                    + ",[delivery_by] "
                    + ",[parcel_code] "
                    + ",[received_date] "
                    + ",[received_by] "
                    + ",[created_date] "
                    + ",[created_by_id] "
                    + ",[created_by_name] "
                    + ",[remark] "
                    + ",[delivery_remark] "
                    + " ) "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result;");
            // Running placeholder index; each setter below uses it and then advances it, so the
            // setter calls must stay in exactly the column order of the insert list.
            int count = 1;

            cs.setLong(count++, lostandfoundreturn.getRegisterItemFoundId());
            cs.setLong(count++, lostandfoundreturn.getRegisterItemLostId());
            cs.setLong(count++, lostandfoundreturn.getItemTypeId());
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getItemName()));
            cs.setInt(count++, lostandfoundreturn.getReturnType());
            cs.setString(count++, lostandfoundreturn.getReturnDate());
            cs.setLong(count++, lostandfoundreturn.getFoundById());
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getFoundByName()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getFoundByPhone()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getFirstName()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getLastName()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getShippingMethod()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getShippingAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getShippingCountryId()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getShippingProvinceId()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getShippingDistrictId()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getShippingPhone()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getShippingZipCode()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getAuthorityLetter()));
            // The shipping fee is bound as a double straight from the object, placeholder 20 of
            // 30.
            cs.setDouble(count++, lostandfoundreturn.getShippingFee());
            cs.setString(count++, lostandfoundreturn.getExpectedDeliveryDate());
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getDeliveryBy()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getParcelCode()));
            cs.setString(count++, lostandfoundreturn.getReceivedDate());
            cs.setString(count++, lostandfoundreturn.getReceivedBy());
            // Placeholder 26 is created_date and receives the current date fetched above, not a
            // value from the object.
            cs.setString(count++, current_date);
            cs.setLong(count++, lostandfoundreturn.getCreatedById());
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getCreatedByName()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getRemark()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getDeliveryRemark()));
            // executeQuery works here because NOCOUNT leaves the identity select as the only
            // result the driver returns.
            rs = cs.executeQuery();
            // At most one row comes back. getInt truncates the identity to int, so the returned id
            // must fit in an int.
            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            // SQL errors are logged and swallowed, so uid stays -1 and the caller learns of the
            // failure only through the return value.
            logger.error("LostAndFoundReturnModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Closing runs even after an exception. The result set is closed first, then the
            // statement, then the connection, each through safeClose so a null from an early
            // failure is tolerated.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites every stored column of the row whose id is on the object, except created_date,
     * which is absent from the set list and so keeps its insert-time value. Returns 1 when the
     * batch runs and -1 on a SQL error.
     */
    @Override
    public int updateByID(String company_id, LostAndFoundReturn lostandfoundreturn) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // 29 assignments plus the id in the where clause make 30 placeholders. The trailing
            // SELECT 1 gives executeQuery a result set to read; it returns 1 whether or not any
            // row matched the id.
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " update "
                    + CommonService.getTableName(company_id, "lost_and_found_return")
                    + " set [register_item_found_id] = ? "
                    + ",[register_item_lost_id] = ? "
                    + ",[item_type_id] = ? "
                    + ",[item_name]  = ? "
                    + ",[return_type]  = ? "
                    + ",[return_date] = ? "
                    + ",[found_by_id] = ? "
                    + ",[found_by_name] = ? "
                    + ",[found_by_phone] = ? "
                    + ",[first_name] = ? "
                    + ",[last_name] = ? "
                    + ",[shipping_method] = ? "
                    + ",[shipping_address] = ? "
                    + ",[shipping_country_id] = ? "
                    + ",[shipping_province_id] = ? "
                    + ",[shipping_district_id] = ? "
                    + ",[shipping_phone] = ? "
                    + ",[shipping_zip_code] = ? "
                    + ",[authority_letter] = ? "
                    + ",[shipping_fee] = ? "
                    + ",[expected_delivery_date] = ? "
                    + ",[delivery_by] = ? "
                    + ",[parcel_code] = ? "
                    + ",[received_date] = ? "
                    + ",[received_by] = ? "
                    + ",[created_by_id] = ? "
                    + ",[created_by_name] = ? "
                    + ",[remark] = ? "
                    + ",[delivery_remark] = ? "
                    + " where lost_and_found_return_id = ? ; "
                    + " SELECT 1 as result;");
            // Same running-index binding as insert; the order must match the set list, with the
            // record id bound last for the where clause.
            int count = 1;

            cs.setLong(count++, lostandfoundreturn.getRegisterItemFoundId());
            cs.setLong(count++, lostandfoundreturn.getRegisterItemLostId());
            cs.setLong(count++, lostandfoundreturn.getItemTypeId());
            cs.setString(count++, lostandfoundreturn.getItemName());
            cs.setInt(count++, lostandfoundreturn.getReturnType());
            cs.setString(count++, lostandfoundreturn.getReturnDate());
            cs.setLong(count++, lostandfoundreturn.getFoundById());
            cs.setString(count++, lostandfoundreturn.getFoundByName());
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getFoundByPhone()));
            cs.setString(count++, lostandfoundreturn.getFirstName());
            cs.setString(count++, lostandfoundreturn.getLastName());
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getShippingMethod()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getShippingAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getShippingCountryId()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getShippingProvinceId()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getShippingDistrictId()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getShippingPhone()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getShippingZipCode()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getAuthorityLetter()));
            // The fee goes through UtilityConvert.ConvertDouble before binding, unlike insert,
            // which binds the raw value.
            cs.setDouble(count++, UtilityConvert.ConvertDouble(lostandfoundreturn.getShippingFee()));
            cs.setString(count++, lostandfoundreturn.getExpectedDeliveryDate());
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getDeliveryBy()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getParcelCode()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getReceivedDate()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getReceivedBy()));
            // created_by fields are rewritten on update, but created_date is not part of this
            // statement.
            cs.setLong(count++, lostandfoundreturn.getCreatedById());
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getCreatedByName()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getRemark()));
            cs.setString(count++, UtilityConvert.ConvertString(lostandfoundreturn.getDeliveryRemark()));
            // Placeholder 30 is the where-clause key; leaving it out or moving it would shift
            // every earlier binding.
            cs.setLong(count++, lostandfoundreturn.getLostAndFoundReturnId());
            // The single row read comes from SELECT 1, so uid becomes 1 on any run without a SQL
            // error, even when zero rows were updated.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            logger.error("LostAndFoundReturnModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes the record with the given id from the company's table. Returns 1 when the batch
     * runs, including when no row has that id, and -1 on a SQL error.
     */
    @Override
    public int deleteByID(String company_id, String lost_and_found_return_id) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The delete is followed by SELECT 1 so executeQuery has a result set; NOCOUNT keeps
            // the delete's row count from coming first.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " delete "
                    + CommonService.getTableName(company_id, "lost_and_found_return")
                    + " where [lost_and_found_return_id] = ? ; "
                    + " SELECT 1 as result;");
            // The id arrives and is bound as a string; the database converts it when it compares
            // it with the key column.
            cs.setString(1, lost_and_found_return_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            logger.error("LostAndFoundReturnModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one record by id into the caller's object, together with the localised names of its
     * item type and shipping places. Returns 1 when found, -2 when no row matches, and -1 on any
     * exception, including a null target object.
     */
    @Override
    public int selectByID(String company_id, String language_id, String lost_and_found_return_id, LostAndFoundReturn lostandfoundreturn) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Left joins keep the record even when a lookup row is missing for the language, in
            // which case the matching name column is null. Each master_data alias joins on both
            // the id and the language, so at most the name in the requested language is picked up.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select "
                    + " l.*, "
                    + " m.master_name as item_type_name, "
                    + " country_id.master_data_name as shipping_country_name, "
                    + " province_id.master_data_name as shipping_province_name, "
                    + "district_id.master_data_name as shipping_district_name "
                    + "from "
                    + CommonService.getTableName(company_id, "lost_and_found_return") + " as l "
                    + " left join " + CommonService.getTableName(company_id, "master_data")
                    + " as country_id on country_id.master_data_id = l.shipping_country_id and country_id.language_id = ? "
                    + " left join " + CommonService.getTableName(company_id, "master_data")
                    + " as province_id on province_id.master_data_id = l.shipping_province_id and province_id.language_id = ? "
                    + " left join " + CommonService.getTableName(company_id, "master_data")
                    + " as district_id on district_id.master_data_id = l.shipping_district_id and district_id.language_id = ? "
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
                    + " as m on m.master_id = l.item_type_id and m.master_table = 'lost_and_found_item_type' and m.language_id = ? "
                    + " where l.[lost_and_found_return_id] = ? "
                    + " ");
            // The first four placeholders are the language filters of the country, province,
            // district and item type joins, in the order they appear in the SQL; all four take the
            // same language_id.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, language_id);
            // Placeholder 5 is the record id in the where clause.
            cs.setString(5, lost_and_found_return_id);
            rs = cs.executeQuery();

            // Only the first row is read. Numeric columns that are null in the database arrive as
            // 0 through getLong, getInt and getDouble.
            if (rs.next()) {
                lostandfoundreturn.setLostAndFoundReturnId(rs.getLong("lost_and_found_return_id"));
                lostandfoundreturn.setRegisterItemFoundId(rs.getLong("register_item_found_id"));
                lostandfoundreturn.setRegisterItemLostId(rs.getLong("register_item_lost_id"));
                lostandfoundreturn.setItemTypeId(rs.getLong("item_type_id"));
                lostandfoundreturn.setItemTypeName(rs.getString("item_type_name"));
                lostandfoundreturn.setItemName(rs.getString("item_name"));
                lostandfoundreturn.setReturnType(rs.getInt("return_type"));
                lostandfoundreturn.setReturnDate(rs.getString("return_date"));
                lostandfoundreturn.setFoundById(rs.getLong("found_by_id"));
                lostandfoundreturn.setFoundByName(rs.getString("found_by_name"));
                lostandfoundreturn.setFoundByPhone(rs.getString("found_by_phone"));
                lostandfoundreturn.setFirstName(rs.getString("first_name"));
                lostandfoundreturn.setLastName(rs.getString("last_name"));
                lostandfoundreturn.setShippingMethod(rs.getString("shipping_method"));
                lostandfoundreturn.setShippingAddress(rs.getString("shipping_address"));
                lostandfoundreturn.setShippingCountryId(rs.getString("shipping_country_id"));
                lostandfoundreturn.setShippingProvinceId(rs.getString("shipping_province_id"));
                lostandfoundreturn.setShippingDistrictId(rs.getString("shipping_district_id"));
                lostandfoundreturn.setShippingCountryName(rs.getString("shipping_country_name"));
                lostandfoundreturn.setShippingProvinceName(rs.getString("shipping_province_name"));
                lostandfoundreturn.setShippingDistrictName(rs.getString("shipping_district_name"));
                lostandfoundreturn.setShippingPhone(rs.getString("shipping_phone"));
                lostandfoundreturn.setShippingZipCode(rs.getString("shipping_zip_code"));
                lostandfoundreturn.setAuthorityLetter(rs.getString("authority_letter"));
                lostandfoundreturn.setShippingFee(rs.getDouble("shipping_fee"));
                lostandfoundreturn.setDeliveryBy(rs.getString("delivery_by"));
                lostandfoundreturn.setParcelCode(rs.getString("parcel_code"));
                lostandfoundreturn.setExpectedDeliveryDate(rs.getString("expected_delivery_date"));
                lostandfoundreturn.setReceivedDate(rs.getString("received_date"));
                lostandfoundreturn.setReceivedBy(rs.getString("received_by"));
                lostandfoundreturn.setCreatedDate(rs.getString("created_date"));
                lostandfoundreturn.setCreatedById(rs.getLong("created_by_id"));
                lostandfoundreturn.setCreatedByName(rs.getString("created_by_name"));
                lostandfoundreturn.setRemark(rs.getString("remark"));
                lostandfoundreturn.setDeliveryRemark(rs.getString("delivery_remark"));
                // 1 tells the caller the holder object has been filled.
                uid = 1;
            } else {
                // -2 means the query ran but matched no row, which the caller can tell apart from
                // -1 for an error. The holder object is left untouched in this case.
                uid = -2; // khong tim thay
            }

        } catch (Exception ex) {
            // Catching Exception here also covers runtime failures such as a null holder, so they
            // end up as a logged -1 rather than a thrown error.
            logger.error("LostAndFoundReturnModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Same lookup and mapping as selectByID, but it selects by the found-item id instead of the
     * return id, with the same 1, -2 and -1 results.
     */
    @Override
    public int selectByItemFoundID(String company_id, String language_id, String register_item_found_id, LostAndFoundReturn lostandfoundreturn) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // top 1 limits the result to a single row even when several returns share the same
            // found-item id; the query has no order by clause.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select top 1 "
                    + " l.*, "
                    + " m.master_name as item_type_name, "
                    + " country_id.master_data_name as shipping_country_name, "
                    + " province_id.master_data_name as shipping_province_name, "
                    + " district_id.master_data_name as shipping_district_name "
                    + " from "
                    + CommonService.getTableName(company_id, "lost_and_found_return") + " as l "
                    + " left join " + CommonService.getTableName(company_id, "master_data")
                    + " as country_id on country_id.master_data_id = l.shipping_country_id and country_id.language_id = ? "
                    + " left join " + CommonService.getTableName(company_id, "master_data")
                    + " as province_id on province_id.master_data_id = l.shipping_province_id and province_id.language_id = ? "
                    + " left join " + CommonService.getTableName(company_id, "master_data")
                    + " as district_id on district_id.master_data_id = l.shipping_district_id and district_id.language_id = ? "
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
                    + " as m on m.master_id = l.item_type_id and m.master_table = 'lost_and_found_item_type' and m.language_id = ? "
                    + " where l.[register_item_found_id] = ? "
                    + " ");
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, language_id);
            // Placeholder 5 binds the found-item id for the where clause; the first four are the
            // join languages, as in selectByID.
            cs.setString(5, register_item_found_id);
            rs = cs.executeQuery();

            // Mapping is field for field the same as in selectByID, so a column added to one read
            // should also be added here and in selectAll.
            if (rs.next()) {
                lostandfoundreturn.setLostAndFoundReturnId(rs.getLong("lost_and_found_return_id"));
                lostandfoundreturn.setRegisterItemFoundId(rs.getLong("register_item_found_id"));
                lostandfoundreturn.setRegisterItemLostId(rs.getLong("register_item_lost_id"));
                lostandfoundreturn.setItemTypeId(rs.getLong("item_type_id"));
                lostandfoundreturn.setItemTypeName(rs.getString("item_type_name"));
                lostandfoundreturn.setItemName(rs.getString("item_name"));
                lostandfoundreturn.setReturnType(rs.getInt("return_type"));
                lostandfoundreturn.setReturnDate(rs.getString("return_date"));
                lostandfoundreturn.setFoundById(rs.getLong("found_by_id"));
                lostandfoundreturn.setFoundByName(rs.getString("found_by_name"));
                lostandfoundreturn.setFoundByPhone(rs.getString("found_by_phone"));
                lostandfoundreturn.setFirstName(rs.getString("first_name"));
                lostandfoundreturn.setLastName(rs.getString("last_name"));
                lostandfoundreturn.setShippingMethod(rs.getString("shipping_method"));
                lostandfoundreturn.setShippingAddress(rs.getString("shipping_address"));
                lostandfoundreturn.setShippingCountryId(rs.getString("shipping_country_id"));
                lostandfoundreturn.setShippingProvinceId(rs.getString("shipping_province_id"));
                lostandfoundreturn.setShippingDistrictId(rs.getString("shipping_district_id"));
                lostandfoundreturn.setShippingCountryName(rs.getString("shipping_country_name"));
                lostandfoundreturn.setShippingProvinceName(rs.getString("shipping_province_name"));
                lostandfoundreturn.setShippingDistrictName(rs.getString("shipping_district_name"));
                lostandfoundreturn.setShippingPhone(rs.getString("shipping_phone"));
                lostandfoundreturn.setShippingZipCode(rs.getString("shipping_zip_code"));
                lostandfoundreturn.setAuthorityLetter(rs.getString("authority_letter"));
                lostandfoundreturn.setShippingFee(rs.getDouble("shipping_fee"));
                lostandfoundreturn.setDeliveryBy(rs.getString("delivery_by"));
                lostandfoundreturn.setParcelCode(rs.getString("parcel_code"));
                lostandfoundreturn.setExpectedDeliveryDate(rs.getString("expected_delivery_date"));
                lostandfoundreturn.setReceivedDate(rs.getString("received_date"));
                lostandfoundreturn.setReceivedBy(rs.getString("received_by"));
                lostandfoundreturn.setCreatedDate(rs.getString("created_date"));
                lostandfoundreturn.setCreatedById(rs.getLong("created_by_id"));
                lostandfoundreturn.setCreatedByName(rs.getString("created_by_name"));
                lostandfoundreturn.setRemark(rs.getString("remark"));
                lostandfoundreturn.setDeliveryRemark(rs.getString("delivery_remark"));
                uid = 1;
            } else {
                uid = -2; // khong tim thay
            }

        } catch (Exception ex) {
            logger.error("LostAndFoundReturnModelSQL.selectByItemFoundID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the caller's list with one page of records matching the filters on obj, and fills page
     * with the total page and row counts. Results are appended, not replacing what the list
     * already holds. Returns 1 when the first query yields rows to read and -1 on any exception,
     * including page numbers that are not numeric.
     */
    @Override
    public int selectAll(String company_id, String language_id, LostAndFoundReturn obj, String page_size, String page_index, List<LostAndFoundReturn> listLostAndFoundReturn, PagingInfo page) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            // The where clause is built from the filters that are set. Each filter adds one clause
            // and exactly one parameter, so parameter.size() greater than zero means a clause
            // already exists and the next one needs a leading "and".
            String condition = "";
            // Parameter values in the order their placeholders appear in the condition; the list
            // is bound twice further down, once for each query that reuses the condition.
            ArrayList parameter = new ArrayList();

            if (obj != null) {
                if (obj.getItemTypeId() > 0) {
                    // Numeric filters apply only when greater than zero, so 0 or a negative id
                    // means no filter on that column.
                    condition += (parameter.size() > 0 ? " and l.item_type_id = ? " : " l.item_type_id = ? ");
                    parameter.add(obj.getItemTypeId());
                }
                if (obj.getItemName() != null && !obj.getItemName().equals("")) {
                    condition += (parameter.size() > 0 ? " and l.item_name like ? " : " l.item_name like ? ");
                    // Text filters skip null and empty values. like filters wrap the value in %
                    // for a substring match; for example, an item name of "bag" matches any name
                    // that contains "bag".
                    parameter.add("%" + obj.getItemName() + "%");
                }
                if (obj.getFoundById() > 0) {
                    condition += (parameter.size() > 0 ? " and l.found_by_id = ? " : " l.found_by_id = ? ");
                    parameter.add(obj.getFoundById());
                }
                if (obj.getReturnType() > 0) {
                    condition += (parameter.size() > 0 ? " and l.return_type = ? " : " l.return_type = ? ");
                    parameter.add(obj.getReturnType());
                }
                // return_date is used as an inclusive lower bound when set, and the to-date below
                // as the upper bound, so either end of the range can be left open.
                if (obj.getReturnDate() != null && !obj.getReturnDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and l.return_date >= ? " : " l.return_date >= ? ");
                    parameter.add(obj.getReturnDate());
                }
                // The upper bound applies only when getToDate is set, and its value is not stored
                // in any column.
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and l.return_date <= ? " : " l.return_date <= ? ");
                    // Adding the end-of-day time makes the to-date inclusive for the whole day: a
                    // value d becomes "d 23:59:59.999", so returns at any time on d still match.
                    parameter.add(obj.getToDate() + " 23:59:59.999");
                }
                if (obj.getLastName() != null && !obj.getLastName().equals("")) {
                    condition += (parameter.size() > 0 ? " and l.last_name like ? " : " l.last_name like ? ");
                    parameter.add("%" + obj.getLastName() + "%");
                }
                if (obj.getFirstName() != null && !obj.getFirstName().equals("")) {
                    condition += (parameter.size() > 0 ? " and l.first_name like ? " : " l.first_name like ? ");
                    parameter.add("%" + obj.getFirstName() + "%");
                }

                if (obj.getShippingMethod() != null && !obj.getShippingMethod().equals("")) {
                    condition += (parameter.size() > 0 ? " and l.shipping_method = ? " : " l.shipping_method = ? ");
                    parameter.add(obj.getShippingMethod());
                }
                if (obj.getShippingPhone() != null && !obj.getShippingPhone().equals("")) {
                    condition += (parameter.size() > 0 ? " and l.shipping_phone like ? " : " l.shipping_phone like ? ");
                    parameter.add("%" + obj.getShippingPhone() + "%");
                }
                if (obj.getShippingZipCode() != null && !obj.getShippingZipCode().equals("")) {
                    condition += (parameter.size() > 0 ? " and l.shipping_zip_code like ? " : " l.shipping_zip_code like ? ");
                    parameter.add("%" + obj.getShippingZipCode() + "%");
                }
                if (obj.getShippingCountryId() != null && !obj.getShippingCountryId().equals("")) {
                    condition += (parameter.size() > 0 ? " and l.shipping_country_id = ? " : " l.shipping_country_id = ? ");
                    parameter.add(obj.getShippingCountryId());
                }
                if (obj.getShippingProvinceId() != null && !obj.getShippingProvinceId().equals("")) {
                    condition += (parameter.size() > 0 ? " and l.shipping_province_id = ? " : " l.shipping_province_id = ? ");
                    parameter.add(obj.getShippingProvinceId());
                }
                if (obj.getShippingDistrictId() != null && !obj.getShippingDistrictId().equals("")) {
                    condition += (parameter.size() > 0 ? " and l.shipping_district_id = ? " : " l.shipping_district_id = ? ");
                    parameter.add(obj.getShippingDistrictId());
                }
                if (obj.getShippingAddress() != null && !obj.getShippingAddress().equals("")) {
                    condition += (parameter.size() > 0 ? " and l.shipping_address like ? " : " l.shipping_address like ? ");
                    parameter.add("%" + obj.getShippingAddress() + "%");
                }
            }

            // The page window is exclusive at both ends. With page_index 3 and page_size 10, Lower
            // is 20 and Upper is 31, so rows 21 to 30 are returned. A non-numeric page value makes
            // parseInt throw, which the catch below turns into -1.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;
            // The connection is opened only after the filters and the page window are worked out,
            // so a bad page value fails before any database work is done.
            connection = SQLConnFactory.getConnection(company_id);
            // One batch with two selects. The first numbers the filtered rows by item type name,
            // with nulls read as empty so they sort first, and then by newest return date, and
            // keeps the rows between Lower and Upper. The second counts the filtered rows and
            // divides by page_size with ceiling; for example, 25 rows with size 10 gives 3 pages.
            // Every filter clause refers to l columns only, which is why the same condition also
            // works in the count query, which has no joins.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select t.* "
                    + " from ( "
                    + " select "
                    + " ROW_NUMBER() OVER (ORDER BY isnull(m.master_name,'') asc, l.return_date desc ) as stt, "
                    + " l.*, "
                    + " m.master_name as item_type_name, "
                    + " country_id.master_data_name as shipping_country_name, "
                    + " province_id.master_data_name as shipping_province_name, "
                    + "district_id.master_data_name as shipping_district_name "
                    + "from "
                    + CommonService.getTableName(company_id, "lost_and_found_return") + " as l "
                    + " left join " + CommonService.getTableName(company_id, "master_data")
                    + " as country_id on country_id.master_data_id = l.shipping_country_id and country_id.language_id = ? "
                    + " left join " + CommonService.getTableName(company_id, "master_data")
                    + " as province_id on province_id.master_data_id = l.shipping_province_id and province_id.language_id = ? "
                    + " left join " + CommonService.getTableName(company_id, "master_data")
                    + " as district_id on district_id.master_data_id = l.shipping_district_id and district_id.language_id = ? "
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
                    + " as m on m.master_id = l.item_type_id and m.master_table = 'lost_and_found_item_type' and m.language_id = ? "
                    + (condition.equals("") ? " " : "     where " + condition)
                    + ") as t "
                    + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper)
                    + "; "
                    + " select ceiling(cast(count(l.register_item_lost_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(l.register_item_lost_id)  as total_rows "
                    + " from  " + CommonService.getTableName(company_id, "lost_and_found_return") + " as l "
                    + (condition.equals("") ? " " : " where " + condition)
                    + "");
            // Binding order follows the batch text: the four join languages, then the condition
            // parameters for the paged query, then the same parameters again for the count query.
            int count = 1;
            // language of the four joins in the paged query
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            // All filter values are bound as strings through toString, including the numeric ids
            // and the return type; the database converts them when comparing.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // Second pass for the count query's copy of the condition; without it the batch would
            // have unbound placeholders and fail.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // execute is used instead of executeQuery because the batch returns two result sets.
            // true means the first result is the paged rows, which NOCOUNT ensures by suppressing
            // row-count results ahead of it.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                // Each row of the page becomes a new object; an empty page leaves the list
                // unchanged but still counts as success.
                while (rs.next()) {

                    // A new object per row keeps list entries independent. The mapping matches
                    // selectByID except that the stt column is ignored.
                    LostAndFoundReturn lostandfoundreturn = new LostAndFoundReturn();
                    lostandfoundreturn.setLostAndFoundReturnId(rs.getLong("lost_and_found_return_id"));
                    lostandfoundreturn.setRegisterItemFoundId(rs.getLong("register_item_found_id"));
                    lostandfoundreturn.setRegisterItemLostId(rs.getLong("register_item_lost_id"));
                    lostandfoundreturn.setItemTypeId(rs.getLong("item_type_id"));
                    lostandfoundreturn.setItemTypeName(rs.getString("item_type_name"));
                    lostandfoundreturn.setItemName(rs.getString("item_name"));
                    lostandfoundreturn.setReturnType(rs.getInt("return_type"));
                    lostandfoundreturn.setReturnDate(rs.getString("return_date"));
                    lostandfoundreturn.setFoundById(rs.getLong("found_by_id"));
                    lostandfoundreturn.setFoundByName(rs.getString("found_by_name"));
                    lostandfoundreturn.setFoundByPhone(rs.getString("found_by_phone"));
                    lostandfoundreturn.setFirstName(rs.getString("first_name"));
                    lostandfoundreturn.setLastName(rs.getString("last_name"));
                    lostandfoundreturn.setShippingMethod(rs.getString("shipping_method"));
                    lostandfoundreturn.setShippingAddress(rs.getString("shipping_address"));
                    lostandfoundreturn.setShippingCountryId(rs.getString("shipping_country_id"));
                    lostandfoundreturn.setShippingProvinceId(rs.getString("shipping_province_id"));
                    lostandfoundreturn.setShippingDistrictId(rs.getString("shipping_district_id"));
                    lostandfoundreturn.setShippingCountryName(rs.getString("shipping_country_name"));
                    lostandfoundreturn.setShippingProvinceName(rs.getString("shipping_province_name"));
                    lostandfoundreturn.setShippingDistrictName(rs.getString("shipping_district_name"));
                    lostandfoundreturn.setShippingPhone(rs.getString("shipping_phone"));
                    lostandfoundreturn.setShippingZipCode(rs.getString("shipping_zip_code"));
                    lostandfoundreturn.setAuthorityLetter(rs.getString("authority_letter"));
                    lostandfoundreturn.setShippingFee(rs.getDouble("shipping_fee"));
                    lostandfoundreturn.setDeliveryBy(rs.getString("delivery_by"));
                    lostandfoundreturn.setParcelCode(rs.getString("parcel_code"));
                    lostandfoundreturn.setExpectedDeliveryDate(rs.getString("expected_delivery_date"));
                    lostandfoundreturn.setReceivedDate(rs.getString("received_date"));
                    lostandfoundreturn.setReceivedBy(rs.getString("received_by"));
                    lostandfoundreturn.setCreatedDate(rs.getString("created_date"));
                    lostandfoundreturn.setCreatedById(rs.getLong("created_by_id"));
                    lostandfoundreturn.setCreatedByName(rs.getString("created_by_name"));
                    lostandfoundreturn.setRemark(rs.getString("remark"));
                    lostandfoundreturn.setDeliveryRemark(rs.getString("delivery_remark"));
                    // Appends to the caller's list, so a list reused across calls accumulates the
                    // rows of each call.
                    listLostAndFoundReturn.add(lostandfoundreturn);
                }

                // Moves to the count query's result; getMoreResults also closes the page result
                // set read above.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        // COUNT over register_item_lost_id counts only rows where that column is
                        // not null, and both totals come from that count.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));

                    }
                }
                // Success is set once the page result has been read, even when the count result is
                // missing and page was left unfilled.
                uid = 1;
            }
        } catch (Exception ex) {
            // Any exception, from parsing the page arguments to the SQL itself, is logged, and uid
            // stays -1; rows added before the failure remain in the list.
            logger.error("LostAndFoundReturnModelSQL.selectAll : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // 1 on success, -1 on failure; unlike the single-row reads, this method has no -2 case,
        // because an empty page still returns 1.
        return uid;
    }

}
