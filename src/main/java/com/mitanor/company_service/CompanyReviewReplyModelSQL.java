/*
 * Stores and reads review replies for one company in a SQL Server table whose name
 * CommonService.getTableName builds from the company id, opening a fresh connection from
 * SQLConnFactory on every call and closing result set, statement and connection in finally.
 * Methods report an int status instead of throwing SQL errors: -1 when no connection is given or
 * an error is caught and logged, otherwise 1 or, for insert, the new row id. Writes copy fields
 * from a CompanyReviewReply, while reads fill a caller-supplied object or append to a
 * caller-supplied list, so callers must pass non-null targets.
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

public class CompanyReviewReplyModelSQL implements CompanyReviewReplyModel {

	/**
	 * Lazily created single instance shared by every caller; only getInstance assigns it.
	 */
	private static CompanyReviewReplyModelSQL _instance = null;

	/**
	 * Guards creation of _instance so that concurrent first calls build only one object.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Checks _instance before and after taking createLock_, so callers skip the lock once the
	 * object exists, and two threads racing on the first call still get the same object.
	 */
	public static CompanyReviewReplyModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CompanyReviewReplyModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Adds one reply and returns the identity value of the new row as read back in the same batch,
	 * or -1 if no connection is available, the insert fails, or no row comes back.
	 */
	@Override
	public int insert(String company_id, CompanyReviewReply companyreviewreply) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		int uid = -1;

		try {

			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {

				// SET NOCOUNT ON stops the insert from reporting a row count, so the first result
				// executeQuery sees is the SCOPE_IDENTITY row; the ten placeholders below must
				// stay in the same order as the column list.
				cs = connection.prepareStatement(
						"SET NOCOUNT ON;  " + "insert into " + CommonService.getTableName(company_id, "company_review_reply") 
						+ "([company_review_id] ,[reply_by_id] ,[reply_by_name] ,[star_rate] ,[subject] ,"
								+ "[comment] ,[reply_date],[is_approved],[approved_by],[answer_by]) " + " values "
								+ "(?,?,?,?,?,?,?,?,?,?); " + " SELECT SCOPE_IDENTITY() as result;");

				int count = 1;
				cs.setLong(count++, companyreviewreply.getCompanyReviewId());
				cs.setLong(count++, companyreviewreply.getReplyById());
				cs.setString(count++, companyreviewreply.getReplyByName());
				cs.setDouble(count++, companyreviewreply.getStarRate());
				cs.setString(count++, companyreviewreply.getSubject());
				cs.setString(count++, companyreviewreply.getComment());
				// The reply date is always the current date from CommonService, whatever the
				// object's reply date holds.
				cs.setString(count++, CommonService.getCurrentDate());
				cs.setLong(count++, companyreviewreply.getIsApproved());
				cs.setLong(count++, companyreviewreply.getApprovedBy());
				cs.setInt(count++, companyreviewreply.getAnswerBy());
				rs = cs.executeQuery();

				// Reads the new id from the SCOPE_IDENTITY row; uid stays -1 if none arrives.
				if (rs.next()) {
					uid = rs.getInt(1);
				}

			}
		} catch (SQLException ex) {
			logger.error("CompanyReviewReplyModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Overwrites every editable column of the row whose company_review_reply_id matches the
	 * object, leaving reply_date untouched; returns 1 after the batch runs, or -1 on no connection
	 * or SQL error.
	 */
	@Override
	public int updateByID(String company_id, CompanyReviewReply companyreviewreply) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {

			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {

				// The trailing SELECT 1 yields a row whether or not the where clause matched, so a
				// result of 1 means the statement ran, not that a row changed.
				cs = connection.prepareStatement(
						"SET NOCOUNT ON ; " + "update " + CommonService.getTableName(company_id, "company_review_reply") 
					+ " set [company_review_id] = ? ," + "[reply_by_id] = ? ," + "[reply_by_name] = ? ,"
								+ "[star_rate] = ? ," + "[subject] = ? ," + "[comment] = ? ," + "[is_approved] = ? ,"
								+ "[approved_by] = ? ," + "[answer_by] = ? "
								+ "where company_review_reply_id = ? ; SELECT 1 as result;");

				int count = 1;
				cs.setLong(count++, companyreviewreply.getCompanyReviewId());
				cs.setLong(count++, companyreviewreply.getReplyById());
				cs.setString(count++, companyreviewreply.getReplyByName());
				cs.setDouble(count++, companyreviewreply.getStarRate());
				cs.setString(count++, companyreviewreply.getSubject());
				cs.setString(count++, companyreviewreply.getComment());
				cs.setLong(count++, companyreviewreply.getIsApproved());
				cs.setLong(count++, companyreviewreply.getApprovedBy());
				cs.setInt(count++, companyreviewreply.getAnswerBy());
				// The tenth placeholder is the key in the where clause, so it is bound last.
				cs.setLong(count++, companyreviewreply.getCompanyReviewReplyId());
				rs = cs.executeQuery();

				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("CompanyReviewReplyModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Changes only is_approved and approved_by for the reply id held in the object, with the same
	 * 1 or -1 result rules as updateByID.
	 */
	@Override
	public int updateStatusByID(String company_id, CompanyReviewReply companyreviewreply) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {

			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {

				cs = connection.prepareStatement("SET NOCOUNT ON ; " + "update " 
				+ CommonService.getTableName(company_id, "company_review_reply")
				+ " set [is_approved] = ? ," + "[approved_by] = ? "
								+ "where company_review_reply_id = ? ; SELECT 1 as result;");

				int count = 1;
				cs.setLong(count++, companyreviewreply.getIsApproved());
				cs.setLong(count++, companyreviewreply.getApprovedBy());
				cs.setLong(count++, companyreviewreply.getCompanyReviewReplyId());
				rs = cs.executeQuery();

				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("CompanyReviewReplyModelSQL.updateStatusByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Deletes the reply with the given id; the SELECT 1 makes it return 1 even when no row had
	 * that id.
	 */
	@Override
	public int deleteByID(String company_id, String company_review_reply_id) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {

			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {

				cs = connection.prepareStatement("SET NOCOUNT ON; " + "delete " 
							+ CommonService.getTableName(company_id, "company_review_reply")
							+ " where [company_review_reply_id] = ? ; SELECT 1 as result;");

				// The id is bound as a string, leaving conversion to the column type to the
				// database.
				cs.setString(1, company_review_reply_id);

				rs = cs.executeQuery();

				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("CompanyReviewReplyModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Loads one reply into the caller's object and returns 1 if a row with that id exists; if none
	 * matches it returns -1 without touching the object. Any exception, not only SQLException, is
	 * caught and logged.
	 */
	@Override
	public int selectByID(String company_id, String company_review_reply_id, CompanyReviewReply companyreviewreply) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {

			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {

				cs = connection.prepareStatement("SET NOCOUNT ON; " + "select * from " 
						+ CommonService.getTableName(company_id, "company_review_reply")
						+ " where [company_review_reply_id] = ?");

				cs.setString(1, company_review_reply_id);

				rs = cs.executeQuery();

				if (rs.next()) {

					companyreviewreply.setCompanyReviewReplyId(rs.getLong("company_review_reply_id"));
					companyreviewreply.setCompanyReviewId(rs.getLong("company_review_id"));
					companyreviewreply.setReplyById(rs.getLong("reply_by_id"));
					companyreviewreply.setReplyByName(rs.getString("reply_by_name"));
					companyreviewreply.setStarRate(rs.getDouble("star_rate"));
					companyreviewreply.setSubject(rs.getString("subject"));
					companyreviewreply.setComment(rs.getString("comment"));
					companyreviewreply.setReplyDate(rs.getString("reply_date"));
					companyreviewreply.setIsApproved(rs.getInt("is_approved"));
					companyreviewreply.setApprovedBy(rs.getLong("approved_by"));
					companyreviewreply.setAnswerBy(rs.getInt("answer_by"));
					uid = 1;
				}
			}

		} catch (Exception ex) {
			logger.error("CompanyReviewReplyModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Appends all replies to one review to the caller's list, highest reply id first; returns 1
	 * once the query completes, even when no rows match, and -1 on no connection or any caught
	 * exception.
	 */
	@Override
	public int selectAll(String company_id, String company_review_id,
			List<CompanyReviewReply> listCompanyReviewReply) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {

			// comma separated ids of customer replies without an image
			String customer_id_list ="";
			int index = 0;
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				// The left join keeps replies whose reply_by_id has no users row;
				// personal_image_path is an empty string when answer_by is 0 and the user's
				// avatar_path otherwise, which is null if no user matched.
				cs = connection.prepareStatement("SET NOCOUNT ON;" + " select c.*,case when c.answer_by = 0 then '' else u.avatar_path end as personal_image_path from " 
				+ CommonService.getTableName(company_id, "company_review_reply") + " as c" + " left join "
						+ CommonService.getTableName(company_id, "users") + " as u"
						 + " on c.reply_by_id = u.users_id" + " where c.company_review_id = ? order by c.company_review_reply_id desc ");

				cs.setString(1, company_review_id);

				rs = cs.executeQuery();

				while (rs.next()) {

					CompanyReviewReply companyreviewreply = new CompanyReviewReply();

					companyreviewreply.setCompanyReviewReplyId(rs.getLong("company_review_reply_id"));
					companyreviewreply.setCompanyReviewId(rs.getLong("company_review_id"));
					companyreviewreply.setReplyById(rs.getLong("reply_by_id"));
					companyreviewreply.setReplyByName(rs.getString("reply_by_name"));
					companyreviewreply.setStarRate(rs.getDouble("star_rate"));
					companyreviewreply.setSubject(rs.getString("subject"));
					companyreviewreply.setComment(rs.getString("comment"));
					companyreviewreply.setReplyDate(rs.getString("reply_date"));
					companyreviewreply.setAnswerBy(rs.getInt("answer_by"));
					companyreviewreply.setIsApproved(rs.getInt("is_approved"));
					companyreviewreply.setApprovedBy(rs.getLong("approved_by"));
					companyreviewreply.setPersonalImagePath(rs.getString("personal_image_path"));

					listCompanyReviewReply.add(companyreviewreply);
					if(companyreviewreply.getAnswerBy() == 0 && companyreviewreply.getPersonalImagePath().equals("") )
					{
						if(index == 0)
						{
							customer_id_list += String.valueOf(companyreviewreply.getReplyById());
						}
						else
						{
							customer_id_list += "," + String.valueOf(companyreviewreply.getReplyById());
						}
						index++;
					}
				}
				uid = 1;

				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);

			}
		} catch (Exception ex) {
			logger.error("CompanyReviewReplyModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Like selectAll but takes a comma-separated list of review ids and keeps only approved
	 * replies (is_approved = 1), appended to the caller's list in descending reply id order.
	 */
	@Override
	public int selectAllReviewReplyByListReviewId(String company_id, String company_review_id,
			List<CompanyReviewReply> listCompanyReviewReply) {
			
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		// the id list is put into the query text, so only digits and commas are accepted
		if (company_review_id != null && !company_review_id.matches("\\s*\\d+(\\s*,\\s*\\d+)*\\s*")) {
			return uid;
		}

		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				// No parameter is bound here: the checked id list is written into the in ( )
				// clause text, and executeQuery runs the statement as built.
				cs = connection.prepareStatement("SET NOCOUNT ON;" + " select c.*,case when c.answer_by = 0 then '' else u.avatar_path end as personal_image_path from " 
				+ CommonService.getTableName(company_id, "company_review_reply") + " as c" + " left join "
						+ CommonService.getTableName(company_id, "users") + " as u"
						+ " on c.reply_by_id = u.users_id" 
						+ " where c.company_review_id in ( "
						+ company_review_id +") and is_approved = 1 "
						+ "order by c.company_review_reply_id desc ");

				rs = cs.executeQuery();

				while (rs.next()) {

					CompanyReviewReply companyreviewreply = new CompanyReviewReply();

					companyreviewreply.setCompanyReviewReplyId(rs.getLong("company_review_reply_id"));
					companyreviewreply.setCompanyReviewId(rs.getLong("company_review_id"));
					companyreviewreply.setReplyById(rs.getLong("reply_by_id"));
					companyreviewreply.setReplyByName(rs.getString("reply_by_name"));
					companyreviewreply.setStarRate(rs.getDouble("star_rate"));
					companyreviewreply.setSubject(rs.getString("subject"));
					companyreviewreply.setComment(rs.getString("comment"));
					companyreviewreply.setReplyDate(rs.getString("reply_date"));
					companyreviewreply.setAnswerBy(rs.getInt("answer_by"));
					companyreviewreply.setIsApproved(rs.getInt("is_approved"));
					companyreviewreply.setApprovedBy(rs.getLong("approved_by"));
					companyreviewreply.setPersonalImagePath(rs.getString("personal_image_path"));

					listCompanyReviewReply.add(companyreviewreply);
				}
				// 1 means the query completed, including when it found no approved replies.
				uid = 1;
	
			}
		} catch (Exception ex) {
			logger.error("CompanyReviewReplyModelSQL.selectAllReviewReplyByListReviewId : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;

	}


}
