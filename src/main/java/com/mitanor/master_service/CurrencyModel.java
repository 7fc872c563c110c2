/*
 * Store contract for a company's currency rows, keyed by company id and currency code; callers
 * treat a positive return as success, and reads fill objects or lists the caller passes in.
 */
package com.mitanor.master_service;

import java.util.List;

public interface CurrencyModel {
	int insert(String company_id, Currency currency);

	int insert(String company_id, List<Currency> currency);
	
	int deleteByID(String company_id, String currency_id);
	
	int updateByID(String company_id, Currency currency);

	int selectByID(String company_id, String currency_id, Currency currency);
	
	int selectAll(String company_id, List<Currency> listCurrency);
	
	int selectAllSetting(String company_id, String branch_id, String base_currency, String display_currency, List<Currency> listCurrency, Currency base, Currency display);
	
}
