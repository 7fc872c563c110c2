-- Company database [N_company]: the debt vouchers that a receipt or payment has settled
-- (pos_debt_voucher_service; the vouchers themselves, pos_debt_voucher, are in export_item_service.sql).
-- Format: see common.sql.

-- A settled debt voucher: a copy of the pos_debt_voucher row, filed under the receipt or payment
-- cash_receipt_payment_code (cash_receipt_payment_id as the pos_debt_voucher_payment job writes it).
CREATE TABLE [dbo].[pos_debt_voucher_payment] (
	[pos_debt_voucher_payment_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[cash_receipt_payment_id] bigint NULL,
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
	[status] int NULL,
	[is_first] bit NULL,
	[remark] nvarchar(max) NULL,
	[debt_type] int NULL,
	[client_id] bigint NULL
)
GO
