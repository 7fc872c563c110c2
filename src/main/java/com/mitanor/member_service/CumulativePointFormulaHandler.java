/*
 * Serves create, update, delete, detail and list requests for cumulative point formulas, plus a
 * check that evaluates a formula on the database. process picks a method by command name; each
 * method reads company_id and the payload from the JSON string, calls the SQL model or the shared
 * data access layer, and appends a formatted response to the caller's builder. Each method returns
 * 0 on success and -1 otherwise. Exceptions are logged and turned into the -1 response rather than
 * thrown. The handler keeps no per-request state, so one shared instance serves all callers.
 */
package com.mitanor.member_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.report_service.DataAccessLayerModel;
import com.mitanor.report_service.DataAccessLayerModelFactory;
import com.mitanor.report_service.JsonParameter;
import com.mitanor.report_service.JsonParameterReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CumulativePointFormulaHandler {

	/**
	 * Created lazily by getInstance under createLock_; the second null check inside the lock stops
	 * two threads that both saw null from building two instances.
	 */
	private static	CumulativePointFormulaHandler	_instance = null;
	private	static final Lock createLock_		= new ReentrantLock();
	protected final Logger logger 				= Logger.getLogger(this.getClass());	
	private	static final Gson _gson 			= new Gson();
	
	//region Constructor as Singleton
	private	CumulativePointFormulaHandler(){
		
	}
	
	public static CumulativePointFormulaHandler getInstance() {
		if(_instance == null ){	
			createLock_.lock();
			try
	        {
				if(_instance == null ){
					_instance	=	new CumulativePointFormulaHandler();
				}
	        }
	        finally 
	        {
	        	createLock_.unlock();
	        }
		}
		return _instance;
	}
	//endregion

	public void process(String cmd, 
			String data, 
			StringBuilder respContent, 
			StringBuilder verifyContent ){

		// Stays -1 for an unknown command, so both response builders report failure.
		int err = -1;

		switch(cmd) {
			case "add":
					err  = addCumulativePointFormula(data,respContent);
				break;
			case "delete":
					err  = deleteCumulativePointFormula(data,respContent);
				break;
			case "update":
					err  = updateCumulativePointFormula(data,respContent);
				break;
			case "detail":
					err  = getCumulativePointFormulaById(data,respContent);
				break;
			case "list":
					err  = getListCumulativePointFormula(data,respContent);
				break;
			case "check_formula":
					err  = getCheckValidFormula(data,respContent);
				break;
			default:
				// The unsupported branch writes its own message, since no handler method ran to
				// fill respContent.
				respContent.append(CommonService.FormatResponse(err,"Not support"));
				break;
		}

		// Written for every command, supported or not, carrying only the status code.
		verifyContent.append(CommonService.FormatResponse(err, "",""));		
	}

	/**
	 * Evaluates a formula by running it as a select expression on the company database and returns
	 * the value under formula_result. The formula comes from cumulative_point_formula.formula in
	 * the payload.
	 */
	public int getCheckValidFormula(String data, StringBuilder content){
		int uid = 0;
		int ret = -1;
		try{

				DataAccessLayerModel dao = DataAccessLayerModelFactory.getDaoSQL();
				JsonParameterReqInfo reqInfo = _gson.fromJson(data, JsonParameterReqInfo.class);
				List<JsonParameter> json_parameter = reqInfo.getListJsonParameter();
				String company_id = JsonParserUtil.getCompanyId(data);
				String formula = JsonParserUtil.getProperties(data,"cumulative_point_formula","formula");

				// each named parameter in the formula becomes a ? bound to its value (a number as a number) before evaluating the formula
				ArrayList args = new ArrayList();
				// With no parameters the formula text goes into the SQL unchanged and args stays
				// empty.
				if(json_parameter != null && json_parameter.size() > 0){
					formula = JsonParserUtil.bindFormulaParameters(formula, json_parameter, true, args);
				}

				// For example, a formula "price * 2" with a parameter price of 10 becomes "select
				// ? * 2 as result" with args [10], per the binding described above.
				String sql = "select " + formula + " as result ";
				StringBuilder result = new StringBuilder();
				uid = dao.getExecuteDataTable(company_id, sql, args, result);

				// Only a positive return counts as success; the result text is parsed as JSON and
				// placed under formula_result.
				if (uid > 0){
					ret = 0;
					JsonElement element = JsonParserUtil.getGson().fromJson (result.toString(), JsonElement.class);
					JsonObject json  = new JsonObject();
					json.add("formula_result", _gson.toJsonTree(element));
					content.append(CommonService.FormatResponse(ret, "", json ));
					return ret;
				}
			
		}catch(Exception ex){
			logger.error("CumulativePointFormulaHandler.getCheckValidFormula : " + ex.getMessage(), ex);
		}

		// Reached when the call returned zero or less, or threw, so the caller gets -1 with an
		// empty body.
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int addCumulativePointFormula(String data, StringBuilder content){
		long uid = 0;
		int ret  = -1;
		CumulativePointFormula obj = null;

		try{

				CumulativePointFormulaModel dao = CumulativePointFormulaModelFactory.getDaoSQL();
				CumulativePointFormulaReqInfo reqInfo = _gson.fromJson(data, CumulativePointFormulaReqInfo.class);
				obj = reqInfo.getCumulativePointFormula();
				String company_id = JsonParserUtil.getCompanyId(data);
				// The SQL model returns the new identity value, or -1 if the insert failed.
				uid = dao.insert(company_id,obj);

				if (uid > 0){
					ret = 0;
				}
			
		}catch(Exception ex){
			logger.error("CumulativePointFormulaHandler.addCumulativePointFormula : " + ex.getMessage(), ex);
		}
		
		// The generated id is copied onto the request object so the response shows the stored row
		// with its id. A missing cumulative_point_formula key leaves obj null and gives the empty
		// failure response.
		if (obj != null && uid > 0){
			obj.setCumulativePointFormulaId(uid);
			content.append(CommonService.FormatResponse(ret, "", "cumulative_point_formula", obj ));
		}else{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}		
		return ret;
	}

	public int updateCumulativePointFormula(String data, StringBuilder content){
		int ret  = -1;
		long uid 				   = 0;
		CumulativePointFormula obj = null;

		try{

				CumulativePointFormulaModel dao = CumulativePointFormulaModelFactory.getDaoSQL();
				CumulativePointFormulaReqInfo reqInfo = _gson.fromJson(data, CumulativePointFormulaReqInfo.class);
				obj = reqInfo.getCumulativePointFormula();
				String company_id = JsonParserUtil.getCompanyId(data);
				// The return is the affected row count, so an id that matches no row gives 0 and a
				// -1 response.
				uid = dao.updateByID(company_id,obj);

				if (uid > 0){
					ret = 0;
				}
			
		}catch(Exception ex){
			logger.error("CumulativePointFormulaHandler.updateCumulativePointFormula : " + ex.getMessage(), ex);
		}
		
		if (obj != null && uid > 0){
			// The echoed object is the one sent in the request, not a fresh read from the table.
			content.append(CommonService.FormatResponse(ret, "", "cumulative_point_formula", obj ));
		}else{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}		
		return ret;
	}

	public int deleteCumulativePointFormula(String data, StringBuilder content){
		int ret  = -1;

		try{

				CumulativePointFormulaModel dao = CumulativePointFormulaModelFactory.getDaoSQL();
				String id = JsonParserUtil.parseStringValue(data, "cumulative_point_formula", "cumulative_point_formula_id");
				String company_id = JsonParserUtil.getCompanyId(data);
				// The model reports 1 whenever the delete statement runs, even if no row had this
				// id.
				int uid = dao.deleteByID(company_id,id);

				if (uid > 0){
					ret = 0;
				}
			
		}catch(Exception ex){
			logger.error("CumulativePointFormulaHandler.deleteCumulativePointFormula : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}

	public int getCumulativePointFormulaById(String data, StringBuilder content){
		int ret = -1;

		try{

				CumulativePointFormulaModel dao = CumulativePointFormulaModelFactory.getDaoSQL();
				String id = JsonParserUtil.parseStringValue(data, "cumulative_point_formula", "cumulative_point_formula_id");
				CumulativePointFormula obj = new CumulativePointFormula();
				String company_id = JsonParserUtil.getCompanyId(data);
				// selectByID fills obj in place and returns 1 only when a row was found. Not-found
				// and database errors both end in -1.
				int uid = dao.selectByID(company_id,id, obj);

				if (uid > 0){
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "cumulative_point_formula" ,obj));
					return ret;
				}
			
		}catch(Exception ex){
			logger.error("CumulativePointFormulaHandler.getCumulativePointFormulaById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}

	public int getListCumulativePointFormula(String data, StringBuilder content){
		int ret = -1;

		try{

				CumulativePointFormulaModel dao = CumulativePointFormulaModelFactory.getDaoSQL();
				List<CumulativePointFormula> list = new ArrayList<CumulativePointFormula>();
				String company_id = JsonParserUtil.getCompanyId(data);
				// selectAll returns 1 even when the table is empty, so an empty list still counts
				// as success.
				int uid = dao.selectAll(company_id,list);

				if (uid > 0){
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "cumulative_point_formula_list",list));
					return ret;
				}
			
		}catch(Exception ex){
			logger.error("CumulativePointFormulaHandler.getListCumulativePointFormula : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

}
