/*
 * Stores and reads rows of a per-company SQL Server table that ties a change-design record to
 * special request categories, each with a note. Each data method opens its own connection for the
 * given company id through SQLConnFactory, takes the company-specific table name from
 * CommonService, and closes the result set, statement and connection in finally. SQL errors are
 * logged and not thrown, so callers see failure only as a -1 return. The list insert replaces all
 * detail rows of one design in a single transaction, and both selectAll variants append to a list
 * the caller supplies.
 */
package com.mitanor.apartment_design_service;

import com.mitanor.common.CommonService;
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

public class ApartmentSalesChangeDesignDetailModelSQL implements ApartmentSalesChangeDesignDetailModel {
	
 /**
  * Shared instance handed out by getInstance; null until the first call creates it.
  */
 private static ApartmentSalesChangeDesignDetailModelSQL _instance = null;
 /**
  * Guards the first creation of the shared instance so that concurrent first callers build only
  * one object.
  */
 private static final Lock createLock_ = new ReentrantLock();
 protected final Logger logger = Logger.getLogger(getClass());
	
	 /**
	  * The outer null test skips locking once the instance exists; the inner test, made under the
	  * lock, stops a second thread that also saw null from creating another instance.
	  */
	 public static ApartmentSalesChangeDesignDetailModelSQL getInstance() throws IOException {
	        
		 if (_instance == null) {
	            createLock_.lock();
	            try {
	            	if (_instance == null) {
	            		_instance = new ApartmentSalesChangeDesignDetailModelSQL();
	                }
	            } finally {
	                createLock_.unlock();
	            }
	        }
	        return _instance;
	  }

	/**
	 * Inserts one row and returns its new identity value, or -1 if the SQL fails or no identity
	 * row comes back.
	 */
	@Override
    public long insert(String company_id,ApartmentSalesChangeDesignDetail apartmentsaleschangedesigndetail) {
		Connection connection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        long uid = -1;        
        try {
             connection = SQLConnFactory.getConnection(company_id); 
             // SET NOCOUNT ON suppresses the insert's row count, so the first result executeQuery
             // reads is the SCOPE_IDENTITY row.
             statement = connection.prepareStatement( "SET NOCOUNT ON; "+
				" insert into " + CommonService.getTableName(company_id, "apartment_sales_change_design_detail")+
				"([apartment_sales_change_design_id]" +
				" ,[special_request_category_id]" +
				" ,[special_request_category_note]) " +
				 " values " +
				 "(?,?,?);  " +
				 "SELECT SCOPE_IDENTITY() as result;");
           
			int count= 1;			
	   		statement.setLong(count++, apartmentsaleschangedesigndetail.getApartmentSalesChangeDesignId());
			statement.setLong(count++, apartmentsaleschangedesigndetail.getSpecialRequestCategoryId());
	   		statement.setString(count++,apartmentsaleschangedesigndetail.getSpecialRequestCategoryNote());
			resultSet = statement.executeQuery();
			if (resultSet.next()) {
				uid = resultSet.getLong(1);
			}			
		} catch (SQLException ex) {
			this.logger.error("ApartmentSalesChangeDesignDetailModelSQL.insert : "+ ex.getMessage(), ex);
		}finally {
	        	SQLConnFactory.safeClose(resultSet);
	        	SQLConnFactory.safeClose(statement);
	        	SQLConnFactory.safeClose(connection);	            
	        } 
		return uid;		
    }
	
	
	/**
	 * Replaces every detail row of obj's design with the entries of list: it deletes the design's
	 * existing rows, then inserts each entry under obj's design id, ignoring the entries' own
	 * design ids. It returns the last inserted identity, or 1 when list is empty, or -1 after a
	 * rollback on SQL error.
	 */
	@Override
    public long insert(String company_id,ApartmentSalesChangeDesignDetail obj,List<ApartmentSalesChangeDesignDetail> list) {
		Connection connection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        long uid = -1;        
        try {
             connection = SQLConnFactory.getConnection(company_id); 
             // With autocommit off, the delete and all inserts become visible together at the
             // commit below, or are undone together on rollback.
             connection.setAutoCommit(false);
             statement = connection.prepareStatement( "SET NOCOUNT ON; "+"\n "+
            		" delete "+ CommonService.getTableName(company_id, "apartment_sales_change_design_detail") +" where apartment_sales_change_design_id = ? "+"\n "+
					" select 1 as result "+"\n "
					);
             
             statement.setLong(1, obj.getApartmentSalesChangeDesignId());
 			 // The trailing "select 1" always yields a single row holding 1, so the insert step
 			 // runs whenever the delete succeeds, even if no rows matched.
 			 resultSet = statement.executeQuery();
 			 if (resultSet.next()) {
 				uid = resultSet.getLong(1);
 				if(uid > 0)
 				{
 					  // The delete's result set and statement are closed before the variables are
 					  // reused for the insert statement.
 					  SQLConnFactory.safeClose(resultSet);
 					  SQLConnFactory.safeClose(statement);
 					  statement = connection.prepareStatement( "SET NOCOUNT ON; "+
 							" insert into " + CommonService.getTableName(company_id, "apartment_sales_change_design_detail")+
 							"( [apartment_sales_change_design_id] "
 							+ " ,[special_request_category_id] "
 							+ " ,[special_request_category_note]) "
 							+ " values "
 							+ "(?,?,?);  "
 							+ "SELECT SCOPE_IDENTITY() as result;");
 			           
 						for (int i = 0; i < list.size(); i++) {
 							ApartmentSalesChangeDesignDetail apartmentsaleschangedesigndetail = list.get(i);
 							 int count= 1;		
 							 statement.setLong(count++, obj.getApartmentSalesChangeDesignId());
 					   		statement.setLong(count++, apartmentsaleschangedesigndetail.getSpecialRequestCategoryId());
 					   		statement.setString(count++,UtilityConvert.ConvertString(apartmentsaleschangedesigndetail.getSpecialRequestCategoryNote()));
 							 // The previous entry's result set is closed before the same prepared
 							 // statement is executed again.
 							 SQLConnFactory.safeClose(resultSet);
 							 resultSet = statement.executeQuery();
 			    			 if (resultSet.next()) {
 			    				uid = resultSet.getLong(1);
 			    				 // Each new identity is written back into the caller's list entry;
 			    				 // for example, three entries given identities 101, 102 and 103
 			    				 // end with those ids, and the method returns 103.
 			    				 list.get(i).setApartmentSalesChangeDesignDetailId(uid);
 			    			 }		
 						}
 				}
 			 }
 			 connection.commit();
		} catch (SQLException ex) {
			this.logger.error("ApartmentSalesChangeDesignDetailModelSQL.insert : "+ ex.getMessage(), ex);
			// Resets the result so that identities assigned before the failure, which the rollback
			// undoes, are not reported as success.
			uid = -1;
			SQLConnFactory.safeRollback(connection);
		}finally {
			// Restores autocommit before the connection is closed, so the connection is not left
			// in manual-commit mode.
			SQLConnFactory.safeAutoCommit(connection);
	        	SQLConnFactory.safeClose(resultSet);
	        	SQLConnFactory.safeClose(statement);
	        	SQLConnFactory.safeClose(connection);	            
	        } 
		return uid;		
    }
	
	
	

