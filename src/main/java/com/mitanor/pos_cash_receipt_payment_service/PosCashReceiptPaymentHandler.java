/*
 * Routes cash receipt and payment requests by command name to handler methods. Each method parses
 * the JSON request text, calls the SQL-backed model obtained from
 * PosCashReceiptPaymentModelFactory, and appends a formatted reply to a caller-supplied
 * StringBuilder. process is the entry point; each handler returns 0 on success or -1 otherwise,
 * and process also writes that code into a second builder. The one shared instance holds no
 * per-request state, only a logger and a static Gson, so the methods can be called independently
 * and in any order. Every handler catches exceptions, logs them and falls back to an empty failure
 * reply.
 */
package com.mitanor.pos_cash_receipt_payment_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class PosCashReceiptPaymentHandler {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static PosCashReceiptPaymentHandler _instance = null;
    /**
     * Guards creation so that concurrent first calls build only one handler.
     */
    private final static Lock createLock_ = new ReentrantLock();   
 
	 protected final Logger logger=Logger.getLogger(this.getClass());
 
    /**
     * Shared by all requests, both to parse request bodies into PosCashReceiptPaymentReqInfo and
     * to turn results into JSON trees.
     */
    private static final Gson _gson = new Gson();

    /**
     * Private so that instances come only from getInstance.
     */
    private PosCashReceiptPaymentHandler()
    {

    }

/**
 * Checks _instance both before and after taking createLock_. The outer check skips locking once
 * the handler exists. The inner check stops a thread that waited on the lock from creating a
 * second instance.
 */
public static PosCashReceiptPaymentHandler getInstance()
{
    if (_instance == null) {
        createLock_.lock();
        try {
            if (_instance == null) {
                _instance = new PosCashReceiptPaymentHandler();
            }
        } finally {
            createLock_.unlock();
        }
    }
    return _instance;
}
    
/**
 * Dispatches on cmd: for example, "search" goes to getSearchPosCashReceiptPayment, and the chosen
 * method appends its own reply to respContent. cmd must be non-null, because switching on a null
 * String throws NullPointerException.
 */
public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
{
    // Stays -1 for an unknown command, so both the "Not support" reply and verifyContent report
    // failure.
    long err=-1;
    
switch (cmd) {
case "add":
    err = addPosCashReceiptPayment(data, respContent);
    break;

case "delete":
    err = deletePosCashReceiptPayment(data, respContent);
	break;

case "update":
    err = updatePosCashReceiptPayment(data, respContent);
	break;

case "detail":
    err = getPosCashReceiptPaymentById(data, respContent);
	break;

case "list":
    err = getListPosCashReceiptPayment(data, respContent);
    break;

case "search":
    err = getSearchPosCashReceiptPayment(data, respContent);
    break;

case "unpaid_list":
    err = getUnPaidDebtVoucherList(data, respContent);
    break;

case "have_receipt_paid_report":
    err = getCashReceiptPaymentHaveToReport(data, respContent);
    break;

case "ledger_report":
    err = getCashReceiptPaymentLedgerReport(data, respContent);
    break;

case "detail_receipt_paid_report":
    err = getCashReceiptPaymentDetailReport(data, respContent);
    break;

default:
    respContent.append(CommonService.FormatResponse(err,"Not support")); 
    break;    

} 

    // Runs for every command, known or not, and records only the result code with an empty message
    // and payload.
    verifyContent.append(CommonService.FormatResponse(err,"",""));
}

/**
 * Inserts one record described by pos_cash_receipt_payment in the request. When
 * cash_receipt_payment_list is non-empty, the chosen vouchers first go to
 * CashReceiptPaymentCommon, which fills invoice and deposit code builders for the four-argument
 * insert. Replies with the submitted object and 0 only when the insert returns a positive id.
 */
public int addPosCashReceiptPayment(String data, StringBuilder content)
{
	long uid = 0;
 	int ret = -1;
        
	PosCashReceiptPayment obj=null;
        List<CashReceiptPayment> list_choose=null;
 
 	try {
            String company_id = JsonParserUtil.getCompanyId(data);                        
            PosCashReceiptPaymentModel dao = PosCashReceiptPaymentModelFactory.getDaoSQL();
            PosCashReceiptPaymentReqInfo reqInfo =_gson.fromJson(data, PosCashReceiptPaymentReqInfo.class); 		        
            obj = reqInfo.getPosCashReceiptPayment();
            list_choose=reqInfo.getCashReceiptPaymentList();
            if(obj!=null)
            {
                // Reduces to "non-null and non-empty"; a null or empty list takes the plain insert
                // below.
                if(list_choose!=null && (list_choose==null || (list_choose.size()!=0)))
                {
                    StringBuilder invoice_code=new StringBuilder();
                    StringBuilder deposit_code=new StringBuilder();
                    // Must run before the insert, since the two builders start empty and are
                    // filled only here.
                    CashReceiptPaymentCommon.getInstance().getCashReceiptPayment(obj,list_choose,invoice_code,deposit_code);
                    uid = dao.insert(company_id,obj,invoice_code,deposit_code);                    
                }
                else
                {
                    uid = dao.insert(company_id, obj);                    
                }
                // The empty reply below with -1 is reached on any of these: a zero or negative id,
                // a missing pos_cash_receipt_payment, or any exception (a null DAO throws when it
                // is used).
                if(uid>0)
                {
                    ret = 0;                                
                    content.append(CommonService.FormatResponse(ret,"","pos_cash_receipt_payment", obj));                    
                    return  ret;
                }
            }

	} catch (Exception ex) {
            logger.error("PosCashReceiptPaymentHandler.addPosCashReceiptPayment : "+ex.getMessage(),ex);
        }
 
	content.append(CommonService.FormatResponse(ret,"","")); 
	return ret;
 
 	
}

/**
 * Updates the record matching the parsed pos_cash_receipt_payment; success needs updateByID to
 * return a positive count.
 */
public int updatePosCashReceiptPayment(String data, StringBuilder content)
{
	int ret = -1;
        long uid=0;
	PosCashReceiptPayment obj = null;
 
	try {
 
            PosCashReceiptPaymentModel dao = PosCashReceiptPaymentModelFactory.getDaoSQL();
            PosCashReceiptPaymentReqInfo reqInfo =_gson.fromJson(data, PosCashReceiptPaymentReqInfo.class); 		        
            obj = reqInfo.getPosCashReceiptPayment();
            String company_id=JsonParserUtil.getCompanyId(data);
            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("PosCashReceiptPaymentHandler.updatePosCashReceiptPayment : "+ex.getMessage(),ex);
        }
	 
	// Echoes the submitted object only on success; otherwise the reply carries -1 and no payload.
	if ((obj != null) && (uid > 0))
		content.append(CommonService.FormatResponse(ret, "", "pos_cash_receipt_payment",obj));
	 else
		content.append(CommonService.FormatResponse(ret, "",""));
	return ret;
 
 	
}

/**
 * Deletes by the cash_receipt_payment_code value inside pos_cash_receipt_payment, scoped by
 * company id. The reply never carries a payload, only 0 or -1.
 */
public int deletePosCashReceiptPayment(String data, StringBuilder content)
{
	int ret = -1;
        try {
 
            PosCashReceiptPaymentModel dao = PosCashReceiptPaymentModelFactory.getDaoSQL();
            String id= JsonParserUtil.parseStringValue(data, "pos_cash_receipt_payment", "cash_receipt_payment_code");
            String company_id=JsonParserUtil.getCompanyId(data);
            int uid=dao.deleteByID(company_id,id);            
            if(uid>0)
            {
                ret=0;
            }
            
        } catch (Exception ex) {
 
            logger.error("PosCashReceiptPaymentHandler.deletePosCashReceiptPayment : "+ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
}

/**
 * Loads one record by cash_receipt_payment_code. selectByID fills the empty obj and writes its
 * detail lines as JSON text into payment_details. That text is parsed back into a tree, so the
 * reply nests the details as JSON rather than as a quoted string.
 */
public int getPosCashReceiptPaymentById(String data, StringBuilder content)
{
	int ret = -1;
        try {
 
            PosCashReceiptPaymentModel dao = PosCashReceiptPaymentModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "pos_cash_receipt_payment", "cash_receipt_payment_code");
 
            PosCashReceiptPayment obj = new PosCashReceiptPayment();
            StringBuilder payment_details=new StringBuilder();
            String company_id=JsonParserUtil.getCompanyId(data);
            String language_id=JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id,language_id, id, obj,payment_details);
 
            if(uid>0)
            {
                ret = 0;
                // Text that is not valid JSON makes Gson throw here, and the catch turns the whole
                // request into a -1 reply.
                JsonElement element =JsonParserUtil.getGson().fromJson(payment_details.toString(), JsonElement.class );
                JsonObject json =new JsonObject();
                json.add("pos_cash_receipt_payment", _gson.toJsonTree(obj));
                json.add("pos_cash_receipt_payment_detail", _gson.toJsonTree(element));
                
                content.append(CommonService.FormatResponse(ret,"",json));
                return  ret;
            }
        } catch (Exception ex) {
            logger.error("PosCashReceiptPaymentHandler.getPosCashReceiptPaymentById: "+ex.getMessage(),ex);
           
        }
        content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
 
	
}

/**
 * Returns every record matching the optional filter object, without paging; success needs
 * selectAll to return a positive value.
 */
public int getListPosCashReceiptPayment(String data, StringBuilder content)
{
 	int ret = -1;
	try {
 
            PosCashReceiptPaymentModel dao = PosCashReceiptPaymentModelFactory.getDaoSQL();
            List<PosCashReceiptPayment> list = new ArrayList<>();
            String company_id=JsonParserUtil.getCompanyId(data);
            String language_id=JsonParserUtil.getLanguageId(data);
            
            PosCashReceiptPaymentReqInfo reqInfo =_gson.fromJson(data, PosCashReceiptPaymentReqInfo.class); 		        
            // Null when the request has no pos_cash_receipt_payment key; it is passed to the DAO
            // as is.
            PosCashReceiptPayment obj = reqInfo.getPosCashReceiptPayment();
            
            int uid = dao.selectAll(company_id,language_id,obj,list);
            if(uid>0)
            {
                ret=0;
                content.append(CommonService.FormatResponse(ret,"","pos_cash_receipt_payment_list",list));
                return  ret;
            }
        } catch (Exception ex) {
 
            logger.error("PosCashReceiptPaymentHandler.getListPosCashReceiptPayment : "+ex.getMessage(),ex);
        }
	 
		content.append(CommonService.FormatResponse(ret,"","")); 
		return ret;
}

 /**
  * Paged form of the list. Page size and index are read as strings and passed through unchanged.
  * The DAO fills both the list and the PagingInfo, which are returned side by side under
  * pos_cash_receipt_payment_list and page.
  */
 public int getSearchPosCashReceiptPayment(String data, StringBuilder content) 
{
	int ret = -1;
	try {
 
            PosCashReceiptPaymentModel dao = PosCashReceiptPaymentModelFactory.getDaoSQL();
            List<PosCashReceiptPayment> list = new ArrayList<>();
            
            String company_id=JsonParserUtil.getCompanyId(data);
            String language_id=JsonParserUtil.getLanguageId(data);
            String page_size=JsonParserUtil.getPageSize(data);
            String page_index=JsonParserUtil.getPageIndex(data);
            
            PosCashReceiptPaymentReqInfo reqInfo =_gson.fromJson(data, PosCashReceiptPaymentReqInfo.class); 		        
            PosCashReceiptPayment obj = reqInfo.getPosCashReceiptPayment();
           
            
            PagingInfo page=new PagingInfo();
            int uid = dao.selectAll(company_id,language_id,obj,page_size,page_index,list,page);
            
 
            if(uid>0)
            {
                ret=0;
                JsonObject json =new JsonObject();
                json.add("pos_cash_receipt_payment_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                
                content.append(CommonService.FormatResponse(ret,"",json));
                return ret;
            }
        } catch (Exception ex) {
 
            logger.error("PosCashReceiptPaymentHandler.getSearchPosCashReceiptPayment : "+ex.getMessage(),ex);
        }
	 
		content.append(CommonService.FormatResponse(ret,"","")); 
		return ret;
	 
}

    /**
     * Lists unpaid vouchers for a client, filtered by client type, cash type and voucher code. The
     * DAO returns JSON text, which is parsed and returned under cash_receipt_payment_list.
     */
    public int getUnPaidDebtVoucherList(String data, StringBuilder content) 
{
	 int ret = -1;
        
	 try {
            PosCashReceiptPaymentModel dao = PosCashReceiptPaymentModelFactory.getDaoSQL();
            StringBuilder result=new StringBuilder();

            String company_id=JsonParserUtil.getCompanyId(data);
            String client_id=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "client_id");
            String client_type_id=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "client_type_id");
            // An empty client type becomes "0" before the query; all three report handlers below
            // apply the same default.
            if(client_type_id.equals("")){client_type_id="0";}
            String cash_type=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "cash_type"); 
            String voucher_code=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "voucher_code"); 

            int uid = dao.selectAllUnPaid(company_id,client_id,client_type_id,cash_type,voucher_code,result);
            if(uid>0)
            {
                ret=0;
                JsonElement element =JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class );
                content.append(CommonService.FormatResponse(ret,"","cash_receipt_payment_list",element));
                return  ret;
            }
            
        } catch (Exception ex) {
            logger.error("PosCashReceiptPaymentHandler.getUnPaidDebtVoucherList : "+ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret,"",""));
       
        return ret;
	 
}

