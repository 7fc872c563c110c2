/*
 * Stores and reads credit memo comments in a per-company SQL Server table, using one short-lived
 * connection per call. Each method gets a connection for the company from SQLConnFactory and
 * builds its statement against the table name CommonService resolves for that company. It then
 * binds the parameters, reads only the result it needs, and closes the result set, statement and
 * connection in finally. Results come back as ints: -1 means failure or no match, a positive value
 * means success, and reads fill objects or lists the caller passes in. Inserting a comment flagged
 * for customer notification also sends a notification once the row has an id.
 */
package com.mitanor.credit_memo;

import com.mitanor.common.CommonService;
import com.mitanor.common.OrderNotification;
import com.mitanor.common.UtilityConvert;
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

// all sql
public class SalesCreditMemoCommentModelSQL implements SalesCreditMemoCommentModel {
	/**
	 * Single shared instance, created lazily by getInstance under createLock_; the lock guards
	 * only creation, so later calls read the field without locking.
	 */
	private static SalesCreditMemoCommentModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * The outer null test skips the lock once the instance exists, and the inner test stops two
	 * threads that both saw null from each building an instance.
	 */
	public static SalesCreditMemoCommentModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new SalesCreditMemoCommentModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	protected final Logger logger = Logger.getLogger(getClass());

