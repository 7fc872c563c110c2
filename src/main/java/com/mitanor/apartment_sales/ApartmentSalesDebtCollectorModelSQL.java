/*
 * Stores and reads apartment sales debt collector rows in SQL Server through one lazily created
 * shared instance. Each data method opens a connection for the given company and names the table
 * with CommonService.getTableName. It then binds parameters, reads the first row of the result,
 * and closes the result set, statement and connection in finally. Failures are logged rather than
 * thrown, and the method returns -1. Success returns the new identity for insert and 1 for the
 * other data methods. Reads fill an object or list the caller passes in, rather than returning new
 * ones.
 */
package com.mitanor.apartment_sales;

import com.mitanor.common.CommonService;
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

public class ApartmentSalesDebtCollectorModelSQL implements ApartmentSalesDebtCollectorModel {
        /**
         * Holds the one instance that getInstance hands out; it stays null until the first call.
         */
        private static ApartmentSalesDebtCollectorModelSQL _instance = null;
        /**
         * Guards creation so that concurrent first calls to getInstance build only one instance.
         */
        private static final Lock createLock_ = new ReentrantLock();
        protected final Logger logger = Logger.getLogger(getClass());
        
        /**
         * Uses double-checked creation. The outer null test skips locking once the instance
         * exists. The inner test, under the lock, stops a second thread that also saw null from
         * building another instance.
         */
        public static ApartmentSalesDebtCollectorModelSQL getInstance() throws IOException
        {
            if (_instance == null)
            {
                // Only the first callers ever reach this lock; later calls return at the outer
                // check.
                createLock_.lock();
                try
                {
                    if (_instance == null)
                    {                        
                        _instance = new ApartmentSalesDebtCollectorModelSQL();
                    }
                }
                finally
                {
                    // Unlocking in finally releases the lock even if the constructor throws.
                    createLock_.unlock();
                }
            }

            return _instance;
        }     
        
	/**
	 * Returns the identity value the database generated for the new row. It returns -1 if getting
	 * the connection, preparing or executing fails, or if no row comes back. The passed object's
	 * id field is not set here, so callers must use the return value.
	 */
	@Override
	public int insert(String company_id,ApartmentSalesDebtCollector apartmentsalesdebtcollector)
        {	
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            int count = 0;            
            int uid = -1;
            try {					
                connection = SQLConnFactory.getConnection(company_id);
                // SET NOCOUNT ON suppresses the insert's row-count message, so executeQuery
                // receives the SELECT's result set as the first result. SCOPE_IDENTITY gives the
                // identity created by this insert in this batch, not one from another session.
                cs = connection.prepareStatement("SET NOCOUNT ON; "+
                                                " insert into "+CommonService.getTableName(company_id, "apartment_sales_debt_collector")+"([room_id] "+
                                                    ",[effective_date] "+
                                                    ",[owner_id] "+
                                                    ",[owner_name] "+
                                                    ",[debt_collector_id] "+
                                                    ",[debt_collector_type] "+
                                                    ",[currency_id] "+
                                                    ",[total_amount] "+
                                                    ",[vat] "+
                                                    ",[grand_total] "+
                                                    ",[created_by] "+
                                                    ",[created_by_name] "+
                                                    ",[is_first_amount]) "+
                                             " values (?,?,?,?,?,?,?,?,?,?,?,?,?); "+
                                             " SELECT SCOPE_IDENTITY() as result;");
                // The counter walks placeholder positions from 1. The setter order must match the
                // 13 columns listed above exactly. Adding or moving a column means changing both
                // the list and this sequence.
                count = 1;                                                                                                                                   
                cs.setLong(count++, apartmentsalesdebtcollector.getRoomId());
                cs.setString(count++, apartmentsalesdebtcollector.getEffectiveDate());
                cs.setLong(count++, apartmentsalesdebtcollector.getOwnerId());
                cs.setString(count++, apartmentsalesdebtcollector.getOwnerName());
                cs.setLong(count++, apartmentsalesdebtcollector.getDebtCollectorId());
                cs.setInt(count++, apartmentsalesdebtcollector.getDebtCollectorType());
                cs.setString(count++, apartmentsalesdebtcollector.getCurrencyId());
                cs.setDouble(count++, apartmentsalesdebtcollector.getTotalAmount());
                cs.setDouble(count++, apartmentsalesdebtcollector.getVat());
                cs.setDouble(count++, apartmentsalesdebtcollector.getGrandTotal());
                cs.setLong(count++, apartmentsalesdebtcollector.getCreatedBy());
                cs.setString(count++, apartmentsalesdebtcollector.getCreatedByName());
                cs.setLong(count++, apartmentsalesdebtcollector.getIsFirstAmount());

                rs = cs.executeQuery();
                // SCOPE_IDENTITY returns a numeric value, which is read here as an int. If no row
                // comes back, uid stays -1.
                if (rs.next()) uid = rs.getInt(1);                                
            }catch(SQLException ex){
                logger.error("ApartmentSalesDebtCollectorModelSQL.insert : " + ex.getMessage(), ex); 
            }finally {
                    // Closes in reverse order of opening. This runs on both the success path and
                    // the exception path, so no connection is held after the method returns.
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    SQLConnFactory.safeClose(connection);
            }
            return uid;
        }

