-- Company database: tables of staff_calendar. Format: see common.sql.

CREATE TABLE [dbo].[employees_calendar] (
	[calendar_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[subjects] nvarchar(500) NULL,
	[location] nvarchar(500) NULL,
	[contents] nvarchar(max) NULL,
	[request_by_id] bigint NULL,
	[request_by_name] nvarchar(255) NULL,
	[request_by_email] nvarchar(255) NULL,
	[start_date] nvarchar(50) NULL,
	[start_time] nvarchar(20) NULL,
	[end_date] nvarchar(50) NULL,
	[end_time] nvarchar(20) NULL,
	[all_day_event] int NULL,
	[created_date] nvarchar(50) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[calendar_type] nvarchar(50) NULL,
	[reminder] int NULL,
	[priority] int NULL,
	[recurrence] int NULL,
	[status] int NULL
)
GO

CREATE TABLE [dbo].[employees_calendar_attendees] (
	[attendees_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[calendar_id] bigint NULL,
	[to_attendees_id] bigint NULL,
	[to_attendees_name] nvarchar(255) NULL,
	[to_attendees_email] nvarchar(255) NULL
)
GO

CREATE TABLE [dbo].[employees_calendar_recurrence] (
	[recurrence_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[calendar_id] bigint NULL,
	[start_date] nvarchar(50) NULL,
	[start_time] nvarchar(20) NULL,
	[end_date] nvarchar(50) NULL,
	[end_time] nvarchar(20) NULL,
	[all_day_event] int NULL
)
GO
