-- Company database: tables of services_service. Format: see common.sql.

CREATE TABLE [dbo].[service_categories] (
	[service_category_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[service_category_name] nvarchar(500) NULL,
	[show_check_in] bit NULL
)
GO

CREATE TABLE [dbo].[services] (
	[service_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[service_name] nvarchar(500) NULL,
	[price] float NULL,
	[unit_id] bigint NULL,
	[status] int NULL,
	[service_category_id] bigint NULL,
	[image_path] nvarchar(500) NULL,
	[include_tax] int NULL
)
GO
