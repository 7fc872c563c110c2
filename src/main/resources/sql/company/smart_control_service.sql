-- Company database: tables of smart_control_service. Format: see common.sql.

-- Where each room stands: its floor (rooms.location_id), the floor's block and the block's project,
-- as the code's location joins read the tree. A view over rooms and locations: no job writes it.
-- (The barbecue stations, community rooms and event locations of a room's project are found through it.)
CREATE VIEW [dbo].[master_apartment_tree_diagram] AS
SELECT r.[room_id], f.[location_id] AS [floor_id], b.[location_id] AS [block_id], p.[location_id] AS [project_id]
FROM [dbo].[rooms] AS r
	LEFT JOIN [dbo].[locations] AS f ON f.[location_id] = r.[location_id]
	LEFT JOIN [dbo].[locations] AS b ON b.[location_id] = f.[parent_id]
	LEFT JOIN [dbo].[locations] AS p ON p.[location_id] = b.[parent_id]
GO

-- The areas of a room; is_main_area 1 marks the main area of the room (adding a main area makes the others not main).
CREATE TABLE [dbo].[room_area] (
	[area_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[area_name] nvarchar(500) NULL,
	[on_off] int NULL,
	[description] nvarchar(max) NULL,
	[is_active] int NULL,
	[logo_path] nvarchar(1000) NULL,
	[image_path] nvarchar(1000) NULL,
	[room_id] bigint NULL,
	[is_main_area] int NULL,
	[sort] int NULL,
	[lock_status] int NULL,
	[lock_by_customer_id] bigint NULL,
	[lock_by_customer_name] nvarchar(500) NULL
)
GO

CREATE TABLE [dbo].[room_area_light] (
	[light_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[light_code] nvarchar(100) NULL,
	[light_name] nvarchar(500) NULL,
	[on_off] int NULL,
	[is_active_brightness] int NULL,
	[brightness] int NULL,
	[area_id] bigint NULL,
	[description] nvarchar(max) NULL,
	[is_active] int NULL,
	[logo_path] nvarchar(1000) NULL,
	[image_path] nvarchar(1000) NULL,
	[sort] int NULL
)
GO

CREATE TABLE [dbo].[room_area_tivi] (
	[tivi_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[tivi_code] nvarchar(100) NULL,
	[tivi_name] nvarchar(500) NULL,
	[on_off] int NULL,
	[channel] int NULL,
	[volume] int NULL,
	[area_id] bigint NULL,
	[description] nvarchar(max) NULL,
	[is_active] int NULL,
	[logo_path] nvarchar(1000) NULL,
	[image_path] nvarchar(1000) NULL,
	[sort] int NULL
)
GO

CREATE TABLE [dbo].[room_area_air_conditioner] (
	[air_conditioner_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[air_conditioner_code] nvarchar(100) NULL,
	[air_conditioner_name] nvarchar(500) NULL,
	[on_off] int NULL,
	[dry] int NULL,
	[cool] int NULL,
	[temp] int NULL,
	[fan_speed] int NULL,
	[area_id] bigint NULL,
	[description] nvarchar(max) NULL,
	[is_active] int NULL,
	[logo_path] nvarchar(1000) NULL,
	[image_path] nvarchar(1000) NULL,
	[sort] int NULL
)
GO

-- status: the curtain open (1) or closed (0).
CREATE TABLE [dbo].[room_area_curtains] (
	[curtain_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[curtain_code] nvarchar(100) NULL,
	[curtain_name] nvarchar(500) NULL,
	[status] int NULL,
	[area_id] bigint NULL,
	[description] nvarchar(max) NULL,
	[is_active] int NULL,
	[logo_path] nvarchar(1000) NULL,
	[image_path] nvarchar(1000) NULL,
	[sort] int NULL
)
GO

CREATE TABLE [dbo].[room_area_lock_access] (
	[room_area_lock_access_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[area_id] bigint NULL,
	[customer_id] bigint NULL,
	[lock_status] int NULL
)
GO

CREATE TABLE [dbo].[room_control_unit] (
	[room_control_unit_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[control_id] nvarchar(100) NULL,
	[room_id] bigint NULL,
	[local_ip] nvarchar(100) NULL,
	[local_port] int NULL,
	[public_ip] nvarchar(100) NULL,
	[public_port] int NULL,
	[model] nvarchar(200) NULL,
	[serial_no] nvarchar(200) NULL,
	[mac_address] nvarchar(100) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[created_date] datetime NULL
)
GO

-- Switches area @area_id on or off (@on_off), with its lights; switching the main area of a room switches every
-- area of the room and their lights. Returns the room's main area, then its other areas (by sort), then the
-- lights of those areas (by area and sort).
CREATE PROCEDURE [dbo].[sp_get_on_off_room_area] @area_id bigint, @on_off int
AS
BEGIN
	SET NOCOUNT ON;
	UPDATE [dbo].[room_area_light] SET [on_off] = @on_off
	WHERE [area_id] IN (SELECT a.[area_id] FROM [dbo].[room_area] AS a, [dbo].[room_area] AS s
		WHERE s.[area_id] = @area_id AND (a.[area_id] = s.[area_id] OR (s.[is_main_area] = 1 AND a.[room_id] = s.[room_id])));
	UPDATE [dbo].[room_area] SET [on_off] = @on_off
	WHERE [area_id] IN (SELECT a.[area_id] FROM [dbo].[room_area] AS a, [dbo].[room_area] AS s
		WHERE s.[area_id] = @area_id AND (a.[area_id] = s.[area_id] OR (s.[is_main_area] = 1 AND a.[room_id] = s.[room_id])));
	SELECT TOP 1 a.[area_id], a.[on_off], a.[is_active], a.[logo_path], a.[image_path], a.[room_id], a.[is_main_area], a.[sort]
	FROM [dbo].[room_area] AS a
	WHERE a.[is_main_area] = 1 AND a.[room_id] = (SELECT s.[room_id] FROM [dbo].[room_area] AS s WHERE s.[area_id] = @area_id)
	ORDER BY a.[area_id] DESC;
	SELECT a.[area_id], a.[on_off], a.[is_active], a.[logo_path], a.[image_path], a.[room_id], a.[is_main_area], a.[sort]
	FROM [dbo].[room_area] AS a
	WHERE isnull(a.[is_main_area], 0) = 0 AND a.[room_id] = (SELECT s.[room_id] FROM [dbo].[room_area] AS s WHERE s.[area_id] = @area_id)
	ORDER BY a.[sort], a.[area_id];
	SELECT l.[light_id], l.[light_code], l.[on_off], l.[brightness], l.[area_id], l.[is_active], l.[logo_path], l.[image_path], l.[sort]
	FROM [dbo].[room_area_light] AS l INNER JOIN [dbo].[room_area] AS a ON a.[area_id] = l.[area_id]
	WHERE isnull(a.[is_main_area], 0) = 0 AND a.[room_id] = (SELECT s.[room_id] FROM [dbo].[room_area] AS s WHERE s.[area_id] = @area_id)
	ORDER BY l.[area_id], l.[sort], l.[light_id];
END
GO
