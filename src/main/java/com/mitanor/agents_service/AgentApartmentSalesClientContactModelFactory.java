/*
 * Supplies contact DAOs. getDaoSQL returns the shared SQL singleton, or null when creating it
 * throws IOException. getDaoRedis always returns null.
 */
package com.mitanor.agents_service;

import java.io.IOException;

/**
 * 
 * Factory create DAO
 *
 */
public class AgentApartmentSalesClientContactModelFactory {

	public static AgentApartmentSalesClientContactModel getDaoRedis() {
		return null;
	}

	public static AgentApartmentSalesClientContactModel getDaoSQL() {
		try {
			return AgentApartmentSalesClientContactModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}

}
