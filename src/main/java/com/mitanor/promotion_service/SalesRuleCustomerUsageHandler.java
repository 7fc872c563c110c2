/*
 * Handles promotion-service commands about how often a customer has used a sales rule. process
 * sends "add" and "list" to methods that parse the JSON request, get the SQL model from the
 * factory and write a formatted response into the caller's builder. process then adds a status
 * record built from the same error code to a second builder. One handler instance is shared
 * through getInstance, and one Gson instance reads every request body.
 */
package com.mitanor.promotion_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class SalesRuleCustomerUsageHandler {
    private static SalesRuleCustomerUsageHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    private SalesRuleCustomerUsageHandler() {

    }

    /**
     * Creates the single instance on first use; the second null check, made under the lock, stops
     * two threads that both saw null from each creating one.
     */
    public static SalesRuleCustomerUsageHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new SalesRuleCustomerUsageHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    private static final Gson _gson = new Gson();

    /**
     * An unknown command leaves err at -1, so both builders report failure; both builders are only
     * appended to, never cleared.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;
        switch (cmd) {
            case "add":
                err = addSalesRuleCustomerUsage(data, respContent);
                break;
            case "list":
                err = getListSalesRuleCustomerUsage(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * On success the stored row's id is copied into the request object, which is echoed back. When
     * the rule and customer pair already existed, that id is the old row's, and the echoed
     * times_used is the request's value rather than the incremented count. Any exception,
     * including a null model or a missing usage object, ends in the plain failure response.
     */
    public int addSalesRuleCustomerUsage(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        SalesRuleCustomerUsage obj = null;
        try {
            SalesRuleCustomerUsageModel dao = SalesRuleCustomerUsageModelFactory.getDaoSQL();
            SalesRuleCustomerUsageReqInfo reqInfo = _gson.fromJson(data,SalesRuleCustomerUsageReqInfo.class);
            obj = reqInfo.getSalesRuleCustomerUsage();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("SalesRuleCustomerUsageHandler.addSalesRuleCustomerUsage : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            obj.setRuleCustomerId(uid);
            content.append(CommonService.FormatResponse(ret, "", "sales_rule_customer_usage", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    public int getListSalesRuleCustomerUsage(String data, StringBuilder content) {
        int ret = -1;
        try {
            SalesRuleCustomerUsageModel dao = SalesRuleCustomerUsageModelFactory.getDaoSQL();
            List<SalesRuleCustomerUsage> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String rule_id = JsonParserUtil.parseStringValue(data, "sales_rule_customer_usage", "rule_id");
            int uid = dao.selectAll(company_id, rule_id, list);
            // selectAll returns 1 whenever the query ran, so an empty list still gives code 0; the
            // early return keeps the failure response from being appended as well.
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "sales_rule_customer_usage_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("SalesRuleCustomerUsageHandler.getListSalesRuleCustomerUsage : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
