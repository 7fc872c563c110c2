/*
 * Declares the data-access calls the handler makes on master-data rows scoped by company and, for
 * reads and updates, by language. Each call returns an int that the handler treats as success when
 * positive. Rows come back by filling the MasterData or list passed in, not as return values.
 */
package com.mitanor.master_service;

import java.util.List;

public interface MasterDataModel {
  public int insert(final String companyId, final MasterData rd);
  /**
   * The handler reads -2 from either insert as an id that already exists.
   */
  public int insert(final String companyId, final List<MasterData> rd);
  public int updateByID(final String companyId, final String languageId, final MasterData rd);
  public int updateFixFreeField12ByID(final String companyId, final String languageId, final MasterData rd);
  public int updateFixFreeField123ByID(final String companyId, final String languageId, final MasterData rd);
  /**
   * The handler returns a non-positive result from this call to its caller as the error code.
   */
  public int checkValidDelete(final String companyId, final MasterData rd);
  public int deleteByID(final String companyId, final String master_data_id);  
  public int selectByID(final String companyId, final String languageId, final String master_data_id, final MasterData rd);
  public int selectByGroupId(final String companyId, final String languageId, final String value, final List<MasterData> matchItems);
  public int selectSearchByGroupId(final String companyId, final String languageId, final MasterData obj, final List<MasterData> matchItems);
  public int selectByListId(final String companyId, final String languageId, final String listValue, final List<MasterData> matchItems);
  public int selectByGroupIdParentId(final String companyId, final String languageId, final String value, final String parentId, final List<MasterData> matchItems);
  /**
   * Fills three lists in one call. The handler then links them into a tree through each child's
   * freefield1.
   */
  public int selectProvinceDistrictWard(final String companyId, final String languageId, final String value, final List<MasterData> province, final List<MasterData> district, final List<MasterData> ward);
  public int getDefaultCountry(final String companyId, final String languageId, final MasterData obj);
  public int getAllowCountry(final String companyId, final String languageId, final List<MasterData> matchItems);
  
  public int checkValidDeleteMaster(final String companyId, final String master_group , final String master_data_id);
  
  
}
