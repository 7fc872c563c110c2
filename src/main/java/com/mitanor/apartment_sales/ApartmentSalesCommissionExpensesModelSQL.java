/*
 * Reads and writes commission payout records for apartment sales, kept as one summary row in
 * apartment_sales_commission_expenses_summary plus detail rows in
 * apartment_sales_commission_expenses that point back to it through commission_expenses_id. Each
 * public method resolves table names per company through CommonService.getTableName, opens its own
 * connection from SQLConnFactory for that company and closes it in finally, so no connection or
 * statement is shared between calls. The search methods build filter text with ? placeholders next
 * to a parallel parameter list, send a T-SQL batch holding a page query and a count query, and
 * read the two result sets in that order. Insert first obtains a commission code, then writes the
 * summary and one detail row per item under the new summary id, and on an SQL failure calls
 * deleteByID to remove what was written. Results go into caller-supplied objects, lists or
 * builders, and the return value is a status: 1 or a new id on success, -1 on failure.
 */
package com.mitanor.apartment_sales;

import com.mitanor.apartment_sales_commision_summary.ApartmentSalesCommissionExpensesSummary;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.user_service.Users;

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
 * Lazily created single instance that holds no per-call state apart from the logger, so every
 * caller can share it across threads.
 */
public class ApartmentSalesCommissionExpensesModelSQL implements ApartmentSalesCommissionExpensesModel{
    /**
     * Stays null until the first getInstance call and is assigned only while createLock_ is held.
     */
    private static ApartmentSalesCommissionExpensesModelSQL _instance = null;
    /**
     * Guards the one-time creation of _instance and is held only for that check and assignment.
     */
    private static final Lock createLock_ = new ReentrantLock();

