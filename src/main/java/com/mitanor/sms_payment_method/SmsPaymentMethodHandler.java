/*
 * Routes payment-method commands to the DAO and writes JSON responses. process picks a method by
 * the cmd string, and each method parses the data JSON with Gson and JsonParserUtil, takes the DAO
 * from SmsPaymentMethodModelFactory.getDaoSQL, appends one formatted response to the supplied
 * StringBuilder and returns a status code, 0 on success. An exception is logged and reported as
 * -1, which includes a null DAO failing on first use. process then appends a second response that
 * carries only that code to verifyContent.
 */
package com.mitanor.sms_payment_method;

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

public class SmsPaymentMethodHandler {
    /**
     * Lazily created single instance; getInstance checks for null, takes createLock_, and checks
     * again so that concurrent first calls build only one handler.
     */
    private static SmsPaymentMethodHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson shared by all calls, used both to parse requests into SmsPaymentMethodReqInfo and
     * to build the search response tree.
     */
    private static final Gson _gson = new Gson();

    private SmsPaymentMethodHandler() {}

    public static SmsPaymentMethodHandler getInstance() {
        if (null == _instance) {
            createLock_.lock();
            try {
                if (null == _instance) {
                    _instance = new SmsPaymentMethodHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        // Stays -1 for an unknown cmd, so the default branch and verifyContent both report -1; the
        // delete and lookup methods return int, which is widened to long here.
        long err = -1L;

        switch (cmd) {
            case "add":
                err = addSmsPaymentMethod(data, respContent);
                break;

            case "delete":
                err = deleteSmsPaymentMethod(data, respContent);
                break;

            case "update":
                err = updateSmsPaymentMethod(data, respContent);
                break;

            case "detail":
                err = getSmsPaymentMethodById(data, respContent);
                break;

            case "list":
                err = getListSmsPaymentMethod(data, respContent);
                break;

            case "search":
                err = getSearchSmsPaymentMethod(data, respContent);
                break;

            default: // Not support
                respContent.append(CommonService.FormatResponse(err, "Not support"));
        }

        // Runs after every branch of the switch, so verifyContent gets one entry per call whether
        // or not the command succeeded.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }
    
    public long addSmsPaymentMethod(String data, StringBuilder content) {
        long uid = 0L;
        long ret = -1L;
        SmsPaymentMethod obj = null;

        try {
            SmsPaymentMethodModel dao = SmsPaymentMethodModelFactory.getDaoSQL();
            SmsPaymentMethodReqInfo reqInfo = _gson.fromJson(data, SmsPaymentMethodReqInfo.class);
            obj = reqInfo.getSmsPaymentMethod();

            String company_id = JsonParserUtil.getCompanyId(data);
            // A positive uid is the new row id; zero or a negative DAO code is passed through as
            // the result, so an insert returning -2 gives ret -2, while 42 gives ret 0.
            uid = dao.insert(company_id, obj);

            if (uid > 0) {
                ret = 0L;
            } else {
                ret = uid;
            }

        } catch (Exception ex) {
            logger.error("SmsPaymentMethodHandler.addSmsPaymentMethod : " + ex.getMessage(), ex);
        }

        // The object is echoed only on success, with auto_id set from uid; a failed insert or an
        // exception yields a response with no payload.
        if (obj != null && uid > 0) {
            obj.setAutoId(uid);
            content.append(CommonService.FormatResponse(ret, "", "sms_payment_method", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    public long updateSmsPaymentMethod(String data, StringBuilder content) {
        long ret = -1L;
        long uid = 0L;
        SmsPaymentMethod obj = null;

        try {
            SmsPaymentMethodModel dao = SmsPaymentMethodModelFactory.getDaoSQL();
            SmsPaymentMethodReqInfo reqInfo = _gson.fromJson(data, SmsPaymentMethodReqInfo.class);
            obj = reqInfo.getSmsPaymentMethod();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // Unlike add, a non-positive DAO result is not passed through: ret stays -1 both for a
            // failed update and for an exception.
            uid = dao.updateByID(company_id, language_id, obj);

            if (uid > 0) {
                ret = 0L;
            }

        } catch (Exception ex) {
            logger.error("SmsPaymentMethodHandler.updateSmsPaymentMethod : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0) {
            // Echoes the request object as it was sent, not a fresh read from the database.
            content.append(CommonService.FormatResponse(ret, "", "sms_payment_method", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    public int deleteSmsPaymentMethod(String data, StringBuilder content) {
        int ret = -1;
        SmsPaymentMethod obj = null;

        try {
            SmsPaymentMethodModel dao = SmsPaymentMethodModelFactory.getDaoSQL();
            SmsPaymentMethodReqInfo reqInfo = _gson.fromJson(data, SmsPaymentMethodReqInfo.class);
            obj = reqInfo.getSmsPaymentMethod();

            String company_id = JsonParserUtil.getCompanyId(data);
            // Same mapping as add: a positive result means deleted and becomes 0, and any other
            // result is returned unchanged.
            int uid = dao.deleteByID(company_id, obj);

            if (uid > 0) {
                ret = 0;
            } else {
                ret = uid;
            }

        } catch (Exception ex) {
            logger.error("SmsPaymentMethodHandler.deleteSmsPaymentMethod : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getSmsPaymentMethodById(String data, StringBuilder content) {
        int ret = -1;

        try {
            SmsPaymentMethodModel dao = SmsPaymentMethodModelFactory.getDaoSQL();

            // The id comes from the payment_method_id key inside the sms_payment_method object of
            // the request; the DAO fills the empty obj in place.
            String id = JsonParserUtil.parseStringValue(data, "sms_payment_method", "payment_method_id");
            SmsPaymentMethod obj = new SmsPaymentMethod();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);

            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "sms_payment_method", obj));
                // The early return keeps the failure response below from being appended as well.
                return ret;
            }

        } catch (Exception ex) {
            logger.error("SmsPaymentMethodHandler.getSmsPaymentMethodById: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListSmsPaymentMethod(String data, StringBuilder content) {
        int ret = -1;
        try {
            SmsPaymentMethodModel dao = SmsPaymentMethodModelFactory.getDaoSQL();
            List<SmsPaymentMethod> list = new ArrayList<>();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // selectAll fills list in place; only a positive DAO result counts as success, and any
            // other result gives -1 with no list in the response.
            int uid = dao.selectAll(company_id, language_id, list);

            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "sms_payment_method_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("SmsPaymentMethodHandler.getListSmsPaymentMethod : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    public int getSearchSmsPaymentMethod(String data, StringBuilder content) {
        int ret = -1;
        try {
            SmsPaymentMethodModel dao = SmsPaymentMethodModelFactory.getDaoSQL();
            List<SmsPaymentMethod> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            SmsPaymentMethodReqInfo reqInfo = _gson.fromJson(data, SmsPaymentMethodReqInfo.class);
            // The payment method from the request is passed to the DAO as the search criteria;
            // page_size and page_index stay strings, and the DAO fills page with the paging
            // result.
            SmsPaymentMethod obj = reqInfo.getSmsPaymentMethod();
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();

            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);

            if (uid > 0) {
                ret = 0;
                // Search builds its own JsonObject so the list and the paging info sit side by
                // side under sms_payment_method_list and page, using the FormatResponse overload
                // that takes a JsonObject.
                JsonObject json = new JsonObject();
                json.add("sms_payment_method_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("SmsPaymentMethodHandler.getSearchSmsPaymentMethod : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
