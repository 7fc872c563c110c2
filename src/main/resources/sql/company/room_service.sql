-- Company database: tables and procedures of room_service (with master_status, resident_incident and
-- service_template). Format: see common.sql.

-- Rooms of the hotel and apartments of the projects (location_id is the floor in locations).
CREATE TABLE [dbo].[rooms] (
	[room_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[name] nvarchar(255) NULL,
	[code] nvarchar(50) NULL,
	[description] nvarchar(max) NULL,
	[room_address] nvarchar(500) NULL,
	[room_type_id] int NULL,
	[location_id] bigint NULL,
	[is_power] bit NULL,
	[is_lock] bit NULL,
	[sort] int NULL,
	[room_ip] nvarchar(50) NULL,
	[unit_type] nvarchar(50) NULL,
	[serial_no] nvarchar(50) NULL,
	[id_can] nvarchar(50) NULL,
	[atc_mode] nvarchar(50) NULL,
	[fimware_ver] nvarchar(50) NULL,
	[can_load] bit NULL,
	[acreage] float NULL,
	[room_status_id] int NULL DEFAULT (0),
	[direction] nvarchar(50) NULL,
	[image_path] nvarchar(max) NULL,
	[bed_room] int NULL,
	[living_room] int NULL,
	[kitchen] int NULL,
	[balcony] nvarchar(50) NULL,
	[view_id] nvarchar(50) NULL,
	[time_to_clean] float NULL,
	[acreage_using] float NULL,
	[acreage_ownership] float NULL,
	[position_in_project] nvarchar(255) NULL,
	[is_smart_access] int NULL,
	[is_smart_control] int NULL,
	[owner_type] int NULL,
	[handover_status] int NULL DEFAULT (0),
	[country_id] nvarchar(50) NULL,
	[state_province_id] nvarchar(50) NULL,
	[city_dictrict_id] nvarchar(50) NULL,
	[wards_id] nvarchar(50) NULL
)
GO

-- The rooms of each room type, the base of report_service's occupancy report. A view over rooms: no job writes it.
CREATE VIEW [dbo].[master_room_type_inventory] AS
SELECT [room_type_id], COUNT(*) AS [min_inventory]
FROM [dbo].[rooms]
GROUP BY [room_type_id]
GO

CREATE TABLE [dbo].[room_types] (
	[room_type_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[name] nvarchar(255) NULL,
	[code] nvarchar(50) NULL,
	[description] nvarchar(max) NULL,
	[room_price] float NULL,
	[currency_code] nvarchar(10) NULL,
	[rate_ext_adult] float NULL,
	[rate_ext_child] float NULL,
	[has_extrabed] bit NULL,
	[extrabed_price] float NULL,
	[sort] int NULL,
	[max_adult] int NULL,
	[max_child] int NULL,
	[max_extra_bed] int NULL,
	[base_adult] int NULL,
	[base_child] int NULL,
	[room_price_hour] float NULL,
	[parent_id] int NULL,
	[status] bit NULL,
	[color] nvarchar(50) NULL,
	[inventory] int NULL,
	[owner_housekeeping_fee] float NULL,
	[customer_breakfast] float NULL,
	[owner_breakfast] float NULL
)
GO

CREATE TABLE [dbo].[room_status] (
	[room_status_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[name] nvarchar(255) NULL
)
GO

-- The room price of a room type for a source.
CREATE TABLE [dbo].[room_prices] (
	[room_price_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[source_id] bigint NULL,
	[price] float NULL,
	[currency_code] nvarchar(10) NULL,
	[room_type_id] int NULL
)
GO

CREATE TABLE [dbo].[room_furnitures] (
	[room_furniture_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[furniture_id] bigint NULL,
	[effective_date] datetime NULL,
	[quantity] float NULL,
	[note] nvarchar(max) NULL
)
GO

CREATE TABLE [dbo].[room_documents] (
	[room_document_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[document_type_id] nvarchar(50) NULL,
	[document_name] nvarchar(255) NULL,
	[document_path] nvarchar(max) NULL
)
GO

-- The residents and contacts of an apartment.
CREATE TABLE [dbo].[room_contacts] (
	[room_contact_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[owner_id] bigint NULL,
	[owner_name] nvarchar(255) NULL,
	[contact_name] nvarchar(255) NULL,
	[cell_phone] nvarchar(50) NULL,
	[email_address] nvarchar(255) NULL,
	[relationship_id] nvarchar(50) NULL,
	[date_of_birth] nvarchar(50) NULL,
	[identity_type] int NULL,
	[identity_number] nvarchar(50) NULL,
	[identity_image_path] nvarchar(max) NULL,
	[identify_created_date] datetime NULL,
	[identify_created_place] nvarchar(255) NULL,
	[is_notification] int NULL,
	[status] int NULL,
	[is_authorize] int NULL,
	[authorize_content] nvarchar(max) NULL,
	[authorize_image_path] nvarchar(max) NULL,
	[authorize_date] datetime NULL,
	[authorize_expired_date] datetime NULL,
	[remark] nvarchar(max) NULL,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(255) NULL,
	[area_code] nvarchar(10) NULL,
	[nationality_id] nvarchar(50) NULL,
	[receive_proforma_invoice] int NULL,
	[sex] int NULL,
	[app_setting] nvarchar(max) NULL,
	[is_room_default] bit NULL
)
GO

-- The mobile app settings of a resident (customer_id of the main database) per app.
CREATE TABLE [dbo].[customer_setup_app] (
	[customer_setup_app_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(255) NULL,
	[app_id] int NULL,
	[app_type_id] int NULL,
	[app_setting] nvarchar(max) NULL,
	[language_id] nvarchar(10) NULL,
	[currency_code] nvarchar(10) NULL,
	[notifications] int NULL,
	[room_id] bigint NULL
)
GO

CREATE TABLE [dbo].[room_water_norms] (
	[room_water_norm_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[number_of_person] int NULL,
	[norms] int NULL,
	[total_norms] int NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL
)
GO

-- Status names and colours per language and module; description names the function the status belongs to.
CREATE TABLE [dbo].[master_room_status] (
	[id] nvarchar(50) NOT NULL,
	[language_id] nvarchar(10) NOT NULL,
	[module_id] nvarchar(50) NOT NULL,
	[name] nvarchar(255) NULL,
	[description] nvarchar(255) NULL,
	[color_code] nvarchar(50) NULL,
	[color_name] nvarchar(255) NULL,
	[css_code] nvarchar(100) NULL,
	PRIMARY KEY ([id], [language_id], [module_id])
)
GO

CREATE TABLE [dbo].[room_service_template] (
	[room_service_template_id] nvarchar(50) NOT NULL PRIMARY KEY,
	[room_service_template_name] nvarchar(255) NULL,
	[description] nvarchar(max) NULL,
	[template_type_id] nvarchar(50) NULL,
	[link_download] nvarchar(max) NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[merger_field] nvarchar(max) NULL,
	[sql_query_text] nvarchar(max) NULL,
	[sql_parameter] nvarchar(max) NULL,
	[file_extension] nvarchar(20) NULL
)
GO

CREATE TABLE [dbo].[resident_request_service] (
	[resident_request_service_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_service_template_id] nvarchar(50) NULL,
	[room_service_template_name] nvarchar(255) NULL,
	[description] nvarchar(max) NULL,
	[template_type_id] nvarchar(50) NULL,
	[link_download_load] nvarchar(max) NULL,
	[link_upload_load] nvarchar(max) NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[room_id] bigint NULL,
	[room_contact_id] bigint NULL,
	[contact_name] nvarchar(255) NULL,
	[cell_phone] nvarchar(50) NULL,
	[email_address] nvarchar(255) NULL
)
GO

CREATE TABLE [dbo].[resident_incident] (
	[resident_incident_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[subject] nvarchar(500) NULL,
	[contents] nvarchar(max) NULL,
	[date_time] datetime NULL,
	[locations] nvarchar(500) NULL,
	[resident_id] bigint NULL,
	[resident_name] nvarchar(255) NULL,
	[resident_phone] nvarchar(50) NULL,
	[contact_name] nvarchar(255) NULL,
	[witness_name] nvarchar(255) NULL,
	[witness_phone] nvarchar(50) NULL,
	[process_by_id] bigint NULL,
	[process_by_name] nvarchar(255) NULL,
	[remark] nvarchar(max) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[created_date] datetime NULL
)
GO

-- Reference rows: the statuses the front desk and the apartment screens colour (no command adds them).
-- Booking statuses (module pms, description booking), house keeping statuses (module house_keeping) and the
-- room statuses of an apartment (module apartment, description room).
INSERT INTO [dbo].[master_room_status] ([id], [language_id], [module_id], [name], [description], [color_code], [color_name], [css_code]) VALUES
	(N'0', N'en', N'pms', N'Booked', N'booking', N'#f0ad4e', N'orange', N'bg-warning'),
	(N'1', N'en', N'pms', N'Staying', N'booking', N'#5cb85c', N'green', N'bg-success'),
	(N'2', N'en', N'pms', N'Checked out', N'booking', N'#777777', N'grey', N'bg-secondary'),
	(N'3', N'en', N'pms', N'Cancelled', N'booking', N'#d9534f', N'red', N'bg-danger'),
	(N'0', N'en', N'house_keeping', N'Dirty', N'house_keeping', N'#d9534f', N'red', N'bg-danger'),
	(N'1', N'en', N'house_keeping', N'Cleaning', N'house_keeping', N'#f0ad4e', N'orange', N'bg-warning'),
	(N'2', N'en', N'house_keeping', N'Clean', N'house_keeping', N'#5cb85c', N'green', N'bg-success'),
	(N'0', N'en', N'apartment', N'Empty', N'room', N'#ffffff', N'white', N'bg-light'),
	(N'1', N'en', N'apartment', N'Owned', N'room', N'#337ab7', N'blue', N'bg-primary'),
	(N'2', N'en', N'apartment', N'Rented', N'room', N'#5cb85c', N'green', N'bg-success'),
	(N'0', N'vi', N'pms', N'Đã đặt', N'booking', N'#f0ad4e', N'orange', N'bg-warning'),
	(N'1', N'vi', N'pms', N'Đang ở', N'booking', N'#5cb85c', N'green', N'bg-success'),
	(N'2', N'vi', N'pms', N'Đã trả phòng', N'booking', N'#777777', N'grey', N'bg-secondary'),
	(N'3', N'vi', N'pms', N'Đã huỷ', N'booking', N'#d9534f', N'red', N'bg-danger'),
	(N'0', N'vi', N'house_keeping', N'Chưa dọn', N'house_keeping', N'#d9534f', N'red', N'bg-danger'),
	(N'1', N'vi', N'house_keeping', N'Đang dọn', N'house_keeping', N'#f0ad4e', N'orange', N'bg-warning'),
	(N'2', N'vi', N'house_keeping', N'Đã dọn', N'house_keeping', N'#5cb85c', N'green', N'bg-success'),
	(N'0', N'vi', N'apartment', N'Trống', N'room', N'#ffffff', N'white', N'bg-light'),
	(N'1', N'vi', N'apartment', N'Có chủ', N'room', N'#337ab7', N'blue', N'bg-primary'),
	(N'2', N'vi', N'apartment', N'Cho thuê', N'room', N'#5cb85c', N'green', N'bg-success')
GO

-- Rooms of a room type free on every night of a reservation (no booking booked or staying in them, no other
-- waiting reservation placed in them), not locked and not in list_room_id (rooms already suggested).
CREATE PROCEDURE [dbo].[sp_reservation_get_suggest_room_check_in]
	@language_id nvarchar(10), @reservation_id bigint, @room_type_id int, @list_room_id nvarchar(max)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT r.[room_id], isnull(rm.[master_name], r.[name]) AS room_name, r.[room_type_id], isnull(tm.[master_name], t.[name]) AS room_type_name, r.[sort]
	FROM [dbo].[rooms] AS r
	LEFT JOIN [dbo].[pms_master_multi_language] AS rm ON rm.[master_id] = r.[room_id] AND rm.[master_table] = 'rooms' AND rm.[language_id] = @language_id
	LEFT JOIN [dbo].[room_types] AS t ON t.[room_type_id] = r.[room_type_id]
	LEFT JOIN [dbo].[pms_master_multi_language] AS tm ON tm.[master_id] = r.[room_type_id] AND tm.[master_table] = 'room_types' AND tm.[language_id] = @language_id
	WHERE r.[room_type_id] = @room_type_id AND isnull(r.[is_lock], 0) = 0
		AND NOT EXISTS (SELECT 1 FROM [dbo].[integer_split_table](@list_room_id, ',') AS x WHERE x.[value] = r.[room_id])
		AND NOT EXISTS (SELECT 1 FROM [dbo].[booking_details] AS d
			INNER JOIN [dbo].[bookings] AS b ON b.[booking_id] = d.[booking_id]
			INNER JOIN [dbo].[reservation_details] AS n ON CAST(n.[booking_date] AS date) = CAST(d.[booking_date] AS date)
			WHERE d.[room_id] = r.[room_id] AND b.[booking_status] IN (0, 1) AND n.[reservation_id] = @reservation_id)
		AND NOT EXISTS (SELECT 1 FROM [dbo].[reservation] AS v
			INNER JOIN [dbo].[reservation_details] AS d ON d.[reservation_id] = v.[reservation_id]
			INNER JOIN [dbo].[reservation_details] AS n ON CAST(n.[booking_date] AS date) = CAST(d.[booking_date] AS date)
			WHERE v.[room_id] = r.[room_id] AND v.[booking_status] = 0 AND v.[reservation_id] <> @reservation_id AND n.[reservation_id] = @reservation_id)
	ORDER BY r.[sort], r.[room_id]
END
GO

-- The apartment tree on a date: the locations, then each apartment with its last house keeping, its room status,
-- the request type of its last open owner request (0 if none) and its number of unpaid monthly fees.
CREATE PROCEDURE [dbo].[sp_get_apartment_value_dash_board]
	@current_date nvarchar(50), @language_id nvarchar(10), @users_id nvarchar(50) = ''
AS
BEGIN
	SET NOCOUNT ON;
	SELECT l.[location_id], isnull(m.[master_name], l.[name]) AS name, l.[parent_id], l.[sort]
	FROM [dbo].[locations] AS l
	LEFT JOIN [dbo].[pms_master_multi_language] AS m ON m.[master_id] = l.[location_id] AND m.[master_table] = 'locations' AND m.[language_id] = @language_id
	ORDER BY l.[parent_id], l.[sort];
	SELECT r.[room_id], r.[location_id] AS parent_id, isnull(m.[master_name], r.[name]) AS room_name, @current_date AS [current_date],
		CAST(h.[house_keeping_id] AS varchar(20)) AS house_keeping_id, CONVERT(varchar(10), h.[created_date], 120) AS house_keeping_date,
		h.[history] AS house_keeping_note, CAST(h.[status] AS varchar(4)) AS house_keeping_status, isnull(r.[room_status_id], 0) AS room_status_id,
		isnull((SELECT TOP 1 c.[request_type_id] FROM [dbo].[owner_complain] AS c WHERE c.[room_id] = r.[room_id] AND isnull(c.[is_approved], 1) < 4
			ORDER BY c.[complain_date] DESC, c.[owner_complain_id] DESC), 0) AS request_type_id,
		(SELECT count(*) FROM [dbo].[apartment_fee_totals] AS f WHERE f.[room_id] = r.[room_id] AND isnull(f.[is_payment], 0) = 0) AS apartment_fee_unpaid
	FROM [dbo].[rooms] AS r
	LEFT JOIN [dbo].[pms_master_multi_language] AS m ON m.[master_id] = r.[room_id] AND m.[master_table] = 'rooms' AND m.[language_id] = @language_id
	LEFT JOIN [dbo].[house_keepings] AS h ON h.[house_keeping_id] = (SELECT TOP 1 z.[house_keeping_id] FROM [dbo].[house_keepings] AS z
		WHERE z.[room_id] = r.[room_id] ORDER BY z.[created_date] DESC, z.[house_keeping_id] DESC)
	ORDER BY r.[location_id], r.[sort], r.[room_id]
END
GO

-- The tower plan on a date: the locations, then each apartment with its last house keeping, its room status and,
-- as its colour, the status of its last sales status row (0 if none).
CREATE PROCEDURE [dbo].[sp_get_apartment_value_tower_plan]
	@current_date nvarchar(50), @language_id nvarchar(10), @users_id nvarchar(50) = ''
AS
BEGIN
	SET NOCOUNT ON;
	SELECT l.[location_id], isnull(m.[master_name], l.[name]) AS name, l.[parent_id], l.[sort]
	FROM [dbo].[locations] AS l
	LEFT JOIN [dbo].[pms_master_multi_language] AS m ON m.[master_id] = l.[location_id] AND m.[master_table] = 'locations' AND m.[language_id] = @language_id
	ORDER BY l.[parent_id], l.[sort];
	SELECT r.[room_id], r.[location_id] AS parent_id, isnull(m.[master_name], r.[name]) AS room_name, @current_date AS [current_date],
		CAST(h.[house_keeping_id] AS varchar(20)) AS house_keeping_id, CONVERT(varchar(10), h.[created_date], 120) AS house_keeping_date,
		h.[history] AS house_keeping_note, CAST(h.[status] AS varchar(4)) AS house_keeping_status, isnull(r.[room_status_id], 0) AS room_status_id,
		isnull((SELECT TOP 1 s.[status] FROM [dbo].[apartment_sales_status] AS s WHERE s.[room_id] = r.[room_id]
			ORDER BY s.[effective_date] DESC, s.[apartment_sales_status_id] DESC), 0) AS color_status_id
	FROM [dbo].[rooms] AS r
	LEFT JOIN [dbo].[pms_master_multi_language] AS m ON m.[master_id] = r.[room_id] AND m.[master_table] = 'rooms' AND m.[language_id] = @language_id
	LEFT JOIN [dbo].[house_keepings] AS h ON h.[house_keeping_id] = (SELECT TOP 1 z.[house_keeping_id] FROM [dbo].[house_keepings] AS z
		WHERE z.[room_id] = r.[room_id] ORDER BY z.[created_date] DESC, z.[house_keeping_id] DESC)
	ORDER BY r.[location_id], r.[sort], r.[room_id]
END
GO