	/**
	 * Overwrites all three columns of the row whose detail id matches. It returns 1 whenever the
	 * batch runs, even if no row matched, because the trailing SELECT 1 always returns a row; it
	 * returns -1 on SQL error.
	 */
	@Override
    public long updateByID(String company_id,ApartmentSalesChangeDesignDetail apartmentsaleschangedesigndetail) {
		Connection connection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        long uid = -1;        
        try {
             connection = SQLConnFactory.getConnection(company_id); 
             statement = connection.prepareStatement( "SET NOCOUNT ON ;"+
				" update " + CommonService.getTableName(company_id, "apartment_sales_change_design_detail") + 
				" set [apartment_sales_change_design_id] = ?" +
				" ,[special_request_category_id] = ?" +
				" ,[special_request_category_note] = ?" +
				" where apartment_sales_change_design_detail_id = ? ;" +
				" SELECT 1 as result;");
           
			int count= 1;
		
			statement.setLong(count++, apartmentsaleschangedesigndetail.getApartmentSalesChangeDesignId());
			statement.setLong(count++, apartmentsaleschangedesigndetail.getSpecialRequestCategoryId());
			statement.setString(count++, apartmentsaleschangedesigndetail.getSpecialRequestCategoryNote());
			
			// The detail id is bound last because the where placeholder follows the three set
			// placeholders.
			statement.setLong(count++, apartmentsaleschangedesigndetail.getApartmentSalesChangeDesignDetailId());
			resultSet = statement.executeQuery();
			if (resultSet.next()) {
				uid = resultSet.getLong(1);
			}			
		} catch (SQLException ex) {
			this.logger.error("ApartmentSalesChangeDesignDetailModelSQL.updateByID : "+ ex.getMessage(), ex);
		}finally {
	        	SQLConnFactory.safeClose(resultSet);
	        	SQLConnFactory.safeClose(statement);
	        	SQLConnFactory.safeClose(connection);	            
	        } 
		return uid;		
    }
	
	
	/**
	 * Deletes the row with the given detail id. It returns 1 whenever the batch runs, including
	 * when nothing was deleted, and -1 on SQL error.
	 */
	@Override
    public int deleteByID(String company_id,String apartment_sales_change_design_detail_id) {
		Connection connection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        int uid = -1;        
        try {
             connection = SQLConnFactory.getConnection(company_id); 
             statement = connection.prepareStatement( "SET NOCOUNT ON;"+
				" delete " + CommonService.getTableName(company_id, "apartment_sales_change_design_detail") + 
				" where [apartment_sales_change_design_detail_id] = ? ;" +
				" SELECT 1 as result;");
           
			int count= 1;
	   		statement.setString(count++, apartment_sales_change_design_detail_id);
			resultSet = statement.executeQuery();
			if (resultSet.next()) {
				uid = resultSet.getInt(1);
			}			
		} catch (SQLException ex) {
			this.logger.error("ApartmentSalesChangeDesignDetailModelSQL.deleteByID : "+ ex.getMessage(), ex);
		}finally {
	        	SQLConnFactory.safeClose(resultSet);
	        	SQLConnFactory.safeClose(statement);
	        	SQLConnFactory.safeClose(connection);	            
	        } 
		return uid;		
    }
	
