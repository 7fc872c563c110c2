/*
 * Runs SQL Server report queries over one company's apartment sales data and returns the rows as
 * JSON text. Callers get a single shared object from getInstance. Each report method opens its own
 * connection from SQLConnFactory for the company id and looks up that company's table names
 * through CommonService.getTableName. It then runs one batch, appends JsonParserUtil's rendering
 * of the rows to the caller's StringBuilder and returns 1 on success or -1 on failure. Four
 * methods roll per-room money figures up to room type, project or block, one counts deposits and
 * contracts around a cut-off date, and two return a page of commission rows and fill a PagingInfo.
 * The methods share no state besides the logger.
 */
package com.mitanor.apartment_sales;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.user_service.Users;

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
 * Implements the report queries of ApartmentSalesTransactionModel. getInstance hands out one
 * shared object, and every method takes the company id so the same object serves all companies.
 */
public class ApartmentSalesTransactionModelSQL implements ApartmentSalesTransactionModel {

    /**
     * Shared instance that is created lazily. It stays null until the first getInstance call and
     * nothing in this class resets it afterwards.
     */
    private static ApartmentSalesTransactionModelSQL _instance = null;
    /**
     * Static lock that lets only one thread at a time create _instance. It guards creation only.
     * The report methods take no lock, because each keeps its state in local variables.
     */
    private final static Lock createLock_ = new ReentrantLock();
    /**
     * Logger named after the runtime class. Each report method logs its failures here, prefixed
     * with the class and method name, before returning -1.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Returns the shared instance and creates it on first use. Once it exists, calls return the
     * stored object without touching the lock.
     */
    public static ApartmentSalesTransactionModelSQL getInstance() throws IOException 
    {
    	// Fast path: once _instance is set, no lock is taken.
    	if (_instance == null) {
			createLock_.lock();
			try {
				// Tested again under the lock because another thread may have created the instance
				// while this one waited. Without this second test a waiting thread would build a
				// second instance.
				if (_instance == null) {
					_instance = new ApartmentSalesTransactionModelSQL();

				}
			} finally {
				// Released in finally so the lock is freed even if construction throws. Otherwise
				// every later first-time caller would block forever.
				createLock_.unlock();
			}
		}
		return _instance;
    }

