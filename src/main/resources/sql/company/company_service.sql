-- Company database [N_company]: tables of company_service (the company and its branches, their locations,
-- tables and table staff, stores, comments and reviews with their replies) and the procedures that list a
-- branch's payment and shipping methods and price a cart's table-rate shipping. Batches end with GO.

-- The company (parent_company_id 0) and its branches (parent_company_id = the company). No command adds them.
CREATE TABLE [dbo].[company] (
	[company_id] bigint NOT NULL PRIMARY KEY,
	[company_code] nvarchar(50) NULL,
	[company_name] nvarchar(500) NULL,
	[company_name2] nvarchar(500) NULL,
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

CREATE TABLE [dbo].[company_comment] (
	[company_comment_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[comment_by_id] bigint NULL,
	[comment_by_name] nvarchar(500) NULL,
	[branch_id] bigint NULL,
	[star_rate] float NULL,
	[subject] nvarchar(max) NULL,
	[comment] nvarchar(max) NULL,
	[comment_date] datetime NULL,
	[is_show_listing] int NULL,
	[is_approved] int NULL,
	[approved_by] bigint NULL,
	[position] int NULL
)
GO

CREATE TABLE [dbo].[company_comment_reply] (
	[company_comment_reply_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[company_comment_id] bigint NULL,
	[reply_by_id] bigint NULL,
	[reply_by_name] nvarchar(500) NULL,
	[star_rate] float NULL,
	[subject] nvarchar(max) NULL,
	[comment] nvarchar(max) NULL,
	[reply_date] datetime NULL,
	[is_approved] int NULL,
	[approved_by] bigint NULL,
	[answer_by] int NULL
)
GO

CREATE TABLE [dbo].[company_review] (
	[company_review_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[review_by_id] bigint NULL,
	[review_by_name] nvarchar(500) NULL,
	[branch_id] bigint NULL,
	[star_rate] float NULL,
	[subject] nvarchar(max) NULL,
	[comment] nvarchar(max) NULL,
	[review_date] datetime NULL,
	[is_show_listing] int NULL,
	[is_approved] int NULL,
	[approved_by] bigint NULL,
	[position] int NULL
)
GO

CREATE TABLE [dbo].[company_review_reply] (
	[company_review_reply_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[company_review_id] bigint NULL,
	[reply_by_id] bigint NULL,
	[reply_by_name] nvarchar(500) NULL,
	[star_rate] float NULL,
	[subject] nvarchar(max) NULL,
	[comment] nvarchar(max) NULL,
	[reply_date] datetime NULL,
	[is_approved] int NULL,
	[approved_by] bigint NULL,
	[answer_by] int NULL
)
GO

-- A branch's areas (floors, rooms); their names are translated in master_multi_language.
CREATE TABLE [dbo].[company_location] (
	[company_location_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[company_location_name] nvarchar(500) NULL,
	[branch_id] bigint NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL
)
GO

CREATE TABLE [dbo].[company_table] (
	[company_table_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[company_table_name] nvarchar(500) NULL,
	[company_location_id] bigint NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL,
	[qr_code] nvarchar(200) NULL
)
GO

-- The tables an employee serves.
CREATE TABLE [dbo].[company_table_staff] (
	[table_staff_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[employee_id] bigint NULL,
	[company_table_id] bigint NULL
)
GO

CREATE TABLE [dbo].[store] (
	[store_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[branch_id] bigint NULL,
	[store_name] nvarchar(500) NULL,
	[store_address] nvarchar(500) NULL,
	[store_address2] nvarchar(500) NULL,
	[longitude] float NULL,
	[latitude] float NULL,
	[logo_path] nvarchar(500) NULL,
	[background] nvarchar(500) NULL,
	[images_list] nvarchar(max) NULL,
	[is_active] bit NULL,
	[post_code] nvarchar(50) NULL,
	[price] float NULL,
	[store_country_id] nvarchar(50) NULL,
	[store_state] nvarchar(50) NULL,
	[store_city] nvarchar(50) NULL,
	[store_zip_code] nvarchar(50) NULL,
	[store_mobile] nvarchar(50) NULL,
	[store_tel] nvarchar(50) NULL,
	[contact_name] nvarchar(200) NULL
)
GO

-- The payment methods of a branch: the config groups payment/<method> whose <group>/active is 1, named by
-- <group>/title and shown with <group>/logo_path; a branch without payment config uses branch 0's.
CREATE PROCEDURE [dbo].[sp_payment_method_get_list] @company_id nvarchar(50), @branch_id nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT a.[config_group] AS payment_method_id,
		isnull((SELECT TOP 1 t.[config_value] FROM [dbo].[core_config_data] AS t WHERE t.[branch_id] = a.[branch_id] AND t.[config_key] = a.[config_group] + '/title'), a.[config_group]) AS payment_method_name,
		isnull((SELECT TOP 1 l.[config_value] FROM [dbo].[core_config_data] AS l WHERE l.[branch_id] = a.[branch_id] AND l.[config_key] = a.[config_group] + '/logo_path'), '') AS logo_path
	FROM [dbo].[core_config_data] AS a
	WHERE a.[config_group] LIKE 'payment/%' AND a.[config_key] = a.[config_group] + '/active' AND a.[config_value] = '1'
		AND a.[branch_id] = CASE WHEN EXISTS (SELECT 1 FROM [dbo].[core_config_data] WHERE [config_group] LIKE 'payment/%' AND [branch_id] = CASE WHEN isnull(@branch_id, '') = '' THEN 0 ELSE CAST(@branch_id AS bigint) END) THEN CASE WHEN isnull(@branch_id, '') = '' THEN 0 ELSE CAST(@branch_id AS bigint) END ELSE 0 END
	ORDER BY a.[config_group]
END
GO

-- The shipping methods of a branch: the config groups carriers/<method> whose <group>/active is 1, as above.
CREATE PROCEDURE [dbo].[sp_shipping_method_get_list] @company_id nvarchar(50), @branch_id nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT a.[config_group] AS shipping_method_id,
		isnull((SELECT TOP 1 t.[config_value] FROM [dbo].[core_config_data] AS t WHERE t.[branch_id] = a.[branch_id] AND t.[config_key] = a.[config_group] + '/title'), a.[config_group]) AS shipping_method_name,
		isnull((SELECT TOP 1 l.[config_value] FROM [dbo].[core_config_data] AS l WHERE l.[branch_id] = a.[branch_id] AND l.[config_key] = a.[config_group] + '/logo_path'), '') AS logo_path
	FROM [dbo].[core_config_data] AS a
	WHERE a.[config_group] LIKE 'carriers/%' AND a.[config_key] = a.[config_group] + '/active' AND a.[config_value] = '1'
		AND a.[branch_id] = CASE WHEN EXISTS (SELECT 1 FROM [dbo].[core_config_data] WHERE [config_group] LIKE 'carriers/%' AND [branch_id] = CASE WHEN isnull(@branch_id, '') = '' THEN 0 ELSE CAST(@branch_id AS bigint) END) THEN CASE WHEN isnull(@branch_id, '') = '' THEN 0 ELSE CAST(@branch_id AS bigint) END ELSE 0 END
	ORDER BY a.[config_group]
END
GO

-- The table-rate shipping fee of a user's cart at a branch: as sp_calculator_table_rate_shipping_fee_order, with
-- the cart's items (weight and count by qty_item * qty_package) in place of an order's list of items.
CREATE PROCEDURE [dbo].[sp_calculator_table_rate_shipping_fee_check_out]
	@user_id nvarchar(100), @branch_id bigint, @country_code nvarchar(10), @region_state nvarchar(200),
	@zip_postal_code nvarchar(50), @ward_code nvarchar(50), @condition_name nvarchar(100), @sub_total float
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
			WHEN 'package_weight' THEN (SELECT isnull(sum(isnull(i.[weight], 0) * isnull(c.[qty_item], 0) * isnull(c.[qty_package], 0)), 0) FROM [dbo].[cart] AS c LEFT JOIN [dbo].[items] AS i ON i.[item_id] = c.[item_id] WHERE c.[user_id] = @user_id AND c.[branch_id] = @branch_id)
			WHEN 'package_qty' THEN (SELECT isnull(sum(isnull(c.[qty_item], 0) * isnull(c.[qty_package], 0)), 0) FROM [dbo].[cart] AS c WHERE c.[user_id] = @user_id AND c.[branch_id] = @branch_id)
			ELSE @sub_total END
	ORDER BY r.[ward_code] DESC, r.[zip_postal_code] DESC, r.[region_state] DESC, r.[country_code] DESC, r.[condition_value] DESC
END
GO
