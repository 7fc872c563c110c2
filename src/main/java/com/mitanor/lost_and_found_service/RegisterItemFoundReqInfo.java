/*
 * Gson fills the single field from the JSON key register_item_found, which matches the field name,
 * and leaves it null when the key is absent.
 */
package com.mitanor.lost_and_found_service;

public class RegisterItemFoundReqInfo {
	private RegisterItemFound register_item_found = null;
	
	public RegisterItemFound getRegisterItemFound() {
		return register_item_found;
	}
	
	public void setRegisterItemFound(RegisterItemFound value) {
		register_item_found = value;
	}
}
