/*
 * Takes a command name and a JSON request string and runs the matching billing operation: adding a
 * bill, adding a bill with booked services, deleting a bill, fetching one bill, or listing bills
 * one page at a time. process dispatches on the command. Each operation parses the request with
 * Gson or JsonParserUtil, calls the SQL model from BookingBillsModelFactory, and appends a
 * formatted response to the caller's StringBuilder. Every operation returns 0 on success and -1 on
 * failure and logs its own exceptions. Callers reach it through the one instance from getInstance,
 * which shares a logger and a static Gson object across calls.
 */
package com.mitanor.billing_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.booking_service.BookingServices;
import com.mitanor.booking_service.BookingServicesReqInfo;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class BookingBillsHandler {
	/**
	 * Created lazily by getInstance; the private constructor keeps other code from making more.
	 */
	private static BookingBillsHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	private BookingBillsHandler() {
		
	}	
	
	public static BookingBillsHandler getInstance(){
		// Checked first without the lock, so calls after creation skip locking, then again under
		// the lock, so two threads racing here build only one instance.
		if(_instance == null){
			createLock_.lock();
			try{
				if(_instance == null){
					_instance = new BookingBillsHandler();
				}
			}finally{
				// Released in finally so an exception from the constructor cannot leave the lock
				// held.
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unknown command, and that code goes both into the "Not support" response
		// and into verifyContent.
		int err = -1;		
		switch(cmd){
			case "add": 
				err = addBookingBills(data, respContent);
			break;
			case "add_service_bills":
				err = addBookingServiceBills(data, respContent);
			break;
			case "delete":
				err = deleteBookingBills(data, respContent);
			break;
			case "detail":
				err = getBookingBillsById(data, respContent);
			break;	
			case "list":
				err = getListBookingBills(data, respContent);
			break;	
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// verifyContent receives only the result code, for every command including unsupported
		// ones, while respContent carries each operation's full response.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}	
		
	public int addBookingBills(String data, StringBuilder content) {
            long uid = 0;
            int ret = -1;
            BookingBills obj = null;
            try{
                String company_id = JsonParserUtil.getCompanyId(data);
                BookingBillsModel dao = BookingBillsModelFactory.getDaoSQL();

                BookingBillsReqInfo reqInfo = _gson.fromJson(data, BookingBillsReqInfo.class);
                obj = reqInfo.getBookingBills();
                // An empty detail list is handed to insert; this method does not read it
                // afterwards, so the response carries only the bill.
                List<BookingBillDetails> list = new ArrayList<BookingBillDetails>();
                uid = dao.insert(company_id, obj, list);
                // Any id above 0 counts as success; 0 or a negative value leaves ret at -1.
                if(uid > 0){
                    ret = 0;
                }

            }catch(Exception ex){
                logger.error("BookingBillsHandler.addBookingBills : " + ex.getMessage(), ex);
            }

            // obj stays null if parsing fails before getBookingBills runs, and uid stays 0 if
            // insert throws; either way the answer is an empty -1 response. On success the new id
            // is copied into the bill so the response shows it.
            if(obj != null && uid > 0){
                obj.setBookingBillId(uid);
                content.append(CommonService.FormatResponse(ret, "", "booking_bills", obj));
            }else{
                content.append(CommonService.FormatResponse(ret, "", ""));
            }

            return ret;
	}
        
        public int addBookingServiceBills(String data, StringBuilder content) {
            long uid = 0;
            int ret = -1;
            BookingBills obj = null;
            List<BookingServices> list = null;
            try{
                String company_id = JsonParserUtil.getCompanyId(data);
                BookingBillsModel dao = BookingBillsModelFactory.getDaoSQL();

                BookingBillsReqInfo reqInfo = _gson.fromJson(data, BookingBillsReqInfo.class);
                // The same body is parsed a second time as the services request type, so one JSON
                // message must carry both the bill and its services list.
                BookingServicesReqInfo reqInfoServices = _gson.fromJson(data, BookingServicesReqInfo.class);
                list = reqInfoServices.getBookingServicesList();
                obj = reqInfo.getBookingBills();
                uid = dao.insertServiceBills(company_id, obj, list);
                if(uid > 0){
                    ret = 0;
                }

            }catch(Exception ex){
                logger.error("BookingBillsHandler.addBookingServiceBills : " + ex.getMessage(), ex);
            }

            if(obj != null && uid > 0){
                obj.setBookingBillId(uid);
                content.append(CommonService.FormatResponse(ret, "", "booking_bills", obj));
            }else{
                content.append(CommonService.FormatResponse(ret, "", ""));
            }

            return ret;
	}
	
	public int deleteBookingBills(String data, StringBuilder content) {
            int ret = -1;
            try{
                BookingBillsModel dao = BookingBillsModelFactory.getDaoSQL();
                String company_id = JsonParserUtil.getCompanyId(data);
                // The bill id is read from inside the booking_bills object and booking_id by its
                // key alone; both reach deleteByID as strings.
                String booking_biil_id = JsonParserUtil.parseStringValue(data, "booking_bills", "booking_bill_id");
                String booking_id = JsonParserUtil.parseStringValue(data, "booking_id");
                String language_id = JsonParserUtil.getLanguageId(data);
                int uid = dao.deleteByID(company_id, language_id, booking_biil_id, booking_id);
                if(uid > 0){
                    ret = 0;
                }
            }catch(Exception ex){
                logger.error("BookingBillsHandler.deleteBookingBills : " + ex.getMessage(), ex);
            }

            // The delete response holds only the result code, whatever the outcome.
            content.append(CommonService.FormatResponse(ret, "", ""));
            return ret;
	}
	
	public int getBookingBillsById(String data, StringBuilder content) {
		int ret = -1;
		try{
			BookingBillsModel dao = BookingBillsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String booking_bill_id = JsonParserUtil.parseStringValue(data, "booking_bills", "booking_bill_id");
			String language_id = JsonParserUtil.getLanguageId(data);

			BookingBills obj = new BookingBills();
			// selectByID fills obj and list in place; only obj goes into the response, so the
			// details it loads are not returned.
			List<BookingBillDetails> list = new ArrayList<BookingBillDetails>();
			int uid = dao.selectByID(company_id, language_id, booking_bill_id, obj, list);
			if(uid > 0){
				ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "booking_bills", obj));
				// Returns here so the failure response after the catch is appended only when the
				// lookup did not succeed.
				return ret;
			}
		}catch(Exception ex){
			logger.error("BookingBillsHandler.getBookingBillsById: " + ex.getMessage(), ex);
		}

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	public int getListBookingBills(String data, StringBuilder content) {
            int ret = -1;
            try{
                BookingBillsModel dao = BookingBillsModelFactory.getDaoSQL();
                BookingBillsReqInfo reqInfo = _gson.fromJson(data, BookingBillsReqInfo.class);
                BookingBills obj = reqInfo.getBookingBills();

                String company_id = JsonParserUtil.getCompanyId(data);
                String language_id = JsonParserUtil.getLanguageId(data);
                String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
                String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
                // Filled by selectAll and sent back next to the list; the page size and index
                // reach the model as raw strings.
                PagingInfo page = new PagingInfo();
                List<BookingBills> list = new ArrayList<BookingBills>();
                int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
                // On success the list and the paging info go out together under booking_bills_list
                // and page; a result of 0 or less falls through to the -1 response.
                if(uid > 0){
                    ret = 0;
                    JsonObject json = new JsonObject();
                    json.add("booking_bills_list", _gson.toJsonTree(list));
                    json.add("page", _gson.toJsonTree(page));
                    content.append(CommonService.FormatResponse(ret, "", json));
                    return ret;
                }
            }catch(Exception ex){
                logger.error("BookingBillsHandler.getListBookingBills : " + ex.getMessage(), ex);
            }

            content.append(CommonService.FormatResponse(ret, "", ""));
            return ret;
	}
}
