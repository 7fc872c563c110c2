/*
 * Runs order-service commands by turning request JSON into calls on the SQL order model and
 * appending a formatted response to the caller's builder. process picks a method by command
 * string. Each command method gets the model from OrdersModelFactory and reads company, language,
 * paging or order fields with JsonParserUtil, or deserializes the whole body into OrdersReqInfo
 * with the shared Gson. A model result above zero counts as success. Result codes are 0 for
 * success and -1 for a failed model call or caught exception, plus 1 and 2 for rejected add and
 * update requests and 4 for a missing customer in add. Add and update also reprice orders that
 * carry a promotion before saving them.
 */
package com.mitanor.order_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.PromotionOrders;
import com.mitanor.common.UtilityConvert;
import com.mitanor.promotion_service.SalesRule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class OrdersHandler {

	/**
	 * One logger per instance, named after the runtime class; every method writes its caught
	 * exceptions here with the method name, message and stack trace.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Shared by all calls, both to read request bodies into OrdersReqInfo and to turn model
	 * results into JSON trees; Gson instances are thread-safe, so one static copy can serve
	 * concurrent requests.
	 */
	private static final Gson _gson = new Gson();

	/**
	 * Created lazily by getInstance; createLock_ guards its creation.
	 */
	private static OrdersHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * Private so instances come only from getInstance.
	 */
	private OrdersHandler() {
	}

	/**
	 * Multi-thread Singleton
	 */
	public static OrdersHandler getInstance() {
		// The outer check skips the lock once the handler exists; the inner check, made while
		// holding the lock, stops two threads that both saw null from each building a handler.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new OrdersHandler();
				}
			} finally {
				// Unlocking in finally keeps the lock from staying held if the constructor throws.
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * The chosen method appends its whole response to respContent, while verifyContent gets only
	 * the resulting code with empty message and payload. err starts at -1, so an unknown command
	 * puts -1 in both builders, with a "Not support" response in respContent.
	 */
	public void process(String cmd, String data, StringBuilder respContent,
			StringBuilder verifyContent) {
		int err = -1;

		switch (cmd) {
		case "add":
			err = addOrders(data, respContent);
			break;
		case "update":
			err = updateOrders(data, respContent);
			break;
		case "update_status":
			// The three update_* commands share one method and differ only in the column name
			// passed on to the model.
			err = updateOrdersStatus(data, "status", respContent);
			break;
		case "update_state":
			err = updateOrdersStatus(data, "state", respContent);
			break;
		case "update_state_status":
			err = updateOrdersStatus(data, "state_status", respContent);
			break;
		case "detail":
			err = getOrdersById(data, respContent);
			break;
		case "detail_by_order_code":
			err = getOrdersByOrderCode(data, respContent);
			break;
		case "search":
			err = getSearchOrders(data, respContent);
			break;
		case "search_by_guest":
			err = getSearchOrdersByGuest(data, respContent);
			break;
		case "search_by_customer":
			err = getSearchOrdersByCustomer(data, respContent);
			break;
		case "order_package":
			err = getListOrderPackageByOrderID(data,respContent);
			break;
		case "order_detail":
			err = getListOrderDetailByOrderID(data,respContent);
			break;
		case "summary_item":
			err = getSummaryOrderDetailByOrderID(data,respContent);
			break;
		case "count_order_by_user_id":
			err=getCountOrdersByCellPhone(data, respContent);
			break;
		case "count_order_by_customer_id":
			err=getCountOrdersByCustomerId(data, respContent);
			break;
		case "count_order_by_state":
			err = getCountOrderByBranchState(data,respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Creates an order from the order, package, detail and table parts of OrdersReqInfo and
	 * returns the result code. Checks run in this order: no order gives 1, a null or empty detail
	 * list gives 2, and a null or zero customer id gives 4. Only after these does promotion
	 * pricing run and the insert happen. On success the new id is set on the order, and the whole
	 * order is echoed back under "orders".
	 */
	public int addOrders(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		Orders obj = null;
		try {
			OrdersModel dao = OrdersModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String branch_id = JsonParserUtil.parseStringValue(data,"company", "company_branch_id");
			
			String language_id = JsonParserUtil.getLanguageId(data);
			OrdersReqInfo reqInfo = _gson.fromJson(data,
					OrdersReqInfo.class);
			obj = reqInfo.getOrders();
			if (obj != null) {
				// Long.parseLong throws on a missing or non-numeric branch id; the catch turns
				// that into code -1 before any validation reply is built.
				obj.setCompanyBranchId(Long.parseLong(branch_id));
			}
			
			List<OrderPackage> list_package = reqInfo.getOrderPackage();
			List<OrderDetails> list_detail = reqInfo.getOrderDetails();
			List<OrderTables> list_tables = reqInfo.getOrderTables();
			if (obj == null) {
				ret = 1;
				content.append(CommonService.FormatResponse(ret, "",
						"please check order infor"));
				return ret;
			} else {
				// Null and empty detail lists are rejected alike, so an order must carry at least
				// one detail line.
				if (list_detail == null
						|| (list_detail != null && list_detail.size() == 0)) {
					ret = 2;
					content.append(CommonService.FormatResponse(ret, "",
							"please check order details"));
					return ret;
				}
				if (obj != null) {
					Long customer_id = obj.getCustomerId();
					// A customer id that is null or converts to 0 counts as absent; for example
					// customer_id 0 returns code 4 with "please input customer id".
					if (customer_id == null
							|| (customer_id != null && UtilityConvert
									.ConvertLong(customer_id) == 0)) {
						ret = 4;
						content.append(CommonService.FormatResponse(ret,
								"please input customer id", ""));
						return ret;
					}
				}
				// Promotion pricing runs only for a positive promotion id; null or 0 goes straight
				// to the insert with the amounts as sent.
				if (obj != null && obj.getPromotionId() != null && obj.getPromotionId() > 0 ) {
					SalesRule rule = new SalesRule();
					// Captured before either amount pass and written back after the rule is
					// applied, so the saved order keeps the shipping method id from the request.
					String shipping_method_id = obj.getShippingMethodId();
					// Amounts are computed from packages and details before the rule is evaluated,
					// and again after the discount fields are set, so the second pass works with
					// the rule's discount.
					CommonService.updateOrderAmount(company_id, obj, list_package, list_detail);
					// The rule's outcome comes back through the SalesRule passed in: its simple
					// action becomes the order's discount type and its discount amount the order's
					// discount.
					uid = PromotionOrders.calculationPromotionSalesRules(company_id, branch_id,
							String.valueOf(obj.getPromotionId()),
							String.valueOf(obj.getCustomerTypeId()),
							obj.getShippingMethodId(), obj.getPaymentMethodId(),
							list_package, list_detail, rule);
					obj.setDiscountType(rule.getSimpleAction());
					obj.setDiscount(rule.getDiscountAmount());
					obj.setShippingMethodId(shipping_method_id);
					CommonService.updateOrderAmount(company_id, obj, list_package, list_detail);
				}
				// Order tables go to the insert as parsed, without the checks the detail list
				// gets.
				uid = dao.insert(company_id,language_id,branch_id, obj, list_package, list_detail, list_tables);
				// A zero or negative id from the insert falls through to the shared -1 reply
				// below.
				if (uid > 0) {
					ret = 0;
					obj.setOrderId(uid);
					content.append(CommonService.FormatResponse(ret, "",
							"orders", obj));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("OrdersHandler.addOrders : " + ex.getMessage(), ex);
		}
		// Shared failure reply for a non-positive model result or a caught exception.
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Changes one status-like column of an existing order. Column "status" and column "state" pass
	 * through unchanged, and any other value, including "state_status", goes to the model as
	 * "state_status". The reason text comes from orders.reason and is sent with the deserialized
	 * order. A positive model result echoes the order back under "orders".
	 */
	public int updateOrdersStatus(String data, String column,
			StringBuilder content) {
		Orders obj = null;
		long uid = 0;
		int ret = -1;
		try {
			OrdersModel dao = OrdersModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String reason = JsonParserUtil.parseStringValue(data, "orders",
					"reason");
			String language_id = JsonParserUtil.getLanguageId(data);
			OrdersReqInfo reqInfo = _gson.fromJson(data,
					OrdersReqInfo.class);
			obj = reqInfo.getOrders();
			switch (column) {
			case "status":
				uid = dao.updateStatusById(company_id, language_id, "status",
						reason, obj);
				break;
			case "state":
				uid = dao
						.updateStatusById(company_id, language_id, "state", reason,obj);
				break;
			default:
				uid = dao.updateStatusById(company_id, language_id,
						"state_status", reason, obj);
				break;
			}
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "orders",
						obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"OrdersHandler.updateOrdersStatus : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Runs the same order and detail checks and the same promotion repricing as addOrders, but has
	 * no customer id check, so its codes are 1 for a missing order and 2 for missing details. It
	 * then saves through updateByID, which takes neither the language id nor the branch string.
	 */
	public int updateOrders(String data, StringBuilder content) {
		Orders obj = null;
		long uid = 0;
		int ret = -1;
		try {
			OrdersModel dao = OrdersModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String branch_id = JsonParserUtil.parseStringValue(data,"company", "company_branch_id");
			OrdersReqInfo reqInfo = _gson.fromJson(data,
					OrdersReqInfo.class);
			obj = reqInfo.getOrders();
			if (obj != null) {
				// As in addOrders, a missing or non-numeric branch id throws here and ends in code
				// -1.
				obj.setCompanyBranchId(Long.parseLong(branch_id));
			}
			List<OrderPackage> list_package = reqInfo.getOrderPackage();
			List<OrderDetails> list_detail = reqInfo.getOrderDetails();
			List<OrderTables> list_tables = reqInfo.getOrderTables();
			if (obj == null) {
				ret = 1;
				content.append(CommonService.FormatResponse(ret, "",
						"please check order infor"));
				return ret;
			} else {
				if (list_detail == null
						|| (list_detail != null && list_detail.size() == 0)) {
					ret = 2;
					content.append(CommonService.FormatResponse(ret, "",
							"please check order details"));
					return ret;
				}
				if ( obj.getPromotionId() != null && obj.getPromotionId() > 0 ) {
					SalesRule rule = new SalesRule();
					String shipping_method_id = obj.getShippingMethodId();
					CommonService.updateOrderAmount(company_id, obj, list_package, list_detail);
					uid = PromotionOrders.calculationPromotionSalesRules(company_id, branch_id,
							String.valueOf(obj.getPromotionId()),
							String.valueOf(obj.getCustomerTypeId()),
							obj.getShippingMethodId(), obj.getPaymentMethodId(),
							list_package, list_detail, rule);
					obj.setDiscountType(rule.getSimpleAction());
					obj.setDiscount(rule.getDiscountAmount());
					obj.setShippingMethodId(shipping_method_id);
					CommonService.updateOrderAmount(company_id, obj, list_package, list_detail);
				}
				uid = dao.updateByID(company_id, obj, list_package, list_detail, list_tables);
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "",
							"orders", obj));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("OrdersHandler.updateOrders : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Loads one order by orders.order_id. The model fills the empty Orders and the two lists
	 * passed in, and the reply puts them under "orders", "order_package_list" and
	 * "order_details_list".
	 */
	public int getOrdersById(String data, StringBuilder content) {
		int ret = -1;
		try {
			OrdersModel dao = OrdersModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "orders",
					"order_id");
			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			// The lists start empty, so an order found with no packages or details still
			// serializes them as empty arrays.
			List<OrderDetails> list_detail = new ArrayList<OrderDetails>();
			List<OrderPackage> list_package = new ArrayList<OrderPackage>();
			Orders orders = new Orders();
			int uid = dao.selectByID(company_id, language_id, id, orders,
					list_package, list_detail);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("orders", _gson.toJsonTree(orders));
				json.add("order_package_list", _gson.toJsonTree(list_package));
				json.add("order_details_list", _gson.toJsonTree(list_detail));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("OrdersHandler.getOrdersById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Same lookup and reply shape as getOrdersById, but keyed by orders.order_code and sent
	 * without a language id.
	 */
	public int getOrdersByOrderCode(String data, StringBuilder content) {
		int ret = -1;
		try {
			OrdersModel dao = OrdersModelFactory.getDaoSQL();
			String order_code = JsonParserUtil.parseStringValue(data, "orders",
					"order_code");
			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			List<OrderDetails> list_detail = new ArrayList<OrderDetails>();
			List<OrderPackage> list_package = new ArrayList<OrderPackage>();
			Orders orders = new Orders();
			int uid = dao.selectByOrderCode(company_id, order_code, orders,
					list_package, list_detail);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("orders", _gson.toJsonTree(orders));
				json.add("order_package_list", _gson.toJsonTree(list_package));
				json.add("order_details_list", _gson.toJsonTree(list_detail));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"OrdersHandler.getOrdersByOrderCode: " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Pages through the orders of the user id held in the deserialized order. A missing order or a
	 * null or empty user id skips the query and returns -1 with an empty reply.
	 */
	public int getSearchOrdersByGuest(String data, StringBuilder content) {
		int ret = -1;
		try {
			OrdersModel dao = OrdersModelFactory.getDaoSQL();
			List<Orders> list = new ArrayList<Orders>();
			OrdersReqInfo reqInfo = _gson.fromJson(data,
					OrdersReqInfo.class);
			Orders obj = reqInfo.getOrders();
			if (obj != null && obj.getUserId() != null
					&& !obj.getUserId().equals("")) {
				String language_id = JsonParserUtil.getLanguageId(data);
				String company_id = JsonParserUtil.parseStringValue(data,
						"company", "company_id");
				String page_size = JsonParserUtil.parseStringValue(data,
						"page", "page_size");
				String page_index = JsonParserUtil.parseStringValue(data,
						"page", "page_index");
				// The model fills page with paging data, which is returned beside the list under
				// "page".
				PagingInfo page = new PagingInfo();
				int uid = dao.selectAllByUserId(company_id, language_id, obj,
						page_size, page_index, list, page);
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("orders_list", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error(
					"OrdersHandler.getSearchOrdersByGuest : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Pages through one customer's orders, taking the id from the customers object; an absent or
	 * empty id returns -1 without a query.
	 */
	public int getSearchOrdersByCustomer(String data, StringBuilder content) {
		int ret = -1;
		try {
			OrdersModel dao = OrdersModelFactory.getDaoSQL();
			List<Orders> list = new ArrayList<Orders>();
			String language_id = JsonParserUtil.getLanguageId(data);
			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String customer_id = JsonParserUtil.getProperties(data, "customers",
					"customer_id");
			if (customer_id != null && !customer_id.equals("")) {
				Orders obj = new Orders();
				// A non-numeric customer id makes parseLong throw, which ends in code -1. Only
				// this field is set on the new order, so it alone carries the filter to the model.
				obj.setCustomerId(Long.parseLong(customer_id));
				String page_size = JsonParserUtil.parseStringValue(data,
						"page", "page_size");
				String page_index = JsonParserUtil.parseStringValue(data,
						"page", "page_index");
				PagingInfo page = new PagingInfo();
				int uid = dao.selectAllByCustomerId(company_id, language_id,
						obj, page_size, page_index, list, page);
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("orders_list", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error(
					"OrdersHandler.getSearchOrdersByCustomer : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * General search: the deserialized order goes to the model as the filter without any check,
	 * together with the paging strings, language and company.
	 */
	public int getSearchOrders(String data, StringBuilder content) {
		int ret = -1;
		try {
			OrdersModel dao = OrdersModelFactory.getDaoSQL();
			List<Orders> list = new ArrayList<Orders>();
			OrdersReqInfo reqInfo = _gson.fromJson(data,
					OrdersReqInfo.class);
			Orders obj = reqInfo.getOrders();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.parseStringValue(data, "page",
					"page_size");
			String page_index = JsonParserUtil.parseStringValue(data, "page",
					"page_index");
			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size,
					page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("orders_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"OrdersHandler.getSearchOrders : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Returns one order's packages under "order_package_list", looked up by company, language and
	 * orders.order_id.
	 */
	public int getListOrderPackageByOrderID(String data, StringBuilder content) {
		int ret = -1;
		try {
			OrdersModel dao = OrdersModelFactory
					.getDaoSQL();
			List<OrderPackage> list = new ArrayList<OrderPackage>();
			String company_id = JsonParserUtil.parseStringValue(data, "company",
					"company_id");
			String order_id = JsonParserUtil.parseStringValue(data, "orders",
					"order_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAllPackageByOrderID(company_id, language_id,order_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "",
						"order_package_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("OrdersHandler.getListOrderPackageByOrderID : "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Returns one order's detail lines under "order_details_list", using the same company,
	 * language and order id inputs as the package lookup.
	 */
	public int getListOrderDetailByOrderID(String data, StringBuilder content) {
		int ret = -1;
		try {
			OrdersModel dao = OrdersModelFactory
					.getDaoSQL();
			List<OrderDetails> list = new ArrayList<OrderDetails>();
			String company_id = JsonParserUtil.parseStringValue(data, "company",
					"company_id");
			String order_id = JsonParserUtil.parseStringValue(data, "orders",
					"order_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAllDetailByOrderID(company_id, language_id,
					order_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "",
						"order_details_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("OrdersHandler.getListOrderDetailByOrderID : "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	/**
	 * The model writes the summary as JSON text into jsonContent; that text is parsed back into a
	 * JsonElement, and the parsed element is nested in the reply under "order_details_list".
	 */
	public int getSummaryOrderDetailByOrderID(String data, StringBuilder content) {
		int ret = -1;
		try {
			OrdersModel dao = OrdersModelFactory
					.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String order_id = JsonParserUtil.parseStringValue(data, "orders", "order_id");

			StringBuilder jsonContent = new StringBuilder();
			int uid = dao.selectSummaryDetailByOrderID(company_id, order_id,jsonContent);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
				content.append(CommonService.FormatResponse(ret, "", "order_details_list", element));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("OrdersHandler.getSummaryOrderDetailByOrderID : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Counts orders for a company, branch and orders.state; as with the summary, the model's JSON
	 * text is parsed and nested under "orders".
	 */
	public int getCountOrderByBranchState(String data, StringBuilder content) {
		int ret = -1;
		try {
			OrdersModel dao = OrdersModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			String state = JsonParserUtil.parseStringValue(data, "orders", "state");
			StringBuilder jsonContent = new StringBuilder();
			int uid = dao.getCountNewOrderByBranchState(company_id, branch_id, state,jsonContent);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
				content.append(CommonService.FormatResponse(ret, "", "orders", element));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("OrdersHandler.getCountOrderByBranchState : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Counts orders for the value in orders.user_id and nests the model's parsed JSON under
	 * "orders".
	 */
	public int getCountOrdersByCellPhone(String data, StringBuilder content) {
		int ret = -1;
		try {
			OrdersModel dao = OrdersModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String user_id = JsonParserUtil.parseStringValue(data, "orders", "user_id");
			StringBuilder jsonContent = new StringBuilder();
			int uid = dao.getCountOrdersByCellPhone(company_id,user_id,jsonContent);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
				content.append(CommonService.FormatResponse(ret, "", "orders", element));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("OrdersHandler.getCountOrdersByCellPhone : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	
	/**
	 * Counts orders for customers.customer_id. Unlike getSearchOrdersByCustomer, the id stays a
	 * string and is not checked for emptiness here.
	 */
	public int getCountOrdersByCustomerId(String data, StringBuilder content) {
		int ret = -1;
		try {
			OrdersModel dao = OrdersModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String customer_id = JsonParserUtil.parseStringValue(data, "customers", "customer_id");
			StringBuilder jsonContent = new StringBuilder();
			int uid = dao.getCountOrdersByCustomerId(company_id,customer_id,jsonContent);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
				content.append(CommonService.FormatResponse(ret, "", "orders", element));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("OrdersHandler.getCountOrdersByCustomerId : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