        /**
         * Overwrites all 13 data columns of the row whose id equals the object's
         * getApartmentSalesDebtCollectorId. The trailing SELECT 1 yields a row whether or not any
         * row matched. A return of 1 therefore means only that the batch ran without error, not
         * that a record changed.
         */
        @Override
        public int updateByID(String company_id,ApartmentSalesDebtCollector apartmentsalesdebtcollector)
        {
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            int count = 0;            
            int uid = -1;
            try {					
                connection = SQLConnFactory.getConnection(company_id);
                // NOCOUNT again keeps the update's row count from coming back ahead of the
                // SELECT's result set.
                cs = connection.prepareStatement("SET NOCOUNT ON ;"
                                        + " update "+CommonService.getTableName(company_id, "apartment_sales_debt_collector")+" set "
                                         + "[room_id] = ? ,[effective_date] = ? ,[owner_id] = ? ,[owner_name] = ? ,[debt_collector_id] = ? ,[debt_collector_type] = ? ,[currency_id] = ? ,[total_amount] = ? "
                                         + ",[vat] = ? ,[grand_total] = ? ,[created_by] = ? ,[created_by_name] = ? ,[is_first_amount] = ?"
                                         + " where apartment_sales_debt_collector_id = ? ;"
                                         + " SELECT 1 as result;");
                count = 1;                    
                cs.setLong(count++, apartmentsalesdebtcollector.getRoomId());
                cs.setString(count++, apartmentsalesdebtcollector.getEffectiveDate());
                cs.setLong(count++, apartmentsalesdebtcollector.getOwnerId());
                cs.setString(count++, apartmentsalesdebtcollector.getOwnerName());
                cs.setLong(count++, apartmentsalesdebtcollector.getDebtCollectorId());
                cs.setInt(count++, apartmentsalesdebtcollector.getDebtCollectorType());
                cs.setString(count++, apartmentsalesdebtcollector.getCurrencyId());
                cs.setDouble(count++, apartmentsalesdebtcollector.getTotalAmount());
                cs.setDouble(count++, apartmentsalesdebtcollector.getVat());
                cs.setDouble(count++, apartmentsalesdebtcollector.getGrandTotal());
                cs.setLong(count++, apartmentsalesdebtcollector.getCreatedBy());
                cs.setString(count++, apartmentsalesdebtcollector.getCreatedByName());
                cs.setLong(count++, apartmentsalesdebtcollector.getIsFirstAmount());
                // The 14th placeholder is the where-clause id, so it must be bound after the 13
                // column values.
                cs.setLong(count++, apartmentsalesdebtcollector.getApartmentSalesDebtCollectorId());

                // Any SQLException is caught below, and uid is left at -1.
                rs = cs.executeQuery();
                if (rs.next()) uid = rs.getInt(1);                                
            }catch(SQLException ex){
                logger.error("ApartmentSalesDebtCollectorModelSQL.updateByID : " + ex.getMessage(), ex); 
            }finally {
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    SQLConnFactory.safeClose(connection);
            }
            return uid;
        }
        /**
         * Removes the row with the given id. The id arrives as a String and is bound with
         * setString, leaving any conversion to the database. As with update, the SELECT 1 makes
         * the result 1 even when no row had that id.
         */
        @Override
        public int deleteByID(String company_id,String apartment_sales_debt_collector_id)
        {
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            int uid = -1;
            try {					
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON;"
                + " delete "+CommonService.getTableName(company_id, "apartment_sales_debt_collector")+" where [apartment_sales_debt_collector_id] = ? ;"
                + " SELECT 1 as result;");
                // This is the only placeholder: the id in the where clause.
                cs.setString(1, apartment_sales_debt_collector_id);

                rs = cs.executeQuery();
                if (rs.next()) uid = rs.getInt(1);                                
            }catch(SQLException ex){
                logger.error("ApartmentSalesDebtCollectorModelSQL.deleteByID : " + ex.getMessage(), ex); 
            }finally {
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    SQLConnFactory.safeClose(connection);
            }
            return uid;
        }
        /**
         * Copies the matching row into the caller's object and returns 1. It returns -1 when no
         * row matches or anything fails. When no row matches, the object is not touched. If a
         * failure happens partway through the setters, the object can be left partly filled. It
         * catches Exception, not just SQLException, so failures from the setters are logged too.
         */
        @Override
        public int selectByID(String company_id,String apartment_sales_debt_collector_id,ApartmentSalesDebtCollector apartmentsalesdebtcollector)
        {
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            int uid = -1;
            try {					
                connection = SQLConnFactory.getConnection(company_id);
                // Columns are read by name below, so select * works whatever the table's column
                // order. A renamed or missing column makes the getter throw instead.
                cs = connection.prepareStatement("SET NOCOUNT ON;"
                + " select * from "+CommonService.getTableName(company_id, "apartment_sales_debt_collector")+" where [apartment_sales_debt_collector_id] = ?");
                cs.setString(1, apartment_sales_debt_collector_id);

                rs = cs.executeQuery();
                // Only the first row is used; the id is expected to match at most one row.
                if (rs.next()) 
                {
                apartmentsalesdebtcollector.setApartmentSalesDebtCollectorId(rs.getLong("apartment_sales_debt_collector_id"));
                apartmentsalesdebtcollector.setRoomId(rs.getLong("room_id"));
                apartmentsalesdebtcollector.setEffectiveDate(rs.getString("effective_date"));
                apartmentsalesdebtcollector.setOwnerId(rs.getLong("owner_id"));
                apartmentsalesdebtcollector.setOwnerName(rs.getString("owner_name"));
                apartmentsalesdebtcollector.setDebtCollectorId(rs.getLong("debt_collector_id"));
                apartmentsalesdebtcollector.setDebtCollectorType(rs.getInt("debt_collector_type"));
                apartmentsalesdebtcollector.setCurrencyId(rs.getString("currency_id"));
                apartmentsalesdebtcollector.setTotalAmount(rs.getDouble("total_amount"));
                apartmentsalesdebtcollector.setVat(rs.getDouble("vat"));
                apartmentsalesdebtcollector.setGrandTotal(rs.getDouble("grand_total"));
                apartmentsalesdebtcollector.setCreatedBy(rs.getLong("created_by"));
                apartmentsalesdebtcollector.setCreatedByName(rs.getString("created_by_name"));
                apartmentsalesdebtcollector.setIsFirstAmount(rs.getLong("is_first_amount"));
                
                // This is set after every field has been copied, so 1 means the object was fully
                // filled.
                uid = 1;                                        
                }

            }catch(Exception ex){
                logger.error("ApartmentSalesDebtCollectorModelSQL.selectByID : " + ex.getMessage(), ex); 
            }finally {
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    SQLConnFactory.safeClose(connection);
            }
            return uid;
        }
        /**
         * Appends one new object per table row to the caller's list without clearing it first. An
         * empty table leaves the list unchanged and still returns 1. A failure partway leaves the
         * rows read so far in the list and returns -1.
         */
        @Override
        public int selectAll(String company_id,List<ApartmentSalesDebtCollector> listApartmentSalesDebtCollector)
        {
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            int uid = -1;
            try {					
                connection = SQLConnFactory.getConnection(company_id);
                // There is no where clause, so every row of the company's table is loaded into
                // memory.
                cs = connection.prepareStatement("SET NOCOUNT ON;"
                + " select * from "+CommonService.getTableName(company_id, "apartment_sales_debt_collector"));

                rs = cs.executeQuery();

                while (rs.next()) {
                // A fresh object per row keeps the list entries independent of one another.
                ApartmentSalesDebtCollector apartmentsalesdebtcollector = new ApartmentSalesDebtCollector();

                    apartmentsalesdebtcollector.setApartmentSalesDebtCollectorId(rs.getLong("apartment_sales_debt_collector_id"));
                    apartmentsalesdebtcollector.setRoomId(rs.getLong("room_id"));
                    apartmentsalesdebtcollector.setEffectiveDate(rs.getString("effective_date"));
                    apartmentsalesdebtcollector.setOwnerId(rs.getLong("owner_id"));
                    apartmentsalesdebtcollector.setOwnerName(rs.getString("owner_name"));
                    apartmentsalesdebtcollector.setDebtCollectorId(rs.getLong("debt_collector_id"));
                    apartmentsalesdebtcollector.setDebtCollectorType(rs.getInt("debt_collector_type"));
                    apartmentsalesdebtcollector.setCurrencyId(rs.getString("currency_id"));
                    apartmentsalesdebtcollector.setTotalAmount(rs.getDouble("total_amount"));
                    apartmentsalesdebtcollector.setVat(rs.getDouble("vat"));
                    apartmentsalesdebtcollector.setGrandTotal(rs.getDouble("grand_total"));
                    apartmentsalesdebtcollector.setCreatedBy(rs.getLong("created_by"));
                    apartmentsalesdebtcollector.setCreatedByName(rs.getString("created_by_name"));
                    apartmentsalesdebtcollector.setIsFirstAmount(rs.getLong("is_first_amount"));

                // Each object is added only after all its fields are set.
                listApartmentSalesDebtCollector.add(apartmentsalesdebtcollector);
                }
                // This is reached only after the loop has consumed every row without an exception.
                uid = 1;
            }catch(Exception ex){
                logger.error("ApartmentSalesDebtCollectorModelSQL.selectAll : " + ex.getMessage(), ex); 
            }finally {
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    SQLConnFactory.safeClose(connection);
            }
            return uid;
        }
}
