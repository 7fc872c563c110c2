/*
 * Implements the employee-document operations with SQL Server batches against per-company tables,
 * whose names CommonService resolves from the company id. Each method opens its own connection for
 * that company and runs one prepared batch that begins with SET NOCOUNT ON, so JDBC sees query
 * results rather than row-count messages. It reads the results into the caller's objects and
 * closes the result set, statement and connection in finally. Failures are logged and reported as
 * a -1 return instead of being thrown. The two selectAll overloads each read two result sets from
 * a single batch.
 */
package com.mitanor.staff_service;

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

public class EmployeesDocumentModelSQL implements EmployeesDocumentModel {

    private static EmployeesDocumentModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Double-checked lazy creation; the instance holds no connection, because each call opens and
     * closes its own.
     */
    public static EmployeesDocumentModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null)
                    _instance = new EmployeesDocumentModelSQL();
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }


    @Override
    public long insert(String company_id,EmployeesDocument employeesdocument) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection =  SQLConnFactory.getConnection(company_id);
            // SCOPE_IDENTITY returns the identity value generated by this insert in the same
            // batch, and that value becomes the returned id.
            cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id,"employees_document") + "([employee_id] ,[document_type] ,[document_name] ,[link_download])  values (?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
            // Values are bound in the column order of the insert list.
            int count = 1;
            cs.setLong(count++, employeesdocument.getEmployeeId());
            cs.setString(count++, employeesdocument.getDocumentType());
            cs.setString(count++, employeesdocument.getDocumentName());
            cs.setString(count++, employeesdocument.getLinkDownload());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("EmployeesDocumentModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // Stays -1 when the connection or statement fails or no row comes back.
        return uid;
    }


    @Override
    public long updateByID(String company_id,String language_id,EmployeesDocument employeesdocument) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The trailing SELECT 1 gives executeQuery a result set; it yields 1 whether or not
            // any row had the given id.
            cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id,"employees_document") + " set [employee_id] = ? ,[document_type] = ? ,[document_name] = ? ,[link_download] = ? where employees_document_id = ? ; SELECT 1 as result;");
            int count = 1;
            cs.setLong(count++, employeesdocument.getEmployeeId());
            cs.setString(count++, employeesdocument.getDocumentType());
            cs.setString(count++, employeesdocument.getDocumentName());
            cs.setString(count++, employeesdocument.getLinkDownload());
            // The last placeholder is the id in the where clause, taken from the same object as
            // the new values.
            cs.setLong(count++,  employeesdocument.getEmployeesDocumentId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("EmployeesDocumentModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }


    @Override
    public int deleteByID(String company_id,String employees_document_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id,"employees_document") + " where [employees_document_id] = ? ; SELECT 1 as result;");
            // The id is bound as the string received from the request.
            cs.setString(1, employees_document_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
    
        } catch (SQLException ex) {
            logger.error("EmployeesDocumentModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }


    @Override
    public int selectByID(String company_id,String language_id,String employees_document_id, EmployeesDocument employeesdocument) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The left join keeps the document even when its type has no master-data row for the
            // language; document_type_name is then null.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n select e.*,c.master_data_name as document_type_name \n  from " + CommonService.getTableName(company_id,"employees_document") + " e \n  left join "+ CommonService.getTableName(company_id,"master_data") +" as c on c.master_data_id = e.document_type and c.group_id = 'EMP_DOC_TYPE' and c.language_id = ?   \n where e.[employees_document_id] = ? \n ");
            cs.setString(1, language_id);
            cs.setString(2, employees_document_id);
            rs = cs.executeQuery();
            // Only the first matching row is read; uid becomes 1 only when a row exists, and
            // otherwise the object is left untouched and -1 is returned.
            if (rs.next()) {
                employeesdocument.setEmployeesDocumentId(rs.getLong("employees_document_id"));
                employeesdocument.setEmployeeId(rs.getLong("employee_id"));
                employeesdocument.setDocumentType(rs.getString("document_type"));
                employeesdocument.setDocumentTypeName(rs.getString("document_type_name"));
                employeesdocument.setDocumentName(rs.getString("document_name"));
                employeesdocument.setLinkDownload(rs.getString("link_download"));
               uid = 1;
            }
        } catch (Exception ex) {
            logger.error("EmployeesDocumentModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }


    @Override
    public int selectAll(String company_id,String language_id, EmployeesDocument obj, List<EmployeesDocument> listEmployeesDocument,List<EmployeesDocument> listEmployeesDocument1) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1; 
        boolean kq;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // first result set: document types, second: the employee's documents
            cs = connection.prepareStatement("SET NOCOUNT ON; \n   select * \n  from " + CommonService.getTableName(company_id,"master_data") + " \n  where group_id = 'EMP_DOC_TYPE' and  language_id = ? \n  order by master_data_name  \n  select e.*,c.master_data_name as document_type_name \n  from " +CommonService.getTableName(company_id,"employees_document")+" e \n  left join "+ CommonService.getTableName(company_id,"master_data")+" as c on c.master_data_id = e.document_type and c.group_id = 'EMP_DOC_TYPE' and c.language_id = ? \n  where employee_id = "+String.valueOf(obj.getEmployeeId())+" \n  order by c.master_data_name \n  ");  
            // The same language id is bound twice, once for the type list and once for the join
            // that names each document's type. The employee id is written into the text from obj,
            // so a null obj throws inside the try and yields -1.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            // execute returns true when the first result is a result set; with NOCOUNT on, that
            // result is the type list.
            kq = cs.execute();
            if(kq){
                rs = cs.getResultSet();
                while (rs.next ()) {
                    EmployeesDocument employeesdocument = new EmployeesDocument();
                    // Type rows carry only the master-data id, stored as the document type, and
                    // its name; the handler later attaches each type's documents.
                    employeesdocument.setDocumentType(rs.getString("master_data_id"));
                    employeesdocument.setDocumentTypeName(rs.getString("master_data_name"));
                    listEmployeesDocument.add(employeesdocument); 
                }
                // getMoreResults closes the first result set and moves to the employee's
                // documents, which are ordered by type name.
                kq = cs.getMoreResults();
                if(kq == true){
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        EmployeesDocument employeesdocument = new EmployeesDocument();
                        employeesdocument.setEmployeesDocumentId(rs.getLong("employees_document_id"));
                        employeesdocument.setEmployeeId(rs.getLong("employee_id"));
                        employeesdocument.setDocumentType(rs.getString("document_type"));
                        employeesdocument.setDocumentTypeName(rs.getString("document_type_name"));
                        employeesdocument.setDocumentName(rs.getString("document_name"));
                        employeesdocument.setLinkDownload(rs.getString("link_download"));
                        listEmployeesDocument1.add(employeesdocument); 
                    }
                }
                // Set once the first result set is read, even if either set was empty or the
                // second was absent.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("EmployeesDocumentModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    @Override
    public int selectAll(String company_id,String language_id,EmployeesDocument obj,String page_size,String page_index, List<EmployeesDocument> listEmployeesDocument,PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        boolean kq;
        try {
            // Rows are numbered from 1, and the page keeps those strictly between Lower and Upper.
            // Example: page_index 2 and page_size 10 give Lower 10 and Upper 21, so rows 11 to 20.
            // A null or non-numeric value throws here, and the method returns -1.
            int Lower = ((Integer.parseInt(page_index )-1 ) * Integer.parseInt(page_size));
            int Upper = ((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            // Each non-empty filter on obj adds one clause and one value in the same order, so
            // placeholders and values line up. Only the first clause has no leading and, and text
            // filters are wrapped in % for a contains match.
            ArrayList parameter = new ArrayList();
            if(obj != null){
                // An employee id of 0 or less means no employee filter.
                if (obj.getEmployeeId()>0) {
                    condition += (parameter.size() > 0 ? " and c.employee_id = ? " : " c.employee_id = ? ");
                    parameter.add(obj.getEmployeeId());
                }
                if (obj.getDocumentType()!=null && !obj.getDocumentType().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.document_type like ? " : " c.document_type like ? ");
                    parameter.add("%" + obj.getDocumentType() + "%");
                }
                if (obj.getDocumentName()!=null && !obj.getDocumentName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.document_name like ? " : " c.document_name like ? ");
                    parameter.add("%" + obj.getDocumentName() + "%");
                }
                if (obj.getLinkDownload()!=null && !obj.getLinkDownload().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.link_download like ? " : " c.link_download like ? ");
                    parameter.add("%" + obj.getLinkDownload() + "%");
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            // The count query reuses the condition without the join, so the language placeholder
            // appears only once, first in the batch. total_pages is the row count divided by the
            // page size, rounded up: 25 rows with size 10 give 3.
            cs = connection.prepareStatement(" SET NOCOUNT ON;  select t.*   from (         select  ROW_NUMBER() OVER (ORDER BY employees_document_id asc ) as stt,              c.* ,c1.master_data_name as document_type_name        from " + CommonService.getTableName(company_id,"employees_document") + "  as c        left join "+ CommonService.getTableName(company_id,"master_data") +" as c1 on c1.master_data_id = c.document_type and c1.group_id = 'EMP_DOC_TYPE' and c1.language_id = ?   \n" + (condition.equals("") ? " " : "       where " + condition) + " ) as t   where t.stt > " + String.valueOf(Lower) + " and t.stt < "+ String.valueOf(Upper)+";   select ceiling(cast(count(c.employees_document_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.employees_document_id) as total_rows  from " + CommonService.getTableName(company_id,"employees_document") + " as c "+(condition.equals("")?" ":" where "+condition));
            int count = 1;
            // Binding order is the language id first, then the filter values for the page query,
            // then the same values again for the count query.
            cs.setString(count++, language_id);
            // the same condition is used by the page query and the count query
            for(int i =0; i <parameter.size(); i++){
                // Every filter value, the numeric employee id included, is bound as a string.
                cs.setString(count++, parameter.get(i).toString());
            }
            for(int i =0; i <parameter.size(); i++){
                cs.setString(count++, parameter.get(i).toString());
            } 
            kq = cs.execute();
            if(kq){
                rs = cs.getResultSet();
                while (rs.next()) {
                    EmployeesDocument employeesdocument = new EmployeesDocument();
                    employeesdocument.setEmployeesDocumentId(rs.getLong("employees_document_id"));
                    employeesdocument.setEmployeeId(rs.getLong("employee_id"));
                    employeesdocument.setDocumentType(rs.getString("document_type"));
                    employeesdocument.setDocumentTypeName(rs.getString("document_type_name"));
                    employeesdocument.setDocumentName(rs.getString("document_name"));
                    employeesdocument.setLinkDownload(rs.getString("link_download"));
                    listEmployeesDocument.add(employeesdocument);
                }
                // The second result set holds one row of totals, which is written into the
                // caller's PagingInfo.
                kq = cs.getMoreResults();
                if(kq == true){
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Success does not depend on finding rows; an empty page still returns 1.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("EmployeesDocumentModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
        } 
}
