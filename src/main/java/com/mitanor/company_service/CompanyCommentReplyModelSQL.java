/*
 * Stores and reads comment replies in a per-company table through SQL Server batches, opening one
 * connection per call from SQLConnFactory by company id and closing it in each method's finally
 * block. Every method reports through an int instead of throwing: -1 means no connection, an SQL
 * error or, for selectByID, no matching row, while insert returns the new key and the others
 * return 1. Reads fill an object or append to a list that the caller supplies, so the caller owns
 * the results. getInstance lazily creates one shared instance under a lock, and methods keep no
 * per-call state in fields.
 */
package com.mitanor.company_service;

import com.mitanor.common.CommonService;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyCommentReplyModelSQL implements CompanyCommentReplyModel {
	
	/**
	 * Shared by all callers; null until the first getInstance call.
	 */
	private static CompanyCommentReplyModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Checks the field, then checks again while holding createLock_, so two threads arriving
	 * together create only one instance; later calls return without locking.
	 */
	public static CompanyCommentReplyModelSQL getInstance() throws IOException {
		if(_instance == null) {
			createLock_.lock();
			try {
				if(_instance == null){
					_instance = new CompanyCommentReplyModelSQL();
				}			
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	@Override	
	//insert comment reply
	public int insert(String company_id, CompanyCommentReply companycommentreply) {			
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {			
			connection = SQLConnFactory.getConnection(company_id);
			if(connection != null){			
		    	// SET NOCOUNT ON drops the insert's row count, so the first result executeQuery
		    	// sees is the SCOPE_IDENTITY() row. The ten placeholders follow the column list in
		    	// order, so a new column needs a setter at the same position below.
		    	cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "company_comment_reply") + "([company_comment_id] ,[reply_by_id] ,[reply_by_name] ,[star_rate] ,[subject] ,[comment] ,[reply_date],[is_approved],[approved_by],[answer_by]) "
						+ " values (?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
		    	int count = 1;
		    	cs.setLong(count++, companycommentreply.getCompanyCommentId());
		    	cs.setLong(count++, companycommentreply.getReplyById());
		    	cs.setString(count++, companycommentreply.getReplyByName());
		    	cs.setDouble(count++, companycommentreply.getStarRate());
		    	cs.setString(count++, companycommentreply.getSubject());
		    	cs.setString(count++, companycommentreply.getComment());
		    	// reply_date comes from CommonService.getCurrentDate(), not from the reply object,
		    	// so a date the caller set is ignored.
		    	cs.setString(count++, CommonService.getCurrentDate());
		    	cs.setLong(count++, companycommentreply.getIsApproved());
		    	cs.setLong(count++, companycommentreply.getApprovedBy());
		    	cs.setInt(count++, companycommentreply.getAnswerBy());
		    	
		    	rs = cs.executeQuery();
		    	if(rs.next()){
		    		// SCOPE_IDENTITY() is the key this insert generated, read as an int and
		    		// returned; if no row comes back uid stays -1.
		    		uid = rs.getInt(1);
			    }		    	
			}			
		} catch (SQLException ex) {			
			// Errors are reported to the caller only as -1; the finally block still closes the
			// result set, statement and connection.
			logger.error("CompanyCommentReplyModelSQL.insert : " + ex.getMessage(), ex);
			return uid;
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}			
		return uid;
	}
	
	@Override	
	//update by id
	public int updateByID(String company_id, CompanyCommentReply companycommentreply) {			
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {			
			connection = SQLConnFactory.getConnection(company_id);
			if(connection != null){
				// Overwrites every column except the key and reply_date, with
				// company_comment_reply_id bound last as the filter. The trailing SELECT 1 yields
				// 1 whenever the batch runs, so 1 does not prove a row matched: an id that doesn't
				// exist also returns 1.
				cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "company_comment_reply") + " set "
						+ "[company_comment_id] = ? ,[reply_by_id] = ? ,[reply_by_name] = ? ,[star_rate] = ? ,[subject] = ? ,[comment] = ? ,[is_approved] = ? ,[approved_by] = ? ,[answer_by] = ? where company_comment_reply_id = ? ; SELECT 1 as result;");
				int count = 1;
				cs.setLong(count++, companycommentreply.getCompanyCommentId());
		    	cs.setLong(count++, companycommentreply.getReplyById());
		    	cs.setString(count++, companycommentreply.getReplyByName());
		    	cs.setDouble(count++, companycommentreply.getStarRate());
		    	cs.setString(count++, companycommentreply.getSubject());
		    	cs.setString(count++, companycommentreply.getComment());
		    	cs.setLong(count++, companycommentreply.getIsApproved());
		    	cs.setLong(count++, companycommentreply.getApprovedBy());
		    	cs.setInt(count++, companycommentreply.getAnswerBy());
		    	cs.setLong(count++, companycommentreply.getCompanyCommentReplyId());
		    	
		    	rs = cs.executeQuery();
		    	if(rs.next()){
		    		uid = rs.getInt(1);
			    }
			}			
		} catch (SQLException ex) {			
			logger.error("CompanyCommentReplyModelSQL.updateByID : " + ex.getMessage(), ex);
			return uid;
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;		
	}
	
	@Override
	public int updateStatusByID(String company_id, CompanyCommentReply companycommentreply) {			
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {			
			connection = SQLConnFactory.getConnection(company_id);
			if(connection != null){
				// Changes only the two approval columns and leaves the reply text alone; as in
				// updateByID, 1 means the batch ran, not that the id existed.
				cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "company_comment_reply") + " set "
						+ "[is_approved] = ? ,[approved_by] = ? where company_comment_reply_id = ? ; SELECT 1 as result;");
				int count = 1;
				cs.setLong(count++, companycommentreply.getIsApproved());
		    	cs.setLong(count++, companycommentreply.getApprovedBy());
		    	cs.setLong(count++, companycommentreply.getCompanyCommentReplyId());
		    	
		    	rs = cs.executeQuery();
		    	if(rs.next()){
		    		uid = rs.getInt(1);
			    }
			}			
		} catch (SQLException ex) {			
			logger.error("CompanyCommentReplyModelSQL.updateStatusByID : " + ex.getMessage(), ex);
			return uid;
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;		
	}
	
	@Override
	//delete by id
	public int deleteByID(String company_id , String company_comment_reply_id){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;				
		try {			
			connection = SQLConnFactory.getConnection(company_id);
			if(connection != null){
				// The id is bound as a string; SELECT 1 again reports only that the batch ran, so
				// deleting an absent id also returns 1.
				cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "company_comment_reply") + " where [company_comment_reply_id] = ? ; SELECT 1 as result;");
				cs.setString(1, company_comment_reply_id);
				
				rs = cs.executeQuery();
				if(rs.next()){
		    		uid = rs.getInt(1);
			    }
			}			
		} catch (SQLException ex) {			
			logger.error("CompanyCommentReplyModelSQL.deleteByID : " + ex.getMessage(), ex);
			return uid;
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}	
		return uid;
	}
	
	@Override
	//select by id
	public int selectByID(String company_id, String company_comment_reply_id, CompanyCommentReply companycommentreply) {			
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {			
			connection = SQLConnFactory.getConnection(company_id);
			if(connection != null){
				// Reads at most one row; if none matches, the object is left untouched and -1 is
				// returned, the same value as a failure.
				cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "company_comment_reply") + " where [company_comment_reply_id] = ?");
				cs.setString(1, company_comment_reply_id);
				
				rs = cs.executeQuery();
				if(rs.next()){					
					//get data from resultset
					companycommentreply.setCompanyCommentReplyId(rs.getLong("company_comment_reply_id"));						
					companycommentreply.setCompanyCommentId(rs.getLong("company_comment_id"));
					companycommentreply.setReplyById(rs.getLong("reply_by_id"));
					companycommentreply.setReplyByName(rs.getString("reply_by_name"));
					companycommentreply.setStarRate(rs.getDouble("star_rate"));	
					companycommentreply.setSubject(rs.getString("subject"));
					companycommentreply.setComment(rs.getString("comment"));
					companycommentreply.setReplyDate(rs.getString("reply_date"));
					companycommentreply.setIsApproved(rs.getInt("is_approved"));
					companycommentreply.setApprovedBy(rs.getLong("approved_by"));
					companycommentreply.setAnswerBy(rs.getInt("answer_by"));
					
					uid = 1;			    
			    }
			}			
		} catch (Exception ex) {			
			// Catches Exception, not only SQLException, so a null object or a failed column read
			// also ends as -1; fields set before the failure stay on the object.
			logger.error("CompanyCommentReplyModelSQL.selectByID : " + ex.getMessage(), ex);
			return uid;
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;		
	}
	
	@Override
	public int selectAll(String company_id, String company_comment_id, List<CompanyCommentReply> listCompanyCommentReply) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String customer_id_list = "";
			int index = 0;
			
			connection = SQLConnFactory.getConnection(company_id);
			if(connection != null){
				// The left join keeps replies whose author has no users row. personal_image_path
				// is '' when answer_by is 0, otherwise the joined avatar_path, which is null when
				// no user matched. Rows come in descending key order.
				cs = connection.prepareStatement("SET NOCOUNT ON; select c.*,case when c.answer_by = 0 then '' "
												+ "else u.avatar_path "
												+ "end as personal_image_path from " + CommonService.getTableName(company_id, "company_comment_reply") + " as c "
												+ "left join " + CommonService.getTableName(company_id, "users") + " as u "
												+ "on c.reply_by_id = u.users_id "
												+ "where c.company_comment_id = ? order by c.company_comment_reply_id desc ");
				cs.setString(1, company_comment_id);
				
				rs = cs.executeQuery();	
				// Each row becomes a new CompanyCommentReply appended to the caller's list, which
				// is never cleared, so earlier entries stay ahead and rows added before an
				// exception remain.
				while(rs.next()){
					CompanyCommentReply companycommentreply = new CompanyCommentReply();
					//get data from resultset
					companycommentreply.setCompanyCommentReplyId(rs.getLong("company_comment_reply_id"));						
					companycommentreply.setCompanyCommentId(rs.getLong("company_comment_id"));
					companycommentreply.setReplyById(rs.getLong("reply_by_id"));
					companycommentreply.setReplyByName(rs.getString("reply_by_name"));
					companycommentreply.setStarRate(rs.getDouble("star_rate"));	
					companycommentreply.setSubject(rs.getString("subject"));
					companycommentreply.setComment(rs.getString("comment"));
					companycommentreply.setReplyDate(rs.getString("reply_date"));
					companycommentreply.setAnswerBy(rs.getInt("answer_by"));
					companycommentreply.setIsApproved(rs.getInt("is_approved"));
					companycommentreply.setApprovedBy(rs.getLong("approved_by"));
					companycommentreply.setPersonalImagePath(rs.getString("personal_image_path"));
							
					
					listCompanyCommentReply.add(companycommentreply);
					
					// Only replies with answer_by 0 are gathered; for those the query set the path
					// to '', so equals is never called on null. Ids are comma-joined, e.g.
					// reply_by_id 12 then 40 gives "12,40".
					if(companycommentreply.getAnswerBy() == 0 && companycommentreply.getPersonalImagePath().equals("")){
						if(index == 0) customer_id_list += String.valueOf(companycommentreply.getReplyById());
						else customer_id_list += "," + String.valueOf(companycommentreply.getReplyById());
						index++;
					}
						
				}
				
				// 1 is returned even when no row matched, so an empty list with status 1 means the
				// comment has no replies.
				uid = 1;
				
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}	
		} catch (Exception ex) {
			logger.error("CompanyCommentReplyModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	@Override
	public int selectAllCommentReplyByListCommentId(String company_id, String company_comment_id, List<CompanyCommentReply> listCompanyCommentReply) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if(connection != null){
				// one placeholder per comma-separated comment id
				String[] ids = company_comment_id == null ? new String[0] : company_comment_id.split(",");
				StringBuilder placeholders = new StringBuilder();
				// Example: "5, 7,9" splits into "5", " 7", "9", builds "?,?,?", and the loop below
				// binds the trimmed "5", "7", "9" to parameters 1 to 3.
				for(int i = 0; i < ids.length; i++) placeholders.append(i == 0 ? "?" : ",?");
				// With no ids the clause reads in ( null), which matches no row, so the call
				// returns 1 with nothing added.
				if(ids.length == 0) placeholders.append("null");
				// Same join and image rule as selectAll, spread over several comments and limited
				// to rows with is_approved = 1.
				cs = connection.prepareStatement("SET NOCOUNT ON; select c.*,case when c.answer_by = 0 then '' "
												+ "else u.avatar_path "
												+ "end as personal_image_path from " + CommonService.getTableName(company_id, "company_comment_reply") + " as c "
												+ "left join " + CommonService.getTableName(company_id, "users") + " as u "
												+ "on c.reply_by_id = u.users_id "
												+ "where c.company_comment_id in ( " + placeholders + ") and is_approved = 1 order by c.company_comment_reply_id desc ");
				for(int i = 0; i < ids.length; i++) cs.setString(i + 1, ids[i].trim());
				
				rs = cs.executeQuery();	
				while(rs.next()){
					CompanyCommentReply companycommentreply = new CompanyCommentReply();
					//get data from resultset
					companycommentreply.setCompanyCommentReplyId(rs.getLong("company_comment_reply_id"));						
					companycommentreply.setCompanyCommentId(rs.getLong("company_comment_id"));
					companycommentreply.setReplyById(rs.getLong("reply_by_id"));
					companycommentreply.setReplyByName(rs.getString("reply_by_name"));
					companycommentreply.setStarRate(rs.getDouble("star_rate"));	
					companycommentreply.setSubject(rs.getString("subject"));
					companycommentreply.setComment(rs.getString("comment"));
					companycommentreply.setReplyDate(rs.getString("reply_date"));
					companycommentreply.setAnswerBy(rs.getInt("answer_by"));
					companycommentreply.setIsApproved(rs.getInt("is_approved"));
					companycommentreply.setApprovedBy(rs.getLong("approved_by"));
					companycommentreply.setPersonalImagePath(rs.getString("personal_image_path"));
							
					
					listCompanyCommentReply.add(companycommentreply);
				}
				
				uid = 1;
			}	
		} catch (Exception ex) {
			logger.error("CompanyCommentReplyModelSQL.selectAllCommentReplyByListCommentId : " + ex.getMessage(), ex);
			return uid;
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;
	}
}
