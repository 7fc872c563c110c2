-- Company database [N_company]: tables and procedures of member_service (customer cards and card
-- types, point formulas, point and redeem histories, and each card's points per year). Batches
-- end with GO.

CREATE TABLE [dbo].[customer_card_type] (
	[customer_card_type_id] int IDENTITY(1,1) PRIMARY KEY,
	[customer_card_type_name] nvarchar(255),
	[created_date] datetime,
	[last_modified_date] datetime,
	[created_by] bigint,
	[last_modified_by] bigint,
	[branch_id] bigint,
	[image_path] nvarchar(500),
	[condition_effective] nvarchar(255),
	[sort] int,
	[discount_type] nvarchar(50),
	[discount] float
)
GO

CREATE TABLE [dbo].[customer_card] (
	[customer_card_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[customer_id] bigint,
	[customer_name] nvarchar(255),
	[birthday] datetime,
	[sex] int,
	[identity_number] nvarchar(50),
	[phone] nvarchar(50),
	[address] nvarchar(500),
	[branch_id] bigint,
	[customer_card_type_id] int,
	[customer_card_number] nvarchar(50),
	[status] int,
	[issued_date] datetime,
	[effective_date] datetime,
	[expired_date] datetime,
	[cumulative_sales] float,
	[saving_point] float
)
GO

CREATE TABLE [dbo].[cumulative_point_formula] (
	[cumulative_point_formula_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[cumulative_point_formula_name] nvarchar(255),
	[customer_card_type_id] bigint,
	[formula_saving_point] nvarchar(max),
	[formula_adjust_point] nvarchar(max)
)
GO

CREATE TABLE [dbo].[redeem_point_formula] (
	[redeem_point_formula_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[redeem_point_formula_name] nvarchar(255),
	[customer_card_type_id] bigint,
	[formula_redeem_point] nvarchar(max),
	[redeem_point] float,
	[payment_type] int,
	[payment_value] float,
	[payment_gift] nvarchar(max)
)
GO

CREATE TABLE [dbo].[customer_cumulative_point_history] (
	[customer_cumulative_point_history_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[customer_id] bigint,
	[customer_name] nvarchar(255),
	[invoice_id] nvarchar(50),
	[invoice_date] datetime,
	[cumulative_type] nvarchar(50),
	[reason] nvarchar(max),
	[customer_card_number] nvarchar(50),
	[customer_card_type_id] int,
	[cumulative_sales] float,
	[saving_point] float,
	[adjust_point] float,
	[created_by] bigint,
	[created_date] datetime
)
GO

CREATE TABLE [dbo].[customer_redeem_point_history] (
	[customer_redeem_point_history_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[customer_id] bigint,
	[customer_name] nvarchar(255),
	[redeem_code] nvarchar(50),
	[effective_date] datetime,
	[expired_date] datetime,
	[customer_card_number] nvarchar(50),
	[customer_card_type_id] int,
	[cumulative_sales] float,
	[redeem_point_formula_id] bigint,
	[redeem_point] float,
	[quantity] int,
	[redeem_point_total] float,
	[payment_value] float,
	[payment_value_total] float,
	[quantity_used] int,
	[status] bit,
	[remark] nvarchar(max),
	[created_by] bigint,
	[created_date] datetime,
	[payment_type] int,
	[payment_gift] nvarchar(max)
)
GO

CREATE TABLE [dbo].[customer_cumulative_redeem_point] (
	[customer_cumulative_redeem_point_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[customer_id] bigint,
	[customer_card_number] nvarchar(50),
	[customer_name] nvarchar(255),
	[branch_id] bigint,
	[years] int,
	[cumulative_sales] float,
	[saving_point] float,
	[adjust_point] float,
	[total_point] float,
	[redeem_point] float,
	[available_point] float,
	[status] bit
)
GO

-- Brings the card up to date: its cumulative sales are the grand totals of its invoices, its
-- saving points the saving and adjust points of its point history. The card's row for this year
-- (made when missing) gets this year's sales, saving and adjust points, their total, the points
-- redeemed this year and what is left.
CREATE PROCEDURE [dbo].[sp_calculate_cumulative_point_by_card]
	@customer_card_number nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	UPDATE [dbo].[customer_card] SET
		[cumulative_sales] = ISNULL((SELECT SUM(s.grand_total) FROM [dbo].[sales_invoice] AS s
			WHERE s.customer_card_number = @customer_card_number), 0),
		[saving_point] = ISNULL((SELECT SUM(ISNULL(h.saving_point, 0) + ISNULL(h.adjust_point, 0)) FROM [dbo].[customer_cumulative_point_history] AS h
			WHERE h.customer_card_number = @customer_card_number), 0)
	WHERE [customer_card_number] = @customer_card_number;
	INSERT INTO [dbo].[customer_cumulative_redeem_point] ([customer_id], [customer_card_number], [customer_name], [branch_id], [years],
		[cumulative_sales], [saving_point], [adjust_point], [total_point], [redeem_point], [available_point], [status])
	SELECT TOP 1 c.customer_id, c.customer_card_number, c.customer_name, c.branch_id, YEAR(GETDATE()), 0, 0, 0, 0, 0, 0, 1
	FROM [dbo].[customer_card] AS c
	WHERE c.customer_card_number = @customer_card_number
		AND NOT EXISTS (SELECT 1 FROM [dbo].[customer_cumulative_redeem_point] AS p
			WHERE p.customer_card_number = @customer_card_number AND p.years = YEAR(GETDATE()));
	UPDATE [dbo].[customer_cumulative_redeem_point] SET
		[cumulative_sales] = ISNULL((SELECT SUM(s.grand_total) FROM [dbo].[sales_invoice] AS s
			WHERE s.customer_card_number = @customer_card_number AND YEAR(s.invoice_date) = YEAR(GETDATE())), 0),
		[saving_point] = ISNULL((SELECT SUM(h.saving_point) FROM [dbo].[customer_cumulative_point_history] AS h
			WHERE h.customer_card_number = @customer_card_number AND YEAR(h.invoice_date) = YEAR(GETDATE())), 0),
		[adjust_point] = ISNULL((SELECT SUM(h.adjust_point) FROM [dbo].[customer_cumulative_point_history] AS h
			WHERE h.customer_card_number = @customer_card_number AND YEAR(h.invoice_date) = YEAR(GETDATE())), 0),
		[redeem_point] = ISNULL((SELECT SUM(r.redeem_point_total) FROM [dbo].[customer_redeem_point_history] AS r
			WHERE r.customer_card_number = @customer_card_number AND YEAR(r.effective_date) = YEAR(GETDATE())), 0)
	WHERE [customer_card_number] = @customer_card_number AND [years] = YEAR(GETDATE());
	UPDATE [dbo].[customer_cumulative_redeem_point] SET
		[total_point] = ISNULL([saving_point], 0) + ISNULL([adjust_point], 0),
		[available_point] = ISNULL([saving_point], 0) + ISNULL([adjust_point], 0) - ISNULL([redeem_point], 0)
	WHERE [customer_card_number] = @customer_card_number AND [years] = YEAR(GETDATE());
END
GO