    /* totals of sales, payments, bank interest, kept deposits and appendix fees per room type */
    @Override
    public int selectTotalPaymentAccountantByRoomType(String company_id, String language_id, ApartmentSalesTransaction apartmentsalestransaction, StringBuilder list)
    {
        // Declared outside the try so the finally block can close whatever was opened before a
        // failure. Each variable stays null if the step that sets it was never reached.
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Result code: stays -1 on any exception and becomes 1 only after the rows have been
        // appended to list.
        int uid = -1;
        // In the per-room rows, a contract counts only when its status is not 'transfer'. A null
        // status fails that SQL test too, so such a contract adds 0. A kept deposit is a receipt
        // with status 2 whose matching deposit also has status 2 and is not refunded. Because the
        // where clause tests d.[status], receipts with no matching deposit drop out despite the
        // left join. Appendix fees count only rows with status 1 and a positive fee.
        try
        {
            // The inner derived table yields one row per room. Left joins keep rooms with no
            // contract, payment, interest, deposit or appendix, and isnull turns their missing
            // amounts into 0. Every joined source but the contract is summed per room first, so a
            // room with two receipts or appendix rows still counts once. A room with two matching
            // contracts appears twice, so num_of_apartment counts it as 2.
            final String sql = 
                "SET NOCOUNT ON; \n"+
                " select \n"+
                "     t.room_type_id, \n"+
                "     rt.master_name as room_type_name,\n"+
                "     count(room_id) as num_of_apartment,\n"+
                "     sum(total_amount) as total_sales_amount,\n"+
                "     sum(total_payment) as total_payment,\n"+
                "     sum(total_bank_interest) as total_bank_interest,\n"+
                "     sum(cancal_deposit_not_refund) as cancal_deposit_not_refund, \n"+
                "      sum(appendix_fee_amount) as appendix_fee_amount \n"+
                " from ( \n"+
                "     select \n" +
                "         r.room_id,\n"+
                "         r.room_type_id,\n"+
			    "         isnull(t.article3_grand_total,0) as total_amount,\n"+
			    "         isnull(p.total_amount,0) as total_payment,\n"+
                "         isnull(b.late_fees,0) as total_bank_interest,\n"+
                "         isnull(deposit.total_amount,0) as cancal_deposit_not_refund, \n"+
                "         isnull(appendix.appendix_fee_amount,0) as appendix_fee_amount \n"+
                "      from "+CommonService.getTableName(company_id, "rooms")+" r\n"+
                "     left join (\n"+
                "         select \n"+
                "             c.room_id,\n"+
			    "             article3_grand_total\n"+
			    "         from "+CommonService.getTableName(company_id, "apartment_sales_contract")+" c\n"+
			    "         where [status] <> 'transfer'\n"+
                "     ) as t on t.room_id = r.room_id\n"+
                "     left join (\n"+
                "         select \n"+
                "         c.room_id,\n"+
			    "         sum(c.total_amount) as total_amount \n"+
			    "     from "+CommonService.getTableName(company_id, "current_apartment_sales_receipt_payment")+" c\n"+
			    "     group by c.room_id\n"+
                "     ) as p on p.room_id = r.room_id\n"+
                "     left join (\n"+
                "         select \n"+
                "             c.room_id,\n"+
			    "             sum(c.late_fees) as late_fees \n"+
			    "         from "+CommonService.getTableName(company_id, "apartment_sales_bank_interest")+" c\n"+
			    "         group by c.room_id\n"+
                "     ) as b on b.room_id = r.room_id\n"+
                "     left join (\n"+
                "         select \n"+
                "             c.room_id,\n"+
			    "             sum(c.total_amount) as total_amount \n"+
			    "         from "+CommonService.getTableName(company_id, "apartment_sales_receipt_payment")+" c\n"+
			    "         left join "+CommonService.getTableName(company_id, "apartment_sales_deposit")+" as d on d.receipt_payment_code = c.receipt_payment_code	 \n" +
			    "         where c.[status] = 2 and d.[status] = 2 and (d.is_refund = 0 or d.is_refund is null)\n" +
			    "         group by c.room_id\n"+
			    "     ) as deposit on deposit.room_id = r.room_id \n" +
			    "      left join (\n" +
			    "		 select \n" +
			    "			c.room_id,\n" +
			    "			sum(c.appendix_fee_amount) as appendix_fee_amount \n" +
			    "		 from "+CommonService.getTableName(company_id, "apartment_sales_contract_appendix")+" c\n" +
			    "		 where c.[status] = 1 and c.appendix_fee_amount > 0\n" +
			    "		 group by c.room_id\n"+
			    "     ) as appendix on appendix.room_id = r.room_id \n"+
                " ) as t\n"+
                "left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" rt on rt.master_id = t.room_type_id and rt.master_table = 'room_types' and rt.language_id= 'vi'\n"+
                "group by \n"+
                "     t.room_type_id,\n"+
                "     rt.master_name\n"+
                "order by \n"+
                "     rt.master_name";
            // The connection comes from SQLConnFactory for the same company id that chose the
            // table names, so the query runs against that company's tables.
            connection = SQLConnFactory.getConnection(company_id);
            // No parameters are bound. The only variable parts of this SQL are table names, and
            // room type names always come from rows whose language_id is 'vi'.
            cs = connection.prepareStatement(sql);
            // The outer query groups per-room rows by room type id and its 'vi' name, so
            // num_of_apartment is rooms per type and each total adds per-room figures. Rooms with
            // a null room type form one group with a null id. Groups with no 'vi' name sort first,
            // because SQL Server orders nulls first when sorting ascending.
            rs = cs.executeQuery();
            if (rs != null)
            {
                // An empty result still reaches this line, so a report with no rows returns 1. The
                // JSON is built before append runs, so if the conversion throws, list keeps its
                // earlier text.
                list.append(JsonParserUtil.resultSet2Json(rs));
                uid = 1;
            }
        }
        catch (final Exception ex)
        {
            // Any exception, SQL or not, is logged and swallowed. The caller learns of the failure
            // only through the -1 return value.
            logger.error("ApartmentSalesTransactionModelSQL.selectTotalPaymentAccountantByRoomType : " + ex.getMessage(), ex);
        }
        finally
        {
            // Closed in the reverse order of opening. The finally block runs on success and on
            // failure, so every object opened so far is passed to safeClose on both paths.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // 1 means rows were appended, -1 means an exception was logged and list may be unchanged.
        return uid;
    }

    /* same totals grouped per project */
    @Override
    public int selectTotalPaymentAccountantByProject(String company_id, String language_id, ApartmentSalesTransaction apartmentsalestransaction, StringBuilder list)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            // Each room climbs the locations table twice. Its location is taken as the floor, the
            // floor's parent as the block and the block's parent as the project. A room whose
            // location, floor or block row is missing gets a null project_id, and all such rooms
            // form one group. The per-room figures and their filters are the same as in the room
            // type report; only the grouping key differs.
            final String sql = 
                "SET NOCOUNT ON; \n"+
                " select \n"+
                "     t.project_id,\n"+
                "     mas_project.master_name as project_name,\n"+
                "     count(room_id) as num_of_apartment,\n"+
                "     sum(total_amount) as total_sales_amount,\n"+
                "     sum(total_payment) as total_payment,\n"+
                "     sum(total_bank_interest) as total_bank_interest,\n"+
                "     sum(cancal_deposit_not_refund) as cancal_deposit_not_refund, \n"+
                "      sum(appendix_fee_amount) as appendix_fee_amount \n"+
                " \n"+
                "from \n"+
                "(\n"+
                "     select \n" +
                "         r.room_id,\n"+
                "         r.room_type_id,\n"+
                "         r.location_id as floor_id,\n"+
                "         f.parent_id as block_id,\n"+
                "         block.parent_id as project_id,\n"+
                "         isnull(t.article3_grand_total,0) as total_amount,\n"+
			    "         isnull(p.total_amount,0) as total_payment,\n"+
                "         isnull(b.late_fees,0) as total_bank_interest,\n"+
                "         isnull(deposit.total_amount,0) as cancal_deposit_not_refund, \n"+
                "          isnull(appendix.appendix_fee_amount,0) as appendix_fee_amount \n"+
                "      from "+ CommonService.getTableName(company_id, "rooms")+" r \n"+
                "     left join "+ CommonService.getTableName(company_id, "locations")+ " f on f.location_id = r.location_id\n"+
                "     left join "+ CommonService.getTableName(company_id, "locations")+ " block on block.location_id = f.parent_id\n"+
                "     \n"+
                "     left join (\n"+
                "         select \n"+
                "             c.room_id,\n"+
			    "             article3_grand_total\n"+
			    "         from "+ CommonService.getTableName(company_id, "apartment_sales_contract")+" c\n"+
                "         where [status] <> 'transfer'\n"+
                "     ) as t on t.room_id = r.room_id\n"+
                "     left join (\n"+
                "          select \n"+
                "             c.room_id,\n"+
			    "             sum(c.total_amount) as total_amount \n"+
			    "         from "+ CommonService.getTableName(company_id, "current_apartment_sales_receipt_payment")+" c\n"+
			    "         group by c.room_id\n"+
                "     ) as p on p.room_id = r.room_id\n"+
                "     left join (\n"+
                "         select \n"+
                "             c.room_id,\n"+
			    "             sum(c.late_fees) as late_fees \n"+
			    "         from "+ CommonService.getTableName(company_id, "apartment_sales_bank_interest")+" c\n"+
			    "         group by c.room_id\n"+
                "     ) as b on b.room_id = r.room_id\n"+
                "     left join (\n"+
                "         select \n"+
                "             c.room_id,\n"+
			    "             sum(c.total_amount) as total_amount \n"+
			    "         from "+ CommonService.getTableName(company_id, "apartment_sales_receipt_payment")+" c\n"+
			    "         left join "+ CommonService.getTableName(company_id, "apartment_sales_deposit")+" as d on d.receipt_payment_code = c.receipt_payment_code	 \n" +
			    "         where c.[status] = 2 and d.[status] = 2 and (d.is_refund = 0 or d.is_refund is null)\n" +
			    "         group by c.room_id\n"+
			    "     ) as deposit on deposit.room_id = r.room_id\n"+
                "     left join (\n" +
			    "		 select \n" +
			    "			c.room_id,\n" +
			    "			sum(c.appendix_fee_amount) as appendix_fee_amount \n" +
			    "		 from "+ CommonService.getTableName(company_id, "apartment_sales_contract_appendix")+" c\n" +
			    "		 where c.[status] = 1 and c.appendix_fee_amount > 0\n" +
			    "		 group by c.room_id\n"+
			    "     ) as appendix on appendix.room_id = r.room_id \n"+
                " ) as t\n"+
                "left join "+ CommonService.getTableName(company_id, "pms_master_multi_language")+" mas_project on mas_project.master_id = t.project_id and mas_project.master_table = 'locations' and mas_project.language_id= 'vi'\n"+
                "group by \n"+
                "     t.project_id,\n"+
                "     mas_project.master_name \n"+
                "order by \n"+
                "     mas_project.master_name";
            // Project names come from pms_master_multi_language rows with master_table 'locations'
            // and language 'vi', matched on the project id. The batch binds no parameters.
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            rs = cs.executeQuery();
            if (rs != null)
            {
                // uid becomes 1 even when no rows come back. list is only appended to, so any text
                // already in it stays in front of the new JSON.
                list.append(JsonParserUtil.resultSet2Json(rs));
                uid = 1;
            }
        }
        catch (final Exception ex)
        {
            // Failures of any kind are logged and leave uid at -1.
            logger.error("ApartmentSalesTransactionModelSQL.selectTotalPaymentAccountantByProject : " + ex.getMessage(), ex);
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
     * Wider project summary. Besides the five per-room figures, it adds per-room seller and agent
     * commissions, liquidation refunds and a per-project internal commission. The output carries
     * project_id but no project name column, although rows are still grouped and ordered by the
     * 'vi' name.
     */
    @Override
    public int selectTotalPaymentSummaryByProject(String company_id, String language_id, ApartmentSalesTransaction apartmentsalestransaction, StringBuilder list)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            // Unlike the other room reports, the contract join here takes every contract of a
            // room, transfer ones included, because its status test sits inside an SQL block
            // comment. Each -- note in this SQL ends at its \n. Without that newline, the next
            // concatenated fragment would become part of the comment.
            final String sql = 
                "SET NOCOUNT ON; \n "+
                 " select \n"+
                 "	t.project_id,\n"+
                 "	count(room_id) as num_of_apartment,\n"+
                 "	sum(total_amount) as total_sales_amount,\n"+
                 "	sum(total_payment) as total_payment,\n"+
                 "	sum(total_bank_interest) as total_bank_interest,\n"+
                 "	sum(deposit_cancal_not_refund) as cancal_deposit_not_refund,\n"+
                 "	sum(appendix_fee_amount) as appendix_fee_amount,\n"+
                 "	sum(saller_commission_amount) as saller_commission_amount,\n"+
                 "	sum(agents_commission_amount) as agents_commission_amount,\n"+
                 "	max(internal_commission_amount) as internal_commission_amount,\n"+
                 "	sum(refund_liquidation_amount) as refund_liquidation_amount\n"+
                 "from \n"+
                 "(\n"+
                 "	 select \n"+
                 "		r.room_id,\n"+
                 "		r.room_type_id,\n"+
                 "		r.location_id as floor_id,\n"+
                 "		f.parent_id as block_id,\n"+
                 "		block.parent_id as project_id,\n"+
                 "		isnull(t.article3_grand_total,0) as total_amount,\n"+
			    "		isnull(p.total_amount,0) as total_payment,\n"+
                 "		isnull(b.late_fees,0) as total_bank_interest,\n"+
                 "		isnull(deposit.total_amount,0) as deposit_cancal_not_refund,\n"+
                 "		isnull(appendix.appendix_fee_amount,0) as appendix_fee_amount,\n"+
                 "		isnull(commission_agents.commission_amount,0) as agents_commission_amount,\n"+
                 "		isnull(commission_saller.commission_amount,0) as saller_commission_amount,\n"+
                 "		isnull(internal.internal_commission_amount,0) as internal_commission_amount,\n"+
                 "		isnull(liquidation.refund_amount,0) as refund_liquidation_amount\n"+
                 "		 \n"+
                 "	 from "+ CommonService.getTableName(company_id, "rooms")+" r\n"+
                 "	 left join "+ CommonService.getTableName(company_id, "locations")+ " f on f.location_id = r.location_id\n"+
                 "	 left join "+ CommonService.getTableName(company_id, "locations")+ " block on block.location_id = f.parent_id\n"+
                 "	 left join (\n"+
                 "		select project_id,sum(commission_amount) as internal_commission_amount\n"+
                 "		from "+ CommonService.getTableName(company_id, "apartment_sales_commission_internal_summary")+" \n"+
                 "		group by project_id \n"+
                 "	 ) as internal on internal.project_id = block.parent_id\n"+
                 "	 --hd\n"+
                 "	 left join (\n"+
                 "		 select \n"+
                 "			c.room_id,\n"+
			    "			article3_grand_total\n"+
			    "		 from "+ CommonService.getTableName(company_id, "apartment_sales_contract")+" c\n"+
			     "          /* where [status] <> 'transfer' */ \n" +
                 "	 ) as t on t.room_id = r.room_id\n"+
                 "	 --thu chi cong no\n"+
                 "	 left join (\n"+
                 "		 select \n"+
                 "			c.room_id,\n"+
			    "			sum(c.total_amount) as total_amount \n"+
			    "		 from "+ CommonService.getTableName(company_id, "current_apartment_sales_receipt_payment")+" c\n"+
			    "		 group by c.room_id\n"+
                 "	 ) as p on p.room_id = r.room_id\n"+
                 "	 --lai tra cham\n"+
                 "	 left join (\n"+
                 "		 select \n"+
                 "			c.room_id,\n"+
			    "			sum(c.late_fees) as late_fees \n"+
			    "		 from "+ CommonService.getTableName(company_id, "apartment_sales_bank_interest")+" c\n"+
			    "		 group by c.room_id\n"+
                 "	 ) as b on b.room_id = r.room_id\n"+
                 "	 --tien coc ko tra lai\n"+
                 "	 left join (\n"+
                 "		 select \n"+
                 "			c.room_id,\n"+
			    "			sum(c.total_amount) as total_amount \n"+
			    "		 from "+ CommonService.getTableName(company_id, "apartment_sales_receipt_payment")+" c\n"+
			    "		 left join "+ CommonService.getTableName(company_id, "apartment_sales_deposit")+" as d on d.receipt_payment_code = c.receipt_payment_code	 \n" +
			    "		 where c.[status] = 2 and d.[status] = 2 and (d.is_refund = 0 or d.is_refund is null)\n" +
			    "		 group by c.room_id\n"+
			    "	 ) as deposit on deposit.room_id = r.room_id\n"+
                 "	 left join (\n" +
			     "		 select \n" +
			     "			c.room_id,\n" +
			     "			sum(c.appendix_fee_amount) as appendix_fee_amount \n" +
			     "		 from "+ CommonService.getTableName(company_id, "apartment_sales_contract_appendix")+" c\n" +
			     "		 where c.[status] = 1 and c.appendix_fee_amount > 0\n" +
			     "		 group by c.room_id\n"+
			     "	 ) as appendix on appendix.room_id = r.room_id\n"+
                 "	 left join (\n" +
                 "		select room_id,sum(commission_amount) as commission_amount\n" +
                 "		from "+ CommonService.getTableName(company_id, "apartment_sales_commission_expenses")+" nv\n" +
                 "		left join "+ CommonService.getTableName(company_id, "agents")+" a on a.agent_id = nv.agent_id\n" +
                 "		where a.agent_type_id = 1\n" +
                 "		group by room_id\n" +
                 "	 ) commission_agents on commission_agents.room_id = r.room_id\n" +
                 "	 left join (\n" +
                 "		select room_id,sum(commission_amount) as commission_amount\n" +
                 "		from "+ CommonService.getTableName(company_id, "apartment_sales_commission_expenses")+" nv\n" +
                 "		left join "+ CommonService.getTableName(company_id, "agents")+" a on a.agent_id = nv.agent_id\n" +
                 "		where a.agent_type_id = 0\n" +
                 "		group by room_id\n" +
                 "	 ) commission_saller on commission_saller.room_id = r.room_id\n" +
                 "	 left join (\n" +
                 "		select room_id,refund_amount  \n" +
                 "		from "+ CommonService.getTableName(company_id, "apartment_sales_contract_liquidation")+" \n" +
                 "	 ) as liquidation on liquidation.room_id = r.room_id\n" +
                 ") as t\n"+
                 "left join "+ CommonService.getTableName(company_id, "pms_master_multi_language")+" mas_project on mas_project.master_id = t.project_id and mas_project.master_table = 'locations' and mas_project.language_id= 'vi'\n"+
                 "group by \n"+
                 "	t.project_id, \n  mas_project.master_name \n"+
                 "order by mas_project.master_name ";
            // The internal commission is summed per project, and that total is joined onto every
            // room of the project, so the outer query takes max instead of sum. Example: a project
            // of 3 rooms with an internal total of 900 has 900 on each room row; sum would give
            // 2700, max gives 900. Rooms with no project match nothing and get 0.
            connection = SQLConnFactory.getConnection(company_id);
            // Commission expenses are split by the agent's agent_type_id: type 1 feeds
            // agents_commission_amount and type 0 feeds saller_commission_amount. Expenses whose
            // agent row is missing or has another type count in neither, because the where test on
            // a.agent_type_id rejects them.
            cs = connection.prepareStatement(sql);
            // Liquidation rows are joined one by one, not summed per room. A room with two
            // liquidation rows therefore appears twice, and its count and all its other figures
            // are taken twice; the same happens for a room with two contracts.
            rs = cs.executeQuery();
            if (rs != null)
            {
                // uid becomes 1 even when no rows come back, and the JSON is added after any text
                // already in list.
                list.append(JsonParserUtil.resultSet2Json(rs));
                uid = 1;
            }
        }
        catch (final Exception ex)
        {
            // Any exception is logged and leaves uid at -1.
            logger.error("ApartmentSalesTransactionModelSQL.selectTotalPaymentSummaryByProject : " + ex.getMessage(), ex);
        }
        finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }


    /* same totals grouped per project and block */
    @Override
    public int selectTotalPaymentAccountantByBlock(String company_id, String language_id, ApartmentSalesTransaction apartmentsalestransaction, StringBuilder list)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            // Both name joins read master_table 'locations', because projects and blocks are both
            // location rows; they differ only in matching block_id or project_id. Grouping by
            // project and block ids plus their names gives one row per block, ordered by project
            // name and then block name. Rooms missing a floor or block row fall into groups with
            // null ids.
            final String sql = 
                "SET NOCOUNT ON; \n"+
                "  select \n"+
                "     t.project_id,\n"+
                "     mas_project.master_name as project_name,\n"+
                "     t.block_id,\n"+
                "     mas_block.master_name as block_name,\n"+
                "     count(room_id) as num_of_apartment,\n"+
                "     sum(total_amount) as total_sales_amount,\n"+
                "     sum(total_payment) as total_payment,\n"+
                "     sum(total_bank_interest) as total_bank_interest,\n"+
                "     sum(cancal_deposit_not_refund) as cancal_deposit_not_refund, \n"+
                "      sum(appendix_fee_amount) as appendix_fee_amount \n"+
                "  \n"+ 
                " from \n"+
                " (\n"+
                "     select \n" +
                "         r.room_id,\n"+
                "         r.room_type_id,\n"+
                "         r.location_id as floor_id,\n"+
                "         f.parent_id as block_id,\n"+
                "         block.parent_id as project_id,\n"+
                "         isnull(t.article3_grand_total,0) as total_amount,\n"+
			    "         isnull(p.total_amount,0) as total_payment,\n"+
                "         isnull(b.late_fees,0) as total_bank_interest,\n"+
                "         isnull(deposit.total_amount,0) as cancal_deposit_not_refund, \n"+
                "         isnull(appendix.appendix_fee_amount,0) as appendix_fee_amount \n"+
                "      from "+ CommonService.getTableName(company_id, "rooms")+" r \n"+
                "     left join "+ CommonService.getTableName(company_id, "locations")+ " f on f.location_id = r.location_id\n"+
                "     left join "+ CommonService.getTableName(company_id, "locations")+ " block on block.location_id = f.parent_id\n"+
                " \n"+
                "     left join (\n"+
                "         select \n"+
                "             c.room_id,\n"+
			    "             article3_grand_total\n"+
			    "         from "+ CommonService.getTableName(company_id, "apartment_sales_contract")+" c\n"+
                "         where [status] <> 'transfer'\n"+
                "     ) as t on t.room_id = r.room_id\n"+
                "     left join (\n"+
                "         select \n"+
                "             c.room_id,\n"+
			    "             sum(c.total_amount) as total_amount \n"+
			    "         from "+ CommonService.getTableName(company_id, "current_apartment_sales_receipt_payment")+" c\n"+
			    "         group by c.room_id\n"+
                "     ) as p on p.room_id = r.room_id\n"+
                "     left join (\n"+
                "         select \n"+
                "             c.room_id,\n"+
			    "             sum(c.late_fees) as late_fees \n"+
			    "         from "+ CommonService.getTableName(company_id, "apartment_sales_bank_interest")+" c\n"+
			    "         group by c.room_id\n"+
                "     ) as b on b.room_id = r.room_id\n"+
                "     left join (\n"+
                "         select \n"+
                "             c.room_id,\n"+
			    "             sum(c.total_amount) as total_amount \n"+
			    "         from "+ CommonService.getTableName(company_id, "apartment_sales_receipt_payment")+" c\n"+
			    "         left join "+ CommonService.getTableName(company_id, "apartment_sales_deposit")+" as d on d.receipt_payment_code = c.receipt_payment_code	 \n" +
			    "         where c.[status] = 2 and d.[status] = 2 and (d.is_refund = 0 or d.is_refund is null)\n" +
			    "         group by c.room_id\n"+
			    "     ) as deposit on deposit.room_id = r.room_id\n"+
                "     left join (\n" +
			    "		 select \n" +
			    "			c.room_id,\n" +
			    "			sum(c.appendix_fee_amount) as appendix_fee_amount \n" +
			    "		 from "+ CommonService.getTableName(company_id, "apartment_sales_contract_appendix")+" c\n" +
			    "		 where c.[status] = 1 and c.appendix_fee_amount > 0\n" +
			    "		 group by c.room_id\n"+
			    "     ) as appendix on appendix.room_id = r.room_id \n"+
                "  ) as t\n"+
                " left join "+ CommonService.getTableName(company_id, "pms_master_multi_language")+" mas_block on mas_block.master_id = t.block_id and mas_block.master_table = 'locations' and mas_block.language_id= 'vi'\n"+
                " left join "+ CommonService.getTableName(company_id, "pms_master_multi_language")+" mas_project on mas_project.master_id = t.project_id and mas_project.master_table = 'locations' and mas_project.language_id= 'vi'\n"+
                " group by \n"+
                "     t.project_id,\n"+
                "     mas_project.master_name,\n"+
                "     t.block_id,\n"+
                "     mas_block.master_name\n"+
                " order by \n"+
                "     mas_project.master_name,\n"+
                "     mas_block.master_name";
            // No parameters are bound; every variable part of this SQL is a table name.
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            rs = cs.executeQuery();
            if (rs != null)
            {
                // uid becomes 1 even when no rows come back, and the JSON is added after any
                // earlier text in list.
                list.append(JsonParserUtil.resultSet2Json(rs));
                uid = 1;
            }
        }
        catch (final Exception ex)
        {
            // Any exception is logged and leaves uid at -1.
            logger.error("ApartmentSalesTransactionModelSQL.selectTotalPaymentAccountantByBlock : " + ex.getMessage(), ex);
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
     * Counts deposits and contracts per project in three columns each. The opening figure counts
     * those dated before a cut-off date, the period figure counts those dated on it, and the
     * closing figure is their sum.
     */
    @Override
    public int selectApartmentSalesAdminSales(String company_id, String language_id, ApartmentSalesTransaction apartmentsalestransaction, StringBuilder list)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            // Cut-off date passed as text. It is bound as a string, and SQL Server converts it
            // when comparing it with deposit_date and effective_date.
            String to_date = "";

            // A non-empty effective date on the filter object is used. A null object, a null date
            // or an empty string falls back to the current date from
            // CommonService.getCurrentJustDate.
            if(apartmentsalestransaction != null && apartmentsalestransaction.getEffectiveDate() != null && !apartmentsalestransaction.getEffectiveDate().equals("")){
                to_date = apartmentsalestransaction.getEffectiveDate();
            } else{
               to_date = CommonService.getCurrentJustDate();
            }

            // The inner union builds per-project rows twice. Opening rows carry deposit_dk and
            // contract_dk with zeros in the period columns, and period rows the reverse. Per room,
            // it counts deposits whose status is not 2 and contracts whose status is not
            // 'transfer'. Rooms roll up through floor and block to a project, and rooms without
            // that chain land under a null project. UNION drops exact duplicates, but an opening
            // row and a period row never match, because each has a count of at least 1 in its own
            // columns.
            final String sql = 
                 "SET NOCOUNT ON; "+
                 "select \n"+
                 "	project_id,\n"+
                 "	mas_project.master_name as project_name,\n"+
                 "	sum(t1.deposit_dk) as deposit_dk,\n"+
                 "	sum(t1.contract_dk) as contract_dk,\n"+
                 "	sum(t1.deposit_tk) as deposit_tk,\n"+
                 "	sum(t1.contract_tk) as contract_tk,\n"+
                 "	sum(t1.deposit_dk) + sum(t1.deposit_tk) deposit_ck,\n"+
                 "	sum(t1.contract_dk) + sum(t1.contract_tk) contract_ck\n"+
                 "from (\n"+
                 "	--tinh so lieu dau ky\n"+
                 "	select \t\t\n"+
                 "		block.parent_id as project_id, \n"+
                 "		isnull(sum(deposit_dk),0) as deposit_dk,\n"+
                 "		isnull(sum(contract_dk),0) as contract_dk,\n"+
                 "		0 deposit_tk,\n"+
                 "		0 contract_tk\n"+
                 "	from (\n"+
                 "			 select room_id, count(apartment_sales_deposit_id) as deposit_dk,0 as contract_dk\n"+
                 "		 		from "+ CommonService.getTableName(company_id, "apartment_sales_deposit")+"\n"+ 
                 "		 		where [status] <> 2 and deposit_date < ?\n" +
                 "				group by room_id \n "+
                 " 				union\n"+
                 "		 		select room_id,0 as deposit_dk,count(apartment_sales_contract_id) as contract_dk\n"+
                 "		 		from "+ CommonService.getTableName(company_id, "apartment_sales_contract")+"\n"+ 
                 "		 		where [status] <> 'transfer' and effective_date < ?\n" +
                 "				group by room_id \n "+
                 " 	) as dk\n"+
                 "	left join "+ CommonService.getTableName(company_id, "rooms")+" r on r.room_id = dk.room_id\n"+
                 "	left join "+ CommonService.getTableName(company_id, "locations")+" f on f.location_id = r.location_id\n"+
                 "	left join "+ CommonService.getTableName(company_id, "locations")+" block on block.location_id = f.parent_id\n"+
                 "	group by block.parent_id\n"+
                 "	union\n"+
                 "	--tinh so lieu trong ky\n"+
                 "	select \n"+
                 "		block.parent_id as project_id, \n"+
                 "		0 deposit_dk,\n"+
                 "		0 contract_dk,\n"+
                 "		isnull(sum(deposit_tk),0) as deposit_tk,\n"+
                 "		isnull(sum(contract_tk),0) as contract_tk \n"+
                 "	from (\n "+
                 " 			select room_id,count(apartment_sales_deposit_id) deposit_tk,0 as contract_tk\n"+
                 "	 		from "+ CommonService.getTableName(company_id, "apartment_sales_deposit")+"\n"+ 
                 "	 		where [status] <> 2 and deposit_date = ?\n"+
                 "			group by room_id \n "+
                 " 			union\n"+
                 "	 		select room_id,0 deposit_tk, count(apartment_sales_contract_id) as contract_tk\n"+
                 "	 		from "+ CommonService.getTableName(company_id, "apartment_sales_contract")+"\n"+ 
                 "	 		where [status] <> 'transfer' and effective_date = ?\n" +
                 "			group by room_id \n "+
                 " 	) as tk \n "+
                 " 	left join  "+ CommonService.getTableName(company_id, "rooms")+" r on r.room_id = tk.room_id\n"+
                 "	left join  "+ CommonService.getTableName(company_id, "locations")+" f on f.location_id = r.location_id\n"+
                 "	left join  "+ CommonService.getTableName(company_id, "locations")+" block on block.location_id = f.parent_id\n"+
                 "	group by block.parent_id \n"+
                 " ) as t1\n"+
                 "left join  "+ CommonService.getTableName(company_id, "pms_master_multi_language")+" mas_project on mas_project.master_id = t1.project_id and mas_project.master_table = 'locations' and mas_project.language_id= 'vi'\n"+
                 "group by t1.project_id,mas_project.master_name";
            // The outer sums merge each project's opening and period rows. For a project with 5
            // deposits before the cut-off and 2 on it, deposit_dk is 5, deposit_tk is 2 and
            // deposit_ck is 7. Only rows dated exactly on the cut-off count in the period columns;
            // later rows count nowhere. The query has no order by, so rows come back in no set
            // order.
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // All four placeholders take the same date. The first two are the before-date tests
            // for deposits and contracts, and the last two the on-date tests, in the order they
            // appear in the SQL.
            cs.setString(1, to_date);
            cs.setString(2, to_date);
            cs.setString(3, to_date);
            cs.setString(4, to_date);
            rs = cs.executeQuery();
            if (rs != null)
            {
                // Zero rows still set uid to 1. The JSON is added after any earlier text in list.
                list.append(JsonParserUtil.resultSet2Json(rs));
                uid = 1;
            }
        }
        catch (final Exception ex)
        {
            // Any exception is logged and leaves uid at -1.
            logger.error("ApartmentSalesTransactionModelSQL.selectApartmentSalesAdminSales : " + ex.getMessage(), ex);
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
     * Returns one page of contracts that carry a commission, with their payment progress and the
     * commission paid so far. The total page count and row count for the same filters go into
     * page.
     */
    @Override
    public int selectForecastContractCommissionReport(String company_id, String language_id, ApartmentSalesContract obj, Users users, String payment_percent, String page_size, String page_index, StringBuilder commission, PagingInfo page){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
        	// Row window for the requested page, with page_index starting at 1. Page 3 at size 20
        	// gives Lower 40 and Upper 61, and the test stt > Lower and stt < Upper keeps rows 41
        	// to 60. A non-numeric page_index or page_size throws NumberFormatException. The
        	// SQLException catch does not handle it, so it reaches the caller.
        	int Lower = (Integer.parseInt(page_index) - 1) *  Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index) *  Integer.parseInt(page_size) + 1);

            // c1 collects the extra conditions appended to the where clause of both the page query
            // and the count query. c2 holds the optional payment percent test, applied to the
            // derived table t in both.
            String c1 = "";
            String c2 = "";
            // values bound to the placeholders of c1, in order
            List<String> c1Params = new ArrayList<>();

            // Access rule by account type: types below 3 see every contract, type 3 sees only
            // contracts of the agent linked to the user, and type 4 only contracts the user
            // created. The numbers are written into the SQL, so for type 4 and user 17 the server
            // evaluates (4 < 3 or (4 = 3 and ...) or (4 = 4 and c.created_by_id = 17)). Any type
            // above 4 matches no row.
            if(users != null){
                c1 = c1 + " and ( "+String.valueOf(users.getAccountType())+" < 3 or  ( "+String.valueOf(users.getAccountType())+" = 3 and c.agent_id = (select top 1 agent_id from "+ CommonService.getTableName(company_id, "users")+" where users_id = "+String.valueOf(users.getUsersId())+")) or  ( "+String.valueOf(users.getAccountType())+" = 4 and c.created_by_id = "+String.valueOf(users.getUsersId())+" )) \n ";
            }

            if(obj != null){
                // Id filters apply only when the id is positive, so 0 or a negative value means no
                // filter on that column.
                if(obj.getCreatedById()  > 0){
                    c1 = c1 + " and c.created_by_id = "+String.valueOf(obj.getCreatedById())+" \n ";
                }
                 
                 if(obj.getRoomId() > 0){
                    c1 = c1 + " and c.room_id = "+String.valueOf(obj.getRoomId())+" \n ";
                }

                if(obj.getAgentId() > 0){
                    c1 = c1 + " and c.agent_id = "+String.valueOf(obj.getAgentId())+" \n ";
                }

                if(obj.getApartmentSalesMarketingId()  > 0){
                    c1 = c1 + " and c.apartment_sales_marketing_id = "+String.valueOf(obj.getApartmentSalesMarketingId())+" \n ";
                }

                // Status "0" keeps contracts whose commission_value exceeds what commission
                // expenses have paid, with nothing paid counting as 0. Any other non-empty status
                // keeps fully paid contracts.
                if(obj.getStatus() != null && !obj.getStatus().equals("")){
                    if(obj.getStatus().equals("0")){
                        c1 = c1 + " and c.commission_value > isnull(paid.commission_value_paid,0) \n ";
                    } else {
                        c1 = c1 + " and c.commission_value <= isnull(paid.commission_value_paid,0) \n ";
                    }
                }

                // The value from getOwnerPermanentResidence is matched as a substring of
                // owner_representative. Any % or _ inside it still acts as a LIKE wildcard.
                if(obj.getOwnerPermanentResidence() != null && !obj.getOwnerPermanentResidence().equals("")){
                    c1 = c1 + " and c.owner_representative like '%' + ? + '%' \n ";
                    c1Params.add(String.valueOf(obj.getOwnerPermanentResidence()));
                }

                // Each bound filter adds its ? to c1 and its value to c1Params in the same step.
                // That keeps the list in the same order as the placeholders inside c1.
                if(obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")){
                    c1 = c1 + " and c.effective_date >= ? \n ";
                    c1Params.add(String.valueOf(obj.getEffectiveDate()));
                }

                if(obj.getEffectiveDateTo() != null && !obj.getEffectiveDateTo().equals("")){
                    c1 = c1 + " and c.effective_date <= ? \n ";
                    // The end bound gets ' 23:59:59.999' appended, so contracts at any time on the
                    // last day pass the <= test. A bare date would compare as midnight and exclude
                    // the rest of that day.
                    c1Params.add(obj.getEffectiveDateTo() + " 23:59:59.999");
                }

                if(obj.getContractNo() != null && !obj.getContractNo().equals("")){
                    c1 = c1 + " and c.contract_no like '%' + ? + '%' \n ";
                    c1Params.add(String.valueOf(obj.getContractNo()));
                }

            }

            // The percent test is skipped for null, empty or "0". When set, the value is bound as
            // a string and SQL Server converts it for the >= comparison.
            if(payment_percent != null && !payment_percent.equals("")  && !payment_percent.equals("0")){
                c2 = " t.payment_percent >=  ? \n ";
            }

        // The batch holds two selects: a page of rows numbered by agent name, contract number and
        // newest effective date, then one row of totals. payment_percent is payments times 100
        // divided by the grand total, so 300 paid on 1200 gives 25. The percent test in c2 is
        // applied to t, where that computed column already exists.
        final String sql_01 = 
                 " SET NOCOUNT ON;\n"+
                 "  select t1.* \n"+
                 " from ( \n"+
                 "     select \n"+
                 "         ROW_NUMBER() OVER (ORDER BY t.agent_name asc, t.contract_no asc, t.effective_date desc ) as stt, \n"+
                 "         t.* \n"+
                 "    from ( \n"+
                 "        select \n"+
                 "            m.[subject] as apartment_sales_marketing_name,\n"+
                 "            rt.master_name as room_type_name,\n"+
                 "            rm.master_name as room_name,\n"+
                 "            c.contract_no,\n"+
                 "            c.effective_date,\n"+
                 "            c.owner_representative as owner_name,\n"+
                 "            c.owner_phone,\n"+
                 "            c.owner_permanent_residence as owner_address, \t\t\n"+
                 "            c.article3_acreage as acreage,\n"+
                 "            c.article3_amount as price_per_m2,\n"+
                 "            c.article3_total_amount_after_discount as total_amount_after_discount,\n"+
                 "            c.article3_grand_total as grand_total,\n"+
                 "            isnull(p.payment_total,0) as payment_total,\n"+
                 "            (isnull(p.payment_total,0) * 100) / c.article3_grand_total as payment_percent,\n"+
                 "            a.agent_code,\n"+
                 "            a.agent_name,\n"+
                 "            c.commission_type,\n"+
                 "            c.commission_amount,\n"+
                 "            isnull(paid.commission_amount_paid,0) as  commission_paid_amount,\n"+
                 "            '' as [status]\n"+
                 "        from   \n"+
				 "		"+ CommonService.getTableName(company_id, "apartment_sales_contract")+" c \n"+
                 "            left join "+ CommonService.getTableName(company_id, "rooms")+" r on r.room_id = c.room_id \n"+
                 "            left join "+ CommonService.getTableName(company_id, "agents")+" a on a.agent_id = c.agent_id\n"+
                 "            left join "+ CommonService.getTableName(company_id, "apartment_sales_marketing")+" m on m.apartment_sales_marketing_id = c.apartment_sales_marketing_id\n"+
                 "            left join "+ CommonService.getTableName(company_id, "pms_master_multi_language")+" rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ?\n"+
                 "            left join "+ CommonService.getTableName(company_id, "pms_master_multi_language")+" rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?\n"+
                 "            left join (\n"+
			     "				select room_id,apartment_sales_contract_id,sum(total_amount) as payment_total\n"+
			     "				from "+ CommonService.getTableName(company_id, "current_apartment_sales_receipt_payment")+" \n"+
			     "				group by room_id,apartment_sales_contract_id\n"+
                 "            ) as p on p.room_id = c.room_id and p.apartment_sales_contract_id = c.apartment_sales_contract_id\n"+
                 "            left join (\n"+
			     "				select room_id,apartment_sales_marketing_id,apartment_sales_contract_id,agent_id,sum(commission_value) as commission_value_paid,sum(commission_amount) as commission_amount_paid \n"+
			     "				from "+ CommonService.getTableName(company_id, "apartment_sales_commission_expenses")+" \n"+
			     "				group by room_id,apartment_sales_marketing_id,apartment_sales_contract_id,agent_id  \n"+
                 "            ) as paid on paid.room_id = c.room_id and paid.apartment_sales_contract_id = c.apartment_sales_contract_id and paid.agent_id = c.agent_id\n"+
                 "        where  \n"+
                 "            c.commission_type <> '' and \n"+
                 "            c.commission_value > 0 and\n"+
                 "            c.article3_acreage > 0 and\n"+
                 "            c.article3_amount > 0  \n"+
			     "		"+c1 + " \n"+
                 "     ) as t \n"+
				  "      "+ (c2.equals("") ? " " : "     where " + c2) + " \n"+
                 "  ) as t1 \n"+
                 "   where t1.stt > "+String.valueOf(Lower)+" and t1.stt < "+String.valueOf(Upper)+"; \n"+
                 "  select \n"+
                 "      ceiling(cast(count(t.room_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages, \n"+
                 "      count(t.room_id) as total_rows \n"+
                 "  from ( \n"+
                 "      select \n"+
                 "         c.room_id, \n"+
			     "		c.article3_total_amount_after_discount as total_amount_after_discount,\n"+
			     "		c.article3_grand_total as grand_total,\n"+
			     "		isnull(p.payment_total,0) as payment_total,\n"+
			     "		(isnull(p.payment_total,0) * 100) / c.article3_grand_total as payment_percent \n"+
                 "      from \n"+
                 "          "+ CommonService.getTableName(company_id, "apartment_sales_contract")+" c \n"+
                 "         left join "+ CommonService.getTableName(company_id, "rooms")+" r on r.room_id = c.room_id \n"+
                 "         left join "+ CommonService.getTableName(company_id, "agents")+" a on a.agent_id = c.agent_id\n"+
                 "         left join "+ CommonService.getTableName(company_id, "apartment_sales_marketing")+" m on m.apartment_sales_marketing_id = c.apartment_sales_marketing_id\n"+
                 "         left join (\n"+
			     "             select room_id,apartment_sales_contract_id,sum(total_amount) as payment_total\n"+
			     "             from "+ CommonService.getTableName(company_id, "current_apartment_sales_receipt_payment")+" \n"+
			     "             group by room_id,apartment_sales_contract_id\n"+
                 "         ) as p on p.room_id = c.room_id and p.apartment_sales_contract_id = c.apartment_sales_contract_id\n"+
                 "         left join (\n"+
			     "             select room_id,apartment_sales_marketing_id,apartment_sales_contract_id,agent_id,sum(commission_value) as commission_value_paid,sum(commission_amount) as commission_amount_paid \n"+
			     "             from "+ CommonService.getTableName(company_id, "apartment_sales_commission_expenses")+" \n"+
			     "             group by room_id,apartment_sales_marketing_id,apartment_sales_contract_id,agent_id  \n"+
                 "         ) as paid on paid.room_id = c.room_id and paid.apartment_sales_contract_id = c.apartment_sales_contract_id and paid.agent_id = c.agent_id\n"+
                 "     where  \n"+
			     "		c.commission_type <> '' and \n"+
			     "		c.commission_value > 0 and\n"+
			     "		c.article3_acreage > 0 and\n"+
			     "		c.article3_amount > 0  \n"+
			     "		"+c1 + " \n"+
                 "  ) as t \n"+
				  "  " + (c2.equals("") ? " " : " where " + c2) + " \n  ";
            // The count query repeats the page query's from and where text with the same c1 and
            // c2, but without the two name joins. total_pages is the row count divided by
            // page_size in decimal and rounded up, so 45 rows at size 20 give 3 pages and no rows
            // give 0. page_size is written into this text, so it must be numeric.
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql_01);
            // placeholders: two language ids, then c1 and c2 of the page query, then c1 and c2 of the count query
            int paramIndex = 1;
            // Only the page query joins names by language, so only the first pass of bindings
            // starts with the two language ids.
            cs.setString(paramIndex++, language_id);
            cs.setString(paramIndex++, language_id);
            for (String param : c1Params) {
                cs.setString(paramIndex++, param);
            }
            // Bound only when c2 was set, matching the condition that put its ? into the SQL. A
            // mismatch would shift every later index.
            if (!c2.equals("")) {
                cs.setString(paramIndex++, payment_percent);
            }
            // Second pass for the count query. The same values go in the same order, because c1
            // appears there with identical text.
            for (String param : c1Params) {
                cs.setString(paramIndex++, param);
            }
            if (!c2.equals("")) {
                cs.setString(paramIndex++, payment_percent);
            }
            boolean kq;
            // execute returns true when the first result is a result set; with NOCOUNT on, that is
            // the page of rows. If it returns false, nothing is appended, page is untouched and
            // uid stays -1.
            kq = cs.execute();
            if(kq == true)
            {
                rs = cs.getResultSet();
                if (rs != null){
                    commission.append(JsonParserUtil.resultSet2Json(rs).toString());
                }
                // getMoreResults moves to the totals select and, by JDBC default, closes the page
                // result set. Only the second rs is then left for the finally block.
                kq = cs.getMoreResults();
                if(kq == true)
                {
                    rs = cs.getResultSet();
                    // The totals select aggregates without group by, so it returns one row even
                    // when no contract matches.
                    if (rs.next())
                    {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // uid is 1 once the page result was read, whether or not the totals arrived.
                uid = 1;
            }
        } catch (final SQLException ex) {
            // Only SQLException is caught here. Other runtime exceptions still run the finally
            // block and then reach the caller.
            logger.error("ApartmentSalesTransactionModelSQL.selectForecastContractCommissionReport : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deposit version of the contract commission report. Rows are deposits not yet tied to a
     * contract, given the same column names as the contract rows so both reports share one layout.
     */
    @Override
    public int selectForecastDepositCommissionReport(String company_id, String language_id, ApartmentSalesContract obj, Users users, String payment_percent, String page_size, String page_index, StringBuilder commission, PagingInfo page){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
        	// Same page window as the contract report: page 2 at size 10 gives Lower 10 and Upper
        	// 21, keeping rows 11 to 20.
        	int Lower = (Integer.parseInt(page_index) - 1) *  Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index) *  Integer.parseInt(page_size) + 1);

            // The two names have the opposite roles from the contract report: here c2 collects the
            // where conditions and c1 holds the payment percent test.
            String c2 = "";
            String c1 = "";
            // values bound to the placeholders of c2, in order
            List<String> c2Params = new ArrayList<>();

            // Same account type rule as for contracts, tested on the deposit's agent_id and
            // created_by_id.
            if(users != null){
                c2 = c2 + " and ( "+String.valueOf(users.getAccountType())+" < 3 or  ( "+String.valueOf(users.getAccountType())+" = 3 and d.agent_id = (select top 1 agent_id from "+ CommonService.getTableName(company_id, "users")+" where users_id = "+String.valueOf(users.getUsersId())+")) or  ( "+String.valueOf(users.getAccountType())+" = 4 and d.created_by_id = "+String.valueOf(users.getUsersId())+" )) \n ";
            }

            if(obj != null){
                 if(obj.getRoomId() > 0){
                    c2 = c2 + " and d.room_id = "+String.valueOf(obj.getRoomId())+" \n ";
                }

                if(obj.getAgentId() > 0){
                    c2 = c2 + " and d.agent_id = "+String.valueOf(obj.getAgentId())+" \n ";
                }

                if(obj.getApartmentSalesMarketingId()  > 0){
                    c2 = c2 + " and d.apartment_sales_marketing_id = "+String.valueOf(obj.getApartmentSalesMarketingId())+" \n ";
                }

                // Status "0" keeps deposits whose commission is not yet fully paid; any other
                // non-empty status keeps fully paid ones.
                if(obj.getStatus() != null && !obj.getStatus().equals("")){
                    if(obj.getStatus().equals("0")){
                        c2 = c2 + " and d.commission_value > isnull(paid.commission_value_paid,0) \n ";
                    } else {
                        c2 = c2 + " and d.commission_value <= isnull(paid.commission_value_paid,0) \n ";
                    }
                }

                // Matched as a substring of the owner's last name, a space and the first name, the
                // same expression the query returns as owner_name.
                if(obj.getOwnerPermanentResidence() != null && !obj.getOwnerPermanentResidence().equals("")){
                   c2 = c2 + " and (d.owner_deposit_last_name + ' ' + d.owner_deposit_name) like '%' + ? + '%' \n ";
                   c2Params.add(String.valueOf(obj.getOwnerPermanentResidence()));
                }

                // The date bounds and the code search act on deposit_date and
                // receipt_payment_code, which the query returns as effective_date and contract_no.
                if(obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")){
                    c2 = c2 + " and d.deposit_date >= ? \n ";
                    c2Params.add(String.valueOf(obj.getEffectiveDate()));
                }

                if(obj.getEffectiveDateTo() != null && !obj.getEffectiveDateTo().equals("")){
                   c2 = c2 + " and d.deposit_date <= ? \n ";
                   // The end-of-day suffix lets deposits at any time on the last day pass the <=
                   // test.
                   c2Params.add(obj.getEffectiveDateTo() + " 23:59:59.999");
                }

                if(obj.getContractNo() != null && !obj.getContractNo().equals("")){
                    c2 = c2 + " and d.receipt_payment_code like '%' + ? + '%' \n ";
                    c2Params.add(String.valueOf(obj.getContractNo()));
                }
            }

            // The percent test is skipped for null, empty or "0"; otherwise it is bound as a
            // string in both queries.
            if(payment_percent != null && !payment_percent.equals("")  && !payment_percent.equals("0")){
                c1 = " t.payment_percent >=  ? \n ";
            }

        // A deposit qualifies only with a reservation, status 1, no linked contract (null or 0), a
        // commission type, positive commission value and amount, and a room with positive acreage
        // at a positive price per m2. The grand total is acreage times price per m2, and
        // payment_percent is the deposit times 100 over that total: 80 m2 at 50 gives 4000, and a
        // 400 deposit gives 10. The r.acreage test drops deposits whose room row is missing,
        // despite the left join.
        final String sql_01 = 
                 " SET NOCOUNT ON;\n"+
                 "  select t1.* \n"+
                 " from ( \n"+
                 "     select \n"+
                 "         ROW_NUMBER() OVER (ORDER BY t.agent_name asc , t.contract_no asc, t.effective_date desc ) as stt, \n"+
                 "         t.* \n"+
                 "     from \n"+
                 "     ( \n"+
                 "        select \n"+
				 "		 m.[subject] as apartment_sales_marketing_name,\n"+
				 "		 rt.master_name as room_type_name,\n"+
				 "		 rm.master_name as room_name,\n"+
				 "		 d.receipt_payment_code as contract_no,\n"+
				 "		 d.deposit_date as effective_date,\n"+
				 "		 d.owner_deposit_last_name + ' ' + d.owner_deposit_name as owner_name,\n"+
				 "		 d.owner_deposit_phone as owner_phone,\n"+
				 "		 d.address_contact as owner_address,\n"+
				 "		 isnull(r.acreage,0) as acreage,\n"+
				 "		 d.price_per_m2,\n"+
				 "		 isnull(r.acreage,0) * isnull(d.price_per_m2,0) as total_amount_after_discount,\n"+
				 "		 isnull(r.acreage,0) * isnull(d.price_per_m2,0) as grand_total,\n"+
				 "		 d.deposit_total as payment_total,\n"+
				 "		 (d.deposit_total * 100) / (isnull(r.acreage,0) * isnull(d.price_per_m2,0)) as payment_percent,\n"+
				 "		 a.agent_code,\n"+
				 "		 a.agent_name,\n"+
				 "		 d.commission_type,\n"+
				 "		 d.commission_amount,\n"+
                 "          isnull(paid.commission_amount_paid,0) as  commission_paid_amount, \n"+
                 " 		 '' as [status] \n"+
                 "      from "+ CommonService.getTableName(company_id, "apartment_sales_deposit")+" as d\n"+
				 "		left join "+ CommonService.getTableName(company_id, "rooms")+" r on r.room_id = d.room_id \n"+
				 "		left join "+ CommonService.getTableName(company_id, "agents")+" a on a.agent_id = d.agent_id\n"+
				 "		left join "+ CommonService.getTableName(company_id, "apartment_sales_marketing")+" m on m.apartment_sales_marketing_id = d.apartment_sales_marketing_id\n"+
				 "		left join "+ CommonService.getTableName(company_id, "pms_master_multi_language")+" rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ?\n"+
				 "		left join "+ CommonService.getTableName(company_id, "pms_master_multi_language")+" rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?\n"+
				 "		left join (\n"+
				 "			select \n"+ 
                 "                       room_id,\n"+
                 "                      apartment_sales_deposit_id, \n"+ 
                 "                       apartment_sales_marketing_id, \n"+ 
                 "                       agent_id, \n"+ 
                 "                       sum(commission_value) as commission_value_paid, \n"+ 
                 "                      sum(commission_amount) as commission_amount_paid \n"+
				 "			from "+ CommonService.getTableName(company_id, "apartment_sales_commission_expenses")+" \n"+
				 "			group by room_id,apartment_sales_marketing_id,apartment_sales_deposit_id,agent_id			  \n"+
				 "		) as paid on paid.room_id = d.room_id and paid.apartment_sales_deposit_id = d.apartment_sales_deposit_id and paid.agent_id = d.agent_id\n"+
				 "      where d.reservation_id > 0 and \n"+
				 "		d.[status] = 1 and \n"+
				 "		(d.apartment_sales_contract_id is null or d.apartment_sales_contract_id = 0 ) and\n"+
			     "		d.commission_type <> '' and \n"+
			     "		d.commission_value > 0 and\n"+
			     "		d.commission_amount > 0 and\n"+
			     "		r.acreage > 0 and\n"+
			     "		d.price_per_m2 > 0   \n"+
			     "		"+c2 + " \n"+
                 "      ) as t \n"+
                 "       "+ (c1.equals("") ? " " : "     where " + c1) + " \n"+
                 " ) as t1 \n"+
                 " where t1.stt > "+String.valueOf(Lower)+" and t1.stt < "+String.valueOf(Upper)+"; \n"+
                 " select \n"+
                 "      ceiling(cast(count(t.room_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages, \n"+
                 "      count(t.room_id) as total_rows \n"+
                 " from (\n"+
                 "     select \n"+
				 "		 d.room_id, \n"+
				 "		 isnull(r.acreage,0) * isnull(d.price_per_m2,0) as total_amount_after_discount,\n"+
				 "		 isnull(r.acreage,0) * isnull(d.price_per_m2,0) as grand_total,\n"+
				 "		 d.deposit_total as payment_total,\n"+
				 "		 (d.deposit_total * 100) / (isnull(r.acreage,0) * isnull(d.price_per_m2,0)) as payment_percent \n"+
				 "    from "+ CommonService.getTableName(company_id, "apartment_sales_deposit")+" as d\n"+
				 "		left join "+ CommonService.getTableName(company_id, "rooms")+" r on r.room_id = d.room_id \n"+
				 "		left join "+ CommonService.getTableName(company_id, "agents")+" a on a.agent_id = d.agent_id\n"+
				 "		left join "+ CommonService.getTableName(company_id, "apartment_sales_marketing")+" m on m.apartment_sales_marketing_id = d.apartment_sales_marketing_id\n"+
				 "		left join (\n"+
				 "			select \n"+
                 "                       room_id, \n"+
                 "                      apartment_sales_deposit_id, \n"+ 
                 "                       apartment_sales_marketing_id, \n"+ 
                 "                       agent_id, \n"+ 
                 "                       sum(commission_value) as commission_value_paid, \n"+ 
                 "                      sum(commission_amount) as commission_amount_paid \n"+
				 "			from "+ CommonService.getTableName(company_id, "apartment_sales_commission_expenses")+" \n"+
				 "			group by room_id,apartment_sales_marketing_id,apartment_sales_deposit_id,agent_id			  \n"+
				 "		) as paid on paid.room_id = d.room_id and paid.apartment_sales_deposit_id = d.apartment_sales_deposit_id and paid.agent_id = d.agent_id\n"+
				 "      where \n"+
				 "          d.reservation_id > 0 and \n"+
				 "		d.[status] = 1 and \n"+
				 "          (d.apartment_sales_contract_id is null or d.apartment_sales_contract_id = 0 ) and \n"+
			     "		d.commission_type <> '' and \n"+
			     "		d.commission_value > 0 and\n"+
			     "		d.commission_amount > 0 and\n"+
			     "		r.acreage > 0 and\n"+
			     "		d.price_per_m2 > 0   \n"+
			     "		"+c2 + " \n"+
                 " ) as t \n"+
				 " " + (c1.equals("") ? " " : " where " + c1) + " \n ";
            // The count query carries c2 and c1 but no language joins, so total_pages and
            // total_rows follow the same filters as the page.
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql_01);
            // placeholders: two language ids, then c2 and c1 of the page query, then c2 and c1 of the count query
            int paramIndex = 1;
            // Binding order follows the text: the two language ids, c2's values, the percent, then
            // c2's values and the percent again for the count query.
            cs.setString(paramIndex++, language_id);
            cs.setString(paramIndex++, language_id);
            for (String param : c2Params) {
                cs.setString(paramIndex++, param);
            }
            if (!c1.equals("")) {
                cs.setString(paramIndex++, payment_percent);
            }
            for (String param : c2Params) {
                cs.setString(paramIndex++, param);
            }
            if (!c1.equals("")) {
                cs.setString(paramIndex++, payment_percent);
            }
            boolean kq;
            // With NOCOUNT on, a true result means the page rows came first. False leaves uid at
            // -1 and page untouched.
            kq = cs.execute();
            if(kq == true)
            {
                rs = cs.getResultSet();
                if (rs != null){
                    commission.append(JsonParserUtil.resultSet2Json(rs).toString());
                }
                // Moving to the totals closes the page result set, so the finally block only
                // closes the last one read.
                kq = cs.getMoreResults();
                if(kq == true)
                {
                    rs = cs.getResultSet();
                    // The totals select always yields one row, because it aggregates without group
                    // by.
                    if (rs.next())
                    {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // uid is 1 once the page result was read, whether or not the totals arrived.
                uid = 1;
            }
        } catch (final SQLException ex) {
           // Only SQLException is caught. A bad page_index or page_size reaches the caller after
           // the finally block runs.
           logger.error("ApartmentSalesTransactionModelSQL.selectForecastDepositCommissionReport : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
}
