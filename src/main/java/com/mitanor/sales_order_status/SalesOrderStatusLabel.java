/*
 * A plain data holder for a status label belonging to one branch; add and update pass a list of
 * these to the model.
 */
package com.mitanor.sales_order_status;

public class SalesOrderStatusLabel {
	private String status;
	/**
	 * A primitive long, so it is 0 when the request omits it.
	 */
	private long branch_id;
	private String label;

	public String getStatus() {
		return status;
	}

	public void setStatus(String _status) {
		this.status = _status;
	}

	public long getBranchId() {
		return branch_id;
	}

	public void setBranchId(long _branch_id) {
		this.branch_id = _branch_id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String _label) {
		this.label = _label;
	}
}
