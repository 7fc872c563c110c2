-- Company database: tables of client_service (the clients of the apartment sales, the sellers they
-- are assigned to and the contacts made). Format: see common.sql.

CREATE TABLE [dbo].[apartment_sales_client] (
	[apartment_sales_client_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[first_name] nvarchar(255) NULL,
	[last_name] nvarchar(255) NULL,
	[cell_phone] nvarchar(50) NULL,
	[zip_code] nvarchar(20) NULL,
	[email_address] nvarchar(255) NULL,
	[country_id] nvarchar(50) NULL,
	[province_id] nvarchar(50) NULL,
	[district_id] nvarchar(50) NULL,
	[address] nvarchar(500) NULL,
	[company_name] nvarchar(255) NULL,
	[business_name] nvarchar(255) NULL,
	[position_name] nvarchar(255) NULL,
	[client_type] nvarchar(50) NULL,
	[hobby] nvarchar(500) NULL,
	[remark] nvarchar(max) NULL,
	[area_code] nvarchar(10) NULL,
	[nationality_id] nvarchar(50) NULL,
	[source_id] nvarchar(50) NULL
)
GO

CREATE TABLE [dbo].[apartment_sales_client_assign] (
	[apartment_sales_client_assign_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[users_id] bigint NULL,
	[apartment_sales_client_id] bigint NULL
)
GO

CREATE TABLE [dbo].[apartment_sales_client_contact] (
	[apartment_sales_client_contact_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[users_id] bigint NULL,
	[contact] nvarchar(max) NULL,
	[apartment_sales_client_id] bigint NULL
)
GO
