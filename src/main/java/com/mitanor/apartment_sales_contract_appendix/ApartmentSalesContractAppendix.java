/*
 * A mutable holder for one appendix record of an apartment sales contract. It keeps contract and
 * room identifiers, the appendix date and fee, two parallel groups of party details (owner_* and
 * old_owner_*), creation metadata, three free-text articles and a status code. Each field has one
 * public getter and one public setter that read or assign it directly, with no validation,
 * conversion or derived values, so callers may set fields in any order. With no declared
 * constructor, the class gets Java's no-arg constructor, and every field starts at its language
 * default until a setter runs.
 */
package com.mitanor.apartment_sales_contract_appendix;

/**
 * Field names are snake_case but accessors are camelCase, so JavaBeans-style introspection sees
 * properties such as appendixNo, while field-level reflection sees appendix_no. Nothing overrides
 * equals, hashCode or toString, so two instances holding identical values still compare unequal
 * through equals.
 */
public class ApartmentSalesContractAppendix {

    /**
     * Held as an opaque String: no format, uniqueness or non-empty check is applied here, and it
     * stays null until setAppendixNo is called.
     */
    private String appendix_no;

    /**
     * A primitive long, so an unset id reads as 0 rather than null, and callers cannot tell "not
     * set" from an explicit 0 by this field alone.
     */
    private long apartment_sales_contract_id;

    /**
     * Stored apart from apartment_sales_contract_id, and no code here keeps the two consistent;
     * setting one leaves the other unchanged.
     */
    private String contract_no;

    private long room_id;

    private long room_type_id;

    private String room_name;

    private String room_type_name;

    /**
     * Dates in this class, including this one, the issued dates and created_date, are plain
     * Strings, so no parsing happens, and any text, empty string or null is accepted as is.
     */
    private String appendix_date;

    /**
     * Free text with no fixed set of values enforced here; how it relates to the two fee numbers
     * below is decided by whatever code reads it.
     */
    private String appendix_fee_type;

    /**
     * Independent of appendix_fee_amount: assigning one never recomputes the other, so a caller
     * that changes the value must also set the amount if the two are meant to agree.
     */
    private double appendix_fee_value;

    /**
     * A binary double, so decimal sums may not be exact; for example 0.1 + 0.2 evaluates to
     * 0.30000000000000004. Negative numbers and NaN are accepted unchanged.
     */
    private double appendix_fee_amount;

    /**
     * First of sixteen owner_* fields, from owner_id to owner_tax_code; the old_owner_* group
     * repeats the same sixteen names and types one for one.
     */
    private long owner_id;

    private String owner_company_name;

    private String owner_representative;

    private String owner_position;

    private String owner_id_card;

    private String owner_issued_date;

    private String owner_issued_place;

    private String owner_permanent_residence;

    private String owner_contact_address;

    private String owner_phone;

    private String owner_area_code;

    private String owner_nationality_id;

    private String owner_fax;

    private String owner_bank_account;

    private String owner_bank_name;

    private String owner_tax_code;

    /**
     * First of the old_owner_* group, which mirrors the owner_* group; the two groups never copy
     * values between each other here, so filling one leaves the other at its defaults.
     */
    private long old_owner_id;

    private String old_owner_company_name;

    private String old_owner_representative;

    private String old_owner_position;

    private String old_owner_id_card;

    private String old_owner_issued_date;

    private String old_owner_issued_place;

    private String old_owner_permanent_residence;

    private String old_owner_contact_address;

    private String old_owner_phone;

    private String old_owner_area_code;

    /**
     * A String, unlike the long party ids, so leading zeros or non-numeric codes survive
     * unchanged, and an unset value is null rather than 0.
     */
    private String old_owner_nationality_id;

    private String old_owner_fax;

    private String old_owner_bank_account;

    private String old_owner_bank_name;

    private String old_owner_tax_code;

    /**
     * created_date, created_by_id and created_by_name are set only through their setters; nothing
     * here stamps them automatically when the object is built.
     */
    private String created_date;

    private long created_by_id;

    private String created_by_name;

    /**
     * article1 to article3 are three separate free-text slots with no length limit or ordering
     * rule checked here; null is allowed in any of them.
     */
    private String article1;

    private String article2;

    private String article3;

    /**
     * An int with no named constants or range check in this class, so it defaults to 0 and takes
     * any int value.
     */
    private int status;

    public String getAppendixNo() {
        return appendix_no;
    }

    /**
     * Stores the reference as given; a null or empty string replaces the previous value without
     * complaint.
     */
    public void setAppendixNo(String _appendix_no) {
        this.appendix_no = _appendix_no;
    }

    public long getApartmentSalesContractId() {
        return apartment_sales_contract_id;
    }

    /**
     * Accepts any long, including 0 and negative values, with no lookup that the referenced
     * contract exists.
     */
    public void setApartmentSalesContractId(long _apartment_sales_contract_id) {
        this.apartment_sales_contract_id = _apartment_sales_contract_id;
    }

