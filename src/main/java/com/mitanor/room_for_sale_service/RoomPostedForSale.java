/*
 * Holds one room listing offered for sale as a mutable record: room, type, location, direction and
 * view identifiers with their display names, room counts, owner and contact details, area and
 * price figures, currency and exchange values, coordinates, free text, audit values, a status and
 * the requests attached to the listing. Each field is reached only through a getter and setter
 * pair that reads or assigns it directly, with no checks, conversions or derived values, so what
 * one caller sets is exactly what the next caller reads.
 */
package com.mitanor.room_for_sale_service;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with numeric primitives
 * at zero, the Integer, Double and list fields at null, and each String field either empty or null
 * depending on its initializer; setters may be called in any order.
 */
public class RoomPostedForSale
{        
    private long room_posted_for_sale_id;
    private long room_id;
    private long room_type_id;
    /**
     * Text fields initialised to "" read back as an empty string rather than null until a setter
     * replaces them, though any setter can still store null.
     */
    private String room_name = "";
    private String room_type_name = "";
    private String view_id = "";
    private String view_name = "";
    private long location_id;
    private String location_name = "";
    private String direction_id = "";
    private String direction_name = "";
    /**
     * Boxed Integer, so bed_room, living_room and kitchen stay null until set, and unboxing one to
     * int before that throws a NullPointerException.
     */
    private Integer bed_room;
    private Integer living_room;
    private Integer kitchen;
    /**
     * Unlike most neighbouring String fields, balcony has no initializer and reads null until set.
     */
    private String balcony;
    private long owner_id;
    private String owner_name = "";
    private String cell_phone = "";
    private String email_address = "";
    private String contact_name  = "";
    private String contact_phone  = "";
    private String contact_email  = "";
    private double acreage;
    /**
     * Boxed and null until set, so a caller can tell an unset value from 0.0, whereas acreage is a
     * primitive and reads 0.0 when never set.
     */
    private Double to_acreage = null;
    private double amount;
    /**
     * Primitive, unlike to_acreage and to_total_amount, so it can never be null and reads 0.0 when
     * never set.
     */
    private double to_amount;
    private double total_amount;
    /**
     * currency_code, currency_symbol and customer_currency_code have no initializer and read null
     * until set.
     */
    private String currency_code;
    private String currency_symbol;          
    /**
     * Nothing in this class derives customer_total_amount from total_amount and exchange_rate; for
     * example, setting exchange_rate to 2.0 leaves both amounts as they were, so any relation
     * between them must be maintained by the caller.
     */
    private double customer_total_amount;
    private String customer_currency_code;
    private double exchange_rate;   
    private double longitude;
    private double latitude;
    private String address = "";
    private String description = "";
    private String remark = "";
    private String image_path = "";
    /**
     * The explicit 0 is the same value the field would take by default.
     */
    private long created_by_id = 0;
    private String created_by_name = "";        
    /**
     * Dates are kept as plain strings; no parsing or format check happens here, and created_date
     * and last_modified_date read null until set.
     */
    private String created_date;
    private String to_date = null;    
    /**
     * Plain int with no range check, so any value is accepted and an unset listing reads 0.
     */
    private int status;
    /**
     * Starts at 0 and is only changed through its setter; it is not recomputed from the size of
     * the request list.
     */
    private int number_of_request;
    private String last_modified_date;        
    private Double to_total_amount = null;
    
    /**
     * Starts as null rather than an empty list, so code that iterates it must check for null
     * first.
     */
    private List<RoomPostedForSaleRequest> room_posted_for_sale_request_list = null;


    public long getRoomPostedForSaleId()
    {
        return this.room_posted_for_sale_id; 
    }
    
    public void setRoomPostedForSaleId(long _room_posted_for_sale_id)
    {
        this.room_posted_for_sale_id = _room_posted_for_sale_id;
    }
    
    public long getRoomId()
    {
        return this.room_id; 
    }
    
    public void setRoomId(long _room_id)
    {
        this.room_id = _room_id;
    }
    
    public long getRoomTypeId()
    {
        return this.room_type_id;
    }
    
    public void setRoomTypeId(long value)
    {
        this.room_type_id = value;
    }
    
    public String getRoomName()
    {
        return this.room_name;
    }
    
