-- Company database: tables of roster_service. Format: see common.sql.

CREATE TABLE [dbo].[ts_shift] (
	[ts_shift_id] nvarchar(50) NOT NULL,
	[language_id] nvarchar(10) NOT NULL,
	[ts_shift_name] nvarchar(255) NULL,
	[remark] nvarchar(max) NULL,
	[time_in] nvarchar(20) NULL,
	[time_out] nvarchar(20) NULL,
	[hrough_day] int NULL,
	[working_time] float NULL,
	[weekdays_apply] nvarchar(50) NULL,
	[priority] int NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	PRIMARY KEY ([ts_shift_id], [language_id])
)
GO

CREATE TABLE [dbo].[ts_shift_formula] (
	[ts_shift_formula_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[ts_shift_id] nvarchar(50) NULL,
	[kind_of_work_id] nvarchar(50) NULL,
	[formula] nvarchar(max) NULL,
	[description] nvarchar(max) NULL
)
GO

CREATE TABLE [dbo].[ts_employee_shift] (
	[employee_shift_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[employee_id] bigint NULL,
	[ts_shift_id] nvarchar(50) NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL
)
GO

CREATE TABLE [dbo].[ts_employee_entry_card] (
	[entry_card_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[employee_id] bigint NULL,
	[entry_card_no] nvarchar(50) NULL,
	[effective_date] nvarchar(50) NULL,
	[change_type_id] int NULL,
	[entry_card_old] nvarchar(50) NULL,
	[remark] nvarchar(max) NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL
)
GO

CREATE TABLE [dbo].[ts_roster_board] (
	[roster_board_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[branch_id] bigint NULL,
	[department_id] bigint NULL,
	[from_date] nvarchar(50) NULL,
	[to_date] nvarchar(50) NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[status] int NULL
)
GO

CREATE TABLE [dbo].[ts_roster_board_detail] (
	[employee_id] bigint NOT NULL,
	[working_date] datetime NOT NULL,
	[shift_id] nvarchar(50) NULL,
	[time_in] nvarchar(20) NULL,
	[time_out] nvarchar(20) NULL,
	[number_of_hour] float NULL,
	[wd] float NULL,
	[ot] float NULL,
	[remark] nvarchar(max) NULL,
	PRIMARY KEY ([employee_id], [working_date])
)
GO
