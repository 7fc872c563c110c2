-- Company database [N_company]: tables of master_service (master data and groups, units and their conversions,
-- vendors, currencies and exchange rates) and the procedures that convert an amount by the exchange rates and
-- check whether master data is in use. Batches end with GO.

-- One row per master data id and language (COUNTRY, PROVINCE, DISTRICT, WARD, BANK, ...).
CREATE TABLE [dbo].[master_data] (
	[master_data_id] nvarchar(100) NOT NULL,
	[language_id] nvarchar(10) NOT NULL,
	[master_data_name] nvarchar(500) NULL,
	[group_id] nvarchar(100) NULL,
	[freefield1] nvarchar(500) NULL,
	[freefield2] nvarchar(500) NULL,
	[freefield3] nvarchar(500) NULL,
	[description] nvarchar(max) NULL,
	[parent_id] nvarchar(100) NULL,
	PRIMARY KEY ([master_data_id], [language_id])
)
GO

CREATE TABLE [dbo].[master_group] (
	[master_group_id] nvarchar(100) NOT NULL PRIMARY KEY,
	[master_group_name] nvarchar(500) NULL,
	[prefix] nvarchar(50) NULL,
	[parent_id] nvarchar(100) NULL,
	[remark] nvarchar(max) NULL,
	[priority] int NULL,
	[created_id] bit NULL
)
GO

