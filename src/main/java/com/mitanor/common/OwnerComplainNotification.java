/*
 * Sends owner-complaint notifications for several events: a new complaint, its assignment to a
 * department, and several kinds of reply. Each entry method without a ByApp or ByEmail suffix
 * loads its own config group and reads an enabled value. It finds recipients and passes them to
 * the matching ByApp and ByEmail methods: "1" calls both, "2" only email and "4" only app. ByApp
 * methods build NotificationByApp rows and insert them in one batch. ByEmail methods fill a
 * newsletter template, queue MailingQueue rows and mostly push a web message per user. Every
 * notification method catches Exception itself, logs it and returns a long status instead of
 * throwing.
 */
package com.mitanor.common;

import com.mitanor.bod_service.BodDataSetting;
import com.mitanor.bod_service.BodDataSettingModel;
import com.mitanor.bod_service.BodDataSettingModelFactory;
import com.mitanor.core_service.CoreConfigData;
import com.mitanor.core_service.CoreConfigDataModel;
import com.mitanor.core_service.CoreConfigDataModelFactory;
import com.mitanor.leave_service.LmsCommonFunction;
import com.mitanor.notification_service.NotificationByApp;
import com.mitanor.notification_service.NotificationByAppModel;
import com.mitanor.notification_service.NotificationByAppModelFactory;
import com.mitanor.owner_complain_service.OwnerComplain;
import com.mitanor.owner_complain_service.OwnerComplainReply;
import com.mitanor.push_notifycation_web.PushNotifycationWebCommon;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersModel;
import com.mitanor.user_service.UsersModelFactory;
import com.mitanor.utility_service.MailingQueue;
import com.mitanor.utility_service.MailingQueueModel;
import com.mitanor.utility_service.MailingQueueModelFactory;
import com.mitanor.utility_service.NewsletterTemplate;
import com.mitanor.utility_service.NewsletterTemplateModel;
import com.mitanor.utility_service.NewsletterTemplateModelFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Keeps no per-call state. Apart from the logger and the base link read at construction, every
 * method works only on its arguments and on data access objects taken from factories during the
 * call, so the one shared instance can serve all callers.
 */
public class OwnerComplainNotification {
   /**
    * Used only inside getInstance, around the creation step; the fast path that finds an existing
    * instance never takes it.
    */
   private static final Lock createLock_ = new ReentrantLock();

   /**
    * Named after the runtime class, so each message also carries the class name that prefixes
    * every logged error text below.
    */
   protected final Logger logger = Logger.getLogger(this.getClass());
   /**
    * Set once by getInstance while createLock_ is held, then handed to every later caller.
    */
   private static OwnerComplainNotification _instance = null;

   /**
    * Base address for the links placed in emails, read from configuration when the instance is
    * built. Because getInstance keeps a single instance, the value is read once and a later change
    * to that setting is not picked up by the running instance.
    */
   private final String link_pms_url = Config.getConfigParam("link_web_url","link_pms_url");

   /**
    * Builds the anchor that leads to the reply page of one complaint. With id 57 the href is the
    * base followed by /#/profile_owner_complain/reply_complain?id=57, and the visible text is the
    * base alone. The result is inserted into templates without escapeHtml, so it stays clickable
    * markup in the email body.
    */
   private String getUrlNotificationLink(String id){

      try {
         String href = link_pms_url+"/#/profile_owner_complain/reply_complain?id="+id;

         return UtilityConvert.ConvertString("<a href=\""+ href +"\">"+ link_pms_url + "</a>");
      }catch (Exception ex){
         // If building or converting the anchor throws, the bare base address comes back without
         // markup, so the [[link]] placeholder still receives some value.
         return link_pms_url;
      }
   }

