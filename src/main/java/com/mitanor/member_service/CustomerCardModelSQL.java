/*
 * Reads and writes customer card rows for one company through T-SQL batches. Each method opens its
 * own connection from SQLConnFactory for the given company_id and builds table names with
 * CommonService.getTableName. Callers share one instance from getInstance, and the class keeps no
 * other state between calls besides its logger. Each data method returns an int status that starts
 * at -1, logs any caught exception, and returns data by filling the CustomerCard, list or
 * PagingInfo the caller passes in. Lookups left join the card type table to add the type name and,
 * in the barcode and paged queries, the type's discount settings.
 */
package com.mitanor.member_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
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

public class CustomerCardModelSQL implements CustomerCardModel{
	/**
	 * Created lazily on the first getInstance call and stays null until then.
	 */
	private static CustomerCardModelSQL _instance = null;
	/**
	 * Guards only the creation of _instance; it is static, so every caller locks the same object.
	 */
	private static final Lock createLock_ = new ReentrantLock();	
	/**
	 * The logger is named after the runtime class, so a subclass logs under its own name.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Checks _instance before and after taking the lock. Later callers skip locking, and two first
	 * callers racing here still build only one object, because the second check runs under the
	 * lock.
	 */
	public static CustomerCardModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CustomerCardModelSQL();
				}
			} finally {
				// Unlocking in finally keeps the lock from staying held if the constructor throws.
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Returns the new customer_card_id from SCOPE_IDENTITY, or -2 when a card already exists for a
	 * positive customer_id. Returns -1 when no card number could be generated, when the generated
	 * number is null or empty, or when a SQLException occurs.
	 */
	@Override
	public int insert(String company_id, CustomerCard customercard) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// uid carries the return code and stays -1 unless a result row is read.
		int uid = -1;
		try {
			String customer_card_number = "";
			try {
				//tự động lấy mã tạo mới
				customer_card_number = SQLCommon.getInstance().getCreatedId(company_id, "customer_card", "customer_card_number");
			}
			catch (Exception exe){
				// Any failure while generating the number stops the insert before a connection is
				// opened.
				logger.error("CustomerCardModelSQL.insert : " + exe.getMessage(),exe);
				return -1;
			}
			// A null or empty generated number also ends the call with -1, because the
			// customer_card_number column is filled from it.
			if (customer_card_number == null || customer_card_number.equals("")) {
				return uid;
			}
			// Writes the generated number into the caller's object, so the caller sees it even
			// when the insert later fails or returns -2.
			customercard.setCustomerCardNumber(customer_card_number);
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON keeps the insert's row count from arriving ahead of the SELECT, so
			// executeQuery gets the identity or -2 row as its result. The exists check only
			// applies to a positive customer_id: with customer_id 0 the test "? > 0" is false, so
			// cards with no customer are always inserted.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON;  if(not exists(select customer_id from " + CommonService.getTableName(company_id,"customer_card") + "  where customer_id = ? and ? > 0 )) "
					+" begin " 
					+" insert into " + CommonService.getTableName(company_id,"customer_card") + "  "	
					+ "(" 
							+"[customer_id]  ,[customer_name]  ,[birthday]  ,[sex]  ,[identity_number]  ,[phone]  ,[address]  ,[branch_id]  ,[customer_card_type_id]  ,[customer_card_number]  ,[status]  ,[issued_date]  ,[effective_date]  ,[expired_date]  ,[cumulative_sales]  ,[saving_point]  "
					
					+ ")"					
                    + " values "
                   + "("
					+"?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "	
                   + ");"	
                   				
					+" SELECT SCOPE_IDENTITY() as result;"
					+" end "					
                   + " else select -2 as result; ");
			// customer_id is bound three times. The first two fill the exists check (customer_id =
			// ? and ? > 0), and the third is the first insert column. The remaining setters must
			// follow the column list exactly, for 18 placeholders in all.
			int count = 1;
			cs.setLong(count++,customercard.getCustomerId());
			cs.setLong(count++,customercard.getCustomerId());
			cs.setLong(count++,customercard.getCustomerId());
			
			cs.setString(count++,customercard.getCustomerName());
			cs.setString(count++,customercard.getBirthday());
			cs.setInt(count++,customercard.getSex());
			cs.setString(count++,customercard.getIdentityNumber());
			cs.setString(count++,customercard.getPhone());
			cs.setString(count++,customercard.getAddress());
			cs.setLong(count++,customercard.getBranchId());
			cs.setInt(count++,customercard.getCustomerCardTypeId());
			cs.setString(count++,customercard.getCustomerCardNumber());
			cs.setInt(count++,customercard.getStatus());
			cs.setString(count++,customercard.getIssuedDate());
			cs.setString(count++,customercard.getEffectiveDate());
			cs.setString(count++,customercard.getExpiredDate());
			cs.setDouble(count++,customercard.getCumulativeSales());
			cs.setDouble(count++,customercard.getSavingPoint());
			
			// For a customer_id that already has a card the batch selects -2. Otherwise the single
			// column holds the new identity, read here as an int.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}			
		} catch (SQLException ex) {
			logger.error("CustomerCardModelSQL.insert : " + ex.getMessage(),ex);
		} finally {
			// Closes in reverse order of opening: result set, then statement, then connection.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Overwrites all sixteen data columns of the row whose customer_card_id matches. The trailing
	 * SELECT 1 runs whether or not a row matched, so 1 means the batch completed rather than that
	 * a row changed; -1 means a SQLException.
	 */
	@Override
	public int updateByID(String company_id, CustomerCard customercard) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
					"SET NOCOUNT ON ; update " + CommonService.getTableName(company_id,"customer_card") + "  "
					+ "set "
                    + "[customer_id] = ? ,[customer_name] = ? ,[birthday] = ? ,[sex] = ? ,[identity_number] = ? ,[phone] = ? ,[address] = ? ,[branch_id] = ? ,[customer_card_type_id] = ? ,[customer_card_number] = ? ,[status] = ? ,[issued_date] = ? ,[effective_date] = ? ,[expired_date] = ? ,[cumulative_sales] = ? ,[saving_point] = ?"
                    + " where customer_card_id = ? ; SELECT 1 as result;");
			// Parameters 1 to 16 follow the order of the set list, and parameter 17 is the
			// customer_card_id used in the where clause.
			int count = 1;
			cs.setLong(count++,customercard.getCustomerId());
			cs.setString(count++,customercard.getCustomerName());
			cs.setString(count++,customercard.getBirthday());
			cs.setInt(count++,customercard.getSex());
			cs.setString(count++,customercard.getIdentityNumber());
			cs.setString(count++,customercard.getPhone());
			cs.setString(count++,customercard.getAddress());
			cs.setLong(count++,customercard.getBranchId());
			cs.setInt(count++,customercard.getCustomerCardTypeId());
			cs.setString(count++,customercard.getCustomerCardNumber());
			cs.setInt(count++,customercard.getStatus());
			cs.setString(count++,customercard.getIssuedDate());
			cs.setString(count++,customercard.getEffectiveDate());
			cs.setString(count++,customercard.getExpiredDate());
			cs.setDouble(count++,customercard.getCumulativeSales());
			cs.setDouble(count++,customercard.getSavingPoint());
			cs.setLong(count++,customercard.getCustomerCardId());
			
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("CustomerCardModelSQL.updateByID : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Returns how many cards reference customer_id, or -1 on a SQLException. The "<> 0" condition
	 * means a customer_id of 0 always counts as no match and yields 0.
	 */
	@Override
	public int checkExistCustomers(String company_id, String customer_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select count(customer_id) from " + CommonService.getTableName(company_id,"customer_card") + "  where [customer_id] = ? and [customer_id] <> 0 ; ");
			cs.setString(1,customer_id);
			rs = cs.executeQuery();
			if (rs.next())
			{
				uid = rs.getInt(1);
			}
		}catch (SQLException ex){
			logger.error("CustomerCardModelSQL.checkExistCustomers : " + ex.getMessage(),ex);
		}finally {			
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Deletes the row with the given customer_card_id. Returns 1 once the batch runs, even when no
	 * row matched, and -1 on a SQLException.
	 */
	@Override
	public int deleteByID(String company_id, String customer_card_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; delete "
					+ CommonService.getTableName(company_id,"customer_card") + "  where [customer_card_id] = ? ; SELECT 1 as result;");
			cs.setString(1,customer_card_id);
			rs = cs.executeQuery();
			if (rs.next())
			{
				uid = rs.getInt(1);
			}
		}catch (SQLException ex){
			logger.error("CustomerCardModelSQL.deleteByID : " + ex.getMessage(),ex);
		}finally {			
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection); 
		}
		return uid;
	}
	
	/**
	 * Fills customercard from the row with the given customer_card_id and returns 1. When no row
	 * matches or any exception occurs, customercard is left as it was and the result is -1.
	 */
	@Override
	public int selectByID(String company_id, String customer_card_id, CustomerCard customercard) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			connection = SQLConnFactory.getConnection(company_id);
			// The left join keeps cards whose type id has no row in the type table, and their
			// customer_card_type_name is then null.
			cs = connection.prepareStatement("SET NOCOUNT ON; select c.*,t.customer_card_type_name from " + CommonService.getTableName(company_id,"customer_card") + " as c left join "
			+ CommonService.getTableName(company_id,"customer_card_type") + " as t on t.customer_card_type_id = c.customer_card_type_id"
			+ " where c.[customer_card_id] = ?");
			cs.setString(1,customer_card_id);
			rs = cs.executeQuery();
			if (rs.next())
			{				
                customercard.setCustomerCardId(rs.getLong("customer_card_id"));
				customercard.setCustomerId(rs.getLong("customer_id"));
				customercard.setCustomerName(rs.getString("customer_name"));
				customercard.setBirthday(rs.getString("birthday"));
				customercard.setSex(rs.getInt("sex"));
				customercard.setIdentityNumber(rs.getString("identity_number"));
				customercard.setPhone(rs.getString("phone"));
				customercard.setAddress(rs.getString("address"));
				customercard.setBranchId(rs.getLong("branch_id"));
				customercard.setCustomerCardTypeId(rs.getInt("customer_card_type_id"));
				customercard.setCustomerCardTypeName(rs.getString("customer_card_type_name"));
				customercard.setCustomerCardNumber(rs.getString("customer_card_number"));
				customercard.setStatus(rs.getInt("status"));
				customercard.setIssuedDate(rs.getString("issued_date"));
				customercard.setEffectiveDate(rs.getString("effective_date"));
				customercard.setExpiredDate(rs.getString("expired_date"));
				customercard.setCumulativeSales(rs.getDouble("cumulative_sales"));
				customercard.setSavingPoint(rs.getDouble("saving_point"));				
				uid = 1;
			}
		}catch (Exception ex){
			logger.error("CustomerCardModelSQL.selectByID : " + ex.getMessage(),ex);
		}finally {			
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Copies the first card found for a non-zero customer_id into customercard. The query has no
	 * order by, so when a customer holds several cards, which one is copied is not fixed.
	 */
	@Override
	public int selectByCustomerID(String company_id, String customer_id, CustomerCard customercard) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			connection = SQLConnFactory.getConnection(company_id);
			// The "<> 0" condition keeps cards with customer_id 0 from matching, so passing "0"
			// never fills customercard.
			cs = connection.prepareStatement("SET NOCOUNT ON; select "
					+ "	 c.*,t.customer_card_type_name from "
					+ "	 " + CommonService.getTableName(company_id,"customer_card") + " as c "
					+ "	 left join " + CommonService.getTableName(company_id,"customer_card_type") + " as t on t.customer_card_type_id = c.customer_card_type_id"
					+ "	 where "
					+ "	 c.[customer_id] = ? and c.[customer_id] <> 0 ");
			cs.setString(1,customer_id);
			rs = cs.executeQuery();
			if (rs.next())
			{				
				customercard.setCustomerCardId(rs.getLong("customer_card_id"));
				customercard.setCustomerId(rs.getLong("customer_id"));
				customercard.setCustomerName(rs.getString("customer_name"));
				customercard.setBirthday(rs.getString("birthday"));
				customercard.setSex(rs.getInt("sex"));
				customercard.setIdentityNumber(rs.getString("identity_number"));
				customercard.setPhone(rs.getString("phone"));
				customercard.setAddress(rs.getString("address"));
				customercard.setBranchId(rs.getLong("branch_id"));
				customercard.setCustomerCardTypeId(rs.getInt("customer_card_type_id"));
				customercard.setCustomerCardTypeName(rs.getString("customer_card_type_name"));
				customercard.setCustomerCardNumber(rs.getString("customer_card_number"));
				customercard.setStatus(rs.getInt("status"));
				customercard.setIssuedDate(rs.getString("issued_date"));
				customercard.setEffectiveDate(rs.getString("effective_date"));
				customercard.setExpiredDate(rs.getString("expired_date"));
				customercard.setCumulativeSales(rs.getDouble("cumulative_sales"));
				customercard.setSavingPoint(rs.getDouble("saving_point"));
			}
			uid = 1;
		}catch (Exception ex){
			logger.error("CustomerCardModelSQL.selectByCustomerID : " + ex.getMessage(),ex);
		}finally {			
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Looks up a card by its customer_card_number and, in the same batch, runs the point statement
	 * that SQLCommon builds for that number and the current years. Two result sets come back in
	 * order: first the card with its type's discount settings, then the cumulative and redeem
	 * point rows.
	 */
	@Override
	public int selectByBarcode(String company_id, String customer_card_number, CustomerCard customercard) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			List<CustomerCumulativeRedeemPoint> listCustomerCumulativeRedeemPoint = new ArrayList<CustomerCumulativeRedeemPoint>();
			// years: Năm khai thác
			String years = CommonService.getCurrentYears();
			// The generated SQL is appended after the card query as a second statement. Only the
			// card number of the first statement is bound here, so any placeholders that
			// SQLCommon's text might need are not filled by this method.
			String sqlCumulativeRedeemPoint = SQLCommon.getInstance().getSqlCumulativeRedeemPoint(company_id, customer_card_number, years);
						
			connection = SQLConnFactory.getConnection(company_id);
			// The isnull defaults make condition_effective read '0', discount_type '' and discount
			// 0 when the card has no matching type row.
			cs = connection.prepareStatement(
				"SET NOCOUNT ON; "
				+ "select  c.*,  "
				+ "t.customer_card_type_name,"
				+ " isnull(t.condition_effective,'0') as condition_effective,"
				+ " isnull(t.discount_type,'') as discount_type,"
				+ " isnull(t.discount,0) discount"
				+ " from " + CommonService.getTableName(company_id,"customer_card") + " as c "
				+ "left join " + CommonService.getTableName(company_id,"customer_card_type") + " as t on t.customer_card_type_id = c.customer_card_type_id "
				+ "where c.[customer_card_number] = ? ;  "
				+ sqlCumulativeRedeemPoint
				+ "");
			cs.setString(1, customer_card_number);
			// Uses execute rather than executeQuery because the batch can return more than one
			// result set. A false result means no result set came first, and the method then
			// returns -1 without touching customercard.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				if (rs.next()) {
					customercard.setCustomerCardId(rs.getLong("customer_card_id"));
					customercard.setCustomerId(rs.getLong("customer_id"));
					customercard.setCustomerName(rs.getString("customer_name"));
					customercard.setBirthday(rs.getString("birthday"));
					customercard.setSex(rs.getInt("sex"));
					customercard.setIdentityNumber(rs.getString("identity_number"));
					customercard.setPhone(rs.getString("phone"));
					customercard.setAddress(rs.getString("address"));
					customercard.setBranchId(rs.getLong("branch_id"));
					customercard.setCustomerCardTypeId(rs.getInt("customer_card_type_id"));
					customercard.setCustomerCardTypeName(rs.getString("customer_card_type_name"));
					customercard.setCustomerCardNumber(rs.getString("customer_card_number"));
					customercard.setStatus(rs.getInt("status"));
					customercard.setIssuedDate(rs.getString("issued_date"));
					customercard.setEffectiveDate(rs.getString("effective_date"));
					customercard.setExpiredDate(rs.getString("expired_date"));
					customercard.setCumulativeSales(rs.getDouble("cumulative_sales"));
					customercard.setSavingPoint(rs.getDouble("saving_point"));
					customercard.setConditionEffective(rs.getString("condition_effective"));
					customercard.setDiscountType(rs.getString("discount_type"));
					customercard.setDiscount(rs.getDouble("discount"));	
				}
				// getMoreResults closes the card result set and moves to the point rows. The list
				// is attached only when that second result set exists, so otherwise any list
				// already on customercard is kept.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					// Each point row becomes one CustomerCumulativeRedeemPoint, with status read
					// as a boolean rather than the int used on the card itself.
					while (rs.next()) {
						CustomerCumulativeRedeemPoint customercumulativeredeempoint = new CustomerCumulativeRedeemPoint();
						customercumulativeredeempoint.setCustomerCumulativeRedeemPointId(rs.getLong("customer_cumulative_redeem_point_id"));
						customercumulativeredeempoint.setCustomerId(rs.getLong("customer_id"));
						customercumulativeredeempoint.setCustomerCardNumber(rs.getString("customer_card_number"));
						customercumulativeredeempoint.setCustomerName(rs.getString("customer_name"));
						customercumulativeredeempoint.setBranchId(rs.getLong("branch_id"));
						customercumulativeredeempoint.setYears(rs.getInt("years"));
						customercumulativeredeempoint.setCumulativeSales(rs.getDouble("cumulative_sales"));
						customercumulativeredeempoint.setSavingPoint(rs.getDouble("saving_point"));
						customercumulativeredeempoint.setAdjustPoint(rs.getDouble("adjust_point"));
						customercumulativeredeempoint.setTotalPoint(rs.getDouble("total_point"));
						customercumulativeredeempoint.setRedeemPoint(rs.getDouble("redeem_point"));
						customercumulativeredeempoint.setAvailablePoint(rs.getDouble("available_point"));
						customercumulativeredeempoint.setStatus(rs.getBoolean("status"));
						listCustomerCumulativeRedeemPoint.add(customercumulativeredeempoint);
					}
					customercard.setCustomerCumulativeRedeemPointList(listCustomerCumulativeRedeemPoint);	
				}
				
				uid = 1;
			}
		}catch (Exception ex){
			logger.error("CustomerCardModelSQL.selectByBarcode : " + ex.getMessage(),ex);
		}finally {			
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Builds a filter from the set fields of obj and returns one page of matching cards, ordered
	 * by type name then customer name, into listCustomerCard. It writes the total page and row
	 * counts into page. Returns 1 once the page result set was read, or -1 on any exception,
	 * including a non-numeric page_index or page_size caught by parseInt.
	 */
	@Override
	public int selectAll(String company_id, String language_id, CustomerCard obj, String page_size, String page_index, List<CustomerCard> listCustomerCard, PagingInfo page ) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			// ROW_NUMBER counts from 1, and the outer filter keeps stt strictly between Lower and
			// Upper. For example, page_index 2 and page_size 10 give Lower 10 and Upper 21, which
			// keeps rows 11 to 20.
			int Lower =(Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size) ;
	        int Upper =Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;
	        String condition ="";
	        ArrayList parameter = new ArrayList();
	        // A filter is added only when its field is set. parameter.size() tells whether an
	        // earlier clause exists, so only the first clause is written without a leading "and".
	        if (obj != null){
				// The card number is bound without wildcards, so it matches the exact text unless
				// the caller supplies % or _ in it.
				if (obj.getCustomerCardNumber() != null && !obj.getCustomerCardNumber().equals("")) {
	                condition = condition + (parameter.size() > 0 ? " and c.customer_card_number like ? " : " c.customer_card_number like ? ");
	                parameter.add(obj.getCustomerCardNumber());
	            }
				// A zero or negative customer id, sex or card type id means "no filter" for that
				// field.
				if (obj.getCustomerId() > 0) {
	                condition = condition + (parameter.size() > 0 ? " and c.customer_id = ? " : " c.customer_id = ? ");
	                parameter.add(obj.getCustomerId());
	            }
				if (obj.getCustomerName() != null && !obj.getCustomerName().equals("")) {
	                condition = condition + (parameter.size() > 0 ? " and c.customer_name like ? " : " c.customer_name like ? ");
	                // Name, type name, identity number and phone are wrapped in % on both sides,
	                // so each matches any value that contains the text.
	                parameter.add("%"+obj.getCustomerName()+"%");
	            }
				if (obj.getSex() > 0) {
	                condition = condition + (parameter.size() > 0 ? " and c.sex = ? " : " c.sex = ? ");
	                parameter.add(obj.getSex());
	            }
				if (obj.getCustomerCardTypeId() > 0) {
	                condition = condition + (parameter.size() > 0 ? " and c.customer_card_type_id = ? " : " c.customer_card_type_id = ? ");
	                parameter.add(obj.getCustomerCardTypeId());
	            }
				if (obj.getCustomerCardTypeName() != null && !obj.getCustomerCardTypeName().equals("")) {
	                condition = condition + (parameter.size() > 0 ? " and t.customer_card_type_name like ? " : " t.customer_card_type_name like ? ");
	                parameter.add("%"+obj.getCustomerCardTypeName()+"%");
	            }
				if (obj.getIdentityNumber() != null && !obj.getIdentityNumber().equals("")) {
	                condition = condition + (parameter.size() > 0 ? " and c.identity_number like ? " : " c.identity_number like ? ");
	                parameter.add("%"+obj.getIdentityNumber()+"%");
	            }
				if (obj.getPhone() != null && !obj.getPhone().equals("")) {
	                condition = condition + (parameter.size() > 0 ? " and c.phone like ? " : " c.phone like ? ");
	                parameter.add("%"+obj.getPhone()+"%");
	            }
				// Address is not wrapped in %, so, like the card number, it matches only the text
				// as given.
				if (obj.getAddress() != null && !obj.getAddress().equals("")) {
	                condition = condition + (parameter.size() > 0 ? " and c.address like ? " : " c.address like ? ");
	                parameter.add(obj.getAddress());
	            }
				// Status 0 is a real filter, and only a negative status leaves it out, so a caller
				// who wants every status must set a negative value.
				if (obj.getStatus() >= 0) {
	                condition = condition + (parameter.size() > 0 ? " and c.status = ? " : " c.status = ? ");
	                parameter.add(obj.getStatus());
	            }
			}
			connection = SQLConnFactory.getConnection(company_id);
			// The same condition text appears in both statements of the batch: the paged select
			// and the count query. The count query divides the matching row count by page_size as
			// decimals and rounds up, so 25 rows with page_size 10 give total_pages 3.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+" select t.* "
					+" from (     "
					+"      select ROW_NUMBER() OVER (ORDER BY t.customer_card_type_name asc, c.customer_name asc) as stt, "
					+"      c.*, "
					+"      t.customer_card_type_name, "
					+"      isnull(t.condition_effective,'0') as condition_effective, "
					+"     isnull(t.discount_type,'') as discount_type, "
					+"      isnull(t.discount,0) discount "
					+"  from " + CommonService.getTableName(company_id,"customer_card") + " as c " 
					+"  left join " + CommonService.getTableName(company_id,"customer_card_type") + " as t on t.customer_card_type_id = c.customer_card_type_id "
                                        + (condition.equals("") ? " " : "  where " + condition ) 
					+ " ) as t "
					+" where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
					+" select ceiling(cast(count(c.customer_card_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.customer_card_id)  as total_rows  FROM " + CommonService.getTableName(company_id,"customer_card") + " as c "
					+" left join " + CommonService.getTableName(company_id,"customer_card_type") + " as t on t.customer_card_type_id = c.customer_card_type_id "
					+ (condition.equals("") ? " " : " where " + condition) + " " 
			);
			// Values are bound twice, in the same order, because the condition's placeholders
			// occur once in each statement. Every value, numbers included, is bound with
			// setString.
			int count =1;
			for(int i =0;i< parameter.size();i++) {
	            cs.setString(count++,parameter.get(i).toString());
			} 
			for(int i =0;i< parameter.size();i++){
	            cs.setString(count++,parameter.get(i).toString());
			} 
			boolean kq = cs.execute();
	        if(kq){
		        rs = cs.getResultSet();
		        while (rs.next())
		        {
		        	CustomerCard customercard = new CustomerCard();
		        	customercard.setCustomerCardId(rs.getLong("customer_card_id"));				
		        	customercard.setCustomerId(rs.getLong("customer_id"));
		        	customercard.setCustomerName(rs.getString("customer_name"));
		        	customercard.setBirthday(rs.getString("birthday"));
		        	customercard.setSex(rs.getInt("sex"));
		        	customercard.setIdentityNumber(rs.getString("identity_number"));
		        	customercard.setPhone(rs.getString("phone"));
		        	customercard.setAddress(rs.getString("address"));
		        	customercard.setBranchId(rs.getLong("branch_id"));
		        	customercard.setCustomerCardTypeId(rs.getInt("customer_card_type_id"));
		        	customercard.setCustomerCardTypeName(rs.getString("customer_card_type_name"));
		        	customercard.setCustomerCardNumber(rs.getString("customer_card_number"));
		        	customercard.setStatus(rs.getInt("status"));
		        	customercard.setIssuedDate(rs.getString("issued_date"));
		        	customercard.setEffectiveDate(rs.getString("effective_date"));
		        	customercard.setExpiredDate(rs.getString("expired_date"));
		        	customercard.setCumulativeSales(rs.getDouble("cumulative_sales"));
		        	customercard.setSavingPoint(rs.getDouble("saving_point"));
		        	customercard.setConditionEffective(rs.getString("condition_effective"));
		        	customercard.setDiscountType(rs.getString("discount_type"));
		        	customercard.setDiscount(rs.getDouble("discount"));
		        	listCustomerCard.add(customercard);
		        }
		        // Moves to the count statement's result. page is left unchanged when that result
		        // is missing or has no row.
		        kq = cs.getMoreResults();
		        if(kq)
		        {
		        	rs = cs.getResultSet();
			        if(rs.next())
			        {
			        	page.setTotalPage(rs.getInt("total_pages"));
			        	page.setTotalRow(rs.getInt("total_rows"));
			        }	        	
		        }
		        // Set once the page rows were read, whether or not the count result was found.
		        uid = 1;
	        }
		}catch (Exception ex){
			logger.error("CustomerCardModelSQL.selectAll : " + ex.getMessage(),ex);
		}finally {			
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Loads every card row of the company without the type join. The type name and discount fields
	 * are not set by this method, so they keep whatever a new CustomerCard holds. Returns 1 after
	 * the loop, or -1 on any exception.
	 */
	@Override
	public int selectAll(String company_id, List<CustomerCard> listCustomerCard) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " 
					+ "select * " 
					+ "from " + CommonService.getTableName(company_id,"customer_card") + " " 
					);			
			rs = cs.executeQuery();
			while (rs.next())
	        {
	           	// One new CustomerCard is added per row, appended after any entries already in the
	           	// caller's list.
	           	CustomerCard customercard = new CustomerCard();
	        	customercard.setCustomerCardId(rs.getLong("customer_card_id"));
	        	customercard.setCustomerId(rs.getLong("customer_id"));
	        	customercard.setCustomerName(rs.getString("customer_name"));
	        	customercard.setBirthday(rs.getString("birthday"));
	        	customercard.setSex(rs.getInt("sex"));
	        	customercard.setIdentityNumber(rs.getString("identity_number"));
	        	customercard.setPhone(rs.getString("phone"));
	        	customercard.setAddress(rs.getString("address"));
	        	customercard.setBranchId(rs.getLong("branch_id"));
	        	customercard.setCustomerCardTypeId(rs.getInt("customer_card_type_id"));
	        	customercard.setCustomerCardNumber(rs.getString("customer_card_number"));
	        	customercard.setStatus(rs.getInt("status"));
	        	customercard.setIssuedDate(rs.getString("issued_date"));
	        	customercard.setEffectiveDate(rs.getString("effective_date"));
	        	customercard.setExpiredDate(rs.getString("expired_date"));
	        	customercard.setCumulativeSales(rs.getDouble("cumulative_sales"));
	        	customercard.setSavingPoint(rs.getDouble("saving_point"));
	        	listCustomerCard.add(customercard);
	        }
	        uid = 1;
		}catch (Exception ex){
			logger.error("CustomerCardModelSQL.selectAll : " + ex.getMessage(),ex);
		}finally {			
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
}
