/*
 * Gson target: the object under the top-level "service_categories" key lands here, or stays null
 * if absent.
 */
package com.mitanor.services_service;

public class ServiceCategoriesReqInfo {
	private ServiceCategories service_categories = null;

	public ServiceCategories getServiceCategories() {
		return service_categories;
	}

	public void setServiceCategories(ServiceCategories _service_categories) {
		service_categories = _service_categories;
	}

}
