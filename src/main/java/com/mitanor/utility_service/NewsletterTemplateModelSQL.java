/*
 * Stores and reads newsletter templates in per-company SQL Server tables: a base table with one
 * row per template code, and a language table with per-language text, subject and sender name.
 * Each data method opens its own connection for the company, resolves table names through
 * CommonService, runs one multi-statement batch through a PreparedStatement, and closes the result
 * set, statement and connection in its finally block. Reads left-join the language row for the
 * requested language, and text, subject and sender name fall back to the base columns where that
 * row or value is null. Methods return 1 on success and -1 when the connection is null or a caught
 * exception is logged. Callers receive data through the objects and lists they pass in, and the
 * class is reached as a lazily created singleton through getInstance.
 */
package com.mitanor.utility_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Implements NewsletterTemplateModel and holds no per-call state, so the shared instance carries
 * only its logger.
 */
public class NewsletterTemplateModelSQL implements NewsletterTemplateModel{

    /**
     * Shared instance, null until the first getInstance call creates it.
     */
    private static NewsletterTemplateModelSQL _instance = null;
    /**
     * Guards creation so that concurrent first callers build only one instance; it is static
     * because it must exist before any instance does.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Logger named after the runtime class; each catch block writes the method name and the
     * exception here.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Checks for null once without the lock for the common case, and again under the lock so that
     * a caller who waited behind the creator reuses the instance already built instead of making a
     * second one.
     */
    public static NewsletterTemplateModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new NewsletterTemplateModelSQL();
                }
            } finally {
                // Unlocking in finally keeps a failing constructor from leaving the lock held and
                // blocking later callers.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    // Inserts the template with a copy for every language, or updates it when the code already exists.
    @Override
    public int insert(String company_id, String language_id, NewsletterTemplate newslettertemplate) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // One timestamp string serves as both created and last-modified date in the insert
            // branch, and as last-modified date in the update branch.
            String current_date = CommonService.getCurrentDate();
            connection = SQLConnFactory.getConnection(company_id);
            // A null connection skips the work and leaves uid at -1.
            if (connection != null) {
                // The batch decides between insert and update on the server by checking the
                // template code in the base table. The insert branch copies text, preprocessed
                // text, subject and sender name into one language row per row of the languages
                // table. The update branch changes only the language row for language_id, so other
                // languages keep their previous text. Both branches end with SELECT 1, and SET
                // NOCOUNT ON keeps the insert and update row counts from arriving ahead of that
                // result set, which executeQuery needs as the first result.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; "
                        + "if(not exists(select * from " + CommonService.getTableName(company_id, "newsletter_template") + " where template_code = ? )) begin "
                        + "insert into " + CommonService.getTableName(company_id, "newsletter_template") + "([template_code] "
                        + ",[template_text] "
                        + ",[template_text_preprocessed] "
                        + ",[template_styles] "
                        + ",[template_type] "
                        + ",[template_subject] "
                        + ",[template_sender_name] "
                              + ",[template_sender_email] "
                        + ",[template_actual] "
                        + ",[created_date] "
                        + ",[last_modified_date] ,module_id ) values (?,?,?,?,?,?,?,?,?,?,?,?); "
                                + "INSERT INTO " + CommonService.getTableName(company_id, "newsletter_template_multi_language") + "([template_code],[language_id],[template_text],[template_text_preprocessed],[template_subject],[template_sender_name]) select ?,language_id,?,?,?,? from " + CommonService.getTableName(company_id, "languages") + "; "
                        + " SELECT 1 as result; "
                        + " end "
                        + "else begin update " + CommonService.getTableName(company_id, "newsletter_template") + " set [template_text] = ? "
                        + ",[template_text_preprocessed] = ? "
                        + ",[template_styles] = ? "
                        + ",[template_type] = ? "
                        + ",[template_subject] = ? "
                        + ",[template_sender_name] = ? "
                              + ",[template_sender_email] = ? "
                        + ",[template_actual] = ? "
                        + ",[last_modified_date] = ? "
                        + "where template_code = ? ; "
                        + "update " + CommonService.getTableName(company_id, "newsletter_template_multi_language") + " set [template_text] = ?,[template_text_preprocessed] = ?,[template_subject] = ?,[template_sender_name] = ? where template_code = ? and language_id = ? ; SELECT 1 as result;"
                        + " end "
                );
                // All 34 placeholders are bound in statement order whichever branch runs, because
                // the server sees both branches: 1 for the existence check, 12 for the base
                // insert, 5 for the language insert, 10 for the base update and 6 for the language
                // update. Adding a column to one branch means inserting its setter at the matching
                // position.
                int count = 1;
                cs.setString(count++, newslettertemplate.getTemplateCode());
                // Start of the 12 base insert values, in the column order of the insert list.
                cs.setString(count++, newslettertemplate.getTemplateCode());

                cs.setString(count++, newslettertemplate.getTemplateText());
                cs.setString(count++, newslettertemplate.getTemplateTextPreprocessed());
                cs.setString(count++, newslettertemplate.getTemplateStyles());
                cs.setInt(count++, newslettertemplate.getTemplateType());
                cs.setString(count++, newslettertemplate.getTemplateSubject());
                cs.setString(count++, newslettertemplate.getTemplateSenderName());
                cs.setString(count++, newslettertemplate.getTemplateSenderEmail());
                cs.setBoolean(count++, newslettertemplate.getTemplateActual());
                cs.setString(count++, current_date);
                cs.setString(count++, current_date);
                // module_id is written only on insert; the update branch leaves it unchanged.
                cs.setString(count++, newslettertemplate.getModuleId());

                // Values for the INSERT ... SELECT into the language table (code, text,
                // preprocessed text, subject, sender name), repeated for each language_id the
                // languages table returns.
                cs.setString(count++, newslettertemplate.getTemplateCode());
                cs.setString(count++, newslettertemplate.getTemplateText());
                cs.setString(count++, newslettertemplate.getTemplateTextPreprocessed());
                cs.setString(count++, newslettertemplate.getTemplateSubject());
                cs.setString(count++, newslettertemplate.getTemplateSenderName());

                // Base update values; created_date is not among them, so an existing template
                // keeps its creation date.
                cs.setString(count++, newslettertemplate.getTemplateText());
                cs.setString(count++, newslettertemplate.getTemplateTextPreprocessed());
                cs.setString(count++, newslettertemplate.getTemplateStyles());
                cs.setInt(count++, newslettertemplate.getTemplateType());
                cs.setString(count++, newslettertemplate.getTemplateSubject());
                cs.setString(count++, newslettertemplate.getTemplateSenderName());
                cs.setString(count++, newslettertemplate.getTemplateSenderEmail());
                cs.setBoolean(count++, newslettertemplate.getTemplateActual());
                cs.setString(count++, current_date);
                // WHERE key of the base update.
                cs.setString(count++, newslettertemplate.getTemplateCode());
                // Language update values, then its code and language_id keys; language_id is bound
                // only here, so it has an effect only when the template already exists.
                cs.setString(count++, newslettertemplate.getTemplateText());
                cs.setString(count++, newslettertemplate.getTemplateTextPreprocessed());
                cs.setString(count++, newslettertemplate.getTemplateSubject());
                cs.setString(count++, newslettertemplate.getTemplateSenderName());
                cs.setString(count++, newslettertemplate.getTemplateCode());
                cs.setString(count++, language_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    // The batch's final SELECT 1 yields 1 here on either branch.
                    uid = rs.getInt(1);
                }

            }
        }catch (SQLException ex) {
            // Only SQLException is caught, so a runtime exception, such as one from a null
            // template, propagates to the caller after the finally block runs; a caught failure
            // leaves uid at -1.
            logger.error("NewsletterTemplateModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Resources are closed in reverse order of opening, and safeClose is called for each
            // reference even when it is still null.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites every base column of the template, including created_date and last_modified_date
     * taken from the passed object rather than the clock, then updates the language row for
     * language_id. The code is the key in both statements and is not itself changed. Because the
     * batch ends with SELECT 1, the result is 1 even when no row has the given code and nothing
     * was updated, and a missing language row is not created.
     */
    @Override
    public int updateByID(String company_id, String language_id, NewsletterTemplate newslettertemplate) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON ; "
                        + "update " + CommonService.getTableName(company_id, "newsletter_template") + " set [template_text] = ? "
                        + ",[template_text_preprocessed] = ? "
                        + ",[template_styles] = ? "
                        + ",[template_type] = ? "
                        + ",[template_subject] = ? "
                        + ",[template_sender_name] = ? "
                              + ",[template_sender_email] = ? "
                        + ",[template_actual] = ? "
                        + ",[created_date] = ? "
                        + ",[last_modified_date] = ? ,module_id = ? "
                        + "where template_code = ? ; "
                        + "update " + CommonService.getTableName(company_id, "newsletter_template_multi_language") + " set [template_text] = ?,[template_text_preprocessed] = ?,[template_subject] = ?,[template_sender_name] = ? where template_code = ? and language_id = ? ; SELECT 1 as result;"
                );
                // 18 placeholders in statement order: 11 base SET values, the base WHERE code, 4
                // language SET values, then the language code and language_id.
                int count = 1;
                cs.setString(count++, newslettertemplate.getTemplateText());
                cs.setString(count++, newslettertemplate.getTemplateTextPreprocessed());
                
                cs.setString(count++, newslettertemplate.getTemplateStyles());
       cs.setInt(count++, newslettertemplate.getTemplateType());
        cs.setString(count++, newslettertemplate.getTemplateSubject());
        cs.setString(count++, newslettertemplate.getTemplateSenderName());
        cs.setString(count++, newslettertemplate.getTemplateSenderEmail());
        cs.setBoolean(count++, newslettertemplate.getTemplateActual());
        // Dates are written as the strings the caller holds, not regenerated here.
        cs.setString(count++, newslettertemplate.getCreatedDate());
       cs.setString(count++, newslettertemplate.getLastModifiedDate());
cs.setString(count++, newslettertemplate.getModuleId());
cs.setString(count++, newslettertemplate.getTemplateCode());
// From here the values belong to the language row statement: text, preprocessed text, subject,
// sender name.
cs.setString(count++, newslettertemplate.getTemplateText());
                cs.setString(count++, newslettertemplate.getTemplateTextPreprocessed());
cs.setString(count++, newslettertemplate.getTemplateSubject());
cs.setString(count++, newslettertemplate.getTemplateSenderName());
cs.setString(count++, newslettertemplate.getTemplateCode());
                cs.setString(count++, language_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            // Only SQLException is caught; uid stays -1 after a logged failure.
            logger.error("NewsletterTemplateModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * Deletes a template from both tables by code and returns 1 from the trailing SELECT whether
     * or not any row matched. Language rows are removed before the base row within the same batch,
     * and template_code is bound once for each delete.
     */
    @Override
    public int deleteByID(String company_id, String template_code) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(
                       "SET NOCOUNT ON; "
                        + "delete " + CommonService.getTableName(company_id, "newsletter_template_multi_language") + " where [template_code] = ? ; "
                        + "delete " + CommonService.getTableName(company_id, "newsletter_template") + " where [template_code] = ? ; "
                        + " SELECT 1 as result; ");
                int count = 1;
                cs.setString(count++, template_code);
                cs.setString(count++, template_code);
                // executeQuery works here because SET NOCOUNT ON suppresses the two delete counts,
                // leaving the SELECT result as the first result.
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("NewsletterTemplateModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * Fills the caller's object from the single template with the given code in the requested
     * language. Text, preprocessed text, subject and sender name come from the language row when
     * it exists and is non-null, otherwise from the base row. Styles, type, sender email, actual
     * flag, dates and module always come from the base row. For example, a template with no row
     * for language_id returns its base subject.
     */
    @Override
    public int selectByID(String company_id, String language_id, String template_code, NewsletterTemplate newslettertemplate) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; \n "
                                + "  select n.template_code, \n "
                                + " isnull(n1.template_text,n.template_text ) as template_text, \n "
                                + " isnull(n1.template_text_preprocessed,n.template_text_preprocessed ) as template_text_preprocessed, \n "
                                + "  n.template_styles, \n "
                                + " n.template_type, \n "
                                + " isnull(n1.template_subject,n.template_subject ) as template_subject, \n "
                                + " isnull(n1.template_sender_name,n.template_sender_name ) as template_sender_name, \n "
                                + "  n.template_sender_email, \n "
                                + " n.template_actual, \n "
                                + " n.created_date, \n "
                                + " n.last_modified_date, \n "
                                + " n.module_id \n "
                                + " from " + CommonService.getTableName(company_id, "newsletter_template") + " as n \n "
                                + " left join " + CommonService.getTableName(company_id, "newsletter_template_multi_language") + " as n1 on n.template_code = n1.template_code and n1.language_id = ? \n "
                                + " where n.[template_code] = ? \n "
                );
                int count = 1;
                // Binding order follows the SQL: the join's language_id comes before the WHERE
                // template code.
                cs.setString(count++, language_id);
                cs.setString(count++, template_code);
                rs = cs.executeQuery();
                // Only the first row is read; when none matches, the object is left as it was
                // passed.
                if (rs.next()) {

                    newslettertemplate.setTemplateCode(rs.getString("template_code"));
                    newslettertemplate.setTemplateText(rs.getString("template_text"));
                    newslettertemplate.setTemplateTextPreprocessed(rs.getString("template_text_preprocessed"));
                    newslettertemplate.setTemplateStyles(rs.getString("template_styles"));
                    newslettertemplate.setTemplateType(rs.getInt("template_type"));
                    newslettertemplate.setTemplateSubject(rs.getString("template_subject"));
                    newslettertemplate.setTemplateSenderName(rs.getString("template_sender_name"));
                    newslettertemplate.setTemplateSenderEmail(rs.getString("template_sender_email"));
                    newslettertemplate.setTemplateActual(rs.getBoolean("template_actual"));
                    newslettertemplate.setCreatedDate(rs.getString("created_date"));
                    newslettertemplate.setLastModifiedDate(rs.getString("last_modified_date"));
                    newslettertemplate.setModuleId(rs.getString("module_id"));
                }
                // uid becomes 1 once the query runs, found or not, so the return value alone does
                // not show whether a template was found.
                uid = 1;
            }

        } catch (Exception ex) {
            // Any Exception is caught here, unlike in the write methods, so even a null object
            // passed in ends as a logged failure with -1, since uid is set only after the fill.
            logger.error("NewsletterTemplateModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * Uses the same lookup and language fallback as selectByID, but appends a new object to the
     * caller's list instead of filling one. The result is read with a single rs.next(), so at most
     * one element is added per call, and the list is not cleared first.
     */
    @Override
    public int selectListByID(String company_id, String language_id, String template_code, List<NewsletterTemplate> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; "
                                + "select n.template_code, "
                                + " isnull(n1.template_text,n.template_text ) as template_text, "
                                + " isnull(n1.template_text_preprocessed,n.template_text_preprocessed ) as template_text_preprocessed, "
                                + " n.template_styles, "
                                + " n.template_type, "
                                + " isnull(n1.template_subject,n.template_subject ) as template_subject, "
                                + " isnull(n1.template_sender_name,n.template_sender_name ) as template_sender_name, "
                                + " n.template_sender_email, "
                                + " n.template_actual, "
                                + " n.created_date, "
                                + " n.last_modified_date, "
                                + " n.module_id \n"
                                + " from " + CommonService.getTableName(company_id, "newsletter_template") + " as n "
                                + " left join " + CommonService.getTableName(company_id, "newsletter_template_multi_language") + " as n1 on n.template_code = n1.template_code and n1.language_id = ? "
                                + " where n.[template_code] = ?"
                );
                int count = 1;
                cs.setString(count++, language_id);
                cs.setString(count++, template_code);
                rs = cs.executeQuery();
                if (rs.next()) {
                    NewsletterTemplate newslettertemplate = new NewsletterTemplate();
                    newslettertemplate.setTemplateCode(rs.getString("template_code"));
                    newslettertemplate.setTemplateText(rs.getString("template_text"));
                    newslettertemplate.setTemplateTextPreprocessed(rs.getString("template_text_preprocessed"));
                    newslettertemplate.setTemplateStyles(rs.getString("template_styles"));
                    newslettertemplate.setTemplateType(rs.getInt("template_type"));
                    newslettertemplate.setTemplateSubject(rs.getString("template_subject"));
                    newslettertemplate.setTemplateSenderName(rs.getString("template_sender_name"));
                    newslettertemplate.setTemplateSenderEmail(rs.getString("template_sender_email"));
                    newslettertemplate.setTemplateActual(rs.getBoolean("template_actual"));
                    newslettertemplate.setCreatedDate(rs.getString("created_date"));
                    newslettertemplate.setLastModifiedDate(rs.getString("last_modified_date"));
                    newslettertemplate.setModuleId(rs.getString("module_id"));

                    list.add(newslettertemplate);
                }
                // Returns 1 even when nothing was appended; an unchanged list size then shows that
                // the code was not found.
                uid = 1;
            }

        } catch (Exception ex) {
            logger.error("NewsletterTemplateModelSQL.selectListByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * Lists every template in the requested language, each resolved with the same fallback to base
     * columns, sorted by template_subject and appended to the caller's list. The only filter read
     * from obj is the template type.
     */
    @Override
    public int selectAll(String company_id, String language_id, NewsletterTemplate obj, List<NewsletterTemplate> listNewsletterTemplate) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The WHERE text and its values are built together, so each ? in sql lines up with the
            // element at the same index in parameter.
            StringBuffer sql = new StringBuffer();
            ArrayList parameter = new ArrayList<>();

            if (obj != null) {
                // A type of zero or below adds no filter, so a null obj or type 0 returns all
                // templates.
                if (obj.getTemplateType() > 0) {
                    if (parameter.size() > 0) {
                        sql.append(" and n.template_type = ? ");
                        parameter.add(obj.getTemplateType());
                    } else {
                        sql.append(" n.template_type = ? ");
                        parameter.add(obj.getTemplateType());
                    }
                }
            }
            // sql1 stays empty without filters, leaving the query with no WHERE clause.
            String sql1 = "";
            if (parameter.size() > 0) {
                sql1 = "where " + sql.toString();
            }

            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; "
                + " select  n.template_code, "
                                + " isnull(n1.template_text,n.template_text ) as template_text, "
                                + " isnull(n1.template_text_preprocessed,n.template_text_preprocessed ) as template_text_preprocessed, "
                                + " n.template_styles, "
                                + " n.template_type, "
                                + " isnull(n1.template_subject,n.template_subject ) as template_subject, "
                                + " isnull(n1.template_sender_name,n.template_sender_name ) as template_sender_name, "
                                + " n.template_sender_email, "
                                + " n.template_actual, "
                                + " n.created_date, "
                                + " n.last_modified_date, "
                                + " n.module_id \n "
                                + " from " + CommonService.getTableName(company_id, "newsletter_template") + " as n "
                                + " left join " + CommonService.getTableName(company_id, "newsletter_template_multi_language") + " as n1 on n.template_code = n1.template_code and n1.language_id = ?  "
                                + sql1 + " order by template_subject "
                );
                int count = 1;
                // language_id always fills the join placeholder first; filter values follow in the
                // order they were added.
                cs.setString(count++, language_id);
                for (int i = 0; i < parameter.size(); i++) {
                    // Values are bound as strings through toString, so a type of 3 is sent as the
                    // string "3".
                    cs.setString(count++, parameter.get(i).toString());
                }
                rs = cs.executeQuery();
                // Unlike the lookups by code, every row is read and appended.
                while (rs.next()) {
                    NewsletterTemplate newslettertemplate = new NewsletterTemplate();
                    newslettertemplate.setTemplateCode(rs.getString("template_code"));
                    newslettertemplate.setTemplateText(rs.getString("template_text"));
                    newslettertemplate.setTemplateTextPreprocessed(rs.getString("template_text_preprocessed"));
                    newslettertemplate.setTemplateStyles(rs.getString("template_styles"));
                    newslettertemplate.setTemplateType(rs.getInt("template_type"));
                    newslettertemplate.setTemplateSubject(rs.getString("template_subject"));
                    newslettertemplate.setTemplateSenderName(rs.getString("template_sender_name"));
                    newslettertemplate.setTemplateSenderEmail(rs.getString("template_sender_email"));
                    newslettertemplate.setTemplateActual(rs.getBoolean("template_actual"));
                    newslettertemplate.setCreatedDate(rs.getString("created_date"));
                    newslettertemplate.setLastModifiedDate(rs.getString("last_modified_date"));
                    newslettertemplate.setModuleId(rs.getString("module_id"));

                    listNewsletterTemplate.add(newslettertemplate);
                }
                // 1 means the query ran; an empty list with 1 means no template matched.
                uid = 1;
            }
        }catch (Exception ex) {
            logger.error("NewsletterTemplateModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * Returns one page of templates, filtered and numbered by resolved subject, into the caller's
     * list, and writes the page count and total matching rows into page. page_size and page_index
     * are numeric strings, with page_index counting from 1. A non-numeric value throws
     * NumberFormatException inside the try, which is logged and yields -1.
     */
    @Override
    public int selectAll(String company_id, String language_id, NewsletterTemplate obj, String page_size, String page_index, List<NewsletterTemplate> listNewsletterTemplate, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Lower and Upper are exclusive bounds on the row number: page_index 3 with page_size
            // 10 gives Lower 20 and Upper 31, selecting rows 21 to 30, while page 1 starts after
            // row 0.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
            String condition = "";

            ArrayList parameter = new ArrayList<>();
            if (obj != null) {
                if (obj.getTemplateType() > 0) {
                    // Each filter is prefixed with "and" only when an earlier one was added, and
                    // its value is appended in the same order as its placeholder. With type 2 and
                    // module m, the condition becomes n.template_type = ? and n.module_id = ?,
                    // with parameters 2 and m.
                    condition = condition + (parameter.size() > 0 ? " and n.template_type = ? \n " : " n.template_type = ? \n ");
                    parameter.add(obj.getTemplateType());
                }

                // A null or empty module, subject or text adds no filter.
                if (obj.getModuleId() != null && !obj.getModuleId().equals("")) {
                    condition = condition + (parameter.size() > 0 ? " and n.module_id = ? \n " : " n.module_id = ? \n ");
                    parameter.add(obj.getModuleId());
                }
   if (obj.getTemplateSubject() != null && !obj.getTemplateSubject().equals("")) {
                    // The subject and text filters match against the language row columns, not the
                    // fallback values, so a template without a row for language_id fails them. The
                    // value is wrapped in % for a contains match; for example, news becomes
                    // %news%.
                    condition = condition + (parameter.size() > 0 ? " and n1.template_subject like ? \n " :  " n1.template_subject like ? \n ");
                    parameter.add("%" +obj.getTemplateSubject()+ "%");
                }
                 if (obj.getTemplateText() != null && !obj.getTemplateText().equals("")) {
                    condition = condition + (parameter.size() > 0 ? " and n1.template_text like ? \n " : " n1.template_text like ? \n ");
                    parameter.add( "%" +obj.getTemplateText() + "%");
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            // The inner query numbers all matching rows by resolved subject, ascending, and the
            // outer query keeps those strictly between Lower and Upper. The count query repeats
            // the same join and condition so its totals cover the same filtered set. total_pages
            // divides as decimals and rounds up, so 25 rows at page_size 10 give ceiling(2.5) = 3
            // pages. page_size is placed into the SQL text as given.
            if (connection != null) {
                // Two result sets: the requested page of rows, then the page and row totals.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; \n "
                              + " select t.* \n "
                                + " from ( \n "
                                + "     select \n "
                                + "         ROW_NUMBER() OVER (ORDER BY isnull(n1.template_subject,n.template_subject ) asc ) as stt, \n "
                                + "         n.template_code, \n "
                                + "         isnull(n1.template_text,n.template_text ) as template_text, \n "
                                + "          isnull(n1.template_text_preprocessed,n.template_text_preprocessed ) as template_text_preprocessed, \n "
                                + "         n.template_styles, \n "
                                + "         n.template_type, \n "
                                + "         isnull(n1.template_subject,n.template_subject ) as template_subject, \n "
                                + "         isnull(n1.template_sender_name,n.template_sender_name ) as template_sender_name, \n "
                                + "         n.template_sender_email, \n "
                                + "         n.template_actual, \n "
                                + "         n.created_date, \n "
                                + "         n.last_modified_date, \n "
                                + "         n.module_id \n "
                                + "     from " + CommonService.getTableName(company_id, "newsletter_template") + " as n \n "
                                + "     left join " + CommonService.getTableName(company_id, "newsletter_template_multi_language") + " as n1 on n.template_code = n1.template_code and n1.language_id = ? \n "
                                + (condition.equals("") ? " " : "     where " + condition) + " \n "
                                + " ) as t \n "
                                + " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
                                + "  select ceiling(cast(count(n.template_code) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(n.template_code) as total_rows \n "
                                + " from " + CommonService.getTableName(company_id, "newsletter_template") + " as n \n "
                                + " left join " + CommonService.getTableName(company_id, "newsletter_template_multi_language") + " as n1 on n.template_code = n1.template_code and n1.language_id = ? \n "
                                + (condition.equals("") ? " " : " where " + condition) + " \n "
                                + " "
                );
                // The condition appears in both queries, so placeholders are bound in two
                // identical runs of language_id for the join followed by each filter value; with
                // two filters that is 6 bindings in total.
                int count = 1;
                cs.setString(count++, language_id);
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }
                cs.setString(count++, language_id);
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }
                // execute returns true when the first result is a result set, which with SET
                // NOCOUNT ON is the page query.
                boolean kq = cs.execute();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        NewsletterTemplate newslettertemplate = new NewsletterTemplate();
                        newslettertemplate.setTemplateCode(rs.getString("template_code"));
                        newslettertemplate.setTemplateText(rs.getString("template_text"));
                        newslettertemplate.setTemplateTextPreprocessed(rs.getString("template_text_preprocessed"));
                        newslettertemplate.setTemplateStyles(rs.getString("template_styles"));
                        newslettertemplate.setTemplateType(rs.getInt("template_type"));
                        newslettertemplate.setTemplateSubject(rs.getString("template_subject"));
                        newslettertemplate.setTemplateSenderName(rs.getString("template_sender_name"));
                        newslettertemplate.setTemplateSenderEmail(rs.getString("template_sender_email"));
                        newslettertemplate.setTemplateActual(rs.getBoolean("template_actual"));
                        newslettertemplate.setCreatedDate(rs.getString("created_date"));
                        newslettertemplate.setLastModifiedDate(rs.getString("last_modified_date"));
                        newslettertemplate.setModuleId(rs.getString("module_id"));

                        listNewsletterTemplate.add(newslettertemplate);
                    }
                    // getMoreResults moves to the totals query and closes the page result set.
                    kq = cs.getMoreResults();
                    if (kq) {
                        rs = cs.getResultSet();
                        // An aggregate without GROUP BY yields one row, so the totals are set
                        // once; zero matching rows give 0 pages and 0 rows.
                        while (rs.next()) {
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                        }

                    }
                    // uid becomes 1 once the page query has returned a result set, even if the
                    // totals result set did not arrive and page kept its earlier values.
                    uid = 1;
                }
            }
           } catch (Exception ex) {
            logger.error("NewsletterTemplateModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
