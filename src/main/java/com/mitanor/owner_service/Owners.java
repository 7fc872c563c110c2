/*
 * Holds one owner's record as a mutable bean: personal contact and identity details, login fields,
 * company details and a list of OwnerRooms links. Every field is read and written through its own
 * getter/setter pair, which store and return values unchanged with no validation or formatting.
 * Field names use underscores while accessors use camel case. Several fields carry initial values,
 * so a new instance is not all-null and all-zero.
 */
package com.mitanor.owner_service;

import java.util.List;

public class Owners {
	private long owner_id;
	/**
	 * owner_name is exposed as getName/setName, not getOwnerName, unlike OwnerRooms, which uses
	 * getOwnerName for its own owner_name field.
	 */
	private String owner_name;
	private String phone;
	private String area_code;
	private String nationality_id;
	private String address;
	private String email;
	/**
	 * birthday, created_date and property_date are plain strings, so no date format is checked
	 * here, and whatever a setter receives is returned unchanged.
	 */
	private String birthday;
	private String country_id;
	private String state;
	private String city;
	private String zip;
	/**
	 * sex and identity_type are plain ints that start at 0 and accept any value, since this class
	 * defines no allowed range for them.
	 */
	private int sex;
	private String created_date;
	private String code;
	private int identity_type;
	private String identity_number;
	private String identity_image_path;
	private String identify_created;
	private String identify_place;
	private String address_contact;
	private String tax_code;
	private String users_name;
	/**
	 * users_name and password are ordinary String properties, and this class only stores and
	 * returns them.
	 */
	private String password;
	/**
	 * status and is_default start at 1 rather than the int default of 0, so an Owners built
	 * without calling these setters reports 1 for both.
	 */
	private int status = 1;
	private int is_default = 1;
	private String property_date;
	/**
	 * Company fields start as empty strings, so their getters return non-null text until a setter
	 * is given null, and a null check on a fresh instance will not flag them as missing.
	 */
	private String company_name = "";
	private String company_address = "";
	private String company_vat_address = "";
	private String company_zip_code = "";
	private String company_tax_code = "";
	private String company_area_code = "";
	private String company_cell_phone = "";
	private String company_phone = "";
	private String company_fax = "";
	private String company_website = "";
	/**
	 * owner_type is set to 0 explicitly, the same value an int field gets by default.
	 */
	private int owner_type = 0;
	/**
	 * source_id and source_name are explicitly null, matching the default for reference fields, so
	 * they stay null until set.
	 */
	private String source_id = null;
	private String source_name = null;

	/**
	 * Starts null because no empty list is created, so callers must handle null before iterating.
	 */
	private List<OwnerRooms> owner_rooms_list;

	public List<OwnerRooms> getOwnerRoomsList() {
		return owner_rooms_list;
	}

	/**
	 * Stores the caller's list reference itself, so later changes made through that reference or
	 * through getOwnerRoomsList are seen by this owner.
	 */
	public void setOwnerRoomsList(List<OwnerRooms> ownerRoomsList) {
		this.owner_rooms_list = ownerRoomsList;
	}

	public long getOwnerId() {
		return owner_id;
	}

	public void setOwnerId(long _owner_id) {
		this.owner_id = _owner_id;
	}

	public String getName() {
		return owner_name;
	}

	public void setName(String _name) {
		this.owner_name = _name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String _phone) {
		this.phone = _phone;
	}

	public String getAreaCode() {
		return area_code;
	}

	public void setAreaCode(String areaCode) {
		this.area_code = areaCode;
	}

	public String getNationalityId() {
		return nationality_id;
	}

	public void setNationalityId(String nationalityId) {
		this.nationality_id = nationalityId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String _address) {
		this.address = _address;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String _email) {
		this.email = _email;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String _birthday) {
		this.birthday = _birthday;
	}

	public String getState() {
		return state;
	}

	public void setState(String _state) {
		this.state = _state;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String _city) {
		this.city = _city;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String _zip) {
		this.zip = _zip;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int _sex) {
		this.sex = _sex;
	}

