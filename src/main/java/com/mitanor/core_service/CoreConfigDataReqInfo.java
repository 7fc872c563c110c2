/*
 * Request wrapper holding one CoreConfigData and a list of them; both start null, so callers must
 * null-check whichever getter they use.
 */
package com.mitanor.core_service;

import java.util.List;

public class CoreConfigDataReqInfo {
	  private CoreConfigData core_config_data       = null; 
	  private List<CoreConfigData> core_config_data_list       = null;
    
	  public CoreConfigData getCoreConfigData() {
        return core_config_data;
    }
    public void setCoreConfigData(CoreConfigData _core_config_data) {
        core_config_data = _core_config_data;
    }
    public List<CoreConfigData> getCoreConfigDataList() {
        return core_config_data_list;
    }
    public void setCoreConfigDataList(List<CoreConfigData> _core_config_data_list) {
        core_config_data_list = _core_config_data_list;
    }
}
