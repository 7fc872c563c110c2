package com.mitanor.staff_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersRoles;

import java.util.List;

/**
 * The first parameter is called schema in most methods but companyId in changePasswordByID and
 * login. The select methods fill the req or list passed in.
 */
public interface EmployeesModel
{
      /**
       * Takes the matching user record and role list along with the employee.
       */
      public int insert(String schema, Employees req, Users usersReq, List<UsersRoles> listUsersRolesReq);

      public int updateByID(String schema, Employees req);

      public int updateResignationByID(String schema, Employees req);

      public int changePasswordByID(String companyId, Employees obj);

      public int login(String companyId, String username, Employees obj);

      public int selectByID(String schema, String id, String language_id, Employees req);

      public int selectByUsersID(String schema, String language_id, String users_id, Employees req);

      public int selectAll(String schema, String language_id, Employees req, List<Employees> list);

      public int selectAll(String schema, String language_id, Employees req, String page_size, String page_index, List<Employees> list, PagingInfo page);

      public int selectAllByPartId(String schema, String id, String language_id, List<Employees> list);

      public int selectAllByDepartmentId(String schema, String id, String language_id, List<Employees> list);
}
