/*
 * Plain data holder for one shipping method, made of getter and setter pairs with no other logic.
 */
package com.mitanor.company_service;

public class CompanyShippingMethods {
	/**
	 * The id is kept as a String, unlike the numeric company and branch ids.
	 */
	private String shipping_method_id;
    private String shipping_method_name;
    /**
     * Boxed fields start null, so an unset status, description, date, user or fee can be told
     * apart from zero or empty.
     */
    private Integer status = null;
    private String description = null;
    /**
     * Dates are held as strings; the class does no parsing or formatting.
     */
    private String created_date = null;
    private String last_modified_date = null;
    private Long created_by = null;
    private Long last_modified_by = null;
    /**
     * Primitive ids default to 0 when never set.
     */
    private long company_id;
    private long branch_id;
    /**
     * logo_path has no initializer, so it is also null until set.
     */
    private String	logo_path;
    private Double shipping_fee = null;
    public String getShippingMethodId()
    {
        return this.shipping_method_id;
    }
    
    public void setShippingMethodId(String _shipping_method_id)
    {
    	shipping_method_id = _shipping_method_id;
    }
    
    public String getShippingMethodName()
    {
        return this.shipping_method_name;
    }
    
    public void setShippingMethodName(String _shipping_method_name)
    {
    	shipping_method_name = _shipping_method_name;
    }
    
    public Integer getStatus()
    {
        return this.status;
    }
    
    public void setStatus(Integer _status)
    {
    	status = _status;
    }
    
    public String getDescription()
    {
        return this.description;
    }
    
    public void setDescription(String _description)
    {
    	description = _description;
    }
    
    public String getCreatedDate()
    {
        return this.created_date;
    }
    
    public void setCreatedDate(String _created_date)
    {
    	created_date = _created_date;
    }
    
    public String getLastModifiedDate()
    {
        return this.last_modified_date;
    }
    
    public void setLastModifiedDate(String _last_modified_date)
    {
    	last_modified_date = _last_modified_date;
    }
    
    public Long getCreatedBy()
    {
        return this.created_by;
    }
    
    public void setCreatedBy(Long _created_by)
    {
    	created_by = _created_by;
    }
    
    public Long getLastModifiedBy()
    {
        return this.last_modified_by;
    }
    
    public void setLastModifiedBy(Long _last_modified_by)
    {
    	last_modified_by = _last_modified_by;
    }
    
    public long getCompanyId()
    {
        return this.company_id;
    }
    
    public void setCompanyId(long _company_id)
    {
    	company_id = _company_id;
    }
    
    public long getBranchId()
    {
        return this.branch_id;
    }
    
    public void setBranchId(long _branch_id)
    {
    	branch_id = _branch_id;
    }

	public String getLogoPath() {
		return logo_path;
	}

	public void setLogoPath(String _logo_path) {
		logo_path = _logo_path;
	}
	
	/**
	 * Returns null when no fee was set; unboxing that into a double would throw
	 * NullPointerException.
	 */
	public Double getShippingFee() {
		return shipping_fee;
	}

	public void setShippingFee(Double v) {
		shipping_fee = v;
	}
}
