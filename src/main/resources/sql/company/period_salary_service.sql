-- Company database: tables of period_salary_service. Format: see common.sql.

CREATE TABLE [dbo].[pr_period_salary] (
	[period_salary_id] nvarchar(50) NOT NULL PRIMARY KEY,
	[period_salary_name] nvarchar(255) NULL
)
GO

CREATE TABLE [dbo].[pr_stage_salary] (
	[stage_salary_id] nvarchar(50) NOT NULL PRIMARY KEY,
	[stage_salary_name] nvarchar(255) NULL,
	[begin_day] int NULL,
	[end_day] int NULL,
	[last_month] int NULL,
	[period_salary_id] nvarchar(50) NULL
)
GO
