/*
 * Serves as the Gson target for a cart request body. Gson fills the fields package_cart, cart and
 * shopping_cart from JSON keys of the same names, and any key that is absent leaves its field
 * null.
 */
package com.mitanor.shopping_cart;

import java.util.List;

public class CartReqInfo {

	private PackageCart package_cart = null;
	private List<Cart> cart = null;
	public ShoppingCart shopping_cart;

	public List<Cart> getCartList() {
		return cart;
	}

	public void setCartList(List<Cart> cart) {
		this.cart = cart;
	}
	
	public ShoppingCart getShoppingCart(){
		return shopping_cart;
	}
	
	public void setShippingCart(ShoppingCart shoppingCart){
		this.shopping_cart = shoppingCart;
	}

	public PackageCart getPackageCart() {
		return package_cart;
	}

	public void setPackageCart(PackageCart package_cart) {
		this.package_cart = package_cart;
	}
	

}
