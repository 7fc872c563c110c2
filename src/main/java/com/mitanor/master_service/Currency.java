/*
 * Holds a currency's code, display name and symbol as strings. Each getter and setter pair stores
 * and returns the value unchanged, with no validation, and every field defaults to null.
 */
package com.mitanor.master_service;

public class Currency {	
  	private String currency_code;
  	private String currency_name;
  	private String symbol;
    public String getCurrencyCode() {
  			return currency_code;
    }
    public void setCurrencyCode(String _currency_code) {
  			this.currency_code = _currency_code;
    }

    public String getCurrencyName() {
  			return currency_name;
    }
    public void setCurrencyName(String _currency_name) {
  			this.currency_name = _currency_name;
    }

    public String getSymbol() {
  			return symbol;
    }
    public void setSymbol(String _symbol) {
  			this.symbol = _symbol;
    }
}
