/*
 * Runs apartment sales price commands against the SQL-backed model and writes JSON replies.
 * process picks a method by command name. Each method parses the request JSON, reads company_id
 * from it, calls the model from ApartmentSalesPriceModelFactory.getDaoSQL, and appends one
 * formatted response to the caller's builder. A model result above 0 means success and returns 0;
 * any other result or any exception is logged and ends in a bare -1 reply. The handler is a lazily
 * created singleton whose only shared state is the Gson instance.
 */
package com.mitanor.apartment_sales;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesPriceHandler {
    /**
     * Created on the first getInstance call and then reused for every request.
     */
    private static ApartmentSalesPriceHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(this.getClass());

    private static final Gson _gson = new Gson();

    private ApartmentSalesPriceHandler() {
    }

    /**
     * The first null check lets later calls skip the lock. The second check, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static ApartmentSalesPriceHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentSalesPriceHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * respContent receives the chosen method's full reply, while verifyContent receives only its
     * result code. For an unknown cmd, err stays -1 and the reply is "Not support".
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;

        switch (cmd) {
            case "add":
                err = addApartmentSalesPrice(data, respContent);
                break;
            case "delete":
                err = deleteApartmentSalesPrice(data, respContent);
                break;
            case "update":
                err = updateApartmentSalesPrice(data, respContent);
                break;
            case "detail":
                err = getApartmentSalesPriceById(data, respContent);
                break;
            case "price_by_date":
                err = getApartmentSalesPriceByDate(data, respContent);
                break;
            case "list":
                err = getListApartmentSalesPrice(data, respContent);
                break;
            case "report_to_date":
                err = getApartmentSalesPriceReportToDate(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        // Appended for every command, including unknown ones, so verifyContent always holds
        // exactly one code.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Parses the whole request into a request object, inserts its price record under the request's
     * company, and on success echoes the record with its new id filled in.
     */
    public int addApartmentSalesPrice(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        ApartmentSalesPrice obj = null;
        try {
            ApartmentSalesPriceModel dao = ApartmentSalesPriceModelFactory.getDaoSQL();
            ApartmentSalesPriceReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesPriceReqInfo.class);
            obj = reqInfo.getApartmentSalesPrice();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            // insert's return value is the new record's id, so any positive value means the row
            // was stored.
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesPriceHandler.addApartmentSalesPrice : " + ex.getMessage(), ex);
        }

        // Both checks are needed: obj is still null if parsing failed, and uid stays 0 if the
        // insert failed or threw.
        if(obj!=null && uid>0){
            obj.setApartmentSalesPriceId(uid);
            content.append(CommonService.FormatResponse(ret, "", "apartment_sales_price", obj));
        }else{
             content.append(CommonService.FormatResponse(ret, "", ""));
        }
        	
        return ret;
    }

    /**
     * Follows the same steps as add but calls updateByID. On success, the reply echoes the object
     * as it was sent, not a copy read back from storage.
     */
    public int updateApartmentSalesPrice(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        ApartmentSalesPrice obj = null;
        try {
            ApartmentSalesPriceModel dao = ApartmentSalesPriceModelFactory.getDaoSQL();
            ApartmentSalesPriceReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesPriceReqInfo.class);
            obj = reqInfo.getApartmentSalesPrice();
            String company_id = JsonParserUtil.getCompanyId(data);
            // updateByID returns an int, which is widened into the long uid; any value of 0 or
            // less is reported as failure.
            uid = dao.updateByID(company_id, obj);

            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesPriceHandler.updateApartmentSalesPrice : " + ex.getMessage(), ex);
        }

        if(obj != null && uid > 0){
             content.append(CommonService.FormatResponse(ret, "", "apartment_sales_price", obj));
        }else{
             content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * Reads the id as text from apartment_sales_price.apartment_sales_price_id. The reply carries
     * only the result code, and a delete that affects nothing returns -1.
     */
    public int deleteApartmentSalesPrice(String data, StringBuilder content) {
        int ret = -1;
        try {
            ApartmentSalesPriceModel dao = ApartmentSalesPriceModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "apartment_sales_price", "apartment_sales_price_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesPriceHandler.deleteApartmentSalesPrice : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The model fills the empty object passed in. A positive result means a row was found.
     */
    public int getApartmentSalesPriceById(String data, StringBuilder content) {
        int ret = -1;
        try {
            ApartmentSalesPriceModel dao = ApartmentSalesPriceModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "apartment_sales_price", "apartment_sales_price_id");
            ApartmentSalesPrice obj = new ApartmentSalesPrice();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByID(company_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_sales_price", obj));
                // Returning here keeps the failure reply below from being appended as a second
                // response after the success reply.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesPriceHandler.getApartmentSalesPriceById: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Looks up a room's price for a date, using room_id and effective_date from the
     * apartment_sales_price object and the four-argument selectByID overload.
     */
    public int getApartmentSalesPriceByDate(String data, StringBuilder content) {
        int ret = -1;

        try {

            ApartmentSalesPriceModel dao = ApartmentSalesPriceModelFactory.getDaoSQL();
            String room_id = JsonParserUtil.parseStringValue(data, "apartment_sales_price", "room_id");
            String effective_date = JsonParserUtil.parseStringValue(data, "apartment_sales_price", "effective_date");
            ApartmentSalesPrice obj = new ApartmentSalesPrice();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByID(company_id, room_id, effective_date, obj);

            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_sales_price", obj));
                // Early return for the same reason as in the by-id lookup: only one reply may be
                // appended.
                return ret;
            }
            
            
        } catch (Exception ex) {
            logger.error("ApartmentSalesPriceHandler.getApartmentSalesPriceByDate: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Filters by company, language and room_id. The model appends matches to the list, and a
     * result of 0 or less is reported as failure with no list in the reply.
     */
    public int getListApartmentSalesPrice(String data, StringBuilder content) {
        int ret = -1;
        try {
            ApartmentSalesPriceModel dao = ApartmentSalesPriceModelFactory.getDaoSQL();
            List<ApartmentSalesPrice> list = new ArrayList<ApartmentSalesPrice>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String room_id = JsonParserUtil.parseStringValue(data, "apartment_sales_price", "room_id");
            int uid = dao.selectAll(company_id, language_id, room_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_sales_price_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesPriceHandler.getListApartmentSalesPrice : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Builds a paged report. Room filters and paging values come from the request, and the price
     * filter comes from parsing the same request into a request object. The model writes the rows
     * as JSON text into list and fills page.
     */
    public int getApartmentSalesPriceReportToDate(String data, StringBuilder content) {
        int ret = -1;
        try {
            ApartmentSalesPriceModel dao = ApartmentSalesPriceModelFactory.getDaoSQL();
            StringBuilder list = new StringBuilder();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // location_id goes to the model as its own argument rather than being set on the Rooms
            // filter.
            String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
            String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
            String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            Rooms rooms = new Rooms();
            rooms.setViewId(room_view_id);
            // A missing or empty room_type_id becomes -1, while "3" becomes 3. Non-numeric text
            // throws NumberFormatException, which the catch below turns into a -1 reply.
            rooms.setRoomTypeId(room_type_id == null || room_type_id.equals("") ? -1 : Integer.parseInt(room_type_id));
            ApartmentSalesPriceReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesPriceReqInfo.class);
            ApartmentSalesPrice obj = reqInfo.getApartmentSalesPrice();
            PagingInfo page = new PagingInfo();

            int uid = dao.selectAll(company_id, language_id, rooms, location_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                // The model's text is parsed back into a JsonElement so it nests in the reply as
                // JSON rather than as one quoted string.
                JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
                JsonObject json = new JsonObject();
                json.add("apartment_sales_payment_period_list", _gson.toJsonTree(element));
                // The PagingInfo that selectAll filled is serialized beside the rows under "page".
                json.add("page", _gson.toJsonTree(page));

                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesPriceHandler.getApartmentSalesPriceReportToDate : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
