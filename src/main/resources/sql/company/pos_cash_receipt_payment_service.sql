-- Company database [N_company]: the cash desk's receipts and payments that settle debts with vendors
-- (pos_cash_receipt_payment_service), and the debt reports. Format: see common.sql.
--
-- Who is who: a client is a row of vendors, vendor_type_id 0 a supplier, 1 a partner (customer).
-- A debt is a row of pos_debt_voucher: debt_type 0 raises the debt (a purchase from a supplier, a
-- sale to a partner), 1 lowers it (goods sent back). A receipt (cash_type 0, code RC..) brings money
-- in, a payment (cash_type 1, code PM..) takes it out: a payment lowers what we owe a supplier and a
-- receipt raises it again; a receipt lowers what a partner owes us and a payment raises it. Amounts
-- are total_amount (in the company's currency). Date parameters are text ('' for no bound); to_date
-- may carry a time of day.

-- A receipt or payment; cash_receipt_payment_code is RC.yyMMdd.nnnn (cash_type 0) or PM.yyMMdd.nnnn (1),
-- counted per cash type over the day it is made (created_date).
CREATE TABLE [dbo].[pos_cash_receipt_payment] (
	[cash_receipt_payment_code] nvarchar(50) NULL,
	[branch_id] bigint NULL,
	[amount] float NULL,
	[currency_id] nvarchar(10) NULL,
	[exchange_rate] float NULL,
	[total_amount] float NULL,
	[effective_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[cash_type] int NULL,
	[payment_method] int NULL,
	[bank_id] nvarchar(50) NULL,
	[bank_name] nvarchar(200) NULL,
	[client_id] bigint NULL,
	[received_by] nvarchar(200) NULL,
	[created_date] datetime NULL,
	[remark] nvarchar(max) NULL,
	[reason_id] nvarchar(100) NULL
)
GO

-- What a client still has to settle, as the receipt/payment form lists it to choose from: its debt
-- vouchers that no payment row (pos_debt_voucher_payment) has taken yet (payment_type 0), and its deposits
-- (receipts or payments filed without debts) that no later receipt/payment has taken yet (payment_type 1,
-- cash_type 'thu' for a receipt, 'chi' for a payment). A debt's total_amount is what the document of
-- @cash_type settles: for a supplier, with a payment ('1' or '') a purchase counts plus and goods sent
-- back minus, with a receipt ('0') the other way round. term_paid_date is the debt's date plus the
-- supplier's term_paid days. @voucher_code, when given, picks the codes that hold it.
CREATE PROCEDURE [dbo].[sp_search_unpaid_debts_by_vendor]
	@client_id nvarchar(50),
	@cash_type nvarchar(10),
	@voucher_code nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT t.* FROM (
		SELECT d.voucher_code AS invoice_code, d.voucher_id, d.client_id, d.debt_type, d.remark,
			CASE WHEN (isnull(d.debt_type, 0) = 1 AND isnull(@cash_type, '') <> '0') OR (isnull(d.debt_type, 0) <> 1 AND isnull(@cash_type, '') = '0')
				THEN -isnull(d.total_amount, 0) ELSE isnull(d.total_amount, 0) END AS total_amount,
			d.effective_date, DATEADD(day, isnull(v.term_paid, 0), d.effective_date) AS term_paid_date, isnull(v.term_paid, 0) AS term_paid,
			0 AS payment_type, '' AS cash_type
		FROM [dbo].[pos_debt_voucher] d
		LEFT JOIN [dbo].[vendors] v ON v.vendor_id = d.client_id
		WHERE CAST(d.client_id AS nvarchar(50)) = @client_id
			AND NOT EXISTS (SELECT * FROM [dbo].[pos_debt_voucher_payment] p WHERE p.voucher_code = d.voucher_code AND p.client_id = d.client_id)
		UNION ALL
		SELECT d.cash_receipt_payment_code, d.voucher_id, d.client_id, 0, '', abs(isnull(d.total_amount, 0)),
			d.effective_date, d.effective_date, 0, 1,
			CASE WHEN EXISTS (SELECT * FROM [dbo].[pos_cash_receipt_payment] r WHERE r.cash_receipt_payment_code = d.cash_receipt_payment_code AND r.cash_type = 1)
				THEN 'chi' ELSE 'thu' END
		FROM [dbo].[pos_debt_deposit] d
		WHERE CAST(d.client_id AS nvarchar(50)) = @client_id AND d.is_deposit = 1
			AND NOT EXISTS (SELECT * FROM [dbo].[pos_debt_deposit_payment] p WHERE p.cash_receipt_payment_code_old = d.cash_receipt_payment_code)
	) AS t
	WHERE isnull(@voucher_code, '') = '' OR t.invoice_code LIKE '%' + @voucher_code + '%'
	ORDER BY t.payment_type, t.effective_date, t.invoice_code
END
GO

-- As sp_search_unpaid_debts_by_vendor, for a partner: with a receipt ('0' or '') a sale counts plus and
-- goods sent back minus, with a payment ('1') the other way round.
CREATE PROCEDURE [dbo].[sp_search_unpaid_debts_by_partner]
	@client_id nvarchar(50),
	@cash_type nvarchar(10),
	@voucher_code nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT t.* FROM (
		SELECT d.voucher_code AS invoice_code, d.voucher_id, d.client_id, d.debt_type, d.remark,
			CASE WHEN (isnull(d.debt_type, 0) = 1 AND isnull(@cash_type, '') <> '1') OR (isnull(d.debt_type, 0) <> 1 AND isnull(@cash_type, '') = '1')
				THEN -isnull(d.total_amount, 0) ELSE isnull(d.total_amount, 0) END AS total_amount,
			d.effective_date, DATEADD(day, isnull(v.term_paid, 0), d.effective_date) AS term_paid_date, isnull(v.term_paid, 0) AS term_paid,
			0 AS payment_type, '' AS cash_type
		FROM [dbo].[pos_debt_voucher] d
		LEFT JOIN [dbo].[vendors] v ON v.vendor_id = d.client_id
		WHERE CAST(d.client_id AS nvarchar(50)) = @client_id
			AND NOT EXISTS (SELECT * FROM [dbo].[pos_debt_voucher_payment] p WHERE p.voucher_code = d.voucher_code AND p.client_id = d.client_id)
		UNION ALL
		SELECT d.cash_receipt_payment_code, d.voucher_id, d.client_id, 0, '', abs(isnull(d.total_amount, 0)),
			d.effective_date, d.effective_date, 0, 1,
			CASE WHEN EXISTS (SELECT * FROM [dbo].[pos_cash_receipt_payment] r WHERE r.cash_receipt_payment_code = d.cash_receipt_payment_code AND r.cash_type = 1)
				THEN 'chi' ELSE 'thu' END
		FROM [dbo].[pos_debt_deposit] d
		WHERE CAST(d.client_id AS nvarchar(50)) = @client_id AND d.is_deposit = 1
			AND NOT EXISTS (SELECT * FROM [dbo].[pos_debt_deposit_payment] p WHERE p.cash_receipt_payment_code_old = d.cash_receipt_payment_code)
	) AS t
	WHERE isnull(@voucher_code, '') = '' OR t.invoice_code LIKE '%' + @voucher_code + '%'
	ORDER BY t.payment_type, t.effective_date, t.invoice_code
END
GO

-- Payables to suppliers, one row per supplier with movements up to @to_date (of @branch_id and
-- @client_id when given, '' or '0' for all): opening_amount owed before @from_date, increase_amount
-- (purchases, receipts) and decrease_amount (goods sent back, payments) from @from_date to @to_date, and
-- closing_amount = opening + increase - decrease. @compare_type_id keeps the suppliers whose closing
-- amount is '1' above zero, '2' zero, '3' below zero; any other value keeps all.
CREATE PROCEDURE [dbo].[sp_bao_cao_cong_no_phai_tra_ncc]
	@language_id nvarchar(10),
	@branch_id nvarchar(50),
	@client_id nvarchar(50),
	@from_date nvarchar(50),
	@to_date nvarchar(50),
	@compare_type_id nvarchar(10)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT t.* FROM (
		SELECT v.vendor_id AS client_id, v.vendor_code, v.vendor_name,
			CAST(sum(CASE WHEN m.effective_date < CASE WHEN isnull(@from_date, '') = '' THEN '1900-01-01' ELSE @from_date END THEN m.increase_amount - m.decrease_amount ELSE 0 END) AS float) AS opening_amount,
			CAST(sum(CASE WHEN m.effective_date < CASE WHEN isnull(@from_date, '') = '' THEN '1900-01-01' ELSE @from_date END THEN 0 ELSE m.increase_amount END) AS float) AS increase_amount,
			CAST(sum(CASE WHEN m.effective_date < CASE WHEN isnull(@from_date, '') = '' THEN '1900-01-01' ELSE @from_date END THEN 0 ELSE m.decrease_amount END) AS float) AS decrease_amount,
			CAST(sum(m.increase_amount - m.decrease_amount) AS float) AS closing_amount
		FROM [dbo].[vendors] v
		INNER JOIN (
			SELECT d.client_id, d.branch_id, d.effective_date,
				CASE WHEN d.debt_type = 1 THEN 0 ELSE isnull(d.total_amount, 0) END AS increase_amount,
				CASE WHEN d.debt_type = 1 THEN isnull(d.total_amount, 0) ELSE 0 END AS decrease_amount
			FROM [dbo].[pos_debt_voucher] d
			UNION ALL
			SELECT c.client_id, c.branch_id, c.effective_date,
				CASE WHEN c.cash_type = 1 THEN 0 ELSE isnull(c.total_amount, 0) END,
				CASE WHEN c.cash_type = 1 THEN isnull(c.total_amount, 0) ELSE 0 END
			FROM [dbo].[pos_cash_receipt_payment] c
		) AS m ON m.client_id = v.vendor_id
		WHERE v.vendor_type_id = 0
			AND (isnull(@client_id, '') IN ('', '0') OR CAST(v.vendor_id AS nvarchar(50)) = @client_id)
			AND (isnull(@branch_id, '') IN ('', '0') OR CAST(m.branch_id AS nvarchar(50)) = @branch_id)
			AND m.effective_date <= CASE WHEN isnull(@to_date, '') = '' THEN '9999-12-31' ELSE @to_date END
		GROUP BY v.vendor_id, v.vendor_code, v.vendor_name
	) AS t
	WHERE (@compare_type_id = '1' AND t.closing_amount > 0) OR (@compare_type_id = '2' AND t.closing_amount = 0)
		OR (@compare_type_id = '3' AND t.closing_amount < 0) OR isnull(@compare_type_id, '') NOT IN ('1', '2', '3')
	ORDER BY t.vendor_code, t.client_id
END
GO

-- Receivables from partners, as sp_bao_cao_cong_no_phai_tra_ncc: increase_amount (sales, payments),
-- decrease_amount (goods sent back, receipts).
CREATE PROCEDURE [dbo].[sp_bao_cao_cong_no_phai_thu_kh]
	@language_id nvarchar(10),
	@branch_id nvarchar(50),
	@client_id nvarchar(50),
	@from_date nvarchar(50),
	@to_date nvarchar(50),
	@compare_type_id nvarchar(10)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT t.* FROM (
		SELECT v.vendor_id AS client_id, v.vendor_code, v.vendor_name,
			CAST(sum(CASE WHEN m.effective_date < CASE WHEN isnull(@from_date, '') = '' THEN '1900-01-01' ELSE @from_date END THEN m.increase_amount - m.decrease_amount ELSE 0 END) AS float) AS opening_amount,
			CAST(sum(CASE WHEN m.effective_date < CASE WHEN isnull(@from_date, '') = '' THEN '1900-01-01' ELSE @from_date END THEN 0 ELSE m.increase_amount END) AS float) AS increase_amount,
			CAST(sum(CASE WHEN m.effective_date < CASE WHEN isnull(@from_date, '') = '' THEN '1900-01-01' ELSE @from_date END THEN 0 ELSE m.decrease_amount END) AS float) AS decrease_amount,
			CAST(sum(m.increase_amount - m.decrease_amount) AS float) AS closing_amount
		FROM [dbo].[vendors] v
		INNER JOIN (
			SELECT d.client_id, d.branch_id, d.effective_date,
				CASE WHEN d.debt_type = 1 THEN 0 ELSE isnull(d.total_amount, 0) END AS increase_amount,
				CASE WHEN d.debt_type = 1 THEN isnull(d.total_amount, 0) ELSE 0 END AS decrease_amount
			FROM [dbo].[pos_debt_voucher] d
			UNION ALL
			SELECT c.client_id, c.branch_id, c.effective_date,
				CASE WHEN c.cash_type = 1 THEN isnull(c.total_amount, 0) ELSE 0 END,
				CASE WHEN c.cash_type = 1 THEN 0 ELSE isnull(c.total_amount, 0) END
			FROM [dbo].[pos_cash_receipt_payment] c
		) AS m ON m.client_id = v.vendor_id
		WHERE v.vendor_type_id = 1
			AND (isnull(@client_id, '') IN ('', '0') OR CAST(v.vendor_id AS nvarchar(50)) = @client_id)
			AND (isnull(@branch_id, '') IN ('', '0') OR CAST(m.branch_id AS nvarchar(50)) = @branch_id)
			AND m.effective_date <= CASE WHEN isnull(@to_date, '') = '' THEN '9999-12-31' ELSE @to_date END
		GROUP BY v.vendor_id, v.vendor_code, v.vendor_name
	) AS t
	WHERE (@compare_type_id = '1' AND t.closing_amount > 0) OR (@compare_type_id = '2' AND t.closing_amount = 0)
		OR (@compare_type_id = '3' AND t.closing_amount < 0) OR isnull(@compare_type_id, '') NOT IN ('1', '2', '3')
	ORDER BY t.vendor_code, t.client_id
END
GO

-- A supplier's ledger (all suppliers when @client_id is '' or '0'). First result: per supplier its
-- opening_amount before @from_date, increase_amount and decrease_amount from @from_date to @to_date and
-- closing_amount. Second: the movements from @from_date to @to_date by date, debt vouchers (document_type
-- 0, with their debt_type) before receipts/payments (1, with their cash_type) on a day, each with
-- balance_amount, what is owed after it; reason_name is the receipt's reason (master_data group MASTER_DEBT_TYPE) in @language_id.
CREATE PROCEDURE [dbo].[sp_cash_receipt_payment_supplier_ledger_report]
	@language_id nvarchar(10),
	@client_id nvarchar(50),
	@from_date nvarchar(50),
	@to_date nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT v.vendor_id AS client_id, v.vendor_code, v.vendor_name, v.address, v.cell_phone,
		CAST(sum(CASE WHEN m.effective_date < CASE WHEN isnull(@from_date, '') = '' THEN '1900-01-01' ELSE @from_date END THEN m.increase_amount - m.decrease_amount ELSE 0 END) AS float) AS opening_amount,
		CAST(sum(CASE WHEN m.effective_date < CASE WHEN isnull(@from_date, '') = '' THEN '1900-01-01' ELSE @from_date END THEN 0 ELSE m.increase_amount END) AS float) AS increase_amount,
		CAST(sum(CASE WHEN m.effective_date < CASE WHEN isnull(@from_date, '') = '' THEN '1900-01-01' ELSE @from_date END THEN 0 ELSE m.decrease_amount END) AS float) AS decrease_amount,
		CAST(sum(m.increase_amount - m.decrease_amount) AS float) AS closing_amount
	FROM [dbo].[vendors] v
	INNER JOIN (
		SELECT d.client_id, d.effective_date,
			CASE WHEN d.debt_type = 1 THEN 0 ELSE isnull(d.total_amount, 0) END AS increase_amount,
			CASE WHEN d.debt_type = 1 THEN isnull(d.total_amount, 0) ELSE 0 END AS decrease_amount
		FROM [dbo].[pos_debt_voucher] d
		UNION ALL
		SELECT c.client_id, c.effective_date,
			CASE WHEN c.cash_type = 1 THEN 0 ELSE isnull(c.total_amount, 0) END,
			CASE WHEN c.cash_type = 1 THEN isnull(c.total_amount, 0) ELSE 0 END
		FROM [dbo].[pos_cash_receipt_payment] c
	) AS m ON m.client_id = v.vendor_id
	WHERE v.vendor_type_id = 0
		AND (isnull(@client_id, '') IN ('', '0') OR CAST(v.vendor_id AS nvarchar(50)) = @client_id)
		AND m.effective_date <= CASE WHEN isnull(@to_date, '') = '' THEN '9999-12-31' ELSE @to_date END
	GROUP BY v.vendor_id, v.vendor_code, v.vendor_name, v.address, v.cell_phone
	ORDER BY v.vendor_code, v.vendor_id;
	SELECT t.* FROM (
		SELECT m.*, v.vendor_code, v.vendor_name,
			CAST(sum(m.increase_amount - m.decrease_amount) OVER (PARTITION BY m.client_id
				ORDER BY m.effective_date, m.document_type, m.document_code ROWS UNBOUNDED PRECEDING) AS float) AS balance_amount
		FROM (
			SELECT d.client_id, d.effective_date, 0 AS document_type, d.voucher_code AS document_code, d.debt_type, CAST(NULL AS int) AS cash_type,
				d.remark, '' AS reason_name,
				CASE WHEN d.debt_type = 1 THEN 0 ELSE isnull(d.total_amount, 0) END AS increase_amount,
				CASE WHEN d.debt_type = 1 THEN isnull(d.total_amount, 0) ELSE 0 END AS decrease_amount
			FROM [dbo].[pos_debt_voucher] d
			UNION ALL
			SELECT c.client_id, c.effective_date, 1, c.cash_receipt_payment_code, CAST(NULL AS int), c.cash_type, c.remark, isnull(r.master_data_name, ''),
				CASE WHEN c.cash_type = 1 THEN 0 ELSE isnull(c.total_amount, 0) END,
				CASE WHEN c.cash_type = 1 THEN isnull(c.total_amount, 0) ELSE 0 END
			FROM [dbo].[pos_cash_receipt_payment] c
			LEFT JOIN [dbo].[master_data] r ON r.master_data_id = c.reason_id AND r.group_id = 'MASTER_DEBT_TYPE' AND r.language_id = @language_id
		) AS m
		INNER JOIN [dbo].[vendors] v ON v.vendor_id = m.client_id
		WHERE v.vendor_type_id = 0
			AND (isnull(@client_id, '') IN ('', '0') OR CAST(v.vendor_id AS nvarchar(50)) = @client_id)
			AND m.effective_date <= CASE WHEN isnull(@to_date, '') = '' THEN '9999-12-31' ELSE @to_date END
	) AS t
	WHERE t.effective_date >= CASE WHEN isnull(@from_date, '') = '' THEN '1900-01-01' ELSE @from_date END
	ORDER BY t.vendor_code, t.client_id, t.effective_date, t.document_type, t.document_code
END
GO

-- A partner's ledger, as sp_cash_receipt_payment_supplier_ledger_report: increase_amount are sales and
-- payments, decrease_amount goods sent back and receipts; balance_amount is what the partner owes.
CREATE PROCEDURE [dbo].[sp_cash_receipt_payment_partner_ledger_report]
	@language_id nvarchar(10),
	@client_id nvarchar(50),
	@from_date nvarchar(50),
	@to_date nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT v.vendor_id AS client_id, v.vendor_code, v.vendor_name, v.address, v.cell_phone,
		CAST(sum(CASE WHEN m.effective_date < CASE WHEN isnull(@from_date, '') = '' THEN '1900-01-01' ELSE @from_date END THEN m.increase_amount - m.decrease_amount ELSE 0 END) AS float) AS opening_amount,
		CAST(sum(CASE WHEN m.effective_date < CASE WHEN isnull(@from_date, '') = '' THEN '1900-01-01' ELSE @from_date END THEN 0 ELSE m.increase_amount END) AS float) AS increase_amount,
		CAST(sum(CASE WHEN m.effective_date < CASE WHEN isnull(@from_date, '') = '' THEN '1900-01-01' ELSE @from_date END THEN 0 ELSE m.decrease_amount END) AS float) AS decrease_amount,
		CAST(sum(m.increase_amount - m.decrease_amount) AS float) AS closing_amount
	FROM [dbo].[vendors] v
	INNER JOIN (
		SELECT d.client_id, d.effective_date,
			CASE WHEN d.debt_type = 1 THEN 0 ELSE isnull(d.total_amount, 0) END AS increase_amount,
			CASE WHEN d.debt_type = 1 THEN isnull(d.total_amount, 0) ELSE 0 END AS decrease_amount
		FROM [dbo].[pos_debt_voucher] d
		UNION ALL
		SELECT c.client_id, c.effective_date,
			CASE WHEN c.cash_type = 1 THEN isnull(c.total_amount, 0) ELSE 0 END,
			CASE WHEN c.cash_type = 1 THEN 0 ELSE isnull(c.total_amount, 0) END
		FROM [dbo].[pos_cash_receipt_payment] c
	) AS m ON m.client_id = v.vendor_id
	WHERE v.vendor_type_id = 1
		AND (isnull(@client_id, '') IN ('', '0') OR CAST(v.vendor_id AS nvarchar(50)) = @client_id)
		AND m.effective_date <= CASE WHEN isnull(@to_date, '') = '' THEN '9999-12-31' ELSE @to_date END
	GROUP BY v.vendor_id, v.vendor_code, v.vendor_name, v.address, v.cell_phone
	ORDER BY v.vendor_code, v.vendor_id;
	SELECT t.* FROM (
		SELECT m.*, v.vendor_code, v.vendor_name,
			CAST(sum(m.increase_amount - m.decrease_amount) OVER (PARTITION BY m.client_id
				ORDER BY m.effective_date, m.document_type, m.document_code ROWS UNBOUNDED PRECEDING) AS float) AS balance_amount
		FROM (
			SELECT d.client_id, d.effective_date, 0 AS document_type, d.voucher_code AS document_code, d.debt_type, CAST(NULL AS int) AS cash_type,
				d.remark, '' AS reason_name,
				CASE WHEN d.debt_type = 1 THEN 0 ELSE isnull(d.total_amount, 0) END AS increase_amount,
				CASE WHEN d.debt_type = 1 THEN isnull(d.total_amount, 0) ELSE 0 END AS decrease_amount
			FROM [dbo].[pos_debt_voucher] d
			UNION ALL
			SELECT c.client_id, c.effective_date, 1, c.cash_receipt_payment_code, CAST(NULL AS int), c.cash_type, c.remark, isnull(r.master_data_name, ''),
				CASE WHEN c.cash_type = 1 THEN isnull(c.total_amount, 0) ELSE 0 END,
				CASE WHEN c.cash_type = 1 THEN 0 ELSE isnull(c.total_amount, 0) END
			FROM [dbo].[pos_cash_receipt_payment] c
			LEFT JOIN [dbo].[master_data] r ON r.master_data_id = c.reason_id AND r.group_id = 'MASTER_DEBT_TYPE' AND r.language_id = @language_id
		) AS m
		INNER JOIN [dbo].[vendors] v ON v.vendor_id = m.client_id
		WHERE v.vendor_type_id = 1
			AND (isnull(@client_id, '') IN ('', '0') OR CAST(v.vendor_id AS nvarchar(50)) = @client_id)
			AND m.effective_date <= CASE WHEN isnull(@to_date, '') = '' THEN '9999-12-31' ELSE @to_date END
	) AS t
	WHERE t.effective_date >= CASE WHEN isnull(@from_date, '') = '' THEN '1900-01-01' ELSE @from_date END
	ORDER BY t.vendor_code, t.client_id, t.effective_date, t.document_type, t.document_code
END
GO

-- The receipts and payments of suppliers from @from_date to @to_date, by date, with the supplier's code
-- and name and the reason's name (master_data group MASTER_DEBT_TYPE) in @language_id. Each of
-- @branch_id, @client_id, @created_by_id ('' or '0' for all), @bank_id, @reason_id and @cash_type_id
-- ('' for all) keeps the rows holding that value.
CREATE PROCEDURE [dbo].[sp_cash_receipt_payment_supplier_detail_report]
	@language_id nvarchar(10),
	@branch_id nvarchar(50),
	@client_id nvarchar(50),
	@from_date nvarchar(50),
	@to_date nvarchar(50),
	@created_by_id nvarchar(50),
	@bank_id nvarchar(50),
	@reason_id nvarchar(100),
	@cash_type_id nvarchar(10)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT c.*, v.vendor_code, v.vendor_name AS client_name, m.master_data_name AS reason_name
	FROM [dbo].[pos_cash_receipt_payment] c
	INNER JOIN [dbo].[vendors] v ON v.vendor_id = c.client_id
	LEFT JOIN [dbo].[master_data] m ON m.master_data_id = c.reason_id AND m.group_id = 'MASTER_DEBT_TYPE' AND m.language_id = @language_id
	WHERE v.vendor_type_id = 0
		AND (isnull(@branch_id, '') IN ('', '0') OR CAST(c.branch_id AS nvarchar(50)) = @branch_id)
		AND (isnull(@client_id, '') IN ('', '0') OR CAST(c.client_id AS nvarchar(50)) = @client_id)
		AND c.effective_date >= CASE WHEN isnull(@from_date, '') = '' THEN '1900-01-01' ELSE @from_date END
		AND c.effective_date <= CASE WHEN isnull(@to_date, '') = '' THEN '9999-12-31' ELSE @to_date END
		AND (isnull(@created_by_id, '') IN ('', '0') OR CAST(c.created_by_id AS nvarchar(50)) = @created_by_id)
		AND (isnull(@bank_id, '') = '' OR c.bank_id = @bank_id)
		AND (isnull(@reason_id, '') = '' OR c.reason_id = @reason_id)
		AND (isnull(@cash_type_id, '') = '' OR CAST(c.cash_type AS nvarchar(10)) = @cash_type_id)
	ORDER BY c.effective_date, c.cash_receipt_payment_code
END
GO

-- As sp_cash_receipt_payment_supplier_detail_report, for the receipts and payments of partners.
CREATE PROCEDURE [dbo].[sp_cash_receipt_payment_partner_detail_report]
	@language_id nvarchar(10),
	@branch_id nvarchar(50),
	@client_id nvarchar(50),
	@from_date nvarchar(50),
	@to_date nvarchar(50),
	@created_by_id nvarchar(50),
	@bank_id nvarchar(50),
	@reason_id nvarchar(100),
	@cash_type_id nvarchar(10)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT c.*, v.vendor_code, v.vendor_name AS client_name, m.master_data_name AS reason_name
	FROM [dbo].[pos_cash_receipt_payment] c
	INNER JOIN [dbo].[vendors] v ON v.vendor_id = c.client_id
	LEFT JOIN [dbo].[master_data] m ON m.master_data_id = c.reason_id AND m.group_id = 'MASTER_DEBT_TYPE' AND m.language_id = @language_id
	WHERE v.vendor_type_id = 1
		AND (isnull(@branch_id, '') IN ('', '0') OR CAST(c.branch_id AS nvarchar(50)) = @branch_id)
		AND (isnull(@client_id, '') IN ('', '0') OR CAST(c.client_id AS nvarchar(50)) = @client_id)
		AND c.effective_date >= CASE WHEN isnull(@from_date, '') = '' THEN '1900-01-01' ELSE @from_date END
		AND c.effective_date <= CASE WHEN isnull(@to_date, '') = '' THEN '9999-12-31' ELSE @to_date END
		AND (isnull(@created_by_id, '') IN ('', '0') OR CAST(c.created_by_id AS nvarchar(50)) = @created_by_id)
		AND (isnull(@bank_id, '') = '' OR c.bank_id = @bank_id)
		AND (isnull(@reason_id, '') = '' OR c.reason_id = @reason_id)
		AND (isnull(@cash_type_id, '') = '' OR CAST(c.cash_type AS nvarchar(10)) = @cash_type_id)
	ORDER BY c.effective_date, c.cash_receipt_payment_code
END
GO