    public void setRoomName(String value)
    {
        this.room_name = value;
    }
    
    public String getRoomTypeName()
    {
        return this.room_type_name;
    }
    
    public void setRoomTypeName(String value)
    {
        this.room_type_name = value;
    }
        
    public long getLocationId()
    {
        return this.location_id; 
    }
    
    public void setLocationId(long _location_id)
    {        
        this.location_id = _location_id;
    }
    
    public String getLocationName()
    {
        return this.location_name; 
    }
    
    public void setLocationName(String value)
    {        
        this.location_name = value;
    }
    
    public String getDirectionId()
    {
        return this.direction_id; 
    }
    
    public void setDirectionId(String value)
    {        
        this.direction_id = value;
    }
    
    public String getDirectionName()
    {
        return this.direction_name; 
    }
    
    public void setDirectionName(String value)
    {        
        this.direction_name = value;
    }
    
    /**
     * Accepts null, which clears the count back to its unset state.
     */
    public void setBedRoom(Integer value)
    {
        this.bed_room = value;
    }
    
    public Integer getBedRoom()
    {
        return this.bed_room; 
    }
    
    public void setLivingRoom(Integer value)
    {
        this.living_room = value;
    }
    
    public Integer getLivingRoom()
    {
        return this.living_room; 
    }
    
    public void setKitchen(Integer value)
    {
        this.kitchen = value;
    }
    
    public Integer getKitchen()
    {
        return this.kitchen; 
    }
    
    public void setBalcony(String value)
    {
        this.balcony = value;
    }
    
    public String getBalcony()
    {
        return this.balcony; 
    }
    
    public void setViewId(String value)
    {
        this.view_id = value;
    }
    
    public String getViewId()
    {
        return this.view_id; 
    }
    
    public void setViewName(String value)
    {
        this.view_name = value;
    }
    
    public String getViewName()
    {
        return this.view_name; 
    }
    
    public long getOwnerId()
    {
        return this.owner_id;
    }
    
    public void setOwnerId(long _owner_id)
    {        
        this.owner_id = _owner_id;
    }
    
    public String getOwnerName()
    {
        return this.owner_name;
    }
    
    public void setOwnerName(String _owner_name)
    {        
        this.owner_name = _owner_name;
    }
        
    public String getCellPhone()
    {
        return this.cell_phone;
    }
    
    public void setCellPhone(String _cell_phone)
    {        
        this.cell_phone = _cell_phone;
    }
    
    public String getEmailAddress()
    {
        return this.email_address;
    }
    
    public void setEmailAddress(String _email_address)
    {        
        this.email_address = _email_address;
    }

    public String getContactName()
    {
        return this.contact_name;
    }

    public void setContactName(String _contact_name)
    {        
        this.contact_name = _contact_name;
    }
    
    public String getContactPhone()
    {
        return this.contact_phone;
    }

    public void setContactPhone(String _contact_phone)
    {        
        this.contact_phone = _contact_phone;
    }
    
    public String getContactEmail()
    {
        return this.contact_email;
    }

    public void setContactEmail(String _contact_email)
    {        
        this.contact_email = _contact_email;
    }
    
    public double getAcreage()
    {
        return this.acreage;
    }
    
    public void setAcreage(double _acreage)
    {        
        this.acreage = _acreage;
    }
        
    public Double getToAcreage()
    {
        return this.to_acreage;
    }
    
    /**
     * Despite the parameter name, writes only to_acreage; acreage itself is left unchanged.
     */
    public void setToAcreage(Double _acreage)
    {        
        this.to_acreage = _acreage;
    }
    
    public double getAmount()
    {
        return this.amount;
    }
    
    public void setAmount(double _amount)
    {        
        this.amount = _amount;
    }
    
    public double getToAmount()
    {
        return this.to_amount;
    }
    
    /**
     * Writes to_amount only; because the field is primitive, no unset state can be restored once
     * it is assigned.
     */
    public void setToAmount(double _amount)
    {        
        this.to_amount = _amount;
    }
    
    public double getTotalAmount()
    {
        return this.total_amount;
    }
    
    public void setTotalAmount(double _total_amount)
    {        
        this.total_amount = _total_amount;
    }
    
