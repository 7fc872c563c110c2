/*
 * Gson target for a request whose company_type key holds the company type.
 */
package com.mitanor.company_service;

public class CompanyTypeReqInfo {

    private CompanyType company_type = null;
    
    public CompanyType getCompanyType() {
        return company_type;
    }

    public void setCompanyType(CompanyType compay_type) {
        this.company_type = compay_type;
    }
}
