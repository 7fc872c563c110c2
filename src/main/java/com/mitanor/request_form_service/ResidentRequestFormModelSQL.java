/*
 * Stores and reads resident request forms and their order specification rows in SQL Server. Every
 * method opens its own connection for the given company_id and closes it before returning. insert
 * and updateByID write the form row and then one row per order specification inside a single
 * manual-commit transaction, and copy the generated specification ids back into the caller's
 * object. The readers return data through caller-supplied objects: a form, lists, a StringBuilder
 * and a PagingInfo. Most methods return 1 or -1, while insert returns the new id; errors are
 * logged, not thrown. The paged readers build one WHERE text from the filled-in filter fields,
 * then run a page query and a count query in one batch and read both results in order.
 */
package com.mitanor.request_form_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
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
 * This class is an implementation of ResidentRequestFormModel interface for SQL Server database.
 *
 *
 */
public class ResidentRequestFormModelSQL implements ResidentRequestFormModel {

    /**
     * Holds the shared instance handed out by getInstance. It stays null until the first call, and
     * after that every getInstance call returns this same object. The only fields are this one,
     * the lock and the logger, so an instance carries no per-call data between method calls.
     */
    private static ResidentRequestFormModelSQL _instance = null;

    /**
     * Guards the creation step in getInstance so that two threads that both see null cannot each
     * build an instance. It is static because it must exist before any instance does. It is held
     * only for the inner null check and the assignment.
     */
    private static final Lock createLock_ = new ReentrantLock();

    /**
     * Logger keyed by the runtime class, so a subclass logs under its own name. Every data method
     * reports a caught exception here, with the method name in front of the message and the
     * exception attached, instead of passing it to the caller.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Has an empty body; all work happens in locals of each method. Because it is public, callers
     * can create instances of their own besides the one that getInstance shares.
     */
    public ResidentRequestFormModelSQL() {

    }

