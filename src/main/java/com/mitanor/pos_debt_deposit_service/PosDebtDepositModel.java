/*
 * Declares company-scoped storage operations; each returns an int status, and selects fill the
 * object or list the caller passes in.
 */
package com.mitanor.pos_debt_deposit_service;

import java.util.List;

public interface PosDebtDepositModel {

    int insert(String company_id, PosDebtDeposit posdebtdeposit);

    int deleteByID(String company_id, String pos_debt_deposit_id);

    int updateByID(String company_id, PosDebtDeposit posdebtdeposit);

    int selectByID(String company_id, String pos_debt_deposit_id, PosDebtDeposit posdebtdeposit);

    int selectAll(String company_id, List<PosDebtDeposit> listPosDebtDeposit);

}
