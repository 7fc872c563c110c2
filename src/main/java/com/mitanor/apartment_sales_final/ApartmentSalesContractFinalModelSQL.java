/*
 * Stores and reads final apartment sales contract records in a per-company SQL Server database,
 * through one shared instance obtained from getInstance. Each method opens its own connection from
 * SQLConnFactory for the given company_id and resolves physical table names through
 * CommonService.getTableName. Each method then runs one batch that starts with SET NOCOUNT ON, and
 * closes the result set, statement and connection in its finally block. Results come back as
 * integer status codes rather than thrown exceptions. checkValidAddNew and checkValidUpdate only
 * report a verdict; insert, updateByID and deleteByID run without calling them.
 */
package com.mitanor.apartment_sales_final;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Status codes shared by the methods: 1 means success or found, -1 means a caught exception was
 * logged or no row came back, -2 means a final record already exists for the room and contract,
 * and -3 means payments already reference the record.
 */
public class ApartmentSalesContractFinalModelSQL implements ApartmentSalesContractFinalModel {

    /**
     * The single shared instance, created lazily by getInstance; the class holds no other mutable
     * state, so all callers share it.
     */
    private static ApartmentSalesContractFinalModelSQL _instance = null;
    /**
     * Static lock so that concurrent first calls to getInstance create only one instance.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Named after the runtime class, so every log entry below is tagged with it in addition to the
     * method name in the message.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops a thread that waited on the lock from building a
     * second instance.
     */
    public static ApartmentSalesContractFinalModelSQL getInstance() throws IOException {
        /*Get/Create Singeton*/
        if (_instance == null) {
            // The unlock sits in finally, so the lock is released even if the constructor throws.
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentSalesContractFinalModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Returns 1 when no final record yet exists for obj's room_id and apartment_sales_contract_id
     * pair, and -2 when one does. For example, room 15 with contract 7 already finalized yields
     * -2. It returns -1 when an SQLException is logged. Both ids are long values written into the
     * SQL text through String.valueOf, so no parameters are bound.
     */
    @Override
    public int checkValidAddNew(String company_id, ApartmentSalesContractFinal obj) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + "  if(not exists(select * from " + CommonService.getTableName(company_id, "apartment_sales_contract_final") + " where [room_id] = " + String.valueOf(obj.getRoomId()) + " and [apartment_sales_contract_id] = " + String.valueOf(obj.getApartmentSalesContractId()) + " )) \n"
                    + "  begin \n"
                    + "      SELECT 1 as result; \n"
                    + "  end \n"
                    + "  else \n"
                    + "  begin     "
                    + " select -2 as result ; \n"
                    + "  end \n  ");
            // The if/else batch always selects exactly one row, so rs.next() only fails if the
            // query itself errors.
            rs = cs.executeQuery();
            if (rs.next()) {
                // The single column holds the verdict, 1 or -2, and overwrites the default -1.
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentSalesContractFinalModelSQL.checkValidAddNew : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Same shape as checkValidAddNew but looks in the payment table: it returns 1 when no payment
     * row exists for the room and contract pair, and -3 when payments are already recorded. The
     * result is -1 after a logged SQLException.
     */
    @Override
    public int checkValidUpdate(String company_id, ApartmentSalesContractFinal obj) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + "  if(not exists(select * from " + CommonService.getTableName(company_id, "apartment_sales_contract_final_payment") + " where [room_id] = " + String.valueOf(obj.getRoomId()) + " and [apartment_sales_contract_id] = " + String.valueOf(obj.getApartmentSalesContractId()) + " )) \n"
                    + "  begin \n"
                    + "      SELECT 1 as result; \n"
                    + "  end \n"
                    + "  else \n"
                    + "  begin     "
                    + " select -3 as result; \n"
                    + "  end \n  ");
            // SET NOCOUNT ON keeps any row count from arriving ahead of the single-row verdict
            // that executeQuery reads.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentSalesContractFinalModelSQL.checkValidUpdate : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Creates a final contract row. A voucher code is first generated for the current moment; when
     * the generator returns null or an empty string, nothing is written and -1 is returned.
     * Otherwise obj is modified in place: its created date and voucher code are set, so the caller
     * sees the new voucher code afterwards. The method returns 1, from the trailing SELECT 1, once
     * the insert batch runs, and -1 after a logged SQLException.
     */
    @Override
    public long insert(String company_id, ApartmentSalesContractFinal obj) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            String invoice_code = "";
            // One Date instance feeds both the voucher code and created_date, so the two agree on
            // the same moment.
            Date date = new Date();
            invoice_code = ApartmentSalesContractFinalCommon.getInstance().getCashReceiptPaymentCode(company_id, date);
            // Guard against a failed code generation; without it a row would be inserted with an
            // empty voucher code, which updateByID, deleteByID and selectByID use as their key.
            if (invoice_code != null && !invoice_code.equals("")) {
                String created_date = CommonService.getCurrentDate(date);
                obj.setCreatedDate(created_date);
                obj.setVoucherCode(invoice_code);
                connection = SQLConnFactory.getConnection(company_id);
                // Column list and the 28 placeholders must stay in the same order as the setter
                // calls below. SET NOCOUNT ON suppresses the insert's row count, so executeQuery
                // receives the SELECT 1 result set first.
                cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "apartment_sales_contract_final") + "(  [voucher_code] ,[apartment_sales_contract_id] ,[contract_no] ,[effective_date] ,[promotion_id] ,[promotion_amount] ,[promotion_paid_debt] ,[acreage] ,[amount] ,[total_amount] ,[discount_type] ,[discount_value] ,[discount_amount] ,[total_amount_after_discount] ,[old_tax_rate] ,[old_tax_amount] ,[old_grand_total_include_tax] ,[old_grand_total] ,[new_tax_rate] ,[new_tax_amount] ,[new_grand_total_include_tax] ,[new_grand_total] ,[debt_type] ,[debt_amount] ,[room_id] ,[created_date] ,[created_by_id] ,[created_by_name] )  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT 1 as result;");
                // Running 1-based parameter index; each setter consumes the next placeholder, so
                // inserting or removing a column means changing exactly one setter in the matching
                // position.
                int count = 1;
                cs.setString(count++, obj.getVoucherCode());
                cs.setLong(count++, obj.getApartmentSalesContractId());
                cs.setString(count++, obj.getContractNo());
                cs.setString(count++, obj.getEffectiveDate());
                cs.setLong(count++, obj.getPromotionId());
                cs.setDouble(count++, obj.getPromotionAmount());
                cs.setDouble(count++, obj.getPromotionPaidDebt());
                cs.setDouble(count++, obj.getAcreage());
                cs.setDouble(count++, obj.getAmount());
                cs.setDouble(count++, obj.getTotalAmount());
                cs.setString(count++, obj.getDiscountType());
                cs.setDouble(count++, obj.getDiscountValue());
                cs.setDouble(count++, obj.getDiscountAmount());
                cs.setDouble(count++, obj.getTotalAmountAfterDiscount());
                cs.setDouble(count++, obj.getOldTaxRate());
                cs.setDouble(count++, obj.getOldTaxAmount());
                cs.setDouble(count++, obj.getOldGrandTotalIncludeTax());
                cs.setDouble(count++, obj.getOldGrandTotal());
                cs.setDouble(count++, obj.getNewTaxRate());
                cs.setDouble(count++, obj.getNewTaxAmount());
                cs.setDouble(count++, obj.getNewGrandTotalIncludeTax());
                cs.setDouble(count++, obj.getNewGrandTotal());
                cs.setInt(count++, obj.getDebtType());
                cs.setDouble(count++, obj.getDebtAmount());
                cs.setLong(count++, obj.getRoomId());
                // created_date was just set on obj above, so this is the formatted value from
                // CommonService.getCurrentDate.
                cs.setString(count++, obj.getCreatedDate());
                cs.setLong(count++, obj.getCreatedById());
                cs.setString(count++, obj.getCreatedByName());
                rs = cs.executeQuery();
                if (rs.next()) {
                    // Reads the constant 1 from SELECT 1; it confirms that the batch ran, not that
                    // a particular row id was generated.
                    uid = rs.getLong(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("ApartmentSalesContractFinalModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites the editable columns of the row whose voucher_code equals obj's voucher code. It
     * leaves voucher_code, effective_date and the created_* columns untouched. The trailing SELECT
     * 1 runs whether or not a row matched, so 1 means that the batch executed; -1 comes back after
     * a logged SQLException.
     */
    @Override
    public long updateByID(String company_id, String language_id, ApartmentSalesContractFinal obj) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // 23 SET placeholders followed by the voucher_code key make 24 parameters; the setter
            // order below must match this text exactly.
            cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "apartment_sales_contract_final") + " set  apartment_sales_contract_id = ? ,[contract_no] = ? ,[promotion_id] = ? ,[promotion_amount] = ? ,[promotion_paid_debt] = ? ,[acreage] = ? ,[amount] = ? ,[total_amount] = ? ,[discount_type] = ? ,[discount_value] = ? ,[discount_amount] = ? ,[total_amount_after_discount] = ? ,[old_tax_rate] = ? ,[old_tax_amount] = ? ,[old_grand_total_include_tax] = ? ,[old_grand_total] = ? ,[new_tax_rate] = ? ,[new_tax_amount] = ? ,[new_grand_total_include_tax] = ? ,[new_grand_total] = ? ,[debt_type] = ? ,[debt_amount] = ? ,[room_id] = ? where voucher_code = ? ; SELECT 1 as result;");
            int count = 1;
            cs.setLong(count++, obj.getApartmentSalesContractId());
            cs.setString(count++, obj.getContractNo());
            cs.setLong(count++, obj.getPromotionId());
            cs.setDouble(count++, obj.getPromotionAmount());
            cs.setDouble(count++, obj.getPromotionPaidDebt());
            cs.setDouble(count++, obj.getAcreage());
            cs.setDouble(count++, obj.getAmount());
            cs.setDouble(count++, obj.getTotalAmount());
            cs.setString(count++, obj.getDiscountType());
            cs.setDouble(count++, obj.getDiscountValue());
            cs.setDouble(count++, obj.getDiscountAmount());
            cs.setDouble(count++, obj.getTotalAmountAfterDiscount());
            cs.setDouble(count++, obj.getOldTaxRate());
            cs.setDouble(count++, obj.getOldTaxAmount());
            cs.setDouble(count++, obj.getOldGrandTotalIncludeTax());
            cs.setDouble(count++, obj.getOldGrandTotal());
            cs.setDouble(count++, obj.getNewTaxRate());
            cs.setDouble(count++, obj.getNewTaxAmount());
            cs.setDouble(count++, obj.getNewGrandTotalIncludeTax());
            cs.setDouble(count++, obj.getNewGrandTotal());
            cs.setInt(count++, obj.getDebtType());
            cs.setDouble(count++, obj.getDebtAmount());
            cs.setLong(count++, obj.getRoomId());
            // Last parameter is the WHERE key, not a column to update.
            cs.setString(count++, obj.getVoucherCode());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentSalesContractFinalModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes the final record with this voucher code only when no payment row references the same
     * voucher code. It returns 1 after a delete, -3 when payments block it, and -1 after a logged
     * SQLException. A voucher code that matches nothing still returns 1, because the delete simply
     * affects zero rows.
     */
    @Override
    public int deleteByID(String company_id, String voucher_code) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + "  if(not exists(select * from " + CommonService.getTableName(company_id, "apartment_sales_contract_final_payment") + " where [voucher_code] = ? )) \n"
                    + "  begin \n"
                    + "      delete " + CommonService.getTableName(company_id, "apartment_sales_contract_final") + " where [voucher_code] = ? ; \n"
                    + "      SELECT 1 as result; \n"
                    + "  end \n"
                    + "  else \n"
                    + "  begin      "
                    + "select -3 as result ; \n"
                    + "  end \n  ");
            // The voucher code appears twice in the batch, once in the payment existence check and
            // once in the delete, so it is bound to both placeholders.
            cs.setString(1, voucher_code);
            cs.setString(2, voucher_code);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentSalesContractFinalModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one record by voucher code into the caller's obj, and adds room and room type names in
     * the requested language. It returns 1 when a row is found, and -1 when none matches or any
     * exception is logged. The joins are left joins, so a record with no matching room or no
     * translation is still returned, with null names and a room_type_id read as 0 by getLong.
     */
    @Override
    public int selectByID(String company_id, String language_id, String voucher_code, ApartmentSalesContractFinal obj) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + "  select \n"
                    + "      c.*, \n"
                    + "      r.room_type_id, \n "
                    + "      rm.master_name as room_name, \n"
                    + "      rt.master_name as room_type_name \n"
                    + "   from " + CommonService.getTableName(company_id, "apartment_sales_contract_final") + " as c \n"
                    + "      left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id  \n"
                    + "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rm on rm.master_id = r.room_id \n"
                    + "     and rm.master_table = 'rooms' \n"
                    + "     and rm.language_id = ?\n"
                    + "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id \n"
                    + "     and rt.master_table = 'room_types' and rt.language_id = ?\n"
                    + " where c.[voucher_code] = ?");
            // Placeholders in text order: the language for room names, the language for room type
            // names, then the voucher code.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, voucher_code);
            rs = cs.executeQuery();
            // Only the first row is read; voucher_code is treated as unique here.
            if (rs.next()) {
                obj.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                obj.setContractNo(rs.getString("contract_no"));
                obj.setEffectiveDate(rs.getString("effective_date"));
                obj.setPromotionId(rs.getLong("promotion_id"));
                obj.setPromotionAmount(rs.getDouble("promotion_amount"));
                obj.setPromotionPaidDebt(rs.getInt("promotion_paid_debt"));
                obj.setAcreage(rs.getDouble("acreage"));
                obj.setAmount(rs.getDouble("amount"));
                obj.setTotalAmount(rs.getDouble("total_amount"));
                obj.setDiscountType(rs.getString("discount_type"));
                obj.setDiscountValue(rs.getDouble("discount_value"));
                obj.setDiscountAmount(rs.getDouble("discount_amount"));
                obj.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                obj.setOldTaxRate(rs.getDouble("old_tax_rate"));
                obj.setOldTaxAmount(rs.getDouble("old_tax_amount"));
                obj.setOldGrandTotalIncludeTax(rs.getDouble("old_grand_total_include_tax"));
                obj.setOldGrandTotal(rs.getDouble("old_grand_total"));
                obj.setNewTaxRate(rs.getDouble("new_tax_rate"));
                obj.setNewTaxAmount(rs.getDouble("new_tax_amount"));
                obj.setNewGrandTotalIncludeTax(rs.getDouble("new_grand_total_include_tax"));
                obj.setNewGrandTotal(rs.getDouble("new_grand_total"));
                obj.setDebtType(rs.getInt("debt_type"));
                obj.setDebtAmount(rs.getDouble("debt_amount"));
                obj.setRoomId(rs.getLong("room_id"));
                obj.setRoomName(rs.getString("room_name"));
                obj.setRoomTypeId(rs.getLong("room_type_id"));
                obj.setRoomTypeName(rs.getString("room_type_name"));
                obj.setVoucherCode(rs.getString("voucher_code"));
                obj.setCreatedDate(rs.getString("created_date"));
                obj.setCreatedById(rs.getLong("created_by_id"));
                obj.setCreatedByName(rs.getString("created_by_name"));
                // Set only after every field is copied, so a column-read failure above leaves the
                // result at -1 even though obj may be partly filled.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesContractFinalModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends every final record, with room and room type names in the requested language, to the
     * caller's list, sorted by room type name and then room name. The list is appended to, not
     * cleared. The result is 1 even when no rows exist and -1 after any logged exception, in which
     * case rows read before the failure stay in the list.
     */
    @Override
    public int selectAll(String company_id, String language_id, ApartmentSalesContractFinal obj, List<ApartmentSalesContractFinal> listApartmentSalesContractFinal) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON;  \n"
                    + " select  \n "
                    + "    c.*,  \n"
                    + "    r.room_type_id, \n "
                    + "      rm.master_name as room_name, \n "
                    + "      rt.master_name as room_type_name \n"
                    + "   from " + CommonService.getTableName(company_id, "apartment_sales_contract_final") + " as c  \n"
                    + "    left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id  \n"
                    + "    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rm on rm.master_id = r.room_id \n"
                    + "    and rm.master_table = 'rooms' \n"
                    + "    and rm.language_id = ?\n"
                    + "    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id \n"
                    + "    and rt.master_table = 'room_types' and rt.language_id = ?\n"
                    + "order by "
                    + "     rt.master_name asc, "
                    + "     rm.master_name asc ");
            // Both placeholders are the language filters on the two translation joins; this query
            // has no WHERE clause.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                ApartmentSalesContractFinal tmp = new ApartmentSalesContractFinal();
                tmp.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                tmp.setContractNo(rs.getString("contract_no"));
                tmp.setEffectiveDate(rs.getString("effective_date"));
                tmp.setPromotionId(rs.getLong("promotion_id"));
                tmp.setPromotionAmount(rs.getDouble("promotion_amount"));
                tmp.setPromotionPaidDebt(rs.getInt("promotion_paid_debt"));
                tmp.setAcreage(rs.getDouble("acreage"));
                tmp.setAmount(rs.getDouble("amount"));
                tmp.setTotalAmount(rs.getDouble("total_amount"));
                tmp.setDiscountType(rs.getString("discount_type"));
                tmp.setDiscountValue(rs.getDouble("discount_value"));
                tmp.setDiscountAmount(rs.getDouble("discount_amount"));
                tmp.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                tmp.setOldTaxRate(rs.getDouble("old_tax_rate"));
                tmp.setOldTaxAmount(rs.getDouble("old_tax_amount"));
                tmp.setOldGrandTotalIncludeTax(rs.getDouble("old_grand_total_include_tax"));
                tmp.setOldGrandTotal(rs.getDouble("old_grand_total"));
                tmp.setNewTaxRate(rs.getDouble("new_tax_rate"));
                tmp.setNewTaxAmount(rs.getDouble("new_tax_amount"));
                tmp.setNewGrandTotalIncludeTax(rs.getDouble("new_grand_total_include_tax"));
                tmp.setNewGrandTotal(rs.getDouble("new_grand_total"));
                tmp.setDebtType(rs.getInt("debt_type"));
                tmp.setDebtAmount(rs.getDouble("debt_amount"));
                tmp.setRoomId(rs.getLong("room_id"));
                tmp.setRoomName(rs.getString("room_name"));
                tmp.setRoomTypeId(rs.getLong("room_type_id"));
                tmp.setRoomTypeName(rs.getString("room_type_name"));
                tmp.setVoucherCode(rs.getString("voucher_code"));
                tmp.setCreatedDate(rs.getString("created_date"));
                tmp.setCreatedById(rs.getLong("created_by_id"));
                tmp.setCreatedByName(rs.getString("created_by_name"));
                listApartmentSalesContractFinal.add(tmp);
            }
            // Reached after the loop finishes, so an empty table still counts as success.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ApartmentSalesContractFinalModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Paged, filtered listing. It builds a WHERE clause from the non-empty fields of obj, reads
     * one page of matching rows into the list, and writes the total page and row counts into page.
     * page_index is 1-based. A non-numeric page_size or page_index throws NumberFormatException,
     * which is caught and logged, and -1 is returned with nothing added. The method returns 1 only
     * when the batch's first result is a row set.
     */
    @Override
    public int selectAll(String company_id, String language_id, ApartmentSalesContractFinal obj, String page_size, String page_index, List<ApartmentSalesContractFinal> listApartmentSalesContractFinal, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Exclusive row-number bounds of the page: page_index 3 with page_size 10 gives Lower
            // 20 and Upper 31, so rows 21 to 30 are kept by the strict comparisons further down.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
            // Each filter appends one predicate and one parameter value, in the same order, so the
            // N-th ? in condition matches parameter N. The first predicate has no leading "and",
            // which is decided by whether parameter is still empty.
            String condition = "";
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                // Text filters use LIKE with wildcards on both sides, so "A1" matches any contract
                // number containing A1.
                if (obj.getContractNo() != null && !obj.getContractNo().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.contract_no like ? " : " c.contract_no like ? ");
                    parameter.add("%" + obj.getContractNo() + "%");
                }
                // effective_date filter is the lower bound of a date range, and getToDate is its
                // upper bound.
                if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.effective_date >= ? " : " c.effective_date >= ? ");
                    parameter.add(obj.getEffectiveDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.effective_date <= ? " : " c.effective_date <= ? ");
                    // Appending the last millisecond of the day makes the upper bound include the
                    // whole of that date, for example every time on the to-date rather than only
                    // midnight.
                    parameter.add(obj.getToDate() + " 23:59:59.999");
                }
                // Numeric filters apply only when positive, so a value of 0 or below means no
                // filter on that column.
                if (obj.getOldTaxRate() > 0) {
                    condition += (parameter.size() > 0 ? " and c.old_tax_rate = ? " : " c.old_tax_rate = ? ");
                    parameter.add(obj.getOldTaxRate());
                }
                if (obj.getOldTaxAmount() > 0) {
                    condition += (parameter.size() > 0 ? " and c.old_tax_amount = ? " : " c.old_tax_amount = ? ");
                    parameter.add(obj.getOldTaxAmount());
                }
                if (obj.getOldGrandTotalIncludeTax() > 0) {
                    condition += (parameter.size() > 0 ? " and c.old_grand_total_include_tax = ? " : " c.old_grand_total_include_tax = ? ");
                    parameter.add(obj.getOldGrandTotalIncludeTax());
                }
                if (obj.getOldGrandTotal() > 0) {
                    condition += (parameter.size() > 0 ? " and c.old_grand_total = ? " : " c.old_grand_total = ? ");
                    parameter.add(obj.getOldGrandTotal());
                }
                if (obj.getNewTaxRate() > 0) {
                    condition += (parameter.size() > 0 ? " and c.new_tax_rate = ? " : " c.new_tax_rate = ? ");
                    parameter.add(obj.getNewTaxRate());
                }
                if (obj.getNewTaxAmount() > 0) {
                    condition += (parameter.size() > 0 ? " and c.new_tax_amount = ? " : " c.new_tax_amount = ? ");
                    parameter.add(obj.getNewTaxAmount());
                }
                if (obj.getNewGrandTotalIncludeTax() > 0) {
                    condition += (parameter.size() > 0 ? " and c.new_grand_total_include_tax = ? " : " c.new_grand_total_include_tax = ? ");
                    parameter.add(obj.getNewGrandTotalIncludeTax());
                }
                if (obj.getNewGrandTotal() > 0) {
                    condition += (parameter.size() > 0 ? " and c.new_grand_total = ? " : " c.new_grand_total = ? ");
                    parameter.add(obj.getNewGrandTotal());
                }
                // Unlike the other numeric filters this test is >= 0, so a debt type of 0 is
                // itself a filter value and only negative values skip it.
                if (obj.getDebtType() >= 0) {
                    condition += (parameter.size() > 0 ? " and c.debt_type = ? " : " c.debt_type = ? ");
                    parameter.add(obj.getDebtType());
                }
                if (obj.getDebtAmount() > 0) {
                    condition += (parameter.size() > 0 ? " and c.debt_amount = ? " : " c.debt_amount = ? ");
                    parameter.add(obj.getDebtAmount());
                }
                // Room filters use the r alias from the rooms join; condition refers only to the c
                // and r aliases, which is why both statements in the batch can reuse it.
                if (obj.getRoomId() > 0) {
                    condition += (parameter.size() > 0 ? " and r.room_id = ? " : " r.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }
                if (obj.getRoomTypeId() > 0) {
                    condition += (parameter.size() > 0 ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
                    parameter.add(obj.getRoomTypeId());
                }

                if (obj.getVoucherCode() != null && !obj.getVoucherCode().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.voucher_code like ? " : " c.voucher_code like ? ");
                    parameter.add("%" + obj.getVoucherCode() + "%");
                }
            }
            // The batch holds two statements: a paged select over a ROW_NUMBER window, then a
            // count query with the same condition to produce the page totals.
            connection = SQLConnFactory.getConnection(company_id);
            // Rows are numbered by room type name then room name, matching the unpaged selectAll
            // order. The join to the base contract table supplies contract_date from that
            // contract's effective_date.
            cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
                    + "  select t.* \n"
                    + "   from ( \n  "
                    + "     select \n "
                    + "        ROW_NUMBER() OVER (ORDER BY rt.master_name asc, rm.master_name asc ) as stt, \n      "
                    + "        c.*, \n "
                    + "        contract.effective_date as contract_date, \n"
                    + "      r.room_type_id, \n"
                    + "      rm.master_name as room_name, \n "
                    + "      rt.master_name as room_type_name \n"
                    + "     from " + CommonService.getTableName(company_id, "apartment_sales_contract_final") + "  as c \n"
                    + "     left join " + CommonService.getTableName(company_id, "apartment_sales_contract") + "  as contract on c.room_id = contract.room_id \n"
                    + "     and c.apartment_sales_contract_id = contract.apartment_sales_contract_id \n "
                    + "     left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id  \n"
                    + "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rm on rm.master_id = r.room_id \n"
                    + "     and rm.master_table = 'rooms' \n"
                    + "     and rm.language_id = ?\n"
                    + "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id \n"
                    + "     and rt.master_table = 'room_types' and rt.language_id = ?\n"
                    + "    " + (condition.equals("") ? " " : "       where " + condition) + " \n"
                    + "  ) as t \n"
                    + "   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
                    + "   select ceiling(cast(count(c.apartment_sales_contract_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,"
                    + "count(c.apartment_sales_contract_id) as total_rows \n"
                    + "  from " + CommonService.getTableName(company_id, "apartment_sales_contract_final") + " as c \n"
                    + "  left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id  \n"
                    + (condition.equals("") ? " " : " where " + condition) + " \n ");
            // Binding order follows the batch text: two language ids, the filter values for the
            // paged query, then the same filter values again for the count query.
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                // Every filter value, numeric ones included, is bound as its toString text and
                // converted by the server.
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // execute returns true when the first result is a row set; SET NOCOUNT ON ensures that
            // no row count comes before it.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    ApartmentSalesContractFinal tmp = new ApartmentSalesContractFinal();
                    tmp.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                    tmp.setContractNo(rs.getString("contract_no"));
                    // contract_date exists only in this query's column list, via the contract
                    // join, so the other selects do not set it.
                    tmp.setContractDate(rs.getString("contract_date"));
                    tmp.setEffectiveDate(rs.getString("effective_date"));
                    tmp.setPromotionId(rs.getLong("promotion_id"));
                    tmp.setPromotionAmount(rs.getDouble("promotion_amount"));
                    tmp.setPromotionPaidDebt(rs.getInt("promotion_paid_debt"));
                    tmp.setAcreage(rs.getDouble("acreage"));
                    tmp.setAmount(rs.getDouble("amount"));
                    tmp.setTotalAmount(rs.getDouble("total_amount"));
                    tmp.setDiscountType(rs.getString("discount_type"));
                    tmp.setDiscountValue(rs.getDouble("discount_value"));
                    tmp.setDiscountAmount(rs.getDouble("discount_amount"));
                    tmp.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                    tmp.setOldTaxRate(rs.getDouble("old_tax_rate"));
                    tmp.setOldTaxAmount(rs.getDouble("old_tax_amount"));
                    tmp.setOldGrandTotalIncludeTax(rs.getDouble("old_grand_total_include_tax"));
                    tmp.setOldGrandTotal(rs.getDouble("old_grand_total"));
                    tmp.setNewTaxRate(rs.getDouble("new_tax_rate"));
                    tmp.setNewTaxAmount(rs.getDouble("new_tax_amount"));
                    tmp.setNewGrandTotalIncludeTax(rs.getDouble("new_grand_total_include_tax"));
                    tmp.setNewGrandTotal(rs.getDouble("new_grand_total"));
                    tmp.setDebtType(rs.getInt("debt_type"));
                    tmp.setDebtAmount(rs.getDouble("debt_amount"));
                    tmp.setRoomId(rs.getLong("room_id"));
                    tmp.setRoomName(rs.getString("room_name"));
                    tmp.setRoomTypeId(rs.getLong("room_type_id"));
                    tmp.setRoomTypeName(rs.getString("room_type_name"));
                    tmp.setVoucherCode(rs.getString("voucher_code"));
                    tmp.setCreatedDate(rs.getString("created_date"));
                    tmp.setCreatedById(rs.getLong("created_by_id"));
                    tmp.setCreatedByName(rs.getString("created_by_name"));
                    listApartmentSalesContractFinal.add(tmp);
                }
                // Advances to the count query's result; getMoreResults also closes the page row
                // set that was just read.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    // The count query yields one row, so the loop sets each total once.
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set even when the second result is missing, in which case page keeps whatever
                // totals it had before the call.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesContractFinalModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
