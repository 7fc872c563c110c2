package com.mitanor.customer_service;

/**
 * Plain data holder for one customer row. The two constructors leave fields in very different
 * states: the no-argument one keeps the empty-string and zero defaults, while the five-argument
 * one sets almost everything to null. Every getter except getPassword returns the field exactly as
 * stored.
 */
public class Customers {
	
	 	/**
	 	 * Has no initializer, so it stays null until a constructor or setter assigns it.
	 	 * getCustomerId unboxes it to a primitive long and throws NullPointerException while it is
	 	 * null.
	 	 */
	 	private Long customer_id; 
	    private String customer_name;
	    private String imei = "";
	    private String address = "";
	    private String address2 = "";
	    private String country_id = "";
	    private String state = "";
	    private String city = "";
	    private String country_name = "";
	    private String state_name = "";
	    private String city_name = "";
	    private String zip_code = "";
	    private String cell_phone = "";
	    private String area_code = "";
	    private String home_phone = "";
	    private String email = "";
	    private String date_of_birth = "";
	    private String date_of_birth1 = "";
	    private Integer gender = 0;
	    private String passport_number = "";
	    private String identify_number = "";
	    private String visa_number = "";
	    private String driving_license_number = "";
	    private String personal_image_path = "";
	    private Integer customer_type_id = -1;
	    /**
	     * created_date, last_modified_date, customer_name and password also have no initializer.
	     * They stay null even after the no-argument constructor.
	     */
	    private String created_date;
	    /**
	     * Explicitly null, unlike the other string fields that default to "". Neither constructor
	     * changes it.
	     */
	    private String to_date = null;
	    private String last_modified_date;
	    private Long created_by = 0L;
	    /**
	     * No initializer here. The no-argument constructor is the only place that turns this into
	     * 0.
	     */
	    private Long last_modified_by;
	    /**
	     * Boxed Boolean that is true by default but null after the five-argument constructor.
	     * Unboxing getIsActive() into a boolean then throws.
	     */
	    private Boolean is_active = true;
	    private Long company_id = 0L;
	    private Long branch_id = 0L;
	    private String company_name ="";
	    private String branch_name ="";
	    private String device_id ="";
	    private String dev_model ="";
	    private String dev_serial ="";
	    private String dev_manufacturer ="";
	    private String my_category ="";
	    private String nick_name = "";
	    private String card_number = "";
	    /**
	     * A new no-argument instance reports currency "VND" and language "en". The five-argument
	     * constructor nulls currency_code but leaves language_id as "en".
	     */
	    private String currency_code = "VND";
	    private String language_id = "en";
	    private String password;
	    private Boolean installed_application = false;
	    private Long app_id = 0L;
	    private String app_name = "";
	    private Long app_type_id = 0L;
	   
	    /**
	     * Most defaults already come from the field initializers. The setter calls here matter
	     * mainly for customer_id and last_modified_by, which would otherwise stay null.
	     */
	    public Customers()
	    {
	        // Without this, getCustomerId on a fresh instance would unbox null and throw.
	        this.setCustomerId(0L);
	        this.setCompanyId(0L);
	        this.setBranchId(0L);
	        // -1 repeats the field default for customer_type_id. It is kept distinct from the 0
	        // used for the id fields.
	        this.setCustomerTypeId(-1);
	        this.setCreatedBy(0L);
	        // Only place last_modified_by gets a value for default-built objects.
	        this.setLastModifiedBy(0L);
	        
	    }
	    
	    /**
	     * Overrides the field defaults with null for every field listed, including the ids,
	     * gender, is_active and currency_code. Callers must null-check those getters. Fields not
	     * listed keep their initializers: to_date null, language_id "en", password null,
	     * installed_application false, app_id 0, app_name "", app_type_id 0. If _customer_id is
	     * null, getCustomerId throws until setCustomerId is called.
	     */
	    public Customers(Long _customer_id, String _customer_name,String _area_code, String _cell_phone, String _home_phone) {
	        this.customer_id        = _customer_id;
	        this.customer_name      = _customer_name;
	        this.imei               = null;
	        this.address            = null;
	        this.address2           = null;
	        this.country_id           = null;
	        this.state           = null;
	        this.city           = null;
	        this.country_name           = null;
	        this.state_name           = null;
	        this.city_name           = null;
	        this.zip_code           = null;
	        this.cell_phone         = _cell_phone;
	        this.area_code          = _area_code;
	        this.home_phone         = _home_phone;
	        this.email              = null;
	        this.date_of_birth      = null;
	        this.date_of_birth1     = null;
	        this.gender             = null;
	        this.passport_number    = null;
	        this.identify_number    = null;
	        this.visa_number        = null;
	        this.driving_license_number             = null;
	        this.personal_image_path    = null;
	        this.customer_type_id   = null;
	        this.created_date       = null;
	        this.last_modified_date = null;
	        this.created_by         = null;
	        this.last_modified_by   = null;
	        this.is_active          = null;
	        this.company_id         = null;
	        this.branch_id          = null;
	        this.company_name       = null;
	        this.branch_name        = null;
	        this.device_id          = null;
	        this.dev_model          = null;
	        this.dev_serial         = null;
	        this.dev_manufacturer   = null;
	        this.my_category        = null;
	        this.currency_code      = null;
	        this.nick_name      = null;
	        this.card_number      = null;
	        
	    }
	    
