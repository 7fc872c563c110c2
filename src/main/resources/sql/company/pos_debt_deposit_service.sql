-- Company database [N_company]: deposits, money taken or paid ahead of the debts it will settle
-- (pos_debt_deposit_service), and the rows that take them into a later receipt or payment. Format: see
-- common.sql.

-- A deposit of client_id: a receipt or payment filed without debts (cash_receipt_payment_code and
-- voucher_code its code, is_deposit 1), or one written by the pos_debt_deposit job.
CREATE TABLE [dbo].[pos_debt_deposit] (
	[pos_debt_deposit_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[cash_receipt_payment_code] nvarchar(50) NULL,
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
	[client_id] bigint NULL,
	[is_deposit] bit NULL
)
GO

-- A deposit taken into the receipt or payment cash_receipt_payment_code: a copy of the deposit row,
-- cash_receipt_payment_code_old the deposit's own code (cash_receipt_payment_old as the
-- pos_debt_deposit_payment job writes it).
CREATE TABLE [dbo].[pos_debt_deposit_payment] (
	[pos_debt_deposit_payment_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[cash_receipt_payment_code] nvarchar(50) NULL,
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
	[client_id] bigint NULL,
	[is_deposit] bit NULL,
	[cash_receipt_payment_old] bigint NULL,
	[cash_receipt_payment_code_old] nvarchar(50) NULL
)
GO
