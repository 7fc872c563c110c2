-- Company database [N_company]: tables and procedures of sales_invoice (invoices of orders with
-- their packages, items, payments and comments; what of an order is left to invoice). Batches end
-- with GO.

CREATE TABLE [dbo].[sales_invoice] (
	[sales_invoice_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[branch_id] bigint,
	[customer_id] bigint,
	[customer_card_number] nvarchar(50),
	[customer_name] nvarchar(255),
	[order_id] bigint,
	[order_code] nvarchar(50),
	[order_date] datetime,
	[increment_id] nvarchar(50),
	[created_date] datetime,
	[invoice_date] datetime,
	[currency_code] nvarchar(10),
	[total_amount] float,
	[promotion_id] bigint,
	[coupon_code] nvarchar(100),
	[discount_code] nvarchar(50),
	[discount_amount] float,
	[total_amount_after_discount] float,
	[tax_rate] float,
	[tax_amount] float,
	[total_amount_included_tax] float,
	[shipping_fee] float,
	[grand_total] float,
	[shipping_customer_name] nvarchar(255),
	[shipping_customer_email] nvarchar(255),
	[shipping_method_id] nvarchar(50),
	[shipping_method_name] nvarchar(255),
	[shipping_address] nvarchar(500),
	[shipping_name_address] nvarchar(500),
	[shipping_unit_address] nvarchar(255),
	[shipping_country_id] nvarchar(50),
	[shipping_state] nvarchar(50),
	[shipping_city] nvarchar(50),
	[shipping_district] nvarchar(255),
	[payment_customer_name] nvarchar(255),
	[payment_customer_email] nvarchar(255),
	[payment_method_id] nvarchar(50),
	[payment_method_name] nvarchar(255),
	[payment_address] nvarchar(500),
	[payment_name_address] nvarchar(500),
	[payment_unit_address] nvarchar(255),
	[payment_country_id] nvarchar(50),
	[payment_state] nvarchar(50),
	[payment_city] nvarchar(50),
	[payment_district] nvarchar(255),
	[created_by] bigint,
	[created_name] nvarchar(255),
	[invoice_status] int,
	[bank_id] nvarchar(50),
	[bank_name] nvarchar(255),
	[shift_code] nvarchar(50)
)
GO

CREATE TABLE [dbo].[sales_invoice_package] (
	[sales_invoice_package_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[sales_invoice_id] bigint,
	[order_package_id] bigint,
	[package_id] bigint,
	[qty_package] float,
	[package_price] float,
	[total_amount] float,
	[discount_type] nvarchar(50),
	[discount] float,
	[discount_amount] float,
	[total_discount] float,
	[total_amount_after_discount] float,
	[total_shipping_fee] float,
	[total_tax_amount] float,
	[grand_total] float
)
GO

CREATE TABLE [dbo].[sales_invoice_item] (
	[sales_invoice_item_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[sales_invoice_id] bigint,
	[order_item_id] bigint,
	[item_id] bigint,
	[item_name] nvarchar(500),
	[description] nvarchar(max),
	[sku] nvarchar(100),
	[barcode] nvarchar(100),
	[qty_item] float,
	[qty_package] float,
	[base_price] float,
	[base_price_incl_tax] float,
	[base_row_total] float,
	[base_row_total_incl_tax] float,
	[base_discount_amount] float,
	[base_total_after_discount] float,
	[base_shipping_fee_total] float,
	[base_tax_amount] float,
	[base_grand_total] float,
	[price] float,
	[price_incl_tax] float,
	[quantity] float,
	[row_total] float,
	[row_total_incl_tax] float,
	[discount] float,
	[discount_type] nvarchar(50),
	[promotion] float,
	[discount_amount] float,
	[row_total_after_discount] float,
	[shipping_fee] float,
	[total_shipping_fee] float,
	[tax_rate] float,
	[tax_amount] float,
	[grand_total] float,
	[package_id] bigint,
	[sales_invoice_package_id] bigint
)
GO

CREATE TABLE [dbo].[sales_invoice_payment] (
	[sales_invoice_payment_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[sales_invoice_id] bigint,
	[invoice_code] nvarchar(50),
	[customer_id] bigint,
	[customer_card_number] nvarchar(50),
	[customer_name] nvarchar(255),
	[transfer_shift_code] nvarchar(50),
	[visa_card_number] nvarchar(50),
	[bank_id] nvarchar(50),
	[bank_name] nvarchar(255),
	[currency_id] nvarchar(10),
	[exchange_rate] float,
	[payment] float,
	[total_payment] float,
	[payment_type] int
)
GO

CREATE TABLE [dbo].[sales_invoice_comment] (
	[sales_invoice_comment_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[sales_invoice_id] bigint,
	[order_id] bigint,
	[created_date] datetime,
	[comment] nvarchar(max),
	[is_customer_notified] bit,
	[is_visible_on_front] bit
)
GO

-- The order's items still to invoice: each detail with the quantity ordered, invoiced so far and
-- left (only those with something left).
CREATE PROCEDURE [dbo].[sp_invoice_get_list_item_continues_invoice]
	@company_id nvarchar(50),
	@order_id bigint
AS
BEGIN
	SET NOCOUNT ON;
	SELECT t.* FROM (
		SELECT d.order_detail_id AS order_item_id, d.order_id, d.item_id, d.item_name, d.category_id,
			d.order_package_id, d.package_id, d.unit_price, d.qty_item, d.qty_package, d.quantity,
			d.discount, d.discount_type, d.promotion, d.tax_rate,
			ISNULL((SELECT SUM(ii.quantity) FROM [dbo].[sales_invoice_item] AS ii WHERE ii.order_item_id = d.order_detail_id), 0) AS qty_invoiced,
			d.quantity - ISNULL((SELECT SUM(ii.quantity) FROM [dbo].[sales_invoice_item] AS ii WHERE ii.order_item_id = d.order_detail_id), 0) AS qty_remain
		FROM [dbo].[order_details] AS d
		WHERE d.order_id = @order_id
	) AS t
	WHERE t.qty_remain > 0
	ORDER BY t.order_item_id;
END
GO

-- The requested items that exceed what is left to invoice of the order, not counting the invoice
-- @sales_invoice_id itself (empty for a new one). @xml lists the request as
-- <items><item order_item_id="1" quantity="2"/>...</items>.
CREATE PROCEDURE [dbo].[sp_invoice_check_qty_item_continues_invoice]
	@company_id nvarchar(50),
	@order_id bigint,
	@sales_invoice_id nvarchar(50),
	@xml nvarchar(max)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT t.* FROM (
		SELECT d.order_detail_id AS order_item_id, d.item_id, d.item_name, d.quantity,
			ISNULL((SELECT SUM(ii.quantity) FROM [dbo].[sales_invoice_item] AS ii
				WHERE ii.order_item_id = d.order_detail_id AND CAST(ii.sales_invoice_id AS nvarchar(50)) <> ISNULL(@sales_invoice_id, '')), 0) AS qty_invoiced,
			d.quantity - ISNULL((SELECT SUM(ii.quantity) FROM [dbo].[sales_invoice_item] AS ii
				WHERE ii.order_item_id = d.order_detail_id AND CAST(ii.sales_invoice_id AS nvarchar(50)) <> ISNULL(@sales_invoice_id, '')), 0) AS qty_remain,
			r.qty_request
		FROM [dbo].[order_details] AS d
		INNER JOIN (
			SELECT CAST(SUBSTRING(x.value, CHARINDEX('order_item_id="', x.value) + 15,
					CHARINDEX('"', x.value, CHARINDEX('order_item_id="', x.value) + 15) - CHARINDEX('order_item_id="', x.value) - 15) AS bigint) AS order_item_id,
				CAST(SUBSTRING(x.value, CHARINDEX('quantity="', x.value) + 10,
					CHARINDEX('"', x.value, CHARINDEX('quantity="', x.value) + 10) - CHARINDEX('quantity="', x.value) - 10) AS float) AS qty_request
			FROM [dbo].[string_split_table](@xml, '<item ') AS x
			WHERE CHARINDEX('order_item_id="', x.value) > 0 AND CHARINDEX('quantity="', x.value) > 0
		) AS r ON r.order_item_id = d.order_detail_id
		WHERE d.order_id = @order_id
	) AS t
	WHERE t.qty_request > t.qty_remain
	ORDER BY t.order_item_id;
END
GO

-- The order's packages still to invoice: each with the packages ordered, invoiced so far and
-- left (only those with something left).
CREATE PROCEDURE [dbo].[sp_invoice_get_list_package_continues_invoice]
	@company_id nvarchar(50),
	@order_id bigint
AS
BEGIN
	SET NOCOUNT ON;
	SELECT t.* FROM (
		SELECT p.order_package_id, p.order_id, p.package_id, p.qty_package, p.package_amount AS package_price,
			p.discount_type, p.discount,
			ISNULL((SELECT SUM(ip.qty_package) FROM [dbo].[sales_invoice_package] AS ip WHERE ip.order_package_id = p.order_package_id), 0) AS qty_invoiced,
			p.qty_package - ISNULL((SELECT SUM(ip.qty_package) FROM [dbo].[sales_invoice_package] AS ip WHERE ip.order_package_id = p.order_package_id), 0) AS qty_remain
		FROM [dbo].[order_package] AS p
		WHERE p.order_id = @order_id
	) AS t
	WHERE t.qty_remain > 0
	ORDER BY t.order_package_id;
END
GO

-- The requested packages that exceed what is left to invoice of the order, not counting the
-- invoice @sales_invoice_id itself. @xml lists the request as
-- <packages><package order_package_id="1" qty_package="2"/>...</packages>.
CREATE PROCEDURE [dbo].[sp_invoice_check_qty_package_continues_invoice]
	@company_id nvarchar(50),
	@order_id bigint,
	@sales_invoice_id nvarchar(50),
	@xml nvarchar(max)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT t.* FROM (
		SELECT p.order_package_id, p.package_id, p.qty_package,
			ISNULL((SELECT SUM(ip.qty_package) FROM [dbo].[sales_invoice_package] AS ip
				WHERE ip.order_package_id = p.order_package_id AND CAST(ip.sales_invoice_id AS nvarchar(50)) <> ISNULL(@sales_invoice_id, '')), 0) AS qty_invoiced,
			p.qty_package - ISNULL((SELECT SUM(ip.qty_package) FROM [dbo].[sales_invoice_package] AS ip
				WHERE ip.order_package_id = p.order_package_id AND CAST(ip.sales_invoice_id AS nvarchar(50)) <> ISNULL(@sales_invoice_id, '')), 0) AS qty_remain,
			r.qty_request
		FROM [dbo].[order_package] AS p
		INNER JOIN (
			SELECT CAST(SUBSTRING(x.value, CHARINDEX('order_package_id="', x.value) + 18,
					CHARINDEX('"', x.value, CHARINDEX('order_package_id="', x.value) + 18) - CHARINDEX('order_package_id="', x.value) - 18) AS bigint) AS order_package_id,
				CAST(SUBSTRING(x.value, CHARINDEX('qty_package="', x.value) + 13,
					CHARINDEX('"', x.value, CHARINDEX('qty_package="', x.value) + 13) - CHARINDEX('qty_package="', x.value) - 13) AS float) AS qty_request
			FROM [dbo].[string_split_table](@xml, '<package ') AS x
			WHERE CHARINDEX('order_package_id="', x.value) > 0 AND CHARINDEX('qty_package="', x.value) > 0
		) AS r ON r.order_package_id = p.order_package_id
		WHERE p.order_id = @order_id
	) AS t
	WHERE t.qty_request > t.qty_remain
	ORDER BY t.order_package_id;
END
GO
