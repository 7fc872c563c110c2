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
 * Owner complaint queries backed by SQL, one table per company as named by
 * CommonService.getTableName.
 */
public class OwnerComplainModelSQL implements OwnerComplainModel{

    protected final Logger logger = Logger.getLogger(getClass());


    /**
     * Fills list with one page of complaints matching the set fields of obj, each with its
     * replies, and sets page totals; returns 1 on success and -1 if no connection is available or
     * a SQLException occurs.
     */
    @Override
    public int selectAllMobile(String company_id,String language_id,OwnerComplain obj,String page_size,String page_index,List<OwnerComplain> list,PagingInfo page) {
	Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            StringBuilder sql_condition = new StringBuilder();
            ArrayList sql_parameter = new ArrayList();
            if (obj!=null) {
                if (obj.getRequestTypeId() > 0) {
                    // Each filter adds exactly one parameter, so a non-empty parameter list means
                    // a condition already exists and the next needs a leading "and".
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.request_type_id = ? ");
                        sql_parameter.add(obj.getRequestTypeId());
                    } else {
                        sql_condition.append(" c.request_type_id = ? ");
                        sql_parameter.add(obj.getRequestTypeId());
                    }
                }
                // Wrapped in % for a substring match; % or _ typed by the user also act as LIKE
                // wildcards.
                if (obj.getSubject()!=null && !obj.getSubject().equals("")) {
                    if (sql_parameter.size()>0) {
                        sql_condition.append(" and c.subject like ? ");
                        sql_parameter.add("%"+obj.getSubject()+"%");
                    } else {
                        sql_condition.append("c.subject like ? ");
                        sql_parameter.add("%"+obj.getSubject()+"%");
                    }
                }
                if (obj.getComplain()!=null && !obj.getComplain().equals("")) {
                    if (sql_parameter.size()>0) {
                        sql_condition.append(" and c.complain like ? ");
                        sql_parameter.add("%"+obj.getComplain()+"%");
                    } else {
                        sql_condition.append("c.complain like ? ");
                        sql_parameter.add("%"+obj.getComplain()+"%");
                    }
                }
                if (obj.getComplainTypeId()!= null && !obj.getComplainTypeId().equals("")) {
                    if (sql_parameter.size()>0) {
                        sql_condition.append(" and c.complain_type_id = ? ");
                        sql_parameter.add(obj.getComplainTypeId());
                    } else {
                        sql_condition.append("c.complain_type_id = ? ");
                        sql_parameter.add(obj.getComplainTypeId());
                    }
                }
                if (obj.getComplainDate()!=null && !obj.getComplainDate().equals("")) {
                    if (sql_parameter.size()>0) {
                        sql_condition.append(" and c.complain_date >= ? ");
                        sql_parameter.add(obj.getComplainDate());
                    } else {
                        sql_condition.append("c.complain_date >= ? ");
                        sql_parameter.add(obj.getComplainDate());
                    }
                }
                // Ids and flags of zero or less and null or empty strings mean "no filter" for
                // that field.
                if (obj.getToDate()!=null && !obj.getToDate().equals("")) {
                    if (sql_parameter.size()>0) {
                        sql_condition.append(" and c.complain_date <= ? ");
                        // The to-date gets the last millisecond of the day appended, so "D"
                        // becomes "D 23:59:59.999" and rows later on that day still match.
                        sql_parameter.add(obj.getToDate()+" 23:59:59.999");
                    } else {
                        sql_condition.append("c.complain_date <= ? ");
                        sql_parameter.add(obj.getToDate()+" 23:59:59.999");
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
                if (obj.getRoomId()>0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.room_id  = ? ");
                        sql_parameter.add(obj.getRoomId());
                    } else {
                        sql_condition.append("c.room_id = ? ");
                        sql_parameter.add(obj.getRoomId());
                    }
                }
                if (obj.getOwnerId()>0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.owner_id = ? ");
                        sql_parameter.add(obj.getOwnerId());
                    } else {
                        sql_condition.append(" c.owner_id = ? ");
                        sql_parameter.add(obj.getOwnerId());
                    }
                }
            }
            // Empty when obj is null or no filter is set, so the search is unfiltered.
            String condition="";
            /* Prepare condition */
            if (sql_parameter.size() > 0) {
                condition=sql_condition.toString();
            }
            String table = CommonService.getTableName(company_id,"owner_complain");
            String sql = getSQLSearchCompanyComment(company_id, language_id,table, "c","complain_date", condition, page_size, page_index);
            connection = SQLConnFactory.getConnection(company_id);
            if (connection!=null) {
                cs = connection.prepareStatement(sql);
                int count = 1;
                /* Prepare condition */
                if (sql_parameter.size()>0) {
                    for (int i=0; i<sql_parameter.size(); i++) {
                        // Every value, numbers included, is bound as text through toString.
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
                }
                /* for check total row paging */
                if (sql_parameter.size()>0) {
                    // The same values are bound a second time in the same order, so the generated
                    // SQL must hold the condition's placeholders twice; with 3 filters that is
                    // positions 1-3, then 4-6.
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
                        ownercomplain.setIsShowListing(rs.getInt("is_show_listing"));
                        ownercomplain.setIsApproved(rs.getInt("is_approved"));
                        ownercomplain.setApprovedBy(rs.getLong("approved_by"));
                        ownercomplain.setApprovedByName(rs.getString("approved_by_name"));
                        ownercomplain.setApprovedByPhone(rs.getString("approved_by_phone"));
                        ownercomplain.setApprovedByEmail(rs.getString("approved_by_email"));
                        ownercomplain.setPosition(rs.getInt("position"));
			ownercomplain.setHours(rs.getInt("hours"));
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
			/* Icon status (0, 25, 50, 75, 100) from source, approval state and number of replies */
			if (ownercomplain.getSourceId()==0) {
				ownercomplain.setIconStatus(0);
				// Source 0 with approval 3 shows 25 with no reply, 50 with one and 75 with two or
				// more; other sources skip the 25 and 75 steps.
				if (ownercomplain.getIsApproved()==2) {
					ownercomplain.setIconStatus(25);
				}else if (ownercomplain.getIsApproved()==3) {
					ownercomplain.setIconStatus(25);
					int number_of_reply = rs.getInt("number_of_reply");
					if (number_of_reply>=2) {
						ownercomplain.setIconStatus(75);
					}else if (number_of_reply>=1) {
						ownercomplain.setIconStatus(50);
					}
				}else if (ownercomplain.getIsApproved()==4) {
					ownercomplain.setIconStatus(100);
				}
			}else {
				ownercomplain.setIconStatus(0);
				if (ownercomplain.getIsApproved()==3) {
					ownercomplain.setIconStatus(50);
				}else if (ownercomplain.getIsApproved()==4) {
					ownercomplain.setIconStatus(100);
				}
			}
			// Ids are kept in row order so the replies for this page can be fetched in one call.
			owner_complain_list_id.add(owner_complain_id);
                        list.add(ownercomplain);
                    }
                    // The second result set holds the paging totals; if it has several rows, the
                    // last one wins.
                    results = cs.getMoreResults();
                    if (results) {
                        rs = cs.getResultSet();
                        while (rs.next()) {
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                        }
                    }
                }
                // Success is set before the reply lookup, so a failed reply lookup still returns
                // 1, only without replies.
                uid = 1;
		/* release and close */
		SQLConnFactory.safeClose(rs);
		SQLConnFactory.safeClose(cs);
		SQLConnFactory.safeClose(connection);
		/* Get reply */
		if (owner_complain_list_id.size()>0) {
			List<OwnerComplainReply> reply_list = new ArrayList();
			OwnerComplainReplyModel reply_model = OwnerComplainReplyModelFactory.getDaoSQL();
			int uid_temp = reply_model.selectAllComplainReplyByListComplainId(company_id, language_id, getListCustomerId(owner_complain_list_id), "1", reply_list);
			// On a result of zero or less, no complaint gets a reply list.
			if (uid_temp > 0) {
				/* add reply to owner complain */
				for (int i=0; i<list.size(); i++) {
					Long owner_complain_id = list.get(i).getOwnerComplainId();
					/* get list reply */
					List<OwnerComplainReply> reply_list_temp = new ArrayList();
					// Linear scan of all replies per complaint, so the cost grows with page size
					// times reply count.
					for (int j=0; j<reply_list.size(); j++) {
						if (owner_complain_id.longValue()==reply_list.get(j).getOwnerComplainId()) {
							reply_list_temp.add(reply_list.get(j));
						}
					}
					// Complaints without replies keep the reply list they were built with instead
					// of an empty one.
					if (reply_list_temp.size()>0) {
						list.get(i).setOwnerComplainReplyList(reply_list_temp);
					}
				}
			}
			
		}
		uid = 1;
            }
        } catch(SQLException ex) {
            logger.error("CompanyCommentModelSQL.selectAll : "+ex.getMessage(), ex);
            // The return in catch still lets finally run and close the resources.
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
