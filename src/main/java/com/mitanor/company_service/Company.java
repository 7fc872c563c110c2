/*
 * Plain data bean for a company record: identity and codes, address and area codes, coordinates,
 * contact details, branding paths, parent and type links, review rating, audit fields and flags.
 * Every field is reached only through its getter and setter, which store and return values
 * directly with no validation or copying. Most text fields start as empty strings. The area codes,
 * image paths, dates and both Boolean flags start as null, so callers must handle both cases.
 */
package com.mitanor.company_service;

public class Company {
	
	/**
	 * Numeric ids and audit user ids report 0 until a setter runs.
	 */
	private long company_id;
	private String company_code = "";
	private String company_name = "";
	private String address = "";
	private String address2 = "";
	private String state = "";
	private String city = "";
	private String zip_code = "";
	private String country_code = "";
	/**
	 * These three area codes have no initializer and stay null until set, unlike country_code,
	 * which starts as an empty string.
	 */
	private String province_code;
	private String dictrict_code;
	private String wards_code;
	/**
	 * Coordinates default to 0.0, which cannot be told apart from a real zero coordinate.
	 */
	private double longitude;
	private double latitude;
	private String phone1 = "";
	private String phone2 = "";
	private String cell_phone = "";
	private String fax = "";
	private String email = "";
	private String website = "";
	private String vat_number = "";
	/**
	 * The logo path, background, image list and sub-domain all start as null.
	 */
	private String logo_path;
	private String background;
	private String images_list;
	private String sub_domain;

	/**
	 * parent_company_id defaults to 0 and is not checked against company_id.
	 */
	private long parent_company_id;
	private int company_type_id;
	
	/**
	 * The rating is a double with no range check, and review_star_comment starts empty.
	 */
	private double review_star_rate;
	private String review_star_comment = "";
	
	/**
	 * Timestamps are kept as Strings, so their format is whatever the setter receives.
	 * UtilityConvert.ConvertDateTime can turn one into a Date when given a matching formatter.
	 */
	private String created_date;
	private String last_modified_date;
	
	private long created_by;
	private long last_modified_by;
	
	/**
	 * quantity_branch is stored as text rather than a number.
	 */
	private String quantity_branch;
	private String business_model;
	/**
	 * default_branch_id and position both start at 0 explicitly.
	 */
	private long default_branch_id = 0;
	private int position = 0;

	/**
	 * This is a boxed Boolean, so null means unset and is distinct from false. Unboxing a null
	 * value throws NullPointerException, while UtilityConvert.ConvertBoolean maps null to false.
	 */
	private Boolean is_active;
	
	private String key_search;
	
	/**
	 * is_store follows the same three-state Boolean rule as is_active.
	 */
	private Boolean is_store;
	
