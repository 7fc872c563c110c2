/*
 * Holds one ElectricAccessKey reference, null until set; the getter returns exactly the object
 * that was set.
 */
package com.mitanor.smart_access_service;

public class ElectricAccessKeyReqInfo {
		
	private ElectricAccessKey electric_access_key = null;
	public ElectricAccessKey getElectricAccessKey(){
		return electric_access_key;
	}
	public void setElectricAccessKey(ElectricAccessKey _electric_access_key){
		electric_access_key = _electric_access_key;
	}
	
}
