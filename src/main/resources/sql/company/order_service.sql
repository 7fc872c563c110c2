-- Company database [N_company]: tables and procedures of order_service (orders, their packages,
-- details, tables and comments, order status and packages). Batches end with GO.

CREATE TABLE [dbo].[orders] (
	[order_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[order_code] nvarchar(50),
	[status] nvarchar(50),
	[state] nvarchar(50),
	[order_status_id] int,
	[company_branch_id] bigint,
	[company_branch_name] nvarchar(255),
	[order_date] datetime,
	[customer_id] bigint,
	[customer_name] nvarchar(255),
	[order_amount] float,
	[promotion_id] bigint,
	[coupon_code] nvarchar(100),
	[discount_code] nvarchar(50),
	[discount_percentage] float,
	[discount_amount] float,
	[order_amount_after_discount] float,
	[tax_rate] float,
	[tax_amount] float,
	[order_amount_included_tax] float,
	[created_by] bigint,
	[confirmed_by] bigint,
	[created_by_name] nvarchar(255),
	[confirmed_by_name] nvarchar(255),
	[customer_shipping] nvarchar(255),
	[customer_shipping_email] nvarchar(255),
	[shipping_method_id] nvarchar(50),
	[shipping_method_name] nvarchar(255),
	[shipping_address] nvarchar(500),
	[shipping_address2] nvarchar(500),
	[shipping_unit_address] nvarchar(255),
	[shipping_state] nvarchar(50),
	[shipping_city] nvarchar(50),
	[shipping_district] nvarchar(255),
	[shipping_country_id] nvarchar(50),
	[shipping_zip_code] nvarchar(50),
	[shipping_cell_phone] nvarchar(50),
	[shipping_home_phone] nvarchar(50),
	[customer_payment] nvarchar(255),
	[customer_payment_email] nvarchar(255),
	[payment_method_id] nvarchar(50),
	[payment_method_name] nvarchar(255),
	[payment_address] nvarchar(500),
	[payment_address2] nvarchar(500),
	[payment_unit_address] nvarchar(255),
	[payment_state] nvarchar(50),
	[payment_city] nvarchar(50),
	[payment_district] nvarchar(255),
	[payment_country_id] nvarchar(50),
	[payment_zip_code] nvarchar(50),
	[payment_cell_phone] nvarchar(50),
	[payment_home_phone] nvarchar(50),
	[shipping_fee] float,
	[grand_total] float,
	[user_id] nvarchar(100),
	[source] int,
	[store_id] bigint,
	[delivery_method_key] nvarchar(100),
	[delivery_date] nvarchar(50),
	[delivery_from_time] nvarchar(50),
	[delivery_to_time] nvarchar(50)
)
GO

CREATE TABLE [dbo].[order_package] (
	[order_package_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[package_id] bigint,
	[order_id] bigint,
	[qty_package] float,
	[package_amount] float,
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

CREATE TABLE [dbo].[order_details] (
	[order_detail_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[order_id] bigint,
	[item_id] bigint,
	[item_name] nvarchar(500),
	[item_info] nvarchar(max),
	[description] nvarchar(max),
	[category_id] int,
	[unit_price] float,
	[purchase_price] float,
	[order_package_id] bigint,
	[package_id] bigint,
	[qty_item] float,
	[qty_package] float,
	[quantity] float,
	[amount] float,
	[discount] float,
	[discount_type] nvarchar(50),
	[promotion] float,
	[discount_amount] float,
	[amount_after_discount] float,
	[shipping_fee] float,
	[total_shipping_fee] float,
	[total_amount] float,
	[tax_rate] float,
	[tax_amount] float,
	[grand_total] float
)
GO

CREATE TABLE [dbo].[order_tables] (
	[order_table_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[order_id] bigint,
	[company_table_id] int,
	[order_date] datetime,
	[from_time] datetime,
	[to_time] datetime
)
GO

CREATE TABLE [dbo].[order_comments] (
	[order_comment_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[order_id] bigint,
	[comment_date] datetime,
	[comment] nvarchar(max),
	[is_customer_notified] bit,
	[is_visible_on_front] bit,
	[order_status] nvarchar(50)
)
GO

CREATE TABLE [dbo].[order_status] (
	[order_status_id] int IDENTITY(1,1) PRIMARY KEY,
	[order_status_name] nvarchar(255),
	[order_state] nvarchar(50),
	[is_default_status] int,
	[created_date] datetime,
	[last_modified_date] datetime,
	[created_by] bigint,
	[last_modified_by] bigint
)
GO

CREATE TABLE [dbo].[packages] (
	[package_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[package_name] nvarchar(255),
	[description] nvarchar(max),
	[min_qty] float,
	[max_qty] float,
	[category_id] nvarchar(500),
	[logo_path] nvarchar(500),
	[position] int,
	[quantity_base_on] nvarchar(50),
	[is_active] bit,
	[unit_id] int
)
GO

-- One page of orders, newest first, with the status label and name in the language; a customer
-- id of 0 or less and an empty user id filter nothing. Then total_pages and total_rows.
CREATE PROCEDURE [dbo].[sp_orders_search]
	@company_id nvarchar(50),
	@page_size int,
	@page_index int,
	@user_id nvarchar(100),
	@customer_id bigint,
	@language_id nvarchar(10)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT t.* FROM (
		SELECT ROW_NUMBER() OVER (ORDER BY o.order_id DESC) AS stt, o.*,
			ISNULL(m.label, s.label) AS status_label,
			ISNULL(m.name, s.name) AS status_name
		FROM [dbo].[orders] AS o
		LEFT JOIN [dbo].[sales_order_status] AS s ON s.status = o.status
		LEFT JOIN [dbo].[sales_order_status_multi_language] AS m ON m.status = o.status AND m.language_id = @language_id
		WHERE (@user_id IS NULL OR @user_id = '' OR o.user_id = @user_id)
			AND (@customer_id <= 0 OR o.customer_id = @customer_id)
	) AS t
	WHERE t.stt > (@page_index - 1) * @page_size AND t.stt <= @page_index * @page_size
	ORDER BY t.stt;
	SELECT CEILING(CAST(COUNT(o.order_id) AS DECIMAL(18,2)) / CAST(@page_size AS DECIMAL(18,2))) AS total_pages,
		COUNT(o.order_id) AS total_rows
	FROM [dbo].[orders] AS o
	WHERE (@user_id IS NULL OR @user_id = '' OR o.user_id = @user_id)
		AND (@customer_id <= 0 OR o.customer_id = @customer_id);
END
GO

-- Each detail of the order with the quantity ordered, shipped (sales_shipment_item) and invoiced
-- (sales_invoice_item), and what is left to ship and to invoice.
CREATE PROCEDURE [dbo].[sp_order_get_list_item_had_ship_invoice]
	@company_id nvarchar(50),
	@order_id bigint
AS
BEGIN
	SET NOCOUNT ON;
	SELECT d.order_detail_id, d.order_id, d.item_id, d.item_name, d.package_id, d.order_package_id,
		d.unit_price, d.quantity,
		ISNULL((SELECT SUM(si.quantity) FROM [dbo].[sales_shipment_item] AS si WHERE si.order_detail_id = d.order_detail_id), 0) AS qty_shipped,
		ISNULL((SELECT SUM(ii.quantity) FROM [dbo].[sales_invoice_item] AS ii WHERE ii.order_item_id = d.order_detail_id), 0) AS qty_invoiced,
		d.quantity - ISNULL((SELECT SUM(si.quantity) FROM [dbo].[sales_shipment_item] AS si WHERE si.order_detail_id = d.order_detail_id), 0) AS qty_to_ship,
		d.quantity - ISNULL((SELECT SUM(ii.quantity) FROM [dbo].[sales_invoice_item] AS ii WHERE ii.order_item_id = d.order_detail_id), 0) AS qty_to_invoice
	FROM [dbo].[order_details] AS d
	WHERE d.order_id = @order_id
	ORDER BY d.order_detail_id;
END
GO
