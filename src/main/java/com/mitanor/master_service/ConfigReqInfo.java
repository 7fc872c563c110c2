package com.mitanor.master_service;

/**
 * Gson fills this from the "config" key of the request. It holds the master_service Config entity,
 * not common.Config. It stays null when that key is absent.
 */
public class ConfigReqInfo {
	private Config config = null;

	public Config getConfig() {
		return config;
	}
}
