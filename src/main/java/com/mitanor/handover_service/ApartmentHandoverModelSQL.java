/*
 * Stores and reads apartment handover records in per-company SQL Server tables.
 * CommonService.getTableName resolves each table name for the company, and SQLConnFactory supplies
 * the connection for it. Each method opens its own connection and runs one prepared T-SQL batch
 * that starts with SET NOCOUNT ON. It copies any rows into ApartmentHandover objects and closes
 * the result set, statement and connection in a finally block. Inserts and updates also set
 * rooms.handover_status in the same batch, while the search and report readers build a filtered,
 * paged query plus a count query that fills a PagingInfo. Failures are logged and come back only
 * as return codes, -1 for failure, and one shared instance is created on demand through
 * getInstance.
 */
package com.mitanor.handover_service;

import com.mitanor.common.CommonService;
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
 * Calls share no state other than the logger. Every method gets a connection, uses it, and closes
 * it before returning, so nothing is left open between calls.
 */
public class ApartmentHandoverModelSQL implements ApartmentHandoverModel {

    /**
     * Set by getInstance on first use. Until then it stays null.
     */
    private static ApartmentHandoverModelSQL _instance = null;
    /**
     * Static lock that guards only the first creation of _instance. Once the instance exists,
     * getInstance no longer takes it.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Logger named after the runtime class. Every method logs its SQL errors here instead of
     * throwing them, so callers see only the -1 return code.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * The outer null check avoids locking once the instance exists. The second check inside the
     * lock stops a thread that waited while another thread created the instance from building a
     * second one.
     */
    public static ApartmentHandoverModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentHandoverModelSQL();
                }
            } finally {
                // Unlocked in finally so a failure in the constructor cannot leave the lock held
                // and block every later caller.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Inserts one handover row and sets the room's handover_status in the same batch. Returns the
     * new apartment_handover_id read from SCOPE_IDENTITY(), or -1 if the batch throws SQLException
     * or returns no row. Callers must check for -1, because the error is only logged.
     */
    @Override
    public long insert(String company_id, ApartmentHandover apartmenthandover) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            int handover_status = 1;
            // The room flag is reduced to 0/1: a handover status of 1 gives handover_status 1, and
            // any other value (0, 2, negative) gives 0. For example, a record saved with status 0
            // leaves its room flagged 0.
            if(apartmenthandover.getStatus() != 1) handover_status = 0;
            // created_date is taken from CommonService at insert time. Any created date already on
            // the passed object is not read.
            String created_date = CommonService.getCurrentDate();
            // The connection is chosen by company_id, and the same company_id resolves every table
            // name in the batch below.
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON suppresses the row-count messages from the update and the insert.
            // That makes the SCOPE_IDENTITY() select the first result the driver returns, which is
            // what executeQuery needs. SCOPE_IDENTITY() yields the identity value generated by the
            // insert in this batch.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                + " update " + CommonService.getTableName(company_id,"rooms") + " set handover_status = ? where room_id = ? \n "
                + " insert into " + CommonService.getTableName(company_id,"apartment_handover") + "( \n "
                + " [room_id] ,[apartment_sales_contract_id] ,[handover_date] ,[handover_by_id] ,[handover_by_name] ,[handover_position_id] ,[company_name] ,[company_address] ,[company_phone] ,[company_fax] ,[company_tax] ,[handover_content] ,[repair_content] ,[remark] ,[owner_receive_id] ,[owner_receive_name] ,[created_by_id] ,[created_by_name] ,[created_date] ,[maintenance_type] ,[maintenance_value] ,[maintenance_fee] ,[status]) \n "
                + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); \n "
                + " SELECT SCOPE_IDENTITY() as result; \n ");
            // Placeholders are numbered in the order they appear in the batch. Positions 1-2
            // belong to the rooms update and 3-25 to the 23 insert columns in bracket order. A new
            // column needs its setter at the matching position.
            int count = 1;
            // First placeholder: the 0/1 room flag derived above.
            cs.setLong(count++,handover_status);
            // room_id for the rooms update's where clause.
            cs.setLong(count++, apartmenthandover.getRoomId());
            // The same room_id again, this time as the first inserted column.
            cs.setLong(count++, apartmenthandover.getRoomId());
            cs.setLong(count++, apartmenthandover.getApartmentSalesContractId());
            cs.setString(count++, apartmenthandover.getHandoverDate());
            cs.setLong(count++, apartmenthandover.getHandoverById());
            cs.setString(count++, apartmenthandover.getHandoverByName());
            cs.setLong(count++, apartmenthandover.getHandoverPositionId());
            cs.setString(count++, apartmenthandover.getCompanyName());
            cs.setString(count++, apartmenthandover.getCompanyAddress());
            cs.setString(count++, apartmenthandover.getCompanyPhone());
            cs.setString(count++, apartmenthandover.getCompanyFax());
            cs.setString(count++, apartmenthandover.getCompanyTax());
            cs.setString(count++, apartmenthandover.getHandoverContent());
            cs.setString(count++, apartmenthandover.getRepairContent());
            cs.setString(count++, apartmenthandover.getRemark());
            cs.setLong(count++, apartmenthandover.getOwnerReceiveId());
            cs.setString(count++, apartmenthandover.getOwnerReceiveName());
            cs.setLong(count++, apartmenthandover.getCreatedById());
            cs.setString(count++, apartmenthandover.getCreatedByName());
            // Position 21 is created_date, between created_by_name and maintenance_type, matching
            // the column list.
            cs.setString(count++, created_date);
            // The maintenance fields pass through UtilityConvert before binding. The other fields
            // are bound exactly as the getters return them.
            cs.setString(count++, UtilityConvert.ConvertString(apartmenthandover.getMaintenanceType()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmenthandover.getMaintenanceValue()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmenthandover.getMaintenanceFee()));
            // status is stored unchanged. Only the room flag above is collapsed to 0/1.
            cs.setInt(count++, apartmenthandover.getStatus());
            rs = cs.executeQuery();
            // The batch returns a single row. If none comes back, uid stays -1.
            if (rs.next()) {
                uid = rs.getLong(1);
            }

        } catch (SQLException ex) {
            // Only SQLException is caught here. An unchecked exception, such as a
            // NullPointerException from a null apartmenthandover, propagates to the caller after
            // the finally block runs.
            logger.error("ApartmentHandoverModelSQL.insert : " + ex.getMessage(), ex);
        }
        finally {
          // Closed in reverse order of opening. These calls also run when an early failure left
          // some of the variables null.
          SQLConnFactory.safeClose(rs);
          SQLConnFactory.safeClose(cs);
          SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * Overwrites every editable column of the row with the object's apartment_handover_id and
     * resets the room's handover_status. Returns 1 from the trailing SELECT 1, or -1 on
     * SQLException. The 1 does not depend on whether a row matched, so an unknown id also yields
     * 1. language_id is not used here. created_date is absent from the set list, so the value
     * stored at insert time is kept.
     */
    @Override
    public long updateByID(String company_id, String language_id, ApartmentHandover apartmenthandover) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            int handover_status = 1;
            // Same 0/1 derivation as insert. Moving status away from 1 sets the room's flag to 0.
            if(apartmenthandover.getStatus() != 1) handover_status = 0;
            connection = SQLConnFactory.getConnection(company_id);
            // The rooms update targets the room_id on the object. If a handover is moved to
            // another room, the new room's flag is set and the old room's flag is left as it was.
            cs = connection.prepareStatement("SET NOCOUNT ON ; \n "
                + " update " + CommonService.getTableName(company_id,"rooms") + " set handover_status = ? where room_id = ? \n "
                + " update " + CommonService.getTableName(company_id,"apartment_handover")
                + " \n  set \n "
                + " [room_id] = ? ,[apartment_sales_contract_id] = ? ,[handover_date] = ? ,[handover_by_id] = ? ,[handover_by_name] = ? ,[handover_position_id] = ? ,[company_name] = ? ,[company_address] = ? ,[company_phone] = ? ,[company_fax] = ? ,[company_tax] = ? ,[handover_content] = ? ,[repair_content] = ? ,[remark] = ? ,[owner_receive_id] = ? ,[owner_receive_name] = ? ,[created_by_id] = ? ,[created_by_name] = ? ,[maintenance_type] = ?  "
                + " ,[maintenance_value] = ?  ,[maintenance_fee] = ?  ,[status] = ? where apartment_handover_id = ? ; \n "
                + " SELECT 1 as result; \n ");
            // Binding order: 1 is the flag, 2 the room for the rooms update, 3-24 the 22 set
            // columns in text order, and 25 the handover id in the where clause.
            int count = 1;
            cs.setLong(count++,handover_status);
            cs.setLong(count++, apartmenthandover.getRoomId());
            cs.setLong(count++, apartmenthandover.getRoomId());
            cs.setLong(count++, apartmenthandover.getApartmentSalesContractId());
            cs.setString(count++, apartmenthandover.getHandoverDate());
            cs.setLong(count++, apartmenthandover.getHandoverById());
            cs.setString(count++, apartmenthandover.getHandoverByName());
            cs.setLong(count++, apartmenthandover.getHandoverPositionId());
            cs.setString(count++, apartmenthandover.getCompanyName());
            cs.setString(count++, apartmenthandover.getCompanyAddress());
            cs.setString(count++, apartmenthandover.getCompanyPhone());
            cs.setString(count++, apartmenthandover.getCompanyFax());
            cs.setString(count++, apartmenthandover.getCompanyTax());
            cs.setString(count++, apartmenthandover.getHandoverContent());
            cs.setString(count++, apartmenthandover.getRepairContent());
            cs.setString(count++, apartmenthandover.getRemark());
            cs.setLong(count++, apartmenthandover.getOwnerReceiveId());
            cs.setString(count++, apartmenthandover.getOwnerReceiveName());
            cs.setLong(count++, apartmenthandover.getCreatedById());
            cs.setString(count++, apartmenthandover.getCreatedByName());
            // The maintenance values go through the same UtilityConvert calls as in insert.
            cs.setString(count++, UtilityConvert.ConvertString(apartmenthandover.getMaintenanceType()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmenthandover.getMaintenanceValue()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmenthandover.getMaintenanceFee()));
            cs.setInt(count++, apartmenthandover.getStatus());
            // Last placeholder: the id of the row to update.
            cs.setLong(count++, apartmenthandover.getApartmentHandoverId());
            rs = cs.executeQuery();
            if (rs.next()) {
                // Always 1 once the batch has run, because the select returns a constant.
                uid =  rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentHandoverModelSQL.updateByID : " + ex.getMessage(), ex);
        }
        finally {
          SQLConnFactory.safeClose(rs);
          SQLConnFactory.safeClose(cs);
          SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * Deletes the handover row whose id matches obj's apartment_handover_id. Returns 1 from the
     * trailing SELECT 1, or -1 on SQLException, and returns 1 even when no row had that id. Only
     * apartment_handover is touched, so the room's handover_status is not reset by this method.
     */
    @Override
    public int deleteByID(String company_id,ApartmentHandover obj) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                + " delete " + CommonService.getTableName(company_id,"apartment_handover") + " where [apartment_handover_id] = ? ; SELECT 1 as result; \n ");
            int count = 1;
            // Only the id is read from obj. Its other fields play no part in the delete.
            cs.setLong(count++, obj.getApartmentHandoverId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentHandoverModelSQL.deleteByID : " + ex.getMessage(), ex);
        }
        finally {
          SQLConnFactory.safeClose(rs);
          SQLConnFactory.safeClose(cs);
          SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * Loads one handover by id into the caller's object and returns 1 when a row is found. Returns
     * -1 when no row matches or any exception occurs. The object is filled in place, so on -1 it
     * keeps the values it had before the call, or partly new ones if the copy failed midway.
     */
    @Override
    public int selectByID(String company_id, String language_id, String apartment_handover_id, ApartmentHandover apartmenthandover) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Left joins keep the handover even when its contract, room or localized names are
            // missing. Contract columns then come back null, and room_name / room_type_name fall
            // back to '' through isnull. The contract join also requires the same room_id, so a
            // handover whose room differs from its contract's room gets null contract columns.
            cs = connection.prepareStatement( "SET NOCOUNT ON; \n "
                + "      select  \n "
                + " \t\tisnull(rm.master_name,'')  as room_name, \n "
                + "          r.room_type_id, \n "
                + " \t\tisnull(rt.master_name,'') as room_type_name, \n "
                + "          cc.contract_no, \n "
                + "          cc.owner_representative, \n "
                + "          cc.owner_contact_address, \n "
                + "          cc.owner_phone, \n "
                + "          c.* \n "
                + "       from " + CommonService.getTableName(company_id,"apartment_handover") + "  as c \n "
                + "      left join " + CommonService.getTableName(company_id,"apartment_sales_contract") + "  as cc on cc.apartment_sales_contract_id = c.apartment_sales_contract_id and cc.room_id = c.room_id \n "
                + "      left join " + CommonService.getTableName(company_id,"rooms") + " r on r.room_id = c.room_id \n "
                + "     left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " rm on r.room_id = rm.master_id and rm.master_table = 'rooms' and rm.language_id = ? \n "
                + "      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " rt on r.room_type_id = rt.master_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
                + "      where c.[apartment_handover_id] = ? \n ");
            // The two language_id values select the room-name and room-type-name rows of the
            // multilingual table.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            // The id is bound as a string and compared with the id column by the server.
            cs.setString(3, apartment_handover_id);
            rs = cs.executeQuery();
            // Only the first row is read, and uid becomes 1 only inside this branch.
            if (rs.next()) {
                apartmenthandover.setApartmentHandoverId(rs.getLong("apartment_handover_id"));
                apartmenthandover.setRoomId(rs.getLong("room_id"));
                apartmenthandover.setRoomName(rs.getString("room_name"));
                // r.room_type_id comes from a left join. For SQL NULL, getLong/getDouble/getInt
                // return 0 and getString returns null, so missing joined values arrive as 0 or
                // null instead of raising an error.
                apartmenthandover.setRoomTypeId(rs.getLong("room_type_id"));
                apartmenthandover.setRoomTypeName(rs.getString("room_type_name"));
                apartmenthandover.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                apartmenthandover.setContractNo(rs.getString("contract_no"));
                apartmenthandover.setOwnerRepresentative(rs.getString("owner_representative"));
                apartmenthandover.setOwnerContactAddress(rs.getString("owner_contact_address"));
                apartmenthandover.setOwnerPhone(rs.getString("owner_phone"));
                apartmenthandover.setHandoverDate(rs.getString("handover_date"));
                apartmenthandover.setHandoverById(rs.getLong("handover_by_id"));
                apartmenthandover.setHandoverByName(rs.getString("handover_by_name"));
                apartmenthandover.setHandoverPositionId(rs.getLong("handover_position_id"));
                apartmenthandover.setCompanyName(rs.getString("company_name"));
                apartmenthandover.setCompanyAddress(rs.getString("company_address"));
                apartmenthandover.setCompanyPhone(rs.getString("company_phone"));
                apartmenthandover.setCompanyFax(rs.getString("company_fax"));
                apartmenthandover.setCompanyTax(rs.getString("company_tax"));
                apartmenthandover.setHandoverContent(rs.getString("handover_content"));
                apartmenthandover.setRepairContent(rs.getString("repair_content"));
                apartmenthandover.setRemark(rs.getString("remark"));
                apartmenthandover.setOwnerReceiveId(rs.getLong("owner_receive_id"));
                apartmenthandover.setOwnerReceiveName(rs.getString("owner_receive_name"));
                apartmenthandover.setCreatedById(rs.getLong("created_by_id"));
                apartmenthandover.setCreatedByName(rs.getString("created_by_name"));
                apartmenthandover.setCreatedDate(rs.getString("created_date"));
                apartmenthandover.setMaintenanceType(rs.getString("maintenance_type"));
                apartmenthandover.setMaintenanceValue(rs.getDouble("maintenance_value"));
                apartmenthandover.setMaintenanceFee(rs.getDouble("maintenance_fee"));
                apartmenthandover.setStatus(rs.getInt("status"));
                // Set only after every column has been copied. A failure partway through lands in
                // the catch and returns -1.
                uid = 1;
            }

        } catch (Exception ex) {
            // A broader catch than the write methods use. Any exception, including a wrong column
            // name in the reads above, is logged and becomes -1.
            logger.error("ApartmentHandoverModelSQL.selectByID : " + ex.getMessage(), ex);
        }
        finally {
          SQLConnFactory.safeClose(rs);
          SQLConnFactory.safeClose(cs);
          SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * Appends every handover with status 1 to the caller's list, sorted by localized room type
     * name and then room name; missing names sort as ''. The list is not cleared first, so
     * repeated calls with the same list accumulate entries. Returns 1 after the loop even when
     * nothing matched, and -1 on any exception. Rows added before an exception stay in the list.
     * obj is not used.
     */
    @Override
    public int selectAll(String company_id, String language_id, ApartmentHandover obj,List<ApartmentHandover> listApartmentHandover) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // stt is computed in the query but not copied into the objects by this method.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                + "      select  \n "
                + "          ROW_NUMBER() OVER (ORDER BY apartment_handover_id asc ) as stt, \n "
                + " \t\tisnull(rm.master_name,'')  as room_name, \n "
                + "          r.room_type_id, \n "
                + " \t\tisnull(rt.master_name,'') as room_type_name, \n "
                + "          cc.contract_no, \n "
                + "          cc.owner_representative, \n "
                + "          cc.owner_contact_address, \n "
                + "          cc.owner_phone, \n "
                + "          c.* \n "
                + "       from " + CommonService.getTableName(company_id,"apartment_handover") + "  as c \n "
                + "      left join " + CommonService.getTableName(company_id,"apartment_sales_contract") + "  as cc on cc.apartment_sales_contract_id = c.apartment_sales_contract_id and cc.room_id = c.room_id \n "
                + "      left join " + CommonService.getTableName(company_id,"rooms") + " r on r.room_id = c.room_id \n "
                + "     left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " rm on r.room_id = rm.master_id and rm.master_table = 'rooms' and rm.language_id = ? \n "
                + "      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " rt on r.room_type_id = rt.master_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
                + "      where c.status = 1 \n "
                + "      order by isnull(rt.master_name,'') asc,isnull(rm.master_name,'') asc \n ");
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                // A new object for each row, so list entries never share state.
                ApartmentHandover apartmenthandover = new ApartmentHandover();
                apartmenthandover.setApartmentHandoverId(rs.getLong("apartment_handover_id"));
                apartmenthandover.setRoomId(rs.getLong("room_id"));
                apartmenthandover.setRoomName(rs.getString("room_name"));
                apartmenthandover.setRoomTypeId(rs.getLong("room_type_id"));
                apartmenthandover.setRoomTypeName(rs.getString("room_type_name"));
                apartmenthandover.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                apartmenthandover.setContractNo(rs.getString("contract_no"));
                apartmenthandover.setOwnerRepresentative(rs.getString("owner_representative"));
                apartmenthandover.setOwnerContactAddress(rs.getString("owner_contact_address"));
                apartmenthandover.setOwnerPhone(rs.getString("owner_phone"));
                apartmenthandover.setHandoverDate(rs.getString("handover_date"));
                apartmenthandover.setHandoverById(rs.getLong("handover_by_id"));
                apartmenthandover.setHandoverByName(rs.getString("handover_by_name"));
                apartmenthandover.setHandoverPositionId(rs.getLong("handover_position_id"));
                apartmenthandover.setCompanyName(rs.getString("company_name"));
                apartmenthandover.setCompanyAddress(rs.getString("company_address"));
                apartmenthandover.setCompanyPhone(rs.getString("company_phone"));
                apartmenthandover.setCompanyFax(rs.getString("company_fax"));
                apartmenthandover.setCompanyTax(rs.getString("company_tax"));
                apartmenthandover.setHandoverContent(rs.getString("handover_content"));
                apartmenthandover.setRepairContent(rs.getString("repair_content"));
                apartmenthandover.setRemark(rs.getString("remark"));
                apartmenthandover.setOwnerReceiveId(rs.getLong("owner_receive_id"));
                apartmenthandover.setOwnerReceiveName(rs.getString("owner_receive_name"));
                apartmenthandover.setCreatedById(rs.getLong("created_by_id"));
                apartmenthandover.setCreatedByName(rs.getString("created_by_name"));
                apartmenthandover.setCreatedDate(rs.getString("created_date"));
                apartmenthandover.setMaintenanceType(rs.getString("maintenance_type"));
                apartmenthandover.setMaintenanceValue(rs.getDouble("maintenance_value"));
                apartmenthandover.setMaintenanceFee(rs.getDouble("maintenance_fee"));
                apartmenthandover.setStatus(rs.getInt("status"));
                listApartmentHandover.add(apartmenthandover);
            }
            // Reached only after the whole result set has been read.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ApartmentHandoverModelSQL.selectAll : " + ex.getMessage(), ex);
        }
        finally {
          SQLConnFactory.safeClose(rs);
          SQLConnFactory.safeClose(cs);
          SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * Returns one page of handovers that match the non-empty fields of obj and an optional
     * location list. Rows are appended to listApartmentHandover, and the page count and total row
     * count go into page. It builds a WHERE fragment alongside a parameter list, runs a two-select
     * batch (page, then count) and reads the two result sets in that order. Returns 1 once the
     * page result set is read, and -1 on any exception, including a non-numeric page_index or
     * page_size.
     */
    @Override
    public int selectAllSearch(String company_id, String language_id, String location_id, ApartmentHandover obj, String page_size, String page_index, List<ApartmentHandover> listApartmentHandover, PagingInfo page) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The paging bounds are exclusive: rows with Lower < stt < Upper are kept. For
            // example, page_index 3 and page_size 10 give Lower 20 and Upper 31, so rows 21 to 30.
            // Page 1 starts at stt 1.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1);
            // condition and parameter grow together. Every clause appended below carries exactly
            // one ?, and the size of parameter decides whether the clause needs a leading ' and '.
            // An empty condition means the query gets no WHERE at all.
            String condition = "";
            // A raw list holding String, Long and Integer values. All of them are bound later
            // through toString().
            ArrayList parameter;
            parameter = new ArrayList();
            // The location filter is skipped for null, empty or -1. Otherwise the value is passed,
            // with ',' as the second argument, to the integer_split_table function, and
            // r.location_id must appear in its value column. Handovers without a matching room
            // drop out while this filter is on.
            if ((location_id != null) && (!location_id.equals("")) && (!location_id.equals("-1"))) {
                String c1 =  " r.[location_id] in (select value from " + CommonService.getTableName(company_id,"integer_split_table") + "(?,','))  \n ";
                condition +=  (parameter.size() > 0 ? " and " + c1 : c1) + " \n ";
                parameter.add(location_id);
            }
            if (obj != null) {
                // Numeric id filters apply only for values above 0, so 0 or a negative value means
                // any.
                if ((obj.getRoomId() > 0)) {
                    condition += (parameter.size() > 0 ? " and c.room_id = ? \n " : " c.room_id = ? \n ");
                    parameter.add(obj.getRoomId());
                }
                if ((obj.getApartmentSalesContractId() > 0)) {
                    condition += (parameter.size() > 0 ? " and c.apartment_sales_contract_id = ? \n " : " c.apartment_sales_contract_id = ? \n ");
                    parameter.add(obj.getApartmentSalesContractId());
                }
                // Text filters are substring matches because the value is wrapped in % for LIKE.
                // For example, contract number 'A1' matches 'XA12'.
                if ((obj.getContractNo() != null) && (!obj.getContractNo().equals(""))) {
                    condition += (parameter.size() > 0 ? " and cc.contract_no like ? \n " : " cc.contract_no like ? \n ");
                    parameter.add("%" + obj.getContractNo() + "%");
                }
                if ((obj.getHandoverDate() != null) && (!obj.getHandoverDate().equals(""))) {
                    // handover_date acts as the inclusive lower bound of a date range.
                    condition += (parameter.size() > 0 ? " and c.handover_date >= ? \n " : " c.handover_date >= ? \n ");
                    parameter.add(obj.getHandoverDate());
                }
                if ((obj.getToDate() != null) && (!obj.getToDate().equals(""))) {
                    // getToDate is the inclusive upper bound, and it can be given without the
                    // lower bound or with it.
                    condition += (parameter.size() > 0 ? " and c.handover_date <= ? \n " : " c.handover_date <= ? \n ");
                    parameter.add(obj.getToDate());
                }
                if ((obj.getHandoverById() > 0)) {
                    condition += (parameter.size() > 0 ? " and c.handover_by_id = ? \n " : " c.handover_by_id = ? \n ");
                    parameter.add(obj.getHandoverById());
                }
                if ((obj.getHandoverByName() != null) && (!obj.getHandoverByName().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.handover_by_name like ? \n " : " c.handover_by_name like ? \n ");
                    parameter.add("%" + obj.getHandoverByName() + "%");
                }
                if ((obj.getHandoverPositionId() > 0)) {
                    condition += (parameter.size() > 0 ? " and c.handover_position_id = ? \n " : " c.handover_position_id = ? \n ");
                    parameter.add(obj.getHandoverPositionId());
                }
                if ((obj.getCompanyName() != null) && (!obj.getCompanyName().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.company_name like ? \n " : " c.company_name like ? \n ");
                    parameter.add("%" + obj.getCompanyName() + "%");
                }
                if ((obj.getCompanyAddress() != null) && (!obj.getCompanyAddress().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.company_address like ? \n " : " c.company_address like ? \n ");
                    parameter.add("%" + obj.getCompanyAddress() + "%");
                }
                if ((obj.getCompanyPhone() != null) && (!obj.getCompanyPhone().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.company_phone like ? \n " : " c.company_phone like ? \n ");
                    parameter.add("%" + obj.getCompanyPhone() + "%");
                }
                if ((obj.getCompanyFax() != null) && (!obj.getCompanyFax().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.company_fax like ? \n " : " c.company_fax like ? \n ");
                    parameter.add("%" + obj.getCompanyFax() + "%");
                }
                if ((obj.getCompanyTax() != null) && (!obj.getCompanyTax().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.company_tax like ? \n " : " c.company_tax like ? \n ");
                    parameter.add("%" + obj.getCompanyTax() + "%");
                }
                if ((obj.getHandoverContent() != null) && (!obj.getHandoverContent().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.handover_content like ? \n " : " c.handover_content like ? \n ");
                    parameter.add("%" + obj.getHandoverContent() + "%");
                }
                if ((obj.getRepairContent() != null) && (!obj.getRepairContent().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.repair_content like ? \n " : " c.repair_content like ? \n ");
                    parameter.add("%" + obj.getRepairContent() + "%");
                }
                if ((obj.getRemark() != null) && (!obj.getRemark().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.remark like ? \n " : " c.remark like ? \n ");
                    parameter.add("%" + obj.getRemark() + "%");
                }
                if ((obj.getOwnerReceiveId() > 0)) {
                    condition += (parameter.size() > 0 ? " and c.owner_receive_id = ? \n " : " c.owner_receive_id = ? \n ");
                    parameter.add(obj.getOwnerReceiveId());
                }
                if ((obj.getOwnerReceiveName() != null) && (!obj.getOwnerReceiveName().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.owner_receive_name like ? \n  " : " c.owner_receive_name like ? \n ");
                    parameter.add("%" + obj.getOwnerReceiveName() + "%");
                }
                if ((obj.getCreatedById() > 0)) {
                    condition += (parameter.size() > 0 ? " and c.created_by_id = ? \n " : " c.created_by_id = ? \n ");
                    parameter.add(obj.getCreatedById());
                }
                if ((obj.getCreatedByName() != null) && (!obj.getCreatedByName().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.created_by_name like ? \n " : " c.created_by_name like ? \n ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }
                // Status is filtered for any value of 0 or more. Callers pass a negative status to
                // get every status, because 0 filters to status 0 only.
                if ((obj.getStatus() >= 0)) {
                    condition += (parameter.size() > 0 ? " and c.status = ? \n " : " c.status = ? \n ");
                    parameter.add(obj.getStatus());
                }
            }
            // The connection is opened only after the filters are built, so a page number that
            // fails to parse never opens one.
            connection = SQLConnFactory.getConnection(company_id);
            // A batch of two selects. The first numbers the filtered rows by apartment_handover_id
            // in a derived table and keeps one page. The second counts all filtered rows and
            // divides by page_size as DECIMAL, rounding up: 45 rows at page_size 10 give 4.5, so 5
            // pages. The count query has no language joins, so it takes no language parameters.
            cs = connection.prepareStatement(" SET NOCOUNT ON; \n  "
            + " select t.* \n "
            + "  from ( \n "
            + "      select  \n "
            + "          ROW_NUMBER() OVER (ORDER BY apartment_handover_id asc ) as stt, \n "
            + " \t\tisnull(rm.master_name,'')  as room_name, \n "
            + "          r.room_type_id, \n "
            + " \t\tisnull(rt.master_name,'') as room_type_name, \n "
            + "          cc.contract_no, \n "
            + "          cc.owner_representative, \n "
            + "          cc.owner_contact_address, \n "
            + "          cc.owner_phone, \n "
            + "          c.* \n "
            + "       from " + CommonService.getTableName(company_id,"apartment_handover") + "  as c \n "
            + "      left join " + CommonService.getTableName(company_id,"apartment_sales_contract") + "  as cc on cc.apartment_sales_contract_id = c.apartment_sales_contract_id and cc.room_id = c.room_id \n "
            + "      left join " + CommonService.getTableName(company_id,"rooms") + " r on r.room_id = c.room_id \n "
            + "     left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " rm on r.room_id = rm.master_id and rm.master_table = 'rooms' and rm.language_id = ? \n "
            + "      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " rt on r.room_type_id = rt.master_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
            + "      " + (condition.equals("") ? " " : "     where " + condition)
            + " \n  ) as t \n "
            + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
            + "  select ceiling(cast(count(c.apartment_handover_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.apartment_handover_id) as total_rows \n "
            + " from " + CommonService.getTableName(company_id,"apartment_handover") + " as c \n "
            + " left join " + CommonService.getTableName(company_id,"apartment_sales_contract") + "  as cc on cc.apartment_sales_contract_id = c.apartment_sales_contract_id \n "
            + " left join " + CommonService.getTableName(company_id,"rooms") + " r on r.room_id = c.room_id \n "
            + (condition.equals("") ? " " : " where " + condition)
            + " \n ");
            // Placeholder order follows the text: two language ids for the page query's joins,
            // then the condition values for the page query, then the same values again for the
            // count query, which repeats the condition. A new filter needs no extra binding code
            // as long as it adds exactly one value to parameter.
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                // Every filter value is bound as a string, numeric ids included, and the server
                // does the conversion.
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // execute is used instead of executeQuery because the batch produces two result sets.
            // With NOCOUNT on, true means the first result is the page.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    ApartmentHandover apartmenthandover = new ApartmentHandover();
                    apartmenthandover.setApartmentHandoverId(rs.getLong("apartment_handover_id"));
                    apartmenthandover.setRoomId(rs.getLong("room_id"));
                    apartmenthandover.setRoomName(rs.getString("room_name"));
                    apartmenthandover.setRoomTypeId(rs.getLong("room_type_id"));
                    apartmenthandover.setRoomTypeName(rs.getString("room_type_name"));
                    apartmenthandover.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                    apartmenthandover.setContractNo(rs.getString("contract_no"));
                    apartmenthandover.setOwnerRepresentative(rs.getString("owner_representative"));
                    apartmenthandover.setOwnerContactAddress(rs.getString("owner_contact_address"));
                    apartmenthandover.setOwnerPhone(rs.getString("owner_phone"));
                    apartmenthandover.setHandoverDate(rs.getString("handover_date"));
                    apartmenthandover.setHandoverById(rs.getLong("handover_by_id"));
                    apartmenthandover.setHandoverByName(rs.getString("handover_by_name"));
                    apartmenthandover.setHandoverPositionId(rs.getLong("handover_position_id"));
                    apartmenthandover.setCompanyName(rs.getString("company_name"));
                    apartmenthandover.setCompanyAddress(rs.getString("company_address"));
                    apartmenthandover.setCompanyPhone(rs.getString("company_phone"));
                    apartmenthandover.setCompanyFax(rs.getString("company_fax"));
                    apartmenthandover.setCompanyTax(rs.getString("company_tax"));
                    apartmenthandover.setHandoverContent(rs.getString("handover_content"));
                    apartmenthandover.setRepairContent(rs.getString("repair_content"));
                    apartmenthandover.setRemark(rs.getString("remark"));
                    apartmenthandover.setOwnerReceiveId(rs.getLong("owner_receive_id"));
                    apartmenthandover.setOwnerReceiveName(rs.getString("owner_receive_name"));
                    apartmenthandover.setCreatedById(rs.getLong("created_by_id"));
                    apartmenthandover.setCreatedByName(rs.getString("created_by_name"));
                    apartmenthandover.setCreatedDate(rs.getString("created_date"));
                    apartmenthandover.setMaintenanceType(rs.getString("maintenance_type"));
                    apartmenthandover.setMaintenanceValue(rs.getDouble("maintenance_value"));
                    apartmenthandover.setMaintenanceFee(rs.getDouble("maintenance_fee"));
                    apartmenthandover.setStatus(rs.getInt("status"));
                    listApartmentHandover.add(apartmenthandover);
                }
                // Moves to the count result set. By default getMoreResults also closes the page
                // result set that was just read.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    // The count query yields one row, and this loop just copies it into page.
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set even if the count result set did not arrive, so 1 means the page query ran
                // and was read.
                uid = 1;
            }

        } catch (Exception ex) {
            logger.error("ApartmentHandoverModelSQL.selectAllSearch : " + ex.getMessage(), ex);
        }
        finally {
          SQLConnFactory.safeClose(rs);
          SQLConnFactory.safeClose(cs);
          SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * Report variant that starts from sales contracts instead of handovers. Each contract is
     * listed together with its handover when one matches on both contract id and room id, so
     * contracts still awaiting handover appear as well. Filters come from rooms (location, view,
     * room type) and obj. Paging works as in selectAllSearch, but the count is of contract rows
     * with a non-null room_id. Rows without a handover are returned with status 2.
     */
    @Override
    public int selectAllReport(String company_id, String language_id, Rooms rooms, String location_id, ApartmentHandover obj, String page_size, String page_index, List<ApartmentHandover> listApartmentHandover, PagingInfo page) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1);
            String condition = "";
            ArrayList parameter;
            parameter = new ArrayList();

            // The location, view and room type filters all sit inside this block, so when rooms is
            // null the location_id argument is ignored as well.
            if (rooms != null) {

                if ((location_id != null) && (!location_id.equals("")) && (!location_id.equals("-1"))) {
                    String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id,"integer_split_table") + "(?,','))  \n ";
                    condition += (parameter.size() > 0 ? " and " + c1 : c1) + " \n ";
                    parameter.add(location_id);
                }
               // view_id is compared as a string. Null or empty means no view filter.
               if ((rooms.getViewId() != null) && (!rooms.getViewId().equals(""))) {
                    condition += (parameter.size() > 0 ? " and r.view_id = ? \n " : " r.view_id = ? \n ");
                    parameter.add(rooms.getViewId());
                }
               // The room type filter applies for any value above -1, so 0 is a real filter value
               // here, unlike the > 0 id checks on obj.
               if (rooms.getRoomTypeId() > -1) {
                    condition += (parameter.size() > 0 ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n ");
                    parameter.add(rooms.getRoomTypeId());
                }
            }
            if (obj != null) {
                // The obj filters mirror selectAllSearch, but they test c columns, which are null
                // for contracts without a handover. Any one of these filters therefore excludes
                // such contracts.
                if ((obj.getRoomId() > 0)) {
                    condition += (parameter.size() > 0 ? " and c.room_id = ? \n " : " c.room_id = ? \n ");
                    parameter.add(obj.getRoomId());
                }
                if ((obj.getApartmentSalesContractId() > 0)) {
                    condition += (parameter.size() > 0 ? " and c.apartment_sales_contract_id = ? \n " : " c.apartment_sales_contract_id = ? ");
                    parameter.add(obj.getApartmentSalesContractId());
                }
                if ((obj.getContractNo() != null) && (!obj.getContractNo().equals(""))) {
                    condition += (parameter.size() > 0 ? " and cc.contract_no like ? \n " : " cc.contract_no like ? \n ");
                    parameter.add("%" + obj.getContractNo() + "%");
                }
                if ((obj.getHandoverDate() != null) && (!obj.getHandoverDate().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.handover_date >= ? " : " c.handover_date >= ? \n ");
                    parameter.add(obj.getHandoverDate());
                }
                if ((obj.getToDate() != null) && (!obj.getToDate().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.handover_date <= ? \n " : " c.handover_date <= ? \n ");
                    parameter.add(obj.getToDate());
                }
                if ((obj.getHandoverById() > 0)) {
                    condition += (parameter.size() > 0 ? " and c.handover_by_id = ? \n " : " c.handover_by_id = ? \n ");
                    parameter.add(obj.getHandoverById());
                }
                if ((obj.getHandoverByName() != null) && (!obj.getHandoverByName().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.handover_by_name like ? \n " : " c.handover_by_name like ? \n ");
                    parameter.add("%" + obj.getHandoverByName() + "%");
                }
                if ((obj.getHandoverPositionId() > 0)) {
                    condition += (parameter.size() > 0 ? " and c.handover_position_id = ? \n " : " c.handover_position_id = ? \n ");
                    parameter.add(obj.getHandoverPositionId());
                }
                if ((obj.getCompanyName() != null) && (!obj.getCompanyName().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.company_name like ? \n " : " c.company_name like ? \n ");
                    parameter.add("%" + obj.getCompanyName() + "%");
                }
                if ((obj.getCompanyAddress() != null) && (!obj.getCompanyAddress().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.company_address like ? " : " c.company_address like ? \n ");
                    parameter.add("%" + obj.getCompanyAddress() + "%");
                }
                if ((obj.getCompanyPhone() != null) && (!obj.getCompanyPhone().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.company_phone like ? \n " : " c.company_phone like ? \n ");
                    parameter.add("%" + obj.getCompanyPhone() + "%");
                }
                if ((obj.getCompanyFax() != null) && (!obj.getCompanyFax().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.company_fax like ? \n " : " c.company_fax like ? \n ");
                    parameter.add("%" + obj.getCompanyFax() + "%");
                }
                if ((obj.getCompanyTax() != null) && (!obj.getCompanyTax().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.company_tax like ? \n " : " c.company_tax like ? \n ");
                    parameter.add("%" + obj.getCompanyTax() + "%");
                }
                if ((obj.getHandoverContent() != null) && (!obj.getHandoverContent().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.handover_content like ? \n " : " c.handover_content like ? \n ");
                    parameter.add("%" + obj.getHandoverContent() + "%");
                }
                if ((obj.getRepairContent() != null) && (!obj.getRepairContent().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.repair_content like ? \n " : " c.repair_content like ? \n ");
                    parameter.add("%" + obj.getRepairContent() + "%");
                }
                if ((obj.getRemark() != null) && (!obj.getRemark().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.remark like ? \n " : " c.remark like ? \n ");
                    parameter.add("%" + obj.getRemark() + "%");
                }
                if ((obj.getOwnerReceiveId() > 0)) {
                    condition += (parameter.size() > 0 ? " and c.owner_receive_id = ? \n " : " c.owner_receive_id = ? \n ");
                    parameter.add(obj.getOwnerReceiveId());
                }
                if ((obj.getOwnerReceiveName() != null) && (!obj.getOwnerReceiveName().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.owner_receive_name like ? \n " : " c.owner_receive_name like ? \n ");
                    parameter.add("%" + obj.getOwnerReceiveName() + "%");
                }
                if ((obj.getCreatedById() > 0)) {
                    condition += (parameter.size() > 0 ? " and c.created_by_id = ? \n " : " c.created_by_id = ? \n ");
                    parameter.add(obj.getCreatedById());
                }
                if ((obj.getCreatedByName() != null) && (!obj.getCreatedByName().equals(""))) {
                    condition += (parameter.size() > 0 ? " and c.created_by_name like ? \n " : " c.created_by_name like ? \n ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }
                // Status 2 selects contracts with no matching handover, where c.room_id is null
                // after the left join. This clause adds no parameter, so it must stay last: a
                // clause appended after it, when it is the only clause, would see an empty list
                // and omit its ' and '.
                if(obj.getStatus() == 2){
                    condition += (parameter.size() > 0 ? " and  c.room_id is null \n " : " c.room_id is null \n ");
                }
                else if(obj.getStatus() == 0 || obj.getStatus() == 1){
                    condition += (parameter.size() > 0 ? " and (not c.room_id is null and  c.status = ?) \n " : " (not c.room_id is null and c.status = ?) \n ");
                    parameter.add(obj.getStatus());
                }
            }
            // ROW_NUMBER orders by handover id first, and SQL Server sorts NULL lowest. Contracts
            // without a handover therefore take the first stt numbers, ahead of the handed-over
            // ones, with ties broken by contract id and then room id.
            String sql = " SET NOCOUNT ON; \n  "
            + " select t.* \n "
            + "  from ( \n "
            + "      select  \n "
            + "          ROW_NUMBER() OVER (ORDER BY c.apartment_handover_id asc, cc.apartment_sales_contract_id asc, cc.room_id asc ) as stt, \n "
            + " \t\tisnull(rm.master_name,'')  as room_name, \n "
            + "          r.room_type_id, \n "
            + " \t\tisnull(rt.master_name,'') as room_type_name, \n "
            + "          cc.contract_no, \n "
            + "          cc.owner_representative, \n "
            + "          cc.owner_contact_address, \n "
            + "          cc.owner_phone, \n "
            + "          c.* \n "
            + "       from " + CommonService.getTableName(company_id,"apartment_sales_contract") + "  as cc \n "
            + "      left join " + CommonService.getTableName(company_id,"rooms") + " r on r.room_id = cc.room_id \n "
            + "     left join " + CommonService.getTableName(company_id,"apartment_handover") + "  as c on cc.apartment_sales_contract_id = c.apartment_sales_contract_id and cc.room_id = c.room_id \n "
            + "      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " rm on r.room_id = rm.master_id and rm.master_table = 'rooms' and rm.language_id = ? \n "
            + "      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " rt on r.room_type_id = rt.master_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
            + "      " + (condition.equals("") ? " " : "     where " + condition)
            + " \n  ) as t \n "
            + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
            + "   select \n "
            + "      ceiling(cast(count(cc.room_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages, \n "
            + "      count(cc.room_id) as total_rows \n "
            + "  from " + CommonService.getTableName(company_id,"apartment_sales_contract") + " as cc \n "
            + "  left join " + CommonService.getTableName(company_id,"rooms") + " r on r.room_id = cc.room_id \n "
            + " left join " + CommonService.getTableName(company_id,"apartment_handover") + "  as c on cc.apartment_sales_contract_id = c.apartment_sales_contract_id and cc.room_id = c.room_id \n  "
            + (condition.equals("") ? " " : " where " + condition)
            + " \n ";
            // As in selectAllSearch, the connection is opened only after the SQL text is complete.
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // Same binding order as selectAllSearch: two language ids, then the parameter list
            // twice, for the page query and the count query.
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    ApartmentHandover apartmenthandover = new ApartmentHandover();
                    // For a contract without a handover, the c.* columns are null, so ids read as
                    // 0 and strings as null. apartment_sales_contract_id also comes from c.*, so
                    // it is 0 too. Only the cc and room columns named in the select list keep
                    // their values.
                    apartmenthandover.setApartmentHandoverId(rs.getLong("apartment_handover_id"));
                    apartmenthandover.setRoomId(rs.getLong("room_id"));
                    apartmenthandover.setRoomName(rs.getString("room_name"));
                    apartmenthandover.setRoomTypeId(rs.getLong("room_type_id"));
                    apartmenthandover.setRoomTypeName(rs.getString("room_type_name"));
                    // This column name resolves to the c.* column because the contract's own id is
                    // not selected separately.
                    apartmenthandover.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                    apartmenthandover.setContractNo(rs.getString("contract_no"));
                    apartmenthandover.setOwnerRepresentative(rs.getString("owner_representative"));
                    apartmenthandover.setOwnerContactAddress(rs.getString("owner_contact_address"));
                    apartmenthandover.setOwnerPhone(rs.getString("owner_phone"));
                    apartmenthandover.setHandoverDate(rs.getString("handover_date"));
                    apartmenthandover.setHandoverById(rs.getLong("handover_by_id"));
                    apartmenthandover.setHandoverByName(rs.getString("handover_by_name"));
                    apartmenthandover.setHandoverPositionId(rs.getLong("handover_position_id"));
                    apartmenthandover.setCompanyName(rs.getString("company_name"));
                    apartmenthandover.setCompanyAddress(rs.getString("company_address"));
                    apartmenthandover.setCompanyPhone(rs.getString("company_phone"));
                    apartmenthandover.setCompanyFax(rs.getString("company_fax"));
                    apartmenthandover.setCompanyTax(rs.getString("company_tax"));
                    apartmenthandover.setHandoverContent(rs.getString("handover_content"));
                    apartmenthandover.setRepairContent(rs.getString("repair_content"));
                    apartmenthandover.setRemark(rs.getString("remark"));
                    apartmenthandover.setOwnerReceiveId(rs.getLong("owner_receive_id"));
                    apartmenthandover.setOwnerReceiveName(rs.getString("owner_receive_name"));
                    apartmenthandover.setCreatedById(rs.getLong("created_by_id"));
                    apartmenthandover.setCreatedByName(rs.getString("created_by_name"));
                    apartmenthandover.setCreatedDate(rs.getString("created_date"));
                    apartmenthandover.setMaintenanceType(rs.getString("maintenance_type"));
                    apartmenthandover.setMaintenanceValue(rs.getDouble("maintenance_value"));
                    apartmenthandover.setMaintenanceFee(rs.getDouble("maintenance_fee"));
                    // room_id reads as 0 when no handover matched, because getLong maps NULL to 0.
                    // Such rows are reported with status 2, the same code the status filter above
                    // uses, and handed-over rows keep their stored status.
                    if(apartmenthandover.getRoomId() == 0) apartmenthandover.setStatus(2);
                    else apartmenthandover.setStatus(rs.getInt("status"));
                    listApartmentHandover.add(apartmenthandover);
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // As in selectAllSearch, 1 means the page result set was read, whether or not the
                // count result set followed.
                uid = 1;
            }

        } catch (Exception ex) {
            logger.error("ApartmentHandoverModelSQL.selectAllReport : " + ex.getMessage(), ex);
        }
        finally {
          SQLConnFactory.safeClose(rs);
          SQLConnFactory.safeClose(cs);
          SQLConnFactory.safeClose(connection);
        }
        // -1 only when an exception was logged or the batch produced no first result set.
        return uid;
    }
}
