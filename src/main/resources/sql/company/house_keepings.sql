-- Company database: tables and procedures of house_keepings. Format: see common.sql.

-- One cleaning job of a room; status 5 stands for a room with no job in the lists.
CREATE TABLE [dbo].[house_keepings] (
	[house_keeping_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[created_by] bigint NULL,
	[created_name] nvarchar(255) NULL,
	[created_date] datetime NULL,
	[history] nvarchar(max) NULL,
	[status] int NULL,
	[remark] nvarchar(max) NULL,
	[manager_id] bigint NULL,
	[manager_name] nvarchar(255) NULL,
	[staff_id] bigint NULL,
	[staff_name] nvarchar(255) NULL,
	[process_date] nvarchar(50) NULL,
	[process_status] int NULL,
	[room_type_id] int NULL,
	[owner_housekeeping_fee] float NULL
)
GO

CREATE TABLE [dbo].[house_keeping_history] (
	[house_keeping_history_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[house_keeping_id] bigint NULL,
	[manager_id] bigint NULL,
	[manager_name] nvarchar(255) NULL,
	[staff_id] bigint NULL,
	[staff_name] nvarchar(255) NULL,
	[process_date] nvarchar(50) NULL,
	[process_status] int NULL,
	[history] nvarchar(max) NULL
)
GO

-- The house keeping board on a date: the locations, then every room with the booking it holds that day (booked or
-- staying) and its last house keeping job.
CREATE PROCEDURE [dbo].[sp_house_keepings_get_value_dashboard]
	@current_date nvarchar(50), @language_id nvarchar(10), @users_id nvarchar(50) = ''
AS
BEGIN
	SET NOCOUNT ON;
	SELECT l.[location_id], isnull(m.[master_name], l.[name]) AS name, l.[parent_id], l.[sort]
	FROM [dbo].[locations] AS l
	LEFT JOIN [dbo].[pms_master_multi_language] AS m ON m.[master_id] = l.[location_id] AND m.[master_table] = 'locations' AND m.[language_id] = @language_id
	ORDER BY l.[parent_id], l.[sort];
	SELECT r.[room_id], r.[location_id] AS parent_id, isnull(m.[master_name], r.[name]) AS room_name, @current_date AS [current_date],
		CAST(b.[booking_id] AS varchar(20)) AS booking_id,
		CASE WHEN isnull(b.[booking_code], '') = '' THEN b.[group_booking_code] ELSE b.[booking_code] END AS booking_code, b.[customer_name],
		CONVERT(varchar(10), b.[arrival_date], 120) AS arrival_date, CONVERT(varchar(10), b.[departure_date], 120) AS departure_date,
		CAST(b.[booking_status] AS varchar(4)) AS booking_status, CAST(b.[group_booking_id] AS varchar(20)) AS group_booking_id,
		CAST(h.[house_keeping_id] AS varchar(20)) AS house_keeping_id, CONVERT(varchar(10), h.[created_date], 120) AS house_keeping_date,
		h.[history] AS house_keeping_note, h.[remark] AS house_keeping_remark, CAST(h.[status] AS varchar(4)) AS house_keeping_status,
		CAST(h.[staff_id] AS varchar(20)) AS staff_id, h.[staff_name], CAST(h.[manager_id] AS varchar(20)) AS manager_id, h.[manager_name],
		h.[process_date], CAST(h.[process_status] AS varchar(4)) AS process_status
	FROM [dbo].[rooms] AS r
	LEFT JOIN [dbo].[pms_master_multi_language] AS m ON m.[master_id] = r.[room_id] AND m.[master_table] = 'rooms' AND m.[language_id] = @language_id
	LEFT JOIN [dbo].[bookings] AS b ON b.[booking_id] = (SELECT TOP 1 x.[booking_id] FROM [dbo].[bookings] AS x
		WHERE x.[room_id] = r.[room_id] AND x.[booking_status] IN (0, 1) AND CAST(x.[arrival_date] AS date) <= CAST(@current_date AS date)
			AND (CAST(x.[departure_date] AS date) >= CAST(@current_date AS date) OR x.[booking_status] = 1)
		ORDER BY x.[booking_status] DESC, x.[arrival_date])
	LEFT JOIN [dbo].[house_keepings] AS h ON h.[house_keeping_id] = (SELECT TOP 1 z.[house_keeping_id] FROM [dbo].[house_keepings] AS z
		WHERE z.[room_id] = r.[room_id] ORDER BY z.[created_date] DESC, z.[house_keeping_id] DESC)
	ORDER BY r.[location_id], r.[sort], r.[room_id]
END
GO
