/*
 * Holds one room service template record as a plain mutable bean, with no logic beyond getters and
 * setters. The handler builds it from request JSON with Gson and hands it to the DAO for insert,
 * update and filtering, then writes it back into responses. Gson reads and writes the fields
 * directly by their snake_case names, not through the accessors, so a field rename changes the
 * JSON key. Fields start with defaults, and a key missing from the request leaves its default in
 * place.
 */
package com.mitanor.room_service.service_template;

public class RoomServiceTemplate {
    /**
     * Identifier as a string; delete and detail requests read it from the JSON key of the same
     * name under room_service_template.
     */
    private String room_service_template_id;
    private String room_service_template_name;
    private String description;
    private String template_type_id;
    private String link_download;
    private String created_date;
    /**
     * A primitive long, so it reads 0 rather than null when the request omits it.
     */
    private long   created_by_id;
    private String created_by_name;
    /**
     * Starts null, unlike the text fields below, so an absent date stays distinguishable from an
     * empty one.
     */
    private String from_date = null;
    private String to_date = null;
    /**
     * These three start as empty strings, so reading them without a null check is fine when the
     * request leaves them out.
     */
    private String merger_field = "";
    private String sql_query_text = "";
    private String sql_parameter = "";
    /**
     * Defaults to docx whenever the request does not supply an extension.
     */
    private String file_extension = "docx";
    /**
     * Starts null; nothing in these files sets it.
     */
    private String result = null;

    public String getRoomServiceTemplateId() {

        return room_service_template_id;
    }

    public void setRoomServiceTemplateId(String _room_service_template_id) {

        this.room_service_template_id = _room_service_template_id;
    }

    public String getRoomServiceTemplateName() {

        return room_service_template_name;
    }

    public void setRoomServiceTemplateName(String _room_service_template_name) {

        this.room_service_template_name = _room_service_template_name;
    }

    public String getDescription() {

        return description;
    }

    public void setDescription(String _description) {

        this.description = _description;
    }

    public String getTemplateTypeId() {

        return template_type_id;
    }

    public void setTemplateTypeId(String _template_type_id) {

        this.template_type_id = _template_type_id;
    }

    public String getLinkDownload() {

        return link_download;
    }

    public void setLinkDownload(String _link_download) {

        this.link_download = _link_download;
    }

    public String getCreatedDate() {

        return created_date;
    }

    public void setCreatedDate(String _created_date) {

        this.created_date = _created_date;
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

    /**
     * Get method for from_date
     * @return  
     */
    public String getFromDate() {

        return from_date;
    }
    
    /**
     * Set method for from_date
     * @param value  
     */
    public void setFromDate(String value) {

        from_date = value;
    }
    
    /**
     * Get method for to_date
     * @return 
     */
    public String getToDate() {

        return to_date;
    }
    
    /**
     * Set method for to_date
     * @param value
     *  
     */
    public void setToDate(String value) {

        to_date = value;
    }
    
    /**
     * Get method for merger_field
     * @return  
     */
    public String getMergerField() {

        return merger_field;
    }
    
    /**
     * Set method for merger_field
     * @param value
     *  
     */
    public void setMergerField(String value) {

        merger_field = value;
    }
    
    /**
     * Get method for sql_query_text
     * @return 
     */
    public String getSqlQueryText() {

        return sql_query_text;
    }
    
    /**
     * Set method for sql_query_text
     * @param value 
     */
    public void setSqlQueryText(String value) {

        sql_query_text = value;
    }
    
    /**
     * Get method for sql_parameter
     * @return  
     */
    public String getSqlParamter() {

        return sql_parameter;
    }
    
    /**
     * Set method for sql_parameter
     * @param value
     */
    public void setSqlParamter(String value) {

        sql_parameter = value;
    }
    
    /**
     * Get method for file_extension
     * @return  
     */
    public String getFileExtension() {

        return file_extension;
    }
    
    /**
     * Set method for file_extension
     * @param value
     *  
     */
    public void setFileExtension(String value) {

        file_extension = value;
    }
    
    /**
     * Get method for result
     * @return  
     */
    public String getResult() {

        return result;
    }
    
    /**
     * Set method for result 
     * @param value
     *  
     */
    public void setResult(String value) {

        result = value;
    }
}
