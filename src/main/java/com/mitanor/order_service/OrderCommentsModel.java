/*
 * Storage contract for order comments, keyed by company id; reads fill caller-supplied objects,
 * and the handler treats a return above zero as success.
 */
package com.mitanor.order_service;

import java.util.List;

public interface OrderCommentsModel {
	int insert(String company_id, String language_id, OrderComments ordercomments);
	int deleteByID( String company_id, String order_comment_id );
	int updateByID( String company_id, OrderComments ordercomments );
	int selectByID( String company_id, String order_comment_id, OrderComments ordercomments );
	int selectAll( String company_id, String order_id, List<OrderComments> listOrderComments );
}
