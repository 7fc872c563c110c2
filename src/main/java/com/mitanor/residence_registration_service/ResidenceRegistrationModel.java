/*
 * Declares the data-access operations the handler calls, each scoped by a company id; the handler
 * treats any result above zero as success and passes in objects or lists for the implementation to
 * fill.
 */
package com.mitanor.residence_registration_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

/**
 * ResidenceRegistration Model Interface
 *
 */
public interface ResidenceRegistrationModel {
    long insert(String company_id, ResidenceRegistration residenceregistration);

    int deleteByID(String company_id, String residence_registration_id);

    long updateByID(String company_id, ResidenceRegistration residenceregistration);

    int selectByID(String company_id, String residence_registration_id, ResidenceRegistration residenceregistration);

    int selectAll(String company_id, List<ResidenceRegistration> residenceRegistrationList);
    
    int selectAll(String company_id, String language_id, ResidenceRegistration obj, String pagesize, String pageindex, List<ResidenceRegistration> residenceRegistrationList, PagingInfo page);
    
}
