package com.mitanor.master_service;

/**
 * Gson fills this from the "country" key of the request. It stays null when that key is absent.
 */
public class CountryReqInfo {
	private Country country = null;

	public Country getCountry() {
		return country;
	}
}
