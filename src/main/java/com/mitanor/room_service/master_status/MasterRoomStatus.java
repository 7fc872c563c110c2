package com.mitanor.room_service.master_status;

/**
 * Room status entry keyed by id and module_id and named per language_id. Gson serializes it by
 * field name in the search response, so renaming a field changes the JSON key. Every field starts
 * as null.
 */
public class MasterRoomStatus {

    private String id;
    private String language_id;
    private String module_id;
    private String name;
    private String description;
    private String color_code;
    private String color_name;
    private String css_code;
    
    public MasterRoomStatus() {
        
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param _id the id to set
     */
    public void setId(String _id) {
        this.id = _id;
    }

    /**
     * @return the language_id
     */
    public String getLanguageId() {
        return language_id;
    }

    /**
     * @param _language_id the language_id to set
     */
    public void setLanguageId(String _language_id) {
        this.language_id = _language_id;
    }

    /**
     * @return the module_id
     */
    public String getModuleId() {
        return module_id;
    }

    /**
     * @param _module_id the module_id to set
     */
    public void setModuleId(String _module_id) {
        this.module_id = _module_id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param _name the name to set
     */
    public void setName(String _name) {
        this.name = _name;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param _description the description to set
     */
    public void setDescription(String _description) {
        this.description = _description;
    }

    /**
     * @return the color_code
     */
    public String getColorCode() {
        return color_code;
    }

    /**
     * @param colorCode the color_code to set
     */
    public void setColorCode(String colorCode) {
        this.color_code = colorCode;
    }

    /**
     * @return the color_name
     */
    public String getColorName() {
        return color_name;
    }

    /**
     * @param colorName the color_name to set
     */
    public void setColorName(String colorName) {
        this.color_name = colorName;
    }

    /**
     * @return the css_code
     */
    public String getCssColor() {
        // The accessors are named CssColor, but the stored field, and therefore the JSON key, is
        // css_code.
        return css_code;
    }

    /**
     * @param cssColor the css_code to set
     */
    public void setCssColor(String cssColor) {
        this.css_code = cssColor;
    }
}
