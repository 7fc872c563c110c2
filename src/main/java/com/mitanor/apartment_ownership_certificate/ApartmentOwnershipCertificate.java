/*
 * Holds one apartment ownership certificate record as a plain mutable bean. It carries identifiers
 * for the room, room type, sales contract, issuing person, receiving owner and creator, most
 * paired with a display name, plus company contact details, free-text content and a status. The
 * handler fills it from request JSON through Gson and hands it to the DAO as the record to insert
 * or update or as a filter. It also returns instances that DAO reads produce. No setter validates
 * or converts its value.
 */
package com.mitanor.apartment_ownership_certificate;

/**
 * Gson reads and writes these snake_case field names, not the camelCase accessors, so renaming a
 * field changes the JSON key it maps to, while renaming an accessor does not.
 */
public class ApartmentOwnershipCertificate {

    /**
     * Primary key, left at 0 when the request omits it. After a successful insert the handler
     * overwrites it with the positive value the DAO returns. The delete and detail paths read this
     * same key as a string straight from the request rather than through this field.
     */
    private long apartment_ownership_certificate_id;
    /**
     * Id fields default to 0 and name fields to null when Gson finds no matching key, so a 0 id
     * here means only that the payload did not supply one.
     */
    private long room_id;
    private String room_name;
    private long room_type_id;
    private String room_type_name;
    private long apartment_sales_contract_id;
    private String contract_no;
    /**
     * These four are set to null explicitly, which is also what Java gives any unset String field,
     * so the initializers add no behaviour, and absent keys leave them null.
     */
    private String to_date = null;
    private String owner_representative = null;
    private String owner_contact_address = null;
    private String owner_phone = null;
    /**
     * Dates here and in to_date and created_date are kept as plain strings, and this class does no
     * parsing or format check, so whatever text the request carries reaches the DAO unchanged.
     */
    private String ownership_certificate_date;
    private long ownership_certificate_by_id;
    private String ownership_certificate_by_name;
    private long ownership_certificate_position_id;
    private String company_name;
    private String company_address;
    private String company_phone;
    private String company_fax;
    private String company_tax;
    private String ownership_certificate_content;
    private String repair_content;
    private String remark;
    private long owner_receive_id;
    private String owner_receive_name;
    private long created_by_id;
    private String created_by_name;
    private String created_date;
    /**
     * Plain int with no range check; a payload without a status key leaves it at 0.
     */
    private int status;

    public long getApartmentOwnershipCertificateId() {
        return apartment_ownership_certificate_id;
    }

    /**
     * The add path calls this with the DAO's insert result, so the object echoed in the response
     * carries the new key.
     */
    public void setApartmentOwnershipCertificateId(long _apartment_ownership_certificate_id) {
        apartment_ownership_certificate_id = _apartment_ownership_certificate_id;
    }

    public long getRoomId() {
        return room_id;
    }

    public void setRoomId(long _room_id) {
        room_id = _room_id;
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

    public void setRoomTypeId(long value) {
        room_type_id = value;
    }

    public String getRoomTypeName() {
        return room_type_name;
    }

    public void setRoomTypeName(String value) {
        room_type_name = value;
    }

    public long getApartmentSalesContractId() {
        return apartment_sales_contract_id;
    }

    public void setApartmentSalesContractId(long _apartment_sales_contract_id) {
        apartment_sales_contract_id = _apartment_sales_contract_id;
    }

    public String getContractNo() {
        return contract_no;
    }

    public void setContractNo(String value) {
        contract_no = value;
    }

    public String getOwnershipCertificateDate() {
        return ownership_certificate_date;
    }

    public void setOwnershipCertificateDate(String _ownership_certificate_date) {
        ownership_certificate_date = _ownership_certificate_date;
    }

    public String getToDate() {
        return to_date;
    }

    public void setToDate(String value) {
        to_date = value;
    }

    public String getOwnerRepresentative() {
        return owner_representative;
    }

    public void setOwnerRepresentative(String _owner_representative) {
        owner_representative = _owner_representative;
    }

    public String getOwnerContactAddress() {
        return owner_contact_address;
    }

    public void setOwnerContactAddress(String _owner_contact_address) {
        owner_contact_address = _owner_contact_address;
    }

    public String getOwnerPhone() {
        return owner_phone;
    }

    public void setOwnerPhone(String _owner_phone) {
        owner_phone = _owner_phone;
    }

    public long getOwnershipCertificateById() {
        return ownership_certificate_by_id;
    }

    public void setOwnershipCertificateById(long _ownership_certificate_by_id) {
        ownership_certificate_by_id = _ownership_certificate_by_id;
    }

    public String getOwnershipCertificateByName() {
        return ownership_certificate_by_name;
    }

    public void setOwnershipCertificateByName(String _ownership_certificate_by_name) {
        ownership_certificate_by_name = _ownership_certificate_by_name;
    }

    public long getOwnershipCertificatePositionId() {
        return ownership_certificate_position_id;
    }

    public void setOwnershipCertificatePositionId(long _ownership_certificate_position_id) {
        ownership_certificate_position_id = _ownership_certificate_position_id;
    }

    public String getCompanyName() {
        return company_name;
    }

    public void setCompanyName(String _company_name) {
        company_name = _company_name;
    }

    public String getCompanyAddress() {
        return company_address;
    }

    public void setCompanyAddress(String _company_address) {
        company_address = _company_address;
    }

    public String getCompanyPhone() {
        return company_phone;
    }

    public void setCompanyPhone(String _company_phone) {
        company_phone = _company_phone;
    }

    public String getCompanyFax() {
        return company_fax;
    }

    public void setCompanyFax(String _company_fax) {
        company_fax = _company_fax;
    }

    public String getCompanyTax() {
        return company_tax;
    }

    public void setCompanyTax(String _company_tax) {
        company_tax = _company_tax;
    }

    public String getOwnershipCertificateContent() {
        return ownership_certificate_content;
    }

    public void setOwnershipCertificateContent(String _ownership_certificate_content) {
        ownership_certificate_content = _ownership_certificate_content;
    }

    public String getRepairContent() {
        return repair_content;
    }

    public void setRepairContent(String _repair_content) {
        repair_content = _repair_content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String _remark) {
        remark = _remark;
    }

    public long getOwnerReceiveId() {
        return owner_receive_id;
    }

    public void setOwnerReceiveId(long _owner_receive_id) {
        owner_receive_id = _owner_receive_id;
    }

    public String getOwnerReceiveName() {
        return owner_receive_name;
    }

    public void setOwnerReceiveName(String _owner_receive_name) {
        owner_receive_name = _owner_receive_name;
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

    public String getCreatedDate() {
        return created_date;
    }

    public void setCreatedDate(String _created_date) {
        created_date = _created_date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int _status) {
        status = _status;
    }
}
