/*
 * Routes sales-invoice commands, each carrying a JSON request string, to a SQL-backed
 * SalesInvoiceModel obtained from SalesInvoiceModelFactory, and writes a formatted JSON response
 * into a builder the caller supplies. process picks a handler by command name. Each handler reads
 * the company id and its other fields from the raw request, makes one DAO call, and maps a
 * positive DAO result to code 0; anything else, including a caught and logged exception, leaves
 * -1. Handlers keep request data in locals only, so the one lazily created instance and the static
 * Gson are the only shared state.
 */
package com.mitanor.sales_invoice;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Singleton entry point: callers reach it only through getInstance, and its handlers hold no
 * per-request data in fields.
 */
public class SalesInvoiceHandler 
{
	
		/**
		 * Created on the first call to getInstance and reused after that.
		 */
		private static SalesInvoiceHandler _instance = null;
	    /**
	     * Guards only the creation of _instance; the handlers themselves take no lock.
	     */
	    private static final Lock createLock_ = new ReentrantLock();
		/**
		 * Uses the runtime class as the logger name; every handler logs caught exceptions here
		 * with the method name as a prefix.
		 */
		protected final Logger logger = Logger.getLogger(getClass());
		/**
		 * One Gson shared by every request, both to read SalesInvoiceReqInfo and to turn results
		 * into trees; Gson instances can be used from several threads.
		 */
		private static final Gson _gson = new Gson();
	    
	    /**
	     * Private so the only way to get an instance is getInstance.
	     */
	    private SalesInvoiceHandler()  
	    {
			
		}
	    
	    /**
	     * Double-checked creation: the outer null check skips the lock once the instance exists,
	     * and the inner check stops a thread that waited on the lock from building a second
	     * instance after another thread has already built one. The unlock sits in finally so a
	     * failing constructor cannot leave the lock held.
	     */
	    public static SalesInvoiceHandler getInstance()
	    {
	        if(_instance == null)
	        {
	        	createLock_.lock();
	            try 
	            {
	                if(_instance == null)
	                {
	                    _instance = new SalesInvoiceHandler();
	                }
	            }
	            finally 
	            {
	            	createLock_.unlock();
	            }
	        }
	        return _instance;
	    }
	    
	    /**
	     * Puts the handler's response in respContent and puts only the result code in
	     * verifyContent. For example, if cmd is "delete" and the DAO returns 0, respContent gets a
	     * -1 response with no body, and verifyContent gets -1 with empty strings.
	     */
	    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
		{
			// Starts at -1 so an unknown command reports failure without calling any handler.
			int err = -1;
			// A null cmd makes the String switch throw NullPointerException before either builder
			// is written, and process does not catch it.
			switch (cmd)
			{
			    case "add":
			    	err = addSalesInvoice(data, respContent);
			    	break;
			    case "delete":
			    	err = deleteSalesInvoice(data, respContent);
			    	break;
			    case "update":
			    	err = updateSalesInvoice(data, respContent);
			    	break;
			    case "update_property":
			    	err = updatePropertySalesInvoice(data, respContent);
			    	break;
			    case "detail":
			    	err = getSalesInvoiceById(data, respContent);
			    	break;
			    case "list" :
			    	err = getListSalesInvoice(data, respContent);
			    	break;
			    case "search":
			    	err = getSearchSalesInvoice(data, respContent);
			    	break;
			    case "item_continues_invoice":
			    	err = getListItemContinuesInvoice(data, respContent);
			    	break;
			    case "valid_qty_item_invoice":
			    	err = getListInvalidItemInvoice(data, respContent);
			    	break;
			    case "package_continues_invoice":
				    err = getListPackageContinuesInvoice(data, respContent);
				    break;
			     case "valid_qty_package_invoice":
					err = getListInvalidPackageInvoice(data, respContent);
					break;
			     case "transfer_shift":
			    	err = getListTransferShiftInvoice(data, respContent);
					break;
			    // An unrecognised command is answered with -1 and "Not support".
			    default:
			    {
			    	respContent.append(CommonService.FormatResponse(err, "Not support"));
			    }
			}
			// Runs for every handled or unknown command, so verifyContent always gets exactly one
			// code-only response.
			verifyContent.append(CommonService.FormatResponse(err, "", ""));
		}
	    
