-- Main database: the tables and procedures of the classes that use MitaNorConnFactory or
-- SQLConnFactory.getConnection() without a company, and the procedures they reach by {call sp_x(?)}.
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

-- As in common.sql: the company SQL also calls dbo.string_split_table unqualified, on a connection that
-- opens this database. The non-blank items of a separated list, trimmed, as column value (text or bigint).
CREATE FUNCTION [dbo].[string_split_table] (@list nvarchar(max), @separator nvarchar(10)) RETURNS TABLE AS
RETURN (SELECT LTRIM(RTRIM(value)) AS value FROM STRING_SPLIT(@list, @separator) WHERE LTRIM(RTRIM(value)) <> '')
GO
CREATE FUNCTION [dbo].[integer_split_table] (@list nvarchar(max), @separator nvarchar(10)) RETURNS TABLE AS
RETURN (SELECT CAST(LTRIM(RTRIM(value)) AS bigint) AS value FROM STRING_SPLIT(@list, @separator) WHERE LTRIM(RTRIM(value)) <> '')
GO

-- Which server holds which company's database (database_service); a company not listed is on this server.
CREATE TABLE [dbo].[partner_server] (
	[partner_server_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[server_url] nvarchar(500) NULL,
	[user_name] nvarchar(200) NULL,
	[password] nvarchar(200) NULL
)
GO
CREATE TABLE [dbo].[partner_server_company] (
	[partner_server_id] bigint NOT NULL,
	[company_id] bigint NOT NULL
)
GO

CREATE TABLE [dbo].[company_type] (
	[company_type_id] int IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[company_type_name] nvarchar(200) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL
)
GO
CREATE TABLE [dbo].[company_devices] (
	[company_device_id] int IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[company_id] bigint NULL,
	[device_id] nvarchar(200) NULL,
	[device_name] nvarchar(200) NULL,
	[device_type] nvarchar(50) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL
)
GO

CREATE TABLE [dbo].[customers] (
	[customer_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[personal_image_path] nvarchar(500) NULL
)
GO
CREATE TABLE [dbo].[customer_address_books] (
	[customer_address_books_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(200) NULL,
	[email_address] nvarchar(200) NULL,
	[address] nvarchar(500) NULL,
	[address2] nvarchar(500) NULL,
	[state] nvarchar(200) NULL,
	[country_id] nvarchar(10) NULL,
	[city] nvarchar(200) NULL,
	[district] nvarchar(200) NULL,
	[ward] nvarchar(200) NULL,
	[zip_code] nvarchar(50) NULL,
	[cell_phone] nvarchar(50) NULL,
	[home_phone] nvarchar(50) NULL,
	[is_billing_address] int NULL,
	[is_default] int NULL
)
GO
CREATE TABLE [dbo].[customer_cumulate_point] (
	[customer_cumulate_point_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[customer_id] bigint NULL,
	[company_id] bigint NULL,
	[branch_id] bigint NULL,
	[saving_point] float NULL,
	[adjust_point] float NULL,
	[redeem_point] float NULL,
	[available_point_last_year] float NULL
)
GO

-- SMS confirmation codes; a code is valid for 5 minutes.
CREATE TABLE [dbo].[confirm_message] (
	[confirm_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[confirm_number] nvarchar(20) NULL,
	[phone_number] nvarchar(50) NULL,
	[vendors] nvarchar(100) NULL,
	[message] nvarchar(1000) NULL,
	[created_date] datetime NULL,
	[expired_date] datetime NULL,
	[created_by] bigint NULL,
	[sms_id] nvarchar(100) NULL,
	[result_code] nvarchar(50) NULL,
	[type_id] int NULL
)
GO
CREATE PROCEDURE [dbo].[sp_confirm_message_add_new]
	@confirm_number nvarchar(20), @phone_number nvarchar(50), @vendors nvarchar(100), @message nvarchar(1000),
	@created_by bigint, @sms_id nvarchar(100), @result_code nvarchar(50), @type_id int
AS
BEGIN
	SET NOCOUNT ON;
	INSERT INTO [dbo].[confirm_message] ([confirm_number], [phone_number], [vendors], [message], [created_date], [expired_date], [created_by], [sms_id], [result_code], [type_id])
	VALUES (@confirm_number, @phone_number, @vendors, @message, getdate(), dateadd(minute, 5, getdate()), @created_by, @sms_id, @result_code, @type_id);
	SELECT SCOPE_IDENTITY() AS result;
END
GO
-- -1 no code for the phone, -2 not this code, -3 expired, else the code's confirm_id.
CREATE PROCEDURE [dbo].[sp_confirm_message_comfirm_number] @confirm_number nvarchar(20), @phone_number nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT CASE
		WHEN NOT EXISTS (SELECT 1 FROM [dbo].[confirm_message] WHERE [phone_number] = @phone_number) THEN -1
		WHEN NOT EXISTS (SELECT 1 FROM [dbo].[confirm_message] WHERE [phone_number] = @phone_number AND [confirm_number] = @confirm_number) THEN -2
		WHEN NOT EXISTS (SELECT 1 FROM [dbo].[confirm_message] WHERE [phone_number] = @phone_number AND [confirm_number] = @confirm_number AND [expired_date] >= getdate()) THEN -3
		ELSE (SELECT max([confirm_id]) FROM [dbo].[confirm_message] WHERE [phone_number] = @phone_number AND [confirm_number] = @confirm_number AND [expired_date] >= getdate())
		END AS result;
END
GO

CREATE TABLE [dbo].[country] (
	[country_code] nvarchar(10) NOT NULL PRIMARY KEY,
	[country_code_iso3] nvarchar(10) NULL,
	[country_name] nvarchar(200) NULL,
	[country_phone_code] nvarchar(20) NULL,
	[country_num_code] nvarchar(10) NULL
)
GO
CREATE PROCEDURE [dbo].[sp_country_add_new]
	@country_code nvarchar(10), @country_code_iso3 nvarchar(10), @country_name nvarchar(200), @country_phone_code nvarchar(20), @country_num_code nvarchar(10)
AS
BEGIN
	SET NOCOUNT ON;
	INSERT INTO [dbo].[country] ([country_code], [country_code_iso3], [country_name], [country_phone_code], [country_num_code])
	VALUES (@country_code, @country_code_iso3, @country_name, @country_phone_code, @country_num_code);
	SELECT 1 AS result;
END
GO
CREATE PROCEDURE [dbo].[sp_country_update]
	@country_code nvarchar(10), @country_code_iso3 nvarchar(10), @country_name nvarchar(200), @country_phone_code nvarchar(20), @country_num_code nvarchar(10)
AS
BEGIN
	SET NOCOUNT ON;
	UPDATE [dbo].[country] SET [country_code_iso3] = @country_code_iso3, [country_name] = @country_name,
		[country_phone_code] = @country_phone_code, [country_num_code] = @country_num_code
	WHERE [country_code] = @country_code;
	SELECT count(*) AS result FROM [dbo].[country] WHERE [country_code] = @country_code;
END
GO
CREATE PROCEDURE [dbo].[sp_country_delete] @country_code nvarchar(10)
AS
BEGIN
	SET NOCOUNT ON;
	DELETE [dbo].[country] WHERE [country_code] = @country_code;
	SELECT 1 AS result;
END
GO
CREATE PROCEDURE [dbo].[sp_country_get_by_id] @country_code nvarchar(10)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT * FROM [dbo].[country] WHERE [country_code] = @country_code;
END
GO
CREATE PROCEDURE [dbo].[sp_country_get_list]
AS
BEGIN
	SET NOCOUNT ON;
	SELECT * FROM [dbo].[country] ORDER BY [country_name];
END
GO

CREATE TABLE [dbo].[item_colors] (
	[item_color_id] int IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_color_name] nvarchar(200) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL
)
GO
CREATE PROCEDURE [dbo].[sp_item_colors_add_new]
	@item_color_name nvarchar(200), @created_date datetime, @last_modified_date datetime, @created_by bigint, @last_modified_by bigint
AS
BEGIN
	SET NOCOUNT ON;
	INSERT INTO [dbo].[item_colors] ([item_color_name], [created_date], [last_modified_date], [created_by], [last_modified_by])
	VALUES (@item_color_name, isnull(@created_date, getdate()), isnull(@last_modified_date, getdate()), @created_by, @last_modified_by);
	SELECT SCOPE_IDENTITY() AS result;
END
GO
CREATE PROCEDURE [dbo].[sp_item_colors_update]
	@item_color_id int, @item_color_name nvarchar(200), @created_date datetime, @last_modified_date datetime, @created_by bigint, @last_modified_by bigint
AS
BEGIN
	SET NOCOUNT ON;
	UPDATE [dbo].[item_colors] SET [item_color_name] = @item_color_name, [created_date] = isnull(@created_date, [created_date]),
		[last_modified_date] = isnull(@last_modified_date, getdate()), [created_by] = @created_by, [last_modified_by] = @last_modified_by
	WHERE [item_color_id] = @item_color_id;
	SELECT count(*) AS result FROM [dbo].[item_colors] WHERE [item_color_id] = @item_color_id;
END
GO
CREATE PROCEDURE [dbo].[sp_item_colors_delete] @item_color_id int
AS
BEGIN
	SET NOCOUNT ON;
	DELETE [dbo].[item_colors] WHERE [item_color_id] = @item_color_id;
	SELECT 1 AS result;
END
GO
CREATE PROCEDURE [dbo].[sp_item_colors_get_by_id] @item_color_id int
AS
BEGIN
	SET NOCOUNT ON;
	SELECT * FROM [dbo].[item_colors] WHERE [item_color_id] = @item_color_id;
END
GO
CREATE PROCEDURE [dbo].[sp_item_colors_get_list]
AS
BEGIN
	SET NOCOUNT ON;
	SELECT * FROM [dbo].[item_colors] ORDER BY [item_color_id];
END
GO

CREATE TABLE [dbo].[item_stock_out_types] (
	[item_stock_out_type_id] int IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_stock_out_type_name] nvarchar(200) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL
)
GO
CREATE PROCEDURE [dbo].[sp_item_stock_out_types_add_new]
	@item_stock_out_type_name nvarchar(200), @created_date datetime, @last_modified_date datetime, @created_by bigint, @last_modified_by bigint
AS
BEGIN
	SET NOCOUNT ON;
	INSERT INTO [dbo].[item_stock_out_types] ([item_stock_out_type_name], [created_date], [last_modified_date], [created_by], [last_modified_by])
	VALUES (@item_stock_out_type_name, isnull(@created_date, getdate()), isnull(@last_modified_date, getdate()), @created_by, @last_modified_by);
	SELECT SCOPE_IDENTITY() AS result;
END
GO
CREATE PROCEDURE [dbo].[sp_item_stock_out_types_update]
	@item_stock_out_type_id int, @item_stock_out_type_name nvarchar(200), @created_date datetime, @last_modified_date datetime, @created_by bigint, @last_modified_by bigint
AS
BEGIN
	SET NOCOUNT ON;
	UPDATE [dbo].[item_stock_out_types] SET [item_stock_out_type_name] = @item_stock_out_type_name, [created_date] = isnull(@created_date, [created_date]),
		[last_modified_date] = isnull(@last_modified_date, getdate()), [created_by] = @created_by, [last_modified_by] = @last_modified_by
	WHERE [item_stock_out_type_id] = @item_stock_out_type_id;
	SELECT count(*) AS result FROM [dbo].[item_stock_out_types] WHERE [item_stock_out_type_id] = @item_stock_out_type_id;
END
GO
CREATE PROCEDURE [dbo].[sp_item_stock_out_types_delete] @item_stock_out_type_id int
AS
BEGIN
	SET NOCOUNT ON;
	DELETE [dbo].[item_stock_out_types] WHERE [item_stock_out_type_id] = @item_stock_out_type_id;
	SELECT 1 AS result;
END
GO
CREATE PROCEDURE [dbo].[sp_item_stock_out_types_get_by_id] @item_stock_out_type_id int
AS
BEGIN
	SET NOCOUNT ON;
	SELECT * FROM [dbo].[item_stock_out_types] WHERE [item_stock_out_type_id] = @item_stock_out_type_id;
END
GO
CREATE PROCEDURE [dbo].[sp_item_stock_out_types_get_list]
AS
BEGIN
	SET NOCOUNT ON;
	SELECT * FROM [dbo].[item_stock_out_types] ORDER BY [item_stock_out_type_id];
END
GO

CREATE TABLE [dbo].[payment_methods] (
	[payment_method_id] int IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[payment_method_name] nvarchar(200) NULL,
	[status] int NULL,
	[description] nvarchar(max) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL
)
GO
CREATE PROCEDURE [dbo].[sp_payment_methods_add_new]
	@payment_method_name nvarchar(200), @status int, @description nvarchar(max), @created_date datetime, @last_modified_date datetime, @created_by bigint, @last_modified_by bigint
AS
BEGIN
	SET NOCOUNT ON;
	INSERT INTO [dbo].[payment_methods] ([payment_method_name], [status], [description], [created_date], [last_modified_date], [created_by], [last_modified_by])
	VALUES (@payment_method_name, @status, @description, isnull(@created_date, getdate()), isnull(@last_modified_date, getdate()), @created_by, @last_modified_by);
	SELECT SCOPE_IDENTITY() AS result;
END
GO
CREATE PROCEDURE [dbo].[sp_payment_methods_update]
	@payment_method_id int, @payment_method_name nvarchar(200), @status int, @description nvarchar(max), @created_date datetime, @last_modified_date datetime, @created_by bigint, @last_modified_by bigint
AS
BEGIN
	SET NOCOUNT ON;
	UPDATE [dbo].[payment_methods] SET [payment_method_name] = @payment_method_name, [status] = @status, [description] = @description,
		[created_date] = isnull(@created_date, [created_date]), [last_modified_date] = isnull(@last_modified_date, getdate()),
		[created_by] = @created_by, [last_modified_by] = @last_modified_by
	WHERE [payment_method_id] = @payment_method_id;
	SELECT count(*) AS result FROM [dbo].[payment_methods] WHERE [payment_method_id] = @payment_method_id;
END
GO
CREATE PROCEDURE [dbo].[sp_payment_methods_delete] @payment_method_id int
AS
BEGIN
	SET NOCOUNT ON;
	DELETE [dbo].[payment_methods] WHERE [payment_method_id] = @payment_method_id;
	SELECT 1 AS result;
END
GO
CREATE PROCEDURE [dbo].[sp_payment_methods_get_by_id] @payment_method_id int
AS
BEGIN
	SET NOCOUNT ON;
	SELECT * FROM [dbo].[payment_methods] WHERE [payment_method_id] = @payment_method_id;
END
GO
CREATE PROCEDURE [dbo].[sp_payment_methods_get_list]
AS
BEGIN
	SET NOCOUNT ON;
	SELECT * FROM [dbo].[payment_methods] ORDER BY [payment_method_id];
END
GO

CREATE TABLE [dbo].[shipping_methods] (
	[shipping_method_id] int IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[shipping_method_name] nvarchar(200) NULL,
	[status] int NULL,
	[description] nvarchar(max) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL
)
GO
CREATE PROCEDURE [dbo].[sp_shipping_methods_add_new]
	@shipping_method_name nvarchar(200), @status int, @description nvarchar(max), @created_date datetime, @last_modified_date datetime, @created_by bigint, @last_modified_by bigint
AS
BEGIN
	SET NOCOUNT ON;
	INSERT INTO [dbo].[shipping_methods] ([shipping_method_name], [status], [description], [created_date], [last_modified_date], [created_by], [last_modified_by])
	VALUES (@shipping_method_name, @status, @description, isnull(@created_date, getdate()), isnull(@last_modified_date, getdate()), @created_by, @last_modified_by);
	SELECT SCOPE_IDENTITY() AS result;
END
GO
CREATE PROCEDURE [dbo].[sp_shipping_methods_update]
	@shipping_method_id int, @shipping_method_name nvarchar(200), @status int, @description nvarchar(max), @created_date datetime, @last_modified_date datetime, @created_by bigint, @last_modified_by bigint
AS
BEGIN
	SET NOCOUNT ON;
	UPDATE [dbo].[shipping_methods] SET [shipping_method_name] = @shipping_method_name, [status] = @status, [description] = @description,
		[created_date] = isnull(@created_date, [created_date]), [last_modified_date] = isnull(@last_modified_date, getdate()),
		[created_by] = @created_by, [last_modified_by] = @last_modified_by
	WHERE [shipping_method_id] = @shipping_method_id;
	SELECT count(*) AS result FROM [dbo].[shipping_methods] WHERE [shipping_method_id] = @shipping_method_id;
END
GO
CREATE PROCEDURE [dbo].[sp_shipping_methods_delete] @shipping_method_id int
AS
BEGIN
	SET NOCOUNT ON;
	DELETE [dbo].[shipping_methods] WHERE [shipping_method_id] = @shipping_method_id;
	SELECT 1 AS result;
END
GO
CREATE PROCEDURE [dbo].[sp_shipping_methods_get_by_id] @shipping_method_id int
AS
BEGIN
	SET NOCOUNT ON;
	SELECT * FROM [dbo].[shipping_methods] WHERE [shipping_method_id] = @shipping_method_id;
END
GO
CREATE PROCEDURE [dbo].[sp_shipping_methods_get_list]
AS
BEGIN
	SET NOCOUNT ON;
	SELECT * FROM [dbo].[shipping_methods] ORDER BY [shipping_method_id];
END
GO

-- Companies' settings (master_service config): their key, default currency and mail addresses.
CREATE TABLE [dbo].[config] (
	[config_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[company_id] bigint NULL,
	[company_key] nvarchar(200) NULL,
	[is_company_active] int NULL,
	[default_currency_id] int NULL,
	[admin_email] nvarchar(200) NULL,
	[contact_email] nvarchar(200) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL
)
GO
-- The currencies a company uses (master_service currency_actives).
CREATE TABLE [dbo].[currency_actives] (
	[currency_active_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[company_id] bigint NULL,
	[currency_id] int NULL
)
GO

-- The companies and their branches (parent_company_id the company, 0 for a company); no command adds them.
CREATE TABLE [dbo].[company] (
	[company_id] bigint NOT NULL PRIMARY KEY,
	[company_code] nvarchar(50) NULL,
	[company_name] nvarchar(500) NULL,
	[address] nvarchar(500) NULL,
	[address2] nvarchar(500) NULL,
	[state] nvarchar(50) NULL,
	[city] nvarchar(50) NULL,
	[zip_code] nvarchar(50) NULL,
	[country_code] nvarchar(50) NULL,
	[province_code] nvarchar(50) NULL,
	[dictrict_code] nvarchar(50) NULL,
	[wards_code] nvarchar(50) NULL,
	[longitude] float NULL,
	[latitude] float NULL,
	[phone1] nvarchar(50) NULL,
	[phone2] nvarchar(50) NULL,
	[cell_phone] nvarchar(50) NULL,
	[fax] nvarchar(50) NULL,
	[email] nvarchar(200) NULL,
	[website] nvarchar(200) NULL,
	[vat_number] nvarchar(50) NULL,
	[logo_path] nvarchar(500) NULL,
	[background] nvarchar(500) NULL,
	[images_list] nvarchar(max) NULL,
	[sub_domain] nvarchar(200) NULL,
	[parent_company_id] bigint NULL DEFAULT (0),
	[company_type_id] int NULL,
	[review_star_rate] float NULL,
	[review_star_comment] nvarchar(max) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL,
	[business_model] nvarchar(200) NULL,
	[is_active] bit NULL DEFAULT (1)
)
GO
-- A page of a company's branches by name, each with the number of its own branches; then the page totals.
CREATE PROCEDURE [dbo].[sp_company_get_list] @company_id nvarchar(50), @page_size int, @page_index int
AS
BEGIN
	SET NOCOUNT ON;
	SELECT t.* FROM (
		SELECT ROW_NUMBER() OVER (ORDER BY c.[company_name], c.[company_id]) AS stt, c.*,
			CAST((SELECT count(*) FROM [dbo].[company] AS b WHERE b.[parent_company_id] = c.[company_id]) AS nvarchar(20)) AS quantity_branch
		FROM [dbo].[company] AS c
		WHERE CAST(c.[parent_company_id] AS nvarchar(50)) = @company_id
	) AS t
	WHERE t.stt > (@page_index - 1) * @page_size AND t.stt <= @page_index * @page_size;
	SELECT CEILING(CAST(count(*) AS decimal(18,2)) / CAST(@page_size AS decimal(18,2))) AS total_pages, count(*) AS total_rows
	FROM [dbo].[company] WHERE CAST([parent_company_id] AS nvarchar(50)) = @company_id;
END
GO

-- The opening hours of a company on each weekday (web is Wednesday), times as text such as 08:00.
CREATE TABLE [dbo].[company_work_shedule] (
	[company_work_shedule_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[company_id] bigint NULL,
	[is_full_day_working] int NULL,
	[is_mon_working] int NULL, [mon_start] nvarchar(20) NULL, [mon_end] nvarchar(20) NULL,
	[is_tue_working] int NULL, [tue_start] nvarchar(20) NULL, [tue_end] nvarchar(20) NULL,
	[is_web_working] int NULL, [web_start] nvarchar(20) NULL, [web_end] nvarchar(20) NULL,
	[is_thu_working] int NULL, [thu_start] nvarchar(20) NULL, [thu_end] nvarchar(20) NULL,
	[is_fri_working] int NULL, [fri_start] nvarchar(20) NULL, [fri_end] nvarchar(20) NULL,
	[is_sat_working] int NULL, [sat_start] nvarchar(20) NULL, [sat_end] nvarchar(20) NULL,
	[is_sun_working] int NULL, [sun_start] nvarchar(20) NULL, [sun_end] nvarchar(20) NULL
)
GO
CREATE PROCEDURE [dbo].[sp_company_work_shedule_add_new]
	@company_id bigint, @is_full_day_working int,
	@is_mon_working int, @mon_start nvarchar(20), @mon_end nvarchar(20), @is_tue_working int, @tue_start nvarchar(20), @tue_end nvarchar(20),
	@is_web_working int, @web_start nvarchar(20), @web_end nvarchar(20), @is_thu_working int, @thu_start nvarchar(20), @thu_end nvarchar(20),
	@is_fri_working int, @fri_start nvarchar(20), @fri_end nvarchar(20), @is_sat_working int, @sat_start nvarchar(20), @sat_end nvarchar(20),
	@is_sun_working int, @sun_start nvarchar(20), @sun_end nvarchar(20)
AS
BEGIN
	SET NOCOUNT ON;
	INSERT INTO [dbo].[company_work_shedule] ([company_id], [is_full_day_working], [is_mon_working], [mon_start], [mon_end],
		[is_tue_working], [tue_start], [tue_end], [is_web_working], [web_start], [web_end], [is_thu_working], [thu_start], [thu_end],
		[is_fri_working], [fri_start], [fri_end], [is_sat_working], [sat_start], [sat_end], [is_sun_working], [sun_start], [sun_end])
	VALUES (@company_id, @is_full_day_working, @is_mon_working, @mon_start, @mon_end, @is_tue_working, @tue_start, @tue_end,
		@is_web_working, @web_start, @web_end, @is_thu_working, @thu_start, @thu_end, @is_fri_working, @fri_start, @fri_end,
		@is_sat_working, @sat_start, @sat_end, @is_sun_working, @sun_start, @sun_end);
	SELECT SCOPE_IDENTITY() AS result;
END
GO
CREATE PROCEDURE [dbo].[sp_company_work_shedule_update]
	@company_work_shedule_id bigint, @company_id bigint, @is_full_day_working int,
	@is_mon_working int, @mon_start nvarchar(20), @mon_end nvarchar(20), @is_tue_working int, @tue_start nvarchar(20), @tue_end nvarchar(20),
	@is_web_working int, @web_start nvarchar(20), @web_end nvarchar(20), @is_thu_working int, @thu_start nvarchar(20), @thu_end nvarchar(20),
	@is_fri_working int, @fri_start nvarchar(20), @fri_end nvarchar(20), @is_sat_working int, @sat_start nvarchar(20), @sat_end nvarchar(20),
	@is_sun_working int, @sun_start nvarchar(20), @sun_end nvarchar(20)
AS
BEGIN
	SET NOCOUNT ON;
	UPDATE [dbo].[company_work_shedule] SET [company_id] = @company_id, [is_full_day_working] = @is_full_day_working,
		[is_mon_working] = @is_mon_working, [mon_start] = @mon_start, [mon_end] = @mon_end,
		[is_tue_working] = @is_tue_working, [tue_start] = @tue_start, [tue_end] = @tue_end,
		[is_web_working] = @is_web_working, [web_start] = @web_start, [web_end] = @web_end,
		[is_thu_working] = @is_thu_working, [thu_start] = @thu_start, [thu_end] = @thu_end,
		[is_fri_working] = @is_fri_working, [fri_start] = @fri_start, [fri_end] = @fri_end,
		[is_sat_working] = @is_sat_working, [sat_start] = @sat_start, [sat_end] = @sat_end,
		[is_sun_working] = @is_sun_working, [sun_start] = @sun_start, [sun_end] = @sun_end
	WHERE [company_work_shedule_id] = @company_work_shedule_id;
	SELECT count(*) AS result FROM [dbo].[company_work_shedule] WHERE [company_work_shedule_id] = @company_work_shedule_id;
END
GO
CREATE PROCEDURE [dbo].[sp_company_work_shedule_delete] @company_work_shedule_id bigint
AS
BEGIN
	SET NOCOUNT ON;
	DELETE [dbo].[company_work_shedule] WHERE [company_work_shedule_id] = @company_work_shedule_id;
	SELECT 1 AS result;
END
GO
CREATE PROCEDURE [dbo].[sp_company_work_shedule_get_by_id] @company_work_shedule_id bigint
AS
BEGIN
	SET NOCOUNT ON;
	SELECT * FROM [dbo].[company_work_shedule] WHERE [company_work_shedule_id] = @company_work_shedule_id;
END
GO
CREATE PROCEDURE [dbo].[sp_company_work_shedule_get_list]
AS
BEGIN
	SET NOCOUNT ON;
	SELECT * FROM [dbo].[company_work_shedule] ORDER BY [company_id], [company_work_shedule_id];
END
GO
