/*
 * Create, read, update and delete operations for debt-collector records, scoped by company id. The
 * handler treats a positive int result as success and passes in objects or lists to be filled.
 */
package com.mitanor.apartment_sales;

import java.util.List;

public interface ApartmentSalesDebtCollectorModel {
	int insert(String companyId, ApartmentSalesDebtCollector debt_collector) ;
	int deleteByID(String companyId, String debt_collector_id);
	int updateByID(String companyId, ApartmentSalesDebtCollector debt_collector);
	int selectByID(String companyId, String debt_collector_id, ApartmentSalesDebtCollector debt_collector);
	int selectAll(String companyId, List<ApartmentSalesDebtCollector> debt_collector) ;
}
