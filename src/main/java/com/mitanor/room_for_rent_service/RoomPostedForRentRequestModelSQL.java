/*
 * Stores and reads rental requests for a room posted for rent, in a SQL Server table chosen per
 * company, through one shared instance that getInstance hands out. Each method opens its own
 * connection from SQLConnFactory for the given company_id and resolves table names through
 * CommonService.getTableName. It then runs a prepared batch that starts with SET NOCOUNT ON and
 * closes the result set, statement and connection in finally. Failures are logged and reported as
 * -1 rather than thrown. Reads join rooms and the multi-language master table, so each request
 * also carries its room and room-type names in the requested language.
 */
package com.mitanor.room_for_rent_service;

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
 * The logger is the only instance field, so the one shared object can serve calls from many
 * threads; each call owns its own JDBC resources.
 */
public class RoomPostedForRentRequestModelSQL implements RoomPostedForRentRequestModel {
    /**
     * Created on first use and assigned only while createLock_ is held.
     */
    private static RoomPostedForRentRequestModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * The logger is named after the runtime class, so a subclass logs under its own name.
     */
    protected final Logger logger = Logger.getLogger(this.getClass()); 
    /**
     * Double-checked creation: the outer check skips locking once the instance exists. The inner
     * check, made under the lock, stops two threads that both saw null from building two
     * instances.
     */
    public static RoomPostedForRentRequestModelSQL getInstance() throws IOException
    { 
        if (_instance == null)
        {
            createLock_.lock();
            try
            {
            if (_instance == null)
            {
                _instance = new RoomPostedForRentRequestModelSQL();
            }
            }
            finally { createLock_.unlock(); }
        }
        return _instance;
    }    
    
    /**
     * Inserts one row and returns the identity value this insert produced, or -1 if the statement
     * fails or returns no row. request_id is not among the inserted columns; its value comes back
     * from SCOPE_IDENTITY().
     */
    @Override
    public long insert(String company_id,RoomPostedForRentRequest roompostedforrentrequest) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            // This changes the caller's object, so after the call it carries the same created date
            // that was written to the row.
            roompostedforrentrequest.setCreatedDate(CommonService.getCurrentDate());
            connection = SQLConnFactory.getConnection(company_id);
            // NOCOUNT keeps the insert's row-count message out of the results, so the first result
            // executeQuery sees is the SELECT that follows.
            String query = "SET NOCOUNT ON; ";
                query += " insert into "+CommonService.getTableName(company_id,"room_posted_for_rent_request")+"([room_posted_for_rent_id] " +
                        ",[room_id] " +
                        ",[customer_id] " +
                        ",[contact_name] " +
                        ",area_code " +
                        ",[contact_phone] " +
                        ",[contact_email] " +
                        ",[amount_to_rent] " +
                        ",[currency_code] " +
                        "  ,[currency_symbol]  " +
                        ",[remark] " +
                        ",created_date " +
                        ",[status]) " +
                        " values (?,?,?,?,?,?,?,?,?,?,?,?,?); " +
                        " SELECT SCOPE_IDENTITY() as result;";
            cs = connection.prepareStatement(query);
            // Placeholders are filled in the order of the column list (13 values); adding or
            // moving a column means keeping this sequence in step.
            int count = 1;
            cs.setLong(count++, roompostedforrentrequest.getRoomPostedForRentId());
			cs.setLong(count++, roompostedforrentrequest.getRoomId());
			cs.setLong(count++, roompostedforrentrequest.getCustomerId());
			cs.setString(count++, roompostedforrentrequest.getContactName());
			cs.setString(count++, roompostedforrentrequest.getAreaCode());
			cs.setString(count++, roompostedforrentrequest.getContactPhone());
			cs.setString(count++, roompostedforrentrequest.getContactEmail());
			cs.setDouble(count++, roompostedforrentrequest.getAmountToRent());
			cs.setString(count++, roompostedforrentrequest.getCurrencyCode());
			cs.setString(count++, roompostedforrentrequest.getCurrencySymbol());
			cs.setString(count++, roompostedforrentrequest.getRemark());
			cs.setString(count++, roompostedforrentrequest.getCreatedDate());
			cs.setInt(count++, roompostedforrentrequest.getStatus());
            rs = cs.executeQuery();
            
