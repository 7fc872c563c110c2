/*
 * Declares the persistence operations the handler calls for exchange rates, each scoped by
 * company_id and, for branch-level calls, by branch_id. Every method returns an int that the
 * handler treats as success only when positive, and for a single-rate insert that value is also
 * used as the new id. Lookups return their data through the last parameter, an ExchangeRate or
 * List that the caller allocates and the implementation fills.
 */
package com.mitanor.master_service;

import java.util.List;

public interface ExchangeRateModel {
 	public int insert(String company_id, String branch_id, ExchangeRate obj);
	public int selectExchangeRate(String company_id, String branch_id, String base_currency, String base_amount, String currency_code, ExchangeRate to);
	public int insert(String company_id, String branch_id, List<ExchangeRate> list);
 	public int deleteByID(String company_id, String id);
	public int deleteByCurrencyCode(String company_id, String currency_code);
	public int deleteByBaseCurrency(String company_id, String base_currency);
	public int deleteAllBranchCurrencyCode(String company_id, String currency_code);
	public int deleteByBranchCurrencyCode(String company_id, String branch_id, String currency_code);
	public int deleteAllBranchBaseCurrency(String company_id, String base_currency);
	public int deleteByBranchBaseCurrency(String company_id, String branch_id, String base_currency);
 	public int updateByID(String company_id, String branch_id, ExchangeRate obj);
	public int selectByID(String company_id, String id, ExchangeRate obj);
	public int selectAll(String company_id, List<ExchangeRate> list);
	public int selectAllByCurrencyId(String company_id, String branch_id, String currency_code, List<ExchangeRate> list);
	public int selectAllToEffectiveDate(String company_id, String branch_id, String currency_code, String exchange_date, List<ExchangeRate> list);
}
