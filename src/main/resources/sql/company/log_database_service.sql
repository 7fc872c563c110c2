-- Company database [N_company]: tables of log_database_service. Batches end with GO.

-- Who changed what: old and new values of a service's record, as JSON.
CREATE TABLE [dbo].[log_database] (
	[log_database_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(500) NULL,
	[service_name] nvarchar(200) NULL,
	[old_value] nvarchar(max) NULL,
	[new_value] nvarchar(max) NULL,
	[ip_address] nvarchar(100) NULL,
	[computer_name] nvarchar(200) NULL,
	[action_type] nvarchar(50) NULL,
	[module_id] nvarchar(100) NULL
)
GO

-- The services' descriptions in each language, for the log report (no command adds them).
CREATE TABLE [dbo].[log_database_table] (
	[id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[service_name] nvarchar(200) NULL,
	[language_id] nvarchar(10) NULL,
	[description] nvarchar(500) NULL
)
GO
