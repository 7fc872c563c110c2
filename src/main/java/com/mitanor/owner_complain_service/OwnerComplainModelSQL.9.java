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
 * Reads owner complaints for a company from SQL Server and attaches the customer avatars and reply
 * lists.
 */
public class OwnerComplainModelSQL implements OwnerComplainModel {
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Fills list with one page of complaints matching the non-empty filters in obj, and fills page
	 * with the totals. Returns 1 once the main query has run and -1 if the connection is null or
	 * an SQLException is thrown.
	 */
	@Override
	public int selectAllOwnerComplain(String company_id, String language_id, OwnerComplain obj, Users users, String page_size, String page_index, List<OwnerComplain> list, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		// Rows are numbered from 1, and both bounds are exclusive in the final where. For example,
		// page_index 2 and page_size 10 give Lower 10 and Upper 21, so rows 11 to 20 are kept. A
		// non-numeric page value throws NumberFormatException here, before the try block.
		int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
		int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
		try {
			StringBuilder sql_condition = new StringBuilder();
			// The filters are collected in order. The size of this list decides whether a clause
			// needs a leading "and", because only the first clause may go without one.
			ArrayList sql_parameter = new ArrayList();

			if (obj != null) {

				// For id filters, zero or a negative value means no filter.
				if (obj.getRequestTypeId() > 0) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.request_type_id = ? ");
						sql_parameter.add(obj.getRequestTypeId());
					} else {
						sql_condition.append(" c.request_type_id = ? ");
						sql_parameter.add(obj.getRequestTypeId());
					}
				}

				if (obj.getAssignDepartmentId() > 0) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.assign_department_id = ? ");
						sql_parameter.add(obj.getAssignDepartmentId());
					} else {
						sql_condition.append(" c.assign_department_id = ? ");
						sql_parameter.add(obj.getAssignDepartmentId());
					}
				}
				
				if (obj.getOwnerComplainId() > 0) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.owner_complain_id = ? ");
						sql_parameter.add(obj.getOwnerComplainId());
					} else {
						sql_condition.append(" c.owner_complain_id = ? ");
						sql_parameter.add(obj.getOwnerComplainId());
					}
				}
				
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
				
				// The from date is compared with >=, so it matches from the start of that day.
				if (obj.getComplainDate() != null && !obj.getComplainDate().equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.complain_date >= ? ");
						sql_parameter.add(obj.getComplainDate());
					} else {
						sql_condition.append("c.complain_date >= ? ");
						sql_parameter.add(obj.getComplainDate());
					}
				}
				
				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.complain_date <= ? ");
						// Adding the last millisecond of the day makes the to date inclusive. A
						// plain date would stop at midnight and drop that day's complaints.
						sql_parameter.add(obj.getToDate() + " 23:59:59.999");
					} else {
						sql_condition.append("c.complain_date <= ? ");
						sql_parameter.add(obj.getToDate() + " 23:59:59.999");
					}
				}
				
				if (obj.getIsShowListing() > 0) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.is_show_listing  = ? ");
						sql_parameter.add(obj.getIsShowListing());
					} else {
						sql_condition.append("c.is_show_listing = ? ");
						sql_parameter.add(obj.getIsShowListing());
					}
				}
				
				// Zero is a real status value here, so only a negative value turns this filter
				// off.
				if (obj.getIsApproved() >= 0) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.is_approved  = ? ");
						sql_parameter.add(obj.getIsApproved());
					} else {
						sql_condition.append("c.is_approved = ? ");
						sql_parameter.add(obj.getIsApproved());
					}
				}
				
				// As with is_approved, zero is a value that can be filtered on. Only a negative
				// value skips it.
				if (obj.getApprovedBy() >= 0) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.approved_by  = ? ");
						sql_parameter.add(obj.getApprovedBy());
					} else {
						sql_condition.append("c.approved_by = ? ");
						sql_parameter.add(obj.getApprovedBy());
					}
				}
				
				if (obj.getOwnerId() > 0) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.owner_id  = ? ");
						sql_parameter.add(obj.getOwnerId());
					} else {
						sql_condition.append("c.owner_id = ? ");
						sql_parameter.add(obj.getOwnerId());
					}
				}
				
				if (obj.getOwnerName() != null && !obj.getOwnerName().equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.owner_name like ? ");
						sql_parameter.add("%" + obj.getOwnerName() + "%");
					} else {
						sql_condition.append("c.owner_name like ? ");
						sql_parameter.add("%" + obj.getOwnerName() + "%");
					}
				}
				
				if (obj.getOwnerPhone() != null && !obj.getOwnerPhone().equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.owner_phone like ? ");
						sql_parameter.add("%" + obj.getOwnerPhone() + "%");
					} else {
						sql_condition.append("c.owner_phone like ? ");
						sql_parameter.add("%" + obj.getOwnerPhone() + "%");
					}
				}
				
				if (obj.getRoomId() > 0) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.room_id  = ? ");
						sql_parameter.add(obj.getRoomId());
					} else {
						sql_condition.append("c.room_id = ? ");
						sql_parameter.add(obj.getRoomId());
					}
				}
				
				if (obj.getRoomCode() != null && !obj.getRoomCode().equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.room_code like ? ");
						sql_parameter.add("%" + obj.getRoomCode() + "%");
					} else {
						sql_condition.append("c.room_code like ? ");
						sql_parameter.add("%" + obj.getRoomCode() + "%");
					}
				}
				
			}

			// The condition text goes into two places in the batch: the page query and the count
			// query.
			String condition = "";
			if (sql_parameter.size() > 0) {
				condition = sql_condition.toString();
			}

			// SET NOCOUNT ON keeps row-count messages out of the results, so execute() sees the
			// page select first and the count select second. "set dateformat ymd" makes the server
			// read the date strings as year-month-day. is_read is 1 when the complaint itself is
			// unread by this user. It is 2 when a reply has no status row for this user, and 0
			// otherwise. A status row with owner_complain_reply_id 0 marks the complaint itself.
			String sql = " \n "
					+ " SET NOCOUNT ON ; \n "
					+ " set dateformat ymd ; \n "
					+ " select \n "
					+ "     t.* \n "
					+ "     ,isnull(s.is_read,0) as is_read_complain \n "
					+ "     ,case when s1.owner_complain_reply_id > 0 then 0 else 1 end as is_read_complain_reply \n "
					+ "     ,case when isnull(s.is_read,0) = 0 then 1 when s1.owner_complain_reply_id > 0 then 2 else 0 end as is_read \n "
					+ " from \n "
					+ "( \n "
					+ "    select \n "
					+ "         ROW_NUMBER() OVER (ORDER BY c.complain_date desc,m.master_data_name asc,rt.master_name asc,rm.master_name asc ) as stt, \n"
					+ "			c.owner_complain_id, \n"
					+ "			c.customer_id, \n"
					+ "			c.customer_name, \n"
					+ "			c.owner_id, \n"
					+ "			c.owner_name, \n"
					+ "			c.owner_phone, \n"
					+ "			c.owner_email, \n"
					+ "			c.room_code, \n"
					+ "			c.room_id, \n"
					+ "			rm.master_name as room_name, \n"
					+ "			r.room_type_id, \n"
					+ "			rt.master_name as room_type_name, \n"
					+ "			c.branch_id,  \n"
					+ "			cast(c.star_rate as decimal(18,1)) as star_rate, \n"
					+ "			c.subject, \n"
					+ "			c.complain, \n"
					+ "			c.complain_date, \n"
					+ "			c.last_process_date, \n"
					+ "			DATEDIFF (Hour,c.last_process_date,?) as hours, \n"
					+ "			c.is_show_listing, \n"
					+ "			c.is_approved, \n"
					+ "			c.approved_by, \n"
					+ "			u.full_name as approved_by_name, \n"
					+ "			u.phone as approved_by_phone, \n"
					+ "			u.email_address as approved_by_email, \n"
					+ "			c.position, \n"
					+ "			c.complain_type_id, \n"
					+ "			m.master_data_name as complain_type_name, \n"
					+ "			c.assign_department_id, \n"
					+ "			dept.master_name as assign_department_name, \n"
					+ "			com.company_name as branch_name, \n"
					+ "			c.created_by_id, \n"
					+ "			c.created_by_name, \n "
					+ "         c.internal_department_id, \n "
					+ "         c.source_id, \n "
					+ "         c.request_type_id, \n "
					+ "          c.image_path, \n "
					+ " 		isnull(reply.number_of_reply,0) as number_of_reply \n "
					+ "     from " + CommonService.getTableName(company_id, "owner_complain") + " as c \n"
					+ "		left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = 'vi' \n"
					+ "		left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n"
					+ "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = 'vi' \n"
					+ "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = 'vi' \n"
					+ "		left join " + CommonService.getTableName(company_id, "company") + " as com on com.company_id = c.branch_id \n"
					+ "		left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.complain_type_id and m.group_id = 'COMPLAIN_TYPE'  and m.language_id = 'vi' \n"
					+ "		left join " + CommonService.getTableName(company_id, "users") + " as u on u.users_id = c.approved_by \n"
					+ "		left join ( \n"
					+ "             select count(owner_complain_reply_id) as number_of_reply,owner_complain_id \n"
					+ "            from " + CommonService.getTableName(company_id, "owner_complain_reply") + " \n"
					+ "            where  client_status = 1 \n"
					+ "             group by owner_complain_id \n"
					+ "		) as reply on c.owner_complain_id = reply.owner_complain_id \n "
					+ (condition.equals("") ? " " : " where " + condition) + " \n "
					+ " ) as t \n"
					+ "left join " + CommonService.getTableName(company_id, "owner_complain_status") + " as s on s.owner_complain_id = t.owner_complain_id and s.owner_complain_reply_id = 0 and s.users_id = " + users.getUsersId() + " \n "
					+ " left join ( \n "
					+ "     select r.owner_complain_id,max(r.owner_complain_reply_id) as owner_complain_reply_id from " + CommonService.getTableName(company_id, "owner_complain_reply") + " r \n"
					+ "    left join " + CommonService.getTableName(company_id, "owner_complain_status") + " as s on r.owner_complain_id = s.owner_complain_id and r.owner_complain_reply_id = s.owner_complain_reply_id and s.users_id = " + users.getUsersId() + " \n "
					+ "    where s.owner_complain_reply_id is null group by r.owner_complain_id \n "
					+ " ) as s1 on s1.owner_complain_id = t.owner_complain_id \n "
					+ "where  t.stt > " + Lower + " and t.stt < " + Upper + "; \n "
					+ "SELECT \n "
					+ "     CEILING(CAST(count(c.complain_date) AS DECIMAL(18,2))/CAST(" + page_size + " AS DECIMAL(18,2))) as  total_pages, \n "
					+ "     COUNT(c.complain_date) as total_rows \n "
					+ "FROM " + CommonService.getTableName(company_id, "owner_complain") + " as c \n "
					+ " " + (condition.equals("") ? " " : " where " + condition) + " \n ";

			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				// The placeholders are bound in text order. First comes the DATEDIFF date, then
				// the filters for the page query, then the same filters again for the count query.
				int count = 1;
				// current date used by DATEDIFF in the select list
				cs.setString(count++, obj.getCurrentDate());
				if (sql_parameter.size() > 0) {
					// Every filter value is bound as a string via toString(). This includes the
					// numeric ids.
					for (int i = 0; i < sql_parameter.size(); i++) {
						String v = sql_parameter.get(i).toString();
						cs.setString(count++, v);
					}

					// This second pass fills the placeholders in the count query's where clause.
					// Without it, the statement would have unbound parameters.
					for (int i = 0; i < sql_parameter.size(); i++) {
						String v = sql_parameter.get(i).toString();
						cs.setString(count++, v);
					}
				}

				ArrayList owner_complain_list_id = new ArrayList();
				ArrayList list_customer_id = new ArrayList();

				boolean results = cs.execute();
				if (results) {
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
						ownercomplain.setIconStatus(0);
						ownercomplain.setIsReadComplain(rs.getInt("is_read_complain"));
						ownercomplain.setIsReadComplainReply(rs.getInt("is_read_complain_reply"));
						ownercomplain.setIsRead(rs.getInt("is_read"));
						ownercomplain.setInternalDepartmentId(rs.getString("internal_department_id"));
						ownercomplain.setSourceId(rs.getInt("source_id"));
						ownercomplain.setRequestTypeId(rs.getInt("request_type_id"));
						ownercomplain.setImagePath(rs.getString("image_path"));
						
						// For source 0, the progress icon is 25 at status 2. At status 3 it is 25,
						// 50 with one reply, and 75 with two or more replies. At status 4 it is
						// 100, and any other status gives 0.
						if (ownercomplain.getSourceId() == 0) {
							ownercomplain.setIconStatus(0);
							//Chưa có xử lý
							if (ownercomplain.getIsApproved() == 2) {
								ownercomplain.setIconStatus(25);
							} else if (ownercomplain.getIsApproved() == 3) {
								//Đã có phản hồi
								ownercomplain.setIconStatus(25);
								//Xu ly phan hoi
								int number_of_reply = rs.getInt("number_of_reply");
								if (number_of_reply >= 2) {
									ownercomplain.setIconStatus(75);
								} else if (number_of_reply >= 1) {
									ownercomplain.setIconStatus(50);
								}
								
							} else if (ownercomplain.getIsApproved() == 4) {
								//Hoàn thành
								ownercomplain.setIconStatus(100);
							} 
						} else {
							// For other sources, status 3 gives 50 and status 4 gives 100. Reply
							// counts are not used, and any other status stays at 0.
							ownercomplain.setIconStatus(0);
							//Chưa có xử lý
							if (ownercomplain.getIsApproved() == 3) {
								//Bắt đầu xử lý
								ownercomplain.setIconStatus(50);
							} else if (ownercomplain.getIsApproved() == 4) {
								//Hoàn thành
								ownercomplain.setIconStatus(100);
							}
						}
						
						owner_complain_list_id.add(owner_complain_id);
						// Each customer id is kept once, so the avatar lookup asks for each
						// customer only one time.
						if (!list_customer_id.contains(ownercomplain.getCustomerId())) {
							list_customer_id.add(ownercomplain.getCustomerId());
						}
						list.add(ownercomplain);
					}
					//Total page num
					results = cs.getMoreResults();
					if (results) {
						rs = cs.getResultSet();
						while (rs.next()) {
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
				}
				
				// These are released here so the connection is not held during the avatar and
				// reply lookups below. The finally block closes them again.
				uid = 1;
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
				
				if (owner_complain_list_id.size() > 0) {
					List<Customers> list_customer = new ArrayList<Customers>();
					CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
					if (customer_model != null) {
						// uid takes the avatar lookup's result for a while, but it is set back to
						// 1 at the end.
						uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
						if (uid > 0 && list_customer.size() > 0) {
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

				if (owner_complain_list_id.size() > 0) {
					//Select reply
					List<OwnerComplainReply> reply_list = new ArrayList<OwnerComplainReply>();
					OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
					if (reply_model != null) {
						int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id, language_id, getListCustomerId(owner_complain_list_id), "-1", reply_list);
						if (uid_temp > 0) {

							// The list is reused for reply authors. Only customer replies
							// (answerBy 0) that came back with an empty image path need an avatar
							// lookup.
							list_customer_id = new ArrayList();
							for (int j = 0; j < reply_list.size(); j++) {
								OwnerComplainReply obj_reply = reply_list.get(j);
								if (obj_reply.getAnswerBy() == 0 && obj_reply.getReplyPersonalImagePath().equals("")) {
									Long id = obj_reply.getReplyById();
									if (!list_customer_id.contains(id)) {
										list_customer_id.add(id);
									}
								}
							}

							//Select avatar customer
							if (list_customer_id.size() > 0) {
								List<Customers> list_customer = new ArrayList<Customers>();
								CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
								if (customer_model != null) {
									uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
									if (uid > 0 && list_customer.size() > 0) {
										for (int i = 0; i < reply_list.size(); i++) {
											for (int j = 0; j < list_customer.size(); j++) {
												if (reply_list.get(i).getAnswerBy() == 0 && reply_list.get(i).getReplyById() == list_customer.get(j).getCustomerId()) {
													reply_list.get(i).setReplyPersonalImagePath(list_customer.get(j).getPersonalImagePath());
												}
											}
										}
									}
								}
							}

							// Replies are grouped under their complaint. A complaint with no
							// replies is left without a reply list set here.
							for (int i = 0; i < list.size(); i++) {
								Long owner_complain_id = list.get(i).getOwnerComplainId();
								List<OwnerComplainReply> reply_list_temp = new ArrayList<OwnerComplainReply>();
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
				}

				// The main query succeeded. This returns 1 whatever the avatar and reply lookups
				// returned.
				uid = 1;
			}
		} catch (SQLException ex) {
			logger.error("OwnerComplainModelSQL.selectAllOwnerComplain : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
