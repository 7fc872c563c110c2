/*
 * Keeps the company review table of one tenant in sync and reads it back, and each change to
 * review ratings also updates the company's average rating in the live service. Every public
 * method gets its own connection from SQLConnFactory for the given company_id and builds table
 * names through CommonService.getTableName. Insert, the three updates and delete change rows, then
 * read the rounded average of approved ratings, close the connection, and only then push that
 * average through updateCompanyReviewStarRate. The select methods fill caller-supplied objects or
 * lists, add reviewer avatars through the customer DAO, and the list queries also attach replies
 * from the reply DAO. Results are int codes: 1 or a new id on success, -1 when the connection is
 * null or an exception is logged.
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
 * One shared instance, obtained through getInstance, serves every caller. Apart from the singleton
 * fields, all state lives in local variables, so calls on the shared instance do not share JDBC
 * objects.
 */
public class CompanyReviewModelSQL implements CompanyReviewModel{

    /**
     * Set once by getInstance and never cleared, so every later call returns the same object.
     */
    private static CompanyReviewModelSQL _instance = null;
    /**
     * Guards only the creation step in getInstance. Reads of _instance after creation do not take
     * it.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Gets an implementation of the DAO.
     *
     * @return the shared CompanyReviewModelSQL instance.
     */
    public static CompanyReviewModelSQL getInstance() throws IOException {
        // Double-checked creation: the outer null test skips the lock once the instance exists,
        // and the inner test under the lock stops two threads that both saw null from each
        // building an instance.
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CompanyReviewModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * Pushes the company's average rating to the live service as a JSON body. Any exception is
     * logged and swallowed, so a failed push never changes what the calling insert/update/delete
     * returns. Callers invoke this after closing their connection, and skip it when no average was
     * read.
     */
    private void updateCompanyReviewStarRate(String company_id, double star_rate){
        try{
            // Builds the JSON by hand, with company_id written into it unquoted. For example,
            // company_id "15" and rate 4.3 give
            // {"company":{"company_id":15,"review_star_rate":4.3}}. A company_id that is not
            // numeric would not produce a JSON number there.
            String dt = "{\"company\":{\"company_id\":"+company_id+",\"review_star_rate\":"+String.valueOf(star_rate)+"}}";
            StringBuilder res = new StringBuilder();
            // The response text is collected into res and then ignored, so the push only counts as
            // done or failed through the logged exception.
            APIGetLiveService.getInstance().getProcessLiveService("company", "review_star_rate", dt, res);
        }
        catch(Exception ex){
            logger.error("CompanyReviewModelSQL.updateCompanyReviewStarRate : " + ex.getMessage(), ex);
        }
    }

    /**
     * Insert.
     *
     * @param companyreview the companyreview.
     * @param company_id the company_id.
     * @return the new review id, -1 on failure.
     */
    @Override
    public int insert(String company_id, CompanyReview companyreview){

        Connection connection = null;
        ResultSet rs=null;
        PreparedStatement cs =null;
        int uid = -1;
        double star_rate = -1;
        try
        {
            // The review date comes from the application server's clock at insert time, not from
            // the CompanyReview object. updateByID, by contrast, writes whatever getReviewDate
            // holds.
            SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
            String current_date = dateFormat.format( new Date() );

            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {
                // A single batch inserts the row and returns SCOPE_IDENTITY. SET NOCOUNT ON stops
                // the insert from sending a row-count result, so executeQuery sees the identity
                // select as its first result.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON;  "
                                + "insert into " + CommonService.getTableName(company_id, "company_review")
                                + "("
                                + "[review_by_id] ,"
                                + "[review_by_name] ,"
                                + "[branch_id] ,"
                                + "[star_rate] ,"
                                + "[subject] ,"
                                + "[comment] ,"
                                + "[review_date] ,"
                                + "[is_show_listing] ,"
                                + "[is_approved] ,"
                                + "[approved_by] ,"
                                + "[position]"
                                + ")  values ("
                                + "?,?,?,?,?,?,?,?,?,?,?"
                                + ");  SELECT SCOPE_IDENTITY() as result;");

                // Placeholders are filled in the order of the column list above. Adding or moving
                // a column means changing both lists, or values land in the wrong columns.
                int count = 1;

                cs.setLong(count++, companyreview.getReviewById());
                cs.setString(count++, UtilityConvert.ConvertString(companyreview.getReviewByName()));
                cs.setLong(count++, companyreview.getBranchId());
                cs.setDouble(count++, companyreview.getStarRate());
                cs.setString(count++, UtilityConvert.ConvertString(companyreview.getSubject()));
                cs.setString(count++, UtilityConvert.ConvertString(companyreview.getComment()));
                cs.setString(count++, current_date);
                cs.setInt(count++, companyreview.getIsShowListing());
                cs.setInt(count++, companyreview.getIsApproved());
                cs.setLong(count++, companyreview.getApprovedBy());
                cs.setInt(count++, companyreview.getPosition());

                rs = cs.executeQuery();

                if (rs.next())
                {
                    // SCOPE_IDENTITY comes back as a numeric value and is read as an int. It
                    // becomes the method's return value, so callers get the new company_review_id,
                    // or -1 if no row was read.
                    uid = rs.getInt(1);

                    // The average below counts only approved rows. A review inserted unapproved
                    // cannot change it, so no recompute or push happens then, and star_rate stays
                    // at -1.
                    if(uid > 0 && companyreview.getIsApproved() == 1){
                        // Average of approved ratings, rounded to one decimal. For example,
                        // approved ratings 4, 5 and 5 give 14 / 3 = 4.67, which rounds to 4.7. If
                        // the query returns SQL NULL, getDouble reads it as 0, and 0 still passes
                        // the later >= 0 check and is pushed.
                        String sql = "SET NOCOUNT ON; "
                                +"select ROUND(sum(star_rate) / count(company_review_id),1) as star_rate"
                                +" from "
                                + CommonService.getTableName(company_id, "company_review")
                                + " where is_approved = 1 ";
                        // The insert statement is closed before cs is pointed at the average
                        // query. Otherwise the first statement would no longer be reachable from
                        // the finally block.
                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement(sql);
                        rs = cs.executeQuery();

                        if(rs.next()){
                            star_rate = rs.getDouble(1);

                            SQLConnFactory.safeClose(rs);
                            SQLConnFactory.safeClose(cs);
                            // Resources are closed as soon as the average has been read. The
                            // finally block below then calls safeClose on the same objects again.
                            SQLConnFactory.safeClose(connection);
                        }
                    }
                }
            }
        }
        catch(SQLException ex){
            logger.error("CompanyReviewModelSQL.insert : " + ex.getMessage(), ex);
        }
        finally{

            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);

        }

