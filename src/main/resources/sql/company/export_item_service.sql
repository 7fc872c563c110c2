-- Company database [N_company]: tables of export_item_service (stock-out vouchers and their lines) and the
-- debt vouchers that stock-in and stock-out vouchers raise. The stock-out types are in the main database
-- (main.sql), reached by {call sp_item_stock_out_types_*}. Batches end with GO.

-- A stock-out voucher. stocks_type: 5 sale, 2 customer return, 7 transfer out to to_branch_id, 9 and 10 the
-- other branch movements, other values adjustments.
CREATE TABLE [dbo].[item_stock_outs] (
	[item_stock_out_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_warehouse_id] int NULL,
	[branch_id] bigint NULL,
	[item_stock_out_type_id] int NULL,
	[stock_date] datetime NULL,
	[export_date] datetime NULL,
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
	[to_branch_id] bigint NULL
)
GO

CREATE TABLE [dbo].[item_stock_out_details] (
	[item_stock_out_detail_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_stock_out_id] bigint NULL,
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

-- A debt with a vendor (client_id) raised by the voucher voucher_id; status holds the voucher's stocks type.
CREATE TABLE [dbo].[pos_debt_voucher] (
	[pos_debt_voucher_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[voucher_id] bigint NULL,
	[voucher_code] nvarchar(50) NULL,
	[branch_id] bigint NULL,
	[amount] float NULL,
	[currency_id] nvarchar(10) NULL,
	[exchange_rate] float NULL,
	[total_amount] float NULL,
	[effective_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[status] int NULL,
	[is_first] bit NULL,
	[remark] nvarchar(max) NULL,
	[debt_type] int NULL,
	[client_id] bigint NULL
)
GO