	    /**
	     * Reads the whole request into SalesInvoiceReqInfo, which supplies the invoice header,
	     * comment, packages, items and payments. It inserts them in one DAO call and treats the
	     * returned value as the new invoice id: a value above zero means success.
	     */
	    public int addSalesInvoice(String data, StringBuilder content)
	    {
	    	long uid = 0;
	        int ret = -1;
	        SalesInvoice obj = null;
	        SalesInvoiceComment comment = null;
	        
	        try 
	        {
	        	SalesInvoiceModel dao = SalesInvoiceModelFactory.getDaoSQL();
	        	SalesInvoiceReqInfo reqInfo = _gson.fromJson(data,SalesInvoiceReqInfo.class);
	        	obj = reqInfo.getSalesInvoice();
	        	comment = reqInfo.getSalesInvoiceComment();
	            // Company and language ids are taken from the raw request string by
	            // JsonParserUtil, not from reqInfo.
	            String company_id = JsonParserUtil.getCompanyId(data);
	            String language_id = JsonParserUtil.getLanguageId(data);
	            List<SalesInvoicePackage> list_package = reqInfo.getSalesInvoicePackage();
	            List<SalesInvoiceItem> list_item = reqInfo.getSalesInvoiceItem();
	            List<SalesInvoicePayment> list_payment = reqInfo.getSalesInvoicePayment();
	            
	            // Runs before insert, so whatever it changes on obj from the package and item
	            // lists is what gets stored.
	            CommonService.updateInvoiceAmount(company_id, obj, list_package, list_item);
	            uid =  dao.insert(company_id, language_id, obj, list_package, list_item, list_payment, comment);
	            
	            if(uid > 0)  
		        {
	            	ret = 0;
	            }
	        }
	        catch(Exception ex)  
	        {
	        	logger.error("SalesInvoiceHandler.addSalesInvoice : " + ex.getMessage(), ex);
	        }
	        
	        // obj is null when parsing failed or the request had no invoice. uid stays 0 when
	        // insert was not reached or reported failure. Only when both checks pass is the
	        // invoice returned, carrying its new id.
	        if(obj != null && uid > 0)
	        {
	        	obj.setSalesInvoiceId(uid);
	        	content.append(CommonService.FormatResponse(ret, "", "sales_invoice", obj));

	        }
	        else
	        {
	        	content.append(CommonService.FormatResponse(ret, "",""));
	        	
	        }
	        return ret;
	    }
	    
	    /**
	     * Changes one named property of one invoice. The id, property name and value are all
	     * passed to the DAO as strings, and the response never has a body.
	     */
	    public int updatePropertySalesInvoice(String data, StringBuilder content)  
	    {
	        int ret = -1;
	        long uid = 0;
	        
	        try 
	        {
	        	SalesInvoiceModel dao = SalesInvoiceModelFactory.getDaoSQL();
	            String company_id = JsonParserUtil.getCompanyId(data);
	            String id = JsonParserUtil.parseStringValue(data, "sales_invoice", "sales_invoice_id");
	            String property = JsonParserUtil.parseStringValue(data, "sales_invoice", "property");
	            String value = JsonParserUtil.parseStringValue(data, "sales_invoice", "value");
	            
	            // A result above zero counts as success; zero or less, or an exception, leaves ret
	            // at -1.
	            uid = dao.updateByID(company_id, id, property, value);
	            if(uid > 0)  
		        {
	            	ret = 0;
	            }
	        }
	        catch(Exception ex)  
	        {
	        	logger.error("SalesInvoiceHandler.updatePropertySalesInvoice : " + ex.getMessage(), ex);
	        }
	        
	        content.append(CommonService.FormatResponse(ret, "",""));
	        return ret;
	    }
	    
