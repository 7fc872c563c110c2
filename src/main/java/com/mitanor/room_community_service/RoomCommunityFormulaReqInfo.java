/*
 * Holds one RoomCommunityFormula, null until it is set, in the field room_community_formula.
 */
package com.mitanor.room_community_service;

public class RoomCommunityFormulaReqInfo {
	private RoomCommunityFormula room_community_formula = null;

	public RoomCommunityFormula getRoomCommunityFormula() {
		return room_community_formula;
	}

	public void setRoomCommunityFormula(RoomCommunityFormula _room_community_formula) {
		this.room_community_formula = _room_community_formula;
	}

}
