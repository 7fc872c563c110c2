-- Company database: tables of room_community_service. Format: see common.sql.

CREATE TABLE [dbo].[room_community] (
	[room_community_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_community_name] nvarchar(500) NULL,
	[formula_fee] nvarchar(max) NULL,
	[rules_regulations_info] nvarchar(max) NULL,
	[remark] nvarchar(max) NULL,
	[project_id] bigint NULL,
	[number_of_member] int NULL,
	[status] int NULL,
	[community_formula] nvarchar(max) NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[email_address_received_notificaton] nvarchar(1000) NULL,
	[template_email_received_notificaton] nvarchar(100) NULL
)
GO

CREATE TABLE [dbo].[room_community_formula] (
	[room_community_formula_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_community_id] bigint NULL,
	[usage_time_from] float NULL,
	[usage_time_to] float NULL,
	[amount] float NULL
)
GO

CREATE TABLE [dbo].[room_community_request] (
	[room_community_request_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(500) NULL,
	[room_id] bigint NULL,
	[owner_id] bigint NULL,
	[owner_name] nvarchar(500) NULL,
	[contact_name] nvarchar(500) NULL,
	[cell_phone] nvarchar(50) NULL,
	[email_address] nvarchar(200) NULL,
	[relationship_id] nvarchar(100) NULL,
	[request_date] datetime NULL,
	[from_time] datetime NULL,
	[to_time] datetime NULL,
	[usage_time] float NULL,
	[number_of_member] int NULL,
	[community_fee] float NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[room_community_id] bigint NULL,
	[status] int NULL,
	[cancel_by_id] bigint NULL,
	[cancel_type] int NULL,
	[reason_cancel] nvarchar(max) NULL,
	[date_cancel] datetime NULL,
	[register_name] nvarchar(500) NULL,
	[register_phone] nvarchar(50) NULL
)
GO
