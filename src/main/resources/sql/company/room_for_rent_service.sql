-- Company database: tables and function of room_for_rent_service (the function serves room_for_sale_service too).
-- Format: see common.sql.

CREATE TABLE [dbo].[room_posted_for_rent] (
	[room_posted_for_rent_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[owner_id] bigint NULL,
	[owner_name] nvarchar(500) NULL,
	[cell_phone] nvarchar(50) NULL,
	[email_address] nvarchar(200) NULL,
	[contact_name] nvarchar(500) NULL,
	[contact_phone] nvarchar(50) NULL,
	[contact_email] nvarchar(200) NULL,
	[acreage] float NULL,
	[amount] float NULL,
	[total_amount] float NULL,
	[currency_code] nvarchar(10) NULL,
	[currency_symbol] nvarchar(20) NULL,
	[longitude] float NULL,
	[latitude] float NULL,
	[address] nvarchar(1000) NULL,
	[description] nvarchar(max) NULL,
	[remark] nvarchar(max) NULL,
	[image_path] nvarchar(max) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[status] int NULL
)
GO

CREATE TABLE [dbo].[room_posted_for_rent_request] (
	[request_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_posted_for_rent_id] bigint NULL,
	[room_id] bigint NULL,
	[customer_id] bigint NULL,
	[contact_name] nvarchar(500) NULL,
	[area_code] nvarchar(20) NULL,
	[contact_phone] nvarchar(50) NULL,
	[contact_email] nvarchar(200) NULL,
	[amount_to_rent] float NULL,
	[currency_code] nvarchar(10) NULL,
	[currency_symbol] nvarchar(20) NULL,
	[remark] nvarchar(max) NULL,
	[created_date] datetime NULL,
	[status] int NULL
)
GO

-- @base_amount of @base_currency in @currency_code at the exchange rate in force now (exchange_rate of
-- master_service.sql: the latest exchange_date not after now, of branch @branch_id or else of branch 0), as
-- sp_exchange_rate_get_exchange computes it; 0 without a rate. The same currency converts 1:1.
CREATE FUNCTION [dbo].[fn_exchange_rate_get_exchange] (@base_amount float, @base_currency nvarchar(10), @currency_code nvarchar(10), @branch_id bigint)
RETURNS float
AS
BEGIN
	RETURN CASE WHEN @base_currency = @currency_code THEN @base_amount
		ELSE isnull((SELECT TOP 1 @base_amount * e.[rate] / nullif(e.[base_rate], 0) FROM [dbo].[exchange_rate] AS e
			WHERE e.[base_currency] = @base_currency AND e.[currency_code] = @currency_code AND e.[exchange_date] <= getdate()
				AND e.[branch_id] = CASE WHEN EXISTS (SELECT 1 FROM [dbo].[exchange_rate] AS b WHERE b.[branch_id] = @branch_id) THEN @branch_id ELSE 0 END
			ORDER BY e.[exchange_date] DESC, e.[exchange_id] DESC), 0) END
END
GO
