/*
 * Runs SQL text or stored procedures on a connection chosen by company_id and appends result sets,
 * converted to JSON text through JsonParserUtil, into caller-supplied builders. Each query method
 * follows one path: get a connection from SQLConnFactory, prepare the statement, bind the
 * parameter list by position, execute, read result sets in order, then close result set, statement
 * and connection in finally. Each returns 1 when execution yields a result set and -1 otherwise,
 * including when there is no connection or an exception is logged. One shared instance comes from
 * getInstance.
 */
package com.mitanor.report_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class DataAccessLayerModelSQL implements DataAccessLayerModel {

	private static DataAccessLayerModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Checks _instance once without the lock for the common case, then again while holding
	 * createLock_, so two threads racing on the first call construct only one instance.
	 */
	public static DataAccessLayerModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new DataAccessLayerModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;
	}

	@SuppressWarnings("rawtypes")
	public int getExecuteScalar(String company_id, String sql, ArrayList parameter, StringBuilder ret_value) {
		// Stays -1 unless execute yields a result set; every early exit and the catch return this
		// value.
		int ret = -1;
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		// A null or empty parameter list leaves the count at 0, so nothing is bound and the SQL
		// text must have no placeholders.
		int parameter_number = 0;
		boolean kq;
		try {
			if(parameter != null && parameter.size() > 0 ) {
				parameter_number = parameter.size();
			}
			
			// A null connection skips all work and the method returns -1 without logging anything.
			connection = SQLConnFactory.getConnection(company_id);
			if(connection != null ) {
				cs = connection.prepareStatement(sql);
				if (cs != null ) {
					for(int i=0; i < parameter_number; i++) {
						Object t = parameter.get(i);
						// Binds by runtime class: Integer, Long and Double use their typed
						// setters, and anything else, such as a Float or BigDecimal, is bound as
						// its toString text. A null element throws NullPointerException here,
						// which the catch turns into -1.
						if (t.getClass().equals(Integer.class) || t.getClass().equals(int.class)) {
							cs.setInt(i + 1, (int) t);
						} else if (t.getClass().equals(Long.class) || t.getClass().equals(long.class)) {
							cs.setLong(i + 1, (long) t);
						} else if (t.getClass().equals(Double.class) || t.getClass().equals(double.class)) {
							cs.setDouble(i + 1, (double) t);
						} else {
							// mac dinh cho la string
							cs.setString(i + 1, t.toString());
						}

					}
					// execute returns true only when the first result is a result set, so an
					// update-only statement runs but leaves the status at -1.
					kq = cs.execute();
					// neu co ket qua
					if (kq) {
						rs = cs.getResultSet();
						// Only column 1 of the first row is read. An empty result set appends
						// nothing yet still reports 1, and a SQL NULL is appended as the text
						// "null" by StringBuilder.append.
						if (rs != null && rs.next()) {
							ret_value.append(rs.getString(1));
						}
						ret = 1;
					}

				}
			} 
		} catch (Exception ex) {
			// Text already appended to ret_value before the failure stays there; callers must
			// check the status, not the buffer.
			logger.error("DataAccessLayer.getExecuteScalar : " + ex.getMessage(), ex);
			return ret;
		} finally {
			// The finally block runs on every exit, including the return inside catch, closing
			// result set, statement and connection in reverse order of opening.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return ret;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public int getExecuteDataRows(String company_id, String sql, ArrayList parameter, StringBuilder ret_value) {
		int ret = -1;
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		int parameter_number = 0;
		boolean kq;
		try {
			if(parameter != null && parameter.size() > 0 ) {
				parameter_number = parameter.size();
			}
			
			connection = SQLConnFactory.getConnection(company_id);
			if(connection != null ) {
				cs = connection.prepareStatement(sql);
				if (cs != null ) {
					for(int i=0; i < parameter_number; i++) {
						Object t = parameter.get(i);
						if (t.getClass().equals(Integer.class) || t.getClass().equals(int.class)) {
							cs.setInt(i + 1, (int) t);
						} else if (t.getClass().equals(Long.class) || t.getClass().equals(long.class)) {
							cs.setLong(i + 1, (long) t);
						} else if (t.getClass().equals(Double.class) || t.getClass().equals(double.class)) {
							cs.setDouble(i + 1, (double) t);
						} else {
							// mac dinh cho la string
							cs.setString(i + 1, t.toString());
						}

					}
					kq = cs.execute();
					// neu co ket qua
					if (kq) {
						rs = cs.getResultSet();
						if (rs != null ) {
							// Converts the whole first result set with resultSet2JsonObject,
							// whereas the table, data-set and procedure methods use
							// resultSet2Json.
							ret_value.append(JsonParserUtil.resultSet2JsonObject(rs));
						}
						ret = 1;
					}

				}
			} 
		} catch (Exception ex) {
			logger.error("DataAccessLayer.getExecuteDataRows : " + ex.getMessage(), ex);
			return ret;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return ret;
	}

	@SuppressWarnings("rawtypes")
	public int getExecuteDataTable(String company_id, String sql, ArrayList parameter, StringBuilder ret_value) {
		int ret = -1;
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		int parameter_number = 0;
		boolean kq;
		try {
			if(parameter != null && parameter.size() > 0 ) {
				parameter_number = parameter.size();
			}
			
			connection = SQLConnFactory.getConnection(company_id);
			if(connection != null ) {
				cs = connection.prepareStatement(sql);
				if (cs != null ) {
					for(int i=0; i < parameter_number; i++) {
						Object t = parameter.get(i);
						if (t.getClass().equals(Integer.class) || t.getClass().equals(int.class)) {
							cs.setInt(i + 1, (int) t);
						} else if (t.getClass().equals(Long.class) || t.getClass().equals(long.class)) {
							cs.setLong(i + 1, (long) t);
						} else if (t.getClass().equals(Double.class) || t.getClass().equals(double.class)) {
							cs.setDouble(i + 1, (double) t);
						} else {
							// mac dinh cho la string
							cs.setString(i + 1, t.toString());
						}

					}
					kq = cs.execute();
					// neu co ket qua
					if (kq) {
						rs = cs.getResultSet();
						if (rs != null ) {
							ret_value.append(JsonParserUtil.resultSet2Json(rs));
						}
						ret = 1;
					}

				}
			} 
		} catch (Exception ex) {
			logger.error("DataAccessLayer.getExecuteDataTable : " + ex.getMessage(), ex);
			return ret;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return ret;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public int getExecuteDataSet(String company_id, String sql, ArrayList parameter, StringBuilder ret_value[]) {
		int ret = -1;
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		
		int parameter_number = 0;
		
		boolean kq;
		try {
			if(parameter != null && parameter.size() > 0 ) {
				parameter_number = parameter.size();
			}
			
			connection = SQLConnFactory.getConnection(company_id);
			if(connection != null ) {
				cs = connection.prepareStatement(sql);
				if (cs != null ) {
					for(int i=0; i < parameter_number; i++) {
						Object t = parameter.get(i);
						if (t.getClass().equals(Integer.class) || t.getClass().equals(int.class)) {
							cs.setInt(i + 1, (int) t);
						} else if (t.getClass().equals(Long.class) || t.getClass().equals(long.class)) {
							cs.setLong(i + 1, (long) t);
						} else if (t.getClass().equals(Double.class) || t.getClass().equals(double.class)) {
							cs.setDouble(i + 1, (double) t);
						} else {
							// mac dinh cho la string
							cs.setString(i + 1, t.toString());
						}
					}
					kq = cs.execute();
	
					// neu co ket qua
					if (kq) {
						// index counts result sets: the first goes to slot 0 and each one found by
						// getMoreResults goes to the next slot. For example, three result sets
						// fill slots 0, 1 and 2. An array of length 2 would throw
						// ArrayIndexOutOfBoundsException on the third, which becomes -1 with slots
						// 0 and 1 already filled.
						int index=0;
						rs = cs.getResultSet();
						if (rs != null ) {
							ret_value[index] = new StringBuilder();
							ret_value[index].append(JsonParserUtil.resultSet2Json(rs));
						}
	
						// getMoreResults returns false for an update count as well as at the end,
						// so result sets after an intervening update count are never read. By
						// default it also closes the previous result set, leaving only the last
						// one for finally.
						while (cs.getMoreResults()) {
							index++;
							rs = cs.getResultSet();
							if (rs != null ) {
								ret_value[index] = new StringBuilder();
								ret_value[index].append(JsonParserUtil.resultSet2Json(rs));
							}
						}
	
						ret = 1;
					}
					
				}
			}
			
		} catch (Exception ex) {
			logger.error("DataAccessLayer.getExecuteDataSet : " + ex.getMessage(), ex);
			return ret;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return ret;
	}

	@SuppressWarnings("rawtypes")
	public int getExecuteStoreProcedure(String company_id, String store, ArrayList parameter, StringBuilder ret_value) {
		int ret = -1;
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		int parameter_number = 0;
		boolean kq;
		try {
			if(parameter != null && parameter.size() > 0 ) {
				parameter_number = parameter.size();
			}
			
			// The statement text comes from CommonService.getStoreName for this company, procedure
			// name and argument count. The loop below binds positions 1 to parameter_number, so
			// that text must carry as many placeholders, or the binding or execute throws and the
			// call returns -1.
			String sql =  CommonService.getStoreName(company_id, store, parameter_number);
			
			connection = SQLConnFactory.getConnection(company_id);
			if(connection != null ) {
				cs = connection.prepareStatement(sql);
				if (cs != null ) {
					//set parameter
					for(int i=0; i < parameter_number; i++) {
						Object t = parameter.get(i);
						if (t.getClass().equals(Integer.class) || t.getClass().equals(int.class)) {
							cs.setInt(i + 1, (int) t);
						} else if (t.getClass().equals(Long.class) || t.getClass().equals(long.class)) {
							cs.setLong(i + 1, (long) t);
						} else if (t.getClass().equals(Double.class) || t.getClass().equals(double.class)) {
							cs.setDouble(i + 1, (double) t);
						} else {
							// mac dinh cho la string
							cs.setString(i + 1, t.toString());
						}
	
					}
					
					//run store
					kq = cs.execute();
					
					// neu co ket qua
					if (kq) {
						rs = cs.getResultSet();
						if (rs != null ) {
							ret_value.append(JsonParserUtil.resultSet2Json(rs));
						}
						ret = 1;
					}
				}
			}
			
		} catch (Exception ex) {
			// The procedure name is added to the log line because the exception message alone may
			// not identify which call failed.
			logger.error("DataAccessLayer.getExecuteStoreProcedure : " + ex.getMessage() +  " : " +  store, ex);
			return ret;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return ret;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public int getExecuteStoreProcedure(String company_id, String store, ArrayList parameter, StringBuilder ret_value[]) {
		int ret = -1;
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		int parameter_number = 0;
		boolean kq;

		try {
			if(parameter != null && parameter.size() > 0 ) {
				parameter_number = parameter.size();
			}
			
			String sql =  CommonService.getStoreName(company_id, store, parameter_number);
			
			connection = SQLConnFactory.getConnection(company_id);
			if(connection != null ) {
				cs = connection.prepareStatement(sql);
				if (cs != null ) {
					//set parameter
					for(int i=0; i < parameter_number; i++) {
						Object t = parameter.get(i);
						if (t.getClass().equals(Integer.class) || t.getClass().equals(int.class)) {
							cs.setInt(i + 1, (int) t);
						} else if (t.getClass().equals(Long.class) || t.getClass().equals(long.class)) {
							cs.setLong(i + 1, (long) t);
						} else if (t.getClass().equals(Double.class) || t.getClass().equals(double.class)) {
							cs.setDouble(i + 1, (double) t);
						} else {
							// mac dinh cho la string
							cs.setString(i + 1, t.toString());
						}
					}
	
					//run store
					kq = cs.execute();
	
					// neu co ket qua
					if (kq) {
						// Same slot-per-result-set filling as getExecuteDataSet, but against the
						// statement text built by getStoreName.
						int index=0;
						rs = cs.getResultSet();
						if (rs != null ) {
							ret_value[index] = new StringBuilder();
							ret_value[index].append(JsonParserUtil.resultSet2Json(rs));
						}
	
						while (cs.getMoreResults()) {
							index++;
							rs = cs.getResultSet();
							if (rs != null ) {
								ret_value[index] = new StringBuilder();
								ret_value[index].append(JsonParserUtil.resultSet2Json(rs));
							}
						}
	
						ret = 1;
					}
					
				}
			}
			
		} catch (Exception ex) {
			logger.error("DataAccessLayer.getExecuteStoreProcedure : " + ex.getMessage() +  " : " +  store, ex);
			return ret;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return ret;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public int getExecuteStoreProcedure(String company_id,  String store, ArrayList parameter, StringBuilder ret_value, PagingInfo paging_info) {
		
		int ret = -1;
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		int parameter_number = 0;
		boolean kq;
		try {
			if(parameter != null && parameter.size() > 0 ) {
				parameter_number = parameter.size();
			}
					
			String sql =  CommonService.getStoreName(company_id, store, parameter_number);
			
			connection = SQLConnFactory.getConnection(company_id);
			if(connection != null ) {
				cs = connection.prepareStatement(sql);
				if (cs != null ) {
					//set parameter
					for(int i=0; i < parameter_number; i++) {
						Object t = parameter.get(i);
						if (t.getClass().equals(Integer.class) || t.getClass().equals(int.class)) {
							cs.setInt(i + 1, (int) t);
						} else if (t.getClass().equals(Long.class) || t.getClass().equals(long.class)) {
							cs.setLong(i + 1, (long) t);
						} else if (t.getClass().equals(Double.class) || t.getClass().equals(double.class)) {
							cs.setDouble(i + 1, (double) t);
						} else {
							// mac dinh cho la string
							cs.setString(i + 1, t.toString());
						}
					}
					//run store
					kq = cs.execute();
					// neu co ket qua
					if (kq) {
						rs = cs.getResultSet();
						if (rs != null ) {
							ret_value.append(JsonParserUtil.resultSet2Json(rs));
						}
						//gia tri phan trang
						kq = cs.getMoreResults();
						if (kq) {
							rs = cs.getResultSet();
							// A missing column name throws SQLException, and a null paging_info
							// throws NullPointerException. Either returns -1 after ret_value
							// already holds the data JSON. A SQL NULL in either column is read as
							// 0 by getInt.
							if (rs != null && rs.next()) {
								paging_info.setTotalPage(rs.getInt("total_pages"));
								paging_info.setTotalRow(rs.getInt("total_rows"));
							}
						}
												
						ret = 1;
					}
				}
			}
			
		} catch (Exception ex) {
			logger.error("DataAccessLayer.getExecuteStoreProcedure : " + ex.getMessage() +  " : " +  store, ex);
			return ret;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return ret;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public int getExecuteStoreProcedure(String company_id, String store, ArrayList parameter, StringBuilder ret_value,
			StringBuilder summary, PagingInfo paging_info) {
			
		int ret = -1;
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		int parameter_number = 0;
		boolean kq;
		try {
			if(parameter != null && parameter.size() > 0 ) {
				parameter_number = parameter.size();
			}
					
			String sql =  CommonService.getStoreName(company_id, store, parameter_number);
			
			connection = SQLConnFactory.getConnection(company_id);
			if(connection != null ) {
				cs = connection.prepareStatement(sql);
				if (cs != null ) {
					//set parameter
					for(int i=0; i < parameter_number; i++) {
						Object t = parameter.get(i);
						if (t.getClass().equals(Integer.class) || t.getClass().equals(int.class)) {
							cs.setInt(i + 1, (int) t);
						} else if (t.getClass().equals(Long.class) || t.getClass().equals(long.class)) {
							cs.setLong(i + 1, (long) t);
						} else if (t.getClass().equals(Double.class) || t.getClass().equals(double.class)) {
							cs.setDouble(i + 1, (double) t);
						} else {
							// mac dinh cho la string
							cs.setString(i + 1, t.toString());
						}
					}
					//run store
					kq = cs.execute();
					// neu co ket qua
					if (kq) {
						rs = cs.getResultSet();
						if (rs != null ) {
							ret_value.append(JsonParserUtil.resultSet2Json(rs));
						}
						
						//gia tri phan trang
						kq = cs.getMoreResults();
						if (kq) {
							rs = cs.getResultSet();
							if (rs != null && rs.next()) {
								paging_info.setTotalPage(rs.getInt("total_pages"));
								paging_info.setTotalRow(rs.getInt("total_rows"));
							}
						}
						
						//gia tri thong ke
						kq = cs.getMoreResults();
						if (kq) {
							rs = cs.getResultSet();
							if (rs != null) {
								// The whole third result set is converted into summary; if there
								// is none, summary is left untouched and the status is still 1.
								summary.append(JsonParserUtil.resultSet2Json(rs));
							}
						}
						
						
						ret = 1;
					}
				}
			}
			
		} catch (Exception ex) {
			logger.error("DataAccessLayer.getExecuteStoreProcedure : " + ex.getMessage() +  " : " +  store, ex);
			return ret;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return ret;
	}

}
