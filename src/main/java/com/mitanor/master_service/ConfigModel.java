package com.mitanor.master_service;

import java.util.List;

/**
 * Storage contract for configs, scoped by company. Handlers treat a positive int as success and
 * use the insert result as the new config_id.
 */
public interface ConfigModel {
    /**
     *  Insert Config
     * @param companyId String
     * @param obj Config
     */
    public int insert(String companyId, Config obj);

    /**
     * Delete Config
     * @param companyId String
     * @param id String
     */
    public int deleteByID(String companyId, String id);

    /**
     * Update Config
     * @param companyId String
     * @param obj Config
     */
    public int updateByID(String companyId, Config obj);

    /**
     *
     * @param companyId  String
     * @param id String
     * @param obj return Config object
     */
    public int selectByID(String companyId, String id, Config obj);

    /**
     *
     * @param companyId  String
     * @param items return with Config list
     */
    public int selectAll(String companyId, List<Config> items);


}