    /**
     * The standard method to get an instance of ResidentRequestFormModel.
     *
     * @return an ResidentRequestFormModel instance (single tone).
     */
    public static ResidentRequestFormModelSQL getInstance() throws IOException {
        // The first check runs without the lock, so calls made after the instance exists never
        // wait on the lock. Only a caller that still sees null goes on to lock.
        if (_instance == null) {
            createLock_.lock();
            try {
                // Checked again under the lock, because another thread may have created the
                // instance between the first check and this thread taking the lock. Without this
                // second check, the existing instance would be replaced by a new one.
                if (_instance == null) {
                    _instance = new ResidentRequestFormModelSQL();
                }
            } finally {
                // Unlocking in finally releases the lock even if construction throws, so later
                // callers are not blocked for good.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Inserts one form row and then its order specifications in one transaction, and returns the
     * new resident_request_id, or -1 after a caught SQLException. On success the caller's object
     * is changed too: each specification in its list receives its generated id. Example: a form
     * with two specifications runs one form insert and two specification inserts, and all three
     * become visible at the single commit. Exceptions other than SQLException, such as one from a
     * null form argument, are not caught; they leave the method after the finally block has run.
     */
    @Override
    public long insert(String company_id, ResidentRequestForm residentrequestform) {
        long uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // With auto-commit off, the form insert and every specification insert form one unit.
            // None of them is visible until the commit below. An exception before the commit
            // leaves them all uncommitted for the rollback helper in finally.
            connection.setAutoCommit(false);
            // SET NOCOUNT ON stops the insert from reporting a row count. As a result, the first
            // result that executeQuery sees is the row from SELECT SCOPE_IDENTITY(), which holds
            // the identity value that this same batch's insert just generated. The table name is
            // built for the company by CommonService.getTableName, so each company_id writes to
            // its own resolved table name.
            cs = connection.prepareStatement("SET NOCOUNT ON;"
                    + " insert into " + CommonService.getTableName(company_id, "resident_request_form")
                    + "("
                    + "[customer_id] ,"
                    + "[customer_name] ,"
                    + "[room_id] ,"
                    + "[owner_id] ,"
                    + "[owner_name] ,"
                    + "[contact_name] ,"
                    + "[cell_phone] ,"
                    + "[email_address] ,"
                    + "[relationship_id] ,"
                    + "[request_date] ,"
                    + "[created_date] ,"
                    + "[created_by_id] ,"
                    + "[created_by_name] ,"
                    + "[status] ,"
                    + "[cancel_by_id] ,"
                    + "[cancel_type] ,"
                    + "[date_cancel] ,"
                    + "[reason_cancel] ,"
                    + "[register_name] ,"
                    + "[register_phone] ,"
                    + "[material_cost] ,"
                    + "[payment_method_id] ,"
                    + "[amount] ,"
                    + "[amount_refund] ,"
                    + "[order_acknowledged_by] ,"
                    + "[request_taken_by] ,"
                    + "[service_delivery_by] ,"
                    + "[approved_by] ,"
                    + "[working_to_be_done] ,"
                    + "[priority] ,"
                    + "service_delivery_sign ,"
                    + "approved_sign ,"
                    + "upload_file "
                    + ") "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                    + " SELECT SCOPE_IDENTITY() as result;");
            // Parameters are bound by position with a running counter, so the setter order must
            // follow the column list exactly. There are 33 columns and 33 setters. Adding or
            // moving a column means putting its setter at the same position. The date fields
            // request_date, created_date and date_cancel are bound as text, so they reach the
            // database as whatever string the object holds.
            int count = 1;
            cs.setLong(count++, residentrequestform.getCustomerId());
            cs.setString(count++, residentrequestform.getCustomerName());
            cs.setLong(count++, residentrequestform.getRoomId());
            cs.setLong(count++, residentrequestform.getOwnerId());
            cs.setString(count++, residentrequestform.getOwnerName());
            cs.setString(count++, residentrequestform.getContactName());
            cs.setString(count++, residentrequestform.getCellPhone());
            cs.setString(count++, residentrequestform.getEmailAddress());
            cs.setString(count++, residentrequestform.getRelationshipId());
            cs.setString(count++, residentrequestform.getRequestDate());
            cs.setString(count++, residentrequestform.getCreatedDate());
            cs.setLong(count++, residentrequestform.getCreatedById());
            cs.setString(count++, residentrequestform.getCreatedByName());
            cs.setInt(count++, residentrequestform.getStatus());
            cs.setLong(count++, residentrequestform.getCancelById());
            cs.setInt(count++, residentrequestform.getCancelType());
            cs.setString(count++, residentrequestform.getDateCancel());
            cs.setString(count++, residentrequestform.getReasonCancel());
            cs.setString(count++, residentrequestform.getRegisterName());
            cs.setString(count++, residentrequestform.getRegisterPhone());
            // material_cost, amount and amount_refund are bound as doubles, so these money values
            // pass through binary floating point on their way to the database.
            cs.setDouble(count++, residentrequestform.getMaterialCost());
            cs.setString(count++, residentrequestform.getPaymentMethodId());
            cs.setDouble(count++, residentrequestform.getAmount());
            cs.setDouble(count++, residentrequestform.getAmountRefund());
            cs.setString(count++, residentrequestform.getOrderAcknowledgedBy());
            cs.setString(count++, residentrequestform.getRequestTakenBy());
            cs.setString(count++, residentrequestform.getServiceDeliveryBy());
            cs.setString(count++, residentrequestform.getApprovedBy());
            cs.setString(count++, residentrequestform.getWorkingToBeDone());
            cs.setInt(count++, residentrequestform.getPriority());
            cs.setString(count++, residentrequestform.getServiceDeliverySign());
            cs.setString(count++, residentrequestform.getApprovedSign());
            cs.setString(count++, residentrequestform.getUploadFile());
            // executeQuery runs the whole batch. Because NOCOUNT is on, the only result it returns
            // is the one-row SCOPE_IDENTITY set.
            rs = cs.executeQuery();
            if (rs.next()) {
                // The identity is read as a long. The specification inserts run only when it is
                // above 0 and the list is non-null and non-empty. A form with no specifications is
                // therefore inserted and committed on its own.
                uid = rs.getLong(1);
                //insert the order specifications of the new request
                if (uid > 0 && residentrequestform.getResidentRequestOrderSpecificationsList() != null && residentrequestform.getResidentRequestOrderSpecificationsList().size() > 0) {
                    for (int i = 0; i < residentrequestform.getResidentRequestOrderSpecificationsList().size(); i++) {
                        ResidentRequestOrderSpecifications obj = residentrequestform.getResidentRequestOrderSpecificationsList().get(i);
                        // Each specification gets its own statement, with the parent id as
                        // resident_request_id. If one of these throws, the loop stops and the
                        // whole insert is rolled back, so the caller gets -1.
                        SQLConnFactory.safeClose(rs);
                        // The previous result set and statement are closed before their variables
                        // are reused, because each pass of the loop opens a new statement. Only
                        // the last pair is left for the finally block to close.
                        SQLConnFactory.safeClose(cs);
                        // Uses the same NOCOUNT plus SCOPE_IDENTITY pattern as the form insert.
                        // Here the single result row is the identity of the new specification row.
                        cs = connection.prepareStatement("SET NOCOUNT ON;"
                                + " insert into " + CommonService.getTableName(company_id, "resident_request_order_specifications")
                                + "( \n"
                                + "[resident_request_id],[order_priority_id]"
                                + ") \n"
                                + " values (?,?); \n"
                                + " SELECT SCOPE_IDENTITY() as result; \n");
                        count = 1;
                        // uid is the identity read from the form insert, so each specification row
                        // points at the form row created earlier in this still-uncommitted
                        // transaction. order_priority_id is the only value taken from the
                        // specification itself.
                        cs.setLong(count++, uid);
                        cs.setString(count++, obj.getOrderPriorityId());
                        rs = cs.executeQuery();
                        if (rs.next()) {
                            long id = rs.getLong(1);
                            // Writes the generated id back into the caller's list at the same
                            // index i. After a successful call, the caller holds the database id
                            // of every specification without reloading. Example: the
                            // specifications at index 0 and index 1 receive the ids returned by
                            // the first and second insert, in list order.
                            residentrequestform.getResidentRequestOrderSpecificationsList().get(i).setResidentRequestOrderSpecificationId(id);

                        }

                    }
                }
            }
            // The commit is the last step of the try block. Reaching it means the form row and
            // every specification row were written. Any SQLException raised earlier skips it and
            // goes to the catch.
            connection.commit();

        } catch (SQLException ex) {

            // The error is logged and swallowed. The insert is rolled back and the caller gets
            // -1.
            logger.error("ResidentRequestFormModelSQL.insert : " + ex.getMessage(), ex);;
            // uid may already hold the form id when a later specification insert fails. Resetting
            // it keeps the method from returning the id of a row that was never committed.
            uid = -1;
        } finally {
            // Cleanup runs on every path, in this order: result set, statement, rollback helper,
            // auto-commit helper, connection. On the success path the commit has already ended the
            // transaction before the rollback helper runs. On the failure path the rollback helper
            // meets the uncommitted inserts.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeRollback(connection);
            SQLConnFactory.safeAutoCommit(connection);
            SQLConnFactory.safeClose(connection);
        }

        // The new form id on success, or -1 after a caught SQLException. The caller uses this
        // value as the key of the new form.
        return uid;

    }

    /**
     * Rewrites every stored column of the form whose id is getResidentRequestId, and replaces its
     * order specifications, all in one transaction. It returns 1 when the batch finished, not the
     * row id, and -1 after a caught SQLException. All 33 columns are set from the object, so a
     * field the caller left unset overwrites the stored value; the object normally needs to be
     * fully loaded first, for example by selectByID. An id that matches no form still returns 1,
     * because the update and the delete simply touch zero rows before SELECT 1 runs.
     */
    @Override
    public long updateByID(String company_id, ResidentRequestForm residentrequestform) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Auto-commit is off so that deleting the old specifications and inserting the new
            // ones commit together with the form update. Without it, a failure between the delete
            // and the inserts would leave the form stored with no specifications.
            connection.setAutoCommit(false);
            // One batch runs three statements in order: the update of the form row, the delete of
            // every specification row of that request, and SELECT 1. NOCOUNT keeps the update and
            // delete counts out of the results, so the SELECT 1 row is the first thing
            // executeQuery returns. Because the specifications are deleted and inserted again,
            // their ids change on every update.
            cs = connection.prepareStatement("SET NOCOUNT ON ; \n"
                    + " update " + CommonService.getTableName(company_id, "resident_request_form")
                    + " \n"
                    + " set \n"
                    + "[customer_id] = ? ,"
                    + "[customer_name] = ? ,"
                    + "[room_id] = ? ,"
                    + "[owner_id] = ? ,"
                    + "[owner_name] = ? ,"
                    + "[contact_name] = ? ,"
                    + "[cell_phone] = ? ,"
                    + "[email_address] = ? ,"
                    + "[relationship_id] = ? ,"
                    + "[request_date] = ? ,"
                    + "[created_date] = ? ,"
                    + "[created_by_id] = ? ,"
                    + "[created_by_name] = ? ,"
                    + "[status] = ? ,"
                    + "[cancel_by_id] = ? ,"
                    + "[cancel_type] = ? ,"
                    + "[date_cancel] = ? ,"
                    + "[reason_cancel] = ? ,"
                    + "[register_name] = ? ,"
                    + "[register_phone] = ? ,"
                    + "[material_cost] = ? ,"
                    + "[payment_method_id] = ? ,"
                    + "[amount] = ? ,"
                    + "[amount_refund] = ? ,"
                    + "[order_acknowledged_by] = ? ,"
                    + "[request_taken_by] = ? ,"
                    + "[service_delivery_by] = ? ,"
                    + "[approved_by] = ? ,"
                    + "[working_to_be_done] = ? ,"
                    + "[priority] = ? ,"
                    + "service_delivery_sign = ? ,"
                    + "approved_sign = ? ,"
                    + "upload_file = ? "
                    + "where resident_request_id = ? ;"
                    + " \n"
                    + " delete " + CommonService.getTableName(company_id, "resident_request_order_specifications") + " where resident_request_id = ? \n"
                    + " SELECT 1 as result; \n");

            // Binding uses the same positions as in insert: the 33 column values in column order,
            // then the request id twice. The 34th placeholder belongs to the WHERE of the update
            // and the 35th to the WHERE of the delete. A new column's setter must go before these
            // two.
            int count = 1;
            cs.setLong(count++, residentrequestform.getCustomerId());
            cs.setString(count++, residentrequestform.getCustomerName());
            cs.setLong(count++, residentrequestform.getRoomId());
            cs.setLong(count++, residentrequestform.getOwnerId());
            cs.setString(count++, residentrequestform.getOwnerName());
            cs.setString(count++, residentrequestform.getContactName());
            cs.setString(count++, residentrequestform.getCellPhone());
            cs.setString(count++, residentrequestform.getEmailAddress());
            cs.setString(count++, residentrequestform.getRelationshipId());
            cs.setString(count++, residentrequestform.getRequestDate());
            cs.setString(count++, residentrequestform.getCreatedDate());
            cs.setLong(count++, residentrequestform.getCreatedById());
            cs.setString(count++, residentrequestform.getCreatedByName());
            cs.setInt(count++, residentrequestform.getStatus());
            cs.setLong(count++, residentrequestform.getCancelById());
            cs.setInt(count++, residentrequestform.getCancelType());
            cs.setString(count++, residentrequestform.getDateCancel());
            cs.setString(count++, residentrequestform.getReasonCancel());
            cs.setString(count++, residentrequestform.getRegisterName());
            cs.setString(count++, residentrequestform.getRegisterPhone());
            cs.setDouble(count++, residentrequestform.getMaterialCost());
            cs.setString(count++, residentrequestform.getPaymentMethodId());
            cs.setDouble(count++, residentrequestform.getAmount());
            cs.setDouble(count++, residentrequestform.getAmountRefund());
            cs.setString(count++, residentrequestform.getOrderAcknowledgedBy());
            cs.setString(count++, residentrequestform.getRequestTakenBy());
            cs.setString(count++, residentrequestform.getServiceDeliveryBy());
            cs.setString(count++, residentrequestform.getApprovedBy());
            cs.setString(count++, residentrequestform.getWorkingToBeDone());
            cs.setInt(count++, residentrequestform.getPriority());
            cs.setString(count++, residentrequestform.getServiceDeliverySign());
            cs.setString(count++, residentrequestform.getApprovedSign());
            cs.setString(count++, residentrequestform.getUploadFile());
            // The request id is bound as a long here, while deleteByID and selectByID bind their
            // id argument as a string.
            cs.setLong(count++, residentrequestform.getResidentRequestId());
            cs.setLong(count++, residentrequestform.getResidentRequestId());

            rs = cs.executeQuery();
            if (rs.next()) {
                // uid takes the constant 1 from SELECT 1, which confirms only that the batch ran.
                // It is not a row count, and it is 1 even when no form matched the id.
                uid = rs.getLong(1);
                //re-insert the order specifications of the request
                if (uid > 0 && residentrequestform.getResidentRequestOrderSpecificationsList() != null && residentrequestform.getResidentRequestOrderSpecificationsList().size() > 0) {
                    // When the list is null or empty, this loop does not run, and the request is
                    // left with no specifications at all, because the batch above has already
                    // deleted them.
                    for (int i = 0; i < residentrequestform.getResidentRequestOrderSpecificationsList().size(); i++) {
                        ResidentRequestOrderSpecifications obj = residentrequestform.getResidentRequestOrderSpecificationsList().get(i);
                        SQLConnFactory.safeClose(rs);
                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement("SET NOCOUNT ON;"
                                + " insert into " + CommonService.getTableName(company_id, "resident_request_order_specifications")
                                + "( \n"
                                + "[resident_request_id],[order_priority_id]"
                                + ") \n"
                                + " values (?,?); \n"
                                + " SELECT SCOPE_IDENTITY() as result; \n");
                        count = 1;
                        // The parent id comes from the form object, not from uid, because uid here
                        // holds only the constant 1 from SELECT 1.
                        cs.setLong(count++, residentrequestform.getResidentRequestId());
                        cs.setString(count++, obj.getOrderPriorityId());
                        rs = cs.executeQuery();
                        if (rs.next()) {
                            long id = rs.getLong(1);
                            // The new id replaces whatever id the specification carried before,
                            // since its old row was deleted in this transaction and this is a new
                            // row.
                            residentrequestform.getResidentRequestOrderSpecificationsList().get(i).setResidentRequestOrderSpecificationId(id);

                        }

                    }
                }
            }
            // Commits the form update, the delete and all re-inserts together. Any SQLException
            // raised earlier skips this line.
            connection.commit();

        } catch (SQLException ex) {
            // The error is logged and swallowed. The whole update, including the delete of the
            // specifications, is rolled back and the caller gets -1.
            logger.error("ResidentRequestFormModelSQL.updateByID : " + ex.getMessage(), ex);;
            // uid is already 1 when a specification insert fails after the batch, so it is reset
            // to report the failure.
            uid = -1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            // The rollback helper runs on every path. After a failure it meets the uncommitted
            // update, delete and inserts; after a success the commit has already ended the
            // transaction.
            SQLConnFactory.safeRollback(connection);
            SQLConnFactory.safeAutoCommit(connection);
            SQLConnFactory.safeClose(connection);
        }

        // Returns 1 after a committed update and -1 after a caught SQLException. This is not the
        // request id.
        return uid;

    }

