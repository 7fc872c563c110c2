/*
 * Hands out the model: getDaoSQL returns the SQL singleton, or null when creating it throws
 * IOException. getDaoRedis always returns null.
 */
package com.mitanor.residence_registration_service;

import java.io.IOException;

public class ResidenceRegistrationDetailModelFactory 
{
	public static ResidenceRegistrationDetailModel getDaoRedis() {
		return null;
	}
	
	public static ResidenceRegistrationDetailModel getDaoSQL() {
			try {
				return ResidenceRegistrationDetailModelSQL.getInstance();
			} catch (IOException e) {
				return null;
			}
	}	
}
