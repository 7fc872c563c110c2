/*
 * Dispatches exchange-rate commands to a SQL-backed model and writes formatted responses. process
 * maps a command string to one handler method. Each method reads the request text with Gson or
 * JsonParserUtil, takes the company id and often the branch id, and calls the model obtained from
 * PaymentExchangeRateModelFactory; a positive model result usually becomes code 0. Every handler
 * appends exactly one formatted response to the content builder and returns its code, which
 * process then also appends to the verify builder. Exceptions from parsing or from the model are
 * logged and leave the code at -1.
 */
package com.mitanor.master_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class PaymentExchangeRateHandler
{
	/**
	 * Lazily created single instance, assigned only inside getInstance.
	 */
	private static PaymentExchangeRateHandler _instance = null;
    //Lock use for creating instance in singleton pattern
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Shared Gson instance, used only to read request bodies into PaymentExchangeRateReqInfo.
     */
    private static final Gson _gson = new Gson();
     /**
      * Private, so the only way to get an instance is getInstance.
      */
     private PaymentExchangeRateHandler()
    {
    }
    
    /**
     * The unlocked check lets calls after creation return without taking the lock. The unlock in
     * finally releases the lock even if the constructor throws.
     */
    public static PaymentExchangeRateHandler getInstance()
    {
        if (_instance == null)
        {
            createLock_.lock();
            try
            {
                //Must check one more time
                if (_instance == null)
                    _instance = new PaymentExchangeRateHandler();
            }
            finally
            {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Routes cmd to one handler. respContent gets that handler's full response, and verifyContent
     * gets a response carrying only the code. err starts at -1, so an unknown cmd writes "Not
     * support" with -1 to both builders. A null cmd makes the string switch throw
     * NullPointerException before anything is appended.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
    {
        int err = -1;
        switch (cmd)
        {
            case "add":
            	err = addPaymentExchangeRate(data, respContent);
                break;
            case "add_list":
            	err = addListPaymentExchangeRate(data, respContent);
                break;
                
            case "delete":
                err = deletePaymentExchangeRate(data, respContent);
                break;
                
            case "delete_by_base_currency":
            	err = deletePaymentExchangeRateByBaseCurrency(data, respContent);
            	break;
            	
            case "delete_by_branch_base_currency":
            	err = deletePaymentExchangeRateByBranchBaseCurrency(data, respContent);
            	break;
            	
            case "delete_all_branch_base_currency":
            	err = deletePaymentExchangeRateAllBranchBaseCurrency(data, respContent);
            	break;

            case "delete_by_currency_code":
            	err = deletePaymentExchangeRateByCurrencyCode(data, respContent);
            	break;
            case "delete_by_branch_currency_code":
            	err = deletePaymentExchangeRateByBranchCurrencyCode(data, respContent);
            	break;
            case "delete_all_branch_currency_code":
            	err = deletePaymentExchangeRateAllBranchCurrencyCode(data, respContent);
            	break;
            	
            case "update":
            	err = updatePaymentExchangeRate(data, respContent);
                break;
                
            case "detail":
            	err = getPaymentExchangeRateById(data, respContent);
                break;
                
            case "list":
            	err = getListPaymentExchangeRate(data, respContent);
                break;
                
            case "history":
            	err = selectAllByCurrencyId(data, respContent);
                break;
            
            case "current":
            	err = selectAllToEffectiveDate(data, respContent);
                break;
                
            case "exchange":
            	err = selectPaymentExchangeRate(data, respContent);
                break;
                
            default:
                    respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }

        // This runs after every branch, including the default, so verifyContent always holds the
        // same code the handler returned.
        verifyContent.append(CommonService.FormatResponse(err, "",""));
    }

    /**
     * Inserts every rate in payment_exchange_rate_list with one model call under the request's
     * company and branch. The list is echoed back only when it was parsed and the insert result is
     * positive; otherwise the response is empty with -1. Unlike the single add, no ids are written
     * into the list items.
     */
    public int addListPaymentExchangeRate(String data, StringBuilder content)
    {
        long uid = 0;
        int ret = -1;
        List<PaymentExchangeRate> obj = null;
        
        try
        {

            // If the factory returns null, the first model call throws NullPointerException. The
            // catch below logs it and the code stays -1.
            final PaymentExchangeRateModel dao = PaymentExchangeRateModelFactory.getDaoSQL();
            
            PaymentExchangeRateReqInfo reqInfo = _gson.fromJson(data, PaymentExchangeRateReqInfo.class);
            String company_id = JsonParserUtil.getCompanyId(data);
            String branch_id = JsonParserUtil.getBranchId(data);
            obj = reqInfo.getListPaymentExchangeRate();                
            uid = dao.insert(company_id,branch_id,obj);
            
            if (uid > 0)
            {
                ret = 0;
            }
        }
        catch (Exception ex)
        {
            logger.error("PaymentExchangeRateHandler.addListPaymentExchangeRate : " + ex.getMessage(), ex);
        }
        
        // obj can be non-null while uid is still 0 when the insert returns nothing positive or
        // throws, so both checks are needed before echoing the list.
        if(obj!=null && uid > 0)
        {
            content.append(CommonService.FormatResponse(ret, "", "payment_exchange_rate_list",obj));
        }
        else
    	{
            content.append(CommonService.FormatResponse(ret, "",""));
    	}
        return ret;
    }
    
    /**
     * Inserts the single payment_exchange_rate object and treats the model's positive return value
     * as the new record's id.
     */
    public int addPaymentExchangeRate(String data, StringBuilder content)
    {
        long uid = 0;
        int ret = -1;
        PaymentExchangeRate obj = null;
        
        try
        {

            final PaymentExchangeRateModel dao = PaymentExchangeRateModelFactory.getDaoSQL();
            
            PaymentExchangeRateReqInfo reqInfo = _gson.fromJson(data, PaymentExchangeRateReqInfo.class);
            String company_id = JsonParserUtil.getCompanyId(data);
            String branch_id = JsonParserUtil.getBranchId(data);
            obj = reqInfo.getPaymentExchangeRate();                
            uid = dao.insert(company_id,branch_id,obj);
            
            if (uid > 0)
            {
                ret = 0;
            }
        }
        catch (Exception ex)
        {
            logger.error("PaymentExchangeRateHandler.addPaymentExchangeRate : " + ex.getMessage(), ex);
        }
        
        if(obj!=null && uid > 0)
        {
        	// Writing the returned id before formatting makes the echoed record carry its new
        	// exchange id. For example, an insert returning 57 yields a response whose record has
        	// exchange id 57.
        	obj.setExchangeId(uid);
            content.append(CommonService.FormatResponse(ret, "", "payment_exchange_rate",obj));
        }
        else
    	{
            content.append(CommonService.FormatResponse(ret, "",""));
    	}
        return ret;
    }

    /**
     * Updates by the id carried in the parsed record, scoped by company and branch. On success the
     * record is echoed exactly as it was sent, not re-read from storage.
     */
    public int updatePaymentExchangeRate(String data, StringBuilder content)
    {
        int ret = -1;
        long uid = 0;
        PaymentExchangeRate obj = null;
        
        try
        {

            final PaymentExchangeRateModel dao = PaymentExchangeRateModelFactory.getDaoSQL();
            
            PaymentExchangeRateReqInfo reqInfo = _gson.fromJson(data, PaymentExchangeRateReqInfo.class);
            String company_id = JsonParserUtil.getCompanyId(data);
            String branch_id = JsonParserUtil.getBranchId(data);
            obj = reqInfo.getPaymentExchangeRate();                
            uid = dao.updateByID(company_id,branch_id,obj);
            if (uid > 0)
            {
                ret = 0;
            }
        }
        catch (Exception ex)
        {
            logger.error("PaymentExchangeRateHandler.updatePaymentExchangeRate : " + ex.getMessage(), ex);
        }
        
        if(obj!=null && uid > 0)
        {
            content.append(CommonService.FormatResponse(ret, "", "payment_exchange_rate",obj));
        }
        else
    	{
            content.append(CommonService.FormatResponse(ret, "",""));
    	}
        return ret;
    }

    /**
     * Deletes one record by the exchange_id read from the payment_exchange_rate object, scoped
     * only by company. Any non-positive model result gives -1, even when no exception occurred.
     */
    public int deletePaymentExchangeRate(String data, StringBuilder content)
    {
        int ret = -1;

        try
        {
            final PaymentExchangeRateModel dao = PaymentExchangeRateModelFactory.getDaoSQL();            
            String id =JsonParserUtil.parseStringValue(data, "payment_exchange_rate", "exchange_id");
            String company_id = JsonParserUtil.getCompanyId(data);        	
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0)
            {
                ret = 0;
            }
        }
        catch (Exception ex)
        {
            logger.error("PaymentExchangeRateHandler.deletePaymentExchangeRate : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }
    
    /**
     * Deletes by base_currency and passes only the company id; the branch-scoped variant below
     * also passes branch_id.
     */
    public int deletePaymentExchangeRateByBaseCurrency(String data, StringBuilder content)
    {
        int ret = -1;

        try
        {
            final PaymentExchangeRateModel dao = PaymentExchangeRateModelFactory.getDaoSQL();            
            String base_currency =JsonParserUtil.parseStringValue(data, "payment_exchange_rate", "base_currency");
            String company_id = JsonParserUtil.getCompanyId(data);        	
            int uid = dao.deleteByBaseCurrency(company_id, base_currency);
            if (uid > 0)
            {
                ret = 0;
            }
        }
        catch (Exception ex)
        {
            logger.error("PaymentExchangeRateHandler.deletePaymentExchangeRateByBaseCurrency : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }
    
    /**
     * Same as the base-currency delete, but it also passes the request's branch id to the model.
     */
    public int deletePaymentExchangeRateByBranchBaseCurrency(String data, StringBuilder content)
    {
        int ret = -1;
        try
        {
            final PaymentExchangeRateModel dao = PaymentExchangeRateModelFactory.getDaoSQL();            
            String base_currency =JsonParserUtil.parseStringValue(data, "payment_exchange_rate", "base_currency");
            String company_id = JsonParserUtil.getCompanyId(data);
            String branch_id = JsonParserUtil.getBranchId(data);
            int uid = dao.deleteByBranchBaseCurrency(company_id, branch_id, base_currency);
            if (uid > 0)
            {
                ret = 0;
            }
        }
        catch (Exception ex)
        {
            logger.error("PaymentExchangeRateHandler.deletePaymentExchangeRateByBranchBaseCurrency : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }
    
    /**
     * Passes the same company and base_currency as the plain base-currency delete but calls a
     * separate model method. Any difference in scope between the two lies only inside the model.
     */
    public int deletePaymentExchangeRateAllBranchBaseCurrency(String data, StringBuilder content)
    {
        int ret = -1;
        try
        {
            final PaymentExchangeRateModel dao = PaymentExchangeRateModelFactory.getDaoSQL();            
            String base_currency =JsonParserUtil.parseStringValue(data, "payment_exchange_rate", "base_currency");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteAllBranchBaseCurrency(company_id, base_currency);
            if (uid > 0)
            {
                ret = 0;
            }
        }
        catch (Exception ex)
        {
            logger.error("PaymentExchangeRateHandler.deletePaymentExchangeRateAllBranchBaseCurrency : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }
    
    
    /**
     * The currency_code counterpart of the base-currency delete; it is scoped by company only.
     */
    public int deletePaymentExchangeRateByCurrencyCode(String data, StringBuilder content)
    {
        int ret = -1;

        try
        {
            final PaymentExchangeRateModel dao = PaymentExchangeRateModelFactory.getDaoSQL();            
            String currency_code =JsonParserUtil.parseStringValue(data, "payment_exchange_rate", "currency_code");
            String company_id = JsonParserUtil.getCompanyId(data);	
            
            int uid = dao.deleteByCurrencyCode(company_id, currency_code);
            if (uid > 0)
            {
                ret = 0;
            }
        }
        catch (Exception ex)
        {
            logger.error("PaymentExchangeRateHandler.deletePaymentExchangeRateByCurrencyCode : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }
    
    /**
     * Adds the branch id to the currency_code delete.
     */
    public int deletePaymentExchangeRateByBranchCurrencyCode(String data, StringBuilder content)
    {
        int ret = -1;

        try
        {
            final PaymentExchangeRateModel dao = PaymentExchangeRateModelFactory.getDaoSQL();            
            String currency_code =JsonParserUtil.parseStringValue(data, "payment_exchange_rate", "currency_code");
            String company_id = JsonParserUtil.getCompanyId(data);
            String branch_id = JsonParserUtil.getBranchId(data);
            int uid = dao.deleteByBranchCurrencyCode(company_id,branch_id, currency_code);
            if (uid > 0)
            {
                ret = 0;
            }
        }
        catch (Exception ex)
        {
            logger.error("PaymentExchangeRateHandler.deletePaymentExchangeRateByBranchCurrencyCode : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }
    
    /**
     * Company-wide currency_code delete through its own model method, separate from the
     * company-only one above.
     */
    public int deletePaymentExchangeRateAllBranchCurrencyCode(String data, StringBuilder content)
    {
        int ret = -1;

        try
        {
            final PaymentExchangeRateModel dao = PaymentExchangeRateModelFactory.getDaoSQL();            
            String currency_code =JsonParserUtil.parseStringValue(data, "payment_exchange_rate", "currency_code");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteAllBranchCurrencyCode(company_id, currency_code);
            if (uid > 0)
            {
                ret = 0;
            }
        }
        catch (Exception ex)
        {
            logger.error("PaymentExchangeRateHandler.deletePaymentExchangeRateAllBranchCurrencyCode : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }
    
    /**
     * The model fills a fresh PaymentExchangeRate passed in as an out parameter; a positive return
     * means it was found and filled.
     */
    public int getPaymentExchangeRateById(String data, StringBuilder content)
    {
    	PaymentExchangeRate obj;
        int ret = -1;

        try
        {
            final PaymentExchangeRateModel dao = PaymentExchangeRateModelFactory.getDaoSQL();     
            String id =JsonParserUtil.parseStringValue(data, "payment_exchange_rate", "exchange_id");
            String company_id = JsonParserUtil.getCompanyId(data);
        	obj = new PaymentExchangeRate();
            int uid = dao.selectByID(company_id, id, obj);            
            if (uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "payment_exchange_rate",obj));
                // Returning here keeps the empty fallback response below from being appended as a
                // second response.
                return ret;
            }
        }
        catch (Exception ex)
        {
            logger.error("PaymentExchangeRateHandler.getPaymentExchangeRateById"
                    + ": " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));        
        return ret;
    }
    
    /**
     * Lists all rates for the company and ignores the branch; the model fills the list passed in.
     * When the model returns 0 or less, the response is empty with -1 rather than an empty list.
     */
    public int getListPaymentExchangeRate(String data, StringBuilder content)
    {
        int ret = -1;

        try
        {
            final PaymentExchangeRateModel dao = PaymentExchangeRateModelFactory.getDaoSQL();
            List<PaymentExchangeRate> list = new ArrayList<PaymentExchangeRate>();   
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectAll(company_id, list);
            if (uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "payment_exchange_rate_list",list));
                return ret;
            }
        }
        catch (Exception ex)
        {
            logger.error("PaymentExchangeRateHandler.getListPaymentExchangeRate : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }
    
    /**
     * Serves the history command. It reads currency_id with getProperties, unlike the delete
     * methods, which use parseStringValue, and filters by company, branch and currency.
     */
    public int selectAllByCurrencyId(String data, StringBuilder content)
    {
        int ret = -1;

        try
        {
            final PaymentExchangeRateModel dao = PaymentExchangeRateModelFactory.getDaoSQL();
            List<PaymentExchangeRate> list = new ArrayList<PaymentExchangeRate>();   
            String company_id = JsonParserUtil.getCompanyId(data);
            String branch_id = JsonParserUtil.getBranchId(data);
            String currency_id = JsonParserUtil.getProperties(data,"payment_exchange_rate", "currency_id");
            int uid = dao.selectAllByCurrencyId(company_id,branch_id,currency_id, list);
            if (uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "payment_exchange_rate_list",list));
                return ret;
            }
        }
        catch (Exception ex)
        {
            logger.error("PaymentExchangeRateHandler.selectAllByCurrencyId : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }
    
    /**
     * Converts an amount. base_currency, base_amount (kept as text) and the target currency_code
     * go to the model, which fills the out record with the result.
     */
    public int selectPaymentExchangeRate(String data, StringBuilder content)
    {
    	
        int ret = -1;

        try
        {
            final PaymentExchangeRateModel dao = PaymentExchangeRateModelFactory.getDaoSQL();
            PaymentExchangeRate to = new PaymentExchangeRate();
            String company_id = JsonParserUtil.getCompanyId(data);
            String branch_id = JsonParserUtil.getBranchId(data);
            String base_currency = JsonParserUtil.getProperties(data,"payment_exchange_rate", "base_currency");
            String base_amount = JsonParserUtil.getProperties(data,"payment_exchange_rate", "base_amount");
            String currency_code = JsonParserUtil.getProperties(data,"payment_exchange_rate", "currency_code");

            int uid = dao.selectPaymentExchangeRate(company_id,branch_id,base_currency,base_amount,currency_code, to);
            if (uid > 0)
            {
                // the result code comes from the exchange record itself
                ret = to.getErrorCode() ==null ? -1 : to.getErrorCode() ;
                content.append(CommonService.FormatResponse(ret, "", "payment_exchange_rate",to));
                return ret;
            }
        }
        catch (Exception ex)
        {
            logger.error("PaymentExchangeRateHandler.selectPaymentExchangeRate : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }
    
    /**
     * Serves the current command. The currency_code value is passed to the model's currencyid
     * parameter together with exchange_date, and the filled list is returned on a positive result.
     */
    public int selectAllToEffectiveDate(String data, StringBuilder content)
    {
        int ret = -1;

        try
        {
            final PaymentExchangeRateModel dao = PaymentExchangeRateModelFactory.getDaoSQL();
            List<PaymentExchangeRate> list = new ArrayList<PaymentExchangeRate>();   
            String company_id = JsonParserUtil.getCompanyId(data);
            String branch_id = JsonParserUtil.getBranchId(data);
            String currency_code = JsonParserUtil.getProperties(data,"payment_exchange_rate", "currency_code");
            String exchange_date = JsonParserUtil.getProperties(data,"payment_exchange_rate", "exchange_date");
            
            int uid = dao.selectAllToEffectiveDate(company_id,branch_id,currency_code,exchange_date,list);
            if (uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "payment_exchange_rate_list",list));
                return ret;
            }
        }
        catch (Exception ex)
        {
            logger.error("PaymentExchangeRateHandler.selectAllToEffectiveDate : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }
}
