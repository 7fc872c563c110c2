/*
 * Routes cart commands to handlers that read company, branch and user identifiers from a JSON
 * request, call the SQL cart model and write a formatted reply. process picks the handler by
 * command name. Each handler parses its inputs, gets the CartModel from CartModelFactory and calls
 * the model. It treats a positive model result as success (code 0) and reports -1 otherwise,
 * logging any exception it catches. Each handler appends a reply to the caller's builder and
 * returns the same code. Listing a cart that has a coupon also validates the coupon and runs
 * promotion sales rules over the loaded lines before replying.
 */
package com.mitanor.shopping_cart;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PromotionCart;
import com.mitanor.promotion_service.SalesRuleModel;
import com.mitanor.promotion_service.SalesRuleModelFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CartHandler {

	/**
	 * Lazily created shared instance; getInstance builds it while holding createLock_.
	 */
	private static CartHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	private CartHandler() {
	}

	/**
	 * Double-checked creation: the unlocked check skips locking once the instance exists. The
	 * second check under the lock stops two threads that both saw null from each creating an
	 * instance.
	 */
	public static CartHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CartHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;

	}

	/**
	 * Dispatches cmd to its handler, which appends the full reply to respContent; verifyContent
	 * then gets only the resulting code. An unknown cmd leaves err at -1 and replies "Not
	 * support". cmd must not be null, because a switch on a null String throws
	 * NullPointerException.
	 */
	public void process(String cmd, String data, StringBuilder respContent,
			StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		// The add_coupon command stores the request's shopping_cart object through addShoppingCart
		// rather than adding items.
		case "add_coupon":
			err = addShoppingCart(data, respContent);
			break;
		case "add":
			err = addCart(data, respContent);
			break;
		case "update_qty_package":
			err = updateQtyPackageCart(data, respContent);
			break;
		case "update_qty_items":
			err = updateQtyItemsCart(data, respContent);
			break;
		case "update":
			err = updateCart(data, respContent);
			break;
		case "delete":
			err = deleteCart(data, respContent);
			break;
		case "delete_package":
			err = deletePackage(data, respContent);
			break;
		case "delete_items":
			err = deleteItems(data, respContent);
			break;
		case "list":
			err = getListCart(data, respContent);
			break;
		case "summary_cart":
			err = getSummaryCart(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// Runs after every branch, including the default, so verifyContent receives one code-only
		// response per call.
		verifyContent
				.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Sets one item's quantity in the user's cart from cart.item_id and cart.quantity in the
	 * request.
	 */
	public int updateQtyItemsCart(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		try {

			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String branch_id = JsonParserUtil.getBranchId(data);
			String users_id = JsonParserUtil.parseStringValue(data,
					"company", "user_id");
			String item_id = JsonParserUtil.parseStringValue(data,
					"cart", "item_id");
			String qty = JsonParserUtil.parseStringValue(data,
					"cart", "quantity");

			// getDaoSQL returns null when the SQL model cannot be created. The model call below
			// then throws NullPointerException, which the catch turns into a logged -1 reply; the
			// same holds in every handler here.
			CartModel dao = CartModelFactory.getDaoSQL();

			// When either value is missing or the quantity is empty, the model is not called and
			// the reply is -1. A non-integer quantity such as "2.5" makes Long.parseLong throw,
			// which is logged and also yields -1, while "3" is passed on as 3.
			if ((item_id != null) && (qty != null) && !qty.equals("")) {
				uid = dao.updateQtyItem(company_id, branch_id, users_id,
						item_id, Long.parseLong(qty));
				if (uid > 0) {
					ret = 0;
				}
			}
		}

		catch (Exception ex) {
			logger.error("CartHandler.updateQtyItemsCart : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret,
				"", ""));
		return ret;
	}

	/**
	 * Changes a package's quantity using the package_cart object of the request, which Gson
	 * deserializes into CartReqInfo together with the rest of the body.
	 */
	public int updateQtyPackageCart(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		try {

			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String branch_id = JsonParserUtil.getBranchId(data);
			String users_id = JsonParserUtil.parseStringValue(data,
					"company", "user_id");

			CartModel dao = CartModelFactory.getDaoSQL();
			CartReqInfo reqInfo = _gson.fromJson(data, CartReqInfo.class);
			PackageCart _package_cart = reqInfo.getPackageCart();

			// Without a package_cart object the model is not called and the reply stays -1.
			if (_package_cart != null) {
				uid = dao.updateQtyPackage(company_id, branch_id, users_id,
						_package_cart.getPackageCartId(),
						_package_cart.getPackageId(),
						_package_cart.getQtyPackage());
				if (uid > 0) {
					ret = 0;
				}
			}
		}

		catch (Exception ex) {
			logger.error("CartHandler.updateQtyPackageCart : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret,
				"", ""));
		return ret;
	}

	/**
	 * Updates the cart with the request's package_cart and cart list. Either may be null and is
	 * passed to the model as it is.
	 */
	public int updateCart(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		try {

			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String branch_id = JsonParserUtil.getBranchId(data);
			String users_id = JsonParserUtil.parseStringValue(data,
					"company", "user_id");

			CartModel dao = CartModelFactory.getDaoSQL();
			CartReqInfo reqInfo = _gson.fromJson(data, CartReqInfo.class);
			PackageCart _package_cart_list = reqInfo.getPackageCart();
			List<Cart> _cart_list = reqInfo.getCartList();
			uid = dao.update(company_id, branch_id, users_id,
					_package_cart_list, _cart_list);
			if (uid > 0) {
				ret = 0;
			}
		}

		catch (Exception ex) {
			logger.error("CartHandler.updateCart : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret,
				"", ""));
		return ret;
	}

	/**
	 * Stores the request's shopping_cart object for the user; a positive model result means
	 * success.
	 */
	public int addShoppingCart(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		try {

			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String branch_id = JsonParserUtil.getBranchId(data);
			String users_id = JsonParserUtil.parseStringValue(data,
					"company", "user_id");

			CartModel dao = CartModelFactory.getDaoSQL();
			CartReqInfo reqInfo = _gson.fromJson(data, CartReqInfo.class);
			ShoppingCart _cart = reqInfo.getShoppingCart();
			uid = dao.insertShippingCart(company_id, branch_id, users_id,
					_cart);
			if (uid > 0) {
				ret = 0;
			}
		}

		catch (Exception ex) {
			logger.error("CartHandler.addShoppingCart : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret,
				"", ""));
		return ret;
	}

	public int addCart(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		try {

			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String branch_id = JsonParserUtil.getBranchId(data);
			String users_id = JsonParserUtil.parseStringValue(data,
					"company", "user_id");

			CartModel dao = CartModelFactory.getDaoSQL();
			CartReqInfo reqInfo = _gson.fromJson(data, CartReqInfo.class);
			PackageCart _package_cart_list = reqInfo.getPackageCart();
			List<Cart> _cart_list = reqInfo.getCartList();
			// A package_cart in the request selects the overload that stores the package together
			// with its items. Otherwise only the cart list is inserted.
			if (_package_cart_list != null) {
				uid = dao.insert(company_id, branch_id, users_id,
						_package_cart_list, _cart_list);
			} else {
				uid = dao.insert(company_id, branch_id, users_id, _cart_list);
			}

			if (uid > 0) {
				ret = 0;
			}
		}

		catch (Exception ex) {
			logger.error("CartHandler.addCart : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret,
				"", ""));
		return ret;
	}

	/**
	 * Removes one item, keyed by cart.item_id, through the four-argument deleteByID.
	 */
	public int deleteItems(String data, StringBuilder content) {
		int ret = -1;
		try {
			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String branch_id = JsonParserUtil.getBranchId(data);
			String user_id = JsonParserUtil.parseStringValue(data,
					"company", "user_id");
			String item_id = JsonParserUtil.parseStringValue(data,
					"cart", "item_id");

			CartModel dao = CartModelFactory.getDaoSQL();
			int uid = dao.deleteByID(company_id, branch_id, user_id, item_id);

			if (uid > 0) {
				ret = 0;
			}
		}

		catch (Exception ex) {
			logger.error("CartHandler.deleteItems : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret,
				"", ""));
		return ret;
	}

	/**
	 * Removes one package, keyed by package_cart.package_cart_id and package_cart.package_id,
	 * through the five-argument deleteByID.
	 */
	public int deletePackage(String data, StringBuilder content) {
		int ret = -1;
		try {
			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String branch_id = JsonParserUtil.getBranchId(data);
			String user_id = JsonParserUtil.parseStringValue(data,
					"company", "user_id");
			String package_cart_id = JsonParserUtil.parseStringValue(data,
					"package_cart", "package_cart_id");
			String package_id = JsonParserUtil.parseStringValue(data,
					"package_cart", "package_id");

			CartModel dao = CartModelFactory.getDaoSQL();
			int uid = dao.deleteByID(company_id, branch_id, user_id,
					package_cart_id, package_id);

			if (uid > 0) {
				ret = 0;
			}
		}

		catch (Exception ex) {
			logger.error("CartHandler.deletePackage : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret,
				"", ""));
		return ret;
	}

	/**
	 * Removes the user's whole cart: the three-argument deleteByID receives only company, branch
	 * and user.
	 */
	public int deleteCart(String data, StringBuilder content) {
		int ret = -1;
		try {
			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String branch_id = JsonParserUtil.getBranchId(data);
			String id = JsonParserUtil.parseStringValue(data,
					"company", "user_id");

			CartModel dao = CartModelFactory.getDaoSQL();
			int uid = dao.deleteByID(company_id, branch_id, id);

			if (uid > 0) {
				ret = 0;
			}
		}

		catch (Exception ex) {
			logger.error("CartHandler.deleteCart : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret,
				"", ""));

		return ret;
	}

	/**
	 * Asks the model to write a cart summary as JSON text into jsonContent. It then parses that
	 * text so the reply embeds it under the "cart" key as a JSON value rather than as a quoted
	 * string.
	 */
	public int getSummaryCart(String data, StringBuilder content) {
		int ret = -1;
		try {
			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String branch_id = JsonParserUtil.getBranchId(data);
			String user_id = JsonParserUtil.parseStringValue(data,
					"company", "user_id");

			CartModel dao = CartModelFactory.getDaoSQL();
			StringBuilder jsonContent = new StringBuilder();
			int uid = dao.getSummaryCart(company_id, branch_id, user_id,
					jsonContent);

			if (uid > 0) {
				ret = 0;
				final JsonElement element = JsonParserUtil.getGson().fromJson(
						jsonContent.toString(), JsonElement.class);
				content.append(CommonService.FormatResponse(ret,
						"", "cart", element));
				// Returning here keeps the failure reply below from being appended after the
				// success reply.
				return ret;
			}
		}

		catch (Exception ex) {
			logger.error("CartHandler.getSummaryCart : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret,
				"", ""));
		return ret;
	}

	/**
	 * Loads the user's packages, items and shopping cart header, and prices them with sales rules
	 * when the cart carries a coupon.
	 */
	public int getListCart(String data, StringBuilder content) {
		int ret = -1;
		try {
			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String branch_id = JsonParserUtil.getBranchId(data);
			String user_id = JsonParserUtil.parseStringValue(data,
					"company", "user_id");

			// customer_type_id is used only on the coupon path, to validate the coupon and compute
			// the promotion.
			String customer_type_id = JsonParserUtil.getProperties(data,
					"company",
					"customer_type_id");

			String language_id = JsonParserUtil.getLanguageId(data);

			CartModel dao = CartModelFactory.getDaoSQL();
			ShoppingCart shipping_cart = new ShoppingCart();
			List<Cart> list_item = new ArrayList<Cart>();
			List<PackageCart> _package_cart_list = new ArrayList<PackageCart>();
			// selectAll fills the three empty containers as out-parameters, and they are
			// serialized only after it returns.
			long uid = dao.selectAll(company_id, language_id, branch_id,
					user_id, _package_cart_list, list_item, shipping_cart);

			if (uid > 0) {
				JsonObject json = new JsonObject();

				// No coupon on the cart: return it without applying sales rules
				if ((shipping_cart == null)
						|| (shipping_cart.getCouponCode() == null)
						|| shipping_cart.getCouponCode().equals("")) {

					json.add("package_cart",
							_gson.toJsonTree(_package_cart_list));

					json.add("cart_list", _gson.toJsonTree(list_item));

					json.add("shopping_cart",
							_gson.toJsonTree(shipping_cart));

					ret = 0;

					content.append(CommonService.FormatResponse(ret,
							"", "cart_list",
							json));
					return ret;
				}

				SalesRuleModel daoSalesRule = SalesRuleModelFactory.getDaoSQL();
				// A positive result is the id of the sales rule behind the coupon. Zero or less
				// means the coupon is not accepted for this company, branch and customer type.
				long rule_id = daoSalesRule.checkValidCouponCode(company_id,
						branch_id, customer_type_id,
						shipping_cart.getCouponCode());

				// An unaccepted coupon, or a promotion result that is not positive, falls through
				// to the -1 reply, so such a cart is not returned at all, not even without
				// discounts.
				if (rule_id > 0) {
					// Storing the rule id on the header makes it part of the serialized
					// shopping_cart in the reply.
					shipping_cart.setRuleId(rule_id);

					final String shipping_method_id = shipping_cart
							.getShippingMethodId();
					final String payment_method_id = shipping_cart
							.getPaymentMethodId();

					// The package and item lists are passed in and serialized afterwards, so any
					// changes the rule calculation makes to them appear in the reply.
					uid = PromotionCart.calculationPromotionSalesRules(
							company_id, branch_id, String.valueOf(rule_id),
							customer_type_id, shipping_method_id,
							payment_method_id, _package_cart_list, list_item);

					if (uid > 0) {
						json.add("package_cart",
								_gson.toJsonTree(_package_cart_list));
						json.add("cart_list",
								_gson.toJsonTree(list_item));
						json.add("shopping_cart",
								_gson.toJsonTree(shipping_cart));

						ret = 0;
						content.append(CommonService.FormatResponse(ret,
								"", "cart_list",
								json));
						return ret;
					}
				}
			}
		}

		catch (Exception ex) {
			logger.error("CartHandler.getListCart : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret,
				"", ""));
		return ret;
	}
}
