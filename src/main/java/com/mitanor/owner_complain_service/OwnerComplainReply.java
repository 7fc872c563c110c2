/*
 * Holds one reply to a complaint, tied to its complaint by owner_complain_id, with room details,
 * who replied, processing and answering ids, department and employee assignment, internal receiver
 * and customer, the BOD user and uploaded images. OwnerComplain keeps these objects in its reply
 * list, and OwnerComplainModel.selectByID takes one as an argument. Every member is a one-line
 * getter or setter over one field. Only getReplyPersonalImagePath and getProcessPersonalImagePath
 * change the value they return, mapping a stored null to "". Most internal and BOD fields start as
 * 0 or "", so an unfilled reply reads as empty rather than null.
 */
package com.mitanor.owner_complain_service;

public class OwnerComplainReply {
    private long owner_complain_reply_id;
    /**
     * Must match the owning complaint's getOwnerComplainId to link the two; nothing here checks
     * that.
     */
    private long owner_complain_id;
    private long room_id;
    private long room_type_id;
    private String room_name;
    private String room_type_name;
    private String room_code;
    private long reply_by_id;
    private String reply_by_name;
    private String reply_by_phone;
    /**
     * Reached through getReplyPersonalImagePath and setReplyPersonalImagePath, not a
     * PersonalImagePath pair.
     */
    private String personal_image_path = "";
    private double star_rate;
    private String subject;
    private String comment;
    private String reply_date;
    /**
     * Exposed as getIsApproved and setIsApproved, the same naming OwnerComplain uses for its
     * status.
     */
    private int status;//isApproved
    private long process_by;
    /**
     * A separate field from process_by: the ApprovedBy accessors write process_by, and the
     * AnswerBy accessors write this.
     */
    private long answer_by;
    /**
     * Starts as "" but can be set to null; getProcessPersonalImagePath maps null back to "".
     */
    private String process_personal_image_path = "";
    // Assign Complain To Department/Employee
    private int assign_department_id;
    private String assign_department_name;
    private long employee_id;
    private String employee_name;
    private String employee_department_name;    
    /**
     * Defaults to 1, while an OwnerComplain starts at 0, so a new reply and a new complaint differ
     * unless a caller sets both.
     */
    private int client_status = 1;
    private long internal_receive_by_id = 0;
    private String internal_receive_by_name = "";
    private String internal_receive_by_phone = "";
    private String internal_receive_by_email = "";
    private long internal_customer_id = 0;
    private String internal_customer_name = "";
    /**
     * A long here, while the complaint's internal_department_id is a String.
     */
    private long internal_department_id_receive = 0;  
    private long bod_id = 0;
    private String bod_name = "";
    private String bod_phone = "";
    private String image_path = ""; //Allow user upload image(s)

