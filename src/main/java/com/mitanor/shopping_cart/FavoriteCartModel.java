/*
 * Storage operations for favorite items and packages, keyed by company, branch and a user id
 * string that FavoriteCartHandler fills with the customer id. The handler reads each int result as
 * success only when positive, except deleteByID for one item, where 0 also succeeds.
 * getSummaryFavoriteCart and selectAll return their data by filling the StringBuilder, lists and
 * ShoppingCart the caller passes in.
 */
package com.mitanor.shopping_cart;

import java.util.List;

public interface FavoriteCartModel {
	int insert(String company_id, String branch_id, String user_id, FavoriteCart cart);
	int insert(String company_id, String branch_id, String user_id, List<FavoriteCart> _cart);
	int insert(String company_id, String branch_id, String user_id, FavoritePackageCart _package_cart_list, List<FavoriteCart> _cart_list);
	int updateQtyPackage(String company_id, String branch_id, String user_id, long package_cart_id, long package_id, double qty_package);
	int update(String company_id, String branch_id, String user_id, FavoritePackageCart _package_cart_list, List<FavoriteCart> _cart_list);
	int updateQtyItem(String company_id, String branch_id, String user_id, String item_id, long qty);

	int deleteByID(String company_id, String branch_id, String user_id);
	int deleteByID(String company_id, String branch_id, String user_id, String item_id);
	int deleteByID(String company_id, String branch_id, String user_id, String package_cart_id, String package_id);
	
	int getSummaryFavoriteCart(String company_id, String branch_id, String user_id, StringBuilder jsonContent);
	int selectAll(String company_id, String language_id, String branch_id, String customer_id, List<FavoritePackageCart> _package_cart_list, List<FavoriteCart> list_item, 
    		ShoppingCart shippingCart);
}
