/*
 * Serves shipping-method lookups: process sends a command name to one of three handlers, each of
 * which reads ids and address fields from the JSON request, asks the SQL shipping-methods model
 * for matching methods and appends a formatted response to respContent. A handler returns 0 with a
 * response carrying company_shipping_methods_list when the model reports a positive result; any
 * other outcome, including a caught exception, appends an empty response with -1. process then
 * appends a second response with the same code to verifyContent.
 */
package com.mitanor.company_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.order_service.OrderDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyShippingMethodsHandler {
    private static CompanyShippingMethodsHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Gson instances are thread-safe, so this one is shared by all calls.
     */
    private static final Gson _gson = new Gson();
    
    /**
     * Private so instances come only from getInstance.
     */
    private CompanyShippingMethodsHandler() {
    }

    public static CompanyShippingMethodsHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CompanyShippingMethodsHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * An unknown cmd keeps err at -1 and writes a "Not support" response; for known commands err
     * is the handler's 0 or -1.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {

        int err = -1;
        switch (cmd) {
            case "list":
                err = getListCompanyShippingMethods(data, respContent);
                break;
            case "list_check_out":
                err = getListCompanyShippingMethodsCartCheckOut(data, respContent);
                break;
            case "list_staff_check_out":
                err = getListCompanyShippingMethodsOrderCheckOut(data, respContent);
                break;

            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;

        }
        // Runs for every command, so verifyContent always receives a response holding the same
        // code as respContent.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Looks up methods for a customer's cart, using company and branch from the company object,
     * the user and destination from customer_address_books, the language and the requested
     * delivery_method_key.
     */
    public int getListCompanyShippingMethodsCartCheckOut(String data, StringBuilder content) {
        int ret = -1;
        try {
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            String branch_id = JsonParserUtil.parseStringValue(data, "company", "branch_id");

            String user_id = JsonParserUtil.parseStringValue(data, "customer_address_books", "user_id");
            String country_code = JsonParserUtil.parseStringValue(data, "customer_address_books", "country_id");
            String region_state = JsonParserUtil.parseStringValue(data, "customer_address_books", "state");
            // The address book's city is passed on as zip_postal_code and its district as
            // ward_code.
            String zip_postal_code = JsonParserUtil.parseStringValue(data, "customer_address_books", "city");
            String ward_code = JsonParserUtil.parseStringValue(data, "customer_address_books", "district");

            String language_id = JsonParserUtil.getLanguageId(data);

            String delivery_method_key = JsonParserUtil.getProperties(data, "delivery_methods", "delivery_method_key");

            // If the factory returns null, the dao call throws and the catch produces the -1
            // response.
            CompanyShippingMethodsModel dao = CompanyShippingMethodsModelFactory.getDaoSQL();

            List<CompanyShippingMethods> list = new ArrayList<>();

            int uid = dao.selectShippingMethodCartCheckOut(company_id, language_id, branch_id,user_id,
            												country_code,region_state,zip_postal_code, 
            												ward_code,delivery_method_key, list);

            // Only a positive model result counts as success; 0 or -1 falls through to the empty
            // -1 response.
            if (uid > 0) {
                ret = 0;

                content.append(CommonService.FormatResponse(ret, "", "company_shipping_methods_list", list));

                return ret;
            }

        } catch (Exception ex) {
            logger.error("CompanyShippingMethodsHandler.getListCompanyShippingMethodsCartCheckOut : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

     /**
      * Same lookup for an order, without a user id; the request is also parsed by Gson to get the
      * order lines, and the model is called only when there is at least one line.
      */
     public int getListCompanyShippingMethodsOrderCheckOut(String data, StringBuilder content) {
        int ret = -1;
        try {
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            String branch_id = JsonParserUtil.parseStringValue(data, "company", "branch_id");
            String country_code = JsonParserUtil.parseStringValue(data, "customer_address_books", "country_id");
            String region_state = JsonParserUtil.parseStringValue(data, "customer_address_books", "state");
            String zip_postal_code = JsonParserUtil.parseStringValue(data, "customer_address_books", "city");
            String ward_code = JsonParserUtil.parseStringValue(data, "customer_address_books", "district");
            

            String language_id = JsonParserUtil.getLanguageId(data);

            String delivery_method_key = JsonParserUtil.getProperties(data, "delivery_methods", "delivery_method_key");
            
            CompanyShippingMethodsModel dao = CompanyShippingMethodsModelFactory.getDaoSQL();

            // A second parse of the same JSON; a malformed request throws here and ends in the
            // catch.
            CompanyShippingMethodsReqInfo reqInfo = _gson.fromJson(data, CompanyShippingMethodsReqInfo.class);

            List<CompanyShippingMethods> list = new ArrayList<>();
            
            List<OrderDetails> list_item = reqInfo.getOrderDetailsList();

            // A missing or empty order-detail list skips the query, so the method answers -1.
            if (list_item != null && list_item.size() > 0) {

	            // Argument order differs from the cart variant: the result list comes before
	            // delivery_method_key and the order lines.
	            int uid = dao.selectShippingMethodOrderCheckOut(company_id, language_id, branch_id, 
	            												country_code,region_state,
	            												zip_postal_code,ward_code, list,delivery_method_key,list_item);
	
	            if (uid > 0) {
	                ret = 0;
	
	                content.append(CommonService.FormatResponse(ret, "", "company_shipping_methods_list", list));
	
	                return ret;
	            }
            }

        } catch (Exception ex) {
            logger.error("CompanyShippingMethodsHandler.getListCompanyShippingMethodsOrderCheckOut : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }
     

    /**
     * Lists a branch's shipping methods using only company_id and branch_id.
     */
    public int getListCompanyShippingMethods(String data, StringBuilder content) {
        int ret = -1;
        try {
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            String branch_id = JsonParserUtil.parseStringValue(data, "company", "branch_id");

            CompanyShippingMethodsModel dao = CompanyShippingMethodsModelFactory.getDaoSQL();

            List<CompanyShippingMethods> list = new ArrayList<>();

            int uid = dao.selectAll(company_id, branch_id,list);

            if (uid > 0) {
                ret = 0;

                content.append(CommonService.FormatResponse(ret, "", "company_shipping_methods_list", list));

                return ret;
            }

        } catch (Exception ex) {
            logger.error("CompanyShippingMethodsHandler.getListCompanyShippingMethods : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }


}
