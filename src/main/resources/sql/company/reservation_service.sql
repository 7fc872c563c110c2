-- Company database: tables and procedures of reservation_service. Format: see common.sql.
-- Reservation statuses (booking_status) follow the bookings': 0 waiting, 1 checked in, 2 checked out, 3 cancelled.

CREATE TABLE [dbo].[reservation_groups] (
	[group_reservation_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[group_reservation_code] nvarchar(50) NULL,
	[online_reservation_code] nvarchar(50) NULL,
	[group_booking_id] bigint NULL,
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
	[marketing_id] int NULL
)
GO

-- One room (of a room type) reserved; booking_id is set at check-in.
CREATE TABLE [dbo].[reservation] (
	[reservation_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[booking_id] bigint NULL DEFAULT (0),
	[booking_code] nvarchar(50) NULL,
	[group_reservation_id] bigint NULL,
	[group_reservation_code] nvarchar(50) NULL,
	[group_booking_id] bigint NULL,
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
	[flight_etd_date] datetime NULL
)
GO

CREATE TABLE [dbo].[reservation_details] (
	[reservation_detail_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[reservation_id] bigint NULL,
	[booking_id] bigint NULL,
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

CREATE TABLE [dbo].[reservation_services] (
	[reservation_service_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[reservation_id] bigint NULL,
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

CREATE TABLE [dbo].[reservation_deposit] (
	[reservation_deposit_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[group_reservation_id] bigint NULL,
	[reservation_id] bigint NULL,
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

CREATE TABLE [dbo].[reservation_prepay] (
	[reservation_prepay_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[reservation_id] bigint NULL,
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

CREATE TABLE [dbo].[reservation_confirm] (
	[reservation_confirm_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[reservation_id] bigint NULL,
	[extra_charges] float NULL,
	[benefits_included] nvarchar(max) NULL,
	[payment_method] nvarchar(255) NULL,
	[credit_card_guaranteed] nvarchar(255) NULL,
	[credit_card_guaranteed_exp] nvarchar(50) NULL,
	[reservation_status] nvarchar(255) NULL,
	[additional_request] nvarchar(max) NULL,
	[flight_arrival] nvarchar(255) NULL,
	[flight_departure] nvarchar(255) NULL,
	[remark] nvarchar(max) NULL,
	[terms_conditions] nvarchar(max) NULL,
	[reservation_phone] nvarchar(50) NULL,
	[reservation_email] nvarchar(255) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[created_date] datetime NULL
)
GO

-- Room types short of rooms: for each room type of the list and each date of the list, the rooms of the type,
-- the ones reservations (waiting or checked in) hold that night and the ones asked for (a type listed n times
-- asks for n rooms). No rows: every night can be reserved.
CREATE PROCEDURE [dbo].[sp_check_valid_add_new_reservation]
	@room_type_id_list nvarchar(max), @effective_date_list nvarchar(max)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT q.[room_type_id], CONVERT(varchar(10), q.[booking_date], 120) AS booking_date, q.[number_of_room], q.[reserved], q.[requested]
	FROM (SELECT t.[value] AS room_type_id, dt.[value] AS booking_date,
			(SELECT count(*) FROM [dbo].[rooms] AS r WHERE r.[room_type_id] = t.[value]) AS number_of_room,
			(SELECT count(DISTINCT v.[reservation_id]) FROM [dbo].[reservation] AS v
				INNER JOIN [dbo].[reservation_details] AS d ON d.[reservation_id] = v.[reservation_id]
				WHERE v.[room_type_id] = t.[value] AND v.[booking_status] IN (0, 1) AND CAST(d.[booking_date] AS date) = dt.[value]) AS reserved,
			(SELECT count(*) FROM [dbo].[integer_split_table](@room_type_id_list, ',') AS n WHERE n.[value] = t.[value]) AS requested
		FROM (SELECT DISTINCT [value] FROM [dbo].[integer_split_table](@room_type_id_list, ',')) AS t
		CROSS JOIN (SELECT DISTINCT CAST(CAST([value] AS datetime) AS date) AS [value] FROM [dbo].[string_split_table](@effective_date_list, ',')) AS dt) AS q
	WHERE q.[reserved] + q.[requested] > q.[number_of_room]
	ORDER BY q.[room_type_id], q.[booking_date]
END
GO

-- The same for one reservation being changed to a room type and dates, leaving out its own nights.
CREATE PROCEDURE [dbo].[sp_check_valid_update_reservation]
	@room_type_id bigint, @reservation_id bigint, @effective_date_list nvarchar(max)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT q.[room_type_id], CONVERT(varchar(10), q.[booking_date], 120) AS booking_date, q.[number_of_room], q.[reserved], 1 AS requested
	FROM (SELECT CAST(@room_type_id AS bigint) AS room_type_id, dt.[value] AS booking_date,
			(SELECT count(*) FROM [dbo].[rooms] AS r WHERE r.[room_type_id] = @room_type_id) AS number_of_room,
			(SELECT count(DISTINCT v.[reservation_id]) FROM [dbo].[reservation] AS v
				INNER JOIN [dbo].[reservation_details] AS d ON d.[reservation_id] = v.[reservation_id]
				WHERE v.[room_type_id] = @room_type_id AND v.[reservation_id] <> @reservation_id AND v.[booking_status] IN (0, 1)
					AND CAST(d.[booking_date] AS date) = dt.[value]) AS reserved
		FROM (SELECT DISTINCT CAST(CAST([value] AS datetime) AS date) AS [value] FROM [dbo].[string_split_table](@effective_date_list, ',')) AS dt) AS q
	WHERE q.[reserved] + 1 > q.[number_of_room]
	ORDER BY q.[booking_date]
END
GO

-- Checks in a waiting reservation into a room (the reservation's own room when none is given): makes the booking
-- group of its reservation group on the first check-in (with the group's deposits), the booking with its nights,
-- services, deposits and prepayments, marks the reservation checked in and logs it. Returns the group_booking_id, or -1
-- when the reservation was not checked in.
CREATE PROCEDURE [dbo].[sp_reservation_check_in]
	@room_id nvarchar(50), @room_type_id nvarchar(50), @group_reservation_id nvarchar(50), @reservation_id bigint,
	@current_date nvarchar(50), @users_id bigint, @type nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	INSERT INTO [dbo].[booking_groups] ([group_booking_code], [customer_id], [customer_name], [mitanor_customer_id], [created_date], [deposit],
		[status], [payment_status], [company_id], [source_id], [marketing_id], [group_reservation_id])
	SELECT g.[group_reservation_code], g.[customer_id], g.[customer_name], g.[mitanor_customer_id], @current_date, g.[deposit],
		g.[status], g.[payment_status], g.[company_id], g.[source_id], g.[marketing_id], g.[group_reservation_id]
	FROM [dbo].[reservation_groups] AS g
	INNER JOIN [dbo].[reservation] AS v ON v.[group_reservation_id] = g.[group_reservation_id]
	WHERE v.[reservation_id] = @reservation_id AND v.[booking_status] = 0
		AND NOT EXISTS (SELECT 1 FROM [dbo].[booking_groups] AS x WHERE x.[group_reservation_id] = g.[group_reservation_id]);
	INSERT INTO [dbo].[booking_deposit] ([group_booking_id], [booking_id], [deposit_date], [currency_code], [deposit_amount], [deposit_total],
		[exchange_rate], [customer_currency], [customer_deposit_amount], [customer_deposit_total], [payment_type_id], [bank_id], [bank_name])
	SELECT bg.[group_booking_id], 0, d.[deposit_date], d.[currency_code], d.[deposit_amount], d.[deposit_total], d.[exchange_rate],
		d.[customer_currency], d.[customer_deposit_amount], d.[customer_deposit_total], d.[payment_type_id], d.[bank_id], d.[bank_name]
	FROM [dbo].[reservation_deposit] AS d
	INNER JOIN [dbo].[booking_groups] AS bg ON bg.[group_reservation_id] = d.[group_reservation_id]
	INNER JOIN [dbo].[reservation] AS v ON v.[group_reservation_id] = d.[group_reservation_id]
	WHERE v.[reservation_id] = @reservation_id AND v.[booking_status] = 0 AND isnull(d.[reservation_id], 0) = 0
		AND NOT EXISTS (SELECT 1 FROM [dbo].[bookings] AS x WHERE x.[group_booking_id] = bg.[group_booking_id]);
	UPDATE [dbo].[reservation_groups] SET
		[group_booking_id] = (SELECT max(bg.[group_booking_id]) FROM [dbo].[booking_groups] AS bg
			WHERE bg.[group_reservation_id] = (SELECT v.[group_reservation_id] FROM [dbo].[reservation] AS v WHERE v.[reservation_id] = @reservation_id)),
		[group_booking_code] = [group_reservation_code]
	WHERE [group_reservation_id] = (SELECT v.[group_reservation_id] FROM [dbo].[reservation] AS v WHERE v.[reservation_id] = @reservation_id AND v.[booking_status] = 0);
	INSERT INTO [dbo].[bookings] ([booking_code], [group_booking_id], [group_booking_code], [room_type_id], [room_id], [created_date], [arrival_date],
		[departure_date], [night], [adult], [child], [booking_status], [check_in_date], [early_check_out], [room_price_id], [total_room_price],
		[total_surcharge], [total_extrabed_amount], [grand_total_extrabed], [service_charge], [total_service_charge_amount], [tax], [total_tax_amount],
		[discount_type], [discount], [discount_amount], [total_room_price_after_discount], [total_amount], [total_amount_after_discount], [grand_total],
		[mitanor_customer_id], [customer_id], [customer_name], [list_customer_id], [company_id], [source_id], [marketing_id], [note], [booking_type],
		[currency_code], [customer_currency], [exchange_rate], [payment_method_id], [deposit_amount], [prepay_amount], [service_amount],
		[payment_status], [include_tax], [breakfast_qty], [customer_breakfast], [owner_breakfast], [flight_eta], [flight_eta_date], [flight_etd],
		[flight_etd_date], [reservation_id])
	SELECT CASE WHEN isnull(v.[booking_code], '') = '' THEN v.[group_reservation_code] ELSE v.[booking_code] END, bg.[group_booking_id], bg.[group_booking_code],
		CASE WHEN isnull(@room_type_id, '') IN ('', '0') THEN v.[room_type_id] ELSE CAST(@room_type_id AS int) END,
		CASE WHEN isnull(@room_id, '') IN ('', '0') THEN v.[room_id] ELSE CAST(@room_id AS bigint) END,
		@current_date, v.[arrival_date], v.[departure_date], v.[night], v.[adult], v.[child], 1, @current_date, 0, v.[room_price_id], v.[total_room_price],
		v.[total_surcharge], v.[total_extrabed_amount], v.[grand_total_extrabed], v.[service_charge], v.[total_service_charge_amount], v.[tax],
		v.[total_tax_amount], v.[discount_type], v.[discount], v.[discount_amount], v.[total_room_price_after_discount], v.[total_amount],
		v.[total_amount_after_discount], v.[grand_total], v.[mitanor_customer_id], v.[customer_id], v.[customer_name], v.[list_customer_id],
		v.[company_id], v.[source_id], v.[marketing_id], v.[note], v.[booking_type], v.[currency_code], v.[customer_currency], v.[exchange_rate],
		v.[payment_method_id], 0, v.[prepay_amount], v.[service_amount], v.[payment_status], v.[include_tax], v.[breakfast_qty],
		v.[customer_breakfast], v.[owner_breakfast], v.[flight_eta], v.[flight_eta_date], v.[flight_etd], v.[flight_etd_date], v.[reservation_id]
	FROM [dbo].[reservation] AS v
	LEFT JOIN [dbo].[booking_groups] AS bg ON bg.[group_reservation_id] = v.[group_reservation_id]
	WHERE v.[reservation_id] = @reservation_id AND v.[booking_status] = 0;
	INSERT INTO [dbo].[booking_details] ([booking_id], [room_id], [booking_date], [early_check_out], [room_price], [discount_type], [discount],
		[discount_amount], [total_amount_after_discount], [adult], [child], [number_extrabed], [extrabed_price], [surcharge], [house_keeping],
		[breakfast_type], [customer_breakfast], [breakfast_qty], [owner_breakfast], [booking_status], [description], [service_charge], [tax],
		[tax_amount], [service_charge_amount], [total_amount], [grand_total], [turn])
	SELECT b.[booking_id], b.[room_id], d.[booking_date], 0, d.[room_price], d.[discount_type], d.[discount], d.[discount_amount],
		d.[total_amount_after_discount], d.[adult], d.[child], d.[number_extrabed], d.[extrabed_price], d.[surcharge], d.[house_keeping],
		d.[breakfast_type], d.[customer_breakfast], d.[breakfast_qty], d.[owner_breakfast], 1, d.[description], d.[service_charge], d.[tax],
		d.[tax_amount], d.[service_charge_amount], d.[total_amount], d.[grand_total], 0
	FROM [dbo].[reservation_details] AS d
	INNER JOIN [dbo].[reservation] AS v ON v.[reservation_id] = d.[reservation_id]
	INNER JOIN [dbo].[bookings] AS b ON b.[reservation_id] = v.[reservation_id]
	WHERE v.[reservation_id] = @reservation_id AND v.[booking_status] = 0;
	INSERT INTO [dbo].[booking_services] ([booking_id], [customer_id], [customer_name], [service_id], [service_name], [effective_date], [quantity],
		[price], [total_amount], [include_tax], [discount_type], [discount], [discount_amount], [total_amount_after_discount], [tax], [tax_amount],
		[service_charge], [service_charge_amount], [grand_total], [created_date], [image_path], [created_by], [booking_bill_id])
	SELECT b.[booking_id], s.[customer_id], s.[customer_name], s.[service_id], s.[service_name], s.[effective_date], s.[quantity], s.[price],
		s.[total_amount], s.[include_tax], s.[discount_type], s.[discount], s.[discount_amount], s.[total_amount_after_discount], s.[tax],
		s.[tax_amount], s.[service_charge], s.[service_charge_amount], s.[grand_total], s.[created_date], s.[image_path], s.[created_by], 0
	FROM [dbo].[reservation_services] AS s
	INNER JOIN [dbo].[reservation] AS v ON v.[reservation_id] = s.[reservation_id]
	INNER JOIN [dbo].[bookings] AS b ON b.[reservation_id] = v.[reservation_id]
	WHERE v.[reservation_id] = @reservation_id AND v.[booking_status] = 0;
	INSERT INTO [dbo].[booking_deposit] ([group_booking_id], [booking_id], [deposit_date], [currency_code], [deposit_amount], [deposit_total],
		[exchange_rate], [customer_currency], [customer_deposit_amount], [customer_deposit_total], [payment_type_id], [bank_id], [bank_name])
	SELECT b.[group_booking_id], b.[booking_id], d.[deposit_date], d.[currency_code], d.[deposit_amount], d.[deposit_total], d.[exchange_rate],
		d.[customer_currency], d.[customer_deposit_amount], d.[customer_deposit_total], d.[payment_type_id], d.[bank_id], d.[bank_name]
	FROM [dbo].[reservation_deposit] AS d
	INNER JOIN [dbo].[reservation] AS v ON v.[reservation_id] = d.[reservation_id]
	INNER JOIN [dbo].[bookings] AS b ON b.[reservation_id] = v.[reservation_id]
	WHERE v.[reservation_id] = @reservation_id AND v.[booking_status] = 0;
	INSERT INTO [dbo].[booking_prepay] ([booking_id], [prepay_date], [currency_code], [prepay_amount], [prepay_total], [exchange_rate],
		[customer_currency], [customer_prepay_amount], [customer_prepay_total], [payment_type_id], [bank_id], [bank_name])
	SELECT b.[booking_id], p.[prepay_date], p.[currency_code], p.[prepay_amount], p.[prepay_total], p.[exchange_rate], p.[customer_currency],
		p.[customer_prepay_amount], p.[customer_prepay_total], p.[payment_type_id], p.[bank_id], p.[bank_name]
	FROM [dbo].[reservation_prepay] AS p
	INNER JOIN [dbo].[reservation] AS v ON v.[reservation_id] = p.[reservation_id]
	INNER JOIN [dbo].[bookings] AS b ON b.[reservation_id] = v.[reservation_id]
	WHERE v.[reservation_id] = @reservation_id AND v.[booking_status] = 0;
	INSERT INTO [dbo].[booking_logs] ([booking_id], [created_date], [created_by], [description])
	SELECT b.[booking_id], @current_date, @users_id, 'Check in'
	FROM [dbo].[bookings] AS b
	INNER JOIN [dbo].[reservation] AS v ON v.[reservation_id] = b.[reservation_id]
	WHERE v.[reservation_id] = @reservation_id AND v.[booking_status] = 0;
	UPDATE [dbo].[reservation_details] SET
		[booking_id] = (SELECT max(b.[booking_id]) FROM [dbo].[bookings] AS b WHERE b.[reservation_id] = @reservation_id),
		[room_id] = (SELECT max(b.[room_id]) FROM [dbo].[bookings] AS b WHERE b.[reservation_id] = @reservation_id),
		[booking_status] = 1
	WHERE [reservation_id] = @reservation_id AND EXISTS (SELECT 1 FROM [dbo].[reservation] AS v WHERE v.[reservation_id] = @reservation_id AND v.[booking_status] = 0);
	UPDATE [dbo].[reservation] SET
		[booking_id] = (SELECT max(b.[booking_id]) FROM [dbo].[bookings] AS b WHERE b.[reservation_id] = @reservation_id),
		[room_id] = (SELECT max(b.[room_id]) FROM [dbo].[bookings] AS b WHERE b.[reservation_id] = @reservation_id),
		[group_booking_id] = (SELECT max(b.[group_booking_id]) FROM [dbo].[bookings] AS b WHERE b.[reservation_id] = @reservation_id),
		[booking_status] = 1, [check_in_date] = @current_date
	WHERE [reservation_id] = @reservation_id AND [booking_status] = 0;
	UPDATE [dbo].[bookings] SET
		[deposit_amount] = (SELECT isnull(sum(d.[deposit_total]), 0) FROM [dbo].[booking_deposit] AS d
			WHERE d.[booking_id] = (SELECT max(b.[booking_id]) FROM [dbo].[bookings] AS b WHERE b.[reservation_id] = @reservation_id)),
		[prepay_amount] = (SELECT isnull(sum(p.[prepay_total]), 0) FROM [dbo].[booking_prepay] AS p
			WHERE p.[booking_id] = (SELECT max(b.[booking_id]) FROM [dbo].[bookings] AS b WHERE b.[reservation_id] = @reservation_id)),
		[service_amount] = (SELECT isnull(sum(s.[grand_total]), 0) FROM [dbo].[booking_services] AS s
			WHERE s.[booking_id] = (SELECT max(b.[booking_id]) FROM [dbo].[bookings] AS b WHERE b.[reservation_id] = @reservation_id))
	WHERE [booking_id] = (SELECT max(b.[booking_id]) FROM [dbo].[bookings] AS b WHERE b.[reservation_id] = @reservation_id);
	SELECT isnull((SELECT max(v.[group_booking_id]) FROM [dbo].[reservation] AS v WHERE v.[reservation_id] = @reservation_id AND v.[booking_status] = 1), -1) AS result
END
GO

-- The reservation stay view of a month: the active room types with their number of rooms, the reservations
-- (waiting or checked in) that overlap the month, and their nights in it.
CREATE PROCEDURE [dbo].[sp_reservation_get_value_stay_view]
	@month int, @year int, @language_id nvarchar(10)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT t.[room_type_id], isnull(tm.[master_name], t.[name]) AS room_type_name, t.[code], t.[color], t.[sort],
		(SELECT count(*) FROM [dbo].[rooms] AS r WHERE r.[room_type_id] = t.[room_type_id]) AS number_of_room
	FROM [dbo].[room_types] AS t
	LEFT JOIN [dbo].[pms_master_multi_language] AS tm ON tm.[master_id] = t.[room_type_id] AND tm.[master_table] = 'room_types' AND tm.[language_id] = @language_id
	WHERE t.[status] = 1
	ORDER BY t.[sort], t.[room_type_id];
	SELECT v.[reservation_id], v.[group_reservation_id], v.[group_reservation_code], v.[booking_id], v.[booking_code], v.[room_type_id], v.[room_id],
		v.[customer_id], v.[customer_name], CONVERT(varchar(10), v.[arrival_date], 120) AS arrival_date,
		CONVERT(varchar(10), v.[departure_date], 120) AS departure_date, v.[night], v.[adult], v.[child], v.[booking_status], v.[grand_total]
	FROM [dbo].[reservation] AS v
	WHERE v.[booking_status] IN (0, 1) AND CAST(v.[arrival_date] AS date) <= EOMONTH(DATEFROMPARTS(@year, @month, 1))
		AND CAST(v.[departure_date] AS date) >= DATEFROMPARTS(@year, @month, 1)
	ORDER BY v.[room_type_id], v.[arrival_date];
	SELECT d.[reservation_detail_id], d.[reservation_id], v.[room_type_id], d.[room_id], CONVERT(varchar(10), d.[booking_date], 120) AS booking_date,
		d.[booking_status], d.[room_price], d.[grand_total]
	FROM [dbo].[reservation_details] AS d
	INNER JOIN [dbo].[reservation] AS v ON v.[reservation_id] = d.[reservation_id]
	WHERE v.[booking_status] IN (0, 1) AND CAST(d.[booking_date] AS date) >= DATEFROMPARTS(@year, @month, 1)
		AND CAST(d.[booking_date] AS date) <= EOMONTH(DATEFROMPARTS(@year, @month, 1))
	ORDER BY v.[room_type_id], d.[booking_date]
END
GO

-- The same for the period from_date .. to_date.
CREATE PROCEDURE [dbo].[sp_reservation_get_value_stay_view_v02]
	@from_date nvarchar(50), @to_date nvarchar(50), @language_id nvarchar(10)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT t.[room_type_id], isnull(tm.[master_name], t.[name]) AS room_type_name, t.[code], t.[color], t.[sort],
		(SELECT count(*) FROM [dbo].[rooms] AS r WHERE r.[room_type_id] = t.[room_type_id]) AS number_of_room
	FROM [dbo].[room_types] AS t
	LEFT JOIN [dbo].[pms_master_multi_language] AS tm ON tm.[master_id] = t.[room_type_id] AND tm.[master_table] = 'room_types' AND tm.[language_id] = @language_id
	WHERE t.[status] = 1
	ORDER BY t.[sort], t.[room_type_id];
	SELECT v.[reservation_id], v.[group_reservation_id], v.[group_reservation_code], v.[booking_id], v.[booking_code], v.[room_type_id], v.[room_id],
		v.[customer_id], v.[customer_name], CONVERT(varchar(10), v.[arrival_date], 120) AS arrival_date,
		CONVERT(varchar(10), v.[departure_date], 120) AS departure_date, v.[night], v.[adult], v.[child], v.[booking_status], v.[grand_total]
	FROM [dbo].[reservation] AS v
	WHERE v.[booking_status] IN (0, 1) AND CAST(v.[arrival_date] AS date) <= CAST(@to_date AS date)
		AND CAST(v.[departure_date] AS date) >= CAST(@from_date AS date)
	ORDER BY v.[room_type_id], v.[arrival_date];
	SELECT d.[reservation_detail_id], d.[reservation_id], v.[room_type_id], d.[room_id], CONVERT(varchar(10), d.[booking_date], 120) AS booking_date,
		d.[booking_status], d.[room_price], d.[grand_total]
	FROM [dbo].[reservation_details] AS d
	INNER JOIN [dbo].[reservation] AS v ON v.[reservation_id] = d.[reservation_id]
	WHERE v.[booking_status] IN (0, 1) AND CAST(d.[booking_date] AS date) >= CAST(@from_date AS date)
		AND CAST(d.[booking_date] AS date) <= CAST(@to_date AS date)
	ORDER BY v.[room_type_id], d.[booking_date]
END
GO
