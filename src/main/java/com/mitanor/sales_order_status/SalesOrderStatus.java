/*
 * A plain data holder for one sales order status, used both as parsed request input and as the
 * response payload. Gson reads and writes these fields by their field names, so renaming a field
 * changes the JSON key it maps to. The state field is what the handler matches against
 * SalesOrderState.getState when it groups statuses.
 */
package com.mitanor.sales_order_status;

public class SalesOrderStatus {
	private String status;
	private String label;
	private String name;
	private String state;
	private String image_path;
	/**
	 * A string rather than a boolean, and null until set; Gson leaves null fields out of its
	 * output by default.
	 */
	private String is_default = null;
	/**
	 * A primitive, so it reads false when the request omits it.
	 */
	private boolean visible_on_front;

	public String getStatus() {
		return status;
	}

	public void setStatus(String _status) {
		this.status = _status;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String _label) {
		this.label = _label;
	}

	public String getName() {
		return name;
	}

	public void setName(String _value) {
		this.name = _value;
	}

	public String getImagePath() {
		return image_path;
	}

	public void setImagePath(String value) {
		this.image_path = value;
	}

	public String getState() {
		return state;
	}

	public void setState(String _state) {
		this.state = _state;
	}

	public String getIsDefault() {
		return is_default;
	}

	public void setIsDefault(String _is_default) {
		this.is_default = _is_default;
	}

	public boolean getVisibleOnFront() {
		return visible_on_front;
	}

	public void setVisibleOnFront(boolean _visible_on_front) {
		this.visible_on_front = _visible_on_front;
	}
}
