/*
 * Stores, lists and deletes prepayment rows for apartment sales contracts in per-company tables,
 * and keeps each contract's status in step with what is still owed. insert and deleteByID write
 * the prepayment and link or unlink payment-period rows. They then close their connection and call
 * getCompletedContract or getUnCompletedContract. Those two open a fresh connection, run the
 * three-part balance query from calculateContractRemainSQL, copy the totals into the caller's
 * CompletedContract, and may rewrite the contract status through changeStatusContract. Table names
 * come from CommonService.getTableName keyed by company_id, and database errors are logged rather
 * than thrown.
 */
package com.mitanor.apartment_sales;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.setting_service.view.CompletedContract;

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
 * Object : ApartmentSalesPrepay
 */

public class ApartmentSalesPrepayModelSQL implements ApartmentSalesPrepayModel
{

    /**
     * The single shared instance, built lazily by getInstance; the class keeps no mutable per-call
     * state in fields, so one instance can serve all callers.
     */
    private static ApartmentSalesPrepayModelSQL _instance = null;
    /**
     * Guards creation so that threads arriving together on first use build only one instance.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    public static ApartmentSalesPrepayModelSQL getInstance() throws IOException
    {
        // The outer check skips locking once the instance exists; the inner check stops a thread
        // that waited on the lock from building a second one.
        if (_instance == null)
        {
            createLock_.lock();
            try
            {
                if (_instance == null)
                {
                    _instance = new ApartmentSalesPrepayModelSQL();
                }
            }
            finally
            {
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * Tham so: 1 = room_id, 2 = apartment_sales_contract_id
     */
    private String changeStatusContract(String company_id, String room_id, String apartment_sales_contract_id, String status)
    {
        // Builds, without running, an update that sets the contract status to the given text for
        // the row matching room_id (parameter 1) and contract id (parameter 2); callers here pass
        // "current" or "completed".
        String sql = "SET NOCOUNT ON; ";
        // The status text is written into the SQL itself while both ids stay placeholders, so
        // callers bind exactly two parameters.
        sql += "update " + CommonService.getTableName(company_id, "apartment_sales_contract") + " set status = '" + status + "' where room_id =   ? and apartment_sales_contract_id = ?";
        return sql;
    }

    /**
     * Tinh toan so tien con lai cua hop dong
     * Moi phan cua cau truy van co 2 tham so: room_id, apartment_sales_contract_id (3 cap)
     *
     * @param company_id
     * @param room_id
     * @param apartment_sales_contract_id
     * @return sql
     */
    public String calculateContractRemainSQL(String company_id, String room_id, String apartment_sales_contract_id)
    {
        // The inner union stacks three per-room subtotals, each filling only its own column with
        // zeros in the others, and the outer group adds them. Example: debt 1000, one deposit of
        // 200, prepayments 300 and 100 give rows (1000,0,0), (0,200,0), (0,0,400), so remain_total
        // is 1000 - (200 + 400) = 400.
        String sql = "SET NOCOUNT ON; ";

        sql += "select \n";
        sql += "\tt.room_id,\n";
        sql += "\t--r.name as room_name,\n";
        sql += "\tsum(t.grand_total) as grand_total,\n";
        sql += "\tsum(t.deposit_total) as deposit_total, \n";
        sql += "\tsum(t.payment_total) as payment_total,\n";
        // A part with no matching rows adds nothing; if all three are empty the whole query
        // returns no row, which callers treat as nothing to update.
        sql += "\tsum(t.grand_total) - ( sum(t.deposit_total) + sum(t.payment_total) ) as remain_total\n";
        sql += "from\n";
        sql += "(\n";

        sql += "\t--nợ phải trả\n";
        sql += "\tselect room_id,sum(grand_total) as grand_total,0 as deposit_total,0 as payment_total\n";
        sql += "\tfrom " + CommonService.getTableName(company_id, "apartment_sales_debt_collector") + " \n";
        // The debt part matches debt_collector_id against the second parameter of its pair, which
        // callers fill with the contract id, the same value the other two parts compare with
        // apartment_sales_contract_id.
        sql += "\twhere room_id = ? and debt_collector_id = ?\n";
        sql += "\tgroup by room_id\n";
        sql += "\tunion all\n";

        sql += "\t--tien đặt coc\n";
        sql += "\tselect room_id,0 as grand_total,sum(deposit_total) as deposit_total, 0 as payment_total\n";
        sql += "\tfrom " + CommonService.getTableName(company_id, "apartment_sales_deposit") + " \n";
        // Only deposits with status 1 count toward what has been paid.
        sql += "\twhere room_id = ? and [status] = 1 and apartment_sales_contract_id = ?\n";
        sql += "\tgroup by room_id\n";
        sql += "\tunion all\n";

        sql += "\t--tien đa tra\n";
        sql += "\tselect room_id,0 as grand_total,0 as deposit_total,sum(prepay_total) as payment_total\n";
        sql += "\tfrom " + CommonService.getTableName(company_id, "apartment_sales_prepay") + " \n";
        // Paid amount is the sum of prepay_total, the same column insert fills from
        // getPrepayTotal.
        sql += "\twhere room_id = ? and apartment_sales_contract_id = ? \n";
        sql += "\tgroup by room_id\n";

        sql += ") as t\n";
        // Every part filters on one room, so this grouping yields at most one row.
        sql += "group by t.room_id ";

        return sql;
    }

