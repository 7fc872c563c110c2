/*
 * Holds a decoded promotion request. The handler builds it with Gson, which fills fields by name,
 * so JSON keys must match names such as sales_rule and order_details_list. Absent keys leave a
 * field null. The rule handlers read the sales rule fields, and the order discount reads the order
 * lists.
 */
package com.mitanor.promotion_service;

import com.mitanor.order_service.OrderDetails;
import com.mitanor.order_service.OrderPackage;

import java.util.List;

public class SalesRuleReqInfo {
	   private SalesRule sales_rule = null;
	   /**
	    * These lists are package-private, so code in this package can also reach them directly.
	    */
	   List<SalesRuleBranch> sales_rule_branch_list = null;
	   List<SalesRuleCoupon> sales_rule_coupon_list = null;
	   List<SalesRuleCustomerGroup> sales_rule_customer_group_list = null;

        /**
         * A missing order_details_list makes the order discount fail with -1, since it calls
         * size() on it.
         */
        List<OrderPackage> order_package_list = null;
        List<OrderDetails> order_details_list = null;

	    public SalesRule getSalesRule() { return sales_rule; }
	    public List<SalesRuleCustomerGroup> getSalesRuleCustomerGroupList() { return sales_rule_customer_group_list; }
	    public List<SalesRuleBranch> getSalesRuleBranchList() { return sales_rule_branch_list; }
	    public List<SalesRuleCoupon> getSalesRuleCouponList() { return sales_rule_coupon_list; }

        public List<OrderPackage> getOrderPackageList() { return order_package_list; }
        public List<OrderDetails> getOrderDetailsList() { return order_details_list; }

	    public void setSalesRule(SalesRule _sales_rule) { sales_rule = _sales_rule; }
	    public void setSalesRuleCustomerGroupList(List<SalesRuleCustomerGroup> _sales_rule_customer_group_list) { sales_rule_customer_group_list = _sales_rule_customer_group_list; }
	    public void setSalesRuleBranchList(List<SalesRuleBranch> _sales_rule_branch_list) { sales_rule_branch_list = _sales_rule_branch_list; }
	    public void setSalesRuleCouponList(List<SalesRuleCoupon> _sales_rule_coupon_list) { sales_rule_coupon_list = _sales_rule_coupon_list; }



        public void setOrderPackageList(List<OrderPackage> value) { order_package_list = value; }
        public void setOrderDetailsList(List<OrderDetails> value) { order_details_list = value; }



}
