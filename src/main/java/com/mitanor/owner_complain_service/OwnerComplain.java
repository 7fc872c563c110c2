/*
 * Carries one owner complaint between the OwnerComplainModel methods and their callers: the
 * complaint text and dates, the owner and customer, the room, processing hours, the processing
 * staff, the department assignment, read flags and the replies. Almost every member is a plain
 * getter or setter over one field, so an object holds whatever the last setter stored. Two members
 * do more. getPersonalImagePath turns a stored null into an empty string. The no-argument
 * setIsRead derives the is_read code from is_read_complain and is_read_complain_reply, so it must
 * run after both flags are set or it works from stale values.
 */
package com.mitanor.owner_complain_service;

import java.util.List;

public class OwnerComplain {

    private long owner_complain_id;
    private long owner_id;
    private String owner_name;
    private long customer_id;
    private String customer_name;
    /**
     * Starts empty, and setPersonalImagePath may still store null; the getter hides that by
     * returning "" instead.
     */
    private String personal_image_path = "";
    private String owner_phone;
    private String owner_email;
    private long room_id;
    private long room_type_id;
    private String room_name;
    private String room_type_name;
    private String room_code;
    private long branch_id;
    private double star_rate;
    private String subject;
    private String complain;
    private String complain_date;
    private String last_process_date;
    /**
     * Starts at 0 here, while OwnerComplainReply starts its own client_status at 1.
     */
    private int client_status = 0;
    /**
     * The three hour fields are set independently; nothing in this class computes the remaining
     * hours from the maximum and the elapsed hours, so they agree only if the caller keeps them in
     * step.
     */
    private double hours = 0;
    private double max_processing_hours = 0;
    private double remain_processing_hours = 0;
    private String to_date;
    private int is_show_listing;
    /**
     * Read and written only through getIsApproved and setIsApproved; there is no status accessor.
     */
    private int status;//isApproved
    /**
     * Exposed through getApprovedBy and setApprovedBy, as are the process_by name, phone and email
     * through the matching ApprovedBy accessors.
     */
    private long process_by;
    /**
     * These three start as null, unlike created_by_name, which starts as "", so callers must
     * null-check them before use.
     */
    private String process_by_name = null;
    private String process_by_phone = null;
    private String process_by_email = null;
    private int position;
    /**
     * Kept as a String, not a number; both type fields start as "" and stay so until their setters
     * run.
     */
    private String complain_type_id = "";
    private String complain_type_name = "";
    /**
     * Null until setOwnerComplainReplyList is called; the getter hands back the same list
     * reference, so changes made through it show up in this object.
     */
    private List<OwnerComplainReply> owner_complain_reply_list;
    // Assign Complain To Department/Employee
    private int assign_department_id;
    private String assign_department_name;
    private int icon_status = 0;
    private String current_date;
    private long created_by_id = 0;
    private String created_by_name = "";
    /**
     * A String that defaults to "0", whereas OwnerComplainReply keeps its receiving department id
     * as a long defaulting to 0.
     */
    private String internal_department_id = "0";
    private int source_id = 0;
    /**
     * Null means the flag was never set; setIsRead() treats null the same as read.
     */
    private Integer is_read_complain = null;
    private Integer is_read_complain_reply = null;
    /**
     * Holds 0, 1 or 2 after setIsRead(), or any value passed to setIsRead(Integer), which stores
     * it unchecked.
     */
    private Integer is_read = null;// Find Is_Read for Complain or Complain Reply
    private int request_type_id = 0; // Request Type
    /**
     * Unlike the personal image path, its getter returns a stored null as is.
     */
    private String image_path = ""; // Upload Image(s) Path 
    
    /**
     * Re-assigns the same empty strings the field initializers already gave, so every field ends
     * at its declared default.
     */
    public OwnerComplain() {
        this.complain_type_id = "";
        this.complain_type_name = "";
    }

