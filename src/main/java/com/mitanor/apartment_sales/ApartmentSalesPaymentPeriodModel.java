/*
 * Declares the data calls the payment-plan handler uses, each keyed by company id and returning an
 * int. Reads fill the list or object passed in.
 */
package com.mitanor.apartment_sales;

import java.util.List;

public interface ApartmentSalesPaymentPeriodModel {
	public int updatePaymentDateByID(String companyId, ApartmentSalesPaymentPeriod obj);

	public int selectAll(String companyId, String roomId, String contractId,List<ApartmentSalesPaymentPeriod> list);

	public int selectTotalPrepay(String companyId, String roomId, String contractId, String periodId, ApartmentSalesPaymentPeriod obj);

	public int selectAllUnPaid(String companyId, String roomId, String contractId,List<ApartmentSalesPaymentPeriod> list);
}