   /**
    * Escapes the five HTML-significant characters, so complaint text placed into a template cannot
    * add markup. Example: Tom & "Ann" <x> becomes Tom &amp; &quot;Ann&quot; &lt;x&gt;. Null comes
    * back as null.
    */
   private static String escapeHtml(String value) {
      if (value == null) {
         return null;
      }
      // Sized for the unescaped text; the builder grows as entities are added, for example one &
      // becomes five characters.
      StringBuilder sb = new StringBuilder(value.length());
      for (int i = 0; i < value.length(); i++) {
         char c = value.charAt(i);
         switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
         }
      }
      return sb.toString();
   }

   /**
    * Creates the shared instance lazily. The first check returns without locking once the instance
    * exists. The second check runs under the lock, so when two threads both saw null, the one that
    * gets the lock second finds the first one's instance and builds none.
    */
   public static OwnerComplainNotification getInstance() {
      if (_instance != null) {
         return _instance;
      } else {
         createLock_.lock();

         try {
            if (_instance == null) {
               _instance = new OwnerComplainNotification();
            }
         } finally {
            // Released in finally, so a throw from the constructor cannot leave the lock held and
            // block every later call.
            createLock_.unlock();
         }

         return _instance;
      }
   }

   /**
    * Builds one app notification per recipient for a new complaint and inserts them as a batch.
    * Returns -1 when list_users is null or empty or when anything throws. Returns 1 when neither
    * list yields a row, and otherwise whatever the batch insert returns.
    */
   public long getOwnerComplainNotificationByApp(String company_id, String language_id, OwnerComplain request, List<CoreConfigData> list, String current_date,List<Users> list_users, List<BodDataSetting> bod_list){
      long uid = -1L;

      try {
         if (list_users != null && list_users.size() > 0) {
            // The complaint date is parsed once and supplies the month and year for every row from
            // both loops.
            DateTime date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(request.getComplainDate());
            CoreConfigData config = null;
            NotificationByAppModel dao = NotificationByAppModelFactory.getDaoSQL();

            // The app id falls back to 40743 only when the app_id key is missing or its value is
            // null; an empty value still goes to ConvertLong.
            config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain/request/app_id");
            long app_id = 40743L;
            if (config != null && config.getConfigValue() != null) {
               app_id = UtilityConvert.ConvertLong(config.getConfigValue());
            }

            // Same fallback rule for the display name: only a missing key or a null value keeps
            // the built-in name.
            config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain/request/app_name");
            String app_name = "Daimond Island";
            if (config != null && config.getConfigValue() != null) {
               app_name = UtilityConvert.ConvertString(config.getConfigValue());
            }

            List<NotificationByApp> listNotificationByApp = new ArrayList<>();

            // Users without a positive customer id get no app row here, though the email path can
            // still reach them. Each kept user gets type 3, with the complaint id as notification
            // id and the complaint subject.
            for(int i = 0; i < list_users.size(); ++i) {
               if(list_users.get(i).getCustomerId() > 0L){
                  NotificationByApp obj = new NotificationByApp();
                  obj.setAppId(app_id);
                  obj.setAppName(app_name);
                  obj.setSubject(request.getSubject());
                  obj.setCustomerId(list_users.get(i).getCustomerId());
                  obj.setCustomerName(UtilityConvert.ConvertString(list_users.get(i).getCustomerName()));
                  obj.setRoomId(request.getRoomId());
                  obj.setCompanyId(UtilityConvert.ConvertLong(company_id));
                  obj.setNotificationType(3);
                  obj.setNotificationId(request.getOwnerComplainId());
                  obj.setOwnerId(request.getOwnerId());
                  obj.setOwnerName(request.getOwnerName());
                  // Month and year are cast to long from the parsed complaint date and stored
                  // beside the raw complaint date string given as effective date.
                  obj.setMonth((long)date.getMonth());
                  obj.setYear((long)date.getYear());
                  obj.setEffectiveDate(request.getComplainDate());
                  obj.setStatus(0);
                  listNotificationByApp.add(obj);
               }
            }


            // Adds a row for each bod_list entry with a positive customer id and a non-null phone
            // number. Each row uses that entry's own app id and the fixed name BOD instead of the
            // configured app. bod_list must not be null: unlike list_users it is not checked, and
            // a null throws here, is logged and returns -1.
            for(int i = 0; i < bod_list.size(); ++i) {
               if(bod_list.get(i).getCustomerId() > 0L && (bod_list.get(i).getPhoneNumber() != null)){
                  NotificationByApp obj = new NotificationByApp();
                  obj.setAppId(bod_list.get(i).getAppId());
                  obj.setAppName("BOD");
                  obj.setSubject(request.getSubject());
                  obj.setCustomerId(bod_list.get(i).getCustomerId());
                  obj.setCustomerName(UtilityConvert.ConvertString(bod_list.get(i).getCustomerName()));
                  obj.setRoomId(request.getRoomId());
                  obj.setCompanyId(UtilityConvert.ConvertLong(company_id));
                  obj.setNotificationType(3);
                  obj.setNotificationId(request.getOwnerComplainId());
                  obj.setOwnerId(request.getOwnerId());
                  obj.setOwnerName(request.getOwnerName());
                  obj.setMonth((long)date.getMonth());
                  obj.setYear((long)date.getYear());
                  obj.setEffectiveDate(request.getComplainDate());
                  obj.setStatus(0);
                  listNotificationByApp.add(obj);
               }
            }
            // An empty batch never reaches the DAO and is reported as 1, so a complaint with no
            // app-reachable users returns the same code as a successful send.
            if (listNotificationByApp.size() > 0) {
               uid = dao.insert(company_id, listNotificationByApp);
            } else {
               uid = 1L;
            }
         }
      } catch (Exception ex) {
         this.logger.error("OwnerComplainNotification.getOwnerComplainNotificationByApp: " + ex.getMessage(), ex);
      }

      return uid;
   }

   /**
    * Queues one templated email per user with an address, and pushes the complaint to every user
    * whether or not an email was queued. Returns -1 when users are missing, the template key is
    * missing, or anything throws. Otherwise uid holds the template lookup result, or 1 when no
    * email was queued, because the batch insert's own result is not assigned.
    */
   public long getOwnerComplainNotificationByEmail(String company_id, String language_id, OwnerComplain request, List<CoreConfigData> list,String current_date, List<Users> list_users){
      int uid = -1;
      try {
         String content = "";
         CoreConfigData config = null;
         if(list_users != null && list_users.size() > 0){
            NewsletterTemplate newsletter = new NewsletterTemplate();
            NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
            MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();

            String owner_name = "";
            String customer_name = "";

            // Owner name for [[contact_name]], falling back to the customer name when the owner
            // name is null or empty; the next block does the reverse for [[customer_name]]. With
            // an empty owner name and customer name C, both placeholders become C.
            if (request.getOwnerName() != null && (request.getOwnerName() == null || !request.getOwnerName().equals(""))) {
               owner_name = request.getOwnerName();
            } else {
               owner_name = request.getCustomerName();
            }

            if (request.getCustomerName() != null && (request.getCustomerName() == null || !request.getCustomerName().equals(""))) {
               customer_name = request.getCustomerName();
            } else {
               customer_name = request.getOwnerName();
            }

            // The template is chosen by this config value. Without it no email is queued, no push
            // is sent, and -1 is returned.
            config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain/request/email_template");
            if (config != null && config.getConfigValue() != null && !config.getConfigValue().equals("")) {
               // selectByID fills newsletter in place, and its return value becomes uid.
               uid = newsletterDao.selectByID(company_id, language_id, config.getConfigValue(), newsletter);
               List<MailingQueue> listMailingQueue = new ArrayList<>();

               for(int i = 0; i < list_users.size(); ++i) {
                  // The id is taken before the email check, so the push at the end of the loop
                  // also reaches users who have no address.
                  String users_id = String.valueOf(list_users.get(i).getUsersId());
                  String email_address = list_users.get(i).getEmailAddress();

                  // Both the address and the template text must be non-empty. If the template came
                  // back without text, no user gets mail, but every user still gets the push.
                  if (email_address != null && !email_address.equals("") && newsletter != null && newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals("")) {
                     content = newsletter.getTemplateText();

                     // Any exception in these replacements is swallowed. Placeholders after the
                     // failing one stay in the text as they are, and the message is still queued
                     // with that text. Names are converted before escaping, because
                     // String.replace throws on a null replacement.
                     try {
                        content = content.replace("[[contact_name]]", escapeHtml(UtilityConvert.ConvertString(owner_name)));
                        content = content.replace("[[room_name]]", escapeHtml(UtilityConvert.ConvertString(request.getRoomName())));
                        content = content.replace("[[customer_name]]", escapeHtml(UtilityConvert.ConvertString(customer_name)));
                        content = content.replace("[[owner_phone]]",escapeHtml(UtilityConvert.ConvertString(request.getOwnerPhone())));
                        // The date is formatted rather than escaped. Unlike the assignment email,
                        // nothing substitutes today when getEffectiveDate yields null; whatever
                        // getCurrentJustDate does with it applies.
                        content = content.replace("[[complain_date]]", CommonService.getCurrentJustDate(CommonService.getEffectiveDate(request.getComplainDate())));
                        content = content.replace("[[subject]]",escapeHtml(UtilityConvert.ConvertString(request.getSubject())));
                        content = content.replace("[[complain]]",escapeHtml(UtilityConvert.ConvertString(request.getComplain())));
                        // The link goes in without escapeHtml because it is itself an anchor tag;
                        // escaping it would show the tags as plain text.
                        content = content.replace("[[link]]",getUrlNotificationLink(String.valueOf(request.getOwnerComplainId())));

                     } catch (Exception e) {
                     }

                     // Sender and subject come from the template, and the body is built from the
                     // same complaint each time, so the queued emails differ only in recipient.
                     MailingQueue obj = new MailingQueue();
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
                     // Long.parseLong throws on a non-numeric company_id. The outer catch then
                     // drops the whole batch, though pushes for users earlier in the loop have
                     // already gone out.
                     obj.setCompanyId(Long.parseLong(company_id));
                     obj.setState("");
                     listMailingQueue.add(obj);

                  }

                  // Hands the complaint to PushNotifycationWebCommon for this user id; it runs for
                  // every user, including those who got no email.
                  PushNotifycationWebCommon.getInstance().sendMessageToClient(company_id,users_id,request);
               }

               // All emails reach the queue in one call after the loop, so a throw anywhere in the
               // loop means none of them are queued.
               if(listMailingQueue.size()>0){
                  mailingDao.insert(company_id,listMailingQueue);
               }
               else {
                  uid = 1;
               }
            }
         }
      }
      catch (Exception ex){
         this.logger.error("OwnerComplainNotification.getOwnerComplainNotificationByEmail: " + ex.getMessage(), ex);
      }
      return uid;
   }

   /**
    * Entry point for a new complaint. Loads the BOD settings and the owner_complain/request group.
    * When the group's enabled value is set and not 0, it collects recipients and dispatches on
    * that value. Returns 1 after any run without a throw, even when nothing was sent. On a throw
    * it returns what uid held at that moment, which is -1 only if the throw came before the config
    * query.
    */
   public long getOwnerComplainNotification(String company_id, String language_id, OwnerComplain request) {
      long uid = -1L;
      try {
         BodDataSettingModel daoBodDataSettingModel = BodDataSettingModelFactory.getDaoSQL();
         List<BodDataSetting> bod_list = new ArrayList<>();
         // Loaded before the enabled check because both ByApp calls below take it.
         daoBodDataSettingModel.selectAll(company_id, language_id, 0L, bod_list);

         CoreConfigDataModel configDao = CoreConfigDataModelFactory.getDaoSQL();
         List<CoreConfigData> listConfig = new ArrayList<>();
         CoreConfigData config = null;
         // Branch 0 of the group. The query's result must be positive and the list non-empty
         // before any key is read.
         uid = configDao.selectAllByBranchAndGroupId(company_id, "0", "owner_complain/request", listConfig);
         if (uid > 0L && listConfig.size() > 0) {
            String current_date = CommonService.getCurrentDate();
            // Taken once, so every email queued for this event carries the same date and created
            // date.
            config = CommonService.getCoreConfigDataByConfigKey(listConfig, "owner_complain/request/enabled");
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
               if (!config.getConfigValue().equals("0")) {
                  UsersModel usersModel = UsersModelFactory.getDaoSQL();
                  List<Users> list_users = new ArrayList<>();
                  CoreConfigData configUsers = CommonService.getCoreConfigDataByConfigKey(listConfig, "owner_complain/request/staff");

                  // sourceId 0 sends to the user ids listed in the owner_complain/request/staff
                  // value. Any other source uses selectAllReceptionistAssignDepartmentList for the
                  // complaint's internal department, with 0 as the second id.
                  if (request.getSourceId() == 0) {
                     uid = usersModel.selectByListId(company_id, language_id, configUsers.getConfigValue(), list_users);
                  } else {
                     uid = usersModel.selectAllReceptionistAssignDepartmentList(company_id, language_id, request.getInternalDepartmentId(), 0L, list_users);
                  }
                  if (uid > 0L && list_users.size() > 0) {
                     // Dispatch on the enabled value: 1 sends app then email, 2 email only, 4 app
                     // only; 0, 3 and any other value send nothing. The channel methods' return
                     // values are ignored.
                     switch (config.getConfigValue()) {
                        case "0":
                           break;
                        case "1":
                           this.getOwnerComplainNotificationByApp(company_id, language_id, request, listConfig, current_date, list_users, bod_list);
                           this.getOwnerComplainNotificationByEmail(company_id, language_id, request, listConfig, current_date, list_users);
                           break;
                        case "2":
                           this.getOwnerComplainNotificationByEmail(company_id, language_id, request, listConfig, current_date, list_users);
                           break;
                        case "3":
                           break;
                        case "4":
                           this.getOwnerComplainNotificationByApp(company_id, language_id, request, listConfig, current_date, list_users, bod_list);
                     }

                  }
               }
            }
         }
         // Overwrites whatever the lookups returned, so a disabled setting, an empty config group
         // and an empty recipient list all report 1.
         uid = 1L;
      } catch (Exception ex) {
         this.logger.error("OwnerComplainNotification.getOwnerComplainNotification: " + ex.getMessage(), ex);
      }
      return uid;
   }

   /**
    * Entry point when a complaint is assigned to a department, driven by the
    * owner_complain_assign/request group. It loads no BOD settings, so app rows go only to users
    * with a customer id. Unlike the new-complaint path, it only needs the config query's result to
    * be positive, not a non-empty list. Reports 1 after any run without a throw.
    */
   public long getOwnerComplainNotificationAssignDepartment(String company_id, String language_id, OwnerComplain request) {
      long uid = -1L;
      try {
         // Stays empty, so the BOD loop in the assignment ByApp method adds no rows.
         List<BodDataSetting> bod_list = new ArrayList<>();
         CoreConfigDataModel configDao = CoreConfigDataModelFactory.getDaoSQL();
         List<CoreConfigData> listConfig = new ArrayList<>();
         CoreConfigData config = null;
         uid = configDao.selectAllByBranchAndGroupId(company_id, "0", "owner_complain_assign/request", listConfig);
         if (uid > 0L) {
            String current_date = CommonService.getCurrentDate();
            config = CommonService.getCoreConfigDataByConfigKey(listConfig, "owner_complain_assign/request/enabled");
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
               if (!config.getConfigValue().equals("0")) {
                  UsersModel daoUsers = UsersModelFactory.getDaoSQL();
                  List<Users> list_users = new ArrayList<>();
                  // sourceId 0 targets the users of the assigned department. Otherwise
                  // selectAllAssignDepartmentList receives the internal department and the
                  // complaint creator's id.
                  if (request.getSourceId() == 0) {
                     uid = daoUsers.selectAllByDepartmentId(company_id, language_id, String.valueOf(request.getAssignDepartmentId()), list_users);
                  } else {
                     uid = daoUsers.selectAllAssignDepartmentList(company_id, language_id, String.valueOf(request.getInternalDepartmentId()), request.getCreatedById(), list_users);
                  }

                  if (uid > 0L && list_users.size() > 0) {
                     // Same table as for new complaints: 1 both channels, 2 email, 4 app, anything
                     // else nothing.
                     switch (config.getConfigValue()) {
                        case "0":
                           break;
                        case "1":
                           this.getOwnerComplainNotificationAssignDepartmentByApp(company_id, language_id, request, listConfig, current_date, list_users, bod_list);
                           this.getOwnerComplainNotificationAssignDepartmentByEmail(company_id, language_id, request, listConfig, current_date, list_users);
                           break;
                        case "2":
                           this.getOwnerComplainNotificationAssignDepartmentByEmail(company_id, language_id, request, listConfig, current_date, list_users);
                           break;
                        case "3":
                           break;
                        case "4":
                           this.getOwnerComplainNotificationAssignDepartmentByApp(company_id, language_id, request, listConfig, current_date, list_users, bod_list);
                     }

                  }
               }
            }
         }
         uid = 1L;
      } catch (Exception ex) {
         this.logger.error("OwnerComplainNotification.getOwnerComplainNotificationAssignDepartment: " + ex.getMessage(), ex);
      }

      return uid;
   }

   /**
    * Assignment counterpart of the new-complaint email. It uses the same name fallbacks, per-user
    * push and single batch, but reads owner_complain_assign/request/email_template. Returns -1
    * when users or the template key are missing or on a throw. Otherwise it returns the template
    * lookup result, or 1 when nothing was queued, because the insert result is not stored.
    */
   public long getOwnerComplainNotificationAssignDepartmentByEmail(String company_id, String language_id, OwnerComplain request, List<CoreConfigData> list,String current_date, List<Users> list_users){
      long uid = -1L;
      try {
         String content = "";
         CoreConfigData config = null;
         if(list_users != null && list_users.size() > 0){
            NewsletterTemplate newsletter = new NewsletterTemplate();
            NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
            MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();

            String owner_name = "";
            String customer_name = "";

            // Each name falls back to the other when null or empty, as in the new-complaint email.
            if (request.getOwnerName() != null && (request.getOwnerName() == null || !request.getOwnerName().equals(""))) {
               owner_name = request.getOwnerName();
            } else {
               owner_name = request.getCustomerName();
            }

            if (request.getCustomerName() != null && (request.getCustomerName() == null || !request.getCustomerName().equals(""))) {
               customer_name = request.getCustomerName();
            } else {
               customer_name = request.getOwnerName();
            }

            // Without a template key, no email is queued, no push is sent, and -1 is returned.
            config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain_assign/request/email_template");
            if (config != null && config.getConfigValue() != null && !config.getConfigValue().equals("")) {
               uid = newsletterDao.selectByID(company_id, language_id, config.getConfigValue(), newsletter);
               List<MailingQueue> listMailingQueue = new ArrayList<>();

               for(int i = 0; i < list_users.size(); ++i) {
                  String users_id = String.valueOf(list_users.get(i).getUsersId());
                  String email_address = list_users.get(i).getEmailAddress();

                  if (email_address != null && !email_address.equals("") && newsletter != null && newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals("")) {
                     content = newsletter.getTemplateText();

                     try {
                        // When the complaint date yields no Date, today's date is used, so
                        // [[complain_date]] gets a formatted date from this point on.
                        Date date = CommonService.getEffectiveDate(request.getComplainDate());
                        if (date == null) {
                           date = new Date();
                        }

                        content = content.replace("[[contact_name]]", escapeHtml(UtilityConvert.ConvertString(owner_name)));
                        content = content.replace("[[room_name]]", escapeHtml(UtilityConvert.ConvertString(request.getRoomName())));
                        content = content.replace("[[customer_name]]", escapeHtml(UtilityConvert.ConvertString(customer_name)));
                        content = content.replace("[[owner_phone]]",escapeHtml(UtilityConvert.ConvertString(request.getOwnerPhone())));
                        content = content.replace("[[complain_date]]", CommonService.getCurrentJustDate(date));
                        content = content.replace("[[subject]]",escapeHtml(UtilityConvert.ConvertString(request.getSubject())));
                        content = content.replace("[[complain]]",escapeHtml(UtilityConvert.ConvertString(request.getComplain())));
                        content = content.replace("[[link]]",getUrlNotificationLink(String.valueOf(request.getOwnerComplainId())));

                     } catch (Exception e) {
                     }

                     MailingQueue obj = new MailingQueue();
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
                     listMailingQueue.add(obj);

                  }

                  // The push goes to every user in the list, including those skipped for lack of
                  // an address.
                  PushNotifycationWebCommon.getInstance().sendMessageToClient(company_id,users_id,request);
               }

               // One batch insert after the loop; a throw inside the loop leaves nothing queued.
               if(listMailingQueue.size()>0){
                  mailingDao.insert(company_id,listMailingQueue);
               }
               else {
                  uid = 1;
               }
            }
         }
      }
      catch (Exception ex){
         this.logger.error("OwnerComplainNotification.getOwnerComplainNotificationAssignDepartmentByEmail: " + ex.getMessage(), ex);
      }
      return uid;
   }

   /**
    * Same row building as the new-complaint app method, under owner_complain_assign/request keys:
    * type 3, the complaint id, subject and complaint date. The same return rules apply: -1 for no
    * users or a throw, 1 for an empty batch, else the insert result.
    */
   public long getOwnerComplainNotificationAssignDepartmentByApp(String company_id, String language_id, OwnerComplain request, List<CoreConfigData> list, String current_date,List<Users> list_users,List<BodDataSetting> bod_list){
      long uid = -1L;

      try{
         if (list_users != null && list_users.size() > 0) {
            DateTime date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(request.getComplainDate());
            CoreConfigData config = null;
            NotificationByAppModel dao = NotificationByAppModelFactory.getDaoSQL();

            // Same fallback as elsewhere: 40743 only when the key is missing or its value is null.
            config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain_assign/request/app_id");
            long app_id = 40743L;
            if(config != null && config.getConfigValue() != null) {
               app_id = UtilityConvert.ConvertLong(config.getConfigValue());
            }

            config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain_assign/request/app_name");
            String app_name = "Daimond Island";
            if(config != null && config.getConfigValue() != null) {
               app_name = UtilityConvert.ConvertString(config.getConfigValue());
            }

            List<NotificationByApp> listNotificationByApp = new ArrayList<>();

            for(int i = 0; i < list_users.size(); ++i) {

               if(list_users.get(i).getCustomerId() > 0L) {
                  NotificationByApp obj = new NotificationByApp();
                  obj.setAppId(app_id);
                  obj.setAppName(app_name);
                  obj.setSubject(request.getSubject());
                  obj.setCustomerId(list_users.get(i).getCustomerId());
                  obj.setCustomerName(UtilityConvert.ConvertString(list_users.get(i).getCustomerName()));
                  obj.setRoomId(request.getRoomId());
                  obj.setCompanyId(UtilityConvert.ConvertLong(company_id));
                  obj.setNotificationType(3);
                  obj.setNotificationId(request.getOwnerComplainId());
                  obj.setOwnerId(request.getOwnerId());
                  obj.setOwnerName(request.getOwnerName());
                  obj.setMonth((long)date.getMonth());
                  obj.setYear((long)date.getYear());
                  obj.setEffectiveDate(request.getComplainDate());
                  obj.setStatus(0);
                  listNotificationByApp.add(obj);
               }
            }

            // Finds nothing when called from the assignment entry point, which passes an empty
            // list; another caller's entries would still need a customer id and a phone.
            for(int i = 0; i < bod_list.size(); ++i) {
               if(bod_list.get(i).getCustomerId() > 0L && (bod_list.get(i).getPhoneNumber() != null)){
                  NotificationByApp obj = new NotificationByApp();
                  obj.setAppId(bod_list.get(i).getAppId());
                  obj.setAppName("BOD");
                  obj.setSubject(request.getSubject());
                  obj.setCustomerId(bod_list.get(i).getCustomerId());
                  obj.setCustomerName(UtilityConvert.ConvertString(bod_list.get(i).getCustomerName()));
                  obj.setRoomId(request.getRoomId());
                  obj.setCompanyId(UtilityConvert.ConvertLong(company_id));
                  obj.setNotificationType(3);
                  obj.setNotificationId(request.getOwnerComplainId());
                  obj.setOwnerId(request.getOwnerId());
                  obj.setOwnerName(request.getOwnerName());
                  obj.setMonth((long)date.getMonth());
                  obj.setYear((long)date.getYear());
                  obj.setEffectiveDate(request.getComplainDate());
                  obj.setStatus(0);
                  listNotificationByApp.add(obj);
               }
            }
            // Empty batch counts as 1 without touching the DAO.
            if (listNotificationByApp.size() > 0) {
               uid = dao.insert(company_id, listNotificationByApp);
            } else {
               uid = 1L;
            }
         }
      }
      catch (Exception ex){
         this.logger.error("OwnerComplainNotification.getOwnerComplainNotificationAssignDepartmentByApp: " + ex.getMessage(), ex);
      }
      return uid;
   }

   /**
    * Emails the users a reply concerns, filling both complaint fields and the reply's date and
    * comment. This method logs placeholder failures and assigns the batch insert result to uid. It
    * returns -1 when users or the template key are missing or on a throw, the insert result when
    * mail was queued, and 1 when none was.
    */
   public long getOwnerComplainClientReplyNotificationByEmail(String company_id, String language_id, OwnerComplain request, OwnerComplainReply reply, List<CoreConfigData> list,String current_date, List<Users> list_users){
      long uid = -1L;
      try {
         String content = "";
         CoreConfigData config = null;
         if(list_users != null && list_users.size() > 0){
            NewsletterTemplate newsletter = new NewsletterTemplate();
            NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
            MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();

            String owner_name = "";
            String customer_name = "";

            if (request.getOwnerName() != null && (request.getOwnerName() == null || !request.getOwnerName().equals(""))) {
               owner_name = request.getOwnerName();
            } else {
               owner_name = request.getCustomerName();
            }

            if (request.getCustomerName() != null && (request.getCustomerName() == null || !request.getCustomerName().equals(""))) {
               customer_name = request.getCustomerName();
            } else {
               customer_name = request.getOwnerName();
            }

            // The template key sits under owner_complain_reply/client_reply, the group its entry
            // point loads.
            config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain_reply/client_reply/email_template");

            if (config != null && config.getConfigValue() != null && !config.getConfigValue().equals("")) {
               uid = newsletterDao.selectByID(company_id, language_id, config.getConfigValue(), newsletter);
               List<MailingQueue> listMailingQueue = new ArrayList<>();

               for(int i = 0; i < list_users.size(); ++i) {
                  String users_id = String.valueOf(list_users.get(i).getUsersId());
                  String email_address = list_users.get(i).getEmailAddress();

                  if (email_address != null && !email_address.equals("") && newsletter != null && newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals("")) {
                     content = newsletter.getTemplateText();

                     try {
                        content = content.replace("[[contact_name]]", escapeHtml(UtilityConvert.ConvertString(owner_name)));
                        content = content.replace("[[subject]]", escapeHtml(UtilityConvert.ConvertString(request.getSubject())));
                        content = content.replace("[[complain]]", escapeHtml(UtilityConvert.ConvertString(request.getComplain())));
                        content = content.replace("[[room_name]]", escapeHtml(UtilityConvert.ConvertString(request.getRoomName())));
                        content = content.replace("[[customer_name]]", escapeHtml(UtilityConvert.ConvertString(customer_name)));
                        content = content.replace("[[owner_phone]]",escapeHtml(UtilityConvert.ConvertString(request.getOwnerPhone())));
                        // [[reply_date]] comes from the reply's date, not the complaint's, with no
                        // substitute when getEffectiveDate yields null.
                        content = content.replace("[[reply_date]]", CommonService.getCurrentJustDate(CommonService.getEffectiveDate(reply.getReplyDate())));
                        content = content.replace("[[comment]]",escapeHtml(UtilityConvert.ConvertString(reply.getComment())));
                        content = content.replace("[[link]]",getUrlNotificationLink(String.valueOf(request.getOwnerComplainId())));

                     } catch (Exception ex) {
                        // The failure is logged, but the email is still queued with whatever
                        // replacements were done before it.
                        this.logger.error("OwnerComplainNotification.getOwnerComplainClientReplyNotificationByEmail: " + ex.getMessage(), ex);
                     }

                     MailingQueue obj = new MailingQueue();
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
                     listMailingQueue.add(obj);
                  }
                  // Pushes the reply object rather than the complaint, for every user in the list.
                  PushNotifycationWebCommon.getInstance().sendMessageToClient(company_id,users_id,reply);
               }

               // Here the insert result is kept, so the caller sees what the queue insert
               // returned.
               if(listMailingQueue.size()>0){
                  uid = mailingDao.insert(company_id,listMailingQueue);
               }
               else {
                  uid = 1;
               }
            }
         }
      }
      catch (Exception ex){
         this.logger.error("OwnerComplainNotification.getOwnerComplainClientReplyNotificationByEmail: " + ex.getMessage(), ex);
      }
      return uid;
   }

   /**
    * Builds reply notifications of type 4, with the reply id as notification id, the comment as
    * subject and the reply date as effective date. Rows go to users with a customer id and to BOD
    * entries with a customer id and phone. Returns -1 for no users or a throw, 1 for an empty
    * batch, else the insert result.
    */
   public long getOwnerComplainClientReplyNotificationByApp(String company_id, String language_id, OwnerComplain request,OwnerComplainReply reply, List<CoreConfigData> list, String current_date,List<Users> list_users,List<BodDataSetting> bod_list){
      long uid = -1L;
      try{
         if (list_users != null && list_users.size() > 0) {
            // The period comes from the reply date, so a reply written a month after the complaint
            // is filed under the reply's month and year.
            DateTime date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(reply.getReplyDate());
            CoreConfigData config = null;
            NotificationByAppModel dao = NotificationByAppModelFactory.getDaoSQL();
            config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain_reply/client_reply/app_id");
            long app_id = 40743L;
            if(config != null && config.getConfigValue() != null) {
               app_id = UtilityConvert.ConvertLong(config.getConfigValue());
            }

            config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain_reply/client_reply/app_name");
            String app_name = "Daimond Island";
            if(config != null && config.getConfigValue() != null) {
               app_name = UtilityConvert.ConvertString(config.getConfigValue());
            }

            List<NotificationByApp> listNotificationByApp = new ArrayList<>();

            for(int i = 0; i < list_users.size(); ++i) {
               if(list_users.get(i).getCustomerId() > 0L) {
                  NotificationByApp obj = new NotificationByApp();
                  obj.setAppId(app_id);
                  obj.setAppName(app_name);
                  // The reply comment becomes the subject shown for this notification.
                  obj.setSubject(reply.getComment());
                  obj.setCustomerId(list_users.get(i).getCustomerId());
                  obj.setCustomerName(UtilityConvert.ConvertString(list_users.get(i).getCustomerName()));
                  obj.setRoomId(request.getRoomId());
                  obj.setCompanyId(UtilityConvert.ConvertLong(company_id));
                  obj.setNotificationType(4);
                  obj.setNotificationId(reply.getOwnerComplainReplyId());
                  obj.setOwnerId(request.getOwnerId());
                  obj.setOwnerName(request.getOwnerName());
                  obj.setMonth((long)date.getMonth());
                  obj.setYear((long)date.getYear());
                  obj.setEffectiveDate(reply.getReplyDate());
                  obj.setStatus(0);
                  listNotificationByApp.add(obj);
               }
            }

            // BOD rows carry the same reply fields as the user rows, but use each entry's app id
            // and the name BOD.
            for(int i = 0; i < bod_list.size(); ++i) {
               if(bod_list.get(i).getCustomerId() > 0L && (bod_list.get(i).getPhoneNumber() != null)){
                  NotificationByApp obj = new NotificationByApp();
                  obj.setAppId(bod_list.get(i).getAppId());
                  obj.setAppName("BOD");
                  obj.setSubject(reply.getComment());
                  obj.setCustomerId(bod_list.get(i).getCustomerId());
                  obj.setCustomerName(UtilityConvert.ConvertString(bod_list.get(i).getCustomerName()));
                  obj.setRoomId(request.getRoomId());
                  obj.setCompanyId(UtilityConvert.ConvertLong(company_id));
                  obj.setNotificationType(4);
                  obj.setNotificationId(reply.getOwnerComplainReplyId());
                  obj.setOwnerId(request.getOwnerId());
                  obj.setOwnerName(request.getOwnerName());
                  obj.setMonth((long)date.getMonth());
                  obj.setYear((long)date.getYear());
                  obj.setEffectiveDate(reply.getReplyDate());
                  obj.setStatus(0);
                  listNotificationByApp.add(obj);
               }
            }
            if (listNotificationByApp.size() > 0) {
               uid = dao.insert(company_id, listNotificationByApp);
            } else {
               uid = 1L;
            }
         }
      } catch (Exception ex) {
         this.logger.error("OwnerComplainNotification.getOwnerComplainClientReplyNotificationByApp: " + ex.getMessage(), ex);
      }

      return uid;
   }

   /**
    * Entry point for replies in the owner_complain_reply/client_reply group. When enabled,
    * recipients are the users listed in the owner_complain/request/staff value. The return is not
    * forced to 1: it is the config query result when disabled, and the user lookup result once
    * recipients are loaded. Channel results are ignored.
    */
   public long getOwnerComplainClientReplyNotification(String company_id, String language_id, OwnerComplain request, OwnerComplainReply reply) {
      long uid = -1L;
      try {

         BodDataSettingModel daoBodDataSettingModel = BodDataSettingModelFactory.getDaoSQL();
         List<BodDataSetting> bod_list = new ArrayList<>();
         daoBodDataSettingModel.selectAll(company_id, language_id, 0L, bod_list);

         CoreConfigData config = null;
         CoreConfigDataModel configDao = CoreConfigDataModelFactory.getDaoSQL();
         List<CoreConfigData> listConfig = new ArrayList<>();
         uid = configDao.selectAllByBranchAndGroupId(company_id, "0", "owner_complain_reply/client_reply", listConfig);
         if (uid > 0L && listConfig.size() > 0) {
            String current_date = CommonService.getCurrentDate();
            config = CommonService.getCoreConfigDataByConfigKey(listConfig, "owner_complain_reply/client_reply/enabled");
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
               if (!config.getConfigValue().equals("0")) {
                  CoreConfigData configUsers = new CoreConfigData();
                  // Fetched by key on its own, because this key is not in the client_reply group
                  // loaded above. The value must be non-empty before any user is looked up.
                  uid = configDao.selectByConfigKey(company_id, "owner_complain/request/staff", configUsers);
                  if (uid > 0L && configUsers.getConfigValue() != null && !configUsers.getConfigValue().equals("")) {
                     UsersModel usersModel = UsersModelFactory.getDaoSQL();
                     List<Users> list_users = new ArrayList<>();
                     // Only the list size is checked after this call; its uid becomes the method's
                     // return value.
                     uid = usersModel.selectByListId(company_id, language_id, configUsers.getConfigValue(), list_users);
                     if (list_users.size() > 0) {
                        // 1 sends app then email, 2 email only, 4 app only; 0, 3 and any other
                        // value send nothing.
                        switch (config.getConfigValue()) {
                           case "0":
                              break;
                           case "1":
                              this.getOwnerComplainClientReplyNotificationByApp(company_id, language_id, request, reply, listConfig, current_date, list_users, bod_list);
                              this.getOwnerComplainClientReplyNotificationByEmail(company_id, language_id, request, reply, listConfig, current_date, list_users);
                              break;
                           case "2":
                              this.getOwnerComplainClientReplyNotificationByEmail(company_id, language_id, request, reply, listConfig, current_date, list_users);
                              break;
                           case "3":
                              break;
                           case "4":
                              this.getOwnerComplainClientReplyNotificationByApp(company_id, language_id, request, reply, listConfig, current_date, list_users, bod_list);
                        }

                     }
                  }
               }
            }
         }
      } catch (Exception ex) {
         this.logger.error("OwnerComplainNotification.getOwnerComplainClientReplyNotification: " + ex.getMessage(), ex);
      }

      return uid;
   }

   /**
    * Notifies the complaint's own customer about a reply, plus qualifying BOD entries, instead of
    * a user list. Nothing happens and -1 is returned unless the complaint has a positive customer
    * id. Otherwise the list always holds the customer's row, so the insert always runs and its
    * result is returned.
    */
   public long getOwnerComplainReplyClientNotificationByApp(String company_id, String language_id, OwnerComplain request,OwnerComplainReply reply, List<CoreConfigData> list, String current_date,List<BodDataSetting> bod_list){
      long uid = -1L;
      try{
         if (request.getCustomerId() > 0L) {
            DateTime date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(reply.getReplyDate());
            CoreConfigData config = null;
            NotificationByAppModel dao = NotificationByAppModelFactory.getDaoSQL();
            config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain_reply/reply_client/app_id");
            long app_id = 40743L;
            if(config != null && config.getConfigValue() != null) {
               app_id = UtilityConvert.ConvertLong(config.getConfigValue());
            }

            config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain_reply/reply_client/app_name");
            String app_name = "Daimond Island";
            if(config != null && config.getConfigValue() != null) {
               app_name = UtilityConvert.ConvertString(config.getConfigValue());
            }

            List<NotificationByApp> listNotificationByApp = new ArrayList<>();

            NotificationByApp obj = new NotificationByApp();
            obj.setAppId(app_id);
            obj.setAppName(app_name);
            obj.setSubject(reply.getComment());
            obj.setCustomerId(request.getCustomerId());
            // Customer name if non-empty, else the owner name, as the row's customer name.
            if (request.getCustomerName()!= null && (request.getCustomerName() == null || !request.getCustomerName().equals(""))) {
               obj.setCustomerName(request.getCustomerName());

            } else {
               obj.setCustomerName(request.getOwnerName());
            }
            obj.setRoomId(request.getRoomId());
            obj.setCompanyId(UtilityConvert.ConvertLong(company_id));
            obj.setNotificationType(4);
            obj.setNotificationId(reply.getOwnerComplainReplyId());
            obj.setOwnerId(request.getOwnerId());
            obj.setOwnerName(request.getOwnerName());
            obj.setMonth((long)date.getMonth());
            obj.setYear((long)date.getYear());
            obj.setEffectiveDate(reply.getReplyDate());
            obj.setStatus(0);
            listNotificationByApp.add(obj);

            // obj is reassigned for each BOD row; the customer's row is already in the list, so
            // reassigning the variable does not change that row.
            for(int i = 0; i < bod_list.size(); ++i) {
               if(bod_list.get(i).getCustomerId() > 0L && (bod_list.get(i).getPhoneNumber() != null)){
                  obj = new NotificationByApp();
                  obj.setAppId(bod_list.get(i).getAppId());
                  obj.setAppName("BOD");
                  obj.setSubject(reply.getComment());
                  obj.setCustomerId(bod_list.get(i).getCustomerId());
                  obj.setCustomerName(UtilityConvert.ConvertString(bod_list.get(i).getCustomerName()));
                  obj.setRoomId(request.getRoomId());
                  obj.setCompanyId(UtilityConvert.ConvertLong(company_id));
                  obj.setNotificationType(4);
                  obj.setNotificationId(reply.getOwnerComplainReplyId());
                  obj.setOwnerId(request.getOwnerId());
                  obj.setOwnerName(request.getOwnerName());
                  obj.setMonth((long)date.getMonth());
                  obj.setYear((long)date.getYear());
                  obj.setEffectiveDate(reply.getReplyDate());
                  obj.setStatus(0);
                  listNotificationByApp.add(obj);
               }
            }

            // No empty check is needed: the customer's row is always in the batch.
            uid = dao.insert(company_id, listNotificationByApp);
         }
      } catch (Exception ex) {
         this.logger.error("OwnerComplainNotification.getOwnerComplainReplyClientNotificationByApp : " + ex.getMessage(), ex);
      }
      return uid;
   }

   /**
    * Emails the complaint owner at each comma-separated address in the owner email field. Each
    * message is inserted on its own rather than batched, no web push is sent, and no [[link]]
    * replacement is done. Returns -1 without any address, without a template key, or on a throw,
    * and 1 once the loop ends, even if the template had no text.
    */
   public long getOwnerComplainReplyClientNotificationByEmail(String company_id, String language_id, OwnerComplain request,OwnerComplainReply reply, List<CoreConfigData> list, String current_date){
      long uid = -1L;
      try {
         String content = "";
         String email_address = "";
         CoreConfigData config = null;
         String[] email_receive = null;
         if (request != null && request.getOwnerEmail() != null && !request.getOwnerEmail().equals("")) {
            // Split on commas without trimming. Two addresses joined by comma and space give a
            // second piece with a leading space, which is queued as it is. An empty piece between
            // two commas is also queued, while trailing empty pieces are dropped by split.
            email_receive = request.getOwnerEmail().split("\\,");
         }
         if(email_receive != null && email_receive.length > 0){
            NewsletterTemplate newsletter = new NewsletterTemplate();
            NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
            MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
            config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain_reply/reply_client/email_template");
            if (config != null && config.getConfigValue() != null && !config.getConfigValue().equals("")) {
               uid = newsletterDao.selectByID(company_id, language_id, config.getConfigValue(), newsletter);

               for (int i = 0; i < email_receive.length; i++) {
                  email_address = email_receive[i].toString();
                  // Only the template text is checked here; the address piece is not tested for
                  // emptiness.
                  if (newsletter != null && newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals("")) {
                     content = newsletter.getTemplateText();
                     try {
                        content = content.replace("[[subject]]", escapeHtml(UtilityConvert.ConvertString(request.getSubject())));
                        content = content.replace("[[complain]]", escapeHtml(UtilityConvert.ConvertString(request.getComplain())));
                        content = content.replace("[[reply_by_name]]", escapeHtml(UtilityConvert.ConvertString(reply.getReplyByName())));
                        content = content.replace("[[reply_by_phone]]", escapeHtml(UtilityConvert.ConvertString(reply.getReplyByPhone())));
                        content = content.replace("[[reply_date]]", CommonService.getCurrentJustDate(CommonService.getEffectiveDate(reply.getReplyDate())));
                        content = content.replace("[[comment]]", escapeHtml(UtilityConvert.ConvertString(reply.getComment())));
                     } catch (Exception e) {
                     }
                     MailingQueue obj = new MailingQueue();
                     obj.setEmailFrom(newsletter.getTemplateSenderEmail());
                     obj.setEmailTo(email_address);
                     obj.setSubject(newsletter.getTemplateSubject());
                     obj.setMessage(content);
                     obj.setDate(current_date);
                     obj.setCreatedDate(current_date);
                     // The replier's id is recorded as creator, where the complaint emails use the
                     // complaint creator's id.
                     obj.setCreatedById(reply.getReplyById());
                     obj.setPriority(0);
                     obj.setStatus(0);
                     obj.setType("");
                     obj.setCompanyId(Long.parseLong(company_id));
                     obj.setState("");
                     // Each email is inserted at once, so a throw partway leaves earlier messages
                     // queued and skips the rest.
                     mailingDao.insert(company_id, obj);

                  }
               }
               uid = 1;
            }
         }
      }
      catch (Exception ex){
         this.logger.error("OwnerComplainNotification.getOwnerComplainReplyClientNotificationByEmail: " + ex.getMessage(), ex);
      }
      return uid;
   }

   /**
    * Entry point for replies in the owner_complain_reply/reply_client group. It needs no user
    * lookup: the app method targets the complaint's customer, and the email method targets the
    * owner's addresses. With no throw, the return is the config query result, whatever was sent.
    */
   public long getOwnerComplainReplyClientNotification(String company_id, String language_id, OwnerComplain request, OwnerComplainReply reply) {
      long uid = -1L;
      try {
        BodDataSettingModel daoBodDataSettingModel = BodDataSettingModelFactory.getDaoSQL();
         List<BodDataSetting> bod_list = new ArrayList<>();
        daoBodDataSettingModel.selectAll(company_id, language_id, 0L, bod_list);

         CoreConfigData config = null;
         CoreConfigDataModel configDao = CoreConfigDataModelFactory.getDaoSQL();
         List<CoreConfigData> listConfig = new ArrayList<>();
         uid = configDao.selectAllByBranchAndGroupId(company_id, "0", "owner_complain_reply/reply_client", listConfig);
         if (uid > 0L) {
            String current_date = CommonService.getCurrentDate();
            config = CommonService.getCoreConfigDataByConfigKey(listConfig, "owner_complain_reply/reply_client/enabled");
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
               // No separate check for 0 precedes the switch: 0, 3 and unknown values fall through
               // it doing nothing, 1 sends both, 2 email, 4 app.
               switch (config.getConfigValue()) {
                  case "0":
                     break;
                  case "1":
                     this.getOwnerComplainReplyClientNotificationByApp(company_id, language_id, request, reply, listConfig, current_date, bod_list);
                     this.getOwnerComplainReplyClientNotificationByEmail(company_id, language_id, request, reply, listConfig, current_date);
                     break;
                  case "2":
                     this.getOwnerComplainReplyClientNotificationByEmail(company_id, language_id, request, reply, listConfig, current_date);
                     break;
                  case "3":
                     break;
                  case "4":
                     this.getOwnerComplainReplyClientNotificationByApp(company_id, language_id, request, reply, listConfig, current_date,bod_list);

               }
            }
         }
      } catch (Exception ex) {
         this.logger.error("OwnerComplainNotification.getOwnerComplainReplyClientNotification: " + ex.getMessage(), ex);
      }

      return uid;
   }

   /**
    * App notifications for internal users about a reply, under owner_complain_reply/internal_reply
    * keys, plus BOD rows. list_users must be non-null. When no row qualifies, no insert runs and
    * -1 is returned, unlike the 1 that the complaint app methods give for an empty batch.
    */
   public long getOwnerComplainInternalReplyNotificationByApp(String company_id, String language_id, OwnerComplain request,OwnerComplainReply reply, List<CoreConfigData> list, String current_date, List<Users> list_users,List<BodDataSetting> bod_list){
      long uid = -1L;
      try {
            // The reply date supplies month and year for every row, user and BOD alike.
            DateTime date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(reply.getReplyDate());

            CoreConfigData config = null;
            NotificationByAppModel dao = NotificationByAppModelFactory.getDaoSQL();

            config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain_reply/internal_reply/app_id");
            long app_id = 40743L;
            if(config != null && config.getConfigValue() != null) {
               app_id = UtilityConvert.ConvertLong(config.getConfigValue());
            }

            config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain_reply/internal_reply/app_name");
            String app_name = "Daimond Island";
            if(config != null && config.getConfigValue() != null) {
               app_name = UtilityConvert.ConvertString(config.getConfigValue());
            }

            List<NotificationByApp> notificationByApplist = new ArrayList<>();

            for (int i = 0; i < list_users.size(); ++i) {
               Users users = list_users.get(i);
               if(users.getCustomerId() > 0L){
                  NotificationByApp obj = new NotificationByApp();
                  obj.setAppId(app_id);
                  obj.setAppName(app_name);
                  obj.setSubject(reply.getComment());
                  obj.setCustomerId(users.getCustomerId());
                  obj.setCustomerName(UtilityConvert.ConvertString(users.getCustomerName()));
                  obj.setRoomId(request.getRoomId());
                  obj.setCompanyId(UtilityConvert.ConvertLong(company_id));
                  obj.setNotificationType(4);
                  obj.setNotificationId(reply.getOwnerComplainReplyId());
                  obj.setOwnerId(request.getOwnerId());
                  obj.setOwnerName(request.getOwnerName());
                  obj.setMonth((long)date.getMonth());
                  obj.setYear((long)date.getYear());
                  obj.setEffectiveDate(reply.getReplyDate());
                  obj.setStatus(0);
                  notificationByApplist.add(obj);
               }
            }

         // Entries need a positive customer id and a non-null phone; each row keeps the entry's
         // own app id.
         for (int i = 0; i < bod_list.size(); i++) {
            if (bod_list.get(i).getCustomerId() > 0L && (bod_list.get(i).getPhoneNumber() != null)) {
               NotificationByApp obj = new NotificationByApp();
               obj.setAppId(bod_list.get(i).getAppId());
               obj.setAppName("BOD");
               obj.setSubject(reply.getComment());
               obj.setCustomerId(bod_list.get(i).getCustomerId());
               obj.setCustomerName(UtilityConvert.ConvertString(bod_list.get(i).getCustomerName()));
               obj.setRoomId(request.getRoomId());
               obj.setCompanyId(UtilityConvert.ConvertLong(company_id));
               obj.setNotificationType(4);
               obj.setNotificationId(reply.getOwnerComplainReplyId());
               obj.setOwnerId(request.getOwnerId());
               obj.setOwnerName(request.getOwnerName());
               obj.setMonth((long) date.getMonth());
               obj.setYear((long) date.getYear());
               obj.setEffectiveDate(reply.getReplyDate());
               obj.setStatus(0);
               notificationByApplist.add(obj);
            }
         }

            // With no rows, uid stays -1.
            if (notificationByApplist.size() > 0) {
               uid = dao.insert(company_id, notificationByApplist);
            }
      } catch (Exception ex) {
         this.logger.error("OwnerComplainNotification.getOwnerComplainInternalReplyNotificationByApp : " + ex.getMessage(), ex);
      }

      return uid;
   }

   /**
    * Emails internal users about a reply, giving the replier's name and phone, the reply date, the
    * comment and the complaint link. Pushes the reply to every user. list_users must be non-null.
    * Returns -1 without a template key or on a throw, otherwise the batch insert result, or 1 when
    * nothing was queued.
    */
   public long getOwnerComplainInternalReplyNotificationByEmail(String company_id, String language_id, OwnerComplain request,OwnerComplainReply reply, List<CoreConfigData> list, String current_date, List<Users> list_users){
      long uid = -1L;
      try{
         String content = "";
         String email_address = "";
         String users_id = "";

         NewsletterTemplate newsletter = new NewsletterTemplate();
         NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
         MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();

         CoreConfigData config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain_reply/internal_reply/email_template");
         if (config != null && config.getConfigValue() != null && !config.getConfigValue().equals("")) {
            uid = newsletterDao.selectByID(company_id, language_id, config.getConfigValue(), newsletter);
            List<MailingQueue> listMailingQueue = new ArrayList<>();

            for (int i = 0; i < list_users.size(); i++) {
               // Both values are reassigned each pass, so the push after the email block targets
               // the current user even when no email is queued for that user.
               email_address = list_users.get(i).getEmailAddress();
               users_id = String.valueOf(list_users.get(i).getUsersId());
               if (email_address != null && !email_address.equals("") && newsletter != null && newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals("")) {
                  content = newsletter.getTemplateText();
                  try {
                     content = content.replace("[[subject]]", escapeHtml(UtilityConvert.ConvertString(request.getSubject())));
                     content = content.replace("[[complain]]", escapeHtml(UtilityConvert.ConvertString(request.getComplain())));
                     content = content.replace("[[reply_by_name]]", escapeHtml(UtilityConvert.ConvertString(reply.getReplyByName())));
                     content = content.replace("[[reply_by_phone]]", escapeHtml(UtilityConvert.ConvertString(reply.getReplyByPhone())));
                     content = content.replace("[[reply_date]]", CommonService.getCurrentJustDate(CommonService.getEffectiveDate(reply.getReplyDate())));
                     content = content.replace("[[comment]]", escapeHtml(UtilityConvert.ConvertString(reply.getComment())));
                     content = content.replace("[[link]]",getUrlNotificationLink(String.valueOf(request.getOwnerComplainId())));

                  }catch (Exception e){
                  }
                  MailingQueue obj = new MailingQueue();
                  obj.setEmailFrom(newsletter.getTemplateSenderEmail());
                  obj.setEmailTo(email_address);
                  obj.setSubject(newsletter.getTemplateSubject());
                  obj.setMessage(content);
                  obj.setDate(current_date);
                  obj.setCreatedDate(current_date);
                  obj.setCreatedById(reply.getReplyById());
                  obj.setPriority(0);
                  obj.setStatus(0);
                  obj.setType("");
                  obj.setCompanyId(Long.parseLong(company_id));
                  obj.setState("");
                  listMailingQueue.add(obj);
               }
               // Runs for every user, also those without an address.
               PushNotifycationWebCommon.getInstance().sendMessageToClient(company_id,users_id,reply);
            }

            if(listMailingQueue.size()>0){
               // One insert for the whole batch; its result is what the caller receives.
               uid = mailingDao.insert(company_id,listMailingQueue);
            }
            else {
               uid = 1;
            }
         }
      }
      catch (Exception ex){
         this.logger.error("OwnerComplainNotification.getOwnerComplainInternalReplyNotificationByEmail: " + ex.getMessage(), ex);
      }
      return uid;
   }


   /**
    * Entry point for an internal reply, driven by the internal_reply group. When enabled,
    * recipients come from selectAllReceptionistAssignDepartmentList with the replier's id, using
    * the assigned department when sourceId is 0 and the internal department otherwise. Reports 1
    * after any run without a throw.
    */
   public long getOwnerComplainInternalReplyNotification(String company_id, String language_id, OwnerComplain request, OwnerComplainReply reply) {
      long uid = -1L;
      try {
         BodDataSettingModel daoBodDataSettingModel = BodDataSettingModelFactory.getDaoSQL();
         List<BodDataSetting> bod_list = new ArrayList<>();
         daoBodDataSettingModel.selectAll(company_id, language_id, 0L, bod_list);


         CoreConfigData config = null;
         List<CoreConfigData> listConfig = new ArrayList<>();
         List<Users> list_users = new ArrayList<>();
         CoreConfigDataModel configDao = CoreConfigDataModelFactory.getDaoSQL();
         uid = configDao.selectAllByBranchAndGroupId(company_id, "0", "owner_complain_reply/internal_reply", listConfig);
         if (uid > 0L) {
            String current_date = CommonService.getCurrentDate();
            config =  CommonService.getCoreConfigDataByConfigKey(listConfig, "owner_complain_reply/internal_reply/enabled");
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
               if (!config.getConfigValue().equals("0")) {
                  UsersModel usersModel = UsersModelFactory.getDaoSQL();
                  if (request.getSourceId() == 0) {
                     uid = usersModel.selectAllReceptionistAssignDepartmentList(company_id, language_id, String.valueOf(request.getAssignDepartmentId()), reply.getReplyById(), list_users);

                  } else {
                     uid = usersModel.selectAllReceptionistAssignDepartmentList(company_id, language_id, String.valueOf(request.getInternalDepartmentId()), reply.getReplyById(), list_users);
                  }
                  // Written at error level on every enabled run, before the recipient result is
                  // checked.
                  logger.error("OwnerComplainNotification:getOwnerComplainInternalReplyNotificatio : Notify noi bo");
                  if (uid > 0L) {
                     if (list_users.size() > 0) {
                        // 1 sends app then email, 2 email only, 4 app only; other values send
                        // nothing.
                        switch (config.getConfigValue()) {
                           case "0":
                              break;
                           case "1":
                              this.getOwnerComplainInternalReplyNotificationByApp(company_id, language_id, request, reply, listConfig, current_date, list_users,bod_list);
                              this.getOwnerComplainInternalReplyNotificationByEmail(company_id, language_id, request, reply, listConfig, current_date, list_users);
                              break;
                           case "2":
                              this.getOwnerComplainInternalReplyNotificationByEmail(company_id, language_id, request, reply, listConfig, current_date, list_users);
                              break;
                           case "3":
                              break;
                           case "4":
                              this.getOwnerComplainInternalReplyNotificationByApp(company_id, language_id, request, reply, listConfig, current_date, list_users,bod_list);
                        }

                     }
                  }
               }
            }
         }
         uid = 1L;
      } catch (Exception ex) {
         this.logger.error("OwnerComplainNotification.getOwnerComplainInternalReplyNotification: " + ex.getMessage(), ex);
      }

      return uid;
   }

   /**
    * Personal variant of the internal reply app notification. It uses the same internal_reply keys
    * and type 4 rows but takes only list_users, with no BOD rows. Returns -1 when no user has a
    * customer id or on a throw, else the insert result.
    */
   public long getOwnerComplainBODReplyPersonalNotificationByApp(String company_id, String language_id, OwnerComplain request,OwnerComplainReply reply, List<CoreConfigData> list, String current_date, List<Users> list_users){
      long uid = -1L;
      try{
            DateTime date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(reply.getReplyDate());

            CoreConfigData config = null;
            NotificationByAppModel dao = NotificationByAppModelFactory.getDaoSQL();

            config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain_reply/internal_reply/app_id");
            long app_id = 40743L;
            if(config != null && config.getConfigValue() != null) {
               app_id = UtilityConvert.ConvertLong(config.getConfigValue());
            }

            config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain_reply/internal_reply/app_name");
            String app_name = "Daimond Island";
            if(config != null && config.getConfigValue() != null) {
               app_name = UtilityConvert.ConvertString(config.getConfigValue());
            }

            List<NotificationByApp> notificationByApplist = new ArrayList<>();

            // Only users with a positive customer id get a row; the rest are skipped without
            // error.
            for (int i = 0; i < list_users.size(); ++i) {
               Users users = list_users.get(i);
               if(users.getCustomerId() > 0L){
                  NotificationByApp obj = new NotificationByApp();
                  obj.setAppId(app_id);
                  obj.setAppName(app_name);
                  obj.setSubject(reply.getComment());
                  obj.setCustomerId(users.getCustomerId());
                  obj.setCustomerName(UtilityConvert.ConvertString(users.getCustomerName()));
                  obj.setRoomId(request.getRoomId());
                  obj.setCompanyId(UtilityConvert.ConvertLong(company_id));
                  obj.setNotificationType(4);
                  obj.setNotificationId(reply.getOwnerComplainReplyId());
                  obj.setOwnerId(request.getOwnerId());
                  obj.setOwnerName(request.getOwnerName());
                  obj.setMonth((long)date.getMonth());
                  obj.setYear((long)date.getYear());
                  obj.setEffectiveDate(reply.getReplyDate());
                  obj.setStatus(0);
                  notificationByApplist.add(obj);
               }
            }

            if (notificationByApplist.size() > 0) {
               uid = dao.insert(company_id, notificationByApplist);
            }
      } catch (Exception ex) {
         this.logger.error("OwnerComplainNotification.getOwnerComplainBODReplyPersonalNotificationByApp : " + ex.getMessage(), ex);
      }

      return uid;
   }

   /**
    * Same body, template key and flow as the internal reply email, including a push of the reply
    * to every user; it differs only in the recipient list its caller builds.
    */
   public long getOwnerComplainBODReplyPersonalNotificationByEmail(String company_id, String language_id, OwnerComplain request,OwnerComplainReply reply, List<CoreConfigData> list, String current_date, List<Users> list_users){
      long uid = -1L;
      try{
         String content = "";
         String email_address = "";
         String users_id = "";

         NewsletterTemplate newsletter = new NewsletterTemplate();
         NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
         MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();

         CoreConfigData config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain_reply/internal_reply/email_template");
         if (config != null && config.getConfigValue() != null && !config.getConfigValue().equals("")) {
            uid = newsletterDao.selectByID(company_id, language_id, config.getConfigValue(), newsletter);
            List<MailingQueue> listMailingQueue = new ArrayList<>();

            for (int i = 0; i < list_users.size(); i++) {
               email_address = list_users.get(i).getEmailAddress();
               users_id = String.valueOf(list_users.get(i).getUsersId());
               if (email_address != null && !email_address.equals("") && newsletter != null && newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals("")) {
                  content = newsletter.getTemplateText();
                  try {
                     content = content.replace("[[subject]]", escapeHtml(UtilityConvert.ConvertString(request.getSubject())));
                     content = content.replace("[[complain]]", escapeHtml(UtilityConvert.ConvertString(request.getComplain())));
                     content = content.replace("[[reply_by_name]]", escapeHtml(UtilityConvert.ConvertString(reply.getReplyByName())));
                     content = content.replace("[[reply_by_phone]]", escapeHtml(UtilityConvert.ConvertString(reply.getReplyByPhone())));
                     content = content.replace("[[reply_date]]", CommonService.getCurrentJustDate(CommonService.getEffectiveDate(reply.getReplyDate())));
                     content = content.replace("[[comment]]", escapeHtml(UtilityConvert.ConvertString(reply.getComment())));
                     content = content.replace("[[link]]",getUrlNotificationLink(String.valueOf(request.getOwnerComplainId())));

                  }catch (Exception e){
                  }
                  MailingQueue obj = new MailingQueue();
                  obj.setEmailFrom(newsletter.getTemplateSenderEmail());
                  obj.setEmailTo(email_address);
                  obj.setSubject(newsletter.getTemplateSubject());
                  obj.setMessage(content);
                  obj.setDate(current_date);
                  obj.setCreatedDate(current_date);
                  obj.setCreatedById(reply.getReplyById());
                  obj.setPriority(0);
                  obj.setStatus(0);
                  obj.setType("");
                  obj.setCompanyId(Long.parseLong(company_id));
                  obj.setState("");
                  listMailingQueue.add(obj);
               }
               PushNotifycationWebCommon.getInstance().sendMessageToClient(company_id,users_id,reply);
            }

            if(listMailingQueue.size()>0){
               uid = mailingDao.insert(company_id,listMailingQueue);
            }
            else {
               uid = 1;
            }
         }
      }
      catch (Exception ex){
         this.logger.error("OwnerComplainNotification.getOwnerComplainBODReplyPersonalNotificationByEmail: " + ex.getMessage(), ex);
      }
      return uid;
   }

   /**
    * Entry point for a personal reply. It builds the recipient list from the staff value and the
    * reply's internal receiver first, then loads the internal_reply group and dispatches on its
    * enabled value. Reports 1 after any run without a throw.
    */
   public long getOwnerComplainBODReplyPersonalNotification(String company_id, String language_id, OwnerComplain request, OwnerComplainReply reply) {
      long uid = -1L;
      try {
         CoreConfigData config = null;
         List<CoreConfigData> listConfig = new ArrayList<>();
         List<Users> list_users = new ArrayList<>();
         CoreConfigDataModel configDao = CoreConfigDataModelFactory.getDaoSQL();

         CoreConfigData configUsers = new CoreConfigData();
         // Read by key because owner_complain/request/staff is not in the internal_reply group
         // loaded later.
         uid = configDao.selectByConfigKey(company_id, "owner_complain/request/staff", configUsers);

         String list_staff_id = configUsers.getConfigValue();
         // The receiver is appended only when the staff value is non-empty: staff 5,9 and receiver
         // 12 give 5,9,12. With an empty value, the receiver is not added and the empty value goes
         // to selectByListId as it is.
         if(list_staff_id != null && !list_staff_id.equals("")){
            list_staff_id = list_staff_id + "," + reply.getInternalReceiveById();
         }
         UsersModel usersModel = UsersModelFactory.getDaoSQL();
         uid = usersModel.selectByListId(company_id, language_id, list_staff_id, list_users);

         if (uid > 0L) {
            if (list_users.size() > 0) {
               // The config group is loaded only after recipients are found, so an empty recipient
               // list skips this query.
               uid = configDao.selectAllByBranchAndGroupId(company_id, "0", "owner_complain_reply/internal_reply", listConfig);
               if (uid > 0L) {
                  String current_date = CommonService.getCurrentDate();
                  config =  CommonService.getCoreConfigDataByConfigKey(listConfig, "owner_complain_reply/internal_reply/enabled");
                  if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
                     // No separate 0 check: 0, 3 and other values send nothing, 1 both, 2 email, 4
                     // app.
                     switch (config.getConfigValue()) {
                        case "0":
                           break;
                        case "1":
                           this.getOwnerComplainBODReplyPersonalNotificationByApp(company_id, language_id, request, reply, listConfig, current_date, list_users);
                           this.getOwnerComplainBODReplyPersonalNotificationByEmail(company_id, language_id, request, reply, listConfig, current_date, list_users);
                           break;
                        case "2":
                           this.getOwnerComplainBODReplyPersonalNotificationByEmail(company_id, language_id, request, reply, listConfig, current_date, list_users);
                           break;
                        case "3":
                           break;
                        case "4":
                           this.getOwnerComplainBODReplyPersonalNotificationByApp(company_id, language_id, request, reply, listConfig, current_date, list_users);
                     }

                  }
               }
            }
         }
         uid = 1L;
      } catch (Exception ex) {
         this.logger.error("OwnerComplainNotification.getOwnerComplainBODReplyPersonalNotification: " + ex.getMessage(), ex);
      }

      return uid;
   }

   /**
    * Reply-to-all app variant. Like the personal one, it uses internal_reply keys and type 4 rows
    * for users with a customer id, with no BOD rows. Returns -1 when no row qualifies.
    */
   public long getOwnerComplainBODReplyAllNotificationByApp(String company_id, String language_id, OwnerComplain request,OwnerComplainReply reply, List<CoreConfigData> list, String current_date, List<Users> list_users){
      long uid = -1L;
      try{
            DateTime date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(reply.getReplyDate());

            CoreConfigData config = null;
            NotificationByAppModel dao = NotificationByAppModelFactory.getDaoSQL();

            config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain_reply/internal_reply/app_id");
            long app_id = 40743L;
            if(config != null && config.getConfigValue() != null) {
               app_id = UtilityConvert.ConvertLong(config.getConfigValue());
            }

            config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain_reply/internal_reply/app_name");
            String app_name = "Daimond Island";
            if(config != null && config.getConfigValue() != null) {
               app_name = UtilityConvert.ConvertString(config.getConfigValue());
            }

            List<NotificationByApp> notificationByApplist = new ArrayList<>();

            for (int i = 0; i < list_users.size(); ++i) {
               Users users = list_users.get(i);
               if(users.getCustomerId() > 0L){
                  NotificationByApp obj = new NotificationByApp();
                  obj.setAppId(app_id);
                  obj.setAppName(app_name);
                  obj.setSubject(reply.getComment());
                  obj.setCustomerId(users.getCustomerId());
                  obj.setCustomerName(UtilityConvert.ConvertString(users.getCustomerName()));
                  obj.setRoomId(request.getRoomId());
                  obj.setCompanyId(UtilityConvert.ConvertLong(company_id));
                  obj.setNotificationType(4);
                  obj.setNotificationId(reply.getOwnerComplainReplyId());
                  obj.setOwnerId(request.getOwnerId());
                  obj.setOwnerName(request.getOwnerName());
                  obj.setMonth((long)date.getMonth());
                  obj.setYear((long)date.getYear());
                  obj.setEffectiveDate(reply.getReplyDate());
                  obj.setStatus(0);
                  notificationByApplist.add(obj);
               }
            }

            if (notificationByApplist.size() > 0) {
               uid = dao.insert(company_id, notificationByApplist);
            }
      } catch (Exception ex) {
         this.logger.error("OwnerComplainNotification.getOwnerComplainBODReplyAllNotificationByApp : " + ex.getMessage(), ex);
      }

      return uid;
   }

   /**
    * Same body and flow as the other internal reply emails, reading the internal_reply template
    * key; it differs only in the recipients its caller passes.
    */
   public long getOwnerComplainBODReplyAllNotificationByEmail(String company_id, String language_id, OwnerComplain request,OwnerComplainReply reply, List<CoreConfigData> list, String current_date, List<Users> list_users){
      long uid = -1L;
      try{
         String content = "";
         String email_address = "";
         String users_id = "";

         NewsletterTemplate newsletter = new NewsletterTemplate();
         NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
         MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();

         CoreConfigData config = CommonService.getCoreConfigDataByConfigKey(list, "owner_complain_reply/internal_reply/email_template");
         if (config != null && config.getConfigValue() != null && !config.getConfigValue().equals("")) {
            uid = newsletterDao.selectByID(company_id, language_id, config.getConfigValue(), newsletter);
            List<MailingQueue> listMailingQueue = new ArrayList<>();

            for (int i = 0; i < list_users.size(); i++) {
               email_address = list_users.get(i).getEmailAddress();
               users_id = String.valueOf(list_users.get(i).getUsersId());
               if (email_address != null && !email_address.equals("") && newsletter != null && newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals("")) {
                  content = newsletter.getTemplateText();
                  try {
                     content = content.replace("[[subject]]", escapeHtml(UtilityConvert.ConvertString(request.getSubject())));
                     content = content.replace("[[complain]]", escapeHtml(UtilityConvert.ConvertString(request.getComplain())));
                     content = content.replace("[[reply_by_name]]", escapeHtml(UtilityConvert.ConvertString(reply.getReplyByName())));
                     content = content.replace("[[reply_by_phone]]", escapeHtml(UtilityConvert.ConvertString(reply.getReplyByPhone())));
                     content = content.replace("[[reply_date]]", CommonService.getCurrentJustDate(CommonService.getEffectiveDate(reply.getReplyDate())));
                     content = content.replace("[[comment]]", escapeHtml(UtilityConvert.ConvertString(reply.getComment())));
                     content = content.replace("[[link]]",getUrlNotificationLink(String.valueOf(request.getOwnerComplainId())));

                  }catch (Exception e){
                  }
                  MailingQueue obj = new MailingQueue();
                  obj.setEmailFrom(newsletter.getTemplateSenderEmail());
                  obj.setEmailTo(email_address);
                  obj.setSubject(newsletter.getTemplateSubject());
                  obj.setMessage(content);
                  obj.setDate(current_date);
                  obj.setCreatedDate(current_date);
                  obj.setCreatedById(reply.getReplyById());
                  obj.setPriority(0);
                  obj.setStatus(0);
                  obj.setType("");
                  obj.setCompanyId(Long.parseLong(company_id));
                  obj.setState("");

                  listMailingQueue.add(obj);
               }
               PushNotifycationWebCommon.getInstance().sendMessageToClient(company_id,users_id,reply);
            }

            if(listMailingQueue.size()>0){
               uid = mailingDao.insert(company_id,listMailingQueue);
            }
            else {
               uid = 1;
            }
         }
      }
      catch (Exception ex){
         this.logger.error("OwnerComplainNotification.getOwnerComplainBODReplyAllNotificationByEmail: " + ex.getMessage(), ex);
      }
      return uid;
   }

   /**
    * Entry point for a reply to all, driven by the internal_reply group. Unlike the internal reply
    * path, it has no separate check for 0 before loading recipients. Reports 1 after any run
    * without a throw.
    */
   public long getOwnerComplainBODReplyAllNotification(String company_id, String language_id, OwnerComplain request, OwnerComplainReply reply) {
      long uid = -1L;
      try {
         CoreConfigData config = null;
         List<CoreConfigData> listConfig = new ArrayList<>();
         CoreConfigDataModel configDao = CoreConfigDataModelFactory.getDaoSQL();
         uid = configDao.selectAllByBranchAndGroupId(company_id, "0", "owner_complain_reply/internal_reply", listConfig);
         if (uid > 0L) {
            String current_date = CommonService.getCurrentDate();
            config =  CommonService.getCoreConfigDataByConfigKey(listConfig, "owner_complain_reply/internal_reply/enabled");
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
               UsersModel usersModel = UsersModelFactory.getDaoSQL();

               List<Users> list_users = new ArrayList<>();
               // Both sourceId branches pass the assigned department id with 0 as the second id,
               // so the recipients do not depend on the source.
               if (request.getSourceId() == 0) {

                  uid = usersModel.selectAllReceptionistAssignDepartmentList(company_id, language_id, String.valueOf(request.getAssignDepartmentId()), 0L, list_users);

               } else {
                  uid = usersModel.selectAllReceptionistAssignDepartmentList(company_id, language_id, String.valueOf(request.getAssignDepartmentId()), 0L, list_users);
               }

               if (uid > 0L) {
                  if (list_users.size() > 0) {
                     // 1 sends app then email, 2 email only, 4 app only; 0, 3 and other values
                     // send nothing.
                     switch (config.getConfigValue()) {
                        case "0":
                           break;
                        case "1":
                           this.getOwnerComplainBODReplyAllNotificationByApp(company_id, language_id, request, reply, listConfig, current_date, list_users);
                           this.getOwnerComplainBODReplyAllNotificationByEmail(company_id, language_id, request, reply, listConfig, current_date, list_users);
                           break;
                        case "2":
                           this.getOwnerComplainBODReplyAllNotificationByEmail(company_id, language_id, request, reply, listConfig, current_date, list_users);
                           break;
                        case "3":
                           break;
                        case "4":
                           this.getOwnerComplainBODReplyAllNotificationByApp(company_id, language_id, request, reply, listConfig, current_date, list_users);
                     }

                  }
               }
            }
         }
         // Any run that ends without a throw reports 1, whatever was sent.
         uid = 1L;
      } catch (Exception ex) {
         this.logger.error("OwnerComplainNotification.getOwnerComplainBODReplyAllNotification: " + ex.getMessage(), ex);
      }

      return uid;
   }
}
