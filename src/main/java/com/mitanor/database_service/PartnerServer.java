/*
 * Holds one row of the partner_server table as PartnerServerModelSQL reads it: an id plus the URL,
 * user name and password that SQLConnFactory hands to DriverManager when it opens connections for
 * the companies this server holds.
 */
package com.mitanor.database_service;

/**
 * A database server that holds the databases of some companies (see PartnerServerCompany).
 */
public class PartnerServer {
	/**
	 * Key that PartnerServerCompany rows point to; SQLConnFactory indexes the servers by this
	 * value to resolve each company.
	 */
	private long partner_server_id;
	private String server_url;
	private String user_name;
	private String password;

	public long getPartnerServerId() {
		return this.partner_server_id;
	}
	public void setPartnerServerId(long _partner_server_id) {
		this.partner_server_id = _partner_server_id;
	}
	public String getServerUrl() {
		return this.server_url;
	}
	public void setServerUrl(String _server_url) {
		this.server_url = _server_url;
	}
	public String getUserName() {
		return this.user_name;
	}
	public void setUserName(String _user_name) {
		this.user_name = _user_name;
	}
	public String getPassword() {
		return this.password;
	}
	public void setPassword(String _password) {
		this.password = _password;
	}
}
