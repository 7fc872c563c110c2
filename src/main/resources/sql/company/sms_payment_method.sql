-- Company database [N_company]: the payment methods of apartment sales contracts (sms_payment_method)
-- and their instalments. Names are translated in pms_master_multi_language (master_table
-- 'sms_payment_method', master_freefield1/2 the bank's name and address). Format: see common.sql.

CREATE TABLE [dbo].[sms_payment_method] (
	[auto_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[payment_method_id] nvarchar(50) NULL,
	[payment_method_name] nvarchar(500) NULL,
	[payment_type] int NULL,
	[bank_name] nvarchar(500) NULL,
	[bank_address] nvarchar(500) NULL,
	[account_holder] nvarchar(200) NULL,
	[account_number] nvarchar(100) NULL,
	[description] nvarchar(max) NULL,
	[status] bit NULL,
	[is_default] bit NULL
)
GO

-- An instalment (payment_number) of the payment method payment_method_id.
CREATE TABLE [dbo].[sms_payment_method_detail] (
	[sms_payment_method_detail_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[payment_method_id] nvarchar(50) NULL,
	[payment_number] int NULL,
	[payment_type] nvarchar(50) NULL,
	[payment_value] float NULL,
	[payment_cycle] int NULL,
	[payment_cycle_unit] int NULL,
	[bank_name] nvarchar(500) NULL,
	[bank_address] nvarchar(500) NULL,
	[account_holder] nvarchar(200) NULL,
	[account_number] nvarchar(100) NULL,
	[description] nvarchar(max) NULL
)
GO
