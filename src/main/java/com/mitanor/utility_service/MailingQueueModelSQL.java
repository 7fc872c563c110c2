/*
 * Writes outgoing mail records into a per-company mailing_queue table, either one message or a
 * list, and returns the identity of the inserted row. getInstance hands out one shared instance.
 * Each insert gets its own connection from SQLConnFactory for the company id and binds 22
 * parameters in the statement's column order. It then reads the new key from the SCOPE_IDENTITY()
 * select chained into the same statement. An SQLException is logged rather than thrown, and the
 * result falls back to whatever id was last read, or -1.
 */
package com.mitanor.utility_service;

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

public class MailingQueueModelSQL implements MailingQueueModel {
    /**
     * Shared instance, built on the first getInstance call and returned to every later caller.
     */
    private static MailingQueueModelSQL _instance = null;

    /**
     * Lock held only while the shared instance is being created.
     */
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * The unlocked null test skips the lock once the instance exists. The second test inside the
     * lock stops a thread that waited on the lock from building another one.
     */
    public static MailingQueueModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new MailingQueueModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Inserts one message and returns its generated key. The result is -1 when no connection is
     * returned, the statement fails, or no row comes back.
     */
    @Override
    public int insert(String company_id, MailingQueue mailingqueue) {
        Connection connection = null;
        ResultSet rs = null;
		PreparedStatement cs = null;
        // Stays -1 unless the identity row is read below.
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                // SET NOCOUNT ON keeps SQL Server from reporting a row count for the insert, so
                // the first result executeQuery sees is the SCOPE_IDENTITY() row. The table name
                // is resolved per company by CommonService.getTableName.
                cs = connection.prepareStatement("SET NOCOUNT ON; " +
                        " insert into " + CommonService.getTableName(company_id, "mailing_queue") +
                        "( [email_from] " +
                        ",[email_to] " +
                        ",[full_name] " +
                        ",[cc] " +
                        ",[bcc] " +
                        ",[subject] " +
                        ",[message] " +
                        ",[attach] " +
                        ",[created_date] " +
                        ",[created_by_id] " +
                        ",[send_date] " +
                        ",[status] " +
                        ",[error_message] " +
                        ",[type] " +
                        ",[company_id] " +
                        ",[branch_id] " +
                        ",[state] " +
                        ",[importance] " +
                        ",[priority] " +
						",[notification_id] " +
						",[notification_assign_id] " +
						",[notification_by_email_id]) " +
						" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); " +
                        " SELECT SCOPE_IDENTITY() as result;");
                // count walks the parameter indexes 1 to 22 in the same order as the column list.
                // A new column needs its name, a '?' and a setter at the same position, or every
                // later value lands in the wrong column.
                int count = 1;
                cs.setString(count++, mailingqueue.getEmailFrom());
                cs.setString(count++, mailingqueue.getEmailTo());
                cs.setString(count++, mailingqueue.getFullName());
                cs.setString(count++, mailingqueue.getCc());
                cs.setString(count++, mailingqueue.getBcc());
                cs.setString(count++, mailingqueue.getSubject());
				cs.setString(count++, mailingqueue.getMessage());
				cs.setString(count++, mailingqueue.getAttach());
                cs.setString(count++, mailingqueue.getCreatedDate());
                cs.setLong(count++, mailingqueue.getCreatedById());
				// send_date is always stored as SQL NULL here, and error_message as an empty
				// string, whatever the MailingQueue holds.
				cs.setString(count++, null);
                cs.setInt(count++, mailingqueue.getStatus());
                cs.setString(count++, "");
				cs.setString(count++, mailingqueue.getType());
				cs.setLong(count++, mailingqueue.getCompanyId());
                cs.setLong(count++, mailingqueue.getBranchId());
				cs.setString(count++, mailingqueue.getState());
				cs.setInt(count++, mailingqueue.getImportance());
				cs.setInt(count++, mailingqueue.getPriority());
				// notification_id, notification_assign_id and notification_by_email_id are always
				// written as 0 by this method.
				cs.setLong(count++, 0);
                cs.setLong(count++, 0);
                cs.setLong(count++, 0);

                rs = cs.executeQuery();

                if (rs.next()) {
                    // SCOPE_IDENTITY() comes back as a numeric value and is read here as an int.
                    uid = rs.getInt(1);
                }
            }

        } catch (SQLException ex) {
            logger.error("MailingQueueModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Closed in reverse order of opening. Any of them can still be null when the
            // connection or prepare step did not complete.
            SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Inserts each list element with one reused prepared statement, executing it once per element.
     * The return value is the key of the last row whose identity was read. An empty list returns
     * -1. If an SQLException stops the loop at the third element, the key from the second is
     * returned and the earlier rows are not undone here.
     */
    @Override
    public int insert(String company_id, List<MailingQueue> list) {
        Connection connection = null;
        ResultSet rs = null;
		PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; " +
                        " insert into " + CommonService.getTableName(company_id, "mailing_queue") +
                        "( [email_from] " +
                        ",[email_to] " +
                        ",[full_name] " +
                        ",[cc] " +
                        ",[bcc] " +
                        ",[subject] " +
                        ",[message] " +
                        ",[attach] " +
                        ",[created_date] " +
                        ",[created_by_id] " +
                        ",[send_date] " +
                        ",[status] " +
                        ",[error_message] " +
                        ",[type] " +
                        ",[company_id] " +
                        ",[branch_id] " +
                        ",[state] " +
                        ",[importance] " +
                        ",[priority] " +
						",[notification_id] " +
						",[notification_assign_id] " +
						",[notification_by_email_id]) " +
						" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); " +
                        " SELECT SCOPE_IDENTITY() as result;");

                // Parameters persist between executions, so every index is set again on each pass
                // to avoid carrying values over.
                for (int i = 0; i < list.size(); i++) {
                    MailingQueue mailingqueue = list.get(i);

                    int count = 1;
                    cs.setString(count++, mailingqueue.getEmailFrom());
                    cs.setString(count++, mailingqueue.getEmailTo());
                    cs.setString(count++, mailingqueue.getFullName());
                    cs.setString(count++, mailingqueue.getCc());
                    cs.setString(count++, mailingqueue.getBcc());
                    cs.setString(count++, mailingqueue.getSubject());
                    cs.setString(count++, mailingqueue.getMessage());
                    cs.setString(count++, mailingqueue.getAttach());
                    cs.setString(count++, mailingqueue.getCreatedDate());
                    cs.setLong(count++, mailingqueue.getCreatedById());
					cs.setString(count++, null);
                    cs.setInt(count++, mailingqueue.getStatus());
                    cs.setString(count++, "");
                    cs.setString(count++, mailingqueue.getType());
                    cs.setLong(count++, mailingqueue.getCompanyId());
					cs.setLong(count++, mailingqueue.getBranchId());
                    cs.setString(count++, mailingqueue.getState());
                    cs.setInt(count++, mailingqueue.getImportance());
                    cs.setInt(count++, mailingqueue.getPriority());
					cs.setLong(count++, 0);
					cs.setLong(count++, 0);
                    cs.setLong(count++, 0);

                    // Each execution yields a new identity row. uid is overwritten each time, so
                    // with three elements it ends as the third row's key.
                    rs = cs.executeQuery();
                    if (rs.next()) {
                        uid = rs.getInt(1);
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("MailingQueueModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

   
}