    /**
     * Deletes the form row whose resident_request_id equals the given string, and returns 1, or -1
     * after a caught SQLException. It runs as one statement in the connection's default commit
     * mode, with no explicit transaction. The statement names only the form table and touches no
     * order specification rows. It returns 1 even when no row has that id, because SELECT 1 runs
     * no matter how many rows the delete removed.
     */
    @Override
    public int deleteByID(String company_id, String resident_request_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {

            connection = SQLConnFactory.getConnection(company_id);
            // NOCOUNT keeps the delete's row count out of the results, so the first result is the
            // SELECT 1 row that executeQuery reads.
            cs = connection.prepareStatement("SET NOCOUNT ON;"
                    + " delete " + CommonService.getTableName(company_id, "resident_request_form")
                    + " where [resident_request_id] = ? ;"
                    + " SELECT 1 as result;");
            // The id is bound as text exactly as the caller passed it.
            cs.setString(1, resident_request_id);

            rs = cs.executeQuery();
            if (rs.next()) {
                // Reads the constant 1 from SELECT 1. If the batch fails, the catch logs it and
                // uid keeps its starting value of -1.
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ResidentRequestFormModelSQL.deleteByID : " + ex.getMessage(), ex);;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one form by id into the caller's object, together with its order specifications as a
     * new list. The room name, room type name and relationship name are looked up in language_id.
     * It returns 1 once the first result set has been handled, even when no form row matched; in
     * that case only the specification list is set on the object. It returns -1 when an exception
     * of any kind is caught. The batch holds two SELECTs, which are read in order through execute,
     * getResultSet and getMoreResults.
     */
    @Override
    public int selectByID(String company_id, String language_id, String resident_request_id, ResidentRequestForm residentrequestform) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {

            // A new list is always built and set on the object. Any specifications the object held
            // before are replaced, by an empty list when the request has none.
            List<ResidentRequestOrderSpecifications> list = new ArrayList<>();
            connection = SQLConnFactory.getConnection(company_id);
            // Left joins keep the form row even when its room, a translated name or the
            // relationship entry is missing; those columns then come back null. Room names and
            // room type names both come from the same multi-language table and are told apart by
            // master_table. The relationship name comes from master_data in the OWNER_RELATIONSHIP
            // group.
            cs = connection.prepareStatement(" SET NOCOUNT ON;  \n"
                    + " select  \n"
                    + "     c.*,  \n"
                    + "     rm.master_name as room_name,\n"
                    + "     r.room_type_id,\n"
                    + "     rt.master_name as room_type_name, \n"
                    + "     relations.master_data_name as relationship_name\n"
                    + "from " + CommonService.getTableName(company_id, "resident_request_form") + " as c \n"
                    + "     left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id \n"
                    + "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + "  relations on relations.master_data_id = c.relationship_id and relations.group_id = 'OWNER_RELATIONSHIP' and relations.language_id = ? \n"
                    + " where c.[resident_request_id] = ? \n"
                    + " select * \n"
                    + " from " + CommonService.getTableName(company_id, "resident_request_order_specifications") + "  \n"
                    + " where [resident_request_id] = ? \n"
                    + " ");
            // Placeholders are numbered in the order they appear in the text: the language id for
            // the rooms join, the room types join and the relationship join, then the id for the
            // form query, then the id again for the specification query.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, resident_request_id);
            cs.setString(5, resident_request_id);
            // execute is used instead of executeQuery because the batch yields two result sets. It
            // returns true when the first result is a result set, which NOCOUNT ensures for the
            // form query.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                // Only the first row is read; any further rows from the form query are ignored.
                // The joined names are read by their SQL aliases room_name, room_type_name and
                // relationship_name, so renaming an alias in the query breaks the matching read
                // here.
                if (rs.next()) {
                    residentrequestform.setResidentRequestId(rs.getLong("resident_request_id"));
                    residentrequestform.setCustomerId(rs.getLong("customer_id"));
                    residentrequestform.setCustomerName(rs.getString("customer_name"));
                    residentrequestform.setRoomId(rs.getLong("room_id"));
                    residentrequestform.setRoomName(rs.getString("room_name"));
                    residentrequestform.setRoomTypeId(rs.getLong("room_type_id"));
                    residentrequestform.setRoomTypeName(rs.getString("room_type_name"));
                    residentrequestform.setOwnerId(rs.getLong("owner_id"));
                    residentrequestform.setOwnerName(rs.getString("owner_name"));
                    residentrequestform.setContactName(rs.getString("contact_name"));
                    residentrequestform.setCellPhone(rs.getString("cell_phone"));
                    residentrequestform.setEmailAddress(rs.getString("email_address"));
                    residentrequestform.setRelationshipId(rs.getString("relationship_id"));
                    residentrequestform.setRelationshipName(rs.getString("relationship_name"));
                    residentrequestform.setRequestDate(rs.getString("request_date"));
                    residentrequestform.setCreatedDate(rs.getString("created_date"));
                    residentrequestform.setCreatedById(rs.getLong("created_by_id"));
                    residentrequestform.setCreatedByName(rs.getString("created_by_name"));
                    residentrequestform.setStatus(rs.getInt("status"));
                    residentrequestform.setCancelById(rs.getLong("cancel_by_id"));
                    residentrequestform.setCancelType(rs.getInt("cancel_type"));
                    residentrequestform.setDateCancel(rs.getString("date_cancel"));
                    residentrequestform.setReasonCancel(rs.getString("reason_cancel"));
                    residentrequestform.setRegisterName(rs.getString("register_name"));
                    residentrequestform.setRegisterPhone(rs.getString("register_phone"));
                    residentrequestform.setMaterialCost(rs.getDouble("material_cost"));
                    residentrequestform.setPaymentMethodId(rs.getString("payment_method_id"));
                    residentrequestform.setAmount(rs.getDouble("amount"));
                    residentrequestform.setAmountRefund(rs.getDouble("amount_refund"));
                    residentrequestform.setOrderAcknowledgedBy(rs.getString("order_acknowledged_by"));
                    residentrequestform.setRequestTakenBy(rs.getString("request_taken_by"));
                    residentrequestform.setServiceDeliveryBy(rs.getString("service_delivery_by"));
                    residentrequestform.setApprovedBy(rs.getString("approved_by"));
                    residentrequestform.setWorkingToBeDone(rs.getString("working_to_be_done"));
                    residentrequestform.setPriority(rs.getInt("priority"));
                    residentrequestform.setServiceDeliverySign(rs.getString("service_delivery_sign"));
                    residentrequestform.setApprovedSign(rs.getString("approved_sign"));
                    residentrequestform.setUploadFile(rs.getString("upload_file"));

                }

                // getMoreResults closes the form result set and moves to the specification query.
                // rs is then pointed at the new set, so the finally block closes only that one.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    // Each specification row becomes a new object that carries its own id, the
                    // parent id and order_priority_id. The rows keep the order the server returns
                    // them in, and this query has no ORDER BY.
                    while (rs.next()) {
                        ResidentRequestOrderSpecifications obj = new ResidentRequestOrderSpecifications();
                        obj.setResidentRequestId(rs.getLong("resident_request_id"));
                        obj.setResidentRequestOrderSpecificationId(rs.getLong("resident_request_order_specification_id"));
                        obj.setOrderPriorityId(rs.getString("order_priority_id"));
                        list.add(obj);
                    }
                }

                // The list is set on the object even when no form row was found, so the
                // specification list reflects the id whether or not the form exists.
                residentrequestform.setResidentRequestOrderSpecificationsList(list);
                // uid is set last, so any exception thrown while mapping leaves it at -1.
                uid = 1;
            }
        } catch (Exception ex) {
            // Catches Exception, not only SQLException, so runtime errors raised while mapping
            // also end in a log entry and -1 instead of an exception for the caller.
            logger.error("ResidentRequestFormModelSQL.selectByID : " + ex.getMessage(), ex);;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends every form row in the table to the caller's list, with no filter, no paging, no
     * ordering and no joins. Room, room type and relationship names therefore stay unset, and
     * language_id is not used in the query. The list is not cleared first, so the rows are added
     * after whatever it already holds. It returns 1 when all rows were read and -1 after a caught
     * exception; in that case the list may already hold the rows mapped before the failure.
     */
    @Override
    public int selectAll(String company_id, String language_id, List<ResidentRequestForm> listResidentRequestForm) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {

            // The inner try catches and logs any exception. The outer try exists only for its
            // finally block, which closes the result set, statement and connection on every path.
            try {
                connection = SQLConnFactory.getConnection(company_id);
                // Selects every column of the table, so each column read below must exist in the
                // table under exactly that name.
                cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "resident_request_form"));
                rs = cs.executeQuery();
                while (rs.next()) {
                    ResidentRequestForm residentrequestform = new ResidentRequestForm();
                    residentrequestform.setResidentRequestId(rs.getLong("resident_request_id"));
                    residentrequestform.setCustomerId(rs.getLong("customer_id"));
                    residentrequestform.setCustomerName(rs.getString("customer_name"));
                    residentrequestform.setRoomId(rs.getLong("room_id"));
                    residentrequestform.setOwnerId(rs.getLong("owner_id"));
                    residentrequestform.setOwnerName(rs.getString("owner_name"));
                    residentrequestform.setContactName(rs.getString("contact_name"));
                    residentrequestform.setCellPhone(rs.getString("cell_phone"));
                    residentrequestform.setEmailAddress(rs.getString("email_address"));
                    residentrequestform.setRelationshipId(rs.getString("relationship_id"));
                    residentrequestform.setRequestDate(rs.getString("request_date"));
                    residentrequestform.setCreatedDate(rs.getString("created_date"));
                    residentrequestform.setCreatedById(rs.getLong("created_by_id"));
                    residentrequestform.setCreatedByName(rs.getString("created_by_name"));
                    residentrequestform.setStatus(rs.getInt("status"));
                    residentrequestform.setCancelById(rs.getLong("cancel_by_id"));
                    residentrequestform.setCancelType(rs.getInt("cancel_type"));
                    residentrequestform.setDateCancel(rs.getString("date_cancel"));
                    residentrequestform.setReasonCancel(rs.getString("reason_cancel"));
                    residentrequestform.setRegisterName(rs.getString("register_name"));
                    residentrequestform.setRegisterPhone(rs.getString("register_phone"));
                    residentrequestform.setMaterialCost(rs.getDouble("material_cost"));
                    residentrequestform.setPaymentMethodId(rs.getString("payment_method_id"));
                    residentrequestform.setAmount(rs.getDouble("amount"));
                    residentrequestform.setAmountRefund(rs.getDouble("amount_refund"));
                    residentrequestform.setOrderAcknowledgedBy(rs.getString("order_acknowledged_by"));
                    residentrequestform.setRequestTakenBy(rs.getString("request_taken_by"));
                    residentrequestform.setServiceDeliveryBy(rs.getString("service_delivery_by"));
                    residentrequestform.setApprovedBy(rs.getString("approved_by"));
                    residentrequestform.setWorkingToBeDone(rs.getString("working_to_be_done"));
                    residentrequestform.setPriority(rs.getInt("priority"));
                    residentrequestform.setServiceDeliverySign(rs.getString("service_delivery_sign"));
                    residentrequestform.setApprovedSign(rs.getString("approved_sign"));
                    residentrequestform.setUploadFile(rs.getString("upload_file"));
                    // Each row becomes a new object that is added to the end of the caller's list,
                    // in the order the server returns rows.
                    listResidentRequestForm.add(residentrequestform);
                }
                uid = 1;

            } catch (Exception ex) {
                logger.error("ResidentRequestFormModelSQL.selectAll : " + ex.getMessage(), ex);;
            }
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;

    }

