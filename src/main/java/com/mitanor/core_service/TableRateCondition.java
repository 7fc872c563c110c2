/*
 * One shipping-rate condition row: a location (country, region, postal code, ward), a condition
 * type and threshold value, and the fee that applies. Gson fills it from request JSON by matching
 * the snake_case field names, so keys such as country_code must be spelled exactly that way.
 * TableRateConditionModelSQL writes every field except condition_id on insert and reads all of
 * them back in selectAll.
 */
package com.mitanor.core_service;

public class TableRateCondition {
	  private long branch_id;
	  /**
	   * Insert never sends this value; it is populated only when selectAll reads the condition_id
	   * column.
	   */
	  private long condition_id;
	  private String country_code;
	  private String region_state;

	  private String zip_postal_code;

	  private String ward_code;

	  private String condition_type;
	  /**
	   * Primitive doubles, so a JSON request that omits them yields 0.0 rather than null.
	   */
	  private double condition_value;
	  private double shipping_fee;
	  
	  
	  public long getBranchId() {
	    return branch_id;
	  }
	  public void setBranchId(long branch_id) {
	    this.branch_id = branch_id;
	  }
	  
	  public long getConditionId() {
	    return condition_id;
	  }
	  public void setConditionId(long _condition_id) {
	    condition_id = _condition_id;
	  }
		
	  public String getCountryCode() {
	    return country_code;
	  }
	  public void setCountryCode(String _country_code) {
	    country_code = _country_code;
	  }
	  public String getRegionState() {
	    return region_state;
	  }
	  public void setRegionState(String _region_state) {
	    region_state = _region_state;
	  }
	  
		public String getZipPostalCode() {
			return zip_postal_code;
		}
		public void setZipPostalCode(String _zip_postal_code) {
			zip_postal_code = _zip_postal_code;
		}	

		public String getWardCode() {
			return ward_code;
		}
		public void setWardCode(String ward_code) {
			this.ward_code = ward_code;
		}

		public String getConditionType() {
			return condition_type;
		}
		public void setConditionType(String _condition_type) {
			condition_type = _condition_type;
		}

		public double getConditionValue() {
			return condition_value;
		}
		public void setConditionValue(double _condition_value) {
			condition_value = _condition_value;
		}	

		public double getShippingFee() {
			return shipping_fee;
		}
		public void setShippingFee(double _shipping_fee) {
			shipping_fee = _shipping_fee;
		}
}
