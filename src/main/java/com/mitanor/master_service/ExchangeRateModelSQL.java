/*
 * Stores and reads exchange-rate rows in a per-company SQL Server table and serves them through a
 * single shared instance. Every method runs the same way: it opens a connection from
 * SQLConnFactory keyed by company_id, builds the table name with CommonService.getTableName, runs
 * one parameterized batch that starts with SET NOCOUNT ON, reads one or more result rows, and
 * closes the result set, statement and connection in its finally block. Failures are never thrown;
 * they are logged, and the caller sees an int status that starts at -1 and changes only when the
 * batch returns a row. Read methods fill an object or list that the caller passes in.
 */
package com.mitanor.master_service;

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

/**
 * Callers get the shared instance through getInstance. The only per-instance state is the logger,
 * so concurrent calls share nothing but that and the connection factory.
 */
public class ExchangeRateModelSQL implements ExchangeRateModel {
	
	/**
	 * Set once by getInstance and never reset, so every later call returns the same object.
	 */
	private static ExchangeRateModelSQL _instance = null;
    /**
     * Static lock held only while the instance is created; once it exists, calls to getInstance
     * skip it.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * The unlocked null test lets calls skip the lock once the instance exists. The second test
     * inside the lock makes a thread that waited on the lock reuse the instance built by the
     * thread before it, instead of building another.
     */
    public static ExchangeRateModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ExchangeRateModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    // <editor-fold defaultstate="collapsed" desc="ExchangeRate">
	@Override
	public int insert(String company_id, String branch_id, ExchangeRate exchangerate) {
		// Each resource starts as null, so the finally block can close whatever was opened before
		// a failure.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 when the factory returns no connection, when a SQLException is caught, or when
		// the batch yields no row.
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				// SET NOCOUNT ON stops SQL Server from sending a row-count result for the insert.
				// The first result the driver sees is then the SELECT SCOPE_IDENTITY() row, which
				// is what executeQuery needs.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
				+" insert into "+CommonService.getTableName(company_id, "exchange_rate")
				+"([branch_id] ,[base_currency] ,[base_rate] ,[exchange_date] ,[currency_code] ,[rate] ,[remark]) "
				+" values (?,?,?,?,?,?,?);"
				+" SELECT SCOPE_IDENTITY() as result;");
				// The setters must follow the column list exactly: branch, base currency, base
				// rate, date, currency code, rate, remark. Swapping two calls puts a value in the
				// wrong column with no error.
				int count = 1;
				cs.setString(count++, branch_id);
				cs.setString(count++, exchangerate.getBaseCurrencyId());
				cs.setDouble(count++, exchangerate.getBaseRate());
				cs.setString(count++, exchangerate.getExchangeDate());
				cs.setString(count++, exchangerate.getCurrencyId());
				cs.setDouble(count++, exchangerate.getRate());
				cs.setString(count++, exchangerate.getRemark());

