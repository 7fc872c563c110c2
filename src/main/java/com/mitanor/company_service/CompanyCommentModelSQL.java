/*
 * Stores and reads company comments in a per-company SQL Server table, whose name comes from
 * CommonService.getTableName and whose connection comes from SQLConnFactory for that company. Each
 * write method runs one batch whose trailing SELECT yields the new id or 1. It then recomputes the
 * rounded average of approved star rates and, after the connection is released, pushes that figure
 * to a live service. Read methods load comment rows, then attach avatar paths from the customers
 * model and replies from the reply model, matching them to comments by id in memory. Every public
 * method returns -1 when no connection is obtained.
 */
package com.mitanor.company_service;

import com.mitanor.common.APIGetLiveService;
import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.customer_service.Customers;
import com.mitanor.customer_service.CustomersModel;
import com.mitanor.customer_service.CustomersModelFactory;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * The CompanyCommentModelSQL class implements CompanyCommentModel on MSSQL
 */
@SuppressWarnings("Duplicates")
public class CompanyCommentModelSQL implements CompanyCommentModel {

    /**
     * Static Instance.
     */
    private static CompanyCommentModelSQL _instance = null; // singleton
    /**
     * Guards only the creation of the shared instance; once _instance is set, getInstance returns
     * it without touching this lock.
     */
    private static final Lock createLock_ = new ReentrantLock();

    /**
     * Define Logger.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Lazily builds the single shared model. The outer null test lets calls after creation skip
     * locking. The inner test, repeated under the lock, stops a thread that waited on the lock
     * from building a second instance after the first one finished. The unlock sits in finally, so
     * an exception during construction cannot leave the lock held.
     */
    public static CompanyCommentModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CompanyCommentModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Sends the recomputed company average to the live service under the "company" and
     * "comment_star_rate" pair. Every exception is logged and swallowed, so callers never learn
     * whether the push arrived, and their own return values do not depend on it.
     */
    private void updateCompanyCommentStarRate(String company_id, double star_rate) {
        try {
            // The JSON is assembled by concatenation, with company_id placed without quotes. For
            // company_id "12" and star_rate 4.7 the body is
            // {"company":{"company_id":12,"company_star_rate":4.7}}. String.valueOf gives the Java
            // text form of the double, so 4.0 is sent as 4.0, not 4.
            String dt = "{\"company\":{\"company_id\":" + company_id + ",\"company_star_rate\":" + String.valueOf(star_rate) + "}}";
            StringBuilder res = new StringBuilder();
            // Whatever the service writes into res is not read here, so the outcome of the call is
            // only visible in the log when it throws.
            APIGetLiveService.getInstance().getProcessLiveService("company", "comment_star_rate", dt, res);
        } catch (Exception ex) {
            logger.error("CompanyCommentModelSQL.updateCompanyCommentStarRate : " + ex.getMessage(), ex);
        }
    }

