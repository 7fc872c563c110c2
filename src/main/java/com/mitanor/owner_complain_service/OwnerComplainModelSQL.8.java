package com.mitanor.owner_complain_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.customer_service.Customers;
import com.mitanor.customer_service.CustomersModel;
import com.mitanor.customer_service.CustomersModelFactory;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.push_notifycation_web.PushNotifycationWeb;
import com.mitanor.user_service.Users;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class OwnerComplainModelSQL implements OwnerComplainModel {

    protected final Logger logger = Logger.getLogger(this.getClass());

    @Override
    public int selectReportNotifycationComplainReplyWeb(String company_id, String language_id, OwnerComplain obj, Users users, PushNotifycationWeb push, String page_size, String page_index, StringBuilder list, PagingInfo page) {

        Connection connection = null;

        ResultSet rs = null;

        PreparedStatement cs = null;

        int uid = -1;

        try {
            // page_index is 1-based. For page 3 with size 10, Lower is 20 and Upper starts at 30.
            // A non-numeric value throws NumberFormatException, which the SQLException handler
            // does not catch.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size));

            // Upper becomes an exclusive bound, so "stt > 20 and stt < 31" returns rows 21 to 30.
            Upper = Upper + 1;

            // SET NOCOUNT ON suppresses row-count messages. Without it, execute() and
            // getMoreResults() could return update counts instead of the page and totals result
            // sets.
            String sql
                    = " SET NOCOUNT ON ; \n"
                    + " select t.* \n"
                    + "  from ( \n"
                    + "  select \t\n"
                    + "      ROW_NUMBER() OVER (ORDER BY c.complain_date desc,rt.master_name asc,rm.master_name asc) as stt, \n"
                    + "     w.owner_complain_id as owner_complain_id,\n"
                    + "     c.[subject] as owner_complain_name, \n"
                    + "     w.owner_complain_reply_id,\n"
                    + "     reply.comment as owner_complain_reply_name,\n"
                    + "     c.room_id,\n"
                    + "     rm.master_name as room_name, \n"
                    + "     r.room_type_id, \n"
                    + "     rt.master_name as room_type_name,\n"
                    + "     reply.reply_date as last_process_date, \n"
                    + "      w.owner_complain_reply_id as notifycation_id, \n"
                    + "       w.owner_complain_id as parent_id ,\n"
                    + "      " + String.valueOf(users.getUsersId()) + " as users_id, \n"
                    + "      'owner_complain_reply' as function_id \n"
                    + "  from (\n"
                    + "     select parent_id as owner_complain_id, notifycation_id  as owner_complain_reply_id \n"
                    + "      from " + CommonService.getTableName(company_id, "push_notifycation_web") + " \n"
                    + "      where users_id = " + String.valueOf(users.getUsersId()) + " and is_read = 0 and function_id = 'owner_complain_reply' \n"
                    + "     group by parent_id,notifycation_id \n"
                    + "  )  as w \n"
                    + "  left join " + CommonService.getTableName(company_id, "owner_complain_reply") + " as reply on reply.owner_complain_reply_id = w.owner_complain_reply_id \n"
                    + "  left join " + CommonService.getTableName(company_id, "owner_complain") + " as c on c.owner_complain_id = w.owner_complain_id\t\n"
                    + " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + " ) as t \n"
                    + " where  t.stt > " + Lower + " and t.stt < " + Upper + "; \n"
                    + " SELECT \n"
                    + "     CEILING(CAST(count(reply.reply_date) AS DECIMAL(18,2))/CAST(" + 10 + " AS DECIMAL(18,2))) as total_pages,\n"
                    + "     COUNT(reply.reply_date) as total_rows \n"
                    + " FROM ( \n"
                    + "      select parent_id as owner_complain_id, notifycation_id  as owner_complain_reply_id \n"
                    + "     from " + CommonService.getTableName(company_id, "push_notifycation_web") + " \n"
                    + "     where users_id = " + String.valueOf(users.getUsersId()) + " and is_read = 0 and function_id = 'owner_complain_reply' \n"
                    + "     group by parent_id,notifycation_id \n"
                    + " \t ) as w \n"
                    + " left join " + CommonService.getTableName(company_id, "owner_complain_reply") + " as reply on reply.owner_complain_reply_id = w.owner_complain_reply_id \n"
                    + " \tleft join " + CommonService.getTableName(company_id, "owner_complain") + " as c on c.owner_complain_id = w.owner_complain_id \n"
                    + "  ";

            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {
                cs = connection.prepareStatement(sql);
                // language for room names and room type names
                cs.setString(1, language_id);
                cs.setString(2, language_id);
                boolean results = cs.execute();

                // When the first result is not a result set, nothing is appended to list and page
                // stays unchanged, yet uid still becomes 1.
                if (results) {

                    rs = cs.getResultSet();

                    if (rs != null) {
                        list.append(JsonParserUtil.resultSet2Json(rs));

                    }

                    // getMoreResults() closes the page result set, so rs is reassigned to the
                    // totals set. Only that last one is left for the finally block.
                    results = cs.getMoreResults();
                    if (results) {

                        rs = cs.getResultSet();
                        // The totals query yields one row. If several came back, the last one
                        // would win.
                        while (rs.next()) {
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));

                        }

                    }

                }

                // Success only means a connection was obtained and no SQLException occurred. The
                // result may still be an empty page.
                uid = 1;

            }

        } catch (SQLException ex) {

            logger.error("CompanyCommentModelSQL.selectReportNotifycationComplainReplyWeb : " + ex.getMessage(), ex);

            return uid;
        } finally {
            // This runs both after the normal path and after the early return in the catch block.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one page of complaints matching the filled-in fields of obj, with paging totals. It
     * then fills in customer avatars and attaches each complaint's replies. A null obj means no
     * filter.
     */
    @Override
    public int selectAllByMobilePhone(String company_id, String language_id, OwnerComplain obj, String page_size, String page_index, List<OwnerComplain> list, PagingInfo page) {

        Connection connection = null;

        ResultSet rs = null;

        PreparedStatement cs = null;

        int uid = -1;

        try {

            // Each filter adds a "?" and its value in the same order, so the i-th value matches
            // the i-th placeholder. "and" is prefixed only when a value is already present, so the
            // first clause has no leading connector.
            StringBuilder sql_condition = new StringBuilder();

            ArrayList sql_parameter = new ArrayList();

            if (obj != null) {

                if (obj.getRequestTypeId() > 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.request_type_id = ? ");
                        sql_parameter.add(obj.getRequestTypeId());

                    } else {
                        sql_condition.append(" c.request_type_id = ? ");
                        sql_parameter.add(obj.getRequestTypeId());
                    }
                }

                // An empty string is treated like null and adds no filter. Subject and complain
                // text match as a substring, e.g. "leak" becomes "%leak%".
                if (obj.getSubject() != null && !obj.getSubject().equals("")) {

                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.subject like ? ");
                        sql_parameter.add("%" + obj.getSubject() + "%");

                    } else {
                        sql_condition.append("c.subject like ? ");
                        sql_parameter.add("%" + obj.getSubject() + "%");
                    }

                }

                if (obj.getComplain() != null && !obj.getComplain().equals("")) {

                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.complain like ? ");
                        sql_parameter.add("%" + obj.getComplain() + "%");

                    } else {
                        sql_condition.append("c.complain like ? ");
                        sql_parameter.add("%" + obj.getComplain() + "%");
                    }

                }

                if (obj.getComplainTypeId() != null && !obj.getComplainTypeId().equals("")) {

                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.complain_type_id = ? ");
                        sql_parameter.add(obj.getComplainTypeId());

                    } else {
                        sql_condition.append("c.complain_type_id = ? ");
                        sql_parameter.add(obj.getComplainTypeId());
                    }

                }

                // complain_date is the lower bound of the range and to_date is the upper one.
                // Either may be given alone.
                if (obj.getComplainDate() != null && !obj.getComplainDate().equals("")) {

                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.complain_date >= ? ");
                        sql_parameter.add(obj.getComplainDate());

                    } else {
                        sql_condition.append("c.complain_date >= ? ");
                        sql_parameter.add(obj.getComplainDate());
                    }

                }
                // Appending the last millisecond of the day makes a date-only to_date include that
                // whole day.
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {

                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.complain_date <= ? ");
                        sql_parameter.add(obj.getToDate() + " 23:59:59.999");

                    } else {
                        sql_condition.append("c.complain_date <= ? ");
                        sql_parameter.add(obj.getToDate() + " 23:59:59.999");
                    }

                }

                // Numeric ids of 0 or below mean no filter.
                if (obj.getRoomId() > 0L) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.room_id  = ? ");
                        sql_parameter.add(obj.getRoomId());

                    } else {
                        sql_condition.append("c.room_id = ? ");
                        sql_parameter.add(obj.getRoomId());

                    }

                }

                if (obj.getOwnerPhone() != null && !obj.getOwnerPhone().equals("")) {

                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.owner_phone = ? ");
                        sql_parameter.add(obj.getOwnerPhone());

                    } else {
                        sql_condition.append(" c.owner_phone = ? ");
                        sql_parameter.add(obj.getOwnerPhone());
                    }

                }

                if (obj.getCustomerId() > 0L) {

                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.customer_id = ? ");
                        sql_parameter.add(obj.getCustomerId());

                    } else {
                        sql_condition.append(" c.customer_id = ? ");
                        sql_parameter.add(obj.getCustomerId());
                    }
                }

            }

            // With no parameters the condition stays empty, so no filter clause reaches the
            // generated SQL.
            String condition = "";

            if (sql_parameter.size() > 0) {
                condition = sql_condition.toString();
            }

            String table = CommonService.getTableName(company_id, "owner_complain");
            String sql = getSQLSearchCompanyComment(company_id, language_id, table, "c", "complain_date", condition, page_size, page_index);

            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {

                cs = connection.prepareStatement(sql);

                int count = 1;

                // Every value is bound twice in the same sequence, so the statement must hold the
                // condition's placeholders twice. For example, two filters mean four placeholders.
                // All values, including numeric ids, are bound as strings via toString().
                if (sql_parameter.size() > 0) {
                    for (int i = 0; i < sql_parameter.size(); i++) {
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }

                    for (int i = 0; i < sql_parameter.size(); i++) {
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }

                }

                // Complaint ids are kept for the reply lookup. Customer ids are de-duplicated for
                // the avatar lookup.
                ArrayList owner_complain_list_id = new ArrayList();
                ArrayList list_customer_id = new ArrayList();

                boolean results = cs.execute();

                if (results) {

                    rs = cs.getResultSet();

                    while (rs.next()) {

                        OwnerComplain ownercomplain = new OwnerComplain();

                        Long owner_complain_id = rs.getLong("owner_complain_id");

                        Long customer_id = rs.getLong("customer_id");

                        ownercomplain.setOwnerComplainId(owner_complain_id);
                        ownercomplain.setCustomerId(customer_id);

                        ownercomplain.setCustomerName(rs.getString("customer_name"));
                        ownercomplain.setOwnerId(rs.getLong("owner_id"));
                        ownercomplain.setOwnerName(rs.getString("owner_name"));
                        ownercomplain.setOwnerPhone(rs.getString("owner_phone"));
                        ownercomplain.setOwnerEmail(rs.getString("owner_email"));
                        ownercomplain.setRoomCode(rs.getString("room_code"));
                        ownercomplain.setRoomId(rs.getLong("room_id"));
                        ownercomplain.setRoomName(rs.getString("room_name"));
                        ownercomplain.setRoomTypeId(rs.getLong("room_type_id"));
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
                        ownercomplain.setApprovedByName(rs.getString("approved_by_name"));
                        ownercomplain.setApprovedByPhone(rs.getString("approved_by_phone"));
                        ownercomplain.setApprovedByEmail(rs.getString("approved_by_email"));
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

                        // Icon status for source 0: is_approved 2 gives 25. is_approved 3 gives
                        // 25, 50 or 75 for zero, one, or two or more replies. is_approved 4 gives
                        // 100, and anything else gives 0.
                        if (ownercomplain.getSourceId() == 0) {

                            ownercomplain.setIconStatus(0);

                            if (ownercomplain.getIsApproved() == 2) {

                                ownercomplain.setIconStatus(25);

                            } else if (ownercomplain.getIsApproved() == 3) {

                                ownercomplain.setIconStatus(25);

                                // number_of_reply is read only in this branch.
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

                        owner_complain_list_id.add(owner_complain_id);

                        if (!list_customer_id.contains(customer_id)) {
                            list_customer_id.add(customer_id);
                        }

                        list.add(ownercomplain);

                    }

                    // The second result set carries total_pages and total_rows for the whole
                    // filtered set, not just this page.
                    results = cs.getMoreResults();
                    if (results) {

                        rs = cs.getResultSet();
                        while (rs.next()) {
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                        }

                    }

                }

                // The page and totals are complete at this point. The connection is closed before
                // the follow-up lookups, which go through other models. The finally block calls
                // safeClose on the same objects again.
                uid = 1;

                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);

                // The avatar and reply lookups run only when the page has at least one complaint.
                if (owner_complain_list_id.size() > 0) {

                    List<Customers> list_customer = new ArrayList<>();
                    CustomersModel customer_model = CustomersModelFactory.getDaoSQL();

                    if (customer_model != null) {

                        // uid is overwritten by the avatar lookup. A failure there only leaves
                        // avatars unset, because uid is set back to 1 further down.
                        uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);

                        if (uid > 0) {

                            if (list_customer.size() > 0) {

                                // Each complaint takes the avatar of every customer row with a
                                // matching id. This is a nested scan of page size times customer
                                // count.
                                for (int i = 0; i < list.size(); i++) {

                                    for (int j = 0; j < list_customer.size(); j++) {

                                        if (list.get(i).getCustomerId() == list_customer.get(j).getCustomerId()) {
                                            list.get(i).setPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                        }

                                    }

                                }

                            }

                        }

                    }

                }

                if (owner_complain_list_id.size() > 0) {

                    List<OwnerComplainReply> reply_list = new ArrayList<>();

                    OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
                    int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id, language_id, getListCustomerId(owner_complain_list_id), "1", reply_list);

                    if (uid_temp > 0) {

                        // The id list is reused for reply authors. Only replies with answer_by 0
                        // and an empty image path are looked up, so existing reply images are
                        // kept.
                        list_customer_id = new ArrayList();

                        for (int j = 0; j < reply_list.size(); j++) {

                            OwnerComplainReply obj_complain_reply = reply_list.get(j);

                            if (obj_complain_reply.getAnswerBy() == 0L) {
                                // getReplyPersonalImagePath() must not return null here, since
                                // equals is called on it.
                                if (obj_complain_reply.getReplyPersonalImagePath().equals("")) {

                                    Long id = obj_complain_reply.getReplyById();

                                    if (!list_customer_id.contains(id)) {
                                        list_customer_id.add(id);

                                    }

                                }

                            }

                        }

                        if (list_customer_id.size() > 0) {

                            List<Customers> list_customer = new ArrayList<>();
                            CustomersModel customer_model = CustomersModelFactory.getDaoSQL();

                            if (customer_model != null) {

                                uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);

                                if (uid > 0) {

                                    if (list_customer.size() > 0) {

                                        for (int i = 0; i < reply_list.size(); i++) {

                                            for (int j = 0; j < list_customer.size(); j++) {

                                                // The answer_by check is repeated so that only the
                                                // replies selected above receive a customer avatar.
                                                if (reply_list.get(i).getAnswerBy() == 0L
                                                        && reply_list.get(i).getReplyById() == list_customer.get(j).getCustomerId()) {

                                                    reply_list.get(i).setReplyPersonalImagePath(list_customer.get(j).getPersonalImagePath());

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                        // Replies are grouped per complaint by owner_complain_id. A complaint with
                        // no replies keeps whatever reply list it already held.
                        for (int i = 0; i < list.size(); i++) {

                            Long owner_complain_id = list.get(i).getOwnerComplainId();

                            List<OwnerComplainReply> reply_list_temp = new ArrayList<>();

                            for (int j = 0; j < reply_list.size(); j++) {

                                if (owner_complain_id == reply_list.get(j).getOwnerComplainId()) {
                                    reply_list_temp.add(reply_list.get(j));
                                }
                            }

                            if (reply_list_temp.size() > 0) {
                                list.get(i).setOwnerComplainReplyList(reply_list_temp);

                            }

                        }

                    }

                }

                // The method succeeds once the page was read, whatever the outcome of the
                // follow-up lookups.
                uid = 1;

            }

        } catch (SQLException ex) {

            // The returned uid is -1 if the failure came before the page was read.
            logger.error("CompanyCommentModelSQL.selectAllByMobilePhone : " + ex.getMessage(), ex);

            return uid;
        } finally {

            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);

        }
        return uid;
    }

}
