-- Company database [N_company]: tables of bod_service. Batches end with GO.

-- A board member's (customer's) settings in the app, one value per config_key.
CREATE TABLE [dbo].[bod_data_setting] (
	[bod_data_setting_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(500) NULL,
	[area_code] nvarchar(20) NULL,
	[phone_number] nvarchar(50) NULL,
	[email_address] nvarchar(200) NULL,
	[app_id] int NULL,
	[app_type_id] int NULL,
	[config_key] nvarchar(200) NULL,
	[config_value] nvarchar(max) NULL,
	[app_setting] nvarchar(max) NULL
)
GO
