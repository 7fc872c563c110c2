package com.mitanor.master_service;

import java.util.List;

/**
 * A Data Access interface for country data
 */
public interface CountryModel {

    /**
     * @param country - country object
     * @return if ID > 0 then OK otherwise FAILED
     */
    public int insert(Country country);

    /**
     * @param country - country object
     * @return if ID > 0 then OK otherwise FAILED
     */
    public int updateByID(Country country);
    
    /**
     * @param country_code - country id
     * @return if ID > 0 then OK otherwise FAILED
     */
    public int deleteByID(String country_code);
    
    /**
     * @param country_code -  country id
     * @param country - object to fill
     * @return if ID > 0 then OK otherwise FAILED
     */
    public int selectByID(String country_code, Country country);
    
    /**
     * @param listCountry - list to fill with countries
     * @return if > 0 then OK otherwise FAILED
     */
    public int selectAll(List<Country> listCountry);
}
