/*
 * Hands out the shared SQL prepay model, rethrowing an IOException from getInstance as
 * UncheckedIOException; getDaoRedis always returns null.
 */
package com.mitanor.booking_service;

import java.io.IOException;
import java.io.UncheckedIOException;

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
			throw new UncheckedIOException("Could not create SQL booking prepay model", e);
		}
	}   	
}
