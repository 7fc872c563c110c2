-- Company database: tables of apartment_design_service (owners' requests to change the design of an
-- apartment, their lines by category, and the categories). Format: see common.sql.

-- status: 0 waiting, 1 approved, 2 rejected.
CREATE TABLE [dbo].[apartment_sales_change_design] (
	[apartment_sales_change_design_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_type_id] bigint NULL,
	[room_id] bigint NULL,
	[owner_id] bigint NULL,
	[owner_name] nvarchar(255) NULL,
	[special_request] nvarchar(max) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[request_date] datetime NULL,
	[created_date] datetime NULL,
	[update_date] datetime NULL,
	[status] int NULL,
	[approved_by_id] bigint NULL,
	[approved_by_name] nvarchar(255) NULL,
	[approved_date] datetime NULL,
	[approved_remark] nvarchar(max) NULL
)
GO

CREATE TABLE [dbo].[apartment_sales_change_design_category] (
	[special_request_category_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[special_request_category_name] nvarchar(500) NULL,
	[special_request_category_remark] nvarchar(max) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[created_date] datetime NULL
)
GO

CREATE TABLE [dbo].[apartment_sales_change_design_detail] (
	[apartment_sales_change_design_detail_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[apartment_sales_change_design_id] bigint NULL,
	[special_request_category_id] bigint NULL,
	[special_request_category_note] nvarchar(max) NULL
)
GO
