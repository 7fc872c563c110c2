package com.mitanor.notification_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.customer_service.Customers;
import com.mitanor.room_service.Rooms;

import java.util.List;

/**
 * Persistence operations for notifications, each scoped by company_id. Every method answers with
 * an int code, and the Notifications, list and PagingInfo arguments carry data in or out.
 */
public interface NotificationsModel {
	int insert(String company_id, Notifications notifications);
	int applyNotificationsRoomContacts(String company_id, String tenant_id);
	int applyNotificationsApartmentFee(String company_id,String apartment_id, String tenant_id,String monthly_fees_completion_id);
	
	int applyNotificationsPaymentPeriodDue(String company_id, String tenant_id);
	int applyNotificationsDemurragePayments(String company_id, String tenant_id);
	int deleteByID(String company_id,String notifications_id);
	int updateByID( String company_id, String notifications_id, Notifications notifications );
	
	int updateStatusByID(String company_id, String notifications_id);
	int updateStatusApplyByID(String company_id, String tenant_id, String notifications_id);
	
	int selectByID(String company_id,String notifications_id, String tenant_id, Notifications notifications);
	int selectAll(String company_id, String tenant_id, Notifications notifications, List<Notifications> listNotifications);
	
	/**
	 * The three selectAll overloads differ only in their filters: a Notifications sample alone,
	 * Customers plus Rooms with a date range, or a Notifications sample with a date range.
	 */
	int selectAll(String company_id, String tenant_id, Customers customers,Rooms rooms, String start_date, String end_date,List<Notifications> listNotifications, PagingInfo paging);
	
	
	int selectAll(String company_id, String tenant_id, Notifications notifications, String start_date, String end_date,List<Notifications> listNotifications, PagingInfo paging);
	int selectAllGeneralNotification(String company_id, String tenant_id, Notifications notifications, String start_date, String end_date,List<Notifications> listNotifications, PagingInfo paging);
	
	int selectAllApartmentFeeNotification(String company_id, String tenant_id, Notifications notifications, String start_date, String end_date, List<Notifications> listNotifications, PagingInfo paging);
}
