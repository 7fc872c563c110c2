/*
 * Gson target for request bodies: either a single record under payment_exchange_rate or a batch
 * under payment_exchange_rate_list. The field names must match those JSON keys because Gson maps
 * by field name. A field stays null when its key is absent.
 */
package com.mitanor.master_service;

import java.util.List;

public class PaymentExchangeRateReqInfo
{
	private PaymentExchangeRate payment_exchange_rate = null;
	private List<PaymentExchangeRate> payment_exchange_rate_list = null;

	/**
	 * @return paymentExchangeRate
	 */
	public PaymentExchangeRate getPaymentExchangeRate() {
		return payment_exchange_rate;
	}

	/**
	 * @param value
	 */
	public void setPaymentExchangeRate(PaymentExchangeRate value) {
		payment_exchange_rate = value;
	}
	
	/**
	 * @return listPaymentExchangeRate
	 */
	public List<PaymentExchangeRate> getListPaymentExchangeRate() {
		return payment_exchange_rate_list;
	}

	/**
	 * @param value
	 */
	public void setListPaymentExchangeRate(List<PaymentExchangeRate> value) {
		payment_exchange_rate_list = value;
	}
}