    /**
     * Log4j logger named after the runtime class; each method's catch block logs the failure
     * through it, with the method name at the start of the message.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Double-checked creation: once the instance exists, calls return it without taking the lock.
     */
    public static ApartmentSalesCommissionExpensesModelSQL getInstance() throws IOException
    {
        // Fast path check done without the lock, so most calls after creation skip locking
        // entirely.
        if (_instance == null)
        {
            createLock_.lock();
            try
            {
                // Checked again under the lock because two threads can both see null above; only
                // the first to get the lock builds the instance.
                if (_instance == null)
                {
                    _instance = new ApartmentSalesCommissionExpensesModelSQL();
                }
            }
            finally
            {
                // Unlocking in finally keeps the lock from staying held if the constructor throws.
                createLock_.unlock();
            }
        }
        return _instance;
    }
    /**
     * Fills list with one page of summaries, ListApartmentSalesCommissionExpenses with the detail
     * rows of those summaries, and page with total pages and rows. Returns 1 when the batch
     * produced its first result set, otherwise -1. page_size and page_index must parse as
     * integers; a NumberFormatException is not caught here and reaches the caller.
     */
    @Override
    public int selectAllCommissionsPaidList(String company_id, String language_id, ApartmentSalesContract obj, Users users, ApartmentSalesCommissionExpensesSummary sum,
    String page_size, String page_index, List<ApartmentSalesCommissionExpensesSummary> list, List<ApartmentSalesCommissionExpenses> ListApartmentSalesCommissionExpenses, PagingInfo page)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 unless the whole read completes, and is reset to -1 in the SQLException
        // handler.
        int uid = -1;
        try
        {
            // language_id is placed inside quoted literals in both queries below, so its single
            // quotes are doubled first.
            language_id = escapeSqlLiteral(language_id);
            String sql = "";
            // tao condition
             String condition = "";
             // condition filters the detail rows inside the grouped subquery (aliases hh, c,
             // marketing, u), while condition1 filters after the join to the summary row (alias
             // temp); each must only name the aliases visible at its position.
             String condition1 = "";
             // Holds values in the exact order their ? marks appear in the SQL text: every
             // condition value before any condition1 value, because condition is placed ahead of
             // condition1 in both statements.
             ArrayList parameter = new ArrayList(); 		 
           
            // Row visibility by account type: types below 3 see everything, type 3 sees rows whose
            // contract user belongs to the same agent as the caller, type 4 sees rows where
            // hh.commission_id is the caller. For account type 3 the text reads "(3 < 3 or (3 = 3
            // and ...) or (3 = 4 and ...))", so only the middle branch can be true.
            if (users != null)
            {     condition +=  "  ( " + users.getAccountType() + " < 3 or \n  ( " + users.getAccountType() + " = 3 and u.agent_id = " +
             "(select top 1 agent_id from " + CommonService.getTableName(company_id, "users")+ " where users_id = " + users.getUsersId() + ")) or \n ( " + users.getAccountType() + " = 4 and hh.commission_id = ? )) \n "; 
             // Added for every user because the ? for the type-4 branch is in the text whatever
             // the account type; skipping it would shift every later parameter by one.
             parameter.add(users.getUsersId());      
            }         
            
            if (obj != null)
            {  
                // Each filter prefixes "and" only when condition already holds text, so the first
                // filter added starts the where clause without a leading "and".
                if (obj.getRoomId() > 0)
            {    
                condition += ((!condition.equals("")) ?" and c.room_id = ? " : " c.room_id = ?  ");
                condition += " \n ";
                parameter.add(obj.getRoomId());
            }
              if (obj.getApartmentSalesMarketingId() > 0)
            {    
                condition += ((!condition.equals("")) ?" and c.apartment_sales_marketing_id = ? " : " c.apartment_sales_marketing_id = ?  ");
                condition += " \n ";
                parameter.add(obj.getApartmentSalesMarketingId());
            }
           
            // "completed" keeps only completed contracts; any other non-empty value keeps every
            // contract whose status is not completed, so both branches bind the same literal with
            // a different operator.
            if (obj.getStatus() != null && !obj.getStatus().equals(""))
            {
                if(obj.getStatus().equals("completed")){
                    condition += ((!condition.equals("")) ?" and c.status = ? " : " c.status = ? ");
            condition += " \n ";
            parameter.add("completed"); 
                }else{               
                condition +=((!condition.equals("")) ?" and c.status <> ? " : " c.status <> ? ");
            condition += " \n ";
            parameter.add("completed");          
            }  
            }          
             
            // The value from getOwnerPermanentResidence is matched against c.owner_representative
            // as a substring, wrapped in % on both sides; e.g. "Ann" becomes "%Ann%".
            if (obj.getOwnerPermanentResidence() != null && !obj.getOwnerPermanentResidence().equals(""))
            {
                condition += ((!condition.equals("")) ?" and c.owner_representative like ? " : " c.owner_representative like ? ");
            condition += " \n ";
            parameter.add("%" + obj.getOwnerPermanentResidence() + "%");
            }
            // Effective-date bounds are inclusive on both ends and bound as the strings given, so
            // the database converts them for comparison with temp.effective_date.
            if (obj.getEffectiveDate()!= null && !obj.getEffectiveDate().equals(""))
            {
                condition1 += ((!condition1.equals("")) ?" and temp.effective_date >= ? " : " temp.effective_date >= ? ");
            condition1 += " \n ";
            parameter.add(obj.getEffectiveDate());
            }
            if (obj.getEffectiveDateTo()!= null && !obj.getEffectiveDateTo().equals(""))
            {
                condition1 += ((!condition1.equals("")) ?" and temp.effective_date <= ? " : " temp.effective_date <= ? ");
            condition1 += " \n ";
            parameter.add(obj.getEffectiveDateTo());
            }
            // Agent and creator filters test the summary row, so they go into condition1 rather
            // than condition.
            if (obj.getAgentId() > 0)
            {
                condition1 += ((!condition1.equals("")) ?" and temp.agent_id = ? " : " temp.agent_id = ?  ");
            condition1 += " \n ";
            parameter.add(obj.getAgentId());
            }
            // getCreatedById is compared with temp.commission_id, not with the summary's
            // created_by_id column.
            if (obj.getCreatedById() > 0)
            {
                condition1 += ((!condition1.equals("")) ?" and temp.commission_id = ? " : " temp.commission_id = ?  ");
            condition1 += " \n ";
            parameter.add(obj.getCreatedById());
            }     
        }
        // Code search is a substring match on the summary's commission code, and like condition1
        // it sits after the grouped subquery.
        if (sum != null)
            {      
                if (sum.getApartmentSalesCommissionCode() != null && !sum.getApartmentSalesCommissionCode().equals(""))
            {       
                condition1 += ((!condition1.equals("")) ?" and temp.apartment_sales_commission_code like ? " : " temp.apartment_sales_commission_code like ?  ");
            condition1 += " \n ";
            parameter.add("%" + sum.getApartmentSalesCommissionCode() + "%");
            }
            }
            // Collects the ids of the summaries on this page as a comma-separated list for the
            // follow-up detail query.
            String list_summary_id = "";
            // Row numbers from ROW_NUMBER start at 1; the page keeps stt strictly between Lower
            // and Upper. For page_index 2 and page_size 10, Lower is 10 and Upper is 21, so rows
            // 11 to 20 come back.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index)) * Integer.parseInt(page_size) + 1;

            // The batch runs two statements: the numbered page of summaries, found through detail
            // rows grouped by their summary id, then the total count over the same joins and
            // filters. total_pages is ceiling(rows / page_size), e.g. 25 rows with page_size 10
            // gives 3. SET NOCOUNT ON keeps row-count messages out of the result stream so the two
            // selects arrive as the first and second result sets. Ordering is agent name
            // ascending, then effective date newest first.
            sql = "SET NOCOUNT ON;\n" +            
            "select t.* \n"+
            " from ( \n   select \n" +
            "      ROW_NUMBER() OVER (ORDER BY a.agent_name asc,temp.effective_date desc ) as stt, \n" +
            "      temp.*, \n" +
            "      a.agent_name, \n" +
            "      isnull(paid_method.master_name,'') as payment_type_name, \n" +
            "      "  + CommonService.getTableName(company_id, "redNumberToText") + "(temp.commission_amount) as commission_amount_text \n" + 
            "  from \n" +
            "       (\n"+
            "\t\tselect hh.commission_expenses_id as commission_expenses_summary_id\n"+
            "\t\tfrom " + CommonService.getTableName(company_id, "apartment_sales_commission_expenses") + " hh\n"+
            "\t\tleft join " + CommonService.getTableName(company_id, "apartment_sales_contract") + " c on c.apartment_sales_contract_id = hh.apartment_sales_contract_id and c.room_id = hh.room_id\n"+
            "\t\tleft join " + CommonService.getTableName(company_id, "apartment_sales_marketing") + " as marketing on c.apartment_sales_marketing_id = marketing.apartment_sales_marketing_id \n"+
            "\t\tleft join " + CommonService.getTableName(company_id, "users") + " u on hh.[commission_id] = u.users_id \n " + 
            (condition.equals("") ? " " : "\t\twhere " + condition) +
            " \n \t\tgroup by hh.commission_expenses_id\n"+
            "\t    ) as contracts \n" +
            "      left join " + CommonService.getTableName(company_id, "apartment_sales_commission_expenses_summary") + " as temp on contracts.commission_expenses_summary_id = temp.commission_expenses_summary_id  \n" +
            "      left join " + CommonService.getTableName(company_id, "pms_payment_methods") + " as pms_methods on pms_methods.payment_method_id = temp.payment_type \n" +
            "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as paid_method on paid_method.[master_id] = pms_methods.auto_id and paid_method.master_table = 'pms_payment_methods' and paid_method.language_id = '" + language_id + "' \n" +
            "      left join " + CommonService.getTableName(company_id, "agents") + " a on a.agent_id = temp.agent_id \n" +
            "  "  + (condition1.equals("") ? "  " : "  where " + condition1) + " \n" +
            " ) as t \n" +
            "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n" +
            "  select ceiling(cast(count(contracts.commission_expenses_summary_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(contracts.commission_expenses_summary_id) as total_rows \n" +
            "  from \n"+
            "   (\n"+
            "\t\tselect hh.commission_expenses_id as commission_expenses_summary_id\n"+
            "\t\tfrom " + CommonService.getTableName(company_id, "apartment_sales_commission_expenses") + " hh\n"+
            "\t\tleft join " + CommonService.getTableName(company_id, "apartment_sales_contract") + " c on c.apartment_sales_contract_id = hh.apartment_sales_contract_id and c.room_id = hh.room_id\n"+
            "\t\tleft join " + CommonService.getTableName(company_id, "apartment_sales_marketing") + " as marketing on c.apartment_sales_marketing_id = marketing.apartment_sales_marketing_id \n"+
            "\t\tleft join " + CommonService.getTableName(company_id, "users") + " u on hh.[commission_id] = u.users_id \n "  + 
            (condition.equals("") ? " " : "\t\twhere " + condition) +
            " \n \t\tgroup by hh.commission_expenses_id\n"+
            "\t ) as contracts \n" +
            "  left join " + CommonService.getTableName(company_id, "apartment_sales_commission_expenses_summary") + " as temp on contracts.commission_expenses_summary_id = temp.commission_expenses_summary_id  \n" +
            "  " + (condition1.equals("") ? "  " : "  where " + condition1) + " \n ";
            
            // The connection comes from the factory keyed by company, matching the
            // company-specific table names in the text.
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // The parameter list is bound twice in a row because the page statement and the count
            // statement each repeat the same condition and condition1 placeholders; e.g. three
            // filters give six ? marks, numbered 1 to 6. Every value is bound as a string, ids
            // included.
            int count = 1;
            for (int i = 0; i < parameter.size(); i++)
            {
                cs.setString(count++, parameter.get(i).toString());
            } 
            for (int i = 0; i < parameter.size(); i++)
            {
                cs.setString(count++, parameter.get(i).toString());
            }
            // execute returns true when the first result is a result set, which SET NOCOUNT ON
            // makes the page select; false leaves uid at -1 without reading anything.
            boolean kq = cs.execute();
            if (kq == true)
            {
                rs = cs.getResultSet();
                // temp.* supplies the summary columns, while agent_name, payment_type_name and
                // commission_amount_text come from the outer select's joins and function call.
                while (rs.next())
                {
                    ApartmentSalesCommissionExpensesSummary apartmentsalescommissionexpensessummary = new ApartmentSalesCommissionExpensesSummary();  
                    long id =  rs.getLong("commission_expenses_summary_id");
                    apartmentsalescommissionexpensessummary.setCommissionExpensesSummaryId(id);
                    apartmentsalescommissionexpensessummary.setCommissionId(rs.getLong("commission_id"));
                    apartmentsalescommissionexpensessummary.setCommissionName(rs.getString("commission_name"));
                    apartmentsalescommissionexpensessummary.setEffectiveDate(rs.getString("effective_date"));
                    apartmentsalescommissionexpensessummary.setCommissionAmount(rs.getDouble("commission_amount"));                  
                    apartmentsalescommissionexpensessummary.setCommissionAmountText(rs.getString("commission_amount_text"));
                    apartmentsalescommissionexpensessummary.setReason(rs.getString("reason"));
                    apartmentsalescommissionexpensessummary.setPaymentType(rs.getString("payment_type"));
                    apartmentsalescommissionexpensessummary.setPaymentTypeName(rs.getString("payment_type_name"));
                    apartmentsalescommissionexpensessummary.setBankId(rs.getString("bank_id"));
                    apartmentsalescommissionexpensessummary.setBankName(rs.getString("bank_name")); 
                    apartmentsalescommissionexpensessummary.setPartnerId(rs.getLong("partner_id"));
                    apartmentsalescommissionexpensessummary.setPartnerName(rs.getString("partner_name"));
                    apartmentsalescommissionexpensessummary.setReceivedByName(rs.getString("received_by_name"));
                    apartmentsalescommissionexpensessummary.setAgentId(rs.getLong("agent_id"));
                    apartmentsalescommissionexpensessummary.setAgentName(rs.getString("agent_name"));
                    apartmentsalescommissionexpensessummary.setRoomId(rs.getLong("room_id"));
                    apartmentsalescommissionexpensessummary.setApartmentSalesDepositId(rs.getLong("apartment_sales_deposit_id"));
                    apartmentsalescommissionexpensessummary.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                    apartmentsalescommissionexpensessummary.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                    apartmentsalescommissionexpensessummary.setApartmentSalesCommissionCode(rs.getString("apartment_sales_commission_code"));        
                    list.add(apartmentsalescommissionexpensessummary);
                    // Builds "12,15,20" style text from the ids in page order; ids come from
                    // getLong, so the text holds only digits and commas.
                    if (list_summary_id.equals(""))
                    {
                        list_summary_id = String.valueOf(id);
                    }
                    else
                    {
                        list_summary_id += "," + String.valueOf(id);
                    }
                }
                // Moves to the count statement's result set; if none follows, page is left as it
                // was.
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
                //lay thong tin chi tiet phan ve chi 
                if(!list_summary_id.equals("")){
                    // Runs only when the page returned at least one summary. The ids are passed as
                    // text to the integer_split_table function to keep detail rows whose summary
                    // is on this page; room, room type, block and floor names fall back through
                    // isnull to the base names. Rows are ordered by room type name, room name,
                    // then effective date, and carry their summary id as commission_expenses_id so
                    // callers can regroup them.
                    sql = "SET NOCOUNT ON;\n select \n" +
                        "      stt.[commission_expenses_summary_id] as commission_expenses_id \n"+
                        "      ,temp.apartment_sales_commission_expenses_id\n"+
                        "     ,temp.apartment_sales_commission_id\n"+
                        "     ,temp.apartment_sales_contract_id"+
                        "     ,temp.room_id "+
                        "     ,isnull(rm.master_name,'') " +
                        " as room_name  \n"+
                        "     ,r.room_type_id "+
                        "     ,isnull(rt.master_name,'') " +
                        " as room_type_name  \n"+
                        "     ,isnull(b1.master_name,b.name) as block_name \n"+
                        "     ,isnull(f1.master_name,f.name) as floor_name \n"+
                        "     ,rtype1.color as room_type_color \n"+ 
                        "      ,temp.[effective_date]\n"+
                        "     ,temp.acreage \n"+
                        "      ,temp.price_per_m2 \n"+
                        "      ,temp.total_amount_after_discount \n"+
                        "      ,temp.[commission_type]\n"+
                        "     ,temp.[commission_value]\n"+
                        "     ,temp.[commission_amount]\n"+
                        "     ,temp.[commission_id]\n"+
                        "     ,temp.[commission_name]\n"+
                        "     ,temp.agent_id \n"+
                        "      ,a.agent_name \n"+
                        "      ,temp.[remark]\n"+
                        "     ,temp.[created_by]\n"+
                        "     ,temp.[created_by_name]\n"+
                        "     ,temp.[created_date]\n" +  
                        "    \n"+
                        "from \n"+
                        "     " + CommonService.getTableName(company_id, "apartment_sales_commission_expenses") + " as temp\n"+
                        "     left join " + CommonService.getTableName(company_id, "agents") + " a on a.agent_id = temp.agent_id \n"+
                        
                        "      left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = temp.room_id\n"+
                        "     left join " + CommonService.getTableName(company_id, "room_types") + " rtype1 on rtype1.room_type_id = r.room_type_id\n"+
                        "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rm on rm.master_id = r.room_id      and rm.master_table = 'rooms'       and rm.language_id = '"+ language_id + "'\n"+
                        "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types'  and rt.language_id = '"+ language_id + "'\n"+
                        "     left join " + CommonService.getTableName(company_id, "locations") + " f on f.location_id = r.location_id\n"+
                        "     left join " + CommonService.getTableName(company_id, "locations") + " b on b.location_id = f.parent_id\n"+
                        "     left join " + CommonService.getTableName(company_id, "locations") + " p on p.location_id = b.parent_id\n"+
                        "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  f1 on f1.master_id = f.location_id and f1.master_table = 'locations' and f1.language_id = '" + language_id + "'\n"+
                        "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  b1 on b1.master_id = b.location_id and b1.master_table = 'locations' and b1.language_id = '" + language_id + "'\n"+
                        "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  p1 on p1.master_id = p.location_id and p1.master_table = 'locations' and p1.language_id = '" + language_id + "'\n"+
                        "     left join " + CommonService.getTableName(company_id, "apartment_sales_commission_expenses_summary") + " as stt on stt.commission_expenses_summary_id = temp.commission_expenses_id \n"+                      
                        " where \n"+
                        "      stt.commission_expenses_summary_id in ( select value from " + CommonService.getTableName(company_id, "integer_split_table") +"('" + list_summary_id +"',',' ))"+
                        " \n"+
                        " order by \n"+
                        "      isnull(rt.master_name,''), \n"+
                        "      isnull(rm.master_name,''), \n"+
                        "      temp.[effective_date] \n"+
                        "  ";
                    // The first statement and its result set are closed before a new statement is
                    // prepared on the same connection, so only one statement is open at a time.
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    cs = connection.prepareStatement(sql);
                    rs = cs.executeQuery();
                    // Detail rows are appended to the caller's list; it is not cleared first.
                    while (rs.next())
                    {
                        ApartmentSalesCommissionExpenses apartmentsalescommissionexpenses = new ApartmentSalesCommissionExpenses();
                        apartmentsalescommissionexpenses.setApartmentSalesCommissionExpensesId(rs.getLong("apartment_sales_commission_expenses_id"));
                        apartmentsalescommissionexpenses.setApartmentSalesCommissionId(rs.getLong("apartment_sales_commission_id"));
                        apartmentsalescommissionexpenses.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                        apartmentsalescommissionexpenses.setRoomId(rs.getLong("room_id"));
                        apartmentsalescommissionexpenses.setRoomName(rs.getString("room_name"));
                        apartmentsalescommissionexpenses.setBlockName(rs.getString("block_name"));
                        apartmentsalescommissionexpenses.setFloorName(rs.getString("floor_name")); 
                        apartmentsalescommissionexpenses.setRoomTypeName(rs.getString("room_type_name"));
                        apartmentsalescommissionexpenses.setRoomTypeColor(rs.getString("room_type_color"));
                        apartmentsalescommissionexpenses.setEffectiveDate(rs.getString("effective_date"));
                        apartmentsalescommissionexpenses.setCommissionId(rs.getLong("commission_id"));
                        apartmentsalescommissionexpenses.setCommissionName(rs.getString("commission_name"));
                        apartmentsalescommissionexpenses.setCommissionType(rs.getString("commission_type"));
                        apartmentsalescommissionexpenses.setCommissionValue(rs.getDouble("commission_value"));
                        apartmentsalescommissionexpenses.setCommissionAmount(rs.getDouble("commission_amount"));
                        apartmentsalescommissionexpenses.setRemark(rs.getString("remark"));
                        apartmentsalescommissionexpenses.setCommissionExpensesId(rs.getLong("commission_expenses_id"));
                        apartmentsalescommissionexpenses.setAgentId(rs.getLong("agent_id"));
                        apartmentsalescommissionexpenses.setAgentName(rs.getString("agent_name"));
                        apartmentsalescommissionexpenses.setAcreage(rs.getDouble("acreage"));
                        apartmentsalescommissionexpenses.setPricePerM2(rs.getDouble("price_per_m2"));;
                        apartmentsalescommissionexpenses.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                        ListApartmentSalesCommissionExpenses.add(apartmentsalescommissionexpenses);
                    }
                }
                // Set only after the page, count and detail reads finish; an SQLException anywhere
                // above skips it.
                uid = 1;
            }
        }
        catch (SQLException ex)
        {
            // Only SQLException is handled; other runtime exceptions leave through the finally
            // block to the caller.
            uid = -1;
            logger.error("ApartmentSalesCommissionExpensesModelSQL.selectAllCommissionsPaidList : " + ex.getMessage(), ex);
        }
        finally
        {  
            // Closes whichever result set and statement are current plus the connection, whether
            // or not the read succeeded.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Same paging scheme as selectAllCommissionsPaidList but over detail rows directly, without
     * grouping by summary; the page is written as JSON into list1 and totals into page. Returns 1
     * when the batch yielded its first result set, otherwise -1.
     */
    @Override
    public int selectAllCommissionsPaidDetailList(String company_id, String language_id, ApartmentSalesContract obj, Users users, ApartmentSalesCommissionExpenses sum,
            String page_size, String page_index, StringBuilder list1, PagingInfo page)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            // Doubled quotes let language_id sit inside the quoted literals of the room and room
            // type name joins.
            language_id = escapeSqlLiteral(language_id);
            String sql = "";
            // tao condition
             String condition = "";
             // Every filter here goes into one condition string, so the values stay in the order
             // their ? marks appear.
             ArrayList parameter = new ArrayList(); 		 
           
            // Same account-type rules as the summary search, but tested on the detail row's
            // ex.agent_id and ex.commission_id; the user id is added even when the type-4 branch
            // cannot match, because its ? is always present.
            if (users!= null)
                {     condition +=  "  ( " + users.getAccountType() + " < 3 or \n  ( " + users.getAccountType() + " = 3 and ex.agent_id = " +
                "(select top 1 agent_id from " + CommonService.getTableName(company_id, "users")+ " where users_id = " + users.getUsersId() + ")) or \n ( " + users.getAccountType() + " = 4 and ex.commission_id = ? )) \n "; 
                    parameter.add(users.getUsersId());      
                } 
            
            if (obj != null)
            {  
                if (obj.getRoomId() > 0)
            {    
                // Each clause here ends with its own newline, so the ternary only decides whether
                // "and" comes first.
                condition += ((!condition.equals("")) ?" and c.room_id = ? \n " : " c.room_id = ? \n ");               
                parameter.add(obj.getRoomId());
            }
              if (obj.getApartmentSalesMarketingId() > 0)
            {    
                condition += ((!condition.equals("")) ?" and c.apartment_sales_marketing_id = ? \n " : " c.apartment_sales_marketing_id = ? \n  ");              
                parameter.add(obj.getApartmentSalesMarketingId());
            }
           
            // Unlike the summary search, this one reads getOwnerRepresentative and matches it
            // against c.owner_representative as a %value% substring.
            if (obj.getOwnerRepresentative() != null && !obj.getOwnerRepresentative().equals(""))
            {
                condition += ((!condition.equals("")) ?" and c.owner_representative like ? \n  " : " c.owner_representative like ? \n ");              
                parameter.add("%" + obj.getOwnerRepresentative() + "%");
            }
            // Date bounds test the detail row's own effective_date and include both ends.
            if (obj.getEffectiveDate()!= null && !obj.getEffectiveDate().equals(""))
            {
                condition += ((!condition.equals("")) ?" and ex.effective_date >= ? \n " : " ex.effective_date >= ? \n ");             
                parameter.add(obj.getEffectiveDate());
            }
            if (obj.getEffectiveDateTo()!= null && !obj.getEffectiveDateTo().equals(""))
            {
                // No newline follows this clause, but the next fragment starts with a space, so
                // tokens stay apart.
                condition += ((!condition.equals("")) ?" and ex.effective_date <= ? " : " ex.effective_date <= ? ");
                parameter.add(obj.getEffectiveDateTo());
            }
            if (obj.getAgentId() > 0)
            {
                condition += ((!condition.equals("")) ?" and ex.agent_id = ? " : " ex.agent_id = ?  ");
            parameter.add(obj.getAgentId());
            }    
        }
        // Code search applies to the code stored on each detail row, which insert copies from the
        // summary.
        if (sum != null)
            {      
                if (sum.getApartmentSalesCommissionCode() != null && !sum.getApartmentSalesCommissionCode().equals(""))
            {       
                condition += ((!condition.equals("")) ?" and ex.apartment_sales_commission_code like ? " : " ex.apartment_sales_commission_code like ?  ");
            condition += " \n ";
            parameter.add("%" + sum.getApartmentSalesCommissionCode() + "%");
            }
            }
            // Same window arithmetic as the summary search: page_index 3 with page_size 20 gives
            // Lower 40 and Upper 61, so rows 41 to 60.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index)) * Integer.parseInt(page_size) + 1;

            // Both statements share the same joins and where text, so they match the same rows.
            // The count is count(ex.room_id), which counts only rows with a non-null room_id.
            // contract_no falls back to the deposit's receipt code and then to an empty string
            // when the detail row has no contract.
            sql = "SET NOCOUNT ON;\n" +            
            "  select t.* \n"+
            "  from ( \n" +
            "  SELECT  \t\n     ROW_NUMBER() OVER (ORDER BY a.agent_name asc, ex.effective_date desc  ) as stt \n" +
            "      ,ex.[room_id]\n" +
            "     ,rm.master_name as room_name\n" +
            "     ,r.[room_type_id]\n" +
            "     ,rt.master_name as room_type_name\n" +
            "     ,isnull(m.[subject],'') as [apartment_sales_marketing_name]\n" +
            "     ,isnull(isnull(c.contract_no,d.receipt_payment_code),'') as contract_no\n" +
            "     ,ex.[apartment_sales_commission_code]\n" +
            "     ,ex.[effective_date]\n" +
            "     ,ex.[acreage]\n" +
            "     ,ex.[price_per_m2]\n"+
            "     ,ex.[total_amount_after_discount]\n" + 
            "     ,ex.[commission_type]\n" +
            "     ,ex.[commission_value]\n" +
            "     ,ex.[commission_amount]\n" +
            "     ,ex.commission_name\n" +
            "     ,ex.[agent_id]\n" +
            "     ,a.agent_name\t\n" +
            "     ,ex.[remark]\n" +
            "     ,ex.[created_by]\n" +
            "     ,ex.[created_by_name]\n" +
            "     ,ex.[created_date]\n" +
                "     ,ex.[apartment_sales_marketing_id]\n" +
                "     ,ex.[apartment_sales_deposit_id]\n" +
                "     ,ex.[apartment_sales_contract_id]\n" +
            " FROM  \n" +
            "\t" + CommonService.getTableName(company_id, "apartment_sales_commission_expenses") + " ex\n" +
            "     left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = ex.room_id\n"+
            "     left join " + CommonService.getTableName(company_id, "agents") + " a on a.agent_id = ex.agent_id\n"+
            "     left join " + CommonService.getTableName(company_id, "apartment_sales_contract") + " c on ex.[apartment_sales_contract_id] = c.[apartment_sales_contract_id] \n" +
            "     left join " + CommonService.getTableName(company_id, "apartment_sales_deposit") + " d on ex.[apartment_sales_deposit_id] = d.[apartment_sales_deposit_id] \n" +
            "     left join " + CommonService.getTableName(company_id, "apartment_sales_marketing") + " m on m.[apartment_sales_marketing_id] = ex.[apartment_sales_marketing_id] \n" +
            "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rm on rm.master_id = ex.room_id and rm.master_table = 'rooms' and rm.language_id = '" + language_id + "' \n" +
            "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + language_id + "' \n" +
            " "+ (condition.equals("") ? "  " : " where " + condition) + " \n" +
            "  ) as t \n" +
            "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n" +
            "  select ceiling(cast(count(ex.room_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(ex.room_id) as total_rows \n" +
            "  from \n "+
            "\t" + CommonService.getTableName(company_id, "apartment_sales_commission_expenses") + " ex\n" +
            "     left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = ex.room_id\n"+
            "     left join " + CommonService.getTableName(company_id, "agents") + " a on a.agent_id = ex.agent_id\n"+
            "     left join " + CommonService.getTableName(company_id, "apartment_sales_contract") + " c on ex.[apartment_sales_contract_id] = c.[apartment_sales_contract_id]\n" +
            "     left join " + CommonService.getTableName(company_id, "apartment_sales_deposit") + " d on ex.[apartment_sales_deposit_id] = d.[apartment_sales_deposit_id]\n" +
            "     left join " + CommonService.getTableName(company_id, "apartment_sales_marketing") + " m on m.[apartment_sales_marketing_id] = ex.[apartment_sales_marketing_id]\n " +
            (condition.equals("") ? "  " : " where " + condition) + " \n "  ;
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            // Bound twice for the same reason as in the summary search: the page and count
            // statements each carry the full condition.
            for (int i = 0; i < parameter.size(); i++)
            {
                cs.setString(count++, parameter.get(i).toString());
            } 
            for (int i = 0; i < parameter.size(); i++)
            {
                cs.setString(count++, parameter.get(i).toString());
            }
            boolean kq = cs.execute();
            if (kq == true)
            {
                rs = cs.getResultSet();
                // JsonParserUtil.resultSet2Json turns the page's rows into JSON text that is
                // appended to list1; anything already in the builder stays in front of it.
                if (rs != null)
                {
                    list1.append(JsonParserUtil.resultSet2Json(rs));
                }
                // The second result set holds the count row; without it page keeps its earlier
                // values.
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
                // Reached only when the first result set existed and no SQLException came up.
                uid = 1;
            }
        }
        catch (SQLException ex)
        {
            uid = -1;
            logger.error("ApartmentSalesCommissionExpensesModelSQL.selectAllCommissionsPaidDetailList : " + ex.getMessage(), ex);
        }
        finally
        {  
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    //getCommisionCode
    public String getCommisionCode(String company_id, Date date)
    {
        try
        {
             // SQLCommon builds the next code for the summary table's
             // apartment_sales_commission_code column using prefix "CM", the effective_date
             // column, the given date and 4.
             String invoice_code =  SQLCommon.getInstance().getCreatedId(company_id, "apartment_sales_commission_expenses_summary",
                    "apartment_sales_commission_code", "effective_date", "CM", date, 4);
            return invoice_code;
        }
        catch (Exception exe)
        {
            logger.error("ApartmentSalesCommissionExpensesModelSQL.getCommisionCode : " + exe.getMessage(), exe);
            // Any exception yields an empty string, which insert treats as a signal to write
            // nothing.
            return "";
        }
    }
    /**
     * Writes one summary and its detail rows, returning the new summary id, or -1 if the code
     * could not be generated, the summary insert returned no row, or an SQLException came up. On
     * success obj gains its code, id and amount text, and each detail item its computed amount and
     * new id.
     */
    @Override
    public long insert(String company_id, ApartmentSalesCommissionExpensesSummary obj)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays empty if code generation fails, which stops the insert before any connection is
        // opened.
        String invoice_code = "";
        long uid = -1;
        try
        {
            String sql = "";
            // The parsed effective date is used only for code generation; the columns themselves
            // receive the original string from obj.
            Date date = CommonService.getEffectiveDate(obj.getEffectiveDate());
            // One timestamp string shared by every detail row's created_date in this call.
            String current_date = CommonService.getCurrentDate();
            //insert apartment_sales_commission_expenses_summary
            sql = "SET NOCOUNT ON;  \n" +
                "  insert into " + CommonService.getTableName(company_id, "apartment_sales_commission_expenses_summary") + "(" + " \n" +
                " [commission_id] \n" +
                " ,[commission_name] \n" +
                " ,[effective_date] \n" +
                " ,[commission_amount] \n" +
                " ,[reason] \n" +
                " ,[payment_type] \n" +
                " ,[bank_id] \n" +
                " ,[bank_name] \n" +
                " ,[partner_id] \n" +
                " ,[partner_name] \n" +
                " ,[received_by_name] \n" +
                " ,[created_by_id] \n" +
                " ,[created_by_name] \n" +
                " ,agent_id \n" +
                " ,room_id \n" +
                " ,apartment_sales_deposit_id \n" +
                " ,apartment_sales_marketing_id \n" +
                " ,apartment_sales_contract_id \n" +
                " ,apartment_sales_commission_code \n " +
                " ) " + " \n" +
                "  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); \n " +
                " SELECT SCOPE_IDENTITY() as result,"+ CommonService.getTableName(company_id, "redNumberToText") + "(?) as commission_amount_text ; \n ";
            //generate the commission code
            invoice_code = getCommisionCode(company_id, date);
            // The code is generated before any write, and an empty or null result skips the whole
            // insert, leaving uid at -1. The summary statement has 19 column placeholders plus a
            // 20th passed to redNumberToText, and its trailing select returns SCOPE_IDENTITY for
            // the new row together with the amount rendered as text.
            if(invoice_code!=null && !invoice_code.equals("")){
            // The code is stored on obj here, so it is bound into the summary row and copied onto
            // every detail row below.
            obj.setApartmentSalesCommissionCode(invoice_code);
            // One connection serves both the summary insert and every detail insert in this call.
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            // Bind calls must follow the column list order exactly; moving a column in the SQL
            // without moving its setter puts values in the wrong columns.
            cs.setLong(count++, obj.getCommissionId());
            cs.setString(count++, obj.getCommissionName());
            cs.setString(count++, obj.getEffectiveDate());
            cs.setDouble(count++, obj.getCommissionAmount());
            cs.setString(count++, obj.getReason());
            cs.setString(count++, obj.getPaymentType());
            cs.setString(count++, obj.getBankId()); 
            cs.setString(count++, obj.getBankName());            
            cs.setLong(count++, obj.getPartnerId());
            cs.setString(count++, obj.getPartnerName());
            cs.setString(count++, obj.getReceivedByName());
            cs.setLong(count++, obj.getCreatedById());
            cs.setString(count++, obj.getCreatedByName());  
            cs.setLong(count++, obj.getAgentId());
            cs.setLong(count++, obj.getRoomId());
            cs.setLong(count++, obj.getApartmentSalesDepositId());
            cs.setLong(count++, obj.getApartmentSalesMarketingId());
            cs.setLong(count++, obj.getApartmentSalesContractId());
            cs.setString(count++, obj.getApartmentSalesCommissionCode());
            // The amount is bound again for the redNumberToText call in the trailing select,
            // separate from the column value.
            cs.setDouble(count++, obj.getCommissionAmount());
            // With SET NOCOUNT ON the insert sends no row count, so executeQuery gets the select
            // holding the new id as its result.
            rs = cs.executeQuery();
            if (rs!= null && rs.next())
            {
                // SCOPE_IDENTITY yields the identity created in this batch's scope; getLong turns
                // its numeric value into the summary id.
                uid = rs.getLong(1);
                obj.setCommissionExpensesSummaryId(uid);
                obj.setCommissionAmountText(rs.getString(2));
                                
                //insert commission expenses list
                if (obj.getApartmentSalesCommissionExpensesList() != null && obj.getApartmentSalesCommissionExpensesList().size() > 0)
                {
                    // Each detail row takes 21 values, 10 + 10 + 1 placeholders, and its trailing
                    // select returns that row's new identity.
                    sql = " SET NOCOUNT ON;  \n" + " insert into " + CommonService.getTableName(company_id, "apartment_sales_commission_expenses") + "(" + " \n" +
                    "  apartment_sales_commission_id, \n" +
                    "  apartment_sales_deposit_id, \n" +
                    "  apartment_sales_marketing_id, \n" +
                    "  apartment_sales_contract_id, \n" +
                    "  apartment_sales_commission_code,\n" +
                    "  room_id, \n" +
                    "  effective_date,\n" +
                    "   commission_id, \n" +
                    "  commission_name,\n" +
                    "  commission_type, \n" +
                    "  acreage, \n" +
                    "  price_per_m2,\n" +
                    "   total_amount_after_discount, \n" +
                    "  commission_value, \n" +
                    "  commission_amount, \n" +
                    "  remark, \n" +
                    "  created_by, \n" +
                    "  created_by_name, \n" +
                    "  created_date, \n" +
                     "  commission_expenses_id,\n" +
                    "   agent_id ) \n" +
                    "  values ( ?,?,?,?,?,?,?,?,?,?, \n" +
                    "  " +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "\n" +
                   "  ?) \n" +
                    "  SELECT SCOPE_IDENTITY() as result ; \n ";                
                    // The summary statement and its result set are closed before the detail
                    // statement is prepared on the same connection.
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    // One prepared statement is reused for every item, with all parameters set
                    // again on each pass.
                    cs = connection.prepareStatement(sql);
                    for (int i = 0; i < obj.getApartmentSalesCommissionExpensesList().size(); i++)
                    {
                        ApartmentSalesCommissionExpenses expenses = obj.getApartmentSalesCommissionExpensesList().get(i);
                        double amount = 0;
                        // A "by_percent" item pays total_amount_after_discount times
                        // commission_value over 100, e.g. 2,000,000,000 at 1.5 gives 30,000,000;
                        // any other type, including null, pays commission_value as a fixed amount.
                        // The result overwrites whatever amount the item held.
                        if(expenses.getCommissionType() !=null && expenses.getCommissionType().equals("by_percent")){
                            amount = expenses.getTotalAmountAfterDiscount() * expenses.getCommissionValue() / 100;
                        }else{
                            amount = expenses.getCommissionValue();
                        }
                        expenses.setCommissionAmount(amount);
                        obj.getApartmentSalesCommissionExpensesList().get(i).setCommissionAmount(amount);        
                         count = 1;                 
                        // apartment_sales_commission_id is written as 0 for every detail row
                        // inserted here.
                        cs.setLong(count++, 0);
                        cs.setLong(count++, expenses.getApartmentSalesDepositId());
                        cs.setLong(count++, expenses.getApartmentSalesMarketingId());
                        cs.setLong(count++, expenses.getApartmentSalesContractId());
                        // Effective date, commission payee, reason and creator come from the
                        // summary, so every detail row of one payout shares them; the room,
                        // contract and amounts come from the item.
                        cs.setString(count++,obj.getApartmentSalesCommissionCode());
                        cs.setLong(count++, expenses.getRoomId());
                        cs.setString(count++, obj.getEffectiveDate());
                        cs.setLong(count++, obj.getCommissionId());                        
                        cs.setString(count++, obj.getCommissionName());                        
                        cs.setString(count++, expenses.getCommissionType());
                        cs.setDouble(count++, expenses.getAcreage());
                        cs.setDouble(count++, expenses.getPricePerM2());
                        cs.setDouble(count++, expenses.getTotalAmountAfterDiscount());  
                        cs.setDouble(count++, expenses.getCommissionValue());
                        cs.setDouble(count++, expenses.getCommissionAmount());
                        cs.setString(count++, obj.getReason());
                        cs.setLong(count++, obj.getCreatedById());
                        cs.setString(count++, obj.getCreatedByName());
                        cs.setString(count++, current_date);                        
                        // The new summary id goes into commission_expenses_id, the link that
                        // deleteByID, selectByID and the searches use to find these rows.
                        cs.setLong(count++, uid);
                        cs.setLong(count++, obj.getAgentId());        
                        rs = cs.executeQuery();
                        // Each item's new identity is written back onto the same list entry, so
                        // the caller's list ends up with ids.
                        if (rs.next())
                        {
                            long id = rs.getLong(1);
                            obj.getApartmentSalesCommissionExpensesList().get(i).setApartmentSalesCommissionExpensesId(id);
                        }
                    }
                }
                // end insert                
            }
            }
        }
        catch (SQLException ex)
        {
            // An SQLException in the summary or any detail insert makes the result -1.
            logger.error("ApartmentSalesCommissionExpensesModelSQL.insert  : " + ex.getMessage(), ex);
            uid = -1;
            // Removes the summary with the id held in obj and its detail rows through a separate
            // connection; the summary insert set that id when it succeeded, so detail rows written
            // before the failure are deleted with it.
            this.deleteByID(company_id, String.valueOf(obj.getCommissionExpensesSummaryId()));
        }
        finally
        {
            //dong ket noi
            SQLConnFactory.safeClose(rs);
            // The insert's own resources are closed here, after the cleanup delete has already run
            // on its own connection.
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites all 19 summary fields by commission_expenses_summary_id and refreshes obj's
     * amount text; detail rows are left unchanged. Returns 1 when the batch ran, -1 on
     * SQLException.
     */
    @Override
    public long updateByID(String company_id, ApartmentSalesCommissionExpensesSummary obj)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try
        {
            // The trailing select returns 1 whether or not the where clause matched a row, so the
            // result shows the batch ran, not that a row changed.
            String sql = "SET NOCOUNT ON ; \n" +
                " update " + CommonService.getTableName(company_id, "apartment_sales_commission_expenses_summary") + " \n" + " set \n" +
                " [commission_id] = ? \n" +
                " ,[commission_name] = ? \n" +
                " ,[effective_date] = ? \n" +
                " ,[commission_amount] = ? \n" +
                " ,[reason] = ? \n" +
                " ,[payment_type] = ? \n" +
                " ,[bank_id] = ? \n" +
                " ,[bank_name] = ? \n" +
                " ,[partner_id] = ? \n" +
                " ,[partner_name] = ? \n" +
                " ,[received_by_name] = ? \n" +
                " ,[created_by_id] = ? \n" +
                " ,[created_by_name] = ? \n" +
                " ,agent_id = ? \n" +
                " ,room_id = ? \n" +
                " ,apartment_sales_deposit_id = ? \n" +
                " ,apartment_sales_marketing_id = ? \n" +
                " ,apartment_sales_contract_id = ? \n" +
                " ,apartment_sales_commission_code = ? \n" +
                " where commission_expenses_summary_id = ? ; \n"+
                " SELECT 1 as result,"+ CommonService.getTableName(company_id, "redNumberToText") + "(?) as commission_amount_text ; \n";
                
            // A fresh connection per call, closed in finally.
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            cs.setLong(count++, obj.getCommissionId());
            cs.setString(count++, obj.getCommissionName());
            cs.setString(count++, obj.getEffectiveDate());
            cs.setDouble(count++, obj.getCommissionAmount());
            cs.setString(count++, obj.getReason());
            cs.setString(count++, obj.getPaymentType());
            cs.setString(count++, obj.getBankId()); 
            cs.setString(count++, obj.getBankName());            
            cs.setLong(count++, obj.getPartnerId());
            cs.setString(count++, obj.getPartnerName());
            cs.setString(count++, obj.getReceivedByName());
            cs.setLong(count++, obj.getCreatedById());
            cs.setString(count++, obj.getCreatedByName());  
            cs.setLong(count++, obj.getAgentId());
            cs.setLong(count++, obj.getRoomId());
            cs.setLong(count++, obj.getApartmentSalesDepositId());
            cs.setLong(count++, obj.getApartmentSalesMarketingId());
            cs.setLong(count++, obj.getApartmentSalesContractId());
            cs.setString(count++, obj.getApartmentSalesCommissionCode());

            // The id for the where clause is bound before the amount, matching placeholder order:
            // 19 set values, the id, then the redNumberToText argument.
            cs.setLong(count++, obj.getCommissionExpensesSummaryId());
            cs.setDouble(count++, obj.getCommissionAmount());
            rs = cs.executeQuery();
            // Reads the constant 1 and the amount text from the trailing select.
            if (rs.next())
            {
                uid = rs.getLong(1);
                obj.setCommissionAmountText(rs.getString(2));
            }
        }
        catch (SQLException ex)
        {
            // uid stays -1 here; nothing written by a partly run batch is undone.
            logger.error("ApartmentSalesCommissionExpensesModelSQL.updateByID : " + ex.getMessage(), ex);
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
     * Deletes the detail rows linked to one summary and then the summary itself in one batch;
     * returns 1 when the batch completes, -1 on SQLException. The id arrives as text and is bound
     * as a string.
     */
    @Override
    public int deleteByID(String company_id, String commission_expenses_summary_id){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
           connection = SQLConnFactory.getConnection(company_id);
           // Detail rows are deleted before the summary so no detail row remains pointing at a
           // removed summary id; the trailing select supplies the status value.
           cs = connection.prepareStatement("SET NOCOUNT ON; delete "+ CommonService.getTableName(company_id, "apartment_sales_commission_expenses")+
            " where [commission_expenses_id] = ? ; \n delete "+ CommonService.getTableName(company_id, "apartment_sales_commission_expenses_summary") +
            " where [commission_expenses_summary_id] = ? ; \n SELECT 1 as result; \n ");
          // The same id fills both placeholders: commission_expenses_id on the detail table and
          // commission_expenses_summary_id on the summary table.
          cs.setString(1, commission_expenses_summary_id);
          cs.setString(2, commission_expenses_summary_id);
          rs = cs.executeQuery();
          // The constant 1 from the trailing select becomes the return value; it is returned even
          // if no rows matched the id.
          if(rs.next()){
              uid = rs.getInt(1);
          }      
        }catch(SQLException ex){
                // Only logged; the caller sees -1, and insert's cleanup call ignores this value.
                logger.error("ApartmentSalesCommissionExpensesModelSQL.deleteByID : " + ex.getMessage(), ex);
          }finally{
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
        return uid;
    }

    /**
     * Loads one summary into obj and replaces obj's detail list with the rows linked to it;
     * returns 1 when the batch's first result set was read, otherwise -1.
     */
    @Override
    public int selectByID(String company_id, String language_id, String commission_expenses_summary_id, ApartmentSalesCommissionExpensesSummary obj)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try
        {
            // Doubled quotes let language_id sit in the literals of every translation join in the
            // detail statement.
            language_id = escapeSqlLiteral(language_id);
            // A new list is built here and set onto obj, so any detail list obj held before is
            // discarded.
            List<ApartmentSalesCommissionExpenses> ListApartmentSalesCommissionExpenses = new ArrayList<>();

            // Two statements in one batch, both keyed by the same summary id: the summary with
            // agent name and amount text, then its detail rows. Each translated name falls back
            // through isnull to the base name in rooms, locations or room_types, and detail rows
            // are ordered by block, floor, room type and room name.
            String sql = " SET NOCOUNT ON; \n" +
            "  select \n" +
            "      temp.*, \n" +
            "      a.agent_name, \n" +
            "      "+ CommonService.getTableName(company_id, "redNumberToText") + "(temp.commission_amount) as commission_amount_text \n" +           
            "  from \n" +
            "      " + CommonService.getTableName(company_id, "apartment_sales_commission_expenses_summary") + " as temp \n" +
            "      left join " + CommonService.getTableName(company_id, "agents") + " a on a.agent_id = temp.agent_id \n" +
            "  where " +
            "     "+ " temp.commission_expenses_summary_id =  ? \n" +
            "  order by" +
            "     "+ " temp.commission_expenses_summary_id desc ; \n" +
            " select \n" +
            "      temp.[commission_expenses_id] as commission_expenses_id \n"+
            "     ,temp.apartment_sales_commission_expenses_id \n"+
            "     ,temp.apartment_sales_commission_id \n"+
            "    ,temp.apartment_sales_contract_id \n"+
            "     ,isnull(b1.master_name,b.name) as block_name \n" +
            "     ,isnull(f1.master_name,f.name) as floor_name \n" +
            "     ,isnull(rtype2.master_name,rtype1.name) as room_type_name \n" +
            "     ,rtype1.color as room_type_color \n"+
            "     ,temp.room_id \n"+
            "     ,isnull(m.master_name,r.name) " +
            " as room_name  \n"+
            "     ,temp.[effective_date] \n"+
            "     ,temp.[commission_id] \n"+
            "     ,temp.[commission_name] \n"+
            "     ,temp.[commission_type] \n"+
            "     ,temp.[commission_value] \n"+
            "     ,temp.[commission_amount] \n"+
            "     ,temp.[remark] \n"+
            "     ,temp.[created_by] \n"+
            "     ,temp.[created_by_name] \n"+
            "     ,temp.[created_date] \n" +
            "     ,temp.agent_id \n"+
            "     ,a.agent_name  \n" +
            "     ,temp.acreage \n"+
            "     ,temp.price_per_m2 \n"+
            "     ,temp.total_amount_after_discount \n" +
            "     \n"+
            " from " +
            "     " + CommonService.getTableName(company_id, "apartment_sales_commission_expenses") + " as temp \n" +
            "      left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = temp.room_id \n"+
            "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " m on temp.room_id = m.master_id and m.master_table = 'rooms' and m.language_id = '" + language_id + "' \n" +
            "     left join " + CommonService.getTableName(company_id, "locations") + " f on f.location_id = r.location_id \n"+
            "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  f1 on f1.master_id = f.location_id and f1.master_table = 'locations' and f1.language_id = '" + language_id + "' \n"+
            "     left join " + CommonService.getTableName(company_id, "locations") + " b on b.location_id = f.parent_id \n"+
            "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  b1 on b1.master_id = b.location_id and b1.master_table = 'locations' and b1.language_id = '" + language_id + "' \n"+
            "     left join " + CommonService.getTableName(company_id, "locations") + " p on p.location_id = b.parent_id \n"+
            "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  p1 on p1.master_id = p.location_id and p1.master_table = 'locations' and p1.language_id = '" + language_id + "' \n"+
            "     left join " + CommonService.getTableName(company_id, "room_types") + " rtype1 on rtype1.room_type_id = r.room_type_id \n"+
            "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  rtype2 on rtype2.master_id = rtype1.room_type_id and rtype2.master_table = 'room_types' and rtype2.language_id = '" + language_id + "' \n"+
            "     left join " + CommonService.getTableName(company_id, "agents") + " a on a.agent_id = temp.agent_id \n" +             
            "  where \n" +
            "      temp.commission_expenses_id = ? \n" +
            "  order by \n" +
            "      temp.commission_expenses_id desc, \n" +
            "      isnull(b1.master_name,b.name), \n" +
            "      isnull(f1.master_name,f.name), \n" +
            "      isnull(rtype2.master_name,rtype1.name), \n" +
            "      isnull(m.master_name,r.name)  " +
            "    \n" +
            " ";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // The same summary id fills the placeholder of each statement.
            cs.setString(1, commission_expenses_summary_id);
            cs.setString(2, commission_expenses_summary_id);
            boolean kq = cs.execute();
            if (kq == true)
            {
                rs = cs.getResultSet();
                // If the id matched no summary, obj is left unchanged; if several rows matched,
                // the last one's values remain.
                while (rs.next())
                {
                    obj.setCommissionExpensesSummaryId(rs.getLong("commission_expenses_summary_id"));
                    obj.setCommissionId(rs.getLong("commission_id"));
                    obj.setCommissionName(rs.getString("commission_name"));
                    obj.setEffectiveDate(rs.getString("effective_date"));
                    obj.setCommissionAmount(rs.getDouble("commission_amount"));                  
                    obj.setCommissionAmountText(rs.getString("commission_amount_text"));
                    obj.setReason(rs.getString("reason"));
                    obj.setPaymentType(rs.getString("payment_type"));
                    obj.setBankId(rs.getString("bank_id"));
                    obj.setBankName(rs.getString("bank_name")); 
                    obj.setPartnerId(rs.getLong("partner_id"));
                    obj.setPartnerName(rs.getString("partner_name"));
                    obj.setReceivedByName(rs.getString("received_by_name"));
                    obj.setAgentId(rs.getLong("agent_id"));
                    obj.setAgentName(rs.getString("agent_name"));
                    obj.setRoomId(rs.getLong("room_id"));
                    obj.setApartmentSalesDepositId(rs.getLong("apartment_sales_deposit_id"));
                    obj.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                    obj.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                    obj.setApartmentSalesCommissionCode(rs.getString("apartment_sales_commission_code"));
                }
                // The detail rows come as the second result set; if it is missing, obj still
                // receives an empty list.
                kq = cs.getMoreResults();
                if (kq)
                {
                    rs = cs.getResultSet();
                    while (rs.next())
                    {
                        ApartmentSalesCommissionExpenses apartmentsalescommissionexpenses = new ApartmentSalesCommissionExpenses();
                        apartmentsalescommissionexpenses.setApartmentSalesCommissionExpensesId(rs.getLong("apartment_sales_commission_expenses_id"));
                        apartmentsalescommissionexpenses.setApartmentSalesCommissionId(rs.getLong("apartment_sales_commission_id"));
                        apartmentsalescommissionexpenses.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                        apartmentsalescommissionexpenses.setRoomId(rs.getLong("room_id"));
                        apartmentsalescommissionexpenses.setRoomName(rs.getString("room_name"));
                        apartmentsalescommissionexpenses.setBlockName(rs.getString("block_name"));
                        apartmentsalescommissionexpenses.setFloorName(rs.getString("floor_name"));
                        apartmentsalescommissionexpenses.setRoomTypeName(rs.getString("room_type_name"));
                        apartmentsalescommissionexpenses.setRoomTypeColor(rs.getString("room_type_color"));
                        apartmentsalescommissionexpenses.setEffectiveDate(rs.getString("effective_date"));
                        apartmentsalescommissionexpenses.setCommissionId(rs.getLong("commission_id"));
                        apartmentsalescommissionexpenses.setCommissionName(rs.getString("commission_name"));
                        apartmentsalescommissionexpenses.setCommissionType(rs.getString("commission_type"));
                        apartmentsalescommissionexpenses.setCommissionValue(rs.getDouble("commission_value"));
                        apartmentsalescommissionexpenses.setCommissionAmount(rs.getDouble("commission_amount"));
                        apartmentsalescommissionexpenses.setRemark(rs.getString("remark"));
                        apartmentsalescommissionexpenses.setCommissionExpensesId(rs.getLong("commission_expenses_id"));
                        apartmentsalescommissionexpenses.setAgentId(rs.getLong("agent_id"));
                        apartmentsalescommissionexpenses.setAgentName(rs.getString("agent_name"));
                        apartmentsalescommissionexpenses.setAcreage(rs.getDouble("acreage"));
                        apartmentsalescommissionexpenses.setPricePerM2(rs.getDouble("price_per_m2"));;
                        apartmentsalescommissionexpenses.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                        ListApartmentSalesCommissionExpenses.add(apartmentsalescommissionexpenses);
                    }
                }
                // Set even when no detail rows came back, so obj then holds an empty list.
                obj.setApartmentSalesCommissionExpensesList(ListApartmentSalesCommissionExpenses);
                // 1 means the batch ran, including the case where the summary id matched nothing.
                uid = 1;
            }
        }
        catch (Exception ex)
        {
            // Catches every Exception, so a bad column name or conversion error also comes back as
            // -1 after logging.
            logger.error("ApartmentSalesCommissionExpensesModelSQL.selectByID : " + ex.getMessage(), ex);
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
     * Appends every detail row carrying the given commission code, with its agent name, to the
     * caller's list; returns 1 even when none match, -1 only after an exception.
     */
    @Override
    public int selectAll(String company_id, String apartment_sales_commission_code,
            List<ApartmentSalesCommissionExpenses> ListApartmentSalesCommissionExpenses)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
                    connection = SQLConnFactory.getConnection(company_id);
                    // c.* supplies the detail columns read below; only agent_name comes from the
                    // agents join, and the code is compared exactly, not with like.
                    cs = connection.prepareStatement
                    (
                        "SET NOCOUNT ON;  " +
                        "select c.*,a.agent_name  from " + CommonService.getTableName(company_id, "apartment_sales_commission_expenses") + " as c  " +
                        "left join " + CommonService.getTableName(company_id, "agents") + " a on a.agent_id = c.agent_id \n" +
                        "  where apartment_sales_commission_code = ? "
                    );
                    cs.setString(1, apartment_sales_commission_code);                
                  
                    rs = cs.executeQuery();
                    // Room, block and floor names are not joined in this query, so those fields on
                    // the mapped items stay unset.
                    while(rs.next())
                    {
                        ApartmentSalesCommissionExpenses apartmentsalescommissionexpenses = new ApartmentSalesCommissionExpenses();
                        apartmentsalescommissionexpenses.setApartmentSalesCommissionExpensesId(rs.getLong("apartment_sales_commission_expenses_id"));
                        apartmentsalescommissionexpenses.setApartmentSalesCommissionId(rs.getLong("apartment_sales_commission_id"));
                        apartmentsalescommissionexpenses.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                        apartmentsalescommissionexpenses.setRoomId(rs.getLong("room_id"));
                        apartmentsalescommissionexpenses.setEffectiveDate(rs.getString("effective_date"));
        
                        apartmentsalescommissionexpenses.setCommissionId(rs.getLong("commission_id"));
                        apartmentsalescommissionexpenses.setCommissionName(rs.getString("commission_name"));
                        apartmentsalescommissionexpenses.setCommissionType(rs.getString("commission_type"));
                        apartmentsalescommissionexpenses.setCommissionValue(rs.getDouble("commission_value"));
                        apartmentsalescommissionexpenses.setCommissionAmount(rs.getDouble("commission_amount"));
                        apartmentsalescommissionexpenses.setRemark(rs.getString("remark"));                    
                        apartmentsalescommissionexpenses.setAgentId(rs.getLong("agent_id"));
                        apartmentsalescommissionexpenses.setAgentName(rs.getString("agent_name"));
                        apartmentsalescommissionexpenses.setAcreage(rs.getDouble("acreage"));
                        apartmentsalescommissionexpenses.setPricePerM2(rs.getDouble("price_per_m2"));;
                        apartmentsalescommissionexpenses.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));       
                        ListApartmentSalesCommissionExpenses.add(apartmentsalescommissionexpenses);
                    }                
            // Reached whether or not any row matched, so an empty list with result 1 means no rows
            // have that code.
            uid = 1;
        }
        catch (Exception ex)
        {
            // Any Exception, SQL or not, ends here and leaves uid at -1.
            logger.error("ApartmentSalesCommissionExpensesModelSQL.selectAll : " + ex.getMessage(), ex);
        }
        finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    // doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSqlLiteral(String value)
    {
        // Null passes through unchanged; for other text each ' becomes '', e.g. it's becomes
        // it''s, so the value reads back as one literal between single quotes.
        return value == null ? null : value.replace("'", "''");
    }
}