/**
 * Builds the report chosen by have_receipt_paid_report for a branch, client and date range.
 * compare_type_id is passed through unchecked, and the DAO's JSON text is parsed and nested under
 * pos_cash_receipt_payment_list.
 */
public int getCashReceiptPaymentHaveToReport(String data, StringBuilder content) 
{
    int ret = -1;
    try {
        PosCashReceiptPaymentModel dao = PosCashReceiptPaymentModelFactory.getDaoSQL();
        StringBuilder result_detail=new StringBuilder();
        
        String company_id=JsonParserUtil.getCompanyId(data);
        String branch_id=JsonParserUtil.getBranchId(data);
        String language_id=JsonParserUtil.getLanguageId(data);
        
        String client_id=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "client_id");
        String client_type_id=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "client_type_id"); 
        String compare_type_id=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "compare_type_id");
        if(client_type_id.equals("")){client_type_id="0";}
       
        String from_date=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "from_date");
        String to_date=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "to_date");
        // Only the end date gets a time part: a plain day D becomes "D 23:59:59.998", so records
        // timed later on that day still fall inside the range. A null or empty to_date is passed
        // on unchanged.
        if(to_date!=null &&!to_date.equals(""))
        {
            to_date=to_date+" 23:59:59.998"; 
        }
         
        int uid = dao.selectCashReceiptPaymentHaveToReport(company_id,language_id,branch_id,client_id,from_date,to_date,compare_type_id,client_type_id,result_detail);
        if(uid>0)
        {
            ret=0;
            
            JsonElement element2 =JsonParserUtil.getGson().fromJson(result_detail.toString(), JsonElement.class );            
            JsonObject json =new JsonObject();
            json.add("pos_cash_receipt_payment_list", _gson.toJsonTree(element2));
                    
            content.append(CommonService.FormatResponse(ret,"",json));
            return  ret;
        }

    }
    catch (Exception ex) {
        logger.error("PosCashReceiptPaymentHandler.getCashReceiptPaymentHaveToReport : "+ex.getMessage(),ex);
    }
    content.append(CommonService.FormatResponse(ret,"",""));

    return ret;

}

