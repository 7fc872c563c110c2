package com.mitanor.booking_service;

import java.io.IOException;

public class BookingPrepayModelFactory {
	public static BookingPrepayModel getDaoRedis() {
		return null;
	}   

	public static BookingPrepayModel getDaoSQL() {
		try 
		{
			return BookingPrepayModelSQL.getInstance();
		} 
		catch (IOException e) 
		{
			return null;
		}
	}   	
}
