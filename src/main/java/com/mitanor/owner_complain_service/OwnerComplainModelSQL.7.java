package com.mitanor.owner_complain_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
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

/**
 * SQL data access for owner complaints.
 */
public class OwnerComplainModelSQL implements OwnerComplainModel {

	protected final Logger logger = Logger.getLogger(getClass());

	@Override
	public int selectAllFinishedProcessingReport(String company_id, String language_id, OwnerComplain obj, String location_id, String page_size, String page_index, List<OwnerComplain> list, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			// language_id is embedded in string literals below, so quotes are doubled
			String safe_language_id = language_id == null ? null : language_id.replace("'", "''");
			
			String condition = "";
			ArrayList parameter = new ArrayList();
			if(obj != null) {
				if( obj.getRoomId() > 0) {
					condition += parameter.size() > 0 ? " and r.room_id = ? \n " : " r.room_id = ? \n ";
					parameter.add(obj.getRoomId());
				}
				if( obj.getRoomTypeId() > 0) {
					condition += parameter.size() > 0 ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n ";
					parameter.add(obj.getRoomTypeId());
				}
				if( obj.getRequestTypeId() > 0) {
					condition += parameter.size() > 0 ? " and c.request_type_id = ? \n " : " c.request_type_id = ? \n ";
					parameter.add(obj.getRequestTypeId());
				}
				
				if (obj.getSubject() != null && !obj.getSubject().equals("")) {
					condition += parameter.size() > 0 ? " and c.[subject] like ? \n " : " c.[subject] like ? \n ";
					parameter.add("%" + obj.getSubject()+ "%");
				}
				if (obj.getComplain() != null && !obj.getComplain().equals("")) {
					condition += parameter.size() > 0 ? " and c.[complain] like ? \n " : " c.[complain] like ? \n ";
					parameter.add("%" + obj.getComplain() + "%");
				}
				if (obj.getComplainTypeId() != null && !obj.getComplainTypeId().equals("")) {
					condition += parameter.size() > 0 ? " and c.[complain_type_id] = ? \n " : " c.[complain_type_id] = ? \n ";
					parameter.add(obj.getComplainTypeId());
				}
				if (obj.getComplainDate() != null && !obj.getComplainDate().equals("")) {
					condition += parameter.size() > 0 ? " and c.[complain_date] >= ? \n " : " c.[complain_date] >= ? \n ";
					parameter.add(obj.getComplainDate());
				}
				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					condition += parameter.size() > 0 ? " and c.[complain_date] <= ? \n " : " c.[complain_date] <= ? \n ";
					parameter.add(obj.getToDate() + " 23:59:59.999");
				}
				if (obj.getOwnerPhone() != null && !obj.getOwnerPhone().equals("")) {
					condition += parameter.size() > 0 ? " and c.[owner_phone] = ? \n " : " c.[owner_phone] = ? \n ";
					parameter.add(obj.getOwnerPhone());
				}
				if(obj.getCustomerId() > 0) {
					condition += parameter.size() > 0 ? " and c.[customer_id] = ? \n " : " c.[customer_id] = ? \n ";
					parameter.add(obj.getCustomerId());
				}				
			}
			//request đc approved
			condition += parameter.size() > 0 ? " and c.[is_approved] = ? \n " : " c.[is_approved] = ? \n ";
			parameter.add(4);

			if(location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
				String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
				condition += parameter.size() > 0 ? " and " + c1 : c1;
				condition += " \n ";
				parameter.add(location_id);
			}

