/*
 * Turns command strings into deposit operations on JSON request text and writes formatted
 * responses into caller-supplied builders. process picks a method by command name. Each method
 * gets the SQL model from the factory, reads the company, language and id values from the JSON,
 * and calls one model method. Every operation returns 0 only when the model result is above zero
 * and -1 otherwise, including when an exception is caught and logged. The single shared instance
 * holds only a logger, and the Gson instance is static.
 */
package com.mitanor.booking_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class BookingDepositHandler {
   /**
    * Lazily created single instance, guarded by createLock_ during creation.
    */
   private static BookingDepositHandler _instance = null;

   private static final Lock createLock_ = new ReentrantLock();

   protected final Logger logger = Logger.getLogger(getClass());
   private static final Gson _gson = new Gson();

   private BookingDepositHandler() {
      // do nothing
   }

   /**
    * The outer null check skips the lock once the instance exists. The inner check stops a second
    * thread that waited on the lock from creating another instance.
    */
   public static BookingDepositHandler getInstance() {
      if (_instance == null) {
         createLock_.lock();
         try {
            if (_instance == null) {
               _instance = new BookingDepositHandler();
            }
         } finally {
            createLock_.unlock();
         }
      }

      return _instance;
   }

   /**
    * respContent receives the operation's full response, while verifyContent receives only the
    * status code. An unknown command leaves err at -1 and answers "Not support".
    */
   public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
      int err = -1;

      switch (cmd) {
         case "add":
            err = addBookingDeposit(data, respContent);
            break;
         case "delete":
            err = deleteBookingDeposit(data, respContent);
            break;
         case "update":
            err = updateBookingDeposit(data, respContent);
            break;
         case "detail":
            err = getBookingDepositById(data, respContent);
            break;
         case "list":
            err = getListBookingDeposit(data, respContent);
            break;
         case "list_by_group_booking":
            err = getListBookingDepositByGroup(data, respContent);
            break;
         default:
            respContent.append(CommonService.FormatResponse(err, "Not support"));
            break;
      }

      // This is appended for every command, known or not, after the operation's own response.
      verifyContent.append(CommonService.FormatResponse(err, "", ""));
   }

   /**
    * Deserializes the request into BookingDepositReqInfo, inserts the contained deposit, and
    * treats a positive return as the new record id.
    */
   public int addBookingDeposit(String data, StringBuilder content) {
      long uid = 0;
      int ret = -1;
      BookingDeposit obj = null;
      try {
         BookingDepositModel dao = BookingDepositModelFactory.getDaoSQL();
         String company_id = JsonParserUtil.getCompanyId(data);
         BookingDepositReqInfo reqInfo = _gson.fromJson(data, BookingDepositReqInfo.class);
         obj = reqInfo.getBookingDeposit();
         // If the factory returned null, this call throws a NullPointerException, which the catch
         // below turns into ret -1.
         uid = dao.insert(company_id, obj);
         if (uid > 0) {
            ret = 0;
         }
      } catch (Exception ex) {
         logger.error("BookingDepositHandler.addBookingDeposit : " + ex.getMessage(), ex);
      }

      // The generated id is copied into the request object so the response echoes the stored
      // record with its new key. Example: insert returns 42, so booking_deposit_id becomes 42 and
      // ret is 0.
      if (obj != null && uid > 0) {
         obj.setBookingDepositId(uid);
         content.append(CommonService.FormatResponse(ret, "", "booking_deposit", obj));
      } else {
         content.append(CommonService.FormatResponse(ret, "", ""));
      }

      return ret;
   }

   public int updateBookingDeposit(String data, StringBuilder content) {
      int ret = -1;
      long uid = 0;
      BookingDeposit obj = null;
      try {
         BookingDepositModel dao = BookingDepositModelFactory.getDaoSQL();
         String company_id = JsonParserUtil.getCompanyId(data);
         BookingDepositReqInfo reqInfo = _gson.fromJson(data, BookingDepositReqInfo.class);
         obj = reqInfo.getBookingDeposit();
         // A positive result counts as success; zero, for example when no row matches, gives -1.
         uid = dao.updateByID(company_id, obj);
         if (uid > 0) {
            ret = 0;
         }
      } catch (Exception ex) {
         logger.error("BookingDepositHandler.updateBookingDeposit : " + ex.getMessage(), ex);
      }
      // The response echoes the request object as sent and does not reread the record.
      if (obj != null && uid > 0) {
         content.append(CommonService.FormatResponse(ret, "", "booking_deposit", obj));
      } else {
         content.append(CommonService.FormatResponse(ret, "", ""));
      }

      return ret;
   }

   public int deleteBookingDeposit(String data, StringBuilder content) {
      int ret = -1;
      try {
         BookingDepositModel dao = BookingDepositModelFactory.getDaoSQL();
         String company_id = JsonParserUtil.getCompanyId(data);
         // Both ids come from the booking_deposit object in the request and are passed to the
         // model as Strings.
         String booking_id = JsonParserUtil.parseStringValue(data, "booking_deposit", "booking_id");
         String id = JsonParserUtil.parseStringValue(data, "booking_deposit", "booking_deposit_id");
         int uid = dao.deleteByID(company_id, booking_id, id);
         if (uid > 0) {
            ret = 0;
         }
      } catch (Exception ex) {
         logger.error("BookingDepositHandler.deleteBookingDeposit : " + ex.getMessage(), ex);
      }
      // Success and failure both produce a response with no payload, distinguished only by the
      // code.
      content.append(CommonService.FormatResponse(ret, "", ""));

      return ret;
   }

   public int getBookingDepositById(String data, StringBuilder content) {
      int ret = -1;
      try {
         BookingDepositModel dao = BookingDepositModelFactory.getDaoSQL();
         String company_id = JsonParserUtil.getCompanyId(data);
         String language_id = JsonParserUtil.getLanguageId(data);
         String id = JsonParserUtil.parseStringValue(data, "booking_deposit", "booking_deposit_id");
         BookingDeposit obj = new BookingDeposit();
         // The model fills obj in place, and its return value alone decides success.
         int uid = dao.selectByID(company_id, language_id, id, obj);
         if (uid > 0) {
            ret = 0;
            content.append(CommonService.FormatResponse(ret, "", "booking_deposit", obj));
            // Returning here avoids appending the failure response below as well.
            return ret;
         }
      } catch (Exception ex) {
         logger.error("BookingDepositHandler.getBookingDepositById: " + ex.getMessage(), ex);
      }
      // A missing record, a non-positive model result and an exception all produce this same -1
      // response.
      content.append(CommonService.FormatResponse(ret, "", ""));

      return ret;
   }

   public int getListBookingDeposit(String data, StringBuilder content) {
      int ret = -1;
      try {
         BookingDepositModel dao = BookingDepositModelFactory.getDaoSQL();
         List<BookingDeposit> list = new ArrayList<>();
         String company_id = JsonParserUtil.getCompanyId(data);
         String language_id = JsonParserUtil.getLanguageId(data);
         // The filter key is booking_id, not booking_deposit_id, so this lists all deposits for
         // one booking.
         String id = JsonParserUtil.parseStringValue(data, "booking_deposit", "booking_id");
         int uid = dao.selectAll(company_id, language_id, id, list);
         // A non-positive return gives -1 with no list at all, so the caller cannot tell it apart
         // from an exception.
         if (uid > 0) {
            ret = 0;
            content.append(CommonService.FormatResponse(ret, "", "booking_deposit_list", list));
            return ret;
         }
      } catch (Exception ex) {
         logger.error("BookingDepositHandler.getListBookingDeposit : " + ex.getMessage(), ex);
      }
      content.append(CommonService.FormatResponse(ret, "", ""));

      return ret;
   }

   public int getListBookingDepositByGroup(String data, StringBuilder content) {
      int ret = -1;
      try {
         BookingDepositModel dao = BookingDepositModelFactory.getDaoSQL();
         List<BookingDeposit> list = new ArrayList<>();
         String company_id = JsonParserUtil.getCompanyId(data);
         String language_id = JsonParserUtil.getLanguageId(data);
         // This is the same shape as the booking list, but the filter is group_booking_id and the
         // query goes to the group-level model method.
         String group_booking_id = JsonParserUtil.parseStringValue(data, "booking_deposit", "group_booking_id");
         int uid = dao.selectAllByGroupBookingId(company_id, language_id, group_booking_id, list);
         if (uid > 0) {
            ret = 0;
            content.append(CommonService.FormatResponse(ret, "", "booking_deposit_list", list));
            return ret;
         }
      } catch (Exception ex) {
         logger.error("BookingDepositHandler.getListBookingDepositByGroup : " + ex.getMessage(), ex);
      }
      content.append(CommonService.FormatResponse(ret, "", ""));

      return ret;
   }
}
