/*
 * Holds a title and six double values behind plain getters and setters, with no logic linking or
 * checking them.
 */
package com.mitanor.apartment_fee_service;

public class ApartmentFeeFormula {
    
    /**
     * Starts as an empty string, so getTitle returns a non-null value until setTitle is given
     * null.
     */
    private String title = "";
    /**
     * Every numeric field starts at 0, so a value never set reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    private double sl = 0;
    private double dg  = 0;
    private double tt  = 0;
    private double tax  = 0;
    private double evrm  = 0;
    private double gt  = 0;
    
    public String getTitle() {
            return this.title;
    }
    
    public void setTitle(String value) {
        this.title = value;
    }
    public double getSL() {
            return this.sl;
    }
    
    public void setSL(double value) {
        this.sl = value;
    }
    public double getDG() {
            return this.dg;
    }

    public void setDG(double value) {
        this.dg = value;
    }

    public double getTT() {
        return this.tt;
    }

    public void setTT(double value) {
        this.tt = value;
    }
    
    public double getTax() {
        return this.tax;
    }
    
    public void setTax(double value) {
        this.tax = value;
    }
    public double getEvrm() {
            return this.evrm;
    }
    
    public void setEvrm(double value) {
        this.evrm = value;
    }
    public double getGT() {
            return this.gt;
    }
    
    public void setGT(double value) {
        this.gt = value;
    }
   	
}
