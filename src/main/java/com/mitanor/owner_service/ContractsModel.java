/*
 * Contract storage operations, each scoped by company id. The shown SQL implementation returns a
 * positive value on success and -1 on failure, and fills the caller's Contracts or list in place.
 */
package com.mitanor.owner_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ContractsModel {
    
    public int insert(String company_id,Contracts contracts);
    public int deleteByID(String company_id,String contract_id);
    public int updateByID(String company_id,Contracts contracts);
    public int selectByID(String company_id,String contract_id,Contracts contracts);
    public int selectAll(String company_id,String language_id,String room_id,List<Contracts> listContracts);
    public int selectAll(String company_id,String language_id,Contracts obj,String page_size,String page_index,List<Contracts> listContracts, PagingInfo page);
}
