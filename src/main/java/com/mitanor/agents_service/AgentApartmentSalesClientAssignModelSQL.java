/*
 * Stores and queries links between apartment sales clients and a user/agent pair, in per-company
 * tables, through T-SQL batches. insert and deleteByID take a comma-separated list of client ids
 * that a table function splits on the server. Each returns 1 when the batch reaches its trailing
 * select, or -1 otherwise. The two select methods run one batch with two statements: a page of
 * client rows numbered in name order, then the page and row totals. They fill a list and a
 * PagingInfo that the caller passes in. Each method opens its own connection for the company,
 * closes it in finally, and logs errors instead of throwing them.
 */
package com.mitanor.agents_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class AgentApartmentSalesClientAssignModelSQL implements AgentApartmentSalesClientAssignModel {

    /**
     * Single shared instance, created lazily by getInstance under createLock_.
     */
    private static AgentApartmentSalesClientAssignModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from building two instances.
     */
    public static AgentApartmentSalesClientAssignModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new AgentApartmentSalesClientAssignModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Links each client id in the comma-separated apartment_sales_client_id to users_id and
     * agent_id. Ids already linked to that same pair are skipped, so "5,7" with 7 already stored
     * adds only a row for 5.
     */
    @Override
    public int insert(String company_id, String users_id, String agent_id, String apartment_sales_client_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 when the id list is null or empty, when the SQL fails, or when the batch
        // returns no row.
        int uid = -1;
        try {
            // A null or empty id list never reaches the database, so the method returns -1.
            if (apartment_sales_client_id != null && !apartment_sales_client_id.equals("")) {

                connection = SQLConnFactory.getConnection(company_id);
                // SET NOCOUNT ON suppresses the insert's row-count message, so the closing "select
                // 1" is the first result that executeQuery reads. The NOT IN subquery filters out
                // values already stored for the same users_id and agent_id.
                cs = connection.prepareStatement(""
                        + "SET NOCOUNT ON; "
                        + " \n  insert into " + CommonService.getTableName(company_id, "agent_apartment_sales_client_assign") + "([users_id],[agent_id],[apartment_sales_client_id]) "
                        + " \n  select ?,?,value "
                        + " \n  from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',') "
                        + " \n   where value not in (select apartment_sales_client_id from  " +  CommonService.getTableName(company_id, "agent_apartment_sales_client_assign")
                        + " where  users_id = ? and [agent_id] = ? ) "
                        + " \n  select 1 as result ; "
                        + " \n  ");
                // Bind order must follow the five placeholders: users_id, agent_id and the id list
                // for the select, then users_id and agent_id again for the NOT IN subquery.
                int count = 1;
                cs.setString(count++, users_id);
                cs.setString(count++, agent_id);
                cs.setString(count++, apartment_sales_client_id);
                cs.setString(count++, users_id);
                cs.setString(count++, agent_id);
                rs = cs.executeQuery();
                // A row holding 1 means every statement before the final select ran without error.
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            // On a SQLException uid keeps -1, so callers see only the return value and not the
            // cause.
            logger.error("AgentApartmentSalesClientAssignModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Closes in the reverse order of opening: result set, statement, connection.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes every link row of users_id whose client id is in the comma-separated list, whatever
     * its agent_id. For example "3,4" removes that user's links to clients 3 and 4 under all
     * agents. Returns 1 after the batch, or -1 for an empty list or a SQL error.
     */
    @Override
    public int deleteByID(String company_id, String users_id, String apartment_sales_client_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            if (apartment_sales_client_id != null && !apartment_sales_client_id.equals("")) {
                connection = SQLConnFactory.getConnection(company_id);
                // The IN subquery uses the same split function as insert, so both methods take the
                // same comma-separated id format.
                cs = connection.prepareStatement(""
                        + "SET NOCOUNT ON; "
                        + " \n  delete " + CommonService.getTableName(company_id, "agent_apartment_sales_client_assign")
                        + " \n  where users_id = ? and [apartment_sales_client_id] in (select value "
                        + " from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) "
                        + " \n  SELECT 1 as result; \n ");
                // Only two placeholders: the user id, then the raw id list for the split function.
                cs.setString(1, users_id);
                cs.setString(2, apartment_sales_client_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("AgentApartmentSalesClientAssignModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns a page of clients owned by agent_id that have no link row at all. The left join to
     * the link table, followed by a null test on its id, keeps only clients that no user has been
     * given. Returns 1 once the first result set is read, and -1 on any exception.
     */
    @Override
    public int selectSearchApartmentSalesClientNoAssign(String company_id, String language_id, String users_id, String agent_id, String page_size, String page_index, List<AgentApartmentSalesClient> listApartmentSalesClient, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            // Exclusive row-number bounds for the page. For page_index 2 and page_size 10, Lower
            // is 10 and Upper is 21, so rows 11 to 20 are kept. A non-numeric page string throws
            // NumberFormatException, which the catch below turns into -1.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1);
            connection = SQLConnFactory.getConnection(company_id);

            // The first statement numbers the matching clients by last_name + ' ' + first_name and
            // keeps the rows strictly between Lower and Upper. The second computes total_pages as
            // the ceiling of count / page_size in decimal, so 25 rows at page size 10 give 3 pages
            // and 25 total rows. Lower, Upper and page_size are placed into the SQL text, not
            // bound.
            cs = connection.prepareStatement(""
                    + "SET NOCOUNT ON; "
                    + " \n  select t.* "
                    + " \n   from ( "
                    + " \n      select "
                    + " \n          ROW_NUMBER() OVER (ORDER BY c.last_name + ' ' + c.first_name asc) as stt, "
                    + " \n          c.*, "
                    + " \n          country_id.master_data_name as country_name, "
                    + " \n          province_id.master_data_name as province_name, "
                    + " \n         district_id.master_data_name as district_name, "
                    + " \n         client_type.master_data_name as client_type_name, "
                    + " \n         agents.agent_name as agent_name  "
                    + " \n     from " + CommonService.getTableName(company_id, "agent_apartment_sales_client") + " as c "
                    + " \n      left join " + CommonService.getTableName(company_id, "agent_apartment_sales_client_assign") + " as a on c.apartment_sales_client_id = a.apartment_sales_client_id  "
                    + " \n      left join " + CommonService.getTableName(company_id, "agents") + " as agents on c.agent_id = agents.agent_id  "
                    + " \n      left join " + CommonService.getTableName(company_id, "master_data") + " as country_id on country_id.master_data_id = c.country_id and country_id.language_id = ? "
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as province_id on province_id.master_data_id = c.province_id and province_id.language_id = ? "
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as district_id on district_id.master_data_id = c.district_id and district_id.language_id = ? "
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as client_type on client_type.master_data_id = c.client_type and client_type.language_id = ? "
                    + "     where  a.apartment_sales_client_id is null and c.agent_id = ?"
                    + " \n  ) as t "
                    + " \n  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                    + " \n  select ceiling(cast(count(c.apartment_sales_client_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.apartment_sales_client_id) as total_rows "
                    + " \n  from " + CommonService.getTableName(company_id, "agent_apartment_sales_client") + " as c "
                    + " \n  left join " + CommonService.getTableName(company_id, "agent_apartment_sales_client_assign") + " as a on c.apartment_sales_client_id = a.apartment_sales_client_id  "
                    + " \n  where a.apartment_sales_client_id  is null and c.agent_id = ? ");
            // Four language_id bindings, one for each master_data join in order (country,
            // province, district, client type), then agent_id for the page query and agent_id
            // again for the count query.
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, agent_id);
            cs.setString(count++, agent_id);
            // execute returns true when the first result is a result set. SET NOCOUNT ON keeps row
            // counts from coming before it.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                // Rows are appended to the caller's list, which is not cleared first. Name columns
                // come from master_data in the requested language and are null when no row
                // matches.
                while (rs.next()) {
                    AgentApartmentSalesClient apartmentsalesclient = new AgentApartmentSalesClient();
                    apartmentsalesclient.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                    apartmentsalesclient.setFirstName(rs.getString("first_name"));
                    apartmentsalesclient.setLastName(rs.getString("last_name"));
                    apartmentsalesclient.setCellPhone(rs.getString("cell_phone"));
                    apartmentsalesclient.setZipCode(rs.getString("zip_code"));
                    apartmentsalesclient.setEmailAddress(rs.getString("email_address"));
                    apartmentsalesclient.setCountryId(rs.getString("country_id"));
                    apartmentsalesclient.setProvinceId(rs.getString("province_id"));
                    apartmentsalesclient.setDistrictId(rs.getString("district_id"));
                    apartmentsalesclient.setAddress(rs.getString("address"));
                    apartmentsalesclient.setCompanyName(rs.getString("company_name"));
                    apartmentsalesclient.setBusinessName(rs.getString("business_name"));
                    apartmentsalesclient.setPositionName(rs.getString("position_name"));
                    apartmentsalesclient.setClientType(rs.getString("client_type"));
                    apartmentsalesclient.setHobby(rs.getString("hobby"));
                    apartmentsalesclient.setRemark(rs.getString("remark"));
                    apartmentsalesclient.setCountryName(rs.getString("country_name"));
                    apartmentsalesclient.setProvinceName(rs.getString("province_name"));
                    apartmentsalesclient.setDistrictName(rs.getString("district_name"));
                    apartmentsalesclient.setClientTypeName(rs.getString("client_type_name"));
                    apartmentsalesclient.setAgentId(rs.getLong("agent_id"));
                    apartmentsalesclient.setAgentName(rs.getString("agent_name"));
                    listApartmentSalesClient.add(apartmentsalesclient);
                }
                // Moves to the count statement's result. With the default JDBC behaviour this also
                // closes the page result set.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Success is set even when the count result is missing. In that case page keeps
                // whatever values it had.
                uid = 1;
            }

        } catch (Exception ex) {
            // Catches Exception, not only SQLException, so parse errors of page_index or page_size
            // also end here with -1.
            logger.error("AgentApartmentSalesClientAssignModelSQL.selectSearchApartmentSalesClientNoAssign : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Returns a page of clients linked to users_id whose owning agent is agent_id. The query
     * starts from the link table and left-joins client details. Link rows whose client row is
     * missing drop out, because the filter on c.agent_id cannot match null.
     */
    @Override
    public int selectAll(String company_id, String language_id, String users_id, String agent_id, String page_size, String page_index, List<AgentApartmentSalesClient> listApartmentSalesClient, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            
            // Same exclusive bounds as the unassigned search. Page 1 at size 20 gives Lower 0 and
            // Upper 21, which keeps rows 1 to 20.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1);
            
            connection = SQLConnFactory.getConnection(company_id);
            // The count statement repeats the page query's FROM and WHERE so that total_rows
            // matches the rows the pages are cut from. Changing one filter without the other makes
            // the totals disagree with the pages.
            cs = connection.prepareStatement(""
                    + "SET NOCOUNT ON; "
                    + " select t.* "
                    + " \n  from ( "
                    + " \n      select "
                    + " \n          ROW_NUMBER() OVER (ORDER BY c.last_name + ' ' + c.first_name asc) as stt, "
                    + " \n          c.*, "
                    + " \n          country_id.master_data_name as country_name, "
                    + " \n          province_id.master_data_name as province_name, "
                    + " \n          district_id.master_data_name as district_name, "
                    + " \n          client_type.master_data_name as client_type_name, "
                    + " \n          agents.agent_name as agent_name  "
                    + " \n     from " + CommonService.getTableName(company_id, "agent_apartment_sales_client_assign") + " as a "
                    + " \n      left join " + CommonService.getTableName(company_id, "agent_apartment_sales_client") + " as c on c.apartment_sales_client_id = a.apartment_sales_client_id "
                    + " \n      left join " + CommonService.getTableName(company_id, "agents") + " as agents on c.agent_id = agents.agent_id  "
                    + " \n      left join " + CommonService.getTableName(company_id, "master_data") + " as country_id on country_id.master_data_id = c.country_id and country_id.language_id = ? "
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as province_id on province_id.master_data_id = c.province_id and province_id.language_id = ? "
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as district_id on district_id.master_data_id = c.district_id and district_id.language_id = ? "
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as client_type on client_type.master_data_id = c.client_type and client_type.language_id = ? "
                    + "     where a.users_id = ? and c.agent_id = ?"
                    + " \n  ) as t "
                    + " \n  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                    + " \n  select ceiling(cast(count(c.apartment_sales_client_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.apartment_sales_client_id) as total_rows "
                    + " \n  from " + CommonService.getTableName(company_id, "agent_apartment_sales_client_assign") + " as a "
                    + " \n  left join " + CommonService.getTableName(company_id, "agent_apartment_sales_client") + " as c on c.apartment_sales_client_id = a.apartment_sales_client_id "
                    + " \n  where a.users_id = ? and c.agent_id = ? "
                    + " \n ");
            // Eight bindings: four language_id values for the master_data joins, then users_id and
            // agent_id for the page query, then users_id and agent_id for the count query.
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, users_id);
            cs.setString(count++, agent_id);
            cs.setString(count++, users_id);
            cs.setString(count++, agent_id);
            // Reads the results in the same order as the unassigned search: client rows first,
            // then the totals row.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    AgentApartmentSalesClient apartmentsalesclient = new AgentApartmentSalesClient();
                    apartmentsalesclient.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                    apartmentsalesclient.setFirstName(rs.getString("first_name"));
                    apartmentsalesclient.setLastName(rs.getString("last_name"));
                    apartmentsalesclient.setCellPhone(rs.getString("cell_phone"));
                    apartmentsalesclient.setZipCode(rs.getString("zip_code"));
                    apartmentsalesclient.setEmailAddress(rs.getString("email_address"));
                    apartmentsalesclient.setCountryId(rs.getString("country_id"));
                    apartmentsalesclient.setProvinceId(rs.getString("province_id"));
                    apartmentsalesclient.setDistrictId(rs.getString("district_id"));
                    apartmentsalesclient.setAddress(rs.getString("address"));
                    apartmentsalesclient.setCompanyName(rs.getString("company_name"));
                    apartmentsalesclient.setBusinessName(rs.getString("business_name"));
                    apartmentsalesclient.setPositionName(rs.getString("position_name"));
                    apartmentsalesclient.setClientType(rs.getString("client_type"));
                    apartmentsalesclient.setHobby(rs.getString("hobby"));
                    apartmentsalesclient.setRemark(rs.getString("remark"));
                    apartmentsalesclient.setCountryName(rs.getString("country_name"));
                    apartmentsalesclient.setProvinceName(rs.getString("province_name"));
                    apartmentsalesclient.setDistrictName(rs.getString("district_name"));
                    apartmentsalesclient.setClientTypeName(rs.getString("client_type_name"));
                    apartmentsalesclient.setAgentId(rs.getLong("agent_id"));
                    apartmentsalesclient.setAgentName(rs.getString("agent_name"));
                    listApartmentSalesClient.add(apartmentsalesclient);
                }
                // Switches to the totals result. If it is absent, page is left untouched but the
                // method still reports 1.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        } catch (Exception ex) {
            // Exceptions of any kind, including bad paging strings, are logged here and leave the
            // return value at -1.
            logger.error("AgentApartmentSalesClientAssignModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
