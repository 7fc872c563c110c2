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
 * SQL Server implementation of OwnerComplainModel that lists owner complaints a page at a time,
 * with their reply lists and an icon status.
 */
public class OwnerComplainModelSQL implements OwnerComplainModel {

	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Builds two statements in one batch: the requested page of rows, then the page and row
	 * totals. table_name, alias, order_column and condition are inserted as written. PageSize and
	 * PageIndex must parse as integers. A NumberFormatException from them is not caught by
	 * selectAll.
	 */
	private String getSQLSearchCompanyComment(String company_id, String language_id,
											String table_name,
                                            String alias,
                                            String order_column,
                                            String condition,
                                            String PageSize,
                                            String PageIndex) {

        // Hours are counted from last_process_date up to this application-side date.
        // DATEDIFF(Hour) counts hour boundaries crossed, not elapsed 60-minute spans.
        String current_date = CommonService.getCurrentDate();

        // language_id is placed inside quoted SQL literals, so quotes are escaped
        language_id = language_id == null ? null : language_id.replace("'", "''");

        // Both page bounds are exclusive. Example: PageIndex 2 and PageSize 10 give Lower 10 and
        // Upper 21, which selects stt 11 to 20.
        int Lower = (Integer.parseInt(PageIndex) - 1) * Integer.parseInt(PageSize);
        int Upper = (Integer.parseInt(PageIndex) * Integer.parseInt(PageSize)) + 1;

        StringBuilder sql = new StringBuilder();
        // NOCOUNT keeps row-count messages out of the batch, so execute() returns the page rows as
        // the first result and getMoreResults() moves straight to the totals.
        sql.append("SET NOCOUNT ON ; \n");
        // Makes the server read date strings such as the bound "yyyy-mm-dd 23:59:59.999" in
        // year-month-day order.
        sql.append("set dateformat ymd ; \n");
        sql.append("select t.* \n");
        sql.append("from \n");
        sql.append("( \n");

        // The is_approved term sits inside a SQL comment. Rows are numbered by order_column newest
        // first, and ties are broken by complain type name.
        sql.append("select ROW_NUMBER() OVER (ORDER BY /*" + alias + ".is_approved asc," + "*/ ").append(alias).append(".").append(order_column).append(" desc,m.master_data_name asc ) as stt, \n")
                .append(alias).append(".").append("owner_complain_id, \n")
                .append(alias).append(".").append("customer_id, \n")
                .append(alias).append(".").append("customer_name, \n")
                .append(alias).append(".").append("owner_id, \n")
                .append(alias).append(".").append("owner_name, \n")
                .append(alias).append(".").append("owner_phone, \n")
                .append(alias).append(".").append("owner_email, \n")
                .append(alias).append(".").append("room_code, \n")
                .append(alias).append(".").append("room_id, \n")
                .append("rm").append(".").append("master_name as room_name, \n")
                .append("r").append(".").append("room_type_id, \n")
                .append("rt").append(".").append("master_name as room_type_name, \n")
                .append(alias).append(".").append("branch_id,  \n")
                .append("cast(").append(alias).append(".").append("star_rate as decimal(18,1)) as star_rate, \n")
                .append(alias).append(".").append("subject, \n")
                .append(alias).append(".").append("complain, \n")
                .append(alias).append(".").append("complain_date, \n")
                .append(alias).append(".").append("last_process_date, \n")
                .append("DATEDIFF (Hour,").append(alias).append(".").append("last_process_date").append(",'").append(current_date).append("') as hours, \n ")
                .append(alias).append(".").append("is_show_listing, \n")
                .append(alias).append(".").append("is_approved, \n")
                .append(alias).append(".").append("approved_by, \n")
                .append("u").append(".").append("full_name as approved_by_name, \n")
                .append("u").append(".").append("phone as approved_by_phone, \n")
                .append("u").append(".").append("email_address as approved_by_email, \n")
                .append(alias).append(".").append("position, \n")
                .append(alias).append(".").append("complain_type_id, \n")
                .append("m").append(".").append("master_data_name as complain_type_name, \n")
                .append(alias).append(".").append("assign_department_id, \n")
                .append("dept.master_name as assign_department_name, \n ")
                .append("com.company_name as branch_name, \n")
                .append(alias).append(".").append("created_by_id, \n")
                .append(alias).append(".").append("created_by_name, \n")
                .append(alias).append(".").append("source_id, \n")
                .append(alias).append(".").append("request_type_id, \n")
                .append(alias).append(".").append("image_path, \n")
                .append(alias).append(".").append("internal_department_id, \n")
                .append("isnull(reply.number_of_reply,0) as number_of_reply \n");

        sql.append("from ").append(table_name).append(" as ").append(alias).append(" \n");

        // These joins name the outer table c directly, as do the conditions built in selectAll, so
        // callers pass "c" as alias.
        sql.append("    left join " + CommonService.getTableName(company_id, "master_multi_language") + " as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = '" + language_id + "' \n ");
        sql.append("    left join " + CommonService.getTableName(company_id, "rooms") + " r on c.room_id = r.room_id \n ");
        sql.append("    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = '" + language_id + "' \n ");
        sql.append("    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + language_id + "' \n ");
        sql.append("    left join " + CommonService.getTableName(company_id, "company") + " as com on com.company_id = c.branch_id \n ");
        sql.append("    left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = " + alias + ".complain_type_id and m.group_id = 'COMPLAIN_TYPE'  and m.language_id = '" + language_id + "' \n ");
        sql.append("    left join " + CommonService.getTableName(company_id, "users") + " as u on u.users_id = " + alias + ".approved_by \n ");

        // Counts only replies with client_status = 1. Complaints with none get 0 through isnull,
        // because the join is a left join.
        sql.append("    left join ( select count(owner_complain_reply_id) as number_of_reply,owner_complain_id \n")
                .append("                  from " + CommonService.getTableName(company_id, "owner_complain_reply") + " \n")
                .append("                  where client_status = 1 \n")
                .append("                  group by owner_complain_id \n")
                .append("                 ) as reply on " + alias + ".owner_complain_id = reply.owner_complain_id \n ");

        // An empty condition means no WHERE clause. The same condition text, and so its
        // placeholders, also goes into the count statement below.
        if (!condition.equals("")) {
            sql.append("where ").append(condition).append(" \n ");
        }

        sql.append(") as t \n");
        sql.append("where  t.stt > ").append(Lower).append(" and t.stt < ").append(Upper).append("; \n");

        // The count reads the base table without the joins. Example: 45 matching rows and PageSize
        // 10 give 4.5, which rounds up to 5 total_pages. COUNT(column) skips rows where
        // order_column is NULL.
        sql.append("SELECT ")
                .append("CEILING(CAST(count(").append(alias).append(".").append(order_column).append(") AS DECIMAL(18,2))/CAST(")
                .append(PageSize)
                .append(" AS DECIMAL(18,2))) as  total_pages ")
                .append(",COUNT(").append(alias).append(".").append(order_column).append(") as total_rows \n");

        sql.append("FROM ").append(table_name).append(" as ").append(alias).append(" \n");

        if (!condition.equals("")) {
            sql.append("where ").append(condition).append(" \n ");
        }

        sql.append(";");
        return sql.toString();
    }
	
	/**
	 * Joins the ids with commas, for example [5, 9] becomes "5,9". An empty list gives "".
	 */
	private String getListCustomerId(ArrayList list_item) {
    	String list_id = "";
	    for (int i = 0; i < list_item.size(); i++) {
	    	String id = String.valueOf(list_item.get(i));
	    	if (i == 0) {
	    		list_id = id;
	        } else {
	        	list_id = list_id + "," + id;
	        }
	     }
	     return list_id;
    }
	
	/**
	 * Fills list with one page of complaints and page with the totals. Returns 1 on success.
	 * Returns -1 when no connection is available or a SQLException occurs. Rows already added to
	 * list stay there after a failure.
	 */
	@Override
	public int selectAll(String company_id,
	            String language_id,
	            OwnerComplain obj, 
	            String page_size, 
	            String page_index, 
	            List<OwnerComplain> list,
	            PagingInfo page) {
		
		Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        int uid = -1;
        
        try {
        	//create condition
            StringBuilder sql_condition = new StringBuilder();
            // Parameters are kept in the same order as the placeholders they fill in
            // sql_condition.
            ArrayList sql_parameter = new ArrayList();

            if (obj != null) {
            	
            	// Numeric filters only apply when the value is above 0. Zero or a negative value
            	// means no filter.
            	if (obj.getBranchId() > 0) {
            		sql_condition.append("c.branch_id = ? ");
                    sql_parameter.add(obj.getBranchId());
            	}      	
            	
            	// request type id
                if (obj.getRequestTypeId() > 0) {
                	// Each filter adds " and " only when an earlier filter has already added a
                	// parameter, so the condition never starts with "and".
                	if (sql_parameter.size() > 0) {
                		sql_condition.append(" and c.request_type_id = ? ");
                        sql_parameter.add(obj.getRequestTypeId());
                    } else {
                    	sql_condition.append(" c.request_type_id = ? ");
                        sql_parameter.add(obj.getRequestTypeId());
                    }
                }               	
                
                // Subject
                if (obj.getSubject() != null && !obj.getSubject().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.subject like ? ");
                        // The search text is wrapped in % for a contains match. Any % or _ inside
                        // the text also acts as a LIKE wildcard.
                        sql_parameter.add("%" + obj.getSubject() + "%");
                    } else {
                    	sql_condition.append("c.subject like ? ");
                        sql_parameter.add("%" + obj.getSubject() + "%");
                    }
                }      	
            	
                // Complain
                if (obj.getComplain() != null && !obj.getComplain().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.complain like ? ");
                        sql_parameter.add("%" + obj.getComplain() + "%");
                    } else {
                    	sql_condition.append("c.complain like ? ");
                        sql_parameter.add("%" + obj.getComplain() + "%");
                    }
                }
                
             // complain type id
                if (obj.getComplainTypeId() != null && !obj.getComplainTypeId().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.complain_type_id = ? ");
                        sql_parameter.add(obj.getComplainTypeId());
                    } else {
                    	sql_condition.append("c.complain_type_id = ? ");
                        sql_parameter.add(obj.getComplainTypeId());
                    }
                }   
                
                // from date
                if (obj.getComplainDate() != null && !obj.getComplainDate().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.complain_date >= ? ");
                        sql_parameter.add(obj.getComplainDate());
                    } else {
                    	sql_condition.append("c.complain_date >= ? ");
                        sql_parameter.add(obj.getComplainDate());
                    }
                }
                
