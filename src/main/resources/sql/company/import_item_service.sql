-- Company database [N_company]: tables of import_item_service (stock-in vouchers, their lines and types).
-- Batches end with GO.

-- A stock-in voucher. stocks_type: 1 purchase, 6 return to the vendor, 3 transfer in from another branch
-- (item_stock_out_id names the transfer out), other values adjustments.
CREATE TABLE [dbo].[item_stock_ins] (
	[item_stock_in_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_warehouse_id] int NULL,
	[branch_id] bigint NULL,
	[item_stock_in_type_id] int NULL,
	[stock_date] datetime NULL,
	[import_date] datetime NULL,
	[vendor_id] bigint NULL,
	[vendor_name] nvarchar(500) NULL,
	[vendor_address] nvarchar(500) NULL,
	[remark] nvarchar(max) NULL,
	[invoice_code] nvarchar(50) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[employee_id] bigint NULL,
	[employee_name] nvarchar(200) NULL,
	[delivery_method_id] nvarchar(50) NULL,
	[exclude_shipping_cost] bit NULL,
	[total_payment] float NULL,
	[discount_type] nvarchar(50) NULL,
	[discount] float NULL,
	[discount_amount] float NULL,
	[discount_remark] nvarchar(max) NULL,
	[paid_after_discount] float NULL,
	[is_closing_inventory] bit NULL,
	[stocks_type] int NULL,
	[from_branch_id] bigint NULL,
	[item_stock_out_id] bigint NULL
)
GO

CREATE TABLE [dbo].[item_stock_in_details] (
	[item_stock_in_detail_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_stock_in_id] bigint NULL,
	[invoice_code] nvarchar(50) NULL,
	[item_id] bigint NULL,
	[barcode] nvarchar(100) NULL,
	[sku] nvarchar(100) NULL,
	[serial_no] nvarchar(100) NULL,
	[unit_id] int NULL,
	[quantity] float NULL,
	[item_price] float NULL,
	[shipping_fee] float NULL,
	[total_amount] float NULL,
	[discount_type] nvarchar(50) NULL,
	[discount] float NULL,
	[discount_amount] float NULL,
	[total_shipping_fee] float NULL,
	[paid_after_discount] float NULL,
	[remark] nvarchar(max) NULL,
	[item_warehouse_id] int NULL
)
GO

CREATE TABLE [dbo].[item_stock_in_types] (
	[item_stock_in_type_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_stock_in_type_name] nvarchar(200) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL
)
GO
