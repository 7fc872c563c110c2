/*
 * Holds a favorite-cart request body as Gson reads it: each field takes the JSON key of its own
 * name (favorite_package_cart, favorite_cart, favorite_cart_list, shopping_cart, customers) and
 * stays null when that key is absent. Handlers read only the parts their command needs, so an
 * absent part fails only the commands that use it.
 */
package com.mitanor.shopping_cart;

import com.mitanor.customer_service.Customers;

import java.util.List;

public class FavoriteCartReqInfo {
	private FavoritePackageCart favorite_package_cart = null;
	private FavoriteCart favorite_cart = null;
	private List<FavoriteCart> favorite_cart_list = null;
	public ShoppingCart shopping_cart;
	
	private Customers customers = null;
	
	public Customers getCustomers() {
		return customers;
	}
	public void setCustomers(Customers value) {
		this.customers = value;
	}
	
	public List<FavoriteCart> getFavoriteCartList(){
		return favorite_cart_list;
	}
	
	public void setFavoriteCartList(List<FavoriteCart> cart){
		this.favorite_cart_list = cart;
	}
	
	public FavoriteCart getFavoriteCart(){
		return favorite_cart;
	}
	
	public void setFavoriteCart(FavoriteCart cart){
		this.favorite_cart = cart;
	}
	
	public ShoppingCart getShoppingCart(){
		return shopping_cart;
	}
	
	public void setShippingCart(ShoppingCart shipping_cart){
		this.shopping_cart = shipping_cart;
	}
	
	public FavoritePackageCart getFavoritePackageCart(){
		return favorite_package_cart;
	}
	
	public void setFavoritePackageCart(FavoritePackageCart package_cart){
		this.favorite_package_cart = package_cart;
	}
}
