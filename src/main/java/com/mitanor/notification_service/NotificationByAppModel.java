/*
 * Declares the storage operations the handler calls for notification-by-app records, each scoped
 * by a company id passed as a string. The handler treats a positive return as success. selectByID
 * and selectAll put their results into the object, list and PagingInfo passed in rather than
 * returning them.
 */
package com.mitanor.notification_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface NotificationByAppModel {

    public long insert(String companyId, NotificationByApp ei);

    /**
     * This list insert takes no notification id; the handler calls the three-argument form below.
     */
    public long insert(String companyId, List<NotificationByApp> ei);

    public long insert(String companyId, String notification_id, List<NotificationByApp> ei);

    public int deleteByID(String companyId, String id);

    public int deleteByListID(String companyId, String id);

    public int deleteByNotificationID(String companyId, String notificationId);

    public int updateByID(String companyId, NotificationByApp ei);

    public int updateReadStatusByID(String companyId, NotificationByApp ei);

    public int updateReadStatus(String companyId, NotificationByApp ei);

    public int selectByID(String companyId, String languageId, String id, NotificationByApp eiRet);

    public int selectAll(String companyId, String languageID, String notification_id, List<NotificationByApp> ei);

    /**
     * pageSize and page arrive as the unparsed strings read from the request.
     */
    public int selectAll(String companyId, String languageID, String notification_id, String number_of_apply, String pageSize, String page, List<NotificationByApp> ei, PagingInfo pagingInfo);

    public int selectAll(String companyId, String languageId, NotificationByApp obj, String pageSize, String page, List<NotificationByApp> ei, PagingInfo pagingInfo);

}
