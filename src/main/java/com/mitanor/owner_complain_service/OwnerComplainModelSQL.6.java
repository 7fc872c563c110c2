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
 * SQL Server implementation that reads owner complaints together with their replies, filtered per
 * company and paged by row number.
 */
public class OwnerComplainModelSQL implements OwnerComplainModel {

	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Fills list with one page of complaints and page with the totals, then attaches replies.
	 * Returns 1 once a connection was obtained and the queries ran, and -1 when no connection was
	 * obtained or an SQLException was thrown.
	 */
	@Override
	public int selectAllPendingProcessingReport(String company_id, String language_id,OwnerComplain obj, String location_id, String page_size, String page_index, List<OwnerComplain> list, PagingInfo page){
		Connection connection = null;
		PreparedStatement cs = null;
		ResultSet rs = null;
		int uid = -1;
		try{
			// Both bounds are exclusive on the row number. For example, page_index 2 and page_size
			// 10 give Lower 10 and Upper 21, so rows 11 to 20 are returned. Non-numeric input
			// throws NumberFormatException, which is not caught here.
			int Lower = (Integer.parseInt(page_index)-1) * Integer.parseInt(page_size);
	        int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size))+1;
	        
	        String current_date = CommonService.getCurrentDate();
	        
	        // Each clause adds exactly one value to parameter, in the same order as its
	        // placeholder. The clause gets an " and " prefix only when the list already holds a
	        // value.
	        String condition = "";
			ArrayList parameter = new ArrayList();
			
			if (obj != null) {
				if(obj.getRoomId() > 0){
					condition += parameter.size() > 0 ? " and r.room_id = ? \n ": " r.room_id = ? \n ";
					parameter.add(obj.getRoomId());
				}
				
				if(obj.getRoomTypeId() > 0){
					condition += parameter.size() > 0 ? " and r.room_type_id = ? \n ": " r.room_type_id = ? \n ";
					parameter.add(obj.getRoomTypeId());
				}
				
				if(obj.getRequestTypeId() > 0){
					condition += parameter.size() > 0 ? " and c.request_type_id = ? \n ": " c.request_type_id = ? \n ";
					parameter.add(obj.getRequestTypeId());
				}
				
				if (obj.getSubject() != null && !obj.getSubject().equals("")) {
					condition += parameter.size() > 0 ? " and c.[subject] like ? \n ": " c.[subject] like ? \n ";
					parameter.add("%" + obj.getSubject() + "%");
				}
				
				if (obj.getComplain() != null && !obj.getComplain().equals("")) {
					condition += parameter.size() > 0 ? " and c.[complain] like ? \n ": " c.[complain] like ? \n ";
					parameter.add("%" + obj.getComplain() + "%");
				}
				
				if (obj.getComplainTypeId() != null && !obj.getComplainTypeId().equals("")) {
					condition += parameter.size() > 0 ? " and c.[complain_type_id] = ? \n ": " c.[complain_type_id] = ? \n ";
					parameter.add(obj.getComplainTypeId());
				}
				
				if (obj.getComplainDate() != null && !obj.getComplainDate().equals("")) {
					condition += parameter.size() > 0 ? " and c.[complain_date] >= ? \n ": " c.[complain_date] >= ? \n ";
					parameter.add(obj.getComplainDate());
				}
				
				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					condition += parameter.size() > 0 ? " and c.[complain_date] <= ? \n ": " c.[complain_date] <= ? \n ";
					// The time suffix makes the to-date inclusive of that whole day.
					parameter.add(obj.getToDate() + " 23:59:59.999");
				}
				
				if (obj.getOwnerPhone() != null && !obj.getOwnerPhone().equals("")) {
					condition += parameter.size() > 0 ? " and c.[owner_phone] = ? \n ": " c.[owner_phone] = ? \n ";
					parameter.add(obj.getOwnerPhone());
				}
				
