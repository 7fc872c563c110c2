package com.mitanor.handover_service;

/**
 * Gson maps each field by its exact name, so these snake_case names are the JSON keys clients send
 * and receive. Renaming a field changes the wire format. Dates are kept as plain strings, so no
 * format is checked here.
 */
public class ApartmentHandover 
{
	private long apartment_handover_id;
	private long room_id;
	private String room_name;
	private long room_type_id;
	private String room_type_name;
	private long apartment_sales_contract_id;
	/**
	 * Keys missing from the request leave these nullable fields null and the numeric ids at 0,
	 * because Gson only sets keys that are present.
	 */
	private String contract_no=null;
	private String to_date=null;
	private String owner_representative=null;
	private String owner_contact_address=null;
	private String owner_phone=null;
	/**
	 * Stored as the client sent it, with no parsing or range check against to_date.
	 */
	private String handover_date;
	private long handover_by_id;
	private String handover_by_name;
	private long handover_position_id;
	private String company_name;
	private String company_address;
	private String company_phone;
	private String company_fax;
	private String company_tax;
	private String handover_content;
	private String repair_content;
	private String remark;
	private long owner_receive_id;
	private String owner_receive_name;
	private long created_by_id;
	private String created_by_name;
	private String created_date;
	/**
	 * A plain int with no allowed range enforced in this class.
	 */
	private int status;
	/**
	 * Starts as an empty string rather than null, so a request without maintenance_type still
	 * serialises a value.
	 */
	private String maintenance_type ="";
        /**
         * Defaults to 0, so a value of 0 cannot be told apart from a missing key.
         */
        private double maintenance_value =0;
	private double maintenance_fee =0;

    /**
     * @return the apartment_handover_id
     */
    public long getApartmentHandoverId() {
        return apartment_handover_id;
    }

    /**
     * @param _apartment_handover_id the apartment_handover_id to set
     */
    public void setApartmentHandoverId(long _apartment_handover_id) {
        apartment_handover_id = _apartment_handover_id;
    }

    /**
     * @return the room_id
     */
    public long getRoomId() {
        return room_id;
    }

    /**
     * @param _room_id the room_id to set
     */
    public void setRoomId(long _room_id) {
        room_id = _room_id;
    }

    /**
     * @return the room_name
     */
    public String getRoomName() {
        return room_name;
    }

    /**
     * @param room_name the room_name to set
     */
    public void setRoomName(String room_name) {
        this.room_name = room_name;
    }

    /**
     * @return the room_type_id
     */
    public long getRoomTypeId() {
        return room_type_id;
    }

    /**
     * @param room_type_id the room_type_id to set
     */
    public void setRoomTypeId(long room_type_id) {
        this.room_type_id = room_type_id;
    }

    /**
     * @return the room_type_name
     */
    public String getRoomTypeName() {
        return room_type_name;
    }

    /**
     * @param room_type_name the room_type_name to set
     */
    public void setRoomTypeName(String room_type_name) {
        this.room_type_name = room_type_name;
    }

    /**
     * @return the apartment_sales_contract_id
     */
    public long getApartmentSalesContractId() {
        return apartment_sales_contract_id;
    }

    /**
     * @param _apartment_sales_contract_id the apartment_sales_contract_id to set
     */
    public void setApartmentSalesContractId(long _apartment_sales_contract_id) {
        apartment_sales_contract_id = _apartment_sales_contract_id;
    }

    /**
     * @return the contract_no
     */
    public String getContractNo() {
        return contract_no;
    }

    /**
     * @param contract_no the contract_no to set
     */
    public void setContractNo(String contract_no) {
        this.contract_no = contract_no;
    }

    /**
     * @return the handover_date
     */
    public String getHandoverDate() {
        return handover_date;
    }

    /**
     * @param _handover_date the handover_date to set
     */
    public void setHandoverDate(String _handover_date) {
        handover_date = _handover_date;
    }

    /**
     * @return the to_date
     */
    public String getToDate() {
        return to_date;
    }

    /**
     * @param to_date the to_date to set
     */
    public void setToDate(String to_date) {
        this.to_date = to_date;
    }

    /**
     * @return the owner_representative
     */
    public String getOwnerRepresentative() {
        return owner_representative;
    }

    /**
     * @param _owner_representative the owner_representative to set
     */
    public void setOwnerRepresentative(String _owner_representative) {
        owner_representative = _owner_representative;
    }

    /**
     * @return the owner_contact_address
     */
    public String getOwnerContactAddress() {
        return owner_contact_address;
    }

    /**
     * @param _owner_contact_address the owner_contact_address to set
     */
    public void setOwnerContactAddress(String _owner_contact_address) {
        owner_contact_address = _owner_contact_address;
    }

    /**
     * @return the owner_phone
     */
    public String getOwnerPhone() {
        return owner_phone;
    }

    /**
     * @param _owner_phone the owner_phone to set
     */
    public void setOwnerPhone(String _owner_phone) {
        owner_phone = _owner_phone;
    }

