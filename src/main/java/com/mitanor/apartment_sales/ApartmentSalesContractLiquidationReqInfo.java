/*
 * Gson target for the request body. Its field name must match the JSON key
 * "apartment_sales_contract_liquidation", and the field stays null when that key is absent.
 */
package com.mitanor.apartment_sales;

public class ApartmentSalesContractLiquidationReqInfo
{
    private ApartmentSalesContractLiquidation apartment_sales_contract_liquidation = null;

    public ApartmentSalesContractLiquidation getApartmentSalesContractLiquidation()
    {
    	return apartment_sales_contract_liquidation;
    }
    public void setApartmentSalesContractLiquidation(ApartmentSalesContractLiquidation _apartment_sales_contract_liquidation)
    {
    	apartment_sales_contract_liquidation = _apartment_sales_contract_liquidation;
    }
}