	    /**
	     * Replaces an invoice together with its packages, items and payments. Unlike
	     * addSalesInvoice it does not call updateInvoiceAmount and passes no language id, so
	     * amounts are stored as the request gives them.
	     */
	    public int updateSalesInvoice(String data, StringBuilder content)
	    {
	    	int ret = -1;
	        long uid = 0;
	        SalesInvoice obj = null;
	        
	        try
	        {
	        	SalesInvoiceModel dao = SalesInvoiceModelFactory.getDaoSQL();
	        	SalesInvoiceReqInfo reqInfo = _gson.fromJson(data,SalesInvoiceReqInfo.class);
	        	obj = reqInfo.getSalesInvoice();
	            String company_id = JsonParserUtil.getCompanyId(data);
	            List<SalesInvoicePackage> list_package = reqInfo.getSalesInvoicePackage();
	            List<SalesInvoiceItem> list_item = reqInfo.getSalesInvoiceItem();
	            List<SalesInvoicePayment> list_payment = reqInfo.getSalesInvoicePayment();
	            
	            uid =  dao.updateByID(company_id, obj, list_package, list_item, list_payment);
	            
	            if(uid > 0)  
		        {
	            	ret = 0;
	            }
	        }
	        catch(Exception ex)  
	        {
	        	logger.error("SalesInvoiceHandler.updateSalesInvoice : " + ex.getMessage(), ex);
	        }
	        
	        // On success the response echoes the invoice as it was sent in the request, not as
	        // re-read from the database.
	        if(obj != null && uid > 0)
	        {
	        	content.append(CommonService.FormatResponse(ret, "", "sales_invoice", obj));

	        }
	        else
	        {
	        	content.append(CommonService.FormatResponse(ret, "",""));
	        	
	        }
	        return ret;
	    }
	 
	    /**
	     * Deletes the invoice whose sales_invoice_id is given under "sales_invoice" for the
	     * request's company; the response carries only the code.
	     */
	    public int deleteSalesInvoice(String data, StringBuilder content)
	    {
	    	int ret = -1;
	    
	        try
	        {
	        	SalesInvoiceModel dao = SalesInvoiceModelFactory.getDaoSQL();
	            String id = JsonParserUtil.parseStringValue(data, "sales_invoice", "sales_invoice_id");
	            String company_id = JsonParserUtil.getCompanyId(data);
	            int uid = dao.deleteByID(company_id, id);
	            if(uid > 0)  
		        {
	            	ret = 0;
	            }
	        }
	        catch(Exception ex)  
	        {
	        	logger.error("SalesInvoiceHandler.deleteSalesInvoice : " + ex.getMessage(), ex);
	        }
	        
	        content.append(CommonService.FormatResponse(ret, "",""));
	        return ret;
	    }
	    
	    
	    /**
	     * selectByID fills the empty obj and the two lists as out-parameters. On success the three
	     * are combined under separate keys in one JSON object.
	     */
	    public int getSalesInvoiceById(String data, StringBuilder content) 
	    {
	        int ret = -1; 
	        try 
	        {
	        	SalesInvoiceModel dao = SalesInvoiceModelFactory.getDaoSQL();
	            String id = JsonParserUtil.parseStringValue(data, "sales_invoice", "sales_invoice_id");
	            SalesInvoice obj = new SalesInvoice();
	            String company_id = JsonParserUtil.getCompanyId(data);
	            List<SalesInvoicePackage> list_package = new ArrayList<SalesInvoicePackage>();
	            List<SalesInvoiceItem> list_item = new ArrayList<SalesInvoiceItem>();
	            int uid = dao.selectByID(company_id, id, obj, list_package, list_item);
	            if(uid > 0)  
		        {
	            	ret = 0;
	            	
	            	JsonObject json = new JsonObject();
	            	json.add("sales_invoice", _gson.toJsonTree(obj));
	            	json.add("sales_invoice_package_list", _gson.toJsonTree(list_package));
	            	json.add("sales_invoice_item_list", _gson.toJsonTree(list_item));
	            	content.append(CommonService.FormatResponse(ret, "", json));
	            	// The early return skips the failure response appended at the end of the
	            	// method.
	            	return ret;
	            }
	        }
	        catch(Exception ex)  
	        {
	        	logger.error("SalesInvoiceHandler.getSalesInvoiceById: " + ex.getMessage(), ex);
	        }
	        content.append(CommonService.FormatResponse(ret, "", ""));
	        return ret;
	    }
	    
