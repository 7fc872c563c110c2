/*
 * Contract for the locations store. Each method takes a company id, and most also take a language
 * id. Each returns an int status and writes its result into objects or lists the caller supplies.
 * LocationsHandler treats a positive return as success and passes -2 from insert and delete on
 * unchanged.
 */
package com.mitanor.setting_service;

import com.mitanor.setting_service.view.LocationsRoomBookings;
import com.mitanor.setting_service.view.StayView;
import com.mitanor.setting_service.view.StayViewEvent;

import java.util.List;

public interface LocationsModel {
	int insert(String companyId, Locations obj);
	int deleteByID(String companyId, String locationId);
	int updateByID(String companyId, String languageId, Locations obj);
	int updateImagePathByID(String companyId, String languageId, Locations obj);
	/**
	 * Fills the passed Locations with the row found by id.
	 */
	int selectByID(String companyId, String languageId, String id, Locations locations);
	int selectByMasterDataId(String companyId, String languageId, String id, Locations locations);
	int selectAll(String companyId, String languageId, List<Locations> list);
	int selectAllProject(String companyId, String languageId, List<Locations> list);
	/**
	 * Fills both lists from one call; rooms link to locations through their parent id.
	 */
	int selectAllLocationAndApartment(String companyId, String languageId, List<Locations> list_location, List<LocationsRoomBookings> list_apartment);
	int selectAllLocationStayView(String companyId, String languageId, String month,String years, List<StayView> list_stayview, List<StayViewEvent> list_stayview_event);
}
