package com.mitanor.owner_complain_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * SQL Server implementation of the owner complaint model. Tables are resolved per company through
 * CommonService.getTableName.
 */
public class OwnerComplainModelSQL implements OwnerComplainModel {

    protected final Logger logger = Logger.getLogger(this.getClass());

    /*
     * Builds a filtered, paged query for owner complaints, loads the results
     * and their replies, and reports the paging totals.
     */
    @Override
    public int selectAllReport(String company_id,String language_id, OwnerComplain obj,String location_id, String page_size,
            String page_index, List<OwnerComplain> list,PagingInfo page)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            // Lower and Upper are exclusive bounds on the row number. For page_index 2 and
            // page_size 20, Lower is 20 and Upper is 41, so rows 21 to 40 are returned. A
            // non-numeric page_index or page_size throws NumberFormatException, which the
            // SQLException handler below does not catch.
            int Lower = ((Integer.parseInt(page_index)-1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size))+1;
            String current_date = CommonService.getCurrentDate();
            String condition="";
            ArrayList parameter=new ArrayList();
            // A null obj applies no field filters; only the location filter can still apply.
            if(null!=obj)
            {
                 // Ids of zero or below mean the filter is not applied, so these fields cannot be
                 // filtered on the value 0.
                 if (obj.getRoomId()>0) {
                    // Each filter adds exactly one parameter, so a non-empty parameter list means
                    // a condition already exists and the next one needs the "and" prefix. A filter
                    // that adds no parameter, or more than one, would break this joining.
                    condition +=(parameter.size()>0?" and r.room_id = ? \n ":" r.room_id = ? \n ");
                    parameter.add(obj.getRoomId());
                }
                if (obj.getRoomTypeId()>0) {
                    condition +=(parameter.size()>0?" and r.room_type_id = ? \n ":" r.room_type_id = ? \n ");
                    parameter.add(obj.getRoomTypeId());
                }
                if (obj.getRequestTypeId()>0) {
                    condition +=(parameter.size()>0?" and c.request_type_id = ? \n ":" c.request_type_id = ? \n ");
                    parameter.add(obj.getRequestTypeId());
                }
                if (null!=obj.getSubject() && !obj.getSubject().equals("")) {
                    condition +=(parameter.size()>0?" and c.[subject] like ? \n ":" c.[subject] like ? \n ");
                    parameter.add("%"+obj.getSubject()+"%");
                }
                if (null!=obj.getComplain() && !obj.getComplain().equals("")) {
                    condition +=(parameter.size()>0?" and c.[complain] like ? \n ":" c.[complain] like ? \n ");
                    parameter.add("%"+obj.getComplain()+"%");
                }
                if (null!=obj.getComplainTypeId() && !obj.getComplainTypeId().equals("")) {
                    condition +=(parameter.size()>0?" and c.[complain_type_id] = ? \n ":" c.[complain_type_id] = ? \n ");
                    parameter.add(obj.getComplainTypeId());
                }
                if (null!=obj.getComplainDate() && !obj.getComplainDate().equals("")) {
                    condition +=(parameter.size()>0?" and c.[complain_date] >= ? \n ":" c.[complain_date] >= ? \n ");
                    parameter.add(obj.getComplainDate());
                }
                if (null!=obj.getToDate() && !obj.getToDate().equals("")) {
                    condition +=(parameter.size()>0?" and c.[complain_date] <= ? \n ":" c.[complain_date] <= ? \n ");
                    // The time is appended so the to-date includes the whole of that day, not just
                    // midnight.
                    parameter.add(obj.getToDate()+" 23:59:59.999");
                }
                if (obj.getIsApproved()>0) {
                    condition +=(parameter.size()>0?" and c.[is_approved] = ? \n ":" c.[is_approved] = ? \n ");
                    parameter.add(obj.getIsApproved());
                }
                if (null!=obj.getOwnerPhone() && !obj.getOwnerPhone().equals("")) {
                    condition +=(parameter.size()>0?" and c.[owner_phone] = ? \n ":" c.[owner_phone] = ? \n ");
                    parameter.add(obj.getOwnerPhone());
                }
                if (obj.getCustomerId()>0) {
                    condition +=(parameter.size()>0?" and c.[customer_id] = ? \n ":" c.[customer_id] = ? \n ");
                    parameter.add(obj.getCustomerId());
                }
                
            }
            // Empty or "-1" means all locations. Otherwise the value is a comma-separated list of
            // ids that the split function expands in SQL.
            if (null!=location_id && !location_id.equals("") && !location_id.equals("-1")) {
                String c1=" r.[location_id] in (select value from "+CommonService.getTableName(company_id,"integer_split_table")+"(?,',')) ";
                condition +=(parameter.size()>0?" and "+c1:c1)+" \n ";
                parameter.add(location_id);
            }
            // SET NOCOUNT ON keeps row counts out of the results, so the first result is the page
            // and the second is the totals, as the reading code below expects. set dateformat ymd
            // makes the date strings compare the same way on any server setting. Rows are numbered
            // by room type name, room name and complaint type name, then newest complaint first;
            // that order decides what each page holds.
            String sql = "SET NOCOUNT ON ; \n"
                    + " set dateformat ymd ; \n"
                    + " select t.* \n"
                    + " from \n"
                    + " ( \n"
                    + "     select \n"
                    + "          ROW_NUMBER() OVER (ORDER BY isnull(rmt.master_name,''),isnull(rm.master_name,''),m.master_data_name asc, c.complain_date desc ) as stt, \n"
                    + "\t\tisnull(c.room_id,0) as room_id,\n"
                    + "\t\tisnull(rm.master_name,'') as room_name,\n"
                    + "\t\tisnull(r.room_type_id,0) as  room_type_id,\n"
                    + "\t\tisnull(rmt.master_name,'') as room_type_name,\n"
                    + "\t\tc.owner_complain_id, \n"
                    + "\t\tc.customer_id, \n"
                    + "\t\tisnull(c.customer_name,'') as customer_name, \n"
                    + "\t\tc.owner_id, \n"
                    + "\t\tisnull(c.owner_name,c.customer_name) as owner_name, \n"
                    + "\t\tisnull(c.owner_phone,'') as owner_phone, \n"
                    + "\t\tisnull(c.owner_email,'') as owner_email,\t\t\n"
                    + "\t\tr.code as room_code, \n"
                    + "\t\tc.branch_id,  \n"
                    + "\t\tcast(c.star_rate as decimal(18,1)) as star_rate, \n"
                    + "\t\tc.[subject], \n"
                    + "\t\tc.complain, \n"
                    + "\t\tc.complain_date, \n"
                    + "\t\tc.last_process_date, \n"
                    + "\t\tDATEDIFF \n"
                    + "          (   Hour,c.complain_date, \n"
                    + "              case when c.is_approved = "+String.valueOf(3)+" then c.last_process_date else '"+current_date+"' end \n"
                    + "          ) as hours, \n"
                    + "          CONVERT(int,isnull(m.[freefield2],'0')) as max_processing_hours, \n"
                    + " \t\tc.is_show_listing, \n"
                    + "\t\tc.is_approved, \n"
                    + "\t\tc.approved_by, \n"
                    + "\t\tisnull(u.full_name,'') as approved_by_name, \n"
                    + "\t\tisnull(u.phone,'') as approved_by_phone, \n"
                    + "\t\tisnull(u.email_address,'') as approved_by_email, \n"
                    + "\t\tisnull(c.position,'') position, \n"
                    + "\t\tc.complain_type_id, \n"
                    + "\t\tm.master_data_name as complain_type_name, \n"
                    + "          c.assign_department_id, \n"
                    + " \t\tdept.master_name as assign_department_name, \n"
                    + " \t\tisnull(com.company_name,'') as branch_name, \n"
                    + "\t\tc.created_by_id, \n"
                    + "\t\tc.created_by_name, \n"
                    + "         c.internal_department_id, \n"
                    + "          c.source_id, \n"
                    + "          c.request_type_id, \n"
                    + "          c.image_path \n"
                    + "      from "+CommonService.getTableName(company_id,"owner_complain")+" as c \n"
                    + "      left join "+CommonService.getTableName(company_id,"master_multi_language")+" as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n"
                    + "      left join "+CommonService.getTableName(company_id,"rooms")+" as r on r.room_id = c.room_id \n"
                    + "     left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as rm on r.room_id = rm.master_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "     left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as rmt on r.room_type_id = rmt.master_id and rmt.master_table = 'room_types' and rmt.language_id = ? \n"
                    + "     left join "+CommonService.getTableName(company_id,"company")+" as com on com.company_id = c.branch_id \n"
                    + "     left join "+CommonService.getTableName(company_id,"master_data")+" as m on m.master_data_id = c.complain_type_id  and m.language_id = ? \n"
                    + "     left join "+CommonService.getTableName(company_id,"users")+" as u on u.users_id = c.approved_by \n" + (condition.equals("") ? " " : "     where " + condition) + " \n  ) as t \n"
                    + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
                    + "  SELECT CEILING(CAST(count(c.complain_date) AS DECIMAL(18,2))/CAST(" + page_size + " AS DECIMAL(18,2))) as  total_pages ,COUNT(c.complain_date) as total_rows \n"
                    + " FROM "+CommonService.getTableName(company_id,"owner_complain")+" as c \n"
                    + "  left join "+CommonService.getTableName(company_id,"rooms")+" as r on r.room_id = c.room_id  \n "
                    + (condition.equals("") ? " " : " where " + condition) + " \n ";
            
