/*
 * Holds one owner contract as it moves between request JSON, the SQL layer and response JSON. Gson
 * reads and writes the snake_case fields by name, so JSON keys such as contract_id and room_id
 * must match these field names. ContractsModelSQL fills instances from result columns. Date values
 * are kept as strings and bound to SQL unchanged, so their format is whatever the caller sends or
 * the driver returns.
 */
package com.mitanor.owner_service;

public class Contracts {
    
	/**
	 * Zero until the insert stores the generated key here; updateByID uses it to pick the row to
	 * change.
	 */
	private long contract_id;
    private String contract_no;
    private String attach_file;
    private String created_date;
    private String from_date;
    private String to_date;
    private String note;
    private long created_by;
    private long owner_id;
    /**
     * Filled only by the select methods and never written by insert or update.
     */
    private String owner_name;
    private long room_id;
    private String room_name;
    /**
     * Only status 1 counts when the SQL layer decides whether a room is currently under contract.
     */
    private int status;
    
    public long getContractId() {
        return contract_id;
    }
    public void setContractId(long _contract_id) {
        contract_id = _contract_id;
    }
    
    public String getContractNo() {
        return contract_no;
    }
    public void setContractNo(String _contract_no) {
        contract_no = _contract_no;
    }
    
    public String getAttachFile() {
        return attach_file;
    }
    public void setAttachFile(String _attach_file) {
        attach_file = _attach_file;
    }
    
    public String getCreatedDate() {
        return created_date;
    }
    public void setCreatedDate(String _created_date) {
        created_date = _created_date;
    }
    
    public String getFromDate() {
        return from_date;
    }
    public void setFromDate(String _from_date) {
        from_date = _from_date;
    }
    
    public String getToDate() {
        return to_date;
    }
    public void setToDate(String _to_date) {
        to_date = _to_date;
    }
    
    public String getNote() {
        return note;
    }
    public void setNote(String _note) {
        note = _note;
    }
    
    public long getCreatedBy() {
        return created_by;
    }
    public void setCreatedBy(long _created_by) {
        created_by = _created_by;
    }
    
    public long getOwnerId() {
        return owner_id;
    }
    public void setOwnerId(long _owner_id) {
        owner_id = _owner_id;
    }
    
    public long getRoomId() {
        return room_id;
    }
    public void setRoomId(long _room_id) {
        room_id = _room_id;
    }
    
    public void setOwnerName(String _owner_name) {
        owner_name = _owner_name;
    }
    public String getOwnerName() {
        return owner_name;
    }
    
    public String getRoomName() {
        return room_name;
    }
    public void setRoomName(String value) {
        room_name = value;
    }
    
    public int getStatus() {
        return status;
    }
    public void setStatus(int _status) {
        status = _status;
    }
}
