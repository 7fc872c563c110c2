/*
 * A mutable configuration entry identified by branch, config key and language, carrying a value
 * and description; strings start empty and the branch starts at zero, so getters return null only
 * after a setter stores null.
 */
package com.mitanor.core_service;

public class CoreConfigDataMultiLanguage {
    /**
     * Zero is what callers see when no branch was ever set.
     */
    private long branch_id                  = 0;
    private String config_key               = "";
    private String language_id              = "";
    private String config_value             = "";
    private String description             = "";
    
    public long getBranchId() {
      return branch_id;
    }
    public void setBranchId(long _branch_id) {
      branch_id = _branch_id;
    }
    public String getConfigKey() {
      return config_key;
    }
    public void setConfigKey(String _config_key) {
      config_key = _config_key;
    }
    public String getLanguageId() {
      return language_id;
    }
    public void setLanguageId(String language_id) {
      this.language_id = language_id;
    }
    public String getConfigValue() {
      return config_value;
    }
    public void setConfigValue(String _config_value) {
      config_value = _config_value;
    }
    public String getDescription() {
      return description;
    }
    public void setDescription(String _description) {
      description = _description;
    }	 
}