				if (obj.getCustomerId() > 0) {
					condition += parameter.size() > 0 ? " and c.[customer_id] = ? \n ": " c.[customer_id] = ? \n ";
					parameter.add(obj.getCustomerId());
				}
			}
			
			// This clause is always added, so condition is never empty and both queries always get
			// a where. The same value 4 selects last_process_date instead of the current date in
			// the hours column below.
			condition += parameter.size() > 0 ? " and c.[is_approved] <> ? \n ": " c.[is_approved] <> ? \n ";
			parameter.add(4);
			
			if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
				// location_id is passed as a single comma-separated string and split in SQL, so
				// one placeholder covers any number of locations.
				String c1 = " r.[location_id] in (select value from "+ CommonService.getTableName(company_id, "integer_split_table") +"(?,',')) ";

				condition += parameter.size() > 0 ? " and "+ c1 + " \n " : c1 + " \n ";
				parameter.add(location_id);
			}
			
			
			// A single batch returns two result sets: the page of rows, then the totals. SET
			// NOCOUNT ON keeps update counts out of that sequence, so execute() returns the rows
			// first. Both selects reuse condition, which only references c and r, the aliases
			// joined in both. The count query has no language placeholder; its language is fixed
			// in the text.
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
					+ "              case when c.is_approved = "+ String.valueOf(4) + " then c.last_process_date else '"+ current_date +"' end \n"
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
					+ "         c.assign_department_id, \n"
					+ " \t\tdept.master_name as assign_department_name, \n"
					+ " \t\tisnull(com.company_name,'') as branch_name, \n"
					+ "\t\tc.created_by_id, \n"
					+ "\t\tc.created_by_name, \n"
					+ "         c.internal_department_id, \n"
					+ "          c.source_id, \n"
					+ "          c.request_type_id, \n"
					+ "          c.image_path \n"
					+ "      from "+ CommonService.getTableName(company_id, "owner_complain") +" as c \n"
					+ "     left join "+ CommonService.getTableName(company_id, "master_multi_language") +" as dept on dept.master_id = c.assign_department_id and dept.master_table = 'employees_department' and dept.language_id = ? \n"
					+ "      left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id \n"
                    + "     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on r.room_id = rm.master_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rmt on r.room_type_id = rmt.master_id and rmt.master_table = 'room_types' and rmt.language_id = ? \n"
                    + "     left join "+ CommonService.getTableName(company_id, "company") +" as com on com.company_id = c.branch_id \n"
	                + "     left join "+ CommonService.getTableName(company_id, "master_data") +" as m on m.master_data_id = c.complain_type_id  and m.language_id = ? \n"
	                + "     left join "+ CommonService.getTableName(company_id, "users") +" as u on u.users_id = c.approved_by \n"
	                + (condition.equals("") ? " " : "     where "+ condition) + " \n"
                    + "  ) as t \n"
                    + " where  t.stt > "+ String.valueOf(Lower) +" and t.stt < "+ String.valueOf(Upper) +"; \n"

                    + "  SELECT " 
                    + "     CEILING(CAST(count(c.owner_complain_id) AS DECIMAL(18,2))/CAST("+ page_size +" AS DECIMAL(18,2))) as  total_pages ,"
                    + "     COUNT(c.owner_complain_id) as total_rows \n"

                    + " FROM "+ CommonService.getTableName(company_id, "owner_complain") +" as c\n"

                    + " left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id  \n"
	                + "  left join "+ CommonService.getTableName(company_id, "master_data") +" as m on m.master_data_id = c.complain_type_id  and m.language_id = 'vi' \n"
                    + (condition.equals("") ? " " : " where "+ condition) + " \n ";
			
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				// JDBC parameter indexes start at 1.
				int count = 1;
				
				//language of the four joins in the first select
				for (int i = 0; i < 4; i++) {
					cs.setString(count++, language_id);
				}
								
				// Always true, because of the is_approved clause.
				if (parameter.size() > 0) {
					for (int i = 0; i < parameter.size(); i++) {
						// Every value is bound as a string, numeric ids included, which leaves SQL
						// Server to convert them.
						String v = parameter.get(i).toString();
						cs.setString(count++, v);
					}
					
					//Count
					for (int i = 0; i < parameter.size(); i++) {
						String v = parameter.get(i).toString();
						cs.setString(count++, v);
					}
				}
				
				ArrayList owner_complain_list_id = new ArrayList();
				boolean results = cs.execute();
		        if ( results ) {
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
		            	// DATEDIFF(Hour, ...) counts hour boundaries crossed rather than elapsed
		            	// full hours.
		            	ownercomplain.setHours(rs.getInt("hours"));
		            	ownercomplain.setMaxProcessingHours(rs.getDouble("max_processing_hours"));
		            	
		            	//Chỉ khi nào max > hours mới hiển thị
		            	if(ownercomplain.getMaxProcessingHours() > ownercomplain.getHours()){
		            		ownercomplain.setRemainProcessingHours(ownercomplain.getMaxProcessingHours() - ownercomplain.getHours());		
		            	}else{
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
		            
		            // The count query yields one row, so the loop sets the totals once.
		            results = cs.getMoreResults();
		            if ( results ) {
		            	rs = cs.getResultSet();
			            while (rs.next()) {
			            	page.setTotalPage(rs.getInt("total_pages"));
			            	page.setTotalRow(rs.getInt("total_rows"));
			            }
		            }
		        }
		        
		        uid = 1;
		        // The connection is released before the reply lookup, so two connections are not
		        // held at the same time. The finally block calls the same closes again.
		        SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
		        
		        if(owner_complain_list_id.size() > 0){
		        	//select all reply by list complain_id
		        	List<OwnerComplainReply> reply_list = new ArrayList<OwnerComplainReply>();
		        	OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
		        	int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id,language_id,this.getListCustomerId(owner_complain_list_id),"-1",reply_list);
		        	
		        	if(uid_temp > 0){
		        		//add list reply to complain
		        		for(int i = 0; i < list.size();i++){
		        			Long owner_complain_id = list.get(i).getOwnerComplainId();
		        			
		        			List<OwnerComplainReply> reply_list_temp = new ArrayList<OwnerComplainReply>();
		        			for(int j = 0; j < reply_list.size();j++){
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
				
				// Reached after the replies step whether or not the reply lookup succeeded. A
				// failed reply lookup still yields 1.
				uid = 1;
			}
		}catch(SQLException ex){
			logger.error("CompanyCommentModelSQL.selectAllNotYetProcessedReport : " + ex.getMessage(), ex);
			return uid;
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;
	}
}