	    /**
	     * @return the customer_id
	     */
	    public long getCustomerId() {
	        return this.customer_id;
	    }

	    /**
	     * @param _customer_id the customer_id to set
	     */
	    public void setCustomerId(long _customer_id) {
	        this.customer_id = _customer_id;
	    }

	    /**
	     * @return the customer_name
	     */
	    public String getCustomerName() {
	        return this.customer_name;
	    }

	    /**
	     * @param _customer_name the customer_name to set
	     */
	    public void setCustomerName(String _customer_name) {
	        this.customer_name = _customer_name;
	    }

	    /**
	     * @return the address
	     */
	    public String getAddress() {
	        return this.address;
	    }

	    /**
	     * @param _address the address to set
	     */
	    public void setAddress(String _address) {
	        this.address = _address;
	    }

	    /**
	     * @return the address2
	     */
	    public String getAddress2() {
	        return address2;
	    }

	    /**
	     * @param _address2 the address2 to set
	     */
	    public void setAddress2(String _address2) {
	        address2 = _address2;
	    }

	    /**
	     * @return the zip_code
	     */
	    public String getZipCode() {
	        return this.zip_code;
	    }

	    /**
	     * @param _zip_code the zip_code to set
	     */
	    public void setZipCode(String _zip_code) {
	        this.zip_code = _zip_code;
	    }

	    /**
	     * @return the cell_phone
	     */
	    public String getCellPhone() {
	        return this.cell_phone;
	    }

	    /**
	     * @param _cell_phone the cell_phone to set 
	     */
	    public void setCellPhone(String _cell_phone) {
	        this.cell_phone = _cell_phone;
	    }
	    
	    /**
	     * @return the area_code
	     */
	    public String getAreaCode() {
	        return this.area_code;
	    }

	    /**
	     * @param value the area_code to set
	     */
	    public void setAreaCode(String value) {
	        this.area_code = value;
	    }

	    /**
	     * @return the home_phone
	     */
	    public String getHomePhone() {
	        return this.home_phone;
	    }

	    /**
	     * @param _home_phone the home_phone to set
	     */
	    public void setHomePhone(String _home_phone) {
	        this.home_phone = _home_phone;
	    }

	    /**
	     * @return the email
	     */
	    public String getEmail() {
	        return this.email;
	    }

	    /**
	     * @param _email the email to set
	     */
	    public void setEmail(String _email) {
	        this.email = _email;
	    }

	    /**
	     * Stored and returned independently of date_of_birth. Setting one never updates the other.
	     */
	    public String getDateOfBirth1() {

	        return this.date_of_birth1;
	
	    }

	    public void setDateOfBirth1(String _date_of_birth1) {

	        this.date_of_birth1 = _date_of_birth1;
	
	    }
	 
	    /**
	     * @return the date_of_birth
	     */
	    public String getDateOfBirth() {
	        return this.date_of_birth;
	    }

	    /**
	     * @param _date_of_birth the date_of_birth to set
	     */
	    public void setDateOfBirth(String _date_of_birth) {
	        this.date_of_birth = _date_of_birth;
	    }
	    
	    /**
	     * @return the country_id
	     */
	    public String getCountryId() {
	        return this.country_id;
	    }

	    /**
	     * @param _country_id the country_id to set
	     */
	    public void setCountryId(String _country_id) {
	        this.country_id = _country_id;
	    }
	    
	    /**
	     * @return the state
	     */
	    public String getState() {
	        return this.state;
	    }

	    /**
	     * @param _state the state to set
	     */
	    public void setState(String _state) {
	        this.state = _state;
	    }
	    
	    /**
	     * @return the city
	     */
	    public String getCity() {
	        return this.city;
	    }

	    /**
	     * @param _city the city to set
	     */
	    public void setCity(String _city) {
	        this.city = _city;
	    }

	    /**
	     * @return the country_name
	     */
	    public String getCountryName() {
	        return this.country_name;
	    }

	    /**
	     * @param _country_name the country_name to set
	     */
	    public void setCountryName(String _country_name) {
	        this.country_name = _country_name;
	    }