    /**
     * Adds one comment row and returns the identity value the database assigned to it, or -1 when
     * no connection is obtained or the insert fails. comment_date always comes from the current
     * clock, never from the passed object. Only an approved new row triggers the
     * recompute-and-push of the company average.
     */
    @Override
    public int insert(String company_id, CompanyComment companycomment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        String sql = "";
        double star_rate = 0.0;
        boolean star_rate_read = false;
        try {
            // The formatter is built on each call and formats with the JVM's default time zone;
            // that text is what gets stored as comment_date.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String current_date = dateFormat.format(new Date());

            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                // SET NOCOUNT ON suppresses the insert's row-count message, so executeQuery
                // receives the SCOPE_IDENTITY select as its first result. SCOPE_IDENTITY returns
                // the id generated within this batch's scope, so inserts made by other sessions at
                // the same moment do not leak into the value.
                sql = " SET NOCOUNT ON; "
                        + " insert into " + CommonService.getTableName(company_id, "company_comment")
                        + "("
                        + "[comment_by_id] ,"
                        + "[comment_by_name] ,"
                        + "[branch_id] ,"
                        + "[star_rate] ,"
                        + "[subject] ,"
                        + "[comment] ,"
                        + "[comment_date] ,"
                        + "[is_show_listing] ,"
                        + "[is_approved] ,"
                        + "[approved_by] ,"
                        + "[position]"
                        + ")"
                        + " values "
                        + "(?,?,?,?,?,?,?,?,?,?,?);"
                        + " SELECT SCOPE_IDENTITY() as result;";
                cs = connection.prepareStatement(sql);
                // Placeholders are filled by a running index starting at 1. The setter order below
                // must therefore match the column order of the insert list: eleven columns, eleven
                // values.
                int count = 1;
                cs.setLong(count++, companycomment.getCommentById());
                cs.setString(count++, UtilityConvert.ConvertString(companycomment.getCommentByName()));
                cs.setLong(count++, companycomment.getBranchId());
                cs.setDouble(count++, companycomment.getStarRate());
                cs.setString(count++, UtilityConvert.ConvertString(companycomment.getSubject()));
                cs.setString(count++, UtilityConvert.ConvertString(companycomment.getComment()));
                // The formatted string is bound as text, not as a timestamp, and the server
                // converts it to the column type.
                cs.setString(count++, current_date);
                cs.setInt(count++, companycomment.getIsShowListing());
                cs.setInt(count++, companycomment.getIsApproved());
                cs.setLong(count++, companycomment.getApprovedBy());
                cs.setInt(count++, companycomment.getPosition());
                rs = cs.executeQuery();
                if (rs.next()) {
                    // SCOPE_IDENTITY comes back as a numeric value and is read as int. A value of
                    // 0 or less skips the recompute even if the row is approved.
                    uid = rs.getInt(1);
                    // The company average is recomputed only when the row was inserted and is
                    // approved. In every other case nothing is sent by
                    // updateCompanyCommentStarRate after the finally block.
                    if (uid > 0 && companycomment.getIsApproved() == 1) {
                        // Get Star Rate
                        sql = "SET NOCOUNT ON; select ROUND(sum(star_rate) / count(company_comment_id),1) as star_rate from " + CommonService.getTableName(company_id, "company_comment") + " where is_approved = 1 ";
                        // The insert statement is closed before the variable is reused for the
                        // average query.
                        SQLConnFactory.safeClose(cs);
                        // Averages star_rate over every approved row in the company's table, not
                        // just this branch, rounded to one decimal. For example, approved rates
                        // 4.5, 4.5 and 5.0 give 14.0 / 3 = 4.666…, which ROUND turns into 4.7.
                        cs = connection.prepareStatement(sql);
                        rs = cs.executeQuery();
                        if (rs.next()) {
                            star_rate = rs.getDouble(1);
                            // The flag, not the value, decides whether the push runs, so an
                            // average that reads as 0.0 is still sent.
                            star_rate_read = true;
                            SQLConnFactory.safeClose(rs);
                            SQLConnFactory.safeClose(cs);
                            // Resources are released as soon as the figure is read; the finally
                            // block below passes the same objects to the close helper once more.
                            SQLConnFactory.safeClose(connection);
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            // If the insert succeeded but the average query throws, uid already holds the new id
            // and is returned. star_rate_read stays false, so nothing is pushed.
            logger.error("CompanyCommentModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Runs on every path, including the no-connection one where all three variables are
            // still null.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // Runs after the connection is released, and only when the average was read. Any failure
        // inside it is only logged, so the returned id never depends on it.
        if (star_rate_read) {
            updateCompanyCommentStarRate(company_id, star_rate);
        }
        // -1 means no connection or a failure before the identity was read; any other value is
        // what SCOPE_IDENTITY returned.
        return uid;
    }

    /**
     * Overwrites every editable column of the row named by getCompanyCommentId with the passed
     * object's values, including comment_date, which here comes from the object rather than the
     * clock. The trailing SELECT 1 yields 1 once the batch runs, so the return is 1 even when no
     * row has that id. It is -1 only when no connection is obtained or the batch fails before the
     * select is read.
     */
    @Override
    public int updateByID(String company_id, CompanyComment companycomment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        String sql = "";
        double star_rate = 0.0;
        boolean star_rate_read = false;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                // The where clause uses the twelfth placeholder; the eleven set-list placeholders
                // must stay in the same order as the setters below.
                sql = "SET NOCOUNT ON ; "
                        + " update " + CommonService.getTableName(company_id, "company_comment") + " set "
                        + " [comment_by_id] = ? ,"
                        + " [comment_by_name] = ? ,"
                        + " [branch_id] = ? ,"
                        + " [star_rate] = ? ,"
                        + " [subject] = ? ,"
                        + " [comment] = ? ,"
                        + " [comment_date] = ? ,"
                        + " [is_show_listing] = ? ,"
                        + " [is_approved] = ? ,"
                        + " [approved_by] = ? ,"
                        + " [position] = ? "
                        + " where company_comment_id = ? ;"
                        + " SELECT 1 as result;";
                cs = connection.prepareStatement(sql);
                int count = 1;
                cs.setLong(count++, companycomment.getCommentById());
                cs.setString(count++, UtilityConvert.ConvertString(companycomment.getCommentByName()));
                cs.setLong(count++, companycomment.getBranchId());
                cs.setDouble(count++, companycomment.getStarRate());
                cs.setString(count++, UtilityConvert.ConvertString(companycomment.getSubject()));
                cs.setString(count++, UtilityConvert.ConvertString(companycomment.getComment()));
                // Bound from the object, not the clock, so an edit keeps whatever date string the
                // caller supplies.
                cs.setString(count++, companycomment.getCommentDate());
                cs.setInt(count++, companycomment.getIsShowListing());
                cs.setInt(count++, companycomment.getIsApproved());
                cs.setLong(count++, companycomment.getApprovedBy());
                cs.setInt(count++, companycomment.getPosition());
                // The row key is bound last because the where clause follows the set list in the
                // batch.
                cs.setLong(count++, companycomment.getCompanyCommentId());
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                    // The average is recomputed whether or not the row is approved, since this
                    // update may clear is_approved.
                    if (uid > 0) {
                        // Get Star Rate
                        sql = "SET NOCOUNT ON; select ROUND(sum(star_rate) / count(company_comment_id),1) as star_rate from " + CommonService.getTableName(company_id, "company_comment") + " where is_approved = 1 ";
                        // The average query runs on the same connection right after the update, so
                        // this row's new rate and approval are already counted in it.
                        cs = connection.prepareStatement(sql);
                        rs = cs.executeQuery();
                        if (rs.next()) {
                            star_rate = rs.getDouble(1);
                            star_rate_read = true;
                            SQLConnFactory.safeClose(rs);
                            SQLConnFactory.safeClose(cs);
                            SQLConnFactory.safeClose(connection);
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            // A failure in the average query after the update leaves uid at 1, so the caller sees
            // success while no push happens.
            logger.error("CompanyCommentModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // The push happens only when the average was actually read, and only after the finally
        // block has released the connection.
        if (star_rate_read) {
            updateCompanyCommentStarRate(company_id, star_rate);
        }
        return uid;
    }

    /**
     * Changes only is_approved and approved_by of one row, leaving rating and text as they are,
     * then recomputes the average. Approving or unapproving a row changes which rates count.
     * Returns 1 once the batch runs, even if no row matched, and -1 on no connection or failure.
     */
    @Override
    public int updateStatusByID(String company_id, CompanyComment companycomment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        String sql = "";
        double star_rate = 0.0;
        boolean star_rate_read = false;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                sql = "SET NOCOUNT ON ; "
                        + " update " + CommonService.getTableName(company_id, "company_comment") + " set "
                        + " [is_approved] = ? ,"
                        + " [approved_by] = ? "
                        + " where company_comment_id = ? ;"
                        + " SELECT 1 as result;";
                cs = connection.prepareStatement(sql);
                int count = 1;
                // Three placeholders in statement order: the approval flag, the approver, then the
                // row key for the where clause.
                cs.setInt(count++, companycomment.getIsApproved());
                cs.setLong(count++, companycomment.getApprovedBy());
                cs.setLong(count++, companycomment.getCompanyCommentId());
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                    if (uid > 0) {
                        // Get Star Rate
                        sql = "SET NOCOUNT ON; select ROUND(sum(star_rate) / count(company_comment_id),1) as star_rate from " + CommonService.getTableName(company_id, "company_comment") + " where is_approved = 1 ";
                        // Recomputed after every status change, so a row leaving the approved set
                        // drops out of the average pushed below.
                        cs = connection.prepareStatement(sql);
                        rs = cs.executeQuery();
                        if (rs.next()) {
                            star_rate = rs.getDouble(1);
                            star_rate_read = true;
                            SQLConnFactory.safeClose(rs);
                            SQLConnFactory.safeClose(cs);
                            SQLConnFactory.safeClose(connection);
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("CompanyCommentModelSQL.updateStatusByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        if (star_rate_read) {
            updateCompanyCommentStarRate(company_id, star_rate);
        }
        return uid;
    }

    /**
     * Changes only star_rate and approved_by of one row, leaving is_approved untouched. The new
     * rate therefore moves the pushed average only if the row is already approved. Returns 1 once
     * the batch runs, even if nothing matched, and -1 on no connection or failure.
     */
    @Override
    public int updateRateByID(String company_id, CompanyComment companycomment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        String sql = "";
        double star_rate = 0.0;
        boolean star_rate_read = false;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                sql = "SET NOCOUNT ON ; "
                        + " update " + CommonService.getTableName(company_id, "company_comment") + " set "
                        + " [star_rate] = ? ,"
                        + " [approved_by] = ? "
                        + " where company_comment_id = ? ;"
                        + " SELECT 1 as result;";
                cs = connection.prepareStatement(sql);
                int count = 1;
                // The setter order follows the set list, with the row key bound last for the where
                // clause.
                cs.setDouble(count++, companycomment.getStarRate());
                cs.setLong(count++, companycomment.getApprovedBy());
                cs.setLong(count++, companycomment.getCompanyCommentId());
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                    if (uid > 0) {
                        // Get Star Rate
                        sql = "SET NOCOUNT ON; select ROUND(sum(star_rate) / count(company_comment_id),1) as star_rate from " + CommonService.getTableName(company_id, "company_comment") + " where is_approved = 1 ";
                        // The query runs even when the edited row is unapproved; the average is
                        // then unchanged but is still pushed.
                        cs = connection.prepareStatement(sql);
                        rs = cs.executeQuery();
                        if (rs.next()) {
                            star_rate = rs.getDouble(1);
                            star_rate_read = true;
                            SQLConnFactory.safeClose(rs);
                            SQLConnFactory.safeClose(cs);
                            SQLConnFactory.safeClose(connection);
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("CompanyCommentModelSQL.updateRateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        if (star_rate_read) {
            updateCompanyCommentStarRate(company_id, star_rate);
        }
        return uid;
    }

    /**
     * Removes one comment together with its replies in a single batch, then recomputes and pushes
     * the average. Unlike the update methods, the average query does not test uid; it runs
     * whenever the batch's SELECT 1 row is read. The id arrives as a string and is bound as text.
     * Returns 1 once the batch runs even if nothing matched, and -1 on no connection or failure.
     */
    @Override
    public int deleteByID(String company_id, String company_comment_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        String sql = "";
        double star_rate = 0.0;
        boolean star_rate_read = false;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                // Replies are deleted before their comment, so no reply row is left pointing at a
                // comment id that no longer exists.
                sql = "SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "company_comment_reply") + " where [company_comment_id] = ? ;"
                        + "delete " + CommonService.getTableName(company_id, "company_comment") + " where [company_comment_id] = ? ;"
                        + " SELECT 1 as result;";
                cs = connection.prepareStatement(sql);
                // The same id fills both placeholders, one for each delete.
                cs.setString(1, company_comment_id);
                cs.setString(2, company_comment_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);

                    // Get Star Rate
                    sql = "SET NOCOUNT ON; select ROUND(sum(star_rate) / count(company_comment_id),1) as star_rate from " + CommonService.getTableName(company_id, "company_comment") + " where is_approved = 1 ";
                    // Runs after both deletes on the same connection, so the removed row no longer
                    // counts toward the average.
                    cs = connection.prepareStatement(sql);
                    rs = cs.executeQuery();
                    if (rs.next()) {
                        star_rate = rs.getDouble(1);
                        star_rate_read = true;
                        SQLConnFactory.safeClose(rs);
                        SQLConnFactory.safeClose(cs);
                        SQLConnFactory.safeClose(connection);
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("CompanyCommentModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        if (star_rate_read) {
            updateCompanyCommentStarRate(company_id, star_rate);
        }
        return uid;
    }

    /**
     * Fills the caller's object with one comment row, its replies newest first, and the
     * commenter's avatar path. The return is 1 whenever a connection was obtained and the queries
     * ran, even when no row has that id, so a missing comment shows only as fields left as they
     * were. This method catches every Exception, not only SQLException, so a failure in the avatar
     * lookup is logged and the return stays 1.
     */
    @Override
    public int selectByID(String company_id, String company_comment_id, CompanyComment companycomment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        String sql = "";
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                // Two selects go in one batch: the comment row, then its replies ordered by
                // descending reply id. The id is bound once for each select.
                sql = "SET NOCOUNT ON; "
                        + "select"
                        + " r.* from "
                        + CommonService.getTableName(company_id, "company_comment")
                        + " as r"
                        + " where r.[company_comment_id] = ? "
                        + " select r1.* from " + CommonService.getTableName(company_id, "company_comment_reply") + " as r1 where r1.[company_comment_id] = ? order by r1.company_comment_reply_id desc ";
                cs = connection.prepareStatement(sql);
                cs.setString(1, company_comment_id);
                cs.setString(2, company_comment_id);
                // execute reports true when the first result is a result set, which with NOCOUNT
                // on is the comment select. On false, neither the row nor the replies are read,
                // yet uid still becomes 1 below.
                boolean kq = cs.execute();
                if (kq) {
                    rs = cs.getResultSet();
                    // Only the first row is read, since the where clause filters on the comment's
                    // key.
                    if (rs.next()) {
                        companycomment.setCompanyCommentId(rs.getLong("company_comment_id"));
                        companycomment.setCommentById(rs.getLong("comment_by_id"));
                        companycomment.setCommentByName(rs.getString("comment_by_name"));
                        companycomment.setBranchId(rs.getLong("branch_id"));
                        companycomment.setStarRate(rs.getDouble("star_rate"));
                        companycomment.setSubject(rs.getString("subject"));
                        companycomment.setComment(rs.getString("comment"));
                        companycomment.setCommentDate(rs.getString("comment_date"));
                        companycomment.setIsShowListing(rs.getInt("is_show_listing"));
                        companycomment.setIsApproved(rs.getInt("is_approved"));
                        companycomment.setApprovedBy(rs.getLong("approved_by"));
                        companycomment.setPosition(rs.getInt("position"));
                    }

                    // getMoreResults moves to the reply set and, by default, closes the comment
                    // result set.
                    kq = cs.getMoreResults();
                    if (kq) {
                        rs = cs.getResultSet();
                        List<CompanyCommentReply> reply_list = new ArrayList<>();
                        while (rs.next()) {
                            CompanyCommentReply companycommentreply = new CompanyCommentReply();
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
                            reply_list.add(companycommentreply);
                        }
                        // The reply list is set only when at least one reply was found, so a
                        // comment without replies keeps whatever list the object already held.
                        if (reply_list.size() > 0) {
                            companycomment.setListCompanyCommentReply(reply_list);
                        }

                    }
                }
                // Set before the avatar lookup, so nothing that follows, even an exception, turns
                // the result into -1.
                uid = 1;
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);

                // Uses the commenter id just loaded. If no row matched, it is whatever the
                // caller's object already held, so the lookup may still run.
                if (companycomment.getCommentById() > 0) {
                    CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
                    if (customer_model != null) {
                        List<Customers> list_obj = new ArrayList<>();
                        // The single commenter id is passed as a string; only the first customer
                        // returned is used.
                        int valid = customer_model.selectAllAvatar(String.valueOf(companycomment.getCommentById()), list_obj);
                        if (valid > 0 && list_obj.size() > 0) {
                            Customers obj = list_obj.get(0);
                            companycomment.setPersonalImagePath(obj.getPersonalImagePath());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            logger.error("CompanyCommentModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Builds the paged search batch. A ROW_NUMBER window over the filtered rows is cut to one
     * page, followed by a count query over the same condition that yields the page and row totals.
     * Both halves contain the condition text, so each of its placeholders appears twice and
     * callers must bind their parameters twice. The join refers to c.branch_id, so alias must be
     * "c", as both callers pass.
     */
    private String getSQLSearchCompanyComment(String company_id, String table_name, String alias, String order_column, String condition, String PageSize, String PageIndex) {
        // Pages are 1-based and the bounds exclusive. For example, PageIndex 3 with PageSize 10
        // gives Lower 20 and Upper 31, which keeps rows 21 through 30. Non-numeric text throws
        // NumberFormatException, which is not an SQLException and so leaves the calling method.
        int Lower = (Integer.parseInt(PageIndex) - 1) * Integer.parseInt(PageSize);
        int Upper = (Integer.parseInt(PageIndex) * Integer.parseInt(PageSize)) + 1;
        StringBuilder sql = new StringBuilder();

        sql.append("SET NOCOUNT ON ; ");
        // Makes the server read date strings, such as the bound comment_date limits, as
        // year-month-day.
        sql.append("set dateformat ymd ; ");
        sql.append("select t.* ");
        sql.append("from ");
        sql.append("( ");
        // Rows are numbered by descending order_column, so stt 1 is the newest comment when
        // comment_date is passed. star_rate is cast to decimal(18,1) so it comes back with one
        // decimal place.
        sql.append("select ROW_NUMBER() OVER (ORDER BY ").append(alias).append(".").append(order_column).append(" desc ) as stt, ")
                .append(alias).append(".").append("company_comment_id, ")
                .append(alias).append(".").append("comment_by_id,  ")
                .append(alias).append(".").append("comment_by_name,  ")
                .append(alias).append(".").append("branch_id,  ")
                .append("cast(").append(alias).append(".").append("star_rate as decimal(18,1)) as star_rate, ")
                .append(alias).append(".").append("subject, ")
                .append(alias).append(".").append("comment, ")
                .append(alias).append(".").append("comment_date, ")
                .append(alias).append(".").append("is_show_listing, ")
                .append(alias).append(".").append("is_approved, ")
                .append(alias).append(".").append("approved_by, ")
                .append(alias).append(".").append("position, ")
                .append("com.company_name as branch_name ");
        sql.append("from ").append(table_name).append(" as ").append(alias).append(" ");
        // The left join keeps comments whose branch_id matches no company row; their branch_name
        // is then null.
        sql.append("left join " + CommonService.getTableName(company_id, "company") + " as com on com.company_id = c.branch_id ");
        // An empty condition means no where clause, so every row of the table is paged.
        if (!condition.equals("")) {
            sql.append("where ").append(condition);
        }
        sql.append(") as t ");
        // stt is tested against the exclusive bounds computed above. A page beyond the last
        // returns no rows, but the totals query still runs.
        sql.append("where  t.stt > ").append(Lower).append(" and t.stt < ").append(Upper).append("; ");
        // Total pages is the matching row count divided by the page size, rounded up: 25 rows with
        // PageSize 10 give 2.5, so CEILING yields 3. PageSize is inserted as text. The count runs
        // on the bare table without the join, filtered by the same condition.
        sql.append("SELECT ").append("CEILING(CAST(count(").append(alias).append(".").append(order_column).append(") AS DECIMAL(18,2))/CAST(").append(PageSize).append(" AS DECIMAL(18,2))) as  Total_Pages ")
                .append(",COUNT(").append(alias).append(".").append(order_column).append(") as Total_Rows ");
        sql.append("FROM ").append(table_name).append(" as ").append(alias).append(" ");
        if (!condition.equals("")) {
            sql.append("where ").append(condition);
        }
        sql.append(";");
        return sql.toString();
    }

    /**
     * Joins the items' string forms with commas and no spaces. For example, [5, 9, 12] gives
     * "5,9,12", a single item gives just that item, and an empty list gives "". Callers pass it
     * both customer ids and comment ids.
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
     * Returns one page of comments matching the filled fields of obj, newest first, and writes the
     * page totals into page. Avatars are attached to comments and qualifying replies, and replies
     * are grouped under their comments. Each filter adds one clause and exactly one parameter, so
     * the parameter count decides whether the next clause needs a leading " and ". Returns 1 once
     * the queries run, whatever the enrichment lookups return, and -1 on no connection or SQL
     * failure.
     */
    @Override
    public int selectAllWeb(String company_id, CompanyComment obj, String page_size, String page_index, List<CompanyComment> list, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        String sql = "";
        try {

            StringBuilder sql_condition = new StringBuilder();
            ArrayList sql_parameter = new ArrayList();

            if (obj != null) {
                // Numeric filters apply only when greater than 0, so 0 means any value; a null obj
                // applies no filter at all.
                if (obj.getBranchId() > 0) {
                    sql_condition.append("c.branch_id = ? ");
                    sql_parameter.add(obj.getBranchId());
                }
                if (obj.getStarRate() > 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.star_rate = ? ");
                        sql_parameter.add(obj.getStarRate());
                    } else {
                        sql_condition.append("c.star_rate = ? ");
                        sql_parameter.add(obj.getStarRate());
                    }
                }
                // Text filters match anywhere in the column: a subject of "late" becomes the
                // pattern %late%. The caller's text is not escaped, so any % or _ in it keeps its
                // LIKE meaning.
                if (obj.getSubject() != null && !obj.getSubject().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.subject like ? ");
                        sql_parameter.add("%" + obj.getSubject() + "%");
                    } else {
                        sql_condition.append("c.subject like ? ");
                        sql_parameter.add("%" + obj.getSubject() + "%");
                    }
                }
                if (obj.getComment() != null && !obj.getComment().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.comment like ? ");
                        sql_parameter.add("%" + obj.getComment() + "%");
                    } else {
                        sql_condition.append("c.comment like ? ");
                        sql_parameter.add("%" + obj.getComment() + "%");
                    }
                }
                if (obj.getCommentDate() != null && !obj.getCommentDate().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.comment_date >= ? ");
                        sql_parameter.add(obj.getCommentDate());
                    } else {
                        sql_condition.append("c.comment_date >= ? ");
                        sql_parameter.add(obj.getCommentDate());
                    }
                }
                if (obj.getCommentDateTo() != null && !obj.getCommentDateTo().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.comment_date <= ? ");
                        // Appending the end-of-day time makes the upper bound include the whole
                        // last day, not only its midnight.
                        sql_parameter.add(obj.getCommentDateTo() + " 23:59:59.999");
                    } else {
                        sql_condition.append("c.comment_date <= ? ");
                        sql_parameter.add(obj.getCommentDateTo() + " 23:59:59.999");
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
                // Unlike the other numeric filters, 0 is a real value here and selects rows whose
                // is_approved is 0. A negative value such as -1 turns this filter off.
                if (obj.getIsApproved() >= 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.is_approved  = ? ");
                        sql_parameter.add(obj.getIsApproved());
                    } else {
                        sql_condition.append("c.is_approved = ? ");
                        sql_parameter.add(obj.getIsApproved());
                    }
                }
                if (obj.getCommentById() > 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.comment_by_id  = ? ");
                        sql_parameter.add(obj.getCommentById());
                    } else {
                        sql_condition.append("c.comment_by_id = ? ");
                        sql_parameter.add(obj.getCommentById());
                    }
                }
                if (obj.getCommentByName() != null && !obj.getCommentByName().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.comment_by_name like ? ");
                        sql_parameter.add("%" + obj.getCommentByName() + "%");
                    } else {
                        sql_condition.append("c.comment_by_name like ? ");
                        sql_parameter.add("%" + obj.getCommentByName() + "%");
                    }
                }
            }
            String condition = "";
            if (sql_parameter.size() > 0) {
                condition = sql_condition.toString();
            }
            String table = CommonService.getTableName(company_id, "company_comment");
            // comment_date is the ordering column, and "c" is the alias the builder's join relies
            // on.
            sql = getSQLSearchCompanyComment(company_id, table, "c", "comment_date", condition, page_size, page_index);

            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(sql);
                int count = 1;
                String v;
                // parameters are bound twice: once for the page query, once for the count query
                if (sql_parameter.size() > 0) {
                    for (int i = 0; i < sql_parameter.size(); i++) {
                        v = sql_parameter.get(i).toString();
                        // Every value is bound as text through toString: branch id 7 becomes "7"
                        // and star rate 4.5 becomes "4.5". The server converts each to its column
                        // type.
                        cs.setString(count++, v);
                    }

                    // The second pass continues the same index. With three filters, the page query
                    // takes indexes 1 to 3 and the count query 4 to 6.
                    for (int i = 0; i < sql_parameter.size(); i++) {
                        v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
                }
                ArrayList company_comment_list_id = new ArrayList();
                ArrayList list_customer_id = new ArrayList();
                // With NOCOUNT on, the first result is the page rows and the totals follow as the
                // second result.
                boolean results = cs.execute();
                if (results) {
                    rs = cs.getResultSet();

                    while (rs.next()) {
                        CompanyComment companycomment = new CompanyComment();
                        Long id = rs.getLong("company_comment_id");
                        Long customer_id = rs.getLong("comment_by_id");
                        companycomment.setCompanyCommentId(id);
                        companycomment.setCommentById(rs.getLong("comment_by_id"));
                        companycomment.setCommentByName(rs.getString("comment_by_name"));
                        companycomment.setBranchId(rs.getLong("branch_id"));
                        companycomment.setBranchName(rs.getString("branch_name"));
                        companycomment.setStarRate(rs.getDouble("star_rate"));
                        companycomment.setSubject(rs.getString("subject"));
                        companycomment.setComment(rs.getString("comment"));
                        companycomment.setCommentDate(rs.getString("comment_date"));
                        companycomment.setIsShowListing(rs.getInt("is_show_listing"));
                        companycomment.setIsApproved(rs.getInt("is_approved"));
                        companycomment.setApprovedBy(rs.getLong("approved_by"));
                        companycomment.setPosition(rs.getInt("position"));
                        company_comment_list_id.add(id);
                        // Commenter ids are de-duplicated with a linear contains check that keeps
                        // first-seen order, so each customer is looked up once.
                        if (!list_customer_id.contains(customer_id)) {
                            list_customer_id.add(customer_id);
                        }
                        list.add(companycomment);
                    }
                    results = cs.getMoreResults();
                    if (results) {
                        rs = cs.getResultSet();
                        while (rs.next()) {
                            // JDBC matches column labels without regard to case, so the builder's
                            // Total_Pages and Total_Rows are found under these lower-case names.
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                        }
                    }
                }
                // The connection is closed here; the avatar and reply lookups below go through
                // other models.
                uid = 1;
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);

                if (company_comment_list_id.size() > 0) {
                    List<Customers> list_customer = new ArrayList();
                    CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
                    if (customer_model != null) {
                        // uid temporarily holds the customer model's result and only gates the
                        // matching loop; it is reset to 1 further down.
                        uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
                        if (uid > 0 && list_customer.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                for (int j = 0; j < list_customer.size(); j++) {
                                    // Each comment is compared with each returned customer and
                                    // takes the image path of the customer whose id equals its
                                    // commenter id.
                                    if (list.get(i).getCommentById() == list_customer.get(j).getCustomerId()) {
                                        list.get(i).setPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                    }
                                }
                            }
                        }
                    }
                }

                if (company_comment_list_id.size() > 0) {
                    List<CompanyCommentReply> reply_list = new ArrayList();
                    CompanyCommentReplyModel company_comment_reply_model = CompanyCommentReplyModelFactory.getDaoSQL();
                    if (company_comment_reply_model != null) {
                        // All comment ids of the page are sent in one comma-joined string, so the
                        // replies for the whole page arrive in a single call.
                        int uid_temp = company_comment_reply_model.selectAllCommentReplyByListCommentId(company_id, getListCustomerId(company_comment_list_id), reply_list);
                        if (uid_temp > 0) {
                            list_customer_id = new ArrayList();

                            for (int j = 0; j < reply_list.size(); j++) {
                                CompanyCommentReply obj_comment_reply = reply_list.get(j);
                                // Only replies whose getAnswerBy() is 0 and whose image path is
                                // still empty add their author ids to the second avatar lookup;
                                // the others keep the path they came with.
                                if (obj_comment_reply.getAnswerBy() == 0 && obj_comment_reply.getPersonalImagePath().equals("")) {
                                    Long id = obj_comment_reply.getReplyById();
                                    if (!list_customer_id.contains(id)) {
                                        list_customer_id.add(id);
                                    }
                                }
                            }

                            if (list_customer_id.size() > 0) {
                                List<Customers> list_customer = new ArrayList();
                                CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
                                if (customer_model != null) {
                                    uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
                                    if (uid > 0 && list_customer.size() > 0) {
                                        for (int i = 0; i < reply_list.size(); i++) {
                                            for (int j = 0; j < list_customer.size(); j++) {
                                                if (reply_list.get(i).getReplyById() == list_customer.get(j).getCustomerId()) {
                                                    reply_list.get(i).setPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Groups replies under their comment by id, keeping the order of
                            // reply_list. Each comment with at least one reply gets a fresh list;
                            // comments without replies get none.
                            for (int i = 0; i < list.size(); i++) {
                                Long company_comment_id = list.get(i).getCompanyCommentId();
                                List<CompanyCommentReply> reply_list_temp = new ArrayList();
                                for (int j = 0; j < reply_list.size(); j++) {
                                    if (company_comment_id == reply_list.get(j).getCompanyCommentId()) {
                                        reply_list_temp.add(reply_list.get(j));
                                    }
                                }
                                if (reply_list_temp.size() > 0) {
                                    list.get(i).setListCompanyCommentReply(reply_list_temp);
                                }
                            }
                        }
                    }
                }

                // Returns 1 whatever the avatar and reply lookups above returned.
                uid = 1;

            }
        } catch (SQLException ex) {
            logger.error("CompanyCommentModelSQL.selectAllWeb : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Follows the same flow as selectAllWeb but with a narrower filter set. There is no
     * is_approved and no comment_by_name filter, so approved and unapproved comments are both
     * returned whatever obj holds. Page bounds, double binding, and the avatar and reply
     * enrichment behave as in the web version. The result is 1 once the queries run and -1 on no
     * connection or SQL failure.
     */
    @Override
    public int selectAllMobile(String company_id, CompanyComment obj, String page_size, String page_index, List<CompanyComment> list, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        String sql = "";
        try {

            StringBuilder sql_condition = new StringBuilder();
            ArrayList sql_parameter = new ArrayList();

            if (obj != null) {
                // Numeric filters apply only when greater than 0, so 0 leaves that column
                // unrestricted.
                if (obj.getBranchId() > 0) {
                    sql_condition.append("c.branch_id = ? ");
                    sql_parameter.add(obj.getBranchId());
                }
                if (obj.getStarRate() > 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.star_rate = ? ");
                        sql_parameter.add(obj.getStarRate());
                    } else {
                        sql_condition.append("c.star_rate = ? ");
                        sql_parameter.add(obj.getStarRate());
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
                if (obj.getComment() != null && !obj.getComment().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.comment like ? ");
                        sql_parameter.add("%" + obj.getComment() + "%");
                    } else {
                        sql_condition.append("c.comment like ? ");
                        sql_parameter.add("%" + obj.getComment() + "%");
                    }
                }
                if (obj.getCommentDate() != null && !obj.getCommentDate().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.comment_date >= ? ");
                        sql_parameter.add(obj.getCommentDate());
                    } else {
                        sql_condition.append("c.comment_date >= ? ");
                        sql_parameter.add(obj.getCommentDate());
                    }
                }
                // The end-of-day time widens the upper bound to cover the whole last day.
                if (obj.getCommentDateTo() != null && !obj.getCommentDateTo().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.comment_date <= ? ");
                        sql_parameter.add(obj.getCommentDateTo() + " 23:59:59.999");
                    } else {
                        sql_condition.append("c.comment_date <= ? ");
                        sql_parameter.add(obj.getCommentDateTo() + " 23:59:59.999");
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
                if (obj.getCommentById() > 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.comment_by_id = ? ");
                        sql_parameter.add(obj.getCommentById());
                    } else {
                        sql_condition.append(" c.comment_by_id = ? ");
                        sql_parameter.add(obj.getCommentById());
                    }
                }
            }
            String condition = "";
            if (sql_parameter.size() > 0) {
                condition = sql_condition.toString();
            }
            String table = CommonService.getTableName(company_id, "company_comment");
            sql = getSQLSearchCompanyComment(company_id, table, "c", "comment_date", condition, page_size, page_index);

            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                // The same batch as the web list, so every parameter must again fill both the page
                // and count halves.
                cs = connection.prepareStatement(sql);
                int count = 1;
                String v;
                // parameters are bound twice: once for the page query, once for the count query
                if (sql_parameter.size() > 0) {
                    for (int i = 0; i < sql_parameter.size(); i++) {
                        v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }

                    for (int i = 0; i < sql_parameter.size(); i++) {
                        v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
                }
                ArrayList company_comment_list_id = new ArrayList();
                ArrayList list_customer_id = new ArrayList();
                boolean results = cs.execute();
                if (results) {
                    rs = cs.getResultSet();

                    // Each row becomes a new comment object, and its commenter id is collected
                    // once for the avatar lookup.
                    while (rs.next()) {
                        CompanyComment companycomment = new CompanyComment();
                        Long id = rs.getLong("company_comment_id");
                        Long customer_id = rs.getLong("comment_by_id");
                        companycomment.setCompanyCommentId(id);
                        companycomment.setCommentById(rs.getLong("comment_by_id"));
                        companycomment.setCommentByName(rs.getString("comment_by_name"));
                        companycomment.setBranchId(rs.getLong("branch_id"));
                        companycomment.setBranchName(rs.getString("branch_name"));
                        companycomment.setStarRate(rs.getDouble("star_rate"));
                        companycomment.setSubject(rs.getString("subject"));
                        companycomment.setComment(rs.getString("comment"));
                        companycomment.setCommentDate(rs.getString("comment_date"));
                        companycomment.setIsShowListing(rs.getInt("is_show_listing"));
                        companycomment.setIsApproved(rs.getInt("is_approved"));
                        companycomment.setApprovedBy(rs.getLong("approved_by"));
                        companycomment.setPosition(rs.getInt("position"));
                        company_comment_list_id.add(id);
                        if (!list_customer_id.contains(customer_id)) {
                            list_customer_id.add(customer_id);
                        }
                        list.add(companycomment);
                    }
                    results = cs.getMoreResults();
                    if (results) {
                        rs = cs.getResultSet();
                        while (rs.next()) {
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                        }
                    }
                }
                // Set before enrichment; the lookups below may overwrite uid, but it is reset to 1
                // at the end.
                uid = 1;
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);

                if (company_comment_list_id.size() > 0) {
                    List<Customers> list_customer = new ArrayList();
                    CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
                    if (customer_model != null) {
                        uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
                        if (uid > 0 && list_customer.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                for (int j = 0; j < list_customer.size(); j++) {
                                    if (list.get(i).getCommentById() == list_customer.get(j).getCustomerId()) {
                                        list.get(i).setPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                    }
                                }
                            }
                        }
                    }
                }

                if (company_comment_list_id.size() > 0) {
                    List<CompanyCommentReply> reply_list = new ArrayList();
                    CompanyCommentReplyModel company_comment_reply_model = CompanyCommentReplyModelFactory.getDaoSQL();
                    // Every comment id of the page is sent in one comma-joined string, so all
                    // replies arrive in one call.
                    int uid_temp = company_comment_reply_model.selectAllCommentReplyByListCommentId(company_id, getListCustomerId(company_comment_list_id), reply_list);
                    if (uid_temp > 0) {
                        list_customer_id = new ArrayList();

                        for (int j = 0; j < reply_list.size(); j++) {
                            CompanyCommentReply obj_comment_reply = reply_list.get(j);
                            // The same rule as in the web list decides which reply authors are
                            // looked up: answer-by value 0 and an empty image path.
                            if (obj_comment_reply.getAnswerBy() == 0 && obj_comment_reply.getPersonalImagePath().equals("")) {
                                Long id = obj_comment_reply.getReplyById();
                                if (!list_customer_id.contains(id)) {
                                    list_customer_id.add(id);
                                }
                            }
                        }

                        if (list_customer_id.size() > 0) {
                            List<Customers> list_customer = new ArrayList();
                            CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
                            if (customer_model != null) {
                                uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
                                if (uid > 0 && list_customer.size() > 0) {
                                    for (int i = 0; i < reply_list.size(); i++) {
                                        for (int j = 0; j < list_customer.size(); j++) {
                                            if (reply_list.get(i).getReplyById() == list_customer.get(j).getCustomerId()) {
                                                reply_list.get(i).setPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Replies are grouped under the comment whose id they carry, keeping their
                        // fetched order.
                        for (int i = 0; i < list.size(); i++) {
                            Long company_comment_id = list.get(i).getCompanyCommentId();
                            List<CompanyCommentReply> reply_list_temp = new ArrayList();
                            for (int j = 0; j < reply_list.size(); j++) {
                                if (company_comment_id == reply_list.get(j).getCompanyCommentId()) {
                                    reply_list_temp.add(reply_list.get(j));
                                }
                            }
                            if (reply_list_temp.size() > 0) {
                                list.get(i).setListCompanyCommentReply(reply_list_temp);
                            }
                        }
                    }
                }

                // The return is 1 regardless of the enrichment results above.
                uid = 1;

            }
        } catch (SQLException ex) {
            logger.error("CompanyCommentModelSQL.selectAllMobile : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads every comment of the company, highest id first, without filter or paging, then
     * attaches commenter avatars and replies as the paged lists do. Returns 1 once the query runs
     * and -1 on no connection or SQL failure; the enrichment results never change that.
     */
    @Override
    public int selectAll(String company_id, List<CompanyComment> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        String sql = "";
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                // star_rate is cast to decimal(18,1), so it is read with one decimal place, as in
                // the paged query.
                sql = "SET NOCOUNT ON; "
                        + "select"
                        + "  r.company_comment_id,"
                        + "  r.comment_by_id,"
                        + "  r.comment_by_name,"
                        + "  r.branch_id,"
                        + "  cast(r.star_rate as decimal(18,1)) as star_rate,"
                        + "  r.subject,"
                        + "  r.comment,"
                        + "  r.comment_date,"
                        + "  r.is_show_listing,"
                        + "  r.is_approved,"
                        + "  r.approved_by,"
                        + "  r.position from "
                        + CommonService.getTableName(company_id, "company_comment")
                        + " as r"
                        + " order by r.company_comment_id desc";
                cs = connection.prepareStatement(sql);
                rs = cs.executeQuery();

                ArrayList company_comment_list_id = new ArrayList();
                ArrayList list_customer_id = new ArrayList();
                while (rs.next()) {
                    CompanyComment companycomment = new CompanyComment();
                    Long id = rs.getLong("company_comment_id");
                    Long customer_id = rs.getLong("comment_by_id");
                    companycomment.setCompanyCommentId(id);
                    // The commenter id is read once into customer_id and used both for the object
                    // and for the de-duplicated id list.
                    companycomment.setCommentById(customer_id);
                    companycomment.setCommentByName(rs.getString("comment_by_name"));
                    companycomment.setBranchId(rs.getLong("branch_id"));
                    companycomment.setStarRate(rs.getDouble("star_rate"));
                    companycomment.setSubject(rs.getString("subject"));
                    companycomment.setComment(rs.getString("comment"));
                    companycomment.setCommentDate(rs.getString("comment_date"));
                    companycomment.setIsShowListing(rs.getInt("is_show_listing"));
                    companycomment.setIsApproved(rs.getInt("is_approved"));
                    companycomment.setApprovedBy(rs.getLong("approved_by"));
                    companycomment.setPosition(rs.getInt("position"));

                    list.add(companycomment);
                    company_comment_list_id.add(id);
                    if (!list_customer_id.contains(customer_id)) {
                        list_customer_id.add(customer_id);
                    }
                }
                // Set before enrichment, so an empty table still returns 1.
                uid = 1;
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);

                if (company_comment_list_id.size() > 0) {
                    List<Customers> list_customer = new ArrayList();
                    CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
                    if (customer_model != null) {
                        uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
                        if (uid > 0 && list_customer.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                for (int j = 0; j < list_customer.size(); j++) {
                                    if (list.get(i).getCommentById() == list_customer.get(j).getCustomerId()) {
                                        list.get(i).setPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                    }
                                }
                            }
                        }
                    }
                }

                if (company_comment_list_id.size() > 0) {
                    List<CompanyCommentReply> reply_list = new ArrayList();
                    CompanyCommentReplyModel company_comment_reply_model = CompanyCommentReplyModelFactory.getDaoSQL();
                    if (company_comment_reply_model != null) {
                        int uid_temp = company_comment_reply_model.selectAllCommentReplyByListCommentId(company_id, getListCustomerId(company_comment_list_id), reply_list);
                        // Here the reply pass also requires a non-empty reply list, so a call that
                        // finds no replies skips both the author lookup and the grouping.
                        if (uid_temp > 0 && reply_list.size() > 0) {
                            list_customer_id = new ArrayList();
                            for (int j = 0; j < reply_list.size(); j++) {
                                CompanyCommentReply obj_comment_reply = reply_list.get(j);
                                if (obj_comment_reply.getAnswerBy() == 0 && obj_comment_reply.getPersonalImagePath().equals("")) {
                                    Long id = obj_comment_reply.getReplyById();
                                    if (!list_customer_id.contains(id)) {
                                        list_customer_id.add(id);
                                    }
                                }
                            }

                            if (list_customer_id.size() > 0) {
                                List<Customers> list_customer = new ArrayList();
                                CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
                                if (customer_model != null) {
                                    uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
                                    if (uid > 0 && list_customer.size() > 0) {
                                        for (int i = 0; i < reply_list.size(); i++) {
                                            for (int j = 0; j < list_customer.size(); j++) {
                                                if (reply_list.get(i).getReplyById() == list_customer.get(j).getCustomerId()) {
                                                    reply_list.get(i).setPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Each comment receives a fresh list of the replies carrying its id,
                            // in fetched order; comments with none are left without a list.
                            for (int i = 0; i < list.size(); i++) {
                                Long company_comment_id = list.get(i).getCompanyCommentId();
                                List<CompanyCommentReply> reply_list_temp = new ArrayList();
                                for (int j = 0; j < reply_list.size(); j++) {
                                    CompanyCommentReply obj_comment_reply = reply_list.get(j);
                                    if (company_comment_id == obj_comment_reply.getCompanyCommentId()) {
                                        reply_list_temp.add(reply_list.get(j));
                                    }
                                }
                                if (reply_list_temp.size() > 0) {
                                    list.get(i).setListCompanyCommentReply(reply_list_temp);
                                }
                            }
                        }
                    }
                }

                // Resets the value that the avatar lookups may have overwritten, so the method
                // reports 1 whenever the main query ran.
                uid = 1;
            }
        } catch (SQLException ex) {
            logger.error("CompanyCommentModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
