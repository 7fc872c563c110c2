/*
 * Data access contract for employee records, covering creation together with a user account and
 * its roles, updates, resignation, password change, lookup by username for login, and lookups by
 * employee, user, part or department id.
 */
package com.mitanor.staff_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersRoles;

import java.util.List;

/**
 * The select methods fill the req or list passed in.
 */
public interface EmployeesModel
{
      /**
       * Takes the user and its role list alongside the employee, so a single call receives all
       * three records.
       */
      public int insert(String company_id, Employees req, Users usersReq, List<UsersRoles> listUsersRolesReq);

      public int updateByID(String company_id, Employees req);

      public int updateResignationByID(String company_id, Employees req);

      public int changePasswordByID(String company_id, Employees obj);

      /**
       * Looks the employee up by username rather than by id, filling obj with the match.
       */
      public int login(String company_id, String username, Employees obj);

      public int selectByID(String company_id, String language_id, String employee_id, Employees req);

      public int selectByUsersID(String company_id, String language_id, String users_id, Employees req);

      public int selectAll(String company_id, String language_id, Employees req, List<Employees> list);

      /**
       * Paged variant: page size and index come in as strings, and page receives the paging data.
       */
      public int selectAll(String company_id, String language_id, Employees req, String page_size, String page_index, List<Employees> list, PagingInfo page);

      public int selectAllByPartId(String company_id, String language_id, String part_id, List<Employees> list);

      public int selectAllByDepartmentId(String company_id, String language_id, String dept_id, List<Employees> list);
}
