/*
 * A plain holder linking an order id to a company table id and name, with a date and from and to
 * times stored as strings; it makes no checks or derivations.
 */
package com.mitanor.order_service;

public class OrderTables
{
    private long order_table_id;
    private long order_id;
    /**
     * An int, while the order and row ids here are long.
     */
    private int company_table_id;
    private String company_table_name;
    private String order_date;
    private String from_time;
    private String to_time;

    public long getOrderTableId()
    {
        return order_table_id;
    }

    public void setOrderTableId(long _order_table_id)
    {
        this.order_table_id = _order_table_id;
    }

    public long getOrderId()
    {
        return order_id;
    }

    public void setOrderId(long _order_id)
    {
        this.order_id = _order_id;
    }

    public int getCompanyTableId()
    {
        return company_table_id;
    }

    public void setCompanyTableId(int _company_table_id)
    {
        this.company_table_id = _company_table_id;
    }

    /**
     * Despite its name, this returns company_table_name and so acts as the getter.
     */
    public String setCompanyTableName()
    {
        return company_table_name;
    }

    /**
     * Despite its name, this stores its argument into company_table_name and so acts as the
     * setter.
     */
    public void getCompanyTableName(String _company_table_name)
    {
        this.company_table_name = _company_table_name;
    }

    public String getOrderDate()
    {
        return order_date;
    }

    public void setOrderDate(String _order_date)
    {
        this.order_date = _order_date;
    }

    public String getFromTime()
    {
        return from_time;
    }

    public void setFromTime(String _from_time)
    {
        this.from_time = _from_time;
    }

    public String getToTime()
    {
        return to_time;
    }

    public void setToTime(String _to_time)
    {
        this.to_time = _to_time;
    }
}
