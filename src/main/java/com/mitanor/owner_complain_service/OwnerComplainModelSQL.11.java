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
 * SQL Server implementation of OwnerComplainModel. Every table name goes through
 * CommonService.getTableName with the company id, so one instance serves every company.
 */
public class OwnerComplainModelSQL implements OwnerComplainModel {
  protected final Logger logger = Logger.getLogger(this.getClass());
  
  /**
   * Fills list with one page of complaints visible to the user's departments, fills page with
   * totals, and attaches customer avatars and replies. Returns 1 when the connection was obtained
   * and no SQLException occurred, otherwise -1.
   */
  @Override
  public int selectAllByAssignStaffV2(String company_id, String language_id, OwnerComplain obj,
                                      Users users, String page_size, String page_index, List<OwnerComplain> list,
                                      PagingInfo page) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      // Both paging bounds are exclusive in the SQL. For page_index 2 and page_size 10, Lower is
      // 10 and Upper is 21, so rows 11 to 20 are returned. A non-numeric page value throws
      // NumberFormatException, which the catch below does not handle.
      int Lower = ((Integer.parseInt(page_index)-1) * Integer.parseInt(page_size));
      int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size))+1;
      StringBuilder sql_condition = new StringBuilder();
      ArrayList sql_parameter = new ArrayList<>();
      // Visibility rule. Source 0 complaints match on the assigned department. Other sources match
      // when one of the user's departments is in the comma-separated internal_department_id list.
      // The placeholder is bound to 1 below.
      String staff = " ((source_id = 0 and c.assign_department_id = users.department_id) or (source_id = ? and users.department_id in (select value from " + CommonService.getTableName(company_id,"integer_split_table") + "(c.internal_department_id,',')))) \n ";
      // The parameter list is still empty here, so this filter never gets a leading "and". After
      // it, the list holds a value, so every filter below joins with "and".
      if (sql_parameter.size() > 0) {
        sql_condition.append(" and " + staff);
        sql_parameter.add(1);
      } else {
        sql_condition.append(staff);
        sql_parameter.add(1);
      } 
      if (obj != null) {
        // A request type of zero or less means no filter. The same applies to room, approval and
        // customer below.
        if (obj.getRequestTypeId() > 0) {
          if (sql_parameter.size() > 0) {
            sql_condition.append(" and c.request_type_id = ? ");
            sql_parameter.add(obj.getRequestTypeId());
          } else {
            sql_condition.append(" c.request_type_id = ? ");
            sql_parameter.add(obj.getRequestTypeId());
          } 
        }
        if (obj.getSubject() != null && !obj.getSubject().equals("")) {
        if (sql_parameter.size() > 0) {
            sql_condition.append(" and c.subject like ? \n ");
            // Wrapped in % so the filter matches anywhere in the subject. A % or _ typed by the
            // user also acts as a LIKE wildcard.
            sql_parameter.add("%" + obj.getSubject() + "%");
        } else {
            sql_condition.append("c.subject like ? \n ");
            sql_parameter.add("%" + obj.getSubject() + "%");
        }    
        }
        
        if (obj.getComplain() != null && !obj.getComplain().equals("")) {
        if (sql_parameter.size() > 0) {
            sql_condition.append(" and c.complain like ? \n ");
            sql_parameter.add("%" + obj.getComplain() + "%");
        } else {
            sql_condition.append("c.complain like ? \n ");
            sql_parameter.add("%" + obj.getComplain() + "%");
        }    
        }
        
        if (obj.getComplainTypeId() != null && !obj.getComplainTypeId().equals("")) {
        if (sql_parameter.size() > 0) {
            sql_condition.append(" and c.complain_type_id = ? \n ");
            sql_parameter.add(obj.getComplainTypeId());
        } else {
            sql_condition.append("c.complain_type_id = ? \n ");
            sql_parameter.add(obj.getComplainTypeId());
        }    
        }
        // The from date is an inclusive lower bound on complain_date.
        if (obj.getComplainDate() != null && !obj.getComplainDate().equals("")) {
            if (sql_parameter.size() > 0) {
                sql_condition.append(" and c.complain_date >= ? \n ");
                sql_parameter.add(obj.getComplainDate());
            } else {
                sql_condition.append("c.complain_date >= ? \n ");
                sql_parameter.add(obj.getComplainDate());
            }
        }
        if (obj.getToDate() != null && !obj.getToDate().equals("")) {
            if (sql_parameter.size() > 0) {
                sql_condition.append(" and c.complain_date <= ? \n ");
                // The time is appended so the whole end day is included. For to date 2020-05-31,
                // the bound becomes 2020-05-31 23:59:59.999.
                sql_parameter.add(obj.getToDate() + " 23:59:59.999");
            } else {
                sql_condition.append("c.complain_date <= ? \n ");
                sql_parameter.add(obj.getToDate() + " 23:59:59.999");
            }
        }
        if (obj.getRoomId() > 0) {
            if (sql_parameter.size() > 0) {
                sql_condition.append(" and c.room_id  = ? \n ");
                sql_parameter.add(obj.getRoomId());
            } else {
                sql_condition.append("c.room_id = ? \n  ");
                sql_parameter.add(obj.getRoomId());
            }       
        }
        if (obj.getIsApproved() > 0) {
            if (sql_parameter.size() > 0) {
                sql_condition.append(" and c.is_approved  = ? \n ");
                sql_parameter.add(obj.getIsApproved());
            } else {
                sql_condition.append("c.is_approved = ? \n  ");
                sql_parameter.add(obj.getIsApproved());
            }       
        }
        
        if (obj.getOwnerPhone() != null && !obj.getOwnerPhone().equals("")) {
            if (sql_parameter.size() > 0) {
                sql_condition.append(" and c.owner_phone = ? \n ");
                sql_parameter.add(obj.getOwnerPhone());
            } else {
                sql_condition.append(" c.owner_phone = ? \n ");
                sql_parameter.add(obj.getOwnerPhone());
            }       
        }
        if (obj.getCustomerId() > 0) {
            if (sql_parameter.size() > 0) {
                sql_condition.append(" and c.customer_id = ? \n ");
                sql_parameter.add(obj.getCustomerId());
            } else {
              sql_condition.append(" c.customer_id = ? \n ");
              sql_parameter.add(obj.getCustomerId());
            }
        }
      }
      // The condition is used twice: once for the page query and once for the count query. Both
      // copies must stay identical so their totals agree.
      String condition = "";
      if (sql_parameter.size() > 0) {
        condition = sql_condition.toString();
      }
      
      // Two statements run in one batch. NOCOUNT stops row-count messages from coming before the
      // first result set. "dateformat ymd" makes date strings parse as year-month-day. Placeholder
      // order is: current date, users_name, four language_id values (department, room, room type,
      // complain type), the condition values, then users_name and the condition values again for
      // the count query. Changing the joins or the condition means changing the binding code to
      // match.
      String sql = " "+
      " SET NOCOUNT ON ; "+
           " \n set dateformat ymd ; "+
      " \n select "+ 
          "\n      t.* "+
          "\n     ,isnull(s.is_read,0) as is_read_complain "+ 
          "\n      ,case when s1.owner_complain_reply_id > 0 then 0 else 1 end as is_read_complain_reply "+ 
          "\n     ,case when isnull(s.is_read,0) = 0 then 1 when s1.owner_complain_reply_id > 0 then 2 else 0 end as is_read "+
          "\n  from "+ 
          "\n ( "+ 
          "\n     select ROW_NUMBER() OVER (ORDER BY c.complain_date desc, m.master_data_name asc) as stt ,"+ 
          "\n     c.owner_complain_id, "+
          "\n     c.customer_id, "+
          "\n     c.customer_name, "+
          "\n     c.owner_id, "+ 
          "\n     c.owner_name, "+
          "\n     c.owner_phone, "+
          "\n     c.owner_email, "+
          "\n     c.room_code, "+
          "\n     c.room_id, "+
          "\n     rm.master_name as room_name , "+
          "\n     r.room_type_id, "+
          "\n      rt.master_name as room_type_name, "+ 
          "\n     c.branch_id,  "+
          "\n     cast(c.star_rate as decimal(18,1)) as star_rate,  "+
          "\n     c.subject,  "+
          "\n     c.complain,  "+
          "\n     c.complain_date,  "+
          "\n     c.last_process_date,  "+
          "\n     DATEDIFF (Hour,c.last_process_date,?) as hours,  "+
          "\n     c.is_show_listing,  "+
          "\n     c.is_approved,  "+
          "\n     c.approved_by,  "+ 
          "\n     u.full_name as approved_by_name,  "+
          "\n     u.phone as approved_by_phone,  "+
          "\n     u.email_address as approved_by_email,  "+
          "\n     c.position,  "+
          "\n     c.complain_type_id,  "+
          "\n     m.master_data_name as complain_type_name,  "+
          "\n     c.assign_department_id,  "+
          "\n     dept.master_name as assign_department_name,  "+
          "\n     com.company_name as branch_name, "+
          "\n      isnull(reply.number_of_reply,0) as number_of_reply," +
          "\n      c.created_by_id, "+
          "\n     c.created_by_name, "+
          "\n      c.internal_department_id,"+ 
          "\n     c.source_id, "+
          "\n      c.request_type_id, "+ 
          "\n     c.image_path "+
          "\n  from  "+  
          "\n      " + CommonService.getTableName(company_id,"owner_complain")+" as c "+
          "\n      cross join ( "+ 
          "\n\t\tselect e.department_id  "+
          "\n\t\tfrom " + CommonService.getTableName(company_id,"employees") + " as e "+
          "\n\t\tleft join  " + CommonService.getTableName(company_id,"users") + " as u1 on u1.employee_id = e.employee_id "+
          "\n\t\twhere u1.users_name = ? "+
          "\n          group by e.department_id  "+
          "\n      ) users  "+
          "\n      left join  " + CommonService.getTableName(company_id,"master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? "+
          "\n      left join " + CommonService.getTableName(company_id,"rooms") + " r on c.room_id = r.room_id "+
          "\n      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "+
          "\n      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? "+
          "\n      left join  " + CommonService.getTableName(company_id,"company") + " as com on com.company_id = c.branch_id "+
          "\n      left join  " + CommonService.getTableName(company_id,"master_data") + " as m on m.master_data_id = c.complain_type_id  and m.group_id = 'COMPLAIN_TYPE'  and m.language_id = ? "+
          "\n      left join  " + CommonService.getTableName(company_id,"users") + " as u on u.users_id = c.approved_by "+
          "\n      left join ( "+ 
          "\n          select count(owner_complain_reply_id) as number_of_reply,owner_complain_id "+ 
          "\n          from " + CommonService.getTableName(company_id,"owner_complain_reply") + " "+
          "\n          where client_status = 1 "+
          "\n          group by owner_complain_id "+
          "\n      ) as reply on c.owner_complain_id = reply.owner_complain_id "+
          "\n      " + (condition.equals("") ? " " : " where " +  condition) + " "+ 
          "\n  ) as t "+
          "\n  left join " + CommonService.getTableName(company_id,"owner_complain_status") + " as s on s.owner_complain_id = t.owner_complain_id and s.owner_complain_reply_id = 0 and s.users_id = " + String.valueOf(users.getUsersId()) + " "+
          "\n  left join ( "+ 
          "\n      select r.owner_complain_id,max(r.owner_complain_reply_id) as owner_complain_reply_id from " + CommonService.getTableName(company_id,"owner_complain_reply") + " r "+ 
          "\n     left join " + CommonService.getTableName(company_id,"owner_complain_status") + " as s on r.owner_complain_id = s.owner_complain_id and r.owner_complain_reply_id = s.owner_complain_reply_id and s.users_id = " + String.valueOf(users.getUsersId()) + " "+
          "\n     where s.owner_complain_reply_id is null group by r.owner_complain_id "+ 
          "\n  ) as s1 on s1.owner_complain_id = t.owner_complain_id "+
          "\n  where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "+
          "\n  select "+ 
          "\n      CEILING(CAST(count(c.complain_date) AS DECIMAL(18,2))/CAST(" + String.valueOf(Integer.parseInt(page_size)) + " AS DECIMAL(18,2))) as  total_pages , "+
          "\n      COUNT(c.complain_date) as total_rows "+
          "\n from "+
          "\n  " + CommonService.getTableName(company_id,"owner_complain") + " as c "+
          "\n     cross join ( "+
          "\n\t\tselect e.department_id  "+
          "\n\t\tfrom " + CommonService.getTableName(company_id,"employees") + " as e " + 
          "\n\t\tleft join  " + CommonService.getTableName(company_id,"users") + " as u1 on u1.employee_id = e.employee_id " +
          "\n\t\twhere u1.users_name = ? "+
          "\n          group by e.department_id  " +
          "\n      ) users   " + 
          "\n " + (condition.equals("") ? " " : " where " +  condition) + " \n "; 
      // Returns null when no connection is available. In that case nothing is queried and the
      // method returns -1.
      connection = SQLConnFactory.getConnection(company_id);
      if (connection != null) {
        cs = connection.prepareStatement(sql);
        int count = 1;
        
        // current date, users_name and the four language_id values of the first query precede its condition parameters
        cs.setString(count++, String.valueOf(obj.getCurrentDate()));
        cs.setString(count++, users.getUsersName());
        for (int k = 0; k < 4; k++) {
          cs.setString(count++, language_id);
        }
        if (sql_parameter.size() > 0) {
          for (int i = 0; i < sql_parameter.size(); i++) {
            // Every value is bound as a string, including numeric ids. Conversion to the column
            // type happens on the server.
            String v = sql_parameter.get(i).toString();
            cs.setString(count++,v);
          }
          // users_name of the paging query
          cs.setString(count++, users.getUsersName());
          for (int i = 0; i < sql_parameter.size(); i++) {
            String v = sql_parameter.get(i).toString();
            cs.setString(count++,v);
          }
        }
        ArrayList owner_complain_list_id = new ArrayList();
        ArrayList list_customer_id = new ArrayList();
        // execute is true when the first result is the page rows. getMoreResults then moves on to
        // the total query.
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
            ownercomplain.setIsReadComplain(rs.getInt("is_read_complain"));
            ownercomplain.setIsReadComplainReply(rs.getInt("is_read_complain_reply"));
            ownercomplain.setIsRead(rs.getInt("is_read"));
            ownercomplain.setInternalDepartmentId(rs.getString("internal_department_id"));
            ownercomplain.setSourceId(rs.getInt("source_id"));
            ownercomplain.setRequestTypeId(rs.getInt("request_type_id"));
            ownercomplain.setImagePath(rs.getString("image_path"));
            
              // icon status on list complain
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
              }else{
                ownercomplain.setIconStatus(0);
                if (ownercomplain.getIsApproved() == 3) {
                  ownercomplain.setIconStatus(50);
                } else if (ownercomplain.getIsApproved() == 4) {
                  ownercomplain.setIconStatus(100);
                }
              }
            
            owner_complain_list_id.add(owner_complain_id);
            // Ids are kept distinct so each customer is requested only once in the avatar lookup.
            if (!list_customer_id.contains(customer_id)) {
              list_customer_id.add(customer_id);
            }
            list.add(ownercomplain);
          }
          results = cs.getMoreResults();
          if (results) {
            rs = cs.getResultSet();
            while (rs.next()) {
              page.setTotalPage(rs.getInt("total_pages"));
              page.setTotalRow(rs.getInt("total_rows"));
            }
          }
        }
        // The main query has already succeeded at this point. The connection is closed now so it
        // is not held while the avatar and reply lookups run.
        uid = 1;
        SQLConnFactory.safeClose(rs);
        SQLConnFactory.safeClose(cs);
        SQLConnFactory.safeClose(connection);
        
          // get avatar for complain customers
        if (owner_complain_list_id.size() > 0) {
          List<Customers> list_customer;
          list_customer = new ArrayList();
          CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
          if (customer_model != null) {
            String company_list_id = getListCustomerId(list_customer_id);
            if (company_list_id != null && !company_list_id.equals("")) {
              uid = customer_model.selectAllAvatar(company_list_id,list_customer);
              if (uid > 0) {
                if (list_customer.size() > 0) {
                  // Every complaint from the same customer gets that customer's avatar. Complaints
                  // without a match keep their existing image path.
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
        }
        // lay ds comment reply cho moi comment
        if (owner_complain_list_id.size() > 0) {
          List<OwnerComplainReply> reply_list = new ArrayList();
          OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
          // The id-list helper is reused with complaint ids to fetch all replies for this page in
          // one call.
          int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id,language_id,getListCustomerId(owner_complain_list_id), "1", reply_list);
          if (uid_temp > 0) {
            // lay avatar cho reply cua khach hang chua co avatar
            list_customer_id = new ArrayList();
            for (int j = 0; j < reply_list.size(); j++) {
              OwnerComplainReply obj_complain_reply = reply_list.get(j);
              // Only replies with answer_by 0 and an empty image path are collected for a second
              // avatar lookup. Replies that already have an image keep it.
              if (obj_complain_reply.getAnswerBy() == 0 && obj_complain_reply.getReplyPersonalImagePath().equals("")) {
                Long id = obj_complain_reply.getReplyById();
                if (!list_customer_id.contains(id)) {
                  list_customer_id.add(id);
                }
              }
            }
            if (list_customer_id.size() > 0) {
              List<Customers> list_customer;
              list_customer = new ArrayList();
              CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
              if (customer_model != null) {
                String company_list_id = getListCustomerId(list_customer_id);
                if (company_list_id != null && !company_list_id.equals("")) {
                  // This overwrites uid, but uid is reset to 1 at the end. A failed avatar lookup
                  // therefore does not change the return value.
                  uid = customer_model.selectAllAvatar(company_list_id,list_customer);
                  if (uid > 0) {
                    if (list_customer.size() > 0) {
                      for (int i = 0; i < reply_list.size(); i++) {
                        for (int j = 0; j < list_customer.size(); j++) {
                          // answer_by 0 is checked again so that an answer whose reply-by id
                          // equals a customer id is not given that customer's avatar.
                          if (reply_list.get(i).getAnswerBy() == 0 && reply_list.get(i).getReplyById() == list_customer.get(j).getCustomerId()) {
                            reply_list.get(i).setReplyPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
            // Replies are grouped per complaint. A complaint with no replies keeps whatever reply
            // list it already had.
            for (int i = 0; i < list.size(); i++) {
              Long owner_complain_id = list.get(i).getOwnerComplainId();
              List<OwnerComplainReply> reply_list_temp = new ArrayList();
              for (int j = 0; j < reply_list.size(); j++) {
                if (owner_complain_id.longValue() == reply_list.get(j).getOwnerComplainId()) {
                  reply_list_temp.add(reply_list.get(j));
                }
              }
              if (reply_list_temp.size() > 0) {
                list.get(i).setOwnerComplainReplyList(reply_list_temp);
              }
            }
          }

        }
        
        // Success is reported even when the reply or avatar lookups return nothing.
        uid = 1;
      }
    } catch (SQLException ex) {
      // Only SQLException is caught. Other exceptions reach the caller after the finally block
      // runs.
      logger.error("CompanyCommentModelSQL.selectAllByAssignStaff : " + ex.getMessage(),ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;

  }
  
}
