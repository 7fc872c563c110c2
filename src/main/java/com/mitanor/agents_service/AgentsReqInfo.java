/*
 * Request body shape for agent calls, pairing an Agents object with its Users record; both stay
 * null unless set.
 */
package com.mitanor.agents_service;

import com.mitanor.user_service.Users;

public class AgentsReqInfo {
	private Agents agents = null;
	private Users users = null;
	public AgentsReqInfo() {;}

	public Agents getAgents() {return agents;}
	public void setAgents(Agents _agents) {agents = _agents;}
	public Users getUsers() {return users;}
	public void setUsers(Users _users) {users = _users;}

}