	    /**
	     * @return the state_name
	     */
	    public String getStateName() {
	        return this.state_name;
	    }

	    /**
	     * @param _state_name the state_name to set
	     */
	    public void setStateName(String _state_name) {
	        this.state_name = _state_name;
	    }
	    
	    /**
	     * @return the city_name
	     */
	    public String getCityName() {
	        return this.city_name;
	    }

	    /**
	     * @param _city the city_name to set
	     */
	    public void setCityName(String _city) {
	        this.city_name = _city;
	    }

	    /**
	     * @return the gender
	     */
	    public Integer getGender() {
	        return this.gender;
	    }

	    /**
	     * @param _gender the gender to set
	     */
	    public void setGender(Integer _gender) {
	        this.gender = _gender;
	    }

	    /**
	     * @return the passport_number
	     */
	    public String getPassportNumber() {
	        return this.passport_number;
	    }

	    /**
	     * @param _passport_number the passport_number to set
	     */
	    public void setPassportNumber(String _passport_number) {
	        this.passport_number = _passport_number;
	    }

	    /**
	     * @return the identify_number
	     */
	    public String getIdentifyNumber() {
	        return this.identify_number;
	    }

	    /**
	     * @param _identify_number the identify_number to set
	     */
	    public void setIdentifyNumber(String _identify_number) {
	        this.identify_number = _identify_number;
	    }

	    /**
	     * @return the visa_number
	     */
	    public String getVisaNumber() {
	        return this.visa_number;
	    }

	    /**
	     * @param _visa_number the visa_number to set
	     */
	    public void setVisaNumber(String _visa_number) {
	        this.visa_number = _visa_number;
	    }
	    
	    /**
	     * @return the driving_license_number
	     */
	    public String getDrivingLicenseNumber() {
	        return this.driving_license_number;
	    }

	    /**
	     * @param _driving_license_number the driving_license_number to set
	     */
	    public void setDrivingLicenseNumber(String _driving_license_number) {
	        this.driving_license_number = _driving_license_number;
	    }

	    /**
	     * @return the personal_image_path
	     */
	    public String getPersonalImagePath() {
	        return this.personal_image_path;
	    }

	    /**
	     * @param _personal_image_path the personal_image_path to set
	     */
	    public void setPersonalImagePath(String _personal_image_path) {
	        this.personal_image_path = _personal_image_path;
	    }
	    
	    /**
	     * @return the customer_type_id
	     */
	    public Integer getCustomerTypeId() {
	        return this.customer_type_id;
	    }

	    /**
	     * @param _customer_type_id the customer_type_id to set
	     */
	    public void setCustomerTypeId(Integer _customer_type_id) {
	        this.customer_type_id = _customer_type_id;
	    }

	    /**
	     * @return the created_date
	     */
	    public String getCreatedDate() {
	        return this.created_date;
	    }

	    /**
	     * @param _created_date the created_date to set
	     */
	    public void setCreatedDate(String _created_date) {
	        this.created_date = _created_date;
	    }
	    
	    /**
	     * @return the to_date
	     */
	    public String getToDate() {
	        return this.to_date;
	    }

	    /**
	     * @param value the to_date to set
	     */
	    public void setToDate(String value) {
	        this.to_date = value;
	    }

	    /**
	     * @return the last_modified_date
	     */
	    public String getLastModifiedDate() {
	        return this.last_modified_date;
	    }

	    /**
	     * @param _last_modified_date the last_modified_date to set
	     */
	    public void setLastModifiedDate(String _last_modified_date) {
	        this.last_modified_date = _last_modified_date;
	    }
	    
	    /**
	     * @return the created_by
	     */
	    public Long getCreatedBy() {
	        return this.created_by;
	    }

	    /**
	     * @param _created_by the created_by to set
	     */
	    public void setCreatedBy(Long _created_by) {
	        this.created_by = _created_by;
	    }

	    /**
	     * @return the last_modified_by
	     */
	    public Long getLastModifiedBy() {
	        return this.last_modified_by;
	    }

	    /**
	     * @param _last_modified_by the last_modified_by to set
	     */
	    public void setLastModifiedBy(Long _last_modified_by) {
	        this.last_modified_by = _last_modified_by;
	    }

	    /**
	     * @return the is_active
	     */
	    public Boolean getIsActive() {
	        return this.is_active;
	    }

	    /**
	     * @param is_active the is_active to set
	     */
	    public void setIsActive(Boolean is_active) {
	        this.is_active = is_active;
	    }

	    /**
	     * @return the imei
	     */
	    public String getImei() {
	        return this.imei;
	    }

	    /**
	     * @param imei the imei to set
	     */
	    public void setImei(String imei) {
	        this.imei = imei;
	    } 
	    
	    /**
	     * @return the company_id
	     */
	    public Long getCompanyId() {
	        return this.company_id;
	    }

