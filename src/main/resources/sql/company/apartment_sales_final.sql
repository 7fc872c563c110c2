-- Company database: tables of apartment_sales_final (the final settlement of a contract at a new tax
-- rate: old and new totals and what the buyer owes, debt_type 1, or gets back, 0). Format: see common.sql.

CREATE TABLE [dbo].[apartment_sales_contract_final] (
	[voucher_code] nvarchar(50) NULL,
	[apartment_sales_contract_id] bigint NULL,
	[contract_no] nvarchar(50) NULL,
	[effective_date] datetime NULL,
	[promotion_id] bigint NULL,
	[promotion_amount] float NULL,
	[promotion_paid_debt] int NULL,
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
