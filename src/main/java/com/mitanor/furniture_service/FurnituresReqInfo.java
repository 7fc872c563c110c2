/*
 * Holds one Furnitures value, null until set, passed in and out through its getter and setter.
 */
package com.mitanor.furniture_service;

/**
 * Service Request /Response .
 */
public class FurnituresReqInfo {
	
	private Furnitures furnitures = null;
	
	public Furnitures getFurnitures(){
		return furnitures;
	}	
	public void setFurnitures(Furnitures _furnitures){
		furnitures = _furnitures;
	}
}