	    /**
	     * @param _company_id the company_id to set
	     */
	    public void setCompanyId(Long _company_id) {
	        this.company_id = _company_id;
	    }

	    /**
	     * @return the branch_id
	     */
	    public Long getBranchId() {
	        return this.branch_id;
	    }

	    /**
	     * @param _branch_id the branch_id to set
	     */
	    public void setBranchId(Long _branch_id) {
	        this.branch_id = _branch_id;
	    }

	    /**
	     * @return the company_name
	     */
	    public String getCompanyName() {
	        return this.company_name;
	    }

	    /**
	     * @param _company_name the company_name to set
	     */
	    public void setCompanyName(String _company_name) {
	        this.company_name = _company_name;
	    }

	    /**
	     * @return the branch_name
	     */
	    public String getBranchName() {
	        return this.branch_name;
	    }

	    /**
	     * @param _branch_name the branch_name to set
	     */
	    public void setBranchName(String _branch_name) {
	        this.branch_name = _branch_name;
	    }

	    /**
	     * @return the device_id
	     */ 
	    public String getDeviceId() {
	        return this.device_id;
	    }

	    /**
	     * @param value the device_id to set
	     */
	    public void setDeviceId(String value) {
	        this.device_id = value;
	    }

	    /**
	     * @return the dev_model
	     */
	    public String getDevModel() {
	        return this.dev_model;
	    }

	    /**
	     * @param value the dev_model to set
	     */
	    public void setDevModel(String value) {
	        this.dev_model = value;
	    }
	    
	    /**
	     * @return the dev_serial
	     */
	    public String getDevSerial() {
	        return this.dev_serial;
	    }

	    /**
	     * @param value the dev_serial to set
	     */
	    public void setDevSerial(String value) {
	        this.dev_serial = value;
	    }
	    
	    /**
	     * @return the dev_manufacturer
	     */
	    public String getDevManufacturer() {
	        return this.dev_manufacturer;
	    }

	    /**
	     * @param value the dev_manufacturer to set
	     */
	    public void setDevManufacturer(String value) {
	        this.dev_manufacturer = value;
	    }
	    
	    /**
	     * @return the my_category
	     */
	    public String getMyCategory() {
	        return this.my_category;
	    }

	    /**
	     * @param value the my_category to set
	     */
	    public void setMyCategory(String value) {
	        this.my_category = value;
	    }

	    /**
	     * @return the currency_code
	     */
	    public String getCurrencyId() {
	        return this.currency_code;
	    }

	    /**
	     * @param value the currency_code to set
	     */
	    public void setCurrencyId(String value) {
	        this.currency_code = value;
	    }
	    
	    /**
	     * @return the language_id
	     */
	    public String getLanguageId() {
	        return this.language_id;
	    }

	    /**
	     * @param value the language_id to set
	     */
	    public void setLanguageId(String value) {
	        this.language_id = value;
	    }
	    
	    /**
	     * @return the nick_name
	     */
	    public String getNickName() {
	        return this.nick_name;
	    }

	    /**
	     * @param value the nick_name to set
	     */
	    public void setNickName(String value) {
	        this.nick_name = value;
	    }

	    /**
	     * @return the card_number
	     */
	    public String getCardNumber() {
	        return this.card_number;
	    }

	    /**
	     * @param value the card_number to set
	     */
	    public void setCardNumber(String value) {
	        this.card_number = value;
	    }
	    
	    
	    /**
	     * @return the password
	     */
	    public String getPassword() {
	        return this.password == null ?"":this.password;
	    }
	    
	    
	    
	    /**
	     * @param value the password to set
	     */
	    public void setPassword(String value) {
	        this.password = value;
	    }
	    
	    /**
	     * @return the installed_application
	     */
	    public Boolean getInstalledApplication() {
	        return this.installed_application;
	    }

	    /**
	     * @param value the installed_application to set
	     */
	    public void setInstalledApplication(Boolean value) {
	        this.installed_application = value;
	    }

	    /**
	     * @return the app_id
	     */
	    public Long getAppId() {
	        return this.app_id;
	    }

	    /**
	     * @param value the app_id to set
	     */
	    public void setAppId(Long value) {
	        this.app_id = value;
	    }

	    /**
	     * @return the app_name
	     */
	    public String getAppName() {
	        return this.app_name;
	    }

	    /**
	     * @param value the app_name to set
	     */
	    public void setAppName(String value) {
	        this.app_name = value;
	    }

		/**
		 * @return the app_type_id
		 */
		public Long getAppTypeId() {
			return this.app_type_id;
		}

		/**
		 * @param value the app_type_id to set
		 */
		public void setAppTypeId(Long value) {
			this.app_type_id = value;
		}
}