	    /**
	     * Returns the invoices of the given order_id. A DAO result of zero or less yields -1 with
	     * no list, whatever the cause.
	     */
	    public int getListSalesInvoice(String data, StringBuilder content)
		{
			int ret = -1;
	        
	        try
	        {
	        	SalesInvoiceModel dao = SalesInvoiceModelFactory.getDaoSQL();
	        	List<SalesInvoice> list = new ArrayList<SalesInvoice>();
	        	String company_id = JsonParserUtil.getCompanyId(data);
	        	String order_id = JsonParserUtil.parseStringValue(data, "sales_invoice", "order_id");
	            int uid = dao.selectAll(company_id, order_id, list);
	            
	            if(uid > 0)
	            {
	            	ret = 0;
    
	            	content.append(CommonService.FormatResponse(ret, "",  "sales_invoice_list", list));
	            	return ret;
	            }
	        }
	        catch(Exception ex)  
	        {
	        	logger.error("SalesInvoiceHandler.getListSalesInvoice : " + ex.getMessage(), ex);
	        }
	        
	        content.append(CommonService.FormatResponse(ret, "", ""));
	        
	        return ret;
		}
		
	    /**
	     * Collects the filters from "sales_invoice" and the paging values from "page" and passes
	     * them all to one selectAll overload. That overload writes matching rows as JSON text into
	     * jsonItem and fills page.
	     */
	    public int getSearchSalesInvoice(String data, StringBuilder content) 
		{
	        int ret = -1; 
	        try 
	        {
	        	SalesInvoiceModel dao = SalesInvoiceModelFactory.getDaoSQL();
	        	StringBuilder jsonItem = new StringBuilder();
	        	PagingInfo page = new PagingInfo();
	        	
	        	String company_id = JsonParserUtil.getCompanyId(data);
	        	String order_code = JsonParserUtil.getProperties(data, "sales_invoice", "order_code");
	        	String order_date_from = JsonParserUtil.getProperties(data, "sales_invoice", "order_date_from");
	        	String order_date_to = JsonParserUtil.getProperties(data, "sales_invoice", "order_date_to");
	        	String invoice_code = JsonParserUtil.getProperties(data, "sales_invoice", "invoice_code");		
	        	String invoice_date_from = JsonParserUtil.getProperties(data, "sales_invoice", "invoice_date_from");
		        String invoice_date_to = JsonParserUtil.getProperties(data, "sales_invoice", "invoice_date_to");
		        String billing_name = JsonParserUtil.getProperties(data, "sales_invoice", "payment_customer_name");
		        String billing_address = JsonParserUtil.getProperties(data, "sales_invoice", "payment_address");		        
		        // invoice_status is the only filter converted to a number; the page size and index
		        // go to the DAO as strings.
		        Integer state = UtilityConvert.ConvertInteger(JsonParserUtil.getProperties(data, "sales_invoice", "invoice_status"));
		        String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
		        String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
		        
	            int uid = dao.selectAll(company_id, invoice_code, invoice_date_from,  invoice_date_to, order_code, order_date_from, order_date_to, billing_name, billing_address, state, page_size, page_index, jsonItem, page);
	            if(uid > 0)  
		        {
	            	ret = 0;
	            	
	            	JsonObject json = new JsonObject();
	            	// The DAO's JSON text is parsed back into a tree so it is embedded in the
	            	// response as JSON rather than as one quoted string.
	            	JsonElement element = JsonParserUtil.getGson().fromJson(jsonItem.toString(), JsonElement.class);
	            	json.add("sales_invoice_list", element);
	            	json.add("page", _gson.toJsonTree(page));
	            	content.append(CommonService.FormatResponse(ret, "", json));
	            	return ret;
	            }
	        }
	        catch(Exception ex)  
	        {
	        	logger.error("SalesInvoiceHandler.getSearchSalesInvoice : " + ex.getMessage(), ex);
	        }
	        content.append(CommonService.FormatResponse(ret, "", ""));
	        return ret;
		}
	    