            // If no connection is available, nothing runs and -1 is returned.
            connection = SQLConnFactory.getConnection(company_id);
            if (connection!=null) {
                cs = connection.prepareStatement(sql);
                int count = 1;
                // language_id for the dept, rm, rmt and m joins
                cs.setString(count++,language_id);
                cs.setString(count++,language_id);
                cs.setString(count++,language_id);
                cs.setString(count++,language_id);
                if(parameter.size()>0)
                {
                    for (int i=0;i<parameter.size();i++) {
                        // Every parameter is bound as a string, including the numeric ids, and the
                        // server converts them.
                        String v = parameter.get(i).toString();
                        cs.setString(count++,v);
                    }
                    // The filter values are bound a second time because the same condition text
                    // appears in both the paged select and the count query. Any change to the
                    // condition must keep both copies and this double binding in step, or the
                    // placeholders shift.
                    for (int i=0;i<parameter.size();i++) {
                        String v = parameter.get(i).toString();
                        cs.setString(count++,v);
                    }
                }

                ArrayList owner_complain_list_id = new ArrayList();
                boolean results = cs.execute();
                // If the first result is not a result set, list and page stay unchanged and the
                // method still returns 1.
                if (results) {//this is query, not update or insert
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        OwnerComplain ownercomplain = new OwnerComplain();
                        Long owner_complain_id=rs.getLong("owner_complain_id");
                        ownercomplain.setOwnerComplainId(owner_complain_id);
                        ownercomplain.setCustomerId(rs.getLong("customer_id"));
                        ownercomplain.setCustomerName(rs.getString("customer_name"));
                        ownercomplain.setOwnerId(rs.getLong("owner_id"));
                        ownercomplain.setOwnerName(rs.getString("owner_name"));
                        ownercomplain.setOwnerPhone(rs.getString("owner_phone"));
                        ownercomplain.setOwnerEmail(rs.getString("owner_email"));
                        ownercomplain.setRoomId(rs.getLong("room_id"));
                        ownercomplain.setRoomTypeId(rs.getLong("room_type_id"));
                        ownercomplain.setRoomName(rs.getString("room_name"));
                        ownercomplain.setRoomTypeName(rs.getString("room_type_name"));
                        ownercomplain.setRoomCode(rs.getString("room_code"));
                        ownercomplain.setBranchId(rs.getLong("branch_id"));
                        ownercomplain.setStarRate(rs.getDouble("star_rate"));
                        ownercomplain.setSubject(rs.getString("subject"));
                        ownercomplain.setComplain(rs.getString("complain"));
                        ownercomplain.setComplainDate(rs.getString("complain_date"));
                        ownercomplain.setLastProcessDate(rs.getString("last_process_date"));
                        ownercomplain.setHours(rs.getInt("hours"));
                        ownercomplain.setMaxProcessingHours(rs.getDouble("max_processing_hours"));
                        // The remaining time is clamped at zero. With a maximum of 48 hours and 30
                        // hours elapsed, 18 remain. With 60 hours elapsed, 0 remain.
                        if(ownercomplain.getMaxProcessingHours()>ownercomplain.getHours())
                            ownercomplain.setRemainProcessingHours(ownercomplain.getMaxProcessingHours()-ownercomplain.getHours());
                        else
                            ownercomplain.setRemainProcessingHours(0);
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
                        owner_complain_list_id.add(owner_complain_id);
                        list.add(ownercomplain);

                    }
                   
                    // The totals query joins only rooms, which is enough because every filter uses
                    // only the c and r aliases. A filter on another alias would need its join
                    // added here too.
                    results = cs.getMoreResults();
                    if (results) {
                        rs = cs.getResultSet();
                        while (rs.next()) {
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                        }
                    }

                    
                }
                uid = 1;
                // The connection is closed before the replies are loaded, so it is not held while
                // the reply model does its own query.
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
                if(owner_complain_list_id.size()>0)
                {
                    List<OwnerComplainReply> reply_list = new ArrayList<>();
                    OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
                    // The complaint ids from this page are passed here, so replies are fetched
                    // only for the rows returned.
                    int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id,language_id, getListCustomerId(owner_complain_list_id), "-1",reply_list);
                    // If the reply lookup does not succeed, the complaints are returned without
                    // replies and the method still reports success.
                    if(uid_temp > 0)
                    {
                        // Replies are matched to complaints by id. A complaint with no replies
                        // keeps its reply list unset rather than getting an empty one.
                        for (int i = 0; i < list.size(); i++) {
                            Long owner_complain_id = list.get(i).getOwnerComplainId();
                            List<OwnerComplainReply> reply_list_temp = new ArrayList<>();
                            for (int j = 0;j < reply_list.size();j++) {
                                if (owner_complain_id.longValue()==reply_list.get(j).getOwnerComplainId()) {
                                    reply_list_temp.add(reply_list.get(j));
                                }
                            }
                            if(reply_list_temp.size()>0)
                            {
                                list.get(i).setOwnerComplainReplyList(reply_list_temp);
                            }
                        }
                    }
                }
                uid=1;
            }
        } 
        catch (SQLException ex) {
            // On a database error the list may already hold some rows, and -1 is returned.
            logger.error("CompanyCommentModelSQL.selectAllReport : " + ex.getMessage(), ex);
            return uid;
        } 
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
