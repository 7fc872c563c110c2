/*
 * Gson target for request JSON, holding the services object read from it.
 */
package com.mitanor.services_service;

public class ServicesReqInfo {
	private Services services = null;

	public ServicesReqInfo() {
	}
        
	public Services getServices() {
		return services;
	}
	public void setServices(Services _services) {
		services = _services;
	}
}
