/*
 * Stores and reads job positions in a per-company SQL Server table, and keeps each position's
 * name, description, remark and link in a shared multi-language master table keyed by position id,
 * table name and language. Every method opens its own connection from SQLConnFactory for the given
 * company, resolves table names through CommonService, and closes the result set, statement and
 * connection in its finally block. Writes put the text fields into the master table next to the
 * base row. Reads take those four text fields from the master row for the requested language
 * through a left join, and the rest from the base row.
 */
package com.mitanor.staff_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Singleton implementation of EmployeesPositionModel; the logger is its only instance state, so
 * all callers can share one object.
 */
public class EmployeesPositionModelSQL implements EmployeesPositionModel{	
	private static EmployeesPositionModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * Builds the instance on first use; the second null check inside the lock stops two threads
	 * that both saw null from each constructing one.
	 */
	public static EmployeesPositionModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new EmployeesPositionModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Inserts the base row and, when SQL Server reports a positive identity, a master-table row
	 * for it, in one transaction. Returns the new position id, or -1 after a SQL error has rolled
	 * both back. If no identity row comes back, the base insert is still committed and -1 is
	 * returned.
	 */
	@Override
	public long insert(String company_id, EmployeesPosition employeesposition){
		Connection connection = null;
		PreparedStatement cs = null; 
		ResultSet rs = null;
		long uid= -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Auto-commit is off so the base insert and the master insert commit or roll back
			// together; it is switched back on before the connection is released.
			connection.setAutoCommit(false);
			// SET NOCOUNT ON suppresses the insert's update count, so the first result
			// executeQuery sees is the SCOPE_IDENTITY row, the id generated by this insert in this
			// scope.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON;  "
					+ "insert into " + CommonService.getTableName(company_id, "employees_position")
							+ "([position_name] ,[remark] ,[job_description] ,[link_job_description] "
							+ ",[email_receive_recruitment_letter] ,[email_template_recruitment_letter] "
							+ ",[top_level] ,[min_salary] ,[max_salary])  values (?,?,?,?,?,?,?,?,?);  "
							+ "SELECT SCOPE_IDENTITY() as result;");
			int count = 1;
			cs.setString(count++,employeesposition.getPositionName());
			cs.setString(count++,employeesposition.getRemark());
			cs.setString(count++,employeesposition.getJobDescription());
			cs.setString(count++,employeesposition.getLinkJobDescription());
			cs.setString(count++,employeesposition.getEmailReceiveRecruitmentLetter());
			cs.setString(count++,employeesposition.getEmailTemplateRecruitmentLetter());
			cs.setString(count++,employeesposition.getTopLevel());
			cs.setDouble(count++,employeesposition.getMinSalary());
			cs.setDouble(count++,employeesposition.getMaxSalary());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
				if(uid > 0){
					count = 1;
					// The identity result set and its statement are closed before the cs variable
					// is reused for the master insert; the finally block then closes the new
					// statement.
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					// The master insert takes seven parameters in this order: id, table name,
					// name, description, remark, link and an empty third free field, the same
					// order as the master_ fields labelled in updateByID.
					cs = connection.prepareStatement(JsonParserUtil.getHRMMasterSqlTranslateAdd(company_id));
					cs.setLong(count++, uid); 
					cs.setString(count++, "employees_position"); 
					// Name, description and remark pass through UtilityConvert.ConvertString; the
					// link is stored as given.
					cs.setString(count++,UtilityConvert.ConvertString(employeesposition.getPositionName()));
					cs.setString(count++,UtilityConvert.ConvertString(employeesposition.getJobDescription()));
					cs.setString(count++,UtilityConvert.ConvertString(employeesposition.getRemark()));
					cs.setString(count++,(employeesposition.getLinkJobDescription()));
					cs.setString(count++, ""); 
					cs.execute();
				}
			}
			connection.commit();
			connection.setAutoCommit(true);
		} catch (SQLException ex) {
			logger.error("EmployeesPositionModelSQL.insert : " + ex.getMessage(), ex);
			// Rollback also undoes the base insert, so a failed master insert leaves no position
			// row without its text; auto-commit is then restored.
			SQLConnFactory.safeRollback(connection);
			SQLConnFactory.safeAutoCommit(connection);
			return -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return  uid;
	}
	/**
	 * Sends one batch of SQL text: the base update, the master-table update from JsonParserUtil,
	 * then SELECT 1, whose value becomes the return. Returns -1 after a SQL error.
	 */
	@Override
	public long updateByID(String company_id, String language_id, EmployeesPosition employeesposition){
		Connection connection = null;
		PreparedStatement cs = null;
		ResultSet rs = null;
		long uid= -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
					"SET NOCOUNT ON ; "
					+ "update " + CommonService.getTableName(company_id, "employees_position")
					+ " set "
					+ "[position_name] = ? ,[remark] = ? ,[job_description] = ? "
					+ ",[link_job_description] = ? ,[email_receive_recruitment_letter] = ? "
					+ ",[email_template_recruitment_letter] = ? ,[top_level] = ? "
					+ ",[min_salary] = ? ,[max_salary] = ? where position_id = ? ; "
					+ JsonParserUtil.getHRMMasterSqlTranslateUpdate(company_id) 
					+ "SELECT 1 as result;");

			// Parameters 1 to 10 belong to the base update, with the position id last for its
			// where clause; 11 to 18 belong to the master update, in the order labelled below.
			int count = 1;
			cs.setString(count++,employeesposition.getPositionName());
			cs.setString(count++,employeesposition.getRemark());
			cs.setString(count++,employeesposition.getJobDescription());
			cs.setString(count++,employeesposition.getLinkJobDescription());
			cs.setString(count++,employeesposition.getEmailReceiveRecruitmentLetter());
			cs.setString(count++,employeesposition.getEmailTemplateRecruitmentLetter());
			cs.setString(count++,employeesposition.getTopLevel());
			cs.setDouble(count++,employeesposition.getMinSalary());
			cs.setDouble(count++,employeesposition.getMaxSalary());
			cs.setLong(count++,employeesposition.getPositionId());

			// master_name
			cs.setString(count++,UtilityConvert.ConvertString(employeesposition.getPositionName()));
			// master_description
			cs.setString(count++,UtilityConvert.ConvertString(employeesposition.getJobDescription()));
			// master_freefield1
			cs.setString(count++,UtilityConvert.ConvertString(employeesposition.getRemark()));
			// master_freefield2
			cs.setString(count++,(employeesposition.getLinkJobDescription()));
			// master_freefield3
			cs.setString(count++, "");
			// master_id
			cs.	setLong(count++, employeesposition.getPositionId()); 
			// language_id
			cs.	setString(count++, language_id); 
			// master_table
			cs.	setString(count++, "employees_position"); 

			// With NOCOUNT on, the first result is the SELECT 1 row, so 1 is returned even when no
			// position_id matched.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			logger.error("EmployeesPositionModelSQL.updateByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return  uid;
	}
	/**
	 * Deletes a position and its master rows only if no row in the company's employees table
	 * references it. Returns 1 when deleted, -2 when an employee still holds the position, and -1
	 * after a SQL error.
	 */
	@Override
	public int deleteByID(String company_id, String position_id){
		Connection connection = null;
		PreparedStatement cs = null;
		ResultSet rs = null;
		int uid= -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The existence check and both deletes run as one SQL batch, so the caller reads a
			// single result row carrying 1 or -2.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; \n"+
"  if(not exists(select employee_id from "+CommonService.getTableName(company_id, "employees")+" where position_id = ? )) \n"+
"  begin \n"+
"   delete " + CommonService.getTableName(company_id, "employees_position") + " where [position_id] = ? ; \n"+
"   delete " + CommonService.getTableName(company_id, "hrm_master_multi_language")+" where [master_id] = ? and master_table = 'employees_position'; \n"+
"   SELECT 1 as result; end \n"+
"  else select -2 as result ; ");

			cs.setString(1, position_id);
			cs.setString(2, position_id);
			cs.setString(3, position_id);
			cs.setString(1, position_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("EmployeesPositionModelSQL.deleteByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return  uid;
	}
	/**
	 * Fills the caller's object from the position with this id and returns 1. Returns -1 with no
	 * field set when no row matches, and -1 when an exception is logged.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String position_id, EmployeesPosition employeesposition){
		Connection connection = null;
		PreparedStatement cs = null;
		ResultSet rs = null;
		int uid= -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The left join keeps the position even without a master row for language_id; its
			// name, description, remark and link then read as null, while the emails, top level
			// and salaries come from the base row, with a NULL salary read as 0.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; \n"
					+ "  select \n"
					+ "      p.*, \n"
					+ "      pos.master_name as employee_position_name, \n"
					+ "      pos.master_description as employee_job_description, \n"
					+ "      pos.master_freefield1 as employee_remark, \n"
					+ "      pos.master_freefield2 as employee_link_job_description \n"
					+ "  from " + CommonService.getTableName(company_id, "employees_position") +" p \n"
					+ "  left join "	+ CommonService.getTableName(company_id, "hrm_master_multi_language")+" pos on pos.master_id = p.position_id and "
					+ "pos.master_table = 'employees_position' and pos.language_id = ? \n"
					+ "  where  p.[position_id] = ? ");
			cs.setString(1, language_id);
			cs.setString(2, position_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				employeesposition.setPositionId(rs.getLong("position_id"));
				employeesposition.setPositionName(rs.getString("employee_position_name"));
				employeesposition.setRemark(rs.getString("employee_remark"));
				employeesposition.setJobDescription(rs.getString("employee_job_description"));
				employeesposition.setLinkJobDescription(rs.getString("employee_link_job_description"));
				employeesposition.setEmailReceiveRecruitmentLetter(rs.getString("email_receive_recruitment_letter"));
				employeesposition.setEmailTemplateRecruitmentLetter(rs.getString("email_template_recruitment_letter"));
				employeesposition.setTopLevel(rs.getString("top_level"));
				employeesposition.setMinSalary(rs.getDouble("min_salary"));
				employeesposition.setMaxSalary(rs.getDouble("max_salary"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("EmployeesPositionModelSQL.selectByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return  uid;
	}
	/**
	 * Appends every position to the caller's list, ordered by its name in language_id, and returns
	 * 1 even when the table is empty. Returns -1 after an exception, and rows added before it stay
	 * in the list.
	 */
	@Override
	public int selectAll(String company_id, String language_id, List<EmployeesPosition> listEmployeesPosition){
		Connection connection = null;
		PreparedStatement cs = null;
		ResultSet rs = null;
		int uid= -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Positions with no master row in this language have a null name, so they come first,
			// as SQL Server orders NULLs lowest in ascending sorts.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; \n"
					+ "  select \n"
					+ "      p.*, \n"
					+ "      pos.master_name as employee_position_name, \n"
					+ "      pos.master_description as employee_job_description, \n"
					+ "      pos.master_freefield1 as employee_remark, \n"
					+ "      pos.master_freefield2 as employee_link_job_description \n"
					+ "  from " + CommonService.getTableName(company_id, "employees_position") +" p \n"
					+ "  left join "	+ CommonService.getTableName(company_id, "hrm_master_multi_language")+" pos on pos.master_id = p.position_id and "
					+ "pos.master_table = 'employees_position' and pos.language_id = ? \n"
					+ "  order by  pos.master_name asc ");
			cs.setString(1, language_id);
			rs = cs.executeQuery(); 
			while (rs.next()) {
				EmployeesPosition employeesposition = new EmployeesPosition();
				employeesposition.setPositionId(rs.getLong("position_id"));
				employeesposition.setPositionName(rs.getString("employee_position_name"));
				employeesposition.setRemark(rs.getString("employee_remark"));
				employeesposition.setJobDescription(rs.getString("employee_job_description"));
				employeesposition.setLinkJobDescription(rs.getString("employee_link_job_description"));
				employeesposition.setEmailReceiveRecruitmentLetter(rs.getString("email_receive_recruitment_letter"));
				employeesposition.setEmailTemplateRecruitmentLetter(rs.getString("email_template_recruitment_letter"));
				employeesposition.setTopLevel(rs.getString("top_level"));
				employeesposition.setMinSalary(rs.getDouble("min_salary"));
				employeesposition.setMaxSalary(rs.getDouble("max_salary"));
				listEmployeesPosition.add(employeesposition);
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("EmployeesPositionModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return  uid;
	}
	/**
	 * Puts one page of positions that match the filter object into the list and writes the total
	 * page and row counts into page. Returns 1 when the first result is a row set and -1
	 * otherwise. A non-numeric page_index or page_size makes parseInt throw, which is logged and
	 * gives -1.
	 */
	@Override
	public int selectAll(String company_id, String language_id, EmployeesPosition obj, String page_size, String page_index, List<EmployeesPosition> listEmployeesPosition, PagingInfo page){
		Connection connection = null;
		PreparedStatement cs = null;
		ResultSet rs = null;
		int uid= -1;
		try {
			// Rows are numbered from 1 and kept when Lower < stt < Upper; page_index 2 and
			// page_size 10 give Lower 10 and Upper 21, so rows 11 to 20.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;	

			String condition = "";
			ArrayList parameter = new ArrayList();
			// Each non-empty text filter adds a LIKE on the base-table column with the value
			// wrapped in %, top level must match exactly, and a salary filters only when above 0.
			// " and" is prefixed once a parameter exists: name dev plus top level 1 gives "
			// c.position_name like ?  and c.top_level = ? " with %dev% and 1.
			if (obj != null ) {
				if (obj.getPositionName() != null && !obj.getPositionName().equals("") ) 
				{
					condition += ((parameter.size() > 0) ? " and" : "") + " c.position_name like ? ";
					parameter.add("%" + obj.getPositionName() + "%");
				}
				if (obj.getRemark() != null && !obj.getRemark().equals("") ) 
				{
					condition += ((parameter.size() > 0) ? " and" : "") + " c.remark like ? ";
					parameter.add("%" + obj.getRemark() + "%");
				}
				if (obj.getJobDescription() != null && !obj.getJobDescription().equals("") ) 
				{
					condition += ((parameter.size() > 0) ? " and" : "") + " c.job_description like ? ";
					parameter.add("%" + obj.getJobDescription() + "%");
				}
				if (obj.getEmailReceiveRecruitmentLetter() != null && !obj.getEmailReceiveRecruitmentLetter().equals("") ) 
				{
					condition += ((parameter.size() > 0) ? " and" : "") + " c.email_receive_recruitment_letter like ? ";
					parameter.add("%" + obj.getEmailReceiveRecruitmentLetter() + "%");
				}
				if (obj.getEmailTemplateRecruitmentLetter() != null && !obj.getEmailTemplateRecruitmentLetter().equals("") ) 
				{
					condition += ((parameter.size() > 0) ? " and" : "") + " c.email_template_recruitment_letter like ? ";
					parameter.add("%" + obj.getEmailTemplateRecruitmentLetter() + "%");
				}
				if (obj.getTopLevel() != null && !obj.getTopLevel().equals("") ) 
				{
					condition += ((parameter.size() > 0) ? " and" : "") + " c.top_level = ? ";
					parameter.add(obj.getTopLevel());
				}
				if (obj.getMinSalary() > 0) 
				{
					condition += ((parameter.size() > 0) ? " and" : "") + " c.min_salary = ? ";
					parameter.add(obj.getMinSalary());
				}
				if (obj.getMaxSalary() > 0) 
				{
					condition += ((parameter.size() > 0) ? " and" : "") + " c.max_salary = ? ";
					parameter.add(obj.getMaxSalary());
				}
			}

			connection = SQLConnFactory.getConnection(company_id);
			// Two statements run in one batch: the numbered page joined to the master row for
			// language_id, then a count over the base table with the same condition. total_pages
			// is the count divided by page_size, rounded up, so 25 matches at size 10 give 3.
			cs = connection
					.prepareStatement(
							" SET NOCOUNT ON;  \n "
							+ " select t.*   \n"
							+ "  from (  \n"
							+ "         select  \n"
							+ "           ROW_NUMBER() OVER (ORDER BY position_id asc ) as stt, \n"
							+ "           c.*, \n"
							+ "          pos.master_name as employee_position_name, \n"
							+ "          pos.master_description as employee_job_description, \n"
							+ "          pos.master_freefield1 as employee_remark, \n"
							+ "          pos.master_freefield2 as employee_link_job_description \n"
							+ "        from " + CommonService.getTableName(company_id, "employees_position") + " as c  \n"
							+ "          left join " + CommonService.getTableName(company_id, "hrm_master_multi_language")
							+ " pos on pos.master_id = c.position_id and pos.master_table = 'employees_position' and pos.language_id = ? \n"
							+ "  " + (condition.equals("") ? " " : "       where  " + condition)
							+ " \n"
							+ "  ) as t  \n" 
							+"   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";  \n"
							+ "   select ceiling(cast(count(c.position_id) AS DECIMAL(18,2))/cast("
							+ page_size
							+ " AS DECIMAL(18,2))) as  total_pages,count(c.position_id) as total_rows  \n"
							+ "  from " + CommonService.getTableName(company_id, "employees_position") + " as c  \n"
							+ "  " + (condition.equals("") ? " " : " where " + condition) + " \n ");

			// Binding follows the placeholder order: language_id, the filter values for the page
			// query, then the same values again for the count query, which has no language
			// placeholder. Every value, salaries included, is bound as a string.
			int count = 1;
			cs.setString(count++, language_id);
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}

			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}


			// execute returns true when the first result is a row set; getMoreResults then closes
			// that result set and moves on to the count result.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					EmployeesPosition employeesposition = new EmployeesPosition();
					employeesposition.setPositionId(rs.getLong("position_id"));
					employeesposition.setPositionName(rs.getString("employee_position_name"));
					employeesposition.setRemark(rs.getString("employee_remark"));
					employeesposition.setJobDescription(rs.getString("employee_job_description"));
					employeesposition.setLinkJobDescription(rs.getString("employee_link_job_description"));
					employeesposition.setEmailReceiveRecruitmentLetter(rs.getString("email_receive_recruitment_letter"));
					employeesposition.setEmailTemplateRecruitmentLetter(rs.getString("email_template_recruitment_letter"));
					employeesposition.setTopLevel(rs.getString("top_level"));
					employeesposition.setMinSalary(rs.getDouble("min_salary"));
					employeesposition.setMaxSalary(rs.getDouble("max_salary"));
					listEmployeesPosition.add(employeesposition);
				}

				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("EmployeesPositionModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return  uid;
	}
}
