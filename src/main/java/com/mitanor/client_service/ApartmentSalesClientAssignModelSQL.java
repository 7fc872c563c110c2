/*
 * Stores and lists which sales clients are assigned to which user, using SQL Server batches run on
 * a per-company connection from SQLConnFactory, with table names resolved by
 * CommonService.getTableName. One shared instance is created lazily under a lock. Insert and
 * delete take a comma-separated list of client IDs that the database splits into rows. The two
 * list methods page through unassigned clients or one user's assigned clients, filling a
 * caller-supplied list and PagingInfo. Every method opens its own connection, closes the result
 * set, statement and connection in finally, and logs any failure and returns -1.
 */
package com.mitanor.client_service;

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

public class ApartmentSalesClientAssignModelSQL implements ApartmentSalesClientAssignModel {
	/**
	 * Created on the first getInstance call and then returned to every later caller.
	 */
	private static ApartmentSalesClientAssignModelSQL _instance = null;
	/**
	 * Serializes creation so that threads racing on the first call build only one instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	public static ApartmentSalesClientAssignModelSQL getInstance() throws IOException {
		// The unlocked check skips locking once the instance exists. The second check inside the
		// lock stops a thread that waited on the lock from building another instance.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesClientAssignModelSQL();
				}
			} finally {
				// Unlocking in finally releases the lock even if construction throws.
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Assigns each ID in apartment_sales_client_id, a comma-separated list, to users_id. The
	 * integer_split_table function turns the list into rows, and the not-in filter skips IDs this
	 * user already holds, so "5,7" with 5 already assigned adds only a row for 7. The trailing
	 * select makes the result 1 whenever the batch runs, even if nothing was inserted. A null or
	 * empty list returns -1 without touching the database.
	 */
	@Override
	public int insert(String company_id, String users_id, String apartment_sales_client_id ) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			if (apartment_sales_client_id != null && !apartment_sales_client_id.equals("")) {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses the insert's row count, so the first result that
			// executeQuery reads is the closing select's result set.
			cs = connection.prepareStatement(
						"SET NOCOUNT ON; "
						+ " insert into "
						+ CommonService.getTableName(company_id, "apartment_sales_client_assign")
						+ "([users_id],[apartment_sales_client_id]) "
						+ " select ?,value  from "
						+ CommonService.getTableName(company_id, "integer_split_table")
						+ "(?,',') "
						+ "  where value not in (select apartment_sales_client_id from  "
					    + CommonService.getTableName(company_id, "apartment_sales_client_assign")
					    + " where  users_id = ? ) "
				        + " select 1 as result ; ");
					
					// Placeholders are bound in text order: the user for the inserted rows, the ID
					// list for the split function, then the user again for the existing-assignment
					// subquery.
					int count = 1;
					cs.setString(count++, users_id);
					cs.setString(count++, apartment_sales_client_id);
					cs.setString(count++, users_id);
					rs = cs.executeQuery();
				if (rs.next()) {
					uid  = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			// SQL errors are logged and not rethrown, which leaves uid at -1 for the caller.
			logger.error("ApartmentSalesClientAssignModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Removes the assignments that users_id holds for every ID in the comma-separated list, which
	 * is split the same way as in insert. IDs the user does not hold are ignored. Returns 1 when
	 * the batch runs, and -1 for a null or empty list or a SQL error.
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
				cs = connection.prepareStatement(
						  "SET NOCOUNT ON; "
						+ " delete "
						+ CommonService.getTableName(company_id, "apartment_sales_client_assign")
						+ " where users_id = ? and [apartment_sales_client_id] in (select value  from "
						+ CommonService.getTableName(company_id, "integer_split_table")
						+ "(?,',')) "
						+ " SELECT 1 as result;");
						
				cs.setString(1, users_id);
				cs.setString(2, apartment_sales_client_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("ApartmentSalesClientAssignModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Fills listApartmentSalesClient with one page of clients that have no assignment row at all,
	 * ordered by last name followed by first name. It also sets the total pages and total rows on
	 * page.
	 */
	@Override
	public int selectSearchApartmentSalesClientNoAssign(String company_id, String language_id, String users_id,String page_size, String page_index, List<ApartmentSalesClient>  listApartmentSalesClient, PagingInfo page ){				
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{						
		// page_index is 1-based. With page_index 2 and page_size 10, Lower is 10 and Upper is 21,
		// so the strict comparisons on stt keep row numbers 11 through 20. A non-numeric value
		// throws NumberFormatException, which the catch below turns into a -1 result.
		int Lower = (Integer.parseInt(page_index)-1)*Integer.parseInt(page_size);
		int Upper = (Integer.parseInt(page_index)*Integer.parseInt(page_size))+1;
			connection = SQLConnFactory.getConnection(company_id);
			// The batch yields two result sets. The first is the page of rows; each master_data
			// left join supplies a display name in language_id, which is null when no row exists
			// for that language. The second is one row whose total_pages is the ceiling of the
			// count over page_size, so 25 unassigned clients at page_size 10 give 3 pages.
			cs = connection.prepareStatement(""
				+" SET NOCOUNT ON; "					
				+" select t.*  from (  "             
			    +"     select  "        
				+"     ROW_NUMBER() OVER (ORDER BY c.last_name + ' ' + c.first_name asc) as stt, "
			    +"     c.*, "
			    +"     country_id.master_data_name as country_name, "
			    +"     province_id.master_data_name as province_name, "
			    +"    district_id.master_data_name as district_name, "
			    +"    client_type.master_data_name as client_type_name "
			    +" from " + CommonService.getTableName(company_id, "apartment_sales_client") + " as c " 
			    +" left join " + CommonService.getTableName(company_id, "apartment_sales_client_assign") + " as a on c.apartment_sales_client_id = a.apartment_sales_client_id  "
				+" left join " + CommonService.getTableName(company_id, "master_data") + " as country_id on country_id.master_data_id = c.country_id and country_id.language_id = ?"
				+" left join " + CommonService.getTableName(company_id, "master_data") + " as province_id on province_id.master_data_id = c.province_id and province_id.language_id = ?"
				+" left join " + CommonService.getTableName(company_id, "master_data") + " as district_id on district_id.master_data_id = c.district_id and district_id.language_id = ?"
				+" left join " + CommonService.getTableName(company_id, "master_data") + " as client_type on client_type.master_data_id = c.client_type and client_type.language_id = ?"
			    +" where  a.apartment_sales_client_id is null " 
			    +" ) as t "
			    +" where t.stt > " +String.valueOf(Lower)+" and t.stt < " + String.valueOf(Upper) + "; "
			    + " select ceiling(cast(count(c.apartment_sales_client_id) AS DECIMAL(18,2))/cast(" +page_size+ " AS DECIMAL(18,2))) as  total_pages,count(c.apartment_sales_client_id) as total_rows "
			    + " from " + CommonService.getTableName(company_id, "apartment_sales_client") + " as c"
			    + " left join "+ CommonService.getTableName(company_id, "apartment_sales_client_assign") + " as a on c.apartment_sales_client_id = a.apartment_sales_client_id  "
			    + " where a.apartment_sales_client_id  is null ");	
			    // The four placeholders are the language filters of the four master_data joins,
			    // bound in the order they appear in the text.
			    cs.setString(1,language_id);
			    cs.setString(2,language_id);
			    cs.setString(3,language_id);
			    cs.setString(4,language_id);
					// execute returns true only when the first result is a result set; otherwise
					// nothing is read and the method returns -1.
					boolean kq = cs.execute();
					if(kq) {
						rs=cs.getResultSet();						
						while (rs.next()) {
							ApartmentSalesClient apartmentsalesclient =  new ApartmentSalesClient ();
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
																			listApartmentSalesClient.add(apartmentsalesclient);
						}
						// getMoreResults closes the page's result set and advances to the totals.
						// If that second result is missing, page keeps its prior values but the
						// method still returns 1.
						kq = cs.getMoreResults();
						if(kq) {
							rs=cs.getResultSet();
							if(rs.next()) {
								page.setTotalPage(rs.getInt("total_pages"));
								page.setTotalRow(rs.getInt("total_rows"));
							}
						}
						// Success is reported once the page has been read, whether or not any rows
						// matched.
						uid = 1 ;						
					}									
		} catch (Exception ex) {
		logger.error("ApartmentSalesClientAssignModelSQL.selectSearchApartmentSalesClientNoAssign : " +ex.getMessage(), ex);
		} finally {
		SQLConnFactory.safeClose(rs);
		SQLConnFactory.safeClose(cs);
		SQLConnFactory.safeClose(connection);
		}
	return uid;
	}
	
	/**
	 * Uses the same paging and totals as selectSearchApartmentSalesClientNoAssign, but over the
	 * clients assigned to users_id. The query starts from that user's assignment rows and
	 * left-joins the client table, so an assignment whose client row is missing still yields a
	 * row, with null client columns and an ID of 0 from getLong.
	 */
	@Override
	public int selectAll(String company_id, String language_id, String users_id,String page_size, String page_index, List<ApartmentSalesClient>  listApartmentSalesClient, PagingInfo page ){				
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{						
		int Lower = (Integer.parseInt(page_index)-1)*Integer.parseInt(page_size);
		int Upper = (Integer.parseInt(page_index)*Integer.parseInt(page_size))+1;
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(""
				+" SET NOCOUNT ON; "					
				+" select t.*  from (  "             
			    +"     select  "        
				+"     ROW_NUMBER() OVER (ORDER BY c.last_name + ' ' + c.first_name asc) as stt, "
			    +"     c.*, "
			    +"     country_id.master_data_name as country_name, "
			    +"     province_id.master_data_name as province_name, "
			    +"    district_id.master_data_name as district_name, "
			    +"    client_type.master_data_name as client_type_name "
			    +" from " + CommonService.getTableName(company_id, "apartment_sales_client_assign") + " as a "
			    +" left join " + CommonService.getTableName(company_id, "apartment_sales_client") + " as c on c.apartment_sales_client_id = a.apartment_sales_client_id "
			    +" left join " + CommonService.getTableName(company_id, "master_data") + " as country_id on country_id.master_data_id = c.country_id and country_id.language_id = ?"
				+" left join " + CommonService.getTableName(company_id, "master_data") + " as province_id on province_id.master_data_id = c.province_id and province_id.language_id = ?"
				+" left join " + CommonService.getTableName(company_id, "master_data") + " as district_id on district_id.master_data_id = c.district_id and district_id.language_id = ?"
				+" left join " + CommonService.getTableName(company_id, "master_data") + " as client_type on client_type.master_data_id = c.client_type and client_type.language_id = ?"
				+" where a.users_id = ? "
				+" ) as t "
			    +" where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
			    +" select ceiling(cast(count(c.apartment_sales_client_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.apartment_sales_client_id) as total_rows "
			    +" from " + CommonService.getTableName(company_id, "apartment_sales_client_assign") + " as a "
			    +" left join " + CommonService.getTableName(company_id, "apartment_sales_client") + " as c on c.apartment_sales_client_id = a.apartment_sales_client_id "
			    +" where a.users_id = ? ");
			    cs.setString(1,language_id);
			    cs.setString(2,language_id);
			    cs.setString(3,language_id);
			    cs.setString(4,language_id);
			    // users_id is bound twice because both the page query and the totals query filter
			    // on it. Binding follows placeholder order, so the four language IDs come first.
			    cs.setString(5,users_id);
			    cs.setString(6,users_id);				
					boolean kq = cs.execute();
					if(kq) {
						rs=cs.getResultSet();						
						while (rs.next()) {
							ApartmentSalesClient apartmentsalesclient =  new ApartmentSalesClient ();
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
																			listApartmentSalesClient.add(apartmentsalesclient);
						}
						kq = cs.getMoreResults();
						if(kq) {
							rs=cs.getResultSet();
							if(rs.next()) {
								page.setTotalPage(rs.getInt("total_pages"));
								page.setTotalRow(rs.getInt("total_rows"));
							}
						}
						uid = 1 ;						
					}									
		} catch (Exception ex) {
		logger.error("ApartmentSalesClientAssignModelSQL.selectAll : " +ex.getMessage(), ex);
		} finally {
		SQLConnFactory.safeClose(rs);
		SQLConnFactory.safeClose(cs);
		SQLConnFactory.safeClose(connection);
		}
	return uid;
	}
}