	    /**
	     * Asks the DAO for the items of an order, as JSON text, for the "item_continues_invoice"
	     * command. The text is returned under "sales_invoice_item_list".
	     */
	    public int getListItemContinuesInvoice(String data, StringBuilder content)  
	    {
	        int ret = -1;
	        try 
	        {
            	SalesInvoiceModel dao = SalesInvoiceModelFactory.getDaoSQL();
            	String company_id = JsonParserUtil.getCompanyId(data);
            	String order_id = JsonParserUtil.parseStringValue(data, "sales_invoice", "order_id");
            	
            	StringBuilder jsonContent = new StringBuilder();
            	
            	int uid = dao.selectItemContinueMakeInvoice(company_id, order_id, jsonContent);
            	if(uid > 0)
            	{
            		ret = 0;
            		
    	        	// Parses the DAO's JSON text so FormatResponse receives an element, not a raw
    	        	// string.
    	        	JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
    	        	content.append(CommonService.FormatResponse(ret, "","sales_invoice_item_list", element));
    	        	return ret;
            	}
	        }
	        catch(Exception ex)  
	        {
	        	logger.error("SalesInvoiceHandler.getListItemContinuesInvoice : " + ex.getMessage(), ex);
	        }
	        
	        content.append(CommonService.FormatResponse(ret, "", ""));
	        return ret;
	    }
	    
	    /**
	     * Passes order id, invoice id and the request's "xml" field to the DAO for the
	     * "valid_qty_item_invoice" command. Whatever item rows the DAO writes come back under
	     * "sales_invoice_item_list".
	     */
	    public int getListInvalidItemInvoice(String data, StringBuilder content)  
	    {
	        int ret = -1;
	        try 
	        {
            	SalesInvoiceModel dao = SalesInvoiceModelFactory.getDaoSQL();
            	String company_id = JsonParserUtil.getCompanyId(data);
            	String order_id = JsonParserUtil.parseStringValue(data, "sales_invoice", "order_id");
            	String sales_invoice_id= JsonParserUtil.parseStringValue(data, "sales_invoice", "sales_invoice_id");
            	String xml = JsonParserUtil.parseStringValue(data, "sales_invoice", "xml");
            	
            	
		        StringBuilder jsonContent = new StringBuilder();
            	int uid = dao.selectInvalidItemMakeInvoice(company_id, order_id, sales_invoice_id, xml, jsonContent);
            	if(uid > 0)
            	{
            		ret = 0;
            		
    	        	JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
    	        	content.append(CommonService.FormatResponse(ret, "", "sales_invoice_item_list", element));
    	        	return ret;
            	}
	        }
	        catch(Exception ex)  
	        {
	        	logger.error("SalesInvoiceHandler.getListInvalidItemInvoice : " + ex.getMessage(), ex);
	        }
	        
	        content.append(CommonService.FormatResponse(ret, "",""));
	        return ret;
	    }
	    
	    /**
	     * Package counterpart of getListItemContinuesInvoice: same order_id input, with the result
	     * under "sales_invoice_package_list".
	     */
	    public int getListPackageContinuesInvoice(String data, StringBuilder content)  
	    {
	        int ret = -1;
	        try 
	        {
            	SalesInvoiceModel dao = SalesInvoiceModelFactory.getDaoSQL();
            	String company_id = JsonParserUtil.getCompanyId(data);
            	String order_id = JsonParserUtil.parseStringValue(data, "sales_invoice", "order_id");
            	
            	StringBuilder jsonContent = new StringBuilder();
            	int uid = dao.selectPackageContinueMakeInvoice(company_id, order_id, jsonContent);
            	if(uid > 0)
            	{
            		ret = 0;
            		
    	        	JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
    	        	content.append(CommonService.FormatResponse(ret, "", "sales_invoice_package_list", element));
    	        	return ret;
            	}
	        }
	        catch(Exception ex)  
	        {
	        	logger.error("SalesInvoiceHandler.getListPackageContinuesInvoice : " + ex.getMessage(), ex);
	        }
	        
	        content.append(CommonService.FormatResponse(ret, "", ""));
	        return ret;
	    }
	    