    public String getContractNo() {
        return contract_no;
    }

    public void setContractNo(String _contract_no) {
        this.contract_no = _contract_no;
    }

    public long getRoomId() {
        return room_id;
    }

    public void setRoomId(long _room_id) {
        this.room_id = _room_id;
    }

    public long getRoomTypeId() {
        return room_type_id;
    }

    public void setRoomTypeId(long _room_type_id) {
        this.room_type_id = _room_type_id;
    }

    public String getRoomName() {
        return room_name;
    }

    public void setRoomName(String _room_name) {
        this.room_name = _room_name;
    }

    public String getRoomTypeName() {
        return room_type_name;
    }

    public void setRoomTypeName(String _room_type_name) {
        this.room_type_name = _room_type_name;
    }

    public String getAppendixDate() {
        return appendix_date;
    }

    public void setAppendixDate(String _appendix_date) {
        this.appendix_date = _appendix_date;
    }

    public String getAppendixFeeType() {
        return appendix_fee_type;
    }

    public void setAppendixFeeType(String _appendix_fee_type) {
        this.appendix_fee_type = _appendix_fee_type;
    }

    public double getAppendixFeeValue() {
        return appendix_fee_value;
    }

    /**
     * Plain assignment: appendix_fee_amount is untouched, so after setAppendixFeeValue(2.0) the
     * amount still holds whatever it held before, for instance 0.0 on a new object.
     */
    public void setAppendixFeeValue(double _appendix_fee_value) {
        this.appendix_fee_value = _appendix_fee_value;
    }

    public double getAppendixFeeAmount() {
        return appendix_fee_amount;
    }

    public void setAppendixFeeAmount(double _appendix_fee_amount) {
        this.appendix_fee_amount = _appendix_fee_amount;
    }

    public long getOwnerId() {
        return owner_id;
    }

    /**
     * Only owner_id changes; the other owner_* fields keep their earlier values, so switching
     * owners means calling each owner setter the caller needs.
     */
    public void setOwnerId(long _owner_id) {
        this.owner_id = _owner_id;
    }

    public String getOwnerCompanyName() {
        return owner_company_name;
    }

    public void setOwnerCompanyName(String _owner_company_name) {
        this.owner_company_name = _owner_company_name;
    }

    public String getOwnerRepresentative() {
        return owner_representative;
    }

    public void setOwnerRepresentative(String _owner_representative) {
        this.owner_representative = _owner_representative;
    }

    public String getOwnerPosition() {
        return owner_position;
    }

    public void setOwnerPosition(String _owner_position) {
        this.owner_position = _owner_position;
    }

    public String getOwnerIdCard() {
        return owner_id_card;
    }

    public void setOwnerIdCard(String _owner_id_card) {
        this.owner_id_card = _owner_id_card;
    }

    public String getOwnerIssuedDate() {
        return owner_issued_date;
    }

    public void setOwnerIssuedDate(String _owner_issued_date) {
        this.owner_issued_date = _owner_issued_date;
    }

    public String getOwnerIssuedPlace() {
        return owner_issued_place;
    }

    public void setOwnerIssuedPlace(String _owner_issued_place) {
        this.owner_issued_place = _owner_issued_place;
    }

    public String getOwnerPermanentResidence() {
        return owner_permanent_residence;
    }

    public void setOwnerPermanentResidence(String _owner_permanent_residence) {
        this.owner_permanent_residence = _owner_permanent_residence;
    }

    public String getOwnerContactAddress() {
        return owner_contact_address;
    }

    public void setOwnerContactAddress(String _owner_contact_address) {
        this.owner_contact_address = _owner_contact_address;
    }

    public String getOwnerPhone() {
        return owner_phone;
    }

    public void setOwnerPhone(String _owner_phone) {
        this.owner_phone = _owner_phone;
    }

    public String getOwnerAreaCode() {
        return owner_area_code;
    }

    public void setOwnerAreaCode(String _owner_area_code) {
        this.owner_area_code = _owner_area_code;
    }

    public String getOwnerNationalityId() {
        return owner_nationality_id;
    }

    public void setOwnerNationalityId(String _owner_nationality_id) {
        this.owner_nationality_id = _owner_nationality_id;
    }

    public String getOwnerFax() {
        return owner_fax;
    }

    public void setOwnerFax(String _owner_fax) {
        this.owner_fax = _owner_fax;
    }

    public String getOwnerBankAccount() {
        return owner_bank_account;
    }

    public void setOwnerBankAccount(String _owner_bank_account) {
        this.owner_bank_account = _owner_bank_account;
    }

    public String getOwnerBankName() {
        return owner_bank_name;
    }

    public void setOwnerBankName(String _owner_bank_name) {
        this.owner_bank_name = _owner_bank_name;
    }

    public String getOwnerTaxCode() {
        return owner_tax_code;
    }