	// insert sales_credit_memo_comment
	@Override
	public int insert(String company_id, String language_id, SalesCreditMemoComment salescreditmemocomment) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			// check notification
			boolean notified = UtilityConvert.ConvertBoolean(salescreditmemocomment.getIsCustomerNotified());
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses the insert's row-count message, so the first result the
			// driver sees is the SCOPE_IDENTITY select, and that is what lets executeQuery read
			// the new id generated in this batch's scope.
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "
					+ CommonService.getTableName(company_id, "sales_credit_memo_comment")
					+ "([sales_credit_memo_id] ,[order_id] ,[created_date] ,[comment] ,[is_customer_notified] ,[is_visible_on_front]) "
					+ " values (?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");

			// Parameters are bound by a running index in the same order as the column list, so
			// adding or reordering a column means changing both together.
			int count = 1;
			cs.setLong(count++, salescreditmemocomment.getSalesCreditMemoId());
			cs.setLong(count++, salescreditmemocomment.getOrderId());
			cs.setString(count++, salescreditmemocomment.getCreatedDate());
			cs.setString(count++, salescreditmemocomment.getComment());
			cs.setBoolean(count++, notified);
			cs.setBoolean(count++, salescreditmemocomment.getIsVisibleOnFront());
			rs = cs.executeQuery();
			// Example: if the table hands out identity 42 and notified is true, uid becomes 42 and
			// the notification is sent; with notified false, uid is still 42 and nothing is sent.
			if (rs.next()) {
				uid = rs.getInt(1);
				if (uid > 0 && notified) {
					// notify the customer about the new comment
					OrderNotification.getInstance().creditmemoCommentNotification(company_id, language_id,
							salescreditmemocomment);
				}
			}

		} catch (SQLException ex) {
			logger.error("SalesCreditMemoCommentModelSQL.insert : " + ex.getMessage(), ex);
			// The finally block still runs after this return, so resources are closed on the
			// failure path too.
			return uid;
		} finally {
			// Closed in reverse order of opening: result set, statement, then connection.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	// update sales_credit_memo_comment with sales_credit_memo_comment_id
	@Override
	public int updateByID(String company_id, SalesCreditMemoComment salescreditmemocomment) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; update "
					+ CommonService.getTableName(company_id, "sales_credit_memo_comment")
					+ " set [sales_credit_memo_id] = ? ,[order_id] = ? ,[created_date] = ? ,[comment] = ? ,[is_customer_notified] = ? ,[is_visible_on_front] = ? where sales_credit_memo_comment_id = ? ; SELECT 1 as result;");

			int count = 1;
			cs.setLong(count++, salescreditmemocomment.getSalesCreditMemoId());
			cs.setLong(count++, salescreditmemocomment.getOrderId());
			cs.setString(count++, salescreditmemocomment.getCreatedDate());
			cs.setString(count++, salescreditmemocomment.getComment());
			// Unlike insert, the notified value is bound as read from the object, with no
			// conversion, and no notification is sent.
			cs.setBoolean(count++, salescreditmemocomment.getIsCustomerNotified());
			cs.setBoolean(count++, salescreditmemocomment.getIsVisibleOnFront());
			cs.setLong(count++, salescreditmemocomment.getSalesCreditMemoCommentId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("SalesCreditMemoCommentModelSQL.updateByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	// deleteByID sales_credit_memo_comment
	@Override
	public int deleteByID(String company_id, String sales_credit_memo_comment_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; delete "
					+ CommonService.getTableName(company_id, "sales_credit_memo_comment")
					+ " where [sales_credit_memo_comment_id] = ? ; SELECT 1 as result;");
			cs.setString(1, sales_credit_memo_comment_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("SalesCreditMemoCommentModelSQL.deleteByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	// select sales_credit_memo_comment with sales_credit_memo_comment_id
	@Override
	public int selectByID(String company_id, String sales_credit_memo_comment_id,
			SalesCreditMemoComment salescreditmemocomment) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
					+ CommonService.getTableName(company_id, "sales_credit_memo_comment")
					+ " where [sales_credit_memo_comment_id] = ?");

			cs.setString(1, sales_credit_memo_comment_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				// Columns are read by name, so the column order that select * returns does not
				// matter.
				salescreditmemocomment.setSalesCreditMemoCommentId(rs.getLong("sales_credit_memo_comment_id"));
				salescreditmemocomment.setSalesCreditMemoId(rs.getLong("sales_credit_memo_id"));
				salescreditmemocomment.setOrderId(rs.getLong("order_id"));
				salescreditmemocomment.setCreatedDate(rs.getString("created_date"));
				salescreditmemocomment.setComment(rs.getString("comment"));
				salescreditmemocomment.setIsCustomerNotified(rs.getBoolean("is_customer_notified"));
				salescreditmemocomment.setIsVisibleOnFront(rs.getBoolean("is_visible_on_front"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("SalesCreditMemoCommentModelSQL.selectByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	// select All sales_credit_memo_comment
	@Override
	public int selectAll(String company_id, String order_id, String sales_credit_memo_id,
			List<SalesCreditMemoComment> listSalesCreditMemoComment) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);

			cs = connection.prepareStatement(
					"SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "sales_credit_memo_comment")
							+ " where order_id = ? and sales_credit_memo_id=? ");
			cs.setString(1, order_id);
			cs.setString(2, sales_credit_memo_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				SalesCreditMemoComment salescreditmemocomment = new SalesCreditMemoComment();
				salescreditmemocomment.setSalesCreditMemoCommentId(rs.getLong("sales_credit_memo_comment_id"));
				salescreditmemocomment.setSalesCreditMemoId(rs.getLong("sales_credit_memo_id"));
				salescreditmemocomment.setOrderId(rs.getLong("order_id"));
				salescreditmemocomment.setCreatedDate(rs.getString("created_date"));
				salescreditmemocomment.setComment(rs.getString("comment"));
				salescreditmemocomment.setIsCustomerNotified(rs.getBoolean("is_customer_notified"));
				salescreditmemocomment.setIsVisibleOnFront(rs.getBoolean("is_visible_on_front"));
				listSalesCreditMemoComment.add(salescreditmemocomment);
			}
			// Set only after the loop finishes, so an empty result still counts as success with
			// nothing appended.
			uid = 1;
		} catch (Exception ex) {
			logger.error("SalesCreditMemoCommentModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	// select All sales_credit_memo_comment
	@Override
	public int selectAll(String company_id, String order_id, List<SalesCreditMemoComment> listSalesCreditMemoComment) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);

			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
					+ CommonService.getTableName(company_id, "sales_credit_memo_comment") + " where order_id=? ");
			cs.setString(1, order_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				SalesCreditMemoComment salescreditmemocomment = new SalesCreditMemoComment();
				salescreditmemocomment.setSalesCreditMemoCommentId(rs.getLong("sales_credit_memo_comment_id"));
				salescreditmemocomment.setSalesCreditMemoId(rs.getLong("sales_credit_memo_id"));
				salescreditmemocomment.setOrderId(rs.getLong("order_id"));
				salescreditmemocomment.setCreatedDate(rs.getString("created_date"));
				salescreditmemocomment.setComment(rs.getString("comment"));
				salescreditmemocomment.setIsCustomerNotified(rs.getBoolean("is_customer_notified"));
				salescreditmemocomment.setIsVisibleOnFront(rs.getBoolean("is_visible_on_front"));
				listSalesCreditMemoComment.add(salescreditmemocomment);
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("SalesCreditMemoCommentModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

}