	    /**
	     * Package counterpart of getListInvalidItemInvoice: it takes the same order id, invoice id
	     * and xml inputs and returns rows under "sales_invoice_package_list".
	     */
	    public int getListInvalidPackageInvoice(String data, StringBuilder content)  
	    {
	        int ret = -1;
	        try 
	        {
            	SalesInvoiceModel dao = SalesInvoiceModelFactory.getDaoSQL();
            	String company_id = JsonParserUtil.getCompanyId(data);
            	String order_id = JsonParserUtil.parseStringValue(data, "sales_invoice", "order_id");
            	String sales_invoice_id= JsonParserUtil.parseStringValue(data, "sales_invoice", "sales_invoice_id");
            	String xml = JsonParserUtil.parseStringValue(data, "sales_invoice", "xml");
            	
		        StringBuilder jsonContent = new StringBuilder();
            	int uid = dao.selectInvalidPackageMakeInvoice(company_id, order_id, sales_invoice_id, xml, jsonContent);
            	if(uid > 0)
            	{
            		ret = 0;
            		
    	        	JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
    	        	content.append(CommonService.FormatResponse(ret, "","sales_invoice_package_list", element));
    	        	return ret;
            	}
	        }
	        catch(Exception ex)  
	        {
	        	logger.error("SalesInvoiceHandler.getListInvalidPackageInvoice : " + ex.getMessage(), ex);
	        }
	        
	        content.append(CommonService.FormatResponse(ret, "",""));
	        return ret;
	    }
	    
	    /**
	     * Gathers a day's invoices for one shift and branch in four parts: invoices, items,
	     * payments and a payment summary. Each part is returned under its own key in one JSON
	     * object.
	     */
	    public int getListTransferShiftInvoice(String data, StringBuilder content)  
	    {
	        int ret = -1;
	        try 
	        {
            	SalesInvoiceModel dao = SalesInvoiceModelFactory.getDaoSQL();
            	
            	String company_id = JsonParserUtil.getCompanyId(data);
            	String branch_id = JsonParserUtil.getBranchId(data);
		        String language_id = JsonParserUtil.getLanguageId(data);
		        String current_date = JsonParserUtil.getProperties(data, "sales_invoice", "invoice_date");
		        // Appends " 23:59:59.999" to the value read from invoice_date, so a date-only
		        // value becomes an end bound covering that whole day. If getProperties returns
		        // null, Java concatenation gives the text "null 23:59:59.999".
		        String to_date = current_date  + " 23:59:59.999";
		        String shift_code = JsonParserUtil.getProperties(data, "sales_invoice", "shift_code");
            	StringBuilder invoice = new StringBuilder();
            	StringBuilder invoice_item = new StringBuilder();
            	StringBuilder invoice_payment = new StringBuilder();
            	StringBuilder invoice_payment_summary = new StringBuilder();
            	
            	// Each of the four builders is filled by the DAO with JSON text, and each is
            	// parsed separately below.
            	int uid = dao.selectAllTransferShiftInvoice(company_id, language_id, current_date, to_date, shift_code, branch_id, invoice, invoice_item, invoice_payment, invoice_payment_summary);
            	if(uid > 0)
            	{
            		ret = 0;
            		
    	        	JsonElement element1 = JsonParserUtil.getGson().fromJson(invoice.toString(), JsonElement.class);
    	        	JsonElement element2 = JsonParserUtil.getGson().fromJson(invoice_item.toString(), JsonElement.class);
    	        	JsonElement element3 = JsonParserUtil.getGson().fromJson(invoice_payment.toString(), JsonElement.class);
    	        	JsonElement element4 = JsonParserUtil.getGson().fromJson(invoice_payment_summary.toString(), JsonElement.class);
    	        	
    	        	JsonObject json = new JsonObject();
    	        	// Each parsed element is put under its own key; the four keys are independent,
    	        	// so their order does not matter to readers of the object.
    	        	json.add("sales_invoice_list", _gson.toJsonTree(element1));
    	        	json.add("sales_invoice_item_list", _gson.toJsonTree(element2));
    	        	json.add("sales_invoice_payment_list", _gson.toJsonTree(element3));
    	        	json.add("sales_invoice_payment_summary", _gson.toJsonTree(element4));
    	        	content.append(CommonService.FormatResponse(ret, "",json));
    	        	return ret;
            	}
	        }
	        catch(Exception ex)  
	        {
	        	logger.error("SalesInvoiceHandler.getListTransferShiftInvoice : " + ex.getMessage(), ex);
	        }
	        
	        content.append(CommonService.FormatResponse(ret, "",""));
	        return ret;
	    }
}
