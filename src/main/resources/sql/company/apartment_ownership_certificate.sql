-- Company database: tables of apartment_ownership_certificate (the handing over of the ownership
-- certificate of a sold apartment). Format: see common.sql.

CREATE TABLE [dbo].[apartment_ownership_certificate] (
	[apartment_ownership_certificate_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[apartment_sales_contract_id] bigint NULL,
	[ownership_certificate_date] datetime NULL,
	[ownership_certificate_by_id] bigint NULL,
	[ownership_certificate_by_name] nvarchar(255) NULL,
	[ownership_certificate_position_id] bigint NULL,
	[company_name] nvarchar(255) NULL,
	[company_address] nvarchar(500) NULL,
	[company_phone] nvarchar(50) NULL,
	[company_fax] nvarchar(50) NULL,
	[company_tax] nvarchar(50) NULL,
	[ownership_certificate_content] nvarchar(max) NULL,
	[repair_content] nvarchar(max) NULL,
	[remark] nvarchar(max) NULL,
	[owner_receive_id] bigint NULL,
	[owner_receive_name] nvarchar(255) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[created_date] datetime NULL,
	[status] int NULL
)
GO
