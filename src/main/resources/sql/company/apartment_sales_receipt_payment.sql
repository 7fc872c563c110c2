-- Company database: tables and view of apartment_sales_receipt_payment (receipts and payments of the
-- apartment sales, the deposits and the payment periods of the contracts, and what each receipt
-- paid). Format: see common.sql.

-- Receipts (cash_type 0, code RC...) and payments (cash_type 1, code PM...). status 1 is in force.
-- bill_type: 0 periods, 2 deposit, 3 debts/deposits, 4 bank interest.
CREATE TABLE [dbo].[apartment_sales_receipt_payment] (
	[receipt_payment_code] nvarchar(50) NOT NULL PRIMARY KEY,
	[branch_id] bigint NULL,
	[amount] float NULL,
	[currency_id] nvarchar(10) NULL,
	[exchange_rate] float NULL,
	[total_amount] float NULL,
	[effective_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[cash_type] int NULL,
	[payment_method] nvarchar(50) NULL,
	[bank_id] nvarchar(50) NULL,
	[bank_name] nvarchar(255) NULL,
	[client_id] bigint NULL,
	[client_name] nvarchar(255) NULL,
	[owner_id] bigint NULL,
	[owner_name] nvarchar(255) NULL,
	[received_by] nvarchar(255) NULL,
	[created_date] datetime NULL,
	[remark] nvarchar(max) NULL,
	[reason_id] nvarchar(50) NULL,
	[room_id] bigint NULL,
	[apartment_sales_contract_id] bigint NULL,
	[status] int NULL,
	[agent_id] bigint NULL,
	[apartment_sales_marketing_id] bigint NULL,
	[payment_period_id] bigint NULL,
	[priority] int NULL,
	[bill_type] int NULL
)
GO

-- What the receipts in force (status 1) brought to each room and contract: receipts count in,
-- payments out.
CREATE VIEW [dbo].[current_apartment_sales_receipt_payment] AS
	SELECT receipt_payment_code, room_id, apartment_sales_contract_id, effective_date, cash_type,
		CASE WHEN cash_type = 1 THEN -1 * total_amount ELSE total_amount END AS total_amount
	FROM [dbo].[apartment_sales_receipt_payment]
	WHERE [status] = 1
GO

-- Deposits on an apartment; receipt_payment_code is the receipt that took the deposit.
CREATE TABLE [dbo].[apartment_sales_deposit] (
	[apartment_sales_deposit_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[owner_deposit_id] bigint NULL,
	[owner_deposit_name] nvarchar(255) NULL,
	[owner_deposit_last_name] nvarchar(255) NULL,
	[owner_deposit_phone] nvarchar(50) NULL,
	[owner_deposit_email] nvarchar(255) NULL,
	[owner_country_code] nvarchar(10) NULL,
	[owner_nationality_id] nvarchar(50) NULL,
	[identity_type] int NULL,
	[identity_number] nvarchar(50) NULL,
	[identity_image_path] nvarchar(max) NULL,
	[identify_created] nvarchar(50) NULL,
	[identify_expired] nvarchar(50) NULL,
	[identify_place] nvarchar(255) NULL,
	[address_contact] nvarchar(500) NULL,
	[tax_code] nvarchar(50) NULL,
	[receiver_name] nvarchar(255) NULL,
	[position_name] nvarchar(255) NULL,
	[deposit_date] datetime NULL,
	[deposit_date_to] datetime NULL,
	[currency_code] nvarchar(10) NULL,
	[deposit_amount] float NULL,
	[deposit_total] float NULL,
	[exchange_rate] float NULL,
	[owner_currency] nvarchar(10) NULL,
	[owner_deposit_amount] float NULL,
	[owner_deposit_total] float NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[created_date] datetime NULL,
	[status] int NULL,
	[content] nvarchar(max) NULL,
	[remark] nvarchar(max) NULL,
	[apartment_sales_contract_id] bigint NULL,
	[payment_type] nvarchar(50) NULL,
	[bank_id] nvarchar(50) NULL,
	[bank_name] nvarchar(255) NULL,
	[reason_cancel] nvarchar(max) NULL,
	[apartment_sales_marketing_id] bigint NULL,
	[image_path] nvarchar(max) NULL,
	[agent_id] bigint NULL,
	[reservation_id] bigint NULL,
	[cash_type] int NULL,
	[apartment_sales_client_id] bigint NULL,
	[commission_type] nvarchar(50) NULL,
	[commission_value] float NULL,
	[commission_amount] float NULL,
	[receipt_payment_code] nvarchar(50) NULL,
	[price_per_m2] float NULL,
	[acreage] float NULL,
	[total_amount] float NULL,
	[discount_type] nvarchar(50) NULL,
	[discount_value] float NULL,
	[discount_amount] float NULL,
	[total_amount_after_discount] float NULL,
	[approve_by_id] bigint NULL,
	[approve_by_name] nvarchar(255) NULL,
	[approve_remark] nvarchar(max) NULL,
	[approve_date] datetime NULL,
	[is_refund] int NULL DEFAULT (0)
)
GO

-- The deposits a receipt took in (receipt_payment_code_old is the deposit's own receipt).
CREATE TABLE [dbo].[apartment_sales_deposit_payment] (
	[receipt_payment_code] nvarchar(50) NULL,
	[apartment_sales_deposit_id] bigint NULL,
	[room_id] bigint NULL,
	[owner_deposit_id] bigint NULL,
	[owner_deposit_name] nvarchar(255) NULL,
	[owner_deposit_last_name] nvarchar(255) NULL,
	[owner_deposit_phone] nvarchar(50) NULL,
	[owner_deposit_email] nvarchar(255) NULL,
	[owner_country_code] nvarchar(10) NULL,
	[owner_nationality_id] nvarchar(50) NULL,
	[identity_type] int NULL,
	[identity_number] nvarchar(50) NULL,
	[identity_image_path] nvarchar(max) NULL,
	[identify_created] nvarchar(50) NULL,
	[identify_expired] nvarchar(50) NULL,
	[identify_place] nvarchar(255) NULL,
	[address_contact] nvarchar(500) NULL,
	[tax_code] nvarchar(50) NULL,
	[receiver_name] nvarchar(255) NULL,
	[position_name] nvarchar(255) NULL,
	[deposit_date] datetime NULL,
	[deposit_date_to] datetime NULL,
	[currency_code] nvarchar(10) NULL,
	[deposit_amount] float NULL,
	[deposit_total] float NULL,
	[exchange_rate] float NULL,
	[owner_currency] nvarchar(10) NULL,
	[owner_deposit_amount] float NULL,
	[owner_deposit_total] float NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[created_date] datetime NULL,
	[status] int NULL,
	[content] nvarchar(max) NULL,
	[apartment_sales_contract_id] bigint NULL,
	[remark] nvarchar(max) NULL,
	[payment_type] nvarchar(50) NULL,
	[bank_id] nvarchar(50) NULL,
	[bank_name] nvarchar(255) NULL,
	[reason_cancel] nvarchar(max) NULL,
	[apartment_sales_marketing_id] bigint NULL,
	[image_path] nvarchar(max) NULL,
	[agent_id] bigint NULL,
	[reservation_id] bigint NULL,
	[cash_type] int NULL,
	[apartment_sales_client_id] bigint NULL,
	[commission_type] nvarchar(50) NULL,
	[commission_value] float NULL,
	[commission_amount] float NULL,
	[receipt_payment_code_old] nvarchar(50) NULL,
	[price_per_m2] float NULL,
	[acreage] float NULL,
	[total_amount] float NULL,
	[discount_type] nvarchar(50) NULL,
	[discount_value] float NULL,
	[discount_amount] float NULL,
	[total_amount_after_discount] float NULL
)
GO

-- Payment periods of a contract (voucher_code PC.<contract>.<n>); is_paid holds the priority.
CREATE TABLE [dbo].[apartment_sales_payment_period] (
	[apartment_sales_payment_period_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[apartment_sales_contract_id] bigint NULL,
	[payment_date] datetime NULL,
	[payment_type] nvarchar(50) NULL,
	[payment_value] float NULL,
	[payment_amount] float NULL,
	[bank_interest_income] float NULL,
	[is_paid] int NULL,
	[debt_collector_id] bigint NULL,
	[voucher_code] nvarchar(50) NULL,
	[debt_type] int NULL,
	[remark] nvarchar(max) NULL
)
GO

-- The payment periods a receipt paid.
CREATE TABLE [dbo].[apartment_sales_payment_period_payment] (
	[receipt_payment_code] nvarchar(50) NULL,
	[apartment_sales_payment_period_id] bigint NULL,
	[room_id] bigint NULL,
	[apartment_sales_contract_id] bigint NULL,
	[payment_date] datetime NULL,
	[payment_amount] float NULL,
	[bank_interest_income] float NULL,
	[is_paid] int NULL,
	[debt_collector_id] bigint NULL,
	[payment_type] nvarchar(50) NULL,
	[payment_value] float NULL,
	[voucher_code] nvarchar(50) NULL,
	[debt_type] int NULL,
	[remark] nvarchar(max) NULL
)
GO

-- The bank interest (late fees) a receipt paid.
CREATE TABLE [dbo].[apartment_sales_bank_interest_payment] (
	[receipt_payment_code] nvarchar(50) NULL,
	[apartment_sales_bank_interest_id] bigint NULL,
	[room_id] bigint NULL,
	[apartment_sales_contract_id] bigint NULL,
	[apartment_sales_payment_period_id] bigint NULL,
	[payment_circle] nvarchar(50) NULL,
	[voucher_code] nvarchar(50) NULL,
	[payment_date] datetime NULL,
	[total_amount] float NULL,
	[to_date] datetime NULL,
	[payment_amount] float NULL,
	[remain_amount] float NULL,
	[number_of_day] int NULL,
	[interest_type] nvarchar(50) NULL,
	[interest_value] float NULL,
	[late_fees] float NULL,
	[created_by_id] bigint NULL,
	[craeted_by_name] nvarchar(255) NULL,
	[created_date] datetime NULL,
	[months] int NULL,
	[years] int NULL,
	[priority] int NULL
)
GO

-- The final settlements of contracts a receipt paid.
CREATE TABLE [dbo].[apartment_sales_contract_final_payment] (
	[receipt_payment_code] nvarchar(50) NULL,
	[voucher_code] nvarchar(50) NULL,
	[apartment_sales_contract_id] bigint NULL,
	[contract_no] nvarchar(50) NULL,
	[effective_date] datetime NULL,
	[promotion_id] bigint NULL,
	[promotion_amount] float NULL,
	[promotion_paid_debt] float NULL,
	[acreage] float NULL,
	[amount] float NULL,
	[total_amount] float NULL,
	[discount_type] nvarchar(50) NULL,
	[discount_value] float NULL,
	[discount_amount] float NULL,
	[total_amount_after_discount] float NULL,
	[old_tax_rate] float NULL,
	[old_tax_amount] float NULL,
	[old_grand_total_include_tax] float NULL,
	[old_grand_total] float NULL,
	[new_tax_rate] float NULL,
	[new_tax_amount] float NULL,
	[new_grand_total_include_tax] float NULL,
	[new_grand_total] float NULL,
	[debt_type] int NULL,
	[debt_amount] float NULL,
	[room_id] bigint NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL
)
GO

-- What a contract still has to settle, as the receipt form lists it (payment_type 0 a payment period
-- with what is left of it after the receipts filed under it, 1 a deposit not yet taken into a receipt,
-- 2 bank interest not yet paid, 3 a final settlement not yet settled (debt_type 1: the buyer owes more); cash_type
-- 'thu' what the buyer pays, 'chi' what goes back to the buyer). @cash_type '0' (a receipt) lists the 'thu' items and the
-- deposits, '1' (a payment) the 'chi' items, '' all; @voucher_code, when given, picks one item.
CREATE PROCEDURE [dbo].[sp_apartment_sales_payment_period_search_unpaid]
	@room_id nvarchar(50),
	@apartment_sales_contract_id nvarchar(50),
	@owner_id nvarchar(50),
	@cash_type nvarchar(10),
	@voucher_code nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT t.* FROM (
		SELECT p.apartment_sales_payment_period_id AS invoice_id, p.voucher_code AS invoice_code,
			isnull(p.payment_amount, 0) - isnull(pre.prepay_amount, 0) AS total_amount,
			p.payment_date AS effective_date, p.payment_date AS term_paid_date, 0 AS term_paid,
			0 AS payment_type, 'thu' AS cash_type, isnull(p.is_paid, 1) AS priority,
			p.room_id, p.apartment_sales_contract_id, c.owner_id
		FROM [dbo].[apartment_sales_payment_period] p
		INNER JOIN [dbo].[apartment_sales_contract] c ON c.apartment_sales_contract_id = p.apartment_sales_contract_id
		LEFT JOIN (
			SELECT r.payment_period_id, sum(r.total_amount) AS prepay_amount
			FROM [dbo].[apartment_sales_receipt_payment] r
			WHERE r.[status] = 1 AND r.payment_period_id > 0
			GROUP BY r.payment_period_id
		) pre ON pre.payment_period_id = p.apartment_sales_payment_period_id
		WHERE NOT EXISTS (SELECT * FROM [dbo].[apartment_sales_payment_period_payment] paid
			WHERE paid.apartment_sales_payment_period_id = p.apartment_sales_payment_period_id AND paid.room_id = p.room_id)
		UNION ALL
		SELECT d.apartment_sales_deposit_id, d.receipt_payment_code, isnull(d.deposit_total, 0),
			d.deposit_date, d.deposit_date_to, 0, 1, 'chi', 1,
			d.room_id, d.apartment_sales_contract_id, c.owner_id
		FROM [dbo].[apartment_sales_deposit] d
		INNER JOIN [dbo].[apartment_sales_contract] c ON c.apartment_sales_contract_id = d.apartment_sales_contract_id
		WHERE d.[status] = 1
			AND NOT EXISTS (SELECT * FROM [dbo].[apartment_sales_deposit_payment] dp
				WHERE dp.apartment_sales_deposit_id = d.apartment_sales_deposit_id AND dp.room_id = d.room_id)
		UNION ALL
		SELECT b.apartment_sales_bank_interest_id, b.voucher_code, isnull(b.late_fees, 0),
			b.to_date, b.payment_date, isnull(b.number_of_day, 0), 2, 'thu', isnull(b.priority, 1),
			b.room_id, b.apartment_sales_contract_id, c.owner_id
		FROM [dbo].[apartment_sales_bank_interest] b
		INNER JOIN [dbo].[apartment_sales_contract] c ON c.apartment_sales_contract_id = b.apartment_sales_contract_id
		WHERE NOT EXISTS (SELECT * FROM [dbo].[apartment_sales_bank_interest_payment] bp
			WHERE bp.voucher_code = b.voucher_code AND bp.room_id = b.room_id)
		UNION ALL
		SELECT f.apartment_sales_contract_id, f.voucher_code, isnull(f.debt_amount, 0),
			f.effective_date, f.effective_date, 0, 3,
			CASE WHEN f.debt_type = 1 THEN 'thu' ELSE 'chi' END, 1,
			f.room_id, f.apartment_sales_contract_id, c.owner_id
		FROM [dbo].[apartment_sales_contract_final] f
		INNER JOIN [dbo].[apartment_sales_contract] c ON c.apartment_sales_contract_id = f.apartment_sales_contract_id
		WHERE isnull(f.debt_amount, 0) <> 0
			AND NOT EXISTS (SELECT * FROM [dbo].[apartment_sales_contract_final_payment] fp
				WHERE fp.voucher_code = f.voucher_code AND fp.room_id = f.room_id)
	) t
	WHERE (@room_id = '' OR CAST(t.room_id AS nvarchar(50)) = @room_id)
		AND (@apartment_sales_contract_id = '' OR CAST(t.apartment_sales_contract_id AS nvarchar(50)) = @apartment_sales_contract_id)
		AND (@owner_id = '' OR CAST(t.owner_id AS nvarchar(50)) = @owner_id)
		AND (@voucher_code = '' OR t.invoice_code = @voucher_code)
		AND (@cash_type = '' OR (@cash_type = '0' AND (t.cash_type = 'thu' OR t.payment_type = 1)) OR (@cash_type = '1' AND t.cash_type = 'chi'))
	ORDER BY t.payment_type, t.effective_date, t.priority;
END
GO

-- The ledger of the sales receipts: first the contracts of the room / contract / owner asked for
-- (what each must pay, has paid through the receipts in force and has left), then those receipts
-- and payments, oldest first; @from_date / @to_date ('' for no bound) limit the receipts by date.
CREATE PROCEDURE [dbo].[sp_apartment_sales_receipt_payment_ledger]
	@language_id nvarchar(10),
	@room_id nvarchar(50),
	@apartment_sales_contract_id nvarchar(50),
	@owner_id nvarchar(50),
	@from_date nvarchar(50),
	@to_date nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT c.room_id, isnull(rm.master_name, r.name) AS room_name, c.apartment_sales_contract_id, c.contract_no, c.[status],
		c.owner_id, isnull(c.owner_representative, c.owner_company_name) AS owner_name,
		isnull(c.article3_grand_total, 0) AS grand_total, isnull(paid.payment_total, 0) AS payment_total,
		isnull(c.article3_grand_total, 0) - isnull(paid.payment_total, 0) AS remain_total
	FROM [dbo].[apartment_sales_contract] c
	LEFT JOIN [dbo].[rooms] r ON r.room_id = c.room_id
	LEFT JOIN [dbo].[pms_master_multi_language] rm ON rm.master_id = c.room_id AND rm.master_table = 'rooms' AND rm.language_id = @language_id
	LEFT JOIN (
		SELECT room_id, apartment_sales_contract_id, sum(total_amount) AS payment_total
		FROM [dbo].[current_apartment_sales_receipt_payment]
		GROUP BY room_id, apartment_sales_contract_id
	) paid ON paid.room_id = c.room_id AND paid.apartment_sales_contract_id = c.apartment_sales_contract_id
	WHERE (@room_id = '' OR CAST(c.room_id AS nvarchar(50)) = @room_id)
		AND (@apartment_sales_contract_id = '' OR CAST(c.apartment_sales_contract_id AS nvarchar(50)) = @apartment_sales_contract_id)
		AND (@owner_id = '' OR CAST(c.owner_id AS nvarchar(50)) = @owner_id)
	ORDER BY c.room_id, c.apartment_sales_contract_id;

	SELECT p.receipt_payment_code, p.effective_date, p.cash_type, p.bill_type, p.payment_method, p.total_amount,
		p.remark, p.room_id, p.apartment_sales_contract_id, p.owner_id, p.owner_name, p.created_by_name, p.[status]
	FROM [dbo].[apartment_sales_receipt_payment] p
	INNER JOIN [dbo].[apartment_sales_contract] c ON c.apartment_sales_contract_id = p.apartment_sales_contract_id
	WHERE p.[status] = 1
		AND (@room_id = '' OR CAST(p.room_id AS nvarchar(50)) = @room_id)
		AND (@apartment_sales_contract_id = '' OR CAST(p.apartment_sales_contract_id AS nvarchar(50)) = @apartment_sales_contract_id)
		AND (@owner_id = '' OR CAST(c.owner_id AS nvarchar(50)) = @owner_id)
		AND (@from_date = '' OR CONVERT(varchar(10), p.effective_date, 120) >= @from_date)
		AND (@to_date = '' OR CONVERT(varchar(10), p.effective_date, 120) <= @to_date)
	ORDER BY p.effective_date, p.receipt_payment_code;
END
GO
