/*
 * DAO contract for payment methods, scoped by company id and, for reads and updates, by language
 * id. The handler treats a result as success only when it is above zero; the select methods fill
 * objects and lists supplied by the caller.
 */
package com.mitanor.sms_payment_method;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface SmsPaymentMethodModel {
    long insert(String companyId, SmsPaymentMethod obj);
    int deleteByID(String companyId, SmsPaymentMethod obj);
    long updateByID(String companyId, String languageId, SmsPaymentMethod obj);
    int selectByID(String companyId, String languageId, String paymentMethodId, SmsPaymentMethod obj);
    int selectAll(String companyId, String languageId, List<SmsPaymentMethod> list);
    int selectAll(String companyId, String languageId,SmsPaymentMethod obj, String pageSize, String pageIndex, List<SmsPaymentMethod> list, PagingInfo page);
}
