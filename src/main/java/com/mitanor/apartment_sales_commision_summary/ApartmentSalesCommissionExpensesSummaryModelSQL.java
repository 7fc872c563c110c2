/*
 * Stores and reads apartment sales commission expense summary rows in a per-company SQL Server
 * table, going through a single shared instance returned by getInstance. Each method opens its own
 * connection with SQLConnFactory.getConnection(company_id), resolves the table name through
 * CommonService.getTableName, runs one parameterised batch, and closes the result set, statement
 * and connection in a finally block. Results come back as status codes, with -1 meaning failure or
 * nothing found, while row data is written into objects or lists the caller passes in. The paged
 * selectAll also builds an optional filter from the non-empty fields of a sample object and fills
 * a PagingInfo with total pages and rows.
 */
package com.mitanor.apartment_sales_commision_summary;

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

/**
 * 
 * (SQL Server Implementation)
 */
public class ApartmentSalesCommissionExpensesSummaryModelSQL implements ApartmentSalesCommissionExpensesSummaryModel
{
	/**
	 * Lazily created shared instance; it stays null until the first getInstance call and is then
	 * returned on every later call.
	 */
	private static ApartmentSalesCommissionExpensesSummaryModelSQL _instance = null;
	/**
	 * Guards creation of the shared instance so that two threads arriving together build only one
	 * object.
	 */
	private static final java.util.concurrent.locks.Lock createLock_ = new ReentrantLock();
	
	/**
	 * create ApartmentSalesCommissionExpensesSummary Model instance
	 */
	public static ApartmentSalesCommissionExpensesSummaryModelSQL getInstance() throws IOException
	{

			// The unlocked check lets calls after the first return at once without taking the
			// lock.
			if (_instance == null)
			{ 
				createLock_.lock();
				try 
				{
					// Checked again under the lock because another thread may have created the
					// instance between the first check and acquiring the lock.
					if (_instance == null)
					{
						_instance = new ApartmentSalesCommissionExpensesSummaryModelSQL();
					}
				} finally
				{
					createLock_.unlock();
				}
			}

		return _instance;
	}


	/**
	 * Per-instance logger named after the runtime class; every method's catch block reports
	 * through it, with the method name prefixed to the message.
	 */
	protected final Logger logger = Logger.getLogger(this.getClass());
	
	
	/**
	 * Model for ApartmentSalesCommissionExpensesSummary
	 */
	public ApartmentSalesCommissionExpensesSummaryModelSQL() {
	}
	