	public String getCreatedDate() {
		return created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}

	public String getCountryId() {
		return country_id;
	}

	public void setCountryId(String _country_id) {
		this.country_id = _country_id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String _code) {
		this.code = _code;
	}

	public int getIdentityType() {
		return identity_type;
	}

	public void setIdentityType(int _identity_type) {
		this.identity_type = _identity_type;
	}

	public String getIdentityNumber() {
		return identity_number;
	}

	public void setIdentityNumber(String _identity_number) {
		this.identity_number = _identity_number;
	}

	public String getIdentityImagePath() {
		return identity_image_path;
	}

	public void setIdentityImagePath(String _identity_image_path) {
		this.identity_image_path = _identity_image_path;
	}

	public String getIdentifyCreated() {
		return identify_created;
	}

	public void setIdentifyCreated(String _identify_created) {
		this.identify_created = _identify_created;
	}

	public String getIdentifyPlace() {
		return identify_place;
	}

	public void setIdentifyPlace(String _identify_place) {
		this.identify_place = _identify_place;
	}

	public String getAddressContact() {
		return address_contact;
	}

	public void setAddressContact(String _address_contact) {
		this.address_contact = _address_contact;
	}

	public String getTaxCode() {
		return tax_code;
	}

	public void setTaxCode(String _tax_code) {
		this.tax_code = _tax_code;
	}

	public String getUsersName() {
		return users_name;
	}

	public void setUsersName(String usersName) {
		this.users_name = usersName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIsDefault() {
		return is_default;
	}

	public void setIsDefault(int isDefault) {
		this.is_default = isDefault;
	}

	public String getPropertyDate() {
		return property_date;
	}

	public void setPropertyDate(String propertyDate) {
		this.property_date = propertyDate;
	}

	public String getCompanyName() {
		return company_name;
	}

	public void setCompanyName(String companyName) {
		this.company_name = companyName;
	}

	public String getCompanyAddress() {
		return company_address;
	}

	public void setCompanyAddress(String companyAddress) {
		this.company_address = companyAddress;
	}

	public String getCompanyVatAddress() {
		return company_vat_address;
	}

	public void setCompanyVatAddress(String companyVatAddress) {
		this.company_vat_address = companyVatAddress;
	}

	public String getCompanyZipCode() {
		return company_zip_code;
	}

	public void setCompanyZipCode(String companyZipCode) {
		this.company_zip_code = companyZipCode;
	}

	public String getCompanyTaxCode() {
		return company_tax_code;
	}

	public void setCompanyTaxCode(String companyTaxCode) {
		this.company_tax_code = companyTaxCode;
	}

	public String getCompanyAreaCode() {
		return company_area_code;
	}

	public void setCompanyAreaCode(String companyAreaCode) {
		this.company_area_code = companyAreaCode;
	}

	public String getCompanyCellPhone() {
		return company_cell_phone;
	}

	public void setCompanyCellPhone(String companyCellPhone) {
		this.company_cell_phone = companyCellPhone;
	}

	public String getCompanyPhone() {
		return company_phone;
	}

	public void setCompanyPhone(String companyPhone) {
		this.company_phone = companyPhone;
	}

	public String getCompanyFax() {
		return company_fax;
	}

	public void setCompanyFax(String companyFax) {
		this.company_fax = companyFax;
	}

	public String getCompanyWebsite() {
		return company_website;
	}

	public void setCompanyWebsite(String companyWebsite) {
		this.company_website = companyWebsite;
	}

	/**
	 * Returns 0 on a new instance, per the field initializer, until setOwnerType is called.
	 */
	public int getOwnerType() {
		return owner_type;
	}

	public void setOwnerType(int ownerType) {
		this.owner_type = ownerType;
	}

	public String getSourceId() {
		return source_id;
	}

	public void setSourceId(String sourceId) {
		this.source_id = sourceId;
	}

	public String getSourceName() {
		return source_name;
	}

	/**
	 * Accepts null, which puts this field back to its initial state.
	 */
	public void setSourceName(String sourceName) {
		this.source_name = sourceName;
	}

}