    /**
     * Returns one page of forms that match the filled-in fields of obj, ordered by room type name,
     * then room name, then newest request date first. The total page and row counts go into page.
     * The page and the counts come from one batch of two SELECTs that share the same WHERE text
     * and therefore the same parameter values. It returns 1 after both results are read, and -1
     * after any caught exception, including a NumberFormatException from a non-numeric page_size
     * or page_index.
     */
    @Override
    public int selectAll(String company_id, String language_id, ResidentRequestForm obj, String page_size, String page_index, List<ResidentRequestForm> listResidentRequestForm, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {

            // These bounds set the row-number window of the page. With page_index 3 and page_size
            // 10, Lower is 20 and Upper is 31, and the filter stt > 20 and stt < 31 keeps rows 21
            // through 30. Page 1 gives Lower 0, so the first page starts at row 1.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            // condition collects the WHERE text, and parameter collects the matching values in the
            // same order. Each filter adds exactly one placeholder and one value, so a non-empty
            // list also means an earlier filter exists and the next one must be joined to it with
            // and.
            String condition = "";
            ArrayList parameter = new ArrayList();
            // A null obj means no filters. A field counts as unset when its string is null or
            // empty, or when its number is 0 or less. As a result, this method cannot filter on a
            // status or type of 0, or on an empty name.
            if (obj != null) {
                // Text filters use LIKE with % on both sides, which is a substring match. For
                // example, an owner name of an becomes %an% and matches every owner name that
                // contains an. Any % or _ typed by the user keeps its LIKE meaning.
                if (obj.getCustomerName() != null && !obj.getCustomerName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.customer_name like ? ");
                    parameter.add("%" + obj.getCustomerName() + "%");
                }
                if (obj.getRoomId() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }
                if (obj.getOwnerName() != null && !obj.getOwnerName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.owner_name like ? ");
                    parameter.add("%" + obj.getOwnerName() + "%");
                }
                if (obj.getContactName() != null && !obj.getContactName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.contact_name like ? ");
                    parameter.add("%" + obj.getContactName() + "%");
                }
                if (obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.cell_phone like ? ");
                    parameter.add("%" + obj.getCellPhone() + "%");
                }
                if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.email_address like ? ");
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }
                // relationship_id is matched as a substring, unlike payment_method_id and the
                // person and sign fields further down, which must match exactly.
                if (obj.getRelationshipId() != null && !obj.getRelationshipId().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.relationship_id like ? ");
                    parameter.add("%" + obj.getRelationshipId() + "%");
                }
                // request_date sets an inclusive lower bound and toDate an inclusive upper bound.
                // Both are compared against c.request_date as the strings the caller supplied.
                if (obj.getRequestDate() != null && !obj.getRequestDate().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.request_date >= ? ");
                    parameter.add(obj.getRequestDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.request_date <= ? ");
                    parameter.add(obj.getToDate());
                }
                if (obj.getCreatedById() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.created_by_id = ? ");
                    parameter.add(obj.getCreatedById());
                }
                if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.created_by_name like ? ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }
                if (obj.getStatus() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.status = ? ");
                    parameter.add(obj.getStatus());
                }
                if (obj.getCancelById() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.cancel_by_id = ? ");
                    parameter.add(obj.getCancelById());
                }
                if (obj.getCancelType() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.cancel_type = ? ");
                    parameter.add(obj.getCancelType());
                }
                if (obj.getReasonCancel() != null && !obj.getReasonCancel().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.reason_cancel like ? ");
                    parameter.add("%" + obj.getReasonCancel() + "%");
                }
                if (obj.getRegisterName() != null && !obj.getRegisterName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.register_name like ? ");
                    parameter.add("%" + obj.getRegisterName() + "%");
                }
                if (obj.getRegisterPhone() != null && !obj.getRegisterPhone().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.register_phone like ? ");
                    parameter.add("%" + obj.getRegisterPhone() + "%");
                }
                // material_cost is compared for exact equality after being sent as text, so only a
                // stored value equal to the given number matches.
                if (obj.getMaterialCost() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.material_cost = ? ");
                    parameter.add(obj.getMaterialCost());
                }
                // From here on, id and sign fields use equality, so the value given must equal the
                // stored value exactly.
                if (obj.getPaymentMethodId() != null && !obj.getPaymentMethodId().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.payment_method_id = ? ");
                    parameter.add(obj.getPaymentMethodId());
                }
                if (obj.getOrderAcknowledgedBy() != null && !obj.getOrderAcknowledgedBy().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.order_acknowledged_by = ? ");
                    parameter.add(obj.getOrderAcknowledgedBy());
                }
                if (obj.getRequestTakenBy() != null && !obj.getRequestTakenBy().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.request_taken_by = ? ");
                    parameter.add(obj.getRequestTakenBy());
                }
                if (obj.getServiceDeliveryBy() != null && !obj.getServiceDeliveryBy().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.service_delivery_by = ? ");
                    parameter.add(obj.getServiceDeliveryBy());
                }
                if (obj.getApprovedBy() != null && !obj.getApprovedBy().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.approved_by = ? ");
                    parameter.add(obj.getApprovedBy());
                }
                if (obj.getServiceDeliverySign() != null && !obj.getServiceDeliverySign().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.service_delivery_sign = ? ");
                    parameter.add(obj.getServiceDeliverySign());
                }
                if (obj.getApprovedSign() != null && !obj.getApprovedSign().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.approved_sign = ? ");
                    parameter.add(obj.getApprovedSign());
                }
                if (obj.getWorkingToBeDone() != null && !obj.getWorkingToBeDone().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.working_to_be_done like ? ");
                    parameter.add("%" + obj.getWorkingToBeDone() + "%");
                }
                if (obj.getPriority() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.priority = ? ");
                    parameter.add(obj.getPriority());
                }
            }
            // The connection is opened only after the filters are built, so a parse error in the
            // paging arguments fails before any database work starts.
            connection = SQLConnFactory.getConnection(company_id);
            // The inner query numbers every filtered row with ROW_NUMBER in display order, and the
            // outer query keeps only the rows inside the page window. Filtering happens before
            // numbering, so page boundaries count only matching rows. SQL Server sorts null names
            // first in ascending order, so forms whose room has no name in language_id come first.
            // Lower, Upper and page_size are written into the SQL text, while filter values go
            // through placeholders. total_pages is the count divided by page_size and rounded up:
            // 45 rows with page_size 10 give 4.5, so 5 pages. The count query filters the form
            // table alone, which works because every filter here names a c column.
            cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
                    + " select t.* \n"
                    + " from ( \n"
                    + "      select \n"
                    + "          ROW_NUMBER() OVER (ORDER BY rt.master_name asc,rm.master_name asc,c.request_date desc ) as stt, \n"
                    + "         c.*, \n"
                    + "          rm.master_name as room_name,\n"
                    + "        r.room_type_id,\n"
                    + "        rt.master_name as room_type_name, \n"
                    + "        relations.master_data_name as relationship_name \n"
                    + "    from " + CommonService.getTableName(company_id, "resident_request_form") + "  as c \n"
                    + "     left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id \n"
                    + "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + "  relations on relations.master_data_id = c.relationship_id and relations.group_id = 'OWNER_RELATIONSHIP' and relations.language_id = ? \n"
                    + (condition.equals("") ? " " : "  " + " where " + " " + condition) + " \n"
                    + " ) as t \n"
                    + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + " ;\n"
                    + "  select ceiling(cast(count(c.resident_request_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.resident_request_id) as total_rows \n"
                    + " from " + CommonService.getTableName(company_id, "resident_request_form") + " as c \n"
                    + (condition.equals("") ? " " : "  " + " where " + " " + condition) + " \n"
                    + " ");
            int count = 1;
            // language of the three joins in the page query
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            // The parameter list is bound twice, first for the WHERE of the page query and then
            // for the identical WHERE of the count query. Every value goes through setString and
            // toString, so a numeric filter such as room id 12 is sent as the text 12.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // execute returns true when the first result is the page result set. If it returns
            // false, nothing is read and uid stays -1.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                // Page rows are appended to the caller's list without clearing it first, in the
                // row-number order of the window.
                while (rs.next()) {
                    ResidentRequestForm residentrequestform = new ResidentRequestForm();
                    residentrequestform.setResidentRequestId(rs.getLong("resident_request_id"));
                    residentrequestform.setCustomerId(rs.getLong("customer_id"));
                    residentrequestform.setCustomerName(rs.getString("customer_name"));
                    residentrequestform.setRoomId(rs.getLong("room_id"));
                    residentrequestform.setRoomName(rs.getString("room_name"));
                    residentrequestform.setRoomTypeId(rs.getLong("room_type_id"));
                    residentrequestform.setRoomTypeName(rs.getString("room_type_name"));
                    residentrequestform.setRelationshipName(rs.getString("relationship_name"));
                    residentrequestform.setOwnerId(rs.getLong("owner_id"));
                    residentrequestform.setOwnerName(rs.getString("owner_name"));
                    residentrequestform.setContactName(rs.getString("contact_name"));
                    residentrequestform.setCellPhone(rs.getString("cell_phone"));
                    residentrequestform.setEmailAddress(rs.getString("email_address"));
                    residentrequestform.setRelationshipId(rs.getString("relationship_id"));
                    residentrequestform.setRequestDate(rs.getString("request_date"));
                    residentrequestform.setCreatedDate(rs.getString("created_date"));
                    residentrequestform.setCreatedById(rs.getLong("created_by_id"));
                    residentrequestform.setCreatedByName(rs.getString("created_by_name"));
                    residentrequestform.setStatus(rs.getInt("status"));
                    residentrequestform.setCancelById(rs.getLong("cancel_by_id"));
                    residentrequestform.setCancelType(rs.getInt("cancel_type"));
                    residentrequestform.setDateCancel(rs.getString("date_cancel"));
                    residentrequestform.setReasonCancel(rs.getString("reason_cancel"));
                    residentrequestform.setRegisterName(rs.getString("register_name"));
                    residentrequestform.setRegisterPhone(rs.getString("register_phone"));
                    residentrequestform.setMaterialCost(rs.getDouble("material_cost"));
                    residentrequestform.setPaymentMethodId(rs.getString("payment_method_id"));
                    residentrequestform.setAmount(rs.getDouble("amount"));
                    residentrequestform.setAmountRefund(rs.getDouble("amount_refund"));
                    residentrequestform.setOrderAcknowledgedBy(rs.getString("order_acknowledged_by"));
                    residentrequestform.setRequestTakenBy(rs.getString("request_taken_by"));
                    residentrequestform.setServiceDeliveryBy(rs.getString("service_delivery_by"));
                    residentrequestform.setApprovedBy(rs.getString("approved_by"));
                    residentrequestform.setWorkingToBeDone(rs.getString("working_to_be_done"));
                    residentrequestform.setPriority(rs.getInt("priority"));
                    residentrequestform.setServiceDeliverySign(rs.getString("service_delivery_sign"));
                    residentrequestform.setApprovedSign(rs.getString("approved_sign"));
                    residentrequestform.setUploadFile(rs.getString("upload_file"));
                    listResidentRequestForm.add(residentrequestform);
                }
                // Moves on to the count query's result. Its single row fills page; if more rows
                // came back, the last one would win.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // uid is set only after both result sets are read, so a failure while mapping
                // either one leaves -1.
                uid = 1;

            }
        } catch (Exception ex) {
            // Any exception, including a NumberFormatException from the paging arguments, is
            // logged here, and the method returns -1 with the list and page possibly partly
            // filled.
            logger.error("ResidentRequestFormModelSQL.selectAll : " + ex.getMessage(), ex);;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Lists one page of requests of several kinds together as JSON appended to the caller's
     * StringBuilder, and fills page with the totals. The kinds are room community, barbecue
     * station, event location, water taxi and resident request forms. Rows of all kinds are merged
     * by UNION ALL into one column layout, and a service_type text column tells which table each
     * row came from. Filters are limited to columns that both subqueries expose. Every name lookup
     * in the query uses a fixed language literal, and the language_id argument is never bound into
     * it.
     */
    @Override
    public int selectAllService(String company_id, String language_id, ResidentRequestForm obj, String page_size, String page_index, StringBuilder list, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Uses the same page window as the other paged readers: page_index 2 with page_size 20
            // gives Lower 20 and Upper 41, which keeps rows 21 through 40.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            ArrayList parameter = new ArrayList();
            // Each filter names the t1 alias, and the same condition text is placed after both t1
            // subqueries: the merged page query and the simpler count union. A filter can
            // therefore only use columns present in both: customer_name, room_id, owner_name,
            // contact_name, cell_phone, email_address, relationship_id, request_date, status,
            // register_name and register_phone.
            if (obj != null) {
                if (obj.getCustomerName() != null && !obj.getCustomerName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " t1.customer_name like ? ");
                    parameter.add("%" + obj.getCustomerName() + "%");
                }
                if (obj.getRoomId() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " t1.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }
                if (obj.getOwnerName() != null && !obj.getOwnerName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " t1.owner_name like ? ");
                    parameter.add("%" + obj.getOwnerName() + "%");
                }
                if (obj.getContactName() != null && !obj.getContactName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " t1.contact_name like ? ");
                    parameter.add("%" + obj.getContactName() + "%");
                }
                if (obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " t1.cell_phone like ? ");
                    parameter.add("%" + obj.getCellPhone() + "%");
                }
                if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " t1.email_address like ? ");
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }
                if (obj.getRelationshipId() != null && !obj.getRelationshipId().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " t1.relationship_id like ? ");
                    parameter.add("%" + obj.getRelationshipId() + "%");
                }
                if (obj.getRequestDate() != null && !obj.getRequestDate().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " t1.request_date >= ? ");
                    parameter.add(obj.getRequestDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " t1.request_date <= ? ");
                    parameter.add(obj.getToDate());
                }
                if (obj.getStatus() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " t1.status = ? ");
                    parameter.add(obj.getStatus());
                }
                if (obj.getRegisterName() != null && !obj.getRegisterName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " t1.register_name like ? ");
                    parameter.add("%" + obj.getRegisterName() + "%");
                }
                if (obj.getRegisterPhone() != null && !obj.getRegisterPhone().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " t1.register_phone like ? ");
                    parameter.add("%" + obj.getRegisterPhone() + "%");
                }
            }
            // In a UNION ALL the column names come from the first SELECT, so the fifth and sixth
            // columns are named room_community_id and service_name on every row, even where later
            // branches alias them differently. Readers of the JSON must use those first-branch
            // names. isnull turns missing names and register fields into empty strings, so the
            // JSON holds empty text instead of null for them. The resident form branch has no time
            // columns, so it repeats request_date as from_time and to_time.
            String sql = ""
                    + " SET NOCOUNT ON; \n"
                    + " select t.* \n"
                    + "from ( \n"
                    + "    select ROW_NUMBER() OVER (ORDER BY t1.room_type_name asc,t1.room_name asc,t1.request_date desc ) as stt,t1.*\n"
                    + "    from ( \n"
                    + "		select \n"
                    + "			c.room_id,		\n"
                    + "			isnull(rm.master_name, '') as  room_name, 	 	\n"
                    + "			r.room_type_id,  \n"
                    + "			isnull(rmt.master_name, '') as  room_type_name,     \n"
                    + "			c.room_community_id,   \n"
                    + "			isnull(m.master_name, '') as  [service_name],\n"
                    + "			c.owner_name,\n"
                    + "			c.contact_name,\n"
                    + "			c.cell_phone,\n"
                    + "			c.email_address,\n"
                    + "			isnull(c.register_name,'') as register_name,\n"
                    + "			isnull(c.register_phone,'') as register_phone,\n"
                    + "			c.customer_id,\n"
                    + "			c.customer_name,\n"
                    + "			c.relationship_id,\n"
                    + "			isnull(relationship.master_data_name,'') as relationship_name, \n"
                    + "			c.request_date,\n"
                    + "			c.from_time,\n"
                    + "			c.to_time,\n"
                    + "			c.[status],\n"
                    + "			c.date_cancel cancel_date,\n"
                    + "			c.reason_cancel,\n"
                    + "			'room_community_request' as service_type           \n"
                    + "		from " + CommonService.getTableName(company_id, "room_community_request") + "  as c \n"
                    + "		left join " + CommonService.getTableName(company_id, "master_data") + " relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = 'vi' \n"
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = c.room_community_id and m.master_table = 'room_community' and m.language_id = 'vi' \n"
                    + "		left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n"
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = 'vi' \n"
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = 'vi'        \n"
                    + "		union all\n"
                    + "		select \n"
                    + "			c.room_id,\n"
                    + "			isnull(rm.master_name, '') as  room_name,\n"
                    + "			r.room_type_id,  \n"
                    + "			isnull(rmt.master_name, '') as  room_type_name,\n"
                    + "			c.barbecue_station_id,\n"
                    + "			isnull(m.master_name, '') as  barbecue_station_name, 	 	    \n"
                    + "			c.owner_name,\n"
                    + "			c.contact_name,\n"
                    + "			c.cell_phone,\n"
                    + "			c.email_address,\n"
                    + "			isnull(c.register_name,'') as register_name,\n"
                    + "			isnull(c.register_phone,'') as register_phone,\n"
                    + "			c.customer_id,\n"
                    + "			c.customer_name,\n"
                    + "			c.relationship_id,\n"
                    + "			isnull(relationship.master_data_name,'') as relationship_name, \n"
                    + "			c.request_date,\n"
                    + "			c.from_time,\n"
                    + "			c.to_time,\n"
                    + "			c.[status],\n"
                    + "			c.date_cancel cancel_date,\n"
                    + "			c.reason_cancel,\n"
                    + "			'barbecue_station_request' as service_type           \n"
                    + "		from " + CommonService.getTableName(company_id, "barbecue_station_request") + "  as c \n"
                    + "		left join " + CommonService.getTableName(company_id, "master_data") + " relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = 'vi' \n"
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = c.barbecue_station_id and m.master_table = 'barbecue_station' and m.language_id = 'vi' \n"
                    + "		left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n"
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = 'vi' \n"
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = 'vi' \n"
                    + "		union all\n"
                    + "		select \n"
                    + "			c.room_id,\n"
                    + "			isnull(rm.master_name, '') as  room_name,\n"
                    + "			r.room_type_id,  \n"
                    + "			isnull(rmt.master_name, '') as  room_type_name,\n"
                    + "			c.event_of_location_id,\n"
                    + "			isnull(m.master_name, '') as  barbecue_station_name, 	 	    \n"
                    + "			c.owner_name,\n"
                    + "			c.contact_name,\n"
                    + "			c.cell_phone,\n"
                    + "			c.email_address,\n"
                    + "			isnull(c.register_name,'') as register_name,\n"
                    + "			isnull(c.register_phone,'') as register_phone,\n"
                    + "			c.customer_id,\n"
                    + "			c.customer_name,\n"
                    + "			c.relationship_id,\n"
                    + "			isnull(relationship.master_data_name,'') as relationship_name, \n"
                    + "			c.request_date,\n"
                    + "			c.from_time,\n"
                    + "			c.to_time,\n"
                    + "			c.[status],\n"
                    + "			c.date_cancel cancel_date,\n"
                    + "			c.reason_cancel,\n"
                    + "			'event_of_location_request' as service_type   \n"
                    + "		from " + CommonService.getTableName(company_id, "event_of_location_request") + "  as c        \n"
                    + "		left join " + CommonService.getTableName(company_id, "master_data") + " relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = 'vi' \n"
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = c.event_of_location_id and m.master_table = 'event_of_location' and m.language_id = 'vi' \n"
                    + "		left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n"
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = 'vi' \n"
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = 'vi' \n"
                    + "		union all\n"
                    + "		select  \n"
                    + "			c.room_id,\n"
                    + "			isnull(rm.master_name, '') as  room_name,\n"
                    + "			r.room_type_id,  \n"
                    + "			isnull(rmt.master_name, '') as  room_type_name,\n"
                    + "			c.water_taxi_request_id,\n"
                    + "			isnull(routes.master_data_name, '') as  water_taxi_request_name, \n"
                    + "			c.owner_name,\n"
                    + "			c.contact_name,\n"
                    + "			c.cell_phone,\n"
                    + "			c.email_address,\n"
                    + "			isnull(c.register_name,'') as register_name,\n"
                    + "			isnull(c.register_phone,'') as register_phone,\n"
                    + "			c.customer_id,\n"
                    + "			c.customer_name,\n"
                    + "			c.relationship_id,\n"
                    + "			isnull(relationship.master_data_name,'') as relationship_name, \n"
                    + "			c.request_date,\n"
                    + "			d.from_time,\n"
                    + "			d.to_time,\n"
                    + "			c.[status],\n"
                    + "			c.date_cancel cancel_date,\n"
                    + "			c.reason_cancel,\n"
                    + "			'water_taxi_request' as service_type \n"
                    + "\n"
                    + "		from " + CommonService.getTableName(company_id, "water_taxi_request") + "  as c\n"
                    + "		left join " + CommonService.getTableName(company_id, "water_taxi_request_detail") + " d on d.water_taxi_request_id = c.water_taxi_request_id \n"
                    + "		left join " + CommonService.getTableName(company_id, "rooms") + "  as r on c.room_id = r.room_id  \n"
                    + "		left join " + CommonService.getTableName(company_id, "master_data") + " relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = 'vi' \n"
                    + "		left join " + CommonService.getTableName(company_id, "master_data") + " routes on routes.master_data_id = d.water_taxi_route_id and routes.group_id = 'WATER_TAXI_ROUTE' and routes.language_id = 'vi'\n"
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = 'vi' \n"
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = 'vi' \n"
                    + "\n"
                    + "		union all\n"
                    + "		select \n"
                    + "			c.room_id,\n"
                    + "			isnull(rm.master_name, '') as  room_name,\n"
                    + "			r.room_type_id,  \n"
                    + "			isnull(rmt.master_name, '') as  room_type_name,\n"
                    + "			c.resident_request_id,\n"
                    + "			isnull(order_id.master_data_name, '') as  resident_request_name, \n"
                    + "			c.owner_name,\n"
                    + "			c.contact_name,\n"
                    + "			c.cell_phone,\n"
                    + "			c.email_address,\n"
                    + "			isnull(c.register_name,'') as register_name,\n"
                    + "			isnull(c.register_phone,'') as register_phone,\n"
                    + "			c.customer_id,\n"
                    + "			c.customer_name,\n"
                    + "			c.relationship_id,\n"
                    + "			isnull(relationship.master_data_name,'') as relationship_name, \n"
                    + "			c.request_date,\n"
                    + "			c.request_date as from_time,\n"
                    + "			c.request_date as to_time,\n"
                    + "			c.[status],\n"
                    + "			c.date_cancel cancel_date,\n"
                    + "			c.reason_cancel,\n"
                    + "			'resident_request_form' as service_type \n"
                    + "		from  " + CommonService.getTableName(company_id, "resident_request_form") + "  as c \n"
                    + "		left join " + CommonService.getTableName(company_id, "resident_request_order_specifications") + " as speci on c.resident_request_id = speci.resident_request_id\n"
                    + "		left join " + CommonService.getTableName(company_id, "master_data") + " as order_id on order_id.master_data_id = speci.order_priority_id and order_id.group_id = 'SERVICE_REQUEST_ORDER' and order_id.language_id = 'vi'\n"
                    + "		left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id\n"
                    + "		left join " + CommonService.getTableName(company_id, "master_data") + " relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = 'vi' \n"
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = 'vi'\n"
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = 'vi'\n"
                    + "		left join " + CommonService.getTableName(company_id, "master_data") + "  relations on relations.master_data_id = c.relationship_id and relations.group_id = 'OWNER_RELATIONSHIP' and relations.language_id = 'vi'\n"
                    + "     ) as t1 \n"
                    + "     " + (condition.equals("") ? " " : "  " + " where  " + condition) + " \n"
                    + " ) as t  \n"
                    + " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
                    + "  select      ceiling(cast(count(t1.room_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages, \n"
                    + "     count(t1.room_id) as total_rows \n"
                    + " from (      select  c.customer_name, c.room_id,c.owner_name,c.contact_name,c.cell_phone,c.email_address,c.relationship_id,c.request_date,c.status,c.register_name,c.register_phone \n"
                    + "     from " + CommonService.getTableName(company_id, "room_community_request") + " as c \n"
                    + "     union all \n"
                    + "     select  c.customer_name, c.room_id,c.owner_name,c.contact_name,c.cell_phone,c.email_address,c.relationship_id,c.request_date,c.status,c.register_name,c.register_phone \n"
                    + "     from " + CommonService.getTableName(company_id, "barbecue_station_request") + " as c \n"
                    + "	union all \n"
                    + "     select  c.customer_name, c.room_id,c.owner_name,c.contact_name,c.cell_phone,c.email_address,c.relationship_id,c.request_date,c.status,c.register_name,c.register_phone \n"
                    + "     from " + CommonService.getTableName(company_id, "event_of_location_request") + " as c \n"
                    + "	union all \n"
                    + "     select  c.customer_name, c.room_id,c.owner_name,c.contact_name,c.cell_phone,c.email_address,c.relationship_id,c.request_date,c.status,c.register_name,c.register_phone \n"
                    + "     from " + CommonService.getTableName(company_id, "water_taxi_request") + " as c \n"
                    + "		left join " + CommonService.getTableName(company_id, "water_taxi_request_detail") + " d on d.water_taxi_request_id = c.water_taxi_request_id \n"
                    + "	union all \n"
                    + "     select  c.customer_name, c.room_id,c.owner_name,c.contact_name,c.cell_phone,c.email_address,c.relationship_id,c.request_date,c.status,c.register_name,c.register_phone \n"
                    + "     from " + CommonService.getTableName(company_id, "resident_request_form") + " as c \n"
                    + "		left join " + CommonService.getTableName(company_id, "resident_request_order_specifications") + " as speci on c.resident_request_id = speci.resident_request_id \n"
                    + "     ) as t1 \n"
                    + "  " + (condition.equals("") ? " " : "  " + " where  " + condition) + " \n"
                    + " ";
            // Left joins to child rows multiply rows in the page query: a water taxi request
            // yields one row per detail row, and a resident form yields one row per order
            // specification. The count union joins the same child tables, so its totals count
            // those same extra rows. count(t1.room_id) skips rows whose room_id is null.
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // This query has no language placeholders, so binding starts directly with the filter
            // values, bound once for the page query and once more for the count query.
            int count = 1;
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                if (rs != null) {
                    // resultSet2Json turns the whole page result set into JSON text and appends
                    // it. Any text already in the builder stays in front of it.
                    list.append(JsonParserUtil.resultSet2Json(rs));
                }
                // Moves on to the count result, which fills the total pages and total rows in
                // page.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // uid becomes 1 only after the JSON and the totals have been read.
                uid = 1;

            }
        } catch (Exception ex) {
            // Any exception is logged and the method returns -1. The builder may already hold the
            // page JSON if the failure happened while reading the totals.
            logger.error("ResidentRequestFormModelSQL.selectAllService : " + ex.getMessage(), ex);;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Uses the same paging, ordering and filters as the paged selectAll, but only returns forms
     * that have at least one order specification whose order_priority_id equals engineering_id.
     * Results fill the caller's list and page. The method returns 1 after both results are read
     * and -1 after any caught exception.
     */
    @Override
    public int selectAllEngineering(String company_id, String language_id, ResidentRequestForm obj, String engineering_id, String page_size, String page_index, List<ResidentRequestForm> listResidentRequestForm, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Uses the same window as the other paged readers: page_index 1 with page_size 25
            // gives Lower 0 and Upper 26, which keeps rows 1 through 25.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            ArrayList parameter = new ArrayList();
            // Uses the same filter rules as the paged selectAll: unset means null, empty or not
            // above 0; text matches by substring; ids and signs match exactly. Each filter adds
            // one placeholder and one value.
            if (obj != null) {
                if (obj.getCustomerName() != null && !obj.getCustomerName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.customer_name like ? ");
                    parameter.add("%" + obj.getCustomerName() + "%");
                }
                if (obj.getRoomId() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }
                if (obj.getOwnerName() != null && !obj.getOwnerName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.owner_name like ? ");
                    parameter.add("%" + obj.getOwnerName() + "%");
                }
                if (obj.getContactName() != null && !obj.getContactName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.contact_name like ? ");
                    parameter.add("%" + obj.getContactName() + "%");
                }
                if (obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.cell_phone like ? ");
                    parameter.add("%" + obj.getCellPhone() + "%");
                }
                if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.email_address like ? ");
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }
                if (obj.getRelationshipId() != null && !obj.getRelationshipId().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.relationship_id like ? ");
                    parameter.add("%" + obj.getRelationshipId() + "%");
                }
                if (obj.getRequestDate() != null && !obj.getRequestDate().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.request_date >= ? ");
                    parameter.add(obj.getRequestDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.request_date <= ? ");
                    parameter.add(obj.getToDate());
                }
                if (obj.getCreatedById() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.created_by_id = ? ");
                    parameter.add(obj.getCreatedById());
                }
                if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.created_by_name like ? ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }
                if (obj.getStatus() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.status = ? ");
                    parameter.add(obj.getStatus());
                }
                if (obj.getCancelById() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.cancel_by_id = ? ");
                    parameter.add(obj.getCancelById());
                }
                if (obj.getCancelType() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.cancel_type = ? ");
                    parameter.add(obj.getCancelType());
                }
                if (obj.getReasonCancel() != null && !obj.getReasonCancel().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.reason_cancel like ? ");
                    parameter.add("%" + obj.getReasonCancel() + "%");
                }
                if (obj.getRegisterName() != null && !obj.getRegisterName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.register_name like ? ");
                    parameter.add("%" + obj.getRegisterName() + "%");
                }
                if (obj.getRegisterPhone() != null && !obj.getRegisterPhone().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.register_phone like ? ");
                    parameter.add("%" + obj.getRegisterPhone() + "%");
                }
                if (obj.getMaterialCost() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.material_cost = ? ");
                    parameter.add(obj.getMaterialCost());
                }
                if (obj.getPaymentMethodId() != null && !obj.getPaymentMethodId().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.payment_method_id = ? ");
                    parameter.add(obj.getPaymentMethodId());
                }
                if (obj.getOrderAcknowledgedBy() != null && !obj.getOrderAcknowledgedBy().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.order_acknowledged_by = ? ");
                    parameter.add(obj.getOrderAcknowledgedBy());
                }
                if (obj.getRequestTakenBy() != null && !obj.getRequestTakenBy().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.request_taken_by = ? ");
                    parameter.add(obj.getRequestTakenBy());
                }
                if (obj.getServiceDeliveryBy() != null && !obj.getServiceDeliveryBy().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.service_delivery_by = ? ");
                    parameter.add(obj.getServiceDeliveryBy());
                }
                if (obj.getApprovedBy() != null && !obj.getApprovedBy().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.approved_by = ? ");
                    parameter.add(obj.getApprovedBy());
                }
                if (obj.getServiceDeliverySign() != null && !obj.getServiceDeliverySign().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.service_delivery_sign = ? ");
                    parameter.add(obj.getServiceDeliverySign());
                }
                if (obj.getApprovedSign() != null && !obj.getApprovedSign().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.approved_sign = ? ");
                    parameter.add(obj.getApprovedSign());
                }
                if (obj.getWorkingToBeDone() != null && !obj.getWorkingToBeDone().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.working_to_be_done like ? ");
                    parameter.add("%" + obj.getWorkingToBeDone() + "%");
                }
                if (obj.getPriority() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.priority = ? ");
                    parameter.add(obj.getPriority());
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            // temp holds the request ids that have a matching specification. GROUP BY lists each
            // id once, so a form with two matching specifications still gives one row and is
            // counted once. Forms are reached only through temp and a left join, so a form without
            // a matching specification never appears. The count query builds temp the same way, so
            // its totals match the page query. It also joins rooms, but its WHERE uses only c
            // columns.
            cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
                    + " select t.* \n"
                    + " from ( \n"
                    + "      select \n"
                    + "          ROW_NUMBER() OVER (ORDER BY rt.master_name asc,rm.master_name asc,c.request_date desc ) as stt, \n"
                    + "         c.*, \n"
                    + "          rm.master_name as room_name,\n"
                    + "        r.room_type_id,\n"
                    + "        rt.master_name as room_type_name, \n"
                    + "        relations.master_data_name as relationship_name \n"
                    + "    from \n"
                    + "     ( \n"
                    + "         select resident_request_id \n"
                    + "        from " + CommonService.getTableName(company_id, "resident_request_order_specifications") + " \n"
                    + "         where order_priority_id = ?\n"
                    + "         group by resident_request_id \n"
                    + "     ) as temp \n"
                    + "     left join " + CommonService.getTableName(company_id, "resident_request_form") + "  as c on temp.resident_request_id = c.resident_request_id  \n"
                    + "     left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id\n"
                    + "    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ?\n"
                    + "    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?\n"
                    + "    left join " + CommonService.getTableName(company_id, "master_data") + "  relations on relations.master_data_id = c.relationship_id and relations.group_id = 'OWNER_RELATIONSHIP' and relations.language_id = ?\n"
                    + (condition.equals("") ? " " : "  " + " where  " + condition) + " \n"
                    + " ) as t \n"
                    + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
                    + "  select \n"
                    + "    ceiling(cast(count(c.resident_request_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages, \n"
                    + "     count(c.resident_request_id) as total_rows \n"
                    + " from \n"
                    + "     ( \n"
                    + "         select resident_request_id \n"
                    + "        from " + CommonService.getTableName(company_id, "resident_request_order_specifications") + " \n"
                    + "         where order_priority_id = ?\n"
                    + "         group by resident_request_id \n"
                    + "     ) as temp \n"
                    + "     left join " + CommonService.getTableName(company_id, "resident_request_form") + " as c on temp.resident_request_id = c.resident_request_id \n"
                    + "     left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id\n"
                    + (condition.equals("") ? " " : "  " + " where  " + condition) + " \n"
                    + " ");
            // engineering_id is bound first because its placeholder sits inside temp, which comes
            // before the three language joins in the text. The count query has its own temp, so
            // engineering_id is bound again right before the second copy of the filter values.
            int count = 1;
            // engineering filter and languages of the page query
            cs.setString(count++, engineering_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // engineering filter of the count query
            cs.setString(count++, engineering_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // execute returns true when the first result is the page set. The page rows are then
            // mapped exactly as in the paged selectAll.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                // Rows are appended to the caller's list without clearing it, in the window's
                // order of room type name, room name and newest request date.
                while (rs.next()) {
                    ResidentRequestForm residentrequestform = new ResidentRequestForm();
                    residentrequestform.setResidentRequestId(rs.getLong("resident_request_id"));
                    residentrequestform.setCustomerId(rs.getLong("customer_id"));
                    residentrequestform.setCustomerName(rs.getString("customer_name"));
                    residentrequestform.setRoomId(rs.getLong("room_id"));
                    residentrequestform.setRoomName(rs.getString("room_name"));
                    residentrequestform.setRoomTypeId(rs.getLong("room_type_id"));
                    residentrequestform.setRoomTypeName(rs.getString("room_type_name"));
                    residentrequestform.setRelationshipName(rs.getString("relationship_name"));
                    residentrequestform.setOwnerId(rs.getLong("owner_id"));
                    residentrequestform.setOwnerName(rs.getString("owner_name"));
                    residentrequestform.setContactName(rs.getString("contact_name"));
                    residentrequestform.setCellPhone(rs.getString("cell_phone"));
                    residentrequestform.setEmailAddress(rs.getString("email_address"));
                    residentrequestform.setRelationshipId(rs.getString("relationship_id"));
                    residentrequestform.setRequestDate(rs.getString("request_date"));
                    residentrequestform.setCreatedDate(rs.getString("created_date"));
                    residentrequestform.setCreatedById(rs.getLong("created_by_id"));
                    residentrequestform.setCreatedByName(rs.getString("created_by_name"));
                    residentrequestform.setStatus(rs.getInt("status"));
                    residentrequestform.setCancelById(rs.getLong("cancel_by_id"));
                    residentrequestform.setCancelType(rs.getInt("cancel_type"));
                    residentrequestform.setDateCancel(rs.getString("date_cancel"));
                    residentrequestform.setReasonCancel(rs.getString("reason_cancel"));
                    residentrequestform.setRegisterName(rs.getString("register_name"));
                    residentrequestform.setRegisterPhone(rs.getString("register_phone"));
                    residentrequestform.setMaterialCost(rs.getDouble("material_cost"));
                    residentrequestform.setPaymentMethodId(rs.getString("payment_method_id"));
                    residentrequestform.setAmount(rs.getDouble("amount"));
                    residentrequestform.setAmountRefund(rs.getDouble("amount_refund"));
                    residentrequestform.setOrderAcknowledgedBy(rs.getString("order_acknowledged_by"));
                    residentrequestform.setRequestTakenBy(rs.getString("request_taken_by"));
                    residentrequestform.setServiceDeliveryBy(rs.getString("service_delivery_by"));
                    residentrequestform.setApprovedBy(rs.getString("approved_by"));
                    residentrequestform.setWorkingToBeDone(rs.getString("working_to_be_done"));
                    residentrequestform.setPriority(rs.getInt("priority"));
                    residentrequestform.setServiceDeliverySign(rs.getString("service_delivery_sign"));
                    residentrequestform.setApprovedSign(rs.getString("approved_sign"));
                    residentrequestform.setUploadFile(rs.getString("upload_file"));
                    listResidentRequestForm.add(residentrequestform);
                }
                // Moves on to the count result of the same batch, which fills the total pages and
                // total rows in page.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set only after both result sets are read, so a failure in either one leaves -1.
                uid = 1;

            }
        } catch (Exception ex) {
            // Any exception, including a failed parse of page_size or page_index, is logged, and
            // -1 is returned.
            logger.error("ResidentRequestFormModelSQL.selectAllEngineering : " + ex.getMessage(), ex);;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Runs the same page query as the paged selectAll, with three differences: the upper date
     * bound reaches the end of that day, forms can be filtered by the room type of their room, and
     * by a list of locations of that room. The count query joins rooms as well, because the room
     * type and location filters name r columns and the shared condition must resolve in both
     * queries. It returns 1 after both results are read and -1 after any caught exception.
     */
    @Override
    public int selectAllReport(String company_id, String language_id, ResidentRequestForm obj, String location_id, String page_size, String page_index, List<ResidentRequestForm> listResidentRequestForm, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {

            // Uses the same window: page_index 4 with page_size 5 gives Lower 15 and Upper 21,
            // which keeps rows 16 through 20.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                if (obj.getCustomerName() != null && !obj.getCustomerName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.customer_name like ? ");
                    parameter.add("%" + obj.getCustomerName() + "%");
                }
                if (obj.getRoomId() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }
                if (obj.getOwnerName() != null && !obj.getOwnerName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.owner_name like ? ");
                    parameter.add("%" + obj.getOwnerName() + "%");
                }
                if (obj.getContactName() != null && !obj.getContactName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.contact_name like ? ");
                    parameter.add("%" + obj.getContactName() + "%");
                }
                if (obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.cell_phone like ? ");
                    parameter.add("%" + obj.getCellPhone() + "%");
                }
                if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.email_address like ? ");
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }
                if (obj.getRelationshipId() != null && !obj.getRelationshipId().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.relationship_id like ? ");
                    parameter.add("%" + obj.getRelationshipId() + "%");
                }
                if (obj.getRequestDate() != null && !obj.getRequestDate().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.request_date >= ? ");
                    parameter.add(obj.getRequestDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.request_date <= ? ");
                    // A time just before midnight is appended, so a date-only toDate includes
                    // requests made at any time on that day. The value is then compared with
                    // c.request_date in the same way as the other filters.
                    parameter.add(obj.getToDate()+" 23:59:59.998");
                }
                if (obj.getCreatedById() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.created_by_id = ? ");
                    parameter.add(obj.getCreatedById());
                }
                if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.created_by_name like ? ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }
                if (obj.getStatus() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.status = ? ");
                    parameter.add(obj.getStatus());
                }
                if (obj.getCancelById() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.cancel_by_id = ? ");
                    parameter.add(obj.getCancelById());
                }
                if (obj.getCancelType() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.cancel_type = ? ");
                    parameter.add(obj.getCancelType());
                }
                if (obj.getReasonCancel() != null && !obj.getReasonCancel().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.reason_cancel like ? ");
                    parameter.add("%" + obj.getReasonCancel() + "%");
                }
                if (obj.getRegisterName() != null && !obj.getRegisterName().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.register_name like ? ");
                    parameter.add("%" + obj.getRegisterName() + "%");
                }
                if (obj.getRegisterPhone() != null && !obj.getRegisterPhone().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.register_phone like ? ");
                    parameter.add("%" + obj.getRegisterPhone() + "%");
                }
                if (obj.getMaterialCost() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.material_cost = ? ");
                    parameter.add(obj.getMaterialCost());
                }
                if (obj.getPaymentMethodId() != null && !obj.getPaymentMethodId().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.payment_method_id = ? ");
                    parameter.add(obj.getPaymentMethodId());
                }
                if (obj.getOrderAcknowledgedBy() != null && !obj.getOrderAcknowledgedBy().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.order_acknowledged_by = ? ");
                    parameter.add(obj.getOrderAcknowledgedBy());
                }
                if (obj.getRequestTakenBy() != null && !obj.getRequestTakenBy().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.request_taken_by = ? ");
                    parameter.add(obj.getRequestTakenBy());
                }
                if (obj.getServiceDeliveryBy() != null && !obj.getServiceDeliveryBy().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.service_delivery_by = ? ");
                    parameter.add(obj.getServiceDeliveryBy());
                }
                if (obj.getApprovedBy() != null && !obj.getApprovedBy().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.approved_by = ? ");
                    parameter.add(obj.getApprovedBy());
                }
                if (obj.getServiceDeliverySign() != null && !obj.getServiceDeliverySign().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.service_delivery_sign = ? ");
                    parameter.add(obj.getServiceDeliverySign());
                }
                if (obj.getApprovedSign() != null && !obj.getApprovedSign().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.approved_sign = ? ");
                    parameter.add(obj.getApprovedSign());
                }
                if (obj.getWorkingToBeDone() != null && !obj.getWorkingToBeDone().equals("")) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.working_to_be_done like ? ");
                    parameter.add("%" + obj.getWorkingToBeDone() + "%");
                }
                if (obj.getPriority() > 0) {
                    condition += ((parameter.size() > 0 ? " and " : "") + " c.priority = ? ");
                    parameter.add(obj.getPriority());
                }
                // Filters on the joined room, r.room_type_id. A form with no room row has a null
                // room type and is excluded whenever this filter is set.
                if(obj.getRoomTypeId()>0){
                    condition += ((parameter.size() > 0 ? " and " : "") + " r.room_type_id = ? ");
                    parameter.add(obj.getRoomTypeId());
                }
            }
            // Skipped when location_id is null, empty or -1. Otherwise the whole string is passed
            // as one parameter to integer_split_table with a comma separator, and the room's
            // location_id must be among the value column it returns. This filter always comes
            // last, so its value is the last entry in parameter, and a form with no room row is
            // excluded.
            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
                String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
                condition += ((parameter.size() > 0 ? " and " : "") + c1) + " \n";
                parameter.add(location_id);
            }
            connection = SQLConnFactory.getConnection(company_id);
            // Builds the same window and join layout as the paged selectAll. The count query
            // differs only in joining rooms, so that r.room_type_id and r.location_id in the
            // shared condition resolve there as well.
            cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
                    + " select t.* \n"
                    + " from ( \n"
                    + "      select \n"
                    + "          ROW_NUMBER() OVER (ORDER BY rt.master_name asc,rm.master_name asc,c.request_date desc ) as stt, \n"
                    + "         c.*, \n"
                    + "          rm.master_name as room_name,\n"
                    + "        r.room_type_id,\n"
                    + "        rt.master_name as room_type_name, \n"
                    + "        relations.master_data_name as relationship_name \n"
                    + "    from " + CommonService.getTableName(company_id, "resident_request_form") + "  as c \n"
                    + "     left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id\n"
                    + "    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ?\n"
                    + "    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?\n"
                    + "    left join " + CommonService.getTableName(company_id, "master_data") + "  relations on relations.master_data_id = c.relationship_id and relations.group_id = 'OWNER_RELATIONSHIP' and relations.language_id = ?\n"
                    + (condition.equals("") ? " " : "  " + " where  " + condition) + " \n"
                    + " ) as t \n"
                    + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
                    + "  select ceiling(cast(count(c.resident_request_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.resident_request_id) as total_rows \n"
                    + " from " + CommonService.getTableName(company_id, "resident_request_form") + " as c \n"
                    + " left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id\n"
                    + (condition.equals("") ? " " : "  " + " where  " + condition) + " \n"
                    + " ");
            // Binding order follows the text: three language ids for the page query's joins, then
            // the filter values for its WHERE, then the same values again for the count query,
            // which has no language placeholders.
            int count = 1;
            // language of the three joins in the page query
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // execute returns true when the first result is the page set. If it returns false,
            // nothing is read and uid stays -1.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                // Rows are appended to the caller's list without clearing it, each carrying the
                // joined room, room type and relationship names.
                while (rs.next()) {
                    ResidentRequestForm residentrequestform = new ResidentRequestForm();
                    residentrequestform.setResidentRequestId(rs.getLong("resident_request_id"));
                    residentrequestform.setCustomerId(rs.getLong("customer_id"));
                    residentrequestform.setCustomerName(rs.getString("customer_name"));
                    residentrequestform.setRoomId(rs.getLong("room_id"));
                    residentrequestform.setRoomName(rs.getString("room_name"));
                    residentrequestform.setRoomTypeId(rs.getLong("room_type_id"));
                    residentrequestform.setRoomTypeName(rs.getString("room_type_name"));
                    residentrequestform.setRelationshipName(rs.getString("relationship_name"));
                    residentrequestform.setOwnerId(rs.getLong("owner_id"));
                    residentrequestform.setOwnerName(rs.getString("owner_name"));
                    residentrequestform.setContactName(rs.getString("contact_name"));
                    residentrequestform.setCellPhone(rs.getString("cell_phone"));
                    residentrequestform.setEmailAddress(rs.getString("email_address"));
                    residentrequestform.setRelationshipId(rs.getString("relationship_id"));
                    residentrequestform.setRequestDate(rs.getString("request_date"));
                    residentrequestform.setCreatedDate(rs.getString("created_date"));
                    residentrequestform.setCreatedById(rs.getLong("created_by_id"));
                    residentrequestform.setCreatedByName(rs.getString("created_by_name"));
                    residentrequestform.setStatus(rs.getInt("status"));
                    residentrequestform.setCancelById(rs.getLong("cancel_by_id"));
                    residentrequestform.setCancelType(rs.getInt("cancel_type"));
                    residentrequestform.setDateCancel(rs.getString("date_cancel"));
                    residentrequestform.setReasonCancel(rs.getString("reason_cancel"));
                    residentrequestform.setRegisterName(rs.getString("register_name"));
                    residentrequestform.setRegisterPhone(rs.getString("register_phone"));
                    residentrequestform.setMaterialCost(rs.getDouble("material_cost"));
                    residentrequestform.setPaymentMethodId(rs.getString("payment_method_id"));
                    residentrequestform.setAmount(rs.getDouble("amount"));
                    residentrequestform.setAmountRefund(rs.getDouble("amount_refund"));
                    residentrequestform.setOrderAcknowledgedBy(rs.getString("order_acknowledged_by"));
                    residentrequestform.setRequestTakenBy(rs.getString("request_taken_by"));
                    residentrequestform.setServiceDeliveryBy(rs.getString("service_delivery_by"));
                    residentrequestform.setApprovedBy(rs.getString("approved_by"));
                    residentrequestform.setWorkingToBeDone(rs.getString("working_to_be_done"));
                    residentrequestform.setPriority(rs.getInt("priority"));
                    residentrequestform.setServiceDeliverySign(rs.getString("service_delivery_sign"));
                    residentrequestform.setApprovedSign(rs.getString("approved_sign"));
                    residentrequestform.setUploadFile(rs.getString("upload_file"));
                    listResidentRequestForm.add(residentrequestform);
                }
                // Moves on to the count result, which fills the total pages and total rows in
                // page.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set only after both result sets are read, so a failure in either one leaves -1.
                uid = 1;

            }
        } catch (Exception ex) {
            // Any exception is logged, and -1 is returned with the list and page possibly partly
            // filled.
            logger.error("ResidentRequestFormModelSQL.selectAllReport : " + ex.getMessage(), ex);;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
