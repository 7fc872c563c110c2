/*
 * Gson target for the request JSON; its booking_messages key becomes the object the handler
 * inserts or updates.
 */
package com.mitanor.booking_service;

public class BookingMessagesReqInfo 
{
	private BookingMessages booking_messages = null;

	public BookingMessages getBookingMessages( )
	{
		return this.booking_messages;
	}

	public void setBookingMessages( BookingMessages _booking_messages )
	{
		this.booking_messages = _booking_messages;
	}
}
