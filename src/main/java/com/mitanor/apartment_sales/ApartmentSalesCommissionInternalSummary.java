/*
 * Holds one commission summary record together with its commission lines. The handler fills it
 * from request JSON with Gson, passes it to the DAO as a filter or payload, and serializes it
 * back. Each field name therefore doubles as the JSON key in both directions, and renaming a field
 * changes the wire format. The report path attaches the lines, and add writes back the id returned
 * by insert.
 */
package com.mitanor.apartment_sales;

import java.util.List;

public class ApartmentSalesCommissionInternalSummary {
    /**
     * Links a summary to its lines: the report handler groups lines by equality on this value, and
     * add sets it from insert's return. It is 0 when the request omits it.
     */
    private long commission_internal_summary_id;
    /**
     * month and year are plain numbers with no range check here, so any value passes through to
     * the DAO.
     */
    private long month;
    private long year;
    /**
     * Dates travel as strings and are not parsed in this class, so their format is whatever the
     * request and DAO use.
     */
    private String effective_date;
    private String to_date;
    private long project_id;
    private String project_name;
    private String created_date;
    private long created_by_id;
    private String created_by_name;
    private long approved_by;
    private String approved_by_name;
    private String repayment_period;
    /**
     * Integer flag with no bounds check; it is 0 when missing from the request.
     */
    private int is_payment;
    private String payment_date;
    private String payment_by;
    private String remark;    
    /**
     * Free text; nothing in this class ties it to how commission_value relates to
     * commission_amount.
     */
    private String commission_type;
    /**
     * Amounts are doubles, so sums of many values can carry binary rounding error; nothing here
     * recomputes one total from the others.
     */
    private double commission_value;
    private double commission_amount;
    private double total_revenue_after_commission;
    private double total_revenue;
    private double total_payment;
    private double total_interest;
    private double total_forfeit;
    private double total_other_revenue;
 
    /**
     * Null until set, and Gson leaves null fields out by default, so a summary without lines has
     * no list key in search output. The report handler always sets a list, possibly an empty one.
     */
    private List<ApartmentSalesCommissionInternal> apartment_sales_commission_internal_list = null;	

    public long getCommissionInternalSummaryId() {
    	return commission_internal_summary_id;
    }
    public void setCommissionInternalSummaryId(long _commission_internal_summary_id) {
    	commission_internal_summary_id = _commission_internal_summary_id;
    }

    public long getMonth() {
    	return month;
    }
    public void setMonth(long _month) {
    	month = _month;
    }

    public long getYear() {
    	return year;
    }
    public void setYear(long _year) {
    	year = _year;
    }

	public String getEffectiveDate() {
		return effective_date;
	}
	public void setEffectiveDate(String _effective_date) {
		effective_date = _effective_date;
	}

	public String getToDate() {
		return to_date;
	}
	public void setToDate(String value) {
		to_date = value;
	}

	public long getProjectId() {
		return project_id;
	}
	public void setProjectId(long _project_id) {
		project_id = _project_id;
	}

	public String setProjectName() {
		return project_name;
	}
	public void setProjectName(String value) {
		project_name = value;
	}

	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		created_date = _created_date;
	}	

	public long getCreatedById() {
		return created_by_id;
	}
	public void setCreatedById(long _created_by_id) {
		created_by_id = _created_by_id;
	}

	public String getCreatedByName() {
		return created_by_name;
	}
	public void setCreatedByName(String _created_by_name) {
		created_by_name = _created_by_name;
	}

	public long getApprovedBy() {
		return approved_by;
	}
	public void setApprovedBy(long _approved_by) {
		approved_by = _approved_by;
	}

	public String getApprovedByName() {
		return approved_by_name;
	}
	public void setApprovedByName(String _approved_by) {
		approved_by_name = _approved_by;
	}

	public String getRepaymentPeriod() {
		return repayment_period;
	}
	public void setRepaymentPeriod(String _repayment_period) {
		repayment_period = _repayment_period;
	}

	public int getIsPayment() {
		return is_payment;
	}
	public void setIsPayment(int _is_payment) {
		is_payment = _is_payment;
	}

	public String getPaymentDate() {
		return payment_date;
	}
	public void setPaymentDate(String _payment_date) {
		payment_date = _payment_date;
	}

	public String getPaymentBy() {
		return payment_by;
	}
	public void setPaymentBy(String _payment_by) {
		payment_by = _payment_by;
	}

	public String getRemark() {
		return remark;
	}
	public void setRemark(String _remark) {
		remark = _remark;
	}
	
	public String getCommissionType() {
    	return commission_type;
    }
    public void setCommissionType(String _commission_type) {
    	commission_type = _commission_type;
    }

	public double getCommissionValue() {
    	return commission_value;
    }
    public void setCommissionValue(double _commission_value) {
    	commission_value = _commission_value;
    }

	public double getCommissionAmount() {
    	return commission_amount;
    }
    public void setCommissionAmount(double _commission_amount) {
    	commission_amount = _commission_amount;
    }

	public double getTotalRevenueAfterCommission() {
    	return total_revenue_after_commission;
    }
    public void setTotalRevenueAfterCommission(double _total_revenue_after_commission) {
    	total_revenue_after_commission = _total_revenue_after_commission;
    }

	public double getTotalRevenue() {
    	return total_revenue;
    }
    public void setTotalRevenue(double _total_revenue) {
    	total_revenue = _total_revenue;
    }

	public double getTotalPayment() {
    	return total_payment;
    }
    public void setTotalPayment(double _total_payment) {
    	total_payment = _total_payment;
    }

	public double getTotalInterest() {
    	return total_interest;
    }
    public void setTotalInterest(double _total_interest) {
    	total_interest = _total_interest;
    }

	public double getTotalForfeit() {
    	return total_forfeit;
    }
    public void setTotalForfeit(double _total_forfeit) {
    		total_forfeit = _total_forfeit;
    	}
		
	public double getTotalOtherRevenue() {
    	return total_other_revenue;
    }
    public void setTotalOtherRevenue(double _total_other_revenue) {
    	total_other_revenue = _total_other_revenue;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show in the
     * summary.
     */
    public List<ApartmentSalesCommissionInternal> getApartmentSalesCommissionInternalList() {
    	return apartment_sales_commission_internal_list;
    }
    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setApartmentSalesCommissionInternalList(List<ApartmentSalesCommissionInternal> _apartment_sales_commission_internal) {
    	apartment_sales_commission_internal_list = _apartment_sales_commission_internal;
    }

}
