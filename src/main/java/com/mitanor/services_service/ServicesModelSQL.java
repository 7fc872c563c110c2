/*
 * Stores and reads service records in a per-company SQL Server database through JDBC. The
 * connection and table names are chosen from the company id. Each method opens its own connection
 * and runs one batch prefixed with SET NOCOUNT ON, so row counts do not come back ahead of the
 * result that matters. Each method closes its result set, statement and connection in finally.
 * Insert, update and delete also run statements for translated names, and the paged search joins
 * the translation tables to show names in the requested language. SQL errors are logged and
 * surface as a return of -1.
 */
package com.mitanor.services_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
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

public class ServicesModelSQL implements ServicesModel{
    private static ServicesModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());	

    /**
     * Builds the single instance lazily, using the same double-checked lock as the handler.
     */
    public static ServicesModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                _instance = new ServicesModelSQL();
                }
            } finally {
            createLock_.unlock();
            }
        }
        return _instance;
    }	 

   @Override
    public int insert(String company_id, Services services) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON keeps the insert's row count from becoming the first result, so
            // executeQuery receives the SCOPE_IDENTITY row. SCOPE_IDENTITY gives the identity
            // created by this insert.
            cs = connection
                        .prepareStatement("SET NOCOUNT ON; "
                                + " insert into "
								+ CommonService.getTableName(company_id, "services")
								+ "([service_name] ,[price] "
								+ ",[unit_id] ,[status] ,[service_category_id] "
								+ ",[image_path] ,[include_tax] "
								+ " )  values (?,?,?,?,?,?,?); "
								+ " SELECT SCOPE_IDENTITY() as result;");
            int count = 1;							
			cs.setString(count++, services.getServiceName());
			cs.setDouble(count++, services.getPrice());
			cs.setInt(count++, services.getUnitId());
			cs.setInt(count++, services.getStatus());
			cs.setInt(count++, services.getServiceCategoryId());
			cs.setString(count++, services.getImagePath());
			// include_tax passes through UtilityConvert.ConvertInteger before it is bound as an
			// int.
			cs.setInt(count++, UtilityConvert.ConvertInteger(services.getIncludeTax()));
            rs = cs.executeQuery();
            if (rs.next()) {
                // The identity comes back in the first column. Only a positive id goes on to the
                // translation insert.
                uid = rs.getInt(1);
                if(uid > 0){
                    count = 1;	
                    // The first result set and statement are closed before cs is reassigned,
                    // because finally closes only whatever cs holds at the end.
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id));
                    // Binds the new id, the tag "services", the base name and four empty strings,
                    // in that order. The delete and the paged search match on the same "services"
                    // tag in master_table.
                    cs.setLong(count++, uid);
                    cs.setString(count++, "services");
                    cs.setString(count++, services.getServiceName());
                    cs.setString(count++, "");
                    cs.setString(count++, "");
                    cs.setString(count++, "");
                    cs.setString(count++, "");
                    // If this statement throws, the error is logged but uid keeps the new id, so
                    // the caller still sees the row as inserted.
                    cs.execute();
                }
            }
        } catch (SQLException ex) {
            logger.error("ServicesModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    @Override
    public int updateByID(String company_id,String language_id, Services services) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection
						.prepareStatement("SET NOCOUNT ON ; "
								+ "update "
								+ CommonService.getTableName(company_id, "services")
								+ " set [service_name] = ? ,[price] = ? ,[unit_id] = ? ,[status] = ? "
								+ ",[service_category_id] = ? ,[image_path] = ? ,[include_tax] = ? "
                                + "where service_id = ? ; "
                                + JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id)
								+ "SELECT 1 as result;");
            int count = 1;							
			cs.setString(count++, services.getServiceName());
			cs.setDouble(count++, services.getPrice());
			cs.setInt(count++, services.getUnitId());
			cs.setInt(count++, services.getStatus());
			cs.setInt(count++, services.getServiceCategoryId());
			cs.setString(count++, services.getImagePath());
			cs.setInt(count++, UtilityConvert.ConvertInteger(services.getIncludeTax()));
            // The first eight placeholders belong to the update: seven columns, then the id in the
            // where clause.
            cs.setLong(count++, services.getServiceId());
			// The remaining placeholders go to the translation-update SQL, in order: name, four
			// empty strings, service id, language id and the tag "services".
			cs.setString(count++, services.getServiceName());
			cs.setString(count++, "");
			cs.setString(count++, "");
			cs.setString(count++, "");
            cs.setString(count++, "");
            cs.setLong(count++, services.getServiceId());
            cs.setString(count++, language_id);
            cs.setString(count++, "services");
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ServicesModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }

    @Override
    public int deleteByID(String company_id,String service_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection
                        .prepareStatement("SET NOCOUNT ON; "
                                + "delete " + CommonService.getTableName(company_id, "pms_master_multi_language")
                                + " where [master_id] = ? and master_table = 'services' ;"
								+ " delete "
								+ CommonService.getTableName(company_id, "services")
								+ " where [service_id] = ? ;"
								+ " SELECT 1 as result;");
            cs.setString(1, service_id);
            cs.setString(2, service_id);
            rs = cs.executeQuery();
                if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ServicesModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }


    @Override
    public int selectByID(String company_id,String language_id, String service_id, Services services) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection
						.prepareStatement("SET NOCOUNT ON; "
								+ "select s.*,u.unit_name,sc.service_category_name from  "
								+ CommonService.getTableName(company_id, "services")
								+ " as s left join " + CommonService.getTableName(company_id, "unit") + " as u on u.unit_id = s.unit_id"
                                + " left join " + CommonService.getTableName(company_id, "service_categories") + " as sc on sc.service_category_id = s.service_category_id"
								+ " where s.[service_id] = ?");
            cs.setString(1, service_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                services.setServiceId(rs.getLong("service_id"));
				services.setServiceName(rs.getString("service_name"));
				services.setPrice(rs.getDouble("price"));
				services.setUnitId(rs.getInt("unit_id"));
				services.setStatus(rs.getInt("status"));
				services.setServiceCategoryId(rs.getInt("service_category_id"));
				services.setImagePath(rs.getString("image_path"));
                services.setIncludeTax(rs.getInt("include_tax"));
                services.setUnitName(rs.getString("unit_name"));
                services.setServiceCategoryName(rs.getString("service_category_name"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ServicesModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(String company_id,String language_id, List<Services> listServices) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection
						.prepareStatement("SET NOCOUNT ON; "
								+ "select s.*,u.unit_name,sc.service_category_name from  "
								+ CommonService.getTableName(company_id, "services")
								+ " as s left join " + CommonService.getTableName(company_id, "unit") + " as u on u.unit_id = s.unit_id"
                                + " left join " + CommonService.getTableName(company_id, "service_categories") + " as sc on sc.service_category_id = s.service_category_id"
                                + " order by sc.service_category_name asc, s.service_name asc ");
            rs = cs.executeQuery();
            while (rs.next()) {
                Services services = new Services();
                services.setServiceId(rs.getLong("service_id"));
                services.setServiceName(rs.getString("service_name"));
				services.setPrice(rs.getDouble("price"));
				services.setUnitId(rs.getInt("unit_id"));
				services.setStatus(rs.getInt("status"));
				services.setServiceCategoryId(rs.getInt("service_category_id"));
				services.setImagePath(rs.getString("image_path"));
                services.setIncludeTax(rs.getInt("include_tax"));
                services.setUnitName(rs.getString("unit_name"));
                services.setServiceCategoryName(rs.getString("service_category_name"));
                listServices.add(services);
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("ServicesModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
	public int selectAll(String company_id,String language_id, Services obj, String page_size, String page_index, List<Services> listServices,PagingInfo page)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Row numbers start at 1 and both window bounds are exclusive. For example, page_index
            // 2 with page_size 10 gives Lower 10 and Upper 21, which selects stt 11 to 20.
            int Lower = (Integer.parseInt(page_index) -1 ) * Integer.parseInt(page_size);
            int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;
            String condition = "";
            // Holds one value per placeholder in condition, in the order the placeholders appear.
            // It is bound twice, once for each query.
            ArrayList parameter = new ArrayList();
            if (obj != null){
                // A name filter becomes a substring LIKE against the translated name, falling back
                // to the base name; for example "spa" binds "%spa%".
                if (obj.getServiceName() != null && !obj.getServiceName().equals("")) {
                    condition+= " isnull(m.master_name,s.service_name) like ? ";
                    parameter.add("%" + obj.getServiceName() + "%");
                }
                if (obj.getUnitId() > 0){
                    // A filter is prefixed with "and" only when an earlier filter already added a
                    // value, so the clause never starts with "and".
                    condition+= (parameter.size() > 0 ? " and s.unit_id = ? " :  " s.unit_id = ? " );
                    parameter.add(obj.getUnitId());
                }
                // include_tax and status filter at 0 or above, while unit and category filter only
                // when positive, so those two treat 0 as unset.
                if (obj.getIncludeTax() > -1){
                    condition+= (parameter.size() > 0 ? " and s.include_tax = ? " :  " s.include_tax = ? " );
                    parameter.add(obj.getIncludeTax());
                }
                if (obj.getStatus() >= 0){
                    condition+= (parameter.size() > 0 ? " and s.status = ? " :  " s.status = ? " );
                    parameter.add(obj.getStatus());
                }
                if (obj.getServiceCategoryId() > 0){
                    condition+= (parameter.size() > 0 ?" and s.service_category_id = ? " :  " s.service_category_id = ? " );
                    parameter.add(obj.getServiceCategoryId());
                }
    
            }
            connection = SQLConnFactory.getConnection(company_id);
            // Returns two result sets: the numbered page, then the totals. Rows are numbered by
            // translated category name and then by the translated or base service name, so page
            // order follows the requested language. Unit names come from master_multi_language,
            // while service and category names come from pms_master_multi_language. total_pages is
            // the row count divided by page_size and rounded up; for example, 25 rows at size 10
            // give 3. The count query joins only the service translation because the filters refer
            // only to m and s.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                                            +"\n  select t.* "
                                            +"\n  from ( "
                                            +"\n      select "
                                            +"\n          ROW_NUMBER() OVER (ORDER BY isnull(m1.master_name,'') asc, isnull(m.master_name,s.service_name) asc) as stt, "
                                            +"\n          s.service_id, "
                                            +"\n          isnull(m.master_name,s.service_name) as service_name, "
                                            +"\n          s.price, "
                                            +"\n          s.unit_id, "
                                            +"\n          isnull(u.master_name,'') as unit_name, "
                                            +"\n           s.status, "
                                            +"\n          s.service_category_id, "
                                            +"\n          isnull(m1.master_name,'') as service_category_name, "
                                            +"\n           s.image_path, "
                                            +"\n           s.include_tax "
                                            +"\n       from  " + CommonService.getTableName(company_id, "services") + " as s "
                                            +"\n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = s.service_id and m.master_table = 'services' and m.language_id = ? "
                                            +"\n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m1 on m1.master_id = s.service_category_id and m1.master_table = 'service_categories' and m1.language_id = ? "
                                            +"\n      left join " + CommonService.getTableName(company_id, "master_multi_language") + " as u on u.master_id = s.unit_id and u.master_table = 'unit' and u.language_id = ? "
                                            +"\n " + (condition.equals("") ?  " " : "      where " + condition)
                                            +" \n  ) as t "
                                            +"\n  where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper)+"; "
											+"\n  select ceiling(cast(count(s.service_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(s.service_id)  as total_rows "
                                            +"\n  FROM " + CommonService.getTableName(company_id, "services") + " as s "
                                            +"\n  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = s.service_id and m.master_table = 'services' and m.language_id = ? "
											+"\n " + (condition.equals("") ?  " " : " where " + condition)
											+" \n  ");
			int count = 1;
			// language of the three joins in the page query
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			// Filter values are bound through toString, so the integer filters also arrive as
			// strings.
			for(int i=0 ; i < parameter.size() ; i++){
				cs.setString(count++,parameter.get(i).toString());
			}  
			// language of the join in the count query
			cs.setString(count++, language_id);
			// The same filter values are bound again, this time for the count query's where
			// clause.
			for(int i=0 ; i < parameter.size() ; i++){
				cs.setString(count++,parameter.get(i).toString());
			}              
			// execute returns true when the first result is a result set, which SET NOCOUNT ON
			// makes the page rows. If it returns false, no rows are read and the method returns
			// -1.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					Services services = new Services();
					services.setServiceId(rs.getLong("service_id"));
					services.setServiceName(rs.getString("service_name"));
					services.setPrice(rs.getDouble("price"));
					services.setUnitId(rs.getInt("unit_id"));
					services.setUnitName(rs.getString("unit_name"));
					services.setStatus(rs.getInt("status"));
					services.setServiceCategoryId(rs.getInt("service_category_id"));
                    services.setServiceCategoryName(rs.getString("service_category_name"));
					services.setImagePath(rs.getString("image_path"));
					services.setIncludeTax(rs.getInt("include_tax"));
					listServices.add(services);
				}
				// getMoreResults closes the page result set and moves on to the totals. page stays
				// unchanged if no totals row arrives.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Success is reported once the page rows were read, whether or not totals arrived
				// or any row matched.
				uid = 1;
			}
        } catch (Exception ex) {
            logger.error("ServicesModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
