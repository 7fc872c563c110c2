package com.mitanor.master_service;

import java.util.List;

/**
 * Gson maps the currency and currency_list keys of the request onto these fields. Absent keys
 * leave them null.
 */
public class CurrencyReqInfo {
	private Currency currency = null;
	private List<Currency> currency_list = null;

	public Currency getCurrency() {
		return currency;
	}

	public List<Currency> getListCurrency() {
		return currency_list;
	}
}
