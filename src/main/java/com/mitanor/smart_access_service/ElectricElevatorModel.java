/*
 * Declares the elevator storage operations the handler calls, each scoped by company id; reads
 * fill caller-supplied objects or lists and return a status, while insert returns the new id.
 */
package com.mitanor.smart_access_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ElectricElevatorModel {
	long insert(String company_id, ElectricElevator electricelevator);
	int deleteByID(String company_id,String elevator_id);
	long updateByID(String company_id, String language_id,ElectricElevator electricelevator);
	int selectByID(String company_id, String language_id, String elevator_id, ElectricElevator electricelevator);
	int selectAll(String company_id, String language_id, ElectricElevator obj, List<ElectricElevator> listElectricElevator);
	int selectAll(String company_id, String language_id, ElectricElevator obj, String page_size, String page_index, List<ElectricElevator> listElectricElevator, PagingInfo page);
}