	/**
	 * Copies the matching row into the passed object and returns 1. If no row matches, the object
	 * is left untouched and the method returns -1, which is the same value it returns on any
	 * exception.
	 */
	@Override
    public int selectByID(String company_id,String apartment_sales_change_design_detail_id, ApartmentSalesChangeDesignDetail apartmentsaleschangedesigndetail) {
		Connection connection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        int uid = -1;
        try {
             connection = SQLConnFactory.getConnection(company_id); 
             statement = connection.prepareStatement( "SET NOCOUNT ON;"+
				" select * from " + CommonService.getTableName(company_id, "apartment_sales_change_design_detail") + 
				" where [apartment_sales_change_design_detail_id] = ?");
           
			int count= 1;
	   		statement.setString(count++, apartment_sales_change_design_detail_id);
			resultSet = statement.executeQuery();			
			if (resultSet.next()) {
				apartmentsaleschangedesigndetail.setApartmentSalesChangeDesignDetailId(resultSet.getLong("apartment_sales_change_design_detail_id"));
				apartmentsaleschangedesigndetail.setApartmentSalesChangeDesignId(resultSet.getLong("apartment_sales_change_design_id"));
				apartmentsaleschangedesigndetail.setSpecialRequestCategoryId(resultSet.getLong("special_request_category_id"));
				apartmentsaleschangedesigndetail.setSpecialRequestCategoryNote(resultSet.getString("special_request_category_note"));
				uid = 1;
			}			
		} catch (Exception ex) {
			this.logger.error("ApartmentSalesChangeDesignDetailModelSQL.selectByID : "+ ex.getMessage(), ex);		
		}finally {
	        	SQLConnFactory.safeClose(resultSet);
	        	SQLConnFactory.safeClose(statement);
	        	SQLConnFactory.safeClose(connection);	            
	        } 
		return uid;
    }
	
