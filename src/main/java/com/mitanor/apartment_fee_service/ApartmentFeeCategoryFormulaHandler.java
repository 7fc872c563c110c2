/*
 * Dispatches fee category formula commands to handlers that parse the JSON request with Gson, call
 * the SQL data access object for the company id read from the request, and append one formatted
 * response. process picks the handler by command name. Each handler returns 0 on success and -1
 * otherwise, and process copies that code into the verify buffer. The handlers keep no per-request
 * state; they share only the singleton instance, the logger and a static Gson. Formula checks
 * either run the formula as a SQL select with bound parameters or pass it to the data access
 * object to test against a fee.
 */
package com.mitanor.apartment_fee_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.report_service.DataAccessLayerModel;
import com.mitanor.report_service.DataAccessLayerModelFactory;
import com.mitanor.report_service.JsonParameter;
import com.mitanor.report_service.JsonParameterReqInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentFeeCategoryFormulaHandler {
    
   private static ApartmentFeeCategoryFormulaHandler _instance = null;
   private static final Lock createLock_ = new ReentrantLock();
   protected final Logger logger = Logger.getLogger(getClass());   
   private final static Gson _gson = new Gson();   
   
   /**
    * Private so that getInstance is the only way to get a handler.
    */
   private ApartmentFeeCategoryFormulaHandler() {
    }
    
    /**
     * Checks _instance both before and after taking the lock. The outer check skips locking once
     * the instance exists, and the inner check stops a thread that waited on the lock from
     * building a second instance.
     */
    public static ApartmentFeeCategoryFormulaHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                	_instance = new ApartmentFeeCategoryFormulaHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * respContent receives the handler's full response, and verifyContent receives only the status
     * code. An unknown cmd leaves err at -1, so both buffers report failure: for example, "copy"
     * puts "Not support" in respContent and code -1 in verifyContent.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;
        
    	switch(cmd) {
    		case "add":
    			err = addApartmentFeeCategoryFormula(data, respContent);
    			break;
    		case "delete":
    			err = deleteApartmentFeeCategoryFormula(data, respContent);
    			break;
    		case "update":
    			err = updateApartmentFeeCategoryFormula(data, respContent);
    			break;
    		case "detail":
    			err = getApartmentFeeCategoryFormulaById(data, respContent);
    			break;
    		case "list":
    			err = getListApartmentFeeCategoryFormula(data, respContent);
    			break;
    		case "check_formula":
    			err = getCheckValidFormula(data, respContent);
    			break;    			
    		case "check_formula_description":
    			err = getCheckValidFormulaDescription(data, respContent);
    			break;        			
    		default:
    			respContent.append(CommonService.FormatResponse(-1, "Not support"));
    			break;
    	}
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }    

    /**
     * Parses the same request twice, once as a formula request and once as a fee request, and
     * passes both objects and the fee's rate type id to selectAllTestFormula. A positive result
     * gives status 0 and the fee object under "apartment_fee". If getApartmentFee returns null,
     * getRateTypeId throws, the exception is logged, and -1 is sent with an empty payload.
     */
    public int getCheckValidFormulaDescription(String data, StringBuilder content) {
    	int uid = 0;
    	int ret = -1;
        ApartmentFeeCategoryFormula obj = null;
        ApartmentFee fee = null;
        
        try {
        	ApartmentFeeCategoryFormulaReqInfo reqInfo = _gson.fromJson(data,
        			ApartmentFeeCategoryFormulaReqInfo.class);
        	obj = reqInfo.getApartmentFeeCategoryFormula();
        	
        	ApartmentFeeReqInfo reqInfo1 = _gson.fromJson(data,
        			ApartmentFeeReqInfo.class);
        	
        	fee = reqInfo1.getApartmentFee();
        		        	
        	ApartmentFeeCategoryFormulaModel dao = ApartmentFeeCategoryFormulaModelFactory
                    .getDaoSQL();

            String company_id = JsonParserUtil.getCompanyId(data);
            // Passed to the data access object. With this pattern, 1234567 formats as "1,234,567"
            // and no decimal digits are kept.
            DecimalFormat format = new DecimalFormat("#,##0");
                       
            uid = dao.selectAllTestFormula(company_id, String.valueOf(fee.getRateTypeId()), fee, obj, format);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_fee", fee));
                return ret;
            }
        } catch (Exception ex) {
        	logger.error("ApartmentFeeCategoryFormulaHandler.getCheckValidFormulaDescription : "+ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }        
    
    /**
     * Evaluates the formula in the database: the text at apartment_fee_category_formula.formula
     * becomes the select list, and the query's JSON result is returned under "formula_result".
     */
    public int getCheckValidFormula(String data, StringBuilder content) {
    	int uid = 0;
    	int ret = -1;
        
        try {
        	DataAccessLayerModel dao = DataAccessLayerModelFactory
                    .getDaoSQL();
        	
        	JsonParameterReqInfo reqInfo = _gson.fromJson(data,
        			JsonParameterReqInfo.class);
        	List<JsonParameter> json_parameter = reqInfo.getListJsonParameter();
        	
            String company_id = JsonParserUtil.getCompanyId(data);
            String formula = JsonParserUtil.getProperties(data, "apartment_fee_category_formula", "formula");
            
            // each parameter name in the formula becomes a ? bound to its value (a number as a number) before evaluating it
            ArrayList<Object> args = new ArrayList<Object>();
            // With no parameters the formula is used as written and args stays empty, so the query
            // runs with no bound values.
            if(json_parameter != null && json_parameter.size() > 0) {
            	formula = JsonParserUtil.bindFormulaParameters(formula, json_parameter, false, args);
            }
            
            // For example, the formula "area * price" with parameters area and price becomes
            // "select ? * ? as result ", and args holds their two values.
            String sql = "select "+formula+" as result ";
            
            StringBuilder result = new StringBuilder();
           
            // result receives JSON text, which is parsed below; a positive return marks success.
            uid = dao.getExecuteDataTable(company_id, sql, args, result);
            
            if (uid > 0) {
                ret = 0;
                
                // Parsed into a tree so that the result is embedded as a JSON value, not as a
                // quoted string.
                JsonElement element = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);            
                JsonObject json = new JsonObject();                
                json.add("formula_result", _gson.toJsonTree(element));
                
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
        	logger.error("ApartmentFeeCategoryFormulaHandler.getCheckValidFormula : "+ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }    
    
    /**
     * Inserts the formula for the company; a positive return value is taken as the new id.
     */
    public int addApartmentFeeCategoryFormula(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        ApartmentFeeCategoryFormula obj = null;
        
        try {
        	ApartmentFeeCategoryFormulaModel dao = ApartmentFeeCategoryFormulaModelFactory
                    .getDaoSQL();
        	
        	ApartmentFeeCategoryFormulaReqInfo reqInfo = _gson.fromJson(data,
        			ApartmentFeeCategoryFormulaReqInfo.class);
        	
        	obj = reqInfo.getApartmentFeeCategoryFormula();
            String company_id = JsonParserUtil.getCompanyId(data);
           
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
        	logger.error("ApartmentFeeCategoryFormulaHandler.addApartmentFeeCategoryFormula : "+ex.getMessage(), ex);
        }
        
        // The id is copied into obj and echoed back only after a positive insert result, so the
        // caller learns the generated id; otherwise the payload is empty.
        if(obj != null && uid > 0) {
        	obj.setApartmentFeeCategoryFormulaId(uid);
        	content.append(CommonService.FormatResponse(ret, "", "apartment_fee_category_formula", obj));
        }
        else
        	content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }    

    /**
     * Updates by the id inside the request object. A positive result echoes the request object as
     * received, not a fresh read from the database.
     */
    public int updateApartmentFeeCategoryFormula(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        ApartmentFeeCategoryFormula obj = null;
        
        try {
        	ApartmentFeeCategoryFormulaModel dao = ApartmentFeeCategoryFormulaModelFactory
                    .getDaoSQL();
        	
        	ApartmentFeeCategoryFormulaReqInfo reqInfo = _gson.fromJson(data,
        			ApartmentFeeCategoryFormulaReqInfo.class);
        	obj = reqInfo.getApartmentFeeCategoryFormula();
        	
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        }
        catch (Exception ex) {
        	logger.error("ApartmentFeeCategoryFormulaHandler.updateApartmentFeeCategoryFormula : "+ex.getMessage(), ex);
        }
        
        if(obj != null && uid > 0)
        	content.append(CommonService.FormatResponse(ret, "", "apartment_fee_category_formula", obj));
        else
        	content.append(CommonService.FormatResponse(ret, "", ""));
        
        return ret;
    }
    
    /**
     * Deletes by the id read as a string from
     * apartment_fee_category_formula.apartment_fee_category_formula_id. The response carries no
     * payload, only status 0 or -1.
     */
    public int deleteApartmentFeeCategoryFormula(String data, StringBuilder content) {
        int ret = -1;
        
        try {
        	ApartmentFeeCategoryFormulaModel dao = ApartmentFeeCategoryFormulaModelFactory
                    .getDaoSQL();

            String id = JsonParserUtil.parseStringValue(data,
                    "apartment_fee_category_formula", "apartment_fee_category_formula_id");
            
            String company_id = JsonParserUtil.getCompanyId(data);
           
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
        	logger.error("ApartmentFeeCategoryFormulaHandler.deleteApartmentFeeCategoryFormula : "+ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }    
    
    
    /**
     * Loads one formula by id for the company and language into a new obj, which is sent only when
     * selectByID returns a positive value.
     */
    public int getApartmentFeeCategoryFormulaById(String data, StringBuilder content) {
    	
        int ret = -1;
        
        try {
        	ApartmentFeeCategoryFormulaModel dao = ApartmentFeeCategoryFormulaModelFactory
                    .getDaoSQL();

            String id = JsonParserUtil.parseStringValue(data,
                    "apartment_fee_category_formula", "apartment_fee_category_formula_id");
            
            ApartmentFeeCategoryFormula obj = new ApartmentFeeCategoryFormula();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            		
            int uid = dao.selectByID(company_id, language_id, id, obj);
            
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "",
                        "apartment_fee_category_formula", obj));
                return ret;
            }
            
        } catch (Exception ex) {
        	logger.error("ApartmentFeeCategoryFormulaHandler.getApartmentFeeCategoryFormulaById: "+ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
        
    }

	/**
	 * Lists the formulas of the category given at
	 * apartment_fee_category_formula.apartment_fee_category_id. A non-positive result from
	 * selectAll gives -1 and no list.
	 */
	public int getListApartmentFeeCategoryFormula(String data, StringBuilder content) {
		 
		int ret = -1;
        try {
        	ApartmentFeeCategoryFormulaModel dao = ApartmentFeeCategoryFormulaModelFactory
                    .getDaoSQL();
        	
        	List<ApartmentFeeCategoryFormula> list = new ArrayList<ApartmentFeeCategoryFormula>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            
            String apartment_fee_category_id = JsonParserUtil.parseStringValue(data, "apartment_fee_category_formula", "apartment_fee_category_id");
            
            int uid = dao.selectAll(company_id, language_id, apartment_fee_category_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "",
                        "apartment_fee_category_formula_list", list));
                return ret;
            }
        } catch (Exception ex) {
        	logger.error("ApartmentFeeCategoryFormulaHandler.getListApartmentFeeCategoryFormula : "+ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
        
	}    
}
