-- Company database [N_company]: tables and procedures of items_service (items, their categories, branches
-- and prices, colors, brands, materials, sizes, types, warehouses, gift cards, purchase prices). Batches end with GO.

CREATE TABLE [dbo].[items] (
	[item_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[sku] nvarchar(100) NULL,
	[service_name] nvarchar(500) NULL,
	[short_description] nvarchar(max) NULL,
	[description] nvarchar(max) NULL,
	[thumb] nvarchar(500) NULL,
	[item_image] nvarchar(max) NULL,
	[barcode] nvarchar(100) NULL,
	[status] int NULL,
	[unit_price] float NULL,
	[special_price] float NULL,
	[special_price_from] datetime NULL,
	[special_price_to] datetime NULL,
	[unit_id] int NULL,
	[size_id] int NULL,
	[color_id] int NULL,
	[material_id] int NULL,
	[weight] float NULL,
	[height] float NULL,
	[width] float NULL,
	[length] float NULL,
	[item_brand_id] int NULL,
	[brand] nvarchar(200) NULL,
	[style] nvarchar(200) NULL,
	[collection] nvarchar(200) NULL,
	[label] nvarchar(200) NULL,
	[is_managed_stock] int NULL,
	[stock_quantity] float NULL,
	[stock_status] int NULL,
	[item_type_id] int NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL,
	[free_text] nvarchar(max) NULL,
	[currency_code] nvarchar(10) NULL,
	[is_show_detail] int NULL
)
GO

-- An item's price per branch (company); the lowest item_price goes to the live service.
CREATE TABLE [dbo].[item_branch] (
	[item_branch_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_id] bigint NULL,
	[branch_id] bigint NULL,
	[item_price] float NULL,
	[special_price] float NULL,
	[from_date] datetime NULL,
	[to_date] datetime NULL,
	[currency_code] nvarchar(10) NULL
)
GO

CREATE TABLE [dbo].[categories] (
	[category_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[category_name] nvarchar(500) NULL,
	[status] int NULL,
	[description] nvarchar(max) NULL,
	[parent_category_Id] int NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL,
	[logo_path] nvarchar(500) NULL,
	[sort] int NULL
)
GO

CREATE TABLE [dbo].[item_category] (
	[item_category_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_id] bigint NULL,
	[category_id] int NULL
)
GO

CREATE TABLE [dbo].[colors] (
	[color_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[color_name] nvarchar(200) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL
)
GO

CREATE TABLE [dbo].[item_brand] (
	[item_brand_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[brand_name] nvarchar(200) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL
)
GO

CREATE TABLE [dbo].[item_materials] (
	[item_material_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_material_name] nvarchar(200) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL
)
GO

CREATE TABLE [dbo].[item_size] (
	[item_size_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_size_name] nvarchar(200) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL
)
GO

CREATE TABLE [dbo].[item_types] (
	[item_type_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_type_name] nvarchar(200) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL
)
GO

CREATE TABLE [dbo].[item_warehouses] (
	[item_warehouse_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_warehouse_name] nvarchar(200) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL,
	[branch_id] bigint NULL
)
GO

-- The gift card settings of an item (one row an item).
CREATE TABLE [dbo].[item_gift_card] (
	[item_id] bigint NULL,
	[card_type] nvarchar(50) NULL,
	[is_redeemable] int NULL,
	[lifetime] int NULL,
	[allow_message] int NULL,
	[sms_template_code] nvarchar(100) NULL,
	[email_template_code] nvarchar(100) NULL,
	[allow_open_amount] bit NULL,
	[open_amount_min] float NULL,
	[open_amount_max] float NULL,
	[cost_type] nvarchar(50) NULL,
	[cost] float NULL
)
GO

-- A vendor's purchase price of an item from effective_date on.
CREATE TABLE [dbo].[item_purchase_price] (
	[item_purchase_price_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_id] bigint NULL,
	[effective_date] datetime NULL,
	[purchase_price] float NULL,
	[vendor_id] bigint NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[reason] nvarchar(max) NULL
)
GO

-- One page of the active items of a branch (all branches when @branch_id is empty), of one item type when
-- @item_type_id > 0, ordered by name, with the branch's price and special price of today; then the page count.
CREATE PROCEDURE [dbo].[sp_items_search_items_v02]
	@company_id nvarchar(50), @branch_id nvarchar(50), @item_type_id int, @page_size int, @page_index int,
	@language_id nvarchar(10)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT t.* FROM (
		SELECT ROW_NUMBER() OVER (ORDER BY isnull(i1.[service_name], i.[service_name]), i.[item_id]) AS stt,
			i.[item_id], i.[sku], i.[thumb], i.[item_image], i.[barcode], i.[status],
			isnull(i1.[service_name], i.[service_name]) AS service_name_01,
			isnull(i1.[short_description], i.[short_description]) AS short_description_01,
			isnull(i1.[description], i.[description]) AS description_01,
			isnull(i1.[free_text], i.[free_text]) AS free_text_01,
			isnull(b.[item_price], i.[unit_price]) AS unit_price,
			CASE WHEN getdate() >= isnull(b.[from_date], i.[special_price_from]) AND getdate() <= isnull(b.[to_date], i.[special_price_to])
				THEN isnull(b.[special_price], i.[special_price]) ELSE isnull(b.[item_price], i.[unit_price]) END AS special_price,
			isnull(b.[from_date], i.[special_price_from]) AS special_price_from,
			isnull(b.[to_date], i.[special_price_to]) AS special_price_to,
			i.[unit_id], m.[master_name] AS unit_name, i.[size_id], i.[color_id], i.[material_id], i.[weight], i.[height],
			i.[width], i.[length], i.[item_brand_id], i.[brand], i.[style], i.[collection], i.[label], i.[is_managed_stock],
			i.[stock_quantity], i.[stock_status], i.[item_type_id], i.[created_date], i.[last_modified_date],
			i.[created_by], i.[last_modified_by], i.[free_text], i.[currency_code], i.[is_show_detail]
		FROM [dbo].[items] AS i
		LEFT JOIN [dbo].[item_branch] AS b ON b.[item_id] = i.[item_id] AND b.[branch_id] = CASE WHEN isnull(@branch_id, '') = '' THEN -1 ELSE @branch_id END
		LEFT JOIN [dbo].[master_multi_language] AS m ON m.[master_id] = i.[unit_id] AND m.[master_table] = 'unit' AND m.[language_id] = @language_id
		LEFT JOIN [dbo].[item_multi_language] AS i1 ON i1.[item_id] = i.[item_id] AND i1.[language_id] = @language_id
		WHERE i.[status] = 1
			AND (@item_type_id <= 0 OR i.[item_type_id] = @item_type_id)
			AND (isnull(@branch_id, '') = '' OR b.[item_branch_id] IS NOT NULL)
	) AS t
	WHERE t.stt > (@page_index - 1) * @page_size AND t.stt <= @page_index * @page_size
	ORDER BY t.stt;
	SELECT ceiling(cast(count(i.[item_id]) AS decimal(18,2)) / cast(@page_size AS decimal(18,2))) AS total_pages,
		count(i.[item_id]) AS total_rows
	FROM [dbo].[items] AS i
	WHERE i.[status] = 1
		AND (@item_type_id <= 0 OR i.[item_type_id] = @item_type_id)
		AND (isnull(@branch_id, '') = '' OR EXISTS (SELECT 1 FROM [dbo].[item_branch] AS b WHERE b.[item_id] = i.[item_id] AND b.[branch_id] = CASE WHEN isnull(@branch_id, '') = '' THEN -1 ELSE @branch_id END));
END
GO