	/**
	 * Adds one row and returns the identity value SQL Server generated for it, or -1 if a
	 * SQLException occurred or no value came back. Other exceptions, such as a null argument, are
	 * not caught and propagate after the finally block has closed whatever was opened.
	 */
	@Override
	public long insert(String company_id, ApartmentSalesCommissionExpensesSummary apartmentsalescommissionexpensessummary)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Starts at -1 so any failure before the identity is read yields -1.
		long uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses the row-count message of the insert, so the first result
			// executeQuery sees is the SCOPE_IDENTITY select in the same batch. The 21 column
			// names and the 21 placeholders must stay in the same order as the setter calls below.
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " 
								+ CommonService.getTableName(company_id, "apartment_sales_commission_expenses_summary") + "("
										+ "[commission_id]" 
										+ "," + "[commission_name]" 
										+ "," + "[effective_date]" 
										+ "," + "[commission_amount]" 
										+ "," + "[reason]" 
										+ "," + "[payment_type]" 
										+ "," + "[bank_id]" 
										+ "," + "[bank_name]" 
										+ "," + "[partner_id]" 
										+ "," + "[partner_name]" 
										+ "," + "[received_by_name]" 
										+ "," + "[created_by_id]" 
										+ "," + "[created_by_name]" 
										+ "," + "[agent_id]" 
										+ "," + "[commission_type]" 
										+ "," + "[commission_value]" 
										+ "," + "[room_id]" 
										+ "," + "[apartment_sales_deposit_id]" 
										+ "," + "[apartment_sales_marketing_id]"
										+ "," + "[apartment_sales_contract_id]"
										+ "," + "[apartment_sales_commission_code] "
									+ ") values (" 
										+ "?,"
										+ "?,"
										+ "?,"
										+ "?,"
										+ "?,"
										+ "?,"
										+ "?,"
										+ "?,"
										+ "?,"
										+ "?,"
										+ "?,"
										+ "?,"
										+ "?,"
										+ "?,"
										+ "?,"
										+ "?,"
										+ "?,"
										+ "?,"
										+ "?,"
										+ "?,"
										+ "?"
								+ "); "
								+ " SELECT SCOPE_IDENTITY() as result;"
							);
			// Parameter indexes start at 1 in JDBC, and count is incremented after each bind, so
			// the getters must follow the column list exactly. Adding a column means adding its
			// name, one more "?" and one more bind at the matching position.
			int count = 1;
			cs.setLong(count++, apartmentsalescommissionexpensessummary.getCommissionId());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getCommissionName());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getEffectiveDate());
			cs.setDouble(count++, apartmentsalescommissionexpensessummary.getCommissionAmount());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getReason());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getPaymentType());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getBankId());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getBankName());
			cs.setLong(count++, apartmentsalescommissionexpensessummary.getPartnerId());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getPartnerName());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getReceivedByName());
			cs.setLong(count++, apartmentsalescommissionexpensessummary.getCreatedById());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getCreatedByName());
			cs.setLong(count++, apartmentsalescommissionexpensessummary.getAgentId());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getCommissionType());
			cs.setDouble(count++, apartmentsalescommissionexpensessummary.getCommissionValue());
			cs.setLong(count++, apartmentsalescommissionexpensessummary.getRoomId());
			cs.setLong(count++, apartmentsalescommissionexpensessummary.getApartmentSalesDepositId());
			cs.setLong(count++, apartmentsalescommissionexpensessummary.getApartmentSalesMarketingId());
			cs.setLong(count++, apartmentsalescommissionexpensessummary.getApartmentSalesContractId());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getApartmentSalesCommissionCode());
			// SCOPE_IDENTITY returns the identity created in this batch's scope, so a value
			// inserted elsewhere at the same moment is not picked up.
			rs = cs.executeQuery();
			if (rs.next())
			{
				uid = rs.getLong(1);
			}
		} 
		catch (SQLException ex)
		{
			// The error is only logged, and the method still returns -1 to the caller.
			logger.error("ApartmentSalesCommissionExpensesSummaryModelSQL.insert : " + ex.getMessage(), ex);
		} finally
		{
			// Closed in reverse order of opening; each close runs even when an earlier step failed
			// and left later handles null.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Overwrites 20 columns of the row whose commission_expenses_summary_id matches the object's
	 * id. Returns 1 whenever the batch runs, even if no row matched, and returns -1 on
	 * SQLException. apartment_sales_commission_code is not among the set columns, so an update
	 * leaves the stored code as it was.
	 */
	@Override
	public long updateByID(String company_id, String language_id, ApartmentSalesCommissionExpensesSummary apartmentsalescommissionexpensessummary)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON keeps the update's row count out of the results, so the trailing
			// SELECT 1 is the first result set executeQuery receives.
			cs = connection.prepareStatement("SET NOCOUNT ON ; " 
										+ " update " 
											+ CommonService.getTableName(company_id, "apartment_sales_commission_expenses_summary") 
											+ " set " 
											+ "[commission_id] = ? ,"
											+ "[commission_name] = ? ,"
											+ "[effective_date] = ? ,"
											+ "[commission_amount] = ? ,"
											+ "[reason] = ? ,"
											+ "[payment_type] = ? ,"
											+ "[bank_id] = ? ,"
											+ "[bank_name] = ? ,"
											+ "[partner_id] = ? ,"
											+ "[partner_name] = ? ,"
											+ "[received_by_name] = ? ,"
											+ "[created_by_id] = ? ,"
											+ "[created_by_name] = ? ,"
											+ "[agent_id] = ? ,"
											+ "[commission_type] = ? ,"
											+ "[commission_value] = ? ,"
											+ "[room_id] = ? ,"
											+ "[apartment_sales_deposit_id] = ? ,"
											+ "[apartment_sales_marketing_id] = ? ,"
											+ "[apartment_sales_contract_id] = ? "
											+ "where commission_expenses_summary_id = ? ; "
											+ " SELECT 1 as result;"
										);
			int count = 1;
			cs.setLong(count++, apartmentsalescommissionexpensessummary.getCommissionId());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getCommissionName());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getEffectiveDate());
			cs.setDouble(count++, apartmentsalescommissionexpensessummary.getCommissionAmount());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getReason());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getPaymentType());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getBankId());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getBankName());
			cs.setLong(count++, apartmentsalescommissionexpensessummary.getPartnerId());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getPartnerName());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getReceivedByName());
			cs.setLong(count++, apartmentsalescommissionexpensessummary.getCreatedById());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getCreatedByName());
			cs.setLong(count++, apartmentsalescommissionexpensessummary.getAgentId());
			cs.setString(count++, apartmentsalescommissionexpensessummary.getCommissionType());
			cs.setDouble(count++, apartmentsalescommissionexpensessummary.getCommissionValue());
			cs.setLong(count++, apartmentsalescommissionexpensessummary.getRoomId());
			cs.setLong(count++, apartmentsalescommissionexpensessummary.getApartmentSalesDepositId());
			cs.setLong(count++, apartmentsalescommissionexpensessummary.getApartmentSalesMarketingId());
			cs.setLong(count++, apartmentsalescommissionexpensessummary.getApartmentSalesContractId());
			// The row id is bound last because the where placeholder comes after all 20 set
			// placeholders.
			cs.setLong(count++, apartmentsalescommissionexpensessummary.getCommissionExpensesSummaryId());
			rs = cs.executeQuery();
			// The SELECT 1 row gives uid the value 1; this signals that the statement ran, not how
			// many rows changed.
			if (rs.next())
			{
				uid = rs.getLong(1);
			}
		} catch (SQLException ex)
		{
			logger.error("ApartmentSalesCommissionExpensesSummaryModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally
		{

			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Removes the row with the given id, passed as a string. Like updateByID, it returns 1 once
	 * the batch has run, whether or not a row existed, and -1 on SQLException.
	 */
	@Override
	public int deleteByID(String company_id, String commission_expenses_summary_id)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			// The trailing SELECT 1 supplies a result set, because executeQuery needs one and a
			// bare delete returns none.
			cs = connection.prepareStatement("SET NOCOUNT ON; " 
										+ "delete " 
											+ CommonService.getTableName(company_id, "apartment_sales_commission_expenses_summary") + " "
										+ "where [commission_expenses_summary_id] = ? ; "
										+ " SELECT 1 as result;"
									);
			// The id is bound as a string and left to the database to compare against the id
			// column.
			cs.setString(1, commission_expenses_summary_id);
			rs = cs.executeQuery();
			if (rs.next())
			{
				uid = rs.getInt(1);
			}
		} catch (SQLException ex)
		{
			logger.error("ApartmentSalesCommissionExpensesSummaryModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}


	
	/**
	 * Copies the matching row into the object the caller supplies and returns 1, or returns -1
	 * when no row matches or any exception occurs. When nothing is found, the passed object is
	 * left unchanged. Only the first row is read.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String commission_expenses_summary_id, ApartmentSalesCommissionExpensesSummary apartmentsalescommissionexpensessummary)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			// select * is read by column name below, so column order in the table does not matter,
			// but renamed columns would make the getters throw.
			cs = connection.prepareStatement("SET NOCOUNT ON; " 
										+ "select * "
										+ "from "
											+ CommonService.getTableName(company_id, "apartment_sales_commission_expenses_summary")
										+ " where [commission_expenses_summary_id] = ?"
								);
			cs.setString(1, commission_expenses_summary_id);
			rs = cs.executeQuery();
			// rs.getLong and rs.getDouble return 0 for SQL NULL, so null numeric columns arrive as
			// 0 in the object.
			if (rs.next())
			{
				apartmentsalescommissionexpensessummary.setCommissionExpensesSummaryId(rs.getLong("commission_expenses_summary_id"));
				apartmentsalescommissionexpensessummary.setCommissionId(rs.getLong("commission_id"));
				apartmentsalescommissionexpensessummary.setCommissionName(rs.getString("commission_name"));
				apartmentsalescommissionexpensessummary.setEffectiveDate(rs.getString("effective_date"));
				apartmentsalescommissionexpensessummary.setCommissionAmount(rs.getDouble("commission_amount"));
				apartmentsalescommissionexpensessummary.setReason(rs.getString("reason"));
				apartmentsalescommissionexpensessummary.setPaymentType(rs.getString("payment_type"));
				apartmentsalescommissionexpensessummary.setBankId(rs.getString("bank_id"));
				apartmentsalescommissionexpensessummary.setBankName(rs.getString("bank_name"));
				apartmentsalescommissionexpensessummary.setPartnerId(rs.getLong("partner_id"));
				apartmentsalescommissionexpensessummary.setPartnerName(rs.getString("partner_name"));
				apartmentsalescommissionexpensessummary.setReceivedByName(rs.getString("received_by_name"));
				apartmentsalescommissionexpensessummary.setCreatedById(rs.getLong("created_by_id"));
				apartmentsalescommissionexpensessummary.setCreatedByName(rs.getString("created_by_name"));
				apartmentsalescommissionexpensessummary.setAgentId(rs.getLong("agent_id"));
				apartmentsalescommissionexpensessummary.setCommissionType(rs.getString("commission_type"));
				apartmentsalescommissionexpensessummary.setCommissionValue(rs.getDouble("commission_value"));
				apartmentsalescommissionexpensessummary.setRoomId(rs.getLong("room_id"));
				apartmentsalescommissionexpensessummary.setApartmentSalesDepositId(rs.getLong("apartment_sales_deposit_id"));
				apartmentsalescommissionexpensessummary.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
				apartmentsalescommissionexpensessummary.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
				uid = 1;
			}
		} catch (Exception ex)
		{
			// Any Exception is caught here, including errors from the object's setters, and all of
			// them are reported as -1.
			logger.error("ApartmentSalesCommissionExpensesSummaryModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Appends every row of the table to the caller's list without clearing it first, and returns 1
	 * on success even when the table is empty. Returns -1 on any exception, in which case the list
	 * may already hold the rows read before the failure.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ApartmentSalesCommissionExpensesSummary obj ,List<ApartmentSalesCommissionExpensesSummary> listApartmentSalesCommissionExpensesSummary) 
	{ 
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " 
										+ "select * "
										+ "from " + CommonService.getTableName(company_id, "apartment_sales_commission_expenses_summary")
								);
			// No filter and no order clause are applied, so rows arrive in whatever order the
			// database returns them.
			rs = cs.executeQuery();
			while (rs.next())
			{
				// A fresh object is created for each row, so every list entry is independent.
				ApartmentSalesCommissionExpensesSummary apartmentsalescommissionexpensessummary = new ApartmentSalesCommissionExpensesSummary();
				
				apartmentsalescommissionexpensessummary.setCommissionExpensesSummaryId(rs.getLong("commission_expenses_summary_id"));
				apartmentsalescommissionexpensessummary.setCommissionId(rs.getLong("commission_id"));
				apartmentsalescommissionexpensessummary.setCommissionName(rs.getString("commission_name"));
				apartmentsalescommissionexpensessummary.setEffectiveDate(rs.getString("effective_date"));
				apartmentsalescommissionexpensessummary.setCommissionAmount(rs.getDouble("commission_amount"));
				apartmentsalescommissionexpensessummary.setReason(rs.getString("reason"));
				apartmentsalescommissionexpensessummary.setPaymentType(rs.getString("payment_type"));
				apartmentsalescommissionexpensessummary.setBankId(rs.getString("bank_id"));
				apartmentsalescommissionexpensessummary.setBankName(rs.getString("bank_name"));
				apartmentsalescommissionexpensessummary.setPartnerId(rs.getLong("partner_id"));
				apartmentsalescommissionexpensessummary.setPartnerName(rs.getString("partner_name"));
				apartmentsalescommissionexpensessummary.setReceivedByName(rs.getString("received_by_name"));
				apartmentsalescommissionexpensessummary.setCreatedById(rs.getLong("created_by_id"));
				apartmentsalescommissionexpensessummary.setCreatedByName(rs.getString("created_by_name"));
				apartmentsalescommissionexpensessummary.setAgentId(rs.getLong("agent_id"));
				apartmentsalescommissionexpensessummary.setCommissionType(rs.getString("commission_type"));
				apartmentsalescommissionexpensessummary.setCommissionValue(rs.getDouble("commission_value"));
				apartmentsalescommissionexpensessummary.setRoomId(rs.getLong("room_id"));
				apartmentsalescommissionexpensessummary.setApartmentSalesDepositId(rs.getLong("apartment_sales_deposit_id"));
				apartmentsalescommissionexpensessummary.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
				apartmentsalescommissionexpensessummary.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
				listApartmentSalesCommissionExpensesSummary.add(apartmentsalescommissionexpensessummary);
			}
			// Set only after the loop finishes, so a failure partway through still returns -1.
			uid = 1;
		} catch (Exception ex)
		{
			logger.error("ApartmentSalesCommissionExpensesSummaryModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	
	
	
	/**
	 * Returns one page of rows matching the non-empty fields of obj, appended to the caller's
	 * list, and writes the total page and row counts into page. Returns 1 when the first result is
	 * a row set and -1 otherwise, including when page_index or page_size is not a number. Such a
	 * NumberFormatException is thrown before any connection is opened.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ApartmentSalesCommissionExpensesSummary obj, String page_size, String page_index
						, List<ApartmentSalesCommissionExpensesSummary> listApartmentSalesCommissionExpensesSummary, PagingInfo page) 
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			// Row numbers start at 1, so Lower is the last row number of the previous page. For
			// page_index 3 and page_size 10, Lower is (3-1)*10 = 20.
			int Lower = (Integer.parseInt(page_index)-1) * (Integer.parseInt(page_size));
			// Exclusive upper bound: for page_index 3 and page_size 10, Upper is 3*10+1 = 31, so
			// the filter stt > 20 and stt < 31 keeps rows 21 to 30.
			int Upper = (Integer.parseInt(page_index) * (Integer.parseInt(page_size))) +1;

			// condition and parameter grow together: each clause appended adds exactly one
			// placeholder and one value, in the same order.
			String condition = "";
			ArrayList parameter = new ArrayList();

			// add condition to query
			if (obj != null)
				
			{
				// Numeric filters count as set only when greater than zero, so 0 or a negative
				// value means no filter on that column.
				if (obj.getCommissionId() > 0)
				{
					// parameter.size() > 0 tells whether an earlier clause exists, which decides
					// whether to prefix " and ". It works because each clause adds exactly one
					// value.
					condition += (parameter.size() > 0 ? " and c.commission_id = ? " : " c.commission_id = ? ");
					parameter.add(obj.getCommissionId());
				}
				// Text filters apply only when non-null and not empty, and match as a substring.
				// For example, a name of "abc" becomes the pattern "%abc%".
				if (obj.getCommissionName() != null && !obj.getCommissionName().equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.commission_name like ? " : " c.commission_name like ? ");
					parameter.add("%" + obj.getCommissionName() + "%");
				}
				if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("") )
				{
					condition += (parameter.size() > 0 ? " and c.effective_date like ? " : " c.effective_date like ? ");
					parameter.add("%" + obj.getEffectiveDate() + "%");
				}
				// Compared with equality, so a commission amount filter must equal the stored
				// value exactly.
				if (obj.getCommissionAmount() > 0)
				{
					condition += (parameter.size() > 0 ? " and c.commission_amount = ? " : " c.commission_amount = ? ");
					parameter.add(obj.getCommissionAmount());
				}
				if (obj.getReason() != null && !obj.getReason().equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.reason like ? " : " c.reason like ? ");
					parameter.add("%" + obj.getReason() + "%");
				}
				if (obj.getPaymentType() != null && !obj.getPaymentType().equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.payment_type like ? " : " c.payment_type like ? ");
					parameter.add("%" + obj.getPaymentType() + "%");
				}
				if (obj.getBankId() != null && !obj.getBankId().equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.bank_id like ? " : " c.bank_id like ? ");
					parameter.add("%" + obj.getBankId() + "%");
				}
				if (obj.getBankName() != null && !obj.getBankName().equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.bank_name like ? " : " c.bank_name like ? ");
					parameter.add("%" + obj.getBankName() + "%");
				}
				if (obj.getPartnerId() > 0)
				{
					condition += (parameter.size() > 0 ? " and c.partner_id = ? " : " c.partner_id = ? ");
					parameter.add(obj.getPartnerId());
				}
				if (obj.getPartnerName() != null && !obj.getPartnerName().equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.partner_name like ? " : " c.partner_name like ? ");
					parameter.add("%" + obj.getPartnerName() + "%");
				}
				if (obj.getReceivedByName() != null && !obj.getReceivedByName().equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.received_by_name like ? " : " c.received_by_name like ? ");
					parameter.add("%" + obj.getReceivedByName() + "%");
				}
				if (obj.getCreatedById() > 0)
				{
					condition += (parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ");
					parameter.add(obj.getCreatedById());
				}
				if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.created_by_name like ? " : " c.created_by_name like ? ");
					parameter.add("%" + obj.getCreatedByName() + "%");
				}
				if (obj.getAgentId() > 0)
				{
					condition += (parameter.size() > 0 ? " and c.agent_id = ? " : " c.agent_id = ? ");
					parameter.add(obj.getAgentId());
				}
				if (obj.getCommissionType() != null && !obj.getCommissionType().equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.commission_type like ? " : " c.commission_type like ? ");
					parameter.add("%" + obj.getCommissionType() + "%");
				}
				if (obj.getCommissionValue() > 0)
				{
					condition += (parameter.size() > 0 ? " and c.commission_value = ? " : " c.commission_value = ? ");
					parameter.add(obj.getCommissionValue());
				}
				if (obj.getRoomId() > 0)
				{
					condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ");
					parameter.add(obj.getRoomId());
				}
				if (obj.getApartmentSalesDepositId() > 0)
				{
					condition += (parameter.size() > 0 ? " and c.apartment_sales_deposit_id = ? " : " c.apartment_sales_deposit_id = ? ");
					parameter.add(obj.getApartmentSalesDepositId());
				}
				if (obj.getApartmentSalesMarketingId() > 0)
				{
					condition += (parameter.size() > 0 ? " and c.apartment_sales_marketing_id = ? " : " c.apartment_sales_marketing_id = ? ");
					parameter.add(obj.getApartmentSalesMarketingId());
				}
				if (obj.getApartmentSalesContractId() > 0)
					
				{
					condition += (parameter.size() > 0 ? " and c.apartment_sales_contract_id = ? " : " c.apartment_sales_contract_id = ? ");
					parameter.add(obj.getApartmentSalesContractId());
				}
			}

			
			// The connection is opened only after the filter is built, so parsing errors above
			// never open one.
			connection = SQLConnFactory.getConnection(company_id);
			// The batch holds two statements, and the same condition text appears in each. The
			// first numbers the filtered rows by id and keeps those strictly between Lower and
			// Upper. The second counts all filtered rows and computes total_pages as ceiling(count
			// / page_size) in decimals. For example, 25 matching rows with page_size 10 gives
			// ceiling(2.5) = 3 pages.
			cs = connection.prepareStatement(" SET NOCOUNT ON; "
											+ " select t.* "
											+ "  from ( "
											+ "        select  ROW_NUMBER() OVER (ORDER BY commission_expenses_summary_id asc ) as stt, "
											+ "             c.* "
											+ "        from "
											+ CommonService.getTableName(company_id, "apartment_sales_commission_expenses_summary")
											+ "  as c "
											+ (condition.equals("") ? " " : "       where " + condition)
											+ " ) as t "
											+ "  where t.stt > " + String.valueOf(Lower)
											+ " and t.stt < " + String.valueOf(Upper) + "; "
											+ "  select ceiling(cast(count(c.commission_expenses_summary_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.commission_expenses_summary_id) as total_rows "
											+ " from "
											+ CommonService.getTableName(company_id, "apartment_sales_commission_expenses_summary")
											+ " as c "
											+ (condition.equals("") ? " " : " where " + condition)
											); 

			int count = 1;
			boolean kq;
			// The first copy of the filter values fills the placeholders of the paging query.
			for (int i = 0; i < parameter.size(); i++)
			{
				cs.setString(count++, parameter.get(i).toString());
			}
			// The filter values are bound a second time because the count query repeats the same
			// condition and so has the same number of placeholders, in the same order. Every value
			// goes in with setString via toString; a long id of 42, for instance, is sent as "42".
			for (int i = 0; i < parameter.size(); i++)
			{
				cs.setString(count++, parameter.get(i).toString());
			}

			// execute is used because the batch yields two result sets. It returns true when the
			// first result is a result set, which SET NOCOUNT ON ensures is the page of rows
			// rather than a row count.
			kq = cs.execute();
			if (kq)
			{
				rs = cs.getResultSet();
				while (rs.next())
				{
					ApartmentSalesCommissionExpensesSummary	apartmentsalescommissionexpensessummary = new ApartmentSalesCommissionExpensesSummary();
					apartmentsalescommissionexpensessummary.setCommissionExpensesSummaryId(rs.getLong("commission_expenses_summary_id"));
					apartmentsalescommissionexpensessummary.setCommissionId(rs.getLong("commission_id"));
					apartmentsalescommissionexpensessummary.setCommissionName(rs.getString("commission_name"));
					apartmentsalescommissionexpensessummary.setEffectiveDate(rs.getString("effective_date"));
					apartmentsalescommissionexpensessummary.setCommissionAmount(rs.getDouble("commission_amount"));
					apartmentsalescommissionexpensessummary.setReason(rs.getString("reason"));
					apartmentsalescommissionexpensessummary.setPaymentType(rs.getString("payment_type"));
					apartmentsalescommissionexpensessummary.setBankId(rs.getString("bank_id"));
					apartmentsalescommissionexpensessummary.setBankName(rs.getString("bank_name"));
					apartmentsalescommissionexpensessummary.setPartnerId(rs.getLong("partner_id"));
					apartmentsalescommissionexpensessummary.setPartnerName(rs.getString("partner_name"));
					apartmentsalescommissionexpensessummary.setReceivedByName(rs.getString("received_by_name"));
					apartmentsalescommissionexpensessummary.setCreatedById(rs.getLong("created_by_id"));
					apartmentsalescommissionexpensessummary.setCreatedByName(rs.getString("created_by_name"));
					apartmentsalescommissionexpensessummary.setAgentId(rs.getLong("agent_id"));
					apartmentsalescommissionexpensessummary.setCommissionType(rs.getString("commission_type"));
					apartmentsalescommissionexpensessummary.setCommissionValue(rs.getDouble("commission_value"));
					apartmentsalescommissionexpensessummary.setRoomId(rs.getLong("room_id"));
					apartmentsalescommissionexpensessummary.setApartmentSalesDepositId(rs.getLong("apartment_sales_deposit_id"));
					apartmentsalescommissionexpensessummary.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
					apartmentsalescommissionexpensessummary.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
					listApartmentSalesCommissionExpensesSummary.add(apartmentsalescommissionexpensessummary);
				}
				// getMoreResults moves to the count query's result; under JDBC's default behaviour
				// this also closes the page result set read above.
				kq = cs.getMoreResults();
				if (kq)
				{
					rs = cs.getResultSet();
					while (rs.next())
					{
						// The count query yields a single row, so the loop sets the totals once.
						// If there is no second result, page keeps its previous values.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));

					}
				}
				// Set after the page rows are read, whether or not the totals result was found.
				uid = 1;
			}
		} catch (Exception ex)
		{
			// Any exception, including a non-numeric page_index or page_size, is logged here, and
			// the method returns -1.
			logger.error("ApartmentSalesCommissionExpensesSummaryModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally
		{
			// rs refers only to the last result set obtained; the earlier one was already closed
			// by getMoreResults.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
