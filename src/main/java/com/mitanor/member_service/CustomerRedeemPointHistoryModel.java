/*
 * Storage contract called by the handler. Every method takes the company id first and returns an
 * int that callers treat as success only when positive. The select methods fill the object, list
 * or PagingInfo passed in.
 */
package com.mitanor.member_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface CustomerRedeemPointHistoryModel {
    int insert(String company_id, CustomerRedeemPointHistory customerRedeemPointHistory);
    int deleteByID(String company_id, String customer_redeem_point_history_id);
    int updateByID(String company_id,CustomerRedeemPointHistory customerRedeemPointHistory);
    int selectByID(String company_id, String customer_redeem_point_history_id, CustomerRedeemPointHistory obj);
    int selectAll(String company_id, String customer_card_number, List<CustomerRedeemPointHistory> list);
    int selectSearchAll(String company_id, CustomerRedeemPointHistory customerRedeemPointHistory, String page_size, String page_index,List<CustomerRedeemPointHistory> list, PagingInfo page);
}
