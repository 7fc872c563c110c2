package com.mitanor.push_notifycation_web;

import com.google.gson.Gson;
import com.mitanor.common.UtilityConvert;
import com.mitanor.owner_complain_service.OwnerComplain;
import com.mitanor.owner_complain_service.OwnerComplainReply;
import com.mitanor.push_notification_service.NotifyController;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class PushNotifycationWebCommon {
	
	private static PushNotifycationWebCommon _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	
	private PushNotifycationWebCommon() {
	}
	
	public static PushNotifycationWebCommon getInstance() {
		 if (_instance == null) {
             createLock_.lock();
             try {
                     if (_instance == null) {
                             _instance = new PushNotifycationWebCommon();
                     }
             } finally {
                     createLock_.unlock();
             }
		 }
		 return _instance;
	}
	
	public long sendMessageToClient(String company_id, String users_id, OwnerComplain obj) {
		long uid = -1;
		try {
			PushNotifycationWeb _obj = new PushNotifycationWeb() ;
			_obj.setNotifycationId(obj.getOwnerComplainId());
			_obj.setFunctionId("owner_complain");
			_obj.setUsersId(UtilityConvert.ConvertLong(users_id));
			_obj.setRoomId(obj.getRoomId());
			_obj.setParentId(0);
			_obj.setIsRead(0);
			
			PushNotifycationWebModel model = PushNotifycationWebModelFactory.getDaoSQL();
        	uid = model.insert(company_id, _obj) ;
        	
			if (uid > 0) {
        		// Send message to client 
        		// Status : 1 new complain or 2 complain reply
				NotifyController.getInstance().sendMessageToClients(company_id, String.valueOf(users_id), 1, "owner_complain", obj) ;
				uid = 1 ;
        	}
		} catch (Exception ex) {
        	logger.error("PushNotifycationWebCommon.sendMessageToClient : " + ex.getMessage(), ex);
        }
		return uid ;
	}
	
	public long sendMessageToClient(String company_id, String users_id, OwnerComplainReply obj) {
		long uid = -1;
		try {
			PushNotifycationWeb _obj = new PushNotifycationWeb() ;
			_obj.setNotifycationId(obj.getOwnerComplainReplyId());
			_obj.setFunctionId("owner_complain_reply");
			_obj.setUsersId(UtilityConvert.ConvertLong(users_id));
			_obj.setRoomId(obj.getRoomId());
			_obj.setParentId(obj.getOwnerComplainId());
			_obj.setIsRead(0);
			
			PushNotifycationWebModel model = PushNotifycationWebModelFactory.getDaoSQL();
			uid = model.insert(company_id, _obj) ;
			
        	if (uid > 0) {
        		// Send message to client 
        		// Status : 1 new complain or 2 complain reply
				NotifyController.getInstance().sendMessageToClients(company_id, String.valueOf(users_id), 2, "owner_complain_reply", obj) ;
				uid = 1 ;
        	}
        } catch (Exception ex) {
        	logger.error("PushNotifycationWebCommon.sendMessageToClient : " + ex.getMessage(), ex);
        }
		return uid ;
	}
}
