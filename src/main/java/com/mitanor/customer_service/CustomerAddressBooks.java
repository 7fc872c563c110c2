/*
 * Carries one customer address record between the request JSON, the handler and the SQL store,
 * with one field per column of the customer_address_books table. The handler's Gson instance fills
 * it from request keys spelled exactly like these field names. CustomerAddressBooksModelSQL reads
 * every getter to bind insert and update parameters, and calls every setter to load rows.
 */
package com.mitanor.customer_service;

public class CustomerAddressBooks
{
    /**
     * Row key. A value of 0 or less makes the handler's add command insert rather than update, and
     * after an insert the handler writes the generated key back here. Because the field is a
     * primitive, a JSON request that omits it reads as 0.
     */
    private long customer_address_books_id;
    /**
     * Owner of the address. Inserts and updates limit the default-flag reset to rows with this
     * same value.
     */
    private long customer_id;
    private String customer_name;
    private String email_address;
    private String address;
    private String address2;
    private String state;
    private String country_id;
    private String city;
    private String district;
    private String ward;
    private String zip_code;
    private String cell_phone;
    private String home_phone;
    /**
     * Kept as an int flag. The store groups rows by this exact value, so addresses with 1 and
     * addresses with 0 form separate groups, each with its own default.
     */
    private int is_billing_address;
    /**
     * Only the value 1 makes the store set is_default to 0 on the customer's other addresses that
     * share the same is_billing_address.
     */
    private int is_default;


    public long getCustomerAddressBooksId()
    {
        return customer_address_books_id;
    }
    public void setCustomerAddressBooksId( long _customer_address_books_id)
    {
        customer_address_books_id = _customer_address_books_id;
    }

    public long getCustomerId()
    {
        return customer_id;
    }
    public void setCustomerId( long _customer_id)
    {
        customer_id = _customer_id;
    }

    public String getCustomerName()
    {
        return customer_name;
    }
    public void setCustomerName( String _customer_name)
    {
        customer_name = _customer_name;
    }

    public String getEmailAddress()
    {
        return email_address;
    }
    public void setEmailAddress( String _email_address)
    {
        email_address = _email_address;
    }

    public String getAddress()
    {
        return address;
    }
    public void setAddress( String _address)
    {
        address = _address;
    }

    public String getAddress2()
    {
        return address2;
    }
    public void setAddress2( String _address2)
    {
        address2 = _address2;
    }

    public String getState()
    {
        return state;
    }
    public void setState( String _state)
    {
        state = _state;
    }

    public String getCountryId()
    {
        return country_id;
    }
    public void setCountryId( String _country_id)
    {
        country_id = _country_id;
    }

    public String getCity()
    {
        return city;
    }
    public void setCity( String _city)
    {
        city = _city;
    }

    public String getDistrict()
    {
        return district;
    }
    public void setDistrict( String _district)
    {
        district = _district;
    }

    public String getWard()
    {
        return ward;
    }
    public void setWard( String _ward)
    {
        ward = _ward;
    }

    public String getZipCode()
    {
        return zip_code;
    }
    public void setZipCode( String _zip_code)
    {
        zip_code = _zip_code;
    }

    public String getCellPhone()
    {
        return cell_phone;
    }
    public void setCellPhone( String _cell_phone)
    {
        cell_phone = _cell_phone;
    }

    public String getHomePhone()
    {
        return home_phone;
    }
    public void setHomePhone( String _home_phone)
    {
        home_phone = _home_phone;
    }

    public int getIsBillingAddress()
    {
        return is_billing_address;
    }
    public void setIsBillingAddress( int _is_billing_address)
    {
        is_billing_address = _is_billing_address;
    }

    public int getIsDefault()
    {
        return is_default;
    }
    public void setIsDefault( int _is_default)
    {
        is_default = _is_default;
    }

}
