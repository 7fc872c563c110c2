/*
 * Runs commission payment commands named by a string (add, delete, update, detail and two list
 * forms) against the SQL model. It writes a formatted response into respContent and a status line
 * into verifyContent. Each operation parses the JSON request with Gson and JsonParserUtil and
 * calls one model method. A positive model result becomes code 0; anything else leaves -1, or -2
 * when an insert has no payment lines. Exceptions are logged and turned into the failure response
 * rather than thrown to the caller.
 */
package com.mitanor.apartment_sales;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.apartment_sales_commision_summary.ApartmentSalesCommissionExpensesSummary;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Singleton; it keeps no per-request state, so one instance can serve every request.
 */
public class ApartmentSalesCommissionExpensesHandler {
	/**
	 * Created on the first getInstance call, not at class load.
	 */
	private static ApartmentSalesCommissionExpensesHandler _instance = null;
	/**
	 * Used only to guard the creation of the instance, never during request handling.
	 */
	private static final Lock createLock_= new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * Shared by all requests; Gson instances are thread-safe, so reuse needs no locking.
	 */
	private final static Gson _gson = new Gson();
	
	private ApartmentSalesCommissionExpensesHandler(){}
	
	public static ApartmentSalesCommissionExpensesHandler getInstance()
	{
		// The outer check skips the lock once the instance exists; the inner check, made under the
		// lock, stops two threads that both saw null from building two instances.
		if (_instance == null)
		{
			createLock_.lock();
			try 
			{
				if(_instance == null)
				{
					_instance = new ApartmentSalesCommissionExpensesHandler();
				}
			}
			finally
			{
				// Released in finally so the lock is freed even if the constructor throws.
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
	{
		// -1 is also the code for an unknown command, so the default branch reports -1 with the
		// message "Not support".
		int err = -1;
		switch(cmd)
		{
		case "add":
			err = insertApartmentSalesCommissionExpenses(data, respContent);
			break;
			
		case "delete":
			err = deleteApartmentSalesCommissionExpenses(data, respContent);
			break;
			
		case "update":
			err = updateApartmentSalesCommissionExpenses(data, respContent);
			break;
			
		case "detail":
			err = getApartmentSalesCommissionExpensesById(data, respContent);
			break;
		case "commissions_paid_list":
			err = getApartmentSalesCommissionsPaidList(data, respContent);
			break;
		case "commissions_paid_detail_list":
			err = getApartmentSalesCommissionsPaidDetailList(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// Appended after respContent for every command, unknown ones included, carrying only the
		// code with empty message and payload.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**Danh sách phiếu chi (detail list)**/
	public int getApartmentSalesCommissionsPaidDetailList(String data, StringBuilder content){
		// Receives the model result; only a value above 0 leads to the success response.
		long uid = 0;
		int ret = -1;
		
		
		try
		{
			ApartmentSalesCommissionExpensesModel dao = ApartmentSalesCommissionExpensesModelFactory.getDaoSQL();
			PagingInfo page = new PagingInfo();
			StringBuilder list = new StringBuilder();
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			// The same request string is parsed three times into different request wrappers, and
			// each supplies one nested object that is passed to the model as is.
			ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
			UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
			ApartmentSalesCommissionExpensesReqInfo reqInfoExpenses = _gson.fromJson(data, ApartmentSalesCommissionExpensesReqInfo.class);
			
			Users users = usersReqInfo.getUsers();
			ApartmentSalesContract obj = reqInfo.getApartmentSalesContract();
			ApartmentSalesCommissionExpenses obj1 = reqInfoExpenses.getApartmentSalesCommissionExpenses();
			// The model writes its rows as JSON text into list and fills page. The text is parsed
			// back into a JsonElement so that it nests in the response as JSON rather than as one
			// quoted string.
			uid = dao.selectAllCommissionsPaidDetailList(company_id, language_id, obj, users, obj1, page_size, page_index,list,page);
			
			if(uid > 0)
			{
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson( list.toString(), JsonElement.class );
				JsonObject json = new JsonObject();
				json.add("apartment_sales_commission_expenses_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				// Success returns early so that the empty failure response below is not appended
				// as well.
				content.append(CommonService.FormatResponse(ret, "",json));
				return ret;
			}
		}
		catch(Exception ex)
		{
			logger.error("ApartmentSalesCommissionExpensesHandler.getApartmentSalesCommissionsPaidDetailList : " + ex.getMessage(), ex);
		}
		
		// Reached when the model result is 0 or below or when an exception was caught; either way
		// the code is -1 with an empty payload.
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	
	/**Danh sách phiếu chi**/
	public int getApartmentSalesCommissionsPaidList(String data, StringBuilder content){
		long uid = 0;
		int ret = -1;
		
		
		try
		{
			ApartmentSalesCommissionExpensesModel dao = ApartmentSalesCommissionExpensesModelFactory.getDaoSQL();
			PagingInfo page = new PagingInfo();
			List<ApartmentSalesCommissionExpensesSummary> list1 = new ArrayList<ApartmentSalesCommissionExpensesSummary>();
			List<ApartmentSalesCommissionExpenses> list2 = new ArrayList<ApartmentSalesCommissionExpenses>();
			
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
			UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
			ApartmentSalesCommissionExpensesReqInfo reqInfoSummary = _gson.fromJson(data, ApartmentSalesCommissionExpensesReqInfo.class);
			
			Users users = usersReqInfo.getUsers();
			ApartmentSalesContract obj = reqInfo.getApartmentSalesContract();
			ApartmentSalesCommissionExpensesSummary objSummary = reqInfoSummary.getApartmentSalesCommissionExpensesSummary();
			// In one call the model fills list1 with summaries, list2 with payment rows and page
			// with paging data; the rows are not yet attached to their summaries.
			uid = dao.selectAllCommissionsPaidList(company_id, language_id, obj, users, objSummary, page_size, page_index,list1,list2,page);
			
			if(uid > 0)
			{
				
				// attach each summary's expense rows to it
				for (int i=0; i<list1.size();i++){
					// A fresh list is made for each summary, so a summary with no matching rows
					// still gets an empty list rather than keeping whatever it held before.
					List<ApartmentSalesCommissionExpenses> temp = new ArrayList<ApartmentSalesCommissionExpenses>();
					long commission_expenses_summary_id = list1.get(i).getCommissionExpensesSummaryId();
					// Every row is checked against every summary. For example, 20 summaries and
					// 200 rows make 4,000 comparisons, and a row whose commission_expenses_id
					// matches no summary id appears nowhere in the response.
					for (int j=0;j<list2.size(); j++ ){
						
						if (commission_expenses_summary_id == list2.get(j).getCommissionExpensesId()){
							temp.add(list2.get(j));
						
						}
					}
					
					// Replaces any list the model had already put on the summary.
					list1.get(i).setApartmentSalesCommissionExpensesList(temp);
					 
					
				}
				
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_sales_commission_expenses_list",  _gson.toJsonTree(list1));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "",json));
				return ret;
			}
		}
		catch(Exception ex)
		{
			logger.error("ApartmentSalesCommissionExpensesHandler.getApartmentSalesCommissionsPaidList : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	
	public int insertApartmentSalesCommissionExpenses(String data, StringBuilder content)
	{
		int ret = -1;
		long uid = -1;
		ApartmentSalesCommissionExpensesSummary obj = null;
		
		try
		{
			ApartmentSalesCommissionExpensesModel dao = ApartmentSalesCommissionExpensesModelFactory.getDaoSQL();
			ApartmentSalesCommissionExpensesReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesCommissionExpensesReqInfo.class);
			obj = reqInfo.getApartmentSalesCommissionExpensesSummary();
			String company_id = JsonParserUtil.getCompanyId(data);
			
			// Only a summary with at least one payment line reaches the database. A null or empty
			// list skips the model and returns -2. A request with no summary object throws here,
			// and the catch leaves the code at -1.
			if(obj.getApartmentSalesCommissionExpensesList() != null && obj.getApartmentSalesCommissionExpensesList().size() > 0)
			{
				uid = dao.insert(company_id, obj);
				if(uid > 0)
				{
					ret = 0;
				}
			}
			else
			{
				ret = -2;
			}
			
		}
		catch(Exception ex)
		{
			logger.error("ApartmentSalesCommissionExpensesHandler.insertApartmentSalesCommissionExpenses : " +  ex.getMessage(), ex);
		}
		
		// Built outside the try, so an exception after a successful insert still reports that
		// insert. The request's summary is echoed with the model's insert result stored as its
		// summary id.
		if(obj != null && uid > 0)
		{
			obj.setCommissionExpensesSummaryId(uid);
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_commission_expenses_summary", obj));
		}
		else
		{
			content.append(CommonService.FormatResponse(ret, "",""));
		}
		
		return ret;
	}
	
	public int updateApartmentSalesCommissionExpenses(String data, StringBuilder content)
	{
		int ret = -1;
		long uid = 0;
		// Starts at 0 rather than -1, but both fail the check below, so an exception before the
		// update still gives the failure response.
		ApartmentSalesCommissionExpensesSummary obj = null;
		
		try
		{
			ApartmentSalesCommissionExpensesModel dao = ApartmentSalesCommissionExpensesModelFactory.getDaoSQL();
			ApartmentSalesCommissionExpensesReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesCommissionExpensesReqInfo.class);
			obj = reqInfo.getApartmentSalesCommissionExpensesSummary();
			String company_id = JsonParserUtil.getCompanyId(data);
			
			uid = dao.updateByID(company_id, obj);
			
			if(uid > 0)
			{
				ret = 0;
			}
		}
		catch(Exception ex)
		{
			logger.error("ApartmentSalesCommissionExpensesHandler.updateApartmentSalesCommissionExpenses : " +  ex.getMessage(), ex);
		}
		
		if(obj != null && uid > 0)
		{
			// Echoes the summary exactly as the request sent it, under the key
			// apartment_sales_commission_expenses, not a fresh read from the database.
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_commission_expenses", obj));
		}
		else
		{
			content.append(CommonService.FormatResponse(ret, "",""));
		}
		
		return ret;
	}
	
	public int deleteApartmentSalesCommissionExpenses(String data, StringBuilder content)
	{
		int ret = -1;
		
		try
		{
			ApartmentSalesCommissionExpensesModel dao = ApartmentSalesCommissionExpensesModelFactory.getDaoSQL();
			// The id is read as a string from
			// apartment_sales_commission_expenses.commission_expenses_id and passed to the model
			// without being parsed.
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_commission_expenses", "commission_expenses_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			// Only a positive result from deleteByID counts as success.
			int uid = dao.deleteByID(company_id, id);
			
			if(uid > 0)
			{
				ret = 0;
			}
		}
		catch(Exception ex)
		{
			logger.error("ApartmentSalesCommissionExpensesHandler.deleteApartmentSalesCommissionExpenses : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}

	public int getApartmentSalesCommissionExpensesById(String data, StringBuilder content)
	{
		int ret = -1;
		
		try
		{
			ApartmentSalesCommissionExpensesModel dao = ApartmentSalesCommissionExpensesModelFactory.getDaoSQL();
			// Detail uses the same request path as delete; the model fills the empty summary
			// created below rather than returning a new one.
			String commission_expenses_id = JsonParserUtil.parseStringValue(data, "apartment_sales_commission_expenses", "commission_expenses_id");
			ApartmentSalesCommissionExpensesSummary obj = new ApartmentSalesCommissionExpensesSummary();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			int uid = dao.selectByID(company_id, language_id, commission_expenses_id, obj);
			
			if(uid > 0)
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_commission_expenses", obj));
				return ret;
			}
		}
		catch(Exception ex)
		{
			logger.error("ApartmentSalesCommissionExpensesHandler.getApartmentSalesCommissionExpensesById: " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
}
