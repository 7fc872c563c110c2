/*
 * Handles the apartment-sales deposit commands: add, update, cancel and its pre-check,
 * pending-approval check, transfer, approval, and lookups by id or room, list, search and report.
 * process maps a command string to one handler method. Each handler parses the same JSON text with
 * the shared Gson into request wrappers and calls the SQL model from
 * ApartmentSalesDepositModelFactory. It appends one formatted response to the caller's
 * StringBuilder and returns a status: 0 on success, a negative validation code, or -1 by default,
 * including after a caught and logged exception. The class is a lazily created singleton.
 */
package com.mitanor.apartment_sales;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.client_service.ApartmentSalesClient;
import com.mitanor.client_service.ApartmentSalesClientModel;
import com.mitanor.client_service.ApartmentSalesClientModelFactory;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersModel;
import com.mitanor.user_service.UsersModelFactory;
import com.mitanor.user_service.UsersReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesDepositHandler {
	/**
	 * Set once by getInstance; the fast path reads it without taking the lock.
	 */
	private static ApartmentSalesDepositHandler _instance = null;
	/**
	 * Serialises creation so that two threads racing through getInstance cannot each build an
	 * instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One Gson is shared by every call, both for parsing request text and for turning result lists
	 * and paging info into JSON trees.
	 */
	private static final Gson _gson = new Gson();

	private ApartmentSalesDepositHandler() {
	}
	
	/**
	 * Uses double-checked locking: the outer null test skips the lock once the instance exists.
	 * The inner test stops a thread that waited on the lock from replacing the instance another
	 * thread has just created.
	 */
	public static ApartmentSalesDepositHandler getInstance() {
		if (null == _instance) {
			createLock_.lock();
			try {
				if (null == _instance) {
					_instance = new ApartmentSalesDepositHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Starts at -1 so that an unknown command reports -1 with "Not support".
		long err = -1L;
		switch (cmd) {
			case "add":
				err = this.addApartmentSalesDeposit(data, respContent);
				break;
			
			case "update":
				err = this.updateApartmentSalesDeposit(data, respContent);
		        break;
		    
			case "cancel":
				err = this.cancelApartmentSalesDeposit(data, respContent);
				break;
				
			case "check_valid_cancel":
				err = this.checkValidCancelApartmentSalesDeposit(data, respContent);
				break;
				
			case "check_deposit_wait_approval":
				err = this.checkDepositWaitApproval(data, respContent);
				break;
		    
			case "transfer":
				err = this.transferApartmentSalesDeposit(data, respContent);
				break;
			
			case "approval":
				err = this.approvalApartmentSalesDeposit(data, respContent);
				break;
				
			case "detail":
				err = this.getApartmentSalesDepositById(data, respContent);
				break;
			
			case "current":
				err = this.getApartmentSalesDepositByRoomId(data, respContent);
				break;  
				
			case "list":
				err = this.getListApartmentSalesDeposit(data, respContent);
				break;
				
			case "search":
				err = this.getSearchApartmentSalesDeposit(data, respContent);
				break;
				
			case "report":
				err = this.getListApartmentSalesDepositReport(data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
	
		// Whatever ran, verifyContent receives only the status code, with no payload.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * The same JSON text is parsed three times, into deposit, status and users wrappers, so each
	 * one reads its own section. Validation runs in order: reservation id <= 0 gives -3, marketing
	 * id <= 0 gives -4, price per m2 <= 0 gives -5. If the deposit section is null, the checks
	 * pass through to the else branch, obj.getRoomId() throws, and -1 is returned.
	 */
	public int addApartmentSalesDeposit(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		ApartmentSalesDeposit obj = null;
		ApartmentSalesStatus status = null;
		try {
			ApartmentSalesDepositModel dao = ApartmentSalesDepositModelFactory.getDaoSQL();
			ApartmentSalesClientModel daoApartmentSalesClient = ApartmentSalesClientModelFactory.getDaoSQL();
			ApartmentSalesDepositReqInfo reqInfoDeposit = _gson.fromJson(data, ApartmentSalesDepositReqInfo.class);
			obj = reqInfoDeposit.getApartmentSalesDeposit();
			
			ApartmentSalesStatusReqInfo reqInfoStatus = _gson.fromJson(data, ApartmentSalesStatusReqInfo.class);
			status = reqInfoStatus.getApartmentSalesStatus();
			
			UsersReqInfo reqInfoUsers = _gson.fromJson(data, UsersReqInfo.class);
			Users users = reqInfoUsers.getUsers();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			if (status != null && status.getReservationId() <= 0) {
				ret = -3;
			} else if (obj != null && obj.getApartmentSalesMarketingId() <= 0) {
				ret = -4;
			} else if (obj != null && obj.getPricePerM2() <= 0) {
				ret = -5;
			} else {
				// check the room's deposits waiting for approval
	            uid = dao.checkDepositWaitApproval(company_id, String.valueOf(obj.getRoomId()));
	            // Insertion only goes ahead on a positive result. Zero or a negative result is
	            // passed back as the status, so a 0 from the check returns 0 with no deposit in
	            // the response.
	            if (uid > 0) {
	            	// Cleared so that the later response test reflects the insert's id and not the
	            	// wait-approval result.
	            	uid = 0;
	            	ApartmentSalesClient client = ApartmentSalesCommon.getInstance().getAgentApartmentSalesClient(obj);
					// check if exist, insert to apartment sales client
					long apartment_sales_client_id = daoApartmentSalesClient.getApartmentSalesClientByPhoneNumbers(company_id, client);
					// The client id comes from a phone-number lookup of the agent's client. If
					// that id is not positive, ret stays -1 and nothing is inserted.
					if (apartment_sales_client_id > 0) {
						obj.setApartmentSalesClientId(apartment_sales_client_id);
						uid = dao.insert(company_id, users, status, obj);
						if (uid > 0) {
							ret = 0;
						}
					}
	            } else {
	            	ret = uid;
	            }
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesDepositHandler.addApartmentSalesDeposit : " + ex.getMessage(), ex);
		}
		// A payload is added only when the insert produced an id, which is written back onto the
		// request object before it is serialised.
		if (null != obj && uid > 0) {
			obj.setApartmentSalesDepositId(uid);
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_deposit", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		// The long status is narrowed to int for process.
		return (int)ret;
	}
	
	/**
	 * Uses the same -3/-4/-5 validation as add, but the reservation id is copied from the deposit
	 * section into a fresh status object instead of being read from a status section. A missing
	 * deposit section makes the copy throw, which returns -1.
	 */
	public int updateApartmentSalesDeposit(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ApartmentSalesDeposit obj = null;
		ApartmentSalesStatus status = new ApartmentSalesStatus();
		try {
			ApartmentSalesDepositModel dao = ApartmentSalesDepositModelFactory.getDaoSQL();
			ApartmentSalesDepositReqInfo reqInfoDeposit = _gson.fromJson(data, ApartmentSalesDepositReqInfo.class);
			obj = reqInfoDeposit.getApartmentSalesDeposit();
			UsersReqInfo reqInfoUsers = _gson.fromJson(data, UsersReqInfo.class);
			Users users = reqInfoUsers.getUsers();
			status.setReservationId(obj.getReservationId());
			String company_id = JsonParserUtil.getCompanyId(data);
			if (status != null && status.getReservationId() <= 0) {
				ret = -3;
			} else if (obj != null && obj.getApartmentSalesMarketingId() <= 0) {
				ret = -4;
			} else if (obj != null && obj.getPricePerM2() <= 0) {
				ret = -5;
			} else {
				// The response includes the deposit only when updateByID returns a positive count.
				uid = dao.updateByID(company_id, users, status, obj);
				if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesDepositHandler.updateApartmentSalesDeposit : " + ex.getMessage(), ex);
		}
		if (null != obj && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_deposit", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Returns a long. A positive model result maps to 0, meaning the deposit can be cancelled;
	 * zero or a negative model result is returned unchanged, with no payload.
	 */
	public long checkValidCancelApartmentSalesDeposit(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		ApartmentSalesDeposit obj = null;
		try {
			ApartmentSalesDepositModel dao = ApartmentSalesDepositModelFactory.getDaoSQL();
			ApartmentSalesDepositReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesDepositReqInfo.class);
			obj = reqInfo.getApartmentSalesDeposit();
		
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.checkValidCancelDeposit(company_id, obj);
			if (uid > 0) {
				ret = 0;
			} else {
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesDepositHandler.checkValidCancelApartmentSalesDeposit : " + ex.getMessage(), ex);
		}
		if (null != obj && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_deposit", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Cancelling is refused with -2 when the request carries a positive contract id. Otherwise the
	 * model's cancel result decides: a positive result gives 0, anything else -1.
	 */
	public int cancelApartmentSalesDeposit(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ApartmentSalesDeposit obj = null;
		try {
			ApartmentSalesDepositModel dao = ApartmentSalesDepositModelFactory.getDaoSQL();
			ApartmentSalesDepositReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesDepositReqInfo.class);
			obj = reqInfo.getApartmentSalesDeposit();

			if (obj.getApartmentSalesContractId() <= 0) {
				String company_id = JsonParserUtil.getCompanyId(data);
				// With no receipt payment code (null or ""), the stored deposit is loaded by id
				// into obj, overwriting the request's fields before cancelDeposit sees them. The
				// select's return value is overwritten by the cancel result on the next step.
				if (null == obj.getReceiptPaymentCode() || (null != obj.getReceiptPaymentCode() && obj.getReceiptPaymentCode().equals(""))) { // no receipt code given, load the stored deposit
					uid = dao.selectByID(company_id, String.valueOf(obj.getApartmentSalesDepositId()), obj);
				}
				uid = dao.cancelDeposit(company_id, obj);
				if (uid > 0) {
					ret = 0; 
				}
			} else {
				ret = -2; // invalid cancel (contract already exists)
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesDepositHandler.cancelApartmentSalesDeposit : " + ex.getMessage(), ex);
		}
		if (null != obj && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_deposit", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * The room id is read straight from the apartment_sales_deposit section, not through Gson. obj
	 * is never assigned, so the response carries only the status: 0 for a positive model result,
	 * otherwise the model's value.
	 */
	public int checkDepositWaitApproval(String data, StringBuilder content) {
		int ret = -1;
		int uid = 0;
		ApartmentSalesDeposit obj = null;
		try {
			ApartmentSalesDepositModel dao = ApartmentSalesDepositModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String room_id = JsonParserUtil.getProperties(data, "apartment_sales_deposit", "room_id");
			uid = dao.checkDepositWaitApproval(company_id, room_id);
            if (uid > 0) {
                ret =  0;
            } else {
            	ret = uid;
            }
			
		} catch (Exception ex) {
			logger.error("ApartmentSalesDepositHandler.checkDepositWaitApproval : " + ex.getMessage(), ex);
		}
		if (null != obj && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_deposit", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Expects exactly two deposits in the list: index 0 is the existing deposit and index 1 is the
	 * replacement. Any other size, for example three, gives -6. The old deposit must pass
	 * checkValidCancelDeposit (otherwise -7). Its reservation id is then reused for the new
	 * deposit, which is validated with the -3/-4/-5 rules.
	 */
	public int transferApartmentSalesDeposit(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		List<ApartmentSalesDeposit> list = null;
		ApartmentSalesDeposit obj = null;
		ApartmentSalesDeposit old = null;
		ApartmentSalesStatus status = new ApartmentSalesStatus();
		try {
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentSalesDepositModel dao = ApartmentSalesDepositModelFactory.getDaoSQL();
			ApartmentSalesClientModel daoApartmentSalesClient = ApartmentSalesClientModelFactory.getDaoSQL();
			ApartmentSalesDepositReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesDepositReqInfo.class);
			UsersReqInfo reqInfoUsers = _gson.fromJson(data, UsersReqInfo.class);
			Users users = reqInfoUsers.getUsers();
			list = reqInfo.getApartmentSalesDepositList();
			if (null != list && list.size() == 2) {
				old = list.get(0);
				obj = list.get(1);
				
				uid = dao.checkValidCancelDeposit(company_id, old);
				if (uid > 0) {
					status.setReservationId(old.getReservationId());
		
					if (status != null && status.getReservationId() <= 0) {
						ret = -3;
					} else if (obj != null && obj.getApartmentSalesMarketingId() <= 0) {
						ret = -4;
					} else if (obj != null && obj.getPricePerM2() <= 0) {
						ret = -5;
					} else {
						// Reset so that a failed client lookup or insert leaves no payload in the
						// response.
						uid = 0;
						ApartmentSalesClient client = ApartmentSalesCommon.getInstance().getAgentApartmentSalesClient(obj);
						// check if exist, insert to apartment sales client
						long apartment_sales_client_id = daoApartmentSalesClient.getApartmentSalesClientByPhoneNumbers(company_id, client);
						if (apartment_sales_client_id > 0) {
							obj.setApartmentSalesClientId(apartment_sales_client_id);
							uid = dao.insert(company_id, users, status, obj);
							if (uid > 0) {
								// The new id is set before the cancel so that deleteByID can find
								// the row if the cancel fails.
								obj.setApartmentSalesDepositId(uid);
								// cancel old deposit only once the new one is saved; drop the new one if the cancel fails
								if (dao.cancelDeposit(company_id, old) > 0) {
									ret = 0;
								} else {
									dao.deleteByID(company_id, obj);
									// Marks the transfer as failed, so the response has no payload
									// and ret stays -1.
									uid = -1;
								}
							}
						}
					}
				} else {
					ret = -7; // old deposit can't be cancelled
				}
			} else {
				ret = -6; // error transfer <> 2 objs
			}
			
		} catch (Exception ex) {
			logger.error("ApartmentSalesDepositHandler.transferApartmentSalesDeposit : " + ex.getMessage(), ex);
		}
		if (null != obj && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_deposit", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * A missing deposit section or a non-positive approver id returns -3 immediately. The approver
	 * is then loaded as a user and rejected with -2 if not found or if the account type is 3 or
	 * more; for example, type 2 passes and type 3 fails. Both early returns append their own
	 * message and skip the final response append.
	 */
	public int approvalApartmentSalesDeposit(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ApartmentSalesDeposit obj = null;
		try {
			ApartmentSalesDepositModel dao = ApartmentSalesDepositModelFactory.getDaoSQL();
			ApartmentSalesDepositReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesDepositReqInfo.class);
			obj = reqInfo.getApartmentSalesDeposit();
			String company_id = JsonParserUtil.getCompanyId(data);
			if (obj == null || obj.getApproveById() <= 0) {
				ret = -3;
				content.append(CommonService.FormatResponse(ret, "", "Please input approval by id"));
				return ret;
			} else {
				// get users info for check valid
		        UsersModel daoUsers = UsersModelFactory.getDaoSQL();
		        Users users = new Users();
				uid = daoUsers.selectByID(company_id, String.valueOf(obj.getApproveById()), users);
				if (uid <= 0 || users.getUsersId() <= 0 || users.getAccountType() >= 3) { // only account types below 3 may approve
					ret = -2;
					content.append(CommonService.FormatResponse(ret, "", "Invalid users approval deposit"));
					return ret;
				}
			}
			// Only reached after the approver passes the checks; a positive model result gives 0.
			uid = dao.approvalDeposit(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesDepositHandler.approvalApartmentSalesDeposit : " + ex.getMessage(), ex);
		}
		if (null != obj && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_deposit", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * The id is read as a raw string and selectByID fills a new object. Success returns from
	 * inside the try; every other path, including exceptions, falls through to the empty -1
	 * response.
	 */
	public int getApartmentSalesDepositById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesDepositModel dao = ApartmentSalesDepositModelFactory.getDaoSQL();
			String id =  JsonParserUtil.parseStringValue(data, "apartment_sales_deposit", "apartment_sales_deposit_id");
			ApartmentSalesDeposit obj = new ApartmentSalesDeposit();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_deposit", obj));
				return ret;
			}
		} catch(Exception ex) {
			logger.error("ApartmentSalesDepositHandler.getApartmentSalesDepositById: " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Same flow as the id lookup, but selectByRoomID fills the object from the room id.
	 */
	public int getApartmentSalesDepositByRoomId(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesDepositModel dao = ApartmentSalesDepositModelFactory.getDaoSQL();
			String room_id = JsonParserUtil.parseStringValue(data, "apartment_sales_deposit", "room_id");
			ApartmentSalesDeposit obj = new ApartmentSalesDeposit();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByRoomID(company_id, room_id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_deposit", obj));
				return ret;
			}
		} catch(Exception ex) {
			logger.error("ApartmentSalesDepositHandler.getApartmentSalesDepositByRoomId: " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Parses the deposit and users sections as filters and reads paging as raw strings. selectAll
	 * fills list and page as out-parameters. A positive result returns both under
	 * apartment_sales_deposit_list and page.
	 */
	public int getListApartmentSalesDeposit(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesDepositModel dao = ApartmentSalesDepositModelFactory.getDaoSQL();
			List<ApartmentSalesDeposit> list = new ArrayList<ApartmentSalesDeposit>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			ApartmentSalesDepositReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesDepositReqInfo.class);
			UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
			Users users = usersReqInfo.getUsers();
			
			ApartmentSalesDeposit obj = reqInfo.getApartmentSalesDeposit();
			// The list command sets the reservation id to 1 before querying, while search sets it
			// to -1; that value is the only difference between the two queries. A missing deposit
			// section throws here and returns -1.
			obj.setReservationId(1L);
			
			// get page info
			String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
			String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
	
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, users, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_sales_deposit_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
			
		} catch(Exception ex) {
			logger.error("ApartmentSalesDepositHandler.getListApartmentSalesDeposit : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Same flow as the list command, except that the filter's reservation id is set to -1 before
	 * selectAll.
	 */
	public int getSearchApartmentSalesDeposit(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesDepositModel dao = ApartmentSalesDepositModelFactory.getDaoSQL();
			List<ApartmentSalesDeposit> list = new ArrayList<ApartmentSalesDeposit>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			ApartmentSalesDepositReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesDepositReqInfo.class);
			UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
			Users users = usersReqInfo.getUsers();
			
			ApartmentSalesDeposit obj = reqInfo.getApartmentSalesDeposit();
			obj.setReservationId(-1L);
			
			// get page info
			String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
			String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
	
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, users, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_sales_deposit_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
			
		} catch(Exception ex) {
			logger.error("ApartmentSalesDepositHandler.getSearchApartmentSalesDeposit : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Room filters come from the rooms section. The view id is passed as a string, the room type
	 * is parsed to an int, and the location id is passed as a separate argument.
	 */
	public int getListApartmentSalesDepositReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesDepositModel dao = ApartmentSalesDepositModelFactory.getDaoSQL();
			List<ApartmentSalesDeposit> list = new ArrayList<ApartmentSalesDeposit>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
		
			// get parameters
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
			
			// set parameters
			Rooms rooms = new Rooms();
			rooms.setViewId(room_view_id);
			// A missing or empty room type becomes -1. A non-numeric value throws
			// NumberFormatException, which is caught and returns -1.
			rooms.setRoomTypeId(room_type_id == null || room_type_id.equals("") ? -1 : Integer.parseInt(room_type_id));
	
			ApartmentSalesDepositReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesDepositReqInfo.class);
			UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
			Users users = usersReqInfo.getUsers();
	
			ApartmentSalesDeposit obj = reqInfo.getApartmentSalesDeposit();
	
			// get page info
			String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
			String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
	
			PagingInfo page = new PagingInfo();
			// Unlike list and search, the deposit filter is passed as parsed, with no reservation
			// id forced.
			int uid = dao.selectAllReport(company_id, language_id, rooms, location_id, obj, users, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_sales_deposit_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
	
		} catch (Exception ex) {
			logger.error("ApartmentSalesDepositHandler.getListApartmentSalesDepositReport : " + ex.getMessage(), ex);
		}
	
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