/**
 * Ledger report for one client. The DAO returns two JSON texts: a summary placed under
 * vendors_list and the movements placed under pos_cash_receipt_payment_list. Both are parsed
 * before nesting.
 */
public int getCashReceiptPaymentLedgerReport(String data, StringBuilder content) 
{
    int ret = -1;
    try {
        PosCashReceiptPaymentModel dao = PosCashReceiptPaymentModelFactory.getDaoSQL();
        StringBuilder result=new StringBuilder();
        StringBuilder result_detail=new StringBuilder();
        
        String company_id=JsonParserUtil.getCompanyId(data);
        String language_id=JsonParserUtil.getLanguageId(data);

        String client_id=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "client_id");
        String client_type_id=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "client_type_id"); 
        if(client_type_id.equals("")){client_type_id="0";}
       
        String from_date=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "from_date");
        String to_date=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "to_date");
        if(to_date!=null &&!to_date.equals(""))
        {
            to_date=to_date+" 23:59:59.998"; 
        }
         
        // Unlike the other two reports, client_type_id comes before the dates here, matching this
        // DAO method's parameter order.
        int uid = dao.selectCashReceiptPaymentLedgerReport(company_id,language_id,client_id,client_type_id,from_date,to_date,result,result_detail);
        if(uid>0)
        {
            ret=0;
            JsonElement element1 =JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class ); 
            JsonElement element2 =JsonParserUtil.getGson().fromJson(result_detail.toString(), JsonElement.class ); 
            
            JsonObject json =new JsonObject();
            json.add("vendors_list", _gson.toJsonTree(element1));
            json.add("pos_cash_receipt_payment_list", _gson.toJsonTree(element2));
                    
            content.append(CommonService.FormatResponse(ret,"",json));
            return  ret;
        }

    }
    catch (Exception ex) {
        logger.error("PosCashReceiptPaymentHandler.getCashReceiptPaymentLedgerReport : "+ex.getMessage(),ex);
    }
    content.append(CommonService.FormatResponse(ret,"",""));
    return ret;
	 
}

