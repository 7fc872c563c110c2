/*
 * Routes a command string to one commission operation and writes a formatted JSON response for it.
 * process picks the operation, and each operation reads company, language, paging and filter
 * values out of the same JSON text. It then asks the SQL-backed model from
 * ApartmentSalesCommissionModelFactory for data and appends exactly one response to the caller's
 * builder. Every operation returns 0 when the model reports a positive result and -1 otherwise,
 * including when any step throws, because exceptions are logged and not rethrown. The one handler
 * instance is shared by all callers and keeps no per-request state beyond the shared Gson parser.
 */
package com.mitanor.apartment_sales;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.agents_service.Agents;
import com.mitanor.agents_service.AgentsReqInfo;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.room_service.Rooms;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesCommissionHandler {
	/**
	 * Built on the first getInstance call and then reused for every request.
	 */
	private static ApartmentSalesCommissionHandler _instance = null;
	/**
	 * Static, so it guards creation across all threads before any instance exists.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * A single Gson is shared by all requests; Gson instances can be used from several threads at
	 * once.
	 */
	private static final Gson _gson = new Gson();

	/**
	 * Private so that getInstance is the only way to obtain the handler.
	 */
	private ApartmentSalesCommissionHandler() {
	}

	/**
	 * The outer null check skips locking once the instance exists. The inner check, made under the
	 * lock, stops two threads that both saw null from each building their own handler.
	 */
	public static ApartmentSalesCommissionHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesCommissionHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Each branch writes its own response into respContent and yields 0 or -1. An unknown cmd
	 * keeps err at -1 and gets a "Not support" response. A null cmd throws NullPointerException
	 * from the string switch before anything is written.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add":
			err = addApartmentSalesCommission(data, respContent);
			break;
		case "delete":
			err = deleteApartmentSalesCommission(data, respContent);
			break;
		case "update":
			err = updateApartmentSalesCommission(data, respContent);
			break;
		case "detail":
			err = getApartmentSalesCommissionById(data, respContent);
			break;
		case "list":
			err = getListApartmentSalesCommission(data, respContent);
			break;
		case "contract_commission_list":
			err = getContractCommissionList(data, respContent);
			break;
		case "deposit_commission_list":
			err = getDepositCommissionList(data, respContent);
			break;
		case "commission_unspent_list":
			err = getListApartmentSalesCommissionUnspent(data, respContent);
			break;
		case "search":
			err = getSearchApartmentSalesCommission(data, respContent);
			break;
		case "report":
			err = getReportApartmentSalesCommission(data, respContent);
            break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// Runs for every cmd, known or not, so verifyContent always carries just the result code
		// without any payload.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Reads the same JSON three times into different request wrappers to pick up agent, user and
	 * contract filters. The model then writes the matching rows as JSON text into commission and
	 * fills page. If data is null or empty, Gson returns null, the first getAgents call throws,
	 * and the method answers -1 with an empty payload.
	 */
	public int getContractCommissionList(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesCommissionModel dao = ApartmentSalesCommissionModelFactory.getDaoSQL();
			StringBuilder commission = new StringBuilder();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			
			AgentsReqInfo agentReqInfo = _gson.fromJson(data, AgentsReqInfo.class);
			Agents agents = agentReqInfo.getAgents();
			
			UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
			Users users = usersReqInfo.getUsers();
			
			ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
			ApartmentSalesContract obj = reqInfo.getApartmentSalesContract();
			
			PagingInfo page = new PagingInfo();
			
			int uid = dao.selectAllContractCommissionList(company_id, language_id, obj, users, agents, page_size,
					page_index, commission, page);
			// Only a positive model result counts as success; zero or negative falls through to
			// the shared -1 response below.
			if (uid > 0) {
				ret = 0;
				// The model hands back text, so it is parsed to a tree first. Adding the raw
				// string would nest it as one quoted JSON string instead of an array or object.
				JsonElement element = JsonParserUtil.getGson().fromJson(commission.toString(), JsonElement.class);
				
				JsonObject json = new JsonObject();
				json.add("apartment_sales_commission_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				// Returning here keeps the fallback response below from being appended a second
				// time.
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesCommissionHandler.getContractCommissionList : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Same flow and response shape as getContractCommissionList, but the rows come from
	 * selectAllDepositCommissionList. Clients read both lists from the same
	 * apartment_sales_commission_list key.
	 */
	public int getDepositCommissionList(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesCommissionModel dao = ApartmentSalesCommissionModelFactory.getDaoSQL();
			StringBuilder commission = new StringBuilder();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			
			AgentsReqInfo agentReqInfo = _gson.fromJson(data, AgentsReqInfo.class);
			Agents agents = agentReqInfo.getAgents();
			
			UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
			Users users = usersReqInfo.getUsers();
			
			ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
			ApartmentSalesContract obj = reqInfo.getApartmentSalesContract();
			
			PagingInfo page = new PagingInfo();
			
			int uid = dao.selectAllDepositCommissionList(company_id, language_id, obj, users, agents, page_size,
					page_index, commission, page);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(commission.toString(), JsonElement.class);
				
				JsonObject json = new JsonObject();
				json.add("apartment_sales_commission_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesCommissionHandler.getDepositCommissionList : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The value returned by insert is used as the new record's id. For example, a result of 42
	 * sets apartment_sales_commission_id to 42 on the request object, which is then echoed back in
	 * the response.
	 */
	public int addApartmentSalesCommission(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ApartmentSalesCommission obj = null;
		try {
			ApartmentSalesCommissionModel dao = ApartmentSalesCommissionModelFactory.getDaoSQL();
			ApartmentSalesCommissionReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesCommissionReqInfo.class);
			obj = reqInfo.getApartmentSalesCommission();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesCommissionHandler.addApartmentSalesCommission : " + ex.getMessage(), ex);
		}
		// Checked after the try, so a failure anywhere leaves uid at 0 and still produces the
		// empty -1 response.
		if (obj != null && uid > 0) {
			obj.setApartmentSalesCommissionId(uid);
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_commission", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * On success the response echoes the object parsed from the request rather than reading the
	 * row back from the model.
	 */
	public int updateApartmentSalesCommission(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ApartmentSalesCommission obj = null;
		try {
			ApartmentSalesCommissionModel dao = ApartmentSalesCommissionModelFactory.getDaoSQL();
			ApartmentSalesCommissionReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesCommissionReqInfo.class);
			obj = reqInfo.getApartmentSalesCommission();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesCommissionHandler.updateApartmentSalesCommission : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_commission", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * The id is read as a string from apartment_sales_commission.apartment_sales_commission_id and
	 * passed unconverted to deleteByID. The response never carries data, only the result code.
	 */
	public int deleteApartmentSalesCommission(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesCommissionModel dao = ApartmentSalesCommissionModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_commission",
					"apartment_sales_commission_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesCommissionHandler.deleteApartmentSalesCommission : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * selectByID fills the empty object in place; its contents are returned only when the model
	 * reports a positive result.
	 */
	public int getApartmentSalesCommissionById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesCommissionModel dao = ApartmentSalesCommissionModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_commission",
					"apartment_sales_commission_id");
			ApartmentSalesCommission obj = new ApartmentSalesCommission();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_commission", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesCommissionHandler.getApartmentSalesCommissionById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Returns every row for the company with no paging or filter. The list is passed as objects,
	 * unlike the search commands, which pass on JSON text written by the model.
	 */
	public int getListApartmentSalesCommission(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesCommissionModel dao = ApartmentSalesCommissionModelFactory.getDaoSQL();
			List<ApartmentSalesCommission> list = new ArrayList<ApartmentSalesCommission>();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectAll(company_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_commission_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesCommissionHandler.getListApartmentSalesCommission : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Lists unspent commissions for the given commission.
	 */
	public int getListApartmentSalesCommissionUnspent(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesCommissionModel dao = ApartmentSalesCommissionModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentSalesCommissionReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesCommissionReqInfo.class);
			ApartmentSalesCommission obj = reqInfo.getApartmentSalesCommission();
			StringBuilder result = new StringBuilder();
			// The commission parsed from the request is the only filter. The response has no page
			// entry because this query takes no paging values.
			int uid = dao.selectAllByCommissionId(company_id, language_id, obj, result);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);
				
				JsonObject json = new JsonObject();
				json.add("apartment_sales_commission_list", _gson.toJsonTree(element));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesCommissionHandler.getListApartmentSalesCommissionUnspent : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Paged search in which the request's apartment_sales_commission acts as the filter. The model
	 * writes matching rows as JSON text into result and the paging details into page.
	 */
	public int getSearchApartmentSalesCommission(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesCommissionModel dao = ApartmentSalesCommissionModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			ApartmentSalesCommissionReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesCommissionReqInfo.class);
			ApartmentSalesCommission obj = reqInfo.getApartmentSalesCommission();
			StringBuilder result = new StringBuilder();
			PagingInfo page = new PagingInfo();
			
			// This selectAll takes language, filter and paging arguments, a different overload
			// from the one getListApartmentSalesCommission calls.
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, result, page);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);
				
				JsonObject json = new JsonObject();
				json.add("apartment_sales_commission_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesCommissionHandler.getSearchApartmentSalesCommission : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

    /**
     * Paged commission report filtered by room, room type and location.
     */
    public int getReportApartmentSalesCommission(String data, StringBuilder content) {
        int ret = -1;
        try {
            ApartmentSalesCommissionModel dao = ApartmentSalesCommissionModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            ApartmentSalesCommissionReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesCommissionReqInfo.class);
            ApartmentSalesCommission obj = reqInfo.getApartmentSalesCommission();
            // Room filters are read one by one from the rooms object. Room and room type go onto a
            // Rooms value, while location_id stays a string and is passed to the model separately.
            String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
            String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
            String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
            Rooms rooms = new Rooms();
            rooms.setRoomId(UtilityConvert.ConvertLong(room_id));
            rooms.setRoomTypeId(UtilityConvert.ConvertInteger(room_type_id));
            StringBuilder result = new StringBuilder();
            PagingInfo page = new PagingInfo();

            // Success rule and response shape match getSearchApartmentSalesCommission: the list
            // goes under apartment_sales_commission_list and paging under page.
            int uid = dao.selectAllReport(company_id, language_id, rooms, location_id, obj, page_size, page_index, result, page);
            if (uid > 0) {
                ret = 0;
                JsonElement element = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);

                JsonObject json = new JsonObject();
                json.add("apartment_sales_commission_list", _gson.toJsonTree(element));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesCommissionHandler.getReportApartmentSalesCommission : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

}
