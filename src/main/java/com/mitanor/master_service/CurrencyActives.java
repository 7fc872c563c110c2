/*
 * Mutable record of one currency_actives row: its identity, the owning company id and the currency
 * id. CurrencyActivesModelSQL fills it from result sets and binds it into statements. Gson builds
 * it from request JSON using these field names as keys.
 */
package com.mitanor.master_service;

public class CurrencyActives {	
  	private long currency_active_id;
  	private long company_id;
  	private int currency_id;
    public long getCurrencyActiveId() {
  			return currency_active_id;
    }
    public void setCurrencyActiveId(long _currency_active_id) {
  			this.currency_active_id = _currency_active_id;
    }

    public long getCompanyId() {
  			return company_id;
    }
    public void setCompanyId(long _company_id) {
  			this.company_id = _company_id;
    }

    public int getCurrencyId() {
  			return currency_id;
    }
    public void setCurrencyId(int _currency_id) {
  			this.currency_id = _currency_id;
    }
}
