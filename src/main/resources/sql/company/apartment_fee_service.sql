-- Company database: tables and functions of apartment_fee_service (the fee categories of the
-- apartments, their formulas, groups, QR codes and assignment to rooms, and the monthly use of
-- metered services). Format: see common.sql.

CREATE TABLE [dbo].[apartment_fee_group] (
	[apartment_fee_group_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[apartment_fee_group_name] nvarchar(255) NULL,
	[sort] int NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL
)
GO

-- A fee category: a fixed price a month (is_monthly_index 0) or a metered one (1) priced by its
-- formulas; start_day/end_day/last_month give its billing period, record_start_day/
-- record_end_day/next_month the days the meters may be read from the app.
CREATE TABLE [dbo].[apartment_fee_categories] (
	[apartment_fee_category_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[apartment_fee_category_name] nvarchar(255) NULL,
	[remark] nvarchar(max) NULL,
	[unit_id] bigint NULL,
	[price] float NULL,
	[is_progressive_formula] int NULL,
	[is_monthly_index] int NULL,
	[is_evrm_fee] int NULL,
	[vat_tax_percent] int NULL,
	[evrm_tax_percent] int NULL,
	[start_day] int NULL,
	[last_month] int NULL,
	[end_day] int NULL,
	[sort] int NULL,
	[formula] nvarchar(max) NULL,
	[record_start_day] int NULL,
	[record_end_day] int NULL,
	[next_month] int NULL,
	[apartment_fee_group_id] bigint NULL
)
GO

-- The fee categories of a room; rate_type_id 3 prices water by the room's norms.
CREATE TABLE [dbo].[apartment_fee_categories_assign] (
	[apartment_fee_category_assign_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[apartment_fee_category_id] bigint NULL,
	[room_id] bigint NULL,
	[remark] nvarchar(max) NULL,
	[is_progressive_formula] int NULL,
	[is_monthly_index] int NULL,
	[monthly_quantity] float NULL,
	[is_evrm_fee] int NULL,
	[rate_type_id] int NULL
)
GO

-- The QR code of a room's meter of a fee category.
CREATE TABLE [dbo].[apartment_fee_categories_qrcode] (
	[qrcode] nvarchar(100) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[apartment_fee_category_id] bigint NULL,
	[remark] nvarchar(max) NULL
)
GO

-- The price steps of a category: quantities from min_value to max_value cost price a unit;
-- trade_formula and quota_formula are T-SQL expressions of the quantity, norms and persons.
CREATE TABLE [dbo].[apartment_fee_category_formula] (
	[apartment_fee_category_formula_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[apartment_fee_category_id] bigint NULL,
	[supplier_id] nvarchar(50) NULL,
	[min_value] float NULL,
	[max_value] float NULL,
	[price] float NULL,
	[remark] nvarchar(max) NULL,
	[remark_description] nvarchar(max) NULL,
	[remark_description_json] nvarchar(max) NULL,
	[trade_formula] nvarchar(max) NULL,
	[trade_description] nvarchar(max) NULL,
	[trade_description_json] nvarchar(max) NULL,
	[quota_formula] nvarchar(max) NULL,
	[quota_description] nvarchar(max) NULL,
	[quota_description_json] nvarchar(max) NULL
)
GO

-- The meter readings and use of a room's metered services in a month, priced.
CREATE TABLE [dbo].[apartment_services_using] (
	[apartment_services_using_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[apartment_fee_category_id] bigint NULL,
	[apartment_fee_category_name] nvarchar(255) NULL,
	[room_type_id] bigint NULL,
	[room_id] bigint NULL,
	[month] int NULL,
	[year] int NULL,
	[old_index] float NULL,
	[new_index] float NULL,
	[quantity] float NULL,
	[amount] float NULL,
	[total_amount] float NULL,
	[tax_rate] float NULL,
	[tax_amount] float NULL,
	[service_charge] float NULL,
	[service_charge_amount] float NULL,
	[grand_total] float NULL,
	[created_date] nvarchar(50) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[remark] nvarchar(max) NULL,
	[old_period_date] datetime NULL,
	[evrm_fee_type] nvarchar(50) NULL,
	[evrm_fee_amount] float NULL,
	[evrm_fee_total] float NULL,
	[period_date] datetime NULL,
	[is_progressive_formula] bit NULL,
	[upload_file] nvarchar(max) NULL
)
GO
