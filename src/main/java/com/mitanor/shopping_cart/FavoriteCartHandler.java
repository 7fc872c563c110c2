/*
 * Routes favorite-cart commands to handlers that each parse the same JSON request, call a storage
 * DAO and append one formatted response. Each handler reads company and branch ids with
 * JsonParserUtil and the rest of the body with Gson into FavoriteCartReqInfo, then gets
 * FavoriteCartModel (or CartModel) from its factory. Most handlers map a positive DAO result to 0
 * and anything else to -1, and each catches any Exception so a response is still appended. The add
 * and delete paths also call the live API's customer_my_list and write an audit entry through
 * LogDataBaseCommon, and process writes each command's result code a second time into
 * verifyContent.
 */
package com.mitanor.shopping_cart;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.APIGetLiveService;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.RequestResponse;
import com.mitanor.customer_service.Customers;
import com.mitanor.log_database_service.LogDataBaseCommon;
import com.mitanor.promotion_service.SalesRuleModel;
import com.mitanor.promotion_service.SalesRuleModelFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class FavoriteCartHandler {
	/**
	 * Lazily created singleton, built by getInstance under createLock_ so racing first callers
	 * construct only one handler.
	 */
	private static FavoriteCartHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson shared by all requests; Gson instances are thread-safe and keep no per-request
     * state.
     */
    private static final Gson _gson = new Gson();
    
	private FavoriteCartHandler() {
	}
	
	public static FavoriteCartHandler getInstance() {
		// The unlocked check skips the lock once the instance exists; the second check inside the
		// lock stops a thread that waited on the lock from replacing the instance another thread
		// just created.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new FavoriteCartHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;
	}
	
	/**
	 * Dispatches on cmd and appends the handler's response to respContent; cmd must not be null,
	 * because switching on a null String throws NullPointerException. The "add_coupon" command
	 * goes to addShoppingCart, which stores a shopping cart through CartModel.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){ 
		 // Stays -1 for an unknown command, so both the "Not support" response and verifyContent
		 // carry -1.
		 long err= -1;
		 switch (cmd) {

         	case "add":
         		err = this.addFavoriteCart(data, respContent);
         		break;

         	case "list":
         		err = this.getListFavoriteCart(data, respContent);
         		break;

         		
         	case "delete":
         		err = this.deleteFavoriteCart(data, respContent);
         		break;
         		
         	case "update_qty_items":
         		err = this.updateQtyFavoriteItemsCart(data, respContent);
         		break;
         		
         	case "update_qty_package":
         		err = this.updateQtyFavoritePackageCart(data, respContent);
         		break;     		
         		
         	case "update":
         		err = this.updateFavoriteCart(data, respContent);
         		break;     		
         	
         		
         	case "add_coupon":
         		err = this.addShoppingCart(data, respContent);
         		break;	

         	case "summary_cart":
         		err = this.getSummaryFavoriteCart(data, respContent);
         		break;	
         		
         	case "delete_package":
         		err = this.deleteFavoritePackage(data, respContent);
         		break;	
         		
         	default:
         		respContent.append(CommonService.FormatResponse(err, "Not support"));
         		break;
		 }
		 // Appended after every branch, including the default, so verifyContent receives one
		 // result whose code matches what the chosen handler returned.
		 verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Sets one item's quantity from favorite_cart.item_id and favorite_cart.quantity, returning 0
	 * on a positive DAO result and -1 otherwise.
	 */
	public int updateQtyFavoriteItemsCart(String data, StringBuilder content){
		long uid = 0;
		int ret = -1;
    	try{
    		String company_id, branch_id, item_id, qty;
    		FavoriteCartReqInfo reqInfo = _gson.fromJson(data, FavoriteCartReqInfo.class);
    		company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
    		branch_id = JsonParserUtil.getBranchId(data);
    		// customers comes from the Gson-parsed body; if the request has no customers object it
    		// is null, the getCustomerId call throws, and the catch leaves -1.
    		Customers customers = reqInfo.getCustomers();
    		item_id = JsonParserUtil.parseStringValue(data, "favorite_cart", "item_id");
    		qty = JsonParserUtil.parseStringValue(data, "favorite_cart", "quantity");
    		
    		FavoriteCartModel dao = FavoriteCartModelFactory.getDaoSQL();
    		
    		// Both fields are required and quantity must be non-empty, otherwise nothing is
    		// updated and -1 is returned. Quantity goes through Long.parseLong, so "3" works but
    		// "1.5" throws NumberFormatException, which the catch turns into -1.
    		if(item_id != null && qty != null && !qty.equals(""))
    		{
    			uid = dao.updateQtyItem(company_id, branch_id, String.valueOf(customers.getCustomerId()), item_id, Long.parseLong(qty));
    			if(uid > 0) ret = 0;
    		}
    		
    	}
    	catch (Exception ex) {
    		logger.error("FavoriteCartHandler.updateQtyFavoriteItemsCart : " + ex.getMessage(), ex);
        }
    	
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	/**
	 * Changes a package's quantity using package_cart_id, package_id and qty_package from the
	 * request's favorite_package_cart object; without that object the DAO is not called and -1 is
	 * returned.
	 */
	public int updateQtyFavoritePackageCart(String data, StringBuilder content){
		long uid = 0;
		int ret = -1;
    	try{
    		String company_id, branch_id;
    		FavoriteCartReqInfo reqInfo = _gson.fromJson(data, FavoriteCartReqInfo.class);
    		company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
    		branch_id = JsonParserUtil.getBranchId(data);
    		Customers customers = reqInfo.getCustomers();
    		
    		FavoriteCartModel dao = FavoriteCartModelFactory.getDaoSQL();
    		FavoritePackageCart _package_cart = reqInfo.getFavoritePackageCart();
    		
    		if(_package_cart != null)
    		{
    			uid = dao.updateQtyPackage(company_id, branch_id, String.valueOf(customers.getCustomerId()), _package_cart.getPackageCartId(), _package_cart.getPackageId(), _package_cart.getQtyPackage());
    			if(uid > 0) ret = 0;
    		}
    	}
    	catch (Exception ex) {
    		logger.error("FavoriteCartHandler.updateQtyFavoritePackageCart : " + ex.getMessage(), ex);
        }
    	
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	/**
	 * Passes the package and the item list to the DAO as they are, with no null check on either
	 * here.
	 */
	public int updateFavoriteCart(String data, StringBuilder content){
		long uid = 0;
		int ret = -1;
    	try{
    		String company_id, branch_id;
    		FavoriteCartReqInfo reqInfo = _gson.fromJson(data, FavoriteCartReqInfo.class);
    		company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
    		branch_id = JsonParserUtil.getBranchId(data);
    		Customers customers = reqInfo.getCustomers();

    		FavoriteCartModel dao = FavoriteCartModelFactory.getDaoSQL();
    		FavoritePackageCart _package_cart_list = reqInfo.getFavoritePackageCart();
    		List<FavoriteCart> _cart_list = reqInfo.getFavoriteCartList();

			uid = dao.update(company_id, branch_id, String.valueOf(customers.getCustomerId()), _package_cart_list, _cart_list);
			if(uid > 0) ret = 0;
    		
    	}
    	catch (Exception ex) {
    		logger.error("FavoriteCartHandler.updateFavoriteCart : " + ex.getMessage(), ex);
        }
    	
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	/**
	 * Stores the request's shopping_cart object for the customer through
	 * CartModel.insertShippingCart, returning 0 on a positive DAO result and -1 otherwise.
	 */
	public int addShoppingCart(String data, StringBuilder content){
		long uid = 0;
		int ret = -1;
    	try{
    		String company_id, branch_id;
    		company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
    		branch_id = JsonParserUtil.getBranchId(data);
    		CartModel dao = CartModelFactory.getDaoSQL();
    		FavoriteCartReqInfo reqInfo = _gson.fromJson(data, FavoriteCartReqInfo.class);
    		
    		ShoppingCart shoppingCart = reqInfo.getShoppingCart();
    		uid = dao.insertShippingCart(company_id, branch_id, String.valueOf(reqInfo.getCustomers().getCustomerId()), shoppingCart);
    		if(uid > 0) ret = 0;
    	}
    	catch (Exception ex) {
    		logger.error("FavoriteCartHandler.addShoppingCart : " + ex.getMessage(), ex);
        }
    	
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	/**
	 * Adds either a whole package with its items or a single favorite item; it returns long
	 * because a non-positive DAO result is passed back unchanged.
	 */
	public long addFavoriteCart(String data, StringBuilder content){
		long uid = 0;
		long ret = -1;
    	try{
    		String company_id, branch_id;
    		FavoriteCartReqInfo reqInfo = _gson.fromJson(data, FavoriteCartReqInfo.class);
    		company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
    		branch_id = JsonParserUtil.getBranchId(data);
    		Customers customers = reqInfo.getCustomers();
    		
    		FavoriteCartModel dao = FavoriteCartModelFactory.getDaoSQL();
    		
    		FavoritePackageCart _package_cart_list = reqInfo.getFavoritePackageCart();
    		List<FavoriteCart> _cart_list = null;
    		FavoriteCart _cart = null;
    		// A favorite_package_cart object in the request selects the package path; the item
    		// list is attached to the package before the insert, so the audit entry written on
    		// success carries the items too.
    		if(_package_cart_list != null)
    		{
    			_cart_list = reqInfo.getFavoriteCartList();
    			_package_cart_list.setFavoriteCartList(_cart_list);
        		
        		uid = dao.insert(company_id, branch_id, String.valueOf(customers.getCustomerId()), _package_cart_list, _cart_list);
        		if(uid > 0) 
        		{
        			LogDataBaseCommon.getInstance().logDataListObject(company_id, "add", customers.getCustomerId(), customers.getCustomerName(), "favorite_package_cart", "pms", null, _package_cart_list); 
        		}
    		}
    		else
    		{
	    		// Single-item path: the customer is first registered in the live service's
	    		// customer_my_list with a JSON string built by concatenation, where company_id and
	    		// customer_id go in unquoted and user_id is the cell phone.
	    		String dt = "{\"customer_my_list\":{\"company_id\":" + company_id + ",\"user_id\":\"" + customers.getCellPhone()
				+ "\",\"customer_id\":" + String.valueOf(customers.getCustomerId())
				+ ",\"customer_name\":\"" + customers.getCustomerName() + "\"}}";
	    		
	    		RequestResponse resp = APIGetLiveService.getInstance()
	    				.getAPIMitaNorLive("customer_my_list", "add", dt);
	    		
	    		// The item is inserted only if the live call returned a response with err >= 0,
	    		// and its total quantity is set to 1.0 whatever the request held.
	    		if (resp != null && resp.getErr() >= 0)
	    		{
	    			_cart = reqInfo.getFavoriteCart();
	    			_cart.setQtyTotal(1.0);
	        		uid = dao.insert(company_id, branch_id, String.valueOf(customers.getCustomerId()), _cart);
	        		if(uid > 0) 
	        		{
	        			LogDataBaseCommon.getInstance().logDataListObject(company_id, "add", customers.getCustomerId(), customers.getCustomerName(), "favorite_cart", "pms", null, _cart); 
	        		}
	    		}
    		}
    		
			// A positive uid becomes 0 and any other value is returned as is, e.g. a DAO result of
			// -2 is both returned and put in the response as -2.
			if(uid > 0) 
				ret = 0;
			else
				ret = uid;
    	}
    	catch (Exception ex) {
    		logger.error("FavoriteCartHandler.addFavoriteCart : " + ex.getMessage(), ex);
        }
    	
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	/**
	 * Removes one favorite item by the item id of favorite_cart; unlike the other handlers, any
	 * DAO result of 0 or more counts as success.
	 */
	public int deleteFavoriteCart(String data, StringBuilder content){
		int uid, ret = -1;
    	try{
    		String company_id, branch_id;
    		FavoriteCartReqInfo reqInfo = _gson.fromJson(data, FavoriteCartReqInfo.class);
    		company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
    		branch_id = JsonParserUtil.getBranchId(data);
    		Customers customers = reqInfo.getCustomers();
    		FavoriteCart _cart = reqInfo.getFavoriteCart();
    		
    		FavoriteCartModel dao = FavoriteCartModelFactory.getDaoSQL();
    		
    		uid = dao.deleteByID(company_id, branch_id, String.valueOf(customers.getCustomerId()), String.valueOf(_cart.getItemId()));
			if(uid >= 0) 
				ret = 0;
			
			// Only when the DAO returns exactly 0 is the live service asked to delete from
			// customer_my_list, and the audit entry is written only if that call answers with err
			// >= 0; a positive DAO result skips both.
			if(uid == 0)
			{
				String dt = "{\"customer_my_list\":{\"company_id\":" + company_id + ",\"user_id\":\"" + customers.getCellPhone()
						+ "\",\"customer_id\":" + String.valueOf(customers.getCustomerId())
						+ ",\"customer_name\":\"" + customers.getCustomerName() + "\"}}";
			    		
			    		RequestResponse resp = APIGetLiveService.getInstance()
			    				.getAPIMitaNorLive("customer_my_list", "delete", dt);
			    		
			    		if (resp != null && resp.getErr() >= 0)
			    		{
			    			LogDataBaseCommon.getInstance().logDataListObject(company_id, "delete", customers.getCustomerId(), customers.getCustomerName(), "favorite_cart", "pms", null, _cart); 
			    		}
			}
			
    	}
    	catch (Exception ex) {
    		logger.error("FavoriteCartHandler.deleteFavoriteCart : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	
	/**
	 * Deletes a package by package_cart_id and package_id, both read as strings from the
	 * favorite_package_cart object of the request.
	 */
	public int deleteFavoritePackage(String data, StringBuilder content){
		int uid, ret = -1;
    	try{
    		String company_id, branch_id, package_cart_id, package_id;
    		FavoriteCartReqInfo reqInfo = _gson.fromJson(data, FavoriteCartReqInfo.class);
    		company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
    		branch_id = JsonParserUtil.getBranchId(data);
    		Customers customers = reqInfo.getCustomers();
    		package_cart_id = JsonParserUtil.parseStringValue(data, "favorite_package_cart", "package_cart_id");
    		package_id = JsonParserUtil.parseStringValue(data, "favorite_package_cart", "package_id");
    		
    		FavoriteCartModel dao = FavoriteCartModelFactory.getDaoSQL();
    		
    		uid = dao.deleteByID(company_id, branch_id, String.valueOf(customers.getCustomerId()), package_cart_id, package_id);
			if(uid > 0) 
				ret = 0;
    	}
    	catch (Exception ex) {
    		logger.error("FavoriteCartHandler.deleteFavoritePackage : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	/**
	 * The DAO writes the summary as JSON text into jsonContent; on a positive result that text is
	 * parsed and sent under the favorite_cart key.
	 */
	public int getSummaryFavoriteCart(String data, StringBuilder content){
		int uid, ret = -1;
    	try{
    		String company_id, branch_id;
    		FavoriteCartReqInfo reqInfo = _gson.fromJson(data, FavoriteCartReqInfo.class);
    		company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
    		branch_id = JsonParserUtil.getBranchId(data);
    		Customers customers = reqInfo.getCustomers();
    		FavoriteCartModel dao = FavoriteCartModelFactory.getDaoSQL();
    		StringBuilder jsonContent = new StringBuilder();
    		uid = dao.getSummaryFavoriteCart(company_id, branch_id, String.valueOf(customers.getCustomerId()), jsonContent);
			if(uid > 0) 
			{
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
				content.append(CommonService.FormatResponse(ret, "", "favorite_cart", element));
				// Returning here keeps the generic error response at the end from being appended
				// after the success response.
				return ret;
			}
    		
			
    	}
    	catch (Exception ex) {
    		logger.error("FavoriteCartHandler.getSummaryFavoriteCart : " + ex.getMessage(), ex);
        }
    	
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	/**
	 * Lists the customer's favorite packages, items and shopping cart in the requested language;
	 * selectAll fills the three containers passed in, which are then serialized.
	 */
	public int getListFavoriteCart(String data, StringBuilder content){
		int uid, ret = -1;
    	try{
    		String company_id, branch_id, language_id;
    		FavoriteCartReqInfo reqInfo = _gson.fromJson(data, FavoriteCartReqInfo.class);
    		company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
    		branch_id = JsonParserUtil.getBranchId(data);
    		Customers customers = reqInfo.getCustomers();
    		language_id = JsonParserUtil.getLanguageId(data);
    		
    		FavoriteCartModel dao = FavoriteCartModelFactory.getDaoSQL();
    		ShoppingCart shipping_cart = new ShoppingCart();
    		
    		List<FavoriteCart> list_item = new ArrayList<>();
    		List<FavoritePackageCart> _package_cart_list = new ArrayList<>();
    		uid = dao.selectAll(company_id, language_id, branch_id, String.valueOf(customers.getCustomerId()), _package_cart_list, list_item, shipping_cart);
			
    		if(uid > 0)
    		{
    			boolean iscontinue = true;
    			JsonObject json = new JsonObject();
        		
        		// A non-empty coupon code on the cart is checked for the customer's type; a
        		// positive rule id is stored on the cart, so it is serialized in the shopping_cart
        		// part of the response.
        		if(shipping_cart != null && shipping_cart.getCouponCode() != null && !shipping_cart.getCouponCode().equals(""))
        		{
            		SalesRuleModel daoSalesRule = SalesRuleModelFactory.getDaoSQL();
            		long rule_id = daoSalesRule.checkValidCouponCode(company_id, branch_id, String.valueOf(customers.getCustomerTypeId()), shipping_cart.getCouponCode());
					if(rule_id > 0)
					{
						shipping_cart.setRuleId(rule_id);
					}
					else
					{
						// invalid coupon: fall through to the error response
						iscontinue = false;
					}
        		}
    			
        		if(iscontinue){
		    		// The three parts go into one object under the keys favorite_package_cart,
		    		// favorite_cart_list and shopping_cart, which is passed to FormatResponse
		    		// under favorite_cart_list.
		    		json.add("favorite_package_cart", _gson.toJsonTree(_package_cart_list));
		    		json.add("favorite_cart_list", _gson.toJsonTree(list_item));
		    		json.add("shopping_cart", _gson.toJsonTree(shipping_cart));
		    		
					ret = 0;
		    		content.append(CommonService.FormatResponse(ret, "", "favorite_cart_list", json));
					return ret; 
        		}
			}
    	}
    	catch (Exception ex) {
    		logger.error("FavoriteCartHandler.getListFavoriteCart : " + ex.getMessage(), ex);
        }
    	
        // Reached on a non-positive DAO result, an invalid coupon or an exception, each giving -1.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
}
