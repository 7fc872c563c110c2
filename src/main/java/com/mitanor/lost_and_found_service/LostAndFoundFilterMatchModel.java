/*
 * Data-access contract for filter-match records. Every method is scoped by company_id and returns
 * an int that LostAndFoundFilterMatchHandler treats as success when positive. The readers fill the
 * object or list passed in.
 */
package com.mitanor.lost_and_found_service;

import java.util.List;

public interface LostAndFoundFilterMatchModel {
    int insert(String company_id, LostAndFoundFilterMatch lostAndFoundFilterMatch);
    int deleteByID(String company_id, String lost_and_found_filter_match_id);
    int updateByID(String company_id, LostAndFoundFilterMatch lostAndFoundFilterMatch);
    int selectByID(String company_id, String lost_and_found_filter_match_id, LostAndFoundFilterMatch lostAndFoundFilterMatch);
    int selectAll(String company_id, List<LostAndFoundFilterMatch> lostAndFoundFilterMatchList);
}
