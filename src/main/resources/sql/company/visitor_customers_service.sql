-- Company database: tables of visitor_customers_service. Format: see common.sql.

CREATE TABLE [dbo].[visitor_customers] (
	[customer_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[customer_name] nvarchar(500) NULL,
	[phone] nvarchar(50) NULL,
	[address] nvarchar(1000) NULL,
	[email_address] nvarchar(200) NULL,
	[birthday] datetime NULL,
	[state] nvarchar(200) NULL,
	[city] nvarchar(200) NULL,
	[zip] nvarchar(50) NULL,
	[sex] int NULL,
	[created_date] datetime NULL,
	[country_id] nvarchar(100) NULL,
	[customer_code] nvarchar(100) NULL,
	[identity_type] int NULL,
	[identity_number] nvarchar(100) NULL,
	[customer_group] int NULL,
	[identity_path] nvarchar(1000) NULL,
	[identity_issue_date] datetime NULL,
	[identity_issue_place] nvarchar(500) NULL,
	[visa_number] nvarchar(100) NULL,
	[visa_issue_date] datetime NULL,
	[visa_expires_date] datetime NULL,
	[visa_issue_place] nvarchar(500) NULL,
	[remark] nvarchar(max) NULL,
	[mitanor_customer_id] bigint NULL
)
GO

CREATE TABLE [dbo].[visitor_customers_history] (
	[visitor_customer_history_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[customer_id] bigint NULL,
	[contact_name] nvarchar(500) NULL,
	[cell_phone] nvarchar(50) NULL,
	[start_date] datetime NULL,
	[end_date] datetime NULL,
	[person_contact] nvarchar(500) NULL,
	[reason_contact] nvarchar(max) NULL,
	[remark] nvarchar(max) NULL,
	[status] int NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[created_date] datetime NULL
)
GO
