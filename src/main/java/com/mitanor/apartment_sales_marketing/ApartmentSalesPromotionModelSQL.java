/*
 * Stores and reads apartment sales promotion rows in per-company tables, with one lazily created
 * shared instance handed out by getInstance. Each operation opens its own connection for the
 * company id and runs one T-SQL batch that starts with SET NOCOUNT ON, so the first thing returned
 * is a result set. It then closes the result set, statement and connection in finally. Table names
 * come from CommonService.getTableName for that company. Failures are logged, not thrown: methods
 * return -1, while lookups are written into caller-supplied objects and lists.
 */
package com.mitanor.apartment_sales_marketing;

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

public class ApartmentSalesPromotionModelSQL implements ApartmentSalesPromotionModel {

    /**
     * Shared instance; stays null until the first getInstance call creates it.
     */
    private static ApartmentSalesPromotionModelSQL _instance = null;
    /**
     * Static, so one lock guards creation for all callers.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * getClass() names the logger after the runtime class, so a subclass logs under its own name.
     */
    protected final Logger logger = Logger
            .getLogger(this.getClass());

    public static ApartmentSalesPromotionModelSQL getInstance() throws IOException {
        // The unlocked first check lets calls after creation return without taking the lock.
        if (_instance == null) {
            createLock_.lock();
            try {
                // Rechecked under the lock so a thread that waited while another thread created
                // the instance does not build a second one.
                if (_instance == null) {
                    _instance = new ApartmentSalesPromotionModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Returns the new row's identity value, or -1 when a SQLException occurs or no result row
     * comes back.
     */
    @Override
    public long insert(String company_id, ApartmentSalesPromotion apartmentsalespromotion) {
        Connection connection = null;
        ResultSet rs = null;		
        PreparedStatement cs = null;
        long uid = -1;
        try {
        	// The creation date is stamped on the caller's object before connecting, so the object
        	// carries it even when the insert fails.
        	apartmentsalespromotion.setCreatedDate(CommonService.getCurrentDate());
            connection = SQLConnFactory.getConnection(company_id);           
            // The seven placeholders are bound below in column-list order; SCOPE_IDENTITY yields
            // the identity generated by this insert in this batch.
            cs = connection.prepareStatement( "SET NOCOUNT ON;  insert into "+ CommonService.getTableName(company_id, "apartment_sales_promotion") +"([apartment_sales_marketing_id] ,[promotion_name] ,promotion_amount"
			              + " ,[created_date] ,[craeted_by_id] ,[created_by_name] ,[description]) "
			              + " values (?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
            int count=1;       
            cs.setLong(count++, apartmentsalespromotion.getApartmentSalesMarketingId());
            cs.setString(count++, apartmentsalespromotion.getPromotionName());
            cs.setDouble(count++, apartmentsalespromotion.getPromotionAmount());
            cs.setString(count++, apartmentsalespromotion.getCreatedDate());
            cs.setLong(count++, apartmentsalespromotion.getCraetedById());
            cs.setString(count++, apartmentsalespromotion.getCreatedByName());
            cs.setString(count++, apartmentsalespromotion.getDescription());
            // executeQuery works here because NOCOUNT suppresses the insert's row count, leaving
            // the SELECT's result set first.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
        	logger.error("ApartmentSalesPromotionModelSQL.insert : "+ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);            
            SQLConnFactory.safeClose(cs);            
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites the editable columns of the row whose id comes from the object; created_date is
     * not in the set list, so the stored creation date is kept. language_id is unused.
     */
    @Override
    public long updateByID(String company_id, String language_id, ApartmentSalesPromotion apartmentsalespromotion) {
        Connection connection=null;
        ResultSet rs = null;		
        PreparedStatement cs = null;	
        long uid = -1;
         try {
            connection = SQLConnFactory.getConnection(company_id);
            // The trailing SELECT 1 runs whether or not a row matched, so the method returns 1 for
            // an unknown id too and -1 only on a SQLException.
            cs = connection.prepareStatement( "SET NOCOUNT ON ; update "+ CommonService.getTableName(company_id,"apartment_sales_promotion")            
            		      +" set [apartment_sales_marketing_id] = ? ,[promotion_name] = ? ,[promotion_amount] = ? ,[craeted_by_id] = ? ,[created_by_name] = ? ,[description] = ? where apartment_sales_promotion_id = ? ; "
					     + "SELECT 1 as result;");
            int count=1;       
            cs.setLong(count++, apartmentsalespromotion.getApartmentSalesMarketingId());
            cs.setString(count++, apartmentsalespromotion.getPromotionName());
            cs.setDouble(count++, apartmentsalespromotion.getPromotionAmount());
            cs.setLong(count++, apartmentsalespromotion.getCraetedById());
            cs.setString(count++, apartmentsalespromotion.getCreatedByName());
            cs.setString(count++, apartmentsalespromotion.getDescription());
            // The seventh parameter feeds the where clause, so it must stay last.
            cs.setLong(count++, apartmentsalespromotion.getApartmentSalesPromotionId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
        	logger.error("ApartmentSalesPromotionModelSQL.updateByID : "+ex.getMessage(), ex);
        } finally {
        	SQLConnFactory.safeClose(rs);            
            SQLConnFactory.safeClose(cs);            
            SQLConnFactory.safeClose(connection);
        }                              
         return uid;
        
    }

    /**
     * The reference check and the delete run in one batch. The method returns 1 after the delete
     * branch runs, including when no row had the id, and -1 on a SQLException.
     */
    @Override
    public int deleteByID(String company_id, String apartment_sales_promotion_id) {
        Connection connection=null;
        ResultSet rs = null;		
        PreparedStatement cs = null;	
        int uid = -1;    
         try {
            connection = SQLConnFactory.getConnection(company_id);
            // returns -2 when a sales contract still refers to the promotion
            cs = connection.prepareStatement( "SET NOCOUNT ON; \n  if(not exists( select * from "+ CommonService.getTableName(company_id, "apartment_sales_contract") +" where article3_promotion_id =? )) \n  begin \n "
            		+ "     delete " + CommonService.getTableName(company_id, "apartment_sales_promotion") + " where [apartment_sales_promotion_id] = ? ; \n "
					+ "     SELECT 1 as result; \n end \n  else select -2 as result ; \n ");
            // Both placeholders get the same id string: the first for the contract reference
            // check, the second for the delete.
            cs.setString(1, apartment_sales_promotion_id);  
            cs.setString(2, apartment_sales_promotion_id);  
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
        	logger.error("ApartmentSalesPromotionModelSQL.deleteByID : "+ex.getMessage(), ex);
        } finally {
        	SQLConnFactory.safeClose(rs);            
            SQLConnFactory.safeClose(cs);            
            SQLConnFactory.safeClose(connection);
        }                              
         return uid;      
    }

    /**
     * Copies the matching row into the caller's object and returns 1. It returns -1 when no row
     * matches, leaving the object untouched, or on any exception; language_id is unused.
     */
    @Override
    public int selectByID(String company_id, String language_id, String apartment_sales_promotion_id, ApartmentSalesPromotion apartmentsalespromotion) {
        Connection connection=null;
        ResultSet rs = null;		
        PreparedStatement cs = null;	
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The left join keeps promotions whose marketing record is missing;
            // apartment_sales_marketing_name is then null.
            cs = connection.prepareStatement( "SET NOCOUNT ON; \n "
            		+ "select p.*,m.[subject] as apartment_sales_marketing_name \n from " 
            		+ CommonService.getTableName(company_id, "apartment_sales_promotion") + " as p \n left join "  
            		+ CommonService.getTableName(company_id, "apartment_sales_marketing") + " as m on m.apartment_sales_marketing_id = p.apartment_sales_marketing_id \n "
            		+ "where p.[apartment_sales_promotion_id] = ? \n "); 
    
            cs.setString(1, apartment_sales_promotion_id);  
            rs = cs.executeQuery();
             if (rs.next()) 
             {
               apartmentsalespromotion.setApartmentSalesPromotionId(rs.getLong("apartment_sales_promotion_id"));
               apartmentsalespromotion.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
			   apartmentsalespromotion.setApartmentSalesMarketingName(rs.getString("apartment_sales_marketing_name"));
               apartmentsalespromotion.setPromotionName(rs.getString("promotion_name"));
               apartmentsalespromotion.setPromotionAmount(rs.getDouble("promotion_amount"));
               apartmentsalespromotion.setCreatedDate(rs.getString("created_date"));
               apartmentsalespromotion.setCraetedById(rs.getLong("craeted_by_id"));
               apartmentsalespromotion.setCreatedByName(rs.getString("created_by_name"));
               apartmentsalespromotion.setDescription(rs.getString("description"));
               uid =1;
             }
        } catch (Exception ex) {
        	logger.error("ApartmentSalesPromotionModelSQL.selectByID : "+ex.getMessage(), ex);
        } finally {
        	SQLConnFactory.safeClose(rs);            
            SQLConnFactory.safeClose(cs);            
            SQLConnFactory.safeClose(connection);
        }       
         return uid;  
        
    }

    /**
     * Lists promotions of one marketing record sorted by promotion name, appending to the caller's
     * list without clearing it first. It returns 1 even when nothing matches. It returns -1 on any
     * exception, including a null obj, and rows added before the failure stay in the list.
     */
    @Override
    public int selectAll(String company_id, String language_id, ApartmentSalesPromotion obj, List<ApartmentSalesPromotion> listApartmentSalesPromotion) {
        Connection connection=null;
        ResultSet rs = null;		
        PreparedStatement cs = null;	
        int uid = -1;          
         int count=1;    
        try {
               connection = SQLConnFactory.getConnection(company_id);              
                cs = connection.prepareStatement( "SET NOCOUNT ON; \n select p.*,m.[subject] as apartment_sales_marketing_name \n"
						+ " from "+ CommonService.getTableName(company_id, "apartment_sales_promotion") + " as p \n left join "
						+ CommonService.getTableName(company_id, "apartment_sales_marketing") + " as m on m.apartment_sales_marketing_id = p.apartment_sales_marketing_id \n"
						+ " where p.apartment_sales_marketing_id = ? \n order by p.promotion_name asc \n ");
                // Only obj's marketing id is used as a filter; its other fields are ignored.
                cs.setLong(count, obj.getApartmentSalesMarketingId());   
                rs = cs.executeQuery();
                while(rs.next()) 
                {
                   ApartmentSalesPromotion apartmentsalespromotion= new ApartmentSalesPromotion();
                   apartmentsalespromotion.setApartmentSalesPromotionId(rs.getLong("apartment_sales_promotion_id"));
                   apartmentsalespromotion.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
				   apartmentsalespromotion.setApartmentSalesMarketingName(rs.getString("apartment_sales_marketing_name"));
                   apartmentsalespromotion.setPromotionName(rs.getString("promotion_name"));
                   apartmentsalespromotion.setPromotionAmount(rs.getDouble("promotion_amount"));
                   apartmentsalespromotion.setCreatedDate(rs.getString("created_date"));
                   apartmentsalespromotion.setCraetedById(rs.getLong("craeted_by_id"));
                   apartmentsalespromotion.setCreatedByName(rs.getString("created_by_name"));
                   apartmentsalespromotion.setDescription(rs.getString("description"));                                                        
                   listApartmentSalesPromotion.add(apartmentsalespromotion);
                }
                uid =1;
        } catch (Exception ex) {
        	logger.error("ApartmentSalesPromotionModelSQL.selectAll : "+ex.getMessage(), ex);
        } finally {
        	SQLConnFactory.safeClose(rs);            
            SQLConnFactory.safeClose(cs);            
            SQLConnFactory.safeClose(connection);
        }       
         return uid;
    }

    /**
     * Returns one page of promotions filtered by the set fields of obj, appends them to the list
     * and stores totals in page. It returns 1 when the batch yields a result set, otherwise -1, as
     * for a non-numeric page_size or page_index.
     */
    @Override
    public int selectAll(String company_id, String language_id, ApartmentSalesPromotion obj, String page_size, String page_index, List<ApartmentSalesPromotion> listApartmentSalesPromotion, PagingInfo page) {
   
          Connection connection=null;
          ResultSet rs = null;		
          PreparedStatement cs = null;	
          int uid = -1;
          try 
          {
            // Example: page_index 3 and page_size 10 give Lower 20 and Upper 31, and the strict
            // bounds keep row numbers 21 to 30; page_index counts from 1.
            int Lower =(Integer.parseInt(page_index)-1) * Integer.parseInt(page_size);    
            int Upper =Integer.parseInt(page_index)*Integer.parseInt(page_size)+1;
            String condition = "";      
            // Holds filter values in placeholder order; numeric ids and LIKE patterns alike are
            // later bound as strings.
            ArrayList parameter = new ArrayList(); 
            if(obj != null)
            {
              // A marketing or creator id of 0 or below means no filter on that field.
              if(obj.getApartmentSalesMarketingId() > 0) {
                      // The first condition is written without "and" and each later one gets it,
                      // judged by whether a parameter was already added.
                      condition += (parameter.size() > 0) ? " and c.apartment_sales_marketing_id = ? ":" c.apartment_sales_marketing_id = ? ";
                      parameter.add(obj.getApartmentSalesMarketingId());
              }
              if(obj.getPromotionName() !=null && !obj.getPromotionName().equals("")) {
                      condition += (parameter.size() > 0) ? " and c.promotion_name like ? ":" c.promotion_name like ? ";
                      // Text filters match anywhere in the column through %value%.
                      parameter.add("%"+obj.getPromotionName()+"%");
              }
              if(obj.getCreatedDate() !=null && !obj.getCreatedDate().equals("")) {
                      condition += (parameter.size() > 0) ? " and c.created_date like ? ":" c.created_date like ? ";
                      parameter.add("%"+obj.getCreatedDate()+"%");
              }
              if(obj.getCraetedById() > 0) {
                      condition += (parameter.size() > 0) ? " and c.craeted_by_id = ? ":" c.craeted_by_id = ? ";
                      parameter.add(obj.getCraetedById());
              }
              if(obj.getCreatedByName() !=null && !obj.getCreatedByName().equals("")) {
                      condition += (parameter.size() > 0) ? " and c.created_by_name like ? ":" c.created_by_name like ? ";
                      parameter.add("%"+obj.getCreatedByName()+"%");
              }
              if(obj.getDescription() !=null && !obj.getDescription().equals("")) {
                      condition += (parameter.size() > 0) ? " and c.description like ? ":" c.description like ? ";
                      parameter.add("%"+obj.getDescription()+"%");
              }
            }         
            // ROW_NUMBER is computed inside the filtered subquery, ordered by id, so pages number
            // matching rows only. The count query repeats the condition without the join.
            // total_pages is ceiling(total_rows / page_size); for example, 25 rows at size 10 give
            // 3. An empty condition adds no where clause.
            connection = SQLConnFactory.getConnection(company_id);              
            // first result set is the requested page, second one holds the paging totals
            cs = connection.prepareStatement( " SET NOCOUNT ON; \n "
            		+ " select t.* \n  "
            		+ " from ( \n       "
            		+ " select \n             " + " ROW_NUMBER() OVER (ORDER BY apartment_sales_promotion_id asc ) as stt, \n             "
            		+ " c.*,            "
            		+ " m.[subject] as apartment_sales_marketing_name \n        "
            		+ " from " + CommonService.getTableName(company_id, "apartment_sales_promotion") + "  as c \n       "
            		+ " left join " + CommonService.getTableName(company_id, "apartment_sales_marketing") + " as m on m.apartment_sales_marketing_id = c.apartment_sales_marketing_id \n "
						+(condition.equals("") ? " " : "       where "+condition)+" \n  ) as t  "
                        + " where t.stt > " +String.valueOf(Lower)  + " and t.stt < "+String.valueOf(Upper)+"; \n "
                        + "  select ceiling(cast(count(c.apartment_sales_promotion_id) AS DECIMAL(18,2))/cast("+ page_size +" AS DECIMAL(18,2))) as  total_pages,count(c.apartment_sales_promotion_id) as total_rows \n " 
                        + " from "+ CommonService.getTableName(company_id, "apartment_sales_promotion")+" as c \n "
                        +(condition.equals("") ? " " : " where "+condition)+" \n ");
                // The condition appears in both queries, so the values are bound twice. With two
                // filters, positions 1-2 feed the page query and 3-4 the count query.
                int count=1;           
                for(int i=0;i < parameter.size();i++){
                        cs.setString(count++, parameter.get(i).toString()); 
                }
                for(int i=0;i < parameter.size();i++){
                        cs.setString(count++, parameter.get(i).toString()); 
                }
                // execute is used rather than executeQuery because the batch returns two result
                // sets.
                boolean kq = cs.execute();
                if(kq){
                        rs = cs.getResultSet();       
                        while(rs.next()) 
                        {
                           ApartmentSalesPromotion apartmentsalespromotion= new ApartmentSalesPromotion();
                           apartmentsalespromotion.setApartmentSalesPromotionId(rs.getLong("apartment_sales_promotion_id"));
                           apartmentsalespromotion.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
						   apartmentsalespromotion.setApartmentSalesMarketingName(rs.getString("apartment_sales_marketing_name"));
                           apartmentsalespromotion.setPromotionName(rs.getString("promotion_name"));
                           apartmentsalespromotion.setPromotionAmount(rs.getDouble("promotion_amount"));
                           apartmentsalespromotion.setCreatedDate(rs.getString("created_date"));
                           apartmentsalespromotion.setCraetedById(rs.getLong("craeted_by_id"));
                           apartmentsalespromotion.setCreatedByName(rs.getString("created_by_name"));
                           apartmentsalespromotion.setDescription(rs.getString("description"));
                           listApartmentSalesPromotion.add(apartmentsalespromotion);
                        }
                        // getMoreResults moves to the totals result set and closes the page result
                        // set.
                        kq = cs.getMoreResults();
                        if(kq){
                                rs = cs.getResultSet();
                                while(rs.next())
                                {
                                        // Requires a non-null page; otherwise the exception is
                                        // caught and -1 returned, with the list already filled.
                                        page.setTotalPage(rs.getInt("total_pages"));
                                        page.setTotalRow(rs.getInt("total_rows"));
                                }
                        }
                        // Set once the page rows were read, even if no totals result set followed.
                        uid =1;
                }        
        } catch (Exception ex) {
        	logger.error("ApartmentSalesPromotionModelSQL.selectAll : "+ex.getMessage(), ex);
        } finally {
        	// rs refers to the last result set obtained, so only that one is closed here.
        	SQLConnFactory.safeClose(rs);            
            SQLConnFactory.safeClose(cs);            
            SQLConnFactory.safeClose(connection);
        }       
         return uid;
    }
}
