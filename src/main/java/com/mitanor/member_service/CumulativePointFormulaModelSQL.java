/*
 * Stores cumulative point formulas in a per-company SQL Server table through JDBC. Each method
 * opens a connection for the given company and runs one batch that starts with SET NOCOUNT ON, so
 * the first result the driver sees is the trailing select. It then reads a single result, or maps
 * every row. Errors are logged, and the method returns -1. The result set, statement and
 * connection are closed in finally on every path.
 */
package com.mitanor.member_service;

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

public class CumulativePointFormulaModelSQL  implements    CumulativePointFormulaModel {
	/**
	 * Lazily created by getInstance with the same double-checked lock pattern as the handler.
	 */
	private	static	CumulativePointFormulaModelSQL	_instance	    	= null;
	private	static final Lock createLock_		  						= new ReentrantLock();
	protected final Logger logger 										= Logger.getLogger(this.getClass());

	public 	static 	CumulativePointFormulaModelSQL getInstance() throws IOException {
		if(_instance == null ){	
	        createLock_.lock();
	        try {
		        if(_instance == null ){
		        	_instance	=	new CumulativePointFormulaModelSQL();
				}
	        }
	        finally 
	        {
	            createLock_.unlock();
	        }	
		}
		return _instance;
	}

	@Override
	public int insert(String company_id, CumulativePointFormula cumulativepointformula){
		Connection connection				= null;
	  	ResultSet rs						= null;
	  	PreparedStatement cs				= null;
	  	int uid				  				= -1;

		try
		{
				connection = SQLConnFactory.getConnection(company_id);
				// SCOPE_IDENTITY returns the identity made by this insert in this scope, which
				// becomes the new id returned to the handler.
				cs 	= connection.prepareStatement("SET NOCOUNT ON; "
													+  " insert into " + CommonService.getTableName(company_id, "cumulative_point_formula") + "([cumulative_point_formula_name] ,[customer_card_type_id] ,[formula_saving_point] ,[formula_adjust_point]) "
													+  " values (?,?,?,?); "
													+ " SELECT SCOPE_IDENTITY() as result;");
				// The order of the positions must match the column list above: name, card type id,
				// saving formula, adjust formula.
				int count = 1;
			
				cs.setString(count++, cumulativepointformula.getCumulativePointFormulaName()); 
				cs.setLong(count++, cumulativepointformula.getCustomerCardTypeId()); 
				cs.setString(count++, cumulativepointformula.getFormulaSavingPoint()); 
				cs.setString(count++, cumulativepointformula.getFormulaAdjustPoint()); 
						
				rs 	= cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);		
				}	
		}catch(SQLException ex){
			logger.error("CumulativePointFormulaModelSQL.insert : " + ex.getMessage(), ex);			
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	  	
	  	return uid;
	}

	@Override
	public int updateByID(String company_id, CumulativePointFormula cumulativepointformula){
		Connection connection				= null;
	  	ResultSet rs						= null;
	  	PreparedStatement cs				= null;
	  	int uid				  				= -1;

		try
		{
				connection = SQLConnFactory.getConnection(company_id);
				// @@ROWCOUNT reports rows changed by the update, so a missing id returns 0.
				cs 	= connection.prepareStatement(	"SET NOCOUNT ON ;"
													+ " update " + CommonService.getTableName(company_id, "cumulative_point_formula") + " set [cumulative_point_formula_name] = ? ,[customer_card_type_id] = ? ,[formula_saving_point] = ? ,[formula_adjust_point] = ?"
													+ " where cumulative_point_formula_id = ? ;"
													+ " SELECT @@ROWCOUNT as result;");
				int count = 1;
			
				cs.setString(count++, cumulativepointformula.getCumulativePointFormulaName()); 
				cs.setLong(count++, cumulativepointformula.getCustomerCardTypeId()); 
				cs.setString(count++, cumulativepointformula.getFormulaSavingPoint()); 
				cs.setString(count++, cumulativepointformula.getFormulaAdjustPoint()); 
			
				// The fifth placeholder is the id in the where clause, bound after the four set
				// values.
				cs.setLong(count++, cumulativepointformula.getCumulativePointFormulaId());
						
				rs 	= cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);		
				}	
		}catch(SQLException ex){
			logger.error("CumulativePointFormulaModelSQL.updateByID : " + ex.getMessage(), ex);			
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	  	
	  	return uid;
	}


	@Override
	public int deleteByID(String company_id, String  cumulative_point_formula_id){
		Connection connection				= null;
	  	ResultSet rs						= null;
	  	PreparedStatement cs				= null;
	  	int uid				  				= -1;

		try
		{
				connection = SQLConnFactory.getConnection(company_id);
				// The trailing SELECT 1 always yields 1 once the batch runs, whether or not a row
				// matched.
				cs 	= connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "cumulative_point_formula") + " where [cumulative_point_formula_id] = ? ;"
					 										+ " SELECT 1 as result;");
				
				// The id stays a string here and is bound with setString, so the database converts
				// it for comparison.
				cs.setString(1,cumulative_point_formula_id);
						
				rs 	= cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);		
				}	
		}catch(SQLException ex){
			logger.error("CumulativePointFormulaModelSQL.deleteByID : " + ex.getMessage(), ex);			
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	  	return uid;
	}

	@Override
	public int selectByID(String company_id, String  cumulative_point_formula_id , CumulativePointFormula ret){
		Connection connection				= null;
	  	ResultSet rs						= null;
	  	PreparedStatement cs				= null;
	  	int uid				  				= -1;

		try
		{
				connection = SQLConnFactory.getConnection(company_id);
				cs 	= connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "cumulative_point_formula") + " where [cumulative_point_formula_id] = ?");
				
				cs.setString(1,cumulative_point_formula_id);
						
				rs 	= cs.executeQuery();
				if (rs.next()) {
					ret.setCumulativePointFormulaId(rs.getLong("cumulative_point_formula_id"));
					ret.setCumulativePointFormulaName(rs.getString("cumulative_point_formula_name"));
					ret.setCustomerCardTypeId(rs.getLong("customer_card_type_id"));
					ret.setFormulaSavingPoint(rs.getString("formula_saving_point"));
					ret.setFormulaAdjustPoint(rs.getString("formula_adjust_point"));
					uid = 1;	
				}	
		}catch(Exception ex){
			logger.error("CumulativePointFormulaModelSQL.selectByID : " + ex.getMessage(), ex);		
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	  	return uid;
	}


	@Override
	public int selectAll(String company_id, List<CumulativePointFormula> listCumulativePointFormula){
		Connection connection				= null;
	  	ResultSet rs						= null;
	  	PreparedStatement cs				= null;
	  	int uid				  				= -1;

		try
		{
				connection = SQLConnFactory.getConnection(company_id);
				cs 	= connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "cumulative_point_formula"));
				
				rs 	= cs.executeQuery();
				while (rs.next()) {
						CumulativePointFormula cumulativepointformula = new CumulativePointFormula();

					cumulativepointformula.setCumulativePointFormulaId(rs.getLong("cumulative_point_formula_id"));
					cumulativepointformula.setCumulativePointFormulaName(rs.getString("cumulative_point_formula_name"));
					cumulativepointformula.setCustomerCardTypeId(rs.getLong("customer_card_type_id"));
					cumulativepointformula.setFormulaSavingPoint(rs.getString("formula_saving_point"));
					cumulativepointformula.setFormulaAdjustPoint(rs.getString("formula_adjust_point"));
					listCumulativePointFormula.add(cumulativepointformula);
				}
				uid = 1;	
		}catch(Exception ex){
			logger.error("CumulativePointFormulaModelSQL.selectAll : " + ex.getMessage(), ex);	   		
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	  	return uid;
	}


};
