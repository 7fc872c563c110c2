-- Company database [N_company]: tables and procedures of credit_memo (credit memos of invoiced
-- orders with their items and comments). Batches end with GO.

CREATE TABLE [dbo].[sales_credit_memo] (
	[sales_credit_memo_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[order_id] bigint,
	[order_code] nvarchar(50),
	[order_date] datetime,
	[invoice_id] bigint,
	[invoice_date] datetime,
	[branch_id] bigint,
	[increment_id] nvarchar(50),
	[created_date] datetime,
	[credit_memo_date] datetime,
	[currency_code] nvarchar(10),
	[total_amount] float,
	[discount_amount] float,
	[total_amount_after_discount] float,
	[tax_rate] float,
	[tax_amount] float,
	[total_amount_included_tax] float,
	[shipping_fee] float,
	[grand_total] float,
	[customer_id] bigint,
	[refunded_total] float,
	[state] nvarchar(50)
)
GO

CREATE TABLE [dbo].[sales_credit_memo_item] (
	[sales_credit_memo_item_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[sales_credit_memo_id] bigint,
	[order_item_id] bigint,
	[item_id] bigint,
	[item_name] nvarchar(500),
	[description] nvarchar(max),
	[sku] nvarchar(100),
	[qty] float,
	[price] float,
	[price_incl_tax] float,
	[discount_amount] float,
	[tax_amount] float,
	[row_total] float,
	[row_total_after_discount] float,
	[row_total_incl_tax] float,
	[shipping_fee] float,
	[grand_total] float
)
GO

CREATE TABLE [dbo].[sales_credit_memo_comment] (
	[sales_credit_memo_comment_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[sales_credit_memo_id] bigint,
	[order_id] bigint,
	[created_date] datetime,
	[comment] nvarchar(max),
	[is_customer_notified] bit,
	[is_visible_on_front] bit
)
GO

-- The requested items that exceed what is left to credit of the order: the quantity invoiced less
-- the quantity on its credit memos, not counting the memo @credit_memo_id itself (empty for a new
-- one). @xml lists the request as <items><item order_item_id="1" quantity="2"/>...</items>.
CREATE PROCEDURE [dbo].[sp_credit_memo_check_qty_continues_credit_memo]
	@company_id nvarchar(50),
	@order_id bigint,
	@credit_memo_id nvarchar(50),
	@xml nvarchar(max)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT t.* FROM (
		SELECT d.order_detail_id AS order_item_id, d.item_id, d.item_name, d.quantity,
			ISNULL((SELECT SUM(ii.quantity) FROM [dbo].[sales_invoice_item] AS ii WHERE ii.order_item_id = d.order_detail_id), 0) AS qty_invoiced,
			ISNULL((SELECT SUM(ci.qty) FROM [dbo].[sales_credit_memo_item] AS ci
				WHERE ci.order_item_id = d.order_detail_id AND CAST(ci.sales_credit_memo_id AS nvarchar(50)) <> ISNULL(@credit_memo_id, '')), 0) AS qty_refunded,
			ISNULL((SELECT SUM(ii.quantity) FROM [dbo].[sales_invoice_item] AS ii WHERE ii.order_item_id = d.order_detail_id), 0)
				- ISNULL((SELECT SUM(ci.qty) FROM [dbo].[sales_credit_memo_item] AS ci
					WHERE ci.order_item_id = d.order_detail_id AND CAST(ci.sales_credit_memo_id AS nvarchar(50)) <> ISNULL(@credit_memo_id, '')), 0) AS qty_remain,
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
