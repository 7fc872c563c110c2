-- Company database [N_company]: the tables of common, core_service and database_service, among them
-- the translation tables that common.JsonParserUtil writes, and the procedures common calls.
--
-- Script format (all files under sql/ and sql/company/; the SQL Server stand-in in stubs/ runs them too):
--  * SQL Server DDL in batches separated by lines holding only GO. Company scripts name their objects
--    unqualified or [dbo].[x]; every company database gets all of sql/company/*.sql, run in file-name order.
--  * Tables: CREATE TABLE [dbo].[x] ([x_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY, [col] type NULL, ...),
--    one table a batch, with types bigint, int, float, decimal(p,s), bit, nvarchar(n|max), varchar(n), datetime,
--    date, time and defaults such as DEFAULT (getdate()); plain INSERT ... VALUES for reference rows.
--  * Views: CREATE VIEW [dbo].[v] AS SELECT ..., one a batch.
--  * Procedures: CREATE PROCEDURE [dbo].[sp_x] @a nvarchar(50), @b int = 0 AS BEGIN ... END, one a batch. The
--    body is a sequence of plain statements (SET NOCOUNT ON; SELECT/INSERT/UPDATE/DELETE using CASE and EXISTS,
--    the parameters and SCOPE_IDENTITY()): no other variables, no IF, loops, cursors or temp tables. The result
--    columns are the ones the callers read.
--  * Functions, one a batch, called as [dbo].[fn](...) (a body names its tables [dbo].[x]): scalar
--    CREATE FUNCTION [dbo].[fn] (@a type, ...) RETURNS type AS BEGIN RETURN (expression) END, or inline
--    CREATE FUNCTION [dbo].[fn] (@a type, ...) RETURNS TABLE AS RETURN (SELECT ...).
--  * What the stand-in adds to H2: EOMONTH, DATEFROMPARTS, CONVERT with styles 108, 114 and 120, STRING_SPLIT,
--    PIVOT, UPDATE ... FROM, an xml parameter's .nodes() and .value() (attributes), and OPENXML (attribute-centric)
--    after sp_xml_preparedocument.

-- The languages of the company; the translate SQL writes one translation row per language.
CREATE TABLE [dbo].[languages] (
	[language_id] nvarchar(10) NOT NULL PRIMARY KEY
)
GO
INSERT INTO [dbo].[languages] ([language_id]) VALUES (N'vi'), (N'en')
GO

-- The non-blank items of a separated list, trimmed, as column value: text, or bigint for integer_split_table.
CREATE FUNCTION [dbo].[string_split_table] (@list nvarchar(max), @separator nvarchar(10)) RETURNS TABLE AS
RETURN (SELECT LTRIM(RTRIM(value)) AS value FROM STRING_SPLIT(@list, @separator) WHERE LTRIM(RTRIM(value)) <> '')
GO
CREATE FUNCTION [dbo].[integer_split_table] (@list nvarchar(max), @separator nvarchar(10)) RETURNS TABLE AS
RETURN (SELECT CAST(LTRIM(RTRIM(value)) AS bigint) AS value FROM STRING_SPLIT(@list, @separator) WHERE LTRIM(RTRIM(value)) <> '')
GO

-- PMS masters' translations (master_table names the master, master_id its row).
CREATE TABLE [dbo].[pms_master_multi_language] (
	[id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[master_id] bigint NULL,
	[master_table] nvarchar(200) NULL,
	[language_id] nvarchar(10) NULL,
	[master_name] nvarchar(max) NULL,
	[master_description] nvarchar(max) NULL,
	[master_freefield1] nvarchar(max) NULL,
	[master_freefield2] nvarchar(max) NULL,
	[master_freefield3] nvarchar(max) NULL
)
GO

-- POS masters' translations.
CREATE TABLE [dbo].[master_multi_language] (
	[id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[master_id] bigint NULL,
	[master_table] nvarchar(200) NULL,
	[language_id] nvarchar(10) NULL,
	[master_name] nvarchar(max) NULL,
	[master_description] nvarchar(max) NULL,
	[master_freefield1] nvarchar(max) NULL,
	[master_freefield2] nvarchar(max) NULL,
	[master_freefield3] nvarchar(max) NULL
)
GO

-- HRM masters' translations.
CREATE TABLE [dbo].[hrm_master_multi_language] (
	[id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[master_id] bigint NULL,
	[master_table] nvarchar(200) NULL,
	[language_id] nvarchar(10) NULL,
	[master_name] nvarchar(max) NULL,
	[master_description] nvarchar(max) NULL,
	[master_freefield1] nvarchar(max) NULL,
	[master_freefield2] nvarchar(max) NULL,
	[master_freefield3] nvarchar(max) NULL
)
GO

-- Items' translations.
CREATE TABLE [dbo].[item_multi_language] (
	[id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_id] bigint NULL,
	[language_id] nvarchar(10) NULL,
	[service_name] nvarchar(max) NULL,
	[short_description] nvarchar(max) NULL,
	[description] nvarchar(max) NULL,
	[free_text] nvarchar(max) NULL
)
GO

CREATE TABLE [dbo].[core_config_data] (
	[config_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[branch_id] bigint NULL,
	[config_key] nvarchar(200) NULL,
	[config_value] nvarchar(max) NULL,
	[config_group] nvarchar(200) NULL,
	[description] nvarchar(max) NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL
)
GO

-- Config values' translations, by branch and key.
CREATE TABLE [dbo].[core_config_data_multi_language] (
	[id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[branch_id] bigint NULL,
	[config_key] nvarchar(200) NULL,
	[language_id] nvarchar(10) NULL,
	[config_value] nvarchar(max) NULL,
	[description] nvarchar(max) NULL
)
GO

-- Table-rate shipping: the fee of the rows whose condition_value the order reaches. Branch 0 holds the rates
-- of branches without their own; an empty or '*' place matches every address.
CREATE TABLE [dbo].[table_rate_condition] (
	[condition_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[branch_id] bigint NULL,
	[country_code] nvarchar(10) NULL,
	[region_state] nvarchar(200) NULL,
	[zip_postal_code] nvarchar(50) NULL,
	[ward_code] nvarchar(50) NULL,
	[condition_type] nvarchar(100) NULL,
	[condition_value] float NULL,
	[shipping_fee] float NULL
)
GO

-- The fee of the most specific matching rate with the highest condition_value the order reaches:
-- condition package_weight compares the items' total weight, package_qty their count, any other the subtotal.
CREATE PROCEDURE [dbo].[sp_calculator_table_rate_shipping_fee_order]
	@branch_id bigint, @country_code nvarchar(10), @region_state nvarchar(200), @zip_postal_code nvarchar(50),
	@ward_code nvarchar(50), @condition_name nvarchar(100), @sub_total float, @list_item_id nvarchar(max)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT TOP 1 r.[shipping_fee]
	FROM [dbo].[table_rate_condition] AS r
	WHERE r.[branch_id] = CASE WHEN EXISTS (SELECT 1 FROM [dbo].[table_rate_condition] WHERE [branch_id] = @branch_id) THEN @branch_id ELSE 0 END
		AND r.[condition_type] = @condition_name
		AND (isnull(r.[country_code], '') IN ('', '*') OR r.[country_code] = @country_code)
		AND (isnull(r.[region_state], '') IN ('', '*') OR r.[region_state] = @region_state)
		AND (isnull(r.[zip_postal_code], '') IN ('', '*') OR r.[zip_postal_code] = @zip_postal_code)
		AND (isnull(r.[ward_code], '') IN ('', '*') OR r.[ward_code] = @ward_code)
		AND r.[condition_value] <= CASE @condition_name
			WHEN 'package_weight' THEN (SELECT isnull(sum(i.[weight]), 0) FROM [dbo].[items] AS i WHERE i.[item_id] IN (SELECT [value] FROM [dbo].[integer_split_table](@list_item_id, ',')))
			WHEN 'package_qty' THEN (SELECT count(*) FROM [dbo].[integer_split_table](@list_item_id, ','))
			ELSE @sub_total END
	ORDER BY r.[ward_code] DESC, r.[zip_postal_code] DESC, r.[region_state] DESC, r.[country_code] DESC, r.[condition_value] DESC
END
GO

-- The same rate for an invoice.
CREATE PROCEDURE [dbo].[sp_calculator_table_rate_shipping_fee_invoice]
	@branch_id bigint, @country_code nvarchar(10), @region_state nvarchar(200), @zip_postal_code nvarchar(50),
	@ward_code nvarchar(50), @condition_name nvarchar(100), @sub_total float, @list_item_id nvarchar(max)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT TOP 1 r.[shipping_fee]
	FROM [dbo].[table_rate_condition] AS r
	WHERE r.[branch_id] = CASE WHEN EXISTS (SELECT 1 FROM [dbo].[table_rate_condition] WHERE [branch_id] = @branch_id) THEN @branch_id ELSE 0 END
		AND r.[condition_type] = @condition_name
		AND (isnull(r.[country_code], '') IN ('', '*') OR r.[country_code] = @country_code)
		AND (isnull(r.[region_state], '') IN ('', '*') OR r.[region_state] = @region_state)
		AND (isnull(r.[zip_postal_code], '') IN ('', '*') OR r.[zip_postal_code] = @zip_postal_code)
		AND (isnull(r.[ward_code], '') IN ('', '*') OR r.[ward_code] = @ward_code)
		AND r.[condition_value] <= CASE @condition_name
			WHEN 'package_weight' THEN (SELECT isnull(sum(i.[weight]), 0) FROM [dbo].[items] AS i WHERE i.[item_id] IN (SELECT [value] FROM [dbo].[integer_split_table](@list_item_id, ',')))
			WHEN 'package_qty' THEN (SELECT count(*) FROM [dbo].[integer_split_table](@list_item_id, ','))
			ELSE @sub_total END
	ORDER BY r.[ward_code] DESC, r.[zip_postal_code] DESC, r.[region_state] DESC, r.[country_code] DESC, r.[condition_value] DESC
END
GO
