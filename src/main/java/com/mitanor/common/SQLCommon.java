/*
 * Builds SQL Server query text for shift lookup, cumulative redeem points, employee sales reports,
 * shift codes and paged searches, and generates the next sequential code for a table by reading
 * the current maximum of a column and incrementing its numeric tail. Each public
 * getCreatedId-style method opens its own connection through SQLConnFactory and runs a "select
 * isnull(max(col),'')" query. A non-empty maximum is handed to one of the private getCreatedId
 * helpers, which parse the trailing number, add one, zero-pad it and re-attach a prefix; an empty
 * maximum yields a fixed first value instead. Table names are resolved per company through
 * CommonService.getTableName, and the query builders only return text for callers to execute,
 * quote-doubling text values with sqlText and normalising numbers with sqlNumber before splicing
 * them in. One shared instance is handed out by getInstance.
 */
package com.mitanor.common;

import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class SQLCommon {

    /**
     * Guards the lazy creation of the shared instance; it is static so every caller of getInstance
     * contends on the same lock.
     */
    private final static Lock createLock_ = new ReentrantLock();
    private final Logger logger = Logger.getLogger(this.getClass());
    /**
     * Thirty '0' characters used as a padding source: getRefixData and the len-based getCreatedId
     * take a leading substring of it, so any padding longer than thirty characters throws
     * StringIndexOutOfBoundsException.
     */
    private final String zero = "000000000000000000000000000000";
    /**
     * Shared instance returned by getInstance; it stays null until the first call.
     */
    private static SQLCommon _instance;

    /**
     * The first null check avoids taking the lock once the instance exists. The second check, made
     * under the lock, makes sure that two threads racing past the first check still create only
     * one SQLCommon.
     */
    public static SQLCommon getInstance() throws IOException {

        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new SQLCommon();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Doubles every single quote so the value can sit inside a '...' SQL literal; for example
     * O'Neil becomes O''Neil. A null stays null, and string concatenation then writes the word
     * null into the query.
     */
    private String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Trims the value, parses it as a BigDecimal and prints it without exponent notation, so "
     * 1E+3 " becomes 1000 and "00123" becomes 123. Non-numeric text throws NumberFormatException
     * and null throws NullPointerException, so callers fail before any SQL is built.
     */
    private String sqlNumber(String value) {
        return new BigDecimal(value.trim()).toPlainString();
    }
  
    /**
     * Returns at most two rows in one result: the previous year's row with status 1 from the first
     * branch and the requested year's row, of any status, from the second. The final order by
     * years asc applies to the whole union, so when both exist the previous-year row comes first.
     * With years "2024" the first branch filters on years = 2024 - 1, which the server evaluates.
     */
    public  String getSqlCumulativeRedeemPoint(String company_id,
           String customer_card_number, String years){
       
        // Both values pass through sqlNumber because they are spliced unquoted; a card number with
        // leading zeros therefore loses them, "00123" becoming 123.
        customer_card_number = sqlNumber(customer_card_number);
        years = sqlNumber(years);
        // SET NOCOUNT ON suppresses row-count messages so the JDBC driver sees the result set as
        // the first result.
        String sql ="SET NOCOUNT ON; "
        + "select top 1 * from " + CommonService.getTableName(company_id, "customer_cumulative_redeem_point") + " "
        + "where customer_card_number = " + customer_card_number + " and years = " + years + " - 1 and status = 1 "
        + "union all "
        + "select top 1 * from " + CommonService.getTableName(company_id, "customer_cumulative_redeem_point") + " "
        + "where customer_card_number = " + customer_card_number + " and years = " + years  + " order by years asc ; ";
        return sql;       
   }
    /**
     * Selects the shift that contains current_time or, failing that, any shift that starts later;
     * ordering by start_time returns the earliest match. With shifts 06:00-14:00 and 14:00-22:00,
     * a time of 15:00 returns the second shift, 05:00 returns the first (both start later), and
     * 23:00 returns no row. Times are compared as quoted literals, so current_time must be in a
     * form the column can compare against.
     */
    public String getSQLShiftByCurrentTime(String company_id, String language_id, String current_time) {

        current_time = sqlText(current_time);
        language_id = sqlText(language_id);
        String sql = "SET NOCOUNT ON; "
                + "  select top 1 * from " + CommonService.getTableName(company_id, "shift") + " " + " \n"
                + " where ((start_time <= '" + current_time + "' and end_time > '" + current_time + "') "
                + "or start_time > '" + current_time + "') " + "\n "
                + " and language_id = '" + language_id + "' "
                + "order by start_time";

        return sql;
    }

    /**
     * Chooses one of four report queries by report_id and reads its parameters from the JSON in
     * data under report_parameter through JsonParserUtil. condition is appended verbatim after the
     * date or year filter, so it must be empty or begin with a connector such as "and". An unknown
     * report_id returns an empty string.
     */
    public String getSQLEmployeesSalesReport(String company_id, String report_id, String condition, String data) {

        String sql = "";

        String years = "";
        String from_date = "";
        String to_date = "";

        // A switch on a String throws NullPointerException when report_id is null.
        switch (report_id) {

            case "sales_report_summary_by_date":
                // Dates are quote-doubled text placed inside '...' literals; the lower bound
                // starts at the beginning of from_date.
                from_date = sqlText(JsonParserUtil.getProperties(data, "report_parameter", "from_date"));
                // Appending the end-of-day time makes the <= bound take in the whole of to_date
                // instead of stopping at its midnight.
                to_date = sqlText(JsonParserUtil.getProperties(data, "report_parameter", "to_date") + " 23:59:59.999");
                sql = "SET NOCOUNT ON "
                        + "select \n"
                        + "	s.created_by,\n"
                        + "	u.full_name,\n"
                        + "	convert(date,invoice_date) as invoice_date,\n"
                        + "	isnull(sum(s.total_amount),0) as total_amount,\n"
                        + "	isnull(sum(s.discount_amount),0) as discount_amount,\n"
                        + "	isnull(sum(s.total_amount_after_discount),0) as total_amount_after_discount,\n"
                        + "	isnull(sum(s.shipping_fee),0) as shipping_fee,\n"
                        + "	isnull(sum(s.tax_amount),0) as tax_amount,\n"
                        + "	isnull(sum(s.grand_total),0) as grand_total\n"
                        + "from \n"
                        + "	" + CommonService.getTableName(company_id, "sales_invoice") + " as s\n"
                        + "	left join " + CommonService.getTableName(company_id, "users") + " u on u.users_id = s.created_by \n"
                        + "where invoice_date >= '" + from_date + "' and invoice_date <= '" + to_date + "' " + condition + " \n"
                        + "group by s.created_by,u.full_name,convert(date,invoice_date) \n"
                        + "order by u.full_name,convert(date,invoice_date) ";
                break;
            case "sales_report_summary_by_month":
                // Months and years are numeric and unquoted; they are also echoed as constant
                // output columns because grouping is only by employee.
                String months = sqlNumber(JsonParserUtil.getProperties(data, "report_parameter", "months"));
                years = sqlNumber(JsonParserUtil.getProperties(data, "report_parameter", "years"));
                sql = "SET NOCOUNT ON "
                        + "select \n"
                        + "	s.created_by,\n"
                        + "	u.full_name,\n"
                        + "	" + years + " as years,\n"
                        + "	" + months + " as months,\n"
                        + "	isnull(sum(s.total_amount),0) as total_amount,\n"
                        + "	isnull(sum(s.discount_amount),0) as discount_amount,\n"
                        + "	isnull(sum(s.total_amount_after_discount),0) as total_amount_after_discount,\n"
                        + "	isnull(sum(s.shipping_fee),0) as shipping_fee,\n"
                        + "	isnull(sum(s.tax_amount),0) as tax_amount,\n"
                        + "	isnull(sum(s.grand_total),0) as grand_total\n"
                        + "from \n"
                        + "	" + CommonService.getTableName(company_id, "sales_invoice") + " as s\n"
                        + "	left join " + CommonService.getTableName(company_id, "users") + " u on u.users_id = s.created_by\n"
                        + "where year(invoice_date) = " + years + " and month(invoice_date) = " + months + " " + condition + " \n"
                        + "group by s.created_by,u.full_name";
                break;
            case "sales_report_summary_by_year":
                // The year is also returned as a constant column, since the rows are grouped per
                // employee across the whole year.
                years = sqlNumber(JsonParserUtil.getProperties(data, "report_parameter", "years"));
                sql = "SET NOCOUNT ON "
                        + "select \n"
                        + "	s.created_by,\n"
                        + "	u.full_name,\n"
                        + "	" + years + " as years,\n"
                        + "	isnull(sum(s.total_amount),0) as total_amount,\n"
                        + "	isnull(sum(s.discount_amount),0) as discount_amount,\n"
                        + "	isnull(sum(s.total_amount_after_discount),0) as total_amount_after_discount,\n"
                        + "	isnull(sum(s.shipping_fee),0) as shipping_fee,\n"
                        + "	isnull(sum(s.tax_amount),0) as tax_amount,\n"
                        + "	isnull(sum(s.grand_total),0) as grand_total\n"
                        + "from \n"
                        + "	" + CommonService.getTableName(company_id, "sales_invoice") + " as s\n"
                        + "	left join " + CommonService.getTableName(company_id, "users") + " u on u.users_id = s.created_by\n"
                        + "where year(invoice_date) = " + years + " " + condition + " \n"
                        + "group by s.created_by,u.full_name ";
                break;
            // Lists individual invoices with no aggregation; isnull turns a missing amount into 0,
            // and rows are ordered by employee name and then by invoice time.
            case "sales_report_detail":
                from_date = sqlText(JsonParserUtil.getProperties(data, "report_parameter", "from_date"));
                to_date = sqlText(JsonParserUtil.getProperties(data, "report_parameter", "to_date") + " 23:59:59.999");
                sql = "SET NOCOUNT ON "
                        + "select \n"
                        + "	s.created_by,\n"
                        + "	u.full_name,\n"
                        + "	s.increment_id as invoice_code,\n"
                        + "	convert(date,invoice_date) as invoice_date,\n"
                        + "	s.customer_card_number,\n"
                        + "	s.customer_name,\n"
                        + "	isnull(s.total_amount,0) as total_amount,\n"
                        + "	isnull(s.discount_amount,0) as discount_amount,\n"
                        + "	isnull(s.total_amount_after_discount,0) as total_amount_after_discount,\n"
                        + "	isnull(s.shipping_fee,0) as shipping_fee,\n"
                        + "	isnull(s.tax_amount,0) as tax_amount,\n"
                        + "	isnull(s.grand_total,0) as grand_total\n"
                        + "from \n"
                        + "	" + CommonService.getTableName(company_id, "sales_invoice") + " as s\n"
                        + "	left join " + CommonService.getTableName(company_id, "users") + " u on u.users_id = s.created_by\n"
                        + "where invoice_date >= '" + from_date + "' and invoice_date <= '" + to_date + "' " + condition + " \n"
                        + "order by u.full_name ,invoice_date\n ";
                break;
            // Leaves sql as the empty string, which is what the method returns for an unrecognised
            // report.
            default:
                break;

        }

        return sql;
    }

    /**
     * Builds a query for the highest transfer_shift_code of a branch on begin_date. isnull makes
     * it return an empty string when no row matches, the same empty case getCreatedShiftId treats
     * as having no earlier code.
     */
    public String getSQLMaxShiftCode(String company_id, String branch_id, String current_date) {
        try {
            // branch_id is spliced as a number and current_date as a quoted literal, so a
            // non-numeric branch_id throws NumberFormatException here and the catch passes it on
            // unchanged.
            branch_id = sqlNumber(branch_id);
            current_date = sqlText(current_date);

            String sql = "SET NOCOUNT ON; select isnull(max(transfer_shift_code),'') as shift_code from " + CommonService.getTableName(company_id, "transfer_shift") + " "
                    + "where branch_id = " + branch_id + " and begin_date = '" + current_date + "' ";

            return sql;

        } catch (Exception ex) {
            throw ex;
        }
    }

    public Object getMaxData(String table, String column, String[] condition, String[] values) {
        String value = "";

        return value;
    }

    /**
     * Formats the current local time as yyyy-MM-dd HH:mm:ss. A new SimpleDateFormat is created on
     * each call because that class is not thread-safe and must not be shared between threads.
     */
    public String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String current_date = dateFormat.format(new Date());

        return current_date;
    }

    /**
     * Increments a purely numeric code and left-pads it with zeros to iLenght: "0000041" with 7
     * gives 42 and then "0000042". Values at or below zero restart at 1. A result longer than
     * iLenght is not truncated, so "9999" with 4 gives "10000". Non-numeric input, or a value
     * beyond the int range, throws NumberFormatException.
     */
    private String getCreatedId(String sInputMax, int iLenght) {

        try {

            // Null or empty input counts as no earlier code and is read as "0", which the next
            // step turns into 1.
            if (sInputMax == null || (!sInputMax.equals(null) && sInputMax.equals(""))) {
                sInputMax = "0";
            }

            String sOut = "";
            int iCurId = Integer.parseInt(sInputMax);
            if (iCurId <= 0) {
                iCurId = 1;
            } else {
                iCurId += 1;
            }
            sOut = String.valueOf(iCurId);

            int iMustLenght = iLenght - sOut.length();
            for (int i = 0; i < iMustLenght; i++) {
                sOut = "0" + sOut;
            }

            return sOut;

        } catch (Exception ex) {
            throw ex;
        }

    }

    /**
     * Left-pads sOut with zeros taken from the thirty-character constant until it reaches iLenght:
     * "42" with 5 becomes "00042". Input that is already at least iLenght long is returned
     * unchanged, and a null sOut throws NullPointerException.
     */
    public String getRefixData(String sOut, int iLenght) {

        if (iLenght > sOut.length()) {
            int iMustLenght = iLenght - sOut.length();
            sOut = zero.substring(0, iMustLenght) + sOut;
        }

        return sOut;

    }

    /**
     * Drops the first sPrefix.length() characters of the maximum, increments the numeric rest,
     * pads it to iLenght and puts sPrefix back in front. For example "ABC0009" with "ABC" and 4
     * gives tail "0009", then 10, then "ABC0010". When either string is empty, or the maximum is
     * not longer than the prefix, the tail stays "0" and the result gets counter 1.
     */
    private String getCreatedId(String sInputMax, String sPrefix, int iLenght) {

        try {
            String max = "0";
            if (sInputMax != null && !sInputMax.equals("") && sPrefix != null && !sPrefix.equals("")) {
                if (sInputMax.length() > sPrefix.length()) {
                    // Only the prefix's length is used, so whatever characters the maximum
                    // actually starts with are discarded without being compared to sPrefix.
                    max = sInputMax.substring(sPrefix.length());
                }
            }

            String sOut = "";
            // The remaining tail must parse as an int; any letters left in it throw
            // NumberFormatException, which is rethrown unchanged.
            int iCurId = Integer.parseInt(max);
            if (iCurId <= 0) {
                iCurId = 1;
            } else {
                iCurId += 1;
            }

            sOut = String.valueOf(iCurId);

            int iMustLenght = iLenght - sOut.length();
            for (int i = 0; i < iMustLenght; i++) {
                sOut = "0" + sOut;
            }
            sOut = sPrefix + sOut;
            return sOut;

        } catch (Exception ex) {
            throw ex;
        }

    }
    /**
     * Produces sPrefix + current_date + counter. A null or empty maximum gives counter "01"
     * whatever iLenght is. Otherwise every occurrence of sPrefix + current_date is removed and the
     * rest is incremented and padded: with "SH-", "D1", maximum "SH-D103" and iLenght 2, the tail
     * "03" becomes 4, then "04", giving "SH-D104".
     */
    public String getCreatedShiftId(String sInputMax, int iLenght, String sPrefix, String current_date) {
        String sOut = "01";
        try {

            if (sInputMax != null && !sInputMax.equals("")) {
                // replaceAll treats sPrefix + current_date as a regular expression. If the maximum
                // does not contain that text, nothing is removed and the whole string must parse
                // as an int, otherwise NumberFormatException is thrown.
                sOut = sInputMax.replaceAll(sPrefix + current_date, "");
               

                // When the maximum equals sPrefix + current_date exactly, sOut is empty here and
                // the result is that text with no counter appended.
                if (!sOut.equals("")) {
                    int iCurId = Integer.parseInt(sOut);
                    if (iCurId <= 0) {
                        iCurId = 1;
                    } else {
                        iCurId += 1;
                    }

                    sOut = String.valueOf(iCurId);

                    int iMustLenght = iLenght - sOut.length();
                    for (int i = 0; i < iMustLenght; i++) {
                        sOut = "0" + sOut;
                    }                    
                }

            }                     
            return sPrefix + current_date + sOut;

        } catch (Exception ex) {
            throw ex;
        }

    }

    /**
     * Takes the counter after splitKey, increments it, pads it to iLenght and returns sPrefix +
     * splitKey + counter. For example "HD/0007" split on "/" gives ["HD","0007"], then 8, then
     * "HD/0008". Input with no key, or null or empty input, falls back to "0", so the counter
     * becomes 1.
     */
    private String getCreatedId(String sInputMax, int iLenght, String sPrefix, String splitKey) {

        if (sInputMax == null || (sInputMax != null && sInputMax.equals(""))) {
            sInputMax = "0";
        }
        // The backslash escapes the first character of splitKey so "." or "/" match literally. The
        // limit of 3 keeps everything after the second key inside the third element, so "A/B/C/5"
        // yields "C/5", which then fails to parse.
        String[] list = sInputMax.split("\\" + splitKey + "", 3);
        if (list != null && list.length == 3) {
            sInputMax = list[2];
        } else if (list != null && list.length == 2) {
            sInputMax = list[1];
        } else {
            sInputMax = "0";
        }

        try {

            String sOut = "";
            int iCurId = Integer.parseInt(sInputMax);
            if (iCurId <= 0) {
                iCurId = 1;
            } else {
                iCurId += 1;
            }

            sOut = String.valueOf(iCurId);

            int iMustLenght = iLenght - sOut.length();
            for (int i = 0; i < iMustLenght; i++) {
                sOut = "0" + sOut;
            }
            sOut = sPrefix + splitKey + sOut;
            return sOut;

        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Same procedure as the splitKey overload but fixed on ".": "PX.A1.0012" with 4 and "PX.A1"
     * yields "0012", then 13, then "PX.A1.0013". The new code is built from sPrefix, not from the
     * text of the maximum.
     */
    private String getCreatedId(String sInputMax, int iLenght, String sPrefix) {

        if (sInputMax == null || (sInputMax != null && sInputMax.equals(""))) {
            sInputMax = "0";
        }
        String[] list = sInputMax.split("\\" + ".", 3);
        if (list != null && list.length == 3) {
            sInputMax = list[2];
        } else if (list != null && list.length == 2) {
            sInputMax = list[1];
        } else {
            sInputMax = "0";
        }

        try {

            String sOut = "";
            int iCurId = Integer.parseInt(sInputMax);
            if (iCurId <= 0) {
                iCurId = 1;
            } else {
                iCurId += 1;
            }

            sOut = String.valueOf(iCurId);

            int iMustLenght = iLenght - sOut.length();
            for (int i = 0; i < iMustLenght; i++) {
                sOut = "0" + sOut;
            }
            sOut = sPrefix + "." + sOut;
            return sOut;

        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Seven-digit counter across the whole table with no filter: an empty table gives "0000001"
     * and a maximum of "0000120" gives "0000121". If no connection is returned, or a SQLException
     * is logged, the result is an empty string. max on a text column compares lexically, so codes
     * of the same width keep numeric order.
     */
    public String getCreatedId(String company_id, String table_name, String column_get_max) {
        String value = "";

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        try {

            // Each call opens its own connection; the finally block closes the result set,
            // statement and connection in the reverse order of opening, even after an error.
            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {

                // The statement has no bound parameters; the column and table names are spliced
                // into the text.
                cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                        + " select isnull(max(" + column_get_max + "),'') "
                        + "\n from " + CommonService.getTableName(company_id, table_name) + " "
                        + "\n ;");

                rs = cs.executeQuery();

                // An aggregate with no group by always returns exactly one row, and isnull turns
                // an empty table into an empty string instead of null, so the equals check below
                // never sees null.
                if (rs.next()) {

                    String max_id = rs.getString(1);

                    if (max_id.equals("")) {
                        value = "0000001";
                    } else {
                        value = this.getCreatedId(max_id, 7);
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("SQLCommon.getCreatedId ( class :" + table_name + " property :" + column_get_max + ") " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return value;
    }

    /**
     * Restricts the maximum to rows where column_compare equals value_compare. That value is
     * spliced unquoted, so a text value must arrive already quoted. The first code is refix +
     * (max_length - 1) zeros + "1", for example "KH" with 5 gives "KH00001". Later codes go
     * through the prefix-length helper.
     */
    public String getCreatedId(String company_id, String table_name, String column_get_max, String column_compare, String value_compare, String refix, int max_length) {
        String value = "";

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        try {

            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {

                cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                        + " select isnull(max(" + column_get_max + "),'') "
                        + "\n from " + CommonService.getTableName(company_id, table_name) + " "
                        + "\n where " + column_compare + "  =  " + value_compare + " ;");

                rs = cs.executeQuery();

                if (rs.next()) {

                    String max_id = rs.getString(1);

                    if (max_id.equals("")) {

                        String sOut = "";

                        // Builds max_length - 1 zeros so that, with the trailing "1", the counter
                        // part is exactly max_length wide.
                        for (int i = 0; i < max_length - 1; i++) {
                            sOut += "0";
                        }
                        value = refix + "" + sOut + "1";

                    } else {
                        value = this.getCreatedId(max_id, refix, max_length);
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("SQLCommon.getCreatedId ( class :" + table_name + " property :" + column_get_max + ") " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return value;
    }

    /**
     * Per-day counter: the prefix is the date as yyMMdd and only rows whose date column falls on
     * that day are considered. The first code of the day is prefix + "0001", and later codes keep
     * four digits until the counter passes 9999, where it grows to five.
     */
    public String getCreatedId(String company_id, String table_name, String column_get_max, String date_column_compare, Date date) {

        String value = "";

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        // dateFormat1 supplies the six-character code prefix and dateFormat2 the day bounds; the
        // upper bound ends at 23:59:59.998 of the same day.
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyMMdd");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        String sql_date1 = dateFormat2.format(date);
        String sql_date2 = dateFormat2.format(date) + " 23:59:59.998";
        try {

            String refix = dateFormat1.format(date);
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {

                cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                        + " select isnull(max(" + column_get_max + "),'') "
                        + "\n from " + CommonService.getTableName(company_id, table_name) + " "
                        + "\n where " + date_column_compare + " >= ? and " + date_column_compare + " <= ? \n ;");

                // The day bounds are bound as string parameters, unlike the column and table
                // names, which are spliced into the text.
                cs.setString(1, sql_date1);
                cs.setString(2, sql_date2);
                rs = cs.executeQuery();

                if (rs.next()) {

                    String max_id = rs.getString(1);

                    if (max_id.equals("")) {

                        value = refix + "0001";
                    } else {
                        // The six-character prefix has the same length as the date part of stored
                        // codes, so the prefix-length helper strips exactly that part before
                        // incrementing.
                        value = this.getCreatedId(max_id, refix, 4);
                    }
                }
            }

        } catch (SQLException ex) {
            logger.error("SQLCommon.getCreatedId ( class :" + table_name + " property :" + column_get_max + ") " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return value;
    }

    /**
     * Looks only at values that start with sub_refix followed by a dot. The first such code is
     * sub_refix + ".0001", and a maximum of "01.0009" with sub_refix "01" splits on "." to "0009",
     * giving "01.0010". A sub_refix with one inner dot still works because the split keeps up to
     * three parts.
     */
    public String getCreatedId(String company_id, String table_name, String column_get_max, String sub_refix) {
        String value = "";

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {

            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {

                cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                        + " select isnull(max(" + column_get_max + "),'') "
                        + "\n from " + CommonService.getTableName(company_id, table_name) + " where " + column_get_max + " like '" + sub_refix + ".%' \n ;");

                rs = cs.executeQuery();

                if (rs.next()) {

                    String max_id = rs.getString(1);

                    if (max_id.equals("")) {
                        value = sub_refix + ".0001";
                    } else {
                        value = this.getCreatedId(max_id, 4, sub_refix);
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("SQLCommon.getCreatedId ( class :" + table_name + " property :" + column_get_max + ") " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return value;
    }

    /**
     * Considers only values that contain at least one digit; '%[0-9]%' is a SQL Server character
     * class. Widths 2 to 6 are used as given and any other iLenght is treated as 7, for both the
     * first value and later ones. For example iLenght 3 with maximum "041" gives "042".
     */
    public String getCreatedId(String company_id, String table_name, String column_get_max, int iLenght) {
        String value = "";

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        try {

            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {

                cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                        + " select isnull(max(" + column_get_max + "),'') "
                        + "\n from " + CommonService.getTableName(company_id, table_name) + " \n where " + column_get_max + " like '%[0-9]%' \n ;");

                rs = cs.executeQuery();

                if (rs.next()) {

                    String max_id = rs.getString(1);

                    if (max_id.equals("")) {

                        if (iLenght == 2) {
                            value = "01";
                        } else if (iLenght == 3) {
                            value = "001";
                        } else if (iLenght == 4) {
                            value = "0001";
                        } else if (iLenght == 5) {
                            value = "00001";
                        } else if (iLenght == 6) {
                            value = "000001";
                        } else {
                            value = "0000001";
                        }

                    } else if (!max_id.equals("") && iLenght == 2) {
                        value = this.getCreatedId(max_id, 2);
                    } else if (!max_id.equals("") && iLenght == 3) {
                        value = this.getCreatedId(max_id, 3);
                    } else if (!max_id.equals("") && iLenght == 4) {
                        value = this.getCreatedId(max_id, 4);
                    } else if (!max_id.equals("") && iLenght == 5) {
                        value = this.getCreatedId(max_id, 5);
                    } else if (!max_id.equals("") && iLenght == 6) {
                        value = this.getCreatedId(max_id, 6);
                    } else {
                        value = this.getCreatedId(max_id, 7);
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("SQLCommon.getCreatedId ( class :" + table_name + " property :" + column_get_max + ") " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return value;
    }

    /**
     * Code layout is sub_refix.yyMMdd.counter, with the maximum taken over all rows of that day
     * and not filtered by prefix. The first-value table covers widths 2 to 5 and writes 6 digits
     * for any other index_len, while later values are padded to index_len itself. sub_refix must
     * contain no dot, or the three-part split leaves the date and counter joined in the last part
     * and parsing fails.
     */
    public String getCreatedId(String company_id, String table_name, String column_get_max, String date_column_compare, String sub_refix, Date date, int index_len) {

        String value = "";

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyMMdd");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        String sql_date1 = dateFormat2.format(date);
        String sql_date2 = dateFormat2.format(date) + " 23:59:59.998";
        try {
            // The date part is six characters from yyMMdd, joined to sub_refix by a dot, so it
            // forms the middle segment of the code.
            String refix = sub_refix + "." + dateFormat1.format(date);
            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {

                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + "select isnull(max(" + column_get_max + "),'') from "
                        + CommonService.getTableName(company_id, table_name) + " where " + date_column_compare
                        + " >= ? and " + date_column_compare + " <= ? ;");

                cs.setString(1, sql_date1);
                cs.setString(2, sql_date2);
                rs = cs.executeQuery();

                if (rs.next()) {

                    String max_id = rs.getString(1);

                    if (max_id.equals("")) {

                        if (index_len == 2) {
                            value = refix + ".01";
                        } else if (index_len == 3) {
                            value = refix + ".001";
                        } else if (index_len == 4) {
                            value = refix + ".0001";
                        } else if (index_len == 5) {
                            value = refix + ".00001";
                        } else {
                            value = refix + ".000001";
                        }

                    } else {
                        value = this.getCreatedId(max_id, index_len, refix);
                    }

                }
            }
        } catch (SQLException ex) {
            logger.error("SQLCommon.getCreatedId ( class :" + table_name + " property :" + column_get_max + ") " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return value;
    }

    /**
     * Same day-scoped sub_refix.yyMMdd.counter layout as the index_len overload, with the counter
     * fixed at five digits: the first code ends in ".00001" and later ones are the maximum plus
     * one, padded to five.
     */
    public String getCreatedId(String company_id, String table_name, String column_get_max, String date_column_compare, String sub_refix, Date date) {

        String value = "";

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyMMdd");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        String sql_date1 = dateFormat2.format(date);
        String sql_date2 = dateFormat2.format(date) + " 23:59:59.998";
        try {
            String refix = sub_refix + "." + dateFormat1.format(date);
            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {

                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + "select isnull(max(" + column_get_max + "),'') from "
                        + CommonService.getTableName(company_id, table_name) + " where " + date_column_compare
                        + " >= ? and " + date_column_compare + " <= ? ;");

                cs.setString(1, sql_date1);
                cs.setString(2, sql_date2);
                rs = cs.executeQuery();

                if (rs.next()) {

                    String max_id = rs.getString(1);

                    if (max_id.equals("")) {
                        value = refix + ".00001";

                    } else {
                        value = this.getCreatedId(max_id, 5, refix);
                    }

                }
            }

        } catch (SQLException ex) {
            logger.error("SQLCommon.getCreatedId ( class :" + table_name + " property :" + column_get_max + ") " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return value;
    }

    /**
     * Pads index to three digits and contract_id to eight, and joins them under "PC.": index "7"
     * with contract "123" gives "PC.00000123.007". Values already at or over those widths are kept
     * unchanged, and a null argument throws NullPointerException.
     */
    public String getApartmentSalesPaymentPeriodId(String index, String contract_id) {
        String refix = "";
        String value = "PC.";

        if (index.length() == 1) {
            refix = "00" + index;
        } else if (index.length() == 2) {
            refix = "0" + index;
        } else {
            refix = index;
        }

        int iLenght = 8;
        String sOut = contract_id;
        int iMustLenght = iLenght - contract_id.length();
        for (int i = 0; i < iMustLenght; i++) {
            sOut = "0" + sOut;
        }

        return value + sOut + "." + refix;
    }

    /**
     * Day-scoped sub_refix.yyMMdd.counter with two extra filters whose operators are passed as
     * text, such as "=". The first filter's value is wrapped in quotes, while the second is
     * spliced bare, so it must be numeric or already quoted. The counter has four digits, starting
     * at ".0001".
     */
    public String getCreatedId(String company_id, String table_name, String column_get_max, String date_column_compare, String extra_column_compare1, String extra_compare1,
            String extra_value_compare1, String extra_column_compare2, String extra_compare2, String extra_value_compare2, String sub_refix, Date date) {

        String value = "";

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyMMdd");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        String sql_date1 = dateFormat2.format(date);
        String sql_date2 = dateFormat2.format(date) + " 23:59:59.998";
        try {

            String refix = sub_refix + "." + dateFormat1.format(date);
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {

                cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                        + " select isnull(max(" + column_get_max + "),'') "
                        + "\n from " + CommonService.getTableName(company_id, table_name) + " "
                        + "\n where   "
                        + "   " + extra_column_compare1 + " " + extra_compare1 + " '" + extra_value_compare1 + "' and   "
                        + "   " + extra_column_compare2 + " " + extra_compare2 + " " + extra_value_compare2 + " and   "
                        + "   " + date_column_compare + " >= '" + sql_date1 + "' and    "
                        + "   " + date_column_compare + " <= '" + sql_date2 + "' ;");

                rs = cs.executeQuery();

                if (rs.next()) {

                    String max_id = rs.getString(1);

                    if (max_id.equals("")) {

                        value = refix + ".0001";
                    } else {
                        value = this.getCreatedId(max_id, 4, refix);
                    }
                }
            }

        } catch (SQLException ex) {
            logger.error("SQLCommon.getCreatedId ( class :" + table_name + " property :" + column_get_max + ") " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return value;
    }

    /**
     * Day-scoped _refix.yyMMdd.counter filtered on one extra column with a quoted value, padded to
     * len digits. Unlike the other day queries, the upper bound ends at 23:59:59.999.
     */
    public String getCreatedId(String company_id, String table_name, String column_get_max, String date_column_compare, String extra_column_compare, String extra_value_compare,
            String _refix, Date date, int len) {

        String value = "";

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyMMdd");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        String sql_date1 = dateFormat2.format(date);
        String sql_date2 = dateFormat2.format(date) + " 23:59:59.999";
        try {

            String refix = _refix + "." + dateFormat1.format(date);
            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {

                cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                        + " select \n "
                        + "     isnull(max(" + column_get_max + "),'') \n "
                        + " from " + CommonService.getTableName(company_id, table_name) + " \n "
                        + " where \n "
                        + " " + extra_column_compare + " = '" + extra_value_compare + "' and \n "
                        + " " + date_column_compare + " >= '" + sql_date1 + "' and  \n "
                        + " " + date_column_compare + " <= '" + sql_date2 + "' ; \n  ");

                rs = cs.executeQuery();

                if (rs.next()) {

                    String max_id = rs.getString(1);

                    if (max_id.equals("")) {
                        // First code: len - 1 zeros from the constant and then "1", so len 3 gives
                        // ".001" and len 1 gives ".1". len must lie between 1 and 31, or substring
                        // throws.
                        value = refix + "." + zero.substring(0, len - 1) + "1";

                    } else {
                        value = this.getCreatedId(max_id, len, refix);
                    }

                }
            }

        } catch (SQLException ex) {
            logger.error("SQLCommon.getCreatedId ( class :" + table_name + " property :" + column_get_max + ") " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return value;
    }

    /**
     * Same day-scoped, single-filter search as the len overload, but with a fixed four-digit
     * counter and an upper bound of 23:59:59.998.
     */
    public String getCreatedId(String company_id, String table_name, String column_get_max, String date_column_compare,
            String extra_column_compare, String extra_value_compare, String sub_refix, Date date) {

        String value = "";

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyMMdd");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        String sql_date1 = dateFormat2.format(date);
        String sql_date2 = dateFormat2.format(date) + " 23:59:59.998";
        try {

            String refix = sub_refix + "." + dateFormat1.format(date);
            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {

                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + "select isnull(max(" + column_get_max + "),'') from "
                        + CommonService.getTableName(company_id, table_name) + " where "
                        + extra_column_compare + " = '" + extra_value_compare + "' and "
                        + date_column_compare + " >= '" + sql_date1 + "' and  "
                        + date_column_compare + " <= '" + sql_date2 + "' ;");

                rs = cs.executeQuery();

                if (rs.next()) {

                    String max_id = rs.getString(1);

                    if (max_id.equals("")) {

                        value = refix + ".0001";
                    } else {
                        value = this.getCreatedId(max_id, 4, refix);
                    }

                }

            }
        } catch (SQLException ex) {
            logger.error("SQLCommon.getCreatedId ( class :" + table_name + " property :" + column_get_max + ") " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return value;
    }

    /**
     * Contract numbers of the form sub_refix/counter. Only values of sub_refix, a slash and then a
     * digit are considered, so other formats in the column are ignored. "HD" gives "HD/0001"
     * first, and a maximum of "HD/0012" gives "HD/0013". A sub_refix with one inner slash still
     * splits into three parts with the counter last.
     */
    public String getCreatedContractNo(String company_id, String table_name, String column_get_max, String sub_refix) {
        String value = "";

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {

            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {

                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + "select isnull(max(" + column_get_max + "),'') from " + CommonService.getTableName(company_id, table_name) + " "
                        + "where " + column_get_max + " like '" + sub_refix + "/[0-9]%';");

                rs = cs.executeQuery();

                if (rs.next()) {

                    String max_id = rs.getString(1);

                    if (max_id.equals("")) {
                        value = sub_refix + "/0001";
                    } else {
                        // The "/" key routes to the split-based helper, which rebuilds the number
                        // from sub_refix and not from the stored maximum.
                        value = this.getCreatedId(max_id, 4, sub_refix, "/");
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("SQLCommon.getCreatedContractNo ( class :" + table_name + " property :" + column_get_max + ") " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return value;

    }

    /**
     * Works like getCreatedContractNo but numbers separately within each value of
     * extra_column_compare. That value is spliced unquoted, so text must be passed already quoted.
     */
    public String getCreatedAppendixNo(String company_id, String table_name, String column_get_max, String extra_column_compare, String extra_value_compare, String sub_refix) {
        String value = "";

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {

            connection = SQLConnFactory.getConnection(company_id);

            if (connection != null) {

                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + "select isnull(max(" + column_get_max + "),'') from "
                        + CommonService.getTableName(company_id, table_name) + " where " + extra_column_compare + " = " + extra_value_compare + " and " + column_get_max + " like '" + sub_refix + "/[0-9]%' ; ");

                rs = cs.executeQuery();

                if (rs.next()) {

                    String max_id = rs.getString(1);

                    if (max_id.equals("")) {
                        value = sub_refix + "/0001";
                    } else {
                        value = this.getCreatedId(max_id, 4, sub_refix, "/");
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("SQLCommon.getCreatedAppendixNo ( class :" + table_name + " property :" + column_get_max + ") " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return value;

    }

    /**
     * Returns two statements: one page of rows numbered by order_column, then a row with
     * total_pages and total_rows, so the caller must read both result sets. Lower and Upper are
     * exclusive bounds: PageSize 20 and PageIndex 3 give Lower 40 and Upper 61, which selects rows
     * 41 to 60. total_pages rounds up, so 45 rows give 3 pages. Non-numeric paging values throw
     * NumberFormatException, and a null condition throws NullPointerException.
     */
    public String getSQLSearchData(String table_name, String alias, String order_column, String condition,
            String PageSize, String PageIndex) {

        int Lower = (Integer.parseInt(PageIndex) - 1) * Integer.parseInt(PageSize);
        int Upper = (Integer.parseInt(PageIndex) * Integer.parseInt(PageSize)) + 1;

        StringBuilder sql = new StringBuilder();

        sql.append("SET NOCOUNT ON ; ");
        // Makes date literals inside condition read as year-month-day, whatever the session's
        // language setting.
        sql.append("set dateformat ymd ; ");
        sql.append("select t.* ");
        sql.append("from ");
        sql.append("( ");
        // ROW_NUMBER is computed inside the subquery after the where filter, so the numbering
        // covers only matching rows.
        sql.append(" select ROW_NUMBER() OVER (ORDER BY " + alias + "." + order_column + ") as stt, " + (alias) + ".*");
        sql.append(" from " + table_name + " as " + alias + " ");

        // An empty condition leaves out the where clause; otherwise condition is written after
        // "where" exactly as given.
        if (!condition.equals("")) {
            sql.append("where " + condition);
        }

        sql.append(") as t ");
        sql.append("where  t.stt > " + Lower + " and t.stt < " + Upper + "; ");
        // COUNT of a named column skips nulls in that column, so total_rows counts rows with a
        // non-null order_column.
        sql.append("SELECT "
                + "CEILING(CAST(count(" + alias + "." + order_column + ") AS DECIMAL(18,2))/CAST(" + Integer.parseInt(PageSize) + " AS DECIMAL(18,2))) as  total_pages "
                + ",COUNT(" + alias + "." + order_column + ") as total_rows ");
        sql.append("FROM " + table_name + " as " + alias + " ");

        if (!condition.equals("")) {
            sql.append("where " + condition);
        }

        sql.append(";");
        return sql.toString();
    }

    /**
     * Same two-statement paging as getSQLSearchData, with a left join to a translation table on
     * col_join and col_join1. select_column_extra is appended after alias.* with a comma, so it
     * must name at least one column. The count statement labels its columns Total_Pages and
     * Total_Rows, capitalised differently from getSQLSearchData.
     */
    public String getSQLSearchMasterMultiLanguageData(String language_id, String table_name_search, String alias, String col_join,
            String table_multi_language, String alias1, String col_join1, String select_column_extra, String master_table,
            String order_column, String condition, String PageSize, String PageIndex) {

        int Lower = (Integer.parseInt(PageIndex) - 1) * Integer.parseInt(PageSize);
        int Upper = (Integer.parseInt(PageIndex) * Integer.parseInt(PageSize)) + 1;
        // Only language_id and master_table are quote-doubled, because they are the only values
        // placed inside '...' literals.
        language_id = sqlText(language_id);
        master_table = sqlText(master_table);

        StringBuilder sql = new StringBuilder();

        sql.append("SET NOCOUNT ON ; ");
        sql.append("set dateformat ymd ; ");
        sql.append("select t.* ");
        sql.append("from ");
        sql.append("( ");
        sql.append(" select ROW_NUMBER() OVER (ORDER BY " + alias + "." + order_column + ") as stt, " + (alias) + ".*," + select_column_extra);
        sql.append(" from " + table_name_search + " as " + alias + " ");
        // Filtering master_table and language_id in the ON clause and not in WHERE keeps master
        // rows that have no translation; they appear with null translation columns.
        sql.append(" left join " + table_multi_language + " as " + alias1 + " on " + alias + "." + col_join + "=" + alias1 + "." + col_join1 + " and " + alias1 + ".master_table='" + master_table + "' ");
        sql.append(" and  " + alias1 + ".language_id ='" + language_id + "' ");
        if (!condition.equals("")) {
            sql.append("where " + condition);
        }

        sql.append(") as t ");
        sql.append("where  t.stt > " + Lower + " and t.stt < " + Upper + "; ");
        sql.append("SELECT "
                + "CEILING(CAST(count(" + alias + "." + order_column + ") AS DECIMAL(18,2))/CAST(" + Integer.parseInt(PageSize) + " AS DECIMAL(18,2))) as  Total_Pages "
                + ",COUNT(" + alias + "." + order_column + ") as Total_Rows ");
        sql.append("FROM " + table_name_search + " as " + alias + " ");
        // The count statement repeats the same join and filters so its totals match the paged
        // rows.
        sql.append("left join " + table_multi_language + " as " + alias1 + " on " + alias + "." + col_join + "=" + alias1 + "." + col_join1 + " and " + alias1 + ".master_table='" + master_table + "' ");
        sql.append("and  " + alias1 + ".language_id ='" + language_id + "' ");
        if (!condition.equals("")) {
            sql.append("where " + condition);
        }

        sql.append(";");
        return sql.toString();
    }

}
