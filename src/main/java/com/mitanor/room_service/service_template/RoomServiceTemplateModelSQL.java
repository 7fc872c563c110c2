/*
 * Stores room service templates in a per-company SQL Server table whose name comes from
 * CommonService.getTableName, behind a lazily created shared instance. Each data method takes a
 * connection from SQLConnFactory for the company, runs one parameterized batch that starts with
 * SET NOCOUNT ON, maps the rows, and closes the result set, statement and connection in a finally
 * block. Failures are logged and reported as -1 instead of being thrown. The plain methods carry
 * the seven base columns, while the mitanor-prefixed ones also carry merger_field, sql_query_text,
 * sql_parameter and file_extension. The paged selects fill the caller's list and a PagingInfo from
 * two result sets of one batch.
 */
package com.mitanor.room_service.service_template;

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

public class RoomServiceTemplateModelSQL implements RoomServiceTemplateModel{
    /**
     * Shared instance, created on the first getInstance call and returned on every later call.
     */
    private static RoomServiceTemplateModelSQL _instance = null;
    /**
     * Serializes creation of _instance so that two threads arriving together build only one
     * object.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops a second construction by a thread that passed the outer test while
     * another thread held the lock.
     */
    public static RoomServiceTemplateModelSQL getInstance() throws IOException{
        if (_instance == null){
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new RoomServiceTemplateModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Returns the value of the batch's trailing SELECT, or -1 when an SQLException is logged or no
     * row comes back; a non-SQL exception is not caught here and reaches the caller.
     */
    @Override
    public long insert(String company_id,RoomServiceTemplate roomservicetemplate)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {

            // A null or empty created date is replaced with CommonService.getCurrentDate() on the
            // caller's object itself, so the caller sees the stamped date after the call.
            if(roomservicetemplate.getCreatedDate()==null||(roomservicetemplate.getCreatedDate()!=null&&roomservicetemplate.getCreatedDate().equals(""))){
                String created_date;
                created_date=CommonService.getCurrentDate();
                roomservicetemplate.setCreatedDate( created_date);
            }
            connection = SQLConnFactory.getConnection(company_id);
            // result is 1 when inserted, -2 when the id already exists
            cs = connection.prepareStatement("SET NOCOUNT ON; \n " +
                    " if( not exists (select * from "+CommonService.getTableName(company_id,"room_service_template")+" where room_service_template_id = ? )) \n " +
                    " begin \n "+
                    " insert into "+CommonService.getTableName(company_id,"room_service_template")+"(" +
                    " [room_service_template_id] " +
                    ",[room_service_template_name] " +
                    ",[description] " +
                    ",[template_type_id] " +
                    ",[link_download] " +
                    ",[created_date] " +
                    ",[created_by_id] " +
                    ",[created_by_name] " +
                    ",[merger_field] "+
                    ",[sql_query_text] " +
                    ",[sql_parameter] " +
                    ",[file_extension] "+
                    ")  values (?,?,?,?,?,?,?,?,?,?,?,?); " +
                    " SELECT 1 as result;  end \n " +
                    " else select -2 as result ; \n ");
            // Thirteen placeholders in all: the id is bound twice, first for the not-exists check
            // and then as the first insert column, and the other eleven follow the column list
            // order. Adding a column means adding it to that list, to the values list and here in
            // the same position.
            int count=1;
            cs.setString(count++, roomservicetemplate.getRoomServiceTemplateId());
            cs.setString(count++, roomservicetemplate.getRoomServiceTemplateId());
            cs.setString(count++, roomservicetemplate.getRoomServiceTemplateName());
            cs.setString(count++, roomservicetemplate.getDescription());
            cs.setString(count++, roomservicetemplate.getTemplateTypeId());
            cs.setString(count++, roomservicetemplate.getLinkDownload());
            cs.setString(count++, roomservicetemplate.getCreatedDate());
            cs.setLong(count++, roomservicetemplate.getCreatedById());
            cs.setString(count++, roomservicetemplate.getCreatedByName());
            cs.setString(count++, roomservicetemplate.getMergerField());
            cs.setString(count++, roomservicetemplate.getSqlQueryText());
            cs.setString(count++, roomservicetemplate.getSqlParamter());
            cs.setString(count++, roomservicetemplate.getFileExtension());
            // executeQuery needs a result set as the first result; SET NOCOUNT ON suppresses the
            // insert's row count, so the SELECT 1 or SELECT -2 comes first.
            rs = cs.executeQuery();

            // With no row uid keeps -1, which callers cannot tell apart from a logged SQL error.
            if (rs.next()){
                uid = rs.getLong(1) ;
            }
        }
        catch(SQLException ex) {
            // The exception is logged and swallowed, so the method still returns -1.
            logger.error( "RoomServiceTemplateModelSQL.insert : " + ex.getMessage(), ex );
        }
        finally{
            // Resources are closed in reverse order of opening: result set, then statement, then
            // connection.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns 1 when the batch runs, whether or not a row matched, and -1 on an SQLException.
     */
    @Override
    public long updateByID(String company_id,String language_id, RoomServiceTemplate roomservicetemplate)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {

            // The update writes created_date as well, so a blank date on the object overwrites the
            // stored date with the current date instead of keeping the old one.
            if(roomservicetemplate.getCreatedDate()==null||(roomservicetemplate.getCreatedDate()!=null&&roomservicetemplate.getCreatedDate().equals(""))){
                String created_date;
                created_date=CommonService.getCurrentDate();
                roomservicetemplate.setCreatedDate( created_date);
            }
            connection = SQLConnFactory.getConnection(company_id);
            // Only the seven base columns change here; merger_field, sql_query_text, sql_parameter
            // and file_extension are left as they are, and mitanorUpdateByID also writes those. SET
            // NOCOUNT ON keeps the update count from coming ahead of the trailing SELECT, which
            // executeQuery needs as its first result. That SELECT returns 1 whether or not a row
            // had this id.
            cs = connection.prepareStatement( "SET NOCOUNT ON ; update "+CommonService.getTableName(company_id,"room_service_template")
                    +" set [room_service_template_name] = ? ,[description] = ? ,[template_type_id] = ? ,[link_download] = ? ,[created_date] = ? ,[created_by_id] = ? ,[created_by_name] = ? " +
                    "where room_service_template_id = ? ; SELECT 1 as result;");
            // Eight placeholders: the seven SET values in column order, then the id for the WHERE
            // clause.
            int count=1;

            cs.setString(count++, roomservicetemplate.getRoomServiceTemplateName());
            cs.setString(count++, roomservicetemplate.getDescription());
            cs.setString(count++, roomservicetemplate.getTemplateTypeId());
            cs.setString(count++, roomservicetemplate.getLinkDownload());
            cs.setString(count++, roomservicetemplate.getCreatedDate());
            cs.setLong(count++, roomservicetemplate.getCreatedById());
            cs.setString(count++, roomservicetemplate.getCreatedByName());
            cs.setString(count++, roomservicetemplate.getRoomServiceTemplateId());
            rs = cs.executeQuery();

            if (rs.next()){
                uid = rs.getLong(1) ;
            }
        }
        catch(SQLException ex) {
            // A failure is only logged; the caller gets -1.
            logger.error( "RoomServiceTemplateModelSQL.updateByID : " + ex.getMessage(), ex );
        }
        finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns 1 once the delete batch runs, even if no row had this id, and -1 on an SQLException.
     */
    @Override
    public int deleteByID(String company_id,String room_service_template_id)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON keeps the delete count from coming ahead of SELECT 1, which
            // executeQuery needs as its first result.
            cs = connection.prepareStatement("SET NOCOUNT ON; delete " +CommonService.getTableName(company_id,"room_service_template") +
                    " where [room_service_template_id] = ? ; SELECT 1 as result;");
            cs.setString(1, room_service_template_id);
            rs= cs.executeQuery();
            if (rs.next()){
                uid =  rs.getInt(1);
            }
        }
        catch(SQLException ex) {
            logger.error( "RoomServiceTemplateModelSQL.deleteByID : " + ex.getMessage(), ex );
        }
        finally{

            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the caller's object in place and returns 1 when a row is found, or -1 when no row
     * matches or any exception is logged; the object is left untouched in both of those cases.
     */
    @Override
    public int selectByID(String company_id ,String language_id,String room_service_template_id,RoomServiceTemplate roomservicetemplate){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);


            // Only the base columns are filled here; mitanorSelectByID also reads the merger, SQL
            // and file extension fields.
            cs=connection.prepareStatement(" SET NOCOUNT ON;  set dateformat ymd \n " +
                    " select *  from "+CommonService.getTableName(company_id,"room_service_template")+" " +
                    " where [room_service_template_id] = ?");
            // The id is the only placeholder in this statement.
            cs.setString(1, room_service_template_id);
            rs=cs.executeQuery();


            // Only the first row is read. A row that matches the id sets every base field,
            // including null values from the table.
            if (rs.next()){
                roomservicetemplate.setRoomServiceTemplateId(rs.getString("room_service_template_id"));
                roomservicetemplate.setRoomServiceTemplateName(rs.getString("room_service_template_name"));
                roomservicetemplate.setDescription(rs.getString("description"));
                roomservicetemplate.setTemplateTypeId(rs.getString("template_type_id"));
                roomservicetemplate.setLinkDownload(rs.getString("link_download"));
                roomservicetemplate.setCreatedDate(rs.getString("created_date"));
                roomservicetemplate.setCreatedById(rs.getLong("created_by_id"));
                roomservicetemplate.setCreatedByName(rs.getString("created_by_name"));
                uid = 1;
            }
        }
        catch(Exception ex) {
            // This catches Exception, not only SQLException, so runtime errors during mapping also
            // end in -1.
            logger.error( "RoomServiceTemplateModelSQL.selectByID : " + ex.getMessage(), ex );
        }
        finally{

            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends the matching rows to the caller's list without clearing it first, sorted by template
     * name in descending order. Returns 1 after the loop even when no row matches, and -1 on any
     * exception.
     */
    @Override
    public int selectAll(String company_id ,String language_id,RoomServiceTemplate obj,List<RoomServiceTemplate> listRoomServiceTemplate){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String condition="";
            ArrayList parameter = new ArrayList();
            // Only template_type_id filters here. Because it is the first condition,
            // parameter.size() is 0 and the form without a leading "and" is used.
            if(obj.getTemplateTypeId()!=null&&!obj.getTemplateTypeId().equals(""))
            {
                condition+=(parameter.size()>0 ?" and c.template_type_id = ? \n " :" c.template_type_id = ? \n ");
                parameter.add( obj.getTemplateTypeId());
            }
            connection = SQLConnFactory.getConnection(company_id);


            cs=connection.prepareStatement(" SET NOCOUNT ON; \n " +
                    " set dateformat ymd \n " +
                    " select c.* \n " +
                    " from "+CommonService.getTableName(company_id,"room_service_template")+" as c \n " +
                    (condition.equals("")?" ":"       where "+condition) + " \n " +
                    " order by c.room_service_template_name desc \n ");
            int count=1;
            // Values are bound in the order their predicates were appended, which keeps each ?
            // matched to its value.
            for(int i=0;i<parameter.size();i++)
            {
                cs.setString(count++,parameter.get(i).toString() );
            }

            rs=cs.executeQuery();

            while (rs.next()){
                RoomServiceTemplate roomservicetemplate = new RoomServiceTemplate();

                roomservicetemplate.setRoomServiceTemplateId(rs.getString("room_service_template_id"));
                roomservicetemplate.setRoomServiceTemplateName(rs.getString("room_service_template_name"));
                roomservicetemplate.setDescription(rs.getString("description"));
                roomservicetemplate.setTemplateTypeId(rs.getString("template_type_id"));
                roomservicetemplate.setLinkDownload(rs.getString("link_download"));
                roomservicetemplate.setCreatedDate(rs.getString("created_date"));
                roomservicetemplate.setCreatedById(rs.getLong("created_by_id"));
                roomservicetemplate.setCreatedByName(rs.getString("created_by_name"));
                listRoomServiceTemplate.add(roomservicetemplate);
            }
            uid = 1;

        }
        catch(Exception ex) {
            logger.error( "RoomServiceTemplateModelSQL.selectAll : " + ex.getMessage(), ex );
        }
        finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Paged search on the base columns: the page rows go into the list and the totals into page.
     * Returns 1 when the first result is a result set, otherwise -1; a non-numeric page_index or
     * page_size raises NumberFormatException, which is caught and logged, so the result is -1.
     */
    @Override
    public int selectAll(String company_id ,String language_id,RoomServiceTemplate obj,String page_size,String page_index,List<RoomServiceTemplate> listRoomServiceTemplate,PagingInfo page){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The rows kept are the row numbers strictly between Lower and Upper. For page_index 2
            // and page_size 10, Lower is 10 and Upper is 21, so rows 11 to 20 come back.
            int Lower = (Integer.parseInt(page_index)- 1) * Integer.parseInt(page_size);
            int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;
            String condition="";
            ArrayList parameter = new ArrayList();
            // With a null filter object no predicate is added and every row is counted and paged.
            if(obj!=null)
            {
                // Each non-empty filter field adds one predicate, joined with "and" once a
                // previous one exists. Ids and type are matched exactly, while the text fields are
                // wrapped in % for LIKE so they match anywhere in the column.
                if(obj.getRoomServiceTemplateId()!=null&&!obj.getRoomServiceTemplateId().equals(""))
                {
                    condition+=(parameter.size()>0?" and c.room_service_template_id = ? ":" c.room_service_template_id = ? ");
                    parameter.add( obj.getRoomServiceTemplateId());
                }
                if(obj.getRoomServiceTemplateName()!=null&&!obj.getRoomServiceTemplateName().equals(""))
                {
                    condition+=(parameter.size()>0?" and c.room_service_template_name like ? ":" c.room_service_template_name like ? ");
                    parameter.add( "%"+obj.getRoomServiceTemplateName()+"%");
                }
                if(obj.getDescription()!=null&&!obj.getDescription().equals(""))
                {
                    condition+=(parameter.size()>0?" and c.description like ? ":" c.description like ? ");
                    parameter.add( "%"+obj.getDescription()+"%");
                }
                if(obj.getTemplateTypeId()!=null&&!obj.getTemplateTypeId().equals(""))
                {
                    condition+=(parameter.size()>0?" and c.template_type_id = ? ":" c.template_type_id = ? ");
                    parameter.add( obj.getTemplateTypeId());
                }
                if(obj.getLinkDownload()!=null&&!obj.getLinkDownload().equals(""))
                {
                    condition+=(parameter.size()>0?" and c.link_download like ? ":" c.link_download like ? ");
                    parameter.add( "%"+obj.getLinkDownload()+"%");
                }
                // The from date is compared as given and is inclusive.
                if(obj.getFromDate()!=null&&!obj.getFromDate().equals(""))
                {
                    condition+=(parameter.size()>0?" and c.created_date >= ? ":" c.created_date >= ? ");
                    parameter.add( obj.getFromDate());
                }
                if(obj.getToDate()!=null&&!obj.getToDate().equals(""))
                {
                    condition+=(parameter.size()>0?" and c.created_date <= ? ":" c.created_date <= ? ");
                    // Appending 23:59:59.998 to the date moves the upper bound to the end of that
                    // day, so rows created any time on the to date are included.
                    parameter.add( obj.getToDate()+" 23:59:59.998");
                }
                // A created_by_id of zero or less means no filter on the creator.
                if(obj.getCreatedById()>0)
                {
                    condition+=(parameter.size()>0?" and c.created_by_id = ? ":" c.created_by_id = ? ");
                    // The long is boxed here and later bound as its string form through toString.
                    parameter.add( obj.getCreatedById());
                }
                if(obj.getCreatedByName()!=null&&!obj.getCreatedByName().equals(""))
                {
                    condition+=(parameter.size()>0?" and c.created_by_name like ? ":" c.created_by_name like ? ");
                    parameter.add( "%"+obj.getCreatedByName()+"%");
                }
            }
            connection = SQLConnFactory.getConnection(company_id);


            // One batch with two SELECTs: the first numbers the filtered rows by created_date
            // descending as stt and keeps one page of them; the second counts the same filtered
            // rows. Both repeat the same condition text, so its placeholders appear twice.
            cs=connection.prepareStatement( "  SET NOCOUNT ON; \n " +
                    " set dateformat ymd \n " +
                    " select t.* \n "+
                    "  from ( \n " +
                    "      select \n " +
                    "          ROW_NUMBER() OVER (ORDER BY created_date desc ) as stt, \n " +
                    "         c.*  \n "+
                    "      from "+CommonService.getTableName(company_id,"room_service_template")+"  as c \n "+
                    (condition.equals("")?" ":"       where "+condition) + " \n " +
                    " ) as t \n " +
                    "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n " +
                    "  select ceiling(cast(count(c.room_service_template_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.room_service_template_id) as total_rows \n " +
                    " from "+CommonService.getTableName(company_id,"room_service_template")+" as c \n " +
                    (condition.equals("")?" ":" where "+condition));
            // The first loop binds the placeholders of the page query and the second binds the
            // identical ones in the count query, in the same order.
            int count=1;
            for(int i=0;i<parameter.size();i++)
            {
                cs.setString(count++,parameter.get(i).toString() );
            }
            for(int i=0;i<parameter.size();i++)
            {
                cs.setString(count++,parameter.get(i).toString() );
            }
            // execute returns true when the first result is a result set; SET NOCOUNT ON keeps row
            // counts out of the way so the page query comes first.
            boolean kq=cs.execute();
            if(kq)
            {
                rs=cs.getResultSet();
                // The stt column from the numbered query is not mapped; only the base columns are
                // copied into each new object.
                while (rs.next()){
                    RoomServiceTemplate roomservicetemplate = new RoomServiceTemplate();

                    roomservicetemplate.setRoomServiceTemplateId(rs.getString("room_service_template_id"));
                    roomservicetemplate.setRoomServiceTemplateName(rs.getString("room_service_template_name"));
                    roomservicetemplate.setDescription(rs.getString("description"));
                    roomservicetemplate.setTemplateTypeId(rs.getString("template_type_id"));
                    roomservicetemplate.setLinkDownload(rs.getString("link_download"));
                    roomservicetemplate.setCreatedDate(rs.getString("created_date"));
                    roomservicetemplate.setCreatedById(rs.getLong("created_by_id"));
                    roomservicetemplate.setCreatedByName(rs.getString("created_by_name"));
                    listRoomServiceTemplate.add(roomservicetemplate);
                }


                // getMoreResults closes the page result set and moves to the count query's result.
                kq=cs.getMoreResults();

                if(kq)
                {
                    rs=cs.getResultSet();
                    // The count query returns a single row, whose totals are copied into page.
                    while(rs.next())
                    {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Success is set once the first result was a result set, even if the count result
                // was missing and page was left unchanged.
                uid = 1;
            }

        }
        catch(Exception ex) {
            logger.error( "RoomServiceTemplateModelSQL.selectAll : " + ex.getMessage(), ex );
        }
        finally{

            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Writes all eleven non-key columns, including the four that updateByID leaves alone. Returns
     * 1 when the batch runs, whether or not a row matched, and -1 on an SQLException.
     */
    @Override
    public long mitanorUpdateByID(String company_id,String language_id, RoomServiceTemplate roomservicetemplate)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {

            // As in updateByID, a blank created date is replaced by the current date and then
            // stored, replacing the old value.
            if(roomservicetemplate.getCreatedDate()==null||(roomservicetemplate.getCreatedDate()!=null&&roomservicetemplate.getCreatedDate().equals(""))){
                String created_date;
                created_date=CommonService.getCurrentDate();
                roomservicetemplate.setCreatedDate( created_date);
            }
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement( "SET NOCOUNT ON ; update "+CommonService.getTableName(company_id,"room_service_template")
                    +" set [room_service_template_name] = ? ,[description] = ? ,[template_type_id] = ? ,[link_download] = ? ,[created_date] = ? ,[created_by_id] = ? ,[created_by_name] = ? ,[merger_field] = ? ,[sql_query_text] = ? ,[sql_parameter] = ? ," +
                    "[file_extension] = ? where room_service_template_id = ? ; SELECT 1 as result;");
            // Twelve placeholders: the eleven SET values in column order, then the id for the
            // WHERE clause.
            int count=1;

            cs.setString(count++, roomservicetemplate.getRoomServiceTemplateName());
            cs.setString(count++, roomservicetemplate.getDescription());
            cs.setString(count++, roomservicetemplate.getTemplateTypeId());
            cs.setString(count++, roomservicetemplate.getLinkDownload());
            cs.setString(count++, roomservicetemplate.getCreatedDate());
            cs.setLong(count++, roomservicetemplate.getCreatedById());
            cs.setString(count++, roomservicetemplate.getCreatedByName());
            cs.setString(count++, roomservicetemplate.getMergerField());
            cs.setString(count++, roomservicetemplate.getSqlQueryText());
            cs.setString(count++, roomservicetemplate.getSqlParamter());
            cs.setString(count++, roomservicetemplate.getFileExtension());
            cs.setString(count++, roomservicetemplate.getRoomServiceTemplateId());
            // SET NOCOUNT ON makes SELECT 1 the first result, as executeQuery requires.
            rs = cs.executeQuery();

            if (rs.next()){
                uid = rs.getLong(1) ;
            }
        }
        catch(SQLException ex) {
            logger.error( "RoomServiceTemplateModelSQL.mitanorUpdateByID : " + ex.getMessage(), ex );
        }
        finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Like selectByID, but it also copies sql_query_text, sql_parameter, merger_field and
     * file_extension. Returns 1 when found, or -1 when no row matches or any exception is logged.
     */
    @Override
    public int mitanorSelectByID(String company_id ,String language_id,String room_service_template_id,RoomServiceTemplate roomservicetemplate){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);


            cs=connection.prepareStatement( " SET NOCOUNT ON; \n " +
                    "  set dateformat ymd \n " +
                    " select * \n " +
                    " from "+CommonService.getTableName(company_id,"room_service_template") + " \n " +
                    " where [room_service_template_id] = ? \n ");
            // The id is the only placeholder in this statement.
            cs.setString(1, room_service_template_id);
            rs=cs.executeQuery();


            // Only the first matching row is used to fill the caller's object.
            if (rs.next()){
                roomservicetemplate.setRoomServiceTemplateId(rs.getString("room_service_template_id"));
                roomservicetemplate.setRoomServiceTemplateName(rs.getString("room_service_template_name"));
                roomservicetemplate.setDescription(rs.getString("description"));
                roomservicetemplate.setTemplateTypeId(rs.getString("template_type_id"));
                roomservicetemplate.setLinkDownload(rs.getString("link_download"));
                roomservicetemplate.setCreatedDate(rs.getString("created_date"));
                roomservicetemplate.setCreatedById(rs.getLong("created_by_id"));
                roomservicetemplate.setCreatedByName(rs.getString("created_by_name"));
                roomservicetemplate.setSqlQueryText(rs.getString("sql_query_text"));
                roomservicetemplate.setSqlParamter(rs.getString("sql_parameter"));
                roomservicetemplate.setMergerField(rs.getString("merger_field"));
                roomservicetemplate.setFileExtension(rs.getString("file_extension"));

                uid = 1;
            }
        }
        catch(Exception ex) {
            logger.error( "RoomServiceTemplateModelSQL.mitanorSelectByID : " + ex.getMessage(), ex );
        }
        finally{

            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Same filters, paging and return rules as the paged selectAll, but each row also carries the
     * four extended columns.
     */
    @Override
    public int mitanorSelectAll(String company_id ,String language_id,RoomServiceTemplate obj,String page_size,String page_index,List<RoomServiceTemplate> listRoomServiceTemplate,PagingInfo page){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Page indexes start at 1. For page_index 1 and page_size 20, Lower is 0 and Upper is
            // 21, which gives rows 1 to 20; page_index 0 gives Upper 1, and since stt starts at 1,
            // no rows are returned.
            int Lower = (Integer.parseInt(page_index)- 1) * Integer.parseInt(page_size);
            int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;
            String condition="";
            ArrayList parameter = new ArrayList();
            // A null filter object means every row is included. Each non-empty field adds an
            // "and"-joined predicate, and the values are collected in the same order for binding.
            if(obj!=null)
            {
                if(obj.getRoomServiceTemplateId()!=null&&!obj.getRoomServiceTemplateId().equals(""))
                {
                    condition+=(parameter.size()>0?" and c.room_service_template_id = ? ":" c.room_service_template_id = ? ");
                    parameter.add( obj.getRoomServiceTemplateId());
                }
                if(obj.getRoomServiceTemplateName()!=null&&!obj.getRoomServiceTemplateName().equals(""))
                {
                    condition+=(parameter.size()>0?" and c.room_service_template_name like ? ":" c.room_service_template_name like ? ");
                    parameter.add( "%"+obj.getRoomServiceTemplateName()+"%");
                }
                if(obj.getDescription()!=null&&!obj.getDescription().equals(""))
                {
                    condition+=(parameter.size()>0?" and c.description like ? ":" c.description like ? ");
                    parameter.add( "%"+obj.getDescription()+"%");
                }
                if(obj.getTemplateTypeId()!=null&&!obj.getTemplateTypeId().equals(""))
                {
                    condition+=(parameter.size()>0?" and c.template_type_id = ? ":" c.template_type_id = ? ");
                    parameter.add( obj.getTemplateTypeId());
                }
                if(obj.getLinkDownload()!=null&&!obj.getLinkDownload().equals(""))
                {
                    condition+=(parameter.size()>0?" and c.link_download like ? ":" c.link_download like ? ");
                    parameter.add( "%"+obj.getLinkDownload()+"%");
                }
                if(obj.getFromDate()!=null&&!obj.getFromDate().equals(""))
                {
                    condition+=(parameter.size()>0?" and c.created_date >= ? ":" c.created_date >= ? ");
                    parameter.add( obj.getFromDate());
                }
                if(obj.getToDate()!=null&&!obj.getToDate().equals(""))
                {
                    condition+=(parameter.size()>0?" and c.created_date <= ? ":" c.created_date <= ? ");
                    // The end-of-day time makes the to date inclusive for the whole day.
                    parameter.add( obj.getToDate()+" 23:59:59.998");
                }
                // Only a positive creator id filters the rows.
                if(obj.getCreatedById()>0)
                {
                    condition+=(parameter.size()>0?" and c.created_by_id = ? ":" c.created_by_id = ? ");
                    parameter.add( obj.getCreatedById());
                }
                if(obj.getCreatedByName()!=null&&!obj.getCreatedByName().equals(""))
                {
                    condition+=(parameter.size()>0?" and c.created_by_name like ? ":" c.created_by_name like ? ");
                    parameter.add( "%"+obj.getCreatedByName()+"%");
                }
            }
            connection = SQLConnFactory.getConnection(company_id);


            // Same two-query batch as the paged selectAll: one page of rows ordered by
            // created_date descending, then the page and row totals over the same condition.
            cs=connection.prepareStatement( " SET NOCOUNT ON; \n " +
                    " set dateformat ymd \n " +
                    " select t.* \n "+
                    "  from ( \n " +
                    "      select \n " +
                    "          ROW_NUMBER() OVER (ORDER BY created_date desc ) as stt, \n " +
                    "         c.*  \n "+
                    "      from "+CommonService.getTableName(company_id,"room_service_template")+"  as c \n "+
                    (condition.equals("")?" ":"       where "+condition) + " \n " +
                    " ) as t \n " +
                    "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n " +
                    "  select ceiling(cast(count(c.room_service_template_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.room_service_template_id) as total_rows \n " +
                    " from "+CommonService.getTableName(company_id,"room_service_template")+" as c \n " +
                    (condition.equals("")?" ":" where "+condition));
            // The parameter list is bound twice because the condition appears once in each of the
            // two queries.
            int count=1;
            for(int i=0;i<parameter.size();i++)
            {
                cs.setString(count++,parameter.get(i).toString() );
            }
            for(int i=0;i<parameter.size();i++)
            {
                cs.setString(count++,parameter.get(i).toString() );
            }
            // A false result means the first result was not a result set; the method then returns
            // -1 and leaves the list unchanged.
            boolean kq=cs.execute();
            if(kq)
            {
                rs=cs.getResultSet();
                // Unlike the paged selectAll, each row here also copies the SQL text, SQL
                // parameter, merger field and file extension.
                while (rs.next()){
                    RoomServiceTemplate roomservicetemplate = new RoomServiceTemplate();

                    roomservicetemplate.setRoomServiceTemplateId(rs.getString("room_service_template_id"));
                    roomservicetemplate.setRoomServiceTemplateName(rs.getString("room_service_template_name"));
                    roomservicetemplate.setDescription(rs.getString("description"));
                    roomservicetemplate.setTemplateTypeId(rs.getString("template_type_id"));
                    roomservicetemplate.setLinkDownload(rs.getString("link_download"));
                    roomservicetemplate.setCreatedDate(rs.getString("created_date"));
                    roomservicetemplate.setCreatedById(rs.getLong("created_by_id"));
                    roomservicetemplate.setCreatedByName(rs.getString("created_by_name"));
                    roomservicetemplate.setSqlQueryText(rs.getString("sql_query_text"));
                    roomservicetemplate.setSqlParamter(rs.getString("sql_parameter"));
                    roomservicetemplate.setMergerField(rs.getString("merger_field"));
                    roomservicetemplate.setFileExtension(rs.getString("file_extension"));
                    listRoomServiceTemplate.add(roomservicetemplate);
                }


                // Moves to the totals result, closing the page result set.
                kq=cs.getMoreResults();

                if(kq)
                {
                    rs=cs.getResultSet();
                    // The single totals row sets the total pages and total rows on page.
                    while(rs.next())
                    {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Success is reported whenever the page query produced a result set, including an
                // empty page.
                uid = 1;
            }

        }
        catch(Exception ex) {
            logger.error( "RoomServiceTemplateModelSQL.mitanorSelectAll : " + ex.getMessage(), ex );
        }
        finally{

            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
