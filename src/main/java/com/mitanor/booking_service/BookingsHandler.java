/*
 * Routes booking commands, named by a string cmd, to handler methods. Each handler parses the JSON
 * request, calls the booking or reservation data model obtained from its factory, and appends a
 * formatted response. Every handler starts with ret = -1 and returns 0 with its payload on
 * success. On an exception it logs and falls through to a bare response carrying whatever ret
 * holds. The add and update paths first ask the model to validate against existing bookings, and
 * stop with -2 and the conflict array unless that call returns a positive uid together with the
 * literal text "[]". One lazily created instance serves every command and keeps only a logger and
 * a shared Gson.
 */
package com.mitanor.booking_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.billing_service.BookingBills;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.pms_customer_service.PMSCustomers;
import com.mitanor.reservation_service.Reservation;
import com.mitanor.reservation_service.ReservationCommon;
import com.mitanor.reservation_service.ReservationDeposit;
import com.mitanor.reservation_service.ReservationDetails;
import com.mitanor.reservation_service.ReservationGroups;
import com.mitanor.reservation_service.ReservationModel;
import com.mitanor.reservation_service.ReservationModelFactory;
import com.mitanor.reservation_service.ReservationReqInfo;
import com.mitanor.reservation_service.ReservationServices;
import com.mitanor.setting_service.LocationsHandler;
import com.mitanor.setting_service.view.LocationsRoomBookings;
import com.mitanor.user_service.Users;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Holds no per-request fields; each method rebuilds its model objects and request data from the
 * string it is given, so a single shared instance can serve all commands.
 */
public class BookingsHandler {
	/**
	 * Stays null until the first getInstance call creates the one instance.
	 */
	private static BookingsHandler _instance = null;
	/**
	 * Serializes the construction step so that concurrent first callers do not each build their
	 * own instance.
	 */
	private static final Lock createLock_ = new ReentrantLock(); 
	
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * Binds request JSON to the ReqInfo classes and serializes response payloads; the JSON strings
	 * produced by the models are parsed with JsonParserUtil.getGson() instead.
	 */
	private static final Gson _gson = new Gson();
	
	private BookingsHandler() {
	
	}
	/**
	 * Lazy creation with a check before and after taking the lock, so the lock is only contended
	 * while no instance exists yet.
	 */
	public static BookingsHandler getInstance() {
		if (BookingsHandler._instance == null) {
			BookingsHandler.createLock_.lock();
			try {
				// Checked again under the lock because another thread may have created the
				// instance between the outer check and acquiring the lock.
				if (BookingsHandler._instance == null)
				{
					BookingsHandler._instance = new BookingsHandler();
				}
			} finally {
				// Released in finally so that an exception during construction cannot leave the
				// lock held for later callers.
				BookingsHandler.createLock_.unlock();
			}
		}

		return BookingsHandler._instance;
	}
	
