-- Company database: tables of smart_access_service. Format: see common.sql.

-- key_type 1: elevator key, 2: lock key; electric_key is the hash the access key service issued.
CREATE TABLE [dbo].[electric_access_key] (
	[electric_access_key_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[group_id] nvarchar(100) NULL,
	[block_id] bigint NULL,
	[room_id] bigint NULL,
	[room_contact_id] bigint NULL,
	[contact_name] nvarchar(500) NULL,
	[cell_phone] nvarchar(50) NULL,
	[electric_key] nvarchar(500) NULL,
	[effective_date] datetime NULL,
	[to_date] datetime NULL,
	[key_type] int NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[status] int NULL
)
GO

CREATE TABLE [dbo].[electric_access_key_log] (
	[electric_access_key_log_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[group_id] nvarchar(100) NULL,
	[block_id] bigint NULL,
	[room_id] bigint NULL,
	[contact_name] nvarchar(500) NULL,
	[cell_phone] nvarchar(50) NULL,
	[access_date] nvarchar(50) NULL,
	[electric_key] nvarchar(500) NULL,
	[key_type] int NULL
)
GO

CREATE TABLE [dbo].[electric_elevator] (
	[elevator_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[elevator_name] nvarchar(500) NULL,
	[model] nvarchar(200) NULL,
	[manufacturer] nvarchar(200) NULL,
	[block_id] bigint NULL,
	[setup_date] nvarchar(50) NULL,
	[maintenance_date] nvarchar(50) NULL,
	[created_date] nvarchar(50) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[remark] nvarchar(max) NULL
)
GO

CREATE TABLE [dbo].[electric_lock] (
	[lock_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[lock_name] nvarchar(500) NULL,
	[model] nvarchar(200) NULL,
	[manufacturer] nvarchar(200) NULL,
	[room_id] bigint NULL,
	[setup_date] nvarchar(50) NULL,
	[maintenance_date] nvarchar(50) NULL,
	[created_date] nvarchar(50) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[remark] nvarchar(max) NULL
)
GO