    public long getOwnerComplainReplyId() { return owner_complain_reply_id; }
    public void setOwnerComplainReplyId(long _owner_complain_reply_id) { this.owner_complain_reply_id = _owner_complain_reply_id; }
    public long getOwnerComplainId() { return owner_complain_id; }
    public void setOwnerComplainId(long _owner_complain_id) { this.owner_complain_id = _owner_complain_id; }
    public long getRoomId() {return room_id; }    
    public void setRoomId(long _room_id) { this.room_id = _room_id; }
    public String getRoomName() {return room_name; }    
    public void setRoomName(String value) { room_name = value; }    
    public long getRoomTypeId() {return room_type_id; }
    /**
     * Despite the parameter name, this writes room_type_id.
     */
    public void setRoomTypeId(long _room_id) { this.room_type_id = _room_id; }
    public String getRoomTypeName() {return room_type_name; }    
    public void setRoomTypeName(String value) { room_type_name = value; }    
    public String getRoomCode() {return room_code; }    
    public void setRoomCode(String _room_code) { this.room_code = _room_code; }    
    public long getReplyById() { return reply_by_id; }
    public void setReplyById(long _reply_by_id) { this.reply_by_id = _reply_by_id; }
    public String getReplyByName() { return reply_by_name; }
    public void setReplyByName(String _reply_by_name) { this.reply_by_name = _reply_by_name; }
    public String getReplyByPhone() { return reply_by_phone; }
    public void setReplyByPhone(String value) { this.reply_by_phone = value; }
    /**
     * A null path comes back as "", so display code needs no null check.
     */
    public String getReplyPersonalImagePath() { return (personal_image_path == null) ? "" : personal_image_path; }
    public void setReplyPersonalImagePath(String value) { this.personal_image_path = value; }
    public double getStarRate() { return star_rate; }
    public void setStarRate(double _star_rate) { this.star_rate = _star_rate; }
    public String getSubject() { return subject; }
    public void setSubject(String _subject) { this.subject = _subject; }
    public String getComment() { return comment; }
    public void setComment(String _comment) { this.comment = _comment; }
    public String getReplyDate() { return reply_date; }
    public void setReplyDate(String _reply_date) { this.reply_date = _reply_date; }
    public int getIsApproved() { return status; }
    public void setIsApproved(int _status) { this.status = _status; }
    public long getApprovedBy() { return process_by; }
    public void setApprovedBy(long _approved_by) { this.process_by = _approved_by; }
    public long getAnswerBy() { return answer_by; }
    public void setAnswerBy(long _answer_by) { this.answer_by = _answer_by; }
    // Owner Complain Reply Process Image Path
    public String getProcessPersonalImagePath() { return (process_personal_image_path == null) ? "" : process_personal_image_path; }
    /**
     * Stores null as given; only the getter masks it.
     */
    public void setProcessPersonalImagePath(String value) { this.process_personal_image_path = value; }    
    public int getAssignDepartmentId() { return assign_department_id; }   
    public void setAssignDepartmentId(int value) { assign_department_id = value; }    
    public String getAssignDepartmentName() { return assign_department_name; }   
    public void setAssignDepartmentName(String value) { assign_department_name = value; }
    public long getEmployeeId() { return employee_id; }   
    public void setEmployeeId(long value) { employee_id = value; }    
    public String getEmployeeName() { return employee_name; }   
    public void setEmployeeName(String value) { employee_name = value; }
    public String getEmployeeDepartmentName() { return employee_department_name; }    
    public void setEmployeeDepartmentName(String value) { employee_department_name = value; }
    public int getClientStatus() { return client_status; }
    public void setClientStatus(int value) { client_status = value; }
    // User Receiver Complain
    public long getInternalReceiveById() { return internal_receive_by_id; }
    /**
     * Receiver fields start at 0 and "", so an unassigned reply yields zero or empty rather than
     * null.
     */
    public void setInternalReceiveById(long value) { internal_receive_by_id = value; }
    public String getInternalReceiveByName() { return internal_receive_by_name; }
    public void setInternalReceiveByName(String value) { internal_receive_by_name = value; }
    public String getInternalReceiveByPhone() { return internal_receive_by_phone; }
    public void setInternalReceiveByPhone(String value) { internal_receive_by_phone = value; }    
    public String getInternalReceiveByEmail() { return internal_receive_by_email; }
    public void setInternalReceiveByEmail(String value) { internal_receive_by_email = value; }
    // Customer complain
    public long getInternalCustomerId() { return internal_customer_id; }
    /**
     * The internal customer id and name start at 0 and "" until set.
     */
    public void setInternalCustomerId(long value) { internal_customer_id = value; }
    public String getInternalCustomerName() { return internal_customer_name; }
    public void setInternalCustomerName(String value) { internal_customer_name = value; }
    public long getInternalDepartmentIdReceive() { return internal_department_id_receive; }
    public void setInternalDepartmentIdReceive(long value) { internal_department_id_receive = value; }
    // BOD user
    public long getBODId() { return bod_id; }
    /**
     * The BOD id, name and phone start at 0 and "" until set.
     */
    public void setBODId(long value) { bod_id = value; }
    public String getBODName() { return bod_name; }
    public void setBODName(String value) { bod_name = value; }
    public String getBODPhone() { return bod_phone; }    
    public void setBODPhone(String value) { bod_phone = value; }    
    // Image (s) Upload
    public String getImagePath() { return image_path; }
    /**
     * The getter returns exactly what was stored here, null included, with no "" fallback.
     */
    public void setImagePath(String value) { image_path = value; }
    
}
