-- Company database: tables and procedures of booking_service. Format: see common.sql.
-- Booking statuses: 0 booked, 1 staying (checked in), 2 checked out, 3 cancelled.

-- A group of bookings, made at check-in from its reservation group.
CREATE TABLE [dbo].[booking_groups] (
	[group_booking_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[group_booking_code] nvarchar(50) NULL,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(255) NULL,
	[mitanor_customer_id] bigint NULL,
	[created_date] datetime NULL,
	[deposit] float NULL DEFAULT (0),
	[status] int NULL DEFAULT (0),
	[payment_status] int NULL DEFAULT (0),
	[company_id] bigint NULL,
	[source_id] bigint NULL,
	[marketing_id] int NULL,
	[group_reservation_id] bigint NULL
)
GO

-- A stay in one room, made at check-in from its reservation.
CREATE TABLE [dbo].[bookings] (
	[booking_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[booking_code] nvarchar(50) NULL,
	[group_booking_id] bigint NULL,
	[group_booking_code] nvarchar(50) NULL,
	[room_type_id] int NULL,
	[room_id] bigint NULL,
	[created_date] datetime NULL,
	[arrival_date] datetime NULL,
	[departure_date] datetime NULL,
	[night] int NULL,
	[cancel_date] datetime NULL,
	[adult] int NULL,
	[child] int NULL,
	[booking_status] int NULL DEFAULT (0),
	[check_in_date] datetime NULL,
	[check_out_date] datetime NULL,
	[room_price_id] bigint NULL,
	[total_room_price] float NULL,
	[total_surcharge] float NULL,
	[total_extrabed_amount] float NULL,
	[grand_total_extrabed] float NULL,
	[service_charge] float NULL,
	[total_service_charge_amount] float NULL,
	[tax] float NULL,
	[total_tax_amount] float NULL,
	[discount_type] nvarchar(20) NULL,
	[discount] float NULL,
	[discount_amount] float NULL,
	[total_room_price_after_discount] float NULL,
	[total_amount] float NULL,
	[total_amount_after_discount] float NULL,
	[grand_total] float NULL,
	[mitanor_customer_id] bigint NULL,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(255) NULL,
	[list_customer_id] nvarchar(max) NULL,
	[company_id] bigint NULL,
	[source_id] bigint NULL,
	[marketing_id] bigint NULL,
	[note] nvarchar(max) NULL,
	[booking_type] int NULL,
	[currency_code] nvarchar(10) NULL,
	[customer_currency] nvarchar(10) NULL,
	[exchange_rate] float NULL,
	[payment_method_id] nvarchar(50) NULL,
	[deposit_amount] float NULL DEFAULT (0),
	[prepay_amount] float NULL DEFAULT (0),
	[service_amount] float NULL DEFAULT (0),
	[payment_status] int NULL,
	[include_tax] bit NULL,
	[breakfast_qty] float NULL,
	[customer_breakfast] float NULL,
	[owner_breakfast] float NULL,
	[flight_eta] int NULL,
	[flight_eta_date] datetime NULL,
	[flight_etd] int NULL,
	[flight_etd_date] datetime NULL,
	[early_check_out] bit NULL,
	[reservation_id] bigint NULL
)
GO

-- The nights of a booking.
CREATE TABLE [dbo].[booking_details] (
	[booking_detail_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[booking_id] bigint NULL,
	[early_check_out] bit NULL,
	[turn] int NULL,
	[room_id] bigint NULL,
	[booking_date] datetime NULL,
	[room_price] float NULL,
	[discount_type] nvarchar(20) NULL,
	[discount] float NULL,
	[discount_amount] float NULL,
	[total_amount_after_discount] float NULL,
	[adult] int NULL,
	[child] int NULL,
	[number_extrabed] int NULL,
	[extrabed_price] float NULL,
	[surcharge] float NULL,
	[house_keeping] float NULL,
	[breakfast_type] int NULL,
	[customer_breakfast] float NULL,
	[breakfast_qty] float NULL,
	[owner_breakfast] float NULL,
	[booking_status] int NULL,
	[description] nvarchar(max) NULL,
	[service_charge] float NULL,
	[tax] float NULL,
	[tax_amount] float NULL,
	[service_charge_amount] float NULL,
	[total_amount] float NULL,
	[grand_total] float NULL
)
GO

CREATE TABLE [dbo].[booking_services] (
	[booking_service_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[booking_id] bigint NULL,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(255) NULL,
	[service_id] bigint NULL,
	[service_name] nvarchar(255) NULL,
	[effective_date] datetime NULL,
	[quantity] float NULL,
	[price] float NULL,
	[total_amount] float NULL,
	[include_tax] int NULL,
	[discount_type] nvarchar(20) NULL,
	[discount] float NULL,
	[discount_amount] float NULL,
	[total_amount_after_discount] float NULL,
	[tax] float NULL,
	[tax_amount] float NULL,
	[service_charge] float NULL,
	[service_charge_amount] float NULL,
	[grand_total] float NULL,
	[created_date] datetime NULL,
	[image_path] nvarchar(max) NULL,
	[created_by] bigint NULL,
	[booking_bill_id] bigint NULL DEFAULT (0)
)
GO

CREATE TABLE [dbo].[booking_deposit] (
	[booking_deposit_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[group_booking_id] bigint NULL,
	[booking_id] bigint NULL,
	[deposit_date] datetime NULL,
	[currency_code] nvarchar(10) NULL,
	[deposit_amount] float NULL,
	[deposit_total] float NULL,
	[exchange_rate] float NULL,
	[customer_currency] nvarchar(10) NULL,
	[customer_deposit_amount] float NULL,
	[customer_deposit_total] float NULL,
	[payment_type_id] nvarchar(50) NULL,
	[bank_id] nvarchar(50) NULL,
	[bank_name] nvarchar(255) NULL
)
GO

CREATE TABLE [dbo].[booking_prepay] (
	[booking_prepay_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[booking_id] bigint NULL,
	[prepay_date] datetime NULL,
	[currency_code] nvarchar(10) NULL,
	[prepay_amount] float NULL,
	[prepay_total] float NULL,
	[exchange_rate] float NULL,
	[customer_currency] nvarchar(10) NULL,
	[customer_prepay_amount] float NULL,
	[customer_prepay_total] float NULL,
	[payment_type_id] nvarchar(50) NULL,
	[bank_id] nvarchar(50) NULL,
	[bank_name] nvarchar(255) NULL
)
GO

CREATE TABLE [dbo].[booking_logs] (
	[booking_log_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[booking_id] bigint NULL,
	[created_date] datetime NULL,
	[created_by] bigint NULL,
	[description] nvarchar(max) NULL
)
GO

CREATE TABLE [dbo].[booking_messages] (
	[booking_message_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[booking_id] bigint NULL,
	[created_date] datetime NULL,
	[created_by] bigint NULL,
	[message_content] nvarchar(max) NULL,
	[message_type] int NULL
)
GO

-- The nights already taken, by bookings booked or staying, in a room of the list on a date of the list.
-- No rows: the rooms are free on those dates.
CREATE PROCEDURE [dbo].[sp_check_valid_add_new_booking]
	@room_id_list nvarchar(max), @effective_date_list nvarchar(max)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT d.[booking_id], b.[booking_code], b.[customer_name], d.[room_id], CONVERT(varchar(10), d.[booking_date], 120) AS booking_date, b.[booking_status]
	FROM [dbo].[booking_details] AS d
	INNER JOIN [dbo].[bookings] AS b ON b.[booking_id] = d.[booking_id]
	WHERE b.[booking_status] IN (0, 1)
		AND d.[room_id] IN (SELECT [value] FROM [dbo].[integer_split_table](@room_id_list, ','))
		AND CAST(d.[booking_date] AS date) IN (SELECT CAST(CAST([value] AS datetime) AS date) FROM [dbo].[string_split_table](@effective_date_list, ','))
	ORDER BY d.[room_id], d.[booking_date]
END
GO

-- The same for the nights of a booking being changed, given as <r><b r="room_id" d="yyyy-mm-dd"/>...</r>: the
-- nights other bookings (booked or staying) already hold.
CREATE PROCEDURE [dbo].[sp_check_valid_update_booking]
	@booking_id bigint, @xml nvarchar(max)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT d.[booking_id], b.[booking_code], b.[customer_name], d.[room_id], CONVERT(varchar(10), d.[booking_date], 120) AS booking_date, b.[booking_status]
	FROM (SELECT SUBSTRING(x.[value], CHARINDEX('r="', x.[value]) + 3, CHARINDEX('"', x.[value], CHARINDEX('r="', x.[value]) + 3) - CHARINDEX('r="', x.[value]) - 3) AS room_id,
			SUBSTRING(x.[value], CHARINDEX('d="', x.[value]) + 3, 10) AS booking_date
		FROM [dbo].[string_split_table](@xml, '<') AS x
		WHERE x.[value] LIKE 'b %') AS n
	INNER JOIN [dbo].[booking_details] AS d ON d.[room_id] = CAST(n.[room_id] AS bigint) AND CAST(d.[booking_date] AS date) = CAST(n.[booking_date] AS date)
	INNER JOIN [dbo].[bookings] AS b ON b.[booking_id] = d.[booking_id]
	WHERE b.[booking_status] IN (0, 1) AND d.[booking_id] <> @booking_id
	ORDER BY d.[room_id], d.[booking_date]
END
GO

-- Checks in a booked booking (type 'bookings') or every booked booking of a group (type 'booking_groups', the id
-- is then the group_booking_id), with its reservation, and logs it. 1 when the booking is staying, else -1.
CREATE PROCEDURE [dbo].[sp_bookings_check_in]
	@booking_id nvarchar(50), @current_date nvarchar(50), @users_id bigint, @type nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	UPDATE [dbo].[reservation] SET [booking_status] = 1, [check_in_date] = @current_date
	WHERE [booking_id] IN (SELECT [booking_id] FROM [dbo].[bookings] WHERE [booking_status] = 0
		AND ((@type = 'booking_groups' AND [group_booking_id] = @booking_id) OR (@type <> 'booking_groups' AND [booking_id] = @booking_id)));
	UPDATE [dbo].[booking_details] SET [booking_status] = 1
	WHERE [booking_id] IN (SELECT [booking_id] FROM [dbo].[bookings] WHERE [booking_status] = 0
		AND ((@type = 'booking_groups' AND [group_booking_id] = @booking_id) OR (@type <> 'booking_groups' AND [booking_id] = @booking_id)));
	INSERT INTO [dbo].[booking_logs] ([booking_id], [created_date], [created_by], [description])
	SELECT [booking_id], @current_date, @users_id, 'Check in' FROM [dbo].[bookings] WHERE [booking_status] = 0
		AND ((@type = 'booking_groups' AND [group_booking_id] = @booking_id) OR (@type <> 'booking_groups' AND [booking_id] = @booking_id));
	UPDATE [dbo].[bookings] SET [booking_status] = 1, [check_in_date] = @current_date WHERE [booking_status] = 0
		AND ((@type = 'booking_groups' AND [group_booking_id] = @booking_id) OR (@type <> 'booking_groups' AND [booking_id] = @booking_id));
	SELECT CASE WHEN EXISTS (SELECT 1 FROM [dbo].[bookings] WHERE [booking_status] = 1
		AND ((@type = 'booking_groups' AND [group_booking_id] = @booking_id) OR (@type <> 'booking_groups' AND [booking_id] = @booking_id)))
		THEN 1 ELSE -1 END AS result
END
GO

-- The guests of a booking: its list_customer_id, or its customer when the list is empty.
CREATE PROCEDURE [dbo].[sp_bookings_get_customers_list]
	@booking_id bigint
AS
BEGIN
	SET NOCOUNT ON;
	SELECT c.* FROM [dbo].[pms_customers] AS c
	WHERE c.[customer_id] IN (SELECT [value] FROM [dbo].[integer_split_table](
		(SELECT isnull(b.[list_customer_id], CAST(b.[customer_id] AS nvarchar(50))) FROM [dbo].[bookings] AS b WHERE b.[booking_id] = @booking_id), ','))
	ORDER BY c.[customer_name]
END
GO

-- Recomputes a booking's deposit, prepay and service amounts from its rows.
CREATE PROCEDURE [dbo].[sp_bookings_update_service_amount]
	@booking_id bigint
AS
BEGIN
	SET NOCOUNT ON;
	UPDATE [dbo].[bookings] SET
		[deposit_amount] = (SELECT isnull(sum(d.[deposit_total]), 0) FROM [dbo].[booking_deposit] AS d WHERE d.[booking_id] = @booking_id),
		[prepay_amount] = (SELECT isnull(sum(p.[prepay_total]), 0) FROM [dbo].[booking_prepay] AS p WHERE p.[booking_id] = @booking_id),
		[service_amount] = (SELECT isnull(sum(s.[grand_total]), 0) FROM [dbo].[booking_services] AS s WHERE s.[booking_id] = @booking_id)
	WHERE [booking_id] = @booking_id
END
GO

-- A page of booking groups, newest first, filtered by the arguments that are given (0, '' or null: no filter),
-- then the paging row.
CREATE PROCEDURE [dbo].[sp_bookings_list_booking_groups]
	@language_id nvarchar(10), @page_size nvarchar(10), @page_index nvarchar(10), @company_id bigint, @customer_id bigint,
	@customer_name nvarchar(255), @from_date nvarchar(50), @to_date nvarchar(50), @source_id bigint, @marketing_id bigint,
	@group_booking_code nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT t.* FROM (
		SELECT ROW_NUMBER() OVER (ORDER BY g.[created_date] DESC, g.[group_booking_id] DESC) AS stt,
			g.[group_booking_id], g.[group_booking_code], g.[mitanor_customer_id], g.[customer_id], g.[customer_name], g.[created_date],
			g.[deposit], g.[status], g.[payment_status], g.[company_id], g.[source_id], g.[marketing_id], g.[group_reservation_id],
			isnull(cc.[company_name], '') AS company_name, isnull(ms.[master_name], isnull(s.[source_name], '')) AS source_name,
			isnull(mm.[master_name], isnull(m.[marketing_name], '')) AS marketing_name
		FROM [dbo].[booking_groups] AS g
		LEFT JOIN [dbo].[pms_customer_company] AS cc ON cc.[customer_company_id] = g.[company_id]
		LEFT JOIN [dbo].[sources] AS s ON s.[source_id] = g.[source_id]
		LEFT JOIN [dbo].[pms_master_multi_language] AS ms ON ms.[master_id] = s.[source_id] AND ms.[master_table] = 'sources' AND ms.[language_id] = @language_id
		LEFT JOIN [dbo].[marketing] AS m ON m.[marketing_id] = g.[marketing_id]
		LEFT JOIN [dbo].[pms_master_multi_language] AS mm ON mm.[master_id] = m.[marketing_id] AND mm.[master_table] = 'marketing' AND mm.[language_id] = @language_id
		WHERE (isnull(@company_id, 0) = 0 OR g.[company_id] = @company_id)
			AND (isnull(@customer_id, 0) = 0 OR g.[customer_id] = @customer_id)
			AND (isnull(@customer_name, '') = '' OR g.[customer_name] LIKE '%' + @customer_name + '%')
			AND (@from_date IS NULL OR g.[created_date] >= CAST(@from_date AS date))
			AND (@to_date IS NULL OR g.[created_date] < DATEADD(day, 1, CAST(@to_date AS date)))
			AND (isnull(@source_id, 0) = 0 OR g.[source_id] = @source_id)
			AND (isnull(@marketing_id, 0) = 0 OR g.[marketing_id] = @marketing_id)
			AND (isnull(@group_booking_code, '') = '' OR g.[group_booking_code] LIKE '%' + @group_booking_code + '%')
	) AS t
	WHERE t.[stt] > (CAST(@page_index AS int) - 1) * CAST(@page_size AS int) AND t.[stt] <= CAST(@page_index AS int) * CAST(@page_size AS int);
	SELECT ceiling(cast(count(g.[group_booking_id]) AS decimal(18,2)) / cast(@page_size AS decimal(18,2))) AS total_pages, count(g.[group_booking_id]) AS total_rows
	FROM [dbo].[booking_groups] AS g
	WHERE (isnull(@company_id, 0) = 0 OR g.[company_id] = @company_id)
		AND (isnull(@customer_id, 0) = 0 OR g.[customer_id] = @customer_id)
		AND (isnull(@customer_name, '') = '' OR g.[customer_name] LIKE '%' + @customer_name + '%')
		AND (@from_date IS NULL OR g.[created_date] >= CAST(@from_date AS date))
		AND (@to_date IS NULL OR g.[created_date] < DATEADD(day, 1, CAST(@to_date AS date)))
		AND (isnull(@source_id, 0) = 0 OR g.[source_id] = @source_id)
		AND (isnull(@marketing_id, 0) = 0 OR g.[marketing_id] = @marketing_id)
		AND (isnull(@group_booking_code, '') = '' OR g.[group_booking_code] LIKE '%' + @group_booking_code + '%')
END
GO

-- The front desk tree on a date: the locations, then every room with the booking it holds that day (booked or
-- staying; a staying guest past departure still holds it) and its last house keeping, then the services of
-- those bookings. The third argument (the user) is optional.
CREATE PROCEDURE [dbo].[sp_bookings_get_value_dashboard]
	@current_date nvarchar(50), @language_id nvarchar(10), @users_id nvarchar(50) = ''
AS
BEGIN
	SET NOCOUNT ON;
	SELECT l.[location_id], l.[code], isnull(m.[master_name], l.[name]) AS name, l.[parent_id], l.[sort]
	FROM [dbo].[locations] AS l
	LEFT JOIN [dbo].[pms_master_multi_language] AS m ON m.[master_id] = l.[location_id] AND m.[master_table] = 'locations' AND m.[language_id] = @language_id
	ORDER BY l.[parent_id], l.[sort];
	SELECT r.[room_id], r.[location_id] AS parent_id, isnull(m.[master_name], r.[name]) AS room_name, @current_date AS [current_date],
		CAST(b.[booking_id] AS varchar(20)) AS booking_id,
		CASE WHEN isnull(b.[booking_code], '') = '' THEN b.[group_booking_code] ELSE b.[booking_code] END AS booking_code,
		b.[customer_name], CONVERT(varchar(10), b.[arrival_date], 120) AS from_date, CONVERT(varchar(10), b.[arrival_date], 120) AS arrival_date,
		CONVERT(varchar(10), b.[departure_date], 120) AS departure_date, CONVERT(varchar(10), b.[check_out_date], 120) AS leave_date,
		CAST(b.[booking_status] AS varchar(4)) AS booking_status, CAST(b.[group_booking_id] AS varchar(20)) AS group_booking_id,
		isnull(d.[breakfast_type], -1) AS breakfast_type, isnull(d.[breakfast_qty], 0) AS breakfast_qty,
		CAST(h.[house_keeping_id] AS varchar(20)) AS house_keeping_id, CONVERT(varchar(10), h.[created_date], 120) AS house_keeping_date,
		h.[history] AS house_keeping_note, CAST(h.[status] AS varchar(4)) AS house_keeping_status,
		CASE WHEN b.[booking_id] IS NULL THEN 0 ELSE 1 END AS number_of_room
	FROM [dbo].[rooms] AS r
	LEFT JOIN [dbo].[pms_master_multi_language] AS m ON m.[master_id] = r.[room_id] AND m.[master_table] = 'rooms' AND m.[language_id] = @language_id
	LEFT JOIN [dbo].[bookings] AS b ON b.[booking_id] = (SELECT TOP 1 x.[booking_id] FROM [dbo].[bookings] AS x
		WHERE x.[room_id] = r.[room_id] AND x.[booking_status] IN (0, 1) AND CAST(x.[arrival_date] AS date) <= CAST(@current_date AS date)
			AND (CAST(x.[departure_date] AS date) >= CAST(@current_date AS date) OR x.[booking_status] = 1)
		ORDER BY x.[booking_status] DESC, x.[arrival_date])
	LEFT JOIN [dbo].[booking_details] AS d ON d.[booking_detail_id] = (SELECT TOP 1 y.[booking_detail_id] FROM [dbo].[booking_details] AS y
		WHERE y.[booking_id] = b.[booking_id] AND CAST(y.[booking_date] AS date) = CAST(@current_date AS date))
	LEFT JOIN [dbo].[house_keepings] AS h ON h.[house_keeping_id] = (SELECT TOP 1 z.[house_keeping_id] FROM [dbo].[house_keepings] AS z
		WHERE z.[room_id] = r.[room_id] ORDER BY z.[created_date] DESC, z.[house_keeping_id] DESC)
	ORDER BY r.[location_id], r.[sort], r.[room_id];
	SELECT s.[booking_service_id], s.[booking_id], s.[customer_id], s.[customer_name], s.[service_id], isnull(sm.[master_name], s.[service_name]) AS service_name,
		s.[effective_date], s.[quantity], s.[price], s.[total_amount], s.[include_tax], s.[discount_type], s.[discount], s.[discount_amount],
		s.[total_amount_after_discount], s.[tax], s.[tax_amount], s.[service_charge], s.[service_charge_amount], s.[grand_total], s.[created_date],
		s.[image_path], s.[created_by], s.[booking_bill_id]
	FROM [dbo].[booking_services] AS s
	INNER JOIN [dbo].[bookings] AS b ON b.[booking_id] = s.[booking_id]
	LEFT JOIN [dbo].[pms_master_multi_language] AS sm ON sm.[master_id] = s.[service_id] AND sm.[master_table] = 'services' AND sm.[language_id] = @language_id
	WHERE b.[booking_status] IN (0, 1) AND CAST(b.[arrival_date] AS date) <= CAST(@current_date AS date)
		AND (CAST(b.[departure_date] AS date) >= CAST(@current_date AS date) OR b.[booking_status] = 1)
	ORDER BY s.[booking_id], s.[effective_date]
END
GO

-- The console on a date, six lists: staying guests, free rooms, reservations arriving that day and not checked
-- in, staying guests leaving that day, and the bookings checked in and checked out that day.
CREATE PROCEDURE [dbo].[sp_bookings_get_value_dashboard_ver02]
	@current_date nvarchar(50), @language_id nvarchar(10)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT b.[booking_id], b.[booking_code], b.[group_booking_id], b.[group_booking_code], b.[room_id], isnull(rm.[master_name], r.[name]) AS room_name,
		b.[room_type_id], isnull(tm.[master_name], t.[name]) AS room_type_name, b.[customer_id], b.[customer_name], b.[adult], b.[child],
		CONVERT(varchar(10), b.[arrival_date], 120) AS arrival_date, CONVERT(varchar(10), b.[departure_date], 120) AS departure_date, b.[booking_status]
	FROM [dbo].[bookings] AS b
	LEFT JOIN [dbo].[rooms] AS r ON r.[room_id] = b.[room_id]
	LEFT JOIN [dbo].[pms_master_multi_language] AS rm ON rm.[master_id] = b.[room_id] AND rm.[master_table] = 'rooms' AND rm.[language_id] = @language_id
	LEFT JOIN [dbo].[room_types] AS t ON t.[room_type_id] = b.[room_type_id]
	LEFT JOIN [dbo].[pms_master_multi_language] AS tm ON tm.[master_id] = b.[room_type_id] AND tm.[master_table] = 'room_types' AND tm.[language_id] = @language_id
	WHERE b.[booking_status] = 1
	ORDER BY b.[departure_date], b.[room_id];
	SELECT r.[room_id], isnull(rm.[master_name], r.[name]) AS room_name, r.[code], r.[room_type_id], isnull(tm.[master_name], t.[name]) AS room_type_name
	FROM [dbo].[rooms] AS r
	LEFT JOIN [dbo].[pms_master_multi_language] AS rm ON rm.[master_id] = r.[room_id] AND rm.[master_table] = 'rooms' AND rm.[language_id] = @language_id
	LEFT JOIN [dbo].[room_types] AS t ON t.[room_type_id] = r.[room_type_id]
	LEFT JOIN [dbo].[pms_master_multi_language] AS tm ON tm.[master_id] = r.[room_type_id] AND tm.[master_table] = 'room_types' AND tm.[language_id] = @language_id
	WHERE isnull(r.[is_lock], 0) = 0 AND NOT EXISTS (SELECT 1 FROM [dbo].[bookings] AS x
		WHERE x.[room_id] = r.[room_id] AND x.[booking_status] IN (0, 1) AND CAST(x.[arrival_date] AS date) <= CAST(@current_date AS date)
			AND (CAST(x.[departure_date] AS date) > CAST(@current_date AS date) OR x.[booking_status] = 1))
	ORDER BY r.[room_type_id], r.[sort], r.[room_id];
	SELECT v.[reservation_id], v.[group_reservation_id], v.[group_reservation_code], v.[booking_code], v.[room_type_id],
		isnull(tm.[master_name], t.[name]) AS room_type_name, v.[room_id], v.[customer_id], v.[customer_name], v.[adult], v.[child],
		CONVERT(varchar(10), v.[arrival_date], 120) AS arrival_date, CONVERT(varchar(10), v.[departure_date], 120) AS departure_date, v.[booking_status]
	FROM [dbo].[reservation] AS v
	LEFT JOIN [dbo].[room_types] AS t ON t.[room_type_id] = v.[room_type_id]
	LEFT JOIN [dbo].[pms_master_multi_language] AS tm ON tm.[master_id] = v.[room_type_id] AND tm.[master_table] = 'room_types' AND tm.[language_id] = @language_id
	WHERE v.[booking_status] = 0 AND CAST(v.[arrival_date] AS date) = CAST(@current_date AS date)
	ORDER BY v.[group_reservation_id], v.[reservation_id];
	SELECT b.[booking_id], b.[booking_code], b.[group_booking_id], b.[room_id], isnull(rm.[master_name], r.[name]) AS room_name, b.[customer_id], b.[customer_name],
		CONVERT(varchar(10), b.[arrival_date], 120) AS arrival_date, CONVERT(varchar(10), b.[departure_date], 120) AS departure_date, b.[booking_status]
	FROM [dbo].[bookings] AS b
	LEFT JOIN [dbo].[rooms] AS r ON r.[room_id] = b.[room_id]
	LEFT JOIN [dbo].[pms_master_multi_language] AS rm ON rm.[master_id] = b.[room_id] AND rm.[master_table] = 'rooms' AND rm.[language_id] = @language_id
	WHERE b.[booking_status] = 1 AND CAST(b.[departure_date] AS date) = CAST(@current_date AS date)
	ORDER BY b.[room_id];
	SELECT b.[booking_id], b.[booking_code], b.[group_booking_id], b.[room_id], isnull(rm.[master_name], r.[name]) AS room_name, b.[customer_id], b.[customer_name],
		CONVERT(varchar(19), b.[check_in_date], 120) AS check_in_date, b.[booking_status]
	FROM [dbo].[bookings] AS b
	LEFT JOIN [dbo].[rooms] AS r ON r.[room_id] = b.[room_id]
	LEFT JOIN [dbo].[pms_master_multi_language] AS rm ON rm.[master_id] = b.[room_id] AND rm.[master_table] = 'rooms' AND rm.[language_id] = @language_id
	WHERE b.[booking_status] IN (1, 2) AND CAST(b.[check_in_date] AS date) = CAST(@current_date AS date)
	ORDER BY b.[room_id];
	SELECT b.[booking_id], b.[booking_code], b.[group_booking_id], b.[room_id], isnull(rm.[master_name], r.[name]) AS room_name, b.[customer_id], b.[customer_name],
		CONVERT(varchar(19), b.[check_out_date], 120) AS check_out_date, b.[booking_status]
	FROM [dbo].[bookings] AS b
	LEFT JOIN [dbo].[rooms] AS r ON r.[room_id] = b.[room_id]
	LEFT JOIN [dbo].[pms_master_multi_language] AS rm ON rm.[master_id] = b.[room_id] AND rm.[master_table] = 'rooms' AND rm.[language_id] = @language_id
	WHERE b.[booking_status] = 2 AND CAST(b.[check_out_date] AS date) = CAST(@current_date AS date)
	ORDER BY b.[room_id]
END
GO

-- The stay view of a period: the active room types, the rooms, the bookings (booked, staying or checked out)
-- that overlap the period, and their nights in it.
CREATE PROCEDURE [dbo].[sp_bookings_get_value_stay_view_new]
	@from_date nvarchar(50), @to_date nvarchar(50), @language_id nvarchar(10)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT t.[room_type_id], isnull(tm.[master_name], t.[name]) AS room_type_name, t.[code], t.[color], t.[sort]
	FROM [dbo].[room_types] AS t
	LEFT JOIN [dbo].[pms_master_multi_language] AS tm ON tm.[master_id] = t.[room_type_id] AND tm.[master_table] = 'room_types' AND tm.[language_id] = @language_id
	WHERE t.[status] = 1
	ORDER BY t.[sort], t.[room_type_id];
	SELECT r.[room_id], isnull(rm.[master_name], r.[name]) AS room_name, r.[code], r.[room_type_id], r.[is_lock], r.[room_status_id], r.[sort]
	FROM [dbo].[rooms] AS r
	LEFT JOIN [dbo].[pms_master_multi_language] AS rm ON rm.[master_id] = r.[room_id] AND rm.[master_table] = 'rooms' AND rm.[language_id] = @language_id
	ORDER BY r.[room_type_id], r.[sort], r.[room_id];
	SELECT b.[booking_id], b.[booking_code], b.[group_booking_id], b.[group_booking_code], b.[room_id], b.[room_type_id], b.[customer_id], b.[customer_name],
		CONVERT(varchar(10), b.[arrival_date], 120) AS arrival_date, CONVERT(varchar(10), b.[departure_date], 120) AS departure_date,
		CONVERT(varchar(19), b.[check_in_date], 120) AS check_in_date, CONVERT(varchar(19), b.[check_out_date], 120) AS check_out_date,
		b.[booking_status], b.[adult], b.[child], b.[grand_total]
	FROM [dbo].[bookings] AS b
	WHERE b.[booking_status] IN (0, 1, 2) AND CAST(b.[arrival_date] AS date) <= CAST(@to_date AS date) AND CAST(b.[departure_date] AS date) >= CAST(@from_date AS date)
	ORDER BY b.[room_id], b.[arrival_date];
	SELECT d.[booking_detail_id], d.[booking_id], d.[room_id], CONVERT(varchar(10), d.[booking_date], 120) AS booking_date, d.[booking_status], d.[room_price], d.[grand_total]
	FROM [dbo].[booking_details] AS d
	INNER JOIN [dbo].[bookings] AS b ON b.[booking_id] = d.[booking_id]
	WHERE b.[booking_status] IN (0, 1, 2) AND CAST(d.[booking_date] AS date) >= CAST(@from_date AS date) AND CAST(d.[booking_date] AS date) <= CAST(@to_date AS date)
	ORDER BY d.[room_id], d.[booking_date]
END
GO