    public void setOwnerTaxCode(String _owner_tax_code) {
        this.owner_tax_code = _owner_tax_code;
    }

    public long getOldOwnerId() {
        return old_owner_id;
    }

    /**
     * Sets old_owner_id alone; nothing moves the current owner_* values into the old_owner_*
     * group, so any owner-to-old-owner copy has to be done by the caller, field by field.
     */
    public void setOldOwnerId(long _old_owner_id) {
        this.old_owner_id = _old_owner_id;
    }

    public String getOldOwnerCompanyName() {
        return old_owner_company_name;
    }

    public void setOldOwnerCompanyName(String _old_owner_company_name) {
        this.old_owner_company_name = _old_owner_company_name;
    }

    public String getOldOwnerRepresentative() {
        return old_owner_representative;
    }

    public void setOldOwnerRepresentative(String _old_owner_representative) {
        this.old_owner_representative = _old_owner_representative;
    }

    public String getOldOwnerPosition() {
        return old_owner_position;
    }

    public void setOldOwnerPosition(String _old_owner_position) {
        this.old_owner_position = _old_owner_position;
    }

    public String getOldOwnerIdCard() {
        return old_owner_id_card;
    }

    public void setOldOwnerIdCard(String _old_owner_id_card) {
        this.old_owner_id_card = _old_owner_id_card;
    }

    public String getOldOwnerIssuedDate() {
        return old_owner_issued_date;
    }

    public void setOldOwnerIssuedDate(String _old_owner_issued_date) {
        this.old_owner_issued_date = _old_owner_issued_date;
    }

    public String getOldOwnerIssuedPlace() {
        return old_owner_issued_place;
    }

    public void setOldOwnerIssuedPlace(String _old_owner_issued_place) {
        this.old_owner_issued_place = _old_owner_issued_place;
    }

    public String getOldOwnerPermanentResidence() {
        return old_owner_permanent_residence;
    }

    public void setOldOwnerPermanentResidence(String _old_owner_permanent_residence) {
        this.old_owner_permanent_residence = _old_owner_permanent_residence;
    }

    public String getOldOwnerContactAddress() {
        return old_owner_contact_address;
    }

    public void setOldOwnerContactAddress(String _old_owner_contact_address) {
        this.old_owner_contact_address = _old_owner_contact_address;
    }

    public String getOldOwnerPhone() {
        return old_owner_phone;
    }

    public void setOldOwnerPhone(String _old_owner_phone) {
        this.old_owner_phone = _old_owner_phone;
    }

    public String getOldOwnerAreaCode() {
        return old_owner_area_code;
    }

    public void setOldOwnerAreaCode(String _old_owner_area_code) {
        this.old_owner_area_code = _old_owner_area_code;
    }

    public String getOldOwnerNationalityId() {
        return old_owner_nationality_id;
    }

    public void setOldOwnerNationalityId(String _old_owner_nationality_id) {
        this.old_owner_nationality_id = _old_owner_nationality_id;
    }

    public String getOldOwnerFax() {
        return old_owner_fax;
    }

    public void setOldOwnerFax(String _old_owner_fax) {
        this.old_owner_fax = _old_owner_fax;
    }

    public String getOldOwnerBankAccount() {
        return old_owner_bank_account;
    }

    public void setOldOwnerBankAccount(String _old_owner_bank_account) {
        this.old_owner_bank_account = _old_owner_bank_account;
    }

    public String getOldOwnerBankName() {
        return old_owner_bank_name;
    }

    public void setOldOwnerBankName(String _old_owner_bank_name) {
        this.old_owner_bank_name = _old_owner_bank_name;
    }

    public String getOldOwnerTaxCode() {
        return old_owner_tax_code;
    }

    public void setOldOwnerTaxCode(String _old_owner_tax_code) {
        this.old_owner_tax_code = _old_owner_tax_code;
    }

    public String getCreatedDate() {
        return created_date;
    }

    /**
     * Whatever string is passed is kept verbatim, so date formatting and time zone choices belong
     * to the code that builds the value.
     */
    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
    }

    public long getCreatedById() {
        return created_by_id;
    }

    public void setCreatedById(long _created_by_id) {
        this.created_by_id = _created_by_id;
    }

    public String getCreatedByName() {
        return created_by_name;
    }

    public void setCreatedByName(String _created_by_name) {
        this.created_by_name = _created_by_name;
    }

    public String getArticle1() {
        return article1;
    }

    public void setArticle1(String _article1) {
        this.article1 = _article1;
    }

    public String getArticle2() {
        return article2;
    }

    public void setArticle2(String _article2) {
        this.article2 = _article2;
    }

    public String getArticle3() {
        return article3;
    }

    /**
     * Replaces only the third article; article1 and article2 keep their current contents.
     */
    public void setArticle3(String _article3) {
        this.article3 = _article3;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is stored directly, so the meaning of each status number lies with the code that
     * sets and reads it, not with this class.
     */
    public void setStatus(int _status) {
        this.status = _status;
    }
}
