/*
 * Declares the data operations the handler calls on email-notification records, each scoped by a
 * company id. Lookups fill a record, list or PagingInfo that the caller passes in. The handler
 * treats any positive int or long result as success.
 */
package com.mitanor.notification_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface NotificationByEmailModel {
    int insert(String company_id, NotificationByEmail dt);
    long insert(String company_id,String notification_id, List<NotificationByEmail> dt);
    int deleteByID(String company_id,String id);
    int deleteByListID(String company_id,String id);
    int deleteByNotificationID(String company_id,String notification_id);
    int updateByID(String company_id,  NotificationByEmail notificationByEmail);
    int selectByID(String company_id, String language_id, String notification_id, String id, NotificationByEmail dt);
    int selectAll(String company_id, String language_id, String notification_id, List<NotificationByEmail> lst);
    /**
     * Search variant: the filters and paging values arrive as strings, and the paging details are
     * written into page.
     */
    int selectAll( String company_id, String language_id, String notification_id, String number_of_apply, String page_size, String page_index, List<NotificationByEmail> list, PagingInfo page);
    
}
