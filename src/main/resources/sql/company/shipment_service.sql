-- Company database [N_company]: tables and procedures of shipment_service (shipments of orders, their packages,
-- items, comments and tracking numbers). Batches end with GO.

CREATE TABLE [dbo].[sales_shipment] (
	[sales_shipment_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[order_id] bigint NULL,
	[order_code] nvarchar(50) NULL,
	[branch_id] bigint NULL,
	[total_weight] float NULL,
	[total_qty_item] float NULL,
	[total_qty_package] float NULL,
	[total_quantity] float NULL,
	[email_send] bit NULL,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(255) NULL,
	[shipping_customer_name] nvarchar(255) NULL,
	[shipping_customer_email] nvarchar(255) NULL,
	[shipping_method_id] nvarchar(50) NULL,
	[shipping_method_name] nvarchar(255) NULL,
	[shipping_address] nvarchar(500) NULL,
	[shipping_address2] nvarchar(500) NULL,
	[shipping_state] nvarchar(50) NULL,
	[shipping_city] nvarchar(50) NULL,
	[shipping_district] nvarchar(255) NULL,
	[shipping_unit_address] nvarchar(255) NULL,
	[shipping_country_id] nvarchar(50) NULL,
	[shipping_zip_code] nvarchar(50) NULL,
	[shipping_cell_phone] nvarchar(50) NULL,
	[shipping_home_phone] nvarchar(50) NULL,
	[payment_customer_name] nvarchar(255) NULL,
	[payment_customer_email] nvarchar(255) NULL,
	[payment_method_id] nvarchar(50) NULL,
	[payment_method_name] nvarchar(255) NULL,
	[payment_address] nvarchar(500) NULL,
	[payment_address2] nvarchar(500) NULL,
	[payment_state] nvarchar(50) NULL,
	[payment_city] nvarchar(50) NULL,
	[payment_district] nvarchar(255) NULL,
	[payment_unit_address] nvarchar(255) NULL,
	[payment_country_id] nvarchar(50) NULL,
	[payment_zip_code] nvarchar(50) NULL,
	[payment_cell_phone] nvarchar(50) NULL,
	[payment_home_phone] nvarchar(50) NULL,
	[increment_id] nvarchar(50) NULL,
	[shipment_status] int NULL,
	[packages] nvarchar(max) NULL,
	[shipping_label] nvarchar(max) NULL,
	[shipment_date] datetime NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] int NULL
)
GO

