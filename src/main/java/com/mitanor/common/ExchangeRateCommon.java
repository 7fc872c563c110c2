/*
 * Fills the customer-currency fields of room types, room prices, booking deposits and booking
 * prepayments from each item's own currency and amounts. Each of the four methods walks its list
 * in order, changes the items in place and returns the same list. When customer_currency is null
 * or empty, or equals an item's currency, the amounts are copied unchanged; otherwise they are
 * multiplied by a rate that selectExchangeRate writes into one ExchangeRate object. That object
 * and current_currency persist across iterations within a call, so whether an item gets a lookup
 * depends on the items before it.
 */
package com.mitanor.common;

import com.mitanor.booking_service.BookingDeposit;
import com.mitanor.booking_service.BookingPrepay;
import com.mitanor.master_service.ExchangeRate;
import com.mitanor.master_service.ExchangeRateModel;
import com.mitanor.master_service.ExchangeRateModelFactory;
import com.mitanor.room_service.RoomPrices;
import com.mitanor.room_service.RoomTypes;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ExchangeRateCommon {
    private static ExchangeRateCommon _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    /**
     * Lazily creates the instance; the second null test under the lock stops a waiting thread from
     * making another.
     */
    public static ExchangeRateCommon getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ExchangeRateCommon();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }

    public List<RoomTypes> getListRoomTypes(String company_id, String branch_id, String customer_currency, List<RoomTypes> list){
		// Fetched once per call and reused for every lookup in the loop.
		ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
		ExchangeRate exchangerate = null;
		String current_currency = "";
		double rate = 1;
		for(int i=0;i<list.size();i++) {
			// base_currency must be non-null whenever customer_currency is set, and base_price
			// non-null when converted, since both are dereferenced or unboxed below.
			String base_currency = list.get(i).getCurrencyCode();
			Double base_price = list.get(i).getRoomPrice();
			// With no customer currency, the item's own currency and price become the customer
			// values.
			if(customer_currency == null || customer_currency.equals(""))
			{
				list.get(i).setCustomerCurrency(base_currency);
				 list.get(i).setCustomerPrice(base_price);
			}
			else {
				if(base_currency.equals(customer_currency)) {
					list.get(i).setCustomerCurrency(base_currency);
					list.get(i).setCustomerPrice(base_price);
				}else {
					// Reset per item so a lookup that does not return 1 leaves the price unscaled
					// instead of reusing an earlier rate.
					rate = 1;
					// A lookup runs only when no ExchangeRate exists yet, its currency id is null
					// or empty, or it differs from current_currency, the base currency of the
					// previous lookup; when none holds, this item's customer fields are not
					// written in this call.
					if(exchangerate == null || (exchangerate != null && exchangerate.getCurrencyId() == null) || (exchangerate != null && exchangerate.getCurrencyId() != null && exchangerate.getCurrencyId().equals("")) || (exchangerate != null && exchangerate.getCurrencyId()!=null && !exchangerate.getCurrencyId().equals(current_currency))) {
						if(exchangerate == null) {
							// Created once and then refilled by each lookup, so its currency id
							// drives the test for later items.
							exchangerate = new ExchangeRate();
						}
						
						current_currency = base_currency;
						// Passes the item's currency as source and customer_currency as target;
						// only a return of 1 makes the code read the rate from exchangerate.
						int uid = dao.selectExchangeRate(company_id,branch_id, current_currency,"1", customer_currency, exchangerate);
						if(uid == 1) {
							rate = exchangerate.getExchange();
						}
						list.get(i).setCustomerCurrency(customer_currency);
						// E.g. a price of 200 with an exchange of 0.5 becomes 100, stored under
						// customer_currency.
						list.get(i).setCustomerPrice(base_price * rate);
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * Same flow as getListRoomTypes, reading getPrice instead of getRoomPrice.
	 */
	public List<RoomPrices> getListRoomPrices(String company_id, String branch_id, String customer_currency, List<RoomPrices> list){
		ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
		ExchangeRate exchangerate = null;
		String current_currency = "";
		double rate = 1;
		for(int i=0;i<list.size();i++) {
			String base_currency = list.get(i).getCurrencyCode();
			Double base_price = list.get(i).getPrice();
			if(customer_currency == null || customer_currency.equals(""))
			{
				list.get(i).setCustomerCurrency(base_currency);
				list.get(i).setCustomerPrice(base_price);
			}
			else {
				if(base_currency.equals(customer_currency)) {
					list.get(i).setCustomerCurrency(base_currency);
					list.get(i).setCustomerPrice(base_price);
				}else {
					rate = 1;
					if(exchangerate == null || (exchangerate != null && exchangerate.getCurrencyId() == null) || (exchangerate != null && exchangerate.getCurrencyId() != null && exchangerate.getCurrencyId().equals("")) || (exchangerate != null && exchangerate.getCurrencyId()!=null && !exchangerate.getCurrencyId().equals(current_currency))) {
						if(exchangerate == null) {
							exchangerate = new ExchangeRate();
						}
						
						current_currency = base_currency;
						int uid = dao.selectExchangeRate(company_id,branch_id, current_currency,"1", customer_currency, exchangerate);
						if(uid == 1) {
							rate = exchangerate.getExchange();
						}
						list.get(i).setCustomerCurrency(customer_currency);
						list.get(i).setCustomerPrice(base_price * rate);
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * Same flow, but scales both the deposit amount and the deposit total and writes through the
	 * CurrencyCode setters.
	 */
	public List<BookingDeposit> getListBookingDeposit(String company_id, String branch_id, String customer_currency, List<BookingDeposit> list){
		ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
		ExchangeRate exchangerate = null;
		String current_currency = "";
		double rate = 1;
		for(int i=0;i<list.size();i++) {
			String base_currency = list.get(i).getCurrencyCode();
			Double deposit_amount = list.get(i).getDepositAmount();
			Double deposit_total = list.get(i).getDepositTotal();
			
			if(customer_currency == null || customer_currency.equals(""))
			{
				list.get(i).setCustomerCurrencyCode(base_currency);
				list.get(i).setCustomerDepositAmount(deposit_amount);
				list.get(i).setCustomerDepositTotal(deposit_total);
			}
			else {
				if(base_currency.equals(customer_currency)) {
					list.get(i).setCustomerCurrencyCode(base_currency);
					list.get(i).setCustomerDepositAmount(deposit_amount);
					list.get(i).setCustomerDepositTotal(deposit_total);
				}else {
					rate = 1;
					if(exchangerate == null || (exchangerate != null && exchangerate.getCurrencyId() == null) || (exchangerate != null && exchangerate.getCurrencyId() != null && exchangerate.getCurrencyId().equals("")) || (exchangerate != null && exchangerate.getCurrencyId()!=null && !exchangerate.getCurrencyId().equals(current_currency))) {
						if(exchangerate == null) {
							exchangerate = new ExchangeRate();
						}
						
						current_currency = base_currency;
						int uid = dao.selectExchangeRate(company_id,branch_id, current_currency,"1", customer_currency, exchangerate);
						if(uid == 1) {
							rate = exchangerate.getExchange();
						}
						list.get(i).setCustomerCurrencyCode(customer_currency);
						// Both values use one rate, e.g. amount 50 and total 150 at 2 become 100
						// and 300.
						list.get(i).setCustomerDepositAmount(deposit_amount * rate);
						list.get(i).setCustomerDepositTotal(deposit_total * rate);
					}
				}
			}
		}
		return list;
	}
	
	
	
	/**
	 * Same flow as getListBookingDeposit, applied to prepay amount and prepay total.
	 */
	public List<BookingPrepay> getListBookingPrepay(String company_id, String branch_id, String customer_currency, List<BookingPrepay> list){
		ExchangeRateModel dao = ExchangeRateModelFactory.getDaoSQL();
		ExchangeRate exchangerate = null;
		String current_currency = "";
		double rate = 1;
		for(int i=0;i<list.size();i++) {
			String base_currency = list.get(i).getCurrencyCode();
			Double prepay_amount = list.get(i).getPrepayAmount();
			Double prepay_total = list.get(i).getPrepayTotal();
			
			if(customer_currency == null || customer_currency.equals(""))
			{
				list.get(i).setCustomerCurrencyCode(base_currency);
				list.get(i).setCustomerPrepayAmount(prepay_amount);
				list.get(i).setCustomerPrepayTotal(prepay_total);
			}
			else {
				if(base_currency.equals(customer_currency)) {
					list.get(i).setCustomerCurrencyCode(base_currency);
					list.get(i).setCustomerPrepayAmount(prepay_amount);
					list.get(i).setCustomerPrepayTotal(prepay_total);
				}else {
					rate = 1;
					if(exchangerate == null || (exchangerate != null && exchangerate.getCurrencyId() == null) || (exchangerate != null && exchangerate.getCurrencyId() != null && exchangerate.getCurrencyId().equals("")) || (exchangerate != null && exchangerate.getCurrencyId()!=null && !exchangerate.getCurrencyId().equals(current_currency))) {
						if(exchangerate == null) {
							exchangerate = new ExchangeRate();
						}
						
						current_currency = base_currency;
						int uid = dao.selectExchangeRate(company_id,branch_id, current_currency,"1", customer_currency, exchangerate);
						if(uid == 1) {
							rate = exchangerate.getExchange();
						}
						list.get(i).setCustomerCurrencyCode(customer_currency);
						list.get(i).setCustomerPrepayAmount(prepay_amount * rate);
						list.get(i).setCustomerPrepayTotal(prepay_total * rate);
					}
				}
			}
		}
		// Returns the caller's list, now changed, not a copy.
		return list;
	}
}
