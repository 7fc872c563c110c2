-- Company database: tables and procedure of water_taxi_service. Format: see common.sql.
-- Routes are master_data rows of group WATER_TAXI_ROUTE (master_service.sql).

CREATE TABLE [dbo].[water_taxi_schedule] (
	[water_taxi_schedule_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[water_taxi_schedule_code] nvarchar(100) NULL,
	[water_taxi_route_id] nvarchar(100) NULL,
	[effective_date] datetime NULL,
	[start_time] time NULL,
	[end_time] time NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[remark] nvarchar(max) NULL,
	[status] int NULL,
	[maximum_persons] int NULL
)
GO

CREATE TABLE [dbo].[water_taxi_request] (
	[water_taxi_request_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(500) NULL,
	[room_id] bigint NULL,
	[owner_id] bigint NULL,
	[owner_name] nvarchar(500) NULL,
	[contact_name] nvarchar(500) NULL,
	[cell_phone] nvarchar(50) NULL,
	[email_address] nvarchar(200) NULL,
	[relationship_id] nvarchar(100) NULL,
	[request_date] datetime NULL,
	[number_of_guest] int NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[status] int NULL,
	[cancel_by_id] bigint NULL,
	[cancel_type] int NULL,
	[date_cancel] datetime NULL,
	[reason_cancel] nvarchar(max) NULL,
	[register_name] nvarchar(500) NULL,
	[register_phone] nvarchar(50) NULL
)
GO

CREATE TABLE [dbo].[water_taxi_request_detail] (
	[water_taxi_request_detail_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[water_taxi_request_id] bigint NULL,
	[water_taxi_route_id] nvarchar(100) NULL,
	[water_taxi_schedule_id] bigint NULL,
	[request_date] datetime NULL,
	[from_time] datetime NULL,
	[to_time] datetime NULL,
	[usage_time] float NULL,
	[remark] nvarchar(max) NULL,
	[status] int NULL
)
GO

-- The trips of a request (@xml = <items><item water_taxi_route_id=".." water_taxi_schedule_id=".." number_of_guest=".."/>...</items>)
-- that its guests would overfill on @request_date: for each schedule, number_of_guest is the guests already booked
-- on it that day (active requests with an active trip on it, other than request @water_taxi_request_id), and the
-- trip is returned when those plus the item's guests are more than the schedule's maximum_persons. No row: the
-- request fits.
CREATE PROCEDURE [dbo].[sp_water_taxi_request_check_qty_guest]
	@company_id nvarchar(50), @water_taxi_request_id nvarchar(50), @request_date nvarchar(50), @xml xml, @language_id nvarchar(10)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT s.[water_taxi_schedule_id], s.[water_taxi_schedule_code], s.[water_taxi_route_id],
		isnull(routes.[master_data_name], '') AS water_taxi_route_name, s.[maximum_persons], t.[booked] AS number_of_guest
	FROM (
		SELECT x.[water_taxi_schedule_id], sum(x.[number_of_guest]) AS guests,
			isnull((SELECT sum(r.[number_of_guest]) FROM [dbo].[water_taxi_request] AS r
				WHERE r.[status] = 1 AND r.[request_date] = cast(@request_date AS date)
					AND r.[water_taxi_request_id] <> cast(isnull(nullif(@water_taxi_request_id, ''), '0') AS bigint)
					AND EXISTS (SELECT 1 FROM [dbo].[water_taxi_request_detail] AS d WHERE d.[water_taxi_request_id] = r.[water_taxi_request_id]
						AND d.[status] = 1 AND d.[water_taxi_schedule_id] = x.[water_taxi_schedule_id])), 0) AS booked
		FROM (SELECT n.c.value('@water_taxi_schedule_id', 'bigint') AS water_taxi_schedule_id, n.c.value('@number_of_guest', 'int') AS number_of_guest
			FROM @xml.nodes('/items/item') AS n(c)) AS x
		GROUP BY x.[water_taxi_schedule_id]
	) AS t
	INNER JOIN [dbo].[water_taxi_schedule] AS s ON s.[water_taxi_schedule_id] = t.[water_taxi_schedule_id]
	LEFT JOIN [dbo].[master_data] AS routes ON routes.[master_data_id] = s.[water_taxi_route_id] AND routes.[group_id] = 'WATER_TAXI_ROUTE' AND routes.[language_id] = @language_id
	WHERE t.[booked] + t.[guests] > s.[maximum_persons]
	ORDER BY s.[water_taxi_schedule_id];
END
GO
