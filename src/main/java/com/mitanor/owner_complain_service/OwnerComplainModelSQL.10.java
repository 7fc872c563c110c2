package com.mitanor.owner_complain_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.customer_service.Customers;
import com.mitanor.customer_service.CustomersModel;
import com.mitanor.customer_service.CustomersModelFactory;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.user_service.Users;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Reads owner complaints from per-company tables through SQLConnFactory. Table names come from
 * CommonService.getTableName for the given company_id.
 */
public class OwnerComplainModelSQL implements OwnerComplainModel {

    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Fills list with one page of complaints and fills page with the total pages and rows. Each
     * complaint also gets its customer's avatar and its replies. Returns 1 once the main query has
     * run, and -1 when no connection is obtained or an SQLException is thrown.
     */
    @Override
    public int selectAllByAssignStaffV1(String company_id, String language_id, OwnerComplain obj,Users users , String page_size,
                                        String page_index,List<OwnerComplain> list, PagingInfo page) {

        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            // Rows are numbered from 1 and kept when Lower < stt < Upper. For page_index 3 and
            // page_size 20, Lower = 40 and Upper = 61, which gives rows 41 to 60. A non-numeric
            // page_index or page_size throws NumberFormatException, which the SQLException handler
            // does not catch.
            int Lower = (Integer.parseInt(page_index)-1)*Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index))*Integer.parseInt(page_size)+1;

            StringBuilder sql_condition = new StringBuilder();
            ArrayList sql_parameter = new ArrayList();
            // A non-empty users name takes precedence. It filters through the ass join to
            // complaints assigned to a department that has this user. The user id filters on the
            // creator only when no name is given.
            if(users != null){
                if(users.getUsersName() != null && !users.getUsersName().equals("")){
                    // The parameter count tells whether a clause has already been written, so only
                    // the first clause goes without a leading "and". Each branch must append
                    // exactly one placeholder and add exactly one value. Otherwise the count stops
                    // matching the clauses and the bound values shift.
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and ass.users_name = ? \n ");
                        sql_parameter.add(users.getUsersName());
                    }else {
                        sql_condition.append(" ass.users_name =  ? \n  ");
                        sql_parameter.add(users.getUsersName());
                    }
                }else if(users.getUsersId() > 0){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.created_by_id =  ? \n ");
                        sql_parameter.add(users.getUsersId());
                    }else {
                        sql_condition.append(" c.created_by_id = ? \n  ");
                        sql_parameter.add(users.getUsersId());
                    }
                }
            }
            if(obj != null){
                if(obj.getRequestTypeId() > 0 ){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.request_type_id = ? ");
                        sql_parameter.add(obj.getRequestTypeId());
                    }else {
                        sql_condition.append(" c.request_type_id = ? ");
                        sql_parameter.add(obj.getRequestTypeId());
                    }
                }

                if(obj.getSubject() != null && !obj.getSubject().equals("")){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.subject like ? \n ");
                        // The text is wrapped in % for a substring match. Any % or _ in the input
                        // also acts as a wildcard.
                        sql_parameter.add("%"+obj.getSubject()+"%");
                    }else {
                        sql_condition.append("c.subject like ? \n ");
                        sql_parameter.add("%"+obj.getSubject()+"%");
                    }
                }
                if(obj.getComplain() != null && !obj.getComplain().equals("")){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.complain like ? \n ");
                        sql_parameter.add("%"+obj.getComplain()+"%");
                    }else {
                        sql_condition.append("c.complain like ? \n ");
                        sql_parameter.add("%"+obj.getComplain()+"%");
                    }
                }
                if(obj.getComplainTypeId() != null && !obj.getComplainTypeId().equals("")){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.complain_type_id = ? \n ");
                        sql_parameter.add(obj.getComplainTypeId());
                    }else {
                        sql_condition.append("c.complain_type_id = ? \n ");
                        sql_parameter.add(obj.getComplainTypeId());
                    }
                }
                if(obj.getComplainDate() != null && !obj.getComplainDate().equals("")){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.complain_date >= ? \n ");
                        sql_parameter.add(obj.getComplainDate());
                    }else {
                        sql_condition.append("c.complain_date >= ? \n ");
                        sql_parameter.add(obj.getComplainDate());
                    }
                }
                if(obj.getToDate() != null && !obj.getToDate().equals("")){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.complain_date <= ? \n ");
                        // The end-of-day time is appended so complaints made at any time on the
                        // to-date are still included.
                        sql_parameter.add(obj.getToDate()+" 23:59:59.999");
                    }else {
                        sql_condition.append("c.complain_date <= ? \n ");
                        sql_parameter.add(obj.getToDate()+" 23:59:59.999");
                    }
                }
                if(obj.getRoomId() > 0 ){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.room_id  = ? \n ");
                        sql_parameter.add(obj.getRoomId());
                    }else {
                        sql_condition.append("c.room_id = ? \n  ");
                        sql_parameter.add(obj.getRoomId());
                    }
                }
                if(obj.getIsApproved() > 0 ){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.is_approved  = ? \n ");
                        sql_parameter.add(obj.getIsApproved());
                    }else {
                        sql_condition.append("c.is_approved = ? \n  ");
                        sql_parameter.add(obj.getIsApproved());
                    }
                }
                if(obj.getOwnerPhone() != null && !obj.getOwnerPhone().equals("") ){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.owner_phone = ? \n ");
                        sql_parameter.add(obj.getOwnerPhone());
                    }else {
                        sql_condition.append(" c.owner_phone = ? \n ");
                        sql_parameter.add(obj.getOwnerPhone());
                    }
                }
                if(obj.getCustomerId() > 0 ){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and c.customer_id = ? \n ");
                        sql_parameter.add(obj.getCustomerId());
                    }else {
                        sql_condition.append(" c.customer_id = ? \n ");
                        sql_parameter.add(obj.getCustomerId());
                    }
                }
            }
            
            // The condition is used only when at least one filter was added. Otherwise neither
            // query gets a where clause.
            String condition = "";
            if(sql_parameter.size() > 0){
                condition = sql_condition.toString();
            }
            
            // SET NOCOUNT ON keeps row-count messages from showing up as results, so execute() and
            // getMoreResults() see only the two select result sets. "set dateformat ymd" makes the
            // date strings bound below parse as year-month-day.
            String sql = " SET NOCOUNT ON ; \n"
                    + " set dateformat ymd ; \n"
                    + " select \n"
                    + "      t.* \n"
                    + "     ,isnull(s.is_read,0) as is_read_complain \n"
                    + "      ,case when s1.owner_complain_reply_id > 0 then 0 else 1 end as is_read_complain_reply \n"
                    + "     ,case when isnull(s.is_read,0) = 0 then 1 when s1.owner_complain_reply_id > 0 then 2 else 0 end as is_read \n"
                    + "  from \n"
                    + " ( \n"
                    + "     select ROW_NUMBER() OVER (ORDER BY c.complain_date desc, m.master_data_name asc) as stt, \n"
                    + "     c.owner_complain_id, \n"
                    + "     c.customer_id, \n"
                    + "     c.customer_name, \n"
                    + "     c.owner_id, \n"
                    + "     c.owner_name, \n"
                    + "     c.owner_phone, \n"
                    + "     c.owner_email, \n"
                    + "     c.room_code, \n"
                    + "     c.room_id, \n"
                    + "     rm.master_name as room_name , \n"
                    + "     r.room_type_id, \n"
                    + "      rt.master_name as room_type_name, \n"
                    + "     c.branch_id,  \n"
                    + "     cast(c.star_rate as decimal(18,1)) as star_rate, \n"
                    + "     c.subject, \n"
                    + "     c.complain, \n"
                    + "     c.complain_date, \n"
                    + "     c.last_process_date, \n"
                    + "     DATEDIFF (Hour,c.last_process_date,?) as hours, \n"
                    + "     c.is_show_listing, \n"
                    + "     c.is_approved, \n"
                    + "     c.approved_by, \n"
                    + "     u.full_name as approved_by_name, \n"
                    + "     u.phone as approved_by_phone, \n"
                    + "     u.email_address as approved_by_email, \n"
                    + "     c.position, \n"
                    + "     c.complain_type_id, \n"
                    + "     m.master_data_name as complain_type_name, \n"
                    + "     c.assign_department_id, \n"
                    + "     dept.master_name as assign_department_name, \n"
                    + "     com.company_name as branch_name, \n"
                    + "      isnull(reply.number_of_reply,0) as number_of_reply, \n"
                    + "      c.created_by_id, \n"
                    + "     c.created_by_name, \n"
                    + "     c.internal_department_id,\n"
                    + "     c.source_id, \n"
                    + "      c.request_type_id, \n"
                    + "      c.image_path \n"
                    + "  from \n"
                    + "      " + CommonService.getTableName(company_id, "owner_complain") + " as c \n"
                    + "      left join ( \n"
                    + "\t\tselect e.department_id,u1.users_name \n"
                    + "\t\tfrom " + CommonService.getTableName(company_id, "employees") + " as e \n"
                    + "\t\tleft join  " + CommonService.getTableName(company_id, "users") + " as u1 on u1.employee_id = e.employee_id \n"
                    + "\t\tgroup by e.department_id ,u1.users_name \n"
                    + "      ) ass on ass.department_id = c.assign_department_id \n"
                    + "      left join  " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "      left join  " + CommonService.getTableName(company_id, "company") + " as com on com.company_id = c.branch_id \n"
                    + "      left join  " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.complain_type_id  and m.group_id = 'COMPLAIN_TYPE'  and m.language_id = ? \n"
                    + "      left join  " + CommonService.getTableName(company_id, "users") + " as u on u.users_id = c.approved_by \n"
                    + "      left join ( \n"
                    + "          select count(owner_complain_reply_id) as number_of_reply,owner_complain_id \n"
                    + "          from "+ CommonService.getTableName(company_id, "owner_complain_reply") +" \n"
                    + "          where client_status = 1 \n"
                    + "          group by owner_complain_id \n"
                    + "      ) as reply on c.owner_complain_id = reply.owner_complain_id \n"
                    + "      " + (condition.equals("") ? " " : " where "+ condition) + " \n"
                    + "  ) as t \n"
                    + "  left join "+ CommonService.getTableName(company_id, "owner_complain_status") +" as s on s.owner_complain_id = t.owner_complain_id and s.owner_complain_reply_id = 0 and s.users_id = "+String.valueOf(users.getUsersId())+" \n"
                    + "  left join ( \n"
                    + "      select r.owner_complain_id,max(r.owner_complain_reply_id) as owner_complain_reply_id from "+CommonService.getTableName(company_id, "owner_complain_reply")+" r \n"
                    + "     left join "+CommonService.getTableName(company_id, "owner_complain_status")+" as s on r.owner_complain_id = s.owner_complain_id and r.owner_complain_reply_id = s.owner_complain_reply_id and s.users_id = "+String.valueOf(users.getUsersId())+" \n"
                    + "     where s.owner_complain_reply_id is null group by r.owner_complain_id \n"
                    + "  ) as s1 on s1.owner_complain_id = t.owner_complain_id \n"
                    + "  where  t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; \n"
                    + "  select \n"
                    + "      CEILING(CAST(count(c.complain_date) AS DECIMAL(18,2))/CAST("+page_size+" AS DECIMAL(18,2))) as  total_pages , \n"
                    + "      COUNT(c.complain_date) as total_rows \n"
                    + " from \n"
                    + "  " + CommonService.getTableName(company_id, "owner_complain") + " as c \n"
                    + " left join ( \n"
                    + "\t\tselect e.department_id,u1.users_name \n "
                    + "\t\tfrom " + CommonService.getTableName(company_id, "employees") + " as e \n "
                    + "\t\tleft join  " + CommonService.getTableName(company_id, "users") + " as u1 on u1.employee_id = e.employee_id \n"
                    + "\t\tgroup by e.department_id ,u1.users_name \n"
                    + "  ) ass on ass.department_id = c.assign_department_id \n "
                    + (condition.equals("") ? " " : " where "+ condition) + " \n ";



            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(sql);
                int count = 1;
                // current date and the four language filters come before the condition parameters
                cs.setString(count++, obj.getCurrentDate());
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                cs.setString(count++, language_id);
                if (sql_parameter.size() > 0) {
                    for (int i = 0; i < sql_parameter.size(); i++) {
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
                    // The same condition values are bound a second time because the condition text
                    // appears twice: once in the page query's inner where and once in the count
                    // query's where. Placeholders are numbered in text order: current date, four
                    // language ids, first copy of the condition, second copy. Adding a placeholder
                    // anywhere in the SQL means changing this sequence to match.
                    for (int i = 0; i < sql_parameter.size(); i++) {
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
                }
                ArrayList owner_complain_list_id = new ArrayList();
                ArrayList list_customer_id = new ArrayList();
                boolean results = cs.execute();
                if(results){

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
                        ownercomplain.setIsReadComplain(rs.getInt("is_read_complain"));
                        ownercomplain.setIsReadComplainReply(rs.getInt("is_read_complain_reply"));
                        ownercomplain.setIsRead(rs.getInt("is_read"));
                        ownercomplain.setInternalDepartmentId(rs.getString("internal_department_id"));
                        ownercomplain.setSourceId(rs.getInt("source_id"));
                        ownercomplain.setRequestTypeId(rs.getInt("request_type_id"));
                        ownercomplain.setImagePath(rs.getString("image_path"));
                        // For source 0, the icon tracks progress: approved state 2 gives 25, state
                        // 3 gives 25, 50 or 75 for zero, one, or two or more client replies, and
                        // state 4 gives 100. Other sources have only 50 for state 3 and 100 for
                        // state 4. Every other state stays 0.
                        if(ownercomplain.getSourceId() == 0){
                            ownercomplain.setIconStatus(0);
                            if(ownercomplain.getIsApproved() == 2){
                                ownercomplain.setIconStatus(25);
                            }else if(ownercomplain.getIsApproved() == 3){
                                ownercomplain.setIconStatus(25);
                                // number_of_reply counts only replies with client_status = 1, as
                                // grouped in the reply subquery.
                                int number_of_reply = rs.getInt("number_of_reply");
                                if(number_of_reply >= 2){
                                    ownercomplain.setIconStatus(75);
                                }else if(number_of_reply >= 1){
                                    ownercomplain.setIconStatus(50);
                                }
                            }else if(ownercomplain.getIsApproved() == 4){
                                ownercomplain.setIconStatus(100);
                            }
                        }else{
                            ownercomplain.setIconStatus(0);
                            if(ownercomplain.getIsApproved() == 3){
                                ownercomplain.setIconStatus(50);
                            }else if(ownercomplain.getIsApproved() == 4){
                                ownercomplain.setIconStatus(100);
                            }
                        }
                        owner_complain_list_id.add(owner_complain_id);
                        // Customer ids are kept distinct so each customer's avatar is requested
                        // once.
                        if(!list_customer_id.contains(customer_id)){
                            list_customer_id.add(customer_id);
                        }
                        list.add(ownercomplain);

                    }
                    results = cs.getMoreResults();
                    if(results){

                        rs = cs.getResultSet();
                        while(rs.next()){
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                        }
                    }

                }
                // uid is set to 1 once both result sets are read. A null connection leaves it at
                // -1.
                uid =1;

                // The connection and statement are closed here, before the avatar and reply
                // lookups run through their own models. The finally block calls safeClose again on
                // the same objects.
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);

                if(owner_complain_list_id.size() > 0){
                    List<Customers> list_customer = new ArrayList<Customers>();
                    CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
                    if (customer_model != null) {
                        String company_list_id = getListCustomerId(list_customer_id);
                        if (company_list_id != null && !company_list_id.equals("")) {
                            // uid takes the avatar lookup's result here. The reset to 1 at the end
                            // means a failed avatar or reply lookup still reports success.
                            uid = customer_model.selectAllAvatar(company_list_id, list_customer);
                            if (uid > 0 && list_customer.size() > 0){
                                // Each complaint is compared against every returned customer, so
                                // the cost grows with page size times customer count.
                                for(int i=0;i<list.size();i++){
                                    for(int j=0;j< list_customer.size();j++){
                                        if(list.get(i).getCustomerId() == list_customer.get(j).getCustomerId()){
                                            list.get(i).setPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
                if(owner_complain_list_id.size() > 0){
                    List<OwnerComplainReply> reply_list = new ArrayList<OwnerComplainReply>();
                    OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
                    // The complaint ids are joined with the same helper used for customer ids.
                    int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id,language_id,getListCustomerId(owner_complain_list_id),"1",reply_list);
                    if (uid_temp > 0){

                        // collect ids of replies without an answering user and without an avatar
                        list_customer_id = new ArrayList();
                        for(int j=0;j< reply_list.size();j++){
                            OwnerComplainReply obj_complain_reply = reply_list.get(j);
                            // This applies only to replies with answer_by 0 and no image of their
                            // own. For those replies, reply_by_id is looked up as a customer id.
                            // The customer id list is reused for this second avatar lookup.
                            if(obj_complain_reply.getAnswerBy() == 0 && obj_complain_reply.getReplyPersonalImagePath().equals("")){
                                Long id = obj_complain_reply.getReplyById();
                                if(!list_customer_id.contains(id)){
                                    list_customer_id.add(id);
                                }
                            }
                        }
                        if(list_customer_id.size() > 0){
                            List<Customers> list_customer = new ArrayList<Customers>();
                            CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
                            if (customer_model != null) {
                                String company_list_id = getListCustomerId(list_customer_id);
                                if (company_list_id != null && !company_list_id.equals("")) {
                                    uid = customer_model.selectAllAvatar(company_list_id, list_customer);
                                    if (uid > 0 && list_customer.size() > 0){
                                        for(int i=0;i<reply_list.size();i++){
                                            for(int j=0;j< list_customer.size();j++){
                                                // The answer_by check repeats the collection rule,
                                                // so a staff reply whose id happens to equal a
                                                // customer id does not get that customer's avatar.
                                                if(reply_list.get(i).getAnswerBy() == 0 && reply_list.get(i).getReplyById() == list_customer.get(j).getCustomerId()){
                                                    reply_list.get(i).setReplyPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                        // Replies are grouped under their complaint. A complaint with no matching
                        // reply is left without a reply list set.
                        for(int i=0;i< list.size();i++){
                            Long owner_complain_id = list.get(i).getOwnerComplainId();
                            List<OwnerComplainReply> reply_list_temp = new ArrayList<OwnerComplainReply>();
                            for(int j=0;j< reply_list.size();j++){
                                if(owner_complain_id.longValue() == reply_list.get(j).getOwnerComplainId()){
                                    reply_list_temp.add(reply_list.get(j));
                                }
                            }
                            if(reply_list_temp.size() > 0){
                                list.get(i).setOwnerComplainReplyList(reply_list_temp);
                            }
                        }
                    }
                }
                // Success is reported once the main query has run, whatever the avatar and reply
                // lookups returned.
                uid =1;
            }

        } catch (SQLException ex) {
            logger.error("CompanyCommentModelSQL.selectAllByAssignStaff : " + ex.getMessage(), ex);
            return uid;
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
