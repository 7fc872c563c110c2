/*
 * Data-access contract for room types, used by RoomTypesHandler. Every method returns an int that
 * the handler treats as success when it is above 0. Select methods fill the RoomTypes object or
 * lists passed in and do not return them.
 */
package com.mitanor.room_service;

import java.util.List;

public interface RoomTypesModel {
	public int insert(final String companyId, RoomTypes info);	
	public int deleteByID(final String companyId, final String id);
	public int updateRentalPriceByID(final String companyId, final String languageId, RoomTypes info);
	public int updateRoomTypeByID(final String companyId, final String languageId, RoomTypes info);	
	public int selectByID(final String companyId, final String languageId, final String id, RoomTypes data);
	public int selectAll(final String companyId, final String languageId, List<RoomTypes> list);
	public int selectAllStayView(final String companyId, final String languageId,List<RoomTypes> listRoomType, List<Rooms> listRoom);
}
