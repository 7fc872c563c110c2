/*
 * Holds a country record with nested holders. Each province carries its district list, and each
 * district carries its ward list. All of them are MasterData values that start as null.
 */
package com.mitanor.common;

import com.mitanor.master_service.MasterData;
import com.mitanor.master_service.MasterDataModelFactory;

import java.util.ArrayList;
import java.util.List;

public class UtilityCountry {
	
	public MasterData country = null;
	private List<UtilityProvince> province_list = null;
	
	public class UtilityProvince {
		public MasterData province = null;
		public List<UtilityDictrict> district_list = null;
		
		public class UtilityDictrict {
			public MasterData dictrict = null;
			public List<MasterData> ward_list = null;
		}
	}
	
	public void getCountryList(String company_id) {
		MasterDataModelFactory.getDaoSQL();
		
		new ArrayList<UtilityProvince>();
		new ArrayList<MasterData>();
		new ArrayList<MasterData>();
		new ArrayList<MasterData>();
	}
}
