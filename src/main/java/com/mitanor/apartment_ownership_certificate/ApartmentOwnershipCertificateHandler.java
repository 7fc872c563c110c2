/*
 * Serves certificate commands. process maps a command string to one method, and that method parses
 * the JSON payload with Gson and JsonParserUtil, calls a DAO and appends a formatted response to
 * the caller's buffer. Every method starts from status -1 and moves to 0 only when the DAO returns
 * a positive value. Any exception becomes a logged error plus a -1 response with an empty body.
 * process then writes the resulting status into a second buffer; the single shared instance holds
 * no per-request state.
 */
package com.mitanor.apartment_ownership_certificate;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.ApartmentSalesContract;
import com.mitanor.apartment_sales.ApartmentSalesContractModel;
import com.mitanor.apartment_sales.ApartmentSalesContractModelFactory;
import com.mitanor.apartment_sales.ApartmentSalesContractReqInfo;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentOwnershipCertificateHandler {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static ApartmentOwnershipCertificateHandler _instance = null;
    /**
     * Guards only the creation step; calls after the instance exists take no lock.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    /**
     * One Gson with default settings serves both parsing and response building, so JSON keys match
     * field names exactly and null fields are left out of toJsonTree output.
     */
    private static final Gson _gson = new Gson();

    private ApartmentOwnershipCertificateHandler() {
    }

    /**
     * Checks, takes the lock, then checks again so that threads racing on first use still build a
     * single handler; the finally block releases the lock even if construction throws.
     */
    public static ApartmentOwnershipCertificateHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentOwnershipCertificateHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * respContent gets the command's own response, appended inside the called method, while
     * verifyContent always gets a second response carrying only the status. A null cmd makes the
     * string switch throw NullPointerException before either buffer is touched.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {

        // Stays -1 in the default branch, so for an unknown command both the Not support response
        // and the verify response report failure.
        long err = -1;
        switch (cmd) {
            case "add":
                err = addApartmentOwnershipCertificate(data, respContent);
                break;
            case "delete":
                err = deleteApartmentOwnershipCertificate(data, respContent);
                break;
            case "update":
                err = updateApartmentOwnershipCertificate(data, respContent);
                break;
            case "detail":
                err = getApartmentOwnershipCertificateById(data, respContent);
                break;
            case "list":
                err = getListApartmentOwnershipCertificate(data, respContent);
                break;
            case "search":
                err = getSearchApartmentOwnershipCertificate(data, respContent);
                break;
            case "report":
                err = getReportApartmentOwnershipCertificate(data, respContent);
                break;
            case "contract_not_ownership_certificate":
                err = getSearchApartmentSalesContractNotOwnershipCertificate(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Returns, one page at a time, the sales contracts that the contract DAO's
     * selectAllCanOwnershipCertificate selects, filtered by the contract object and the user
     * object in the payload.
     */
    public int getSearchApartmentSalesContractNotOwnershipCertificate(String data, StringBuilder content) {

        int ret = -1;
        try {
            ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
            List<ApartmentSalesContract> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            
            // The same payload is deserialized twice into different wrapper types, each picking
            // out its own top-level key from the JSON.
            ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
            UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
            Users users = usersReqInfo.getUsers();
            ApartmentSalesContract obj = reqInfo.getApartmentSalesContract();
            
            // Empty holder the DAO fills alongside list; both are then written out under page and
            // apartment_sales_contract_list in one JSON object.
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAllCanOwnershipCertificate(company_id, language_id, obj, users, page_size, page_index, list, page);
            // Only a positive DAO result counts as success; 0 or a negative value falls through to
            // the empty -1 response, exactly as an exception does.
            if (uid > 0) {
                ret = 0;

                JsonObject json = new JsonObject();
                json.add("apartment_sales_contract_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));

                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentOwnershipCertificateHandler.getSearchApartmentSalesContractNotOwnershipCertificate : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Inserts the certificate from the payload and echoes it back with its new key. For example, a
     * DAO result of 57 sets ret to 0 and apartment_ownership_certificate_id to 57 in the returned
     * object, while a result of 0 leaves ret at -1 and the body empty.
     */
    public long addApartmentOwnershipCertificate(String data, StringBuilder content) {

        // Declared outside the try so the response step can still tell how far the insert got
        // after an exception.
        long uid = 0;
        long ret = -1;
        ApartmentOwnershipCertificate obj = null;
        try {
            ApartmentOwnershipCertificateModel dao = ApartmentOwnershipCertificateModelFactory.getDaoSQL();
            ApartmentOwnershipCertificateReqInfo reqInfo = _gson.fromJson(data, ApartmentOwnershipCertificateReqInfo.class);

            obj = reqInfo.getApartmentOwnershipCertificate();

            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ApartmentOwnershipCertificateHandler.addApartmentOwnershipCertificate : " + ex.getMessage(), ex);
        }
        // Both checks matter: obj stays null if parsing threw before it was read, and uid stays 0
        // if the insert failed or threw.
        if (obj != null && uid > 0) {
            obj.setApartmentOwnershipCertificateId(uid);
            content.append(CommonService.FormatResponse(ret, "", "apartment_ownership_certificate", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Updates the row named by the id inside the payload and echoes the request object as sent.
     * The stored row is not read back, so the response shows only what the client supplied.
     */
    public long updateApartmentOwnershipCertificate(String data, StringBuilder content) {

        long ret = -1;
        long uid = 0;
        ApartmentOwnershipCertificate obj = null;
        try {
            ApartmentOwnershipCertificateModel dao = ApartmentOwnershipCertificateModelFactory.getDaoSQL();
            ApartmentOwnershipCertificateReqInfo reqInfo = _gson.fromJson(data, ApartmentOwnershipCertificateReqInfo.class);
            obj = reqInfo.getApartmentOwnershipCertificate();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.updateByID(company_id, language_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ApartmentOwnershipCertificateHandler.updateApartmentOwnershipCertificate : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "apartment_ownership_certificate", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Deletes by the id read as a string from
     * apartment_ownership_certificate.apartment_ownership_certificate_id. The body is empty on
     * success and on failure alike, so callers tell the outcomes apart only by status.
     */
    public int deleteApartmentOwnershipCertificate(String data, StringBuilder content) {

        int ret = -1;
        try {
            ApartmentOwnershipCertificateModel dao = ApartmentOwnershipCertificateModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "apartment_ownership_certificate", "apartment_ownership_certificate_id");

            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ApartmentOwnershipCertificateHandler.deleteApartmentOwnershipCertificate : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Passes an empty instance for the DAO to fill and returns it under
     * apartment_ownership_certificate when the DAO reports a positive result.
     */
    public int getApartmentOwnershipCertificateById(String data, StringBuilder content) {

        int ret = -1;
        try {
            ApartmentOwnershipCertificateModel dao = ApartmentOwnershipCertificateModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "apartment_ownership_certificate", "apartment_ownership_certificate_id");
            ApartmentOwnershipCertificate obj = new ApartmentOwnershipCertificate();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_ownership_certificate", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentOwnershipCertificateHandler.getApartmentOwnershipCertificateById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Unpaged listing: the payload's certificate object goes to the DAO as the filter, and all
     * rows the DAO puts in list are returned under apartment_ownership_certificate_list.
     */
    public int getListApartmentOwnershipCertificate(String data, StringBuilder content) {

        int ret = -1;
        try {
            ApartmentOwnershipCertificateModel dao = ApartmentOwnershipCertificateModelFactory.getDaoSQL();
            List<ApartmentOwnershipCertificate> list = new ArrayList<>();
            ApartmentOwnershipCertificateReqInfo reqInfo = _gson.fromJson(data, ApartmentOwnershipCertificateReqInfo.class);
            ApartmentOwnershipCertificate obj = reqInfo.getApartmentOwnershipCertificate();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectAll(company_id, language_id, obj, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_ownership_certificate_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentOwnershipCertificateHandler.getListApartmentOwnershipCertificate : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Method search Apartment Ownership Certificate following company_id
     */
    public int getSearchApartmentOwnershipCertificate(String data, StringBuilder content) {

        int ret = -1;
        try {
            ApartmentOwnershipCertificateModel dao = ApartmentOwnershipCertificateModelFactory.getDaoSQL();
            List<ApartmentOwnershipCertificate> list = new ArrayList<>();

            String company_id = JsonParserUtil.getCompanyId(data);
            ApartmentOwnershipCertificateReqInfo reqInfo = _gson.fromJson(data, ApartmentOwnershipCertificateReqInfo.class);
            ApartmentOwnershipCertificate obj = reqInfo.getApartmentOwnershipCertificate();
            String language_id = JsonParserUtil.getLanguageId(data);
            // location_id comes from a separate rooms object in the payload rather than from the
            // certificate, and is passed on as a string.
            String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            // Unlike the unpaged list, the response here is a JSON object holding both the list
            // and the PagingInfo the DAO filled.
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id, location_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("apartment_ownership_certificate_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));

                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentOwnershipCertificateHandler.getSearchApartmentOwnershipCertificate : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Method report Apartment Ownership Certificate following room type, view and location
     */
    public int getReportApartmentOwnershipCertificate(String data, StringBuilder content) {

        int ret = -1;
        try {
            ApartmentOwnershipCertificateModel dao = ApartmentOwnershipCertificateModelFactory.getDaoSQL();
            List<ApartmentOwnershipCertificate> list = new ArrayList<>();

            String company_id = JsonParserUtil.getCompanyId(data);
            ApartmentOwnershipCertificateReqInfo reqInfo = _gson.fromJson(data, ApartmentOwnershipCertificateReqInfo.class);
            ApartmentOwnershipCertificate obj = reqInfo.getApartmentOwnershipCertificate();
            String language_id = JsonParserUtil.getLanguageId(data);
            String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
            String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
            String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
            
            // Rooms serves only as a filter carrier for the DAO, built from the payload's rooms
            // object next to the location and the certificate filter.
            Rooms rooms = new Rooms();
            rooms.setViewId(room_view_id);
            // A missing or empty room_type_id gives -1, every room type. Integer.parseInt throws when
            // it is not numeric, and the catch below turns that into status -1. view_id is passed on as a string unchanged.
            rooms.setRoomTypeId(room_type_id == null || room_type_id.equals("") ? -1 : Integer.parseInt(room_type_id));
            
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            // Same paged response shape as search, with the room type and view filter added.
            int uid = dao.selectAll(company_id, language_id, rooms, location_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("apartment_ownership_certificate_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));

                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentOwnershipCertificateHandler.getReportApartmentOwnershipCertificate : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
