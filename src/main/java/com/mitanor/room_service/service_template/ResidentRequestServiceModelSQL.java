/*
 * Data access for resident service requests against a per-company SQL Server database. Each call
 * opens its own connection from SQLConnFactory, resolves table names through
 * CommonService.getTableName and runs one parameterised batch. Every method closes the result set,
 * statement and connection in a finally block, so no JDBC state is shared between calls. Insert
 * and update write the request's own columns. The three read methods left-join rooms, localised
 * room and room-type names, and room contacts with their relationship label. Failures are logged
 * and reported through a -1 return code instead of being thrown, and callers pass in the objects
 * or lists to fill.
 */
package com.mitanor.room_service.service_template;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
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
 * One shared instance, reached through getInstance, serves every caller; no instance fields hold
 * query state, so concurrent calls only share the logger.
 */
public class ResidentRequestServiceModelSQL implements ResidentRequestServiceModel {
    /**
     * Created lazily on the first getInstance call and never reset afterwards.
     */
    private static ResidentRequestServiceModelSQL _instance = null;

    /**
     * Guards only the creation of _instance; the data methods take no lock.
     */
    private static final Lock createLock_ = new ReentrantLock();

    /**
     * Tagged with the runtime class, so a subclass logs under its own name.
     */
    protected final Logger logger = org.apache.log4j.Logger.getLogger(getClass());

    /**
     * Checks _instance once without the lock for the common case, then again under the lock. Two
     * threads that both see null on the first check therefore create only one object.
     */
    public static ResidentRequestServiceModelSQL getInstance() throws IOException {

        if( _instance == null ) {
            createLock_.lock();
            try {
                if( _instance == null ) {
                    _instance = new ResidentRequestServiceModelSQL();
                }
            }
            finally {
                createLock_.unlock();
            }
        }

        return(_instance);
    }

	/**
	 * Stamps the request with the current date, inserts its 14 columns and returns the new
	 * identity value from SCOPE_IDENTITY(). It returns -1 if the batch fails with an SQLException
	 * or yields no row.
	 */
	@Override
    public long insert(String company_id, ResidentRequestService residentrequestservice) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        // Stays -1 unless the identity row is read, so -1 is the failure value for callers.
        long uid = -1;

        try {
            // The caller's object is changed here, so after the call its created date matches the
            // stored row even if the insert fails.
            String current_date = CommonService.getCurrentDate();
            residentrequestservice.setCreatedDate(current_date);

            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON keeps SQL Server from sending the insert's row count as a first
            // result, so executeQuery receives the SELECT SCOPE_IDENTITY() row directly.
            // SCOPE_IDENTITY() gives the id generated by this insert in this scope.
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON; " +
                            " insert into "+CommonService.getTableName(company_id, "resident_request_service")+"(" +
                            "[room_service_template_id] " +
                            ",[room_service_template_name] " +
                            ",[description] " +
                            ",[template_type_id] " +
                            ",[link_download_load] " +
                            ",[link_upload_load] " +
                            ",[created_date] " +
                            ",[created_by_id] " +
                            ",[created_by_name] " +
                            ",[room_id] " +
                            ",[room_contact_id] " +
                            ",[contact_name] " +
                            ",[cell_phone] " +
                            ",[email_address]" +
                            ") " +
                            " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?); " +
                            " SELECT SCOPE_IDENTITY() as result;");

            // The parameter order must match the column list above exactly: 14 placeholders, with
            // ids bound as long and the rest as strings.
            int count = 1;
            cs.setString(count++, residentrequestservice.getRoomServiceTemplateId());
            cs.setString(count++, residentrequestservice.getRoomServiceTemplateName());
            cs.setString(count++, residentrequestservice.getDescription());
            cs.setString(count++, residentrequestservice.getTemplateTypeId());
            cs.setString(count++, residentrequestservice.getLinkDownloadLoad());
            cs.setString(count++, residentrequestservice.getLinkUploadLoad());
            cs.setString(count++, residentrequestservice.getCreatedDate());
            cs.setLong(count++, residentrequestservice.getCreatedById());
            cs.setString(count++, residentrequestservice.getCreatedByName());
            cs.setLong(count++, residentrequestservice.getRoomId());
            cs.setLong(count++, residentrequestservice.getRoomContactId());
            cs.setString(count++, residentrequestservice.getContactName());
            cs.setString(count++, residentrequestservice.getCellPhone());
            cs.setString(count++, residentrequestservice.getEmailAddress());