			String sql =" SET NOCOUNT ON ; \n set dateformat ymd ; " + "\n"
					+ " select t.* " + "\n"
					+ " from " + "\n"
					+ " ( " + "\n"
					+ "     select  " + "\n"
					+ "          ROW_NUMBER() OVER (ORDER BY isnull(rmt.master_name,''),isnull(rm.master_name,''),m.master_data_name asc, c.complain_date desc ) as stt,  " + "\n"
					+ "		isnull(c.room_id,0) as room_id," + "\n"
					+ "		isnull(rm.master_name,'') as room_name," + "\n"
					+ "		isnull(r.room_type_id,0) as  room_type_id," + "\n"
					+ "		isnull(rmt.master_name,'') as room_type_name," + "\n"
					+ "		c.owner_complain_id, " + "\n"
					+ "		c.customer_id, " + "\n"
					+ "		isnull(c.customer_name,'') as customer_name, " + "\n"
					+ "		c.owner_id, " + "\n"
					+ "		isnull(c.owner_name,c.customer_name) as owner_name, " + "\n"
					+ "		isnull(c.owner_phone,'') as owner_phone, " + "\n"
					+ "		isnull(c.owner_email,'') as owner_email,	" + "\n"	
					+ "		r.code as room_code, " + "\n"
					+ "		c.branch_id,  " + "\n"
					+ "		cast(c.star_rate as decimal(18,1)) as star_rate, " + "\n"
					+ "		c.[subject], " + "\n"
					+ "		c.complain, " + "\n"
					+ "		c.complain_date, " + "\n"
					+ "		c.last_process_date, " + "\n"
					+ "		DATEDIFF (Hour,c.complain_date,c.last_process_date) as hours, " + "\n"
					+ "         CONVERT(int,isnull(m.[freefield2],'0')) as max_processing_hours, " + "\n"
					+ " 		c.is_show_listing, " + "\n"
					+ "		c.is_approved, " + "\n"
					+ "		c.approved_by, " + "\n"
					+ "		isnull(u.full_name,'') as approved_by_name, " + "\n"
					+ "		isnull(u.phone,'') as approved_by_phone, " + "\n"
					+ "		isnull(u.email_address,'') as approved_by_email, " + "\n"
					+ "		isnull(c.position,'') position, " + "\n"
					+ "		c.complain_type_id, " + "\n"
					+ "		m.master_data_name as complain_type_name, " + "\n"
					+ "          c.assign_department_id, " + "\n"
					+ " 		dept.master_name as assign_department_name, " + "\n"
					+ " 		isnull(com.company_name,'') as branch_name, " + "\n"
					+ "		c.created_by_id, " + "\n"
					+ "		c.created_by_name, " + "\n"
					+ "          c.internal_department_id, " + "\n"
					+ "          c.source_id, " + "\n"
					+ "          c.request_type_id, " + "\n"
					+ "          c.image_path " + "\n"
					+ "      from " + CommonService.getTableName(company_id, "owner_complain") + " as c " + "\n"
					+ "     left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = '" + safe_language_id + "' " + "\n "
					+ "      left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id " + "\n"
					+ "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on r.room_id = rm.master_id and rm.master_table = 'rooms' and rm.language_id = '" + safe_language_id + "' " + "\n"
					+ "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rmt on r.room_type_id = rmt.master_id and rmt.master_table = 'room_types' and rmt.language_id = '" + safe_language_id + "' " + "\n"
					+ "     left join " + CommonService.getTableName(company_id, "company") + " as com on com.company_id = c.branch_id " + "\n"
					+ "     left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.complain_type_id  and m.language_id = '" + safe_language_id + "' " + "\n"
					+ "     left join " + CommonService.getTableName(company_id, "users") + " as u on u.users_id = c.approved_by " + "\n"
					+ (condition.equals("") ? " " : "     where " + condition)
					+ " \n "
					+ "  ) as t " + "\n"
					+ " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper)
					+ "; " + "\n"
					+ "  SELECT CEILING(CAST(count(c.complain_date) AS DECIMAL(18,2))/CAST(" + Integer.parseInt(page_size) + " AS DECIMAL(18,2))) as  total_pages ,COUNT(c.complain_date) as total_rows "
					+ " FROM "+CommonService.getTableName(company_id, "owner_complain")+" as c"
					+ " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id  "+ "\n"
					+ "  left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.complain_type_id  and m.language_id = 'vi' " + "\n"
					+ (condition.equals("") ? " " : " where " + condition)
					+ " \n ";

			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {

				cs = connection.prepareStatement(sql);
				int count = 1;
				// the same parameters are bound once for the page query and once for the count query
				if (parameter.size() > 0) {
					for ( int i = 0; i < parameter.size(); i++) {
						String v = parameter.get(i).toString();					
						cs.setString(count++, v);
					}
					for ( int i = 0; i < parameter.size(); i++) {
						String v = parameter.get(i).toString();					
						cs.setString(count++, v);
					}								
				}
				ArrayList owner_complain_list_id = new ArrayList();
				boolean results = cs.execute();
				if(results)
				{
					rs = cs.getResultSet();
					while (rs.next()) {
						OwnerComplain ownercomplain = new OwnerComplain();
						Long owner_complain_id = rs.getLong("owner_complain_id");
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
						if (ownercomplain.getMaxProcessingHours() > ownercomplain.getHours()) {
							ownercomplain.setRemainProcessingHours(ownercomplain.getMaxProcessingHours() - ownercomplain.getHours());
						} else {
							ownercomplain.setRemainProcessingHours(0.0);
						}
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
					results = cs.getMoreResults(); //moves to the next result
					if(results)
					{
						rs = cs.getResultSet();						
						while (rs.next()) 
						{
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
				}

				uid = 1;
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);

				if(owner_complain_list_id.size() > 0) {
					List<OwnerComplainReply> reply_list = new ArrayList<OwnerComplainReply>();
					OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
					int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id, language_id, this.getListCustomerId(owner_complain_list_id), "-1", reply_list);
					if(uid_temp > 0) {
						for (int i = 0; i < list.size(); i++) {
							Long owner_complain_id = list.get(i).getOwnerComplainId();
							List<OwnerComplainReply> reply_list_temp = new ArrayList<OwnerComplainReply>();
							for (int j  = 0; j < reply_list.size(); j++) {
								if (owner_complain_id.longValue() == reply_list.get(j).getOwnerComplainId())
									reply_list_temp.add(reply_list.get(j));
							}
							if(reply_list_temp.size() > 0)
								list.get(i).setOwnerComplainReplyList(reply_list_temp);
						}
					}					
				}
				uid = 1;
			}
		} catch (SQLException ex) {
			logger.error("CompanyCommentModelSQL.selectAllFinishedProcessingReport : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectReportNotifycationComplainWeb(String company_id, String language_id, OwnerComplain obj, Users users,PushNotifycationWeb push, String page_size, String page_index, StringBuilder list, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			// language_id is embedded in string literals below, so quotes are doubled
			String safe_language_id = language_id == null ? null : language_id.replace("'", "''");

			String sql = " SET NOCOUNT ON ; \n "
					+ " select t.* \n"
					+ " from ( \n"
					+ " select \t\n"
					+ "     ROW_NUMBER() OVER (ORDER BY c.complain_date desc,rt.master_name asc,rm.master_name asc) as stt, \n"
					+ "     w.owner_complain_id,\n"
					+ "     c.[subject] as owner_complain_name, \n"
					+ "     c.room_id,\n"
					+ "     rm.master_name as room_name, \n"
					+ "     r.room_type_id, \n"
					+ "     rt.master_name as room_type_name,\n"
					+ "     c.last_process_date, \n"
					+ "     w.owner_complain_id as notifycation_id,\n"
					+ "     0 as parent_id, \n "
					+ "     " + String.valueOf(users.getUsersId()) + " as users_id, \n"
					+ "     'owner_complain' as function_id \n"
					+ " from "
					+ " (\n"
					+ "     select notifycation_id  as owner_complain_id \n"
					+ "     from " + CommonService.getTableName(company_id,"push_notifycation_web") + " \n"
					+ "     where users_id = " + String.valueOf(users.getUsersId()) + " and is_read = 0 and function_id = 'owner_complain' \n"
					+ "     group by notifycation_id \n"
					+ " )  as w \n"
					+ " left join " + CommonService.getTableName(company_id, "owner_complain") + " as c on c.owner_complain_id = w.owner_complain_id\t\n"
					+ " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n "
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = '" + safe_language_id + "' \n"
					+ " left join " + CommonService.getTableName(company_id , "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + safe_language_id + "' \n"
					+ " ) as t "
					+ " where  t.stt > " + Lower + " and t.stt < " + Upper
					+ "; \n"
					+ " SELECT "
					+ "     CEILING(CAST(count(c.last_process_date) AS DECIMAL(18,2))/CAST(" + Integer.parseInt(page_size) + " AS DECIMAL(18,2))) as total_pages,\n "
					+ "     COUNT(c.last_process_date) as total_rows \n"
					+ " FROM ( \n"
					+ "      select notifycation_id as owner_complain_id \n"
					+ "     from " + CommonService.getTableName(company_id, "push_notifycation_web") + " \n"
					+ "     where users_id = " + String.valueOf(users.getUsersId()) + " and is_read = 0 and function_id = 'owner_complain' \n"
					+ "     group by notifycation_id \n"
					+ "	 ) as w \n"
					+ "	left join " + CommonService.getTableName(company_id,"owner_complain") + " as c on c.owner_complain_id = w.owner_complain_id \n "
					+ " ";

			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				boolean results = cs.execute();
				if(results) {
					rs = cs.getResultSet();
					if(rs != null)
						list.append(JsonParserUtil.resultSet2Json(rs));
					results = cs.getMoreResults(); //moves to the next result
					if(results) {
						rs = cs.getResultSet();
						while (rs.next()) {
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
				}
				uid = 1;
			}
		} catch (SQLException ex) {
			logger.error("CompanyCommentModelSQL.selectReportNotifycationComplainWeb : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
