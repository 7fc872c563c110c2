/*
 * Storage contract for BOD data settings. BodDataSettingHandler reads insert's return as the new
 * id and every other positive return as success. Read methods fill a record or list the caller
 * creates. The two selectAll overloads differ: one selects by customer_id, the other pages through
 * rows matching a filter record and fills PagingInfo.
 */
package com.mitanor.bod_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface BodDataSettingModel {
    public long insert(String company_id, BodDataSetting boddatasetting);

    public int deleteByID(String company_id, String id);

    public long updateByID(String company_id, String language_id, BodDataSetting boddatasetting);

    public int selectByID(String company_id, String language_id, String id, BodDataSetting boddatasetting);

    public int selectConfigKey(String company_id, String language_id, String customer_id, String key, BodDataSetting boddatasetting);

    public int selectAll(String company_id, String language_id, long customer_id, List<BodDataSetting> list);

    public int selectAll(String company_id, String language_id, BodDataSetting obj, String page_size, String page_index, List<BodDataSetting> list, PagingInfo page);
}
