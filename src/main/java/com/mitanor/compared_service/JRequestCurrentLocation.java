/*
 * Holds a request's current location as plain text fields: unit, street, country code and name,
 * and state, city and district, each kept both as a value and as a separate name. Fields are
 * filled by the seven-argument constructor or by setters and read back through getters, with no
 * checks or conversion.
 */
package com.mitanor.compared_service;

public class JRequestCurrentLocation {

    private String unit_name;
    private String street_name;   // street

    private String country_code;
    private String country_name;
    /**
     * Set only through setState; the constructor fills state_name, not this field.
     */
    private String state;
    private String state_name;

    private String city;
    private String city_name;

    private String district;
    private String district_name;


    /**
     * Sets only the unit, the street, the country code and the name fields; state, city and
     * district stay null until their setters are called.
     */
    public JRequestCurrentLocation(String unit_name, String street_name,
            String country_code, String country_name, String state_name, String city_name,
            String district_name) {
        this.unit_name = unit_name;
        this.street_name = street_name;

        this.country_code = country_code;
        this.country_name = country_name;
        this.state_name = state_name;
        this.city_name = city_name;
        this.district_name = district_name;
    }

    /**
     * Leaves every field null, so callers fill it through setters.
     */
    public JRequestCurrentLocation() {

    }

    public String getUnitName() {
        return unit_name;
    }

    /**
     * Writes the same field that getUnitName reads.
     */
    public void setUnit(String _unit_name) {
        this.unit_name = _unit_name;
    }

    public String getStreetName() {
        return street_name;
    }

    public void setStreetName(String street_name) {
        this.street_name = street_name;
    }

    public String getCountryCode() {
        return country_code;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public String getCountryName() {
        return country_name;
    }

    public void setCountryName(String country_name) {
        this.country_name = country_name;
    }
    
    public String getState() {
        return state;
    }

    public void setState(String state_) {
        this.state = state_;
    }

    public String getStateName() {
        return state_name;
    }

    public void setStateName(String state_name) {
        this.state_name = state_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String _city) {
        this.city = _city;
    }

    public String getCityName() {
        return city_name;
    }

    public void setCityName(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String _district) {
        this.district = _district;
    }

    public String getDistrictName() {
        return district_name;
    }

    public void setDistrictName(String district_name) {
        this.district_name = district_name;
    }

}
