/*
 * Stores, changes, deletes and reads apartment-fee proforma invoice rows in a per-company SQL
 * Server table, whose name CommonService.getTableName builds from the company id. Each method
 * opens its own connection through SQLConnFactory, binds values by position and runs one batch
 * that starts with SET NOCOUNT ON. The reads left-join the rooms table and join the multi-language
 * master table twice, once for room names and once for room type names, in the caller's language.
 * Results come back as int or long codes, where -1 means an error was logged. The select methods
 * also fill the invoice, list and paging objects that the caller passes in.
 */
package com.mitanor.apartment_fee_debt_voucher;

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
 * Keeps no per-call state apart from the logger, so the one instance handed out by getInstance can
 * serve every caller.
 */
public class ApartmentFeeProformaInvoiceModelSQL implements ApartmentFeeProformaInvoiceModel {

    /**
     * Stays null until the first getInstance call creates it.
     */
    private static ApartmentFeeProformaInvoiceModelSQL _instance = null;
    /**
     * Makes sure that two threads which both see a null instance do not each build one.
     */
    private static final Lock createLock_ = new ReentrantLock();

    /**
     * The outer null test skips the lock once the instance exists. The inner test, made while
     * holding the lock, lets only the first thread to get the lock construct it.
     */
    public static ApartmentFeeProformaInvoiceModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentFeeProformaInvoiceModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    /**
     * The logger is keyed by the runtime class. Each method logs the exception message with its
     * own name as a prefix.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    public ApartmentFeeProformaInvoiceModelSQL() {
    }

    @Override
    public long insert(String company_id, ApartmentFeeProformaInvoice apartmentfeeproformainvoice) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // INSERT ... SELECT reads the same table filtered by room, month and year, so
            // number_of_submission becomes the count of existing rows for that period plus one.
            // For example, two earlier rows for room 5, month 3 give 3. Because count is an
            // aggregate without GROUP BY, the SELECT always yields one row, so the first invoice
            // of a period gets 1. SET NOCOUNT ON keeps the insert's row count from reaching
            // executeQuery ahead of the SCOPE_IDENTITY result.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + "  insert into " + CommonService.getTableName(company_id, "apartment_fee_proforma_invoice") + "([room_id] ,[months] ,[years] ,[number_of_submission] ,[owner_id] ,[owner_name] ,[owner_phone] ,[owner_address_contact] ,[owner_address] ,[owner_email_address] ,[mail_subject] ,[mail_content] ,[created_date] ,[created_by_id] ,[created_by_name]) \n"
                    + "  select \n"
                    + "      top 1 ?,?,?, isnull(count(number_of_submission),0)+1,?,?,?,?,?,?, "
                    + "    ?,?,?,?,?  from " + CommonService.getTableName(company_id, "apartment_fee_proforma_invoice") + " \n"
                    + "  where room_id = ? and months = ? and years = ? ; \n"
                    + "  SELECT SCOPE_IDENTITY() as result ; ");
            // The bind order must follow the placeholders. First come the 14 column values: three
            // before the computed count, six after it and then five more, with no submission
            // number bound. Then come the room, month and year of the WHERE clause, 17 in all.
            int count = 1;
            cs.setLong(count++, apartmentfeeproformainvoice.getRoomId());
            cs.setInt(count++, apartmentfeeproformainvoice.getMonths());
            cs.setInt(count++, apartmentfeeproformainvoice.getYears());
            cs.setLong(count++, apartmentfeeproformainvoice.getOwnerId());
            cs.setString(count++, apartmentfeeproformainvoice.getOwnerName());
            cs.setString(count++, apartmentfeeproformainvoice.getOwnerPhone());
            cs.setString(count++, apartmentfeeproformainvoice.getOwnerAddressContact());
            cs.setString(count++, apartmentfeeproformainvoice.getOwnerAddress());
            cs.setString(count++, apartmentfeeproformainvoice.getOwnerEmailAddress());
            cs.setString(count++, apartmentfeeproformainvoice.getMailSubject());
            cs.setString(count++, apartmentfeeproformainvoice.getMailContent());
            // The created date is bound as a string, so its format must be one SQL Server can
            // convert to the column's type.
            cs.setString(count++, apartmentfeeproformainvoice.getCreatedDate());
            cs.setLong(count++, apartmentfeeproformainvoice.getCreatedById());
            cs.setString(count++, apartmentfeeproformainvoice.getCreatedByName());

            //condition
            cs.setLong(count++, apartmentfeeproformainvoice.getRoomId());
            cs.setInt(count++, apartmentfeeproformainvoice.getMonths());
            cs.setInt(count++, apartmentfeeproformainvoice.getYears());

            // The trailing SELECT SCOPE_IDENTITY() is the only result set the batch yields, so
            // executeQuery gets the new id from it.
            rs = cs.executeQuery();

            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            // On SQLException the error is logged and -1 is returned. The finally block still runs
            // and closes the resources.
            logger.error("ApartmentFeeProformaInvoiceModelSQL.insert : " + ex.getMessage(), ex);
            return uid;
        } finally {
            // The result set, statement and connection are closed in reverse order of opening, on
            // both the normal and the exception path.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public long updateByID(String company_id, String language_id, ApartmentFeeProformaInvoice apartmentfeeproformainvoice) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // There are 14 SET placeholders, then the id in WHERE, 15 in all. The setter calls
            // below must keep this order.
            cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "apartment_fee_proforma_invoice") + " set [room_id] = ? ,[months] = ? ,[years] = ? ,[number_of_submission] = ? ,[owner_id] = ? ,[owner_name] = ? ,[owner_phone] = ? ,[owner_address_contact] = ? ,[owner_address] = ? ,[owner_email_address] = ? ,[mail_subject] = ? ,[mail_content] = ? ,[created_by_id] = ? ,[created_by_name] = ? where apartment_fee_proforma_invoice_id = ? ; SELECT 1 as result;");
            int count = 1;
            cs.setLong(count++, apartmentfeeproformainvoice.getRoomId());
            cs.setInt(count++, apartmentfeeproformainvoice.getMonths());
            cs.setInt(count++, apartmentfeeproformainvoice.getYears());
            cs.setInt(count++, apartmentfeeproformainvoice.getNumberOfSubmission());
            cs.setLong(count++, apartmentfeeproformainvoice.getOwnerId());
            cs.setString(count++, apartmentfeeproformainvoice.getOwnerName());
            cs.setString(count++, apartmentfeeproformainvoice.getOwnerPhone());
            cs.setString(count++, apartmentfeeproformainvoice.getOwnerAddressContact());
            cs.setString(count++, apartmentfeeproformainvoice.getOwnerAddress());
            cs.setString(count++, apartmentfeeproformainvoice.getOwnerEmailAddress());
            cs.setString(count++, apartmentfeeproformainvoice.getMailSubject());
            cs.setString(count++, apartmentfeeproformainvoice.getMailContent());
            cs.setLong(count++, apartmentfeeproformainvoice.getCreatedById());
            cs.setString(count++, apartmentfeeproformainvoice.getCreatedByName());
            
            // The id is the last placeholder, after all the column values.
            cs.setLong(count++, apartmentfeeproformainvoice.getApartmentFeeProformaInvoiceId());
            rs = cs.executeQuery();

            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentFeeProformaInvoiceModelSQL.updateByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int deleteByID(String company_id, String apartment_fee_proforma_invoice_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The id arrives as a String and is bound with setString, so SQL Server converts it to
            // the column's type when comparing.
            cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "apartment_fee_proforma_invoice") + " where [apartment_fee_proforma_invoice_id] = ? ; SELECT 1 as result;");

            cs.setString(1, apartment_fee_proforma_invoice_id);
            rs = cs.executeQuery();

            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentFeeProformaInvoiceModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectByID(String company_id, String language_id, String apartment_fee_proforma_invoice_id, ApartmentFeeProformaInvoice apartmentfeeproformainvoice) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);

            // The left joins keep the invoice even when its room or a translation is missing. In
            // that case room_name and room_type_name read as null and room_type_id as 0. The
            // language id is needed twice because each join filters its own copy of the master
            // table.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + "  select \n"
                    + "      c.*, \n"
                    + "      r.room_type_id, \n"
                    + "      rt.master_name as room_type_name, \n"
                    + "      rm.master_name as room_name  \n"
                    + "  from " + CommonService.getTableName(company_id, "apartment_fee_proforma_invoice") + " as c \n"
                    + "  left join " + CommonService.getTableName(company_id, "rooms") + "  as r on r.room_id = c.room_id \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "  where [apartment_fee_proforma_invoice_id] = ?");

            // Both language placeholders appear in the text before the invoice id, so they take
            // positions 1 and 2.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, apartment_fee_proforma_invoice_id);

            rs = cs.executeQuery();

            if (rs.next()) {
                // Columns are read by name. c.* supplies the stored columns, and the aliases
                // supply the joined names.
                apartmentfeeproformainvoice.setApartmentFeeProformaInvoiceId(rs.getLong("apartment_fee_proforma_invoice_id"));
                apartmentfeeproformainvoice.setRoomId(rs.getLong("room_id"));
                apartmentfeeproformainvoice.setRoomName(rs.getString("room_name"));
                apartmentfeeproformainvoice.setRoomTypeId(rs.getLong("room_type_id"));
                apartmentfeeproformainvoice.setRoomTypeName(rs.getString("room_type_name"));
                apartmentfeeproformainvoice.setMonths(rs.getInt("months"));
                apartmentfeeproformainvoice.setYears(rs.getInt("years"));
                apartmentfeeproformainvoice.setNumberOfSubmission(rs.getInt("number_of_submission"));
                apartmentfeeproformainvoice.setOwnerId(rs.getLong("owner_id"));
                apartmentfeeproformainvoice.setOwnerName(rs.getString("owner_name"));
                apartmentfeeproformainvoice.setOwnerPhone(rs.getString("owner_phone"));
                apartmentfeeproformainvoice.setOwnerAddressContact(rs.getString("owner_address_contact"));
                apartmentfeeproformainvoice.setOwnerAddress(rs.getString("owner_address"));
                apartmentfeeproformainvoice.setOwnerEmailAddress(rs.getString("owner_email_address"));
                apartmentfeeproformainvoice.setMailSubject(rs.getString("mail_subject"));
                apartmentfeeproformainvoice.setMailContent(rs.getString("mail_content"));
                apartmentfeeproformainvoice.setCreatedDate(rs.getString("created_date"));
                apartmentfeeproformainvoice.setCreatedById(rs.getLong("created_by_id"));
                apartmentfeeproformainvoice.setCreatedByName(rs.getString("created_by_name"));

                // Set only inside the if, so an id that matches nothing leaves the result at -1.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeProformaInvoiceModelSQL.selectByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(String company_id, String language_id, ApartmentFeeProformaInvoice obj, List<ApartmentFeeProformaInvoice> listApartmentFeeProformaInvoice) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);

            // The sort uses the translated names. Invoices whose room or translation is missing
            // have NULL names, and SQL Server sorts those first in ascending order.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + "  select \n"
                    + "      c.*, \n"
                    + "      r.room_type_id, \n"
                    + "      rt.master_name as room_type_name, \n"
                    + "      rm.master_name as room_name  \n"
                    + "  from " + CommonService.getTableName(company_id, "apartment_fee_proforma_invoice") + " as c \n"
                    + "  left join " + CommonService.getTableName(company_id, "rooms") + "  as r on r.room_id = c.room_id \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + " order by rt.master_name asc, rm.master_name asc ");

            cs.setString(1, language_id);
            cs.setString(2, language_id);

            rs = cs.executeQuery();
            while (rs.next()) {
                ApartmentFeeProformaInvoice apartmentfeeproformainvoice = new ApartmentFeeProformaInvoice();
                apartmentfeeproformainvoice.setApartmentFeeProformaInvoiceId(rs.getLong("apartment_fee_proforma_invoice_id"));
                apartmentfeeproformainvoice.setRoomId(rs.getLong("room_id"));
                apartmentfeeproformainvoice.setRoomName(rs.getString("room_name"));
                apartmentfeeproformainvoice.setRoomTypeId(rs.getLong("room_type_id"));
                apartmentfeeproformainvoice.setRoomTypeName(rs.getString("room_type_name"));
                apartmentfeeproformainvoice.setMonths(rs.getInt("months"));
                apartmentfeeproformainvoice.setYears(rs.getInt("years"));
                apartmentfeeproformainvoice.setNumberOfSubmission(rs.getInt("number_of_submission"));
                apartmentfeeproformainvoice.setOwnerId(rs.getLong("owner_id"));
                apartmentfeeproformainvoice.setOwnerName(rs.getString("owner_name"));
                apartmentfeeproformainvoice.setOwnerPhone(rs.getString("owner_phone"));
                apartmentfeeproformainvoice.setOwnerAddressContact(rs.getString("owner_address_contact"));
                apartmentfeeproformainvoice.setOwnerAddress(rs.getString("owner_address"));
                apartmentfeeproformainvoice.setOwnerEmailAddress(rs.getString("owner_email_address"));
                apartmentfeeproformainvoice.setMailSubject(rs.getString("mail_subject"));
                apartmentfeeproformainvoice.setMailContent(rs.getString("mail_content"));
                apartmentfeeproformainvoice.setCreatedDate(rs.getString("created_date"));
                apartmentfeeproformainvoice.setCreatedById(rs.getLong("created_by_id"));
                apartmentfeeproformainvoice.setCreatedByName(rs.getString("created_by_name"));
                
                listApartmentFeeProformaInvoice.add(apartmentfeeproformainvoice);
            }
            // Set after the loop, so an empty result still counts as success.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ApartmentFeeProformaInvoiceModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(String company_id, String language_id, ApartmentFeeProformaInvoice obj, String page_size, String page_index, List<ApartmentFeeProformaInvoice> listApartmentFeeProformaInvoice, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Lower and Upper are exclusive bounds on the row number stt. For page_index 2 and
            // page_size 10, Lower is 10 and Upper is 21, so rows 11 to 20 come back. A non-numeric
            // page string throws NumberFormatException before any connection is opened, and the
            // catch below turns it into -1.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;

            // condition collects the predicates, and parameter holds their values in the same
            // order, which the bind loops rely on. A predicate gets a leading "and" only when
            // parameter already holds a value.
            String condition = "";
            ArrayList parameter = new ArrayList();
            if (obj != null) {

                // Numeric filters apply only when positive, so 0 means no filter. A null obj means
                // no filters at all.
                if (obj.getRoomId() > 0) {
                    condition += (parameter.size() > 0) ? " and c.room_id = ? " : " c.room_id = ? ";
                    parameter.add(obj.getRoomId());
                }
                
                // room_type_id comes from the rooms alias r. This is why the count query below
                // must also join rooms for the same condition to be valid there.
                if (obj.getRoomTypeId() > 0) {
                    condition += (parameter.size() > 0) ? " and r.room_type_id = ? " : " r.room_type_id = ? ";
                    parameter.add(obj.getRoomTypeId());
                }

                if (obj.getMonths() > 0) {
                    condition += (parameter.size() > 0) ? " and c.months = ? " : " c.months = ? ";
                    parameter.add(obj.getMonths());
                }

                if (obj.getYears() > 0) {
                    condition += (parameter.size() > 0) ? " and c.years = ? " : " c.years = ? ";
                    parameter.add(obj.getYears());
                }

                // The submission number is a minimum here, not an exact match.
                if (obj.getNumberOfSubmission() > 0) {
                    condition += (parameter.size() > 0) ? " and c.number_of_submission >= ? " : " c.number_of_submission >= ? ";
                    parameter.add(obj.getNumberOfSubmission());
                }

                if (obj.getOwnerId() > 0) {
                    condition += (parameter.size() > 0) ? " and c.owner_id = ? " : " c.owner_id = ? ";
                    parameter.add(obj.getOwnerId());
                }

                // Text filters match substrings by wrapping the value in % on both sides, and null
                // or empty strings are skipped. Any % or _ inside the value also acts as a LIKE
                // wildcard.
                if (obj.getOwnerName() != null && !obj.getOwnerName().equals("")) {
                    condition += (parameter.size() > 0) ? " and c.owner_name like ? " : " c.owner_name like ? ";
                    parameter.add("%" + obj.getOwnerName() + "%");
                }

                if (obj.getOwnerPhone() != null && !obj.getOwnerPhone().equals("")) {
                    condition += (parameter.size() > 0) ? " and c.owner_phone like ? " : " c.owner_phone like ? ";
                    parameter.add("%" + obj.getOwnerPhone() + "%");
                }

                if (obj.getOwnerAddressContact() != null && !obj.getOwnerAddressContact().equals("")) {
                    condition += (parameter.size() > 0) ? " and c.owner_address_contact like ? " : " c.owner_address_contact like ? ";
                    parameter.add("%" + obj.getOwnerAddressContact() + "%");
                }

                if (obj.getOwnerAddress() != null && !obj.getOwnerAddress().equals("")) {
                    condition += (parameter.size() > 0) ? " and c.owner_address like ? " : " c.owner_address like ? ";
                    parameter.add("%" + obj.getOwnerAddress() + "%");
                }

                if (obj.getOwnerEmailAddress() != null && !obj.getOwnerEmailAddress().equals("")) {
                    condition += (parameter.size() > 0) ? " and c.owner_email_address like ? " : " c.owner_email_address like ? ";
                    parameter.add("%" + obj.getOwnerEmailAddress() + "%");
                }

                if (obj.getMailSubject() != null && !obj.getMailSubject().equals("")) {
                    condition += (parameter.size() > 0) ? " and c.mail_subject like ? " : " c.mail_subject like ? ";
                    parameter.add("%" + obj.getMailSubject() + "%");
                }

                // CreatedDate serves as the lower bound of a creation-date range, and ToDate below
                // serves as its upper bound.
                if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
                    condition += (parameter.size() > 0) ? " and c.created_date >= ? " : " c.created_date >= ? ";
                    parameter.add(obj.getCreatedDate());
                }

                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += (parameter.size() > 0) ? " and c.created_date <= ? " : " c.created_date <= ? ";
                    // Appending the end-of-day time makes a date-only ToDate include its whole
                    // day. A ToDate that already carries a time would yield a string SQL Server
                    // may not convert.
                    parameter.add(obj.getToDate() + " 23:59:59.999");
                }

            }

            // The connection opens only after the filters are built, so a bad page argument never
            // takes one from the factory.
            connection = SQLConnFactory.getConnection(company_id);

            // The batch yields two result sets. The first holds the page rows, numbered by stt
            // over room type name, room name, then newest creation date. The second is a one-row
            // summary where total_pages is the ceiling of rows over page_size, so 25 rows at size
            // 10 give 3. The summary reuses condition but has no language joins, so its only
            // placeholders are the filter values. page_size is placed in the text directly, not
            // bound.
            cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
                    + "  select t.* \n"
                    + "   from ( \n"
                    + "       select \n"
                    + "           ROW_NUMBER() OVER (ORDER BY rt.master_name asc, rm.master_name asc,c.created_date  desc ) as stt, \n"
                    + "          c.*, \n"
                    + "           r.room_type_id, \n"
                    + "          rt.master_name as room_type_name, \n"
                    + "          rm.master_name as room_name  \n"
                    + "      from " + CommonService.getTableName(company_id, "apartment_fee_proforma_invoice") + "  as c \n"
                    + "      left join " + CommonService.getTableName(company_id, "rooms") + "  as r on r.room_id = c.room_id \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + " " + ((condition.equals("")) ? " " : "       where " + condition) + " \n"
                    + "  ) as t \n"
                    + "   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
                    + "   select \n"
                    + "      ceiling(cast(count(c.apartment_fee_proforma_invoice_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages, \n"
                    + "      count(c.apartment_fee_proforma_invoice_id) as total_rows \n"
                    + "  from " + CommonService.getTableName(company_id, "apartment_fee_proforma_invoice") + " as c \n"
                    + "  left join " + CommonService.getTableName(company_id, "rooms") + "  as r on r.room_id = c.room_id \n"
                    + " " + ((condition.equals("")) ? " " : " where " + condition));

            // Binding order is the two language ids of the first query, then the filter values for
            // its WHERE, then the same values again for the summary's WHERE.
            int count = 1;

            // language of the room and room type names
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);

            for (int i = 0; i < parameter.size(); i++) {
                // Every filter value is bound as a string, numeric ones included, and SQL Server
                // converts it implicitly when comparing.
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // execute returns true when the first result is a result set. SET NOCOUNT ON keeps
            // row-count messages from coming first. If it returns false, nothing is read and the
            // method returns -1.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    ApartmentFeeProformaInvoice apartmentfeeproformainvoice = new ApartmentFeeProformaInvoice();
                    apartmentfeeproformainvoice.setApartmentFeeProformaInvoiceId(rs.getLong("apartment_fee_proforma_invoice_id"));
                    apartmentfeeproformainvoice.setRoomId(rs.getLong("room_id"));
                    apartmentfeeproformainvoice.setRoomName(rs.getString("room_name"));
                    apartmentfeeproformainvoice.setRoomTypeId(rs.getLong("room_type_id"));
                    apartmentfeeproformainvoice.setRoomTypeName(rs.getString("room_type_name"));
                    apartmentfeeproformainvoice.setMonths(rs.getInt("months"));
                    apartmentfeeproformainvoice.setYears(rs.getInt("years"));
                    apartmentfeeproformainvoice.setNumberOfSubmission(rs.getInt("number_of_submission"));
                    apartmentfeeproformainvoice.setOwnerId(rs.getLong("owner_id"));
                    apartmentfeeproformainvoice.setOwnerName(rs.getString("owner_name"));
                    apartmentfeeproformainvoice.setOwnerPhone(rs.getString("owner_phone"));
                    apartmentfeeproformainvoice.setOwnerAddressContact(rs.getString("owner_address_contact"));
                    apartmentfeeproformainvoice.setOwnerAddress(rs.getString("owner_address"));
                    apartmentfeeproformainvoice.setOwnerEmailAddress(rs.getString("owner_email_address"));
                    apartmentfeeproformainvoice.setMailSubject(rs.getString("mail_subject"));
                    apartmentfeeproformainvoice.setMailContent(rs.getString("mail_content"));
                    apartmentfeeproformainvoice.setCreatedDate(rs.getString("created_date"));
                    apartmentfeeproformainvoice.setCreatedById(rs.getLong("created_by_id"));
                    apartmentfeeproformainvoice.setCreatedByName(rs.getString("created_by_name"));

                    listApartmentFeeProformaInvoice.add(apartmentfeeproformainvoice);
                }

                // getMoreResults moves to the summary and, by default, closes the page result set.
                // rs is then reassigned so that finally closes the summary's result set.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        // The summary query has no GROUP BY, so it yields exactly one row and the
                        // page object is set once.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Success depends only on the page result being readable, and is still reported if
                // the summary result is missing.
                uid = 1;
            }
        } catch (Exception ex) {
            // Any exception, including NumberFormatException from the page arguments, is logged
            // here. Rows already appended to the list stay there.
            logger.error("ApartmentFeeProformaInvoiceModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