	public long getCompanyId() {
		return company_id;
	}
	public void setCompanyId(long _company_id) {
		this.company_id = _company_id;
	}
	public String getCompanyCode() {
		return company_code;
	}
	public void setCompanyCode(String _company_code) {
		this.company_code = _company_code;
	}
	public String getCompanyName() {
		return company_name;
	}
	public void setCompanyName(String _company_name) {
		this.company_name = _company_name;
	}
	public String getAddress() {
		return address;
	}
	/**
	 * Setters accept null, which replaces the empty-string defaults, so getters can return null
	 * even for fields initialized to "".
	 */
	public void setAddress(String _address) {
		this.address = _address;
	}
	public String getAddress2() {
		return address2;
	}
	public void setAddress2(String _address2) {
		this.address2 = _address2;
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
	public String getZipCode() {
		return zip_code;
	}
	public void setZipCode(String _zip_code) {
		this.zip_code = _zip_code;
	}
	public String getCountryCode() {
		return country_code;
	}
	/**
	 * The parameter is named _country_id, but the value is stored as country_code.
	 */
	public void setCountryCode(String _country_id) {
		this.country_code = _country_id;
	}
	public String getProvinceCode() {
		return province_code;
	}
	public void setProvinceCode(String _province_code) {
		this.province_code = _province_code;
	}
	public String getDictrictCode() {
		return dictrict_code;
	}
	public void setDictrictCode(String _dictrict_code) {
		this.dictrict_code = _dictrict_code;
	}
	public String getWardsCode() {
		return wards_code;
	}
	public void setWardsCode(String _wards_code) {
		this.wards_code = _wards_code;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double _longitude) {
		this.longitude = _longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double _latitude) {
		this.latitude = _latitude;
	}
	public String getPhone1() {
		return phone1;
	}
	public void setPhone1(String _phone1) {
		this.phone1 = _phone1;
	}
	public String getPhone2() {
		return phone2;
	}
	public void setPhone2(String _phone2) {
		this.phone2 = _phone2;
	}
	public String getCellPhone() {
		return cell_phone;
	}
	public void setCellPhone(String _cell_phone) {
		this.cell_phone = _cell_phone;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String _fax) {
		this.fax = _fax;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String _email) {
		this.email = _email;
	}
	public String getWebsite() {
		return website;
	}
	public void setWebsite(String _website) {
		this.website = _website;
	}
	public String getVatNumber() {
		return vat_number;
	}
	public void setVatNumber(String _vat_number) {
		this.vat_number = _vat_number;
	}
	public String getLogoPath() {
		return logo_path;
	}
	public void setLogoPath(String _logo_path) {
		this.logo_path = _logo_path;
	}
	public String getBackground() {
		return background;
	}
	public void setBackground(String _background) {
		this.background = _background;
	}
	public String getSubDomain() {
		return sub_domain;
	}
	public void setSubDomain(String _sub_domain) {
		this.sub_domain = _sub_domain;
	}
	public String getImagesList() {
		return images_list;
	}
	public void setImagesList(String images_list) {
		this.images_list = images_list;
	}
	public long getParentCompanyId() {
		return parent_company_id;
	}
	public void setParentCompanyId(long _parent_company_id) {
		this.parent_company_id = _parent_company_id;
	}
	public int getCompanyTypeId() {
		return company_type_id;
	}
	public void setCompanyTypeId(int _company_type_id) {
		this.company_type_id = _company_type_id;
	}
	public double getReviewStarRate() {
		return review_star_rate;
	}
	public void setReviewStarRate(double review_star_rate) {
		this.review_star_rate = review_star_rate;
	}
	public String getReviewStarComment() {
		return review_star_comment;
	}
	public void setReviewStarComment(String review_star_comment) {
		this.review_star_comment = review_star_comment;
	}
	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	public String getLastModifiedDate() {
		return last_modified_date;
	}
	public void setLastModifiedDate(String _last_modified_date) {
		this.last_modified_date = _last_modified_date;
	}
	public long getCreatedBy() {
		return created_by;
	}
	public void setCreatedBy(long _created_by) {
		this.created_by = _created_by;
	}
	public long getLastModifiedBy() {
		return last_modified_by;
	}
	public void setLastModifiedBy(long _last_modified_by) {
		this.last_modified_by = _last_modified_by;
	}
	public String getQuantityBranch() {
		return quantity_branch;
	}
	/**
	 * The setter for quantity_branch is named setgetQuantityBranch, and callers must use that
	 * exact name.
	 */
	public void setgetQuantityBranch(String _quantity_branch) {
		this.quantity_branch = _quantity_branch;
	}
	public String getBusinessModel() {
		return business_model;
	}
	public void setBusinessModel(String _business_model) {
		this.business_model = _business_model;
	}
	public long getDefaultBranchId() {
		return default_branch_id;
	}
	public void setDefaultBranchId(long _default_branch_id) {
		this.default_branch_id = _default_branch_id;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	/**
	 * Returns null when is_active was never set.
	 */
	public Boolean getIsActive() {
		return is_active;
	}
	public void setIsActive(Boolean is_active) {
		this.is_active = is_active;
	}
	public String getKeySearch() {
		return key_search;
	}
	public void setKeySearch(String value) {
		key_search = value;
	}
	/**
	 * Returns null until setIsStore is called.
	 */
	public Boolean getIsStore() {
		return is_store;
	}
	public void setIsStore(Boolean value) {
		this.is_store = value;
	}
}
