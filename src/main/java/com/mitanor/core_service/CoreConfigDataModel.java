/*
 * Declares the data-layer operations on configuration records, each scoped by a company id. Each
 * returns an int that CoreConfigDataHandler treats as success when positive. Reads fill a record
 * or list supplied by the caller instead of returning one.
 */
package com.mitanor.core_service;

import java.util.List;

public interface CoreConfigDataModel {
    public int insert(String company_id, String language_id, List<CoreConfigData> list);
    public int deleteByID(String company_id, String id);
    public int deleteAllBranchGroup(String company_id,String config_group);
    public int deleteByBranchGroup(String company_id,String branh_id, String config_group);    
    public int deleteByConfigGroup (String company_id,String config_group);
    public int updateByID(String company_id, String language_id, List<CoreConfigData> list);
    public int selectByID (String company_id,String language_id,String id, CoreConfigData obj);
    /**
     * Each key or group lookup has an overload without language_id, and the handlers pick it when
     * the request gives no language.
     */
    public int selectByConfigKey(String company_id,String language_id,String key, CoreConfigData obj);
    public int selectByConfigKey(String company_id,String key, CoreConfigData obj);
    public int selectAllByBranchAndGroupId(String company_id, String language_id, String branch_id, String config_group,List<CoreConfigData> obj);
    public int selectAllByBranchAndGroupId(String company_id, String branch_id, String config_group,List<CoreConfigData> obj);
}
