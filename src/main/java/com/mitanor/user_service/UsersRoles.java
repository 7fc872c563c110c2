/*
 * Plain bean linking one user id to one role id and name, with an is_check flag. Users holds a
 * list of these, and no field is validated.
 */
package com.mitanor.user_service;

public class UsersRoles {
    private long users_id;
    private String roles_id;
    private String roles_name;
    private boolean is_check;
   
    public long getUsersId(){ return this.users_id; }
    public void setUsersId(long _users_id) { this.users_id = _users_id; }
    
    public String getRolesId(){ return this.roles_id; }
    public void setRolesId(String _roles_id) { this.roles_id = _roles_id; }
    
    public String getRolesName(){ return this.roles_name; }
    public void setRolesName(String _roles_name) { this.roles_name = _roles_name; }
    
    public boolean getIsCheck(){ return this.is_check; }
    public void setIsCheck(boolean _is_check) { this.is_check = _is_check; }
}
