-- Company database: tables of room_for_sale_service (fn_exchange_rate_get_exchange is in room_for_rent_service.sql).
-- Format: see common.sql.

CREATE TABLE [dbo].[room_posted_for_sale] (
	[room_posted_for_sale_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[owner_id] bigint NULL,
	[owner_name] nvarchar(500) NULL,
	[cell_phone] nvarchar(50) NULL,
	[email_address] nvarchar(200) NULL,
	[contact_name] nvarchar(500) NULL,
	[contact_phone] nvarchar(50) NULL,
	[contact_email] nvarchar(200) NULL,
	[acreage] float NULL,
	[amount] float NULL,
	[total_amount] float NULL,
	[currency_code] nvarchar(10) NULL,
	[currency_symbol] nvarchar(20) NULL,
	[longitude] float NULL,
	[latitude] float NULL,
	[address] nvarchar(1000) NULL,
	[description] nvarchar(max) NULL,
	[remark] nvarchar(max) NULL,
	[image_path] nvarchar(max) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[status] int NULL
)
GO

CREATE TABLE [dbo].[room_posted_for_sale_request] (
	[request_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_posted_for_sale_id] bigint NULL,
	[room_id] bigint NULL,
	[customer_id] bigint NULL,
	[contact_name] nvarchar(500) NULL,
	[area_code] nvarchar(20) NULL,
	[contact_phone] nvarchar(50) NULL,
	[contact_email] nvarchar(200) NULL,
	[amount_to_sale] float NULL,
	[currency_code] nvarchar(10) NULL,
	[currency_symbol] nvarchar(20) NULL,
	[remark] nvarchar(max) NULL,
	[created_date] datetime NULL,
	[status] int NULL
)
GO
