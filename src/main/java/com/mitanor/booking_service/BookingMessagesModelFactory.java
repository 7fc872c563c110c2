/*
 * Hands out the shared SQL model; getDaoSQL returns null if getInstance throws IOException, and
 * getDaoRedis always returns null.
 */
package com.mitanor.booking_service;

import java.io.IOException;

public class BookingMessagesModelFactory {
	public static BookingMessagesModel getDaoRedis() {
		return null;
	}   

	public static BookingMessagesModel getDaoSQL() {
		try 
		{
			return BookingMessagesModelSQL.getInstance();
		} 
		catch (IOException e) 
		{
			return null;
		}
	}   	
}
