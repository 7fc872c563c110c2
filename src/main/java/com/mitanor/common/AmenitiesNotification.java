/*
 * Turns amenity requests into queued notification emails. Each email method gathers recipient
 * addresses from a comma-separated field, loads a newsletter template by ID into a fresh
 * NewsletterTemplate, replaces [[...]] placeholders in the template body with request values, and
 * inserts MailingQueue rows through the mailing DAO. Resident and water taxi requests take their
 * recipients and template ID from a list of master data rows. Event location, barbecue station and
 * room community requests take them from the amenity record itself.
 * getRoomCommunityRequestNotification reads a per-company config value and calls the room
 * community email method only when that value is "2". Callers reach the single shared instance
 * through getInstance, and each method logs any exception and returns its status value instead of
 * throwing it.
 */
package com.mitanor.common;

import com.mitanor.barbeque_station_service.BarbecueStation;
import com.mitanor.barbeque_station_service.BarbecueStationRequest;
import com.mitanor.core_service.CoreConfigData;
import com.mitanor.core_service.CoreConfigDataModel;
import com.mitanor.core_service.CoreConfigDataModelFactory;
import com.mitanor.event_request_service.EventOfLocation;
import com.mitanor.event_request_service.EventOfLocationRequest;
import com.mitanor.master_service.MasterData;
import com.mitanor.request_form_service.ResidentRequestForm;
import com.mitanor.request_form_service.ResidentRequestOrderSpecifications;
import com.mitanor.room_community_service.RoomCommunity;
import com.mitanor.room_community_service.RoomCommunityRequest;
import com.mitanor.utility_service.MailingQueue;
import com.mitanor.utility_service.MailingQueueModel;
import com.mitanor.utility_service.MailingQueueModelFactory;
import com.mitanor.utility_service.NewsletterTemplate;
import com.mitanor.utility_service.NewsletterTemplateModel;
import com.mitanor.utility_service.NewsletterTemplateModelFactory;
import com.mitanor.water_taxi_service.WaterTaxiRequest;
import com.mitanor.water_taxi_service.WaterTaxiRequestDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class AmenitiesNotification {

    /**
     * Lock used during instance creation to ensure thread safety when
     * setting up the singleton.
     */
    private final static Lock createLock_ = new ReentrantLock();
    /**
     * Logger instance can be used by any class extending this class.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * A static reference to the singleton instance of this notification service.
     */
    private static AmenitiesNotification _instance = null;

    /**
     * @return service instance (singleton)
     */
    public static AmenitiesNotification getInstance() {
        // Double-checked locking so only one instance is created.
        if (_instance == null) {
            // Only threads that saw no instance take the lock, so after startup calls return
            // without locking.
            createLock_.lock();
            try {
                // This is the second check, made under the lock: a thread that waited here finds
                // the instance already built by the thread ahead of it and returns that one.
                if (_instance == null) {
                    _instance = new AmenitiesNotification();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Recipients come from Freefield1 of every master data row, split on commas, trimmed and
     * de-duplicated across rows. The template ID comes from Freefield2 of the first row only. For
     * example, rows "a@x, b@x" and "b@x,c@x" give three recipients: a@x, b@x and c@x. Each
     * recipient gets one mail per order specification, so 3 recipients and 2 specifications queue
     * 6 rows.
     */
    public int getResidentRequestEmailNotification(String company_id, String language_id, ResidentRequestForm request, List<MasterData> list) {
        // The method returns -1 when there are no recipients, or when an exception occurs before
        // the template lookup.
        int uid = -1;
        try {
            String current_date = CommonService.getCurrentDate();
            ArrayList email_receive = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                MasterData masterData = list.get(i);
                // A row with a null or empty Freefield1 adds no recipients, but its position still
                // matters if it is the first row, because the template ID is read from row 0.
                if (masterData.getFreefield1() != null && !masterData.getFreefield1().equals("")) {
                    String[] strEmailAddress = masterData.getFreefield1().split("\\,");
                    if (strEmailAddress.length > 0) {
                        for (int j = 0; j < strEmailAddress.length; j++) {
                            String email_address = strEmailAddress[j].trim();
                            // The contains check compares the trimmed strings exactly, so "A@x"
                            // and "a@x" stay two separate recipients.
                            if (!email_receive.contains(email_address)) {
                                email_receive.add(email_address);
                            }
                        }
                    }
                }
            }

            // With no addresses, neither DAO is obtained and the template is never loaded.
            if (email_receive != null && email_receive.size() > 0) {
                /* Create model */
                NewsletterTemplate newsletter = new NewsletterTemplate();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
                // The list cannot be empty here, because at least one address was found in it.
                MasterData masterData = list.get(0);
                // selectByID fills newsletter in place. Its return value stays in uid only until
                // a recipient is handled.
                uid = newsletterDao.selectByID(company_id, language_id, masterData.getFreefield2(), newsletter);
                for (int i = 0; i < email_receive.size(); i++) {
                    String email_address = email_receive.get(i).toString();
                    String priority;
                    // Maps the request priority code to the [[priority]] text. 1 gives "Priority",
                    // 2 gives "Today", and any other value, such as 0 or 3, gives "Next day".
                    if (request.getPriority() == 1) {
                        priority = "Priority";
                    } else if (request.getPriority() == 2) {
                        priority = "Today";
                    } else {
                        priority = "Next day";
                    }
                    if (newsletter != null) {
                        // A missing or empty template body queues nothing for this recipient, yet
                        // uid still becomes 1 below.
                        if (newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals("")) {
                            // Queues one mail per order specification. Only
                            // [[order_priority_name]] differs between them; the other placeholders
                            // are filled from the request itself.
                            for (int j = 0; j < request.getResidentRequestOrderSpecificationsList().size(); j++) {
                                ResidentRequestOrderSpecifications specification = request.getResidentRequestOrderSpecificationsList().get(j);
                                // Each specification starts again from the template text.
                                // String.replace returns a new string, so the template object is
                                // never changed between iterations.
                                String content = newsletter.getTemplateText();
                                // If one substitution throws, the error is logged, the later
                                // placeholders stay raw and the mail is still queued.
                                try {
                                    // String.replace changes every occurrence, so a placeholder
                                    // used twice in the template is filled in both places.
                                    content = content.replace("[[order_priority_name]]", UtilityConvert.ConvertString(specification.getOrderPriorityName()));
                                    content = content.replace("[[room_name]]", UtilityConvert.ConvertString(request.getRoomName()));
                                    content = content.replace("[[register_by]]", UtilityConvert.ConvertString(request.getContactName()));
                                    content = content.replace("[[cell_phone]]", UtilityConvert.ConvertString(request.getCellPhone()));
                                    // Both [[request_date]] and [[from_time]] are formatted from
                                    // getRequestDate. This template set has no [[to_time]], so
                                    // such a placeholder would stay in the text.
                                    content = content.replace("[[request_date]]", CommonService.getCurrentJustDate(CommonService.getEffectiveDate(request.getRequestDate())));
                                    content = content.replace("[[from_time]]", CommonService.getCurrentTime(CommonService.getEffectiveDateTime(request.getRequestDate())));
                                    content = content.replace("[[priority]]", priority);
                                    content = content.replace("[[working_to_be_done]]", UtilityConvert.ConvertString(request.getWorkingToBeDone()));
                                } catch (Exception ex) {
                                    logger.error("AmenitiesNotification.getResidentRequestEmailNotification: " + ex.getMessage(), ex);
                                }
                                // This row is inserted whether the substitutions finished or not.
                                MailingQueue obj = new MailingQueue();
                                /*set value*/
                                obj.setEmailFrom(newsletter.getTemplateSenderEmail());
                                obj.setEmailTo(email_address);
                                obj.setSubject(newsletter.getTemplateSubject());
                                obj.setMessage(content);
                                obj.setDate(current_date);
                                obj.setCreatedDate(current_date);
                                obj.setCreatedById(request.getCreatedById());
                                // Every queued row starts with priority 0, status 0, and an empty
                                // type and state, whatever the request's own priority.
                                obj.setPriority(0);
                                obj.setStatus(0);
                                obj.setType("");
                                // Long.parseLong throws NumberFormatException on a non-numeric
                                // company_id. The outer catch then logs it and skips all the
                                // remaining recipients.
                                obj.setCompanyId(Long.parseLong(company_id));
                                obj.setState("");
                                mailingDao.insert(company_id, obj);
                            }
                        }
                    }
                    // uid is set after each recipient, however many rows that recipient produced.
                    // A value of 1 therefore means a recipient was reached, not that a mail was
                    // queued.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            // Rows inserted before the exception stay queued. The method then returns 1 if a
            // recipient had already finished; otherwise it returns the selectByID result, or -1 if
            // the failure came before that call.
            logger.error("AmenitiesNotification.getResidentRequestEmailNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Sends to the addresses in the event location's notification field, using the template ID
     * stored on that same record. One mail is queued per address. Addresses are split but neither
     * trimmed nor de-duplicated, so "a@x, b@x" yields " b@x" with its leading space, and a
     * repeated address gets repeated mail.
     */
    public int getEventOfLocationRequestEmailNotification(String company_id, String language_id, EventOfLocationRequest request, EventOfLocation eventOfLocation) {
        int uid = -1;
        try {
            String current_date = CommonService.getCurrentDate();
            String[] email_receive = null;
            if (eventOfLocation.getEmailAddressReceivedNotificaton() != null && !eventOfLocation.getEmailAddressReceivedNotificaton().equals("")) {
                // String.split drops trailing empty strings, so "a@x," gives one address. An inner
                // empty entry, as in "a@x,,b@x", remains and is used as a blank recipient.
                email_receive = eventOfLocation.getEmailAddressReceivedNotificaton().split("\\,");
            }
            if (email_receive != null && email_receive.length > 0) {
                /* Create model */
                NewsletterTemplate newsletter = new NewsletterTemplate();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
                // The template ID comes from the amenity record here, not from master data.
                uid = newsletterDao.selectByID(company_id, language_id, eventOfLocation.getTemplageEmailReceivedNotificaton(), newsletter);
                for (int i = 0; i < email_receive.length; i++) {
                    String email_address = email_receive[i].toString();
                    if (newsletter != null) {
                        if (newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals("")) {
                            String content = newsletter.getTemplateText();
                            try {
                                content = content.replace("[[event_of_location_name]]", UtilityConvert.ConvertString(eventOfLocation.getEventOfLocationName()));
                                content = content.replace("[[room_name]]", UtilityConvert.ConvertString(request.getRoomName()));
                                content = content.replace("[[register_by]]", UtilityConvert.ConvertString(request.getContactName()));
                                content = content.replace("[[cell_phone]]", UtilityConvert.ConvertString(request.getCellPhone()));
                                content = content.replace("[[request_date]]", CommonService.getCurrentJustDate(CommonService.getEffectiveDate(request.getRequestDate())));
                                // Unlike the resident method, [[from_time]] and [[to_time]] come
                                // from the request's own from and to times, not from its request
                                // date.
                                content = content.replace("[[from_time]]", CommonService.getCurrentTime(CommonService.getEffectiveDateTime(request.getFromTime())));
                                content = content.replace("[[to_time]]", CommonService.getCurrentTime(CommonService.getEffectiveDateTime(request.getToTime())));
                            } catch (Exception e) {
                                logger.error("AmenitiesNotification.getEventOfLocationRequestEmailNotification: " + e.getMessage(), e);
                                // A failed substitution skips this recipient entirely. No partial
                                // mail is queued, and the step that sets uid to 1 is jumped for
                                // this recipient.
                                continue;
                            }
                            MailingQueue obj = new MailingQueue();
                            /*set value*/
                            obj.setEmailFrom(newsletter.getTemplateSenderEmail());
                            obj.setEmailTo(email_address);
                            obj.setSubject(newsletter.getTemplateSubject());
                            obj.setMessage(content);
                            obj.setDate(current_date);
                            obj.setCreatedDate(current_date);
                            obj.setCreatedById(request.getCreatedById());
                            obj.setPriority(0);
                            obj.setStatus(0);
                            obj.setType("");
                            obj.setCompanyId(Long.parseLong(company_id));
                            obj.setState("");
                            mailingDao.insert(company_id, obj);

                        }
                    }
                    // uid is reached only for recipients whose substitution succeeded or whose
                    // template was empty.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("AmenitiesNotification.getEventOfLocationRequestEmailNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Gathers recipients the same way as the resident method: trimmed, de-duplicated, with the
     * template taken from the first row's Freefield2. It then queues one mail per water taxi
     * detail per recipient, taking route, date and times from the detail and contact data from the
     * request.
     */
    public int getWaterTaxiRequestRequestEmailNotification(String company_id, String language_id, WaterTaxiRequest request, List<MasterData> list) {
        int uid = -1;
        try {
            String current_date = CommonService.getCurrentDate();
            ArrayList email_receive = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                MasterData masterData = list.get(i);
                if (masterData.getFreefield1() != null && !masterData.getFreefield1().equals("")) {
                    String[] strEmailAddress = masterData.getFreefield1().split("\\,");
                    if (strEmailAddress.length > 0) {
                        for (int j = 0; j < strEmailAddress.length; j++) {
                            String email_address = strEmailAddress[j].trim();
                            if (!email_receive.contains(email_address)) {
                                email_receive.add(email_address);
                            }
                        }
                    }
                }
            }

            if (email_receive != null && email_receive.size() > 0) {
                /* Create model */
                NewsletterTemplate newsletter = new NewsletterTemplate();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
                // The list cannot be empty here, because at least one address came from it.
                MasterData masterData = list.get(0);
                uid = newsletterDao.selectByID(company_id, language_id, masterData.getFreefield2(), newsletter);
                for (int i = 0; i < email_receive.size(); i++) {
                    String email_address = email_receive.get(i).toString();
                    if (newsletter != null) {
                        if (newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals("")) {
                            for (int j = 0; j < request.getWaterTaxiRequestDetail().size(); j++) {
                                WaterTaxiRequestDetail detail = request.getWaterTaxiRequestDetail().get(j);
                                String content = newsletter.getTemplateText();
                                try {
                                    content = content.replace("[[water_taxi_route_name]]", UtilityConvert.ConvertString(detail.getWaterTaxiRouteName()));
                                    content = content.replace("[[room_name]]", UtilityConvert.ConvertString(request.getRoomName()));
                                    content = content.replace("[[register_by]]", UtilityConvert.ConvertString(request.getContactName()));
                                    content = content.replace("[[cell_phone]]", UtilityConvert.ConvertString(request.getCellPhone()));
                                    // [[request_date]], [[from_time]] and [[to_time]] are read
                                    // from the detail, so each detail's mail shows its own trip.
                                    content = content.replace("[[request_date]]", CommonService.getCurrentJustDate(CommonService.getEffectiveDate(detail.getRequestDate())));
                                    content = content.replace("[[from_time]]", CommonService.getCurrentTime(CommonService.getEffectiveDateTime(detail.getFromTime())));
                                    content = content.replace("[[to_time]]", CommonService.getCurrentTime(CommonService.getEffectiveDateTime(detail.getToTime())));
                                } catch (Exception e) {
                                    logger.error("AmenitiesNotification.getWaterTaxiRequestRequestEmailNotification: " + e.getMessage(), e);
                                    // continue moves to the next detail, not the next recipient.
                                    // Only the failing detail's mail is dropped, and uid still
                                    // becomes 1 for this recipient.
                                    continue;
                                }
                                MailingQueue obj = new MailingQueue();
                                /*set value*/
                                obj.setEmailFrom(newsletter.getTemplateSenderEmail());
                                obj.setEmailTo(email_address);
                                obj.setSubject(newsletter.getTemplateSubject());
                                obj.setMessage(content);
                                obj.setDate(current_date);
                                obj.setCreatedDate(current_date);
                                obj.setCreatedById(request.getCreatedById());
                                obj.setPriority(0);
                                obj.setStatus(0);
                                obj.setType("");
                                obj.setCompanyId(Long.parseLong(company_id));
                                obj.setState("");
                                mailingDao.insert(company_id, obj);
                            }
                        }
                    }
                    // With no details, nothing is queued for the recipient, but uid is still set
                    // to 1.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("AmenitiesNotification.getWaterTaxiRequestRequestEmailNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Follows the event location flow, with the recipients, template ID and station name all taken
     * from the barbecue station record. Addresses are split on commas but not trimmed or
     * de-duplicated.
     */
    public int getBarbecueStationRequestEmailNotification(String company_id, String language_id, BarbecueStationRequest request, BarbecueStation notifi) {
        int uid = -1;
        try {
            String current_date = CommonService.getCurrentDate();
            String[] email_receive = null;
            if (notifi.getEmailAddressReceivedNotificaton() != null && !notifi.getEmailAddressReceivedNotificaton().equals("")) {
                email_receive = notifi.getEmailAddressReceivedNotificaton().split("\\,");
            }
            if (email_receive != null && email_receive.length > 0) {
                /* Create model */
                NewsletterTemplate newsletter = new NewsletterTemplate();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
                // selectByID fills the template in place, and its return value is kept only until
                // the first recipient is handled.
                uid = newsletterDao.selectByID(company_id, language_id, notifi.getTemplageEmailReceivedNotificaton(), newsletter);
                for (int i = 0; i < email_receive.length; i++) {
                    String email_address = email_receive[i].toString();
                    if (newsletter != null) {
                        if (newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals("")) {
                            String content = newsletter.getTemplateText();
                            try {
                                // The station name is passed through ConvertString, since
                                // String.replace throws on a null replacement.
                                content = content.replace("[[barbecue_station_name]]", UtilityConvert.ConvertString(notifi.getBarbecueStationName()));
                                content = content.replace("[[room_name]]", UtilityConvert.ConvertString(request.getRoomName()));
                                content = content.replace("[[register_by]]", UtilityConvert.ConvertString(request.getContactName()));
                                content = content.replace("[[cell_phone]]", UtilityConvert.ConvertString(request.getCellPhone()));
                                content = content.replace("[[request_date]]", CommonService.getCurrentJustDate(CommonService.getEffectiveDate(request.getRequestDate())));
                                content = content.replace("[[from_time]]", CommonService.getCurrentTime(CommonService.getEffectiveDateTime(request.getFromTime())));
                                content = content.replace("[[to_time]]", CommonService.getCurrentTime(CommonService.getEffectiveDateTime(request.getToTime())));
                            } catch (Exception e) {
                            }
                            // This is reached even when a substitution threw, because the catch
                            // above is empty and logs nothing. The mail is queued with the
                            // placeholders replaced before the failure, and the rest left as
                            // written.
                            MailingQueue obj = new MailingQueue();
                            /*set value*/
                            obj.setEmailFrom(newsletter.getTemplateSenderEmail());
                            obj.setEmailTo(email_address);
                            obj.setSubject(newsletter.getTemplateSubject());
                            obj.setMessage(content);
                            obj.setDate(current_date);
                            obj.setCreatedDate(current_date);
                            obj.setCreatedById(request.getCreatedById());
                            obj.setPriority(0);
                            obj.setStatus(0);
                            obj.setType("");
                            obj.setCompanyId(Long.parseLong(company_id));
                            obj.setState("");
                            mailingDao.insert(company_id, obj);

                        }
                    }
                    // 1 is returned once any recipient is reached, even if its mail was built from
                    // a partly filled body.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("AmenitiesNotification.getBarbecueStationRequestEmailNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Follows the barbecue station flow, with the recipients, template ID and community name taken
     * from the room community record. Addresses are split on commas but not trimmed or
     * de-duplicated.
     */
    public int getRoomCommunityRequestEmailNotification(String company_id, String language_id, RoomCommunityRequest request, RoomCommunity notifi) {
        int uid = -1;
        try {
            String current_date = CommonService.getCurrentDate();
            String[] email_receive = null;
            if (notifi.getEmailAddressReceivedNotificaton() != null && !notifi.getEmailAddressReceivedNotificaton().equals("")) {
                email_receive = notifi.getEmailAddressReceivedNotificaton().split("\\,");
            }
            if (email_receive != null && email_receive.length > 0) {
                /* Create model */
                NewsletterTemplate newsletter = new NewsletterTemplate();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
                // The template ID comes from the room community record, and the template fills the
                // newsletter object in place.
                uid = newsletterDao.selectByID(company_id, language_id, notifi.getTemplageEmailReceivedNotificaton(), newsletter);
                for (int i = 0; i < email_receive.length; i++) {
                    String email_address = email_receive[i].toString();
                    if (newsletter != null) {
                        if (newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals("")) {
                            String content = newsletter.getTemplateText();
                            try {
                                // The community name is passed through ConvertString, since
                                // String.replace throws on a null replacement.
                                content = content.replace("[[room_community_name]]", UtilityConvert.ConvertString(notifi.getRoomCommunityName()));
                                content = content.replace("[[room_name]]", UtilityConvert.ConvertString(request.getRoomName()));
                                content = content.replace("[[register_by]]", UtilityConvert.ConvertString(request.getContactName()));
                                content = content.replace("[[cell_phone]]", UtilityConvert.ConvertString(request.getCellPhone()));
                                content = content.replace("[[request_date]]", CommonService.getCurrentJustDate(CommonService.getEffectiveDate(request.getRequestDate())));
                                content = content.replace("[[from_time]]", CommonService.getCurrentTime(CommonService.getEffectiveDateTime(request.getFromTime())));
                                content = content.replace("[[to_time]]", CommonService.getCurrentTime(CommonService.getEffectiveDateTime(request.getToTime())));
                            } catch (Exception e) {
                            }
                            // As in the barbecue method, a substitution exception is swallowed
                            // without logging, and the mail is queued with whatever replacements
                            // had already been made.
                            MailingQueue obj = new MailingQueue();
                            /*set value*/
                            obj.setEmailFrom(newsletter.getTemplateSenderEmail());
                            obj.setEmailTo(email_address);
                            obj.setSubject(newsletter.getTemplateSubject());
                            obj.setMessage(content);
                            obj.setDate(current_date);
                            obj.setCreatedDate(current_date);
                            obj.setCreatedById(request.getCreatedById());
                            obj.setPriority(0);
                            obj.setStatus(0);
                            obj.setType("");
                            obj.setCompanyId(Long.parseLong(company_id));
                            obj.setState("");
                            mailingDao.insert(company_id, obj);

                        }
                    }
                    // uid is set after each recipient, so a value of 1 does not show how many
                    // mails were queued.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("AmenitiesNotification.getRoomCommunityRequestEmailNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Reads the company's room community email setting and queues emails only when the value is
     * "2". The values "0", "1" and "3", any other value, and a null or empty value all send
     * nothing.
     */
    public int getRoomCommunityRequestNotification(String company_id, String language_id, RoomCommunityRequest request, RoomCommunity notifi) {
        int uid = -1;
        try {
            /* Create model */
            CoreConfigDataModel corefactory = CoreConfigDataModelFactory.getDaoSQL();
            CoreConfigData config = new CoreConfigData();
            /* select email config */
            uid = corefactory.selectByConfigKey(company_id, "amenities_email/room_community/enabled", config);
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
                switch (config.getConfigValue()) {
                    case "0":
                        break;
                    case "1":
                        break;
                    case "2":
                        /* Email notification */
                        getRoomCommunityRequestEmailNotification(company_id, language_id, request, notifi);
                        break;
                    case "3":
                        break;
                    default:
                        break;
                }
            }
            // This is reached whenever the factory and the lookup did not throw, whatever the
            // config value was.
            uid = 1;
        } catch (Exception ex) {
            logger.error("AmenitiesNotification.getRoomCommunityRequestNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }
}
