/*
 * Defines the data-access operations the handler calls for templates: insert, delete, update,
 * fetch by id, and unpaged and paged listing. Every method is scoped by company id, and most also
 * take a language id. The handler treats a positive return value as success.
 */
package com.mitanor.room_service.service_template;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface RoomServiceTemplateModel {
    public long insert(String company_id , RoomServiceTemplate obj);
    public int  deleteByID(String company_id , String room_service_template_id);
    public long     updateByID(String company_id , String language_id, RoomServiceTemplate obj);
    public int  selectByID(String company_id, String language_id, String room_service_template_id, RoomServiceTemplate obj);
    public int  selectAll(String company_id, String language_id, RoomServiceTemplate obj, List<RoomServiceTemplate> list);
    /**
     * Paged listing: the caller passes empty result_items and page objects to be filled.
     */
    public int  selectAll(String company_id, String language_id, RoomServiceTemplate obj, String page_size, String page_index, List<RoomServiceTemplate> result_items, PagingInfo page);
    /**
     * These three mitanor-prefixed methods take the same arguments as their plain counterparts,
     * and the handler never calls them.
     */
    public int  mitanorSelectByID(String company_id, String language_id, String room_service_template_id, RoomServiceTemplate obj);
    public long     mitanorUpdateByID(String company_id , String language_id, RoomServiceTemplate obj);
    public int  mitanorSelectAll(String company_id, String language_id, RoomServiceTemplate obj, String page_size, String page_index, List<RoomServiceTemplate> result_items, PagingInfo page);
}