            // The single row holds the new identity; for example, if the table's last id was 41
            // the method returns 42.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            // Only SQLException is caught here. Any other runtime exception leaves the method
            // after the finally block has still closed the resources.
            logger.error("ResidentRequestServiceModelSQL.insert : "+ex.getMessage(), ex);
            return uid;
        } finally {
            // Resources are closed in reverse order of opening: result set, statement, then
            // connection.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

	/**
	 * Overwrites 13 columns of the row whose resident_request_service_id matches the object's id
	 * and leaves created_date as stored. The trailing SELECT 1 makes the method return 1 whenever
	 * the batch runs, whether or not a row matched, and -1 on an SQLException.
	 */
	@Override
    public long updateByID(String company_id, String language_id, ResidentRequestService residentrequestservice) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        long uid = -1;
        
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Same NOCOUNT pattern as the insert, so the first result executeQuery sees is the
            // constant SELECT.
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON ; " +
                    " update " + CommonService.getTableName(company_id, "resident_request_service") + " set " +
                    "[room_service_template_id] = ? " +
                    ",[room_service_template_name] = ? " +
                    ",[description] = ? " +
                    ",[template_type_id] = ? " +
                    ",[link_download_load] = ? " +
                    ",[link_upload_load] = ? " +
                    ",[created_by_id] = ? " +
                    ",[created_by_name] = ? " +
                    ",[room_id] = ? " +
                    ",[room_contact_id] = ? " +
                    ",[contact_name] = ? " +
                    ",[cell_phone] = ? " +
                    ",[email_address] = ? " +
                    "where resident_request_service_id = ? ; " +
                    "SELECT 1 as result;");
            // Thirteen SET values come first, and the fourteenth placeholder is the WHERE key
            // bound at the end.
            int count = 1;
            cs.setString(count++, residentrequestservice.getRoomServiceTemplateId());
            cs.setString(count++, residentrequestservice.getRoomServiceTemplateName());
            cs.setString(count++, residentrequestservice.getDescription());
            cs.setString(count++, residentrequestservice.getTemplateTypeId());
            cs.setString(count++, residentrequestservice.getLinkDownloadLoad());
            cs.setString(count++, residentrequestservice.getLinkUploadLoad());
            cs.setLong(count++, residentrequestservice.getCreatedById());
            cs.setString(count++, residentrequestservice.getCreatedByName());
            cs.setLong(count++, residentrequestservice.getRoomId());
            cs.setLong(count++, residentrequestservice.getRoomContactId());
            cs.setString(count++, residentrequestservice.getContactName());
            cs.setString(count++, residentrequestservice.getCellPhone());
            cs.setString(count++, residentrequestservice.getEmailAddress());
            // The key is taken from the object itself, so the caller must set the id before
            // calling.
            cs.setLong(count++, residentrequestservice.getResidentRequestServiceId());

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("ResidentRequestServiceModelSQL.updateByID : "+ex.getMessage(), ex);
            return uid;
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }

	/**
	 * Deletes by id and returns 1 once the batch has run, even if no row had that id, or -1 on an
	 * SQLException.
	 */
	@Override
    public int deleteByID(String company_id, String resident_request_service_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        int uid = -1;
        
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON; " +
                    " delete " + CommonService.getTableName(company_id, "resident_request_service") + " where " +
                    "[resident_request_service_id] = ? ; SELECT 1 as result;"
                    );
            // The id arrives as a string and is bound as one; the database converts it for the
            // comparison with the key column.
            cs.setString(1, resident_request_service_id);

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ResidentRequestServiceModelSQL.deleteByID : "+ex.getMessage(), ex);
            return uid;
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }

	/**
	 * Loads one request, with its joined room, room type and contact relationship names, into the
	 * caller's object. It returns 1 when a row is found and -1 when none matches or any exception
	 * occurs, in which case the object stays untouched.
	 */
	@Override
    public int selectByID(String company_id, String language_id, String resident_request_service_id, ResidentRequestService residentrequestservice) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            // All joins are left joins, so a request whose room or contact is missing is still
            // returned, with those joined columns null. set dateformat ymd makes date strings be
            // read as year-month-day.
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON; \n" +
                            " set dateformat ymd \n" +
                            " select " +
                            "     c.*, \n" +
                            "     rm.master_name as room_name, \n" +
                            "     r.room_type_id, \n" +
                            "     rt.master_name as room_type_name, \n" +
                            "     rc.relationship_id, \n" +
                            "     relationship.master_data_name as relationship_name \n" +
                            " from " + CommonService.getTableName(company_id, "resident_request_service") + " as c \n" +
                            "     left join " + CommonService.getTableName(company_id, "rooms") + " as r on c.room_id = r.room_id \n" +
                            "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rm on r.room_id = rm.master_id and rm.master_table = 'rooms' and rm.language_id = ? \n" +
                            "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on r.room_type_id = rt.master_id and rt.master_table = 'room_types' and rt.language_id = ? \n" +
                            "     left join " + CommonService.getTableName(company_id, "room_contacts") + " as rc on c.room_contact_id = rc.room_contact_id \n" +
                            "     left join " + CommonService.getTableName(company_id, "master_data") + " relationship on rc.relationship_id = relationship.master_data_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ? \n" +
                            " where c.[resident_request_service_id] = ? " +
                            " ");

            // The first three placeholders are the language filters for room name, room type name
            // and relationship name, in that order; the fourth is the request id.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, resident_request_service_id);

            rs = cs.executeQuery();
            // At most one row is read; any further matches are ignored.
            if (rs.next()) {
                // Per JDBC, getLong returns 0 for SQL NULL, so a request with no joined room
                // yields a room type id of 0 instead of failing.
                residentrequestservice.setResidentRequestServiceId(rs.getLong("resident_request_service_id"));
                residentrequestservice.setRoomServiceTemplateId(rs.getString("room_service_template_id"));
                residentrequestservice.setRoomServiceTemplateName(rs.getString("room_service_template_name"));
                residentrequestservice.setDescription(rs.getString("description"));
                residentrequestservice.setTemplateTypeId(rs.getString("template_type_id"));
                residentrequestservice.setLinkDownloadLoad(rs.getString("link_download_load"));
                residentrequestservice.setLinkUploadLoad(rs.getString("link_upload_load"));
                residentrequestservice.setCreatedDate(rs.getString("created_date"));
                residentrequestservice.setCreatedById(rs.getLong("created_by_id"));
                residentrequestservice.setCreatedByName(rs.getString("created_by_name"));
                residentrequestservice.setRoomId(rs.getLong("room_id"));
                residentrequestservice.setRoomTypeId(rs.getLong("room_type_id"));
                residentrequestservice.setRoomName(rs.getString("room_name"));
                residentrequestservice.setRoomTypeName(rs.getString("room_type_name"));
                residentrequestservice.setRoomContactId(rs.getLong("room_contact_id"));
                residentrequestservice.setContactName(rs.getString("contact_name"));
                residentrequestservice.setCellPhone(rs.getString("cell_phone"));
                residentrequestservice.setEmailAddress(rs.getString("email_address"));
                residentrequestservice.setRelationshipId(rs.getString("relationship_id"));
                residentrequestservice.setRelationshipName(rs.getString("relationship_name"));

                // Set only after every column is copied, so an exception while mapping still
                // returns -1.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ResidentRequestServiceModelSQL.selectByID : "+ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

	/**
	 * Appends every request, newest created_date first, to the caller's list without clearing it,
	 * and ignores the filter object. It returns 1 even when the table is empty, and -1 on any
	 * exception, after which the list may hold the rows added before the failure.
	 */
	@Override
    public int selectAll(String company_id, String language_id, ResidentRequestService obj, List<ResidentRequestService> listResidentRequestService) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        int uid = -1;
        
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Uses the same joins as selectByID with no WHERE clause, sorted by created_date
            // descending.
            cs = connection.prepareStatement(
                    " SET NOCOUNT ON; \n" +
                    " set dateformat ymd \n" +
                    " select \n" +
                    "     c.*, \n" +
                    "     rm.master_name as room_name, \n" +
                    "     r.room_type_id, \n" +
                    "     rt.master_name as room_type_name, \n" +
                    "     rc.relationship_id, \n" +
                    "     relationship.master_data_name as relationship_name \n" +
                    " from " + CommonService.getTableName(company_id, "resident_request_service") + " as c \n" +
                    " left join " + CommonService.getTableName(company_id, "rooms") + "  as r on c.room_id = r.room_id \n" +
                    " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rm on r.room_id = rm.master_id and        rm.master_table = 'rooms'       and rm.language_id = ? \n" +
                    " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on r.room_type_id = rt.master_id and   rt.master_table = 'room_types'  and rt.language_id = ? \n" +
                    " left join " + CommonService.getTableName(company_id, "room_contacts") + "  as rc on c.room_contact_id = rc.room_contact_id \n" +
                    " left join " + CommonService.getTableName(company_id, "master_data") + " relationship on rc.relationship_id = relationship.master_data_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ? \n" +
                    " order by c.created_date desc \n" +
                    " ");

            // Only the three language placeholders exist in this query.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            
            rs = cs.executeQuery();
            // A new object is built for each row, so list entries never share state.
            while (rs.next()) {
            	ResidentRequestService residentrequestservice = new ResidentRequestService();
                residentrequestservice.setResidentRequestServiceId(rs.getLong("resident_request_service_id"));
                residentrequestservice.setRoomServiceTemplateId(rs.getString("room_service_template_id"));
                residentrequestservice.setRoomServiceTemplateName(rs.getString("room_service_template_name"));
                residentrequestservice.setDescription(rs.getString("description"));
                residentrequestservice.setTemplateTypeId(rs.getString("template_type_id"));
                residentrequestservice.setLinkDownloadLoad(rs.getString("link_download_load"));
                residentrequestservice.setLinkUploadLoad(rs.getString("link_upload_load"));
                residentrequestservice.setCreatedDate(rs.getString("created_date"));
                residentrequestservice.setCreatedById(rs.getLong("created_by_id"));
                residentrequestservice.setCreatedByName(rs.getString("created_by_name"));
                residentrequestservice.setRoomId(rs.getLong("room_id"));
                residentrequestservice.setRoomTypeId(rs.getLong("room_type_id"));
                residentrequestservice.setRoomName(rs.getString("room_name"));
                residentrequestservice.setRoomTypeName(rs.getString("room_type_name"));
                residentrequestservice.setRoomContactId(rs.getLong("room_contact_id"));
                residentrequestservice.setContactName(rs.getString("contact_name"));
                residentrequestservice.setCellPhone(rs.getString("cell_phone"));
                residentrequestservice.setEmailAddress(rs.getString("email_address"));
                residentrequestservice.setRelationshipId(rs.getString("relationship_id"));
                residentrequestservice.setRelationshipName(rs.getString("relationship_name"));
                listResidentRequestService.add(residentrequestservice);
            }
            // Success means the query ran to the end, not that any rows were found.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ResidentRequestServiceModelSQL.selectAll : "+ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }

	/**
	 * Runs a filtered, paged read and a count in one batch. It adds one page of requests to the
	 * list and writes total pages and total rows into page. It returns 1 when the first result is
	 * a row set, and -1 on any exception, including a non-numeric page_size or page_index.
	 */
	@Override
    public int selectAll(String company_id, String language_id, ResidentRequestService obj, String page_size, String page_index, 
                List<ResidentRequestService> listResidentRequestService, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        int uid = -1;
        
        try {
            // The pages are 1-based. Lower is the row number just before the page. For example,
            // page_index 3 with page_size 10 gives Lower 20.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            // Upper is one past the last row of the page: the same example gives 31, so the filter
            // stt > 20 and stt < 31 keeps rows 21 to 30. page_index 0 gives Upper 1, which matches
            // no rows.
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1);
            // condition collects the WHERE terms and parameter collects their values in the same
            // order. The same pair is used for both the page query and the count query.
            String condition = "";
            ArrayList parameter = new ArrayList();
            // A null filter object means no WHERE clause at all. Empty strings and ids of 0 or
            // less are skipped, so they do not filter.
            if (obj != null) {
                if (obj.getRoomServiceTemplateId() != null && !obj.getRoomServiceTemplateId().equals("")) {
                    // The first term added gets a leading space and each later one gets " and ",
                    // because parameter.size() counts the terms already added. Two filters
                    // therefore give "c.room_service_template_id = ?  and c.description like ?".
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.room_service_template_id = ? ";
                    parameter.add(obj.getRoomServiceTemplateId());
                }
                if (obj.getDescription() != null && !obj.getDescription().equals("")) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.description like ? ";
                    // Text filters are substring matches: "abc" becomes "%abc%".
                    parameter.add("%" + obj.getDescription() + "%");
                }
                if (obj.getTemplateTypeId() != null && !obj.getTemplateTypeId().equals("")) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.template_type_id like ? ";
                    parameter.add("%" + obj.getTemplateTypeId() + "%");
                }
                if (obj.getLinkDownloadLoad() != null && !obj.getLinkDownloadLoad().equals("")) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.link_download_load like ? ";
                    parameter.add("%" + obj.getLinkDownloadLoad() + "%");
                }
                if (obj.getLinkUploadLoad() != null && !obj.getLinkUploadLoad().equals("")) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.link_upload_load like ? ";
                    parameter.add("%" + obj.getLinkUploadLoad() + "%");
                }
                // The created-date filter is the lower bound of a date range and keeps rows on or
                // after that value.
                if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.created_date >= ? ";
                    parameter.add(obj.getCreatedDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.created_date <= ? ";
                    // Adding 23:59:59.999 to the to-date makes the upper bound cover the whole
                    // last day, not just its midnight.
                    parameter.add(obj.getToDate() + " 23:59:59.999");
                }
                // Room and contact ids filter exactly and only when positive; the value is boxed
                // into the list and later bound via toString.
                if (obj.getRoomId() > 0) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.room_id = ? ";
                    parameter.add(obj.getRoomId());
                }
                if (obj.getRoomContactId() > 0) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.room_contact_id = ? ";
                    parameter.add(obj.getRoomContactId());
                }
                if (obj.getContactName() != null && !obj.getContactName().equals("")) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.contact_name like ? ";
                    parameter.add("%" + obj.getContactName() + "%");
                }
                if (obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.cell_phone like ? ";
                    parameter.add("%" + obj.getCellPhone() + "%");
                }
                if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.email_address like ? ";
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            // The batch holds two SELECTs. The first numbers the filtered rows by created_date
            // descending in stt and keeps one page. The second counts the same filtered rows and
            // divides by page_size as DECIMAL so that ceiling rounds up: 25 rows with page_size 10
            // gives total_pages 3. The count query joins only rooms because every filter term
            // refers to c columns.
            cs = connection.prepareStatement(
                    "  SET NOCOUNT ON; \n" +
                    "  set dateformat ymd \n" +
                    "  select t.* \n" +
                    "   from ( \n" +
                    "       select \n" +
                    "           ROW_NUMBER() OVER (ORDER BY c.created_date desc ) as stt, \n" +
                    "          c.*, \n" +
                    "           rm.master_name as room_name, \n" +
                    "          r.room_type_id, \n" +
                    "          rt.master_name as room_type_name, \n" +
                    "          rc.relationship_id, \n" +
                    "          relationship.master_data_name as relationship_name \n" +
                    "      from " + CommonService.getTableName(company_id, "resident_request_service") + "  as c \n" +
                    "      left join " + CommonService.getTableName(company_id, "rooms") + "  as r on c.room_id = r.room_id \n" +
                    "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rm on r.room_id = rm.master_id and        rm.master_table = 'rooms'       and rm.language_id = ? \n" +
                    "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on r.room_type_id = rt.master_id and   rt.master_table = 'room_types'  and rt.language_id = ? \n" +
                    "      left join " + CommonService.getTableName(company_id, "room_contacts") + "  as rc on c.room_contact_id = rc.room_contact_id \n" +
                    "      left join " + CommonService.getTableName(company_id, "master_data") + " relationship on rc.relationship_id = relationship.master_data_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ? \n" +
                    "  " + (condition.equals("") ? " " : "       where " + condition) + " \n" +
                    "  ) as t \n" +
                    "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n" +
                    "   select ceiling(cast(count(c.resident_request_service_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages," +
                    "count(c.resident_request_service_id) as total_rows \n " +
                    "     from " + CommonService.getTableName(company_id, "resident_request_service") + " as c " +
                    " left join " + CommonService.getTableName(company_id, "rooms") + " as r on c.room_id = r.room_id " +
                    " " + (condition.equals("") ? " " : " where " + condition) + " "
            );

            // The binding order follows the placeholders in the SQL: the three language ids, then
            // the filter values for the paged query, then the same values again for the count
            // query.
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // This second pass is needed because the count query's WHERE clause repeats the same
            // placeholders; leaving it out would leave them unbound.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // Because of SET NOCOUNT ON, the first result is the page's row set and execute
            // returns true. If it returns false, nothing is read and uid stays -1.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                	ResidentRequestService residentrequestservice = new ResidentRequestService();
                    residentrequestservice.setResidentRequestServiceId(rs.getLong("resident_request_service_id"));
                    residentrequestservice.setRoomServiceTemplateId(rs.getString("room_service_template_id"));
                    residentrequestservice.setRoomServiceTemplateName(rs.getString("room_service_template_name"));
                    residentrequestservice.setDescription(rs.getString("description"));
                    residentrequestservice.setTemplateTypeId(rs.getString("template_type_id"));
                    residentrequestservice.setLinkDownloadLoad(rs.getString("link_download_load"));
                    residentrequestservice.setLinkUploadLoad(rs.getString("link_upload_load"));
                    residentrequestservice.setCreatedDate(rs.getString("created_date"));
                    residentrequestservice.setCreatedById(rs.getLong("created_by_id"));
                    residentrequestservice.setCreatedByName(rs.getString("created_by_name"));
                    residentrequestservice.setRoomId(rs.getLong("room_id"));
                    residentrequestservice.setRoomTypeId(rs.getLong("room_type_id"));
                    residentrequestservice.setRoomName(rs.getString("room_name"));
                    residentrequestservice.setRoomTypeName(rs.getString("room_type_name"));
                    residentrequestservice.setRoomContactId(rs.getLong("room_contact_id"));
                    residentrequestservice.setContactName(rs.getString("contact_name"));
                    residentrequestservice.setCellPhone(rs.getString("cell_phone"));
                    residentrequestservice.setEmailAddress(rs.getString("email_address"));
                    residentrequestservice.setRelationshipId(rs.getString("relationship_id"));
                    residentrequestservice.setRelationshipName(rs.getString("relationship_name"));
                    listResidentRequestService.add(residentrequestservice);
                }
                // Per JDBC, getMoreResults closes the page result set and moves to the count
                // query's result.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        // The aggregate returns a single row, so these values are set once; with
                        // no matching rows, total_pages and total_rows are both 0.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set even when the count result is missing, in which case page keeps its previous
                // values.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ResidentRequestServiceModelSQL.selectAll : "+ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }
}
