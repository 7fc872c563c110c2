/*
 * Declares the cart storage operations that CartHandler uses: inserting items or a package with
 * its items, storing the cart header, changing quantities, deleting by user, item or package, and
 * reading the cart. Every method returns an int, and callers count only a positive value as
 * success.
 */
package com.mitanor.shopping_cart;

import java.util.List;

public interface CartModel {

	public int insert(String company_id, String branch_id, String users_id,
			List<Cart> cart);

	public int insert(String company_id, String branch_id, String users_id,
			PackageCart _package_cart_list, List<Cart> _cart_list);

	public int insertShippingCart(String company_id, String branch_id,
			String users_id, ShoppingCart _carts);

	public int updateQtyPackage(String company_id, String branch_id,
			String users_id, long _package_cart_id, long _package_id,
			double _qty_package);

	public int update(String company_id, String branch_id, String users_id,
			PackageCart _package_cart, List<Cart> _cart_list);

	public int updateQtyItem(String company_id, String branch_id,
			String users_id, String _item_id, long _qty_item);

	public int deleteByID(String company_id, String branch_id, String users_id);

	public int deleteByID(String company_id, String branch_id,
			String users_id, String item);

	public int deleteByID(String company_id, String branch_id,
			String users_id, String package_cart_id, String package_id);

	/**
	 * Fills the two lists and the ShoppingCart passed in; callers supply empty instances and read
	 * them afterwards.
	 */
	public int selectAll(final String company_id, final String language_id,
			final String branch_id, final String users_id,
			List<PackageCart> _package_cart_list, List<Cart> _cart_list, ShoppingCart _shopping_cart);

	/**
	 * Writes the summary as JSON text into _json.
	 */
	public int getSummaryCart(String company_id, String branch_id, String users_id, StringBuilder _json);

}
