/*
 * Routes reservation commands to handler methods. Each method parses a JSON request string, calls
 * the SQL-backed reservation, rooms or bookings model, and appends one formatted response to the
 * caller's StringBuilder. process picks the method by command name, then also appends the bare
 * status code to a second builder. Every method uses the same status scheme: 0 for success, -1 for
 * failure or any exception, -2 for a date conflict (with the conflicting rows attached), and a few
 * pass-through model codes. The handlers keep no per-request state; the shared pieces are the
 * lazily created singleton and one static Gson instance.
 */
package com.mitanor.reservation_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.booking_service.BookingCommon;
import com.mitanor.booking_service.BookingGroups;
import com.mitanor.booking_service.BookingsModel;
import com.mitanor.booking_service.BookingsModelFactory;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.pms_customer_service.PMSCustomers;
import com.mitanor.pms_customer_service.PMSCustomersReqInfo;
import com.mitanor.room_service.Rooms;
import com.mitanor.room_service.RoomsModel;
import com.mitanor.room_service.RoomsModelFactory;
import com.mitanor.setting_service.suggest_room_check_in.SuggestRoomCheckIn;
import com.mitanor.user_service.Users;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ReservationHandler {

    /**
     * The single instance handed out by getInstance. It is assigned only inside the locked block,
     * so it is created at most once per class loader.
     */
    private static ReservationHandler _instance = null;

    /**
     * Serialises first-time creation, so two threads that both see a null instance cannot each
     * construct one.
     */
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private ReservationHandler() {
    }

    /**
     * Double-checked creation. The outer null test skips locking once the instance exists. The
     * inner test, made while holding createLock_, stops a thread that was waiting on the lock from
     * building a second instance after another thread has already built one.
     */
    public static ReservationHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ReservationHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * One Gson shared by every request. It maps the whole request text onto the request-info
     * classes and turns result objects into JSON trees for the response.
     */
    private static final Gson _gson = new Gson();

    /**
     * Entry point: each case calls one handler, which writes the full response into respContent
     * and returns a status. err captures that status, and int results widen to long.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        // Starts at -1 so an unrecognised command reports failure in both respContent and
        // verifyContent.
        long err = -1;
        // cmd must not be null, because a switch on a null String throws NullPointerException
        // before any case is tested.
        switch (cmd) {
            case "add":
                err = addReservation(data, respContent);
                break;
            case "add_reservation_group":
                err = addReservationGroups(data, respContent);
                break;
            case "delete":
                err = deleteReservation(data, respContent);
                break;
            case "update":
                err = updateReservation(data, respContent);
                break;
            case "swap":
                // "swap" updates each reservation in the request list in turn; see
                // swapReservationList for what happens on a partial failure.
                err = swapReservationList(data, respContent);
                break;
            case "check_in":
                err = checkInReservation(data, respContent);
                break;
            case "check_in_group":
                err = checkInReservationGroups(data, respContent);
                break;
            case "cancel":
                err = cancelReservation(data, respContent);
                break;
            case "detail":
                err = getReservationAllDetailById(data, respContent);
                break;
            case "detail_by_booking_id":
                err = getReservationAllDetailByBookingId(data, respContent);
                break;
            case "detail_group":
                err = getReservationGroupByCode(data, respContent);
                break;
            case "search_group":
                err = getListReservationGroup(data, respContent);
                break;
            // "reservation" returns only the reservation row, while "detail" returns the row
            // together with its customers and detail lists.
            case "reservation":
                err = getReservationById(data, respContent);
                break;
            case "reservation_details":
                err = getReservationDetailById(data, respContent);
                break;
            case "list":
                err = getListReservation(data, respContent);
                break;
            case "list_by_group_reservation_id":
                err = getListByGroupReservationId(data, respContent);
                break;
            case "list_customers":
                err = getCustomersById(data, respContent);
                break;
            case "add_customers":
                err = addCustomerReservation(data, respContent);
                break;
            case "delete_customers":
                err = deleteCustomerReservation(data, respContent);
                break;
            case "default_customers":
                err = updateCustomerRepresent(data, respContent);
                break;
            case "stay_view":
                err = getListReservationStayViewByMonth(data, respContent);
                break;
            case "stay_view_v02":
                err = getListReservationStayViewByDate(data, respContent);
                break;
            case "suggest_room_check_in":
                err = getListRoomSuggestCheckIn(data, respContent);
                break;
            case "suggest_room_check_in_group":
                err = getListRoomSuggestCheckInGroups(data, respContent);
                break;
                
            // "list_by_group_id" takes a plain group id string, whereas
            // "list_by_group_reservation_id" takes a parsed Reservation object as its filter.
            case "list_by_group_id":
                err = getListReservationByGroupReservationId(data, respContent);
                break;
            case "waiting_check_in":
                err = getSearchReservationWaitingCheckIn(data, respContent);
                break;
            case "waiting_confirm":
                err = getSearchReservationWaitingConfirm(data, respContent);
                break;
            // Unknown commands get status -1 with the message "Not support", and no handler runs.
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }

        // Runs after every branch, including the unknown one. verifyContent therefore carries only
        // the status code, with an empty message and empty data, while respContent already holds
        // the full response.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    //<editor-fold desc="- CUSTOMER INFORMATION -">     
    public int addCustomerReservation(String data, StringBuilder content) {
        // Adds a customer to a reservation. The company and language ids and the reservation_id
        // come from the raw JSON; the customer comes from the Gson-mapped request. A positive
        // model result counts as success, and the customer object from the request is echoed back
        // under "pms_customers".
        int ret = -1;
        try {
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            // The same request text is read twice: JsonParserUtil pulls single fields, and Gson
            // maps the whole document onto ReservationReqInfo.
            String company_id = JsonParserUtil.getCompanyId(data);
            ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);

            String language_id = JsonParserUtil.getLanguageId(data);
            // reservation_id is read as a string from the nested "reservation" object rather than
            // from the mapped Reservation.
            String reservation_id = JsonParserUtil.parseStringValue(data, "reservation", "reservation_id");
            PMSCustomers customers = reqInfo.getPMSCustomers();

            // Only uid > 0 counts as success. Zero or a negative value falls through to the -1
            // response at the end of the method.
            int uid = dao.addCustomerReservation(company_id, language_id, reservation_id, customers);
            if (uid > 0) {
                ret = 0;
                // Returning here keeps the fallback failure response below from being appended as
                // well.
                content.append(CommonService.FormatResponse(ret, "", "pms_customers", customers));
                return ret;
            }
        } catch (Exception ex) {
            // Any exception, including malformed request JSON, is logged and reported as status -1
            // by the append that follows.
            logger.error("ReservationHandler.addCustomerReservation : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int deleteCustomerReservation(String data, StringBuilder content) {
        // Removes a customer from a reservation. It follows the same parse, call and echo flow as
        // addCustomerReservation, and a positive result returns the request's customer under
        // "pms_customers".
        int ret = -1;
        try {
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            String company_id = JsonParserUtil.getCompanyId(data);
            ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);

            String language_id = JsonParserUtil.getLanguageId(data);
            String reservation_id = JsonParserUtil.parseStringValue(data, "reservation", "reservation_id");
            PMSCustomers customers = reqInfo.getPMSCustomers();

            // Success depends only on a positive result; zero or negative gives -1, with no
            // separate code for a customer that was not found.
            int uid = dao.deleteCustomerReservation(company_id, language_id, reservation_id, customers);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "pms_customers", customers));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.deleteCustomerReservation : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int updateCustomerRepresent(String data, StringBuilder content) {
        // Marks the request's customer as the representative of the reservation. Unlike the add
        // and delete methods, no language id is read or passed to the model.
        int ret = -1;
        try {
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            String company_id = JsonParserUtil.getCompanyId(data);
            ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);

            String reservation_id = JsonParserUtil.parseStringValue(data, "reservation", "reservation_id");
            PMSCustomers customers = reqInfo.getPMSCustomers();

            // The call receives only the company id, the reservation id and the customer object.
            int uid = dao.updateCustomerRepresent(company_id, reservation_id, customers);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "pms_customers", customers));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.updateCustomerRepresent : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    //</editor-fold>

    public long cancelReservation(String data, StringBuilder content) {
        // Cancels a reservation with an optional fee, fee type and reason, all read as strings
        // from the "reservation" object. Users comes from the mapped request. Unlike most handlers
        // here, non-positive model results are passed through rather than collapsed to -1.
        long ret = -1;
        try {
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String reservation_id = JsonParserUtil.parseStringValue(data, "reservation", "reservation_id");
            String reason = JsonParserUtil.parseStringValue(data, "reservation", "reason");
            String cancel_fee = JsonParserUtil.parseStringValue(data, "reservation", "cancel_fee");
            String cancel_fee_type = JsonParserUtil.parseStringValue(data, "reservation", "cancel_fee_type");

            ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);
            Users users = reqInfo.getUsers();

            // A missing or empty fee becomes "0" so Double.parseDouble does not throw; for
            // example, "" becomes 0.0. A non-numeric fee such as "abc" still throws
            // NumberFormatException, which the catch turns into -1.
            if (cancel_fee == null || (cancel_fee != null && cancel_fee.equals(""))) {
                cancel_fee = "0";
            }
            long uid = dao.cancelByID(company_id, language_id, reservation_id, users, Double.parseDouble(cancel_fee), cancel_fee_type, reason);
            // A positive result becomes 0. Any other value is returned unchanged: -5 stays -5, and
            // a result of exactly 0 is also returned as 0.
            if (uid > 0) {
                ret = 0;
            } else {
                ret = uid;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.cancelReservation : " + ex.getMessage(), ex);
        }
        // Cancel always answers with the status alone; no reservation data is echoed back.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getCustomersById(String data, StringBuilder content) {
        // Lists the customers attached to a reservation. The model fills the empty list passed in,
        // and on a positive result the list is returned under "pms_customers_list".
        int ret = -1;
        try {
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            String company_id = JsonParserUtil.getCompanyId(data);
            String reservation_id = JsonParserUtil.parseStringValue(data, "reservation", "reservation_id");
            List<PMSCustomers> customers_list = new ArrayList<>();

            int uid = dao.selectCustomersListByID(company_id, reservation_id, customers_list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "pms_customers_list", customers_list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.getCustomersById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int addReservation(String data, StringBuilder content) {
        // Creates one reservation in two stages. It first asks the model whether the reservation's
        // room type is free on every date of the detail rows, and only then inserts the customer,
        // group, deposits, reservation, details and services together.
        long uid = 0;
        int ret = -1;
        try {

            String company_id = JsonParserUtil.getCompanyId(data);
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);
            Reservation reservation = reqInfo.getReservation();
            List<ReservationDeposit> deposit_list = reqInfo.getReservationDepositList();
            List<ReservationDetails> details_list = reqInfo.getReservationDetailsList();
            // Both the reservation and its detail list are required; if either is missing, nothing
            // is checked or inserted and the result is -1.
            if (reservation != null && details_list != null) {

                //check dates exist
                StringBuilder jsonContent = new StringBuilder();
                // The dates come from the detail rows via ReservationCommon. The room type list
                // here is just the one room type id of this reservation.
                String effective_date_list = ReservationCommon.getInstance().getListEffectiveDate(details_list);
                String room_type_id_list = String.valueOf(reservation.getRoomTypeId());
                // jsonContent is an out-parameter that receives a JSON array of conflicting rows.
                // The text "[]" means no conflict was found.
                uid = dao.checkValidAddNewReservation(company_id, room_type_id_list, effective_date_list, jsonContent);
                // Rejects with -2 when the check itself fails or reports any conflict. The
                // conflict text is parsed into a JsonElement so it is returned as nested JSON
                // under "reservation_details_list", not as a quoted string.
                if (uid <= 0 || !jsonContent.toString().equals("[]")) {
                    ret = -2;
                    JsonElement element;
                    element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
                    content.append(CommonService.FormatResponse(ret, "", "reservation_details_list", element));
                    return ret;
                }
                // Resets uid so a positive value left over from the availability check cannot be
                // read as a successful insert.
                uid = -1;
                PMSCustomers customers = reqInfo.getPMSCustomers();
                ReservationGroups reservation_groups = reqInfo.getReservationGroups();
                List<ReservationServices> services_list = reqInfo.getReservationServicesList();
                // The same reservation_groups object passed to insert is the one serialised in the
                // success response below.
                uid = dao.insert(company_id, customers, reservation_groups, deposit_list, reservation, details_list, services_list);
                if (uid > 0) {
                    ret = 0;
                    content.append(CommonService.FormatResponse(ret, "", "reservation_groups", reservation_groups));
                    return ret;
                }
                // Insert results -3 and -4 are forwarded with their own messages. Every other
                // non-positive result ends as -1.
                if (uid == -3) {
                    ret = -3;
                    content.append(CommonService.FormatResponse(ret, "", "can not create group reservation code"));
                    return ret;
                }
                if (uid == -4) {
                    ret = -4;
                    content.append(CommonService.FormatResponse(ret, "", "find not found reservation by group reservation code"));
                    return ret;
                }
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.addReservation : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int addReservationGroups(String data, StringBuilder content) {
        // Creates several reservations as one group. It uses the same check-then-insert flow as
        // addReservation, but checks the room types of all listed reservations together.
        long uid = 0;
        int ret = -1;
        try {
            String company_id = JsonParserUtil.getCompanyId(data);
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);
            List<Reservation> reservation_list = reqInfo.getReservationList();
            List<ReservationDeposit> deposit_list = reqInfo.getReservationDepositList();
            List<ReservationDetails> details_list = reqInfo.getReservationDetailsList();
            ReservationGroups reservation_groups = reqInfo.getReservationGroups();
            List<ReservationServices> services_list = reqInfo.getReservationServicesList();
            // A null or empty reservation list skips all work and returns -1.
            if (reservation_list != null && reservation_list.size() > 0) {
                // When the request has no detail rows, BookingCommon builds them from the first
                // reservation only. That single list then drives the date check and the insert for
                // the whole group.
                if (details_list == null || (details_list != null && details_list.size() == 0)) {
                    details_list = new ArrayList<>();
                    BookingCommon.getInstance().getReservationDetailList(reservation_list.get(0), details_list);
                }
                //check dates exist
                StringBuilder jsonContent = new StringBuilder();
                String effective_date_list = ReservationCommon.getInstance().getListEffectiveDate(details_list);
                // The room type ids of every reservation in the list are combined by
                // ReservationCommon into one argument for the availability check.
                String room_type_id_list = ReservationCommon.getInstance().getListRoomTypeId(reservation_list);
                uid = dao.checkValidAddNewReservation(company_id, room_type_id_list, effective_date_list, jsonContent);
                // Same conflict rule as the single add: any failed check or any non-"[]" conflict
                // list returns -2 with the conflicting rows.
                if (uid <= 0 || !jsonContent.toString().equals("[]")) {
                    ret = -2;
                    JsonElement element;
                    element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
                    content.append(CommonService.FormatResponse(ret, "", "reservation_details_list", element));
                    return ret;
                }
                uid = -1;
                PMSCustomers customers = reqInfo.getPMSCustomers();
                // This overload takes the whole reservation list. Unlike addReservation, results
                // -3 and -4 are not told apart here; every non-positive result becomes -1.
                uid = dao.insert(company_id, customers, reservation_groups, deposit_list, reservation_list, details_list, services_list);
                if (uid > 0) {
                    ret = 0;
                    content.append(CommonService.FormatResponse(ret, "", "reservation_groups", reservation_groups));
                    return ret;
                }
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.addReservationGroups : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int swapReservationList(String data, StringBuilder content) {
        // Saves a new state for several reservations. Each reservation is updated with the detail
        // list it carries itself, and the full request list is echoed back under
        // "reservation_list" on success.
        int ret = -1;
        long uid = 0;
        try {
            String company_id = JsonParserUtil.getCompanyId(data);
            ReservationModel dao = ReservationModelFactory.getDaoSQL();
            ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);
            List<Reservation> reservation_list = reqInfo.getReservationList();
            if (reservation_list != null && reservation_list.size() > 0) {
                // Updates are issued one reservation at a time in list order. The calls for
                // earlier reservations have already been made when a later one fails.
                for (int i = 0; i < reservation_list.size(); i++) {
                    Reservation reservation = reservation_list.get(i);
                    uid = dao.updateByID(company_id, reservation, reservation.getReservationDetailsList());
                    // Stops at the first non-positive result, leaving uid at that value so the
                    // success test below fails.
                    if (uid <= 0) {
                        break;
                    }
                }
                // uid holds the result of the last update attempted. With a list of three where
                // the second fails, the third is never tried and the result is -1.
                if (uid > 0) {
                    ret = 0;
                    content.append(CommonService.FormatResponse(ret, "", "reservation_list", reservation_list));
                    return ret;
                }
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.swapReservationList : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int updateReservation(String data, StringBuilder content) {
        // Updates one reservation. It re-checks room availability for the new dates first, then
        // saves the customer, reservation, details and services in one model call, and on success
        // echoes the request's reservation under "reservation".
        int ret = -1;
        long uid = 0;
        try {
            String company_id = JsonParserUtil.getCompanyId(data);
            ReservationModel dao = ReservationModelFactory.getDaoSQL();
            ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);
            Reservation reservation = reqInfo.getReservation();
            List<ReservationDetails> reservation_details_list = reqInfo.getReservationDetailsList();
            // Both the reservation and the detail list must be present; otherwise the result is -1
            // without any check.
            if (reservation != null && reservation_details_list != null) {
                //check dates exist
                StringBuilder jsonContent = new StringBuilder();
                String effective_date_list = ReservationCommon.getInstance().getListEffectiveDate(reservation_details_list);
                // Unlike the add check, this passes the reservation's own id along with its single
                // room type id and the new dates.
                uid = dao.checkValidUpdateReservation(company_id, reservation.getRoomTypeId(), reservation.getReservationId(), effective_date_list, jsonContent);
                // Any failed check or reported conflict returns -2, with the conflicting rows
                // under "reservation_details_list".
                if (uid <= 0 || !jsonContent.toString().equals("[]")) {
                    ret = -2;
                    JsonElement element;
                    element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
                    content.append(CommonService.FormatResponse(ret, "", "reservation_details_list", element));
                    return ret;
                }
                PMSCustomers customer = reqInfo.getPMSCustomers();
                // Reset so that skipping the update below yields -1, not the positive value from
                // the availability check.
                uid = -1;
                List<ReservationServices> reservation_services_list = reqInfo.getReservationServicesList();
                // The update runs only with a customer and at least one detail row. An empty
                // detail list still passes through the date check above before being rejected
                // here.
                if (customer != null && reservation_details_list.size()>0) {
                    uid = dao.updateByID(company_id, customer, reservation, reservation_details_list, reservation_services_list);
                }
                if (uid > 0) {
                    ret = 0;
                    content.append(CommonService.FormatResponse(ret, "", "reservation", reservation));
                    return ret;
                }
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.updateReservation : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int deleteReservation(String data, StringBuilder content) {
        // Deletes a reservation by the reservation_id in the "reservation" object and returns the
        // status only.
        int ret = -1;
        try {
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            String id = JsonParserUtil.parseStringValue(data, "reservation", "reservation_id");
            String company_id = JsonParserUtil.getCompanyId(data);

            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.deleteReservation : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getReservationById(String data, StringBuilder content) {
        // Loads one reservation by id into a fresh object that the model fills, then returns it
        // under "reservation" on a positive result.
        int ret = -1;
        try {
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            String id = JsonParserUtil.parseStringValue(data, "reservation", "reservation_id");
            Reservation obj = new Reservation();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "reservation", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.getReservationById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getReservationDetailById(String data, StringBuilder content) {
        // Returns only the detail rows of a reservation, loaded into an empty list by the model,
        // under "reservation_details_list".
        int ret = -1;
        try {
            ReservationModel dao = ReservationModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "reservation", "reservation_id");
            new Reservation();
            List<ReservationDetails> list_detail = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);

            int uid = dao.selectReservationDetailByID(company_id, id, list_detail);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "reservation_details_list", list_detail));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.getReservationDetailById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getReservationAllDetailByBookingId(String data, StringBuilder content) {
        // Looks up a reservation by booking_id instead of reservation_id. The model fills three
        // out-parameters, which are combined into one JSON object under the keys "reservation",
        // "pms_customers_list" and "reservation_details_list".
        int ret = -1;
        try {
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            String id = JsonParserUtil.parseStringValue(data, "reservation", "booking_id");
            Reservation obj = new Reservation();
            List<PMSCustomers> customers_list = new ArrayList<>();
            List<ReservationDetails> list_detail = new ArrayList<>();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            int uid = dao.selectByBookingID(company_id, language_id, id, obj, customers_list, list_detail);
            if (uid > 0) {
                ret = 0;
                // Building a JsonObject lets one response carry three separate lists, where the
                // four-argument FormatResponse carries only one named value.
                JsonObject json = new JsonObject();
                json.add("reservation", _gson.toJsonTree(obj));
                json.add("pms_customers_list", _gson.toJsonTree(customers_list));
                json.add("reservation_details_list", _gson.toJsonTree(list_detail));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.getReservationAllDetailByBookingId: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getReservationAllDetailById(String data, StringBuilder content) {
        // Same three-part response as getReservationAllDetailByBookingId, but the lookup uses
        // reservation_id.
        int ret = -1;
        try {
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            String id = JsonParserUtil.parseStringValue(data, "reservation", "reservation_id");
            Reservation obj = new Reservation();
            List<PMSCustomers> customers_list = new ArrayList<>();
            List<ReservationDetails> list_detail = new ArrayList<>();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            int uid = dao.selectByID(company_id, language_id, id, obj, customers_list, list_detail);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("reservation", _gson.toJsonTree(obj));
                json.add("pms_customers_list", _gson.toJsonTree(customers_list));
                json.add("reservation_details_list", _gson.toJsonTree(list_detail));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.getReservationAllDetailById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListReservation(String data, StringBuilder content) {
        // Lists reservations a page at a time. The page size and index are passed as raw strings
        // from the "page" object, the mapped Reservation serves as the filter argument, and the
        // model fills both the list and the PagingInfo returned under "page".
        int ret = -1;
        try {
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            List<Reservation> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
            String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
            PagingInfo page = new PagingInfo();

            ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);
            Reservation reservation = reqInfo.getReservation();

            int uid = dao.selectAll(company_id, language_id, reservation, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("reservation_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.getListReservation : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListByGroupReservationId(String data, StringBuilder content) {
        // Lists the reservations of a group, passing the whole mapped Reservation from the request
        // to the model rather than a single id.
        int ret = -1;
        try {
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            List<Reservation> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);
            Reservation reservation = reqInfo.getReservation();

            int uid = dao.selectAllByGroupReservationId(company_id, language_id, reservation, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "reservation_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.getListByGroupReservationId : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListReservationStayViewByMonth(String data, StringBuilder content) {
        // Builds the monthly stay view. The model writes three JSON texts into the builders: room
        // types, reservations and reservation details. Each is parsed and returned under its own
        // key.
        int ret = -1;
        try {
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            String month = JsonParserUtil.parseStringValue(data, "reservation", "month");
            String year = JsonParserUtil.parseStringValue(data, "reservation", "year");

            StringBuilder str1 = new StringBuilder();
            StringBuilder str2 = new StringBuilder();
            StringBuilder str3 = new StringBuilder();

            // Month and year are passed to the model exactly as received, as strings.
            int uid = dao.selectReservationStayViewByMonth(company_id, language_id, month, year, str1, str2, str3);
            if (uid > 0) {
                ret = 0;

                JsonElement element1;
                JsonElement element2;
                JsonElement element3;

                // Parsing each builder's text into a JsonElement makes it nest as JSON in the
                // response instead of appearing as an escaped string.
                element1 = JsonParserUtil.getGson().fromJson(str1.toString(), JsonElement.class);
                element2 = JsonParserUtil.getGson().fromJson(str2.toString(), JsonElement.class);
                element3 = JsonParserUtil.getGson().fromJson(str3.toString(), JsonElement.class);

                JsonObject json = new JsonObject();
                json.add("room_types", _gson.toJsonTree(element1));
                json.add("reservation", _gson.toJsonTree(element2));
                json.add("reservation_details", _gson.toJsonTree(element3));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.getListReservationStayViewByMonth : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListReservationStayViewByDate(String data, StringBuilder content) {
        // Same three-part stay view as the monthly version, but bounded by from_date and to_date
        // strings taken from the "reservation" object.
        int ret = -1;
        try {
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            String from_date = JsonParserUtil.parseStringValue(data, "reservation", "from_date");
            String to_date = JsonParserUtil.parseStringValue(data, "reservation", "to_date");

            StringBuilder str1 = new StringBuilder();
            StringBuilder str2 = new StringBuilder();
            StringBuilder str3 = new StringBuilder();

            int uid = dao.selectReservationStayViewByDate(company_id, language_id, from_date, to_date, str1, str2, str3);
            if (uid > 0) {
                ret = 0;

                JsonElement element1;
                JsonElement element2;
                JsonElement element3;

                element1 = JsonParserUtil.getGson().fromJson(str1.toString(), JsonElement.class);
                element2 = JsonParserUtil.getGson().fromJson(str2.toString(), JsonElement.class);
                element3 = JsonParserUtil.getGson().fromJson(str3.toString(), JsonElement.class);

                JsonObject json = new JsonObject();
                json.add("room_types", _gson.toJsonTree(element1));
                json.add("reservation", _gson.toJsonTree(element2));
                json.add("reservation_details", _gson.toJsonTree(element3));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.getListReservationStayViewByDate : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getSearchReservationWaitingCheckIn(String data, StringBuilder content) {
        // Searches reservations that are waiting for check-in. The filters come from the group,
        // reservation and customer parts of the request, and the model returns a JSON text of rows
        // plus paging info.
        int ret = -1;
        try {
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);
            // The same request text is mapped a second time onto PMSCustomersReqInfo to obtain the
            // customer filter.
            PMSCustomersReqInfo reqCusInfo = _gson.fromJson(data, PMSCustomersReqInfo.class);

            ReservationGroups group = reqInfo.getReservationGroups();
            Reservation reservation = reqInfo.getReservation();
            PMSCustomers customers = reqCusInfo.getPMSCustomers();
            StringBuilder reservation_list = new StringBuilder();

            String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
            String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
            PagingInfo page = new PagingInfo();
            int uid = dao.selectSearchReservationWaitingCheckIn(company_id, language_id, group, reservation, customers, page_size, page_index, reservation_list, page);
            if (uid > 0) {
                ret = 0;

                JsonElement element;
                // The model's result arrives as JSON text, so it is parsed into an element and
                // nested under "waiting_check_in" next to "page".
                element = JsonParserUtil.getGson().fromJson(reservation_list.toString(), JsonElement.class);

                JsonObject json = new JsonObject();
                json.add("waiting_check_in", _gson.toJsonTree(element));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.getSearchReservationWaitingCheckIn : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getSearchReservationWaitingConfirm(String data, StringBuilder content) {
        // Searches reservations waiting for confirmation. It follows the same flow as the waiting
        // check-in search, plus a confirmation filter taken from a third mapping of the same
        // request text.
        int ret = -1;
        try {
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);
            PMSCustomersReqInfo reqCusInfo = _gson.fromJson(data, PMSCustomersReqInfo.class);
            ReservationConfirmReqInfo reqInfoConfirm = _gson.fromJson(data, ReservationConfirmReqInfo.class);

            ReservationGroups group = reqInfo.getReservationGroups();
            Reservation reservation = reqInfo.getReservation();
            ReservationConfirm reservationConfirm = reqInfoConfirm.getReservationConfirm();
            PMSCustomers customers = reqCusInfo.getPMSCustomers();
            StringBuilder reservation_list = new StringBuilder();

            String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
            String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
            PagingInfo page = new PagingInfo();
            // Argument order matters: group, reservation, confirmation filter, customer, then
            // paging strings and the two out-parameters.
            int uid = dao.selectSearchReservationWaitingConfirm(company_id, language_id, group, reservation, reservationConfirm, customers, page_size, page_index, reservation_list, page);
            if (uid > 0) {
                ret = 0;

                JsonElement element;
                element = JsonParserUtil.getGson().fromJson(reservation_list.toString(), JsonElement.class);

                JsonObject json = new JsonObject();
                json.add("waiting_confirm", _gson.toJsonTree(element));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.getSearchReservationWaitingConfirm : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListReservationGroup(String data, StringBuilder content) {
        // Searches reservation groups a page at a time, using the mapped ReservationGroups as the
        // filter. The groups go under "reservation_groups_list" and the PagingInfo under "page".
        int ret = -1;
        try {
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);
            ReservationGroups group = reqInfo.getReservationGroups();

            List<ReservationGroups> reservation_list = new ArrayList<>();

            String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
            String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
            PagingInfo page = new PagingInfo();
            int uid = dao.selectSearchAllReservationGroups(company_id, language_id, group, page_size, page_index, reservation_list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("reservation_groups_list", _gson.toJsonTree(reservation_list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.getListReservationGroup : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getReservationGroupByCode(String data, StringBuilder content) {
        // Loads a reservation group by its group_reservation_code from the "reservation_groups"
        // object.
        int ret = -1;
        try {

            ReservationModel dao = ReservationModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            String group_reservation_code = JsonParserUtil.parseStringValue(data, "reservation_groups", "group_reservation_code");
            ReservationGroups reservation = new ReservationGroups();

            // The second argument is passed as an empty string here, where other handlers pass a
            // language id.
            int uid = dao.selectReservationGroupsByCode(company_id, "", group_reservation_code, reservation);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "reservation_groups", reservation));
                return ret;
            } else if (uid == -2) {
                ret = uid;
                content.append(CommonService.FormatResponse(ret, "", ""));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.getReservationGroupByCode : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public int getListReservationByGroupReservationId(String data, StringBuilder content) {
        // Lists reservations by a group_reservation_id string, read with getProperties instead of
        // parseStringValue, and returns them under "bookings_list".
        int ret = -1;
        try {
            ReservationModel dao = ReservationModelFactory.getDaoSQL();

            List<Reservation> list = new ArrayList<>();

            String company_id = JsonParserUtil.getCompanyId(data);
            String group_reservation_id = JsonParserUtil.getProperties(data, "reservation", "group_reservation_id");
            String language_id = JsonParserUtil.getLanguageId(data);

            int uid = dao.selectAllByGroupReservationId(company_id, language_id, group_reservation_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "bookings_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.getListReservationByGroupReservationId : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    public long getListRoomSuggestCheckIn(String data, StringBuilder content) {
        // Suggests rooms for one reservation. The room model receives a positional argument list
        // and fills list_room, and the answer is wrapped in a one-item list under
        // "room_types_list", the same shape the group variant returns.
        long ret = -1;
        try {

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);
            // A request without a "reservation" part leaves this null, and the getters below then
            // throw, which the catch reports as -1.
            Reservation reservation = reqInfo.getReservation();

            String list_room_id = "";
            List<Rooms> list_room = new ArrayList<>();
            RoomsModel room_dao = RoomsModelFactory.getDaoSQL();
            // Positional arguments for getListRoomSuggest, in this fixed order: language id,
            // reservation id, room type id, then the list of room ids already taken.
            ArrayList args = new ArrayList();
            args.add(language_id);
            args.add(reservation.getReservationId());
            args.add(reservation.getRoomTypeId());
            // For a single reservation no rooms have been picked yet, so the list of taken room
            // ids is empty.
            args.add(list_room_id);
            List<SuggestRoomCheckIn> suggest_list = new ArrayList<>();
            SuggestRoomCheckIn result = new SuggestRoomCheckIn();

            int uid = room_dao.getListRoomSuggest(company_id, args, list_room);
            if (uid > 0) {
                ret = 0;
                result.setReservation(reservation);
                result.setRoomsList(list_room);
                suggest_list.add(result);
                content.append(CommonService.FormatResponse(ret, "", "room_types_list", suggest_list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.getListRoomSuggestCheckIn : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    public long getListRoomSuggestCheckInGroups(String data, StringBuilder content) {
        // Suggests rooms for each reservation in a group. The first room suggested for each
        // reservation is added to a running list of taken room ids, which is handed to every later
        // lookup.
        long ret = -1;
        try {

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);
            List<Reservation> reservation_list = reqInfo.getReservationList();

            // rooms already suggested, passed on so later reservations get other rooms
            StringBuilder list_room_id = new StringBuilder();
            List<SuggestRoomCheckIn> suggest_list = new ArrayList<>();
            RoomsModel room_dao = RoomsModelFactory.getDaoSQL();
            // The request must carry a reservation list; a null list throws here, and the catch
            // reports -1.
            for(int i=0; i < reservation_list.size(); i++){
                Reservation reservation = reservation_list.get(i);
                List<Rooms> list_room = new ArrayList<>();
                ArrayList args = new ArrayList();

                args.add(language_id);
                args.add(reservation.getReservationId());
                args.add(reservation.getRoomTypeId());
                // The same StringBuilder object is passed on every iteration, so each lookup sees
                // the room ids gathered from the reservations before it.
                args.add(list_room_id);
                SuggestRoomCheckIn result = new SuggestRoomCheckIn();

                int uid = room_dao.getListRoomSuggest(company_id, args, list_room);
                // A reservation whose lookup returns a non-positive result is left out of
                // suggest_list and does not fail the request.
                if (uid > 0) {
                    // Only the first room of each result is recorded as taken. For example, if the
                    // first reservation gets rooms 12 and 15 and the second gets 7, the list
                    // becomes "12,7".
                    if(list_room.size()>0){
                        Rooms r = list_room.get(0);
                        // Adds a comma only when the list already has an id, so the result is a
                        // plain comma-separated list with no leading separator.
                        if(String.valueOf(list_room_id.toString()).length() > 0){
                            list_room_id.append(",").append(String.valueOf(r.getRoomId()));
                        }else{
                            list_room_id.append(String.valueOf(r.getRoomId()));
                        }
                    }
                    result.setReservation(reservation);
                    result.setRoomsList(list_room);
                    suggest_list.add(result);
                }
            }
            // Reports success after the loop even when no lookup succeeded, in which case
            // "room_types_list" is empty.
            ret = 0;
            content.append(CommonService.FormatResponse(ret, "", "room_types_list", suggest_list));
            return ret;
        } catch (Exception ex) {
            logger.error("ReservationHandler.getListRoomSuggestCheckInGroups : " + ex.getMessage(), ex);
            // In this method the failure response is written inside the catch, because the try
            // block always returns on its own.
            content.append(CommonService.FormatResponse(ret, "", ""));
            return ret;
        }
    }
    
    public long checkInReservation(String data, StringBuilder content) {
        // Checks in one reservation. It loads the reservation's stored detail rows, verifies that
        // the chosen room is free on those dates against the bookings model, then asks the
        // reservation model to check in. A positive result is returned as the group booking id.
        long ret = -1;
        long uid = -1;
        try {
            ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);
            
            ReservationModel dao = ReservationModelFactory.getDaoSQL();
            BookingsModel bookings_dao = BookingsModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String room_id = JsonParserUtil.getProperties(data, "reservation", "room_id");
            String room_type_id = JsonParserUtil.getProperties(data, "reservation", "room_type_id");
            String group_reservation_id = JsonParserUtil.getProperties(data, "reservation", "group_reservation_id");
            String reservation_id = JsonParserUtil.getProperties(data, "reservation", "reservation_id");
            List<ReservationDetails> reservation_details_list = new ArrayList<>();
            // The dates to check come from the stored detail rows, not from the request, so any
            // dates sent in the request are not used here.
            uid = dao.selectReservationDetailByID(company_id, reservation_id, reservation_details_list);

            // Without stored detail rows nothing is checked or changed, and the result is -1.
            if (reservation_details_list!=null && reservation_details_list.size()>0) {
                Users users = reqInfo.getUsers();
                // Check-in type is "checkin_groups" unless group_reservation_id is the empty
                // string, in which case it is "checkin". A missing field that comes back as null
                // throws at equals and is reported as -1.
                String type = "checkin_groups";
                if(group_reservation_id.equals("")){
                    type="checkin";
                }
                StringBuilder jsonContent = new StringBuilder();
                String effective_date_list = ReservationCommon.getInstance().getListEffectiveDate(reservation_details_list);
                // Availability is tested for the concrete room_id, not the room type. Any conflict
                // returns -2 with the clashing rows under "booking_details_list".
                uid = bookings_dao.checkValidAddNewBooking(company_id, room_id, effective_date_list, jsonContent);
                if (uid <= 0 || !jsonContent.toString().equals("[]")) {
                    ret = -2;
                    JsonElement element;
                    element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
                    content.append(CommonService.FormatResponse(ret, "", "booking_details_list", element));
                    return ret;
                }

                // All identifiers are passed as the strings read from the request, together with
                // the users object and the chosen type.
                uid = dao.checkInReservation(company_id, language_id, room_id, room_type_id, group_reservation_id, reservation_id, users, type);
                if (uid > 0) {
                    ret = 0;
                    BookingGroups booking_groups = new BookingGroups();
                    // The positive check-in result is stored as the group booking id, the only
                    // value in the success response.
                    booking_groups.setGroupBookingId(uid);
                    content.append(CommonService.FormatResponse(ret, "", "booking_groups", booking_groups));
                    return ret;
                }
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.checkInReservation : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    public long checkInReservationGroups(String data, StringBuilder content) {
        // Checks in a whole list of reservations in two passes. The first pass checks availability
        // for every reservation and aborts with -2 on the first conflict, before any check-in is
        // made. The second pass rechecks and checks in each reservation in order.
        long ret = -1;
        long uid = -1;
        try {
            ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);
            ReservationModel dao = ReservationModelFactory.getDaoSQL();
            BookingsModel bookings_dao = BookingsModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            
            Users users = reqInfo.getUsers();
            // Every check-in in this method uses the type "checkin", unlike the single check-in,
            // which picks "checkin_groups" for grouped reservations.
            String type = "checkin";
            //check available booking
            List<Reservation> reservation_list = reqInfo.getReservationList();
            // First pass, validation only: a conflict in any reservation stops the request before
            // anything is checked in.
            for (int i = 0; i < reservation_list.size(); i++) {
                Reservation reservation = reservation_list.get(i);
                List<ReservationDetails> reservation_details_list = new ArrayList<>();
                uid = dao.selectReservationDetailByID(company_id, String.valueOf(reservation.getReservationId()), reservation_details_list);
                // Reservations with no stored detail rows are not validated in this pass and keep
                // whatever detail list the request carried.
                if (uid >= 0 && reservation_details_list.size() > 0) {
                    // The loaded rows are stored on the reservation so the second pass can reuse
                    // them without another query.
                    reservation_list.get(i).setReservationDetailsList(reservation_details_list);
                    StringBuilder jsonContent = new StringBuilder();
                    String effective_date_list = ReservationCommon.getInstance().getListEffectiveDate(reservation_details_list);
                    uid = bookings_dao.checkValidAddNewBooking(company_id, String.valueOf(reservation.getRoomId()), effective_date_list, jsonContent);
                    if (uid <= 0 || !jsonContent.toString().equals("[]")) {
                        ret = -2;
                        JsonElement element;
                        element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
                        content.append(CommonService.FormatResponse(ret, "", "booking_details_list", element));
                        return ret;
                    }
                }
            }
            //check in all reservations
            for (int i = 0; i < reservation_list.size(); i++) {
                // Second pass: each reservation uses the detail list stored on it during the first
                // pass, or the request's list if nothing was loaded.
                Reservation reservation = reservation_list.get(i);
                List<ReservationDetails> reservation_details_list = new ArrayList<>();
                reservation_details_list = reservation.getReservationDetailsList();
                StringBuilder jsonContent = new StringBuilder();
                String effective_date_list = ReservationCommon.getInstance().getListEffectiveDate(reservation_details_list);
                // Availability is checked again right before each check-in. A failed recheck or
                // any conflict sets uid to -1 instead of checking in.
                uid = bookings_dao.checkValidAddNewBooking(company_id, String.valueOf(reservation.getRoomId()), effective_date_list, jsonContent);
                if (uid > 0 && jsonContent.toString().equals("[]")) {
                    uid = dao.checkInReservation(company_id, language_id, String.valueOf(reservation.getRoomId()), String.valueOf(reservation.getRoomTypeId()), String.valueOf(reservation.getGroupReservationId()), String.valueOf(reservation.getReservationId()), users, type);
                } else {
                    uid = -1;
                }
                // Stops at the first failure. Check-ins already made for earlier reservations in
                // the list are not undone here.
                if (uid <= 0) {
                    break;
                }
            }
            
            // uid is the result of the last check-in, so on success the group booking id reported
            // is the one returned for the final reservation in the list.
            if (uid > 0) {
                ret = 0;
                BookingGroups booking_groups = new BookingGroups();
                booking_groups.setGroupBookingId(uid);
                content.append(CommonService.FormatResponse(ret, "", "booking_groups", booking_groups));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReservationHandler.checkInReservationGroups : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