CREATE TABLE [dbo].[sales_shipment_package] (
	[sales_shipment_package_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[sales_shipment_id] bigint NULL,
	[order_package_id] bigint NULL,
	[package_id] bigint NULL,
	[qty_package] float NULL,
	[package_price] float NULL,
	[total_amount] float NULL,
	[discount_type] nvarchar(50) NULL,
	[discount] float NULL,
	[discount_amount] float NULL,
	[total_discount] float NULL,
	[total_amount_after_discount] float NULL,
	[total_shipping_fee] float NULL,
	[total_tax_amount] float NULL,
	[grand_total] float NULL
)
GO

CREATE TABLE [dbo].[sales_shipment_item] (
	[sales_shipment_item_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[sales_shipment_id] bigint NULL,
	[unit_price] float NULL,
	[weight] float NULL,
	[qty_item] float NULL,
	[qty_package] float NULL,
	[quantity] float NULL,
	[item_id] bigint NULL,
	[item_name] nvarchar(500) NULL,
	[sku] nvarchar(100) NULL,
	[description] nvarchar(max) NULL,
	[order_detail_id] bigint NULL,
	[sales_shipment_package_id] bigint NULL,
	[package_id] bigint NULL
)
GO

CREATE TABLE [dbo].[sales_shipment_comment] (
	[sales_shipment_comment_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[sales_shipment_id] bigint NULL,
	[order_id] bigint NULL,
	[created_date] datetime NULL,
	[comment] nvarchar(max) NULL,
	[is_customer_notified] bit NULL,
	[is_visible_on_front] bit NULL
)
GO

CREATE TABLE [dbo].[sales_shipment_track] (
	[sales_shipment_track_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[sales_shipment_id] bigint NULL,
	[order_id] bigint NULL,
	[weight] float NULL,
	[qty] float NULL,
	[track_number] nvarchar(100) NULL,
	[description] nvarchar(max) NULL,
	[title] nvarchar(255) NULL,
	[carrier_code] nvarchar(100) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL
)
GO

-- The order's lines not shipped in full yet: quantity is what is left to ship (ordered less shipped).
CREATE PROCEDURE [dbo].[sp_ship_get_list_item_continues_ship]
	@company_id nvarchar(50), @order_id bigint
AS
BEGIN
	SET NOCOUNT ON;
	SELECT d.[order_detail_id], d.[order_package_id], d.[package_id], d.[item_id], d.[item_name], i.[sku], d.[description],
		d.[unit_price], i.[weight], d.[qty_item], d.[qty_package], d.[quantity] AS qty_ordered,
		isnull(s.[qty_shipped], 0) AS qty_shipped, d.[quantity] - isnull(s.[qty_shipped], 0) AS quantity
	FROM [dbo].[order_details] AS d
	LEFT JOIN [dbo].[items] AS i ON i.[item_id] = d.[item_id]
	LEFT JOIN (SELECT si.[order_detail_id], sum(si.[quantity]) AS qty_shipped
		FROM [dbo].[sales_shipment_item] AS si
		INNER JOIN [dbo].[sales_shipment] AS sh ON sh.[sales_shipment_id] = si.[sales_shipment_id]
		WHERE sh.[order_id] = @order_id
		GROUP BY si.[order_detail_id]) AS s ON s.[order_detail_id] = d.[order_detail_id]
	WHERE d.[order_id] = @order_id AND d.[quantity] > isnull(s.[qty_shipped], 0)
	ORDER BY d.[order_detail_id];
END
GO

-- The lines of a shipment (@xml = <items><item order_detail_id=".." quantity=".."/>...</items>) that ask for more
-- than is left to ship of the order, not counting the shipment @sales_shipment_id itself. No row: all can ship.
CREATE PROCEDURE [dbo].[sp_ship_check_qty_item_continues_ship]
	@company_id nvarchar(50), @order_id bigint, @sales_shipment_id nvarchar(50), @xml xml
AS
BEGIN
	SET NOCOUNT ON;
	SELECT x.[order_detail_id], d.[item_id], d.[item_name], x.[quantity],
		isnull(d.[quantity], 0) - isnull((SELECT sum(si.[quantity])
			FROM [dbo].[sales_shipment_item] AS si
			INNER JOIN [dbo].[sales_shipment] AS sh ON sh.[sales_shipment_id] = si.[sales_shipment_id]
			WHERE sh.[order_id] = @order_id AND si.[order_detail_id] = x.[order_detail_id]
				AND cast(sh.[sales_shipment_id] AS nvarchar(50)) <> isnull(@sales_shipment_id, '')), 0) AS qty_remain
	FROM (SELECT n.c.value('@order_detail_id', 'bigint') AS order_detail_id, n.c.value('@quantity', 'float') AS quantity
		FROM @xml.nodes('/items/item') AS n(c)) AS x
	LEFT JOIN [dbo].[order_details] AS d ON d.[order_detail_id] = x.[order_detail_id] AND d.[order_id] = @order_id
	WHERE x.[quantity] > isnull(d.[quantity], 0) - isnull((SELECT sum(si.[quantity])
			FROM [dbo].[sales_shipment_item] AS si
			INNER JOIN [dbo].[sales_shipment] AS sh ON sh.[sales_shipment_id] = si.[sales_shipment_id]
			WHERE sh.[order_id] = @order_id AND si.[order_detail_id] = x.[order_detail_id]
				AND cast(sh.[sales_shipment_id] AS nvarchar(50)) <> isnull(@sales_shipment_id, '')), 0)
	ORDER BY x.[order_detail_id];
END
GO

-- The order's packages not shipped in full yet: qty_package is what is left to ship.
CREATE PROCEDURE [dbo].[sp_ship_get_list_package_continues_ship]
	@company_id nvarchar(50), @order_id bigint
AS
BEGIN
	SET NOCOUNT ON;
	SELECT p.[order_package_id], p.[package_id], pk.[package_name], p.[package_amount] AS package_price,
		p.[qty_package] AS qty_ordered, isnull(s.[qty_shipped], 0) AS qty_shipped,
		p.[qty_package] - isnull(s.[qty_shipped], 0) AS qty_package
	FROM [dbo].[order_package] AS p
	LEFT JOIN [dbo].[packages] AS pk ON pk.[package_id] = p.[package_id]
	LEFT JOIN (SELECT sp.[order_package_id], sum(sp.[qty_package]) AS qty_shipped
		FROM [dbo].[sales_shipment_package] AS sp
		INNER JOIN [dbo].[sales_shipment] AS sh ON sh.[sales_shipment_id] = sp.[sales_shipment_id]
		WHERE sh.[order_id] = @order_id
		GROUP BY sp.[order_package_id]) AS s ON s.[order_package_id] = p.[order_package_id]
	WHERE p.[order_id] = @order_id AND p.[qty_package] > isnull(s.[qty_shipped], 0)
	ORDER BY p.[order_package_id];
END
GO

-- The packages of a shipment (@xml = <packages><package order_package_id=".." qty_package=".."/>...</packages>)
-- that ask for more than is left to ship of the order, not counting the shipment @sales_shipment_id itself.
CREATE PROCEDURE [dbo].[sp_ship_check_qty_package_continues_ship]
	@company_id nvarchar(50), @order_id bigint, @sales_shipment_id nvarchar(50), @xml xml
AS
BEGIN
	SET NOCOUNT ON;
	SELECT x.[order_package_id], p.[package_id], x.[qty_package],
		isnull(p.[qty_package], 0) - isnull((SELECT sum(sp.[qty_package])
			FROM [dbo].[sales_shipment_package] AS sp
			INNER JOIN [dbo].[sales_shipment] AS sh ON sh.[sales_shipment_id] = sp.[sales_shipment_id]
			WHERE sh.[order_id] = @order_id AND sp.[order_package_id] = x.[order_package_id]
				AND cast(sh.[sales_shipment_id] AS nvarchar(50)) <> isnull(@sales_shipment_id, '')), 0) AS qty_remain
	FROM (SELECT n.c.value('@order_package_id', 'bigint') AS order_package_id, n.c.value('@qty_package', 'float') AS qty_package
		FROM @xml.nodes('/packages/package') AS n(c)) AS x
	LEFT JOIN [dbo].[order_package] AS p ON p.[order_package_id] = x.[order_package_id] AND p.[order_id] = @order_id
	WHERE x.[qty_package] > isnull(p.[qty_package], 0) - isnull((SELECT sum(sp.[qty_package])
			FROM [dbo].[sales_shipment_package] AS sp
			INNER JOIN [dbo].[sales_shipment] AS sh ON sh.[sales_shipment_id] = sp.[sales_shipment_id]
			WHERE sh.[order_id] = @order_id AND sp.[order_package_id] = x.[order_package_id]
				AND cast(sh.[sales_shipment_id] AS nvarchar(50)) <> isnull(@sales_shipment_id, '')), 0)
	ORDER BY x.[order_package_id];
END
GO