-- Units; their names are translated in master_multi_language.
CREATE TABLE [dbo].[unit] (
	[unit_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[unit_name] nvarchar(200) NULL,
	[is_based_unit] int NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL
)
GO

CREATE TABLE [dbo].[unit_converts] (
	[unit_convert_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[from_unit_id] bigint NULL,
	[to_unit_id] bigint NULL,
	[ratio] float NULL
)
GO

-- Suppliers (vendor_type_id 0) and partners (1).
CREATE TABLE [dbo].[vendors] (
	[vendor_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[vendor_code] nvarchar(50) NULL,
	[vendor_name] nvarchar(500) NULL,
	[address] nvarchar(500) NULL,
	[address2] nvarchar(500) NULL,
	[state] nvarchar(50) NULL,
	[city] nvarchar(50) NULL,
	[zip_code] nvarchar(50) NULL,
	[country_id] nvarchar(50) NULL,
	[cell_phone] nvarchar(50) NULL,
	[home_phone] nvarchar(50) NULL,
	[email] nvarchar(200) NULL,
	[gender] int NULL,
	[tax_number] nvarchar(50) NULL,
	[contact_name] nvarchar(200) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL,
	[term_paid] int NULL,
	[vendor_type_id] int NULL
)
GO

CREATE TABLE [dbo].[currency] (
	[currency_code] nvarchar(10) NOT NULL PRIMARY KEY,
	[currency_name] nvarchar(200) NULL,
	[symbol] nvarchar(20) NULL
)
GO

-- base_rate units of base_currency are worth rate units of currency_code from exchange_date on; branch 0 holds
-- the rates of branches without their own.
CREATE TABLE [dbo].[exchange_rate] (
	[exchange_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[branch_id] bigint NULL,
	[base_currency] nvarchar(10) NULL,
	[base_rate] float NULL,
	[exchange_date] datetime NULL,
	[currency_code] nvarchar(10) NULL,
	[currency_id] nvarchar(10) NULL,
	[rate] float NULL,
	[remark] nvarchar(max) NULL
)
GO

-- The same for payments.
CREATE TABLE [dbo].[payment_exchange_rate] (
	[exchange_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[branch_id] bigint NULL,
	[base_currency] nvarchar(10) NULL,
	[base_rate] float NULL,
	[exchange_date] datetime NULL,
	[currency_code] nvarchar(10) NULL,
	[currency_id] nvarchar(10) NULL,
	[rate] float NULL,
	[remark] nvarchar(max) NULL
)
GO

-- @base_amount of @base_currency in @currency_code at the rate in force now (the latest exchange_date not after
-- now, of the branch or else of branch 0): err 0 and the result with that rate's date and id, and the next rate
-- already entered for a later date as effective_date_temp and exchange_id_temp; err -1 and result 0 without a
-- rate. The same currency converts 1:1.
CREATE PROCEDURE [dbo].[sp_exchange_rate_get_exchange]
	@base_amount float, @base_currency nvarchar(10), @currency_code nvarchar(10), @branch_id nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT CASE WHEN @base_currency = @currency_code OR cur.[exchange_id] IS NOT NULL THEN 0 ELSE -1 END AS err,
		CASE WHEN @base_currency = @currency_code THEN @base_amount
			WHEN cur.[exchange_id] IS NULL OR isnull(cur.[base_rate], 0) = 0 THEN 0
			ELSE @base_amount * cur.[rate] / cur.[base_rate] END AS result,
		CONVERT(nvarchar(19), cur.[exchange_date], 120) AS effective_date, cur.[exchange_id] AS exchange_id,
		CONVERT(nvarchar(19), nxt.[exchange_date], 120) AS effective_date_temp, nxt.[exchange_id] AS exchange_id_temp
	FROM (SELECT 1 AS one) AS x
	LEFT JOIN (SELECT TOP 1 e.* FROM [dbo].[exchange_rate] AS e
		WHERE e.[base_currency] = @base_currency AND e.[currency_code] = @currency_code AND e.[exchange_date] <= getdate()
			AND e.[branch_id] = CASE WHEN EXISTS (SELECT 1 FROM [dbo].[exchange_rate] WHERE CAST([branch_id] AS nvarchar(50)) = @branch_id) THEN CAST(@branch_id AS bigint) ELSE 0 END
		ORDER BY e.[exchange_date] DESC, e.[exchange_id] DESC) AS cur ON 1 = 1
	LEFT JOIN (SELECT TOP 1 e.* FROM [dbo].[exchange_rate] AS e
		WHERE e.[base_currency] = @base_currency AND e.[currency_code] = @currency_code AND e.[exchange_date] > getdate()
			AND e.[branch_id] = CASE WHEN EXISTS (SELECT 1 FROM [dbo].[exchange_rate] WHERE CAST([branch_id] AS nvarchar(50)) = @branch_id) THEN CAST(@branch_id AS bigint) ELSE 0 END
		ORDER BY e.[exchange_date], e.[exchange_id]) AS nxt ON 1 = 1
END
GO

-- As sp_exchange_rate_get_exchange on the payment rates, with the DecimalFormat pattern the result is shown in
-- (config currency/setting/rounding, else #0.##).
CREATE PROCEDURE [dbo].[sp_payment_exchange_rate_get_exchange]
	@base_currency nvarchar(10), @base_amount float, @currency_code nvarchar(10), @branch_id nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT CASE WHEN @base_currency = @currency_code OR cur.[exchange_id] IS NOT NULL THEN 0 ELSE -1 END AS err,
		CASE WHEN @base_currency = @currency_code THEN @base_amount
			WHEN cur.[exchange_id] IS NULL OR isnull(cur.[base_rate], 0) = 0 THEN 0
			ELSE @base_amount * cur.[rate] / cur.[base_rate] END AS result,
		isnull((SELECT TOP 1 CAST(c.[config_value] AS nvarchar(100)) FROM [dbo].[core_config_data] AS c WHERE c.[config_key] = 'currency/setting/rounding' AND isnull(c.[config_value], '') <> ''), '#0.##') AS rounding,
		CONVERT(nvarchar(19), cur.[exchange_date], 120) AS effective_date, cur.[exchange_id] AS exchange_id
	FROM (SELECT 1 AS one) AS x
	LEFT JOIN (SELECT TOP 1 e.* FROM [dbo].[payment_exchange_rate] AS e
		WHERE e.[base_currency] = @base_currency AND e.[currency_code] = @currency_code AND e.[exchange_date] <= getdate()
			AND e.[branch_id] = CASE WHEN EXISTS (SELECT 1 FROM [dbo].[payment_exchange_rate] WHERE CAST([branch_id] AS nvarchar(50)) = @branch_id) THEN CAST(@branch_id AS bigint) ELSE 0 END
		ORDER BY e.[exchange_date] DESC, e.[exchange_id] DESC) AS cur ON 1 = 1
END
GO

-- 1 when master data of the group may be deleted, -2 when receipts or payments still name it (debt types by
-- reason_id, banks by bank_id).
CREATE PROCEDURE [dbo].[sp_master_data_check_valid_delete] @group_id nvarchar(100), @master_data_id nvarchar(100)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT CASE
		WHEN @group_id = 'FEE_DEBT_TYPE' AND EXISTS (SELECT 1 FROM [dbo].[apartment_fee_receipt_payment] WHERE CAST([reason_id] AS nvarchar(100)) = @master_data_id) THEN -2
		WHEN @group_id = 'UNIT_SALE_DEBT_TYPE' AND EXISTS (SELECT 1 FROM [dbo].[apartment_sales_receipt_payment] WHERE CAST([reason_id] AS nvarchar(100)) = @master_data_id) THEN -2
		WHEN @group_id = 'BANK' AND (EXISTS (SELECT 1 FROM [dbo].[apartment_fee_receipt_payment] WHERE CAST([bank_id] AS nvarchar(100)) = @master_data_id)
			OR EXISTS (SELECT 1 FROM [dbo].[apartment_sales_receipt_payment] WHERE CAST([bank_id] AS nvarchar(100)) = @master_data_id)) THEN -2
		ELSE 1 END AS result
END
GO
