/*
 * Storage contract for debt vouchers, scoped by company id. Each method reports its outcome as an
 * int that the handler treats as success when positive; selectByID and selectAll return data by
 * filling the objects passed in.
 */
package com.mitanor.pos_debt_voucher_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface PosDebtVoucherModel {
    int checkValidChange(String companyId, String voucher_code, String client_id);

    int insert(String companyId, PosDebtVoucher posdebtvoucher);

    int deleteByID(String companyId, String pos_debt_voucher_id);

    int updateByID(String companyId, PosDebtVoucher posdebtvoucher);

    int selectByID(String companyId, String pos_debt_voucher_id, PosDebtVoucher obj);

    int selectAll(String companyId, String languageId, PosDebtVoucher obj, String page_size, String page_index, List<PosDebtVoucher> list, PagingInfo pagingInfo);
}
