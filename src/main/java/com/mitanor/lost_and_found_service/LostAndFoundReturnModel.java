/*
 * Storage contract for return records, each call scoped by company id. The select methods fill the
 * caller's record or list and page info in place, and each returns an int that the handler treats
 * as success only above zero.
 */
package com.mitanor.lost_and_found_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface LostAndFoundReturnModel {
    int insert(String company_id, LostAndFoundReturn lost_and_found_return);

    int deleteByID(String company_id, String id);

    int updateByID(String company_id, LostAndFoundReturn lost_and_found_return);

    int selectByID(String company_id, String language_id, String id, LostAndFoundReturn lost_and_found_return);

    int selectByItemFoundID(String company_id, String language_id, String id, LostAndFoundReturn lost_and_found_return);
    
    int selectAll(String company_id, String language_id, LostAndFoundReturn lost_and_found_return,
    		String page_size, String page_index, List<LostAndFoundReturn> list, PagingInfo page);


}
