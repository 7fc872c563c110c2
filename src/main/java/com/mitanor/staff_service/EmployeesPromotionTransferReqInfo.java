/*
 * Gson target for a request body: the employees_promotion_transfer member becomes the record and
 * stays null when the JSON omits it.
 */
package com.mitanor.staff_service;

public class EmployeesPromotionTransferReqInfo {

	private EmployeesPromotionTransfer employees_promotion_transfer = null;

	public EmployeesPromotionTransfer getEmployeesPromotionTransfer() { return employees_promotion_transfer; }

	public void setEmployeesPromotionTransfer(EmployeesPromotionTransfer _employees_promotion_transfer) { employees_promotion_transfer = _employees_promotion_transfer; }

}
