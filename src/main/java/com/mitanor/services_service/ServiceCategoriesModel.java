/*
 * Storage operations for service categories, each scoped by a company id, reads and updates also
 * by a language id. Callers treat a positive result as success.
 */
package com.mitanor.services_service;

import java.util.List;

public interface ServiceCategoriesModel {
	int insert(String company_id, ServiceCategories servicecategories);

	int deleteByID(String company_id, String service_category_id);

	int updateByID(String company_id, String language_id, ServiceCategories servicecategories);

	int selectByID(String company_id, String language_id, String service_category_id, ServiceCategories servicecategories);

	int selectAll(String company_id, String language_id, List<ServiceCategories> listServiceCategories);
}
