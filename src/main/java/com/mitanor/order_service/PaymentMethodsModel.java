/*
 * Storage contract for payment methods with no company scope; the handler treats a positive return
 * as success, and the select methods fill the caller's object or list.
 */
package com.mitanor.order_service;

import java.util.List;

public interface PaymentMethodsModel {

    int insert(PaymentMethods paymentMethods);

    int deleteByID(String paymentMethodId);

    int updateByID(PaymentMethods paymentMethods);

    int selectByID(String paymentMethodId, PaymentMethods paymentMethods);

    int selectAll(List<PaymentMethods> paymentMethodsList);
}
