-- Company database [N_company]: tables of delivery_service (delivery methods, lead days per shipping method and
-- delivery time slots). Batches end with GO.

-- The lead days of a shipping method in a branch; branch 0 holds the setting of branches without their own.
CREATE TABLE [dbo].[delivery_date_setting] (
	[delivery_date_setting_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[branch_id] bigint NULL,
	[shipping_method_id] nvarchar(50) NULL,
	[lead_days] int NULL
)
GO

-- A delivery time slot of a delivery date setting.
CREATE TABLE [dbo].[delivery_time_setting] (
	[delivery_time_setting_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[delivery_date_setting_id] bigint NULL,
	[delivery_time_setting_name] nvarchar(200) NULL,
	[from_time] nvarchar(20) NULL,
	[to_time] nvarchar(20) NULL
)
GO

-- delivery_method_key: carriers/deliveryathome or carriers/pickupatstore (shown when that carrier is active in
-- core_config_data).
CREATE TABLE [dbo].[delivery_methods] (
	[delivery_method_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[branch_id] bigint NULL,
	[delivery_method_name] nvarchar(255) NULL,
	[shipping_fee_text] nvarchar(max) NULL,
	[logo_path] nvarchar(500) NULL,
	[created_date] datetime NULL,
	[created_by] bigint NULL,
	[is_active] int NULL,
	[position] int NULL,
	[delivery_method_key] nvarchar(100) NULL
)
GO