    public long getOwnerComplainId() {
        return owner_complain_id;
    }

    public void setOwnerComplainId(long _owner_complain_id) {
        this.owner_complain_id = _owner_complain_id;
    }

    public long getOwnerId() {
        return owner_id;
    }

    public void setOwnerId(long _owner_id) {
        this.owner_id = _owner_id;
    }

    public String getOwnerName() {
        return owner_name;
    }

    public void setOwnerName(String _owner_name) {
        this.owner_name = _owner_name;
    }

    public long getCustomerId() {
        return customer_id;
    }

    public void setCustomerId(long value) {
        customer_id = value;
    }

    public String getCustomerName() {
        return customer_name;
    }

    public void setCustomerName(String value) {
        customer_name = value;
    }

    public String getPersonalImagePath() {
    // Returns "" for a null path so callers can display or concatenate it without a null check.
    return (personal_image_path == null) ? "" : personal_image_path; 
    }

    public void setPersonalImagePath(String _personal_image_path) {
        this.personal_image_path = _personal_image_path;
    }

    public String getOwnerPhone() {
        return owner_phone;
    }

    public void setOwnerPhone(String _owner_phone) {
        this.owner_phone = _owner_phone;
    }

    public String getOwnerEmail() {
        return owner_email;
    }

    public void setOwnerEmail(String _owner_email) {
        this.owner_email = _owner_email;
    }

    public long getRoomId() {
        return room_id;
    }

    public void setRoomId(long _room_id) {
        this.room_id = _room_id;
    }

    public String getRoomName() {
        return room_name;
    }

    public void setRoomName(String value) {
        room_name = value;
    }

    public long getRoomTypeId() {
        return room_type_id;
    }

    /**
     * Despite the parameter name, this writes room_type_id, not room_id.
     */
    public void setRoomTypeId(long _room_id) {
        this.room_type_id = _room_id;
    }

    public String getRoomTypeName() {
        return room_type_name;
    }

    public void setRoomTypeName(String value) {
        room_type_name = value;
    }

    public String getRoomCode() {
        return room_code;
    }

    public void setRoomCode(String _room_code) {
        this.room_code = _room_code;
    }

    public long getBranchId() {
        return branch_id;
    }

    public void setBranchId(long _branch_id) {
        this.branch_id = _branch_id;
    }

    public double getStarRate() {
        return star_rate;
    }

    public void setStarRate(double _star_rate) {
        this.star_rate = _star_rate;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String _subject) {
        this.subject = _subject;
    }

    public String getComplain() {
        return complain;
    }

    public void setComplain(String _complain) {
        this.complain = _complain;
    }

    public String getComplainDate() {
        return complain_date;
    }

    public void setComplainDate(String _complain_date) {
        this.complain_date = _complain_date;
    }

    public String getLastProcessDate() {
        return last_process_date;
    }

    public void setLastProcessDate(String value) {
        last_process_date = value;
    }

    public double getHours() {
        return hours;
    }

    public void setHours(double value) {
        hours = value;
    }

    public double getMaxProcessingHours() {
        return max_processing_hours;
    }

    public void setMaxProcessingHours(double value) {
        max_processing_hours = value;
    }

    public double getRemainProcessingHours() {
        return remain_processing_hours;
    }

    public void setRemainProcessingHours(double value) {
        remain_processing_hours = value;
    }

    public String getToDate() {
        return to_date;
    }

    public void setToDate(String value) {
        to_date = value;
    }

    public int getIsShowListing() {
        return is_show_listing;
    }

    public void setIsShowListing(int _is_show_listing) {
        this.is_show_listing = _is_show_listing;
    }

    public int getIsApproved() {
        return status;
    }

    /**
     * Stores any int; this class gives no meaning to particular values.
     */
    public void setIsApproved(int _status) {
        this.status = _status;
    }

    public long getApprovedBy() {
        return process_by;
    }

