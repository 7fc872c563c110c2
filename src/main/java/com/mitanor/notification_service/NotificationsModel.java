/*
 * Declares the storage operations for notifications: creating, deleting and updating them, setting
 * a status or apply flag, running four apply operations against a single notification id, and
 * reading one or many records with paging. Every method takes the company id first and returns an
 * int, while reads hand back their records through caller-supplied objects rather than through the
 * return value.
 */
package com.mitanor.notification_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.customer_service.Customers;
import com.mitanor.room_service.Rooms;

import java.util.List;

public interface NotificationsModel {
	int insert(String company_id, Notifications notifications);
	int applyNotificationsRoomContacts(String company_id, String notification_id);
	/**
	 * Months and years arrive as strings, and this contract sets no format or range for them.
	 */
	int applyNotificationsApartmentFee(String company_id,String notification_id, String months,String years);
	
	int applyNotificationsPaymentPeriodDue(String company_id, String notification_id);
	int applyNotificationsDemurragePayments(String company_id, String notification_id);
	int deleteByID(String company_id,String notifications_id);
	int updateByID( String company_id, String language_id, Notifications notifications );
	
	int updateStatusByID(String company_id, String notifications_id);
	int updateStatusApplyByID(String company_id, String is_apply, String notifications_id);
	
	/**
	 * The Notifications argument is where the record read is delivered, so the caller supplies the
	 * instance to fill.
	 */
	int selectByID(String company_id,String language_id, String notification_id, Notifications notifications);
	int selectAll(String company_id, String language_id, Notifications notifications, List<Notifications> listNotifications);
	
	/**
	 * The three selectAll overloads differ only in their filters: a Notifications sample alone,
	 * Customers plus Rooms with paging, or a Notifications sample with paging.
	 */
	int selectAll(String company_id, String language_id, Customers customers,Rooms rooms, String page_size, String page_index,List<Notifications> listNotifications, PagingInfo paging);
	
	
	int selectAll(String company_id, String language_id, Notifications notifications, String page_size, String page_index,List<Notifications> listNotifications, PagingInfo paging);
	/**
	 * The general and apartment-fee listings share the paged signature: page size and index are
	 * passed as strings, with a PagingInfo argument alongside the output list.
	 */
	int selectAllGeneralNotification(String company_id, String language_id, Notifications notifications, String page_size, String page_index,List<Notifications> listNotifications, PagingInfo paging);
	
	int selectAllApartmentFeeNotification(String company_id, String language_id, Notifications notifications, String page_size, String page_index, List<Notifications> listNotifications, PagingInfo paging);
}
