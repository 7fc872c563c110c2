/*
 * Carries one notification record between the request JSON, the data-access layer and the
 * response. It is made of plain fields with getters and setters and holds no logic. The handler
 * builds it with Gson from the request's notification object and passes it to the DAO, which can
 * also fill it in place. With Gson's default naming, the JSON keys are the snake_case field names,
 * such as notification_id, rather than the getter names. Fields that a request leaves out keep the
 * initial values below, so some text fields read as null and others as an empty string.
 */
package com.mitanor.notification_service;

public class Notifications {

    /**
     * Zero means no id has been set yet. The add handler overwrites it with the id returned by the
     * insert, and the status and apply handlers pass it to the DAO as a decimal string, for
     * example 42 becomes "42".
     */
    private long   notification_id = 0L;
    /**
     * Subject and contents start as null, while the SMS text, email text and logo path start as
     * empty strings, so readers of these fields must handle both cases.
     */
    private String subject = null;
    private String contents = null;
    private String sms_contents = "";
    private String email_contents = "";
    private String effective_date = null;
    private String to_date = null;
    private String logo_path = "";
    private String created_date = null;
    private long created_by_id = 0L;
    private String created_by_name = null;
    private String brand_name = null;
    private String module_id = null;
    private int notification_type = 0;
    private int notification_by = 0;
    private int status = 0;
    private String list_room_id = null;
    private String list_contract_id = null;
    private String list_payment_period_id = null;
    /**
     * Month, year and app_id are primitive longs behind Long accessors. Their getters box the
     * value and never return null, and passing null to their setters throws a NullPointerException
     * during unboxing. Room_id, by contrast, is a wrapper and can hold null.
     */
    private long   month = 0L;
    private long    year = 0L;
    private Long room_id = null;
    private long app_id =0L;
    private String app_name = "";
    private String description = "";
    /**
     * The apply-status handler sends this value to the DAO as a decimal string, for example 1
     * becomes "1", together with the notification id.
     */
    private int is_apply = 0;
    private String attachment = "";
    private int    number_of_apply = 0;
    

    public long getNotificationId() {
        return notification_id;
    }
    public void setNotificationId(long _notification_id) {
        notification_id = _notification_id;
    }
    public String getSubject() {
        return subject;
    }
    public void setSubject(String _subject) {
        subject = _subject;
    }    
    public String getContents() {
        return contents;
    }
    public void setContents(String _contents) {
        contents = _contents;
    }   
    public String getSMSContents() {
        return sms_contents;
    }
    public void setSMSContents(String value) {
        sms_contents = value;
    }   
    public String getEmailContents() {
        return email_contents;
    }
    public void setEmailContents(String value) {
        email_contents = value;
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
    public void setToDate(String _to_date) {
        to_date = _to_date;
    } 
    public String getLogoPath() {
        return logo_path;
    }
    public void setLogoPath(String _logo_path) {
        logo_path = _logo_path;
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
    public String getBrandName() {
        return brand_name;
    }
    public void setBrandName(String _brand_name) {
        brand_name = _brand_name;
    } 
    public String getModuleId() {
        return module_id;
    }
    public void setModuleId(String _module_id) {
        module_id = _module_id;
    }    

    public int getNotificationType() {
        return notification_type;
    }
    public void setNotificationType(int _notification_type) {
        notification_type = _notification_type;
    } 
    
    public int getNotificationBy() {
        return notification_by;
    }
    public void setNotificationBy(int _notification_by) {
        notification_by = _notification_by;
    } 

    public int getStatus() {
        return status;
    }
    public void setStatus(int _status) {
        status = _status;
    }               
    
    public String getListRoomId() {
        return list_room_id;
    }
    public void setListRoomId(String value) {
        list_room_id = value;
    }         

    public String getListContractId() {
        return list_contract_id;
    }
    public void setListContractId(String value) {
        list_contract_id = value;
    }                 

    public String getListPaymentPeriodId() {
        return list_payment_period_id;
    }
    public void setListPaymentPeriodId(String value) {
        list_payment_period_id = value;
    }
        
    /**
     * Boxes the primitive field, so a month that was never set reads as 0, not null.
     */
    public Long getMonth() {
        return month;
    }
    /**
     * The argument is unboxed into the primitive field, so a null month throws here instead of
     * clearing the value.
     */
    public void setMonth(Long _month) {
        month = _month;
    }                 
    public Long getYear() {
        return year;
    }
    public void setYear(Long _year) {
        year = _year;
    } 
    public Long getRoomId() {
        return room_id;
    }
    public void setRoomId(Long value) {
        room_id = value;
    } 
    /**
     * Same boxing as month: a missing app id reads as 0.
     */
    public Long getAppId() {
        return app_id;
    }
    /**
     * Unboxes into the primitive field; a null value throws NullPointerException.
     */
    public void setAppId(Long value) {
        app_id = value;
    }     
    public String getAppName() {
        return app_name;
    }
    public void setAppName(String value) {
        app_name = value;
    }   
    public String getDescription() {
        return description;
    }
    public void setDescription(String value) {
        description = value;
    }      
    public int getIsApply() {
        return is_apply;
    }
    public void setIsApply(int value) {
        is_apply = value;
    }     
    public String getAttachment() {
        return attachment;
    }
    public void setAttachment(String value) {
        attachment = value;
    }        
    public int getNumberOfApply() {
        return number_of_apply;
    }
    public void setNumberOfApply(int value) {
        number_of_apply = value;
    } 
}