            if(rs.next()) {
                // SCOPE_IDENTITY() comes back as a numeric value, which getLong reads as the new
                // request_id.
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("RoomPostedForRentRequestModelSQL.insert : "+ex.getMessage(),ex);
            // The finally block still runs before this return and releases whatever was opened.
            return uid;
        }finally {
            // Resources are closed in reverse order of opening; any of them may still be null if
            // an earlier step failed.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites every editable column of the row whose request_id matches the object's id;
     * created_date is not in the SET list and keeps its stored value. Returns 1 once the batch
     * runs, because the trailing SELECT 1 is produced whether or not a row matched. Returns -1 on
     * a SQL error.
     */
    @Override
    public long updateByID(String company_id, String language_id, RoomPostedForRentRequest roompostedforrentrequest) {
		Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String query = "";
                query += "SET NOCOUNT ON ; " +
                        "update "+CommonService.getTableName(company_id,"room_posted_for_rent_request") +
                        " set [room_posted_for_rent_id] = ?" +
                        " ,[room_id] = ?" +
                        " ,[customer_id] = ?" +
                        " ,[contact_name] = ?" +
                        " ,area_code = ?" +
                        " ,[contact_phone] = ?" +
                        " ,[contact_email] = ?" +
                        " ,[amount_to_rent] = ?" +
                        " ,[currency_code] = ?" +
                        "  ,[currency_symbol] = ?" +
                        " ,[remark] = ?" +
                        " ,[status] = ?" +
                        " where request_id = ? ;" +
                        " SELECT 1 as result;";
            cs = connection.prepareStatement(query);
            int count = 1;
            cs.setLong(count++, roompostedforrentrequest.getRoomPostedForRentId());
			cs.setLong(count++, roompostedforrentrequest.getRoomId());
			cs.setLong(count++, roompostedforrentrequest.getCustomerId());
			cs.setString(count++, roompostedforrentrequest.getContactName());
			cs.setString(count++, roompostedforrentrequest.getAreaCode());
			cs.setString(count++, roompostedforrentrequest.getContactPhone());
			cs.setString(count++, roompostedforrentrequest.getContactEmail());
			cs.setDouble(count++, roompostedforrentrequest.getAmountToRent());
			cs.setString(count++, roompostedforrentrequest.getCurrencyCode());
			cs.setString(count++, roompostedforrentrequest.getCurrencySymbol());
			cs.setString(count++, roompostedforrentrequest.getRemark());
			cs.setInt(count++, roompostedforrentrequest.getStatus());
			// The where-clause id is the last placeholder, after the 12 SET values.
			cs.setLong(count++, roompostedforrentrequest.getRequestId());
            rs = cs.executeQuery();
            
            if(rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("RoomPostedForRentRequestModelSQL.updateByID : "+ex.getMessage(),ex);
            return uid;
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes the row with the given request_id. Returns 1 once the batch completes, since SELECT
     * 1 runs even when no row matched, or -1 on a SQL error. The id arrives as a string and is
     * bound as a string, so the server does the conversion.
     */
    @Override
    public int deleteByID(String company_id, String request_id) {
		Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String query = "";
                query += "SET NOCOUNT ON; "+
                        "delete " + CommonService.getTableName(company_id,"room_posted_for_rent_request") +
                        " where [request_id] = ? ;" +
                        " SELECT 1 as result;";
            cs = connection.prepareStatement(query);
			cs.setString(1,request_id);
			rs = cs.executeQuery();
            if(rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("RoomPostedForRentRequestModelSQL.deleteByID : "+ex.getMessage(),ex);
            return uid;
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one request into the caller-supplied object. Returns 1 if a row was found and -1 if
     * none was or any exception occurred; when no row matches, the object is left unchanged.
     */
    @Override
    public int selectByID(String company_id, String language_id, String request_id,RoomPostedForRentRequest roompostedforrentrequest) {
		Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String query = "SET NOCOUNT ON; ";
            // Left joins keep the request even when its room or a translation is missing; in that
            // case room_type_id and the name columns come back null.
            query += " select " +
                     "     c.*, " +
                     "     rm.master_name as room_name, \n" +
                     "      r.room_type_id, \n" +
                     "     rt.master_name as room_type_name \n" +
                     "  from "+CommonService.getTableName(company_id,"room_posted_for_rent_request")+" as c \n" +
                     "      left join "+CommonService.getTableName(company_id,"rooms")+" r on c.room_id = r.room_id \n" +
                     "      left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n" +
                     "      left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?\n" +
                     " where c.[request_id] = ?";

            cs = connection.prepareStatement(query);
			// The same language_id fills both translation joins: one for the room name
			// (master_table 'rooms') and one for the room-type name (master_table 'room_types').
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, request_id);
			rs = cs.executeQuery();
            if(rs.next()) {
                roompostedforrentrequest.setRequestId(rs.getLong("request_id"));
				roompostedforrentrequest.setRoomPostedForRentId(rs.getLong("room_posted_for_rent_id"));
				roompostedforrentrequest.setRoomId(rs.getLong("room_id"));
                // getLong maps SQL NULL to 0, so a request with no matching room gets room_type_id
                // 0.
                roompostedforrentrequest.setRoomTypeId(rs.getLong("room_type_id"));
                roompostedforrentrequest.setRoomName(rs.getString("room_name"));
                roompostedforrentrequest.setRoomTypeName(rs.getString("room_type_name"));
				roompostedforrentrequest.setCustomerId(rs.getLong("customer_id"));
				roompostedforrentrequest.setContactName(rs.getString("contact_name"));
				roompostedforrentrequest.setAreaCode(rs.getString("area_code"));
				roompostedforrentrequest.setContactPhone(rs.getString("contact_phone"));
				roompostedforrentrequest.setContactEmail(rs.getString("contact_email"));
				roompostedforrentrequest.setAmountToRent(rs.getDouble("amount_to_rent"));
				roompostedforrentrequest.setCurrencyCode(rs.getString("currency_code"));
				roompostedforrentrequest.setCurrencySymbol(rs.getString("currency_symbol"));
				roompostedforrentrequest.setRemark(rs.getString("remark"));
				roompostedforrentrequest.setCreatedDate(rs.getString("created_date"));
				roompostedforrentrequest.setStatus(rs.getInt("status"));

                // The success marker is set only after every field has been copied.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomPostedForRentRequestModelSQL.selectByID : "+ex.getMessage(),ex);
            return uid;
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends one page of requests that match the filters in obj to listRoomPostedForRentRequest,
     * and writes the total page and row counts into page. Returns 1 when the first result set is
     * produced. Returns -1 on any exception, including a non-numeric page_size or page_index,
     * since both are parsed inside the try.
     */
    @Override
    public int selectAll(String company_id, String language_id, RoomPostedForRent obj, String page_size, String page_index,List<RoomPostedForRentRequest> listRoomPostedForRentRequest, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // These give the row-number window for a 1-based page. For example, page_index 3 with
            // page_size 10 gives Lower 20 and Upper 31, and the strict comparisons keep rows
            // numbered 21 to 30.
            int Lower = ((Integer.parseInt(page_index)-1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) +1;
            String condition = "";
            // Holds the filter values in the order their placeholders appear in condition; the
            // same list is bound twice below.
            ArrayList parameter = new ArrayList();

            if (obj != null) {
                if (obj.getRoomPostedForRentId() > 0) {
                    // The first filter added has no leading "and"; parameter.size() shows whether
                    // an earlier filter was already added.
                    condition += (parameter.size() > 0 ? " and c.room_posted_for_rent_id = ? ": " c.room_posted_for_rent_id = ? ");
                    parameter.add(obj.getRoomPostedForRentId());
                }
				if (obj.getRoomId() > 0) {
                    condition += (parameter.size() > 0 ? " and c.room_id = ? ": " c.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }
				if (obj.getContactName() != null && !obj.getContactName().equals("")) {
					condition += (parameter.size() > 0 ? " and c.contact_name like ? " : " c.contact_name like ? ");
					// Text filters match anywhere in the column, because the value is wrapped in
					// %.
					parameter.add("%"+obj.getContactName()+"%");
				}
				if (obj.getContactPhone() != null && !obj.getContactPhone().equals("")) {
					condition += (parameter.size() > 0 ? " and c.contact_phone like ? " : " c.contact_phone like ? ");
					parameter.add("%"+obj.getContactPhone()+"%");
				}
				if (obj.getContactEmail() != null && !obj.getContactEmail().equals("")) {
					condition += (parameter.size() > 0 ? " and c.contact_email like ? " : " c.contact_email like ? ");
					parameter.add("%"+obj.getContactEmail()+"%");
				}
				if (obj.getRemark() != null && !obj.getRemark().equals("")) {
					condition += (parameter.size() > 0 ? " and c.remark like ? " : " c.remark like ? ");
					parameter.add("%"+obj.getRemark()+"%");
				}
				// Numeric filters apply only when positive, so 0 means no filter on that column.
				if (obj.getStatus() > 0) {
                    condition += (parameter.size() > 0 ? " and c.status = ? ": " c.status = ? ");
                    parameter.add(obj.getStatus());
                }
				// CreatedDate on the filter object serves as the lower bound of the created_date
				// range.
				if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.created_date >= ? " : " c.created_date >= ? ");
					parameter.add(obj.getCreatedDate());
				}
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.created_date <= ? " : " c.created_date <= ? ");
                    // The time suffix makes the upper bound cover the whole end day.
                    parameter.add(obj.getToDate()+" 23:59:59.999");
                }
                // TotalAmount and ToTotalAmount bound amount_to_rent from below and from above.
                if (obj.getTotalAmount() > 0) {
                    condition += (parameter.size() > 0 ? " and c.amount_to_rent >= ? ": " c.amount_to_rent >= ? ");
                    parameter.add(obj.getTotalAmount());
                }
                if (obj.getToTotalAmount() > 0) {
                    condition += (parameter.size() > 0 ? " and c.amount_to_rent <= ? ": " c.amount_to_rent <= ? ");
                    parameter.add(obj.getToTotalAmount());
                }
            }

            connection = SQLConnFactory.getConnection(company_id);
            String query = "";
                     // The batch returns two results. The first is the page, ranked by ascending
                     // request_id. The second is a count using the same condition and rooms join
                     // but no language joins, so it needs no language_id. total_pages is the
                     // ceiling of rows divided by page_size: 25 rows with page_size 10 gives 3.
                     query +=  " SET NOCOUNT ON; " +
                     " select t.* " +
                     "  from ( " +
                     "      select " +
                     "          ROW_NUMBER() OVER (ORDER BY request_id asc ) as stt, " +
                     "         c.*, " +
                     "          rm.master_name as room_name, \n" +
                     "          r.room_type_id, \n" +
                     "         rt.master_name as room_type_name \n" +
                     "      from "+CommonService.getTableName(company_id,"room_posted_for_rent_request")+"  as c " +
                     "     left join "+CommonService.getTableName(company_id,"rooms")+" r on c.room_id = r.room_id \n" +
                     "      left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n" +
                     "      left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?\n" +
                     (condition.equals("") ? " " : "       where " + condition) + " ) as t " +
                     "  where t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; " +
                     "  select ceiling(cast(count(c.request_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.request_id) as total_rows " +
                     " from "+CommonService.getTableName(company_id,"room_posted_for_rent_request")+" as c " +
                     "     left join "+CommonService.getTableName(company_id,"rooms")+" r on c.room_id = r.room_id \n" +
                     " " + (condition.equals("") ? " " : " where " + condition);

            cs = connection.prepareStatement(query);
            // Binding follows placeholder order: two language_id values for the page query's
            // joins, then the filter values for its where clause, then the same filter values
            // again for the count query.
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                // Every filter value, numeric ones included, is bound as its string form; for
                // example, room id 5 is bound as "5".
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // execute is used here rather than executeQuery because the batch yields two result
            // sets; true means the first result is a result set.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    RoomPostedForRentRequest roompostedforrentrequest = new RoomPostedForRentRequest();
                    roompostedforrentrequest.setRequestId(rs.getLong("request_id"));
					roompostedforrentrequest.setRoomPostedForRentId(rs.getLong("room_posted_for_rent_id"));
					roompostedforrentrequest.setRoomId(rs.getLong("room_id"));
                    roompostedforrentrequest.setRoomTypeId(rs.getLong("room_type_id"));
                    roompostedforrentrequest.setRoomName(rs.getString("room_name"));
                    roompostedforrentrequest.setRoomTypeName(rs.getString("room_type_name"));
                    roompostedforrentrequest.setCustomerId(rs.getLong("customer_id"));
					roompostedforrentrequest.setContactName(rs.getString("contact_name"));
					roompostedforrentrequest.setAreaCode(rs.getString("area_code"));
					roompostedforrentrequest.setContactPhone(rs.getString("contact_phone"));
					roompostedforrentrequest.setContactEmail(rs.getString("contact_email"));
					roompostedforrentrequest.setAmountToRent(rs.getDouble("amount_to_rent"));
					roompostedforrentrequest.setCurrencyCode(rs.getString("currency_code"));
					roompostedforrentrequest.setCurrencySymbol(rs.getString("currency_symbol"));
					roompostedforrentrequest.setRemark(rs.getString("remark"));
					roompostedforrentrequest.setCreatedDate(rs.getString("created_date"));
					roompostedforrentrequest.setStatus(rs.getInt("status"));

                    listRoomPostedForRentRequest.add(roompostedforrentrequest);
                }
                // Moves to the count result. By default getMoreResults closes the page result set,
                // after which rs is pointed at the second one.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    // The count query yields one row, so this loop sets the totals once.
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Success is marked even when the page is empty or the count result was not read.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomPostedForRentRequestModelSQL.selectAll : "+ex.getMessage(),ex);
            return uid;
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
