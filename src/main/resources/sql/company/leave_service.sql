-- Company database: tables and procedures of leave_service. Format: see common.sql.

CREATE TABLE [dbo].[lms_leave_type] (
	[leave_type_id] nvarchar(50) NOT NULL,
	[language_id] nvarchar(10) NOT NULL,
	[leave_type_name] nvarchar(255) NULL,
	[remark] nvarchar(max) NULL,
	[insurance_formula] nvarchar(max) NULL,
	[priority_annual_leave] int NULL,
	[is_request_online] int NULL,
	[timekeeping] bit NULL,
	PRIMARY KEY ([leave_type_id], [language_id])
)
GO

CREATE TABLE [dbo].[lms_employee_leave_request] (
	[employee_leave_request_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[request_id] nvarchar(50) NULL,
	[employee_id] bigint NULL,
	[leave_type_id] nvarchar(50) NULL,
	[from_date] datetime NULL,
	[to_date] datetime NULL,
	[start_time] nvarchar(20) NULL,
	[end_time] nvarchar(20) NULL,
	[days_off] float NULL,
	[remark] nvarchar(1000) NULL,
	[manager_remark] nvarchar(1000) NULL,
	[email_assign] nvarchar(1000) NULL,
	[content_assign] nvarchar(2000) NULL,
	[priority] int NULL,
	[status] int NULL,
	[months] int NULL,
	[years] int NULL,
	[approver_id] bigint NULL,
	[approved_by_id] bigint NULL,
	[request_by] int NULL
)
GO

CREATE TABLE [dbo].[lms_employee_leave_history] (
	[employee_leave_history_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[request_id] nvarchar(50) NULL,
	[employee_id] bigint NULL,
	[leave_type_id] nvarchar(50) NULL,
	[from_date] datetime NULL,
	[to_date] datetime NULL,
	[start_time] nvarchar(20) NULL,
	[end_time] nvarchar(20) NULL,
	[days_off] float NULL,
	[remark] nvarchar(1000) NULL,
	[manager_remark] nvarchar(1000) NULL,
	[email_assign] nvarchar(1000) NULL,
	[content_assign] nvarchar(2000) NULL,
	[priority] int NULL,
	[status] int NULL,
	[months] int NULL,
	[years] int NULL,
	[approver_id] bigint NULL,
	[approved_by_id] bigint NULL,
	[request_by] int NULL,
	[number_of_request] int NULL
)
GO

CREATE TABLE [dbo].[lms_employee_yearly_annual_leave] (
	[yearly_annual_leave_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[employee_id] bigint NULL,
	[current_years] int NULL,
	[begin_date] nvarchar(50) NULL,
	[end_date] nvarchar(50) NULL,
	[monthly_effective_days] int NULL,
	[is_closing_last_remain_leave] int NULL,
	[last_remain_leave] float NULL,
	[date_clean_last_remain_leave] datetime NULL,
	[current_adjust_leave] float NULL
)
GO

CREATE TABLE [dbo].[reporting_line_matter] (
	[reporting_line_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[reporting_line_name] nvarchar(255) NULL,
	[description] nvarchar(max) NULL,
	[position_id] bigint NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[deleted_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL,
	[parent_id] bigint NULL
)
GO

-- Payroll months closed for changes (is_clock = 1); no command of this tree writes it.
CREATE TABLE [dbo].[pr_period_salary_closing] (
	[months] int NOT NULL,
	[years] int NOT NULL,
	[is_clock] bit NULL,
	PRIMARY KEY ([months], [years])
)
GO

-- One employee's annual leave record for a year: the stored row of that year, or the defaults
-- (given monthly effective days and cutoff date) when there is none, with the days of the given
-- leave type taken from the first of January through the cutoff day (befor_31_3) and after it
-- to the end of the year (after_31_3), counting only leave that starts after the start date.
CREATE PROCEDURE [dbo].[sp_lms_get_employee_yearly_annual_leave]
	@employee_id bigint,
	@years int,
	@monthly_effective_days int,
	@date_clean_last_remain_leave nvarchar(20),
	@leave_type_id nvarchar(50)
AS
BEGIN
	select
		e.employee_id,
		e.employee_name,
		e.start_date,
		isnull(e.leave_date, e.start_date) as leave_date,
		e.[status] as employee_status,
		isnull(e.last_working_date, '') as last_working_date,
		isnull(a.current_years, @years) as current_years,
		isnull(a.begin_date, '') as begin_date,
		isnull(a.end_date, '') as end_date,
		isnull(a.monthly_effective_days, @monthly_effective_days) as monthly_effective_days,
		isnull(a.is_closing_last_remain_leave, 0) as is_closing_last_remain_leave,
		isnull(a.last_remain_leave, 0) as last_remain_leave,
		convert(varchar(10), isnull(a.date_clean_last_remain_leave, cast(@date_clean_last_remain_leave as datetime)), 120) as date_clean_last_remain_leave,
		isnull(a.current_adjust_leave, 0) as current_adjust_leave,
		isnull((select sum(l.days_off) from [dbo].[lms_employee_leave_history] l
			where l.employee_id = e.employee_id and l.leave_type_id = @leave_type_id and l.from_date > e.start_date
				and l.from_date >= cast(cast(@years as varchar(4)) + '-01-01' as datetime)
				and l.from_date < dateadd(day, 1, isnull(a.date_clean_last_remain_leave, cast(@date_clean_last_remain_leave as datetime)))), 0) as befor_31_3,
		isnull((select sum(l.days_off) from [dbo].[lms_employee_leave_history] l
			where l.employee_id = e.employee_id and l.leave_type_id = @leave_type_id and l.from_date > e.start_date
				and l.from_date >= dateadd(day, 1, isnull(a.date_clean_last_remain_leave, cast(@date_clean_last_remain_leave as datetime)))
				and l.from_date < cast(cast(@years + 1 as varchar(4)) + '-01-01' as datetime)), 0) as after_31_3
	from [dbo].[employees] e
		left join [dbo].[lms_employee_yearly_annual_leave] a on a.employee_id = e.employee_id and a.current_years = @years
	where e.employee_id = @employee_id
END
GO
