-- Company database: tables and procedures of setting_service. Format: see common.sql.

-- Projects, blocks and floors: a tree by parent_id (0 for a project); rooms hang on floors.
CREATE TABLE [dbo].[locations] (
	[location_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[code] nvarchar(50) NULL,
	[name] nvarchar(255) NULL,
	[parent_id] bigint NULL DEFAULT (0),
	[sort] int NULL DEFAULT (0),
	[types] int NULL,
	[is_active] bit NULL,
	[image_path] nvarchar(max) NULL,
	[master_data_id] nvarchar(50) NULL
)
GO

CREATE TABLE [dbo].[color_status] (
	[color_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[css_code] nvarchar(100) NULL,
	[color_code] nvarchar(50) NULL,
	[color_name] nvarchar(255) NULL
)
GO

CREATE TABLE [dbo].[marketing] (
	[marketing_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[marketing_name] nvarchar(255) NULL,
	[description] nvarchar(max) NULL
)
GO

-- Payment methods; other tables name a method by payment_method_id (its code), translations go by auto_id.
CREATE TABLE [dbo].[pms_payment_methods] (
	[auto_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[payment_method_id] nvarchar(50) NULL,
	[payment_method_name] nvarchar(255) NULL,
	[payment_type] int NULL,
	[bank_name] nvarchar(255) NULL,
	[bank_address] nvarchar(500) NULL,
	[account_holder] nvarchar(255) NULL,
	[account_number] nvarchar(100) NULL,
	[description] nvarchar(max) NULL,
	[status] bit NULL,
	[is_default] bit NULL
)
GO

-- The stay view of a month: the locations, then the bookings (booked, staying or checked out) that overlap it.
CREATE PROCEDURE [dbo].[sp_bookings_get_value_stay_view]
	@month int, @years int, @language_id nvarchar(10)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT l.[location_id], l.[code], isnull(m.[master_name], l.[name]) AS name, l.[parent_id], l.[sort]
	FROM [dbo].[locations] AS l
	LEFT JOIN [dbo].[pms_master_multi_language] AS m ON m.[master_id] = l.[location_id] AND m.[master_table] = 'locations' AND m.[language_id] = @language_id
	ORDER BY l.[parent_id], l.[sort];
	SELECT b.[booking_id], b.[customer_name], CONVERT(varchar(10), b.[arrival_date], 120) AS arrival_date,
		CONVERT(varchar(10), b.[departure_date], 120) AS departure_date, b.[room_id], b.[booking_status]
	FROM [dbo].[bookings] AS b
	WHERE b.[booking_status] IN (0, 1, 2) AND CAST(b.[arrival_date] AS date) <= EOMONTH(DATEFROMPARTS(@years, @month, 1))
		AND CAST(b.[departure_date] AS date) >= DATEFROMPARTS(@years, @month, 1)
	ORDER BY b.[room_id], b.[arrival_date]
END
GO
