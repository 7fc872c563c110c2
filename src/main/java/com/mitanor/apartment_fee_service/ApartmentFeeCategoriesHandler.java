/*
 * Dispatches apartment fee category requests by command name to one of six handlers. Each handler
 * reads the JSON request text, calls the SQL-backed model it gets from the factory, and appends a
 * formatted response to the caller's buffer. Company and language ids are pulled from the same
 * JSON text, and category objects are read with one shared Gson. Most handlers start from -1 and
 * report 0 only when the model returns a positive value. They log any exception instead of
 * rethrowing it, so a failure still sends a response with the starting code. One lazily created
 * instance serves all callers.
 */
package com.mitanor.apartment_fee_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.room_service.Rooms;
import com.mitanor.room_service.RoomsReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentFeeCategoriesHandler {

    private static ApartmentFeeCategoriesHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * One Gson is shared by all requests; Gson instances are thread-safe, so concurrent handler
     * calls can reuse it.
     */
    private static final Gson _gson = new Gson();

    /**
     * The private constructor makes getInstance the only way to obtain a handler.
     */
    private ApartmentFeeCategoriesHandler() {
    }


    /**
     * Returns the shared handler and creates it on first use. The outer null test skips locking
     * once the instance exists. The inner test, made while holding createLock_, stops two threads
     * that both saw null from each building an instance.
     */
    public static ApartmentFeeCategoriesHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentFeeCategoriesHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }


    /**
     * Routes cmd to the matching handler, which writes the full response into respContent.
     * verifyContent then always gets a short response carrying only the result code; for example,
     * "detail" for a missing record gives -1 in both buffers.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {

        // Stays -1 for an unrecognised cmd, so both the default branch and verifyContent report
        // -1.
        int err = -1;
        switch (cmd) {
            case "add":
                err = addApartmentFeeCategories(data, respContent);
                break;
            case "delete":
                err = deleteApartmentFeeCategories(data, respContent);
                break;
            case "update":
                err = updateApartmentFeeCategories(data, respContent);
                break;
            case "detail":
                err = getApartmentFeeCategoriesById(data, respContent);
                break;
            case "list":
                err = getListApartmentFeeCategories(data, respContent);
                break;
            case "list_assign_room":
                err = getApartmentFeeCategoriesAssignRoom(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }

        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Deserialises the category from data, inserts it for the request's company, and on a positive
     * new id writes that id back into the object before echoing it. For example, insert returning
     * 42 gives code 0 and the object with id 42, while a return of 0 or an exception gives code -1
     * and an empty payload.
     */
    public int addApartmentFeeCategories(final String data, final StringBuilder content) {

        long uid = 0;
        int ret = -1;
        ApartmentFeeCategories obj = null;
        try {

            ApartmentFeeCategoriesModel dao = ApartmentFeeCategoriesModelFactory.getDaoSQL();

            ApartmentFeeCategoriesReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeCategoriesReqInfo.class);
            obj = reqInfo.getApartmentFeeCategories();

            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);

            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesHandler.addApartmentFeeCategories : " + ex.getMessage(), ex);
        }
        // Both conditions must hold so that the id is only written into an object that exists and
        // was actually inserted.
        if (obj != null && uid > 0) {
            obj.setApartmentFeeCategoryId(uid);
            content.append(CommonService.FormatResponse(ret, "", "apartment_fee_categories", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }


    /**
     * Same flow as add, but the language id is also passed to the model. The object is echoed
     * exactly as it was sent, with no id written back, and only a positive model return counts as
     * success.
     */
    public int updateApartmentFeeCategories(final String data, final StringBuilder content) {

        int ret = -1;
        long uid = 0;
        ApartmentFeeCategories obj = null;
        try {

            ApartmentFeeCategoriesModel dao = ApartmentFeeCategoriesModelFactory.getDaoSQL();

            ApartmentFeeCategoriesReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeCategoriesReqInfo.class);
            obj = reqInfo.getApartmentFeeCategories();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.updateByID(company_id, language_id, obj);

            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesHandler.updateApartmentFeeCategories : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "apartment_fee_categories", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }


    /**
     * Reads only apartment_fee_category_id from the apartment_fee_categories object in data and
     * deletes that record for the company.
     */
    public int deleteApartmentFeeCategories(final String data, final StringBuilder content) {

        int ret = -1;

        try {

            ApartmentFeeCategoriesModel dao = ApartmentFeeCategoriesModelFactory.getDaoSQL();

            String id = JsonParserUtil.parseStringValue(data, "apartment_fee_categories", "apartment_fee_category_id");
            // Ids "1", "2" and "3" are refused with -2 before the model is called, so they cannot
            // be deleted through this path.
            if(id.equals("1") || id.equals("2") || id.equals("3")){
                ret = -2;
            }else {
                String company_id = JsonParserUtil.getCompanyId(data);
                int uid = dao.deleteByID(company_id, id);
                if (uid > 0) {
                    ret = 0;
                } else {
                    // A non-positive model result is passed through unchanged, so the caller sees
                    // the model's own code rather than -1.
                    ret = uid;
                }
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesHandler.deleteApartmentFeeCategories : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * selectByID fills the fresh obj in place. On a positive result the filled object is returned
     * under apartment_fee_categories, and the method returns early so the failure response below
     * is not appended as well.
     */
    public int getApartmentFeeCategoriesById(final String data, final StringBuilder content) {

        int ret = -1;

        try {

            ApartmentFeeCategoriesModel dao = ApartmentFeeCategoriesModelFactory.getDaoSQL();

            String id = JsonParserUtil.parseStringValue(data, "apartment_fee_categories", "apartment_fee_category_id");

            ApartmentFeeCategories obj = new ApartmentFeeCategories();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_fee_categories", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesHandler.getApartmentFeeCategoriesById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }


    /**
     * The request's category object goes to selectAll together with an empty list that the model
     * fills. Only a positive result sends the list under apartment_fee_categories_list; any other
     * result sends a bare -1 response.
     */
    public int getListApartmentFeeCategories(final String data, final StringBuilder content) {

        int ret = -1;

        try {

            ApartmentFeeCategoriesModel dao = ApartmentFeeCategoriesModelFactory.getDaoSQL();
            List<ApartmentFeeCategories> list = new ArrayList<>();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            ApartmentFeeCategoriesReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeCategoriesReqInfo.class);
            ApartmentFeeCategories obj = reqInfo.getApartmentFeeCategories();

            int uid = dao.selectAll(company_id, language_id, obj, list);

            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_fee_categories_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesHandler.getListApartmentFeeCategories : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }


    /**
     * Works like the list command, but data is also parsed a second time as a room request so that
     * the model receives the room as well.
     */
    public int getApartmentFeeCategoriesAssignRoom(final String data, final StringBuilder content) {

        int ret = -1;

        try {

            ApartmentFeeCategoriesModel dao = ApartmentFeeCategoriesModelFactory.getDaoSQL();
            List<ApartmentFeeCategories> list = new ArrayList<>();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            ApartmentFeeCategoriesReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeCategoriesReqInfo.class);
            ApartmentFeeCategories obj = reqInfo.getApartmentFeeCategories();

            RoomsReqInfo reqInfo1 = _gson.fromJson(data, RoomsReqInfo.class);
            Rooms rooms = reqInfo1.getRooms();
            // Without a rooms object in the request, a placeholder with room id 0 is used, so the
            // model always receives a non-null Rooms.
            if(rooms == null){
                rooms = new Rooms();
                rooms.setRoomId(0);
            }

            int uid = dao.selectAllAssignRoom(company_id, language_id, obj, rooms, list);

            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_fee_categories_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesHandler.getApartmentFeeCategoriesAssignRoom : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }


}
