/*
 * Data-access contract for user accounts. Every operation is keyed by a company_id as its first
 * argument and returns an int or long status rather than throwing a checked exception. Many
 * methods are overloads that differ only in which filters or paging values are passed, all as
 * Strings: for example is_active, agent_id, account_type, page_size and page_index. Where a method
 * needs to hand back more than a status, the signature carries a mutable argument instead, such as
 * a Users, a List, a PagingInfo or a StringBuilder.
 */
package com.mitanor.user_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface UsersModel {

	public int selectByProperty(String company_id, String property_name, String property_value, Users users);

	public int selectByUsersName(String company_id, String users_name, Users users);

	public int forgotPassword(String company_id, String type_id, String phone, String email_address);

	public int insert(String company_id, Users users, List<UsersRoles> users_roles_list);

	public int updateByID(String company_id, Users users, List<UsersRoles> users_roles_list);

	public long updateCustomersToUsersAffterSetupApp(String company_id, String cell_phone, String customer_id, String customer_name);

	public int deleteByID(String company_id, Users users);

	public int selectByID(String company_id, String value, Users users);

	public int selectByID(String company_id, String value, Users users, List<UsersRoles> users_roles_list);

	public long checkReceptionist(String company_id, String language_id, Users users);

	public int selectAll(String company_id, String is_active, List<Users> listUsers);

	public int selectAll(String company_id, String is_active, String agent_id, List<Users> listUsers);

	public int selectAllSellerReport(String company_id, String language_id, Users obj, String page_size, String page_index, List<Users> listUsers, PagingInfo paging_info);

	/**
	 * Two overloads differ only by device_id. The shorter form omits it.
	 */
	public int userLogin(String company_id, String device_id, String users_name, String input_password,
			Users users);
	
	public int userLogin(String company_id, String users_name, String input_password,
			Users users);

	public int changePassword(String company_id, String users_id, String users_name, String newPassword);

	public int selectAll(String company_id, String account_type, String is_active, String agent_id, List<Users> listUsers);

	/**
	 * Because the int return is taken by the status, the looked-up account type is passed back
	 * through the StringBuilder parameter named uid.
	 */
	public int selectAccountTypeByUsersId(String company_id, String users_id, StringBuilder uid);

	public int selectAll(String company_id, String account_type, String is_active, String page_size, String page_index,
			List<Users> listUsers, PagingInfo paging_info);

	public int selectAll(String company_id, String account_type, String is_active, String users_id, String agent_id,
			String page_size, String page_index, List<Users> listUsers, PagingInfo paging_info);

	public int selectAllByDepartmentId(String company_id, String language_id, String department_id, List<Users> listUsers);

	public int selectAllReceptionistBODAssignList(String company_id, String language_id, String department_id, List<Users> listUsers);

	public int selectAllReceptionistAssignDepartmentList(String company_id, String language_id, String list_department_id, long eliminate_users_id, List<Users> listUsers);

	public int selectAllAssignDepartmentList(String company_id, String language_id, String list_department_id, long eliminate_users_id, List<Users> listUsers);

	public int selectByListId(String company_id, String language_id, String list_users_id, List<Users> listUsers);

	public int setUsersVisits(String company_id, String users_id);

	/**
	 * Like selectAccountTypeByUsersId, this passes its value back through the StringBuilder
	 * argument.
	 */
	public int getUsersVisits(String company_id, String users_id, StringBuilder uid);
}
