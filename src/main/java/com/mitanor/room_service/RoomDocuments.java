/*
 * Plain data holder for a document attached to a room: its id, room id, document type, name,
 * stored path and the creator's id and name. Gson and similar mappers can fill it by field name
 * through the no-argument constructor. Only the creator fields get defaults. The other strings
 * start as null and the ids start at zero until set.
 */
package com.mitanor.room_service;

public class RoomDocuments {

	private long room_document_id;
	private long room_id;
	private String document_type_id;
	private String document_type_name;
	private String document_name;
	private String document_path;
	private long created_by_id; 
	private String created_by_name; 

        /**
         * Sets the creator fields to 0 and an empty string, so an object built without them still
         * has non-null creator values.
         */
        public RoomDocuments()
        {
            created_by_id = 0;
            created_by_name = "";
        }
	public long getRoomDocumentId() {
		return room_document_id;
	}

	public void setRoomDocumentId(long _room_document_id) {
		this.room_document_id = _room_document_id;
	}

	public long getRoomId() {
		return room_id;
	}

	public void setRoomId(long _room_id) {
		this.room_id = _room_id;
	}

	 
	public String getDocumentTypeId() {
		return document_type_id;
	}

	public void setDocumentTypeId(String _document_type_id) {
		this.document_type_id = _document_type_id;
	}

	 
	public String getDocumentTypeName() {
		return document_type_name;
	}

	public void setDocumentTypeName(String value) {
		this.document_type_name = value;
	}
	 
	public String getDocumentName() {
		return document_name;
	}

	public void setDocumentName(String _document_name) {
		this.document_name = _document_name;
	}

	 
	public String getDocumentPath() {
		return document_path;
	}

	public void setDocumentPath(String _document_path) {
		this.document_path = _document_path;
	}
        
         
	public long getCreatedById() {
		return created_by_id;
	}

	public void setCreatedById(long _created_by_id) {
		this.created_by_id = _created_by_id;
	}
          
        public String getCreatedByName() {
		return created_by_name;
	}

	public void setCreatedByName(String _created_by_name) {
		this.created_by_name = _created_by_name;
	}
}
