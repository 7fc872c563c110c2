package com.mitanor.owner_complain_service;

import com.mitanor.common.CommonService;
import com.mitanor.customer_service.Customers;
import com.mitanor.customer_service.CustomersModel;
import com.mitanor.customer_service.CustomersModelFactory;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.user_service.Users;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * SQL Server implementation of OwnerComplainModel. Each method opens a connection for the given
 * company, resolves every table name through CommonService.getTableName for that company, and
 * fills caller-supplied objects. Methods return 1 on success and -1 when an exception is caught
 * and logged.
 */
public class OwnerComplainModelSQL implements OwnerComplainModel {
    protected final Logger logger = Logger.getLogger(getClass());

    @Override
    public int selectByID(String company_id, String language_id, String owner_complain_id, Users users, OwnerComplainReply reply, OwnerComplain ownercomplain) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        String sql = "";
        ArrayList list_customer_id = new ArrayList();
        try {
            // The date comes from the application, not the database server, and is embedded as a
            // literal. hours is therefore measured against the application clock.
            String current_date = CommonService.getCurrentDate();
            // condition filters only the second select. There alias c is owner_complain_reply, not
            // owner_complain, so client_status and the internal_* columns refer to reply columns.
            String condition = " where c.owner_complain_id = ? \n ";
            // A non-receptionist user with an id above 0 sees only three kinds of reply: status 0,
            // status 2 received by this user, and status 3 sent to a department that this user's
            // employee belongs to. Receptionists see every reply.
            if (users != null && users.getUsersId() > 0 && users.getReceptionist() == 0) {
                condition += " and (( c.client_status = 0 )  or \n"
                        + "          ( c.client_status = 2 and c.internal_receive_by_id = " + users.getUsersId() + " ) or \n"
                        + "          ( c.client_status = 3 and c.internal_department_id_receive in (select e.department_id "
                        + " from " + CommonService.getTableName(company_id, "employees") + " as e left join "
                        + " " + CommonService.getTableName(company_id, "users") + " as u1 on u1.employee_id = e.employee_id where u1.users_id = " + users.getUsersId() + " )) \n"
                        + "         ) \n ";
            }
            // A user with id 0 sees every reply unless the reply argument carries a client status
            // above 0. Then only replies with that status are returned.
            if (users != null && users.getUsersId() == 0 && reply != null && reply.getClientStatus() > 0) {
                condition += " and c.client_status =   " + reply.getClientStatus() + " \n ";
            }
            connection = SQLConnFactory.getConnection(company_id);
            // The batch first records this user's read status and then returns two result sets,
            // the complain and then its replies. The complain gets a status row with reply id 0,
            // created with is_read 1 or incremented if it exists. Existing reply status rows are
            // incremented. Replies with no status row for this user get one with is_read 1, found
            // through the left join whose s columns come back null. SET NOCOUNT ON stops these
            // writes from reporting update counts. Without it, execute would return false on the
            // first update count, kq would be false and the method would return -1.
            sql = "SET NOCOUNT ON; \n"
                    + "  if(not exists(select * from " + CommonService.getTableName(company_id, "owner_complain_status") + " where owner_complain_id = ? and owner_complain_reply_id = 0 and users_id = " + users.getUsersId() + ")) \n"
                    + "      insert into " + CommonService.getTableName(company_id, "owner_complain_status") + "(owner_complain_id,owner_complain_reply_id,users_id,is_read) values(?,0," + users.getUsersId() + ",1); \n"
                    + "  else \n"
                    + "     update " + CommonService.getTableName(company_id, "owner_complain_status") + " set is_read = is_read + 1 where owner_complain_id = ? and owner_complain_reply_id = 0 and users_id = " + users.getUsersId() + "; \n"
                    + "  update " + CommonService.getTableName(company_id, "owner_complain_status") + " set is_read = is_read + 1 \n"
                    + "  where owner_complain_id = ? and owner_complain_reply_id > 0 and users_id = " + users.getUsersId() + " \n"
                    + "  insert into " + CommonService.getTableName(company_id, "owner_complain_status") + "(owner_complain_id,owner_complain_reply_id,users_id,is_read) \n"
                    + "  select r.owner_complain_id,r.owner_complain_reply_id," + users.getUsersId() + " as users_id,1 as is_read \n"
                    + "  from " + CommonService.getTableName(company_id, "owner_complain_reply") + " r \n"
                    + " left join " + CommonService.getTableName(company_id, "owner_complain_status") + " s on r.owner_complain_id = s.owner_complain_id and r.owner_complain_reply_id = s.owner_complain_reply_id and s.users_id = " + users.getUsersId() + " \n"
                    + "  where \n "
                    + "      r.owner_complain_id = ? and \n"
                    + "     s.owner_complain_id is null and \n"
                    + "      s.owner_complain_reply_id is null; \n"
                    // first result: the complain
                    + "  select \n"
                    + "      c.*, \n"
                    + "      rm.master_name as room_name, \n"
                    + "      r.room_type_id, \n"
                    + "      rt.master_name as room_type_name, \n"
                    + "      m.master_data_name as complain_type_name, \n"
                    + "      dept.master_name as assign_department_name, \n"
                    + "      DATEDIFF (Hour,last_process_date,'" + current_date + "') as hours, \n"
                    + "      isnull(reply.number_of_reply,0) as number_of_reply \n"
                    + "      \n"
                    + "  from " + CommonService.getTableName(company_id, "owner_complain") + " as c \n"
                    + "      left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.complain_type_id "
                    + " and m.group_id = 'COMPLAIN_TYPE' "
                    + " and m.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n"
                    + "      left join (  select count(owner_complain_reply_id) as number_of_reply,owner_complain_id \n"
                    + "                   from " + CommonService.getTableName(company_id, "owner_complain_reply") + " \n"
                    + "                  where client_status = 1 \n"
                    + "                   group by owner_complain_id \n"
                    + "                ) as reply on c.owner_complain_id = reply.owner_complain_id \n"
                    + "  where \n"
                    + "      c.[owner_complain_id] = ?"
                    // second result: the replies of the complain
                    + " \n  select \n"
                    + "      c.*, \n"
                    + "      rm.master_name as room_name, \n"
                    + "      r.room_type_id, \n"
                    + "      rt.master_name as room_type_name, \n"
                    + "      dept.master_name as assign_department_name, \n"
                    + "      u.avatar_path as personal_image_path, \n"
                    + "      e.employee_id as employee_id, \n"
                    + "      isnull(e.employee_name,'') as employee_name, \n"
                    + "      isnull(dept1.master_name,'') as employee_department_name \n"
                    + "  from " + CommonService.getTableName(company_id, "owner_complain_reply") + " as c \n"
                    + "      left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "users") + " as u on c.reply_by_id = u.users_id \n"
                    + "      left join  " + CommonService.getTableName(company_id, "employees") + " e on e.employee_id = u.employee_id \n"
                    + "      left join  " + CommonService.getTableName(company_id, "master_multi_language") + " as dept1 on dept1.master_id = e.department_id and dept1.master_table = 'employees_department' and dept1.language_id = ? \n"
                    + "  " + condition + " \n"
                    + "  order by \n"
                    + "      c.reply_date desc \n ";
            cs = connection.prepareStatement(sql);
            // bind order follows the placeholders in the statement
            int param = 1;
            // Bind order must match the placeholders in the batch. These five are the
            // owner_complain_id values used by the read-status statements. Any "?" added to
            // condition or to the SQL text shifts every bind after it; the total is 5 + 4 + 1 + 4
            // + 1 = 15.
            for (int k = 0; k < 5; k++) {
                cs.setString(param++, owner_complain_id);
            }
            // The four language ids for the rm, rt, m and dept joins of the complain select.
            for (int k = 0; k < 4; k++) {
                cs.setString(param++, language_id);
            }
            // The owner_complain_id in the where clause of the complain select.
            cs.setString(param++, owner_complain_id);
            // The four language ids for the rm, rt, dept and dept1 joins of the reply select.
            for (int k = 0; k < 4; k++) {
                cs.setString(param++, language_id);
            }
            // The last placeholder sits in condition, which is appended after the reply joins. Any
            // filter added to condition must be concatenated and not bound, or the binds above
            // must be renumbered.
            cs.setString(param, owner_complain_id);
            boolean kq = cs.execute();

            if (kq) {
                rs = cs.getResultSet();
                // If no complain row matches, ownercomplain is left unchanged, yet uid still
                // becomes 1. Callers must check the loaded id to detect "not found".
                if (rs.next()) {
                    ownercomplain.setOwnerComplainId(rs.getLong("owner_complain_id"));
                    ownercomplain.setCustomerId(rs.getLong("customer_id"));
                    ownercomplain.setCustomerName(rs.getString("customer_name"));
                    ownercomplain.setOwnerId(rs.getLong("owner_id"));
                    ownercomplain.setOwnerName(rs.getString("owner_name"));
                    ownercomplain.setOwnerPhone(rs.getString("owner_phone"));
                    ownercomplain.setOwnerEmail(rs.getString("owner_email"));
                    ownercomplain.setRoomCode(rs.getString("room_code"));
                    ownercomplain.setRoomId(rs.getLong("room_id"));
                    ownercomplain.setRoomTypeId(rs.getLong("room_type_id"));
                    ownercomplain.setRoomName(rs.getString("room_name"));
                    ownercomplain.setRoomTypeName(rs.getString("room_type_name"));
                    ownercomplain.setBranchId(rs.getLong("branch_id"));
                    ownercomplain.setStarRate(rs.getDouble("star_rate"));
                    ownercomplain.setSubject(rs.getString("subject"));
                    ownercomplain.setComplain(rs.getString("complain"));
                    ownercomplain.setComplainDate(rs.getString("complain_date"));
                    ownercomplain.setLastProcessDate(rs.getString("last_process_date"));
                    ownercomplain.setHours(rs.getInt("hours"));
                    ownercomplain.setIsShowListing(rs.getInt("is_show_listing"));
                    ownercomplain.setIsApproved(rs.getInt("is_approved"));
                    ownercomplain.setApprovedBy(rs.getLong("approved_by"));
                    ownercomplain.setPosition(rs.getInt("position"));
                    ownercomplain.setComplainTypeId(rs.getString("complain_type_id"));
                    ownercomplain.setComplainTypeName(rs.getString("complain_type_name"));
                    ownercomplain.setAssignDepartmentId(rs.getInt("assign_department_id"));
                    ownercomplain.setAssignDepartmentName(rs.getString("assign_department_name"));
                    ownercomplain.setInternalDepartmentId(rs.getString("internal_department_id"));
                    ownercomplain.setSourceId(rs.getInt("source_id"));
                    ownercomplain.setRequestTypeId(rs.getInt("request_type_id"));
                    ownercomplain.setImagePath(rs.getString("image_path"));
                    // The batch above has just marked the complain as read for this user, so the
                    // flag is set without reading it back.
                    ownercomplain.setIsReadComplain(1);
                    ownercomplain.setIsReadComplainReply(0);
                    ownercomplain.setCreatedById(rs.getInt("created_by_id"));
                    ownercomplain.setCreatedByName(rs.getString("created_by_name"));
                    // Progress icon value for complains with source 0. is_approved 2 gives 25.
                    // is_approved 3 gives 25, 50 or 75 for 0, 1 or 2+ replies with client_status
                    // 1; 3 such replies give 75. is_approved 4 gives 100, and any other value
                    // gives 0. This mapping is repeated in selectAll and both copies must change
                    // together.
                    if (ownercomplain.getSourceId() == 0) {
                        ownercomplain.setIconStatus(0);
                        if (ownercomplain.getIsApproved() == 2) {
                            ownercomplain.setIconStatus(25);
                        } else if (ownercomplain.getIsApproved() == 3) {
                            ownercomplain.setIconStatus(25);
                            // number_of_reply counts only replies with client_status 1, and isnull
                            // in the SQL turns "no replies" into 0.
                            int number_of_reply = rs.getInt("number_of_reply");
                            if (number_of_reply >= 2) {
                                ownercomplain.setIconStatus(75);
                            } else if (number_of_reply >= 1) {
                                ownercomplain.setIconStatus(50);
                            }
                        } else if (ownercomplain.getIsApproved() == 4) {
                            ownercomplain.setIconStatus(100);
                        }
                    } else {
                        ownercomplain.setIconStatus(0);
                        if (ownercomplain.getIsApproved() == 3) {
                            ownercomplain.setIconStatus(50);
                        } else if (ownercomplain.getIsApproved() == 4) {
                            ownercomplain.setIconStatus(100);
                        }
                    }
                }
                // Per JDBC, moving to the next result closes the complain result set. Only the
                // reply set is left for the finally block to close.
                kq = cs.getMoreResults();
                if (kq) {
                    // The reply list is attached only when the second result set exists. Then it
                    // is set even when empty, in reply_date order with the newest first.
                    List<OwnerComplainReply> listOwnerComplainReply = new ArrayList<OwnerComplainReply>();
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        OwnerComplainReply ownercomplainreply = new OwnerComplainReply();
                        ownercomplainreply.setOwnerComplainReplyId(rs.getLong("owner_complain_reply_id"));
                        ownercomplainreply.setOwnerComplainId(rs.getLong("owner_complain_id"));
                        ownercomplainreply.setRoomCode(rs.getString("room_code"));
                        ownercomplainreply.setRoomId(rs.getLong("room_id"));
                        ownercomplainreply.setRoomTypeId(rs.getLong("room_type_id"));
                        ownercomplainreply.setRoomName(rs.getString("room_name"));
                        ownercomplainreply.setRoomTypeName(rs.getString("room_type_name"));
                        ownercomplainreply.setReplyById(rs.getLong("reply_by_id"));
                        ownercomplainreply.setReplyByName(rs.getString("reply_by_name"));
                        ownercomplainreply.setStarRate(rs.getDouble("star_rate"));
                        ownercomplainreply.setSubject(rs.getString("subject"));
                        ownercomplainreply.setComment(rs.getString("comment"));
                        ownercomplainreply.setReplyDate(rs.getString("reply_date"));
                        ownercomplainreply.setIsApproved(rs.getInt("is_approved"));
                        ownercomplainreply.setApprovedBy(rs.getLong("approved_by"));
                        ownercomplainreply.setAnswerBy(rs.getInt("answer_by"));
                        ownercomplainreply.setReplyPersonalImagePath(rs.getString("personal_image_path"));
                        ownercomplainreply.setClientStatus(rs.getInt("client_status"));
                        ownercomplainreply.setAssignDepartmentId(rs.getInt("assign_department_id"));
                        ownercomplainreply.setAssignDepartmentName(rs.getString("assign_department_name"));
                        ownercomplainreply.setEmployeeId(rs.getLong("employee_id"));
                        ownercomplainreply.setEmployeeName(rs.getString("employee_name"));
                        ownercomplainreply.setEmployeeDepartmentName(rs.getString("employee_department_name"));
                        ownercomplainreply.setInternalReceiveById(rs.getLong("internal_receive_by_id"));
                        ownercomplainreply.setInternalReceiveByName(rs.getString("internal_receive_by_name"));
                        ownercomplainreply.setInternalReceiveByPhone(rs.getString("internal_receive_by_phone"));
                        ownercomplainreply.setInternalReceiveByEmail(rs.getString("internal_receive_by_email"));
                        ownercomplainreply.setInternalCustomerId(rs.getLong("internal_customer_id"));
                        ownercomplainreply.setInternalCustomerName(rs.getString("internal_customer_name"));
                        ownercomplainreply.setInternalDepartmentIdReceive(rs.getLong("internal_department_id_receive"));
                        ownercomplainreply.setBODId(rs.getLong("bod_id"));
                        ownercomplainreply.setBODName(rs.getString("bod_name"));
                        ownercomplainreply.setBODPhone(rs.getString("bod_phone"));
                        ownercomplainreply.setImagePath(rs.getString("image_path"));
                        listOwnerComplainReply.add(ownercomplainreply);
                        // customer replies without an avatar get it from the customer data below
                        if (ownercomplainreply.getAnswerBy() == 0 && (ownercomplainreply.getReplyPersonalImagePath() == null || ownercomplainreply.getReplyPersonalImagePath().equals(""))) {
                            Long id = ownercomplainreply.getReplyById();
                            // Each customer id is collected once, however many replies the
                            // customer wrote.
                            if (!list_customer_id.contains(id)) {
                                list_customer_id.add(id);
                            }
                        }
                    }
                    // The customer lookup is skipped when every customer reply already has an
                    // avatar or there are none.
                    if (list_customer_id.size() > 0) {
                        List<Customers> list_customer = new ArrayList<Customers>();
                        CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
                        if (customer_model != null) {
                            // uid is reused for the avatar lookup result and is overwritten with 1
                            // at the end. A failed or empty lookup therefore leaves the avatars
                            // blank but still reports success.
                            uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
                            if (uid > 0 && list_customer.size() > 0) {
                                for (int i = 0; i < listOwnerComplainReply.size(); i++) {
                                    for (int j = 0; j < list_customer.size(); j++) {
                                        // Every reply with answer_by 0 whose reply_by_id matches a
                                        // fetched customer takes that customer's avatar. This
                                        // includes another reply by the same customer that already
                                        // had an avatar.
                                        if (listOwnerComplainReply.get(i).getAnswerBy() == 0 && listOwnerComplainReply.get(i).getReplyById() == list_customer.get(j).getCustomerId()) {
                                            listOwnerComplainReply.get(i).setReplyPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    ownercomplain.setOwnerComplainReplyList(listOwnerComplainReply);
                }
                // 1 means the batch produced its first result set. It is reached whether or not
                // the complain or any reply was found.
                uid = 1;
            }
        } catch (Exception ex) {
            // On failure uid is normally -1. If the failure comes after the avatar lookup, uid
            // holds that lookup's result instead. Partial data may already be in ownercomplain.
            logger.error("OwnerComplainModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            // Connection, statement and last result set are always closed, whether the method
            // succeeded or failed.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(String company_id, String language_id, List<OwnerComplain> listOwnerComplain) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        String sql = "";
        try {
            String current_date = CommonService.getCurrentDate();
            connection = SQLConnFactory.getConnection(company_id);
            // Unlike selectByID this has no status writes. NOCOUNT here only keeps the query's
            // first result a result set.
            sql = "SET NOCOUNT ON; \n"
                    + "  select \n"
                    + "      c.*, \n"
                    + "      rm.master_name as room_name, \n"
                    + "      r.room_type_id, \n"
                    + "      rt.master_name as room_type_name, \n"
                    + "      m.master_data_name as complain_type_name, \n"
                    + "      dept.master_name as assign_department_name, \n"
                    + "      DATEDIFF (Hour,last_process_date,'" + current_date + "') as hours, \n"
                    + "      isnull(reply.number_of_reply,0) as number_of_reply \n"
                    + "  from " + CommonService.getTableName(company_id, "owner_complain") + " c \n"
                    + "      left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.complain_type_id "
                    + " and m.group_id = 'COMPLAIN_TYPE'"
                    + " and m.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n"
                    + "      left join (  select count(owner_complain_reply_id) as number_of_reply,owner_complain_id\n"
                    + "                 from " + CommonService.getTableName(company_id, "owner_complain_reply") + " \n"
                    + "                 where client_status = 1 \n "
                    + "                 group by owner_complain_id \n"
                    + "              ) as reply on c.owner_complain_id = reply.owner_complain_id \n"
                    + "  order by complain_date desc \n ";
            cs = connection.prepareStatement(sql);
            // The four placeholders are all language ids, for the rm, rt, m and dept joins in that
            // order.
            for (int k = 1; k <= 4; k++) {
                cs.setString(k, language_id);
            }
            rs = cs.executeQuery();
            while (rs.next()) {
                OwnerComplain ownercomplain = new OwnerComplain();
                ownercomplain.setOwnerComplainId(rs.getLong("owner_complain_id"));
                ownercomplain.setCustomerId(rs.getLong("customer_id"));
                ownercomplain.setCustomerName(rs.getString("customer_name"));
                ownercomplain.setOwnerId(rs.getLong("owner_id"));
                ownercomplain.setOwnerName(rs.getString("owner_name"));
                ownercomplain.setOwnerPhone(rs.getString("owner_phone"));
                ownercomplain.setOwnerEmail(rs.getString("owner_email"));
                ownercomplain.setRoomCode(rs.getString("room_code"));
                ownercomplain.setRoomId(rs.getLong("room_id"));
                ownercomplain.setRoomTypeId(rs.getLong("room_type_id"));
                ownercomplain.setRoomName(rs.getString("room_name"));
                ownercomplain.setRoomTypeName(rs.getString("room_type_name"));
                ownercomplain.setBranchId(rs.getLong("branch_id"));
                ownercomplain.setStarRate(rs.getDouble("star_rate"));
                ownercomplain.setSubject(rs.getString("subject"));
                ownercomplain.setComplain(rs.getString("complain"));
                ownercomplain.setComplainDate(rs.getString("complain_date"));
                ownercomplain.setLastProcessDate(rs.getString("last_process_date"));
                ownercomplain.setHours(rs.getInt("hours"));
                ownercomplain.setIsShowListing(rs.getInt("is_show_listing"));
                ownercomplain.setIsApproved(rs.getInt("is_approved"));
                ownercomplain.setApprovedBy(rs.getLong("approved_by"));
                ownercomplain.setPosition(rs.getInt("position"));
                ownercomplain.setComplainTypeId(rs.getString("complain_type_id"));
                ownercomplain.setComplainTypeName(rs.getString("complain_type_name"));
                ownercomplain.setAssignDepartmentId(rs.getInt("assign_department_id"));
                ownercomplain.setAssignDepartmentName(rs.getString("assign_department_name"));
                ownercomplain.setCreatedById(rs.getInt("created_by_id"));
                ownercomplain.setCreatedByName(rs.getString("created_by_name"));
                ownercomplain.setInternalDepartmentId(rs.getString("internal_department_id"));
                ownercomplain.setSourceId(rs.getInt("source_id"));
                ownercomplain.setRequestTypeId(rs.getInt("request_type_id"));
                ownercomplain.setImagePath(rs.getString("image_path"));

                // Same icon mapping as selectByID. Keep both in step.
                if (ownercomplain.getSourceId() == 0) {
                    ownercomplain.setIconStatus(0);
                    if (ownercomplain.getIsApproved() == 2) {
                        ownercomplain.setIconStatus(25);
                    } else if (ownercomplain.getIsApproved() == 3) {
                        ownercomplain.setIconStatus(25);
                        int number_of_reply = rs.getInt("number_of_reply");
                        if (number_of_reply >= 2) {
                            ownercomplain.setIconStatus(75);
                        } else if (number_of_reply >= 1) {
                            ownercomplain.setIconStatus(50);
                        }
                    } else if (ownercomplain.getIsApproved() == 4) {
                        ownercomplain.setIconStatus(100);
                    }
                } else {
                    ownercomplain.setIconStatus(0);
                    if (ownercomplain.getIsApproved() == 3) {
                        ownercomplain.setIconStatus(50);
                    } else if (ownercomplain.getIsApproved() == 4) {
                        ownercomplain.setIconStatus(100);
                    }
                }

                // Rows are added one by one. If an exception stops the loop, the caller's list
                // keeps the rows read so far even though -1 is returned.
                listOwnerComplain.add(ownercomplain);
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("OwnerComplainModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
