-- Company database [N_company]: tables and procedures of inventory_service (stock movements, stock snapshots
-- and stock closings). Batches end with GO.

-- One stock movement of an item: + for stock in, - for stock out. generate_code is the id of the voucher that
-- made it and type_code its stocks type; closed movements carry the closing that took them in.
CREATE TABLE [dbo].[inventory_temp] (
	[inventory_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[effective_date] datetime NULL,
	[item_id] bigint NULL,
	[sku] nvarchar(100) NULL,
	[serial_no] nvarchar(100) NULL,
	[barcode] nvarchar(100) NULL,
	[generate_code] nvarchar(50) NULL,
	[type_code] int NULL,
	[quantity] float NULL,
	[branch_id] bigint NULL,
	[warehouse_id] bigint NULL,
	[vendor_id] bigint NULL,
	[is_closing] bit NULL DEFAULT (0),
	[closing_inventory_id] bigint NULL
)
GO

-- A stock closing of a branch up to to_date.
CREATE TABLE [dbo].[closing_inventory] (
	[closing_inventory_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[to_date] datetime NULL,
	[branch_id] bigint NULL
)
GO

-- The stock of an item in a branch on effective_date: the opening stock (is_first) or a closing's snapshot.
CREATE TABLE [dbo].[item_stocks] (
	[item_stocks_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_id] bigint NULL,
	[branch_id] bigint NULL,
	[warehouse_id] bigint NULL,
	[effective_date] datetime NULL,
	[inventory] float NULL,
	[is_first] bit NULL,
	[closing_inventory_id] bigint NULL
)
GO

-- The items of an export (@xml = <items><item item_id=".." quantity=".."/>...</items>) whose quantity is more than
-- the branch's stock now: the last stock row of the item plus the movements since the branch's last closing, less
-- the movements of the voucher being changed (@generate_no, @inventory_in_type). No row: the export is valid.
CREATE PROCEDURE [dbo].[sp_check_inventory_export_product]
	@company_id nvarchar(50), @branch_id bigint, @generate_no nvarchar(50), @inventory_in_type nvarchar(50), @xml xml
AS
BEGIN
	SET NOCOUNT ON;
	SELECT t.[item_id], i.[sku], i.[barcode], i.[service_name] AS item_name, t.[quantity], t.[inventory]
	FROM (
		SELECT x.[item_id], sum(x.[quantity]) AS quantity,
			isnull((SELECT TOP 1 s.[inventory] FROM [dbo].[item_stocks] AS s
				WHERE s.[branch_id] = @branch_id AND s.[item_id] = x.[item_id] AND s.[effective_date] <= getdate()
				ORDER BY s.[item_stocks_id] DESC), 0)
			+ isnull((SELECT sum(v.[quantity]) FROM [dbo].[inventory_temp] AS v
				WHERE v.[branch_id] = @branch_id AND v.[item_id] = x.[item_id] AND v.[effective_date] <= getdate()
					AND v.[effective_date] > (SELECT isnull(max(c.[to_date]), '1900-01-01') FROM [dbo].[closing_inventory] AS c WHERE c.[branch_id] = @branch_id)
					AND NOT (isnull(v.[generate_code], '') = isnull(@generate_no, '') AND cast(v.[type_code] AS nvarchar(50)) = isnull(@inventory_in_type, ''))), 0) AS inventory
		FROM (SELECT n.c.value('@item_id', 'bigint') AS item_id, n.c.value('@quantity', 'float') AS quantity
			FROM @xml.nodes('/items/item') AS n(c)) AS x
		GROUP BY x.[item_id]
	) AS t
	LEFT JOIN [dbo].[items] AS i ON i.[item_id] = t.[item_id]
	WHERE t.[quantity] > t.[inventory]
	ORDER BY t.[item_id];
END
GO
