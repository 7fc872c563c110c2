-- Company database: tables and procedure of apartment_sales_marketing (sales campaigns, their
-- advertising channels, units for sale, prices, promotions and commissions). Format: see common.sql.

CREATE TABLE [dbo].[apartment_sales_marketing] (
	[apartment_sales_marketing_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[subject] nvarchar(500) NULL,
	[content] nvarchar(max) NULL,
	[from_date] datetime NULL,
	[to_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[expected_cost] float NULL,
	[marketing_fee] float NULL,
	[remark] nvarchar(max) NULL,
	[maintenance_fee_type] nvarchar(50) NULL,
	[maintenance_fee_value] float NULL
)
GO

CREATE TABLE [dbo].[apartment_sales_advertising_channel] (
	[apartment_sales_advertising_channel_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[apartment_sales_marketing_id] bigint NULL,
	[channel_name] nvarchar(255) NULL,
	[from_date] datetime NULL,
	[to_date] datetime NULL,
	[fee] float NULL,
	[remark] nvarchar(max) NULL
)
GO

-- Units a campaign sells, with the price it offers and the most commission it allows.
CREATE TABLE [dbo].[apartment_sales_marketing_unit] (
	[apartment_sales_marketing_unit_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[apartment_sales_marketing_id] bigint NULL,
	[room_type_id] bigint NULL,
	[room_id] bigint NULL,
	[acreage] float NULL,
	[price] float NULL,
	[total_price] float NULL,
	[effective_date] datetime NULL,
	[remark] nvarchar(max) NULL,
	[title] nvarchar(255) NULL,
	[commission_type] nvarchar(50) NULL,
	[max_commission_value] float NULL
)
GO

-- Price per m2 of an apartment from effective_date on (request_status 1 in force).
CREATE TABLE [dbo].[apartment_sales_price] (
	[apartment_sales_price_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[acreage] float NULL,
	[price] float NULL,
	[total_price] float NULL,
	[effective_date] datetime NULL,
	[remark] nvarchar(max) NULL,
	[title] nvarchar(255) NULL,
	[apartment_sales_marketing_id] bigint NULL,
	[request_status] int NULL DEFAULT (1)
)
GO

CREATE TABLE [dbo].[apartment_sales_promotion] (
	[apartment_sales_promotion_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[apartment_sales_marketing_id] bigint NULL,
	[promotion_name] nvarchar(255) NULL,
	[promotion_amount] float NULL,
	[created_date] datetime NULL,
	[craeted_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[description] nvarchar(max) NULL
)
GO

-- Commission of a campaign for a seller (users_id) or an agent, by room type or room.
CREATE TABLE [dbo].[apartment_sales_marketing_commission] (
	[apartment_sales_marketing_commission_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[apartment_sales_marketing_id] bigint NULL,
	[users_id] bigint NULL,
	[users_name] nvarchar(255) NULL,
	[room_type_id] bigint NULL,
	[room_id] bigint NULL,
	[effective_date] datetime NULL,
	[commission_type] nvarchar(50) NULL,
	[commission_value] float NULL,
	[commission_amount] float NULL,
	[remark] nvarchar(max) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[created_date] datetime NULL,
	[agent_id] bigint NULL,
	[agent_name] nvarchar(255) NULL
)
GO

-- Sets the price of a room from a date: the row of that room and date is rewritten, or a new row
-- is added; returns its id.
CREATE PROCEDURE [dbo].[sp_apartment_sales_price_add_new]
	@room_id bigint,
	@acreage float,
	@price float,
	@total_price float,
	@effective_date datetime,
	@remark nvarchar(max),
	@title nvarchar(255),
	@apartment_sales_marketing_id bigint
AS
BEGIN
	SET NOCOUNT ON;
	UPDATE [dbo].[apartment_sales_price]
	SET acreage = @acreage, price = @price, total_price = @total_price, remark = @remark, title = @title,
		apartment_sales_marketing_id = @apartment_sales_marketing_id, request_status = 1
	WHERE room_id = @room_id AND effective_date = @effective_date;
	INSERT INTO [dbo].[apartment_sales_price] (room_id, acreage, price, total_price, effective_date, remark, title, apartment_sales_marketing_id, request_status)
	SELECT @room_id, @acreage, @price, @total_price, @effective_date, @remark, @title, @apartment_sales_marketing_id, 1
	WHERE NOT EXISTS (SELECT * FROM [dbo].[apartment_sales_price] WHERE room_id = @room_id AND effective_date = @effective_date);
	SELECT max(apartment_sales_price_id) AS result FROM [dbo].[apartment_sales_price]
	WHERE room_id = @room_id AND effective_date = @effective_date;
END
GO
