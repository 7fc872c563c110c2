/*
 * Serves received red invoice commands: process maps a command string to one of seven operations,
 * each of which parses the JSON request with Gson and JsonParserUtil, calls the SQL model from
 * ReceivedRedInvoiceModelFactory and appends one formatted response to the caller's builder. Every
 * operation returns 0 on success and -1 otherwise. Each catches all exceptions, logs them and
 * still appends a failure response, so a call always appends exactly one response to content.
 * Company and language ids are read from the same request body and passed to every storage call. A
 * single instance is shared through getInstance.
 */
package com.mitanor.received_red_invoice;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.ApartmentSalesCommissionExpenses;
import com.mitanor.apartment_sales.ApartmentSalesCommissionExpensesReqInfo;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ReceivedRedInvoiceHandler {

    // this is singleton
    private static ReceivedRedInvoiceHandler  _instance = null;
    /**
     * Serializes first-time creation so that concurrent first callers cannot build two instances.
     */
    private final static Lock createLock_ = new ReentrantLock();

    // logger
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * One Gson shared by all calls; Gson instances hold no per-call state and can be used from
     * many threads.
     */
    private static final Gson _gson = new Gson();

    private ReceivedRedInvoiceHandler() {
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops a second thread that waited on the lock from creating another.
     */
    public static ReceivedRedInvoiceHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ReceivedRedInvoiceHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * cmd must match a case exactly, including the spelling "commision_wait_red_invoice"; a null
     * cmd makes the String switch throw NullPointerException. An unknown cmd keeps err at -1 and
     * answers "Not support". verifyContent always receives a bare response carrying only the
     * resulting code, whichever branch ran.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        long err = -1;
        switch (cmd) {
            case "add":
                err = addReceivedRedInvoice(data, respContent);
                break;
            case "delete":
                err = deleteReceivedRedInvoice(data, respContent);
                break;
            case "update":
                err = updateReceivedRedInvoice(data, respContent);
                break;
            case "detail":
                err = getReceivedRedInvoiceById(data, respContent);
                break;
            case "list":
                err = getListReceivedRedInvoice(data, respContent);
                break;
            case "commision_wait_red_invoice":
                err = getListCommisionReceivedRedInvoice(data, respContent);
                break;
            case "search":
                err = getSearchReceivedRedInvoice(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Expects a "received_red_invoice" object in data. The insert returns the new key, and only a
     * positive key counts as success. For example, a key of 57 gives ret 0 and a response echoing
     * the object with its id set to 57, while a key of 0 gives -1 and an empty response. An empty
     * body makes Gson return null, so the dereference throws and the method answers -1.
     */
    public long addReceivedRedInvoice(String data, StringBuilder content) {
        long uid = 0;
        long ret = -1;
        ReceivedRedInvoice obj = null;
        try {
            ReceivedRedInvoiceModel dao = ReceivedRedInvoiceModelFactory.getDaoSQL();
            ReceivedRedInvoiceReqInfo reqInfo = _gson.fromJson(data, ReceivedRedInvoiceReqInfo.class);
            obj = reqInfo.getReceivedRedInvoice();
            String company_id = JsonParserUtil.getCompanyId(data);
            // If the factory returned null because the SQL model could not be created, this call
            // throws, and the catch turns it into a -1 response.
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ReceivedRedInvoiceHandler.addReceivedRedInvoice : " + ex.getMessage(), ex);
        }

        // Both checks are needed: obj can be null when the body lacks the object or parsing
        // failed, and uid stays 0 on any failure.
        if (obj != null && uid > 0) {
            obj.setReceivedRedInvoiceId(uid);
            content.append(CommonService.FormatResponse(ret, "", "received_red_invoice", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Success needs a positive result from updateByID. The response echoes the object exactly as
     * the client sent it, not as re-read from storage.
     */
    public long updateReceivedRedInvoice(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        ReceivedRedInvoice obj = null;
        try {
            ReceivedRedInvoiceModel dao = ReceivedRedInvoiceModelFactory.getDaoSQL();
            ReceivedRedInvoiceReqInfo reqInfo = _gson.fromJson(data, ReceivedRedInvoiceReqInfo.class);
            obj = reqInfo.getReceivedRedInvoice();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ReceivedRedInvoiceHandler.updateReceivedRedInvoice : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "received_red_invoice", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * The id is read as a string from received_red_invoice.received_red_invoice_id and passed
     * through unparsed. The response carries only the status code, never the deleted record.
     */
    public int deleteReceivedRedInvoice(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReceivedRedInvoiceModel dao = ReceivedRedInvoiceModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "received_red_invoice", "received_red_invoice_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ReceivedRedInvoiceHandler.deleteReceivedRedInvoice : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * selectByID fills the empty obj in place; the object is sent only when the call returns a
     * positive value, otherwise a bare -1 response follows.
     */
    public int getReceivedRedInvoiceById(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReceivedRedInvoiceModel dao = ReceivedRedInvoiceModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "received_red_invoice", "received_red_invoice_id");
            ReceivedRedInvoice obj = new ReceivedRedInvoice();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "received_red_invoice", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReceivedRedInvoiceHandler.getReceivedRedInvoiceById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The list is sent only when selectAll returns a positive value. Any other result gives the
     * bare -1 response, so the client receives no list rather than an empty one.
     */
    public int getListReceivedRedInvoice(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReceivedRedInvoiceModel dao = ReceivedRedInvoiceModelFactory.getDaoSQL();
            List<ReceivedRedInvoice> list = new ArrayList<ReceivedRedInvoice>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectAll(company_id, language_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "received_red_invoice_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReceivedRedInvoiceHandler.getListReceivedRedInvoice : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Parses the same body twice, once as commission-expense filters and once as a red invoice
     * filter, so one request can carry both objects side by side. The response puts the list under
     * "received_red_invoice_list" even though it holds commission expenses.
     */
    public int getListCommisionReceivedRedInvoice(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReceivedRedInvoiceModel dao = ReceivedRedInvoiceModelFactory.getDaoSQL();
            List<ApartmentSalesCommissionExpenses> list = new ArrayList<ApartmentSalesCommissionExpenses>();
            String company_id = JsonParserUtil.getCompanyId(data);

            ApartmentSalesCommissionExpensesReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesCommissionExpensesReqInfo.class);
            ApartmentSalesCommissionExpenses obj = reqInfo.getApartmentSalesCommissionExpenses();
            String language_id = JsonParserUtil.getLanguageId(data);

            ReceivedRedInvoiceReqInfo reqInfoRed = _gson.fromJson(data, ReceivedRedInvoiceReqInfo.class);
            ReceivedRedInvoice redobj = reqInfoRed.getReceivedRedInvoice();

            // The query call below does not receive this object, so "page" is serialized as a
            // freshly constructed PagingInfo.
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAllCommisionExpensesWaitingReceiveRedInvoice(company_id, language_id, redobj, obj, list);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("received_red_invoice_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReceivedRedInvoiceHandler.getListCommisionReceivedRedInvoice : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Page size and index are read as strings and passed unparsed to the paged selectAll, which
     * fills both the list and the page object. Both are returned under "received_red_invoice_list"
     * and "page".
     */
    public int getSearchReceivedRedInvoice(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReceivedRedInvoiceModel dao = ReceivedRedInvoiceModelFactory.getDaoSQL();
            List<ReceivedRedInvoice> list = new ArrayList<ReceivedRedInvoice>();
            String company_id = JsonParserUtil.getCompanyId(data);
            ReceivedRedInvoiceReqInfo reqInfo = _gson.fromJson(data, ReceivedRedInvoiceReqInfo.class);
            ReceivedRedInvoice obj = reqInfo.getReceivedRedInvoice();
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);

            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("received_red_invoice_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReceivedRedInvoiceHandler.getSearchReceivedRedInvoice : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