				rs = cs.executeQuery();
				if (rs.next()) {
					// SCOPE_IDENTITY gives the identity of the row just inserted in this batch. If
					// the new row's exchange_id is 57, the method returns 57.
					uid = rs.getInt(1);// if > 0 is pass.
				}
			}
		} catch (SQLException ex) {
			// Only SQLException is caught here; the caller learns of the failure only through the
			// -1 return.
			logger.error("ExchangeRateModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			// Closed in reverse order of opening: result set, then statement, then connection.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Inserts each list element with its own statement over one shared connection. It writes each
	 * new identity back into that element and returns the identity of the last row inserted. For
	 * three rows that get ids 10, 11 and 12, it returns 12. An empty list returns -1. After a
	 * SQLException the loop stops, and only the elements already handled carry ids.
	 */
	@Override
	public int insert(String company_id, String branch_id, List<ExchangeRate> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				for (int i = 0; i < list.size();i++) {
					ExchangeRate exchangerate=list.get(i);
					// Closes the previous iteration's result set and statement before the
					// variables are reused, so at most one pair is open at a time. On the first
					// pass both are still null.
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement("SET NOCOUNT ON; "
					+" insert into "+CommonService.getTableName(company_id, "exchange_rate")
					+"([branch_id] ,[base_currency] ,[base_rate] ,[exchange_date] ,[currency_code] ,[rate] ,[remark]) "
					+" values (?,?,?,?,?,?,?);"
					+" SELECT SCOPE_IDENTITY() as result;");
					int count = 1;
					cs.setString(count++, branch_id);
					cs.setString(count++, exchangerate.getBaseCurrencyId());
					cs.setDouble(count++, exchangerate.getBaseRate());
					cs.setString(count++, exchangerate.getExchangeDate());
					cs.setString(count++, exchangerate.getCurrencyId());
					cs.setDouble(count++, exchangerate.getRate());
					cs.setString(count++, exchangerate.getRemark());


					rs = cs.executeQuery();
					if (rs.next()) {
						uid = rs.getInt(1); // if > 0 is pass.
						// list.get(i) is the same object as exchangerate, so the caller's list
						// sees the new id.
						list.get(i).setExchangeId(uid);
					}
				}
			}
		} catch (SQLException ex) {
			logger.error("ExchangeRateModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Rewrites every column of the row with the given exchange_id, including branch_id, which
	 * takes the branch_id argument, not the value held in the object.
	 */
	@Override
	public int updateByID(String company_id, String branch_id, ExchangeRate exchangerate) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				// The trailing SELECT 1 runs whether or not a row matched the id. A return of 1
				// only means the batch ran; it does not mean a row changed.
				cs = connection.prepareStatement("SET NOCOUNT ON ; "
				+" update "+CommonService.getTableName(company_id, "exchange_rate")
				+" set [branch_id] = ?"
				+" ,[base_currency] = ? ,[base_rate] = ? ,[exchange_date] = ?"
				+" ,[currency_code] = ?,[rate] = ? ,[remark] = ?"
				+" where exchange_id = ? ; "
				+" SELECT 1 as result; ");

				int count = 1;
				cs.setString(count++, branch_id);
				cs.setString(count++, exchangerate.getBaseCurrencyId());
				cs.setDouble(count++, exchangerate.getBaseRate());
				cs.setString(count++, exchangerate.getExchangeDate());
				cs.setString(count++, exchangerate.getCurrencyId());
				cs.setDouble(count++, exchangerate.getRate());	

				cs.setString(count++, exchangerate.getRemark());
				// The eighth placeholder is the key. Here the id is bound as a long, unlike
				// deleteByID and selectByID, which take it as a string.
				cs.setLong(count++, exchangerate.getExchangeId());

				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);// if > 0 is pass.
				}
			}
		} catch (SQLException ex) {
			logger.error("ExchangeRateModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByCurrencyCode(String company_id, String currency_code) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				// As with the other deletes, the final SELECT 1 makes the result 1 even when
				// nothing was deleted.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
				+" delete "+CommonService.getTableName(company_id, "exchange_rate")
				+" where [currency_code] in (select value from "+CommonService.getTableName(company_id, "string_split_table")+"(?,',')) ; "
				+" SELECT 1 as result;");
				cs.setString(1, currency_code);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);// if > 0 is pass.
				}
			}
		} catch (SQLException ex) {
			logger.error("ExchangeRateModelSQL.deleteByCurrencyCode : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	@Override
	public int deleteAllBranchCurrencyCode(String company_id, String currency_code) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; "
				+" delete "+CommonService.getTableName(company_id, "exchange_rate")
				+" where [currency_code] in (select value from "+CommonService.getTableName(company_id, "string_split_table")+"(?,',')) and branch_id <> 0 ; "
				+" SELECT 1 as result;");
				cs.setString(1, currency_code);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);// if > 0 is pass.
				}
			}
		} catch (SQLException ex) {
			logger.error("ExchangeRateModelSQL.deleteAllBranchCurrencyCode : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByBranchCurrencyCode(String company_id, String branch_id, String currency_code) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; "
				+" delete "+CommonService.getTableName(company_id, "exchange_rate")
				+" where [currency_code] in (select value from "+CommonService.getTableName(company_id, "string_split_table")+"(?,','))  and branch_id = ? ; "
				+" SELECT 1 as result;");
				cs.setString(1, currency_code);
				cs.setString(2, branch_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);// if > 0 is pass.
				}
			}
		} catch (SQLException ex) {
			logger.error("ExchangeRateModelSQL.deleteByBranchCurrencyCode : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByBaseCurrency(String company_id, String base_currency) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; "
				+" delete "+CommonService.getTableName(company_id, "exchange_rate")
				+" where [base_currency] = ? ; "
				+" SELECT 1 as result;");
				cs.setString(1, base_currency);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);// if > 0 is pass.
				}
			}
		} catch (SQLException ex) {
			logger.error("ExchangeRateModelSQL.deleteByBaseCurrency : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteAllBranchBaseCurrency(String company_id, String base_currency) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; "
				+" delete "+CommonService.getTableName(company_id, "exchange_rate")
				+" where [base_currency] = ? and branch_id <> 0 ;"
				+" SELECT 1 as result;");
				cs.setString(1, base_currency);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);// if > 0 is pass.
				}
			}
		} catch (SQLException ex) {
			logger.error("ExchangeRateModelSQL.deleteAllBranchBaseCurrency : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByBranchBaseCurrency(String company_id, String branch_id, String base_currency) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; "
				+" delete "+CommonService.getTableName(company_id, "exchange_rate")
				+" where [base_currency] = ? and branch_id = ? ; "
				+" SELECT 1 as result;");
				cs.setString(1, base_currency);
				cs.setString(2, branch_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);// if > 0 is pass.
				}
			}
		} catch (SQLException ex) {
			logger.error("ExchangeRateModelSQL.deleteByBranchBaseCurrency : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByID(String company_id, String exchange_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; "
				+" delete "+CommonService.getTableName(company_id, "exchange_rate")
				+" where [exchange_id] = ? ; "
				+" SELECT 1 as result;");
				cs.setString(1, exchange_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);// if > 0 is pass.
				}
			}
		} catch (SQLException ex) {
			logger.error("ExchangeRateModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByID(String company_id, String exchange_id, ExchangeRate exchangerate) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; "
				+" select * from "+CommonService.getTableName(company_id, "exchange_rate")+" where [exchange_id] = ?");
				cs.setString(1, exchange_id);
				rs = cs.executeQuery();

				if (rs.next()) {
					exchangerate.setExchangeId(rs.getLong("exchange_id"));
					exchangerate.setBranchId(rs.getLong("branch_id"));
					exchangerate.setBaseCurrencyId(rs.getString("base_currency"));
					exchangerate.setBaseRate(rs.getDouble("base_rate"));
					exchangerate.setExchangeDate(rs.getString("exchange_date"));
					exchangerate.setCurrencyId(rs.getString("currency_code"));
					exchangerate.setRate(rs.getDouble("rate"));
					exchangerate.setRemark(rs.getString("remark"));
					uid = 1;
				}
			}
		} catch (Exception ex) {
			logger.error("ExchangeRateModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, List<ExchangeRate> listExchangeRate) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; "
				+" select * from  "+CommonService.getTableName(company_id, "exchange_rate")
				+" order by branch_id,currency_id,exchange_date desc ; ");
				rs = cs.executeQuery();
				while (rs.next()) {
					ExchangeRate exchangerate = new ExchangeRate();
					exchangerate.setExchangeId(rs.getLong("exchange_id"));
					exchangerate.setBranchId(rs.getLong("branch_id"));
					exchangerate.setBaseCurrencyId(rs.getString("base_currency"));
					exchangerate.setBaseRate(rs.getDouble("base_rate"));
					exchangerate.setExchangeDate(rs.getString("exchange_date"));
					exchangerate.setCurrencyId(rs.getString("currency_code"));
					exchangerate.setRate(rs.getDouble("rate"));
					exchangerate.setRemark(rs.getString("remark"));
					listExchangeRate.add(exchangerate);
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ExchangeRateModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAllByCurrencyId(String company_id, String branch_id, String currency_code,List<ExchangeRate> listExchangeRate) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				// branches without own rates fall back to the rates of branch 0
				cs = connection.prepareStatement("SET NOCOUNT ON; "
				+" if(exists(select * from "+CommonService.getTableName(company_id, "exchange_rate")+" where branch_id = ?))"
				+" begin"
				+" 	select 	"
				+" 		t.[exchange_id]"
				+" 		,t.[branch_id]"
				+" 		,t.[base_currency]"
				+" 		,t.[base_rate]"
				+" 		,t.[exchange_date]"
				+" 		,t.[currency_code]"
				+" 		,t.[rate]"
				+" 		,t.[remark]"
				+" 	from "+CommonService.getTableName(company_id, "exchange_rate")+" as t"
				+" 	where t.branch_id = ? and t.[currency_code] = ?"
				+" end"
				+" else"
				+" begin"
				+" 	select 	"
				+" 		t.[exchange_id]"
				+" 		,t.[branch_id]"
				+" 		,t.[base_currency]"
				+" 		,t.[base_rate]"
				+" 		,t.[exchange_date]"
				+" 		,t.[currency_code]"
				+" 		,t.[rate]"
				+" 		,t.[remark]"
				+" 	from "+CommonService.getTableName(company_id, "exchange_rate")+" as t"
				+" 	where t.branch_id = 0 and t.[currency_code] = ?"
				+" 	 "
				+" end");
				// SQL Server numbers placeholders across the whole batch, not per IF branch, so
				// all four must be bound even though only one select runs. The order is the branch
				// for the existence test, the branch and currency for the first select, and the
				// currency for the fallback select.
				cs.setString(1, branch_id);
				cs.setString(2, branch_id);
				cs.setString(3, currency_code);
				cs.setString(4, currency_code);
				
				rs = cs.executeQuery();
				while (rs.next()) {
					ExchangeRate exchangerate = new ExchangeRate();
					exchangerate.setExchangeId(rs.getLong("exchange_id"));
					exchangerate.setBranchId(rs.getLong("branch_id"));
					exchangerate.setBaseCurrencyId(rs.getString("base_currency"));
					exchangerate.setBaseRate(rs.getDouble("base_rate"));
					exchangerate.setCurrencyId(rs.getString("currency_code"));
					exchangerate.setExchangeDate(rs.getString("exchange_date"));
					exchangerate.setRate(rs.getDouble("rate"));
					exchangerate.setRemark(rs.getString("remark"));
					listExchangeRate.add(exchangerate);
				}
				// The result is 1 whenever the batch runs, even if no rows came back.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ExchangeRateModelSQL.selectAllByCurrencyId : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAllToEffectiveDate(String company_id, String branch_id,String currency_id,String exchange_date, List<ExchangeRate> listExchangeRate) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			String where="";
			// The optional currency filter is added to both selects, so the batch has four
			// placeholders without a currency and six with one.
			boolean hasCurrency = currency_id!=null&&!currency_id.equals("");
			if(hasCurrency) 
			{ where=" and currency_code = ? ";}
			
			// A missing or empty date becomes the end of the current day, so rates dated any time
			// today still count as effective.
			if(exchange_date==null||(exchange_date!=null&&exchange_date.equals(""))) 
			{ exchange_date=CommonService.getCurrentJustDate()+" 23:59:59.998"; }
			
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				// latest rate per currency up to the date; branches without own rates fall back to branch 0
				cs = connection.prepareStatement("SET NOCOUNT ON; "
				+" if(exists(select * from "+CommonService.getTableName(company_id, "exchange_rate")+" where branch_id = ?))"
				+" begin"
				+" 	select distinct	"
				+" 		t1.[exchange_id]"
				+" 		,t.[branch_id]"
				+" 		,t1.[base_currency]"
				+" 		,t1.[base_rate]"
				+" 		,t.[exchange_date]"
				+" 		,t.[currency_code]"
				+" 		,t1.[rate]"
				+" 		,t1.[remark]"
				+" 	from"
				+" 	("
				+" 		select max(exchange_date) as exchange_date,branch_id,currency_code"
				+" 		from "+CommonService.getTableName(company_id, "exchange_rate")+" "
				+" 		where branch_id = ? and exchange_date <= ? " + where
				+" 		group by branch_id,currency_code"
				+" 	) as t"	
				+" 	left join "+CommonService.getTableName(company_id, "exchange_rate")+" t1 on t.currency_code = t1.currency_code and t.exchange_date = t1.exchange_date and t.branch_id = t1.branch_id "
				+"        order by t.currency_code"
				+" end"
				+" else"
				+" begin"
				+" 	select distinct  "
				+" 		t1.[exchange_id]"
				+" 		,t.[branch_id]"
				+" 		,t1.[base_currency]"
				+" 		,t1.[base_rate]"
				+" 		,t.[exchange_date]"
				+" 		,t.[currency_code]"
				+" 		,t1.[rate]"
				+" 		,t1.[remark]"
				+" 	from"
				+" 	("
				+" 		select  max(exchange_date) as exchange_date,branch_id,currency_code "
				+" 		from "+CommonService.getTableName(company_id, "exchange_rate")+""
				+" 		where branch_id = 0 and exchange_date <= ? " + where
				+" 		group by branch_id,currency_code"
				+" 	) as t"	
				+" 	left join "+CommonService.getTableName(company_id, "exchange_rate")+" t1 on t.currency_code = t1.currency_code and t.exchange_date = t1.exchange_date and t.branch_id = t1.branch_id "
				+"        order by t.currency_code"
				+" end ");
				// Binds in the order the placeholders appear. With a currency, that is branch,
				// branch, date, currency, date, currency. Without one, the currency steps are
				// skipped.
				int count = 1;
				cs.setString(count++, branch_id);
				cs.setString(count++, branch_id);
				cs.setString(count++, exchange_date);
				if (hasCurrency) {
					cs.setString(count++, currency_id);
				}
				cs.setString(count++, exchange_date);
				if (hasCurrency) {
					cs.setString(count++, currency_id);
				}
							
				rs = cs.executeQuery();
				while (rs.next()) {
					ExchangeRate exchangerate=new ExchangeRate();
					exchangerate.setExchangeId(rs.getLong("exchange_id"));
					exchangerate.setBranchId(rs.getLong("branch_id"));
					exchangerate.setBaseCurrencyId(rs.getString("base_currency"));
					exchangerate.setBaseRate(rs.getDouble("base_rate"));
					exchangerate.setExchangeDate(rs.getString("exchange_date"));
					exchangerate.setCurrencyId(rs.getString("currency_code"));
					exchangerate.setRate(rs.getDouble("rate"));
					exchangerate.setRemark(rs.getString("remark"));
					listExchangeRate.add(exchangerate);
				}
				// The result is 1 once the query runs; an empty list is still a success.
				uid = 1;  
			}  
		}catch(Exception ex)
		{
			logger.error("ExchangeRateModelSQL.selectAllToEffectiveDate : " + ex.getMessage(), ex);
		}finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectExchangeRate(String company_id, String branch_id,String base_currency,String base_amount,String currency_code, ExchangeRate exchangerate) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			String sql = CommonService.getStoreName(company_id,"sp_exchange_rate_get_exchange", "?,?,?,?");
			int count = 1;
			connection = SQLConnFactory.getConnection(company_id);			
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				// An empty base_amount is sent as 0. Any other text is parsed as a double, so
				// "12.5" is sent as 12.5.
				cs.setDouble(count++, !base_amount.equals("") ? Double.parseDouble( base_amount):0);
				// The procedure expects amount, base currency, target currency and then branch,
				// which is not the order of the method's arguments.
				cs.setString(count++, base_currency);								
				cs.setString(count++, currency_code);
				cs.setString(count++, branch_id);
				
				rs = cs.executeQuery();
				if (rs.next()) {
					// The procedure's own error code is kept in the object, separate from the
					// method result. A result of 1 only means a row came back, so callers must
					// check the error code as well.
					exchangerate.setErrorCode(rs.getInt("err"));
					exchangerate.setExchange(rs.getDouble("result"));	
					exchangerate.setEffectiveDate(rs.getString("effective_date"));
					exchangerate.setExchangeId(rs.getLong("exchange_id"));
					exchangerate.setEffectiveDateTemp(rs.getString("effective_date_temp"));
					exchangerate.setExchangeIdTemp(rs.getLong("exchange_id_temp"));					
					uid=1;
				}
			}
		} catch (SQLException ex) {
			logger.error("ExchangeRateModelSQL.selectExchangeRate : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}	
		return uid;
	}
	// </editor-fold>
	


}