    /**
     * @return the handover_by_id
     */
    public long getHandoverById() {
        return handover_by_id;
    }

    /**
     * @param _handover_by_id the handover_by_id to set
     */
    public void setHandoverById(long _handover_by_id) {
        handover_by_id = _handover_by_id;
    }

    /**
     * @return the handover_by_name
     */
    public String getHandoverByName() {
        return handover_by_name;
    }

    /**
     * @param _handover_by_name the handover_by_name to set
     */
    public void setHandoverByName(String _handover_by_name) {
        handover_by_name = _handover_by_name;
    }

    /**
     * @return the handover_position_id
     */
    public long getHandoverPositionId() {
        return handover_position_id;
    }

    /**
     * @param _handover_position_id the handover_position_id to set
     */
    public void setHandoverPositionId(long _handover_position_id) {
        handover_position_id = _handover_position_id;
    }

    /**
     * @return the company_name
     */
    public String getCompanyName() {
        return company_name;
    }

    /**
     * @param _company_name the company_name to set
     */
    public void setCompanyName(String _company_name) {
        company_name = _company_name;
    }

    /**
     * @return the company_address
     */
    public String getCompanyAddress() {
        return company_address;
    }

    /**
     * @param _company_address the company_address to set
     */
    public void setCompanyAddress(String _company_address) {
        company_address = _company_address;
    }

    /**
     * @return the company_phone
     */
    public String getCompanyPhone() {
        return company_phone;
    }

    /**
     * @param _company_phone the company_phone to set
     */
    public void setCompanyPhone(String _company_phone) {
        company_phone = _company_phone;
    }

    /**
     * @return the company_fax
     */
    public String getCompanyFax() {
        return company_fax;
    }

    /**
     * @param _company_fax the company_fax to set
     */
    public void setCompanyFax(String _company_fax) {
        company_fax = _company_fax;
    }

	/**
	 * @return the company_tax
	 */
	public String getCompanyTax() {
		return company_tax;
	}

	/**
	 * @param _company_tax the company_tax to set
	 */
	public void setCompanyTax(String _company_tax) {
		company_tax = _company_tax;
	}

	/**
     * @return the handover_content
     */
    public String getHandoverContent() {
        return handover_content;
    }

    /**
     * @param _handover_content the handover_content to set
     */
    public void setHandoverContent(String _handover_content) {
        handover_content = _handover_content;
    }

    /**
     * @return the repair_content
     */
    public String getRepairContent() {
        return repair_content;
    }

    /**
     * @param _repair_content the repair_content to set
     */
    public void setRepairContent(String _repair_content) {
        repair_content = _repair_content;
    }

    /**
     * @return the remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * @param _remark the remark to set
     */
    public void setRemark(String _remark) {
        remark = _remark;
    }

    /**
     * @return the owner_receive_id
     */
    public long getOwnerReceiveId() {
        return owner_receive_id;
    }

    /**
     * @param _owner_receive_id the owner_receive_id to set
     */
    public void setOwnerReceiveId(long _owner_receive_id) {
        owner_receive_id = _owner_receive_id;
    }

    /**
     * @return the owner_receive_name
     */
    public String getOwnerReceiveName() {
        return owner_receive_name;
    }

    /**
     * @param _owner_receive_name the owner_receive_name to set
     */
    public void setOwnerReceiveName(String _owner_receive_name) {
        owner_receive_name = _owner_receive_name;
    }

    /**
     * @return the created_by_id
     */
    public long getCreatedById() {
        return created_by_id;
    }

    /**
     * @param _created_by_id the created_by_id to set
     */
    public void setCreatedById(long _created_by_id) {
        created_by_id = _created_by_id;
    }

    /**
     * @return the created_by_name
     */
    public String getCreatedByName() {
        return created_by_name;
    }

    /**
     * @param _created_by_name the created_by_name to set
     */
    public void setCreatedByName(String _created_by_name) {
        created_by_name = _created_by_name;
    }

    /**
     * @return the created_date
     */
    public String getCreatedDate() {
        return created_date;
    }

    /**
     * @param created_date the created_date to set
     */
    public void setCreatedDate(String created_date) {
        this.created_date = created_date;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param _status the status to set
     */
    public void setStatus(int _status) {
        status = _status;
    }

	/**
	 * Unlike the setters above, these three have no javadoc. They follow the same plain get/set
	 * pattern.
	 */
	public String getMaintenanceType() {
		return maintenance_type;
	}

	public void setMaintenanceType(String maintenancetype) {
		this.maintenance_type = maintenancetype;
	}
	public double getMaintenanceValue() {
		return maintenance_value;
	}

	public void setMaintenanceValue(double maintenancevalue) {
		this.maintenance_value = maintenancevalue;
	}
	public double getMaintenanceFee() {
		return maintenance_fee;
	}

	public void setMaintenanceFee(double maintenancefee) {
		this.maintenance_fee = maintenancefee;
	}
}
