/*
 * Declares the data-layer operations the handler calls, each scoped by a company id string. The
 * handler treats a return above zero as success. selectByID and both selectAll methods return
 * their results by filling the object, list and PagingInfo passed in.
 */
package com.mitanor.notification_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface NotificationBySmsModel {

    public int insert(String companyId, NotificationBySms value);

    public long insert(String companyId, String notificationId, List<NotificationBySms> value);

    public int deleteByID(String companyId, String id);

    public int deleteByListID(String companyId, String id);

    public int deleteByNotificationID(String companyId, String notificationId);

    public int updateByID(String companyId, NotificationBySms value);

    public int selectByID(String companyId, String languageId, String id, NotificationBySms value);

    public int selectAll(String companyId, String languageId, String notificationId, List<NotificationBySms> listObj);

    public int selectAll(String companyId, String languageId, String notificationId, String numberOfApply, String pageSize, String pageIndex, List<NotificationBySms> listObj, PagingInfo pageInfo);
}
