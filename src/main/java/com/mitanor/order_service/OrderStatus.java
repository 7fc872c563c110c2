/*
 * Carries one order status row: its id, name, state, default flag, creation and modification
 * dates, and the user ids behind them. OrderStatusModelSQL copies each field to and from a
 * same-named column, and Gson fills it from the request's order_status object by field name, so
 * renaming a field changes the JSON key it binds to.
 */
package com.mitanor.order_service;

public class OrderStatus
{
    private int order_status_id;
    private String order_status_name;
    private String order_state;
    /**
     * An int rather than a boolean; it is bound with setInt and read with getInt, so any integer
     * the column holds passes through unchanged.
     */
    private int is_default_status;
    /**
     * Dates stay strings end to end and are bound with setString, so their format is whatever the
     * caller sent.
     */
    private String created_date;
    private String last_modified_date;
    private long created_by;
    private long last_modified_by;

    public int getOrderStatusId()
    {
        return order_status_id;
    }

    public void setOrderStatusId(int _order_status_id)
    {
        this.order_status_id = _order_status_id;
    }

    public String getOrderStatusName()
    {
        return order_status_name;
    }

    public void setOrderStatusName(String _order_status_name)
    {
        this.order_status_name = _order_status_name;
    }

    public String getOrderState()
    {
        return order_state;
    }

    public void setOrderState(String _order_state)
    {
        this.order_state = _order_state;
    }

    public int getIsDefaultStatus()
    {
        return is_default_status;
    }

    public void setIsDefaultStatus(int _is_default_status)
    {
        this.is_default_status = _is_default_status;
    }

    public String getCreatedDate()
    {
        return created_date;
    }

    public void setCreatedDate(String _created_date)
    {
        this.created_date = _created_date;
    }

    public String getLastModifiedDate()
    {
        return last_modified_date;
    }

    public void setLastModifiedDate(String _last_modified_date)
    {
        this.last_modified_date = _last_modified_date;
    }

    public long getCreatedBy()
    {
        return created_by;
    }

    public void setCreatedBy(long _created_by)
    {
        this.created_by = _created_by;
    }

    public long getLastModifiedBy()
    {
        return last_modified_by;
    }

    public void setLastModifiedBy(long _last_modified_by)
    {
        this.last_modified_by = _last_modified_by;
    }

}
