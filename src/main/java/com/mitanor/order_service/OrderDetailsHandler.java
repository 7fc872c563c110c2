/*
 * Routes order-detail commands from a JSON request string to the SQL-backed OrderDetailsModel and
 * writes a formatted reply into the caller's StringBuilder. One shared instance is created lazily
 * under a lock. Each operation reads company_id from the "company" object, calls the DAO and maps
 * a positive DAO result to error code 0 and anything else to -1. process appends the operation's
 * reply to respContent, then appends a second reply carrying only that code to verifyContent.
 */
package com.mitanor.order_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class OrderDetailsHandler {

    /**
     * Created on first getInstance call and reused afterwards; the handler keeps no per-request
     * state, so every caller shares it.
     */
    private static OrderDetailsHandler _instance = null;
    private final static Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();

    private OrderDetailsHandler() {

    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each building one.
     */
    public static OrderDetailsHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new OrderDetailsHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * cmd must match one of the five names exactly, case included; any other value leaves err at
     * -1 and writes "Not support" into respContent.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;
        switch (cmd) {
            case "add":
                err = addOrderDetails(data, respContent);
                break;
            case "delete":
                err = deleteOrderDetails(data, respContent);
                break;
            case "update":
                err = updateOrderDetails(data, respContent);
                break;
            case "detail":
                err = getOrderDetailsById(data, respContent);
                break;
            case "list":
                err = getListOrderDetails(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        // Runs for every command, including unsupported ones, so verifyContent always gets exactly
        // one code-only reply.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));

    }

    /**
     * Expects data to hold an "order_details" object for Gson and a "company" object with
     * company_id; any exception in parsing or the DAO call is logged and leaves the code at -1.
     */
    public int addOrderDetails(String data, StringBuilder content) {

        long uid = 0;
        OrderDetails obj = null;
        int ret = -1;
        try {

            OrderDetailsModel dao = OrderDetailsModelFactory.getDaoSQL();
            OrderDetailsReqInfo reqInfo = _gson.fromJson(data, OrderDetailsReqInfo.class);
            obj = reqInfo.getOrderDetails();
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            // The SQL model returns the new identity value, or -1 when nothing came back.
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("OrderDetailsHandler.addOrderDetails : " + ex.getMessage(), ex);
        }
        // The object is echoed only when it was parsed and got a positive id, which is copied in
        // first; for example an insert returning 42 yields order_detail_id 42 in the reply.
        if (obj != null && uid > 0) {
            obj.setOrderDetailId(uid);
            content.append(CommonService.FormatResponse(ret, "", "order_details", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * The reply echoes the request object as sent, not a fresh read from the database. With the
     * SQL model, an id that matches no row gives -1.
     */
    public int updateOrderDetails(String data, StringBuilder content) {
        long uid = 0;
        /**
         * errorcode = 0: thanh cong, errorcode = -1 : loi
         */
        int ret = -1;
        OrderDetails obj = null;
        try {
            OrderDetailsModel dao = OrderDetailsModelFactory.getDaoSQL();
            OrderDetailsReqInfo reqInfo = _gson.fromJson(data, OrderDetailsReqInfo.class);
            obj = reqInfo.getOrderDetails();
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("OrderDetailsHandler.updateOrderDetails : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "order_details", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * The id is read as a string from order_details.order_detail_id and passed through unparsed;
     * the reply carries only the code, never the deleted row.
     */
    public int deleteOrderDetails(String data, StringBuilder content) {
        /**
         * errorcode = 0: thanh cong, errorcode = -1 : loi
         */
        int ret = -1;
        try {
            OrderDetailsModel dao = OrderDetailsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "order_details", "order_detail_id");
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("OrderDetailsHandler.deleteOrderDetails : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * selectByID fills the fresh OrderDetails in place. Not found and exception both end with code
     * -1 and an empty payload, each path appending exactly one reply.
     */
    public int getOrderDetailsById(String data, StringBuilder content) {
        /**
         * errorcode = 0: thanh cong, errorcode = -1 : loi
         */
        int ret = -1;
        try {
            OrderDetailsModel dao = OrderDetailsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "order_details", "order_detail_id");
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            OrderDetails obj = new OrderDetails();
            int uid = dao.selectByID(company_id, id, obj);
            if (uid > 0) {
                ret = 0;
            } else {
                content.append(CommonService.FormatResponse(ret, "", ""));
                return ret;
            }
            content.append(CommonService.FormatResponse(ret, "", "order_details", obj));
        } catch (Exception ex) {
            logger.error("OrderDetailsHandler.getOrderDetailsById: " + ex.getMessage(), ex);
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * order_id comes from the "orders" object. The SQL model returns 1 even when no rows match, so
     * an order without details yields code 0 and an empty "order_details_list".
     */
    public int getListOrderDetails(String data, StringBuilder content) {
        /**
         * errorcode = 0: thanh cong, errorcode = -1 : loi
         */
        int ret = -1;
        try {
            OrderDetailsModel dao = OrderDetailsModelFactory.getDaoSQL();
            List<OrderDetails> list = new ArrayList<>();
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            String order_id = JsonParserUtil.parseStringValue(data, "orders", "order_id");
            int uid = dao.selectAll(company_id, order_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "order_details_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("OrderDetailsHandler.getListOrderDetails : " + ex.getMessage(), ex);
        }
        // Reached when the DAO result is not positive or an exception was caught.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
