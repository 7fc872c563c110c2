package com.mitanor.push_notifycation_web;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface PushNotifycationWebModel {
	long insert(String company_id, PushNotifycationWeb obj) ;
	int deleteByID(String company_id, String id);
	long updateOwnerComplainByID(String company_id, String language_id, PushNotifycationWeb obj) ;
	int selectByID(String company_id, String language_id, String id, PushNotifycationWeb obj) ;
	int selectAll(String company_id, String language_id, PushNotifycationWeb obj, List<PushNotifycationWeb> list) ;
	int selectAll(String company_id, String language_id, PushNotifycationWeb obj, String page_size, String page_index, List<PushNotifycationWeb> list, PagingInfo page) ;
}
