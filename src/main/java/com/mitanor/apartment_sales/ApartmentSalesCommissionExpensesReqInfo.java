/*
 * Carries an optional expenses summary and an optional expenses record side by side, so one
 * request payload can hold either or both. Each getter returns whatever was last set, and null
 * when nothing was. The snake_case field names are what Gson matches against JSON keys by default.
 */
package com.mitanor.apartment_sales;

import com.mitanor.apartment_sales_commision_summary.ApartmentSalesCommissionExpensesSummary;

public class ApartmentSalesCommissionExpensesReqInfo {
	private ApartmentSalesCommissionExpensesSummary apartment_sales_commission_expenses_summary;
	public ApartmentSalesCommissionExpensesSummary getApartmentSalesCommissionExpensesSummary() {
		return this.apartment_sales_commission_expenses_summary;
	}
	public void setApartmentSalesCommissionExpensesSummary(ApartmentSalesCommissionExpensesSummary _apartment_sales_commission) {
		this.apartment_sales_commission_expenses_summary = _apartment_sales_commission;
	}
	
	private ApartmentSalesCommissionExpenses apartment_sales_commission_expenses = null;
	public ApartmentSalesCommissionExpenses getApartmentSalesCommissionExpenses() {
		return this.apartment_sales_commission_expenses;
	}
	public void setApartmentSalesCommissionExpenses(ApartmentSalesCommissionExpenses _apartment_sales_commission_expenses) {
		this.apartment_sales_commission_expenses = _apartment_sales_commission_expenses;
	}
}
