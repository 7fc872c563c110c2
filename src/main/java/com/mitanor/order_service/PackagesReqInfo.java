/*
 * Request wrapper carrying one Packages value, which stays null until set.
 */
package com.mitanor.order_service;

public class PackagesReqInfo {
    
    private Packages packages = null;

    public Packages getPackages() {
        return packages;
    }

    public void setPackages(Packages _package) {
        this.packages = _package;
    }
    
}
