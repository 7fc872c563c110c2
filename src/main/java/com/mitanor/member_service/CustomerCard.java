/*
 * Plain data holder for a customer card. It combines the customer's own details, the card's type,
 * number, status and dates, running sales and point totals, discount settings and an optional list
 * of redeem-point entries. Each field has a getter and setter that read or store the value
 * directly, with no checks or conversion. Primitive fields start at zero and object fields at null
 * until set.
 */
package com.mitanor.member_service;

import java.util.List;

public class CustomerCard {
	private long customer_card_id;
	private long customer_id;
	private String customer_name;
	private String birthday;
	/**
	 * Kept as bare ints with no range check; the meaning of each value lives with the code that
	 * writes them.
	 */
	private int sex;
	private String identity_number;
	private String phone;
	private String address;
	private long branch_id;
	/**
	 * An int here, while CumulativePointFormula keeps the card type id as a long, so moving a
	 * value from there to here needs a narrowing cast.
	 */
	private int customer_card_type_id;
	private String customer_card_type_name;
	private String customer_card_number;
	private int status;
	/**
	 * The dates are strings, so no parsing or format check happens here; the value keeps whatever
	 * form the caller stored.
	 */
	private String issued_date;
	private String effective_date;
	private String expired_date;
	/**
	 * Doubles, so fractional points and sales are kept; sums built from many additions can carry
	 * floating-point rounding.
	 */
	private double cumulative_sales;
	private double saving_point;

	/**
	 * These three are held as given; no code here relates discount_type to how discount is read.
	 */
	private String condition_effective;
	private String discount_type;
	private double discount;

	/**
	 * Null until set. The setter stores the caller's list reference and the getter returns it, so
	 * changes made through either show up in the card.
	 */
	private List<CustomerCumulativeRedeemPoint>  customer_cumulative_redeem_point_list;

	public CustomerCard(){
	}

	
	public long getCustomerCardId() {
		return this.customer_card_id;
	}

	public void setCustomerCardId(long _customer_card_id){
	    this.customer_card_id = _customer_card_id;
	}
	        
    public long getCustomerId() {
        return this.customer_id;
    }

    public void setCustomerId(long _customer_id)
    {
        this.customer_id = _customer_id;
    }
            
    public String getCustomerName() {
        return this.customer_name;
    }

    public void setCustomerName(String _customer_name)
    {
        this.customer_name = _customer_name;
    }
            
    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String _birthday)
    {
        this.birthday = _birthday;
    }
            
    public int getSex() {
        return this.sex;
    }

    public void setSex(int _sex)
    {
        this.sex = _sex;
    }
            
    public String getIdentityNumber() {
        return this.identity_number;
    }

    public void setIdentityNumber(String _identity_number)
    {
        this.identity_number = _identity_number;
    }
            
    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String _phone)
    {
        this.phone = _phone;
    }
            
    public String getAddress() {
        return this.address;
    }

    public void setAddress(String _address)
    {
        this.address = _address;
    }
            
    public long getBranchId() {
        return this.branch_id;
    }

    public void setBranchId(long _branch_id)
    {
        this.branch_id = _branch_id;
    }
            
    public int getCustomerCardTypeId() {
        return this.customer_card_type_id;
    }

    public void setCustomerCardTypeId(int _customer_card_type_id)
    {
        this.customer_card_type_id = _customer_card_type_id;
    }

    public String getCustomerCardTypeName() {
        return this.customer_card_type_name;
	}

	public void setCustomerCardTypeName(String value) {
        this.customer_card_type_name = value;
	}
	        
    public String getCustomerCardNumber() {
        return this.customer_card_number;
    }

    public void setCustomerCardNumber(String _customer_card_number)
    {
        this.customer_card_number = _customer_card_number;
    }
            
    public int getStatus() {
        return this.status;
    }

    public void setStatus(int _status)
    {
        this.status = _status;
    }
            
    public String getIssuedDate() {
        return this.issued_date;
    }

    public void setIssuedDate(String _issued_date)
    {
        this.issued_date = _issued_date;
    }
            
    public String getEffectiveDate() {
        return this.effective_date;
    }

    public void setEffectiveDate(String _effective_date)
    {
        this.effective_date = _effective_date;
    }
            
    public String getExpiredDate() {
        return this.expired_date;
    }

    public void setExpiredDate(String _expired_date)
    {
        this.expired_date = _expired_date;
    }
            
    public double getCumulativeSales() {
        return this.cumulative_sales;
    }

    public void setCumulativeSales(double _cumulative_sales)
    {
        this.cumulative_sales = _cumulative_sales;
    }
            
    public double getSavingPoint() {
        return this.saving_point;
    }

	public void setSavingPoint(double _saving_point)
	{
		this.saving_point = _saving_point;
	}
	
	public String getConditionEffective() {
        return this.condition_effective;
    }

    public void setConditionEffective(String _value)
    {
        this.condition_effective = _value;
	}	  

	public String getDiscountType() {
        return this.discount_type;
    }

    public void setDiscountType(String _value)
    {
        this.discount_type = _value;
	}	  

	public double getDiscount() {
        return this.discount;
    }

    public void setDiscount(double _value)
    {
        this.discount = _value;
	}	  
		
	public List<CustomerCumulativeRedeemPoint> getCustomerCumulativeRedeemPointList() {
		return this.customer_cumulative_redeem_point_list;
	}

	/**
	 * A null value is accepted and simply clears the list reference.
	 */
	public void setCustomerCumulativeRedeemPointList(List<CustomerCumulativeRedeemPoint> value) {
			this.customer_cumulative_redeem_point_list = value;
	}


}
