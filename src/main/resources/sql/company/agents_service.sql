-- Company database: tables of agents_service (sales agents and sellers, and the clients of the
-- agents with whom they are assigned and the contacts made). Format: see common.sql.

-- agent_type_id 1 agent (code A...), 0 seller (code G...).
CREATE TABLE [dbo].[agents] (
	[agent_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[agent_code] nvarchar(50) NULL,
	[agent_name] nvarchar(255) NULL,
	[address] nvarchar(500) NULL,
	[address2] nvarchar(500) NULL,
	[state] nvarchar(100) NULL,
	[city] nvarchar(100) NULL,
	[zip_code] nvarchar(20) NULL,
	[country_id] nvarchar(50) NULL,
	[phone] nvarchar(50) NULL,
	[tax_number] nvarchar(50) NULL,
	[email_address] nvarchar(255) NULL,
	[contact_name] nvarchar(255) NULL,
	[area_code] nvarchar(10) NULL,
	[cell_phone] nvarchar(50) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL,
	[term_paid] int NULL,
	[agent_type_id] int NULL,
	[commission_type] nvarchar(50) NULL,
	[commission_value] float NULL
)
GO

CREATE TABLE [dbo].[agent_apartment_sales_client] (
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
	[agent_id] bigint NULL,
	[area_code] nvarchar(10) NULL,
	[nationality_id] nvarchar(50) NULL,
	[source_id] nvarchar(50) NULL
)
GO

CREATE TABLE [dbo].[agent_apartment_sales_client_assign] (
	[apartment_sales_client_assign_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[users_id] bigint NULL,
	[apartment_sales_client_id] bigint NULL,
	[agent_id] bigint NULL
)
GO

CREATE TABLE [dbo].[agent_apartment_sales_client_contact] (
	[apartment_sales_client_contact_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[users_id] bigint NULL,
	[contact] nvarchar(max) NULL,
	[apartment_sales_client_id] bigint NULL,
	[agent_id] bigint NULL
)
GO