        // -1 means no average was read, because of a failure, no connection, or an unapproved
        // insert. The push runs after finally, so the HTTP call never holds a database connection.
        if (star_rate >= 0) {
            updateCompanyReviewStarRate(company_id, star_rate);
        }

        return uid;

    }

    /**
     * Update by ID.
     *
     * @param companyreview the companyreview.
     * @param company_id the company_id.
     * @return 1 - success.
     */
    @Override
    public int updateByID(String company_id, CompanyReview companyreview){

        Connection connection = null;
        ResultSet rs =null;
        PreparedStatement cs =null;
        int uid = -1;
        double star_rate = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null)
            {
                // The trailing SELECT 1 makes executeQuery return a row whether or not any row had
                // the given company_review_id. So uid becomes 1 even when nothing was updated.
                cs = connection.prepareStatement( "SET NOCOUNT ON ; "
                        + "update "
                        + CommonService.getTableName(company_id, "company_review")
                        + " set "
                        + "[review_by_id] = ? ,"
                        + "[review_by_name] = ? ,"
                        + "[branch_id] = ? ,"
                        + "[star_rate] = ? ,"
                        + "[subject] = ? ,"
                        + "[comment] = ? ,"
                        + "[review_date] = ? ,"
                        + "[is_show_listing] = ? ,"
                        + "[is_approved] = ? ,"
                        + "[approved_by] = ? ,"
                        + "[position] = ?"
                        + " where company_review_id = ? ; SELECT 1 as result;");
                int count = 1;

                cs.setLong(count++, companyreview.getReviewById());
                cs.setString(count++, UtilityConvert.ConvertString(companyreview.getReviewByName()));
                cs.setLong(count++, companyreview.getBranchId());
                cs.setDouble(count++, companyreview.getStarRate());
                cs.setString(count++, UtilityConvert.ConvertString(companyreview.getSubject()));
                cs.setString(count++, UtilityConvert.ConvertString(companyreview.getComment()));
                // Written from the object as-is. A caller that loaded the review with selectByID
                // keeps its stored date by passing the object back unchanged.
                cs.setString(count++, companyreview.getReviewDate());
                cs.setInt(count++, companyreview.getIsShowListing());
                cs.setInt(count++, companyreview.getIsApproved());
                cs.setLong(count++, companyreview.getApprovedBy());
                cs.setInt(count++, companyreview.getPosition());
                // The twelfth placeholder is the WHERE key. Every other column, including
                // is_approved and star_rate, is overwritten from the object.
                cs.setLong(count++, companyreview.getCompanyReviewId());

                rs = cs.executeQuery();

                if (rs.next())
                {
                    uid = rs.getInt(1);
                    // The average is recomputed after every update, since the saved status may add
                    // this review to the average or remove it.
                    if(uid > 0){
                        String sql = "SET NOCOUNT ON; "
                                +"select ROUND(sum(star_rate) / count(company_review_id),1) as star_rate"
                                +" from "
                                + CommonService.getTableName(company_id, "company_review")
                                + " where is_approved = 1 ";
                        // The update statement is not closed before cs is reassigned here. Only
                        // the average-query statement reaches the closes below and in finally.
                        cs = connection.prepareStatement(sql);
                        rs = cs.executeQuery();

                        if(rs.next()){
                            star_rate = rs.getDouble(1);

                            SQLConnFactory.safeClose(rs);
                            SQLConnFactory.safeClose(cs);
                            SQLConnFactory.safeClose(connection);
                        }
                    }
                }
            }
        }
        catch(SQLException ex){
            logger.error("CompanyReviewModelSQL.updateByID : " + ex.getMessage(), ex);
        }

        finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        if (star_rate >= 0) {
            updateCompanyReviewStarRate(company_id, star_rate);
        }

        return uid;
    }

    /**
     * Update approval status by ID.
     *
     * @param companyreview the companyreview.
     * @param company_id the company_id.
     * @return 1 - success.
     */
    @Override
    public int updateStatusByID(String company_id, CompanyReview companyreview) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        double star_rate = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {
                // Changes only the approval fields. Approving or unapproving adds the row's
                // star_rate to the average or removes it, which is why the average is recomputed
                // below.
                cs = connection.prepareStatement("SET NOCOUNT ON ; "
                        + "update "
                        + CommonService.getTableName(company_id, "company_review")
                        + " set "
                        + "[is_approved] = ? ,"
                        + "[approved_by] = ?"
                        + " where company_review_id = ? ; SELECT 1 as result;");

                int count = 1;
                // Placeholder order is is_approved, approved_by, then the company_review_id key.
                // This matches the SET list and WHERE clause above.
                cs.setInt(count++, companyreview.getIsApproved());
                cs.setLong(count++, companyreview.getApprovedBy());

                cs.setLong(count++, companyreview.getCompanyReviewId());

                rs = cs.executeQuery();

                if (rs.next()) {
                    uid = rs.getInt(1);

                    // uid is always 1 here because of SELECT 1. So the average is recomputed after
                    // every status update that reaches this point, even when no row matched.
                    if(uid > 0 ){
                        String sql = "SET NOCOUNT ON; "
                                +"select ROUND(sum(star_rate) / count(company_review_id),1) as star_rate"
                                +" from "
                                + CommonService.getTableName(company_id, "company_review")
                                + " where is_approved = 1 ";
                        cs = connection.prepareStatement(sql);
                        rs = cs.executeQuery();

                        if(rs.next()){
                            star_rate = rs.getDouble(1);

                            SQLConnFactory.safeClose(rs);
                            SQLConnFactory.safeClose(cs);
                            SQLConnFactory.safeClose(connection);
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("CompanyReviewModelSQL.updateStatusByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        if (star_rate >= 0) {
            updateCompanyReviewStarRate(company_id, star_rate);
        }

        return uid;

    }

    /**
     * Update rate by ID.
     *
     * @param companyreview the companyreview.
     * @param company_id the company_id.
     * @return 1 - success.
     */
    @Override
    public int updateRateByID(String company_id, CompanyReview companyreview) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        double star_rate = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {
                // Changes the rating and approved_by but not is_approved. The average therefore
                // shifts only if the edited review is already approved, yet it is recomputed and
                // pushed either way.
                cs = connection.prepareStatement("SET NOCOUNT ON ; "
                        + "update "
                        + CommonService.getTableName(company_id, "company_review")
                        + " set "
                        + "[star_rate] = ? ,"
                        + "[approved_by] = ?"
                        + " where company_review_id = ? ; SELECT 1 as result;");

                int count = 1;

                cs.setDouble(count++, companyreview.getStarRate());
                cs.setLong(count++, companyreview.getApprovedBy());

                cs.setLong(count++, companyreview.getCompanyReviewId());

                rs = cs.executeQuery();

                if (rs.next()) {
                    uid = rs.getInt(1);

                    if(uid > 0 ){
                        String sql = "SET NOCOUNT ON; "
                                +"select ROUND(sum(star_rate) / count(company_review_id),1) as star_rate"
                                +" from "
                                + CommonService.getTableName(company_id, "company_review")
                                + " where is_approved = 1 ";
                        cs = connection.prepareStatement(sql);
                        rs = cs.executeQuery();

                        if(rs.next()){
                            star_rate = rs.getDouble(1);

                            SQLConnFactory.safeClose(rs);
                            SQLConnFactory.safeClose(cs);
                            SQLConnFactory.safeClose(connection);
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("CompanyReviewModelSQL.updateRateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        if (star_rate >= 0) {
            updateCompanyReviewStarRate(company_id, star_rate);
        }

        return uid;

    }

    /**
     * Delete by ID.
     *
     * @param company_review_id the company_review_id.
     * @param company_id the company_id.
     * @return 1 - success.
     */
    @Override
    public int deleteByID(String company_id, String company_review_id){

        Connection connection = null;
        ResultSet rs=null;
        PreparedStatement cs =null;
        int uid = -1;
        double star_rate = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null)
            {
                // Both deletes run in one batch: replies first, then the review. So no reply rows
                // are left with the deleted company_review_id. SELECT 1 then reports 1 whatever
                // number of rows were removed.
                cs = connection.prepareStatement( "SET NOCOUNT ON; "
                        + "delete "
                        + CommonService.getTableName(company_id, "company_review_reply")
                        + " where [company_review_id] = ? ; "
                        + "delete "
                        + CommonService.getTableName(company_id, "company_review")
                        + " where [company_review_id] = ? ; SELECT 1 as result;");

                // The same id fills both placeholders and is bound as a string. This method takes
                // the id as a String, unlike the update methods, which bind a long.
                cs.setString(1, company_review_id);
                cs.setString(2, company_review_id);

                rs = cs.executeQuery();

                if (rs.next())
                {
                    uid = rs.getInt(1);

                    // Unlike the update paths, there is no uid > 0 guard here. Once the delete
                    // batch returns its row, the average is always recomputed and pushed.
                    String sql = "SET NOCOUNT ON; "
                            +"select ROUND(sum(star_rate) / count(company_review_id),1) as star_rate"
                            +" from "
                            + CommonService.getTableName(company_id, "company_review")
                            + " where is_approved = 1 ";
                    cs = connection.prepareStatement(sql);
                    rs = cs.executeQuery();

                    if(rs.next()){
                        star_rate = rs.getDouble(1);

                        SQLConnFactory.safeClose(rs);
                        SQLConnFactory.safeClose(cs);
                        SQLConnFactory.safeClose(connection);
                    }
                }
            }
        }
        catch(SQLException ex){
            logger.error("CompanyReviewModelSQL.deleteByID : " + ex.getMessage(), ex);
        }
        finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        if (star_rate >= 0) {
            updateCompanyReviewStarRate(company_id, star_rate);
        }

        return uid;

    }

    /**
     * Select by ID.
     *
     * @param companyreview the companyreview to fill.
     * @param company_id the company_id.
     * @return 1 - success.
     */
    @Override
    public int selectByID(String company_id, String company_review_id, CompanyReview companyreview) {

        Connection connection = null;
        ResultSet rs=null;
        PreparedStatement cs =null;

        int uid = -1;

        try
        {
            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null)
            {
                // Two selects in one batch: the review row, then its replies, newest reply id
                // first. They are read with execute and getMoreResults rather than executeQuery,
                // because the batch returns two result sets.
                cs = connection.prepareStatement( "SET NOCOUNT ON; "
                        + "select r.* "
                        + "from "
                        +  CommonService.getTableName(company_id, "company_review")
                        +  " as r where r.[company_review_id] = ?"

                        + " select r1.* "
                        + "from "
                        +  CommonService.getTableName(company_id, "company_review_reply")
                        +  " as r1 where r1.[company_review_id] = ?"
                        + " order by r1.company_review_reply_id desc ");
                cs.setString(1, company_review_id);
                cs.setString(2, company_review_id);

                // execute returns true when the first result is a result set. With SET NOCOUNT ON,
                // the review select is the first result.
                boolean kq = cs.execute();
                if (kq) {
                    rs = cs.getResultSet();
                    // When no review has that id, companyreview is left untouched, but uid is
                    // still set to 1 below. Callers have to check the filled fields, such as the
                    // review id, to tell whether a row was found.
                    if (rs.next()) {

                        companyreview.setCompanyReviewId(rs.getLong("company_review_id"));
                        companyreview.setReviewById(rs.getLong("review_by_id"));
                        companyreview.setReviewByName(rs.getString("review_by_name"));
                        companyreview.setBranchId(rs.getLong("branch_id"));
                        companyreview.setStarRate(rs.getDouble("star_rate"));
                        companyreview.setSubject(rs.getString("subject"));
                        companyreview.setComment(rs.getString("comment"));
                        companyreview.setReviewDate(rs.getString("review_date"));
                        companyreview.setIsShowListing(rs.getInt("is_show_listing"));
                        companyreview.setIsApproved(rs.getInt("is_approved"));
                        companyreview.setApprovedBy(rs.getLong("approved_by"));
                        companyreview.setPosition(rs.getInt("position"));
                    }

                    // Moves to the reply result set. This also closes the review ResultSet, so rs
                    // is reassigned right after.
                    kq = cs.getMoreResults();
                    if (kq) {

                        rs = cs.getResultSet();
                        List<CompanyReviewReply> reply_list = new ArrayList<CompanyReviewReply>();

                        while(rs.next()){
                            CompanyReviewReply companyreviewreply = new CompanyReviewReply();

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

                            reply_list.add(companyreviewreply);

                        }
                        // The reply list is set only when at least one reply exists. A review
                        // without replies keeps whatever list the object already had.
                        if(reply_list.size() > 0){
                            companyreview.setListCompanyReviewReply(reply_list);
                        }
                    }
                }

                // Success is declared once both queries ran, before the avatar lookup, so a
                // missing avatar does not change the return code.
                uid = 1;

                // The connection is released before the customer DAO runs its own query, so this
                // method never holds two connections at once.
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);

                // Avatar
                if(companyreview.getReviewById() > 0){
                    // The avatar comes from the customer DAO for the single reviewer id. Only the
                    // first returned customer is used, and the path is left unset when the lookup
                    // returns a code of 0 or less, or no rows.
                    CustomersModel customer_model =  CustomersModelFactory.getDaoSQL();
                    if(customer_model != null){
                        List<Customers> list_obj = new ArrayList<Customers>();
                        int valid = customer_model.selectAllAvatar(String.valueOf(companyreview.getReviewById()), list_obj);
                        if(valid > 0){
                            if(list_obj.size() > 0){
                                Customers obj = list_obj.get(0);
                                companyreview.setPersonalImagePath(obj.getPersonalImagePath());
                            }
                        }
                    }
                }
            }
        }
        catch(Exception ex){
            // This catch takes any Exception, not just SQLException, so failures in the avatar
            // lookup are also logged and give -1 only if they happen before uid = 1.
            logger.error("CompanyReviewModelSQL.selectByID : " + ex.getMessage(), ex);
        }
        finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Builds a two-statement batch. The first statement returns one page of reviews, numbered by
     * order_column descending and joined to the company table for branch_name. The second returns
     * the total page and row counts. condition is a raw SQL fragment with ? placeholders and is
     * inserted into both statements, so callers bind its parameters twice.
     */
    private String getSQLSearchCompanyReview(String company_id, String table_name, String alias, String order_column, String condition,
                                       String PageSize, String PageIndex ){
        int Lower; //Declaration for a lower limit
        int Upper; //Declaration for an upper limit

        //Calculate limit
        Lower = (Integer.parseInt(PageIndex) - 1) * Integer.parseInt(PageSize);
        // Rows with Lower < stt < Upper form the page. For example, PageIndex 2 and PageSize 10
        // give Lower 10 and Upper 21, which selects rows 11 to 20. Text that is not an integer
        // makes Integer.parseInt throw NumberFormatException.
        Upper = (Integer.parseInt(PageIndex) * Integer.parseInt(PageSize)) + 1;

        //Create query statement
        StringBuilder  sql = new StringBuilder ();
        sql.append("SET NOCOUNT ON ; ");

        // Makes SQL Server read date strings as year-month-day. The review_date filters bind dates
        // as text, such as "2020-01-31 23:59:59.999".
        sql.append("set dateformat ymd ; ");
        sql.append("select t.* ");
        sql.append("from ");
        sql.append("( ");
        // ROW_NUMBER orders by order_column descending, so with review_date page 1 holds the
        // newest reviews. stt is the value the outer filter pages on.
        sql.append("select ROW_NUMBER() OVER (ORDER BY ").append(alias).append(".").append(order_column).append(" desc ) as stt, ");
        sql.append(alias).append(".").append("company_review_id, ");
        sql.append(alias).append(".").append("review_by_id,  ");
        sql.append(alias).append(".").append("review_by_name,  ");
        sql.append(alias).append(".").append("branch_id,  ");
        // The rating is cast to one decimal place, so star_rate values come back at that
        // precision.
        sql.append("cast(").append(alias).append(".").append("star_rate as decimal(18,1)) as star_rate, ");
        sql.append(alias).append(".").append("subject, ");
        sql.append(alias).append(".").append("comment, ");
        sql.append(alias).append(".").append("review_date, ");
        sql.append(alias).append(".").append("is_show_listing, ");
        sql.append(alias).append(".").append("is_approved, ");
        sql.append(alias).append(".").append("approved_by, ");
        sql.append(alias).append(".").append("position, ");
        sql.append("com.company_name as branch_name ");
        sql.append("from ").append(table_name).append(" as ").append(alias).append(" ");
        // The join refers to alias c directly, not to the alias parameter. Callers in this class
        // always pass "c", and the condition fragments they build also use c.
        sql.append("left join "+CommonService.getTableName(company_id, "company")+" as com on com.company_id = c.branch_id ");

        // An empty condition leaves out the WHERE clause, so every row of the table is numbered
        // and counted.
        if (!condition.equals("")) {
            sql.append("where ").append(condition);
        }
        sql.append(") as t ");
        // Both bounds are exclusive, which is why Upper has +1 added and Lower does not.
        sql.append("where  t.stt > ").append(Lower).append(" and t.stt < ").append(Upper).append("; ");
        // Total pages is the row count divided by the page size, rounded up. For example, 25 rows
        // with PageSize 10 give CEILING(2.5) = 3. PageSize goes into the SQL as text, but only
        // after Integer.parseInt has accepted it above.
        sql.append("SELECT ").append("CEILING(CAST(count(").append(alias).append(".").append(order_column).append(") AS DECIMAL(18,2))/CAST(").append(PageSize).append(" AS DECIMAL(18,2))) as  Total_Pages ").append(",COUNT(").append(alias).append(".").append(order_column).append(") as Total_Rows ");
        sql.append("FROM ").append(table_name).append(" as ").append(alias).append(" ");
        if (!condition.equals("")) {
            sql.append("where ").append(condition);
        }
        sql.append(";");
        return sql.toString();

    }

    /**
     * Joins the items with commas, with no spaces or quotes. For example, [3, 8] gives "3,8", and
     * an empty list gives "". Duplicates are kept, so callers remove them first. The same helper
     * builds both customer id lists and review id lists.
     */
    private String getListCustomerId(ArrayList list_item) {
        String list_id = "";
        for (int i = 0; i < list_item.size(); i++) {
            String id = "";
            id = String.valueOf(list_item.get(i));
            if (i == 0) {
                list_id = id;
            } else {
                list_id = list_id + "," + id;
            }
        }
        return list_id;
    }

    /**
     * Web listing: builds a filter from the non-default fields of obj, then runs the paged query.
     * It fills list and page, adds reviewer avatars, and then attaches each review's replies with
     * their authors' avatars. The return value is 1 once the query has run, and -1 on no
     * connection or a logged SQLException.
     */
    @Override
    public int selectAllWeb(String company_id, CompanyReview obj, String page_size, String page_index, List<CompanyReview> list, PagingInfo page) {

        Connection connection = null;
        ResultSet rs=null;
        PreparedStatement cs =null;

        int uid = -1;

        try
        {
            StringBuilder sql_condition = new StringBuilder();
            ArrayList sql_parameter = new ArrayList();

            // A null obj means no filter at all, so the query pages through every review.
            if(obj != null){

                // Every filter below follows one pattern. A zero or empty value skips it, and "
                // and " is added only when an earlier filter already added a parameter. The size
                // of sql_parameter, which grows in step with the fragment, drives that check.
                if (obj.getBranchId() > 0) {
                    sql_condition.append("c.branch_id = ? ");
                    sql_parameter.add(obj.getBranchId());
                }

                // Exact match on the stored rating. A rating of 0 or below means no rating filter.
                if (obj.getStarRate() > 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.star_rate = ? ");
                        sql_parameter.add(obj.getStarRate());
                    } else {
                        sql_condition.append("c.star_rate = ? ");
                        sql_parameter.add(obj.getStarRate());
                    }
                }

                // Substring search: the value is wrapped as %value%. For example, "slow" becomes
                // "%slow%" and matches any subject that contains it.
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

                // Lower date bound, inclusive, compared as text that SQL Server converts under the
                // ymd date format.
                if (obj.getReviewDate() != null && !obj.getReviewDate().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.review_date >= ? ");
                        sql_parameter.add(obj.getReviewDate());
                    } else {
                        sql_condition.append("c.review_date >= ? ");
                        sql_parameter.add(obj.getReviewDate());
                    }
                }

                if (obj.getReviewDateTo() != null && !obj.getReviewDateTo().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.review_date <= ? ");
                        // The end-of-day suffix makes the upper bound cover the whole day. For
                        // example, "2020-03-05" becomes "2020-03-05 23:59:59.999", so reviews made
                        // later that day still match.
                        sql_parameter.add(obj.getReviewDateTo()+ " 23:59:59.999");
                    } else {
                        sql_condition.append("c.review_date <= ? ");
                        sql_parameter.add(obj.getReviewDateTo() + " 23:59:59.999");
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

                // Unlike the other numeric filters, 0 is a real value here, matching unapproved
                // rows. Only a negative value turns off the approval filter.
                if (obj.getIsApproved() >= 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.is_approved  = ? ");
                        sql_parameter.add(obj.getIsApproved());
                    } else {
                        sql_condition.append("c.is_approved = ? ");
                        sql_parameter.add(obj.getIsApproved());
                    }
                }

                if (obj.getReviewById() > 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.review_by_id  = ? ");
                        sql_parameter.add(obj.getReviewById());
                    } else {
                        sql_condition.append("c.review_by_id = ? ");
                        sql_parameter.add(obj.getReviewById());
                    }
                }

                if (obj.getReviewByName() != null && !obj.getReviewByName().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.review_by_name like ? ");
                        sql_parameter.add("%" + obj.getReviewByName() + "%");
                    } else {
                        sql_condition.append("c.review_by_name like ? ");
                        sql_parameter.add("%" + obj.getReviewByName() + "%");
                    }
                }

            }

            // The fragment is used only if at least one parameter was added. This keeps the
            // placeholder count equal to sql_parameter's size.
            String condition = "";
            if (sql_parameter.size() > 0) {
                condition = sql_condition.toString();
            }

            String table = CommonService.getTableName(company_id, "company_review");
            // Pages by review_date descending under alias c. The alias must be c, because the
            // condition fragments above and the join in getSQLSearchCompanyReview both refer to c.
            String sql = getSQLSearchCompanyReview(company_id, table, "c", "review_date", condition, page_size, page_index);

            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null)
            {
                cs = connection.prepareStatement(sql);

                int count = 1;

                // The condition appears twice: once in the page query, once in the count query
                if (sql_parameter.size() > 0) {
                    for (int i = 0; i < sql_parameter.size(); i++) {
                        // Every parameter is bound as text through toString, whatever its type.
                        // For example, a branch id 7 becomes "7" and a rating 4.0 becomes "4.0",
                        // and the database converts them when comparing.
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
                    for (int i = 0; i < sql_parameter.size(); i++) {
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
                }

                // Review ids drive the reply lookup. Reviewer ids are collected only once each, so
                // the avatar query gets no repeats.
                ArrayList company_review_list_id = new ArrayList();
                ArrayList list_customer_id = new ArrayList();

                boolean results = cs.execute();
                if (results) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        CompanyReview companyreview = new CompanyReview();
                        Long id = rs.getLong("company_review_id");
                        Long customer_id = rs.getLong("review_by_id");
                        companyreview.setCompanyReviewId(id);
                        companyreview.setReviewById(rs.getLong("review_by_id"));
                        companyreview.setReviewByName(rs.getString("review_by_name"));
                        companyreview.setBranchId(rs.getLong("branch_id"));
                        companyreview.setBranchName(rs.getString("branch_name"));
                        companyreview.setStarRate(rs.getDouble("star_rate"));
                        companyreview.setSubject(rs.getString("subject"));
                        companyreview.setComment(rs.getString("comment"));
                        companyreview.setReviewDate(rs.getString("review_date"));
                        companyreview.setIsShowListing(rs.getInt("is_show_listing"));
                        companyreview.setIsApproved(rs.getInt("is_approved"));
                        companyreview.setApprovedBy(rs.getLong("approved_by"));
                        companyreview.setPosition(rs.getInt("position"));

                        company_review_list_id.add(id);
                        if(!list_customer_id.contains(customer_id)){
                            list_customer_id.add(customer_id);
                        }

                        list.add(companyreview);
                    }
                    results = cs.getMoreResults();
                    if (results) {
                        rs = cs.getResultSet();
                        while (rs.next()) {
                            // The second result holds a single row, from which the page and row
                            // totals are copied. If that result is missing, page keeps its earlier
                            // values.
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                        }
                    }
                }

                // Set before the avatar and reply steps, which may overwrite uid with the customer
                // DAO's code. It is reset to 1 at the end.
                uid = 1;

                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);

                // Avatar
                if(company_review_list_id.size() > 0){

                    List<Customers> list_customer = new ArrayList<Customers>();
                    CustomersModel customer_model =  CustomersModelFactory.getDaoSQL();
                    if(customer_model != null){
                        // The avatar call's code goes into uid. The inner loops then copy each
                        // matching customer's image path onto every review by that customer.
                        uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
                        if(uid > 0) {
                            if (list_customer.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    for (int j = 0; j < list_customer.size(); j++) {
                                        if (list.get(i).getReviewById() == list_customer.get(j).getCustomerId()) {
                                            list.get(i).setPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if(company_review_list_id.size() > 0){
                    List<CompanyReviewReply> reply_list = new ArrayList<CompanyReviewReply>();
                    CompanyReviewReplyModel company_review_reply_model = CompanyReviewReplyModelFactory.getDaoSQL();
                    if(company_review_reply_model != null) {
                        // Fetches the replies of all reviews on this page in one call, passing the
                        // review ids as a comma-separated string.
                        int uid_temp = company_review_reply_model.selectAllReviewReplyByListReviewId(company_id, getListCustomerId(company_review_list_id), reply_list);
                        if(uid_temp > 0){

                            list_customer_id = new ArrayList();
                            for(int j = 0; j < reply_list.size(); j ++){
                                CompanyReviewReply obj_review_reply = reply_list.get(j);

                                // Only replies with answer_by 0 and no image path yet get an
                                // avatar lookup. Each such author id is collected only once.
                                if(obj_review_reply.getAnswerBy() == 0 && obj_review_reply.getPersonalImagePath().equals("")){
                                    Long id = obj_review_reply.getReplyById();
                                    if (!list_customer_id.contains(id)) {
                                        list_customer_id.add(id);
                                    }
                                }
                            }
                            if(list_customer_id.size() > 0){

                                List<Customers> list_customer = new ArrayList<Customers>();
                                CustomersModel customer_model =  CustomersModelFactory.getDaoSQL();
                                if(customer_model != null){
                                    uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
                                    if(uid > 0) {
                                        if (list_customer.size() > 0) {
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
                            }

                            // Groups replies under their reviews by company_review_id. A review
                            // with no replies keeps whatever reply list it already had.
                            for(int i = 0; i < list.size(); i ++){
                                Long company_review_id = list.get(i).getCompanyReviewId();

                                List<CompanyReviewReply> reply_list_temp = new ArrayList<CompanyReviewReply>();

                                for(int j = 0 ; j < reply_list.size(); j ++){
                                    if(company_review_id == reply_list.get(j).getCompanyReviewId()){
                                        reply_list_temp.add(reply_list.get(j));
                                    }
                                }

                                if(reply_list_temp.size() > 0){
                                    list.get(i).setListCompanyReviewReply(reply_list_temp);
                                }
                            }
                        }
                    }
                }

                // Whatever codes the avatar lookups returned, a completed listing reports 1.
                uid = 1;
            }
        }
        catch(SQLException ex){
            // Only SQLException is caught. A NumberFormatException from non-numeric page_size or
            // page_index, thrown while the SQL is built, propagates to the caller.
            logger.error("CompanyReviewModelSQL.selectAllWeb : " + ex.getMessage(), ex);
        }
        finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Mobile listing: the same query, binding and avatar and reply enrichment as selectAllWeb. The
     * difference is how reviewer and approval filters combine: with a reviewer id, that reviewer's
     * own unapproved reviews are visible too.
     */
    @Override
    public int selectAllMobile(String company_id, CompanyReview obj, String page_size, String page_index, List<CompanyReview> list, PagingInfo page) {

        Connection connection = null;
        ResultSet rs=null;
        PreparedStatement cs =null;

        int uid = -1;

        try
        {
            StringBuilder sql_condition = new StringBuilder();
            ArrayList sql_parameter = new ArrayList();

            if(obj != null){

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

                if (obj.getReviewDate() != null && !obj.getReviewDate().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.review_date >= ? ");
                        sql_parameter.add(obj.getReviewDate());
                    } else {
                        sql_condition.append("c.review_date >= ? ");
                        sql_parameter.add(obj.getReviewDate());
                    }
                }

                if (obj.getReviewDateTo() != null && !obj.getReviewDateTo().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and c.review_date <= ? ");
                        sql_parameter.add(obj.getReviewDateTo()+ " 23:59:59.999");
                    } else {
                        sql_condition.append("c.review_date <= ? ");
                        sql_parameter.add(obj.getReviewDateTo() + " 23:59:59.999");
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

                // A reviewer sees their own pending reviews plus everyone's approved ones
                if (obj.getReviewById() > 0) {
                    if (sql_parameter.size() > 0) {
                        // Binds the reviewer id twice. For example, reviewer 42 sees their own
                        // reviews with is_approved 0 or 1, and other people's reviews only when
                        // is_approved is 1. Here obj's is_approved value and name filter are not
                        // applied.
                        sql_condition.append(" and ((c.review_by_id = ? and c.is_approved <= 1) or (c.review_by_id <> ? and c.is_approved = 1)) ");
                        sql_parameter.add(obj.getReviewById());
                        sql_parameter.add(obj.getReviewById());
                    } else {
                        sql_condition.append("((c.review_by_id = ? and c.is_approved <= 1) or (c.review_by_id <> ? and c.is_approved = 1))");
                        sql_parameter.add(obj.getReviewById());
                        sql_parameter.add(obj.getReviewById());
                    }
                }else{

                    // Without a reviewer id, the approval and name filters work as in
                    // selectAllWeb. A negative is_approved still means any status.
                    if (obj.getIsApproved() >= 0) {
                        if (sql_parameter.size() > 0) {
                            sql_condition.append(" and c.is_approved  = ? ");
                            sql_parameter.add(obj.getIsApproved());
                        } else {
                            sql_condition.append("c.is_approved = ? ");
                            sql_parameter.add(obj.getIsApproved());
                        }
                    }

                    if (obj.getReviewById() > 0) {
                        if (sql_parameter.size() > 0) {
                            sql_condition.append(" and c.review_by_id  = ? ");
                            sql_parameter.add(obj.getReviewById());
                        } else {
                            sql_condition.append("c.review_by_id = ? ");
                            sql_parameter.add(obj.getReviewById());
                        }
                    }

                    if (obj.getReviewByName() != null && !obj.getReviewByName().equals("")) {
                        if (sql_parameter.size() > 0) {
                            sql_condition.append(" and c.review_by_name like ? ");
                            sql_parameter.add("%" + obj.getReviewByName() + "%");
                        } else {
                            sql_condition.append("c.review_by_name like ? ");
                            sql_parameter.add("%" + obj.getReviewByName() + "%");
                        }
                    }

                }

            }

            String condition = "";
            if (sql_parameter.size() > 0) {
                condition = sql_condition.toString();
            }

            String table = CommonService.getTableName(company_id, "company_review");
            // The condition, alias and sort column are the same as the web listing, so both return
            // pages in the same newest-first order.
            String sql = getSQLSearchCompanyReview(company_id, table, "c", "review_date", condition, page_size, page_index);

            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null)
            {
                cs = connection.prepareStatement(sql);

                int count = 1;

                // The condition appears twice: once in the page query, once in the count query
                if (sql_parameter.size() > 0) {
                    for (int i = 0; i < sql_parameter.size(); i++) {
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
                    for (int i = 0; i < sql_parameter.size(); i++) {
                        String v = sql_parameter.get(i).toString();
                        cs.setString(count++, v);
                    }
                }

                ArrayList company_review_list_id = new ArrayList();
                ArrayList list_customer_id = new ArrayList();

                boolean results = cs.execute();
                if (results) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        CompanyReview companyreview = new CompanyReview();
                        Long id = rs.getLong("company_review_id");
                        Long customer_id = rs.getLong("review_by_id");
                        companyreview.setCompanyReviewId(id);
                        companyreview.setReviewById(rs.getLong("review_by_id"));
                        companyreview.setReviewByName(rs.getString("review_by_name"));
                        companyreview.setBranchId(rs.getLong("branch_id"));
                        companyreview.setBranchName(rs.getString("branch_name"));
                        companyreview.setStarRate(rs.getDouble("star_rate"));
                        companyreview.setSubject(rs.getString("subject"));
                        companyreview.setComment(rs.getString("comment"));
                        companyreview.setReviewDate(rs.getString("review_date"));
                        companyreview.setIsShowListing(rs.getInt("is_show_listing"));
                        companyreview.setIsApproved(rs.getInt("is_approved"));
                        companyreview.setApprovedBy(rs.getLong("approved_by"));
                        companyreview.setPosition(rs.getInt("position"));

                        company_review_list_id.add(id);
                        if(!list_customer_id.contains(customer_id)){
                            list_customer_id.add(customer_id);
                        }

                        list.add(companyreview);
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

                uid = 1;

                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);

                // Avatar
                if(company_review_list_id.size() > 0){

                    List<Customers> list_customer = new ArrayList<Customers>();
                    CustomersModel customer_model =  CustomersModelFactory.getDaoSQL();
                    if(customer_model != null){
                        uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
                        if(uid > 0) {
                            if (list_customer.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    for (int j = 0; j < list_customer.size(); j++) {
                                        if (list.get(i).getReviewById() == list_customer.get(j).getCustomerId()) {
                                            list.get(i).setPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if(company_review_list_id.size() > 0){
                    List<CompanyReviewReply> reply_list = new ArrayList<CompanyReviewReply>();
                    CompanyReviewReplyModel company_review_reply_model = CompanyReviewReplyModelFactory.getDaoSQL();
                    // Unlike selectAllWeb and selectAll, the factory result is used without a null
                    // check.
                    int uid_temp = company_review_reply_model.selectAllReviewReplyByListReviewId(company_id, getListCustomerId(company_review_list_id), reply_list);
                    if(uid_temp > 0){

                        list_customer_id = new ArrayList();
                        for(int j = 0; j < reply_list.size(); j ++){
                            CompanyReviewReply obj_review_reply = reply_list.get(j);

                            if(obj_review_reply.getAnswerBy() == 0 && obj_review_reply.getPersonalImagePath().equals("")){
                                Long id = obj_review_reply.getReplyById();
                                if (!list_customer_id.contains(id)) {
                                    list_customer_id.add(id);
                                }
                            }
                        }
                        if(list_customer_id.size() > 0){

                            List<Customers> list_customer = new ArrayList<Customers>();
                            CustomersModel customer_model =  CustomersModelFactory.getDaoSQL();
                            if(customer_model != null){
                                uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
                                if(uid > 0) {
                                    if (list_customer.size() > 0) {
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
                        }

                        for(int i = 0; i < list.size(); i ++){
                            Long company_review_id = list.get(i).getCompanyReviewId();

                            List<CompanyReviewReply> reply_list_temp = new ArrayList<CompanyReviewReply>();

                            for(int j = 0 ; j < reply_list.size(); j ++){
                                if(company_review_id == reply_list.get(j).getCompanyReviewId()){
                                    reply_list_temp.add(reply_list.get(j));
                                }
                            }

                            if(reply_list_temp.size() > 0){
                                list.get(i).setListCompanyReviewReply(reply_list_temp);
                            }
                        }
                    }
                }

                // A listing that ran to completion reports 1, whatever the avatar lookup codes
                // were.
                uid = 1;
            }
        }
        catch(SQLException ex){
            logger.error("CompanyReviewModelSQL.selectAllMobile : " + ex.getMessage(), ex);
        }
        finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Select all.
     *
     * @param list the list of list.
     * @param company_id the company_id.
     * @return 1 - success.
     */
    @Override
    public int selectAll(String company_id, List<CompanyReview> list) {

        Connection connection = null;
        ResultSet rs=null;
        PreparedStatement cs =null;

        int uid = -1;

        try
        {
            // Get Review
            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null)
            {
                // Loads every review with no filter or paging, newest company_review_id first. The
                // rating is cast to one decimal place, as in the paged query.
                cs = connection.prepareStatement( "SET NOCOUNT ON; "
                        + "select  r.company_review_id,  r.review_by_id,  r.review_by_name,  r.branch_id,  cast(r.star_rate as decimal(18,1)) as star_rate, "
                        + " r.subject,  r.comment,  r.review_date,  r.is_show_listing,  r.is_approved,  r.approved_by, "
                        + " r.position"
                        + " from "
                        +  CommonService.getTableName(company_id, "company_review")
                        +  " as r order by r.company_review_id desc");

                rs = cs.executeQuery();

                ArrayList company_review_list_id = new ArrayList();
                ArrayList list_customer_id = new ArrayList();

                while (rs.next()) {
                    CompanyReview companyreview = new CompanyReview();
                    Long id = rs.getLong("company_review_id");
                    Long customer_id = rs.getLong("review_by_id");

                    companyreview.setCompanyReviewId(id);
                    companyreview.setReviewById(customer_id);
                    companyreview.setReviewByName(rs.getString("review_by_name"));
                    companyreview.setBranchId(rs.getLong("branch_id"));
                    companyreview.setStarRate(rs.getDouble("star_rate"));
                    companyreview.setSubject(rs.getString("subject"));
                    companyreview.setComment(rs.getString("comment"));
                    companyreview.setReviewDate(rs.getString("review_date"));
                    companyreview.setIsShowListing(rs.getInt("is_show_listing"));
                    companyreview.setIsApproved(rs.getInt("is_approved"));
                    companyreview.setApprovedBy(rs.getLong("approved_by"));
                    companyreview.setPosition(rs.getInt("position"));

                    list.add(companyreview);

                    company_review_list_id.add(id);

                    if(!list_customer_id.contains(customer_id)){
                        list_customer_id.add(customer_id);
                    }

                }

                // Set after reading, before the connection is closed and the avatar and reply
                // lookups run. They may overwrite uid, and it is reset to 1 at the end.
                uid = 1;

                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);

                // Avatar
                if(company_review_list_id.size() > 0){

                    List<Customers> list_customer = new ArrayList<Customers>();
                    CustomersModel customer_model =  CustomersModelFactory.getDaoSQL();
                    if(customer_model != null){
                        uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
                        if(uid > 0) {
                            if (list_customer.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    for (int j = 0; j < list_customer.size(); j++) {
                                        if (list.get(i).getReviewById() == list_customer.get(j).getCustomerId()) {
                                            list.get(i).setPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

                if(company_review_list_id.size() > 0){
                    List<CompanyReviewReply> reply_list = new ArrayList<CompanyReviewReply>();
                    CompanyReviewReplyModel company_review_reply_model = CompanyReviewReplyModelFactory.getDaoSQL();
                    if(company_review_reply_model != null) {
                        int uid_temp = company_review_reply_model.selectAllReviewReplyByListReviewId(company_id, getListCustomerId(company_review_list_id), reply_list);
                        // The reply steps also need a non-empty reply list here, so an empty
                        // result skips the avatar and grouping loops.
                        if(uid_temp > 0 && reply_list.size() > 0){

                            list_customer_id = new ArrayList();
                            for(int j = 0; j < reply_list.size(); j ++){
                                CompanyReviewReply obj_review_reply = reply_list.get(j);

                                if(obj_review_reply.getAnswerBy() == 0 && obj_review_reply.getPersonalImagePath().equals("")){
                                    Long id = obj_review_reply.getReplyById();
                                    if (!list_customer_id.contains(id)) {
                                        list_customer_id.add(id);
                                    }
                                }
                            }
                            if(list_customer_id.size() > 0){

                                List<Customers> list_customer = new ArrayList<Customers>();
                                CustomersModel customer_model =  CustomersModelFactory.getDaoSQL();
                                if(customer_model != null){
                                    uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
                                    if(uid > 0) {
                                        if (list_customer.size() > 0) {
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

                            }

                            for(int i = 0; i < list.size(); i ++){
                                Long company_review_id = list.get(i).getCompanyReviewId();

                                List<CompanyReviewReply> reply_list_temp = new ArrayList<CompanyReviewReply>();

                                for(int j = 0 ; j < reply_list.size(); j ++){
                                    CompanyReviewReply obj_review_reply = reply_list.get(j);
                                    // The reply is added to every review with the same
                                    // company_review_id. With unique ids, that places each reply
                                    // under exactly one review.
                                    if(company_review_id == obj_review_reply.getCompanyReviewId()){
                                        reply_list_temp.add(reply_list.get(j));
                                    }
                                }

                                if(reply_list_temp.size() > 0){
                                    list.get(i).setListCompanyReviewReply(reply_list_temp);
                                }
                            }
                        }
                    }
                }

                // The result reports that the full listing finished, separate from the lookup
                // codes stored in uid above.
                uid = 1;
            }
        }
        catch(SQLException ex){
            logger.error("CompanyReviewModelSQL.selectAll : " + ex.getMessage(), ex);
        }
        finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
