/*
 * Holds the filter-match record carried in a request body; the field stays null until it is set.
 */
package com.mitanor.lost_and_found_service;

public class LostAndFoundFilterMatchReqInfo {
	private LostAndFoundFilterMatch lost_and_found_filter_match = null;
	
	public LostAndFoundFilterMatch getLostAndFoundFilterMatch() {
		return this.lost_and_found_filter_match;
	}
	
	public void setLostAndFoundFilterMatch(LostAndFoundFilterMatch _lost_and_found_filter_match) {
		this.lost_and_found_filter_match = _lost_and_found_filter_match;
	}
	
}