    /**
     * May return null when never set or when null was passed to the setter; unboxing the result
     * into a double would then throw a NullPointerException.
     */
    public Double getToTotalAmount()
    {
        return this.to_total_amount;
    }
    
    public void setToTotalAmount(Double _total_amount)
    {        
        this.to_total_amount = _total_amount;
    }
    
    public String getCurrencyCode()
    {
        return this.currency_code;
    }
    
    public void setCurrencyCode(String value)
    {        
        this.currency_code = value;
    }
    
    public String getCurrencySymbol()
    {
        return this.currency_symbol; 
    }
    
    public void setCurrencySymbol(String value)
    {        
        this.currency_symbol = value;
    }
         
    public double getCustomerTotalAmount()
    {
        return this.customer_total_amount;
    }
    
    public void setCustomerTotalAmount(double value)
    {        
        this.customer_total_amount = value;
    }
    
    public String getCustomerCurrencyCode()
    {
        return this.customer_currency_code;
    }
    
    public void setCustomerCurrencyCode(String value)
    {        
        this.customer_currency_code = value;
    }
      
    public double getExchangeRate()
    {
        return this.exchange_rate;
    }
    
    /**
     * Stores the rate as given; zero or negative values are accepted, and no amount is
     * recalculated.
     */
    public void setExchangeRate(double value)
    {        
        this.exchange_rate = value;
    }
    
    public double getLongitude()
    {
        return this.longitude; 
    }
    
    public void setLongitude(double _longitude)
    {        
        this.longitude = _longitude;
    }
    
    public double getLatitude()
    {
        return this.latitude;
    }
    
    public void setLatitude(double _latitude)
    {        
        this.latitude = _latitude;
    }
    
    public String getAddress()
    {
        return this.address;
    }
    
    public void setAddress(String _address)
    {        
        this.address = _address;
    }
    
    public String getDescription()
    {
        return this.description;
    }
    
    public void setDescription(String _description)
    {        
        this.description = _description;
    }
    
    public String getRemark()
    {
        return this.remark;
    }
    
    public void setRemark(String _remark)
    {        
        this.remark = _remark;
    }
    
    public String getImagePath()
    {
        return this.image_path;
    }
    
    public void setImagePath(String _image_path)
    {        
        this.image_path = _image_path;
    }
       
    public long getCreatedById()
    {
        return this.created_by_id;
    }
    
    public void setCreatedById(long _created_by_id)
    {        
        this.created_by_id = _created_by_id;
    }
    
    public String getCreatedByName()
    {
        return this.created_by_name;
    }
    
    public void setCreatedByName(String _created_by_name)
    {        
        this.created_by_name = _created_by_name;
    }
    
    public String getCreatedDate()
    {
        return this.created_date;
    }
    
    public void setCreatedDate(String _created_date)
    {        
        this.created_date = _created_date;
    }
    
    public String getToDate()
    {
        return this.to_date;
    }
    
    public void setToDate(String value)
    {        
        this.to_date = value;
    }
         
    public int getStatus()
    {
        return this.status;
    }
    
    /**
     * Stores any int without validation.
     */
    public void setStatus(int _status)
    {        
        this.status = _status;
    }
    
    public int getNumberOfRequest()
    {
        return this.number_of_request;
    }
    
    /**
     * Stores its argument as the request count only; the status field is not touched despite the
     * parameter name.
     */
    public void setNumberOfRequest(int _status)
    {        
        this.number_of_request = _status;
    }
    
    public String getLastModifiedDate()
    {
        return this.last_modified_date;
    }
    
    public void setLastModifiedDate(String value)
    {        
        this.last_modified_date = value;
    }
    
    /**
     * Returns the stored reference itself, so changes made through the returned list are visible
     * to every other holder of this object, and the result is null until a list is set.
     */
    public List<RoomPostedForSaleRequest> getRoomPostedForSaleRequestList()
    {
        return this.room_posted_for_sale_request_list; 
    }
        
    /**
     * Keeps the caller's list reference without copying it, so later changes the caller makes to
     * that list show through the getter; passing null resets it to the initial state.
     */
    public void setRoomPostedForSaleRequestList(List<RoomPostedForSaleRequest> value)
    {
        this.room_posted_for_sale_request_list = value; 
    }
            
}
