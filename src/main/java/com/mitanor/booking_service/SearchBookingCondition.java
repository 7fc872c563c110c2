/*
 * Holds from/to bounds for five booking date ranges as public strings, all null by default.
 * Nothing here checks their format or order, so code reading them decides what a null bound means.
 */
package com.mitanor.booking_service;

public class SearchBookingCondition {
	public String from_arrival_date = null;
	public String to_arrival_date = null;
	
	public String from_departure_date = null;
	public String to_departure_date = null;
	
	public String from_cancel_date = null;
	public String to_cancel_date = null;
	
	public String from_check_in_date = null;
	public String to_check_in_date = null;
	
	public String from_check_out_date = null;
	public String to_check_out_date = null;
}
