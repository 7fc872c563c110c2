-- Company database: tables of apartment_sales_commision_summary (the vouchers that pay out sales
-- commissions, code in apartment_sales_commission_code; their lines are
-- apartment_sales_commission_expenses). Format: see common.sql.

CREATE TABLE [dbo].[apartment_sales_commission_expenses_summary] (
	[commission_expenses_summary_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[commission_id] bigint NULL,
	[commission_name] nvarchar(255) NULL,
	[effective_date] datetime NULL,
	[commission_amount] float NULL,
	[commission_type] nvarchar(50) NULL,
	[commission_value] float NULL,
	[reason] nvarchar(max) NULL,
	[payment_type] nvarchar(50) NULL,
	[bank_id] nvarchar(50) NULL,
	[bank_name] nvarchar(255) NULL,
	[partner_id] bigint NULL,
	[partner_name] nvarchar(255) NULL,
	[received_by_name] nvarchar(255) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[agent_id] bigint NULL,
	[room_id] bigint NULL,
	[apartment_sales_deposit_id] bigint NULL,
	[apartment_sales_marketing_id] bigint NULL,
	[apartment_sales_contract_id] bigint NULL,
	[apartment_sales_commission_code] nvarchar(50) NULL
)
GO
