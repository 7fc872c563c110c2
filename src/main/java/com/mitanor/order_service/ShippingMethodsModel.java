/*
 * Declares create, read, update and delete operations on shipping methods, each returning an int,
 * with read results filled into caller-supplied objects.
 */
package com.mitanor.order_service;

import java.util.List;

public interface ShippingMethodsModel {
	//C
	public int insert(ShippingMethods shippingMethods);
	
	//U
	public int updateByID(ShippingMethods shippingMethods);
	
	//D
	public int deleteByID(String shippingMethodId);
	
	//R
	public int selectByID(String shippingMethodId, ShippingMethods shippingMethods);
	
	public int selectAll(List<ShippingMethods> listShippingMethods);
}
