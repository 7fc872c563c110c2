/*
 * Declares the storage operations for customer cumulative point history records, each scoped by a
 * company_id. Every method returns an int status, and the select methods fill objects, lists and
 * paging info supplied by the caller instead of returning new ones.
 */
package com.mitanor.member_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface CustomerCumulativePointHistoryModel {

	int insert(String company_id, CustomerCumulativePointHistory _info);

	int deleteByID(String company_id, String customer_cumulative_point_history_id);

	int updateByID(String company_id, CustomerCumulativePointHistory _info);

	int selectByID(String company_id, String customer_cumulative_point_history_id,
			CustomerCumulativePointHistory _info);

	int selectAll(String company_id, String customer_card_number,
			List<CustomerCumulativePointHistory> listCustomerCumulativePointHistory);

	int selectSearchAll(String company_id, CustomerCumulativePointHistory obj , String page_size, String page_index,
			List<CustomerCumulativePointHistory> listCustomerCumulativePointHistory, PagingInfo page);

}
