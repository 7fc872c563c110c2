/*
 * Handles notification commands, routing each to one method that parses the JSON request, calls
 * the SQL DAO and appends a formatted response to a caller-owned builder. Each method creates its
 * DAO through NotificationsModelFactory, reads company, language and paging values with
 * JsonParserUtil, and turns the notification object into Notifications with a shared Gson. Every
 * method returns 0 when the DAO reports a result above zero and -1 otherwise, except delete, which
 * can pass through the DAO's own value. Every method also catches its own exceptions, logs them
 * and still writes a failure response, so process always appends to both builders.
 */
package com.mitanor.notification_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.customer_service.Customers;
import com.mitanor.customer_service.CustomersReqInfo;
import com.mitanor.room_service.Rooms;
import com.mitanor.room_service.RoomsReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class NotificationsHandler {

    /**
     * Created lazily by getInstance and shared by every caller. The handler keeps no per-request
     * state, so one instance can serve all commands.
     */
    private static NotificationsHandler _instance = null;
    /**
     * Static so that every thread racing through the first getInstance call contends on the same
     * lock.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();

    private NotificationsHandler() {}

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check stops
     * a thread that waited on the lock from building a second instance after another thread has
     * already created one.
     */
    public static NotificationsHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new NotificationsHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Dispatches on the exact command string, for example "detail" goes to getNotificationsById,
     * and leaves the response body in respContent. Afterwards it appends only the status code to
     * verifyContent. Both builders are appended to, never cleared, so the caller must pass empty
     * ones to get a single response.
     */
    public void process(String cmd, String data,  StringBuilder respContent, StringBuilder verifyContent) {

        // Stays -1 for an unknown command, so the default branch and the verify entry both report
        // failure.
        int err = -1;

        switch(cmd) {
            case "add":
                 err = addNotifications(data, respContent);                
                break;
            case "delete":
                 err = deleteNotifications(data, respContent);                
                break;
            case "assign_room_contacts":
                err = applyNotificationsRoomContacts(data, respContent);
               break;
            case "assign_apartment_fee":
                err = applyNotificationsApartmentFee(data, respContent);
               break;
            case "assign_payment_period_due":
                err = applyNotificationsPaymentPeriodDue(data, respContent);
               break;
            case "assign_payment_period_demurrage":
                err = applyNotificationsPaymentPeriodDemurrage(data, respContent);
               break;               
            case "update":
                 err = updateNotifications(data, respContent);                
                break; 
            case "update_status":
                err = updateNotificationStatus(data, respContent);
                break;
            case "update_apply_status":
                err = updateNotificationApplyStatus(data, respContent);
                break;                 
            case "detail":
                err = getNotificationsById(data, respContent);                
                break;       
            case "list":
                err = getListNotifications(data, respContent);                
                break;       
            case "search":
                err = getSearchNotifications(data, respContent);                
                break;   
            case "app_search":
                err = getAppSearchNotification(data, respContent);                
                break;   

                case "general_notification":
                    err = getGeneralNotificationReport(data, respContent);                
                    break;      
                case "apartment_fee_notification":    
                    err = getApartmentFeeNotificationReport(data, respContent);
                break;              
            // Unknown commands get a "Not support" body with code -1 and no payload.
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
        }       
        // Runs after every branch, including the default one, so the verify entry always mirrors
        // the status chosen above.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }  

    /**
     * Paged report over general notifications. The whole request body is read into
     * NotificationsReqInfo so the nested notification acts as the filter, while page size and
     * index come as strings. The DAO fills list and page in place; when it returns a value above
     * zero, both are written under notifications_list and page. Any other result, or an exception,
     * leaves a -1 response with an empty payload.
     */
    public int getGeneralNotificationReport(String data,  StringBuilder content){
        int ret = -1;
        try 
        {
            NotificationsModel dao = NotificationsModelFactory.getDaoSQL();   
            List<Notifications> list = new ArrayList<>();
            PagingInfo page = new PagingInfo();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data); 
            String page_size = JsonParserUtil.getPageSize(data); 
            String page_index = JsonParserUtil.getPageIndex(data);  
            NotificationsReqInfo reqInfo = _gson.fromJson(data, NotificationsReqInfo.class);
            Notifications obj = reqInfo.getNotifications();
            // List and page start empty and are filled by the DAO call; only its return value
            // decides success.
            int uid = dao.selectAllGeneralNotification(company_id, language_id, obj, page_size, page_index, list, page );
            if(uid > 0 ) {
                ret =0;                              
                JsonObject json = new JsonObject();               
                json.add("notifications_list", _gson.toJsonTree(list));     
                json.add("page", _gson.toJsonTree(page));                
                content.append(CommonService.FormatResponse(ret, "", json));
                // Returns early so that the failure response after the catch block is not appended
                // as well.
                return ret;
            }           
        } catch (Exception ex) {
            logger.error("NotificationsHandler.getGeneralNotificationReport : " + ex.getMessage(), ex);
        }       
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Same flow as the general report, but it calls selectAllApartmentFeeNotification, so only the
     * DAO query differs while the request fields and response keys stay the same.
     */
    public int getApartmentFeeNotificationReport(String data,  StringBuilder content){
        int ret = -1;
        try 
        {
            NotificationsModel dao = NotificationsModelFactory.getDaoSQL();   
            List<Notifications> list = new ArrayList<>();
            PagingInfo page = new PagingInfo();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data); 
            String page_size = JsonParserUtil.getPageSize(data); 
            String page_index = JsonParserUtil.getPageIndex(data);  
            NotificationsReqInfo reqInfo = _gson.fromJson(data, NotificationsReqInfo.class);
            Notifications obj = reqInfo.getNotifications();
            int uid = dao.selectAllApartmentFeeNotification(company_id, language_id, obj, page_size, page_index, list, page );
            if(uid > 0 ) {
                ret =0;                              
                JsonObject json = new JsonObject();               
                json.add("notifications_list", _gson.toJsonTree(list));     
                json.add("page", _gson.toJsonTree(page));                
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }           
        } catch (Exception ex) {
            logger.error("NotificationsHandler.getApartmentFeeNotificationReport : " + ex.getMessage(), ex);
        }       
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Paged search that parses the same request body three ways: JsonParserUtil for company,
     * language and paging, CustomersReqInfo for a customer filter, and RoomsReqInfo for a room
     * filter. A single JSON body can therefore carry both filter objects, and both go to the
     * six-filter selectAll overload.
     */
    public int getAppSearchNotification(String data,  StringBuilder content){
        int ret = -1;
        try 
        {
            NotificationsModel dao = NotificationsModelFactory.getDaoSQL();   
            List<Notifications> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data); 
            CustomersReqInfo reqInfo = _gson.fromJson(data, CustomersReqInfo.class);
            Customers obj = reqInfo.getCustomers();
            String page_size = JsonParserUtil.getPageSize(data); 
            String page_index = JsonParserUtil.getPageIndex(data);  
            PagingInfo page = new PagingInfo();
            // A second parse of the same string, not a second request; the customer and room
            // objects are independent readings of one body.
            RoomsReqInfo reqRoomInfo = _gson.fromJson(data, RoomsReqInfo.class);
            Rooms rooms = reqRoomInfo.getRooms();

            int uid = dao.selectAll(company_id, language_id, obj, rooms, page_size, page_index, list, page );
            if(uid > 0 ) {
                ret =0;                              
                JsonObject json = new JsonObject();               
                json.add("notifications_list", _gson.toJsonTree(list));     
                json.add("page", _gson.toJsonTree(page));                
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }           
        } catch (Exception ex) {
            logger.error("NotificationsHandler.getAppSearchNotification : " + ex.getMessage(), ex);
        }       
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Inserts the notification and, on success, returns it with its new id under the notifications
     * key. The DAO returns the id as a long, and a value of zero or less counts as failure.
     */
    public int addNotifications(String data,  StringBuilder content) {
        long uid = 0L;
        int ret = -1;
        // Declared outside the try block so that the response code after the catch can still see
        // what was parsed even when the insert throws.
        Notifications obj = null;
        try 
        {
            NotificationsModel dao = NotificationsModelFactory.getDaoSQL();
            NotificationsReqInfo reqInfo = _gson.fromJson(data, NotificationsReqInfo.class);
            obj = reqInfo.getNotifications();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if(uid > 0L) {
                ret =0;
            }  
        } catch (Exception ex){
            logger.error("NotificationsHandler.addNotifications : " + ex.getMessage(), ex);
        }   

        // Both checks are needed: obj is null if parsing failed before assignment, and uid stays 0
        // when the insert fails or throws. For example, an insert returning 57 sets
        // notification_id to 57 and echoes the object back.
        if (obj != null && uid > 0L) { 
            obj.setNotificationId(uid);
            content.append(CommonService.FormatResponse(ret, "", "notifications", obj));
        } else {
          content.append(CommonService.FormatResponse(ret, "", ""));          
        }
        return ret;
    }
    
    /**
     * Updates the notification by id. On success it echoes back the object as it was sent, not as
     * re-read from storage, so server-side values changed by the update do not appear in the
     * response.
     */
    public int updateNotifications(String data,  StringBuilder content) {
        int ret = -1;
        long uid = 0L;  
        Notifications obj = null;     
        try 
        {
            NotificationsModel dao = NotificationsModelFactory.getDaoSQL();
            NotificationsReqInfo reqInfo = _gson.fromJson(data, NotificationsReqInfo.class);
            obj = reqInfo.getNotifications();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);              
            uid = dao.updateByID(company_id, language_id, obj);
            if(uid > 0L) {
                ret =0;       
            }  
        } catch (Exception ex){
            logger.error("NotificationsHandler.updateNotifications : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0L) { 
            content.append(CommonService.FormatResponse(ret, "", "notifications", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));          
        }
        return ret;
    }

    /**
     * Passes only the company and the notification id to the DAO; other fields of the request
     * object are not sent. A request without notification_id sends "0", because the field defaults
     * to 0L.
     */
    public int updateNotificationStatus(String data,  StringBuilder content) {
        int ret = -1;
        long uid = 0L;  
        Notifications obj = null;     
        try 
        {
            NotificationsModel dao = NotificationsModelFactory.getDaoSQL();
            NotificationsReqInfo reqInfo = _gson.fromJson(data, NotificationsReqInfo.class);
            obj = reqInfo.getNotifications();
            String company_id = JsonParserUtil.getCompanyId(data);                       
            // If the request has no notifications object, obj is null and this line throws. The
            // catch block then logs it and the response below becomes -1 with no payload.
            uid = dao.updateStatusByID(company_id, String.valueOf(obj.getNotificationId()));
            if(uid > 0L) {
                ret =0;       
            }  
        } catch (Exception ex){
            logger.error("NotificationsHandler.updateNotificationStatus : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0L) { 
            content.append(CommonService.FormatResponse(ret, "", "notifications", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));          
        }
        return ret;
    }
    
    /**
     * Sends is_apply and the id as decimal strings, so is_apply 1 on notification 42 becomes the
     * DAO call with "1" and "42". On success the request object is echoed back.
     */
    public int updateNotificationApplyStatus(String data,  StringBuilder content) {
        int ret = -1;
        long uid = 0L;  
        Notifications obj = null;     
        try 
        {
            NotificationsModel dao = NotificationsModelFactory.getDaoSQL();
            NotificationsReqInfo reqInfo = _gson.fromJson(data, NotificationsReqInfo.class);
            obj = reqInfo.getNotifications();
            String company_id = JsonParserUtil.getCompanyId(data);                       
            uid = dao.updateStatusApplyByID(company_id, String.valueOf(obj.getIsApply()), String.valueOf(obj.getNotificationId()));
            if(uid > 0L) {
                ret =0;       
            }  
        } catch (Exception ex){
            logger.error("NotificationsHandler.updateNotificationApplyStatus : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0L) { 
            content.append(CommonService.FormatResponse(ret, "", "notifications", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));          
        }
        return ret;
    }


    /**
     * A two-step operation. SelectByID first loads the stored notification into obj and acts as a
     * gate; the room-contact apply runs only when that lookup returns a value above zero. The
     * response never carries a payload, only the code. A missing notifications object skips both
     * DAO calls and yields -1.
     */
    public int applyNotificationsRoomContacts(String data,  StringBuilder content) {
        long uid = 0L;
        int ret = -1;
        Notifications obj = null;
        try 
        {
            NotificationsModel dao = NotificationsModelFactory.getDaoSQL();
            NotificationsReqInfo reqInfo = _gson.fromJson(data, NotificationsReqInfo.class);
            obj = reqInfo.getNotifications();
            String company_id = JsonParserUtil.getCompanyId(data);                
            String language_id = JsonParserUtil.getLanguageId(data);
            if(obj != null){
                // This call fills obj from storage, so the request values are replaced by the
                // stored row before the apply step reads the id.
                uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getNotificationId()), obj);
            
                if(uid > 0L) {       
                    uid = dao.applyNotificationsRoomContacts(company_id, String.valueOf(obj.getNotificationId()));
                    if(uid > 0L) {
                        ret =0;       
                    }
                }  
            }              
        } catch (Exception ex){
            logger.error("NotificationsHandler.applyNotificationsRoomContacts : " + ex.getMessage(), ex);
        }       
        content.append(CommonService.FormatResponse(ret, "", ""));        
        return ret;
    }

    /**
     * Same gated flow as the room-contact apply, plus month and year strings read from the
     * apartment_fee_totals object of the request. Those strings are passed to the DAO exactly as
     * read.
     */
    public int applyNotificationsApartmentFee(String data,  StringBuilder content) {
        long uid = 0L;
        int ret = -1;
        Notifications obj = null;
        try 
        {
            NotificationsModel dao = NotificationsModelFactory.getDaoSQL();
            NotificationsReqInfo reqInfo = _gson.fromJson(data, NotificationsReqInfo.class);
            obj = reqInfo.getNotifications();
            String company_id = JsonParserUtil.getCompanyId(data); 
            // These are read from the raw JSON rather than from the Notifications fields, so they
            // come from a separate object beside the notification.
            String months = JsonParserUtil.getProperties(data, "apartment_fee_totals", "month");
            String years = JsonParserUtil.getProperties(data, "apartment_fee_totals", "year");
            String language_id = JsonParserUtil.getLanguageId(data); 
            if(obj != null){
                uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getNotificationId()), obj);
                if(uid > 0L) {  
                    uid = dao.applyNotificationsApartmentFee(company_id, String.valueOf(obj.getNotificationId()), months, years);
                    if(uid > 0L) {
                        ret =0;       
                    }
                }  
            }
        } catch (Exception ex){
            logger.error("NotificationsHandler.applyNotificationsApartmentFee : " + ex.getMessage(), ex);
        }       
        content.append(CommonService.FormatResponse(ret, "", ""));        
        return ret;
    }

    /**
     * Gated like the other apply commands: it looks the notification up by id first and runs the
     * demurrage apply only on a result above zero, returning just the code.
     */
    public int applyNotificationsPaymentPeriodDemurrage(String data,  StringBuilder content) {
        long uid = 0L;
        int ret = -1;
        Notifications obj = null;
        try 
        {
            NotificationsModel dao = NotificationsModelFactory.getDaoSQL();
            NotificationsReqInfo reqInfo = _gson.fromJson(data, NotificationsReqInfo.class);
            obj = reqInfo.getNotifications();
            String company_id = JsonParserUtil.getCompanyId(data);           
            String language_id = JsonParserUtil.getLanguageId(data);     
            if(obj != null){
                uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getNotificationId()), obj);
                if(uid > 0L) {
                    uid = dao.applyNotificationsDemurragePayments(company_id, String.valueOf(obj.getNotificationId()));
                    if(uid > 0L) {
                        ret =0;       
                    }    
                }  
            }                       
        } catch (Exception ex){
            logger.error("NotificationsHandler.applyNotificationsPaymentPeriodDemurrage : " + ex.getMessage(), ex);
        }       
        content.append(CommonService.FormatResponse(ret, "", ""));        
        return ret;
    }

    /**
     * Gated like the other apply commands: it looks the notification up by id first and runs the
     * payment-period-due apply only on a result above zero, returning just the code.
     */
    public int applyNotificationsPaymentPeriodDue(String data,  StringBuilder content) {
        long uid = 0L;
        int ret = -1;
        Notifications obj = null;
        try 
        {
            NotificationsModel dao = NotificationsModelFactory.getDaoSQL();
            NotificationsReqInfo reqInfo = _gson.fromJson(data, NotificationsReqInfo.class);
            obj = reqInfo.getNotifications();
            String company_id = JsonParserUtil.getCompanyId(data);                 
            String language_id = JsonParserUtil.getLanguageId(data);   
            if(obj != null){  
                uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getNotificationId()), obj);      
                if(uid > 0L) { 
                    uid = dao.applyNotificationsPaymentPeriodDue(company_id, String.valueOf(obj.getNotificationId()));
                    if(uid > 0L) {
                        ret =0;       
                    }   
                }     
            }    
        } catch (Exception ex){
            logger.error("NotificationsHandler.applyNotificationsPaymentPeriodDue : " + ex.getMessage(), ex);
        }       
        content.append(CommonService.FormatResponse(ret, "", ""));        
        return ret;
    }
  
    /**
     * Reads the id as a string straight from notifications.notification_id without building a
     * Notifications object. The id is passed through unconverted.
     */
    public int deleteNotifications(String data,  StringBuilder content) {
        int ret = -1;
        try {            
            NotificationsModel dao = NotificationsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "notifications", "notification_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            // A DAO result above zero becomes 0. Any other result is returned unchanged instead of
            // being mapped to -1, so a DAO value of -2 reaches both the response and verifyContent
            // as -2.
            if(uid > 0){
                ret = 0;
            } else {
                ret = uid;
            }
        } 
        catch (Exception ex) 
        {
            logger.error("NotificationsHandler.deleteNotifications : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Loads one notification into a freshly constructed object and returns it under the
     * notifications key. Fields the DAO does not set keep the Notifications defaults.
     */
    public int getNotificationsById(String data,  StringBuilder content){
        int ret = -1;
        try {
            NotificationsModel dao = NotificationsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "notifications", "notification_id");
            Notifications obj = new Notifications();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj );
            if(uid > 0) {
                ret = 0;      
                content.append(CommonService.FormatResponse(ret, "", "notifications", obj));
                return ret;
            }
            
        } catch (Exception ex) {
            logger.error("NotificationsHandler.getNotificationsById: " + ex.getMessage(), ex);
        }        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
     
    /**
     * Unpaged listing that uses the four-argument selectAll with the request's notification as the
     * filter. The list goes straight into the four-argument FormatResponse rather than being
     * wrapped with paging data.
     */
    public int getListNotifications(String data,  StringBuilder content){
        int ret = -1;
        try {            
            NotificationsModel dao = NotificationsModelFactory.getDaoSQL();   
            List<Notifications> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            NotificationsReqInfo reqInfo = _gson.fromJson(data, NotificationsReqInfo.class);
            Notifications obj = reqInfo.getNotifications();
            int uid = dao.selectAll(company_id, language_id, obj, list );
            if(uid > 0) {
                ret =0;                              
                content.append(CommonService.FormatResponse(ret, "", "notifications_list", list));
                return ret;
            }            
        } catch (Exception ex) {
            logger.error("NotificationsHandler.getListNotifications : " + ex.getMessage(), ex);
        } 
        content.append(CommonService.FormatResponse(ret, "", ""));         
        return ret;
    }
      
    /**
     * Paged search on notifications alone. It has the same parse, DAO and response shape as the
     * report methods, but uses the notification-filter selectAll overload.
     */
    public int getSearchNotifications(String data,  StringBuilder content){
        int ret = -1;
        try 
        {
            NotificationsModel dao = NotificationsModelFactory.getDaoSQL();   
            List<Notifications> list = new ArrayList<>();
            PagingInfo page = new PagingInfo();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data); 
            String page_size = JsonParserUtil.getPageSize(data); 
            String page_index = JsonParserUtil.getPageIndex(data);  
            NotificationsReqInfo reqInfo = _gson.fromJson(data, NotificationsReqInfo.class);
            Notifications obj = reqInfo.getNotifications();
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page );
            if(uid > 0 ) {
                ret =0;                              
                JsonObject json = new JsonObject();               
                json.add("notifications_list", _gson.toJsonTree(list));     
                json.add("page", _gson.toJsonTree(page));                
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }           
        } catch (Exception ex) {
            logger.error("NotificationsHandler.getSearchNotifications : " + ex.getMessage(), ex);
        }       
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }   
}
