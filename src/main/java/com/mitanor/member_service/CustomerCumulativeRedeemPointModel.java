/*
 * Persistence contract for cumulative redeem point records, with every call scoped by a company
 * id. Callers treat a return above zero as success. selectByID and selectAll fill the object or
 * list the caller passes in.
 */
package com.mitanor.member_service;

import java.util.List;

public interface CustomerCumulativeRedeemPointModel {
	
	int insert(String company_id, CustomerCumulativeRedeemPoint customercumulativeredeempoint);
	int deleteByID(String company_id, String customer_cumulative_redeem_point_id);
	int updateByID(String company_id, CustomerCumulativeRedeemPoint customercumulativeredeempoint);
	int selectByID(String company_id, String customer_cumulative_redeem_point_id,CustomerCumulativeRedeemPoint customercumulativeredeempoint);
	int selectAll(String company_id, String customer_card_number, String years, List<CustomerCumulativeRedeemPoint> listCustomerCumulativeRedeemPoint);

}
