/*
 * Writes audit rows to the log store for other services. Each public method gets the store from
 * LogDatabaseModelFactory and maps the action string cm to old and new snapshots serialized by
 * CommonService.FormatResponse. It then calls the eight-argument insert. An action not listed in a
 * method's switch writes nothing. Any exception, including a null cm or a null store, is logged
 * and swallowed, so callers never see a failure.
 */
package com.mitanor.log_database_service;

import com.mitanor.common.CommonService;
import com.mitanor.user_service.Users;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class LogDataBaseCommon  {

	private static LogDataBaseCommon _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Lazily creates the shared instance. The second null check under the lock stops two threads
	 * that both saw null from each building an instance.
	 */
	public static LogDataBaseCommon getInstance() throws IOException {

		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new LogDataBaseCommon();
				}
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;

	}

	/**
	 * User events are always tagged with service "users" and module "all", and are attributed to
	 * the user in obj itself. For add, delete and login the old value is an empty string, and any
	 * other cm writes nothing.
	 */
	public void setUsersService(String company_id, String cm, Users old, Users obj) {
		try {
			LogDatabaseModel dao = LogDatabaseModelFactory.getDaoSQL();			

			switch (cm) {
			case "add":
			case "delete":
			case "login":
				dao.insert(company_id, obj.getUsersId(), obj.getFullName(), "users", "",
						CommonService.FormatResponse("users", obj), cm,"all");
				break;
			case "update":
				dao.insert(company_id, obj.getUsersId(), obj.getFullName(), "users", 
						CommonService.FormatResponse("users", old),
						CommonService.FormatResponse("users", obj), cm,"all");
				break;
			}

		} catch (Exception ex) {
			logger.error("LogDataBaseCommon.setUsersService : " + ex.getMessage(), ex);
		}
	}

	/**
	 * Only add and import are logged here. Unlike logDataObject, which stores an empty old value
	 * for these actions, this method serializes old as well.
	 */
	public void logDataListObject(String company_id, String cm, long created_by_id, 
			String created_by_name, String service_name, String module_id, 
			Object old, Object obj) {
		try {
			LogDatabaseModel dao = LogDatabaseModelFactory.getDaoSQL();

			switch (cm) {
			case "add":
			case "import":
				dao.insert(company_id, created_by_id, created_by_name, service_name, 
						CommonService.FormatResponse(service_name, old), 
						CommonService.FormatResponse(service_name, obj), cm,module_id);
				break;
			}

		} catch (Exception ex) {
			logger.error("LogDataBaseCommon.logDataListObject : " + ex.getMessage(), ex);
		}
	}

	/**
	 * Add, import and delete store an empty old value. The update variants store both snapshots so
	 * a reader can compare them.
	 */
	public void logDataObject(String company_id, String cm, long created_by_id
			,String created_by_name, String service_name, 
			String module_id, Object old, Object obj) {
		try {
			LogDatabaseModel dao = LogDatabaseModelFactory.getDaoSQL();

			switch (cm) {
			case "add":
			case "import":
			case "delete":
				dao.insert(company_id, created_by_id, created_by_name, service_name, ""
						,CommonService.FormatResponse(service_name, obj), cm,module_id);
				break;
			case "update_status":
			case "update_owner_type":
			case "update_rental_price":
			case "update":
				dao.insert(company_id, created_by_id, created_by_name, service_name, 
						CommonService.FormatResponse(service_name, old),
						CommonService.FormatResponse(service_name, obj), cm,module_id);
				break;
			
			}

		} catch (Exception ex) {
			logger.error("LogDataBaseCommon.logDataObject : " + ex.getMessage(), ex);
		}

	}

}
