/*
 * Routes redeem-point history commands to the SQL-backed model and writes a formatted reply.
 * process maps a command name to one method. Each method parses the request string, reads the
 * company id from it, calls one model method, and reports 0 when that call returns a positive
 * value, or -1 otherwise, including when anything throws. Every path appends exactly one response
 * to the content builder and returns its code, and process then writes that code to the verify
 * builder. The handler is a lazily created singleton holding only a logger and a shared Gson.
 */
package com.mitanor.member_service;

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

public class CustomerRedeemPointHistoryHandler {
    /**
     * Created on the first getInstance call. The second null check, made while holding the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    private static CustomerRedeemPointHistoryHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();

    private CustomerRedeemPointHistoryHandler() {
    }

    public static CustomerRedeemPointHistoryHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CustomerRedeemPointHistoryHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }

    public void process(String cmd, String data, StringBuilder respContent,
                        StringBuilder verifyContent) {
        // Stays -1 for an unknown command, so both the "Not support" reply and the verify reply
        // carry -1.
        int err = -1;

        switch (cmd) {
            case "add":
                err = addCustomerRedeemPointHistory(data, respContent);
                break;
            case "delete":
                err = deleteCustomerRedeemPointHistory(data, respContent);
                break;
            case "update":
                err = updateCustomerRedeemPointHistory(data, respContent);
                break;
            case "detail":
                err = getCustomerRedeemPointHistoryById(data, respContent);
                break;
            case "list":
                err = getListCustomerRedeemPointHistory(data, respContent);
                break;
            case "search":
                err = getSearchCustomerRedeemPointHistory(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
        }
        // Runs for every command, unsupported ones included, so the verify builder always gets a
        // status-only reply with no payload.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    public int addCustomerRedeemPointHistory(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        CustomerRedeemPointHistory obj = null;
        try {
            // If the factory returns null, the model call below throws, the catch logs it, and the
            // reply carries -1. The same holds in every method here.
            CustomerRedeemPointHistoryModel dao = CustomerRedeemPointHistoryModelFactory.getDaoSQL();
            CustomerRedeemPointHistoryReqInfo reqInfo = _gson.fromJson(data, CustomerRedeemPointHistoryReqInfo.class);
            obj = reqInfo.getCustomerRedeemPointHistory();
            String company_id = JsonParserUtil.getCompanyId(data);
            // The value from insert is treated as the new record's key. For example, if insert
            // returns 57, the echoed object has customer_redeem_point_history_id 57 and ret
            // becomes 0.
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("CustomerRedeemPointHistoryHandler.addCustomerRedeemPointHistory : " + ex.getMessage(), ex);
        }
        // obj stays null if parsing threw before it was assigned. In that case, or when uid is not
        // positive, the reply carries only the -1 code.
        if (obj != null && uid > 0) {
            obj.setCustomerRedeemPointHistoryId(uid);
            content.append(CommonService.FormatResponse(ret, "", "customer_redeem_point_history", obj));
        } else
            content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int updateCustomerRedeemPointHistory(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        CustomerRedeemPointHistory obj = null;
        try {
            CustomerRedeemPointHistoryModel dao = CustomerRedeemPointHistoryModelFactory.getDaoSQL();
            CustomerRedeemPointHistoryReqInfo reqInfo = _gson.fromJson(data, CustomerRedeemPointHistoryReqInfo.class);
            obj = reqInfo.getCustomerRedeemPointHistory();
            String company_id = JsonParserUtil.getCompanyId(data);
            // A positive return counts as success. The echoed object is the one parsed from the
            // request, not re-read from storage, so it shows only what the caller sent.
            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("CustomerRedeemPointHistoryHandler.updateCustomerRedeemPointHistory : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "customer_redeem_point_history", obj));
        } else
            content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int deleteCustomerRedeemPointHistory(String data, StringBuilder content) {
        int ret = -1;
        try {
            CustomerRedeemPointHistoryModel dao = CustomerRedeemPointHistoryModelFactory.getDaoSQL();
            // The id is read as a string and passed to the model unchanged, so any numeric
            // conversion happens there.
            String id = JsonParserUtil.parseStringValue(data, "customer_redeem_point_history_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("CustomerRedeemPointHistoryHandler.deleteCustomerRedeemPointHistory : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getCustomerRedeemPointHistoryById(String data, StringBuilder content) {
        int ret = -1;
        try {
            CustomerRedeemPointHistoryModel dao = CustomerRedeemPointHistoryModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "customer_redeem_point_history_id");
            // Starts empty and is filled by selectByID. It is returned only when that call reports
            // a positive value.
            CustomerRedeemPointHistory obj = new CustomerRedeemPointHistory();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByID(company_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "customer_redeem_point_history", obj));
                // The early return keeps the status-only error reply below from being appended as
                // well.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("CustomerRedeemPointHistoryHandler.getCustomerRedeemPointHistoryById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListCustomerRedeemPointHistory(String data, StringBuilder content) {
        int ret = -1;
        try {
            CustomerRedeemPointHistoryModel dao = CustomerRedeemPointHistoryModelFactory.getDaoSQL();
            List<CustomerRedeemPointHistory> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            // The card-number filter is read from inside the request's
            // customer_redeem_point_history object, not from the top level.
            String customer_card_number = JsonParserUtil.getProperties(data, "customer_redeem_point_history", "customer_card_number");
            int uid = dao.selectAll(company_id, customer_card_number, list);
            // A count of zero is handled like a failure, so an empty result is reported as -1
            // rather than as an empty list.
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "customer_redeem_point_history_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("CustomerRedeemPointHistoryHandler.getListCustomerRedeemPointHistory : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }


    public int getSearchCustomerRedeemPointHistory(String data, StringBuilder content) {
        int ret = -1;
        try {
            CustomerRedeemPointHistoryModel dao = CustomerRedeemPointHistoryModelFactory.getDaoSQL();
            List<CustomerRedeemPointHistory> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            CustomerRedeemPointHistoryReqInfo reqInfo = _gson.fromJson(data, CustomerRedeemPointHistoryReqInfo.class);
            CustomerRedeemPointHistory obj = reqInfo.getCustomerRedeemPointHistory();
            // Page size and index come as strings from the nested page object. The model
            // interprets them and fills the PagingInfo created below.
            String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
            String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
            PagingInfo page = new PagingInfo();
            int uid = dao.selectSearchAll(company_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                // Unlike list, the search reply wraps the result list and the filled page info
                // together in one JSON object.
                JsonObject json = new JsonObject();
                json.add("customer_redeem_point_history_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;

            }
        } catch (Exception ex) {
            logger.error("CustomerRedeemPointHistoryHandler.getSearchCustomerRedeemPointHistory : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