/**
 * Detail report with the widest filter set: creator, bank, reason, cash type, client type, branch
 * and dates. All of them are read as raw strings from pos_cash_receipt_payment and passed straight
 * to the DAO.
 */
public int getCashReceiptPaymentDetailReport(String data, StringBuilder content) 
{
    int ret = -1;
    try {
        PosCashReceiptPaymentModel dao = PosCashReceiptPaymentModelFactory.getDaoSQL();
        StringBuilder result_detail=new StringBuilder();
        
        String company_id=JsonParserUtil.getCompanyId(data);
        String language_id=JsonParserUtil.getLanguageId(data);
        String branch_id=JsonParserUtil.getBranchId(data);
        
        String client_id=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "client_id");
        String created_by_id=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "created_by_id"); 
        String bank_id=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "bank_id"); 
        String reason_id=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "reason_id"); 
        String cash_type_id=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "cash_type_id"); 
        String client_type_id=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "client_type_id"); 
        if(client_type_id.equals("")){client_type_id="0";}
       
        String from_date=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "from_date");
        String to_date=JsonParserUtil.getProperties(data, "pos_cash_receipt_payment", "to_date");
        if(to_date!=null &&!to_date.equals(""))
        {
            to_date=to_date+" 23:59:59.998"; 
        }
         
        int uid = dao.selectCashReceiptPaymentDetailReport(company_id,language_id,branch_id,client_id,from_date,to_date,created_by_id,bank_id,reason_id,cash_type_id,client_type_id,result_detail);
        if(uid>0)
        {
            ret=0;            
            JsonElement element2 =JsonParserUtil.getGson().fromJson(result_detail.toString(), JsonElement.class );            
            JsonObject json =new JsonObject();
            json.add("pos_cash_receipt_payment_list", _gson.toJsonTree(element2));
                    
            content.append(CommonService.FormatResponse(ret,"",json));
            return  ret;
        }

    }
    catch (Exception ex) {
        logger.error("PosCashReceiptPaymentHandler.getCashReceiptPaymentDetailReport : "+ex.getMessage(),ex);
    }
    content.append(CommonService.FormatResponse(ret,"",""));
    return ret;
	 
}

}
