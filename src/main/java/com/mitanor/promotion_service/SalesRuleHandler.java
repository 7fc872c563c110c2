/*
 * Dispatches promotion sales rule commands from a JSON request string to handlers that each write
 * one formatted reply into a caller-supplied StringBuilder and return a status, 0 on success and
 * negative otherwise. The create, read, update, delete and coupon commands go through the
 * SalesRuleModel from SalesRuleModelFactory. The two discount commands load cart or order lines
 * and hand them to PromotionCart or PromotionOrders. Every handler catches and logs its own
 * exceptions, so a parse error or a null DAO becomes the -1 reply rather than escaping. Apart from
 * the logger, the singleton and the shared Gson are the only state kept across calls.
 */
package com.mitanor.promotion_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.PromotionCart;
import com.mitanor.common.PromotionOrders;
import com.mitanor.order_service.OrderDetails;
import com.mitanor.order_service.OrderPackage;
import com.mitanor.order_service.Orders;
import com.mitanor.shopping_cart.Cart;
import com.mitanor.shopping_cart.CartModel;
import com.mitanor.shopping_cart.CartModelFactory;
import com.mitanor.shopping_cart.PackageCart;
import com.mitanor.shopping_cart.ShoppingCart;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class SalesRuleHandler {
	
	/**
	 * Created lazily by getInstance; the private constructor makes that the only way to obtain
	 * one.
	 */
	private static SalesRuleHandler _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
        protected final Logger logger = Logger.getLogger(this.getClass());
        /**
         * Shared by all calls, both for decoding request strings and for building reply JSON
         * trees.
         */
        private static final Gson _gson = new Gson();

	private SalesRuleHandler(){
	}
	
	/**
	 * Checks for an instance, then checks again under the lock, so two threads that both pass the
	 * first check still construct only one handler.
	 */
	public static SalesRuleHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new SalesRuleHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
   	
        /**
         * The chosen handler's status goes into err; an unsupported cmd leaves err at -1 and
         * writes a "Not support" reply.
         */
        public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
	    long err = -1;
	    switch (cmd) {
	    case "add":
	        err = addSalesRule(data, respContent);
	        break;
	    case "delete":
	        err = deleteSalesRule(data, respContent);
	        break;
	    case "update":
	        err = updateSalesRule(data, respContent);
	        break;
	    case "detail":
	        err = getSalesRuleById(data, respContent);
	        break;
	    case "list":
	        err = getListSalesRule(data, respContent);
	        break;
            case  "check_valid_coupon" :
                err = checkValidCoupon(data,respContent);
                break;
            case  "calculation_discount_cart" :
                err = calculationPromotionSalesRulesCart(data,respContent);
                break;
            case  "calculation_discount_order" :
                err = calculationPromotionSalesRulesOrder(data,respContent);
                break;
	    default:
	        respContent.append(CommonService.FormatResponse(err, "Not support"));
	        break;
	    }
	
	    // verifyContent gets a second reply carrying only the status, written for every cmd
	    // including unsupported ones.
	    verifyContent.append(CommonService.FormatResponse(err, "", ""));
}

	/**
	 * Decodes the rule and its customer group, branch and coupon lists from data, rejects a coupon
	 * code already used in the company, then inserts everything in one DAO call whose positive
	 * result is the new rule id.
	 */
	public int addSalesRule(String data,StringBuilder content){
	    long uid = 0;
	    int ret = -1;
	    SalesRule obj = null;
	    List<SalesRuleBranch> sales_rule_branch = null;
            List<SalesRuleCoupon> sales_rule_coupon = null;
            List<SalesRuleCustomerGroup> sales_rule_customer_group = null;
            
	    try {
	    	SalesRuleModel dao =  SalesRuleModelFactory.getDaoSQL();
	        SalesRuleReqInfo reqInfo = _gson.fromJson(data, SalesRuleReqInfo.class);

	        String company_id = JsonParserUtil.getCompanyId(data);
	        obj = reqInfo.getSalesRule();
	        sales_rule_customer_group = reqInfo.getSalesRuleCustomerGroupList();
	    	sales_rule_branch = reqInfo.getSalesRuleBranchList();
	    	sales_rule_coupon = reqInfo.getSalesRuleCouponList();

                // Only the first coupon in the list is checked; updateSalesRule passes the rule's
                // own id here instead of 0.
                if( sales_rule_coupon != null && sales_rule_coupon.size() >0){
                    SalesRuleCoupon coupon = sales_rule_coupon.get(0);
                    uid = dao.checkExistCouponCode(company_id, coupon.getCouponCode(),0);
                    // -2 is the duplicate signal; any other result is discarded because insert
                    // overwrites uid.
                    if( uid == -2){
                        ret = -2;
                        content.append(CommonService.FormatResponse(ret, "coupon code is exist.", ""));
                        return ret;
                    }
                }

	    	// Lists missing from the request arrive here as null and are passed on unchanged.
	    	uid = dao.insert(company_id,obj,sales_rule_customer_group,sales_rule_branch,sales_rule_coupon);
	    	if (uid>0){
	    		ret = 0;
	    	}

	    } catch (Exception ex) {
	        logger.error("SalesRuleHandler.addSalesRule : " + ex.getMessage(), ex);
	    }

	    // Setting the returned id on the request's rule makes the reply carry the new rule id; on
	    // failure or exception only the status goes back, e.g. insert returning 0 gives ret -1.
	    if (obj != null && uid > 0) {
	        obj.setRuleId(uid);
	        content.append(CommonService.FormatResponse(ret, "", "sales_rule", obj));
	    } else {
	        content.append(CommonService.FormatResponse(ret, "", ""));
	    }
	    return ret;
}
	/**
	 * Same flow as addSalesRule, except the duplicate check passes obj.getRuleId() and updateByID
	 * also takes the language id; a request with coupons but no sales_rule throws at getRuleId and
	 * ends in the -1 reply.
	 */
	public int updateSalesRule(String data,StringBuilder content){
	   int ret = -1;
	   int uid = 0;
	   
	   SalesRule obj = null;
	   List<SalesRuleBranch> sales_rule_branch = null;
       List<SalesRuleCoupon> sales_rule_coupon = null;
       List<SalesRuleCustomerGroup> sales_rule_customer_group = null;
       
       try {
	       SalesRuleModel dao =  SalesRuleModelFactory.getDaoSQL();
	
	       SalesRuleReqInfo reqInfo = _gson.fromJson(data, SalesRuleReqInfo.class);
	
	       String company_id = JsonParserUtil.getCompanyId(data);
	       String language_id = JsonParserUtil.getLanguageId(data); 
	        
	       obj = reqInfo.getSalesRule();
	       sales_rule_customer_group = reqInfo.getSalesRuleCustomerGroupList();
    	   sales_rule_branch = reqInfo.getSalesRuleBranchList();
    	   sales_rule_coupon = reqInfo.getSalesRuleCouponList();

           if( sales_rule_coupon != null && sales_rule_coupon.size() >0){
               SalesRuleCoupon coupon = sales_rule_coupon.get(0);
               uid = dao.checkExistCouponCode(company_id, coupon.getCouponCode(),obj.getRuleId());
               if( uid == -2){
                   ret = -2;
                   content.append(CommonService.FormatResponse(ret, "coupon code is exist in other rule.", ""));
                   return ret;
               }
           }

	       // A positive result counts as updated; the reply then echoes the request's rule rather
	       // than a reloaded copy.
	       uid = dao.updateByID(company_id,language_id,obj,sales_rule_customer_group,sales_rule_branch,sales_rule_coupon);
	
	       if (uid > 0) {
	           ret = 0;
	       }
       } catch (Exception ex) {
           logger.error("SalesRuleHandler.updateSalesRule : " + ex.getMessage(), ex);
       }
	    
       if (obj != null && uid > 0) {
           content.append(CommonService.FormatResponse(ret, "", "sales_rule", obj));
       } else {
           content.append(CommonService.FormatResponse(ret, "", ""));
       }
       
       return ret;
}
	public int deleteSalesRule(String data,StringBuilder content){
	    int ret = -1;
	    try {
	    	SalesRuleModel dao =  SalesRuleModelFactory.getDaoSQL();
	        // The rule id is read as a string from the request's sales_rule object and passed to
	        // the DAO as is; a positive DAO result counts as deleted.
	        String id = JsonParserUtil.parseStringValue(data, "sales_rule", "rule_id");
	        String company_id = JsonParserUtil.getCompanyId(data);

	        int uid = dao.deleteByID(company_id, id);

	        if (uid > 0) {
	            ret = 0;
	        }
	    } catch (Exception ex) {
	        logger.error("SalesRuleHandler.deleteSalesRule : " + ex.getMessage(), ex);
	    }
	
	    content.append(CommonService.FormatResponse(ret, "", ""));
	    return ret;
}
	/**
	 * selectByID fills obj, its id included, and both lists in place. Success returns early so
	 * the failure reply is not appended as well.
	 */
	public long getSalesRuleById(String data,StringBuilder content){
	    long ret = -1;
	    try {
	    	SalesRuleModel dao =  SalesRuleModelFactory.getDaoSQL();
	        String rule_id = JsonParserUtil.parseStringValue(data, "sales_rule", "rule_id");
	        String company_id = JsonParserUtil.getCompanyId(data);
	        String language_id=JsonParserUtil.getLanguageId(data);
	        
	        SalesRule obj= new SalesRule();
	        List<SalesRuleCustomerGroup> sales_rule_customer_group = new ArrayList<SalesRuleCustomerGroup>();
	        List<SalesRuleBranch> sales_rule_branch = new ArrayList<SalesRuleBranch>();
	        
	        // The DAO fills obj and the two empty lists; no coupon rows are requested, so the
	        // reply has no coupon list.
	        long uid = dao.selectByID(company_id,language_id, rule_id, obj, sales_rule_customer_group, sales_rule_branch);
	        
	        if (uid > 0) {
	            ret = 0;
	            JsonObject json = new JsonObject();
	            json.add("sales_rule", _gson.toJsonTree(obj));
	            json.add("sales_rule_customer_group_list", _gson.toJsonTree(sales_rule_customer_group));
	            json.add("sales_rule_branch_list", _gson.toJsonTree(sales_rule_branch));
	            content.append(CommonService.FormatResponse(ret, "", json));
	            return ret;
	        }
	    } catch (Exception ex) {
	        logger.error("SalesRuleHandler.getSalesRuleById: " + ex.getMessage(), ex);
	    }
	
	    content.append(CommonService.FormatResponse(ret, "", ""));
	    return ret;
}
	public int getListSalesRule(String data,StringBuilder content){
	    int ret = -1;
	    try {
	    	SalesRuleModel dao =  SalesRuleModelFactory.getDaoSQL();
	        List<SalesRule> list = new ArrayList<SalesRule>();
	        
	        SalesRuleReqInfo reqInfo = _gson.fromJson(data, SalesRuleReqInfo.class);
	        String company_id = JsonParserUtil.getCompanyId(data);
	        String language_id=JsonParserUtil.getLanguageId(data);
	        // page_size and page_index stay strings for the DAO, which also fills page with the
	        // paging result.
	        String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
	        String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
	        PagingInfo page = new PagingInfo();
	        
	        SalesRule obj = reqInfo.getSalesRule();
	        // Besides the fields decoded into obj, the filter takes expire_from_date,
	        // expire_to_date and coupon_code read as raw properties of the same sales_rule object.
	        String expire_from_date = JsonParserUtil.getProperties(data,"sales_rule", "expire_from_date" );
	        String expire_to_date = JsonParserUtil.getProperties(data,"sales_rule", "expire_to_date" );
                String coupon_code = JsonParserUtil.getProperties(data,"sales_rule", "coupon_code" );
	        
	        int uid = dao.selectAll(company_id,language_id, obj,expire_from_date,expire_to_date,coupon_code,page_size,page_index, list,page);
	        // Only a positive DAO result returns the list; any other value, including zero, gets
	        // the bare failure reply.
	        if (uid > 0) {
	            ret = 0;
	            JsonObject json = new JsonObject();
	            json.add("sales_rule_list", _gson.toJsonTree(list));
	            json.add("page", _gson.toJsonTree(page));
	            content.append(CommonService.FormatResponse(ret, "", json));
	            return ret;
	        }
	    } catch (Exception ex) {
	        logger.error("SalesRuleHandler.getListSalesRule : " + ex.getMessage(), ex);
	    }
	
	    content.append(CommonService.FormatResponse(ret, "", ""));
	    return ret;
}
    /**
     * A positive DAO result is the matching rule id, returned inside an otherwise empty SalesRule;
     * codes -2 to -8 each map to their own status and message.
     */
    public long checkValidCoupon(String data,StringBuilder content){
        long ret = -1;
        long uid = 0;
        try {
	    	SalesRuleModel dao =  SalesRuleModelFactory.getDaoSQL();
	        
     		String coupon_code = JsonParserUtil.parseStringValue(data, "sales_rule", "coupon_code");
     		String customer_type_id = JsonParserUtil.parseStringValue(data, "sales_rule", "customer_type_id");
 	        String company_id = JsonParserUtil.getCompanyId(data);
 	        String branch_id = JsonParserUtil.getBranchId(data);

            uid = dao.checkValidCouponCode(company_id, branch_id,customer_type_id,coupon_code);

            if (uid > 0) {
                 ret = 0;
                 SalesRule obj = new SalesRule();
                 obj.setRuleId(uid);
                 content.append(CommonService.FormatResponse(ret, "", "sales_rule", obj));
                 return ret;
            }

            // The cast lets the long result drive a switch; any other non-positive value, such as
            // 0 or -1, falls to default and keeps ret at -1. Example: uid -7 gives ret -7 and a
            // message naming the requested branch.
            switch((int)uid){
                case -2 :
                       ret = -2;
                       content.append(CommonService.FormatResponse(ret, "coupon code is not exist", ""));
                       break;
                case -3 :
                    ret = -3;
                      content.append(CommonService.FormatResponse(ret, "from date is invalid", ""));
                      break;
                case -4 :
                    ret = -4;
                      content.append(CommonService.FormatResponse(ret, "expiration date is invalid", ""));
                      break;
                case -5 :
                     ret = -5;
                      content.append(CommonService.FormatResponse(ret, "coupon_code is invalid limit using", ""));
                      break;

                case -6 :
                    ret = -6;
                      content.append(CommonService.FormatResponse(ret, "sales rule is not active", ""));
                      break;

                case -7 :
                    ret = -7;
                      content.append(CommonService.FormatResponse(ret, "sales rule is not effective in branch " + branch_id, ""));
                      break;

                case -8 :
                   ret = -8;
                      content.append(CommonService.FormatResponse(ret, "sales rule is not effective in customer type " + customer_type_id, ""));
                      break;

                default : 
                    content.append(CommonService.FormatResponse(ret, "", ""));
                    break;
            }
            return ret;
        } catch (Exception ex) {
            logger.error("SalesRuleHandler.checkValidCoupon : " + ex.getMessage(), ex);
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

		/**
		 * Discounts the requesting user's stored cart: user_id comes from the company object,
		 * while rule_id, customer type and the shipping and payment method ids come from
		 * sales_rule.
		 */
		public int calculationPromotionSalesRulesCart(String data,StringBuilder content){
		    int ret = -1;
		    try {     
		    	String company_id = JsonParserUtil.getCompanyId(data);
		        String branch_id = JsonParserUtil.getBranchId(data);
                        String user_id = JsonParserUtil.getProperties(data, "company", "user_id");
		        
		        String rule_id = JsonParserUtil.getProperties(data, "sales_rule", "rule_id");  // rule id
                        String customer_type_id = JsonParserUtil.getProperties(data,"sales_rule", "customer_type_id" );
		        String language_id = JsonParserUtil.getLanguageId(data);

		        String shipping_method = JsonParserUtil.getProperties(data, "sales_rule", "shipping_method_id");
		        String payment_method = JsonParserUtil.getProperties(data, "sales_rule", "payment_method_id");
		        
		        CartModel dao =  CartModelFactory.getDaoSQL();
			    List<Cart> list_item = new ArrayList<Cart>();
			    List<PackageCart> _package_cart_list = new ArrayList<PackageCart>();
			    ShoppingCart shipping_cart = new ShoppingCart();

			        
			    // selectAll fills the package list, the item list and shipping_cart; an empty item
			    // list skips the calculation and gives the failure reply.
			    int uid = dao.selectAll(company_id, language_id, branch_id, user_id, _package_cart_list, list_item, shipping_cart);
			    if (uid>0 && list_item.size()>0){
			        // The reply serializes these same two list objects after this call, so it
			        // shows whatever state PromotionCart leaves in them; a non-positive result
			        // gives -1.
			        uid = PromotionCart.calculationPromotionSalesRules(company_id, branch_id, rule_id,customer_type_id,shipping_method,payment_method, _package_cart_list, list_item);

			        if (uid>0){
			            ret = 0;
			            JsonObject json = new JsonObject();
			            json.add("package_cart", _gson.toJsonTree(_package_cart_list));
			            json.add("cart", _gson.toJsonTree(list_item));
			            content.append(CommonService.FormatResponse(ret, "", json));
			            return ret;
			        }
			    }
		        
		    } catch (Exception ex) {
		        logger.error("SalesRuleHandler.calculationPromotionSalesRulesCart : " + ex.getMessage(), ex);
		    }
		
		    content.append(CommonService.FormatResponse(ret, "", ""));
		    return ret;
}
    /**
     * Lines come from the request body instead of a stored cart: order_package_list and
     * order_details_list, decoded through SalesRuleReqInfo.
     */
    public int calculationPromotionSalesRulesOrder(String data,StringBuilder content){
					    int ret = -1;
					    try {
					        SalesRuleReqInfo reqInfo = _gson.fromJson(data, SalesRuleReqInfo.class);
					        
					    	String company_id = JsonParserUtil.getCompanyId(data);
					        String branch_id = JsonParserUtil.getBranchId(data);
					        String rule_id = JsonParserUtil.getProperties(data, "sales_rule", "rule_id");  // rule id
                            String customer_type_id = JsonParserUtil.getProperties(data,"sales_rule", "customer_type_id" );
					        String shipping_method = JsonParserUtil.getProperties(data, "sales_rule", "shipping_method_id");
					        String payment_method = JsonParserUtil.getProperties(data, "sales_rule", "payment_method_id");
					         
					        List<OrderDetails> list_item = reqInfo.getOrderDetailsList();
					        List<OrderPackage> list_package = reqInfo.getOrderPackageList();
					        
			                int uid = 0;
			                // uid is 0 here, so the test reduces to a non-empty details list; a
			                // request without order_details_list throws at size() and ends in the
			                // -1 reply.
			                if (uid>=0 && list_item.size()>0){
			                    SalesRule rule= new SalesRule();
			                    Orders orders = new Orders();
			                    // Amounts are computed into a local Orders before the promotion
			                    // call and again after it, the second time with shipping and
			                    // payment method ids set; that Orders is not part of the reply.
			                    CommonService.updateOrderAmount(company_id, orders, list_package, list_item);
			                    
					            // rule is a fresh SalesRule handed to the calculation; only the
					            // two lists are serialized afterwards.
					            uid = PromotionOrders.calculationPromotionSalesRules(company_id, branch_id, rule_id,customer_type_id,shipping_method,payment_method,list_package, list_item,rule);
					            
			                    orders.setShippingMethodId(shipping_method);
			                    orders.setPaymentMethodId(payment_method);
			                    CommonService.updateOrderAmount(company_id, orders, list_package, list_item);
			                    
			                    if (uid>0){
			                        ret = 0;
			                        JsonObject json = new JsonObject();
			                        json.add("order_package_list", _gson.toJsonTree(list_package));
			                        json.add("order_details_list", _gson.toJsonTree(list_item));
					            content.append(CommonService.FormatResponse(ret, "", json));
				            return ret;
				        }
					    }
					        
					    } catch (Exception ex) {
					        logger.error("SalesRuleHandler.calculationPromotionSalesRulesOrder : " + ex.getMessage(), ex);
					    }
					
					    content.append(CommonService.FormatResponse(ret, "", ""));
					    return ret;
}
}