	/**
	 * Always appends two things: the handler's own response to respContent, and a body-less status
	 * built from the same code to verifyContent. Handlers return either int or long, and both are
	 * widened into err.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;
		// Matches cmd exactly and case-sensitively, since a switch on a String uses equals.
		switch (cmd) {			
			case "add":
				err = this.addBookings(data, respContent);
				break;
			case "add_booking_group":
				err = this.addBookingGroups(data, respContent);
				break;
			case "update":
				err = this.updateBookings(data, respContent);
				break;
			case "swap":
				err = this.swapBookingsList(data, respContent);
				break;
			case "list":
				err = this.getListBookings(data, respContent);
				break;
			case "console_view":
				err = this.getListBookingDashBoard(data, respContent);
				break;
			case "stay_view":
				err = this.getListBookingStayView(data, respContent);
				break;
			case "dash_board":
				err = this.getListLocationDashBoard(data, respContent);
				break;
			case "list_by_group_id":
				err = this.getListBookingsByGroupBookingId(data, respContent);
				break;
			case "list_booking_groups":
				err = this.getListBookingsGroups(data, respContent);
				break;
			case "add_customers":
				err = this.addCustomerBookings(data, respContent);
				break;
			case "delete_customers":
				err = this.deleteCustomerBookings(data, respContent);
				break;
			case "default_customers":
				err = this.updateCustomerRepresent(data, respContent);
				break;
			case "detail":
				err = this.getBookingsAllDetailById(data, respContent);
				break;
			case "detail_group":
				err = this.getBookingGroupByCode(data, respContent);
				break;
			case "search_group":
				err = this.getSearchBookingsGroups(data, respContent);
				break;
			case "booking":
				err = this.getBookingsById(data, respContent);
				break;
			case "booking_details":
				err = this.getBookingDetailsById(data, respContent);
				break;
			case "check_in":
				err = this.checkInBookings(data, respContent);
				break;
			case "list_customers":
				err = this.getCustomersById(data, respContent);
				break;
			case "check_out":
				err = this.checkOutBookings(data, respContent);
				break;
			case "cancel":
				err = this.cancelBookings(data, respContent);
				break;
			default:
				// An unknown cmd leaves err at -1, so respContent gets "Not support" and
				// verifyContent carries -1.
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
			}

		// Runs for every command, including unknown ones, after the handler has written its
		// response; its code equals what that handler returned.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Books one room and checks it in straight away: validate the room and dates, insert customer,
	 * group, deposits, reservation, details and services through the bookings model, then check
	 * in. A failure at any step leaves later steps unrun.
	 */
	public int addBookings(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		try {
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ReservationModel dao = ReservationModelFactory.getDaoSQL();
			BookingsModel bookingDao = BookingsModelFactory.getDaoSQL();
			ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);	
			Reservation reservation = reqInfo.getReservation();
			List<ReservationDeposit> deposit_list = reqInfo.getReservationDepositList();
			Users users = reqInfo.getUsers();
			// Passed to checkInReservation as its type argument.
			String type = "checkin";
			List<ReservationDetails> details_list = reqInfo.getReservationDetailsList();
			// A request without a reservation or without a details list skips all work and gets
			// the generic -1 response.
			if (reservation != null && details_list != null) {
				StringBuilder jsonContent = new StringBuilder();
		    	// The conflict query uses the dates taken from the details list and just this
		    	// reservation's room id, sent as a single-item room list.
		    	String effective_date_list = ReservationCommon.getInstance().getListEffectiveDate(details_list);
		    	String room_id_list = String.valueOf(reservation.getRoomId());
		    	uid = bookingDao.checkValidAddNewBooking(company_id, room_id_list, effective_date_list, jsonContent);
		    	// The request is rejected unless uid is positive and the returned text is exactly
		    	// "[]". For example, uid 1 with "[{...}]" gives -2, and that array is echoed back
		    	// under reservation_details_list.
		    	if(uid <= 0 || !jsonContent.toString().equals("[]")) {
					ret = -2;
					JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
					content.append(CommonService.FormatResponse(ret, "", "reservation_details_list", element));
					return ret;
				}
				
				// Reset so that the positive uid left by the validation call cannot be mistaken
				// for a successful insert.
				uid = -1;
				PMSCustomers customers = reqInfo.getPMSCustomers();		
				ReservationGroups reservation_groups = reqInfo.getReservationGroups();
				List<ReservationServices> services_list = reqInfo.getReservationServicesList();
				uid = bookingDao.insert(company_id, customers, reservation_groups, deposit_list, reservation, details_list, services_list);
						
				// Check-in reads the room, room type, group and reservation ids from the
				// reservation object after insert has returned, and each id is converted to text.
				if (uid > 0) {
					// CheckIn Reservation
					uid = dao.checkInReservation(company_id, language_id, String.valueOf(reservation.getRoomId()), String.valueOf(reservation.getRoomTypeId()), 
							String.valueOf(reservation.getGroupReservationId()), String.valueOf(reservation.getReservationId()), users, type);
					// A non-positive uid from check-in falls through to the generic response with
					// ret still -1.
					if (uid > 0) {
						ret = 0;
						content.append(CommonService.FormatResponse(ret, "", "reservation_groups", reservation_groups));
						return ret;
					}
				} else {
					// The insert codes -3 and -4 are passed back with their own messages; any
					// other non-positive uid from insert ends as -1.
					if(uid == -3) {
						ret = -3;
						content.append(CommonService.FormatResponse(ret, "", "can not create group reservation code"));
						return ret;
					} else if(uid == -4) {
						ret = -4;
						content.append(CommonService.FormatResponse(ret, "", "find not found reservation by group reservation code"));
						return ret;
					} 
				}
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.addBookings : " + ex.getMessage(), ex);
		}

		// Shared fallback response; it carries ret as it stands when control reaches here.
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Books several rooms as one group: validate all rooms against one date list, insert
	 * everything through the reservation model, then check in each reservation in list order.
	 */
	public int addBookingGroups(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		try {
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ReservationModel dao = ReservationModelFactory.getDaoSQL();
			BookingsModel bookingDao = BookingsModelFactory.getDaoSQL();
			ReservationReqInfo reqInfo = _gson.fromJson(data, ReservationReqInfo.class);
			List<Reservation> reservation_list = reqInfo.getReservationList();
			List<ReservationDeposit> deposit_list = reqInfo.getReservationDepositList();
			List<ReservationDetails> details_list = reqInfo.getReservationDetailsList();
			Users users = reqInfo.getUsers();
			String type = "checkin";
			ReservationGroups reservation_groups = reqInfo.getReservationGroups();
			List<ReservationServices> services_list = reqInfo.getReservationServicesList();
			
			// A null or empty reservation list skips all work and gets the generic -1 response.
			if (reservation_list != null && reservation_list.size() > 0) {
				// When no details are supplied, they are built from the first reservation alone,
				// so the date list used for every room in the group comes from that one
				// reservation.
				if(details_list == null || (details_list != null && details_list.size() == 0)) {
					details_list = new ArrayList<ReservationDetails>();
					BookingCommon.getInstance().getReservationDetailList(reservation_list.get(0), details_list);
				}
				StringBuilder jsonContent = new StringBuilder();
				String effective_date_list = ReservationCommon.getInstance().getListEffectiveDate(details_list);
		    	// All the group's room ids go into one conflict check together with the shared
		    	// date list; the rejection rule matches addBookings.
		    	String room_id_list = ReservationCommon.getInstance().getListRoomId(reservation_list);
		    	uid = bookingDao.checkValidAddNewBooking(company_id, room_id_list, effective_date_list, jsonContent);
		    	if(uid <= 0 || !jsonContent.toString().equals("[]")) {
					ret = -2;
					JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
					content.append(CommonService.FormatResponse(ret, "", "reservation_details_list", element));
					return ret;
				}
				uid = -1;
				PMSCustomers customers = reqInfo.getPMSCustomers();
			    // Unlike addBookings, the whole group is inserted through the reservation model
			    // rather than the bookings model.
			    uid = dao.insert(company_id, customers, reservation_groups, deposit_list, reservation_list, details_list, services_list);
						
				if (uid > 0) {
					ret = 0;
					// Check-ins run in list order and stop at the first non-positive uid, so
					// reservations after the failing one are not attempted.
					for (int i = 0; i < reservation_list.size(); i++) {
						Reservation reservation = reservation_list.get(i);
						// CheckIn Reservation
						uid = dao.checkInReservation(company_id, language_id, String.valueOf(reservation.getRoomId()), String.valueOf(reservation.getRoomTypeId()), 
								String.valueOf(reservation.getGroupReservationId()), String.valueOf(reservation.getReservationId()), users, type);
						if (uid <= 0) {
							break;
						}
					}
					// The group payload is sent only when the loop ended without a break, meaning
					// every check-in returned a positive uid.
					if (uid > 0) {
						ret = 0;
						content.append(CommonService.FormatResponse(ret, "", "reservation_groups", reservation_groups));
						return ret;
					}
				}
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.addBookingGroups : " + ex.getMessage(), ex);
		}

		// Carries ret as it stands at this point, which may already have been set before the
		// check-in loop ran.
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Updates each booking in the list with its own details list, stopping at the first failure.
	 * Because of the break, uid is positive after the loop only if every update succeeded. A null
	 * or empty list gives -1.
	 */
	public int swapBookingsList(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		try {
			String company_id = JsonParserUtil.getCompanyId(data);
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			BookingsReqInfo reqInfo = _gson.fromJson(data, BookingsReqInfo.class);
			List<Bookings> bookings_list = reqInfo.getBookingsList();
			if (bookings_list != null &&  bookings_list.size() > 0) {
				for (int i = 0; i < bookings_list.size(); i++) {
					Bookings bookings = bookings_list.get(i);
					uid = dao.updateByID(company_id, bookings, bookings.getBookingsDetailsList());
					if (uid <= 0) {
						break;
					}
				}
				if (uid > 0) {
					ret = 0;
					// On success the request's booking list is echoed back unchanged under
					// bookings_list.
					content.append(CommonService.FormatResponse(ret, "", "bookings_list", bookings_list));
					return ret;
				}
			} 
		} catch (Exception ex) {
			logger.error("BookingsHandler.swapBookingsList : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Updates a booking and its linked reservation. It first loads the reservation for the booking
	 * and rebuilds that reservation's details from the new booking details. It then validates the
	 * booking details against other bookings, updates the booking with its customer, details and
	 * services, and finally updates the reservation.
	 */
	public int updateBookings(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		try {		
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			BookingsReqInfo reqInfo = _gson.fromJson(data, BookingsReqInfo.class);
			Bookings bookings = reqInfo.getBookings();
			PMSCustomers customers = reqInfo.getPMSCustomers();
			List<BookingDetails> booking_details_list = reqInfo.getBookingDetailsList();
			Reservation reservation = new Reservation();
			List<ReservationDetails> reservation_details_list = new ArrayList<ReservationDetails>();
			List<PMSCustomers> customers_list = new ArrayList<PMSCustomers>();
			// A request without a booking or without a details list gets the generic -1 response
			// and writes nothing.
			if (bookings != null && booking_details_list != null) {
				
				ReservationModel reservationDao = ReservationModelFactory.getDaoSQL();
				// Fills reservation, customers_list and reservation_details_list for this booking
				// id; after this call only reservation and the details list are used.
				uid = reservationDao.selectByBookingID(company_id, language_id, String.valueOf(bookings.getBookingId()), reservation, customers_list, reservation_details_list);
				if(uid > 0 && reservation.getReservationId() > 0) {
					// A new empty list is used so that the master details replace, rather than
					// extend, whatever the lookup put into the old list.
					reservation_details_list = new ArrayList<ReservationDetails>();
					ReservationCommon.getInstance().getMasterReservationDetails(reservation, bookings, reservation_details_list, booking_details_list);
				}
				
				StringBuilder jsonContent = new StringBuilder();
		    	// The booking details are serialized to XML and checked together with this
		    	// booking's own id. The rule is the same as in the add paths, but here the
		    	// conflicts are returned under booking_details_list.
		    	String xml = BookingCommon.getInstance().getXMLBookingDetails(booking_details_list);
				uid = dao.checkValidUpdateBooking(company_id, bookings.getBookingId(), xml, jsonContent);
				if(uid <= 0 || !jsonContent.toString().equals("[]")) {
					ret = -2;
					JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
					content.append(CommonService.FormatResponse(ret, "", "booking_details_list", element));
					return ret;
				}
				
				List<BookingServices> booking_services_list = reqInfo.getBookingServicesList();
				
				// Reset so the final check sees -1 unless both updates actually run and succeed.
				uid = -1;
				// A customer and at least one booking detail are required; otherwise nothing is
				// written and the result is -1.
				if(customers != null && booking_details_list.size() > 0) {
					uid = dao.updateByID(company_id, customers, bookings, booking_details_list, booking_services_list);
					if(uid > 0) {
						// Runs only after the booking update succeeds. It runs whether or not the
						// earlier lookup found a reservation, and uses the reservation object
						// exactly as that lookup left it.
						uid = reservationDao.updateByID(company_id, reservation, reservation_details_list);
					}
				}
				
				if(uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "bookings", bookings));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.updateBookings : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Checks out one booking. An empty BookingBills is handed to checkOutBooking, and on a
	 * positive uid that same object is serialized under booking_bills.
	 */
	public long checkOutBookings(String data, StringBuilder content) {
		long ret = -1;
		try {
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String booking_id = JsonParserUtil.parseStringValue(data, "bookings", "booking_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			BookingsReqInfo reqInfo = _gson.fromJson(data, BookingsReqInfo.class);	
			Users users = reqInfo.getUsers();
			BookingBills bookingbills = new BookingBills();
			long uid = dao.checkOutBooking(company_id, language_id, booking_id, users, bookingbills);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "booking_bills", bookingbills));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.checkOutBookings : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Same flow as checkOutBookings, except that bookings.booking_id and the BookingBills object
	 * are passed to checkOutGroupBooking.
	 */
	public long checkOutGroupBookings(String data, StringBuilder content) {
		long ret = -1;
		try {
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String booking_id = JsonParserUtil.parseStringValue(data, "bookings", "booking_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			BookingsReqInfo reqInfo = _gson.fromJson(data, BookingsReqInfo.class);	
			Users users = reqInfo.getUsers();
			BookingBills booking = new BookingBills();
			long uid = dao.checkOutGroupBooking(company_id, language_id, booking_id, users, booking);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "booking_bills", booking));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.checkOutGroupBookings : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Checks in either one booking or a whole group, and returns only a status with no payload.
	 * For example, booking_id "12" with group_booking_id "" calls checkInBooking with "12" and
	 * type "bookings". A non-empty group id is sent instead, with type "booking_groups".
	 */
	public long checkInBookings(String data, StringBuilder content) {
		long ret = -1;
		try {
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// Unlike the other handlers, the ids here are read with getProperties rather than
			// parseStringValue.
			String booking_id = JsonParserUtil.getProperties(data, "bookings", "booking_id");
			String group_booking_id = JsonParserUtil.getProperties(data, "bookings", "group_booking_id");
			BookingsReqInfo reqInfo = _gson.fromJson(data, BookingsReqInfo.class);	
			Users users = reqInfo.getUsers();
			String type = "booking_groups";
			// An empty group id selects the single-booking mode; any other value makes the group
			// id replace booking_id.
			if(group_booking_id.equals("")) {
				type = "bookings";
			} else {
				booking_id = group_booking_id;
			}
			long uid = dao.checkInBooking(company_id, language_id, booking_id, users, type);
			// Success only changes ret, because the single response is appended after the try
			// block for both outcomes.
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.checkInBookings : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Cancels a booking with a reason, a fee and a fee type, all read from the bookings object of
	 * the request. The fee is parsed to a double before it reaches cancelByID.
	 */
	public long cancelBookings(String data, StringBuilder content) {
		long ret = -1;
		try {
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String booking_id = JsonParserUtil.parseStringValue(data, "bookings", "booking_id");
			String reason = JsonParserUtil.parseStringValue(data, "bookings", "reason");
			String cancel_fee = JsonParserUtil.parseStringValue(data, "bookings", "cancel_fee");
			String cancel_fee_type = JsonParserUtil.parseStringValue(data, "bookings", "cancel_fee_type");
			BookingsReqInfo reqInfo = _gson.fromJson(data, BookingsReqInfo.class);	
			Users users = reqInfo.getUsers();
			// A missing or empty cancel_fee becomes "0" so that parseDouble gets a number; a
			// non-numeric fee throws, is logged, and leaves ret at -1.
			if(cancel_fee == null || (cancel_fee != null && cancel_fee.equals(""))) {
				cancel_fee = "0";
			}
			long uid = dao.cancelByID(company_id, language_id, booking_id, users, Double.parseDouble(cancel_fee), cancel_fee_type, reason);
			if (uid > 0) {
				ret = 0;
			} else {
				// The model's own non-positive value becomes the result code instead of being
				// collapsed to -1, so the caller sees the model's specific code.
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.cancelBookings : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Loads only the detail rows of one booking and wraps them in an object under
	 * booking_details_list.
	 */
	public int getBookingDetailsById(String data, StringBuilder content) {
		int ret = -1;
		try {
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String booking_id = JsonParserUtil.parseStringValue(data, "bookings", "booking_id");
			List<BookingDetails> booking_details_list = new ArrayList<BookingDetails>();
			int uid = dao.selectBookingDetailByID(company_id, booking_id, booking_details_list);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("booking_details_list", _gson.toJsonTree(booking_details_list));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.getBookingDetailsById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Loads the customers attached to one booking and returns them under pms_customers_list.
	 */
	public int getCustomersById(String data, StringBuilder content) {
		int ret = -1;
		try {
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String booking_id = JsonParserUtil.parseStringValue(data, "bookings", "booking_id");
			List<PMSCustomers> customers_list = new ArrayList<PMSCustomers>();
			int uid = dao.selectCustomersListByID(company_id, booking_id, customers_list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "pms_customers_list", customers_list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.getCustomersById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Loads one booking header in the request's language and returns it under bookings.
	 */
	public int getBookingsById(String data, StringBuilder content) {
		int ret = -1;
		try {
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String booking_id = JsonParserUtil.parseStringValue(data, "bookings", "booking_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			Bookings booking = new Bookings();
			int uid = dao.selectByID(company_id, language_id, booking_id, booking);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "bookings", booking));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.getBookingsById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * One model call fills the booking, its customers and its details, and all three are returned
	 * side by side in a single object.
	 */
	public int getBookingsAllDetailById(String data, StringBuilder content) {
		int ret = -1;
		try {
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String booking_id = JsonParserUtil.parseStringValue(data, "bookings", "booking_id");
			Bookings booking = new Bookings();
			List<PMSCustomers> customers_list = new ArrayList<PMSCustomers>();
			List<BookingDetails> booking_details_list = new ArrayList<BookingDetails>(); 
			int uid = dao.selectByID(company_id, language_id, booking_id, booking, customers_list, booking_details_list);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("bookings", _gson.toJsonTree(booking));
				json.add("pms_customers_list", _gson.toJsonTree(customers_list));
				json.add("booking_details_list", _gson.toJsonTree(booking_details_list));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.getBookingsAllDetailById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Attaches the request's customer to a booking and, on success, echoes that customer object
	 * back under pms_customers.
	 */
	public int addCustomerBookings(String data, StringBuilder content) {
		int ret = -1;
		try {
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			BookingsReqInfo reqInfo = _gson.fromJson(data, BookingsReqInfo.class);
			String language_id = JsonParserUtil.getLanguageId(data);
			String booking_id = JsonParserUtil.parseStringValue(data, "bookings", "booking_id");
			PMSCustomers customers = reqInfo.getPMSCustomers();
			int uid = dao.addCustomerBooking(company_id, language_id, booking_id, customers);
			if (uid > 0) {
				ret = 0;	
				content.append(CommonService.FormatResponse(ret, "", "pms_customers", customers));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.addCustomerBookings : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Removes the request's customer from a booking, with the same echo-back response as
	 * addCustomerBookings.
	 */
	public int deleteCustomerBookings(String data, StringBuilder content) {
		int ret = -1;
		try {
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			BookingsReqInfo reqInfo = _gson.fromJson(data, BookingsReqInfo.class);
			String language_id = JsonParserUtil.getLanguageId(data);
			String booking_id = JsonParserUtil.parseStringValue(data, "bookings", "booking_id");
			PMSCustomers customers = reqInfo.getPMSCustomers();
			int uid = dao.deleteCustomerBooking(company_id, language_id, booking_id, customers);
			if (uid > 0) {
				ret = 0;	
				content.append(CommonService.FormatResponse(ret, "", "pms_customers", customers));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.deleteCustomerBookings : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Marks the request's customer as the booking's representative; unlike the add and delete
	 * calls, no language id is passed to the model.
	 */
	public int updateCustomerRepresent(String data, StringBuilder content) {
		int ret = -1;
		try {
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			BookingsReqInfo reqInfo = _gson.fromJson(data, BookingsReqInfo.class);
			String booking_id = JsonParserUtil.parseStringValue(data, "bookings", "booking_id");
			PMSCustomers customers = reqInfo.getPMSCustomers();
			int uid = dao.updateCustomerRepresent(company_id, booking_id, customers);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "pms_customers", customers));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.updateCustomerRepresent : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Paged booking list. The bookings object from the request acts as the filter and is passed as
	 * parsed, so it is null when the request has none.
	 */
	public int getListBookings(String data, StringBuilder content) {
		int ret = -1;
		try {
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			List<Bookings> list = new ArrayList<Bookings>();
			String language_id = JsonParserUtil.getLanguageId(data);
			BookingsReqInfo reqInfo = _gson.fromJson(data, BookingsReqInfo.class);
			Bookings obj = reqInfo.getBookings();
			
			// page_size and page_index are passed to the model as unparsed strings.
			String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
    		String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
    		PagingInfo page = new PagingInfo();
				
			// page is serialized after this call, so whatever selectAll puts into it is what
			// reaches the client.
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("bookings_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.getListBookings : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Paged booking-group list, filtered by the request's booking_groups object; it has the same
	 * query and response shape as getSearchBookingsGroups.
	 */
	public int getListBookingsGroups(String data, StringBuilder content) {
		int ret = -1;
		try {
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			List<BookingGroups> list = new ArrayList<BookingGroups>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			BookingsReqInfo reqInfo = _gson.fromJson(data, BookingsReqInfo.class);
			BookingGroups obj = reqInfo.getBookingGroups();
			String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
    		String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
    		PagingInfo page = new PagingInfo();
			int uid = dao.selectAllBookingGroups(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("booking_groups_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.getListBookingsGroups : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Lists every booking of one group, with the group id read from bookings.group_booking_id; no
	 * paging is applied.
	 */
	public int getListBookingsByGroupBookingId(String data, StringBuilder content) {
		int ret = -1;
		try {
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			List<Bookings> list = new ArrayList<Bookings>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String group_booking_id = JsonParserUtil.getProperties(data, "bookings", "group_booking_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAllByGroupBookingId(company_id, language_id, group_booking_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "bookings_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.getListBookingsByGroupBookingId : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Console view. The model writes six JSON texts into six builders, and each text is embedded
	 * under its own key in one response object.
	 */
	public int getListBookingDashBoard(String data, StringBuilder content) {
		int ret = -1;
		try {
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			StringBuilder str1 = new StringBuilder();
			StringBuilder str2 = new StringBuilder();
			StringBuilder str3 = new StringBuilder();
			StringBuilder str4 = new StringBuilder();
			StringBuilder str5 = new StringBuilder();
			StringBuilder str6 = new StringBuilder();
			// The builders are filled by position, so their order here must match the model's
			// parameter order and the keys assigned below: str1 is current stays, str2 is
			// available rooms, and so on.
			int uid = dao.selectBookingDashBoard(company_id, language_id, str1, str2, str3, str4, str5, str6);
			if (uid > 0) {
				ret = 0;
				// Each text is parsed into a JsonElement so that it is embedded as JSON structure
				// rather than as an escaped string.
				JsonElement element1 = JsonParserUtil.getGson().fromJson(str1.toString(), JsonElement.class);
				JsonElement element2 = JsonParserUtil.getGson().fromJson(str2.toString(), JsonElement.class);
				JsonElement element3 = JsonParserUtil.getGson().fromJson(str3.toString(), JsonElement.class);
				JsonElement element4 = JsonParserUtil.getGson().fromJson(str4.toString(), JsonElement.class);
				JsonElement element5 = JsonParserUtil.getGson().fromJson(str5.toString(), JsonElement.class);
				JsonElement element6 = JsonParserUtil.getGson().fromJson(str6.toString(), JsonElement.class);
				
				JsonObject json = new JsonObject();
				json.add("current_staying_list", _gson.toJsonTree(element1));
				json.add("available_room_list", _gson.toJsonTree(element2));
				json.add("waiting_check_in", _gson.toJsonTree(element3));
				json.add("waiting_check_out", _gson.toJsonTree(element4));
				json.add("checked_in", _gson.toJsonTree(element5));
				json.add("checked_out", _gson.toJsonTree(element6));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.getListBookingDashBoard : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Stay view for the range from bookings.from_date to bookings.to_date. The model writes four
	 * JSON texts, which become room_types, rooms, bookings and booking_details in that order.
	 */
	public int getListBookingStayView(String data, StringBuilder content) {
		int ret = -1;
		try {
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String from_date =  JsonParserUtil.parseStringValue(data, "bookings", "from_date");
			String to_date =  JsonParserUtil.parseStringValue(data, "bookings", "to_date");
			StringBuilder str1 = new StringBuilder();
			StringBuilder str2 = new StringBuilder();
			StringBuilder str3 = new StringBuilder();
			StringBuilder str4 = new StringBuilder();
			int uid = dao.selectBookingStayView(company_id, language_id, from_date, to_date, str1, str2, str3, str4);
			if (uid > 0) {
				ret = 0;
				JsonElement element1 = JsonParserUtil.getGson().fromJson(str1.toString(), JsonElement.class);
				JsonElement element2 = JsonParserUtil.getGson().fromJson(str2.toString(), JsonElement.class);
				JsonElement element3 = JsonParserUtil.getGson().fromJson(str3.toString(), JsonElement.class);
				JsonElement element4 = JsonParserUtil.getGson().fromJson(str4.toString(), JsonElement.class);
				
				JsonObject json = new JsonObject();
				json.add("room_types", _gson.toJsonTree(element1));
				json.add("rooms", _gson.toJsonTree(element2));
				json.add("bookings", _gson.toJsonTree(element3));
				json.add("booking_details", _gson.toJsonTree(element4));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.getListBookingStayView : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Returns the index of the first kept entry that has a positive booking id and the given room
	 * id, or -1 if there is none; the match is made on the room id.
	 */
	private int getIndexDashBoard(long booking_id, long room_id, List<LocationsRoomBookings> booking_list) {
		for(int i = 0; i < booking_list.size(); i++) {
			long _booking_id = UtilityConvert.ConvertLong(booking_list.get(i).getBookingId());
			long _room_id = UtilityConvert.ConvertLong(booking_list.get(i).getRoomId());
			if(_booking_id > 0 && _room_id == room_id) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Reduces the model's rows to at most one booked row per room and keeps every row without a
	 * booking. For example, rows for room 5 with (booking 10, rooms 2) then (booking 11, rooms 1)
	 * keep only booking 11. Rows (10, 1) then (11, 3) keep booking 10.
	 */
	private List<LocationsRoomBookings> getListDashBoard(List<LocationsRoomBookings> booking_list_temp) {
		List<LocationsRoomBookings> booking_list = new ArrayList<LocationsRoomBookings>();
		for(int i = 0; i < booking_list_temp.size(); i++) {
			LocationsRoomBookings temp = booking_list_temp.get(i);
			long booking_id = UtilityConvert.ConvertLong(temp.getBookingId());
			long room_id = UtilityConvert.ConvertLong(temp.getRoomId());
			if(booking_id > 0) {
				int index = this.getIndexDashBoard(booking_id, room_id, booking_list);
				if(index >= 0) {
					// A later booked row replaces the kept row for the same room only when its
					// number of rooms is exactly 1; otherwise the earlier row stays.
					if(temp.getNumberOfRoom() == 1) {
						booking_list.set(index, booking_list_temp.get(i));
					}
				} else {
					booking_list.add(booking_list_temp.get(i));
				}
			} else {
				// Rows without a positive booking id are appended every time, so free rooms appear
				// once for each row the model returned.
				booking_list.add(booking_list_temp.get(i));
			}
		}
		
		return booking_list;
	}
	
	/**
	 * Builds the location dashboard tree. Booked rows are deduplicated, each row gets its
	 * services, rows are hung under their root location by parent id, and then the tree is
	 * assembled by LocationsHandler.
	 */
	public int getListLocationDashBoard(String data, StringBuilder content) {
		int ret = -1;
		try {		
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// The user id is read from users.users_id and is passed to the model together with
			// company and language.
			String users_id = JsonParserUtil.getProperties(data, "users", "users_id");
			LocationsRoomBookings grandParent = new LocationsRoomBookings();
			LocationsRoomBookings parent = new LocationsRoomBookings();
			List<LocationsRoomBookings> _root = new ArrayList<LocationsRoomBookings>();
			List<LocationsRoomBookings> booking_list_temp = new ArrayList<LocationsRoomBookings>();
			List<BookingServices> listBookingServices = new ArrayList<BookingServices>();
			int uid = dao.selectAllLocationDashBoard(company_id, language_id, users_id, _root, booking_list_temp, listBookingServices);
			// The deduplication runs before uid is checked, but its result is only used on the
			// success path.
			List<LocationsRoomBookings> booking_list = this.getListDashBoard(booking_list_temp);			
			if (uid > 0) {
				
				if(booking_list.size() > 0 && listBookingServices.size() > 0) {
					for(int i = 0; i < booking_list.size(); i++) {
						List<BookingServices> list_children = new ArrayList<BookingServices>();
						for(int j = 0; j < listBookingServices.size(); j++) {
							// Booking ids are compared as text, with the service's id converted by
							// String.valueOf; rows with a null or empty booking id get no
							// services.
							if(booking_list.get(i).getBookingId() != null && !booking_list.get(i).getBookingId().equals("") && booking_list.get(i).getBookingId().equals(String.valueOf(listBookingServices.get(j).getBookingId())))
								list_children.add(listBookingServices.get(j));
						}
						if(list_children.size() > 0) {
							booking_list.get(i).setBookingServiceItems(list_children);
						}							
					}
				}
				
				// Each row is added to every root whose room id equals the row's parent id, and a
				// root receives children only if at least one row matches.
				if(_root.size() > 0 && booking_list.size() > 0) {
					for(int i = 0; i < _root.size(); i++) {
						List<LocationsRoomBookings> list_appartment = new ArrayList<LocationsRoomBookings>();
						for(int j = 0; j < booking_list.size(); j++) {
							if(_root.get(i).getRoomId() == booking_list.get(j).getParentId())
								list_appartment.add(booking_list.get(j));
						}
						if(list_appartment.size() > 0) {
							_root.get(i).setChildrenItems(list_appartment);
						}							
					}
				}
				
				// Receives the still-empty grandParent and parent with the filled root list; only
				// parent is read afterwards.
				LocationsHandler.getInstance().getLocationsTreeJson1(grandParent, parent, _root);
				
				ret = 0;
				// When parent has a non-empty room name, the response is a one-item list holding
				// parent; otherwise parent's children are sent as the list.
				if(parent.getRoomName() != null && !parent.getRoomName().equals("")) {
					List<LocationsRoomBookings> list = new ArrayList<LocationsRoomBookings>();
					list.add(parent);
					content.append(CommonService.FormatResponse(ret, "", "locations_list", list));
				} else {
					content.append(CommonService.FormatResponse(ret, "", "locations_list", parent.getChildrenItems()));
				}
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BookingsHandler.getListLocationDashBoard : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Paged search over booking groups. The request's booking_groups object is the filter, and the
	 * groups and page info are returned together.
	 */
	public int getSearchBookingsGroups(String data, StringBuilder content) {
		int ret = -1;
		try {
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			BookingsReqInfo reqInfo = _gson.fromJson(data, BookingsReqInfo.class);
    		BookingGroups group = reqInfo.getBookingGroups();
    		List<BookingGroups> booking_group_list = new ArrayList<BookingGroups>(); 
    		String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
    		String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
    		PagingInfo page = new PagingInfo();
    		int uid = dao.selectAllBookingGroups(company_id, language_id, group, page_size, page_index, booking_group_list, page);
			if(uid > 0) {
	    		ret = 0;
	    		JsonObject json = new JsonObject();
				json.add("booking_groups_list", _gson.toJsonTree(booking_group_list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
	    		return ret;
    		}
		} catch (Exception ex) {
			logger.error("BookingsHandler.getSearchBookingsGroups : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Looks up one booking group by bookings_groups.group_booking_code and passes an empty
	 * language id to the model.
	 */
	public int getBookingGroupByCode(String data, StringBuilder content) {
		int ret = -1;
		try {
			BookingsModel dao = BookingsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
	    	String group_booking_code = JsonParserUtil.parseStringValue(data, "booking_groups", "group_booking_code");
	    	BookingGroups booking_group = new BookingGroups();
			int uid = dao.selectBookingGroupsByCode(company_id, "", group_booking_code, booking_group);
			if(uid > 0) {
	    		ret = 0;
	    		content.append(CommonService.FormatResponse(ret, "", "booking_groups", booking_group));
	    		return ret;
    		} else if(uid == -2) {
    			ret = uid;
	    		content.append(CommonService.FormatResponse(ret, "", ""));
	    		return ret;
    		}
		} catch (Exception ex) {
			logger.error("BookingsHandler.getBookingGroupByCode : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
