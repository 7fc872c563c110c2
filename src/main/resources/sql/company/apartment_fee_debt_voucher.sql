-- Company database: tables and procedures of apartment_fee_debt_voucher (the fees owed by the
-- apartments, their monthly totals, receipts and payments, deposits, promotions and proforma
-- invoices). Format: see common.sql.

-- A fee voucher of a room for a month: debt_type 1 a debt of the room, 0 one owed to it; is_first 1
-- an opening balance. The column order is the one ApartmentFeeTotalsModelSQL's union lists.
CREATE TABLE [dbo].[apartment_fee] (
	[apartment_fee_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[voucher_code] nvarchar(100) NULL,
	[apartment_fee_category_id] bigint NULL,
	[apartment_fee_category_name] nvarchar(255) NULL,
	[description] nvarchar(max) NULL,
	[room_id] bigint NULL,
	[effective_date] datetime NULL,
	[month] int NULL,
	[year] int NULL,
	[old_index] float NULL,
	[new_index] float NULL,
	[quantity] float NULL,
	[amount] float NULL,
	[is_progressive_formula] bit NULL,
	[currency_code] nvarchar(10) NULL,
	[exchange_rate] float NULL,
	[total_amount] float NULL,
	[tax_rate] float NULL,
	[tax_amount] float NULL,
	[service_charge] float NULL,
	[service_charge_amount] float NULL,
	[evrm_fee_type] nvarchar(50) NULL,
	[evrm_fee_amount] float NULL,
	[evrm_fee_total] float NULL,
	[grand_total] float NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[old_period_date] datetime NULL,
	[period_date] datetime NULL,
	[image_path] nvarchar(max) NULL,
	[rate_type_id] int NULL,
	[client_id] bigint NULL,
	[client_name] nvarchar(255) NULL,
	[cell_phone] nvarchar(50) NULL,
	[email_address] nvarchar(255) NULL,
	[relationship_id] nvarchar(50) NULL,
	[debt_type] int NULL,
	[is_first] int NULL,
	[description_json] nvarchar(max) NULL,
	[is_calculated] int NULL DEFAULT (1), -- the monthly calculation's vouchers leave it out
	[reason_not_calculation] nvarchar(max) NULL,
	[number_of_person] float NULL,
	[norms] float NULL
)
GO

-- The debt vouchers are the rows of apartment_fee.
CREATE VIEW [dbo].[apartment_fee_debt_voucher] AS SELECT * FROM [dbo].[apartment_fee]
GO

-- The fee total of a room for a month; is_payment 1 once paid.
CREATE TABLE [dbo].[apartment_fee_totals] (
	[apartment_fee_total_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[month] int NULL,
	[year] int NULL,
	[amount] float NULL,
	[exchange_rate] float NULL,
	[currency_code] nvarchar(10) NULL,
	[total_amount] float NULL,
	[tax_rate] float NULL,
	[tax_amount] float NULL,
	[service_charge] float NULL,
	[number_of_days] int NULL,
	[service_charge_amount] float NULL,
	[evrm_fee_total] float NULL,
	[grand_total] float NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[remark] nvarchar(max) NULL,
	[is_payment] int NULL,
	[payment_date] datetime NULL,
	[receive_by_id] bigint NULL,
	[receive_by_name] nvarchar(255) NULL,
	[repayment_period] datetime NULL
)
GO

-- The monthly total of a fee category of a room (management fees from the promotion history).
CREATE TABLE [dbo].[apartment_fee_monthly] (
	[apartment_fee_monthly_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[apartment_fee_category_id] bigint NULL,
	[room_id] bigint NULL,
	[month] int NULL,
	[year] int NULL,
	[quantity] float NULL,
	[amount] float NULL,
	[exchange_rate] float NULL,
	[currency_code] nvarchar(10) NULL,
	[total_amount] float NULL,
	[tax_rate] float NULL,
	[tax_amount] float NULL,
	[service_charge] float NULL,
	[number_of_days] int NULL,
	[service_charge_amount] float NULL,
	[evrm_fee_total] float NULL,
	[grand_total] float NULL,
	[created_date] datetime NULL,
	[old_period_date] datetime NULL,
	[period_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL
)
GO

-- A receipt (cash_type 0) or payment (1) of a room; bill_type 1 against the opening debts, 2
-- against fee vouchers (their lines in apartment_fee_payment).
CREATE TABLE [dbo].[apartment_fee_receipt_payment] (
	[receipt_payment_code] nvarchar(100) NOT NULL PRIMARY KEY,
	[branch_id] bigint NULL,
	[room_id] bigint NULL,
	[apartment_fee_category_id] bigint NULL,
	[effective_date] datetime NULL,
	[month] int NULL,
	[year] int NULL,
	[amount] float NULL,
	[currency_id] nvarchar(10) NULL,
	[exchange_rate] float NULL,
	[total_amount] float NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[cash_type] int NULL,
	[payment_method] nvarchar(50) NULL,
	[bank_id] nvarchar(50) NULL,
	[bank_name] nvarchar(255) NULL,
	[client_id] bigint NULL,
	[client_name] nvarchar(255) NULL,
	[cell_phone] nvarchar(50) NULL,
	[email_address] nvarchar(255) NULL,
	[relationship_id] nvarchar(50) NULL,
	[received_by] nvarchar(255) NULL,
	[created_date] datetime NULL,
	[remark] nvarchar(max) NULL,
	[reason_id] nvarchar(50) NULL,
	[status] int NULL,
	[priority] int NULL,
	[bill_type] int NULL
)
GO

-- The fee vouchers paid by a receipt: a copy of their apartment_fee rows.
CREATE TABLE [dbo].[apartment_fee_payment] (
	[receipt_payment_code] nvarchar(100) NULL,
	[apartment_fee_id] bigint NULL,
	[voucher_code] nvarchar(100) NULL,
	[apartment_fee_category_id] bigint NULL,
	[apartment_fee_category_name] nvarchar(255) NULL,
	[description] nvarchar(max) NULL,
	[room_id] bigint NULL,
	[effective_date] datetime NULL,
	[month] int NULL,
	[year] int NULL,
	[old_index] float NULL,
	[new_index] float NULL,
	[quantity] float NULL,
	[amount] float NULL,
	[is_progressive_formula] bit NULL,
	[currency_code] nvarchar(10) NULL,
	[exchange_rate] float NULL,
	[total_amount] float NULL,
	[tax_rate] float NULL,
	[tax_amount] float NULL,
	[service_charge] float NULL,
	[service_charge_amount] float NULL,
	[evrm_fee_type] nvarchar(50) NULL,
	[evrm_fee_amount] float NULL,
	[evrm_fee_total] float NULL,
	[grand_total] float NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[old_period_date] datetime NULL,
	[period_date] datetime NULL,
	[image_path] nvarchar(max) NULL,
	[rate_type_id] int NULL,
	[client_id] bigint NULL,
	[client_name] nvarchar(255) NULL,
	[cell_phone] nvarchar(50) NULL,
	[email_address] nvarchar(255) NULL,
	[relationship_id] nvarchar(50) NULL,
	[debt_type] int NULL,
	[is_first] int NULL
)
GO

-- A deposit taken by a receipt.
CREATE TABLE [dbo].[apartment_fee_deposit] (
	[apartment_fee_deposit_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[receipt_payment_code] nvarchar(100) NULL,
	[voucher_code] nvarchar(100) NULL,
	[apartment_fee_category_id] bigint NULL,
	[room_id] bigint NULL,
	[effective_date] datetime NULL,
	[month] int NULL,
	[year] int NULL,
	[amount] float NULL,
	[currency_id] nvarchar(10) NULL,
	[exchange_rate] float NULL,
	[total_amount] float NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[client_id] bigint NULL,
	[client_name] nvarchar(255) NULL,
	[cell_phone] nvarchar(50) NULL,
	[email_address] nvarchar(255) NULL,
	[relationship_id] nvarchar(50) NULL,
	[description] nvarchar(max) NULL
)
GO

-- A deposit settled by a later receipt or payment.
CREATE TABLE [dbo].[apartment_fee_deposit_payment] (
	[receipt_payment_code] nvarchar(100) NULL,
	[apartment_fee_deposit_id] bigint NULL,
	[voucher_code] nvarchar(100) NULL,
	[apartment_fee_category_id] bigint NULL,
	[room_id] bigint NULL,
	[effective_date] datetime NULL,
	[month] int NULL,
	[year] int NULL,
	[amount] float NULL,
	[currency_id] nvarchar(10) NULL,
	[exchange_rate] float NULL,
	[total_amount] float NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[client_id] bigint NULL,
	[client_name] nvarchar(255) NULL,
	[cell_phone] nvarchar(50) NULL,
	[email_address] nvarchar(255) NULL,
	[relationship_id] nvarchar(50) NULL,
	[description] nvarchar(max) NULL,
	[old_receipt_payment_code] nvarchar(100) NULL
)
GO

-- The price history of a room's fee category (and its promotions) from effective_date on.
CREATE TABLE [dbo].[apartment_fee_pro_trans_history] (
	[pro_trans_history_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[apartment_fee_category_id] bigint NULL,
	[client_id] bigint NULL,
	[client_name] nvarchar(255) NULL,
	[cell_phone] nvarchar(50) NULL,
	[email_address] nvarchar(255) NULL,
	[relationship_id] nvarchar(50) NULL,
	[old_period_date] datetime NULL,
	[effective_date] datetime NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[quantity] float NULL,
	[amount] float NULL,
	[is_progressive_formula] bit NULL,
	[currency_code] nvarchar(10) NULL,
	[exchange_rate] float NULL,
	[total_amount] float NULL,
	[tax_rate] float NULL,
	[tax_amount] float NULL,
	[evrm_fee_type] nvarchar(50) NULL,
	[evrm_fee_amount] float NULL,
	[evrm_fee_total] float NULL,
	[grand_total] float NULL,
	[promotion_type] nvarchar(50) NULL
)
GO

-- A proforma invoice mailed to a room's owner for months/years.
CREATE TABLE [dbo].[apartment_fee_proforma_invoice] (
	[apartment_fee_proforma_invoice_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[months] int NULL,
	[years] int NULL,
	[number_of_submission] int NULL,
	[owner_id] bigint NULL,
	[owner_name] nvarchar(255) NULL,
	[owner_phone] nvarchar(50) NULL,
	[owner_address_contact] nvarchar(500) NULL,
	[owner_address] nvarchar(500) NULL,
	[owner_email_address] nvarchar(255) NULL,
	[mail_subject] nvarchar(500) NULL,
	[mail_content] nvarchar(max) NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL
)
GO

-- A fee category of a room not to be calculated for months/years (status 1).
CREATE TABLE [dbo].[apartment_fee_skip_calculations] (
	[apartment_fee_skip_calculate_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[apartment_fee_category_id] bigint NULL,
	[months] int NULL,
	[years] int NULL,
	[remark] nvarchar(max) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[created_date] datetime NULL,
	[old_period_date] datetime NULL,
	[period_date] datetime NULL,
	[status] int NULL
)
GO

-- The price history rows of a room's fee category that cover start_date..end_date: the last one in
-- force on start_date and those taking effect after it up to end_date, newest first (the
-- calculation cuts the period into segments from them).
CREATE PROCEDURE [dbo].[sp_apartment_fee_promotion_calculation]
	@start_date nvarchar(50), @end_date nvarchar(50), @room_id nvarchar(50), @apartment_fee_category_id nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT h.*
	FROM [dbo].[apartment_fee_pro_trans_history] AS h
	WHERE h.[room_id] = @room_id AND h.[apartment_fee_category_id] = @apartment_fee_category_id
		AND h.[effective_date] <= @end_date
		AND (h.[effective_date] > @start_date
			OR h.[effective_date] = (SELECT max(p.[effective_date]) FROM [dbo].[apartment_fee_pro_trans_history] AS p
				WHERE p.[room_id] = @room_id AND p.[apartment_fee_category_id] = @apartment_fee_category_id AND p.[effective_date] <= @start_date))
	ORDER BY h.[effective_date] DESC, h.[pro_trans_history_id] DESC
END
GO

-- What a room still has to settle, for a receipt or payment to choose from: fee vouchers not yet
-- paid (payment_type 0; for cash_type 0 the debts of the room, debt_type 1, for 1 those owed to
-- it) and deposits not yet settled (payment_type 1; cash_type 'thu' for a deposit received,
-- 'chi' for one paid out). Empty filters match everything.
CREATE PROCEDURE [dbo].[sp_apartment_fee_receipt_payment_unpaid]
	@language_id nvarchar(10), @room_id nvarchar(50), @apartment_fee_category_id nvarchar(50), @client_id nvarchar(50),
	@cash_type nvarchar(10), @voucher_code nvarchar(100)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT 0 AS payment_type, f.[voucher_code], CASE WHEN f.[debt_type] = 1 THEN 'thu' ELSE 'chi' END AS cash_type,
		f.[grand_total] AS total_amount, f.[apartment_fee_id], f.[apartment_fee_category_id],
		isnull(m.[master_name], f.[apartment_fee_category_name]) AS apartment_fee_category_name, f.[room_id],
		f.[month], f.[year], f.[effective_date], f.[client_id], f.[client_name], f.[description]
	FROM [dbo].[apartment_fee] AS f
	LEFT JOIN [dbo].[pms_master_multi_language] AS m ON m.[master_id] = f.[apartment_fee_category_id]
		AND m.[master_table] = 'apartment_fee_categories' AND m.[language_id] = @language_id
	WHERE CAST(f.[room_id] AS nvarchar(50)) = @room_id
		AND NOT EXISTS (SELECT 1 FROM [dbo].[apartment_fee_payment] AS p WHERE p.[voucher_code] = f.[voucher_code])
		AND (isnull(@apartment_fee_category_id, '') IN ('', '0') OR CAST(f.[apartment_fee_category_id] AS nvarchar(50)) = @apartment_fee_category_id)
		AND (isnull(@client_id, '') IN ('', '0') OR CAST(f.[client_id] AS nvarchar(50)) = @client_id)
		AND (isnull(@voucher_code, '') = '' OR f.[voucher_code] = @voucher_code)
		AND (isnull(@cash_type, '') = '' OR f.[debt_type] = CASE WHEN @cash_type = '0' THEN 1 ELSE 0 END)
	UNION ALL
	SELECT 1 AS payment_type, d.[receipt_payment_code] AS voucher_code, CASE WHEN r.[cash_type] = 0 THEN 'thu' ELSE 'chi' END AS cash_type,
		d.[total_amount], 0 AS apartment_fee_id, d.[apartment_fee_category_id],
		isnull(m.[master_name], c.[apartment_fee_category_name]) AS apartment_fee_category_name, d.[room_id],
		d.[month], d.[year], d.[effective_date], d.[client_id], d.[client_name], d.[description]
	FROM [dbo].[apartment_fee_deposit] AS d
	LEFT JOIN [dbo].[apartment_fee_receipt_payment] AS r ON r.[receipt_payment_code] = d.[receipt_payment_code]
	LEFT JOIN [dbo].[apartment_fee_categories] AS c ON c.[apartment_fee_category_id] = d.[apartment_fee_category_id]
	LEFT JOIN [dbo].[pms_master_multi_language] AS m ON m.[master_id] = d.[apartment_fee_category_id]
		AND m.[master_table] = 'apartment_fee_categories' AND m.[language_id] = @language_id
	WHERE CAST(d.[room_id] AS nvarchar(50)) = @room_id
		AND NOT EXISTS (SELECT 1 FROM [dbo].[apartment_fee_deposit_payment] AS p WHERE p.[apartment_fee_deposit_id] = d.[apartment_fee_deposit_id])
		AND (isnull(@apartment_fee_category_id, '') IN ('', '0') OR CAST(d.[apartment_fee_category_id] AS nvarchar(50)) = @apartment_fee_category_id)
		AND (isnull(@client_id, '') IN ('', '0') OR CAST(d.[client_id] AS nvarchar(50)) = @client_id)
		AND (isnull(@voucher_code, '') = '' OR d.[receipt_payment_code] = @voucher_code)
	ORDER BY payment_type, voucher_code
END
GO

-- The receipts and payments of a room (empty or 0: every room) and client between from_date and
-- to_date: first the rooms with their totals received and paid, then the receipts and payments.
CREATE PROCEDURE [dbo].[sp_apartment_fee_receipt_payment_ledger]
	@language_id nvarchar(10), @room_id nvarchar(50), @client_id nvarchar(50), @from_date nvarchar(50), @to_date nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT p.[room_id], isnull(m.[master_name], r.[name]) AS room_name, r.[room_type_id],
		sum(CASE WHEN p.[cash_type] = 0 THEN p.[total_amount] ELSE 0 END) AS receipt_amount,
		sum(CASE WHEN p.[cash_type] = 1 THEN p.[total_amount] ELSE 0 END) AS payment_amount
	FROM [dbo].[apartment_fee_receipt_payment] AS p
	LEFT JOIN [dbo].[rooms] AS r ON r.[room_id] = p.[room_id]
	LEFT JOIN [dbo].[pms_master_multi_language] AS m ON m.[master_id] = p.[room_id] AND m.[master_table] = 'rooms' AND m.[language_id] = @language_id
	WHERE (isnull(@room_id, '') IN ('', '0') OR CAST(p.[room_id] AS nvarchar(50)) = @room_id)
		AND (isnull(@client_id, '') IN ('', '0') OR CAST(p.[client_id] AS nvarchar(50)) = @client_id)
		AND p.[effective_date] >= CASE WHEN isnull(@from_date, '') = '' THEN p.[effective_date] ELSE @from_date END
		AND p.[effective_date] <= CASE WHEN isnull(@to_date, '') = '' THEN p.[effective_date] ELSE @to_date + ' 23:59:59' END
	GROUP BY p.[room_id], isnull(m.[master_name], r.[name]), r.[room_type_id]
	ORDER BY p.[room_id];
	SELECT p.*, isnull(m.[master_name], r.[name]) AS room_name
	FROM [dbo].[apartment_fee_receipt_payment] AS p
	LEFT JOIN [dbo].[rooms] AS r ON r.[room_id] = p.[room_id]
	LEFT JOIN [dbo].[pms_master_multi_language] AS m ON m.[master_id] = p.[room_id] AND m.[master_table] = 'rooms' AND m.[language_id] = @language_id
	WHERE (isnull(@room_id, '') IN ('', '0') OR CAST(p.[room_id] AS nvarchar(50)) = @room_id)
		AND (isnull(@client_id, '') IN ('', '0') OR CAST(p.[client_id] AS nvarchar(50)) = @client_id)
		AND p.[effective_date] >= CASE WHEN isnull(@from_date, '') = '' THEN p.[effective_date] ELSE @from_date END
		AND p.[effective_date] <= CASE WHEN isnull(@to_date, '') = '' THEN p.[effective_date] ELSE @to_date + ' 23:59:59' END
	ORDER BY p.[room_id], p.[effective_date], p.[receipt_payment_code]
END
GO

-- As the ledger, for one fee category too (empty or 0: every category); a receipt of vouchers
-- counts by the vouchers it paid of that category.
CREATE PROCEDURE [dbo].[sp_apartment_fee_receipt_payment_report]
	@language_id nvarchar(10), @room_id nvarchar(50), @apartment_fee_category_id nvarchar(50), @client_id nvarchar(50),
	@from_date nvarchar(50), @to_date nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT p.[room_id], isnull(m.[master_name], r.[name]) AS room_name, r.[room_type_id],
		sum(CASE WHEN p.[cash_type] = 0 THEN p.[total_amount] ELSE 0 END) AS receipt_amount,
		sum(CASE WHEN p.[cash_type] = 1 THEN p.[total_amount] ELSE 0 END) AS payment_amount
	FROM [dbo].[apartment_fee_receipt_payment] AS p
	LEFT JOIN [dbo].[rooms] AS r ON r.[room_id] = p.[room_id]
	LEFT JOIN [dbo].[pms_master_multi_language] AS m ON m.[master_id] = p.[room_id] AND m.[master_table] = 'rooms' AND m.[language_id] = @language_id
	WHERE (isnull(@room_id, '') IN ('', '0') OR CAST(p.[room_id] AS nvarchar(50)) = @room_id)
		AND (isnull(@client_id, '') IN ('', '0') OR CAST(p.[client_id] AS nvarchar(50)) = @client_id)
		AND (isnull(@apartment_fee_category_id, '') IN ('', '0') OR CAST(p.[apartment_fee_category_id] AS nvarchar(50)) = @apartment_fee_category_id
			OR EXISTS (SELECT 1 FROM [dbo].[apartment_fee_payment] AS f WHERE f.[receipt_payment_code] = p.[receipt_payment_code] AND CAST(f.[apartment_fee_category_id] AS nvarchar(50)) = @apartment_fee_category_id))
		AND p.[effective_date] >= CASE WHEN isnull(@from_date, '') = '' THEN p.[effective_date] ELSE @from_date END
		AND p.[effective_date] <= CASE WHEN isnull(@to_date, '') = '' THEN p.[effective_date] ELSE @to_date + ' 23:59:59' END
	GROUP BY p.[room_id], isnull(m.[master_name], r.[name]), r.[room_type_id]
	ORDER BY p.[room_id];
	SELECT p.*, isnull(m.[master_name], r.[name]) AS room_name
	FROM [dbo].[apartment_fee_receipt_payment] AS p
	LEFT JOIN [dbo].[rooms] AS r ON r.[room_id] = p.[room_id]
	LEFT JOIN [dbo].[pms_master_multi_language] AS m ON m.[master_id] = p.[room_id] AND m.[master_table] = 'rooms' AND m.[language_id] = @language_id
	WHERE (isnull(@room_id, '') IN ('', '0') OR CAST(p.[room_id] AS nvarchar(50)) = @room_id)
		AND (isnull(@client_id, '') IN ('', '0') OR CAST(p.[client_id] AS nvarchar(50)) = @client_id)
		AND (isnull(@apartment_fee_category_id, '') IN ('', '0') OR CAST(p.[apartment_fee_category_id] AS nvarchar(50)) = @apartment_fee_category_id
			OR EXISTS (SELECT 1 FROM [dbo].[apartment_fee_payment] AS f WHERE f.[receipt_payment_code] = p.[receipt_payment_code] AND CAST(f.[apartment_fee_category_id] AS nvarchar(50)) = @apartment_fee_category_id))
		AND p.[effective_date] >= CASE WHEN isnull(@from_date, '') = '' THEN p.[effective_date] ELSE @from_date END
		AND p.[effective_date] <= CASE WHEN isnull(@to_date, '') = '' THEN p.[effective_date] ELSE @to_date + ' 23:59:59' END
	ORDER BY p.[room_id], p.[effective_date], p.[receipt_payment_code]
END
GO

-- What a room still owed before month/year (the opening balance "no_cu" of the month): its debts
-- less what is owed to it, less what it paid, plus what was paid out to it, as the monthly print
-- sums them per category.
CREATE FUNCTION [dbo].[fn_apartment_fee_get_remain] (@room_id bigint, @month int, @year int) RETURNS float AS
BEGIN
	RETURN isnull((SELECT sum(CASE WHEN remain_f.[debt_type] = 1 THEN remain_f.[grand_total] ELSE -remain_f.[grand_total] END)
			FROM [dbo].[apartment_fee] AS remain_f
			WHERE remain_f.[room_id] = @room_id AND (remain_f.[year] < @year OR (remain_f.[year] = @year AND remain_f.[month] < @month))), 0)
		+ isnull((SELECT sum(CASE WHEN remain_p.[cash_type] = 0 THEN -remain_p.[total_amount] ELSE remain_p.[total_amount] END)
			FROM [dbo].[apartment_fee_receipt_payment] AS remain_p
			WHERE remain_p.[bill_type] = 1 AND remain_p.[room_id] = @room_id
				AND (remain_p.[year] < @year OR (remain_p.[year] = @year AND remain_p.[month] < @month))), 0)
		+ isnull((SELECT sum(CASE WHEN remain_r.[cash_type] = 0 THEN -remain_d.[grand_total] ELSE remain_d.[grand_total] END)
			FROM [dbo].[apartment_fee_payment] AS remain_d
			INNER JOIN [dbo].[apartment_fee_receipt_payment] AS remain_r ON remain_r.[receipt_payment_code] = remain_d.[receipt_payment_code]
			WHERE remain_r.[bill_type] = 2 AND remain_d.[room_id] = @room_id
				AND (remain_d.[year] < @year OR (remain_d.[year] = @year AND remain_d.[month] < @month))
				AND (remain_r.[year] < @year OR (remain_r.[year] = @year AND remain_r.[month] < @month))), 0)
END
GO
