/*
 * Routes payment-method commands from a JSON request string to the SQL-backed PaymentMethodsModel
 * and writes a formatted reply into the caller's StringBuilder. Unlike order details, no
 * company_id is read, so every call works on one shared set of records. One instance is created
 * lazily under a lock. Each operation maps a positive DAO result to code 0 and anything else to
 * -1, and process echoes that code into verifyContent after the operation's own reply.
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

public class PaymentMethodsHandler {

    private static PaymentMethodsHandler _instance = null;
    private final static Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();

    private PaymentMethodsHandler() {

    }

    /**
     * Double-checked creation: the outer test skips the lock after the first call, and the inner
     * test keeps two racing threads from each building an instance.
     */
    public static PaymentMethodsHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new PaymentMethodsHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Exact, case-sensitive match on cmd; an unknown command writes "Not support" and reports -1.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;
        switch (cmd) {
            case "add":
                err = addPaymentMethods(data, respContent);
                break;
            case "delete":
                err = deletePaymentMethods(data, respContent);
                break;
            case "update":
                err = updatePaymentMethods(data, respContent);
                break;
            case "detail":
                err = getPaymentMethodsById(data, respContent);
                break;
            case "list":
                err = getListPaymentMethods(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));

    }

    /**
     * Expects a "payment_methods" object in data. A parse failure, a null DAO or a DAO exception
     * is caught, logged and reported as -1 with an empty payload.
     */
    public int addPaymentMethods(String data, StringBuilder content) {
        /**
         * errorcode = 0: thanh cong, errorcode = -1 : loi
         */
        int uid = 0;
        int ret = -1;
        PaymentMethods obj = null;
        try {

            PaymentMethodsModel dao = PaymentMethodsModelFactory.getDaoSQL();
            PaymentMethodsReqInfo reqInfo = _gson.fromJson(data, PaymentMethodsReqInfo.class);
            obj = reqInfo.getPaymentMethods();
            uid = dao.insert(obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("PaymentMethodsHandler.addPaymentMethods : " + ex.getMessage(), ex);
        }
        // Echoes the object only when it was parsed and insert returned a positive id, which
        // replaces whatever id the request carried.
        if (obj != null && uid > 0) {
            obj.setPaymentMethodId(uid);
            content.append(CommonService.FormatResponse(ret, "", "payment_methods", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * The reply repeats the request object, not the stored row, and only when updateByID returned
     * a positive value.
     */
    public int updatePaymentMethods(String data, StringBuilder content) {
        /**
         * errorcode = 0: thanh cong, errorcode = -1 : loi
         */
        int ret = -1;
        int uid = 0;
        PaymentMethods obj = null;
        try {
            PaymentMethodsModel dao = PaymentMethodsModelFactory.getDaoSQL();
            PaymentMethodsReqInfo reqInfo = _gson.fromJson(data, PaymentMethodsReqInfo.class);
            obj = reqInfo.getPaymentMethods();
            uid = dao.updateByID(obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("PaymentMethodsHandler.updatePaymentMethods : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "payment_methods", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * payment_method_id is read from the top level of data, not from a nested object, and passed
     * to the DAO as a string.
     */
    public int deletePaymentMethods(String data, StringBuilder content) {
        /**
         * errorcode = 0: thanh cong, errorcode = -1 : loi
         */
        int ret = -1;
        try {
            PaymentMethodsModel dao = PaymentMethodsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "payment_method_id");
            int uid = dao.deleteByID(id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("PaymentMethodsHandler.deletePaymentMethods : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Not found and exception both end with code -1 and an empty payload; on success the filled
     * object goes out under "payment_methods".
     */
    public int getPaymentMethodsById(String data, StringBuilder content) {
        /**
         * errorcode = 0: thanh cong, errorcode = -1 : loi
         */
        int ret = -1;
        try {
            PaymentMethodsModel dao = PaymentMethodsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "payment_method_id");
            PaymentMethods obj = new PaymentMethods();
            int uid = dao.selectByID(id, obj);
            if (uid > 0) {
                ret = 0;
            } else {
                content.append(CommonService.FormatResponse(ret, "", ""));
                return ret;
            }
            content.append(CommonService.FormatResponse(ret, "", "payment_methods", obj));
        } catch (Exception ex) {
            logger.error("PaymentMethodsHandler.getPaymentMethodsById: " + ex.getMessage(), ex);
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * data is not read; the whole table's list is requested, and a positive DAO result sends it
     * out under "payment_methods_list".
     */
    public int getListPaymentMethods(String data, StringBuilder content) {
        /**
         * errorcode = 0: thanh cong, errorcode = -1 : loi
         */
        int ret = -1;
        try {
            PaymentMethodsModel dao = PaymentMethodsModelFactory.getDaoSQL();
            List<PaymentMethods> list = new ArrayList<>();
            int uid = dao.selectAll(list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "payment_methods_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("PaymentMethodsHandler.getListPaymentMethods : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
