/*
 * Declares the camera data access operations that MasterPublicCameraHandler calls. The lookup and
 * list methods write into objects the caller supplies (outObj, list, page) and return an int that
 * the handler treats as success only when it is positive.
 */
package com.mitanor.public_camera_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface MasterPublicCameraModel {
	long insert(String company_id,MasterPublicCamera obj);
	int deleteByID(String company_id,String id);
	long updateByID(String company_id,String language_id,MasterPublicCamera obj);
	int selectByID(String company_id,String language_id,String id, MasterPublicCamera outObj);
	int selectAll(String company_id,String language_id,MasterPublicCamera obj,List<MasterPublicCamera> list);
	int selectAllMobileApp(String company_id, String language_id, MasterPublicCamera obj, String page_size, String page_index, List<MasterPublicCamera> list,PagingInfo page);
	/**
	 * An overload of selectAll that adds paging: page size and index arrive as strings, and the
	 * PagingInfo receives paging details.
	 */
	int selectAll(String company_id, String language_id, MasterPublicCamera obj, String page_size, String page_index, List<MasterPublicCamera> list,PagingInfo page);
}
