/*
 * Dispatches catalog rule commands to add, update, delete, detail and list operations over a
 * CatalogRuleModel obtained from CatalogRuleModelFactory.getDaoSQL. Each operation parses the JSON
 * request with Gson and JsonParserUtil and makes one model call. A positive result counts as
 * success (code 0) and anything else as -1, and one formatted response is appended to the caller's
 * StringBuilder. Exceptions are logged and never rethrown, so callers see only the code. One
 * shared handler instance serves all requests and keeps no per-request state.
 */
package com.mitanor.promotion_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CatalogRuleHandler {
    /**
     * Created lazily on the first getInstance call and reused for every later command.
     */
    private static CatalogRuleHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One shared Gson for all requests; Gson instances hold no per-call state and can be reused
     * across threads.
     */
    private static final Gson _gson = new Gson();

    private CatalogRuleHandler() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops a thread
     * that waited on the lock from building a second handler.
     */
    public static CatalogRuleHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CatalogRuleHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        // Starts at -1, so an unknown cmd such as "copy" reports -1 with the message "Not
        // support".
        int err = -1;
        switch (cmd) {
            case "add":
                err = addCatalogRule(data, respContent);
                break;
            case "delete":
                err = deleteCatalogRule(data, respContent);
                break;
            case "update":
                err = updateCatalogRule(data, respContent);
                break;
            case "detail":
                err = getCatalogRuleById(data, respContent);
                break;
            case "list":
                err = getListCatalogRule(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
        }
        // Appended for every cmd, supported or not, and carries only the result code: 0 on
        // success, -1 otherwise.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Returns 0 when insert yields a positive new key and -1 on any failure, including exceptions,
     * which are only logged.
     */
    public int addCatalogRule(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        CatalogRule obj = null;
        List<CatalogRuleCustomerGroup> catalog_rule_customer_group_list = null;
        List<CatalogRuleBranch> catalog_rule_branch_list = null;
        try {
            // getDaoSQL returns null when the SQL model fails with IOException. The call on dao
            // then throws NullPointerException, which is caught below, so the result is -1.
            CatalogRuleModel dao = CatalogRuleModelFactory.getDaoSQL();
            CatalogRuleReqInfo reqInfo = _gson.fromJson(data, CatalogRuleReqInfo.class);
            obj = reqInfo.getCatalogRule();
            catalog_rule_customer_group_list = reqInfo.getCatalogRuleCustomerGroupList();
            catalog_rule_branch_list = reqInfo.getCatalogRuleBranchList();
            // company_id comes from the raw JSON through JsonParserUtil, not from the deserialized
            // request object.
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj, catalog_rule_customer_group_list, catalog_rule_branch_list);
            if (uid > 0)
                ret = 0;
        } catch (Exception ex) {
            logger.error("CatalogRuleHandler.addCatalogRule : " + ex.getMessage(), ex);
        }
        // On success the new key is written into the request's rule before it is echoed: insert
        // returning 57 sends catalog_rule with rule_id 57. Otherwise only the code goes out.
        if (obj != null && uid > 0) {
            obj.setRuleId(uid);
            content.append(CommonService.FormatResponse(ret, "", "catalog_rule", obj));
        } else
            content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * Unlike add, this also passes language_id. On success it echoes the request's rule as sent
     * rather than reloading it from the store.
     */
    public int updateCatalogRule(String data, StringBuilder content) {
        int ret = -1;
        int uid = 0;
        CatalogRule obj = null;
        List<CatalogRuleCustomerGroup> catalog_rule_customer_group_list = null;
        List<CatalogRuleBranch> catalog_rule_branch_list = null;
        try {
            CatalogRuleModel dao = CatalogRuleModelFactory.getDaoSQL();
            CatalogRuleReqInfo reqInfo = _gson.fromJson(data, CatalogRuleReqInfo.class);
            obj = reqInfo.getCatalogRule();
            catalog_rule_customer_group_list = reqInfo.getCatalogRuleCustomerGroupList();
            catalog_rule_branch_list = reqInfo.getCatalogRuleBranchList();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.updateByID(company_id, language_id, obj, catalog_rule_customer_group_list, catalog_rule_branch_list);
            if (uid > 0)
                ret = 0;
        } catch (Exception ex) {
            logger.error("CatalogRuleHandler.updateCatalogRule : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0)
            content.append(CommonService.FormatResponse(ret, "", "catalog_rule", obj));
        else
            content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Reads rule_id as a string from the catalog_rule object in the JSON, and answers with the
     * result code only, never with data.
     */
    public int deleteCatalogRule(String data, StringBuilder content) {
        int ret = -1;
        try {
            CatalogRuleModel dao = CatalogRuleModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "catalog_rule", "rule_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0)
                ret = 0;
        } catch (Exception ex) {
            logger.error("CatalogRuleHandler.deleteCatalogRule : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getCatalogRuleById(String data, StringBuilder content) {
        int ret = -1;
        int uid = 0;
        try {
            CatalogRuleModel dao = CatalogRuleModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "catalog_rule", "rule_id");
            CatalogRule obj = new CatalogRule();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // selectByID fills the empty obj and both lists as output parameters. They are
            // serialized only when it returns a positive count.
            List<CatalogRuleCustomerGroup> catalog_rule_customer_group_list = new ArrayList<CatalogRuleCustomerGroup>();
            List<CatalogRuleBranch> catalog_rule_branch_list = new ArrayList<CatalogRuleBranch>();
            uid = dao.selectByID(company_id, language_id, id, obj, catalog_rule_customer_group_list, catalog_rule_branch_list);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("catalog_rule", _gson.toJsonTree(obj));
                json.add("catalog_rule_customer_group_list", _gson.toJsonTree(catalog_rule_customer_group_list));
                json.add("catalog_rule_branch_list", _gson.toJsonTree(catalog_rule_branch_list));
                content.append(CommonService.FormatResponse(ret, "", json));
                // Returning here keeps the failure response at the end from being appended after
                // the success one.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("CatalogRuleHandler.getCatalogRuleById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Filters with the request's rule plus expire_from_date and expire_to_date from the
     * catalog_rule object. It pages with page_size and page_index, which are passed to selectAll
     * as strings.
     */
    public int getListCatalogRule(String data, StringBuilder content) {
        int ret = -1;
        try {
            CatalogRuleModel dao = CatalogRuleModelFactory.getDaoSQL();
            CatalogRuleReqInfo reqInfo = _gson.fromJson(data, CatalogRuleReqInfo.class);
            List<CatalogRule> list = new ArrayList<CatalogRule>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
            String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
            // Empty PagingInfo that selectAll fills in; it is returned under the key page.
            PagingInfo page = new PagingInfo();
            CatalogRule obj = reqInfo.getCatalogRule();
            String expire_from_date = JsonParserUtil.getProperties(data, "catalog_rule", "expire_from_date");
            String expire_to_date = JsonParserUtil.getProperties(data, "catalog_rule", "expire_to_date");
            int uid = dao.selectAll(company_id, language_id, obj, expire_from_date, expire_to_date, page_size, page_index, list, page);
            // A zero result is treated like a failure: the caller gets -1 and no catalog_rule_list
            // or page.
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("catalog_rule_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("CatalogRuleHandler.getListCatalogRule : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