                // to date
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.complain_date <= ? ");
                        // The time is appended so that every entry on the end date is included.
                        // This expects a date-only value.
                        sql_parameter.add(obj.getToDate() + " 23:59:59.999");
                    } else {
                    	sql_condition.append("c.complain_date <= ? ");
                        sql_parameter.add(obj.getToDate() + " 23:59:59.999");
                    }
                }
                
                // is approved
                if (obj.getIsApproved() > 0) {
                	if (sql_parameter.size() > 0) {
                		sql_condition.append(" and c.is_approved  = ? ");
                        sql_parameter.add(obj.getIsApproved());
                    } else {
                    	sql_condition.append("c.is_approved = ? ");
                        sql_parameter.add(obj.getIsApproved());
                    }   
                }
                
             // room id
                if (obj.getRoomId() > 0) {
                	if (sql_parameter.size() > 0) {
                		sql_condition.append(" and c.room_id  = ? ");
                        sql_parameter.add(obj.getRoomId());
                    } else {
                    	sql_condition.append("c.room_id = ? ");
                        sql_parameter.add(obj.getRoomId());
                    }   
                }                
                
             // owner id
                if (obj.getOwnerId() > 0) {
                	if (sql_parameter.size() > 0) {
                		 sql_condition.append(" and c.owner_id = ? ");
                         sql_parameter.add(obj.getOwnerId());
                    } else {
                    	sql_condition.append(" c.owner_id = ? ");
                        sql_parameter.add(obj.getOwnerId());
                    }   
                }                   
                
            }
            
            String condition = "";
            // If no filter added a parameter, the condition stays empty and the query returns
            // unfiltered pages.
            if (sql_parameter.size() > 0) {
                condition = sql_condition.toString();
            }
            
            String table = CommonService.getTableName(company_id, "owner_complain");
            
            String sql = getSQLSearchCompanyComment(company_id, language_id,
					                        		table,
					                        		"c",
					                        		"complain_date",
					                        		condition,
					                        		page_size,
					                        		page_index);
            
            connection = SQLConnFactory.getConnection(company_id);
            
            if (connection != null) {
                cs = connection.prepareStatement(sql);
                
                int count = 1;
                
                // parameters are bound twice: once for the page query, once for the count query
                if (sql_parameter.size() > 0) {
                	for (int i=0; i<sql_parameter.size(); i++) {
                        // Every value is bound as a string, including the numeric ids. The server
                        // converts them to each column's type.
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
                	for (int i=0; i<sql_parameter.size(); i++) {
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
            	}
                
                ArrayList owner_complain_list_id = new ArrayList();
                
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
                    	 ownercomplain.setInternalDepartmentId(rs.getString("internal_department_id"));
                    	 ownercomplain.setSourceId(rs.getInt("source_id"));
                    	 ownercomplain.setRequestTypeId(rs.getInt("request_type_id"));
                    	 ownercomplain.setImagePath(rs.getString("image_path"));
                    	 
                    	 // Icon status for source_id 0: approved 2 gives 25, approved 4 gives 100,
                    	 // and approved 3 gives 25 with no replies, 50 with one reply and 75 with
                    	 // two or more. Any other approved value gives 0.
                    	 if (ownercomplain.getSourceId() == 0) {
                    		 ownercomplain.setIconStatus(0);
                        	 
                        	 if (ownercomplain.getIsApproved() == 2) {
                        		 ownercomplain.setIconStatus(25);
                        	 }else if (ownercomplain.getIsApproved() == 3) {
                        		 ownercomplain.setIconStatus(25);
                        		 
                        		 // This is the client_status = 1 reply count from the query, not
                        		 // the size of the reply list attached later.
                        		 int number_of_reply = rs.getInt("number_of_reply");
                        		 if (number_of_reply >= 2) {
                        			 ownercomplain.setIconStatus(75); 
                        		 }else if (number_of_reply >= 1) {
                        			 ownercomplain.setIconStatus(50);
                        		 }                        		 
                        	 }else if (ownercomplain.getIsApproved() == 4) {
                        		 ownercomplain.setIconStatus(100);
                        	 }

                         }else {
                        	 // For any other source, only approved 3 (50) and 4 (100) move the
                        	 // status above 0.
                        	 ownercomplain.setIconStatus(0);
                        	 
                        	 if (ownercomplain.getIsApproved() == 3) {
                        		 ownercomplain.setIconStatus(50);
                        	 }else if (ownercomplain.getIsApproved() == 4) {
                        		 ownercomplain.setIconStatus(100);
                        	 }
                         }
                    	 
                    	 owner_complain_list_id.add(owner_complain_id);
                    	 list.add(ownercomplain);
                     }

                     // Moves to the totals result. The page's ResultSet is closed at that point.
                     results = cs.getMoreResults();
                     if (results) {
                         rs = cs.getResultSet();
                         while (rs.next()) {
                             page.setTotalPage(rs.getInt("total_pages"));
                             page.setTotalRow(rs.getInt("total_rows"));
                         }
                     }
                }
                
                // Success is marked before the reply lookup, so a failed reply lookup (uid_temp <=
                // 0) still returns 1, just without reply lists.
                uid = 1;
                
                // Closed here so the connection is not held while the reply model runs its own
                // lookup. The finally block closes the same objects again.
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
                
                if (owner_complain_list_id.size() > 0) {
	                List<OwnerComplainReply> reply_list = new ArrayList<OwnerComplainReply>();
	                // One call fetches the replies for every complaint on the page. The "-1"
	                // argument is passed as it stands.
	                OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
	                int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id, 
	                															language_id, 
	                															getListCustomerId(owner_complain_list_id), 
	                															"-1", 
	                															reply_list);
	                if (uid_temp > 0) {
	                	// Replies are matched to complaints by owner_complain_id. A complaint with
	                	// no matching reply does not have its reply list set.
	                	for (int i = 0; i < list.size(); i++) {
	                		Long owner_complain_id = list.get(i).getOwnerComplainId();
	                	
	                		List<OwnerComplainReply> reply_list_temp = new ArrayList<OwnerComplainReply>();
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
                
                uid = 1;
            }
            
        } catch (SQLException ex) {
            logger.error("CompanyCommentModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;        
	}
	
}
