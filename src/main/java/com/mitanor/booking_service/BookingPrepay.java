/*
 * Holds one booking prepayment. It is filled by Gson from request JSON or by the prepay model's
 * select methods, then put into replies.
 */
package com.mitanor.booking_service;

/**
 * By default Gson matches JSON keys to these field names, so the snake_case field names, not the
 * getter names, are the keys clients send and receive.
 */
public class BookingPrepay 
{
    /**
     * Primitive long ids read as 0 when their key is absent from the JSON.
     */
    private long booking_prepay_id;
    
    private long booking_id;
    
    /**
     * Kept as a string; this class does no date parsing or formatting.
     */
    private String prepay_date;
    
    private String currency_code;
    
    /**
     * Amounts and the rate are boxed Double, so a missing key leaves null rather than 0, and any
     * code that unboxes them must handle null.
     */
    private Double prepay_amount;
    
    private Double prepay_total;
    
    private Double exchange_rate;
    
    /**
     * Accessed through getCustomerCurrencyCode and setCustomerCurrencyCode, but its JSON key stays
     * customer_currency, the field name.
     */
    private String customer_currency;
    
    private Double customer_prepay_amount;
    
    private Double customer_prepay_total;
    
    /**
     * Payment type and bank ids are strings, unlike the numeric booking ids.
     */
    private String payment_type_id;
    
    private String payment_type_name;
    
    private String bank_id;
    
    private String bank_name;
  
	
	public long getBookingPrepayId()
	{
		return this.booking_prepay_id;
	}
	
	public void setBookingPrepayId(long _booking_prepay_id)
	{
		this.booking_prepay_id = _booking_prepay_id;
	}
	
	
	public long getBookingId()
	{
		return this.booking_id;
	}
	
	public void setBookingId(long _booking_id)
	{
		this.booking_id = _booking_id;
	}
	
	
	public String getPrepayDate()
	{
		return this.prepay_date;
	}
	
	public void setPrepayDate(String _prepay_date)
	{
		this.prepay_date = _prepay_date;
	}
	
	
	public String getCurrencyCode()
	{
		return this.currency_code;
	}
	
	public void setCurrencyCode(String _currency_code)
	{
		this.currency_code = _currency_code;
	}
	
	
	public Double getPrepayAmount()
	{
		return this.prepay_amount;
	}
	
	public void setPrepayAmount(Double _prepay_amount)
	{
		this.prepay_amount = _prepay_amount;
	}
	
	
	public Double getPrepayTotal()
	{
		return this.prepay_total;
	}
	
	public void setPrepayTotal(Double _prepay_total)
	{
		this.prepay_total = _prepay_total;
	}	
	
	
	public Double getExchangeRate()
	{
		return this.exchange_rate;
	}
	
	public void setExchangeRate(Double _exchange_rate)
	{
		this.exchange_rate = _exchange_rate;
	}

	public String getCustomerCurrencyCode()
	{
		return this.customer_currency;
	}
	
	public void setCustomerCurrencyCode(String _currency_code)
	{
		this.customer_currency = _currency_code;
	}

	public Double getCustomerPrepayAmount()
	{
		return this.customer_prepay_amount;
	}
	
	public void setCustomerPrepayAmount(Double _customer_prepay_amount)
	{
		this.customer_prepay_amount = _customer_prepay_amount;
	}


	public Double getCustomerPrepayTotal()
	{
		return this.customer_prepay_total;
	}
	
	public void setCustomerPrepayTotal(Double _customer_prepay_total)
	{
		this.customer_prepay_total = _customer_prepay_total;
	}	
	
	
	public String getPaymentTypeId( )
    {
            return this.payment_type_id;
    }

    public void setPaymentTypeId( String value )
    {
            this.payment_type_id = value;
    }

    public String getPaymentTypeName( )
    {
            return this.payment_type_name;
    }

    public void setPaymentTypeName( String value )
    {
            this.payment_type_name = value;
    }
    
    public String getBankId( )
    {
            return this.bank_id;
    }

    public void setBankId( String value )
    {
            this.bank_id = value;
    }


    public String getBankName( )
    {
            return this.bank_name;
    }

    public void setBankName( String value )
    {
            this.bank_name = value;
    }

	
}
