-- Company database: tables of apartment_sales_bank_interest (late fees charged on the unpaid payment
-- periods of the contracts). Format: see common.sql.

CREATE TABLE [dbo].[apartment_sales_bank_interest] (
	[apartment_sales_bank_interest_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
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
