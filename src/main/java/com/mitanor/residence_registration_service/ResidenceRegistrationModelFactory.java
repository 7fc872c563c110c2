/*
 * Supplies the data-access object the handler uses; getDaoSQL returns the shared SQL model, or
 * null when creating it throws IOException.
 */
package com.mitanor.residence_registration_service;

import java.io.IOException;

public class ResidenceRegistrationModelFactory {
    public static ResidenceRegistrationModel getDaoRedis() {
       return null;
    }
    
    public static ResidenceRegistrationModel getDaoSQL(){
		try {
			return ResidenceRegistrationModelSQL.getInstance();
		} catch (IOException e) {			
			return null;
		}
    }
}
