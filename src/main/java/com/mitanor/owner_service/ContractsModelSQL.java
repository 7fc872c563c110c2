/*
 * Runs SQL Server statements against per-company tables whose names come from
 * CommonService.getTableName. Each call opens its own connection from SQLConnFactory and closes
 * the result set, statement and connection in finally. SQL errors are logged and turned into a -1
 * return rather than thrown. After a successful insert or update, a second statement on the same
 * connection sets room_status_id to 2 on the contract's room when any status-1 contract for that
 * room covers the current time. Select methods fill the caller's Contracts or list.
 */
package com.mitanor.owner_service;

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

public class ContractsModelSQL implements ContractsModel{
    
    /**
     * Shared instance created lazily by getInstance under createLock_.
     */
    private static ContractsModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());

    
    /**
     * Uses double-checked locking: an unlocked null check, then a second check under the lock, so
     * only one instance is built.
     */
    public static ContractsModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();            
            try {
                if (_instance == null) {
                    _instance = new ContractsModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    @Override
    public int insert(String company_id,Contracts contracts) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON suppresses the insert's row count, so executeQuery's first result is
            // the SCOPE_IDENTITY select. That select returns the identity value generated by this
            // insert.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " insert into " + CommonService.getTableName(company_id,"owner_contracts") + "( [contract_no] ,[attach_file] ,[created_date] ,[from_date] ,[to_date] ,[note] "
                                        + " ,[created_by] ,[owner_id] ,[room_id] ,[status]) "
                                        + " values (?,?,?,?,?,?,?,?,?,?); "
                                        + " SELECT SCOPE_IDENTITY() as result; ");
            // Placeholders are numbered in the order of the column list, so a new column needs its
            // setter at the matching position.
            int count = 1;
            cs.setString(count++,contracts.getContractNo());
            cs.setString(count++,contracts.getAttachFile());
            cs.setString(count++,contracts.getCreatedDate());
            cs.setString(count++,contracts.getFromDate());
            cs.setString(count++,contracts.getToDate());
            cs.setString(count++,contracts.getNote());
            cs.setLong(count++,contracts.getCreatedBy());
            cs.setLong(count++,contracts.getOwnerId());
            cs.setLong(count++,contracts.getRoomId());
            cs.setInt(count++,contracts.getStatus());
            
            rs = cs.executeQuery();            
            if (rs.next()) {
                // A positive identity becomes the return value. It is read as an int even though
                // contract ids are held as long.
                uid = rs.getInt(1);
                if (uid > 0){
                    // Closes the first result set and statement before the variables are reused.
                    // The finally block then only closes the second statement.
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    // nhớ check hợp đồng được update không để cập nhật lại room_status_id cho room
                    cs = connection.prepareStatement("SET NOCOUNT ON; "
                                                    + "if(exists(select contract_id from "+CommonService.getTableName(company_id,"owner_contracts")+" where status = 1 and from_date <= getdate() and to_date > getdate() and room_id = " + String.valueOf(contracts.getRoomId()) + ")) "
                                                    + "\nbegin\n\t"
                                                    + "update "+CommonService.getTableName(company_id,"rooms")+" set room_status_id = 2 where room_id = " + String.valueOf(contracts.getRoomId()) + " \n "
                                                    + " select 1 as result ; \n end else "
                                                    + " select -2 as result; \n ");
                    // The 1 or -2 result of the room-status statement is never read, so uid keeps
                    // the new id either way. Example: for a status-1 contract with from_date last
                    // month and to_date next month, the room gets room_status_id 2. A contract
                    // that ends before now leaves the room unchanged. The statement never sets any
                    // other status.
                    rs = cs.executeQuery(); 
                }
            }
        } catch (SQLException ex) {
            // An SQLException from either statement gives -1, including one raised after the
            // insert already returned an id.
            uid = -1;
            logger.error("ContractsModelSQL.insert : " + ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int updateByID(String company_id,Contracts contracts) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The trailing SELECT 1 runs whenever the update statement executes. As a result, uid
            // becomes 1 even if no row has the given contract_id.
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + "update " + CommonService.getTableName(company_id,"owner_contracts") + " set [contract_no] = ? ,[attach_file] = ? ,[created_date] = ? ,[from_date] = ? ,[to_date] = ? ,[note] = ? "
                                                 + " ,[created_by] = ? ,[owner_id] = ? ,[room_id] = ? ,[status] = ?  "
                                                 + "where contract_id = ? ; "
                                                 + "SELECT 1 as result;");
            int count = 1;
            cs.setString(count++,contracts.getContractNo());
            cs.setString(count++,contracts.getAttachFile());
            cs.setString(count++,contracts.getCreatedDate());
            cs.setString(count++,contracts.getFromDate());
            cs.setString(count++,contracts.getToDate());
            cs.setString(count++,contracts.getNote());
            cs.setLong(count++,contracts.getCreatedBy());
            cs.setLong(count++,contracts.getOwnerId());
            cs.setLong(count++,contracts.getRoomId());
            cs.setInt(count++,contracts.getStatus());
            // The contract id is the eleventh and last placeholder, matching the where clause.
            cs.setLong(count++,contracts.getContractId());
            
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
                if (uid > 0){
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    
                    cs = connection.prepareStatement("SET NOCOUNT ON; "
                                                    + "if(exists(select contract_id from "+CommonService.getTableName(company_id,"owner_contracts")+" where status = 1 and from_date <= getdate() and to_date > getdate() and room_id = " + String.valueOf(contracts.getRoomId()) + ")) "
                                                    + "\nbegin\n\t"
                                                    + "update "+CommonService.getTableName(company_id,"rooms")+" set room_status_id = 2 where room_id = " + String.valueOf(contracts.getRoomId()) + " \n "
                                                    + " select 1 as result ; \n end else "
                                                    + " select -2 as result; \n ");
                    // Same room-status step as in insert, keyed by the room_id in the request. Its
                    // result is ignored.
                    rs = cs.executeQuery();                    
                }
            }
        } catch (SQLException ex) {
            uid = -1;
            logger.error("ContractsModelSQL.updateByID : " + ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int deleteByID(String company_id,String contract_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Returns 1 from SELECT 1 once the delete runs, whether or not a row matched. The
            // room's status is not touched here.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                                                    + "delete " + CommonService.getTableName(company_id,"owner_contracts") + " where [contract_id] = ? ; SELECT 1 as result;");
            // The id stays a string and is bound with setString, leaving conversion to the server.
            cs.setString(1, contract_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);                
            }

        } catch (SQLException ex) {
            logger.error("ContractsModelSQL.deleteByID : " + ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectByID(String company_id,String contract_id, Contracts contracts) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The left join keeps a contract whose room row is missing, and room_name is then
            // null. owner_name is not selected and stays null.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select c.*, r.name as room_name from "+CommonService.getTableName(company_id,"owner_contracts")+" c left join "+CommonService.getTableName(company_id,"rooms")+" r on r.room_id = c.room_id where c.[contract_id] = ?");
            cs.setString(1, contract_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                contracts.setContractId(rs.getLong("contract_id"));
                contracts.setContractNo(rs.getString("contract_no"));
                contracts.setAttachFile(rs.getString("attach_file"));
                contracts.setCreatedDate(rs.getString("created_date"));
                contracts.setFromDate(rs.getString("from_date"));
                contracts.setToDate(rs.getString("to_date"));
                contracts.setNote(rs.getString("note"));
                contracts.setCreatedBy(rs.getLong("created_by"));
                contracts.setOwnerId(rs.getLong("owner_id"));
                contracts.setRoomId(rs.getLong("room_id"));
                contracts.setRoomName(rs.getString("room_name"));
                contracts.setStatus(rs.getInt("status"));
                // Set only when a row was read, so an unmatched id returns -1 and leaves contracts
                // untouched.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ContractsModelSQL.selectByID : " + ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(String company_id,String language_id,Contracts obj,String page_size,String page_index,List<Contracts> listContracts, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Row numbers start at 1, so the bounds are exclusive. Example: page_index 2 and
            // page_size 10 give Lower 10 and Upper 21, which selects rows 11 to 20. A null or
            // non-numeric value throws NumberFormatException, which the catch turns into -1.
            int Lower = (Integer.parseInt(page_index)-1)*Integer.parseInt(page_size);
            int Upper = Integer.parseInt(page_index)*Integer.parseInt(page_size)+1;
            String condition = "";
            // Collects filter values in placeholder order. Only room_id is used, and a value of 0
            // means no room filter.
            ArrayList parameter = new ArrayList();
            if(obj.getRoomId()>0){
                // The " and " prefix is added only when earlier conditions exist, so the first
                // condition follows "where" directly.
                condition += (parameter.size()>0?" and ":"") + " c.room_id = ? "; 
                parameter.add(obj.getRoomId());
            }
            connection = SQLConnFactory.getConnection(company_id);            
            // Sends two statements in one batch: the numbered page query and then the count.
            // page_size is concatenated into the count only after passing parseInt above.
            // room_name comes from the language-specific master name, or an empty string when none
            // exists. Example: 25 rows with page_size 10 give ceiling(2.5) = 3 total_pages.
            cs = connection.prepareStatement(""
                    + "SET NOCOUNT ON; \n"
                    + " select t.* \n"
                    + " from ( \n"
                    + "     select ROW_NUMBER() OVER (ORDER BY contract_id desc ) as stt, \n"
                    + "         c.*, \n"
                    + "         isnull(m.master_name,'') as room_name, \n"
                    + "         o.owner_name \n"
                    + "     from  "+CommonService.getTableName(company_id,"owner_contracts")+" c \n"
                    + "     left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = c.room_id and m.master_table = 'rooms' and m.language_id = ? \n"
                    + "     left join "+CommonService.getTableName(company_id,"owners")+" o on o.owner_id = c.owner_id \n "
                    + (condition.equals("")?" ":"     where " + condition)
                    + " \n "
                    + " ) as t "
                    + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper)+
                      "; \n "
                    + " select ceiling(cast(count(c.contract_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.contract_id)  as total_rows \n "
                    + "  from "+CommonService.getTableName(company_id,"owner_contracts")+" as c \n "
                    + " left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = c.room_id and m.master_table = 'rooms' and m.language_id = ? \n "
                    + (condition.equals("")?" ":" where " + condition)  + " \n ");            
            // placeholders appear once per query: language, then filter conditions
            int index = 1;
            // Each query has a language placeholder followed by the filter placeholders. The two
            // groups are bound in that order, once for the page query and once for the count.
            cs.setString(index++, language_id);
            for (Object param : parameter) {
                cs.setObject(index++, param);
            }
            cs.setString(index++, language_id);
            for (Object param : parameter) {
                cs.setObject(index++, param);
            }
            
            // execute returns true when the first result is a result set. SET NOCOUNT ON keeps row
            // counts from coming first.
            boolean kq = cs.execute();
            if(kq){
                rs = cs.getResultSet();
                while(rs.next()){
                    Contracts contracts = new Contracts();
                    contracts.setContractId(rs.getLong("contract_id"));
                    contracts.setContractNo(rs.getString("contract_no"));
                    contracts.setAttachFile(rs.getString("attach_file"));
                    contracts.setCreatedDate(rs.getString("created_date"));
                    contracts.setFromDate(rs.getString("from_date"));
                    contracts.setToDate(rs.getString("to_date"));
                    contracts.setNote(rs.getString("note"));
                    contracts.setCreatedBy(rs.getLong("created_by"));
                    contracts.setOwnerId(rs.getLong("owner_id"));
                    contracts.setRoomId(rs.getLong("room_id"));
                    contracts.setRoomName(rs.getString("room_name"));
                    contracts.setOwnerName(rs.getString("owner_name"));
                    contracts.setStatus(rs.getInt("status"));
                    listContracts.add(contracts);
                }
                // Moves to the count query's result set, which closes the page rows already read.
                kq = cs.getMoreResults();
                if(kq){
                    rs= cs.getResultSet();
                    if(rs.next()){
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set once the page query returned a result set, even if it held no rows. If the
                // count result is absent, page stays unset.
                uid = 1;
            }     
        } catch (Exception ex) {
            logger.error("ContractsModelSQL.selectAll : " + ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    @Override
    public int selectAll(String company_id,String language_id,String room_id, List<Contracts> listContracts) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // A null or empty room_id means no filter, so every contract of the company is
            // returned.
            boolean by_room = room_id != null && !room_id.equals("");
            connection = SQLConnFactory.getConnection(company_id);            
            cs = connection.prepareStatement(""
                    + "SET NOCOUNT ON; "
                    + "select c.*,isnull(m.master_name,r.name) as room_name ,o.owner_name from  "+CommonService.getTableName(company_id,"owner_contracts")+" c "
                    + "left join "+CommonService.getTableName(company_id,"rooms")+" r on r.room_id = c.room_id "
                    + "left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = c.room_id and m.master_table = 'rooms' and m.language_id = ? "
                    + "left join "+CommonService.getTableName(company_id,"owners")+" o on o.owner_id = c.owner_id "
                    + (by_room ? "where c.room_id = ? " : ""));            
            // The language placeholder always comes first. The room placeholder exists only when
            // by_room is true.
            cs.setString(1, language_id);
            if (by_room) {
                cs.setString(2, room_id);
            }
            rs = cs.executeQuery();
            while (rs.next()) {
                Contracts contracts = new Contracts();
                contracts.setContractId(rs.getLong("contract_id"));
                contracts.setContractNo(rs.getString("contract_no"));
                contracts.setAttachFile(rs.getString("attach_file"));
                contracts.setCreatedDate(rs.getString("created_date"));
                contracts.setFromDate(rs.getString("from_date"));
                contracts.setToDate(rs.getString("to_date"));
                contracts.setNote(rs.getString("note"));
                contracts.setCreatedBy(rs.getLong("created_by"));
                contracts.setOwnerId(rs.getLong("owner_id"));
                contracts.setRoomId(rs.getLong("room_id"));
                contracts.setRoomName(rs.getString("room_name"));
                contracts.setOwnerName(rs.getString("owner_name"));
                contracts.setStatus(rs.getInt("status"));
                listContracts.add(contracts);
            }  
            
            // Reached whenever the query ran, so an empty list still returns 1.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ContractsModelSQL.selectAll : " + ex.getMessage(),ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
}