    /**
     * Thêm mới ApartmentSalesPrepay dữ liệu mới trả về uid
     *
     * @param company_id
     * @param apartmentsalesprepay
     * @return uid
     */
    @Override
    public int insert(String company_id, ApartmentSalesPrepay apartmentsalesprepay, List<ApartmentSalesPaymentPeriod> list_period, CompletedContract completed)
    {
        // Inserts a prepayment, reads back its generated id, points the listed payment periods at
        // that id, then rechecks the contract so it can be marked "completed"; returns the new id,
        // or -1 when no id was obtained.
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            // Joins the period ids into a comma-separated list for an IN clause, e.g. ids 5, 7 and
            // 9 give "5,7,9"; a null or empty list leaves it empty and the period update below is
            // skipped.
            String apartment_sales_payment_period_list = "";
            if (list_period != null && list_period.size() > 0)
            {
                for (int i = 0; i < list_period.size(); i++)
                {
                    ApartmentSalesPaymentPeriod obj = list_period.get(i);
                    if (i == 0)
                    {
                        apartment_sales_payment_period_list = String.valueOf(obj.getApartmentSalesPaymentPeriodId());
                    }
                    else
                    {
                        apartment_sales_payment_period_list += "," + String.valueOf(obj.getApartmentSalesPaymentPeriodId());
                    }
                }
            }

            connection = SQLConnFactory.getConnection(company_id);
            // The batch inserts and then selects SCOPE_IDENTITY(); with NOCOUNT on, that select is
            // the first result executeQuery sees. The 21 columns must stay in the same order as
            // the 21 binds below.
            cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "apartment_sales_prepay") + "([room_id] ,[owner_prepay_id] ,[owner_prepay_name] ,[receiver_name] ,[position_name] ,[prepay_date] ,[currency_code] ,[prepay_amount] ,[prepay_total] ,[exchange_rate] ,[customer_currency] ,[customer_prepay_amount] ,[customer_prepay_total] ,[created_by_id] ,[created_by_name] ,[created_date] ,[apartment_sales_contract_id] ,[payment_type] ,[bank_id] ,[bank_name] ,[is_first_payment] )  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
            // count moves forward once per bind, so adding or moving a setter shifts every later
            // placeholder.
            int count = 1;
            cs.setLong(count++, apartmentsalesprepay.getRoomId());
            cs.setLong(count++, apartmentsalesprepay.getOwnerPrepayId());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesprepay.getOwnerPrepayName()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesprepay.getReceiverName()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesprepay.getPositionName()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesprepay.getPrepayDate()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesprepay.getCurrencyCode()));
            cs.setDouble(count++, apartmentsalesprepay.getPrepayAmount());
            cs.setDouble(count++, apartmentsalesprepay.getPrepayTotal());
            cs.setDouble(count++, apartmentsalesprepay.getExchangeRate());
            cs.setString(count++, apartmentsalesprepay.getCustomerCurrency());
            cs.setDouble(count++, apartmentsalesprepay.getCustomerPrepayAmount());
            cs.setDouble(count++, apartmentsalesprepay.getCustomerPrepayTotal());
            cs.setLong(count++, apartmentsalesprepay.getCreatedById());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesprepay.getCreatedByName()));
            cs.setString(count++, apartmentsalesprepay.getCreatedDate());
            cs.setDouble(count++, apartmentsalesprepay.getApartmentSalesContractId());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesprepay.getPaymentType()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesprepay.getBankId()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesprepay.getBankName()));
            cs.setBoolean(count++, apartmentsalesprepay.getIsFirstPayment());

            rs = cs.executeQuery();
            if (rs.next())
            {
                // The identity comes back as a numeric value read here as an int.
                uid = rs.getInt(1);

                // Periods are linked only when the insert produced a positive id.
                if (uid > 0)
                {
                    if (list_period != null && list_period.size() > 0)
                    {
                        // The insert's result set and statement are released before cs is reused
                        // on the same connection.
                        SQLConnFactory.safeClose(rs);
                        SQLConnFactory.safeClose(cs);
                        // Sets debt_collector_id to the new prepayment id for the listed periods
                        // of this room; deleteByID later resets these rows to 0 by matching the
                        // same id.
                        cs = connection.prepareStatement("SET NOCOUNT ON; update " + CommonService.getTableName(company_id, "apartment_sales_payment_period") + " set debt_collector_id = ? where room_id = ? and apartment_sales_payment_period_id in (" + (apartment_sales_payment_period_list) + ")");
                        count = 1;
                        cs.setLong(count++, uid);
                        cs.setLong(count++, apartmentsalesprepay.getRoomId());
                        cs.execute();
                    }
                }
            }

            // Resources are released here rather than held open while the status check runs on its
            // own connection.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);

            // With the update flag true, the contract is set to "completed" when remain_total is
            // zero or below, and its totals land in completed; the check's return value is
            // ignored, so insert still returns the id if it fails.
            getCompletedContract(company_id, String.valueOf(apartmentsalesprepay.getRoomId()), true, String.valueOf(apartmentsalesprepay.getApartmentSalesContractId()), completed);
        }
        catch (SQLException ex)
        {
            // uid keeps its last value, so a failure after the id was read, such as in the period
            // update, still returns that id.
            logger.error("ApartmentSalesPrepayModelSQL.insert : " + ex.getMessage(), ex);
        }
        finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;

    }

    /**
     * Xóa ApartmentSalesPrepay dữ liệu theo apartmentsalesprepay_id
     *
     * @param company_id
     * @param apartment_sales_prepay_id
     * @return uid
     */
    @Override
    public int deleteByID(String company_id, String room_id, String apartment_sales_contract_id, String apartment_sales_prepay_id, CompletedContract completed)
    {
        // Unlinks payment periods from the prepayment, deletes it, then rechecks the contract so
        // it can go back to "current"; room_id and the contract id are used only for that check.
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            // One batch resets debt_collector_id to 0 on periods that pointed at this prepayment,
            // deletes the prepayment row, then selects 1 so executeQuery has a result; both
            // placeholders take the prepayment id.
            cs = connection.prepareStatement("SET NOCOUNT ON; update " + CommonService.getTableName(company_id, "apartment_sales_payment_period") + " set debt_collector_id = 0 where [debt_collector_id] = ? ; delete " + CommonService.getTableName(company_id, "apartment_sales_prepay") + " where [apartment_sales_prepay_id] = ? ; SELECT 1 as result;");

            cs.setString(1, apartment_sales_prepay_id);
            cs.setString(2, apartment_sales_prepay_id);

            rs = cs.executeQuery();

            if (rs.next())
            {
                // uid becomes 1 only when the batch reaches its final select.
                uid = rs.getInt(1);
            }
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);

            // With the update flag true, the contract becomes "current" when money is still owed;
            // the check's result does not change the returned value.
            getUnCompletedContract(company_id, room_id, true, apartment_sales_contract_id, completed);

        }
        catch (SQLException ex)
        {
            logger.error("ApartmentSalesPrepayModelSQL.deleteByID : " + ex.getMessage(), ex);
        }
        finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Tinh toan so tien con lai, chuyen hop dong ve "current" neu con no
     *
     * @param company_id
     * @param room_id
     * @param _update_contract
     * @param apartment_sales_contract_id
     * @return 1 neu thanh cong, -1 neu loi
     */
    public int getUnCompletedContract(String company_id, String room_id, boolean _update_contract, String apartment_sales_contract_id, CompletedContract obj)
    {
        // Fills obj with the contract's totals and, if asked, sets its status to "current" while
        // remain_total is above zero; returns 1 once the queries run, -1 on any exception.
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            String sql = calculateContractRemainSQL(company_id, room_id, apartment_sales_contract_id);

            cs = connection.prepareStatement(sql);
            // i takes 1, 3 and 5, binding pairs (1,2), (3,4), (5,6), which are the room and
            // contract placeholders of the debt, deposit and prepayment parts in that order.
            for (int i = 1; i <= 6; i += 2)
            {
                cs.setString(i, room_id);
                cs.setString(i + 1, apartment_sales_contract_id);
            }
            rs = cs.executeQuery();

            // With no debt, deposit or prepayment rows the query returns nothing, so obj is left
            // as it was and no status is written.
            if (rs != null && rs.next())
            {
                obj.setRoomId(rs.getLong("room_id"));
                obj.setGrandTotal(rs.getDouble("grand_total"));
                obj.setDepositTotal(rs.getDouble("deposit_total"));
                obj.setPaymentTotal(rs.getDouble("payment_total"));
                obj.setRemainTotal(rs.getDouble("remain_total"));

                // Example: debt 1000 against payments of 900 gives remain 100, so the contract
                // becomes "current"; payments of 1000 give 0 and leave the status alone.
                if (_update_contract && obj.getRemainTotal() > 0)
                {
                    sql = changeStatusContract(company_id, room_id, apartment_sales_contract_id, "current");

                    // The query's result set and statement are closed before cs is reused for the
                    // update on the same connection.
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    cs = connection.prepareStatement(sql);
                    cs.setString(1, room_id);
                    cs.setString(2, apartment_sales_contract_id);
                    cs.execute();
                }
            }

            // Returns 1 even when no row was found or the status was not changed.
            uid = 1;
        }
        catch (Exception ex)
        {
            // Catches every exception, including one from a null obj, and returns -1.
            logger.error("ApartmentSalesPrepayModelSQL.getUnCompletedContract : " + ex.getMessage(), ex);
        }
        finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Tinh toan so tien con lai, chuyen hop dong sang "completed" neu da tra het
     *
     * @param company_id
     * @param room_id
     * @param _update_contract
     * @param apartment_sales_contract_id
     * @return 1 neu thanh cong, -1 neu loi
     */
    public int getCompletedContract(String company_id, String room_id, boolean _update_contract, String apartment_sales_contract_id, CompletedContract obj)
    {
        // Mirrors getUnCompletedContract, but sets the status to "completed" when remain_total is
        // zero or below.
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            String sql = calculateContractRemainSQL(company_id, room_id, apartment_sales_contract_id);

            cs = connection.prepareStatement(sql);
            // Same pair binding as in getUnCompletedContract: (1,2), (3,4), (5,6) for the three
            // parts.
            for (int i = 1; i <= 6; i += 2)
            {
                cs.setString(i, room_id);
                cs.setString(i + 1, apartment_sales_contract_id);
            }
            rs = cs.executeQuery();

            if (rs != null && rs.next())
            {
                obj.setRoomId(rs.getLong("room_id"));
                obj.setGrandTotal(rs.getDouble("grand_total"));
                obj.setDepositTotal(rs.getDouble("deposit_total"));
                obj.setPaymentTotal(rs.getDouble("payment_total"));
                obj.setRemainTotal(rs.getDouble("remain_total"));

                // Overpayment also completes the contract: debt 1000, deposit 200, prepayments 900
                // give remain -100.
                if (_update_contract && obj.getRemainTotal() <= 0)
                {
                    sql = changeStatusContract(company_id, room_id, apartment_sales_contract_id, "completed");

                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    cs = connection.prepareStatement(sql);
                    cs.setString(1, room_id);
                    cs.setString(2, apartment_sales_contract_id);
                    cs.execute();
                }
            }

            // 1 means the queries ran, not that the status changed.
            uid = 1;
        }
        catch (Exception ex)
        {
            logger.error("ApartmentSalesPrepayModelSQL.getCompletedContract : " + ex.getMessage(), ex);
        }
        finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Hiển thị ApartmentSalesPrepay theo apartmentsalesprepayId
     *
     * @param company_id
     * @param apartment_sales_prepay_id
     * @param apartmentsalesprepay
     * @return 1 neu tim thay, -1 neu khong
     */
    @Override
    public int selectByID(String company_id, String apartment_sales_prepay_id, ApartmentSalesPrepay apartmentsalesprepay)
    {
        // Copies one prepayment row, looked up by id, into the caller's object; returns 1 only
        // when a row was found.
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            // select * is read by column name below, so every column name used must exist in the
            // table.
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "apartment_sales_prepay") + " where [apartment_sales_prepay_id] = ?");

            cs.setString(1, apartment_sales_prepay_id);

            rs = cs.executeQuery();

            // Only the first matching row is copied.
            if (rs.next())
            {
                apartmentsalesprepay.setApartmentSalesPrepayId(rs.getLong("apartment_sales_prepay_id"));
                apartmentsalesprepay.setRoomId(rs.getLong("room_id"));
                apartmentsalesprepay.setOwnerPrepayId(rs.getLong("owner_prepay_id"));
                apartmentsalesprepay.setOwnerPrepayName(rs.getString("owner_prepay_name"));
                apartmentsalesprepay.setReceiverName(rs.getString("receiver_name"));
                apartmentsalesprepay.setPositionName(rs.getString("position_name"));
                apartmentsalesprepay.setPrepayDate(rs.getString("prepay_date"));
                apartmentsalesprepay.setCurrencyCode(rs.getString("currency_code"));
                apartmentsalesprepay.setPrepayAmount(rs.getDouble("prepay_amount"));
                apartmentsalesprepay.setPrepayTotal(rs.getDouble("prepay_total"));
                apartmentsalesprepay.setExchangeRate(rs.getDouble("exchange_rate"));
                apartmentsalesprepay.setCustomerCurrency(rs.getString("customer_currency"));
                apartmentsalesprepay.setCustomerPrepayAmount(rs.getDouble("customer_prepay_amount"));
                apartmentsalesprepay.setCustomerPrepayTotal(rs.getDouble("customer_prepay_total"));
                apartmentsalesprepay.setCreatedById(rs.getLong("created_by_id"));
                apartmentsalesprepay.setCreatedByName(rs.getString("created_by_name"));
                apartmentsalesprepay.setCreatedDate(rs.getString("created_date"));
                apartmentsalesprepay.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                apartmentsalesprepay.setPaymentType(rs.getString("payment_type"));
                apartmentsalesprepay.setBankId(rs.getString("bank_id"));
                apartmentsalesprepay.setBankName(rs.getString("bank_name"));
                apartmentsalesprepay.setIsFirstPayment(rs.getBoolean("is_first_payment"));
                uid = 1;
            }

        }
        catch (Exception ex)
        {
            logger.error("ApartmentSalesPrepayModelSQL.selectByID : " + ex.getMessage(), ex);
        }
        finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Hiển thị danh sách ApartmentSalesPrepay theo điều kiện
     *
     * @param company_id
     * @param language_id
     * @param obj
     * @param page_size
     * @param page_index
     * @param listApartmentSalesPrepay
     * @param page
     * @return 1 neu thanh cong, -1 neu loi
     */
    @Override
    public int selectAll(String company_id, String language_id, ApartmentSalesPrepay obj, String page_size, String page_index, List<ApartmentSalesPrepay> listApartmentSalesPrepay, PagingInfo page)
    {
        // Adds one page of filtered prepayments to the caller's list and fills page with total
        // pages and rows; returns 1 when the page query produced a result set.
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            // Lower and Upper are exclusive row-number bounds: page_index 2 and page_size 10 give
            // 10 and 21, i.e. rows 11 to 20. Non-numeric input throws, is caught below, and
            // returns -1.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;

            // Each filter adds one placeholder, and the list size decides whether "and" is needed,
            // so the first clause never starts with it.
            String condition = "";
            ArrayList parameter = new ArrayList();
            if (obj != null)
            {
                if (obj.getOwnerPrepayName() != null && !obj.getOwnerPrepayName().equals(""))
                {
                    condition += " d.owner_prepay_name like ? ";
                    // Text filters are wrapped in % so they match anywhere inside the stored
                    // value.
                    parameter.add("%" + obj.getOwnerPrepayName() + "%");
                }

                if (obj.getReceiverName() != null && !obj.getReceiverName().equals(""))
                {
                    condition += ((parameter.size() > 0) ? " and d.receiver_name like ? " : " d.receiver_name like ? ");
                    parameter.add("%" + obj.getReceiverName() + "%");
                }

                if (obj.getPositionName() != null && !obj.getPositionName().equals(""))
                {
                    condition += ((parameter.size() > 0) ? " and d.position_name like ? " : " d.position_name like ? ");
                    parameter.add("%" + obj.getPositionName() + "%");
                }

                if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals(""))
                {
                    condition += ((parameter.size() > 0) ? " and d.created_by_name like ? " : " d.created_by_name like ? ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }

                if (obj.getPrepayDate() != null && !obj.getPrepayDate().equals(""))
                {
                    condition += ((parameter.size() > 0) ? " and d.prepay_date >= ? " : " d.prepay_date >= ? ");
                    parameter.add(obj.getPrepayDate());
                }

                if (obj.getPrepayDateTo() != null && !obj.getPrepayDateTo().equals(""))
                {
                    condition += ((parameter.size() > 0) ? " and d.prepay_date <= ? " : " d.prepay_date <= ? ");
                    // The end date gets the last millisecond of that day appended, so rows on the
                    // end day itself are included.
                    parameter.add(obj.getPrepayDateTo() + " 23:59:59.999");
                }

                if (obj.getRoomId() > 0)
                {
                    condition += ((parameter.size() > 0) ? " and d.room_id = ? " : " d.room_id = ? ");
                    // The room id is stored as a number and bound later through toString like the
                    // text filters.
                    parameter.add(obj.getRoomId());
                }
            }

                connection = SQLConnFactory.getConnection(company_id);
                // Two statements run together: the page, numbered by room then owner name, and a
                // count giving total_pages as the ceiling of rows over page_size, e.g. 25 rows at
                // size 10 give 3 pages.
                cs = connection.prepareStatement("SET NOCOUNT ON;  select t.*  from ("
                        + "      select ROW_NUMBER() OVER (ORDER BY d.room_id  asc, d.owner_prepay_name asc) as stt,"
                        + "      d.*"
                        + "      from " + CommonService.getTableName(company_id, "apartment_sales_prepay") + " as d " + ((condition.equals("")) ? " " : "      where " + condition)
                        + " ) as t "
                        + " where "
                        + " t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";"
                        + "  select ceiling(cast(count(d.apartment_sales_prepay_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,"
                        + "count(d.apartment_sales_prepay_id)  as total_rows"
                        + "  FROM " + CommonService.getTableName(company_id, "apartment_sales_prepay") + " as d " + ((condition.equals("")) ? " " : " where " + condition) + " ");

                // The same condition appears in both statements, so the parameter list is bound
                // twice in the same order.
                int count = 1;
                for (int i = 0; i < parameter.size(); i++)
                {
                    cs.setString(count++, parameter.get(i).toString());
                }
                for (int i = 0; i < parameter.size(); i++)
                {
                    cs.setString(count++, parameter.get(i).toString());
                }

                // execute returns true when the first result is a result set; NOCOUNT stops row
                // counts from coming first.
                boolean kq = cs.execute();

                if (kq)
                {
                    rs = cs.getResultSet();
                    while (rs.next())
                    {
                        ApartmentSalesPrepay apartmentsalesprepay = new ApartmentSalesPrepay();
                        apartmentsalesprepay.setApartmentSalesPrepayId(rs.getLong("apartment_sales_prepay_id"));
                        apartmentsalesprepay.setRoomId(rs.getLong("room_id"));
                        apartmentsalesprepay.setOwnerPrepayId(rs.getLong("owner_prepay_id"));
                        apartmentsalesprepay.setOwnerPrepayName(rs.getString("owner_prepay_name"));
                        apartmentsalesprepay.setReceiverName(rs.getString("receiver_name"));
                        apartmentsalesprepay.setPositionName(rs.getString("position_name"));
                        apartmentsalesprepay.setPrepayDate(rs.getString("prepay_date"));
                        apartmentsalesprepay.setCurrencyCode(rs.getString("currency_code"));
                        apartmentsalesprepay.setPrepayAmount(rs.getDouble("prepay_amount"));
                        apartmentsalesprepay.setPrepayTotal(rs.getDouble("prepay_total"));
                        apartmentsalesprepay.setExchangeRate(rs.getDouble("exchange_rate"));
                        apartmentsalesprepay.setCustomerCurrency(rs.getString("customer_currency"));
                        apartmentsalesprepay.setCustomerPrepayAmount(rs.getDouble("customer_prepay_amount"));
                        apartmentsalesprepay.setCustomerPrepayTotal(rs.getDouble("customer_prepay_total"));
                        apartmentsalesprepay.setCreatedById(rs.getLong("created_by_id"));
                        apartmentsalesprepay.setCreatedByName(rs.getString("created_by_name"));
                        apartmentsalesprepay.setCreatedDate(rs.getString("created_date"));
                        apartmentsalesprepay.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                        apartmentsalesprepay.setPaymentType(rs.getString("payment_type"));
                        apartmentsalesprepay.setBankId(rs.getString("bank_id"));
                        apartmentsalesprepay.setBankName(rs.getString("bank_name"));
                        apartmentsalesprepay.setIsFirstPayment(rs.getBoolean("is_first_payment"));

                        listApartmentSalesPrepay.add(apartmentsalesprepay);
                    }

                    // getMoreResults moves on to the count statement's result.
                    kq = cs.getMoreResults();
                    if (kq)
                    {
                        rs = cs.getResultSet();

                        if (rs.next())
                        {
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                        }
                    }
                    // Set even when the count result was missing, in which case page keeps its
                    // previous values.
                    uid = 1;
                }
        }
        catch (Exception ex)
        {
            logger.error("ApartmentSalesPrepayModelSQL.selectAll : " + ex.getMessage(), ex);
        }
        finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

}
