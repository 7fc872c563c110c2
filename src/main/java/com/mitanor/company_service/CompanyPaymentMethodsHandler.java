/*
 * Answers the "list" command for payment methods. process dispatches on the command string.
 * getListCompanyPaymentMethods reads the company and branch ids from the request JSON, has the SQL
 * DAO from CompanyPaymentMethodsModelFactory fill a list, and appends one formatted response to
 * the caller's builder. verifyContent gets a second response carrying only the result code. The
 * handler is a lazily created singleton with no per-request state.
 */
package com.mitanor.company_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyPaymentMethodsHandler {
	private static CompanyPaymentMethodsHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	
	private CompanyPaymentMethodsHandler() {
		
    }
    
    public static CompanyPaymentMethodsHandler getInstance() {
        if (_instance == null) {
        	createLock_.lock();
            try {
                // Checked again under the lock so that two threads racing past the outer check
                // create only one instance.
                if (_instance == null) {
                	_instance = new CompanyPaymentMethodsHandler();
                }
            } finally {
            	createLock_.unlock();
            }   
        }
        return _instance;
    }
	
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;

		switch (cmd) {
		case "list":
			err = getListCompanyPaymentMethods(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		// Runs for every command, so verifyContent always carries the outcome code: 0 after a
		// successful list, -1 otherwise.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	public int getListCompanyPaymentMethods(String data, StringBuilder content) {
		int ret = -1;
		try {
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			String branch_id  = JsonParserUtil.parseStringValue(data, "company", "branch_id");
			
			CompanyPaymentMethodsModel dao = CompanyPaymentMethodsModelFactory.getDaoSQL();

			List<CompanyPaymentMethods> list = new ArrayList<CompanyPaymentMethods>();
			int uid = dao.selectAll(company_id, branch_id, list);
			// selectAll returns 1 even when no rows match, so an empty list still counts as
			// success with ret 0.
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_payment_methods_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CompanyPaymentMethodsHandler.getListCompanyPaymentMethods : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;		
	}
}
