/*
 * Serves apartment sales prepayment requests: process routes a command name to add, delete, detail
 * or list. Each of these parses the JSON request text, calls the SQL model from the factory, and
 * appends one formatted response to the caller's builder. Every operation returns 0 on success and
 * -1 otherwise, and logs any exception instead of throwing it. A single shared instance is created
 * lazily under a lock.
 */
package com.mitanor.apartment_sales;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.setting_service.view.CompletedContract;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesPrepayHandler {
    private static ApartmentSalesPrepayHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());
    private final static Gson _gson = new Gson();

    private ApartmentSalesPrepayHandler() {
    }

    /**
     * Checks for null once without the lock and again after taking it, so callers racing on first
     * use still create only one instance.
     */
    public static ApartmentSalesPrepayHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentSalesPrepayHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        // Stays -1 for an unknown command, so the default branch reports failure in both builders.
        int err = -1;
        switch (cmd) {
            case "add":
                err = addApartmentSalesPrepay(data, respContent);
                break;
            case "delete":
                err = deleteApartmentSalesPrepay(data, respContent);
                break;
            case "detail":
                err = getApartmentSalesPrepayById(data, respContent);
                break;
            case "list":
                err = getListApartmentSalesPrepay(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        // Appended for every command, known or not, and built from err alone rather than from the
        // payload written to respContent.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Reads the prepay and its payment period list from one request object and inserts them
     * together. The model returns the new id, and only a positive id counts as success.
     */
    public int addApartmentSalesPrepay(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        ApartmentSalesPrepay obj = null;

        try {
            ApartmentSalesPrepayModel dao = ApartmentSalesPrepayModelFactory.getDaoSQL();
            ApartmentSalesPrepayReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesPrepayReqInfo.class);
            obj = reqInfo.getApartmentSalesPrepay();
            List<ApartmentSalesPaymentPeriod> list_period = reqInfo.getApartmentSalesPaymentPeriodList();

            // A fresh CompletedContract goes to the model on each call, and nothing here reads it
            // afterwards.
            CompletedContract completed = new CompletedContract();

            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id,obj, list_period, completed);
            if (uid > 0 ) {
                ret = 0;
            }
        }
        catch (Exception ex) {
            // Unparseable JSON, a null model from the factory or a failure inside the model all
            // end here, leaving ret at -1.
            logger.error("ApartmentSalesPrepayHandler.addApartmentSalesPrepay : " + ex.getMessage(), ex);
        }

        // On success the generated id is copied into the request object so the response echoes the
        // prepay with its stored id; an insert returning 42 sends back the prepay carrying id 42.
        if (obj != null && uid > 0) {
            obj.setApartmentSalesPrepayId(uid);
            content.append(CommonService.FormatResponse(ret, "", "apartment_sales_prepay", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * Identifies the row by prepay id, contract id and room id, each read as a string from the
     * apartment_sales_prepay object, plus the company id. A positive count from the model is
     * treated as success.
     */
    public int deleteApartmentSalesPrepay(String data, StringBuilder content) {
        int ret = -1;

        try {
            ApartmentSalesPrepayModel dao = ApartmentSalesPrepayModelFactory.getDaoSQL();

            CompletedContract completed = new CompletedContract();

            String apartment_sales_prepay_id = JsonParserUtil.parseStringValue(data, "apartment_sales_prepay", "apartment_sales_prepay_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            String apartment_sales_contract_id = JsonParserUtil.parseStringValue(data, "apartment_sales_prepay", "apartment_sales_contract_id");
            String room_id = JsonParserUtil.parseStringValue(data, "apartment_sales_prepay", "room_id");
            int uid = dao.deleteByID( company_id, room_id, apartment_sales_contract_id, apartment_sales_prepay_id, completed);
            if (uid > 0) {
                ret = 0;
            }
        }
        catch (Exception ex) {
            logger.error("ApartmentSalesPrepayHandler.deleteApartmentSalesPrepay : " + ex.getMessage(), ex);
        }

        // Responds with the status only, never with the deleted record.
        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    public int getApartmentSalesPrepayById(String data, StringBuilder content) {

        int ret = -1;
        try {
            ApartmentSalesPrepayModel dao = ApartmentSalesPrepayModelFactory.getDaoSQL();

            String id = JsonParserUtil.parseStringValue(data, "apartment_sales_prepay", "apartment_sales_prepay_id");

            // Empty object that the model fills in place when the row is found.
            ApartmentSalesPrepay obj = new ApartmentSalesPrepay();

            String company_id = JsonParserUtil.getCompanyId(data);

            int uid = dao.selectByID(company_id,id, obj);

            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_sales_prepay", obj));
                // Returns early so exactly one response is appended; the empty response below is
                // reached only on a miss or an exception.
                return ret;
            }
        }
        catch (Exception ex) {
            logger.error("ApartmentSalesPrepayHandler.getApartmentSalesPrepayById: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }
    public int getListApartmentSalesPrepay(String data, StringBuilder content) {
        int ret = -1;

        try {
            ApartmentSalesPrepayModel dao = ApartmentSalesPrepayModelFactory.getDaoSQL();

            List<ApartmentSalesPrepay> list = new ArrayList<ApartmentSalesPrepay>();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            // The request's prepay object serves as the filter passed to the model.
            ApartmentSalesPrepayReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesPrepayReqInfo.class);

            ApartmentSalesPrepay obj = reqInfo.getApartmentSalesPrepay();

            // Page size and index are passed on as strings for the model to interpret, and the
            // fresh PagingInfo handed over with them is serialized into the response afterwards.
            String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
            String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");

            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll( company_id, language_id, obj, page_size, page_index, list, page);

            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();

                // The payload pairs the rows under apartment_sales_prepay_list with the paging
                // data under page.
                json.add("apartment_sales_prepay_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesPrepayHandler.getListApartmentSalesPrepay : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }
}
