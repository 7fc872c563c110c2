-- Company database: tables of public_camera_service. Format: see common.sql.

CREATE TABLE [dbo].[master_public_camera] (
	[master_camera_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[master_camera_name] nvarchar(500) NULL,
	[manufactory_name] nvarchar(500) NULL,
	[image_path] nvarchar(500) NULL,
	[model] nvarchar(200) NULL,
	[ip_address] nvarchar(100) NULL,
	[port] int NULL,
	[users_name] nvarchar(200) NULL,
	[password] nvarchar(200) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[created_date] datetime NULL,
	[status] int NULL,
	[url] nvarchar(1000) NULL
)
GO
