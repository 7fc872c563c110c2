/*
 * Declares storage operations for sales rules and their customer group, branch and coupon rows,
 * keyed by company id and in some cases language id. Ids, page sizes and page indexes pass as
 * strings, except rule_id in checkExistCouponCode. Callers treat a positive return as success and
 * read results from the lists and objects they pass in.
 */
package com.mitanor.promotion_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface SalesRuleModel {
	
	public int insert(String companyId, SalesRule salesRule,
			List<SalesRuleCustomerGroup> customerGroupList, List<SalesRuleBranch> branchList, 
			List<SalesRuleCoupon> couponList);

	public int deleteByID(String companyId, String ruleId);
	
	public int updateByID(String companyId,String languageId,SalesRule salesRule,
			List<SalesRuleCustomerGroup> customerGroupList, List<SalesRuleBranch> branchList,
			List<SalesRuleCoupon> couponList);

	public int selectByID(String companyId,String languageId, String ruleId, SalesRule salesRule,
			List<SalesRuleCustomerGroup> customerGroupList, List<SalesRuleBranch> branchList);
	
	public int selectByID(String companyId,String languageId, String ruleId, SalesRule salesRule);
	
	public int selectAll(String companyId,String languageId, SalesRule salesRule, String expire_from_date,
			String expire_to_date,String couponCode, String pageSize, String pageIndex, List<SalesRule> list, PagingInfo page);
	
	public int updateRuleBranchLabel(String companyId, List<SalesRuleBranch> branchList);

    /**
     * The handler reads -2 as a coupon code already in use.
     */
    public int  checkExistCouponCode(String companyId , String couponCode, long rule_id);

    public long checkValidCouponCode(String companyId , String branch_id, String customer_type_id, String couponCode);
}