    public void setApprovedBy(long _approved_by) {
        this.process_by = _approved_by;
    }

    public String getApprovedByName() {
        return process_by_name;
    }

    public void setApprovedByName(String value) {
        process_by_name = value;
    }

    public String getApprovedByPhone() {
        return process_by_phone;
    }

    public void setApprovedByPhone(String value) {
        process_by_phone = value;
    }

    public String getApprovedByEmail() {
        return process_by_email;
    }

    public void setApprovedByEmail(String value) {
        process_by_email = value;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int _position) {
        this.position = _position;
    }

    public String getComplainTypeId() {
        return complain_type_id;
    }

    public void setComplainTypeId(String value) {
        complain_type_id = value;
    }

    public String getComplainTypeName() {
        return complain_type_name;
    }

    public void setComplainTypeName(String value) {
        complain_type_name = value;
    }

    /**
     * Returns null if no list has been set.
     */
    public List<OwnerComplainReply> getOwnerComplainReplyList() {
        return owner_complain_reply_list;
    }

    public void setOwnerComplainReplyList(List<OwnerComplainReply> value) {
        this.owner_complain_reply_list = value;
    }

    public int getAssignDepartmentId() {
        return assign_department_id;
    }

    public void setAssignDepartmentId(int value) {
        assign_department_id = value;
    }

    public String getAssignDepartmentName() {
        return assign_department_name;
    }

    public void setAssignDepartmentName(String value) {
        assign_department_name = value;
    }

    public int getIconStatus() {
        return icon_status;
    }

    public void setIconStatus(int value) {
        icon_status = value;
    }

    public String getCurrentDate() {
        return current_date;
    }

    public void setCurrentDate(String value) {
        current_date = value;
    } 
    
    public long getCreatedById() {
        return created_by_id;
    }

    public void setCreatedById(long value) {
        created_by_id = value;
    }

    public String getCreatedByName() {
        return created_by_name;
    }

    public void setCreatedByName(String value) {
        created_by_name = value;
    }
    
    public String getInternalDepartmentId() {
        return internal_department_id;
    }

    public void setInternalDepartmentId(String value) {
        internal_department_id = value;
    }
    
    public int getSourceId() {
        return source_id;
    }

    public void setSourceId(int value) {
        source_id = value;
    }
    
    public Integer getIsReadComplain() {
        return is_read_complain;
    }

    public void setIsReadComplain(Integer value) {
        is_read_complain = value;
    }
    
    public Integer getIsReadComplainReply() {
        return is_read_complain_reply;
    }

    public void setIsReadComplainReply(Integer value) {
        is_read_complain_reply = value;
    }

    public Integer getIsRead() {
        return is_read;
    }

    public void setIsRead(Integer value) {
        is_read = value;
    }
    
    /**
     * Precedence is complaint first, then reply. Both flags 0 gives 1, because the complaint
     * branch wins. Complaint 1 with reply 0 gives 2. Both null gives 0.
     */
    public void setIsRead() {
        is_read = 0; // Default: Complain & Reply have been read
        // The null check must come first, since comparing a null Integer with 0 unboxes it and
        // would throw NullPointerException.
        if (is_read_complain != null && is_read_complain == 0) {
            // Find Complain is not read 
            is_read = 1;
        } else {
            // Find Complain Reply is not read 
            if (is_read_complain_reply != null && is_read_complain_reply == 0) {
                // Reached only when the complaint flag is null or non-zero, so 2 means that only
                // the reply is unread.
                is_read = 2;
            }    
        }        
    }
    
    public int getClientStatus() {
        return client_status;
    }

    public void setClientStatus(int value) {
        client_status = value;
    }
    
    public String getImagePath() {
        return image_path;
    }

    public void setImagePath(String value) {
        image_path = value;
    }
    
    public int getRequestTypeId() {
        return request_type_id;
    }

    public void setRequestTypeId(int value) {
        request_type_id = value;
    }
}
