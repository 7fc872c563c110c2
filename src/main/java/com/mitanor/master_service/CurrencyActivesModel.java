/*
 * Contract for storing currency_actives records for a company. Each method takes a company id that
 * selects the store and returns an int status. Lookups fill objects or lists supplied by the
 * caller.
 */
package com.mitanor.master_service;

import java.util.List;

public interface CurrencyActivesModel {
  int insert(String company_id, CurrencyActives currencyActives );
  int deleteByID(String company_id, String currency_active_id );
  int updateByID(String company_id, CurrencyActives currencyActives );
  int selectByID(String company_id, String currency_active_id, CurrencyActives currencyActives );
  int selectAll(String company_id, List<CurrencyActives> listCurrencyActives );
}
