/*
 * Reads company records from a per-company SQL database through a lazily created singleton.
 * selectByID fills one Company from a plain query, and selectBranch calls a stored procedure whose
 * first result set lists companies and whose second carries paging totals copied into a
 * PagingInfo. Both return 1 once their query steps finish and -1 if any exception was caught and
 * logged.
 */
package com.mitanor.company_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyModelSQL implements CompanyModel {
	private static CompanyModelSQL _instance = null;	
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * Double-checked creation: the outer null test skips the lock once the instance exists, and
	 * the inner test under createLock_ stops two threads that both saw null from each building
	 * one.
	 */
	public static CompanyModelSQL getInstance() throws IOException { 
		if (_instance == null){
			createLock_.lock();
	        try {
	        	if(_instance == null)
	        		_instance = new CompanyModelSQL();
	        }
	        finally {
	        	createLock_.unlock();
	        }				  						  			
		}
		return _instance;						
	}

	public int selectByID(String company_id, Company company){
		Connection connection = null;
		ResultSet rs = null; 
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "company") + " where [company_id] = ?");
			// company_id serves twice: it selects the connection and table name, and it is the key
			// matched in the company table.
			cs.setString(1, company_id);
			rs = cs.executeQuery();
			// Only the first matching row is copied; with no match the Company keeps the values
			// the caller gave it, yet the method still returns 1.
			if(rs.next()) {
				company.setCompanyId(rs.getLong("company_id"));
				company.setCompanyCode(rs.getString("company_code"));
				company.setCompanyName(rs.getString("company_name"));
				company.setAddress(rs.getString("address"));
				company.setAddress2(rs.getString("address2"));
				company.setState(rs.getString("state"));
				company.setCity(rs.getString("city"));
				company.setZipCode(rs.getString("zip_code"));
				company.setCountryCode(rs.getString("country_code"));
				company.setProvinceCode(rs.getString("province_code"));
				company.setDictrictCode(rs.getString("dictrict_code"));
				company.setWardsCode(rs.getString("wards_code"));
				// getDouble, getLong, getInt and getBoolean turn SQL NULL into 0 or false, so a
				// missing coordinate or parent id reads as zero.
				company.setLongitude(rs.getDouble("longitude"));
				company.setLatitude(rs.getDouble("latitude"));
				company.setPhone1(rs.getString("phone1"));
				company.setPhone2(rs.getString("phone2"));
				company.setCellPhone(rs.getString("cell_phone"));
				company.setFax(rs.getString("fax"));
				company.setEmail(rs.getString("email"));
				company.setWebsite(rs.getString("website"));
				company.setVatNumber(rs.getString("vat_number"));
				company.setLogoPath(rs.getString("logo_path"));
				company.setBackground(rs.getString("background"));
				company.setImagesList(rs.getString("images_list"));
				company.setSubDomain(rs.getString("sub_domain"));
				company.setParentCompanyId(rs.getLong("parent_company_id"));
				company.setCompanyTypeId(rs.getInt("company_type_id"));
				company.setReviewStarRate(rs.getDouble("review_star_rate"));
				company.setReviewStarComment(rs.getString("review_star_comment"));
				company.setCreatedBy(rs.getLong("created_by"));
				company.setLastModifiedBy(rs.getLong("last_modified_by"));
				company.setBusinessModel(rs.getString("business_model"));
				company.setIsActive(rs.getBoolean("is_active"));				
			}
			uid = 1;
		}catch(Exception ex) {
			logger.error("CompanyModelSQL.selectByID : " + ex.getMessage(), ex);
		}finally {
			SQLConnFactory.safeClose(connection);
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);	
		}
		return uid;
	}

	public int selectBranch(String company_id, String page_size, String page_index, List<Company> listCompany, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null; 
		CallableStatement cs = null;
		int uid = -1;
		try {
				connection = SQLConnFactory.getConnection(company_id);
				// Page size and index are bound as the caller's strings unchanged, after
				// company_id as the first argument.
				cs = connection.prepareCall("{call sp_company_get_list(?,?,?)}");
				cs.setString(1, company_id);
				cs.setString(2, page_size);
				cs.setString(3, page_index);
				// execute returns true only when the first result is a result set; otherwise the
				// company list is skipped and the totals are still read below.
				boolean results = cs.execute();
				if(results){
					rs = cs.getResultSet();
					while (rs.next()) {
						Company company = new Company();
						company.setCompanyId(rs.getLong("company_id"));
						company.setCompanyCode(rs.getString("company_code"));
						company.setCompanyName(rs.getString("company_name"));
						company.setAddress(rs.getString("address"));
						company.setAddress2(rs.getString("address2"));
						company.setState(rs.getString("state"));
						company.setCity(rs.getString("city"));
						company.setZipCode(rs.getString("zip_code"));
						company.setCountryCode(rs.getString("country_code"));
						company.setProvinceCode(rs.getString("province_code"));
						company.setDictrictCode(rs.getString("dictrict_code"));
						company.setWardsCode(rs.getString("wards_code"));
						company.setLongitude(rs.getDouble("longitude"));
						company.setLatitude(rs.getDouble("latitude"));
						company.setPhone1(rs.getString("phone1"));
						company.setPhone2(rs.getString("phone2"));
						company.setCellPhone(rs.getString("cell_phone"));
						company.setFax(rs.getString("fax"));
						company.setEmail(rs.getString("email"));
						company.setWebsite(rs.getString("website"));
						company.setVatNumber(rs.getString("vat_number"));
						company.setLogoPath(rs.getString("logo_path"));
						company.setBackground(rs.getString("background"));
						company.setImagesList(rs.getString("images_list"));
						company.setSubDomain(rs.getString("sub_domain"));
						company.setParentCompanyId(rs.getLong("parent_company_id"));
						company.setCompanyTypeId(rs.getInt("company_type_id"));
						company.setReviewStarRate(rs.getDouble("review_star_rate"));
						company.setReviewStarComment(rs.getString("review_star_comment"));
						company.setCreatedBy(rs.getLong("created_by"));
						company.setLastModifiedBy(rs.getLong("last_modified_by"));
						// Only this listing reads quantity_branch; selectByID's mapping leaves it
						// unset.
						company.setgetQuantityBranch(rs.getString("quantity_branch"));
						company.setBusinessModel(rs.getString("business_model"));
						company.setIsActive(rs.getBoolean("is_active"));	
						listCompany.add(company);
					}
					
					}
				// getMoreResults moves to the procedure's second result and, by JDBC default,
				// closes the company result set, which is why rs is reassigned below.
				results = cs.getMoreResults();
				if(results){
					rs = cs.getResultSet();
					// Totals are overwritten on each row, so with several rows the last one wins;
					// with none the PagingInfo keeps its prior values.
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}

				// done
				uid = 1;
		}catch(Exception ex) {
			// Any failure, including a column name missing from a result set, lands here;
			// companies already added to listCompany stay in it while the method returns -1.
			logger.error("CompanyModelSQL.selectBranch : " + ex.getMessage(), ex);
		}finally {
			SQLConnFactory.safeClose(connection);
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);	
		}
		return uid;
	}

	
}
