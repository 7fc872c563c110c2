/*
 * Declares the storage operations for room document rows, each scoped by a company id. The select
 * methods fill objects, lists and paging info supplied by the caller instead of returning them.
 */
package com.mitanor.room_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.master_service.MasterData;

import java.util.List;

public interface RoomDocumentsModel  {
	   
	     long insert(String company_id,RoomDocuments roomdocuments);
		 int deleteByID(String company_id, String room_document_id);
	     long updateByID(String company_id, RoomDocuments roomdocuments);
	     int selectByID(String company_id, String language_id, String room_document_id, RoomDocuments roomdocuments);
	     int selectAll(String company_id, String language_id,RoomDocuments obj, List<MasterData> list_master, List<RoomDocuments> listRoomDocuments);
	     int selectAll(String company_id, String language_id,RoomDocuments obj,String page_size,String page_index,List<RoomDocuments> listRoomDocuments, PagingInfo page);
	   
	}
