-- Company database [N_company]: tables of shopping_cart (a user's cart per branch: its coupon and
-- methods, packages and items; and the same for favourites). Batches end with GO.

CREATE TABLE [dbo].[shopping_cart] (
	[shopping_cart_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[user_id] nvarchar(100),
	[branch_id] bigint,
	[coupon_code] nvarchar(100),
	[payment_method_id] nvarchar(50),
	[shipping_method_id] nvarchar(50)
)
GO

CREATE TABLE [dbo].[package_cart] (
	[package_cart_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[user_id] nvarchar(100),
	[branch_id] bigint,
	[package_id] bigint,
	[package_name] nvarchar(255),
	[package_price] float,
	[qty_package] float,
	[total_amount] float
)
GO

CREATE TABLE [dbo].[cart] (
	[cart_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[package_cart_id] bigint,
	[user_id] nvarchar(100),
	[branch_id] bigint,
	[package_id] bigint,
	[item_id] bigint,
	[item_name] nvarchar(500),
	[price] float,
	[special_price] float,
	[qty_item] float,
	[sub_amount] float,
	[qty_package] float,
	[quantity] float,
	[amount] float
)
GO

CREATE TABLE [dbo].[favorite_package_cart] (
	[package_cart_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[user_id] nvarchar(100),
	[branch_id] bigint,
	[package_id] bigint,
	[package_name] nvarchar(255),
	[package_price] float,
	[qty_package] float,
	[total_amount] float
)
GO

CREATE TABLE [dbo].[favorite_cart] (
	[favorite_cart_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[package_cart_id] bigint,
	[user_id] nvarchar(100),
	[branch_id] bigint,
	[package_id] bigint,
	[item_id] bigint,
	[item_name] nvarchar(500),
	[price] float,
	[special_price] float,
	[qty_item] float,
	[sub_amount] float,
	[qty_package] float,
	[quantity] float,
	[amount] float
)
GO
