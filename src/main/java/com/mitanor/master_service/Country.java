/*
 * Holds one country as five text values. CountryModelSQL fills them from result set columns and
 * binds them to stored procedure parameters in the order code, ISO3 code, name, phone code,
 * numeric code. CountryHandler parses requests with a default Gson, which matches JSON keys to
 * field names, so renaming a field changes the key read from request JSON.
 */
package com.mitanor.master_service;

/**
 * Countries object
 */
public class Country {

    private String country_code;
    private String country_code_iso3;
    private String country_name;
    private String country_phone_code;
    private String country_num_code;

    public String getCountryCode() {
        return country_code;
    }

    public void setCountryCode(String _country_code) {
        this.country_code = _country_code;
    }

    public String getCountryCodeIso3() {
        return country_code_iso3;
    }

    public void setCountryCodeIso3(String _country_code_iso3) {
        this.country_code_iso3 = _country_code_iso3;
    }

    public String getCountryName() {
        return country_name;
    }

    public void setCountryName(String _country_name) {
        this.country_name = _country_name;
    }

    public String getCountryPhoneCode() {
        return country_phone_code;
    }

    public void setCountryPhoneCode(String _country_phone_code) {
        this.country_phone_code = _country_phone_code;
    }

    public String getCountryNumCode() {
        return country_num_code;
    }

    public void setCountryNumCode(String _country_num_code) {
        this.country_num_code = _country_num_code;
    }

}
