/*
 * Declares the storage operations the exchange-rate handler calls. Every method returns an int:
 * the handler treats any positive value as success, and for the single insert it uses that value
 * as the new record's id. The select methods fill the PaymentExchangeRate or list passed in
 * instead of returning it.
 */
package com.mitanor.master_service;

import java.util.List;

public interface PaymentExchangeRateModel
{
    int insert(String companyid,String branchid, PaymentExchangeRate obj);
    /**
     * Fills obj with the conversion result, including the error code that the handler passes back
     * as its own result.
     */
    int selectPaymentExchangeRate(String companyid,String branchid,String baseCurrency,String baseAmount,String currencyCode, PaymentExchangeRate obj);
    
    int insert(String companyid,String branchid,List<PaymentExchangeRate> list);
    
    int deleteByID(String companyid,String id);
    int deleteByCurrencyCode(String companyid,String currency_code);
    int deleteByBranchCurrencyCode(String companyid,String branchid,String currency_code);
    int deleteAllBranchCurrencyCode(String companyid,String currency_code);
    int deleteByBaseCurrency(String companyid,String base_currency);
    int deleteByBranchBaseCurrency(String companyid,String branchid,String base_currency);
    int deleteAllBranchBaseCurrency(String companyid,String base_currency);
    int updateByID(String companyid,String branchid, PaymentExchangeRate obj);
    int selectByID(String companyid,String id, PaymentExchangeRate obj);
    
    int selectAll(String companyid, List<PaymentExchangeRate> list);
    int selectAllByCurrencyId(String companyid, String branchId, String currencyId,List<PaymentExchangeRate> list);
    int selectAllToEffectiveDate(String companyid,String branchid,String currencyid, String exchange_date, List<PaymentExchangeRate> list);
}
