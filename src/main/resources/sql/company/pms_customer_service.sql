-- Company database: tables of pms_customer_service. Format: see common.sql.

-- Hotel guests; bookings and reservations name them by customer_id (and list_customer_id).
CREATE TABLE [dbo].[pms_customers] (
	[customer_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[customer_name] nvarchar(255) NULL,
	[phone] nvarchar(50) NULL,
	[address] nvarchar(500) NULL,
	[email_address] nvarchar(255) NULL,
	[birthday] datetime NULL,
	[state] nvarchar(100) NULL,
	[city] nvarchar(100) NULL,
	[zip] nvarchar(20) NULL,
	[sex] int NULL,
	[created_date] datetime NULL,
	[country_id] nvarchar(50) NULL,
	[customer_code] nvarchar(50) NULL,
	[identity_type] int NULL,
	[identity_number] nvarchar(50) NULL,
	[customer_group] int NULL,
	[identity_path] nvarchar(max) NULL,
	[identity_issue_date] datetime NULL,
	[identity_issue_place] nvarchar(255) NULL,
	[visa_number] nvarchar(50) NULL,
	[visa_issue_date] datetime NULL,
	[visa_expires_date] datetime NULL,
	[visa_issue_place] nvarchar(255) NULL,
	[remark] nvarchar(max) NULL,
	[mitanor_customer_id] bigint NULL
)
GO

CREATE TABLE [dbo].[pms_customer_company] (
	[customer_company_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[company_name] nvarchar(255) NULL,
	[address] nvarchar(500) NULL,
	[country_id] nvarchar(50) NULL,
	[state] nvarchar(100) NULL,
	[city] nvarchar(100) NULL,
	[email_address] nvarchar(255) NULL,
	[phone] nvarchar(50) NULL,
	[vat] int NULL,
	[created_date] datetime NULL,
	[fax] nvarchar(50) NULL,
	[customer_id] bigint NULL,
	[position] nvarchar(255) NULL
)
GO

CREATE TABLE [dbo].[customer_claiming_debts] (
	[claiming_debt_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(255) NULL,
	[effective_date] datetime NULL,
	[customer_currency] nvarchar(10) NULL,
	[customer_amount] float NULL,
	[exchange_rate] float NULL,
	[current_currency] nvarchar(10) NULL,
	[current_amount] float NULL,
	[remark] nvarchar(max) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[status] int NULL
)
GO

-- Booking sources (agencies, walk-in ...).
CREATE TABLE [dbo].[sources] (
	[source_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[source_name] nvarchar(255) NULL,
	[description] nvarchar(max) NULL,
	[tax_code] nvarchar(50) NULL,
	[address] nvarchar(500) NULL,
	[principal] nvarchar(255) NULL,
	[email_address] nvarchar(255) NULL,
	[phone] nvarchar(50) NULL,
	[status] bit NULL,
	[color] nvarchar(50) NULL
)
GO