	/**
	 * Lists the category table left-joined to this design's detail rows and to the category names
	 * in language_id, so each category row appears at least once. A category with no detail comes
	 * back with detail id 0 and an empty note, and its name is null when no translation row
	 * matches. Rows are appended to the caller's list without clearing it.
	 */
	@Override
    public int selectAll(String company_id,String language_id, ApartmentSalesChangeDesignDetail obj,List<ApartmentSalesChangeDesignDetail> listApartmentSalesChangeDesignDetail) {
		Connection connection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        int uid = -1;
        try {
             connection = SQLConnFactory.getConnection(company_id); 
             statement = connection.prepareStatement( "SET NOCOUNT ON; "+
            		 " select "+
            		 "     c.special_request_category_id,"+
            		 "     m.master_name as category_name, "+
            		 "     isnull(d.apartment_sales_change_design_detail_id,0) as apartment_sales_change_design_detail_id, " +
            		 " \n      isnull(d.special_request_category_note,'') as special_request_category_note "+" \n "+
            		 "  from "+ CommonService.getTableName(company_id, "apartment_sales_change_design_category")+" c "+"\n "+
            		 " left join "+ CommonService.getTableName(company_id, "apartment_sales_change_design_detail")+" d on c.special_request_category_id = d.special_request_category_id and d.apartment_sales_change_design_id = ? "+" \n "+
            		 " left join "+ CommonService.getTableName(company_id, "pms_master_multi_language")+" as m on m.master_id = c.special_request_category_id and m.master_table = 'apartment_sales_change_design_category' and m.language_id = ? "+
            		 "\n "
				);
           
			int count= 1;
	   		// The design id is bound first because the detail join's placeholder comes before the
	   		// language join's placeholder.
	   		statement.setLong(count++, obj.getApartmentSalesChangeDesignId());
	   		statement.setString(count++, language_id);
			resultSet = statement.executeQuery();			
			while (resultSet.next()) {
				ApartmentSalesChangeDesignDetail apartmentsaleschangedesigndetail = new ApartmentSalesChangeDesignDetail();
				apartmentsaleschangedesigndetail.setApartmentSalesChangeDesignDetailId(resultSet.getLong("apartment_sales_change_design_detail_id"));
				// The design id comes from obj because the select does not return it, and
				// categories without a detail row would have none.
				apartmentsaleschangedesigndetail.setApartmentSalesChangeDesignId(obj.getApartmentSalesChangeDesignId());
				apartmentsaleschangedesigndetail.setSpecialRequestCategoryId(resultSet.getLong("special_request_category_id"));
				apartmentsaleschangedesigndetail.setSpecialRequestCategoryName(resultSet.getString("category_name"));
				apartmentsaleschangedesigndetail.setSpecialRequestCategoryNote(resultSet.getString("special_request_category_note"));
				listApartmentSalesChangeDesignDetail.add(apartmentsaleschangedesigndetail);
			}
				// Set after the loop, so a query that returns no rows still counts as success;
				// only an exception leaves -1.
				uid = 1;
		} catch (Exception ex) {
			this.logger.error("ApartmentSalesChangeDesignDetailModelSQL.selectAll : "+ ex.getMessage(), ex);					
		}finally {
	        	SQLConnFactory.safeClose(resultSet);
	        	SQLConnFactory.safeClose(statement);
	        	SQLConnFactory.safeClose(connection);	            
	     } 
		return uid;		
    }
	
	
	 /**
	  * Returns one page of detail rows that match the filters set on obj, and fills page with the
	  * total page and row counts for the same filters.
	  */
	 @Override
	 public int selectAll(String company_id, String language_id, ApartmentSalesChangeDesignDetail obj, String page_size, String page_index, List<ApartmentSalesChangeDesignDetail> listApartmentSalesChangeDesignDetail, PagingInfo page) {
			Connection connection= null;
	        ResultSet resultSet = null;
	        PreparedStatement statement = null;
	     int uid = -1;
	        try {
	        	// Lower and Upper are exclusive bounds on the row number. For page_index 2 and
	        	// page_size 10, Lower is 10 and Upper is 21, so rows 11 to 20 are returned.
	        	// Non-numeric input throws NumberFormatException, which is caught below and gives
	        	// -1.
	        	int Lower= (Integer.parseInt(page_index) - 1 )* Integer.parseInt(page_size) ;
	    		int Upper= (Integer.parseInt(page_index) * Integer.parseInt(page_size))+1;
	    		 String condition = "";
	    		 // Collects bind values in the same order as their placeholders are appended to
	    		 // condition.
	    		 ArrayList  parameter = new ArrayList() ;		
	    		 if(obj != null)
	    		 {			
	    			 if(obj.getApartmentSalesChangeDesignId() > 0)
	    			 {
	    				 // " and " is prefixed only when an earlier filter has already been added,
	    				 // so the first filter has no leading connector.
	    				 condition += (parameter.size() > 0 ?(" and c.apartment_sales_change_design_id = ? " ):(" c.apartment_sales_change_design_id = ? "));
	    				 parameter.add(obj.getApartmentSalesChangeDesignId());
	    			  }
	    			 if(obj.getSpecialRequestCategoryId() > 0)
	    			 {
	    				 condition += (parameter.size() > 0 ?(" and c.special_request_category_id = ? " ):(" c.special_request_category_id = ? "));
	    				 parameter.add(obj.getSpecialRequestCategoryId());
	    			  }
	    			 // The note filter is a substring match through the surrounding % wildcards; a
	    			 // null or empty note adds no filter.
	    			 if(obj.getSpecialRequestCategoryNote() != null && !obj.getSpecialRequestCategoryNote().equals(""))
	    			 {
	    				 condition += (parameter.size() > 0 ?(" and c.special_request_category_note like ? " ):(" c.special_request_category_note like ? "));
	    				 parameter.add("%"+obj.getSpecialRequestCategoryNote()+"%");
	    			  }				
	    		}
	    		 connection = SQLConnFactory.getConnection(company_id); 
	  		     // Two statements run in one batch: the requested page, numbered by ascending
	  		     // detail id, then the totals under the same condition. For example, 25 matching
	  		     // rows with page size 10 give total_pages 3 (ceiling of 2.5) and total_rows 25.
	  		     statement = connection.prepareStatement( 
	  		    			
	  	    			 " SET NOCOUNT ON; "
	  	    			 + " select t.* "
	  	    			 + "  from ( "
	  	    			 + "        select " 
	  	    			 + " ROW_NUMBER() OVER (ORDER BY apartment_sales_change_design_detail_id asc ) as stt,"
	  	    			 + "        c.* "
	  	    			 + "        from " + CommonService.getTableName(company_id, "apartment_sales_change_design_detail") + "  as c"
	  	    			 + (condition.equals("") ? "" : " where " + condition)
	  	    			 + "  ) as t "
	  	    			 + "  where t.stt > " + String.valueOf(Lower)
	  	    			 + " and t.stt < " + String.valueOf(Upper)
	  	    			 + ";   select ceiling(cast(count(c.apartment_sales_change_design_detail_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as "
	  	    					+ " total_pages,"
	  	    					+ "count(c.apartment_sales_change_design_detail_id) as total_rows "
	  	    					+ " from " + CommonService.getTableName(company_id, "apartment_sales_change_design_detail") + " as c "
	  	    					+ (condition.equals("") ? "" : " where " + condition)
	  	    	);
	    		// The condition text appears twice in the batch, so every value is bound twice:
	    		// first for the paged query, then for the count query.
	    		int count = 1;
	    		for (int i = 0; i < parameter.size(); i++) {
	    			// Values are bound as their toString text, so long ids are sent as strings.
	    			statement.setString(count++, parameter.get(i).toString());
	    		}
	    		
	    		for (int i = 0; i < parameter.size(); i++) {
	    			statement.setString(count++, parameter.get(i).toString());
	    		}
	    		// execute returns true only when the first result is a result set; NOCOUNT keeps
	    		// row counts from coming first. If it returns false, the method returns -1 and
	    		// page is not filled.
	    		boolean kq = statement.execute();
	    		if (kq) {				
	    				resultSet = statement.getResultSet();
	    				while (resultSet.next()) {
	    				    ApartmentSalesChangeDesignDetail apartmentsaleschangedesigndetail = new ApartmentSalesChangeDesignDetail();
	    					apartmentsaleschangedesigndetail.setApartmentSalesChangeDesignDetailId(resultSet.getLong("apartment_sales_change_design_detail_id"));
	    					apartmentsaleschangedesigndetail.setApartmentSalesChangeDesignId(resultSet.getLong("apartment_sales_change_design_id"));
	    					apartmentsaleschangedesigndetail.setSpecialRequestCategoryId(resultSet.getLong("special_request_category_id"));
	    					apartmentsaleschangedesigndetail.setSpecialRequestCategoryNote(resultSet.getString("special_request_category_note"));
	    					listApartmentSalesChangeDesignDetail.add(apartmentsaleschangedesigndetail);
	    				}
	    				// Moves to the count query's result and closes the current one. The page
	    				// totals are set only if that second result set is present.
	    				kq = statement.getMoreResults();
	    				if (kq) {			
	    										
	    					resultSet = statement.getResultSet();
	    					while (resultSet.next()) {
	    					   page.setTotalPage(resultSet.getInt("total_pages"));
	    					   page.setTotalRow(resultSet.getInt("total_rows"));
	    					}
	    				}
	    				// Success is reported once the row page has been read, even if the totals
	    				// result was absent.
	    				uid = 1;
	    			}
			} catch (Exception ex) {
				this.logger.error("ApartmentSalesChangeDesignDetailModelSQL.selectAll : "+ ex.getMessage(), ex);					
			}finally {
		        	SQLConnFactory.safeClose(resultSet);
		        	SQLConnFactory.safeClose(statement);
		        	SQLConnFactory.safeClose(connection);	            
		     } 
			return uid;
			
		} 
	


}
