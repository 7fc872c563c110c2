/*
 * Holds the request body read by Gson, with field names matching the JSON keys. master_data serves
 * single-entry commands and list_master_data serves add_list.
 */
package com.mitanor.master_service;

import java.util.List;

public class MasterDataReqInfo {
	
  private MasterData master_data = null;
  private List<MasterData> list_master_data = null;
	
	public MasterDataReqInfo() {	
	}

	 public MasterData getMasterData() {return master_data;}
	 
	 public void setMasterData(MasterData master_data) {this.master_data = master_data;}
	 
	 public List<MasterData> getListMasterData() {return list_master_data;}
   
   public  void 	setListMasterData(List<MasterData> value) {list_master_data = value;}
	 
}
