/*
 * Holds a parsed request body. Gson fills exchange_rate and exchange_rate_list from the JSON keys
 * of the same names, and each stays null when its key is absent.
 */
package com.mitanor.master_service;

import java.util.List;

public class ExchangeRateReqInfo {
	private ExchangeRate exchange_rate = null;
	private List<ExchangeRate> exchange_rate_list = null;
	public ExchangeRateReqInfo() {
	}

	public ExchangeRate getExchangeRate() {
		return exchange_rate;
	}

	public void setExchangeRate(ExchangeRate _exchange_rate) {
		exchange_rate = _exchange_rate;
	}

	public List<ExchangeRate> getListExchangeRate() {
		return exchange_rate_list;
	}

	public void setListExchangeRate(List<ExchangeRate> _exchange_rate_list) {
		exchange_rate_list = _exchange_rate_list;
	}
}
